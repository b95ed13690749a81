/*
 * Holds the pre-order reply for a payment: order number, merchant and product text, amounts,
 * verification challenge and token, coupon details and the pay-type catalogs. Gson fills the
 * fields from the JSON keys named in each @SerializedName, and the getters and setters expose them
 * to callers. The class is Parcelable so an instance can be passed between Android components.
 * writeToParcel and the Parcel constructor must visit the fields in exactly the same order, with
 * matching read and write calls. selectDefaultCashierPayType hands default selection to the
 * NewPayCatalogs object when one is present.
 */
package com.vivo.wallet.pay.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.vivo.wallet.resources.bean.PayType;

import java.util.ArrayList;
import java.util.List;

/**
 * 预下单信息
 * 当前类已不使用
 */
@Deprecated
public class PrePayData implements Parcelable {
    @SerializedName("tradeOrderNo")
    private String mTradeOrderNo;
    @SerializedName("mchName")
    private String mMchName;
    @SerializedName("productDesc")
    private String mProductDesc;
    /**
     * Amounts are kept as strings exactly as received; nothing in this class parses or checks
     * their format.
     */
    @SerializedName("totalFee")
    private String mTotalFee;
    @SerializedName("transToken")
    private String mTransToken;
    /**
     * "1" 表示支持指纹支付
     */
    @SerializedName("isSupportFingerPrintPay")
    private String mIsSupportFingerPrintPay;
    @SerializedName("defaultVerifyType")
    private String mDefaultVerifyType;
    /**
     * Flat list of pay types. After unparceling it is always a fresh ArrayList, so a null list
     * written on the sending side comes back empty rather than null.
     */
    @SerializedName("payTypes")
    private List<PayType> mPayTypes;
    /**
     * Parcelled with writeTypedList, so CashierPayType must be Parcelable. Unlike mPayTypes, a
     * null list written here comes back as null.
     */
    @SerializedName("payCatalogs")
    private List<CashierPayType> mPayCatelogs;
    @SerializedName("challenge")
    private String mChallenge;
    @SerializedName("token")
    private String mToken;
    @SerializedName("expireTime")
    private String mExpireTime;
    @SerializedName("tradeType")
    private String mTradeType;
    @SerializedName("couponStatus")
    private String mCouponStatus;
    @SerializedName("couponAmount")
    private String mCouponAmount;
    @SerializedName("couponDesc")
    private String mCouponDesc;
    @SerializedName("amount")
    private String mAmount;
    /**
     * Primitive int, so a reply without couponType leaves it at 0.
     */
    @SerializedName("couponType")
    private int mCouponType;

    /**
     * Grouped catalog object that also picks the default pay type; see
     * selectDefaultCashierPayType.
     */
    @SerializedName("newPayCatalogs")
    private NewPayCatalogs mNewPayCatalogs;
    /**
     * 可用优惠券数量
     */
    @SerializedName("payCouponCount")
    private int mPayCouponCount;

    /**
     * 订单过期时间
     */
    @SerializedName("tradeExpireSecs")
    private String mTradeExpireSecs;

    public String getAmount() {
        return mAmount;
    }

    public String getChallenge() {
        return mChallenge;
    }

    public String getExpireTime() {
        return mExpireTime;
    }

    /**
     * Returns true only when the raw flag is exactly the string "1". Null, "0" or any other text
     * gives false, so callers need no null check.
     */
    public boolean getIsSupportFingerPrintPayBoolean() {
        return "1".equals(mIsSupportFingerPrintPay);
    }

    /**
     * Returns the raw flag as received, possibly null; the boolean form is the one to use for
     * decisions.
     */
    public String getIsSupportFingerPrintPayString() {
        return mIsSupportFingerPrintPay;
    }

    public List<CashierPayType> getPayCatelogs() {
        return mPayCatelogs;
    }

    public List<PayType> getPayTypes() {
        return mPayTypes;
    }

    public String getToken() {
        return mToken;
    }

    public String getTotalFee() {
        return mTotalFee;
    }

