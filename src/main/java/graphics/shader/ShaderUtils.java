package graphics.shader;

import android.graphics.RuntimeShader;
import android.graphics.Shader;

/**
 * Utils class for Shader
 */
public final class ShaderUtils {
    /**
     * Set the source shader of the uniform in this shader.
     *
     * @param shader shader
     * @param name uniform name
     * @param shaderInput input shader
     */
    public static void setShaderInput(RuntimeShader shader, String name, Shader shaderInput) {
        // Binds shaderInput to the uniform called name on shader.
        shader.setInputShader(name, shaderInput);
    }
}
