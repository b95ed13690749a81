/*
 * Exposes app-store and app-download operations to web and Weex pages as named bridge handlers,
 * registered in one pass by initJSHander through JsBridgeUtil.registerHandler. Each handler
 * receives the page's raw JSON payload string plus a CallbackWrapper, and most hand the parsed
 * fields to the AppDownloadHelper singleton. Replies go back through callbackWithResult with a
 * success flag and an optional string, either at once or later from a StatusListener or
 * AppListListener. Most handlers first require the activity held in baseActivityRef and a
 * non-empty payload. Most also pass a gate that refuses an untrusted page URL in the production
 * environment.
 */
package com.vivo.wallet.service.h5.jsinterface;

import android.content.ComponentName;
import android.content.Intent;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.vivo.ic.webview.CommonWebView;
import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.wallet.base.utils.LogUtils2;
import com.vivo.wallet.base.utils.WalletStore;
import com.vivo.wallet.resources.component.BaseActivity;
import com.vivo.wallet.resources.cpd.AppDownloadHelper;
import com.vivo.wallet.resources.cpd.bean.AppItem;
import com.vivo.wallet.service.h5.activity.BaseWebFragment;
import com.vivo.wallet.service.h5.activity.UiBaseWebActivity;
import com.vivo.wallet.service.h5.weex.WeexJsbRegistry;

import java.util.List;

import config.EnvConfigManager;
import app.threading.AppListListener;
import app.threading.StatusListener;
import app.calbeno.weex.CallbackWrapper;
import webview2.DomainChecker;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds no state of its own beyond the static redirect field; the web view, Weex context and
 * activity reference it reads all come from BaseInterface through the constructors below.
 */
public class H5DownloadJsInterface extends BaseInterface {
    /**
     * Passed to PatchProxy.proxy at the top of every method; each anonymous handler and listener
     * class declares its own copy of this field.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Web-view-only variant, with no activity or Weex registry passed up; if BaseInterface leaves
     * baseActivityRef empty here, most handlers below stop at their activity check.
     */
    public H5DownloadJsInterface(@NonNull CommonWebView commonWebView) {
        super(commonWebView);
    }

    /**
     * Activity-hosted variant; the activity ends up behind baseActivityRef, which the handlers use
     * for startActivity, the URL gate and usage queries.
     */
    public H5DownloadJsInterface(@NonNull BaseActivity baseActivity, @NonNull CommonWebView commonWebView, WeexJsbRegistry weexJsbRegistry) {
        super(baseActivity, commonWebView, weexJsbRegistry);
    }

    /**
     * Fragment-hosted variant, otherwise the same as the activity one; the handlers still reach
     * the host activity only through baseActivityRef.
     */
    public H5DownloadJsInterface(@NonNull BaseWebFragment baseWebFragment, @NonNull CommonWebView commonWebView, WeexJsbRegistry weexJsbRegistry) {
        super(baseWebFragment, commonWebView, weexJsbRegistry);
    }

