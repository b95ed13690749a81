package com.evmerel.account.base.common.absinterface;

import com.evmerel.account.base.OnBBKAccountsUpdateListener;

/**
 * Tells the registered listeners when an account signs in or out.
 */
public interface AccountLoginInterface {
    /**
     * DefaultLoginPresenter keeps the listener but ignores notifyNow.
     */
    void registBBKAccountsUpdateListener(OnBBKAccountsUpdateListener listener, boolean notifyNow);

    void unRegistBBKAccountsUpdateListener(OnBBKAccountsUpdateListener listener);
}
