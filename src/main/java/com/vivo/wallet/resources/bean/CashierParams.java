/*
 * Carries the order, amount, discount, pay way, fingerprint and authentication settings of one
 * cashier session, filled through Gson or the setters and moved between components as a Parcel.
 * writeToParcel and the Parcel constructor walk the same fixed sequence of 30 values. These mix
 * strings, one-byte booleans, an int ordinal, a long, and nested Parcelable and Serializable
 * values, so adding or moving a field means editing both methods in step. The fields from
 * mIsDirectPayModel onward carry no @SerializedName, except mIsBind, whose JSON key is isBind.
 * Methods that call PatchProxy first return its result instead when it reports isSupported.
 */
package com.vivo.wallet.resources.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.robust.PatchProxyResult;

public class CashierParams implements Parcelable {
    /**
     * Shared by all instances and handed to each PatchProxy.proxy call. The CREATOR keeps a
     * separate field of the same name.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    @SerializedName("mOrderNo")
    private String mOrderNo;
    @SerializedName("mTitle")
    private String mTitle;
    /**
     * Amounts are held as strings and are copied and parcelled verbatim, with no parsing or
     * arithmetic in this class.
     */
    @SerializedName("mAmount")
    private String mAmount;
    @SerializedName("mOriginalAmount")
    private String mOriginalAmount;
    @SerializedName("mDiscountAmount")
    private String mDiscountAmount;
    @SerializedName("mDiscountDesc")
    private String mDiscountDesc;
    @SerializedName("mProductDesc")
    private String mProductDesc;
    /**
     * Parcelled with writeSerializable, so PayType must stay Serializable for writeToParcel to
     * compile.
     */
    @SerializedName("mPayType")
    private PayType mPayType;
    @SerializedName("mIsNeedPayWay")
    private boolean mIsNeedPayWay;
    @SerializedName("mPayWayTitle")
    private String mPayWayTitle;
    @SerializedName("mConfirmBtnText")
    private String mConfirmBtnText;
    @SerializedName("mIsNeedShowPayWayFirst")
    private boolean mIsNeedShowPayWayFirst;
    @SerializedName("mIsSupportFp")
    private boolean mIsSupportFp;
    /**
     * Starts as true, so an instance built by the no-arg constructor, including by Gson when the
     * key is missing, counts as supported until set otherwise. The Parcel constructor overwrites
     * it with the stored byte.
     */
    @SerializedName("mIsBusinessSupportFp")
    private boolean mIsBusinessSupportFp = true; //业务方是否支持指纹
    @SerializedName("mRegisterFpData")
    private RegisterFpData mRegisterFpData;
    /**
     * A plain int whose values are not interpreted in this class. It is parcelled with writeInt.
     */
    @SerializedName("mCashierType")
    private int mCashierType;
    @SerializedName("mFlowId")
    private String mFlowId;
    /**
     * Travels through a Parcel as its ordinal rather than by name; see writeToParcel.
     */
    @SerializedName("mAuthType")
    private AuthType mAuthType;
    /**
     * 直接支付模式标记
     */
    private boolean mIsDirectPayModel = false;
    /**
     * 是否SDK调起
     */
    private boolean mIsFromSdkCall = false;
    /**
     * 优惠券状态
     */
    private String mCouponStatus;
    /**
     * 桥接页面启动的时间
     */
    private long mBridgeActivityTime;
    /**
     * sdk版本号
     */
    private int mSdkVersion;
    /**
     * Cp商订单号
     */
    private String mOutTradeNo;
    /**
     * CP应用名称
     */
    private String mThirdAppName;
    /**
     * 优惠券类型
     */
    private String mCouponType;

    /**
     * 用户是否绑定支付帐户
     */
    @SerializedName("isBind")
    private String mIsBind;
    /**
     * 业务类型
     */
    private String mTradeType;
    /**
     * CP应用ID
     */
    private String mAppId;
    /**
     * Cp商订单总金额
     */
    private String mTotalFee;

