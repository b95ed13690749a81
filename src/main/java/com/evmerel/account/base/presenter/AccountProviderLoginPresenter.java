/*
 * Keeps a process-wide list of account-update listeners and, on the first registration, attaches
 * one content observer to the account provider's URI. getInstance lazily builds the single
 * instance with double-checked locking on the volatile field. The instance initializer creates the
 * copy-on-write list and the atomic counter before any registration can run. Registering makes
 * sure the observer exists, then adds the listener. Unregistering only edits the list and leaves
 * the observer in place.
 */
package com.evmerel.account.base.presenter;

import android.net.Uri;

import com.evmerel.account.base.OnBBKAccountsUpdateListener;
import com.evmerel.account.base.common.AccountBaseLib;
import com.evmerel.account.base.common.absinterface.AccountLoginInterface;
import com.evmerel.account.base.data.AccountInfoUri;
import com.evmerel.account.base.data.AccountExtrasUri;
import com.evmerel.account.base.utils.AccountLog;
import com.evmerel.account.base.utils.AccountUtils;

import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

public class AccountProviderLoginPresenter implements AccountLoginInterface {
    /**
     * Copy-on-write list, so adds and removes need no lock of their own.
     */
    public CopyOnWriteArrayList<OnBBKAccountsUpdateListener> listeners;

    public AtomicInteger updateCount;

    public static volatile AccountProviderLoginPresenter instance;

    private AccountProviderObserver dbObserver;

    public static AccountProviderLoginPresenter getInstance() {
        // The first null check skips locking once the instance exists. The second check, under the
        // class lock, stops two threads that both saw null from each building one. Making the
        // field volatile lets other threads see a fully built object.
        if (instance == null) {
            synchronized (AccountProviderLoginPresenter.class) {
                if (instance == null) {
                    instance = new AccountProviderLoginPresenter();
                }
            }
        }
        return instance;
    }

    {
        listeners = new CopyOnWriteArrayList<>();
        updateCount = new AtomicInteger();
    }

    @Override
    public void registBBKAccountsUpdateListener(OnBBKAccountsUpdateListener listener, boolean isNeedDelayNotify) {
        AccountLog.info("AccountProviderLoginPresenter", "registBBKAccountsUpdateListener");
        // A single observer is registered on the first call and shared by every later call.
        synchronized (this) {
            if (dbObserver == null) {
                dbObserver = new AccountProviderObserver(this, null);
                registerDbListener(dbObserver);
            }
        }
        // Null listeners are ignored, and a repeated registration of the same listener does not
        // add it twice.
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    @Override
    public void unRegistBBKAccountsUpdateListener(OnBBKAccountsUpdateListener listener) {
        AccountLog.info("AccountProviderLoginPresenter", "unRegistBBKAccountsUpdateListener");
        // Removing a listener never unregisters the content observer, even when the list becomes
        // empty.
        if (listener != null) {
            listeners.remove(listener);
        }
    }

    /**
     * 监听数据库变化
     */
    private void registerDbListener(AccountProviderObserver listener) {
        AccountLog.info("AccountProviderLoginPresenter", "registerDbListener");
        Uri uri = null;
        // With extras data supported the accounts URI is watched, otherwise the account-info URI.
        // notifyForDescendants is false, so only changes reported on that exact URI reach the
        // observer.
        if (AccountUtils.isAccountSupportedExtrasData()) {
            uri = AccountExtrasUri.accountsUri;
        } else {
            uri = AccountInfoUri.accountInfoUri;
        }
        AccountBaseLib.getContext().getContentResolver().registerContentObserver(uri, false, listener);
    }

}
