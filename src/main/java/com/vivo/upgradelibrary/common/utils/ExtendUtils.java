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

import com.vivo.upgradelibrary.common.bean.PushUpdateInfo;
import com.vivo.upgradelibrary.common.log.UpgradeLog;
import com.vivo.upgradelibrary.common.modulebridge.ModuleManagerHolder;
import com.vivo.upgradelibrary.common.modulebridge.PathManagerHolder;
import com.vivo.upgradelibrary.common.network.BaseRequest;
import com.vivo.upgradelibrary.common.upgrademode.UpgradeController;
import com.vivo.upgradelibrary.common.upgrademode.install.silenttiming.MyPackageInstallReceiver;
import com.vivo.upgradelibrary.upmode.appdialog.AppUpdateInfo;

import java.io.Closeable;
import java.io.File;
import java.io.RandomAccessFile;
import java.util.HashMap;
import java.util.regex.Pattern;

/**
 * The upgrade's helpers on the device, its permissions and its reports. The string, size and exit
 * helpers stand in ExtendUtils2, which this class joins.
 */
public abstract class ExtendUtils extends ExtendUtils2 {
    /**
     * Read once, when the class loads. Calling equals on the literal gives false when the property
     * is null.
     */
    public static final boolean IS_OVERSEA = "yes".equals(SystemPropertyHelper.getSystemProperty("ro.vivo.product.overseas"));
    /**
     * String.valueOf turns a null property into the text "null", never into a null reference.
     */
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
        // The FOREGROUND_SERVICE permission exists only from API 28 on.
        return Build.VERSION.SDK_INT < 28
                || context.checkSelfPermission(Manifest.permission.FOREGROUND_SERVICE) == PackageManager.PERMISSION_GRANTED;
    }

    public static boolean hasInstallPermission(Context context) {
        // Before API 26 there is no per-app install-source permission to check.
        return Build.VERSION.SDK_INT < 26 || context.getPackageManager().canRequestPackageInstalls();
    }

    public static boolean hasEnoughBattery(Context context) {
        // Registering a null receiver only returns the sticky battery intent. If there is none,
        // the battery counts as enough.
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
        // Level 59 on scale 200 gives 29 (the division truncates), which is below 30, so false. An
        // unknown level of -1 gives true.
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
        // With no answer, the name of mode -1 is given.
        return appUpdateInfo == null ? getModeName(-1) : getModeName(appUpdateInfo.level);
    }

    /** Patch format 4 needs the WTUP library in the app. */
    public static boolean isWtupSupported() {
        // Class.forName is used because the patch libraries are optional, and only their presence
        // at run time counts.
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
        // An empty name counts as absent without trying to load it.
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

    /** The server's silent-download network setting is honoured. */
    public static boolean supportSilentNetConfig = true;

    /** "2" when the answer offers a patch, "1" for the whole package. */
    public static String getUpgradeType(AppUpdateInfo appUpdateInfo) {
        // A non-null patchProperties alone makes the type "2", whatever the patch holds.
        return appUpdateInfo != null && appUpdateInfo.patchProperties != null ? "2" : "1";
    }

    /** The install type that the level-adjust report carries. */
    public static String getReportInfo(AppUpdateInfo appUpdateInfo) {
        return getUpgradeType(appUpdateInfo);
    }

    /** A check started by a push only upgrades silently; it never prompts. */
    public static boolean isSilentOnly() {
        Integer flags = BaseRequest.sFlagLocal.get();
        // Only bit 0x10 counts. Flags 0x13 give true, while 0x03 or no flags give false.
        return flags != null && (flags & 0x10) == 0x10;
    }

    /**
     * Overseas builds upgrade only where the server allows it for the country; otherwise the
     * answer is dropped.
     */
    public static boolean isOverseaRestricted(AppUpdateInfo appUpdateInfo) {
        // Applies only on overseas builds, and only when the server sends allowSiUpdate 0.
        return IS_OVERSEA && appUpdateInfo != null && appUpdateInfo.allowSiUpdate == 0;
    }

    public static boolean isSilentUpdateAllowed(AppUpdateInfo appUpdateInfo) {
        return isOverseaRestricted(appUpdateInfo);
    }

    /** Writing the package to shared storage needs the storage permission below Android 10. */
    public static boolean hasStoragePermission() {
        Context context = ModuleManagerHolder.manager.getContext();
        // A null context gives false. From API 29 on, no storage permission is checked.
        return context != null && (Build.VERSION.SDK_INT >= 29
                || context.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED);
    }

    /** Silent installs need the system's install permission. */
    public static boolean hasSilentInstallPermission(Context context) {
        // INSTALL_PACKAGES is granted only to system or privileged apps.
        return context != null && context.checkSelfPermission("android.permission.INSTALL_PACKAGES") == PackageManager.PERMISSION_GRANTED;
    }

    /** The install receiver is switched off once the installed package has been seen. */
    public static void disableInstallReceiver(Context context) {
        try {
            // DONT_KILL_APP keeps the app running. The disabled state persists until it is enabled
            // again.
            context.getPackageManager().setComponentEnabledSetting(
                    new android.content.ComponentName(context, MyPackageInstallReceiver.class),
                    PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
        } catch (Exception e) {
            UpgradeLog.error("ExtendUtils", "disableInstallReceiver " + e);
        }
    }

    /** Logs the server's answer of a check. */
    public static void handleUpdateInfo(AppUpdateInfo appUpdateInfo) {
        UpgradeLog.debug("ExtendUtils", "query result: " + appUpdateInfo);
    }

    /**
     * Keeps a light-upgrade push for the next check as an empty file whose name carries it:
     * type|package|version|installed version|network setting.
     */
    public static void createPushMsgFile(AppUpdateInfo appUpdateInfo) {
        PushUpdateInfo push = appUpdateInfo == null ? null : appUpdateInfo.mPushUpdateInfo;
        // Without a push or without a context, nothing is written.
        if (push == null || PathManagerHolder.pathManager.context == null) {
            return;
        }
        File dir = new File(PathManagerHolder.pathManager.context.getFilesDir() + "/Download/upgrade/" + "LightUpgradePush/");
        // The exists check comes first because mkdirs gives false for a folder that already
        // exists.
        if (!dir.exists() && !dir.mkdirs()) {
            return;
        }
        // Type 1, package p, versions 120 and 110, and setting 2 give the file "1|p|120|110|2".
        String name = push.type + "|" + push.packageName + "|" + push.versionCode + "|" + push.extraVersionCode
                + "|" + appUpdateInfo.silentUpgradeNetConfig;
        try {
            // A repeated push leaves the single existing file: createNewFile then gives false,
            // which is not an error.
            new File(dir, name).createNewFile();
        } catch (Exception e) {
            UpgradeLog.error("ExtendUtils", "createPushMsgFile " + e);
        }
    }

    /**
     * A padded download carries paddingSize extra bytes at its end; they are cut off here. Gives
     * the error text, or "" when the file is whole.
     */
    public static String truncatePaddingFile(File file, AppUpdateInfo appUpdateInfo) {
        long padding = appUpdateInfo == null ? 0 : appUpdateInfo.paddingSize;
        // A padding of 0, or a file shorter than the padding, is left as it is and gives "". A
        // padding of -5 gives "bad padding size -5".
        if (padding <= 0 || file.length() < padding) {
            return padding < 0 ? "bad padding size " + padding : "";
        }
        try (RandomAccessFile raf = new RandomAccessFile(file, "rw")) {
            // A 1000-byte file with padding 24 is cut to 976 bytes.
            raf.setLength(file.length() - padding);
            return "";
        } catch (Exception e) {
            return "truncate padding failed: " + e.getMessage();
        }
    }

    public static void reportEvent(String pkgName, String eventId, String vercode, String level, String installType,
                                   String originLevel, HashMap params) {
        ModuleManagerHolder.manager.getReportCallback().reportEvent(pkgName, eventId, vercode, level, installType, originLevel, params);
    }

    /** Reports a dialog event of the upgrade that the controller runs. */
    public static void reportAppUpdateEvent(String eventId, UpgradeController controller, HashMap params) {
        AppUpdateInfo info = controller == null ? null : controller.getAppupdateInfo();
        // With no controller or no answer, nothing is reported.
        if (info == null) {
            return;
        }
        reportEvent(info.getPkgName(), eventId, String.valueOf(info.vercode), String.valueOf(info.level),
                getUpgradeType(info), String.valueOf(info.originalLevel), params);
    }

    /** Reports the outcome of an app store guide call: its result, message and the store's version. */
    public static void reportDialogEventWithParams(String eventId, UpgradeController controller, boolean success,
                                                   String message, int appStoreVersion) {
        HashMap<String, String> params = new HashMap<>();
        // The result is "1" or "0". A null message is stored as null.
        params.put("result", success ? "1" : "0");
        params.put("message", message);
        params.put("appstore_version", String.valueOf(appStoreVersion));
        reportAppUpdateEvent(eventId, controller, params);
    }
}
