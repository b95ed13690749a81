/*
 * Gson model of a card-verification response whose data object carries a bind-card token and a
 * four-factor verification token.
 */
package com.vivo.wallet.bankcard.bean;

import com.google.gson.annotations.SerializedName;
import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.wallet.base.network.model.NetworkResult;

public class CardVerifyResult extends NetworkResult {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 序列化
     */
    private static final long serialVersionUID = 3121392233468635655L;

    @SerializedName("data")
    private CardVerifyData mData;

    public CardVerifyData getData() {
        return mData;
    }

    public void setData(CardVerifyData data) {
        mData = data;
    }

    public class CardVerifyData {
        public static ChangeQuickRedirect changeQuickRedirect;

        @SerializedName("bindCardToken")
        private String bindCardToken;

        @SerializedName("fourFactorsVerifyToken")
        private String fourFactorsVerifyToken;

        /**
         * Returns null when the data lacked fourFactorsVerifyToken; the whole CardVerifyData is
         * null if data itself was absent.
         */
        public String getFourFactorsVerifyToken() {
            return fourFactorsVerifyToken;
        }
    }
}
