package com.vivo.warnsdk.http;

/** The answer of an HttpConnect request: a result code (300 success) and the response text. */
public interface HttpCallback {
    /**
     * Any resultCode other than 300 is not a success.
     */
    void onResult(HttpConnect connect, Object param, int resultCode, String result);
}
