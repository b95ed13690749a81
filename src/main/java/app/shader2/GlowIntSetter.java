package app.shader2;

/**
 * Sets an int uniform on a GradientEffect.
 */
public final class GlowIntSetter {
    public static void set(GradientEffect s, String n, int v) {
        s.setIntUniform(n, v);
    }
}
