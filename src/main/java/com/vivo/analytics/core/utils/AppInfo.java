package com.vivo.analytics.core.utils;

import android.app.Application;
import android.content.Context;
import android.os.Build;

/** The app that the engine runs in: its package and process, which name its files. */
public class AppInfo {
    private final String packageName;
    private final String processName;

    public AppInfo(Context context) {
        packageName = context.getPackageName();
        // Application.getProcessName exists only from API 28. Before that, or when it returns
        // null, the package name stands in, so the process counts as the main one.
        String process = Build.VERSION.SDK_INT >= 28 ? Application.getProcessName() : null;
        processName = process == null ? packageName : process;
    }

    /** The process the engine runs in, which names its per-process files. */
    public String getName() {
        return processName;
    }

    /**
     * The file name of a database: the base name in the app's main process, with the process's
     * own part added in any other, so that processes don't share a file.
     */
    public String getDbName(String baseName) {
        if (processName.equals(packageName) || !processName.startsWith(packageName)) {
            return baseName + ".db";
        }
        // For example, package "com.a", process "com.a:push" and base "events": ":push" loses its
        // non-alphanumerics and gives "events_push.db".
        return baseName + "_" + processName.substring(packageName.length()).replaceAll("[^A-Za-z0-9]", "") + ".db";
    }
}
