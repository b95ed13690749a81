package com.vivo.httpdns.dispatch;

/**
 * 把请求的应答交给对外回调的转换
 */
public interface ResultCallback<T> {

    /**
     * Receives the answer of one request in the form the caller asked for.
     */
    void onResult(T response);
}
