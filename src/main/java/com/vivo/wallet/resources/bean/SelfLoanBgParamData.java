/*
 * Holds an image URL plus a start and an end colour string, filled by Gson from the JSON keys
 * imageUrl, color1 and color2, and carries them across Android Parcels. writeToParcel and the
 * Parcel constructor share one fixed field order, and CREATOR rebuilds an instance through that
 * constructor. Each hooked method first calls PatchProxy with its own id, and when the result
 * reports isSupported it returns the proxy's result instead of running its own body.
 */
package com.vivo.wallet.resources.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.robust.PatchProxyResult;

public class SelfLoanBgParamData implements Parcelable {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * createFromParcel and newArray are the Parcelable entry points, and each hands off to a typed
     * helper. Unless a PatchProxy hook answers first, a Parcel read always ends in the
     * SelfLoanBgParamData(Parcel) constructor, and an array request ends in a plain new array of
     * the given size.
     */
    public static final Parcelable.Creator<SelfLoanBgParamData> CREATOR = new Parcelable.Creator() {
        public static ChangeQuickRedirect changeQuickRedirect;

        public SelfLoanBgParamData readFromParcel(Parcel parcel) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{parcel}, this, changeQuickRedirect, false, 10175, new Class[]{Parcel.class}, SelfLoanBgParamData.class);
            return proxy.isSupported ? (SelfLoanBgParamData) proxy.result : new SelfLoanBgParamData(parcel);
        }

        public SelfLoanBgParamData[] newArrayOf(int i) {
            return new SelfLoanBgParamData[i];
        }

        public Object createFromParcel(Parcel parcel) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{parcel}, this, changeQuickRedirect, false, 10177, new Class[]{Parcel.class}, Object.class);
            return proxy.isSupported ? proxy.result : readFromParcel(parcel);
        }

        public Object[] newArray(int i) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, 10176, new Class[]{Integer.TYPE}, Object[].class);
            return proxy.isSupported ? (Object[]) proxy.result : newArrayOf(i);
        }
    };
    @SerializedName("imageUrl")
    private String mImageUrl;
    @SerializedName("color2")
    private String mEndColor;
    /**
     * The JSON key color1 fills the start colour and color2 fills the end colour, so the key's
     * suffix decides which field gets a value, not the order of the declarations.
     */
    @SerializedName("color1")
    private String mStartColor;

    @Override // android.os.Parcelable
    public int describeContents() {
        return 0;
    }

    public String getEndColor() {
        return this.mEndColor;
    }

    public String getImageUrl() {
        return this.mImageUrl;
    }

    public String getStartColor() {
        return this.mStartColor;
    }

    public void setEndColor(String str) {
        this.mEndColor = str;
    }

    public void setImageUrl(String str) {
        this.mImageUrl = str;
    }

    public void setStartColor(String str) {
        this.mStartColor = str;
    }

    public String toString() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10173, new Class[0], String.class);
        return proxy.isSupported ? (String) proxy.result : "SelfLoanBgParamData{mImageUrl='" + this.mImageUrl + "', mStartColor='" + this.mStartColor + "', mEndColor='" + this.mEndColor + "'}";
    }

    @Override // android.os.Parcelable
    public void writeToParcel(Parcel parcel, int i) {
        if (PatchProxy.proxy(new Object[]{parcel, new Integer(i)}, this, changeQuickRedirect, false, 10174, new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The write order is image URL, start colour, end colour. The Parcel constructor reads in
        // the same order; changing one side without the other would silently swap values between
        // fields.
        parcel.writeString(this.mImageUrl);
        parcel.writeString(this.mStartColor);
        parcel.writeString(this.mEndColor);
    }

    public SelfLoanBgParamData() {
    }

    /**
     * Reads the three strings back in write order. A null written by writeString comes back as
     * null, so every field may be null after a round trip.
     */
    public SelfLoanBgParamData(Parcel parcel) {
        this.mImageUrl = parcel.readString();
        this.mStartColor = parcel.readString();
        this.mEndColor = parcel.readString();
    }
}
