/*
 * Holds the reply to a balance cash-out: the NetworkResult base plus a Data object that Gson fills
 * from the data key. Data gives the bank and card type, fee, remaining count, order number and
 * time, target card and amount. All members are plain accessors with no checks, so values stay as
 * the server sent them, and absent keys leave null strings and zero numbers.
 */
package com.vivo.wallet.resources.bean;

import com.google.gson.annotations.SerializedName;
import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.wallet.base.network.model.NetworkResult;

import java.io.Serializable;

public class PersonBalanceCash extends NetworkResult {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Null when the reply has no data key, so callers must check it before using the Data getters.
     */
    @SerializedName("data")
    private Data mData;

    /**
     * This is a non-static inner class, so creating one in code needs an enclosing
     * PersonBalanceCash, as in outer.new Data().
     */
    public class Data implements Serializable {

        public static ChangeQuickRedirect changeQuickRedirect;

        @SerializedName("bankName")
        private String mBankName;

        @SerializedName("cardType")
        private String mCardType;

        /**
         * 手续费
         */
        @SerializedName("fee")
        private long mServiceCharge;

        /**
         * Reads 0 both when the key is absent and when the server sends 0.
         */
        @SerializedName("surplusTimes")
        private int mSurplusTimes;

        /**
         * Only the exact key logoURL is read; unlike PayType, there is no logoUrl alternate.
         */
        @SerializedName("logoURL")
        private String mLogoURL;

        @SerializedName("orderCreateTime")
        private String mOrderCreateTime;

        /**
         * 零钱提现订单号
         */
        @SerializedName("orderNo")
        private String mOrderNo;

        /**
         * 转入银行卡号
         */
        @SerializedName("targetBankNo")
        private String mTargetBankNo;

        /**
         * 提现金额
         */
        @SerializedName("withdrawAmount")
        private long mWithdrawAmount;

        public String getBankName() {
            return mBankName;
        }

        public String getCardType() {
            return mCardType;
        }

        public String getLogoURL() {
            return mLogoURL;
        }

        public String getOrderCreateTime() {
            return mOrderCreateTime;
        }

        public String getOrderNo() {
            return mOrderNo;
        }

        /**
         * Returns the value of the fee key. The field name differs from the JSON key, so the key
         * is fixed by the annotation, and renaming the field alone does not change parsing.
         */
        public long getServiceCharge() {
            return mServiceCharge;
        }

        public int getSurplusTimes() {
            return mSurplusTimes;
        }

        public String getTargetBankNo() {
            return mTargetBankNo;
        }

        /**
         * Returned as the long that was sent; no unit conversion happens here.
         */
        public long getWithdrawAmount() {
            return mWithdrawAmount;
        }

        public void setBankName(String bankName) {
            mBankName = bankName;
        }

        public void setCardType(String cardType) {
            mCardType = cardType;
        }

        public void setLogoURL(String logoURL) {
            mLogoURL = logoURL;
        }

        public void setOrderCreateTime(String orderCreateTime) {
            mOrderCreateTime = orderCreateTime;
        }

        public void setOrderNo(String orderNo) {
            mOrderNo = orderNo;
        }

        public void setServiceCharge(long serviceCharge) {
            mServiceCharge = serviceCharge;
        }

        public void setSurplusTimes(int surplusTimes) {
            mSurplusTimes = surplusTimes;
        }

        public void setTargetBankNo(String targetBankNo) {
            mTargetBankNo = targetBankNo;
        }

        public void setWithdrawAmount(long withdrawAmount) {
            mWithdrawAmount = withdrawAmount;
        }
    }

    public Data getData() {
        return mData;
    }

    public void setData(Data data) {
        mData = data;
    }
}
