/*
 * Process-wide singleton that holds the point SDK's user session, its listener registries, two
 * message threads and the bridges for registered WebViews. init stores the context and user
 * fields, then initThirdSdk sets up reporting and keys on a lazily started config thread and hops
 * to the main thread to register activity-lifecycle and connectivity receivers. Listener
 * registries are concurrent maps used as sets, and every dispatch iterates over a copied snapshot.
 * Snackbar mute counters are kept in memory, saved as JSON in preferences, reloaded lazily, and
 * reset when the mute config or user changes, on logout, or once a mute's day window has passed.
 * Getters that derive values from the notify config fall back to fixed defaults while that config
 * is missing.
 */
package galvezo.core;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.MessageQueue;
import android.text.TextUtils;
import android.webkit.WebView;

import com.google.gson.Gson;
import com.vivo.galvezo.GalveZo;
import com.vivo.galvezo.bean.ActionConfigBean;
import com.vivo.galvezo.bean.MediaConfigBean;
import com.vivo.galvezo.bean.NotifyConfigBean;
import com.vivo.galvezo.bean.SnackbarMuteRecord;
import com.vivo.galvezo.core.business.common.JsInterfaceImpl;
import com.vivo.galvezo.core.business.outermedia.PointTaskActivity;
import com.vivo.galvezo.core.report.ReportManager;
import com.vivo.galvezo.listener.NetworkStateListener;

import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import app.randomnum.WebBridge;
import app.randomnum.WebViewWrapper;
import com.vivo.galvezo.core.business.common.IJsInterface;

import app.jsbridge.BasicWebViewBridge;
import app.jsbridge.BrowserDelegateImpl;
import app.jsbridge.NoViewSdkBridge;
import app.jsbridge.SdkWebViewBridge;

import action.config.ActionConfigImpl;
import action.config.NotifyConfigImpl;

import galvezo.account.PointState;

import app.report.ReportExecutor;

import app.event.Action;
import app.event.ActivityActionListener;
import app.event.ActivityLifecycleListener;
import app.event.ActivityStateListener;
import app.event.DoneCallback;
import app.event.DeviceIdProvider;
import app.event.ExtraMarker;
import app.event.KeyValueCallback;
import app.event.Marker;
import app.event.PointTaskListener;
import app.event.ResultCallback;
import app.event.SnackbarListener;
import app.event.SnackbarTracker;
import app.event.StatsCallback;
import app.event.TaskPageCallback;

import media.config.AdsConfigLoader;

import app.net.SecurityKeyManager;

import app.turbo.TurboNsrHelper;

import galvezo.util.CharSequenceUtils;
import galvezo.util.CollectionUtils2;
import galvezo.util.CommUtils;
import galvezo.util.DataReporter;
import galvezo.util.LogUtils2;
import galvezo.util.SafeRunnable;
import galvezo.util.SdkPrefs;

import res.StringRes;

public class PointManager {
    /**
     * Single page-jump callback slot; setPageJumpCallback replaces it and clearPageJumpCallback
     * empties it.
     */
    private ActivityActionListener pageJumpCallback;

    /**
     * Created and started on the main thread by initThirdSdk; null until that posted task has run.
     */
    private NotifyConfigImpl networkMonitor;
    /**
     * Assigned only in the constructor in this class, so getSession returns the same non-null
     * object for the process lifetime.
     */
    private PointState session;
    private DeviceIdProvider configCallback;
    private ActionConfigImpl sessionTracker;
    private HandlerThread handlerThread;
    /**
     * Created on first use by ensureConfigHandler; volatile so a handler created on one thread is
     * seen by others.
     */
    private volatile Handler handler;
    private volatile Context context;
    private String adsInfo;
    private MediaConfigBean mediaConfig;
    /**
     * Each of these maps serves as a set: the key is the registered callback and the value is
     * always 1. The put or remove result tells whether the instance was already present.
     */
    private final ConcurrentHashMap<StatsCallback, Integer> pointConfigListeners;
    private final ConcurrentHashMap<PointTaskListener, Integer> pointTaskListeners;
    private final ConcurrentHashMap<SnackbarListener, Integer> pointUiListeners;
    private final ConcurrentHashMap<KeyValueCallback, Integer> userTokenCallbacks;
    private final ConcurrentHashMap<TaskPageCallback, Integer> taskPageCallbacks;
    private final ConcurrentHashMap<Action, Integer> accountLoginCallbacks;
    /**
     * Registered as the application's activity lifecycle callback in initThirdSdk;
     * addLoginStateCallback forwards listeners to it.
     */
    private final ActivityLifecycleListener loginStateDispatcher;
    /**
     * Registered as a CONNECTIVITY_CHANGE receiver in initThirdSdk; addNetworkStateCallback
     * forwards callbacks to it.
     */
    private final NetworkStateListener networkStateListener;
    private volatile boolean started;
    private volatile boolean ready;
    private volatile boolean sdkDebug;
    private final SnackbarListener uiCallback;
    /**
     * In-memory copy of the persisted snackbar mute counters; null until loadSnackbarMuteRecord or
     * resetSnackbarMuteCache fills it.
     */
    private volatile SnackbarMuteRecord snackbarMuteRecord;
    private final Handler mainHandler;
    private final ReportManager reportManager;
    private final ReportExecutor eventReporter;
    /**
     * Keyed by the decimal string of the view's hashCode, so register, lookup and unregister must
     * all be given the same view object.
     */
    private final Map<String, WebViewWrapper> webViewWrappers;

