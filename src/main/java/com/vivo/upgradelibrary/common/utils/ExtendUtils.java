package com.vivo.upgradelibrary.common.utils;

import android.Manifest;
import android.app.ActivityManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.text.TextUtils;

import com.google.android.material.color.DynamicColors;
import com.vivo.upgradelibrary.LogHelper;
import com.vivo.upgradelibrary.common.ThemeChangedReceiver;
import com.vivo.upgradelibrary.common.bean.PushUpdateInfo;
import com.vivo.upgradelibrary.common.bean.TimedCounter;
import com.vivo.upgradelibrary.common.interfaces.OnExitApplicationCallback;
import com.vivo.upgradelibrary.common.log.UpgradeLog;
import com.vivo.upgradelibrary.common.modulebridge.BridgeRegistryHolder;
import com.vivo.upgradelibrary.common.modulebridge.ModuleBridgeManager;
import com.vivo.upgradelibrary.common.modulebridge.ModuleManagerHolder;
import com.vivo.upgradelibrary.common.modulebridge.PathManagerHolder;
import com.vivo.upgradelibrary.common.modulebridge.bridge.ActivityBridge;
import com.vivo.upgradelibrary.common.modulebridge.bridge.DialogBridge;
import com.vivo.upgradelibrary.common.modulebridge.bridge.ModuleBridge;
import com.vivo.upgradelibrary.common.network.BaseRequest;
import com.vivo.upgradelibrary.common.upgrademode.UpgradeController;
import com.vivo.upgradelibrary.common.upgrademode.install.silenttiming.MyPackageInstallReceiver;
import com.vivo.upgradelibrary.moduleui.notification.NotificationImpl;
import com.vivo.upgradelibrary.moduleui.res.StringResourceMapper;
import com.vivo.upgradelibrary.upmode.appdialog.AppUpdateInfo;
import com.vivo.upgradelibrary.upmode.notifymode.NotifyDealer;

import java.io.Closeable;
import java.io.File;
import java.io.RandomAccessFile;
import java.lang.reflect.Method;
import java.math.BigDecimal;
import java.text.NumberFormat;
import java.util.HashMap;
import java.util.Locale;
import java.util.regex.Pattern;

/**
 * The upgrade's helpers on the device, its permissions and its reports, then its string, size and
 * exit helpers.
 */
public abstract class ExtendUtils {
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

    /** The server's silent-download network setting is honoured. */
    public static boolean supportSilentNetConfig = true;

    /** "2" when the answer offers a patch, "1" for the whole package. */
    public static String getUpgradeType(AppUpdateInfo appUpdateInfo) {
        return appUpdateInfo != null && appUpdateInfo.patchProperties != null ? "2" : "1";
    }

    /** The install type that the level-adjust report carries. */
    public static String getReportInfo(AppUpdateInfo appUpdateInfo) {
        return getUpgradeType(appUpdateInfo);
    }

    /** A check started by a push only upgrades silently; it never prompts. */
    public static boolean isSilentOnly() {
        Integer flags = BaseRequest.sFlagLocal.get();
        return flags != null && (flags & 0x10) == 0x10;
    }

    /**
     * Overseas builds upgrade only where the server allows it for the country; otherwise the
     * answer is dropped.
     */
    public static boolean isOverseaRestricted(AppUpdateInfo appUpdateInfo) {
        return IS_OVERSEA && appUpdateInfo != null && appUpdateInfo.allowSiUpdate == 0;
    }

    public static boolean isSilentUpdateAllowed(AppUpdateInfo appUpdateInfo) {
        return isOverseaRestricted(appUpdateInfo);
    }

    /** Writing the package to shared storage needs the storage permission below Android 10. */
    public static boolean hasStoragePermission() {
        Context context = ModuleManagerHolder.manager.getContext();
        return context != null && (Build.VERSION.SDK_INT >= 29
                || context.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED);
    }

