/*
 * Response wrapper whose data key holds a ProtocolData, which is parcelled as one nested
 * Parcelable.
 */
package com.vivo.wallet.resources.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.vivo.wallet.base.network.model.NetworkResult;

public class ProtocolResponse extends NetworkResult implements Parcelable {

    @SerializedName("data")
    private ProtocolData mData;

    public ProtocolData getData() {
        return mData;
    }

    public void setData(ProtocolData data) {
        mData = data;
    }

    @Override
    public String toString() {
        return "ProtocolResponse{" +
                "mData=" + mData +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes only mData, along with its class name so readParcelable can find ProtocolData; a null
     * mData is written as null and read back as null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.mData, flags);
    }

    public ProtocolResponse() {
    }

    /**
     * The superclass no-argument constructor runs implicitly, so only mData is restored from the
     * parcel.
     */
    public ProtocolResponse(Parcel in) {
        this.mData = in.readParcelable(ProtocolData.class.getClassLoader());
    }

    /**
     * Android uses this static field to rebuild instances from a parcel.
     */
    public static final Creator<ProtocolResponse> CREATOR = new Creator<ProtocolResponse>() {
        @Override
        public ProtocolResponse createFromParcel(Parcel source) {
            return new ProtocolResponse(source);
        }

        @Override
        public ProtocolResponse[] newArray(int size) {
            return new ProtocolResponse[size];
        }
    };
}
