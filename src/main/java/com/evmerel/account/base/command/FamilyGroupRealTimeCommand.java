/*
 * Requests family group data for the caller's package, then passes the status and a filtered
 * Bundle to the listener.
 */
package com.evmerel.account.base.command;

import android.content.Context;
import android.os.Bundle;

import com.evmerel.account.base.AccountSDKRspCode;
import com.evmerel.account.base.OnFamilyGroupRealTimeListener;

import java.util.ArrayList;

/**
 * 获取家庭组信息.
 * */
public class FamilyGroupRealTimeCommand extends Command {

    public OnFamilyGroupRealTimeListener listener;
    public Context context;

    public FamilyGroupRealTimeCommand(OnFamilyGroupRealTimeListener listener, Context context) {
        super();
        this.listener = listener;
        this.context = context;
    }

    @Override
    public void prepareParams(Bundle params) {
        super.prepareParams(params);
        if (context != null) {
            // A null context leaves "cpPkgName" out of the request.
            params.putString("cpPkgName", context.getPackageName());
        }
    }

    @Override
    public String getCommandType() {
        return "getFamilyGroupRealTime";
    }

    @Override
    public void handleResult(String commandId, Bundle result) {
        try {
            // A reply without "stat" counts as -1, which is one of the codes that copy the data
            // fields.
            int stat = result.getInt("stat", -1);
            String msg = result.getString("msg");
            Bundle outBundle = new Bundle();
            // Group count, role and avatar-name list are copied only for stat -3, 30031, -1 or 0.
            // For any other code, such as 5, the listener gets an empty Bundle. Missing ints read
            // as 0 and a missing list as null.
            if (stat == -3 || stat == 30031 || stat == -1 || stat == 0) {
                int familyGroupNum = result.getInt("familyGroupNum");
                int accountRole = result.getInt("accountRole");
                ArrayList<String> familyGroupAvatarNameList = result.getStringArrayList("familyGroupAvatarNameList");
                outBundle.putInt("familyGroupNum", familyGroupNum);
                outBundle.putInt("accountRole", accountRole);
                outBundle.putStringArrayList("familyGroupAvatarNameList", familyGroupAvatarNameList);
            }
            if (listener != null) {
                listener.onFamilyGroupRealTime(new AccountSDKRspCode(stat, msg), outBundle);
            }
        } catch (Exception e) {
            // Any exception, including one thrown by the listener, is printed and not rethrown.
            e.printStackTrace();
        }
    }
}
