/*
 * Reads device facts: Android ID, OS name and version, ROM version, product model, and flags for
 * uninstall and reinstall support. OS and ROM queries try the FtBuild class by reflection first
 * and fall back to system properties. Each result is cached in a static field once valid, while a
 * failed lookup leaves the sentinel in place and is retried on the next call.
 */
package com.vivo.wallet.base.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;

import com.vivo.ic.BaseLib;

import java.lang.reflect.Method;

@SuppressLint({"SecDev_Quality_DR_34", "NoTryException"})
public class RomUtils {
    // osName is cached once non-empty; osVersion and romVersion hold -1 until a positive value is
    // found.
    private static String osName;
    private static float osVersion = -1;
    // Null means not yet computed; once set, true or false is kept for the life of the process.
    private static Boolean uninstallable;
    private static Boolean systemReinstallable;
    private static float romVersion = -1;

    public static String getAndroidId(Context context) {
        // A null context and a failed lookup, which is logged, both give an empty string.
        if (context == null) {
            return "";
        }

        String AndroidId = "";
        try {
            AndroidId = Settings.System.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        } catch (Exception e) {
            AppLog.e("RomUtils", "getAndroidId error:", e);
        }

        return AndroidId;
    }

    public static Method getAccessibleMethod(Class<?> clazz, String methodName, Class<?>... parameterTypes)
            throws NoSuchMethodException {
        // Finds only methods declared by this exact class, public or not, and no inherited ones; a
        // missing one throws NoSuchMethodException to the caller.
        Method method = clazz.getDeclaredMethod(methodName, parameterTypes);
        method.setAccessible(true);
        return method;
    }

    public static boolean isFuntouchOs13() {
        // Uses >=, so on version 15 isFuntouchOs13 through isFuntouchOs15 return true and
        // isFuntouchOs16 returns false.
        return getOsVersion() >= 13f && "Funtouch".equals(getOsName());
    }

    public static boolean isFuntouchOs14() {
        return getOsVersion() >= 14f && "Funtouch".equals(getOsName());
    }

    public static boolean isFuntouchOs15() {
        return getOsVersion() >= 15f && "Funtouch".equals(getOsName());
    }

    public static boolean isFuntouchOs16() {
        return getOsVersion() >= 16f && "Funtouch".equals(getOsName());
    }

    private static String getOsName() {
        if (!TextUtils.isEmpty(osName)) {
            return osName;
        }
        // isFtBuildSupported always returns true, so FtBuild is tried first on every uncached
        // call.
        if (isFtBuildSupported()) {
            try {
                Class clazz = Class.forName("android.os.FtBuild");
                Method getOsNameMethod = clazz.getMethod("getOsName");
                osName = (String) getOsNameMethod.invoke(null);
            } catch (Exception e) {
                AppLog.i("RomUtils", "getOsVersion error :" + e);
            }
        }

        // If FtBuild gave no name and the property read fails too, null is returned and the lookup
        // repeats on the next call.
        if (TextUtils.isEmpty(osName)) {
            osName = getOsNameBelowAndroidQ();
        }
        return osName;
    }

    private static boolean isFtBuildSupported() {
        return true;
    }

    private static String getOsNameBelowAndroidQ() {
        try {
            Class c = Class.forName("android.os.SystemProperties");
            Method get = getAccessibleMethod(c, "get", new Class[]{String.class, String.class});
            return (String) get.invoke(null, new Object[]{"ro.vivo.os.name", ""});
        } catch (Exception e) {
            AppLog.i("RomUtils", "getOsVersionBelowArdQ error :" + e);
        }
        return null;
    }

    public static float getOsVersion() {
        if (osVersion > 0) {
            return osVersion;
        }
        if (isFtBuildSupported()) {
            try {
                Class clazz = Class.forName("android.os.FtBuild");
                Method getOsVersionMethod = clazz.getMethod("getOsVersion");
                // FtBuild gives the version as text, so "13.0" parses to 13.0f; a non-numeric
                // value throws and is caught.
                osVersion = Float.parseFloat((String)getOsVersionMethod.invoke(null));
            } catch (Exception e) {
                AppLog.i("RomUtils", "getOsVersion error :" + e);
            }
        }
        // A parsed 0 is neither cached nor replaced by the fallback, so 0 is returned and both
        // lookups rerun on the next call.
        if (osVersion < 0) {
            osVersion = getRomVersionProperty();
        }
        return osVersion;
    }

