/*
 * Broadcast receiver that logs every broadcast it gets. Only for a locale change does it ask the
 * notification dealer of the registry's fileBridge to create the notification channel again with
 * the receiving context. Any other action does nothing past the log.
 */
package com.vivo.upgradelibrary.common;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.vivo.upgradelibrary.common.log.UpgradeLog;
import com.vivo.upgradelibrary.common.modulebridge.BridgeRegistryHolder;
import com.vivo.upgradelibrary.common.modulebridge.bridge.ModuleBridge;
import com.vivo.upgradelibrary.moduleui.notification.NotificationImpl;
import com.vivo.upgradelibrary.upmode.notifymode.NotifyDealer;

public class ThemeChangedReceiver extends BroadcastReceiver {
    @Override
    public final void onReceive(Context context, Intent intent) {
        UpgradeLog.debug("ThemeChangedReceiver", "theme changed, finish all activities");
        if (TextUtils.equals(intent.getAction(), "android.intent.action.LOCALE_CHANGED")) {
            ModuleBridge moduleBridge = BridgeRegistryHolder.registry.fileBridge;
            if (moduleBridge != null) {
                // The bridge is cast to NotificationImpl, so any other bridge type throws
                // ClassCastException; a null bridge or dealer skips the call.
                NotifyDealer notifyDealer = ((NotificationImpl) moduleBridge).dealer;
                if (notifyDealer != null) {
                    notifyDealer.createNotificationChannel(context);
                }
            }
        }
    }
}
