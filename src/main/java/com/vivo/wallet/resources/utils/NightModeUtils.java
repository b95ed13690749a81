package com.vivo.wallet.resources.utils;

import android.content.Context;

import com.vivo.wallet.base.utils.DeviceInfo;

/**
 * Reads the night mode of a context's configuration.
 */
public class NightModeUtils {

    public static boolean isNightMode(Context context) {
        return DeviceInfo.isDarkMode(context);
    }

    /**
     * True when the context's night mode differs from the state the caller last saw.
     */
    public static boolean isNightModeChanged(Context context, boolean lastNightMode) {
        // True for a change either way; the caller keeps the new state itself.
        return isNightMode(context) != lastNightMode;
    }
}
