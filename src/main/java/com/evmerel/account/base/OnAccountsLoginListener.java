package com.evmerel.account.base;

/**
 * Told whether an account is signed in: the status code, the state and a message.
 */
public interface OnAccountsLoginListener {
    /**
     * stat is the status code; isLogin tells whether someone is signed in.
     */
    void onAccountLogin(int stat, boolean isLogin, String msg);
}
