/*
 * Carries the list of protocol templates from the templateList key and moves it through an Android
 * Parcel, with ProtocolInfo elements written and read in list order.
 */
package com.vivo.wallet.resources.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class ProtocolData implements Parcelable {

    @SerializedName("templateList")
    private List<ProtocolInfo> mTeplateList;

    public List<ProtocolInfo> getTeplateList() {
        return mTeplateList;
    }

    public void setTeplateList(List<ProtocolInfo> teplateList) {
        mTeplateList = teplateList;
    }

    @Override
    public String toString() {
        return "ProtocolData{" +
                "mTeplateList=" + mTeplateList +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeList(this.mTeplateList);
    }

    public ProtocolData() {
    }

    /**
     * Always starts from a fresh list, so a null list written by writeToParcel comes back empty
     * rather than null; ProtocolInfo's class loader lets readList rebuild each element.
     */
    public ProtocolData(Parcel in) {
        this.mTeplateList = new ArrayList<ProtocolInfo>();
        in.readList(this.mTeplateList, ProtocolInfo.class.getClassLoader());
    }

    /**
     * Android uses this static CREATOR to rebuild instances and arrays from a parcel.
     */
    public static final Creator<ProtocolData> CREATOR = new Creator<ProtocolData>() {
        @Override
        public ProtocolData createFromParcel(Parcel source) {
            return new ProtocolData(source);
        }

        @Override
        public ProtocolData[] newArray(int size) {
            return new ProtocolData[size];
        }
    };
}
