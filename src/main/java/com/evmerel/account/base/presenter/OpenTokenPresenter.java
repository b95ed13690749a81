/*
 * Obtains an open token for the logged-in account over HTTP and posts a JSON result string to one
 * callback on the main thread. requestOpenToken stores the callback, activity, password-check flag
 * and openid in fields, then sends the request. It uses the newer token-validation endpoint when
 * the account app supports AIDL and both openid and vivotoken exist, and the older access-token
 * endpoint otherwise. onResponse switches on stat: 200 builds a success result, 441 and 20002 may
 * start password verification and pass the raw reply through, and anything else goes through
 * onOpentokenFailed.
 */
package com.evmerel.account.base.presenter;

import android.app.Activity;
import android.text.TextUtils;

import com.evmerel.account.base.BBKAccountManager;
import com.evmerel.account.base.OnOpentokenResultListener;
import com.evmerel.account.base.abspresenter.AbsOpenTokenPresenter;
import com.evmerel.account.base.common.AccountBaseLib;
import com.evmerel.account.base.net.HttpCallback;
import com.evmerel.account.base.net.HttpMethod;
import com.evmerel.account.base.net.HttpRequestClient;
import com.evmerel.account.base.proxy.AccountInfoProxy;
import com.evmerel.account.base.utils.AccountLog;
import com.evmerel.account.base.utils.AccountUtils;
import com.evmerel.account.base.utils.MainThreadHandler;

import java.util.HashMap;

import org.json.JSONObject;

public class OpenTokenPresenter extends AbsOpenTokenPresenter implements HttpCallback {

    public OnOpentokenResultListener callback;
    public boolean showPasswordVerify = false;
    public String openid;

    public Activity activity;

    public final void callBackResult(final String result) {
        // callback is read when the posted runnable runs, not when it is posted, so unregistering
        // before then drops the result.
        MainThreadHandler.getHandler().post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    AccountLog.debug("OpenTokenPresenter", "callBackResult callback");
                    callback.onOpentokenResult(result);
                }
            }
        });
    }

    public final void onOpentokenFailed(int errorCode, String errorMsg) {
        AccountLog.debug("OpenTokenPresenter", "getOpentokenFailed failed: " + errorMsg);
        try {
            String errorResult = errorMsg;
            // A non-empty message is passed through as the result string unchanged. Only an empty
            // one is replaced by JSON, e.g. code 13 gives an object with stat 13 and an empty msg.
            if (TextUtils.isEmpty(errorMsg)) {
                JSONObject resultObj = new JSONObject();
                resultObj.put("stat", errorCode);
                resultObj.put("msg", errorMsg);
                errorResult = resultObj.toString();
            }

            callBackResult(errorResult);
        } catch (Exception e) {
            AccountLog.debugException("OpenTokenPresenter", "", e);
        }
    }

    @Override
    public void unregisterListener() {
        AccountLog.debug("OpenTokenPresenter", "unregisterListener");
        callback = null;
    }

    @Override
    public void requestOpenToken(boolean needPwdSafecheck, Activity activity, String appId, OnOpentokenResultListener callback) {
        // When not logged in, the method returns without ever calling the callback.
        if (!AccountInfoProxy.getInstance().isLogin()) {
            AccountLog.error("OpenTokenPresenter", "SysAppOpenTokenPresenter, account not login return");
            return;
        }

        AccountLog.debug("OpenTokenPresenter", "SysAppOpenTokenPresenter, account is login");

        // The response handlers read these fields later, so they must be set before the request is
        // sent.
        showPasswordVerify = needPwdSafecheck;
        this.activity = activity;

        this.callback = callback;
        // openid is kept so that a 200 reply without its own openid still reports this one.
        openid = AccountInfoProxy.getInstance().getOpenid();
        String vivoToken = AccountInfoProxy.getInstance().getAccountInfo("vivotoken");

        // If either openid or vivotoken is missing, the request falls back to the access-token
        // endpoint.
        if (AccountUtils.isAccountAppSupportAIDL() && !TextUtils.isEmpty(openid) && !TextUtils.isEmpty(vivoToken)) {
            AccountLog.debug("OpenTokenPresenter", "SysAppOpenTokenRequestNew run");
            String baseUrl = "https://usrsys.example/login/validateAccountToken";
            HashMap<String, String> bodyMap = new HashMap<String, String>();
            bodyMap.put("externalapp", "1");
            bodyMap.put("openid", openid);
            bodyMap.put("vivotoken", vivoToken);
            HttpRequestClient.getInstance().sendRequest(HttpMethod.POST, baseUrl, bodyMap, true, this);
        } else {
            String accessToken = AccountInfoProxy.getInstance().getvivoToken();
            AccountLog.debug("OpenTokenPresenter", "SysAppOpenTokenRequestOld run");
            HashMap<String, String> bodyMap = new HashMap<String, String>();
            bodyMap.put("externalapp", "1");
            bodyMap.put("access_token", accessToken);
            HttpRequestClient.getInstance().sendRequest(HttpMethod.POST,
                    "https://usrsys.example/login/user/validateSDKToken", bodyMap, true, this);
        }
    }

    @Override
    public void onResponse(int i, String s) {
        try {
            JSONObject result = new JSONObject(s);
            // optInt gives 0 for a missing stat. That falls to the default branch and reports a
            // failure with code 0.
            int state = result.optInt("stat");
            switch (state) {
                case 200:
                    String openidFromResult = result.optString("openid");
                    // A non-empty openid in the reply replaces the stored one; an empty one keeps
                    // the value read at request time.
                    if (!TextUtils.isEmpty(openidFromResult)) {
                        openid = openidFromResult;
                    }
                    callbackForSuccess(openid, result);
                    break;

                case 441:
                case 20002:
                    callbackForVivoTokenInvalid(s);
                    break;

                default:
                    onOpentokenFailed(state, result.optString("msg"));
                    return;
            }

        } catch (Exception e) {
            // Any parse error maps to code 13 with the network-error text, the same result as
            // onFailure.
            onOpentokenFailed(13, "网络连接错误");
        }
    }

    private void callbackForVivoTokenInvalid(String result) {
        AccountLog.debug("OpenTokenPresenter", "callbackForVivoTokenInvalid");
        // Password verification starts only when it was requested and the activity is still alive.
        // The raw reply goes to the callback either way.
        if (showPasswordVerify && activity != null && !activity.isFinishing()) {
            BBKAccountManager accountManager = BBKAccountManager.getInstance(AccountBaseLib.getContext());
            accountManager.verifyPasswordInfo(1, AccountBaseLib.getContext().getPackageName(), activity, null);
        }
        callBackResult(result);
    }

    private void callbackForSuccess(String openid, JSONObject jsonObject) {
        AccountLog.debug("OpenTokenPresenter", "callbackForSuccess ");
        HashMap<String, String> resultData = new HashMap<String, String>();
        resultData.put("username", jsonObject.optString("name"));
        resultData.put("openid", openid);
        resultData.put("opentoken", jsonObject.optString("opentoken"));
        // A missing name or opentoken becomes an empty string through optString.
        String result = AccountUtils.jsonEnclose(resultData).toString();
        callBackResult(result);
    }

    @Override
    public void onFailure(int i, Exception exception) {
        onOpentokenFailed(13, "网络连接错误");
    }
}
