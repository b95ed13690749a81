/*
 * Writes two floats as a named pair uniform on a LegacyGradientShader.
 */
package app.shader2;

public final class LegacyPairSetter {
    public static void setFloatPair(LegacyGradientShader shader, String name, float x, float y) {
        shader.setFloatUniform(name, x, y);
    }
}
