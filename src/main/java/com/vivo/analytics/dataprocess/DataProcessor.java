/*
 * Coordinates event processing and uploading for one app id and one event type, driving everything
 * through task chains built with RequestBuilder and a Handler on the context's looper. Incoming
 * events go through processEvents; depending on the result code, its callback either starts
 * immediateUpload or schedules delayed flush and report messages. The handler turns those messages
 * into flushCache or queryDelay2 calls, and queryDelay2 can hand a returned QueueItem to
 * uploadDelayEvents, which schedules further queries. The chains share three in-memory event
 * caches, a chain id generator used to name each chain, and a delaying counter that gates new
 * delay queries, and each callback here ends by forwarding the response to resultCallback.
 */
package com.vivo.analytics.dataprocess;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.vivo.analytics.transmit.CallbackRegistry;
import com.vivo.analytics.core.event.Event;
import com.vivo.analytics.core.event.EventUtils;
import com.vivo.analytics.core.utils.AppIdParser;
import com.vivo.analytics.core.utils.ConnectivityUtils;
import com.vivo.analytics.internal.ConfigContext;
import com.vivo.analytics.config.AppConfig;
import com.vivo.analytics.database.CacheStore;
import com.vivo.analytics.database.EventCache;
import com.vivo.analytics.database.Identifiers;
import com.vivo.analytics.database.QueueItem;
import com.vivo.analytics.event.convert.DataConverter;
import com.vivo.analytics.internal.dataprocess.executor.NetworkPolicy;
import com.vivo.analytics.internal.dataprocess.executor.TaskExecutor;
import com.vivo.analytics.upload.task.RequestBuilder;
import com.vivo.analytics.upload.task.StateStore;
import com.vivo.analytics.internal.dataprocess.trace.EmptyTraceIdManager;
import com.vivo.analytics.internal.dataprocess.trace.PierceParamsHolder;
import com.vivo.analytics.internal.dataprocess.trace.TraceIdManager;
import com.vivo.analytics.dispatch.AnalyticsTracker;
import com.vivo.analytics.internal.handler.BaseHandler;
import com.vivo.analytics.logging.Logger;
import com.vivo.analytics.internal.net.response.EventResponse;
import com.vivo.analytics.internal.warn.stats.WarnFactory;
import com.vivo.analytics.listener.PierceParamsCallback;
import com.vivo.analytics.listener.TraceIdCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * APP 数据规则管理，集中处理各种动作触发的数据规则
 */
public final class DataProcessor implements DataProcessorInterface {

    /**
     * Message codes for the handler: onHandleMessage consumes MSG_DELAY_REPORT, MSG_FLUSH and
     * MSG_UPLOAD_DELAY, while MSG_IMMEDIATE falls through to the unhandled return.
     */
    private static final int MSG_IMMEDIATE = 1;
    private static final int MSG_DELAY_REPORT = 2;
    private static final int MSG_FLUSH = 3;
    private static final int MSG_UPLOAD_DELAY = 4;

    /**
     * A flush is only scheduled when none is pending, so all save results arriving within this 500
     * ms window share one flush.
     */
    private static final int FLUSH_DELAY_MS = 500;
    private final TrafficStats dataHelper;
    private final AppConfig appConfig;
    private final TaskExecutor taskExecutor;
    /**
     * Returned by getDelayCount for type 10 and for any unrecognised type; it starts from
     * AppIdParser.INITIAL_CHAIN_COUNT rather than zero.
     */
    private AtomicInteger immeChainCount = new AtomicInteger(AppIdParser.INITIAL_CHAIN_COUNT);
    private AtomicInteger delayChainCount = new AtomicInteger(0);
    /**
     * Exposed through getDelayingCount; while it is non-zero, queryDelay2 rejects every action
     * except uploadDelayContinue.
     */
    private AtomicInteger delayingCount = new AtomicInteger(0);
    /**
     * incrementAndGet makes the first id 1, so generated ids stay positive, and queryDelay2 can
     * treat zero or a negative id as a request for a fresh one.
     */
    private final AtomicInteger chainIdGenerator = new AtomicInteger(0);
    private final AtomicInteger pendingCount = new AtomicInteger(0);
    private final String appId;
    private final ConfigContext sdkContext;
    private int eventType;
    private final StateStore requestFactory;
    private final Identifiers identifiers;
    private Handler handler;
    private CallbackRegistry resultCallback;
    private EventCache<Event> immeCache;
    private EventCache<Event> delayCache;
    private EventCache<Event> whiteCache;
    private final DataConverter cacheStorage;
    private final TaskExecutor uploadExecutor;
    private final String TAG;
    private final CacheStore cacheStore;
    private PierceParamsHolder pierceParamsHolder;

