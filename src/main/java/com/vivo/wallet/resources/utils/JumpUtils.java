/*
 * Turns server-configured jump instructions into actual navigation: in-app ARouter routes, web
 * pages, deep links, other apps by component, URL or package name, the app store, system
 * notification settings and mini programs. jumpByServer is the main entry; it may first gate the
 * jump behind a DalmeTo dialog, then dispatchSkipType picks a strategy by the numeric skip type.
 * The in-app paths give PayApkUtils the first chance to consume a link, record SPM parameters and
 * let changeTab intercept tab-switch links before building an ARouter Postcard. Failures to open
 * another app fall back to installing it where a package name is known. The second half wraps the
 * pay-way dialog: overloads fill defaults and funnel into one method that bundles the arguments
 * for PayRouteService.
 */
package com.vivo.wallet.resources.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.vivo.ic.BaseLib;
import com.vivo.wallet.base.component.dialog.SecurityDialogFragment;
import com.vivo.wallet.base.security.CoreGuestBlacklistHelper;
import com.vivo.wallet.base.utils.ActivityUtils;
import com.vivo.wallet.base.utils.AppVariant;
import com.vivo.wallet.base.utils.LogUtils2;
import com.vivo.wallet.base.utils.PkgInstallUtils;
import com.vivo.wallet.base.utils.VisitorModeManager;
import com.vivo.wallet.resources.bean.BaseRequestParams;
import com.vivo.wallet.resources.bean.BindCardExtraInfo;
import com.vivo.wallet.resources.bean.QueryPayTypeResponse;
import com.vivo.wallet.resources.route.PayRouteService;

import app.api.AppConfig;
import app.callback2.PayTypeCallback;
import app.event2.CodeHolder;
import dalmeto.DalmeToCallback;
import dalmeto.DalmeToDialogHelper;
import network.callback.JsonCallback;
import pay.apk.PayApkUtils;
import http.HttpManager;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 跳转辅助工具类
 *
 */
public class JumpUtils {
    /**
     * 根据跳转链接以及跳转方式 进行实际的跳转操作
     *
     * @param context：上下文，建议使用activity 的context
     * @param skipType：跳转类型，服务端配置
     * @param skipUrl：跳转的对应链接或 apk链接
     * @param isRefreshTime 是否走绿色通道
     */
    public static void jumpByServerSimple(Context context, int skipType, String skipUrl, boolean isRefreshTime) {
        // Convenience form with no route path and no extra data, so dispatch for web types falls
        // back to the default web activity path.
        JumpUtils.jumpByServer(context, null, skipType, skipUrl, isRefreshTime, null);
    }

    /**
     * 拦截到对event的跳转时，根据tabIndex通知切换tab
     */
    public static boolean changeTab(String url) {
        // The tabIndex parameter must parse as an int. Any failure, including a missing value,
        // lands in the catch and returns false, so callers continue with normal routing. For
        // example, tabIndex=2 posts CodeHolder(2) on the default EventBus and ends the jump there.
        final String tabIndex = UrlHelpers.getDeepLinkParam(url, "tabIndex");
        try {
            int index = Integer.parseInt(tabIndex);
            CodeHolder holder = new CodeHolder(index);
            EventBus.getDefault().post(holder);
            return true;
        } catch (Exception e) {
            LogUtils2.logError("JumpUtils", "changeTab error!");
            return false;
        }
    }

