package com.torviria.core.utils;

import android.os.Build;

/**
 * Runs once before the first runtime shader of the dark icon effect is compiled. Runtime shaders
 * exist from Android 13; below it the factory gives null and this only logs that.
 */
public final class ShaderInitializer {
    private static final String TAG = "ShaderInitializer";
    private static boolean sInitialized;

    private ShaderInitializer() {
    }

    /**
     * synchronized so checking and setting sInitialized is one step. Only the first call logs.
     */
    public static synchronized void initialize() {
        if (sInitialized) {
            return;
        }
        sInitialized = true;
        VLogUtils.d(TAG, "runtime shaders " + (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU ? "available" : "unavailable"));
    }
}
