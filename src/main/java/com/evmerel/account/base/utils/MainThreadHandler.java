package com.evmerel.account.base.utils;

import android.os.Handler;
import android.os.Looper;

/**
 * One Handler on the main looper, on which the SDK hands results back to its callers.
 */
public final class MainThreadHandler {
    private static volatile Handler handler;

    private MainThreadHandler() {
    }

    public static Handler getHandler() {
        // Built lazily under double-checked locking. volatile keeps a half-built Handler from
        // being seen.
        if (handler == null) {
            synchronized (MainThreadHandler.class) {
                if (handler == null) {
                    handler = new Handler(Looper.getMainLooper());
                }
            }
        }
        return handler;
    }

    /**
     * The same Handler as getHandler.
     */
    public static Handler getInstance() {
        return getHandler();
    }
}
