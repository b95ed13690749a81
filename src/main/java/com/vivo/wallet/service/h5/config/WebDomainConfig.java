/*
 * Per-domain policy entry: a domain, flags for cookies, full JsBridge access and camera use, and a
 * comma-separated string of blocked JS methods. getUnAvailableMethods turns that string into a
 * cached set, which is not parcelled and is rebuilt from the string. The Parcel constructor and
 * writeToParcel handle the same five fields in the same order, storing booleans as bytes.
 */
package com.vivo.wallet.service.h5.config;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.robust.PatchProxyResult;

import java.util.HashSet;
import java.util.Set;

public class WebDomainConfig implements Parcelable {

    public static ChangeQuickRedirect changeQuickRedirect;

    @SerializedName("domain")
    private String mDomain;

    @SerializedName("canUseCookie")
    private boolean mIsCanUseCookie;

    @SerializedName("canUseAllJsBridge")
    private boolean mIsCanUseAllJsBridge;

    /**
     * A comma-separated list of method names such as "a,b"; getUnAvailableMethods splits it.
     */
    @SerializedName("unavailableMethods")
    private String mJsUnAvailableMethods;

    /**
     * 相机权限放行配置
     * true:URL对应host可以使用相机权限
     * false:URL对应host不允许使用相机权限
     */
    @SerializedName("canUseCamera")
    private boolean mIsCanUseCamera;
    //缓存用
    private Set<String> mUnAvailableMethods;

    public WebDomainConfig() {
    }

    /**
     * Booleans come back from bytes, so any nonzero byte reads as true; the order matches
     * writeToParcel.
     */
    public WebDomainConfig(Parcel in) {
        mDomain = in.readString();
        mIsCanUseCookie = in.readByte() != 0;
        mIsCanUseAllJsBridge = in.readByte() != 0;
        mJsUnAvailableMethods = in.readString();
        mIsCanUseCamera = in.readByte() != 0;
    }

    public static final Creator<WebDomainConfig> CREATOR = new Creator<WebDomainConfig>() {
        @Override
        public WebDomainConfig createFromParcel(Parcel in) {
            return new WebDomainConfig(in);
        }

        @Override
        public WebDomainConfig[] newArray(int size) {
            return new WebDomainConfig[size];
        }
    };

    public String getDomain() {
        return mDomain;
    }

    public boolean isCanUseAllJsBridge() {
        return mIsCanUseAllJsBridge;
    }

    public boolean isCanUseCookie() {
        return mIsCanUseCookie;
    }

    public String getJsUnAvailableMethods() {
        return mJsUnAvailableMethods;
    }

    public Set<String> getUnAvailableMethods() {
        // Rebuilds the set from the string on each call. An empty or null string leaves it
        // untouched, so the result is the previously built set or null if none was ever built.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12982, new Class[0], Set.class);
        if (result.isSupported) {
            return (Set) result.result;
        }
        if (!TextUtils.isEmpty(mJsUnAvailableMethods)) {
            String[] strings = mJsUnAvailableMethods.split(",");
            // A string of only commas, such as ",,", splits into an empty array, so the old set is
            // returned as it was.
            if (strings.length > 0) {
                if (mUnAvailableMethods == null) {
                    mUnAvailableMethods = new HashSet<>();
                }
                // The same set object is reused, so a set returned earlier changes on this call.
                // For example "login,,pay" gives {login, pay}, because empty pieces are skipped.
                mUnAvailableMethods.clear();
                for (String method : strings) {
                    if (!TextUtils.isEmpty(method)) {
                        mUnAvailableMethods.add(method);
                    }
                }
            }
        }
        return mUnAvailableMethods;
    }

    public boolean isCanUseCamera() {
        return mIsCanUseCamera;
    }

    public void setDomain(String domain) {
        this.mDomain = domain;
    }

    public void setJsUnAvailableMethods(String jsUnAvailableMethods) {
        this.mJsUnAvailableMethods = jsUnAvailableMethods;
    }

    public void setCanUseCookie(boolean canUseCookie) {
        this.mIsCanUseCookie = canUseCookie;
    }

    public void setCanUseAllJsBridge(boolean canUseAllJsBridge) {
        this.mIsCanUseAllJsBridge = canUseAllJsBridge;
    }

    public void setCanUseCamera(boolean canUseCamera) {
        this.mIsCanUseCamera = canUseCamera;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (PatchProxy.proxy(new Object[]{dest, new Integer(flags)}, this, changeQuickRedirect, false, 12983, new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        dest.writeString(mDomain);
        // Each boolean is written as 1 or 0, which the Parcel constructor reads back as nonzero or
        // zero.
        dest.writeByte((byte) (mIsCanUseCookie ? 1 : 0));
        dest.writeByte((byte) (mIsCanUseAllJsBridge ? 1 : 0));
        dest.writeString(mJsUnAvailableMethods);
        dest.writeByte((byte) (mIsCanUseCamera ? 1 : 0));
    }
}
