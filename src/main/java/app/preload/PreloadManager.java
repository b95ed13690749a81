/*
 * Process-wide singleton that starts preloading once per init. init stores the Application and
 * config, then starts PreloadDispatcher right away when the config says the app is in the
 * foreground. Otherwise it registers activity callbacks that start preloading on the first created
 * activity and then unregister themselves. The AtomicBoolean lets only the first init through
 * until reset clears it and stops the dispatcher. Other classes read the context and config from
 * here.
 */
package app.preload;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.os.SystemClock;

import androidx.annotation.NonNull;

import com.vivo.app.component.webview.CacheWebView;

import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;


import preload.PreloadDispatcher;

import util.log.CacheLog;

public class PreloadManager {
    private Application application;
    private PreloadConfig config;
    /**
     * compareAndSet makes init and reset each act only once per change of state, even across
     * threads.
     */
    private AtomicBoolean initialized = new AtomicBoolean(false);

    private void startPreload() {
        PreloadDispatcher.getInstance().start3(0);
    }

    /**
     * elapsedRealtime taken at init; zero means init has not run.
     */
    private long startTime;

    private PreloadManager() {

    }

    public static class InstanceHolder {
        private static final PreloadManager instance = new PreloadManager();
    }

    public static PreloadManager getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * Returns 0 with no config or a non-positive delay. Before init it returns the full delay.
     * After init it returns 0 once more than the delay has passed, and otherwise the full delay.
     * Example: delay 5000 gives 5000 at 3000 ms after init and 0 at 6000 ms.
     */
    public long getRemainingDelay() {
        if (config == null || config.getInitDelayTime() <= 0) {
            return 0;
        }
        if (startTime == 0) {
            return config.getInitDelayTime();
        }
        long curDelay = SystemClock.elapsedRealtime() - startTime;
        return curDelay > config.getInitDelayTime() ? 0 : config.getInitDelayTime();
    }

    @NonNull
    public PreloadConfig getConfig() {
        // Lazily builds an all-defaults config so callers never get null, whether init has not run
        // yet or ran with a null config.
        if (config == null) {
            config = new PreloadConfig.Builder().build();
        }
        return config;
    }

    /**
     * Null until init runs; PreloadInterceptor passes it to its app version lookup.
     */
    public Context getContext() {
        return application;
    }

    public void init(Application application, PreloadConfig preloadConfig) {
        if (!initialized.compareAndSet(false, true)) {
            return;
        }
        startTime = SystemClock.elapsedRealtime();
        this.application = application;
        this.config = preloadConfig;
        CacheLog.logDebug("PreloadManager", preloadConfig != null ? preloadConfig.toString() : "preloadConfig is null");
        // A null config is logged and then treated like a background start, so preloading waits
        // for an activity.
        if (preloadConfig != null && preloadConfig.isAppIsForeground()) {
            startPreload();
        } else {
            this.application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
                @Override
                public void onActivityStopped(Activity activity) {
                }

                @Override
                public void onActivityStarted(Activity activity) {
                }

                @Override
                public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
                }

                @Override
                public void onActivityResumed(Activity activity) {
                }

                @Override
                public void onActivityPaused(Activity activity) {
                }

                @Override
                public void onActivityDestroyed(Activity activity) {
                }

                @Override
                public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                    // Runs once: the callback unregisters itself right after starting preload.
                    startPreload();
                    PreloadManager.this.application.unregisterActivityLifecycleCallbacks(this);
                }
            });
        }
    }

    /**
     * 安装预加载拦截器
     *
     * @param webView 需要预加载的WebView
     */
    public void installInterceptor(CacheWebView webView, boolean enableReport) {
        // A null WebView is ignored and nothing is installed.
        if (webView == null) {
            return;
        }
        CacheLog.debug("installPreload");
        webView.addResourceInterceptor(new PreloadInterceptor(enableReport));
    }

    /**
     * 设置内置包的版本号映射
     */
    public void updateInnerPkgConfig(Map<String, String> params) {
        // Stored in app.preload2.PreloadConfig, not in this package's PreloadConfig;
        // PreloadInterceptor.canUseInnerPkg reads it back.
        app.preload2.PreloadConfig.setParams(params);
    }

    public void reset() {
        // Only an initialised manager stops the dispatcher; after reset, init may run again.
        if (initialized.compareAndSet(true, false)) {
            PreloadDispatcher.getInstance().stop();
        }
    }

}
