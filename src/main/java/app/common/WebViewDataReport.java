/*
 * Builds analytics events about H5 pages shown in a web view and sends each one through
 * DataReporter.trackSingleEvent with an event id, a current-time string, "0" and a string map of
 * fields. Every method first asks PatchProxy whether to return early. Most then gate on
 * shouldReport(url), which excludes whitelisted URLs and three protocol pages and lets everything
 * else through, including empty URLs and visitor-restricted sessions. Redirect reports are handed
 * to ThreadUtils.execute and JS callback reports are posted to the main thread; the rest run on
 * the caller's thread. Some reporters catch and log failures, while others let exceptions reach
 * the caller.
 */
package app.common;

import android.os.SystemClock;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.webkit.URLUtil;

import com.vivo.ic.BaseLib;
import com.vivo.ic.webview.CommonWebView;
import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.robust.PatchProxyResult;
import com.vivo.wallet.base.network.utils.NetworkUtils2;
import com.vivo.wallet.base.utils.LogUtils2;
import com.vivo.wallet.base.utils.TimeUtils;
import com.vivo.wallet.base.utils.VisitorModeManager;

import java.util.Map;

import app.permission.PermissionManager;

import analytics.DataReporter;

import urls.FinanceUrls;

import webview2.DomainChecker;
import webview2.WebviewSecurityConfig;

import app.calbeno.weex.CallbackWrapper;
import thread2.ThreadUtils;

