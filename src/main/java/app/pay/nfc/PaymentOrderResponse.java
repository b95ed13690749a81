/*
 * Maps the JSON reply to a payment-order request into a wrapper with data, msg and code. The
 * wrapper holds a nested OrderInfo with the order's sign type, app id, product description,
 * currency, notify address, extra info, merchant number, signature, order number and fee. Gson
 * fills the private fields directly through their SerializedName keys, so the classes have getters
 * and no setters. Callers go through getData and then read each field from its getter.
 */
package app.pay.nfc;

import com.google.gson.annotations.SerializedName;
import com.vivo.robust.ChangeQuickRedirect;

public class PaymentOrderResponse {

    public static ChangeQuickRedirect changeQuickRedirect;
    @SerializedName("data")
    private OrderInfo data;
    @SerializedName("msg")
    private String msg;
    @SerializedName("code")
    private String code;

    public OrderInfo getData() {
        return this.data;
    }

    public static class OrderInfo {

        public static ChangeQuickRedirect changeQuickRedirect;
        @SerializedName("signType")
        private String signType;
        @SerializedName("appId")
        private String appId;
        @SerializedName("productDesc")
        private String productDesc;
        @SerializedName("currencyType")
        private String currencyType;
        /**
         * The JSON key is notifyURL while the field and getter say notifyUrl. The field can be
         * renamed, but the annotation value must keep matching the key in the reply.
         */
        @SerializedName("notifyURL")
        private String notifyUrl;
        @SerializedName("extInfo")
        private String extInfo;
        @SerializedName("merchantNo")
        private String merchantNo;
        @SerializedName("sign")
        private String sign;
        @SerializedName("outTradeOrderNo")
        private String outTradeOrderNo;
        /**
         * totalFee is a primitive int. Unlike the String fields, it stays 0 rather than null when
         * the reply omits it or sends null.
         */
        @SerializedName("totalFee")
        private int totalFee;

        public String getSignType() {
            return this.signType;
        }

        public String getAppId() {
            return this.appId;
        }

        public String getCurrencyType() {
            return this.currencyType;
        }

        public String getExtInfo() {
            return this.extInfo;
        }

        public String getMerchantNo() {
            return this.merchantNo;
        }

        public String getOutTradeOrderNo() {
            return this.outTradeOrderNo;
        }

        public String getNotifyUrl() {
            return this.notifyUrl;
        }

        public String getProductDesc() {
            return this.productDesc;
        }

        public String getSign() {
            return this.sign;
        }

        public int getTotalFee() {
            return this.totalFee;
        }

    }

}
