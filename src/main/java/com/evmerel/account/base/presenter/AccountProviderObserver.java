/*
 * Rechecks the login state when content changes, and notifies the presenter's listeners only when
 * that state flips. The last state is stored as 1 or -1 in the presenter's updateCount, which this
 * observer shares with the presenter and updates itself. Listeners receive one account built from
 * the current user name, or an empty array when that name is empty.
 */
package com.evmerel.account.base.presenter;

import android.accounts.Account;
import android.database.ContentObserver;
import android.os.Handler;
import android.text.TextUtils;

import com.evmerel.account.base.BBKAccountManager;
import com.evmerel.account.base.OnBBKAccountsUpdateListener;
import com.evmerel.account.base.proxy.AccountInfoProxy;
import com.evmerel.account.base.utils.AccountLog;

import java.util.ArrayList;
import java.util.List;

public class AccountProviderObserver extends ContentObserver {

    private static final String TAG = "AccountProviderLoginPresenter";

    public final AccountProviderLoginPresenter loginPresenter;

    public AccountProviderObserver(AccountProviderLoginPresenter loginPresenter, Handler handler) {
        super(null);
        this.loginPresenter = loginPresenter;
    }

    @Override
    public void onChange(boolean selfChange) {
        super.onChange(selfChange);

        AccountLog.debug(TAG, "onAccountsUpdated ...");
        // 1 means logged in, -1 logged out
        int isLogin = AccountInfoProxy.getInstance().isLogin() ? 1 : -1;
        AccountLog.info(TAG, "last login state is: " + loginPresenter.updateCount.get() + ",current login state is " + isLogin);
        // Repeated changes in the same state return early; for example, two changes while logged
        // in notify only once. The first change notifies unless updateCount already holds the
        // current state.
        if (loginPresenter.updateCount.get() == isLogin) {
            AccountLog.info(TAG, isLogin == 1 ? "lastLogin is Login && currentAccount is login,do not call back" : "lastLogin is logoff && currentAccount is null,do not call back");
            return;
        }
        loginPresenter.updateCount.set(isLogin);
        AccountLog.info(TAG, "mListeners size is: " + loginPresenter.listeners.size());
        String username = BBKAccountManager.getInstance().getUserName();
        List<Account> accountList = new ArrayList<Account>();
        if (!TextUtils.isEmpty(username)) {
            // The account is built from the user name and the fixed type rather than read from
            // AccountManager, so it carries only those two fields.
            Account account = new Account(username, "BBKOnLineService");
            AccountLog.info(TAG, "login callback");
            accountList.add(account);
        } else {
            AccountLog.info(TAG, "username is null, logout callback");
        }
        Account[] accounts = accountList.toArray(new Account[accountList.size()]);
        for (OnBBKAccountsUpdateListener accountUpdateListener : loginPresenter.listeners) {
            AccountLog.info(TAG, "----------------accountUpdateListener---------");
            accountUpdateListener.onAccountsUpdated(accounts);
        }
    }
}