    /**
     * Built fresh for each chain: a warn callback from the context keyed by appId and eventType
     * when warnings are enabled, otherwise WarnFactory.empty().
     */
    private WarnFactory.RequestTaskCallback buildRequestBuilderConfig() {
        return appConfig.isWarnEnabled() ? sdkContext.createTaskCallback(appId, eventType, appConfig.isWarnEnabled()) : WarnFactory.empty();
    }

    /**
     * @param resultCallback  处理结果返回
     * @param uploadExecutor  数据上传线程
     */
    DataProcessor(ConfigContext sdkContext, TaskExecutor taskExecutor, AppConfig appConfig, Identifiers identifiers, DataConverter cacheStorage, TrafficStats dataHelper, int eventType, CallbackRegistry resultCallback, TaskExecutor uploadExecutor) {
        this.sdkContext = sdkContext;
        this.identifiers = identifiers;
        this.cacheStorage = cacheStorage;
        this.dataHelper = dataHelper;
        this.taskExecutor = taskExecutor;
        this.appConfig = appConfig;
        this.appId = appConfig.getAppId();
        this.eventType = eventType;
        this.requestFactory = sdkContext.getStateStore();
        // The handler runs on the context's looper, so flush, report and delayed-upload callbacks
        // run one at a time on that thread.
        this.handler = new ProcessorHandler(sdkContext.getLooper());
        this.resultCallback = resultCallback;
        // Each cache name joins the event type's tag with a suffix, which keeps the immediate,
        // delay and white caches of one app apart.
        this.immeCache = new EventCache<Event>(appId, AppIdParser.getTypeTag(eventType) + "-imme");
        this.delayCache = new EventCache<Event>(appId, AppIdParser.getTypeTag(eventType) + "-delay");
        this.whiteCache = new EventCache<Event>(appId, AppIdParser.getTypeTag(eventType) + "-white");
        this.uploadExecutor = uploadExecutor;
        this.cacheStore = new CacheStore(appConfig);
        // Only event type 101 gets a TraceIdManager; every other type gets EmptyTraceIdManager.
        if (eventType == 101) {
            this.pierceParamsHolder = new TraceIdManager();
        } else {
            this.pierceParamsHolder = new EmptyTraceIdManager();
        }
        // The object id in the tag tells apart log lines from several processors that serve the
        // same app.
        TAG = "DataProcessor-" + RequestBuilder.objectId(this) + "-" + appId;
    }

    /**
     * isWhite takes precedence over type; otherwise type 10 selects the immediate cache, and 11 or
     * any other value selects the delay cache.
     */
    @Override
    public EventCache<Event> getEventCache(int type, boolean isWhite) {
        if (isWhite) {
            return whiteCache;
        }

        switch (type) {
            case 10:
                return immeCache;
            case 11:
            default:
                return delayCache;
        }
    }

    /**
     * Type 11 maps to delayChainCount; 10 and every other value map to immeChainCount.
     */
    @Override
    public AtomicInteger getDelayCount(int type) {
        switch (type) {
            case 10:
                return immeChainCount;
            case 11:
                return delayChainCount;
            default:
                return immeChainCount;
        }
    }

    public class ProcessorHandler extends BaseHandler<Object> {

        @Override
        protected String getThreadName() {
            return "ProcessorHandler";
        }

        private ProcessorHandler(Looper looper) {
            super(looper);
        }

        @Override
        protected boolean onHandleMessage(int what, Object target) {
            int chainId = 0;

            switch (what) {
                case MSG_DELAY_REPORT:
                    // In cross-report mode the delayed report is handed to
                    // AnalyticsTracker.manualReport for this app instead of a local delay query.
                    if (appConfig.isCrossReport()) {
                        if (Logger.debugEnabled) {
                            Logger.debug(TAG, "delay report, manualReport from cross report");
                        }
                        AnalyticsTracker.getInstance().manualReport(appId);
                    } else {
                        chainId = target instanceof Integer ? (Integer) target : 0;
                        queryDelay2("delayReport", chainId);
                    }

                    return true;
                case MSG_FLUSH:
                    chainId = target instanceof Integer ? (Integer) target : 0;
                    flushCache(chainId);
                    return true;
                // The target is ignored here; queryDelayByAction passes -1, so each scheduled
                // upload query gets a new chain id.
                case MSG_UPLOAD_DELAY:
                    queryDelayByAction("uploadDelaySchedule");
                    return true;
                case MSG_IMMEDIATE:
                default:
                    break;
            }

            // False marks the message as not handled here, which happens for MSG_IMMEDIATE and
            // unknown codes.
            return false;
        }
    }

