/*
 * Gson-mapped login response whose "data" object holds a member number and a wallet token. The
 * status fields come from NetworkResult, and the nested values are read through getData.
 */
package com.vivo.wallet.base.account.bean;

import com.google.gson.annotations.SerializedName;
import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.wallet.base.network.model.NetworkResult;

/**
 *  登录返回数据
 */
public class AppLoginResult extends NetworkResult {
    public static ChangeQuickRedirect changeQuickRedirect;
    @SerializedName("data")
    private AppLoginData mData;

    /**
     * A non-static inner class filled only by Gson from the "data" object. It has getters and no
     * setters, so its values come solely from deserialization.
     */
    public class AppLoginData {
        public static ChangeQuickRedirect changeQuickRedirect;
        @SerializedName("memberNo")
        private String memberNo;
        @SerializedName("walletToken")
        private String walletToken;

        public String getMemberNo() {
            return memberNo;
        }

        public String getWalletToken() {
            return walletToken;
        }
    }

    public AppLoginData getData() {
        return mData;
    }

    public void setData(AppLoginData data) {
        this.mData = data;
    }
}
