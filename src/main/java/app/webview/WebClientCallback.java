/*
 * Hooks a web client calls on reset, page load, close and named events, plus resource requests it
 * may answer with its own response.
 */
package app.webview;

import android.webkit.WebResourceResponse;

import java.util.Map;

import webview.resource.ResourceInterceptor;

public interface WebClientCallback {

    void onReset();

    void onEvent(String action, Map<String, String> params);

    void onUrlLoaded(String url);

    void setRequestHandler(ResourceInterceptor requestHandler);

    void onClose();

    WebResourceResponse interceptRequest(String url, int resourceType, String accessToken, String promotedTrackInfo);
}
