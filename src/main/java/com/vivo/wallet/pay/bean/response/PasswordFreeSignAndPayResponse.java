/*
 * Holds the reply to a combined sign-and-pay call, with Gson mapping "data" onto
 * PasswordFreeSignAndPayInfo and its eight string fields from matching keys. Parcelling runs outer
 * to inner: writeToParcel passes mData to writeParcelable, which calls the inner writeToParcel.
 * The Parcel constructors, reached through the CREATOR fields, read the values back in the same
 * sequence. Before doing its own work, each parcel method offers its call to PatchProxy.proxy and
 * returns early, or returns the proxy's result, when that result reports isSupported.
 */
package com.vivo.wallet.pay.bean.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.robust.PatchProxyResult;
import com.vivo.wallet.base.network.model.NetworkResult;

public class PasswordFreeSignAndPayResponse extends NetworkResult implements Parcelable {
    /**
     * Static hook used by the outer class's PatchProxy calls, including those inside CREATOR; the
     * inner class keeps its own separate field.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Null when the reply lacks a "data" object, and also after unparcelling an instance whose
     * mData was null.
     */
    @SerializedName("data")
    private PasswordFreeSignAndPayInfo mData;

    /**
     * This is the class's only constructor. It must read exactly what writeToParcel wrote, which
     * is a single parcelable.
     */
    public PasswordFreeSignAndPayResponse(Parcel in) {
        this.mData = in.readParcelable(PasswordFreeSignAndPayInfo.class.getClassLoader());
    }

    public PasswordFreeSignAndPayInfo getData() {
        return mData;
    }

    public void setData(PasswordFreeSignAndPayInfo data) {
        mData = data;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Boxing flags and listing Integer.TYPE describes the signature to PatchProxy; a supported
        // result returns before anything is written.
        if (PatchProxy.proxy(new Object[]{dest, new Integer(flags)}, this, changeQuickRedirect, false, 6987, new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The parcel carries mData alone, and a null value is written as a null marker.
        dest.writeParcelable(this.mData, flags);
    }

    public static final Parcelable.Creator<PasswordFreeSignAndPayResponse> CREATOR = new Parcelable.Creator<PasswordFreeSignAndPayResponse>() {
        @Override
        public PasswordFreeSignAndPayResponse createFromParcel(Parcel source) {
            // This is the Creator instance; changeQuickRedirect is the outer class's static field.
            // A supported result replaces constructing from the parcel.
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{source}, this, changeQuickRedirect, false, 6988, new Class[]{Parcel.class}, PasswordFreeSignAndPayResponse.class);
            if (proxy.isSupported) {
                return (PasswordFreeSignAndPayResponse) proxy.result;
            }
            return new PasswordFreeSignAndPayResponse(source);
        }

        @Override
        public PasswordFreeSignAndPayResponse[] newArray(int size) {
            return new PasswordFreeSignAndPayResponse[size];
        }
    };

    /**
     * Flat bag of eight strings filled by Gson. Every value, including the amount, stays a String
     * as received.
     */
    public static class PasswordFreeSignAndPayInfo implements Parcelable {
        public static ChangeQuickRedirect changeQuickRedirect;

        @SerializedName("tradeOrderNo")
        private String mTradeOrderNo;
        @SerializedName("merchantName")
        private String mMerchantName;
        @SerializedName("merchantOrderNo")
        private String mMerchantOrderNo;
        @SerializedName("commodityDesc")
        private String mCommodityDesc;
        @SerializedName("tradeAmount")
        private String mTradeAmount;
        @SerializedName("agreementNo")
        private String mAgreementNo;
        @SerializedName("paymentWayCode")
        private String mPaymentWayCode;
        @SerializedName("channelUrl")
        private String mChannelUrl;

        /**
         * Field order here must match writeToParcel exactly: trade order, merchant name, merchant
         * order, description, amount, agreement, payment way code, channel URL. Inserting a field
         * on only one side shifts every later value.
         */
        public PasswordFreeSignAndPayInfo(Parcel in) {
            this.mTradeOrderNo = in.readString();
            this.mMerchantName = in.readString();
            this.mMerchantOrderNo = in.readString();
            this.mCommodityDesc = in.readString();
            this.mTradeAmount = in.readString();
            this.mAgreementNo = in.readString();
            this.mPaymentWayCode = in.readString();
            this.mChannelUrl = in.readString();
        }

        public static final Parcelable.Creator<PasswordFreeSignAndPayInfo> CREATOR = new Parcelable.Creator<PasswordFreeSignAndPayInfo>() {
            @Override
            public PasswordFreeSignAndPayInfo createFromParcel(Parcel source) {
                // Uses the inner class's own changeQuickRedirect, not the outer one.
                PatchProxyResult proxy = PatchProxy.proxy(new Object[]{source}, this, changeQuickRedirect, false, 6992, new Class[]{Parcel.class}, PasswordFreeSignAndPayInfo.class);
                if (proxy.isSupported) {
                    return (PasswordFreeSignAndPayInfo) proxy.result;
                }
                return new PasswordFreeSignAndPayInfo(source);
            }

            @Override
            public PasswordFreeSignAndPayInfo[] newArray(int size) {
                return new PasswordFreeSignAndPayInfo[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        public String getAgreementNo() {
            return mAgreementNo;
        }

        public String getChannelUrl() {
            return mChannelUrl;
        }

        public String getCommodityDesc() {
            return mCommodityDesc;
        }

        public String getMerchantName() {
            return mMerchantName;
        }

        public String getMerchantOrderNo() {
            return mMerchantOrderNo;
        }

        public String getPaymentWayCode() {
            return mPaymentWayCode;
        }

        public String getTradeAmount() {
            return mTradeAmount;
        }

        public String getTradeOrderNo() {
            return mTradeOrderNo;
        }

        public void setAgreementNo(String agreementNo) {
            mAgreementNo = agreementNo;
        }

        public void setChannelUrl(String channelUrl) {
            mChannelUrl = channelUrl;
        }

        public void setCommodityDesc(String commodityDesc) {
            mCommodityDesc = commodityDesc;
        }

        public void setMerchantName(String merchantName) {
            mMerchantName = merchantName;
        }

        public void setMerchantOrderNo(String merchantOrderNo) {
            mMerchantOrderNo = merchantOrderNo;
        }

        public void setPaymentWayCode(String paymentWayCode) {
            mPaymentWayCode = paymentWayCode;
        }

        public void setTradeAmount(String tradeAmount) {
            mTradeAmount = tradeAmount;
        }

        public void setTradeOrderNo(String tradeOrderNo) {
            mTradeOrderNo = tradeOrderNo;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // A supported result returns with no strings written, which leaves the parcel without
            // these eight values.
            if (PatchProxy.proxy(new Object[]{dest, new Integer(flags)}, this, changeQuickRedirect, false, 6991, new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            // writeString accepts null, so any field missing from the JSON comes back null after
            // reading.
            dest.writeString(this.mTradeOrderNo);
            dest.writeString(this.mMerchantName);
            dest.writeString(this.mMerchantOrderNo);
            dest.writeString(this.mCommodityDesc);
            dest.writeString(this.mTradeAmount);
            dest.writeString(this.mAgreementNo);
            dest.writeString(this.mPaymentWayCode);
            dest.writeString(this.mChannelUrl);
        }
    }
}
