/*
 * Extends the shared transaction result with one WeChat response object, serialized under the key
 * NfcWechatResponse. InvokeActivity fills it when a WeChat payment fails and returns its parseJson
 * output to the caller.
 */
package com.vivo.wallet.pay.netpay.wechatpay;

import com.google.gson.annotations.SerializedName;
import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.wallet.resources.bean.TransResult;

public class TransResultWechat extends TransResult {

    public static ChangeQuickRedirect changeQuickRedirect;

    @SerializedName("NfcWechatResponse")
    public NfcWechatResponse mNfcWechatResponse;

    public NfcWechatResponse getNfcWechatResponse() {
        return mNfcWechatResponse;
    }

    public void setNfcWechatResponse(NfcWechatResponse wechatResponse) {
        mNfcWechatResponse =  wechatResponse;
    }
}
