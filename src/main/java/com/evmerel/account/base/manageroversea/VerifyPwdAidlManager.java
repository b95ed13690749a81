/*
 * Password-verification manager that registers with the session manager when it is built, and
 * allows the AIDL path only when AccountUtils reports that the account app supports global use,
 * logging that answer on each check.
 */
package com.evmerel.account.base.manageroversea;

import com.evmerel.account.base.manager.VerifyPasswordManager;
import com.evmerel.account.base.manager.AccountSessionManager;
import com.evmerel.account.base.utils.AccountLog;
import com.evmerel.account.base.utils.AccountUtils;

public class VerifyPwdAidlManager extends VerifyPasswordManager {
    public VerifyPwdAidlManager() {
        AccountSessionManager.getInstance().addListener(this);
    }

    @Override
    public boolean isAidlSupported() {
        boolean appSupportGlobal = AccountUtils.isAccountAppSupportGlobal();
        AccountLog.info("VerifyPwdAidlManager", "supportaidl " + appSupportGlobal);
        return appSupportGlobal;
    }
}
