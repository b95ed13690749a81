package webview.resource;

import java.util.List;

import app.webview.WebResponse;

/**
 * Runs a request through the resource interceptors in order; each one answers it or hands it on
 * with proceed. Past the last one the answer is null: the WebView loads the resource itself.
 */
public class InterceptorChain {
    private final List<ResourceInterceptor> interceptors;
    /**
     * index is the next interceptor to run; a chain at the list's size answers null.
     */
    private final int index;
    private final ResourceRequest request;

    public InterceptorChain(List<ResourceInterceptor> interceptors, int index, ResourceRequest request) {
        this.interceptors = interceptors;
        this.index = index;
        this.request = request;
    }

    public ResourceRequest getRequest() {
        return request;
    }

    public ResourceRequest request() {
        return request;
    }

    /**
     * The request passed in is the one that goes on, not this chain's own, so an interceptor can
     * replace it before proceeding.
     */
    public WebResponse proceed(ResourceRequest request) {
        if (index >= interceptors.size()) {
            return null;
        }
        // Each step builds a new chain one index further, so the shared list itself is never
        // changed.
        return interceptors.get(index).intercept(new InterceptorChain(interceptors, index + 1, request));
    }
}
