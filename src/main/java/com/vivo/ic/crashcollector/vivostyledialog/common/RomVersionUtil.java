/*
 * Reads the device OS version and name through reflection on platform classes. getRomVersion tries
 * FtBuild.getOsVersion on API 30 and later, falls back to a system property read through
 * getSystemProperty, and caches the parsed float in cachedVersion. VivoThemeUtil reads that value
 * and may overwrite it. isNotVos treats a failed FtBuild lookup as not "vos".
 */
package com.vivo.ic.crashcollector.vivostyledialog.common;

import android.os.Build;
import android.text.TextUtils;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public abstract class RomVersionUtil {

    /**
     * -1 means unknown. Any value above zero short-circuits getRomVersion, and the field is public
     * so VivoThemeUtil can set it to 2.51.
     */
    public static float cachedVersion = -1.0F;

    public static float getRomVersion() {
        if (cachedVersion > 0.0F) {
            return cachedVersion;
        }
        String str = "";
        if (Build.VERSION.SDK_INT > 29) {
            try {
                Class<?> clazz = Class.forName("android.os.FtBuild");
                Method method = clazz.getMethod("getOsVersion");
                str = (String) method.invoke(null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (TextUtils.isEmpty(str)) {
            str = getSystemProperty("ro.vivo.os.version");
        }
        String str2 = getSystemProperty("ro.vivo.os.build.display.id");
        if (!TextUtils.isEmpty(str)) {
            // A "2.5" version whose display id ends in "2.5.1" yields 2.51. That value is returned
            // without being stored in cachedVersion, so this check runs again on every call.
            if ("2.5".equals(str) && !TextUtils.isEmpty(str2) && str2.endsWith("2.5.1")) {
                return 2.51F;
            }
            // For example, "3.0" caches 3.0F. An unparsable string leaves -1, so the method
            // returns -1 and tries again on the next call.
            try {
                cachedVersion = Float.parseFloat(str);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return cachedVersion;
    }

    public static boolean isNotVos() {
        String s;
        try {
            Class<?> clazz = Class.forName("android.os.FtBuild");
            Method method = clazz.getMethod("getOsName");
            s = (String) method.invoke(null);
        } catch (Exception e) {
            e.printStackTrace();
            s = "";
        }
        return !"vos".equals(s);
    }

    /**
     * Returns "" when SystemProperties or its get method can't be reached; reflection failures are
     * printed and swallowed.
     */
    public static String getSystemProperty(String key) {
        Class<?> clazz = null;
        try {
            clazz = Class.forName("android.os.SystemProperties");
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        if (clazz == null) {
            return "";
        }
        String defaultValue = "";
        try {
            Method method = clazz.getDeclaredMethod("get", String.class, String.class);
            defaultValue = (String) method.invoke(null, key, null);
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
        return defaultValue;
    }
}
