package com.vivo.upgradelibrary.common.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.text.TextUtils;

import com.google.android.material.color.DynamicColors;
import com.vivo.upgradelibrary.LogHelper;
import com.vivo.upgradelibrary.common.ThemeChangedReceiver;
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
import com.vivo.upgradelibrary.moduleui.notification.NotificationImpl;
import com.vivo.upgradelibrary.moduleui.res.StringResourceMapper;
import com.vivo.upgradelibrary.upmode.appdialog.AppUpdateInfo;
import com.vivo.upgradelibrary.upmode.notifymode.NotifyDealer;

import java.lang.reflect.Method;
import java.math.BigDecimal;
import java.text.NumberFormat;
import java.util.HashMap;
import java.util.Locale;
import java.util.regex.Pattern;

public abstract class ExtendUtils2 {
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
