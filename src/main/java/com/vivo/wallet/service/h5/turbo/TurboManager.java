/*
 * Connects the wallet's H5 pages to the RenreNia Turbo engine. initTurbo installs callbacks that
 * build WebView containers with JS bridges, supply headers, the user agent and URL rewriting, and
 * decide which URLs may preload. startRenreNia and stopRenreNia switch the engine on and off
 * through one atomic flag. createWebPage, prepareLoad and interceptRequest pass on only URLs that
 * TurboConfigUtils marks for Turbo. orderPrepareTemplate warms templates one group at a time and
 * moves to the next group either when reportTemplateLoad has seen every key of the group or when a
 * fallback timer fires; both paths share currentActivity and orderPrepareKeys.
 */
package com.vivo.wallet.service.h5.turbo;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.vivo.ic.BaseLib;
import com.vivo.ic.webview.CommonWebView;
import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.robust.PatchProxyResult;
import com.vivo.turbo.core.remoteconfig.RemoteConfigManager;
import com.vivo.turbo.core.template.WebTemplate;
import com.vivo.turbo.core.template.WebTemplateManager;
import com.vivo.wallet.base.network.bean.RequestTagConfigData;
import com.vivo.wallet.base.network.utils.NetworkUtils2;
import com.vivo.wallet.base.utils.CollectionUtils2;
import com.vivo.wallet.base.utils.DeviceTypeHelper;
import com.vivo.wallet.base.utils.LogUtils2;
import com.vivo.wallet.resources.utils.AppUtils;
import com.vivo.wallet.resources.utils.DarkModeUtils;
import com.vivo.wallet.resources.utils.TechSpecReporter;
import com.vivo.wallet.service.h5.jsinterface.AppUserAgent;
import com.vivo.wallet.service.h5.jsinterface.AutoBillGuideJsInterface;
import com.vivo.wallet.service.h5.jsinterface.CalendarJsInterface;
import com.vivo.wallet.service.h5.jsinterface.CommonJsInterface;
import com.vivo.wallet.service.h5.jsinterface.ComponentJsInterface;
import com.vivo.wallet.service.h5.jsinterface.CpJsInterface;
import com.vivo.wallet.service.h5.jsinterface.H5DownloadJsInterface;
import com.vivo.wallet.service.h5.jsinterface.JsDialogInterface;
import com.vivo.wallet.service.h5.jsinterface.LoanJsInterface;
import com.vivo.wallet.service.h5.jsinterface.ObjectJsInterface;
import com.vivo.wallet.service.h5.jsinterface.PayJsInterface;
import com.vivo.wallet.service.h5.jsinterface.ShareJsInterface;
import com.vivo.wallet.service.h5.jsinterface.ShortcutJsInterface;
import com.vivo.wallet.service.h5.jsinterface.ToolsJsInterface;
import com.vivo.wallet.service.h5.jsinterface.UserJsInterface;
import com.vivo.wallet.service.h5.jsinterface.SecurityJsInterface;
import com.vivo.wallet.service.h5.webviewclinet.HtmlWebView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import app.api.AppConfig;
import app.common.AdaptUtils;
import app.common.RequestTagConfigManager;
import app.jsbridge2.TurboNsrInterfaceProxy;
import app.jsbridge2.WalletH5Bridge;
import app.sign.SystemAccountCookieHelpers;
import app.renrenia.ContainerProvider;
import app.renrenia.ResultCallback;
import app.renrenia.RenreNia;
import app.renrenia.RenreNiaConfiguration;
import app.renrenia.WebViewBridge;
import config.EnvConfigManager;
import thread2.ThreadUtils;
import util.log.UrlUtils;

