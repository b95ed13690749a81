/*
 * Builds name-value cookies describing the device, display settings, app state and signed-in
 * account, and writes them into the WebView CookieManager for any url that
 * WebviewSecurityConfig.canUseCookie accepts. syncCookies and its two shorthand wrappers put in
 * per-request values and domain-specific values first, then call fillCookieParams for the shared
 * device and account values. The finished map is posted on EventBus, merged into a static
 * per-origin cache that getDomainParams reads, and written as one path-wide cookie per entry. In
 * the signed-in case, fillCookieParams ends by signing a fixed subset of keys that the static
 * initializer chooses once. syncPreloadCookies writes and caches only the preload flag.
 */
package app.sign;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.os.SystemClock;
import android.text.TextUtils;
import android.webkit.CookieManager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.vivo.ic.BaseLib;
import com.vivo.unionsdk.Wave;
import com.vivo.wallet.base.component.activity.ActivityStack;
import com.vivo.wallet.base.network.route.WalletRequestAddTagService;
import com.vivo.wallet.base.network.utils.NetworkUtils2;
import com.vivo.wallet.base.utils.AppVariant;
import com.vivo.wallet.base.utils.CommonUtils;
import com.vivo.wallet.base.utils.DeviceInfo;
import com.vivo.wallet.base.utils.DisplayUtils;
import com.vivo.wallet.base.utils.FontSizeUtils;
import com.vivo.wallet.base.utils.Helpers;
import com.vivo.wallet.base.utils.LogUtils2;
import com.vivo.wallet.base.utils.MultiWindowUtils;
import com.vivo.wallet.base.utils.NavigationUtils;
import com.vivo.wallet.base.utils.RomUtils;
import com.vivo.wallet.base.utils.TalkbackUtils;
import com.vivo.wallet.base.utils.VisitorModeManager;
import com.vivo.wallet.base.utils.WalletPreferences;
import com.vivo.wallet.base.utils.WalletStore;
import com.vivo.wallet.base.utils.nfc.NfcDeviceUtils;
import com.vivo.wallet.resources.utils.AppUtils;
import com.vivo.wallet.resources.utils.LegacyAppUtils;
import com.vivo.wallet.service.h5.turbo.TurboManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import app.account.SessionCache;
import app.account.WalletAccountUtils;

import analytics.DataReporter;

import config.EnvConfigManager;

import app.res4.DimenRes2;

import webview2.WebviewSecurityConfig;

import app.common.AdaptUtils;

import dimens.DimenConstants;

import app.data.RequestParams;

import app.api.ServerUrls;

import org.greenrobot.eventbus.EventBus;

public class SystemAccountCookieHelpers {
    public final static String TAG = "SystemAccountCookieHelpers";

    /**
     * Each string value is a cookie name written to the WebView and also a key in the map that
     * syncCookies and fillCookieParams build; the constants are used by their names as they stand.
     */
    public static final String VVC_IMEI = "vvc_imei";
    public static final String VVC_MODEL = "vvc_model";
    public static final String VVC_SERIES = "vvc_series";
    public static final String VVC_DEVICE = "vvc_device_type";
    public static final String VVC_SALE_COUNTRY = "vvc_cs";
    public static final String VVT_U = "vvc_u";
    public static final String VVC_AV = "vvc_av";
    public static final String VVC_AN = "vvc_an";
    public static final String VVC_PN = "vvc_pn";
    public static final String VVC_CC = "vvc_cc";
    public static final String VVC_COUNTRY_CODE = "vvc_country_code";
    public static final String VVC_LOCALE = "vvc_locale";
    public static final String VVC_LOAN_DEVICE_ID = "vvc_loan_deviceid";
    public static final String VVC_ENCODE = "vvc_encode";
    public static final String VVC_PKG_NAME = "vvc_pkgName";
    public static final String VVC_VERSION = "vvc_app_version";
    public static final String VVC_APP_VERSION_NAME = "vvc_app_version_name";
    public static final String VVC_APP_NAME = "vvc_app_name";
    public static final String VVC_APP_CHANNEL_CODE = "vvc_channel_code";
    public static final String VVC_APP_STORE = "vvc_app_store";

