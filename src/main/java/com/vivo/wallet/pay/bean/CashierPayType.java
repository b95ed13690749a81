/*
 * Describes one payment option for the cashier: its pay type and code, display name and
 * description, status, logo, balance, corner mark, copywriting, fold and default flags, and a
 * default coupon. Gson fills it from JSON through the no-argument constructor. It also travels as
 * a Parcelable: writeToParcel flattens the fields, and CREATOR rebuilds them through the Parcel
 * constructor. The write and read sequences must list the fields in the same order, and that order
 * differs from the declaration order.
 */
package com.vivo.wallet.pay.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.robust.PatchProxyResult;
import com.vivo.wallet.pay.bean.response.DefaultCoupon;

@Deprecated
public class CashierPayType implements Parcelable {
    /**
     * Android uses this to rebuild instances: createFromParcel delegates to parseFromParcel, which
     * calls the Parcel constructor, and newArray delegates to newTypedArray for an array of the
     * given length.
     */
    public static final Parcelable.Creator<com.vivo.wallet.pay.bean.CashierPayType> CREATOR = new Parcelable.Creator<CashierPayType>() {
        public static ChangeQuickRedirect changeQuickRedirect;

        public CashierPayType parseFromParcel(Parcel parcel) {
            // If the patch proxy supports the call, its object is returned instead of reading the
            // parcel.
            PatchProxyResult obj = PatchProxy.proxy(new Object[]{parcel}, this, changeQuickRedirect, false, 6809, new Class[]{Parcel.class}, CashierPayType.class);
            return obj.isSupported ? (CashierPayType) obj.result : new CashierPayType(parcel);
        }

        public CashierPayType[] newTypedArray(int i) {
            return new CashierPayType[i];
        }

        @Override
        public CashierPayType createFromParcel(Parcel parcel) {
            PatchProxyResult obj = PatchProxy.proxy(new Object[]{parcel}, this, changeQuickRedirect, false, 6811, new Class[]{Parcel.class}, Object.class);
            return obj.isSupported ? (CashierPayType) obj.result : parseFromParcel(parcel);
        }

        @Override
        public CashierPayType[] newArray(int i) {
            PatchProxyResult obj = PatchProxy.proxy(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, 6810, new Class[]{Integer.TYPE}, Object[].class);
            return obj.isSupported ? (CashierPayType[]) obj.result : newTypedArray(i);
        }
    };
    public static ChangeQuickRedirect changeQuickRedirect;
    @SerializedName("balance")
    private String mBalance;
    @SerializedName("copywriting")
    private String mCopywriting;
    @SerializedName("cornerMark")
    private String mCornerMark;
    @SerializedName("defaultCoupon")
    private DefaultCoupon mDefaultCoupon;
    @SerializedName("fold")
    private String mFold;
    /**
     * Flags such as isDefault and fold are kept as the strings received, with no conversion to
     * boolean here.
     */
    @SerializedName("isDefault")
    private String mIsDefault;
    @SerializedName("logoURL")
    private String mLogoUrl;
    @SerializedName("payType")
    private String mPayType;
    @SerializedName("payTypeDesc")
    private String mPayTypeDesc;
    @SerializedName("paymentWayName")
    private String mPayWayName;
    @SerializedName("paymentWayCode")
    private String mPaymentWayCode;
    @SerializedName("status")
    private String mStatus;

    @Override
    public int describeContents() {
        // Zero, so no special contents such as file descriptors are flagged for this object.
        return 0;
    }

    public String getBalance() {
        return this.mBalance;
    }

    public String getCopywriting() {
        return this.mCopywriting;
    }

    public String getCornerMark() {
        return this.mCornerMark;
    }

    public DefaultCoupon getDefaultCoupon() {
        return this.mDefaultCoupon;
    }

    public String getFold() {
        return this.mFold;
    }

    public String getIsDefault() {
        return this.mIsDefault;
    }

    public String getLogoUrl() {
        return this.mLogoUrl;
    }

    public String getPayType() {
        return this.mPayType;
    }

