/*
 * Holds the outcome of a pay attempt: a result value, an error message and two retry counters, all
 * kept as strings as they arrive in JSON. Gson fills the four private fields through their
 * SerializedName keys. The Parcelable side moves the same four strings through writeToParcel and
 * the Parcel constructor in the same order. toString, writeToParcel and the Creator methods each
 * first pass the call to PatchProxy through the static changeQuickRedirect and return the proxy's
 * result when it reports the call as supported.
 */
package com.vivo.wallet.resources.cashier;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.robust.PatchProxyResult;

/**
 * 支付结果
 */
public class TransData implements Parcelable {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Both counters are kept as strings, so any numeric use needs parsing; Gson leaves them null
     * when the JSON lacks the key.
     */
    @SerializedName(value = "surplusTimes")
    private String mSurplusTimes;
    @SerializedName(value = "retryTimes")
    private String mRetryTimes;
    @SerializedName(value = "payResult")
    private String mPayResult;
    @SerializedName(value = "payErrorMsg")
    private String mPayErrorMsg;
    /**
     * createFromParcel goes through readTransData to the Parcel constructor, and newArray goes
     * through newTransDataArray, each after PatchProxy declines the call.
     */
    public static final Creator<TransData> CREATOR=new Creator() {
        public static ChangeQuickRedirect changeQuickRedirect;

        public TransData readTransData(Parcel in) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{in}, this, changeQuickRedirect, false, 10305, new Class[]{Parcel.class}, TransData.class);
            if (proxy.isSupported) {
                return (TransData) proxy.result;
            }
            return new TransData(in);
        }

        public TransData[] newTransDataArray(int _size) {
            return new TransData[_size];
        }

        @Override
        public Object createFromParcel(Parcel parcel) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{parcel}, this, changeQuickRedirect, false, 10307, new Class[]{Parcel.class}, Object.class);
            if (proxy.isSupported) {
                return proxy.result;
            }
            return readTransData(parcel);
        }

        @Override
        public Object[] newArray(int i) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{Integer.valueOf(i)}, this, changeQuickRedirect, false, 10306, new Class[]{Integer.TYPE}, Object[].class);
            if (proxy.isSupported) {
                return (Object[]) proxy.result;
            }
            return newTransDataArray(i);
        }
    };

    /**
     * No file descriptors are parcelled, so no content flags are reported.
     */
    @Override
    public int describeContents() {
        return 0;
    }


    public String getPayErrorMsg() {
        return this.mPayErrorMsg;
    }

    public String getPayResult() {
        return this.mPayResult;
    }

    /**
     * Returns the raw string as received, or null if it was never set.
     */
    public String getRetryTimes() {
        return this.mRetryTimes;
    }

    public String getSurplusTimes() {
        return this.mSurplusTimes;
    }

    public void setPayErrorMsg(String payErrorMsg) {
        this.mPayErrorMsg = payErrorMsg;
    }

    public void setPayResult(String payResult) {
        this.mPayResult = payResult;
    }

    public void setRetryTimes(String retryTimes) {
        this.mRetryTimes = retryTimes;
    }

    public void setSurplusTimes(String surplusTimes) {
        this.mSurplusTimes = surplusTimes;
    }

    @Override
    public String toString() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10303, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // Each value is wrapped in single quotes, and string concatenation prints a null field as
        // null, so an unset retry count shows as mRetryTimes='null'.
        return "TransData{mSurplusTimes='" + this.mSurplusTimes + "', mRetryTimes='" + this.mRetryTimes + "', mPayResult='" + this.mPayResult + "', mPayErrorMsg='" + this.mPayErrorMsg + "'}";
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A supported proxy call means this body writes nothing.
        if (PatchProxy.proxy(new Object[]{dest, Integer.valueOf(flags)}, this, changeQuickRedirect, false, 10304, new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The constructor reads by position, so this order (surplus, retry, result, error message)
        // must stay in step with it; null strings round-trip as null.
        dest.writeString(this.mSurplusTimes);
        dest.writeString(this.mRetryTimes);
        dest.writeString(this.mPayResult);
        dest.writeString(this.mPayErrorMsg);
    }

    /**
     * Reads the four strings in exactly the order writeToParcel wrote them.
     */
    public TransData(Parcel in) {
        this.mSurplusTimes = in.readString();
        this.mRetryTimes = in.readString();
        this.mPayResult = in.readString();
        this.mPayErrorMsg = in.readString();
    }

    /**
     * Lets Gson build an empty instance and fill the annotated fields.
     */
    public TransData() {
    }
}
