package com.vivo.ic;

import android.util.Log;

/**
 * The app's log: android.util.Log with the tag prefix given to {@link BaseLib#init}.
 */
public class VLog {
    private static String tag(String tag) {
        // Prefix plus tag: "app." and "Main" give "app.Main". Before BaseLib.init the prefix is
        // empty. Every method returns what android.util.Log returns.
        return BaseLib.getLogTag() + tag;
    }

    public static int v(String tag, String msg) {
        return Log.v(tag(tag), msg);
    }

    public static int d(String tag, String msg) {
        return Log.d(tag(tag), msg);
    }

    public static int d(String tag, String msg, Throwable tr) {
        return Log.d(tag(tag), msg, tr);
    }

    public static int i(String tag, String msg) {
        return Log.i(tag(tag), msg);
    }

    public static int i(String tag, String msg, Throwable tr) {
        return Log.i(tag(tag), msg, tr);
    }

    public static int w(String tag, String msg) {
        return Log.w(tag(tag), msg);
    }

    public static int w(String tag, String msg, Throwable tr) {
        return Log.w(tag(tag), msg, tr);
    }

    public static int e(String tag, String msg) {
        return Log.e(tag(tag), msg);
    }

    public static int e(String tag, String msg, Throwable tr) {
        return Log.e(tag(tag), msg, tr);
    }
}