    /**
     * Private so that the only instance is the one built by InstanceHolder. ready starts true, and
     * no config thread exists until the first config-thread call.
     */
    private PointManager() {
        this.pointConfigListeners = new ConcurrentHashMap<StatsCallback, Integer>();
        this.pointTaskListeners = new ConcurrentHashMap<PointTaskListener, Integer>();
        this.pointUiListeners = new ConcurrentHashMap<SnackbarListener, Integer>();
        this.userTokenCallbacks = new ConcurrentHashMap<KeyValueCallback, Integer>();
        this.taskPageCallbacks = new ConcurrentHashMap<TaskPageCallback, Integer>();
        this.accountLoginCallbacks = new ConcurrentHashMap<Action, Integer>();
        this.loginStateDispatcher = new ActivityLifecycleListener();
        this.networkStateListener = new NetworkStateListener();
        this.started = false;
        this.ready = true;
        this.sdkDebug = false;
        this.uiCallback = new SnackbarTracker();
        this.snackbarMuteRecord = null;
        this.mainHandler = new Handler(Looper.getMainLooper());
        this.session = new PointState();
        this.reportManager = new ReportManager();
        this.eventReporter = new ReportExecutor(this.reportManager);
        this.webViewWrappers = new ConcurrentHashMap<String, WebViewWrapper>();
    }

    /**
     * Picks the bridge for a non-android WebView object: with no client a view-only bridge,
     * otherwise one that also routes through the client.
     */
    private WebBridge createBridge(final ExtraMarker webView, final Marker client) {
        if (client == null) {
            return new NoViewSdkBridge(webView);
        }
        return new BrowserDelegateImpl(webView, client);
    }

    /**
     * Same choice as createBridge, for android.webkit.WebView: SdkWebViewBridge without a client,
     * BasicWebViewBridge with one.
     */
    private WebBridge createWebViewBridge(final WebView webView, final Marker client) {
        if (client == null) {
            return new SdkWebViewBridge(webView);
        }
        return new BasicWebViewBridge(webView, client);
    }

    /**
     * Loads the mute record from preferences only if none is in memory, then decides whether to
     * keep it. It reads the notify business config without null checks, so callers must verify it
     * is loaded first, as isSnackbarMuted does. Any exception while reading or parsing is logged
     * and leaves the field null, which the next check turns into a fresh in-memory record.
     */
    private void loadSnackbarMuteRecord() {
        if (this.snackbarMuteRecord == null) {
            try {
                final String json = SdkPrefs.getMuteSnackbarCache(this.context);
                final Gson gson = new Gson();
                this.snackbarMuteRecord = gson.fromJson(json, SnackbarMuteRecord.class);
                this.snackbarMuteRecord.setOpenId(this.snackbarMuteRecord.getOpenId());
            }
            catch (Exception e) {
                LogUtils2.errorWithError("PointManager", "load snackbar mute record from SP failed.", e);
            }
        }
        // A missing record, or one saved without a mute config, is replaced in memory only; the
        // stored copy stays until a reset with true or the next save.
        if (this.snackbarMuteRecord == null || this.snackbarMuteRecord.getMuteConfig() == null) {
            this.resetSnackbarMuteCache(false);
        }
        else {
            final NotifyConfigBean.Business config = this.session.getNotifyConfig().getData().getBusiness();
            final NotifyConfigBean.Business record = this.snackbarMuteRecord.getMuteConfig();
            // With no business config loaded there is nothing to compare against, so the loaded
            // record is kept as it is.
            if (config == null) {
                return;
            }
            // A record saved under different mute settings from those now served is discarded, so
            // counts made under the old limits don't apply.
            if (!config.equals(record)) {
                LogUtils2.debug("PointManager", "user switched, reset snackbar mute cache.");
                this.resetSnackbarMuteCache(false);
                return;
            }
            // The record also carries the openId it was made for; a record that belongs to another
            // user is discarded.
            if (CharSequenceUtils.notEquals(this.snackbarMuteRecord.getOpenId(), this.session.getOpenId())) {
                LogUtils2.debug("PointManager", "user switched, reset snackbar mute cache.");
                this.resetSnackbarMuteCache(false);
                return;
            }
            // Limits are normalised before use: counts outside 1..50 become 0, which
            // isMuteCountReached treats as never reached, and day limits outside 1..365 become 1.
            // For example, a close limit of 3 with 3 recorded closes, last updated two days ago
            // with a day limit of 2, counts as expired and is reset.
            final int muteByClose = clampInt(record.getSnackbarMuteCountByClose(), 0, 50, 0);
            final int muteByTimeout = clampInt(record.getSnackbarMuteCountByTimeout(), 0, 50, 0);
            final int muteDaysByClose = clampInt(record.getSnackbarMuteDaysByClose(), 1, 365, 1);
            final int muteDaysByTimeout = clampInt(record.getSnackbarMuteDaysByTimeout(), 1, 365, 1);
            // A mute ends only once both its count was reached and the day window since the last
            // counter update has passed; the close case is checked first, and either one triggers
            // a full reset.
            final boolean isMuteByCloseExpired = this.isMuteCountReached(muteByClose, this.snackbarMuteRecord.getCloseCounter()) && this.isMuteDaysExpired(muteDaysByClose, this.snackbarMuteRecord.getUpdateTimestamp());
            final boolean isMuteByTimeoutExpired = this.isMuteCountReached(muteByTimeout, this.snackbarMuteRecord.getTimeoutCounter()) && this.isMuteDaysExpired(muteDaysByTimeout, this.snackbarMuteRecord.getUpdateTimestamp());
            if (isMuteByCloseExpired) {
                LogUtils2.debug("PointManager", "snackbar mute by close expired, reset snackbar mute cache.");
                this.resetSnackbarMuteCache(false);
            }
            else if (isMuteByTimeoutExpired) {
                LogUtils2.debug("PointManager", "snackbar mute by timeout expired, reset snackbar mute cache.");
                this.resetSnackbarMuteCache(false);
            }
            else {
                LogUtils2.debug("PointManager", "doLoadSnackbarMuteRecord done.");
            }
        }
    }

    // the lower bound is always 1; minValue is not consulted
    private int clampInt(final int value, final int minValue, final int maxValue, final int defaultValue) {
        // Worked values: clampInt(3, 0, 50, 0) gives 3, clampInt(60, 0, 50, 0) gives 0, and
        // clampInt(0, 1, 365, 1) gives 1.
        return ((value >= 1) && (value <= maxValue)) ? value : defaultValue;
    }

