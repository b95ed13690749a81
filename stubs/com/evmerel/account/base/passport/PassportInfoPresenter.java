/*
 * Stand-in for the passport SDK's account info (the sign-in service is not rebuilt): answers
 * every account question from the state that PassportAccountManager keeps.
 */
package com.evmerel.account.base.passport;

import android.app.Activity;
import android.os.Bundle;

import com.evmerel.account.base.common.absinterface.AccountInfoInterface;

public class PassportInfoPresenter implements AccountInfoInterface {
    private static final PassportInfoPresenter INSTANCE = new PassportInfoPresenter();

    public static PassportInfoPresenter getInstance() {
        return INSTANCE;
    }

    private static String get(String key) {
        return PassportAccountManager.getInstance().get(key);
    }

    @Override
    public void login(String clientId, String scene, String extra, Activity activity) {
        PassportAccountManager.getInstance().signIn();
    }

    @Override
    public boolean popUpWinLogin(Activity activity, String clientId, String scene, int barFlag, Bundle bundleInfo, Bundle ext) {
        return PassportAccountManager.getInstance().signIn();
    }

    @Override
    public void removeAccount() {
        PassportAccountManager.getInstance().signOut();
    }

    @Override
    public boolean isLogin() {
        return PassportAccountManager.getInstance().isSignedIn();
    }

    @Override
    public void updateAccountInfo(String key, String value) {
        PassportAccountManager.getInstance().put(key, value);
    }

    @Override
    public String getAccountInfo(String key) {
        return get(key);
    }

    @Override
    public String getSk() {
        return get("sk");
    }

    @Override
    public String getUuid() {
        return get("uuid");
    }

    @Override
    public String getVivoId() {
        return get("vivoid");
    }

    @Override
    public String getSignKey() {
        return get("signkey");
    }

    @Override
    public String getUserName() {
        return get("username");
    }

    @Override
    public String getUserName(boolean location) {
        return get("username");
    }

    @Override
    public String getEmail() {
        return get("email");
    }

    @Override
    public String getEmail(boolean location) {
        return get(location ? "encryptEmail" : "email");
    }

    @Override
    public String getPhonenum() {
        return get("phonenum");
    }

    @Override
    public String getPhonenum(boolean location) {
        return get(location ? "encryptPhone" : "phonenum");
    }

    @Override
    public String getvivoToken() {
        return get("vivotoken");
    }

    @Override
    public String getvivoTokenNew() {
        return get("vivotoken");
    }

    @Override
    public String getAccountRegionCode() {
        return get("regionCode");
    }

    @Override
    public String getOpenid() {
        return get("openid");
    }

    @Override
    public String getAccountNameType() {
        return get("accountNameType");
    }
}
