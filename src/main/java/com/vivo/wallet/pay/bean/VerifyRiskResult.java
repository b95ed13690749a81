/*
 * Response body for the risk-check request; it reuses the common fields of NetworkResult and adds
 * a data object. The constants give the code value for invalid parameters and the two riskAuthType
 * values that callers compare against RiskData.getRiskAuthType(): 1 for face verification and 2
 * for an SMS code.
 */
package com.vivo.wallet.pay.bean;

import com.google.gson.annotations.SerializedName;
import com.vivo.wallet.base.network.model.NetworkResult;

/**
 * 风控弹框虚拟请求返回结果
 */
public class VerifyRiskResult extends NetworkResult {

    /**
     * 风控弹框虚拟请求参数不合法 code值
     */
    public static final String VERIFY_PARAMS_INVALID_CODE = "1";

    /**
     * 风控类型-人脸识别鉴权
     */
    public static final int FACE_VERIFY_RISK_TYPE = 1;

    /**
     * 风控类型-短信验证码鉴权
     */
    public static final int SMS_VERIFY_RISK_TYPE = 2;

    /**
     * Null when the reply has no data object, so callers must check it before reading.
     */
    @SerializedName("data")
    private RiskData mData;

    public void setData(RiskData data) {
        this.mData = data;
    }

    public RiskData getData() {
        return mData;
    }

    /**
     * Inner (non-static) class with getters only; its values come from Gson.
     */
    public class RiskData {

        /**
         * 鉴权类型
         */
        @SerializedName("riskAuthType")
        private int riskAuthType;
        /**
         * 鉴权剩余次数
         */
        @SerializedName("riskAuthRemainTimes")
        private int riskAuthRemainTimes;
        /**
         * 商户名称
         */
        @SerializedName("merchant")
        private String merchant;

        /**
         * 来源
         */
        @SerializedName("source")
        private String source;

        /**
         * 手机号
         */
        @SerializedName("mobile")
        private String mobile;

        public String getMerchant() {
            return merchant;
        }

        public String getMobile() {
            return mobile;
        }

        /**
         * Int field, so an absent value reads as 0.
         */
        public int getRiskAuthRemainTimes() {
            return riskAuthRemainTimes;
        }

        /**
         * Compare the result with FACE_VERIFY_RISK_TYPE or SMS_VERIFY_RISK_TYPE. Any other value,
         * including 0 when the key is absent, matches neither.
         */
        public int getRiskAuthType() {
            return riskAuthType;
        }

        public String getSource() {
            return source;
        }

        @Override
        public String toString() {
            // Prints the auth type, remaining count, merchant and source; the mobile number is
            // left out of the text.
            return "VerifyRiskResult{"
                    + "mRiskAuthType='"
                    + riskAuthType + '\''
                    + ", mRemainTimes="
                    + riskAuthRemainTimes
                    + ", mMerchant='"
                    + merchant + '\''
                    + ", mSource='"
                    + source + '\''
                    + '}';
        }
    }

    @Override
    public String toString() {
        // Delegates to RiskData.toString, so null data prints as mData=null.
        return "VerifyRiskResult{" + "mData=" + mData + '}';
    }
}
