/*
 * Two static platform checks: realtime blur is on only when that system setting equals 1, with a
 * null context giving false. Vibrancy needs a platform feature whose level attribute is "1".
 */
package app.vibrancy;

import android.content.Context;
import android.provider.Settings;
import android.util.FtFeature;

import app.debug.Logger;

public class BlurSupport {
    public static boolean isRealtimeBlurOn(Context context) {
        if (context == null) {
            return false;
        } else {
            return Settings.System.getInt(context.getContentResolver(), "realtime_blur_state", 0) == 1;
        }
    }

    public static boolean isVibrancySupported() {
        if (FtFeature.isFeatureSupport("vivo.software.spacesystem")) {
            // The default "1" means a supported feature with no level attribute still counts as
            // supporting vibrancy.
            String level = FtFeature.getFeatureAttribute("vivo.software.spacesystem", "level", "1");
            Logger.debug("AmbientLightUtils", "isSupportVibrancy: level = " + level);
            return level.equals("1");
        } else {
            return false;
        }
    }
}
