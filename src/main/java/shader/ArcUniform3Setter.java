/*
 * Sends three floats as one named uniform to an arc shader.
 */
package shader;

public final class ArcUniform3Setter {
    public static void set(ArcShader shader, String name, float x, float y, float z) {
        shader.setFloatUniform(name, x, y, z);
    }
}
