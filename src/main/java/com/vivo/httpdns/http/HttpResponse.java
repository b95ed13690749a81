/*
 * Immutable result of one HTTP exchange, built only through the package-private factories: create
 * for a received status, body, headers and byte counts, and createError for a failed exchange
 * carrying an HttpException. isSuccess needs both no error and status 200.
 */
package com.vivo.httpdns.http;

import java.util.Map;

public final class HttpResponse {

    public final int httpCode;

    public final String body;

    public final HttpException error;

    public final Map<String, String> headers;

    private static final int HTTP_OK = 200;

    private static final int UNKNOWN_CODE = -1;

    public final int contentLength;

    public final int txBytes;

    public final int rxBytes;

    private HttpResponse(int responseCode, String body, Map<String, String> headers, int len, int tx, int rx) {
        this.httpCode = responseCode;
        this.body = body;
        this.error = null;
        this.headers = headers;
        this.contentLength = len;
        this.txBytes = tx;
        this.rxBytes = rx;
    }


    static HttpResponse create(int responseCode, String body, Map<String, String> headers, int len, int tx, int rx) {
        return new HttpResponse(responseCode, body, headers, len, tx, rx);
    }


    static HttpResponse createError(HttpException error) {
        return new HttpResponse(error);
    }


    /**
     * Error responses carry code -1, no body or headers, contentLength -1 and zero traffic, so
     * getTotalBytes returns 0.
     */
    private HttpResponse(HttpException error) {
        this.httpCode = UNKNOWN_CODE;
        this.body = null;
        this.error = error;
        this.headers = null;
        this.contentLength = -1;
        this.txBytes = 0;
        this.rxBytes = 0;
    }


    public HttpException getError() {
        return error;
    }


    public boolean hasError() {
        return this.error != null;
    }


    public boolean isSuccess() {
        // Example: a 204 without error gives false, and any error response gives false because its
        // code is -1.
        return error == null && httpCode == HTTP_OK;
    }


    @Override
    public String toString() {
        return "Http Response:" +
                "[httpCode:" + httpCode + "]" +
                "[response:" + body + "]" +
                "[headers:" + headers + "]" +
                "[error:" + error + "]" +
                "[txBytes:" + txBytes + "]" +
                "[rxBytes:" + rxBytes + "]";
    }


    public int getTotalBytes() {
        return txBytes + rxBytes;
    }


}
