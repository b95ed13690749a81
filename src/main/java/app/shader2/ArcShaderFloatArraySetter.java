/*
 * Forwards a named float-array uniform value to an ArcShader instance.
 */
package app.shader2;

public final class ArcShaderFloatArraySetter {
    public static void set(ArcShader s, String n, float[] v) {
        s.setFloatUniform(n, v);
    }
}
