package com.vivo.app.component.webview;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.io.ByteArrayInputStream;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import app.monitor.NetworkMonitor;
import app.monitor.ReportConfig;
import app.webview.WebClientCallback;
import app.webview.WebResponse;
import util.log.CacheLog;
import webview.resource.InterceptorChain;
import webview.resource.ResourceInterceptor;
import webview.resource.ResourceRequest;

/**
 * A WebView whose GET requests first run through the resource interceptors added to it (preload
 * packages, monitoring, local answers); a request that no interceptor answers goes to the network.
 * The page's own client is kept as the delegate of the CacheWebViewClient that this view installs.
 */
public class CacheWebView extends WebView {
    /**
     * Copy-on-write, so the WebView can walk the list on its network thread while add or release
     * change it from another thread.
     */
    private final List<ResourceInterceptor> interceptors = new CopyOnWriteArrayList<>();
    private CacheWebViewClient cacheClient;
    private WebViewClient pageClient;
    private long beforeCreatedTime;
    private long newWebviewTime;

    public CacheWebView(Context context) {
        super(context);
        installClient(new CacheWebViewClient());
    }

    public CacheWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        installClient(new CacheWebViewClient());
    }

    public CacheWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        installClient(new CacheWebViewClient());
    }

    /**
     * Each new client gets the interceptor route and the page's current client.
     * super.setWebViewClient is used because the override below only swaps the delegate.
     */
    private void installClient(CacheWebViewClient client) {
        client.setResourceLoader(new InterceptorLoader());
        client.setDelegate(pageClient);
        cacheClient = client;
        super.setWebViewClient(client);
    }

    @Override
    public void setWebViewClient(WebViewClient client) {
        // Kept so that a later installClient passes it on to the replacing client.
        pageClient = client;
        // Never installed itself, so the interceptors always see requests before the page's client
        // does.
        cacheClient.setDelegate(client);
    }

    @Override
    public void loadUrl(String url) {
        // Set before the load so that requests of the new page are tagged with its URL.
        cacheClient.setOriginalUrl(url);
        cacheClient.setPageUrl(url);
        super.loadUrl(url);
    }

    @Override
    public void loadUrl(String url, Map<String, String> additionalHttpHeaders) {
        cacheClient.setOriginalUrl(url);
        cacheClient.setPageUrl(url);
        super.loadUrl(url, additionalHttpHeaders);
    }

    public void addResourceInterceptor(ResourceInterceptor interceptor) {
        // Null and repeated interceptors are ignored. Adding order is the order the chain asks
        // them.
        if (interceptor != null && !interceptors.contains(interceptor)) {
            interceptors.add(interceptor);
        }
    }

    /** Cached resources are used whatever their age; the network only for what is not cached. */
    public void openForceCache() {
        getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
    }

    /** As openForceCache, with the given client (which tags the requests) in place of the default. */
    public void openForceCache(CacheWebViewClient client) {
        installClient(client);
        openForceCache();
    }

    /** The resources' own cache headers decide. */
    public void openDefaultCache() {
        getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
    }

    public void openDefaultCache(CacheWebViewClient client) {
        installClient(client);
        openDefaultCache();
    }

    public void recordBeforeCreated(long time) {
        beforeCreatedTime = time;
    }

    public void recordNewWebviewTime(long time) {
        newWebviewTime = time;
    }

    public void openChromeInspect() {
        // This is a static switch, so it applies to every WebView in the process.
        WebView.setWebContentsDebuggingEnabled(true);
    }

    public void openVConsole() {
        cacheClient.enableVConsole();
    }

    /** Page timings and resource loads are collected and handed to the config's uploader. */
    public void enableTracking(ReportConfig config) {
        NetworkMonitor.getInstance().setTracker(config);
        cacheClient.setMonitorEnabled(true);
    }

    /** Makes the view blank again before it goes back to the pool. */
    public void release() {
        // Interceptors are cleared before the blank load, so loadResource leaves it to the
        // WebView. The overridden loadUrl also makes about:blank the page URL.
        stopLoading();
        interceptors.clear();
        loadUrl("about:blank");
        clearHistory();
        CacheLog.debug("webview released, created " + beforeCreatedTime + ", new " + newWebviewTime);
    }

    /** Answers a request from the first interceptor that has it; null lets the WebView load it. */
    WebResourceResponse loadResource(String url, String pageUrl) {
        if (interceptors.isEmpty()) {
            return null;
        }
        ResourceRequest request = new ResourceRequest(url, pageUrl, "GET");
        WebResponse response = new InterceptorChain(interceptors, 0, request).proceed(request);
        // A response without data counts as unanswered.
        if (response == null || response.getData() == null) {
            return null;
        }
        // Missing values get defaults because the platform rejects an empty reason phrase. It also
        // rejects codes below 100, above 599, or in 300–399, and those pass through as given. The
        // encoding is always UTF-8.
        String mimeType = TextUtils.isEmpty(response.getMimeType()) ? "text/plain" : response.getMimeType();
        WebResourceResponse resourceResponse = new WebResourceResponse(mimeType, "UTF-8",
                new ByteArrayInputStream(response.getData()));
        int status = response.getStatusCode() > 0 ? response.getStatusCode() : 200;
        String reason = TextUtils.isEmpty(response.getReasonPhrase()) ? "OK" : response.getReasonPhrase();
        resourceResponse.setStatusCodeAndReasonPhrase(status, reason);
        if (response.getHeaders() != null) {
            resourceResponse.setResponseHeaders(response.getHeaders());
        }
        return resourceResponse;
    }

    /**
     * Only setRequestHandler and interceptRequest act here; the other callbacks are ignored.
     */
    private class InterceptorLoader implements WebClientCallback {
        @Override
        public void onReset() {
        }

        @Override
        public void onEvent(String action, Map<String, String> params) {
        }

        @Override
        public void onUrlLoaded(String url) {
        }

        @Override
        public void setRequestHandler(ResourceInterceptor requestHandler) {
            addResourceInterceptor(requestHandler);
        }

        @Override
        public void onClose() {
        }

        @Override
        public WebResourceResponse interceptRequest(String url, int resourceType, String pageUrl, String clientAppUrl) {
            // When the WebView gives no page URL, clientAppUrl stands in for it.
            return loadResource(url, pageUrl != null ? pageUrl : clientAppUrl);
        }
    }
}
