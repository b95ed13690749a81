/*
 * Keeps fetched index documents in memory so that a later page open can be answered from them, and
 * schedules and checks those fetches. Three concurrent maps share the state: preloadedIndexes maps
 * an index URL to its ResponseData, urlToIndexUrl maps an opened URL to its index URL, and
 * retryCounts maps an index URL to its failed attempts. Requests come in through schedulePreload,
 * scheduleDelayedPreload or onRemoteConfigUpdate (the last by way of CacheConfigLoader) and become
 * PreloadTask messages on a main-thread Handler. onPreloadComplete then downloads the bytes and
 * stores them only if their hash is in the allowed list, and getPreloadedIndex hands each stored
 * entry out once.
 */
package app.preload3;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.vivo.turbo.core.remoteconfig.RemoteConfigManager;
import com.vivo.turbo.sp.RenreNiaConfigStore;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import app.web.ElapsedTimer;

import app.model2.ResponseData;

import app.model2.ResourceRule;

import app.renrenia.RenreNiaConfiguration;

import app.network.HttpRequestUtils;
import app.network.ResponseCallback;
import app.network.BytesResult;

import app.util2.H5Log;
import app.util2.Sha256Utils;
import app.util2.EventTracker;

import app.fusing.DangerLinkRegistry;

import app.cacheconfig.CacheConfigLoader;

public class IndexPreloader {
    private static final ConcurrentHashMap<String, ResponseData> preloadedIndexes = new ConcurrentHashMap<>();
    private static final ConcurrentHashMap<String, String> urlToIndexUrl = new ConcurrentHashMap<>();
    /**
     * Counts survive clearCache; they go back to 0 after a successful fetch and are cleared on a
     * FROM_INIT config update.
     */
    private static final ConcurrentHashMap<String, Integer> retryCounts = new ConcurrentHashMap<>();

