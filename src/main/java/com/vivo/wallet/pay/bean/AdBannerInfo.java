/*
 * Holds one ad banner parsed by Gson: picture URL, link, link type, activity number and name. It
 * also serves exposure tracking through getExposeAppData. That method copies the activity number,
 * name and link into one ExposeAppData instance owned by the bean and returns that same instance
 * on each call.
 */
package com.vivo.wallet.pay.bean;

import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;
import com.vivo.expose.model.ExposeAppData;
import com.vivo.expose.model.ExposeDataProvider;
import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.robust.PatchProxyResult;

import java.io.Serializable;

/**
 * 广告条bean
 */
public class AdBannerInfo implements Serializable, ExposeDataProvider {
    /**
     * Consulted by getExposeAppData and toString; a supported proxy result is returned instead of
     * the normal body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /** 唤起类型 http **/
    private static final int LINK_TYPE_HTTP = 1;
    /** 唤起类型 deeplink **/
    private static final int LINK_TYPE_DEEPLINK = 2;
    @SerializedName("adPictureUrl")
    private String mAdPictureUrl;
    @SerializedName("adPictureLink")
    private String mAdPictureLink;
    @SerializedName("activityNo")
    private String mActivityNo;
    @SerializedName("activityName")
    private String mActivityName;
    @SerializedName("adPictureLinkType")
    private int mAdPictureLinkType;

    @NonNull
    private final ExposeAppData mExposeAppData = new ExposeAppData();

    public String getActivityName() {
        return this.mActivityName;
    }

    public String getActivityNo() {
        return this.mActivityNo;
    }

    public String getAdPictureLink() {
        return this.mAdPictureLink;
    }

    public int getAdPictureLinkType() {
        return this.mAdPictureLinkType;
    }

    public String getAdPictureUrl() {
        return this.mAdPictureUrl;
    }

    @Override
    @NonNull
    public ExposeAppData getExposeAppData() {
        PatchProxyResult obj = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6801, new Class[0], ExposeAppData.class);
        if (obj.isSupported) {
            return (ExposeAppData) obj.result;
        }
        // Refreshed on every call, so the analytics reflect the current fields, including values
        // changed through the setters after parsing.
        this.mExposeAppData.putAnalytics("act_id", getActivityNo());
        this.mExposeAppData.putAnalytics("act_name", getActivityName());
        this.mExposeAppData.putAnalytics("url", getAdPictureLink());
        this.mExposeAppData.setDebugDescribe("redpacket wonderful activity item");
        return this.mExposeAppData;
    }

    public boolean isLinkTypeDeeplink() {
        // Compares against the literal 2, matching LINK_TYPE_DEEPLINK; a missing JSON field leaves
        // the type at 0, so both this and isLinkTypeHttp return false.
        return 2 == this.mAdPictureLinkType;
    }

    public boolean isLinkTypeHttp() {
        // Compares against the literal 1, matching LINK_TYPE_HTTP.
        return 1 == this.mAdPictureLinkType;
    }

    public void setActivityName(String str) {
        this.mActivityName = str;
    }

    public void setActivityNo(String str) {
        this.mActivityNo = str;
    }

    public void setAdPictureLink(String str) {
        this.mAdPictureLink = str;
    }

    public void setAdPictureLinkType(int i) {
        this.mAdPictureLinkType = i;
    }

    public void setAdPictureUrl(String str) {
        this.mAdPictureUrl = str;
    }

    @Override
    public String toString() {
        PatchProxyResult obj = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6800, new Class[0], String.class);
        if (obj.isSupported) {
            return (String) obj.result;
        }
        // Prints the five JSON-backed fields; the exposure data is left out.
        return "AdBannerInfo{mAdPictureUrl='" + this.mAdPictureUrl + "', mAdPictureLink='" + this.mAdPictureLink + "', mActivityNo='" + this.mActivityNo + "', mActivityName='" + this.mActivityName + "', mAdPictureLinkType='" + this.mAdPictureLinkType + "'}";
    }
}
