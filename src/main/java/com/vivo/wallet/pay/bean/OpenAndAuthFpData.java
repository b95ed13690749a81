/*
 * Carries two string flags, isOpen and isAuth, that Gson fills from JSON, and moves them between
 * Android components as a Parcelable. writeToParcel writes isOpen then isAuth, and the Parcel
 * constructor reads them back in that order, so the two must change together. CREATOR builds
 * instances through parseFromParcel and newTypedArray. Each overridden method first lets
 * PatchProxy return a patched result, and runs its own body only when it does not.
 */
package com.vivo.wallet.pay.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.robust.PatchProxyResult;

public class OpenAndAuthFpData implements Parcelable {
    public static ChangeQuickRedirect changeQuickRedirect;
    @SerializedName("isOpen")
    private String mIsOpen;
    @SerializedName("isAuth")
    private String mIsAuth;

    /**
     * Reads isOpen before isAuth, matching writeToParcel. Changing the order on only one side
     * would swap the two values after a round trip.
     */
    public OpenAndAuthFpData(Parcel in) {
        mIsOpen = in.readString();
        mIsAuth = in.readString();
    }

    /**
     * Leaves both flags null until Gson or the setters fill them.
     */
    public OpenAndAuthFpData() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * createFromParcel and newArray are declared with Object types on this raw Creator, and they
     * reach the typed helpers only after the PatchProxy check.
     */
    public static final Creator<OpenAndAuthFpData> CREATOR = new Creator() {
        public OpenAndAuthFpData parseFromParcel(Parcel in) {
	        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{in}, this, changeQuickRedirect, false, 6829, new Class[]{Parcel.class}, OpenAndAuthFpData.class);
	        if (proxy.isSupported) {
	            return (OpenAndAuthFpData)proxy.result;
	        }
	
	        return new OpenAndAuthFpData(in);
        }

        public OpenAndAuthFpData[] newTypedArray(int size) {
            return new OpenAndAuthFpData[size];
        }

        @Override
        public Object createFromParcel(Parcel in) {
	        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{in}, this, changeQuickRedirect, false, 6831, new Class[]{Parcel.class}, Object.class);
	        if (proxy.isSupported) {
	            return proxy.result;
	        }
	
	        return parseFromParcel(in);
        }

        @Override
        public Object[] newArray(int size) {
	        // The size is boxed because PatchProxy receives arguments as an Object array.
	        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(size)}, this, changeQuickRedirect, false, 6830, new Class[]{int.class}, Object[].class);
	        if (proxy.isSupported) {
	            return (Object[])proxy.result;
	        }
	
	        return newTypedArray(size);
        }
    };

    public String getIsAuth() {
        return mIsAuth;
    }

    public String getIsOpen() {
        return mIsOpen;
    }

    public void setIsAuth(String isAuth) {
        mIsAuth = isAuth;
    }

    public void setIsOpen(String isOpen) {
        mIsOpen = isOpen;
    }

    @Override
    public String toString() {
	    PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6827, new Class[0], String.class);
	    if (proxy.isSupported) {
	        return (String)proxy.result;
	    }
	
	    // A null flag prints as null inside the quotes.
	    return "OpenAndAuthFpData{" +
                "mIsOpen='" + mIsOpen + '\'' +
                ", mIsAuth='" + mIsAuth + '\'' +
                '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
	    PatchProxyResult proxy = PatchProxy.proxy(new Object[]{dest, new Integer(flags)}, this, changeQuickRedirect, false, 6828, new Class[]{Parcel.class, int.class}, void.class);
	
	    if (proxy.isSupported) {
	        return;
	    }

        // Same order as the Parcel constructor reads.
        dest.writeString(mIsOpen);
        dest.writeString(mIsAuth);
    }
}
