package com.evmerel.appstore.sdk.utils;

import android.util.Log;

/**
 * Log of the app store SDK. a and debug log at debug level, b, i and info at info level, e and
 * error at error level.
 */
public final class Logger {
    private Logger() {
    }

    /**
     * a, b, i, info, e and error differ only in level. Each name logs the same way.
     */
    public static void a(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void a(String tag, String msg, Throwable tr) {
        Log.d(tag, msg, tr);
    }

    /**
     * debug has no Throwable form, unlike a.
     */
    public static void debug(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void b(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void b(String tag, String msg, Throwable tr) {
        Log.i(tag, msg, tr);
    }

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void i(String tag, String msg, Throwable tr) {
        Log.i(tag, msg, tr);
    }

    /**
     * info has no Throwable form. Use b or i to log a stack.
     */
    public static void info(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static void e(String tag, String msg, Throwable tr) {
        Log.e(tag, msg, tr);
    }

    public static void error(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static void error(String tag, String msg, Throwable tr) {
        Log.e(tag, msg, tr);
    }
}
