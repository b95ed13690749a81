package com.evmerel.account.base.proxy;

import com.evmerel.account.base.OnPasswordInfoVerifyListener;
import com.evmerel.account.base.listener.UnRegisterble;
import com.evmerel.account.base.presenter.VerifyPasswordPresenter;

/**
 * Checks a password of the signed-in account with the account server; the answer goes to the
 * listener as JSON.
 */
public class VerifyPasswordProxy {

    /**
     * Gives back the presenter itself, so the caller holds the handle that unregisters this check.
     */
    public UnRegisterble verify(String password, boolean removeLocalAccount, OnPasswordInfoVerifyListener listener) {
        VerifyPasswordPresenter presenter = new VerifyPasswordPresenter();
        // The listener and flag are set before startVerify, so the check can answer through them.
        presenter.listener = listener;
        presenter.removeLocalAccount = removeLocalAccount;
        AccountInfoProxy proxy = AccountInfoProxy.getInstance();
        presenter.startVerify(password, proxy.getUuid(), proxy.getOpenid());
        return presenter;
    }
}
