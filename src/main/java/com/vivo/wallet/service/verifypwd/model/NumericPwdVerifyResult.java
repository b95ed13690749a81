/*
 * Network response type built on NetworkResult, whose JSON "data" object Gson fills into the inner
 * Data with a surplus-times count and a verify token. Data implements Serializable with a fixed
 * serialVersionUID, so its serialized form does not depend on a computed class hash. Because Data
 * is a non-static inner class, every Data instance is bound to an enclosing
 * NumericPwdVerifyResult.
 */
package com.vivo.wallet.service.verifypwd.model;

import com.google.gson.annotations.SerializedName;
import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.wallet.base.network.model.NetworkResult;

import java.io.Serializable;

public class NumericPwdVerifyResult extends NetworkResult {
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
     * Non-static inner class, so direct construction needs an outer instance, for example
     * result.new Data().
     */
    public class Data implements Serializable {
        public static ChangeQuickRedirect changeQuickRedirect;
        private static final long serialVersionUID = -8034925224967072622L;
        /**
         * Filled from the JSON key "surplusTimes"; it stays 0 when the key is absent.
         */
        @SerializedName("surplusTimes")
        private int mSurplusTimes;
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
