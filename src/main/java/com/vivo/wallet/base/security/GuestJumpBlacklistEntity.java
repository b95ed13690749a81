/*
 * Gson-mapped model of a guest-mode jump blacklist: the outer object wraps the
 * visitorJumpBlacklist array, and each JumpBlacklistInfo pairs a skipType with a skipUrl.
 * CoreGuestBlacklistHelper parses its cached JSON directly as a list of JumpBlacklistInfo,
 * skipping the wrapper, and reads only skipUrl.
 */
package com.vivo.wallet.base.security;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class GuestJumpBlacklistEntity implements Serializable {

    /**
     * Stays null when the JSON lacks this key, since Gson leaves absent fields unset.
     */
    @SerializedName("visitorJumpBlacklist")
    private List<JumpBlacklistInfo> mVisitorJumpBlacklist;

    public List<JumpBlacklistInfo> getVisitorJumpBlacklist() {
        return mVisitorJumpBlacklist;
    }

    public void setVisitorJumpBlacklist(List<JumpBlacklistInfo> visitorJumpBlacklist) {
        mVisitorJumpBlacklist = visitorJumpBlacklist;
    }

    public static class JumpBlacklistInfo implements Serializable {
        @SerializedName("skipType")
        private String mSkipType;
        @SerializedName("skipUrl")
        private String mSkipUrl;

        public String getSkipType() {
            return mSkipType;
        }

        public String getSkipUrl() {
            return mSkipUrl;
        }

        public void setSkipType(String skipType) {
            mSkipType = skipType;
        }

        public void setSkipUrl(String skipUrl) {
            mSkipUrl = skipUrl;
        }
    }
}
