/*
 * Writes two floats as a named pair uniform on a CurveShader.
 */
package app.shader2;

public final class CurveShaderPairSetter {
    public static void setFloatPair(CurveShader shader, String name, float x, float y) {
        shader.setFloatUniform(name, x, y);
    }
}
