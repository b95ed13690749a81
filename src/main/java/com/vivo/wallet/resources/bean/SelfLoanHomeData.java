/*
 * Holds the server's loan home-page state as fifteen strings bound by Gson to the @SerializedName
 * keys: application and contract numbers, status values, total and remaining limit, interest rate,
 * text fields, and forward and coupon URLs. It carries them across Parcels. The accessors only
 * store and return fields; nothing is parsed or checked, so limits, rates and yes/no values stay
 * as whatever text the server sent. writeToParcel and the Parcel constructor share one 15-string
 * order, which differs from the declaration order. toString and the Parcel methods give way to
 * PatchProxy when the result reports isSupported.
 */
package com.vivo.wallet.resources.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.robust.PatchProxyResult;

public class SelfLoanHomeData implements Parcelable {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The same creator pattern as the other beans: createFromParcel goes through readFromParcel to
     * the Parcel constructor, and newArray goes through newArrayOf, unless a PatchProxy hook
     * answers first.
     */
    public static final Parcelable.Creator<SelfLoanHomeData> CREATOR = new Parcelable.Creator() {
        public static ChangeQuickRedirect changeQuickRedirect;

        public SelfLoanHomeData readFromParcel(Parcel parcel) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{parcel}, this, changeQuickRedirect, false, 10185, new Class[]{Parcel.class}, SelfLoanHomeData.class);
            return proxy.isSupported ? (SelfLoanHomeData) proxy.result : new SelfLoanHomeData(parcel);
        }

        public SelfLoanHomeData[] newArrayOf(int i) {
            return new SelfLoanHomeData[i];
        }

        public Object createFromParcel(Parcel parcel) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{parcel}, this, changeQuickRedirect, false, 10187, new Class[]{Parcel.class}, Object.class);
            return proxy.isSupported ? proxy.result : readFromParcel(parcel);
        }

        public Object[] newArray(int i) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, 10186, new Class[]{Integer.TYPE}, Object[].class);
            return proxy.isSupported ? (Object[]) proxy.result : newArrayOf(i);
        }
    };
    @SerializedName("applyNo")
    private String mApplyNo;
    @SerializedName("applyStatus")
    private String mApplyStatus;
    @SerializedName("contractNo")
    private String mContractNo;
    @SerializedName("couponUrl")
    private String mCouponUrl;
    @SerializedName("failedDoc")
    private String mFailedDoc;
    @SerializedName("forwardType")
    private String mForwardType;
    @SerializedName("forwardUrl")
    private String mForwardUrl;
    @SerializedName("interestRate")
    private String mInterestRate;
    /**
     * mIsContractCommit and mIsReviewOrder are strings, not booleans, so callers compare them
     * against text. Like every field here, a key that is missing from the JSON leaves the field
     * null.
     */
    @SerializedName("isContractCommit")
    private String mIsContractCommit;
    @SerializedName("isReviewOrder")
    private String mIsReviewOrder;
    @SerializedName("limitStatus")
    private String mLimitStatus;
    @SerializedName("rateDoc")
    private String mRateDoc;
    @SerializedName("remainLimit")
    private String mRemainLimit;
    @SerializedName("totalLimit")
    private String mTotalLimit;
    /**
     * Bound to the JSON key forwardStatus. Its accessors keep the m prefix in their names
     * (getmForwardStatus, setmForwardStatus), so callers must use those exact names.
     */
    @SerializedName("forwardStatus")
    private String mForwardStatus;

    @Override // android.os.Parcelable
    public int describeContents() {
        return 0;
    }

    public String getApplyNo() {
        return this.mApplyNo;
    }

    public String getApplyStatus() {
        return this.mApplyStatus;
    }

    public String getContractNo() {
        return this.mContractNo;
    }

    public String getCouponUrl() {
        return this.mCouponUrl;
    }

    public String getFailedDoc() {
        return this.mFailedDoc;
    }

    public String getForwardType() {
        return this.mForwardType;
    }

    public String getForwardUrl() {
        return this.mForwardUrl;
    }

    public String getInterestRate() {
        return this.mInterestRate;
    }

    public String getIsContractCommit() {
        return this.mIsContractCommit;
    }

    public String getIsReviewOrder() {
        return this.mIsReviewOrder;
    }

    public String getLimitStatus() {
        return this.mLimitStatus;
    }

    public String getRateDoc() {
        return this.mRateDoc;
    }

    public String getRemainLimit() {
        return this.mRemainLimit;
    }

    public String getTotalLimit() {
        return this.mTotalLimit;
    }

    public String getmForwardStatus() {
        return this.mForwardStatus;
    }

    public void setApplyNo(String str) {
        this.mApplyNo = str;
    }

    public void setApplyStatus(String str) {
        this.mApplyStatus = str;
    }

    public void setContractNo(String str) {
        this.mContractNo = str;
    }

    public void setCouponUrl(String str) {
        this.mCouponUrl = str;
    }

    public void setFailedDoc(String str) {
        this.mFailedDoc = str;
    }

    public void setForwardType(String str) {
        this.mForwardType = str;
    }

    public void setForwardUrl(String str) {
        this.mForwardUrl = str;
    }

    public void setInterestRate(String str) {
        this.mInterestRate = str;
    }

    public void setIsContractCommit(String str) {
        this.mIsContractCommit = str;
    }

    public void setIsReviewOrder(String str) {
        this.mIsReviewOrder = str;
    }

    public void setLimitStatus(String str) {
        this.mLimitStatus = str;
    }

    public void setRateDoc(String str) {
        this.mRateDoc = str;
    }

    public void setRemainLimit(String str) {
        this.mRemainLimit = str;
    }

    public void setTotalLimit(String str) {
        this.mTotalLimit = str;
    }

    public void setmForwardStatus(String str) {
        this.mForwardStatus = str;
    }

    /**
     * Lists the fields in the Parcel order except that forwardStatus comes before forwardUrl, so
     * this output is not a guide to the wire order.
     */
    public String toString() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10183, new Class[0], String.class);
        return proxy.isSupported ? (String) proxy.result : "SelfLoanHomeData{mApplyStatus='" + this.mApplyStatus + "', mTotalLimit='" + this.mTotalLimit + "', mRemainLimit='" + this.mRemainLimit + "', mLimitStatus='" + this.mLimitStatus + "', mInterestRate='" + this.mInterestRate + "', mRateDoc='" + this.mRateDoc + "', mFailedDoc='" + this.mFailedDoc + "', mIsReviewOrder='" + this.mIsReviewOrder + "', mIsContractCommit='" + this.mIsContractCommit + "', mContractNo='" + this.mContractNo + "', mApplyNo='" + this.mApplyNo + "', mForwardType='" + this.mForwardType + "', mForwardStatus='" + this.mForwardStatus + "', mForwardUrl='" + this.mForwardUrl + "', mCouponUrl='" + this.mCouponUrl + "'}";
    }

    @Override // android.os.Parcelable
    public void writeToParcel(Parcel parcel, int i) {
        if (PatchProxy.proxy(new Object[]{parcel, new Integer(i)}, this, changeQuickRedirect, false, 10184, new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Wire order is applyStatus, totalLimit, remainLimit, limitStatus, interestRate, rateDoc,
        // failedDoc, isReviewOrder, isContractCommit, contractNo, applyNo, forwardType,
        // forwardUrl, forwardStatus, couponUrl. The Parcel constructor must read in exactly this
        // order. Dropping the forwardUrl read on that side alone, for example, would put the
        // forwardStatus string into mForwardUrl and the couponUrl string into mForwardStatus.
        parcel.writeString(this.mApplyStatus);
        parcel.writeString(this.mTotalLimit);
        parcel.writeString(this.mRemainLimit);
        parcel.writeString(this.mLimitStatus);
        parcel.writeString(this.mInterestRate);
        parcel.writeString(this.mRateDoc);
        parcel.writeString(this.mFailedDoc);
        parcel.writeString(this.mIsReviewOrder);
        parcel.writeString(this.mIsContractCommit);
        parcel.writeString(this.mContractNo);
        parcel.writeString(this.mApplyNo);
        parcel.writeString(this.mForwardType);
        parcel.writeString(this.mForwardUrl);
        parcel.writeString(this.mForwardStatus);
        parcel.writeString(this.mCouponUrl);
    }

    public SelfLoanHomeData() {
    }

    /**
     * Reads the fifteen strings in the exact order writeToParcel writes them; any null written
     * comes back as null.
     */
    public SelfLoanHomeData(Parcel parcel) {
        this.mApplyStatus = parcel.readString();
        this.mTotalLimit = parcel.readString();
        this.mRemainLimit = parcel.readString();
        this.mLimitStatus = parcel.readString();
        this.mInterestRate = parcel.readString();
        this.mRateDoc = parcel.readString();
        this.mFailedDoc = parcel.readString();
        this.mIsReviewOrder = parcel.readString();
        this.mIsContractCommit = parcel.readString();
        this.mContractNo = parcel.readString();
        this.mApplyNo = parcel.readString();
        this.mForwardType = parcel.readString();
        this.mForwardUrl = parcel.readString();
        this.mForwardStatus = parcel.readString();
        this.mCouponUrl = parcel.readString();
    }
}
