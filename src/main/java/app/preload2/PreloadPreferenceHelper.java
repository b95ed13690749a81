package app.preload2;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import app.preload.PreloadManager;
import util.log.CacheLog;

/**
 * Persists daily and monthly download counters and per-url preload switches, caching them in
 * static fields that use -1 as "not loaded yet".
 */
public class PreloadPreferenceHelper {

    private static SharedPreferences preferences;

    private static long latestDayDownloadTime = -1;

    private static int latestDayDownloadCount = -1;

    private static int latestMonthMobileMonth = -1;

    private static int latestMonthMobileCount = -1;

    /**
     * Fills each cached field only while it is still -1, so reads hit SharedPreferences once per
     * process; a stored 0 time leaves isNewDay false.
     */
    private static void loadState(@NonNull Context context) {
        if (preferences == null) {
            preferences = context.getSharedPreferences("vivo_com_preload_preference", Context.MODE_PRIVATE);
        }
        if (latestDayDownloadCount == -1) {
            latestDayDownloadCount = preferences.getInt("latest_day_mobile_download_count", 0);
        }
        if (latestDayDownloadTime == -1) {
            latestDayDownloadTime = preferences.getLong("latest_day_mobile_download_time", 0);
        }
        if (latestMonthMobileMonth == -1) {
            // Month and count share one string, e.g. "3,1200" for April with 1200 counted; a
            // malformed value falls back to 0 and 0.
            String monthInfo = preferences.getString("latest_month_mobile_info", null);
            if (monthInfo != null) {
                try {
                    String[] infos = monthInfo.split(",");
                    latestMonthMobileMonth = Integer.valueOf(infos[0]);
                    latestMonthMobileCount = Integer.valueOf(infos[1]);
                } catch (Exception e) {
                    CacheLog.error(e.toString());
                }
            }
            // Falls back to 0 so a missing or unparsable entry reads as January with nothing
            // counted.
            if (latestMonthMobileMonth == -1) {
                latestMonthMobileMonth = 0;
            }
            if (latestMonthMobileCount == -1) {
                latestMonthMobileCount = 0;
            }
        }
        CacheLog.logDebug("PreloadPreferenceHelper",
                String.format("sp get sLatestDayDownloadCount=%s, sLatestMonthMobileCount=%s", latestDayDownloadCount, latestMonthMobileCount));

    }

    /**
     * Compares calendar dates in the default time zone, so 23:59 and 00:01 the next morning are
     * different days; no recorded time never counts as new.
     */
    private static boolean isNewDay() {
        if (latestDayDownloadTime > 0) {
            DateFormat format = new SimpleDateFormat("yyyyMMdd");
            if (!format.format(new Date(System.currentTimeMillis())).equals(format.format(new Date(latestDayDownloadTime)))) {
                return true;
            }
        }
        return false;
    }

    /**
     * A stored month equal to the current month in a different year is not treated as new.
     */
    private static boolean isNewMonth() {
        // Calendar.MONTH is zero-based, so January (0) is a valid stored month
        if (latestMonthMobileMonth >= 0) {
            GregorianCalendar calendar = new GregorianCalendar();
            int currentMonth = calendar.get(Calendar.MONTH);
            if (latestMonthMobileMonth != currentMonth) {
                return true;
            }
        }
        return false;
    }

    /**
     * Check whether the daily download count plus the given size exceeds the configured daily limit.
     * The daily count is reset first when a new day has started.
     *
     * @param context context
     * @param size    download the resource file size.
     * @return true if limit reached,false otherwise.
     */
    public static boolean isDailyLimitReached(@NonNull Context context, int size) {
        loadState(context);
        // Recording 0 on a new day resets the day count and stamps the current time, so the limit
        // check below sees a fresh count.
        if (isNewDay()) {
            recordDownload(context, 0);
        }
        // Limit is exceeded only when strictly greater, e.g. count 900, size 100, limit 1000 is
        // still allowed.
        if (latestDayDownloadCount + size > PreloadManager.getInstance().getConfig().getMaxDayMobileDownloadCount()) {
            return true;
        }
        return false;
    }

    /**
     * Urls default to enabled until disablePreload stores false; the key is the url without its
     * query unless the config keeps full urls.
     */
    public static boolean isPreloadEnabled(Context context, String url) {
        loadState(context);
        String strippedUrl = UrlUtils.stripQuery(url);
        if (TextUtils.isEmpty(strippedUrl)) {
            return false;
        }
        return preferences.getBoolean(strippedUrl, true);
    }

    /**
     * Check whether the monthly download count plus the given size exceeds the configured monthly limit.
     * The monthly count is reset first when a new month has started.
     *
     * @param context context
     * @param size    download the resource file size.
     * @return true if limit reached,false otherwise.
     */
    public static boolean isMonthlyLimitReached(@NonNull Context context, int size) {
        loadState(context);
        if (isNewMonth()) {
            // Recording 0 also refreshes the daily count and time, not just the month.
            recordDownload(context, 0);
        }
        if (latestMonthMobileCount + size > PreloadManager.getInstance().getConfig().getMaxMonthMobileDownloadCount()) {
            return true;
        }
        return false;
    }

    /**
     * Mark the given url as not to be preloaded.
     *
     * @param context context
     * @param url     url to disable
     */
    public static void disablePreload(Context context, String url) {
        loadState(context);
        String strippedUrl = UrlUtils.stripQuery(url);
        if (TextUtils.isEmpty(strippedUrl)) {
            return;
        }
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(strippedUrl, false);
        // Commits synchronously so the switch is on disk before returning.
        editor.commit();
    }

    /**
     * Record the download size based on current month and day.
     *
     * @param context context
     * @param size    download the resource file size.
     */
    public static void recordDownload(@NonNull Context context, int size) {
        loadState(context);
        // Both checks must run before the time and month are overwritten below, otherwise neither
        // reset could ever fire.
        if (isNewDay()) {
            latestDayDownloadCount = size;
        } else {
            latestDayDownloadCount = latestDayDownloadCount + size;
        }

        if (isNewMonth()) {
            latestMonthMobileCount = size;
        } else {
            latestMonthMobileCount = latestMonthMobileCount + size;
        }

        latestDayDownloadTime = System.currentTimeMillis();
        GregorianCalendar calendar = new GregorianCalendar();
        latestMonthMobileMonth = calendar.get(Calendar.MONTH);

        //record them to sharedPreferences.
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt("latest_day_mobile_download_count", latestDayDownloadCount);
        editor.putLong("latest_day_mobile_download_time", latestDayDownloadTime);
        editor.putString("latest_month_mobile_info", latestMonthMobileMonth + "," + latestMonthMobileCount);
        CacheLog.logDebug("PreloadPreferenceHelper",
                String.format("sp put sLatestDayDownloadCount=%s, sLatestMonthMobileCount=%s", latestDayDownloadCount, latestMonthMobileCount));
        editor.commit();
    }
}