    private static float getRomVersionProperty() {
        try {
            String systemProperties = "android.os.SystemProperties";
            Class c = Class.forName(systemProperties);
            Method get = getAccessibleMethod(c, "get", new Class[]{String.class, String.class});
            String value = (String) get.invoke(null, new Object[]{"ro.vivo.rom.version", "@><@"});
            // Parses the text after the first four characters, so "rom_3.5" gives 3.5f; anything
            // unparsable throws, is caught, and yields -1.
            return Float.parseFloat(value.substring(4));
        } catch (Exception e) {
            AppLog.i("RomUtils", "getOsVersionBelowArdQ error :" + e);
        }
        return -1.0f;
    }

    public static float getRomVersion() {
        if (romVersion > 0) {
            return romVersion;
        }
        try {
            Class clazz = Class.forName("android.os.FtBuild");
            Method getRomVersionMethod = clazz.getDeclaredMethod("getRomVersion");
            AppLog.d("RomUtils", getRomVersionMethod.toString());
            // The returned object must be a Float to be cast; any other type throws and is logged.
            romVersion = (float) getRomVersionMethod.invoke(null);
            AppLog.d("RomUtils", "getSystemRomVersion rom version FtBuild:" + romVersion);
        } catch (Exception e) {
            AppLog.e("RomUtils", "getSystemRomVersion Exception ", e);
        }

        if (romVersion < 0) {
            String rVers = DeviceInfo.getSystemProperty("ro.vivo.rom.version", null);
            AppLog.d("RomUtils", "getSystemRomVersion getSystemProperties: " + rVers);
            // Requires text containing rom_ and parses what follows the first four characters, so
            // "rom_12.0" gives 12.0f; a bad number is logged and romVersion keeps its previous
            // value.
            if (!TextUtils.isEmpty(rVers) && rVers.contains("rom_")) {
                try {
                    romVersion = Float.parseFloat(rVers.substring(4));
                } catch (NumberFormatException e) {
                    AppLog.e("RomUtils", "getSystemRomVersion parseFloat Exception: ", e);
                }
                AppLog.d("RomUtils", "getSystemRomVersion rom version properties:" + romVersion);
            }
        }
        return romVersion;
    }

    public static boolean isPd2236Model() {
        return "PD2236".equals(DeviceInfo.getSystemProperty("ro.vivo.product.model", ""));
    }

    private static boolean isSupportSystemReInstall() {
        if (systemReinstallable != null) {
            return systemReinstallable;
        }
        try {
            ApplicationInfo appInfo = BaseLib.getContext().getPackageManager().getApplicationInfo("com.android.packageinstaller", PackageManager.GET_META_DATA);
            Bundle data = appInfo.metaData;
            // Missing installer meta-data counts as unsupported, and that false is cached.
            if (data == null) {
                systemReinstallable = false;
                AppLog.i("RomUtils", "isSupportSystemReInstall bundle is null");
                return false;
            }

            // Bundle.getInt gives 0 for a missing key, so only an explicit 1 enables reinstall.
            int value = data.getInt("support.vivo.app.install_and_uninstall");
            AppLog.i("RomUtils", "isSupportSystemReInstall value:" + value);
            systemReinstallable = value == 1;

        } catch (Exception e) {
            // Any failure, such as the installer package not being found, caches false, so the
            // check is never retried.
            systemReinstallable = false;
            AppLog.e("RomUtils", "isSupportPackageReInstall:", e);
        }
        return systemReinstallable;
    }

    public static boolean isSupportAppReInstall() {
        // Both checks run before the values are combined, so both appear in the log; the result is
        // true only when both are.
        boolean isUninstallable = isSupportUninstall();
        boolean isSystemReinstallable = isSupportSystemReInstall();
        AppLog.i("RomUtils", "isSupportAppReInstall isSupportUninstall:" + isUninstallable + " isSupportSystemReInstall:" + isSystemReinstallable);
        return isUninstallable && isSystemReinstallable;
    }

    public static boolean isSupportUninstall() {
        if (uninstallable == null) {
            String uninstallTag = DeviceInfo.getSystemProperty("ro.vivo.uninstallable.in.launcher.support", "");
            AppLog.d("RomUtils", "uninstallTag: " + uninstallTag);
            // Matches case-insensitively, so "YES" counts, while an empty or absent property gives
            // false.
            uninstallable = "yes".equalsIgnoreCase(uninstallTag);
        }

        return uninstallable;
    }
}
