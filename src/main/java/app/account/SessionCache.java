/*
 * Stores and reads per-account session values (member number, wallet token and user info) in
 * WalletStore, under keys that buildCacheKey scopes to an account open id. The save methods always
 * scope to the currently logged-in account through getCachedValue. The member-number and token
 * readers also accept an explicit account id. Member number and token are Base64-encoded on write
 * and decoded on read, while user info is kept as given. Most methods first ask PatchProxy whether
 * a replacement is registered in changeQuickRedirect and, if isSupported, return its result
 * instead of running their own body.
 */
package app.account;

import android.text.TextUtils;

import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.robust.PatchProxyResult;
import com.vivo.wallet.base.utils.Base64Utils;
import com.vivo.wallet.base.utils.LogUtils2;
import com.vivo.wallet.base.utils.VisitorModeManager;
import com.vivo.wallet.base.utils.WalletStore;

public class SessionCache {
    private static final String TAG = "o00oOoo";
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Nothing is written when no account is logged in, because the scoped key is then empty; the
     * value is Base64-encoded, so getMemberNo must decode it.
     */
    public static void saveMemberNo(String memberNo) {
        if (PatchProxy.proxy(new Object[]{memberNo}, null, changeQuickRedirect, true, 2284, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        String realKey = getCachedValue("com.vivo.wallet.spkey.MEMBER_NO");
        if (TextUtils.isEmpty(realKey)) {
            return;
        }
        WalletStore.putString(realKey, Base64Utils.base64Encode(memberNo), false);
    }

    /**
     * Reads the member number of the currently logged-in account by delegating with a null id.
     */
    public static String getMemberNo() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 2285, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        return getMemberNo(null);
    }

    /**
     * Returns "" while the privacy lock is on, null when no account id can be resolved or nothing
     * is stored, and the decoded member number otherwise, so callers can tell the lock apart from
     * an absent value.
     */
    public static String getMemberNo(String accountId) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{accountId}, null, changeQuickRedirect, true, 2286, new Class[]{String.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        if (VisitorModeManager.getInstance().isPrivacyLocked()) {
            return "";
        }
        String realKey = buildCacheKey("com.vivo.wallet.spkey.MEMBER_NO", accountId);
        if (TextUtils.isEmpty(realKey)) {
            return null;
        }
        String memberNo = WalletStore.getString(realKey, "", false);
        if (!TextUtils.isEmpty(memberNo)) {
            return Base64Utils.base64Decode(memberNo);
        }
        return null;
    }

    /**
     * Returns the raw string saved by saveUserInfo for the current account, or null when nobody is
     * logged in or nothing is stored.
     */
    public static String getUserInfo() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 2293, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        String realKey = getCachedValue("com.vivo.wallet.spkey.USER_INFO_CACHE_KEY");
        if (TextUtils.isEmpty(realKey)) {
            return null;
        }
        return WalletStore.getString(realKey, null, false);
    }

    /**
     * Scopes a base key to the currently logged-in account; for example, a logged-in open id "abc"
     * turns key "K" into "K_abc", and with no login the result is null.
     */
    public static String getCachedValue(String key) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{key}, null, changeQuickRedirect, true, 2287, new Class[]{String.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        return buildCacheKey(key, null);
    }

    public static String getWalletToken() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 2289, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        return getWalletToken(null);
    }

    // Suffixes the key with the account's open id (current account when none given); null if no id is known.
    public static String buildCacheKey(String realKey, String accountId) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{realKey, accountId}, null, changeQuickRedirect, true, 2288, new Class[]{String.class, String.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        String openId = accountId;
        // An empty id is treated like null and falls back to the logged-in account's open id.
        if (TextUtils.isEmpty(openId)) {
            openId = WalletAccountUtils.getOpenIdIfLoggedIn();
        }
        if (TextUtils.isEmpty(openId)) {
            return null;
        }
        return realKey + "_" + openId;
    }

    /**
     * Mirrors getMemberNo(String): "" under the privacy lock, null with no resolvable account or
     * no stored token, otherwise the Base64-decoded token.
     */
    public static String getWalletToken(String accountId) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{accountId}, null, changeQuickRedirect, true, 2290, new Class[]{String.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        if (VisitorModeManager.getInstance().isPrivacyLocked()) {
            return "";
        }
        String realKey = buildCacheKey("com.vivo.wallet.spkey.WALLET_TOKEN", accountId);
        if (TextUtils.isEmpty(realKey)) {
            return null;
        }
        String walletToken = WalletStore.getString(realKey, "", false);
        if (!TextUtils.isEmpty(walletToken)) {
            return Base64Utils.base64Decode(walletToken);
        }
        return null;
    }

    /**
     * Returns the visitor id held by VisitorModeManager rather than any value from WalletStore.
     */
    public static String getAccountId() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 2294, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        return VisitorModeManager.getInstance().getVisitorId();
    }

    /**
     * Writes the encoded open id under a fixed key that is not scoped to an account, and skips the
     * PatchProxy check that the other methods make.
     */
    @Deprecated
    public static void saveOpenId(String openId) {
        WalletStore.putString("com.vivo.wallet.spkey.OPEN_ID", Base64Utils.base64Encode(openId), false);
    }

    public static void saveUserInfo(String userInfo) {
        if (PatchProxy.proxy(new Object[]{userInfo}, null, changeQuickRedirect, true, 2292, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        String realKey = getCachedValue("com.vivo.wallet.spkey.USER_INFO_CACHE_KEY");
        // An empty or null userInfo removes the stored entry instead of writing an empty string,
        // so getUserInfo then returns null.
        if (TextUtils.isEmpty(userInfo)) {
            WalletStore.remove(realKey, false);
            return;
        }
        LogUtils2.i(TAG, "saveUserInfo success");
        WalletStore.putString(realKey, userInfo, false);
    }

    public static void saveWalletToken(String walletToken) {
        if (PatchProxy.proxy(new Object[]{walletToken}, null, changeQuickRedirect, true, 2291, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // As in saveMemberNo, the write is skipped when no account is logged in; the token is
        // Base64-encoded, so getWalletToken decodes it.
        String realKey = getCachedValue("com.vivo.wallet.spkey.WALLET_TOKEN");
        if (TextUtils.isEmpty(realKey)) {
            return;
        }
        WalletStore.putString(realKey, Base64Utils.base64Encode(walletToken), false);
    }
}