    /**
     * With false only the in-memory record is replaced; with true the stored preference is first
     * overwritten with an empty string.
     */
    private void resetSnackbarMuteCache(final boolean isResetSpCache) {
        LogUtils2.debug("PointManager", "do reset point snackbar mute cache. isResetSpCache: " + isResetSpCache);
        if (isResetSpCache) {
            SdkPrefs.setMuteSnackbarCache(this.context, "");
        }
        // The new record is stamped with the current time and the session's current openId, the
        // two values loadSnackbarMuteRecord later checks.
        this.snackbarMuteRecord = new SnackbarMuteRecord(System.currentTimeMillis(), this.session.getOpenId());
        // Without a loaded business config the record stays without a mute config, so the next
        // load will reset it again.
        if (this.session.getNotifyConfig() == null || this.session.getNotifyConfig().getData() == null || this.session.getNotifyConfig().getData().getBusiness() == null) {
            LogUtils2.warn("PointManager", "notify config check null. config not loaded. skip reset mute config.");
            return;
        }
        final NotifyConfigBean.Business business = this.session.getNotifyConfig().getData().getBusiness();
        this.snackbarMuteRecord.setMuteConfig(business);
    }

    /**
     * The holder class is initialised by the JVM on first access, so the instance is built once,
     * on the first getInstance call.
     */
    public static PointManager getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * The first call starts the "point_sdk_config" HandlerThread and binds a Handler to its
     * looper. Later calls reuse it, so every config-thread task runs one at a time in posting
     * order.
     */
    private Handler ensureConfigHandler() {
        if (this.handler != null) {
            return this.handler;
        }
        if (this.handler == null) {
            this.handlerThread = new HandlerThread("point_sdk_config");
            this.handlerThread.start();
            this.handler = new Handler(this.handlerThread.getLooper());
        }
        return this.handler;
    }

    /**
     * Two stages: the reporter and security key manager are initialised on the config thread, and
     * only afterwards is a task posted to the main thread for receivers and the two config
     * components. The security key init reads the session source, so init must set it before
     * calling this.
     */
    private void initThirdSdk() {
        this.runOnConfigThread(new SafeRunnable() {
            @Override
            public void doRun() {
                DataReporter.initReporter(GalveZo.getInstance().getContext());
                SecurityKeyManager.init(PointManager.getInstance().getContext4(), PointManager.getInstance().getSession().getSource());
                PointManager.this.postToMainThread(new SafeRunnable() {
                    @Override
                    public void doRun() {
                        // The context is checked again because this runs later on the main thread;
                        // a null context ends the setup without registering anything.
                        if (GalveZo.getInstance().getContext() == null) {
                            LogUtils2.info("PointManager", "context is null when initThirdSDK 2");
                            return;
                        }
                        final Application app = (Application) GalveZo.getInstance().getContext().getApplicationContext();
                        app.registerActivityLifecycleCallbacks(PointManager.this.loginStateDispatcher);
                        final IntentFilter filter = new IntentFilter();
                        filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
                        GalveZo.getInstance().getContext().registerReceiver(PointManager.this.networkStateListener, filter);
                        PointManager.this.sessionTracker = new ActionConfigImpl(GalveZo.getInstance().getContext());
                        PointManager.this.networkMonitor = new NotifyConfigImpl(GalveZo.getInstance().getContext());
                        // Both config components are built with the context and started right
                        // away, after the lifecycle and network receivers are in place.
                        PointManager.this.sessionTracker.start();
                        PointManager.this.networkMonitor.start();
                    }
                });
            }
        });
    }

    /**
     * A limit of 0 (the clamped value for invalid counts) turns this check off. For example, limit
     * 3 with count 2 gives false, and with count 3 gives true.
     */
    private boolean isMuteCountReached(final int muteCountLimit, final int currentCount) {
        return muteCountLimit > 0 && currentCount >= muteCountLimit;
    }

    /**
     * Compares calendar days rather than elapsed time: both timestamps have their hour, minute and
     * second set to zero in local time before the difference is divided by 86,400,000 ms. Example:
     * updated 23:00 yesterday, now 01:00 today gives 1 day, which meets a limit of 1. The absolute
     * value means a timestamp in the future also counts.
     */
    private boolean isMuteDaysExpired(final int muteDaysLimit, final long recordUpdateTimestamp) {
        final Date recordUpdateTime = new Date(recordUpdateTimestamp);
        final Date now = new Date();
        recordUpdateTime.setHours(0);
        recordUpdateTime.setMinutes(0);
        recordUpdateTime.setSeconds(0);
        now.setHours(0);
        now.setMinutes(0);
        now.setSeconds(0);
        final long timeIntervalMs = now.getTime() - recordUpdateTime.getTime();
        final long timeIntervalDays = timeIntervalMs / 86400000L;
        return Math.abs((int)timeIntervalDays) >= muteDaysLimit;
    }

    /**
     * Runs every login callback on the calling thread over a snapshot, so callbacks may add or
     * remove registrations without affecting this pass. It fires after both login and logout.
     */
    private void notifyAccountLogin() {
        if (CollectionUtils2.isEmpty(this.accountLoginCallbacks)) {
            return;
        }
        for (final Action callback : this.copyAccountLoginCallbacks()) {
            if (callback != null) {
                callback.run();
            }
        }
    }

    /**
     * Adding the same instance twice keeps a single entry and only logs a warning.
     */
    public void addAccountLoginCallback(final Action callback) {
        if (callback == null) {
            LogUtils2.warn("PointManager", "add accountLoginCallback failed. check null.");
            return;
        }
        final Integer result = this.accountLoginCallbacks.put(callback, 1);
        if (result != null) {
            LogUtils2.warn("PointManager", "repeatedly register same accountLoginCallback instance. please check usage.");
        }
    }

    public void addPointConfigListener(final StatsCallback listener) {
        if (listener == null) {
            LogUtils2.warn("PointManager", "add pointConfigListener failed. check null.");
            return;
        }
        final Integer oldValue = this.pointConfigListeners.put(listener, 1);
        // Registration immediately re-dispatches the current action config, and the dispatch goes
        // to every registered config listener, not only the new one.
        this.dispatchPointConfig(this.session.getActionConfig());
        if (oldValue != null) {
            LogUtils2.warn("PointManager", "repeatedly register same pointConfigListener instance. please check usage.");
        }
    }

