/*
 * Runs a polling loop that fetches a remote config, stores it and switches a set of listeners on
 * or off. postRequest cancels any pending timing task, then posts it again on the main thread with
 * a delay chosen by the request's origin. When it runs, the timing task records the time and
 * count, then hands the same origin and activity to the fetch task on a worker pool. The fetch
 * task performs the network or local-asset read and parses the result. Then, on the main thread,
 * it saves the config, dispatches the on/off switch and schedules the next timing request, which
 * closes the loop. lastRequestTime, requestCount and enabled are shared between these steps.
 */
package com.vivo.turbo.core.remoteconfig;

import android.app.Activity;
import android.text.TextUtils;

import com.vivo.turbo.core.template.WebTemplateEngineImpl;
import com.vivo.turbo.sp.RenreNiaConfigStore;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

import app.concurrent.MainThreadHandler;
import app.concurrent.WorkerThreadPool;
import app.config.ConfigSyncListener;
import app.model2.CacheConfig;
import app.network.ApiUrls;
import app.network.HttpRequestUtils;
import app.network.RequestParamsBuilder;
import app.preload3.TurboConfigListener;
import app.remote.parser.RemoteConfigParser;
import app.quarovio.QuaroVioPreparer;
import app.quarovio.ResourceConfigListener;
import util.log.AssetScripts;
import app.util2.H5Log;
import app.util2.LazyValue;
import app.util2.NetworkUtils2;
import app.renrenia.RenreNiaConfiguration;
import app.renrenia.RenreNiaListener;
import app.webview2.RenreNiaCallbackImpl;

public class RemoteConfigManager {

    public enum RequestFrom {
        FROM_TIMING,
        FROM_INIT,
        FROM_DEEPLINK,
        FROM_APP_FOREGROUND,
        FROM_PUSH
    }

    /**
     * The singleton is created on the first getInstance call through LazyValue, and the
     * constructor is private, so getInstance is the only way to get an instance.
     */
    private static final LazyValue<RemoteConfigManager> sInstanceHolder = new LazyValue<RemoteConfigManager>() {
        @Override
        protected RemoteConfigManager create() {
            return new RemoteConfigManager();
        }
    };

    /**
     * Both tasks are single reused instances, so a new request overwrites whatever origin and
     * activity a task was holding.
     */
    private final TimingRequestTask timingTask = new TimingRequestTask();
    private final RemoteConfigFetchTask fetchTask = new RemoteConfigFetchTask();

    /**
     * Since lastRequestTime starts at 0, the elapsed time on the first delay calculation is the
     * full epoch time, so the cache-expiry extension does not apply then.
     */
    private long lastRequestTime = 0;
    private long requestCount = 0;

    /**
     * enabled becomes true only when a dispatch finds the base switch on. It is cleared when a
     * dispatch finds the switch off and at the start of every FROM_INIT request.
     */
    public boolean enabled = false;

    /**
     * Listeners are notified in this array order for every request, config load, destroy and
     * reset.
     */
    public final RenreNiaListener[] configHandlers = new RenreNiaListener[]{
            new WebTemplateEngineImpl(),
            new ConfigSyncListener(),
            new RenreNiaCallbackImpl(),
            new TurboConfigListener(),
            new app.renrenia.task.TurboConfigListener(),
            new ResourceConfigListener()
    };

    private RemoteConfigManager() {
    }

