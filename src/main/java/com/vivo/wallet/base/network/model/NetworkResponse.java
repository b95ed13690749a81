/*
 * Carries a message and a status code that Gson reads from the JSON keys "msg" and "code", and is
 * Parcelable so it can be passed between Android components. Its fields match NetworkResult, but
 * it is a separate type with no link to that class.
 */
package com.vivo.wallet.base.network.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * 接口返回的消息和状态码.
 */
public class NetworkResponse implements Parcelable {
    @SerializedName("msg")
    private String mMessage;
    @SerializedName("code")
    private String mCode;

    /**
     * getMessage
     *
     * @return return message
     */
    public String getMessage() {
        return mMessage;
    }

    /**
     * getCode
     *
     * @return return code
     */
    public String getCode() {
        return mCode;
    }

    /**
     * setMessage
     *
     * @param message set message
     */
    public void setMessage(String message) {
        mMessage = message;
    }

    /**
     * setCode
     *
     * @param code set code
     */
    public void setCode(String code) {
        mCode = code;
    }


    @Override
    public String toString() {
        return "NetworkResponse{"
                + "mMessage='" + mMessage + '\''
                + ", mCode='" + mCode + '\''
                + '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The message goes first and the code second; the Parcel constructor reads in this same
        // order, and swapping either side would put the code into mMessage.
        dest.writeString(this.mMessage);
        dest.writeString(this.mCode);
    }

    public static final Parcelable.Creator<NetworkResponse> CREATOR = new Parcelable.Creator<NetworkResponse>() {
        @Override
        public NetworkResponse createFromParcel(Parcel source) {
            return new NetworkResponse(source);
        }

        @Override
        public NetworkResponse[] newArray(int size) {
            return new NetworkResponse[size];
        }
    };

    /**
     * Called by CREATOR; a string written as null reads back as null.
     */
    public NetworkResponse(Parcel in) {
        this.mMessage = in.readString();
        this.mCode = in.readString();
    }
}
