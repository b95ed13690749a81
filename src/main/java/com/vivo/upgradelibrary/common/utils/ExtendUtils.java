package com.vivo.upgradelibrary.common.utils;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.BatteryManager;
import android.os.Build;
import android.text.TextUtils;

import com.vivo.upgradelibrary.upmode.appdialog.AppUpdateInfo;

import java.io.Closeable;
import java.util.regex.Pattern;

/**
 * The upgrade's helpers on the device, its permissions and its reports. The string, size and exit
 * helpers stand in ExtendUtils2, which this class joins.
 */
public abstract class ExtendUtils extends ExtendUtils2 {
    public static final boolean IS_OVERSEA = "yes".equals(SystemPropertyHelper.getSystemProperty("ro.vivo.product.overseas"));
    public static final String COUNTRY_CODE = String.valueOf(SystemPropertyHelper.getSystemProperty("ro.product.country.region"));
    public static final Pattern IP_PATTERN = Pattern.compile("^((25[0-5]|2[0-4]\\d|1?\\d?\\d)\\.){3}(25[0-5]|2[0-4]\\d|1?\\d?\\d)$");
    /** Below this battery percentage, not charging, a silent upgrade waits. */
    private static final int LOW_BATTERY = 30;

    public static void startActivitySafely(Context context, Intent intent) {
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException | SecurityException e) {
            android.util.Log.w("ExtendUtils", "startActivity failed: " + intent, e);
        }
    }

    /** Whether the download may run as a foreground service (always, below Android 9). */
    public static boolean hasForegroundServicePermission(Context context) {
        return Build.VERSION.SDK_INT < 28
                || context.checkSelfPermission(Manifest.permission.FOREGROUND_SERVICE) == PackageManager.PERMISSION_GRANTED;
    }

    public static boolean hasInstallPermission(Context context) {
        return Build.VERSION.SDK_INT < 26 || context.getPackageManager().canRequestPackageInstalls();
    }

    public static boolean hasEnoughBattery(Context context) {
        Intent battery = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        if (battery == null) {
            return true;
        }
        int status = battery.getIntExtra(BatteryManager.EXTRA_STATUS, -1);
        if (status == BatteryManager.BATTERY_STATUS_CHARGING || status == BatteryManager.BATTERY_STATUS_FULL) {
            return true;
        }
        int level = battery.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
        int scale = battery.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
        return level < 0 || level * 100 / scale >= LOW_BATTERY;
    }

    public static void closeQuietly(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (Exception e) {
            // nothing to do
        }
    }

    /** The name of the upgrade's mode, as the logs and reports give it. */
    public static String getLevelDescription(AppUpdateInfo appUpdateInfo) {
        return appUpdateInfo == null ? getModeName(-1) : getModeName(appUpdateInfo.level);
    }

    /** Patch format 4 needs the WTUP library in the app. */
    public static boolean isWtupSupported() {
        return isClassPresent("com.vivo.appupgrade.wtup.WTUP");
    }

    /** Patch format 3 needs the sfpatcher library in the app. */
    public static boolean isSfpatcherAvailable() {
        return isClassPresent("com.github.sisong.sfpatcher");
    }

    /** Patch format 2 needs the patcher SDK in the app. */
    public static boolean isPatchSdkAvailable() {
        return isClassPresent("com.vivo.patcher.v2.PatcherV2");
    }

    private static boolean isClassPresent(String name) {
        if (TextUtils.isEmpty(name)) {
            return false;
        }
        try {
            Class.forName(name);
            return true;
        } catch (Throwable e) {
            return false;
        }
    }
}