    /**
     * If the stored base switch is on, each listener receives the request origin and activity.
     * Otherwise every listener is destroyed first, and only then is each one reset.
     */
    private void dispatchSwitch(RequestFrom requestFrom, WeakReference<Activity> reference) {
        if (RenreNiaConfigStore.getInstance().isBaseEnabled()) {
            if (RenreNiaConfiguration.getInstance().isLogEnabled()) {
                H5Log.logInfo("RenreNiaRemoteConfigManager",
                        "总开关打开");
            } else {
                H5Log.logInfo("RenreNiaRemoteConfigManager", "RenreNia open");
            }
            for (RenreNiaListener c : configHandlers) {
                c.onRemoteRequest(requestFrom, reference);
            }
            enabled = true;
        } else {
            if (RenreNiaConfiguration.getInstance().isLogEnabled()) {
                H5Log.logInfo("RenreNiaRemoteConfigManager",
                        "总开关关闭");
            } else {
                H5Log.logInfo("RenreNiaRemoteConfigManager", "RenreNia close");
            }
            for (RenreNiaListener c : configHandlers) {
                c.onDestroy();
            }
            for (RenreNiaListener c : configHandlers) {
                c.onReset();
            }
            enabled = false;
            RenreNiaConfigStore.getInstance().setPermanentlyClosed(false);
        }
    }

    /**
     * A FROM_INIT cycle that began with the app in the background does not start polling, and
     * neither does any cycle while the base switch is off. In every other case this posts a
     * FROM_TIMING request, whose delay then comes from computeRequestDelay.
     */
    private void scheduleTimingRequest(RequestFrom requestFrom) {
        if (RenreNiaConfigStore.getInstance().isBaseEnabled()) {
            if (requestFrom == RequestFrom.FROM_INIT) {
                if (!RenreNiaConfiguration.getInstance().backgroundStart) {
                    if (RenreNiaConfiguration.getInstance().isLogEnabled()) {
                        H5Log.logInfo("RenreNiaRemoteConfigManager",
                                "总开关打开 启动轮询");
                    } else {
                        H5Log.logInfo("RenreNiaRemoteConfigManager", "H5TurboCanWork " +
                                "PostRequestTimingTask");
                    }
                    postRequestFrom(RequestFrom.FROM_TIMING);
                } else {
                    if (RenreNiaConfiguration.getInstance().isLogEnabled()) {
                        H5Log.logInfo("RenreNiaRemoteConfigManager",
                                "启动时应用处于后台 不启动轮询");
                    } else {
                        H5Log.logInfo("RenreNiaRemoteConfigManager",
                                "start in backgroud do not PostRequestTimingTask");
                    }
                }
            } else {
                if (RenreNiaConfiguration.getInstance().isLogEnabled()) {
                    H5Log.logInfo("RenreNiaRemoteConfigManager",
                            "总开关打开 启动轮询");
                } else {
                    H5Log.logInfo("RenreNiaRemoteConfigManager", "H5TurboCanWork " +
                            "PostRequestTimingTask");
                }
                postRequestFrom(RequestFrom.FROM_TIMING);
            }
        } else {
            if (RenreNiaConfiguration.getInstance().isLogEnabled()) {
                H5Log.logWarn("RenreNiaRemoteConfigManager",
                        "总开关关闭 不启动轮询");
            } else {
                H5Log.logInfo("RenreNiaRemoteConfigManager", "H5TurboCanWork " +
                        "PostRequestTimingTask");
            }
        }
    }

    /**
     * A configured timeoutMs above 0 wins outright. Otherwise the base is 2000 ms, or 6000 for a
     * deep link, raised to the time left until cache expiry. For example, with an expiry of 60000
     * and 15000 elapsed, the result is max(45000, 2000) = 45000. A deep link with 58000 elapsed
     * gets max(2000, 6000) = 6000.
     */
    private long computeRequestDelay(RequestFrom requestFrom) {
        if (RenreNiaConfiguration.getInstance().timeoutMs > 0) {
            return RenreNiaConfiguration.getInstance().timeoutMs;
        }
        long timeout = 2000;
        if (requestFrom == RequestFrom.FROM_DEEPLINK) {
            timeout = 6000;
        }
        // The absolute value keeps the elapsed time non-negative even if the clock has moved
        // backwards since the last request.
        long elapsed = Math.abs(System.currentTimeMillis() - lastRequestTime);
        long cacheExpireTime = RenreNiaConfigStore.getInstance().getCacheExpireTime();
        if (elapsed < cacheExpireTime) {
            timeout = Math.max(Math.abs(cacheExpireTime - elapsed), timeout);
        }
        if (RenreNiaConfiguration.getInstance().isLogEnabled()) {
            H5Log.logInfo("RenreNiaRemoteConfigManager",
                    "距离上次轮询任务请求时长 = " + elapsed / 1000 + "秒" + " 最终确认轮询任务延迟 = " +
                            timeout / 1000 + "秒" + "  轮询次数 = " + requestCount);
        }
        return timeout;
    }

