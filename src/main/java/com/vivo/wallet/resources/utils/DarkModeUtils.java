/*
 * Reports whether the current configuration is in night mode, and whether a night-mode flag the
 * caller saved earlier no longer matches it. isDarkMode simply defers to isSystemDarkMode, and
 * isDarkModeChanged compares the caller's flag against that same check. Each method first offers
 * its call to the PatchProxy hook and returns the hook's result when it reports isSupported.
 */
package com.vivo.wallet.resources.utils;

import android.content.Context;

import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.robust.PatchProxyResult;

public class DarkModeUtils {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static boolean isDarkMode(Context context) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 11796, new Class[]{Context.class}, Boolean.TYPE);
        return proxy.isSupported ? ((Boolean) proxy.result).booleanValue() : isSystemDarkMode(context);
    }

    public static boolean isSystemDarkMode(Context context) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 11795, new Class[]{Context.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        if (null == context) {
            return false;
        }
        // Masking uiMode with 48 (0x30, the night-mode bits) and comparing with 32 (night yes)
        // makes both "not night" and "undefined" count as false.
        return (context.getResources().getConfiguration().uiMode & 48) == 32;
    }

    public static boolean isDarkModeChanged(Context context, boolean z) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context, Byte.valueOf(z ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 11797, new Class[]{Context.class, Boolean.TYPE}, Boolean.TYPE);
        // Gives false for a null context or when night mode is unsupported; e.g. z = false while
        // the configuration is now night gives true.
        return proxy.isSupported ? ((Boolean) proxy.result).booleanValue() : context != null && com.vivo.wallet.base.utils.DeviceInfo.isNightModeSupported() && z != isSystemDarkMode(context);
    }
}
