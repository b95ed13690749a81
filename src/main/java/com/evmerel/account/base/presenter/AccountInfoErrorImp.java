/*
 * Account provider that reports no account at all: every getter returns null, isLogin and
 * popUpWinLogin return false, removeAccount and updateAccountInfo only log, and login shows a
 * toast instead of starting a sign-in. Construction logs the device manufacturer and which of two
 * failure cases applies, as decided by the device check in AccountUtils.
 */
package com.evmerel.account.base.presenter;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.widget.Toast;

import com.evmerel.account.base.common.AccountBaseLib;
import com.evmerel.account.base.common.absinterface.AccountInfoInterface;
import com.evmerel.account.base.utils.AccountLog;
import com.evmerel.account.base.utils.AccountUtils;

public class AccountInfoErrorImp implements AccountInfoInterface {
    /**
     * The constructor sets no state; it only writes these log lines, once for each instance
     * created.
     */
    public AccountInfoErrorImp() {
        AccountLog.error("AccountInfoErrorImp", "AccountInfoErrorImp : Build.MANUFACTURER:" + Build.MANUFACTURER);
        // login uses the same device check to pick its toast text, so the logged case and the
        // message the user sees match.
        if (AccountUtils.isVivoPhone()) {
            AccountLog.error("AccountInfoErrorImp", "is vivo Phone but account app is not exists");
        } else {
            AccountLog.error("AccountInfoErrorImp", "not not vivo phone, not import accountPassport sdk");
        }
    }

    @Override
    public String getAccountInfo(String key) {
        AccountLog.debug("AccountInfoErrorImp", "getAccountInfo()...");
        return null;
    }

    @Override
    public String getEmail() {
        AccountLog.debug("AccountInfoErrorImp", "getEmail()...");
        return null;
    }

    @Override
    public String getEmail(boolean encrypted) {
        AccountLog.debug("AccountInfoErrorImp", "getEmail()...");
        return null;
    }

    @Override
    public String getOpenid() {
        AccountLog.debug("AccountInfoErrorImp", "getOpenid()...");
        return null;
    }

    @Override
    public String getPhonenum() {
        AccountLog.debug("AccountInfoErrorImp", "getPhonenum()...");
        return null;
    }

    @Override
    public String getPhonenum(boolean encrypted) {
        AccountLog.debug("AccountInfoErrorImp", "getPhonenum()...");
        return null;
    }

    @Override
    public String getSignKey() {
        AccountLog.debug("AccountInfoErrorImp", "getSignKey()...");
        return null;
    }

    @Override
    public String getSk() {
        AccountLog.debug("AccountInfoErrorImp", "getSk()...");
        return null;
    }

    @Override
    public String getUserName() {
        AccountLog.debug("AccountInfoErrorImp", "getUserName()...");
        return null;
    }

    @Override
    public String getUserName(boolean encrypted) {
        AccountLog.debug("AccountInfoErrorImp", "getUserName()...");
        return null;
    }

    @Override
    public String getUuid() {
        AccountLog.debug("AccountInfoErrorImp", "getUuid()...");
        return null;
    }

    @Override
    public String getVivoId() {
        AccountLog.debug("AccountInfoErrorImp", "getVivoId()...");
        return null;
    }

    @Override
    public String getvivoToken() {
        AccountLog.debug("AccountInfoErrorImp", "getvivoToken()...");
        return null;
    }

    @Override
    public String getvivoTokenNew() {
        return null;
    }

    @Override
    public String getAccountRegionCode() {
        AccountLog.debug("AccountInfoErrorImp", "getAccountRegionCode()...");
        return null;
    }

    @Override
    public String getAccountNameType() {
        AccountLog.debug("AccountInfoErrorImp", "getAccountNameType()...");
        return null;
    }

    @Override
    public boolean isLogin() {
        AccountLog.debug("AccountInfoErrorImp", "isLogin()...");
        return false;
    }

    @Override
    public void login(String fromPkg, String userName, String scene, Activity activity) {
        AccountLog.debug("AccountInfoErrorImp", "login()...");
        String text = "";
        if (AccountUtils.isVivoPhone()) {
            text = "vivo账号应用已经损坏，账号功能失效";
        } else {
            text = "暂时不支持在其他手机上登录vivo账号";
        }
        Toast.makeText(AccountBaseLib.getContext(), text, Toast.LENGTH_SHORT).show();
    }

    @Override
    public boolean popUpWinLogin(Activity context, String fromPkgName, String scene, int displayWidth, Bundle options, Bundle bundle) {
        return false;
    }

    @Override
    public void removeAccount() {
        AccountLog.debug("AccountInfoErrorImp", "removeAccount()...");
    }

    @Override
    public void updateAccountInfo(String key, String value) {
        AccountLog.debug("AccountInfoErrorImp", "updateAccountInfo()...");
    }
}
