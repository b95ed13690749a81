/*
 * Sets one int uniform, by name, on a BlankShader receiver.
 */
package app.shader2;

public final class IntUniformSetter {
    public static void setInt(BlankShader shader, String name, int value) {
        shader.setIntUniform(name, value);
    }
}
