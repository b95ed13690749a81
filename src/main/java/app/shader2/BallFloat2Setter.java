/*
 * Forwards a named two-component float uniform to a BallColorShader.
 */
package app.shader2;

public final class BallFloat2Setter {
    public static void set(BallColorShader s, String n, float x, float y) {
        s.setFloatUniform(n, x, y);
    }
}
