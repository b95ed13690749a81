/*
 * Reports whether the start-security switch is on by reading a boolean from WalletPreferences,
 * with false as the default.
 */
package app.api;

import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.robust.PatchProxyResult;
import com.vivo.wallet.base.utils.WalletPreferences;

public class SecurityToggle {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static boolean isSecurityEnabled() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 10914, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // Read on every call with no caching, so a changed preference takes effect at the next
        // check.
        return WalletPreferences.getInstance().readBoolean("vivo_wallet_start_security", false, true);
    }
}
