/*
 * Reports whether the device has a connected active network by reading ConnectivityManager's
 * active NetworkInfo. getActiveNetworkInfo fetches it, getActiveNetworkType reduces it to a type
 * or -1, and isNetworkConnected tests that value; each first defers to PatchProxy when it reports
 * isSupported.
 */
package com.vivo.wallet.base.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.robust.PatchProxyResult;

public class NetworkUtils2 {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static int getActiveNetworkType(Context context) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 5581, new Class[]{Context.class}, Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        NetworkInfo activeNetworkInfo = getActiveNetworkInfo(context);
        if (activeNetworkInfo == null) {
            return -1;
        }
        // -1 covers both no active network and one that is not CONNECTED, such as CONNECTING;
        // otherwise a non-negative type like TYPE_MOBILE (0) or TYPE_WIFI (1) is returned.
        return activeNetworkInfo.getState() != NetworkInfo.State.CONNECTED ? -1 : activeNetworkInfo.getType();
    }

    public static NetworkInfo getActiveNetworkInfo(Context context) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 5580, new Class[]{Context.class}, NetworkInfo.class);
        if (proxy.isSupported) {
            return (NetworkInfo) proxy.result;
        }
        // "connectivity" is the value of Context.CONNECTIVITY_SERVICE; a null manager gives null,
        // which getActiveNetworkType turns into -1.
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService("connectivity");
        if (connectivityManager != null) {
            return connectivityManager.getActiveNetworkInfo();
        }
        return null;
    }

    public static boolean isNetworkConnected(Context context) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 5582, new Class[]{Context.class}, Boolean.TYPE);
        return proxy.isSupported ? ((Boolean) proxy.result).booleanValue() : getActiveNetworkType(context) != -1;
    }
}
