package webview.resource;

import android.webkit.WebResourceResponse;

import app.webview.WebResponse;

/**
 * 拦截的响应结果 转换
 */
public interface ResponseConverter {
    /**
     * @param response 拦截器获取到的封装响应
     * @return WebResourceResponse
     */
    WebResourceResponse convertResponse(WebResponse response, String appId);
}
