/*
 * Asks whether an account is logged in and turns the reply into one listener call carrying the
 * status, a login flag and a message.
 */
package com.evmerel.account.base.command;

import android.os.Bundle;

import com.evmerel.account.base.OnAccountsLoginListener;
import com.evmerel.account.base.utils.AccountLog;

public class IsAccountLoginCommand extends Command {

    public OnAccountsLoginListener loginListener;

    public IsAccountLoginCommand(OnAccountsLoginListener loginListener) {
        this.loginListener = loginListener;
    }

    @Override
    public void handleResult(String commandId, Bundle result) {
        // Only 200 counts as success. A missing stat reads as 0, so it lands in the other branch,
        // which reports not logged in together with the reply's message.
        int stat = result.getInt("stat", 0);
        AccountLog.i(tag, "callBack commandID:" + commandId + ", stat : " + stat);
        if (stat == 200) {
            boolean isLogin = result.getBoolean("isLogin");
            if (loginListener != null) {
                loginListener.onAccountLogin(stat, isLogin, "success");
            }
        } else {
            String msg = result.getString("msg");
            if (loginListener != null) {
                loginListener.onAccountLogin(stat, false, msg);
            }
        }

    }

    @Override
    public String getCommandType() {
        return "isAccountLogin";
    }
}
