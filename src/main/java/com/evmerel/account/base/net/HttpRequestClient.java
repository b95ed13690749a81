package com.evmerel.account.base.net;

import android.os.AsyncTask;

import java.util.HashMap;

/**
 * Sends the SDK's requests to the account server, each on its own HttpConnectTask; the answer
 * reaches the callback on the main thread.
 */
public class HttpRequestClient {
    private static final HttpRequestClient INSTANCE = new HttpRequestClient();

    public static HttpRequestClient getInstance() {
        return INSTANCE;
    }

    public void request(HttpMethod method, String url, HashMap<String, String> params, boolean signParams, HttpCallback callback) {
        // THREAD_POOL_EXECUTOR runs requests in parallel instead of queueing them on AsyncTask's
        // serial executor.
        new HttpConnectTask(method, url, params, signParams, callback).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Behaves exactly like request.
     */
    public void sendRequest(HttpMethod method, String url, HashMap<String, String> params, boolean signParams, HttpCallback callback) {
        request(method, url, params, signParams, callback);
    }
}