    /**
     * VVC_P through VVC_K get account-derived values only when the login status is "1"; in every
     * other case fillCookieParams still puts these keys, with empty strings.
     */
    public static final String VVC_STATUS = "vvc_status";
    public static final String VVC_P = "vvc_p";
    public static final String VVC_HAS = "vvc_has";
    public static final String VVC_Q = "vvc_q";
    public static final String VVC_OPENID = "vvc_openid";
    public static final String VVC_R = "vvc_r";
    public static final String VVC_N = "vvc_n";
    public static final String VVC_K = "vvc_k";
    public static final String VVC_S = "vvc_s";
    public static final String VVC_MEMBERNO = "vvc_memberno";
    public static final String VVC_WALLET_TOKEN = "vvc_wallet_token";
    public static final String VVC_SCENE_TYPE = "vvc_scene_type";
    public static final String VVC_CUPS_NO = "vvc_cups_no";
    public static final String VVC_MSG_ID = "vvc_msgid";
    public static final String VVC_ELAPSED_TIME = "vvc_elapsedtime";
    public static final String VVC_PRELOAD = "vvc_preload";
    public static final String VVC_ISPM = "vvc_ispm";
    public static final String VVC_FSPM = "vvc_fspm";
    public static final String VVC_H5SPM = "vvc_h5_spm";
    public static final String VVC_TCFD = "vvc_tc_fd";
    public static final String VVC_IP = "vvc_ip";
    public static final String VVC_ECID = "vvc_ec";
    public static final String VVC_PO = "vvc_po";
    public static final String VVC_NETWORK_TYPE = "vvc_nt";
    public static final String VVC_OAID = "vvc_oaid";
    public static final String VVC_VAID = "vvc_vaid";
    public static final String VVC_AAID = "vvc_aaid";

    public static final String VVC_TURBO_STATUS = "vvc_turbo_status";
    public static final String VVC_NFC_STATUS = "vvc_nfc_status";
    public static final String VVC_NFC_TYPE = "vvc_nfc_type";

    public static final String VVC_BROWSE_MODE = "vvc_browse_mode";
    public static final String VVC_VISITOR_ID = "vvc_visitor_id";
    public static final String VVC_LAUNCH_ID = "vvc_launch_id";

    public static final String VVC_SYS_FONT_SCALE_RATIO = "vvc_sysFontScaleRatio";
    public static final String VVC_APP_FONT_SCALE_RATIO = "vvc_appFontScaleRatio";
    public static final String VVC_MAX_FONT_SCALE_RATIO = "vvc_maxFontScaleRatio";
    public static final String VVC_FONT_LEVEL = "vvc_font_level";
    public static final String VVC_BIG_FONT = "vvc_big_font";
    public static final String VVC_TALK_BACK_STATE = "vvc_talkback_state";
    public static final String VVC_SPLIT_PERCENT = "vvc_split_percent";
    public static final String VVC_GAME = "vvc_game";
    public static final String VVC_APP_CLICK_TIME = "vvc_appclick";

    public static final String VVC_HOMEPAGE_TYPE = "vvc_homepage_type";
    public static final String VVC_OS_VERSION = "vvc_os_version";
    public static final String VVC_BLUR_MATERIAL = "vvc_blur_material";
    public static final String VVC_BLUR_REALTIMESTATE = "vvc_blur_realtimestate";
    public static final String VVC_STATUS_BAR_HEIGHT = "vvc_status_bar_height";
    public static final String VVC_NAV_BAR_HEIGHT = "vvc_nav_bar_height";
    public static final String VVC_TAB_HEIGHT = "vvc_tab_height";
    public static final String VVC_WEBPAGE_TITLE_HEIGHT = "vvc_webpage_title_height";
    public static final String VVC_WEB_TAB_TITLE_HEIGHT = "vvc_web_tab_title_height";
    public static final String VVC_WEB_TAB_TITLE_MIN_HEIGHT = "vvc_web_tab_title_min_height";

    /**
     * Keys whose values feed the signature in addSignature. The static block below fills the list
     * once and nothing changes it afterwards, so the signed key set stays fixed for the life of
     * the process.
     */
    private static List<String> signedParamKeys = new ArrayList<>();
    /**
     * Holds the "top,tab,bottom" pixel string from getTabHeight. Once set it is never cleared, so
     * the first context's resources decide the value for every later call.
     */
    private static String tabHeightCache;
    /**
     * Holds the value for getOsVersion. An empty property value fails the cache check, so the
     * property is read again on the next call.
     */
    private static String osVersionCache;

