/*
 * Starts HTTP requests ahead of time and keeps each one's outcome in a shared map keyed by URL, so
 * a later interceptor can use the response instead of fetching again. Each load method registers a
 * new SyncLoadResponse under the URL before sending. Its callback then looks the URL up again and
 * either fills that entry with body and headers or removes it. The map is static and concurrent,
 * so loads started on one thread and callbacks arriving on others share it. getLoader,
 * removeLoader and clearAll are the consumer side.
 */
package app.renrenia.task;

import android.text.TextUtils;

import com.vivo.turbo.sp.RenreNiaConfigStore;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import app.fusing.DangerLinkRegistry;
import app.model2.SyncLoadResponse;
import app.network.HttpRequestUtils;
import app.network.ResponseBodyResult;
import app.network.ResponseCallback;
import app.util2.H5Log;
import app.web.ElapsedTimer;
import app.renrenia.RenreNiaConfiguration;

/**
 * Api 并行加载调度器
 */
public class ApiSyncLoader {
    /**
     * Keyed by the exact URL string. A second load of the same URL replaces the first entry, and
     * callbacks look the entry up by URL at arrival, so an earlier response fills whichever loader
     * is registered then.
     */
    private static final ConcurrentHashMap<String, SyncLoadResponse> pending = new ConcurrentHashMap<>();

    /**
     * 加载GET API
     */
    public static void loadGetApi(final String url, String packageName, String userAgent, HashMap<String, String> hashMap) {
        if (RenreNiaConfiguration.getInstance().isLogEnabled()) {
            H5Log.logInfo("RenreNiaApiSyncLoadTool", "并行加载API get start : " + url);
        } else {
            H5Log.logInfo("RenreNiaApiSyncLoadTool", "sync api get load start ");
        }
        // Null or empty URLs register and send nothing, though the start message above is still
        // logged.
        if (!TextUtils.isEmpty(url)) {
            SyncLoadResponse loader = new SyncLoadResponse();
            // Registered before sending, so an interceptor asking for this URL while the request
            // is in flight finds a loader and waits on it.
            pending.put(url, loader);
            HttpRequestUtils.sendGet(url, packageName, userAgent, hashMap, new ResponseCallback<ResponseBodyResult>() {
                @Override
                public void onResult(ResponseBodyResult result) {
                    if (result.body != null) {
                        // Looked up afresh, so if clearAll or removeLoader ran while the request
                        // was in flight, this is null and the response is dropped.
                        SyncLoadResponse loader = pending.get(url);
                        if (loader != null) {
                            loader.fill(result.body, result.headers);
                            if (RenreNiaConfiguration.getInstance().isLogEnabled()) {
                                H5Log.logInfo("RenreNiaApiSyncLoadTool", "并行加载API 准备完成 url: " + url + " time = " + ElapsedTimer.elapsedText());
                            } else {
                                H5Log.logInfo("RenreNiaApiSyncLoadTool", "sync api load api get end");
                            }
                        } else {
                            H5Log.logInfo("RenreNiaApiSyncLoadTool", "sync load api get fail");
                        }
                    } else {
                        // Failure only removes the entry; an interceptor already holding this
                        // loader is not signalled here and keeps polling until its own time limit.
                        pending.remove(url);
                        H5Log.logInfo("RenreNiaApiSyncLoadTool", "sync load api get fail");
                    }
                }
            });
        }
    }

    public static void loadPostApi(final String url, String packageName, String userAgent, HashMap<String, String> header, HashMap<String, String> body) {
        if (RenreNiaConfiguration.getInstance().isLogEnabled()) {
            H5Log.logInfo("RenreNiaApiSyncLoadTool", "并行加载API post start : " + url);
            H5Log.logInfo("RenreNiaApiSyncLoadTool", "post参数 : " + body);
        } else {
            H5Log.logInfo("RenreNiaApiSyncLoadTool", "sync api post load start ");
        }
        if (!TextUtils.isEmpty(url)) {
            SyncLoadResponse loader = new SyncLoadResponse();
            // Same register-then-send order as the GET path, with body sent as the POST parameters
            // and header as the request headers.
            pending.put(url, loader);
            HttpRequestUtils.sendPost(url, body, packageName, userAgent, header, new ResponseCallback<ResponseBodyResult>() {
                @Override
                public void onResult(ResponseBodyResult result) {
                    if (result.body != null) {
                        SyncLoadResponse loader = pending.get(url);
                        if (loader != null) {
                            loader.fill(result.body, result.headers);
                            if (RenreNiaConfiguration.getInstance().isLogEnabled()) {
                                H5Log.logInfo("RenreNiaApiSyncLoadTool", "并行加载API post 准备完成 url: " + url + " time = " + ElapsedTimer.elapsedText());
                            } else {
                                H5Log.logInfo("RenreNiaApiSyncLoadTool", "sync api load api post ok");
                            }
                        } else {
                            H5Log.logInfo("RenreNiaApiSyncLoadTool", "sync load api post fail");
                        }
                    } else {
                        pending.remove(url);
                        H5Log.logInfo("RenreNiaApiSyncLoadTool", "sync load api post fail");
                    }
                }
            });
        }

    }

