/*
 * Holds one payment result as four int fields and a string, and lets it cross a binder as a
 * Parcelable. writeToParcel and the private Parcel constructor use the same field order: sort,
 * detailID, result, rank, ssidName. IOnMessageListener uses CREATOR to rebuild instances on the
 * receiving side. The copy constructor and setters let callers build or adjust instances, and the
 * fields are also public.
 */
package com.vivo.safecenter.aidl.payment;

import android.os.Parcel;
import android.os.Parcelable;

public class PaymentResult implements Parcelable {
    /**
     * Binder code looks up this static CREATOR field by name, and IOnMessageListener._Parcel
     * passes it in to rebuild incoming results.
     */
    public static final Parcelable.Creator<PaymentResult> CREATOR = new Parcelable.Creator<PaymentResult>() {

        @Override // android.os.Parcelable.Creator
        public PaymentResult createFromParcel(Parcel in) {
            return new PaymentResult(in);
        }

        @Override // android.os.Parcelable.Creator
        public PaymentResult[] newArray(int size) {
            return new PaymentResult[size];
        }
    };
    public int detailID;
    public int rank;
    public int result;
    public int sort;
    public String ssidName;

    public PaymentResult() {
    }

    /**
     * Copies every field; the string reference is shared, and a null other throws
     * NullPointerException.
     */
    public PaymentResult(PaymentResult other) {
        this.sort = other.sort;
        this.detailID = other.detailID;
        this.result = other.result;
        this.rank = other.rank;
        this.ssidName = other.ssidName;
    }

    public PaymentResult(int sort, int detailID, int result, int rank, String ssidName) {
        this.sort = sort;
        this.detailID = detailID;
        this.result = result;
        this.rank = rank;
        this.ssidName = ssidName;
    }

    /**
     * Reads in exactly the order writeToParcel writes: (3, 10, 0, 1, "x") goes out as ints 3, 10,
     * 0, 1 and then the string, and swapping two reads would silently exchange fields.
     */
    private PaymentResult(Parcel in) {
        this.sort = in.readInt();
        this.detailID = in.readInt();
        this.result = in.readInt();
        this.rank = in.readInt();
        this.ssidName = in.readString();
    }

    public int getSort() {
        return this.sort;
    }

    public int getDetailID() {
        return this.detailID;
    }

    public int getResult() {
        return this.result;
    }

    public int getRank() {
        return this.rank;
    }

    public String getSsidName() {
        return this.ssidName;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public void setDetailID(int detailID) {
        this.detailID = detailID;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public void setSsidName(String ssidName) {
        this.ssidName = ssidName;
    }

    public String toString() {
        return "sort: " + this.sort + ", detailID: " + this.detailID + ", result: " + this.result + ", rank: " + this.rank + ", ssidName: " + this.ssidName;
    }

    /**
     * Returns 0 because no file descriptors are written into the parcel.
     */
    public int describeContents() {
        return 0;
    }

    @Override // android.os.Parcelable
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.sort);
        dest.writeInt(this.detailID);
        dest.writeInt(this.result);
        dest.writeInt(this.rank);
        dest.writeString(this.ssidName);
    }
}
