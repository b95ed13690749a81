package com.vivo.httpdns.log;

import android.content.Context;
import android.util.Log;

/**
 * Log switch and entry of the HTTP DNS SDK: lines go to logcat under the SDK's tag.
 */
public final class Logger {

    private static final String TAG = "HttpDns";

    /**
     * Read once when the class loads from the log tag property, for example through setprop
     * log.tag.HttpDns. init reads them again, so a later change counts only after init.
     */
    public static boolean DEBUG = Log.isLoggable(TAG, Log.DEBUG);
    public static boolean VERBOSE = Log.isLoggable(TAG, Log.VERBOSE);
    /**
     * Every derived switch follows DEBUG, except detailEnabled and verbose, which follow VERBOSE.
     */
    public static boolean enabled = DEBUG;
    public static boolean logEnabled = DEBUG;
    public static boolean debugEnabled = DEBUG;
    public static boolean infoEnabled = DEBUG;
    public static boolean detailEnabled = VERBOSE;
    public static boolean debug = DEBUG;
    public static boolean verbose = VERBOSE;
    public static boolean useSessionCache = true;
    private static boolean throwOnError = false;

    private Logger() {
    }

    public static synchronized void init(Context context, boolean throwOnError) {
        DEBUG = Log.isLoggable(TAG, Log.DEBUG);
        VERBOSE = Log.isLoggable(TAG, Log.VERBOSE);
        enabled = DEBUG;
        logEnabled = DEBUG;
        debugEnabled = DEBUG;
        infoEnabled = DEBUG;
        detailEnabled = VERBOSE;
        debug = DEBUG;
        verbose = VERBOSE;
        Logger.throwOnError = throwOnError;
    }

    public static boolean isThrowOnError() {
        return throwOnError;
    }

    /**
     * These methods log regardless of the switches. Callers test a switch first, as HttpCallTask
     * does with debugEnabled.
     */
    public static void verbose(String tag, String msg) {
        Log.v(TAG, tag + ": " + msg);
    }

    public static void debug(String tag, String msg) {
        Log.d(TAG, tag + ": " + msg);
    }

    public static void debug(String tag, String msg, Throwable t) {
        Log.d(TAG, tag + ": " + msg, t);
    }

    public static void info(String tag, String msg) {
        Log.i(TAG, tag + ": " + msg);
    }

    public static void warn(String tag, String msg) {
        Log.w(TAG, tag + ": " + msg);
    }

    public static void warn(String tag, String msg, Throwable t) {
        Log.w(TAG, tag + ": " + msg, t);
    }

    public static void error(String tag, String msg) {
        Log.e(TAG, tag + ": " + msg);
    }

    public static void error(String tag, String msg, Throwable t) {
        Log.e(TAG, tag + ": " + msg, t);
    }

    public static void d(String tag, String msg) {
        debug(tag, msg);
    }

    public static void e(String tag, String msg) {
        error(tag, msg);
    }

    public static void e(String tag, String msg, Throwable t) {
        error(tag, msg, t);
    }

    public static void errorException(String tag, String msg, Throwable t) {
        error(tag, msg, t);
    }

    public static void warnException(String tag, String msg, Throwable t) {
        warn(tag, msg, t);
    }

    /**
     * The only entry that tests a switch itself. It logs at error level only when logEnabled is
     * set.
     */
    public static void logException(String tag, String msg, Throwable t) {
        if (logEnabled) {
            error(tag, msg, t);
        }
    }
}
