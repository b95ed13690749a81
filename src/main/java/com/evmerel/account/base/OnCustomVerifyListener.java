package com.evmerel.account.base;

/**
 * Told the result, as JSON, of a custom verification.
 */
public interface OnCustomVerifyListener {
    /**
     * Receives the verification result as a JSON string.
     */
    void onCustomVerifyResult(String result);
}
