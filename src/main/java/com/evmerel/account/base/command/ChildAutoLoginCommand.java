package com.evmerel.account.base.command;

import android.os.Bundle;

import com.evmerel.account.base.AccountSDKRspCode;
import com.evmerel.account.base.OnChildAutoLoginListener;

/**
 * 孩子账号自动登录.
 */
public class ChildAutoLoginCommand extends Command {

    public OnChildAutoLoginListener listener;

    public ChildAutoLoginCommand(OnChildAutoLoginListener listener) {
        super();
        this.listener = listener;
    }

    @Override
    public String getCommandType() {
        return "childAutoLogin";
    }

    @Override
    public void handleResult(String commandId, Bundle result) {
        // A missing stat reads as 0.
        int stat = result.getInt("stat", 0);
        if (listener != null) {
            // The whole result bundle is passed on along with the stat and msg.
            listener.onChildAutoLogin(new AccountSDKRspCode(stat, result.getString("msg")), result);
        }
    }
}
