/*
 * Decides whether the Vmix page engine may be used, initializes it, and manages its pages.
 * isVmixEnabled checks global stored flags: the switch, an app version block list and Android
 * level limits. isPageSupported checks per-page query parameters that getPageParam reads from the
 * page url or the H5 url. Both combine short-circuited boolean checks. init builds engine options
 * from the app's adapters and registers a callback that resets the engine and runs init again.
 * Preloading, cache clearing by url flag, remote debug setup and teardown all go through the
 * static VmixEngineFacade, and each public method first asks the patch proxy, whose result
 * replaces the normal body when supported.
 */
package app.calbeno.weex;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.robust.PatchProxyResult;
import com.vivo.vmix.bean.VmixPageInfo;
import com.vivo.vmix.manager.VmixEngineFacade;
import com.vivo.vmix.manager.VmixInitListenerAdapter;
import com.vivo.vmix.manager.VmixOptions;
import com.vivo.vmix.serve.VmixException;
import com.vivo.wallet.base.utils.AppVariant;
import com.vivo.wallet.base.utils.LogUtils2;
import com.vivo.wallet.base.utils.WalletStore;
import com.vivo.wallet.resources.utils.AppUtils;
import com.vivo.wallet.service.h5.weex.WalletJsbModule;

import app.util3.PageInfoParser;

import webview2.WebviewSecurityConfig;

import org.apache.weex.WXEnvironment;
import org.apache.weex.WXSDKEngine;

import thread2.ThreadUtils;

