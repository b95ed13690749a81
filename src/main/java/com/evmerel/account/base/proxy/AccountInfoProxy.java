/*
 * Serves account fields by choosing one AccountInfoInterface backend when the singleton is built
 * and forwarding each call to it. The choice depends on AccountUtils.isVivoPhone(), the account
 * app version and AccountDataConfig checks, and is not revisited for the life of the instance.
 * Most string getters read through the shared AccountDataCache: a fresh cached value is returned
 * without calling the backend, and only non-empty backend results are written back, each under its
 * own key. Login, user name, VivoId and sign key calls skip the cache and go straight to the
 * backend.
 */
package com.evmerel.account.base.proxy;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import com.evmerel.account.base.common.AccountBaseLib;
import com.evmerel.account.base.common.absinterface.AccountInfoInterface;
import com.evmerel.account.base.data.AccountDataCache;
import com.evmerel.account.base.data.AccountDataConfig;
import com.evmerel.account.base.passport.PassportInfoPresenter;
import com.evmerel.account.base.presenter.AccountInfoErrorImp;
import com.evmerel.account.base.presenter.AccountInfoNonSysAppImpl;
import com.evmerel.account.base.presenter.AccountLoginProxy;
import com.evmerel.account.base.presenter.ReporterPresenter;
import com.evmerel.account.base.utils.AccountUtils;
import com.evmerel.account.base.utils.AccountLog;

/**
 * 代理账户信息方法的调用策略
 */
public class AccountInfoProxy implements AccountInfoInterface {

    /**
     * Set once in the constructor and read by every delegating method; it is public and non-final,
     * so any outside assignment changes the backend for all later calls.
     */
    public AccountInfoInterface infoInterface = null;
    /**
     * volatile lets the double-checked locking in getInstance publish a fully constructed proxy to
     * other threads.
     */
    public static volatile AccountInfoProxy instance;

    /**
     * Decision table: isVivoPhone with a negative account version gives AccountInfoErrorImp; with
     * a version of 0 or more, isSupported picks AccountLoginProxy, otherwise
     * AccountInfoNonSysAppImpl; on other phones, an installed account provider gives
     * PassportInfoPresenter, otherwise AccountInfoErrorImp.
     */
    public AccountInfoProxy() {
        if (AccountUtils.isVivoPhone()) {
            int accountVersion = AccountUtils.getAccountVersion();
            if (accountVersion < 0) {
                infoInterface = new AccountInfoErrorImp();
            } else {
                boolean isSupported = AccountDataConfig.getInstance().isSupported();
                if (isSupported) {
                    AccountLog.info("AccountManagerProxy", "this is system app");
                    infoInterface = AccountLoginProxy.getInstance();
                } else {
                    AccountLog.info("AccountManagerProxy", "this is non-system app");
                    infoInterface = AccountInfoNonSysAppImpl.getInstance();
                }
            }
        } else {
            boolean isInstalled = AccountDataConfig.getInstance().isAccountProviderInstalled();
            if (isInstalled) {
                infoInterface = PassportInfoPresenter.getInstance();
            } else {
                infoInterface = new AccountInfoErrorImp();
            }
        }
    }

    /**
     * The unsynchronized first check avoids locking once built; the second check inside the lock
     * stops two racing threads from both constructing a proxy.
     */
    public static AccountInfoProxy getInstance() {
        if (instance == null) {
            synchronized (AccountInfoProxy.class) {
                if (instance == null) {
                    instance = new AccountInfoProxy();
                }
            }
        }
        return instance;
    }

    @Override
    public String getAccountInfo(String str) {
        // The caller's key is used as the cache key itself, so a call with "uuid" shares its entry
        // with getUuid.
        if (AccountDataCache.getInstance().isFresh(str)) {
            return AccountDataCache.getInstance().getValue(str);
        }
        String accountInfo = infoInterface.getAccountInfo(str);
        // Null or empty results are not cached, so the next call asks the backend again instead of
        // serving a stored blank.
        if (!TextUtils.isEmpty(accountInfo)) {
            AccountDataCache.getInstance().put(str, accountInfo);
        }
        return accountInfo;
    }

    @Override
    public String getAccountNameType() {
        if (AccountDataCache.getInstance().isFresh("accountNameType")) {
            return AccountDataCache.getInstance().getValue("accountNameType");
        }
        // The local name says region code but it holds the name type, cached under
        // "accountNameType".
        String accountRegionCode = infoInterface.getAccountNameType();
        if (!TextUtils.isEmpty(accountRegionCode)) {
            AccountDataCache.getInstance().put("accountNameType", accountRegionCode);
        }
        return accountRegionCode;
    }

    @Override
    public String getAccountRegionCode() {
        if (AccountDataCache.getInstance().isFresh("regionCode")) {
            return AccountDataCache.getInstance().getValue("regionCode");
        }
        String accountRegionCode = infoInterface.getAccountRegionCode();
        if (!TextUtils.isEmpty(accountRegionCode)) {
            AccountDataCache.getInstance().put("regionCode", accountRegionCode);
        }
        return accountRegionCode;
    }

    @Override
    public String getEmail() {
        // The no-argument form is the plain-text variant and shares its "email" cache entry.
        return getEmail(false);
    }

    @Override
    public String getUuid() {
        if (AccountDataCache.getInstance().isFresh("uuid")) {
            return AccountDataCache.getInstance().getValue("uuid");
        }
        String uuid = infoInterface.getUuid();
        if (!TextUtils.isEmpty(uuid)) {
            AccountDataCache.getInstance().put("uuid", uuid);
        }
        return uuid;
    }