    @Override
    public int getEventType() {
        return eventType;
    }

    @Override
    public AtomicInteger getDelayingCount() {
        return delayingCount;
    }

    @Override
    public CacheStore getCacheStore() {
        return cacheStore;
    }

    @Override
    public TaskExecutor getTaskExecutor() {
        return taskExecutor;
    }

    @Override
    public DataConverter getCacheStorage() {
        return cacheStorage;
    }

    @Override
    public AppConfig getAppConfig() {
        return appConfig;
    }

    @Override
    public TrafficStats getDataHelper() {
        return dataHelper;
    }

    @Override
    public Identifiers getIdentifiers() {
        return identifiers;
    }

    @Override
    public PierceParamsHolder getPierceParamsHolder() {
        return pierceParamsHolder;
    }

    /**
     * Allocates a new chain id first, so the flush chain is named and tracked apart from any
     * earlier chain.
     */
    private void flushCacheWithNewChain() {
        int chainId = chainIdGenerator.incrementAndGet();
        flushCache(chainId);
    }

    /***
     * 取消待处理的刷新消息，并立即刷新缓存
     */
    public void flushPendingCache() {
        // Dropping the pending delayed flush prevents a second flush from running right after this
        // immediate one.
        if (handler.hasMessages(MSG_FLUSH)) {
            handler.removeMessages(MSG_FLUSH);
        }
        flushCacheWithNewChain();
    }

    /**
     * Drains the immediate and white caches (not the delay cache) into one list and starts a
     * cache-sync chain with it; for example, 3 immediate and 2 white events give one list of 5.
     * When both pops are null or empty, it returns without allocating a chain id.
     */
    public void releaseMemory() {
        int whiteCacheSize = 0;
        int immeCacheSize = 0;

        List<Event> immeCacheList = immeCache.pop();
        if (immeCacheList != null) {
            immeCacheSize = immeCacheList.size();
        }

        List<Event> whiteCacheList = whiteCache.pop();
        if (whiteCacheList != null) {
            whiteCacheSize = whiteCacheList.size();
        }

        int cacheSize = immeCacheSize + whiteCacheSize;
        if (cacheSize <= 0) {
            return;
        }

        List<Event> list = new ArrayList<Event>(cacheSize);
        if (immeCacheList != null) {
            list.addAll(immeCacheList);
        }
        if (whiteCacheList != null) {
            list.addAll(whiteCacheList);
        }

        // The chain id is taken only once there is something to send, so empty releases leave no
        // gap in the id sequence.
        int chainId = chainIdGenerator.incrementAndGet();
        ReportCallback reportCallback = new ReportCallback().setChainId(chainId);
        RequestBuilder.create(sdkContext, this, buildRequestBuilderConfig(), reportCallback).name("releaseMem" + "_" + chainId).addChainedTask(requestFactory.cacheSyncTask(true), uploadExecutor, true).payload(list).start();
    }

    /**
     * Type 10 adds the memory usage of the immediate and white caches, type 11 counts the delay
     * cache, and any other type yields 0.
     */
    @Override
    public int getCacheCount(int type) {
        int cacheCount = 0;
        switch (type) {
            case 10:
                cacheCount += immeCache.memoryUsage();
                cacheCount += whiteCache.memoryUsage();
                break;
            case 11:
                cacheCount += delayCache.memoryUsage();
                break;
        }
        return cacheCount;
    }

    /***
     * 界面手动上报接口
     */
    public boolean manualReport() {
        // Returns false when identifiers are not set or a delayed send is still counted as in
        // progress; true only means the query chain was started.
        return queryDelayByAction("manualReport");
    }

