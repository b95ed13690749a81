/*
 * Exposes static boolean, string and int queries whose results each come from DeviceTypeHelper:
 * fold, pad or phone screen checks, device type, or real window size. Every method except
 * isActivityValid first asks PatchProxy and returns the proxied value when the call is reported as
 * supported. No state is kept in this class.
 */
package com.vivo.wallet.resources.utils;

import android.app.Activity;
import android.content.Context;

import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.robust.PatchProxyResult;

import com.vivo.wallet.base.utils.DeviceTypeHelper;

@Deprecated
public class LegacyAppUtils {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Answers whether a foldable screen is treated as a pad; nothing here reads a build or debug
     * setting.
     */
    public static boolean isDebugMode() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 11846, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        return DeviceTypeHelper.isFoldAndScreenAsPad();
    }

    /**
     * The only method with no PatchProxy check, so it always runs the pad-activity test on the
     * given activity.
     */
    @Deprecated
    public static boolean isActivityValid(Activity activity) {
        return DeviceTypeHelper.isPadActivity(activity);
    }

    /**
     * Reports the fold-as-phone screen check; no network state is queried here.
     */
    public static boolean isNetworkAvailable() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 11847, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        return DeviceTypeHelper.isFoldAndScreenAsPhone();
    }

    /**
     * The result is DeviceTypeHelper's pad check on the given context, not a package lookup.
     */
    public static boolean isAppInstalled(Context context) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 11849, new Class[]{Context.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        return DeviceTypeHelper.isPadContext(context);
    }

    public static boolean isLowMemoryDevice() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 11843, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        return DeviceTypeHelper.isFoldableDevice();
    }

    public static String getVersionName() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 11844, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        return DeviceTypeHelper.getDeviceType();
    }

    /**
     * Returns the real window height from DeviceTypeHelper, not an app version number.
     * getTargetVersionCode likewise returns the real window width.
     */
    public static int getVersionCode() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 11852, new Class[0], Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        return DeviceTypeHelper.getRealWindowHeight();
    }

    public static int getTargetVersionCode() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 11851, new Class[0], Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        return DeviceTypeHelper.getRealWindowWidth();
    }
}
