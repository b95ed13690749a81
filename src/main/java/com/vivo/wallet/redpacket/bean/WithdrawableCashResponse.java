/*
 * Models the reply that reports how much red packet money can be withdrawn: Gson maps "data" into
 * WithdrawableCashData, whose single amount stays the server's string, or null when absent.
 */
package com.vivo.wallet.redpacket.bean;

import com.google.gson.annotations.SerializedName;
import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.wallet.base.network.model.NetworkResult;

/**
 * 红包可提现金额返回bean
 */
public class WithdrawableCashResponse extends NetworkResult {
    public static ChangeQuickRedirect changeQuickRedirect;

    @SerializedName("data")
    private WithdrawableCashData mData;

    public WithdrawableCashData getData() {
        return mData;
    }

    public void setData(WithdrawableCashData data) {
        mData = data;
    }

    public static class WithdrawableCashData {
        public static ChangeQuickRedirect changeQuickRedirect;

        @SerializedName("amount")
        private String amount;

        public String getAmount() {
            return amount;
        }

    }
}
