/*
 * Static helpers that connect the wallet app to the system account manager: they start login, read
 * account fields (phone number, email, uuid, openid, token), keep an encoded openid in WalletStore
 * and register or remove account listeners. Most methods first call PatchProxy.proxy, and when it
 * reports isSupported its result is returned and the body is skipped. Most readers return an empty
 * string in visitor mode, and all of them return null when isLegacyAccountVersion is true; login
 * on a legacy version shows a dialog that sends the user to the app store instead. The account
 * version, the login state with its check time, and the phone number live in static fields shared
 * by every caller.
 */
package app.account;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import com.evmerel.account.base.BBKAccountManager;
import com.evmerel.account.base.OnAccountInfoResultListener;
import com.evmerel.account.base.OnAccountsChangeListener;
import com.evmerel.account.base.OnBBKAccountsUpdateListener;
import com.evmerel.account.base.OnPasswordInfoVerifyListener;
import com.evmerel.account.base.listener.UnRegisterble;
import com.vivo.ic.BaseLib;
import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.robust.PatchProxyResult;
import com.vivo.wallet.base.account.AccountStringIds;
import com.vivo.wallet.base.utils.AppVariant;
import com.vivo.wallet.base.utils.Base64Utils;
import com.vivo.wallet.base.utils.DeviceInfo;
import com.vivo.wallet.base.utils.LogUtils2;
import com.vivo.wallet.base.utils.VisitorModeManager;
import com.vivo.wallet.base.utils.WalletStore;

import app.dialog.AlertDialogBuilder;

import analytics.DataReporter;

import dalmeto.DalmeToDialogHelper;
import dalmeto.DalmeToCallback;

public class WalletAccountUtils {
    /**
     * Passed as the redirect to each static PatchProxy.proxy call here; each anonymous class below
     * declares its own field of the same name for its instance calls.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * -1 means unknown: isLegacyAccountVersion fills it from WalletStore and then from the account
     * manager, and resetAccountVersion sets it back to -1.
     */
    private static int accountVersion = -1;
    /**
     * Result of the last refreshLoginState; read through isLoggedInCached, which decides from
     * lastLoginCheckTime whether it is still fresh.
     */
    private static boolean loggedIn = false;
    /**
     * Set to true right before accountLogin is requested; setLoginPending and setLoginRequested
     * let other code write it too.
     */
    private static boolean loginPending = false;
    /**
     * Wall-clock milliseconds of the last refreshLoginState; the initial 0 makes the first
     * isLoggedInCached call refresh.
     */
    private static long lastLoginCheckTime = 0;
    /**
     * Phone number cache: getCachedPhoneNumber and getLoginName reuse it while it is non-empty,
     * getPhoneNumber overwrites it on every call, and setPhoneNumber sets it directly.
     */
    private static String phoneNumber = null;

    /**
     * Package-private writer of loginPending used by the Runnable in startLoginFlow; same effect
     * as setLoginRequested.
     */
    static void setLoginPending(boolean v) {
        loginPending = v;
    }

    /**
     * Package-private route to the private openAppStore, used by the positive button of
     * showAccountDialog.
     */
    static void gotoAppStore(Activity activity) {
        openAppStore(activity);
    }