    /** Silent installs need the system's install permission. */
    public static boolean hasSilentInstallPermission(Context context) {
        return context != null && context.checkSelfPermission("android.permission.INSTALL_PACKAGES") == PackageManager.PERMISSION_GRANTED;
    }

    /** The install receiver is switched off once the installed package has been seen. */
    public static void disableInstallReceiver(Context context) {
        try {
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
        if (push == null || PathManagerHolder.pathManager.context == null) {
            return;
        }
        File dir = new File(PathManagerHolder.pathManager.context.getFilesDir() + "/Download/upgrade/" + "LightUpgradePush/");
        if (!dir.exists() && !dir.mkdirs()) {
            return;
        }
        String name = push.type + "|" + push.packageName + "|" + push.versionCode + "|" + push.extraVersionCode
                + "|" + appUpdateInfo.silentUpgradeNetConfig;
        try {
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
        if (padding <= 0 || file.length() < padding) {
            return padding < 0 ? "bad padding size " + padding : "";
        }
        try (RandomAccessFile raf = new RandomAccessFile(file, "rw")) {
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
        params.put("result", success ? "1" : "0");
        params.put("message", message);
        params.put("appstore_version", String.valueOf(appStoreVersion));
        reportAppUpdateEvent(eventId, controller, params);
    }

    private static final int KILL_SIZE = 1024;
    private static final String TAG = "ExtendUtils";
    public static final int ZERO_VALUE = 0;

    public static void injectNotificationChannel2(Context context) {
        UpgradeLog.debug(TAG, "injectNotificationChannel(Context context)  start");
        // Receives locale changes; flag 2 is passed as the registerReceiver flags argument.
        context.registerReceiver(new ThemeChangedReceiver(), new IntentFilter("android.intent.action.LOCALE_CHANGED"), 2);

        ModuleBridge moduleBridge = BridgeRegistryHolder.registry.fileBridge;
        if (moduleBridge != null) {
            // Assumes the module bridge is a NotificationImpl; any other type throws
            // ClassCastException.
            NotifyDealer notifyDealer = ((NotificationImpl) moduleBridge).dealer;
            if (notifyDealer != null) {
                notifyDealer.createNotificationChannel(context);
            }
        }
    }

    static {
        // IPv4 address pattern; compiled but not kept
        Pattern.compile("^((2(5[0-5]|[0-4]\\d))|[0-1]?\\d{1,2})(\\.((2(5[0-5]|[0-4]\\d))|[0-1]?\\d{1,2})){3}$");
        // Only logs; the region values read here are not stored.
        UpgradeLog.debug(TAG, "isOverSea : " + "yes".equals(SystemPropertyHelper.getSystemProperty("ro.vivo.product.overseas")));
        String regionCode = SystemPropertyHelper.getSystemProperty("ro.product.country.region");
        if (TextUtils.isEmpty(regionCode)) {
            regionCode = SystemPropertyHelper.getSystemProperty("ro.product.customize.bbk");
        }
        UpgradeLog.debug(TAG, "countryCode : " + regionCode);
    }

    /**
     * Short size text; the unit is 1000 on OS 4.5 or later, else 1024.
     */
    public static String formatFileSizeShort(long j) {
        float unit = VivoRomUtils.getOsVersion() >= 4.5f ? 1000.0f : 1024.0f;
        // Zero or negative sizes show as "0" with the same resource as small sizes.
        if (j <= 0) {
            return formatNumber(0.0f, 0, 83);
        }
        if (j < KILL_SIZE) {
            return formatNumber(((float) j) / unit, 2, 83);
        }
        // Below 2^20 bytes the value is shown in the first unit, e.g. 2048 bytes with unit 1024
        // gives 2.00.
        if ((j >> 20) == 0) {
            return formatNumber(((float) j) / unit, 2, 83);
        }
        // Below 2^30 bytes divide by unit squared; thresholds stay binary even when unit is 1000.
        if ((j >> 30) == 0) {
            return formatNumber(((float) j) / (unit * unit), 2, 84);
        }
        return formatNumber(((float) j) / (unit * unit * unit), 2, 85);
    }

    /**
     * Reads the stored "time|count" pair; a missing, malformed or non-two-part value leaves the
     * fresh counter with the current time.
     */
    public static TimedCounter getDialogShowTimes() {
        UpgradeLog.debug(TAG, "getDialogShowTimes");
        TimedCounter showTime = new TimedCounter(System.currentTimeMillis());
        try {
            String s = Settings.Global.getString(ModuleManagerHolder.manager.getContext().getContentResolver(), "vivo.upgrade.sdk.dialog.showtimes");
            if (!TextUtils.isEmpty(s)) {
                String[] split = s.split("\\|");
                if (split.length == 2) {
                    // A non-numeric part throws and is logged; fields set before the failure are
                    // kept.
                    showTime.time = Long.parseLong(split[0]);
                    showTime.count = Integer.parseInt(split[1]);
                }
            }
            UpgradeLog.debug(TAG, "getDialogShowTimes showtimes from setting:" + showTime.toString());
        } catch (Exception e) {
            UpgradeLog.errorWithThrowable(TAG, "", e);
        }
        return showTime;
    }

    /**
     * Only oversea builds can use dynamic colors, and only when the class loads.
     */
    public static boolean isDynamicColorAvailable() {
        if (!ExtendUtils.IS_OVERSEA) {
            return false;
        }
        try {
            Class.forName(DynamicColors.class.getName());
            return true;
        } catch (Throwable ignore) {
            return false;
        }
    }

    /**
     * In power save mode maps the level to 1 or -1 for some modes; otherwise the original level is
     * returned.
     */
    public static int handleLowMode(AppUpdateInfo appUpdateInfo) {
        int level = appUpdateInfo.level;
        int vercode = appUpdateInfo.vercode;
        String reportNerLevel = String.valueOf(appUpdateInfo.originalLevel);
        ModuleBridgeManager manager = ModuleManagerHolder.manager;
        if (SystemUtils2.isPowerSaveMode(manager.getContext())) {
            if (level == 7) {
                ExtendUtils.reportEvent(appUpdateInfo.getPkgName(), "00019|165", String.valueOf(vercode), String.valueOf(level), "", reportNerLevel, null);
                UpgradeLog.info(TAG, "low mode exit_upgrade");
                return 1;
            } else if (level == 2) {
                ExtendUtils.reportEvent(appUpdateInfo.getPkgName(), "00018|165", String.valueOf(vercode), String.valueOf(level), "", reportNerLevel, null);
                UpgradeLog.info(TAG, "low mode notify_upgrade");
                return 1;
            } else if (level == 8) {
                ExtendUtils.reportEvent(appUpdateInfo.getPkgName(), "00020|165", String.valueOf(vercode), String.valueOf(level), "", reportNerLevel, null);
                UpgradeLog.info(TAG, "low mode silent_upgrade");
                return -1;
            } else if (level == 10) {
                AppUpdateInfo.SilentInstallConfig silentInstallConfig = appUpdateInfo.sic;
                // Light silent upgrade is downgraded when there is no config or its condition
                // holds; otherwise falls through to return the level.
                if (silentInstallConfig == null || silentInstallConfig.condition) {
                    ExtendUtils.reportEvent(appUpdateInfo.getPkgName(), "00020|165", String.valueOf(vercode), String.valueOf(level), "", reportNerLevel, null);
                    UpgradeLog.info(TAG, "low mode light_silent_upgrade");
                    appUpdateInfo.silentDownUpgradeReason = 2;
                    if (manager.getReportCallback() != null) {
                        HashMap<String, String> reportMap = new HashMap<>();
                        reportMap.put("d_param1", String.valueOf(1));
                        // Always true here since this branch is reached only for level 10.
                        if (appUpdateInfo.level == 10) {
                            manager.getReportCallback().reportEvent(appUpdateInfo.getPkgName(), "00028|165", String.valueOf(appUpdateInfo.vercode), String.valueOf(appUpdateInfo.level), ExtendUtils.getUpgradeType(appUpdateInfo), String.valueOf(appUpdateInfo.originalLevel), reportMap);
                        } else {
                            manager.getReportCallback().reportEvent(appUpdateInfo.getPkgName(), "00028|165", String.valueOf(appUpdateInfo.vercode), String.valueOf(appUpdateInfo.level), ExtendUtils.getUpgradeType(appUpdateInfo), String.valueOf(appUpdateInfo.originalLevel), reportMap);
                        }
                    }
                    // Returns -1 when the push flag is set, else 1.
                    return ExtendUtils.isSilentOnly() ? -1 : 1;
                }
            }
        }
        return level;
    }

    /**
     * Zero or negative input returns the literal "size_error" instead of a resource string.
     */
    public static String formatFileSize(long j) {
        float unit = VivoRomUtils.getOsVersion() >= 4.5f ? 1000.0f : 1024.0f;
        if (j <= 0) {
            return "size_error";
        }
        if (j < KILL_SIZE) {
            // Under 1024 bytes the raw byte count is shown with no decimals.
            return formatNumber(j, 0, 86);
        }
        if ((j >> 20) == 0) {
            return formatNumber(((float) j) / unit, 1, 87);
        }
        if ((j >> 30) == 0) {
            return formatNumber(((float) j) / (unit * unit), 1, 88);
        }
        return formatNumber(((float) j) / (unit * unit * unit), 2, 89);
    }

    /**
     * Rounds half up to scale digits, then formats with the default locale, e.g. 1.25 with scale 1
     * gives 1.3.
     */
    public static String formatNumber(float number, int scale, int resID) {
        return getFormattedResString(resID, NumberFormat.getInstance(Locale.getDefault()).format(
                new BigDecimal(number).setScale(scale, BigDecimal.ROUND_HALF_UP).doubleValue()));
    }

    /**
     * An empty prefix deletes nothing; the suffixes array must not be null.
     */
    public static void deleteFilesWithSuffixes(String prefix, String[] suffixes) {
        if (!TextUtils.isEmpty(prefix)) {
            for (String suffix : suffixes) {
                PathManagerHolder.pathManager.deleteFile(prefix + suffix);
            }
        }
    }

    /**
     * Maps the logical id through the string mapper; any failure yields "".
     */
    public static String getResString(int resId) {
        String str;
        try {
            ModuleBridgeManager manager = ModuleManagerHolder.manager;
            StringResourceMapper mapper = (StringResourceMapper) BridgeRegistryHolder.registry.installBridge;
            str = manager.getContext().getString(mapper.getStringResId(resId));
        } catch (Exception e) {
            LogHelper.logWithException("Exception:", e, TAG, e);
            str = "";
        }
        return str;
    }

    /**
     * Same as getResString but formats value into the string.
     */
    public static String getFormattedResString(int resID, Object value) {
        String str;
        try {
            ModuleBridgeManager manager = ModuleManagerHolder.manager;
            StringResourceMapper mapper = (StringResourceMapper) BridgeRegistryHolder.registry.installBridge;
            str = manager.getContext().getString(mapper.getStringResId(resID), value);
        } catch (Exception e) {
            LogHelper.logWithException("Exception:", e, TAG, e);
            str = "";
        }
        return str;
    }

    public static void clearShowTimes() {
        UpgradeLog.debug(TAG, "clearShowTimes");
        try {
            Context context = ModuleManagerHolder.manager.getContext();
            long time = System.currentTimeMillis();
            // Resets the counter to zero and its time to now.
            Settings.Global.putString(context.getContentResolver(), "vivo.upgrade.sdk.dialog.showtimes", time + "|0");
        } catch (Exception e) {
            UpgradeLog.error(TAG, "Exception:" + e);
        }

    }

    /**
     * Delayed exit wins over the thread check; otherwise exit runs on the main thread, directly if
     * already there.
     */
    public static void exitApp(boolean quitByInstall, OnExitApplicationCallback callback) {
        UpgradeLog.debug(TAG, "exitApp and is quitByInstall " + quitByInstall);
        if (SystemUtils2.delayExitApp) {
            new Handler(Looper.getMainLooper()).postDelayed(new DelayedExitTask(quitByInstall, callback), 100L);
        } else if (Looper.myLooper() == Looper.getMainLooper()) {
            forceExitApp(quitByInstall, callback);
        } else {
            new Handler(Looper.getMainLooper()).post(new MainThreadExitTask(quitByInstall, callback));
        }
    }

    public static void forceExitApp(boolean quitByInstall, OnExitApplicationCallback callback) {
        // The dialog is dismissed before the callback so the callback sees no dialog open.
        DialogBridge dialogBridge = BridgeRegistryHolder.registry.getDownloadBridge();
        if (dialogBridge != null) {
            dialogBridge.dismissDialog();
        }

        if (callback != null) {
            callback.onExitApplication();
            UpgradeLog.debug(TAG, "callback from upgrade:mExitApplicationCallback called");
        }

        // When quitting for install the process is left running; only otherwise is the package
        // force-stopped.
        if (quitByInstall) {
            UpgradeLog.debug(TAG, "quit kill process");
        } else {
            try {
                Context context = ModuleManagerHolder.manager.getContext();
                if (context == null) {
                    return;
                }

                // forceStopPackage is hidden, so it is called by reflection and failures are
                // ignored.
                ActivityManager am = (ActivityManager) context.getSystemService("activity");
                Class<?> mam = Class.forName("android.app.ActivityManager");
                Method method = mam.getMethod("forceStopPackage", String.class);
                method.invoke(am, context.getPackageName());
            } catch (Exception ignore) {

            }
        }
    }

    public static boolean canUpdate(AppUpdateInfo appUpdateInfo) {
        if (appUpdateInfo == null) {
            return false;
        }
        ActivityBridge activityBridge = ModuleManagerHolder.manager.getActivityListener();
        // Requires foreground, or no activity listener, and on oversea builds a nonzero
        // allowSiUpdate.
        return (activityBridge == null || activityBridge.isForeground()) && (!ExtendUtils.IS_OVERSEA || appUpdateInfo.allowSiUpdate != 0);
    }

    public static void setDialogShowTimes() {
        UpgradeLog.debug(TAG, "setDialogShowTimes");
        try {
            Context context = ModuleManagerHolder.manager.getContext();
            // Read-increment-write is not atomic; concurrent callers can lose a count.
            TimedCounter counter = getDialogShowTimes();
            counter.count++;
            Settings.Global.putString(context.getContentResolver(), "vivo.upgrade.sdk.dialog.showtimes", counter.toString());
            UpgradeLog.debug(TAG, "set showtimes to setting:" + counter.toString());
        } catch (Exception e) {
            UpgradeLog.error(TAG, "Exception:" + e);
        }
    }

    /**
     * Levels 4, 9 and anything unlisted return "NOT_HANDLE".
     */
    public static String getModeName(int level) {
        String modeName = "NOT_HANDLE";
        if (1 == level) {
            modeName = "NORMAL_MODE";
        } else if (2 == level) {
            modeName = "WIFI_SLIENTDOWLOAD_NOTIFYSETUP_MODE";
        } else if (3 == level) {
            modeName = "FORCE_MODE";
        } else if (5 == level) {
            modeName = "HAND_MODE";
        } else if (6 == level) {
            modeName = "WIFI_FORCE_MODE";
        } else if (7 == level) {
            modeName = "WIFI_SLIENTDOWLOAD_EXITSETUP_MODE";
        } else if (8 == level) {
            modeName = "SLIENT_DOWLOAD_SLIENT_INSTALL";
        } else if (10 == level) {
            modeName = "LEVEL_LIGHT_SILENT_UPGRADE";
        }
        return modeName;
    }
}
