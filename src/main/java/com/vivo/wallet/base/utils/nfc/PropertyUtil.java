/*
 * Reads Android system properties through reflection on the hidden
 * android.os.SystemProperties.get(key, default) to tell whether the device declares eSE or
 * low-cost NFC card support. Both checks go through getSystemProperty, which caches the reflected
 * Method in a static field and returns the given default on any failure. Each method defers to
 * PatchProxy first.
 */
package com.vivo.wallet.base.utils.nfc;

import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.robust.PatchProxyResult;
import com.vivo.wallet.base.utils.LogUtils2;

import java.lang.reflect.Method;

public class PropertyUtil {
    /**
     * Looked up on first use and reused afterwards; it stays null until a lookup succeeds, so a
     * failed lookup is retried on the next call.
     */
    private static Method getMethod;
    public static ChangeQuickRedirect changeQuickRedirect;

    static boolean isEseSupported() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 5839, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        try {
            // Boolean.parseBoolean is true only for "true" in any letter case, so a missing
            // property (default "false") or any other value counts as unsupported; the second,
            // vendor-prefixed property is read only when the first is not true.
            boolean parseBoolean = Boolean.parseBoolean(getSystemProperty("persist.vivo.support.ese", "false"));
            LogUtils2.i("PropertyUtil", "checkESESystemProperties: isSupportESE " + parseBoolean);
            if (parseBoolean) {
                return true;
            }
            boolean parseBoolean2 = Boolean.parseBoolean(getSystemProperty("persist.vendor.vivo.support.ese", "false"));
            LogUtils2.i("PropertyUtil", "checkESESystemProperties: isSupport " + parseBoolean2);
            return parseBoolean2;
        } catch (Exception e) {
            LogUtils2.w("PropertyUtil", "error reflect to get system property " + e);
            return false;
        }
    }

    static boolean isLowcostSupported() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 5840, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        try {
            // Only this single read-only property decides low-cost support, with the same
            // parseBoolean rule as above.
            boolean parseBoolean = Boolean.parseBoolean(getSystemProperty("ro.vivo.nfc.support.minicard", "false"));
            LogUtils2.i("PropertyUtil", "checkLowcostSystemProperties: isSupportLowcost " + parseBoolean);
            return parseBoolean;
        } catch (Exception e) {
            LogUtils2.w("PropertyUtil", "checkLowcostSystemProperties: Exception = " + e.getMessage());
            return false;
        }
    }

    private static String getSystemProperty(String str, String str2) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{str, str2}, null, changeQuickRedirect, true, 5841, new Class[]{String.class, String.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        try {
            if (getMethod == null) {
                getMethod = Class.forName("android.os.SystemProperties").getDeclaredMethod("get", String.class, String.class);
            }
            // A null receiver is passed because get is static; any reflection failure, including a
            // missing class or method, returns the caller's default.
            return (String) getMethod.invoke(null, str, str2);
        } catch (Exception e) {
            LogUtils2.w("PropertyUtil", "getSystemPropertiesNew error" + e);
            return str2;
        }
    }
}
