/*
 * Plain holder for a pay channel's corner-badge data: a payment code, a second-level type and
 * code, and two lists of strings. Gson fills the fields from the JSON keys in each
 * @SerializedName. It implements Serializable rather than Parcelable, so it travels through Java
 * serialization, and every field is either a String or a List of String.
 */
package com.vivo.wallet.pay.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * @Description : 支付渠道优惠角标相关内容数据结构
 */
public class SecondPaymentChannelDiscount implements Serializable {
    @SerializedName("paymentCode")
    private String mPaymentCode;
    @SerializedName("secondType")
    private String mSecondType;
    @SerializedName("secondPaymentCode")
    private String mSecondPaymentCode;
    /**
     * Lists are kept by reference. The setters and getters neither copy nor check them, so a
     * caller's later changes show up here, and a null value stays null.
     */
    @SerializedName("secondCornerWritingInfoList")
    private List<String> mSecondCornerWritingInfoList;
    @SerializedName("secondCornerMarkInfoList")
    private List<String> mSecondCornerMarkInfoList;

    public void setSecondPaymentCode(String secondPaymentCode) {
        mSecondPaymentCode = secondPaymentCode;
    }

    public void setPaymentCode(String paymentCode) {
        mPaymentCode = paymentCode;
    }

    public void setSecondCornerMarkInfoList(List<String> secondCornerMarkInfoList) {
        mSecondCornerMarkInfoList = secondCornerMarkInfoList;
    }

    public void setSecondCornerWritingInfoList(List<String> secondCornerWritingInfoList) {
        mSecondCornerWritingInfoList = secondCornerWritingInfoList;
    }

    public void setSecondType(String secondType) {
        mSecondType = secondType;
    }

    public String getPaymentCode() {
        return mPaymentCode;
    }

    public String getSecondPaymentCode() {
        return mSecondPaymentCode;
    }

    public List<String> getSecondCornerMarkInfoList() {
        return mSecondCornerMarkInfoList;
    }

    public List<String> getSecondCornerWritingInfoList() {
        return mSecondCornerWritingInfoList;
    }

    public String getSecondType() {
        return mSecondType;
    }
}
