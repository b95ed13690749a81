/*
 * Decides whether the device's power state allows work and supplies device identifiers. powerCheck
 * combines, in order, a flag set through setSuperPowerSaveMode, the system or vendor power-save
 * state from checkLowPowerMode, and the battery percentage from getBatteryLevel compared with the
 * lower limit in WarnConfigManager. Identifiers come from the callback in the SDK config and are
 * never null. If WarnSdkManager has no context, the power checks fall back to false or -1 through
 * their catch blocks.
 */
package com.vivo.warnsdk.utils;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;
import android.os.PowerManager;
import android.provider.Settings;
import android.text.TextUtils;

import com.vivo.warnsdk.config.IWarnIdentifierCallback;
import com.vivo.warnsdk.config.WarnConfigManager;
import com.vivo.warnsdk.manager.WarnSdkConfig;
import com.vivo.warnsdk.manager.WarnSdkManager;

public class DeviceUtils {
    private static final String TAG = "DeviceUtils";
    /**
     * Set only through setSuperPowerSaveMode; false until then.
     */
    private static boolean isSuperPowerSaveMode;
    /**
     * Cached system service, fetched on the first checkLowPowerMode call.
     */
    private static PowerManager powerManager;

    public static boolean checkLowPowerMode() {
        boolean result = false;

        try {
            if (powerManager == null) {
                powerManager = (PowerManager) WarnSdkManager.getInstance().getContext().getSystemService(Context.POWER_SERVICE);
            }

            // The Settings value is only read when the system power saver is off or the service is
            // unavailable.
            if (powerManager != null && powerManager.isPowerSaveMode()) {
                result = true;
            } else {
                // vendor power-save setting: defaults to 1, 2 means power saving
                int type = Settings.System.getInt(WarnSdkManager.getInstance().getContext().getContentResolver(),
                        "power_save_type", 1);
                if (type == 2) {
                    result = true;
                }
            }
        } catch (Throwable th) {
            // Any failure, including a missing context, reports normal power.
            LogX.e(TAG, "check low power mode error: " + th);
            result = false;
        }

        return result;
    }

    public static int getBatteryLevel(Intent batteryIntent) {
        int batteryLevel = -1;
        try {
            Intent intent = batteryIntent;
            if (batteryIntent == null) {
                // Registering a null receiver for the sticky battery broadcast returns its last
                // intent without keeping a registration.
                Context appContext = new ContextWrapper(WarnSdkManager.getInstance().getContext().getApplicationContext());
                intent = appContext.registerReceiver(null,
                        new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
            }

            if (intent != null) {
                // Percentage from level and scale with integer division, e.g. level 45 of scale
                // 100 gives 45, and level 3 of scale 5 gives 60.
                batteryLevel = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1) * 100 /
                        intent.getIntExtra(BatteryManager.EXTRA_SCALE, -1);
            } else {
                LogX.e(TAG, "get current battery level failed, no intent.");
                batteryLevel = -1;
            }

        } catch (Exception e) {
            batteryLevel = -1;
            LogX.e(TAG, "get battery level error: ", e);
        }

        return batteryLevel;
    }

    /**
     * Null when no config has been set, in which case the identifiers below are "".
     */
    private static IWarnIdentifierCallback getIdentifierCallback() {
        WarnSdkConfig config = WarnSdkManager.getInstance().getConfig();
        if (config == null) {
            return null;
        }

        return config.getIdentifierCallback();
    }

    public static String getImei() {
        String imei = "";
        try {
            IWarnIdentifierCallback callback = getIdentifierCallback();
            if (callback != null) {
                imei = callback.getImei();
                // A null or empty value from the callback becomes "", so callers never see null;
                // getVaid follows the same pattern.
                if (TextUtils.isEmpty(imei)) {
                    imei = "";
                }
            }
        } catch (Exception e) {
            LogX.e(TAG, "get imei exception", e);
            imei = "";
        }

        return imei;
    }

    public static String getVaid() {
        String vaid = "";
        try {
            IWarnIdentifierCallback callback = getIdentifierCallback();
            if (callback != null) {
                vaid = callback.getVaid();
                if (TextUtils.isEmpty(vaid)) {
                    vaid = "";
                }
            }
        } catch (Exception e) {
            vaid = "";
            LogX.e(TAG, "this device get vaid exception", e);
        }

        return vaid;
    }

    public static boolean isSuperPowerSaveMode() {
        return isSuperPowerSaveMode;
    }

    public static boolean powerCheck() {
        return powerCheck(null);
    }

    /**
     * 超省电模式
     */
    public static void setSuperPowerSaveMode(boolean isSuperPowerSaveMode) {
        DeviceUtils.isSuperPowerSaveMode = isSuperPowerSaveMode;
    }

    public static boolean powerCheck(Intent batteryIntent) {
        // The stored flag is checked first; the battery is only queried when no power-save mode is
        // on.
        if (isSuperPowerSaveMode()) {
            return false;
        }

        if (checkLowPowerMode()) {
            return false;
        }

        int batLvl = getBatteryLevel(batteryIntent);
        // An unknown level (-1) does not block work. Otherwise the level must reach the limit,
        // e.g. with a limit of 20, a level of 19 fails and 20 passes.
        return batLvl < 0 || batLvl >= WarnConfigManager.getInstance().mBatteryLowerLimit;
    }
}
