package com.vivo.app.component.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The network state that preloading depends on: connected or not, and on mobile data or not. Once
 * init has run, listeners hear each change that the system broadcasts.
 */
public class AccessibilityStateChecker {

    public interface NetworkListener {
        void onConnectChanged(boolean connect);

        void onWifiChanged(boolean isWifi);
    }

    /**
     * Copy-on-write lets a broadcast iterate while listeners are added or removed on other threads
     * without a ConcurrentModificationException.
     */
    private static final List<NetworkListener> listeners = new CopyOnWriteArrayList<>();
    private static BroadcastReceiver receiver;
    private static Context appContext;

    private static NetworkInfo activeNetwork(Context context) {
        if (context == null) {
            return null;
        }
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo returns null when no network is active, which both checks treat as
        // false.
        return manager != null ? manager.getActiveNetworkInfo() : null;
    }

    public static boolean isConnected(Context context) {
        NetworkInfo info = activeNetwork(context);
        return info != null && info.isConnected();
    }

    public static boolean isMobile(Context context) {
        NetworkInfo info = activeNetwork(context);
        return info != null && info.getType() == ConnectivityManager.TYPE_MOBILE;
    }

    /** True while downloads go over mobile data, whose traffic counts against the day and month limits. */
    public static boolean isAccessibilityEnabled(Context context) {
        return isMobile(context);
    }

    public static synchronized void init(Context context) {
        // A non-null receiver marks init as done, so repeated calls do nothing. Synchronized so
        // that two threads cannot register twice.
        if (receiver != null || context == null) {
            return;
        }
        // The application context keeps the receiver independent of any activity's lifetime.
        appContext = context.getApplicationContext();
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                for (NetworkListener listener : listeners) {
                    tell(listener);
                }
            }
        };
        // A runtime-registered receiver still gets CONNECTIVITY_ACTION on API 24 and later. Since
        // the broadcast is sticky, it also fires at once with the current state.
        appContext.registerReceiver(receiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    /**
     * Reads the current state rather than the intent's extras, so every broadcast gives each
     * listener both callbacks, even when nothing changed. "Wifi" here means connected on any
     * network that is not mobile.
     */
    private static void tell(NetworkListener listener) {
        boolean connected = isConnected(appContext);
        listener.onConnectChanged(connected);
        listener.onWifiChanged(connected && !isMobile(appContext));
    }

    /** After init, a new listener hears the current state at once, as the sticky broadcast gives it. */
    public static void addListener(NetworkListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
            // Before init there is no context, so a listener added then hears nothing until the
            // first broadcast after init.
            if (appContext != null) {
                tell(listener);
            }
        }
    }

    public static void removeListener(NetworkListener listener) {
        listeners.remove(listener);
    }
}
