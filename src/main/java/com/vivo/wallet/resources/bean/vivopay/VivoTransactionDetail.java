/*
 * Holds one transaction record that Gson fills from JSON keys, with getter and setter pairs over
 * the private fields, and that travels between components as a Parcelable. Only seven values cross
 * a parcel: writeToParcel writes mTransType, mTransDate, mMerchantName, mAmount, mOriginAmt,
 * mDiscountAmt and orderNo, and the Parcel constructor reads them back in that order. Every other
 * field comes out of a round trip at its default: null for mTransId, mCurrencyCode,
 * mPromotionsList and mTokenId, -1 for viewType and 0 for lastPosition. CREATOR routes unparceling
 * to that constructor, and each parcel method first defers to PatchProxy through the static
 * changeQuickRedirect.
 */
package com.vivo.wallet.resources.bean.vivopay;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.robust.PatchProxyResult;

import java.util.List;

public class VivoTransactionDetail implements Parcelable {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The annotation still applies to mTransId below across the blank line, so Gson fills it from
     * the JSON key transId.
     */
    @SerializedName(value = "transId")

    private String mTransId;
    /**
     * With no SerializedName, Gson's default naming would look for a JSON key equal to the field
     * name itself.
     */
    private String mTransType;
    private String mTransDate;
    @SerializedName(value = "merName")

    private String mMerchantName;
    @SerializedName(value = "txnAmt")

    private String mAmount;
    private String mOriginAmt;
    @SerializedName(value = "discountAmt")

    private String mDiscountAmt;
    @SerializedName(value = "currencyCode")
    private String mCurrencyCode;
    private List<String> mPromotionsList;
    /**
     * The JSON key virtualCardRefId fills this field, which getTokenId and setTokenId expose under
     * another name.
     */
    @SerializedName(value = "virtualCardRefId")

    private String mTokenId;
    /**
     * Starts at -1 and is not parcelled, so a copy rebuilt from a parcel is -1 again.
     */
    public int viewType=-1;
    public String orderNo;
    /**
     * Not parcelled either, so an unparcelled copy always starts at 0.
     */
    public int lastPosition=0;
    /**
     * createFromParcel reaches the Parcel constructor through readVivoTransactionDetail, and
     * newArray reaches newVivoTransactionDetailArray, each after PatchProxy declines the call.
     */
    public static final Creator<VivoTransactionDetail> CREATOR=new Creator() {
        public static ChangeQuickRedirect changeQuickRedirect;

        public VivoTransactionDetail readVivoTransactionDetail(Parcel _aidl_parcel) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{_aidl_parcel}, this, changeQuickRedirect, false, 10279, new Class[]{Parcel.class}, VivoTransactionDetail.class);
            if (proxy.isSupported) {
                return (VivoTransactionDetail) proxy.result;
            }
            return new VivoTransactionDetail(_aidl_parcel);
        }

        public VivoTransactionDetail[] newVivoTransactionDetailArray(int _aidl_array_size) {
            return new VivoTransactionDetail[_aidl_array_size];
        }

        @Override
        public Object createFromParcel(Parcel parcel) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{parcel}, this, changeQuickRedirect, false, 10281, new Class[]{Parcel.class}, Object.class);
            if (proxy.isSupported) {
                return proxy.result;
            }
            return readVivoTransactionDetail(parcel);
        }

        @Override
        public Object[] newArray(int i) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{Integer.valueOf(i)}, this, changeQuickRedirect, false, 10280, new Class[]{Integer.TYPE}, Object[].class);
            if (proxy.isSupported) {
                return (Object[]) proxy.result;
            }
            return newVivoTransactionDetailArray(i);
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    public String getAmount() {
        return this.mAmount;
    }

    public String getCurrencyCode() {
        return this.mCurrencyCode;
    }

    public String getDiscountAmt() {
        return this.mDiscountAmt;
    }

    public String getMerchantName() {
        return this.mMerchantName;
    }

    public String getOriginAmt() {
        return this.mOriginAmt;
    }

    /**
     * Returns the stored list itself, not a copy, so changes the caller makes to it are visible
     * through this object.
     */
    public List<String> getPromotionsList() {
        return this.mPromotionsList;
    }

    public String getTokenId() {
        return this.mTokenId;
    }

    public String getTransDate() {
        return this.mTransDate;
    }

    public String getTransId() {
        return this.mTransId;
    }

    public String getTransType() {
        return this.mTransType;
    }

    public void setAmount(String amount) {
        this.mAmount = amount;
    }

    public void setCurrencyCode(String currencyCode) {
        this.mCurrencyCode = currencyCode;
    }

    public void setDiscountAmt(String discountAmt) {
        this.mDiscountAmt = discountAmt;
    }

    public void setMerchantName(String merchantName) {
        this.mMerchantName = merchantName;
    }

    public void setOriginAmt(String originAmt) {
        this.mOriginAmt = originAmt;
    }

    public void setPromotionsList(List<String> promotionsList) {
        this.mPromotionsList = promotionsList;
    }

    public void setTokenId(String tokenId) {
        this.mTokenId = tokenId;
    }

    public void setTransDate(String transDate) {
        this.mTransDate = transDate;
    }

    public void setTransId(String transId) {
        this.mTransId = transId;
    }

    public void setTransType(String transType) {
        this.mTransType = transType;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // If the proxy reports the call as supported, this body writes nothing.
        if (PatchProxy.proxy(new Object[]{parcel, Integer.valueOf(i)}, this, changeQuickRedirect, false, 10278, new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // These seven writes must match the seven reads in the Parcel constructor one for one; a
        // null string is written as null and reads back as null.
        parcel.writeString(this.mTransType);
        parcel.writeString(this.mTransDate);
        parcel.writeString(this.mMerchantName);
        parcel.writeString(this.mAmount);
        parcel.writeString(this.mOriginAmt);
        parcel.writeString(this.mDiscountAmt);
        parcel.writeString(this.orderNo);

    }

    /**
     * Reads back exactly what writeToParcel wrote, in the same order; a field added on one side
     * but not the other shifts every later value.
     */
    public VivoTransactionDetail(Parcel in) {
        this.mTransType = in.readString();
        this.mTransDate = in.readString();
        this.mMerchantName = in.readString();
        this.mAmount = in.readString();
        this.mOriginAmt = in.readString();
        this.mDiscountAmt = in.readString();
        this.orderNo = in.readString();
    }

    /**
     * Lets Gson or callers build an empty record and fill it through the setters.
     */
    public VivoTransactionDetail() {
    }

}
