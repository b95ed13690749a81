/*
 * Gson-mapped network result that carries the "data" object as a WisdomSettingInitData through a
 * getter and setter. mData stays null when that key is absent.
 */
package com.vivo.wallet.pay.bean.response;

import com.google.gson.annotations.SerializedName;
import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.wallet.base.network.model.NetworkResult;

public class WisdomSettingInitResult extends NetworkResult {
    public static ChangeQuickRedirect changeQuickRedirect;
    @SerializedName("data")
    private WisdomSettingInitData mData;

    public WisdomSettingInitData getData() {
        return this.mData;
    }

    public void setData(WisdomSettingInitData data) {
        this.mData = data;
    }
}
