/*
 * Builds the user-agent string the H5 layer identifies the app with. The two loan variants get a
 * fixed prefix plus EnvConfigManager's channel name, and every other build gets a constant string.
 */
package com.vivo.wallet.service.h5.jsinterface;

import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.robust.PatchProxyResult;
import com.vivo.wallet.base.utils.AppVariant;

import config.EnvConfigManager;

public class AppUserAgent {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Computed once during static initialization, so later channel changes never reach this value.
     */
    public static final String userAgent = buildUserAgent();

    private static String buildUserAgent() {
        PatchProxyResult proxy = PatchProxy.proxy(
            new Object[0], null, changeQuickRedirect, true, 13530, new Class[0], String.class
        );
        if (proxy.isSupported) {
            return (String) proxy.result;
        } else if (AppVariant.isFengRongApp()) {
            return String.format("v_loan_android v_channel_%s",
                EnvConfigManager.getInstance().getChannelName());
        } else if (AppVariant.isVivoLoanApp()) {
            return String.format("vivo_loan_android v_channel_%s",
                EnvConfigManager.getInstance().getChannelName());
        } else {
            return "vivo_wallet_android";
        }
    }
}
