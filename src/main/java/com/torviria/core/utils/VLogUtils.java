package com.torviria.core.utils;

import android.util.Log;

/**
 * Log calls of the widget library. Messages without a tag go under TAG. Debug and verbose lines
 * are written only while sIsDebugOn is set.
 */
public class VLogUtils {

    private static final String TAG = "TorviRia";

    /**
     * Read once at class load, and the property must be exactly "yes". Assign the field to change
     * debug logging at run time.
     */
    public static boolean sIsDebugOn = VSystemPropertiesUtils.get("persist.sys.log.ctrl", "no").equals("yes");

    public static void d(String msg) {
        d(TAG, msg);
    }

    public static void d(String tag, String msg) {
        if (sIsDebugOn) {
            // String.valueOf turns a null message into "null", since Log rejects null text.
            Log.d(tag, String.valueOf(msg));
        }
    }

    public static void d(String tag, String msg, Throwable tr) {
        if (sIsDebugOn) {
            Log.d(tag, String.valueOf(msg), tr);
        }
    }

    public static void v(String msg) {
        v(TAG, msg);
    }

    public static void v(String tag, String msg) {
        if (sIsDebugOn) {
            Log.v(tag, String.valueOf(msg));
        }
    }

    public static void i(String msg) {
        i(TAG, msg);
    }

    /**
     * Info, warn and error lines are always written, whether debug is on or not.
     */
    public static void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void w(String msg) {
        w(TAG, msg);
    }

    public static void w(String tag, String msg) {
        Log.w(tag, String.valueOf(msg));
    }

    public static void w(String tag, String msg, Throwable tr) {
        Log.w(tag, String.valueOf(msg), tr);
    }

    public static void e(String msg) {
        e(TAG, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg, Throwable tr) {
        Log.e(tag, String.valueOf(msg), tr);
    }
}
