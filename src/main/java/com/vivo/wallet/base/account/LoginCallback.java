/*
 * Result hooks that LoginManager registers with AccountActivity before it opens the unlogon page.
 */
package com.vivo.wallet.base.account;

public interface LoginCallback {
    void onCpLogin();

    void onLoginFailed(String errMsg);

    void onWalletLogin();
}
