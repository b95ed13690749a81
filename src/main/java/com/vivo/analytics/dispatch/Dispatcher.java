/*
 * Routes analytics calls for one or more appIds through a single handler thread. Callers post
 * numbered TrackerTask messages, and DispatcherHandler maps each number to a method here. Setup
 * runs in a fixed order: initInternal creates the AppIdManager, then initInner builds the shared
 * services once, then initAppId2 creates each appId's AppConfig, traffic stats and init request.
 * Events pass through onEvent and processEvents to a per-event-type DataDispatcher together with
 * retryCallback. Auto reports are triggered by network, battery and app-pause signals through
 * scheduleReport and messages 8 and 18, and fan out through reportAllAppIds to uploadData. Failed
 * uploads start a fixed-rate retry scheduler that posts message 24 until its cycle limit is
 * reached or nothing is left to retry.
 */
package com.vivo.analytics.dispatch;

import android.content.ComponentCallbacks2;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.SparseArray;

import androidx.annotation.NonNull;

import com.vivo.analytics.Callback;
import com.vivo.analytics.Interceptor;
import com.vivo.analytics.config.AppIdConfig;
import com.vivo.analytics.config.Config;
import com.vivo.analytics.config.GlobalConfig;
import com.vivo.analytics.core.event.Event;
import com.vivo.analytics.core.event.EventUtils;
import com.vivo.analytics.core.params.identifier.ExternalIdentifier;
import com.vivo.analytics.core.utils.AppInfo;
import com.vivo.analytics.core.utils.AppInfoUtils;
import com.vivo.analytics.core.utils.CipherUtils;
import com.vivo.analytics.core.utils.ConnectivityUtils;
import com.vivo.analytics.core.utils.NetUtils;
import com.vivo.analytics.core.utils.SystemStateObserver;
import com.vivo.analytics.internal.AnalyticsApi;
import com.vivo.analytics.internal.ConfigContext;
import com.vivo.analytics.internal.base.BaseHandler;
import com.vivo.analytics.config.AppConfig;
import com.vivo.analytics.config.AppConfigStore;
import com.vivo.analytics.config.AppIdManager;
import com.vivo.analytics.config.ConfigImplTask;
import com.vivo.analytics.config.ConfigListener;
import com.vivo.analytics.database.DebugLogger;
import com.vivo.analytics.database.EventPacket;
import com.vivo.analytics.database.ExtraDbHelper;
import com.vivo.analytics.database.ExtraService;
import com.vivo.analytics.database.QueueItem;
import com.vivo.analytics.database.SessionHelper;
import com.vivo.analytics.http.HttpService;
import com.vivo.analytics.logging.CrashHandler;
import com.vivo.analytics.logging.Logger;
import com.vivo.analytics.params.CommonParamsHelper;
import com.vivo.analytics.params.IdentifierContext;
import com.vivo.analytics.internal.report.ReportController;
import com.vivo.analytics.internal.report.response.EventResponse;
import com.vivo.analytics.internal.upload.DataDispatcher;
import com.vivo.analytics.internal.upload.TrafficStats;
import com.vivo.analytics.upload.task.StateStore;
import com.vivo.analytics.internal.upload.task.UploadTaskManager;
import com.vivo.analytics.warn.ErrorReporter;
import com.vivo.analytics.internal.warn.UploadController;
import com.vivo.analytics.warn.WarnWorker;
import com.vivo.analytics.internal.warn.request.RequestTask;
import com.vivo.analytics.listener.PierceParamsCallback;
import com.vivo.analytics.listener.TraceIdCallback;
import com.vivo.analytics.convert.Configuration2;
import com.vivo.analytics.service.Entity;
import com.vivo.analytics.transmit.CallbackRegistry;
import com.vivo.analytics.transmit.VisualTransmit;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Real report data dispatcher.
 */
