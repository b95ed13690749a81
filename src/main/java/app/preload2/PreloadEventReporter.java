/*
 * Builds string-keyed parameter maps for preload events and hands each one, with an event id, to
 * sendEvent. sendEvent logs the map as JSON and then passes it to the report listener from the
 * PreloadManager config. When no listener is set, events are only logged. Booleans are sent as "1"
 * or "0", and numbers as decimal strings.
 */
package app.preload2;

import android.text.TextUtils;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

import app.preload.PreloadConfig;
import app.preload.PreloadManager;

import util.log.CacheLog;

public class PreloadEventReporter {


    /**
     *  预加载上报
     * @param isSuccess  为true则上报"27"，否则上报"26"
     */
    public static void reportPreloadResult(
            boolean isSuccess,
            String referer,
            String shortUrl,
            String shortOriginUrl,
            String h5Spm,
            boolean isInPreloadManifest,
            boolean isUseLocal,
            boolean isConfigUpdateSuccess,
            String id,
            int preloadVersion,
            int preloadState,
            int taskFailCode) {
        Map<String, String> params = new HashMap<>();
        //上报url
        params.put("shortUrl", shortUrl);
        params.put("shortOriginUrl", shortOriginUrl);
        //spm
        params.put("h5_spm", h5Spm);
        //白名单
        params.put("isInPreloadManifest", isInPreloadManifest ? "1" : "0");
        //是否使用预加载资源
        params.put("isUseLocal", isUseLocal ? "1" : "0");
        //是否拉取成功
        params.put("isConfigUpdateSuccess", isConfigUpdateSuccess ? "1" : "0");
        //预加载状态码
        params.put("preloadState", String.valueOf(preloadState));
        params.put("taskFailCode", String.valueOf(taskFailCode));
        // String.valueOf turns a null id into the text "null" rather than leaving the key out.
        params.put("id", String.valueOf(id));
        params.put("preloadVersion", String.valueOf(preloadVersion));
        String reportId = isSuccess ? "27" : "26";
        sendEvent(reportId, params);
    }

    /**
     * 上报下载预加载包的过程
     */
    public static void reportDownloadStats(String packageId, String patchVersion,
                                           long dbc, long dt, long sft, long mct) {
        Map<String, String> params = new HashMap<>();
        params.put("id", packageId);
        params.put("patch", patchVersion);
        // The four counters are sent as decimal strings, so a dt of 1500 becomes "1500".
        params.put("dbc", String.valueOf(dbc));
        params.put("dt", String.valueOf(dt));
        params.put("sft", String.valueOf(sft));
        params.put("mct", String.valueOf(mct));

        sendEvent("14", params);
    }


    /**
     * 上报事件，id不为空时附带id
     */
    public static void reportEvent(String eventId, String id) {

        Map<String, String> params = new HashMap<>();
        // Null and empty ids are both left out, so such an event carries an empty map.
        if (!TextUtils.isEmpty(id)) {
            params.put("id", id);
        }
        sendEvent(eventId, params);
    }

    /**
     * @param extra 可为null
     */
    public static void reportEventWithMap(String reportKey, String id, String patch, Map<String, String> extra) {
        // A non-null extra map is used in place: the caller's own map receives the id and patch
        // keys, replacing any values already stored under them.
        Map<String, String> params = extra == null ? new HashMap<String, String>() : extra;
        params.put("id", id);
        params.put("patch", patch);
        sendEvent(reportKey, params);
    }

    private static void sendEvent(String eventId, Map<String, String> params) {
        // Gson is used only to render the map for the debug log; the listener receives the map
        // object itself.
        CacheLog.logDebug("PreloadEventHelper", String.format("report id: %s, params: %s", eventId, new Gson().toJson(params)));
        // The listener is read from the config on every call, so one set later takes effect from
        // the next event.
        PreloadConfig.OnReportListener listener = PreloadManager.getInstance().getConfig().getOnReportListener();
        if (listener != null) {
            listener.onReport(eventId, params);
        }
    }

    public static void reportUpdateTime(String packageId, String updateTime) {
        Map<String, String> params = new HashMap<>();
        params.put("id", packageId);
        params.put("upt", updateTime);
        sendEvent("15", params);
    }
}
