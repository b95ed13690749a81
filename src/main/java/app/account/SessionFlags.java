/*
 * Holds process-wide session flags in static fields with plain getters and setters, plus two
 * derived checks: whether a member number is cached for the current account, and whether a result
 * code belongs to a fixed set of recoverable codes. The flags live only in memory and start as
 * false in each process.
 */
package app.account;

import android.text.TextUtils;

import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.robust.PatchProxyResult;

public class SessionFlags {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static boolean initialized = false;
    private static boolean forceLogout = false;
    private static boolean needsRelogin = false;
    private static boolean offline = false;
    private static boolean loggedIn = false;

    public static boolean getLoggedIn() {
        return loggedIn;
    }

    public static boolean getOffline() {
        return offline;
    }

    public static void setLoggedIn(boolean z) {
        loggedIn = z;
    }

    public static boolean isNeedsRelogin() {
        return needsRelogin;
    }

    public static void setNeedsRelogin(boolean z) {
        needsRelogin = z;
    }

    public static void setOffline(boolean z) {
        offline = z;
    }

    public static void setForceLogout(boolean enable) {
        forceLogout = enable;
    }

    public static boolean getForceLogout() {
        return forceLogout;
    }

    public static boolean getInitialized() {
        return initialized;
    }

    /**
     * True when SessionCache yields a non-empty member number for the current account; false under
     * the privacy lock, which yields "", or when no account is logged in.
     */
    public static boolean hasMemberNo() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 2295, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        return !TextUtils.isEmpty(SessionCache.getMemberNo());
    }

    public static boolean isRecoverableError(String recallCode) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{recallCode}, null, changeQuickRedirect, true, 2298, new Class[]{String.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // Matches only the six listed codes; null or any other code, such as "20003", yields
        // false.
        if ("20004".equals(recallCode) || "20005".equals(recallCode) || "20002".equals(recallCode) || "20014".equals(recallCode) || "21002".equals(recallCode) || "21003".equals(recallCode)) {
            return true;
        }
        return false;
    }
}
