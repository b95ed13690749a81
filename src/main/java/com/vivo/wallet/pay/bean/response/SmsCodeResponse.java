/*
 * Gson-mapped result of an SMS code request. The "data" object becomes an inner SmsCodeData that
 * holds a single surplusTimes string, and both classes print themselves through toString. Each
 * toString first offers the call to PatchProxy and returns its result whenever isSupported is set.
 */
package com.vivo.wallet.pay.bean.response;

import com.google.gson.annotations.SerializedName;
import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.robust.PatchProxyResult;
import com.vivo.wallet.base.network.model.NetworkResult;

public class SmsCodeResponse extends NetworkResult {
    public static ChangeQuickRedirect changeQuickRedirect;

    @SerializedName("data")
    private SmsCodeData mData;

    public SmsCodeData getData() {
        return mData;
    }

    public void setData(SmsCodeData data) {
        mData = data;
    }

    public class SmsCodeData {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public String toString() {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 7045, new Class[]{}, String.class);
            if (proxyResult.isSupported) {
                return (String) proxyResult.result;
            }
            // The printed label is mSurplusTimes even though the JSON key is surplusTimes. For
            // example, surplusTimes "3" gives Data{mSurplusTimes='3'}, and a missing value prints
            // as 'null'.
            return "Data{" +
                    "mSurplusTimes='" + surplusTimes + '\'' +
                    '}';
        }

        @SerializedName("surplusTimes")
        private String surplusTimes;
    }

    @Override
    public String toString() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 7044, new Class[]{}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // mData is appended through its own toString, so the output nests, as in
        // SmsCodeResponse{mData=Data{mSurplusTimes='3'}}. A null mData prints as mData=null.
        return "SmsCodeResponse{" +
                "mData=" + mData +
                '}';
    }

}
