/*
 * Public entry point of the SDK. init attaches once per process, builds the configuration and
 * hands it to WarnSdkManager. It then starts EventReporter and runs WarnSdkManager.init on the
 * main thread. Every other public method first checks isStart, which needs the attach flag and a
 * config in WarnSdkManager. If the check fails, the method logs and does nothing; otherwise it
 * delegates to WarnSdkManager or EventReporter.
 */
package com.vivo.warnsdk.manager;

import android.content.Context;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.webkit.WebView;

import com.vivo.ic.multiwebview.CommonWebView;
import com.vivo.ic.webkit.WebViewClient;
import com.vivo.warnsdk.report.EventReporter;
import com.vivo.warnsdk.utils.AsyncThreadTask;
import com.vivo.warnsdk.utils.BaseInfoUtils;
import com.vivo.warnsdk.utils.CommonUtil;
import com.vivo.warnsdk.utils.LogX;

import java.util.HashMap;

public class WarnSdk {

    private static final String SUB_TAG = "WarnSdk";
    /**
     * Set to true before the process and reporter checks, so any later init call returns early
     * even when this attach stopped partway.
     */
    private static volatile boolean sIsAttached;

    /**
     * The holder's static field is created when getInstance first touches the class, giving lazy
     * creation without explicit locking.
     */
    public static class WarnSdkHolder {
        private static WarnSdk INSTANCE = new WarnSdk();
    }

    public static WarnSdk getInstance() {
        return WarnSdkHolder.INSTANCE;
    }

    private WarnSdk() {
    }

    /**
     * Sends an "initSDK" event carrying the name of the thread that ran init and the version
     * number 1402.
     */
    private void reportInit() {
        HashMap<String, String> report = new HashMap<>();
        report.put("thread", Thread.currentThread().getName());
        report.put("sdkVersion", String.valueOf(1402));
        EventReporter.reportEvent("initSDK", report);
    }

    /**
     * Returns an empty string when the SDK has not started.
     */
    public String getTraceId() {
        if (isStart()) {
            return CommonUtil.getTraceId();
        }
        LogX.d(SUB_TAG, "sdk no start");
        return "";
    }

    /**
     * Uses a default builder; being synchronized like the two-argument init, the two cannot
     * interleave on this instance.
     */
    public synchronized void init(Context context) {
        WarnSdkConfig.ConfigBuilder configBuilder = new WarnSdkConfig.ConfigBuilder();
        init(context, configBuilder);
    }

    public boolean isStart() {
        return sIsAttached && WarnSdkManager.getInstance().getConfig() != null;
    }

    public void loadUrl(WebView webView, String url, long loadStart) {
        if (!isStart()) {
            LogX.d(SUB_TAG, "sdk no start");
            return;
        }
        WarnSdkManager.getInstance().loadUrl(webView, url, null, loadStart);
    }

    /**
     * Goes through reportOrCache, while the three-argument overload uses saveBusinessInfo.
     */
    public void reportBusinessInfo(String action, HashMap<String, String> hashMap) {
        if (!isStart()) {
            LogX.d(SUB_TAG, "sdk no start");
            return;
        }
        EventReporter.reportOrCache(action, hashMap);
    }

    public void traceWebView(CommonWebView commonWebView, WebViewClient defClient) {
        if (!isStart()) {
            LogX.d(SUB_TAG, "sdk no start");
        } else {
            WarnSdkManager.getInstance().traceWebView(commonWebView, defClient);
        }
    }

    public void traceWebViewInit(String instanceId, long initStart, long initEnd) {
        if (!isStart()) {
            LogX.d(SUB_TAG, "sdk no start");
        } else {
            WarnSdkManager.getInstance().reportLoadTime(instanceId, initStart, initEnd);
        }
    }

    /**
     * Any Throwable during attach is caught and logged, so init never throws to the caller; a null
     * context or null application context returns before the attach flag is set.
     */
    public synchronized void init(Context context, WarnSdkConfig.ConfigBuilder configBuilder) {
        try {
            long start = SystemClock.uptimeMillis();
            if (context == null) {
                LogX.e(SUB_TAG, "context == null");
                return;
            }
            Context appContext = context.getApplicationContext();
            if (appContext == null) {
                LogX.e(SUB_TAG, "appContext == null");
                return;
            } else if (sIsAttached) {
                LogX.d(SUB_TAG, "already attached");
                return;
            } else {
                sIsAttached = true;
                LogX.d(SUB_TAG, "attach version(1.4.0.2)");
                // Attaches only in the process whose name equals the package name, or in any
                // process when the app is a hybrid app.
                if (TextUtils.equals(appContext.getPackageName(), BaseInfoUtils.getCurrentProcessName()) || BaseInfoUtils.isHybridApp(appContext)) {
                    configBuilder.setAppContext(appContext);
                    // The config is handed to WarnSdkManager before EventReporter.init, so a
                    // reporter failure leaves the config attached but WarnSdkManager.init never
                    // run.
                    WarnSdkManager.getInstance().attach(configBuilder.build());
                    if (EventReporter.init(appContext)) {
                        // WarnSdkManager.init must run on the main thread: it runs directly when
                        // already there and is posted otherwise.
                        if (Looper.getMainLooper().getThread() == Thread.currentThread()) {
                            WarnSdkManager.getInstance().init();
                        } else {
                            AsyncThreadTask.getInstance().executeToUI(new Runnable() {
                                @Override
                                public void run() {
                                    WarnSdkManager.getInstance().init();
                                }
                            });
                        }
                        // When init was posted, the logged cost does not include
                        // WarnSdkManager.init.
                        LogX.d(SUB_TAG, "warnSDK init cost: " + (SystemClock.uptimeMillis() - start));
                        reportInit();
                        return;
                    }
                    LogX.e(SUB_TAG, "report SDK init fail, start cancel");
                    return;
                }
                LogX.e(SUB_TAG, "only support hybridApp");
            }
        } catch (Throwable t) {
            LogX.e("init failed", t);
        }
    }

    public void loadUrl(WebView webView, String url, HashMap<String, String> header, long loadStart) {
        if (!isStart()) {
            LogX.d(SUB_TAG, "sdk no start");
            return;
        }
        WarnSdkManager.getInstance().loadUrl(webView, url, header, loadStart);
    }

    public void reportBusinessInfo(String action, HashMap<String, String> hashMap, boolean report) {
        if (!isStart()) {
            LogX.d(SUB_TAG, "sdk no start");
        } else {
            // The report flag is inverted before it is passed on: true passes false and false
            // passes true.
            EventReporter.saveBusinessInfo(action, hashMap, !report);
        }
    }

    public void traceWebView(WebView commonWebView, android.webkit.WebViewClient defClient) {
        if (!isStart()) {
            LogX.d(SUB_TAG, "sdk no start");
        } else {
            WarnSdkManager.getInstance().traceWebView(commonWebView, defClient);
        }
    }
}
