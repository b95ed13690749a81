/*
 * Forwards a named float uniform value to a WaveShader instance.
 */
package app.shader2;

public final class WaveFloatSetter {
    public static void set(WaveShader s, String n, float v) {
        s.setFloatUniform(n, v);
    }
}
