/*
 * Checks a password with a server and reports the JSON result to one listener on the main thread.
 * startVerify builds the form, encrypts a non-empty password, adds a fresh random nonce and posts
 * the request with this presenter as the callback. onRequestSuccess checks that the response
 * echoes the nonce, stores a returned token on success and can remove the local account. Network
 * errors and nonce mismatches are turned into synthetic JSON results. removeLocalAccount and
 * listener are public fields that the callbacks read.
 */
package com.evmerel.account.base.presenter;

import android.text.TextUtils;

import com.evmerel.account.base.OnPasswordInfoVerifyListener;
import com.evmerel.account.base.abspresenter.BasePresenter;
import com.evmerel.account.base.net.HttpCallback;
import com.evmerel.account.base.net.HttpMethod;
import com.evmerel.account.base.net.HttpRequestClient;
import com.evmerel.account.base.manager.AccountManagerHelper;
import com.evmerel.account.base.utils.AccountUtils;
import com.evmerel.account.base.utils.CommonParamsPassWordImpl;
import com.evmerel.account.base.utils.AccountLog;
import com.evmerel.account.base.utils.MainThreadHandler;

import java.util.HashMap;
import java.util.UUID;

import org.json.JSONObject;

public class VerifyPasswordPresenter extends BasePresenter implements HttpCallback {

    private static final String TAG = "VerifyPasswordPresenter";
    public OnPasswordInfoVerifyListener listener;
    public boolean removeLocalAccount;
    public String secretUuid;

    @Override
    public void onRequestSuccess(int requestId, String response) {
        boolean removeAccount = removeLocalAccount;
        String secretUuid = this.secretUuid;
        AccountLog.info(TAG, "verify password input success");
        try {
            JSONObject jsonObject = new JSONObject(response);
            // A missing field gives an empty string, which fails the match whenever a nonce was
            // sent.
            String secretUUID = jsonObject.optString("secretUUID");
            // The response has to echo the secretUUID sent with the request
            if (!TextUtils.isEmpty(secretUuid) && !secretUuid.equals(secretUUID)) {
                onPasswordError();
                return;
            }
            // Only stat 200 counts as success; any other code, or a parse error, still passes the
            // raw response to the listener through the final notifyResult.
            int code = jsonObject.optInt("stat");
            if (code == 200) {
                String vivoToken = jsonObject.optString("authtoken");
                if (!TextUtils.isEmpty(vivoToken)) {
                    // The token is written both as the auth token and as a user-data key, so both
                    // lookups in AccountLoginProxy's token getter can find it.
                    AccountLoginProxy.getInstance().setAuthToken2(vivoToken);
                    AccountLoginProxy.getInstance().updateAccountInfo("vivoToken", vivoToken);
                }
                notifyResult(response);
                // The account is cleared on this thread right after the result is posted, while
                // the listener runs later on the main thread, so the listener may run before or
                // after the removal.
                if (removeAccount) {
                    AccountLog.info(TAG, "remove local account");
                    AccountLoginProxy.getInstance().clearAccount();
                }
                return;
            }
        } catch (Exception e) {
            AccountLog.info(TAG, "", e);
        }
        notifyResult(response);
    }

    @Override
    public void onRequestError(int requestId, Exception exception) {
        AccountLog.info(TAG, "verify password input failed");
        JSONObject jsonObject = new JSONObject();
        try {
            // Stat 13 gives the listener the same JSON shape as a server reply.
            jsonObject.put("stat", 13);
            jsonObject.put("msg", "网络连接错误");
            notifyResult(jsonObject.toString());
        } catch (Exception e) {
            AccountLog.info(TAG, "", e);
        }
    }

    public final void onPasswordError() {
        AccountLog.info(TAG, "verify password input error");
        JSONObject jsonObject = new JSONObject();
        try {
            // A nonce mismatch is reported to the listener in the same form as a wrong password,
            // with stat 400.
            jsonObject.put("stat", 400);
            jsonObject.put("msg", "密码错误，请重新输入");
            notifyResult(jsonObject.toString());
        } catch (Exception e) {
            AccountLog.info(TAG, "", e);
        }
    }


    public final void notifyResult(final String result) {
        // Posting to the main thread lets HTTP callbacks from any thread reach the listener. The
        // listener is read when the task runs, so unregistering before then drops the result.
        MainThreadHandler.getInstance().post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    AccountLog.info(TAG, "callback verify password input result");
                    listener.onPasswordInfoVerifyResult(result);
                }
            }
        });
    }

    @Override
    public void unregisterListener() {
        AccountLog.info(TAG, "unregister verify password input listener");
        listener = null;
    }

    public final void startVerify(String pwd, String authToken, String openId) {
        AccountLog.debug(TAG, "startRequest");
        HashMap<String, String> params = new HashMap<String, String>();
        // The authToken argument is sent as the uuid parameter.
        AccountUtils.checkPut(params, "uuid", authToken);
        if (CommonParamsPassWordImpl.instance == null) {
            synchronized (CommonParamsPassWordImpl.class) {
                if (CommonParamsPassWordImpl.instance == null) {
                    CommonParamsPassWordImpl.instance = new CommonParamsPassWordImpl();
                }
            }
        }
        if (!TextUtils.isEmpty(pwd)) {
            // "e" set to "2" is sent only with an encrypted pwd; with an empty password, neither
            // "e" nor "pwd" is sent.
            params.put("e", "2");
            // Encryption is retried once on failure
            try {
                pwd = AccountManagerHelper.encryptByPublicKey(pwd);
            } catch (Exception e) {
                try {
                    pwd = AccountManagerHelper.encryptByPublicKey(pwd);
                } catch (Exception e2) {
                    AccountLog.info("RSAUtil", "encodePwdByRsa()", e2);
                    // After the second failure, the error path reports stat 13 and no request is
                    // sent.
                    onRequestError(0, e2);
                    return;
                }
            }
            params.put("pwd", pwd);
        } else {
            AccountLog.debug("CommonParamsPassWordImpl", "addCommonParams  null");
        }
        AccountUtils.checkPut(params, "openid", openId);
        // Each request gets a new 32-character hex nonce, a UUID without its hyphens. It
        // overwrites the field, so only the reply to the latest request can match.
        secretUuid = UUID.randomUUID().toString().replace("-", "");
        params.put("secretUUID", secretUuid);
        // The reply arrives through onRequestSuccess or onRequestError on this presenter.
        HttpRequestClient.getInstance().request(HttpMethod.POST, "https://account.example/v2/main/verifyPwd", params, true, this);
    }
}
