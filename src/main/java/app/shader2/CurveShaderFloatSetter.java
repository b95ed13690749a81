/*
 * Forwards one float to a named uniform on a CurveShader.
 */
package app.shader2;

public final class CurveShaderFloatSetter {
    public static void setFloat(CurveShader shader, String name, float value) {
        shader.setFloatUniform(name, value);
    }
}
