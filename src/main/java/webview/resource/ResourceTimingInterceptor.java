/*
 * Times the rest of the chain with elapsedRealtime and returns the response unchanged. When the
 * response carries error code 2, it records the URL, method, elapsed milliseconds and that code
 * with NetworkMonitor.
 */
package webview.resource;

import android.os.SystemClock;

import app.monitor.NetworkMonitor;
import app.webview.WebResponse;

/**
 * 收集资源加载的报错信息
 */
public class ResourceTimingInterceptor implements ResourceInterceptor {

    @Override
    public WebResponse intercept(InterceptorChain chain) {
        ResourceRequest request = chain.getRequest();

        long startTime = SystemClock.elapsedRealtime();
        WebResponse response = chain.proceed(request);
        long endTime = SystemClock.elapsedRealtime();

        // Null responses and any other error code are not recorded.
        if (response != null && response.getErrorCode() == 2) {
            NetworkMonitor.getInstance().recordEvent(request.getUrl(), request.getMethod(), endTime - startTime, response.getErrorCode());
        }

        return response;
    }
}
