package com.evmerel.account.base.presenter;

import android.app.Activity;

import com.evmerel.account.base.OnAccountInfoResultListener;
import com.evmerel.account.base.listener.UnRegisterble;
import com.evmerel.account.base.net.HttpCallback;
import com.evmerel.account.base.utils.AccountLog;
import com.evmerel.account.base.utils.MainThreadHandler;

import org.json.JSONObject;

/**
 * Validates the account's token for getAccountInfoForResult and hands the server's answer, as
 * JSON, to the listener on the main thread; a failed request answers stat 13.
 */
public class AccountInfoResultPresenter implements HttpCallback, UnRegisterble {
    public boolean showDialog;
    public Activity activity;
    public boolean shouldValidateToken;
    public String openId;
    public OnAccountInfoResultListener listener;

    @Override
    public void onResponse(int code, String response) {
        // The body is passed on as it is, and the HTTP code is not checked.
        notifyResult(response);
    }

    @Override
    public void onFailure(int code, Exception exception) {
        try {
            // A failure is given the same stat/msg JSON shape that a server answer has.
            JSONObject result = new JSONObject();
            result.put("stat", 13);
            result.put("msg", "网络连接错误");
            notifyResult(result.toString());
        } catch (Exception e) {
            AccountLog.debug("AccountInfoResultPresenter", "", e);
        }
    }

    public final void notifyResult(final String result) {
        // listener is read when the task runs, so an unregister before then drops the result.
        MainThreadHandler.getHandler().post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onAccountInfoResult(result);
                }
            }
        });
    }

    @Override
    public void unregisterListener() {
        listener = null;
    }
}
