/*
 * Reads Android system properties by reflecting on the hidden SystemProperties.get(String, String)
 * method, and falls back to the given default on any failure. It also rounds the display refresh
 * rate to a standard value.
 */
package sybenix.util;

import android.content.Context;
import android.view.WindowManager;
import java.lang.reflect.Method;

public class SystemPropertyUtils {
    public static float getFloatProperty(String name, float def) {
        // The default round-trips through String.valueOf. A property holding non-numeric text
        // makes parseFloat throw NumberFormatException.
        return Float.parseFloat(getStringProperty(name, String.valueOf(def)));
    }

    public static String getStringProperty(String name, String def) {
        try {
            Class<?> systemPropertyClazz = Class.forName("android.os.SystemProperties");
            Method get = systemPropertyClazz.getMethod("get", String.class, String.class);
            // get is static, so the receiver passed to invoke is ignored.
            return (String) get.invoke(systemPropertyClazz, name, def);
        } catch (Exception e) {
            return def;
        }
    }

    /**
     * Example: 59.94 Hz maps to 60 and 100 Hz maps to 90. Rates below 20 or at 150 and above are
     * returned truncated, so 165.0 gives 165.
     */
    public static int getRefreshRate2(Context context) {
        float rate = ((WindowManager) context.getSystemService("window")).getDefaultDisplay().getRefreshRate();
        SpringLog.logVerbose("getRefreshRate", "rate=" + rate);
        if (rate >= 20.0f && rate < 59.0f) {
            return 30;
        }
        if (rate >= 59.0f && rate < 65.0f) {
            return 60;
        }
        if (rate >= 65.0f && rate < 90.0f) {
            return 72;
        }
        if (rate >= 90.0f && rate < 120.0f) {
            return 90;
        }
        if (rate >= 120.0f && rate < 140.0f) {
            return 120;
        }
        if (rate >= 140.0f && rate < 150.0f) {
            return 144;
        }
        return (int) rate;
    }
}
