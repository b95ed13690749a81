/*
 * Serves a request from a response that ApiSyncLoader fetched ahead of time, and falls back to the
 * rest of the chain when none is usable. When parallel loading is enabled and a loader exists for
 * the exact URL, intercept blocks the calling thread. It polls the loader every 5 ms for a byte
 * body, then a stream body, then a finished-without-data state, for about 1500 ms at most. A hit,
 * a stale result, a finished state or a timeout each remove the loader from the shared map, so a
 * later request for the URL goes to the network.
 */
package app.renrenia.task;

import com.vivo.turbo.sp.RenreNiaConfigStore;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.util.Map;

import app.intercept.CacheRequest;
import app.intercept.CachedResponse;
import app.intercept.Interceptor2;
import app.intercept.InterceptorChain;
import app.model2.SyncLoadResponse;
import app.util2.EventTracker;
import app.util2.H5Log;
import app.web.CorsHeaders;
import app.web.ElapsedTimer;
import app.web.MimeTypes;
import app.renrenia.RenreNiaConfiguration;

import okhttp3.ResponseBody;

/**
 * 请求拦截器
 */
public class SyncLoadInterceptor implements Interceptor2 {

    @Override
    public CachedResponse intercept(InterceptorChain chain) {
        CachedResponse cachedResponse = null;
        CacheRequest request = chain.getRequest();
        Map<String, String> headers = null;
        try {
            String url = request.url;
            long timestamp = request.timestamp;
            // ----------------- 并行加载加速 ---------------------------------------------------------------
            if (RenreNiaConfigStore.getInstance().isParallelLoadEnabled()) {
                SyncLoadResponse loader = ApiSyncLoader.getLoader(url);
                if (loader != null) {
                    // Start of the wait; the 1500 ms limit is measured from here, while the
                    // request timestamp only feeds the logged latency.
                    long time = System.currentTimeMillis();
                    // 轮询缓存，先取字节数据缓存（byte[]），再取数据流
                    do {
                        // Both kinds of body and the headers are read on every pass; the byte body
                        // wins when it is present and non-empty.
                        byte[] bytes = loader.takeBody();
                        ResponseBody body = loader.takeResponseBody();
                        headers = loader.getHeaders();
                        // A zero-length array counts as no bytes, so the loop moves on to check
                        // the stream.
                        if (bytes != null && bytes.length > 0) {
                            // A stale result is discarded: the loader is reset and unregistered
                            // and the loop ends with no response, so the request proceeds through
                            // the chain.
                            if (!loader.isFresh()){
                                if (RenreNiaConfiguration.getInstance().isLogEnabled()) {
                                    H5Log.logWarn("RenreNiaInterceptTools", "并行加载加速-字节缓存超时废弃");
                                } else {
                                    H5Log.logWarn("RenreNiaInterceptTools", "syncload-The byte cache is invalid due to timeout");
                                }
                                loader.reset();
                                ApiSyncLoader.removeLoader(url);
                                break;
                            }
                            // 用字节缓存创建响应
                            cachedResponse = RenreNiaConfiguration.getInstance().responseFactory
                                    .createResponse(MimeTypes.getMimeType(url), "UTF-8", new ByteArrayInputStream(bytes));
                            if (RenreNiaConfiguration.getInstance().isLogEnabled()) {
                                H5Log.logInfo("RenreNiaInterceptTools", "并行加载加速命中-字节缓存命中 used " + ElapsedTimer.elapsedSince(timestamp) + "  " + url + " header = " + headers);
                            } else {
                                H5Log.logInfo("RenreNiaInterceptTools", "syncload hit -byte cache used ");
                            }
                            // 任务完成移除loader
                            ApiSyncLoader.removeLoader(url);
                            break;
                        }
                        // 如果是流返回 body != null
                        if (body != null) {
                            if (!loader.isFresh()){
                                if (RenreNiaConfiguration.getInstance().isLogEnabled()) {
                                    H5Log.logWarn("RenreNiaInterceptTools", "并行加载加速-数据流缓存超时废弃");
                                } else {
                                    H5Log.logWarn("RenreNiaInterceptTools", "syncload-The data flow cache is invalid due to timeout");
                                }
                                loader.reset();
                                ApiSyncLoader.removeLoader(url);
                                break;
                            }
                            // 用数据流创建响应
                            InputStream stream = body.byteStream();
                            // The stream path always declares text/html, whereas the byte path
                            // asks MimeTypes for a type based on the URL.
                            cachedResponse = RenreNiaConfiguration.getInstance().responseFactory
                                    .createResponse("text/html", "UTF-8", stream);

                            EventTracker.track("11", url);
                            if (RenreNiaConfiguration.getInstance().isLogEnabled()) {
                                H5Log.logInfo("RenreNiaInterceptTools", "并行加载加速命中-数据流缓存命中 used " + ElapsedTimer.elapsedSince(timestamp) + "  " + url + " header = " + headers);
                            } else {
                                H5Log.logInfo("RenreNiaInterceptTools", "syncload hit -data flow cache used ");
                            }
                            // 任务完成移除loader
                            ApiSyncLoader.removeLoader(url);
                            break;
                        }
                        // Reached only when neither body is available; a ready loader here means
                        // loading ended with nothing to serve, for example after a redirected or
                        // empty index page, so further waiting cannot help.
                        if (loader.isReady()) {
                            // 加载已结束，但没有可用缓存
                            ApiSyncLoader.removeLoader(url);
                            if (RenreNiaConfiguration.getInstance().isLogEnabled()) {
                                H5Log.logInfo("RenreNiaInterceptTools", "并行加载加速-获取缓存失败 并行加载失败 " + url);
                            } else {
                                H5Log.logInfo("RenreNiaInterceptTools", "syncload no hit");
                            }
                            break;
                        }
                        // 延迟5ms后再次查询
                        try {
                            // An interrupted sleep is logged and the loop carries on; the
                            // exception clears the thread's interrupt status.
                            Thread.sleep(5);
                        } catch (InterruptedException e) {
                            H5Log.logError("RenreNiaInterceptTools", e);
                        }
                        long timeWait = System.currentTimeMillis() - time;
                        // 超时 1500ms 直接走普通加载
                        if (timeWait >= 1500) {
                            EventTracker.track("13", url);
                            ApiSyncLoader.removeLoader(url);
                            if (RenreNiaConfiguration.getInstance().isLogEnabled()) {
                                H5Log.logInfo("RenreNiaInterceptTools", "并行加载加速-获取缓存失败 超时 " + url + "  timeWait = " + timeWait + "  limit = 1500");
                            } else {
                                H5Log.logInfo("RenreNiaInterceptTools", "syncload no hit time out");
                            }
                            break;
                        }
                    } while (true);
                }
            }
            // ---------------------- 并行加载加速 -----------------------------------------------------------
        } catch (
                Exception e) {

            // The exception is only printed; whatever cachedResponse holds at this point decides
            // below between the prefetched response and the chain.
            e.printStackTrace();
        }

        if (cachedResponse != null) {
            // Headers captured by the prefetch are reused when present; otherwise the CorsHeaders
            // set is applied so the built response still carries headers.
            if (headers != null && headers.size() > 0) {
                cachedResponse.setHeaders(headers);
            } else {
                cachedResponse.setHeaders(CorsHeaders.headers);
            }
            return cachedResponse;
        }
        return chain.proceed(request);
    }


}
