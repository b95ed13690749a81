/*
 * Reads global settings by key, falling back to the caller's default when the context is null and,
 * as the platform getters do, when the key is missing.
 */
package app.vibrancy;

import android.content.Context;
import android.provider.Settings;

public class SettingsReader {
    public static int getGlobalInt(Context context, String key, int def) {
        if (context != null) {
            return Settings.Global.getInt(context.getContentResolver(), key, def);
        }
        return def;
    }

    public static float getGlobalFloat(Context context, String key, float def) {
        if (context != null) {
            return Settings.Global.getFloat(context.getContentResolver(), key, def);
        }
        return def;
    }
}
