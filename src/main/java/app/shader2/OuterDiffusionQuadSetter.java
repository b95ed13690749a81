/*
 * Writes four floats as one named vector uniform on an OuterDiffusionEffect.
 */
package app.shader2;

public final class OuterDiffusionQuadSetter {
    public static void setFloatQuad(OuterDiffusionEffect shader, String name, float x, float y, float z, float w) {
        shader.setFloatUniform(name, x, y, z, w);
    }
}
