/*
 * Forwards a named float uniform value to a BallColorShader.
 */
package app.shader2;

public final class BallFloatSetter {
    public static void set(BallColorShader s, String n, float v) {
        s.setFloatUniform(n, v);
    }
}
