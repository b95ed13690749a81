/*
 * Reads device facts through reflection on android.os.SystemProperties, through Settings, and from
 * package and accessibility state, caching several of them in static fields. getSystemProperty is
 * the shared reader that falls back to a default. getDeviceType, getBuildNumber and
 * getSupportedAbis fill their field on first success and reuse it afterwards. talkBackEnabled
 * changes only when updateTalkBackState is called. Class initialization sets isMtk from the
 * product solution property, and several methods depend on VivoRomUtils checks.
 */
package com.vivo.upgradelibrary.common.utils;

import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.PowerManager;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.accessibility.AccessibilityManager;

import com.vivo.upgradelibrary.LogHelper;
import com.vivo.upgradelibrary.common.log.UpgradeLog;
import com.vivo.upgradelibrary.common.modulebridge.ModuleManagerHolder;

import java.lang.reflect.Method;
import java.util.Arrays;

public abstract class SystemUtils2 {
    /**
     * True only when the solution property equals "MTK" exactly; an empty or missing property
     * gives false.
     */
    public static final boolean isMtk;
    /**
     * Set to false in the static block and never changed in this class.
     */
    public static final boolean isMulSimCard;
    public static String supportedAbis;
    public static String deviceType;
    public static String buildNumber;
    /**
     * Written only by updateTalkBackState, so it reads false until that method has found the
     * service enabled.
     */
    public static boolean talkBackEnabled;
    /** The exit after an install waits 100 ms for the dialog to close; off by default. */
    public static boolean delayExitApp;

    static {
        getSystemProperty("ro.vivo.op.entry", "no").contains("CTCC");
        ModuleManagerHolder.manager.getStringBridge();
        String vivoSolution = getSystemProperty("ro.vivo.product.solution", "");
        "QCOM".equals(vivoSolution);
        isMtk = "MTK".equals(vivoSolution);
        isMulSimCard = false;
        UpgradeLog.debug("SystemUtils", "isMtk " + isMtk + " isMulSimCard " + isMulSimCard);
    }

    /**
     * Invokes SystemProperties.get(key) by reflection; a reflection failure, a null result or an
     * empty string all return defValue, so a missing property with default "no" yields "no".
     */
    public static String getSystemProperty(String key, String defValue) {
        String value;
        try {
            Class c = Class.forName("android.os.SystemProperties");
            Method get = c.getMethod("get", new Class[]{String.class});
            value = (String)get.invoke((Object)null, new Object[]{key});
        } catch (Exception e) {
            value = defValue;
            LogHelper.logWithException("Exception:", e, "SystemUtils", e);
        }

        return value != null && value.length() != 0 ? value : defValue;
    }

    /**
     * Returns true only when the setting reads exactly 1; a missing setting or a read error leaves
     * -2, which gives false.
     */
    public static boolean isNightMode(Context context) {
        int nightMode = -2;
        ContentResolver resolver = context.getContentResolver();
        if (resolver != null && !TextUtils.isEmpty("vivo_nightmode_used")) {
            try {
                nightMode = Settings.System.getInt(resolver, "vivo_nightmode_used", -2);
            } catch (Exception e) {
                LogHelper.logWithException("Exception:", e, "SystemSettingUtils", e);
            }
        }

        UpgradeLog.debug("SystemUtils", "nightMode is " + nightMode);
        return nightMode == 1;
    }
    public static String getManufacturer() {
        return Build.MANUFACTURER == null ? "" : android.os.Build.MANUFACTURER;
    }

