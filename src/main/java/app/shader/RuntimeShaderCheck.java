/*
 * Reports whether an object is a RuntimeShader; null gives false.
 */
package app.shader;

import android.graphics.RuntimeShader;

public final class RuntimeShaderCheck {
    public static boolean isRuntimeShader(Object obj) {
        return obj instanceof RuntimeShader;
    }
}
