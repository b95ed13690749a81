/*
 * Loads the monitoring configuration, either from the cached copy or from a remote request, and
 * turns it into running monitor tasks. A single shared instance starts a worker thread in init,
 * registers an activity lifecycle dispatcher, and posts loadConfig to that thread whenever the app
 * is in the foreground, including one second after each foreground transition. loadConfig uses
 * cached timestamps and a miss counter to pick between the cache and a request. Either path goes
 * through parseConfig, which fills the monitor list, blacklist, update interval and battery limit.
 * startMonitors then registers tasks with TaskManager, and any parse failure stops the hook.
 */
package com.vivo.warnsdk.config;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;
import android.text.format.DateUtils;

import com.vivo.warnsdk.storage.prefs.ConfigCache;
import com.vivo.warnsdk.http.HttpConnect;
import com.vivo.warnsdk.http.HttpCallback;
import com.vivo.warnsdk.manager.WarnSdk;
import com.vivo.warnsdk.manager.WarnSdkConfig;
import com.vivo.warnsdk.manager.WarnSdkManager;
import com.vivo.warnsdk.report.EventReporter;
import com.vivo.warnsdk.task.BaseTask;
import com.vivo.warnsdk.task.TaskManager;
import com.vivo.warnsdk.task.activity.ActivityTask;
import com.vivo.warnsdk.task.appstart.AppStartTask;
import com.vivo.warnsdk.task.block.BlockTask;
import com.vivo.warnsdk.task.business.BusinessTask;
import com.vivo.warnsdk.task.cpu.CpuTask;
import com.vivo.warnsdk.task.jank.JankTask;
import com.vivo.warnsdk.task.lifecycle.ActivityLifecycleDispatcher;
import com.vivo.warnsdk.task.lifecycle.AppStateListener;
import com.vivo.warnsdk.task.fd.FdTask;
import com.vivo.warnsdk.task.fps.FrameTask;
import com.vivo.warnsdk.task.memory.MemoryTask;
import com.vivo.warnsdk.task.net.NetworkTask;
import com.vivo.warnsdk.task.webtrace.PageTimingTask;
import com.vivo.warnsdk.utils.AsyncThreadTask;
import com.vivo.warnsdk.utils.BaseInfoUtils;
import com.vivo.warnsdk.utils.DeviceUtils;
import com.vivo.warnsdk.utils.JsonParserUtil;
import com.vivo.warnsdk.utils.LogX;

import java.net.URI;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONObject;

public class WarnConfigManager {
    public final String TAG = "WarnConfigManager";
    /**
     * Defaults to 12 hours (43,200,000 ms). loadConfig overwrites it from the cache, and
     * parseConfig overwrites it from a configInterval given in hours.
     */
    public long mUpdateInterval = DateUtils.DAY_IN_MILLIS / 2;
    /**
     * Starts at 30 and is replaced only by a parsed batteryLowerLimit between 0 and 100.
     */
    public long mBatteryLowerLimit = 30;
    /**
     * Null until a parsed config contains monitorList; each such parse replaces it with a new
     * list. startMonitors and getMonitorInfo read it.
     */
    private List<MonitorInfo> mMonitorList;
    /**
     * Created on first use; every parse adds its entries, and nothing in this class removes them.
     */
    private HashSet<String> mBlackList;
    protected volatile Context mContext;
    private Application mApplication = null;
    private volatile ActivityLifecycleDispatcher mActivityLifecycleListener = null;
    /**
     * Created together with the thread start in init, so it stays null until init runs; loadConfig
     * is posted through it.
     */
    private Handler mWorkHandler;
    private HandlerThread mWorkThread = new HandlerThread("warnConfigThread");
    private static WarnConfigManager sInstance = null;
    private static final double HIT_PROBABILITY = 0.3;
    private static final int MAX_MISS_COUNT = 2;
    /**
     * Set when a remote load finds the app in the background after its random delay; the next
     * loadRemoteConfig clears it and requests at once.
     */
    private boolean mHasPendingRequest;

