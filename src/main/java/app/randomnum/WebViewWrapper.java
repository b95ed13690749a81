package app.randomnum;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.vivo.galvezo.core.business.common.IJsInterface;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import app.event.KeyValueCallback;
import app.event.TrackListener;
import app.net.SecurityKeyManager;

import galvezo.core.PointManager;
import galvezo.util.LogUtils2;
import galvezo.util.QuickGameHelper;
import galvezo.util.SystemPropertiesUtils;

/**
 * The points SDK's handler of one registered web page: it answers the page's script calls (through
 * JsInterfaceImpl) and hands the app store's download events back to the page. A call's params are
 * a JSON object whose "callbackFunction" names the page function that gets the answer; the answer
 * goes through the page's bridge (WebBridge.sendEvent).
 */
public class WebViewWrapper implements IJsInterface, TrackListener {
    private static final String TAG = "WebViewWrapper";
    private static final String SDK_VERSION = "1.4.5.2";

    /**
     * Volatile, and every use reads it once into a local, so release() on another thread cannot
     * null it between the check and the call.
     */
    private volatile WebBridge bridge;
    private final AppUsageRecord appUsageRecord = new AppUsageRecord();

    public WebViewWrapper(WebBridge bridge) {
        this.bridge = bridge;
        if (bridge != null) {
            // From here on the bridge's download events come back through this object's
            // TrackListener methods.
            bridge.setListener(this);
        }
    }

    /**
     * Detaches from the page: download events stop and the bridge frees what it holds.
     */
    public void release() {
        // The field is cleared before onRelease so that events arriving in the meantime are
        // dropped.
        WebBridge current = this.bridge;
        this.bridge = null;
        if (current != null) {
            current.onRelease();
        }
    }

    private static JSONObject parse(String params) {
        // Empty or malformed params give an empty object, so every lookup yields its default and
        // the call gets no answer.
        if (TextUtils.isEmpty(params)) {
            return new JSONObject();
        }
        try {
            return new JSONObject(params);
        } catch (Exception e) {
            LogUtils2.warn(TAG, "params is not a json object: " + params);
            return new JSONObject();
        }
    }

    private void answer(String params, String result) {
        // No answer is sent when the params name no callbackFunction, because onEvent skips an
        // empty event name.
        onEvent(parse(params).optString("callbackFunction"), result);
    }

    private static Context context() {
        return PointManager.getInstance().getContext4();
    }

    // ---- TrackListener: answers and download events for the page ----

    @Override
    public void onEvent(String eventName, String data) {
        WebBridge current = this.bridge;
        if (current != null && !TextUtils.isEmpty(eventName)) {
            current.sendEvent(eventName, data);
        }
    }

    @Override
    public void onStart(String packageName, int status) {
        JSONObject data = new JSONObject();
        // put with a non-null key and a string or int value does not fail; the catch only
        // satisfies the checked JSONException.
        try {
            data.put("packageName", packageName);
            data.put("status", status);
        } catch (Exception ignored) {
        }
        // The page has to define syncPackageStatus; syncDownloadProgress gets the same shape with
        // progress in place of status.
        onEvent("syncPackageStatus", data.toString());
    }

    @Override
    public void onStop(String packageName, int progress) {
        JSONObject data = new JSONObject();
        try {
            data.put("packageName", packageName);
            data.put("progress", progress);
        } catch (Exception ignored) {
        }
        onEvent("syncDownloadProgress", data.toString());
    }

    @Override
    public void onReset() {
        LogUtils2.debug(TAG, "app store disconnected, download events stop.");
    }

    // ---- IJsInterface: the page's calls ----

    /**
     * The page asks for a login: the host's token callbacks get the current open id and token, as
     * when the server reports an expired token.
     */
    @Override
    public void doLogin(String params) {
        // The page's params are not read; every registered callback receives the same open id and
        // token.
        String openId = PointManager.getInstance().getUserId();
        String token = PointManager.getInstance().getSession().getToken();
        for (KeyValueCallback callback : PointManager.getInstance().copyUserTokenCallbacks()) {
            callback.onKeyValue(openId, token);
        }
    }

    @Override
    public void getAppUsage(String params) {
        try {
            JSONArray list = parse(params).optJSONArray("packageList");
            // A missing packageList counts as empty; any failure is only logged and the page gets
            // no answer.
            answer(params, appUsageRecord.getUsageInfo(list == null ? new JSONArray() : list));
        } catch (Exception e) {
            LogUtils2.errorWithError(TAG, "getAppUsage error", e);
        }
    }

