package com.evmerel.account.base.common.absinterface;

import android.app.Activity;

import com.evmerel.account.base.OnAccountsChangeListener;

/**
 * Tells the registered listeners when the signed-in account changes, and signs an account in for another app.
 */
public interface AccountChangeInterface {
    /**
     * Signs in on behalf of clientId for the account that openIdHash and userRegion name.
     */
    void accountLoginForExternalApp(String clientId, String openIdHash, String userRegion, Activity activity);

    void registerOnAccountsChangeListeners(OnAccountsChangeListener listener);

    void unRegisterOnAccountsChangeListeners(OnAccountsChangeListener listener);
}
