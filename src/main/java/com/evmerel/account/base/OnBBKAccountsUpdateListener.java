package com.evmerel.account.base;

import android.accounts.Account;

/**
 * Told the accounts of the device after a sign-in or sign-out.
 */
public interface OnBBKAccountsUpdateListener {
    /**
     * All accounts of the device, not only the changed one.
     */
    void onAccountsUpdated(Account[] accounts);
}