    @Override
    public void downloadApp(String params) {
        WebBridge current = this.bridge;
        if (current != null) {
            current.downloadApp(params);
        }
    }

    @Override
    public void gamePreLoad(String params) {
        JSONObject json = parse(params);
        // Without an appId the whole params text is passed on as the id; this object is handed
        // over as the listener for the result.
        QuickGameHelper.preloadGame(context(), json.optString("appId", params), json.optString("callbackFunction"), this);
    }

    @Override
    public void getAppVersion(String params) {
        String packageName = parse(params).optString("packageName");
        // An empty package name is passed on as is; the answer is the version code as text.
        answer(params, String.valueOf(SystemPropertiesUtils.getPackageVersionCode(context(), packageName)));
    }

    @Override
    public void getDownloadStatus(String params) {
        WebBridge current = this.bridge;
        JSONObject json = parse(params);
        if (current != null) {
            current.sendFailure(json.optString("appName"), json.optString("callbackFunction"),
                    json.optJSONArray("packageList"), json.optJSONObject("bizInfo"));
        }
    }

    @Override
    public void getPackageStatus(String params) {
        WebBridge current = this.bridge;
        JSONObject json = parse(params);
        if (current != null) {
            current.sendSuccess(json.optString("appName"), json.optString("callbackFunction"),
                    json.optJSONArray("packageList"), json.optJSONObject("bizInfo"));
        }
    }

    @Override
    public void getGalveZoVersion(String params) {
        answer(params, SDK_VERSION);
    }

    @Override
    public void getQGameStatisticsData(String params) {
        JSONObject json = parse(params);
        QuickGameHelper.fetchGameStatistics(context(), json.optString("appId", params), json.optString("callbackFunction"), this);
    }

    @Override
    public void getRandomNum(String params) {
        RandomNumHelper.getRandomNum(params, this);
    }

    @Override
    public void getRandomNumV2(String params) {
        RandomNumHelper.getRandomNumV2(params, this);
    }

    /**
     * Encrypts the "data" of the call with the SDK's security key; the plain text comes back
     * while the key is not set up.
     */
    @Override
    public void getSecurityString(String params) {
        answer(params, SecurityKeyManager.encryptJson(parse(params).optString("data")));
    }

    @Override
    public void getSecurityStringV2(String params) {
        JSONObject data = parse(params).optJSONObject("data");
        Map<String, String> map = new HashMap<>();
        if (data != null) {
            // Every value becomes its text form through optString before encryption; a call
            // without data gives an empty map.
            for (Iterator<String> keys = data.keys(); keys.hasNext(); ) {
                String key = keys.next();
                map.put(key, data.optString(key));
            }
        }
        answer(params, new JSONObject(SecurityKeyManager.encryptMap(map)).toString());
    }

    @Override
    public void openApp(String params) {
        Context context = context();
        String packageName = parse(params).optString("packageName");
        Intent intent = context == null || TextUtils.isEmpty(packageName) ? null
                : context.getPackageManager().getLaunchIntentForPackage(packageName);
        if (intent != null) {
            // Starting an activity from a context that is not an activity needs a new task,
            // otherwise Android throws.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
        // "0" means the app was started; "-1" covers a missing context, an empty package name or
        // no launch intent.
        answer(params, intent != null ? "0" : "-1");
    }

    @Override
    public void reportClickMonitor(String params) {
        reportPageEvent(params);
    }

    @Override
    public void reportDspMonitor(String params) {
        reportPageEvent(params);
    }

    /**
     * The page's monitor reports go to the SDK's event reporting: "eventId" with the other string
     * values of the call as its params.
     */
    private void reportPageEvent(String params) {
        JSONObject json = parse(params);
        Map<String, String> values = new HashMap<>();
        // Every key goes in, eventId and callbackFunction included, with non-string values as
        // their text; empty params report an empty event id with no values.
        for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
            String key = keys.next();
            values.put(key, json.optString(key));
        }
        PointManager.getInstance().reportEventWithParams(json.optString("eventId"), values);
    }

    @Override
    public void startBridge(String params) {
        WebBridge current = this.bridge;
        if (current != null) {
            current.startBridge(parse(params).optString("callbackFunction"));
        }
    }

    @Override
    public void sendEvent(String params) {
        // This is the page's call, not the bridge's: it reports an event and sends nothing back to
        // the page.
        reportPageEvent(params);
    }
}
