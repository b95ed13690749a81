/*
 * Holds the parsed "data" object of a network reply, which Gson fills through the SerializedName
 * key, and passes it between Android components as a Parcelable. Each method that calls
 * PatchProxy.proxy passes its own index; when the returned result has isSupported set, that method
 * returns the proxied value instead of running its own body. Only mData crosses a parcel, so
 * writeToParcel and the Parcel constructor must stay in matching order.
 */
package com.vivo.wallet.pay.bean.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.robust.PatchProxyResult;
import com.vivo.wallet.base.network.model.NetworkResult;
import com.vivo.wallet.pay.bean.OpenAndAuthFpData;

public class OpenAndAuthFpResponse extends NetworkResult implements Parcelable {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * When the JSON reply lacks a "data" key, Gson leaves this field null.
     */
    @SerializedName("data")
    private OpenAndAuthFpData mData;

    /**
     * Leaves mData null until Gson or setData fills it.
     */
    public OpenAndAuthFpResponse() {
    }

    /**
     * Unparceling runs createFromParcel, then fromParcel, then the Parcel constructor, and array
     * creation runs newArray, then ofSize. Each of these steps except ofSize has its own proxy
     * check.
     */
    public static final Creator<OpenAndAuthFpResponse> CREATOR = new Creator<OpenAndAuthFpResponse>() {
        public static ChangeQuickRedirect changeQuickRedirect;

        public OpenAndAuthFpResponse fromParcel(Parcel in) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{in}, this, changeQuickRedirect, false, 6957,
                    new Class[]{Parcel.class}, OpenAndAuthFpResponse.class);
            if (result.isSupported) {
                return (OpenAndAuthFpResponse) result.result;
            }
            return new OpenAndAuthFpResponse(in);
        }

        public OpenAndAuthFpResponse[] ofSize(int size) {
            return new OpenAndAuthFpResponse[size];
        }

        @Override
        public OpenAndAuthFpResponse createFromParcel(Parcel in) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{in}, this, changeQuickRedirect, false, 6959,
                    new Class[]{Parcel.class}, Object.class);
            if (result.isSupported) {
                return (OpenAndAuthFpResponse) result.result;
            }
            return fromParcel(in);
        }

        @Override
        public OpenAndAuthFpResponse[] newArray(int size) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(size)}, this, changeQuickRedirect,
                    false, 6958, new Class[]{int.class}, Object[].class);
            if (result.isSupported) {
                return (OpenAndAuthFpResponse[]) result.result;
            }
            return ofSize(size);
        }
    };

    public OpenAndAuthFpData getData() {
      return mData;
    }

    public void setData(OpenAndAuthFpData data) {
        mData = data;
    }

    @Override
    public String toString() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6955, new Class[0],
                String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Prints only mData, and prints "null" when it is unset.
        return "OpenAndAuthFpResponse{" +
                "mData=" + mData +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (PatchProxy.proxy(new Object[]{dest, new Integer(flags)}, this, changeQuickRedirect, false, 6956,
                new Class[]{Parcel.class, int.class}, void.class).isSupported) {
            return;
        }
        // A null mData is written as a null marker, which readParcelable turns back into null.
        dest.writeParcelable(mData, flags);
    }

    public OpenAndAuthFpResponse(Parcel in) {
        // The loader of OpenAndAuthFpData is needed to resolve the class name that writeParcelable
        // stored.
        mData = in.readParcelable(OpenAndAuthFpData.class.getClassLoader());
    }
}
