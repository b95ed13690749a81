/*
 * Wraps a PrePayData payload from the reply's "data" key and makes it Parcelable. writeToParcel
 * and the Parcel constructor move only that payload, and CREATOR rebuilds it. toString and the
 * parcel methods can each be answered by PatchProxy.proxy instead of their own bodies.
 */
package com.vivo.wallet.pay.bean.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.robust.PatchProxyResult;
import com.vivo.wallet.base.network.model.NetworkResult;
import com.vivo.wallet.pay.bean.PrePayData;

public class PrePayResponse extends NetworkResult implements Parcelable {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Fixed version number read by Java serialization if the class is serialized that way;
     * changing it stops older serialized forms from being read back.
     */
    private static final long serialVersionUID = 1989497410049849932L;
    @SerializedName("data")
    private PrePayData mData;

    public PrePayResponse() {
    }

    public PrePayData getData() {
        return mData;
    }

    public void setData(PrePayData data) {
        mData = data;
    }


    @Override
    public String toString() {
        // With no arguments, PatchProxy gets an empty Object[] and Class[]; a supported result is
        // returned as the string.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7029, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // Embeds mData's own toString, or "null" when it is missing.
        return "PrePayResponse{" +
                "mData=" + mData +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (PatchProxy.proxy(new Object[]{dest, new Integer(flags)}, this, changeQuickRedirect, false, 7030, new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Only mData is written; the Parcel constructor below must read the same single value.
        dest.writeParcelable(this.mData, flags);
    }

    public PrePayResponse(Parcel in) {
        // PrePayData's loader lets readParcelable find that class; a null written value reads back
        // as null.
        this.mData = in.readParcelable(PrePayData.class.getClassLoader());
    }

    public static final Parcelable.Creator<PrePayResponse> CREATOR = new Parcelable.Creator<PrePayResponse>() {
        @Override
        public PrePayResponse createFromParcel(Parcel source) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{source}, this, changeQuickRedirect, false, 7031, new Class[]{Parcel.class}, PrePayResponse.class);
            if (proxy.isSupported) {
                return (PrePayResponse) proxy.result;
            }
            return new PrePayResponse(source);
        }

        @Override
        public PrePayResponse[] newArray(int size) {
            return new PrePayResponse[size];
        }
    };
}
