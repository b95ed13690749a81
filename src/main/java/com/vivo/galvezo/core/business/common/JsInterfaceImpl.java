/*
 * Relays calls from page JavaScript in a WebView to a wrapped IJsInterface, always running the
 * delegate on the Android main thread. Each exposed method checks the shared volatile started
 * flag, writes a log line, and posts a lambda to the main-looper Handler; the lambda calls a
 * private forward method, which null-checks the delegate and passes the arguments through
 * unchanged. The page must call startBridge first, because that call is what sets started to true.
 * Until then every entry point except startBridge and getAppVersion is dropped with an info log
 * and is not retried.
 */
package com.vivo.galvezo.core.business.common;

import android.os.Handler;
import android.os.Looper;
import android.webkit.JavascriptInterface;

import androidx.annotation.Keep;


import galvezo.util.LogUtils2;

/**
 * Implements the same interface it wraps, so it can be registered with the WebView in place of the
 * delegate while adding the start gate and the thread hop.
 */
public class JsInterfaceImpl implements IJsInterface {
    /**
     * May be null; every forward method checks it, so a null delegate makes each posted call a
     * silent no-op on the main thread instead of throwing there.
     */
    private final IJsInterface actionHandler;
    /**
     * Posted runnables run one at a time in FIFO order on the UI thread, so calls posted from one
     * thread reach the delegate in the order the page made them.
     */
    private final Handler mainHandler;
    /**
     * Volatile because it is written by startBridge on the thread that delivers JavaScript calls
     * and read by every other entry point; nothing in this class sets it back to false.
     */
    private volatile boolean started;

    public JsInterfaceImpl(IJsInterface actionHandler) {
        this.actionHandler = actionHandler;
        // Looper.getMainLooper works from any thread, so the instance can be constructed off the
        // UI thread and still post to it.
        this.mainHandler = new Handler(Looper.getMainLooper());
    }

    /**
     * Runs on the main thread via postToMainThread; the same pattern repeats in every forward
     * method below: read the delegate, skip if null, otherwise call the matching method with the
     * captured argument.
     */
    private void forwardGetAppUsage(String params) {
        IJsInterface action = this.actionHandler;
        if (action != null) {
            action.getAppUsage(params);
        }

    }

    /**
     * The only forward method that takes two arguments; uri and pkg are passed to the delegate in
     * the same order they arrived from JavaScript.
     */
    private void forwardBrowserDownloadApp(String uri, String pkg) {
        IJsInterface action = this.actionHandler;
        if (action != null) {
            action.browserDownloadApp(uri, pkg);
        }

    }

    private void forwardDoLogin(String params) {
        IJsInterface action = this.actionHandler;
        if (action != null) {
            action.doLogin(params);
        }

    }

    private void forwardDownloadApp(String params) {
        IJsInterface action = this.actionHandler;
        if (action != null) {
            action.downloadApp(params);
        }

    }

    private void forwardGamePreLoad(String params) {
        IJsInterface action = this.actionHandler;
        if (action != null) {
            action.gamePreLoad(params);
        }

    }

    private void forwardGetDownloadStatus(String params) {
        IJsInterface action = this.actionHandler;
        if (action != null) {
            action.getDownloadStatus(params);
        }

    }

    private void forwardGetAppVersion(String pkg) {
        IJsInterface action = this.actionHandler;
        if (action != null) {
            action.getAppVersion(pkg);
        }

    }

    private void forwardGetPackageStatus(String params) {
        IJsInterface action = this.actionHandler;
        if (action != null) {
            action.getPackageStatus(params);
        }

    }

    private void forwardGetGalveZoVersion(String params) {
        IJsInterface action = this.actionHandler;
        if (action != null) {
            action.getGalveZoVersion(params);
        }

    }

    private void forwardGetQGameStatisticsData(String appId) {
        IJsInterface action = this.actionHandler;
        if (action != null) {
            action.getQGameStatisticsData(appId);
        }

    }

