/*
 * Bundles the inputs of a verification request and passes them between components as a Parcelable:
 * a business scene, two fingerprint-support flags, fingerprint registration data, a string map of
 * extra parameters, and several strings for request and display. Callers pick a scene in the
 * constructor and fill the rest through setters. writeToParcel and the Parcel constructor handle
 * all eleven fields in one fixed order that both must keep. toString reports only the scene, both
 * flags, the fingerprint data and the loading tip. Patchable methods defer to PatchProxy when it
 * reports a supported result.
 */
package com.vivo.wallet.service.verifypwd.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.robust.PatchProxyResult;
import com.vivo.wallet.resources.bean.RegisterFpData;

import java.util.HashMap;

public class VerifyParams implements Parcelable {
    public static ChangeQuickRedirect changeQuickRedirect;
    private int mBusinessScene;
    private boolean mIsUserSupportFp;
    /**
     * Defaults to true, unlike mIsUserSupportFp, which defaults to false; the scene and no-arg
     * constructors keep this default, and the Parcel constructor replaces it with the stored byte.
     */
    private boolean mIsBusinessSupportFp = true;
    private RegisterFpData mRegisterFpData;
    /**
     * Sent with writeSerializable, so its keys and values have to stay Strings; a null map comes
     * back as null.
     */
    private HashMap<String, String> mBusinessParams;
    private String mPvBusiType;
    private String mBizData;
    private String mReqSerialNum;
    private String mAppId;
    private String mPwdTitle;
    private String mLoadingTip;

