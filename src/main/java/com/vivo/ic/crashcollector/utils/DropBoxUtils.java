package com.vivo.ic.crashcollector.utils;

import android.content.Context;
import android.os.DropBoxManager;

/**
 * Reads the system DropBox entries that the crash loaders look through.
 */
public final class DropBoxUtils {
    private static volatile DropBoxUtils sInstance;
    private final DropBoxManager dropBoxManager;

    private DropBoxUtils(Context context) {
        dropBoxManager = (DropBoxManager) context.getSystemService(Context.DROPBOX_SERVICE);
    }

    public static DropBoxUtils getInstance(Context context) {
        if (sInstance == null) {
            synchronized (DropBoxUtils.class) {
                if (sInstance == null) {
                    // Keeps the application context so no activity is held, and the first caller's
                    // context is the one used.
                    sInstance = new DropBoxUtils(context.getApplicationContext());
                }
            }
        }
        return sInstance;
    }

    /**
     * The first entry with the tag that is newer than timeMillis, or null.
     */
    public DropBoxManager.Entry getEntry(String tag, long timeMillis) {
        // A device without a drop box service gets null instead of an error.
        if (dropBoxManager == null) {
            return null;
        }
        try {
            // Only entries strictly after timeMillis are returned, so passing the last entry's
            // time steps on to the next one.
            return dropBoxManager.getNextEntry(tag, timeMillis);
        } catch (Exception e) {
            CrashLog.error("DropBoxUtils", "getNextEntry failed " + e.getMessage());
            return null;
        }
    }
}
