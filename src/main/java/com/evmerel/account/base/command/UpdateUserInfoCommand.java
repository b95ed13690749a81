/*
 * Sends a user-info update and relays the reply. prepareParams attaches the client id and the
 * key/value map. handleResult merges a successful reply into the shared cache, then passes the
 * whole reply to the listener.
 */
package com.evmerel.account.base.command;

import android.os.Bundle;

import com.evmerel.account.base.AccountSDKRspCode;
import com.evmerel.account.base.OnUserInfoUpdateListener;
import com.evmerel.account.base.data.AccountDataCache;

import java.util.HashMap;

public class UpdateUserInfoCommand extends Command {

    public String clientId;

    public HashMap<String, String> userInfoMap;

    public OnUserInfoUpdateListener userInfoListener;

    public UpdateUserInfoCommand(String clientId, HashMap<String, String> userInfoMap,
            OnUserInfoUpdateListener userInfoListener) {
        this.clientId = clientId;
        this.userInfoMap = userInfoMap;
        this.userInfoListener = userInfoListener;
    }

    @Override
    public void prepareParams(Bundle params) {
        params.putString("clientId", clientId);
        // HashMap is Serializable, so the whole map goes in as a single entry rather than one
        // entry per key.
        params.putSerializable("userInfoMap", userInfoMap);
    }

    @Override
    public String getCommandType() {
        return "updateUserInfo";
    }

    @Override
    public void handleResult(String commandId, Bundle result) {
        // A missing stat reads as -1, so only an explicit 0 updates the cache. The listener still
        // gets the reply for every status.
        int stat = result.getInt("stat", -1);
        String msg = result.getString("msg");
        if (stat == 0) {
            AccountDataCache.getInstance().putBundle(result);
        }
        if (userInfoListener != null) {
            userInfoListener.userInfoUpdate(new AccountSDKRspCode(stat, msg), result);
        }
    }
}
