package galvezo.util;

import android.content.Context;

import com.vivo.analytics.VivoSDKTracker;
import com.vivo.analytics.single.SingleEvent;

import java.util.HashMap;
import java.util.Map;

/**
 * The points SDK's own statistics: push arrival, failed requests and the clicks and exposures of
 * its toasts, snackbars and pop windows, sent through the analytics tracker under the SDK's app id
 * with the device identifiers that the host app provides.
 */
public class DataReporter {
    private static final String TAG = "DataReporter";
    private static final String APP_ID = "galvezo";
    private static final String SDK_VERSION = "1.4.5.2";

    private static final Map<String, String> identifiers = new HashMap<>();
    /**
     * volatile so that a report made on another thread sees the flag once init has run.
     */
    private static volatile boolean initialized = false;

    public static void initReporter(Context context) {
        // A null context leaves the reporter off, so every later event is dropped.
        if (context == null) {
            return;
        }
        VivoSDKTracker.init(context, APP_ID, SDK_VERSION);
        // An event reported between here and refreshIdentifiers carries whatever the map already
        // holds, possibly nothing.
        initialized = true;
        refreshIdentifiers();
    }

    /**
     * Reads the identifiers again from the provider that the host registered, so later events
     * carry the current ones.
     */
    public static void refreshIdentifiers() {
        // Locked together with report, so an event never merges a half-refreshed set.
        synchronized (identifiers) {
            identifiers.put("oaid", DeviceUtils2.getOaid());
            identifiers.put("vaid", DeviceUtils2.getVaid());
            identifiers.put("imei", DeviceUtils2.getImei());
            identifiers.put("udid", DeviceUtils2.getEmmcId());
        }
    }

    public static void reportPushArrive(String taskId) {
        Map<String, String> params = new HashMap<>();
        params.put("taskId", taskId);
        report("push_arrive", params);
    }

    /**
     * requestType: 1 action config, 2 notify config, 3 action upload, 4 receive points.
     */
    public static void reportRequestFailed(int retryCount, int code, int requestType, String actionId, String pageId) {
        Map<String, String> params = new HashMap<>();
        params.put("count", String.valueOf(retryCount));
        params.put("code", String.valueOf(code));
        params.put("type", String.valueOf(requestType));
        putIfNotNull(params, "actionId", actionId);
        putIfNotNull(params, "pageId", pageId);
        report("request_failed", params);
    }

    /**
     * uiType: 1 toast, 2 snackbar, 3 pop window.
     */
    public static void reportUiClicked(int uiType, int source, int target, int clickType, String title,
                                       String subtitle, String duration, String taskType) {
        Map<String, String> params = new HashMap<>();
        params.put("uiType", String.valueOf(uiType));
        params.put("source", String.valueOf(source));
        params.put("target", String.valueOf(target));
        params.put("clickType", String.valueOf(clickType));
        putIfNotNull(params, "title", title);
        putIfNotNull(params, "subtitle", subtitle);
        putIfNotNull(params, "duration", duration);
        putIfNotNull(params, "taskType", taskType);
        report("ui_click", params);
    }

    public static void reportUiExposed(int uiType, int source, int position, String name, String code,
                                       String value, String param) {
        Map<String, String> params = new HashMap<>();
        params.put("uiType", String.valueOf(uiType));
        params.put("source", String.valueOf(source));
        params.put("position", String.valueOf(position));
        putIfNotNull(params, "name", name);
        putIfNotNull(params, "code", code);
        putIfNotNull(params, "value", value);
        putIfNotNull(params, "param", param);
        report("ui_expose", params);
    }

    private static void putIfNotNull(Map<String, String> params, String key, String value) {
        // Null values are left out, so the key is absent rather than present with null.
        if (value != null) {
            params.put(key, value);
        }
    }

    private static void report(String eventId, Map<String, String> params) {
        if (!initialized) {
            // Events reported before init are dropped, not queued.
            LogUtils2.debug(TAG, "reporter not initialized, drop event: " + eventId);
            return;
        }
        synchronized (identifiers) {
            // Identifiers are merged last, so they would override an event param that uses the
            // same key.
            params.putAll(identifiers);
        }
        // The event time is the wall clock in milliseconds, sent as a string.
        VivoSDKTracker.onDelayEvent(APP_ID, new SingleEvent(eventId, String.valueOf(System.currentTimeMillis()), "0", params));
    }
}
