/*
 * Carries the result of a card-bind check, whose "data" object may hold a pay card under
 * payCardBindCheckRespVo and a quick-pay BankCard under quickCardBindCheckRespVo. CardData is a
 * static nested Parcelable, so it can be handed between components on its own. It writes and reads
 * both cards in the same order.
 */
package com.vivo.wallet.bankcard.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.vivo.wallet.base.network.model.NetworkResult;

public class BankCardResult extends NetworkResult {
    private static final long serialVersionUID = -8366034464740205303L;

    @SerializedName(value = "data")
    private CardData mData;

    public CardData getData() {
        return mData;
    }

    public void setData(CardData data) {
        this.mData = data;
    }

    public static class CardData implements Parcelable {

        @SerializedName(value = "payCardBindCheckRespVo")
        private PayBankCard mPayBankCard;

        @SerializedName(value = "quickCardBindCheckRespVo")
        private BankCard mBankCard;

        public static final Parcelable.Creator<CardData> CREATOR = new Parcelable.Creator<CardData>() {
            @Override
            public CardData createFromParcel(Parcel in) {
                return new CardData(in);
            }

            @Override
            public CardData[] newArray(int size) {
                return new CardData[size];
            }
        };


        /**
         * The only constructor takes a Parcel, and it reads the pay card before the bank card to
         * mirror writeToParcel, so swapping either side alone would decode the wrong type.
         */
        public CardData(Parcel in) {
            this.mPayBankCard = in.readParcelable(PayBankCard.class.getClassLoader());
            this.mBankCard = in.readParcelable(BankCard.class.getClassLoader());
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel parcel, int i) {
            // writeParcelable accepts null, so either card may be absent, and readParcelable then
            // returns null for it.
            parcel.writeParcelable(mPayBankCard, i);
            parcel.writeParcelable(mBankCard, i);
        }

        public PayBankCard getPayBankCard() {
            return mPayBankCard;
        }

        public BankCard getBankCard() {
            return mBankCard;
        }

        public void setBankCard(BankCard bankCard) {
            mBankCard = bankCard;
        }

        public void setPayBankCard(PayBankCard payBankCard) {
            mPayBankCard = payBankCard;
        }
    }
}
