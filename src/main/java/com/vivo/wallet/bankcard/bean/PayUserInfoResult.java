/*
 * Network result whose data key Gson maps to a RealNameInfo carrying the user's name, ID number,
 * phone and identity flags; it is null if the key is absent.
 */
package com.vivo.wallet.bankcard.bean;

import com.google.gson.annotations.SerializedName;
import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.wallet.base.network.model.NetworkResult;

/**
 * 结果类
 */
public class PayUserInfoResult extends NetworkResult {
    public static ChangeQuickRedirect changeQuickRedirect;
    @SerializedName("data")
    private RealNameInfo mData;

    public RealNameInfo getData() {
        return mData;
    }

    public void setData(RealNameInfo data) {
        this.mData = data;
    }
}
