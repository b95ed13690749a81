/*
 * Writes two floats as a named pair uniform on a CurveEffect.
 */
package app.shader2;

public final class CurvePairSetter {
    public static void setFloatPair(CurveEffect shader, String name, float x, float y) {
        shader.setFloatUniform(name, x, y);
    }
}
