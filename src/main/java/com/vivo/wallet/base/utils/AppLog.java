/*
 * Forwards each log level, with or without a Throwable, straight to the matching VLog call with
 * the same tag and message. The level chosen is the only difference between methods, and no
 * filtering or formatting happens here. The class also inherits from LogUtils2, so callers may
 * reach both sets of methods through AppLog.
 */
package com.vivo.wallet.base.utils;

import com.vivo.ic.VLog;

/**
 * Each method is static and keeps no state, so it can be called from any thread without setup.
 */
public class AppLog extends LogUtils2 {
    public static void debug(String tag, String message) {
        VLog.d(tag, message);
    }

    public static void verbose(String tag, String message) {
        VLog.v(tag, message);
    }

    public static void debugWithThrowable(String tag, String message, Throwable throwable) {
        VLog.d(tag, message, throwable);
    }

    public static void info(String tag, String message) {
        VLog.i(tag, message);
    }

    public static void infoWithThrowable(String tag, String message, Throwable throwable) {
        VLog.i(tag, message,throwable);
    }

    public static void error(String tag, String message) {
        VLog.e(tag, message);
    }

    public static void errorWithThrowable(String tag, String message, Throwable throwable) {
        VLog.e(tag, message, throwable);
    }

    public static void warn(String tag, String message) {
        VLog.w(tag, message);
    }

    public static void warnWithThrowable(String tag, String message, Throwable throwable) {
        VLog.w(tag, message, throwable);
    }
}