    /**
     * reason 1 counts a close and reason 2 a timeout; any other value changes no counter but still
     * saves the record. The guards run on the caller's thread and the counting runs on the config
     * thread, in order with mute resets.
     */
    public void recordSnackbarMuteCounter(final int reason) {
        if (!this.session.isConfigValid()) {
            LogUtils2.debug("PointManager", "point sdk is not active or no user login. skip add point snackbar mute count.");
            return;
        }
        if (this.context == null) {
            return;
        }
        if (!this.session.isSnackbarMuteEnabled()) {
            LogUtils2.debug("PointManager", "skip record snackbar mute counter, snackbar mute config off.");
            return;
        }
        this.runOnConfigThread(new SafeRunnable() {
            @Override
            public void doRun() {
                // isSnackbarMuted also loads the record from preferences when a business config is
                // present, so the counters below act on the current user's record.
                if (PointManager.this.isSnackbarMuted()) {
                    LogUtils2.debug("PointManager", "snackbar & toast is already muted. ignore counting negative response.");
                    return;
                }
                // Each counted response also moves the update timestamp, which restarts the day
                // window used by the mute expiry check.
                if (reason == 1) {
                    PointManager.this.snackbarMuteRecord.addCloseCounter();
                    PointManager.this.snackbarMuteRecord.setUpdateTimestamp(System.currentTimeMillis());
                }
                else if (reason == 2) {
                    PointManager.this.snackbarMuteRecord.addTimeoutCounter();
                    PointManager.this.snackbarMuteRecord.setUpdateTimestamp(System.currentTimeMillis());
                }
                // The whole record is written back as JSON after each count; a serialisation or
                // storage failure is logged and the in-memory counts are kept.
                try {
                    final Gson gson = new Gson();
                    final String saveJson = gson.toJson(PointManager.this.snackbarMuteRecord);
                    SdkPrefs.setMuteSnackbarCache(PointManager.this.context, saveJson);
                    LogUtils2.debug("PointManager", "record snackbar mute counter by reason: " + reason);
                    LogUtils2.debug("PointManager", "record snackbar mute record: " + PointManager.this.snackbarMuteRecord);
                }
                catch (Exception e) {
                    LogUtils2.errorWithError("PointManager", "save snackbar mute record into SP failed.", e);
                }
            }
        });
    }

    public void addTaskPageCallback(final TaskPageCallback callback) {
        if (callback == null) {
            LogUtils2.warn("PointManager", "add addPointTaskPageCallback failed. check null.");
            return;
        }
        final Integer result = this.taskPageCallbacks.put(callback, 1);
        if (result != null) {
            LogUtils2.warn("PointManager", "repeatedly register same taskPageCallback instance. please check usage.");
        }
    }

    public void addPointTaskListener(final PointTaskListener listener) {
        if (listener == null) {
            LogUtils2.warn("PointManager", "add pointTaskListener failed. check null.");
            return;
        }
        final Integer result = this.pointTaskListeners.put(listener, 1);
        if (result != null) {
            LogUtils2.warn("PointManager", "repeatedly register same pointTaskListener instance. please check usage.");
        }
    }

    public void addPointUiListener(final SnackbarListener listener) {
        if (listener == null) {
            LogUtils2.warn("PointManager", "add pointUiListener failed. check null.");
            return;
        }
        final Integer result = this.pointUiListeners.put(listener, 1);
        if (result != null) {
            LogUtils2.warn("PointManager", "repeatedly register same pointUiListener instance. please check usage.");
        }
    }

    public void addUserTokenCallback(final KeyValueCallback callback) {
        if (callback == null) {
            LogUtils2.warn("PointManager", "add userTokenCallback failed. check null.");
            return;
        }
        final Integer result = this.userTokenCallbacks.put(callback, 1);
        if (result != null) {
            LogUtils2.warn("PointManager", "repeatedly register same userTokenCallback instance. please check usage.");
        }
    }

    /**
     * Returns a new HashSet copy so callers can iterate while others register or unregister.
     */
    public Set<Action> copyAccountLoginCallbacks() {
        final Set<Action> keys = new HashSet<Action>(this.accountLoginCallbacks.keySet());
        return keys;
    }

    /**
     * Refresh interval taken from getActionRefreshIntervalMin: 30 when the sdk config is missing,
     * and any value below 10 becomes 11. Examples: 5 gives 11, 10 gives 10, 45 gives 45.
     */
    public int getActionRefreshInterval() {
        if (getInstance().getSession().getNotifyConfig() == null || getInstance().getSession().getNotifyConfig().getData() == null || getInstance().getSession().getNotifyConfig().getData().getSdk() == null) {
            return 30;
        }
        final int intervalInSDK = getInstance().getSession().getNotifyConfig().getData().getSdk().getActionRefreshIntervalMin();
        return (intervalInSDK < 10) ? 11 : intervalInSDK;
    }

    public String getAdsInfo() {
        return this.adsInfo;
    }

    public Context getContext4() {
        return this.context;
    }

    /**
     * Looks up the wrapper by the view's hashCode string and wraps it in a new JsInterfaceImpl on
     * each call; returns null for a null or unregistered view.
     */
    public JsInterfaceImpl getJsInterfaceImpl(final WebView webView) {
        if (webView == null) {
            return null;
        }
        final String key = String.valueOf(webView.hashCode());
        LogUtils2.debug("PointManager", "getJsInterfaceImpl, key = " + key);
        final WebViewWrapper webViewWrapper = this.webViewWrappers.get(key);
        return (webViewWrapper != null) ? new JsInterfaceImpl(webViewWrapper) : null;
    }

