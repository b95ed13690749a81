/*
 * Holds app and SDK facts as public fields on one shared instance, and checks which account route
 * is available. Each passport check comes down to whether the passport provider class can be
 * loaded by name. isAccountEnabled instead uses the account-app version check on phones that
 * AccountUtils recognises, and the class check on all others.
 */
package com.evmerel.account.base.data;

import android.content.Context;

import com.evmerel.account.base.utils.AccountLog;
import com.evmerel.account.base.utils.AccountUtils;

/**
 * 账户数据类
 */
public class AccountDataConfig {

    public static volatile AccountDataConfig instance;
    public AccountDataConfig() {
    }

    public static AccountDataConfig getInstance() {
        if (instance == null) {
            synchronized (AccountDataConfig.class) {
                if (instance == null) {
                    instance = new AccountDataConfig();
                }
            }
        }
        return instance;
    }

    public boolean isSupported() {
        return supported;
    }

    /**
     * Class.forName either returns a class or throws, so the result is true exactly when the class
     * loads. Any failure, even an Error, is logged and gives false.
     */
    public boolean isAccountProviderInstalled() {
        boolean hasInit = false;
        try {
            hasInit = Class.forName("com.evmerel.account.base.passport.provider.AccountPassportProvider") != null;
        } catch (Throwable e) {
            AccountLog.error("AppPackageInfo", "", e);
        }
        return hasInit;
    }

    public Context context;
    public String packageName;
    public int state;
    public String label;
    public int buildCode;
    public String versionName;
    public boolean supported;
    public boolean installed;
    public int versionCode;

    public boolean isDebug;
    public String sdkVersionName;
    public int sdkVersionCode;
    public boolean isSystemApp;
    public int passportSdkVersion;

    /**
     * The passport SDK is imported when its provider class is in the app.
     */
    public boolean isImportPassportSdk() {
        return isAccountProviderInstalled();
    }

    public boolean isPassport() {
        return isImportPassportSdk();
    }

    public boolean isPassportEnabled() {
        return isImportPassportSdk();
    }

    /**
     * Account data can be had: through the account app on its phones, else through the passport
     * SDK.
     */
    public boolean isAccountEnabled() {
        // On a recognised phone any account version of 0 or more counts as enabled, so a negative
        // version means no usable account app.
        return AccountUtils.isVivoPhone() ? AccountUtils.getAccountVersion() >= 0 : isImportPassportSdk();
    }
}
