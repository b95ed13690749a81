/*
 * Forwards a named float uniform value to an AlphaShader instance.
 */
package app.shader2;

public final class AlphaFloatSetter {
    public static void set(AlphaShader s, String n, float v) {
        s.setFloatUniform(n, v);
    }
}
