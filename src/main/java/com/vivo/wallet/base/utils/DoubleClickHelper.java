/*
 * Debounces taps with two static fields shared by all callers: the time of the last recorded tap
 * and its id. isFastClick uses only the time with an 800 ms window, while the other checks also
 * compare ids and default to 1000 ms. Both write lastClickTime, so mixing them makes each affect
 * the other.
 */
package com.vivo.wallet.base.utils;

import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.robust.PatchProxyResult;

public class DoubleClickHelper {
    private static long lastClickTime = 0;
    private static int lastClickType = -1;
    public static ChangeQuickRedirect changeQuickRedirect;

    public static boolean isFastClick() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 5276, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        long currentTimeMillis = System.currentTimeMillis();
        boolean isFast = true;
        // Every call records the current time, even a fast one, so tapping steadily every 500 ms
        // keeps returning true.
        if (currentTimeMillis - lastClickTime >= 800) {
            isFast = false;
        }
        lastClickTime = currentTimeMillis;
        return isFast;
    }

    public static boolean isFastDoubleClick() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 5273, new Class[0], Boolean.TYPE);
        return proxy.isSupported ? ((Boolean) proxy.result).booleanValue() : isFastDoubleClickWithinInterval(-1, 1000);
    }

    public static boolean isFastDoubleClickWithId(int id) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(id)}, null, changeQuickRedirect, true, 5274, new Class[]{Integer.TYPE}, Boolean.TYPE);
        return proxy.isSupported ? ((Boolean) proxy.result).booleanValue() : isFastDoubleClickWithinInterval(id, 1000);
    }

    public static boolean isFastDoubleClickWithinInterval(int id, long interval) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(id), new Long(interval)}, null, changeQuickRedirect, true, 5275, new Class[]{Integer.TYPE, Long.TYPE}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        long currentTimeMillis = System.currentTimeMillis();
        // A different id, no recorded tap (time 0 at start or after resetClickState) or an elapsed
        // time at or past the interval counts as a new tap and is recorded. With 1000 ms: a tap at
        // T is recorded, T+600 is a repeat, and T+1000 is new.
        if (lastClickType != id || lastClickTime <= 0 || Math.abs(currentTimeMillis - lastClickTime) >= interval) {
            lastClickTime = currentTimeMillis;
            lastClickType = id;
            return false;
        }
        // A repeat does not move lastClickTime, so the window keeps running from the last accepted
        // tap.
        LogUtils2.debug("isFastDoubleClick", "短时间内按钮多次触发");
        return true;
    }

    public static void resetClickState() {
        lastClickTime = 0;
        lastClickType = -1;
    }
}
