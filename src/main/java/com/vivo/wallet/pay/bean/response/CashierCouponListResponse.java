/*
 * A network result whose "data" key Gson maps to a CashierCouponListData, so coupons are nested as
 * response, then data, then userCoupons. Its parcel form holds only that nested object:
 * writeToParcel writes it with writeParcelable, and the Parcel constructor reads it back with
 * readParcelable. Fields inherited from NetworkResult are not written here, so they are not
 * carried through a parcel by this class. CREATOR and its helpers use the same proxy-then-fallback
 * pattern as the other beans.
 */
package com.vivo.wallet.pay.bean.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.robust.PatchProxyResult;
import com.vivo.wallet.base.network.model.NetworkResult;

public class CashierCouponListResponse extends NetworkResult implements Parcelable {
    public static ChangeQuickRedirect changeQuickRedirect;
    @SerializedName("data")
    public CashierCouponListData mData;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        if (PatchProxy.proxy(new Object[]{parcel, new Integer(i)}, this, changeQuickRedirect, false, 6900, new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // writeParcelable stores the class name before the object's own fields. A null mData is
        // written as a null marker and comes back as null.
        parcel.writeParcelable(this.mData, i);
    }

    public static final Creator<CashierCouponListResponse> CREATOR = new Creator<CashierCouponListResponse>() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override // android.os.Parcelable.Creator
        public CashierCouponListResponse[] newArray(int i) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, 6902, new Class[]{Integer.TYPE}, Object[].class);
            return proxy.isSupported ? (CashierCouponListResponse[]) proxy.result : newCashierCouponListResponseArray(i);
        }

        @Override // android.os.Parcelable.Creator
        public CashierCouponListResponse createFromParcel(Parcel parcel) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{parcel}, this, changeQuickRedirect, false, 6903, new Class[]{Parcel.class}, Object.class);
            return proxy.isSupported ? (CashierCouponListResponse) proxy.result : readCashierCouponListResponse(parcel);
        }

        // Proxied on its own, so a patch may replace only the construction step.
        public CashierCouponListResponse readCashierCouponListResponse(Parcel parcel) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{parcel}, this, changeQuickRedirect, false, 6901, new Class[]{Parcel.class}, CashierCouponListResponse.class);
            return proxy.isSupported ? (CashierCouponListResponse) proxy.result : new CashierCouponListResponse(parcel);
        }

        public CashierCouponListResponse[] newCashierCouponListResponseArray(int i) {
            return new CashierCouponListResponse[i];
        }
    };

    /**
     * Used by Gson, which then fills mData from the "data" key.
     */
    public CashierCouponListResponse() {
    }

    public CashierCouponListResponse(Parcel parcel) {
        // The class loader lets readParcelable resolve the class name that writeParcelable stored.
        // The cast requires that position to hold a CashierCouponListData.
        this.mData = (CashierCouponListData) parcel.readParcelable(CashierCouponListData.class.getClassLoader());
    }
}
