/*
 * Carries WeChat pay launch parameters. InvokeActivity parses them with Gson from the extInfo JSON
 * of an order query and hands them to startWechatPay. Every field is a public string, timestamp
 * included, unlike the long timestamp of the QQ parameters.
 */
package com.vivo.wallet.pay.netpay.wechatpay;

import com.google.gson.annotations.SerializedName;

public class WXPayParams {

    @SerializedName("appid")
    public String mAppid;

    @SerializedName("prepayid")
    public String mPrepayid;

    @SerializedName("partnerid")
    public String mPartnerid;

    @SerializedName("noncestr")
    public String mNoncestr;

    @SerializedName("timestamp")
    public String mTimestamp;

    @SerializedName("package")
    public String mPackage;

    @SerializedName("sign")
    public String mSign;

    @SerializedName("extdata")
    public String mExtdata;

    @SerializedName("url")
    public String mUrl;

    @SerializedName("paymentChannelOrderNo")
    public String mChannelOrderNo;

    @SerializedName("payAppid")
    public String mPayAppid;

    @SerializedName("walletAppid")
    public String mWalletAppid;

    @SerializedName("productName")
    public String mProductName;

}
