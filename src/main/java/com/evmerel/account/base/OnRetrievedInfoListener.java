package com.evmerel.account.base;

/**
 * Told, as stat/msg JSON, whether a recovery email is bound to the account.
 */
public interface OnRetrievedInfoListener {
    /**
     * result is JSON with "stat" and "msg" keys.
     */
    void onRetrievedInfoResult(String result);
}
