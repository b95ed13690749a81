/*
 * Decides, per URL, what an H5 page in the app's web views may do: load at all, receive cookies
 * and common query parameters, call bridge handlers, use the camera. It also decides how a
 * CacheWebView is set up for caching, preloading and tracking. The rules combine fixed host
 * suffixes and host sets with white and black domain maps held in static fields. init fills those
 * maps first from a locally cached config read on a background task, then from a network request
 * whose success replaces them and writes the data back to the cache. Host checks share parsers
 * that turn backslashes and '#' into '/' before reading the host, and query lookups try android
 * Uri first and then a manual split. Most methods first offer the call to PatchProxy and return
 * its result when isSupported.
 */
package webview2;

import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.webkit.URLUtil;

import com.alibaba.fastjson.JSON;
import com.google.gson.Gson;
import com.vivo.app.component.webview.CacheWebView;
import com.vivo.ic.BaseLib;
import com.vivo.ic.webview.BridgeUtils;
import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.robust.PatchProxyResult;
import com.vivo.wallet.base.utils.WalletPreferences;
import com.vivo.wallet.base.utils.AppVariant;
import com.vivo.wallet.base.utils.LogUtils2;
import com.vivo.wallet.base.utils.WalletStore;
import com.vivo.wallet.resources.utils.AppUtils;
import com.vivo.wallet.resources.utils.UrlHelpers;
import com.vivo.wallet.service.h5.config.WebConfigData;
import com.vivo.wallet.service.h5.config.WebDomainConfig;
import com.vivo.wallet.service.h5.config.WebviewConfigResult;

import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArraySet;

import app.webview.WebResponse;
import webview.resource.InterceptorChain;
import webview.resource.ResourceRequest;
import webview.resource.ResourceInterceptor;

import analytics.DataReporter;

import http.HttpManager;

import thread2.ThreadPool2;
import thread2.ThreadUtils;

import network.callback.JsonCallback;

import config.EnvConfigManager;

import wallet.cache.CacheReadTask;
import wallet.cache.CacheUtils;

import app.common.RequestTagConfigManager;

import app.monitor.ReportConfig;

import app.net3.DebugConfig;

import app.preload.PreloadManager;

import app.api.AppConfig;

import urls.FinanceUrls;

import okhttp3.Call;

import org.json.JSONObject;

public class WebviewSecurityConfig {
    /**
     * Tri-state switches where null means not yet set: monitorSwitch and preloadSwitch count null
     * as on, and localResSwitch uses null to mean the store has not been read yet.
     */
    private static Boolean preloadSwitch;
    private static Boolean monitorSwitch;
    private static Boolean localResSwitch;
    /**
     * Redirect handle passed to every PatchProxy.proxy call in this class; when the returned
     * result is supported, the method returns that result and skips its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Endpoint fetched by requestConfig; its response carries the domain lists and feature flags
     * that applyConfig installs.
     */
    public static final String externalLinksUrl = AppConfig.getFallbackHost() + "/api/base/externalLinks";
    /**
     * Keyed by exact host, with no suffix matching; filled only by applyConfig and read by
     * canLoadUrl, canUseCookie and checkJsBridge while config callbacks may still be writing it.
     */
    public static final ConcurrentHashMap<String, WebDomainConfig> whiteDomainConfigs = new ConcurrentHashMap<>();
    /**
     * Consulted only by canLoadUrl, and there before the white map, so a host present in both maps
     * is refused.
     */
    public static final ConcurrentHashMap<String, WebDomainConfig> blackDomainConfigs = new ConcurrentHashMap<>();
    /**
     * Compared case-insensitively by canUseCamera; seeded with one host below, then each
     * white-list entry adds or removes its own domain according to its camera flag.
     */
    public static final Set<String> cameraDomains = new CopyOnWriteArraySet<>();
    /**
     * Returned itself by getCorsHeaders, not as a copy, so every caller shares this one map.
     */
    private static final Map<String, String> corsHeaders = new HashMap<>();
    /**
     * The cache read started by loadLocalConfig; it is replaced and cancelled only under the class
     * lock in cancelConfigReadTask.
     */
    public static CacheReadTask configReadTask = null;
    /**
     * Counts network attempts in requestConfig; reset to 0 on a valid response or after falling
     * back to the local config.
     */
    private static int retryCount = 0;
    /**
     * Server flags where 1 means on: openH5Monitor at 0 makes initWebView skip caching, preload
     * and tracking, and openH5Preload and openWebViewPool must equal 1 for preload and the pool.
     * The two color-filter flags are taken only from network config.
     */
    private static int openH5Monitor = 1;
    private static int openH5Preload = 1;
    private static int openWebViewPool = 1;
    private static int openAllColorFilter = 0;
    private static int openH5ColorFilter = 0;
    /**
     * Debug toggles read from preferences in the cache-load callback; initWebView applies them to
     * each web view before any monitor check.
     */
    private static boolean chromeInspectEnabled = false;
    private static boolean vConsoleEnabled = false;
    /**
     * Exact hosts allowed to load pages and call any bridge handler whatever the domain maps say;
     * canUseCookie does not consult this set.
     */
    public static final Set<String> trustedHosts = new HashSet<>();
    /**
     * One builder is shared by all web views; each initWebView call sets a new uploader and
     * max-record count on it before building.
     */
    private static ReportConfig.Builder reportConfigBuilder = new ReportConfig.Builder();

    static {
        // Fixed trusted hosts; they live outside the server lists, so a config refresh never
        // removes them.
        trustedHosts.add("tsm.95516.com");
        trustedHosts.add("gkzx.jujienet.com");
        trustedHosts.add("qr.95516.com");
        trustedHosts.add("qr.lcsw.cn");
        trustedHosts.add("cupivtest.95516.com");
        trustedHosts.add("ihealth.zhongan.com");
        trustedHosts.add("insure.example");
        trustedHosts.add("core.insure.example");
        trustedHosts.add("core-gray.insure.example");
        trustedHosts.add("p.zhongan.com");
        trustedHosts.add("ztg.zhongan.com");
        // Camera access granted before any config arrives; a white-list entry with the same domain
        // and the camera flag off removes it.
        cameraDomains.add("b.pingan.com.cn");
        // Wildcard origin header handed out through getCorsHeaders.
        corsHeaders.put("Access-Control-Allow-Origin", "*");
    }

