/*
 * Writes four floats as one named vector uniform on a CurveEffect.
 */
package app.shader2;

public final class CurveQuadSetter {
    public static void setFloatQuad(CurveEffect shader, String name, float x, float y, float z, float w) {
        shader.setFloatUniform(name, x, y, z, w);
    }
}