    /**
     * Night mode selects notify pattern 1, otherwise 0; the first toast whose type and pattern
     * both match is returned, or null when none does or no toasts are configured.
     */
    public NotifyConfigBean.Toasts findToast(final int toastType) {
        final int notifyPattern = CommUtils.isNightMode() ? 1 : 0;
        if (this.session.getNotifyConfig() == null || this.session.getNotifyConfig().getData() == null || this.session.getNotifyConfig().getData().getToasts() == null) {
            return null;
        }
        for (final NotifyConfigBean.Toasts toast : this.session.getNotifyConfig().getData().getToasts()) {
            if (toast.getNotifyType() == toastType && toast.getNotifyPattern() == notifyPattern) {
                return toast;
            }
        }
        return null;
    }

    public MediaConfigBean getMediaConfig() {
        return this.mediaConfig;
    }

    public void setMediaConfig(MediaConfigBean mediaConfig) {
        this.mediaConfig = mediaConfig;
    }

    public String getUserId() {
        // Returns the session openId, or an empty string when it is null.
        return (this.session == null) ? "" : ((this.session.getOpenId() != null) ? this.session.getOpenId() : "");
    }

    public String getPackageName() {
        return (this.context == null) ? "" : this.context.getPackageName();
    }

    /**
     * Defaults to 5000 when the sdk config is missing or the configured value is 0; any other
     * configured value, negative included, is returned as it is.
     */
    public int getAggRequestDelay() {
        if (getInstance().getSession().getNotifyConfig() == null || getInstance().getSession().getNotifyConfig().getData() == null || getInstance().getSession().getNotifyConfig().getData().getSdk() == null) {
            return 5000;
        }
        int s = getInstance().getSession().getNotifyConfig().getData().getSdk().getAggRequestDelayMs();
        if (s == 0) {
            s = 5000;
        }
        return s;
    }

    public PointState getSession() {
        return this.session;
    }

    public ActivityActionListener getPageJumpCallback() {
        return this.pageJumpCallback;
    }

    public Set<StatsCallback> copyPointConfigListeners() {
        final Set<StatsCallback> keys = new HashSet<StatsCallback>(this.pointConfigListeners.keySet());
        return keys;
    }

    public DeviceIdProvider getConfigCallback() {
        return this.configCallback;
    }

    public Set<PointTaskListener> copyPointTaskListeners() {
        final Set<PointTaskListener> keys = new HashSet<PointTaskListener>(this.pointTaskListeners.keySet());
        return keys;
    }

    public Set<TaskPageCallback> copyTaskPageCallbacks() {
        final Set<TaskPageCallback> keys = new HashSet<TaskPageCallback>(this.taskPageCallbacks.keySet());
        return keys;
    }

    public Set<KeyValueCallback> copyUserTokenCallbacks() {
        final Set<KeyValueCallback> keys = new HashSet<KeyValueCallback>(this.userTokenCallbacks.keySet());
        return keys;
    }

    public Set<SnackbarListener> copyPointUiListeners() {
        final Set<SnackbarListener> keys = new HashSet<SnackbarListener>(this.pointUiListeners.keySet());
        return keys;
    }

    public ReportExecutor getEventReporter() {
        return this.eventReporter;
    }

    public ReportManager getReportManager() {
        return this.reportManager;
    }

    /**
     * Converts getUiConfigValidPeriodMin to milliseconds within limits: a missing config gives
     * 86,400,000; 60 or less gives 3,600,000; above 10080 gives 86,400,000. Otherwise, for
     * example, 120 gives 120 × 60 × 1000 = 7,200,000.
     */
    public long getUiConfigValidPeriodMillis() {
        if (this.session.getNotifyConfig() == null || this.session.getNotifyConfig().getData() == null || this.session.getNotifyConfig().getData().getSdk() == null) {
            return 86400000L;
        }
        if (this.session.getNotifyConfig().getData().getSdk().getUiConfigValidPeriodMin() <= 60) {
            return 3600000L;
        }
        if (this.session.getNotifyConfig().getData().getSdk().getUiConfigValidPeriodMin() > 10080) {
            return 86400000L;
        }
        return this.session.getNotifyConfig().getData().getSdk().getUiConfigValidPeriodMin() * 60 * 1000L;
    }

    /**
     * Prefers the configured toast text for this type and the current day/night pattern; otherwise
     * uses the bundled default string, or an empty string with no context.
     */
    public String getToastText(final int toastType) {
        final NotifyConfigBean.Toasts toasts = this.findToast(toastType);
        if (toasts != null && !TextUtils.isEmpty(toasts.getNotifyContent())) {
            return toasts.getNotifyContent();
        }
        return (this.context == null) ? "" : this.context.getResources().getString(StringRes.toastDefaultText);
    }

    /**
     * Order of choice: the server-provided text when present, then the bundled resource string,
     * then an empty string when no context is set.
     */
    public String getRiskUserFailedText2() {
        if (this.session.getNotifyConfig() == null || this.session.getNotifyConfig().getData() == null) {
            return (this.context == null) ? "" : this.context.getResources().getString(StringRes.riskUserFailedText);
        }
        final String s = this.session.getNotifyConfig().getData().getRiskUserFailedText();
        if (!TextUtils.isEmpty(s)) {
            return s;
        }
        return (this.context == null) ? "" : this.context.getResources().getString(StringRes.riskUserFailedText);
    }

    public String getUserAccount() {
        // Returns the session token, or an empty string when it is null.
        return (this.session == null) ? "" : ((this.session.getToken() != null) ? this.session.getToken() : "");
    }

    public String getUserToken() {
        // Returns the session's user id field, or an empty string when it is null.
        return (this.session == null) ? "" : ((this.session.getUserId() != null) ? this.session.getUserId() : "");
    }

    /**
     * An empty immutable list while the sdk config is missing; otherwise the configured list as
     * returned by the config bean.
     */
    public List<String> getWhiteHostList2() {
        if (getInstance().getSession().getNotifyConfig() == null || getInstance().getSession().getNotifyConfig().getData() == null || getInstance().getSession().getNotifyConfig().getData().getSdk() == null) {
            return Collections.emptyList();
        }
        return getInstance().getSession().getNotifyConfig().getData().getSdk().getWhiteHostList();
    }

