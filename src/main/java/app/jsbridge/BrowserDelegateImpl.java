/*
 * Stands in for a WebBridge when there is neither a view nor download handling. sendSuccess and
 * sendFailure only log the user biz info as errors. sendEvent, setListener, downloadApp and
 * onRelease are empty. startBridge passes through the empty sendEvent, so no signal ever reaches a
 * page, and getUrl always returns "".
 */
package app.jsbridge;

import app.event.ExtraMarker;
import app.event.Marker;
import app.randomnum.NoOpPlaceholder;
import app.randomnum.WebBridge;
import com.vivo.galvezo.core.business.common.IJsInterface;

import galvezo.util.LogUtils2;

import org.json.JSONArray;
import org.json.JSONObject;

public class BrowserDelegateImpl implements WebBridge {
    private NoOpPlaceholder helper = new NoOpPlaceholder();

    @Override
    public void sendEvent(String callbackName, String callbackValues) {
    }

    public BrowserDelegateImpl(ExtraMarker extraMarker, Marker marker) {
    }

    @Override
    public void sendSuccess(String appName, String callbackFunction, JSONArray callbackValues, JSONObject userCallbackBizInfo) {
        // Only userCallbackBizInfo is logged; the app name, callback name and values are ignored.
        LogUtils2.error("BrowserDelegateImpl", "getDownloadStatus fail, jsonObj = " + userCallbackBizInfo);
    }

    @Override
    public void setListener(IJsInterface mJsCallback) {
    }

    @Override
    public void sendFailure(String appName, String callbackFunction, JSONArray callbackValues, JSONObject userCallbackBizInfo) {
        LogUtils2.error("BrowserDelegateImpl", "getPackageStatus fail, jsonObj = " + userCallbackBizInfo);
    }

    @Override
    public void startBridge(String callback) {
        // sendEvent is empty in this class, so this call has no effect.
        sendEvent(callback, "true");
    }

    @Override
    public void downloadApp(String value) {
    }

    @Override
    public String getUrl() {
        return "";
    }

    @Override
    public void onRelease() {
    }
}
