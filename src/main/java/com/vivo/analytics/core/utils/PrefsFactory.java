package com.vivo.analytics.core.utils;

import android.content.Context;
import android.content.SharedPreferences;

/** Where the analytics engine keeps its files. */
public final class PrefsFactory {
    private PrefsFactory() {
    }

    /** The context under which the database of that name lives: the app's own. */
    public static Context getContext(Context context, String name) {
        // getApplicationContext can return null, for instance on a context not yet attached, so
        // the given context is used instead.
        Context app = context.getApplicationContext();
        return app == null ? context : app;
    }

    /** The path of the database of that name, its folder made. */
    public static String getDbPath(Context context, String name) {
        java.io.File file = getContext(context, name).getDatabasePath(name);
        java.io.File dir = file.getParentFile();
        // getDatabasePath does not create the folder. Making it first lets the database be opened
        // there on first use.
        if (dir != null && !dir.exists()) {
            dir.mkdirs();
        }
        return file.getPath();
    }

    /** The preferences file of that name, under the app's own context. */
    public static SharedPreferences getSharedPreferences(Context context, String name, int mode) {
        return getContext(context, name).getSharedPreferences(name, mode);
    }
}
