/*
 * Models a network reply that carries one boolean account-activation flag inside a nested Data
 * object. Gson fills it from JSON through the SerializedName keys, and it moves between Android
 * components as a Parcelable. The outer bean parcels only its Data, and Data parcels its flag as a
 * single byte, so a round trip runs the outer writeToParcel, then Data's, and later the matching
 * Parcel constructors in the same order. Each non-trivial method first passes its arguments to
 * PatchProxy.proxy. When the returned result reports isSupported, that result is returned instead
 * of the method's own body.
 */
package com.vivo.wallet.redpacket.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.robust.PatchProxyResult;
import com.vivo.wallet.base.network.model.NetworkResult;

public class RedPacketAccountStatusBean extends NetworkResult implements Parcelable {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Android finds this static field by the name CREATOR to rebuild beans. createFromParcel goes
     * through create to the Parcel constructor, and newArray goes through createArray.
     */
    public static final Parcelable.Creator<RedPacketAccountStatusBean> CREATOR = new Parcelable.Creator<RedPacketAccountStatusBean>() {
        public static ChangeQuickRedirect changeQuickRedirect;

        public RedPacketAccountStatusBean create(Parcel parcel) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{parcel}, this, changeQuickRedirect, false, 9392, new Class[]{Parcel.class}, RedPacketAccountStatusBean.class);
            return proxy.isSupported ? (RedPacketAccountStatusBean) proxy.result : new RedPacketAccountStatusBean(parcel);
        }

        public RedPacketAccountStatusBean[] createArray(int size) {
            // Returns an array of nulls of the requested length. It has no PatchProxy check of its
            // own, so only newArray's check guards it.
            return new RedPacketAccountStatusBean[size];
        }

        @Override // android.os.Parcelable.Creator
        public RedPacketAccountStatusBean createFromParcel(Parcel parcel) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{parcel}, this, changeQuickRedirect, false, 9394, new Class[]{Parcel.class}, Object.class);
            return proxy.isSupported ? (RedPacketAccountStatusBean) proxy.result : create(parcel);
        }

        @Override // android.os.Parcelable.Creator
        public RedPacketAccountStatusBean[] newArray(int size) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(size)}, this, changeQuickRedirect, false, 9393, new Class[]{Integer.TYPE}, Object[].class);
            return proxy.isSupported ? (RedPacketAccountStatusBean[]) proxy.result : createArray(size);
        }
    };
    /**
     * Gson maps the JSON key data onto this field. It stays null when the key is absent or after
     * setData(null).
     */
    @SerializedName("data")
    private Data mData;

    public static class Data implements Parcelable {
        public static ChangeQuickRedirect changeQuickRedirect;
        public static final Parcelable.Creator<Data> CREATOR = new Parcelable.Creator<Data>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public Data create(Parcel parcel) {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[]{parcel}, this, changeQuickRedirect, false, 9396, new Class[]{Parcel.class}, Data.class);
                return proxy.isSupported ? (Data) proxy.result : new Data(parcel);
            }

            public Data[] createArray(int size) {
                return new Data[size];
            }

            @Override // android.os.Parcelable.Creator
            public Data createFromParcel(Parcel parcel) {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[]{parcel}, this, changeQuickRedirect, false, 9398, new Class[]{Parcel.class}, Object.class);
                return proxy.isSupported ? (Data) proxy.result : create(parcel);
            }

            @Override // android.os.Parcelable.Creator
            public Data[] newArray(int size) {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(size)}, this, changeQuickRedirect, false, 9397, new Class[]{Integer.TYPE}, Object[].class);
                return proxy.isSupported ? (Data[]) proxy.result : createArray(size);
            }
        };
        @SerializedName("activeStatus")
        private boolean mActiveStatus;

        public Data(Parcel parcel) {
            // Any nonzero byte reads as true. writeToParcel writes 1 for true and 0 for false, so
            // true goes out as 1 and comes back as true.
            this.mActiveStatus = parcel.readByte() != 0;
        }

        @Override // android.os.Parcelable
        public int describeContents() {
            return 0;
        }

        public boolean isActiveStatus() {
            return this.mActiveStatus;
        }

        public void setActiveStatus(boolean activeStatus) {
            this.mActiveStatus = activeStatus;
        }

        @Override // android.os.Parcelable
        public void writeToParcel(Parcel parcel, int flags) {
            if (!PatchProxy.proxy(new Object[]{parcel, new Integer(flags)}, this, changeQuickRedirect, false, 9395, new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE).isSupported) {
                parcel.writeByte((byte) (this.mActiveStatus ? 1 : 0));
            }
        }
    }

    public RedPacketAccountStatusBean(Parcel parcel) {
        // Reads back the one entry that writeParcelable wrote, using Data's class loader to
        // resolve the Data class. A null written there comes back as null.
        this.mData = (Data) parcel.readParcelable(Data.class.getClassLoader());
    }

    @Override // android.os.Parcelable
    public int describeContents() {
        return 0;
    }

    public Data getData() {
        return this.mData;
    }

    public void setData(Data data) {
        this.mData = data;
    }

    @Override // android.os.Parcelable
    public void writeToParcel(Parcel parcel, int flags) {
        if (!PatchProxy.proxy(new Object[]{parcel, new Integer(flags)}, this, changeQuickRedirect, false, 9391, new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE).isSupported) {
            // Only mData is written, which matches the constructor reading just this one value. A
            // new field must be written here and read there at the same position.
            parcel.writeParcelable(this.mData, flags);
        }
    }
}
