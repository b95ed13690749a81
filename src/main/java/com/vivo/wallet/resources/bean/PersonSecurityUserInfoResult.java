/*
 * Wraps a network response whose data object carries a user id, nickname, phone number, email and
 * avatar, which Gson maps from the annotated keys.
 */
package com.vivo.wallet.resources.bean;

import android.os.Parcel;

import com.google.gson.annotations.SerializedName;
import com.vivo.wallet.base.network.model.NetworkResponse;

public class PersonSecurityUserInfoResult extends NetworkResponse {

    @SerializedName("data")
    private UserInfo mData;

    /**
     * Only hands the parcel to the superclass; mData is not read from it here, so it stays null
     * after this constructor.
     */
    public PersonSecurityUserInfoResult(Parcel parcel) {
        super(parcel);
    }

    public UserInfo getData() {
        return mData;
    }

    public void setData(UserInfo data) {
        mData = data;
    }

    @Override
    public String toString() {
        return "BusinessInfoResult{" +
                "mData=" + mData +
                '}';
    }

    /**
     * These fields have no accessors and are set by Gson through reflection; toString prints all
     * five, including the phone number and email.
     */
    public static class UserInfo {
        @SerializedName("userId")
        private String userId;

        @SerializedName("nickname")
        private String nickname;

        @SerializedName("phoneNum")
        private String phoneNum;

        @SerializedName("email")
        private String email;

        @SerializedName("avatar")
        private String avatar;

        @Override
        public String toString() {
            return "Data{" +
                    "mUserId='" + userId + '\'' +
                    ", mNickname='" + nickname + '\'' +
                    ", mPhoneNum='" + phoneNum + '\'' +
                    ", mEmail='" + email + '\'' +
                    ", mAvatar=" + avatar +
                    '}';
        }
    }
}
