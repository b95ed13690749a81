/*
 * Writes int, long and string values to Settings.System, skipping the call when the resolver is
 * null or the name is empty, and logging any exception from the write instead of propagating it.
 */
package com.vivo.upgradelibrary.common.utils;

import android.content.ContentResolver;
import android.provider.Settings;
import android.text.TextUtils;

import com.vivo.upgradelibrary.LogHelper;

public abstract class SystemSettingUtils {

    /**
     * The int and long variants accept any value, including zero and negatives.
     */
    public static void setSystemInt(ContentResolver cr, String name, int value) {
        if (cr != null && !TextUtils.isEmpty(name)) {
            try {
                Settings.System.putInt(cr, name, value);
            } catch (Exception e) {
                LogHelper.logWithException("Exception:", e, "SystemSettingUtils", e);
            }
        }

    }

    public static void setSystemLong(ContentResolver cr, String name, long value) {
        if (cr != null && !TextUtils.isEmpty(name)) {
            try {
                Settings.System.putLong(cr, name, value);
            } catch (Exception e) {
                LogHelper.logWithException("Exception:", e, "SystemSettingUtils", e);
            }
        }

    }

    /**
     * Also skips a null or empty value, so this method cannot set a setting to the empty string.
     */
    public static void setSystemString(ContentResolver cr, String name, String value) {
        if (cr != null && !TextUtils.isEmpty(name) && !TextUtils.isEmpty(value)) {
            try {
                Settings.System.putString(cr, name, value);
            } catch (Exception e) {
                LogHelper.logWithException("Exception:", e, "SystemSettingUtils", e);
            }
        }

    }
}
