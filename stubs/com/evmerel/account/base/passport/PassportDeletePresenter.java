/*
 * Stand-in for the passport SDK's account deletion page (the sign-in service is not rebuilt):
 * deleting the account signs it out.
 */
package com.evmerel.account.base.passport;

import android.app.Activity;

import com.evmerel.account.base.common.absinterface.AccountDeleteInterface;

public class PassportDeletePresenter implements AccountDeleteInterface {
    @Override
    public void deleteAccountForResult(Activity activity, int requestCode) {
        PassportAccountManager.getInstance().signOut();
    }
}
