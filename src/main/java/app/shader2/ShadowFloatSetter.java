/*
 * Forwards one float to a named uniform on a ShadowShader.
 */
package app.shader2;

public final class ShadowFloatSetter {
    public static void setFloat(ShadowShader shader, String name, float value) {
        shader.setFloatUniform(name, value);
    }
}
