/*
 * Writes two floats as a named pair uniform on a CurveHighlightShader.
 */
package app.shader2;

public final class CurveHighlightPairSetter {
    public static void setFloatPair(CurveHighlightShader shader, String name, float x, float y) {
        shader.setFloatUniform(name, x, y);
    }
}
