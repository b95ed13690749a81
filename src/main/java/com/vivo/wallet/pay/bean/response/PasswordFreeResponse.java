/*
 * Holds the server reply for a password-free payment, with Gson filling mData from the "data" key
 * and PasswordFreeInfo from three order keys. The Parcelable methods let the reply move between
 * Android components: writeToParcel nests the inner object with writeParcelable, and the Parcel
 * constructors, reached through each CREATOR, rebuild both in the same order. Each parcel method
 * first hands its arguments to PatchProxy.proxy and skips its own body when the result reports
 * isSupported.
 */
package com.vivo.wallet.pay.bean.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.robust.PatchProxyResult;
import com.vivo.wallet.base.network.model.NetworkResult;

public class PasswordFreeResponse extends NetworkResult implements Parcelable {
    /**
     * Static hook handed to every PatchProxy.proxy call of the outer class, including calls made
     * inside CREATOR; it is public and non-final, so code outside the class can assign it.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Stays null when the reply has no "data" key, and getData then returns null.
     */
    @SerializedName("data")
    private PasswordFreeInfo mData;

    public PasswordFreeResponse() {
    }

    public PasswordFreeInfo getData() {
        return mData;
    }

    public void setData(PasswordFreeInfo data) {
        mData = data;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Flags are boxed to fit the Object[] argument list, and Integer.TYPE records their
        // primitive type. A supported result ends the method with nothing written.
        if (PatchProxy.proxy(new Object[]{dest, new Integer(flags)}, this, changeQuickRedirect, false, 6979, new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Only mData goes into the parcel. writeParcelable writes a null marker for a null value,
        // so null round-trips as null.
        dest.writeParcelable(this.mData, flags);
    }

    public PasswordFreeResponse(Parcel in) {
        // Must mirror writeToParcel. The inner class's loader lets readParcelable resolve
        // PasswordFreeInfo.
        this.mData = in.readParcelable(PasswordFreeInfo.class.getClassLoader());
    }

    public static final Parcelable.Creator<PasswordFreeResponse> CREATOR = new Parcelable.Creator<PasswordFreeResponse>() {
        @Override
        public PasswordFreeResponse createFromParcel(Parcel source) {
            // Here this is the Creator instance, while changeQuickRedirect resolves to the outer
            // class's static field.
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{source}, this, changeQuickRedirect, false, 6980, new Class[]{Parcel.class}, PasswordFreeResponse.class);
            if (proxy.isSupported) {
                return (PasswordFreeResponse) proxy.result;
            }
            return new PasswordFreeResponse(source);
        }

        @Override
        public PasswordFreeResponse[] newArray(int size) {
            return new PasswordFreeResponse[size];
        }
    };

    public static class PasswordFreeInfo implements Parcelable {
        public static ChangeQuickRedirect changeQuickRedirect;
        @SerializedName("tradeOrderNo")
        private String mTradeOrderNo;
        @SerializedName("merchantOrderNo")
        private String mMerchantOrderNo;
        @SerializedName("tradeAmount")
        private String mTradeAmount;

        /**
         * This is the only constructor. It reads the strings in the same order writeToParcel
         * writes them; reordering either side shifts values into the wrong fields.
         */
        public PasswordFreeInfo(Parcel in) {
            this.mTradeOrderNo = in.readString();
            this.mMerchantOrderNo = in.readString();
            this.mTradeAmount = in.readString();
        }

        public static final Parcelable.Creator<PasswordFreeInfo> CREATOR = new Parcelable.Creator<PasswordFreeInfo>() {
            @Override
            public PasswordFreeInfo createFromParcel(Parcel source) {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[]{source}, this, changeQuickRedirect, false, 6984, new Class[]{Parcel.class}, PasswordFreeInfo.class);
                if (proxy.isSupported) {
                    return (PasswordFreeInfo) proxy.result;
                }
                return new PasswordFreeInfo(source);
            }

            @Override
            public PasswordFreeInfo[] newArray(int size) {
                return new PasswordFreeInfo[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        public String getMerchantOrderNo() {
            return mMerchantOrderNo;
        }

        public String getTradeAmount() {
            return mTradeAmount;
        }

        public String getTradeOrderNo() {
            return mTradeOrderNo;
        }

        public void setMerchantOrderNo(String merchantOrderNo) {
            mMerchantOrderNo = merchantOrderNo;
        }

        public void setTradeAmount(String tradeAmount) {
            mTradeAmount = tradeAmount;
        }

        public void setTradeOrderNo(String tradeOrderNo) {
            mTradeOrderNo = tradeOrderNo;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            if (PatchProxy.proxy(new Object[]{dest, new Integer(flags)}, this, changeQuickRedirect, false, 6983, new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            // The amount stays a String as received. writeString accepts null, and readString
            // returns it as null.
            dest.writeString(this.mTradeOrderNo);
            dest.writeString(this.mMerchantOrderNo);
            dest.writeString(this.mTradeAmount);
        }
    }
}
