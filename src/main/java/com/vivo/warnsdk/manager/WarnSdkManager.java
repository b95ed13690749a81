/*
 * Process-wide singleton that holds the SDK configuration and drives start-up of the monitoring
 * tasks and web-page timing. The expected order is attach, then init, then startWork. init starts
 * hooking if the config asks for it and initialises the config manager. startWork runs once on the
 * main thread, registers the power listeners and starts each workable task through TaskManager.
 * The traceWebView overloads and loadUrl act only when the task registered as "webview" is a
 * PageTimingTask: they install a tracing client and a JavaScript bridge, or stamp timing data
 * around a load and hand it to that task.
 */
package com.vivo.warnsdk.manager;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.webkit.WebView;

import com.vivo.ic.multiwebview.CommonWebView;
import com.vivo.ic.webkit.WebViewClient;
import com.vivo.warnsdk.config.WarnConfigManager;
import com.vivo.warnsdk.task.ReportTask;
import com.vivo.warnsdk.task.TaskManager;
import com.vivo.warnsdk.task.hook.HookManager;
import com.vivo.warnsdk.task.webtrace.LegacyWebTraceClient;
import com.vivo.warnsdk.task.webtrace.PageTimingData;
import com.vivo.warnsdk.task.webtrace.PageTimingTask;
import com.vivo.warnsdk.task.webtrace.WebTraceClient;
import com.vivo.warnsdk.task.webtrace.WebTraceJsBridge;
import com.vivo.warnsdk.utils.CommonUtil;
import com.vivo.warnsdk.utils.LogX;

import java.util.HashMap;

import vivo.util.VLog;

public class WarnSdkManager {
    private static WarnSdkManager instance;
    private final String tag = "WarnSdkManager";
    /**
     * Bound to the main looper, so the body of startWork always runs on the UI thread, and the
     * started flag is only read and written there.
     */
    private Handler handler;

    /**
     * Null until attach is called; while it is null, init, stopHook and startWork do nothing and
     * getContext returns null.
     */
    private WarnSdkConfig config;
    /**
     * Set on the first run of the startWork body, before the config and task checks, so a later
     * startWork call returns at once even when that first run stopped early.
     */
    private boolean started = false;

    private WarnSdkManager() {
        handler = new Handler(Looper.getMainLooper());
    }

    private void applyHook() {
        if (config == null || !config.isDoHook()) {
            return;
        }

        HookManager.startHook();
    }

    private void initConfig() {
        if (config == null) {
            return;
        }

        WarnConfigManager.getInstance().init(config.getAppContext());
    }

    public void startWork() {

        handler.post(new Runnable() {
            @Override
            public void run() {
                if (started) {
                    return;
                }

                started = true;

                LogX.d(tag, " startWork");

                if(config == null){
                    LogX.d("mWarnSdkConfig == null, please call method of WarnSdk.attach(WarnSdkConfig config)");
                    return;
                }

                // If no registered task is inside its start/end time window, no listener is
                // registered and no task is started.
                if (!TaskManager.getInstance().hasWorkableTask()) {
                    LogX.d(tag, "startWork ：disable");
                    return;
                }

                // The power state is set to 1 before the three listeners are registered;
                // TaskManager.onAllTasksStopped later unregisters the same three and sets 2.
                PowerConsumeManager.getInstance().setPowerState(1);
                PowerConsumeManager.getInstance().registerBatteryListener(config.getAppContext());
                PowerConsumeManager.getInstance().registerLowPowerListener(config.getAppContext());
                PowerConsumeManager.getInstance().registerSuperPowerListener(config.getAppContext());

                // startAll also decides whether hooking stays on, based on whether any started
                // task requires it.
                TaskManager.getInstance().startAll();
            }
        });
    }

    public void stopHook(){
        if (config == null || !config.isDoHook()) {
            return;
        }

        HookManager.stopHook();
    }


    public TaskManager getTaskManager() {
        return TaskManager.getInstance();
    }

    public WarnSdkConfig getConfig() {
        return config;
    }

    public Context getContext(){
        // Reads through the singleton, which is this same instance, so the result is the attached
        // config's application context or null.
        WarnSdkConfig config = WarnSdkManager.getInstance().getConfig();

        if (config != null) {
            return config.getAppContext();
        }

        return null;
    }

    /**
     * Hooking is applied before the config manager is initialised; both steps are skipped when
     * attach has not been called.
     */
    public void init() {
        applyHook();
        initConfig();
    }

    /**
     * Lazily created with a double check under the class lock.
     */
    public static WarnSdkManager getInstance() {
        if (instance == null) {
            synchronized (WarnSdkManager.class) {
                if (instance == null) {
                    instance = new WarnSdkManager();
                }
            }
        }

        return instance;
    }

