/*
 * Forwards a named int uniform value to an ArcShader instance.
 */
package app.shader2;

public final class ArcShaderIntSetter {
    public static void set(ArcShader s, String n, int v) {
        s.setIntUniform(n, v);
    }
}
