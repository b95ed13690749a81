/*
 * Forwards one float to a named uniform on a BottomAreaEffect.
 */
package app.shader2;

public final class BottomAreaFloatSetter {
    public static void setFloat(BottomAreaEffect receiver, String name, float value) {
        receiver.setFloatUniform(name, value);
    }
}
