/*
 * Wraps an optional delegate WebViewClient, adding its own resource interception, timing and
 * debug-script injection. Every other callback goes to the delegate if one is set, otherwise to
 * WebViewClient's default. For requests, the delegate is asked first; if it returns nothing, the
 * request goes to the resource loader together with the page URL, source type and the original URL
 * captured at the last navigation override. The first intercepted request ends a NetworkMonitor
 * timing for pageUrl. The setters must supply the resource loader before any request reaches
 * buildResponse.
 */
package com.vivo.app.component.webview;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Build;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.webkit.ClientCertRequest;
import android.webkit.HttpAuthHandler;
import android.webkit.RenderProcessGoneDetail;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.RequiresApi;

import java.util.Map;

import app.webview.WebClientCallback;
import app.webview.WebViewFlag;

import app.monitor.NetworkMonitor;

import util.log.AssetScripts;
import util.log.CacheLog;
import util.log.UrlUtils;

public class CacheWebViewClient extends WebViewClient {
    /**
     * Produces responses for intercepted requests and receives the URL and headers of each request
     * that passes the filter in interceptRequest.
     */
    private WebClientCallback resourceLoader;
    /**
     * Null means each forwarded callback falls back to WebViewClient's default behaviour.
     */
    private WebViewClient delegate;
    /**
     * Key for NetworkMonitor timing and current-URL records, and the page context passed to the
     * loader.
     */
    private String pageUrl;
    /**
     * Refreshed from view.getOriginalUrl() on each shouldOverrideUrlLoading call and passed to the
     * loader as clientAppUrl.
     */
    private String originalUrl;
    private int sourceType;
    /**
     * Volatile because WebView calls shouldInterceptRequest on a background thread, not the UI
     * thread, so values written on one thread must be visible on the other.
     */
    private volatile boolean monitorEnabled = false;
    /**
     * Starts true and is cleared by the first intercepted request, so later requests skip the
     * timing call.
     */
    private volatile boolean firstRequest = true;

    private boolean vConsoleEnabled = false;

    /**
     * The loader's result goes straight back to WebView; a null response makes WebView fetch the
     * resource itself.
     */
    private WebResourceResponse buildResponse(String url, String clientAppUrl) {
        return this.resourceLoader.interceptRequest(url, this.sourceType, this.pageUrl, clientAppUrl);
    }

    @RequiresApi(21)
    private WebResourceResponse interceptRequest(WebView view, WebResourceRequest request) {
        if (this.delegate != null) {
            WebResourceResponse interceptResponse = this.delegate.shouldInterceptRequest(view, request);
            if (interceptResponse != null) {
                return interceptResponse;
            }
        }

        // Both values are trimmed; the scheme is compared case-sensitively, while the method is
        // compared ignoring case.
        String protocol = request.getUrl().getScheme().trim();
        String method = request.getMethod().trim();
        if (((TextUtils.equals("http", protocol) && WebViewFlag.isEnabled()) || TextUtils.equals("https", protocol))
                && method.equalsIgnoreCase("GET")) {
            String url = request.getUrl().toString();
            Map<String, String> headers = request.getRequestHeaders();
            // The loader is told about the request before it builds the response; headers exist
            // only in this request-object form.
            this.resourceLoader.onEvent(url, headers);
            return this.buildResponse(url, this.originalUrl);
        }

        return null;
    }

    /**
     * Unlike interceptRequest, this string-only path applies no scheme or method filter and calls
     * no onEvent, so every URL the delegate declines goes to the loader.
     */
    private WebResourceResponse interceptUrl(WebView view, String url) {
        if (this.delegate != null) {
            WebResourceResponse interceptResponse = this.delegate.shouldInterceptRequest(view, url);
            if (interceptResponse != null) {
                return interceptResponse;
            }
        }

        return this.buildResponse(url, originalUrl);
    }

    private void reportFirstRequest() {
        if (firstRequest) {
            firstRequest = false;
            NetworkMonitor.getInstance().endTiming(pageUrl, System.currentTimeMillis());
        }
    }

