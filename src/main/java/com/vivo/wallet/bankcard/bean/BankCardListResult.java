/*
 * Wraps the server reply listing the user's bank cards: Gson reads the "data" object into Data,
 * and its "cards" array becomes a list of BankCard.
 */
package com.vivo.wallet.bankcard.bean;

import com.google.gson.annotations.SerializedName;
import com.vivo.wallet.base.network.model.NetworkResult;

import java.io.Serializable;
import java.util.List;

/**
 * @ClassName: BankCardListResult
 * @Description: 我的银行卡接口返回
 */

public class BankCardListResult extends NetworkResult {
    private static final long serialVersionUID = -7937001855710161071L;

    @SerializedName(value = "data")
    private Data mData;

    public Data getData() {
        return mData;
    }

    public void setData(Data data) {
        this.mData = data;
    }

    public class Data implements Serializable {
        private static final long serialVersionUID = -48781471232528396L;

        /**
         * Null rather than empty when the reply omits "cards", so callers check it before
         * iterating.
         */
        @SerializedName(value = "cards")
        private List<BankCard> mCards;

        public List<BankCard> getCards() {
            return mCards;
        }

        public void setCards(List<BankCard> cards) {
            this.mCards = cards;
        }
    }
}
