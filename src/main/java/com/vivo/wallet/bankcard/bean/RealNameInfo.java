/*
 * Read-only Gson model of real-name data: name, ID number, mobile phone and two integer identity
 * fields. It has no setters, so its values come from deserialization.
 */
package com.vivo.wallet.bankcard.bean;

import com.google.gson.annotations.SerializedName;
import com.vivo.robust.ChangeQuickRedirect;

/**
 * 实名信息
 */
public class RealNameInfo {
    public static ChangeQuickRedirect changeQuickRedirect;

    @SerializedName("realName")
    private String realName;

    @SerializedName("idNo")
    private String idNo;

    @SerializedName("mobilePhone")
    private String mobilePhone;

    /**
     * Primitive ints: an absent identifyType or hasWalletIdentify reads as 0, so a 0 can't be told
     * apart from a missing key.
     */
    @SerializedName("identifyType")
    private int identifyType;

    @SerializedName("hasWalletIdentify")
    private int hasWalletIdentify;

    public int getHasWalletIdentify() {
        return hasWalletIdentify;
    }

    public String getIdNo() {
        return idNo;
    }

    public int getIdentifyType() {
        return identifyType;
    }

    public String getMobilePhone() {
        return mobilePhone;
    }

    public String getRealName() {
        return realName;
    }
}
