package com.torviria.core.utils;

import android.content.Context;
import android.provider.Settings;

/**
 * Reads the system settings table.
 */
public class VSettingSystemUtils {

    public static int getInt(Context context, String name, int defaultValue) {
        // Returns defaultValue when the setting is absent or not an integer.
        return Settings.System.getInt(context.getContentResolver(), name, defaultValue);
    }
}
