/*
 * Watches the platform AccountManager for changes to accounts of a fixed type and tells registered
 * listeners whether a validation token is currently stored. The AccountManager subscription is
 * added when a listener registers into an empty list and removed when the list becomes empty. Each
 * update reads the token through AccountInfoNonSysAppImpl and notifies listeners only when the
 * state or token differs from the last one recorded.
 */
package com.evmerel.account.base.presenter;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.accounts.OnAccountsUpdateListener;
import android.text.TextUtils;

import com.evmerel.account.base.OnVivoTokenUpdateListener;
import com.evmerel.account.base.common.AccountBaseLib;
import com.evmerel.account.base.common.absinterface.AccountInfoInterface;
import com.evmerel.account.base.listener.ValidateTokenUpdateInterface;
import com.evmerel.account.base.utils.AccountLog;

import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

public class VivoTokenUpdatePresenter implements OnAccountsUpdateListener, ValidateTokenUpdateInterface {

    /**
     * CopyOnWriteArrayList lets onAccountsUpdated iterate while other threads register or
     * unregister listeners.
     */
    public CopyOnWriteArrayList<OnVivoTokenUpdateListener> mListeners = new CopyOnWriteArrayList<>();
    /**
     * 0 means no update handled yet, -1 no token, 1 token present; the initial 0 makes the first
     * matching update notify.
     */
    public AtomicInteger mLastState = new AtomicInteger(0);
    /**
     * Keeps the last non-empty token; an update with an empty token changes only mLastState.
     */
    public AtomicReference<String> mLastToken = new AtomicReference<String>("");
    public static volatile VivoTokenUpdatePresenter instance;

    public static VivoTokenUpdatePresenter getInstance() {
        if (instance == null) {
            synchronized (VivoTokenUpdatePresenter.class) {
                if (instance == null) {
                    instance = new VivoTokenUpdatePresenter();
                }
            }
        }
        return instance;
    }

    @Override
    public void onAccountsUpdated(Account[] accounts) {
        AccountLog.debug("ValidateVivoToeknUpdatePresenter", "onAccountsUpdated ...");
        Account currentAccount = null;
        int length = accounts.length;
        int currentState = -1;
        String currentToken = "";
        // 查询是否已经匹配需要的user信息
        // 检查vivoAccount
        for (int i = 0; i < length; i++) {
            Account account = accounts[i];
            // The first account of the matching type is used, and the token comes from locally
            // stored account info rather than from the Account object.
            if ("BBKOnLineService".equals(account.type)) {
                currentAccount = account;
                AccountLog.info("ValidateVivoToeknUpdatePresenter", "-------currentLogin Type is account-------");
                AccountInfoInterface accountInfo = AccountInfoNonSysAppImpl.getInstance();
                currentToken = accountInfo.getAccountInfo("validateToken");
                break;
            }
        }
        //验证当前密码状态
        if (currentAccount == null) {
            // With no matching account, returns without notifying and without changing the
            // recorded state.
            return;
        } else {
            if (TextUtils.isEmpty(currentToken)) {
                currentState = -1;
            } else {
                currentState = 1;
            }
        }

        AccountLog.info("ValidateVivoToeknUpdatePresenter", "LastPwdState state is: " + mLastState.get() + "currentPwdState :" + currentState);

        // Example: recorded state 1 with token "a" and a new token "b": the states match but the
        // tokens differ, so listeners are told true and "b" is recorded.
        if (mLastState.get() == 0 || mLastState.get() != currentState || !TextUtils.equals(mLastToken.get(), currentToken)) {
            if (TextUtils.isEmpty(currentToken)) {
                mLastState.set(-1);
            } else {
                mLastState.set(1);
                mLastToken.set(currentToken);
            }

            AccountLog.info("ValidateVivoToeknUpdatePresenter", "mListeners size is: " + mListeners.size());
            for (OnVivoTokenUpdateListener accountUpdateListener : mListeners) {
                AccountLog.info("ValidateVivoToeknUpdatePresenter", "----------------accountUpdateListener---------");
                // Listeners learn only whether a token is present, not the token itself.
                accountUpdateListener.onVivoTokenUpdate(!TextUtils.isEmpty(currentToken));
            }

        }


    }

    @Override
    public void registerTokenUpdateListener(OnVivoTokenUpdateListener listener) {

        AccountLog.debug("ValidateVivoToeknUpdatePresenter", "registerTokenUpdateListener");
        // The subscription is added when the list is still empty, before the add; the null handler
        // delivers callbacks on the main thread, and false skips an immediate callback, so the
        // first notice waits for a real change.
        if (mListeners.size() == 0) {
            final AccountManager am = AccountManager.get(AccountBaseLib.getContext());
            try {
                am.addOnAccountsUpdatedListener(this, null, false, new String[]{"BBKOnLineService"});
            } catch (Exception e) {
                AccountLog.info("ValidateVivoToeknUpdatePresenter", "", e);
            }
        }

        // Null and duplicate listeners are not added.
        if (listener != null && !mListeners.contains(listener)) {
            mListeners.add(listener);
        }
    }

    @Override
    public void unRegisterTokenUpdateListener(OnVivoTokenUpdateListener listener) {
        AccountLog.debug("ValidateVivoToeknUpdatePresenter", "unRegisterTokenUpdateListener");
        if (listener != null) {
            mListeners.remove(listener);
        }

        // Dropping the subscription once no listeners remain stops onAccountsUpdated from running
        // with nobody to notify; a failure is only logged.
        if (mListeners.size() == 0) {
            final AccountManager am = AccountManager.get(AccountBaseLib.getContext());
            try {
                AccountLog.info("ValidateVivoToeknUpdatePresenter", "unRegisterTokenUpdateListener remove accountmanager");
                am.removeOnAccountsUpdatedListener(this);
            } catch (Exception e) {
                AccountLog.error("ValidateVivoToeknUpdatePresenter", "", e);
            }
        }
    }
}
