/*
 * Detects the ROM's OS name and versions through reflection on android.os.FtBuild and
 * android.os.SystemProperties, caching the results in public static fields. Class initialization
 * fixes romVersionAtLeastThree once. getOsVersion, getOsName and getRomVersion fill their fields
 * lazily, each with its own sentinel for "not yet known". The isFuntouchOs* checks combine
 * getOsVersion with getOsName and return false whenever ExtendUtils.IS_OVERSEA is set. isVos2
 * queries FtBuild on every call without caching.
 */
package com.vivo.upgradelibrary.common.utils;

import android.text.TextUtils;

import com.vivo.upgradelibrary.common.log.UpgradeLog;

import java.lang.reflect.Method;

public abstract class VivoRomUtils {
    static {
        boolean ge_three = false;
        boolean ge_three_ft = false;
        float f = 0.0f;
        try {
            if (CompatUtils.isFtBuildAvailable()) {
                float f2 = getRomVersionProp();
                ge_three = f2 >= 3.0f;
                ge_three_ft = false;
            } else {
                Method m = Class.forName("android.os.SystemProperties").getDeclaredMethod("get", String.class, String.class);
                m.setAccessible(true);
                String versionName = (String) m.invoke(null, "ro.vivo.rom", "@><@");
                String version = (String) m.invoke(null, "ro.vivo.rom.version", "@><@");
                if (TextUtils.isEmpty("rom_")) {
                    ge_three = false;
                    ge_three_ft = false;
                } else {
                    float versionNumber = Float.parseFloat(versionName.substring(4));
                    // kept even if parsing ro.vivo.rom.version fails below
                    ge_three = versionNumber >= 3.0f;
                    float version_ft = Float.parseFloat(version.substring(4));
                    f = version_ft;
                    ge_three_ft = f >= 3.0f;
                }
            }
        } catch (Exception e) {
            UpgradeLog.error("k", "get SystemProperties ro.vivo.rom/ro.vivo.rom.version failed.");
        }
        // Static initializers run in textual order, so this block runs before osVersion,
        // romVersion and the other fields get their initial values; code here must not rely on
        // those fields.
        romVersionAtLeastThree = ge_three || ge_three_ft;
    }

    /**
     * Values of -1 or below mean not yet known, and any positive value is returned from cache.
     * When both sources fail it stays at -1 and is looked up again on the next call.
     */
    public static float osVersion = -1.0f;
    /**
     * -2 means not yet queried; a failure stores -1, which is then cached and never retried.
     */
    public static float romVersion = -2.0f;
    public static String vivoSeries;
    public static String osName;
    public static final boolean romVersionAtLeastThree;

    public static String getOsName() {
        if (!TextUtils.isEmpty(osName)) {
            return osName;
        }
        if (CompatUtils.isFtBuildAvailable()) {
            try {
                Class ftBuild = Class.forName("android.os.FtBuild");
                Method getOsVersion = ftBuild.getMethod("getOsName");
                osName = (String) getOsVersion.invoke(null);
            } catch (Exception e) {
                UpgradeLog.info("k", "getOsVersion error :" + e);
            }
        }
        if (TextUtils.isEmpty(osName)) {
            String propOsName = null;
            try {
                Method m = Class.forName("android.os.SystemProperties").getDeclaredMethod("get", String.class, String.class);
                m.setAccessible(true);
                propOsName = (String) m.invoke(null, "ro.vivo.os.name", "");
            } catch (Exception e) {
                UpgradeLog.info("k", "getOsVersionBelowArdQ error :" + e);
            }
            osName = propOsName;
        }
        return osName;
    }

    /**
     * Reads ro.vivo.rom.version, drops the first four characters and parses the rest as a float;
     * any failure, including a tail that is not a number, returns -1.
     */
    public static float getRomVersionProp() {
        try {
            Method m = Class.forName("android.os.SystemProperties").getDeclaredMethod("get", String.class, String.class);
            m.setAccessible(true);
            String version = (String) m.invoke(null, "ro.vivo.rom.version", "@><@");
            return Float.parseFloat(version.substring(4));
        } catch (Exception e) {
            UpgradeLog.info("k", "getOsVersionBelowArdQ error :" + e);
            return -1f;
        }
    }

