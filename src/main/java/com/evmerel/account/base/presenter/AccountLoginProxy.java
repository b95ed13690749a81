/*
 * Reads and writes the signed-in account's data through Android's AccountManager, and starts login
 * flows. Every lookup goes through getAccount, which takes the first account of one fixed type,
 * and getAccountInfo, which reads one user-data key from that account. The phone, email and
 * user-name getters can mask their result: they prefer a stored masked value and otherwise mask
 * the plain value through AccountManagerHelper. login chooses between a launcher intent,
 * AccountManager.addAccount and the account main screen, depending on what the account app
 * supports and whether an account exists. One shared instance is created lazily.
 */
package com.evmerel.account.base.presenter;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.evmerel.account.base.common.AccountBaseLib;
import com.evmerel.account.base.common.absinterface.AccountInfoInterface;
import com.evmerel.account.base.data.AccountDataCache;
import com.evmerel.account.base.manager.AccountChangeAidlManager;
import com.evmerel.account.base.manager.AccountManagerHelper;
import com.evmerel.account.base.manager.AccountSessionManager;
import com.evmerel.account.base.utils.AccountUtils;
import com.evmerel.account.base.utils.AccountLog;
import com.vivo.md5.Wave;

import java.net.URLDecoder;
import java.util.ArrayList;

public class AccountLoginProxy implements AccountInfoInterface {
    private static final String TAG = "AccountInfoSysAppImpl";
    /**
     * getInstance uses double-checked locking, which relies on this field being volatile so that
     * no thread sees a partly built instance.
     */
    public static volatile AccountLoginProxy instance = null;
    public Context context;

    public AccountLoginProxy() {
        // The context is captured once at construction, but several methods call
        // AccountBaseLib.getContext() again instead of using this field.
        context = AccountBaseLib.getContext();
    }

    public static AccountLoginProxy getInstance() {
        if (instance == null) {
            synchronized (AccountLoginProxy.class) {
                if (instance == null) {
                    instance = new AccountLoginProxy();
                }
            }
        }
        return instance;
    }

    @Override
    public String getAccountInfo(String key) {
        // The result stays null when no account exists or when any exception is thrown, so callers
        // must handle null for every key.
        String result = null;
        try {
            Account account = getAccount();
            AccountManager accountManager = AccountManager.get(AccountBaseLib.getContext());
            if (account != null) {
                AccountLog.info(TAG, "getAccountInfo key: " + key);
                result = accountManager.getUserData(account, key);
            }
        } catch (Exception e) {
            AccountLog.info(TAG, "", e);
        }
        return result;
    }

    @Override
    public String getPhonenum(boolean encrypt) {
        String phonenum = getAccountInfo("phonenum");
        if (!encrypt) {
            return phonenum;
        }
        // A stored masked value takes precedence; only when it is empty is the plain number masked
        // here, and the plain number may itself be null.
        String encryptPhone = getAccountInfo("encryptPhone");
        if (!TextUtils.isEmpty(encryptPhone)) {
            return encryptPhone;
        } else {
            return AccountManagerHelper.maskPhone(phonenum);
        }
    }

    @Override
    public String getPhonenum() {
        return getPhonenum(false);
    }

    @Override
    public String getEmail(boolean encrypt) {
        String email = getAccountInfo("email");
        if (!encrypt) {
            return email;
        }
        // Same order as the phone getter: the stored masked email first, otherwise the plain email
        // masked here.
        String encryptEmail = getAccountInfo("encryptEmail");
        if (!TextUtils.isEmpty(encryptEmail)) {
            return encryptEmail;
        } else {
            return AccountManagerHelper.maskEmail(email);
        }
    }

    @Override
    public String getEmail() {
        return getEmail(false);
    }

