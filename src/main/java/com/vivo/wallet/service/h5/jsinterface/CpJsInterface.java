/*
 * Exposes wallet login, login-error recovery, password verification, bank-card binding, encrypted
 * device ID, risk assessment and back navigation to H5 or Weex pages as named JS bridge handlers
 * registered in initJSHander. Each handler parses the page's JSON params, checks that the host
 * activity is still held by baseActivityRef, and then either answers the CallbackWrapper at once
 * or parks it in pageHost under a key ("cpLogin", 9000, -101) so a later result can be routed back
 * with executeCallJs. The password flow closes in onVerifyResult, which reads the verification
 * Intent and answers the callback stored under 9000. The loginInProgress flag is shared across
 * cpLogin calls so that only one login runs at a time.
 */
package com.vivo.wallet.service.h5.jsinterface;

import android.content.Intent;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.callback.NavigationCallback;
import com.alibaba.android.arouter.launcher.ARouter;
import com.vivo.ic.webview.CommonWebView;
import com.vivo.wallet.base.account.LoginManager;
import com.vivo.wallet.base.account.StringResultCallback;
import com.vivo.wallet.base.utils.AppVariant;
import com.vivo.wallet.base.utils.HashUtils;
import com.vivo.wallet.base.utils.JsonUtils;
import com.vivo.wallet.base.utils.LogUtils2;
import com.vivo.wallet.base.utils.VisitorModeManager;
import com.vivo.wallet.resources.component.BaseActivity;
import com.vivo.wallet.resources.route.RiskAssessmentService;
import com.vivo.wallet.resources.utils.AppUtils;
import com.vivo.wallet.resources.utils.WalletUtils;
import com.vivo.wallet.service.h5.activity.BaseWebFragment;
import com.vivo.wallet.service.h5.weex.WeexJsbRegistry;
import com.vivo.wallet.service.verifypwd.VerifyPwdActivity;
import com.vivo.wallet.service.verifypwd.model.VerifyParams;

import java.io.UnsupportedEncodingException;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;

import app.account.SessionFlags;
import app.api.AppConfig;
import app.res4.AnimRes;
import app.calbeno.weex.CallbackWrapper;
import dalmeto.DalmeToCallback;
import dalmeto.DalmeToDialogHelper;
import thread2.ThreadUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 提供给CP使用的接口
 */
public class CpJsInterface extends BaseInterface {
    /**
     * Set to true just before LoginManager.login starts and back to false in both login callbacks;
     * while it is true, any further cpLogin request is answered with failure at once.
     */
    private boolean loginInProgress = false;

    public CpJsInterface(@NonNull CommonWebView webView) {
        super(webView);
    }

    public CpJsInterface(@NonNull BaseActivity activity, @NonNull CommonWebView webView,
            WeexJsbRegistry weexRegistry) {
        super(activity, webView, weexRegistry);
    }

    public CpJsInterface(@NonNull BaseWebFragment fragment, @NonNull CommonWebView webView,
            WeexJsbRegistry weexRegistry) {
        super(fragment, webView, weexRegistry);
    }

    /**
     * Turns the verification Intent into the reply for the callback that cpVerifyPwd stored under
     * key 9000, the same number it used as the activity request code. Every missing extra defaults
     * to 1, so a bare Intent counts as a failure from a source other than 2. For example, source 2
     * with result 0 and type 3 replies true with {"verifyType":3,"verifyToken":...}. Any other
     * source with result 0 replies with all extras converted to JSON.
     */
    public void onVerifyResult(Intent verifyResult) {
        // With no activity or no pageHost, nothing is answered and the stored callback stays in
        // place.
        if (baseActivityRef == null || baseActivityRef.get() == null) {
            return;
        }

        if (pageHost == null) {
            return;
        }

        // A null Intent is reported as a failure with no data.
        if (verifyResult == null) {
            pageHost.executeCallJs(webView, 9000, false, null, null);
            return;
        }

        int verifySource = verifyResult.getIntExtra("verifySource", 1);
        int verifyType = verifyResult.getIntExtra("verifyType", 1);
        int verifyIntResult = verifyResult.getIntExtra("com.vivo.wallet.ikey.VERIFY_RESULT_KEY", 1);

        JSONObject verifyJson = new JSONObject();
        try {
            if (verifySource == 2) {
                if (verifyIntResult == 0) {
                    verifyJson.put("verifyType", verifyType);
                    verifyJson.put("verifyToken", verifyResult.getStringExtra("com.vivo.wallet.ikey.VERIFY_TOKEN_KEY"));
                    pageHost.executeCallJs(webView, 9000, true, verifyJson.toString(), null);
                } else {
                    // A failed source-2 check still sends the JSON object, which is empty at this
                    // point.
                    pageHost.executeCallJs(webView, 9000, false, verifyJson.toString(), null);
                }
            } else {
                if (verifyIntResult == 0) {
                    pageHost.executeCallJs(webView, 9000, true,
                            JsonUtils.bundleToJson(verifyResult.getExtras()), null);
                } else {
                    pageHost.executeCallJs(webView, 9000, false, null, null);
                }
            }
        } catch (JSONException e) {
            pageHost.executeCallJs(webView, 9000, false, null, null);
        }
    }

