/*
 * Sends two floats as one named uniform to a gradient shader.
 */
package shader;

public final class GradientUniform2Setter {
    public static void set(GradientShader shader, String name, float x, float y) {
        shader.setFloatUniform(name, x, y);
    }
}
