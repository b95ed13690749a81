/*
 * Follows default-network changes through ConnectivityManager. register installs a NetworkCallback
 * that refreshes the network type kept by OperatorUtils and then notifies the listener whenever a
 * network becomes available or is lost. It returns true only when registration succeeds. On any
 * failure it sets the type to mobile and returns false. NetChangeReceiver is a broadcast receiver
 * that follows the same refresh-then-notify order.
 */
package com.vivo.httpdns.network;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Network;

import com.vivo.httpdns.log.Logger;
import com.vivo.httpdns.k.OperatorUtils;

public class NetStateObserver {

    private static final String TAG = "NetStateObserver";

    private BroadcastReceiver receiver;
    private ConnectivityManager.NetworkCallback networkCallback;
    Context context;

    public NetStateObserver(Context context) {
        this.context = context;
    }

    public boolean register(final NetworkChangeListener listener) {
        // Registration is attempted once per instance. networkCallback is assigned before
        // registering, so even after a failure later calls skip the block and return false without
        // retrying.
        if (networkCallback == null) {
            try {
                networkCallback = new ConnectivityManager.NetworkCallback() {
                    @Override
                    public void onAvailable(Network network) {
                        OperatorUtils.updateNetworkType(context);
                        // In both callbacks the type is refreshed before the listener runs.
                        listener.onNetworkChanged();
                    }

                    @Override
                    public void onLost(Network network) {
                        OperatorUtils.updateNetworkType(context);
                        listener.onNetworkChanged();
                    }
                };

                // Refreshing once up front gives a current type before the first callback arrives.
                OperatorUtils.updateNetworkType(context);

                ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                cm.registerDefaultNetworkCallback(networkCallback);
                return true;
            } catch (Throwable e) {
                if (Logger.logEnabled) {
                    Logger.error(TAG, "register NetworkCallback Exception:", e);
                }
                OperatorUtils.setNetworkTypeMobile();
            }
        }
        return false;
    }

    static class NetChangeReceiver extends BroadcastReceiver {

        final NetStateObserver observer;
        final NetworkChangeListener listener;

        NetChangeReceiver(NetStateObserver observer, NetworkChangeListener listener) {
            this.observer = observer;
            this.listener = listener;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            // The type is updated before the listener is told, as in the network callback.
            OperatorUtils.updateNetworkType(context);
            listener.onNetworkChanged();
        }
    }
}
