/*
 * Parses the reply to a user-info update and passes its code, message and data fields to one
 * listener. Data fields are copied into a Bundle, which is put into the shared data cache before
 * the listener is called. Parse errors report -3, and transport failures pass on the HTTP code and
 * exception. unregisterListener clears the listener so later replies are dropped.
 */
package com.evmerel.account.base.presenter;

import android.os.Bundle;

import com.evmerel.account.base.AccountSDKRspCode;
import com.evmerel.account.base.OnUserInfoUpdateListener;
import com.evmerel.account.base.data.AccountDataCache;
import com.evmerel.account.base.listener.UnRegisterble;
import com.evmerel.account.base.net.HttpCallback;
import com.evmerel.account.base.utils.AccountLog;

import java.util.Iterator;

import org.json.JSONObject;

public class UpdateUserInfoPresenter implements HttpCallback, UnRegisterble {

    public OnUserInfoUpdateListener listener;


    @Override
    public void onResponse(int i, String s) {
        try {
            JSONObject responseObj = new JSONObject(s);
            // A missing code throws, and the catch turns that into -3.
            int responseCode = responseObj.getInt("code");
            String responseMsg = responseObj.optString("msg");
            JSONObject data = responseObj.optJSONObject("data");
            Bundle responseData = null;
            if (data != null) {
                responseData = new Bundle();
                Iterator<String> it = data.keys();
                while (it.hasNext()) {
                    String key = it.next();
                    // optString turns a JSON null into the text "null", so this check drops null
                    // fields; a real string "null" is dropped too.
                    String value = data.optString(key);
                    if ("null".equals(value)) {
                        continue;
                    }
                    responseData.putString(key, value);
                }
                // When data is present the bundle is cached even if empty. A reply without data
                // gives the listener a null bundle.
                AccountDataCache.getInstance().putBundle(responseData);
            }

            if (listener != null) {
                listener.userInfoUpdate(new AccountSDKRspCode(responseCode, responseMsg), responseData);
            }
        } catch (Exception e) {
            if (listener != null) {
                listener.userInfoUpdate(new AccountSDKRspCode(-3, e), null);
            }
        }
    }

    @Override
    public void onFailure(int i, Exception exception) {
        AccountLog.error("UpdateUserInfoPresenter", "responseCode : " + i + ", exception :" + (exception == null ? "null" : exception.toString()));
        if (listener != null) {
            listener.userInfoUpdate(new AccountSDKRspCode(i, exception), null);
        }
    }

    @Override
    public void unregisterListener() {
        listener = null;
    }
}
