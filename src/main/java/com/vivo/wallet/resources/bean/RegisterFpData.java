/*
 * Holds the result of a registration request: an expiry time, a challenge and a token from the
 * annotated keys, plus a registration time that no JSON key is annotated for and that is set
 * through setRegisterTime. All four values are copied through a Parcel in a fixed order.
 */
package com.vivo.wallet.resources.bean;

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

    /**
     * This field has no SerializedName, so Gson never fills it from expireTime, challenge or
     * token; it stays 0 until it is set.
     */
    private long mRegisterTime;

    public String getChallenge() {
        return mChallenge;
    }

    public String getExpireTime() {
        return mExpireTime;
    }

    public long getRegisterTime() {
        return mRegisterTime;
    }

    public String getToken() {
        return mToken;
    }

    public void setChallenge(String challenge) {
        mChallenge = challenge;
    }

    public void setExpireTime(String expireTime) {
        mExpireTime = expireTime;
    }

    public void setRegisterTime(long registerTime) {
        mRegisterTime = registerTime;
    }

    public void setToken(String token) {
        mToken = token;
    }

    @Override
    public String toString() {
        return "RegisterFpData{" +
                "mExpireTime='" + mExpireTime + '\'' +
                ", mChallenge='" + mChallenge + '\'' +
                ", mToken='" + mToken + '\'' +
                ", mRegisterTime='" + mRegisterTime + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.mExpireTime);
        dest.writeString(this.mChallenge);
        dest.writeString(this.mToken);
        // writeValue boxes the long into a Long and writes a type tag in front of it, which
        // readValue needs in order to return a Long.
        dest.writeValue(this.mRegisterTime);
    }

    public RegisterFpData() {
    }

    public RegisterFpData(Parcel in) {
        this.mExpireTime = in.readString();
        this.mChallenge = in.readString();
        this.mToken = in.readString();
        // Reads in the write order; the cast and the unboxing rely on writeToParcel always writing
        // a non-null Long.
        this.mRegisterTime = (Long) in.readValue(Long.class.getClassLoader());
    }

    public static final Creator<RegisterFpData> CREATOR = new Creator<RegisterFpData>() {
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
