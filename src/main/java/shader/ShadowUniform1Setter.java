/*
 * Sends one float, by uniform name, to a shadow shader.
 */
package shader;

public final class ShadowUniform1Setter {
    public static void set(ShadowShader shader, String name, float value) {
        shader.setFloatUniform(name, value);
    }
}