public class VmixManager {
    private static final String TAG = "VmixManager";
    /**
     * Patch hook shared by the class's static methods: when PatchProxy reports isSupported for a
     * method's id, that method returns the patched result or skips its body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Per-page app version gate. A null page returns false. Otherwise the page is refused only
     * when its weex_block_app_vs parameter contains the installed version name as a substring; for
     * example, "3.1.0,3.2.0" with version "3.2.0" returns false. An empty list or an empty version
     * name allows the page.
     */
    private static boolean isAppVersionAllowed(VmixPageInfo pageInfo) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{pageInfo}, null, changeQuickRedirect, true, 13945, new Class[]{VmixPageInfo.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        } else if (pageInfo == null) {
            return false;
        } else {
            String blockVs = getPageParam(pageInfo, "weex_block_app_vs");
            String appVersion = AppUtils.getInstance().getAppVersionName();
            if (TextUtils.isEmpty(blockVs) || TextUtils.isEmpty(appVersion) || !blockVs.contains(appVersion)) {
                return true;
            }
            return false;
        }
    }

    /**
     * Removes every cached page when either url carries clear_weex_cache_all=1. Both urls must be
     * non-empty before the flag is looked for, so a page that has only one of them never clears
     * the cache.
     */
    public static void clearAllWeexCache(Context context, VmixPageInfo pageInfo) {
        if (!PatchProxy.proxy(new Object[]{context, pageInfo}, null, changeQuickRedirect, true, 13939, new Class[]{Context.class, VmixPageInfo.class}, Void.TYPE).isSupported && !TextUtils.isEmpty(pageInfo.getH5Url()) && !TextUtils.isEmpty(pageInfo.getUrl()) && (pageInfo.getH5Url().contains("clear_weex_cache_all=1") || pageInfo.getUrl().contains("clear_weex_cache_all=1"))) {
            VmixEngineFacade.clearPages(context);
        }
    }

    /**
     * Same flag test as clearAllWeexCache but with clear_weex_cache=1, and only this page is
     * removed. A url carrying only clear_weex_cache_all=1 does not match here, because the text
     * after clear_weex_cache differs.
     */
    public static void clearWeexCache(Context context, VmixPageInfo pageInfo) {
        if (!PatchProxy.proxy(new Object[]{context, pageInfo}, null, changeQuickRedirect, true, 13938, new Class[]{Context.class, VmixPageInfo.class}, Void.TYPE).isSupported && !TextUtils.isEmpty(pageInfo.getH5Url()) && !TextUtils.isEmpty(pageInfo.getUrl()) && (pageInfo.getH5Url().contains("clear_weex_cache=1") || pageInfo.getUrl().contains("clear_weex_cache=1"))) {
            VmixEngineFacade.removePage(context, pageInfo);
        }
    }

    /**
     * Global Android level gate read from stored config. The SDK level must reach weex_config_lav
     * (21 when unset) and must not appear in weex_config_usav. For example, SDK 30 with usav
     * "29,30" passes the first test and fails the second.
     */
    private static boolean isAndroidVersionSupported() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 13943, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        int minVersion = WalletStore.getInt("weex_config_lav", 21, true);
        int currentVersion = Build.VERSION.SDK_INT;
        if (currentVersion < minVersion) {
            LogUtils2.d(TAG, "weex lowAndroidVersion is not support");
            return false;
        } else if (!WalletStore.getString("weex_config_usav", "", true).contains(String.valueOf(currentVersion))) {
            return true;
        } else {
            LogUtils2.d(TAG, "weex androidVersion is black");
            return false;
        }
    }

    /**
     * Real-time mode is on unless the stored weex_config_un_real_time flag is true; with nothing
     * stored, the default false makes this return true.
     */
    public static boolean isRealTimeEnabled() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 13935, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        boolean isCheck = WalletStore.getBoolean("weex_config_un_real_time", false, true);
        LogUtils2.d(TAG, "weex unRealTime is " + isCheck);
        return !isCheck;
    }

    /**
     * A match in weex_config_usvs blocks: if the app version name is found inside that stored
     * text, this returns false. An empty version name, or a list that does not contain it, returns
     * true, so an empty stored list allows every version.
     */
    private static boolean isAppVersionNotBlacklisted() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 13942, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        String permitVs = WalletStore.getString("weex_config_usvs", "", true);
        String appVersion = AppUtils.getInstance().getAppVersionName();
        if (TextUtils.isEmpty(appVersion) || !permitVs.contains(appVersion)) {
            return true;
        }
        LogUtils2.d(TAG, "weex appVersion is black");
        return false;
    }

    /**
     * Master switch from stored config; it defaults to false, so the engine stays disabled until
     * weex_config_switch is stored as true.
     */
    private static boolean isSwitchOn() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 13944, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        boolean isCheck = WalletStore.getBoolean("weex_config_switch", false, true);
        LogUtils2.d(TAG, "weex switch is " + isCheck);
        return isCheck;
    }

    /**
     * Per-page Android gate. A null page returns false. Otherwise the page is refused only when
     * weex_block_android_vs contains the SDK level as text, for example "28,29" on SDK 29. A
     * missing parameter allows the page.
     */
    private static boolean isAndroidVersionAllowed(VmixPageInfo pageInfo) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{pageInfo}, null, changeQuickRedirect, true, 13946, new Class[]{VmixPageInfo.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        } else if (pageInfo == null) {
            return false;
        } else {
            String blockVersions = getPageParam(pageInfo, "weex_block_android_vs");
            String currentVersion = String.valueOf(Build.VERSION.SDK_INT);
            if (TextUtils.isEmpty(blockVersions) || !blockVersions.contains(currentVersion)) {
                return true;
            }
            return false;
        }
    }

    /**
     * Only the page url counts here; a page with just an H5 url is rejected.
     */
    private static boolean hasUrl(VmixPageInfo pageInfo) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{pageInfo}, null, changeQuickRedirect, true, 13941, new Class[]{VmixPageInfo.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        return pageInfo != null && !TextUtils.isEmpty(pageInfo.getUrl());
    }

    /**
     * The package variant is checked first, then the switch, the app version and the Android
     * level, in that order. && stops at the first false, so later checks and their log lines are
     * skipped once one fails.
     */
    public static boolean isVmixEnabled() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 13934, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        if (AppVariant.isFengRongPackage()) {
            return false;
        }
        return isSwitchOn() && isAppVersionNotBlacklisted() && isAndroidVersionSupported();
    }

    /**
     * hasUrl runs first, and both version checks also return false for a null page, so a null
     * input always yields false here unless patched.
     */
    public static boolean isPageSupported(VmixPageInfo pageInfo) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{pageInfo}, null, changeQuickRedirect, true, 13933, new Class[]{VmixPageInfo.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        return hasUrl(pageInfo) && isAppVersionAllowed(pageInfo) && isAndroidVersionAllowed(pageInfo);
    }

    /** Reads a query parameter from the page url, falling back to the H5 url. */
    private static String getPageParam(VmixPageInfo pageInfo, String key) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{pageInfo, key}, null, changeQuickRedirect, true, 13947, new Class[]{VmixPageInfo.class, String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        } else if (pageInfo == null || TextUtils.isEmpty(key)) {
            return null;
        } else {
            String value = WebviewSecurityConfig.getUrlParam(pageInfo.getUrl(), key);
            // The fallback happens both when the page url lacks the parameter and when it holds an
            // empty value.
            if (TextUtils.isEmpty(value)) {
                return WebviewSecurityConfig.getUrlParam(pageInfo.getH5Url(), key);
            }
            return value;
        }
    }

    /**
     * Supplies the base config argument passed to VmixEngineFacade.init; it returns null.
     */
    private static VmixEngineFacade.EngineBaseConfig getEmptyConfig() {
        return null;
    }

    /**
     * Does nothing for a null context. Each call initializes the engine and registers a new reset
     * callback, so a repeated call, including the one made from that callback, repeats both steps.
     */
    public static void init(final Context context2) {
        if (!PatchProxy.proxy(new Object[]{context2}, null, changeQuickRedirect, true, 13931, new Class[]{Context.class}, Void.TYPE).isSupported && context2 != null) {
            long start = System.currentTimeMillis();
            // The engine receives the application context, so it does not hold on to the caller's
            // activity or other short-lived context.
            Context context = context2.getApplicationContext();
            // The options wire in the app's drawable, HTTP, storage, image, tracking and params
            // adapters plus WalletJsbModule, with caching and setEnableConfig both turned off. The
            // success and failure callbacks are empty, so an init failure is not acted on here.
            VmixEngineFacade.init(context, new VmixOptions.VmixOptionsBuilder().setDrawableLoader(new WeexDrawableLoader()).setHttpAdapter(new OkHttp3Adapter()).setStorageAdapter(new WeexStorageAdapter()).setImgLoaderAdapter(new ImageAdapter()).setUserTrackAdapter(new VmixUserTrackAdapter()).setLoader(new ParamsAdapter()).setJsbModule(WalletJsbModule.class).setCacheEnabled(false).setEnableConfig(false).build(), getEmptyConfig(), new VmixInitListenerAdapter() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onSuccess() {
                }

                @Override
                public void onFailure(VmixException exception) {
                }
            });
            // The measured time covers only the time spent inside the VmixEngineFacade.init call.
            LogUtils2.i(VmixManager.TAG, "init exec cost:" + (System.currentTimeMillis() - start));
            // Re-initialize after the engine has been reset
            VmixEngineFacade.setEngine(new VmixEngineFacade.EngineInitCallback() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onReady() {
                    if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13949, new Class[0], Void.TYPE).isSupported) {
                        LogUtils2.i(VmixManager.TAG, "call onReset");
                        // Only an engine that reports itself initialized is reset. init then runs
                        // again with the original context, which registers another callback of
                        // this kind.
                        if (VmixEngineFacade.isInitialized()) {
                            LogUtils2.i(VmixManager.TAG, "exec resetEvn");
                            VmixEngineFacade.reset();
                            VmixManager.init(context2);
                        }
                    }
                }
            });
        }
    }

    /**
     * Opens each url in turn through preloadPage; a url that fails its checks there is skipped
     * without stopping the loop.
     */
    private static void preloadPages(String[] pageUrlList, Context context) {
        if (!PatchProxy.proxy(new Object[]{pageUrlList, context}, null, changeQuickRedirect, true, 13948, new Class[]{String[].class, Context.class}, Void.TYPE).isSupported) {
            int index = 0;
            for (String pageUrl : pageUrlList) {
                preloadPage(context, pageUrl);
                int i = index + 1;
                // Pause briefly every fifth page
                if (index % 5 == 0) {
                    try {
                        Thread.sleep(20);
                    } catch (InterruptedException e) {
                        // An interrupted sleep is logged, and the loop continues with the next
                        // url.
                        LogUtils2.w(TAG, e.getMessage());
                    }
                }
                index = i;
            }
        }
    }

    /**
     * Parses the url into page info and opens it in the engine, which is how a page gets
     * preloaded. Nothing happens for a null context, an empty url, a url that does not parse, or a
     * result without a page url.
     */
    public static void preloadPage(Context context, String url) {
        if (!PatchProxy.proxy(new Object[]{context, url}, null, changeQuickRedirect, true, 13936, new Class[]{Context.class, String.class}, Void.TYPE).isSupported && context != null && !TextUtils.isEmpty(url)) {
            VmixPageInfo info = PageInfoParser.parse(url);
            if (info != null && !TextUtils.isEmpty(info.getUrl())) {
                VmixEngineFacade.openPage(context, info);
            }
        }
    }

    /**
     * Returns true only when a debuggable build is given a url carrying a non-empty _wx_devtool
     * query parameter. That value becomes the remote debug proxy, and the SDK is reloaded to pick
     * it up. Non-debuggable builds return false before any parsing.
     */
    public static boolean handleDebugUrl(String url) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{url}, null, changeQuickRedirect, true, 13940, new Class[]{String.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        if (TextUtils.isEmpty(url) || !isAppDebuggable()) {
            return false;
        }
        try {
            String proxy = Uri.parse(url).getQueryParameter("_wx_devtool");
            if (!TextUtils.isEmpty(proxy)) {
                LogUtils2.i(TAG, "openDebug url:" + url);
                WXEnvironment.sRemoteDebugProxyUrl = proxy;
                WXEnvironment.sDebugServerConnectable = true;
                WXSDKEngine.reload();
                return true;
            }
        } catch (Exception e) {
            LogUtils2.w(TAG, e.getMessage());
        }
        return false;
    }

    /**
     * Reads the debuggable flag from the application held by WXEnvironment and returns false while
     * none is set; unlike the other methods, it has no patch hook.
     */
    private static boolean isAppDebuggable() {
        if (WXEnvironment.sApplication == null) {
            return false;
        }
        ApplicationInfo appInfo = WXEnvironment.sApplication.getApplicationInfo();
        return appInfo != null && (appInfo.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    /**
     * Rejects a null context and a null or empty list up front, then hands the loop, with its
     * sleeps, to ThreadUtils.execute instead of running it in the caller.
     */
    public static void preloadPagesAsync(Context context, String[] pageUrlList) {
        if (!PatchProxy.proxy(new Object[]{context, pageUrlList}, null, changeQuickRedirect, true, 13937, new Class[]{Context.class, String[].class}, Void.TYPE).isSupported && context != null && pageUrlList != null && pageUrlList.length != 0) {
            ThreadUtils.execute(() -> preloadPages(pageUrlList, context));
        }
    }

    /**
     * Destroys the engine. Any exception is logged at error level and swallowed, so callers never
     * see a teardown failure.
     */
    public static void releaseResources() {
        if (!PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 13932, new Class[0], Void.TYPE).isSupported) {
            try {
                VmixEngineFacade.destroy();
            } catch (Exception e) {
                LogUtils2.e(TAG, e.getMessage());
            }
        }
    }
}
