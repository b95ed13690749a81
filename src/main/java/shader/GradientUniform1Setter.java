/*
 * Sends one float, by uniform name, to a gradient shader.
 */
package shader;

public final class GradientUniform1Setter {
    public static void set(GradientShader shader, String name, float value) {
        shader.setFloatUniform(name, value);
    }
}
