/*
 * Sets a single float uniform on a RuntimeShader by name.
 */
package app.shader3;

import android.graphics.RuntimeShader;

public final class FloatUniform
{
	public static void set(RuntimeShader shader, String uniformName, float uniformValue)
	{
		shader.setFloatUniform(uniformName, uniformValue);
	}
}
