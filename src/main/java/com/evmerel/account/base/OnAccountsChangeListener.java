package com.evmerel.account.base;

/**
 * Told, as JSON, when the signed-in account changes.
 */
public interface OnAccountsChangeListener {
    /**
     * Result arrives as a JSON string.
     */
    void onAccountsChanged(String result);
}