    /**
     * Leaves every field at its declared default: null strings and objects, false flags and zero
     * numbers, except true for mIsBusinessSupportFp.
     */
    public CashierParams() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A supported proxy result means the write was handled by the proxy, and this body is
        // skipped.
        if (PatchProxy.proxy(new Object[]{dest, new Integer(flags)}, this, changeQuickRedirect, false, 10087, new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        dest.writeString(this.mOrderNo);
        dest.writeString(this.mTitle);
        dest.writeString(this.mAmount);
        dest.writeString(this.mOriginalAmount);
        dest.writeString(this.mDiscountAmount);
        dest.writeString(this.mDiscountDesc);
        dest.writeString(this.mProductDesc);
        dest.writeSerializable(this.mPayType);
        // Each boolean takes one byte, 1 for true and 0 for false, and the reader treats any
        // non-zero byte as true.
        dest.writeByte(this.mIsNeedPayWay ? (byte) 1 : 0);
        dest.writeString(this.mPayWayTitle);
        dest.writeString(this.mConfirmBtnText);
        dest.writeByte(this.mIsNeedShowPayWayFirst ? (byte) 1 : 0);
        dest.writeByte(this.mIsSupportFp ? (byte) 1 : 0);
        dest.writeByte(this.mIsBusinessSupportFp ? (byte) 1 : 0);
        // A null mRegisterFpData is written as a null marker and read back as null.
        dest.writeParcelable(this.mRegisterFpData, flags);
        dest.writeInt(this.mCashierType);
        dest.writeString(this.mFlowId);
        // Null is encoded as -1 and any other value as its ordinal, so the second AuthType
        // constant goes out as 1. The reader maps -1 back to null and any other int through
        // AuthType.values(), so both sides must see the same constant order.
        dest.writeInt(this.mAuthType == null ? -1 : this.mAuthType.ordinal());
        // From here the write order departs from declaration order: mIsFromSdkCall comes after
        // mThirdAppName. Only the matching read sequence in the constructor, not the field list,
        // defines the format.
        dest.writeByte(this.mIsDirectPayModel ? (byte) 1 : 0);
        dest.writeString(this.mCouponStatus);
        dest.writeLong(this.mBridgeActivityTime);
        dest.writeInt(this.mSdkVersion);
        dest.writeString(this.mOutTradeNo);
        dest.writeString(this.mThirdAppName);
        dest.writeByte(this.mIsFromSdkCall ? (byte) 1 : 0);
        dest.writeString(this.mCouponType);
        dest.writeString(this.mIsBind);
        dest.writeString(this.mTradeType);
        dest.writeString(this.mAppId);
        dest.writeString(this.mTotalFee);
    }

    /**
     * Must read each value in the very order writeToParcel wrote it. A single mismatch shifts
     * every later read onto the wrong bytes.
     */
    public CashierParams(Parcel in) {
        this.mOrderNo = in.readString();
        this.mTitle = in.readString();
        this.mAmount = in.readString();
        this.mOriginalAmount = in.readString();
        this.mDiscountAmount = in.readString();
        this.mDiscountDesc = in.readString();
        this.mProductDesc = in.readString();
        // A null written by writeSerializable comes back as null, so the cast leaves mPayType
        // null.
        this.mPayType = (PayType) in.readSerializable();
        this.mIsNeedPayWay = in.readByte() != 0;
        this.mPayWayTitle = in.readString();
        this.mConfirmBtnText = in.readString();
        this.mIsNeedShowPayWayFirst = in.readByte() != 0;
        this.mIsSupportFp = in.readByte() != 0;
        this.mIsBusinessSupportFp = in.readByte() != 0;
        this.mRegisterFpData = in.readParcelable(RegisterFpData.class.getClassLoader());
        this.mCashierType = in.readInt();
        this.mFlowId = in.readString();
        int tmpMAuthType = in.readInt();
        // An int outside -1 to values().length - 1 would throw ArrayIndexOutOfBoundsException here
        // instead of yielding a value.
        this.mAuthType = tmpMAuthType == -1 ? null : AuthType.values()[tmpMAuthType];
        this.mIsDirectPayModel = in.readByte() != 0;
        this.mCouponStatus = in.readString();
        this.mBridgeActivityTime = in.readLong();
        this.mSdkVersion = in.readInt();
        this.mOutTradeNo = in.readString();
        this.mThirdAppName = in.readString();
        this.mIsFromSdkCall = in.readByte() != 0;
        this.mCouponType = in.readString();
        this.mIsBind = in.readString();
        this.mTradeType = in.readString();
        this.mAppId = in.readString();
        this.mTotalFee = in.readString();
    }

    public static final Parcelable.Creator<CashierParams> CREATOR = new Parcelable.Creator<CashierParams>() {
        public static ChangeQuickRedirect changeQuickRedirect;

        public CashierParams parseParcel(Parcel source) {
            // Helper that createFromParcel falls through to; a supported proxy result replaces the
            // newly constructed instance.
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{source}, this, changeQuickRedirect, false, 10088, new Class[]{Parcel.class}, CashierParams.class);
            return proxy.isSupported ? (CashierParams) proxy.result : new CashierParams(source);
        }

        public CashierParams[] allocArray(int size) {
            return new CashierParams[size];
        }

        @Override // android.os.Parcelable.Creator
        public CashierParams createFromParcel(Parcel parcel) {
            // Android reaches this through CREATOR, including when CashierDeskParams' Parcel
            // constructor calls readParcelable for its mCashierParams slot.
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{parcel}, this, changeQuickRedirect, false, 10090, new Class[]{Parcel.class}, Object.class);
            return proxy.isSupported ? (CashierParams) proxy.result : parseParcel(parcel);
        }

