/*
 * Holds a balance returned from the network as a long, both as a Gson result (JSON key "balance")
 * and as a Parcelable. Only the balance goes through the parcel: writeToParcel writes that single
 * long and the constructor reads it back, so anything inherited from NetworkResult is not carried
 * across. The CREATOR methods forward to typed helpers that build the object or allocate an array.
 */
package com.vivo.wallet.raldador.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.robust.PatchProxyResult;
import com.vivo.wallet.base.network.model.NetworkResult;

public class RaldaDorBalanceResult extends NetworkResult implements Parcelable {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Android rebuilds instances through this field; createFromParcel ends in the Parcel
     * constructor below.
     */
    public static final Parcelable.Creator<RaldaDorBalanceResult> CREATOR = new Parcelable.Creator() {
        public static ChangeQuickRedirect changeQuickRedirect;

        public RaldaDorBalanceResult createBalanceResult(Parcel source) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{source}, this, changeQuickRedirect, false, 14968, new Class[]{Parcel.class}, RaldaDorBalanceResult.class);
            if (result.isSupported) {
                return (RaldaDorBalanceResult) result.result;
            }
            return new RaldaDorBalanceResult(source);
        }

        public RaldaDorBalanceResult[] newBalanceResultArray(int size) {
            return new RaldaDorBalanceResult[size];
        }

        @Override
        public Object createFromParcel(Parcel source) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{source}, this, changeQuickRedirect, false, 14970, new Class[]{Parcel.class}, Object.class);
            if (result.isSupported) {
                return result.result;
            }
            return createBalanceResult(source);
        }

        @Override
        public Object[] newArray(int size) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(size)}, this, changeQuickRedirect, false, 14969, new Class[]{Integer.TYPE}, Object[].class);
            if (result.isSupported) {
                return (Object[]) result.result;
            }
            return newBalanceResultArray(size);
        }
    };
    @SerializedName("balance")
    public long balance;

    /**
     * Reads the single long that writeToParcel writes; other state, including inherited fields,
     * stays at its default after unparcelling.
     */
    public RaldaDorBalanceResult(Parcel in) {
        this.balance = in.readLong();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (PatchProxy.proxy(new Object[]{dest, new Integer(flags)}, this, changeQuickRedirect, false, 14967, new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        dest.writeLong(this.balance);
    }

    public long getBalance() {
        return this.balance;
    }

    public void setBalance(long balance) {
        this.balance = balance;
    }
}
