/*
 * Writes four floats as one named vector uniform on a CurveHighlightShader.
 */
package app.shader2;

public final class CurveHighlightQuadSetter {
    public static void setFloatQuad(CurveHighlightShader shader, String name, float x, float y, float z, float w) {
        shader.setFloatUniform(name, x, y, z, w);
    }
}
