package com.evmerel.account.base.net;

/**
 * Told the body of a request's answer, or the exception that ended it.
 */
public interface HttpCallback {
    void onResponse(int code, String response);

    /**
     * exception tells why the request ended without a body.
     */
    void onFailure(int code, Exception exception);
}