    /**
     * Bound for Random.nextInt, so the pre-request delay is 0 to 9 whole seconds.
     */
    private static final int DEFAULT_DELAY_BOUND = 10;
    private static final int SEC_MS = 1000;
    private static final String ENV_DEV = "dev";
    private List<String> mTraceWhiteList;
    /**
     * Static, so identifiers are pushed to EventReporter only on the first loadConfig in the
     * process.
     */
    private static boolean mUpdateIdentifierMask = false;

    public WarnConfigManager() {

    }

    /**
     * Builds a task only for non-null entries with monitorType 1 and one of the recognised ids in
     * the switch; other types or ids are skipped without a log. Each created task gets its
     * MonitorInfo, is registered with TaskManager, and is reported as a startTask event.
     */
    private void addConfigTask(List<MonitorInfo> monitorList) {
        for (int i = 0; i < monitorList.size(); i++) {
            MonitorInfo monitorInfo = monitorList.get(i);
            if (monitorInfo == null) {
                continue;
            }

            WarnSdkConfig config = WarnSdkManager.getInstance().getConfig();
            // A missing SDK config counts as disabled, so no configured task is created without
            // it.
            if (config == null || config.isMonitorDisabled(monitorInfo.monitorId)) {
                LogX.d(TAG, "monitor " + monitorInfo.monitorId + " disabled in hard code.");
                continue;
            }

            BaseTask monitorTask = null;
            if (monitorInfo.monitorType == 1) {
                switch (monitorInfo.monitorId) {
                    case "00000000":
                        monitorTask = new NetworkTask();
                        break;
                    case "00000002":
                        monitorTask = new AppStartTask();
                        break;
                    case "00000003":
                        monitorTask = new ActivityTask();
                        break;
                    case "00000004":
                        monitorTask = new CpuTask();
                        break;
                    case "00000005":
                        monitorTask = new BlockTask();
                        break;
                    case "00000006":
                        monitorTask = new FrameTask();
                        break;
                    case "00000007":
                        monitorTask = new MemoryTask();
                        break;
                    case "00000008":
                        monitorTask = new PageTimingTask();
                        break;
                    case "00000009":
                        monitorTask = new FdTask();
                        break;
                    case "00000010":
                        monitorTask = new JankTask();
                        break;
                    default:
                        break;
                }
            }

            if (monitorTask != null) {
                monitorTask.setMonitorInfo(monitorInfo);
                TaskManager.getInstance().registerTask(monitorTask);
                reportTaskInfo(monitorTask);
            }
        }
    }

    /**
     * 常驻后台任务
     */
    private void addDefaultTask() {
        // Registered with null monitor info and without a startTask report; startMonitors adds it
        // before the configured tasks.
        BaseTask baseTask = new BusinessTask();
        baseTask.setMonitorInfo(null);
        TaskManager.getInstance().registerTask(baseTask);
    }

    /**
     * Lazy double-checked creation under the class lock.
     */
    public static WarnConfigManager getInstance() {
        if (sInstance == null) {
            synchronized (WarnConfigManager.class) {
                if (sInstance == null) {
                    sInstance = new WarnConfigManager();
                }
            }
        }
        return sInstance;
    }

    /**
     * Network access is allowed by default; it is refused only when both the SDK config and its
     * user callback exist and the callback returns false.
     */
    private boolean isAllowAccessNet() {
        boolean result = true;
        WarnSdkConfig config = WarnSdkManager.getInstance().getConfig();
        if (config != null) {
            IUserConfigCallback callback = config.getUserConfigCallback();
            if (callback != null) {
                result = callback.isUserAllowAccessNet();
            }
        }

        return result;
    }

    /**
     * 加载缓存，若缓存无效，依然停止监控task，等待下次开机或者下次网络更新
     */
    private void loadCacheConfig() {
        LogX.d(TAG, "do loadCacheConfig");
        String configContent =
                ConfigCache.getInstance().get("configContent", "");
        // If the cached content is empty or unparsable, parseConfig stops the hook and monitors
        // stay off until the next load.
        if (parseConfig(configContent)) {
            startMonitors();
        }
    }

