package com.vivo.wallet.resources.bean;

import com.google.gson.annotations.SerializedName;
import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.wallet.base.network.model.NetworkResult;

/**
 * Gson response bean whose "data" object carries the fingerprint quick-pay state; mData stays null
 * when the response has no "data" field.
 */
public class OpenFingerPayResult extends NetworkResult {

    public static ChangeQuickRedirect changeQuickRedirect;
    @SerializedName("data")
    private FingerprintPayData mData;

    public FingerprintPayData getData() {
        return mData;
    }

    public void setData(FingerprintPayData data) {
        mData = data;
    }

    /**
     * Non-static inner class, so Gson builds it without an outer instance and only fields are
     * filled; isOpen and isSupported are the getters exposed.
     */
    public class FingerprintPayData {

        public static ChangeQuickRedirect changeQuickRedirect;

        /**
         * 是否开启指纹极速支付
         */
        @SerializedName("isOpen")
        private boolean open;

        /**
         * 指纹极速支付校验Token
         */
        @SerializedName("fingerprintToken")
        private String fingerprintToken;

        /**
         * 设备是否支持指纹支付
         */
        @SerializedName(value = "isSupportFingerprintPay", alternate = "supportFingerprintPay")
        private boolean fingerprintPaySupported;

        /**
         * Defaults to false when "isOpen" is absent from the JSON, so a missing field reads as not
         * opened.
         */
        public boolean isOpen() {
            return open;
        }

        public boolean isSupported() {
            return fingerprintPaySupported;
        }
    }
}
