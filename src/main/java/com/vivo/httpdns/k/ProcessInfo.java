/*
 * Resolves and caches facts about the current Android process: package name, process name and pid,
 * and from them whether this is the main process and a per-process database file name. The process
 * name comes from Application.getProcessName, then ActivityThread.currentProcessName via
 * reflection, then the ActivityManager's running process list, stopping at the first non-empty
 * result. Every lookup is lazy, and a value is cached only once it is non-empty or positive, so a
 * failed lookup is retried on the next call.
 */
package com.vivo.httpdns.k;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Process;
import android.text.TextUtils;

import com.vivo.httpdns.log.Logger;

import java.lang.reflect.Method;
import java.util.Iterator;
import java.util.List;

public final class ProcessInfo {

    private static final String TAG = "ProcessInfo";

    /**
     * Empty means not yet resolved; getPackageName fills it.
     */
    private String packageName = "";

    private String processName = "";

    /**
     * Zero means not yet resolved; getPid fills it.
     */
    private int pid = 0;

    /**
     * Serializes the process-name lookup chain; package name and pid caching run without it.
     */
    private final Object lock = new Object();

    private final Context context;

    public ProcessInfo(Context context) {
        this.context = context;
    }

    /**
     * Any failure, such as the class or method not being found, is logged and turned into an empty
     * string so the caller moves on to the next source.
     */
    private static String getProcessNameFromActivityThread() {
        try {
            // Loads the class without running its static initializer, using the loader that loaded
            // Application.
            Class<?> clazz = Class.forName("android.app.ActivityThread", false,
                    Application.class.getClassLoader());
            Method getProcessName = clazz.getDeclaredMethod("currentProcessName");
            getProcessName.setAccessible(true);

            // currentProcessName is static, so the receiver is null.
            Object ret = getProcessName.invoke(null);
            if (ret instanceof String) {
                String name = (String) ret;
                if (!TextUtils.isEmpty(name)) {
                    return name;
                }
            }
        } catch (Throwable throwable) {
            if (Logger.enabled) {
                Logger.error(TAG, "getProcessNameByActivityThread", throwable);
            }
        }
        return "";
    }

    private static String getProcessNameFromApplication() {
        try {
            // Application.getProcessName exists from API 28; on older platforms the call throws,
            // which the Throwable catch turns into an empty result.
            String processName = Application.getProcessName();
            if (!TextUtils.isEmpty(processName)) {
                return processName;
            }
        } catch (Throwable throwable) {
            if (Logger.enabled) {
                Logger.error(TAG, "getProcessNameByApplication", throwable);
            }
        }
        return "";
    }

    /**
     * 获取进程名称后缀：主进程返回空字符串；进程名含":"时返回":"之后的部分，否则返回完整进程名
     */
    public String getProcessSuffix() {
        String pkgName = getPackageName();
        String currentProcessName = getProcessName();
        if (pkgName.equals(currentProcessName)) {
            return "";
        }

        // Example: package "com.a.b" with process "com.a.b:push" gives "push"; with process
        // "worker" the whole name "worker" is returned.
        int index = currentProcessName.indexOf(":");
        String tag = currentProcessName;
        // Requiring index > 0 means a name starting with ":" is returned whole, colon included.
        if (index > 0) {
            tag = currentProcessName.substring(index + 1);
        }

        return tag;
    }

    public String getPackageName() {
        // Retries context.getPackageName on each call until a non-empty name has been cached.
        if (TextUtils.isEmpty(packageName)) {
            String currentPackageName = context.getPackageName();
            if (!TextUtils.isEmpty(currentPackageName)) {
                packageName = currentPackageName;
            }
        }

        return packageName;
    }

    public int getPid() {
        if (pid <= 0) {
            pid = Process.myPid();
        }
        return pid;
    }

    public String getProcessName() {
        // The emptiness check is outside the lock, so callers arriving before the first success
        // may each run the lookup in turn; only a non-empty result is stored.
        if (TextUtils.isEmpty(processName)) {
            synchronized (lock) {
                String name = getProcessNameFromApplication();

                if (TextUtils.isEmpty(name)) {
                    name = getProcessNameFromActivityThread();
                }

                if (TextUtils.isEmpty(name)) {
                    name = getProcessNameFromActivityManager(context);
                }

                if (!TextUtils.isEmpty(name)) {
                    processName = name;
                }
            }
        }
        return processName;
    }

    /**
     * Also true when both names are empty, since "" equals "".
     */
    public boolean isMainProcess() {
        return getPackageName().equals(getProcessName());
    }

    /**
     * Example: base "dns" gives "dns.db" in the main process and "dns-push.db" in process
     * "com.a.b:push", so each process writes its own file.
     */
    public String getDatabaseFileName(String baseName) {
        String tag = getProcessSuffix();

        if (TextUtils.isEmpty(tag)) {
            return baseName + ".db";
        }

        return baseName + "-" + tag + ".db";
    }


    /**
     * Finds the entry in the running process list whose pid matches this process; a null context,
     * manager or list yields an empty string.
     */
    private static String getProcessNameFromActivityManager(Context context) {
        if (context == null) {
            return "";
        }

        try {
            int pid = Process.myPid();

            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            if (am == null) {
                return "";
            }
            List<ActivityManager.RunningAppProcessInfo> runningAppProcesses = am.getRunningAppProcesses();
            if (runningAppProcesses == null) {
                return "";
            }
            String name = "";
            // Stops at the first entry with a matching pid.
            for (ActivityManager.RunningAppProcessInfo appProcess : runningAppProcesses) {
                if (appProcess.pid == pid) {
                    name = appProcess.processName;
                    break;
                }
            }

            if (!TextUtils.isEmpty(name)) {
                return name;
            }
        } catch (Throwable throwable) {
            if (Logger.enabled) {
                Logger.error(TAG, "getProcessNameByActivityManager", throwable);
            }
        }
        return "";
    }

}
