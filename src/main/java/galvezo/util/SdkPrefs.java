package galvezo.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The points SDK's own preferences: the last action, notify and ads configs fetched (JSON), when
 * the notify and ads configs were last refreshed, the muted-snackbar cache and the retry-upload
 * flag. Strings default to "", times to 0 and the flag to false.
 */
public final class SdkPrefs {
    private static final String FILE = "galvezo_sdk_prefs";

    private SdkPrefs() {
    }

    private static SharedPreferences prefs(Context context) {
        // Private to the app, and one file holds every key below.
        return context.getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }

    private static String getString(Context context, String key) {
        // A key that was never set reads as "". So does one set to null, because putString with
        // null removes the key.
        return prefs(context).getString(key, "");
    }

    private static void putString(Context context, String key, String value) {
        // apply: reads in this process see the value at once, and the disk write follows in the
        // background.
        prefs(context).edit().putString(key, value).apply();
    }

    public static String getLocalActionConfig(Context context) {
        return getString(context, "local_action_config");
    }

    public static void setLocalActionConfig(Context context, String json) {
        putString(context, "local_action_config", json);
    }

    public static String getLocalNotifyConfig(Context context) {
        return getString(context, "local_notify_config");
    }

    public static void setLocalNotifyConfig(Context context, String json) {
        putString(context, "local_notify_config", json);
    }

    public static String getLocalAdsConfig(Context context) {
        return getString(context, "local_ads_config");
    }

    public static void setLocalAdsConfig(Context context, String json) {
        putString(context, "local_ads_config", json);
    }

    public static String getMuteSnackbarCache(Context context) {
        return getString(context, "mute_snackbar_cache");
    }

    public static void setMuteSnackbarCache(Context context, String json) {
        putString(context, "mute_snackbar_cache", json);
    }

    public static long getLastNotifyConfigRefreshTime(Context context) {
        return prefs(context).getLong("last_notify_config_refresh_time", 0L);
    }

    /** Records now as the notify config's last refresh. */
    public static void setLastNotifyConfigRefreshTime(Context context) {
        // Wall-clock time, so changing the device clock shifts any age worked out from it.
        prefs(context).edit().putLong("last_notify_config_refresh_time", System.currentTimeMillis()).apply();
    }

    public static long getLastAdsConfigRefreshTime(Context context) {
        return prefs(context).getLong("last_ads_config_refresh_time", 0L);
    }

    /** Records now as the ads config's last refresh. */
    public static void setLastAdsConfigRefreshTime(Context context) {
        prefs(context).edit().putLong("last_ads_config_refresh_time", System.currentTimeMillis()).apply();
    }

    public static boolean getRetryUploadFlag(Context context) {
        // Stays false until setRetryUploadFlag(true).
        return prefs(context).getBoolean("retry_upload_flag", false);
    }

    public static void setRetryUploadFlag(Context context, boolean enabled) {
        prefs(context).edit().putBoolean("retry_upload_flag", enabled).apply();
    }

    /**
     * The disabled actions as JSON: action id to its DisabledAction.
     */
    public static String getDisableActionMap(Context context) {
        // Kept as a raw JSON string; parsing it is the caller's job.
        return getString(context, "disable_action_map");
    }

    public static void setDisableActionMap(Context context, String json) {
        putString(context, "disable_action_map", json);
    }
}
