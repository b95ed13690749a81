/*
 * Response of an SMS code check: the fields of NetworkResult plus a data object, filled by Gson
 * from the "data" key, that holds a riskAuthToken. The string constants hold the status codes for
 * the failure cases noted beside them.
 */
package com.vivo.wallet.resources.bean;

import com.google.gson.annotations.SerializedName;
import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.wallet.base.network.model.NetworkResult;

/**
 * 短信校验实体类
 */
public class VerifySmsResult extends NetworkResult {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Left null when the response has no data key.
     */
    @SerializedName(value = "data")
    private SmsVerifyData mData;

    public SmsVerifyData getData() {
        return mData;
    }

    public void setData(SmsVerifyData data) {
        this.mData = data;
    }

    /**
     * 认证成功返回参数
     */
    public class SmsVerifyData {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * The only field of the data object; it stays null when the data has no riskAuthToken key.
         */
        @SerializedName("riskAuthToken")
        private String riskAuthToken;

        public String getRiskAuthToken() {
            return riskAuthToken;
        }
    }

    //发送验证码次数超限
    public static String STATUS_CODE_OVER_SEND_TIMES = "201";
    //短信认证失败多次
    public static String STATUS_CODE_OVER_SMS_VERIFY = "202";
    //验证码过期
    public static String STATUS_CODE_OVERDUE = "203";
    //验证码错误
    public static String STATUS_CODE_ERROR_SMS_CODE = "204";
}
