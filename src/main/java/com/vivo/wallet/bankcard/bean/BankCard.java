/*
 * Models one bank card that Gson parses from JSON and that Android components pass to each other
 * as a Parcelable. Gson fills the fields by their serialized names, and some of these accept an
 * alternate key. The Parcel constructor and writeToParcel move the same seventeen fields in one
 * fixed order, and the two must stay in step. changeBankCard builds a card from a sign-info
 * payload, and the setters let callers fill or adjust fields after creation.
 */
package com.vivo.wallet.bankcard.bean;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;

public class BankCard implements Parcelable {

    @SerializedName(value = "cardId")
    private String mCardId;

    @SerializedName(value = "cardNo")
    private String mCardNo;

    @SerializedName(value = "bankCode")
    private String mBankCode;

    @SerializedName(value = "bankName")
    private String mBankName;

    @SerializedName(value = "cardBin")
    private String mCardBin;

    @SerializedName(value = "cardName")
    private String mCardName;

    @SerializedName(value = "cardType")
    private String mCardType;

    /**
     * Accepts either "logoUrl" or "logoURL" from the server, while Gson writes this field back out
     * under "logoUrl".
     */
    @SerializedName(value = "logoUrl", alternate ={"logoURL"})
    private String mLogoUrl;

    @SerializedName(value = "onceLimit")
    private String mOnceLimit;

    @SerializedName(value = "dayLimit")
    private String mDayLimit;

    /**
     * Filled from "serviceTelephone" or "servicePhone", whichever key the reply carries.
     */
    @SerializedName(value = "serviceTelephone", alternate ={"servicePhone"})
    private String mServiceTel;

    @SerializedName(value = "userName")
    private String mUserName;

    /**
     * Gson fills this field from the "isShortcut" key.
     */
    @SerializedName(value = "isShortcut")
    private String mQuickPay;

    @SerializedName(value = "cardColor")
    private String mCardColor;

    /**
     * Filled from either "isSupport" or "supportBind".
     */
    @SerializedName(value = "isSupport", alternate ={"supportBind"})
    private String mIsSupport;

    @SerializedName(value = "cardAccNo")
    private String mCardAccNo;

    /**
     * A boxed Integer, so an absent "checkSms" key stays null rather than becoming 0.
     */
    @SerializedName(value = "checkSms")
    private Integer mCheckSms;

    /**
     * Empty constructor used by changeBankCard, in which every field starts null.
     */
    public BankCard() {

    }

    /**
     * Reads values in exactly the order writeToParcel wrote them, so adding or reordering a field
     * on only one side would shift every later value into the wrong field.
     */
    public BankCard(Parcel in) {
        mCardId = in.readString();
        mCardNo = in.readString();
        mBankCode = in.readString();
        mBankName = in.readString();
        mCardBin = in.readString();
        mCardName = in.readString();
        mCardType = in.readString();
        mLogoUrl = in.readString();
        mOnceLimit = in.readString();
        mDayLimit = in.readString();
        mServiceTel = in.readString();
        mUserName = in.readString();
        mQuickPay = in.readString();
        mCardColor = in.readString();
        mIsSupport = in.readString();
        mCardAccNo = in.readString();
        // readValue restores the boxed Integer, including null, and matches the writeValue call in
        // writeToParcel.
        mCheckSms = (Integer) in.readValue(Integer.class.getClassLoader());
    }

    /**
     * Required by Parcelable so the platform can rebuild single cards and arrays of cards from a
     * Parcel.
     */
    public static final Creator<BankCard> CREATOR = new Creator<BankCard>() {
        @Override
        public BankCard createFromParcel(Parcel in) {
            return new BankCard(in);
        }

        @Override
        public BankCard[] newArray(int size) {
            return new BankCard[size];
        }
    };

    @Override
    public String toString() {
        // Leaves out mCardBin and mCardName, so those two never appear in any log output built
        // from this string.
        return "BankCard{" +
                "mCardId='" + mCardId + '\'' +
                ", mCardNo='" + mCardNo + '\'' +
                ", mBankCode='" + mBankCode + '\'' +
                ", mBankName='" + mBankName + '\'' +
                ", mCardType='" + mCardType + '\'' +
                ", mLogoUrl='" + mLogoUrl + '\'' +
                ", mOnceLimit='" + mOnceLimit + '\'' +
                ", mDayLimit='" + mDayLimit + '\'' +
                ", mServiceTel='" + mServiceTel + '\'' +
                ", mUserName='" + mUserName + '\'' +
                ", mQuickPay='" + mQuickPay + '\'' +
                ", mCardColor='" + mCardColor + '\'' +
                ", mIsSupport='" + mIsSupport + '\'' +
                ", mCardAccNo='" + mCardAccNo + '\'' +
                ", mCheckSms=" + mCheckSms +
                '}';
    }

