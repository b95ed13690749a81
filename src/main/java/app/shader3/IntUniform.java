/*
 * Sets a single int uniform on a RuntimeShader by name.
 */
package app.shader3;

import android.graphics.RuntimeShader;

public final class IntUniform
{
	public static void set(RuntimeShader shader, String uniformName, int uniformValue)
	{
		shader.setIntUniform(uniformName, uniformValue);
	}
}
