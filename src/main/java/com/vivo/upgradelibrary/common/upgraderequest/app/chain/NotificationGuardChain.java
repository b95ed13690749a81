/*
 * Wraps NotificationCheckChain and returns its verdict unchanged, adding one side effect: when
 * that check aborts the request, it calls start() on the download bridge.
 */
package com.vivo.upgradelibrary.common.upgraderequest.app.chain;

import com.vivo.upgradelibrary.common.modulebridge.BridgeRegistryHolder;
import com.vivo.upgradelibrary.common.upgraderequest.ChainManagerBase;
import com.vivo.upgradelibrary.upmode.appdialog.AppUpdateInfo;

public final class NotificationGuardChain implements UpgradeChain {


    /**
     * Created once per guard and reused for every check.
     */
    public final NotificationCheckChain notificationCheck;

    public NotificationGuardChain() {
        notificationCheck = new NotificationCheckChain();
    }

    @Override
    public final boolean check(AppUpdateInfo appUpdateInfo, ChainManagerBase chainManagerBase) {
        boolean b = notificationCheck.check(appUpdateInfo, chainManagerBase);
        if (!b) {
            BridgeRegistryHolder.registry.getDownloadBridge().start();
        }
        return b;
    }
}
