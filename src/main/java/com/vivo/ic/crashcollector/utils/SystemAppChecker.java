package com.vivo.ic.crashcollector.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;

import com.vivo.ic.SystemUtils;

/**
 * Whether the app is a system app, and the device properties the crash collector reads.
 */
public class SystemAppChecker {
    /**
     * Read once when the class loads; only the exact value "yes" counts as overseas.
     */
    public static final boolean overseas = "yes".equals(getSystemProperty("ro.vivo.product.overseas", "no"));
    public static final String countryCode = getSystemProperty("ro.product.country.region", "");

    public static boolean isSystemApp(Context context) {
        if (context == null) {
            return false;
        }
        ApplicationInfo info = context.getApplicationInfo();
        // A null ApplicationInfo counts as not a system app.
        return info != null && (info.flags & ApplicationInfo.FLAG_SYSTEM) != 0;
    }

    public static String getSystemProperty(String key, String def) {
        return SystemUtils.getSystemProperties(key, def);
    }
}