public final class Dispatcher extends AnalyticsApi.BaseDispatcher implements ConfigContext,
        ComponentCallbacks2 {

    /**
     * Looper of the "v-extra-work" thread that initInner starts; it stays null until initInner
     * runs, and it is passed to WarnWorker and returned by getExtraLooper.
     */
    private Looper extraLooper;
    private static final String TAG = "Dispatcher";
    /**
     * Set to true only at the end of initInner and never reset here; until then the handler
     * rejects every message type above 5.
     */
    private boolean initialized = false;
    /**
     * DispatcherHandler bound to the "v-dispatcher" thread started in the constructor; every
     * TrackerTask this class posts runs serially on that thread.
     */
    private final Handler handler;
    /**
     * Keyed by event type; getDataDispatcher fills it lazily, so it only holds dispatchers for
     * types that were requested at least once.
     */
    private final SparseArray<DataDispatcher> dataDispatchers =
            new SparseArray<>(4);

    // appId -> AppConfig 的映射
    private final Map<String, AppConfig> appConfigs = new ConcurrentHashMap<>(4);
    private final Map<String, Config> pendingConfigs = new HashMap<>(4);
    /**
     * Keeps the in-flight ConfigImplTask per appId so that updateConfigIfNeeded does not start a
     * second update while one is running; the task's own callback removes the entry on success or
     * failure.
     */
    private final Map<String, ConfigImplTask> updatingConfigs = new ConcurrentHashMap<>();
    /**
     * One TrafficStats per appId, created in initAppId2 and read by uploadData, processEvents and
     * retryCallback.getTrafficStats.
     */
    private final Map<String, TrafficStats> trafficStatsMap = new HashMap<>(4);
    private final Map<String, CallbackRegistry> callbackRegistry = new ConcurrentHashMap<>();
    /**
     * Each list is created on the first addInterceptor for an appId; getInterceptors returns the
     * live list, or null when none was ever added.
     */
    private final Map<String, CopyOnWriteArrayList<Interceptor>> interceptors = new HashMap<>();
    /**
     * Becomes true once processEvents accepts a batch; auto report messages 8 and 18 only log a
     * warning until then.
     */
    private boolean eventsProcessed = false;
    /**
     * Null until the first setGlobalConfig; later calls merge into it. New AppConfigs and the
     * params manager read it at creation time, so a value set before init takes effect at init.
     */
    private Config globalConfig;
    private AppConfigStore appConfigStore;
    private HttpService eventStore;
    private AppIdManager appIdManager;
    private ExternalIdentifier externalIdentifier;
    private IdentifierContext paramsManager;
    private ReportController reportController;
    private AppInfo deviceInfo;
    private WarnWorker requestManager;
    private ConfigUpdater configUpdater;
    private Configuration2 serviceContainer;
    private StateStore stateStore;
    private Context appContext;
    private SystemStateObserver systemStateObserver;
    /**
     * Flipped once by onEvent so that ErrorReporter.report runs only for the first batch that
     * passes the appId and empty-batch checks.
     */
    private final AtomicBoolean uploadStarted = new AtomicBoolean(false);

    /**
     * Single-thread scheduler that exists only while the retry timer runs; null or shut down means
     * stopped. Guarded by retryLock together with the start and stop methods.
     */
    private ScheduledThreadPoolExecutor retryExecutor;
    private Runnable retryRunnable;
    private TimerTask retryTask;
    private Timer retryTimer;
    private final Object retryLock = new Object();
    /**
     * Counts scheduler cycles that ended in a retry failure. startRetryScheduler resets it to 0,
     * and onRetryFail compares it with the main appId's max retry count.
     */
    private final AtomicInteger retryCount = new AtomicInteger(0);
    /**
     * Set by each scheduler tick and cleared by the first onRetryFail after it, so one cycle is
     * counted once even when several dispatchers report failure.
     */
    private final AtomicBoolean retryPeriodStarted = new AtomicBoolean(false);

    /**
     * Receives app lifecycle changes from ReportController; pause schedules an auto report and
     * background work, and resume cancels the pending report.
     */
    private final ReportController.AppStateListener
            appStateListener = new ReportController.AppStateListener() {
        // An auto report is posted this long after a pause; a resume within the window removes it
        // through removeMessages(18).
        private static final int APP_PAUSE_DELAY_MILLIS = 30 * 1000;
        private static final int APP_RESUME_DELAY_MILLIS = 3 * 1000;

        @Override
        public void onAppStart() {
            // 暂不处理
            if (Logger.DEBUG) {
                Logger.debug(TAG, "onAppStart()");
            }
        }

        @Override
        public void onAppResume() {
            if (Logger.DEBUG) {
                Logger.debug(TAG, "onAppResume()");
            }

            // cancel the delayed auto report posted on pause
            handler.removeMessages(18);

            // Undoes the scheduleStop that onAppPause requested five seconds ahead; it is
            // null-safe because the controller only exists after initInner creates the WarnWorker.
            UploadController c = getUploadController();
            if (c != null) {
                c.cancelStop();
            }
            VisualTransmit.getInstance().onAppResume();
        }

        @Override
        public void onAppPause() {
            if (Logger.DEBUG) {
                Logger.debug(TAG, "onAppPause()");
            }

            // This is the only place in the class that posts message 18, which is why onAppResume
            // can cancel it by type. The int argument travels with the task to the auto-report
            // case of the handler.
            TrackerTask.obtain(18)
                    .setIntArg(1)
                    .send(handler, APP_PAUSE_DELAY_MILLIS);

            // The upload controller is told to stop five seconds after a pause; onAppResume
            // cancels this if the app returns first.
            long controllerDelay = 5000;
            UploadController c = getUploadController();
            if (c != null) {
                c.scheduleStop(controllerDelay);
            }

            // Message 15 runs at once, not delayed, and calls onAppBackground on every
            // DataDispatcher created so far.
            handler.sendEmptyMessage(15);
            VisualTransmit.getInstance().onAppPause();
        }

        @Override
        public void onAppStop() {
            if (Logger.DEBUG) {
                Logger.debug(TAG, "onAppStop()");
            }
            // Stop only logs and closes the Logger; queued messages and the retry timer are left
            // as they are.
            Logger.close();
        }
    };

    /**
     * Package-private. It starts the dispatcher thread with the shared crash handler and binds the
     * handler to its looper before anything can post to it.
     */
    Dispatcher() {
        HandlerThread thread = new HandlerThread("v-dispatcher");
        thread.setUncaughtExceptionHandler(CrashHandler.getInstance());
        thread.start();
        handler = new DispatcherHandler(thread.getLooper());
    }

    @Override
    public StateStore getStateStore() {
        return stateStore;
    }

    @Override
    public Looper getLooper() {
        return handler.getLooper();
    }

    @Override
    public Looper getExtraLooper() {
        return extraLooper;
    }

    @Override
    public HttpService getHttpService() {
        return eventStore;
    }

    @NonNull
    private CallbackRegistry getCallbackRegistry(@NonNull String appId) {
        CallbackRegistry registry = null;
        try {
            registry = callbackRegistry.get(appId);
        } catch (Exception e) {
            Logger.error(TAG, "getCallbacks Exception:", e);
        }
        if (registry == null) {
            registry = new CallbackRegistry();
            try {
                callbackRegistry.put(appId, registry);
            } catch (Exception e) {
                Logger.error(TAG, "putCallbacks Exception:", e);
            }
        }
        return registry;
    }

    private boolean hasAppConfig(@NonNull String appId) {
        return appConfigs.get(appId) != null;
    }

    private void transferNoneCallbacks(@NonNull String newAppId) {
        CallbackRegistry registry = callbackRegistry.get("@none@");
        if (registry != null) {
            callbackRegistry.remove("@none@");
            callbackRegistry.put(newAppId, registry);
        }
    }

    @Override
    public String getMainAppId() {
        return appIdManager.getMainAppId();
    }

    /**
     * Picks the identifier bits in order: the appId's own if set, else the main appId's, else the
     * OR of all configs. The bits the appId excludes are then cleared. Example: the appId has no
     * identifiers, the main app has 0x0F, and the appId excludes 0x04, so 0x0F & ~0x04 = 0x0B.
     * Callbacks of that appId are notified with the result.
     */
    @Override
    public int getIdentifiers(@NonNull String appId) {
        int identifiers = 0;
        String mainAppId = appIdManager.getMainAppId();
        AppConfig mainAppConfig = appConfigs.get(mainAppId);
        AppConfig currentConfig = appConfigs.get(appId);

        // Exclusions come only from the requested appId; with no config the mask is 0 and nothing
        // is cleared.
        int appIdIdentifiers = currentConfig != null ? currentConfig.getExcludedIdentifiers() : 0;
        if (currentConfig != null && currentConfig.hasIdentifiers()) {
            identifiers = currentConfig.getIdentifiers();
        } else if (mainAppConfig != null && mainAppConfig.hasIdentifiers()) {
            identifiers = mainAppConfig.getIdentifiers();
            if (Logger.DEBUG) {
                Logger.error(TAG, "appId: " + appId
                        + " not setIdentifiers() or setOverseaIdentifiers(), use main app("
                        + mainAppId + ") identifiers: 0x" + Integer.toHexString(identifiers));
            }
        } else {
            // Union fallback: with configs holding 0x01 and 0x06 the result is 0x07; a throw
            // during iteration keeps whatever was accumulated so far.
            try {
                for (AppConfig conf : appConfigs.values()) {
                    if (conf != null) {
                        identifiers = identifiers | conf.getIdentifiers();
                    }
                }
            } catch (Throwable thr) {
                if (Logger.DEBUG) {
                    Logger.error(TAG, "union of all configs", thr);
                } else {
                    Logger.error(TAG, "getOwnerIdentifiers error: " + thr.getMessage());
                }
            }

            if (Logger.DEBUG) {
                Logger.error(TAG, "appId: " + appId
                        + " not setIdentifiers() or setOverseaIdentifiers(), use all appId union identifiers: 0x"
                        + Integer.toHexString(identifiers));
            }
        }

        int result = identifiers & (~appIdIdentifiers);
        /*
         * callback when getIdentifiers
         */
        getCallbackRegistry(appId)
                .notifyIdentifiers(appId, this, result, currentConfig);
        return result;
    }

    Handler getHandler() {
        return handler;
    }

    @Override
    public Configuration2 getServiceContainer() {
        return serviceContainer;
    }

    @Override
    public AppInfo getDeviceInfo() {
        return deviceInfo;
    }

    @Override
    public void flushData(@NonNull String appId) {
        Logger.info(TAG, "flush data to database for appId:" + appId);
        if (!TextUtils.isEmpty(appId)) {
            SparseArray<DataDispatcher> array = dataDispatchers;
            for (int index = 0, size = array.size(); index < size; ++index) {
                DataDispatcher dataDispatcher = array.valueAt(index);
                if (dataDispatcher != null) {
                    dataDispatcher.flush(appId);
                }
            }
        }
    }

    @Override
    public IdentifierContext getParamsManager() {
        return paramsManager;
    }

    private void init2(@NonNull Context context, @NonNull String appId, String sVersion,
                       boolean forceInit) {
        initInternal(context, appId, sVersion, forceInit, null);
    }

    /**
     * 创建网络流量监控
     *
     * @param context
     * @param appId
     * @return true if created, false if one already exists
     */
    private boolean createTrafficStats(@NonNull Context context, @NonNull String appId) {
        TrafficStats trafficStats = trafficStatsMap.get(appId);
        if (trafficStats == null) {
            trafficStats = new TrafficStats(context, deviceInfo, appId);
            trafficStatsMap.put(appId, trafficStats);
            return true;
        }
        return false;
    }

    @Override
    public void requestTraceId(@NonNull String appId, @NonNull TraceIdCallback callback) {
        if (isInvalidAppId(appId, "requestCurrentTraceId")) {
            return;
        }
        if (callback == null) {
            if (Logger.DEBUG) {
                Logger.error(TAG, "requestCurrentTraceId of callback is null!!!");
            }
            return;
        }

        getDataDispatcher(101).requestTraceId(appId, retryCallback,
                callback);
    }

    @Override
    public void cacheTraceEvent(@NonNull String appId, String traceKey, String traceVal) {
        if (isInvalidAppId(appId, "cacheTraceEvent")) {
            return;
        }
        getDataDispatcher(101).cacheTraceEvent(appId, retryCallback,
                traceKey, traceVal);
    }

    @Override
    public void popTraceEvent(@NonNull String appId, String traceKey) {
        if (isInvalidAppId(appId, "popTraceEvent")) {
            return;
        }
        getDataDispatcher(101).popTraceEvent(appId, retryCallback,
                traceKey);
    }

    @Override
    public void requestPierceParams(@NonNull String appId, @NonNull PierceParamsCallback callback) {
        if (isInvalidAppId(appId, "requestCurrentPierceParams")) {
            return;
        }
        if (callback == null) {
            if (Logger.DEBUG) {
                Logger.error(TAG, "requestCurrentPierceParams of callback is null!!!");
            }
            return;
        }
        getDataDispatcher(101).requestPierceParams(appId, retryCallback,
                callback);
    }

    @Override
    public boolean isReportRunning() {
        return reportController.isReportRunning();
    }

    @Override
    public void addInterceptor(@NonNull String appId, @NonNull Interceptor interceptor) {
        if (!interceptors.containsKey(appId)) {
            interceptors.put(appId, new CopyOnWriteArrayList<Interceptor>());
        }
        Logger.info(TAG, "appId[" + appId + "] add interceptor: " + (Logger.DEBUG ? (Object) interceptor : ""));
        interceptors.get(appId).add(interceptor);
    }

    @Override
    public void removeInterceptor(@NonNull String appId, Interceptor interceptor) {
        if (interceptors.containsKey(appId) && interceptors.get(appId) != null) {
            Logger.info(TAG, "appId[" + appId + "] remove interceptor: " + (Logger.DEBUG ? (Object) interceptor : ""));
            interceptors.get(appId).remove(interceptor);
        }
    }

    /**
     * Only active in debug builds: it throws when the identifier is null or its type is neither 1
     * nor 2. Release builds accept any value.
     */
    private void checkIdentifier(ExternalIdentifier externalIdentifier) {
        if (Logger.DEBUG && (externalIdentifier == null
                || externalIdentifier.getIdentifierType() != 2
                && externalIdentifier.getIdentifierType() != 1)) {
            throw new RuntimeException("IllegalStateException: ExternalIdentifier is null or " +
                    "getIdentifierType is not in TYPE_IDENTIFIER_MSA\uff0cTYPE_IDENTIFIER_ALL");
        }
    }

    /**
     * getEventTypes 判断 出 appId对应的上报的eVentType
     *
     * @param appId
     * @return
     */
    private int[] getEventTypes(@NonNull String appId) {
        int[] eventTypes;
        if (!"65".equals(appId)) {
            eventTypes = new int[]{101, 102, 103};
        } else {
            eventTypes = new int[]{104};
        }
        return eventTypes;
    }

    /**
     * A true result means failure: error code 101, marked handled, goes to the registry of the
     * empty appId, and callers return at once.
     */
    private boolean isAppIdEmpty(@NonNull String appId, String functionName) {
        if (TextUtils.isEmpty(appId)) {
            EventResponse response = EventResponse.builder().build(appId, 101, functionName, " appId is null");
            response.setHandled(true);
            reportMessage(appId, response);
            return true;
        }
        return false;
    }

    /**
     * A true result means the context or its application context is missing; error code 104 is
     * dispatched under the "init" function name.
     */
    private boolean checkContext(Context context, @NonNull String appId) {
        if (context == null || context.getApplicationContext() == null) {
            EventResponse response = EventResponse.builder().build(appId, 104, "init", "context is null!!!");
            response.setHandled(true);
            reportMessage(appId, response);
            return true;
        }
        return false;
    }

    @Override
    public void registerCallback(@NonNull String appId, @NonNull Callback callback) {
        Logger.info(TAG, "registerCallback enter, appId = " + appId);
        if (isAppIdEmpty(appId, "registerAppIdCallback")) {
            return;
        }
        CallbackRegistry registry = callbackRegistry.get(appId);
        if (registry == null) {
            registry = new CallbackRegistry();
            callbackRegistry.put(appId, registry);
        }
        registry.add(callback);
    }

    @Override
    public void unregisterCallback(@NonNull String appId, Callback callback) {
        Logger.info(TAG, "unRegisterCallback enter, appId = " + appId);
        if (isAppIdEmpty(appId, "unRegisterCallback")) {
            return;
        }
        if (callback == null) {
            callbackRegistry.remove(appId);
        } else {
            CallbackRegistry registry = callbackRegistry.get(appId);
            if (registry != null) {
                registry.remove(callback);
            }
        }
    }

    @Override
    public void onConfigurationChanged(Configuration configuration) {
    }

    /**
     * The clearing of stateStore and the pools is posted as message 23 so that it runs on the
     * dispatcher thread rather than the caller's.
     */
    @Override
    public void onLowMemory() {
        Logger.info(TAG, "onLowMemory");

        TrackerTask.obtain(23)
                .send(handler);
    }

    @Override
    public void onTrimMemory(int level) {
        // Only levels strictly above TRIM_MEMORY_UI_HIDDEN post a trim. For example
        // TRIM_MEMORY_BACKGROUND (40) posts message 22 with that level, while UI_HIDDEN itself
        // (20) is ignored.
        if (level > TRIM_MEMORY_UI_HIDDEN) {
            Logger.info(TAG, "onTrimMemory level: " + level);

            TrackerTask.obtain(22)
                    .setLevel(level)
                    .send(handler);
        }
    }

    private boolean checkInitialized(int eventType, String functionName) {
        if (!initialized) {
            String errMsg = functionName + " failed!! must call after init()!!!";
            AppIdManager manager = this.appIdManager;
            String appId = manager != null ? manager.getMainAppId() : "";
            EventResponse response = EventResponse.builder().buildWithType(appId, 103, eventType, errMsg);
            getCallbackRegistry("@none@").dispatch(response);
            return true;
        }
        return false;
    }

    /**
     * Type 2, which the network-change path uses, skips appIds whose config disables network
     * reporting. Other types, and appIds with no config, are reported through manualReport3.
     */
    private void reportAllAppIds(int type) {
        if (Logger.DEBUG) {
            Logger.info(TAG, "manualReportAllAppId()");
        }
        for (String appId : appConfigs.keySet()) {
            AppConfig config = appConfigs.get(appId);
            if (type == 2 && config != null && !config.isNetworkReportEnabled()) {
                continue;
            }
            manualReport3(appId);
        }
    }

    @Override
    public boolean hasAnyIdentifiers() {
        try {
            for (AppConfig conf : appConfigs.values()) {
                if (conf.hasIdentifiers()) {
                    return true;
                }
            }
        } catch (Throwable thr) {
            if (Logger.DEBUG) {
                Logger.error(TAG, "search any identifiers", thr);
            } else {
                Logger.error(TAG, "search any identifiers throwable: " + thr.getMessage());
            }
        }
        return false;
    }

    @Override
    public void refreshId(@NonNull String appId) {
        if (checkContext(appContext, appId)) {
            return;
        }
        AppConfig config = appConfigs.get(appId);
        int handleIdentifiers = config != null ? config.getHandleIdentifiers() : 0;
        boolean result = (handleIdentifiers & 1) != 0 ? paramsManager.refreshGuid() : false;
        Logger.info(TAG, "refresh id result: " + result);
    }

    @Override
    public void setExternalIdentifier(ExternalIdentifier externalIdentifier) {
        Logger.info(TAG, "setExternalIdentifier");
        this.externalIdentifier = externalIdentifier;
        checkIdentifier(externalIdentifier);
        if (paramsManager != null) {
            paramsManager.setExternalIdentifier(this.externalIdentifier);
        }
    }

    private void reportMessage(@NonNull String appId, EventResponse response) {
        CallbackRegistry registry = getCallbackRegistry(appId);
        registry.dispatch(response);
    }

    @Override
    public void setConfig(@NonNull String appId, @NonNull Config config) {
        AppConfig configImpl = appConfigs.get(appId);
        if (configImpl != null) {
            configImpl.applyConfig(config);
        } else {
            Logger.info(TAG, "setConfig configImpl null");
            Config previous = pendingConfigs.get(appId);
            if (previous != null) {
                previous.merge(config);
            } else {
                if (config instanceof AppIdConfig) {
                    AppIdConfig build = ((AppIdConfig) config).newBuilder()
                            .build();
                    pendingConfigs.put(appId, build);
                } else if (config != null) {
                    Config build = ((Config.Builder) config.newBuilder()).build();
                    pendingConfigs.put(appId, build);
                }
            }
        }
    }

    @Override
    public void setGlobalConfig(Config newConfig) {
        if (globalConfig != null) {
            globalConfig.merge(newConfig);
        } else {
            if (newConfig instanceof GlobalConfig) {
                GlobalConfig config = ((GlobalConfig) newConfig).newBuilder()
                        .build();
                globalConfig = config;
            } else if (newConfig != null) {
                Config config = ((Config.Builder) newConfig.newBuilder()).build();
                globalConfig = config;
            }
        }
        for (ConfigListener listener : appConfigs.values()) {
            listener.onGlobalConfigChanged(appContext, globalConfig);
        }
        ConfigListener paramsListener = paramsManager;
        if (paramsListener != null) {
            paramsListener.onGlobalConfigChanged(appContext, globalConfig);
        }
        if (systemStateObserver != null) {
            updateStateObservers(globalConfig);
        }
        if (Logger.DEBUG) {
            Logger.info(TAG, "setGlobalConfig: " + newConfig);
        } else {
            Logger.info(TAG, "setGlobalConfig, simple: " + (newConfig == null ? "null" : newConfig.simpleInfo()));
        }
    }

    // Updates the network, screen and battery observers for the given config.
    private void updateStateObservers(Config config) {

        if (systemStateObserver.observeNetwork(networkListener, handler)) {
            if (Logger.DEBUG) {
                Logger.debug(TAG, "observe network change success");
            }
        }
        if (config == null) {
            return;
        }

        // When reporting is allowed with the screen off, the screen observer is removed; otherwise
        // a listener is registered that only logs and keeps listening.
        if (config.isReportEnableWhenScreenOff()) {
            if (systemStateObserver.unobserveScreen()) {
                if (Logger.DEBUG) {
                    Logger.debug(TAG, "unObserve screen change success");
                }
            }
        } else {
            SystemStateObserver.StateListener<Boolean> screenListener = new SystemStateObserver
                    .StateListener<Boolean>() {

                @Override
                public boolean onStateChanged(Boolean screenOn) {
                    if (Logger.DEBUG) {
                        Logger.debug(TAG, "current screenOn: " + screenOn);
                    }

                    // always listen to receive broadcast
                    return true;
                }
            };
            if (systemStateObserver.observeScreen(screenListener)) {
                if (Logger.DEBUG) {
                    Logger.debug(TAG, "observe screen change success");
                }
            }
        }

        // The battery observer is dropped only when low-power reporting is on and
        // charging-triggered reporting is off; every other combination registers a listener that
        // may schedule a report.
        if (config.isReportEnableWhenLowPower() && !config.isReportEnableWhenBatteryCharging()) {
            if (systemStateObserver.unobserveBattery()) {
                if (Logger.DEBUG) {
                    Logger.debug(TAG, "unObserve battery change success");
                }
            }
        } else {
            SystemStateObserver.StateListener<SystemStateObserver.BatteryInfo> batteryListener =
                    new SystemStateObserver.StateListener<SystemStateObserver.BatteryInfo>() {

                        @Override
                        public boolean onStateChanged(SystemStateObserver.BatteryInfo batteryInfo) {
                            if (Logger.DEBUG) {
                                Logger.debug(TAG, "current battery info: " + batteryInfo);
                            }

                            // Only status 2 can trigger a report. Plugged 2 also needs level 50 or
                            // more, while plugged 5 needs no level. For example status 2, plugged
                            // 2, level 40 leaves the delay at -1 and nothing is scheduled.
                            if (batteryInfo.status == 2) {
                                long startDelayMillis = -1;
                                if (batteryInfo.plugged == 2
                                        && batteryInfo.level >= 50) {
                                    startDelayMillis = TimeUnit.MINUTES.toMillis(3);
                                } else if (batteryInfo.plugged == 5) {
                                    startDelayMillis = TimeUnit.MINUTES.toMillis(3);
                                }

                                if (startDelayMillis > 0) {
                                    // The three minutes passed here act in scheduleReport as the
                                    // minimum gap since the last accepted report, not as a wait
                                    // before sending.
                                    boolean onlyWifi = config.isBatteryChargingReportOnlyWifi();
                                    scheduleReport(
                                            3,
                                            onlyWifi, startDelayMillis, "battery charging status change");
                                }
                            }

                            // always listen to receive broadcast
                            return true;
                        }
                    };
            if (systemStateObserver.observeBattery(batteryListener)) {
                if (Logger.DEBUG) {
                    Logger.debug(TAG, "observe battery change success");
                }
            }
        }
    }

    /**
     * elapsedRealtime of the last report that scheduleReport accepted, -1 before the first.
     * Network and battery triggers share it, so either one can throttle the other.
     */
    private volatile long lastRandomReportTime = -1;

    /**
     * It drops the trigger when the needed network (Wi-Fi only, or any) is missing, or when the
     * last accepted report is younger than startDelayMillis. Example: last accepted at 100000 ms
     * and a battery trigger at 200000 ms gives an interval of 100000, below 180000, so it is
     * dropped. Otherwise it records the time and posts message 8 after a random 0 to 59 seconds.
     */
    private void scheduleReport(int reportType, boolean onlyWifi, long startDelayMillis, String reason) {
        boolean satisfied = onlyWifi ? NetUtils.isWiFiNetwork() : ConnectivityUtils.isNetworkAvailable(-1);
        if (satisfied) {
            long elapsedRealtime = SystemClock.elapsedRealtime();
            long interval = elapsedRealtime - lastRandomReportTime;
            if (lastRandomReportTime != -1 && interval < startDelayMillis) {
                if (Logger.DEBUG) {
                    Logger.warn(TAG, reason + ", but interval:" + interval + " is not satisfied:" + startDelayMillis);
                }
                return;
            }

            lastRandomReportTime = SystemClock.elapsedRealtime();
            // random delay of up to a minute before sending
            int timeoutSeconds = new Random().nextInt(60);
            if (Logger.DEBUG) {
                Logger.debug(TAG, reason + ", try send data after " + timeoutSeconds + "s");
            }
            TrackerTask.obtain(8)
                    .setIntArg(reportType)
                    .send(handler, TimeUnit.SECONDS.toMillis(timeoutSeconds));
        }
    }

    /**
     * Only an explicit true availability schedules a report, as report type 2 with a one-second
     * minimum gap and any network allowed; null or false schedules nothing.
     */
    private final SystemStateObserver.StateListener<Boolean> networkListener =
            new SystemStateObserver.StateListener<Boolean>() {

                @Override
                public boolean onStateChanged(Boolean networkAvail) {
                    if (Logger.DEBUG) {
                        Logger.debug(TAG, "current network available: " + networkAvail);
                    }

                    if (networkAvail != null && networkAvail) {
                        scheduleReport(2,
                                false, TimeUnit.SECONDS.toMillis(1), "network change");
                        return true;
                    }
                    return false;
                }
            };

    @Override
    public UploadController getUploadController() {
        WarnWorker worker = this.requestManager;
        if (worker != null) {
            return worker.getUploadController();
        }
        return null;
    }

    @Override
    public List<Interceptor> getInterceptors(@NonNull String appId) {
        return interceptors.get(appId);
    }

    @Override
    public Context getAppContext() {
        return appContext;
    }

    @Override
    public void setUserTag(@NonNull String appId, String tag) {
        paramsManager.setUserTag(appId, tag);
        Logger.info(TAG, "setUserTag appId: " + appId);
    }

    @Override
    public void manualReport3(@NonNull String appId) {
        manualReport2(appId, getEventTypes(appId));
    }

    /**
     * uploadData 触发上报
     *
     * @param sparseArray 上传的数据 id
     * @param appId
     *
     */
    private boolean uploadData(SparseArray<DataDispatcher> sparseArray, @NonNull String appId) {
        boolean result = false;
        int size = sparseArray.size();
        if (Logger.DEBUG) {
            Logger.info(TAG, "upload:" + appId + ", dataDispatchers size: " + size);
        }
        if (isAppIdEmpty(appId, "manualReport")) {
            return result;
        }
        updateConfig2(appId, false);
        TrafficStats trafficStats = trafficStatsMap.get(appId);
        boolean reset = isTrafficAllowed(trafficStats);
        if (reset && Logger.DEBUG) {
            Logger.debug(TAG, "TrafficStats.reset() of appId: " + appId + ", result: " + reset);
        }
        DataDispatcher dataDispatcher;
        for (int index = 0; index < size; ++index) {
            dataDispatcher = sparseArray.valueAt(index);
            if (dataDispatcher != null) {
                dataDispatcher.upload(appId, retryCallback);
            }
        }
        result = true;
        return result;
    }

    /**
     * manualReport 手动上报
     *
     * @param appId
     * @param eventTypes 数据类型
     */

    private boolean manualReport2(@NonNull String appId, int[] eventTypes) {
        boolean result = false;
        if (isInvalidAppId(appId, "manualReport")) {
            return result;
        }
        SparseArray<DataDispatcher> sparseArray = getDataDispatchers(eventTypes);
        result = uploadData(sparseArray, appId);
        if (!result) {
            Logger.info(TAG, "manualReport(appId, eventTypes) process result is false!");
        }
        return result;
    }

    /**
     * A true result means the appId has no AppConfig; error code 102 is dispatched to that appId's
     * registry and marked handled.
     */
    private boolean isNotInitialized(@NonNull String appId, String functionName) {
        if (appConfigs.get(appId) == null) {
            String errMsg = " failed!! " + appId + " not init!!!";
            EventResponse response = EventResponse.builder().build(appId, 102, functionName, errMsg);
            response.setHandled(true);
            reportMessage(appId, response);
            return true;
        }
        return false;
    }

    /**
     * The empty check runs first and short-circuits, so an empty appId produces only error 101,
     * never a second 102.
     */
    private boolean isInvalidAppId(@NonNull String appId, String functionName) {
        return isAppIdEmpty(appId, functionName) || isNotInitialized(appId, functionName);
    }

    /**
     * -1 returns null. Any other type returns the cached dispatcher or creates and caches one with
     * the current appContext, so one instance per type is shared by all appIds.
     */
    private DataDispatcher getDataDispatcher(int eventType) {
        DataDispatcher processor = null;

        if (eventType != -1) {
            processor = dataDispatchers.get(eventType);
            if (processor == null) {
                processor = new DataDispatcher(appContext, this, eventType);
                if (Logger.DEBUG) {
                    Logger.debug(TAG, "getDataDispatcher new DataDispatcher, eventType: "
                            + eventType);
                }
                dataDispatchers.put(eventType, processor);
            }
        }

        return processor;
    }

    @Override
    public RequestTask.Callback getRequestTask(@NonNull String appId, int id, boolean force) {
        return requestManager.createRequestTask(appContext, appId, id, force);
    }

    /**
     * Builds a fresh array keyed by event type and creates missing dispatchers in the shared map
     * as a side effect; null dispatchers, from type -1, are left out.
     */
    private SparseArray<DataDispatcher> getDataDispatchers(int[] eventTypes) {
        SparseArray<DataDispatcher> sparseArray = new SparseArray<>();
        DataDispatcher dataDispatcher;
        for (int index = 0, size = eventTypes.length; index < size; ++index) {
            int eventType = eventTypes[index];
            dataDispatcher = getDataDispatcher(eventType);
            if (dataDispatcher != null) {
                sparseArray.put(eventType, dataDispatcher);
            }
        }
        return sparseArray;
    }

    /**
     * A suspended TrafficStats outside the main process returns false without reset; in every
     * other case the result of reset() is returned. Callers only log the value.
     */
    private boolean isTrafficAllowed(TrafficStats trafficStats) {
        if (!appIdManager.isMainProcess() && trafficStats.isSuspended()) {
            return false;
        }

        return trafficStats.reset();
    }

    /**
     * Without an AppConfig nothing happens. Passing true skips only the freshness test in
     * updateConfigIfNeeded; the disabled, network and frequency guards still apply.
     */
    private void updateConfig2(@NonNull String appId, boolean localRespone) {
        AppConfig config = appConfigs.get(appId);
        if (config != null) {
            if (configUpdater.updateConfigIfNeeded(config, localRespone) && Logger.DEBUG) {
                Logger.debug(TAG, "updateConfig() of appId: " + appId);
            }
        }
    }

    public static final class ReportType {
        private static final int VALUE_0 = 0;
        private static final int VALUE_1 = 1;
        private static final int VALUE_2 = 2;

        private static final int VALUE_3 = 3;

        private ReportType() {
        }

    }

    /**
     * MODE_1 comes from a failed upload through retryCallback.startRetry and starts the scheduler
     * if it is idle. MODE_2 comes after a successful config update and restarts a scheduler that
     * is already running, so a new cycle length takes effect.
     */
    public static final class RetryMode {
        private static final int MODE_1 = 1; // 定时重发失败
        private static final int MODE_2 = 2; // 配置更新完成

        private RetryMode() {
        }
    }

    public class ConfigUpdater {

        private static final int CODE_0 = 0;
        private static final int CODE_1 = 1;
        private static final int CODE_2 = 2;

        private ConfigUpdater() {
        }

        /**
         * needUpdateConfig
         *
         * @param config        config
         * @param localResponse update even if the config is already up to date
         * @return false if don't update config
         */
        public boolean updateConfigIfNeeded(@NonNull AppConfig config,
                                            boolean localResponse) {
            if (config.isReportDisabled()) {
                if (Logger.DEBUG) {
                    Logger.debug(TAG, "disabled report event, don't update config of http!");
                }
            } else if (!ConnectivityUtils.isNetworkAvailable(config.getNetworkType())) {
                if (Logger.DEBUG) {
                    Logger.debug(TAG, "network is unavailable, don't update config of http!");
                }
            } else if (config.isUpdateTooFrequent()) {
                if (Logger.DEBUG) {
                    Logger.debug(TAG, "update config too frequently!");
                }
            } else if (localResponse || !config.isConfigUpdated() || config.isConfigExpired()) {
                final String appId = config.getAppId();
                ConfigImplTask task = updatingConfigs.get(appId);
                // A running task for the same appId blocks a second request; a finished task left
                // in the map does not.
                if (task != null && task.isRunning()) {
                    if (Logger.DEBUG) {
                        Logger.debug(TAG, " update config is running! NOT resend.");
                    }
                } else {
                    ConfigImplTask.UpdateCallback listener = new ConfigImplTask.UpdateCallback() {

                        private void removeUpdatingConfig() {
                            updatingConfigs.remove(appId);
                        }

                        @Override
                        public void onUpdateFailed(AppConfig configImpl) {
                            super.onUpdateFailed(configImpl);
                            removeUpdatingConfig();
                        }

                        @Override
                        public void onUpdateSucceeded(AppConfig configImpl) {
                            super.onUpdateSucceeded(configImpl);
                            removeUpdatingConfig();
                            // After a successful update the retry scheduler is reconsidered in
                            // MODE_2, so a running timer picks up the new retry cycle and a closed
                            // retry setting stops it.
                            startRetryTask(configImpl, RetryMode.MODE_2);
                        }
                    };

                    task = new ConfigImplTask(config, Dispatcher.this,
                            listener);

                    // The task is started on the calling thread and recorded in updatingConfigs
                    // afterwards, which later callers check through isRunning.
                    task.run();
                    updatingConfigs.put(appId, task);
                    return true;
                }
            }

            return false;
        }
    }

    public class DispatcherHandler extends BaseHandler<TrackerTask> {

        private DispatcherHandler(Looper looper) {
            super(looper);
        }

        @Override
        protected String getHandlerName() {
            return "DispatcherHandler";
        }

        @Override
        protected boolean handleMessage(int type, @NonNull TrackerTask task) {
            boolean worked = false;
            // message types above 5 need a finished init()
            if (type > 5 &&
                    checkInitialized(type, "handleMessage:" + type)) {
                return false;
            }
            switch (type) {

                case 1: // register callback
                    String rC_appId = getAppId(task);
                    registerCallback(rC_appId, task.getCallback());
                    worked = true;
                    break;

                case 2: // global config
                    setGlobalConfig(task.getConfig());
                    worked = true;
                    break;

                case 3: // appId config
                    String sC_appId = getAppId(task);
                    setConfig(sC_appId, task.getConfig());
                    worked = true;
                    break;

                case 4: // external identifier
                    setExternalIdentifier(task.getExternalIdentifier());
                    worked = true;
                    break;

                case 5: // init
                    Object obj = task.getPayload();
                    // A String payload becomes the tag that initInternal stores through
                    // CipherUtils; any other payload type means no tag.
                    String tag = obj instanceof String ? (String) obj : null;
                    initInternal(task.getContext(), task.getAppId(),
                            task.getVersion(), task.isForceInit(), tag);
                    worked = true;
                    break;

                case 6: // 上报数据
                    String onEventAppId = getAppId(task);
                    int onEventEventType = task.getEventType();
                    List<Event> onEventEvents = task.getEvents();
                    // Every event is stamped with the message's event type before onEvent, which
                    // picks the dispatcher from the first event's type.
                    if (onEventEvents != null) {
                        for (Event event : onEventEvents) {
                            EventUtils.setEventType(event, onEventEventType);
                        }
                    }
                    onEvent(onEventAppId, onEventEvents);
                    worked = true;
                    break;

                case 7:
                    // 兼容手动上报接口manualReport
                    String eventAppId = getAppId(task);
                    int eventType = task.getDataType();
                    // -1 means all event types of the appId through manualReport3; any other value
                    // uploads only that single type.
                    if (eventType == -1) {
                        manualReport3(eventAppId);
                    } else {
                        manualReport2(eventAppId, new int[]{eventType});
                    }
                    worked = true;
                    break;

                case 8:
                case 18: // auto report
                    int reportType = task.getReportType();
                    // Nothing is uploaded until at least one event batch has been processed; after
                    // that every appId is reported and each config is refreshed if needed.
                    if (eventsProcessed) {
                        reportAllAppIds(reportType);
                        refreshConfigs();
                    } else {
                        Logger.warn(TAG, "auto report failed!!!" +
                                " type: " + reportType + ", the processedEvent is false.");
                    }
                    worked = true;
                    break;

                case 9: // user tag
                    String suT_appId = getAppId(task);
                    setUserTag(suT_appId, task.getTag());
                    worked = true;
                    break;

                case 10: // refresh id
                    String r_appId = getAppId(task);
                    refreshId(r_appId);
                    worked = true;
                    break;

                case 11: // pierce params
                    String rPP_appId = getAppId(task);
                    requestPierceParams(rPP_appId, task.getPierceParamsCallback());
                    worked = true;
                    break;

                case 12: // trace id
                    String rTI_appId = getAppId(task);
                    requestTraceId(rTI_appId, task.getTraceIdCallback());
                    worked = true;
                    break;

                case 13: // cache trace event
                    String cTE_appId = getAppId(task);
                    cacheTraceEvent(cTE_appId, task.getEventName(), task.getEventValue());
                    worked = true;
                    break;

                case 14: // pop trace event
                    String pTE_appId = getAppId(task);
                    popTraceEvent(pTE_appId, task.getEventName());
                    worked = true;
                    break;

                case 15: // app in background
                    if (Logger.DEBUG) {
                        Logger.debug(TAG, "app enter background");
                    }

                    int dispatcherSize = dataDispatchers.size();
                    for (int index = 0; index < dispatcherSize; ++index) {
                        DataDispatcher dataDispatcher = dataDispatchers.valueAt(index);
                        // Only dispatchers already created receive the background notice; event
                        // types never used have no dispatcher yet.
                        dataDispatcher.onAppBackground();
                    }
                    worked = true;
                    break;

                case 16: // unregister callback
                    String uC_appId = getAppId(task);
                    Callback callback_unregisterCallback = task.getCallback();
                    unregisterCallback(uC_appId, callback_unregisterCallback);
                    worked = true;
                    break;

                case 17: // flush data
                    String fD_appId = getAppId(task);
                    flushData(fD_appId);
                    worked = true;
                    break;

                case 19: // add interceptor
                    String aI_appId = getAppId(task);
                    Interceptor aI_interceptor = task.getInterceptor();
                    addInterceptor(aI_appId, aI_interceptor);
                    worked = true;
                    break;

                case 20: // remove interceptor
                    String rI_appId = getAppId(task);
                    Interceptor rI_interceptor = task.getInterceptor();
                    removeInterceptor(rI_appId, rI_interceptor);
                    worked = true;
                    break;

                case 21: // init appId request
                    String iA_appId = getAppId(task);
                    String version = task.getVersion();
                    Context context = task.getContext();
                    // Posted by initAppId2 for appIds other than "65". Because it goes through
                    // this same queue, it runs after initAppId2 returns, and initAppConfig has
                    // already put the appId's AppConfig in the map.
                    requestManager.newInitRequest(context, iA_appId, version,
                            appConfigs.get(iA_appId).getHttpConfig()).prepare().run();
                    worked = true;
                    break;

                case 22: // trim memory
                    int typeId = task.getTypeId();
                    // Trims the state store for the given type id, then drops the matching entries
                    // from each object pool.
                    stateStore.trim(typeId);

                    TrackerTask.removeByType(typeId);
                    EventResponse.removeByType(typeId);
                    EventPacket.removeByType(typeId);
                    SessionHelper.removeByType(typeId);
                    QueueItem.removeByType(typeId);
                    UploadTaskManager.removeByType(typeId);
                    worked = true;
                    break;

                case 23: // low memory
                    // Unlike the trim case, low memory empties the state store and every pool
                    // completely.
                    stateStore.clear();

                    // clear all caches
                    TrackerTask.clearAll();
                    EventResponse.clearAll();
                    EventPacket.clearAll();
                    SessionHelper.clearAll();
                    QueueItem.clearAll();
                    UploadTaskManager.clearAll();
                    worked = true;
                    break;

                case 24: // retry failed events
                    // Posted by each tick of the retry scheduler from its own thread, so the retry
                    // work itself runs on the dispatcher thread.
                    retryFailedEvents();
                    worked = true;
                    break;

                case 25: // forced config update
                    // Posted by retryCallback.requestConfigUpdate; the forced flag bypasses only
                    // the freshness test of the config updater.
                    String appId = task.getAppId();
                    updateConfig2(appId, true);
                    break;

                default:
                    break;
            }

            if (task != null) {
                // Recycles the task once handling is done, so no case may keep a reference to it.
                task.recycle();
            }

            return worked;
        }

        private final String getAppId(@NonNull TrackerTask task) {
            String appId = task.getAppId();
            if ("@none@".equals(appId) && appIdManager != null) {
                appId = appIdManager.getMainAppId();
            }
            return appId;
        }
    }

    /**
     * Creates the AppConfig only once. The main appId first receives the main app config from
     * AppIdManager, and any pending config is then removed and applied on every call. It returns
     * true only when a config was created, which initAppId2 uses to skip setup for a known appId.
     */
    public boolean initAppConfig(@NonNull Context context, @NonNull String appId) {
        boolean newConfigCreated = false;
        AppConfig configImpl = appConfigs.get(appId);
        if (configImpl == null) {
            configImpl = new AppConfig(context, appId, appConfigStore,
                    globalConfig, deviceInfo, paramsManager, this);
            if (Logger.DEBUG) {
                Logger.debug(TAG, "old config: " + configImpl);
            }
            if (appId.equals(appIdManager.getMainAppId())) {
                configImpl.applyConfig(appIdManager.getMainAppConfig());
            }
            appConfigs.put(appId, configImpl);
            newConfigCreated = true;
        }

        Config pendingConfig = pendingConfigs.remove(appId);
        configImpl.applyConfig(pendingConfig);
        return newConfigCreated;
    }

    /**
     * Runs once and later returns true without work, so every appId after the first goes straight
     * to initAppId2. The order matters: the params manager reads globalConfig and
     * externalIdentifier as set before init, and the service container needs the AppIdManager that
     * initInternal created. initialized is set only after all services exist.
     */
    private boolean initInner(Context context, String tag) {
        if (initialized) {
            if (Logger.DEBUG) {
                Logger.error(TAG, "initInner already init");
            }
            return true;
        }

        final int protoType = 1;
        Logger.info(TAG, "initInner protocolType: " + protoType);

        // Everything built below holds the application context rather than the caller's context.
        appContext = context.getApplicationContext();

        long l = SystemClock.elapsedRealtime();
        Logger.init(appContext, false);
        boolean debug = Logger.DEBUG;
        if (debug) {
            Logger.debug(TAG, "DLog init() use time: " + (SystemClock.elapsedRealtime() - l) + " ms");
        }
        deviceInfo = new AppInfo(appContext);
        configUpdater = new ConfigUpdater();
        int paramsModules = 2;
        paramsManager = CommonParamsHelper.create(appContext, globalConfig,
                deviceInfo, this, externalIdentifier, paramsModules);
        appConfigStore = new AppConfigStore(context);
        reportController = new ReportController()
                .setListener(appStateListener)
                .init(appContext);
        serviceContainer = new Configuration2.ServiceContainerBuilder(appContext)
                .setAppId(appIdManager.getMainAppId())
                .setDebugLogger(debug ? new DebugLogger() : null)
                .build()
                .finish();
        ExtraService extraService = serviceContainer.register(ExtraService.class,
                new ExtraDbHelper(appContext, deviceInfo),
                new Entity.Factory() {
                    @Override
                    public Entity create() {
                        return SessionHelper.getEntity();
                    }
                });

        /*
         * try to do some work in extra thread
         */
        HandlerThread handlerThread = new HandlerThread("v-extra-work");
        handlerThread.setUncaughtExceptionHandler(CrashHandler.getInstance());
        handlerThread.start();
        extraLooper = handlerThread.getLooper();
        requestManager = new WarnWorker(appContext,
                extraService,
                extraLooper, deviceInfo);
        if (debug) {
            Logger.debug(TAG, "Do NOT SecurityInit.initialized.");
        }
        eventStore = new HttpService(appContext, false);
        systemStateObserver = new SystemStateObserver(appContext);
        // With no global config set yet, only the network observer is registered; a later
        // setGlobalConfig adds the screen and battery observers.
        updateStateObservers(globalConfig);
        stateStore = new StateStore();

        // Makes onTrimMemory and onLowMemory reach this object for the rest of the process.
        appContext.registerComponentCallbacks(this);

        initialized = true;

        VisualTransmit.getInstance().init(appContext);
        return true;
    }

    /**
     * An appId whose AppConfig already existed returns true at once and nothing is redone. The
     * AppConfig is created before the context and empty-appId checks, so a failed check still
     * leaves the config in place.
     */
    private boolean initAppId2(@NonNull String appId, String version) {
        long startTime = SystemClock.elapsedRealtime();
        boolean debug = Logger.DEBUG;
        if (debug) {
            Logger.debug(TAG, "starting init appId: " + appId + " detail config");
        }

        if (!initAppConfig(appContext, appId)) {
            return true;
        }

        if (checkContext(appContext, appId)) {
            return false;
        }

        if (isAppIdEmpty(appId, "init")) {
            return false;
        }
        boolean createTrafficResult = createTrafficStats(appContext, appId);
        if (debug) {
            Logger.debug(TAG, "initTrafficStats() of " + appId + ", result: " + createTrafficResult);
        }

        paramsManager.initAppId(appId, version);

        // Appid "65" gets no init request; every other appId posts message 21, which runs later on
        // the handler.
        if (!"65".equals(appId)) {
            /*
             * 此处发送了消息，不一定马上执行
             */
            TrackerTask.obtain(21)
                    .setAppId(appId)
                    .setContext(appContext)
                    .setVersion(version)
                    .send(handler);
        }
        requestManager.initAppId(appId);

        if (debug) {
            Logger.debug(TAG, "config initAppId() use time: " +
                    (SystemClock.elapsedRealtime() - startTime) + " ms");
        }

        return true;
    }

    @Override
    public void init(@NonNull Context context, @NonNull String appId, String version) {
        initInternal(context, appId, version, !"@none@".equals(appId), null);
    }

    private void initInternal(@NonNull Context context, @NonNull String appId, String version, boolean forceInit, String tag) {
        // Setup order: validate context and appId, create the AppIdManager, resolve "@none@", stop
        // if the appId already has a config, optionally claim the main appId, store the tag, run
        // initInner once, then initialize "65" followed by the requested appId.
        Logger.info(TAG, "init(context, appId, version), appId: " + appId + ", version: " + version);
        if (checkContext(context, appId) ||
                isAppIdEmpty(appId, "init")) {
            return;
        }

        final String functionName = "init";
        initAppIdManager(context);
        if ("@none@".equals(appId)) {
            appId = appIdManager.getMainAppId();
        }

        /*
         * check appId init or not
         */
        if (hasAppConfig(appId)) {
            if (Logger.DEBUG) {
                Logger.info(TAG, "current appId:" + appId + " is initialled!!");
            }
            return;
        }
        // Only this branch sets the main appId. The "@none@" pending config replaces any pending
        // config already stored for the resolved appId.
        if (!forceInit) {
            appIdManager.setMainAppId(appId);
            /*
             * callbacks registered before the appId was known move to this appId
             */
            transferNoneCallbacks(appId);

            // transfer the pending config to the formal appId
            Config pendingGlobalConfig = pendingConfigs.get("@none@");
            if (pendingGlobalConfig != null) {
                pendingConfigs.remove("@none@");
                pendingConfigs.put(appId, pendingGlobalConfig);
            }
        }

        if (!TextUtils.isEmpty(tag)) {
            CipherUtils.storeTag(context, tag);
        }

        // initInner also returns true when already initialized, so each new appId continues to its
        // per-appId setup.
        if (initInner(context, tag)) {
            if (TextUtils.isEmpty(version)) {
                version = AppInfoUtils.getVersionName(context);
            }
            String appId_1 = "65";

            String version_1 = "3.4.0.8";
            // "65" is initialized on every call; after the first time initAppId2 returns early
            // because its config exists.
            initAppId2(appId_1, version_1);

            // Success reports code 100 to the appId's callbacks. Failure only logs, since the
            // failing check has already reported its own error code.
            if (initAppId2(appId, version)) {
                String msg = "init appId " + appId + " successfully";
                Logger.info(TAG, msg);
                EventResponse init = EventResponse.builder().build(appId, 100, functionName, msg);
                reportMessage(appId, init);
            } else {
                Logger.warn(TAG, "init appId " + appId + " failed");
            }
        }
    }

    /**
     * Only the main appId controls the timer. Retry is open when the config enables it and the max
     * count is above 0. MODE_2 restarts only a running timer, MODE_1 starts an idle one, and a
     * closed setting stops the timer in either mode.
     */
    private void startRetryTask(AppConfig config, int retryMode) {
        if (Logger.DEBUG) {
            Logger.debug(TAG, "startImmeRetryTask appId: " + config.getAppId() + " retryType: " + retryMode);
        }

        final String appId = config.getAppId();
        if (!appId.equals(appIdManager.getMainAppId())) {
            return;
        }
        boolean isOpen = config.isRetryReportOpen() && config.getMaxRetryCount() > 0;
        if (isOpen) {
            if (retryMode == RetryMode.MODE_2 && isRetryRunning()) {
                stopRetryTimer();
                // 此处重新启动定时器，基于当前配置设定的时限。
                startRetryScheduler(config);
            } else if (retryMode == RetryMode.MODE_1) {
                startRetryScheduler(config);
            }
        } else {
            stopRetryTimer();
        }
    }

    /**
     * A running timer is left alone. Otherwise the count resets and a cycle below 5 s is raised to
     * 5, so a configured 2 s ticks every 5 s, with the first tick one full cycle after start. Each
     * tick marks a new period and posts message 24.
     */
    private void startRetryScheduler(AppConfig config) {
        synchronized (retryLock) {
            if (!isRetryRunning()) {
                retryCount.set(0);
                int timeCycle = config.getRetryTimeCycle();
                if (timeCycle < 5) {
                    if (Logger.DEBUG) {
                        Logger.error(TAG, "timeCycle is less then 5s!!!!");
                    }
                    timeCycle = 5;
                }
                try {
                    retryExecutor = new ScheduledThreadPoolExecutor(1);
                    Runnable runnable = new Runnable() {
                        @Override
                        public void run() {
                            retryPeriodStarted.set(true);
                            TrackerTask.obtain(24).send(handler);
                            Logger.info(TAG, "retry report schedule run...");
                        }
                    };
                    retryExecutor.scheduleAtFixedRate(runnable, timeCycle, timeCycle, TimeUnit.SECONDS);
                } catch (Exception e) {
                    Logger.error(TAG, "startImmeEventsRetryReportScheduled exception: " + e);
                }
            } else {
                // 此时定时器已经起了
                if (Logger.DEBUG) {
                    Logger.debug(TAG, "imm failure events retry report timer is running now!!!");
                }
            }
        }
    }

    /**
     * Reads under the same lock as start and stop, so it reports a consistent state while another
     * thread switches the executor.
     */
    private boolean isRetryRunning() {
        synchronized (retryLock) {
            return retryExecutor != null && !retryExecutor.isShutdown();
        }
    }

    /**
     * Shutting down stops further ticks, and clearing the field lets the next start build a new
     * executor; a stopped timer is left unchanged.
     */
    private void stopRetryTimer() {
        synchronized (retryLock) {
            try {
                if (retryExecutor != null) {
                    if (!retryExecutor.isShutdown()) {
                        retryExecutor.shutdown();
                    }
                    retryExecutor = null;
                }
            } catch (Exception e) {
                Logger.error(TAG, "stopImmeEventsRetryReportScheduled exception:" + e);
            }
        }
    }

    /**
     * Created once from the application context; a null context leaves the field null.
     */
    private void initAppIdManager(Context context) {
        if (appIdManager == null && context != null) {
            appIdManager = AppIdManager.create(context.getApplicationContext());
        }
    }

    @Override
    public void onEvent(@NonNull String appId, @NonNull List<Event> events) {
        if (Logger.DEBUG) {
            Logger.info(TAG, "onEvent:" + appId + ", count: " + (events == null ? 0 : events.size()) + ", events:" + events);
        }

        if (isInvalidAppId(appId, "onEvent")) {
            return;
        }
        // A null or empty batch reports code 210. The invalid-appId check runs first.
        if (events == null || events.isEmpty()) {
            EventResponse init = EventResponse.builder().build(appId, 210, "onEvent", "null event!!!");
            reportMessage(appId, init);
            return;
        }
        Event e = events.get(0);
        int currentEventType = e.getEventType();
        DataDispatcher dataProcessor = getDataDispatcher(currentEventType);
        boolean result = processEvents(dataProcessor, appId, events);
        // Runs after processEvents whatever its result, and only for the first batch that got this
        // far.
        if (uploadStarted.compareAndSet(false, true)) {
            ErrorReporter.report(appContext, deviceInfo.getVersion());
        }
        if (!result) {
            Logger.info(TAG, "onEvent() process result is false!");
        }
    }

    /**
     * Missing dispatcher, events or appId returns false. Otherwise it may start a config update,
     * runs the traffic check (only logged), marks events as processed so auto reports are allowed,
     * updates the WarnWorker state and hands the batch to the dispatcher.
     */
    private boolean processEvents(DataDispatcher processor, @NonNull String appId,
                                  List<Event> events) {
        boolean result = false;

        if (processor == null || events == null || events.isEmpty() ||
                TextUtils.isEmpty(appId)) {
            if (Logger.DEBUG) {
                Logger.debug(TAG, "processEvent() failed!! appId: " + appId
                        + ", " + EventUtils.describe(events));
            }
            return result;
        }

        updateConfig2(appId, false);
        TrafficStats trafficStats = trafficStatsMap.get(appId);
        boolean reset = isTrafficAllowed(trafficStats);
        if (reset && Logger.DEBUG) {
            Logger.debug(TAG, "TrafficStats.reset() of appId: " + appId + ", result: " + reset);
        }

        eventsProcessed = true;
        // The WarnWorker state is refreshed on every batch, using the main-process flag and appId
        // "65"'s config, before the events are processed.
        requestManager.updateState(appIdManager.isMainProcess(), appConfigs.get("65"));
        result = processor.process(appId, retryCallback, events);
        return result;
    }

    /**
     * Lets the data dispatchers call back into this class for configs, traffic stats, callbacks,
     * config updates and retry control without holding the Dispatcher itself.
     */
    private final DataDispatcher.RetryCallback retryCallback =
            new DataDispatcher.RetryCallback() {

                @Override
                public void requestConfigUpdate(@NonNull String appId) {
                    // The forced update is posted as message 25 so that it runs on the dispatcher
                    // thread.
                    TrackerTask.obtain(25)
                            .setAppId(appId)
                            .send(handler);
                }

                @Override
                public CallbackRegistry getCallbacks(@NonNull String appId) {
                    return getCallbackRegistry(appId);
                }

                @Override
                public void onRetryFail(@NonNull String appId) {
                    if (Logger.DEBUG) {
                        Logger.debug(TAG, "onRetryFail appId: " + appId +
                                " isNewRetryPeriodStart: " + String.valueOf(retryPeriodStarted) +
                                " mCurrentRetryCount: " + retryCount.get());
                    }
                    // Only the first failure after a tick counts. Example with max 3: three ticks
                    // that each end in at least one failure raise the count to 1, 2 and 3, and the
                    // third stops the timer. More failures within one tick add nothing.
                    if (retryPeriodStarted.get()) {
                        retryPeriodStarted.set(false);
                        AppConfig config = appConfigs.get(appIdManager.getMainAppId());
                        if (config != null && retryCount.incrementAndGet() >= config.getMaxRetryCount()) {
                            stopRetryTimer();
                        }
                    }
                }

                @Override
                public void startRetry(@NonNull String appId) {
                    AppConfig configImpl = appConfigs.get(appId);
                    if (configImpl != null) {
                        startRetryTask(configImpl, RetryMode.MODE_1);
                    }
                }

                @Override
                public TrafficStats getTrafficStats(@NonNull String appId) {
                    return trafficStatsMap.get(appId);
                }

                @Override
                public AppConfig getAppConfig(@NonNull String appId) {
                    return appConfigs.get(appId);
                }
            };

    /**
     * Every config gets a refresh check; this runs after each auto report.
     */
    private void refreshConfigs() {
        for (String appId : appConfigs.keySet()) {
            AppConfig config = appConfigs.get(appId);
            if (config != null) {
                config.refreshIfNeeded();
            }
        }
    }

    /**
     * It stops when no network is available or no appId is initialized. appIds with reporting
     * disabled or retry closed are skipped. Dispatchers not already retrying get retryUpload, and
     * if no dispatcher starts a retry, including when all are already retrying, the timer is
     * stopped.
     */
    private void retryFailedEvents() {
        if (!ConnectivityUtils.isNetworkAvailable(-1)) {
            if (Logger.DEBUG) {
                Logger.error(TAG, "retry upload imme failed events need to retry cancel !!!, Network is unAvailable!!!!");
            }
            return;
        }
        if (appConfigs.isEmpty()) {
            if (Logger.DEBUG) {
                Logger.error(TAG, "upload imme failed events need to retry cancel !!!, mConfigImpls isEmpty!!!!");
            }
            return;
        }

        boolean flagCanceled = true;
        for (String appId : appConfigs.keySet()) {
            if (TextUtils.isEmpty(appId)) {
                if (Logger.DEBUG) {
                    Logger.error(TAG, "'retry upload failure !!!,appId is null");
                }
                continue;
            }
            AppConfig configImpl = appConfigs.get(appId);
            if (configImpl.isReportDisabled()) {
                if (Logger.DEBUG) {
                    Logger.error(TAG, "upload imme failed events need to retry cancel !!!, Upload is Disable!!!!");
                }
                continue;
            }
            if (!configImpl.isRetryReportOpen()) {
                if (Logger.DEBUG) {
                    Logger.debug(TAG, "appid = " + appId + "  not open retry report!");
                }
                continue;
            }
            int[] eventTypes = getEventTypes(appId);
            if (Logger.DEBUG) {
                Logger.debug(TAG, "appid = " + appId + " open retry report!!!!");
            }
            SparseArray<DataDispatcher> sparseArray = getDataDispatchers(eventTypes);
            int dataDispatchersSize = sparseArray.size();
            if (dataDispatchersSize == 0) {
                continue;
            }
            for (int index = 0; index < dataDispatchersSize; ++index) {
                DataDispatcher dataDispatcher = sparseArray.valueAt(index);
                if ((dataDispatcher != null) && !dataDispatcher.isRetrying(appId)) {
                    if (Logger.DEBUG) {
                        Logger.debug(TAG, "upload imme failed events:appid:" + appId);
                    }
                    dataDispatcher.retryUpload(appId, retryCallback);
                    flagCanceled = false;
                }
            }
        }
        if (flagCanceled) {
            stopRetryTimer();
        }
    }
}