public class WebViewDataReport {
    /**
     * Passed to every PatchProxy.proxy call in the static methods; whenever the proxy reports a
     * call as supported, that method returns at once without reporting.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String TAG = "WebViewDataReportWrapper";

    public static void postH5Redirect(final String originUrl, final String redirectUrl) {
        if (PatchProxy.proxy(new Object[]{originUrl, redirectUrl}, null, changeQuickRedirect, true, 13805, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // The event is built and sent by reportH5Redirect inside ThreadUtils.execute, so this
        // method does not run the security check or the tracking call itself.
        ThreadUtils.execute(() -> reportH5Redirect(originUrl, redirectUrl));
    }

    private static void reportH5Redirect(String originUrl, String redirectUrl) {
        if (PatchProxy.proxy(new Object[]{originUrl, redirectUrl}, null, changeQuickRedirect, true, 13812, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Exceptions from the security check or from tracking are logged here instead of escaping
        // the executor task.
        try {
            if (shouldReport(originUrl)) {
                Map<String, String> params = new ArrayMap<>(6);
                params.put("type", "1");
                params.put("origin_url", originUrl);
                params.put("redirect_url", redirectUrl);
                params.put("redirect_is_allow", WebviewSecurityConfig.canLoadUrl(redirectUrl) ? "1" : "0");
                // redirect_url_type depends on originUrl: "1" when URLUtil.isNetworkUrl accepts it
                // as http or https, "2" otherwise, for example for a file-scheme origin.
                params.put("redirect_url_type", URLUtil.isNetworkUrl(originUrl) ? "1" : "2");
                DataReporter.trackSingleEvent("00503|033", String.valueOf(System.currentTimeMillis()), "0", params);
            }
        } catch (Exception e) {
            LogUtils2.errorWithCause(TAG, "reportH5Redirect error : ", e);
        }
    }

    public static boolean shouldReport(String url) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{url}, null, changeQuickRedirect, true, 13810, new Class[]{String.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // The checks run in order and the first match wins. A visitor-restricted session or an
        // empty or null URL returns true before the whitelist is consulted, so both are reported.
        // Only whitelisted URLs and the three protocol pages below return false.
        if (isReportingDisabled()) {
            return true;
        }
        if (TextUtils.isEmpty(url)) {
            return true;
        }
        if (FinanceUrls.isWhitelistedUrl(url)) {
            return false;
        }
        // startsWith requires the whole prefix, including its query string, to match. The same
        // protocol pages loaded with other leading query parameters still return true.
        if (url.startsWith("https://m.finance.example/basic/mtop/userProtocol.html?fc=0&hm=0&showH5DivideStatus=1") || url.startsWith("https://m.finance.example/basic/mtop/authProtocol.html?fc=0&hm=0&showH5DivideStatus=1") || url.startsWith("https://m.finance.example/basic/mtop/privateProtocol.html?fc=0&hm=0&showH5DivideStatus=1")) {
            return false;
        }
        return true;
    }

    public static boolean isReportingDisabled() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 13811, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // Delegates entirely to the visitor-restriction flag held by the VisitorModeManager
        // singleton.
        return VisitorModeManager.getInstance().isVisitorRestricted();
    }

    public static void reportH5Close(String url, String closeType) {
        if (PatchProxy.proxy(new Object[]{url, closeType}, null, changeQuickRedirect, true, 13806, new Class[]{String.class, String.class}, Void.TYPE).isSupported || !shouldReport(url)) {
            return;
        }
        // This reporter has no try/catch, so an exception from the network-type lookup or from
        // tracking reaches the caller.
        Map<String, String> params = new ArrayMap<>();
        params.put("h5_url", url);
        params.put("close_scene", closeType);
        params.put("nt", NetworkUtils2.getNetworkType(BaseLib.getContext()));
        DataReporter.trackSingleEvent("00105|033", String.valueOf(System.currentTimeMillis()), "0", params);
    }

    public static void reportH5Error(String webUrl, String errorUrl, int errorCode) {
        if (PatchProxy.proxy(new Object[]{webUrl, errorUrl, new Integer(errorCode)}, null, changeQuickRedirect, true, 13807, new Class[]{String.class, String.class, Integer.TYPE}, Void.TYPE).isSupported || !shouldReport(webUrl)) {
            return;
        }
        Map<String, String> params = new ArrayMap<>();
        params.put("web_url", webUrl);
        params.put("error_url", errorUrl);
        // The numeric code is sent as its decimal string; for example, -2 becomes "-2".
        params.put("error_code", String.valueOf(errorCode));
        DataReporter.trackSingleEvent("00387|033", String.valueOf(System.currentTimeMillis()), "0", params);
    }

    public static void reportJsCallbackResult(final CommonWebView webView, final String result, final String data, final CallbackWrapper callback) {
        // A null webView returns here, before anything is posted to the main thread.
        if (PatchProxy.proxy(new Object[]{webView, result, data, callback}, null, changeQuickRedirect, true, 13808, new Class[]{CommonWebView.class, String.class, String.class, CallbackWrapper.class}, Void.TYPE).isSupported || webView == null) {
            return;
        }
        // The URL is read from webView inside this runnable. shouldReport therefore sees the
        // original URL as it stands when the runnable runs on the main thread, not as it was at
        // call time.
        ThreadUtils.runOnMainThread(new Runnable() {
            // The runnable's own patch hook; its proxy call passes this and false because run is
            // an instance method.
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override // java.lang.Runnable
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13813, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                String originUrl = webView.getOriginalUrl();
                if (!WebViewDataReport.shouldReport(originUrl)) {
                    return;
                }
                Map<String, String> params = new ArrayMap<>();
                params.put("web_url", originUrl);
                params.put("result", result);
                // The payload goes through truncateData, so a large result body is capped at 15000
                // characters.
                params.put("data", WebViewDataReport.truncateData(data));
                CallbackWrapper callbackWrapper = callback;
                // callback_id is added only for a non-null callback that has a name. methodname is
                // always present and is "" when callback is null.
                if (callbackWrapper != null && callbackWrapper.hasName()) {
                    params.put("callback_id", callback.getName());
                }
                CallbackWrapper callbackWrapper2 = callback;
                params.put("methodname", callbackWrapper2 != null ? callbackWrapper2.getUrl() : "");
                DataReporter.trackSingleEvent("00388|033", String.valueOf(System.currentTimeMillis()), "0", params);
            }
        });
    }

    public static String truncateData(String data) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{data}, null, changeQuickRedirect, true, 13809, new Class[]{String.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        try {
            String result = data;
            // A string of 15000 characters or more keeps only its first 15000: a 20000-character
            // payload is cut to 15000, and a 15000-character one keeps the same content. null and
            // "" are returned as given.
            if (!TextUtils.isEmpty(data) && data.length() >= 15000) {
                result = data.substring(0, 15000);
            }
            return result;
        } catch (Exception e) {
            LogUtils2.error(TAG, "handlerStr error");
            return "";
        }
    }

    public static void reportUrlVisit(String url) {
        if (PatchProxy.proxy(new Object[]{url}, null, changeQuickRedirect, true, 13803, new Class[]{String.class}, Void.TYPE).isSupported || !shouldReport(url)) {
            return;
        }
        // A URL must pass both shouldReport and DomainChecker.isTrustedUrl before a visit event is
        // sent.
        if (!DomainChecker.isTrustedUrl(url)) {
            return;
        }
        Map<String, String> params = new ArrayMap<>(1);
        params.put("url", url);
        DataReporter.trackSingleEvent("00087|033", String.valueOf(System.currentTimeMillis()), "0", params);
    }

    public static void reportH5InstanceState(String url, String recoveryStatus) {
        if (PatchProxy.proxy(new Object[]{url, recoveryStatus}, null, changeQuickRedirect, true, 13804, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            if (shouldReport(url)) {
                Map<String, String> params = new ArrayMap<>(2);
                params.put("url", url);
                params.put("recovery_status", recoveryStatus);
                DataReporter.trackSingleEvent("00095|033", String.valueOf(System.currentTimeMillis()), "0", params);
            }
        } catch (Exception e) {
            LogUtils2.errorWithCause(TAG, "reportH5InstanceState error : ", e);
        }
    }

    public static void reportH5LoadTime(String url, boolean isWhitelisted, long requestStartTime) {
        if (PatchProxy.proxy(new Object[]{url, new Byte(isWhitelisted ? (byte) 1 : (byte) 0), new Long(requestStartTime)}, null, changeQuickRedirect, true, 13802, new Class[]{String.class, Boolean.TYPE, Long.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        try {
            if (shouldReport(url)) {
                Map<String, String> params = new ArrayMap<>(3);
                params.put("url", url);
                // Load time is measured against SystemClock.elapsedRealtime, so requestStartTime
                // must come from that same clock. A start of 1000 ms read at 1350 ms gives "350".
                params.put("request_load_time", String.valueOf(SystemClock.elapsedRealtime() - requestStartTime));
                // The value is the reverse of the argument: isWhitelisted true sends "0" and false
                // sends "1".
                params.put("is_request_white_list", isWhitelisted ? "0" : "1");
                DataReporter.trackSingleEvent("00088|033", String.valueOf(System.currentTimeMillis()), "0", params);
            }
        } catch (Exception e) {
            LogUtils2.errorWithCause(TAG, "reportOnH5LoadUrl error : ", e);
        }
    }

    public static void reportOriginUrl(String originUrl) {
        if (PatchProxy.proxy(new Object[]{originUrl}, null, changeQuickRedirect, true, 13798, new Class[]{String.class}, Void.TYPE).isSupported || !shouldReport(originUrl)) {
            return;
        }
        ArrayMap<String, String> arrayMap = new ArrayMap<>(5);
        arrayMap.put("origin_url", originUrl);
        // This reporter and reportLoadFail stamp the event with TimeUtils.getCurrentTimeMillisText
        // rather than String.valueOf(System.currentTimeMillis()).
        DataReporter.trackSingleEvent("00120|033", TimeUtils.getCurrentTimeMillisText(), "0", arrayMap);
    }

    public static void reportLoadFail(String failType, String originalUrl) {
        if (PatchProxy.proxy(new Object[]{failType, originalUrl}, null, changeQuickRedirect, true, 13799, new Class[]{String.class, String.class}, Void.TYPE).isSupported || !shouldReport(originalUrl)) {
            return;
        }
        ArrayMap<String, String> arrayMap = new ArrayMap<>(5);
        arrayMap.put("origin_url", originalUrl);
        arrayMap.put("fail_type", failType);
        DataReporter.trackSingleEvent("00121|033", TimeUtils.getCurrentTimeMillisText(), "0", arrayMap);
    }

    public static void reportWebViewActivityLaunch(String eventId, String url) {
        if (PatchProxy.proxy(new Object[]{eventId, url}, null, changeQuickRedirect, true, 13800, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            if (shouldReport(url)) {
                PermissionManager permissionManager = new PermissionManager(BaseLib.getContext());
                permissionManager.hasPermission("android.permission.ACCESS_FINE_LOCATION");
                ArrayMap<String, String> arrayMap = new ArrayMap<>();
                arrayMap.put("url", url);
                arrayMap.put("isValid", WebviewSecurityConfig.canLoadUrl(url) ? "1" : "0");
                arrayMap.put("fine_location", permissionManager.hasPermission("android.permission.ACCESS_FINE_LOCATION") ? "1" : "0");
                arrayMap.put("coarse_location", permissionManager.hasPermission("android.permission.ACCESS_COARSE_LOCATION") ? "1" : "0");
                // The caller supplies the event id. The map records whether canLoadUrl accepts the
                // URL and whether fine and coarse location permissions are held, each as "1" or
                // "0".
                DataReporter.trackSingleEvent(eventId, TimeUtils.getCurrentTimeMillisText(), "0", arrayMap);
            }
        } catch (Exception e) {
            LogUtils2.errorWithCause(TAG, "reportWebViewActivityLaunch error : ", e);
        }
    }

    public static void reportOnBack(String returnType, String url) {
        if (PatchProxy.proxy(new Object[]{returnType, url}, null, changeQuickRedirect, true, 13801, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            if (shouldReport(url)) {
                Map<String, String> params = new ArrayMap<>(2);
                params.put("return_type", returnType);
                params.put("url", url);
                // Any failure while building or sending the back event is logged, so the caller
                // never sees an exception from this reporter.
                DataReporter.trackSingleEvent("00073|033", String.valueOf(System.currentTimeMillis()), "0", params);
            }
        } catch (Exception e) {
            LogUtils2.errorWithCause(TAG, "onBackReport error : ", e);
        }
    }
}
