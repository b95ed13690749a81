/*
 * Carries one payment way parsed from JSON by Gson, with its nested DefaultCoupon, and passes it
 * between Android components as a Parcelable. Gson fills the private fields through their
 * SerializedName keys, and the plain getters and setters read and write those fields directly.
 * getDefaultCoupon, isFold, writeToParcel and both createFromParcel methods first call PatchProxy,
 * and use its result whenever isSupported is set. SelvaNoWay(Parcel) reads fields in the order
 * writeToParcel writes them, and the coupon travels as a nested Parcelable with its own order. The
 * fold flag and the sub pay ways are not parcelled.
 */
package com.vivo.wallet.selvano.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.robust.PatchProxyResult;
import com.vivo.wallet.resources.bean.PayType;

import java.util.List;

import error.CouponInfo2;
import error.PayWayInfo;

public class SelvaNoWay implements Parcelable ,PayWayInfo {
    /**
     * Passed to every PatchProxy.proxy call in the outer class; each of those methods runs its own
     * body only when the returned result has isSupported false.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    @SerializedName("paymentWayCode")
    private String mPayWayCode;
    @SerializedName("payType")
    private String mPayType;
    @SerializedName("paymentWayName")
    private String mPayWayName;
    @SerializedName("iconUrl")
    private String mIconUrl;
    @SerializedName("isRecommend")
    private String mIsRecommend;
    @SerializedName("isDefault")
    private String mIsDefault;
    @SerializedName("status")
    private String mStatus;
    @SerializedName("isInstallment")
    private String mIsInstallment;
    @SerializedName("isFreeInterest")
    private String mIsFreeInterest;
    @SerializedName("defaultCoupon")
    private DefaultCoupon mDefaultCoupon;
    @SerializedName("balance")
    private String mBalance;
    @SerializedName("cornerMarkInfo")
    private String mCornerMarkInfo;
    @SerializedName("copywritings")
    private List<String> mCopyWritings;
    @SerializedName("subPayWays")
    private List<PayType> mSubWays;
    @SerializedName("configId")
    private String mConfigId;
    @SerializedName("integralScale")
    private String mIntegralScale;
    @SerializedName("integralAccuracy")
    private String mIntegralAccuracy;
    @SerializedName("integralModel")
    private String mIntegralModel;
    @SerializedName("discountCode")
    private String mDiscountCode;


    //是否折叠 0 ：不折叠 ；1 ： 折叠
    @SerializedName("fold")
    private String mIsFold;

    public String getBalance() {
        return mBalance;
    }

    public String getConfigId() {
        return mConfigId;
    }

    public String getCornerMarkInfo() {
        return mCornerMarkInfo;
    }

    //获取不同支付方式的指定券信息
    @Override
    public DefaultCoupon getDefaultCoupon() {
        // PatchProxy gets an empty argument array; if its result isSupported, that value replaces
        // the field, otherwise mDefaultCoupon is returned as Gson, setDefaultCoupon or the Parcel
        // left it, which may be null.
        Object[] parameters = new Object[0];
        PatchProxyResult patchProxyResult = PatchProxy.proxy(parameters, this, changeQuickRedirect, false, 14658, new Class[]{}, CouponInfo2.class);
        if (patchProxyResult.isSupported) {
            return (DefaultCoupon) patchProxyResult.result;
        } else
            return mDefaultCoupon;
    }

    public String getDiscountCode() {
        return mDiscountCode;
    }

    public String getIconUrl() {
        return mIconUrl;
    }

    public String getIntegralAccuracy() {
        return mIntegralAccuracy;
    }

    public String getIntegralModel() {
        return mIntegralModel;
    }

    public String getIntegralScale() {
        return mIntegralScale;
    }


    public String getIsDefault() {
        return mIsDefault;
    }

    public String getIsFold() {
        return mIsFold;
    }

    //是否免息
    public String getIsFreeInterest() {
        return mIsFreeInterest;
    }

    public String getIsInstallment() {
        return mIsInstallment;
    }

    public String getIsRecommend() {
        return mIsRecommend;
    }

    public String getPayType() {
        return mPayType;
    }

    @Override
    public String getPayWayCode() {
        return mPayWayCode;
    }

    public String getPayWayName() {
        return mPayWayName;
    }

    public List<String> getCopyWritings() {
        // Hands back the stored list itself, so a caller that changes it changes this object too.
        return mCopyWritings;
    }

    @Override
    public List<PayType> getSubWays() {
        // Returns the stored list reference, null on any instance rebuilt from a Parcel because
        // the sub pay ways are never parcelled.
        return mSubWays;
    }

    public String getStatus() {
        return mStatus;
    }

    //是否默认为折叠 1 : 折叠  0 ：不折叠
    public boolean isFold() {
        // Only the exact string "1" folds: "0", null or " 1" all give false, so the fold value
        // from JSON must match exactly. Because mIsFold is not parcelled, an instance rebuilt from
        // a Parcel gets false from this body until setIsFold is called on it.
        Object[] parameters = new Object[0];
        PatchProxyResult patchProxyResult = PatchProxy.proxy(parameters, this, changeQuickRedirect, false, 14656, new Class[]{}, boolean.class);
        if (patchProxyResult.isSupported) {
            return (Boolean) patchProxyResult.result;
        } else
            return "1".equals(mIsFold);
    }

    public void setBalance(String balance) {
        mBalance = balance;
    }

    public void setConfigId(String configId) {
        mConfigId = configId;
    }

    public void setCopyWritings(List<String> copyWritings) {
        mCopyWritings = copyWritings;
    }

    public void setCornerMarkInfo(String cornerMarkInfo) {
        mCornerMarkInfo = cornerMarkInfo;
    }

    public void setDefaultCoupon(DefaultCoupon defaultCoupon) {
        mDefaultCoupon = defaultCoupon;
    }

    public void setDiscountCode(String discountCode) {
        mDiscountCode = discountCode;
    }

    public void setIconUrl(String iconUrl) {
        mIconUrl = iconUrl;
    }

    public void setIntegralAccuracy(String integralAccuracy) {
        mIntegralAccuracy = integralAccuracy;
    }

    public void setIntegralModel(String integralModel) {
        mIntegralModel = integralModel;
    }

    public void setIntegralScale(String integralScale) {
        mIntegralScale = integralScale;
    }

    public void setIsDefault(String isDefault) {
        mIsDefault = isDefault;
    }

    //是否默认折叠  1 : 折叠  0 ：不折叠
    public void setIsFold(String isFold) {
        // Stores the raw string with no check; a later isFold call returns true only if this value
        // is exactly "1".
        mIsFold = isFold;
    }

    //是否免息
    public void setIsFreeInterest(String isFreeInterest) {
        mIsFreeInterest = isFreeInterest;
    }

    public void setIsInstallment(String isInstallment) {
        mIsInstallment = isInstallment;
    }

    public void setIsRecommend(String isRecommend) {
        mIsRecommend = isRecommend;
    }

    public void setPayType(String payType) {
        mPayType = payType;
    }

    public void setPayWayCode(String payWayCode) {
        mPayWayCode = payWayCode;
    }

    public void setPayWayName(String payWayName) {
        mPayWayName = payWayName;
    }

    public void setStatus(String status) {
        mStatus = status;
    }


    public SelvaNoWay(Parcel parcel) {
        // Reads in exactly the order writeToParcel writes; the coupon is read with DefaultCoupon's
        // class loader so its nested CREATOR can be found, and createStringArrayList turns a list
        // written as null back into null. mIsFold and mSubWays are left null.
        mPayType = parcel.readString();
        mPayWayCode = parcel.readString();
        mPayWayName = parcel.readString();
        mIconUrl = parcel.readString();
        mIsRecommend = parcel.readString();
        mIsDefault = parcel.readString();
        mStatus = parcel.readString();
        mIsInstallment = parcel.readString();
        mIsFreeInterest = parcel.readString();
        mDefaultCoupon = parcel.readParcelable(DefaultCoupon.class.getClassLoader());
        mBalance = parcel.readString();
        mCornerMarkInfo = parcel.readString();
        mCopyWritings = parcel.createStringArrayList();
        mConfigId = parcel.readString();
        mIntegralScale = parcel.readString();
        mIntegralAccuracy = parcel.readString();
        mIntegralModel = parcel.readString();
        mDiscountCode = parcel.readString();
    }

    @Override
    public int describeContents() {
        // Returns 0 because no field holds a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The Parcel and the boxed flags go to PatchProxy; when it reports isSupported, this
        // method returns without writing anything itself.
        Object[] parameters = new Object[]{dest, Integer.valueOf(flags)};
        PatchProxyResult patchProxyResult = PatchProxy.proxy(parameters, this, changeQuickRedirect, false, 14657, new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE);
        if (patchProxyResult.isSupported) {
            return;
        } else {
            // This sequence is the wire format read back by SelvaNoWay(Parcel). Keep both sides in
            // step.
            dest.writeString(mPayType);
            dest.writeString(mPayWayCode);
            dest.writeString(mPayWayName);
            dest.writeString(mIconUrl);
            dest.writeString(mIsRecommend);
            dest.writeString(mIsDefault);
            dest.writeString(mStatus);
            dest.writeString(mIsInstallment);
            dest.writeString(mIsFreeInterest);
            // flags is passed on so the coupon's writeToParcel sees the same flags;
            // writeParcelable also records the coupon's class name, which is why the reading side
            // needs a class loader.
            dest.writeParcelable(mDefaultCoupon, flags);
            dest.writeString(mBalance);
            dest.writeString(mCornerMarkInfo);
            // A null list is written as a marker that createStringArrayList reads back as null,
            // and an empty list comes back empty.
            dest.writeStringList(mCopyWritings);
            dest.writeString(mConfigId);
            dest.writeString(mIntegralScale);
            dest.writeString(mIntegralAccuracy);
            dest.writeString(mIntegralModel);
            dest.writeString(mDiscountCode);
        }
    }

    /**
     * Android looks up this public static field by name when rebuilding a SelvaNoWay;
     * createFromParcel defers to PatchProxy and otherwise calls SelvaNoWay(Parcel).
     */
    public static final Parcelable.Creator<SelvaNoWay> CREATOR = new Parcelable.Creator<SelvaNoWay>() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public SelvaNoWay createFromParcel(Parcel parcel) {
            Object[] parameters = new Object[]{parcel};
            PatchProxyResult patchProxyResult = PatchProxy.proxy(parameters, this, changeQuickRedirect, false, 14659, new Class[]{Parcel.class}, SelvaNoWay.class);
            if (patchProxyResult.isSupported) {
                return (SelvaNoWay) patchProxyResult.result;
            } else
                return new SelvaNoWay(parcel);
        }

