/*
 * Network response type built on NetworkResult, whose JSON "data" object Gson maps into a
 * BusinessVerifyData holding the token and the remaining count.
 */
package com.vivo.wallet.service.verifypwd.model;

import com.google.gson.annotations.SerializedName;
import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.wallet.base.network.model.NetworkResult;

public class BusinessVerifyResult extends NetworkResult {
    public static ChangeQuickRedirect changeQuickRedirect;
    @SerializedName("data")
    private BusinessVerifyData mData;

    public BusinessVerifyData getData() {
        return mData;
    }

    public void setData(BusinessVerifyData data) {
        this.mData = data;
    }
}
