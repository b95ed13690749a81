package com.evmerel.account.base.presenter;

import com.evmerel.account.base.OnBBKAccountsUpdateListener;
import com.evmerel.account.base.common.absinterface.AccountLoginInterface;
import com.evmerel.account.base.utils.AccountLog;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Sign-in updates where no account source is present: the listeners are kept, and as nothing
 * signs in there, none is told.
 */
public class DefaultLoginPresenter implements AccountLoginInterface {
    public final CopyOnWriteArrayList<OnBBKAccountsUpdateListener> listeners = new CopyOnWriteArrayList<>();

    @Override
    public void registBBKAccountsUpdateListener(OnBBKAccountsUpdateListener listener, boolean notifyNow) {
        // Warns on every registration, even a duplicate.
        AccountLog.warn("DefaultLoginPresenter", "no account source, updates are not delivered");
        // notifyNow is ignored, and null or repeated listeners are skipped.
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    @Override
    public void unRegistBBKAccountsUpdateListener(OnBBKAccountsUpdateListener listener) {
        listeners.remove(listener);
    }
}