    private void forwardGetRandomNum(String params) {
        IJsInterface action = this.actionHandler;
        if (action != null) {
            action.getRandomNum(params);
        }

    }

    private void forwardOpenApp(String params) {
        IJsInterface action = this.actionHandler;
        if (action != null) {
            action.openApp(params);
        }

    }

    private void forwardGetRandomNumV2(String params) {
        IJsInterface action = this.actionHandler;
        if (action != null) {
            action.getRandomNumV2(params);
        }

    }

    private void forwardGetSecurityString(String params) {
        IJsInterface action = this.actionHandler;
        if (action != null) {
            action.getSecurityString(params);
        }

    }

    private void forwardGetSecurityStringV2(String params) {
        IJsInterface action = this.actionHandler;
        if (action != null) {
            action.getSecurityStringV2(params);
        }

    }

    private void forwardReportClickMonitor(String params) {
        IJsInterface action = this.actionHandler;
        if (action != null) {
            action.reportClickMonitor(params);
        }

    }

    private void forwardReportDspMonitor(String params) {
        IJsInterface action = this.actionHandler;
        if (action != null) {
            action.reportDspMonitor(params);
        }

    }

    /**
     * Reached only through startBridge, after started has already been set, so the delegate's
     * startBridge runs whether or not the page calls anything else.
     */
    private void forwardStartBridge(String params) {
        IJsInterface action = this.actionHandler;
        if (action != null) {
            action.startBridge(params);
        }

    }

    private void forwardSendEvent(String params) {
        IJsInterface action = this.actionHandler;
        if (action != null) {
            action.sendEvent(params);
        }

    }

    /**
     * The constructor always assigns mainHandler, so posting normally goes ahead; the boolean
     * returned by post is ignored, so a rejected post drops the call with no log.
     */
    private void postToMainThread(Runnable runnable) {
        if (this.mainHandler == null) {
            return;
        }
        this.mainHandler.post(runnable);
    }

    /**
     * Returns exactly what the constructor received, which may be null.
     */
    public IJsInterface getActionHandler() {
        return this.actionHandler;
    }

    @Override
    @JavascriptInterface
    @Keep
    public void browserDownloadApp(String uri, String pkg) {
        // Example: if the page calls this before startBridge, only "cancel browserDownloadApp, no
        // start" is logged and neither uri nor pkg reaches the delegate.
        if (!this.started) {
            LogUtils2.info("JsInterfaceImpl", "cancel browserDownloadApp, no start");
        } else {
            // Only pkg is logged here; uri is forwarded but never written to the log.
            LogUtils2.debug("JsInterfaceImpl", "h5 call browserDownloadApp " + pkg);
            // The lambda captures uri and pkg, so the delegate sees the values from this call even
            // though it runs later on the main thread.
            this.postToMainThread(() -> {
                this.forwardBrowserDownloadApp(uri, pkg);
            });
        }

    }

    @Override
    @JavascriptInterface
    @Keep
    public void doLogin(String info) {
        if (!this.started) {
            LogUtils2.info("JsInterfaceImpl", "cancel doLogin, no start");
        } else {
            // The whole info string is written to the debug log before it is forwarded.
            LogUtils2.debug("JsInterfaceImpl", "h5 call doLogin: " + info);
            this.postToMainThread(() -> {
                this.forwardDoLogin(info);
            });
        }

    }

    @Override
    @JavascriptInterface
    @Keep
    public void downloadApp(String info) {
        // Like every gated method, the check happens on the calling thread at call time, so a call
        // that arrives before startBridge is lost even if startBridge follows immediately.
        if (!this.started) {
            LogUtils2.info("JsInterfaceImpl", "cancel downloadApp, no start");
        } else {
            LogUtils2.debug("JsInterfaceImpl", "h5 call downloadApp " + info);
            this.postToMainThread(() -> {
                this.forwardDownloadApp(info);
            });
        }

    }

