/*
 * Holds one payment method as it arrives in a response: Gson fills the fields from the JSON keys
 * named in each @SerializedName, and the object moves between Android components as a Parcelable.
 * Its Parcel constructor must read fields back in exactly the order writeToParcel wrote them.
 * Besides plain accessors, PayWay derives a few values for callers: isFold from the fold flag,
 * getViewType from the pay way code, and getSubWaysParam and getPlatAppId by scanning the list of
 * PayType sub ways. PromoInfo and DefaultCoupon are nested inside a PayWay parcel, SubWay nests a
 * DetailInfo the same way, and PayDetailInfo and CustomWriting stand alone. Each method that calls
 * PatchProxy.proxy first asks it whether it handles the call, and when the result reports
 * isSupported it returns that result or skips its own body.
 */
package com.vivo.wallet.pay.bean.response;

import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.robust.PatchProxyResult;
import com.vivo.wallet.base.utils.CollectionUtils2;
import com.vivo.wallet.pay.util.PayUtil;
import com.vivo.wallet.resources.bean.PayType;

import java.util.List;

import error.CouponInfo2;
import error.PayWayInfo;

/**
 * Implements PayWayInfo, which getPayWayCode and getSubWays override. The no-arg constructor
 * serves JSON binding and setter-based building, and the Parcel constructor serves CREATOR.
 */
public class PayWay implements Parcelable, PayWayInfo {

    /**
     * Log tag that DefaultCoupon.changeCouponInfo passes to PayUtil.parseIntOrZeroWithTag when it
     * parses the coupon amount. The nested class refers to it as PayWay.TAG.
     */
    private static final String TAG = "PayWay";

    /**
     * Payment type kept as the raw server string; nothing in this class interprets it.
     */
    @SerializedName("payType")
    private String mPayType;

    /**
     * Compared against fixed codes by getViewType. The comparison is called on the constant, so a
     * null code takes the default branch instead of throwing.
     */
    @SerializedName("paymentWayCode")
    private String mPayWayCode;

    @SerializedName("paymentWayName")
    private String mPayWayName;

    /**
     * Flags such as this one and mIsDefault stay as the server's strings rather than booleans.
     * Only mIsFold is turned into a boolean in this class, by isFold.
     */
    @SerializedName("isHide")
    private String mIsHide;

    @SerializedName("isDefault")
    private String mIsDefault;

    /**
     * Balance stays a string; no parsing or arithmetic happens in this class.
     */
    @SerializedName("balance")
    private String mBalance;

    // 是否签约
    @SerializedName("signStatus")
    private String mSignStatus;

    // 对应三方签约协议号
    @SerializedName("agreementNo")
    private String mAgreementNo;

    /**
     * The limit values are strings that callers must parse themselves, and a missing key leaves
     * the field null.
     */
    @SerializedName("limitCountOfDay")
    private String mLimitCountOfDay;

    @SerializedName("limitAmountOfOnce")
    private String mLimitAmountOfOnce;

    @SerializedName("recommendInterval")
    private String mRecommendInterval;

    @SerializedName("status")
    private String mStatus;

    /**
     * Read by isFold, which treats exactly "1" as folded; getIsFold returns the raw string
     * unchanged.
     */
    @SerializedName("fold")
    private String mIsFold;

    /**
     * Nested object from the defaultCoupon key. It is written with writeParcelable, so it may be
     * null, and it is exposed both as CouponInfo2 through getDefaultCoupon and as DefaultCoupon
     * through getDefaultCouponInfo.
     */
    @SerializedName("defaultCoupon")
    private DefaultCoupon mDefaultCoupon;

    /**
     * Nested promotion object, parcelled the same way as mDefaultCoupon and null when the key is
     * absent.
     */
    @SerializedName("promoInfo")
    private PromoInfo mPromoInfo;

    // 支付方式logo
    @SerializedName("logoURL")
    private String mLogoURL;

    // 积分比例
    @SerializedName("integralScale")
    private String mIntegralScale;

    // 积分精度
    @SerializedName("integralAccuracy")
    private String mIntegralAccuracy;

    // 积分模式
    @SerializedName("integralModel")
    private String mIntegralModel;

    @SerializedName("dcepSignId")
    private String mDcepSignId;

    @SerializedName("discountCode")
    private String mDiscountCode;

    /**
     * The wallet coin fields stay strings; the can-use flag is not converted to a boolean here.
     */
    @SerializedName("walletCoinScale")
    private String mWalletCoinScale;

    @SerializedName("canUseWalletCoin")
    private String mCanUseWalletCoin;

    @SerializedName("walletCoinWritings")
    private String mWalletCoinWritings;

    /**
     * The only primitive field. It stays 0 when its key is absent, and it is parcelled with
     * writeInt and readInt as the last value in both directions.
     */
    @SerializedName("payWaySort")
    private int mPayWaySort;

    // 二维码结果对应的Bitmap
    private Bitmap mQrBitmap;

    /**
     * Read by getSubWaysParam and getPlatAppId. Neither this list nor mQrBitmap is written by
     * writeToParcel, so a PayWay rebuilt from a parcel has both set to null.
     */
    @SerializedName("subWays")
    private List<PayType> mSubWays;

