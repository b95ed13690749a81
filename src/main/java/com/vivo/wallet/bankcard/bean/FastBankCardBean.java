/*
 * Gson model of a network result whose data object holds a list of FastBankCard entries under the
 * cards key.
 */
package com.vivo.wallet.bankcard.bean;

import com.google.gson.annotations.SerializedName;
import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.robust.PatchProxyResult;
import com.vivo.wallet.base.network.model.NetworkResult;

import java.util.List;

public class FastBankCardBean extends NetworkResult {

    @SerializedName("data")
    public FastBankCardData data;

    /**
     * Static nested, so it is created without an outer FastBankCardBean instance.
     */
    public static class FastBankCardData {
        public static ChangeQuickRedirect changeQuickRedirect;

        @SerializedName("cards")
        public List<FastBankCard> cards;

        @Override
        public String toString() {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 87, new Class[]{}, String.class);
            if (result.isSupported) {
                return (String) result.result;
            }
            // Delegates to the list's toString, which calls FastBankCard.toString on each card; a
            // null list prints cards=null.
            return "FastBankCardData{"
                    + "cards=" + cards
                    + '}';
        }
    }

}
