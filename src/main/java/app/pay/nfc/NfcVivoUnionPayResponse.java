/*
 * Models a Gson-parsed order reply whose data object describes the order: merchant, app, amount,
 * currency, notify address and extInfo. Callers reach the order through getData and read the app
 * id, extInfo, merchant number and trade order number from it.
 */
package app.pay.nfc;

import com.google.gson.annotations.SerializedName;
import com.vivo.robust.ChangeQuickRedirect;

public class NfcVivoUnionPayResponse {
    public static ChangeQuickRedirect changeQuickRedirect;

    @SerializedName("code")
    private String code;
    @SerializedName("msg")
    private String msg;
    @SerializedName("data")
    private OrderInfo data;

    public OrderInfo getData() {
        return data;
    }

    public static class OrderInfo {
        public static ChangeQuickRedirect changeQuickRedirect;

        @SerializedName("outTradeOrderNo")
        private String outTradeOrderNo;
        @SerializedName("appId")
        private String appId;
        @SerializedName("notifyURL")
        private String notifyURL;
        @SerializedName("productDesc")
        private String productDesc;
        @SerializedName("merchantNo")
        private String merchantNo;
        @SerializedName("currencyType")
        private String currencyType;
        /**
         * Declared as an int, so Gson must find a whole number for this key; a missing key leaves
         * it at 0.
         */
        @SerializedName("totalFee")
        private int totalFee;
        @SerializedName("extInfo")
        private String extInfo;

        public String getAppId() {
            return appId;
        }

        public String getExtInfo() {
            return extInfo;
        }

        public String getMerchantNo() {
            return merchantNo;
        }

        public String getOutTradeOrderNo() {
            return outTradeOrderNo;
        }
    }
}
