/*
 * Passes the request on unchanged, so the chain's result is whatever the later interceptors
 * return.
 */
package app.intercept;

import app.renrenia.RenreNiaConfiguration;

public class CacheLookupInterceptor implements Interceptor2 {
    @Override
    public CachedResponse intercept(InterceptorChain chain) {
        CacheRequest request = chain.getRequest();
        final String url = request.url;
        RenreNiaConfiguration.getInstance();

        return chain.proceed(request);
    }
}
