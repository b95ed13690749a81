/*
 * Forwards a named two-component float uniform to an ArcShader instance.
 */
package app.shader2;

public final class ArcShaderFloat2Setter {
    public static void set(ArcShader s, String n, float x, float y) {
        s.setFloatUniform(n, x, y);
    }
}
