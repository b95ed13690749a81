/*
 * Decides whether a link opened in the pay app variant is handled inside this app or handed to the
 * separate wallet package, then launches the wallet, an in-app web page or an install path to
 * match. The routing entry points (routeDeepLink, routePath, openUrl, openDeepLink) first run the
 * AppVariant pay-app check; outside that variant they return false or fall back to a plain intent
 * launch. The classifiers (needsWalletRedirect, isWalletNativePath, isDpWebPath, isRechargeUrl)
 * look at a route path together with its web_url parameter. Most wallet launches check
 * isWalletInstalled first and fall back to showInstallGuideDefault. Every method first consults
 * PatchProxy and returns the proxy's result when it reports isSupported.
 */
package pay.apk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;
import android.webkit.URLUtil;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.vivo.ic.BaseLib;
import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.robust.PatchProxyResult;
import com.vivo.wallet.base.utils.AppVariant;
import com.vivo.wallet.base.utils.RomUtils;
import com.vivo.wallet.base.utils.LogUtils2;
import com.vivo.wallet.base.utils.PkgInstallUtils;
import com.vivo.wallet.resources.payapk.DpConfigUtil;
import com.vivo.wallet.resources.utils.AppUtils;
import com.vivo.wallet.resources.utils.JumpUtils;
import com.vivo.wallet.resources.utils.UrlHelpers;

import java.io.File;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import app.api.BriraLixReporter;
import app.api.ServerUrls;

import app.ids.StringIds;

/**
 * 为pay开启钱包
 */
public class PayApkUtils {
    /**
     * Hook passed to every PatchProxy.proxy call in this class; when the proxy reports
     * isSupported, the method returns the proxy's result and skips its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Returns true only for one of the two web-activity routes whose web_url starts with the
     * recharge mobile prefix, over http or https; a null uri gives false.
     */
    public static boolean isRechargeUri(Uri uri) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{uri}, null, changeQuickRedirect, true, 11606, new Class[]{Uri.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        if (uri == null) {
            return false;
        }
        String path = uri.getPath();
        String url = uri.getQueryParameter("web_url");
        if (!TextUtils.isEmpty(url)) {
            // Guard for a web_url that arrived still encoded. If it fails URLUtil.isValidUrl (no
            // recognised scheme prefix) but contains % or +, it goes once through
            // ServerUrls.urlDecode before matching. Without this, a value such as
            // https%3A%2F%2F... could never match a prefix.
            if (!URLUtil.isValidUrl(url) && (url.contains("%") || url.contains("+"))) {
                LogUtils2.w("PayApkUtils", "webUrl不合法, 触发防呆处理；url=" + url);
                url = ServerUrls.urlDecode(url);
            }
        }
        return isRechargeUrl(path, url);
    }