    /**
     * load监控配置
     * 1、检测当前是否需要更新配置，不需要直接读取缓存配置无更新配置
     * 2、网络请求更新配置
     */
    private void loadConfig() {
        // Runs before the context check, so identifiers are updated even when init has not
        // supplied a context.
        if (!mUpdateIdentifierMask) {
            EventReporter.updateIdentifiers();
            mUpdateIdentifierMask = true;
        }
        if (mContext == null) {
            return;
        }

        LogX.d(TAG, "do loadConfig");
        mUpdateInterval = ConfigCache.getInstance().get("configInterval",
                DateUtils.DAY_IN_MILLIS / 2);
        long lastUpdateTime = ConfigCache.getInstance().get("configUpdateTime", 0L);
        long minInterval = mUpdateInterval;
        // The absolute value treats a clock moved backwards as elapsed time: a stored time 13
        // hours in the future gives a delta of 13 hours, which exceeds the 12-hour default.
        long delta = Math.abs(System.currentTimeMillis() - lastUpdateTime);
        LogX.d(TAG, String.format("loadconfig [delta:%s, min:%s]", delta, minInterval));
        // Example with an expired interval: missCount 0 and a draw of 0.5 means no request, so
        // missCount becomes 1 and the cache is used. A draw of 0.7 on the next load makes it 2.
        // The load after that requests unconditionally because missCount has reached
        // MAX_MISS_COUNT.
        if (delta > minInterval) {
            int missCount = ConfigCache.getInstance().get("configMissCount", 0);
            LogX.d(TAG, "missCount = " + missCount);
            if (missCount >= MAX_MISS_COUNT) {
                loadRemoteConfig();
            } else {
                // A request deferred while the app was in the background skips the random gate.
                if (mHasPendingRequest) {
                    loadRemoteConfig();
                } else {
                    double temp = Math.random();
                    LogX.d(TAG, "random = " + temp);
                    if (temp < HIT_PROBABILITY) {
                        loadRemoteConfig();
                    } else {
                        // The counter grows only on missed draws; parseRespond resets it to 0
                        // after any response.
                        ConfigCache.getInstance().put("configMissCount",
                                missCount + 1);
                        loadCacheConfig();
                    }
                }
            }

        } else {
            loadCacheConfig();
        }
    }

    /**
     * 检测当前是否在前台
     */
    private void loadConfigWithCheck() {
        LogX.d(TAG, "loadConfigWithCheck");
        // Loading is skipped in the background and waits for the onAppForeground callback
        // registered in registerListener.
        if ((mActivityLifecycleListener == null) || !mActivityLifecycleListener.isForeground()) {
            LogX.d(TAG, "loadConfigWithCheck ：app is background");
            return;
        }
        // Before init creates the handler, this does nothing.
        if (mWorkHandler != null) {
            mWorkHandler.post(new Runnable() {
                @Override
                public void run() {
                    loadConfig();
                }
            });
        }
    }

    /**
     * Runs on the worker thread. It either requests at once for a pending request, or sleeps a
     * random 0 to 9 seconds and then requests only if the app is still in the foreground.
     * Otherwise it marks the request as pending for the next foreground load.
     */
    private void loadRemoteConfig() {
        LogX.d(TAG, "do loadRemoteConfig");
        if (mHasPendingRequest) {
            mHasPendingRequest = false;
            request(true);
            return;
        }
        Random random = new Random();
        int randomIntervalSec = random.nextInt(DEFAULT_DELAY_BOUND);
        LogX.d(TAG, "randomIntervalSec = " + randomIntervalSec);
        // For example, nextInt returning 7 gives a 7,000 ms sleep.
        long sleepTime = SEC_MS * randomIntervalSec;
        try {
            Thread.sleep(sleepTime);
        } catch (InterruptedException e) {
            // An interrupted sleep is only logged; the foreground check and request still follow.
            LogX.e(TAG, "random sleep exception");
        }
        if (mActivityLifecycleListener != null && mActivityLifecycleListener.isForeground()) {
            request(true);
        } else {
            mHasPendingRequest = true;
        }
    }