    public String getTradeOrderNo() {
        return mTradeOrderNo;
    }

    public String getTradeType() {
        return mTradeType;
    }

    public String getTransToken() {
        return mTransToken;
    }

    public int getCouponType() {
        return mCouponType;
    }

    public void setAmount(String amount) {
        this.mAmount = amount;
    }

    public void setChallenge(String challenge) {
        this.mChallenge = challenge;
    }

    public void setCouponType(int couponType) {
        this.mCouponType = couponType;
    }

    public void setExpireTime(String expireTime) {
        this.mExpireTime = expireTime;
    }

    public void setIsSupportFingerPrintPay(String isSupportFingerPrintPay) {
        this.mIsSupportFingerPrintPay = isSupportFingerPrintPay;
    }

    public void setPayCatelogs(List<CashierPayType> payCatelogs) {
        this.mPayCatelogs = payCatelogs;
    }

    public void setPayTypes(List<PayType> payTypes) {
        this.mPayTypes = payTypes;
    }

    public void setToken(String token) {
        this.mToken = token;
    }

    public void setTotalFee(String totalFee) {
        this.mTotalFee = totalFee;
    }

    public void setTradeOrderNo(String tradeOrderNo) {
        this.mTradeOrderNo = tradeOrderNo;
    }

    public void setTradeType(String tradeType) {
        this.mTradeType = tradeType;
    }

    public void setTransToken(String transToken) {
        this.mTransToken = transToken;
    }

    public String getCouponAmount() {
        return mCouponAmount;
    }

    public void setCouponAmount(String couponAmount) {
        this.mCouponAmount = couponAmount;
    }

    public String getCouponStatus() {
        return mCouponStatus;
    }

    public void setCouponStatus(String couponStatus) {
        this.mCouponStatus = couponStatus;
    }

    public String getCouponDesc() {
        return mCouponDesc;
    }

    public void setCouponDesc(String couponDesc) {
        this.mCouponDesc = couponDesc;
    }

    public String getMchName() {
        return mMchName;
    }

    public void setMchName(String mchName) {
        this.mMchName = mchName;
    }

    public String getProductDesc() {
        return mProductDesc;
    }

    public void setProductDesc(String productDesc) {
        this.mProductDesc = productDesc;
    }

    public String getDefaultVerifyType() {
        return mDefaultVerifyType;
    }

    public void setDefaultVerifyType(String defaultVerifyType) {
        this.mDefaultVerifyType = defaultVerifyType;
    }

    public NewPayCatalogs getNewPayCatalogs() {
        return mNewPayCatalogs;
    }

    public void setNewPayCatalogs(NewPayCatalogs newPayCatalogs) {
        mNewPayCatalogs = newPayCatalogs;
    }

    /**
     * @Description:选中默认支付方式
     */
    public void selectDefaultCashierPayType() {
        // With no grouped catalog there is nothing to select, so the call does nothing instead of
        // throwing a NullPointerException.
        if (mNewPayCatalogs == null) {
            return;
        }
        // The selection logic and any state it changes live in NewPayCatalogs; this object only
        // forwards the call.
        mNewPayCatalogs.selectDefaultCashierPayType();
    }

    public void setPayCouponCount(int PayCouponCount) {
        mPayCouponCount = PayCouponCount;
    }

    public int getPayCouponCount() {
        return mPayCouponCount;
    }

    /**
     * No matching setter exists, so this value is set only by Gson or by the Parcel constructor.
     */
    public String getTradeExpireSecs() {
        return mTradeExpireSecs;
    }

