/*
 * Mutable holder for one web resource response. It carries body bytes, MIME type, status, headers,
 * error code and reason phrase, plus flags for whether it may be cached and whether it came from
 * cache.
 */
package app.webview;

import java.util.Map;

public class WebResponse {

    private byte[] data;

    private String mimeType;

    private int statusCode;

    private Map<String, String> headers;

    private boolean cacheEnabled = true;

    /**
     * Starts false, so a new response counts as not cached until setFromCache marks it.
     */
    private boolean fromCache = false;

    private int errorCode;

    private String reasonPhrase;

    public WebResponse() {

    }

    public void setCacheEnabled(boolean cacheEnabled) {
        this.cacheEnabled = cacheEnabled;
    }

    public byte[] getData() {
        return data;
    }

    public String getMimeType() {
        return mimeType;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public Map<String, String> getHeaders() {
        return headers;
    }

    public boolean isFromCache() {
        return fromCache;
    }

    public int getErrorCode() {
        return errorCode;
    }

    /**
     * Only the status code decides the result. For example 404 and 308 give true, while 302, 500
     * and an unset 0 give false.
     */
    public boolean isCacheableStatus() {
        // status codes whose responses are treated as cacheable
        if (statusCode == 200 || statusCode == 203 || statusCode == 204 || statusCode == 300 || statusCode == 301
                || statusCode == 404 || statusCode == 405 || statusCode == 410 || statusCode == 414 || statusCode == 501
                ||  statusCode == 308
        ) {
            return true;
        } else {
            return false;
        }
    }

    public void setFromCache(boolean fromCache) {
        this.fromCache = fromCache;
    }

    public void setData(byte[] data) {
        this.data = data;
    }

    public void setMimeType(String mimeType) {
        this.mimeType = mimeType;
    }

    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    /**
     * Stores the caller's map itself, so later changes to that map show through getHeaders.
     */
    public void setHeaders(Map<String, String> headers) {
        this.headers = headers;
    }


    public String getReasonPhrase() {
        return reasonPhrase;
    }

    public void setReasonPhrase(String reasonPhrase) {
        this.reasonPhrase = reasonPhrase;
    }
}
