/*
 * Network response for the cashier configuration. Its data object holds one config entry under the
 * JSON key "10446" containing a list of strings, and isInWhiteList answers whether a given string
 * appears in that list.
 */
package com.vivo.wallet.pay.bean;

import com.google.gson.annotations.SerializedName;
import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.robust.PatchProxyResult;
import com.vivo.wallet.base.network.model.NetworkResult;

import java.io.Serializable;
import java.util.List;

/**
 * 收银台配置接口返回结果
 */
public class CashierConfigResult extends NetworkResult {
    public static ChangeQuickRedirect changeQuickRedirect;
    @SerializedName("data")
    private Data mData;

    /**
     * 当前code配置内容
     */
    public static class Data implements Serializable {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * Gson fills this only when the data object has a field named exactly 10446; otherwise it
         * stays null and isInWhiteList returns false.
         */
        @SerializedName("10446")
        private CashierConfigData mCashierConfigData;

        public CashierConfigData getCashierConfigData() {
            return this.mCashierConfigData;
        }

        public boolean isInWhiteList(String str) {
            PatchProxyResult obj = PatchProxy.proxy(new Object[]{str}, this, changeQuickRedirect, false, 6802, new Class[]{String.class}, Boolean.TYPE);
            if (obj.isSupported) {
                return ((Boolean) obj.result).booleanValue();
            }
            CashierConfigData cashierConfigData = this.mCashierConfigData;
            // Membership uses List.contains, so it is an equals match; for example, with the list
            // ["a", "b"], "b" gives true, while "c", a null list or an empty list give false.
            return (cashierConfigData == null || cashierConfigData.getPpenBillWhiteList() == null || this.mCashierConfigData.getPpenBillWhiteList().size() <= 0 || !this.mCashierConfigData.getPpenBillWhiteList().contains(str)) ? false : true;
        }

        public void setCashierConfigData(CashierConfigData cashierConfigData) {
            this.mCashierConfigData = cashierConfigData;
        }
    }

    public static class CashierConfigData implements Serializable {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * The JSON field openBillWhiteList maps here and is read through getPpenBillWhiteList.
         */
        @SerializedName("openBillWhiteList")
        private List<String> mPpenBillWhiteList;

        public List<String> getPpenBillWhiteList() {
            return this.mPpenBillWhiteList;
        }

        public void setPpenBillWhiteList(List<String> list) {
            this.mPpenBillWhiteList = list;
        }
    }

    public Data getData() {
        return this.mData;
    }

    public void setData(Data data) {
        this.mData = data;
    }
}