    static {
        signedParamKeys.add(VVC_MODEL);
        signedParamKeys.add(VVT_U);
        signedParamKeys.add(VVC_IMEI);
        signedParamKeys.add(VVC_OPENID);
        signedParamKeys.add(VVC_R);
        signedParamKeys.add(VVC_ELAPSED_TIME);

        // Uses the same condition as the identifier block near the end of fillCookieParams, so the
        // three identifier keys are signed only when that block also puts them into the map;
        // addSignature skips any listed key that has no value.
        if (AppVariant.isFengRongPackage()) {
            signedParamKeys.add(VVC_OAID);
            signedParamKeys.add(VVC_VAID);
            signedParamKeys.add(VVC_AAID);
        } else {
            int apiVersion = Build.VERSION.SDK_INT;
            boolean isSupportIdentifier = DeviceInfo.isIdentifierSupported();
            LogUtils2.debug(TAG, "Android SDK Version:" + apiVersion + " isSupportIdentifier:" + isSupportIdentifier);
            if (isSupportIdentifier) {
                signedParamKeys.add(VVC_OAID);
                signedParamKeys.add(VVC_VAID);
                signedParamKeys.add(VVC_AAID);
            }
        }

    }

    /**
     * Keyed by getProtocolHostFromUrl of the synced url. Each entry is the map object from the
     * first cacheDomainParams call for that key, and later calls merge into that same object.
     */
    private static final Map<String, Map<String, String>> domainParams = new HashMap<>();

    /**
     * Writes the vvc_* device, app and account cookies for the given url,
     * if the url is allowed to receive cookies, and caches them per domain.
     */
    public static void syncCookies(Context context, final String url, String pkgName, String msgid, String sceneType, String cupsNo, Boolean preload, String ispm) {
        // An empty url returns before anything is written, posted or cached. A null context is
        // replaced by BaseLib's context, so fillCookieParams always receives one.
        if (TextUtils.isEmpty(url)) {
            return;
        }

        if (context == null) {
            context = BaseLib.getContext();
        }

        // Urls rejected by canUseCookie get no cookies, no EventBus post and no cache entry.
        if (!WebviewSecurityConfig.canUseCookie(url)) {
            return;
        }

        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        final LinkedHashMap<String, String> params = new LinkedHashMap<>();
        // LinkedHashMap keeps insertion order and allows null values. A null msgid, scene type or
        // card number is still written, because string concatenation turns it into the text
        // "null", for example "vvc_msgid=null;path=/;".
        params.put(VVC_MSG_ID, msgid);
        params.put(VVC_SCENE_TYPE, sceneType);
        params.put(VVC_CUPS_NO, cupsNo);

        // The loan device id is added only for the single host that isLoanDomain accepts, and only
        // while the stored switch is off.
        if (isLoanDomain(url)) {
            params.put(VVC_LOAN_DEVICE_ID, AppUtils.getFpDeviceID(context));
        }

        // On matching hosts a null preload omits the cookie, while true and false give "1" and
        // "0". An empty ispm is replaced by DataReporter's current value before it is stored.
        if (isVivoDomain(url)) {
            if (preload != null) {
                params.put(VVC_PRELOAD, preload ? "1" : "0");
            }
            if (TextUtils.isEmpty(ispm)) {
                ispm = DataReporter.getISpm();
            }
            params.put(VVC_ISPM, ispm);
            params.put(VVC_FSPM, DataReporter.getFSpm());
            params.put(VVC_H5SPM, DataReporter.getH5Spm());
        }

        // The service is looked up through ARouter by path. If no service is found, VVC_TCFD is
        // left out. If the service has no tag config, VVC_TCFD is written with an empty value.
        WalletRequestAddTagService walletRequestAddTagService = (WalletRequestAddTagService) ARouter.getInstance().build("/network/req_add_tag").navigation();
        if (walletRequestAddTagService != null) {
            String tcfd = "";
            if (walletRequestAddTagService.getTagConfig() != null) {
                tcfd = walletRequestAddTagService.getTagConfig().getTagValue();
            }
            params.put(VVC_TCFD, tcfd);
        }
        // fillCookieParams must run before the post, the cache and the writes, so that all three
        // see the full set, including VVC_S in the signed-in case.
        fillCookieParams(context, pkgName, params);
        // The post happens before caching. When this is the first map cached for its origin,
        // subscribers hold the same object that later cacheDomainParams calls merge into.
        EventBus.getDefault().post(new RequestParams(url, params));
        cacheDomainParams(url, params);
        // Each entry becomes its own cookie scoped to "/", for example "vvc_av=34;path=/;". Values
        // are written exactly as stored, so the url-encoded ones stay encoded.
        for (Map.Entry<String, String> entry : params.entrySet()) {
            String cookie = entry.getKey() + "=" + entry.getValue() + ";path=/;";
            cookieManager.setCookie(url, cookie);
        }
    }


