/*
 * Wraps a network response whose "data" object Gson maps into CpdAppStatusData; getData returns
 * null when the response carries no "data" key.
 */
package com.vivo.wallet.resources.cpd.bean;

import com.google.gson.annotations.SerializedName;
import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.wallet.base.network.model.NetworkResult;

/**
 * CPD应用状态更新返回
 */
public class CpdAppStatusUpdateResult extends NetworkResult {
    //声明一个名字为 changeQuickRedirect 的成员变量，其类型为 ChangeQuickRedirect，用于改变类的行为。
    public static ChangeQuickRedirect changeQuickRedirect;

    @SerializedName("data")
    private CpdAppStatusData mData;

    public CpdAppStatusData getData() {
        return mData;
    }

    public void setData(CpdAppStatusData mData) {
        this.mData = mData;
    }

    /**
     * stage and appStatus are read from the JSON keys of the same names and stay 0 when those keys
     * are absent.
     */
    public static class CpdAppStatusData {
        public static ChangeQuickRedirect changeQuickRedirect;
        @SerializedName("stage")
        private int stage;
        @SerializedName("appStatus")
        private int appStatus;
    }

}
