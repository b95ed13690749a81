/*
 * Gson-mapped network response whose "data" object carries a single int status; getData() is null
 * when the key is absent.
 */
package com.vivo.wallet.pay.bean;

import com.google.gson.annotations.SerializedName;
import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.wallet.base.network.model.NetworkResult;

public class WisdomSwitchRecResult extends NetworkResult {
    public static ChangeQuickRedirect changeQuickRedirect;
    @SerializedName("data")
    private SwitchStatusData mData;

    public SwitchStatusData getData() {
        return mData;
    }

    public void setData(SwitchStatusData data) {
        mData = data;
    }

    public static class SwitchStatusData {
        public static ChangeQuickRedirect changeQuickRedirect;
        @SerializedName("status")
        private int status;

        public int getStatus() {
            return status;
        }
    }
}