        @Override
        public SelvaNoWay[] newArray(int size) {
            // Gives an array of the requested size whose slots all start null for the caller to
            // fill.
            return new SelvaNoWay[size];
        }
    };

    /**
     * Coupon attached to a pay way. It is parcelled as a nested Parcelable inside SelvaNoWay, so
     * its field order is independent of the outer class.
     */
    public static class DefaultCoupon implements Parcelable, CouponInfo2 {
        /**
         * Separate from the outer class's field; only the coupon's writeToParcel passes this one
         * to PatchProxy.
         */
        public static ChangeQuickRedirect changeQuickRedirect;
        //		券 id
        @SerializedName("couponId")
        private String mCouponId;
        //		可用券号
        @SerializedName("userCouponNo")
        private String mUserCouponNo;
        //		券名
        @SerializedName("name")
        private String mName;
        //		券名提示信息
        @SerializedName("nameTip")
        private String mNameTip;
        //		券面额
        @SerializedName("couponAmount")
        private String mCouponAmount;
        //		券类型
        @SerializedName("couponType")
        private String mCouponType;
        //		券开始时间
        @SerializedName("beginTime")
        private String mBeginTime;
        //		券结束时间
        @SerializedName("endTime")
        private String mEndTime;
        /**
         * Last in the coupon's parcel order; a field added after it must be appended at the end of
         * both writeToParcel and DefaultCoupon(Parcel).
         */
        @SerializedName("defaultPayWay")
        private String mDefaultPayWay;

        @Override
        public int describeContents() {
            return 0;
        }

        public String getBeginTime() {
            return mBeginTime;
        }

        @Override
        public String getCouponAmount() {
            return mCouponAmount;
        }

        public String getCouponId() {
            return mCouponId;
        }

        public String getCouponType() {
            return mCouponType;
        }

        public String getDefaultPayWay() {
            return mDefaultPayWay;
        }

        public String getEndTime() {
            return mEndTime;
        }

        public String getName() {
            return mName;
        }

        public String getNameTip() {
            return mNameTip;
        }

        @Override
        public String getUserCouponNo() {
            return mUserCouponNo;
        }

        public void setBeginTime(String beginTime) {
            mBeginTime = beginTime;
        }

        public void setCouponAmount(String couponAmount) {
            mCouponAmount = couponAmount;
        }

        public void setCouponId(String couponId) {
            mCouponId = couponId;
        }

        public void setCouponType(String couponType) {
            mCouponType = couponType;
        }

        public void setDefaultPayWay(String defaultPayWay) {
            mDefaultPayWay = defaultPayWay;
        }

        public void setEndTime(String endTime) {
            mEndTime = endTime;
        }

        public void setName(String name) {
            mName = name;
        }

        public void setNameTip(String nameTip) {
            mNameTip = nameTip;
        }

        public void setUserCouponNo(String userCouponNo) {
            mUserCouponNo = userCouponNo;
        }


        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Writes nine strings in the order DefaultCoupon(Parcel) reads them, and each null
            // string comes back as null.
            Object[] parameters = new Object[]{dest, Integer.valueOf(flags)};
            PatchProxyResult patchProxyResult = PatchProxy.proxy(parameters, this, changeQuickRedirect, false, 14662, new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE);
            if (patchProxyResult.isSupported) {
                return;
            } else {
                dest.writeString(mCouponId);
                dest.writeString(mUserCouponNo);
                dest.writeString(mName);
                dest.writeString(mNameTip);
                dest.writeString(mCouponAmount);
                dest.writeString(mCouponType);
                dest.writeString(mBeginTime);
                dest.writeString(mEndTime);
                dest.writeString(mDefaultPayWay);
            }
        }

        public DefaultCoupon(Parcel parcel) {
            // Order mirrors writeToParcel field for field; since every value is a string, swapping
            // two lines raises no error and silently exchanges values, for example the coupon
            // amount ending up in the name.
            mCouponId = parcel.readString();
            mUserCouponNo = parcel.readString();
            mName = parcel.readString();
            mNameTip = parcel.readString();
            mCouponAmount = parcel.readString();
            mCouponType = parcel.readString();
            mBeginTime = parcel.readString();
            mEndTime = parcel.readString();
            mDefaultPayWay = parcel.readString();
        }

        /**
         * Found through the class loader that SelvaNoWay(Parcel) passes to readParcelable;
         * createFromParcel consults PatchProxy before building a DefaultCoupon from the Parcel.
         */
        public static final Parcelable.Creator<DefaultCoupon> CREATOR = new Parcelable.Creator<DefaultCoupon>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public DefaultCoupon createFromParcel(Parcel parcel) {
                Object[] parameters = new Object[]{parcel};
                PatchProxyResult patchProxyResult = PatchProxy.proxy(parameters, this, changeQuickRedirect, false, 14663, new Class[]{Parcel.class}, DefaultCoupon.class);
                if (patchProxyResult.isSupported) {
                    return (DefaultCoupon) patchProxyResult.result;
                } else
                    return new DefaultCoupon(parcel);
            }

            @Override
            public DefaultCoupon[] newArray(int size) {
                return new DefaultCoupon[size];
            }
        };
    }
}
