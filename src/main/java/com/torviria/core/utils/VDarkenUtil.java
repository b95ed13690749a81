/*
 * Decides whether icons should be dimmed: this is true only when bit 0x20 of the configuration
 * uiMode is set and the secure setting dimming_icon_at_darkui_mode equals 1. It also lets callers
 * observe that setting and ui_night_mode for changes.
 */
package com.torviria.core.utils;

import android.content.Context;
import android.database.ContentObserver;
import android.net.Uri;
import android.os.Build;
import android.os.SystemProperties;
import android.provider.Settings;

/**
 * 深色模式图标变暗工具类
 */
public class VDarkenUtil {
    public static final String DIMMING_ICON_AT_DARKUI_MODE_KEY = "dimming_icon_at_darkui_mode";
    private static final int DEFAULT_OFF = 0;
    private static final int DEFAULT_ON = 1;

    public static boolean getInvertedModeActivated(Context context) {
        if (context == null) {
            return false;
        }
        int uiMode = context.getResources().getConfiguration().uiMode;
        // Tests a single bit, so any uiMode with 0x20 set counts, whatever the other bits hold.
        return (uiMode & 0x20) != 0;
    }

    public static boolean getDimmingIconActivated(Context context) {
        // An absent setting reads as DEFAULT_OFF, and only the exact value 1 enables dimming, so a
        // stored 2 counts as off.
        int value = Settings.Secure.getInt(context.getContentResolver(), DIMMING_ICON_AT_DARKUI_MODE_KEY, getDimmingIconDefaultValue());
        return value == DEFAULT_ON;
    }

    public static void registerNightModeContentObserver(Context context, ContentObserver contentObserver) {
        Uri uri = Settings.Secure.getUriFor("ui_night_mode");
        // With notifyForDescendants false, only changes to this exact setting URI reach the
        // observer; nothing here unregisters it.
        context.getContentResolver().registerContentObserver(uri, false, contentObserver);
    }

    public static void registerDimmingIconContentObserver(Context context, ContentObserver contentObserver) {
        Uri uri = Settings.Secure.getUriFor(DIMMING_ICON_AT_DARKUI_MODE_KEY);
        context.getContentResolver().registerContentObserver(uri, false, contentObserver);
    }

    public static boolean needsDarkenEffect(Context context) {
        boolean isInvertedModeActivated = getInvertedModeActivated(context);
        boolean isDimmingIconActivated = getDimmingIconActivated(context);
        return isInvertedModeActivated && isDimmingIconActivated;
    }

    private static int getDimmingIconDefaultValue() {
        return DEFAULT_OFF;
    }

    private static int getFirstAndroidVersion() {
        // Falls back to the running SDK level when the property is unset.
        return SystemProperties.getInt("ro.product.first_api_level", Build.VERSION.SDK_INT);
    }
}