    /**
     * Runs on the main looper and acts only on messages whose obj is a PreloadTask; any other obj
     * is ignored.
     */
    private static final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            Object obj = msg.obj;
            if (obj instanceof PreloadTask) {
                onPreloadComplete((PreloadTask) obj);
            }
        }
    };

    private static void incrementRetryCount(String url) {
        // A missing entry counts as 0, so the first failure stores 1 and the second stores 2.
        Integer count = retryCounts.get(url);
        int newCount = (count != null ? count : 0) + 1;
        retryCounts.put(url, newCount);
    }

    static void resetRetry(String url) {
        resetRetryCount(url);
    }

    /**
     * Starts the network fetch for a dequeued task; the outcome is handled in the callback below.
     */
    private static void onPreloadComplete(PreloadTask task) {
        if (task == null || TextUtils.isEmpty(task.openUrl) || TextUtils.isEmpty(task.indexUrl)) return;
        final ArrayList<String> allowedHashes = task.allowedHashes;
        // Without allowed hashes a download could never pass the hash check below, so the task is
        // dropped before any request is made.
        if (allowedHashes == null || allowedHashes.isEmpty()) return;

        final String openUrl = task.openUrl;
        final String indexUrl = task.indexUrl;

        ResponseCallback<BytesResult> cb = new ResponseCallback<BytesResult>() {
            @Override
            public void onResult(BytesResult result) {
                byte[] data = result.bytes;
                // A missing or empty body counts as a failed attempt and removes both the mapping
                // and any placeholder, so the opened URL is not served from this preload.
                if (data == null || data.length <= 0) { // 数据拉取失败
                    if (RenreNiaConfiguration.getInstance().isLogEnabled()) {
                        H5Log.logInfo("IndexPreLoadTool", "index预加载 数据获取失败 清理映射和缓存 openurl = [" + openUrl + "] indexUrl = [" + indexUrl + "]");
                    }
                    incrementRetryCount(indexUrl);
                    urlToIndexUrl.remove(openUrl);
                    preloadedIndexes.remove(indexUrl);
                    return;
                }


                // The redirect flag is saved for every non-empty result, whether or not a redirect
                // happened.
                DangerLinkRegistry.saveDangerLink(openUrl, result.redirected);
                // A redirected response is neither stored nor counted toward retries.
                if (result.redirected) {  // 发生过重定向 不缓存
                    if (RenreNiaConfiguration.getInstance().isLogEnabled()) {
                        H5Log.logInfo("IndexPreLoadTool", "index预加载 错误 openurl = [" + openUrl + "] indexUrl = [" + indexUrl + "]  发生过重定向 " + ElapsedTimer.elapsedText());
                    } else {
                        H5Log.logInfo("IndexPreLoadTool", "index isRedirected");
                    }
                    return;
                }

                String newSha = Sha256Utils.hashBytes(data);
                // A hash outside the allowed list counts as a failure; the entry is dropped but
                // the openUrl mapping is kept.
                if (TextUtils.isEmpty(newSha) || !allowedHashes.contains(newSha)) {
                    incrementRetryCount(indexUrl);
                    preloadedIndexes.remove(indexUrl);
                    EventTracker.track("16", indexUrl);
                    if (RenreNiaConfiguration.getInstance().isLogEnabled()) {
                        H5Log.logInfo("IndexPreLoadTool", "index预加载 错误 size = " + data.length / 1024 + "KB openurl = [" + openUrl + "] indexUrl = [" + indexUrl + "] real sha256: " + newSha + " time = " + ElapsedTimer.elapsedText());
                    } else {
                        H5Log.logInfo("IndexPreLoadTool", "index preload error");
                    }
                    return;
                }


                ResponseData gd = new ResponseData();
                gd.setHeaders(result.headers);
                gd.setBody(data);
                // The vary keys are set to the allowed hashes, so onRemoteConfigUpdate can compare
                // them with a new rule's keys and skip refetching unchanged content.
                gd.setVaryKeys(allowedHashes);
                preloadedIndexes.put(indexUrl, gd);
                // Success sets the count back to 0, so shouldRetry allows attempts again for this
                // URL.
                IndexPreloader.resetRetry(indexUrl);
                EventTracker.track("24", indexUrl);
                if (RenreNiaConfiguration.getInstance().isLogEnabled()) {
                    H5Log.logInfo("IndexPreLoadTool", "index预加载 成功 size = " + data.length / 1024 + "KB openurl = [" + openUrl + "] indexUrl = [" + indexUrl + "] real sha256: " + newSha + " time = " + ElapsedTimer.elapsedText());
                } else {
                    H5Log.logInfo("IndexPreLoadTool", "index preload success");
                }
            }
        };
        // The download uses the opened URL; task.indexUrl is used only as the key for the stored
        // result.
        HttpRequestUtils.getBytes(openUrl, openUrl, task.sourceTag, task.headers, cb);
    }

    /**
     * With maxRetry 3, counts 0, 1 and 2 allow another attempt and 3 stops it; a URL that was
     * never counted is allowed even when maxRetry is 0.
     */
    private static boolean shouldRetry(String indexUrl, int maxRetry) {
        Integer count = retryCounts.get(indexUrl);
        return count == null || count < maxRetry;
    }

    // 清理缓存
    public static void clearCache() {
        // Logs only when something is cached and both the preload switch and logging are on.
        if ((!preloadedIndexes.isEmpty() || !urlToIndexUrl.isEmpty()) && RenreNiaConfigStore.getInstance().isIndexPreloadEnabled() & RenreNiaConfiguration.getInstance().isLogEnabled()) {
            H5Log.logInfo("IndexPreLoadTool", "index预加载 缓存清空");
        }
        handler.removeMessages(0);
        // Retry counts are not cleared here.
        preloadedIndexes.clear();
        urlToIndexUrl.clear();
    }

    public static ResponseData getPreloadedIndex(String openUrl) {
        if (TextUtils.isEmpty(openUrl)) return null;
        String indexUrl = urlToIndexUrl.get(openUrl);
        if (TextUtils.isEmpty(indexUrl)) return null;
        ResponseData index = preloadedIndexes.get(indexUrl);
        // The lookup is one-shot: the mapping and the entry are removed whether or not the entry
        // is returned, so a second call for the same URL gives null.
        removeMapping(openUrl, indexUrl);
        if (index != null && index.isCacheable()) {
            return index;
        }
        return null;
    }

    /**
     * Unlike getPreloadedIndex, this check removes nothing.
     */
    public static boolean hasPreloadedIndex(String indexUrl) {
        if (TextUtils.isEmpty(indexUrl)) return false;
        ResponseData index = preloadedIndexes.get(indexUrl);
        return index != null && index.isCacheable();
    }

    //本地模式 建立映射
    public static void mapIndexLocally(final String openUrl, final String indexUrl, final ArrayList<String> allowedHashes, final String sourceTag, final HashMap<String, String> headers) {
        if (RenreNiaConfiguration.getInstance().isLogEnabled()) {
            H5Log.logInfo("IndexPreLoadTool", "index预加载 本地模式 建立映射 openurl = [" + openUrl + "] indexUrl = [" + indexUrl + "]");
        } else {
            H5Log.logInfo("IndexPreLoadTool", "index mapping and location openurl = [" + openUrl + "] indexUrl = [" + indexUrl + "]");
        }
        // The log above is written even for empty arguments; only the mapping step is skipped.
        if (TextUtils.isEmpty(openUrl) || TextUtils.isEmpty(indexUrl)) return;
        // Builds a placeholder with no body or headers; its content type comes from
        // resourceStrategy.hash(indexUrl).
        ResponseData gd = new ResponseData();
        gd.setHeaders(null);
        gd.setBody(null);
        gd.setVaryKeys(allowedHashes);
        gd.setContentType(RenreNiaConfiguration.getInstance().resourceStrategy.hash(indexUrl));
        // The mapping and the placeholder are stored together only when isCacheable() accepts the
        // placeholder.
        if (gd.isCacheable()) {
            urlToIndexUrl.put(openUrl, indexUrl);
            preloadedIndexes.put(indexUrl, gd);
        }
    }

    // 发起预加载请求
    public static void schedulePreload(final String openUrl, final ArrayList<String> allowedHashes, final String sourceTag, final HashMap<String, String> headers) {
        if (RenreNiaConfiguration.getInstance().isLogEnabled()) {
            H5Log.logInfo("IndexPreLoadTool", "index预加载 remoteConfig处理 indexUrl = [" + openUrl + "]");
        } else {
            H5Log.logInfo("IndexPreLoadTool", "index preload indexUrl = [" + openUrl + "]");
        }
        if (TextUtils.isEmpty(openUrl) || TextUtils.isEmpty(openUrl)) return;
        Message msg = Message.obtain();
        msg.what = openUrl.hashCode();
        // No mapping is stored here, and the opened URL is used as the index URL too, so the
        // result is keyed by openUrl itself.
        msg.obj = new PreloadTask(openUrl, openUrl, allowedHashes, sourceTag, headers);
        // Cancels any pending message with the same hash code, so repeated calls leave only the
        // latest task.
        handler.removeMessages(msg.what);
        handler.sendMessage(msg);
    }

    //实时模式 建立映射 生成延迟任务
    public static void scheduleDelayedPreload(final String openUrl, final String indexUrl, final ArrayList<String> allowedHashes, final String sourceTag, final HashMap<String, String> headers) {
        if (RenreNiaConfiguration.getInstance().isLogEnabled()) {
            H5Log.logInfo("IndexPreLoadTool", "index预加载 实时模式 建立映射 生成延迟任务 openurl = [" + openUrl + "] indexUrl = [" + indexUrl + "]");
        } else {
            H5Log.logInfo("IndexPreLoadTool", "index mapping and preload");
        }
        if (TextUtils.isEmpty(openUrl) || TextUtils.isEmpty(indexUrl)) return;
        // The mapping is set at once, before the fetch, so getPreloadedIndex can already resolve
        // this URL to its index URL.
        urlToIndexUrl.put(openUrl, indexUrl);
        Message msg = Message.obtain();
        msg.what = openUrl.hashCode();
        msg.obj = new PreloadTask(openUrl, indexUrl, allowedHashes, sourceTag, headers);
        handler.removeMessages(msg.what);
        // The fetch starts 5000 ms later; a repeat call for the same URL within that time restarts
        // the wait.
        handler.sendMessageDelayed(msg, 5000);// 延迟5秒
    }

    public static void onRemoteConfigUpdate(final List<ResourceRule> list, RemoteConfigManager.RequestFrom from) {
        if (list == null) return;

        // Only an initial-load update clears retry counts; other sources keep them, so URLs that
        // ran out of retries stay blocked.
        if (from == RemoteConfigManager.RequestFrom.FROM_INIT) {
            // 远程配置更新 重置计数
            clearRetryCounts();
        }

        // A new loader for each update also restarts ElapsedTimer.
        CacheConfigLoader loader = new CacheConfigLoader();

        for (ResourceRule rule : list) {
            // Only valid rules with loadType 1 and sourceType 1 are preloaded; all other rules are
            // skipped.
            if (rule != null && rule.isValid() && rule.loadType == 1 && rule.sourceType == 1) {
                String url = rule.url;
                ArrayList<String> keys = rule.matchKeys;
                // rule.enabled becomes cookieMode, which picks the realtime (true) or delayed
                // (false) agent and headers in CacheConfigLoader.
                boolean isAgent = rule.enabled;

                // 数据重置
                ResponseData index = preloadedIndexes.get(url);
                if (index != null) {
                    // An entry that already has a body and the same keys is kept without a
                    // refetch; anything else, including a placeholder, is discarded.
                    if (index.hasBodyAndKeys() && index.sameVaryKeys(keys)) {
                        continue;
                    }
                    preloadedIndexes.remove(url);
                    if (RenreNiaConfiguration.getInstance().isLogEnabled()) {
                        H5Log.logInfo("IndexPreLoadTool", "index预加载 数据重置 : " + url);
                    }
                }

                // 判断是否继续重试
                int maxRetry = rule.getPriority();
                // The rule's priority serves as the retry limit here.
                if (shouldRetry(url, maxRetry)) {
                    loader.addTask(url, keys, isAgent);
                } else if (RenreNiaConfiguration.getInstance().isLogEnabled()) {
                    H5Log.logInfo("IndexPreLoadTool", "index预加载 重试次数超限 不再尝试 : " + url);
                }
            }
        }
        // Runs asynchronously; each queued task ends in schedulePreload on the main thread.
        loader.runTasks();
    }

    // 内部类用于传递任务参数
    public static class PreloadTask {
        public final String openUrl;
        public final String indexUrl;
        /**
         * Hashes that a downloaded body must match before it is stored.
         */
        public final ArrayList<String> allowedHashes;
        public final String sourceTag;
        public final HashMap<String, String> headers;

        public PreloadTask(String openUrl, String indexUrl, ArrayList<String> allowedHashes, String sourceTag, HashMap<String, String> headers) {
            this.openUrl = openUrl;
            this.indexUrl = indexUrl;
            this.allowedHashes = allowedHashes;
            this.sourceTag = sourceTag;
            this.headers = headers;
        }
    }

    /**
     * Empty arguments are skipped, so either map can be cleared on its own.
     */
    protected static void removeMapping(String openUrl, String indexUrl) {
        if (!TextUtils.isEmpty(openUrl)) {
            urlToIndexUrl.remove(openUrl);
        }
        if (!TextUtils.isEmpty(indexUrl)) {
            preloadedIndexes.remove(indexUrl);
        }
    }

    /**
     * Stores 0 rather than removing the key; unlike a missing key, a count of 0 blocks retries
     * when maxRetry is 0.
     */
    private static void resetRetryCount(String indexUrl) {
        retryCounts.put(indexUrl, 0);
    }

    /**
     * In this class it is called only on FROM_INIT updates.
     */
    private static void clearRetryCounts() {
        retryCounts.clear();
    }
}
