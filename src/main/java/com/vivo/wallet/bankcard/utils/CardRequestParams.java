/*
 * Builds the three-entry parameter map that goes with a card-number request: the Android version,
 * the logged-in account name and the card number as typed. A new map is made on every call.
 */
package com.vivo.wallet.bankcard.utils;

import com.vivo.ic.BaseLib;
import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.robust.PatchProxyResult;
import com.vivo.wallet.resources.utils.AppUtils;

import java.util.HashMap;

import app.account.WalletAccountUtils;

public class CardRequestParams {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static HashMap<String, String> buildParams(String cardNo) {
        // When the proxy reports itself as supported, its result is returned in place of the map
        // built below.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{cardNo}, null, changeQuickRedirect, true, 906, new Class[]{String.class}, HashMap.class);
        if (proxy.isSupported) {
            return (HashMap) proxy.result;
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("androidVer", AppUtils.getInstance().getArdVerCode());
        params.put("account", WalletAccountUtils.getLoginName(BaseLib.getContext()));
        // The card number is stored exactly as passed. A null cardNo is put into the map as a null
        // value.
        params.put("cardNumInput", cardNo);
        return params;
    }
}
