/*
 * Turns the account service's "childAccountInfo" reply into a listener callback, copying three
 * string fields into a fresh Bundle after the shared command machinery has delivered the result.
 */
package com.evmerel.account.base.command;

import android.os.Bundle;

import com.evmerel.account.base.AccountSDKRspCode;
import com.evmerel.account.base.OnGetChildAccountInfoListener;

/**
 * 获取儿童账号信息.
 * */
public class ChildAccountInfoCommand extends Command {

    public OnGetChildAccountInfoListener listener;

    public ChildAccountInfoCommand(OnGetChildAccountInfoListener listener) {
        super();
        this.listener = listener;
    }

    @Override
    public String getCommandType() {
        return "childAccountInfo";
    }

    @Override
    public void handleResult(String commandId, Bundle result) {
        String avatar = result.getString("childAvatar");
        String nickName = result.getString("childNickName");
        String childAccountId = result.getString("childVivoid");
        Bundle outBundle = new Bundle();
        outBundle.putString("childAvatar", avatar);
        outBundle.putString("childNickName", nickName);
        outBundle.putString("childVivoid", childAccountId);
        // The result's status is not read; the listener always gets code 0 with "success", and any
        // key missing from the reply arrives as null. The listener is not null-checked.
        listener.getChildInfo(new AccountSDKRspCode(0, "success"), outBundle);
    }
}