    /**
     * 重定向记账uri
     *
     * @param uri :待跳转的uri
     * @return 实际跳转的uri
     */
    public static Uri redirectBookkeepUri(Uri uri) {
        // A null input is passed through as null so callers can chain this without their own
        // check.
        if (uri == null) {
            return null;
        }
        // Only an exact path match is redirected; every other URI is returned unchanged. The three
        // cases below are the same three paths that isBillActivityUri accepts.
        String defaultUrl = uri.getPath();
        if ("/bookkeep/bill_month_report_activity"
                .equals(defaultUrl)) {
            // The whole URI string is rewritten, scheme and query kept. For example, a URI with
            // path /bookkeep/bill_month_report_activity and query a=b becomes
            // /bookkeep/bill_list_activity?a=b&index=1.
            Uri.Builder destUriBuilder = Uri.parse(uri.toString()
                            .replace("/bookkeep/bill_month_report_activity",
                                    "/bookkeep/bill_list_activity"))
                    .buildUpon();
            destUriBuilder.appendQueryParameter("index", "1");
            uri = destUriBuilder.build();
        }else if ("/bookkeep/bill_settings_activity"
                .equals(defaultUrl)) {
            Uri.Builder destUriBuilder = Uri.parse(uri.toString()
                            .replace("/bookkeep/bill_settings_activity",
                                    "/bookkeep/bill_list_activity"))
                    .buildUpon();
            // The settings page maps to the list page with index=2, where the month report used
            // index=1.
            destUriBuilder.appendQueryParameter("index", "2");
            uri = destUriBuilder.build();
        } else if ("/bookkeep/bill_edit_activity".equals(defaultUrl)) {
            final Uri.Builder destUriBuilder = Uri.parse(uri.toString()
                            .replace("/bookkeep/bill_edit_activity",
                                    "/bookkeep/bill_list_activity"))
                    .buildUpon();
            // The edit page maps to the list page with edit=1 instead of an index parameter.
            destUriBuilder.appendQueryParameter("edit", "1");
            uri = destUriBuilder.build();
        }
        return uri;
    }

    /**
     * 获取app版本号
     *
     * @param packageName 包名
     * @return 版本号
     */
    public static int getVersionCode(Context context, String packageName) {
        PackageManager manager = context.getPackageManager();
        try {
            PackageInfo info = manager.getPackageInfo(packageName, 0);
            // Returns the installed versionCode of the given package.
            return info.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            LogUtils2.logError("JumpUtils", e.getMessage());
        }
        // -1 means the package is not installed, so callers can tell it apart from any real
        // version code.
        return -1;
    }

    /**
     * 判断是否是记账首页的跳转link
     */
    public static boolean isBillActivityUri(Uri uri) {
        if (uri == null) {
            return false;
        }
        // Matches exactly the paths that redirectBookkeepUri rewrites, so a true result means the
        // URI will be redirected to the bill list.
        return "/bookkeep/bill_settings_activity".equals(uri.getPath()) || "/bookkeep/bill_month_report_activity".equals(uri.getPath()) || "/bookkeep/bill_edit_activity".equals(uri.getPath());
    }

    /**
     * 判断package是否安装在系统中
     *
     * @param packageName 需要判断的包名
     * @return true表示安装、false表示没有安装
     */
    @SuppressLint("SecDev_Quality_DR_28")
    public static boolean isAppInstalled(String packageName) {
        if (TextUtils.isEmpty(packageName)) {
            return false;
        }
        // Uses the library-wide context rather than a caller's, so it can be called without an
        // Activity.
        final PackageManager pm = BaseLib.getContext().getPackageManager();
        PackageInfo info = null;
        try {
            info = pm.getPackageInfo(packageName, 0);
        } catch (Exception e) {
            LogUtils2.logError("JumpUtils", "isAppInstalled error" + e);
        }
        // Any lookup exception leaves info null, so every failure reports "not installed".
        return info != null;
    }

    /**
     * 跳转ARouter内的模块
     *
     * @param context：上下文。
     * @param skipUrl：跳转的对应链接。
     * @param isRefreshTime 是否走绿色通道
     * @param extraMap      放入到 bundle 的数据
     */
    public static void jumpByRoute(Context context, String skipUrl, boolean isRefreshTime, Map<String, String> extraMap) {
        if (TextUtils.isEmpty(skipUrl)) {
            return;
        }
        // The accepted deep-link scheme depends on the package variant: frkjloan for the FengRong
        // package, vivowallet otherwise. It is matched as a plain string prefix.
        final String deeplinkScheme = AppVariant.isFengRongPackage() ? "frkjloan" : "vivowallet";
        // Links without the app's own scheme are treated as external and opened with an
        // ACTION_VIEW intent instead of ARouter.
        if (!skipUrl.startsWith(deeplinkScheme)) {
            JumpUtils.jumpToOutsideAppByUrl(context, skipUrl, extraMap);
            return;
        }

        // PayApkUtils gets the first chance; if it handles the link, none of the steps below run.
        if (PayApkUtils.routeDeepLink(context, skipUrl, extraMap)) {
            return;
        }

        // SPM parameters are saved before the tab check so they are kept even when the jump ends
        // as a tab switch.
        SpmParamsUtils.saveSpmFromUrl(skipUrl, false);
        if (changeTab(skipUrl)) {
            return;
        }

        // The Postcard may be null, so both the extras and the navigation are guarded; with a null
        // Postcard the call does nothing.
        final Postcard postcard = WalletUtils.buildDeepLinkPostcard(skipUrl, isRefreshTime);
        if (extraMap != null && postcard != null) {
            for (Map.Entry<String, String> entry : extraMap.entrySet()) {
                // Every extra is passed as a String extra on top of whatever the deep link itself
                // carries.
                postcard.withString(entry.getKey(), entry.getValue());
            }
        }
        if (postcard != null) {
            postcard.navigation(context);
        }
    }

