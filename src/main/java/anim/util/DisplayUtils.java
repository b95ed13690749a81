/*
 * Reads hidden system properties by reflection and sorts the default display's refresh rate into a
 * few standard categories.
 */
package anim.util;

import android.content.Context;
import android.view.WindowManager;

public class DisplayUtils {

    public static String getSystemProperty(String key, String defaultValue) {
        try {
            Class<?> systemProperties = Class.forName("android.os.SystemProperties");
            // SystemProperties.get is static, so the Class object passed as receiver is ignored.
            // Any reflection or lookup failure falls through to defaultValue.
            return (String) systemProperties.getMethod("get", String.class, String.class).invoke(systemProperties, key, defaultValue);
        } catch (Exception ignored) {
        }
        return defaultValue;
    }

    public static int getRefreshRateCategory(Context context) {
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        float rate = windowManager.getDefaultDisplay().getRefreshRate();
        VLog2.debug("getRefreshRate", "rate=" + rate);
        // Buckets are half-open: 59.94 Hz maps to 60 and 89.9 Hz to 72. Below 20 Hz, or from 150
        // Hz up, the truncated rate is returned.
        if (rate >= 20 && rate < 59) {
            return 30;
        } else if (rate >= 59 && rate < 65) {
            return 60;
        } else if (rate >= 65 && rate < 90) {
            return 72;
        } else if (rate >= 90 && rate < 120) {
            return 90;
        } else if (rate >= 120 && rate < 140) {
            return 120;
        } else if (rate >= 140 && rate < 150) {
            return 144;
        } else {
            return (int) rate;
        }
    }
}
