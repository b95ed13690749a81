/*
 * Stand-in for the passport SDK's family group pages (the sign-in service is not rebuilt): the
 * passport service keeps no family groups, so each page is refused with a log line.
 */
package com.evmerel.account.base.passport;

import android.content.Context;
import android.util.Log;

import com.evmerel.account.base.common.absinterface.AccountFamilyRouterInterface;

public class PassportFamilyRouterPresenter implements AccountFamilyRouterInterface {
    private static final String TAG = "PassportFamilyRouter";

    @Override
    public void jumpToCreateChildAccountActivity(Context context, int requestCode, String openId, int iconType) {
        Log.w(TAG, "no family groups: create child account refused");
    }

    @Override
    public void jumpToDeleteChildAccount(Context context, int requestCode, String oughTo, String source, String targetOpenId, int deleteType) {
        Log.w(TAG, "no family groups: delete child account refused");
    }

    @Override
    public void jumpToFamilyListActivity(Context context, int requestCode) {
        Log.w(TAG, "no family groups: family list refused");
    }

    @Override
    public void jumpToChildBindPhone(Context context, int requestCode, String source, String fromContext, String newToken, String openId, boolean isChild, int authType) {
        Log.w(TAG, "no family groups: child phone binding refused");
    }
}
