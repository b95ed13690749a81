/*
 * Carries the details of one coupon, filled by Gson from the JSON keys named on each field and
 * passed between Android components as a Parcelable. The Parcel constructor must read the fields
 * in exactly the order writeToParcel writes them, and that order differs from the declaration
 * order.
 */
package com.vivo.wallet.pay.bean.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * 默认应用的优惠券/抵用券的信息
 */
public class DefaultCoupon implements Parcelable {
    @SerializedName("couponAmount")
    public int mCouponAmount;
    @SerializedName("couponCount")
    public int mCouponCount;
    @SerializedName("couponId")
    public String mCouponId;
    @SerializedName("couponType")
    public int mCouponType;
    @SerializedName("beginTime")
    public Number mBeginTime;
    @SerializedName("endTime")
    public Number mEndTime;
    @SerializedName("name")
    public String mCouponName;
    @SerializedName("userCouponNo")
    public String mUserCouponNo;

    /**
     * Rebuilds instances through the Parcel constructor, while newArray only allocates an array of
     * nulls.
     */
    public static final Creator<DefaultCoupon> CREATOR = new Creator<DefaultCoupon>() {
        @Override
        public DefaultCoupon createFromParcel(Parcel in) {
            return new DefaultCoupon(in);
        }

        @Override
        public DefaultCoupon[] newArray(int size) {
            return new DefaultCoupon[size];
        }
    };

    public DefaultCoupon() {}

    /**
     * The read order must stay identical to writeToParcel: id, user coupon number and name, then
     * type, the two times, count and amount. A new field has to go in at the same position on both
     * sides.
     */
    public DefaultCoupon(Parcel in) {
        mCouponId = in.readString();
        mUserCouponNo = in.readString();
        mCouponName = in.readString();
        mCouponType = in.readInt();
        mBeginTime = (Number) in.readSerializable();
        mEndTime = (Number) in.readSerializable();
        mCouponCount = in.readInt();
        mCouponAmount = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mCouponId);
        dest.writeString(mUserCouponNo);
        dest.writeString(mCouponName);
        dest.writeInt(mCouponType);
        dest.writeSerializable(mBeginTime);
        dest.writeSerializable(mEndTime);
        dest.writeInt(mCouponCount);
        dest.writeInt(mCouponAmount);
    }

}
