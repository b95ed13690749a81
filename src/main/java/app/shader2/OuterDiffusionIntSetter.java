/*
 * Sets one int uniform, by name, on an OuterDiffusionEffect.
 */
package app.shader2;

public final class OuterDiffusionIntSetter {
    public static void setInt(OuterDiffusionEffect receiver, String name, int value) {
        receiver.setIntUniform(name, value);
    }
}
