/*
 * Bridges web-page and weex scripts to the wallet's account and session state. initJSHander
 * registers named handlers with JsBridgeUtil, and each handler reads session flags, posts EventBus
 * events, or answers through the CallbackWrapper it is given. Account lookups run
 * fetchAccountInfo, then buildAccountInfoFromSdk and, when the account asks for it,
 * buildPasswordSecureMode; every path ends in replyWithLoginState, which syncs cookies for the
 * page URL before sending the account JSON. Login requests register a one-shot accounts-change
 * listener before starting the login flow, so the reply comes only after the account changes. The
 * inherited webView, weexContext, baseActivityRef and pageHost are the shared state, and pageHost
 * keeps callbacks that pushUserInfo and requestWalletAccountInfo later answer by name.
 */
package com.vivo.wallet.service.h5.jsinterface;

import android.text.TextUtils;
import android.util.Base64;

import androidx.annotation.NonNull;

import com.alibaba.android.arouter.launcher.ARouter;
import com.evmerel.account.base.OnAccountInfoResultListener;
import com.evmerel.account.base.OnAccountsChangeListener;
import com.evmerel.account.base.OnPasswordInfoVerifyListener;
import com.google.gson.Gson;
import com.vivo.ic.BaseLib;
import com.vivo.ic.webview.CommonWebView;
import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.robust.PatchProxyResult;
import com.vivo.wallet.base.utils.JsonUtils;
import com.vivo.wallet.base.utils.LogUtils2;
import com.vivo.wallet.resources.bean.AccountInfo;
import com.vivo.wallet.resources.bean.SignInfo;
import com.vivo.wallet.resources.component.BaseActivity;
import com.vivo.wallet.resources.event.UserInfoTriggerEvent;
import com.vivo.wallet.resources.route.UserInfoService;
import com.vivo.wallet.service.h5.activity.BaseWebFragment;
import com.vivo.wallet.service.h5.weex.WeexJsbRegistry;

import java.util.HashMap;
import java.util.Map;

import app.account.SessionCache;
import app.account.SessionFlags;
import app.account.WalletAccountUtils;

import analytics.DataReporter;

import app.event2.ConfigKey;
import app.event2.IndexHolder;

import app.calbeno.weex.CallbackWrapper;

import app.common.JsCallbackManager;

import app.sign.SystemAccountCookieHelpers;

