package com.torviria.core.utils;

import android.graphics.RuntimeShader;

/**
 * Sets the uniforms of the runtime shaders that the dark icon effect compiles.
 */
public final class ShaderUniformSetter {

    private ShaderUniformSetter() {
    }

    /** A float2 uniform, such as the view or bitmap size in u_resolution. */
    public static void setFloat2Uniform(RuntimeShader shader, String name, float x, float y) {
        // name must match a float2 uniform declared in the shader source, or setFloatUniform
        // throws.
        shader.setFloatUniform(name, x, y);
    }
}