    /**
     * Sets only the scene; every other field keeps its default (null, false, or true for
     * mIsBusinessSupportFp) until a setter runs.
     */
    public VerifyParams(int scene) {
        this.mBusinessScene = scene;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getAppId() {
        return mAppId;
    }

    public String getBizData() {
        return mBizData;
    }

    /**
     * Returns the stored map itself, so any change the caller makes to it shows up in this object.
     */
    public HashMap<String, String> getBusinessParams() {
        return mBusinessParams;
    }

    public int getBusinessScene() {
        return mBusinessScene;
    }

    public String getLoadingTip() {
        return mLoadingTip;
    }

    public String getPvBusiType() {
        return mPvBusiType;
    }

    public String getPwdTitle() {
        return mPwdTitle;
    }

    public RegisterFpData getRegisterFpData() {
        return mRegisterFpData;
    }

    public String getReqSerialNum() {
        return mReqSerialNum;
    }

    public boolean isBusinessSupportFp() {
        return mIsBusinessSupportFp;
    }

    public boolean isUserSupportFp() {
        return mIsUserSupportFp;
    }

    public void setAppId(String mAppId) {
        this.mAppId = mAppId;
    }

    public void setBizData(String mBizData) {
        this.mBizData = mBizData;
    }

    public void setBusinessParams(HashMap<String, String> mBusinessParams) {
        this.mBusinessParams = mBusinessParams;
    }

    public void setBusinessScene(int mBusinessScene) {
        this.mBusinessScene = mBusinessScene;
    }

    public void setIsBusinessSupportFp(boolean mIsBusinessSupportFp) {
        this.mIsBusinessSupportFp = mIsBusinessSupportFp;
    }

    public void setIsUserSupportFp(boolean mIsUserSupportFp) {
        this.mIsUserSupportFp = mIsUserSupportFp;
    }

    public void setLoadingTip(String mLoadingTip) {
        this.mLoadingTip = mLoadingTip;
    }

    public void setPvBusiType(String mPvBusiType) {
        this.mPvBusiType = mPvBusiType;
    }

    public void setPwdTitle(String mPwdTitle) {
        this.mPwdTitle = mPwdTitle;
    }

    public void setRegisterFpData(RegisterFpData mRegisterFpData) {
        this.mRegisterFpData = mRegisterFpData;
    }

    public void setReqSerialNum(String mReqSerialNum) {
        this.mReqSerialNum = mReqSerialNum;
    }

    @Override
    public String toString() {
        // When the proxy handles the call, its string is returned as is.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14468, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // The output is partial; for example, with scene 3, the user flag false, the business flag
        // true and no fingerprint data or tip, it gives VerifyParams{mBusinessScene='3',
        // mIsUserSupportFp=false', mIsBusinessSupportFp=true', mRegisterFpData=null,
        // mLoadingTip=null}.
        StringBuilder sb = new StringBuilder();
        sb.append("VerifyParams{");
        sb.append("mBusinessScene='");
        sb.append(this.mBusinessScene);
        sb.append('\'');
        sb.append(", mIsUserSupportFp=");
        sb.append(this.mIsUserSupportFp);
        sb.append("', mIsBusinessSupportFp=");
        sb.append(this.mIsBusinessSupportFp);
        sb.append("', mRegisterFpData=");
        sb.append(this.mRegisterFpData);
        sb.append(", mLoadingTip=");
        sb.append(this.mLoadingTip);
        sb.append('}');
        return sb.toString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (PatchProxy.proxy(new Object[]{dest, new Integer(flags)}, this, changeQuickRedirect, false, 14469, new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        dest.writeInt(this.mBusinessScene);
        // Each boolean goes out as one byte, 1 for true and 0 for false; the reader treats any
        // nonzero byte as true.
        dest.writeByte(this.mIsUserSupportFp ? (byte) 1 : 0);
        dest.writeByte(this.mIsBusinessSupportFp ? (byte) 1 : 0);
        // writeParcelable stores the class name ahead of the content, so the reader needs a class
        // loader that can resolve RegisterFpData; a null value is allowed.
        dest.writeParcelable(this.mRegisterFpData, flags);
        dest.writeSerializable(this.mBusinessParams);
        // The six strings follow in a fixed order that the constructor matches one by one.
        dest.writeString(this.mPvBusiType);
        dest.writeString(this.mBizData);
        dest.writeString(this.mReqSerialNum);
        dest.writeString(this.mAppId);
        dest.writeString(this.mPwdTitle);
        dest.writeString(this.mLoadingTip);
    }

    /**
     * Android looks up this public static CREATOR to recreate VerifyParams; each method first
     * tries the proxy, then delegates to fromParcel or newInstanceArray.
     */
    public static final Parcelable.Creator<VerifyParams> CREATOR = new Parcelable.Creator<VerifyParams>() {
        public static ChangeQuickRedirect changeQuickRedirect;

        public VerifyParams fromParcel(Parcel source) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{source}, this, changeQuickRedirect, false, 14470, new Class[]{Parcel.class}, VerifyParams.class);
            return proxy.isSupported ? (VerifyParams) proxy.result : new VerifyParams(source);
        }

        public VerifyParams[] newInstanceArray(int size) {
            return new VerifyParams[size];
        }

        @Override // android.os.Parcelable.Creator
        public VerifyParams createFromParcel(Parcel source) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{source}, this, changeQuickRedirect, false, 14472, new Class[]{Parcel.class}, Object.class);
            return proxy.isSupported ? (VerifyParams) proxy.result : fromParcel(source);
        }

        @Override // android.os.Parcelable.Creator
        public VerifyParams[] newArray(int size) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(size)}, this, changeQuickRedirect, false, 14471, new Class[]{Integer.TYPE}, Object[].class);
            return proxy.isSupported ? (VerifyParams[]) proxy.result : newInstanceArray(size);
        }
    };

    /**
     * Leaves mBusinessScene at 0 and every other field at its declared default.
     */
    public VerifyParams() {
    }

    public VerifyParams(Parcel in) {
        this.mBusinessScene = in.readInt();
        this.mIsUserSupportFp = in.readByte() != 0;
        this.mIsBusinessSupportFp = in.readByte() != 0;
        // Passes RegisterFpData's own class loader so the class name stored by writeParcelable can
        // be resolved.
        this.mRegisterFpData = (RegisterFpData) in.readParcelable(RegisterFpData.class.getClassLoader());
        // The cast relies on writeToParcel having written either mBusinessParams, which is
        // declared as a HashMap, or null.
        this.mBusinessParams = (HashMap) in.readSerializable();
        this.mPvBusiType = in.readString();
        this.mBizData = in.readString();
        this.mReqSerialNum = in.readString();
        this.mAppId = in.readString();
        this.mPwdTitle = in.readString();
        this.mLoadingTip = in.readString();
    }
}
