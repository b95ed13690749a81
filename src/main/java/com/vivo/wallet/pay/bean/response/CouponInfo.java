/*
 * Describes one coupon: its ids, name, type, start and end strings, status, pay ways, discount,
 * amounts and limits, range and product arrays, links, texts, image address and app name. Gson
 * fills these from the JSON keys in the annotations. writeToParcel writes twenty-three fields in a
 * fixed order, and the Parcel constructor reads them back in exactly that order.
 * CashierCouponListData relies on this pair, through CREATOR, whenever it parcels a list of
 * coupons. mIsShowUseIntro is outside that pair and is lost on every trip through a Parcel.
 */
package com.vivo.wallet.pay.bean.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.robust.PatchProxyResult;

public class CouponInfo implements Parcelable {
    public static ChangeQuickRedirect changeQuickRedirect;

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel parcel, int i) {
        // If the proxy reports isSupported, nothing is written, and any list holding this coupon
        // gets an empty entry.
        if (PatchProxy.proxy(new Object[]{parcel, new Integer(i)}, this, changeQuickRedirect, false, 6904, new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The order is a contract with the constructor, because values are read by position.
        // Swapping mCouponType and mBeginTime in only one place, for example, makes the
        // constructor read string data as the type and misread every field after it.
        parcel.writeString(this.mCouponId);
        parcel.writeString(this.mUserCouponNo);
        parcel.writeString(this.mCouponName);
        parcel.writeInt(this.mCouponType);
        parcel.writeString(this.mBeginTime);
        parcel.writeString(this.mEndTime);
        parcel.writeInt(this.mStatus);
        parcel.writeString(this.mPayWays);
        parcel.writeString(this.mDiscount);
        parcel.writeInt(this.mCouponAmount);
        parcel.writeInt(this.mLimitType);
        parcel.writeInt(this.mLimitAmountMin);
        parcel.writeInt(this.mLimitAmountMax);
        parcel.writeInt(this.mAmountLimit);
        parcel.writeInt(this.mUseRangeType);
        // writeStringArray writes the length and then each string, or -1 for a null array.
        // createStringArray returns null for -1, so a null array survives as null.
        parcel.writeStringArray(this.mUseRange);
        parcel.writeInt(this.mDimension);
        parcel.writeStringArray(this.mProductInfos);
        parcel.writeString(this.mUseLink);
        parcel.writeString(this.mCouponIntro);
        parcel.writeString(this.mUseIntro);
        parcel.writeString(this.mBgUrl);
        parcel.writeString(this.mAppName);
    }

    /**
     * Has no SerializedName annotation and is never parcelled, so a coupon rebuilt from a Parcel
     * always has it false; callers must set it again after unparcelling.
     */
    public boolean mIsShowUseIntro;

    @SerializedName("amountLimit")
    public int mAmountLimit;
    @SerializedName("appName")
    public String mAppName;
    @SerializedName("beginTime")
    public String mBeginTime;
    @SerializedName("bgUrl")
    public String mBgUrl;
    @SerializedName("couponAmount")
    public int mCouponAmount;
    @SerializedName("couponId")
    public String mCouponId;
    @SerializedName("couponIntro")
    public String mCouponIntro;
    @SerializedName("couponName")
    public String mCouponName;
    @SerializedName("couponType")
    public int mCouponType;
    @SerializedName("dimension")
    public int mDimension;
    @SerializedName("discount")
    public String mDiscount;
    @SerializedName("endTime")
    public String mEndTime;
    @SerializedName("limitAmountMax")
    public int mLimitAmountMax;
    @SerializedName("limitAmountMin")
    public int mLimitAmountMin;
    @SerializedName("limitType")
    public int mLimitType;
    @SerializedName("payWays")
    public String mPayWays;
    @SerializedName("productInfos")
    public String[] mProductInfos;
    @SerializedName("status")
    public int mStatus;
    @SerializedName("useIntro")
    public String mUseIntro;
    @SerializedName("useLink")
    public String mUseLink;
    @SerializedName("useRange")
    public String[] mUseRange;
    @SerializedName("useRangeType")
    public int mUseRangeType;
    @SerializedName("userCouponNo")
    public String mUserCouponNo;

    /**
     * Used directly by CashierCouponListData for each list element. Each override tries the proxy
     * before the local helper.
     */
    public static final Creator<CouponInfo> CREATOR = new Creator<CouponInfo>() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override // android.os.Parcelable.Creator
        public CouponInfo[] newArray(int i) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, 6906, new Class[]{Integer.TYPE}, Object[].class);
            return proxy.isSupported ? (CouponInfo[]) proxy.result : newCouponInfoArray(i);
        }

        @Override // android.os.Parcelable.Creator
        public CouponInfo createFromParcel(Parcel parcel) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{parcel}, this, changeQuickRedirect, false, 6907, new Class[]{Parcel.class}, Object.class);
            return proxy.isSupported ? (CouponInfo) proxy.result : readCouponInfo(parcel);
        }

        public CouponInfo readCouponInfo(Parcel parcel) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{parcel}, this, changeQuickRedirect, false, 6905, new Class[]{Parcel.class}, CouponInfo.class);
            return proxy.isSupported ? (CouponInfo) proxy.result : new CouponInfo(parcel);
        }

        public CouponInfo[] newCouponInfoArray(int i) {
            return new CouponInfo[i];
        }
    };

    /**
     * The reads mirror writeToParcel one for one: strings with readString, ints with readInt, and
     * the two arrays with createStringArray.
     */
    public CouponInfo(Parcel parcel) {
        this.mCouponId = parcel.readString();
        this.mUserCouponNo = parcel.readString();
        this.mCouponName = parcel.readString();
        this.mCouponType = parcel.readInt();
        this.mBeginTime = parcel.readString();
        this.mEndTime = parcel.readString();
        this.mStatus = parcel.readInt();
        this.mPayWays = parcel.readString();
        this.mDiscount = parcel.readString();
        this.mCouponAmount = parcel.readInt();
        this.mLimitType = parcel.readInt();
        this.mLimitAmountMin = parcel.readInt();
        this.mLimitAmountMax = parcel.readInt();
        this.mAmountLimit = parcel.readInt();
        this.mUseRangeType = parcel.readInt();
        this.mUseRange = parcel.createStringArray();
        this.mDimension = parcel.readInt();
        this.mProductInfos = parcel.createStringArray();
        this.mUseLink = parcel.readString();
        this.mCouponIntro = parcel.readString();
        this.mUseIntro = parcel.readString();
        this.mBgUrl = parcel.readString();
        this.mAppName = parcel.readString();
    }

    /**
     * Used by Gson, which sets fields from the annotated keys and leaves absent ones at 0 or null.
     */
    public CouponInfo() {
    }
}
