package com.evmerel.account.base.net;

/**
 * Told the answer of a request sent through HttpRequestManager, or the exception that ended it.
 */
public interface RequestCallback {
    /**
     * Mirrors HttpCallback: onSuccess gets the body and onError gets the exception.
     */
    void onSuccess(int code, String response);

    void onError(int code, Exception exception);
}
