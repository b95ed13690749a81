/*
 * Starts the account service with the session manager's bindIntent and logs any failure under the
 * manager's tag.
 */
package com.evmerel.account.base.manager;

import com.evmerel.account.base.common.AccountBaseLib;
import com.evmerel.account.base.utils.AccountLog;

/**
 * 启动服务
 */
public class StartServiceRunnable implements Runnable {

    public final AccountSessionManager manager;

    public StartServiceRunnable(AccountSessionManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        try {
            AccountLog.debug(manager.tag, "startService");
            // bindIntent is read when this runs, not at construction, so it is the intent of the
            // latest bind.
            AccountBaseLib.getContext().startService(manager.bindIntent);
        } catch (Exception e) {
            AccountLog.error(manager.tag, "", e);
        }
    }

}
