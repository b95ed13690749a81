/*
 * Forwards one float to a named uniform on a FeatherShader.
 */
package app.shader2;

public final class FeatherFloatSetter {
    public static void setFloat(FeatherShader featherShader, String uniformName, float value) {
        featherShader.setFloatUniform(uniformName, value);
    }
}
