/*
 * Maps a network response whose "data" object holds app configuration into AppConfigureInfo: a
 * card BIN JSON URL and version, a member info retrieve switch and a pay result finger guide time.
 * getAppConfigureInfo returns null when the response has no data, and each string getter returns
 * null when its key is missing.
 */
package com.vivo.pay.bean.result;

import com.google.gson.annotations.SerializedName;
import com.vivo.wallet.base.network.model.NetworkResult;

public class AppConfigureResult extends NetworkResult {
    @SerializedName("data")
    private AppConfigureInfo mAppConfigureInfo;

    public AppConfigureInfo getAppConfigureInfo() {
        return mAppConfigureInfo;
    }

    public void setAppConfigureInfo(AppConfigureInfo appConfigureInfo) {
        mAppConfigureInfo = appConfigureInfo;
    }

    public static class AppConfigureInfo {

        @SerializedName("cardBinJsonUrl")
        private String cardBinJsonUrl;
        @SerializedName("cardBinVersion")
        private String cardBinVersion;
        /**
         * The switch and the guide time are kept as raw strings; nothing here parses them.
         */
        @SerializedName("memberInfoRetrieveSwitch")
        private String memberInfoRetrieveSwitch;
        @SerializedName("payResultFingerGuideTime")
        private String payResultFingerGuideTime;

        public String getCardBinJsonUrl() {
            return cardBinJsonUrl;
        }

        public String getCardBinVersion() {
            return cardBinVersion;
        }

        public String getMemberInfoRetrieveSwitch() {
            return memberInfoRetrieveSwitch;
        }

        public String getPayResultFingerGuideTime() {
            return payResultFingerGuideTime;
        }

    }
}
