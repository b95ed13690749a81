/*
 * Response to an SMS code request: Gson fills a nested SmsCodeData with the bindCardToken and
 * surplusTimes values under the key data, and only the token has a getter. Unlike the other
 * responses in this package, it does not implement Parcelable.
 */
package com.vivo.wallet.resources.bean;

import com.google.gson.annotations.SerializedName;
import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.robust.PatchProxyResult;
import com.vivo.wallet.base.network.model.NetworkResult;

public class SmsCodeResponse extends NetworkResult {
    public static ChangeQuickRedirect changeQuickRedirect;
    @SerializedName("data")
    private SmsCodeData mData;

    /**
     * A non-static inner class, so every SmsCodeData instance is tied to an enclosing
     * SmsCodeResponse.
     */
    public class SmsCodeData {
        public static ChangeQuickRedirect changeQuickRedirect;
        @SerializedName("bindCardToken")
        private String mBindCardToken;
        @SerializedName("surplusTimes")
        private String mSurplusTimes;

        public SmsCodeData() {
        }

        public String getBindCardToken() {
            return this.mBindCardToken;
        }

        /**
         * Prints only surplusTimes and leaves the bind-card token out of the string.
         */
        public String toString() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10194, new Class[0], String.class);
            return proxy.isSupported ? (String) proxy.result : "Data{mSurplusTimes='" + this.mSurplusTimes + "'}";
        }
    }

    public SmsCodeData getData() {
        return this.mData;
    }

    public void setData(SmsCodeData smsCodeData) {
        this.mData = smsCodeData;
    }

    public String toString() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10193, new Class[0], String.class);
        // When data is null this prints an empty value, as SmsCodeResponse{mData=}, rather than
        // the word null.
        return proxy.isSupported ? (String) proxy.result : "SmsCodeResponse{mData=" + (this.mData != null ? this.mData.toString() : "") + '}';
    }
}