    @Override
    public String getUserName(boolean encrypt) {
        AccountLog.info(TAG, " ------ getUserName ------ ");
        String userName;
        Account account = getAccount();
        if (account != null) {
            // The user name is the account's name field, not a user-data key, so it needs no
            // getAccountInfo call.
            userName = account.name;
        } else {
            userName = null;
        }

        if (!encrypt) {
            return userName;
        }
        // The name type decides the masking: "phonenum" uses the stored masked phone or a phone
        // mask, and "email" uses the stored masked email or an email mask. Any other type, or an
        // empty one, returns the name unmasked.
        String name_type = getAccountInfo("accountNameType");
        AccountLog.info(TAG, "account name type is " + name_type);
        if (AccountUtils.isNotEmpty(name_type)) {
            if (name_type.equals("phonenum")) {
                String encryptPhone = getAccountInfo("encryptPhone");
                if (!TextUtils.isEmpty(encryptPhone)) {
                    return encryptPhone;
                } else {
                    return AccountManagerHelper.maskPhone(userName);
                }
            }
            if (name_type.equals("email")) {
                String encryptEmail = getAccountInfo("encryptEmail");
                if (!TextUtils.isEmpty(encryptEmail)) {
                    return encryptEmail;
                } else {
                    return AccountManagerHelper.maskEmail(userName);
                }
            }
        }
        return userName;
    }

    @Override
    public String getUserName() {
        return getUserName(false);
    }

    @Override
    public String getUuid() {
        return getAccountInfo("uuid");
    }

    @Override
    public String getVivoId() {
        // Falls back to the "name" key when "account_name" is missing or empty.
        String result = getAccountInfo("account_name");
        if (TextUtils.isEmpty(result)) {
            result = getAccountInfo("name");
        }
        return result;
    }

    @Override
    public String getOpenid() {
        return getAccountInfo("openid");
    }

    @Override
    public String getSignKey() {
        // The list holds the package name and then the user name; it is passed on only when a user
        // name exists.
        ArrayList<String> keyList = new ArrayList<>();
        keyList.add(context.getPackageName());
        String username = getUserName(false);
        // "-1" is returned when there is no user name, or when computing or URL-decoding the key
        // throws.
        String signKey = "-1";
        boolean isNotEmpty = AccountUtils.isNotEmpty(username);
        if (isNotEmpty) {
            keyList.add(username);
        }
        if (isNotEmpty) {
            try {
                signKey = URLDecoder.decode(Wave.getM2ForPost(context, keyList), "utf-8");
            } catch (Exception e) {
                AccountLog.info(TAG, "", e);
            }
        }
        return signKey;
    }

    @Override
    public String getSk() {
        return getAccountInfo("sk");
    }

    @Override
    public String getvivoToken() {
        // The stored token is returned directly only when it is non-empty and AccountUtils reports
        // AIDL support; otherwise the account's cached auth token is peeked.
        String token = getAccountInfo("vivotoken");
        if (!TextUtils.isEmpty(token) && AccountUtils.isAccountAppSupportAIDL()) {
            return token;
        }

        token = null;
        try {
            Account account = getAccount();
            if (account != null) {
                AccountManager accountManager = AccountManager.get(context);
                token = accountManager.peekAuthToken(account, "BBKOnLineServiceAuthToken");
            }
        } catch (Exception e) {
            AccountLog.info(TAG, "", e);
        }
        // When no auth token is cached, the token key spelled with a capital T is read and written
        // back as the auth token, so a later peek can find it.
        if (TextUtils.isEmpty(token)) {
            token = getAccountInfo("vivoToken");
            setAuthToken2(token);
        }
        return token;
    }

    @Override
    public String getvivoTokenNew() {
        return getAccountInfo("vivotoken");
    }

    @Override
    public String getAccountRegionCode() {
        // Starts as an empty string, so with no account the result is "" rather than null; an
        // account that lacks the key yields null.
        String regioncode = "";
        Account account = getAccount();
        AccountManager accountManager = AccountManager.get(AccountBaseLib.getContext());
        if (account != null) {
            regioncode = accountManager.getUserData(account, "regionCode");
        }
        AccountLog.debug(TAG, "getAccountRegionCode regioncode:" + regioncode);
        return regioncode;
    }

