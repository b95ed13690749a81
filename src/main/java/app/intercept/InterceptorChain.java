/*
 * Walks a list of interceptors: each proceed call advances to the next one and passes the chain
 * along, so an interceptor either returns a response or delegates by calling proceed.
 */
package app.intercept;

import java.util.List;

public class InterceptorChain {

    private List<Interceptor2> interceptors;
    /**
     * Starts at -1 so the first proceed runs index 0; with four interceptors, the fifth proceed
     * sees index 4 and returns null.
     */
    private int index = -1;
    private CacheRequest request;

    public InterceptorChain(List<Interceptor2> interceptors) {
        this.interceptors = interceptors;
    }

    public CacheRequest getRequest() {
        return request;
    }

    public CachedResponse proceed(CacheRequest request) {
        index++;
        if (index >= interceptors.size()) return null;
        this.request = request;
        return interceptors.get(index).intercept(this);
    }
}
