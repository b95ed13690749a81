/*
 * Carries one SelfLoanHomeData under the JSON key data, on top of NetworkResult, and makes the
 * wrapper Parcelable by nesting that object. Rebuilding from a Parcel runs createFromParcel, then
 * readFromParcel, then the Parcel constructor. Each hooked step gives way to PatchProxy when the
 * result reports isSupported.
 */
package com.vivo.wallet.resources.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.robust.PatchProxyResult;
import com.vivo.wallet.base.network.model.NetworkResult;

public class SelfLoanHomeResponse extends NetworkResult implements Parcelable {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final Parcelable.Creator<SelfLoanHomeResponse> CREATOR = new Parcelable.Creator() {
        public static ChangeQuickRedirect changeQuickRedirect;

        public SelfLoanHomeResponse readFromParcel(Parcel parcel) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{parcel}, this, changeQuickRedirect, false, 10190, new Class[]{Parcel.class}, SelfLoanHomeResponse.class);
            return proxy.isSupported ? (SelfLoanHomeResponse) proxy.result : new SelfLoanHomeResponse(parcel);
        }

        public SelfLoanHomeResponse[] newArrayOf(int i) {
            return new SelfLoanHomeResponse[i];
        }

        public Object createFromParcel(Parcel parcel) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{parcel}, this, changeQuickRedirect, false, 10192, new Class[]{Parcel.class}, Object.class);
            return proxy.isSupported ? proxy.result : readFromParcel(parcel);
        }

        public Object[] newArray(int i) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, 10191, new Class[]{Integer.TYPE}, Object[].class);
            return proxy.isSupported ? (Object[]) proxy.result : newArrayOf(i);
        }
    };
    /**
     * Null when the JSON has no data key; getData returns it as it is, so callers must check
     * before reading fields.
     */
    @SerializedName("data")
    private SelfLoanHomeData mData;

    @Override // android.os.Parcelable
    public int describeContents() {
        return 0;
    }

    public SelfLoanHomeData getData() {
        return this.mData;
    }

    public void setData(SelfLoanHomeData selfLoanHomeData) {
        this.mData = selfLoanHomeData;
    }

    public String toString() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10188, new Class[0], String.class);
        return proxy.isSupported ? (String) proxy.result : "SelfLoanHomeResponse{mData=" + this.mData + '}';
    }

    @Override // android.os.Parcelable
    public void writeToParcel(Parcel parcel, int i) {
        if (PatchProxy.proxy(new Object[]{parcel, new Integer(i)}, this, changeQuickRedirect, false, 10189, new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Nested with writeParcelable, which stores the class name and then the object's own
        // 15-string layout. No NetworkResult field is written here.
        parcel.writeParcelable(this.mData, i);
    }

    public SelfLoanHomeResponse() {
    }

    public SelfLoanHomeResponse(Parcel parcel) {
        // The class loader lets readParcelable resolve SelfLoanHomeData and its CREATOR; a null
        // written earlier comes back as null.
        this.mData = (SelfLoanHomeData) parcel.readParcelable(SelfLoanHomeData.class.getClassLoader());
    }
}
