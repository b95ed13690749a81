/*
 * Carries an expiry time, a challenge and a token as strings, filled by Gson from the JSON keys in
 * each @SerializedName. It is Parcelable, and writeToParcel and the Parcel constructor must keep
 * the same field order: expireTime, challenge, then token.
 */
package com.vivo.wallet.pay.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class RegisterFpData implements Parcelable {

    @SerializedName("expireTime")
    private String mExpireTime;
    @SerializedName("challenge")
    private String mChallenge;
    @SerializedName("token")
    private String mToken;

    public String getChallenge() {
        return mChallenge;
    }

    public String getExpireTime() {
        return mExpireTime;
    }

    public String getToken() {
        return mToken;
    }

    public void setChallenge(String challenge) {
        this.mChallenge = challenge;
    }

    public void setExpireTime(String expireTime) {
        this.mExpireTime = expireTime;
    }

    public void setToken(String token) {
        this.mToken = token;
    }

    @Override
    public String toString() {
        // All three values are printed, including the challenge and the token.
        return "RegisterFpData{"
                + "mExpireTime='"
                + mExpireTime + '\''
                + ", mChallenge='"
                + mChallenge + '\''
                + ", mToken='"
                + mToken + '\''
                + '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order here defines the parcel layout. Swapping two lines without changing the
        // constructor would put the challenge into the expiry or token field when the object is
        // rebuilt.
        dest.writeString(this.mExpireTime);
        dest.writeString(this.mChallenge);
        dest.writeString(this.mToken);
    }

    public RegisterFpData() {
    }

    public RegisterFpData(Parcel in) {
        // This must mirror writeToParcel: expireTime, then challenge, then token.
        this.mExpireTime = in.readString();
        this.mChallenge = in.readString();
        this.mToken = in.readString();
    }

    /**
     * Static CREATOR that Android uses to rebuild instances from a Parcel.
     */
    public static final Parcelable.Creator<RegisterFpData> CREATOR =
            new Parcelable.Creator<RegisterFpData>() {
                @Override
                public RegisterFpData createFromParcel(Parcel source) {
                    return new RegisterFpData(source);
                }

                @Override
                public RegisterFpData[] newArray(int size) {
                    return new RegisterFpData[size];
                }
            };
}
