/*
 * Reads the service channel string from the application's manifest meta-data and treats a missing,
 * empty or OFFICIAL value as the official channel. Each method first offers the call to a patch
 * registered in changeQuickRedirect and returns the patch's result when the patch handles it.
 */
package com.vivo.wallet.base.network.utils;

import android.content.Context;
import android.text.TextUtils;

import com.vivo.ic.BaseLib;
import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.robust.PatchProxyResult;
import com.vivo.wallet.base.utils.AppLog;

public class ChannelUtils {
    private static final String TAG = "OooO0o";
    public static ChangeQuickRedirect changeQuickRedirect;

    public static String getServiceChannel() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], (Object) null, changeQuickRedirect, true, 4784, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        String str = "";
        try {
            Context context = BaseLib.getContext();
            // Flag 128 is PackageManager.GET_META_DATA, without which metaData is not filled in; a
            // missing key yields null, while a missing meta-data bundle throws and is caught
            // below, leaving the empty string.
            str = BaseLib.getContext().getPackageManager().getApplicationInfo(context.getPackageName(), 128).metaData.getString("service_channel");
        } catch (Exception e) {
            AppLog.e(TAG, e.getMessage());
        }
        return str;
    }

    public static boolean isOfficialChannel() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], (Object) null, changeQuickRedirect, true, 4783, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        String serviceChannel = getServiceChannel();
        return TextUtils.isEmpty(serviceChannel) || TextUtils.equals("OFFICIAL", serviceChannel);
    }
}