    /**
     * Returns false outside the pay app so the caller handles the link itself. Inside it, a link
     * that ARouter resolves to a non-empty path returns false when needsWalletRedirect accepts it;
     * otherwise the link goes to the wallet with extraParams appended. A link that fails to parse
     * or yields an empty path opens the wallet or the install guide instead. Both forwarding
     * branches return true, meaning the link was handled.
     */
    public static boolean routeDeepLink(Context context, String uri, Map<String, String> extraParams) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context, uri, extraParams}, null, changeQuickRedirect, true, 11607, new Class[]{Context.class, String.class, Map.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        if (!AppVariant.isVivoPayApp()) {
            return false;
        }
        Uri postcard = null;
        String path = "";
        try {
            // Uri.parse and ARouter's build can throw on malformed input. The exception is only
            // logged and path stays empty, so the fallback at the end runs.
            postcard = Uri.parse(uri);
            // 使用标准 ARouter API 解析路由路径
            path = ARouter.getInstance().build(postcard).getPath();
        } catch (Exception e2) {
            LogUtils2.e("PayApkUtils", "getPostcardWithDeepLinkParams error:" + e2);
        }
        if (!TextUtils.isEmpty(path) && postcard != null) {
            if (needsWalletRedirect(postcard)) {
                return false;
            }
            // 跳转到钱包客户端
            openWalletWithSource(context, uri, extraParams);
            return true;
        }
        promptInstallWallet(context);
        return true;
    }

    /**
     * Same web_url decoding guard as isRechargeUri. Returns true for any of the fixed native
     * paths, or for a web-activity route whose web_url DpConfigUtil.isSupportedUrl accepts. A null
     * uri gives false.
     */
    public static boolean needsWalletRedirect(Uri uri) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{uri}, null, changeQuickRedirect, true, 11605, new Class[]{Uri.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        if (uri == null) {
            return false;
        }
        String path = uri.getPath();
        String url = uri.getQueryParameter("web_url");
        if (!TextUtils.isEmpty(url)) {
            if (!URLUtil.isValidUrl(url) && (url.contains("%") || url.contains("+"))) {
                LogUtils2.w("PayApkUtils", "webUrl不合法, 触发防呆处理；url=" + url);
                url = ServerUrls.urlDecode(url);
            }
        }
        return isWalletNativePath(path) || isDpWebPath(path, url);
    }

    /**
     * Here deepLinkUrl is a route path. Any non-empty path other than the two web activities goes
     * straight to promptInstallWallet and returns true. For an empty path or a web-activity path,
     * a url that DpConfigUtil supports returns false so the caller loads it; any other url opens
     * in the wallet's web page or triggers the install guide.
     */
    public static boolean routePath(Context context, String deepLinkUrl, String url, Map<String, String> extraParams) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context, deepLinkUrl, url, extraParams}, null, changeQuickRedirect, true, 11611, new Class[]{Context.class, String.class, String.class, Map.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        if (!AppVariant.isVivoPayApp()) {
            return false;
        }
        if (!TextUtils.isEmpty(deepLinkUrl) && !"/common/web_activity".equals(deepLinkUrl) && !"/common/base_web_activity".equals(deepLinkUrl)) {
            promptInstallWallet(context);
            return true;
        }
        if (DpConfigUtil.isSupportedUrl(url)) {
            return false;
        }
        openWalletOrInstall(context, url, extraParams);
        return true;
    }

    /**
     * Only the two web-activity paths qualify, and for them the result is
     * DpConfigUtil.isSupportedUrl(url); any other path, including null, gives false.
     */
    public static boolean isDpWebPath(String path, String url) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{path, url}, null, changeQuickRedirect, true, 11609, new Class[]{String.class, String.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        if ("/common/base_web_activity".equals(path) || "/common/web_activity".equals(path)) {
            return DpConfigUtil.isSupportedUrl(url);
        }
        return false;
    }

    /**
     * Exact, case-sensitive match against six fixed route paths. A null path gives false because
     * equals is called on the constants.
     */
    public static boolean isWalletNativePath(String path) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{path}, null, changeQuickRedirect, true, 11608, new Class[]{String.class}, Boolean.TYPE);
        return proxy.isSupported ? ((Boolean) proxy.result).booleanValue() : "/bankcard/bindcard_activity".equals(path) || "/pay/RaldaDorCenterActivity".equals(path) || "/pay/red_packet".equals(path) || "/personcenter/red_packet".equals(path) || "/bankcard/cardlist_activity".equals(path) || "/bankcard/fingerprint_setting".equals(path);
    }

    public static boolean isRechargeUrl(String path, String url) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{path, url}, null, changeQuickRedirect, true, 11610, new Class[]{String.class, String.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        if ("/common/base_web_activity".equals(path) || "/common/web_activity".equals(path)) {
            if (!TextUtils.isEmpty(url) && (url.startsWith("http://m.finance.example/recharge/mobile") || url.startsWith("https://m.finance.example/recharge/mobile"))) {
                return true;
            }
            return false;
        }
        return false;
    }

    /**
     * 钱包是否安装
     *
     * @return true 已安装; false 未安装
     */
    public static boolean isWalletInstalled() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 11602, new Class[0], Boolean.TYPE);
        // The wallet counts as installed when AppUtils reports a version code above zero for its
        // package. The lookup uses BaseLib's global context, so no caller context is needed.
        return proxy.isSupported ? ((Boolean) proxy.result).booleanValue() : AppUtils.getAppVersionCode(BaseLib.getContext(), "com.vivo.wallet") > 0;
    }

    /**
     * 打开钱包，没有安装钱包则弹安装提示
     */
    public static void openWalletOrInstall(Context context, String params, Map<String,String> extraParams) {
        if (PatchProxy.proxy(new Object[]{context, params, extraParams}, null, changeQuickRedirect, true, 11617, new Class[]{Context.class, String.class, Map.class}, Void.TYPE).isSupported) {
            return;
        }
        if(!isWalletInstalled()) {
            // Source "3" is passed to showInstallGuide, which puts it into the reported event.
            showInstallGuideDefault(context, "3");
        } else {
            openWalletH5(context, params, extraParams);
        }
    }

    /**
     * 打开钱包并传参
     */
    public static void openWalletWithSource(Context context, String params, Map<String, String> extraParams) {
        if (PatchProxy.proxy(new Object[]{context, params, extraParams}, null, changeQuickRedirect, true, 11620, new Class[]{Context.class, String.class, Map.class}, Void.TYPE).isSupported) {
            return;
        }
        // Unlike openWalletOrInstall, params is used as the launch URI itself rather than wrapped
        // as a web_url.
        toWalletNative(context,"3", params, extraParams);
    }
    /**
     * Appends extraParams to params through UrlHelpers.appendParams and fires an ACTION_VIEW
     * intent limited to the wallet package. NEW_TASK lets a non-Activity context start it. Any
     * failure, such as no matching activity, is logged and swallowed, so the caller cannot tell
     * whether the launch happened.
     */
    public static void toWalletNative(Context context,String source, String params, Map<String, String> extraParams) {
        if (PatchProxy.proxy(new Object[]{context, source, params, extraParams}, null, changeQuickRedirect, true, 11621, new Class[]{Context.class, String.class, String.class, Map.class}, Void.TYPE).isSupported) {
            return;
        }
        if(!isWalletInstalled()) {
            showInstallGuideDefault(context, source);
        } else {

            try {

                String uri = UrlHelpers.appendParams(params, extraParams);

                Intent Wallet_intent = new Intent();
                Wallet_intent.setAction("android.intent.action.VIEW");
                Uri content_url = Uri.parse(uri);
                Wallet_intent.setData(content_url);
                Wallet_intent.setPackage("com.vivo.wallet");
                Wallet_intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(Wallet_intent);
            } catch (Exception e) {
                LogUtils2.eWithThrowable("PayApkUtils", "toWalletNative:", e);
            }
        }
    }

    /**
     * Opens the wallet's main entry when it is installed and otherwise shows the install guide,
     * always with source "3".
     */
    public static void promptInstallWallet(Context context) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 11612, new Class[]{Context.class}, Void.TYPE);
        if (proxy.isSupported) {
            return;
        }
        openWalletOrGuide(context,"3");
    }

    public static void openWalletOrGuide(Context context, String source) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context, source}, null, changeQuickRedirect, true, 11613, new Class[]{Context.class, String.class}, Void.TYPE);
        if (proxy.isSupported) {
            return;
        }
        if(!isWalletInstalled()) {
            showInstallGuideDefault(context, source);
        } else {
            JumpUtils.jumpToAppByPackageName(context, "com.vivo.wallet");
        }
    }
    /**
     * Wraps the target url, with extraParams appended, as a UTF-8 URL-encoded web_url parameter of
     * the wallet's base_web_activity deep link, with fixed source and page values. The encoding
     * keeps the target's ?, & and = inside web_url instead of splitting the outer query. This
     * method does not check installation; openWalletOrInstall does that before calling it.
     */
    public static void openWalletH5(Context context, String params, Map<String, String> extraParams) {
        if (PatchProxy.proxy(new Object[]{context, params, extraParams}, null, changeQuickRedirect, true, 11618, new Class[]{Context.class, String.class, Map.class}, Void.TYPE).isSupported) {
            return;
        }
        try{
            String uri = "vivowallet://com.vivo.wallet/common";
            uri = uri + "/base_web_activity?source=com.vivo.pay&page=com.vivo.pay.activity&web_url=";
            uri = uri + URLEncoder.encode(UrlHelpers.appendParams(params, extraParams), "UTF-8");

            Intent Wallet_intent = new Intent();
            Wallet_intent.setAction("android.intent.action.VIEW");
            Uri content_url = Uri.parse(uri);
            Wallet_intent.setData(content_url);
            Wallet_intent.setPackage("com.vivo.wallet");
            Wallet_intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(Wallet_intent);
        } catch (Exception e) {
            LogUtils2.eWithThrowable("PayApkUtils", "toWalletH5:", e);
        }
    }
    /**
     * 打开钱包内的app路由, H5 页面
     *
     * @param url 路由地址
     * @param extraParams 参数
     */
    public static void openUrl(Context context, String url, Map<String, String> extraParams, boolean isNormal) {
        // In the pay app, urls that DpConfigUtil does not support go to the wallet or its install
        // guide. Supported urls, and every url in other variants, open in this app's own web
        // activity through ARouter.
        if (PatchProxy.proxy(new Object[]{context, url, extraParams, Byte.valueOf(isNormal ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 11603, new Class[]{Context.class, String.class, Map.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if(AppVariant.isVivoPayApp() && !DpConfigUtil.isSupportedUrl(url)) {
            openWalletOrInstall(context, url, extraParams);
        } else {
            openArouterWebPage(context, url, extraParams, isNormal);
        }
    }

    public static void showInstallGuideDefault(Context context, String source) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context, source}, null, changeQuickRedirect, true, 11614, new Class[]{Context.class, String.class}, Void.TYPE);
        if (proxy.isSupported) {
            return;
        }
        // -1 means no custom tip, because showInstallGuide uses a caller resource only when the id
        // is positive.
        showInstallGuide(context, source, -1);
    }

    /**
     * Has three outcomes. If the wallet is already installed it only logs. On a ROM without
     * reinstall support, or when the bundled APK file is missing, it opens the app store detail
     * page. Otherwise it opens the bundled APK, marked as a system install with a tip text, and
     * reports an event carrying source.
     */
    public static void showInstallGuide(Context context, String source, int installTipResId) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context, source, Integer.valueOf(installTipResId)}, null, changeQuickRedirect, true, 11615, new Class[]{Context.class, String.class, Integer.TYPE}, Void.TYPE);
        if (proxy.isSupported) {
            return;
        }
        if (AppUtils.isAppInstalled("com.vivo.wallet")) {
            LogUtils2.e("PayApkUtils", "showGuideInstallWallet but vivoWallet is installed!!!");
        } else if (!RomUtils.isSupportAppReInstall()) {
            LogUtils2.w("PayApkUtils", "isSupportAppReInstall is not");
            JumpUtils.jumpToAppStoreDetail(context, "com.vivo.wallet");
        } else {
            File apk = new File("/system/custom/app/vivoWallet/vivoWallet.apk");
            if (!apk.exists()) {
                LogUtils2.w("PayApkUtils", "wallet apk is not exist");
                JumpUtils.jumpToAppStoreDetail(context, "com.vivo.wallet");
                return;
            }
            Intent intent = new Intent("android.intent.action.VIEW");
            intent.putExtra("system_install", true);
            // A caller tip resource is used only inside the pay app and for a positive id;
            // otherwise the default wallet install tip string is used.
            if (AppVariant.isVivoPayApp() && installTipResId > 0) {
                intent.putExtra("install_tip", context.getString(installTipResId));
            } else {
                intent.putExtra("install_tip", context.getString(StringIds.installWalletTip));
            }
            // The MIME type is looked up from the apk extension so that an installer handles the
            // file URI rather than a generic viewer.
            intent.setDataAndType(Uri.fromFile(apk), MimeTypeMap.getSingleton().getMimeTypeFromExtension("apk"));
            context.startActivity(intent);
            Map<String, String> value = new HashMap();
            value.put("source", source);
            // The event is reported only on this branch, after the bundled APK was launched; the
            // store-page fallbacks report nothing.
            BriraLixReporter.reportEvent("003|002|02|242", value, 1);
        }
    }
    /**
     * Outside the pay app, or for an empty link, the link opens as a generic intent. Inside it, a
     * link with the wallet scheme prefix that ARouter resolves to a path is pinned to a fixed
     * package when needsWalletRedirect accepts it. Other resolvable wallet links open unrestricted
     * only if the wallet is installed, and otherwise the install guide appears.
     */
    public static void openDeepLink(Context context, String deepLink) {
        if (PatchProxy.proxy(new Object[]{context, deepLink}, null, changeQuickRedirect, true, 11622, new Class[]{Context.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (AppVariant.isVivoPayApp() && !TextUtils.isEmpty(deepLink)) {
            boolean isDeepLink = deepLink.startsWith("vivowallet");
            if (!isDeepLink) {
                openIntentUri(context,deepLink,"");
                return;
            }
            Uri postcard = null;
            String path = "";
            try {
                postcard = Uri.parse(deepLink);
                // 使用标准 ARouter API 解析路由路径
                path = ARouter.getInstance().build(postcard).getPath();
            } catch (Exception e2) {
                LogUtils2.e("PayApkUtils", "getPostcardWithDeepLinkParams error:" + e2);
            }
            // An unparsable link or an empty ARouter path is not treated as a wallet route, so it
            // is opened as is.
            if (TextUtils.isEmpty(path)) {
                openIntentUri(context,deepLink,"");
                return;
            }
            if (needsWalletRedirect(postcard)) {
                openIntentUri(context,deepLink,"com.vivo.pay");
            } else {
                if (!isWalletInstalled()) {
                    showInstallGuideDefault(context, "3");
                } else {
                    openIntentUri(context,deepLink,"");
                }
            }
        } else {
            openIntentUri(context,deepLink,"");
        }
    }
    /**
     * Builds an ARouter postcard for the base web activity, with url as web_url and each
     * extraParams entry added as a string extra. When isNormal is true, greenChannel makes ARouter
     * skip registered interceptors for this navigation.
     */
    private static void openArouterWebPage(Context context, String url, Map<String,String> extraParams, boolean isNormal) {
        if (PatchProxy.proxy(new Object[]{context, url, extraParams, Byte.valueOf(isNormal ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 11604, new Class[]{Context.class, String.class, Map.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        Postcard postcard = ARouter.getInstance().build("/common/base_web_activity").withString("web_url", url);
        if (extraParams != null && !extraParams.isEmpty()) {
            for (Map.Entry<String, String> entry : extraParams.entrySet()) {
                postcard.withString(entry.getKey(), entry.getValue());
            }
        }
        if (isNormal) {
            postcard.greenChannel();
        }
        postcard.navigation(context);
    }
    /**
     * Launches only URIs that have a scheme; a scheme-less string does nothing. An empty pkg
     * leaves the intent unrestricted. When no activity resolves, a TargetPkgNameKey query
     * parameter, if present, is handed to PkgInstallUtils. Exceptions are logged at info level and
     * swallowed.
     */
    private static void openIntentUri(Context context, String uri, String pkg) {
        if (PatchProxy.proxy(new Object[]{context, uri, pkg}, null, changeQuickRedirect, true, 11623, new Class[]{Context.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            Uri intentUri = Uri.parse(uri);
            if (!TextUtils.isEmpty(intentUri.getScheme())) {
                Intent intent = new Intent();
                intent.setData(intentUri);
                if (!TextUtils.isEmpty(pkg)) {
                    intent.setPackage(pkg);
                }
                if (intent.resolveActivity(context.getPackageManager()) != null) {
                    // NEW_TASK is needed only when starting from a non-Activity context; setFlags
                    // can replace the flags here because none were set before.
                    if (!(context instanceof Activity)) {
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    }
                    context.startActivity(intent);
                } else {
                    String pkgName = intentUri.getQueryParameter("TargetPkgNameKey");
                    if (!TextUtils.isEmpty(pkgName)) {
                        PkgInstallUtils.tryInstallPkgWhenOpenFail(context, pkgName);
                    }
                }
            }
        } catch (Exception e) {
            LogUtils2.i("PayApkUtils", "uri parse exception, message = " + e.getMessage());
        }
    }
    /**
     * Filled lazily by isPadApk. Null means not yet computed; once set it is never reassigned.
     */
    private static Boolean padCache;
    /**
     * 判断是否为pad版本pay
     */
    public static boolean isPadApk() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 11625, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // The first call pays for the PackageManager lookup, and later calls reuse the cached
        // answer.
        if(padCache == null) {
            padCache = checkPadDevice();
        }
        return padCache;
    }

    /**
     * A pad build is the pay app whose manifest meta-data sets is_phone_device_type to false.
     * Missing meta-data, a missing key (which defaults to true), other variants and any lookup
     * failure all count as phone.
     */
    private static boolean checkPadDevice() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 11626, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        if(!AppVariant.isVivoPayApp()) {
            return false;
        }
        try {
            Context context = BaseLib.getContext();
            PackageManager packageManager = context.getPackageManager();
            // 使用GET_META_DATA标志
            ApplicationInfo appInfo = packageManager.getApplicationInfo(
                    context.getPackageName(),
                    PackageManager.GET_META_DATA
            );

            // 检查meta-data是否存在
            Bundle bundle = appInfo.metaData;
            if (bundle == null) {
                return false;
            }

            // 读取自定义的布尔值，默认为true（手机）
            boolean isPhoneDeviceType = bundle.getBoolean("is_phone_device_type", true);
            LogUtils2.i("PayApkUtils", "checkPayPadApk  isPhoneDeviceType:"+isPhoneDeviceType);

            return !isPhoneDeviceType; // 返回是否为平板版本

        } catch (Exception e) {
            LogUtils2.eWithThrowable("PayApkUtils", "checkPayPadApk:", e);
            return false;
        }
    }

    /**
     * 根据不同端返回正确的tag
     */
    public static String getPayApkTag() {
        // Returns the fixed PAY_APK tag in the pay app and an empty string elsewhere.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 11624, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        return AppVariant.isVivoPayApp() ? "PAY_APK" : "";
    }
}
