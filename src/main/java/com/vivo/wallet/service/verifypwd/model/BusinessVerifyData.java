/*
 * Holds a verify token and a remaining-available count that Gson reads from a JSON "data" object,
 * and carries them between Android components as a Parcelable. writeToParcel writes the token
 * first and then the count, and the Parcel constructor reads them back in that same order, so the
 * two methods must always change together. Each patchable method first calls PatchProxy with the
 * class's changeQuickRedirect hook, and when the proxy result reports isSupported, that result
 * replaces the normal body.
 */
package com.vivo.wallet.service.verifypwd.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.robust.PatchProxyResult;

public class BusinessVerifyData implements Parcelable {
    /**
     * Static hook handed to every PatchProxy.proxy call in this class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Gson maps the JSON key "verifyToken" here through SerializedName, so renaming the Java field
     * leaves the wire format unchanged.
     */
    @SerializedName("verifyToken")
    private String mVerifyToken;
    @SerializedName("remainingAvailable")
    private int mRemainingAvailable;

    @Override
    public int describeContents() {
        return 0;
    }

    public int getRemainingAvailable() {
        return mRemainingAvailable;
    }

    public String getVerifyToken() {
        return mVerifyToken;
    }

    public void setRemainingAvailable(int mRemainingAvailable) {
        this.mRemainingAvailable = mRemainingAvailable;
    }

    public void setVerifyToken(String mVerifyToken) {
        this.mVerifyToken = mVerifyToken;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // When the proxy reports the call as supported, this method writes nothing itself.
        if (PatchProxy.proxy(new Object[]{dest, new Integer(flags)}, this, changeQuickRedirect, false, 14464, new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The order is string then int, mirrored by the Parcel constructor; a null token is
        // written as a null string and comes back as null.
        dest.writeString(this.mVerifyToken);
        dest.writeInt(this.mRemainingAvailable);
    }

    /**
     * Android looks up this public static CREATOR to rebuild instances; createFromParcel and
     * newArray each try the proxy first and otherwise delegate to fromParcel and newInstanceArray.
     */
    public static final Parcelable.Creator<BusinessVerifyData> CREATOR = new Parcelable.Creator<BusinessVerifyData>() {
        public static ChangeQuickRedirect changeQuickRedirect;

        public BusinessVerifyData fromParcel(Parcel source) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{source}, this, changeQuickRedirect, false, 14465, new Class[]{Parcel.class}, BusinessVerifyData.class);
            if (proxy.isSupported) {
                return (BusinessVerifyData) proxy.result;
            }
            return new BusinessVerifyData(source);
        }

        public BusinessVerifyData[] newInstanceArray(int size) {
            return new BusinessVerifyData[size];
        }

        @Override // android.os.Parcelable.Creator
        public BusinessVerifyData createFromParcel(Parcel source) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{source}, this, changeQuickRedirect, false, 14467, new Class[]{Parcel.class}, Object.class);
            if (proxy.isSupported) {
                return (BusinessVerifyData) proxy.result;
            }
            return fromParcel(source);
        }

        @Override // android.os.Parcelable.Creator
        public BusinessVerifyData[] newArray(int size) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(size)}, this, changeQuickRedirect, false, 14466, new Class[]{Integer.TYPE}, Object[].class);
            if (proxy.isSupported) {
                return (BusinessVerifyData[]) proxy.result;
            }
            return newInstanceArray(size);
        }
    };

    public BusinessVerifyData() {
    }

    /**
     * Fields must be read in exactly the order writeToParcel wrote them; reading the int before
     * the string would misalign every later read from the parcel.
     */
    public BusinessVerifyData(Parcel in) {
        this.mVerifyToken = in.readString();
        this.mRemainingAvailable = in.readInt();
    }
}
