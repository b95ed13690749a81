/*
 * WeChat pay view contract: it starts app payment with WXPayParams or H5 payment with four
 * strings, and has waiting and finish hooks.
 */
package pay.core;

import com.vivo.wallet.pay.netpay.wechatpay.WXPayParams;

import mvp.BaseView;

public interface WechatPayView extends BaseView {
    void onFinish();

    void onPayWaiting();

    void startWechatH5Pay(String first, String second, String third, String fourth);

    void startWechatPay(String first, String second, WXPayParams wXPayParams, String third);
}