    /**
     * True only when the sdk config is loaded and its switch equals 0; a missing config reads as
     * not off.
     */
    public boolean isWuKongSnackbarOff() {
        return getInstance().getSession().getNotifyConfig() != null && getInstance().getSession().getNotifyConfig().getData() != null && getInstance().getSession().getNotifyConfig().getData().getSdk() != null && getInstance().getSession().getNotifyConfig().getData().getSdk().getWuKongSnackbarSwitch() == 0;
    }

    /**
     * Must run before other calls that need the context. The userId argument is stored with
     * setToken, the source and openId on the session, and the built-in SnackbarTracker is
     * registered as a UI listener before initThirdSdk starts.
     */
    public void init(final Context context, final String openId, final String userId, final String source, final boolean isDebug) {
        this.context = context;
        this.sdkDebug = isDebug;
        this.addPointUiListener(this.uiCallback);
        this.session.setToken(userId);
        this.session.setSource(source);
        this.session.setOpenId(openId);
        this.initThirdSdk();
    }

    public boolean isDebugMode() {
        return this.sdkDebug;
    }

    /**
     * Reports not muted when the config is invalid, muting is disabled, or no business config is
     * loaded. Otherwise it refreshes the record through loadSnackbarMuteRecord and reports muted
     * if either counter has reached its positive limit, e.g. limit 2 with 2 closes.
     */
    public boolean isSnackbarMuted() {
        boolean result = false;
        String msg = "";
        if (!this.session.isConfigValid()) {
            msg = "point sdk is not active or no user login. skip judge if mute point snackbar. return as not muted.";
        }
        else if (!this.session.isSnackbarMuteEnabled()) {
            msg = "skip judge if mute snackbar, snackbar mute config off.";
        }
        else {
            if (this.session.getNotifyConfig() == null || this.session.getNotifyConfig().getData() == null || this.session.getNotifyConfig().getData().getBusiness() == null) {
                return false;
            }
            final NotifyConfigBean.Business bizConfig = this.session.getNotifyConfig().getData().getBusiness();
            final int muteByClose = clampInt(bizConfig.getSnackbarMuteCountByClose(), 0, 50, 0);
            final int muteByTimeout = clampInt(bizConfig.getSnackbarMuteCountByTimeout(), 0, 50, 0);
            this.loadSnackbarMuteRecord();
            final boolean shouldMuteBecauseOfClose = this.isMuteCountReached(muteByClose, this.snackbarMuteRecord.getCloseCounter());
            final boolean shouldMuteBecauseOfTimeout = this.isMuteCountReached(muteByTimeout, this.snackbarMuteRecord.getTimeoutCounter());
            result = (shouldMuteBecauseOfClose || shouldMuteBecauseOfTimeout);
            msg = "is mute point snackbar result: " + result + "; snackbar record: " + this.snackbarMuteRecord;
        }
        LogUtils2.debug("PointManager", msg);
        return result;
    }

    /**
     * Defaults to true; a configured value of 0 gives false, any positive value true, and a
     * negative value keeps the default.
     */
    public boolean shouldInitSnackbarOnSubThread() {
        boolean result = true;
        if (getInstance().getSession().getNotifyConfig() != null && getInstance().getSession().getNotifyConfig().getData() != null && getInstance().getSession().getNotifyConfig().getData().getSdk() != null) {
            final int item = getInstance().getSession().getNotifyConfig().getData().getSdk().getSubThreadSnackbarInit();
            result = ((item < 0) ? result : (item != 0));
        }
        return result;
    }

    /**
     * A null callback gets no result at all; an empty adsInfo gets onResult(-1, "illegal
     * argument"). Otherwise adsInfo is kept for getAdsInfo and a new loader refresh is started.
     */
    public void loadPointAdsConfig(final ResultCallback callback, final String adsInfo) {
        if (callback == null) {
            LogUtils2.warn("PointManager", "loadPointAdsConfig failed. callback is null.");
            return;
        }
        if (TextUtils.isEmpty(adsInfo)) {
            LogUtils2.warn("PointManager", "loadPointAdsConfig failed. adsInfo is null.");
            callback.onResult(-1, "illegal argument");
            return;
        }
        this.adsInfo = adsInfo;
        final AdsConfigLoader task = new AdsConfigLoader(callback, adsInfo);
        task.refresh();
    }

    public boolean isReady() {
        return this.ready;
    }

    /**
     * Events are dropped without a report while the session config is not valid.
     */
    public void reportEvent(final String eventId) {
        if (!this.session.isConfigValid()) {
            return;
        }
        this.reportManager.reportAction(eventId);
    }

    /**
     * Starts the config thread on first use; tasks run in the order they were posted.
     */
    public void runOnConfigThread(final SafeRunnable runnable) {
        this.ensureConfigHandler().post(runnable);
    }

    public void postToMainThread(final SafeRunnable runnable) {
        this.mainHandler.post(runnable);
    }

    public void postToMainThreadDelayed(final SafeRunnable runnable, final long delayMs) {
        this.mainHandler.postDelayed(runnable, delayMs);
    }

    /**
     * Waits one main-loop turn, then adds a one-shot idle handler to the main looper's queue:
     * returning false removes it after its first run, so the callback runs once, the next time the
     * main queue is idle.
     */
    public void postWhenIdle(final SafeRunnable idleCallback) {
        this.mainHandler.post(new SafeRunnable() {
            @Override
            public void doRun() {
                final MessageQueue.IdleHandler idleHandler = new MessageQueue.IdleHandler() {
                    @Override
                    public boolean queueIdle() {
                        if (idleCallback != null) {
                            idleCallback.doRun();
                        }
                        return false;
                    }
                };
                // Looper.myQueue is the main queue here because this code runs inside a task
                // posted to mainHandler.
                Looper.myQueue().addIdleHandler(idleHandler);
            }
        });
    }

