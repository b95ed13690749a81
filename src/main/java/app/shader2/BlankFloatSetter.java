/*
 * Forwards a named float uniform value to a BlankShader.
 */
package app.shader2;

public final class BlankFloatSetter {
    public static void set(BlankShader s, String n, float v) {
        s.setFloatUniform(n, v);
    }
}
