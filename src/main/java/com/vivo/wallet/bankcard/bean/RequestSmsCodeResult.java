/*
 * Maps an SMS-code request response whose "data" object yields one integer, surplusTimes, through
 * the nested Data class; the outer and inner accessors only read and replace fields.
 */
package com.vivo.wallet.bankcard.bean;

import com.google.gson.annotations.SerializedName;
import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.wallet.base.network.model.NetworkResult;

import java.io.Serializable;

public class RequestSmsCodeResult extends NetworkResult {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final long serialVersionUID = 2452395536489711106L;
    @SerializedName("data")
    private Data mData;

    public Data getData() {
        return mData;
    }

    public void setData(Data data) {
        mData = data;
    }

    public class Data implements Serializable {
        public static ChangeQuickRedirect changeQuickRedirect;
        private static final long serialVersionUID = -2352032953262732095L;
        /**
         * Stays 0 if the key is missing, so that case cannot be told apart from an explicit 0.
         */
        @SerializedName("surplusTimes")
        private int mSurplusTimes;

        public int getSurplusTimes() {
            return mSurplusTimes;
        }

        public void setSurplusTimes(int surplusTimes) {
            mSurplusTimes = surplusTimes;
        }
    }
}