    /**
     * Reads only the first element of data. It returns true when data is non-empty and nothing
     * throws, even if monitorList is absent, in which case the previous list stays. An empty
     * string, invalid JSON, a missing or empty data array, or any exception during parsing gives
     * false and stops the hook.
     */
    private boolean parseConfig(String content) {
        boolean result = false;
        if (TextUtils.isEmpty(content)) {
            LogX.d(TAG, "config empty, not start.");
        } else {
            LogX.d(TAG, "parseConfig : " + content);
            try {
                JSONObject body = new JSONObject(content);
                JSONArray data = body.getJSONArray("data");
                if (data != null && data.length() > 0) {
                    JSONObject dataItem = (JSONObject) data.get(0);
                    if (dataItem.has("configInterval")) {
                        // Value is in hours and clamped to 1 to 48: 72 becomes 48 and 0 becomes 1;
                        // a non-integer value falls back to 12.
                        int interval = dataItem.optInt("configInterval", 12);
                        // 上限48小时
                        if (interval > 48) {
                            interval = 48;
                        } else if (interval < 1) {
                            interval = 1;
                        }
                        // For example, 48 hours is 172,800,000 ms. Storing it in the cache makes
                        // the next loadConfig use it.
                        mUpdateInterval = interval * DateUtils.HOUR_IN_MILLIS;
                        ConfigCache.getInstance().put("configInterval",
                                mUpdateInterval);
                    }

                    if (dataItem.has("batteryLowerLimit")) {
                        int batteryLowerLimit = dataItem.optInt("batteryLowerLimit", 30);
                        // Values outside 0 to 100 are ignored and the previous limit is kept.
                        if (batteryLowerLimit >= 0 && batteryLowerLimit <= 100) {
                            mBatteryLowerLimit = batteryLowerLimit;
                        }
                    }

                    if (dataItem.has("monitorList")) {
                        JSONArray monitorInfoList = dataItem.getJSONArray("monitorList");
                        if (monitorInfoList != null) {
                            // The list is replaced only when the key is present, so a config
                            // without monitorList keeps the earlier list.
                            mMonitorList = new ArrayList<>();
                            for (int j = 0; j < monitorInfoList.length(); j++) {
                                JSONObject monitorInfoObj = monitorInfoList.getJSONObject(j);
                                MonitorInfo monitorInfo = new MonitorInfo();
                                monitorInfo.monitorId = JsonParserUtil.getString(
                                        "monitorId", monitorInfoObj);
                                monitorInfo.monitorType = JsonParserUtil.getInt(
                                        "monitorType", monitorInfoObj);
                                monitorInfo.startTime = JsonParserUtil.getLong(
                                        "startTime", monitorInfoObj);
                                monitorInfo.endTime = JsonParserUtil.getLong(
                                        "endTime", monitorInfoObj);
                                monitorInfo.interval = JsonParserUtil.getInt(
                                        "interval", monitorInfoObj);
                                monitorInfo.threshold = JsonParserUtil.getInt(
                                        "threshold", monitorInfoObj);
                                // The JSON key recordCount fills maxCount.
                                monitorInfo.maxCount = JsonParserUtil.getInt(
                                        "recordCount", monitorInfoObj);
                                monitorInfo.methodTraceEnabled = JsonParserUtil.getBoolean(
                                        "isTraceMethod", monitorInfoObj);
                                monitorInfo.isDumpHeap = JsonParserUtil.getBoolean(
                                        "isDumpHeap", monitorInfoObj);
                                monitorInfo.dumpThreshold = JsonParserUtil.getInt(
                                        "dumpThreshold", monitorInfoObj);
                                monitorInfo.hosts = JsonParserUtil.getArrayStr(
                                        "hosts", monitorInfoObj);
                                mMonitorList.add(monitorInfo);
                            }
                        }
                    }

                    if (dataItem.has("monitorBlacklist")) {
                        JSONArray monitorBlackList = dataItem.getJSONArray("monitorBlacklist");
                        if (monitorBlackList != null) {
                            if (mBlackList == null) {
                                mBlackList = new HashSet<>();
                            }
                            for (int j = 0; j < monitorBlackList.length(); j++) {
                                String item = monitorBlackList.getString(j);
                                mBlackList.add(item);
                            }
                        }
                    }
                    // Set only after every present section parsed without throwing; a throw part
                    // way leaves earlier fields already updated.
                    result = true;
                }
            } catch (Exception e) {
                LogX.d(TAG, "parseConfig ex: " + e);
            }
        }
        // Any unsuccessful parse stops the hook, whichever caller triggered it.
        if (!result) {
            WarnSdkManager.getInstance().stopHook();
        }
        return result;
    }

