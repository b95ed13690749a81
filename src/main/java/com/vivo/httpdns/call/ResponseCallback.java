package com.vivo.httpdns.call;

/**
 * 异步请求的结果回调
 */
public interface ResponseCallback<T> {

    /**
     * Called with the parsed response when the request succeeds.
     */
    void succeed(T response);

    /**
     * Called instead of succeed, with the error code and its message.
     */
    void failed(int code, String message);
}
