/*
 * Holds the fields of a WeChat Pay request, which Gson maps from lowercase JSON keys such as
 * appid, prepayid and sign; it is Serializable so it can be passed whole, and it has no logic.
 */
package com.vivo.wallet.selvano.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

//微信支付请求参数
public class WetChatRequest implements Serializable {

    private static final long serialVersionUID = 9105203454980518771L;
    @SerializedName("appid")
    public String mAppId;
    @SerializedName("partnerid")
    public String mPartnerid;
    @SerializedName("prepayid")
    public String mPrepayid;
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
}
