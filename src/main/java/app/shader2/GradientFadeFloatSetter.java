/*
 * Forwards a named float uniform value to a GradientFadeShader.
 */
package app.shader2;

public final class GradientFadeFloatSetter {
    public static void set(GradientFadeShader s, String n, float v) {
        s.setFloatUniform(n, v);
    }
}
