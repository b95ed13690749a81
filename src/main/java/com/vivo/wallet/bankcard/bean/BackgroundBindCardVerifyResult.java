/*
 * Holds the server reply to a request that sends a verification SMS while binding a card for quick
 * payment. Gson parses the reply into the inherited result envelope plus a Data payload under the
 * "data" key. Data carries tokens and identifiers for the bound card, the phone the code went to,
 * and counters about the code. Callers read these through plain getters once the response has
 * arrived.
 */
package com.vivo.wallet.bankcard.bean;

import com.google.gson.annotations.SerializedName;
import com.vivo.wallet.base.network.model.NetworkResult;

import java.io.Serializable;

/**
 * @Description:快捷支付绑卡请求发送短信返回bean
 */
public class BackgroundBindCardVerifyResult extends NetworkResult {
    private static final long serialVersionUID = -4205787224998781794L;

    /**
     * Null when the reply has no "data" object, so callers check it before reading any payload
     * field.
     */
    @SerializedName(value = "data")
    private Data mData;

    public Data getData() {
        return mData;
    }

    public void setData(Data data) {
        this.mData = data;
    }

    /**
     * Data is an inner class rather than a static one, so each instance keeps a reference to an
     * enclosing result object.
     */
    public class Data implements Serializable {
        private static final long serialVersionUID = 526832859897312449L;

        @SerializedName(value = "bankcardSignId")
        private String mBankcardSignId;

        @SerializedName(value = "cardToken")
        private String mCardToken;

        @SerializedName(value = "checkSms")
        private String mCheckSms;

        @SerializedName(value = "fourFactorsVerifyToken")
        private String mFourFactorsVerifyToken;

        /**
         * A primitive boolean, so when the JSON omits this key the field keeps its default of
         * false.
         */
        @SerializedName(value = "havingSuccessPage")
        private boolean mHavingSuccessPage;

        /**
         * The JSON key is leftValidVerifyCodeTime and the value is kept as a string, so a caller
         * that wants a number must parse it and handle null or non-numeric text.
         */
        @SerializedName(value = "leftValidVerifyCodeTime")
        private String mLeftCodeTime;

        @SerializedName(value = "phone")
        private String mPhone;

        /**
         * Also kept as a string, so the same parsing and null handling apply before any arithmetic
         * on it.
         */
        @SerializedName(value = "surplusTimes")
        private String mSurplusTimes;

        public String getBankcardSignId() {
            return mBankcardSignId;
        }

        public String getCardToken() {
            return mCardToken;
        }

        public String getCheckSms() {
            return mCheckSms;
        }

        public String getFourFactorsVerifyToken() {
            return mFourFactorsVerifyToken;
        }

        public String getLeftCodeTime() {
            return mLeftCodeTime;
        }

        public String getPhone() {
            return mPhone;
        }

        public String getSurplusTimes() {
            return mSurplusTimes;
        }

        public boolean isHavingSuccessPage() {
            return mHavingSuccessPage;
        }

        public void setBankcardSignId(String bankcardSignId) {
            this.mBankcardSignId = bankcardSignId;
        }

        public void setCardToken(String cardToken) {
            this.mCardToken = cardToken;
        }

        public void setCheckSms(String checkSms) {
            this.mCheckSms = checkSms;
        }

        public void setFourFactorsVerifyToken(String fourFactorsVerifyToken) {
            this.mFourFactorsVerifyToken = fourFactorsVerifyToken;
        }

        public void setHavingSuccessPage(boolean havingSuccessPage) {
            this.mHavingSuccessPage = havingSuccessPage;
        }

        public void setLeftCodeTime(String leftCodeTime) {
            this.mLeftCodeTime = leftCodeTime;
        }

        public void setPhone(String phone) {
            this.mPhone = phone;
        }

        public void setSurplusTimes(String surplusTimes) {
            this.mSurplusTimes = surplusTimes;
        }
    }

}
