package com.evmerel.account.base.listener;

import com.evmerel.account.base.OnVivoTokenUpdateListener;

/**
 * Registers the listeners that are told when the account's token changes.
 */
public interface ValidateTokenUpdateInterface {
    /**
     * Listeners get hasToken after each account change.
     */
    void registerTokenUpdateListener(OnVivoTokenUpdateListener listener);

    void unRegisterTokenUpdateListener(OnVivoTokenUpdateListener listener);
}