    public static RemoteConfigManager getInstance() {
        return sInstanceHolder.get();
    }

    /**
     * Holds the origin and activity of one pending request. reset returns it to FROM_TIMING with
     * no activity, which is the state a posted FROM_TIMING request would set anyway.
     */
    public static abstract class RequestTask implements Runnable {
        protected RequestFrom requestFrom = RequestFrom.FROM_TIMING;
        protected WeakReference<Activity> reference = null;

        /**
         * The private constructor limits subclasses to the task classes nested in this manager.
         */
        private RequestTask() {
        }

        public void reset() {
            requestFrom = RequestFrom.FROM_TIMING;
            reference = null;
        }

        public void setRequest(RequestFrom requestFrom, WeakReference<Activity> reference) {
            this.requestFrom = requestFrom;
            this.reference = reference;
        }
    }

    public class TimingRequestTask extends RequestTask {
        private TimingRequestTask() {
            super();
        }

        @Override
        public void run() {
            // The count and timestamp are updated here, when the request actually fires, so
            // computeRequestDelay measures from the last real fetch rather than from the last
            // scheduling.
            requestCount += 1;
            lastRequestTime = System.currentTimeMillis();
            fetchTask.setRequest(requestFrom, reference);
            // The fetch runs off the main thread. The timing task resets right away, so the fetch
            // task is the one that carries the request forward.
            WorkerThreadPool.execute(fetchTask);
            reset();
        }
    }

    /**
     * A delay of 0 still goes through the main-thread handler, so even a push request runs
     * asynchronously.
     */
    private void postTask(RequestFrom requestFrom, WeakReference<Activity> activity, RequestTask requestTask, long futureTime) {
        requestTask.setRequest(requestFrom, activity);
        MainThreadHandler.postDelayed(requestTask, futureTime);
    }

    /**
     * Reset comes before cancellation, so a cancelled task never keeps a stale activity reference.
     */
    private void cancelTask(RequestTask timingTask) {
        timingTask.reset();
        MainThreadHandler.cancel(timingTask);
    }

    public class RemoteConfigFetchTask extends RequestTask {
        private RemoteConfigFetchTask() {
            super();
        }