    @Override
    @JavascriptInterface
    @Keep
    public void gamePreLoad(String appId) {
        if (!this.started) {
            LogUtils2.info("JsInterfaceImpl", "cancel gamePreLoad, no start");
        } else {
            LogUtils2.debug("JsInterfaceImpl", "h5 call gamePreLoad " + appId);
            this.postToMainThread(() -> {
                this.forwardGamePreLoad(appId);
            });
        }

    }

    @Override
    @JavascriptInterface
    @Keep
    public void getAppUsage(String appId) {
        // Gated on started like the others, so usage queries are dropped until the page has
        // started the bridge.
        if (!this.started) {
            LogUtils2.info("JsInterfaceImpl", "cancel getAppUsage, no start");
        } else {
            LogUtils2.debug("JsInterfaceImpl", "h5 call getAppUsage: " + appId);
            this.postToMainThread(() -> {
                this.forwardGetAppUsage(appId);
            });
        }

    }

    @Override
    @JavascriptInterface
    @Keep
    public void getAppVersion(String val) {
        // Unlike the other entry points there is no started check, so this is forwarded even
        // before startBridge; example: getAppVersion("p") with started still false still reaches
        // the delegate's getAppVersion("p").
        LogUtils2.debug("JsInterfaceImpl", "h5 call getAppVersion: " + val);
        this.postToMainThread(() -> {
            this.forwardGetAppVersion(val);
        });
    }

    @Override
    @JavascriptInterface
    @Keep
    public void getDownloadStatus(String params) {
        // Example of the gated path: after startBridge, getDownloadStatus("s") logs "h5 call
        // getDownloadStatus:s", posts a runnable, and the main thread calls the delegate's
        // getDownloadStatus("s").
        if (!this.started) {
            LogUtils2.info("JsInterfaceImpl", "cancel getDownloadStatus, no start");
        } else {
            LogUtils2.debug("JsInterfaceImpl", "h5 call getDownloadStatus:" + params);
            this.postToMainThread(() -> {
                this.forwardGetDownloadStatus(params);
            });
        }

    }

    @Override
    @JavascriptInterface
    @Keep
    public void getPackageStatus(String params) {
        if (!this.started) {
            LogUtils2.info("JsInterfaceImpl", "cancel getPackageStatus, no start");
        } else {
            LogUtils2.debug("JsInterfaceImpl", "h5 call getPackageStatus: " + params);
            this.postToMainThread(() -> {
                this.forwardGetPackageStatus(params);
            });
        }

    }

    @Override
    @JavascriptInterface
    @Keep
    public void getGalveZoVersion(String params) {
        if (!this.started) {
            LogUtils2.info("JsInterfaceImpl", "cancel getGalveZoVersion, no start");
        } else {
            LogUtils2.debug("JsInterfaceImpl", "h5 call getGalveZoVersion: " + params);
            this.postToMainThread(() -> {
                this.forwardGetGalveZoVersion(params);
            });
        }

    }

    @Override
    @JavascriptInterface
    @Keep
    public void getQGameStatisticsData(String appId) {
        // appId is forwarded as given; no check for null or empty happens in this class, so that
        // is left to the delegate.
        if (!this.started) {
            LogUtils2.info("JsInterfaceImpl", "cancel getQGameStatisticsData, no start");
        } else {
            LogUtils2.debug("JsInterfaceImpl", "h5 call getQGameStatisticsData " + appId);
            this.postToMainThread(() -> {
                this.forwardGetQGameStatisticsData(appId);
            });
        }

    }

    @Override
    @JavascriptInterface
    @Keep
    public void getRandomNum(String params) {
        if (!this.started) {
            LogUtils2.info("JsInterfaceImpl", "cancel getRandomNum, no start");
        } else {
            LogUtils2.debug("JsInterfaceImpl", "h5 call getRandomNum: " + params);
            this.postToMainThread(() -> {
                this.forwardGetRandomNum(params);
            });
        }

    }

