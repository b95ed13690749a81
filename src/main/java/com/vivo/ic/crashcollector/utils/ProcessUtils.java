package com.vivo.ic.crashcollector.utils;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Process;

/**
 * The app's context as the crash collector holds it (set by CrashCollector.init), its process
 * name and package name.
 */
public class ProcessUtils {
    public static final ProcessUtils INSTANCE = new ProcessUtils();
    /**
     * Both names hold the same object.
     */
    public static final ProcessUtils instance = INSTANCE;
    public static final PackageInfoManager packageInfoManager = new PackageInfoManager();

    public Context context;
    private String processName;

    public String getPackageName() {
        // Empty, not null, until a context is set.
        return context == null ? "" : context.getPackageName();
    }

    public String getProcessName() {
        // A name once found is cached; while none is found, each call tries again.
        if (processName == null) {
            // API 28 gives the name directly. Older versions search the running processes for this
            // pid, which needs a context.
            if (Build.VERSION.SDK_INT >= 28) {
                processName = Application.getProcessName();
            } else if (context != null) {
                ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
                if (am != null && am.getRunningAppProcesses() != null) {
                    for (ActivityManager.RunningAppProcessInfo info : am.getRunningAppProcesses()) {
                        if (info.pid == Process.myPid()) {
                            processName = info.processName;
                        }
                    }
                }
            }
        }
        // Falls back to the package name, which is also the default process name; this is empty
        // when no context is set.
        return processName == null ? getPackageName() : processName;
    }
}
