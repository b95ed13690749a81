/*
 * For requests sent through the vivo network OkHttp library, adds tc_traceId and tc_spanId headers
 * when the "net" report task exists and its whitelist matches the full URL string, then passes the
 * request down the chain. A failure while looking up the task or building the new request is
 * logged, and the original request is sent unchanged.
 */
package com.vivo.warnsdk.aop;

import com.vivo.network.okhttp3.Interceptor;
import com.vivo.network.okhttp3.Request;
import com.vivo.network.okhttp3.Response;
import com.vivo.warnsdk.manager.WarnSdkManager;
import com.vivo.warnsdk.task.ReportTask;
import com.vivo.warnsdk.utils.CommonUtil;
import com.vivo.warnsdk.utils.LogX;

public class NetSdkTraceInterceptor implements Interceptor {

    private static final String TAG = "NetSdkTraceInterceptor";

    @Override
    public Response intercept(Chain chain) {
        Request originalRequest = chain.request();

        try {
            ReportTask task = WarnSdkManager.getInstance().getTaskManager().getTask("net");
            if (task != null && task.isHitWhiteList(originalRequest.url().toString())) {
                String traceId = CommonUtil.getTraceId();
                String spanId = CommonUtil.getSpanId();
                Request newRequest = originalRequest.newBuilder()
                        .header("tc_traceId", traceId)
                        .header("tc_spanId", spanId)
                        .build();
                // Reassigned only after build() succeeds, so a failure partway through leaves the
                // untouched request for proceed.
                originalRequest = newRequest;
            }
        } catch (Exception e) {
            LogX.e(TAG, "request trace error");
        }
        return chain.proceed(originalRequest);
    }
}
