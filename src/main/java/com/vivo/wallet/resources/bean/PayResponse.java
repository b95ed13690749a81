/*
 * Carries a payment reply that Gson fills from the data key and that can be written to an Android
 * Parcel. writeToParcel writes only mData, and the Parcel constructor reached through CREATOR
 * reads it back from the same position, so the two must change together. Each method that calls
 * PatchProxy.proxy returns the proxy's result when it reports isSupported, and otherwise runs its
 * own body.
 */
package com.vivo.wallet.resources.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.robust.PatchProxyResult;
import com.vivo.wallet.base.network.model.NetworkResult;

/**
 * 支付响应实体
 */
public class PayResponse extends NetworkResult implements Parcelable {

    public static ChangeQuickRedirect changeQuickRedirect;

    @SerializedName("data")
    private TransResult mData;

    public TransResult getData() {
        return mData;
    }

    public void setData(TransResult data) {
        mData = data;
    }

    @Override
    public String toString() {

        PatchProxyResult patchProxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10135, new Class[0], String.class);

        if (patchProxy.isSupported) {
            return (String) patchProxy.result;
        }

        // A null mData prints as PayResponse{mData=null}, and a non-null one prints through
        // TransResult's toString.
        return "PayResponse{" + "mData=" + mData + '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        PatchProxyResult patchProxy = PatchProxy.proxy(new Object[]{dest, new Integer(flags)}, this, changeQuickRedirect, false, 10136, new Class[]{Parcel.class, int.class}, void.class);

        if (patchProxy.isSupported) {
            return;
        }

        // A null mData is written as a null entry, and readParcelable then returns null, so null
        // survives the round trip.
        dest.writeParcelable(this.mData, flags);
    }

    public PayResponse() {
    }

    public PayResponse(Parcel in) {
        // Must read exactly what writeToParcel wrote. The TransResult class loader lets the Parcel
        // find that class when unpacking.
        this.mData = in.readParcelable(TransResult.class.getClassLoader());
    }

    public static final Parcelable.Creator<PayResponse> CREATOR = new Parcelable.Creator<PayResponse>() {

        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public PayResponse createFromParcel(Parcel source) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{source}, this, changeQuickRedirect, false, 10137, new Class[]{Parcel.class}, PayResponse.class);
            if (proxy.isSupported) {
                return (PayResponse) proxy.result;
            }
            return new PayResponse(source);
        }

        @Override
        public PayResponse[] newArray(int size) {
            return new PayResponse[size];
        }
    };
}
