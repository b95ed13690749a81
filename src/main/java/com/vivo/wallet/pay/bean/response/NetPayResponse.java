/*
 * Carries the "data" object of a payment network response as a NetPayData and makes it Parcelable
 * so it can pass between Android components. CREATOR rebuilds it through the Parcel constructor,
 * which must read exactly what writeToParcel writes: one nested parcelable. Each proxied method
 * first asks PatchProxy and, when the result is marked supported, returns that result instead of
 * running its own body.
 */
package com.vivo.wallet.pay.bean.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.robust.PatchProxyResult;
import com.vivo.wallet.base.network.model.NetworkResult;

public class NetPayResponse extends NetworkResult implements Parcelable {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * createFromParcel and newArray delegate to createResponse and newResponseArray unless
     * PatchProxy supplies a supported result.
     */
    public static final Creator<NetPayResponse> CREATOR = new Creator() {
        public static ChangeQuickRedirect changeQuickRedirect;

        public NetPayResponse createResponse(Parcel parcel) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{parcel}, this, changeQuickRedirect, false, 6938, new Class[]{Parcel.class}, NetPayResponse.class);
            return proxy.isSupported ? (NetPayResponse) proxy.result : new NetPayResponse(parcel);
        }

        public NetPayResponse[] newResponseArray(int i) {
            return new NetPayResponse[i];
        }

        @Override // android.os.Parcelable.Creator
        public Object createFromParcel(Parcel parcel) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{parcel}, this, changeQuickRedirect, false, 6940, new Class[]{Parcel.class}, Object.class);
            return proxy.isSupported ? proxy.result : createResponse(parcel);
        }

        @Override // android.os.Parcelable.Creator
        public Object[] newArray(int i) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, 6939, new Class[]{Integer.TYPE}, Object[].class);
            return proxy.isSupported ? (Object[]) proxy.result : newResponseArray(i);
        }
    };
    /**
     * Gson fills this from the JSON key "data"; it stays null when the key is absent.
     */
    @SerializedName("data")
    private NetPayData mData;

    @Override // android.os.Parcelable
    public int describeContents() {
        return 0;
    }

    public NetPayResponse() {
    }

    public NetPayData getData() {
        return this.mData;
    }

    public void setData(NetPayData netPayData) {
        this.mData = netPayData;
    }

    @Override // java.lang.Object
    public String toString() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6936, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        return "NetPayResponse{mData=" + this.mData + '}';
    }

    @Override // android.os.Parcelable
    public void writeToParcel(Parcel parcel, int i) {
        // A null mData is written as a null marker, which the Parcel constructor reads back as
        // null.
        if (!PatchProxy.proxy(new Object[]{parcel, new Integer(i)}, this, changeQuickRedirect, false, 6937, new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE).isSupported) {
            parcel.writeParcelable(this.mData, i);
        }
    }

    public NetPayResponse(Parcel parcel) {
        // Uses NetPayData's class loader so the nested parcelable resolves to its concrete class.
        this.mData = (NetPayData) parcel.readParcelable(NetPayData.class.getClassLoader());
    }
}