    @Override
    public String toString() {
        // Prints the order, merchant, verification and catalog fields. The coupon fields, amount,
        // coupon count and tradeExpireSecs are not included in the text.
        return "PrePayData{"
                + "mTradeOrderNo='"
                + mTradeOrderNo + '\''
                + ", mMchName='"
                + mMchName + '\''
                + ", mProductDesc='"
                + mProductDesc + '\''
                + ", mTotalFee='"
                + mTotalFee + '\''
                + ", mTransToken='"
                + mTransToken + '\''
                + ", mIsSupportFingerPrintPay='"
                + mIsSupportFingerPrintPay + '\''
                + ", mDefaultVerifyType='"
                + mDefaultVerifyType + '\''
                + ", mPayTypes="
                + mPayTypes
                + ", mPayCatelogs="
                + mPayCatelogs
                + ", mNewPayCatalogs="
                + mNewPayCatalogs
                + ", mChallenge='"
                + mChallenge + '\''
                + ", mToken='"
                + mToken + '\''
                + ", mExpireTime='"
                + mExpireTime + '\''
                + ", mTradeType='"
                + mTradeType + '\''
                + '}';
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no special content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This write order is the parcel layout. Each field must be read back at the same position
        // in PrePayData(Parcel), and a new field has to be added at the same place in both
        // methods.
        dest.writeString(this.mTradeOrderNo);
        dest.writeString(this.mMchName);
        dest.writeString(this.mProductDesc);
        dest.writeString(this.mTotalFee);
        dest.writeString(this.mTransToken);
        dest.writeString(this.mIsSupportFingerPrintPay);
        dest.writeString(this.mDefaultVerifyType);
        // writeList stores each element together with its type, so the reading side needs
        // PayType's class loader to rebuild them.
        dest.writeList(this.mPayTypes);
        dest.writeTypedList(this.mPayCatelogs);
        dest.writeString(this.mChallenge);
        dest.writeString(this.mToken);
        dest.writeString(this.mExpireTime);
        dest.writeString(this.mTradeType);
        dest.writeString(this.mCouponStatus);
        dest.writeString(this.mCouponAmount);
        dest.writeString(this.mCouponDesc);
        dest.writeString(this.mAmount);
        dest.writeInt(this.mCouponType);
        // writeParcelable records the class name before the data, so readParcelable can rebuild
        // the object. A null field is written as a marker and read back as null.
        dest.writeParcelable(this.mNewPayCatalogs, flags);
        dest.writeInt(this.mPayCouponCount);
        dest.writeString(this.mTradeExpireSecs);
    }

    public PrePayData() {
    }

    /**
     * Reads the fields in the exact order writeToParcel wrote them; any mismatch shifts every
     * later value into the wrong field.
     */
    public PrePayData(Parcel in) {
        this.mTradeOrderNo = in.readString();
        this.mMchName = in.readString();
        this.mProductDesc = in.readString();
        this.mTotalFee = in.readString();
        this.mTransToken = in.readString();
        this.mIsSupportFingerPrintPay = in.readString();
        this.mDefaultVerifyType = in.readString();
        // readList appends into an existing list, so the list must be created before the call.
        this.mPayTypes = new ArrayList<PayType>();
        in.readList(this.mPayTypes, PayType.class.getClassLoader());
        // createTypedArrayList returns null when a null list was written, so this field can be
        // null after unparceling.
        this.mPayCatelogs = in.createTypedArrayList(CashierPayType.CREATOR);
        this.mChallenge = in.readString();
        this.mToken = in.readString();
        this.mExpireTime = in.readString();
        this.mTradeType = in.readString();
        this.mCouponStatus = in.readString();
        this.mCouponAmount = in.readString();
        this.mCouponDesc = in.readString();
        this.mAmount = in.readString();
        this.mCouponType = in.readInt();
        this.mNewPayCatalogs = in.readParcelable(NewPayCatalogs.class.getClassLoader());
        this.mPayCouponCount = in.readInt();
        this.mTradeExpireSecs = in.readString();
    }

    /**
     * Android looks up this static CREATOR to rebuild PrePayData objects from a Parcel.
     */
    public static final Parcelable.Creator<PrePayData> CREATOR =
            new Parcelable.Creator<PrePayData>() {
                @Override
                public PrePayData createFromParcel(Parcel source) {
                    return new PrePayData(source);
                }

                @Override
                public PrePayData[] newArray(int size) {
                    // The array slots start as null and are filled by the caller.
                    return new PrePayData[size];
                }
            };
}