    public String getPayTypeDesc() {
        return this.mPayTypeDesc;
    }

    public String getPayWayName() {
        return this.mPayWayName;
    }

    public String getPaymentWayCode() {
        return this.mPaymentWayCode;
    }

    public String getStatus() {
        return this.mStatus;
    }

    public void setBalance(String str) {
        this.mBalance = str;
    }

    public void setCopywriting(String str) {
        this.mCopywriting = str;
    }

    public void setCornerMark(String str) {
        this.mCornerMark = str;
    }

    public void setDefaultCoupon(DefaultCoupon defaultCoupon) {
        this.mDefaultCoupon = defaultCoupon;
    }

    public void setFold(String str) {
        this.mFold = str;
    }

    public void setIsDefault(String str) {
        this.mIsDefault = str;
    }

    public void setLogoUrl(String str) {
        this.mLogoUrl = str;
    }

    public void setPayType(String str) {
        this.mPayType = str;
    }

    public void setPayTypeDesc(String str) {
        this.mPayTypeDesc = str;
    }

    public void setPayWayName(String str) {
        this.mPayWayName = str;
    }

    public void setPaymentWayCode(String str) {
        this.mPaymentWayCode = str;
    }

    public void setStatus(String str) {
        this.mStatus = str;
    }

    @Override
    public String toString() {
        PatchProxyResult obj = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6807, new Class[0], String.class);
        // Lists only six fields; balance, coupon, description, corner mark, copywriting and the
        // default flag are left out.
        return obj.isSupported ? (String) obj.result : "CashierPayType{mPayType='" + this.mPayType + "', mPaymentWayCode='" + this.mPaymentWayCode + "', mPayWayName='" + this.mPayWayName + "', mStatus='" + this.mStatus + "', mLogoUrl='" + this.mLogoUrl + "', mFold='" + this.mFold + '\'' + '}';
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        if (PatchProxy.proxy(new Object[]{parcel, new Integer(i)}, this, changeQuickRedirect, false, 6808, new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The order here is the contract with the Parcel constructor: pay type, payment way code,
        // name, status, logo, fold, description, balance, coupon, corner mark, copywriting,
        // default flag. Inserting or moving one write without the matching read shifts every later
        // value into the wrong field.
        parcel.writeString(this.mPayType);
        parcel.writeString(this.mPaymentWayCode);
        parcel.writeString(this.mPayWayName);
        parcel.writeString(this.mStatus);
        parcel.writeString(this.mLogoUrl);
        parcel.writeString(this.mFold);
        parcel.writeString(this.mPayTypeDesc);
        parcel.writeString(this.mBalance);
        // The flags are passed on to the coupon, and writeParcelable records a null coupon so the
        // read side gets null back.
        parcel.writeParcelable(this.mDefaultCoupon, i);
        parcel.writeString(this.mCornerMark);
        parcel.writeString(this.mCopywriting);
        parcel.writeString(this.mIsDefault);
    }

    /**
     * Used by CREATOR; reads values in the order writeToParcel wrote them.
     */
    public CashierPayType(Parcel parcel) {
        this.mPayType = parcel.readString();
        this.mPaymentWayCode = parcel.readString();
        this.mPayWayName = parcel.readString();
        this.mStatus = parcel.readString();
        this.mLogoUrl = parcel.readString();
        this.mFold = parcel.readString();
        this.mPayTypeDesc = parcel.readString();
        this.mBalance = parcel.readString();
        // DefaultCoupon's class loader is passed so the coupon's CREATOR can be found when
        // unparcelling; a null written value reads back as null.
        this.mDefaultCoupon = (DefaultCoupon) parcel.readParcelable(DefaultCoupon.class.getClassLoader());
        this.mCornerMark = parcel.readString();
        this.mCopywriting = parcel.readString();
        this.mIsDefault = parcel.readString();
    }

    /**
     * Used by Gson, which then sets fields by reflection; every field starts as null.
     */
    public CashierPayType() {
    }
}
