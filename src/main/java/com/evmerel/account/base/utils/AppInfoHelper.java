package com.evmerel.account.base.utils;

import android.content.Context;
import android.content.pm.PackageInfo;

import com.evmerel.account.base.common.AccountBaseLib;

/**
 * Package name and version of the app that holds the SDK, read once from its package info.
 */
public class AppInfoHelper {
    private static volatile AppInfoHelper instance;
    public String packageName = "";
    public String versionName = "";
    public long versionCode;

    public static AppInfoHelper getInstance() {
        // Double-checked locking. volatile keeps other threads from seeing a half-built instance.
        if (instance == null) {
            synchronized (AppInfoHelper.class) {
                if (instance == null) {
                    instance = new AppInfoHelper(AccountBaseLib.getContext());
                }
            }
        }
        return instance;
    }

    private AppInfoHelper(Context context) {
        // Without a context, the fields keep "" and 0. The instance is still cached, so they are
        // never read again.
        if (context == null) {
            return;
        }
        packageName = context.getPackageName();
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(packageName, 0);
            versionName = info.versionName;
            versionCode = info.getLongVersionCode();
        } catch (Exception e) {
            // On failure packageName is already set, while the version fields keep their defaults.
            AccountLog.error("AppInfoHelper", "", e);
        }
    }
}