public class TurboManager {
    /**
     * Given to the PatchProxy.proxy check that opens many static methods here: when that check
     * reports isSupported, the method returns the proxy's result and skips its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    // true:已经启动
    private static final AtomicBoolean renreNiaStarted = new AtomicBoolean(false);
    /**
     * Holds the template keys of the group that orderPrepareTemplate is waiting on. It is cleared
     * at the start of each group and emptied by reportTemplateLoad, and an empty list is the
     * signal to advance early.
     */
    private static List<String> orderPrepareKeys = new ArrayList<>();
    /**
     * Holds the delayed prepare runnables that are still queued. Each runnable removes itself
     * after it prepares its template.
     */
    private static List<Runnable> pendingRunnables = new ArrayList<>();
    /**
     * Set by orderPrepareTemplate. The fallback runnable, reportTemplateLoad and the header
     * provider read it later, and because it is a weak reference a finished activity is not kept
     * alive.
     */
    private static WeakReference<Activity> currentActivity;
    /**
     * Subtracted from the current time in orderPrepareTemplate, so each template's configured
     * delay is shortened by the time that has passed since this value.
     */
    private static long lastPrepareTime;
    // 是否待重新创建模板
    private static final AtomicBoolean pendingRecreate = new AtomicBoolean(false);
    /**
     * Kept as a single instance so it can be removed from the main-thread queue by identity. It is
     * the fallback that advances orderPrepareTemplate when not every load report arrives in time.
     */
    private static final Runnable orderPrepareRunnable = new Runnable() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void run() {
            // The opening proxy check returns early when PatchProxy reports the call as supported.
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13630, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            // Passes the stored weak reference back in. orderPrepareTemplate stores it again, then
            // checks that the activity is still alive.
            TurboManager.orderPrepareTemplate(TurboManager.getCurrentActivity());
        }
    };

    /**
     * 释放 RenreNia 持有的指定 WebView
     *
     * @param webView 需要释放的 WebView
     */
    public static <T extends CommonWebView> void releaseWebView(CommonWebView webView) {
        if (PatchProxy.proxy(new Object[]{webView}, null, changeQuickRedirect, true, 13611, new Class[]{CommonWebView.class}, Void.TYPE).isSupported) {
            return;
        }
        // Releasing is done by handing the view back to RenreNia through attachView.
        RenreNia.attachView(webView);
    }

    /**
     * The accessors and one-line delegates below give package-level access to private state and
     * helpers. The engine callbacks in initTurbo use some of them.
     */
    static WeakReference getCurrentActivity() {
        return currentActivity;
    }

    static Runnable getOrderPrepareRunnable() {
        return orderPrepareRunnable;
    }

    static List getPendingRunnables() {
        return pendingRunnables;
    }

    static List getOrderPrepareKeys() {
        return orderPrepareKeys;
    }
    static void injectJsBridge(CommonWebView commonWebView) {
        addJsInterfaces(commonWebView);
    }
    static boolean isTurboAvailable(Context context, String url) {
        return checkTurboAvailable(context, url);
    }
    static void applyFontScaleSettings() {
        applyFontScale();
    }
    public static void setWebViewSettings(CommonWebView commonWebView) {
        applyWebViewSettings(commonWebView);
    }

    /**
     * Turbo is available only when all of these hold: a context exists, the URL is non-empty, the
     * local switch and the remote switch are both on, and the URL has a template config. A
     * template that disallows mobile data is also rejected while the device is on a mobile
     * connection. For example, with allowMobileNet false on cellular the result is false, and on
     * Wi-Fi it is true.
     */
    private static boolean checkTurboAvailable(Context context, String url) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, url}, null, changeQuickRedirect, true, 13623, new Class[]{Context.class, String.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        if (context == null) {
            return false;
        }
        //URL为空
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        // Two switches are checked: the local one from TurboConfigUtils and the remote one from
        // RemoteConfigManager.
        if (!TurboConfigUtils.isTurboEnabled()) {
            return false;
        }
        if (!isTurboEnabled()) {
            return false;
        }
        TurboTemplateConfig templateConfig = TurboConfigUtils.getTemplate(url);
        if (templateConfig == null) {
            return false;
        }
        boolean result = true;
        // Only the network check can turn a matched template into false. Any earlier failure has
        // already returned.
        if (!templateConfig.isAllowMobileNet() && NetworkUtils2.isMobileConnected(context)) {
            result = false;
        }
        return result;
    }

    // stop renreNia
    public static void stopRenreNia() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 13601, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // compareAndSet makes stop idempotent and race-free. RenreNia.end() runs only when a
        // started engine goes back to stopped, so a second call does nothing.
        if (renreNiaStarted.compareAndSet(true, false)) {
            // Logged only on the call that actually stops the engine.
            LogUtils2.info("TurboManager", "renreNia end");
            RenreNia.end();
        }
    }

    // 获取模板
    public static WebTemplate getWebTemplate(String key) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{key}, null, changeQuickRedirect, true, 13617, new Class[]{String.class}, WebTemplate.class);
        if (proxyResult.isSupported) {
            return (WebTemplate) proxyResult.result;
        }
        // peekTemplate only reads what WebTemplateManager already holds for the key.
        return WebTemplateManager.getInstance().peekTemplate(key);
    }

    /**
     * 取一个 WebView
     *
     * @param context 上下文
     * @param key     标识
     * @return WebView
     */
    public static <T extends CommonWebView> WebViewBridge<T> createTurboView(Context context, String key) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, key}, null, changeQuickRedirect, true, 13610, new Class[]{Context.class, String.class}, WebViewBridge.class);
        if (proxyResult.isSupported) {
            return (WebViewBridge) proxyResult.result;
        }
        // The engine builds or hands out the WebView for the key. Containers come from the
        // ContainerProvider set in initTurbo.
        return RenreNia.createTemplate(context, key);
    }

    /**
     * 获取模板
     *
     * @param url url
     * @return content
     */
    public static String getTemplateContent(String url) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{url}, null, changeQuickRedirect, true, 13616, new Class[]{String.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // The lookup is done by RenreNia from the URL.
        return RenreNia.getTemplate(url);
    }

    /**
     * Turbo 拦截请求
     */
    public static WebResourceResponse interceptRequest(WebView view, WebResourceRequest request, String key, boolean shouldRecord) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{view, request, key, shouldRecord ? (byte) 1 : (byte) 0}, null, changeQuickRedirect, true, 13605, new Class[]{WebView.class, WebResourceRequest.class, String.class, Boolean.TYPE}, WebResourceResponse.class);
        if (proxyResult.isSupported) {
            return (WebResourceResponse) proxyResult.result;
        }
        // Returns null for a missing request or URL, an empty key, or a key that is not marked for
        // Turbo, so the WebView loads the resource normally.
        if (request == null || request.getUrl() == null || TextUtils.isEmpty(key) || !TurboConfigUtils.isUrlUseTurbo(key)) {
            return null;
        }
        String url = request.getUrl().toString();
        // elapsedRealtime is monotonic, so the measured lookup time does not change when the wall
        // clock is adjusted.
        long startTime = SystemClock.elapsedRealtime();
        WebResourceResponse response = (WebResourceResponse) RenreNia.interceptRequest(view, request);
        long useTime = SystemClock.elapsedRealtime() - startTime;
        if (shouldRecord) {
            // The record stores whether the engine returned a response (hit or miss) and how many
            // milliseconds the lookup took. Records are only queued when the caller asks for it.
            TurboLoadRecord record = new TurboLoadRecord(url, key, response != null, useTime);
            TurboReportQueue.enqueueRecord(record);
        }
        if (response != null) {
            // The query string is stripped before logging, so parameters are not written to the
            // log.
            LogUtils2.info("TurboManager", "webResource hit turbo, url is " + UrlUtils.stripQuery(url));
        }
        return response;
    }

    public static void initTurbo(Application application) {
        if (PatchProxy.proxy(new Object[]{application}, null, changeQuickRedirect, true, 13599, new Class[]{Application.class}, Void.TYPE).isSupported) {
            return;
        }
        // Background start is turned on in sandbox mode or in any non-production environment.
        RenreNiaConfiguration.RenreNiaBuilder builder = new RenreNiaConfiguration.RenreNiaBuilder(application)
                .setBackgroundStart(AppConfig.isSandboxMode() || !EnvConfigManager.getInstance().isProductionEnv())
                .setUrlRewriter(new RenreNiaConfiguration.UrlRewriter() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public String rewriteUrl(String url, String target, String paramKey) {
                        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{url, target, paramKey}, this, changeQuickRedirect, false, 13636, new Class[]{String.class, String.class, String.class}, String.class);
                        if (proxyResult.isSupported) {
                            return (String) proxyResult.result;
                        }

                        if ("jvq_param".equals(target)) {
                            return TurboParamsUtils.encryptParams(url, paramKey);
                        }
                        return TurboParamsUtils.fillPlaceholders(url, paramKey);
                    }
                }).setContainerProvider(new ContainerProvider() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public ViewGroup createContainer(Context context) {
                        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 13635, new Class[]{Context.class}, ViewGroup.class);
                        if (proxyResult.isSupported) {
                            return (ViewGroup) proxyResult.result;
                        }
                        HtmlWebView webView = new HtmlWebView(context);
                        injectJsBridge(webView);
                        setWebViewSettings(webView);
                        return webView;
                    }
                }).setVersionSupplier(new RenreNiaConfiguration.VersionSupplier() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public String getVersion() {
                        return "";
                    }
                }).setTagSupplier(new RenreNiaConfiguration.TagSupplier() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public String getTag() {
                        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13634, new Class[0], String.class);
                        if (proxyResult.isSupported) {
                            return (String) proxyResult.result;
                        }

                        // The template tag is the app's country code.
                        return AppUtils.getInstance().getCountryCode();
                    }
                }).setUserAgentProvider(new RenreNiaConfiguration.UserAgentProvider() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public String getUserAgent(boolean isBusyPage) {
                        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{isBusyPage ? (byte) 1 : (byte) 0}, this, changeQuickRedirect, false, 13633, new Class[]{Boolean.TYPE}, String.class);
                        if (proxyResult.isSupported) {
                            return (String) proxyResult.result;
                        }

                        // The system default user agent is followed by a space and the app's own
                        // suffix. isBusyPage does not change the result.
                        return WebSettings.getDefaultUserAgent(BaseLib.getContext()) + " " + AppUserAgent.userAgent;
                    }
                }).setHeaderProvider(new RenreNiaConfiguration.HeaderProvider() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public HashMap<String, String> getHeaders(boolean isBusyPage) {
                        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{isBusyPage ? (byte) 1 : (byte) 0}, this, changeQuickRedirect, false, 13632, new Class[]{Boolean.TYPE}, HashMap.class);
                        if (proxyResult.isSupported) {
                            return (HashMap) proxyResult.result;
                        }

                        // Font scale is applied before the headers are built, so it is already in
                        // place when the engine requests headers.
                        applyFontScaleSettings();
                        LinkedHashMap<String, String> headers = new LinkedHashMap<>();
                        // The latest activity given to orderPrepareTemplate is used if it is still
                        // alive. Otherwise the application context is used.
                        Context context = currentActivity != null ? (Context) currentActivity.get() : null;
                        if (context == null) {
                            context = BaseLib.getContext();
                        }

                        // Cookie parameters for the system account are written into the header
                        // map, keyed by this app's package name.
                        SystemAccountCookieHelpers.fillCookieParams(context, BaseLib.getContext().getPackageName(), headers);
                        return headers;
                    }
                }).setResourceMapProvider(new RenreNiaConfiguration.ResourceMapProvider() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public HashMap<String, ResultCallback> getResourceMap() {
                        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13631, new Class[0], HashMap.class);
                        if (proxyResult.isSupported) {
                            return (HashMap) proxyResult.result;
                        }

                        // A fresh map is built on every call. One WalletH5Bridge object serves
                        // three bridge names, and "pointjsbridge" gets its own proxy.
                        HashMap<String, ResultCallback> map = new HashMap<>();
                        WalletH5Bridge walletH5Bridge = new WalletH5Bridge();
                        map.put("vivopay", walletH5Bridge);
                        map.put("vivoaccount", walletH5Bridge);
                        map.put("AppWebClient", walletH5Bridge);
                        map.put("pointjsbridge", new TurboNsrInterfaceProxy());
                        return map;
                    }
                }).setResourceInterceptor(new RenreNiaConfiguration.ResourceInterceptor() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public boolean shouldPreload(String url) {
                        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{url}, this, changeQuickRedirect, false, 13625, new Class[]{String.class}, Boolean.TYPE);
                        if (proxyResult.isSupported) {
                            return (Boolean) proxyResult.result;
                        }

                        // Preloading uses the same rules as isTurboAvailable, checked against the
                        // application context.
                        return isTurboAvailable(application, url);
                    }

                    @Override
                    public void onTemplateLoad(String url) {
                        if (PatchProxy.proxy(new Object[]{url}, this, changeQuickRedirect, false, 13626, new Class[]{String.class}, Void.TYPE).isSupported) {
                            return;
                        }

                        // Reports the template-load event with code "301". Only the URL field is
                        // filled.
                        TechSpecReporter.reportTemplateLoad("301", "", "", url, "", "", "");
                    }

                    @Override
                    public void reportTemplateLoad(String url, String key, long time) {
                        if (PatchProxy.proxy(new Object[]{url, key, time}, this, changeQuickRedirect, false, 13627, new Class[]{String.class, String.class, Long.TYPE}, Void.TYPE).isSupported) {
                            return;
                        }

                        // The event is reported with code "302" and the elapsed time as a string.
                        // The URL is then taken off the keys the current group is waiting for.
                        TechSpecReporter.reportTemplateLoad("302", "", "", key, "", "", String.valueOf(time));
                        if (CollectionUtils2.isNotEmpty(orderPrepareKeys)) {
                            orderPrepareKeys.remove(url);
                            // Once the last awaited entry is gone, the fallback timer is cancelled
                            // and the next group starts right away with the stored activity.
                            if (CollectionUtils2.isEmpty(orderPrepareKeys)) {
                                LogUtils2.debug("TurboManager", "remove orderPrepareTemplateRunnable");
                                ThreadUtils.removeFromMainThread(orderPrepareRunnable);
                                orderPrepareTemplate(currentActivity);
                            }
                        }
                    }

                    @Override
                    public Map<String, String> getHeaders() {
                        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13628, new Class[0], Map.class);
                        if (proxyResult.isSupported) {
                            return (Map) proxyResult.result;
                        }

                        RequestTagConfigData requestTagConfigData = RequestTagConfigManager.getInstance().getTagConfig();
                        // Returns null when request tagging is off or has no config, so no extra
                        // headers are added.
                        if (!RequestTagConfigManager.getInstance().isTagEnabled() || requestTagConfigData == null) {
                            return null;
                        }
                        LogUtils2.debug("TurboManager",  "templateCallback loadUrl additionalHttpHeaders");
                        Map<String, String> additionalHttpHeaders = new HashMap<>();
                        additionalHttpHeaders.put(requestTagConfigData.getTagKey(), requestTagConfigData.getTagValue());
                        return additionalHttpHeaders;
                    }

                    @Override
                    public WebResourceResponse shouldIntercept(WebView view, WebResourceRequest request) {
                        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{view, request}, this, changeQuickRedirect, false, 13629, new Class[]{WebView.class, WebResourceRequest.class}, WebResourceResponse.class);
                        if (proxyResult.isSupported) {
                            return (WebResourceResponse) proxyResult.result;
                        }

                        // When tagging is on, the tag header is written into the request's own
                        // header map. Null is always returned, so the engine never receives a
                        // response from this method.
                        if (RequestTagConfigManager.getInstance().isTagEnabled()) {
                            RequestTagConfigData requestTagConfigData = RequestTagConfigManager.getInstance().getTagConfig();
                            if (requestTagConfigData != null) {
                                Map<String, String> headers = request.getRequestHeaders();
                                headers.put(requestTagConfigData.getTagKey(), requestTagConfigData.getTagValue());
                            }
                        }
                        return null;
                    }
                });
        // Stores every callback in the global configuration. recreateAllTemplates checks
        // isInitialized on this same configuration.
        RenreNiaConfiguration.getInstance().applyBuilder(builder);
    }

    public static boolean isTurboEnabled() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 13608, new Class[0], Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        // Reads the remote switch from RemoteConfigManager. checkTurboAvailable also requires the
        // local switch.
        return RemoteConfigManager.getInstance().enabled;
    }

    private static void addJsInterfaces(CommonWebView commonWebView) {
        if (PatchProxy.proxy(new Object[]{commonWebView}, null, changeQuickRedirect, true, 13621, new Class[]{CommonWebView.class}, Void.TYPE).isSupported) {
            return;
        }
        // Each interface is created with the WebView as its argument, and nothing is kept here.
        // Templates from the ContainerProvider receive this set of interfaces.
        new JsDialogInterface(commonWebView);
        new CommonJsInterface(commonWebView);
        new ComponentJsInterface(commonWebView);
        new LoanJsInterface(commonWebView);
        new UserJsInterface(commonWebView);
        new ToolsJsInterface(commonWebView);
        new CpJsInterface(commonWebView);
        new PayJsInterface(commonWebView);
        new ShareJsInterface(commonWebView);
        new ObjectJsInterface(commonWebView);
        new CalendarJsInterface(commonWebView);
        new ShortcutJsInterface(commonWebView);
        new SecurityJsInterface(commonWebView);
        new H5DownloadJsInterface(commonWebView);
        new AutoBillGuideJsInterface(commonWebView);
    }

    // webTurbo是否可用
    public static boolean isRenreNiaReady() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 13607, new Class[0], Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        // This reports RenreNia's own enabled state, which is separate from the renreNiaStarted
        // flag in this class.
        return RenreNia.isEnabled();
    }

    public static void recreateAllTemplates() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 13619, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // While the app is not visible, the rebuild is not done. pendingRecreate is set to mark
        // that one was asked for.
        if (!AppUtils.getInstance().isAppForegroundVisible()) {
            LogUtils2.debug("TurboManager", "reCreateAllTemplate reject by app is background");
            pendingRecreate.compareAndSet(false, true);
            return;
        }
        // Templates are only rebuilt once RenreNiaConfiguration has been initialised by initTurbo.
        if (RenreNiaConfiguration.getInstance().isInitialized()) {
            LogUtils2.debug("TurboManager", "reCreateAllTemplate by app is foreground");
            WebTemplateManager.getInstance().recreateAllTemplates();
        }
    }

    /**
     * Works through the groups from TurboConfigUtils.getGroupedTemplates. Each pass removes the
     * first group from the list returned for that pass and prepares every template in it that is
     * allowed on the current network and supported by the SDK level. The loop ends when the list
     * is empty or when a group yields at least one key. A group that yields no keys does not stop
     * the loop.
     */
    public static void orderPrepareTemplate(WeakReference<Activity> activityWeakReference) {
        if (PatchProxy.proxy(new Object[]{activityWeakReference}, null, changeQuickRedirect, true, 13614, new Class[]{WeakReference.class}, Void.TYPE).isSupported) {
            return;
        }
        if (activityWeakReference == null) {
            return;
        }
        // The reference is stored before the validity check, so later callbacks use the latest
        // activity even if it is already finishing.
        currentActivity = activityWeakReference;
        Activity targetActivity = activityWeakReference.get();
        if (targetActivity == null || targetActivity.isDestroyed() || targetActivity.isFinishing()) {
            LogUtils2.debug("TurboManager", "orderPrepareTemplate currentActivity is not valid");
            return;
        }
        boolean isConnectedMobile = NetworkUtils2.isMobileConnected(targetActivity);
        LogUtils2.debug("TurboManager", "orderPrepareTemplate isConnectedMobile is " + isConnectedMobile);
        while (true) {
            List<ArrayList<TurboTemplateConfig>> configList = TurboConfigUtils.getGroupedTemplates();
            if (CollectionUtils2.isEmpty(configList)) {
                LogUtils2.debug("TurboManager", "templateConfigList is empty");
                return;
            }
            List<TurboTemplateConfig> templateConfigList = configList.remove(0);
            orderPrepareKeys.clear();
            // Every template's delay is measured from lastPrepareTime, not from this call.
            long timeInterval = System.currentTimeMillis() - lastPrepareTime;
            long maxDelay = 0L;
            for (TurboTemplateConfig config : templateConfigList) {
                if (config != null) {
                    if (!isConnectedMobile || config.isAllowMobileNet()) {
                        if (Build.VERSION.SDK_INT >= config.getSupportMinAV()) {
                            // Example: a config delay of 3000 ms with 1000 ms passed gives 2000,
                            // so the prepare is posted 2000 ms later. A delay of 500 ms gives
                            // -500, so the template is prepared right away.
                            long delay = config.getDelay() - timeInterval;
                            // maxDelay starts at 0, so it never goes negative. It is the latest
                            // point at which a prepare in this group is scheduled.
                            maxDelay = Math.max(maxDelay, delay);
                            if (delay <= 0) {
                                prepareTemplate(targetActivity, config.getTemplateKey());
                            } else {
                                Runnable runnable = new Runnable() {
                                    public static ChangeQuickRedirect changeQuickRedirect;

                                    @Override
                                    public void run() {
                                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13637, new Class[0], Void.TYPE).isSupported) {
                                            return;
                                        }

                                        prepareTemplate(targetActivity, config.getTemplateKey());
                                        pendingRunnables.remove(this);
                                    }
                                };
                                pendingRunnables.add(runnable);
                                ThreadUtils.postDelayed(runnable, delay);
                            }
                            // The key is recorded whether the template was prepared now or later,
                            // so reportTemplateLoad waits for every qualifying template.
                            orderPrepareKeys.add(config.getTemplateKey());
                        }
                    }
                }
            }

            if (!orderPrepareKeys.isEmpty()) {
                // The fallback fires 10 s after the last scheduled prepare. In the 2000 ms example
                // that is 12000 ms later, and it then moves to the next group even if some load
                // reports never arrived.
                ThreadUtils.postDelayed(orderPrepareRunnable, maxDelay + 10 * 1000);
                LogUtils2.debug("TurboManager", "add orderPrepareTemplateRunnable");
                return;
            }
        }
    }

    public static void onConfigurationChanged(Configuration configuration) {
        if (PatchProxy.proxy(new Object[]{configuration}, null, changeQuickRedirect, true, 13609, new Class[]{Configuration.class}, Void.TYPE).isSupported) {
            return;
        }
        // Orientation 2 is Configuration.ORIENTATION_LANDSCAPE. On a phone in landscape the
        // templates are kept, and every other change rebuilds them.
        if (!DeviceTypeHelper.isPhoneDevice() || configuration.orientation != 2) {
            recreateAllTemplates();
        }
    }

    public static void prepareLoad(String url, boolean isDPEnable) {
        if (PatchProxy.proxy(new Object[]{url, isDPEnable ? (byte) 1 : (byte) 0}, null, changeQuickRedirect, true, 13604, new Class[]{String.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The same Turbo gate as createWebPage is used. Empty or non-Turbo URLs are only logged.
        if (TextUtils.isEmpty(url) || !TurboConfigUtils.isUrlUseTurbo(url)) {
            LogUtils2.info("TurboManager", "prepareLoad interrupt, url is " + UrlUtils.stripQuery(url));
            return;
        }
        boolean isWhiteUrl = TurboConfigUtils.isApiWhiteUrl(url);
        LogUtils2.info("TurboManager", String.format("prepareLoad url is %s, fromDp is %s, syncLoadApi is %s", UrlUtils.stripQuery(url), isDPEnable, isWhiteUrl));
        // A deeplink launch commits through commitDeeplink and any other launch through
        // commitSilent. In both cases the API whitelist result decides whether the API loads in
        // sync.
        if (isDPEnable) {
            RenreNia.createLoader(url).commitDeeplink(isWhiteUrl);
        } else {
            RenreNia.createLoader(url).commitSilent(isWhiteUrl);
        }
    }

    public static void prepareTemplate(Activity activity, String key) {
        if (PatchProxy.proxy(new Object[]{activity, key}, null, changeQuickRedirect, true, 13613, new Class[]{Activity.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null activity or an empty key is ignored rather than passed on to RenreNia.prepare.
        if (activity == null || TextUtils.isEmpty(key)) {
            return;
        }
        RenreNia.prepare(activity, key);
        LogUtils2.debug("TurboManager", "nsr templatePrepare key: " + key);
    }

    /**
     * Force-dark is set from the system dark-mode state read when this runs, so a template built
     * in light mode keeps light mode until it is rebuilt.
     */
    private static void applyWebViewSettings(CommonWebView commonWebView) {
        if (PatchProxy.proxy(new Object[]{commonWebView}, null, changeQuickRedirect, true, 13622, new Class[]{CommonWebView.class}, Void.TYPE).isSupported) {
            return;
        }
        boolean isSystemDarkMode = DarkModeUtils.isSystemDarkMode(BaseLib.getContext());
        AdaptUtils.applyForceDark(commonWebView.getSettings(), isSystemDarkMode);
    }

    private static void applyFontScale() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 13624, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // With a system WebView version code of at least 83, the device scale follows the user's
        // font scale but is capped at 1.25. A font scale of 1.5, for example, gives 1.25. Older
        // versions use 1.0 for both values.
        if (com.vivo.ic.webview.util.AppUtils.getSystemWebViewVersionCode(BaseLib.getContext()) >= 83) {
            AdaptUtils.setDeviceScale(Math.min(AdaptUtils.readFontScale(BaseLib.getContext()), 1.25F));
            AdaptUtils.setScale(1.25F);
        } else {
            AdaptUtils.setDeviceScale(1.0F);
            AdaptUtils.setScale(1.0F);
        }
    }

    // 启动webTurbo
    public static void startRenreNia() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 13600, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // When the local switch is off, this returns without starting the engine.
        if (!TurboConfigUtils.isTurboEnabled()) {
            return;
        }
        // Pairs with stopRenreNia. Only the call that flips the flag from false to true starts the
        // engine, so repeated starts are harmless. When the local switch is off, the flag is left
        // untouched.
        if (renreNiaStarted.compareAndSet(false, true)) {
            LogUtils2.info("TurboManager", "renreNia start");
            // The global config's update calls this on a worker thread, and the engine starts on the main thread.
            ThreadUtils.runOnMainThread(RenreNia::startDefault);
        }
    }

    public static void destroyWebPage() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 13603, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        LogUtils2.info("TurboManager", "webPage destroy");
        // Tells the engine that the current page is gone. This mirrors createWebPage.
        RenreNia.onPageDestroy();
    }

    public static void createWebPage(String url) {
        if (PatchProxy.proxy(new Object[] { url }, null, changeQuickRedirect, true, 13602, new Class[] { String.class }, Void.TYPE).isSupported) {
            return;
        }
        // This uses the same gate as prepareLoad, so only Turbo URLs are reported to RenreNia as
        // page creations.
        if (TextUtils.isEmpty(url) || !TurboConfigUtils.isUrlUseTurbo(url)) {
            LogUtils2.info("TurboManager", "webPage create interrupt, url is " + UrlUtils.stripQuery(url));
            return;
        }
        boolean isWhiteUrl = TurboConfigUtils.isApiWhiteUrl(url);
        LogUtils2.info("TurboManager", String.format("webPage create url is %s, syncLoadApi is %s", UrlUtils.stripQuery(url), isWhiteUrl));
        RenreNia.onPageCreate(url, isWhiteUrl);
    }
}
