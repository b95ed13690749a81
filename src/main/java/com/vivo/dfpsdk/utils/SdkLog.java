/*
 * Thin logging wrappers over VLog; DEBUG is true only on builds whose type is eng.
 */
package com.vivo.dfpsdk.utils;

import android.os.Build;

import vivo.util.VLog;

public final class SdkLog {

    public static final boolean DEBUG = Build.TYPE.equals("eng");

    public static void logError(String tag, String msg) {
        VLog.e(tag, msg);
    }

    public static void logInfo(String tag, String msg) {
        VLog.i(tag, msg);
    }
}
