/*
 * Wraps a RegisterFpData payload taken from the reply's "data" key and carries it across Android
 * components as a Parcelable. writeToParcel and the Parcel constructor move only that payload,
 * CREATOR rebuilds instances from a parcel, and toString prints it. Each of these methods can be
 * answered by PatchProxy.proxy, whose supported result replaces the normal body.
 */
package com.vivo.wallet.pay.bean.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.robust.PatchProxyResult;
import com.vivo.wallet.base.network.model.NetworkResult;
import com.vivo.wallet.pay.bean.RegisterFpData;

public class RegisterFpResponse extends NetworkResult implements Parcelable {
    public static ChangeQuickRedirect changeQuickRedirect;

    @SerializedName("data")
    private RegisterFpData mData;

    public RegisterFpResponse() {
    }

    public RegisterFpData getData() {
        return mData;
    }

    public void setData(RegisterFpData data) {
        mData = data;
    }


    @Override
    public String toString() {
        // A supported result is returned as the string; otherwise the text embeds mData's
        // toString, or "null" when mData is missing.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7039, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        return "RegisterFpResponse{" +
                "mData=" + mData +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (PatchProxy.proxy(new Object[]{dest, new Integer(flags)}, this, changeQuickRedirect, false, 7040, new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Only mData is parcelled. Any new field must be written here and read back in the same
        // position in the Parcel constructor.
        dest.writeParcelable(this.mData, flags);
    }

    public RegisterFpResponse(Parcel in) {
        // RegisterFpData's loader resolves the nested class; null round-trips as null.
        this.mData = in.readParcelable(RegisterFpData.class.getClassLoader());
    }

    public static final Parcelable.Creator<RegisterFpResponse> CREATOR = new Parcelable.Creator<RegisterFpResponse>() {
        @Override
        public RegisterFpResponse createFromParcel(Parcel source) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{source}, this, changeQuickRedirect, false, 7041, new Class[]{Parcel.class}, RegisterFpResponse.class);
            if (proxy.isSupported) {
                return (RegisterFpResponse) proxy.result;
            }
            return new RegisterFpResponse(source);
        }

        @Override
        public RegisterFpResponse[] newArray(int size) {
            return new RegisterFpResponse[size];
        }
    };
}
