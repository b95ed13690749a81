/*
 * Forwards download requests to the AppDownloadManager singleton without any WebView. sendSuccess
 * asks for download progress and sendFailure asks for download status; each passes the callback
 * name, the values and the stored WebViewWrapper. startBridge initialises the manager and then
 * checks support, and onRelease unregisters the same wrapper. Event delivery does nothing, and
 * getUrl returns "".
 */
package app.jsbridge;

import app.event.ExtraMarker;
import app.randomnum.AppDownloadManager;
import app.randomnum.WebBridge;
import app.randomnum.WebViewWrapper;
import com.vivo.galvezo.core.business.common.IJsInterface;

import org.json.JSONArray;
import org.json.JSONObject;

public class NoViewSdkBridge implements WebBridge {
    private volatile WebViewWrapper jsInterface;

    @Override
    public void sendEvent(String callbackName, String callbackValues) {
    }

    public NoViewSdkBridge(ExtraMarker extraMarker) {
    }

    @Override
    public void sendSuccess(String appName, String callbackFunction, JSONArray callbackValues, JSONObject userCallbackBizInfo) {
        AppDownloadManager.getInstance().queryDownloadProgress(callbackValues, callbackFunction, this.jsInterface);
    }

    @Override
    public void setListener(IJsInterface mJsCallback) {
    }

    @Override
    public void sendFailure(String appName, String callbackFunction, JSONArray callbackValues, JSONObject userCallbackBizInfo) {
        AppDownloadManager.getInstance().queryDownloadStatus(callbackValues, callbackFunction, this.jsInterface);
    }

    @Override
    public void startBridge(String callback) {
        // init runs before checkSupport on every startBridge call, so the manager is set up before
        // the first query.
        AppDownloadManager.getInstance().init();
        AppDownloadManager.getInstance().checkSupport(this.jsInterface, callback);
    }

    @Override
    public void downloadApp(String value) {
        AppDownloadManager.getInstance().downloadApp2(value, this.jsInterface);
    }

    @Override
    public String getUrl() {
        return "";
    }

    @Override
    public void onRelease() {
        // The wrapper passed here must be the one given to the other manager calls for it to be
        // unregistered.
        AppDownloadManager.getInstance().unregisterCallback(this.jsInterface);
    }
}
