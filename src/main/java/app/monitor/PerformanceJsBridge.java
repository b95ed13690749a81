/*
 * Registers itself on a WebView as the JavaScript object PerformanceMonitor and forwards page
 * events to NetworkMonitor under the page id given at construction.
 */
package app.monitor;

import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.google.gson.Gson;
import com.vivo.app.component.webview.monitor.entity.W3cPerformance;

import app.webview.StringCallback;
import util.log.CacheLog;

public class PerformanceJsBridge {
    private StringCallback listener;
    private String pageId;

    public PerformanceJsBridge(WebView webView, String pageId) {
        bindWebView(webView);
        this.pageId = pageId;
    }

    private void bindWebView(WebView webView) {
        webView.addJavascriptInterface(this, "PerformanceMonitor");
    }

    public void setListener(StringCallback listener) {
        this.listener = listener;
    }

    @JavascriptInterface
    public void onFirstScreenFinish() {
        CacheLog.debug("onFirstScreenFinish");
        NetworkMonitor.getInstance().completeTransaction(this.pageId);
        if (this.listener != null) {
            this.listener.onResult(NetworkMonitor.getInstance().getTransactionTag(this.pageId));
        }
    }

    @JavascriptInterface
    public void sendResource(String timingString) {
        CacheLog.debug("timing:" + timingString);
        try {
            W3cPerformance performance = new Gson().fromJson(timingString, W3cPerformance.class);
            NetworkMonitor.getInstance().setPerformance(this.pageId, performance);
        } catch (Exception e) {
            CacheLog.debug(e.toString());
        }
    }
}