    /**
     * 通过 package 启动应用
     *
     * @param context 上下文
     * @param pkgName 启动应用的 package
     */
    private static void launchAppByPackage(Context context, String pkgName) {
        final PackageManager packageManager = context.getPackageManager();
        // The caller catches any exception from this method and falls back to installing the
        // package.
        final Intent launchIntent = packageManager
                .getLaunchIntentForPackage(pkgName);
        if (!(context instanceof Activity)) {
            // Starting an activity from a non-Activity context requires FLAG_ACTIVITY_NEW_TASK on
            // Android.
            launchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(launchIntent);
    }

    /**
     * 跳转指定的链接
     * 根据不同的跳转类型（ skipType ） 设置不同的跳转策略。
     *
     * @param context：上下文，建议使用activity 的context
     * @param path             要跳转的路由path
     * @param skipType：跳转类型，服务端配置
     * @param skipUrl：跳转的对应链接或 apk链接
     * @param isRefreshTime    是否走绿色通道
     * @param extraMap         透传的数据
     */
    @SuppressLint("TypeCastCheck")
    public static void jumpByServer(Context context, String path, int skipType, String skipUrl, boolean isRefreshTime, Map<String, String> extraMap) {
        // An empty URL ends the jump for every skip type, including types 4 and 6 where the URL
        // holds a route path or package name.
        if (TextUtils.isEmpty(skipUrl)) {
            return;
        }
        LogUtils2.logInfo("JumpUtils", "jumpByServer path=" + path + " ,skipType= " + skipType
                + " ,skipUrl ,isGreen = " + isRefreshTime);

        // The dispatch is wrapped in a Runnable so it can run either at once or later from the
        // dialog's completion callback.
        final Runnable dispatchStatu = () ->{
            dispatchSkipType(skipType, context, path, skipUrl, isRefreshTime, extraMap);
        };
        // All four conditions must hold to gate the jump: the green-channel flag, active visitor
        // mode, the path or URL on the blacklist, and an Activity to host the dialog. With a
        // non-Activity context the jump goes ahead without the dialog.
        if (isRefreshTime && VisitorModeManager.getInstance().isVisitorModeActive() && CoreGuestBlacklistHelper.getInstance().isInBlacklist(path, skipUrl)
                && context instanceof Activity) {
            DalmeToDialogHelper.showDalmeToDialogWithListener((Activity) context, new DalmeToCallback() {
                @Override
                public void onComplete() {
                    // The jump runs only after the dialog completes.
                    dispatchStatu.run();
                }

                // On cancel nothing is dispatched, so the jump is dropped silently.
                @Override
                public void onCancel(Throwable throwable) {

                }
            });
            return;
        }
        // Reached when the gating conditions do not hold; dispatches immediately on the caller's
        // thread.
        dispatchStatu.run();
    }

    /**
     * Chooses a jump strategy from the skip type: 1 and 3 open a web page, 2 routes a deep link, 4
     * builds an ARouter path, 5 opens a pkg+class component, and 6 launches by package name. Any
     * other value does nothing. Exceptions from every branch are caught here and logged, so a bad
     * server configuration cannot crash the caller.
     */
    private static void dispatchSkipType(int skipType, Context context, String path, String skipUrl, boolean isRefreshTime, Map<String, String> extraMap){
        try {
            if (1 == skipType || 3 == skipType) {
                //web 页面
                jumpToWebPage(context, path, skipUrl, isRefreshTime, extraMap);
            } else if (2 == skipType) {
                //直接跳转
                jumpByRoute(context, skipUrl, isRefreshTime, extraMap);
            } else if (5 == skipType) {
                //外部的app
                jumpToOutsideApp(context, skipUrl);
            } else if (4 == skipType) {
                //ARouter path 跳转
                jumpByArouterPath(context, skipUrl, isRefreshTime, extraMap);
            } else if (6 == skipType) {
                //通过包名启动应用
                jumpToAppByPackageName(context, skipUrl);
            }
        } catch (Exception e) {
            LogUtils2.logErrorWithThrowable("JumpUtils", "jumpByServer error ", e);
        }
    }

    /**
     * 跳转链接为应用 packname
     *
     * @param context 上下文
     * @param pkgName 跳转的包名
     */
    public static void jumpToAppByPackageName(Context context, String pkgName) {
        // An empty package name is logged and ignored, so there is no install attempt.
        if (TextUtils.isEmpty(pkgName)) {
            LogUtils2.logInfo("JumpUtils", "jumpToAppByPackageName packageName is null");
            return;
        }
        try {
            JumpUtils.launchAppByPackage(context, pkgName);
        } catch (Exception e) {
            LogUtils2.logErrorWithThrowable("JumpUtils", "jumpToAppByPackageName error:", e);
            // Reached when the package cannot be launched; hands the package name to the install
            // flow instead.
            PkgInstallUtils.tryInstallPkgWhenOpenFail(context, pkgName);
        }
    }

    /**
     * 直接跳转到应用市场进行下载
     * @param pkgName 包名
     */
    public static void jumpToAppStoreDetail(Context context, String pkgName) {
        // Both a context and a package name are required because both go into the intent.
        if(context == null || TextUtils.isEmpty(pkgName)){
            LogUtils2.logError( " jumpToAppStoreDetail", "contex or pkgName is null");
            return;
        }
        LogUtils2.logDebug( " jumpToAppStoreDetail", "Appgo OnclickTradeLister pkg is :" + pkgName);
        Intent intent = new Intent();
        Uri uri = new Uri.Builder().scheme("market").authority("details")
                .appendQueryParameter("id", pkgName).build();
        intent.setPackage("com.evmerel.appstore");
        intent.setData(uri);

        // Extra parameters for the store: it identifies this app by package name and version code,
        // asks for no automatic download, and sends empty third-party fields.
        Map<String,String> params = new HashMap<>();
        params.put("id", "0");
        params.put("is_auto_down", "false");
        params.put("th_name", context.getPackageName());
        params.put("th_version", String.valueOf(AppUtils.getInstance().getAppVersionCode()));
        params.put("third_param","");
        params.put("third_st_param","");

        // The map is wrapped in a HashMap so it travels as a Serializable extra under the key
        // "param".
        intent.putExtra("param", new HashMap(params));
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        // A failed start, such as the store not being installed, is only logged; there is no
        // further fallback.
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            LogUtils2.logError( " jumpToAppStoreDetail", "exception :" + e.getMessage());
        }
    }

