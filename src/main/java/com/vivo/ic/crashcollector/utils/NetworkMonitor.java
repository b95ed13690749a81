package com.vivo.ic.crashcollector.utils;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.vivo.ic.crashcollector.model.HomeAction;

import java.util.ArrayList;
import java.util.List;

/**
 * Watches the system-dialog broadcasts while the recovery screen is open and tells its listeners
 * when the home key closes it.
 */
public final class NetworkMonitor {
    public final Context context;
    public final List<HomeAction> listeners = new ArrayList<>();
    public NetworkReceiver receiver;
    public boolean registered;

    public NetworkMonitor(Context context) {
        this.context = context;
    }

    public void register() {
        // Registering again would add a second receiver and deliver each broadcast twice.
        if (registered) {
            return;
        }
        receiver = new NetworkReceiver(this);
        // ACTION_CLOSE_SYSTEM_DIALOGS is also sent when the home key is pressed.
        context.registerReceiver(receiver, new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
        registered = true;
    }
}
