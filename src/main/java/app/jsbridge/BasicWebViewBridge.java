/*
 * Exposes a WebView to page scripts and sends events back into it. setListener stores the callback
 * and registers a JsInterfaceImpl wrapping it under the JavaScript name "pointjsbridge". sendEvent
 * queues a JavaScript function call on the view's thread, and startBridge uses it to send "true"
 * to the given callback. Success, failure and download requests do nothing here. onRelease drops
 * the view, after which sendEvent does nothing and getUrl returns "".
 */
package app.jsbridge;

import android.text.TextUtils;
import android.webkit.WebView;

import com.vivo.galvezo.core.business.common.JsInterfaceImpl;

import app.event.Marker;
import app.randomnum.NoOpPlaceholder;
import app.randomnum.WebBridge;
import com.vivo.galvezo.core.business.common.IJsInterface;

import galvezo.util.SafeRunnable;

import org.json.JSONArray;
import org.json.JSONObject;

public class BasicWebViewBridge implements WebBridge {
    private volatile IJsInterface jsInterface;
    private NoOpPlaceholder helper;
    private volatile WebView webView;

    public BasicWebViewBridge(WebView webView, Marker marker) {
        this.webView = webView;
        this.helper = new NoOpPlaceholder();
    }

    @Override
    public void sendSuccess(String appName, String callbackFunction, JSONArray callbackValues, JSONObject userCallbackBizInfo) {
    }

    @Override
    public void sendEvent(final String callbackFunction, final String data) {
        // An empty callback name would produce a script with no function to call, so nothing is
        // posted.
        if (this.webView != null && !TextUtils.isEmpty(callbackFunction)) {
            this.webView.post(new SafeRunnable() {
                @Override // galvezo.util.SafeRunnable
                public void doRun() {
                    // Checked again inside the task because onRelease may null the field between
                    // posting and running.
                    if (BasicWebViewBridge.this.webView != null) {
                        // For callbackFunction "cb" and data "true" the script is
                        // javascript:cb("true"); quote escapes the value so it stays one string
                        // literal, and null data arrives as "null".
                        String script = "javascript:" + callbackFunction + "(" + JSONObject.quote(String.valueOf(data)) + ");";
                        BasicWebViewBridge.this.webView.evaluateJavascript(script, null);
                    }
                }
            });
        }
    }

    @Override
    public void setListener(IJsInterface mJsCallback) {
        this.jsInterface = mJsCallback;
        if (this.webView != null) {
            // The same bridge name is used each time, so a later call replaces the earlier object
            // for the page.
            this.webView.addJavascriptInterface(new JsInterfaceImpl(mJsCallback), "pointjsbridge");
        }
    }

    @Override
    public void sendFailure(String appName, String callbackFunction, JSONArray callbackValues, JSONObject userCallbackBizInfo) {
    }

    @Override
    public void startBridge(String callback) {
        // Readiness is reported by calling the page's callback with the string "true".
        sendEvent(callback, "true");
    }

    @Override
    public void downloadApp(String value) {
    }

    @Override
    public String getUrl() {
        return this.webView == null ? "" : this.webView.getUrl();
    }

    @Override
    public void onRelease() {
        this.webView = null;
    }
}