    @Override
    public String getAccountNameType() {
        return getAccountInfo("accountNameType");
    }

    @Override
    public void updateAccountInfo(String key, String value) {
        try {
            Account account = getAccount();
            AccountManager accountManager = AccountManager.get(context);
            // Writes are silently dropped when no account exists.
            if (account != null) {
                AccountLog.info(TAG, "updateAccountInfo key : "+key );
                accountManager.setUserData(account, key, value);
            }
        } catch (Exception e) {
            AccountLog.info(TAG, "", e);
        }
    }

    /**
     * Returns the first account of the fixed type, or null when there is none or the lookup
     * throws. Every reader and writer here goes through this method, so which account is used
     * follows AccountManager's order.
     */
    public Account getAccount() {
        Account account;
        try {
            AccountManager accountManager = AccountManager.get(AccountBaseLib.getContext());
            Account[] accounts = accountManager.getAccountsByType("BBKOnLineService");
            if (accounts.length > 0) {
                account = accounts[0];
                return account;
            }
        } catch (Exception e) {
            AccountLog.info(TAG, "", e);
        }
        return null;
    }

    @Override
    public boolean isLogin() {
        Account account = getAccount();
        boolean result = account != null;
        AccountLog.info(TAG, "account isLogin : " + result);
        return result;
    }

    /**
     * Stores the token under the fixed auth-token type, and does nothing when no account exists.
     */
    public void setAuthToken2(String authToken) {
        try {
            Account account = getAccount();
            if (account == null) {
                return;
            }
            AccountManager accountManager = AccountManager.get(context);
            accountManager.setAuthToken(account, "BBKOnLineServiceAuthToken", authToken);
        } catch (Exception e) {
            AccountLog.info(TAG, "", e);
        }
    }

    @Override
    public void login(String loginPkgName, String fromDetail, String jumpPage, Activity activity) {
        AccountLog.info(TAG, "Account not exist. Do login");
        // Without an activity no intent can be started, so login returns at once.
        if (activity == null) {
            AccountLog.debug(TAG, "login(), activity is null !!!");
            return;
        }

        // When account-change listeners are registered, a session bind is attempted before login
        // starts.
        if (AccountChangeAidlManager.getInstance().listeners.size() > 0) {
            AccountLog.info(TAG, "account change listener size > 0");
            AccountSessionManager.getInstance().tryBind();
        }

        AccountLog.info(TAG, "------start login-------");
        // Three paths. If the account app supports its launcher, the launcher is started with the
        // caller's package, class name and instance string. Otherwise, with no account, the
        // addAccount flow runs; otherwise the account main screen opens. If the launcher start
        // throws, the error is only logged.
        if (AccountUtils.isAccountAppSupportLauncher()) {
            try {
                AccountLog.info(TAG, "------start login by launcherActivity-------");
                Intent intent = new Intent("com.evmerel.account.ACCOUNT_MAIN_LAUNCHER");
                intent.setPackage("com.evmerel.account");
                intent.putExtra("loginpkgName", activity.getPackageName());
                intent.putExtra("fromDetail", activity.getClass().getName());
                intent.putExtra("fromcontext", activity.toString());
                AccountUtils.startActivityAndCancelBreakIfNeed(activity, intent);
                return;
            } catch (Exception e) {
                AccountLog.info(TAG, "", e);
            }
        } else if (!isLogin()) {
            AccountLog.info(TAG, "------start login by addAccount-------");
            loginFromAddAccount(loginPkgName, fromDetail, jumpPage, activity);
            return;
        } else {
            try {
                activity.startActivity(new Intent("com.evmerel.account.ACCOUNT_MAIN_SCREEN"));
                return;
            } catch (Exception e) {
                AccountLog.info(TAG, "", e);
            }
        }
    }