    /**
     * 登录失败错误码回调
     */
    public static class CpLoginErrorCallback implements JsBridgeUtil.HandlerRegistry {
        final CpJsInterface jsInterface;

        public static class CpLoginTask implements Runnable {

            /**
             * Relays the login outcome to the page's callback. Success passes the response through
             * unchanged, failure wraps the message with buildErrorMsg, and both unregister
             * themselves afterwards so the LoginManager releases the callback.
             */
            public static class CpLoginResultCallback implements StringResultCallback {
                final CpLoginTask task;
                final LoginManager loginManager;

                CpLoginResultCallback(CpLoginTask task, LoginManager loginManager) {
                    this.task = task;
                    this.loginManager = loginManager;
                }

                @Override
                public void onSuccess(String response) {
                    task.errorCallback.jsInterface.callbackWithResult(task.callback, true, response);

                    loginManager.unregisterLoginCallback();
                }

                @Override
                public void onFailure(String errMsg) {
                    task.errorCallback.jsInterface.callbackWithResult(task.callback, false,
                            task.errorCallback.jsInterface.buildErrorMsg(errMsg));

                    loginManager.unregisterLoginCallback();

                }
            }

            final CpLoginErrorCallback errorCallback;

            final String params;
            final CallbackWrapper callback;

            CpLoginTask(final CpLoginErrorCallback errorCallback, final String params, CallbackWrapper callback) {
                this.errorCallback = errorCallback;
                this.params = params;
                this.callback = callback;
            }

            /**
             * Reads appId, reqSerialNum, errCode and errMsg from the params; optString turns
             * missing keys into empty strings. Only when both appId and reqSerialNum are non-empty
             * is wallet login enabled and the pair passed on as CP login params. errCode and
             * errMsg go to navigateToUnlogon either way.
             */
            @Override
            public void run() {
                try {
                    JSONObject jsonObject = new JSONObject(params);
                    String appId = jsonObject.optString("appId");
                    String reqSerialNum = jsonObject.optString("reqSerialNum");
                    String errCode = jsonObject.optString("errCode");
                    String errMsg = jsonObject.optString("errMsg");
                    // baseActivityRef is read again here rather than reusing the value that
                    // register checked.
                    LoginManager loginManager = new LoginManager(errorCallback.jsInterface.baseActivityRef.get());

                    if(!TextUtils.isEmpty(appId) && !TextUtils.isEmpty(reqSerialNum)){
                        // This local map shadows the params string field, which has already been
                        // parsed above.
                        HashMap<String, String> params = new HashMap<>();
                        params.put("appId", appId);
                        params.put("reqSerialNum", reqSerialNum);
                        loginManager.setWalletLoginEnabled(true);
                        loginManager.setCpLoginParams(params);
                    }

                    loginManager.setLoginCallback(new CpLoginResultCallback(this, loginManager));
                    loginManager.navigateToUnlogon(errCode,errMsg);

                } catch (JSONException e) {
                    errorCallback.jsInterface.callbackWithResult(
                            callback, false, errorCallback.jsInterface.buildErrorMsg(""));
                }
            }
        }

        CpLoginErrorCallback(CpJsInterface jsInterface) {
            this.jsInterface = jsInterface;
        }

        @Override
        public void register(final String params, final CallbackWrapper callback) {
            // Without a live activity the request is only logged and the callback is never
            // answered.
            if (jsInterface.baseActivityRef == null || jsInterface.baseActivityRef.get() == null) {
                LogUtils2.error("CpJsInterface", "cpLoginmBaseActivity is null");
                return;
            }
            // The work is handed to ThreadUtils.execute instead of running inline in the bridge
            // call.
            ThreadUtils.execute(new CpLoginTask(this, params, callback));
        }
    }

