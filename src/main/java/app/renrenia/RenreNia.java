/*
 * Static entry points that check that RenreNiaConfiguration is initialized and that
 * RenreNiaConfigStore flags are set, then delegate to RemoteConfigManager, WebTemplateManager and
 * CacheInterceptFacade. start marks the session started and posts the initial remote config
 * request. end cancels timers and pending retries, calls onDestroy on every registered listener
 * and clears the flag. Template preparation re-posts itself on the main handler until
 * RemoteConfigManager reports enabled, using one retry counter for all keys. Most entry points
 * assert the main thread; the counter, the flag and the handler queue have no locking.
 */
package app.renrenia;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.webkit.WebResourceRequest;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.vivo.ic.webview.CommonWebView;
import com.vivo.turbo.core.remoteconfig.RemoteConfigManager;
import com.vivo.turbo.core.template.WebTemplateManager;
import com.vivo.turbo.sp.RenreNiaConfigStore;

import java.lang.ref.WeakReference;

import app.intercept.CachedResponse;
import app.intercept.CacheInterceptFacade;
import app.lifecycle2.AppForegroundRequester;
import app.util2.H5Log;
import app.util2.ThreadUtils;
import app.renrenia.task.ApiSyncLoader;

public class RenreNia {

    /**
     * Main-looper handler used only for the delayed template-prepare retries; end drops them with
     * removeMessages(0), since posted runnables carry what 0.
     */
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Counts prepareTemplate retries made while remote config is not enabled; capped at 5, reset
     * by start and end, and shared across every key.
     */
    private static int retryCount = 0;

    /**
     * 是否已开启
     */
    private static boolean started = false;

    public static void startDefault() {
        start(null);
    }

    /**
     * Registers the view with WebTemplateManager only when initialized, template speed is enabled
     * and the view is non-null; the null check comes after the main-thread assertion.
     */
    public static <T extends CommonWebView> void attachView(CommonWebView view) {
        if (!RenreNiaConfiguration.getInstance().isInitialized()) {
            return;
        }
        ThreadUtils.assertMainThread();

        if (!RenreNiaConfigStore.getInstance().isTemplateSpeedEnabled()) {
            return;
        }

        if (view == null) {
            return;
        }

        WebTemplateManager.getInstance().addPrepareWebViewCallback(view);
    }

    public static void end() {
        if (!RenreNiaConfiguration.getInstance().isInitialized()) {
            return;
        }
        ThreadUtils.assertMainThread();

        // Resetting the counter and dropping queued retries stops prepareTemplate from firing
        // after the session ends.
        retryCount = 0;
        mainHandler.removeMessages(0);
        RemoteConfigManager.getInstance().cancelRequestTimingTask();
        for (RenreNiaListener listener : RemoteConfigManager.getInstance().configHandlers) {
            listener.onDestroy();
        }

        AppForegroundRequester.getInstance().onLastActivityDestroyed();

        started = false;

        H5Log.logInfo("RenreNia", "RenreNia end");
    }

    /**
     * Every disabled or empty-key case yields an empty string, never null.
     */
    public static <T extends CommonWebView> String getTemplate(String key) {
        if (!RenreNiaConfiguration.getInstance().isInitialized()) {
            return "";
        }
        ThreadUtils.assertMainThread();

        if (!RenreNiaConfigStore.getInstance().isTemplateSpeedEnabled()) {
            return "";
        }

        if (TextUtils.isEmpty(key)) {
            return "";
        }

        return WebTemplateManager.getInstance().resolveTemplateKey(key);
    }

    public static <T extends CommonWebView> WebViewBridge<T> createTemplate(Context activity, String Key) {
        if (!RenreNiaConfiguration.getInstance().isInitialized()) {
            return null;
        }
        ThreadUtils.assertMainThread();

        if (RenreNiaConfigStore.getInstance().isTemplateSpeedEnabled()) {
            return WebTemplateManager.getInstance().getTemplate(activity, Key);
        }
        return null;
    }

