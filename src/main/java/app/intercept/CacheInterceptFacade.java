/*
 * Answers a cache lookup for a URL by running a fresh InterceptorChain over a static list of
 * interceptors, in the order cache lookup, static resource, index preload and sync load. Any
 * non-null result is marked as HTTP 200 with the reason "FROM CACHE". A null result means the URL
 * is not served from cache, and it is logged when logging is on.
 */
package app.intercept;

import com.vivo.turbo.sp.RenreNiaConfigStore;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.List;

import app.preload3.IndexPreloadInterceptor;

import app.quarovio.StaticResourceInterceptor;

import app.renrenia.RenreNiaConfiguration;

import app.renrenia.task.SyncLoadInterceptor;

import app.util2.H5Log;

public class CacheInterceptFacade {
    private static final List<Interceptor2> interceptors = new ArrayList<>();

    static {
        //缓存查找
        interceptors.add(new CacheLookupInterceptor());

        //缓存策略
        interceptors.add(new StaticResourceInterceptor());

        //index本地预加载
        interceptors.add(new IndexPreloadInterceptor());

        //同步加载
        interceptors.add(new SyncLoadInterceptor());
    }


    public static CachedResponse getCachedResponse(final String url) {
        CachedResponse response = null;
        if (RenreNiaConfigStore.getInstance().isBaseEnabled()) {
            // A new chain is built for each call because InterceptorChain keeps its position and
            // never resets it.
            InterceptorChain chain = new InterceptorChain(interceptors);
            response = chain.proceed(new CacheRequest(url, System.currentTimeMillis()));
        }
        if (response != null) {
            response.setStatus(HttpURLConnection.HTTP_OK, "FROM CACHE");
        }
        if (response == null && RenreNiaConfiguration.getInstance().isLogEnabled()) {
            H5Log.logInfo("RenreNiaInterceptTools", "未加速链接    " + url);
        }
        return response;
    }
}
