/*
 * Gson model of an ad-banner response: a business code and message plus a list of banner entries,
 * each with a picture URL, a link, an activity number and name, and a link-type string. Callers
 * read the list through getData and branch on each entry with isAdLinkTypeOne or isAdLinkTypeTwo.
 * Methods that call PatchProxy.proxy let it answer first; when its result reports isSupported,
 * that value is returned and the method body is skipped.
 */
package com.vivo.wallet.bankcard.bean;

import com.google.gson.annotations.SerializedName;
import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.robust.PatchProxyResult;

import java.util.ArrayList;

public class AdBannerData {
    public static ChangeQuickRedirect changeQuickRedirect;
    @SerializedName("bizCode")
    private String bizCode;
    @SerializedName("bizMsg")
    private String bizMsg;
    @SerializedName("data")
    private ArrayList<AdBannerInfo2> data;

    /**
     * Null when the response has no data key, because Gson leaves the field unset.
     */
    public ArrayList<AdBannerInfo2> getData() {
        return data;
    }

    public String getBizCode() {
        return bizCode;
    }

    /**
     * Static nested, so it needs no enclosing AdBannerData instance.
     */
    public static class AdBannerInfo2 {
        public static ChangeQuickRedirect changeQuickRedirect;

        @SerializedName("adPictureUrl")
        private String adPictureUrl;

        @SerializedName("adPictureLink")
        private String adPictureLink;

        @SerializedName("activityNo")
        private String activityNo;

        @SerializedName("activityName")
        private String activityName;

        @SerializedName("adPictureLinkType")
        private String adPictureLinkType;

        public String getAdPictureLink() {
            return adPictureLink;
        }


        public String getAdPictureUrl() {
            return adPictureUrl;
        }

        public boolean isAdLinkTypeTwo() {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 72, new Class[]{}, boolean.class);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
            // The comparison is exact and null-safe: a null or absent adPictureLinkType gives
            // false, and so do "02" and " 2".
            return "2".equals(adPictureLinkType);
        }

        public boolean isAdLinkTypeOne() {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 71, new Class[]{}, boolean.class);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
            // Exclusive with isAdLinkTypeTwo; a type such as "3" makes both return false.
            return "1".equals(adPictureLinkType);
        }

        @Override
        public String toString() {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 73, new Class[]{}, String.class);
            if (result.isSupported) {
                return (String) result.result;
            }
            return "AdBannerInfo{" +
                    "mAdPictureUrl='" + adPictureUrl + '\'' +
                    ", mAdPictureLink='" + adPictureLink + '\'' +
                    ", mActivityNo='" + activityNo + '\'' +
                    ", mActivityName='" + activityName + '\'' +
                    ", mAdPictureLinkType='" + adPictureLinkType + '\'' +
                    '}';
        }

    }
}
