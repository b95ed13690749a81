/*
 * Serves a WebView request for an HTML page from preloaded index data when index preloading is
 * switched on, and otherwise passes the request down the interceptor chain. The preloaded record
 * for the URL supplies response headers and either a content-type string used as a cache key or an
 * inline body. With a key, the page bytes come from the in-memory resource store first and from
 * the disk cache second, each accepted only if the record's hasVaryKey accepts the hash of that
 * content. Whatever response is built gets the record's headers, or the shared CORS headers when
 * the record has none.
 */
package app.preload3;

import android.text.TextUtils;

import com.vivo.turbo.sp.RenreNiaConfigStore;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.util.Map;

import app.intercept.CacheRequest;
import app.intercept.CachedResponse;
import app.intercept.Interceptor2;
import app.intercept.InterceptorChain;

import app.model2.ResponseData;

import app.util2.H5Log;
import app.util2.Sha256Utils;
import app.util2.EventTracker;

import app.concurrent.SingleThreadExecutor;

import app.cache3.CacheLoadTask;

import app.web.CorsHeaders;
import app.web.ElapsedTimer;

import app.renrenia.RenreNiaConfiguration;

public class IndexPreloadInterceptor implements Interceptor2 {
    @Override
    public CachedResponse intercept(InterceptorChain chain) {
        CacheRequest cacheRequest = chain.getRequest();

        String url = null;
        long timestamp = 0;
        // cachedResponse and mapheader are declared outside the try because the header and
        // fallback logic after it reads them, even when a step inside threw.
        CachedResponse cachedResponse = null;
        Map<String, String> mapheader = null;

        try {
            url = cacheRequest.url;
            timestamp = cacheRequest.timestamp;
            if (RenreNiaConfigStore.getInstance().isIndexPreloadEnabled()) {

                // A null record, or one not marked cacheable, skips every lookup and ends in
                // chain.proceed.
                ResponseData indexdata = IndexPreloader.getPreloadedIndex(url);
                if (indexdata != null && indexdata.isCacheable()) {
                    EventTracker.track("14", url);
                    mapheader = indexdata.getHeaders();

                    // A non-empty content type selects the keyed path: that string, not the URL,
                    // is the lookup key for both the memory store and the disk cache.
                    if (!TextUtils.isEmpty(indexdata.getContentType())) {
                        String key = indexdata.getContentType();
                        byte[] dataArray = RenreNiaConfiguration.getInstance().resourceStore.get(key);
                        // A missing or zero-length memory entry builds no response here and falls
                        // through to the disk lookup below, as does a failed hash check.
                        if (dataArray != null && dataArray.length > 0) {
                            // 校验缓存内容摘要
                            if (indexdata.hasVaryKey(Sha256Utils.hashBytes(dataArray))) {
                                cachedResponse = RenreNiaConfiguration.getInstance().responseFactory.createResponse("text/html",
                                        "UTF-8", new ByteArrayInputStream(dataArray));
                                if (RenreNiaConfiguration.getInstance().isLogEnabled()) {
                                    H5Log.logInfo("RenreNiaInterceptTools",
                                            "index预加载加速-本地模式—内存缓存命中文件 used " + ElapsedTimer.elapsedSince(timestamp) + " url = "
                                                    + url
                                    );
                                }
                            } else {
                                if (RenreNiaConfiguration.getInstance().isLogEnabled()) {

                                    H5Log.logInfo("RenreNiaInterceptTools",
                                            "index预加载加速-本地模式—内存缓存命中文件 校验失败 used " + ElapsedTimer.elapsedSince(timestamp) + " url = "
                                                    + url
                                    );
                                }
                            }
                        }

                        // Reached on a memory miss or a failed check, so a rejected memory copy
                        // does not stop a matching disk copy from being served.
                        if (cachedResponse == null) {
                            File file = RenreNiaConfiguration.getInstance().cacheStrategy.get(key);
                            if (file != null && file.exists()) {
                                if (indexdata.hasVaryKey(Sha256Utils.hashFile(file.getAbsolutePath()))) {
                                    cachedResponse = RenreNiaConfiguration.getInstance().responseFactory.createResponse("text/html",
                                            "UTF-8", new FileInputStream(file));
                                    if (RenreNiaConfiguration.getInstance().isLogEnabled()) {
                                        H5Log.logInfo("RenreNiaInterceptTools",
                                                "index预加载加速-本地模式—disk缓存命中文件 used " + ElapsedTimer.elapsedSince(timestamp) + " url = " + url
                                        );
                                    }
                                    // After serving from disk, the file and its key are handed to
                                    // a CacheLoadTask on the single-thread executor, away from the
                                    // request thread.
                                    SingleThreadExecutor.execute(new CacheLoadTask(file, key));
                                } else {
                                    if (RenreNiaConfiguration.getInstance().isLogEnabled()) {
                                        H5Log.logInfo("RenreNiaInterceptTools",
                                                "index预加载加速-本地模式—disk缓存命中文件 校验失败 used " + ElapsedTimer.elapsedSince(timestamp) + " url = "
                                                        + url
                                        );
                                    }
                                }
                            }
                        }
                    } else if (indexdata.getBody() != null && indexdata.getBody().length > 0) {
                        // Without a content type the record's own body bytes are served; a null or
                        // empty body leaves the response null, so the request goes on down the
                        // chain.
                        cachedResponse = RenreNiaConfiguration.getInstance().responseFactory.createResponse(
                                "text/html",
                                "UTF-8",
                                new ByteArrayInputStream(indexdata.getBody())
                        );
                        if (RenreNiaConfiguration.getInstance().isLogEnabled()) {
                            H5Log.logInfo("RenreNiaInterceptTools",
                                    "index预加载加速-实时模式-命中缓存 wait " + ElapsedTimer.elapsedSince(timestamp) + " url = " + url + " " +
                                            "header = " + mapheader
                            );
                        }
                    }
                }
            }
        } catch (Exception e) {
            // Any exception is printed and swallowed; the request then proceeds normally unless a
            // response had already been built before the throw.
            e.printStackTrace();
        }

        if (cachedResponse != null) {
            // A null or empty header map from the record falls back to CorsHeaders.headers, so a
            // served page gets headers from one source or the other.
            if (mapheader != null && mapheader.size() > 0) {
                cachedResponse.setHeaders(mapheader);
            } else {
                cachedResponse.setHeaders(CorsHeaders.headers);
            }
            return cachedResponse;
        }
        // Misses, disabled preloading and failures all end here, leaving the request to the rest
        // of the chain.
        return chain.proceed(cacheRequest);
    }
}
