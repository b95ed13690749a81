package app.shader2;

/**
 * Sets a float2 uniform on a GlowShader.
 */
public final class GlowFloat2Setter {
    public static void set(GlowShader s, String n, float x, float y) {
        s.setFloatUniform(n, x, y);
    }
}
