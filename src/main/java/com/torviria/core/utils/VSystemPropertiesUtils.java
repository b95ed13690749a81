/*
 * Reads Android system properties through reflection on the hidden android.os.SystemProperties
 * class. Each typed get looks up its matching static method on first use, caches the Method, then
 * invokes it with the key and default. Any failure in loading, lookup or invocation is logged and
 * def is returned. getFloat has no reflected counterpart and instead parses the string form.
 */
package com.torviria.core.utils;

import android.annotation.SuppressLint;

import java.lang.reflect.Method;

/**
 * Detail: SystemProperties 获取内置信息
 *
 */
public class VSystemPropertiesUtils {
    private static final String TAG = "SystemProperties";
    /**
     * Set by whichever typed getter runs first. Each getter reloads it while its own Method field
     * is still null.
     */
    private static Class<?> sSystemProperties;
    private static Method sGet;
    private static Method sGetBoolean;
    private static Method sGetInt;
    private static Method sGetLong;
    private static Method setStrStr;

    @SuppressLint("PrivateApi")
    public static String get(String key, String def) {
        try {
            if (sGet == null) {
                sSystemProperties = Class.forName("android.os.SystemProperties");
                sGet = sSystemProperties.getDeclaredMethod("get", String.class, String.class);
            }
            // The reflected method is static, so invoke ignores the receiver. The default is
            // forwarded so an unset key returns def.
            return (String) sGet.invoke(sSystemProperties, key, def);
        } catch (Exception e) {
            VLogUtils.d(TAG, "get(<String>), e = " + e);
        }
        return def;
    }

    @SuppressLint("PrivateApi")
    public static float getFloat(String key, float def) {
        try {
            // def is passed in string form, so an unset key parses back to def. A present but
            // non-numeric value lands in the catch and also yields def.
            return Float.parseFloat(get(key, Float.toString(def)));
        } catch (Exception e) {
            return def;
        }

    }

    @SuppressLint("PrivateApi")
    public static boolean get(String key, boolean def) {
        try {
            if (sGetBoolean == null) {
                sSystemProperties = Class.forName("android.os.SystemProperties");
                sGetBoolean = sSystemProperties.getDeclaredMethod("getBoolean", String.class, boolean.class);
            }
            return (Boolean) sGetBoolean.invoke(sSystemProperties, key, def);
        } catch (Exception e) {
            VLogUtils.d(TAG, "get(<boolean>), e = " + e);
        }
        return def;
    }

    @SuppressLint("PrivateApi")
    public static int get(String key, int def) {
        try {
            if (sGetInt == null) {
                sSystemProperties = Class.forName("android.os.SystemProperties");
                sGetInt = sSystemProperties.getDeclaredMethod("getInt", String.class, int.class);
            }
            return (Integer) sGetInt.invoke(sSystemProperties, key, def);
        } catch (Exception e) {
            VLogUtils.d(TAG, "get(<int>), e = " + e);
        }
        return def;
    }

    @SuppressLint("PrivateApi")
    public static long get(String key, long def) {
        try {
            if (sGetLong == null) {
                sSystemProperties = Class.forName("android.os.SystemProperties");
                sGetLong = sSystemProperties.getDeclaredMethod("getLong", String.class, long.class);
            }
            return (Long) sGetLong.invoke(sSystemProperties, key, def);
        } catch (Exception e) {
            VLogUtils.d(TAG, "get(<long>), e = " + e);
        }
        return def;
    }


}
