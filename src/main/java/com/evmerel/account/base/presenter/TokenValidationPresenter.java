/*
 * Validates a token against a remote endpoint and reports the outcome to a single
 * OnUserInfoReceiveListener as an AccountSDKRspCode plus an optional Bundle. validateToken, or
 * TokenValidationCallback, stores the listener and activity, registers passwordVerifyListener
 * while the activity is alive, and hands a request body to requestValidateToken. The HTTP callback
 * maps the stat field: 200 returns the current token, fetched remotely through getUserInfo if
 * needed. 20002 drops the cached token and, when possible, launches password verification, whose
 * result returns through passwordVerifyListener. Other stats pass through unchanged.
 * unregisterListener nulls the listener, which silences responses that arrive later.
 */
package com.evmerel.account.base.presenter;

import com.evmerel.account.base.BBKAccountManager;
import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import com.evmerel.account.base.AccountSDKRspCode;
import com.evmerel.account.base.OnPasswordInfoVerifyListener;
import com.evmerel.account.base.OnUserInfoReceiveListener;
import com.evmerel.account.base.abspresenter.BaseAccountPresenter;
import com.evmerel.account.base.common.AccountBaseLib;
import com.evmerel.account.base.data.AccountDataCache;
import com.evmerel.account.base.data.AccountDataConfig;
import com.evmerel.account.base.manager.AccountManagerHelper;
import com.evmerel.account.base.net.HttpCallback;
import com.evmerel.account.base.net.HttpMethod;
import com.evmerel.account.base.net.HttpRequestClient;
import com.evmerel.account.base.proxy.AccountInfoProxy;
import com.evmerel.account.base.utils.AccountLog;
import com.evmerel.account.base.utils.AccountUtils;

import java.lang.ref.WeakReference;
import java.util.HashMap;

import org.json.JSONObject;

import vivo.util.VLog;

/**
 * <p>功能描述 token鉴权presenter </p>
 */ 
public class TokenValidationPresenter extends BaseAccountPresenter {
    private final static String TAG = "ValidateTokenPresenter";
    /**
     * Receiver of every result; the callbacks return early when it is null, so clearing it drops
     * pending results.
     */
    public OnUserInfoReceiveListener userInfoListener;
    /**
     * Held weakly so a pending request does not keep the activity alive; the 20002 branch needs a
     * live activity to launch verification.
     */
    public WeakReference<Activity> activityRef;

    /**
     * Maps the verification stat: -1 gives code 200 with isVerified true, 0 gives -9, any other
     * value gives 300. For example, {"stat":-1,"msg":"ok"} yields (200, "ok"). A missing msg makes
     * getString throw, which reports (300, "data err"). The listener removes itself afterwards,
     * except when userInfoListener is null, because that early return skips the removal.
     */
    public OnPasswordInfoVerifyListener passwordVerifyListener = new OnPasswordInfoVerifyListener() {

        @Override
        public void onPasswordInfoVerifyResult(String data) {
            try {
                if (userInfoListener == null) {
                    return;
                }
                VLog.i(TAG, "result:" + data);
                JSONObject jsonObject = new JSONObject(data);
                int state = jsonObject.getInt("stat");
                AccountLog.info(TAG, "OnPasswordInfoVerifyListener state:" + state);
                String msg = jsonObject.getString("msg");
                if (state == -1) {
                    Bundle bundleSuccess = new Bundle();
                    bundleSuccess.putBoolean("isVerified", true);
                    userInfoListener.userInfoReceive(new AccountSDKRspCode(200, msg), bundleSuccess);
                } else if (state == 0) {
                    userInfoListener.userInfoReceive(new AccountSDKRspCode(-9,
                                    msg),
                            null);
                } else {
                    userInfoListener.userInfoReceive(new AccountSDKRspCode(300, msg),
                            null);
                }

            } catch (Exception e) {
                AccountLog.error(TAG, "", e);
                userInfoListener
                        .userInfoReceive(new AccountSDKRspCode(300, "data err"),
                                null);
            }
            BBKAccountManager.getInstance().unRegistOnPasswordInfoVerifyListener(passwordVerifyListener);
        }
    };

    /**
     * Callers must ensure userInfoListener is non-null, since it is not checked here. A non-empty
     * token is sent in a Bundle under "vivotoken"; an empty or null token sends a null Bundle.
     */
    public final void notifyResult(String vivotoken, int code, String msg) {
        if (!TextUtils.isEmpty(vivotoken)) {
            Bundle bundle = new Bundle();
            bundle.putString("vivotoken", vivotoken);
            userInfoListener.userInfoReceive(new AccountSDKRspCode(code, msg), bundle);
        } else {
            userInfoListener.userInfoReceive(new AccountSDKRspCode(code, msg), null);
        }
    }

    @Override
    public void unregisterListener() {
        userInfoListener = null;
        BBKAccountManager.getInstance().unRegistOnPasswordInfoVerifyListener(passwordVerifyListener);
    }

