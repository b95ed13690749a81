/*
 * Holds the result of a payment request as parsed by Gson, including the pay parameters and the
 * SDK call type, and moves it between Android components as a Parcelable. Only the no-arg
 * constructor lets sdkCallType keep its default. The Parcel constructor restores every value
 * exactly as writeToParcel wrote it. toString prints only the first six fields.
 */
package com.vivo.wallet.pay.bean.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * 支付结果数据
 */
public class NetPayData implements Parcelable {

    /**
     * These are the values for sdkCallType; an instance built with the no-arg constructor starts
     * with "0".
     */
    public static final String ONLY_SIGN_TYPE = "1";
    public static final String OTHER_PAY_TYPE = "0";

    @SerializedName("payResult")
    private String mPayResult;
    @SerializedName("payErrorMsg")
    private String mPayErrorMsg;
    @SerializedName("payType")
    private String mPayType;
    @SerializedName("paymentWayCode")
    private String mPaymentWayCode;
    @SerializedName("tradeOrderNo")
    private String mTradeOrderNo;
    /**
     * onlySignOrder的签名接口返回字段为 channelUrl
     */
    @SerializedName(value = "payParam", alternate = {"channelUrl"})
    private String mPayParam;
    /**
     * Gson builds this class through the no-arg constructor, so a reply without this key keeps
     * "0".
     */
    @SerializedName("sdkCallType")
    private String mSdkCallType = OTHER_PAY_TYPE;
    @SerializedName("sdkWalletCallPackageName")
    private String mSdkWalletCallPackageName;
    @SerializedName("tradeType")
    private String mTradeType;

    public static final Creator<NetPayData> CREATOR = new Creator<NetPayData>() {
        @Override
        public NetPayData createFromParcel(Parcel in) {
            return new NetPayData(in);
        }

        @Override
        public NetPayData[] newArray(int size) {
            return new NetPayData[size];
        }
    };

    /**
     * Used by Gson and by callers, and the only constructor that keeps the sdkCallType default.
     */
    public NetPayData() {}

    public String getPayErrorMsg() {
        return mPayErrorMsg;
    }

    public String getPayParam() {
        return mPayParam;
    }

    public String getPayResult() {
        return mPayResult;
    }

    public String getPayType() {
        return mPayType;
    }

    public String getPaymentWayCode() {
        return mPaymentWayCode;
    }

    /**
     * 该笔支付的sdk调用类型
     *
     * @return sdk调用类型
     */
    public String getSdkCallType() {
        return mSdkCallType;
    }

    public String getSdkWalletCallPackageName() {
        return mSdkWalletCallPackageName;
    }

    public String getTradeOrderNo() {
        return mTradeOrderNo;
    }

    public String getTradeType() {
        return mTradeType;
    }

    public void setPayErrorMsg(String payErrorMsg) {
        mPayErrorMsg = payErrorMsg;
    }

    public void setPayParam(String payParam) {
        mPayParam = payParam;
    }

    public void setPayResult(String payResult) {
        mPayResult = payResult;
    }

    public void setPayType(String payType) {
        mPayType = payType;
    }

    public void setPaymentWayCode(String paymentWayCode) {
        mPaymentWayCode = paymentWayCode;
    }

    public void setSdkCallType(String sdkCallType) {
        mSdkCallType = sdkCallType;
    }

    public void setSdkWalletCallPackageName(String sdkWalletCallPackageName) {
        mSdkWalletCallPackageName = sdkWalletCallPackageName;
    }

    public void setTradeOrderNo(String tradeOrderNo) {
        mTradeOrderNo = tradeOrderNo;
    }

    public void setTradeType(String tradeType) {
        mTradeType = tradeType;
    }

    /**
     * Each value is wrapped in quotes, so a null field prints as 'null'.
     */
    @Override
    public String toString() {
        return "NetPayData{" +
                "mPayResult='" + mPayResult + '\'' +
                ", mPayErrorMsg='" + mPayErrorMsg + '\'' +
                ", mPayType='" + mPayType + '\'' +
                ", mPaymentWayCode='" + mPaymentWayCode + '\'' +
                ", mTradeOrderNo='" + mTradeOrderNo + '\'' +
                ", mPayParam='" + mPayParam + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes nine strings. The Parcel constructor below must read them in this same order, and any
     * new field has to be added at the same position in both.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mPayResult);
        dest.writeString(mPayErrorMsg);
        dest.writeString(mPayType);
        dest.writeString(mPaymentWayCode);
        dest.writeString(mTradeOrderNo);
        dest.writeString(mPayParam);
        dest.writeString(mSdkCallType);
        dest.writeString(mSdkWalletCallPackageName);
        dest.writeString(mTradeType);
    }

    /**
     * Restores all nine values as written, so sdkCallType comes back null if null was written; it
     * does not fall back to "0".
     */
    public NetPayData(Parcel in) {
        mPayResult = in.readString();
        mPayErrorMsg = in.readString();
        mPayType = in.readString();
        mPaymentWayCode = in.readString();
        mTradeOrderNo = in.readString();
        mPayParam = in.readString();
        mSdkCallType = in.readString();
        mSdkWalletCallPackageName = in.readString();
        mTradeType = in.readString();
    }

}