    /**
     * The retry query runs on uploadExecutor, the upload on the NetworkPolicy executor, and the
     * result step back on uploadExecutor; results go straight to resultCallback, so no follow-up
     * upload is triggered here.
     */
    public void retryImmediateUpload() {
        RequestBuilder.create(sdkContext, this, buildRequestBuilderConfig(), resultCallback).name("retry-immeUp" + "_" + chainIdGenerator.incrementAndGet())
        .addTask(requestFactory.retryQueryTask(), uploadExecutor).addChainedTask(requestFactory.retryUploadTask(), NetworkPolicy.executor(), true).addChainedTask(requestFactory.retryResultTask(), uploadExecutor, true).payload("").start();
    }

    /**
     * Every read or write of pierce params in this class is posted to taskExecutor rather than run
     * on the caller's thread.
     */
    public void clearIdentifier(final String key) {
        taskExecutor.execute(new Runnable() {
            @Override
            public void run() {
                pierceParamsHolder.removeParam(key);
            }
        });
    }

    /**
     * Wraps resultCallback for flush and release chains: a limitReport action triggers a delay
     * query (or a cross-report manual report) under the stored chain id before the response is
     * forwarded.
     */
    public class ReportCallback extends CallbackRegistry {
        private ReportCallback() {}

        @Override
        public void onResult(EventResponse response) {
            String action = response.getAction();
            if ("limitReport".equals(action)) {
                if (appConfig.isCrossReport()) {
                    if (Logger.debugEnabled) {
                        Logger.debug(TAG, "limitReport, manualReport from cross report");
                    }
                    AnalyticsTracker.getInstance().manualReport(appId);
                } else {
                    queryDelay2(action, chainId);
                }
            }
            resultCallback.onResult(response);
        }

        /**
         * Stays 0 unless setChainId is called; a 0 makes queryDelay2 allocate a new id.
         */
        int chainId = 0;
        public ReportCallback setChainId(int chainId) {
            this.chainId = chainId;
            return this;
        }
    }

    //更新统计数据并保持
    private void flushCache(int chainId) {
        ReportCallback reportCallback = new ReportCallback().setChainId(chainId);
        RequestBuilder.create(sdkContext, this, buildRequestBuilderConfig(), reportCallback).name("flushCache" + "_" + chainId).addTask(requestFactory.flushTask(false), taskExecutor).addChainedTask(requestFactory.cacheSyncTask(true), uploadExecutor, true).payload("").start();
    }

    /**
     * Unlike flushCache, it uses flushTask(true) and cacheSyncTask(false), and its results go
     * directly to resultCallback with no limitReport handling.
     */
    public void flushAllCache() {
        RequestBuilder.create(sdkContext, this, buildRequestBuilderConfig(), resultCallback).name("flushAllCache" + "_" + chainIdGenerator.incrementAndGet()).addTask(requestFactory.flushTask(true), taskExecutor).addChainedTask(requestFactory.cacheSyncTask(false), uploadExecutor, true).payload("").start();
    }

    /**
     * A null or empty list returns false before any chain id is used; otherwise the convert,
     * filter and save tasks run in order on taskExecutor, and true is returned as soon as the
     * chain starts.
     */
    boolean processEvents(final List<Event> list) {
        if(list == null || list.size() == 0) {
            return false;
        }
        final int chainId = chainIdGenerator.incrementAndGet();
        if(Logger.debugEnabled) {
            Logger.debug(TAG, "processEvent appId " + appId + ", chainId: " + chainId + ", events:" + EventUtils.toLogString(list));
        }
        CallbackRegistry callbackRegistry = new CallbackRegistry() {
            @Override
            public void onResult(EventResponse response) {
                // Code 2000 starts an immediate upload under this chain id when the network config
                // reports connectivity; without a network, only a delayed flush is queued.
                if (2000 == response.getCode()) {
                    if(ConnectivityUtils.isNetworkAvailable(appConfig.getNetworkConfig())) {
                        immediateUpload(false, chainId);
                    } else {
                        //检测到没有网络，根据相关控制策略在执行
                        if (Logger.debugEnabled) {
                            Logger.debug(TAG, "onCbSaveImmeCache, network report is unavailable");
                        }
                        if (!handler.hasMessages(MSG_FLUSH)) {
                            Message msg = handler.obtainMessage(MSG_FLUSH, Integer.valueOf(chainId));
                            handler.sendMessageDelayed(msg, FLUSH_DELAY_MS);
                        }
                    }
                } else if (1000 == response.getCode()) {
                    StringBuilder sb = new StringBuilder();
                    sb.append("onCbSaveDelayCache. ");
                    //必须有消息执行
                    if (!handler.hasMessages(MSG_DELAY_REPORT)) {
                        Message delayMsg = handler.obtainMessage(MSG_DELAY_REPORT, Integer.valueOf(chainId));
                        long duration = appConfig.getDelayReportInterval();
                        handler.sendMessageDelayed(delayMsg, duration);

                        sb.append(" Send report message delay:");
                        sb.append(duration);
                    } else {
                        sb.append(" Has pending report delay message, do NOT resend!");
                    }

                    if (!handler.hasMessages(MSG_FLUSH)) {
                        Message msg = handler.obtainMessage(MSG_FLUSH, Integer.valueOf(chainId));
                        handler.sendMessageDelayed(msg, FLUSH_DELAY_MS);

                        sb.append(" Send flush message delay:");
                        sb.append(FLUSH_DELAY_MS);
                    }
                    if (Logger.debugEnabled) {
                        Logger.debug(TAG, sb.toString());
                    }
                }
                // Every code, including those not matched above, still reaches resultCallback.
                resultCallback.onResult(response);
            }
        };
        RequestBuilder.create(sdkContext, DataProcessor.this, buildRequestBuilderConfig(), callbackRegistry).name("procEvent" + "_" + chainId).addTask(requestFactory.eventConvertTask(), taskExecutor).addTask(requestFactory.eventFilterTask(), taskExecutor).addTask(requestFactory.eventSaveTask(),taskExecutor).payload(list).start();
        return true;
    }

