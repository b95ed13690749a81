/*
 * Passes four floats as one vector uniform, by name, on a DiffusionEffect.
 */
package app.shader2;

public final class DiffusionQuadSetter {
    public static void setFloatQuad(DiffusionEffect receiver, String name, float x, float y, float z, float w) {
        receiver.setFloatUniform(name, x, y, z, w);
    }
}
