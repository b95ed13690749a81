/*
 * Answers WebView resource requests, turning a ResourceRequest into a WebResourceResponse, with a
 * settable interceptor.
 */
package webview.resource;

import android.webkit.WebResourceResponse;

/**
 *
 * 该类处理 WebView 的资源拦截请求
 *
 */
public interface WebResourceLoader {

    void setRequestInterceptor(ResourceInterceptor interceptor);

    WebResourceResponse loadResource(ResourceRequest request);

    void destroy();
}
