package com.vivo.warnsdk.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.text.TextUtils;

/** Network state and URL helpers for the reports. */
public class NetworkUtils {

    /** The URL without its query and fragment: scheme, host and path. */
    public static String getUrlPath(String url) {
        // Null and empty come back unchanged, as does a URL without a host, such as a relative
        // path.
        if (TextUtils.isEmpty(url)) {
            return url;
        }
        Uri uri = Uri.parse(url);
        if (uri.getHost() == null) {
            return url;
        }
        return uri.getScheme() + "://" + uri.getHost() + (uri.getPath() == null ? "" : uri.getPath());
    }

    public static boolean isNetworkAvailable(Context context) {
        if (context == null) {
            return false;
        }
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Needs the ACCESS_NETWORK_STATE permission. No manager or no active network counts as
        // unavailable.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /** 1 when the active network is cellular, 0 otherwise. */
    public static int getCellularNetWork(Context context) {
        if (context == null) {
            return 0;
        }
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        // Only TYPE_MOBILE counts; Wi-Fi, Ethernet and no network give 0.
        return info != null && info.getType() == ConnectivityManager.TYPE_MOBILE ? 1 : 0;
    }
}
