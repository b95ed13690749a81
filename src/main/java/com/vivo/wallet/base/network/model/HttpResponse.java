/*
 * Extends NetworkResult with a payload kept as a raw string under the JSON key "data", and can be
 * sent through an Android Parcel. Parceling writes and reads mData alone.
 */
package com.vivo.wallet.base.network.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * Http响应.
 */
public class HttpResponse extends NetworkResult implements Parcelable {
    @SerializedName("data")
    private String mData;

    public HttpResponse() {
    }

    /**
     * getData
     *
     * @return return data
     */
    public String getData() {
        return mData;
    }

    /**
     * setData
     *
     * @param data set data
     */
    public void setData(String data) {
        mData = data;
    }

    @Override
    public String toString() {
        return "HttpResponse{"
                + "mData='" + mData + '\''
                + '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Only mData is written; the message and code inherited from NetworkResult are not, so an
        // object rebuilt through CREATOR has both as null.
        dest.writeString(this.mData);
    }

    public static final Parcelable.Creator<HttpResponse> CREATOR = new Parcelable.Creator<HttpResponse>() {
        @Override
        public HttpResponse createFromParcel(Parcel source) {
            return new HttpResponse(source);
        }

        @Override
        public HttpResponse[] newArray(int size) {
            return new HttpResponse[size];
        }
    };

    public HttpResponse(Parcel in) {
        // Reads back the single string that writeToParcel wrote.
        this.mData = in.readString();
    }
}
