package com.evmerel.account.base.net;

import java.util.HashMap;

/**
 * The overseas requests: sent through HttpRequestClient, with the answer handed to a
 * RequestCallback.
 */
public class HttpRequestManager {
    private static final HttpRequestManager INSTANCE = new HttpRequestManager();

    public static HttpRequestManager getInstance() {
        return INSTANCE;
    }

    public void sendRequest(RequestMethod method, String url, HashMap<String, String> params, boolean signParams, final RequestCallback callback) {
        // Any method other than GET is sent as POST.
        HttpRequestClient.getInstance().request(method == RequestMethod.GET ? HttpMethod.GET : HttpMethod.POST, url, params, signParams, new HttpCallback() {
            @Override
            public void onResponse(int code, String response) {
                // Code and body are forwarded unchanged. callback must be non-null, or these calls
                // throw.
                callback.onSuccess(code, response);
            }

            @Override
            public void onFailure(int code, Exception exception) {
                callback.onError(code, exception);
            }
        });
    }
}
