/*
 * Reads account fields from data saved locally by AccountDataStore under a fixed account type,
 * loading that bundle again on every lookup. getAccountInfo is the read path for most getters,
 * which just pick a key; encrypted variants fall back to masking the plain value with
 * AccountManagerHelper when no encrypted value is stored. Login requests go to AccountLoginProxy,
 * while removeAccount and updateAccountInfo do nothing.
 */
package com.evmerel.account.base.presenter;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import com.evmerel.account.base.common.AccountBaseLib;
import com.evmerel.account.base.common.absinterface.AccountInfoInterface;
import com.evmerel.account.base.data.AccountDataStore;
import com.evmerel.account.base.manager.AccountManagerHelper;
import com.evmerel.account.base.utils.AccountLog;
import com.evmerel.account.base.utils.AccountUtils;

public class AccountInfoNonSysAppImpl implements AccountInfoInterface {
    /**
     * Lazily created singleton; volatile plus the second null check inside the lock keep two
     * threads from building separate instances.
     */
    public static volatile AccountInfoNonSysAppImpl instance;

    public static AccountInfoNonSysAppImpl getInstance() {
        if (instance == null) {
            synchronized (AccountInfoNonSysAppImpl.class) {
                if (instance == null) {
                    instance = new AccountInfoNonSysAppImpl();
                }
            }
        }
        return instance;
    }

    @Override
    public String getAccountInfo(String key) {
        AccountLog.debug("AccountInfoNonSysAppImpl", "getAccountInfo key: " + key);
        // A new store and a fresh load on each call, so values reflect the latest saved data, but
        // every lookup pays for a full load; getEmail(true), for example, loads twice.
        AccountDataStore mAccountDataStore =
                new AccountDataStore(AccountBaseLib.getContext());
        Bundle bundle = mAccountDataStore.loadAccountInfo("BBKOnLineService");
        // A missing key gives null, and Bundle.getString also gives null when the key holds a
        // non-String value.
        if (bundle.containsKey(key)) {
            return bundle.getString(key);
        }
        return null;
    }

    @Override
    public String getEmail() {
        return getEmail(false);
    }

    @Override
    public String getEmail(boolean isEncrypt) {
        String email = getAccountInfo("email");
        if (isEncrypt) {
            String encryptEmail = getAccountInfo("encryptEmail");
            // An empty or missing encrypted email makes the result maskEmail of the plain email
            // read above.
            return TextUtils.isEmpty(encryptEmail) ? AccountManagerHelper.maskEmail(email) : encryptEmail;
        }
        return email;

    }

    @Override
    public String getOpenid() {
        return getAccountInfo("openid");
    }

    @Override
    public String getPhonenum() {
        return getAccountInfo("phonenum");
    }

    @Override
    public String getPhonenum(boolean isEncrypt) {
        AccountLog.info("AccountInfoNonSysAppImpl", " ------ getPhonenum ------ ");
        String phoneNumber = getAccountInfo("phonenum");
        if (isEncrypt) {
            // The encrypted key depends on isAccountSupportedExtrasData: encryptPhonenum when
            // true, encryptPhone otherwise.
            String encryptPhoneNum = getAccountInfo(AccountUtils.isAccountSupportedExtrasData() ? "encryptPhonenum" : "encryptPhone");
            return TextUtils.isEmpty(encryptPhoneNum) ? AccountManagerHelper.maskPhone(phoneNumber) : encryptPhoneNum;
        }
        return phoneNumber;
    }

    @Override
    public String getSignKey() {
        return null;
    }

    @Override
    public String getSk() {
        return getAccountInfo("sk");
    }

    @Override
    public String getUserName() {

        return getUserName(false);
    }

    @Override
    public String getUserName(boolean isEncrypt) {
        AccountLog.info("AccountInfoNonSysAppImpl", " ------ getUserName ------ ");
        if (isEncrypt) {
            // The stored accountNameType decides which encrypted value is returned; for example
            // type "phonenum" with no encryptPhone stored gives maskPhone of the plain phonenum.
            String accountNameType = getAccountInfo("accountNameType");
            String encryptUserName = null;
            AccountLog.info("AccountInfoNonSysAppImpl", "account name type is " + accountNameType);
            if (AccountUtils.isNotEmpty(accountNameType)) {
                if (accountNameType.equals("phonenum")) {
                    encryptUserName = getAccountInfo("encryptPhone");
                    return TextUtils.isEmpty(encryptUserName) ? AccountManagerHelper.maskPhone(getAccountInfo("phonenum")) : encryptUserName;
                } else if (accountNameType.equals("email")) {
                    encryptUserName = getAccountInfo("encryptEmail");
                    return TextUtils.isEmpty(encryptUserName) ? AccountManagerHelper.maskEmail(getAccountInfo("email")) : encryptUserName;
                }
            }
        } else {
            // The plain user name is kept under "userName" or "name", depending on
            // isAccountSupportedExtrasData.
            if (AccountUtils.isAccountSupportedExtrasData()) {
                return getAccountInfo("userName");
            } else {
                return getAccountInfo("name");
            }
        }
        // Reached when encryption is requested and accountNameType is empty or is neither
        // "phonenum" nor "email".
        return null;
    }

    @Override
    public String getUuid() {
        return getAccountInfo("uuid");
    }

    @Override
    public String getVivoId() {
        // Same key choice as getUserName(false).
        return getAccountInfo(AccountUtils.isAccountSupportedExtrasData() ? "userName" : "name");
    }

    @Override
    public String getvivoToken() {
        // Tries the all-lowercase token key first and falls back to the camel-case spelling only
        // when the first is empty or missing.
        String token = getAccountInfo("vivotoken");
        if (!TextUtils.isEmpty(token)) {
            return token;
        }
        return getAccountInfo("vivoToken");

    }

    @Override
    public String getvivoTokenNew() {
        // Reads only the all-lowercase key, with no fallback.
        return getAccountInfo("vivotoken");
    }

    @Override
    public String getAccountRegionCode() {
        return getAccountInfo("regionCode");
    }

    @Override
    public String getAccountNameType() {
        return getAccountInfo("accountNameType");
    }

    @Override
    public boolean isLogin() {
        AccountDataStore mAccountDataStore =
                new AccountDataStore(AccountBaseLib.getContext());
        Bundle bundle = mAccountDataStore.loadAccountInfo("BBKOnLineService");
        // Login is judged only by whether an openid key is stored, whatever its value.
        return bundle.containsKey("openid");
    }


    @Override
    public void login(String fromPkg, final String userName, String scene, final Activity activity) {
        // Delegated unchanged to the AccountLoginProxy singleton, as is popUpWinLogin.
        AccountLoginProxy.getInstance().login(fromPkg, userName, scene, activity);
    }

    @Override
    public boolean popUpWinLogin(Activity context, String fromPkgName, String scene, int displayWidth, Bundle options, Bundle bundle) {
        return AccountLoginProxy.getInstance().popUpWinLogin(context, fromPkgName, scene, displayWidth, options, bundle);
    }

    /**
     * Does nothing; no stored account data is removed.
     */
    @Override
    public void removeAccount() {

    }

    /**
     * Does nothing; the value is not saved.
     */
    @Override
    public void updateAccountInfo(String key, String value) {

    }

}
