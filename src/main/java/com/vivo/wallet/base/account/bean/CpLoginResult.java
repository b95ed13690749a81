/*
 * Wraps a CP login response whose "data" object is a CpLoginData, and makes the whole result
 * Parcelable so it can be handed on after the network call. Parcelling writes only the nested
 * CpLoginData through its own writeToParcel. The Parcel constructor reads it back with
 * CpLoginData's class loader, and CREATOR connects the platform to that constructor. As elsewhere,
 * a supported PatchProxy call replaces the method body.
 */
package com.vivo.wallet.base.account.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.robust.PatchProxyResult;
import com.vivo.wallet.base.network.model.NetworkResult;

/**
 * CP登录返回值，转为parcelable
 */
public class CpLoginResult extends NetworkResult implements Parcelable {
    public static ChangeQuickRedirect changeQuickRedirect;

    @SerializedName("data")
    private CpLoginData mCpLoginData;

    public CpLoginData getmCpLoginData() {
        return mCpLoginData;
    }

    public void setmCpLoginData(CpLoginData mCpLoginData) {
        this.mCpLoginData = mCpLoginData;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (PatchProxy.proxy(new Object[]{dest, Integer.valueOf(flags)}, this, changeQuickRedirect, false, 2033, new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Only mCpLoginData is written, so an object rebuilt from the parcel carries nothing else
        // from this instance. A null mCpLoginData is written as null and reads back as null.
        dest.writeParcelable(this.mCpLoginData, flags);
    }

    public CpLoginResult() {
    }

    public CpLoginResult(Parcel in) {
        // The class loader is passed so the nested Parcelable's CREATOR can be found while
        // reading.
        this.mCpLoginData = in.readParcelable(CpLoginData.class.getClassLoader());
    }

    /**
     * createFromParcel goes through createCpLoginResult to the Parcel constructor, and newArray
     * goes through newCpLoginResultArray.
     */
    public static final Parcelable.Creator<CpLoginResult> CREATOR = new Parcelable.Creator() {
        public static ChangeQuickRedirect changeQuickRedirect;

        public CpLoginResult createCpLoginResult(Parcel source) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{source}, this, changeQuickRedirect, false, 2034, new Class[]{Parcel.class}, CpLoginResult.class);
            if (proxy.isSupported) {
                return (CpLoginResult) proxy.result;
            }
            return new CpLoginResult(source);
        }

        public CpLoginResult[] newCpLoginResultArray(int size) {
            return new CpLoginResult[size];
        }

        @Override
        public Object createFromParcel(Parcel source) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{source}, this, changeQuickRedirect, false, 2036, new Class[]{Parcel.class}, Object.class);
            if (proxy.isSupported) {
                return proxy.result;
            }
            return createCpLoginResult(source);
        }

        @Override
        public Object[] newArray(int size) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{Integer.valueOf(size)}, this, changeQuickRedirect, false, 2035, new Class[]{Integer.TYPE}, Object[].class);
            if (proxy.isSupported) {
                return (Object[]) proxy.result;
            }
            return newCpLoginResultArray(size);
        }
    };
}
