/*
 * Forwards one float to a named uniform on a CurveHighlightShader.
 */
package app.shader2;

public final class CurveHighlightFloatSetter {
    public static void setFloat(CurveHighlightShader shader, String name, float value) {
        shader.setFloatUniform(name, value);
    }
}
