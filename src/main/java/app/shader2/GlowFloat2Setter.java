package app.shader2;

/**
 * Sets a float2 uniform on a GradientEffect.
 */
public final class GlowFloat2Setter {
    public static void set(GradientEffect s, String n, float x, float y) {
        s.setFloatUniform(n, x, y);
    }
}
