package app.shader2;

/**
 * Sets an int uniform on a GlowShader.
 */
public final class GlowIntSetter {
    public static void set(GlowShader s, String n, int v) {
        s.setIntUniform(n, v);
    }
}
