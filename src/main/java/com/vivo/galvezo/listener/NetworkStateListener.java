package com.vivo.galvezo.listener;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

import app.event.DoneCallback;

import galvezo.util.LogUtils2;

/**
 * Receives the connectivity broadcasts that PointManager registers it for and tells its callbacks
 * each time the device is connected again.
 */
public class NetworkStateListener extends BroadcastReceiver {
    /**
     * A set, so adding the same callback twice calls it once. Copy-on-write lets callbacks be
     * added while onReceive loops.
     */
    private final Set<DoneCallback> callbacks = new CopyOnWriteArraySet<>();

    public void addCallback(DoneCallback callback) {
        if (callback != null) {
            callbacks.add(callback);
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        // A lost connection tells nobody. Every broadcast that finds the device connected calls
        // all callbacks again, even without a preceding loss.
        if (info == null || !info.isConnected()) {
            return;
        }
        LogUtils2.debug("NetworkStateListener", "network connected: " + info.getTypeName());
        for (DoneCallback callback : callbacks) {
            callback.onDone();
        }
    }
}
