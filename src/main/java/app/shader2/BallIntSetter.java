/*
 * Forwards a named int uniform value to a BallColorShader.
 */
package app.shader2;

public final class BallIntSetter {
    public static void set(BallColorShader s, String n, int v) {
        s.setIntUniform(n, v);
    }
}
