package com.evmerel.account.base.net;

/**
 * What HttpConnectTask got: status 200 with the body, or another status with the exception.
 */
public class HttpResponse {
    public final HttpConnect connect;
    public final int statusCode;
    public String data;
    public Exception error;

    /**
     * In the success form, error stays null.
     */
    public HttpResponse(HttpConnect connect, int statusCode, String data) {
        this.connect = connect;
        this.statusCode = statusCode;
        this.data = data;
    }

    /**
     * In the failure form, data stays null.
     */
    public HttpResponse(HttpConnect connect, int statusCode, Exception error) {
        this.connect = connect;
        this.statusCode = statusCode;
        this.error = error;
    }
}
