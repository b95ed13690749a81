/*
 * Overseas variant of the open-token request. It sends an app ID, and the JSON handed to the
 * listener carries partnerOpenid and openToken on success, or the stat and message on failure.
 * Password verification is started for certain failure codes.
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
 * 获取partnerOpenid & openToken的Command
 * */
public class OpenTokenOverseaCommand extends Command {

    public OnAccountInfoRemouteResultListener listener;
    public WeakReference<Activity> activityRef;
    public boolean needVerify;
    public String appId;

    public OpenTokenOverseaCommand(boolean needVerify, String appId, Activity context, OnAccountInfoRemouteResultListener listener) {
        super();
        if (context != null) {
            this.needVerify = needVerify;
            // Without an activity, needVerify stays false and no verification prompt is possible.
            activityRef = new WeakReference<>(context);
        }
        this.appId = appId;
        this.listener = listener;
    }

    @Override
    public void prepareParams(Bundle params) {
        super.prepareParams(params);
        // The app ID is written under "appId" even when it is null.
        params.putString("appId", appId);
    }

    @Override
    public String getCommandType() {
        return "getOpenTokenOversea";
    }

    @Override
    public void handleResult(String commandId, Bundle result) {
        String key = "msg";
        // A missing "stat" reads as 0, which counts as a failure.
        int stat = result.getInt("stat", 0);
        AccountLog.d(tag, "callBack commandID:" + commandId + ", stat : " + stat);
        HashMap<String, String> value = new HashMap<String, String>();
        if (stat == 200) {
            // On 200 the last copy reads "openToken", so the success JSON holds partnerOpenid and
            // openToken.
            key = "openToken";
            String uriOpenId = result.getString("partnerOpenid");
            value.put("partnerOpenid", uriOpenId);
        } else {
            // Unlike OpenTokenCommand, stat 441 also triggers verification. needVerify and a live,
            // non-finishing activity are still required.
            if ((stat == 20002 || stat == 441)
                    && needVerify && activityRef != null && activityRef.get() != null
                    && !activityRef.get().isFinishing()) {
                BBKAccountManager.getInstance(AccountBaseLib.getContext()).verifyPasswordInfo(
                            1, AccountBaseLib.getContext().getPackageName(),
                            activityRef.get(), null);
            }
            value.put("stat", String.valueOf(stat));
        }
        value.put(key, result.getString(key));

        // A null from jsonEnclose falls back to a fixed error JSON with stat "-8".
        Object jsonObj = AccountUtils.jsonEnclose(value);
        String jsonStr = jsonObj != null ? jsonObj.toString()
                : "{\"stat\": \"-8\",\"msg\": \"\u6570\u636e\u683c\u5f0f\u9519\u8bef\",}";
        listener.onAccountInfoResult(jsonStr);
    }
}
