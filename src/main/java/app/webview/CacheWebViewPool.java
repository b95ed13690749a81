/*
 * Keeps a bounded pool of reusable web views of one class, created by reflection. init must run
 * first to set that class and the pool size. obtain reuses a pooled view only if its history is
 * blank and rebinds it to the caller's context; otherwise it builds a new view. recycle rebinds
 * the view to the application context, then pools or destroys it, and both obtain and recycle
 * throw off the main thread.
 */
package app.webview;

import android.app.Activity;
import android.content.Context;
import android.content.MutableContextWrapper;
import android.os.Looper;
import android.webkit.WebBackForwardList;

import androidx.core.util.Pools;

import com.vivo.app.component.webview.CacheWebView;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.concurrent.atomic.AtomicBoolean;

import util.log.CacheLog;

public class CacheWebViewPool {

    /**
     * Guards init so the class and pool are set at most once, even when calls race.
     */
    private static final AtomicBoolean initialized = new AtomicBoolean(false);

    /**
     * Stays null when init got a non-positive size; obtain then always creates a new view and
     * recycle always destroys it.
     */
    private static Pools.Pool<CacheWebView> pool;

    private static Class<? extends CacheWebView> webViewClass;

    public static <T extends CacheWebView> T obtain(Context context) throws Exception {
        if (isContextInvalid(context)) {
            return null;
        }
        checkMainThread();
        CacheWebView cacheWebView = null;
        if (pool != null) {
            cacheWebView = pool.acquire();
        }
        // A pooled view that has already loaded a real page is destroyed rather than handed out,
        // so a caller does not inherit old content.
        if (cacheWebView != null && isBlankPage(cacheWebView)) {
            ((MutableContextWrapper) cacheWebView.getContext()).setBaseContext(context);
            CacheLog.debug("obtain webview instance from pool." + cacheWebView.getTag());
        } else {
            if (cacheWebView != null) {
                cacheWebView.destroy();
            }
            cacheWebView = createWebView(context);
        }
        cacheWebView.onResume();
        return (T) cacheWebView;
    }

    private static boolean isContextInvalid(Context context) {
        if (context == null) {
            return true;
        }
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            if (activity.isFinishing() || activity.isDestroyed()) {
                return true;
            }
        }
        return false;
    }

    private static void checkMainThread() throws Exception {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new Exception("WebView must call on main Thread");
        }
    }

    /**
     * Blank means no history, or exactly one entry that is about:blank; a single entry at any
     * other URL counts as used.
     */
    private static boolean isBlankPage(CacheWebView cacheWebView) {
        if (cacheWebView == null) {
            return false;
        }
        WebBackForwardList webBackForwardList = cacheWebView.copyBackForwardList();
        if (webBackForwardList == null || webBackForwardList.getSize() == 0
                || (webBackForwardList.getSize() == 1 && webBackForwardList.getItemAtIndex(0) != null
                && "about:blank".equals(webBackForwardList.getItemAtIndex(0).getUrl()))) {
            return true;
        }
        return false;
    }

    /**
     * Obtains and at once recycles a view on the application context, so with a pool one instance
     * waits there before first use. Any exception, including the main-thread check, is only
     * logged.
     */
    public static void preload(Context context) {
        try {
            CacheWebView cacheWebView = obtain(context.getApplicationContext());
            recycle(cacheWebView);
        } catch (Exception e) {
            CacheLog.error(e.toString());
        }
    }

    /**
     * Needs a public constructor taking one Context. The wrapper lets obtain and recycle swap the
     * base context later, and a reflective failure is logged and gives null.
     */
    private static <T extends CacheWebView> T createWebView(Context context) {
        Object[] init = new Object[1];
        init[0] = new MutableContextWrapper(context);
        CacheWebView webView = null;
        try {
            CacheLog.debug("create new webview instance.");
            Constructor constructor = webViewClass.getConstructor(Context.class);
            webView = (CacheWebView) constructor.newInstance(init);
        } catch (NoSuchMethodException | IllegalAccessException | InstantiationException
                | InvocationTargetException e) {
            CacheLog.error(e.toString());
        }
        return (T) webView;
    }


    public static void recycle(CacheWebView cacheWebView) throws Exception {
        if (cacheWebView == null) {
            return;
        }
        checkMainThread();
        // Views whose context is not a MutableContextWrapper are destroyed instead of being
        // pooled.
        if (cacheWebView.getContext() != null && cacheWebView.getContext() instanceof MutableContextWrapper) {
            MutableContextWrapper mutableContextWrapper = (MutableContextWrapper) cacheWebView.getContext();
            // Rebinding to the application context stops a pooled view from keeping the caller's
            // context, such as an activity, reachable.
            mutableContextWrapper.setBaseContext(mutableContextWrapper.getApplicationContext());
            try {
                // release returns false when the pool is full or absent, and the view is then
                // destroyed. Releasing a view already in the pool throws, and the catch only logs
                // it.
                boolean isRelease = pool != null && pool.release(cacheWebView);
                if (isRelease) {
                    cacheWebView.release();
                    CacheLog.debug("release webview instance to pool." + cacheWebView.getTag());
                } else {
                    cacheWebView.destroy();
                    CacheLog.debug("destroy webview" + cacheWebView.getTag());
                }
            } catch (Exception error) {
                CacheLog.error("release webview pool error" + error.toString());
            }
        } else {
            cacheWebView.destroy();
        }
    }

    public static void init(Class<? extends CacheWebView> clazz, int maxSize) {
        // A second call is ignored and logged, even with other arguments, so the first class and
        // size stay.
        if (!initialized.compareAndSet(false, true)) {
            CacheLog.error("CacheWebViewPool can not init again");
            return;
        }

        webViewClass = clazz;
        if (maxSize > 0) {
            pool = new Pools.SynchronizedPool<>(maxSize);
        }
    }
}
