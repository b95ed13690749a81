/*
 * Carries five values between Android components as a Parcelable: a flag, a time value, an app
 * name, a version number and a trade number. writeToParcel flattens them in a fixed order, and the
 * Parcel constructor reads them back in the same order, so the two must always change together.
 * CREATOR is the hook Android calls to rebuild instances. Every proxied method first passes its
 * arguments, their types and its return type to PatchProxy.proxy; when the returned result reports
 * isSupported, that result is used instead of the local body.
 */
package com.vivo.wallet.pay.bean.request;

import android.os.Parcel;
import android.os.Parcelable;

import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.robust.PatchProxyResult;

public class PaySdkData implements Parcelable {
    /**
     * Shared by all instances and handed to every PatchProxy.proxy call in this class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel out, int flags) {
        // When the proxy reports isSupported, the method returns before writing anything, and the
        // parcel gets none of these fields.
        if (PatchProxy.proxy(new Object[]{out, new Integer(flags)}, this, changeQuickRedirect, false, 6888, new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The boolean travels as one byte, 1 or 0, and the constructor treats any nonzero byte as
        // true. A Parcel has no field names, so a read-order mismatch shifts every later value.
        out.writeByte(this.mIsFromSdk ? (byte) 1 : 0);
        out.writeLong(this.mBridgeActivityTime);
        out.writeString(this.mThirdAppName);
        out.writeInt(this.mSdkVersion);
        out.writeString(this.mOutTradeNo);
    }

    /**
     * Android looks up this public static field by name to unparcel the class. Each override tries
     * the proxy first and falls back to a helper below.
     */
    public static final Creator<PaySdkData> CREATOR = new Creator<PaySdkData>() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override // android.os.Parcelable.Creator
        public PaySdkData[] newArray(int size) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(size)}, this, changeQuickRedirect, false, 6890, new Class[]{Integer.TYPE}, Object[].class);
            return proxy.isSupported ? (PaySdkData[]) proxy.result : newPaySdkDataArray(size);
        }

        @Override // android.os.Parcelable.Creator
        public PaySdkData createFromParcel(Parcel in) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{in}, this, changeQuickRedirect, false, 6891, new Class[]{Parcel.class}, Object.class);
            return proxy.isSupported ? (PaySdkData) proxy.result : readPaySdkData(in);
        }

        // Proxied separately from createFromParcel, so a patch can replace either step.
        public PaySdkData readPaySdkData(Parcel in) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{in}, this, changeQuickRedirect, false, 6889, new Class[]{Parcel.class}, PaySdkData.class);
            return proxy.isSupported ? (PaySdkData) proxy.result : new PaySdkData(in);
        }

        public PaySdkData[] newPaySdkDataArray(int size) {
            return new PaySdkData[size];
        }
    };
    public long mBridgeActivityTime;
    public boolean mIsFromSdk;
    public String mOutTradeNo;
    public int mSdkVersion;
    public String mThirdAppName;

    /**
     * Reads in the order the fields were written: byte flag, long time, string name, int version,
     * string trade number.
     */
    public PaySdkData(Parcel in) {
        this.mIsFromSdk = in.readByte() != 0;
        this.mBridgeActivityTime = in.readLong();
        this.mThirdAppName = in.readString();
        this.mSdkVersion = in.readInt();
        this.mOutTradeNo = in.readString();
    }

    /**
     * Leaves every field at its Java default (false, 0 or null) until a caller sets it.
     */
    public PaySdkData() {
    }
}
