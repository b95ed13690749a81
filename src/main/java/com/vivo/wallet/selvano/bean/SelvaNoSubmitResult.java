/*
 * Holds the response of a SelvaNo submit call: a message, a code and a nested Data object with
 * order, amount and payment details, all kept as strings. Gson fills the outer object from the
 * msg, code and data keys, and it fills Data from that class's own @SerializedName keys. Both
 * classes are Parcelable. The outer writeToParcel writes Data with writeParcelable, so Data's
 * writeToParcel and Parcel constructor run inside the outer parcel, and each pair must keep
 * matching field order. The outer class has no setters, so its fields are set by Gson or by its
 * Parcel constructor.
 */
package com.vivo.wallet.selvano.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.robust.PatchProxyResult;

public class SelvaNoSubmitResult implements Parcelable {
    /**
     * Static hook checked by each PatchProxy.proxy call in the outer class; an isSupported result
     * replaces the method body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Raw anonymous Creator: createFromParcel forwards to the typed fromParcel, which calls the
     * Parcel constructor unless a patch supplies the object.
     */
    public static final Parcelable.Creator<SelvaNoSubmitResult> CREATOR = new Parcelable.Creator() {
        public static ChangeQuickRedirect changeQuickRedirect;

        public SelvaNoSubmitResult fromParcel(Parcel parcel) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{parcel}, this, changeQuickRedirect, false, 14645, new Class[]{Parcel.class}, SelvaNoSubmitResult.class);
            return proxy.isSupported ? (SelvaNoSubmitResult) proxy.result : new SelvaNoSubmitResult(parcel);
        }

        public SelvaNoSubmitResult[] createArray(int i) {
            return new SelvaNoSubmitResult[i];
        }

        @Override
        public Object createFromParcel(Parcel parcel) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{parcel}, this, changeQuickRedirect, false, 14647, new Class[]{Parcel.class}, Object.class);
            return proxy.isSupported ? proxy.result : fromParcel(parcel);
        }

        @Override
        public Object[] newArray(int i) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, 14646, new Class[]{Integer.TYPE}, Object[].class);
            return proxy.isSupported ? (Object[]) proxy.result : createArray(i);
        }
    };
    /**
     * Response message from the msg key; the code key goes into mCode.
     */
    @SerializedName("msg")
    private String mMessage;
    @SerializedName("code")
    private String mCode;
    /**
     * Null when the response has no data key; writeParcelable and readParcelable carry a null Data
     * through a parcel as null.
     */
    @SerializedName("data")
    private Data mData;

    /**
     * No-arg constructor for Gson; the other constructor is only for rebuilding from a Parcel.
     */
    public SelvaNoSubmitResult() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getCode() {
        return this.mCode;
    }

    public Data getData() {
        return this.mData;
    }

    public String getMessage() {
        return this.mMessage;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // Writes message, then code, then the nested Data. The Parcel constructor below reads them
        // in this order, so both must change together.
        if (PatchProxy.proxy(new Object[]{parcel, new Integer(i)}, this, changeQuickRedirect, false, 14644, new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        parcel.writeString(this.mMessage);
        parcel.writeString(this.mCode);
        // writeParcelable records Data's class name before its fields, and the reader uses that
        // name to find Data.CREATOR.
        parcel.writeParcelable(this.mData, i);
    }

    public SelvaNoSubmitResult(Parcel parcel) {
        this.mMessage = parcel.readString();
        this.mCode = parcel.readString();
        // Data's class loader is passed so readParcelable can resolve the class name that
        // writeParcelable wrote.
        this.mData = (Data) parcel.readParcelable(Data.class.getClassLoader());
    }

    /**
     * Payment details of a submitted order. Amounts such as tradeAmount, payAmount and pointAmount
     * stay strings here, so any arithmetic on them must parse them first. Unlike the outer class,
     * Data has a setter for every field.
     */
    public static class Data implements Parcelable {
        /**
         * Static hook checked by each PatchProxy.proxy call in Data.
         */
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * Rebuilds Data through its Parcel constructor, which is also what the outer class's
         * readParcelable reaches through this CREATOR.
         */
        public static final Parcelable.Creator<Data> CREATOR = new Parcelable.Creator() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public Data fromParcel(Parcel parcel) {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[]{parcel}, this, changeQuickRedirect, false, 14649, new Class[]{Parcel.class}, Data.class);
                return proxy.isSupported ? (Data) proxy.result : new Data(parcel);
            }

            public Data[] createArray(int i) {
                return new Data[i];
            }

            @Override
            public Object createFromParcel(Parcel parcel) {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[]{parcel}, this, changeQuickRedirect, false, 14651, new Class[]{Parcel.class}, Object.class);
                return proxy.isSupported ? proxy.result : fromParcel(parcel);
            }

            @Override
            public Object[] newArray(int i) {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, 14650, new Class[]{Integer.TYPE}, Object[].class);
                return proxy.isSupported ? (Object[]) proxy.result : createArray(i);
            }
        };
        @SerializedName("agreementNo")
        private String mAgreementNo;
        @SerializedName("appName")
        private String mAppName;
        @SerializedName("channelUrl")
        private String mChannelUrl;
        @SerializedName("commodityDesc")
        private String mCommodityDesc;
        @SerializedName("merchantName")
        private String mMerchantName;
        @SerializedName("merchantOrderNo")
        private String mMerchantOrderNo;
        @SerializedName("payAmount")
        private String mPayAmount;
        /**
         * Payment parameters passed on as one opaque string; this class does not parse them.
         */
        @SerializedName("payParam")
        private String mPayParam;
        @SerializedName("paymentWayCode")
        private String mPaymentWayCode;
        @SerializedName("pointAmount")
        private String mPointAmount;
        @SerializedName("tradeAmount")
        private String mTradeAmount;
        @SerializedName("tradeOrderNo")
        private String mTradeOrderNo;

        @Override
        public int describeContents() {
            return 0;
        }

        public String getAgreementNo() {
            return this.mAgreementNo;
        }

        public String getAppName() {
            return this.mAppName;
        }

        public String getChannelUrl() {
            return this.mChannelUrl;
        }

        public String getCommodityDesc() {
            return this.mCommodityDesc;
        }

        public String getMerchantName() {
            return this.mMerchantName;
        }

        public String getMerchantOrderNo() {
            return this.mMerchantOrderNo;
        }

        public String getPayAmount() {
            return this.mPayAmount;
        }

        public String getPayParam() {
            return this.mPayParam;
        }

        public String getPaymentWayCode() {
            return this.mPaymentWayCode;
        }

        public String getPointAmount() {
            return this.mPointAmount;
        }

        public String getTradeAmount() {
            return this.mTradeAmount;
        }

        public String getTradeOrderNo() {
            return this.mTradeOrderNo;
        }

        public void setAgreementNo(String str) {
            this.mAgreementNo = str;
        }

        public void setAppName(String str) {
            this.mAppName = str;
        }

        public void setChannelUrl(String str) {
            this.mChannelUrl = str;
        }

        public void setCommodityDesc(String str) {
            this.mCommodityDesc = str;
        }

        public void setMerchantName(String str) {
            this.mMerchantName = str;
        }

        public void setMerchantOrderNo(String str) {
            this.mMerchantOrderNo = str;
        }

        public void setPayAmount(String str) {
            this.mPayAmount = str;
        }

        public void setPayParam(String str) {
            this.mPayParam = str;
        }

        public void setPaymentWayCode(String str) {
            this.mPaymentWayCode = str;
        }

        public void setPointAmount(String str) {
            this.mPointAmount = str;
        }

        public void setTradeAmount(String str) {
            this.mTradeAmount = str;
        }

        public void setTradeOrderNo(String str) {
            this.mTradeOrderNo = str;
        }

        @Override
        public void writeToParcel(Parcel parcel, int i) {
            // Writes the twelve strings in this order, which differs from the field declaration
            // order: tradeOrderNo, appName, merchantName, merchantOrderNo, commodityDesc,
            // tradeAmount, payAmount, pointAmount, agreementNo, paymentWayCode, payParam,
            // channelUrl. The constructor below reads them in the same sequence, and a field added
            // to one side and not the other shifts every later value.
            if (PatchProxy.proxy(new Object[]{parcel, new Integer(i)}, this, changeQuickRedirect, false, 14648, new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            parcel.writeString(this.mTradeOrderNo);
            parcel.writeString(this.mAppName);
            parcel.writeString(this.mMerchantName);
            parcel.writeString(this.mMerchantOrderNo);
            parcel.writeString(this.mCommodityDesc);
            parcel.writeString(this.mTradeAmount);
            parcel.writeString(this.mPayAmount);
            parcel.writeString(this.mPointAmount);
            parcel.writeString(this.mAgreementNo);
            parcel.writeString(this.mPaymentWayCode);
            parcel.writeString(this.mPayParam);
            parcel.writeString(this.mChannelUrl);
        }

        /**
         * Data's only constructor; it reads the strings in exactly the order writeToParcel writes
         * them.
         */
        public Data(Parcel parcel) {
            this.mTradeOrderNo = parcel.readString();
            this.mAppName = parcel.readString();
            this.mMerchantName = parcel.readString();
            this.mMerchantOrderNo = parcel.readString();
            this.mCommodityDesc = parcel.readString();
            this.mTradeAmount = parcel.readString();
            this.mPayAmount = parcel.readString();
            this.mPointAmount = parcel.readString();
            this.mAgreementNo = parcel.readString();
            this.mPaymentWayCode = parcel.readString();
            this.mPayParam = parcel.readString();
            this.mChannelUrl = parcel.readString();
        }
    }
}