    /**
     * 验证token
     */
    public void validateToken(String clientId, String scene, String vivotoken, Activity activity,
            OnUserInfoReceiveListener opentokenListener) {
        this.userInfoListener = opentokenListener;
        // When not logged in but no listener was passed, this check is skipped and the request
        // still goes out.
        if (!AccountInfoProxy.getInstance().isLogin() && userInfoListener != null) {
            userInfoListener.userInfoReceive(new AccountSDKRspCode(-4,
                    "account is not login"), null);
            return;
        }
        // An empty token returns without notifying the listener.
        if (TextUtils.isEmpty(vivotoken)) {
            return;
        }
        if (activity != null) {
            this.activityRef = new WeakReference<>(activity);
        }
        if (activityRef != null && activityRef.get() != null) {
            BBKAccountManager.getInstance().registeOnPasswordInfoVerifyListener(passwordVerifyListener);
        }
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("clientId", clientId);
        map.put("scene", scene);
        map.put("vivotoken", vivotoken);
        map.put("timeStamp", String.valueOf(System.currentTimeMillis()));
        requestValidateToken(map);
    }

    /**
     * 请求接口
     */
    public final void requestValidateToken(HashMap<String, String> bodyParams) {
        AccountLog.debug(TAG, "------ do request ------");
        // One callback per request; it reads userInfoListener when the reply arrives, not when the
        // request was made.
        HttpCallback callback = new HttpCallback() {
            @Override
            public void onFailure(int errorcode, Exception exception) {
                if (userInfoListener == null) {
                    return;
                }
                // Every transport failure is reported as -1 regardless of errorcode.
                userInfoListener.userInfoReceive(new AccountSDKRspCode(-1, "net err"),
                        null);
            }

            @Override
            public void onResponse(int errorcode, String response) {
                AccountLog.debug(TAG, "onResponse : " + errorcode);

                if (userInfoListener == null) {
                    return;
                }

                int stateCode;
                String msg;
                try {
                    JSONObject resp = new JSONObject(response);
                    // getInt throws when stat is missing or not numeric, which lands in the catch
                    // as -8; msg uses optString, so a missing msg becomes an empty string.
                    stateCode = resp.getInt("stat");
                    msg = resp.optString("msg");

                    switch (stateCode) {
                        case 200:
                            if (AccountUtils.isVivoPhone()) {
                                getUserInfo(stateCode, msg);
                            } else {
                                // When accounts are disabled, the 200 code is still reported but
                                // without a token Bundle.
                                if (AccountDataConfig.getInstance().isAccountEnabled()) {
                                    String vivotoken =
                                            AccountInfoProxy.getInstance().getvivoToken();
                                    notifyResult(vivotoken, stateCode, msg);
                                } else {
                                    notifyResult("", stateCode, msg);
                                }
                            }
                            break;
                        case 20002:
                            // token失效：清除缓存的token，并拉起密码验证
                            AccountDataCache dataCache = AccountDataCache.getInstance();
                            // Only the cached token entry is removed; other cache entries remain.
                            if (dataCache.cache.get("vivotoken") != null) {
                                dataCache.cache.remove("vivotoken");
                            }
                            // Verification needs AIDL support and a live activity. In that case,
                            // nothing is reported here; the result comes later through
                            // passwordVerifyListener, which is registered only when an activity
                            // was present at request time. Otherwise, the 20002 code is passed
                            // straight to the listener.
                            if (AccountUtils.isAccountAppSupportAIDL() && activityRef != null && activityRef
                                    .get() != null) {
                                BBKAccountManager.getInstance()
                                        .verifyPasswordInfo(
                                                1,
                                                AccountBaseLib.getContext().getPackageName(),
                                                activityRef.get(), null);
                            } else {
                                notifyResult("", stateCode, msg);
                            }
                            break;
                        default:
                            notifyResult("", stateCode, msg);
                            break;
                    }
                } catch (Exception e) {
                    userInfoListener
                            .userInfoReceive(new AccountSDKRspCode(-8, "data err"),
                                    null);
                }
            }
        };

        // The body is posted as given; callers add the timestamp, so each call carries its own
        // time.
        HttpRequestClient.getInstance().request(HttpMethod.POST, "https://usrsys.example/usrlg/sdk/validateToken",
                bodyParams, true, callback);

    }


    /**
     * 拉取用户信息
     */
    private void getUserInfo(final int stateCode, final String msg) {
        try {
            // When a token is already available locally, it is returned at once and the remote
            // fetch is skipped.
            String vivotoken = AccountInfoProxy.getInstance().getvivoTokenNew();
            if (!TextUtils.isEmpty(vivotoken)) {
                notifyResult(vivotoken, stateCode, msg);
                return;
            }
            // The remote listener carries the stat and message so it can report them once the
            // fetch completes; it is registered first so it is in place when
            // fetchAccountInfoRemote runs.
            AccountManagerHelper.getAccountInfoManager().registerListener(
                    new AccountInfoRemoteListener(this, stateCode, msg));
            AccountManagerHelper.getAccountInfoManager().fetchAccountInfoRemote(false, null);
        } catch (Exception e) {
            userInfoListener
                    .userInfoReceive(new AccountSDKRspCode(-8, "data err"), null);
        }
    }
}
