/*
 * Holds the token set from a CP login response: access token, refresh token, expiry, open id and a
 * wallet-login flag. Gson fills it through the serialized names, and it is passed between
 * components as a Parcelable. writeToParcel and the Parcel constructor must write and read the
 * same fields in the same order, and CREATOR routes platform unparcelling to that constructor.
 * Each patchable method first asks PatchProxy and returns the proxy's result instead when the call
 * is reported as supported.
 */
package com.vivo.wallet.base.account.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.robust.PatchProxyResult;

/**
 * CP登录返回值data
 */
public class CpLoginData implements Parcelable {
    public static ChangeQuickRedirect changeQuickRedirect;
    @SerializedName("accessToken")
    private String mAccessToken;
    /**
     * Kept as the String received in the response; nothing here parses it into a number.
     */
    @SerializedName("expiresIn")
    private String mExpiresIn;
    @SerializedName("refreshToken")
    private String mRefreshToken;
    @SerializedName("VFOpenid")
    private String mVFOpenid;
    @SerializedName("isWalletLogin")
    private boolean mIsWalletLogin;

    public String getmAccessToken() {
        return mAccessToken;
    }

    public String getmExpiresIn() {
        return mExpiresIn;
    }

    public String getmRefreshToken() {
        return mRefreshToken;
    }

    public String getmVFOpenid() {
        return mVFOpenid;
    }

    public boolean isIsWalletLogin() {
        return mIsWalletLogin;
    }

    public void setIsWalletLogin(boolean isWalletLogin) {
        this.mIsWalletLogin = isWalletLogin;
    }

    public void setmAccessToken(String accessToken) {
        this.mAccessToken = accessToken;
    }

    public void setmExpiresIn(String expiresIn) {
        this.mExpiresIn = expiresIn;
    }

    public void setmRefreshToken(String refreshToken) {
        this.mRefreshToken = refreshToken;
    }

    public void setmVFOpenid(String VFOpenid) {
        this.mVFOpenid = VFOpenid;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (PatchProxy.proxy(new Object[]{dest, Integer.valueOf(flags)}, this, changeQuickRedirect, false, 2029, new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The write order is access token, refresh token, open id, expiry, then the flag, which
        // differs from the declaration order. The Parcel constructor reads in this same order, so
        // changing one side alone shifts every value; the refresh token, for example, would then
        // land in mVFOpenid.
        dest.writeString(this.mAccessToken);
        dest.writeString(this.mRefreshToken);
        dest.writeString(this.mVFOpenid);
        dest.writeString(this.mExpiresIn);
        // The boolean travels as one byte, 1 for true and 0 for false.
        dest.writeByte(this.mIsWalletLogin ? (byte) 1 : (byte) 0);
    }

    /**
     * No-argument constructor used by Gson and by callers that fill the fields through the
     * setters.
     */
    public CpLoginData() {
    }

    public CpLoginData(Parcel in) {
        this.mAccessToken = in.readString();
        this.mRefreshToken = in.readString();
        this.mVFOpenid = in.readString();
        this.mExpiresIn = in.readString();
        // Any non-zero byte reads back as true.
        this.mIsWalletLogin = in.readByte() != 0;
    }

    /**
     * Unparcelling hook: createFromParcel delegates to createCpLoginData, which calls the Parcel
     * constructor, and newArray delegates to newCpLoginDataArray.
     */
    public static final Parcelable.Creator<CpLoginData> CREATOR = new Parcelable.Creator() {
        public static ChangeQuickRedirect changeQuickRedirect;

        public CpLoginData createCpLoginData(Parcel source) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{source}, this, changeQuickRedirect, false, 2030, new Class[]{Parcel.class}, CpLoginData.class);
            if (proxy.isSupported) {
                return (CpLoginData) proxy.result;
            }
            return new CpLoginData(source);
        }

        public CpLoginData[] newCpLoginDataArray(int size) {
            return new CpLoginData[size];
        }

        @Override
        public Object createFromParcel(Parcel source) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{source}, this, changeQuickRedirect, false, 2032, new Class[]{Parcel.class}, Object.class);
            if (proxy.isSupported) {
                return proxy.result;
            }
            return createCpLoginData(source);
        }

        @Override
        public Object[] newArray(int size) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{Integer.valueOf(size)}, this, changeQuickRedirect, false, 2031, new Class[]{Integer.TYPE}, Object[].class);
            if (proxy.isSupported) {
                return (Object[]) proxy.result;
            }
            return newCpLoginDataArray(size);
        }
    };
}
