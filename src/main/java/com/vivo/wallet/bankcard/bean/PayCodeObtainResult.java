/*
 * Gson model of a pay-code response: a data object with a QR number, a validity time, a trade
 * order number and a list of PayType entries.
 */
package com.vivo.wallet.bankcard.bean;

import com.google.gson.annotations.SerializedName;
import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.wallet.base.network.model.NetworkResult;
import com.vivo.wallet.resources.bean.PayType;

import java.util.List;

/**
 * 结果类
 */
public class PayCodeObtainResult extends NetworkResult {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 序列化
     */
    private static final long serialVersionUID = -4504613345906839871L;

    /**
     * Null when the response has no data key.
     */
    @SerializedName("data")
    private PayCodeData mData;

    public PayCodeData getData() {
        return mData;
    }

    public void setData(PayCodeData data) {
        mData = data;
    }

    public class PayCodeData {
        public static ChangeQuickRedirect changeQuickRedirect;

        @SerializedName("qrNo")
        private String qrNo;

        /**
         * Kept as a string, so any expiry arithmetic needs parsing first.
         */
        @SerializedName("validTime")
        private String validTime;

        @SerializedName("tradeOrderNo")
        private String tradeOrderNo;

        @SerializedName("payTypes")
        private List<PayType> payTypes;

    }

}
