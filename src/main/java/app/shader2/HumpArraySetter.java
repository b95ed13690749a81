/*
 * Sets a whole float array uniform, by name, on a HumpEffect.
 */
package app.shader2;

public final class HumpArraySetter {
    public static void setFloatArray(HumpEffect humpEffect, String uniformName, float[] values) {
        humpEffect.setFloatUniform(uniformName, values);
    }
}
