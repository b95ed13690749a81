/*
 * Hooks the build call of two OkHttp client builders. onBefore starts CallTracker, and when the
 * single method name is the okhttp3 or the vivo network OkHttpClient$Builder.build, it sets that
 * library's event listener factory and adds a matching trace interceptor only if none is already
 * present, then calls the subclass's runBefore. onAfter runs runAfter and then stops CallTracker.
 * onException only passes its arguments on to runException.
 */
package com.vivo.warnsdk.aop;

import com.vivo.warnsdk.task.net.netsdk.NetSdkHttpEventListener;
import com.vivo.warnsdk.task.net.okhttp.HttpEventListener;
import com.vivo.warnsdk.utils.CollectionUtils;

import java.util.Iterator;
import java.util.List;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

import vivo.util.VLog;

public abstract class MethodAopHandler implements AopHandler {
    // 对 OkHttpClient$Builder.build 注入 eventListenerFactory 与 trace 拦截器
    @Override
    public void onBefore(String[] methodInfo, Object callObj, Object[] args) {
        // 在 before 中 start，对应 onAfter 中的 stop
        CallTracker.start();
        // 请求前的操作，注入 eventListenerFactory
        if (methodInfo != null && methodInfo.length == 1 && methodInfo[0].equals("okhttp3.OkHttpClient$Builder.build")) {
        // The casts assume callObj is the builder of that method; any other type throws
        // ClassCastException, which the catch below logs, and the injection is then skipped.
        if (callObj != null) {
            // eventListenerFactory overwrites any factory already set on this builder, so
            // HttpEventListener.FACTORY replaces the app's own choice.
            try {
                    ((OkHttpClient.Builder) callObj).eventListenerFactory(HttpEventListener.FACTORY);
                    List<Interceptor> interceptors = ((OkHttpClient.Builder) callObj).interceptors();
                    boolean isAdded = false;
                    // An empty list cannot already hold a TraceInterceptor, so one is added
                    // straight away and the loop below only confirms it.
                    if (CollectionUtils.isEmpty(interceptors)) {
                        ((OkHttpClient.Builder) callObj).addInterceptor(new TraceInterceptor());
                        // Marked as added so it is not added a second time below.
                        isAdded = true;
                    }
                    // The scan stops at the first TraceInterceptor, so a builder reused for
                    // several build() calls keeps one interceptor instead of gaining one per
                    // build.
                    for (Interceptor interceptor : interceptors) {
                        if (interceptor instanceof TraceInterceptor) {
                            isAdded = true;
                            VLog.d("MethodValueAopHandler", "TraceInterceptor has added, cancel call addInterceptor");
                            break;
                        }
                    }
                    // Reached only when the list was non-empty and held no TraceInterceptor.
                    if (!isAdded) {
                        ((OkHttpClient.Builder) callObj).addInterceptor(new TraceInterceptor());
                    }
            } catch (Exception e) {
                VLog.d("MethodValueAopHandler", "hook okhttp error");
            }
        }
        }else if(methodInfo != null && methodInfo.length == 1 && methodInfo[0].equals("com.vivo.network.okhttp3.OkHttpClient$Builder.build")){
            // Same injection for the vivo network library, which uses its own listener factory and
            // NetSdkTraceInterceptor because its Interceptor type is distinct from okhttp3's.
            if (callObj != null) {
                try {
                    ((com.vivo.network.okhttp3.OkHttpClient.Builder) callObj).eventListenerFactory(NetSdkHttpEventListener.FACTORY);
                    List<com.vivo.network.okhttp3.Interceptor> interceptors = ((com.vivo.network.okhttp3.OkHttpClient.Builder) callObj).interceptors();
                    boolean isAdded = false;
                    if (CollectionUtils.isEmpty(interceptors)) {
                        ((com.vivo.network.okhttp3.OkHttpClient.Builder) callObj).addInterceptor(new NetSdkTraceInterceptor());
                        // As above, marked as added so it is not added a second time.
                        isAdded = true;
                    }
                    for (com.vivo.network.okhttp3.Interceptor interceptor : interceptors) {
                        if (interceptor instanceof NetSdkTraceInterceptor) {
                            isAdded = true;
                            VLog.d("MethodValueAopHandler", "TraceInterceptor has added, cancel call addInterceptor");
                            break;
                        }
                    }
                    if (!isAdded) {
                        ((com.vivo.network.okhttp3.OkHttpClient.Builder) callObj).addInterceptor(new NetSdkTraceInterceptor());
                    }
                } catch (Exception e) {
                    VLog.d("MethodValueAopHandler", "hook okhttp error");
                }
            }
        }

        // Subclass hook runs after any injection.
        runBefore(methodInfo, callObj, args);
    }

    @Override
    public void onAfter(int callId, Object callObj, String[] methodInfo, Object ret, Object[] args) {
        // The finally stops CallTracker even when runAfter throws, so the exception still reaches
        // the caller with tracking ended.
        try {
            // 方法执行后的操作
            runAfter(callId, callObj, methodInfo, ret, args);
        } finally {
            CallTracker.stop();
        }
    }

    @Override
    public void onException(Object ret, String[] methodInfo, Object callObj, Object[] args) {
        runException(ret, methodInfo, callObj, args);
    }

    /**
     * Called from onAfter inside the try, before CallTracker.stop.
     */
    public abstract void runAfter(int callId, Object callObj, String[] methodInfo, Object ret, Object[] args);

    public abstract void runException(Object ret, String[] methodInfo, Object callObj, Object[] args);

    /**
     * Called last in onBefore, after CallTracker.start and any builder injection.
     */
    public abstract void runBefore(String[] methodInfo, Object callObj, Object[] args);
}