    public String getCardId() {
        return mCardId;
    }

    public String getCardNo() {
        return mCardNo;
    }

    public String getBankCode() {
        return mBankCode;
    }

    public String getBankName() {
        return mBankName;
    }

    public String getCardBin() {
        return mCardBin;
    }

    public String getCardName() {
        return mCardName;
    }

    public String getCardType() {
        return mCardType;
    }

    /**
     * Returns the logo URL field, whose matching setter is setBankLogo.
     */
    public String getBankLogo() {
        return mLogoUrl;
    }

    public String getOnceLimit() {
        return mOnceLimit;
    }

    public String getDayLimit() {
        return mDayLimit;
    }

    public String getServiceTel() {
        return mServiceTel;
    }

    public String getUserName() {
        return mUserName;
    }

    public String getQuickPay() {
        return mQuickPay;
    }

    public String getCardColor() {
        return mCardColor;
    }

    public String getIsSupport() {
        return mIsSupport;
    }

    public String getCardAccNo() {
        return mCardAccNo;
    }

    public void setCheckSms(Integer checkSms) {
        this.mCheckSms = checkSms;
    }

    /**
     * Null when the JSON had no checkSms value or when the card was unparcelled with a null value.
     */
    @Nullable
    public Integer getCheckSms() {
        return mCheckSms;
    }

    /**
     * Reads and writes the same field as getBankCode and setBankCode.
     */
    public String getmBankCode() {
        return mBankCode;
    }

    public void setmBankCode(String mBankCode) {
        this.mBankCode = mBankCode;
    }

    /**
     * Returns 0 because the parcel holds only strings and a boxed integer, with no file
     * descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes in the order the Parcel constructor reads, and uses writeValue for the last field so
     * that a null checkSms survives the round trip.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mCardId);
        dest.writeString(mCardNo);
        dest.writeString(mBankCode);
        dest.writeString(mBankName);
        dest.writeString(mCardBin);
        dest.writeString(mCardName);
        dest.writeString(mCardType);
        dest.writeString(mLogoUrl);
        dest.writeString(mOnceLimit);
        dest.writeString(mDayLimit);
        dest.writeString(mServiceTel);
        dest.writeString(mUserName);
        dest.writeString(mQuickPay);
        dest.writeString(mCardColor);
        dest.writeString(mIsSupport);
        dest.writeString(mCardAccNo);
        dest.writeValue(mCheckSms);
    }

    /**
     * Copies eight fields from a sign-info payload into a fresh card. mCardNo takes the payload's
     * getCardAccNo and mCardAccNo takes its getCardNo, so each takes the other's counterpart by
     * name. Bank code, card BIN, card name, limits, service phone, quick-pay, support flag and
     * checkSms all stay null. The data argument must not be null, or the first getter call throws
     * NullPointerException.
     */
    public static BankCard changeBankCard(SignInfoResult.Data data) {
        BankCard card = new BankCard();
        card.setCardNo(data.getCardAccNo());
        card.setCardType(data.getCardType());
        card.setBankLogo(data.getBankLogoUrl());
        card.setCardColor(data.getCardColor());
        card.setBankName(data.getDisplayBankName());
        card.setUserName(data.getUserName());
        card.setCardAccNo(data.getCardNo());
        card.setCardId(data.getCardId());
        return card;
    }

    public void setCardId(String mCardId) {
        this.mCardId = mCardId;
    }

    public void setCardNo(String mCardNo) {
        this.mCardNo = mCardNo;
    }

    public void setBankCode(String mBankCode) {
        this.mBankCode = mBankCode;
    }

    public void setBankName(String mBankName) {
        this.mBankName = mBankName;
    }

    public void setCardBin(String mCardBin) {
        this.mCardBin = mCardBin;
    }

    public void setCardName(String mCardName) {
        this.mCardName = mCardName;
    }

    public void setCardType(String mCardType) {
        this.mCardType = mCardType;
    }

    public void setBankLogo(String mLogoUrl) {
        this.mLogoUrl = mLogoUrl;
    }

    public void setOnceLimit(String mOnceLimit) {
        this.mOnceLimit = mOnceLimit;
    }

    public void setDayLimit(String mDayLimit) {
        this.mDayLimit = mDayLimit;
    }

    public void setServiceTel(String mServiceTel) {
        this.mServiceTel = mServiceTel;
    }

    public void setUserName(String mUserName) {
        this.mUserName = mUserName;
    }

    public void setQuickPay(String mQuickPay) {
        this.mQuickPay = mQuickPay;
    }

    public void setCardColor(String mCardColor) {
        this.mCardColor = mCardColor;
    }

    public void setIsSupport(String mIsSupport) {
        this.mIsSupport = mIsSupport;
    }

    public void setCardAccNo(String mCardAccNo) {
        this.mCardAccNo = mCardAccNo;
    }
}