    /**
     * A null argument is ignored rather than clearing the slot; use clearPageJumpCallback to
     * remove. A second registration replaces the first after a warning.
     */
    public void setPageJumpCallback(final ActivityActionListener callback) {
        if (callback == null) {
            return;
        }
        if (this.pageJumpCallback != null) {
            LogUtils2.warn("PointManager", "repeatedly register pageJumpCallback without calling removePageJumpCallback interface. will override current instance.");
        }
        this.pageJumpCallback = callback;
    }

    public void runOnConfigThreadDelayed(final SafeRunnable runnable, final long delayMs) {
        this.ensureConfigHandler().postDelayed(runnable, delayMs);
    }

    public void setConfigCallback(final DeviceIdProvider callback) {
        // The provider is stored before the refresh so DataReporter can read it through
        // getConfigCallback.
        this.configCallback = callback;
        DataReporter.refreshIdentifiers();
    }

    public void setReady(final boolean ready) {
        this.ready = ready;
    }

    /**
     * Uses the same hashCode key as registerWebView; the removed wrapper is released, and an
     * unknown view is a no-op.
     */
    public void unregisterWebView(final WebView webView) {
        if (webView == null) {
            return;
        }
        final String key = String.valueOf(webView.hashCode());
        LogUtils2.debug("PointManager", "key =" + key);
        final WebViewWrapper webViewWrapper = this.webViewWrappers.remove(key);
        if (webViewWrapper != null) {
            webViewWrapper.release();
        }
        LogUtils2.debug("PointManager", "unRegisterWebView");
    }

    public void unregisterWebViewObject(final ExtraMarker sdkWebView) {
        if (sdkWebView == null) {
            return;
        }
        final WebViewWrapper webViewWrapper = this.webViewWrappers.remove(String.valueOf(sdkWebView.hashCode()));
        if (webViewWrapper != null) {
            webViewWrapper.release();
        }
        LogUtils2.debug("PointManager", "unRegisterWebView");
    }

    /**
     * Like reportEvent, the event is dropped while the session config is not valid.
     */
    public void reportPointEvent(final String eventId, final int value) {
        if (!this.session.isConfigValid()) {
            return;
        }
        this.reportManager.handleEventWithValue(eventId, value);
    }

    /**
     * Same fallback order as getRiskUserFailedText2: server text, then the bundled resource, then
     * an empty string.
     */
    public String getUserTokenExpiredText2() {
        if (this.session.getNotifyConfig() == null || this.session.getNotifyConfig().getData() == null) {
            return (this.context == null) ? "" : this.context.getResources().getString(StringRes.userTokenExpiredText);
        }
        final String s = this.session.getNotifyConfig().getData().getUserTokenExpiredText();
        if (!TextUtils.isEmpty(s)) {
            return s;
        }
        return (this.context == null) ? "" : this.context.getResources().getString(StringRes.userTokenExpiredText);
    }

    /**
     * When a different openId (compared ignoring case) is already logged in, logout runs first, so
     * login callbacks fire twice: once for the logout and once after the new credentials are set.
     */
    public void onUserLogin(final String openId, final String token, final String channelId) {
        final String preOpenId = this.session.getOpenId();
        if (!TextUtils.isEmpty(preOpenId) && !preOpenId.equalsIgnoreCase(openId)) {
            LogUtils2.warn("PointManager", "re-login user without calling logout. call logout automatically.");
            this.logout();
        }
        this.session.setCredentials(openId, token, channelId);
        this.notifyAccountLogin();
    }

    /**
     * Clears credentials and report state, schedules the mute cache reset on the config thread
     * (which also clears stored preferences), then notifies login callbacks.
     */
    public void logout() {
        this.session.clearCredentials();
        this.reportManager.reset();
        this.resetSnackbarMuteCacheAsync();
        this.notifyAccountLogin();
    }

    /**
     * Does nothing unless media config with a non-empty activity URL has been set through
     * setMediaConfig.
     */
    public void openMediaPage(final Activity activity) {
        if (this.mediaConfig != null && this.mediaConfig.getData() != null && !TextUtils.isEmpty(this.mediaConfig.getData().getMediaActivityUrl())) {
            PointTaskActivity.launch(activity, this.mediaConfig.getData().getMediaActivityUrl(), this.mediaConfig.getData().getPageTitle());
        }
    }

    /**
     * Result codes: -3 for a null argument or a finishing activity, -1 when no media config is
     * set, 0 on success, and -4 when either turbo call throws anything.
     */
    public int initTurboSdk(final Application application, final Activity activity) {
        if (application == null || activity == null || activity.isFinishing()) {
            return -3;
        }
        if (getInstance().getMediaConfig() == null) {
            return -1;
        }
        try {
            LogUtils2.debug("PointManager", "initTurboSdk start");
            TurboNsrHelper.initTurboSdk(application, getInstance().getMediaConfig());
            TurboNsrHelper.startTurboNsr(activity);
            LogUtils2.debug("PointManager", "initTurboSdk end");
            return 0;
        }
        catch (Throwable e) {
            LogUtils2.debugWithError("PointManager", "initTurboSdk fail", e);
            return -4;
        }
    }

    /**
     * Builds the new wrapper first, then puts it under the object's hashCode key; a wrapper
     * already stored under that key is replaced and released.
     */
    public void registerWebViewObject(final ExtraMarker sdkWebView, final Marker webClient) {
        if (sdkWebView == null) {
            return;
        }
        final WebViewWrapper prevWrapper = new WebViewWrapper(this.createBridge(sdkWebView, webClient));
        final String key = String.valueOf(sdkWebView.hashCode());
        LogUtils2.debug("PointManager", "key =" + key);
        final WebViewWrapper webViewWrapper = this.webViewWrappers.put(key, prevWrapper);
        if (webViewWrapper != null) {
            LogUtils2.debug("PointManager", "release preWrapper");
            webViewWrapper.release();
        }
        LogUtils2.debug("PointManager", "registerWebView");
    }

