/*
 * Forwards one float to a named uniform on a GradientEffect.
 */
package app.shader2;

public final class GradientFloatSetter {
    public static void setFloat(GradientEffect receiver, String name, float value) {
        receiver.setFloatUniform(name, value);
    }
}