    /**
     * The boolean is boxed as byte 1 or 0 for the proxy's argument array; otherwise the call goes
     * straight to getAccountInfoForResult and its UnRegisterble is returned unchanged.
     */
    public static UnRegisterble getAccountInfo(boolean pwd, Activity activ, OnAccountInfoResultListener listener, String... keys) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{Byte.valueOf(pwd ? (byte) 1 : (byte) 0), activ, listener, keys}, null, changeQuickRedirect, true, 2272, new Class[]{Boolean.TYPE, Activity.class, OnAccountInfoResultListener.class, String[].class}, UnRegisterble.class);
        if (result.isSupported) {
            return (UnRegisterble) result.result;
        }
        return BBKAccountManager.getInstance(BaseLib.getContext()).getAccountInfoForResult(pwd, activ, listener, keys);
    }

    /**
     * Returns at once for a null activity. When visitor privacy is locked, only the DalmeTo dialog
     * is shown and the login Runnable is not run on that path; otherwise the Runnable runs
     * synchronously on the caller's thread.
     */
    public static void startLoginFlow(final Activity activity) {
        if (!PatchProxy.proxy(new Object[]{activity}, null, changeQuickRedirect, true, 2263, new Class[]{Activity.class}, Void.TYPE).isSupported) {
            if (activity == null) {
                return;
            }

            // Same steps as login(), except that a legacy version leads to showLoginDialog, which
            // passes finish=false, so the activity stays open after the dialog closes.
            Runnable showGuestPrivacyRunnable = new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void run() {
                    if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2280, new Class[0], Void.TYPE).isSupported) {
                        if (WalletAccountUtils.isLegacyAccountVersion(activity.getApplicationContext())) {
                            WalletAccountUtils.showLoginDialog(activity);
                        } else {
                            // The app-variant checks are tried in order and the first true one
                            // picks the reason string; the home-page string is the fallback when
                            // neither holds.
                            String reason = AppVariant.isFengRongApp() ? "wyLoanApp" : AppVariant.isVivoLoanApp() ? "vivoLoanApp" : "VivoWallet_homePage";
                            WalletAccountUtils.setLoginPending(true);
                            String loginTheme;
                            // The theme is chosen by the package check, which is a different call
                            // from the app check used for the reason above, so the two choices can
                            // disagree.
                            if (AppVariant.isFengRongPackage()) {
                                loginTheme = "3";
                            } else {
                                loginTheme = "2";
                            }

                            // The manager instance comes from the application context, while the
                            // activity itself and its package name are handed to accountLogin.
                            BBKAccountManager.getInstance(activity.getApplicationContext()).accountLogin(activity.getPackageName(), reason, loginTheme, activity);
                        }
                    }
                }
            };

            // Privacy lock is checked before any account call, so with the lock on, neither the
            // version lookup nor accountLogin happens here.
            if (VisitorModeManager.getInstance().isPrivacyLocked()) {
                DalmeToCallback callback = new DalmeToCallback() {
                    public static ChangeQuickRedirect changeQuickRedirect;
                };
                DalmeToDialogHelper.showDalmeToDialogWithListener(activity, callback);
            } else {
                showGuestPrivacyRunnable.run();
            }

        }
    }


    /**
     * Same login path as startLoginFlow's Runnable but without the privacy-lock step; on a legacy
     * version the dialog is shown with finish=true, so dismissing it also finishes the activity.
     */
    public static void login(final Activity activity) {
        if (!PatchProxy.proxy(new Object[]{activity}, null, changeQuickRedirect, true, 2266, new Class[]{Activity.class}, Void.TYPE).isSupported) {

            if (isLegacyAccountVersion(activity)) {
                showAccountDialog(activity, true);
            } else {
                String reason = AppVariant.isFengRongApp() ? "wyLoanApp" : AppVariant.isVivoLoanApp() ? "vivoLoanApp" : "VivoWallet_homePage";
                loginPending = true;
                String theme;
                if (AppVariant.isFengRongPackage()) {
                    theme = "3";
                } else {
                    theme = "2";
                }
                BBKAccountManager.getInstance(activity.getApplicationContext()).accountLogin(activity.getPackageName(),
                        reason, theme, activity);
            }

        }
    }

    /**
     * Public writer of loginPending; identical in effect to setLoginPending.
     */
    public static void setLoginRequested(boolean b) {
        loginPending = b;
    }

    /**
     * A value set here is returned by getCachedPhoneNumber and getLoginName while it is non-empty,
     * until getPhoneNumber replaces it.
     */
    public static void setPhoneNumber(String phoneNumber1) {
        phoneNumber = phoneNumber1;
    }

    /**
     * Writes -1 to both memory and WalletStore, so the next isLegacyAccountVersion finds no cached
     * value and asks the account manager again.
     */
    public static void resetAccountVersion() {
        if (!PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 2269, new Class[0], Void.TYPE).isSupported) {

            accountVersion = -1;
            WalletStore.putInt("com.vivo.wallet.spkey.ACCOUNT_VERSION_SP_KEY", accountVersion, false);
        }
    }

    /**
     * Reads the login state from the account manager and stamps the time; isLoggedInCached relies
     * on both fields being updated together.
     */
    public static void refreshLoginState() {
        if (!PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 2246, new Class[0], Void.TYPE).isSupported) {
            WalletAccountUtils.loggedIn = BBKAccountManager.getInstance(BaseLib.getContext()).isLogin();
            lastLoginCheckTime = System.currentTimeMillis();
        }
    }

    /**
     * Same as getVivoToken with the application context from BaseLib.
     */
    public static String getVivoTokenDefault() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 2253, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return getVivoToken(BaseLib.getContext());
    }

    /**
     * Checks in order: visitor mode gives "", a legacy version gives null, otherwise the account
     * manager is asked on every call and its answer, even empty, replaces the cached number.
     */
    public static String getPhoneNumber(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 2259, new Class[]{Context.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        } else if (VisitorModeManager.getInstance().isVisitorMode()) {
            return "";
        } else {
            if (isLegacyAccountVersion(BaseLib.getContext())) {
                return null;
            }

            WalletAccountUtils.phoneNumber = BBKAccountManager.getInstance(BaseLib.getContext()).getPhonenum();
            return WalletAccountUtils.phoneNumber;
        }
    }

    /**
     * Asks the account manager only when the cache is null or empty (TextUtils.isEmpty covers
     * both), so an empty answer is fetched again on the next call.
     */
    public static String getCachedPhoneNumber(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 2258, new Class[]{Context.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        } else if (VisitorModeManager.getInstance().isVisitorMode()) {
            return "";
        } else if (isLegacyAccountVersion(BaseLib.getContext())) {
            return null;
        } else {
            if (TextUtils.isEmpty(WalletAccountUtils.phoneNumber)) {
                WalletAccountUtils.phoneNumber = BBKAccountManager.getInstance(BaseLib.getContext()).getPhonenum();
            }

            return WalletAccountUtils.phoneNumber;
        }
    }

    /**
     * Unlike getOpenIdForContext there is no visitor-mode check, so in visitor mode this still
     * returns the manager's openid when the version is not legacy.
     */
    public static String getOpenId() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 2251, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        } else if (isLegacyAccountVersion(BaseLib.getContext())) {
            return null;
        } else {
            return BBKAccountManager.getInstance(BaseLib.getContext()).getOpenid();
        }
    }

    /**
     * Returns "" for visitor mode or a logged-out user; otherwise delegates to
     * getOpenIdForContext, which can still return null on a legacy version.
     */
    public static String getOpenIdIfLoggedIn() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 2248, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        } else if (VisitorModeManager.getInstance().isVisitorMode()) {
            return "";
        } else if (!isUserLoggedIn()) {
            return "";
        } else {
            return getOpenIdForContext(BaseLib.getContext());
        }
    }

    /**
     * Visitor mode gives "", a legacy version gives null, otherwise the manager's email is read
     * fresh each call without caching.
     */
    public static String getEmail(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 2257, new Class[]{Context.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        } else if (VisitorModeManager.getInstance().isVisitorMode()) {
            return "";
        } else {
            if (isLegacyAccountVersion(BaseLib.getContext())) {
                return null;
            }

            return BBKAccountManager.getInstance(BaseLib.getContext()).getEmail();
        }
    }

    /**
     * Same visitor and legacy order as getEmail, reading the uuid from the account manager.
     */
    public static String getUuid(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 2260, new Class[]{Context.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        } else if (VisitorModeManager.getInstance().isVisitorMode()) {
            return "";
        } else {
            if (isLegacyAccountVersion(BaseLib.getContext())) {
                return null;
            }

            return BBKAccountManager.getInstance(BaseLib.getContext()).getUuid();
        }
    }

    /**
     * Same visitor and legacy order as getEmail, reading the openid; the passed context is not
     * what the manager is created from.
     */
    public static String getOpenIdForContext(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 2252, new Class[]{Context.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        } else if (VisitorModeManager.getInstance().isVisitorMode()) {
            return "";
        } else {
            if (isLegacyAccountVersion(BaseLib.getContext())) {
                return null;
            }

            return BBKAccountManager.getInstance(BaseLib.getContext()).getOpenid();
        }
    }

    /**
     * Picks the first non-empty of phone number, email, user name. Example: no cached number,
     * manager number "", email "a@b" gives "a@b"; if email is also empty, the user name is
     * returned as is, possibly empty.
     */
    public static String getLoginName(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 2255, new Class[]{Context.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        } else if (VisitorModeManager.getInstance().isVisitorMode()) {
            return "";
        } else if (isLegacyAccountVersion(BaseLib.getContext())) {
            return null;
        } else {
            // A cached number, including one set through setPhoneNumber, is returned without
            // asking the manager.
            if (!TextUtils.isEmpty(WalletAccountUtils.phoneNumber)) {
                return WalletAccountUtils.phoneNumber;
            }

            // The fetched number is cached even when empty, so the cache is overwritten with that
            // empty value.
            WalletAccountUtils.phoneNumber = BBKAccountManager.getInstance(BaseLib.getContext()).getPhonenum();
            if (!TextUtils.isEmpty(WalletAccountUtils.phoneNumber)) {
                return WalletAccountUtils.phoneNumber;
            } else {
                // Email and user name are not cached; each call that gets this far asks the
                // manager again.
                String email = BBKAccountManager.getInstance(BaseLib.getContext()).getEmail();
                if (!TextUtils.isEmpty(email)) {
                    return email;
                } else {
                    return BBKAccountManager.getInstance(BaseLib.getContext()).getUserName();
                }
            }
        }
    }

    /**
     * Visitor mode gives "", a legacy version gives null, otherwise the token is read from the
     * account manager on every call.
     */
    public static String getVivoToken(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 2254, new Class[]{Context.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        } else if (VisitorModeManager.getInstance().isVisitorMode()) {
            return "";
        } else {
            if (isLegacyAccountVersion(BaseLib.getContext())) {
                return null;
            }

            return BBKAccountManager.getInstance(BaseLib.getContext()).getvivoToken();
        }
    }

    /**
     * Example: last check at 5000 ms, now 5800 gives a difference of 800, not above 1000, so the
     * stored flag is returned; at 6001 the difference is 1001 and refreshLoginState runs first.
     */
    private static boolean isLoggedInCached() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 2245, new Class[0], boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // The login state is re-read from the account service at most once per second
        if (System.currentTimeMillis() - lastLoginCheckTime > 1000) {
            refreshLoginState();
        }
        LogUtils2.logDebug("WalletAccountUtils", "isLogin " + loggedIn);
        return loggedIn;
    }

    /**
     * Has no proxy call and no visitor-mode check, so in visitor mode it can return true where
     * isUserLoggedIn returns false.
     */
    @Deprecated
    public static boolean isLoggedIn(Context context) {
        if (isLegacyAccountVersion(BaseLib.getContext())) {
            return false;
        } else {
            return isLoggedInCached();
        }
    }

    /**
     * False in visitor mode or on a legacy version; otherwise uses the state cached for up to a
     * second by isLoggedInCached.
     */
    public static boolean isUserLoggedIn() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 2244, new Class[0], boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        } else if (VisitorModeManager.getInstance().isVisitorMode()) {
            return false;
        } else if (isLegacyAccountVersion(BaseLib.getContext())) {
            return false;
        } else {
            return isLoggedInCached();
        }
    }

    // Account service versions below 26 are treated as legacy; the version is cached in the store
    public static boolean isLegacyAccountVersion(Context context) {
        // The package-variant check returns false before any version is read, so on that variant
        // nothing is cached or stored.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 2243, new Class[]{Context.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        } else if (AppVariant.isFengRongPackage()) {
            return false;
        } else {
            // First looks in WalletStore, so a version saved by an earlier process is reused
            // without asking the account manager.
            if (accountVersion == -1) {
                accountVersion = WalletStore.getInt("com.vivo.wallet.spkey.ACCOUNT_VERSION_SP_KEY", -1, false);
                LogUtils2.logInfo("WalletAccountUtils", "System Account Version:" + accountVersion);
            }

            // Still -1 means nothing was stored; the manager's version is fetched and persisted.
            // If the manager itself answers -1, that is stored too and the lookup repeats on the
            // next call.
            if (accountVersion == -1) {
                WalletAccountUtils.accountVersion = BBKAccountManager.getInstance(BaseLib.getContext()).getVersion();
                WalletStore.putInt("com.vivo.wallet.spkey.ACCOUNT_VERSION_SP_KEY", accountVersion, false);
                LogUtils2.logInfo("WalletAccountUtils", "System Account Version:" + accountVersion);
            }

            // Example: version 25 gives legacy true, so readers return null; version 26 or higher
            // gives false.
            return accountVersion < 26;
        }
    }

    /**
     * After removal getSavedOpenId finds the empty default and returns null.
     */
    public static void clearOpenId() {
        if (!PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 2249, new Class[0], Void.TYPE).isSupported) {

            WalletStore.remove("com.vivo.wallet.spkey.OPEN_ID", false);
        }
    }

    /**
     * Stored Base64-encoded; getSavedOpenId decodes it on read.
     */
    public static void setOpenId(String openid) {
        if (!PatchProxy.proxy(new Object[]{openid}, null, changeQuickRedirect, true, 2247, new Class[]{String.class}, Void.TYPE).isSupported) {

            WalletStore.putString("com.vivo.wallet.spkey.OPEN_ID", Base64Utils.base64Encode(openid), false);
        }
    }

    /** The openid that setOpenId stored, decoded; null when none is stored. */
    public static String getSavedOpenId() {
        // The empty default stands for a missing key, so an empty stored value also yields null
        // rather than a decoded string.
        String saved = WalletStore.getString("com.vivo.wallet.spkey.OPEN_ID", "", false);
        return TextUtils.isEmpty(saved) ? null : Base64Utils.base64Decode(saved);
    }

    /**
     * Shows the app-store dialog with finish=false, leaving the activity open after dismissal.
     */
    public static void showLoginDialog(Activity activity) {
        if (!PatchProxy.proxy(new Object[]{activity}, null, changeQuickRedirect, true, 2264, new Class[]{Activity.class}, Void.TYPE).isSupported) {
            showDialogWithoutFinish(activity);
        }
    }

    public static void showDialogWithoutFinish(Activity activity) {
        if (!PatchProxy.proxy(new Object[]{activity}, null, changeQuickRedirect, true, 2268, new Class[]{Activity.class}, Void.TYPE).isSupported) {
            showAccountDialog(activity, false);
        }
    }

    /**
     * The version is reset before the null check, so even with a null activity the next
     * isLegacyAccountVersion asks the account manager again instead of reusing the stored value.
     */
    public static void showAccountDialog(final Activity activity, final boolean finish) {
        if (!PatchProxy.proxy(new Object[]{activity, Byte.valueOf(finish ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 2267, new Class[]{Activity.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            resetAccountVersion();
            if (activity != null) {
                final AlertDialogBuilder dialog = new AlertDialogBuilder(activity);
                dialog.setTitle(AccountStringIds.accountDialogTitle);
                dialog.setStyle(2);
                dialog.setMessage(AccountStringIds.accountDialogMessage);
                dialog.setNegativeButton(AccountStringIds.accountDialogNegativeText);
                // On tap: reports the click event, opens the app store, then dismisses the dialog,
                // which also runs the dismiss listener below.
                dialog.setPositiveButton(AccountStringIds.accountDialogPositiveText, new View.OnClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onClick(View v) {
                        if (!PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 2282, new Class[]{View.class}, Void.TYPE).isSupported) {
                            DataReporter.trackTraceEvent("061|001|01|033", 2);
                            WalletAccountUtils.gotoAppStore(activity);
                            dialog.dismiss();
                        }
                    }
                });
                // With finish=true any dismissal, including the positive button's own dismiss(),
                // finishes the activity.
                dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        if (!PatchProxy.proxy(new Object[]{dialog}, this, changeQuickRedirect, false, 2283, new Class[]{DialogInterface.class}, Void.TYPE).isSupported) {
                            if (finish) {
                                activity.finish();
                            }
                        }
                    }
                });
                // build() is called before show() so the title, style, message and buttons set
                // above are applied.
                dialog.build();
                dialog.show();
                // Reports that the dialog was shown, after show() returns.
                DataReporter.trackTraceEvent("061|000|02|033", 1);
            }

        }
    }

    /**
     * Sends a view intent with a market details URI restricted to one store package; if
     * startActivity throws, for example ActivityNotFoundException when no activity handles it, the
     * error is logged and the user stays where they are.
     */
    private static void openAppStore(Activity activity) {
        if (!PatchProxy.proxy(new Object[]{activity}, null, changeQuickRedirect, true, 2265, new Class[]{Activity.class}, Void.TYPE).isSupported) {
            try {
                Uri uri = new Uri.Builder().scheme("market").authority("details").appendQueryParameter("id", "com.evmerel.account").build();
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setPackage("com.evmerel.appstore");
                intent.setData(uri);
                activity.startActivity(intent);
            } catch (Exception e) {
                LogUtils2.logError("WalletAccountUtils", "start com.evmerel.appstore error", e);
            }
        }
    }

    /**
     * Removes the listener from the manager built from the application context; it should be the
     * same object given to registerAccountsUpdateListener.
     */
    public static void unregisterAccountsUpdateListener(Context context, OnBBKAccountsUpdateListener listener) {
        if (!PatchProxy.proxy(new Object[]{context, listener}, null, changeQuickRedirect, true, 2262, new Class[]{Context.class, OnBBKAccountsUpdateListener.class}, Void.TYPE).isSupported) {
            BBKAccountManager.getInstance(BaseLib.getContext()).unRegistBBKAccountsUpdateListener(listener);
        }
    }

    /**
     * Registers with the manager built from the application context, not with the passed context.
     */
    public static void registerAccountsUpdateListener(Context context, OnBBKAccountsUpdateListener listener) {
        if (!PatchProxy.proxy(new Object[]{context, listener}, null, changeQuickRedirect, true, 2261, new Class[]{Context.class, OnBBKAccountsUpdateListener.class}, Void.TYPE).isSupported) {
            BBKAccountManager.getInstance(BaseLib.getContext()).registBBKAccountsUpdateListener(listener);
        }
    }

    /**
     * Adds the listener to the account manager's change listeners; remove it with
     * unregisterAccountsChangeListener using the same object.
     */
    public static void registerAccountsChangeListener(Activity activity, OnAccountsChangeListener listener) {
        if (!PatchProxy.proxy(new Object[]{activity, listener}, null, changeQuickRedirect, true, 2273, new Class[]{Activity.class, OnAccountsChangeListener.class}, Void.TYPE).isSupported) {

            BBKAccountManager.getInstance(BaseLib.getContext()).registeOnAccountsChangeListeners(listener);
        }
    }

    /**
     * Adds the listener that receives the outcome of verifyPassword's verifyPasswordInfo call.
     */
    public static void registerPasswordVerifyListener(Activity activity, OnPasswordInfoVerifyListener listener) {
        if (!PatchProxy.proxy(new Object[]{activity, listener}, null, changeQuickRedirect, true, 2277, new Class[]{Activity.class, OnPasswordInfoVerifyListener.class}, Void.TYPE).isSupported) {
            BBKAccountManager.getInstance(BaseLib.getContext()).registeOnPasswordInfoVerifyListener(listener);
        }
    }

    /**
     * Removes a listener added by registerPasswordVerifyListener.
     */
    public static void unregisterPasswordVerifyListener(Activity activity, OnPasswordInfoVerifyListener listener) {
        if (!PatchProxy.proxy(new Object[]{activity, listener}, null, changeQuickRedirect, true, 2278, new Class[]{Activity.class, OnPasswordInfoVerifyListener.class}, Void.TYPE).isSupported) {
            BBKAccountManager.getInstance(BaseLib.getContext()).unRegistOnPasswordInfoVerifyListener(listener);
        }
    }

    /**
     * Password verification runs unless the package-variant check holds and the device check
     * fails; in that case startLoginFlow runs instead and operation, formToken and tips are not
     * passed on.
     */
    public static void verifyPassword(Activity activity, int operation, String formToken, CharSequence tips) {
        if (!PatchProxy.proxy(new Object[]{activity, Integer.valueOf(operation), formToken, tips}, null, changeQuickRedirect, true, 2275, new Class[]{Activity.class, Integer.TYPE, String.class, CharSequence.class}, Void.TYPE).isSupported) {
            if (!AppVariant.isFengRongPackage() || DeviceInfo.isVivoDevice()) {
                BBKAccountManager.getInstance(BaseLib.getContext()).verifyPasswordInfo(operation, formToken, activity, tips);
            } else {
                startLoginFlow(activity);
            }
        }
    }

    /**
     * Removes a listener added by registerAccountsChangeListener from the same manager instance.
     */
    public static void unregisterAccountsChangeListener(Activity activity, OnAccountsChangeListener listener) {
        if (!PatchProxy.proxy(new Object[]{activity, listener}, null, changeQuickRedirect, true, 2274, new Class[]{Activity.class, OnAccountsChangeListener.class}, Void.TYPE).isSupported) {

            BBKAccountManager.getInstance(BaseLib.getContext()).unRegistOnAccountsChangeListeners(listener);
        }
    }
}
