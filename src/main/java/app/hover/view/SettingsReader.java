/*
 * Reads an integer from Settings.Secure and falls back to def when the value is missing.
 */
package app.hover.view;

import android.content.ContentResolver;
import android.content.Context;
import android.provider.Settings;

import cyvovan.HoverLog;

public class SettingsReader {
    public static int getSecureInt(Context context, String settings, int def) {
        ContentResolver cver = context.getContentResolver();
        try {
            return Settings.Secure.getInt(cver, settings);
        } catch (Settings.SettingNotFoundException e) {
            HoverLog.logError("getValueFromSettingSecure settingNotFoundException: " + e.toString());
        }
        return def;
    }
}
