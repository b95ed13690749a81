/*
 * Contract the generated component is cast to in order to inject WalletPaySettingActivity.
 */
package com.vivo.pay.external.activity;

public interface WalletPaySettingInjector {
    void injectActivity(WalletPaySettingActivity walletPaySettingActivity);
}