    @Override
    public String getvivoToken() {
        AccountLog.debug("AccountManagerProxy", "getvivoToken");
        // The newer token is tried first; only when it is empty are the "authtoken" cache entry
        // and the older backend getter used. Example: new token "" and stale cache with backend
        // "abc" gives "abc", now cached; if the backend also gives "", the empty new token is
        // returned.
        String tokenNew = getvivoTokenNew();
        if (TextUtils.isEmpty(tokenNew)) {
            if (AccountDataCache.getInstance().isFresh("authtoken")) {
                return AccountDataCache.getInstance().getValue("authtoken");
            }
            String vivoToken = infoInterface.getvivoToken();
            if (!TextUtils.isEmpty(vivoToken)) {
                AccountDataCache.getInstance().put("authtoken", vivoToken);
                return vivoToken;
            }
        }
        return tokenNew;
    }

    @Override
    public String getvivoTokenNew() {
        AccountLog.debug("AccountManagerProxy", "getvivoTokenNew");
        if (AccountDataCache.getInstance().isFresh("vivotoken")) {
            return AccountDataCache.getInstance().getValue("vivotoken");
        }
        String vivoToken = infoInterface.getvivoTokenNew();
        if (!TextUtils.isEmpty(vivoToken)) {
            AccountDataCache.getInstance().put("vivotoken", vivoToken);
        }
        return vivoToken;
    }

    @Override
    public String getOpenid() {
        if (AccountDataCache.getInstance().isFresh("openid")) {
            return AccountDataCache.getInstance().getValue("openid");
        }
        String openid = infoInterface.getOpenid();
        if (!TextUtils.isEmpty(openid)) {
            AccountDataCache.getInstance().put("openid", openid);
        }
        return openid;
    }

    @Override
    public String getSk() {
        if (AccountDataCache.getInstance().isFresh("sk")) {
            return AccountDataCache.getInstance().getValue("sk");
        }
        String sk = infoInterface.getSk();
        if (!TextUtils.isEmpty(sk)) {
            AccountDataCache.getInstance().put("sk", sk);
        }
        return sk;
    }

    @Override
    public String getVivoId() {
        // Uncached, so each call reaches the backend.
        return infoInterface.getVivoId();
    }

    @Override
    public String getPhonenum() {
        return getPhonenum(false);
    }

    @Override
    public String getSignKey() {
        return infoInterface.getSignKey();
    }

    @Override
    public String getUserName() {
        // The no-argument form passes false as isSystemApp.
        return infoInterface.getUserName(false);
    }

    @Override
    public String getUserName(boolean isSystemApp) {
        return infoInterface.getUserName(isSystemApp);
    }

    @Override
    public boolean isLogin() {
        // The SDK report runs before every login check; any Exception is logged and dropped so
        // isLogin still answers.
        try {
            new ReporterPresenter(AccountBaseLib.getContext()).reportSdkInfo();
        } catch (Exception e) {
            AccountLog.error("AccountManagerProxy", e.getMessage());
        }
        return infoInterface.isLogin();
    }

    @Override
    public void login(String packageName, String business, String loadingHint, Activity activity) {
        infoInterface.login(packageName, business, loadingHint, activity);
    }

    @Override
    public boolean popUpWinLogin(Activity activity, String packageName, String business,
                                 int theme, Bundle extras, Bundle data) {
        return infoInterface.popUpWinLogin(activity,packageName, business, theme, extras, data);
    }

    @Override
    public void removeAccount() {
        // The whole cache is evicted only when isVivoPhone is false; otherwise cached entries stay
        // until isFresh rejects them. Eviction happens before the backend removes the account.
        if (!AccountUtils.isVivoPhone()) {
            AccountDataCache.getInstance().cache.evictAll();
        }
        infoInterface.removeAccount();
    }

    @Override
    public void updateAccountInfo(String key, String value) {
        infoInterface.updateAccountInfo(key, value);
    }

    @Override
    public String getEmail(boolean isEncrypt) {
        // 非加密格式
        if (!isEncrypt) {
            // 缓存有值，直接返回
            if (AccountDataCache.getInstance().isFresh("email")) {
                return AccountDataCache.getInstance().getValue("email");
            }
            // 缓存没有值从账户获取，并同步到缓存
            String email = infoInterface.getEmail(false);
            if (!TextUtils.isEmpty(email)) {
                AccountDataCache.getInstance().put("email", email);
            }
            return email;
        }

        // 加密格式
        // 缓存有值，直接返回
        if (AccountDataCache.getInstance().isFresh("encryptEmail")) {
            return AccountDataCache.getInstance().getValue("encryptEmail");
        }
        // 缓存没有值从账户获取，并同步到缓存
        String email = infoInterface.getEmail(true);
        if (!TextUtils.isEmpty(email)) {
            AccountDataCache.getInstance().put("encryptEmail", email);
        }
        return email;
    }

    @Override
    public String getPhonenum(boolean isEncrypt) {
        // 非加密格式
        if (!isEncrypt) {
            // 缓存有值，直接返回
            if (AccountDataCache.getInstance().isFresh("phonenum")) {
                return AccountDataCache.getInstance().getValue("phonenum");
            }
            // 缓存没有值从账户获取，并同步到缓存
            String phone = infoInterface.getPhonenum(false);
            if (!TextUtils.isEmpty(phone)) {
                AccountDataCache.getInstance().put("phonenum", phone);
            }
            return phone;
        }

        // 加密格式
        // 缓存有值，直接返回
        if (AccountDataCache.getInstance().isFresh("encryptPhone")) {
            return AccountDataCache.getInstance().getValue("encryptPhone");
        }
        // 缓存没有值从账户获取，并同步到缓存
        String phone = infoInterface.getPhonenum(true);
        if (!TextUtils.isEmpty(phone)) {
            AccountDataCache.getInstance().put("encryptPhone", phone);
        }
        return phone;
    }
}
