/*
 * Wraps a TransData payload under the JSON key data and extends NetworkResult for the rest of the
 * response. As a Parcelable it parcels only mData, nesting it with writeParcelable and restoring
 * it with readParcelable through TransData's class loader. Fields inherited from NetworkResult are
 * not written by this class. toString, writeToParcel and the Creator methods first defer to
 * PatchProxy through the static changeQuickRedirect.
 */
package com.vivo.wallet.resources.cashier;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.robust.PatchProxyResult;
import com.vivo.wallet.base.network.model.NetworkResult;

/**
 * 结果响应
 */
public class TransResponse extends NetworkResult implements Parcelable{
    /**
     * Gson fills this from the data object in the response JSON; it stays null when that key is
     * missing.
     */
    @SerializedName(value = "data")
    private TransData mData;
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * createFromParcel reaches the Parcel constructor through readTransResponse, and newArray
     * reaches newTransResponseArray, each after PatchProxy declines the call.
     */
    public static final Creator<TransResponse> CREATOR=new Creator() {
        public static ChangeQuickRedirect changeQuickRedirect;

        public TransResponse readTransResponse(Parcel in) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{in}, this, changeQuickRedirect, false, 10310, new Class[]{Parcel.class}, TransResponse.class);
            if (proxy.isSupported) {
                return (TransResponse) proxy.result;
            }
            return new TransResponse(in);
        }

        public TransResponse[] newTransResponseArray(int _size) {
            return new TransResponse[_size];
        }

        @Override
        public Object createFromParcel(Parcel parcel) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{parcel}, this, changeQuickRedirect, false, 10312, new Class[]{Parcel.class}, Object.class);
            if (proxy.isSupported) {
                return proxy.result;
            }
            return readTransResponse(parcel);
        }

        @Override
        public Object[] newArray(int i) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{Integer.valueOf(i)}, this, changeQuickRedirect, false, 10311, new Class[]{Integer.TYPE}, Object[].class);
            if (proxy.isSupported) {
                return (Object[]) proxy.result;
            }
            return newTransResponseArray(i);
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }



    public TransData getData() {
        return this.mData;
    }

    public void setData(TransData data) {
        this.mData = data;
    }

    @Override
    public  String toString() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10308, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // The nested part comes from TransData.toString, giving for example
        // TransResponse{mData=TransData{...}}, or mData=null when unset.
        return "TransResponse{mData=" + this.mData + "}";
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (PatchProxy.proxy(new Object[]{dest, Integer.valueOf(flags)}, this, changeQuickRedirect, false, 10309, new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // writeParcelable stores the class name before the contents so the reader can rebuild a
        // TransData; a null mData is written as a null marker.
        dest.writeParcelable(this.mData, flags);
    }

    public TransResponse(Parcel in) {
        // TransData's class loader is passed so that the class name stored by writeParcelable
        // resolves, and a null marker reads back as null.
        this.mData = in.readParcelable(TransData.class.getClassLoader());
    }

    /**
     * Lets Gson create the response before filling mData and the inherited fields.
     */
    public TransResponse() {
    }
}
