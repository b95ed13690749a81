/*
 * NetPayManager passes a code, a message and a success flag, in that order.
 */
package com.vivo.wallet.pay.netpay;

public interface PayResultCallBack {
    void onPayResult(String str, String str2, boolean z);
}
