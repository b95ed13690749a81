/*
 * Exposes native wallet features to H5 and Weex pages by registering named handlers that receive a
 * JSON string and a CallbackWrapper. Each handler checks the inherited host activity reference,
 * parses its payload, then starts an activity, a route, a dialog, a payment or face/OCR SDK, or a
 * lookup. The result goes back through callbackWithResult, or, for flows that finish later,
 * through a callback first stored on pageHost under a key such as a request code, 100, 8000 or
 * "getBankCardList". Two static fields cache the face SDK install flag and its meta info for every
 * instance in the process. The per-instance requestTag labels the network and fingerprint requests
 * started here.
 */
package com.vivo.wallet.service.h5.jsinterface;

import android.annotation.SuppressLint;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.callback.NavigationCallback;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alipay.face.api.ZIMCallback;
import com.alipay.face.api.ZIMFacade;
import com.alipay.face.api.ZIMFacadeBuilder;
import com.alipay.face.api.ZIMResponse;
import com.dtf.face.network.APICallback;
import com.google.gson.Gson;
import com.tencent.cloud.huiyansdkocr.WbCloudOcrSimpleSDK;
import com.tencent.cloud.huiyansdkocr.listeners.WbCloudSimpleOcrLoginResult;
import com.vivo.ic.BaseLib;
import com.vivo.ic.webview.CommonWebView;
import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.robust.PatchProxyResult;
import com.vivo.wallet.base.utils.DeviceTypeHelper;
import com.vivo.wallet.base.utils.JsonUtils;
import com.vivo.wallet.base.utils.LogUtils2;
import com.vivo.wallet.base.utils.MultiWindowUtils;
import com.vivo.wallet.base.utils.TalkbackUtils;
import com.vivo.wallet.resources.bean.BindCardExtraInfo;
import com.vivo.wallet.resources.bean.CardDetail;
import com.vivo.wallet.resources.bean.CashierDeskParams;
import com.vivo.wallet.resources.bean.PayType;
import com.vivo.wallet.resources.bean.QueryPayTypeResponse;
import com.vivo.wallet.resources.component.BaseActivity;
import com.vivo.wallet.resources.route.DirectNativePayService;
import com.vivo.wallet.resources.route.PayRouteService;
import com.vivo.wallet.resources.route.UpGradeService;
import com.vivo.wallet.resources.utils.ActivityChecker;
import com.vivo.wallet.resources.utils.AppUtils;
import com.vivo.wallet.resources.utils.CashierDialogManager;
import com.vivo.wallet.resources.utils.DarkModeUtils;
import com.vivo.wallet.resources.utils.DesktopIconUtils;
import com.vivo.wallet.resources.utils.FingerPayGuideHelper;
import com.vivo.wallet.resources.utils.JumpUtils;
import com.vivo.wallet.resources.utils.RoutePathMapper;
import com.vivo.wallet.resources.utils.SpmParamsUtils;
import com.vivo.wallet.resources.utils.WalletUtils;
import com.vivo.wallet.service.h5.activity.AidlFaceEntranceActivity;
import com.vivo.wallet.service.h5.activity.BaseWebActivity;
import com.vivo.wallet.service.h5.activity.BaseWebFragment;
import com.vivo.wallet.service.h5.weex.WeexJsbRegistry;

import app.account.WalletAccountUtils;
import app.callback2.PayTypeCallback;
import app.cashier.CashierLauncher;
import app.common.FaceRecognitionManager;
import app.ui2.LoadingFragment;
import app.event2.ConfigFlags;
import app.calbeno.weex.CallbackWrapper;
import network.callback.JsonCallback;
import thread2.ThreadUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every handler reads webView, weexContext, baseActivityRef and pageHost, which this class does
 * not declare and so inherits from BaseInterface. Handlers run only after initJSHander has
 * registered them.
 */
public class ComponentJsInterface extends BaseInterface {
    /**
     * Hook field passed to PatchProxy.proxy at the top of each method; when that call reports
     * isSupported, the method returns before its own body runs. Each anonymous handler class below
     * declares its own copy, so each can be redirected separately.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Static, so one ZIMFacade.install serves every instance in the process; it is set right after
     * the install, so later initAliCloudFace calls skip it.
     */
    private static boolean aliCloudInstalled = false;
    /**
     * Static cache of ZIMFacade.getMetaInfos, shared by all instances; it is fetched again only
     * while it is null or empty.
     */
    private static String metaInfo;
    /**
     * 业务方携带的TAG,统一请求网络接口请求进行TAG标记
     */
    private String requestTag;

    /**
     * Fragment-hosted variant: the tag comes from the fragment's page name, so every request
     * started through this bridge carries that page's tag.
     */
    public ComponentJsInterface(@NonNull BaseWebFragment fragment, @NonNull CommonWebView commonWebView, WeexJsbRegistry weexJsbRegistry) {
        super(fragment, commonWebView, weexJsbRegistry);
        requestTag = fragment.getPageName();
    }

    /**
     * Activity-hosted variant: the tag is taken from the activity, so requests share whatever tag
     * the activity already uses for its own calls.
     */
    public ComponentJsInterface(@NonNull BaseWebActivity base, @NonNull CommonWebView webView, WeexJsbRegistry weexJsbRegistry) {
        super(base, webView, weexJsbRegistry);
        requestTag = base.getRequestTag();
    }

    /**
     * No host page is given, so the tag is "ComponentJsInterface" followed by a random UUID
     * string, which keeps requests from different bridge instances apart.
     */
    public ComponentJsInterface(@NonNull CommonWebView commonWebView) {
        super(commonWebView);
        this.requestTag = "ComponentJsInterface" + UUID.randomUUID().toString();
    }