    @Override
    public void initJSHander() {
        // Handlers are registered against both the WebView and the Weex context, so one of the two
        // is enough to continue.
        if (webView == null && weexContext == null) {
            return;
        }

        JsBridgeUtil.registerHandler(webView, weexContext, "cpLogin", new JsBridgeUtil.HandlerRegistry() {

            @Override
            public void register(final String params, final CallbackWrapper callback) {
                if (baseActivityRef == null || baseActivityRef.get() == null) {
                    LogUtils2.error("CpJsInterface", "cpLoginmUiBaseWebActivity is null");
                    return;
                }
                boolean showLoading = true;
                try {
                    // optBoolean keeps true when the key is absent, and a parse failure leaves the
                    // earlier default, so only an explicit {"showLoading":false} turns the loading
                    // indicator off.
                    showLoading = new JSONObject(params).optBoolean("showLoading", true);
                }catch (Exception e){
                    LogUtils2.error("CpJsInterface", "cp login params error");
                }
                // The value is copied into a final local so that the Runnable can capture it. The
                // login shows dialogs, so it runs on the main thread.
                final boolean finalShowLoading = showLoading;
                ThreadUtils.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        // In privacy-locked visitor mode, a dialog is shown and the request ends
                        // there without any answer to the page.
                        if (VisitorModeManager.getInstance().isPrivacyLocked()) {
                            if (baseActivityRef != null && baseActivityRef.get() != null) {
                                DalmeToDialogHelper.showDalmeToDialogWithListener(baseActivityRef.get(), new DalmeToCallback() {
                                });
                                return;
                            }
                        }

                        if (loginInProgress) {
                            callbackWithResult(callback, false, null);
                            return;
                        }

                        // The callback is parked under "cpLogin" so that the login callbacks below
                        // can answer it through executeCallJs with the same key.
                        final HashMap<String, String> loginParams = JsonUtils.jsonToMap(params);

                        // 存储Callback数据，以便响应回调时使用
                        if (pageHost != null) {
                            pageHost.addCallback("cpLogin", callback);
                        }

                        final LoginManager loginManager = new LoginManager(baseActivityRef.get());

                        // CP login params are passed whenever the map has at least one entry, but
                        // wallet login is enabled only when appId is non-empty.
                        if (loginParams != null && loginParams.size() > 0) {
                            if(!TextUtils.isEmpty(loginParams.get("appId"))){
                                loginManager.setWalletLoginEnabled(true);
                            }
                            loginManager.setCpLoginParams(loginParams);
                        }

                        // Both outcomes clear loginInProgress and the session flag before
                        // answering the page, so a new cpLogin can start once the page has its
                        // result.
                        loginManager.setLoginCallback(new StringResultCallback() {
                            @Override
                            public void onSuccess(String response) {
                                loginInProgress = false;
                                SessionFlags.setLoggedIn(false);
                                if (pageHost != null) {
                                    pageHost.executeCallJs(webView, "cpLogin", true, response, null);
                                }
                                loginManager.unregisterLoginCallback();
                            }

                            @Override
                            public void onFailure(String errMsg) {
                                loginInProgress = false;
                                SessionFlags.setLoggedIn(false);
                                if (pageHost != null) {
                                    pageHost.executeCallJs(webView, "cpLogin", false, buildErrorMsg(errMsg), null);
                                }
                                loginManager.unregisterLoginCallback();
                            }
                        });
                        // The flag is raised before login is called, so a cpLogin arriving during
                        // the flow is rejected by the check above.
                        loginInProgress = true;
                        SessionFlags.setLoggedIn(true);

                        // The login type defaults to "cpLogin" and is swapped for the build's own
                        // app type only in the FengRong package.
                        String appType = "cpLogin";
                        if (AppVariant.isFengRongPackage()) {
                            appType = AppVariant.getAppType();
                        }
                        loginManager.login(appType, finalShowLoading);
                    }
                });

            }
        });

        // cp登录错误码
        JsBridgeUtil.registerHandler(webView, weexContext, "cpLoginErr", new CpLoginErrorCallback(this));

        JsBridgeUtil.registerHandler(webView, weexContext, "cpVerifyPwd", new JsBridgeUtil.HandlerRegistry() {
            @Override
            public void register(String params, CallbackWrapper callback) {
                if (baseActivityRef == null || baseActivityRef.get() == null) {
                    callbackWithResult(callback, false, buildErrorMsg("params error"));
                    return;
                }
                // While a verification callback is already parked under 9000, a repeat request
                // returns without answering, so only one verification runs at a time.
                if (pageHost == null || pageHost.hasCallback(9000)) {
                    return;
                }
                try {
                    JSONObject jsonObject = new JSONObject(params);
                    // businessSence goes to the VerifyParams constructor, defaulting to 0, and is
                    // removed from the map so that only the remaining keys become business params.
                    int businessSence = jsonObject.optInt("businessSence", 0);

                    HashMap<String, String> customParams = JsonUtils.jsonToMap(params);
                    if (customParams != null) {
                        customParams.remove("businessSence");
                    }

                    // The callback is stored before the activity starts, so the reply to request
                    // code 9000 can find it in onVerifyResult.
                    pageHost.addCallback(9000, callback);
                    VerifyParams verifyParams = new VerifyParams(businessSence);
                    verifyParams.setIsUserSupportFp(true);
                    verifyParams.setBusinessParams(customParams);

                    Intent intent = new Intent(baseActivityRef.get(), VerifyPwdActivity.class);
                    intent.putExtra("com.vivo.wallet.ikey.VERIFY_PARAMS_KEY", verifyParams);
                    baseActivityRef.get().startActivityForResult(intent, 9000);
                    // The same animation resource is passed for both the enter and exit arguments.
                    baseActivityRef.get().overridePendingTransition(AnimRes.animEnterRes, AnimRes.animEnterRes);
                } catch (JSONException e) {
                    callbackWithResult(callback, false, null);
                }
            }
        });

        JsBridgeUtil.registerHandler(webView, weexContext, "cpBindCard", new JsBridgeUtil.HandlerRegistry() {
            @Override
            public void register(String params, CallbackWrapper callback) {
                if (baseActivityRef == null || baseActivityRef.get() == null) {
                    callbackWithResult(callback, false, null);
                    return;
                }
                try {
                    JSONObject jsonObject = new JSONObject(params);
                    // Missing keys give source 0 and an empty extra string, and the
                    // "scene_external_use_pay_sdk" flag is always sent as "1".
                    int source = jsonObject.optInt("BindCardSourceKey", 0);
                    String viewGroup = jsonObject.optString("BindCardExtraKey");
                    if (pageHost != null) {
                        // The callback waits under key -101 for the bind-card result; only a route
                        // that cannot be found (onLost) fails it at once.
                        pageHost.addCallback(-101, callback);
                    }
                    ARouter.getInstance().build("/bankcard/bindcard_activity")
                            .withInt("BindCardSourceKey", source)
                            .withString("BindCardExtraKey", viewGroup)
                            .withString("scene_external_use_pay_sdk", "1")
                            .navigation(baseActivityRef.get(), new NavigationCallback() {
                                @Override
                                public void onFound(Postcard postcard) {

                                }

                                @Override
                                public void onLost(Postcard postcard) {
                                    callbackWithResult(callback, false, null);
                                }

                                @Override
                                public void onInterrupt(Postcard postcard) {

                                }

                                @Override
                                public void onArrival(Postcard postcard) {

                                }
                            });
                } catch (JSONException e) {
                    callbackWithResult(callback, false, null);
                }
            }
        });

        //得到加密的设备标识
        JsBridgeUtil.registerHandler(webView, weexContext, "cpGetEncryptedEc", new JsBridgeUtil.HandlerRegistry() {
            @Override
            public void register(String params, CallbackWrapper callback) {
                try {
                    // An empty device ID fails the callback. Otherwise the value from
                    // HashUtils.encrypt is returned as {"encryptedEc":...}.
                    String emmcId = AppUtils.getInstance().getEmmcId();
                    if (TextUtils.isEmpty(emmcId)) {
                        callbackWithResult(callback, false, null);
                    } else {
                        String encryptedEc = HashUtils.encrypt(emmcId);
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("encryptedEc", encryptedEc);
                        callbackWithResult(callback, true, jsonObject.toString());
                    }
                } catch (JSONException e) {
                    callbackWithResult(callback, false, null);
                }
            }
        });

        //调起APP跳转到对应渠道流程
        JsBridgeUtil.registerHandler(webView, weexContext, "cpToRiskAssessment", new JsBridgeUtil.HandlerRegistry() {
            @Override
            public void register(String params, CallbackWrapper callback) {
                // An empty or unparsable params string leaves channelType empty, and the
                // assessment is still requested with that empty value.
                String channelType = "";
                if (!TextUtils.isEmpty(params)) {
                    try {
                        JSONObject jsonObject = new JSONObject(params);
                        channelType = jsonObject.optString("channelName");
                    } catch (JSONException e) {

                    }
                }
                // The service is looked up by route path, and nothing happens when the lookup
                // returns null.
                RiskAssessmentService assessmentService = (RiskAssessmentService) ARouter.getInstance().build("/resources/app_risk_assessment_service").navigation();
                if (assessmentService != null) {
                    assessmentService.assessRisk(channelType);
                }
            }
        });

        JsBridgeUtil.registerHandler(webView, weexContext, "cpBack", new JsBridgeUtil.HandlerRegistry() {
            @Override
            public void register(String params, CallbackWrapper callback) {
                if (baseActivityRef == null || baseActivityRef.get() == null) {
                    LogUtils2.error("CpJsInterface", "cpBackmBaseActivity is null");
                    return;
                }
                // cp首页通过主页面返回
                if (AppConfig.getHomeActivity().equals(baseActivityRef.get().getLocalClassName()) && !AppVariant.isVivoPayApp()) {
                    WalletUtils.toHomeActivityFirstTab();
                } else {
                    baseActivityRef.get().onBackPressed();
                }
            }
        });
    }
}