    public boolean queryDelayByAction(String action) {
        return queryDelay2(action, -1);
    }

    /**
     * Refuses to run until identifiers are set on the context. A chainId of zero or less is
     * replaced with a new one: queryDelayByAction passes -1 and gets a fresh id, while a handler
     * message reuses the id it carries.
     */
    private boolean queryDelay2(final String action, final int chainId) {
        //必须要设置identifiers以后，才允许发送
        if (!sdkContext.hasIdentifiers()) {
            if (Logger.debugEnabled) {
                Logger.error(TAG, "queryDelay() failed!!! has not setIdentifiers() or setOverseaIdentifiers()" + ", eventType: " + eventType + ", appId: " + appId + ", chainId: " + chainId);
            }
            return false;
        }

        final int currentChainId = chainId <= 0 ? chainIdGenerator.incrementAndGet() : chainId;
        final int chainCount = delayChainCount.get();
        final int delayingCount2 = delayingCount.get();
        // Only the uploadDelayContinue continuation may pass while delayed sends are counted, so
        // repeated triggers cannot stack parallel delay queries.
        if(delayingCount2 != 0 && !"uploadDelayContinue".equals(action)) {
            if (Logger.debugEnabled) {
                Logger.info(TAG, "queryDelay , action : " + action + ", appId " + appId + ", chainId: " + currentChainId + " , eventType :  " + eventType +  " ," + "this action ignore , still has delay sending count :" + delayingCount2);
            }
            return false;
        }
        if (Logger.debugEnabled) {
            Logger.info(TAG, "queryDelay , action : " + action + ", appId " + appId + ", chainId: " + currentChainId + " , eventType :  " + eventType + " current has delay connection : " + chainCount);
        }
        CallbackRegistry callbackRegistry = new CallbackRegistry() {
            @Override
            public void onResult(EventResponse response) {
                // Code 1001 on a continuation re-queries with the same chain id, so one logical
                // chain can take several query rounds.
                if ("uploadDelayContinue".equals(response.getAction()) && response.getCode() == 1001) {
                    queryDelay2("uploadDelayContinue", currentChainId);
                } else if (response.getCode() == 1004) {
                    Object obj = response.getData();
                    if (obj != null && obj instanceof QueueItem) {
                        uploadDelayEvents(action, currentChainId, (QueueItem) obj);
                    }
                }
                resultCallback.onResult(response);
            }
        };
        // The payload is the configured delay query count; the query runs on taskExecutor, then
        // the cache sync and the action step run chained on uploadExecutor.
        RequestBuilder.create(sdkContext, this, buildRequestBuilderConfig(), callbackRegistry).name("queryDelay" + "_" + currentChainId).addTask(requestFactory.delayQueryTask(), taskExecutor).addChainedTask(requestFactory.cacheSyncTask(false), uploadExecutor, true).addChainedTask(requestFactory.delayActionTask(action), uploadExecutor, true).payload(appConfig.getDelayQueryCount()).start();
        return true;
    }

