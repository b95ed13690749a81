/*
 * Holds a server reply that Gson fills from the JSON keys "data", "bizCode" and "bizMsg": a list
 * of banner entries plus a business code and message. The class exposes them through getters and
 * setters and is Serializable, not Parcelable.
 */
package com.vivo.wallet.pay.bean.response;

import android.os.Parcel;

import com.google.gson.annotations.SerializedName;
import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.wallet.pay.bean.AdBannerInfo;

import java.io.Serializable;
import java.util.ArrayList;

public class AdBannerResponse implements Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;
    @SerializedName("data")
    private ArrayList<AdBannerInfo> mBannerList;
    @SerializedName("bizCode")
    private String mBizCode;
    @SerializedName("bizMsg")
    private String mBizMsg;

    /**
     * Reads only two strings, the code and then the message, so whatever filled the parcel must
     * have written exactly those in that order. The banner list stays null after this constructor.
     */
    public AdBannerResponse(Parcel in) {
        this.mBizCode = in.readString();
        this.mBizMsg = in.readString();
    }

    public String getBizCode() {
        return this.mBizCode;
    }

    public String getBizMsg() {
        return this.mBizMsg;
    }

    public ArrayList<AdBannerInfo> getBannerList() {
        return this.mBannerList;
    }

    public void setBannerList(ArrayList<AdBannerInfo> bannerArray) {
        this.mBannerList = bannerArray;
    }

    public void setBizCode(String bizCode) {
        this.mBizCode = bizCode;
    }

    public void setBizMsg(String bizMsg) {
        this.mBizMsg = bizMsg;
    }
}