        /**
         * Runs on a worker thread. Without a network, or with an empty or unparsed response,
         * config stays null and the main-thread step takes the error route.
         */
        @Override
        public void run() {
            // The one-element arrays are copied into the final locals config and ret before the
            // main-thread Runnable captures them.
            final CacheConfig[] remoteConfig = {null};
            final String[] result = {null};
            boolean netConnected = NetworkUtils2.isNetworkAvailable(RenreNiaConfiguration.getInstance().application);
            final CacheConfig config;
            final String ret;
            if (netConnected) {
                HashMap<String, String> params = RequestParamsBuilder.buildCommonParams(new HashMap<>());
                String url = ApiUrls.getConfigUrl();
                try {
                    if (!TextUtils.isEmpty(url)) {
                        String appVersion = RenreNiaConfiguration.getInstance().versionSupplier.getVersion();
                        if (!TextUtils.isEmpty(appVersion)) {
                            // The app version is appended as a query parameter only when both the
                            // URL and the version are non-empty. Any exception while reading the
                            // version leaves the URL unchanged.
                            url = url + "?idfi=" + appVersion;
                        }
                    }
                } catch (Throwable th) {
                    th.printStackTrace();
                }
                if (RenreNiaConfiguration.getInstance().isLogEnabled()) {
                    H5Log.logInfo("RenreNiaRemoteConfigManager", "--------------------请求远程配置 " +
                            "start------------------");
                    H5Log.logInfo("RenreNiaRemoteConfigManager", "url = " + url);
                    for (Map.Entry<String, String> entry : params.entrySet()) {
                        H5Log.logInfo("RenreNiaRemoteConfigManager", "请求参数：" + entry.getKey() +
                                " = " + entry.getValue());
                    }
                    H5Log.logInfo("RenreNiaRemoteConfigManager", "--------------------end------------------");
                }
                // This path saves a fresh config and dispatches on the worker thread, then returns
                // before the main-thread post, so no further timing request is scheduled from it.
                if (TextUtils.isEmpty(url)) {
                    H5Log.logInfo("RenreNiaRemoteConfigManager", "未获取到域名 关闭加速");
                    saveConfig(CacheConfig.create(), "");
                    dispatchSwitch(requestFrom, reference);
                    return;
                }
                // In debug mode the response body comes from the bundled test.json asset instead
                // of a network POST.
                if (RenreNiaConfiguration.getInstance().debugMode) {
                    H5Log.logInfo("RenreNiaRemoteConfigManager", " use local test data");
                    try {
                        result[0] = AssetScripts.readAsset(RenreNiaConfiguration.getInstance().application, "test.json");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    app.network.StringResult response =
                            HttpRequestUtils.sendPostForString(url, params, null, null,
                                    null);
                    result[0] = response.content;
                }
                if (!TextUtils.isEmpty(result[0])) {
                    if (RenreNiaConfiguration.getInstance().isLogEnabled()) {
                        H5Log.logInfo("RenreNiaRemoteConfigManager", "请求远程配置 : result = " + result[0]);
                    }
                    remoteConfig[0] = RemoteConfigParser.parseRemoteConfig(result[0]);
                } else {
                    if (RenreNiaConfiguration.getInstance().isLogEnabled()) {
                        H5Log.logInfo("RenreNiaRemoteConfigManager", "请求远程配置 error");
                    }
                }
            } else {
                if (RenreNiaConfiguration.getInstance().isLogEnabled()) {
                    H5Log.logInfo("RenreNiaRemoteConfigManager", "请求远程配置 isNetConnect false");
                }
                result[0] = null;
            }
            config = remoteConfig[0];
            ret = result[0];
            // Saving, dispatching and rescheduling run on the main thread, where the timing task
            // is also posted and cancelled.
            MainThreadHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (config != null) {
                        saveConfig(config, ret);
                        getOuter().dispatchSwitch(requestFrom, reference);
                    } else {
                        // When the fetch yields no config, the switch is dispatched only if
                        // QuaroVioPreparer does not handle the error itself.
                        if (!QuaroVioPreparer.onUpdateError(requestFrom, false)) {
                            getOuter().dispatchSwitch(requestFrom, reference);
                        }
                    }
                    // The next polling round is scheduled whether the fetch succeeded or not, as
                    // long as the base switch allows it.
                    getOuter().scheduleTimingRequest(requestFrom);
                    // reset here belongs to the enclosing fetch task, which is cleared only after
                    // its origin and activity have been used for the dispatch.
                    reset();
                }
            });
        }

        final RemoteConfigManager getOuter() {
            return RemoteConfigManager.this;
        }
    }

    /**
     * Writes the config's values into the persistent store before notifying listeners, so that
     * listeners and later delay calculations see the new values.
     */
    private void saveConfig(CacheConfig config, String legacyStringFormat) {
        H5Log.logInfo("RenreNiaRemoteConfigManager", "save config");
        RenreNiaConfigStore.getInstance().setPermanentlyClosed(config.enabled);
        RenreNiaConfigStore.getInstance().setGlobalEnabled(config.logEnabled);
        RenreNiaConfigStore.getInstance().setPreloadSize(config.lastUpdateTime);
        RenreNiaConfigStore.getInstance().setCacheSize(config.totalBytes);
        RenreNiaConfigStore.getInstance().setTemplateCacheLimit(config.hitCount);
        RenreNiaConfigStore.getInstance().setParallelMemoryLimit(config.missCount);
        RenreNiaConfigStore.getInstance().setCacheExpireTime(config.maxCacheSize);
        for (RenreNiaListener l : configHandlers) {
            l.onConfigLoaded(config, legacyStringFormat);
        }
        RenreNiaConfigStore.getInstance().printConfig();
    }

    /**
     * This and pauseRequestTimingTask do the same thing, cancelling the pending timing task, and
     * differ only in their log text.
     */
    public void cancelRequestTimingTask() {
        cancelTask(timingTask);
        if (RenreNiaConfiguration.getInstance().isLogEnabled()) {
            H5Log.logInfo("RenreNiaRemoteConfigManager", " 关闭轮询任务 ");
        } else {
            H5Log.logInfo("RenreNiaRemoteConfigManager", " cancelRequestTimingTask");
        }
    }

    public void pauseRequestTimingTask() {
        cancelTask(timingTask);
        if (RenreNiaConfiguration.getInstance().isLogEnabled()) {
            H5Log.logInfo("RenreNiaRemoteConfigManager", " 暂停轮询任务 ");
        } else {
            H5Log.logInfo("RenreNiaRemoteConfigManager", " pauseRequestTimingTask");
        }
    }

    /**
     * Cancelling first means at most one timing task is pending, and a newer request always
     * replaces an older one.
     */
    public void postRequest(RequestFrom requestFrom, WeakReference<Activity> activity) {
        H5Log.logInfo("RenreNiaRemoteConfigManager", "post request from = " + requestFrom);
        cancelTask(timingTask);
        // A push fetches immediately, but only while the base switch is on.
        if (requestFrom == RequestFrom.FROM_PUSH) {
            if (RenreNiaConfigStore.getInstance().isBaseEnabled()) {
                postTask(requestFrom, activity, timingTask, 0);
            } else {
                H5Log.logInfo("RenreNiaRemoteConfigManager", "cancel post, turbo close ");
            }
        } else if(requestFrom == RequestFrom.FROM_INIT) {
            // 每次app启动时，默认关掉加速，然后再请求配置文件
            enabled = false;
            if (!RenreNiaConfigStore.getInstance().isPermanentlyClosed()) {
                // The startup delay is initDelayMs unless the stored cache size is positive, in
                // which case that value is used as the delay in milliseconds. For example, a
                // stored 3000 delays the first fetch by 3000 ms.
                long futureTime = RenreNiaConfiguration.getInstance().initDelayMs;
                long cacheSize = RenreNiaConfigStore.getInstance().getCacheSize();
                if (cacheSize > 0) {
                    futureTime = cacheSize;
                }
                postTask(requestFrom, activity, timingTask, futureTime);
            } else {
                H5Log.logInfo("RenreNiaRemoteConfigManager", "cancel post, turbo forever close ");
            }
        } else if(requestFrom == RequestFrom.FROM_DEEPLINK) {
            // Unlike push and timing requests, a deep link is gated only by the permanently-closed
            // flag, so it can fetch even while the base switch is off.
            if (!RenreNiaConfigStore.getInstance().isPermanentlyClosed()) {
                long futureTime = computeRequestDelay(requestFrom);
                postTask(requestFrom, activity, timingTask, futureTime);
            } else {
                H5Log.logInfo("RenreNiaRemoteConfigManager", "cancel post, turbo forever close ");
            }
        } else {
            // FROM_TIMING and FROM_APP_FOREGROUND both land here and require the base switch to be
            // on.
            if (RenreNiaConfigStore.getInstance().isBaseEnabled()) {
                long futureTime = computeRequestDelay(requestFrom);
                postTask(requestFrom, activity, timingTask, futureTime);
            } else {
                H5Log.logInfo("RenreNiaRemoteConfigManager", "cancel post, turbo close ");
            }
        }
    }

    /**
     * Used for requests with no activity, including the timing requests that scheduleTimingRequest
     * posts for the next round.
     */
    public void postRequestFrom(RequestFrom requestFrom) {
        postRequest(requestFrom, null);
    }

}
