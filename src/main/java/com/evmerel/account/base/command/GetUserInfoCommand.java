/*
 * Sends a user-info request and shapes its reply. The constructor stores the query settings, and
 * prepareParams flattens them into string and boolean bundle entries. handleResult caches a
 * successful reply and passes it to the listener. The operationType given at construction also
 * decides the reply's shape. The keys array is only read in handleResult and is never part of the
 * outgoing params.
 */
package com.evmerel.account.base.command;

import android.os.Bundle;

import com.evmerel.account.base.AccountSDKRspCode;
import com.evmerel.account.base.OnUserInfoReceiveListener;
import com.evmerel.account.base.data.AccountDataCache;

public class GetUserInfoCommand extends Command {

    public String clientId;

    public String scene;

    public int baseInfoCategory;

    public int extendInfoCategory;

    public int operationType;

    /**
     * Names copied out of the reply when operationType is 1. These names are not sent with the
     * request.
     */
    public String[] keys;

    public boolean immediately;


    public OnUserInfoReceiveListener userInfoListener;

    public GetUserInfoCommand(String clientId, String scene, int baseInfoCategory, int extendInfoCategory,
            int operationType, String[] keys, boolean immediately, OnUserInfoReceiveListener userInfoListener) {
        this.clientId = clientId;
        this.scene = scene;
        this.baseInfoCategory = baseInfoCategory;
        this.extendInfoCategory = extendInfoCategory;
        this.operationType = operationType;
        this.keys = keys;
        this.immediately = immediately;
        this.userInfoListener = userInfoListener;
    }

    @Override
    public void prepareParams(Bundle params) {
        params.putString("clientId", clientId);
        params.putString("scene", scene);
        // The two category numbers and the operation type are sent as decimal strings, so a
        // category of 3 goes out as "3" rather than as an int entry.
        params.putString("baseInfoCategory", String.valueOf(baseInfoCategory));
        params.putString("extendInfoCategory", String.valueOf(extendInfoCategory));
        params.putString("operationType", String.valueOf(operationType));
        params.putBoolean("isImmediately", immediately);
    }

    @Override
    public String getCommandType() {
        return "getUserInfo";
    }

    @Override
    public void handleResult(String commandId, Bundle result) {
        // A missing stat reads as -1, so a reply without one is never cached. Only stat 0 stores
        // the whole reply bundle in the shared cache.
        int stat = result.getInt("stat", -1);
        String msg = result.getString("msg");
        if (stat == 0) {
            AccountDataCache.getInstance().putBundle(result);
        }
        if (this.userInfoListener != null) {
            // 0: return the whole result, 1: return only the requested keys
            if (operationType == 0) {
                this.userInfoListener.userInfoReceive(new AccountSDKRspCode(stat, msg), result);
            } else {
                // Filtering needs operationType 1, a non-empty key list and a non-empty reply.
                // Each key is copied with getString, so with keys {"a","b"} and a reply holding
                // only "a", the listener gets a's value and "b" mapped to null.
                if (keys != null && !(keys.length == 0) && operationType == 1 && !result.isEmpty()) {
                    Bundle resultBundle = new Bundle();
                    for (int i = 0; i < keys.length; i++) {
                        resultBundle.putString(keys[i], result.getString(keys[i]));
                    }
                    this.userInfoListener.userInfoReceive(new AccountSDKRspCode(stat, msg), resultBundle);
                }
            }
        }
    }
}
