/*
 * Gson-mapped result of verifying an SMS code. The "data" object fills an inner VerifySmsCodeData
 * with four strings: result, smsCount, smsDesc and bindCardToken. The outer toString nests the
 * inner one. Both toString methods first defer to PatchProxy and return its result when
 * isSupported is set.
 */
package com.vivo.wallet.pay.bean.response;

import com.google.gson.annotations.SerializedName;
import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.robust.PatchProxyResult;
import com.vivo.wallet.base.network.model.NetworkResult;

/**
 * 验证码返回结果
 */
public class VerifySmsCodeResponse extends NetworkResult {
    public static ChangeQuickRedirect changeQuickRedirect;

    @SerializedName("data")
    private VerifySmsCodeData mData;

    public VerifySmsCodeData getData() {
        return mData;
    }

    public void setData(VerifySmsCodeData data) {
        mData = data;
    }

    @Override
    public String toString() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 7046, new Class[]{}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // Nests the inner toString, giving VerifySmsCodeResponse{mData=Data{mResult='...', ...}}.
        // When no "data" key arrived, this prints mData=null.
        return "VerifySmsCodeResponse{" +
                "mData=" + mData +
                '}';
    }

    public class VerifySmsCodeData {
        public static ChangeQuickRedirect changeQuickRedirect;

        @SerializedName("result")
        private String result;
        @SerializedName("smsCount")
        private String smsCount;
        @SerializedName("smsDesc")
        private String smsDesc;
        @SerializedName("bindCardToken")
        private String bindCardToken;

        @Override
        public String toString() {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 7047, new Class[]{}, String.class);
            if (proxyResult.isSupported) {
                return (String) proxyResult.result;
            }
            // The labels do not match the JSON keys; for example, smsDesc prints as mDesc. Any key
            // missing from the response leaves its field null, and it prints as 'null' inside the
            // quotes.
            return "Data{" +
                    "mResult='" + result + '\'' +
                    ", mSmsCount='" + smsCount + '\'' +
                    ", mDesc='" + smsDesc + '\'' +
                    ", mBindCardToken='" + bindCardToken + '\'' +
                    '}';
        }
    }
}
