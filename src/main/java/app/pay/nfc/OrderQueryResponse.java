/*
 * Holds the Gson-parsed reply to an order query. The reply is a wrapper with data, msg and code,
 * and data is a nested QueryInfo; callers reach it only through getData.
 */
package app.pay.nfc;

import com.google.gson.annotations.SerializedName;
import com.vivo.robust.ChangeQuickRedirect;

public class OrderQueryResponse {

    public static ChangeQuickRedirect changeQuickRedirect;
    @SerializedName("data")
    private QueryInfo data;
    @SerializedName("msg")
    private String msg;
    @SerializedName("code")
    private String code;

    public QueryInfo getData() {
        return this.data;
    }

    /**
     * The JSON keys are mapped by SerializedName. Only the order number and extInfo have getters;
     * currencyType is filled but cannot be read from outside.
     */
    public static class QueryInfo {

        public static ChangeQuickRedirect changeQuickRedirect;
        @SerializedName("outTradeOrderNo")
        private String outTradeOrderNo;
        @SerializedName("extInfo")
        private String extInfo;
        @SerializedName("currencyType")
        private String currencyType;

        public String getExtInfo() {
            return this.extInfo;
        }

        public String getOutTradeOrderNo() {
            return this.outTradeOrderNo;
        }
    }

}