    /**
     * Returns the cached body for the key, or null when uninitialized, when base caching is off,
     * when no entry exists, or when the lookup throws.
     */
    public static <T> T loadTemplateView(ViewGroup container, String Key) {
        if (!RenreNiaConfiguration.getInstance().isInitialized()) {
            return null;
        }
        // 加载模版
        CachedResponse templateResponse = null;
        if (RenreNiaConfigStore.getInstance().isBaseEnabled()) {
            try {
                templateResponse = CacheInterceptFacade.getCachedResponse(Key);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (templateResponse == null) {
            return null;
        }
        Object templateBody = templateResponse.getBody();
        // Unchecked cast: a body of another type fails with ClassCastException only where the
        // caller assigns it to T.
        return (T) templateBody;
    }

    public static <T> T interceptRequest(ViewGroup container, WebResourceRequest request) {
        if (!RenreNiaConfiguration.getInstance().isInitialized()) {
            return null;
        }
        // 加载模版
        CachedResponse templateResponse = null;
        if (RenreNiaConfigStore.getInstance().isBaseEnabled()) {
            try {
                templateResponse = CacheInterceptFacade.getCachedResponse(request.getUrl().toString());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (templateResponse == null) {
            return null;
        }
        Object templateBody = templateResponse.getBody();
        return (T) templateBody;
    }

    /**
     * 是否开启
     */
    public static boolean isEnabled() {
        if (!RenreNiaConfiguration.getInstance().isInitialized()) {
            return false;
        }

        return RenreNiaConfigStore.getInstance().isBaseEnabled();
    }

    /**
     * 创建加载器
     * createLoader
     */
    public static RenreNiaLoadBuilder createLoader(String url) {
        return new RenreNiaLoadBuilder(url);
    }

    /**
     * Activity may be null; otherwise it is wrapped in a WeakReference so the pending request does
     * not keep it reachable.
     */
    public static void start(@Nullable final Activity activity) {
        if (!RenreNiaConfiguration.getInstance().isInitialized()) {
            return;
        }

        retryCount = 0;

        H5Log.logInfo("RenreNia", "RenreNia start " + activity);

        ThreadUtils.assertMainThread();

        started = true;

        RemoteConfigManager.getInstance().postRequest(RemoteConfigManager.RequestFrom.FROM_INIT,
                activity == null ? null : new WeakReference<>(activity));
    }

    public static <T extends CommonWebView> void prepare(@Nullable final Activity activity, @NonNull final String Key) {
        prepareTemplate(activity, Key, false);
    }

    /**
     * Example with remote config not yet enabled and forece false: the first call raises
     * retryCount to 1 and reposts after 1000 ms, and this repeats until the sixth call sees 5 and
     * logs the limit, so attempts span about five seconds. Retries always pass forece false,
     * because a forced call never reaches the retry branch.
     */
    public static <T extends CommonWebView> void prepareTemplate(@Nullable final Activity activity, @NonNull final String Key, final boolean forece) {
        if (!RenreNiaConfiguration.getInstance().isInitialized()) {
            return;
        }
        ThreadUtils.assertMainThread();

        //强制预下载需要开启模板预下载
        if (forece && !RenreNiaConfigStore.getInstance().isTemplatePreloadEnabled()) {
            return;
        }

        if (!RenreNiaConfigStore.getInstance().isTemplateSpeedEnabled()) {
            return;
        }

        if (TextUtils.isEmpty(Key)) {
            return;
        }

        // A forced request skips the wait for remote config but must still have passed the
        // preload-flag check above.
        if (forece || RemoteConfigManager.getInstance().enabled) {
            H5Log.logInfo("RenreNia", "template prepare request on app request");

            WebTemplateManager.getInstance().prepareByKey(activity, Key, true);
        } else {
            // 最多重试5次，每次间隔1秒
            if (retryCount < 5) {
                retryCount++;
                H5Log.logInfo("RenreNia", "template prepare retry count " + retryCount);

                mainHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        prepareTemplate(activity, Key, forece);
                    }
                }, 1000);
            } else {
                H5Log.logInfo("RenreNia", "template prepare retry limit");
            }
        }
    }

    public static void onPageDestroy() {
        if (!RenreNiaConfiguration.getInstance().isInitialized()) {
            return;
        }
        ThreadUtils.assertMainThread();

        H5Log.logInfo("RenreNia", "webpage destory");
        // Pending API sync loaders are cleared on every page destroy, even when the session
        // continues.
        ApiSyncLoader.clearAll();

        // end runs here only when start was never called; a started session ends only through an
        // explicit end call.
        if (!started) {
            end();
        }
    }

    public static void onPageCreate(String pageId, boolean silent) {
        if (!RenreNiaConfiguration.getInstance().isInitialized()) {
            return;
        }
        H5Log.logInfo("RenreNia", "web page create");

        // When base caching is on, the page id becomes the loader URL and is committed with the
        // silent flag.
        if (RenreNiaConfigStore.getInstance().isBaseEnabled()) {
            //发起请求
            RenreNia.createLoader(pageId).
                    commitSilent(silent);

            //发起配置下载
            if (!started) {
                // Without start, each page creation posts a config request tagged as coming from a
                // deeplink.
                RemoteConfigManager.getInstance().postRequestFrom(RemoteConfigManager.RequestFrom.FROM_DEEPLINK);
            }
        }
    }
}
