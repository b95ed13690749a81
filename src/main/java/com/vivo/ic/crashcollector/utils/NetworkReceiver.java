package com.vivo.ic.crashcollector.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.vivo.ic.crashcollector.model.HomeAction;

import java.util.ArrayList;

/**
 * Passes a home-key close of the system dialogs on to the monitor's listeners.
 */
public final class NetworkReceiver extends BroadcastReceiver {
    public final NetworkMonitor monitor;

    public NetworkReceiver(NetworkMonitor monitor) {
        this.monitor = monitor;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null || !Intent.ACTION_CLOSE_SYSTEM_DIALOGS.equals(intent.getAction())) {
            return;
        }
        // Only the home-key reason counts; any other close of the system dialogs is ignored.
        if (!"homekey".equals(intent.getStringExtra("reason"))) {
            return;
        }
        // Iterates a copy, so a listener that adds or removes listeners while going home does not
        // break the loop.
        for (HomeAction listener : new ArrayList<>(monitor.listeners)) {
            listener.goHome();
        }
    }
}
