/*
 * Writes two floats as a named pair uniform on an OuterDiffusionEffect.
 */
package app.shader2;

public final class OuterDiffusionPairSetter {
    public static void setFloatPair(OuterDiffusionEffect shader, String name, float x, float y) {
        shader.setFloatUniform(name, x, y);
    }
}
