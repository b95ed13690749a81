/*
 * Picks one AccountLoginInterface implementation when the singleton is first built and exposes it
 * through the static getLoginInterface. The choice follows the same checks as the account info
 * proxy: isVivoPhone, the account app version, isSupported, and whether the account provider is
 * installed. Every failing branch falls back to DefaultLoginPresenter, so the field is always
 * assigned once construction returns.
 */
package com.evmerel.account.base.proxy;

import com.evmerel.account.base.common.absinterface.AccountLoginInterface;
import com.evmerel.account.base.data.AccountDataConfig;
import com.evmerel.account.base.passport.PassportLoginPresenter;
import com.evmerel.account.base.presenter.AccountManagerLoginPresenter;
import com.evmerel.account.base.presenter.AccountProviderLoginPresenter;
import com.evmerel.account.base.presenter.DefaultLoginPresenter;
import com.evmerel.account.base.utils.AccountUtils;
import com.evmerel.account.base.utils.AccountLog;

public class BBKAccountsUpdateProxy {

    public static volatile BBKAccountsUpdateProxy instance;

    /**
     * Assigned only in the constructor; callers reach it through getLoginInterface rather than the
     * instance.
     */
    public AccountLoginInterface loginInterface;

    public BBKAccountsUpdateProxy() {
        if (AccountUtils.isVivoPhone()) {
            AccountLog.info("AccountLoginProxy", "isVivoPhone");
            int accountPkgVersion = AccountUtils.getAccountVersion();
            // A negative version means no usable account app, so the default presenter is used.
            if (accountPkgVersion < 0) {
                loginInterface = new DefaultLoginPresenter();
            } else {
                if (AccountDataConfig.getInstance().isSupported()) {
                    AccountLog.info("AccountLoginProxy", "current is system app");
                    loginInterface = AccountManagerLoginPresenter.getInstance();
                } else {
                    AccountLog.info("AccountLoginProxy", "current is not system app");
                    loginInterface = AccountProviderLoginPresenter.getInstance();
                }
            }

        } else {
            boolean isInstalled = AccountDataConfig.getInstance().isAccountProviderInstalled();
            if (isInstalled) {
                AccountLog.info("AccountLoginProxy", "not VivoPhone import SDK");
                try {
                    loginInterface = PassportLoginPresenter.getInstance();
                } catch (Throwable e) {
                    AccountLog.logThrowable("AccountLoginProxy", "", e);
                    loginInterface = new DefaultLoginPresenter();
                }
            } else {
                AccountLog.error("AccountLoginProxy", "You must import AccountSDK3.0 for other brands of phones!!!!");
                loginInterface = new DefaultLoginPresenter();
            }
        }
    }

    /**
     * Builds the singleton lazily with double-checked locking and returns only its login
     * interface, never the proxy.
     */
    public static AccountLoginInterface getLoginInterface() {
        if (instance == null) {
            synchronized (BBKAccountsUpdateProxy.class) {
                if (instance == null){
                    instance = new BBKAccountsUpdateProxy();
                }
            }
        }
        return instance.loginInterface;
    }
}
