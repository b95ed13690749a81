/*
 * Maps the server's reply to a third-party payment submission. It extends NetworkResult with a
 * "data" object that Gson fills into PaySubmitData. That object carries WeChat payment parameters,
 * a unified pay parameter string, the app pay type, a result and an error message. Each field
 * takes the JSON name given in its SerializedName annotation.
 */
package com.vivo.wallet.pay.model;

import com.google.gson.annotations.SerializedName;
import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.wallet.base.network.model.NetworkResult;
import com.vivo.wallet.pay.netpay.wechatpay.WXPayParams;

public class ThirdPaySubmitResult extends NetworkResult {
    public static ChangeQuickRedirect changeQuickRedirect;
    @SerializedName("data")
    private PaySubmitData mData;

    public PaySubmitData getData() {
        return mData;
    }

    public void setData(PaySubmitData mData) {
        this.mData = mData;
    }

    /**
     * Gson fills these fields, and there are no setters, so code can only read them. A key missing
     * from the JSON leaves its field null.
     */
    public static class PaySubmitData {
        public static ChangeQuickRedirect changeQuickRedirect;
        @SerializedName("weChatParams")
        private WXPayParams weChatParams;
        @SerializedName("payUnifyParam")
        private String payUnifyParam;
        @SerializedName("appPayType")
        private String appPayType;
        @SerializedName("payResult")
        private String payResult;
        @SerializedName("payErrorMsg")
        private String payErrorMsg;

        public String getPayErrorMsg() {
            return payErrorMsg;
        }

        public String getPayResult() {
            return payResult;
        }

        public String getPayUnifyParam() {
            return payUnifyParam;
        }

        public WXPayParams getWeChatParams() {
            return weChatParams;
        }
    }
}
