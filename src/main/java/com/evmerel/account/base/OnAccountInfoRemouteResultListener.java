package com.evmerel.account.base;

/**
 * Told the result, as JSON, of an account info request answered by the account service.
 */
public interface OnAccountInfoRemouteResultListener {
    /**
     * Result arrives as a JSON string.
     */
    void onAccountInfoResult(String result);
}
