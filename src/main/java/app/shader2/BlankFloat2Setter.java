/*
 * Forwards a named two-component float uniform to a BlankShader.
 */
package app.shader2;

public final class BlankFloat2Setter {
    public static void set(BlankShader s, String n, float x, float y) {
        s.setFloatUniform(n, x, y);
    }
}
