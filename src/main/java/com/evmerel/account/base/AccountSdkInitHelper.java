/*
 * Performs one-time SDK start-up. It initializes the base library and fills the AccountDataConfig
 * singleton with host app and SDK version data. It then registers an accounts-update listener that
 * clears the data cache after logout. When shouldBlockForFbe returns true, it also starts an
 * open-id fetch for an AccountVerifyPresenter, and the static isInited flag guards against a
 * second run.
 */
package com.evmerel.account.base;

import android.accounts.Account;
import android.content.Context;

import com.evmerel.account.base.common.AccountBaseLib;
import com.evmerel.account.base.data.AccountDataCache;
import com.evmerel.account.base.data.AccountDataConfig;
import com.evmerel.account.base.manager.AccountActivityHolder;
import com.evmerel.account.base.manager.AccountManagerHelper;
import com.evmerel.account.base.presenter.AccountVerifyPresenter;
import com.evmerel.account.base.presenter.OpenIdAccountDataListener;
import com.evmerel.account.base.presenter.OpenIdFetchTask;
import com.evmerel.account.base.proxy.AccountInfoProxy;
import com.evmerel.account.base.utils.AccountExecutors;
import com.evmerel.account.base.utils.AccountLog;
import com.evmerel.account.base.utils.AccountUtils;

public class AccountSdkInitHelper {

    public static final String TAG = "AccountSdkInitHelper";

    /**
     * This is set true only at the end of init, so if init throws before then, for example on the
     * debug version check, the next call runs the whole sequence again.
     */
    public static boolean isInited;

    public static void init(Context context) {
        AccountLog.i(TAG, "------ sdk init begin ------");
        if (isInited) {
            AccountLog.w(TAG, "sdk has inited!");
            return;
        }

        AccountBaseLib.init(context);

        // 记录宿主应用及SDK的包信息
        AccountDataConfig config = AccountDataConfig.getInstance();
        // Config fields are read from the context held by AccountBaseLib after its init, not from
        // the argument; if that context is null the config stays unfilled, while the listener and
        // open-id steps still run.
        Context appContext = AccountBaseLib.getContext();
        if (appContext != null) {
            config.context = appContext;
            config.packageName = AccountUtils.getAppPackageName(appContext);
            config.versionCode = AccountUtils.getAppVersionCode(config.context);
            config.versionName = AccountUtils.getAppVersionName(config.context);
            config.isDebug = AccountUtils.isAppDebuggable(config.context);
            config.sdkVersionName = BuildConfig.VERSION_NAME;
            config.sdkVersionCode = BuildConfig.VERSION_CODE;
            config.isSystemApp = AccountUtils.isSystemSign(appContext, config.packageName);
            try {
                config.passportSdkVersion = 1102;
            } catch (Throwable e) {
                AccountLog.i("AppPackageInfo", "app not import account passport sdk");
            }
            config.passportSdkVersion = config.passportSdkVersion;
            // The check fires only when the required version exceeds the recorded one, so with
            // 1100 required and 1102 recorded it is skipped. A failing check throws in a
            // debuggable host and only logs otherwise.
            if (config.isImportPassportSdk() && BuildConfig.ACCOUNT_DEPENDS_PASSPORT > config.passportSdkVersion) {
                AccountLog.w("AppPackageInfo", "Account Passport sdk version is lower than require version");
                if (config.isDebug) {
                    throw new RuntimeException("Account Passport sdk version is lower than require version:1100");
                }
            }
            AccountLog.d("AppPackageInfo",
                    "AccountSDK init packageName:" + config.packageName + ", versionName:" + config.versionName
                    + ", versionCode:" + config.versionCode + ", sdkVersionName:" + config.sdkVersionName
                    + ", sdkVersionCode:" + config.sdkVersionCode + ", isSystemApp:" + config.isSystemApp
                    + ", ImportPassportSdk:" + config.isImportPassportSdk() + ", isDebug:" + config.isDebug);
            AccountLog.d("AppPackageInfo",
                    "BBKAccount app versionName:" + AccountUtils.getAccountVersionName() + ", versionCode:"
                    + AccountUtils.getAccountVersion());
        }

        registerAccountExitListener();

        AccountVerifyPresenter accountVerifyPresenter = new AccountVerifyPresenter();
        if (AccountManagerHelper.shouldBlockForFbe(AccountBaseLib.getContext())) {
            // Both branches feed the same presenter: with AIDL password verification support the
            // task runs on the SDK executor, and otherwise the data is requested through
            // AccountActivityHolder with a listener.
            if (AccountUtils.isAccountSupportAIDLVerifyPassword()) {
                AccountExecutors.getInstance().execute(new OpenIdFetchTask(accountVerifyPresenter));
            } else {
                AccountActivityHolder.getInstance().requestAccountData(new OpenIdAccountDataListener(accountVerifyPresenter));
            }
        }

        isInited = true;
        AccountLog.i(TAG, "------ sdk init end ------");
    }

    public static void registerAccountExitListener() {
        AccountLog.i(TAG, "registerAccountExitListener");
        BBKAccountManager.getInstance().registBBKAccountsUpdateListener(new OnBBKAccountsUpdateListener() {
            @Override
            public void onAccountsUpdated(Account[] accounts) {
                // The accounts array is not inspected; after any update the login state is queried
                // again, and every cache entry is evicted once no account is logged in.
                if (!BBKAccountManager.getInstance().isLogin()) { // 退出登录(所有账户都已经退出) 清除缓存
                    AccountInfoProxy.getInstance();
                    AccountLog.d("AccountManagerProxy", "clearCache");
                    AccountDataCache.getInstance().cache.evictAll();
                }
            }
        });
    }
}