    /**
     * Synchronized so overlapping responses update the cache one at a time. On success the
     * response is cached; on failure the cache is cleared, so loadCacheConfig later fails as well.
     * Both cases reset the miss count and timestamp, so the next remote attempt waits a full
     * interval. With ui false the config is applied but monitors are not started.
     */
    synchronized private void parseRespond(String respond, boolean ui) {
        if (parseConfig(respond)) {
            if (ui) {
                startMonitors();
            }
            ConfigCache.getInstance().put("configContent", respond);
        } else {
            ConfigCache.getInstance().put("configContent", "");
        }
        ConfigCache.getInstance().put("configMissCount", 0);
        ConfigCache.getInstance().put("configUpdateTime", System.currentTimeMillis());
    }

    private void registerListener() {
        if (mContext == null) {
            return;
        }
        // The application context must be an Application, or this cast throws.
        mApplication = (Application) mContext.getApplicationContext();
        if (mActivityLifecycleListener == null) {
            mActivityLifecycleListener = new ActivityLifecycleDispatcher();
        }
        mActivityLifecycleListener.registerAppStateListener(new AppStateListener() {
            @Override
            public void onAppBackground(Activity activity) {

            }

            @Override
            public void onAppForeground(Activity activity) {
                // Delayed one second on the UI thread; loadConfigWithCheck re-checks the
                // foreground state before posting.
                AsyncThreadTask.executeDelayedToUI(new Runnable() {
                    @Override
                    public void run() {
                        loadConfigWithCheck();
                    }
                }, 1 * DateUtils.SECOND_IN_MILLIS);
            }
        });
        // The dispatcher is initialised before it is registered for activity callbacks.
        mActivityLifecycleListener.init();
        mApplication.registerActivityLifecycleCallbacks(mActivityLifecycleListener);
        LogX.d(TAG, "registerListener done");
    }

    private void reportRequest() {
        HashMap<String, String> map = new HashMap<>();
        map.put("sdkVersion",
                String.valueOf(1402));
        EventReporter.reportEvent("getConfig",
                map);
    }

    private void reportTaskInfo(BaseTask monitorTask) {
        HashMap<String, String> map = new HashMap<>();
        map.put("taskName", monitorTask.getTaskName());
        map.put("sdkVersion",
                String.valueOf(1402));
        map.put("canWork",
                String.valueOf(monitorTask.isCanWork()));
        EventReporter.reportEvent("startTask",
                map);
    }

    /**
     * Needs the SDK manager's context and network permission from isAllowAccessNet; without either
     * it only logs and returns. The getConfig event is reported before connecting. The callback's
     * message string is handed to parseRespond as the response body.
     */
    private void request(boolean startMonitor) {
        Context context = WarnSdkManager.getInstance().getContext();
        if (context == null) {
            LogX.e(TAG, "context is null ");
            return;
        }
        if (!isAllowAccessNet()) {
            LogX.e(TAG, "no allow access net");
            return;
        }
        HttpConnect connect = new HttpConnect(context, null, null);

        HashMap<String, String> params = new HashMap<>();
        params.put("strAppPackage", context.getPackageName());
        params.put("nAppVersion", BaseInfoUtils.getAppVersionName(context));
        params.put("nAppVersionCode", BaseInfoUtils.getAppVersionCode(context));
        params.put("strVivoModel", BaseInfoUtils.getSystemModel());
        params.put("nAndroidSdkInt", String.valueOf(Build.VERSION.SDK_INT));
        params.put("nSdkVersion", String.valueOf(1402));
        params.put("processName", BaseInfoUtils.getCurrentProcessName());
        params.put("imei", DeviceUtils.getImei());
        String vaid = DeviceUtils.getVaid();
        // A null or empty vaid is sent as an empty string.
        params.put("vaid", TextUtils.isEmpty(vaid) ? "" : vaid);

        LogX.d(TAG, "send request");
        reportRequest();
        connect.connect("https://sentinelapi.example/v1/get.do", null, params, 4, 0, null, new HttpCallback() {
            @Override
            public void onResult(HttpConnect connect, Object param, int resignCode, String resignMessage) {
                LogX.d("result: " + resignMessage);
                parseRespond(resignMessage, startMonitor);
            }
        });
    }