    /**
     * Copies the non-null values of signedParamKeys from params, passes them to
     * WaveCookieSigner.getCookieSign and stores the result under VVC_S in the same map. It must
     * run after every signed key is filled. A null context, a null map or an empty map leaves
     * params without VVC_S.
     */
    private static void addSignature(final Context context, final Map<String, String> params) {
        if (context == null || params == null || params.size() <= 0) {
            return;
        }

        final HashMap<String, String> map = new HashMap<>();
        for (String key : signedParamKeys) {
            String val = params.get(key);
            if (val != null) {
                map.put(key, val);
            }
        }
        String sigVal = WaveCookieSigner.getCookieSign(context, map);
        params.put(VVC_S, sigVal);
    }

    /**
     * The same dimension is used for the top and bottom padding. For example, if that dimension
     * resolves to 24 px and the tab dimension to 150 px, the result and the cached value are
     * "24,150,24".
     */
    private static String getTabHeight(Context context) {
        if (!TextUtils.isEmpty(tabHeightCache)) {
            return tabHeightCache;
        }
        Resources resources = context.getResources();
        int paddingTop = resources.getDimensionPixelSize(DimenRes2.dimenRes4);
        int paddingBottom = resources.getDimensionPixelSize(DimenRes2.dimenRes4);
        int tabHeight = resources.getDimensionPixelSize(DimenRes2.dimenRes2);
        tabHeightCache = paddingTop + "," + tabHeight + "," + paddingBottom;
        return tabHeightCache;
    }

    /**
     * Reads the system property through DeviceInfo with an empty default and caches only a
     * non-empty result.
     */
    private static String getOsVersion() {
        if (!TextUtils.isEmpty(osVersionCache)) {
            return osVersionCache;
        }
        osVersionCache = DeviceInfo.getSystemProperty("ro.vivo.os.version", "");
        return osVersionCache;
    }

    /**
     * Returns the live cached map for the url's protocol and host, or null for an empty url, an
     * origin that cannot be extracted or an origin never synced. Callers share the stored object,
     * so their changes alter the cache.
     */
    public static Map<String, String> getDomainParams(String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }

        String protocolDomain = WebviewSecurityConfig.getProtocolHostFromUrl(url);
        if (TextUtils.isEmpty(protocolDomain)) {
            return null;
        }