    @Override
    @JavascriptInterface
    @Keep
    public void getRandomNumV2(String info) {
        // The V2 variant is gated and posted separately from getRandomNum, so a page must call
        // each one by name; neither falls back to the other.
        if (!this.started) {
            LogUtils2.info("JsInterfaceImpl", "cancel getRandomNumV2, no start");
        } else {
            LogUtils2.debug("JsInterfaceImpl", "h5 call getRandomNumV2: " + info);
            this.postToMainThread(() -> {
                this.forwardGetRandomNumV2(info);
            });
        }

    }

    @Override
    @JavascriptInterface
    @Keep
    public void getSecurityString(String info) {
        if (!this.started) {
            LogUtils2.info("JsInterfaceImpl", "cancel getSecurityString, no start");
        } else {
            LogUtils2.debug("JsInterfaceImpl", "h5 call getSecurityString: " + info);
            this.postToMainThread(() -> {
                this.forwardGetSecurityString(info);
            });
        }

    }

    @Override
    @JavascriptInterface
    @Keep
    public void getSecurityStringV2(String info) {
        // Gated the same way as getSecurityString; the info argument is written to the debug log
        // in full before forwarding.
        if (!this.started) {
            LogUtils2.info("JsInterfaceImpl", "cancel getSecurityStringV2, no start");
        } else {
            LogUtils2.debug("JsInterfaceImpl", "h5 call getSecurityStringV2: " + info);
            this.postToMainThread(() -> {
                this.forwardGetSecurityStringV2(info);
            });
        }

    }

    @Override
    @JavascriptInterface
    @Keep
    public void openApp(String info) {
        // Nothing is returned to JavaScript from any entry point here; the method only queues the
        // call and returns at once.
        if (!this.started) {
            LogUtils2.info("JsInterfaceImpl", "cancel openApp, no start");
        } else {
            LogUtils2.debug("JsInterfaceImpl", "h5 call openApp: " + info);
            this.postToMainThread(() -> {
                this.forwardOpenApp(info);
            });
        }

    }

    @Override
    @JavascriptInterface
    @Keep
    public void reportClickMonitor(String info) {
        if (!this.started) {
            LogUtils2.info("JsInterfaceImpl", "cancel reportClickMonitor, no start");
        } else {
            LogUtils2.debug("JsInterfaceImpl", "h5 call reportClickMonitor: " + info);
            this.postToMainThread(() -> {
                this.forwardReportClickMonitor(info);
            });
        }

    }

    @Override
    @JavascriptInterface
    @Keep
    public void reportDspMonitor(String info) {
        // Same gate-log-post sequence as reportClickMonitor, with its own log tag text so dropped
        // calls can be told apart.
        if (!this.started) {
            LogUtils2.info("JsInterfaceImpl", "cancel reportDspMonitor, no start");
        } else {
            LogUtils2.debug("JsInterfaceImpl", "h5 call reportDspMonitor: " + info);
            this.postToMainThread(() -> {
                this.forwardReportDspMonitor(info);
            });
        }

    }

    @Override
    @JavascriptInterface
    @Keep
    public void sendEvent(String info) {
        // After start, repeated calls with the same info are each forwarded; nothing here removes
        // duplicates.
        if (!this.started) {
            LogUtils2.info("JsInterfaceImpl", "cancel sendEvent, no start");
        } else {
            LogUtils2.debug("JsInterfaceImpl", "h5 call sendEvent: " + info);
            this.postToMainThread(() -> {
                this.forwardSendEvent(info);
            });
        }

    }


    @Override
    @JavascriptInterface
    @Keep
    public void startBridge(String info) {
        // No started check here, so every call to startBridge is forwarded, including repeat calls
        // after the bridge is already started.
        LogUtils2.debug("JsInterfaceImpl", "h5 call start: " + info);
        // The flag is set before the post, so a call arriving just after this line passes the gate
        // at once; when later calls come from the same thread, their runnables are queued after
        // this one, so the delegate sees startBridge first.
        this.started = true;
        // Setting started does not wait for the delegate's startBridge to finish; the flag only
        // opens the gate for the other entry points.
        this.postToMainThread(() -> {
            this.forwardStartBridge(info);
        });
    }
}
