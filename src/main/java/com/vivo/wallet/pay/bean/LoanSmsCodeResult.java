/*
 * Gson model for the SMS verification code response: NetworkResult's common fields plus a data
 * object holding a card token and a surplusTimes count, of which only the card token has a getter.
 */
package com.vivo.wallet.pay.bean;

import com.google.gson.annotations.SerializedName;
import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.wallet.base.network.model.NetworkResult;

/**
 * 短信验证码接口的返回类
 */
public class LoanSmsCodeResult extends NetworkResult {
    public static ChangeQuickRedirect changeQuickRedirect;
    @SerializedName("data")
    private SmsCodeData mData;

    public SmsCodeData getData() {
        return mData;
    }

    public void setData(SmsCodeData data) {
        mData = data;
    }

    public class SmsCodeData {
        @SerializedName("cardToken")
        private String cardToken;
        @SerializedName("surplusTimes")
        private int surplusTimes;

        public String getCardToken() {
	        return cardToken;
        }
    }
}
