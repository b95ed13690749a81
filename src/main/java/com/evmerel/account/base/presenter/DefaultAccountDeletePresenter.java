package com.evmerel.account.base.presenter;

import android.app.Activity;
import android.content.Intent;

import com.evmerel.account.base.common.absinterface.AccountDeleteInterface;
import com.evmerel.account.base.utils.AccountLog;

/**
 * Opens the account app's page that deletes the account; it answers with the request code.
 */
public class DefaultAccountDeletePresenter implements AccountDeleteInterface {

    @Override
    public void deleteAccountForResult(Activity activity, int requestCode) {
        Intent intent = new Intent("com.evmerel.account.DELETE_ACCOUNT");
        // setPackage limits the action to the account app, so no other app can answer it.
        intent.setPackage("com.evmerel.account");
        intent.putExtra("fromType", 1);
        try {
            // If the page is missing, the exception is only logged and no result comes back.
            activity.startActivityForResult(intent, requestCode);
        } catch (Exception e) {
            AccountLog.debug("DefaultAccountDeletePresenter", "", e);
        }
    }
}
