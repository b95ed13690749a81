/*
 * Sends GET requests carrying a requestType header of cpdMonitor through one shared OkHttpClient.
 * getInstance triggers InstanceHolder, whose static initializer runs the private constructor once;
 * that constructor builds the client and stores it in the static httpClient field, so sendMonitor
 * relies on an instance obtained that way. sendMonitor enqueues the call and reports the outcome
 * to an optional ResultCallback on OkHttp's background thread.
 */
package app.net3;

import androidx.annotation.NonNull;

import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import webview.dns.HttpDnsManager;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.ConnectionPool;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 描述：监控请求
 */
public class MonitorHttpClient {
    /**
     * Assigned only in the private constructor, which InstanceHolder runs once.
     */
    private static OkHttpClient httpClient;
    /**
     * Passed to every PatchProxy.proxy call here; when that call reports isSupported, the method
     * body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;


    /**
     * The JVM initializes InstanceHolder on first use, so the instance is created lazily and only
     * once, even under concurrent calls.
     */
    public static MonitorHttpClient getInstance() {

        return InstanceHolder.getInstance();
    }

    /**
     * 发送监控请求
     *
     * @param url      请求地址
     * @param callback 监控请求回调
     */
    public void sendMonitor(String url, ResultCallback callback) {
        // When PatchProxy reports isSupported, the method returns here and no request is sent.
        if (PatchProxy.proxy(new Object[]{url, callback}, this, changeQuickRedirect, false, 4819, new Class[]{String.class, ResultCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        // An invalid URL string makes OkHttp throw IllegalArgumentException here, on the caller's
        // thread, before anything is enqueued.
        Request request = new Request.Builder().get().url(url).addHeader("requestType", "cpdMonitor").build();
        httpClient.newCall(request).enqueue(new Callback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                if (PatchProxy.proxy(new Object[]{call, e}, this, changeQuickRedirect, false, 4820, new Class[]{Call.class, IOException.class}, Void.TYPE).isSupported) {
                    return;
                }
                // With a null callback the failure is dropped silently.
                if (callback != null) {
                    callback.onError(e);
                }
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) {
                if (PatchProxy.proxy(new Object[]{call, response}, this, changeQuickRedirect, false, 4821, new Class[]{Call.class, Response.class}, Void.TYPE).isSupported) {
                    return;
                }
                // With a callback, the Response is handed over unclosed, so onSuccess must close
                // it; without one it is closed here to release the connection.
                if (callback != null) {
                    callback.onSuccess(response);
                } else {
                    response.close();
                }
            }
        });
    }

    private MonitorHttpClient() {
        // Keeps at most 5 idle connections, each evicted after 10 idle seconds.
        ConnectionPool connectionPool = new ConnectionPool(5, 10, TimeUnit.SECONDS);
        httpClient = new OkHttpClient.Builder()
                // 连接池
                .connectionPool(connectionPool)
                //设置读取和连接超时时间
                .connectTimeout(NetDefaults.CONNECT_TIMEOUT_MS_C, TimeUnit.MILLISECONDS)
                .readTimeout(NetDefaults.READ_TIMEOUT_MS_C, TimeUnit.MILLISECONDS)
                // DNS
                .dns(HttpDnsManager.getDnsProvider().getDns())
                .retryOnConnectionFailure(true)
                .build();
    }

    public interface ResultCallback {

        void onSuccess(Response response);

        void onError(Exception e);
    }

    public static class InstanceHolder {

        private static final MonitorHttpClient instance = new MonitorHttpClient();

        static MonitorHttpClient getInstance() {
            return instance;
        }
    }
}
