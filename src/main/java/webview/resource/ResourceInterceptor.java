package webview.resource;

import app.webview.WebResponse;

/**
 * 拦截器
 */
public interface ResourceInterceptor {
    /**
     * 拦截请求
     */
    WebResponse intercept(InterceptorChain chain);
}
