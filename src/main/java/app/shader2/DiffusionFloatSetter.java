/*
 * Passes one float to a named uniform on a DiffusionEffect instance.
 */
package app.shader2;

public final class DiffusionFloatSetter {
    public static void setFloat(DiffusionEffect diffusionEffect, String uniformName, float value) {
        diffusionEffect.setFloatUniform(uniformName, value);
    }
}