    /**
     * Registers every handler on whichever of webView or weexContext exists, through JsBridgeUtil.
     * It must run before a page calls any handler name; a name that was never registered has
     * nothing here to answer it.
     */
    @Override
    public void initJSHander() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13166, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // With neither a web view nor a Weex context there is nowhere to register, so no handler
        // is installed.
        if (webView == null && weexContext == null) {
            return;
        }
        /**
         * WEEX 跳转到页面
         */
        JsBridgeUtil.registerHandler(webView, weexContext, "openActivityForResult", new JsBridgeUtil.HandlerRegistry() {
            public static ChangeQuickRedirect changeQuickRedirect;

            // openActivityForResult. requestType 1 builds an explicit component, 2 builds an
            // implicit action/URI intent, and 3 goes through an ARouter path. With a non-negative
            // requestCode the launch is made for a result, and the callback is stored on pageHost
            // under that code.
            @Override
            public void register(String str, CallbackWrapper callbackWrapper) {
                if (PatchProxy.proxy(new Object[]{str, callbackWrapper}, this, changeQuickRedirect, false, 13167, new Class[]{String.class, CallbackWrapper.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Requires a live host activity and a non-empty payload; otherwise this branch
                // only logs, and the callback is never called.
                if (baseActivityRef != null && baseActivityRef.get() != null && !TextUtils.isEmpty(str)) {
                    try {
                        JSONObject jSONObject = new JSONObject(str);
                        // The default of -1 sends a missing code down the plain start path; any
                        // value of 0 or more selects the for-result path further down.
                        int nRequestCode = jSONObject.optInt("requestCode", -1);
                        // optInt yields 0 when the field is missing, and 0 matches none of 1, 2 or
                        // 3, so such a request is answered with failure.
                        int nType = jSONObject.optInt("requestType");
                        // When true, type 3 navigation calls greenChannel, which makes ARouter
                        // skip its interceptors for this route.
                        boolean ig = jSONObject.optBoolean("ig");
                        String params = jSONObject.optString("params");
                        final Intent intent = new Intent();
                        // Type 1: className is mapped through RoutePathMapper, and packageName
                        // gives the component's package.
                        if (nType == 1) {
                            String classPath = jSONObject.optString("className");
                            String endfix = jSONObject.optString("packageName");
                            String redirectPath = RoutePathMapper.redirectPath(classPath);
                            // An unmapped class name or a missing package answers failure before
                            // any intent is sent.
                            if (TextUtils.isEmpty(redirectPath) || TextUtils.isEmpty(endfix)) {
                                callbackWithResult(callbackWrapper, false, null);
                                return;
                            }
                            // 类名前缀，组件包名仍使用传入的包名
                            String classPrefix = endfix;
                            // For these two package names the class prefix becomes
                            // "com.vivo.wallet", while the component's package stays the one
                            // passed in.
                            if ("com.vivo.pay".equals(endfix)||"com.fengrongkeji.loan".equals(endfix)) {
                                classPrefix = "com.vivo.wallet";
                            }
                            // The prefix and the mapped path are joined with no separator added.
                            // For example, package "a.b" with mapped path ".Main" gives component
                            // ("a.b", "a.b.Main").
                            intent.setComponent(new ComponentName(endfix, classPrefix + redirectPath));
                        } else if (nType == 2) {
                            String action = jSONObject.optString("action");
                            String str2 = jSONObject.optString("linkUri");
                            // Type 2 needs at least one of action or linkUri; each one that is
                            // present is set on the intent, so both may be set together.
                            if (!TextUtils.isEmpty(action) || !TextUtils.isEmpty(str2)) {
                                if (!TextUtils.isEmpty(action)) {
                                    intent.setAction(action);
                                }
                                if (!TextUtils.isEmpty(str2)) {
                                    intent.setData(Uri.parse(str2));
                                }
                            } else {
                                callbackWithResult(callbackWrapper, false, null);
                                return;
                            }
                        } else if (nType != 3) {
                            callbackWithResult(callbackWrapper, false, null);
                            return;
                        }
                        // Type 3 returns inside this block, so the extras, resolve check and
                        // startActivity below apply only to types 1 and 2.
                        if (nType == 3){
                            String path = jSONObject.optString("path");
                             String redierctPath = RoutePathMapper.redirectPath(path);
                            // Here params is also read as an object so that its web_url can feed
                            // SpmParamsUtils. This runs before the path check, so an unmapped path
                            // still records it.
                            JSONObject paramsJson = jSONObject.optJSONObject("params");
                            if (null != paramsJson) {
                                SpmParamsUtils.saveSpmFromUrl(paramsJson.optString("web_url"),false);
                            }
                            if (TextUtils.isEmpty(redierctPath)) {
                                callbackWithResult(callbackWrapper, false, null);
                                return;
                            }
                            // The callback is stored under the request code before navigation,
                            // even when the code is -1, so it is already in place if the route
                            // delivers a result.
                            if (null != pageHost) {
                                pageHost.addCallback(nRequestCode, callbackWrapper);
                            }
                            // A negative code navigates without a request code; the else branch
                            // passes the code to navigation so the target opens for a result.
                            if (nRequestCode < 0){
                                // The params string, which is the object above in string form,
                                // becomes the Bundle handed to the route.
                                Postcard build = ARouter.getInstance().build(redierctPath).with(JsonUtils.jsonToBundle(params));
                                if (ig){
                                    build.greenChannel();
                                }
                                build.navigation(baseActivityRef.get(), new NavigationCallback() {
                                    public static ChangeQuickRedirect changeQuickRedirect;

                                    @Override
                                    public void onFound(Postcard lostCard) {//找到找到
                                    }
                                    @Override
                                    public void onLost(Postcard lostCard) {
                                        // Of the NavigationCallback events, only onLost reports to
                                        // the page, as a failure. Found, arrival and interrupt
                                        // send nothing from here.
                                        if (com.vivo.robust.PatchProxy.proxy(new Object[]{lostCard}, this, changeQuickRedirect, false, 13168, new Class[]{Postcard.class}, Void.TYPE).isSupported) {
                                            return;
                                        }
                                        callbackWithResult(callbackWrapper, false, (String) null);
                                    }
                                    @Override
                                    public void onArrival(Postcard postcard) {
                                    }
                                    @Override
                                    public void onInterrupt(Postcard postcard) {//跳转中断
                                    }
                                });
                            }else {
                                Postcard build = ARouter.getInstance().build(redierctPath).with(JsonUtils.jsonToBundle(params));
                                if (ig){
                                    build.greenChannel();
                                }
                                build.navigation(baseActivityRef.get(), nRequestCode, new NavigationCallback() {
                                    public static ChangeQuickRedirect changeQuickRedirect;

                                    @Override
                                    public void onFound(Postcard lostCard) {//找到找到
                                    }
                                    @Override
                                    public void onLost(Postcard lostCard) {
                                        if (com.vivo.robust.PatchProxy.proxy(new Object[]{lostCard}, this, changeQuickRedirect, false, 13169, new Class[]{Postcard.class}, Void.TYPE).isSupported) {
                                            return;
                                        }
                                        callbackWithResult(callbackWrapper, false, (String) null);
                                    }
                                    @Override
                                    public void onArrival(Postcard postcard) {
                                    }
                                    @Override
                                    public void onInterrupt(Postcard postcard) {//跳转中断
                                    }
                                });
                            }
                            // After navigating, the same path and params are also passed to
                            // PayRouteService.openPayPage whenever that service resolves through
                            // ARouter.
                            PayRouteService payRouteService = ARouter.getInstance().navigation(PayRouteService.class);
                            if (payRouteService != null) {
                                payRouteService.openPayPage(redierctPath,params);
                            }
                            return;
                        }
                        // Types 1 and 2 carry params as intent extras, converted through the same
                        // JSON-to-Bundle helper used for routes.
                        if (!TextUtils.isEmpty(params)) {
                            intent.putExtras(JsonUtils.jsonToBundle(params));
                        }
                        // The intent is launched only if the package manager resolves an activity
                        // for it; otherwise the page gets failure and nothing starts.
                        if (baseActivityRef.get().getPackageManager().resolveActivity(intent, 65536) != null) {
                            if (null != pageHost) {
                                pageHost.addCallback(nRequestCode, callbackWrapper);
                            }
                            if (nRequestCode < 0) {
                                baseActivityRef.get().startActivity(intent);
                            } else {
                                // Only for-result launches are refused in split-screen mode. They
                                // fail with a code 9000 JSON whose message asks the user to switch
                                // to full screen. Plain starts go ahead in any window mode.
                                if (MultiWindowUtils.isSplitScreenActivity(baseActivityRef.get())) {
                                    JSONObject json = new JSONObject();
                                    json.put("code", 9000);
                                    json.put("msg", "请在全屏状态下使用扫描识别功能");
                                    callbackWithResult(callbackWrapper, false, String.valueOf(json));
                                } else {
                                    baseActivityRef.get().startActivityForResult(intent, nRequestCode);
                                }
                            }
                        } else {
                            callbackWithResult(callbackWrapper, false, null);
                        }
                    } catch (Exception e) {
                        LogUtils2.i("ComponentJsInterface", e.getMessage());
                    }
                } else {
                    LogUtils2.e("ComponentJsInterface", "openActivityForResultbaseActivity data null");
                }
            }
        });

        JsBridgeUtil.registerHandler(webView, weexContext, "jumpAppByPackageName", new JsBridgeUtil.HandlerRegistry() {
            public static ChangeQuickRedirect changeQuickRedirect;

            // jumpAppByPackageName opens another installed app by its launch intent and can fall
            // back to its app store detail page.
            @Override
            public void register(String str, CallbackWrapper callbackWrapper) {
                if (PatchProxy.proxy(new Object[]{str, callbackWrapper}, this, changeQuickRedirect, false, 13186, new Class[]{String.class, CallbackWrapper.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (baseActivityRef == null || baseActivityRef.get() == null || TextUtils.isEmpty(str)) {
                    LogUtils2.e("ComponentJsInterface", "jumpAppByPackageName baseActivity data null");
                    return;
                }

                try {

                    JSONObject jSONObject = new JSONObject(str);
                    String pkgName = jSONObject.optString("pkgName");
                    // Defaults to false, so without this flag a failed launch only reports "jump
                    // exception".
                    boolean jumpAppStoreWhenException = jSONObject.optBoolean("jumpAppStoreWhenException", false);
                    LogUtils2.d("ComponentJsInterface", "pkgName=" + pkgName + ",jumpAppStoreWhenException=" + jumpAppStoreWhenException);
                    if (TextUtils.isEmpty(pkgName)) {
                        callbackWithResult(callbackWrapper, false, "pkgName is null");
                        return;
                    }
                    // The inner try covers getting and starting the launch intent. Any exception
                    // there is handled by the store fallback decision rather than by the outer
                    // catch.
                    try {
                        Intent launchIntent = baseActivityRef.get().getPackageManager().getLaunchIntentForPackage(pkgName);
                        baseActivityRef.get().startActivity(launchIntent);
                        // Success is reported only after startActivity has returned without
                        // throwing.
                        callbackWithResult(callbackWrapper, true, "jump success");
                    } catch (Exception e) {
                        LogUtils2.w("ComponentJsInterface", "jumpAppByPackageName error:", e);
                        // With the flag set, the store detail page is opened, but the callback
                        // still reports false with "jump to appstore detail", so the page can tell
                        // it apart from a real jump.
                        if (jumpAppStoreWhenException) {
                            // 跳应用商店
                            JumpUtils.jumpToAppStoreDetail(baseActivityRef.get(), pkgName);
                            callbackWithResult(callbackWrapper, false, "jump to appstore detail");
                        } else {
                            callbackWithResult(callbackWrapper, false, "jump exception");
                        }
                    }
                } catch (Exception e) {
                    callbackWithResult(callbackWrapper, false, "jump error");
                    LogUtils2.e("ComponentJsInterface", "jumpAppByPackageName error:", e);
                }
            }
        });
        /**
         * 人脸识别
         * @params  String faceFlowNo
         * 	        String merchant
         * 	        String source
         */
        JsBridgeUtil.registerHandler(webView, weexContext, "faceVerify", new JsBridgeUtil.HandlerRegistry() {
            public static ChangeQuickRedirect changeQuickRedirect;

            // faceVerify shows a confirmation prompt before starting face verification. The
            // outcome later comes back through the callback stored under key 100.
            @Override
            public void register(String str, CallbackWrapper callbackWrapper) {
                if (PatchProxy.proxy(new Object[]{str, callbackWrapper}, this, changeQuickRedirect, false, 13195, new Class[]{String.class, CallbackWrapper.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (baseActivityRef == null || baseActivityRef.get() == null
                        || TextUtils.isEmpty(str)) {
                    LogUtils2.e("ComponentJsInterface", "faceVerifybaseActivity data null");
                    return;
                }
                try {
                    JSONObject jSONObject = new JSONObject(str);
                    String faceFlowNo = jSONObject.optString("faceFlowNo");
                    String merchant = jSONObject.optString("merchant");
                    String faceTimes = jSONObject.optString("faceTimes");
                    String source = jSONObject.optString("source");
                    String businessType = jSONObject.optString("businessType");
                    // faceTimes must be a decimal integer string. Because parsing comes before
                    // addCallback, a value such as "" or "two" throws, and the callback is neither
                    // stored nor answered.
                    int times = Integer.parseInt(faceTimes);
                    if (null != pageHost) {
                        // Key 100 is also used by goFaceVerify, so a second call replaces or joins
                        // the first callback, depending on how pageHost stores duplicate keys.
                        pageHost.addCallback(100, callbackWrapper);
                    }
                    CashierDialogManager dialogManager = new CashierDialogManager(baseActivityRef.get());
                    // showFaceVerifyPrompt is the only difference from goFaceVerify, which calls
                    // startFaceVerify directly with the same five values.
                    dialogManager.showFaceVerifyPrompt(faceFlowNo, merchant, times, source, businessType);
                } catch (Exception e) {
                    LogUtils2.e("ComponentJsInterface", e.getMessage());
                }
            }
        });

        /**
         * 人脸识别
         * @params  String faceFlowNo
         * 	        String merchant
         * 	        String source
         */
        JsBridgeUtil.registerHandler(webView, weexContext, "goFaceVerify", new JsBridgeUtil.HandlerRegistry() {
            public static ChangeQuickRedirect changeQuickRedirect;

            // goFaceVerify parses exactly like faceVerify but skips the prompt and starts
            // verification straight away. Its result arrives through the same key 100.
            @Override
            public void register(String str, CallbackWrapper callbackWrapper) {
                if (PatchProxy.proxy(new Object[]{str, callbackWrapper}, this, changeQuickRedirect, false, 13196, new Class[]{String.class, CallbackWrapper.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (baseActivityRef == null || baseActivityRef.get() == null
                        || TextUtils.isEmpty(str)) {
                    LogUtils2.e("ComponentJsInterface", "goFaceVerify" + "data null");
                    return;
                }
                try {
                    JSONObject jSONObject = new JSONObject(str);
                    String faceFlowNo = jSONObject.optString("faceFlowNo");
                    String merchant = jSONObject.optString("merchant");
                    String faceTimes = jSONObject.optString("faceTimes");
                    String source = jSONObject.optString("source");
                    String businessType = jSONObject.optString("businessType");
                    int times = Integer.parseInt(faceTimes);
                    if (null != pageHost) {
                        pageHost.addCallback(100, callbackWrapper);
                    }
                    CashierDialogManager dialogManager = new CashierDialogManager(baseActivityRef.get());
                    dialogManager.startFaceVerify(faceFlowNo, merchant, times, source, businessType);
                } catch (Exception e) {
                    LogUtils2.e("ComponentJsInterface", e.getMessage());
                }
            }
        });
        /**
         * 打开选卡，执行加载银行卡
         */
        JsBridgeUtil.registerHandler(webView, weexContext, "getBankCardList", new JsBridgeUtil.HandlerRegistry() {
            public static ChangeQuickRedirect changeQuickRedirect;

            // getBankCardList shows the pay-way/bind-card dialog. It uses a QueryPayTypeResponse
            // passed in as "response" when one is given; otherwise it fetches one from requestUrl.
            // The chosen PayType is sent back by executeCallJs under the "getBankCardList" name.
            @Override
            public void register(String str, CallbackWrapper callbackWrapper) {
                if (PatchProxy.proxy(new Object[]{str, callbackWrapper}, this, changeQuickRedirect, false, 13197, new Class[]{String.class, CallbackWrapper.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Unlike several handlers here, a missing activity or empty payload is answered
                // with failure instead of only being logged.
                if (baseActivityRef == null || baseActivityRef.get() == null
                        || TextUtils.isEmpty(str)) {
                    callbackWithResult(callbackWrapper, false, null);
                    return;
                }
                try {
                    JSONObject jSONObject = new JSONObject(str);
                    String requestUrl = jSONObject.optString("requestUrl");
                    String selectCardId = jSONObject.optString("cardId");
                    String from = jSONObject.optString("title");
                    int source = jSONObject.optInt("source");
                    boolean isFinish = jSONObject.optBoolean("isFinish");
                    String paramsJson = jSONObject.optString("params");
                    String payTypeInfo = jSONObject.optString("response");
                    // The "bankcardId" field is held as orderId and passed to the dialog only on
                    // the prefilled-response path.
                    String orderId = jSONObject.optString("bankcardId");
                    String json = jSONObject.optString("bindCardExtraKey");
                    BindCardExtraInfo bindCardExtraInfo = null;
                    // A malformed bindCardExtraKey is logged and treated as absent, so the dialog
                    // still opens with null extra info.
                    try {
                        if (!TextUtils.isEmpty(json)) {
                            bindCardExtraInfo = new Gson().fromJson(json, BindCardExtraInfo.class);
                        }
                    } catch (Exception e) {
                        LogUtils2.e("ComponentJsInterface", "getBankCardList e " + e);
                    }
                    // The "params" string becomes a String map, which is passed both to the dialog
                    // and to the network query.
                    Map<String, String> params = JsonUtils.jsonToMap(paramsJson);
                    // Prefilled path: if the page already supplied the pay-type response, no
                    // network request is made.
                    if (!TextUtils.isEmpty(payTypeInfo)) {
                        QueryPayTypeResponse queryPayTypeResponse = new Gson().fromJson(payTypeInfo, QueryPayTypeResponse.class);
                        // When Gson yields null, for example for the literal "null", execution
                        // falls through to the requestUrl path below instead of failing.
                        if (queryPayTypeResponse != null) {
                            if (null != pageHost) {
                                // Stored under the handler name rather than a number, so
                                // executeCallJs can find it by the same "getBankCardList" key.
                                pageHost.addCallback("getBankCardList", callbackWrapper);
                            }
                            JumpUtils.showPayWayDialogWithBindCard(baseActivityRef.get(), requestUrl,
                                    from, source, params, queryPayTypeResponse, new PayTypeCallback() {
                                public static ChangeQuickRedirect changeQuickRedirect;

                                @Override
                                public void onPayTypeSelected(PayType payType) {
                                    if (PatchProxy.proxy(new Object[]{payType}, this, changeQuickRedirect, false, 13198, new Class[]{PayType.class}, Void.TYPE).isSupported) {
                                        return;
                                    }
                                    // A null selection reports false with no data. A real one
                                    // reports true with the PayType serialized by
                                    // JsonUtils.toJson3.
                                    if (null == payType) {
                                        if (null != pageHost) {
                                            pageHost.executeCallJs(webView, "getBankCardList", false, null, null);
                                        }
                                    } else {
                                        if (null != pageHost) {
                                            pageHost.executeCallJs(webView, "getBankCardList", true, JsonUtils.toJson3(payType), null);
                                        }
                                    }
                                }
                            }, isFinish, selectCardId, orderId, bindCardExtraInfo, "h5Source");
                            // Returns so the network path below is not also started for the same
                            // call.
                            return;
                        }
                    }
                    // The network path cannot run without requestUrl, so a call with neither a
                    // usable response nor a URL fails here.
                    if (TextUtils.isEmpty(requestUrl)) {
                        callbackWithResult(callbackWrapper, false, null);
                        return;
                    }
                    // requestTag labels this query, so it carries the page name or the random tag
                    // chosen in the constructor.
                    JumpUtils.queryPayType(requestTag, requestUrl, params, new JsonCallback<QueryPayTypeResponse>() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void onFailure(Call call, Exception e, int taskId) {
                            if (PatchProxy.proxy(new Object[]{call, e, new Integer(taskId)}, this, changeQuickRedirect, false, 13199, new Class[]{Call.class, Exception.class, Integer.TYPE}, Void.TYPE).isSupported) {
                                return;
                            }
                            // A network failure reports false at once, and the dialog is never
                            // shown.
                            callbackWithResult(callbackWrapper, false, null);
                        }

                        @Override
                        public void onSuccess(QueryPayTypeResponse obj, int taskId) {
                            if (PatchProxy.proxy(new Object[]{obj, new Integer(taskId)}, this, changeQuickRedirect, false, 13201, new Class[]{Object.class, Integer.TYPE}, Void.TYPE).isSupported) {
                                return;
                            }
                            // onSuccess only forwards to handleResponse, which keeps the dialog
                            // logic in one method the patch hook can also redirect.
                            handleResponse(obj, taskId);
                        }

                        // Same steps as the prefilled path. The dialog here receives null for
                        // orderId and bindCardExtraInfo, so those two inputs take effect only when
                        // the page supplies "response".
                        public void handleResponse(QueryPayTypeResponse queryPayTypeResponse, int taskId) {
                            if (PatchProxy.proxy(new Object[]{queryPayTypeResponse, new Integer(taskId)}, this, changeQuickRedirect, false, 13200, new Class[]{QueryPayTypeResponse.class, Integer.TYPE}, Void.TYPE).isSupported) {
                                return;
                            }
                            if (null != pageHost) {
                                pageHost.addCallback("getBankCardList", callbackWrapper);
                            }
                            JumpUtils.showPayWayDialogWithBindCard(baseActivityRef.get(), requestUrl,
                                    from, source, params, queryPayTypeResponse, new PayTypeCallback() {
                                public static ChangeQuickRedirect changeQuickRedirect;

                                @Override
                                public void onPayTypeSelected(PayType payType) {
                                    if (PatchProxy.proxy(new Object[]{payType}, this, changeQuickRedirect, false, 13202, new Class[]{PayType.class}, Void.TYPE).isSupported) {
                                        return;
                                    }
                                    if (null == payType) {
                                        if (null != pageHost) {
                                            pageHost.executeCallJs(webView, "getBankCardList", false, null, null);
                                        }
                                    } else {
                                        if (null != pageHost) {
                                            pageHost.executeCallJs(webView, "getBankCardList", true, JsonUtils.toJson3(payType), null);
                                        }
                                    }
                                }
                            }, isFinish, selectCardId, null, null, "h5Source");
                        }
                    });
                } catch (Exception e) {
                    LogUtils2.e("ComponentJsInterface", e.getMessage());
                }

            }
        });
        /**
         * H5 打开原生支付
         */
        JsBridgeUtil.registerHandler(webView, weexContext, "openCashierDesk", new JsBridgeUtil.HandlerRegistry() {
            public static ChangeQuickRedirect changeQuickRedirect;

            // openCashierDesk maps the whole payload with Gson onto CashierDeskParams and launches
            // the native cashier. Its result returns later through the callback stored under key
            // 8000.
            @Override
            public void register(String str, CallbackWrapper callbackWrapper) {
                if (PatchProxy.proxy(new Object[]{str, callbackWrapper}, this, changeQuickRedirect, false, 13203, new Class[]{String.class, CallbackWrapper.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (TextUtils.isEmpty(str)
                        || baseActivityRef == null || baseActivityRef.get() == null) {
                    callbackWithResult(callbackWrapper, false, null);
                    return;
                }
                try {
                    // The entire payload string is the Gson source, so its field names must match
                    // CashierDeskParams, not a wrapper object.
                    CashierDeskParams cashierDeskParams = new Gson().fromJson(str, CashierDeskParams.class);
                    if (null != cashierDeskParams) {
                        if (null != pageHost) {
                            // Stored before launching, so the cashier's result can find it under
                            // 8000.
                            pageHost.addCallback(8000, callbackWrapper);
                        }
                        // A missing or non-positive bridgeActivityTime is stamped with the current
                        // time. For example, 0 becomes System.currentTimeMillis(), while a
                        // page-supplied positive value is kept as it is.
                        if (null != cashierDeskParams.getmCashierParams()
                                && cashierDeskParams.getmCashierParams().getBridgeActivityTime() <= 0) {
                            cashierDeskParams.getmCashierParams()
                                    .setBridgeActivityTime(System.currentTimeMillis());
                        }
                        // Each part of CashierDeskParams goes to its matching builder step, and
                        // launch() starts the cashier from the host activity.
                        new CashierLauncher.Builder(baseActivityRef.get())
                                .withCashierParams(cashierDeskParams.getmCashierParams())
                                .withTransParams(cashierDeskParams.getmTransParams())
                                .withPayWayParams(cashierDeskParams.getmPayWayParams())
                                .withSmsCodeParams(cashierDeskParams.getmSmsParams())
                                .withRequestKeyParams(cashierDeskParams.getCashierRequestKeyParams())
                                .build()
                                .launch();
                    } else {
                        callbackWithResult(callbackWrapper, false, null);
                    }
                } catch (Exception e) {
                    // Parse or launch errors report failure and are logged; the stored 8000
                    // callback stays registered.
                    callbackWithResult(callbackWrapper, false, null);
                    LogUtils2.e("ComponentJsInterface", e.getMessage());
                }
            }
        });
        /**
         * H5 跳转wallet Home
         */
        JsBridgeUtil.registerHandler(webView, weexContext, "toHome", new JsBridgeUtil.HandlerRegistry() {
            public static ChangeQuickRedirect changeQuickRedirect;

            // toHome opens the wallet home through WalletUtils. It ignores its payload and never
            // calls back.
            @Override
            public void register(String str, CallbackWrapper callbackWrapper) {
                if (PatchProxy.proxy(new Object[]{str, callbackWrapper}, this, changeQuickRedirect, false, 13204, new Class[]{String.class, CallbackWrapper.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (baseActivityRef == null || baseActivityRef.get() == null) {
                    LogUtils2.e("ComponentJsInterface", "toHomebaseActivity data null");
                    return;
                }
                WalletUtils.toHomeActivity(baseActivityRef.get());

            }
        });
        /**
         * H5 检查应用升级
         */
        JsBridgeUtil.registerHandler(webView, weexContext, "appUpGrade", new JsBridgeUtil.HandlerRegistry() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void register(final String str, CallbackWrapper callbackWrapper) {
                if (PatchProxy.proxy(new Object[]{str, callbackWrapper}, this, changeQuickRedirect, false, 13205, new Class[]{String.class, CallbackWrapper.class}, Void.TYPE).isSupported) {
                    return;
                }
                // An empty payload is ignored outright, even though checkType has a default.
                if (TextUtils.isEmpty(str)) {
                    return;
                }
                // Parsing and service lookup run off the calling thread through
                // ThreadUtils.runOnBackground.
                ThreadUtils.runOnBackground(new Runnable() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void run() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13206, new Class[0], Void.TYPE).isSupported) {
                            return;
                        }
                        try {
                            JSONObject jsonObject = new JSONObject(str);
                            // Defaults to 2 when checkType is missing; the value is passed
                            // unchanged to UpGradeService.upgrade.
                            int checkType = jsonObject.optInt("checkType", 2);
                            // The service is found by its ARouter path; if nothing is registered
                            // at that path, no upgrade runs.
                            UpGradeService gradeService = (UpGradeService) ARouter.getInstance().build("/resources/app_upgrade_service").navigation();
                            if (null != gradeService) {
                                gradeService.upgrade(checkType);
                            }
                        } catch (Exception e) {
                            LogUtils2.e("ComponentJsInterface",e.getMessage());
                        }
                    }
                });
            }
        });
        JsBridgeUtil.registerHandler(webView, weexContext, "openFingerPay", new JsBridgeUtil.HandlerRegistry() {
            public static ChangeQuickRedirect changeQuickRedirect;

            // openFingerPay runs the fingerprint-pay guide through FingerPayGuideHelper on a
            // background thread. The helper's boolean result is relayed to the page.
            @Override
            public void register(final String str, final CallbackWrapper callbackWrapper) {
                if (PatchProxy.proxy(new Object[]{str, callbackWrapper}, this, changeQuickRedirect, false, 13207, new Class[]{String.class, CallbackWrapper.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (baseActivityRef == null || baseActivityRef.get() == null
                        || TextUtils.isEmpty(str)) {
                    return;
                }
                ThreadUtils.runOnBackground(new Runnable() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void run() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13208, new Class[0], Void.TYPE).isSupported) {
                            return;
                        }
                        try {
                            JSONObject jsonObject = new JSONObject(str);
                            // Defaults: isOpenFp is true and businessType is 999 when missing, so
                            // an empty object "{}" still starts the check.
                            boolean isOpenFp = jsonObject.optBoolean("isOpenFp",true);
                            int businessType = jsonObject.optInt("businessType", 999);
                            // The helper gets this bridge's requestTag, so its requests carry the
                            // same tag as the page's other requests.
                            FingerPayGuideHelper payGuideHelper = new FingerPayGuideHelper(baseActivityRef.get(), requestTag, businessType);
                            payGuideHelper.setCallback(new FingerPayGuideHelper.ResultCallback() {
                                public static ChangeQuickRedirect changeQuickRedirect;

                                @Override
                                public void onResult(boolean isSuccess, String msg) {
                                    if (PatchProxy.proxy(new Object[]{new Byte(isSuccess ? (byte) 1 : (byte) 0), msg}, this, changeQuickRedirect, false, 13209, new Class[]{boolean.class, String.class}, Void.TYPE).isSupported) {
                                        return;
                                    }
                                    // Only the success flag is forwarded; the helper's message is
                                    // dropped and an empty string is sent instead.
                                    callbackWithResult(callbackWrapper, isSuccess, "");
                                }
                            });
                            // The callback is set before checkFingerPay2 is called, so a result
                            // produced during that call is not lost.
                            payGuideHelper.checkFingerPay2(isOpenFp);

                        } catch (Exception e) {
                            LogUtils2.e("ComponentJsInterface",e.getMessage());
                        }
                    }
                });
            }
        });

        JsBridgeUtil.registerHandler(webView, weexContext, "getFaceParam", new JsBridgeUtil.HandlerRegistry() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            @SuppressLint("NoTryException")
            public void register(String str, CallbackWrapper callbackWrapper) {
                if (PatchProxy.proxy(new Object[]{str, callbackWrapper}, this, changeQuickRedirect, false, 13170, new Class[]{String.class, CallbackWrapper.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (baseActivityRef != null && baseActivityRef.get() != null) {
                    if (!(baseActivityRef.get() instanceof AidlFaceEntranceActivity)) {
                        return;
                    }
                    AidlFaceEntranceActivity aidlFaceEntranceActivity = (AidlFaceEntranceActivity) baseActivityRef.get();
                    try {
                        // Twelve activity getters become one flat JSON object. A null getter value
                        // leaves its key out, because org.json drops null values.
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("source", aidlFaceEntranceActivity.getSource());
                        jsonObject.put("fullName", aidlFaceEntranceActivity.getName());
                        jsonObject.put("idNo", aidlFaceEntranceActivity.getIdNo());
                        jsonObject.put("encryptType", aidlFaceEntranceActivity.getEncryptType());
                        jsonObject.put("faceToken", aidlFaceEntranceActivity.getFaceToken());
                        jsonObject.put("orderNo", aidlFaceEntranceActivity.getOrderNo());
                        jsonObject.put("srcProduct", aidlFaceEntranceActivity.getSrcProduct());
                        jsonObject.put("logParams", aidlFaceEntranceActivity.getLogParams());
                        jsonObject.put("faceConfig", aidlFaceEntranceActivity.getFaceConfig());
                        jsonObject.put("userId", aidlFaceEntranceActivity.getUserId());
                        jsonObject.put("nameMask", aidlFaceEntranceActivity.getNameMask());
                        jsonObject.put("extendStr", aidlFaceEntranceActivity.getExtendStr());
                        callbackWithResult(callbackWrapper, true, jsonObject.toString());
                    } catch (JSONException e) {
                        LogUtils2.e("ComponentJsInterface", "getFaceParam jsonObject put err");
                        callbackWithResult(callbackWrapper, false, null);
                    }
                }

            }
        });

        JsBridgeUtil.registerHandler(webView, weexContext, "setFaceResult", new JsBridgeUtil.HandlerRegistry() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            @SuppressLint("NoTryException")
            public void register(final String str, CallbackWrapper callbackWrapper) {
                if (PatchProxy.proxy(new Object[]{str, callbackWrapper}, this, changeQuickRedirect, false, 13171, new Class[]{String.class, CallbackWrapper.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (baseActivityRef != null && baseActivityRef.get() != null) {
                    if (!(baseActivityRef.get() instanceof AidlFaceEntranceActivity)) {
                        return;
                    }
                    LogUtils2.e("ComponentJsInterface", "H5_CALL_NATIVE_SET_FACE_PARAM call");
                    AidlFaceEntranceActivity aidlFaceEntranceActivity = (AidlFaceEntranceActivity) baseActivityRef.get();
                    try {
                        JSONObject jSONObject = new JSONObject(str);
                        // When the return time is "backdatachance", the result is broadcast at
                        // once. Any other value stores it on the activity for the activity to hand
                        // on later.
                        if ("backdatachance".equals(aidlFaceEntranceActivity.getResultReturnTime())) {
                            Intent intent = new Intent();
                            LogUtils2.e("ComponentJsInterface", "H5_CALL_NATIVE_SET_FACE_PARAM call 01 ");
                            // Receivers must listen for action "result.face". They get code, msg,
                            // the activity's userId and the raw payload as faceResult.
                            intent.setAction("result.face");
                            intent.putExtra("code", jSONObject.optInt("code"));
                            intent.putExtra("msg", jSONObject.optString("msg"));
                            intent.putExtra("userId", aidlFaceEntranceActivity.getUserId());
                            intent.putExtra("faceResult", str);
                            // LocalBroadcastManager delivers only inside this app's process.
                            LocalBroadcastManager.getInstance(aidlFaceEntranceActivity).sendBroadcast(intent);
                        } else {
                            LogUtils2.e("ComponentJsInterface", "H5_CALL_NATIVE_SET_FACE_PARAM call 02 ");
                            // optInt gives 0 when code is missing, so a payload without code is
                            // stored as code 0.
                            aidlFaceEntranceActivity.setCode(jSONObject.optInt("code"));
                            aidlFaceEntranceActivity.setMsg(jSONObject.optString("msg"));
                            aidlFaceEntranceActivity.setFaceResult(str);
                        }

                    } catch (Exception e) {
                        LogUtils2.e("ComponentJsInterface", "H5_CALL_NATIVE_SET_FACE_PARAM setFaceResult jsonObject opt err");
                    }
                }

            }
        });

        JsBridgeUtil.registerHandler(webView, weexContext, "createDeskIcon", new JsBridgeUtil.HandlerRegistry() {
            public static ChangeQuickRedirect changeQuickRedirect;

            // createDeskIcon shows the wallet desktop icon for a given source, unless
            // DesktopIconUtils.shouldShowDesktopGuide() already returns true.
            @Override
            public void register(String str, CallbackWrapper callbackWrapper) {
                if (PatchProxy.proxy(new Object[]{str, callbackWrapper}, this, changeQuickRedirect, false, 13172, new Class[]{String.class, CallbackWrapper.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (baseActivityRef == null || baseActivityRef.get() == null
                        || TextUtils.isEmpty(str)) {
                    return;
                }
                DesktopIconUtils desktopIconUtils=new DesktopIconUtils();
                // When that check is true, success is reported without calling showWalletIcon.
                if(DesktopIconUtils.shouldShowDesktopGuide()){
                    callbackWithResult(callbackWrapper, true, null);
                    return;
                }
                try {

                    JSONObject jsonObject = new JSONObject(str);
                    // source defaults to "" when missing and is passed on unchanged.
                    String source = jsonObject.optString("source","");
                    desktopIconUtils.showWalletIcon(source);
                    callbackWithResult(callbackWrapper, true, null);
                } catch (Exception e) {
                    // Only invalid JSON or a failure in showWalletIcon reports false.
                    callbackWithResult(callbackWrapper, false, null);
                }
            }
        });

        JsBridgeUtil.registerHandler(webView, weexContext, "getDeskIconStatus", new JsBridgeUtil.HandlerRegistry() {
            public static ChangeQuickRedirect changeQuickRedirect;

            // getDeskIconStatus returns {"hasDeskTopIcon": x}, where x is the same
            // shouldShowDesktopGuide() value that createDeskIcon tests.
            @Override
            public void register(String str, CallbackWrapper callbackWrapper) {
                if (PatchProxy.proxy(new Object[]{str, callbackWrapper}, this, changeQuickRedirect, false, 13173, new Class[]{String.class, CallbackWrapper.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (baseActivityRef == null || baseActivityRef.get() == null) {
                    return;
                }
                try {

                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("hasDeskTopIcon",DesktopIconUtils.shouldShowDesktopGuide());
                    callbackWithResult(callbackWrapper, true, jsonObject.toString());
                } catch (Exception e) {
                    callbackWithResult(callbackWrapper, false, null);
                }
            }
        });

        JsBridgeUtil.registerHandler(webView, weexContext, "initAliCloudFace", new JsBridgeUtil.HandlerRegistry() {
            public static ChangeQuickRedirect changeQuickRedirect;

            // initAliCloudFace installs the ZIMFacade SDK with the application context, at most
            // once per process thanks to the static flag, and always reports success.
            @Override
            public void register(String str, CallbackWrapper callbackWrapper) {
                if (PatchProxy.proxy(new Object[]{str, callbackWrapper}, this, changeQuickRedirect, false, 13174, new Class[]{String.class, CallbackWrapper.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (!aliCloudInstalled) {
                    ZIMFacade.install(BaseLib.getContext());
                    aliCloudInstalled = true;
                }
                callbackWithResult(callbackWrapper, true, null);
            }
        });

        JsBridgeUtil.registerHandler(webView, weexContext, "getAliCloudMetaInfo", new JsBridgeUtil.HandlerRegistry() {
            public static ChangeQuickRedirect changeQuickRedirect;

            // getAliCloudMetaInfo returns {"metaInfo": ...}, using the static cache when it is
            // filled.
            @Override
            public void register(String str, CallbackWrapper callbackWrapper) {
                if (PatchProxy.proxy(new Object[]{str, callbackWrapper}, this, changeQuickRedirect, false, 13175, new Class[]{String.class, CallbackWrapper.class}, Void.TYPE).isSupported) {
                    return;
                }
                // The fetch repeats on every call while the result stays empty; once a value is
                // cached, all instances reuse it.
                if (TextUtils.isEmpty(metaInfo)) {
                    metaInfo = ZIMFacade.getMetaInfos(BaseLib.getContext());
                }
                try {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("metaInfo", metaInfo);
                    callbackWithResult(callbackWrapper, true, jsonObject.toString());
                } catch (JSONException e) {
                    LogUtils2.e("ComponentJsInterface", e.getMessage());
                    callbackWithResult(callbackWrapper, false, null);
                }
            }
        });
        JsBridgeUtil.registerHandler(webView, weexContext, "openAliCloudFaceVerify", new JsBridgeUtil.HandlerRegistry() {
            public static ChangeQuickRedirect changeQuickRedirect;

            // openAliCloudFaceVerify needs a certifyId. It configures a ZIMFacade, refuses
            // split-screen mode, preloads the SDK, then verifies and returns code and reason as
            // JSON.
            @Override
            public void register(String str, final CallbackWrapper callbackWrapper) {
                if (PatchProxy.proxy(new Object[]{str, callbackWrapper}, this, changeQuickRedirect, false, 13176, new Class[]{String.class, CallbackWrapper.class}, Void.TYPE).isSupported) {
                    return;
                }
                try {
                    // This runs inside the try, so any exception from reading the activity
                    // reference is also caught by the outer catch and reported as failure.
                    final BaseActivity baseActivity = baseActivityRef.get();
                    if (baseActivity == null) {
                        callbackWithResult(callbackWrapper, false, null);
                        return;
                    }

                    if (TextUtils.isEmpty(str)) {
                        callbackWithResult(callbackWrapper, false, null);
                        LogUtils2.i("ComponentJsInterface", "data is null");
                        return;
                    }
                    JSONObject jsonObject = new JSONObject(str);
                    String certifyId = jsonObject.optString("certifyId");
                    if (TextUtils.isEmpty(certifyId)) {
                        callbackWithResult(callbackWrapper, false, null);
                        LogUtils2.i("ComponentJsInterface", "certifyId is null");
                        return;
                    }
                    String extParams = jsonObject.optString("extParams");
                    // The page's extParams become the config map. The two keys set below are
                    // written after it, so they override any page-supplied values with the same
                    // names.
                    final HashMap<String, String> extConfig = JsonUtils.jsonToMap(extParams);
                    final boolean useMsgBox = jsonObject.optBoolean("useMsgBox");
                    final ZIMFacade zimFacade = ZIMFacadeBuilder.create(baseActivity);
                    // Full-screen mode is always turned off for the verification UI.
                    extConfig.put("ext_params_key_open_fullscreen", "false");
                    // Landscape is chosen only for a foldable used as a pad that is currently
                    // landscape; all other devices get portrait.
                    final boolean orientation = DeviceTypeHelper.isFoldAndScreenAsPad() && DeviceTypeHelper.isLandscape(baseActivity);
                    extConfig.put("ext_params_key_screen_orientation", orientation ? "ext_params_val_screen_land" : "ext_params_val_screen_port");
                    zimFacade.setCustomLoadingFragment(LoadingFragment.class);
                    // The split-screen check comes after the facade is set up, so in split screen
                    // the built facade is simply discarded and code 9000 is returned.
                    if (MultiWindowUtils.isSplitScreenActivity(baseActivity)) {
                        LogUtils2.d("ComponentJsInterface", "openAliCloudFaceVerify isSplitScreenMode true");
                        JSONObject json = new JSONObject();
                        json.put("code", 9000);
                        json.put("msg", "请在全屏状态下使用扫描识别功能");
                        callbackWithResult(callbackWrapper, false, String.valueOf(json));
                        return;
                    }

                    // Verification starts only from preload's onSuccess. A preload error reports
                    // failure and verify is never called.
                    ZIMFacade.preload(baseActivity, null, new APICallback<String>() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void onSuccess(String response) {
                            if (PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 13179, new Class[]{Object.class}, Void.TYPE).isSupported) {
                                return;
                            }
                            // onSuccess only forwards to verifyAfterPreload, which holds the
                            // verify call the patch hook can also redirect.
                            verifyAfterPreload(response);
                        }

                        @Override
                        public void onError(String errorCode, String errorMessage, String bizId) {
                            if (PatchProxy.proxy(new Object[]{errorCode, errorMessage, bizId}, this, changeQuickRedirect, false, 13178, new Class[]{String.class, String.class, String.class}, Void.TYPE).isSupported) {
                                return;
                            }
                            LogUtils2.d("ComponentJsInterface", "ZIMFacade.preload err " + errorCode + errorMessage + bizId);
                            callbackWithResult(callbackWrapper, false, null);
                        }

                        public void verifyAfterPreload(String response) {
                            if (PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 13177, new Class[]{String.class}, Void.TYPE).isSupported) {
                                return;
                            }
                            LogUtils2.d("ComponentJsInterface", "ZIMFacade.preload onSuccess " + response);
                            // certifyId, useMsgBox and extConfig are captured from the enclosing
                            // handler call, so each call verifies with its own values.
                            zimFacade.verify(certifyId, useMsgBox, extConfig,
                                    new ZIMCallback() {
                                        public static ChangeQuickRedirect changeQuickRedirect;

                                        @Override
                                        public boolean response(ZIMResponse zimResponse) {
                                            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{zimResponse}, this, changeQuickRedirect, false, 13180, new Class[]{ZIMResponse.class}, Boolean.TYPE);
                                            if (proxyResult.isSupported) {
                                                return ((Boolean) proxyResult.result).booleanValue();
                                            }
                                            // A null response reports failure but still returns
                                            // true, like the other paths.
                                            if (zimResponse == null) {
                                                LogUtils2.e("ComponentJsInterface", "H5_CALL_NATIVE_OPEN_ALICLOUD_FACE_VERIFY zimResponse is null");
                                                callbackWithResult(callbackWrapper, false, null);
                                                return true;
                                            }
                                            try {
                                                // The page receives {"code": zimResponse.code,
                                                // "reason": zimResponse.reason, "msg": ""}. A
                                                // completed verification is reported as success with
                                                // these fields, whatever the code is.
                                                JSONObject jsonObjectResponse = new JSONObject();
                                                jsonObjectResponse.put("code", zimResponse.code);
                                                jsonObjectResponse.put("reason", zimResponse.reason);
                                                jsonObjectResponse.put("msg", "");
                                                LogUtils2.d("ComponentJsInterface", "H5_CALL_NATIVE_OPEN_ALICLOUD_FACE_VERIFY zimResponse response code " + zimResponse.code);
                                                callbackWithResult(callbackWrapper, true, jsonObjectResponse.toString());
                                            } catch (Exception e) {
                                                LogUtils2.e("ComponentJsInterface", "H5_CALL_NATIVE_OPEN_ALICLOUD_FACE_VERIFY jsonObjectResponse err");
                                                callbackWithResult(callbackWrapper, false, null);
                                            }

                                            // true is returned on every path.
                                            return true;
                                        }
                                    });
                        }
                    });
                } catch (Exception e) {
                    LogUtils2.e("ComponentJsInterface", e.getMessage());
                    callbackWithResult(callbackWrapper, false, null);
                }


            }
        });

        JsBridgeUtil.registerHandler(webView, weexContext, "executeTencentFace", new JsBridgeUtil.HandlerRegistry() {
            public static ChangeQuickRedirect changeQuickRedirect;

            // executeTencentFace checks the five Tencent face fields, wraps them in a CardDetail
            // and hands off to FaceRecognitionManager.
            @Override
            public void register(String str, CallbackWrapper callbackWrapper) {
                if (PatchProxy.proxy(new Object[]{str, callbackWrapper}, this, changeQuickRedirect, false, 13181, new Class[]{String.class, CallbackWrapper.class}, Void.TYPE).isSupported) {
                    return;
                }
                try {
                    if (TextUtils.isEmpty(str)) {
                        callbackWithResult(callbackWrapper, false, null);
                        LogUtils2.e("ComponentJsInterface", "data is null");
                        return;
                    }
                    JSONObject jsonObject = new JSONObject(str);
                    String thirdCertifyId = jsonObject.optString("thirdCertifyId");
                    String faceRecordNo  = jsonObject.optString("faceRecordNo");
                    String thirdAppId = jsonObject.optString("thirdAppId");
                    String nonceStr = jsonObject.optString("nonceStr");
                    String sign = jsonObject.optString("sign");
                    // All five fields must be non-empty. A single missing field fails before the
                    // activity is even checked.
                    if (TextUtils.isEmpty(thirdCertifyId)
                            || TextUtils.isEmpty(thirdAppId) || TextUtils.isEmpty(nonceStr) || TextUtils.isEmpty(sign) || TextUtils.isEmpty(faceRecordNo)) {
                        LogUtils2.e("ComponentJsInterface", "tencent has some param is null");
                        callbackWithResult(callbackWrapper, false, null);
                        return;
                    }
                    if (baseActivityRef == null || baseActivityRef.get() == null) {
                        LogUtils2.e("ComponentJsInterface", "tencent has some param is null");
                        callbackWithResult(callbackWrapper, false, null);
                        return;
                    }
                    LogUtils2.e("ComponentJsInterface", "call FaceRecoginitionManager.callTencentFaceRecognition method");
                    // The CardDetail uses "tencentCloud" as its type, faceRecordNo in the second
                    // slot and the four third-party fields after it; the other slots are null.
                    CardDetail cardDetail = new CardDetail(null,faceRecordNo,"tencentCloud",
                            null,null,thirdCertifyId,thirdAppId,nonceStr,sign,true);
                    // This bridge and the callback are passed along, so FaceRecognitionManager
                    // answers the page itself; this handler reports nothing on success.
                    FaceRecognitionManager.callTencentFaceRecognition(ComponentJsInterface.this, baseActivityRef.get(), cardDetail, callbackWrapper);
                } catch (Exception e) {
                    LogUtils2.e("ComponentJsInterface", e.getMessage());
                    callbackWithResult(callbackWrapper, false, null);
                }


            }
        });

        JsBridgeUtil.registerHandler(webView, weexContext, "isSpuSupport", new JsBridgeUtil.HandlerRegistry() {
            public static ChangeQuickRedirect changeQuickRedirect;

            // isSpuSupport reports {"isSupport": ...} from AppUtils.isShowSpuChipTips(); an
            // exception from that call reports failure.
            @Override
            public void register(String str, CallbackWrapper callbackWrapper) {
                if (PatchProxy.proxy(new Object[]{str, callbackWrapper}, this, changeQuickRedirect, false, 13182, new Class[]{String.class, CallbackWrapper.class}, Void.TYPE).isSupported) {
                    return;
                }
                boolean isShowSpuChipTips = false;
                try {
                    isShowSpuChipTips = AppUtils.getInstance().isShowSpuChipTips();
                    JSONObject json = new JSONObject();
                    json.put("isSupport", isShowSpuChipTips);
                    callbackWithResult(callbackWrapper, true, String.valueOf(json));
                } catch (Exception e) {
                    LogUtils2.e("ComponentJsInterface", e.getMessage());
                    callbackWithResult(callbackWrapper, false, null);
                }
            }
        });

        JsBridgeUtil.registerHandler(webView, weexContext, "initTencentOcr", new JsBridgeUtil.HandlerRegistry() {
            public static ChangeQuickRedirect changeQuickRedirect;

            // initTencentOcr validates the OCR login fields, refuses split-screen mode, then
            // initializes WbCloudOcrSimpleSDK. Its login result is relayed as success or failure.
            @Override
            public void register(String str, final CallbackWrapper callbackWrapper) {
                if (PatchProxy.proxy(new Object[]{str, callbackWrapper}, this, changeQuickRedirect, false, 13183, new Class[]{String.class, CallbackWrapper.class}, Void.TYPE).isSupported) {
                    return;
                }
                try {
                    if (TextUtils.isEmpty(str)) {
                        callbackWithResult(callbackWrapper, false, null);
                        LogUtils2.i("ComponentJsInterface", "data is null");
                        return;
                    }
                    JSONObject jsonObject = new JSONObject(str);
                    String ocrRecordNo = jsonObject.optString("ocrRecordNo");
                    String merchantAppId = jsonObject.optString("merchantAppId");
                    String appVersion = jsonObject.optString("openApiAppVersion");
                    String nonceStr = jsonObject.optString("nonceStr");
                    String sign = jsonObject.optString("sign");
                    // Besides requiring five non-empty fields, an ocrRecordNo of exactly "0" is
                    // rejected.
                    if (TextUtils.isEmpty(ocrRecordNo)
                            || TextUtils.isEmpty(merchantAppId) || TextUtils.isEmpty(appVersion) || TextUtils.isEmpty(nonceStr) || TextUtils.isEmpty(sign)
                            || "0".equals(ocrRecordNo)) {
                        callbackWithResult(callbackWrapper, false, null);
                        return;
                    }
                    // Split screen answers with the same code 9000 JSON as the other scan flows,
                    // before the SDK is touched.
                    if (MultiWindowUtils.isSplitScreenActivity(baseActivityRef.get())) {
                        JSONObject json = new JSONObject();
                        json.put("code", 9000);
                        json.put("msg", "请在全屏状态下使用扫描识别功能");
                        callbackWithResult(callbackWrapper, false, String.valueOf(json));
                        return;
                    }
                    // Initialization uses the application context. It passes
                    // WalletAccountUtils.getOpenIdIfLoggedIn() in the user slot between nonceStr
                    // and sign.
                    WbCloudOcrSimpleSDK.getInstance().init(BaseLib.getContext(),
                            ocrRecordNo, merchantAppId, appVersion, nonceStr,
                            WalletAccountUtils.getOpenIdIfLoggedIn(), sign, new WbCloudSimpleOcrLoginResult() {
                                public static ChangeQuickRedirect changeQuickRedirect;

                                @Override
                                public void onLoginSuccess() {
                                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13184, new Class[0], Void.TYPE).isSupported) {
                                        return;
                                    }
                                    callbackWithResult(callbackWrapper, true, null);
                                }

                                @Override
                                public void onLoginFailed(String errorCode, String errorMsg) {
                                    if (PatchProxy.proxy(new Object[]{errorCode, errorMsg}, this, changeQuickRedirect, false, 13185, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
                                        return;
                                    }
                                    // The SDK's error code and message are only logged; the page
                                    // receives a bare failure.
                                    LogUtils2.e("ComponentJsInterface",
                                            "errorCode=" + errorCode + "errorMsg=" + errorMsg);
                                    callbackWithResult(callbackWrapper, false, null);
                                }
                            });
                } catch (Exception e) {
                    LogUtils2.e("ComponentJsInterface", e.getMessage());
                    callbackWithResult(callbackWrapper, false, null);
                }
            }
        });
        JsBridgeUtil.registerHandler(webView, weexContext, "netSelvaNo", new JsBridgeUtil.HandlerRegistry() {
            public static ChangeQuickRedirect changeQuickRedirect;

            // netSelvaNo passes the payload to the DirectNativePayService found at an ARouter
            // path. The page is answered either at once from the start return code, or later from
            // onResult.
            @Override
            public void register(String str, final CallbackWrapper callbackWrapper) {
                if (PatchProxy.proxy(new Object[]{str, callbackWrapper}, this, changeQuickRedirect, false, 13187, new Class[]{String.class, CallbackWrapper.class}, Void.TYPE).isSupported) {
                    return;
                }
                try {
                    LogUtils2.d("ComponentJsInterface", "netPayService netSelvaNo start");
                    // baseActivityRef is read inside the try, and ActivityChecker must accept the
                    // activity before anything starts.
                    final BaseActivity activity = baseActivityRef.get();
                    if (!ActivityChecker.getInstance().isActivityValid(activity)
                            || TextUtils.isEmpty(str)) {
                        LogUtils2.d("ComponentJsInterface", "NetPayService netPay data is null or activity is not valid");
                        callbackWithResult(callbackWrapper, false, null);
                        return;
                    }
                    // A missing service at that route path reports failure instead of throwing.
                    DirectNativePayService networkPayService = (DirectNativePayService) ARouter.getInstance().build("/pay/DirectNativePayService").navigation();
                    if (null == networkPayService) {
                        LogUtils2.d("ComponentJsInterface", "netPayService is null");
                        callbackWithResult(callbackWrapper, false, null);
                        return;
                    }
                    // The raw payload string goes to the service unparsed, with a final argument
                    // of 1.
                    int startReturnCode = networkPayService.startNativePay(activity, str, new DirectNativePayService.PayCallback() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void onCancel() {
                        }

                        @Override
                        public void onResult(DirectNativePayService.NetPayResult netPayResult) {
                            if (PatchProxy.proxy(new Object[]{netPayResult}, this, changeQuickRedirect, false, 13188, new Class[]{DirectNativePayService.NetPayResult.class}, Void.TYPE).isSupported) {
                                return;
                            }
                            LogUtils2.d("ComponentJsInterface", "payResultCallback result：" + netPayResult);
                            // A result that arrives after the activity is no longer valid is
                            // dropped, so the page is never answered for it.
                            if (ActivityChecker.getInstance().isActivityValid(activity)) {
                                String resultJson = JsonUtils.toJson3(netPayResult);
                                callbackWithResult(callbackWrapper, true, resultJson);
                            }
                        }
                    }, 1);
                    LogUtils2.d("ComponentJsInterface", "NetPayService netPay startReturnCode：" + startReturnCode);
                    // A return code of 1 or 3 means no callback is expected, so failure is
                    // reported at once. Any other code waits for onResult.
                    if (startReturnCode == 1 || startReturnCode == 3) {
                        callbackWithResult(callbackWrapper, false, null);
                    }
                } catch (Exception e) {
                    LogUtils2.e("ComponentJsInterface", "NetPayService e：", e);
                    callbackWithResult(callbackWrapper, false, null);
                }
            }
        });
        JsBridgeUtil.registerHandler(webView, weexContext, "showAddReminderGuideBubble", new JsBridgeUtil.HandlerRegistry() {
            public static ChangeQuickRedirect changeQuickRedirect;

            // showAddReminderGuideBubble forwards the page's isShowGuideBubble flag as a
            // ConfigFlags event on the default EventBus. It never calls the page back.
            @Override
            public void register(String str, CallbackWrapper callbackWrapper) {
                if (PatchProxy.proxy(new Object[]{str, callbackWrapper}, this, changeQuickRedirect, false, 13189, new Class[]{String.class, CallbackWrapper.class}, Void.TYPE).isSupported) {
                    return;
                }
                // An empty payload posts no event at all.
                if (TextUtils.isEmpty(str)) {
                    LogUtils2.i("ComponentJsInterface", "financial add reminder addJavaHandler onCallBack data is null");
                    return;
                } else {
                    // If the JSON cannot be parsed, the flag stays false, and the event below is
                    // still posted with false.
                    boolean isShowBubble = false;
                    try {
                        JSONObject jsonObject = new JSONObject(str);
                        isShowBubble = jsonObject.optBoolean("isShowGuideBubble");
                        LogUtils2.i("ComponentJsInterface", "financial add reminder addJavaHandler onCallBack isShowBubble: " + isShowBubble);
                    } catch (JSONException e) {
                        LogUtils2.e("ComponentJsInterface", "financial add reminder addJavaHandler onCallBack parse JSON error ", e);
                    }
                    // Every non-empty payload posts exactly one event, with true as the second
                    // flag and this class name as the third value.
                    org.greenrobot.eventbus.EventBus.getDefault().post(new ConfigFlags(isShowBubble, true, "ComponentJsInterface"));
                }
            }
        });
        // 检查是否开启读屏
        JsBridgeUtil.registerHandler(webView, weexContext, "checkTalkbackState", new JsBridgeUtil.HandlerRegistry() {
            public static ChangeQuickRedirect changeQuickRedirect;

            // checkTalkbackState returns {"talkbackState": ...} from
            // TalkbackUtils.isTalkbackEnabled().
            @Override
            public void register(String str, CallbackWrapper callbackWrapper) {
                if (PatchProxy.proxy(new Object[]{str, callbackWrapper}, this, changeQuickRedirect, false, 13190, new Class[]{String.class, CallbackWrapper.class}, Void.TYPE).isSupported) {
                    return;
                }
                try {
                    boolean isEnable = TalkbackUtils.isTalkbackEnabled();
                    JSONObject json = new JSONObject();
                    json.put("talkbackState", isEnable);
                    callbackWithResult(callbackWrapper, true, json.toString());
                } catch (Exception e) {
                    callbackWithResult(callbackWrapper, false, null);
                }
            }
        });
        // 触发读屏方法1
        JsBridgeUtil.registerHandler(webView, weexContext, "forceTalkback1", new JsBridgeUtil.HandlerRegistry() {
            public static ChangeQuickRedirect changeQuickRedirect;

            // forceTalkback1 reads talkbackDesc and announces it on webView. A malformed payload
            // reports failure.
            @Override
            public void register(String str, CallbackWrapper callbackWrapper) {
                if (PatchProxy.proxy(new Object[]{str, callbackWrapper}, this, changeQuickRedirect, false, 13191, new Class[]{String.class, CallbackWrapper.class}, Void.TYPE).isSupported) {
                    return;
                }
                try {
                    JSONObject jsonObject = new JSONObject(str);
                    String talkbackDesc = jsonObject.optString("talkbackDesc");
                    // A missing talkbackDesc is announced as "", because optString returns an
                    // empty string.
                    TalkbackUtils.announceText(webView, talkbackDesc);
                    callbackWithResult(callbackWrapper, true, null);
                } catch (Exception e) {
                    callbackWithResult(callbackWrapper, false, null);
                }
            }
        });
        // 触发读屏方法2
        JsBridgeUtil.registerHandler(webView, weexContext, "forceTalkback2", new JsBridgeUtil.HandlerRegistry() {
            public static ChangeQuickRedirect changeQuickRedirect;

            // forceTalkback2 works like forceTalkback1 but first interrupts current accessibility
            // feedback, so the new text is not queued behind speech already in progress.
            @Override
            public void register(String str, CallbackWrapper callbackWrapper) {
                if (PatchProxy.proxy(new Object[]{str, callbackWrapper}, this, changeQuickRedirect, false, 13192, new Class[]{String.class, CallbackWrapper.class}, Void.TYPE).isSupported) {
                    return;
                }
                try {
                    // The interrupt runs before parsing, so even a malformed payload still stops
                    // current feedback before failure is reported.
                    TalkbackUtils.interruptAccessibilityFeedback(webView);
                    JSONObject jsonObject = new JSONObject(str);
                    String talkbackDesc = jsonObject.optString("talkbackDesc");
                    TalkbackUtils.announceText(webView, talkbackDesc);
                    callbackWithResult(callbackWrapper, true, null);
                } catch (Exception e) {
                    callbackWithResult(callbackWrapper, false, null);
                }
            }
        });
        // 获取深色模式
        JsBridgeUtil.registerHandler(webView, weexContext, "weexThemeMode", new JsBridgeUtil.HandlerRegistry() {
            public static ChangeQuickRedirect changeQuickRedirect;

            // weexThemeMode returns {"isDark": ...} for the host activity's current mode, and
            // reports failure when there is no activity.
            @Override
            public void register(String str, CallbackWrapper callbackWrapper) {
                if (PatchProxy.proxy(new Object[]{str, callbackWrapper}, this, changeQuickRedirect, false, 13193, new Class[]{String.class, CallbackWrapper.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (baseActivityRef != null && baseActivityRef.get() != null) {
                    try {
                        JSONObject jSONObject = new JSONObject();
                        jSONObject.put("isDark", DarkModeUtils.isDarkMode(baseActivityRef.get()));
                        callbackWithResult(callbackWrapper, true, jSONObject.toString());
                    } catch (Exception e) {
                        LogUtils2.e("ComponentJsInterface", "weexDark excute err");
                        callbackWithResult(callbackWrapper, false, null);
                    }
                } else {
                    callbackWithResult(callbackWrapper, false, null);
                }

            }
        });
        // 获取global数据
        JsBridgeUtil.registerHandler(webView, weexContext, "getGlobalSetting", new JsBridgeUtil.HandlerRegistry() {
            public static ChangeQuickRedirect changeQuickRedirect;

            // getGlobalSetting reads one Settings.Global value by key. It returns the request
            // object with a "value" field added.
            @Override
            public void register(String str, CallbackWrapper callbackWrapper) {
                if (PatchProxy.proxy(new Object[]{str, callbackWrapper}, this, changeQuickRedirect, false, 13194, new Class[]{String.class, CallbackWrapper.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (baseActivityRef != null && baseActivityRef.get() != null) {
                    try {
                        // The request object itself is reused for the reply. For example,
                        // {"type":0,"key":"k"} comes back as {"type":0,"key":"k","value":N}.
                        JSONObject jSONObject = new JSONObject(str);
                        // A missing type defaults to 0, which means an integer read.
                        int type = jSONObject.optInt("type");
                        String key = jSONObject.optString("key");
                        if (TextUtils.isEmpty(key)) {
                            callbackWithResult(callbackWrapper, false, null);
                            return;
                        } else if (type == 0) {
                            // Type 0 uses getInt with a default of -1, so an absent or non-integer
                            // setting yields -1 instead of an exception.
                            jSONObject.put("value", Settings.Global.getInt(BaseLib.getContext().getContentResolver(), key, -1));
                        } else if (type == 1) {
                            // Type 1 reads a string. A null result is put as null, which org.json
                            // treats as removing "value", so the reply then has no value field.
                            String value = Settings.Global.getString(BaseLib.getContext().getContentResolver(), key);
                            jSONObject.put("value", value);
                        }
                        // Any type other than 0 or 1 still reports success and returns the request
                        // unchanged, with no value field.
                        callbackWithResult(callbackWrapper, true, jSONObject.toString());
                    } catch (Exception e) {
                        callbackWithResult(callbackWrapper, false, null);
                    }
                } else {
                    callbackWithResult(callbackWrapper, false, null);
                }

            }
        });
    }
}
