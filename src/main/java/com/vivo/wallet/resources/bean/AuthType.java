/*
 * Pairs a pwd type code with an fp type code for each of three constants; both codes can be read
 * and replaced through the getters and setters.
 */
package com.vivo.wallet.resources.bean;

import com.google.gson.annotations.SerializedName;
import com.vivo.robust.ChangeQuickRedirect;

public enum AuthType {
    AUTH_TYPE_A("1", "2"),
    AUTH_TYPE_B("5", "10"),
    AUTH_TYPE_C("0", "1");

    public static ChangeQuickRedirect changeQuickRedirect;
    @SerializedName("mFpType")
    private String mFpType;
    @SerializedName("mPwdType")
    private String mPwdType;

    /**
     * Arguments arrive pwd first, then fp, so AUTH_TYPE_B holds pwd "5" and fp "10".
     */
    AuthType(String pwdType, String fpType) {
        this.mPwdType = pwdType;
        this.mFpType = fpType;
    }

    public String getFpType() {
        return this.mFpType;
    }

    public String getPwdType() {
        return this.mPwdType;
    }

    /**
     * Each constant is one shared instance, so a setter call changes the value every user of that
     * constant sees.
     */
    public void setFpType(String fpType) {
        this.mFpType = fpType;
    }

    public void setPwdType(String pwdType) {
        this.mPwdType = pwdType;
    }
}
