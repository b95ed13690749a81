/*
 * Holds the Alipay app-pay response that Gson reads from JSON; its one field carries the nested
 * trade response object.
 */
package com.vivo.wallet.pay.netpay.alipay;

import com.google.gson.annotations.SerializedName;
import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.robust.PatchProxyResult;

/**
 * 支付宝支付返回参数
 */
public class Result {
    /**
     * Static hook passed to PatchProxy.proxy in toString.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Gson fills this field from the named JSON key, not from the field name.
     */
    @SerializedName("alipay_trade_app_pay_response")
    private AliPayResponse mAlipayTradeAppPayResponse;

    public AliPayResponse getAlipayTradeAppPayResponse() {
        return mAlipayTradeAppPayResponse;
    }

    public void setAlipayTradeAppPayResponse(AliPayResponse mAlipayTradeAppPayResponse) {
        this.mAlipayTradeAppPayResponse = mAlipayTradeAppPayResponse;
    }

    @Override
    public String toString() {
        // Hot-patch hook: a loaded patch may supply its own implementation
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8378, new Class[0],
                String.class);
        // When a patch handles the call, its string replaces the default formatting below.
        if (result.isSupported) {
            return (String) result.result;
        }
        // A null response prints as "null" here.
        return "Result{" +
                "mAlipayTradeAppPayResponse=" + mAlipayTradeAppPayResponse +
                '}';
    }
}
