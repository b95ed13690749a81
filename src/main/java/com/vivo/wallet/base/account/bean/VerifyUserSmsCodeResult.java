/*
 * Gson model for the SMS-code check response, whose "data" object carries a surplusTimes count
 * read into SmsCodeData.
 */
package com.vivo.wallet.base.account.bean;

import com.google.gson.annotations.SerializedName;
import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.wallet.base.network.model.NetworkResult;

/**
 *  验证验证码返回值
 */
public class VerifyUserSmsCodeResult extends NetworkResult {
    public static ChangeQuickRedirect changeQuickRedirect;

    @SerializedName("data")
    private SmsCodeData mData;

    public SmsCodeData getData() {
        return mData;
    }

    public void setData(SmsCodeData data) {
        this.mData = data;
    }

    public static class SmsCodeData {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * As a primitive, surplusTimes stays 0 when the response omits it.
         */
        @SerializedName("surplusTimes")
        private int surplusTimes;
    }

}
