/*
 * Writes two floats as a named pair uniform on a WaveShader.
 */
package app.shader2;

public final class FloatPairShaderSetter {
    public static void setFloatPair(WaveShader receiver, String name, float x, float y) {
        receiver.setFloatUniform(name, x, y);
    }
}
