/*
 * Forwards one float to a named uniform on a CurveEffect.
 */
package app.shader2;

public final class CurveFloatSetter {
    public static void setFloat(CurveEffect shader, String name, float value) {
        shader.setFloatUniform(name, value);
    }
}
