/*
 * Forwards a named float uniform value to an ArcShader instance.
 */
package app.shader2;

public final class ArcFloatSetter {
    public static void set(ArcShader s, String n, float v) {
        s.setFloatUniform(n, v);
    }
}
