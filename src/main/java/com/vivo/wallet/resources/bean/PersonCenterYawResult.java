/*
 * Wraps an AccountInfo that Gson parses from the data key on top of the NetworkResult base;
 * getData returns null when that key is absent.
 */
package com.vivo.wallet.resources.bean;

import com.google.gson.annotations.SerializedName;
import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.wallet.base.network.model.NetworkResult;

public class PersonCenterYawResult extends NetworkResult {

    public static ChangeQuickRedirect changeQuickRedirect;

    @SerializedName("data")
    private AccountInfo mData;

    public AccountInfo getData() {
        return mData;
    }

    public void setData(AccountInfo data) {
        mData = data;
    }
}
