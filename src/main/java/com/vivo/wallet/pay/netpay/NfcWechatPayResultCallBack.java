/*
 * Receives the raw WeChat SDK response forwarded by NetPayManager.dispatchNfcWechatPayResult.
 */
package com.vivo.wallet.pay.netpay;

import com.tencent.mm.opensdk.modelbase.BaseResp;

public interface NfcWechatPayResultCallBack {
    void onNfcWechatPayResult(BaseResp baseResp);
}
