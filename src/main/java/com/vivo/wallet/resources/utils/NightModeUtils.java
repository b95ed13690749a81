package com.vivo.wallet.resources.utils;

import android.content.Context;
import android.content.res.Configuration;

/**
 * Reads the night mode of a context's configuration.
 */
public class NightModeUtils {

    public static boolean isNightMode(Context context) {
        return context != null && (context.getResources().getConfiguration().uiMode
                & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES;
    }

    /**
     * True when the context's night mode differs from the state the caller last saw.
     */
    public static boolean isNightModeChanged(Context context, boolean lastNightMode) {
        return isNightMode(context) != lastNightMode;
    }
}
