package com.evmerel.account.base;

/**
 * Told the result, as JSON, of an account password check.
 */
public interface OnPasswordInfoVerifyListener {
    /**
     * Receives the password check's stat and msg as JSON.
     */
    void onPasswordInfoVerifyResult(String result);
}
