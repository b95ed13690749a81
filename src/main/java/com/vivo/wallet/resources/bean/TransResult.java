/*
 * Carries the outcome of a payment transaction between JSON, Android Parcels and log text. Gson
 * fills and reads the annotated fields by their JSON keys, and parseJson turns the whole object
 * back into JSON. writeToParcel and the Parcel constructor, reached through CREATOR, let an
 * instance travel between Android components; the two must agree on field order. Apart from
 * getters and setters, the only derived value is isNeedQueryWisdom, which combines a server flag
 * with a device check. parseJson, toString, writeToParcel, createFromParcel and isNeedQueryWisdom
 * first offer their call to a patch hook and run their own body only when that hook does not
 * handle it.
 */
package com.vivo.wallet.resources.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.robust.PatchProxyResult;
import com.vivo.wallet.base.utils.DeviceTypeHelper;

public class TransResult implements Parcelable {
    /**
     * Patch hook shared by all instances. While it is null, every method runs its own body. When
     * it is set, PatchProxy.proxy is consulted first, and its result replaces the body whenever it
     * reports isSupported.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final int WISDOM_NEED_QUERY = 1;
    /**
     * Android looks up this public static CREATOR field to rebuild instances from a Parcel. It
     * delegates to the Parcel constructor, so the read order is kept in one place.
     */
    public static final Creator<TransResult> CREATOR = new Creator<TransResult>() {
        // A hook separate from the outer class's field. Only createFromParcel consults it.
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override // android.os.Parcelable.Creator
        public TransResult createFromParcel(Parcel parcel) {
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            if (changeQuickRedirect2 != null) {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[]{parcel}, this, changeQuickRedirect2, false, 10218, new Class[]{Parcel.class}, TransResult.class);
                if (proxy.isSupported) {
                    return (TransResult) proxy.result;
                }
            }
            // With no hook, or a hook that declines, the instance is rebuilt by reading fields in
            // the order writeToParcel wrote them.
            return new TransResult(parcel);
        }

