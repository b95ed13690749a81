/*
 * Aborts the request while the notification module shows a notification in the downloading,
 * checking or install state. In that case it sets stat 400 on the info, hands it to the caller and
 * returns false. With no notification bridge, a hidden notification or any other state it returns
 * true.
 */
package com.vivo.upgradelibrary.common.upgraderequest.app.chain;

import com.vivo.upgradelibrary.common.log.UpgradeLog;
import com.vivo.upgradelibrary.common.modulebridge.BridgeRegistryHolder;
import com.vivo.upgradelibrary.common.modulebridge.bridge.INotification$NOTIFICATIONSTATE;
import com.vivo.upgradelibrary.common.upgraderequest.ChainManagerBase;
import com.vivo.upgradelibrary.moduleui.notification.NotificationImpl;
import com.vivo.upgradelibrary.upmode.appdialog.AppUpdateInfo;

public final class NotificationCheckChain implements UpgradeChain {

    @Override
    public final boolean check(AppUpdateInfo appUpdateInfo, ChainManagerBase chainManagerBase) {
        // The cast requires the registry's fileBridge to be a NotificationImpl or null; null skips
        // the check.
        NotificationImpl notification = (NotificationImpl) BridgeRegistryHolder.registry.fileBridge;
        if (notification != null) {
            INotification$NOTIFICATIONSTATE basicNotificationState = notification.state;
            // Both conditions are needed: a shown notification in another state, or a hidden one
            // in these states, does not abort.
            if (notification.notificationShown
                    && (basicNotificationState == INotification$NOTIFICATIONSTATE.DOWNLOADING
                    || basicNotificationState == INotification$NOTIFICATIONSTATE.CHECKING
                    || basicNotificationState == INotification$NOTIFICATIONSTATE.INSTALL)) {
                //a notification download is running, don't let upgradeCore request the net
                UpgradeLog.debug("CheckNotificationChain", "has notification download now , abort request");
                appUpdateInfo.stat = 400;
                chainManagerBase.callResultToCaller(appUpdateInfo);
                return false;
            }
        }

        return true;
    }
}
