/*
 * Sets a float-array uniform on a RuntimeShader by name.
 */
package app.shader3;

import android.graphics.RuntimeShader;

public final class FloatArrayUniform
{
	public static void set(RuntimeShader shader, String uniformName, float[] uniformValues)
	{
		shader.setFloatUniform(uniformName, uniformValues);
	}
}
