/*
 * Declares what an account-information backend must offer: a login call, string getters for
 * account fields and tokens (three of which also take a boolean flag), lookup and update by key, a
 * login-state check, a pop-up login returning a boolean, and account removal.
 */
package com.evmerel.account.base.common.absinterface;

import android.app.Activity;
import android.os.Bundle;

public interface AccountInfoInterface {

    void login(String clientId, String scene, String extra, Activity activity);
    String getSk();

    String getUuid();

    String getVivoId();

    String getSignKey();

    String getUserName();

    String getUserName(boolean location);

    String getEmail();

    String getEmail(boolean location);

    String getPhonenum();

    String getPhonenum(boolean location);

    String getvivoToken();

    String getvivoTokenNew();

    String getAccountRegionCode();

    String getOpenid();

    String getAccountInfo(String key);

    String getAccountNameType();

    void updateAccountInfo(String key, String value);

    boolean isLogin();

    boolean popUpWinLogin(Activity activity, String clientId, String scene, int barFlag,
                          Bundle bundleInfo, Bundle ext);

    void removeAccount();
}
