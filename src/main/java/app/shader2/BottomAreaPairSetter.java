/*
 * Writes two floats as one named vector uniform on a BottomAreaEffect.
 */
package app.shader2;

public final class BottomAreaPairSetter {
    public static void setFloatPair(BottomAreaEffect shader, String name, float x, float y) {
        shader.setFloatUniform(name, x, y);
    }
}