    /**
     * Same replace-and-release flow as registerWebViewObject, for an android WebView and its
     * bridge types.
     */
    public void registerWebView(final WebView webView, final Marker webClient) {
        if (webView == null) {
            return;
        }
        final WebViewWrapper prevWrapper = new WebViewWrapper(this.createWebViewBridge(webView, webClient));
        final String key = String.valueOf(webView.hashCode());
        LogUtils2.debug("PointManager", "key =" + key);
        final WebViewWrapper webViewWrapper = this.webViewWrappers.put(key, prevWrapper);
        if (webViewWrapper != null) {
            LogUtils2.debug("PointManager", "release preWrapper");
            webViewWrapper.release();
        }
        LogUtils2.debug("PointManager", "registerWebView");
    }

    public void addLoginStateCallback(final ActivityStateListener callback) {
        if (this.loginStateDispatcher != null) {
            this.loginStateDispatcher.addListener(callback);
        }
    }

    /**
     * Skipped when init has not set a context; otherwise clears both the stored and in-memory
     * record on the config thread, after any counter updates already queued there.
     */
    public void resetSnackbarMuteCacheAsync() {
        if (this.context == null) {
            return;
        }
        this.runOnConfigThread(new SafeRunnable() {
            @Override
            public void doRun() {
                PointManager.this.resetSnackbarMuteCache(true);
            }
        });
    }

    public void removePointUiListener(final SnackbarListener listener) {
        if (listener == null) {
            LogUtils2.warn("PointManager", "remove pointUiCallback failed. check null.");
            return;
        }
        if (this.pointUiListeners.remove(listener) == null) {
            LogUtils2.warn("PointManager", "attempt to unregister a not registered pointUiCallback instance. please check usage.");
        }
    }

    public void removePointTaskListener(final PointTaskListener listener) {
        if (listener == null) {
            LogUtils2.warn("PointManager", "remove pointTaskCallback failed. check null.");
            return;
        }
        if (this.pointTaskListeners.remove(listener) == null) {
            LogUtils2.warn("PointManager", "attempt to unregister a not registered pointTaskCallback instance. please check usage.");
        }
    }

    public void removeTaskPageCallback(final TaskPageCallback callback) {
        if (callback == null) {
            LogUtils2.warn("PointManager", "remove taskPageCallback failed. check null.");
            return;
        }
        if (this.taskPageCallbacks.remove(callback) == null) {
            LogUtils2.warn("PointManager", "attempt to unregister a not registered taskPageCallback instance. please check usage.");
        }
    }

    /**
     * Turns the event settings into an eventId-to-period map, clamping negative periods to 0; a
     * repeated eventId keeps the last entry. For example, [(a, -5), (b, 30)] gives {a=0, b=30}.
     * The listener snapshot is taken on the calling thread and delivered on the main thread.
     */
    public void dispatchPointConfig(final ActionConfigBean pointConfig) {
        final Set<StatsCallback> listeners = getInstance().copyPointConfigListeners();
        if (listeners == null || pointConfig == null || pointConfig.getData() == null) {
            LogUtils2.warn("PointManager", "on config refresh called, check null, skip callback.");
            return;
        }
        final List<ActionConfigBean.EventSettings> eventSettings = pointConfig.getData().getEventSettings();
        // An empty or missing settings list calls no listener at all, not even with an empty map.
        if (CollectionUtils2.isEmpty(eventSettings)) {
            return;
        }
        final Map<String, Integer> eventPeriods = new HashMap<String, Integer>();
        for (final ActionConfigBean.EventSettings item : eventSettings) {
            int period = item.getPeriod();
            period = ((period < 0) ? 0 : period);
            eventPeriods.put(item.getEventId(), period);
        }
        getInstance().postToMainThread(new SafeRunnable() {
            @Override
            public void doRun() {
                LogUtils2.debug("PointManager", "do point config callback. eventPeriod: " + eventPeriods);
                for (final StatsCallback listener : listeners) {
                    listener.onStats(eventPeriods);
                }
            }
        });
    }

    public void removeAccountLoginCallback(final Action callback) {
        if (callback == null) {
            LogUtils2.warn("PointManager", "remove accountLoginCallback failed. check null.");
            return;
        }
        final Integer result = this.accountLoginCallbacks.remove(callback);
        if (result == null) {
            LogUtils2.warn("PointManager", "attempt to unregister a not registered accountLoginCallback instance. please check usage.");
        }
    }

    /**
     * The only way to empty the slot, since setPageJumpCallback ignores null.
     */
    public void clearPageJumpCallback() {
        this.pageJumpCallback = null;
    }

    public void removePointConfigListener(final StatsCallback listener) {
        if (listener == null) {
            LogUtils2.warn("PointManager", "remove pointConfigListener failed. check null.");
            return;
        }
        final Integer result = this.pointConfigListeners.remove(listener);
        if (result == null) {
            LogUtils2.warn("PointManager", "attempt to unregister a not registered pointConfigListener instance. please check usage.");
        }
    }

    public void addNetworkStateCallback(final DoneCallback callback) {
        if (this.networkStateListener != null) {
            this.networkStateListener.addCallback(callback);
        }
    }

    public void removeUserTokenCallback(final KeyValueCallback callback) {
        if (callback == null) {
            LogUtils2.warn("PointManager", "remove userTokenCallback failed. check null.");
            return;
        }
        final Integer result = this.userTokenCallbacks.remove(callback);
        if (result == null) {
            LogUtils2.warn("PointManager", "attempt to unregister a not registered userTokenCallback instance. please check usage.");
        }
    }

    /**
     * Dropped with a debug log while the session config is not valid; otherwise the params map is
     * passed to the report manager as given.
     */
    public void reportEventWithParams(final String eventId, final Map<String, String> params) {
        if (!this.session.isConfigValid()) {
            LogUtils2.debug("PointManager", "point sdk is not active or no user login. do nothing.");
            return;
        }
        this.reportManager.handleEvent(eventId, params);
    }

    /**
     * Holder for the single instance; its static initializer runs only when getInstance first
     * reads INSTANCE.
     */
    public static class InstanceHolder
    {
        private static final PointManager INSTANCE;

        static {
            INSTANCE = new PointManager();
        }
    }
}