    /**
     * Does nothing while any task is registered, so an already running set is never rebuilt here.
     * With no monitor list it stops the hook. Otherwise it resets the dispatcher, registers the
     * default task and the configured ones, and starts work only if TaskManager then holds at
     * least one task.
     */
    private void startMonitors() {
        LogX.d(TAG, "startMonitors");
        int runningMonitorSize = TaskManager.getInstance().getTasks().size();
        if (runningMonitorSize > 0) {
            LogX.d(TAG, "monitor is running , size is " + runningMonitorSize);
            return;
        }
        if(mMonitorList == null || mMonitorList.isEmpty()){
            LogX.d(TAG, "config list empty, not start.");
            WarnSdkManager.getInstance().stopHook();
            return;
        }
        TaskManager.getInstance().stopAll();
        ActivityLifecycleDispatcher dispatcher =
                WarnConfigManager.getInstance().getActivityLifecycleListener();
        if (dispatcher != null) {
            dispatcher.reset();
        }

        addDefaultTask();
        // add task by config
        addConfigTask(this.mMonitorList);
        int taskCnt = TaskManager.getInstance().getTasks().size();
        if (taskCnt > 0) {
            WarnSdkManager.getInstance().startWork();
        } else {
            LogX.d(TAG, "config list empty, not start.");
            WarnSdkManager.getInstance().stopHook();
        }

    }

    /**
     * Only acts after the SDK has started. It requests on an AsyncThreadTask thread with no
     * interval, probability or foreground check. startMonitor is false, so the response updates
     * the config and cache without starting monitors. Exceptions are only logged.
     */
    public void forceRefreshConfig() {
        if(!WarnSdk.getInstance().isStart()){
            return;
        }
        AsyncThreadTask.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    mUpdateInterval = ConfigCache.getInstance().get("configInterval",
                            DateUtils.DAY_IN_MILLIS / 2);
                    long lastUpdateTime = ConfigCache.getInstance().get("configUpdateTime", 0L);
                    long minInterval = mUpdateInterval;
                    long delta = System.currentTimeMillis() - lastUpdateTime;
                    LogX.d(TAG, String.format("loadconfig [delta:%s, min:%s]", delta, minInterval));
                    request(false);
                }catch (Exception e){
                    LogX.e(TAG,"forceRefreshConfig error");
                }
            }
        });
    }


    public ActivityLifecycleDispatcher getActivityLifecycleListener() {
        return mActivityLifecycleListener;
    }

    public HashSet<String> getBlackList() {
        return mBlackList;
    }

    /**
     * Linear search that returns the first entry whose non-empty id equals monitorId, or null when
     * none matches.
     */
    public MonitorInfo getMonitorInfo(String monitorId) {
        MonitorInfo monitorInfo = null;
        Iterator iterator = this.mMonitorList.iterator();

        while (iterator.hasNext()) {
            MonitorInfo item = (MonitorInfo) iterator.next();
            if (item != null && !TextUtils.isEmpty(item.monitorId) && item.monitorId.equals(monitorId)) {
                monitorInfo = item;
                break;
            }
        }

        return monitorInfo;
    }

    public void init(Context context) {
        this.mContext = context;
        // The thread is started and the handler built only while the thread is not yet alive, so
        // repeated init calls reuse them.
        if (!mWorkThread.isAlive()) {
            mWorkThread.start();
            mWorkHandler = new Handler(mWorkThread.getLooper());
        }
        registerListener();
        // Loading happens here only if the app is already in the foreground; otherwise it waits
        // for the foreground callback.
        loadConfigWithCheck();
    }

    /**
     * Matches the URL's host exactly against the whitelist. It returns false for an empty URL, a
     * null list, a URL without a host such as a relative path, or a URL that URI cannot parse.
     */
    public boolean isInTraceWhiteList(String url) {
        if (!TextUtils.isEmpty(url) && this.mTraceWhiteList != null) {
            try {
                URI uri = new URI(url);
                String host = uri.getHost();
                if (TextUtils.isEmpty(host)) {
                    return false;
                } else {
                    return this.mTraceWhiteList.contains(host);
                }
            } catch (Exception e) {
                return false;
            }
        } else {
            return false;
        }
    }
}
