/*
 * Models the reply that starts a withdrawal: Gson puts the "data" object into WithdrawInitData,
 * which holds a withdraw token and a nested PwdVerifyData with the fields of a password check.
 * None of these classes is Parcelable, and the inner classes have getters but no setters.
 */
package com.vivo.wallet.redpacket.bean;

import com.google.gson.annotations.SerializedName;
import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.wallet.base.network.model.NetworkResult;

public class WithdrawInitResponse extends NetworkResult {
    public static ChangeQuickRedirect changeQuickRedirect;

    @SerializedName("data")
    private WithdrawInitData mData;

    public WithdrawInitData getData() {
        return mData;
    }

    public void setData(WithdrawInitData data) {
        mData = data;
    }

    public static class WithdrawInitData {
        public static ChangeQuickRedirect changeQuickRedirect;

        @SerializedName("pwdVerifyData")
        private PwdVerifyData pwdVerifyData;

        @SerializedName("withdrawToken")
        private String withdrawToken;


        public PwdVerifyData getPwdVerifyData() {
            return pwdVerifyData;
        }

        public String getWithdrawToken() {
            return withdrawToken;
        }
    }

    /**
     * Declared beside WithdrawInitData rather than inside it, and in this file it is reached only
     * through getPwdVerifyData.
     */
    public static class PwdVerifyData {
        public static ChangeQuickRedirect changeQuickRedirect;
        @SerializedName("appId")
        private String appId;

        @SerializedName("bizData")
        private String bizData;

        @SerializedName("reqSerialNo")
        private String reqSerialNo;

        /**
         * Parsed as an int, so a missing key leaves 0, while the string fields stay null.
         */
        @SerializedName("businessSence")
        private int businessSence;

        @SerializedName("busiType")
        private String busiType;

        public String getAppId() {
            return appId;
        }

        public String getBizData() {
            return bizData;
        }

        public String getBusiType() {
            return busiType;
        }

        public int getBusinessSence() {
            return businessSence;
        }

        public String getReqSerialNo() {
            return reqSerialNo;
        }

    }


}
