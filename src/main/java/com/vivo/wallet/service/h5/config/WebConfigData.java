/*
 * Gson-mapped WebView configuration: lists of allowed and blocked domain entries plus int
 * switches, where 1 turns a feature on and 0 turns it off. It is Parcelable, so the Parcel
 * constructor and writeToParcel must handle the same fields in the same order. Switches whose keys
 * are absent from the JSON keep their field initializers.
 */
package com.vivo.wallet.service.h5.config;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;

import java.util.ArrayList;

public class WebConfigData implements Parcelable {

    /**
     * Used by PatchProxy in writeToParcel; when a patch handles the call, nothing is written.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Null when the JSON omits the key; writeTypedList and createTypedArrayList carry that null
     * through a parcel.
     */
    @SerializedName("whiteLinks")
    private ArrayList<WebDomainConfig> mUrlWhiteList;

    @SerializedName("blackLinks")
    private ArrayList<WebDomainConfig> mUrlBlackList;

    /**
     * H5容器加载是否需要做性能指标监控
     * 0:不监控
     * 1:监控
     */
    @SerializedName("openH5Monitor")
    private int mOpenH5Monitor;

    /**
     * 是否开启所有页面（包括H5和native）全色弱模式
     * 0:不开启
     * 1:开启
     */
    @SerializedName("openAllColorFilter")
    private int mOpenAllColorFilter;

    /**
     * 是否开启H5页面全色弱模式
     * 0:不开启
     * 1:开启
     */
    @SerializedName("openH5ColorFilter")
    private int mOpenH5ColorFilter;

    /**
     * H5容器加载是否需要做预加载优化
     * 0:不做预加载优化,1:做预加载优化
     */
    @SerializedName("openH5Preload")
    private int mOpenH5Preload = 1;

    /**
     * 是否开放资源池
     * 0:关闭资源池
     * 1:开放资源池
     */
    @SerializedName("openWebViewPool")
    private int mOpenWebViewPool = 1;

    /**
     * 是否使用VivoHttpClient
     * 0:关闭VivoHttpClient
     * 1:开放VivoHttpClient
     */
    @SerializedName("openVivoHttp")
    private int mOpenVivoHttp = 0;

    /**
     * With this no-arg constructor, Gson keeps the initializers (preload 1, pool 1, VivoHttp 0)
     * for keys the JSON lacks.
     */
    public WebConfigData() {
    }

    /**
     * The read order must match writeToParcel exactly; a reordered field would shift every value
     * after it.
     */
    public WebConfigData(Parcel in) {
        mUrlWhiteList = in.createTypedArrayList(WebDomainConfig.CREATOR);
        mUrlBlackList = in.createTypedArrayList(WebDomainConfig.CREATOR);
        mOpenH5Monitor = in.readInt();
        mOpenAllColorFilter = in.readInt();
        mOpenH5ColorFilter = in.readInt();
        mOpenH5Preload = in.readInt();
        mOpenWebViewPool = in.readInt();
        mOpenVivoHttp = in.readInt();
    }

    public static final Creator<WebConfigData> CREATOR = new Creator<WebConfigData>() {
        @Override
        public WebConfigData createFromParcel(Parcel in) {
            return new WebConfigData(in);
        }

        @Override
        public WebConfigData[] newArray(int size) {
            return new WebConfigData[size];
        }
    };

    /**
     * Returns the stored list itself, so changes made by a caller change this config.
     */
    public ArrayList<WebDomainConfig> getUrlWhiteList() {
        return mUrlWhiteList;
    }

    public ArrayList<WebDomainConfig> getUrlBlackList() {
        return mUrlBlackList;
    }

    public int getOpenH5Monitor() {
        return mOpenH5Monitor;
    }

    public int getOpenAllColorFilter() {
        return mOpenAllColorFilter;
    }

    public int getOpenH5ColorFilter() {
        return mOpenH5ColorFilter;
    }

    public int getOpenH5Preload() {
        return mOpenH5Preload;
    }

    public int getOpenWebViewPool() {
        return mOpenWebViewPool;
    }

    public int getOpenVivoHttp() {
        return mOpenVivoHttp;
    }

    public void setUrlWhiteList(ArrayList<WebDomainConfig> urlWhiteList) {
        this.mUrlWhiteList = urlWhiteList;
    }

    public void setUrlBlackList(ArrayList<WebDomainConfig> urlBlackList) {
        this.mUrlBlackList = urlBlackList;
    }

    public void setOpenH5Monitor(int openH5Monitor) {
        this.mOpenH5Monitor = openH5Monitor;
    }

    public void setOpenAllColorFilter(int openAllColorFilter) {
        this.mOpenAllColorFilter = openAllColorFilter;
    }

    public void setOpenH5ColorFilter(int openH5ColorFilter) {
        this.mOpenH5ColorFilter = openH5ColorFilter;
    }

    public void setOpenH5Preload(int openH5Preload) {
        mOpenH5Preload = openH5Preload;
    }

    public void setOpenWebViewPool(int openWebViewPool) {
        mOpenWebViewPool = openWebViewPool;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (PatchProxy.proxy(new Object[]{dest, new Integer(flags)}, this, changeQuickRedirect, false, 12976, new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Two lists and then six ints, in the same order the Parcel constructor reads them.
        dest.writeTypedList(mUrlWhiteList);
        dest.writeTypedList(mUrlBlackList);
        dest.writeInt(mOpenH5Monitor);
        dest.writeInt(mOpenAllColorFilter);
        dest.writeInt(mOpenH5ColorFilter);
        dest.writeInt(mOpenH5Preload);
        dest.writeInt(mOpenWebViewPool);
        dest.writeInt(mOpenVivoHttp);
    }
}
