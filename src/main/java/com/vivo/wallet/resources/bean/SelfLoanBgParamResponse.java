/*
 * Wraps one SelfLoanBgParamData under the JSON key data, on top of the NetworkResult base, and
 * makes the wrapper Parcelable. writeToParcel nests the data object with writeParcelable, and the
 * Parcel constructor reads it back with readParcelable, so the byte layout inside is whatever the
 * data class writes. Each hooked method gives way to PatchProxy when the result reports
 * isSupported.
 */
package com.vivo.wallet.resources.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.robust.PatchProxyResult;
import com.vivo.wallet.base.network.model.NetworkResult;

public class SelfLoanBgParamResponse extends NetworkResult implements Parcelable {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Same delegation as the data class: createFromParcel goes through readFromParcel to the
     * Parcel constructor, and newArray goes through newArrayOf.
     */
    public static final Parcelable.Creator<SelfLoanBgParamResponse> CREATOR = new Parcelable.Creator() {
        public static ChangeQuickRedirect changeQuickRedirect;

        public SelfLoanBgParamResponse readFromParcel(Parcel parcel) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{parcel}, this, changeQuickRedirect, false, 10180, new Class[]{Parcel.class}, SelfLoanBgParamResponse.class);
            return proxy.isSupported ? (SelfLoanBgParamResponse) proxy.result : new SelfLoanBgParamResponse(parcel);
        }

        public SelfLoanBgParamResponse[] newArrayOf(int i) {
            return new SelfLoanBgParamResponse[i];
        }

        public Object createFromParcel(Parcel parcel) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{parcel}, this, changeQuickRedirect, false, 10182, new Class[]{Parcel.class}, Object.class);
            return proxy.isSupported ? proxy.result : readFromParcel(parcel);
        }

        public Object[] newArray(int i) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, 10181, new Class[]{Integer.TYPE}, Object[].class);
            return proxy.isSupported ? (Object[]) proxy.result : newArrayOf(i);
        }
    };
    @SerializedName("data")
    SelfLoanBgParamData mSelfLoanBgParamData;

    @Override // android.os.Parcelable
    public int describeContents() {
        return 0;
    }

    public SelfLoanBgParamData getSelfLoanBgParamData() {
        return this.mSelfLoanBgParamData;
    }

    public void setSelfLoanBgParamData(SelfLoanBgParamData selfLoanBgParamData) {
        this.mSelfLoanBgParamData = selfLoanBgParamData;
    }

    public String toString() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10178, new Class[0], String.class);
        return proxy.isSupported ? (String) proxy.result : "SelfLoanBgParamResponse{mSelfLoanBgParamData=" + this.mSelfLoanBgParamData + '}';
    }

    @Override // android.os.Parcelable
    public void writeToParcel(Parcel parcel, int i) {
        if (PatchProxy.proxy(new Object[]{parcel, new Integer(i)}, this, changeQuickRedirect, false, 10179, new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Only the data object goes into the Parcel; no NetworkResult field is written here, so
        // this class does not restore any. writeParcelable records the object's class name before
        // the object itself, and it writes a null field as null.
        parcel.writeParcelable(this.mSelfLoanBgParamData, i);
    }

    public SelfLoanBgParamResponse() {
    }

    public SelfLoanBgParamResponse(Parcel parcel) {
        // The data class's class loader is passed so that readParcelable can resolve the recorded
        // class name and its CREATOR. A null that was written comes back as null.
        this.mSelfLoanBgParamData = (SelfLoanBgParamData) parcel.readParcelable(SelfLoanBgParamData.class.getClassLoader());
    }
}
