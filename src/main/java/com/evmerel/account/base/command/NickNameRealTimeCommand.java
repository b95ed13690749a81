/*
 * Requests the nickname and avatars for the caller's package, then hands the status and a filtered
 * Bundle to the listener, under the command type "getNickNameRealName".
 */
package com.evmerel.account.base.command;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.evmerel.account.base.AccountSDKRspCode;
import com.evmerel.account.base.OnNickNameRealTimeListener;

/**
 * 获取昵称及头像信息.
 * */
public class NickNameRealTimeCommand extends Command {

    public OnNickNameRealTimeListener listener;
    public Context context;

    public NickNameRealTimeCommand(OnNickNameRealTimeListener listener, Context context) {
        super();
        this.listener = listener;
        this.context = context;
    }

    @Override
    public void prepareParams(Bundle params) {
        super.prepareParams(params);
        // Without a context, no "cpPkgName" is sent.
        if (context != null) {
            params.putString("cpPkgName", context.getPackageName());
        }
    }

    @Override
    public String getCommandType() {
        return "getNickNameRealName";
    }

    @Override
    public void handleResult(String commandId, Bundle result) {
        try {
            int stat = result.getInt("stat", -1);
            String msg = result.getString("msg");
            Bundle outBundle = new Bundle();
            // Fields are copied only for stat -3, 20002, -1 (also used when "stat" is absent) or
            // 0; any other code yields an empty Bundle.
            if (stat == -3 || stat == 20002 || stat == -1 || stat == 0) {
                String nickName = result.getString("nickName");
                String nickName_t = result.getString("tip");
                // An empty nickname falls back to "tip" when tip is non-empty, so nickName "" with
                // tip "t" sends "t". If both are empty, the original nickname value is kept as it
                // is, null or empty.
                if (TextUtils.isEmpty(nickName) && !TextUtils.isEmpty(nickName_t)) {
                    outBundle.putString("nickName", nickName_t);
                } else {
                    outBundle.putString("nickName", nickName);
                }
                outBundle.putString("smallAvatar", result.getString("smallAvatar"));
                outBundle.putString("biggerAvatar", result.getString("biggerAvatar"));
            }
            if (listener != null) {
                listener.onNickNameRealTime(new AccountSDKRspCode(stat, msg), outBundle);
            }
        } catch (Exception e) {
            // Errors, including those thrown by the listener, are printed and swallowed.
            e.printStackTrace();
        }
    }
}
