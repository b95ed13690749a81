/*
 * Network response whose data object, read by Gson, carries a card id and a bind-card token. Only
 * the card id is exposed through a getter, and getData returns null when the response has no data
 * object.
 */
package com.vivo.wallet.pay.bean;

import com.google.gson.annotations.SerializedName;
import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.wallet.base.network.model.NetworkResult;

public class BandCardResult extends NetworkResult {
    public static ChangeQuickRedirect changeQuickRedirect;
    @SerializedName("data")
    private BandCardData mData;

    /**
     * A static nested class, so instances do not need an enclosing BandCardResult.
     */
    public static class BandCardData {
        public static ChangeQuickRedirect changeQuickRedirect;
        @SerializedName("cardId")
        private String cardId;
        @SerializedName("bindCardToken")
        private String bindCardToken;

        public String getCardId() {
            return this.cardId;
        }
    }

    public BandCardData getData() {
        return this.mData;
    }

    public void setData(BandCardData bandCardData) {
        this.mData = bandCardData;
    }
}
