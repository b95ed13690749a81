/*
 * Builds storage keys that can be scoped to the logged-in account. A null key becomes an empty
 * string. With withAccount set and a user logged in, open id abc and key k give abc_k; in every
 * other case the key is returned unchanged.
 */
package app.redpacket.presenter2;

import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.robust.PatchProxyResult;

import app.account.WalletAccountUtils;

public class CacheKeyUtil {
    public static ChangeQuickRedirect changeQuickRedirect;

    // Prefixes the key with the account's open id when requested and a user is logged in.
    public static String buildKey(String originKey, boolean withAccount) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{originKey, new Byte(withAccount ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 9730, new Class[]{String.class, Boolean.TYPE}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        if (originKey == null) {
            return "";
        }
        if (!withAccount || !WalletAccountUtils.isUserLoggedIn()) {
            return originKey;
        }
        return WalletAccountUtils.getOpenIdIfLoggedIn() + "_" + originKey;
    }
}
