package com.vivo.warnsdk.utils;

import android.util.Log;

/**
 * System switches the SDK reads.
 */
public final class SystemUtils {

    /**
     * Must stay within 23 characters: older Android releases throw from Log.isLoggable for longer
     * tags.
     */
    private static final String LOG_TAG = "WarnSdk";

    private SystemUtils() {
    }

    /** Whether debug lines go to the system log: set with {@code setprop log.tag.WarnSdk DEBUG}. */
    public static boolean isDLoggable() {
        return Log.isLoggable(LOG_TAG, Log.DEBUG);
    }
}
