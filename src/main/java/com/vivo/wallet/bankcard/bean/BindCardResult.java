/*
 * Holds the reply to a bind-card request, whose "data" object becomes BindCardData with the bind
 * token, card id, verify token, channel fields and flags.
 */
package com.vivo.wallet.bankcard.bean;

import com.google.gson.annotations.SerializedName;
import com.vivo.wallet.base.network.model.NetworkResult;

public class BindCardResult extends NetworkResult {
    private static final long serialVersionUID = -3781558570341265073L;

    @SerializedName(value = "data")
    private BindCardData mData;

    public BindCardData getData() {
        return mData;
    }

    public void setData(BindCardData data) {
        this.mData = data;
    }

    /**
     * Unlike the payload classes in the other results, BindCardData does not implement
     * Serializable and has getters but no setters, so its fields change only through reflection
     * such as Gson's.
     */
    public class BindCardData {

        @SerializedName(value = "bindCardToken")
        private String bindCardToken;

        @SerializedName(value = "cardId")
        private String cardId;

        @SerializedName(value = "fourFactorsVerifyToken")
        private String fourFactorsVerifyToken;

        @SerializedName(value = "bandCardId")
        private String bandCardId;

        @SerializedName(value = "channelBusiScene")
        private String channelBusiScene;

        @SerializedName(value = "channelType")
        private String channelType;

        /**
         * Stays false when the key is missing, since a primitive boolean cannot be null.
         */
        @SerializedName(value = "havingSuccessPage")
        private boolean havingSuccessPage;

        /**
         * Kept as a string rather than a boolean, so callers compare its text.
         */
        @SerializedName(value = "isSendInsurance")
        private String isSendInsurance;

        public String getBindCardToken() {
            return bindCardToken;
        }

        public String getCardId() {
            return cardId;
        }

        public String getFourFactorsVerifyToken() {
            return fourFactorsVerifyToken;
        }

        public String getIsSendInsurance() {
            return isSendInsurance;
        }

        public boolean isHavingSuccessPage() {
            return havingSuccessPage;
        }

    }
}
