/*
 * Network result that wraps one BankNumInfo, which Gson fills from the data key; getData returns
 * null when that key is missing.
 */
package com.vivo.wallet.bankcard.bean;

import com.google.gson.annotations.SerializedName;
import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.wallet.base.network.model.NetworkResult;
import com.vivo.wallet.resources.bean.BankNumInfo;

public class PaymentInfoResult extends NetworkResult {
    public static ChangeQuickRedirect changeQuickRedirect;
    @SerializedName("data")
    private BankNumInfo mData;

    public BankNumInfo getData() {
        return mData;
    }

    public void setData(BankNumInfo data) {
        this.mData = data;
    }
}
