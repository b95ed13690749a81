/*
 * Sends three floats as one named uniform to a shadow shader.
 */
package shader;

public final class ShadowUniform3Setter {
    public static void set(ShadowShader shader, String name, float x, float y, float z) {
        shader.setFloatUniform(name, x, y, z);
    }
}
