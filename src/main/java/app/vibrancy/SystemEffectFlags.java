/*
 * Static switches for the border and vibrancy effects, read from debug system properties only
 * while the inherited enabled flag is set. The fallback values match in both branches: border on,
 * border version 1, effect params off, vibrancy on. Setting the flag therefore changes nothing
 * until a property is also set.
 */
package app.vibrancy;

import android.os.SystemProperties;

import app.debug.EffectConfig2;

public class SystemEffectFlags extends EffectConfig2 {

    /**
     * Without debug mode each flag returns its built-in default; system properties override only
     * when the debug switch is set.
     */
    public static boolean isBorderEnabled() {
        if (!enabled) {
            return true;
        }
        return SystemProperties.getBoolean("persist.debug.systemeffect.border", true);
    }

    public static int getBorderVersion() {
        if (!enabled) {
            return 1;
        }
        return SystemProperties.getInt("persist.debug.systemeffect.borderVersion", 1);
    }

    public static boolean isEffectParamsEnabled() {
        if (!enabled) {
            return false;
        }
        return SystemProperties.getBoolean("persist.debug.systemeffect.effectparams", false);
    }

    public static boolean isVibrancyEnabled() {
        if (!enabled) {
            return true;
        }
        return SystemProperties.getBoolean("persist.debug.systemeffect.vibrancy", true);
    }
}