    public void setPageUrl(String url) {
        this.pageUrl = url;
    }

    void enableVConsole() {
        this.vConsoleEnabled = true;
    }

    public void setMonitorEnabled(boolean enable) {
        this.monitorEnabled = enable;
    }

    void setResourceLoader(WebClientCallback callback) {
        this.resourceLoader = callback;
    }

    public void setSourceType(int type) {
        this.sourceType = type;
    }

    void setOriginalUrl(String url) {
        this.originalUrl = url;
    }

    void setDelegate(WebViewClient client) {
        this.delegate = client;
    }

    @Override
    public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
        // The query is stripped before logging, and the view's tag prefixes the message.
        CacheLog.debug(view.getTag() + "doUpdateVisitedHistory" + UrlUtils.stripQuery(url));
        // Recording about:blank wipes the back/forward list, so back navigation cannot return to
        // earlier pages.
        if (url.equals("about:blank")) {
            view.clearHistory();
        }
        // Same pattern as the callbacks that follow: the delegate if set, otherwise the superclass
        // default.
        if (this.delegate != null) {
            this.delegate.doUpdateVisitedHistory(view, url, isReload);
        } else {
            super.doUpdateVisitedHistory(view, url, isReload);
        }
    }

    @Override
    public void onFormResubmission(WebView view, Message dontResend, Message resend) {
        if (this.delegate != null) {
            this.delegate.onFormResubmission(view, dontResend, resend);
        } else {
            super.onFormResubmission(view, dontResend, resend);
        }
    }

    @Override
    public void onLoadResource(WebView view, String url) {
        if (this.delegate != null) {
            this.delegate.onLoadResource(view, url);
        } else {
            super.onLoadResource(view, url);
        }
    }

    @Override
    public void onPageCommitVisible(WebView view, String url) {
        if (this.delegate != null) {
            this.delegate.onPageCommitVisible(view, url);
        } else {
            super.onPageCommitVisible(view, url);
        }
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        // The javascript: URL runs in the page and passes window.performance.timing as JSON to
        // PerformanceMonitor.sendResource, so the page must have that object for the call to
        // succeed.
        if (this.monitorEnabled) {
            view.loadUrl("javascript:PerformanceMonitor.sendResource(JSON.stringify(window.performance.timing))");
            // Links the pageUrl key to the URL that actually finished loading, which can differ
            // after redirects.
            NetworkMonitor.getInstance().setCurrentUrl(this.pageUrl, url);
        }
        // The vconsole.min.js asset is injected after every finished page, before the delegate is
        // notified.
        if (this.vConsoleEnabled) {
            AssetScripts.injectScript(view, "vconsole.min.js");
        }
        if (this.delegate != null) {
            this.delegate.onPageFinished(view, url);
        } else {
            super.onPageFinished(view, url);
        }
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        if (this.delegate != null) {
            this.delegate.onPageStarted(view, url, favicon);
        } else {
            super.onPageStarted(view, url, favicon);
        }
    }

    @Override
    @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
    public void onReceivedClientCertRequest(WebView view, ClientCertRequest request) {
        if (this.delegate != null) {
            this.delegate.onReceivedClientCertRequest(view, request);
        } else {
            super.onReceivedClientCertRequest(view, request);
        }
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        if (this.delegate != null) {
            this.delegate.onReceivedError(view, errorCode, description, failingUrl);
        } else {
            super.onReceivedError(view, errorCode, description, failingUrl);
        }
    }

    @Override
    @RequiresApi(Build.VERSION_CODES.M)
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        if (this.delegate != null) {
            this.delegate.onReceivedError(view, request, error);
        } else {
            super.onReceivedError(view, request, error);
        }
    }

    @Override
    public void onReceivedHttpAuthRequest(WebView view, HttpAuthHandler handler, String host, String realm) {
        if (this.delegate != null) {
            this.delegate.onReceivedHttpAuthRequest(view, handler, host, realm);
        } else {
            super.onReceivedHttpAuthRequest(view, handler, host, realm);
        }
    }

    @Override
    @RequiresApi(Build.VERSION_CODES.M)
    public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
        if (this.delegate != null) {
            this.delegate.onReceivedHttpError(view, request, errorResponse);
        } else {
            super.onReceivedHttpError(view, request, errorResponse);
        }
    }

    @Override
    public void onReceivedLoginRequest(WebView view, String realm, String account, String args) {
        if (this.delegate != null) {
            this.delegate.onReceivedLoginRequest(view, realm, account, args);
        } else {
            super.onReceivedLoginRequest(view, realm, account, args);
        }
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        if (this.delegate != null) {
            this.delegate.onReceivedSslError(view, handler, error);
        } else {
            // With no delegate, WebViewClient's default cancels the load on an SSL error.
            super.onReceivedSslError(view, handler, error);
        }
    }

    @Override
    @RequiresApi(Build.VERSION_CODES.O)
    public boolean onRenderProcessGone(WebView view, RenderProcessGoneDetail detail) {
        if (this.delegate != null) {
            // The boolean tells the system whether the crash was handled and is passed back
            // unchanged from the delegate or the superclass.
            return this.delegate.onRenderProcessGone(view, detail);
        } else {
            return super.onRenderProcessGone(view, detail);
        }
    }

    @Override
    public void onScaleChanged(WebView view, float oldScale, float newScale) {
        if (this.delegate != null) {
            this.delegate.onScaleChanged(view, oldScale, newScale);
        } else {
            super.onScaleChanged(view, oldScale, newScale);
        }
    }

    @Override
    public void onTooManyRedirects(WebView view, Message cancelMsg, Message continueMsg) {
        if (this.delegate != null) {
            this.delegate.onTooManyRedirects(view, cancelMsg, continueMsg);
        } else {
            super.onTooManyRedirects(view, cancelMsg, continueMsg);
        }
    }

    @Override
    public void onUnhandledKeyEvent(WebView view, KeyEvent event) {
        if (this.delegate != null) {
            this.delegate.onUnhandledKeyEvent(view, event);
        } else {
            super.onUnhandledKeyEvent(view, event);
        }
    }

    @Override
    @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
    public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
        // This is the request-object form used on API 21 and above; it logs the URL without its
        // query, ends first-request timing, and then runs the filtered interception.
        CacheLog.debug("shouldInterceptRequest withoutParams:" + UrlUtils.stripQuery(request.getUrl().toString()));
        this.reportFirstRequest();
        return this.interceptRequest(view, request);
    }


    @Override
    public boolean shouldOverrideKeyEvent(WebView view, KeyEvent event) {
        if (this.delegate != null) {
            return this.delegate.shouldOverrideKeyEvent(view, event);
        } else {
            return super.shouldOverrideKeyEvent(view, event);
        }
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Captured before the delegate decides, so that later intercepted requests carry the URL
        // this view was first loaded with.
        originalUrl = view.getOriginalUrl();

        if (this.delegate != null) {
            return this.delegate.shouldOverrideUrlLoading(view, url);
        } else {
            // With no delegate, the view loads the URL itself and true is returned, so the
            // navigation stays in this WebView with no extra headers.
            view.loadUrl(url, null);
            return true;
        }
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
        // The string-only form also ends first-request timing, then uses the unfiltered path.
        this.reportFirstRequest();
        return this.interceptUrl(view, url);
    }

    @Override
    @RequiresApi(Build.VERSION_CODES.N)
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        // Same capture-then-forward behaviour as the string overload, for the request-object form
        // on API 24 and above.
        originalUrl = view.getOriginalUrl();

        if (this.delegate != null) {
            return this.delegate.shouldOverrideUrlLoading(view, request);
        } else {
            // Unlike the string overload, this calls the one-argument loadUrl.
            view.loadUrl(request.getUrl().toString());
            return true;
        }
    }

}