    /**
     * Patch hook passed by every PatchProxy.proxy call in PayWay's own methods. Each nested type
     * and each creator declares a separate hook of its own.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Two-step creator: createFromParcel and newArray each check PatchProxy and then delegate to
     * createPayWay or newPayWayArray, and createPayWay checks once more before it calls the Parcel
     * constructor.
     */
    public static final Creator<PayWay> CREATOR = new Creator<PayWay>() {
        public static ChangeQuickRedirect changeQuickRedirect;

        // Builds the object from the parcel's current read position, so that position must be at
        // data written by PayWay.writeToParcel.
        public PayWay createPayWay(Parcel in) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{in}, this, changeQuickRedirect, false, 7001, new Class[]{Parcel.class}, PayWay.class);
            if (proxy.isSupported) {
                return (PayWay) proxy.result;
            }
            return new PayWay(in);
        }

        // Returns an array of the requested length with every slot null; a negative size throws
        // NegativeArraySizeException.
        public PayWay[] newPayWayArray(int size) {
            return new PayWay[size];
        }

        @Override
        public PayWay createFromParcel(Parcel in) {
            // The proxy is asked with Object.class as the return type here, while createPayWay
            // asks with PayWay.class; in both cases the result is cast to PayWay.
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{in}, this, changeQuickRedirect, false, 7003, new Class[]{Parcel.class}, Object.class);
            if (proxy.isSupported) {
                return (PayWay) proxy.result;
            }
            return createPayWay(in);
        }

        @Override
        public PayWay[] newArray(int size) {
            // The size is boxed into the argument array because the proxy takes its arguments as
            // Object values, with Integer.TYPE naming the primitive parameter.
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(size)}, this, changeQuickRedirect, false, 7002, new Class[]{Integer.TYPE}, Object[].class);
            if (proxy.isSupported) {
                return (PayWay[]) proxy.result;
            }
            return newPayWayArray(size);
        }
    };

    /**
     * Returns 0 because nothing in the parcel is a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Reads 25 values in the same order writeToParcel writes them: 13 strings, the two nested
     * parcelables, 9 more strings, then the sort int. Adding, removing or reordering a field on
     * one side only shifts every later read. Unlike writeToParcel, this constructor does not
     * consult PatchProxy.
     */
    public PayWay(Parcel in) {
        this.mPayType = in.readString();
        this.mPayWayCode = in.readString();
        this.mPayWayName = in.readString();
        this.mIsHide = in.readString();
        this.mIsDefault = in.readString();
        this.mBalance = in.readString();
        this.mSignStatus = in.readString();
        this.mAgreementNo = in.readString();
        this.mLimitCountOfDay = in.readString();
        this.mLimitAmountOfOnce = in.readString();
        this.mRecommendInterval = in.readString();
        this.mStatus = in.readString();
        this.mIsFold = in.readString();
        // readParcelable needs the nested class's loader to find its CREATOR. A null written by
        // writeParcelable comes back as null.
        this.mDefaultCoupon = (DefaultCoupon) in.readParcelable(DefaultCoupon.class.getClassLoader());
        this.mPromoInfo = (PromoInfo) in.readParcelable(PromoInfo.class.getClassLoader());
        this.mLogoURL = in.readString();
        this.mIntegralScale = in.readString();
        this.mIntegralAccuracy = in.readString();
        this.mIntegralModel = in.readString();
        this.mDcepSignId = in.readString();
        this.mDiscountCode = in.readString();
        this.mWalletCoinScale = in.readString();
        this.mCanUseWalletCoin = in.readString();
        this.mWalletCoinWritings = in.readString();
        // Read last so that it matches the writeInt at the end of writeToParcel.
        this.mPayWaySort = in.readInt();
    }

    /**
     * If the proxy reports the call as supported, nothing is written and the method returns early.
     * Otherwise every parcelled field is written in the constructor's reading order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (PatchProxy.proxy(new Object[]{dest, new Integer(flags)}, this, changeQuickRedirect, false, 6995, new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        dest.writeString(this.mPayType);
        dest.writeString(this.mPayWayCode);
        dest.writeString(this.mPayWayName);
        dest.writeString(this.mIsHide);
        dest.writeString(this.mIsDefault);
        dest.writeString(this.mBalance);
        dest.writeString(this.mSignStatus);
        dest.writeString(this.mAgreementNo);
        dest.writeString(this.mLimitCountOfDay);
        dest.writeString(this.mLimitAmountOfOnce);
        dest.writeString(this.mRecommendInterval);
        dest.writeString(this.mStatus);
        dest.writeString(this.mIsFold);
        // The caller's flags are passed on, so the nested parcelables are written with the same
        // flags.
        dest.writeParcelable(this.mDefaultCoupon, flags);
        dest.writeParcelable(this.mPromoInfo, flags);
        dest.writeString(this.mLogoURL);
        dest.writeString(this.mIntegralScale);
        dest.writeString(this.mIntegralAccuracy);
        dest.writeString(this.mIntegralModel);
        dest.writeString(this.mDcepSignId);
        dest.writeString(this.mDiscountCode);
        dest.writeString(this.mWalletCoinScale);
        dest.writeString(this.mCanUseWalletCoin);
        dest.writeString(this.mWalletCoinWritings);
        dest.writeInt(this.mPayWaySort);
    }

    /**
     * Leaves every reference field null and mPayWaySort at 0, so JSON binding or the setters fill
     * the object afterwards.
     */
    public PayWay() {
    }

    public String getPayType() {
        return this.mPayType;
    }

    public void setPayType(String payType) {
        this.mPayType = payType;
    }

    /**
     * Overrides PayWayInfo's accessor; getViewType reads the same field.
     */
    @Override
    public String getPayWayCode() {
        return this.mPayWayCode;
    }

    public void setPayWayCode(String payWayCode) {
        this.mPayWayCode = payWayCode;
    }

    public String getPayWayName() {
        return this.mPayWayName;
    }

    public void setPayWayName(String payWayName) {
        this.mPayWayName = payWayName;
    }

    /**
     * Returns 0 when the sort key was absent from the response.
     */
    public int getPayWaySort() {
        return this.mPayWaySort;
    }

    public void setPayWaySort(int payWaySort) {
        this.mPayWaySort = payWaySort;
    }

    public String getIsHide() {
        return this.mIsHide;
    }

    public void setIsHide(String isHide) {
        this.mIsHide = isHide;
    }

    public String getIsDefault() {
        return this.mIsDefault;
    }

    public void setIsDefault(String isDefault) {
        this.mIsDefault = isDefault;
    }

    public String getBalance() {
        return this.mBalance;
    }

    public void setBalance(String balance) {
        this.mBalance = balance;
    }

    public String getSignStatus() {
        return this.mSignStatus;
    }

    public void setSignStatus(String signStatus) {
        this.mSignStatus = signStatus;
    }

    public String getAgreementNo() {
        return this.mAgreementNo;
    }

    public void setAgreementNo(String agreementNo) {
        this.mAgreementNo = agreementNo;
    }

    public String getLimitCountOfDay() {
        return this.mLimitCountOfDay;
    }

    public void setLimitCountOfDay(String limitCountOfDay) {
        this.mLimitCountOfDay = limitCountOfDay;
    }

    public String getLimitAmountOfOnce() {
        return this.mLimitAmountOfOnce;
    }

    public void setLimitAmountOfOnce(String limitAmountOfOnce) {
        this.mLimitAmountOfOnce = limitAmountOfOnce;
    }

    public String getRecommendInterval() {
        return this.mRecommendInterval;
    }

    public void setRecommendInterval(String recommendInterval) {
        this.mRecommendInterval = recommendInterval;
    }

    /**
     * Stores the given list reference as it is. The derived getters read it on every call, so
     * later changes to the list show up in their results.
     */
    public void setSubWays(List<PayType> list) {
        this.mSubWays = list;
    }

    @Override
    public List<PayType> getSubWays() {
        return this.mSubWays;
    }

    public String getStatus() {
        return this.mStatus;
    }

    public void setStatus(String status) {
        this.mStatus = status;
    }

    /**
     * Returns true only for the exact string "1"; null, "0", " 1" and "true" all give false. When
     * the proxy handles the call, its Boolean result is unboxed instead.
     */
    public boolean isFold() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6996, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        return "1".equals(this.mIsFold);
    }

    public void setIsFold(String fold) {
        this.mIsFold = fold;
    }

    public String getIsFold() {
        return this.mIsFold;
    }

    /**
     * Exposes the default coupon through the CouponInfo2 interface by delegating to
     * getDefaultCouponInfo, and returns null when no coupon was set.
     */
    public CouponInfo2 getDefaultCoupon() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7000, new Class[0], CouponInfo2.class);
        if (proxy.isSupported) {
            return (CouponInfo2) proxy.result;
        }
        return getDefaultCouponInfo();
    }

    public void setDefaultCoupon(DefaultCoupon defaultCoupon) {
        this.mDefaultCoupon = defaultCoupon;
    }

    public PromoInfo getPromoInfo() {
        return this.mPromoInfo;
    }

    public void setPromoInfo(PromoInfo promoInfo) {
        this.mPromoInfo = promoInfo;
    }

    /**
     * Builds a dash-separated code list from the sub ways. WECHAT_QR_PAY maps to 1, ALIPAY_QR_PAY
     * maps to 2, and any other code adds only its dash. For example, Wechat then Alipay builds
     * "1-2-", and the trailing dash is cut to give "1-2".
     */
    public String getSubWaysParam() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6999, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        StringBuilder builder = new StringBuilder();
        // When CollectionUtils2.isEmpty reports no sub ways, the builder stays empty and "" is
        // returned.
        if (!CollectionUtils2.isEmpty(this.mSubWays)) {
            for (PayType payType : this.mSubWays) {
                if ("WECHAT_QR_PAY".equals(payType.getPaymentWayCode())) {
                    builder.append("1");
                } else if ("ALIPAY_QR_PAY".equals(payType.getPaymentWayCode())) {
                    builder.append("2");
                }
                // The dash is appended for every entry, matched or not. Wechat, an unknown code,
                // then Alipay builds "1--2-", which becomes "1--2".
                builder.append("-");
            }
        }
        // The last character is dropped only when the length is over 1. A single unknown code
        // builds "-", whose length is 1, so "-" is returned unchanged, while a single Wechat entry
        // builds "1-" and returns "1".
        return builder.length() > 1 ? builder.substring(0, builder.length() - 1) : builder.toString();
    }

    /**
     * Returns the platform app id of the first sub way whose code is ALIPAY_QR_PAY, ignoring any
     * later Alipay entries. It returns "" when nothing matches or the list is empty.
     */
    public String getPlatAppId() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6998, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        if (!CollectionUtils2.isEmpty(this.mSubWays)) {
            for (PayType payType : this.mSubWays) {
                if ("ALIPAY_QR_PAY".equals(payType.getPaymentWayCode())) {
                    return payType.getPlatFormAppId();
                }
            }
        }
        return "";
    }

    /**
     * Returns 2 when the pay way code equals UNIFY_QR_PAY and 1 for every other code, including
     * null.
     */
    public int getViewType() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6997, new Class[0], Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        if ("UNIFY_QR_PAY".equals(this.mPayWayCode)) {
            return 2;
        }
        return 1;
    }

    public void setLogoURL(String logoURL) {
        this.mLogoURL = logoURL;
    }

    public String getLogoURL() {
        return this.mLogoURL;
    }

    public void setIntegralScale(String integralScale) {
        this.mIntegralScale = integralScale;
    }

    public String getIntegralScale() {
        return this.mIntegralScale;
    }

    public void setIntegralAccuracy(String integralAccuracy) {
        this.mIntegralAccuracy = integralAccuracy;
    }

    public String getIntegralAccuracy() {
        return this.mIntegralAccuracy;
    }

    public void setIntegralModel(String integralModel) {
        this.mIntegralModel = integralModel;
    }

    public String getIntegralModel() {
        return this.mIntegralModel;
    }

    public String getDcepSignId() {
        return this.mDcepSignId;
    }

    public void setDcepSignId(String dcepSignId) {
        this.mDcepSignId = dcepSignId;
    }

    public String getDiscountCode() {
        return this.mDiscountCode;
    }

    public void setDiscountCode(String discountCode) {
        this.mDiscountCode = discountCode;
    }

    public String getWalletCoinScale() {
        return this.mWalletCoinScale;
    }

    public void setWalletCoinScale(String walletCoinScale) {
        this.mWalletCoinScale = walletCoinScale;
    }

    public String getCanUseWalletCoin() {
        return this.mCanUseWalletCoin;
    }

    public void setCanUseWalletCoin(String canUseWalletCoin) {
        this.mCanUseWalletCoin = canUseWalletCoin;
    }

    public String getWalletCoinWritings() {
        return this.mWalletCoinWritings;
    }

    public void setWalletCoinWritings(String walletCoinWritings) {
        this.mWalletCoinWritings = walletCoinWritings;
    }

    public void setQrBitmap(Bitmap bitmap) {
        this.mQrBitmap = bitmap;
    }

    public Bitmap getQrBitmap() {
        return this.mQrBitmap;
    }

    /**
     * Returns the same object as getDefaultCoupon, but typed as DefaultCoupon so that callers can
     * reach changeCouponInfo and the setters.
     */
    public DefaultCoupon getDefaultCouponInfo() {
        return this.mDefaultCoupon;
    }

    /**
     * Standalone parcelable carrying a single balance string. It declares only the Parcel
     * constructor, so in this code it is built from a parcel.
     */
    public static class PayDetailInfo implements Parcelable {

        @SerializedName("balance")
        private String mBalance;

        /**
         * Patch hook for this class's writeToParcel; the creator below has its own.
         */
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * Follows the same two-step pattern as PayWay's creator: a proxy check, then delegation to
         * a typed helper that calls the Parcel constructor.
         */
        public static final Creator<PayDetailInfo> CREATOR = new Creator<PayDetailInfo>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            // Checks the proxy a second time before it builds the object from the parcel.
            public PayDetailInfo createPayDetailInfo(Parcel in) {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[]{in}, this, changeQuickRedirect, false, 7018, new Class[]{Parcel.class}, PayDetailInfo.class);
                if (proxy.isSupported) {
                    return (PayDetailInfo) proxy.result;
                }
                return new PayDetailInfo(in);
            }

            // Returns an array of nulls of the given length.
            public PayDetailInfo[] newPayDetailInfoArray(int size) {
                return new PayDetailInfo[size];
            }

            @Override
            public PayDetailInfo createFromParcel(Parcel in) {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[]{in}, this, changeQuickRedirect, false, 7020, new Class[]{Parcel.class}, Object.class);
                if (proxy.isSupported) {
                    return (PayDetailInfo) proxy.result;
                }
                return createPayDetailInfo(in);
            }

            @Override
            public PayDetailInfo[] newArray(int size) {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(size)}, this, changeQuickRedirect, false, 7019, new Class[]{Integer.TYPE}, Object[].class);
                if (proxy.isSupported) {
                    return (PayDetailInfo[]) proxy.result;
                }
                return newPayDetailInfoArray(size);
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Reads the one string that writeToParcel writes.
         */
        public PayDetailInfo(Parcel in) {
            this.mBalance = in.readString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Returns early without writing when the proxy handles the call, which leaves the
            // parcel unchanged.
            if (PatchProxy.proxy(new Object[]{dest, new Integer(flags)}, this, changeQuickRedirect, false, 7017, new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            dest.writeString(this.mBalance);
        }

        public String getBalance() {
            return this.mBalance;
        }

        public void setBalance(String balance) {
            this.mBalance = balance;
        }
    }

    /**
     * Promotion details nested inside PayWay's parcel; all four values, the amount included, are
     * kept as strings.
     */
    public static class PromoInfo implements Parcelable {

        @SerializedName("promoStatus")
        private String mPromoStatus;

        @SerializedName("promoDesc")
        private String mPromoDesc;

        @SerializedName("promoAmount")
        private String mPromoAmount;

        @SerializedName("promoType")
        private String mPromoType;

        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * Same two-step creator as the other types, built around PromoInfo's Parcel constructor.
         */
        public static final Creator<PromoInfo> CREATOR = new Creator<PromoInfo>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public PromoInfo createPromoInfo(Parcel in) {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[]{in}, this, changeQuickRedirect, false, 7022, new Class[]{Parcel.class}, PromoInfo.class);
                if (proxy.isSupported) {
                    return (PromoInfo) proxy.result;
                }
                return new PromoInfo(in);
            }

            public PromoInfo[] newPromoInfoArray(int size) {
                return new PromoInfo[size];
            }

            @Override
            public PromoInfo createFromParcel(Parcel in) {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[]{in}, this, changeQuickRedirect, false, 7024, new Class[]{Parcel.class}, Object.class);
                if (proxy.isSupported) {
                    return (PromoInfo) proxy.result;
                }
                return createPromoInfo(in);
            }

            @Override
            public PromoInfo[] newArray(int size) {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(size)}, this, changeQuickRedirect, false, 7023, new Class[]{Integer.TYPE}, Object[].class);
                if (proxy.isSupported) {
                    return (PromoInfo[]) proxy.result;
                }
                return newPromoInfoArray(size);
            }
        };

        /**
         * No-arg constructor for building the object field by field; all four fields start null.
         */
        public PromoInfo() {
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Reads status, description, amount and type in that order, the order writeToParcel uses.
         * Changing one order without the other mixes up the values.
         */
        public PromoInfo(Parcel in) {
            this.mPromoStatus = in.readString();
            this.mPromoDesc = in.readString();
            this.mPromoAmount = in.readString();
            this.mPromoType = in.readString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Returns early when the proxy handles the call; otherwise it writes the four strings
            // in the constructor's order.
            if (PatchProxy.proxy(new Object[]{dest, new Integer(flags)}, this, changeQuickRedirect, false, 7021, new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            dest.writeString(this.mPromoStatus);
            dest.writeString(this.mPromoDesc);
            dest.writeString(this.mPromoAmount);
            dest.writeString(this.mPromoType);
        }

        public String getPromoAmount() {
            return this.mPromoAmount;
        }

        public void setPromoAmount(String promoAmount) {
            this.mPromoAmount = promoAmount;
        }

        public String getPromoStatus() {
            return this.mPromoStatus;
        }

        public void setPromoStatus(String promoStatus) {
            this.mPromoStatus = promoStatus;
        }

        public String getPromoDesc() {
            return this.mPromoDesc;
        }

        public void setPromoDesc(String promoDesc) {
            this.mPromoDesc = promoDesc;
        }

        public String getPromoType() {
            return this.mPromoType;
        }

        public void setPromoType(String promoType) {
            this.mPromoType = promoType;
        }
    }

    /**
     * Default coupon nested in PayWay's parcel. It implements CouponInfo2, which is why
     * PayWay.getDefaultCoupon can return it under that interface.
     */
    public static class DefaultCoupon implements Parcelable, CouponInfo2 {

        @SerializedName("couponId")
        private String mCouponId;

        @SerializedName("userCouponNo")
        private String mUserCouponNo;

        @SerializedName("name")
        private String mName;

        @SerializedName("couponType")
        private String mCouponType;

        /**
         * The amount arrives as a string; changeCouponInfo converts it to an int for CouponInfo.
         */
        @SerializedName("couponAmount")
        private String mCouponAmount;

        @SerializedName("couponCount")
        private String mCouponCount;

        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * Same two-step creator pattern, ending in DefaultCoupon's Parcel constructor.
         */
        public static final Creator<DefaultCoupon> CREATOR = new Creator<DefaultCoupon>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public DefaultCoupon createDefaultCoupon(Parcel in) {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[]{in}, this, changeQuickRedirect, false, 7010, new Class[]{Parcel.class}, DefaultCoupon.class);
                if (proxy.isSupported) {
                    return (DefaultCoupon) proxy.result;
                }
                return new DefaultCoupon(in);
            }

            public DefaultCoupon[] newDefaultCouponArray(int size) {
                return new DefaultCoupon[size];
            }

            @Override
            public DefaultCoupon createFromParcel(Parcel in) {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[]{in}, this, changeQuickRedirect, false, 7012, new Class[]{Parcel.class}, Object.class);
                if (proxy.isSupported) {
                    return (DefaultCoupon) proxy.result;
                }
                return createDefaultCoupon(in);
            }

            @Override
            public DefaultCoupon[] newArray(int size) {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(size)}, this, changeQuickRedirect, false, 7011, new Class[]{Integer.TYPE}, Object[].class);
                if (proxy.isSupported) {
                    return (DefaultCoupon[]) proxy.result;
                }
                return newDefaultCouponArray(size);
            }
        };

        public DefaultCoupon() {
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Reads six strings in this order: coupon id, user coupon number, name, type, amount and
         * count. The order must match writeToParcel.
         */
        public DefaultCoupon(Parcel in) {
            this.mCouponId = in.readString();
            this.mUserCouponNo = in.readString();
            this.mName = in.readString();
            this.mCouponType = in.readString();
            this.mCouponAmount = in.readString();
            this.mCouponCount = in.readString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Returns early when the proxy handles the call; otherwise it writes the six strings
            // in the constructor's order.
            if (PatchProxy.proxy(new Object[]{dest, new Integer(flags)}, this, changeQuickRedirect, false, 7008, new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            dest.writeString(this.mCouponId);
            dest.writeString(this.mUserCouponNo);
            dest.writeString(this.mName);
            dest.writeString(this.mCouponType);
            dest.writeString(this.mCouponAmount);
            dest.writeString(this.mCouponCount);
        }

        /**
         * Overrides CouponInfo2's accessor and returns the raw string, not the parsed int that
         * changeCouponInfo produces.
         */
        @Override
        public String getCouponAmount() {
            return this.mCouponAmount;
        }

        public void setCouponAmount(String couponAmount) {
            this.mCouponAmount = couponAmount;
        }

        public String getCouponId() {
            return this.mCouponId;
        }

        public void setCouponId(String couponId) {
            this.mCouponId = couponId;
        }

        /**
         * Also a CouponInfo2 override, and the same value that changeCouponInfo copies across.
         */
        @Override
        public String getUserCouponNo() {
            return this.mUserCouponNo;
        }

        public void setUserCouponNo(String userCouponNo) {
            this.mUserCouponNo = userCouponNo;
        }

        public String getCouponType() {
            return this.mCouponType;
        }

        public void setCouponType(String couponType) {
            this.mCouponType = couponType;
        }

        public String getCouponCount() {
            return this.mCouponCount;
        }

        public void setCouponCount(String couponCount) {
            this.mCouponCount = couponCount;
        }

        public String getName() {
            return this.mName;
        }

        public void setName(String name) {
            this.mName = name;
        }

        /**
         * Converts the coupon to a CouponInfo that carries only status, amount and user coupon
         * number. The id, name, type and count are not copied.
         */
        public CouponInfo changeCouponInfo() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7009, new Class[0], CouponInfo.class);
            if (proxy.isSupported) {
                return (CouponInfo) proxy.result;
            }
            CouponInfo couponInfo = new CouponInfo();
            // Every converted default coupon gets status 1.
            couponInfo.mStatus = 1;
            // The string amount is turned into an int by PayUtil.parseIntOrZeroWithTag, with
            // PayWay's TAG passed along.
            couponInfo.mCouponAmount = PayUtil.parseIntOrZeroWithTag(PayWay.TAG, this.mCouponAmount);
            couponInfo.mUserCouponNo = this.mUserCouponNo;
            return couponInfo;
        }
    }

    /**
     * Standalone parcelable holding a title and a content string. Its creator is declared as a raw
     * Creator, so createFromParcel and newArray return Object and Object[].
     */
    public static class CustomWriting implements Parcelable {
        @SerializedName("customWritingsTitle")
        private String mCustomWritingsTitle;
        @SerializedName("customWritingsContent")
        private String mCustomWritingsContent;

        public static ChangeQuickRedirect changeQuickRedirect;

        /**
         * Raw Creator: the overridden methods use Object types, while the typed helpers build
         * CustomWriting instances.
         */
        public static final Creator<CustomWriting> CREATOR = new Creator() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public CustomWriting createCustomWriting(Parcel in) {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[]{in}, this, changeQuickRedirect, false, 7005, new Class[]{Parcel.class}, CustomWriting.class);
                // Ternary form of the same check: it returns the proxy result when the call is
                // supported, otherwise a new instance read from the parcel, cast to CustomWriting.
                return (CustomWriting) (proxy.isSupported ? proxy.result : new CustomWriting(in));
            }

            public CustomWriting[] newCustomWritingArray(int size) {
                return new CustomWriting[size];
            }

            @Override
            public Object createFromParcel(Parcel in) {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[]{in}, this, changeQuickRedirect, false, 7007, new Class[]{Parcel.class}, Object.class);
                // Returns the proxy's result as Object when supported, otherwise delegates to
                // createCustomWriting.
                return proxy.isSupported ? proxy.result : createCustomWriting(in);
            }

            @Override
            public Object[] newArray(int size) {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(size)}, this, changeQuickRedirect, false, 7006, new Class[]{Integer.TYPE}, Object[].class);
                // Returns the proxy's array when supported, otherwise a new CustomWriting array;
                // the declared return type is Object[].
                return proxy.isSupported ? (Object[]) proxy.result : newCustomWritingArray(size);
            }
        };

        public CustomWriting() {
        }

        /**
         * Reads the title and then the content, the order writeToParcel uses.
         */
        public CustomWriting(Parcel in) {
            this.mCustomWritingsTitle = in.readString();
            this.mCustomWritingsContent = in.readString();
        }

        @Override
        public int describeContents() {
            return 0;
        }


        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Writes only when the proxy does not handle the call. The negated condition has the
            // same effect as the early returns in the other classes.
            if (!PatchProxy.proxy(new Object[]{dest, new Integer(flags)}, this, changeQuickRedirect, false, 7004, new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE).isSupported) {
                dest.writeString(this.mCustomWritingsTitle);
                dest.writeString(this.mCustomWritingsContent);
            }
        }

        public String getCustomWritingsTitle() {
            return this.mCustomWritingsTitle;
        }

        public String getCustomWritingsContent() {
            return this.mCustomWritingsContent;
        }

        public void setCustomWritingsTitle(String title) {
            this.mCustomWritingsTitle = title;

        }

        public void setCustomWritingsContent(String content) {
            this.mCustomWritingsContent = content;
        }

    }

    /**
     * One sub way with its own detail object. Its code key is payWayCode, while PayWay reads
     * paymentWayCode, so the two classes bind differently named JSON keys.
     */
    public static class SubWay implements Parcelable {
        @SerializedName("payType")
        private String mPayType;

        @SerializedName("payWayCode")
        private String mPayWayCode;

        @SerializedName("payWayName")
        private String mPayWayName;

        // 是否是默认方式
        @SerializedName("isDefault")
        private String mIsDefault;

        // 角标文案
        @SerializedName("cornerMark")
        private String mCornerMark;

        // 介绍文案
        @SerializedName("copywriting")
        private String mCopyWriting;

        @SerializedName("status")
        private String mStatus;

        /**
         * Nested card or balance details, parcelled with writeParcelable and null when absent.
         */
        @SerializedName("detailInfo")
        private DetailInfo mDetailInfo;

        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * Same two-step creator pattern, ending in SubWay's Parcel constructor.
         */
        public static final Creator<SubWay> CREATOR = new Creator<SubWay>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public SubWay createSubWay(Parcel in) {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[]{in}, this, changeQuickRedirect, false, 7026, new Class[]{Parcel.class}, SubWay.class);
                if (proxy.isSupported) {
                    return (SubWay) proxy.result;
                }
                return new SubWay(in);
            }

            public SubWay[] newSubWayArray(int size) {
                return new SubWay[size];
            }

            @Override
            public SubWay createFromParcel(Parcel in) {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[]{in}, this, changeQuickRedirect, false, 7028, new Class[]{Parcel.class}, Object.class);
                if (proxy.isSupported) {
                    return (SubWay) proxy.result;
                }
                return createSubWay(in);
            }

            @Override
            public SubWay[] newArray(int size) {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(size)}, this, changeQuickRedirect, false, 7027, new Class[]{Integer.TYPE}, Object[].class);
                if (proxy.isSupported) {
                    return (SubWay[]) proxy.result;
                }
                return newSubWayArray(size);
            }
        };

        public SubWay() {
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Reads seven strings and then the nested DetailInfo, matching the order of writeToParcel
         * exactly.
         */
        public SubWay(Parcel in) {
            this.mPayType = in.readString();
            this.mPayWayCode = in.readString();
            this.mPayWayName = in.readString();
            this.mIsDefault = in.readString();
            this.mCornerMark = in.readString();
            this.mCopyWriting = in.readString();
            this.mStatus = in.readString();
            // DetailInfo's class loader lets readParcelable find the nested CREATOR.
            this.mDetailInfo = (DetailInfo) in.readParcelable(DetailInfo.class.getClassLoader());
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Returns early when the proxy handles the call; otherwise it writes the seven strings
            // and then the detail object.
            if (PatchProxy.proxy(new Object[]{dest, new Integer(flags)}, this, changeQuickRedirect, false, 7025, new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            dest.writeString(this.mPayType);
            dest.writeString(this.mPayWayCode);
            dest.writeString(this.mPayWayName);
            dest.writeString(this.mIsDefault);
            dest.writeString(this.mCornerMark);
            dest.writeString(this.mCopyWriting);
            dest.writeString(this.mStatus);
            // Written last so that it lines up with the final readParcelable in the constructor.
            dest.writeParcelable(this.mDetailInfo, flags);
        }

        public String getPayType() {
            return this.mPayType;
        }

        public void setPayType(String payType) {
            this.mPayType = payType;
        }

        public String getPayWayCode() {
            return this.mPayWayCode;
        }

        public void setPayWayCode(String payWayCode) {
            this.mPayWayCode = payWayCode;
        }

        public String getPayWayName() {
            return this.mPayWayName;
        }

        public void setPayWayName(String payWayName) {
            this.mPayWayName = payWayName;
        }

        public String getIsDefault() {
            return this.mIsDefault;
        }

        public void setIsDefault(String isDefault) {
            this.mIsDefault = isDefault;
        }

        public String getCornerMark() {
            return this.mCornerMark;
        }

        public void setCornerMark(String cornerMark) {
            this.mCornerMark = cornerMark;
        }

        public String getCopyWriting() {
            return this.mCopyWriting;
        }

        public void setCopyWriting(String copyWriting) {
            this.mCopyWriting = copyWriting;
        }

        public String getStatus() {
            return this.mStatus;
        }

        public void setStatus(String status) {
            this.mStatus = status;
        }

        public DetailInfo getDetailInfo() {
            return this.mDetailInfo;
        }

        public void setDetailInfo(DetailInfo detailInfo) {
            this.mDetailInfo = detailInfo;
        }
    }

    /**
     * Card and balance details nested inside SubWay; all eight fields are strings.
     */
    public static class DetailInfo implements Parcelable {
        /**
         * Balance string; nothing in this class parses it.
         */
        @SerializedName("balance")
        private String mBalance;

        // 用户记录id
        @SerializedName("cardId")
        private String mCardId;

        // 卡号uid
        @SerializedName("bankcardId")
        private String mBankCardId;

        // 银行编码
        @SerializedName("bankCode")
        private String mBankCode;

        // 银行卡名称
        @SerializedName("bankName")
        private String mBankName;

        // 信用卡或储蓄卡
        @SerializedName("cardType")
        private String mCardType;

        // 编码或卡号
        @SerializedName("cardNo")
        private String mCardNo;

        // 银行logo
        @SerializedName("logoURL")
        private String mLogoURL;

        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * Same two-step creator pattern, ending in DetailInfo's Parcel constructor.
         */
        public static final Creator<DetailInfo> CREATOR = new Creator<DetailInfo>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public DetailInfo createDetailInfo(Parcel in) {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[]{in}, this, changeQuickRedirect, false, 7014, new Class[]{Parcel.class}, DetailInfo.class);
                if (proxy.isSupported) {
                    return (DetailInfo) proxy.result;
                }
                return new DetailInfo(in);
            }

            public DetailInfo[] newDetailInfoArray(int size) {
                return new DetailInfo[size];
            }

            @Override
            public DetailInfo createFromParcel(Parcel in) {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[]{in}, this, changeQuickRedirect, false, 7016, new Class[]{Parcel.class}, Object.class);
                if (proxy.isSupported) {
                    return (DetailInfo) proxy.result;
                }
                return createDetailInfo(in);
            }

            @Override
            public DetailInfo[] newArray(int size) {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(size)}, this, changeQuickRedirect, false, 7015, new Class[]{Integer.TYPE}, Object[].class);
                if (proxy.isSupported) {
                    return (DetailInfo[]) proxy.result;
                }
                return newDetailInfoArray(size);
            }
        };

        public DetailInfo() {
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Reads the eight strings in declaration order, which is also the order writeToParcel
         * writes them.
         */
        public DetailInfo(Parcel in) {
            this.mBalance = in.readString();
            this.mCardId = in.readString();
            this.mBankCardId = in.readString();
            this.mBankCode = in.readString();
            this.mBankName = in.readString();
            this.mCardType = in.readString();
            this.mCardNo = in.readString();
            this.mLogoURL = in.readString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Returns early when the proxy handles the call; otherwise it writes the eight strings
            // in declaration order, matching the constructor.
            if (PatchProxy.proxy(new Object[]{dest, new Integer(flags)}, this, changeQuickRedirect, false, 7013, new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            dest.writeString(this.mBalance);
            dest.writeString(this.mCardId);
            dest.writeString(this.mBankCardId);
            dest.writeString(this.mBankCode);
            dest.writeString(this.mBankName);
            dest.writeString(this.mCardType);
            dest.writeString(this.mCardNo);
            dest.writeString(this.mLogoURL);
        }

        public String getBalance() {
            return this.mBalance;
        }

        public void setBalance(String balance) {
            this.mBalance = balance;
        }

        public String getCardId() {
            return this.mCardId;
        }

        public void setCardId(String cardId) {
            this.mCardId = cardId;
        }

        public String getBankCardId() {
            return this.mBankCardId;
        }

        public void setBankCardId(String bankCardId) {
            this.mBankCardId = bankCardId;
        }

        public String getBankCode() {
            return this.mBankCode;
        }

        public void setBankCode(String bankCode) {
            this.mBankCode = bankCode;
        }

        public String getBankName() {
            return this.mBankName;
        }

        public void setBankName(String bankName) {
            this.mBankName = bankName;
        }

        public String getCardType() {
            return this.mCardType;
        }

        public void setCardType(String cardType) {
            this.mCardType = cardType;
        }

        public String getCardNo() {
            return this.mCardNo;
        }

        public void setCardNo(String cardNo) {
            this.mCardNo = cardNo;
        }

        public String getLogoURL() {
            return this.mLogoURL;
        }

        public void setLogoURL(String logoURL) {
            this.mLogoURL = logoURL;
        }
    }
}