        @Override // android.os.Parcelable.Creator
        public TransResult[] newArray(int i) {
            // The returned array holds only nulls of the requested length; no instances are
            // created here.
            return new TransResult[i];
        }
    };
    /**
     * Each annotated field is read from and written to the JSON key named in its annotation rather
     * than its Java field name.
     */
    @SerializedName("amount")
    private String mAmount;
    @SerializedName("bankCode")
    private String mBankCode;
    @SerializedName("bankName")
    private String mBankName;
    @SerializedName("cardId")
    private String mCardId;
    @SerializedName("cardNo")
    private String mCardNo;
    @SerializedName("cardType")
    private String mCardType;
    @SerializedName("channelNo")
    private String mChannelNo;
    @SerializedName("couponAmount")
    private String mCouponAmount;
    @SerializedName("couponDesc")
    private String mCouponDesc;
    /**
     * The JSON key here is payCouponNo, not couponNo, so renaming the field or key changes which
     * server value lands in mCouponNo.
     */
    @SerializedName("payCouponNo")
    private String mCouponNo;
    @SerializedName("couponStatus")
    private String mCouponStatus;
    /**
     * The numeric JSON fields are plain ints, so a missing key leaves them at 0 after Gson
     * parsing.
     */
    @SerializedName("couponType")
    private int mCouponType;
    @SerializedName("merchantName")
    private String mMchName;
    @SerializedName("merchantResultUrl")
    private String mMerchantResultUrl;
    @SerializedName("payCouponAmount")
    private int mPayCouponAmount;
    @SerializedName("payErrorMsg")
    private String mPayErrorMsg;
    @SerializedName("payResult")
    private String mPayResult;
    @SerializedName("payTime")
    private String mPayTime;
    @SerializedName("payType")
    private String mPayType;
    @SerializedName("paymentWayCode")
    private String mPaymentWayCode;
    @SerializedName("pointAmount")
    private String mPointAmount;
    @SerializedName("productDesc")
    private String mProductDesc;
    @SerializedName("reduceAmount")
    private int mReduceAmount;
    /**
     * mResultCode, mResultMsg and mSignData carry no SerializedName, so Gson uses the field names
     * themselves as JSON keys, for example "mResultCode".
     */
    private int mResultCode;
    private String mResultMsg;
    @SerializedName("retryTimes")
    private int mRetryTimes;
    @SerializedName("showResultPage")
    private int mShowResultPage;
    private String mSignData;
    @SerializedName("totalFee")
    private String mTotalFee;
    @SerializedName("tradeOrderNo")
    private String mTradeOrderNo;
    @SerializedName("tradeType")
    private String mTradeType;
    /**
     * Server flag read by isNeedQueryWisdom; only the value 1 can make that method return true.
     */
    @SerializedName("queryWisdomPayAPI")
    private int mQueryWisdomPayAPI;
    @SerializedName("requestNo")
    private String mRequestNo;
    /**
     * Defaults to false when the JSON omits it; in a Parcel it travels as a single byte.
     */
    @SerializedName("orderExpired")
    private boolean mOrderExpired;

    /**
     * Leaves every String null, every int 0 and mOrderExpired false until a setter or Gson fills
     * them.
     */
    public TransResult() {
    }

    public String getAmount() {
        return this.mAmount;
    }

    public String getBankCode() {
        return this.mBankCode;
    }

    public String getBankName() {
        return this.mBankName;
    }

    public String getCardId() {
        return this.mCardId;
    }

    public String getCardNo() {
        return this.mCardNo;
    }

    public String getCardType() {
        return this.mCardType;
    }

    public String getChannelNo() {
        return this.mChannelNo;
    }

    public String getCouponAmount() {
        return this.mCouponAmount;
    }

    public String getCouponDesc() {
        return this.mCouponDesc;
    }

    public String getCouponNo() {
        return this.mCouponNo;
    }

    public String getCouponStatus() {
        return this.mCouponStatus;
    }

    public int getCouponType() {
        return this.mCouponType;
    }

    public String getMchName() {
        return this.mMchName;
    }

    public String getMerchantResultUrl() {
        return this.mMerchantResultUrl;
    }

    public int getPayCouponAmount() {
        return this.mPayCouponAmount;
    }

    public String getPayErrorMsg() {
        return this.mPayErrorMsg;
    }

    public String getPayResult() {
        return this.mPayResult;
    }

    public String getPayTime() {
        return this.mPayTime;
    }

    public String getPayType() {
        return this.mPayType;
    }

    public String getPaymentWayCode() {
        return this.mPaymentWayCode;
    }

    public String getPointAmount() {
        return this.mPointAmount;
    }

    public String getProductDesc() {
        return this.mProductDesc;
    }

    public int getReduceAmount() {
        return this.mReduceAmount;
    }

    public int getResultCode() {
        return this.mResultCode;
    }

    public String getResultMsg() {
        return this.mResultMsg;
    }

    public int getRetryTimes() {
        return this.mRetryTimes;
    }

    public int getShowResultPage() {
        return this.mShowResultPage;
    }

    public String getSignData() {
        return this.mSignData;
    }

    public String getTotalFee() {
        return this.mTotalFee;
    }

    public String getTradeOrderNo() {
        return this.mTradeOrderNo;
    }

    public String getTradeType() {
        return this.mTradeType;
    }

    /// <summary>
    /// 是否需要通过智付接口查询订单（服务端标记为需要查询，且设备检查未命中时）
    /// </summary>
    /// <returns> 是否需要查询 </returns>
    public boolean isNeedQueryWisdom() {
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        boolean needQuery = false;
        if (changeQuickRedirect2 != null) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect2, false, 10214, new Class[0], Boolean.TYPE);
            if (proxy.isSupported) {
                return ((Boolean) proxy.result).booleanValue();
            }
        }
        // Example: a flag of 1 on a phone gives true; a flag of 1 on a tablet gives false; a flag
        // of 0 or 2 gives false on any device.
        int i = this.mQueryWisdomPayAPI;
        if (i == 1 && !DeviceTypeHelper.isTabletDevice()) {
            needQuery = true;
        }
        return needQuery;
    }

    public boolean isOrderExpired() {
        return this.mOrderExpired;
    }

    public String getmRequestNo() {
        return this.mRequestNo;
    }

    public String parseJson() {
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (changeQuickRedirect2 != null) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect2, false, 10215, new Class[0], String.class);
            if (proxy.isSupported) {
                return (String) proxy.result;
            }
        }
        try {
            // A fresh Gson with default settings writes the annotated keys and skips static fields
            // such as changeQuickRedirect.
            return new Gson().toJson(this);
        } catch (Exception e) {
            // Any serialization exception is swallowed, so callers receive "" instead of an
            // exception.
            return "";
        }
    }

    public void setAmount(String str) {
        this.mAmount = str;
    }

    public void setBankCode(String str) {
        this.mBankCode = str;
    }

    public void setBankName(String str) {
        this.mBankName = str;
    }

    public void setCardId(String str) {
        this.mCardId = str;
    }

    public void setCardNo(String str) {
        this.mCardNo = str;
    }

    public void setCardType(String str) {
        this.mCardType = str;
    }

    public void setChannelNo(String str) {
        this.mChannelNo = str;
    }

    public void setCouponAmount(String str) {
        this.mCouponAmount = str;
    }

    public void setCouponDesc(String str) {
        this.mCouponDesc = str;
    }

    public void setCouponNo(String str) {
        this.mCouponNo = str;
    }

    public void setCouponStatus(String str) {
        this.mCouponStatus = str;
    }

    public void setCouponType(int i) {
        this.mCouponType = i;
    }

    public void setMchName(String str) {
        this.mMchName = str;
    }

    public void setMerchantResultUrl(String str) {
        this.mMerchantResultUrl = str;
    }

    public void setPayCouponAmount(int i) {
        this.mPayCouponAmount = i;
    }

    public void setPayErrorMsg(String str) {
        this.mPayErrorMsg = str;
    }

    public void setPayResult(String str) {
        this.mPayResult = str;
    }

    public void setPayTime(String str) {
        this.mPayTime = str;
    }

    public void setPayType(String str) {
        this.mPayType = str;
    }

    public void setPaymentWayCode(String str) {
        this.mPaymentWayCode = str;
    }

    public void setPointAmount(String str) {
        this.mPointAmount = str;
    }

    public void setProductDesc(String str) {
        this.mProductDesc = str;
    }

    public void setReduceAmount(int i) {
        this.mReduceAmount = i;
    }

    public void setResultCode(int i) {
        this.mResultCode = i;
    }

    public void setResultMsg(String str) {
        this.mResultMsg = str;
    }

    public void setRetryTimes(int i) {
        this.mRetryTimes = i;
    }

    public void setShowResultPage(int i) {
        this.mShowResultPage = i;
    }

    public void setSignData(String str) {
        this.mSignData = str;
    }

    public void setTotalFee(String str) {
        this.mTotalFee = str;
    }

    public void setTradeOrderNo(String str) {
        this.mTradeOrderNo = str;
    }

    public void setTradeType(String str) {
        this.mTradeType = str;
    }

    public void setmRequestNo(String str) {
        this.mRequestNo = str;
    }

    @Override
    public String toString() {
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (changeQuickRedirect2 != null) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect2, false, 10216, new Class[0], String.class);
            if (proxy.isSupported) {
                return (String) proxy.result;
            }
        }
        // Built by plain concatenation, so unset strings print as 'null'. Ints print bare except
        // mReduceAmount, which is wrapped in quotes. mPointAmount, mQueryWisdomPayAPI and
        // mOrderExpired do not appear in the output.
        return "TransResult{mResultCode=" + this.mResultCode + ", mResultMsg='" + this.mResultMsg + '\'' + ", mSignData='" + this.mSignData + '\'' + ", mPayResult='" + this.mPayResult + '\'' + ", mRetryTimes=" + this.mRetryTimes + ", mPayErrorMsg='" + this.mPayErrorMsg + '\'' + ", mTradeOrderNo='" + this.mTradeOrderNo + '\'' + ", mMchName='" + this.mMchName + '\'' + ", mProductDesc='" + this.mProductDesc + '\'' + ", mTotalFee='" + this.mTotalFee + '\'' + ", mPayType='" + this.mPayType + '\'' + ", mRequestNo='" + this.mRequestNo + '\'' + ", mCardId='" + this.mCardId + '\'' + ", mBankName='" + this.mBankName + '\'' + ", mBankCode='" + this.mBankCode + '\'' + ", mCardNo='" + this.mCardNo + '\'' + ", mCardType='" + this.mCardType + '\'' + ", mChannelNo='" + this.mChannelNo + '\'' + ", mPaymentWayCode='" + this.mPaymentWayCode + '\'' + ", mPayTime='" + this.mPayTime + '\'' + ", mTradeType='" + this.mTradeType + '\'' + ", mCouponStatus='" + this.mCouponStatus + '\'' + ", mCouponAmount='" + this.mCouponAmount + '\'' + ", mCouponDesc='" + this.mCouponDesc + '\'' + ", mAmount='" + this.mAmount + '\'' + ", mCouponType=" + this.mCouponType + ", mPayCouponAmount=" + this.mPayCouponAmount + ", mCouponNo='" + this.mCouponNo + '\'' + ", mShowResultPage=" + this.mShowResultPage + ", mMerchantResultUrl='" + this.mMerchantResultUrl + '\'' + ", mReduceAmount='" + this.mReduceAmount + '\'' + '}';
    }

    @Override // android.os.Parcelable
    public int describeContents() {
        // Returns 0 because the parcel holds only ints, strings and a byte, with no file
        // descriptors.
        return 0;
    }

    @Override // android.os.Parcelable
    public void writeToParcel(Parcel parcel, int i) {
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // The writes run when no hook is set or the hook declines. Because the method is void, a
        // hook that handles the call simply skips all writes.
        if (changeQuickRedirect2 == null || !PatchProxy.proxy(new Object[]{parcel, new Integer(i)}, this, changeQuickRedirect2, false, 10217, new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE).isSupported) {
            // This sequence is the Parcel format. The Parcel constructor reads the same fields in
            // exactly this order, with the same int, string or byte type. Adding, removing or
            // reordering a field here without the matching change there shifts every later value.
            parcel.writeInt(this.mResultCode);
            parcel.writeString(this.mResultMsg);
            parcel.writeString(this.mSignData);
            parcel.writeString(this.mPayResult);
            parcel.writeInt(this.mRetryTimes);
            parcel.writeString(this.mPayErrorMsg);
            parcel.writeString(this.mTradeOrderNo);
            parcel.writeString(this.mMchName);
            parcel.writeString(this.mProductDesc);
            parcel.writeString(this.mTotalFee);
            parcel.writeString(this.mPayType);
            parcel.writeString(this.mRequestNo);
            parcel.writeString(this.mCardId);
            parcel.writeString(this.mBankName);
            parcel.writeString(this.mBankCode);
            parcel.writeString(this.mCardNo);
            parcel.writeString(this.mCardType);
            parcel.writeString(this.mChannelNo);
            parcel.writeString(this.mPaymentWayCode);
            parcel.writeString(this.mPayTime);
            parcel.writeString(this.mTradeType);
            parcel.writeString(this.mCouponStatus);
            parcel.writeString(this.mCouponAmount);
            parcel.writeString(this.mCouponDesc);
            parcel.writeString(this.mAmount);
            parcel.writeInt(this.mCouponType);
            parcel.writeInt(this.mPayCouponAmount);
            parcel.writeString(this.mCouponNo);
            parcel.writeInt(this.mShowResultPage);
            parcel.writeString(this.mMerchantResultUrl);
            parcel.writeString(this.mPointAmount);
            parcel.writeInt(this.mReduceAmount);
            parcel.writeInt(this.mQueryWisdomPayAPI);
            // Parcel has no boolean writer used here, so true is stored as 1 and false as 0.
            parcel.writeByte(this.mOrderExpired ? (byte) 1 : 0);
        }
    }

    /**
     * No patch hook is checked in this constructor. createFromParcel's hook is the only place
     * where unparceling can be intercepted.
     */
    public TransResult(Parcel parcel) {
        this.mResultCode = parcel.readInt();
        this.mResultMsg = parcel.readString();
        this.mSignData = parcel.readString();
        this.mPayResult = parcel.readString();
        this.mRetryTimes = parcel.readInt();
        this.mPayErrorMsg = parcel.readString();
        this.mTradeOrderNo = parcel.readString();
        this.mMchName = parcel.readString();
        this.mProductDesc = parcel.readString();
        this.mTotalFee = parcel.readString();
        this.mPayType = parcel.readString();
        this.mRequestNo = parcel.readString();
        this.mCardId = parcel.readString();
        this.mBankName = parcel.readString();
        this.mBankCode = parcel.readString();
        this.mCardNo = parcel.readString();
        this.mCardType = parcel.readString();
        this.mChannelNo = parcel.readString();
        this.mPaymentWayCode = parcel.readString();
        this.mPayTime = parcel.readString();
        this.mTradeType = parcel.readString();
        this.mCouponStatus = parcel.readString();
        this.mCouponAmount = parcel.readString();
        this.mCouponDesc = parcel.readString();
        this.mAmount = parcel.readString();
        this.mCouponType = parcel.readInt();
        this.mPayCouponAmount = parcel.readInt();
        this.mCouponNo = parcel.readString();
        this.mShowResultPage = parcel.readInt();
        this.mMerchantResultUrl = parcel.readString();
        this.mPointAmount = parcel.readString();
        this.mReduceAmount = parcel.readInt();
        this.mQueryWisdomPayAPI = parcel.readInt();
        // Any non-zero byte reads as true, which matches the 1 that writeToParcel writes for true.
        this.mOrderExpired = parcel.readByte() != 0;
    }
}
