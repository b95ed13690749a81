package com.evmerel.account.base.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.evmerel.account.base.common.absinterface.AccountFamilyRouterInterface;
import com.evmerel.account.base.utils.AccountLog;

/**
 * Opens the family group pages in the account app. From an Activity the page answers with the
 * request code; a failed start is only logged.
 */
public class DefaultFamilyRouterPresenter implements AccountFamilyRouterInterface {

    @Override
    public void jumpToCreateChildAccountActivity(Context context, int requestCode, String openId, int iconType) {
        Intent intent = newIntent("com.evmerel.account.CREATE_CHILD_ACCOUNT");
        intent.putExtra("openid", openId);
        intent.putExtra("iconType", iconType);
        start(context, intent, requestCode);
    }

    @Override
    public void jumpToDeleteChildAccount(Context context, int requestCode, String oughTo, String source, String targetOpenId, int deleteType) {
        Intent intent = newIntent("com.evmerel.account.DELETE_CHILD_ACCOUNT");
        intent.putExtra("oughTo", oughTo);
        intent.putExtra("source", source);
        intent.putExtra("targetOpenId", targetOpenId);
        intent.putExtra("deleteType", deleteType);
        start(context, intent, requestCode);
    }

    @Override
    public void jumpToFamilyListActivity(Context context, int requestCode) {
        start(context, newIntent("com.evmerel.account.FAMILY_LIST"), requestCode);
    }

    @Override
    public void jumpToChildBindPhone(Context context, int requestCode, String source, String fromContext, String newToken, String openId, boolean isChild, int authType) {
        Intent intent = newIntent("com.evmerel.account.CHILD_BIND_PHONE");
        intent.putExtra("source", source);
        intent.putExtra("fromContext", fromContext);
        // The new token travels under the "vivotoken" key.
        intent.putExtra("vivotoken", newToken);
        intent.putExtra("openid", openId);
        intent.putExtra("isChild", isChild);
        intent.putExtra("authType", authType);
        start(context, intent, requestCode);
    }

    private static Intent newIntent(String action) {
        Intent intent = new Intent(action);
        // Every page is bound to the account app, and each intent carries fromType 1.
        intent.setPackage("com.evmerel.account");
        intent.putExtra("fromType", 1);
        return intent;
    }

    private static void start(Context context, Intent intent, int requestCode) {
        try {
            // Only an Activity can receive the answer under requestCode.
            if (context instanceof Activity) {
                ((Activity) context).startActivityForResult(intent, requestCode);
            } else {
                // A non-Activity context needs NEW_TASK to start an activity, and requestCode goes
                // unused.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        } catch (Exception e) {
            // A missing page or any other start failure is only logged, and the caller gets no
            // result.
            AccountLog.debug("DefaultFamilyRouterPresenter", "", e);
        }
    }
}
