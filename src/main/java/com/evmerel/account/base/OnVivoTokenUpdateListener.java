package com.evmerel.account.base;

/**
 * Told whether the signed-in account holds a token after the accounts changed.
 */
public interface OnVivoTokenUpdateListener {
    /**
     * hasToken is false when the signed-in account holds no token.
     */
    void onVivoTokenUpdate(boolean hasToken);
}
