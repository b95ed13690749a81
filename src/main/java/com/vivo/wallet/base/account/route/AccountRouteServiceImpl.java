/*
 * Exposes account details to other modules through the AccountRouteService interface. It is
 * registered with ARouter under the path /account/service so that callers can obtain it by path.
 */
package com.vivo.wallet.base.account.route;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.vivo.ic.BaseLib;
import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.robust.PatchProxyResult;
import com.vivo.wallet.base.route.AccountRouteService;

import app.account.WalletAccountUtils;

@Route(path = "/account/service")
public class AccountRouteServiceImpl implements AccountRouteService {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Nothing to set up; this service keeps no state of its own.
     */
    @Override
    public void init(Context context) {
    }

    @Override
    public String getAccountName() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2211, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // The account name reported here is the open ID that WalletAccountUtils returns.
        return WalletAccountUtils.getOpenIdIfLoggedIn();
    }

    @Override
    public String getAccountToken() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2212, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // The value reported as the token is the phone number cached by WalletAccountUtils. It is
        // read with the application context from BaseLib, not a caller-supplied one.
        return WalletAccountUtils.getCachedPhoneNumber(BaseLib.getContext());
    }
}
