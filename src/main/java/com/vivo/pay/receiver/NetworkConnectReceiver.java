/*
 * Turns connectivity-change broadcasts into EventBus posts of an EnabledHolder that carries the
 * current network availability, skipping the first broadcast this receiver instance gets.
 */
package com.vivo.pay.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.vivo.wallet.base.utils.LogUtils2;
import com.vivo.wallet.resources.utils.AppUtils;

import app.event2.EnabledHolder;

import org.greenrobot.eventbus.EventBus;

public class NetworkConnectReceiver extends BroadcastReceiver {
    /**
     * Counts connectivity broadcasts seen by this instance only and is never reset, so every
     * broadcast after the first is forwarded.
     */
    private int connectChangeCount = 0;

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        LogUtils2.logDebug("NetworkConnectReceiver", "onReceive " + connectChangeCount);
        if (ConnectivityManager.CONNECTIVITY_ACTION.equals(action)) {
            // 忽略第一次收到的网络变化广播
            connectChangeCount++;
            if (connectChangeCount > 1) {
                // Availability is read fresh from AppUtils when posting, not from the intent's
                // extras.
                EventBus.getDefault().post(new EnabledHolder(AppUtils.getInstance().isNetworkAvailable()));
            }
        }
    }
}
