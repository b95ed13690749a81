/*
 * Checks whether the account's recovery info (a bound email) is complete and reports a JSON result
 * with stat and msg on the main thread. startRetrievedInfo answers from stored account info when
 * it can, fails early without a uuid, and otherwise posts uuid and vivotoken to the user endpoint.
 * handleRetrievedInfo maps the reply to result codes and updates the stored email and
 * retrievedinfo flag. Each outcome is routed through callBackStat, which posts a
 * RetrievedResultTask built from this presenter and the JSON.
 */
package com.evmerel.account.base.presenter;

import android.text.TextUtils;

import com.evmerel.account.base.OnRetrievedInfoListener;
import com.evmerel.account.base.abspresenter.RetrievedInfoPresenterBase;
import com.evmerel.account.base.net.HttpCallback;
import com.evmerel.account.base.net.HttpMethod;
import com.evmerel.account.base.net.HttpRequestClient;
import com.evmerel.account.base.proxy.AccountInfoProxy;
import com.evmerel.account.base.utils.AccountLog;
import com.evmerel.account.base.utils.AccountUtils;
import com.evmerel.account.base.utils.MainThreadHandler;

import java.util.HashMap;

import org.json.JSONObject;

public class RetrievedInfoPresenter extends RetrievedInfoPresenterBase
        implements HttpCallback {

    public OnRetrievedInfoListener listener;

    @Override
    public void startRetrievedInfo(OnRetrievedInfoListener listener) {
        AccountLog.debug("RetrievedInfoPresenter", "start retrieved account info");
        this.listener = listener;

        // Info counts as complete when retrievedinfo is "true", the email is non-empty, and at
        // least one holds: no new vivotoken, no AIDL support, or no openid. So when a new token,
        // AIDL and an openid are all present, the server is asked even if the flag is true.
        boolean isInfoComplete = "true".equals(AccountInfoProxy.getInstance().getAccountInfo("retrievedinfo"))
                && AccountUtils.isNotEmpty(AccountInfoProxy.getInstance().getEmail(false))
                && (TextUtils.isEmpty(AccountInfoProxy.getInstance().getvivoTokenNew())
                || !AccountUtils.isAccountAppSupportAIDL()
                || TextUtils.isEmpty(AccountInfoProxy.getInstance().getOpenid()));

        if (isInfoComplete) {
            AccountLog.debug("RetrievedInfoPresenter", "account info is complete");
            callBackStat(34, "true");
            return;
        }

        // Without a uuid no request is made, and 35 is reported.
        if (TextUtils.isEmpty(AccountInfoProxy.getInstance().getUuid())) {
            AccountLog.warn("RetrievedInfoPresenter", "retrieved account: no uuid error");
            callBackFailed(35, "uuid does not exist");
            return;
        }

        AccountLog.debug("RetrievedInfoPresenter", "start retrieved account request");
        HashMap<String, String> bodyMap = new HashMap<String, String>();
        bodyMap.put("uuid", AccountInfoProxy.getInstance().getUuid());
        bodyMap.put("vivotoken", AccountInfoProxy.getInstance().getvivoToken());
        HttpRequestClient.getInstance().sendRequest(HttpMethod.POST, "https://usrsys.example/v2/main/user/show", bodyMap, true, this);
    }

    @Override
    public void onResponse(int i, String s) {
        try {
            JSONObject responseObj = new JSONObject(s);
            handleRetrievedInfo(responseObj);

        } catch (Exception e) {
            AccountLog.debugException("RetrievedInfoPresenter", "", e);
            // A reply that is not valid JSON is reported as 13 with the network-error text.
            callBackFailed(13, "网络连接错误");
        }
    }

    @Override
    public void onFailure(int i, Exception exception) {
        callBackFailed(13, "网络连接错误");
    }

    @Override
    public void unregisterListener() {
        AccountLog.debug("RetrievedInfoPresenter", "unregister retrieved account info listener");
        listener = null;
    }

    public final void handleRetrievedInfo(JSONObject jsonObject) {
        int state = jsonObject.optInt("stat");
        AccountLog.debug("RetrievedInfoPresenter", "retrieved account request success, state:" + state);
        String msg = "";
        switch (state) {
            case 200:
                String email = jsonObject.optString("email");
                // An upemail of "0" or an empty email means no email is bound: the flag is stored
                // as false and the result is 34 with "false". Otherwise the email and a true flag
                // are stored and the result is 34 with "true". So 34 marks a finished check, and
                // msg says whether an email is bound.
                if ("0".equals(jsonObject.optString("upemail")) || TextUtils.isEmpty(email)) {
                    AccountLog.debug("RetrievedInfoPresenter", "email was not bound");
                    AccountInfoProxy.getInstance().infoInterface.updateAccountInfo("retrievedinfo", "false");

                    state = 34;
                    msg = "false";
                    break;
                }

                AccountLog.debug("RetrievedInfoPresenter", "email is already bound");
                AccountInfoProxy.getInstance().infoInterface.updateAccountInfo("email", email);
                AccountInfoProxy.getInstance().infoInterface.updateAccountInfo("retrievedinfo", "true");

                state = 34;
                msg = "true";
                break;

            // 400, 441 and 20002 map to 23, with the whole reply as the message.
            case 400:
            case 441:
            case 20002:
                state = 23;
                msg = jsonObject.toString();
                break;

            // Any other stat maps to 35 with the server's msg.
            default:
                state = 35;
                msg = jsonObject.optString("msg");
        }

        callBackStat(state, msg);
    }

    public final void callBackFailed(int state, String msg) {
        AccountLog.debug("RetrievedInfoPresenter", "retrieved account request failed, state:" + state + ", msg:" + msg);
        callBackStat(state, msg);
    }

    public final void callBackStat(int state, String msg) {
        AccountLog.debug("RetrievedInfoPresenter", "callBackStat , state:" + state + ", msg:" + msg);
        // If building the JSON throws, only a log line results and nothing is posted.
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("stat", state);
            jsonObject.put("msg", msg);
            String json = jsonObject.toString();
            MainThreadHandler.getHandler().post(new RetrievedResultTask(this, json));

        } catch (Exception e) {
            AccountLog.debugException("RetrievedInfoPresenter", "", e);
        }
    }

}
