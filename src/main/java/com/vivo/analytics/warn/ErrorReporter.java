package com.vivo.analytics.warn;

import android.content.Context;

import com.vivo.analytics.logging.Logger;

/** Records an internal failure of the analytics engine (a cipher or file error) for an app id. */
public final class ErrorReporter {
    private static final String TAG = "ErrorReporter";

    private ErrorReporter() {
    }

    /**
     * Only logs, at error level, so the failure is kept only where logcat or the file logger keeps
     * it.
     */
    public static void report(Context context, String appId, String type, Exception e) {
        Logger.error(TAG, "appId: " + appId + ", type: " + type, e);
    }
}
