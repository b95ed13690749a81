/*
 * Wraps one SharedPreferences file per process, named with a fixed prefix plus the current process
 * name and opened in private mode (0). The singleton is built on the first getInstance call. If
 * the collector had no context at that point, prefs stays null for the life of the instance, and
 * getInt logs and returns the default.
 */
package com.vivo.ic.crashcollector.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.vivo.ic.crashcollector.CrashCollector;

import vivo.util.VLog;

public final class SharedPrefsManager {

    public static volatile SharedPrefsManager instance;
    public SharedPreferences prefs = null;
    public SharedPreferences.Editor editor = null;

    public SharedPrefsManager() {
        Context context = CrashCollector.getInstance().getContext();
        String fileName = "vivo_crashsdk_prefs_" + ProcessUtils.instance.getProcessName();
        if (TextUtils.isEmpty(fileName)) {
            CrashLog.info("SharedPreferencesImpl", "sharedFileName is empty");
        }
        if (context == null) {
            CrashLog.info("SharedPreferencesImpl", "context is null");
        } else {
            this.prefs = context.getSharedPreferences(fileName, 0);
            this.editor = this.prefs.edit();
        }
    }

    public static SharedPrefsManager getInstance() {
        if (instance == null) {
            synchronized (SharedPrefsManager.class) {
                if (instance == null) {
                    instance = new SharedPrefsManager();
                }
            }
        }
        return instance;
    }

    /**
     * Takes the default first and the key second, the reverse of SharedPreferences.getInt.
     */
    public final int getInt(int defaultValue, String key) {
        SharedPreferences sharedPreferences = this.prefs;
        if (sharedPreferences != null) {
            return sharedPreferences.getInt(key, defaultValue);
        }
        boolean debugEnabled = CrashLog.debugEnabled;
        VLog.e("CrashSDK " + "SharedPreferencesImpl", "mSharePreferences is null ");
        return defaultValue;
    }
}