        @Override // android.os.Parcelable.Creator
        public CashierParams[] newArray(int i) {
            // Without a proxy result, allocArray supplies the array, so newArray(2) returns two
            // null slots.
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, 10089, new Class[]{Integer.TYPE}, Object[].class);
            return proxy.isSupported ? (CashierParams[]) proxy.result : allocArray(i);
        }
    };

    /**
     * Reports the business-side fingerprint flag, which is stored separately from the mIsSupportFp
     * flag returned by isSupportFp.
     */
    public boolean isBusinessSupportFp() {
        return mIsBusinessSupportFp;
    }

    public void setBusinessSupportFp(boolean businessSupportFp) {
        mIsBusinessSupportFp = businessSupportFp;
    }

    public int getCashierType() {
        return mCashierType;
    }

    public void setCashierType(int cashierType) {
        mCashierType = cashierType;
    }

    public String getFlowId() {
        return mFlowId;
    }

    public void setFlowId(String flowId) {
        mFlowId = flowId;
    }

    public String getOrderNo() {
        return mOrderNo;
    }

    public void setOrderNo(String orderNo) {
        mOrderNo = orderNo;
    }

    public String getTitle() {
        return mTitle;
    }

    public void setTitle(String title) {
        mTitle = title;
    }

    public String getAmount() {
        return mAmount;
    }

    public void setAmount(String amount) {
        mAmount = amount;
    }

    public String getOriginalAmount() {
        return mOriginalAmount;
    }

    public void setOriginalAmount(String originalAmount) {
        mOriginalAmount = originalAmount;
    }

    public String getDiscountAmount() {
        return mDiscountAmount;
    }

    public void setDiscountAmount(String discountAmount) {
        mDiscountAmount = discountAmount;
    }

    public String getDiscountDesc() {
        return mDiscountDesc;
    }

    public void setDiscountDesc(String discountDesc) {
        mDiscountDesc = discountDesc;
    }

    public String getProductDesc() {
        return mProductDesc;
    }

    public void setProductDesc(String productDesc) {
        mProductDesc = productDesc;
    }

    public PayType getPayType() {
        return mPayType;
    }

    public void setPayType(PayType payType) {
        mPayType = payType;
    }

    public boolean isNeedPayWay() {
        return mIsNeedPayWay;
    }

    public void setNeedPayWay(boolean needPayWay) {
        mIsNeedPayWay = needPayWay;
    }

    public String getPayWayTitle() {
        return mPayWayTitle;
    }

    public void setPayWayTitle(String payWayTitle) {
        mPayWayTitle = payWayTitle;
    }

    public String getConfirmBtnText() {
        return mConfirmBtnText;
    }

    public void setConfirmBtnText(String confirmBtnText) {
        mConfirmBtnText = confirmBtnText;
    }

    public boolean isNeedShowPayWayFirst() {
        return mIsNeedShowPayWayFirst;
    }

    public void setNeedShowPayWayFirst(boolean needShowPayWayFirst) {
        mIsNeedShowPayWayFirst = needShowPayWayFirst;
    }

    public boolean isSupportFp() {
        return mIsSupportFp;
    }

    public void setSupportFp(boolean supportFp) {
        mIsSupportFp = supportFp;
    }

    public RegisterFpData getRegisterFpData() {
        return mRegisterFpData;
    }

    public void setRegisterFpData(RegisterFpData registerFpData) {
        mRegisterFpData = registerFpData;
    }

    public AuthType getAuthType() {
        return mAuthType;
    }

    public void setAuthType(AuthType authType) {
        mAuthType = authType;
    }

    public boolean isDirectPayModel() {
        return mIsDirectPayModel;
    }

    public void setDirectPayModel(boolean directPayModel) {
        mIsDirectPayModel = directPayModel;
    }

    public String getCouponStatus() {
        return mCouponStatus;
    }

    public void setCouponStatus(String couponStatus) {
        mCouponStatus = couponStatus;
    }

    public boolean isFromSdkCall() {
        return mIsFromSdkCall;
    }

    public void setFromSdkCall(boolean fromSdkCall) {
        mIsFromSdkCall = fromSdkCall;
    }

    public long getBridgeActivityTime() {
        return mBridgeActivityTime;
    }

    /**
     * Stored as a raw long with no unit or range check here, and parcelled with writeLong.
     */
    public void setBridgeActivityTime(long activityTime) {
        mBridgeActivityTime = activityTime;
    }

    public int getSdkVersion() {
        return mSdkVersion;
    }

    public void setSdkVersion(int sdkVersion) {
        this.mSdkVersion = sdkVersion;
    }

    public String getOutTradeNo() {
        return mOutTradeNo;
    }

    public void setOutTradeNo(String outTradeNo) {
        this.mOutTradeNo = outTradeNo;
    }

    public String getThirdAppName() {
        return mThirdAppName;
    }

    public void setThirdAppName(String thirdAppName) {
        this.mThirdAppName = thirdAppName;
    }

    public String getCouponType() {
        return mCouponType;
    }

    public void setCouponType(String mCouponType) {
        this.mCouponType = mCouponType;
    }

    /**
     * Returns the stored string as is, not a parsed boolean, and it stays null until set by Gson
     * from the isBind key or by setIsBind.
     */
    public String getIsBind() {
        return mIsBind;
    }

    public void setIsBind(String isBind) {
        this.mIsBind = isBind;
    }

    public String getTradeType() {
        return mTradeType;
    }

    public void setTradeType(String mTradeType) {
        this.mTradeType = mTradeType;
    }

    public String getAppId() {
        return mAppId;
    }

    public void setAppId(String mAppId) {
        this.mAppId = mAppId;
    }

    public String getTotalFee() {
        return mTotalFee;
    }

    /**
     * Like every setter here, it assigns the value unchecked, so null or empty strings are kept
     * and parcelled as they are.
     */
    public void setTotalFee(String mTotalFee) {
        this.mTotalFee = mTotalFee;
    }

    @Override
    public String toString() {
        // Without a proxy result, the string covers the fields from mOrderNo through mAuthType
        // plus mIsBind, and leaves the rest out. String fields appear in single quotes except
        // mIsBind, and a null string prints as 'null', for example mOrderNo='null'.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10086, new Class[0], String.class);
        return proxy.isSupported ? (String) proxy.result : "CashierParams{mOrderNo='" + this.mOrderNo + "', mTitle='" + this.mTitle + "', mAmount='" + this.mAmount + "', mOriginalAmount='" + this.mOriginalAmount + "', mDiscountAmount='" + this.mDiscountAmount + "', mDiscountDesc='" + this.mDiscountDesc + "', mProductDesc='" + this.mProductDesc + "', mPayType=" + this.mPayType + ", mIsNeedPayWay=" + this.mIsNeedPayWay + ", mPayWayTitle='" + this.mPayWayTitle + "', mConfirmBtnText='" + this.mConfirmBtnText + "', mIsNeedShowPayWayFirst=" + this.mIsNeedShowPayWayFirst + ", mIsSupportFp=" + this.mIsSupportFp + ", mIsBusinessSupportFp=" + this.mIsBusinessSupportFp + ", mRegisterFpData=" + this.mRegisterFpData + ", mCashierType=" + this.mCashierType + ", mFlowId='" + this.mFlowId + "', mAuthType=" + this.mAuthType + ", mIsBind=" + this.mIsBind + '}';
    }
}
