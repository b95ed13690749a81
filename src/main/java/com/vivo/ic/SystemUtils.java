package com.vivo.ic;

import android.os.Build;

import java.lang.reflect.Method;

/**
 * Reads the device's system properties (android.os.SystemProperties, hidden from the SDK).
 */
public class SystemUtils {
    public static String getSystemProperties(String key, String def) {
        try {
            // Reflection because the class is hidden from the SDK. Any failure, such as a missing
            // class or method, answers def.
            Class<?> clazz = Class.forName("android.os.SystemProperties");
            Method get = clazz.getMethod("get", String.class, String.class);
            return (String) get.invoke(null, key, def);
        } catch (Exception e) {
            return def;
        }
    }

    public static String getProductName() {
        return getSystemProperties("ro.product.model", Build.MODEL);
    }

    public static String getUfsid() {
        // Empty when the property cannot be read.
        return getSystemProperties("ro.serialno", "");
    }
}
