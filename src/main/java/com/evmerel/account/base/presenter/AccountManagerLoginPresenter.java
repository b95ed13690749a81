/*
 * Connects caller listeners to AccountManager account-change events for one fixed account type,
 * and passes on only changes between logged-in and logged-out. Registration wraps each caller
 * listener in an AccountsUpdateCallback and keeps the pair in listenerMap, so that unregistration
 * can remove the same AccountManager listener. Each callback remembers the last state it saw: an
 * empty array means logged out, and a one-element array holds the signed-in account. One shared
 * instance is created lazily on the application context.
 */
package com.evmerel.account.base.presenter;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.accounts.OnAccountsUpdateListener;

import com.evmerel.account.base.OnBBKAccountsUpdateListener;
import com.evmerel.account.base.common.AccountBaseLib;
import com.evmerel.account.base.common.absinterface.AccountLoginInterface;
import com.evmerel.account.base.utils.AccountLog;

import java.util.concurrent.ConcurrentHashMap;

public class AccountManagerLoginPresenter implements AccountLoginInterface {
    private static final String TAG = "AMLoginPresenter";
    public static volatile AccountManagerLoginPresenter instance = null;
    /**
     * Maps each caller listener to its wrapper; the key check makes a second registration of the
     * same listener a no-op.
     */
    public ConcurrentHashMap<OnBBKAccountsUpdateListener, OnAccountsUpdateListener> listenerMap = new ConcurrentHashMap<>();
    public AccountManager accountManager;


    public AccountManagerLoginPresenter() {
        // The application context is used, so the singleton holds no activity context.
        accountManager = AccountManager.get(AccountBaseLib.getContext().getApplicationContext());
    }

    public static AccountManagerLoginPresenter getInstance() {
        if (instance == null) {
            synchronized (AccountManagerLoginPresenter.class) {
                if (instance == null) {
                    instance = new AccountManagerLoginPresenter();
                }
            }
        }
        return instance;
    }


    @Override
    public void registBBKAccountsUpdateListener(OnBBKAccountsUpdateListener listener, boolean updateImmediately) {
        AccountLog.debug(TAG, "registBBKAccountsUpdateListener");
        if (listener == null || listenerMap.containsKey(listener)) {
            return;
        }
        OnAccountsUpdateListener accountsUpdateListener = new AccountsUpdateCallback(updateImmediately, listener);
        try {
            AccountLog.info(TAG, "registBBKAccountsUpdateListener add AccountManager");
            // A null handler delivers callbacks on the main thread. Passing true asks
            // AccountManager for an immediate call with the current accounts, which is what lets
            // notifyInitial take effect.
            accountManager.addOnAccountsUpdatedListener(accountsUpdateListener, null, true, new String[]{
                    "BBKOnLineService"});
        } catch (Exception e) {
            AccountLog.error(TAG, "", e);
        }
        // The pair is stored even if adding the listener threw, so the same listener still cannot
        // be registered twice.
        listenerMap.put(listener, accountsUpdateListener);
    }

    @Override
    public void unRegistBBKAccountsUpdateListener(OnBBKAccountsUpdateListener listener) {
        AccountLog.debug(TAG, "unRegistBBKAccountsUpdateListener");
        if (listener == null || !listenerMap.containsKey(listener)) {
            return;
        }
        try {
            AccountLog.info(TAG, "unRegistBBKAccountsUpdateListener remove accountmanager");
            accountManager.removeOnAccountsUpdatedListener(listenerMap.get(listener));
            // The map entry is removed only after the AccountManager removal succeeds; if that
            // removal throws, the entry stays.
            listenerMap.remove(listener);
        } catch (Exception e) {
            AccountLog.error(TAG, "", e);
        }
    }

    public class AccountsUpdateCallback implements OnAccountsUpdateListener {
        /**
         * Null until the first callback; after that it is either empty or holds exactly one
         * account.
         */
        public Account[] lastAccounts;
        public OnBBKAccountsUpdateListener listener;
        public boolean notifyInitial;

        public AccountsUpdateCallback(boolean updateImmediately, OnBBKAccountsUpdateListener listener) {
            this.notifyInitial = updateImmediately;
            this.listener = listener;
        }

        @Override
        public void onAccountsUpdated(Account[] accounts) {
            AccountLog.debug(TAG, "onAccountsUpdated ...");
            Account[] currentAccounts = null;
            for (Account account : accounts) {
                // Only the first account of the fixed type is kept, so several such accounts still
                // count as one login.
                if ("BBKOnLineService".equals(account.type)) {
                    currentAccounts = new Account[]{account};
                    AccountLog.info(TAG, "-------currentLogin Type is account-------");
                    break;
                }
            }
            // Only changes between logged-in and logged-out are passed on
            Account[] toBeNotified = null;
            // Worked cases: a first call with an account stores it and notifies only if
            // notifyInitial is set. Going from empty to an account notifies with that account, and
            // from an account to none notifies with an empty array. From one account to another,
            // lastAccounts is only refreshed, even if the name changed; from none to none, nothing
            // happens.
            if (lastAccounts == null) {
                if (currentAccounts == null) {
                    lastAccounts = new Account[0];
                } else {
                    lastAccounts = currentAccounts;
                }
                if (notifyInitial) {
                    toBeNotified = lastAccounts;
                }
            } else {
                if (lastAccounts.length == 0) {
                    if (currentAccounts != null) {
                        toBeNotified = currentAccounts;
                        lastAccounts = currentAccounts;
                    }
                } else {
                    if (currentAccounts == null) {
                        lastAccounts = new Account[0];
                        toBeNotified = lastAccounts;
                    } else {
                        lastAccounts = currentAccounts;
                    }
                }
            }
            if (toBeNotified == null) {
                return;
            }
            if (listener != null) {
                listener.onAccountsUpdated(toBeNotified);
            }
        }
    }
}
