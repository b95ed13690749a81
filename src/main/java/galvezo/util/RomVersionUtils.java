/*
 * Reads the OS name, OS version and ROM version of vendor firmware through reflection on hidden
 * platform classes. From Android Q a build class is tried first, with SystemProperties string
 * reads as the fallback. The name and OS version are cached in static fields once a usable value
 * is found. Failures are logged and become null, empty or -1 instead of being thrown.
 * isRomV3OrLater is computed once, when the class initializes.
 */
package galvezo.util;

import android.text.TextUtils;

import java.lang.reflect.Method;

public class RomVersionUtils {
    private static final String TAG = "RomVersionUtils";
    /**
     * Evaluated during static initialization, before the osName and osVersion initializers run in
     * text order. This path must not reach getOsName or getOsVersion, since anything they cached
     * would be overwritten by those later initializers.
     */
    public static final boolean isRomV3OrLater = isRomVersionAtLeast(3.0f);

    public static Method getAccessibleMethod(Class<?> clazz, String methodName, Class<?>... parameterTypes) throws NoSuchMethodException {
        // getDeclaredMethod finds only methods declared by that exact class, not inherited ones;
        // setAccessible lets non-public ones be invoked.
        Method method = clazz.getDeclaredMethod(methodName, parameterTypes);
        method.setAccessible(true);
        return method;
    }

    private static String osName = null;

    private static String getOsName() {
        // Only a non-empty name counts as cached, so a failed lookup is retried on every call.
        if (!TextUtils.isEmpty(osName)) return osName;

        if (SdkVersionUtils.isAtLeastQ()) {
            try {
                Method measureMethod = Class.forName("android.os.FtBuild").getMethod("getOsName");
                osName = (String) measureMethod.invoke(null);
            } catch (Exception e) {
                LogUtils2.info(TAG, "getOsVersion error :" + e);
            }
        }
        if (TextUtils.isEmpty(osName)) {
            osName = getOsNameBelowArdQ();
        }
        return osName;
    }

    private static String getOsNameBelowArdQ() {
        String osVersion = null;
        try {
            Method measureMethod = getAccessibleMethod(Class.forName("android.os.SystemProperties"), "get", String.class, String.class);
            // Returns null when reflection fails, otherwise whatever the property holds, possibly
            // empty; getOsName treats both as missing.
            osVersion = (String) measureMethod.invoke(null, "ro.vivo.os.name", "");
        } catch (Exception e) {
            LogUtils2.info(TAG, "getOsVersionBelowArdQ error :" + e);
        }
        return osVersion;
    }

    private static float readRomVersion() {
        float versionFloat = -1;
        try {
            Method measureMethod = getAccessibleMethod(Class.forName("android.os.SystemProperties"), "get", String.class, String.class);
            String version = (String) measureMethod.invoke(null, "ro.vivo.rom.version", "@><@");
            // The first four characters are dropped before parsing. A value of four characters or
            // fewer leaves nothing to parse, so parseFloat throws and -1 is returned.
            versionFloat = Float.parseFloat(version.substring(4));
        } catch (Exception e) {
            LogUtils2.info(TAG, "getOsVersionBelowArdQ error :" + e);
        }
        return versionFloat;
    }

    private static float readOsVersion() {
        float versionFloat = -1;
        try {
            Method measureMethod = getAccessibleMethod(Class.forName("android.os.SystemProperties"), "get", String.class, String.class);
            String version = (String) measureMethod.invoke(null, "ro.vivo.rom.version", "@><@");
            versionFloat = Float.parseFloat(version.substring(4));
        } catch (Exception e) {
            LogUtils2.info(TAG, "getOsVersionBelowArdQ error :" + e);
        }
        return versionFloat;
    }

    public static float getOsVersion() {
        // Only a positive value counts as cached; -1 from a failed lookup, or a parsed 0, causes a
        // fresh lookup.
        if (osVersion > 0) {
            return osVersion;
        }

        if (SdkVersionUtils.isAtLeastQ()) {
            try {
                Method measureMethod = Class.forName("android.os.FtBuild").getMethod("getOsVersion");
                osVersion = Float.parseFloat((String) measureMethod.invoke(null));
            } catch (Exception e) {
                LogUtils2.info(TAG, "getOsVersion error :" + e);
            }
        }
        // Reached when the build class is absent, fails, or returns text that is not a number; a
        // parsed 0 skips this fallback.
        if (osVersion < 0)
            osVersion = readOsVersion();
        return osVersion;
    }

    private static float osVersion = -1;

    public static boolean isFuntouchOs() {
        // The overseas flag is a cached field checked first, so the reflective version and name
        // lookups run only on non-overseas ROMs.
        return !SystemPropertiesUtils.isOverseasRom() && getOsVersion() >= 13.f && "Funtouch".equals(getOsName());
    }

    public static boolean isRomVersionAtLeast(float targRomVersion) {
        float version = 0;
        float romVersionFloat = 0;
        try {
            // From Q only the rom.version property is used. Below Q both the rom and rom.version
            // properties are parsed, each after dropping four leading characters.
            if (SdkVersionUtils.isAtLeastQ()) {
                romVersionFloat = readRomVersion();
            } else {
                Class<?> spClass = Class.forName("android.os.SystemProperties");
                Method getMethod = getAccessibleMethod(spClass, "get", String.class, String.class);
                String rom = (String) getMethod.invoke(null, "ro.vivo.rom", "@><@");
                String romVersion = (String) getMethod.invoke(null, "ro.vivo.rom.version", "@><@");
                if (!TextUtils.isEmpty("rom_")) {
                    romVersionFloat = Float.parseFloat(rom.substring(4));
                    version = Float.parseFloat(romVersion.substring(4));
                }
            }
        } catch (Exception e) {
            // If the second parse fails, the value already stored in romVersionFloat by the first
            // still counts below.
            LogUtils2.error(TAG, "get SystemProperties ro.vivo.rom/ro.vivo.rom.version failed.");
        }

        // Either source reaching the target passes: with target 3.0, a rom value of 2.5 and a
        // rom.version value of 3.1 give true. If every read fails, both stay 0 and any positive
        // target gives false.
        return (romVersionFloat >= targRomVersion || version >= targRomVersion);
    }

}
