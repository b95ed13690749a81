/*
 * Holds the server response that starts a bank card OCR session, parsed by Gson into the
 * NetworkResult base plus a "data" object. Data carries the record number, merchant, signature,
 * nonce, merchant app id, API version and scan timeout, all as strings, each filled from the JSON
 * key named in its SerializedName. Code here only reads these values through getters. Both
 * toString methods give a debug form after first deferring to PatchProxy.
 */
package com.vivo.wallet.service.ocr.tencent.briralix.model;

import com.google.gson.annotations.SerializedName;
import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.robust.PatchProxyResult;
import com.vivo.wallet.base.network.model.NetworkResult;

/**
 * 银行卡OCR初始化结果
 */
public class BriraLixInitResult extends NetworkResult {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Stays null when the response JSON has no "data" key.
     */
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
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14046, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        return "BriraLixInitResult{mData=" + mData + "}";
    }


    /**
     * Declared as an inner, non-static class, so each instance belongs to an enclosing
     * BriraLixInitResult.
     */
    public class Data {
        public static ChangeQuickRedirect changeQuickRedirect;
        @SerializedName("ocrRecordNo")
        private String ocrRecordNo;
        @SerializedName("merchant")
        private String merchant;
        @SerializedName("sign")
        private String sign;
        @SerializedName("nonceStr")
        private String nonceStr;
        @SerializedName("merchantAppId")
        private String merchantAppId;
        @SerializedName("openApiAppVersion")
        private String openApiAppVersion;
        /**
         * Kept as the raw JSON string; nothing here parses it into a number.
         */
        @SerializedName("scanTimeout")
        private String scanTimeout;

        public String getMerchantAppId() {
            return merchantAppId;
        }

        public String getNonceStr() {
            return nonceStr;
        }

        public String getOcrRecordNo() {
            return ocrRecordNo;
        }

        public String getOpenApiAppVersion() {
            return openApiAppVersion;
        }

        public String getSign() {
            return sign;
        }

        public String getScanTimeout() {
            return scanTimeout;
        }

        @Override
        public String toString() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14047, new Class[0], String.class);
            if (proxy.isSupported) {
                return (String) proxy.result;
            }
            // Prints every Data field in declaration order, with an m prefix on each label.
            return "Data{mOcrRecordNo='" + ocrRecordNo
                    + '\'' + ", mMerchant='" + merchant
                    + '\'' + ", mSign='" + sign
                    + '\'' + ", mNonceStr='" + nonceStr
                    + '\'' + ", mMerchantAppId='"
                    + merchantAppId + '\'' + ", mOpenApiAppVersion='"
                    + openApiAppVersion + '\'' + ", mScanTimeout='" + scanTimeout + '\'' + '}';
        }
    }
}