    /**
     * taskName is not used; any pending (possibly delayed) MSG_UPLOAD_DELAY is replaced by one
     * sent immediately, so the query runs now and only once.
     */
    @Override
    public void scheduleUploadDelay(String taskName) {
        if (handler.hasMessages(MSG_UPLOAD_DELAY)) {
            handler.removeMessages(MSG_UPLOAD_DELAY);
        }
        handler.sendEmptyMessage(MSG_UPLOAD_DELAY);
    }

    /**
     * Posts the upload of one QueueItem after a randomised delay; a 200 result queues another
     * delay query after the report interval unless one is already pending.
     */
    private void uploadDelayEvents(final String action, final int chainId, final QueueItem item) {
        CallbackRegistry callbackRegistry = new CallbackRegistry() {
            @Override
            public void onResult(EventResponse response) {
                if (response.getCode() == 200) {
                    if (!handler.hasMessages(MSG_UPLOAD_DELAY)) {
                        Message msg = handler.obtainMessage(MSG_UPLOAD_DELAY, Integer.valueOf(chainId));
                        handler.sendMessageDelayed(msg, appConfig.getDelayReportInterval());
                    }
                }
                resultCallback.onResult(response);
            }
        };
        Runnable uploadTask = new Runnable() {
            @Override
            public void run() {
                RequestBuilder.create(sdkContext, DataProcessor.this, buildRequestBuilderConfig(), callbackRegistry).name("uploadDelay" + "_" + chainId).addChainedTask(requestFactory.delayUploadTask(action), NetworkPolicy.executor(), true).addChainedTask(requestFactory.delayResultTask(action), uploadExecutor, true).payload(item).start();
            }
        };

        // The random delay is derived from the item's delayPolicy; a result of 0 or less falls
        // back to getDefaultUploadDelay, so the upload is never posted without a delay.
        long interval = EventUtils.getRandomDelay(item.delayPolicy, appConfig);
        if (interval <= 0) {
            interval = appConfig.getDefaultUploadDelay();
        }
        if (Logger.debugEnabled) {
                Logger.info(TAG, "post uploadDelayEvents after random:" + interval);
        }
        // The upload chain is built on the handler thread when the delay expires, not at the time
        // of this call.
        handler.postDelayed(uploadTask, interval);
    }

    /**
     * The params are read on taskExecutor even when listener is null; they are then discarded.
     */
    public void getPierceParams(final PierceParamsCallback listener) {
        taskExecutor.execute(new Runnable() {
            @Override
            public void run() {
                Map<String, String> params = pierceParamsHolder.getParams();
                if (listener != null) {
                    listener.onPierceParams(params);
                }
            }
        });
    }

    public void getTraceId(final TraceIdCallback listener) {
        taskExecutor.execute(new Runnable() {
            @Override
            public void run() {
                // fetchTraceId is called with true, and the result is delivered on the
                // taskExecutor thread, not the caller's.
                String traceId = pierceParamsHolder.fetchTraceId(true);
                if (listener != null) {
                    listener.onTraceId(traceId);
                }
            }
        });
    }

    public void setPierceParam(final String key, final String value) {
        taskExecutor.execute(new Runnable() {
            @Override
            public void run() {
                pierceParamsHolder.putParam(key, value);
            }
        });
    }

    /***
     * 内部代码立即触场景需要手动触发上报
     */
    private void immediateUpload(final boolean isFlushDB, final int chainId) {
        CallbackRegistry callbackRegistry = new CallbackRegistry() {
            @Override
            public void onResult(EventResponse response) {
                int code = response.getCode();
                if (200 == code || (code >= 201 && code <= 209)) {
                    immediateUpload(true, chainId);
                }
                resultCallback.onResult(response);
            }
        };
        // The query runs on taskExecutor, packing on uploadExecutor, the upload on the
        // NetworkPolicy executor, and the result and cache sync chained back on uploadExecutor.
        RequestBuilder.create(sdkContext, this, buildRequestBuilderConfig(), callbackRegistry).name("immeUpload" + "_" + chainId).addTask(requestFactory.immeQueryTask(isFlushDB), taskExecutor).addTask(requestFactory.immePackTask(), uploadExecutor).addChainedTask(requestFactory.immeUploadTask(), NetworkPolicy.executor(), true).addChainedTask(requestFactory.immeResultTask(), uploadExecutor, true).addChainedTask(requestFactory.cacheSyncTask(false), uploadExecutor, true).payload("").start();
    }
}
