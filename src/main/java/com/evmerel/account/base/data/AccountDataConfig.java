package com.evmerel.account.base.data;

import android.content.Context;

import com.evmerel.account.base.utils.AccountLog;

/**
 * 账户数据类
 */
public class AccountDataConfig {

    /**
     * Double-checked lazy singleton; the volatile field lets other threads see a fully built
     * instance.
     */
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
     * True when the provider class can be loaded in this process, false if loading throws. The
     * error is logged, not rethrown.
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
    /**
     * Nothing shown sets this, so isSupported() returns false until a caller assigns it.
     */
    public boolean supported;
    public boolean installed;
    public int versionCode;

}
