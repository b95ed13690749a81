package com.vivo.upgradelibrary.common.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * The active network as the upgrade library sees it: 1 Wi-Fi, 0 mobile, -1 none.
 */
public abstract class NetworkUtils2 {
    private static NetworkInfo activeNetwork(Context context) {
        if (context == null) {
            return null;
        }
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        try {
            // Without the network-state permission this throws SecurityException, which is treated
            // as no network.
            return manager == null ? null : manager.getActiveNetworkInfo();
        } catch (Exception e) {
            return null;
        }
    }

    public static int getActiveNetworkType(Context context) {
        NetworkInfo info = activeNetwork(context);
        if (info == null || !info.isConnected()) {
            return -1;
        }
        // Every connected network that is not Wi-Fi counts as mobile (0), Ethernet and VPN
        // included.
        return info.getType() == ConnectivityManager.TYPE_WIFI ? 1 : 0;
    }

    /** The name the requests carry: "wifi", "mobile" or "null". */
    public static String getActiveNetworkName(Context context) {
        int type = getActiveNetworkType(context);
        // No network gives the text "null", never a null reference.
        return type == 1 ? "wifi" : type == 0 ? "mobile" : "null";
    }

    public static boolean hasWifiConnection(Context context) {
        return getActiveNetworkType(context) == 1;
    }

    public static boolean isWifiCanUse(Context context) {
        return hasWifiConnection(context);
    }
}
