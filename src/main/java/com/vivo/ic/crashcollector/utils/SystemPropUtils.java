package com.vivo.ic.crashcollector.utils;

import android.os.Build;

import com.vivo.ic.SystemUtils;

/**
 * System properties that the crash collector reports with its records.
 */
public class SystemPropUtils {
    public static String get(String key, String def) {
        return SystemUtils.getSystemProperties(key, def);
    }

    public static String getDeviceModel() {
        // Build.MODEL is the default passed in case the property is not set.
        return get("ro.vivo.product.model", Build.MODEL);
    }
}
