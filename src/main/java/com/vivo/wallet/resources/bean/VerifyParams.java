/*
 * Carries the inputs for a verification request from one Android component to another as a
 * Parcelable. It holds a scene code, a user fingerprint flag, a business fingerprint flag, data
 * for first fingerprint use, a string map of business parameters and four further strings. Callers
 * build it with a constructor and setters, and writeToParcel and the Parcel constructor must cover
 * the same nine fields in the same order. toString, writeToParcel and the CREATOR methods other
 * than createArray first call PatchProxy.proxy and return its result when it reports isSupported.
 */
package com.vivo.wallet.resources.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.robust.PatchProxyResult;

import java.util.HashMap;

/**
 * 触发受理实体类
 */
public class VerifyParams implements Parcelable {
    public static ChangeQuickRedirect changeQuickRedirect;
    private int mBusinessScene;//触发场景
    private boolean mIsUserSupportFp;//用户是否支持指纹
    /**
     * Starts true, unlike mIsUserSupportFp, which starts false. The parcel keeps whatever value it
     * holds, so only setIsBusinessSupportFp(false) turns it off.
     */
    private boolean mIsBusinessSupportFp = true;//业务是否支持指纹
    private RegisterFpData mRegisterFpData;//首次指纹验证时所需的数据
    /**
     * The concrete HashMap type matches writeSerializable in writeToParcel and the cast of
     * readSerializable in the Parcel constructor. A null map is written and read back as null.
     */
    private HashMap<String, String> mBusinessParams;
    public VerifyParams() {
    }

    /**
     * Sets only the scene; the user flag keeps its default false and the business flag its default
     * true.
     */
    public VerifyParams(int businessScene) {
        this.mBusinessScene = businessScene;
    }

    public int getBusinessScene() {
        return mBusinessScene;
    }

    public void setBusinessScene(int businessScene) {
        this.mBusinessScene = businessScene;
    }

    public boolean isUserSupportFp() {
        return mIsUserSupportFp;
    }

    public void setIsUserSupportFp(boolean isUserSupportFp) {
        this.mIsUserSupportFp = isUserSupportFp;
    }

    public boolean isBusinessSupportFp() {
        return mIsBusinessSupportFp;
    }

    public void setIsBusinessSupportFp(boolean isBusinessSupportFp) {
        this.mIsBusinessSupportFp = isBusinessSupportFp;
    }

    public RegisterFpData getRegisterFpData() {
        return mRegisterFpData;
    }
    public void setRegisterFpData(RegisterFpData registerFpData) {
        this.mRegisterFpData = registerFpData;
    }

    public HashMap<String, String> getBusinessParams() {
        return mBusinessParams;
    }

    public void setBusinessParams(HashMap<String, String> businessParams) {
        this.mBusinessParams = businessParams;
    }

    public String getPvBusiType() {
        return mPvBusiType;
    }

    public void setPvBusiType(String pvBusiType) {
        this.mPvBusiType = pvBusiType;
    }

    /**
     * This string and the three below follow mBusinessParams in the parcel, in the order they are
     * declared.
     */
    private String mPvBusiType;

    private String mBizData;

    public String getBizData() {
        return mBizData;
    }

    public void setBizData(String bizData) {
        this.mBizData = bizData;
    }

    private String mReqSerialNum;

    public String getReqSerialNum() {
        return mReqSerialNum;
    }

    public void setReqSerialNum(String reqSerialNum) {
        this.mReqSerialNum = reqSerialNum;
    }

    private String mAppId;

    public String getAppId() {
        return mAppId;
    }

    public void setAppId(String appId) {
        this.mAppId = appId;
    }

    @Override
    public String toString() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10241, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // Reports only the scene, the two flags and mRegisterFpData; the map and the four strings
        // are left out of the text.
        return "VerifyParams{" +
                "mBusinessScene='" + mBusinessScene + '\'' +
                ", mIsUserSupportFp=" + mIsUserSupportFp +
                "', mIsBusinessSupportFp=" + mIsBusinessSupportFp +
                "', mRegisterFpData=" + mRegisterFpData +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (PatchProxy.proxy(new Object[]{dest, new Integer(flags)}, this, changeQuickRedirect, false, 10242, new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Fields go out in this order, and the Parcel constructor reads them back in the same
        // order. Each boolean takes one byte, 1 for true and 0 for false.
        dest.writeInt(this.mBusinessScene);
        dest.writeByte((byte) (this.mIsUserSupportFp ? 1 : 0));
        dest.writeByte((byte) (this.mIsBusinessSupportFp ? 1 : 0));
        // writeParcelable records the class before the data, so null is allowed, and the reader
        // needs RegisterFpData's class loader to rebuild it.
        dest.writeParcelable(this.mRegisterFpData, flags);
        dest.writeSerializable(this.mBusinessParams);
        dest.writeString(this.mPvBusiType);
        dest.writeString(this.mBizData);
        dest.writeString(this.mReqSerialNum);
        dest.writeString(this.mAppId);
    }

    public VerifyParams(Parcel in) {
        this.mBusinessScene = in.readInt();
        // Any non-zero byte reads as true, which matches the 1 written for true.
        this.mIsUserSupportFp = in.readByte() != 0;
        this.mIsBusinessSupportFp = in.readByte() != 0;
        this.mRegisterFpData = in.readParcelable(RegisterFpData.class.getClassLoader());
        // Unchecked cast that relies on writeToParcel having written a HashMap<String, String> (or
        // null) at this point in the parcel.
        this.mBusinessParams = (HashMap<String, String>) in.readSerializable();
        this.mPvBusiType = in.readString();
        this.mBizData = in.readString();
        this.mReqSerialNum = in.readString();
        this.mAppId = in.readString();
    }

    /**
     * Found by Android under the name CREATOR. An incoming parcel passes the proxy checks in
     * createFromParcel and then in parseParcel before the Parcel constructor runs.
     */
    public static final Creator<VerifyParams> CREATOR = new Creator<VerifyParams>() {
        public static ChangeQuickRedirect changeQuickRedirect;

        public VerifyParams parseParcel(Parcel source) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{source}, this, changeQuickRedirect, false, 10243, new Class[]{Parcel.class}, VerifyParams.class);
            if (proxy.isSupported) {
                return (VerifyParams) proxy.result;
            }
            return new VerifyParams(source);
        }

        // Has no proxy check of its own, and every slot of the new array starts null.
        public VerifyParams[] createArray(int size) {
            return new VerifyParams[size];
        }

        @Override
        public VerifyParams createFromParcel(Parcel source) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{source}, this, changeQuickRedirect, false, 10245, new Class[]{Parcel.class}, Object.class);
            if (proxy.isSupported) {
                return (VerifyParams) proxy.result;
            }
            return parseParcel(source);
        }

        @Override
        public VerifyParams[] newArray(int size) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(size)}, this, changeQuickRedirect, false, 10244, new Class[]{Integer.TYPE}, Object[].class);
            if (proxy.isSupported) {
                return (VerifyParams[]) proxy.result;
            }
            return createArray(size);
        }
    };
}
