package com.evmerel.account.base;

/**
 * Told the account info that getAccountInfoForResult fetched, as JSON.
 */
public interface OnAccountInfoResultListener {
    /**
     * Result arrives as a JSON string.
     */
    void onAccountInfoResult(String result);
}