    /**
     * Registers every handler in a fixed sequence, each name bound to an anonymous HandlerRegistry
     * whose register method runs when the page calls that name. Registration does no work itself;
     * payload parsing, checks and replies all happen per call inside each register body.
     */
    @Override // com.vivo.wallet.service.h5.jsinterface.BaseInterface
    public void initJSHander() {
        // When PatchProxy.proxy reports isSupported, the method returns here and none of the
        // registrations below happen; the same early-return pattern opens every method in this
        // class.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13256, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // launchAppStore ignores its payload entirely and only opens the store's main screen,
        // replying true once startActivity returns without throwing.
        JsBridgeUtil.registerHandler(this.webView, this.weexContext, "launchAppStore", new JsBridgeUtil.HandlerRegistry() { // from class: com.vivo.wallet.service.h5.jsinterface.H5DownloadJsInterface.1
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override // com.vivo.wallet.service.h5.jsinterface.JsBridgeUtil.HandlerRegistry
            public void register(String str, CallbackWrapper callbackWrapper) {
                if (PatchProxy.proxy(new Object[]{str, callbackWrapper}, this, changeQuickRedirect, false, 13257, new Class[]{String.class, CallbackWrapper.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Both a null reference and a cleared one end here, and the page gets a false
                // reply rather than silence, unlike most later handlers.
                if (H5DownloadJsInterface.this.baseActivityRef == null || H5DownloadJsInterface.this.baseActivityRef.get() == null) {
                    LogUtils2.e("H5DownloadJsInterface", "launchAppStorebaseActivity data null");
                    H5DownloadJsInterface.this.callbackWithResult(callbackWrapper, false, null);
                    return;
                }
                try {
                    Intent intent = new Intent();
                    // An explicit component intent targets one fixed activity in one fixed
                    // package; if that component is absent, startActivity throws
                    // ActivityNotFoundException, which the catch below turns into a false reply.
                    intent.setComponent(new ComponentName("com.evmerel.appstore", "com.evmerel.appstore.ui.AppStore"));
                    // startActivity is called on the activity itself, so no FLAG_ACTIVITY_NEW_TASK
                    // is needed here.
                    H5DownloadJsInterface.this.baseActivityRef.get().startActivity(intent);
                    H5DownloadJsInterface.this.callbackWithResult(callbackWrapper, true, null);
                } catch (Exception unused) {
                    H5DownloadJsInterface.this.callbackWithResult(callbackWrapper, false, null);
                    LogUtils2.e("H5DownloadJsInterface", "error isSupportCpd");
                }
            }
        });
        // isSupportCpd answers whether silent download is available, either from the helper's
        // current flag or from a fresh asynchronous query. Every reply it sends carries success
        // true, and isClientSupportCpd is always set to true; only isSupportDownload varies.
        JsBridgeUtil.registerHandler(this.webView, this.weexContext, "isSupportCpd", new JsBridgeUtil.HandlerRegistry() { // from class: com.vivo.wallet.service.h5.jsinterface.H5DownloadJsInterface.2
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override // com.vivo.wallet.service.h5.jsinterface.JsBridgeUtil.HandlerRegistry
            public void register(String str, CallbackWrapper callbackWrapper) {
                if (PatchProxy.proxy(new Object[]{str, callbackWrapper}, this, changeQuickRedirect, false, 13261, new Class[]{String.class, CallbackWrapper.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Defaults to false so that an empty or unparsable payload falls through to the
                // fresh query path instead of the cached one.
                boolean z = false;
                try {
                    // optBoolean returns false when useCache is missing or not a boolean, so only
                    // an explicit true selects the cached path.
                    z = new JSONObject(str).optBoolean("useCache", false);
                } catch (Exception unused) {
                    LogUtils2.e("H5DownloadJsInterface", "get data error");
                }
                LogUtils2.i("H5DownloadJsInterface", "use cache = " + z);
                // Read before the branch so it is logged on every call, even when the asynchronous
                // query ends up being used.
                boolean isSupportSilentDownload = AppDownloadHelper.getInstance().isSupportSilentDownload();
                LogUtils2.i("H5DownloadJsInterface", "isAppStoreSupport = " + isSupportSilentDownload);
                // The fast path needs both flags: for {"useCache":true} with silent download
                // supported, the page gets {"isClientSupportCpd":true,"isSupportDownload":true} at
                // once. With useCache true but the flag false, the code still goes to
                // querySupportDownload, so a cached false is never returned directly.
                if (z && isSupportSilentDownload) {
                    try {
                        JSONObject jSONObject = new JSONObject();
                        // Inside this branch isSupportSilentDownload is always true, so
                        // isSupportDownload is always true on the fast path.
                        jSONObject.put("isClientSupportCpd", true);
                        jSONObject.put("isSupportDownload", isSupportSilentDownload);
                        H5DownloadJsInterface.this.callbackWithResult(callbackWrapper, true, jSONObject.toString());
                        return;
                    } catch (JSONException unused2) {
                        H5DownloadJsInterface.this.callbackWithResult(callbackWrapper, true, null);
                        LogUtils2.e("H5DownloadJsInterface", "error isSupportCpd");
                        return;
                    }
                }
                // Slow path: the reply is sent later from onStatusChanged, whenever
                // querySupportDownload invokes the listener, not before this method returns.
                AppDownloadHelper.getInstance().querySupportDownload(new StatusListener() { // from class: com.vivo.wallet.service.h5.jsinterface.H5DownloadJsInterface.2.1
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override // app.threading.StatusListener
                    public void onStatusChanged(boolean z2, int i) {
                        // The boolean argument is boxed as a Byte of 1 or 0 for the redirect
                        // check, with Boolean.TYPE as its declared parameter type.
                        if (PatchProxy.proxy(new Object[]{new Byte(z2 ? (byte) 1 : (byte) 0), new Integer(i)}, this, changeQuickRedirect, false, 13262, new Class[]{Boolean.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
                            return;
                        }
                        LogUtils2.d("H5DownloadJsInterface", "onResult support :" + z2 + " code = " + i);
                        try {
                            JSONObject jSONObject2 = new JSONObject();
                            jSONObject2.put("isClientSupportCpd", true);
                            // The queried support flag goes straight into isSupportDownload; the
                            // status code i is only written to the debug log and never sent to the
                            // page.
                            jSONObject2.put("isSupportDownload", z2);
                            H5DownloadJsInterface.this.callbackWithResult(callbackWrapper, true, jSONObject2.toString());
                        } catch (JSONException unused3) {
                            H5DownloadJsInterface.this.callbackWithResult(callbackWrapper, true, null);
                            LogUtils2.e("H5DownloadJsInterface", "error isSupportCpd");
                        }
                    }
                });
            }
        });
        // jumpToAppStoreDetail opens the store's detail screen for one app. It never calls the
        // callback on any path, so the page receives no reply whether the jump succeeds, is
        // refused or fails.
        JsBridgeUtil.registerHandler(this.webView, this.weexContext, "jumpToAppStoreDetail", new JsBridgeUtil.HandlerRegistry() { // from class: com.vivo.wallet.service.h5.jsinterface.H5DownloadJsInterface.3
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override // com.vivo.wallet.service.h5.jsinterface.JsBridgeUtil.HandlerRegistry
            public void register(String str, CallbackWrapper callbackWrapper) {
                if (PatchProxy.proxy(new Object[]{str, callbackWrapper}, this, changeQuickRedirect, false, 13263, new Class[]{String.class, CallbackWrapper.class}, Void.TYPE).isSupported) {
                    return;
                }
                // A missing activity, a cleared reference or an empty payload all stop the call
                // after a log line.
                if (H5DownloadJsInterface.this.baseActivityRef == null || H5DownloadJsInterface.this.baseActivityRef.get() == null || TextUtils.isEmpty(str)) {
                    LogUtils2.e("H5DownloadJsInterface", "jumpToAppStoreDetailbaseActivity data null");
                    return;
                }
                // Refusal needs all three conditions at once: the activity is a UiBaseWebActivity,
                // DomainChecker.isTrustedUrl rejects that activity's current URL, and the
                // environment is production. For example, the same rejected URL passes in a
                // non-production environment, and any activity that is not a UiBaseWebActivity
                // skips the URL check entirely.
                if ((H5DownloadJsInterface.this.baseActivityRef.get() instanceof UiBaseWebActivity) && !DomainChecker.isTrustedUrl(((UiBaseWebActivity) H5DownloadJsInterface.this.baseActivityRef.get()).getUrl()) && EnvConfigManager.getInstance().isProductionEnv()) {
                    LogUtils2.e("H5DownloadJsInterface", "ds not allow");
                    return;
                }
                try {
                    // Throws JSONException for text that is not a JSON object, which the catch
                    // below only logs.
                    JSONObject jSONObject = new JSONObject(str);
                    // optString yields an empty string for each missing key and optBoolean yields
                    // false for a missing autoDownload, so the helper always receives seven
                    // non-null values even from a sparse payload like {"packageName":"x"}.
                    AppDownloadHelper.getInstance().jumpToAppStoreDetail(H5DownloadJsInterface.this.baseActivityRef.get(), jSONObject.optString("appId"), jSONObject.optString("packageName"), jSONObject.optString("thirdParam"), jSONObject.optString("thirdStParam"), jSONObject.optString("secondTrace"), jSONObject.optString("adxStParam"), jSONObject.optBoolean("autoDownload"));
                } catch (Exception unused) {
                    LogUtils2.e("H5DownloadJsInterface", "jumpToAppStoreDetail error");
                }
            }
        });
        // downloadApp starts a silent download from the appInfo string and replies once the helper
        // reports success or error. Its URL gate reads the URL from the web view rather than from
        // the activity as the other gated handlers do.
        JsBridgeUtil.registerHandler(this.webView, this.weexContext, "downloadApp", new JsBridgeUtil.HandlerRegistry() { // from class: com.vivo.wallet.service.h5.jsinterface.H5DownloadJsInterface.4
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override // com.vivo.wallet.service.h5.jsinterface.JsBridgeUtil.HandlerRegistry
            public void register(String str, final CallbackWrapper callbackWrapper) {
                if (PatchProxy.proxy(new Object[]{str, callbackWrapper}, this, changeQuickRedirect, false, 13264, new Class[]{String.class, CallbackWrapper.class}, Void.TYPE).isSupported) {
                    return;
                }
                // A missing activity, a cleared reference or an empty payload returns with no
                // reply.
                if (H5DownloadJsInterface.this.baseActivityRef == null || H5DownloadJsInterface.this.baseActivityRef.get() == null || TextUtils.isEmpty(str)) {
                    LogUtils2.e("H5DownloadJsInterface", "downloadAppbaseActivity data null");
                    return;
                }
                // The URL check only runs when the host is a UiBaseWebActivity; any other host
                // goes straight to the download.
                if (H5DownloadJsInterface.this.baseActivityRef.get() instanceof UiBaseWebActivity) {
                    String str2 = "";
                    // With no web view the URL stays the empty string, and that empty URL is what
                    // is passed to DomainChecker.isTrustedUrl below.
                    if (H5DownloadJsInterface.this.webView != null) {
                        str2 = H5DownloadJsInterface.this.webView.getUrl();
                    }
                    LogUtils2.i("H5DownloadJsInterface", "get final url = " + str2);
                    // Refused only when the URL is rejected and the environment is production; the
                    // page then gets false with the text "not allowed".
                    if (!DomainChecker.isTrustedUrl(str2) && EnvConfigManager.getInstance().isProductionEnv()) {
                        LogUtils2.e("H5DownloadJsInterface", "ds not allow");
                        H5DownloadJsInterface.this.callbackWithResult(callbackWrapper, false, "not allowed");
                        return;
                    }
                }
                try {
                    // optString gives an empty string when appInfo is absent, and that empty
                    // string is still handed to downloadAppSilent; only an exception reaches the
                    // catch below.
                    AppDownloadHelper.getInstance().downloadAppSilent(new JSONObject(str).optString("appInfo"), new AppListListener() { // from class: com.vivo.wallet.service.h5.jsinterface.H5DownloadJsInterface.4.1
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override // app.threading.AppListListener
                        public void onError(String str3) {
                            if (PatchProxy.proxy(new Object[]{str3}, this, changeQuickRedirect, false, 13265, new Class[]{String.class}, Void.TYPE).isSupported) {
                                return;
                            }
                            // onError forwards the helper's message unchanged as the failure
                            // payload.
                            LogUtils2.d("H5DownloadJsInterface", "downloadApp onFail : " + str3);
                            H5DownloadJsInterface.this.callbackWithResult(callbackWrapper, false, str3);
                        }

                        @Override // app.threading.AppListListener
                        public void onAppsLoaded(String str3, List<AppItem> list) {
                            if (PatchProxy.proxy(new Object[]{str3, list}, this, changeQuickRedirect, false, 13266, new Class[]{String.class, List.class}, Void.TYPE).isSupported) {
                                return;
                            }
                            // Only the string is forwarded as the success payload; the loaded
                            // AppItem list is ignored.
                            H5DownloadJsInterface.this.callbackWithResult(callbackWrapper, true, str3);
                        }
                    });
                } catch (Exception unused) {
                    // Covers both a malformed payload and a synchronous throw from the helper; a
                    // fixed message replaces the exception text.
                    LogUtils2.e("H5DownloadJsInterface", "downloadApp error");
                    H5DownloadJsInterface.this.callbackWithResult(callbackWrapper, false, "downloadApp exception");
                }
            }
        });
        // queryPackageStatus looks up install or download state for the apps in appInfoList and
        // relays the helper's asynchronous result string to the page.
        JsBridgeUtil.registerHandler(this.webView, this.weexContext, "queryPackageStatus", new JsBridgeUtil.HandlerRegistry() { // from class: com.vivo.wallet.service.h5.jsinterface.H5DownloadJsInterface.5
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override // com.vivo.wallet.service.h5.jsinterface.JsBridgeUtil.HandlerRegistry
            public void register(String str, final CallbackWrapper callbackWrapper) {
                if (PatchProxy.proxy(new Object[]{str, callbackWrapper}, this, changeQuickRedirect, false, 13267, new Class[]{String.class, CallbackWrapper.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Same precondition as the other gated handlers: a live activity and a non-empty
                // payload, otherwise a silent return.
                if (H5DownloadJsInterface.this.baseActivityRef == null || H5DownloadJsInterface.this.baseActivityRef.get() == null || TextUtils.isEmpty(str)) {
                    LogUtils2.e("H5DownloadJsInterface", "queryPackageStatusbaseActivity data null");
                    return;
                }
                // Same three-part refusal as jumpToAppStoreDetail, but here the page is told false
                // with "not allowed" instead of getting no reply.
                if ((H5DownloadJsInterface.this.baseActivityRef.get() instanceof UiBaseWebActivity) && !DomainChecker.isTrustedUrl(((UiBaseWebActivity) H5DownloadJsInterface.this.baseActivityRef.get()).getUrl()) && EnvConfigManager.getInstance().isProductionEnv()) {
                    LogUtils2.e("H5DownloadJsInterface", "ds not allow");
                    H5DownloadJsInterface.this.callbackWithResult(callbackWrapper, false, "not allowed");
                    return;
                }
                try {
                    // The appInfoList value is passed as a string, not parsed here; a missing key
                    // becomes an empty string. The second argument is a fixed true whose meaning
                    // lies in queryPackagesStatus.
                    AppDownloadHelper.getInstance().queryPackagesStatus(new JSONObject(str).optString("appInfoList"), true, new AppListListener() { // from class: com.vivo.wallet.service.h5.jsinterface.H5DownloadJsInterface.5.1
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override // app.threading.AppListListener
                        public void onError(String str2) {
                            if (PatchProxy.proxy(new Object[]{str2}, this, changeQuickRedirect, false, 13268, new Class[]{String.class}, Void.TYPE).isSupported) {
                                return;
                            }
                            LogUtils2.d("H5DownloadJsInterface", "queryPackageStatus onFail : " + str2);
                            // Failure replies carry the helper's own message.
                            H5DownloadJsInterface.this.callbackWithResult(callbackWrapper, false, str2);
                        }

                        @Override // app.threading.AppListListener
                        public void onAppsLoaded(String str2, List<AppItem> list) {
                            if (PatchProxy.proxy(new Object[]{str2, list}, this, changeQuickRedirect, false, 13269, new Class[]{String.class, List.class}, Void.TYPE).isSupported) {
                                return;
                            }
                            // As with downloadApp, the AppItem list is dropped and only the string
                            // result reaches the page.
                            H5DownloadJsInterface.this.callbackWithResult(callbackWrapper, true, str2);
                        }
                    });
                } catch (Exception unused) {
                    LogUtils2.e("H5DownloadJsInterface", "queryPackageStatus error");
                    H5DownloadJsInterface.this.callbackWithResult(callbackWrapper, false, "queryPackageStatus exception");
                }
            }
        });
        // updateDownloadProgress fetches download progress for the apps in appInfoList; it differs
        // from queryPackageStatus only in the helper method it calls and the flag it omits.
        JsBridgeUtil.registerHandler(this.webView, this.weexContext, "updateDownloadProgress", new JsBridgeUtil.HandlerRegistry() { // from class: com.vivo.wallet.service.h5.jsinterface.H5DownloadJsInterface.6
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override // com.vivo.wallet.service.h5.jsinterface.JsBridgeUtil.HandlerRegistry
            public void register(String str, final CallbackWrapper callbackWrapper) {
                if (PatchProxy.proxy(new Object[]{str, callbackWrapper}, this, changeQuickRedirect, false, 13270, new Class[]{String.class, CallbackWrapper.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (H5DownloadJsInterface.this.baseActivityRef == null || H5DownloadJsInterface.this.baseActivityRef.get() == null || TextUtils.isEmpty(str)) {
                    LogUtils2.e("H5DownloadJsInterface", "updateDownloadProgressbaseActivity data null");
                    return;
                }
                // Refused only when a UiBaseWebActivity shows a URL that
                // DomainChecker.isTrustedUrl rejects while in production.
                if ((H5DownloadJsInterface.this.baseActivityRef.get() instanceof UiBaseWebActivity) && !DomainChecker.isTrustedUrl(((UiBaseWebActivity) H5DownloadJsInterface.this.baseActivityRef.get()).getUrl()) && EnvConfigManager.getInstance().isProductionEnv()) {
                    LogUtils2.e("H5DownloadJsInterface", "ds not allow");
                    H5DownloadJsInterface.this.callbackWithResult(callbackWrapper, false, "not allowed");
                    return;
                }
                try {
                    // Result delivery is asynchronous; the page's callback fires from the
                    // listener, not from this method.
                    AppDownloadHelper.getInstance().queryDownloadProgress(new JSONObject(str).optString("appInfoList"), new AppListListener() { // from class: com.vivo.wallet.service.h5.jsinterface.H5DownloadJsInterface.6.1
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override // app.threading.AppListListener
                        public void onError(String str2) {
                            if (PatchProxy.proxy(new Object[]{str2}, this, changeQuickRedirect, false, 13271, new Class[]{String.class}, Void.TYPE).isSupported) {
                                return;
                            }
                            LogUtils2.d("H5DownloadJsInterface", "updateDownloadProgress onFail : " + str2);
                            H5DownloadJsInterface.this.callbackWithResult(callbackWrapper, false, str2);
                        }

                        @Override // app.threading.AppListListener
                        public void onAppsLoaded(String str2, List<AppItem> list) {
                            if (PatchProxy.proxy(new Object[]{str2, list}, this, changeQuickRedirect, false, 13272, new Class[]{String.class, List.class}, Void.TYPE).isSupported) {
                                return;
                            }
                            // Success passes through the helper's string and discards the list.
                            H5DownloadJsInterface.this.callbackWithResult(callbackWrapper, true, str2);
                        }
                    });
                } catch (Exception unused) {
                    LogUtils2.e("H5DownloadJsInterface", "updateDownloadProgress error");
                    H5DownloadJsInterface.this.callbackWithResult(callbackWrapper, false, "updateDownloadProgress exception");
                }
            }
        });
        // clickMonitor reports one click record: the whole payload object is turned into click
        // data by parseClickData and then sent through reportExposure.
        JsBridgeUtil.registerHandler(this.webView, this.weexContext, "clickMonitor", new JsBridgeUtil.HandlerRegistry() { // from class: com.vivo.wallet.service.h5.jsinterface.H5DownloadJsInterface.7
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override // com.vivo.wallet.service.h5.jsinterface.JsBridgeUtil.HandlerRegistry
            public void register(String str, final CallbackWrapper callbackWrapper) {
                if (PatchProxy.proxy(new Object[]{str, callbackWrapper}, this, changeQuickRedirect, false, 13273, new Class[]{String.class, CallbackWrapper.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (H5DownloadJsInterface.this.baseActivityRef == null || H5DownloadJsInterface.this.baseActivityRef.get() == null || TextUtils.isEmpty(str)) {
                    LogUtils2.e("H5DownloadJsInterface", "clickMonitorbaseActivity data null");
                    return;
                }
                // Same gate as the other handlers: all three conditions must hold for the page to
                // get "not allowed".
                if ((H5DownloadJsInterface.this.baseActivityRef.get() instanceof UiBaseWebActivity) && !DomainChecker.isTrustedUrl(((UiBaseWebActivity) H5DownloadJsInterface.this.baseActivityRef.get()).getUrl()) && EnvConfigManager.getInstance().isProductionEnv()) {
                    LogUtils2.e("H5DownloadJsInterface", "ds not allow");
                    H5DownloadJsInterface.this.callbackWithResult(callbackWrapper, false, "not allowed");
                    return;
                }
                try {
                    // Unlike the other handlers, no single key is extracted; the entire parsed
                    // payload goes to parseClickData, so field names are whatever that method
                    // reads.
                    AppDownloadHelper.getInstance().reportExposure(AppDownloadHelper.getInstance().parseClickData(new JSONObject(str)), new AppListListener() { // from class: com.vivo.wallet.service.h5.jsinterface.H5DownloadJsInterface.7.1
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override // app.threading.AppListListener
                        public void onError(String str2) {
                            if (PatchProxy.proxy(new Object[]{str2}, this, changeQuickRedirect, false, 13274, new Class[]{String.class}, Void.TYPE).isSupported) {
                                return;
                            }
                            // Failure replies carry the helper's message unchanged.
                            LogUtils2.d("H5DownloadJsInterface", "clickMonitor onFail : " + str2);
                            H5DownloadJsInterface.this.callbackWithResult(callbackWrapper, false, str2);
                        }

                        @Override // app.threading.AppListListener
                        public void onAppsLoaded(String str2, List<AppItem> list) {
                            if (PatchProxy.proxy(new Object[]{str2, list}, this, changeQuickRedirect, false, 13275, new Class[]{String.class, List.class}, Void.TYPE).isSupported) {
                                return;
                            }
                            H5DownloadJsInterface.this.callbackWithResult(callbackWrapper, true, str2);
                        }
                    });
                } catch (Exception unused) {
                    // Parse and helper exceptions both produce the fixed "clickMonitor exception"
                    // reply.
                    LogUtils2.e("H5DownloadJsInterface", "clickMonitor error");
                    H5DownloadJsInterface.this.callbackWithResult(callbackWrapper, false, "clickMonitor exception");
                }
            }
        });
        // exposureMonitor reports a batch of exposure records taken from the exposureDataList
        // array and sent through reportExposureList.
        JsBridgeUtil.registerHandler(this.webView, this.weexContext, "exposureMonitor", new JsBridgeUtil.HandlerRegistry() { // from class: com.vivo.wallet.service.h5.jsinterface.H5DownloadJsInterface.8
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override // com.vivo.wallet.service.h5.jsinterface.JsBridgeUtil.HandlerRegistry
            public void register(String str, final CallbackWrapper callbackWrapper) {
                if (PatchProxy.proxy(new Object[]{str, callbackWrapper}, this, changeQuickRedirect, false, 13276, new Class[]{String.class, CallbackWrapper.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (H5DownloadJsInterface.this.baseActivityRef == null || H5DownloadJsInterface.this.baseActivityRef.get() == null || TextUtils.isEmpty(str)) {
                    LogUtils2.e("H5DownloadJsInterface", "exposureMonitor baseActivity data null");
                    return;
                }
                // Refusal requires a UiBaseWebActivity host, a rejected URL and the production
                // environment together.
                if ((H5DownloadJsInterface.this.baseActivityRef.get() instanceof UiBaseWebActivity) && !DomainChecker.isTrustedUrl(((UiBaseWebActivity) H5DownloadJsInterface.this.baseActivityRef.get()).getUrl()) && EnvConfigManager.getInstance().isProductionEnv()) {
                    LogUtils2.e("H5DownloadJsInterface", "ds not allow");
                    H5DownloadJsInterface.this.callbackWithResult(callbackWrapper, false, "not allowed");
                    return;
                }
                try {
                    // optJSONArray returns null when exposureDataList is missing or is not an
                    // array, and that null is what parseExposureData receives; any exception from
                    // there lands in the catch below.
                    AppDownloadHelper.getInstance().reportExposureList(AppDownloadHelper.getInstance().parseExposureData(new JSONObject(str).optJSONArray("exposureDataList")), new AppListListener() { // from class: com.vivo.wallet.service.h5.jsinterface.H5DownloadJsInterface.8.1
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override // app.threading.AppListListener
                        public void onError(String str2) {
                            if (PatchProxy.proxy(new Object[]{str2}, this, changeQuickRedirect, false, 13277, new Class[]{String.class}, Void.TYPE).isSupported) {
                                return;
                            }
                            LogUtils2.d("H5DownloadJsInterface", "exposureMonitor onFail : " + str2);
                            H5DownloadJsInterface.this.callbackWithResult(callbackWrapper, false, str2);
                        }

                        @Override // app.threading.AppListListener
                        public void onAppsLoaded(String str2, List<AppItem> list) {
                            if (PatchProxy.proxy(new Object[]{str2, list}, this, changeQuickRedirect, false, 13278, new Class[]{String.class, List.class}, Void.TYPE).isSupported) {
                                return;
                            }
                            H5DownloadJsInterface.this.callbackWithResult(callbackWrapper, true, str2);
                        }
                    });
                } catch (Exception unused) {
                    // Any failure before the listener is registered is answered with the fixed
                    // "exposureMonitor exception" text.
                    LogUtils2.e("H5DownloadJsInterface", "exposureMonitor error");
                    H5DownloadJsInterface.this.callbackWithResult(callbackWrapper, false, "exposureMonitor exception");
                }
            }
        });
        // getUninstalledAppList runs synchronously: it filters appInfoList down to apps the helper
        // reports as not installed and replies before returning.
        JsBridgeUtil.registerHandler(this.webView, this.weexContext, "getUninstalledAppList", new JsBridgeUtil.HandlerRegistry() { // from class: com.vivo.wallet.service.h5.jsinterface.H5DownloadJsInterface.9
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override // com.vivo.wallet.service.h5.jsinterface.JsBridgeUtil.HandlerRegistry
            public void register(String str, CallbackWrapper callbackWrapper) {
                if (PatchProxy.proxy(new Object[]{str, callbackWrapper}, this, changeQuickRedirect, false, 13279, new Class[]{String.class, CallbackWrapper.class}, Void.TYPE).isSupported) {
                    return;
                }
                // A missing activity, a cleared reference or an empty payload returns with no
                // reply.
                if (H5DownloadJsInterface.this.baseActivityRef == null || H5DownloadJsInterface.this.baseActivityRef.get() == null || TextUtils.isEmpty(str)) {
                    LogUtils2.e("H5DownloadJsInterface", "getUninstalledAppListbaseActivity data null");
                    return;
                }
                // Same production-only refusal of a rejected URL on a UiBaseWebActivity host.
                if ((H5DownloadJsInterface.this.baseActivityRef.get() instanceof UiBaseWebActivity) && !DomainChecker.isTrustedUrl(((UiBaseWebActivity) H5DownloadJsInterface.this.baseActivityRef.get()).getUrl()) && EnvConfigManager.getInstance().isProductionEnv()) {
                    LogUtils2.e("H5DownloadJsInterface", "ds not allow");
                    H5DownloadJsInterface.this.callbackWithResult(callbackWrapper, false, "not allowed");
                    return;
                }
                try {
                    // The list stays a JSON string; a missing key gives an empty string, which is
                    // passed to the filter as is.
                    String optString = new JSONObject(str).optString("appInfoList");
                    // The helper returns the filtered list as a string; an empty or null result is
                    // treated as failure just below.
                    String filterUninstalledJson = AppDownloadHelper.getInstance().filterUninstalledJson(optString);
                    // On an empty result the page gets false together with its own original
                    // payload echoed back, not an error message.
                    if (TextUtils.isEmpty(filterUninstalledJson)) {
                        H5DownloadJsInterface.this.callbackWithResult(callbackWrapper, false, str);
                        return;
                    }
                    // The filtered list is stored with put as a String, so org.json serialises it
                    // as a quoted string: a result of [{"a":1}] arrives as
                    // {"appInfoList":"[{\"a\":1}]"} and the page must parse it a second time.
                    JSONObject jSONObject = new JSONObject();
                    jSONObject.put("appInfoList", filterUninstalledJson);
                    H5DownloadJsInterface.this.callbackWithResult(callbackWrapper, true, jSONObject.toString());
                } catch (Exception unused) {
                    LogUtils2.e("H5DownloadJsInterface", "removeInstalledApp error");
                    // The failure reply again echoes the original payload, matching the
                    // empty-result case above.
                    H5DownloadJsInterface.this.callbackWithResult(callbackWrapper, false, str);
                }
            }
        });
        // getAppUsageTime returns usage time for the packages in packageNameList, computed
        // synchronously by the helper with the activity as its context.
        JsBridgeUtil.registerHandler(this.webView, this.weexContext, "getAppUsageTime", new JsBridgeUtil.HandlerRegistry() { // from class: com.vivo.wallet.service.h5.jsinterface.H5DownloadJsInterface.10
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override // com.vivo.wallet.service.h5.jsinterface.JsBridgeUtil.HandlerRegistry
            public void register(String str, CallbackWrapper callbackWrapper) {
                if (PatchProxy.proxy(new Object[]{str, callbackWrapper}, this, changeQuickRedirect, false, 13258, new Class[]{String.class, CallbackWrapper.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Requires a live activity because it is passed to queryPackageUsageJson as well
                // as used for the URL gate.
                if (H5DownloadJsInterface.this.baseActivityRef == null || H5DownloadJsInterface.this.baseActivityRef.get() == null || TextUtils.isEmpty(str)) {
                    LogUtils2.e("H5DownloadJsInterface", "getAppUsageTime baseActivity data null");
                    return;
                }
                // Refused only when all three conditions hold, with "not allowed" as the failure
                // text.
                if ((H5DownloadJsInterface.this.baseActivityRef.get() instanceof UiBaseWebActivity) && !DomainChecker.isTrustedUrl(((UiBaseWebActivity) H5DownloadJsInterface.this.baseActivityRef.get()).getUrl()) && EnvConfigManager.getInstance().isProductionEnv()) {
                    LogUtils2.e("H5DownloadJsInterface", "ds not allow");
                    H5DownloadJsInterface.this.callbackWithResult(callbackWrapper, false, "not allowed");
                    return;
                }
                try {
                    // packageNameList is read as a string; a missing key gives an empty string.
                    String optString = new JSONObject(str).optString("packageNameList");
                    String queryPackageUsageJson = AppDownloadHelper.getInstance().queryPackageUsageJson(H5DownloadJsInterface.this.baseActivityRef.get(), optString);
                    // An empty or null result is reported as false with no data, unlike
                    // getUninstalledAppList, which echoes the payload.
                    if (TextUtils.isEmpty(queryPackageUsageJson)) {
                        H5DownloadJsInterface.this.callbackWithResult(callbackWrapper, false, null);
                        return;
                    }
                    // As above, the usage list is stored as a string value, so the page receives
                    // it quoted inside appUsageTimeList.
                    JSONObject jSONObject = new JSONObject();
                    jSONObject.put("appUsageTimeList", queryPackageUsageJson);
                    H5DownloadJsInterface.this.callbackWithResult(callbackWrapper, true, jSONObject.toString());
                } catch (Exception unused) {
                    LogUtils2.e("H5DownloadJsInterface", "getAppUsageTime error");
                    // Failures reply false with null data.
                    H5DownloadJsInterface.this.callbackWithResult(callbackWrapper, false, null);
                }
            }
        });
        // markAppInstalled asks the helper to mark entries of appInfoList as installed and returns
        // the updated list synchronously. Its preconditions are looser than its neighbours': it
        // checks neither that the reference still holds an activity nor that the payload is
        // non-empty.
        JsBridgeUtil.registerHandler(this.webView, this.weexContext, "markAppInstalled", new JsBridgeUtil.HandlerRegistry() { // from class: com.vivo.wallet.service.h5.jsinterface.H5DownloadJsInterface.11
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override // com.vivo.wallet.service.h5.jsinterface.JsBridgeUtil.HandlerRegistry
            public void register(String str, CallbackWrapper callbackWrapper) {
                if (PatchProxy.proxy(new Object[]{str, callbackWrapper}, this, changeQuickRedirect, false, 13259, new Class[]{String.class, CallbackWrapper.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Refusal needs a non-null reference holding a UiBaseWebActivity, a rejected URL
                // and the production environment. A cleared reference yields null, which fails the
                // instanceof test, so the gate is skipped and the call proceeds.
                if (H5DownloadJsInterface.this.baseActivityRef != null && (H5DownloadJsInterface.this.baseActivityRef.get() instanceof UiBaseWebActivity) && !DomainChecker.isTrustedUrl(((UiBaseWebActivity) H5DownloadJsInterface.this.baseActivityRef.get()).getUrl()) && EnvConfigManager.getInstance().isProductionEnv()) {
                    LogUtils2.e("H5DownloadJsInterface", "ds not allow");
                    H5DownloadJsInterface.this.callbackWithResult(callbackWrapper, false, "not allowed");
                    return;
                }
                try {
                    // An empty or non-JSON payload throws here and is answered by the catch with
                    // false and null data.
                    String optString = new JSONObject(str).optString("appInfoList");
                    String markInstalledJson = AppDownloadHelper.getInstance().markInstalledJson(optString);
                    // An empty or null result echoes the original payload back with false, as
                    // getUninstalledAppList does.
                    if (TextUtils.isEmpty(markInstalledJson)) {
                        H5DownloadJsInterface.this.callbackWithResult(callbackWrapper, false, str);
                        return;
                    }
                    JSONObject jSONObject = new JSONObject();
                    // The marked list goes back as a string value under appInfoList, in the same
                    // shape as getUninstalledAppList.
                    jSONObject.put("appInfoList", markInstalledJson);
                    H5DownloadJsInterface.this.callbackWithResult(callbackWrapper, true, jSONObject.toString());
                } catch (Exception unused) {
                    // The exception path replies with null data, whereas the empty-result path
                    // above echoes the payload.
                    LogUtils2.e("H5DownloadJsInterface", "markInstalledApp error");
                    H5DownloadJsInterface.this.callbackWithResult(callbackWrapper, false, null);
                }
            }
        });
        // isCpdFilterClose reports one stored boolean and does not look at the payload, the
        // activity or the page URL.
        JsBridgeUtil.registerHandler(this.webView, this.weexContext, "isCpdFilterClose", new JsBridgeUtil.HandlerRegistry() { // from class: com.vivo.wallet.service.h5.jsinterface.H5DownloadJsInterface.12
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override // com.vivo.wallet.service.h5.jsinterface.JsBridgeUtil.HandlerRegistry
            public void register(String str, CallbackWrapper callbackWrapper) {
                if (PatchProxy.proxy(new Object[]{str, callbackWrapper}, this, changeQuickRedirect, false, 13260, new Class[]{String.class, CallbackWrapper.class}, Void.TYPE).isSupported) {
                    return;
                }
                try {
                    // The flag is read from WalletStore under a fixed key, with false as the value
                    // passed for the second argument; the meaning of the third argument lies in
                    // WalletStore.
                    boolean z = WalletStore.getBoolean("app_common_config_close_cpd_filter_key", false, true);
                    LogUtils2.i("H5DownloadJsInterface", "isCpdFilterClose=" + z);
                    JSONObject jSONObject = new JSONObject();
                    // The reply has a single field: a stored true becomes
                    // {"isCpdFilterClose":true}.
                    jSONObject.put("isCpdFilterClose", z);
                    H5DownloadJsInterface.this.callbackWithResult(callbackWrapper, true, jSONObject.toString());
                } catch (Exception unused) {
                    LogUtils2.e("H5DownloadJsInterface", "isCpdFilterClose error");
                    H5DownloadJsInterface.this.callbackWithResult(callbackWrapper, false, null);
                }
            }
        });
    }
}