    @Override
    public boolean popUpWinLogin(Activity activity, String packageName, String fromDetail, int sceneCode, Bundle controlConfig, Bundle textConfig) {

        // Returns false without starting anything when the account app lacks popup login, or when
        // the no-password check returns any value other than 0.
        if (!AccountUtils.isAccountAppSupportPopupWin(activity)) {
            AccountLog.debug(TAG, "dont support popupLogin");
            return false;
        }

        int supportNoPwdLoginResult = AccountUtils.getSupportNoPwdLoginResult(activity);
        if (supportNoPwdLoginResult != 0) {
            AccountLog.debug(TAG, "dont support noPwdLogin");
            return false;
        }

        if (AccountChangeAidlManager.getInstance().listeners.size() > 0) {
            AccountLog.info(TAG, "account change listener size > 0");
            AccountSessionManager.getInstance().tryBind();
        }
        try {
            AccountLog.info(TAG, "------start login by launcherActivity-------");
            Intent intent = new Intent("com.evmerel.account.ACCOUNT_MAIN_LAUNCHER");
            intent.setPackage("com.evmerel.account");
            intent.putExtra("loginpkgName", activity.getPackageName());
            intent.putExtra("fromDetail", fromDetail);
            intent.putExtra("fromcontext", activity.toString());
            // The popup flag, the scene code and the optional config bundles set this apart from
            // the plain launcher login; a null bundle is left out.
            intent.putExtra("isPopupWinLogin", true);
            intent.putExtra("sceneCode", sceneCode);
            if (controlConfig != null) {
                intent.putExtra("customControlConfig", controlConfig);
            }
            if (textConfig != null) {
                intent.putExtra("customTextConfig", textConfig);
            }
            activity.startActivity(intent);
        } catch (Exception e) {
            AccountLog.info(TAG, "", e);
        }

        // True means both checks passed and a start was attempted; a failing startActivity is only
        // logged.
        return true;
    }

    /**
     * Starts the login flow through AccountManager.addAccount.
     */
    private void loginFromAddAccount(String loginPkgName, String fromDetail, String jumpPage, Activity activity) {
        AccountLog.info(TAG, "loginFromAddAccount()");
        try {
            // An empty package falls back to the activity's package, and an empty fromDetail falls
            // back to that package. For example, null and null from an activity in package com.a
            // give com.a for both.
            String pkgName = TextUtils.isEmpty(loginPkgName) ? activity.getPackageName() : loginPkgName;
            String pFromDetail = TextUtils.isEmpty(fromDetail) ? pkgName : fromDetail;
            AccountLog.debug(TAG, "login " + "pkgName : " + pkgName + "\tfromDetail : " + pFromDetail + "\tactivity : " + activity.toString());
            AccountManager accountManager = AccountManager.get(activity);
            Bundle options = new Bundle();
            options.putString("loginpkgName", pkgName);
            options.putString("fromDetail", pFromDetail);
            options.putString("fromcontext", activity.toString());
            options.putString("loginJumpPage", jumpPage);
            // Only the account type and options are passed, with no auth-token type, features,
            // callback or handler, so the outcome is not observed here and the activity hosts the
            // account app's UI.
            accountManager.addAccount("BBKOnLineService", null, null, options, activity, null, null);
        } catch (Exception e) {
            AccountLog.info(TAG, "", e);
        }
    }

    @Override
    public void removeAccount() {

    }

    /**
     * Removes the current account and then evicts the whole data cache; an exception from the
     * removal skips the eviction.
     */
    public void clearAccount() {
        AccountLog.info(TAG, "accountRemove start");
        try {
            AccountManager accountManager = AccountManager.get(AccountBaseLib.getContext());
            accountManager.removeAccount(getAccount(), null, null);
            AccountDataCache.getInstance().cache.evictAll();
            AccountLog.info(TAG, "accountRemove success");
        } catch (Exception e) {
            AccountLog.info(TAG, "", e);
            AccountLog.info(TAG, "accountRemove error");
        }
    }
}
