/*
 * Bank card record that Gson fills from JSON keys and that Android passes between components as a
 * Parcelable. The Parcel constructor and writeToParcel form a pair: nine strings in a fixed order,
 * then one byte for mHadBindedPay. A field added to one must therefore be added to the other at
 * the same position. CREATOR turns a Parcel into a card through createFromParcel, parseParcel and
 * the constructor, and builds arrays through newArray and createArray. parseParcel,
 * createFromParcel, newArray, toString and writeToParcel each first ask PatchProxy.proxy and
 * return its result when it reports isSupported.
 */
package com.vivo.wallet.bankcard.bean;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;
import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.robust.PatchProxyResult;

public class PayBankCard implements Parcelable {
    public static ChangeQuickRedirect changeQuickRedirect;
    @SerializedName("bankName")
    private String mBankName;
    @SerializedName("cardAttr")
    private String mCardAttr;
    @SerializedName("cardColor")
    private String mCardColor;
    @SerializedName("cardType")
    private String mCardType;
    private String mBindStatus;
    @SerializedName("issuerId")
    private String mIssuerId;
    @SerializedName("logoUrl")
    private String mLogoUrl;
    @SerializedName("supportBindStatus")
    private String mSupportBindStatus;
    @SerializedName("webUrl")
    private String mWebUrl;
    /**
     * Written to and read from the parcel as a byte after the strings.
     */
    @SerializedName("hadBindedPay")
    private boolean mHadBindedPay;

    /**
     * Reads in exactly the order writeToParcel writes. The Parcel holds no field names, so reading
     * out of order would assign values to the wrong fields. A string written as null reads back as
     * null.
     */
    public PayBankCard(Parcel in) {
        this.mBankName = in.readString();
        this.mCardAttr = in.readString();
        this.mCardColor = in.readString();
        this.mCardType = in.readString();
        this.mBindStatus = in.readString();
        this.mIssuerId = in.readString();
        this.mLogoUrl = in.readString();
        this.mSupportBindStatus = in.readString();
        this.mWebUrl = in.readString();
        // Any nonzero byte reads as true, while writeToParcel writes only 0 or 1.
        this.mHadBindedPay = in.readByte() != 0;
    }

    /**
     * Required by the Parcelable contract; Android looks up this public static field to rebuild
     * cards and arrays.
     */
    public static final Creator<PayBankCard> CREATOR = new Creator<PayBankCard>() {
        // A hook separate from the outer class's, consulted by the three proxied CREATOR methods.
        public static ChangeQuickRedirect changeQuickRedirect;

        public PayBankCard[] createArray(int size) {
            return new PayBankCard[size];
        }

        // The direct step from a Parcel to a card. createFromParcel reaches the constructor
        // through here, so a patch on either method can replace the result.
        public PayBankCard parseParcel(Parcel parcel) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{parcel}, this, changeQuickRedirect, false, 90, new Class[]{Parcel.class}, PayBankCard.class);
            if (result.isSupported) {
                return (PayBankCard) result.result;
            }
            return new PayBankCard(parcel);
        }

        @Override
        public PayBankCard createFromParcel(Parcel parcel) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{parcel}, this, changeQuickRedirect, false, 92, new Class[]{Parcel.class}, Object.class);
            if (result.isSupported) {
                return (PayBankCard) result.result;
            }
            return parseParcel(parcel);
        }

        @Override
        public PayBankCard[] newArray(int size) {
            // The size is boxed so that it fits the Object[] argument list.
            PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(size)}, this, changeQuickRedirect, false, 91, new Class[]{int.class}, Object[].class);
            if (result.isSupported) {
                return (PayBankCard[]) result.result;
            }
            // The elements are all null; the caller fills them.
            return createArray(size);
        }

    };

    public String getBankName() {
        return mBankName;
    }

    public String getBindStatus() {
        return mBindStatus;
    }

    public String getCardAttr() {
        return mCardAttr;
    }

    public String getCardColor() {
        return mCardColor;
    }

    public String getCardType() {
        return mCardType;
    }

    public String getIssuerId() {
        return mIssuerId;
    }

    public String getLogoUrl() {
        return mLogoUrl;
    }

    public String getSupportBindStatus() {
        return mSupportBindStatus;
    }

    public String getWebUrl() {
        return mWebUrl;
    }

    public boolean isHadBindedPay() {
        return mHadBindedPay;
    }

    public void setBankName(String bankName) {
        mBankName = bankName;
    }

    public void setBindStatus(String bindStatus) {
        mBindStatus = bindStatus;
    }

    public void setCardAttr(String cardAttr) {
        mCardAttr = cardAttr;
    }

    public void setCardColor(String cardColor) {
        mCardColor = cardColor;
    }

    public void setCardType(String cardType) {
        mCardType = cardType;
    }

    public void setHadBindedPay(boolean hadBindedPay) {
        mHadBindedPay = hadBindedPay;
    }

    public void setIssuerId(String issuerId) {
        mIssuerId = issuerId;
    }

    public void setLogoUrl(String logoUrl) {
        mLogoUrl = logoUrl;
    }

    public void setSupportBindStatus(String supportBindStatus) {
        mSupportBindStatus = supportBindStatus;
    }

    public void setWebUrl(String webUrl) {
        mWebUrl = webUrl;
    }

    @NonNull
    @Override
    public String toString() {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 88, new Class[]{}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Covers the nine string fields; null values print as null.
        final StringBuilder sb = new StringBuilder("PayBankCard{");
        sb.append("mBankName=").append(mBankName).append("'");
        sb.append("mCardAttr=").append(mCardAttr).append("'");
        sb.append("mCardColor=").append(mCardColor).append("'");
        sb.append("mCardType=").append(mCardType).append("'");
        sb.append("mBindStatus=").append(mBindStatus).append("'");
        sb.append("mIssuerId=").append(mIssuerId).append("'");
        sb.append("mLogoUrl=").append(mLogoUrl).append("'");
        sb.append("mSupportBindStatus=").append(mSupportBindStatus).append("'");
        sb.append("mWebUrl=").append(mWebUrl).append("'");
        sb.append('}');
        return sb.toString();
    }

    @Override
    public int describeContents() {
        // Returns 0 because the parcel holds no file descriptors, which is what the Parcelable
        // contract asks this value to report.
        return 0;
    }

    /**
     * The flags argument is ignored. A patch that returns isSupported skips every write, so the
     * patch must write all nine strings and the bound flag itself, or reading the parcel back will misread them.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        if (PatchProxy.proxy(new Object[]{parcel, new Integer(i)}, this, changeQuickRedirect, false, 89, new Class[]{Parcel.class, int.class}, Void.TYPE).isSupported) {
            return;
        }
        // Nine strings are written in the same order the constructor reads them; mHadBindedPay
        // follows as a byte.
        parcel.writeString(this.mBankName);
        parcel.writeString(this.mCardAttr);
        parcel.writeString(this.mCardColor);
        parcel.writeString(this.mCardType);
        parcel.writeString(this.mBindStatus);
        parcel.writeString(this.mIssuerId);
        parcel.writeString(this.mLogoUrl);
        parcel.writeString(this.mSupportBindStatus);
        parcel.writeString(this.mWebUrl);
        parcel.writeByte((byte) (this.mHadBindedPay ? 1 : 0));
    }
}
