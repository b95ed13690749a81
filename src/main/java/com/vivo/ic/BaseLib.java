package com.vivo.ic;

import android.content.Context;

/**
 * Holds the application context and the log tag prefix that the start hands in first
 * ({@code BaseLib.init(app, "vivo_pay.")}), for the code that has no context of its own.
 */
public class BaseLib {
    private static Context sContext;
    private static String sLogTag = "";

    public static void init(Context context, String logTag) {
        // Keeps the application context, so the static field never holds an activity. Falls back
        // to the given context when there is none.
        sContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        // A null prefix becomes empty, so tags never start with "null".
        sLogTag = logTag == null ? "" : logTag;
    }

    public static Context getContext() {
        return sContext;
    }

    public static String getLogTag() {
        return sLogTag;
    }
}
