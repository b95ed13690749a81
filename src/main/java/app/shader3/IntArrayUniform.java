/*
 * Sets an int-array uniform on a RuntimeShader by name.
 */
package app.shader3;

import android.graphics.RuntimeShader;

public final class IntArrayUniform
{
	public static void set(RuntimeShader shader, String uniformName, int[] uniformValues)
	{
		shader.setIntUniform(uniformName, uniformValues);
	}
}