    /**
     * 跳转到外部的app
     *
     * @param context：上下文
     * @param moudlePath：包名与类名，以 + 分隔
     */
    private static void jumpToOutsideApp(Context context, String moudlePath) {
        if (TextUtils.isEmpty(moudlePath)) {
            LogUtils2.logError("JumpUtils", "OUTSIDE_APP modulePath null");
            return;
        }
        // The value must be "package+className", split on a literal plus sign. For example,
        // "com.a.b+com.a.b.MainActivity" gives the package com.a.b and that activity class.
        // Anything other than exactly two parts is rejected.
        String[] modulePathArr = moudlePath.split("\\+");
        if (modulePathArr == null || modulePathArr.length != 2) {
            LogUtils2.logDebug("JumpUtils", "moduleItemClick OUTSIDE_APP modulePath is wrong");
            return;
        }
        String pkgName = modulePathArr[0];
        String className = modulePathArr[1];
        try {
            Intent intent = new Intent(Intent.ACTION_MAIN);
            ComponentName componentName = new ComponentName(pkgName, className);
            intent.setComponent(componentName);
            // A null context is replaced with the library context, which is not an Activity, so
            // the check below then adds NEW_TASK.
            if (context == null){
                context = BaseLib.getContext();
            }
            if (!(context instanceof Activity)) {
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        } catch (Exception e) {
            LogUtils2.logErrorWithThrowable("JumpUtils", "start OUTSIDE_APP error", e);
            // If the component cannot be started, the package part is handed to the install flow.
            PkgInstallUtils.tryInstallPkgWhenOpenFail(context, pkgName);
        }
    }

    /**
     * 通过路由path 方式跳转 aRouter内的 activity
     *
     * @param context：上下文
     * @param path：path   要跳转的模块path
     * @param isRefreshTime  是否走绿色通道
     * @param extraMap       放入到 bundle 的额外的数据
     */
    private static void jumpByArouterPath(Context context, String path, boolean isRefreshTime, Map<String, String> extraMap) {

        // As with deep links, PayApkUtils can consume the path before ARouter is involved.
        if (PayApkUtils.routeDeepLink(context, path, extraMap)) {
            return;
        }

        Postcard postcard = ARouter.getInstance().build(path);
        if (extraMap != null) {
            for (Map.Entry<String, String> entry : extraMap.entrySet()) {
                postcard.withString(entry.getKey(), entry.getValue());
            }
        }

        // greenChannel makes ARouter skip its interceptors for this navigation.
        if (isRefreshTime) {
            postcard.greenChannel();
        }
        postcard.navigation(context);
    }

    /**
     * 通过url方式跳转到其他应用
     *
     * @param context:上下文
     * @param outsideAppUrl:外部的应用url
     * @param extraMap       放入到 bundle 的额外的数据
     */
    public static void jumpToOutsideAppByUrl(Context context, String outsideAppUrl, Map<String, String> extraMap) {
        if (context == null) {
            return;
        }
        if (TextUtils.isEmpty(outsideAppUrl)) {
            return;
        }
        // Links starting with "hap" are pinned to the hybrid engine package; all other URLs
        // resolve through normal ACTION_VIEW matching.
        boolean isHapScheme = outsideAppUrl.startsWith("hap");
        // Declared outside the try so the catch block can still read the query of a URI that
        // parsed.
        Uri uri = null;
        try {
            uri = Uri.parse(outsideAppUrl);
            Intent intent = new Intent();
            intent.setData(uri);
            if (isHapScheme) {
                //如果是hap的链接需要单独添加包名
                intent.setPackage("com.vivo.hybrid");
            }
            intent.setAction(Intent.ACTION_VIEW);
            if (extraMap != null) {
                for (Map.Entry<String, String> entry : extraMap.entrySet()) {
                    intent.putExtra(entry.getKey(), entry.getValue());
                }
            }
            if (!(context instanceof Activity)) {
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        } catch (Exception e) {
            LogUtils2.logErrorWithThrowable("JumpUtils", "jumpToOutsideAppByUrl Exception e:", e);
            // The failure fallback depends on the link type. A hap link sends the user to the
            // store page for the hybrid engine. Any other link tries to install the package named
            // in its TargetPkgNameKey query parameter, if one is present.
            if (isHapScheme) {
                //当打开失败时，需要跳转商城，再次下载快应用引擎
                JumpUtils.jumpToAppStoreDetail(context,"com.vivo.hybrid");
            } else if (uri != null) {
                // getQueryParameter throws on opaque URIs, so it is guarded separately and only
                // logged.
                try {
                    String targetPkgName = uri.getQueryParameter("TargetPkgNameKey");
                    if (!TextUtils.isEmpty(targetPkgName)) {
                        PkgInstallUtils.tryInstallPkgWhenOpenFail(context, targetPkgName);
                    }
                } catch (Exception e2) {
                    LogUtils2.logError("JumpUtils", "jumpToOutsideAppByUrl not hap error " + outsideAppUrl);
                }
            }
        }
    }

    /**
     * 跳转指定url对应的 web 页面
     *
     * @param context：上下文
     * @param path：path    跳转的 webActivity 对应的page path
     * @param url            对应的跳转链接
     * @param isRefreshTime    是否走绿色通道
     * @param extraMap         放入到 bundle 的额外的数据
     */
    public static void jumpToWebPage(Context context, String path, String url, boolean isRefreshTime, Map<String, String> extraMap) {
        if (TextUtils.isEmpty(url)) {
            return;
        }

        // PayApkUtils.routePath can take over the web jump using both the path and the URL.
        if (PayApkUtils.routePath(context, path, url, extraMap)) {
            return;
        }

        SpmParamsUtils.saveSpmFromUrl(url, false);
        if (changeTab(url)) {
            return;
        }

        Postcard postcard;
        // An empty path falls back to the shared base web activity route.
        if (!TextUtils.isEmpty(path)) {
            postcard = ARouter.getInstance().build(path);
        } else {
            postcard = ARouter.getInstance().build("/common/base_web_activity");
        }
        // web_url is set before the extras, so an extraMap entry with the same key would replace
        // it.
        postcard.withString("web_url", url);

        if (extraMap != null) {
            for (Map.Entry<String, String> entry : extraMap.entrySet()) {
                postcard.withString(entry.getKey(), entry.getValue());
            }
        }
        if (isRefreshTime) {
            postcard.greenChannel();
        }
        postcard.navigation(context);
    }

    /**
     * 设置系统通知的设置页面
     *
     * @param context ：上下文
     */
    @SuppressLint({"SecDev_Intent_01","SecDev_Quality_DR_38"})
    public static void jumpToSystemNotificationSetting(Context context) {
        // A dead or finishing context is rejected before any intent is built.
        if (!ActivityUtils.isContextAlive(context)) {
            LogUtils2.logError("JumpUtils","jumpToSystemNotificationSetting context is invalid");
            return;
        }
        // Tries the SystemUI notification settings action first, with the package, uid and label
        // extras that screen reads.
        Intent intent = new Intent("com.android.systemui.settings.NotificationSettings");
        intent.putExtra("pkg", context.getPackageName());
        intent.putExtra("uid", "com.vivo.wallet");
        intent.putExtra("label", "\u94b1\u5305");
        PackageManager pm = context.getPackageManager();
        try {
            // If no activity resolves for that action, the intent is replaced by the standard
            // app-details settings page for this package. The extras above are not carried over to
            // the new intent.
            if (pm.resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY) == null) {
                Uri selfPage = Uri.parse("package:" + context.getPackageName());
                intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, selfPage);
            }
            if (!(context instanceof Activity)) {
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        } catch (Exception e) {
            // Any start failure is logged only; the user simply stays on the current screen.
            LogUtils2.logErrorWithThrowable("JumpUtils", "jumpToSystemNotificationSetting Exception: ", e);
        }
    }

    /**
     * 跳转微信小程序
     *
     * @param originID     小程序原id
     * @param miniProgPath 小程序path
     */
    public static void launchMiniProgram(String originID, String miniProgPath) {
        String appID = AppConfig.getWechatAppId();
        // Creates the API with the configured app ID on every call and the library context, so no
        // Activity is needed.
        IWXAPI iwxapi = WXAPIFactory.createWXAPI(BaseLib.getContext(), appID);
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = originID;
        req.path = miniProgPath;
        // Always opens the release build of the mini program.
        req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;
        iwxapi.sendReq(req);
    }


    public static SecurityDialogFragment showPayWayDialog(FragmentActivity activity, String tag, String title, int bindCardSource,
                                                  Map<String, String> data, QueryPayTypeResponse response,
                                                  PayTypeCallback callback, boolean shouldFinishCurrentActivity, String paymentWayCode, String bankCardId) {
        // Fills bankCardId with the extraInfo defaulting to null.
        return showPayWayDialogWithBindCard(activity, tag, title, bindCardSource, data, response,
                callback, shouldFinishCurrentActivity, paymentWayCode, bankCardId, null);
    }
    @Deprecated
    public static void queryPayTypeLegacy(String url, Map<String, String> params, JsonCallback<QueryPayTypeResponse> jsonCallback) {
        // Same request as queryPayType with no request tag.
        queryPayType(null, url, params, jsonCallback);
    }
    public static void queryPayType(String tag, String url, Map<String, String> params, JsonCallback<QueryPayTypeResponse> jsonCallback) {
        // Sends an asynchronous POST; the result arrives only through jsonCallback.
        HttpManager.post().setUrl(url).setTag(tag).setParams(params).prepare().enqueue(jsonCallback);
    }

    public static SecurityDialogFragment showPayWayDialog(FragmentActivity activity, String tag, String title, int bindCardSource,
                                                  Map<String, String> data, QueryPayTypeResponse response,
                                                  PayTypeCallback callback, String paymentWayCode) {
        // Defaults shouldFinishCurrentActivity to false.
        return showPayWayDialog(activity, tag, title, bindCardSource, data, response,
                callback, false, paymentWayCode);
    }

    public static SecurityDialogFragment showPayWayDialog(FragmentActivity activity, String tag, String title, int bindCardSource,
                                                  Map<String, String> data, QueryPayTypeResponse response,
                                                  PayTypeCallback callback, boolean shouldFinishCurrentActivity, String paymentWayCode) {
        // Defaults bankCardId to null, then continues down the overload chain to
        // showPayWayDialogWithBindCard.
        return showPayWayDialog(activity, tag, title, bindCardSource, data, response,
                callback, shouldFinishCurrentActivity, paymentWayCode, null);
    }

    public static SecurityDialogFragment showPayWayDialogWithBindCard(FragmentActivity activity, String tag, String title, int bindCardSource,
                                                  Map<String, String> data, QueryPayTypeResponse response,
                                                  PayTypeCallback callback, boolean shouldFinishCurrentActivity, String paymentWayCode, String bankCardId, BindCardExtraInfo extraInfo) {
        // Defaults source to null; every showPayWayDialog overload ends in the method below.
        return showPayWayDialogWithBindCard(activity, tag, title, bindCardSource, data, response, callback, shouldFinishCurrentActivity, paymentWayCode, bankCardId, extraInfo, null);
    }

    public static SecurityDialogFragment showPayWayDialogWithBindCard(FragmentActivity activity, String tag, String title, int bindCardSource,
                                                                      Map<String, String> data, QueryPayTypeResponse response,
                                                                      PayTypeCallback callback, boolean shouldFinishCurrentActivity,
                                                                      String paymentWayCode, String bankCardId, BindCardExtraInfo extraInfo, String source) {
        // Every argument is put into one Bundle under fixed keys, which are what the pay route
        // service reads back.
        Bundle extras = new Bundle();
        extras.putSerializable("com.vivo.wallet.ikey.paytyperesopnse", response);
        extras.putString("com.vivo.wallet.ikey.paymentwaycode", paymentWayCode);
        extras.putString("com.vivo.wallet.ikey.bankcardId", bankCardId);
        extras.putString("com.vivo.wallet.ikey.paywaytitle", title);
        extras.putBoolean("com.vivo.wallet.ikey.shouldfinsihcurrentactivity", shouldFinishCurrentActivity);
        extras.putString("com.vivo.wallet.ikey.jumpPaywayFragmentSource", source);

        BaseRequestParams requestParams = new BaseRequestParams();
        // The tag argument is stored as the request URL in the parameters object.
        requestParams.setUrl(tag);
        requestParams.setParams(data);
        requestParams.setBindCardSource(bindCardSource);
        requestParams.setExtraInfo(extraInfo);
        extras.putParcelable("com.vivo.wallet.ikey.PAYWAY_PARAMS_KEY", requestParams);

        PayRouteService routeService = ARouter.getInstance().navigation(PayRouteService.class);
        // Returns null when no PayRouteService is registered, so every overload can return null
        // and callers must check.
        if (routeService == null) {
            return null;
        }
        return routeService.showSecurityDialog(activity, extras, callback);
    }

    public static SecurityDialogFragment showPayWayDialog(FragmentActivity activity, String tag, Map<String, String> data,
                                                          QueryPayTypeResponse response, PayTypeCallback callback, String paymentWayCode) {
        // Defaults the title to empty, bindCardSource to 0 and shouldFinishCurrentActivity to
        // false.
        return showPayWayDialog(activity, tag, "", 0, data, response, callback, false, paymentWayCode);
    }

    public static SecurityDialogFragment showPayWayDialog(FragmentActivity activity, String tag, Map<String, String> data,
                                                          QueryPayTypeResponse response, PayTypeCallback callback,
                                                          boolean shouldFinishCurrentActivity, String paymentWayCode) {
        // Same defaults as above, but with a caller-chosen shouldFinishCurrentActivity.
        return showPayWayDialog(activity, tag, "", 0, data, response, callback, shouldFinishCurrentActivity, paymentWayCode);
    }
}
