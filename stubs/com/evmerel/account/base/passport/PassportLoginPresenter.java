/*
 * Stand-in for the passport SDK's sign-in updates (the sign-in service is not rebuilt): tells the
 * registered listeners the signed-in account, or none, after each change of
 * PassportAccountManager's state.
 */
package com.evmerel.account.base.passport;

import android.accounts.Account;

import com.evmerel.account.base.OnBBKAccountsUpdateListener;
import com.evmerel.account.base.common.absinterface.AccountLoginInterface;

import java.util.concurrent.CopyOnWriteArrayList;

public class PassportLoginPresenter implements AccountLoginInterface, PassportAccountManager.StateListener {
    private static final PassportLoginPresenter INSTANCE = new PassportLoginPresenter();
    private final CopyOnWriteArrayList<OnBBKAccountsUpdateListener> listeners = new CopyOnWriteArrayList<>();

    public static PassportLoginPresenter getInstance() {
        return INSTANCE;
    }

    private PassportLoginPresenter() {
        PassportAccountManager.getInstance().addListener(this);
    }

    @Override
    public void registBBKAccountsUpdateListener(OnBBKAccountsUpdateListener listener, boolean notifyNow) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
            if (notifyNow) {
                listener.onAccountsUpdated(accounts());
            }
        }
    }

    @Override
    public void unRegistBBKAccountsUpdateListener(OnBBKAccountsUpdateListener listener) {
        listeners.remove(listener);
    }

    @Override
    public void onStateChanged(boolean signedIn) {
        Account[] accounts = accounts();
        for (OnBBKAccountsUpdateListener listener : listeners) {
            listener.onAccountsUpdated(accounts);
        }
    }

    private static Account[] accounts() {
        PassportAccountManager manager = PassportAccountManager.getInstance();
        if (!manager.isSignedIn()) {
            return new Account[0];
        }
        String name = manager.get("username");
        return new Account[]{new Account(name != null ? name : manager.get("openid"), "BBKOnLineService")};
    }
}
