package com.vivo.ic.crashcollector.utils;

import com.vivo.ic.VLog;

/**
 * The crash collector's log: every tag is prefixed with "CrashSDK ".
 */
public class CrashLog {
    /**
     * Every method writes the tag as PREFIX + tag, so "Upload" becomes "CrashSDK Upload".
     */
    private static final String PREFIX = "CrashSDK ";

    public static boolean sDebug;

    public static boolean debugEnabled;

    /**
     * log and debug call the same VLog method. So do i and info, and so do w, warn, warning and
     * logWarning; they differ only in name.
     */
    public static void log(String tag, String msg) {
        VLog.d(PREFIX + tag, msg);
    }

    public static void log(String tag, String msg, Throwable tr) {
        VLog.d(PREFIX + tag, msg, tr);
    }

    public static void debug(String tag, String msg) {
        VLog.d(PREFIX + tag, msg);
    }

    public static void i(String tag, String msg) {
        VLog.i(PREFIX + tag, msg);
    }

    public static void i(String tag, String msg, Throwable tr) {
        VLog.i(PREFIX + tag, msg, tr);
    }

    public static void info(String tag, String msg) {
        VLog.i(PREFIX + tag, msg);
    }

    public static void w(String tag, String msg) {
        VLog.w(PREFIX + tag, msg);
    }

    public static void warn(String tag, String msg) {
        VLog.w(PREFIX + tag, msg);
    }

    public static void warning(String tag, String msg) {
        VLog.w(PREFIX + tag, msg);
    }

    public static void logWarning(String tag, String msg) {
        VLog.w(PREFIX + tag, msg);
    }

    public static void error(String tag, String msg) {
        VLog.e(PREFIX + tag, msg);
    }

    public static void error(String tag, String msg, Throwable tr) {
        VLog.e(PREFIX + tag, msg, tr);
    }
}
