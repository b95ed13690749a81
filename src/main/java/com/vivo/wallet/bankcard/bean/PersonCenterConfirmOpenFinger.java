/*
 * Maps a Gson response whose "data" object holds one boolean, "isAuth", into the nested
 * FingerAuthData; callers reach that object only through getData and setData.
 */
package com.vivo.wallet.bankcard.bean;

import com.google.gson.annotations.SerializedName;
import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.wallet.base.network.model.NetworkResult;

/**
 * <pre>
 *     desc   : 查询当前用户是否开启指纹验证的响应体
 * </pre>
 */
public class PersonCenterConfirmOpenFinger extends NetworkResult {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Gson leaves this null when the response has no "data" object, so callers of getData must
     * check for null.
     */
    @SerializedName("data")
    private FingerAuthData mData;

    public class FingerAuthData {
        public static ChangeQuickRedirect changeQuickRedirect;
        @SerializedName("isAuth")
        private boolean authorized;
    }

    public FingerAuthData getData() {
        return mData;
    }

    public void setData(FingerAuthData data) {
        this.mData = data;
    }
}
