/*
 * Combines WebView event delivery with download handling through the AppDownloadManager singleton.
 * setListener stores the callback as a WebViewWrapper and registers it as "pointjsbridge" on the
 * view. Script calls then reach the manager through sendSuccess (progress), sendFailure (status),
 * startBridge (init and support check) and downloadApp, each given that same wrapper. sendEvent
 * posts a JavaScript function call onto the view's thread. onRelease first unregisters the wrapper
 * from the manager and then drops the view, so later events and getUrl become no-ops.
 */
package app.jsbridge;

import android.text.TextUtils;
import android.webkit.WebView;

import com.vivo.galvezo.core.business.common.JsInterfaceImpl;

import app.randomnum.AppDownloadManager;
import app.randomnum.WebBridge;
import app.randomnum.WebViewWrapper;
import com.vivo.galvezo.core.business.common.IJsInterface;

import galvezo.util.SafeRunnable;

import org.json.JSONArray;
import org.json.JSONObject;

public class SdkWebViewBridge implements WebBridge {
    private volatile WebViewWrapper jsInterface;
    private volatile WebView webView;

    public SdkWebViewBridge(WebView webView) {
        this.webView = webView;
    }

    @Override
    public void sendSuccess(String appName, String callbackFunction, JSONArray callbackValues, JSONObject userCallbackBizInfo) {
        AppDownloadManager.getInstance().queryDownloadProgress(callbackValues, callbackFunction, this.jsInterface);
    }

    @Override
    public void sendEvent(final String callbackFunction, final String data) {
        // Nothing is posted when the view has been released or the callback name is empty.
        if (this.webView != null && !TextUtils.isEmpty(callbackFunction)) {
            this.webView.post(new SafeRunnable() {
                @Override // galvezo.util.SafeRunnable
                public void doRun() {
                    // Checked again because onRelease can clear the view after posting but before
                    // the task runs.
                    if (SdkWebViewBridge.this.webView != null) {
                        // With callbackFunction "onDone" and data "1" this evaluates
                        // javascript:onDone("1").
                        String script = "javascript:" + callbackFunction + "(" + JSONObject.quote(String.valueOf(data)) + ");";
                        SdkWebViewBridge.this.webView.evaluateJavascript(script, null);
                    }
                }
            });
        }
    }

    @Override
    public void setListener(IJsInterface mJsCallback) {
        // The callback must be a WebViewWrapper; any other IJsInterface throws ClassCastException
        // here, before the JavaScript interface is added.
        this.jsInterface = (WebViewWrapper) mJsCallback;
        if (this.webView != null) {
            this.webView.addJavascriptInterface(new JsInterfaceImpl(mJsCallback), "pointjsbridge");
        }
    }

    @Override
    public void sendFailure(String appName, String callbackFunction, JSONArray callbackValues, JSONObject userCallbackBizInfo) {
        AppDownloadManager.getInstance().queryDownloadStatus(callbackValues, callbackFunction, this.jsInterface);
    }

    @Override
    public void startBridge(String callback) {
        AppDownloadManager.getInstance().init();
        // init comes first so the manager is ready when support is checked for the callback.
        AppDownloadManager.getInstance().checkSupport(this.jsInterface, callback);
    }

    @Override
    public void downloadApp(String value) {
        AppDownloadManager.getInstance().downloadApp2(value, this.jsInterface);
    }

    @Override
    public String getUrl() {
        return this.webView == null ? "" : this.webView.getUrl();
    }

    @Override
    public void onRelease() {
        // Unregistering happens while the wrapper is still held, before the view is cleared.
        AppDownloadManager.getInstance().unregisterCallback(this.jsInterface);
        this.webView = null;
    }
}
