/*
 * Supplies, preloads and takes back HtmlWebView instances through CacheWebViewPool. createWebView
 * uses a pooled view when the security config allows pooling for the URL, and otherwise constructs
 * a new one. preloadWebViewOnIdle fills the pool once the main thread goes idle, and
 * recycleWebView hands a view back to the pool. Pool errors are logged instead of thrown.
 */
package app.webcache;

import android.content.Context;
import android.os.Looper;
import android.os.MessageQueue;

import com.vivo.ic.webview.LogUtils;
import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.robust.PatchProxyResult;
import com.vivo.wallet.service.h5.webviewclinet.HtmlWebView;

import app.webview.CacheWebViewPool;
import app.webview.WebViewFlag;

import config.EnvConfigManager;

import webview2.WebviewSecurityConfig;

public class CacheWebViewUtil {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static HtmlWebView createWebView(Context context, String url) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, url}, null, changeQuickRedirect, true, 13832, new Class[]{Context.class, String.class}, HtmlWebView.class);
        if (result.isSupported) {
            return (HtmlWebView) result.result;
        }
        try {
            // A null view from the pool, or an exception from the config check or the pool, falls
            // through to building a fresh view.
            if (WebviewSecurityConfig.isWebViewPoolEnabled(url)) {
                HtmlWebView htmlWebView = (HtmlWebView) CacheWebViewPool.obtain(context);
                if (htmlWebView != null) {
                    return htmlWebView;
                }
            }
        } catch (Exception e) {
            LogUtils.e("CacheWebViewUtil", e.toString());
        }
        return new HtmlWebView(context);
    }

    public static void clearWebViewCache() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 13830, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Sets WebViewFlag's enabled state to whether EnvConfigManager reports a test environment.
        WebViewFlag.setEnabled(EnvConfigManager.getInstance().isTestEnv());
    }

    public static void preloadWebViewOnIdle(Context context) {
        if (!PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 13831, new Class[]{Context.class}, Void.TYPE).isSupported && context != null) {
            // A null context makes the call do nothing. Only the application context is captured,
            // so the idle callback does not keep the caller's context alive.
            final Context applicationContext = context.getApplicationContext();
            // Preload once the main thread becomes idle
            Looper.getMainLooper().getQueue().addIdleHandler(new MessageQueue.IdleHandler() {
                public static ChangeQuickRedirect changeQuickRedirect;

                // Returning false removes this handler after its first run, so each call of
                // preloadWebViewOnIdle preloads at most once.
                @Override
                public boolean queueIdle() {
                    PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13834, new Class[0], Boolean.TYPE);
                    if (result.isSupported) {
                        return ((Boolean) result.result).booleanValue();
                    }
                    Context context = applicationContext;
                    if (context == null) {
                        return false;
                    }
                    CacheWebViewPool.preload(context);
                    return false;
                }
            });
        }
    }

    public static void recycleWebView(HtmlWebView htmlWebView) {
        if (PatchProxy.proxy(new Object[]{htmlWebView}, null, changeQuickRedirect, true, 13833, new Class[]{HtmlWebView.class}, Void.TYPE).isSupported) {
            return;
        }
        // Exceptions from the pool are logged and swallowed, and the caller gets no signal that
        // recycling failed.
        try {
            CacheWebViewPool.recycle(htmlWebView);
        } catch (Exception e) {
            LogUtils.e("CacheWebViewUtil", e.toString());
        }
    }
}
