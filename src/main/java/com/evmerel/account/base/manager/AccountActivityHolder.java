/*
 * Hands account data from the session manager to a single listener. requestAccountData stores the
 * listener and asks AccountSessionManager to bind the account info service, and the later
 * onAccountInfoResult passes the data to that listener. The constructor registers the holder with
 * the session manager, so getInstance yields one shared holder that is already registered.
 */
package com.evmerel.account.base.manager;

import com.evmerel.account.base.OnAccountDataListener;
import com.evmerel.account.base.utils.AccountLog;
import com.evmerel.account.base.utils.MainThreadHandler;

public class AccountActivityHolder implements AccountAidlListener {
    public static AccountActivityHolder instance;
    public OnAccountDataListener accountDataListener;
    public boolean mInMainThread = true;

    public AccountActivityHolder() {
        AccountSessionManager.getInstance().addListener(this);
    }

    /**
     * The second null check inside the lock stops two threads that both passed the first check
     * from each building and registering its own holder.
     */
    public static AccountActivityHolder getInstance() {
        if (instance == null) {
            synchronized (AccountActivityHolder.class) {
                if (instance == null) {
                    instance = new AccountActivityHolder();
                }
            }
        }
        return instance;
    }

    @Override
    public int getListenerCount() {
        // Reports at most one, because only the listener from the latest requestAccountData call
        // is kept.
        return accountDataListener != null ? 1 : 0;
    }

    public void requestAccountData(OnAccountDataListener listener) {
        AccountLog.debug("GetOpenidAidl", "getAccountData start:, inMainThread:" + true);
        mInMainThread = true;
        // A later request replaces this listener, so an earlier caller still waiting gets no
        // result.
        accountDataListener = listener;
        AccountSessionManager.getInstance().bindAccountInfoService();
        AccountLog.debug("GetOpenidAidl", "getAccountData end");
    }

    @Override
    public void onServiceDisconnected() {

    }

    @Override
    public void onAccountInfoResult(final String username, final String openId, final String vivoToken, final boolean isNewToken) {
        AccountLog.debug("GetOpenidAidl", "onAccountInfoResult mInMainThread: " + mInMainThread);
        // When true, the listener runs directly on the thread that delivers the result. Otherwise
        // the call is posted to the main thread handler, and the listener field is read again when
        // the runnable runs.
        if (mInMainThread) {
            if (accountDataListener != null) {
                accountDataListener.onAccountInfo(username, openId, vivoToken, isNewToken);
            }
        } else {
            MainThreadHandler.getHandler().post(new Runnable() {
                @Override
                public void run() {
                    AccountLog.debug("GetOpenidAidl", "onAccountInfoResult, listener : " + (accountDataListener != null));
                    if (accountDataListener != null) {
                        accountDataListener.onAccountInfo(username, openId, vivoToken, isNewToken);
                    }
                }
            });
        }
    }

    @Override
    public void onAccountVerifyResult(int stat, String msg, String fromcontext) {

    }

    @Override
    public void onAccountsChange(int reason, String fromcontext, String action) {

    }
}
