package com.evmerel.account.base.utils;

import com.evmerel.account.base.listener.IAccountIdentifierCallback;

/**
 * Holds the device identifier callback that the app registers through BBKAccountManager; the
 * request parameters read it.
 */
public class AccountIdentifierHelper {
    private static final AccountIdentifierHelper INSTANCE = new AccountIdentifierHelper();
    /**
     * Null until the app registers one. volatile so a callback set on one thread is seen by
     * another.
     */
    public volatile IAccountIdentifierCallback identifierCallback;

    public static AccountIdentifierHelper getInstance() {
        return INSTANCE;
    }
}