    /**
     * Parses FtBuild.getOsVersion when it is available and falls back to getRomVersionProp if
     * osVersion is still negative.
     */
    public static float getOsVersion() {
        if (osVersion > 0.0f) {
            return osVersion;
        }
        if (CompatUtils.isFtBuildAvailable()) {
            try {
                Class ftBuild = Class.forName("android.os.FtBuild");
                Method getOsVersion = ftBuild.getMethod("getOsVersion");
                osVersion = Float.parseFloat((String) getOsVersion.invoke(null));
            } catch (Exception e) {
                UpgradeLog.info("k", "getOsVersion error :" + e);
            }
        }
        if (osVersion < 0) {
            osVersion = getRomVersionProp();
        }
        return osVersion;
    }

    /**
     * The reflected result is cast to Float; the Throwable catch covers a missing class or method
     * as well as a failed cast, all of which store -1.
     */
    public static float getRomVersion() {
        if (romVersion != -2.0f) {
            return romVersion;
        }
        try {
            Class ftBuild = Class.forName("android.os.FtBuild");
            Method getRomVersion = ftBuild.getMethod("getRomVersion");
            romVersion = (Float) getRomVersion.invoke(null);
        } catch (Throwable t) {
            UpgradeLog.errorWithThrowable("k", "getRomVersion", t);
            romVersion = -1.0f;
        }
        return romVersion;
    }

    public static boolean isFuntouchOs12Only() {
        if (ExtendUtils.IS_OVERSEA) {
            return false;
        }
        // True only for versions from 12 up to, but not including, 13, with the OS name matching
        // exactly.
        return getOsVersion() >= 12.0f && getOsVersion() < 13.0f && "Funtouch".equals(getOsName());
    }

    public static boolean isFuntouchOs12() {
        if (ExtendUtils.IS_OVERSEA) {
            return false;
        }
        return getOsVersion() >= 12.0f && "Funtouch".equals(getOsName());
    }

    public static boolean isFuntouchOs13() {
        if (ExtendUtils.IS_OVERSEA) {
            return false;
        }
        return getOsVersion() >= 13.0f && "Funtouch".equals(getOsName());
    }

    public static boolean isFuntouchOs14() {
        if (ExtendUtils.IS_OVERSEA) {
            return false;
        }
        return getOsVersion() >= 14.0f && "Funtouch".equals(getOsName());
    }

    public static boolean isFuntouchOs15() {
        if (ExtendUtils.IS_OVERSEA) {
            return false;
        }
        return getOsVersion() >= 15.0f && "Funtouch".equals(getOsName());
    }

    /**
     * Caches one of three labels chosen by the prefix of the series property; an empty property
     * stores the default label and returns false right away. It returns true only for the "IQOO"
     * label together with an OS version of at least 11.
     */
    public static boolean isIqooSeries() {
        String sysSeries;
        if (TextUtils.isEmpty(vivoSeries)) {
            sysSeries = SystemUtils2.getSystemProperty("ro.vivo.product.series", "VIVO");
            UpgradeLog.debug("k", "vivoSeries: " + sysSeries);
            if (TextUtils.isEmpty(sysSeries)) {
                vivoSeries = "VIVO";
                return false;
            } else if (sysSeries.startsWith("IQOO")) {
                vivoSeries = "IQOO";
            } else if (sysSeries.startsWith("NEX")) {
                vivoSeries = "NEX";
            } else {
                vivoSeries = "VIVO";
            }

        }
        UpgradeLog.debug("k", "vivoSeries = " + vivoSeries);
        return "IQOO".equals(vivoSeries) && VivoRomUtils.getOsVersion() >= 11.0f;
    }

    /**
     * True only when FtBuild.getOsName returns exactly "vos"; a missing class or method gives
     * false.
     */
    public static boolean isVos2() {
        try {
            Class ftBuild = Class.forName("android.os.FtBuild");
            Method getOsVersion = ftBuild.getMethod("getOsName");
            String osName = (String) getOsVersion.invoke(null);
            return "vos".equals(osName);
        } catch (Exception e) {
            UpgradeLog.info("k", "isVos() Exception:" + e);
            return false;
        }
    }

    /**
     * Requires both isVos2 and a cached getRomVersion of at least 5, so a failed ROM lookup (-1)
     * gives false.
     */
    public static boolean isVosVersion5OrAbove() {
        if (!isVos2()) {
            return false;
        }
        return getRomVersion() >= 5.0f;
    }
}