    /**
     * Compares the app uid modulo 10000 with 1000: uid 1000 gives true and uid 10123 gives 123, so
     * false. A failed package lookup returns false.
     */
    public static boolean isSystemUid(Context context) {
        if (context == null) {
            return false;
        } else {
            PackageManager pm = context.getPackageManager();
            long uid = 0L;

            try {
                uid = (long)(pm.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).uid % 10000);
            } catch (Exception e) {
                UpgradeLog.error("SystemUtils", "getuid : Exception:" + e);
                return false;
            }

            return uid == 1000L;
        }
    }

    /**
     * Tries the internet-name property, then the market-name property, then Build.MODEL. A
     * property value gets the literal prefix unless it already contains it, ignoring case;
     * Build.MODEL is returned as it is.
     */
    public static String getPhoneModelName() {
        String modelName = getSystemProperty("ro.vivo.internet.name", "unknown");
        if (TextUtils.isEmpty(modelName) || "unknown".equals(modelName)) {
            modelName = getSystemProperty("ro.vivo.market.name", "unknown");
            if (!"unknown".equals(modelName) && !TextUtils.isEmpty(modelName)) {
                if (!modelName.toLowerCase().contains("vivo")) {
                    modelName = "vivo " + modelName;
                }
            } else {
                modelName = Build.MODEL;
            }
        } else if (!modelName.toLowerCase().contains("vivo")) {
            modelName = "vivo " + modelName;
        }

        return modelName;
    }

    /**
     * Sets talkBackEnabled true only when the OS check passes, touch exploration is on, and the
     * colon-separated enabled_accessibility_services list contains exactly the component built
     * below. A null context, an empty list, no match or any exception leaves it false.
     */
    public static void updateTalkBackState(Context context) {
        try {
            if (context == null) {
                talkBackEnabled = false;
                return;
            }

            if (!VivoRomUtils.isFuntouchOs13()) {
                talkBackEnabled = false;
                UpgradeLog.debug("SystemUtils", "is not os2.0");
                return;
            }

            AccessibilityManager am = (AccessibilityManager)context.getSystemService("accessibility");
            if (!am.isTouchExplorationEnabled()) {
                talkBackEnabled = false;
                UpgradeLog.debug("SystemUtils", "isTouchExplorationEnabled false");
                return;
            }

            String enabledServicesSetting = Settings.Secure.getString(context.getContentResolver(), "enabled_accessibility_services");
            if (TextUtils.isEmpty(enabledServicesSetting)) {
                UpgradeLog.debug("SystemUtils", "enabledServicesSetting empty");
                talkBackEnabled = false;
                return;
            }

            // Splits on ':' so that "a/.A:b/.B" yields two entries; an entry that cannot be
            // unflattened gives null and is skipped.
            TextUtils.SimpleStringSplitter stringColonSplitter = new TextUtils.SimpleStringSplitter(':');
            stringColonSplitter.setString(enabledServicesSetting);
            ComponentName talkBackComponentName = new ComponentName("com.google.android.marvin.talkback", "com.google.android.marvin.talkback.TalkBackService");

            while(stringColonSplitter.hasNext()) {
                String componentNameString = stringColonSplitter.next();
                ComponentName enabledService = ComponentName.unflattenFromString(componentNameString);
                if (enabledService != null && enabledService.compareTo(talkBackComponentName) == 0) {
                    UpgradeLog.debug("SystemUtils", "updateTalkBackState true");
                    talkBackEnabled = true;
                    return;
                }
            }
        } catch (Exception e) {
            UpgradeLog.debug("SystemUtils", "updateTalkBackState " + e.getMessage());
        }

        UpgradeLog.debug("SystemUtils", "updateTalkBackState false");
        talkBackEnabled = false;
    }

    /**
     * When isVos2 is false, reads the power_save_type setting, where 2 means power saving and a
     * missing value defaults to 1 (off). Otherwise it asks PowerManager, returning false if the
     * service is absent.
     */
    public static boolean isPowerSaveMode(Context context) {
        if (context == null) {
            return false;
        } else if (!VivoRomUtils.isVos2()) {
            try {
                int dataMode = Settings.System.getInt(context.getContentResolver(), "power_save_type", 1);
                return dataMode == 2;
            } catch (Exception e) {
                UpgradeLog.error("SystemUtils", "checkLowPowerMode : Exception:" + e);
                return false;
            }
        } else {
            PowerManager pm = (PowerManager)context.getSystemService("power");
            if (pm != null) {
                return pm.isPowerSaveMode();
            } else {
                return false;
            }
        }
    }

    /**
     * Cached once non-empty. A reflection failure or an empty result falls back to "phone", which
     * is then cached as well.
     */
    public static String getDeviceType() {
        if (!TextUtils.isEmpty(deviceType)) {
            return deviceType;
        } else {
            try {
                Class ftDeviceInfo = Class.forName("android.util.FtDeviceInfo");
                Method getDeviceType = ftDeviceInfo.getDeclaredMethod("getDeviceType");
                getDeviceType.setAccessible(true);
                deviceType = (String)getDeviceType.invoke((Object)null);
            } catch (Exception e) {
                UpgradeLog.debug("SystemUtils", "getDeviceType is not rom ");
            }

            if (TextUtils.isEmpty(deviceType)) {
                deviceType = "phone";
            }

            return deviceType;
        }
    }

    /**
     * Computed on the first call and cached when a value is found; if an exception occurs first,
     * buildNumber stays null and the next call tries again. The net-entry branch and the op-entry
     * branches read a version property that defaults to Build.DISPLAY. Otherwise the customize
     * property inserts a tag after the first underscore of the bbk version, so "X_1.2" with
     * "CN-DX" becomes "X-DX_1.2".
     */
    public static String getBuildNumber() {
        if (TextUtils.isEmpty(buildNumber)) {
            try {
                Class modelClass = Class.forName("android.os.SystemProperties");
                // value unused; the read makes sure VivoRomUtils is initialized
                boolean romVersionAtLeastThree = VivoRomUtils.romVersionAtLeastThree;
                Method setMethod = modelClass.getDeclaredMethod("get", new Class[]{String.class, String.class});
                setMethod.setAccessible(true);
                if ("yes".equals((String)setMethod.invoke((Object)null, new Object[]{"ro.vivo.net.entry", "no"}))) {
                    buildNumber = (String)setMethod.invoke((Object)null, new Object[]{"ro.build.netaccess.version", Build.DISPLAY});
                } else {
                    String opEntryCmcc = (String)setMethod.invoke((Object)null, new Object[]{"ro.vivo.op.entry", "no"});
                    if (!TextUtils.isEmpty(opEntryCmcc) && opEntryCmcc.contains("CMCC_RW")) {
                        buildNumber = (String)setMethod.invoke((Object)null, new Object[]{"ro.vivo.op.entry.version", Build.DISPLAY});
                    } else if ("CMCC".equals(opEntryCmcc)) {
                        buildNumber = (String)setMethod.invoke((Object)null, new Object[]{"ro.vivo.op.entry.version", Build.DISPLAY});
                    } else {
                        String bbkVersion = (String)setMethod.invoke((Object)null, new Object[]{"ro.build.version.bbk", Build.DISPLAY});
                        String customize = (String)setMethod.invoke((Object)null, new Object[]{"ro.product.customize.bbk", "N"});
                        // Tags are inserted only when the version contains an underscore, and an
                        // unmatched customize value leaves it unchanged. Under "CN-YD", model
                        // PD1421 replaces "PD1421D" with "PD1421L" instead of inserting a tag.
                        if (bbkVersion.indexOf("_") >= 0) {
                            if ("CN-YD".equals(customize)) {
                                String model = (String)setMethod.invoke((Object)null, new Object[]{"ro.vivo.product.model", "unknown"});
                                if ("PD1421".equals(model)) {
                                    bbkVersion = bbkVersion.replaceFirst("PD1421D", "PD1421L");
                                } else {
                                    bbkVersion = bbkVersion.replaceFirst("_", "-YD_");
                                }
                            } else if ("CN-DX".equals(customize)) {
                                bbkVersion = bbkVersion.replaceFirst("_", "-DX_");
                            } else if ("CN-YD-A".equals(customize)) {
                                bbkVersion = bbkVersion.replaceFirst("_", "-YD-A_");
                            } else if ("CN-YD-B".equals(customize)) {
                                bbkVersion = bbkVersion.replaceFirst("_", "-YD-B_");
                            }
                        }
                        buildNumber = bbkVersion;
                    }
                }
            } catch (Exception e) {
                UpgradeLog.error("SystemUtils", "getBuildNumber error ");
            }
        }
        return buildNumber;
    }

    /**
     * Uses the Arrays.toString format, for example "[arm64-v8a, armeabi-v7a]", and caches it after
     * the first call.
     */
    public static String getSupportedAbis() {
        if (TextUtils.isEmpty(supportedAbis)) {
            supportedAbis = Arrays.toString(Build.SUPPORTED_ABIS);
        }
        return supportedAbis;
    }


}
