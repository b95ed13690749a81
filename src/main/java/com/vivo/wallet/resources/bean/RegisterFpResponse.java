/*
 * Response wrapper whose data key holds a RegisterFpData, which it passes through a Parcel as one
 * nested Parcelable.
 */
package com.vivo.wallet.resources.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.vivo.wallet.base.network.model.NetworkResult;

public class RegisterFpResponse extends NetworkResult implements Parcelable {

    @SerializedName("data")
    private RegisterFpData mData;

    public RegisterFpData getData() {
        return mData;
    }

    public void setData(RegisterFpData data) {
        mData = data;
    }

    @Override
    public String toString() {
        return "RegisterFpResponse{" +
                "mData=" + mData +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes only mData, along with its class name; a null mData round-trips as null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.mData, flags);
    }

    public RegisterFpResponse() {
    }

    /**
     * RegisterFpData's class loader lets readParcelable resolve the class name written by
     * writeParcelable, and mRegisterTime comes back with the other fields.
     */
    public RegisterFpResponse(Parcel in) {
        this.mData = in.readParcelable(RegisterFpData.class.getClassLoader());
    }

    /**
     * Android looks up this static field to create instances and arrays from a parcel.
     */
    public static final Creator<RegisterFpResponse> CREATOR = new Creator<RegisterFpResponse>() {
        @Override
        public RegisterFpResponse createFromParcel(Parcel source) {
            return new RegisterFpResponse(source);
        }

        @Override
        public RegisterFpResponse[] newArray(int size) {
            return new RegisterFpResponse[size];
        }
    };
}
