/*
 * Forwards a named float-array uniform value to a BallColorShader.
 */
package app.shader2;

public final class BallShaderFloatArraySetter {
    public static void set(BallColorShader s, String n, float[] v) {
        s.setFloatUniform(n, v);
    }
}
