/*
 * Sends one float, by uniform name, to an arc shader.
 */
package shader;

public final class ArcUniform1Setter {
    public static void set(ArcShader shader, String name, float value) {
        shader.setFloatUniform(name, value);
    }
}
