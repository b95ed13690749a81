/*
 * Forwards a named float-array uniform value to a BlankShader.
 */
package app.shader2;

public final class BlankFloatArraySetter {
    public static void set(BlankShader s, String n, float[] v) {
        s.setFloatUniform(n, v);
    }
}
