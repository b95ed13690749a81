/*
 * Response wrapper for a pay-type query, where the data key maps to the inner Data: a main
 * payment-method list, an order number, two flag strings and a second list of other methods. Both
 * classes are Java-serializable, and toString handles a missing data object.
 */
package com.vivo.wallet.resources.bean;

import com.google.gson.annotations.SerializedName;
import com.vivo.wallet.base.network.model.NetworkResult;

import java.io.Serializable;
import java.util.List;

public class QueryPayTypeResponse extends NetworkResult implements Serializable {

    private static final long serialVersionUID = 2490649671114628556L;
    @SerializedName("data")
    private Data mData;

    public Data getData() {
        return mData;
    }

    public void setData(Data data) {
        mData = data;
    }

    @Override
    public String toString() {
        // Avoids calling toString on a null mData when the response had no data key.
        if (mData == null) {
            return "QueryPayTypeResponse mData = null}";
        }
        return "QueryPayTypeResponse{" +
                "mData=" + mData.toString() +
                '}';
    }

    /**
     * Gson fills these fields from the annotated keys; the two flags are kept as strings, so
     * callers compare text rather than booleans.
     */
    public class Data implements Serializable {
        /**
         * Gson accepts any of these four keys for the same list; if a response holds more than one
         * of them, the value read last wins.
         */
        @SerializedName(value = "payTypes", alternate = {"cards", "cardList", "bankCardList"})
        private List<PayType> mPayTypes;
        /**
         * The key is OrderNo with a capital O, and Gson matches key names case-sensitively.
         */
        @SerializedName("OrderNo")
        private String mTradeOrderNo;
        @SerializedName("isBandCardMobile")
        private String mIsBandCardMobile;
        @SerializedName("enableBankCard")
        private String mEnableBankCard;
        /**
         * Filled from otherList, a key separate from the main list, so the two lists stay apart
         * during parsing.
         */
        @SerializedName("otherList")
        private List<PayType> mOtherPayTypes;

        public String getEnableBankCard() {
            return mEnableBankCard;
        }

        public String getIsBandCardMobile() {
            return mIsBandCardMobile;
        }

        public List<PayType> getOtherPayTypes() {
            return mOtherPayTypes;
        }

        public List<PayType> getPayTypes() {
            return mPayTypes;
        }

        public String getTradeOrderNo() {
            return mTradeOrderNo;
        }

        public void setEnableBankCard(String enableBankCard) {
            mEnableBankCard = enableBankCard;
        }

        public void setIsBandCardMobile(String isBandCardMobile) {
            mIsBandCardMobile = isBandCardMobile;
        }

        public void setOtherPayTypes(List<PayType> otherPayTypes) {
            mOtherPayTypes = otherPayTypes;
        }

        public void setPayTypes(List<PayType> payTypes) {
            mPayTypes = payTypes;
        }

        public void setTradeOrderNo(String tradeOrderNo) {
            mTradeOrderNo = tradeOrderNo;
        }

        @Override
        public String toString() {
            return "Data{" +
                    "mTradeOrderNo='" + mTradeOrderNo + '\'' +
                    ", mIsBandCardMobile='" + mIsBandCardMobile + '\'' +
                    ", mPayTypes=" + mPayTypes +
                    "mEnableBankCard='" + mEnableBankCard + '\'' +
                    "mOtherPayTypes='" + mOtherPayTypes + '\'' +
                    '}';
        }
    }
}
