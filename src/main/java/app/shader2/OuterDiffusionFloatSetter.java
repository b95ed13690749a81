/*
 * Forwards one float to a named uniform on an OuterDiffusionEffect.
 */
package app.shader2;

public final class OuterDiffusionFloatSetter {
    public static void setFloat(OuterDiffusionEffect receiver, String name, float value) {
        receiver.setFloatUniform(name, value);
    }
}
