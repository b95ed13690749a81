/*
 * A network response model that Gson fills from JSON; its data object holds two lists of
 * StayDetailBean, one under popupInfoList and one under popupConstraintList. Each bean keeps its
 * values as strings and converts days and times to int only when read, with 0 standing for any
 * value that does not parse. Every toString first calls PatchProxy.proxy and returns the proxied
 * string when it reports isSupported; otherwise it prints the fields for debugging.
 */
package com.vivo.wallet.resources.loanstay;

import com.google.gson.annotations.SerializedName;
import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.robust.PatchProxyResult;
import com.vivo.wallet.base.network.model.NetworkResult;

import java.util.List;

public class LoanStayResponse extends NetworkResult {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Maps the JSON key data to mData; when the key is absent, mData stays null.
     */
    @SerializedName("data")
    private LoanStayData mData;

    public LoanStayData getData() {
        return mData;
    }

    /**
     * Replaces the parsed data object directly, for code that builds or changes a response without
     * JSON.
     */
    public void setmData(LoanStayData data) {
        this.mData = data;
    }

    @Override
    public String toString() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11551, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return "LoanStayResponse{" +
                "mData=" + mData +
                '}';
    }

    public static class LoanStayData {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * Gson fills each list from the JSON name in the annotation. A missing key leaves the list
         * null, while an empty JSON array gives an empty list.
         */
        @SerializedName("popupInfoList")
        private List<StayDetailBean> popUpInfoList;
        @SerializedName("popupConstraintList")
        private List<StayDetailBean> popupConstraintList;

        @Override
        public String toString() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11552, new Class[0], String.class);
            if (result.isSupported) {
                return (String) result.result;
            }
            return "Data{" +
                    "mPopUpInfoList=" + this.popUpInfoList +
                    ", mPopupConstraintList=" + this.popupConstraintList +
                    '}';
        }

        /**
         * One popup entry. Its field names differ from the JSON keys in two cases, times to
         * mostTime and key to popId, so renaming a field must keep its annotation.
         */
        public static class StayDetailBean {
            public static ChangeQuickRedirect changeQuickRedirect;
            @SerializedName("vendorName")
            private String vendorName;
            @SerializedName("sceneName")
            private String sceneName;
            @SerializedName("days")
            private String days;
            @SerializedName("times")
            private String mostTime;
            @SerializedName("logo")
            private String logo;
            @SerializedName("recommend")
            private String recommend;
            @SerializedName("continueButton")
            private String continueButton;
            @SerializedName("quitButton")
            private String quitButton;
            @SerializedName("key")
            private String popId;

            public String getContinueButton() {
                return continueButton;
            }

            /**
             * Integer.parseInt throws for null, empty, non-numeric or out-of-int-range text, and
             * the catch turns all of these into 0. For example, "7" gives 7, while "7.5" or null
             * gives 0.
             */
            public int getDays() {
                PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11553, new Class[0], Integer.TYPE);
                if (result.isSupported) {
                    // The proxied result is unboxed from Integer, so a proxied null would throw
                    // here instead of falling back to 0.
                    return (Integer) result.result;
                }
                try {
                    return Integer.parseInt(days);
                } catch (Exception e) {
                    return 0;
                }
            }

            /**
             * Same parsing as getDays, applied to the value from the JSON key times. A negative
             * number such as "-1" parses and is returned as -1, not 0.
             */
            public int getMostTime() {
                PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11554, new Class[0], Integer.TYPE);
                if (result.isSupported) {
                    return (Integer) result.result;
                }
                try {
                    return Integer.parseInt(mostTime);
                } catch (Exception e) {
                    return 0;
                }
            }

            public String getPopId() {
                return popId;
            }

            public String getRecommend() {
                return recommend;
            }

            public String getQuitButton() {
                return quitButton;
            }

            @Override
            public String toString() {
                PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11555, new Class[0], String.class);
                if (result.isSupported) {
                    return (String) result.result;
                }
                // The labels use m-prefixed names that match neither the fields nor the JSON keys,
                // and null values print as 'null'.
                return "StayDetailBean{" +
                        "mVendorName='" + vendorName + '\'' +
                        ", mSceneName='" + sceneName + '\'' +
                        ", mDays='" + days + '\'' +
                        ", mMostTime='" + mostTime + '\'' +
                        ", mLogo='" + logo + '\'' +
                        ", mRecommend='" + recommend + '\'' +
                        ", mContinueButton='" + continueButton + '\'' +
                        ", mQuitButton='" + quitButton + '\'' +
                        ", mPopId='" + popId + '\'' +
                        '}';
            }

        }
    }
}
