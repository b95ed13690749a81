/*
 * Builds string-valued report parameter maps and trims or reads URLs. The put helpers write "none"
 * for any missing value, which covers negative numbers, a zero start or end time and empty
 * strings. addExtraInfo copies the reporter's common parameters in through putString. stripQuery
 * drops the query and fragment, and getQueryParam finds one key by plain splitting.
 */
package app.monitor;

import android.net.Uri;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

import util.log.CacheLog;

public class UrlUtils {
    /**
     * Returns without change when params is null, no uploader is set, or it has no common
     * parameters; keys that already exist in params are overwritten.
     */
    public static void addExtraInfo(HashMap<String, String> params) {

        if (params == null) {

            return;

        }

        ReportConfig.ReportUploader tracker = NetworkMonitor.getInstance().getTrackerInfo();

        if (tracker == null) {

            return;

        }

        Map<String, String> extras = tracker.getCommonParams();

        if (extras != null && extras.size() != 0) {

            for (String key : extras.keySet()) {

                putString(params, key, extras.get(key));

            }

        }

    }

    public static void putLong(HashMap<String, String> parameters, String key, long value) {

        // Negative means not measured: -1 gives "none", while 0 gives "0".
        if (value < 0) {

            parameters.put(key, "none");

            return;

        }

        parameters.put(key, String.valueOf(value));

    }

    public static void putDuration(HashMap<String, String> parameters, String key, long startTime, long endTime) {

        long delta = endTime - startTime;

        // Zero on either end means that side was never recorded. Examples: start 100, end 350
        // gives "250"; start 0 gives "none"; an end earlier than the start gives a negative delta,
        // which putLong also writes as "none".
        if (endTime == 0 || startTime == 0) {

            delta = -1;

        }

        putLong(parameters, key, delta);

    }

    public static void putString(HashMap<String, String> parameters, String key, String value) {

        parameters.put(key, TextUtils.isEmpty(value) ? "none" : value);

    }

    public static String stripQuery(String url) {

        try {

            int pound = url.indexOf("#");

            int question = url.indexOf("?");

            // "h/p#f?x=1" keeps everything before the '?', giving "h/p#f"; "h/p#f" with no '?'
            // comes back unchanged.
            if (pound > 0) {

                if (pound < question) {

                    return url.split("\\?")[0];

                }

                if (question < 0) {

                    return url;

                }

            }

            Uri uri = Uri.parse(url);

            return new Uri.Builder().scheme(uri.getScheme()).authority(uri.getAuthority()).path(uri.getPath()).build().toString();

        } catch (Exception e) {

            CacheLog.error(e.toString());

            return url;

        }

    }

    public static String getQueryParam(String url, String key) {

        // Only exact key=value pairs count: "a=b=c" and a bare "a" are skipped, the first match
        // wins, and values are returned undecoded; anything not found gives "".
        if (!(TextUtils.isEmpty(url) || TextUtils.isEmpty(key))) {

            int questionIndex = url.indexOf("?");

            if (questionIndex > 0 && questionIndex < url.length()) {

                String query = url.substring(questionIndex + 1);

                if (TextUtils.isEmpty(query)) {

                    return "";

                }

                String[] split = query.split("&");

                if (split != null && split.length > 0) {

                    for (String param : split) {

                        if (!TextUtils.isEmpty(param)) {

                            String[] tempSplit = param.split("=");

                            if (tempSplit != null && tempSplit.length == 2 && key.equals(tempSplit[0])) {

                                return tempSplit[1];

                            }

                        }

                    }

                }

            }

        }

        return "";

    }
}
