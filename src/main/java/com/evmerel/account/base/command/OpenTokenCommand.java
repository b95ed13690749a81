/*
 * Fetches an open token through the account service and returns it to the listener as a JSON
 * string built from the reply. On status 20002 it can also start password verification against the
 * caller's activity.
 */
package com.evmerel.account.base.command;

import android.app.Activity;
import android.os.Bundle;

import com.evmerel.account.base.BBKAccountManager;
import com.evmerel.account.base.OnAccountInfoRemouteResultListener;
import com.evmerel.account.base.common.AccountBaseLib;
import com.evmerel.account.base.utils.AccountLog;
import com.evmerel.account.base.utils.AccountUtils;

import java.lang.ref.WeakReference;
import java.util.HashMap;

/**
 * 获取openid & openToken的Command
 * */
public class OpenTokenCommand extends Command {

    public OnAccountInfoRemouteResultListener listener;
    public WeakReference<Activity> activityRef;
    public boolean needVerify;

    /**
     * needVerify is kept only when the activity is non-null, so without one it stays false. The
     * activity is held weakly, so a waiting command does not keep it alive.
     */
    public OpenTokenCommand(boolean needVerify, Activity context, OnAccountInfoRemouteResultListener listener) {
        super();
        if (context != null) {
            this.needVerify = needVerify;
            activityRef = new WeakReference<>(context);
        }
        this.listener = listener;
    }

    @Override
    public void prepareParams(Bundle params) {
        super.prepareParams(params);
    }

    @Override
    public String getCommandType() {
        return "getOpenToken";
    }

    @Override
    public void handleResult(String commandId, Bundle result) {
        String key = "msg";
        // A reply without "stat" reads as 0 and is treated as a failure.
        int stat = result.getInt("stat", 0);
        AccountLog.d(tag, "callBack commandID:" + commandId + ", stat : " + stat);
        HashMap<String, String> value = new HashMap<String, String>();
        if (stat == 200) {
            // On 200 the final copy reads the "openid" key, so the map holds opentoken, username
            // and openid.
            key = "openid";
            String openTokenUri = result.getString("opentoken");
            value.put("opentoken", openTokenUri);
            String userName = result.getString("username");
            value.put("username", userName);
        } else {
            // Verification starts only for stat 20002, with needVerify set and an activity that is
            // still alive and not finishing. The failure map holds the stat as text plus "msg".
            if (stat == 20002
                    && needVerify && activityRef != null && activityRef.get() != null
                    && !activityRef.get().isFinishing()) {
                BBKAccountManager.getInstance(AccountBaseLib.getContext()).verifyPasswordInfo(
                            1, AccountBaseLib.getContext().getPackageName(),
                            activityRef.get(), null);
            }
            value.put("stat", String.valueOf(stat));
        }
        value.put(key, result.getString(key));

        // If jsonEnclose returns null, a fixed error JSON with stat "-8" is sent instead.
        Object jsonObj = AccountUtils.jsonEnclose(value);
        String jsonStr = jsonObj != null ? jsonObj.toString()
                : "{\"stat\": \"-8\",\"msg\": \"\u6570\u636e\u683c\u5f0f\u9519\u8bef\",}";
        listener.onAccountInfoResult(jsonStr);
    }
}
