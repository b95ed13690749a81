package com.evmerel.account.base.command;

import android.os.Bundle;

import com.evmerel.account.base.OnPasswordInfoVerifyListener;
import com.evmerel.account.base.utils.AccountUtils;

import java.util.HashMap;

/**
 * Asks the account app to check the signed-in account's password and reports its stat and msg
 * as JSON.
 */
public class PasswordVerifyCommand extends Command {

    public String clientId;
    public boolean needSingleTaskThread;
    public OnPasswordInfoVerifyListener listener;

    public PasswordVerifyCommand(String clientId, boolean needSingleTaskThread, OnPasswordInfoVerifyListener listener) {
        super();
        this.clientId = clientId;
        this.needSingleTaskThread = needSingleTaskThread;
        this.listener = listener;
    }

    @Override
    public String getCommandType() {
        return "passwordVerify";
    }

    @Override
    public void prepareParams(Bundle params) {
        // The account app reads both values under these keys.
        params.putString("clientId", clientId);
        params.putBoolean("needSingleTaskThread", needSingleTaskThread);
    }

    @Override
    public void handleResult(String commandId, Bundle result) {
        HashMap<String, String> stateMap = new HashMap<>();
        // stat is sent on as a string, and a missing stat becomes "0".
        stateMap.put("stat", String.valueOf(result.getInt("stat", 0)));
        stateMap.put("msg", result.getString("msg"));
        // Without a listener the result is built and then discarded.
        if (listener != null) {
            listener.onPasswordInfoVerifyResult(AccountUtils.jsonEnclose(stateMap).toString());
        }
    }
}
