package com.evmerel.account.base.utils;

/**
 * Reads the phone's ROM properties. Where a property is not set, the default is given back.
 */
public final class RomVersionHelper {
    private RomVersionHelper() {
    }

    /**
     * Same as AccountConfig.getSystemProperty: an empty or unreadable property gives the default.
     */
    public static String getProperty(String key, String defaultValue) {
        return AccountConfig.getSystemProperty(key, defaultValue);
    }

    /**
     * The ROM version from "ro.vivo.os.version", such as 14.0; 0 where it is not set.
     */
    public static float getRomVersion() {
        try {
            // A value that isn't a number also gives 0, as an unset one does.
            return Float.parseFloat(getProperty("ro.vivo.os.version", "0"));
        } catch (NumberFormatException e) {
            return 0f;
        }
    }
}