import app.account2.AccountJsonBuilder;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class UserJsInterface extends BaseInterface {
    /**
     * Static hook passed to every PatchProxy.proxy call in this class. When the proxy reports
     * isSupported, the method returns, or returns the proxy's result, without running its own
     * body; the same pattern repeats in each anonymous handler with its own field.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * The first two constructors tie the bridge to a host activity or fragment and a weex
     * registry. Handlers that need baseActivityRef.get() return early, stay silent or reply with
     * failure when it yields null.
     */
    public UserJsInterface(@NonNull BaseActivity baseActivity, @NonNull CommonWebView webView, WeexJsbRegistry weexJsbRegistry) {
        super(baseActivity, webView, weexJsbRegistry);
    }

    public UserJsInterface(@NonNull BaseWebFragment fragment, @NonNull CommonWebView webView, WeexJsbRegistry weexJsbRegistry) {
        super(fragment, webView, weexJsbRegistry);
    }

    public UserJsInterface(@NonNull CommonWebView webView) {
        super(webView);
    }

    @Override
    public void initJSHander() {
        // Registration needs at least one of webView or weexContext, because JsBridgeUtil is
        // handed both; with both null no handler is registered at all.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13504, new Class[0], Void.TYPE).isSupported || (this.webView == null && this.weexContext == null)) {
            return;
        }
        // Reads riskGrade from the JSON body and broadcasts it as a UserInfoTriggerEvent with
        // source UPDATE_RISK_GRADE; the callback is never answered. For example, {"riskGrade":"B"}
        // posts an event carrying "B", and a body without the key still posts an event whose grade
        // is empty.
        JsBridgeUtil.registerHandler(this.webView, this.weexContext, "updateRiskGrade", new JsBridgeUtil.HandlerRegistry() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void register(String data, CallbackWrapper callback) {
                if (PatchProxy.proxy(new Object[]{data, callback}, this, changeQuickRedirect, false, 13514, new Class[]{String.class, CallbackWrapper.class}, Void.TYPE).isSupported) {
                    return;
                }
                // A null or empty body is logged and dropped without posting anything.
                if (TextUtils.isEmpty(data)) {
                    LogUtils2.error("UserJsInterface", "updateRiskGradedata null");
                    return;
                }
                try {
                    String riskGrade = new JSONObject(data).optString("riskGrade");
                    UserInfoTriggerEvent event = new UserInfoTriggerEvent(UserInfoTriggerEvent.Source.UPDATE_RISK_GRADE);
                    event.setRiskGrade(riskGrade);
                    EventBus.getDefault().post(event);
                } catch (JSONException e) {
                    // Malformed JSON is only logged, so no event is posted and the script gets no
                    // reply.
                    LogUtils2.error("UserJsInterface", e.getMessage());
                }
            }
        });
        // Nothing is sent now: the callback is parked under the name updateUserInfo, and
        // pushUserInfo answers it later by that name. With no pageHost the callback is dropped.
        JsBridgeUtil.registerHandler(this.webView, this.weexContext, "updateUserInfo", new JsBridgeUtil.HandlerRegistry() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void register(String data, CallbackWrapper callback) {
                if (PatchProxy.proxy(new Object[]{data, callback}, this, changeQuickRedirect, false, 13522, new Class[]{String.class, CallbackWrapper.class}, Void.TYPE).isSupported) {
                    return;
                }
                JsCallbackManager jsCallbackManager = UserJsInterface.this.pageHost;
                if (jsCallbackManager != null) {
                    jsCallbackManager.addCallback("updateUserInfo", callback);
                }
            }
        });
        // The callback is stored under the same name that requestWalletAccountInfo replies with,
        // so it is added before the request is made. With no pageHost neither step runs and the
        // page gets no answer.
        JsBridgeUtil.registerHandler(this.webView, this.weexContext, "getWalletAccountInfo", new JsBridgeUtil.HandlerRegistry() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void register(String data, CallbackWrapper callback) {
                if (PatchProxy.proxy(new Object[]{data, callback}, this, changeQuickRedirect, false, 13523, new Class[]{String.class, CallbackWrapper.class}, Void.TYPE).isSupported) {
                    return;
                }
                JsCallbackManager jsCallbackManager = UserJsInterface.this.pageHost;
                if (jsCallbackManager != null) {
                    jsCallbackManager.addCallback("getWalletAccountInfo", callback);
                    UserJsInterface.this.requestWalletAccountInfo();
                }
            }
        });
        // Deserializes the whole body with Gson into a UserInfoTriggerEvent and reposts it
        // unchanged, so the script decides every field of the event. No reply is sent.
        JsBridgeUtil.registerHandler(this.webView, this.weexContext, "sendUserInfoChangeEvent", new JsBridgeUtil.HandlerRegistry() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void register(String data, CallbackWrapper callback) {
                if (PatchProxy.proxy(new Object[]{data, callback}, this, changeQuickRedirect, false, 13524, new Class[]{String.class, CallbackWrapper.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (!TextUtils.isEmpty(data)) {
                    try {
                        // Gson returns null for a body that is the JSON literal null, and that
                        // case is skipped. Syntax errors are unchecked exceptions, which the broad
                        // catch below logs.
                        UserInfoTriggerEvent event = new Gson().fromJson(data, UserInfoTriggerEvent.class);
                        if (event != null) {
                            EventBus.getDefault().post(event);
                        }
                    } catch (Exception e) {
                        LogUtils2.error("UserJsInterface", e.getMessage());
                    }
                }
            }
        });
        JsBridgeUtil.registerHandler(this.webView, this.weexContext, "getLoginOutProcessStatus", new JsBridgeUtil.HandlerRegistry() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void register(String data, CallbackWrapper callback) {
                if (PatchProxy.proxy(new Object[]{data, callback}, this, changeQuickRedirect, false, 13525, new Class[]{String.class, CallbackWrapper.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Replies with two booleans, for example
                // {"isUserLoginOutProcessing":false,"isWalletLogin":true}. Any failure while
                // building the object produces a failure reply with no data.
                try {
                    JSONObject result = new JSONObject();
                    result.put("isUserLoginOutProcessing", SessionFlags.getOffline());
                    result.put("isWalletLogin", SessionFlags.hasMemberNo());
                    UserJsInterface.this.callbackWithResult(callback, true, result.toString());
                } catch (Exception e) {
                    UserJsInterface.this.callbackWithResult(callback, false, null);
                    LogUtils2.error("UserJsInterface", e.getMessage());
                }
            }
        });
        JsBridgeUtil.registerHandler(this.webView, this.weexContext, "getAccountInfo", new JsBridgeUtil.HandlerRegistry() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void register(String data, CallbackWrapper callback) {
                if (PatchProxy.proxy(new Object[]{data, callback}, this, changeQuickRedirect, false, 13526, new Class[]{String.class, CallbackWrapper.class}, Void.TYPE).isSupported) {
                    return;
                }
                // getAccountInfo passes true and getAccountInfoNew passes false. The flag travels
                // unchanged to replyWithLoginState, where true answers through callback and false
                // through callbackWithResult with success set.
                UserJsInterface.this.fetchAccountInfo(callback, true);
            }
        });
        JsBridgeUtil.registerHandler(this.webView, this.weexContext, "getAccountInfoNew", new JsBridgeUtil.HandlerRegistry() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void register(String data, CallbackWrapper callback) {
                if (PatchProxy.proxy(new Object[]{data, callback}, this, changeQuickRedirect, false, 13527, new Class[]{String.class, CallbackWrapper.class}, Void.TYPE).isSupported) {
                    return;
                }
                UserJsInterface.this.fetchAccountInfo(callback, false);
            }
        });
        JsBridgeUtil.registerHandler(this.webView, this.weexContext, "getVisitorId", new JsBridgeUtil.HandlerRegistry() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void register(String data, CallbackWrapper callback) {
                if (PatchProxy.proxy(new Object[]{data, callback}, this, changeQuickRedirect, false, 13528, new Class[]{String.class, CallbackWrapper.class}, Void.TYPE).isSupported) {
                    return;
                }
                try {
                    // The visitor id is whatever SessionCache.getAccountId returns, wrapped as
                    // {"visitorId":...}.
                    JSONObject result = new JSONObject();
                    result.put("visitorId", SessionCache.getAccountId());
                    UserJsInterface.this.callbackWithResult(callback, true, result.toString());
                } catch (Exception e) {
                    LogUtils2.error("UserJsInterface", e.getMessage());
                    UserJsInterface.this.callbackWithResult(callback, false, null);
                }
            }
        });
        JsBridgeUtil.registerHandler(this.webView, this.weexContext, "login", new JsBridgeUtil.HandlerRegistry() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void register(String data, CallbackWrapper callback) {
                if (PatchProxy.proxy(new Object[]{data, callback}, this, changeQuickRedirect, false, 13529, new Class[]{String.class, CallbackWrapper.class}, Void.TYPE).isSupported) {
                    return;
                }
                try {
                    // Starts the interactive login and replies only after the account changes. If
                    // this call throws, the account JSON as it stands now is returned at once.
                    UserJsInterface.this.loginAndReply(callback, "");
                } catch (Exception e) {
                    UserJsInterface.this.callback(callback, AccountJsonBuilder.buildAccountJson());
                }
            }
        });
        JsBridgeUtil.registerHandler(this.webView, this.weexContext, "updatePointSignStatus", new JsBridgeUtil.HandlerRegistry() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void register(String data, CallbackWrapper callback) {
                if (PatchProxy.proxy(new Object[]{data, callback}, this, changeQuickRedirect, false, 13515, new Class[]{String.class, CallbackWrapper.class}, Void.TYPE).isSupported) {
                    return;
                }
                // The body is ignored. A SignInfo with status 1 is posted inside a ConfigKey
                // tagged from_h5, and an analytics event stamped with the current time in
                // milliseconds is reported. No reply is sent.
                SignInfo signInfo = new SignInfo();
                signInfo.setSignStatus(1);
                EventBus.getDefault().post(new ConfigKey(signInfo, "from_h5"));
                LogUtils2.info("UserJsInterface", "updatePointSignStatus point sign success");
                DataReporter.trackSingleEvent("00013|033", String.valueOf(System.currentTimeMillis()), "0", null);
            }
        });
        JsBridgeUtil.registerHandler(this.webView, this.weexContext, "updatePointReceiveStatus", new JsBridgeUtil.HandlerRegistry() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void register(String data, CallbackWrapper callback) {
                if (PatchProxy.proxy(new Object[]{data, callback}, this, changeQuickRedirect, false, 13516, new Class[]{String.class, CallbackWrapper.class}, Void.TYPE).isSupported) {
                    return;
                }
                LogUtils2.info("UserJsInterface", "updatePointReceiveStatus user receive points success");
                // Only logs and posts IndexHolder(0); the body is ignored and no reply is sent.
                EventBus.getDefault().post(new IndexHolder(0));
            }
        });
        JsBridgeUtil.registerHandler(this.webView, this.weexContext, "getLoginStatus", new JsBridgeUtil.HandlerRegistry() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void register(String data, CallbackWrapper callback) {
                if (PatchProxy.proxy(new Object[]{data, callback}, this, changeQuickRedirect, false, 13517, new Class[]{String.class, CallbackWrapper.class}, Void.TYPE).isSupported) {
                    return;
                }
                try {
                    // Starts from "3", which is the answer when the user is not logged in. A
                    // logged-in user with a member number gets "2" while SessionFlags.getOffline()
                    // is true and "1" otherwise, and a logged-in user without a member number gets
                    // "4". For example, logged in, member number present and not offline gives
                    // {"loginStatus":"1"}.
                    String status = "3";
                    if (WalletAccountUtils.isLoggedIn(BaseLib.getContext())) {
                        if (SessionFlags.hasMemberNo()) {
                            status = SessionFlags.getOffline() ? "2" : "1";
                        } else {
                            status = "4";
                        }
                    }
                    UserJsInterface.this.callbackWithResult(callback, true, UserJsInterface.buildLoginStatus(status));
                } catch (Exception e) {
                    LogUtils2.error("UserJsInterface", e.getMessage());
                    UserJsInterface.this.callbackWithResult(callback, false, null);
                }
            }
        });
    }

    /**
     * Works like loginAndReply, but the reply goes through a wrapper rebuilt from the handler name
     * login and reqId, so a caller holding only the request id can still be answered.
     */
    public void replyOnAccountChange(final String reqId, final String callback) {
        if (!PatchProxy.proxy(new Object[]{reqId, callback}, this, changeQuickRedirect, false, 13512, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            try {
                // Without a live activity nothing is registered and no login starts, so no reply
                // is ever sent.
                if (this.baseActivityRef != null && this.baseActivityRef.get() != null) {
                    WalletAccountUtils.registerAccountsChangeListener(this.baseActivityRef.get(), new OnAccountsChangeListener() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void onAccountsChanged(String status) {
                            if (!PatchProxy.proxy(new Object[]{status}, this, changeQuickRedirect, false, 13521, new Class[]{String.class}, Void.TYPE).isSupported) {
                                // When webView is null the listener stays registered and the
                                // request is not answered.
                                if (UserJsInterface.this.webView != null) {
                                    // The listener removes itself on the first change so that
                                    // later account changes do not answer the same request again.
                                    // Cookies are synced before the callback so the page already
                                    // has the session cookies when it reacts.
                                    WalletAccountUtils.unregisterAccountsChangeListener(UserJsInterface.this.baseActivityRef.get(), this);
                                    SystemAccountCookieHelpers.syncBasicCookies(BaseLib.getContext(), UserJsInterface.this.webView.getUrl(), BaseLib.getContext().getPackageName());
                                    UserJsInterface.this.callback(new CallbackWrapper("login", reqId), AccountJsonBuilder.buildAccountJson());
                                    return;
                                }
                                return;
                            }
                        }
                    });
                    // The flow starts only after the listener is registered, so the change that
                    // ends the login is not missed.
                    WalletAccountUtils.startLoginFlow(this.baseActivityRef.get());
                }
            } catch (Exception e) {
                LogUtils2.error("UserJsInterface", e.getMessage());
            }
        }
    }

    /**
     * Logged-out users go straight to replyWithLoginState, which answers with whatever
     * AccountJsonBuilder builds. Logged-in users first go through the account SDK lookup.
     */
    private void fetchAccountInfo(CallbackWrapper callback, boolean isAutoRefresh) {
        if (!PatchProxy.proxy(new Object[]{callback, new Byte(isAutoRefresh ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 13507, new Class[]{CallbackWrapper.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            if (WalletAccountUtils.isLoggedIn(BaseLib.getContext())) {
                buildAccountInfoFromSdk(callback, isAutoRefresh);
            } else {
                replyWithLoginState(callback, isAutoRefresh);
            }
        }
    }

    private void buildAccountInfoFromSdk(CallbackWrapper callback, boolean isAutoRefresh) {
        if (!PatchProxy.proxy(new Object[]{callback, new Byte(isAutoRefresh ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 13508, new Class[]{CallbackWrapper.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            try {
                // Without a live activity the SDK cannot be asked, so the current login state is
                // returned immediately.
                if (this.baseActivityRef == null || this.baseActivityRef.get() == null) {
                    replyWithLoginState(callback, isAutoRefresh);
                    return;
                }
                // Asks the account SDK for the keys in AccountJsonBuilder.ACCOUNT_KEYS and
                // branches on the string it returns in the listener.
                WalletAccountUtils.getAccountInfo(false, this.baseActivityRef.get(), new OnAccountInfoResultListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onAccountInfoResult(String resultStr) {
                        if (!PatchProxy.proxy(new Object[]{resultStr}, this, changeQuickRedirect, false, 13518, new Class[]{String.class}, Void.TYPE).isSupported) {
                            try {
                                JSONObject result = new JSONObject(resultStr);
                                // A non-empty token means the info is readable, so the reply is
                                // sent at once. A stat of 20002 diverts to password verification,
                                // and every other result, including unparseable JSON, also replies
                                // at once.
                                if (!TextUtils.isEmpty(result.optString("vivotoken"))) {
                                    UserJsInterface.this.replyWithLoginState(callback, isAutoRefresh);
                                } else if (result.optInt("stat") == 20002) {
                                    // the account asks for its password before the info can be read
                                    UserJsInterface.this.buildPasswordSecureMode(callback, isAutoRefresh);
                                } else {
                                    UserJsInterface.this.replyWithLoginState(callback, isAutoRefresh);
                                }
                            } catch (JSONException e) {
                                UserJsInterface.this.replyWithLoginState(callback, isAutoRefresh);
                            }
                        }
                    }
                }, AccountJsonBuilder.ACCOUNT_KEYS);
            } catch (Exception e) {
                // If the SDK call itself throws, the error is only logged and the callback is
                // never answered.
                LogUtils2.error("UserJsInterface", e.getMessage());
            }
        }
    }

    /**
     * Sends nothing unless an activity, its reference and webView all exist. Cookies for the
     * current page URL are synced in every case, and the flag only picks the reply style: true
     * goes through callback and false through callbackWithResult with success true.
     */
    private void replyWithLoginState(CallbackWrapper callback, boolean syncCookie) {
        if (!PatchProxy.proxy(new Object[]{callback, new Byte(syncCookie ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 13510, new Class[]{CallbackWrapper.class, Boolean.TYPE}, Void.TYPE).isSupported && this.baseActivityRef != null && this.baseActivityRef.get() != null && this.webView != null) {
            SystemAccountCookieHelpers.syncBasicCookies(BaseLib.getContext(), this.webView.getUrl(), BaseLib.getContext().getPackageName());
            if (syncCookie) {
                callback(callback, AccountJsonBuilder.buildAccountJson());
            } else {
                callbackWithResult(callback, true, AccountJsonBuilder.buildAccountJson());
            }
        }
    }

    /**
     * Registers a one-shot password listener and then starts verification, so the page is answered
     * only after the user finishes or cancels the password step.
     */
    private void buildPasswordSecureMode(CallbackWrapper callback, boolean isAutoRefresh) {
        if (!PatchProxy.proxy(new Object[]{callback, new Byte(isAutoRefresh ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 13509, new Class[]{CallbackWrapper.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            try {
                if (this.baseActivityRef == null || this.baseActivityRef.get() == null) {
                    // With no activity the password step cannot be shown, so a failure reply is
                    // sent at once.
                    callbackWithResult(callback, false, null);
                    return;
                }
                WalletAccountUtils.registerPasswordVerifyListener(this.baseActivityRef.get(), new OnPasswordInfoVerifyListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onPasswordInfoVerifyResult(String result) {
                        if (!PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 13519, new Class[]{String.class}, Void.TYPE).isSupported) {
                            // The listener removes itself before handling the result, so a later
                            // verification elsewhere does not answer this request again.
                            WalletAccountUtils.unregisterPasswordVerifyListener(UserJsInterface.this.baseActivityRef.get(), this);
                            try {
                                // Every outcome, whether parsed or not, ends in
                                // replyWithLoginState, which rebuilds the account JSON after
                                // verification.
                                if (new JSONObject(result).optInt("stat") == -1) {
                                    UserJsInterface.this.replyWithLoginState(callback, isAutoRefresh);
                                } else {
                                    UserJsInterface.this.replyWithLoginState(callback, isAutoRefresh);
                                }
                            } catch (JSONException e) {
                                UserJsInterface.this.replyWithLoginState(callback, isAutoRefresh);
                            }
                        }
                    }
                });
                // Called only after the listener is registered, so its result reaches the listener
                // above. The host activity's own package name is passed along.
                WalletAccountUtils.verifyPassword(this.baseActivityRef.get(), 1, this.baseActivityRef.get().getPackageName(), null);
            } catch (Exception e) {
                LogUtils2.error("UserJsInterface", e.getMessage());
            }
        }
    }

    /**
     * Static helper that the getLoginStatus handler uses to shape its reply. A null or empty
     * status returns null; "4", for example, returns {"loginStatus":"4"}.
     */
    public static String buildLoginStatus(String status) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{status}, null, changeQuickRedirect, true, 13513, new Class[]{String.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        } else if (TextUtils.isEmpty(status)) {
            return null;
        } else {
            try {
                JSONObject result = new JSONObject();
                result.put("loginStatus", status);
                return result.toString();
            } catch (Exception e) {
                LogUtils2.error("UserJsInterface", e.getMessage());
                return null;
            }
        }
    }

    /**
     * Answers the callback parked by the updateUserInfo handler with
     * {"updateType":...,"riskGrade":...}. The user info comes from the service that ARouter
     * resolves by path.
     */
    public void pushUserInfo(String updateType) {
        if (!PatchProxy.proxy(new Object[]{updateType}, this, changeQuickRedirect, false, 13505, new Class[]{String.class}, Void.TYPE).isSupported) {
            AccountInfo accountInfo = null;
            String riskGrade = null;
            UserInfoService userInfoService = (UserInfoService) ARouter.getInstance().build("/resources/userinformation_service").navigation();
            if (userInfoService != null) {
                accountInfo = userInfoService.getUserInfo();
            }
            // riskGrade stays null when the service or its user info is missing. HashMap accepts
            // the null value, so the page still receives the key with a null value.
            if (accountInfo != null) {
                riskGrade = accountInfo.getRiskAppraisal();
            }
            Map<String, Object> result = new HashMap<>();
            result.put("updateType", updateType);
            result.put("riskGrade", riskGrade);
            JsCallbackManager jsCallbackManager = this.pageHost;
            // With no pageHost there is nowhere to send the update, so it is dropped.
            if (jsCallbackManager != null) {
                jsCallbackManager.executeCallJs(this.webView, "updateUserInfo", true, null, result);
            }
        }
    }

    /**
     * Registers a one-shot accounts-change listener and then starts the login flow. The caller's
     * wrapper is answered with fresh account JSON once the account changes, after cookies are
     * synced.
     */
    public void loginAndReply(final CallbackWrapper callback, final String callbackId) {
        if (!PatchProxy.proxy(new Object[]{callback, callbackId}, this, changeQuickRedirect, false, 13511, new Class[]{CallbackWrapper.class, String.class}, Void.TYPE).isSupported) {
            try {
                if (this.baseActivityRef != null && this.baseActivityRef.get() != null) {
                    WalletAccountUtils.registerAccountsChangeListener(this.baseActivityRef.get(), new OnAccountsChangeListener() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void onAccountsChanged(String accounts) {
                            if (!PatchProxy.proxy(new Object[]{accounts}, this, changeQuickRedirect, false, 13520, new Class[]{String.class}, Void.TYPE).isSupported) {
                                if (UserJsInterface.this.webView != null) {
                                    // The listener removes itself on the first change so one login
                                    // produces exactly one reply. When webView is null it stays
                                    // registered and sends nothing.
                                    WalletAccountUtils.unregisterAccountsChangeListener(UserJsInterface.this.baseActivityRef.get(), this);
                                    SystemAccountCookieHelpers.syncBasicCookies(BaseLib.getContext(), UserJsInterface.this.webView.getUrl(), BaseLib.getContext().getPackageName());
                                    UserJsInterface.this.callback(callback, AccountJsonBuilder.buildAccountJson());
                                    return;
                                }
                                return;
                            }
                        }
                    });
                    WalletAccountUtils.startLoginFlow(this.baseActivityRef.get());
                }
            } catch (Exception e) {
                LogUtils2.error("UserJsInterface", e.getMessage());
            }
        }
    }

    /**
     * Only the getWalletAccountInfo handler calls this, after it has checked pageHost and stored
     * its callback under the same name.
     */
    private void requestWalletAccountInfo() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13506, new Class[0], Void.TYPE).isSupported) {
            AccountInfo accountInfo = null;
            String encodeToStr = null;
            UserInfoService userInfoService = (UserInfoService) ARouter.getInstance().build("/resources/userinformation_service").navigation();
            if (userInfoService != null) {
                accountInfo = userInfoService.getUserInfo();
            }
            if (accountInfo != null) {
                // The account is serialized to JSON and Base64-encoded with flag 0, which is
                // Base64.DEFAULT and inserts line breaks in long output. getBytes uses the
                // platform charset, which is UTF-8 on Android.
                String jsonStr = JsonUtils.toJson3(accountInfo);
                if (!TextUtils.isEmpty(jsonStr)) {
                    encodeToStr = Base64.encodeToString(jsonStr.getBytes(), 0);
                }
            }
            // A missing service, missing info or empty JSON all lead to a failure reply with no
            // data. Otherwise the encoded string is sent with success true.
            if (!TextUtils.isEmpty(encodeToStr)) {
                this.pageHost.executeCallJs(this.webView, "getWalletAccountInfo", true, encodeToStr, null);
            } else {
                this.pageHost.executeCallJs(this.webView, "getWalletAccountInfo", false, null, null);
            }
        }
    }
}
