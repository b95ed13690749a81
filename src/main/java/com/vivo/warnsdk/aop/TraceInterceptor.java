/*
 * Looks up the "net" report task on each okhttp3 request and, only when the task exists and
 * whitelists the full URL, sends a copy carrying fresh trace and span IDs; otherwise, or after any
 * Exception during that step, the original request goes through.
 */
package com.vivo.warnsdk.aop;

import com.vivo.warnsdk.manager.WarnSdkManager;
import com.vivo.warnsdk.task.ReportTask;
import com.vivo.warnsdk.utils.CommonUtil;
import com.vivo.warnsdk.utils.LogX;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Description:为 okhttp3 请求注入 trace 头
 */
public class TraceInterceptor implements Interceptor {

    private static final String TAG = "TraceInterceptor";

    @Override
    public Response intercept(Chain chain) throws java.io.IOException {
        Request originalRequest = chain.request();

        // Starting from the original means a failed lookup or build still proceeds with an
        // unchanged request.
        Request newRequest = originalRequest;
        try {
            ReportTask task = WarnSdkManager.getInstance().getTaskManager().getTask("net");
            if (task != null && task.isHitWhiteList(originalRequest.url().toString())) {
                String traceId = CommonUtil.getTraceId();
                String spanId = CommonUtil.getSpanId();
                // Request.Builder.header replaces existing values of the same name, so a request
                // already carrying these headers leaves with the new IDs only.
                newRequest = originalRequest.newBuilder()
                        .header("tc_traceId", traceId)
                        .header("tc_spanId", spanId)
                        .build();
            }
        } catch (Exception e) {
            LogX.e(TAG, "request trace error");
        }
        // Failures from proceed itself are not caught here; its IOException reaches the caller.
        return chain.proceed(newRequest);
    }
}
