/*
 * The full server reply for a configuration request: a code and message, a business code and
 * message, a nested DcepConfig under "configs", and a signature with its type, each with a getter
 * and setter. Unlike CashierCouponListResponse it does not extend NetworkResult; it parcels every
 * one of its own fields. writeToParcel writes the seven fields in a fixed order, with the nested
 * config written through writeParcelable, and the Parcel constructor reads them back in that
 * order.
 */
package com.vivo.wallet.pay.bean.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.robust.PatchProxyResult;

public class DcepConfigResponse implements Parcelable {
    public static ChangeQuickRedirect changeQuickRedirect;

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel parcel, int i) {
        // If the proxy reports isSupported, nothing is written, and a later read of this parcel
        // would fail or misread.
        if (PatchProxy.proxy(new Object[]{parcel, new Integer(i)}, this, changeQuickRedirect, false, 6912, new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The four strings, the config, then the two signature strings; the constructor must read
        // them in exactly this order.
        parcel.writeString(this.mCode);
        parcel.writeString(this.mMsg);
        parcel.writeString(this.mBizCode);
        parcel.writeString(this.mBizMsg);
        // Writes the DcepConfig class name and then its fields through DcepConfig.writeToParcel.
        // mSign and mSignType are read correctly only if DcepConfig reads back exactly what it
        // wrote. A null config becomes a null marker.
        parcel.writeParcelable(this.mDcepConfig, i);
        parcel.writeString(this.mSign);
        parcel.writeString(this.mSignType);
    }

    @SerializedName("bizCode")
    private String mBizCode;
    @SerializedName("bizMsg")
    private String mBizMsg;
    @SerializedName("code")
    private String mCode;
    @SerializedName("configs")
    private DcepConfig mDcepConfig;
    @SerializedName("msg")
    private String mMsg;
    /**
     * Stored and returned as received, with no verification anywhere in this class.
     */
    @SerializedName("sign")
    private String mSign;
    @SerializedName("signType")
    private String mSignType;

    /**
     * Android's entry point for rebuilding instances. Each override consults PatchProxy before
     * falling back to the local helper.
     */
    public static final Creator<DcepConfigResponse> CREATOR = new Creator<DcepConfigResponse>() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override // android.os.Parcelable.Creator
        public DcepConfigResponse[] newArray(int i) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, 6914, new Class[]{Integer.TYPE}, Object[].class);
            return proxy.isSupported ? (DcepConfigResponse[]) proxy.result : newDcepConfigResponseArray(i);
        }

        @Override // android.os.Parcelable.Creator
        public DcepConfigResponse createFromParcel(Parcel parcel) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{parcel}, this, changeQuickRedirect, false, 6915, new Class[]{Parcel.class}, Object.class);
            return proxy.isSupported ? (DcepConfigResponse) proxy.result : readDcepConfigResponse(parcel);
        }

        public DcepConfigResponse readDcepConfigResponse(Parcel parcel) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{parcel}, this, changeQuickRedirect, false, 6913, new Class[]{Parcel.class}, DcepConfigResponse.class);
            return proxy.isSupported ? (DcepConfigResponse) proxy.result : new DcepConfigResponse(parcel);
        }

        public DcepConfigResponse[] newDcepConfigResponseArray(int i) {
            return new DcepConfigResponse[i];
        }
    };

    /**
     * Mirrors writeToParcel: four readString calls, readParcelable for the config, then two more
     * strings.
     */
    public DcepConfigResponse(Parcel parcel) {
        this.mCode = parcel.readString();
        this.mMsg = parcel.readString();
        this.mBizCode = parcel.readString();
        this.mBizMsg = parcel.readString();
        // The class loader lets readParcelable resolve the class name stored by writeParcelable.
        // The cast requires a DcepConfig or null at this position.
        this.mDcepConfig = (DcepConfig) parcel.readParcelable(DcepConfig.class.getClassLoader());
        this.mSign = parcel.readString();
        this.mSignType = parcel.readString();
    }

    public String getCode() {
        return this.mCode;
    }

    public void setCode(String code) {
        this.mCode = code;
    }

    public String getMsg() {
        return this.mMsg;
    }

    public void setMsg(String msg) {
        this.mMsg = msg;
    }

    public String getBizCode() {
        return this.mBizCode;
    }

    public void setBizCode(String bizCode) {
        this.mBizCode = bizCode;
    }

    public String getBizMsg() {
        return this.mBizMsg;
    }

    public void setBizMsg(String bizMsg) {
        this.mBizMsg = bizMsg;
    }

    /**
     * Null when the JSON had no "configs" key or the parcel held a null marker.
     */
    public DcepConfig getDcepConfig() {
        return this.mDcepConfig;
    }

    public void setDcepConfig(DcepConfig dcepConfig) {
        this.mDcepConfig = dcepConfig;
    }

    public String getSignType() {
        return this.mSignType;
    }

    public void setSignType(String signType) {
        this.mSignType = signType;
    }

    public String getSign() {
        return this.mSign;
    }

    public void setSign(String sign) {
        this.mSign = sign;
    }
}
