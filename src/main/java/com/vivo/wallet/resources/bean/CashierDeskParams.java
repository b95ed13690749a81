/*
 * Bundles the cashier desk's request settings into one object that travels as JSON through Gson
 * and between Android components as a Parcel. It holds one CashierParams, three BaseRequestParams
 * slots and a CashierRequestKeyParams, each of them Parcelable. writeToParcel and the Parcel
 * constructor must keep the same five-slot order, because a Parcel carries no field names. The
 * CREATOR rebuilds instances through that constructor. Every method that calls PatchProxy first
 * returns or skips with the proxy's result whenever it reports isSupported.
 */
package com.vivo.wallet.resources.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.robust.PatchProxyResult;

public class CashierDeskParams implements Parcelable {
    /**
     * Shared by all instances and passed to each PatchProxy.proxy call in this class. The CREATOR
     * below holds its own separate field of the same name.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Each Gson key equals its field name, so renaming a field while keeping its annotation leaves
     * the JSON format unchanged.
     */
    @SerializedName("mCashierParams")
    private CashierParams mCashierParams;
    /**
     * The pay way, SMS and trans slots share the BaseRequestParams type and are told apart only by
     * their position in the Parcel. Swapping two of them in writeToParcel but not in the
     * constructor would silently cross their contents.
     */
    @SerializedName("mPayWayParams")
    private BaseRequestParams mPayWayParams; //渠道列表
    @SerializedName("mSmsParams")
    private BaseRequestParams mSmsParams;
    @SerializedName("mTransParams")
    private BaseRequestParams mTransParams;
    @SerializedName("mCashierRequestKeyParams")
    private CashierRequestKeyParams mCashierRequestKeyParams;

    public CashierDeskParams() {
    }

    @Override
    public int describeContents() {
        // Reports no special contents such as file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // When the proxy reports isSupported it has taken over the write, and nothing is written
        // here.
        if (PatchProxy.proxy(new Object[]{dest, new Integer(flags)}, this, changeQuickRedirect, false, 10082, new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // writeParcelable records each value's class name, and a null slot comes back as null, so
        // unset members are allowed.
        dest.writeParcelable(this.mCashierParams, flags);
        dest.writeParcelable(this.mPayWayParams, flags);
        dest.writeParcelable(this.mSmsParams, flags);
        dest.writeParcelable(this.mTransParams, flags);
        dest.writeParcelable(mCashierRequestKeyParams, flags);
    }

    public CashierDeskParams(Parcel in) {
        // Reads in exactly the order writeToParcel writes. Each read uses its declared type's
        // class loader so the concrete class can be found.
        this.mCashierParams = in.readParcelable(CashierParams.class.getClassLoader());
        this.mPayWayParams = in.readParcelable(BaseRequestParams.class.getClassLoader());
        this.mSmsParams = in.readParcelable(BaseRequestParams.class.getClassLoader());
        this.mTransParams = in.readParcelable(BaseRequestParams.class.getClassLoader());
        this.mCashierRequestKeyParams = in.readParcelable(CashierRequestKeyParams.class.getClassLoader());
    }

    public static final Parcelable.Creator<CashierDeskParams> CREATOR = new Parcelable.Creator<CashierDeskParams>() {
        public static ChangeQuickRedirect changeQuickRedirect;

        // Helper that createFromParcel falls through to; a supported proxy result replaces the
        // newly built instance.
        public CashierDeskParams parseParcel(Parcel source) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{source}, this, changeQuickRedirect, false, 10083, new Class[]{Parcel.class}, CashierDeskParams.class);
            return proxy.isSupported ? (CashierDeskParams) proxy.result : new CashierDeskParams(source);
        }

        public CashierDeskParams[] allocArray(int size) {
            return new CashierDeskParams[size];
        }

        @Override // android.os.Parcelable.Creator
        public CashierDeskParams createFromParcel(Parcel parcel) {
            // Android calls this to rebuild an instance, and without a proxy result it goes
            // through parseParcel to the Parcel constructor.
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{parcel}, this, changeQuickRedirect, false, 10085, new Class[]{Parcel.class}, Object.class);
            return proxy.isSupported ? (CashierDeskParams) proxy.result : parseParcel(parcel);
        }

        @Override // android.os.Parcelable.Creator
        public CashierDeskParams[] newArray(int i) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, 10084, new Class[]{Integer.TYPE}, Object[].class);
            // Without a proxy result, allocArray supplies the array, so newArray(3) gives three
            // null slots.
            return proxy.isSupported ? (CashierDeskParams[]) proxy.result : allocArray(i);
        }
    };

    public CashierParams getmCashierParams() {
        return mCashierParams;
    }

    public void setmCashierParams(CashierParams mCashierParams) {
        this.mCashierParams = mCashierParams;
    }

    public BaseRequestParams getmPayWayParams() {
        return mPayWayParams;
    }

    public void setmPayWayParams(BaseRequestParams mPayWayParams) {
        this.mPayWayParams = mPayWayParams;
    }

    public BaseRequestParams getmSmsParams() {
        return mSmsParams;
    }

    public void setmSmsParams(BaseRequestParams mSmsParams) {
        this.mSmsParams = mSmsParams;
    }

    public BaseRequestParams getmTransParams() {
        return mTransParams;
    }

    public void setmTransParams(BaseRequestParams mTransParams) {
        this.mTransParams = mTransParams;
    }

    public CashierRequestKeyParams getCashierRequestKeyParams() {
        return mCashierRequestKeyParams;
    }

    public void setCashierRequestKeyParams(CashierRequestKeyParams cashierRequestKeyParams) {
        mCashierRequestKeyParams = cashierRequestKeyParams;
    }
}
