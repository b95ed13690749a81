/*
 * Parses the server's list of supported banks: Gson maps "data" to Data and its "banks" array to
 * Bank entries. Each Bank gives a bank code, name, supported card type and logo URL. Data and Bank
 * are inner classes, so each Bank instance is tied to a Data instance and each Data instance to a
 * result.
 */
package com.vivo.wallet.bankcard.bean;

import com.google.gson.annotations.SerializedName;
import com.vivo.wallet.base.network.model.NetworkResult;

import java.io.Serializable;
import java.util.List;

public class BankListResult extends NetworkResult {
    private static final long serialVersionUID = -2390264639177135474L;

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
         * Null when the "banks" key is missing, so callers check it before iterating.
         */
        @SerializedName(value = "banks")
        private List<Bank> mBankList;

        public List<Bank> getBankList() {
            return mBankList;
        }

        public void setBankList(List<Bank> bankList) {
            this.mBankList = bankList;
        }

        public class Bank implements Serializable {
            private static final long serialVersionUID = -6660919253785435702L;

            @SerializedName(value = "bankCode")
            private String mBankCode;

            @SerializedName(value = "bankName")
            private String mBankName;

            /**
             * Read from "cardType" or, in replies that use it, from "supportCardType".
             */
            @SerializedName(value = "cardType", alternate = { "supportCardType" })
            private String mCardType;

            /**
             * Accepts only the "logoURL" spelling, unlike BankCard, which also takes "logoUrl", so
             * a reply using the lower-case key leaves this field null.
             */
            @SerializedName(value = "logoURL")
            private String mLogoUrl;

            public String getBankCode() {
                return mBankCode;
            }

            public String getBankName() {
                return mBankName;
            }

            public String getCardType() {
                return mCardType;
            }

            public String getLogoUrl() {
                return mLogoUrl;
            }

            public void setBankCode(String bankCode) {
                this.mBankCode = bankCode;
            }

            public void setBankName(String bankName) {
                this.mBankName = bankName;
            }

            public void setCardType(String cardType) {
                this.mCardType = cardType;
            }

            public void setLogoUrl(String logoUrl) {
                this.mLogoUrl = logoUrl;
            }
        }
    }

}