    /**
     * Stops the pending cache read. The network success path calls this before applying fresh
     * data, so a slower cache read cannot later overwrite openH5Monitor. A task that is already
     * cancelled keeps its reference, because the field is cleared only inside the branch.
     */
    public static void cancelConfigReadTask() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 13001, new Class[0], void.class).isSupported) {
            return;
        }
        try {
            synchronized (WebviewSecurityConfig.class) {
                AsyncTask task = configReadTask;
                // Cancelling with true may interrupt the read; clearing the field under the lock
                // lets loadLocalConfig start a new task without racing this one.
                if (task != null && !task.isCancelled()) {
                    configReadTask.cancel(true);
                    configReadTask = null;
                }
            }
        } catch (Exception e) {
            LogUtils2.d("WebviewSecurityConfig", e.getMessage());
        }
    }

    /**
     * Called from the cache-load callback only when a stored value exists; otherwise the field
     * stays null, which the monitor and force-cache checks treat as on.
     */
    static void setMonitorSwitch(Boolean bool) {
        monitorSwitch = bool;
    }

    static void setChromeInspectEnabled(boolean z) {
        chromeInspectEnabled = z;
    }

    static void setVConsoleEnabled(boolean z) {
        vConsoleEnabled = z;
    }

    /**
     * Set the same way as the monitor switch; null is read as on by checkPreload.
     */
    static void setPreloadSwitch(Boolean bool) {
        preloadSwitch = bool;
    }

    public static String appendCommonParams(String str) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{str}, null, changeQuickRedirect, true, 13029,
                new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return appendSpmParams(appendDeviceParams(str), "", "");
    }

    static void setRetryCount(int i) {
        retryCount = i;
    }

    public static String appendSpmParams(String str, String str2, String str3) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{str, str2, str3}, null, changeQuickRedirect, true, 13031,
                new Class[]{String.class, String.class, String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        if (!TextUtils.isEmpty(str) && !canUseCookie(str) && !DomainChecker.isTrustedLink(str)) {
            ArrayMap<String, String> arrayMap = new ArrayMap<>();
            if (!containsParam(str, "cfspm")) {
                arrayMap.put("cfspm", TextUtils.isEmpty(str2) ? DataReporter.getFSpm() : str2);
            }
            if (!containsParam(str, "cispm")) {
                arrayMap.put("cispm", TextUtils.isEmpty(str3) ? DataReporter.getISpm() : str3);
            }
            // When both parameters are already present the map stays empty and the URL is returned
            // untouched.
            if (arrayMap.size() != 0) {
                str = UrlHelpers.appendParams(str, arrayMap);
            }
        }
        return str;
    }

    /**
     * Appends two parameters: the first always empty and vivoOv set to the SDK level, for example
     * "33". It skips empty URLs, cookie-eligible URLs, URLs with nap=1 and trusted links.
     */
    public static String appendDeviceParams(String str) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{str}, null, changeQuickRedirect, true, 13030,
                new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // canUseCookie and skipAppendParams both parse the URL again; an empty URL returns
        // unchanged here, as null does from the empty check.
        if (!TextUtils.isEmpty(str) && !canUseCookie(str) && !skipAppendParams(str)) {
            ArrayMap<String, String> arrayMap = new ArrayMap<>(2);
            arrayMap.put("vivoSeries", "");
            arrayMap.put("vivoOv", String.valueOf(Build.VERSION.SDK_INT));
            str = UrlHelpers.appendParams(str, arrayMap);
        }
        return str;
    }

    /**
     * Checks in a fixed order: empty and trusted links are refused first, then a test environment
     * allows all, non-network URLs are refused, the fixed protocol pages and FinanceUrls whitelist
     * are refused, internal domains are allowed, and other hosts use their white-map flag,
     * defaulting to false.
     */
    public static boolean canUseCookie(String str) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{str}, null, changeQuickRedirect, true, 13014,
                new Class[]{String.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        if (TextUtils.isEmpty(str)) {
            return false;
        }
        // Trusted links are refused before the test-environment shortcut, so they get no cookies
        // in any environment.
        if (DomainChecker.isTrustedLink(str)) {
            return false;
        }
        // Any non-trusted URL, including non-network ones, is allowed in a test environment.
        if (EnvConfigManager.getInstance().isTestEnv()) {
            return true;
        }
        if (!URLUtil.isNetworkUrl(str)) {
            LogUtils2.d("WebviewSecurityConfig", "not net url");
            return false;
        }
        // Protocol pages never get cookies
        if (!str.startsWith("https://m.fintech.example/basic/mtop/userProtocol.html?fc=0&hm=0&showH5DivideStatus=1")
                && !str.startsWith("https://m.fintech.example/basic/mtop/authProtocol.html?fc=0&hm=0&showH5DivideStatus=1")
                && !str.startsWith("https://m.fintech.example/basic/mtop/privateProtocol.html?fc=0&hm=0&showH5DivideStatus=1")
                && !FinanceUrls.isWhitelistedUrl(str)) {
            // Internal-domain URLs get cookies without a white-map entry.
            if (isInternalDomain(str)) {
                return true;
            }
            String domain = getDomainFromUrl(str);
            if (TextUtils.isEmpty(domain)) {
                LogUtils2.d("WebviewSecurityConfig", "no domain");
                return false;
            }
            // isInternalDomain already accepts ".insure.example" subdomains, so this check adds
            // only the bare host. Any other host needs a white entry with the cookie flag; a
            // missing entry returns false.
            if (!domain.endsWith(".insure.example") && !domain.equals("insure.example")) {
                ConcurrentHashMap<String, WebDomainConfig> concurrentHashMap = whiteDomainConfigs;
                if (concurrentHashMap.containsKey(domain)) {
                    WebDomainConfig webDomainConfig = concurrentHashMap.get(domain);
                    if (webDomainConfig != null) {
                        return webDomainConfig.isCanUseCookie();
                    }
                }
                return false;
            }
            return true;
        }
        return false;
    }

    /**
     * Reports whether dark mode is shielded for a URL, matched by its protocol, host and path or
     * by its exact host against two lists cached in AppUtils. The lists are loaded lazily from the
     * store on first use.
     */
    public static boolean isDarkModeShielded(String str) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{str}, null, changeQuickRedirect, true, 13043,
                new Class[]{String.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        boolean empty = TextUtils.isEmpty(str);
        boolean z = false;
        if (empty) {
            return false;
        }
        List domainList = AppUtils.getInstance().getDomainList();
        List urlLinkList = AppUtils.getInstance().getUrlLinkList();
        // Reads the store only when both lists are unset. If the stored JSON is empty or bad, the
        // exception leaves them null, so the next call tries again.
        if (urlLinkList == null && domainList == null) {
            try {
                String config = WalletStore.getString("app_dark_mode_shield_config", "", true);
                JSONObject jSONObject = new JSONObject(config);
                urlLinkList = JSON.parseArray(jSONObject.getString("urlLinkList"), String.class);
                AppUtils.getInstance().setUrlLinkList(urlLinkList);
                domainList = JSON.parseArray(jSONObject.getString("domainList"), String.class);
                AppUtils.getInstance().setDomainList(domainList);
            } catch (Exception e) {
                LogUtils2.d("WebviewSecurityConfig", "jsonObject getJSONArray err");
            }
        }
        if (urlLinkList != null && urlLinkList.contains(getBaseUrlFromUrl(str))) {
            return true;
        }
        String domain = getDomainFromUrl(str);
        return domainList != null && domainList.contains(domain) ? true : z;
    }

    /**
     * Returns whether a bridge call in jsUrl may run for a page at originUrl. Only the host branch
     * can say false: when the page host cannot be parsed, or when it is outside the fixed suffixes
     * and trusted hosts, has no white entry that permits the handler, and is not a trusted domain.
     */
    public static boolean checkJsBridge(String originUrl, String jsUrl) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{originUrl, jsUrl}, null, changeQuickRedirect, true, 13015,
                new Class[]{String.class, String.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        if (EnvConfigManager.getInstance().isTestEnv()) {
            LogUtils2.d("WebviewSecurityConfig", "checkJsBridge originUrl == " + originUrl);
            LogUtils2.d("WebviewSecurityConfig", "checkJsBridge jsUrl == " + jsUrl);
            return true;
        }
        // URLs that are not bridge calls are not this check's concern and pass.
        if (!BridgeUtils.isJsBridge(jsUrl)) {
            LogUtils2.d("WebviewSecurityConfig", "checkJsBridge not jsbridge");
            return true;
        }
        // Internal-domain pages and asset pages may call any handler.
        if (!isInternalDomain(originUrl) && !URLUtil.isAssetUrl(originUrl)) {
            // A bridge URL with no handler name passes without any domain check.
            if (TextUtils.isEmpty(BridgeUtils.parseHandler(jsUrl))) {
                LogUtils2.d("WebviewSecurityConfig", "checkJsBridge method name empty");
                return true;
            }
            String domain = getDomainFromUrl(originUrl);
            if (TextUtils.isEmpty(domain)) {
                LogUtils2.d("WebviewSecurityConfig", "checkJsBridge no domain");
                return false;
            }
            // Fixed suffixes and exact trusted hosts may call every handler.
            if (!domain.endsWith(".yingmi.cn") && !domain.endsWith(".zhongan.com") && !trustedHosts.contains(domain)) {
                ConcurrentHashMap<String, WebDomainConfig> concurrentHashMap = whiteDomainConfigs;
                if (concurrentHashMap.containsKey(domain)) {
                    WebDomainConfig webDomainConfig = concurrentHashMap.get(domain);
                    if (webDomainConfig != null) {
                        // With the all-bridge flag on, every handler is allowed; otherwise only
                        // handlers outside the unavailable list are allowed.
                        if (webDomainConfig.isCanUseAllJsBridge()) {
                            return true;
                        }
                        // A white-listed domain that lists unavailable methods may call any other
                        // method; when its list is null, the decision falls through to
                        // the trusted-domain check.
                        if (webDomainConfig.getUnAvailableMethods() != null
                                && !webDomainConfig.getUnAvailableMethods().contains(BridgeUtils.parseHandler(jsUrl))) {
                            return true;
                        }
                    }
                }
                // Hosts with no white entry, or whose entry did not grant the call, fall back to
                // DomainChecker.
                return DomainChecker.isTrustedDomain(domain);
            }
            return true;
        }
        LogUtils2.d("WebviewSecurityConfig", "checkJsBridge is direct url");
        return true;
    }

    /**
     * Grants camera use only when the URL's host equals, ignoring case, a non-empty entry in
     * cameraDomains; an empty or unparsable URL yields no host and returns false.
     */
    public static boolean canUseCamera(String str) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{str}, null, changeQuickRedirect, true, 13016,
                new Class[]{String.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        String domain = getDomainFromUrl(str);
        if (TextUtils.isEmpty(domain)) {
            return false;
        }
        for (String cameraDomain : cameraDomains) {
            if (TextUtils.isEmpty(cameraDomain) || !domain.equalsIgnoreCase(cameraDomain)) {
                continue;
            }
            return true;
        }
        return false;
    }

    /**
     * Order matters here. A test environment and asset URLs pass first, non-network and
     * forbidden-http URLs fail, and internal domains pass before the black map is read, so the
     * black list cannot block them. Then black beats white, and other hosts need a fixed suffix, a
     * trusted host or a trusted domain.
     */
    public static boolean canLoadUrl(String str) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{str}, null, changeQuickRedirect, true, 13005,
                new Class[]{String.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        if (EnvConfigManager.getInstance().isTestEnv()) {
            return true;
        }
        // Asset URLs are allowed before the network-URL check, which would refuse them.
        if (URLUtil.isAssetUrl(str)) {
            return true;
        }
        if (!URLUtil.isNetworkUrl(str)) {
            LogUtils2.d("WebviewSecurityConfig", "not net url");
            return false;
        }
        // Blocks plain http only in the production, official-channel case described in
        // isForbiddenHttpUrl.
        if (isForbiddenHttpUrl(str)) {
            LogUtils2.w("WebviewSecurityConfig", "load http url when apk is rom and env is prd");
            return false;
        }
        if (isInternalDomain(str)) {
            return true;
        }
        String domain = getDomainFromUrl(str);
        if (TextUtils.isEmpty(domain)) {
            LogUtils2.d("WebviewSecurityConfig", "no domain");
            return false;
        }
        // A black-listed host is refused even if it also has a white entry.
        if (blackDomainConfigs.containsKey(domain)) {
            LogUtils2.d("WebviewSecurityConfig", "black domain");
            return false;
        }
        if (whiteDomainConfigs.containsKey(domain)) {
            LogUtils2.d("WebviewSecurityConfig", "white domain");
            return true;
        }
        // A domain not on either list is allowed only by a fixed suffix, a trusted host, or
        // a trusted domain.
        return domain.endsWith(".yingmi.cn") || domain.endsWith(".zhongan.com") || trustedHosts.contains(domain)
                || DomainChecker.isTrustedDomain(domain);
    }

    public static String getBaseUrlFromUrl(String str) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{str}, null, changeQuickRedirect, true, 13021,
                new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        if (TextUtils.isEmpty(str)) {
            return null;
        }
        // Turning backslashes and '#' into '/' ends the host at those characters, so text after
        // them is read as path, never as host.
        String replaceAll = str.replaceAll("[\\\\#]", "/");
        if (TextUtils.isEmpty(replaceAll)) {
            return null;
        }
        URL url;
        try {
            url = new URL(replaceAll);
        } catch (Exception e) {
            LogUtils2.e("WebviewSecurityConfig", "getBaseUrlFromUrl create new url error, ", e);
            url = null;
        }
        if (url == null) {
            return null;
        }
        // The port is left out, so two URLs differing only in port give the same base.
        return url.getProtocol() + "://" + url.getHost() + url.getPath();
    }

    public static String getDomainFromUrl(String str) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{str}, null, changeQuickRedirect, true, 13018,
                new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        if (TextUtils.isEmpty(str)) {
            return null;
        }
        String replaceAll = str.replaceAll("[\\\\#]", "/");
        if (TextUtils.isEmpty(replaceAll)) {
            return null;
        }
        URL url;
        try {
            url = new URL(replaceAll);
        } catch (Exception e) {
            LogUtils2.d("WebviewSecurityConfig", e.getMessage());
            url = null;
        }
        if (url == null) {
            return null;
        }
        return url.getHost();
    }

    /**
     * Manual query lookup used when Uri finds nothing. It returns the raw, undecoded value of the
     * first pair named str2 that splits into exactly two parts. "a=" or "a=b=c" are skipped, and
     * "" is returned when nothing matches or when the '?' is the first character.
     */
    private static String getParamBySplit(String str, String str2) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{str, str2}, null, changeQuickRedirect, true, 13024,
                new Class[]{String.class, String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        if (!TextUtils.isEmpty(str) && !TextUtils.isEmpty(str2)) {
            int indexOf = str.indexOf("?");
            if (indexOf > 0 && indexOf < str.length()) {
                String substring = str.substring(indexOf + 1);
                if (TextUtils.isEmpty(substring)) {
                    return "";
                }
                String[] split = substring.split("&");
                if (split != null && split.length > 0) {
                    for (String str3 : split) {
                        if (!TextUtils.isEmpty(str3)) {
                            String[] split2 = str3.split("=");
                            if (split2 != null && split2.length == 2 && str2.equals(split2[0])) {
                                return split2[1];
                            }
                        }
                    }
                }
            }
        }
        return "";
    }

    /**
     * Uses android Uri, which decodes the value; returns null for empty input, for opaque URIs
     * such as "mailto:x?y=1", or when the parameter is absent.
     */
    private static String getParamByUri(String str, String str2) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{str, str2}, null, changeQuickRedirect, true, 13025,
                new Class[]{String.class, String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        if (!TextUtils.isEmpty(str) && !TextUtils.isEmpty(str2)) {
            Uri parse = Uri.parse(str);
            if (parse == null) {
                return null;
            }
            if (parse.isOpaque()) {
                return null;
            }
            return parse.getQueryParameter(str2);
        }
        return null;
    }

    /**
     * Same Uri parsing as getParamByUri; null for empty input or opaque URIs, otherwise the set of
     * names Uri finds in the query.
     */
    private static Set<String> getParamNamesByUri(String str) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{str}, null, changeQuickRedirect, true, 13026,
                new Class[]{String.class}, Set.class);
        if (result.isSupported) {
            return (Set) result.result;
        }
        if (TextUtils.isEmpty(str)) {
            return null;
        }
        Uri parse = Uri.parse(str);
        if (parse == null) {
            return null;
        }
        if (parse.isOpaque()) {
            return null;
        }
        return parse.getQueryParameterNames();
    }

    public static String getUrlParam(String str, String str2) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{str, str2}, null, changeQuickRedirect, true, 13022,
                new Class[]{String.class, String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        String value = getParamByUri(str, str2);
        return TextUtils.isEmpty(value) ? getParamBySplit(str, str2) : value;
    }

    /**
     * Whether the url's query parameter is set: "1", as the deep-link flags are written, or "true".
     */
    public static boolean isParamTrue(String url, String name) {
        // A missing parameter comes back as "" or null, and neither matches, so the result is
        // false.
        String value = getUrlParam(url, name);
        return "1".equals(value) || "true".equalsIgnoreCase(value);
    }

    /**
     * Hands out the shared static map; changes made by a caller are seen by every other caller.
     */
    public static Map<String, String> getCorsHeaders() {
        return corsHeaders;
    }

    /**
     * Fallback name list from a manual split, keeping only pairs with exactly two '='-separated
     * parts. It returns null when there is no usable query, and an empty set when no pair
     * qualifies.
     */
    private static Set<String> getParamNamesBySplit(String str) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{str}, null, changeQuickRedirect, true, 13027,
                new Class[]{String.class}, Set.class);
        if (result.isSupported) {
            return (Set) result.result;
        }
        if (TextUtils.isEmpty(str)) {
            return null;
        }
        int indexOf = str.indexOf("?");
        if (indexOf > 0 && indexOf < str.length()) {
            indexOf++;
            String substring = str.substring(indexOf);
            if (TextUtils.isEmpty(substring)) {
                return null;
            }
            String[] split = substring.split("&");
            if (split != null && split.length > 0) {
                Set<String> hashSet = new HashSet<>();
                for (String str2 : split) {
                    if (!TextUtils.isEmpty(str2)) {
                        String[] split2 = str2.split("=");
                        if (split2 != null && split2.length == 2) {
                            hashSet.add(split2[0]);
                        }
                    }
                }
                return hashSet;
            }
        }
        return null;
    }

    public static String getProtocolHostFromUrl(String str) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{str}, null, changeQuickRedirect, true, 13020,
                new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        if (TextUtils.isEmpty(str)) {
            return null;
        }
        String replaceAll = str.replaceAll("[\\\\#]", "/");
        if (TextUtils.isEmpty(replaceAll)) {
            return null;
        }
        URL url;
        try {
            url = new URL(replaceAll);
        } catch (Exception e) {
            LogUtils2.e("WebviewSecurityConfig", "getProtocolHostFromUrl create new url error, ", e);
            url = null;
        }
        if (url == null) {
            return null;
        }
        return url.getProtocol() + "://" + url.getHost();
    }

    /**
     * Each failure calls this method again, so a run of failures makes three requests. The fourth
     * call falls back to loadLocalConfig and resets the counter. Example: retryCount 0, 1 and 2
     * each send a request; at 3, the local config is loaded and the count returns to 0.
     */
    public static void requestConfig() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 13002, new Class[0], void.class).isSupported) {
            return;
        }
        int i = retryCount;
        // Retries up to three times, then falls back to the cached config
        if (i < 3) {
            i++;
            retryCount = i;
            // Sent asynchronously; this method returns at once, and the callbacks below decide
            // whether to retry or apply the result.
            HttpManager.get().setUrl(externalLinksUrl).setTag("WebviewSecurityConfig").prepare().enqueue(new JsonCallback<WebviewConfigResult>() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onFailure(Call call, Exception exc, int i2) {
                    if (PatchProxy.proxy(new Object[]{call, exc, new Integer(i2)}, this, changeQuickRedirect, false, 13045,
                            new Class[]{Call.class, Exception.class, int.class}, void.class).isSupported) {
                        return;
                    }
                    // Only transport failures retry; a response with a non-"0" code or no data is
                    // dropped without retry.
                    WebviewSecurityConfig.requestConfig();
                }

                @Override
                public void onSuccess(WebviewConfigResult obj, int i2) {
                    if (PatchProxy.proxy(new Object[]{obj, new Integer(i2)}, this, changeQuickRedirect, false, 13047,
                            new Class[]{Object.class, int.class}, void.class).isSupported) {
                        return;
                    }
                    handleResult(obj, i2);
                }

                public void handleResult(WebviewConfigResult webviewConfigResult, int i2) {
                    if (PatchProxy.proxy(new Object[]{webviewConfigResult, new Integer(i2)}, this, changeQuickRedirect, false, 13046,
                            new Class[]{WebviewConfigResult.class, int.class}, void.class).isSupported) {
                        return;
                    }
                    // Applies only a response with code "0" and non-null data; nothing else
                    // changes state, not even retryCount.
                    if (webviewConfigResult != null && "0".equals(webviewConfigResult.getCode()) && webviewConfigResult.getData() != null) {
                        // Resets the count, stops any pending cache read, installs the data as
                        // network config so it replaces the lists, then persists it for the next
                        // start.
                        WebviewSecurityConfig.setRetryCount(0);
                        WebviewSecurityConfig.cancelConfigReadTask();
                        WebviewSecurityConfig.applyConfig(webviewConfigResult.getData(), false);
                        WebviewSecurityConfig.saveConfig(webviewConfigResult.getData());
                    }
                }
            });
            return;
        }
        loadLocalConfig();
        retryCount = 0;
    }

    /**
     * Manual parse of the whole query into a map of raw, undecoded values, keeping only pairs with
     * exactly two parts. A later duplicate name overwrites an earlier one. Returns null for empty
     * input or when there is no query after a non-leading '?'.
     */
    public static Map<String, String> getUrlParams(String str) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{str}, null, changeQuickRedirect, true, 13028,
                new Class[]{String.class}, Map.class);
        if (result.isSupported) {
            return (Map) result.result;
        }
        if (TextUtils.isEmpty(str)) {
            return null;
        }
        int indexOf = str.indexOf("?");
        if (indexOf > 0 && indexOf < str.length()) {
            String substring = str.substring(indexOf + 1);
            if (TextUtils.isEmpty(substring)) {
                return null;
            }
            String[] split = substring.split("&");
            if (split.length > 0) {
                Map<String, String> hashMap = new HashMap<>();
                for (String str2 : split) {
                    if (!TextUtils.isEmpty(str2)) {
                        String[] split2 = str2.split("=");
                        if (split2.length == 2) {
                            hashMap.put(split2[0], split2[1]);
                        }
                    }
                }
                return hashMap;
            }
        }
        return null;
    }

    /**
     * Uses Uri names first and falls back to the manual split when Uri gives null or an empty set;
     * the result may still be null.
     */
    public static Set<String> getUrlParamNames(String str) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{str}, null, changeQuickRedirect, true, 13023,
                new Class[]{String.class}, Set.class);
        if (result.isSupported) {
            return (Set) result.result;
        }
        Set<String> names = getParamNamesByUri(str);
        return names == null || names.size() == 0 ? getParamNamesBySplit(str) : names;
    }

    /**
     * Reads the "ubt" parameter and clamps it to the range 0 to 5000. Examples: "8000" gives 5000,
     * "300" gives 300, a negative number gives 0, and a missing value gives 0. A non-numeric value
     * throws inside the try and also gives 0.
     */
    public static long getUbtTime(String str) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{str}, null, changeQuickRedirect, true, 13039,
                new Class[]{String.class}, long.class);
        if (result.isSupported) {
            return (Long) result.result;
        }
        long defaultTime = 0L;
        try {
            String value = getUrlParam(str, "ubt");
            long parseLong;
            if (!TextUtils.isEmpty(value)) {
                parseLong = Long.parseLong(value);
            } else {
                LogUtils2.w("WebviewSecurityConfig", "value is null or empty, value=" + value);
                parseLong = 0L;
            }
            return parseLong >= 0L ? Math.min(parseLong, 5000L) : defaultTime;
        } catch (Exception e) {
            LogUtils2.e("WebviewSecurityConfig", "getUbtTime error : ", e);
            return 0L;
        }
    }

    /**
     * The cached config is applied as soon as it is read, and the network request follows. A
     * successful network response cancels the cache read and replaces whatever the cache set.
     */
    public static void init() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 12999, new Class[0], void.class).isSupported) {
            return;
        }
        loadLocalConfig();
        requestConfig();
    }

    /**
     * Unlike getBaseUrlFromUrl, no characters are replaced first, and failure returns "" rather
     * than null.
     */
    public static String getUrlWithoutParams(String str) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{str}, null, changeQuickRedirect, true, 13042,
                new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        try {
            URL url = new URL(str);
            return url.getProtocol() + "://" + url.getHost() + url.getPath();
        } catch (Exception e) {
            LogUtils2.d("WebviewSecurityConfig", "getUrlWithoutParams error");
            return "";
        }
    }

    /**
     * Only the exact value 0 closes monitoring; any other server value keeps it open.
     */
    private static boolean isH5MonitorClosed() {
        return openH5Monitor == 0;
    }

    /**
     * True only when the parameter is exactly "1". Any other value, absence or a parse error gives
     * false.
     */
    public static boolean isSpecialParamOn(String str, String str2) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{str, str2}, null, changeQuickRedirect, true, 13007,
                new Class[]{String.class, String.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        try {
            String value = getUrlParam(str, str2);
            if ("1".equals(value)) {
                return true;
            }
            "0".equals(value);
            return false;
        } catch (Exception e) {
            LogUtils2.e("WebviewSecurityConfig", "isContainSpecialParam error : ", e);
            return false;
        }
    }

    /**
     * Each suffix starts with a dot, so only subdomains match: "pay.fintech.example" is internal,
     * but "fintech.example" itself is not.
     */
    public static boolean isInternalDomain(String str) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{str}, null, changeQuickRedirect, true, 13017,
                new Class[]{String.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        String domain = getDomainFromUrl(str);
        if (TextUtils.isEmpty(domain)) {
            return false;
        }
        return domain.endsWith(".brand-cn.example") || domain.endsWith(".brand.example") || domain.endsWith(".fintech.example")
                || domain.endsWith(".insure.example");
    }

    /**
     * Monitoring is allowed only for internal-domain URLs without hm=0, and only while
     * monitorSwitch is null or true. Example: an internal URL with "hm=0" returns true, meaning
     * disabled.
     */
    public static boolean isMonitorDisabled(String str) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{str}, null, changeQuickRedirect, true, 13037,
                new Class[]{String.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        if (isInternalDomain(str) && !isSpecialParamOff(str, "hm")) {
            Boolean bool = monitorSwitch;
            if (bool == null || bool) {
                return false;
            }
        }
        return true;
    }

    /**
     * Passes a null URL, so no parameter can veto it, and uses true as the default when the store
     * has no preload switch.
     */
    public static boolean isDefaultPreloadEnabled() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 13010, new Class[0],
                boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return checkPreload(null, true);
    }

    /**
     * Reads the store once and caches the result; later changes in the store are not seen in this
     * process.
     */
    public static boolean isLocalResEnabled() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 13012, new Class[0],
                boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        Boolean bool = localResSwitch;
        if (bool != null) {
            return bool;
        }
        return localResSwitch = WalletStore.getBoolean("renrenia_config_local_res_switch", false, true);
    }

    /**
     * Same rule as isMonitorDisabled but with the "fc" parameter; it also reads monitorSwitch, so
     * turning that switch off disables force cache as well.
     */
    public static boolean isForceCacheDisabled(String str) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{str}, null, changeQuickRedirect, true, 13036,
                new Class[]{String.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        if (isInternalDomain(str) && !isSpecialParamOff(str, "fc")) {
            Boolean bool = monitorSwitch;
            if (bool == null || bool) {
                return false;
            }
        }
        return true;
    }

    /**
     * Passes false as the store default, so preload for a page needs the stored switch to be set
     * on.
     */
    public static boolean isPreloadEnabled(String str) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{str}, null, changeQuickRedirect, true, 13008,
                new Class[]{String.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return checkPreload(str, false);
    }

    /**
     * Preload is on only when all of these hold: the package is not the restricted variant, the
     * stored switch (default z) is on, the URL lacks cp=1, openH5Preload is 1, and preloadSwitch
     * is null or true. A null URL has no parameters, so cp cannot veto it.
     */
    public static boolean checkPreload(String str, boolean z) {
        // The boolean is packed as a Byte for PatchProxy, and types[1] is assigned inside the call
        // so that return type and second parameter type are both boolean.
        Object[] args = {str, new Byte(z ? (byte) 1 : (byte) 0)};
        ChangeQuickRedirect changeQuickRedirect = WebviewSecurityConfig.changeQuickRedirect;
        Class[] types = new Class[2];
        types[0] = String.class;
        PatchProxyResult result = PatchProxy.proxy(args, null, changeQuickRedirect, true, 13009, types,
                types[1] = boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        boolean restricted = AppVariant.isFengRongPackage();
        boolean enabled = false;
        if (restricted) {
            return false;
        }
        if (WalletStore.getBoolean("app_common_config_preload_switch", z, false) && !isSpecialParamOn(str, "cp")
                && "1".equals(String.valueOf(openH5Preload))) {
            Boolean bool = preloadSwitch;
            if (bool == null || bool) {
                enabled = true;
            }
        }
        return enabled;
    }

    /**
     * True only when the parameter's value is exactly "0"; used by the hm and fc checks.
     */
    private static boolean isSpecialParamOff(String str, String str2) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{str, str2}, null, changeQuickRedirect, true, 13038,
                new Class[]{String.class, String.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        try {
            if ("0".equals(getUrlParam(str, str2))) {
                return true;
            }
        } catch (Exception e) {
            LogUtils2.e("WebviewSecurityConfig", "isContainSpecialParam error : ", e);
        }
        return false;
    }

    /**
     * The pool is used unless the URL carries cr=1 or the server flag openWebViewPool is not 1.
     */
    public static boolean isWebViewPoolEnabled(String str) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{str}, null, changeQuickRedirect, true, 13013,
                new Class[]{String.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return !isSpecialParamOn(str, "cr") && "1".equals(String.valueOf(openWebViewPool));
    }

    /**
     * Looks for the name in getUrlParamNames, so it sees Uri-decoded names or, failing that, split
     * names; empty inputs give false.
     */
    public static boolean containsParam(String str, String str2) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{str, str2}, null, changeQuickRedirect, true, 13040,
                new Class[]{String.class, String.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        if (!TextUtils.isEmpty(str) && !TextUtils.isEmpty(str2)) {
            Set<String> names = getUrlParamNames(str);
            if (names != null && names.contains(str2)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Skipped when nap=1 is present or the URL is a trusted link.
     */
    public static boolean skipAppendParams(String str) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{str}, null, changeQuickRedirect, true, 13041,
                new Class[]{String.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return "1".equals(getUrlParam(str, "nap")) || DomainChecker.isTrustedLink(str);
    }

    /**
     * Reads the config cached under "webview_config_sp" on ThreadPool2.EXECUTOR after cancelling
     * any earlier read. When the read finishes, the callback applies the data as cached config and
     * then loads the monitor, preload and debug switches from preferences.
     */
    public static void loadLocalConfig() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 13000, new Class[0], void.class).isSupported) {
            return;
        }
        cancelConfigReadTask();
        CacheReadTask cacheReadTask = configReadTask = new CacheReadTask(AppUtils.getInstance().getApplicationContext(), "webview_config_sp",
                new WebConfigParser(), new CacheReadTask.LoadCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onLoaded(Object obj, String str) {
                if (PatchProxy.proxy(new Object[]{obj, str}, this, changeQuickRedirect, false, 13044,
                        new Class[]{Object.class, String.class}, void.class).isSupported) {
                    return;
                }
                // Clears the finished task from configReadTask.
                WebviewSecurityConfig.cancelConfigReadTask();
                if (obj instanceof WebConfigData) {
                    // Passed as cached config, so the domain lists are installed only if no list
                    // is loaded yet.
                    WebviewSecurityConfig.applyConfig((WebConfigData) obj, true);
                }
                // A stored value sets the switch to true only for "1"; when nothing is stored, the
                // switch keeps its current value.
                String monitor = WalletPreferences.getInstance().readString("wallet_monitor_switch", null, true);
                if (monitor != null) {
                    WebviewSecurityConfig.setMonitorSwitch("1".equals(monitor));
                }
                String preload = WalletPreferences.getInstance().readString("wallet_preload_switch", null, true);
                if (preload != null) {
                    WebviewSecurityConfig.setPreloadSwitch("1".equals(preload));
                }
                WebviewSecurityConfig.setChromeInspectEnabled(WalletPreferences.getInstance().readBoolean("wallet_chrome_inspect_switch", false, true));
                WebviewSecurityConfig.setVConsoleEnabled(WalletPreferences.getInstance().readBoolean("wallet_vconsole_switch", false, true));
            }
        });
        try {
            // If the task cannot start, the error is logged and configReadTask still refers to it.
            cacheReadTask.executeOnExecutor(ThreadPool2.EXECUTOR, null);
        } catch (Exception e) {
            LogUtils2.d("WebviewSecurityConfig", e.getMessage());
        }
    }

    /**
     * Opens force cache when it is not disabled for the URL, otherwise default cache when
     * monitoring is allowed, otherwise nothing. The client is the tagged one when request tags are
     * enabled. Returns false only in the last case, and initWebView uses that result to gate
     * preload.
     */
    public static boolean setupCacheMode(CacheWebView cacheWebView, String str) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{cacheWebView, str}, null, changeQuickRedirect, true, 13035,
                new Class[]{CacheWebView.class, String.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        boolean forceCacheDisabled = isForceCacheDisabled(str);
        boolean opened = true;
        if (!forceCacheDisabled) {
            if (!RequestTagConfigManager.getInstance().isTagEnabled()) {
                cacheWebView.openForceCache();
            } else {
                cacheWebView.openForceCache(new TaggedWebViewClient());
            }
        } else if (!isMonitorDisabled(str)) {
            if (!RequestTagConfigManager.getInstance().isTagEnabled()) {
                cacheWebView.openDefaultCache();
            } else {
                cacheWebView.openDefaultCache(new TaggedWebViewClient());
            }
            cacheWebView.openDefaultCache();
        } else {
            opened = false;
        }
        return opened;
    }

    /**
     * Forbidden only when all four hold: the store flag that turns the check off is false, the
     * environment is production, the service channel is "OFFICIAL", and the URL is plain http.
     */
    public static boolean isForbiddenHttpUrl(String str) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{str}, null, changeQuickRedirect, true, 13006,
                new Class[]{String.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return !WalletStore.getBoolean("key_http_url_check_close", false, false) && EnvConfigManager.getInstance().isProductionEnv()
                && "OFFICIAL".equals(EnvConfigManager.getInstance().getServiceChannel()) && URLUtil.isHttpUrl(str);
    }

    /**
     * Records creation timings and applies the debug toggles on every web view. When monitoring is
     * closed by the server it stops there; otherwise it sets the cache mode, installs preload when
     * a cache mode opened and preload is allowed, and adds tracking and the favicon interceptor
     * when monitoring is allowed and enabled is true.
     */
    public static void initWebView(CacheWebView cacheWebView, long beforeCreatedTime, String str, long newWebviewTime, boolean enabled) {
        Object[] args = {cacheWebView, new Long(beforeCreatedTime), str, new Long(newWebviewTime), new Byte(enabled ? (byte) 1 : (byte) 0)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        Class[] types = new Class[5];
        types[0] = CacheWebView.class;
        Class longType = types[1] = long.class;
        types[2] = String.class;
        types[3] = longType;
        types[4] = boolean.class;
        if (PatchProxy.proxy(args, null, redirect, true, 13034, types, void.class).isSupported) {
            return;
        }
        if (cacheWebView == null) {
            return;
        }
        cacheWebView.recordBeforeCreated(beforeCreatedTime);
        cacheWebView.recordNewWebviewTime(newWebviewTime);
        if (chromeInspectEnabled) {
            cacheWebView.openChromeInspect();
        }
        if (vConsoleEnabled) {
            cacheWebView.openVConsole();
        }
        // With openH5Monitor at 0 the view gets no cache mode, preload or tracking, but the debug
        // toggles above still apply.
        if (isH5MonitorClosed()) {
            return;
        }
        // Preload interceptors are installed only when a cache mode opened, so they never run on a
        // view without caching.
        if (setupCacheMode(cacheWebView, str) && isPreloadEnabled(str)) {
            PreloadManager.getInstance().installInterceptor(cacheWebView, enabled);
        }
        if (!isMonitorDisabled(str) && enabled) {
            // Max records is 1 in production and 0 elsewhere; the shared builder keeps the last
            // uploader set.
            cacheWebView.enableTracking(reportConfigBuilder.setUploader(new ReportConfig.ReportUploader() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void upload(Map<String, String> commonParams, List<Map<String, String>> data) {
                    if (PatchProxy.proxy(new Object[]{commonParams, data}, this, changeQuickRedirect, false, 13049,
                            new Class[]{Map.class, List.class}, void.class).isSupported) {
                        return;
                    }
                    // Reporting runs on another thread so the uploader returns to the tracking
                    // code at once; common params and batch data go out as two separate reports.
                    ThreadUtils.runAsync(new Runnable() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void run() {
                            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13051, new Class[0],
                                    void.class).isSupported) {
                                return;
                            }
                            DataReporter.reportWithFlowId("SThMa76d", commonParams, false);
                            DataReporter.reportBatch("3suGPfRJ", data, false);
                        }
                    });
                }

                @Override
                public Map<String, String> getCommonParams() {
                    PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13050,
                            new Class[0], Map.class);
                    if (result.isSupported) {
                        return (Map) result.result;
                    }
                    // A new map on each call, carrying the current H5 spm value.
                    Map<String, String> hashMap = new HashMap<>();
                    hashMap.put("h5_spm", DataReporter.getH5Spm());
                    return hashMap;
                }
            }).setMaxRecords(EnvConfigManager.getInstance().isProductionEnv() ? 1 : 0).build());
            cacheWebView.addResourceInterceptor(new ResourceInterceptor() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public WebResponse intercept(InterceptorChain interceptorChain) {
                    PatchProxyResult result = PatchProxy.proxy(new Object[]{interceptorChain}, this, changeQuickRedirect, false,
                            13052, new Class[]{InterceptorChain.class}, WebResponse.class);
                    if (result.isSupported) {
                        return (WebResponse) result.result;
                    }
                    // Requests whose URL ends in "/favicon.ico" get an empty, uncached 200
                    // response here; every other request goes on down the chain unchanged.
                    ResourceRequest request = interceptorChain.request();
                    String url = request.getUrl();
                    // Answer favicon requests with an empty response
                    if (url != null && url.endsWith("/favicon.ico")) {
                        WebResponse webResponse = new WebResponse();
                        webResponse.setReasonPhrase("OK");
                        webResponse.setStatusCode(200);
                        webResponse.setData(new byte[0]);
                        webResponse.setCacheEnabled(false);
                        return webResponse;
                    }
                    return interceptorChain.proceed(request);
                }
            });
        }
    }

    /**
     * Serializes the config with Gson on ThreadPool2.EXECUTOR under the same "webview_config_sp"
     * key that loadLocalConfig reads; a null config writes nothing.
     */
    public static void saveConfig(WebConfigData configData) {
        if (PatchProxy.proxy(new Object[]{configData}, null, changeQuickRedirect, true, 13003,
                new Class[]{WebConfigData.class}, void.class).isSupported) {
            return;
        }
        if (configData != null) {
            ThreadPool2.EXECUTOR.execute(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void run() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13048, new Class[0],
                            void.class).isSupported) {
                        return;
                    }
                    CacheUtils.saveCache(BaseLib.getContext(), "webview_config_sp", new Gson().toJson(configData));
                }
            });
        }
    }

    /**
     * Installs a config from the network (fromCache false) or from the cache (true). When
     * fromCache is true and either domain map already has entries, it stops after the monitor
     * flag. In that case the lists, preload and pool flags and the debug setting keep their
     * current values.
     */
    public static void applyConfig(WebConfigData webConfigData, boolean fromCache) {
        if (PatchProxy.proxy(new Object[]{webConfigData, new Byte(fromCache ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true,
                13004, new Class[]{WebConfigData.class, boolean.class}, void.class).isSupported) {
            return;
        }
        if (webConfigData == null) {
            return;
        }
        // Taken from both sources, before the early return, which is why a late cache read must be
        // cancelled once network data has arrived.
        openH5Monitor = webConfigData.getOpenH5Monitor();
        boolean vivoHttpEnabled = false;
        // Color filters change only from network config, and their values are also written to
        // preferences as booleans.
        if (!fromCache) {
            openAllColorFilter = webConfigData.getOpenAllColorFilter();
            openH5ColorFilter = webConfigData.getOpenH5ColorFilter();
            WalletPreferences.getInstance().writeBoolean("wallet_open_all_color_filter", openAllColorFilter == 1, true);
            WalletPreferences.getInstance().writeBoolean("wallet_open_h5_color_filter", openH5ColorFilter == 1, true);
        }
        // Cached config does not replace domain lists already loaded
        if (fromCache && (!whiteDomainConfigs.isEmpty() || !blackDomainConfigs.isEmpty())) {
            return;
        }
        ArrayList<WebDomainConfig> urlWhiteList = webConfigData.getUrlWhiteList();
        // A null or empty list leaves the current white map in place; a non-empty list replaces it
        // entirely.
        if (urlWhiteList != null && !urlWhiteList.isEmpty()) {
            whiteDomainConfigs.clear();
            for (WebDomainConfig webDomainConfig : urlWhiteList) {
                if (webDomainConfig != null) {
                    if (webDomainConfig.getDomain() != null) {
                        whiteDomainConfigs.put(webDomainConfig.getDomain(), webDomainConfig);
                    }
                    // Each white entry settles its own domain's camera access, even for hosts
                    // seeded in the static block.
                    if (webDomainConfig.isCanUseCamera()) {
                        cameraDomains.add(webDomainConfig.getDomain());
                        continue;
                    }
                    cameraDomains.remove(webDomainConfig.getDomain());
                }
            }
        }
        ArrayList<WebDomainConfig> urlBlackList = webConfigData.getUrlBlackList();
        // Handled like the white list: only a non-empty list clears and refills the black map, and
        // entries without a domain are skipped.
        if (urlBlackList != null && !urlBlackList.isEmpty()) {
            blackDomainConfigs.clear();
            for (int i = 0; i < urlBlackList.size(); i++) {
                if (urlBlackList.get(i) != null && urlBlackList.get(i).getDomain() != null) {
                    blackDomainConfigs.put(urlBlackList.get(i).getDomain(), urlBlackList.get(i));
                }
            }
        }
        // Preload state is reset only when the flag goes from 1 to 0, not on every config.
        if ("0".equals(String.valueOf(webConfigData.getOpenH5Preload())) && "1".equals(String.valueOf(openH5Preload))) {
            PreloadManager.getInstance().reset();
        }
        openH5Preload = webConfigData.getOpenH5Preload();
        openWebViewPool = webConfigData.getOpenWebViewPool();
        // Network config with value 1 enables it; network config with any other value, and every
        // cached config, disables it.
        DebugConfig.setDebugEnabled(webConfigData.getOpenVivoHttp() == 1 && !fromCache ? true : vivoHttpEnabled);
    }
}
