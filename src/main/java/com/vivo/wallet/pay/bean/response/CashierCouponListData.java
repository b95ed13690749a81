/*
 * Wraps the coupon list that Gson fills from the JSON key "userCoupons" and moves it across a
 * Parcel. writeToParcel writes the list with writeTypedList, and the Parcel constructor rebuilds
 * it with createTypedArrayList and CouponInfo.CREATOR. Each element is therefore flattened and
 * restored by CouponInfo's own write and read code. Proxied methods return the patch result
 * whenever PatchProxy reports one as supported.
 */
package com.vivo.wallet.pay.bean.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.robust.PatchProxyResult;

import java.util.List;

public class CashierCouponListData implements Parcelable {
    public static ChangeQuickRedirect changeQuickRedirect;

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel parcel, int i) {
        if (PatchProxy.proxy(new Object[]{parcel, new Integer(i)}, this, changeQuickRedirect, false, 6896, new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // writeTypedList writes the size and then each element. A null list is written as size -1,
        // which createTypedArrayList turns back into null.
        parcel.writeTypedList(this.mList);
    }

    @SerializedName("userCoupons")
    public List<CouponInfo> mList;

    /**
     * Rebuilds instances for Android. Each override asks PatchProxy first and otherwise delegates
     * to the helper that follows it.
     */
    public static final Creator<CashierCouponListData> CREATOR = new Creator<CashierCouponListData>() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override // android.os.Parcelable.Creator
        public CashierCouponListData[] newArray(int i) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, 6898, new Class[]{Integer.TYPE}, Object[].class);
            return proxy.isSupported ? (CashierCouponListData[]) proxy.result : newCashierCouponListDataArray(i);
        }

        @Override // android.os.Parcelable.Creator
        public CashierCouponListData createFromParcel(Parcel parcel) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{parcel}, this, changeQuickRedirect, false, 6899, new Class[]{Parcel.class}, Object.class);
            return proxy.isSupported ? (CashierCouponListData) proxy.result : readCashierCouponListData(parcel);
        }

        public CashierCouponListData readCashierCouponListData(Parcel parcel) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{parcel}, this, changeQuickRedirect, false, 6897, new Class[]{Parcel.class}, CashierCouponListData.class);
            return proxy.isSupported ? (CashierCouponListData) proxy.result : new CashierCouponListData(parcel);
        }

        public CashierCouponListData[] newCashierCouponListDataArray(int i) {
            return new CashierCouponListData[i];
        }
    };

    public CashierCouponListData(Parcel parcel) {
        // Always yields an ArrayList of freshly built CouponInfo objects, whatever List type was
        // written.
        this.mList = parcel.createTypedArrayList(CouponInfo.CREATOR);
    }

    /**
     * Leaves mList null until Gson or a caller assigns it.
     */
    public CashierCouponListData() {
    }
}
