/*
 * Answers requests for static resources from the local caches when static acceleration is on,
 * otherwise handing them down the interceptor chain. Once FastIndexManager has built its index,
 * the URL is looked up there, and the entry's payload serves as the cache key and its group as the
 * MIME type; bytes come from the in-memory resource store or, failing that, the disk cache. Before
 * the index is built, the URL is hashed directly into a disk cache key and the MIME type comes
 * from the URL. Every served response carries the shared CORS headers.
 */
package app.quarovio;

import com.vivo.turbo.sp.RenreNiaConfigStore;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;

import app.intercept.CacheRequest;
import app.intercept.CachedResponse;
import app.intercept.Interceptor2;
import app.intercept.InterceptorChain;

import app.model2.CacheEntry;

import app.util2.H5Log;

import app.concurrent.SingleThreadExecutor;

import app.cache3.CacheLoadTask;

import app.web.CorsHeaders;
import app.web.ElapsedTimer;
import app.web.MimeTypes;

import app.renrenia.RenreNiaConfiguration;

public class StaticResourceInterceptor implements Interceptor2 {
    @Override
    public CachedResponse intercept(InterceptorChain chain) {
        CacheRequest request = chain.getRequest();
        String url = null;
        long timestamp = 0;
        CachedResponse cachedResponse = null;
        try {
            url = request.url;
            timestamp = request.timestamp;
            if (FastIndexManager.getInstance().isBuilt()) {
                CacheEntry result = null;
                // URLs ending in html are not looked up in the index, leaving pages to the chain;
                // with acceleration disabled result also stays null.
                if (RenreNiaConfigStore.getInstance().isStaticAccelerationEnabled()&&!url.endsWith("html")) {
                    result = FastIndexManager.getInstance()
                            .indexStore.getResponse(url);
                }


                // A URL absent from the index yields null here, and the request proceeds down the
                // chain.
                if (result != null) {
                    byte[] dataArray = RenreNiaConfiguration.getInstance().resourceStore.get(result.payload);
                    if (dataArray != null && dataArray.length > 0) {
                        cachedResponse = RenreNiaConfiguration.getInstance().responseFactory.createResponse(result.group,
                                "UTF-8", new ByteArrayInputStream(dataArray));
                        if (RenreNiaConfiguration.getInstance().isLogEnabled()) {

                            H5Log.logInfo("RenreNiaInterceptTools", "静态资源加速-使用内存缓存命中文件 used " + ElapsedTimer.elapsedSince(timestamp)
                                            + " url = " + url
                            );
                        }
                    }

                    // A memory miss or empty entry falls back to the disk file under the same
                    // payload key; after a disk hit the file and key go to a CacheLoadTask on the
                    // single-thread executor.
                    if (cachedResponse == null) {
                        File file = RenreNiaConfiguration.getInstance().cacheStrategy.get(result.payload);
                        if (file != null && file.exists()) {
                            cachedResponse =
                                    RenreNiaConfiguration.getInstance().responseFactory.createResponse(result.group, "UTF-8",
                                            new FileInputStream(file));
                            if (RenreNiaConfiguration.getInstance().isLogEnabled()) {

                                H5Log.logInfo("RenreNiaInterceptTools", "静态资源加速-使用disk缓存命中文件 used " + ElapsedTimer.elapsedSince(timestamp)
                                                + " url = " + url
                                );
                            }
                            SingleThreadExecutor.execute(new CacheLoadTask(file, result.payload));
                        }
                    }
                }

            } else {
                // 索引未建立时按 url 直接查找磁盘缓存
                String key = RenreNiaConfiguration.getInstance().resourceStrategy.hash(url);
                // Unlike the indexed path, this one does not check the html suffix.
                File file = RenreNiaConfiguration.getInstance().cacheStrategy.get(key);
                // The file is looked up before the flag is checked, but nothing is served unless
                // static acceleration is enabled and the file exists.
                if (RenreNiaConfigStore.getInstance().isStaticAccelerationEnabled()
                        && file != null && file.exists()) {
                    String mimeType =  MimeTypes.getMimeType(url);
                    cachedResponse = RenreNiaConfiguration.getInstance().responseFactory.createResponse(mimeType, "UTF-8",
                            new FileInputStream(file));
                    if (RenreNiaConfiguration.getInstance().isLogEnabled()) {
                        H5Log.logInfo("RenreNiaInterceptTools", "静态资源加速-使用disk缓存命中文件 无索引模式, used " + ElapsedTimer.elapsedSince(timestamp)
                                        + " url = " + url
                        );
                    }
                }
            }
        } catch (Exception e) {
            // A thrown exception is printed and swallowed; the request proceeds down the chain
            // unless a response was already built.
            e.printStackTrace();
        }

        if (cachedResponse != null) {
            // This path has no per-resource headers, so the CORS set is applied to every response
            // it serves.
            cachedResponse.setHeaders(CorsHeaders.headers);
            return cachedResponse;
        }

        return chain.proceed(request);
    }
}
