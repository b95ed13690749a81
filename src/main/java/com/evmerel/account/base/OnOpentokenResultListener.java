package com.evmerel.account.base;

/**
 * Told the open token result, as JSON.
 */
public interface OnOpentokenResultListener {
    /**
     * Receives the open token result as a JSON string.
     */
    void onOpentokenResult(String result);
}
