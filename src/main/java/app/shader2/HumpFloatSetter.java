/*
 * Forwards one float to a named uniform on a HumpEffect.
 */
package app.shader2;

public final class HumpFloatSetter {
    public static void setFloat(HumpEffect humpEffect, String uniformName, float value) {
        humpEffect.setFloatUniform(uniformName, value);
    }
}
