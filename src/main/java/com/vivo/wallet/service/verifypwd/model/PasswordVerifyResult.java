/*
 * Network response type built on NetworkResult, where Gson maps the JSON "data" object into the
 * inner Data, which carries a surplus-times count and a verify token. Data is Serializable with a
 * fixed serialVersionUID. As a non-static inner class, each Data instance belongs to an enclosing
 * PasswordVerifyResult.
 */
package com.vivo.wallet.service.verifypwd.model;

import com.google.gson.annotations.SerializedName;
import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.wallet.base.network.model.NetworkResult;

import java.io.Serializable;

public class PasswordVerifyResult extends NetworkResult {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final long serialVersionUID = 6088917073109700801L;
    @SerializedName("data")
    private Data mData;

    public Data getData() {
        return mData;
    }

    public void setData(Data mData) {
        this.mData = mData;
    }

    /**
     * Creating this directly requires an outer object, as in result.new Data(), because the class
     * is not static.
     */
    public class Data implements Serializable {
        public static ChangeQuickRedirect changeQuickRedirect;
        private static final long serialVersionUID = -8034925224967072622L;
        @SerializedName("surplusTimes")
        private int mSurplusTimes;
        /**
         * Filled from the JSON key "verifyToken" and null when the key is missing.
         */
        @SerializedName("verifyToken")
        private String mVerifyToken;

        public Data() {
        }

        public int getSurplusTimes() {
            return mSurplusTimes;
        }

        public String getVerifyToken() {
            return mVerifyToken;
        }

        public void setSurplusTimes(int surplusTimes) {
            this.mSurplusTimes = surplusTimes;
        }

        public void setVerifyToken(String verifyToken) {
            this.mVerifyToken = verifyToken;
        }
    }
}