    /**
     * Replaces any earlier config without re-running init, so call it before init and startWork.
     */
    public void attach(WarnSdkConfig config) {
        this.config = config;
    }

    /**
     * Wires tracing only when the "webview" task is a PageTimingTask; otherwise the web view is
     * left unchanged. The caller's client, if given, is set as the WebTraceClient's delegate.
     * JavaScript is turned on so pages can call the bridge named warnsdk_webview. Any failure is
     * logged and swallowed.
     */
    public void traceWebView(CommonWebView commonWebView,WebViewClient proxy) {
        try {
            ReportTask task = TaskManager.getInstance().getTask("webview");
            if (task instanceof PageTimingTask) {
                WebTraceClient client = new WebTraceClient();
                if (proxy != null) {
                    client.setDelegate(proxy);
                }
                commonWebView.setWebViewClient(client);
                commonWebView.getSettings().setJavaScriptEnabled(true);
                commonWebView.addJavascriptInterface(new WebTraceJsBridge(""), "warnsdk_webview");
            }
        } catch (Throwable e) {
            LogX.e("WebViewTracer trace", e);
        }
    }

    /**
     * Same as the overload above, but for the platform WebView, using LegacyWebTraceClient.
     */
    public void traceWebView(WebView webView, android.webkit.WebViewClient proxy) {
        try {
            ReportTask task = TaskManager.getInstance().getTask("webview");
            if (task instanceof PageTimingTask) {
                LegacyWebTraceClient client = new LegacyWebTraceClient();
                if (proxy != null) {
                    client.setDelegate(proxy);
                }
                webView.setWebViewClient(client);
                webView.getSettings().setJavaScriptEnabled(true);
                webView.addJavascriptInterface(new WebTraceJsBridge(""), "warnsdk_webview");
            }
        } catch (Throwable e) {
            LogX.e("WebViewTracer trace", e);
        }
    }

    /**
     * Records cache timing for a load the caller measured itself; when the webview task is absent
     * or of another type, the values are dropped.
     */
    public void reportLoadTime(String url, long cacheStart, long cacheEnd) {
        ReportTask task = TaskManager.getInstance().getTask("webview");
        if (task instanceof PageTimingTask) {
            PageTimingData data = new PageTimingData();
            data.url = url;
            data.cacheStart = cacheStart;
            data.cacheEnd = cacheEnd;
            ((PageTimingTask) task).addTimingData(url, data);
        }
    }


    /**
     * A null view or an empty URL is logged, and nothing is loaded.
     */
    public void loadUrl(WebView view, String url, HashMap<String, String> addHeaders, long createTime) {
        if(view == null
                || TextUtils.isEmpty(url)){
            VLog.e("WarnSdkManager","loadUrl error, webview is null or url is empty");
            return;
        }

        try {
            ReportTask task = TaskManager.getInstance().getTask("webview");
            if (task instanceof PageTimingTask) {
                HashMap<String, String> additionalHttpHeaders = new HashMap<>();
                // Trace headers go in first and the caller's headers after, so a caller key with
                // the same name replaces the generated value.
                addTraceHeaders(url, additionalHttpHeaders, addHeaders);
                PageTimingData data = new PageTimingData();
                data.url = url;
                data.createTime = createTime;
                // cacheStart and cacheEnd bracket only the loadUrl call itself; for example, if
                // loadUrl returns 3 ms after it was called, the stored span is 3 ms.
                data.cacheStart = System.currentTimeMillis();
                view.loadUrl(url, additionalHttpHeaders);
                data.cacheEnd = System.currentTimeMillis();
                ((PageTimingTask) task).addTimingData(url, data);
            } else {
                // Without a timing task the URL loads with only the headers the caller passed.
                if (addHeaders != null) {
                    view.loadUrl(url, addHeaders);
                } else {
                    view.loadUrl(url);
                }
            }


        } catch (Exception e) {
            LogX.e("WebViewTracer loadUrl", e);
        }
    }

    private void addTraceHeaders(String url, HashMap<String, String> additionalHttpHeaders,
                                 HashMap<String, String> addionHttpHeaders) {
        // With the BaseTask default that accepts every URL, each traced load gets both trace and
        // span ids.
        ReportTask task = WarnSdkManager.getInstance().getTaskManager().getTask("webview");
        if (task != null && task.isHitWhiteList(url)) {
            additionalHttpHeaders.put("tc_traceId", CommonUtil.getTraceId());
            additionalHttpHeaders.put("tc_spanId", CommonUtil.getSpanId());
        }

        if (addionHttpHeaders != null) {
            additionalHttpHeaders.putAll(addionHttpHeaders);
        }
    }
}