    public static void loadIndex(final String url, String userAgent, HashMap<String, String> hashMap) {
        if (RenreNiaConfiguration.getInstance().isLogEnabled()) {
            H5Log.logInfo("RenreNiaApiSyncLoadTool", "并行加载index get start : " + url);
        } else {
            H5Log.logInfo("RenreNiaApiSyncLoadTool", "sync index index load start ");
        }
        if (!TextUtils.isEmpty(url)) {
            SyncLoadResponse loader = new SyncLoadResponse();
            pending.put(url, loader);
            // The URL also fills the argument slot where the API loaders pass the package name.
            HttpRequestUtils.sendGet(url, url, userAgent, hashMap, new ResponseCallback<ResponseBodyResult>() {
                @Override
                public void onResult(ResponseBodyResult result) {
                    // Unlike the API callbacks, the loader is fetched before the body is checked,
                    // and lock is called on every outcome: success, redirect and failure.
                    SyncLoadResponse loader = pending.get(url);
                    if (loader != null) {
                        loader.lock();
                        if (result.body != null) {
                            // Records for this URL whether the load was redirected, on every
                            // response that has a body.
                            DangerLinkRegistry.saveDangerLink(url, result.redirected);
                            if (!result.redirected) {
                                loader.fill(result.body, result.headers);
                                if (RenreNiaConfiguration.getInstance().isLogEnabled()) {
                                    H5Log.logInfo("RenreNiaApiSyncLoadTool", "并行加载index stream ok url: " + url + " time = " + ElapsedTimer.elapsedText());
                                } else {
                                    H5Log.logInfo("RenreNiaApiSyncLoadTool", "sync index get ok");
                                }
                            } else {
                                if (RenreNiaConfiguration.getInstance().isLogEnabled()) {
                                    H5Log.logInfo("RenreNiaApiSyncLoadTool", "并行加载index " + url + "  发生过重定向 " + ElapsedTimer.elapsedText());
                                } else {
                                    H5Log.logInfo("RenreNiaApiSyncLoadTool", "index isRedirected");
                                }
                                // A redirected page is not served from here: the loader is marked
                                // ready with no body and dropped, so a polling interceptor sees
                                // isReady and falls back at once instead of waiting out its limit.
                                loader.markReady();
                                pending.remove(url);
                                H5Log.logInfo("RenreNiaApiSyncLoadTool", "sync index get fail");
                            }
                        } else {
                            // An empty result also marks the loader ready, ending any interceptor
                            // wait right away.
                            loader.markReady();
                            pending.remove(url);
                            H5Log.logInfo("RenreNiaApiSyncLoadTool", "sync index get fail");
                        }
                    }
                }
            });
        }
    }

    public static SyncLoadResponse getLoader(String url) {
        return pending.get(url);
    }

    public static void clearAll() {
        // Logs only when there was something to clear, parallel loading is on and logging is
        // enabled.
        if (!pending.isEmpty() && RenreNiaConfigStore.getInstance().isParallelLoadEnabled() & RenreNiaConfiguration.getInstance().isLogEnabled()) {
            H5Log.logInfo("RenreNiaApiSyncLoadTool", "并行加载 缓存清空");
        }
        // Loaders are reset before the map is cleared, which also reaches interceptors already
        // holding a loader reference.
        for (Map.Entry<String, SyncLoadResponse> entry : pending.entrySet()) {
            SyncLoadResponse loader = entry.getValue();
            loader.reset();
        }
        pending.clear();
    }

    /**
     * Drops only the map entry; unlike clearAll it does not reset the loader.
     */
    public static void removeLoader(String urlWithoutFragment) {
        pending.remove(urlWithoutFragment);
    }
}
