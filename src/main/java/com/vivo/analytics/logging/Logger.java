package com.vivo.analytics.logging;

import android.content.Context;
import android.util.Log;

import java.io.File;

/**
 * Log switch and entry of the analytics SDK: every line goes to logcat under the SDK's tag, and to
 * a {@link FileLogger} in the app's files when {@link #init} is asked to keep a file.
 */
public final class Logger {

    private static final String TAG = "Analytics";

    /**
     * Log.isLoggable reads the level set for the tag, for example with "setprop log.tag.Analytics
     * VERBOSE". It is read at class load and again in init.
     */
    public static boolean DEBUG = Log.isLoggable(TAG, Log.DEBUG);
    public static boolean VERBOSE = Log.isLoggable(TAG, Log.VERBOSE);
    public static boolean debugEnabled = DEBUG;
    public static boolean verboseEnabled = VERBOSE;
    public static boolean dataLogEnabled = VERBOSE;
    public static boolean throwEnabled = false;
    public static boolean BBK_ENABLED = DEBUG;

    private static volatile FileLogger fileLogger;

    private Logger() {
    }

    /**
     * Synchronized so that two callers cannot both create a FileLogger. The flags are re-read so a
     * level changed since class load takes effect. A file logger is made at most once; later calls
     * never replace it.
     */
    public static synchronized void init(Context context, boolean writeFile) {
        DEBUG = Log.isLoggable(TAG, Log.DEBUG);
        VERBOSE = Log.isLoggable(TAG, Log.VERBOSE);
        debugEnabled = DEBUG;
        verboseEnabled = VERBOSE;
        dataLogEnabled = VERBOSE;
        BBK_ENABLED = DEBUG;
        if (writeFile && context != null && fileLogger == null) {
            File dir = new File(context.getFilesDir(), "analytics_log");
            // The folder must exist before FileLogger opens a file inside it.
            dir.mkdirs();
            fileLogger = new FileLogger(new File(dir, "log.txt"), context.getPackageName());
        }
    }

    public static boolean isVerbose() {
        return VERBOSE;
    }

    /**
     * True only when a file logger exists, since only it has anything to flush.
     */
    public static boolean shouldFlush() {
        return fileLogger != null;
    }

    public static void close() {
        // Reads the volatile field once, so the check and the flush use the same object. The
        // logger stays in place after this.
        FileLogger logger = fileLogger;
        if (logger != null) {
            logger.flush();
        }
    }

    /**
     * These methods do not consult the flags. They always write to logcat, and to the file when
     * one exists, so any gating is up to the caller.
     */
    public static void verbose(String tag, String msg) {
        Log.v(TAG, tag + ": " + msg);
        // Reading the field twice is consistent, because it is only ever set from null and never
        // cleared.
        if (fileLogger != null) fileLogger.verbose(tag, msg);
    }

    public static void debug(String tag, String msg) {
        Log.d(TAG, tag + ": " + msg);
        if (fileLogger != null) fileLogger.debug(tag, msg);
    }

    public static void debug(String tag, String msg, Throwable t) {
        Log.d(TAG, tag + ": " + msg, t);
        if (fileLogger != null) fileLogger.debug(tag, msg, t);
    }

    public static void info(String tag, String msg) {
        Log.i(TAG, tag + ": " + msg);
        if (fileLogger != null) fileLogger.info(tag, msg);
    }

    public static void warn(String tag, String msg) {
        Log.w(TAG, tag + ": " + msg);
        if (fileLogger != null) fileLogger.warn(tag, msg);
    }

    public static void warn(String tag, String msg, Throwable t) {
        Log.w(TAG, tag + ": " + msg, t);
        if (fileLogger != null) fileLogger.warn(tag, msg, t);
    }

    public static void error(String tag, String msg) {
        Log.e(TAG, tag + ": " + msg);
        if (fileLogger != null) fileLogger.error(tag, msg);
    }

    public static void error(String tag, String msg, Throwable t) {
        Log.e(TAG, tag + ": " + msg, t);
        if (fileLogger != null) fileLogger.error(tag, msg, t);
    }

    /**
     * Short aliases that behave the same as the full names.
     */
    public static void d(String tag, String msg) {
        debug(tag, msg);
    }

    public static void w(String tag, String msg) {
        warn(tag, msg);
    }

    public static void e(String tag, String msg) {
        error(tag, msg);
    }

    public static void e(String tag, String msg, Throwable t) {
        error(tag, msg, t);
    }
}