        return domainParams.get(protocolDomain);
    }

    /**
     * Accepts one exact host, or any host ending in one of three dot-prefixed suffixes. Because of
     * the leading dot, a host whose name merely ends in the suffix text without the dot does not
     * match. A null host counts as no match.
     */
    private static boolean isVivoDomain(String appUrl) {
        if (TextUtils.isEmpty(appUrl)) {
            return false;
        }
        String host = WebviewSecurityConfig.getDomainFromUrl(appUrl);
        if (host == null) {
            return false;
        }

        return "vivopay.vivo.com.cn".equals(host) || host.endsWith(".vbaoxian-cib.com")
                || host.endsWith(".vivojrkj.com") || host.endsWith(".vivo.com.cn");
    }

    /**
     * Returns true only for one exact host, and only while the stored
     * "close_loan_cookie_add_device_key" switch reads false, which is its default. Setting the
     * switch to true suppresses the loan device id cookie. The switch value is logged on every
     * call.
     */
    private static boolean isLoanDomain(String appUrl) {
        if (TextUtils.isEmpty(appUrl)) {
            return false;
        }
        String host = WebviewSecurityConfig.getDomainFromUrl(appUrl);
        if (host == null) {
            return false;
        }

        boolean cachedStatus = WalletStore.getBoolean("close_loan_cookie_add_device_key",
                false, true);
        LogUtils2.info(TAG, "closeAddCookie = " + cachedStatus);

        return "loan.vivojrkj.com".equals(host) && !cachedStatus;
    }

    /**
     * Passes null for message id, scene type, card number, preload and ispm. The three null
     * metadata values still become "null" cookies, and on matching hosts ispm falls back to
     * DataReporter's value.
     */
    public static void syncBasicCookies(Context context, final String appUrl, final String pkgName) {
        syncCookies(context, appUrl, pkgName, null, null, null, null, null);
    }

    /**
     * Same as syncBasicCookies but with caller-supplied metadata. Preload is left out, and ispm
     * falls back to DataReporter's value on matching hosts.
     */
    public static void syncCookiesWithMeta(Context context, final String appUrl, final String pkgName,
                                           String msgId, String sceneType, String cupsNo) {
        syncCookies(context, appUrl, pkgName, msgId, sceneType, cupsNo, null, null);
    }

    /**
     * Nothing is cached for an empty url, a null or empty map, or an empty origin. The first map
     * for an origin is stored as is, not copied, so later merges modify the caller's map. Later
     * maps are merged with putAll, so repeated keys take the newest value and absent keys keep
     * older ones; for example, a preload-only sync changes just vvc_preload.
     */
    public static void cacheDomainParams(String url, Map<String, String> params) {
        if (TextUtils.isEmpty(url) || params == null || params.isEmpty()) {
            return;
        }
        String protocolDomain = WebviewSecurityConfig.getProtocolHostFromUrl(url);
        if (TextUtils.isEmpty(protocolDomain)) {
            return;
        }
        Map<String, String> cachedData = domainParams.get(protocolDomain);
        if (cachedData == null) {
            domainParams.put(protocolDomain, params);
        } else {
            cachedData.putAll(params);
        }
    }

    /**
     * Fills the shared keys into the caller's map in place. The signed-in branch signs as its last
     * step, so any key added after the signing call would not affect VVC_S.
     */
    public static void fillCookieParams(Context context, String pkgName, HashMap<String, String> params) {
        AppUtils appUtils = AppUtils.getInstance();
        String imei = appUtils.getImei();
        String model = appUtils.getOutwardModel();
        String deviceType = LegacyAppUtils.getVersionName();
        long elapsedRealtime = SystemClock.elapsedRealtime();
        // Only some values go through urlEncode: imei, model, device type, elapsed time, sale
        // country, carrier name and the signed-in account values. The rest are stored raw, and
        // VVC_ENCODE states the encoding that is used.
        params.put(SystemAccountCookieHelpers.VVC_IMEI, ServerUrls.urlEncode(imei));
        params.put(SystemAccountCookieHelpers.VVC_MODEL, ServerUrls.urlEncode(model));
        params.put(SystemAccountCookieHelpers.VVC_DEVICE, ServerUrls.urlEncode(deviceType));
        // This is milliseconds since boot and is one of the signed keys, so VVC_S differs between
        // calls.
        params.put(SystemAccountCookieHelpers.VVC_ELAPSED_TIME, ServerUrls.urlEncode(String.valueOf(elapsedRealtime)));
        params.put(SystemAccountCookieHelpers.VVC_SALE_COUNTRY, ServerUrls.urlEncode("0"));
        params.put(SystemAccountCookieHelpers.VVT_U, appUtils.getEmmcId());
        int androidVersion = Build.VERSION.SDK_INT;
        params.put(SystemAccountCookieHelpers.VVC_AV, String.valueOf(androidVersion));
        params.put(SystemAccountCookieHelpers.VVC_AN, Build.VERSION.RELEASE);
        params.put(SystemAccountCookieHelpers.VVC_PN, context.getPackageName());

        String countryCode = appUtils.getCountryCode();
        final String vermeName = appUtils.getAppVersionName();
        params.put(SystemAccountCookieHelpers.VVC_VERSION, String.valueOf(appUtils.getAppVersionCode()));
        params.put(SystemAccountCookieHelpers.VVC_APP_VERSION_NAME, vermeName);
        params.put(SystemAccountCookieHelpers.VVC_APP_NAME, vermeName);
        params.put(SystemAccountCookieHelpers.VVC_ECID, appUtils.getEmmcId());
        params.put(SystemAccountCookieHelpers.VVC_COUNTRY_CODE, countryCode);
        params.put(SystemAccountCookieHelpers.VVC_CC, countryCode);
        params.put(SystemAccountCookieHelpers.VVC_LOCALE, appUtils.getLocale());
        params.put(SystemAccountCookieHelpers.VVC_ENCODE, "urlencode");
        params.put(SystemAccountCookieHelpers.VVC_PKG_NAME, pkgName);
        // The given context is used when it is an Activity; otherwise the top of ActivityStack is
        // used, which may be null. Later calls that need an Activity fall back to context when
        // both are missing.
        Activity foregroundActivity = ActivityStack.getTopActivity();
        Activity activity = null;
        if (context instanceof Activity) {
            activity = (Activity) context;
        } else {
            activity = foregroundActivity;
        }
        // The channel code and store name are added only when AppVariant.isFengRongPackage() is
        // true.
        if (AppVariant.isFengRongPackage()) {
            params.put(SystemAccountCookieHelpers.VVC_APP_CHANNEL_CODE, AppVariant.getAppType());
            params.put(SystemAccountCookieHelpers.VVC_APP_STORE, EnvConfigManager.getInstance().getChannelName());
        }
        if (androidVersion >= 35) {// android 15
            // With gesture navigation the value is "0" inside a free-form window and
            // NavigationUtils' offset otherwise. Without gesture navigation it is the indicator
            // height, measured on the chosen Activity or, if there is none, on the context.
            params.put(SystemAccountCookieHelpers.VVC_NAV_BAR_HEIGHT, NavigationUtils.isGestureNavigationEnabled(context) ? (DeviceInfo.isVivoFreeFormContext(context) ? "0" : String.valueOf(NavigationUtils.getNavigationBarHeightOffset(context))) : String.valueOf(NavigationUtils.getIndicatorHeight(activity != null ? activity : context)));
        }
        // The status is "" while the privacy lock is on, whatever the login state; otherwise it is
        // "1" when signed in and "0" when not. Only "1" leads into the signed-in branch below.
        boolean isLogin = !VisitorModeManager.getInstance().isPrivacyLocked() && WalletAccountUtils.isUserLoggedIn();
        String status = VisitorModeManager.getInstance().isPrivacyLocked() ? "" : (isLogin ? "1" : "0");
        params.put(SystemAccountCookieHelpers.VVC_STATUS, status);

        // The member number is added only when the stored start-security flag is true; otherwise
        // the key is absent rather than empty.
        boolean shouldAddCk = WalletPreferences.getInstance().readBoolean("vivo_wallet_start_security", false, true);
        if (shouldAddCk) {
            params.put(SystemAccountCookieHelpers.VVC_MEMBERNO, SessionCache.getMemberNo());
        }
        params.put(SystemAccountCookieHelpers.VVC_WALLET_TOKEN, SessionCache.getWalletToken());
        params.put(SystemAccountCookieHelpers.VVC_IP, DeviceInfo.getSimSerial());
        params.put(SystemAccountCookieHelpers.VVC_TURBO_STATUS, TurboManager.isRenreNiaReady() ? "1" : "0");
        params.put(SystemAccountCookieHelpers.VVC_NFC_STATUS, NfcDeviceUtils.INSTANCE.isNfcSupported() ? "1" : "0");
        params.put(SystemAccountCookieHelpers.VVC_NFC_TYPE, NfcDeviceUtils.INSTANCE.getNfcStatus());
        params.put(SystemAccountCookieHelpers.VVC_BROWSE_MODE, VisitorModeManager.getInstance().isVisitorModeActive() ? "1" : "0");
        params.put(SystemAccountCookieHelpers.VVC_VISITOR_ID, SessionCache.getAccountId());
        params.put(SystemAccountCookieHelpers.VVC_LAUNCH_ID, DataReporter.getLaunchFlowId());

        int fontLevel = FontSizeUtils.getFontLevel();
        params.put(SystemAccountCookieHelpers.VVC_SYS_FONT_SCALE_RATIO, AdaptUtils.formatContextFontScale(context));
        params.put(SystemAccountCookieHelpers.VVC_APP_FONT_SCALE_RATIO, AdaptUtils.formatDeviceScale(context));
        params.put(SystemAccountCookieHelpers.VVC_MAX_FONT_SCALE_RATIO, AdaptUtils.formatScale(context));
        params.put(SystemAccountCookieHelpers.VVC_FONT_LEVEL, String.valueOf(fontLevel));
        params.put(SystemAccountCookieHelpers.VVC_BIG_FONT, String.valueOf(AppUtils.getInstance().isElderMode()));
        params.put(SystemAccountCookieHelpers.VVC_TALK_BACK_STATE, TalkbackUtils.isTalkbackEnabled() ? "1" : "0");
        params.put(SystemAccountCookieHelpers.VVC_SPLIT_PERCENT, MultiWindowUtils.getActivityWindowPercent(activity));
        params.put(SystemAccountCookieHelpers.VVC_GAME, context.getPackageName());
        params.put(SystemAccountCookieHelpers.VVC_APP_CLICK_TIME, String.valueOf(DataReporter.getLaunchTime()));
        params.put(SystemAccountCookieHelpers.VVC_HOMEPAGE_TYPE, CommonUtils.getHomePageType());
        params.put(SystemAccountCookieHelpers.VVC_OS_VERSION, getOsVersion());
        params.put(SystemAccountCookieHelpers.VVC_BLUR_MATERIAL, String.valueOf(DeviceInfo.getFeatureVersion()));
        params.put(SystemAccountCookieHelpers.VVC_BLUR_REALTIMESTATE, String.valueOf(DeviceInfo.getRealtimeBlurState()));
        int statusBarHeight = Helpers.getStatusBarHeight(context);
        params.put(SystemAccountCookieHelpers.VVC_STATUS_BAR_HEIGHT, String.valueOf(statusBarHeight));
        // The chosen Activity is used when there is one, but getTabHeight's cache means only the
        // first call's resources matter.
        String tabParams = getTabHeight(activity != null ? activity : context);
        params.put(SystemAccountCookieHelpers.VVC_TAB_HEIGHT, String.valueOf(tabParams));
        // Title heights are converted from dp to pixels with the context's density. The
        // minimum-height key is added only on the ROM that RomUtils checks, using 56 dp.
        int smalltitlePx = DisplayUtils.dpToPx(context, DimenConstants.sizeSmall);
        params.put(SystemAccountCookieHelpers.VVC_WEBPAGE_TITLE_HEIGHT, String.valueOf(smalltitlePx));
        int bigtitlePx = DisplayUtils.dpToPx(context, DimenConstants.sizeLarge);
        params.put(SystemAccountCookieHelpers.VVC_WEB_TAB_TITLE_HEIGHT, String.valueOf(bigtitlePx));
        if (RomUtils.isFuntouchOs16()) {
            params.put(SystemAccountCookieHelpers.VVC_WEB_TAB_TITLE_MIN_HEIGHT, String.valueOf(DisplayUtils.dpToPx(context, 56f)));
        }

        String po = AppUtils.getInstance().getProvidersName(context);
        params.put(SystemAccountCookieHelpers.VVC_PO, ServerUrls.urlEncode(po));

        String networkType = NetworkUtils2.getNetworkType(context);
        params.put(SystemAccountCookieHelpers.VVC_NETWORK_TYPE, networkType);


        // Runs under the same condition as the static block, so the map and the signed key set
        // agree. The second path also times the three identifier lookups and logs the duration in
        // milliseconds.
        if (AppVariant.isFengRongPackage()) {
            String oaidStr = DeviceInfo.getOaid();
            String vaidStr = DeviceInfo.getVaid();
            String aaidStr = DeviceInfo.getAaid();
            params.put(SystemAccountCookieHelpers.VVC_OAID, oaidStr);
            params.put(SystemAccountCookieHelpers.VVC_VAID, vaidStr);
            params.put(SystemAccountCookieHelpers.VVC_AAID, aaidStr);
        } else {
            int apiVersion = Build.VERSION.SDK_INT;
            boolean isSupportIdentifier = DeviceInfo.isIdentifierSupported();
            LogUtils2.debug(TAG, "Android SDK Version:" + apiVersion + " isSupportIdentifier:" + isSupportIdentifier);
            if (isSupportIdentifier) {
                long startTime = System.currentTimeMillis();
                String oaidStr = DeviceInfo.getOaid();
                String vaidStr = DeviceInfo.getVaid();
                String aaidStr = DeviceInfo.getAaid();
                params.put(SystemAccountCookieHelpers.VVC_OAID, oaidStr);
                params.put(SystemAccountCookieHelpers.VVC_VAID, vaidStr);
                params.put(SystemAccountCookieHelpers.VVC_AAID, aaidStr);
                long endTime = System.currentTimeMillis();
                LogUtils2.info(TAG, "addVivoidentifierCookies time consuming:" + (endTime - startTime));
            }

        }

        // VVC_SERIES is always written, with an empty value.
        params.put(SystemAccountCookieHelpers.VVC_SERIES, "");

        String login = "";
        String has = "";
        String qAccount = "";
        String openid = "";
        String r = "";
        String n = "";
        String k = "";
        if ("1".equals(status)) {
            // login name first, then email, then the cached phone number
            String phone = WalletAccountUtils.getLoginName(BaseLib.getContext());
            if (TextUtils.isEmpty(phone)) {
                phone = WalletAccountUtils.getEmail(BaseLib.getContext());
            }
            if (TextUtils.isEmpty(phone)) {
                phone = WalletAccountUtils.getCachedPhoneNumber(BaseLib.getContext());
            }
            login = ServerUrls.urlEncode(phone);
            params.put(SystemAccountCookieHelpers.VVC_P, login);
            // When no uuid is stored, the phone value stands in for it and VVC_HAS is "0"; with a
            // stored uuid, VVC_HAS is "1". For example, an empty uuid and phone "abc" give VVC_Q
            // "abc" (url-encoded) and VVC_HAS "0".
            String uuid = WalletAccountUtils.getUuid(BaseLib.getContext());
            if (TextUtils.isEmpty(uuid)) {
                uuid = phone;
                has = "0";
            } else {
                has = "1";
            }


            openid = WalletAccountUtils.getOpenIdIfLoggedIn();
            // r, n and k all start with the same token, and VVC_R and VVC_N store it url-encoded.
            // k is then replaced by Wave.getWaveEnd applied to the raw phone joined with uuid,
            // which may itself be the phone.
            r = k = n = WalletAccountUtils.getVivoTokenDefault();
            params.put(SystemAccountCookieHelpers.VVC_HAS, VisitorModeManager.getInstance().isPrivacyLocked() ? "" : ServerUrls.urlEncode(has));
            params.put(SystemAccountCookieHelpers.VVC_Q, ServerUrls.urlEncode(uuid));
            params.put(SystemAccountCookieHelpers.VVC_OPENID, ServerUrls.urlEncode(openid));
            params.put(SystemAccountCookieHelpers.VVC_R, ServerUrls.urlEncode(r));
            params.put(SystemAccountCookieHelpers.VVC_N, ServerUrls.urlEncode(n));
            k = VisitorModeManager.getInstance().isPrivacyLocked() ? "" : Wave.getWaveEnd(phone + uuid);
            params.put(SystemAccountCookieHelpers.VVC_K, k);
            // Signing runs last in this branch, after VVC_OPENID, VVC_R and the device keys are in
            // place. VVC_P, VVC_Q, VVC_N and VVC_K are not in signedParamKeys, so they do not
            // affect VVC_S.
            addSignature(context, params);

        } else {
            // When signed out or privacy-locked, the account keys are still present but empty, and
            // no VVC_S is added.
            params.put(SystemAccountCookieHelpers.VVC_P, login);
            params.put(SystemAccountCookieHelpers.VVC_HAS, has);
            params.put(SystemAccountCookieHelpers.VVC_Q, qAccount);
            params.put(SystemAccountCookieHelpers.VVC_OPENID, openid);
            params.put(SystemAccountCookieHelpers.VVC_R, r);
            params.put(SystemAccountCookieHelpers.VVC_N, n);
            params.put(SystemAccountCookieHelpers.VVC_K, k);
        }
    }

    /**
     * Writes only the preload flag, with no device or account keys and no EventBus post, and
     * without the host check that syncCookies applies to preload. A null preload leaves the map
     * empty, so nothing is cached or written; otherwise only vvc_preload is merged into the
     * origin's cache entry.
     */
    public static void syncPreloadCookies(String appUrl, Boolean preload) {
        if (TextUtils.isEmpty(appUrl)) {
            return;
        }
        if (!WebviewSecurityConfig.canUseCookie(appUrl)) {
            return;
        }
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        final LinkedHashMap<String, String> params = new LinkedHashMap<>();
        if (preload != null) {
            params.put(VVC_PRELOAD, preload ? "1" : "0");
        }
        SystemAccountCookieHelpers.cacheDomainParams(appUrl, params);
        for (Map.Entry<String, String> entry : params.entrySet()) {
            String cookie = entry.getKey() + "=" + entry.getValue() + ";path=/;";
            cookieManager.setCookie(appUrl, cookie);
        }
    }
}
