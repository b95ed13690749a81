/*
 * Reads Android system properties by reflection on android.os.SystemProperties, which is looked up
 * once in a static initializer. Each getter passes its default to the reflected call and swallows
 * any Exception, so it returns that default on failure.
 */
package com.vivo.upgradelibrary.common.utils;

import android.annotation.SuppressLint;

@SuppressLint("PrivateApi")
public abstract class SystemPropertyHelper {
    public static final Class systemPropertiesClass;

    static {
        // If the lookup fails, the field stays null, and later getMethod calls throw inside the
        // getters' try blocks.
        Class localClass = null;
        try {
            localClass = Class.forName("android.os.SystemProperties");
        } catch (ClassNotFoundException ignore) {
        }
        systemPropertiesClass = localClass;
    }


    public static String getSystemProperty(String key) {
        String value = "";

        try {
            value = (String) systemPropertiesClass
                    .getMethod("get", new Class[]{String.class, String.class})
                    .invoke(null, new Object[]{key, value});
        } catch (Exception ex) {
            // Ignore
        }

        return value;
    }

    public static int getSystemPropertyInt(int def, String key) {
        try {
            // The def argument is both the fallback sent to getInt and the returned value when
            // reflection fails.
            def = (Integer) systemPropertiesClass.getMethod("getInt", new Class[]{String.class, Integer.TYPE})
                    .invoke(null, new Object[]{key, Integer.valueOf(def)});
        } catch (Exception ignore) {

        }
        return def;
    }

}
