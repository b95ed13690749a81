package webview.resource;

import java.util.Map;

/**
 * One resource request of a page, as the resource interceptors see it; the interceptor that
 * answers it may set the headers of its response here.
 */
public class ResourceRequest {
    private final String url;
    /**
     * Address of the page that asked for the resource, as opposed to url.
     */
    private final String pageUrl;
    private final String method;
    /**
     * Null until an interceptor sets it; the map is kept as passed.
     */
    private Map<String, String> responseHeaders;

    public ResourceRequest(String url, String pageUrl, String method) {
        this.url = url;
        this.pageUrl = pageUrl;
        this.method = method;
    }

    public String getUrl() {
        return url;
    }

    /**
     * Returns the same resource address as getUrl.
     */
    public String getRequestUrl() {
        return url;
    }

    public String getPageUrl() {
        return pageUrl;
    }

    public String getMethod() {
        return method;
    }

    public Map<String, String> getResponseHeaders() {
        return responseHeaders;
    }

    public void setResponseHeaders(Map<String, String> responseHeaders) {
        this.responseHeaders = responseHeaders;
    }
}
