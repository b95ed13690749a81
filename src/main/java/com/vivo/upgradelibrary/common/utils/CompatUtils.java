package com.vivo.upgradelibrary.common.utils;

import android.os.Build;

/**
 * Which platform features the running Android offers to the upgrade library.
 */
public abstract class CompatUtils {
    public static boolean isAndroidO() {
        // API 26 is Android 8.0.
        return Build.VERSION.SDK_INT >= 26;
    }

    public static boolean isBelowLollipop() {
        return Build.VERSION.SDK_INT < 21;
    }

    public static boolean isShowWhenSupported() {
        // API 17 is Android 4.2.
        return Build.VERSION.SDK_INT >= 17;
    }

    /** Notifications show the app name in their header from Android 7 on, so no title is set. */
    public static boolean isTitleHidden() {
        return Build.VERSION.SDK_INT >= 24;
    }

    /** From Android 7 a package is handed to the installer through a content uri. */
    public static boolean needsFileProvider() {
        return Build.VERSION.SDK_INT >= 24;
    }

    /** Below Android 6 permissions are granted at install, so none is asked for. */
    public static boolean isSpecialRom() {
        return Build.VERSION.SDK_INT < 23;
    }

    public static boolean canSetCancelable() {
        return Build.VERSION.SDK_INT >= 21;
    }

    public static boolean isCancelableSupported() {
        // Same test as canSetCancelable: API 21 and up.
        return canSetCancelable();
    }

    /** The vendor's FtBuild class, which tells the OS name and version, is present. */
    public static boolean isFtBuildAvailable() {
        try {
            Class.forName("android.os.FtBuild");
            return true;
        } catch (Throwable e) {
            return false;
        }
    }
}
