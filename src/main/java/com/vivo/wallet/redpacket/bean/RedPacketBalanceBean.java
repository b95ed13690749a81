/*
 * Models a network reply whose data object holds two long amounts, amount and grantedAmount. Gson
 * fills them from JSON, and Parcelable lets the reply cross Android component boundaries.
 * Parcelling writes the nested BalanceData through writeParcelable, and BalanceData writes its two
 * longs in a fixed order that its Parcel constructor mirrors. Each non-trivial method first calls
 * PatchProxy.proxy and returns the proxied result whenever it reports isSupported.
 */
package com.vivo.wallet.redpacket.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.robust.PatchProxyResult;
import com.vivo.wallet.base.network.model.NetworkResult;

public class RedPacketBalanceBean extends NetworkResult implements Parcelable {
    /**
     * Android finds this CREATOR by name when unparcelling. createFromParcel leads through create
     * to the Parcel constructor, and newArray through createArray.
     */
    public static final Creator<RedPacketBalanceBean> CREATOR = new Creator<RedPacketBalanceBean>() {
        public static ChangeQuickRedirect changeQuickRedirect;

        public RedPacketBalanceBean create(Parcel parcel) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{parcel}, this, changeQuickRedirect, false, 9408, new Class[]{Parcel.class}, RedPacketBalanceBean.class);
            return proxy.isSupported ? (RedPacketBalanceBean) proxy.result : new RedPacketBalanceBean(parcel);
        }

        // Returns a null-filled array of the requested length. Only newArray routes through
        // PatchProxy before it.
        public RedPacketBalanceBean[] createArray(int size) {
            return new RedPacketBalanceBean[size];
        }

        @Override // android.os.Parcelable.Creator
        public RedPacketBalanceBean createFromParcel(Parcel parcel) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{parcel}, this, changeQuickRedirect, false, 9410, new Class[]{Parcel.class}, Object.class);
            return proxy.isSupported ? (RedPacketBalanceBean) proxy.result : create(parcel);
        }

        @Override // android.os.Parcelable.Creator
        public RedPacketBalanceBean[] newArray(int size) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(size)}, this, changeQuickRedirect, false, 9409, new Class[]{Integer.TYPE}, Object[].class);
            return proxy.isSupported ? (RedPacketBalanceBean[]) proxy.result : createArray(size);
        }
    };
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Parcelling does not use this value; it goes entirely through writeToParcel and the Parcel
     * constructor.
     */
    private static final long serialVersionUID = 5621303826563799555L;
    /**
     * The JSON key data maps to this field even though the field and its accessors are named
     * balanceData. The field stays null when the key is absent.
     */
    @SerializedName("data")
    private BalanceData mBalanceData;

    public static class BalanceData implements Parcelable {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * The static factory for the nested type. Like the outer CREATOR, it delegates
         * createFromParcel to create and newArray to createArray.
         */
        public static final Creator<BalanceData> CREATOR = new Creator<BalanceData>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public BalanceData create(Parcel parcel) {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[]{parcel}, this, changeQuickRedirect, false, 9412, new Class[]{Parcel.class}, BalanceData.class);
                return proxy.isSupported ? (BalanceData) proxy.result : new BalanceData(parcel);
            }

            public BalanceData[] createArray(int size) {
                return new BalanceData[size];
            }

            @Override // android.os.Parcelable.Creator
            public BalanceData createFromParcel(Parcel parcel) {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[]{parcel}, this, changeQuickRedirect, false, 9414, new Class[]{Parcel.class}, Object.class);
                return proxy.isSupported ? (BalanceData) proxy.result : create(parcel);
            }

            @Override // android.os.Parcelable.Creator
            public BalanceData[] newArray(int size) {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(size)}, this, changeQuickRedirect, false, 9413, new Class[]{Integer.TYPE}, Object[].class);
                return proxy.isSupported ? (BalanceData[]) proxy.result : createArray(size);
            }
        };
        private static final long serialVersionUID = 8258491626252801236L;
        /**
         * Both amounts are longs as read from the JSON keys amount and grantedAmount. This code
         * gives them no unit and does no arithmetic on them.
         */
        @SerializedName("amount")
        private long mAmount;
        @SerializedName("grantedAmount")
        private long mGrantedAmount;

        public BalanceData(Parcel parcel) {
            // Reads amount first and grantedAmount second, the same order writeToParcel uses. Both
            // are longs, so swapping one side would exchange the values without any error.
            this.mAmount = parcel.readLong();
            this.mGrantedAmount = parcel.readLong();
        }

        @Override // android.os.Parcelable
        public int describeContents() {
            return 0;
        }

        public long getAmount() {
            return this.mAmount;
        }

        public long getGrantedAmount() {
            return this.mGrantedAmount;
        }

        public void setAmount(long amount) {
            this.mAmount = amount;
        }

        public void setGrantedAmount(long grantedAmount) {
            this.mGrantedAmount = grantedAmount;
        }

        @Override // android.os.Parcelable
        public void writeToParcel(Parcel parcel, int flags) {
            // When the proxy does not handle the call, amount and then grantedAmount are written
            // as two longs.
            if (!PatchProxy.proxy(new Object[]{parcel, new Integer(flags)}, this, changeQuickRedirect, false, 9411, new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE).isSupported) {
                parcel.writeLong(this.mAmount);
                parcel.writeLong(this.mGrantedAmount);
            }
        }
    }

    public RedPacketBalanceBean(Parcel parcel) {
        // Resolves BalanceData with its own class loader and returns null if a null was parcelled.
        this.mBalanceData = (BalanceData) parcel.readParcelable(BalanceData.class.getClassLoader());
    }

    @Override // android.os.Parcelable
    public int describeContents() {
        return 0;
    }

    public BalanceData getBalanceData() {
        return this.mBalanceData;
    }

    public void setBalanceData(BalanceData balanceData) {
        this.mBalanceData = balanceData;
    }

    @Override // android.os.Parcelable
    public void writeToParcel(Parcel parcel, int flags) {
        if (!PatchProxy.proxy(new Object[]{parcel, new Integer(flags)}, this, changeQuickRedirect, false, 9407, new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE).isSupported) {
            // Only the nested BalanceData is written, which mirrors the constructor reading one
            // value back.
            parcel.writeParcelable(this.mBalanceData, flags);
        }
    }
}
