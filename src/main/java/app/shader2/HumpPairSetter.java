/*
 * Writes two floats as a named pair uniform on a HumpEffect.
 */
package app.shader2;

public final class HumpPairSetter {
    public static void setFloatPair(HumpEffect humpEffect, String uniformName, float x, float y) {
        humpEffect.setFloatUniform(uniformName, x, y);
    }
}
