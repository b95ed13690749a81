/*
 * Forwards one float to a named uniform on a LegacyGradientShader.
 */
package app.shader2;

public final class LegacyFloatSetter {
    public static void setFloat(LegacyGradientShader shader, String name, float value) {
        shader.setFloatUniform(name, value);
    }
}
