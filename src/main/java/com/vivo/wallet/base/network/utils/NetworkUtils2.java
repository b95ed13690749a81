/*
 * Reports the device's active network state from ConnectivityManager's active NetworkInfo.
 * getActiveNetworkInfo2 is the single lookup that getNetworkType, isMobileConnected and
 * isNetworkConnected each build on, and a patch registered in changeQuickRedirect can replace any
 * method's result. getNetworkType turns the info into one of the network_* strings, while the two
 * boolean checks answer narrower yes/no questions.
 */
package com.vivo.wallet.base.network.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.vivo.ic.BaseLib;
import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.robust.PatchProxyResult;

public class NetworkUtils2
{
    public static ChangeQuickRedirect changeQuickRedirect;
    
    public NetworkUtils2() {
    }
    
    /**
     * The context argument is not used; the connectivity service is always taken from
     * BaseLib.getContext().
     */
    public static NetworkInfo getActiveNetworkInfo2(final Context context) {
        final PatchProxyResult proxy = PatchProxy.proxy(new Object[] { context }, (Object)null, NetworkUtils2.changeQuickRedirect, true, 4761, new Class[] { Context.class }, NetworkInfo.class);
        if (proxy.isSupported) {
            return (NetworkInfo)proxy.result;
        }
        return ((ConnectivityManager)BaseLib.getContext().getSystemService("connectivity")).getActiveNetworkInfo();
    }
    
    /**
     * Resolution order: no info or not connected gives network_none; type 1 (Wi-Fi) gives
     * network_wifi; type 0 (mobile) is refined by subtype; any other connected type gives
     * network_unknown.
     */
    public static String getNetworkType(final Context context) {
        final PatchProxyResult proxy = PatchProxy.proxy(new Object[] { context }, (Object)null, NetworkUtils2.changeQuickRedirect, true, 4766, new Class[] { Context.class }, String.class);
        if (proxy.isSupported) {
            return (String)proxy.result;
        }
        final NetworkInfo activeNetworkInfo2 = getActiveNetworkInfo2(context);
        if (activeNetworkInfo2 != null) {
            if (!activeNetworkInfo2.isConnected()) {
                return "network_none";
            }
            if (activeNetworkInfo2.getType() == 1) {
                return "network_wifi";
            }
            if (activeNetworkInfo2.getType() == 0) {
                // The subtype values are TelephonyManager network types grouped by generation; a
                // value not listed here, such as 0 or a newer code, falls through to the generic
                // network_mobile.
                switch (activeNetworkInfo2.getSubtype()) {
                    case 1:
                    case 2:
                    case 4:
                    case 7:
                    case 11:
                    case 16: {
                        return "network_2g";
                    }
                    case 3:
                    case 5:
                    case 6:
                    case 8:
                    case 9:
                    case 10:
                    case 12:
                    case 14:
                    case 15:
                    case 17: {
                        return "network_3g";
                    }
                    case 13:
                    case 18:
                    case 19: {
                        return "network_4g";
                    }
                    case 20: {
                        return "network_5g";
                    }
                }
                return "network_mobile";
            }
            return "network_unknown";
        }
        return "network_none";
    }
    
    /**
     * True only for a connected type-0 (mobile) network, so Wi-Fi or a disconnected mobile network
     * returns false.
     */
    public static boolean isMobileConnected(final Context context) {
        final PatchProxyResult proxy = PatchProxy.proxy(new Object[] { context }, (Object)null, NetworkUtils2.changeQuickRedirect, true, 4764, new Class[] { Context.class }, Boolean.TYPE);
        if (proxy.isSupported) {
            return (boolean)proxy.result;
        }
        final NetworkInfo activeNetworkInfo2 = getActiveNetworkInfo2(context);
        return activeNetworkInfo2 != null && activeNetworkInfo2.isConnected() && activeNetworkInfo2.getType() == 0;
    }
    
    public static boolean isNetworkConnected(final Context context) {
        final PatchProxyResult proxy = PatchProxy.proxy(new Object[] { context }, (Object)null, NetworkUtils2.changeQuickRedirect, true, 4762, new Class[] { Context.class }, Boolean.TYPE);
        if (proxy.isSupported) {
            return (boolean)proxy.result;
        }
        // Like getActiveNetworkInfo2 itself, this ignores the passed context and uses
        // BaseLib.getContext().
        final NetworkInfo activeNetworkInfo2 = getActiveNetworkInfo2(BaseLib.getContext());
        return activeNetworkInfo2 != null && activeNetworkInfo2.isConnected();
    }
}
