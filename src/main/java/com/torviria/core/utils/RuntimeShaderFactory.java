package com.torviria.core.utils;

import android.graphics.RuntimeShader;
import android.os.Build;

/**
 * Builds the AGSL runtime shaders of the effects; they exist from Android 13 (API 33), below it
 * there is none and the caller gets null.
 */
public final class RuntimeShaderFactory {

    private RuntimeShaderFactory() {
    }

    public static RuntimeShader createRuntimeShader(String source) {
        // Below API 33 callers get null and must handle it.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            return null;
        }
        // A source that fails to compile throws here.
        return new RuntimeShader(source);
    }
}
