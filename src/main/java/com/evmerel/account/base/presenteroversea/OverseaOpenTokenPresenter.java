/*
 * Requests an open token for an appId from a remote endpoint and delivers each outcome to an
 * OnOpentokenResultListener as a string, posted on the main thread. requestOpenToken stores the
 * verify flag, activity, listener and appId, then passes itself as the HttpCallback, so onResponse
 * and onFailure read those fields later. On success, the listener gets new JSON holding
 * partnerOpenid and openToken. An invalid-token stat passes the raw response through and may
 * launch password verification. Other stats, as well as network and parse errors, go through
 * notifyFailure.
 */
package com.evmerel.account.base.presenteroversea;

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

/**
 * <p>功能描述 sso接口实现类 </p>
 */
public class OverseaOpenTokenPresenter extends AbsOpenTokenPresenter implements HttpCallback {
    private final static String TAG = "OverseaSysAppOpenTokenPresenter";
    public OnOpentokenResultListener opentokenListener;
    public boolean needVerify;
    public Activity activity;
    public String appId;

    /**
     * The message is non-empty, so notifyFailure posts it as plain text rather than as JSON.
     */
    public final void notifyNetworkError() {
        notifyFailure(13, "网络连接错误");
    }

    /**
     * @param errorCode  错误码
     * @param errorMsg 错误信息
     */
    public final void notifyFailure(int errorCode, String errorMsg) {
        AccountLog.debug(TAG, "getOpentokenFailed failed: " + errorMsg);
        // A non-empty message is posted as-is, and the error code is not sent. Only an empty or
        // null message is wrapped as JSON with stat set to the code; for example, notifyFailure(5,
        // "") posts an object with stat 5 and an empty msg.
        try {
            String callBackResult = errorMsg;
            if (TextUtils.isEmpty(callBackResult)) {
                JSONObject json = new JSONObject();
                json.put("stat", errorCode);
                json.put("msg", errorMsg);
                callBackResult = json.toString();
            }
            postResultToListener(callBackResult);
        } catch (Exception e) {
            AccountLog.error(TAG, "", e);
        }
    }

    @Override
    public void unregisterListener() {
        opentokenListener = null;
    }


    @Override
    public void onFailure(int errorcode, Exception exception) {
        notifyNetworkError();
    }

    @Override
    public void onResponse(int errorcode, String response) {
        try {
            JSONObject jsonResp = new JSONObject(response);
            // optInt yields 0 when stat is absent, which falls to the default branch as
            // notifyFailure(0, msg).
            int state = jsonResp.optInt("stat");
            switch (state) {
                // 请求成功
                case 200:
                    // A missing data object is null, so the next optString call throws and the
                    // catch reports a network error.
                    JSONObject data = jsonResp.optJSONObject("data");
                    AccountLog.debug(TAG, "callBackSuccess");
                    HashMap<String, String> params = new HashMap<>();
                    String partnerOpenid = data.optString("partnerOpenid");
                    String openToken = data.optString("openToken");

                    // Empty values are left out of the result instead of being sent as empty
                    // fields.
                    if (AccountUtils.isNotEmpty(partnerOpenid)) {
                        params.put("partnerOpenid", partnerOpenid);
                    }
                    if (AccountUtils.isNotEmpty(openToken)) {
                        params.put("openToken", openToken);
                    }
                    // If jsonEnclose returns null, the outcome is reported as a network error.
                    Object callBackResult = AccountUtils.jsonEnclose(params);
                    if (callBackResult != null) {
                        postResultToListener(callBackResult.toString());
                    } else {
                        notifyNetworkError();
                    }
                    break;
                // token无效
                case 20002:
                    AccountLog.debug(TAG, "callbackForVivoTokenInvalid");

                    // Verification starts only when requested and the activity is still usable.
                    // The raw response is posted either way, so the listener sees the 20002 result
                    // even while verification runs.
                    if (needVerify && activity != null && !activity.isFinishing()) {
                        BBKAccountManager.getInstance(AccountBaseLib.getContext())
                                .verifyPasswordInfo(1, AccountBaseLib.getContext()
                                                .getPackageName(),
                                        activity, null);
                    }
                    postResultToListener(response);
                    break;

                default:
                    notifyFailure(state, jsonResp.optString("msg"));
                    break;
            }

        } catch (Exception e) {
            notifyNetworkError();
        }
    }

    /**
     * 在主线程把请求结果返回给调用方
     */
    public final void postResultToListener(final String callBackResult) {
        // The listener is read when the runnable executes, so unregistering before then drops the
        // result.
        MainThreadHandler.getInstance().post(new Runnable() {
            @Override
            public void run() {
                if (opentokenListener != null) {
                    AccountLog.debug(TAG, "callBackResult callback");
                    opentokenListener.onOpentokenResult(callBackResult);
                }
            }
        });
    }

    @Override
    public void requestOpenToken(boolean verify, Activity activity1, String appId1,
            OnOpentokenResultListener opentokenListener1) {
        // The fields are stored before the appId check so that notifyFailure can reach the new
        // listener.
        needVerify = verify;
        activity = activity1;
        opentokenListener = opentokenListener1;
        appId = appId1;
        if (TextUtils.isEmpty(appId)) {
            AccountLog.warn(TAG, "AppId is null");
            notifyFailure(1, "请传入appid");
            return;
        }

        AccountLog.debug(TAG, "SysAppOpenTokenRequest start");

        HashMap<String, String> param = new HashMap<>();

        // openId
        String openId = AccountInfoProxy.getInstance().getOpenid();
        if (AccountUtils.isNotEmpty(openId)) {
            param.put("openid", openId);
        }
        // isAuthToken is "0" when getvivoTokenNew gives a token and "1" when falling back to
        // getvivoToken. The fallback token is put even when it is empty.
        String isAuthToken = "1";
        String vivotoken = AccountInfoProxy.getInstance().getvivoTokenNew();
        if (AccountUtils.isNotEmpty(vivotoken)) {
            param.put("token", vivotoken);
            isAuthToken = "0";
        } else {
            vivotoken = AccountInfoProxy.getInstance().getvivoToken();
            param.put("token", vivotoken);
        }
        param.put("isAuthToken", isAuthToken);
        // appid
        if (AccountUtils.isNotEmpty(appId)) {
            param.put("appId", appId);
        }

        AccountLog.debug(TAG, "SysAppOpenTokenRequest end");
        // This presenter is the callback, so a second request before the reply overwrites the
        // fields the pending reply will use.
        HttpRequestClient.getInstance()
                .request(HttpMethod.POST, "https://usrsys.example/login/user/getOpenToken", param, true,
                        this);
        AccountLog.debug(TAG, "getOpenToken end");
    }
}
