/*
 * Gson model of a reply whose "data" object holds one integer flag read from the
 * isWisdomPayGrayUser key.
 */
package com.vivo.wallet.pay.bean.response;

import com.google.gson.annotations.SerializedName;
import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.wallet.base.network.model.NetworkResult;

public class PayGrayConfigResult extends NetworkResult {
    public static ChangeQuickRedirect changeQuickRedirect;

    @SerializedName("data")
    private PayGrayData mData;

    public PayGrayData getData() {
        return mData;
    }

    public void setData(PayGrayData data) {
        mData = data;
    }


    public static class PayGrayData {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * If the key is absent, the int keeps its default of 0, so the getter cannot tell a
         * missing key from an explicit 0.
         */
        @SerializedName("isWisdomPayGrayUser")
        private int wisdomPayGrayUser;

        public int getWisdomPayGrayUser() {
            return wisdomPayGrayUser;
        }
    }

}
