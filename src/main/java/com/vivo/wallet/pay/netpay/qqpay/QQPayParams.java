/*
 * Holds payment request parameters as a plain Gson-mapped object: each public field binds to the
 * JSON key named in its annotation, and timeStamp is its only numeric field, parsed as a long.
 */
package com.vivo.wallet.pay.netpay.qqpay;

import com.google.gson.annotations.SerializedName;

public class QQPayParams {

    @SerializedName("bargainorId")
    public String mBargainorId;

    @SerializedName("appid")
    public String mAppId;

    @SerializedName("tokenId")
    public String mTokenId;

    @SerializedName("pubAcc")
    public String mPubAcc;

    @SerializedName("noncestr")
    public String mNoncestr;

    @SerializedName("timeStamp")
    public long mTimeStamp;

    @SerializedName("sigType")
    public String mSigType;

    @SerializedName("sign")
    public String mSign;

}
