/*
 * Sets one four-component float uniform on a RuntimeShader by name.
 */
package app.shader3;

import android.graphics.RuntimeShader;

public final class Float4Uniform
{
	public static void set(RuntimeShader shader, String uniformName, float value1, float value2, float value3, float value4)
	{
		shader.setFloatUniform(uniformName, value1, value2, value3, value4);
	}
}
