/*
 * Models the "data" part of a second payment response format: a result string, an error message, a
 * trade order number, a show-result-page int, a product description and a list of payment entries.
 * Each entry holds a type, a way code, a parameter, an amount and a coupon number. All three
 * classes are Parcelable, and each CREATOR rebuilds an object through its Parcel constructor,
 * which must read fields in the same order writeToParcel writes them. Data adds two lookups that
 * scan the payment entries by way code, reading it through PaymentInfo.getPaymentWayCodeOf. Each
 * proxied method first asks PatchProxy and returns its result instead of the body when it is
 * marked supported.
 */
package com.vivo.wallet.pay.bean.response;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.robust.PatchProxyResult;
import com.vivo.wallet.base.network.model.NetworkResult;

import java.util.List;

public class NetPayResponseV2 extends NetworkResult implements Parcelable {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Delegates to createResponse and newResponseArray unless PatchProxy returns a supported
     * result.
     */
    public static final Creator<NetPayResponseV2> CREATOR = new Creator() {
        public static ChangeQuickRedirect changeQuickRedirect;

        public NetPayResponseV2 createResponse(Parcel parcel) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{parcel}, this, changeQuickRedirect, false, 6942, new Class[]{Parcel.class}, NetPayResponseV2.class);
            return proxy.isSupported ? (NetPayResponseV2) proxy.result : new NetPayResponseV2(parcel);
        }

        public NetPayResponseV2[] newResponseArray(int i) {
            return new NetPayResponseV2[i];
        }

        @Override // android.os.Parcelable.Creator
        public Object createFromParcel(Parcel parcel) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{parcel}, this, changeQuickRedirect, false, 6944, new Class[]{Parcel.class}, Object.class);
            return proxy.isSupported ? proxy.result : createResponse(parcel);
        }

        @Override // android.os.Parcelable.Creator
        public Object[] newArray(int i) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, 6943, new Class[]{Integer.TYPE}, Object[].class);
            return proxy.isSupported ? (Object[]) proxy.result : newResponseArray(i);
        }
    };
    /**
     * Gson fills this from the JSON key "data"; it stays null when the key is missing, and getData
     * then returns null.
     */
    @SerializedName("data")
    private Data mData;

    /**
     * Returns 0 because no file descriptors are declared among the parcelled contents.
     */
    @Override // android.os.Parcelable
    public int describeContents() {
        return 0;
    }

    /**
     * Reads the single nested Data written by writeToParcel, using Data's class loader; a null
     * written there comes back as null.
     */
    public NetPayResponseV2(Parcel parcel) {
        this.mData = (Data) parcel.readParcelable(Data.class.getClassLoader());
    }

    public Data getData() {
        return this.mData;
    }

    public void setData(Data data) {
        this.mData = data;
    }

    @Override // android.os.Parcelable
    public void writeToParcel(Parcel parcel, int i) {
        // When PatchProxy handles the call, this body writes nothing, so the proxy then owns the
        // whole parcel layout.
        if (!PatchProxy.proxy(new Object[]{parcel, new Integer(i)}, this, changeQuickRedirect, false, 6941, new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE).isSupported) {
            parcel.writeParcelable(this.mData, i);
        }
    }

    /**
     * Holds the payment outcome and its payment entries. SerializedName keys map JSON to fields,
     * while the Parcel pair uses its own fixed order.
     */
    public static class Data implements Parcelable {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * Same delegation as the outer CREATOR: createData and newDataArray run unless PatchProxy
         * supplies a result.
         */
        public static final Creator<Data> CREATOR = new Creator() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public Data createData(Parcel parcel) {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[]{parcel}, this, changeQuickRedirect, false, 6948, new Class[]{Parcel.class}, Data.class);
                return proxy.isSupported ? (Data) proxy.result : new Data(parcel);
            }

            public Data[] newDataArray(int i) {
                return new Data[i];
            }

            @Override // android.os.Parcelable.Creator
            public Object createFromParcel(Parcel parcel) {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[]{parcel}, this, changeQuickRedirect, false, 6950, new Class[]{Parcel.class}, Object.class);
                return proxy.isSupported ? proxy.result : createData(parcel);
            }

            @Override // android.os.Parcelable.Creator
            public Object[] newArray(int i) {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, 6949, new Class[]{Integer.TYPE}, Object[].class);
                return proxy.isSupported ? (Object[]) proxy.result : newDataArray(i);
            }
        };
        @SerializedName("payErrorMsg")
        private String mPayErrorMsg;
        @SerializedName("payResult")
        private String mPayResult;
        /**
         * PaymentInfo is the element type that both Gson and createTypedArrayList use to build
         * entries.
         */
        @SerializedName("paymentInfos")
        private List<PaymentInfo> mPaymentInfos;
        @SerializedName("productDesc")
        private String mProductDesc;
        @SerializedName("showResultPage")
        private int mShowResultPage;
        @SerializedName("tradeOrderNo")
        private String mTradeOrderNo;

        @Override // android.os.Parcelable
        public int describeContents() {
            return 0;
        }

        /**
         * Reads payResult, payErrorMsg, tradeOrderNo, showResultPage, productDesc and
         * paymentInfos, in the order writeToParcel writes them. Adding or moving a field on only
         * one side shifts every later read and corrupts the object.
         */
        public Data(Parcel parcel) {
            this.mPayResult = parcel.readString();
            this.mPayErrorMsg = parcel.readString();
            this.mTradeOrderNo = parcel.readString();
            this.mShowResultPage = parcel.readInt();
            this.mProductDesc = parcel.readString();
            // createTypedArrayList returns null when writeTypedList was given a null list, so a
            // null mPaymentInfos survives a parcel round trip as null.
            this.mPaymentInfos = parcel.createTypedArrayList(PaymentInfo.CREATOR);
        }

        public String getPayResult() {
            return this.mPayResult;
        }

        public String getPayErrorMsg() {
            return this.mPayErrorMsg;
        }

        public int getShowResultPage() {
            return this.mShowResultPage;
        }

        public String getProductDesc() {
            return this.mProductDesc;
        }

        public List<PaymentInfo> getPaymentInfos() {
            return this.mPaymentInfos;
        }

        public void setPayResult(String str) {
            this.mPayResult = str;
        }

        public void setPayErrorMsg(String str) {
            this.mPayErrorMsg = str;
        }

        public void setShowResultPage(int i) {
            this.mShowResultPage = i;
        }

        public void setProductDesc(String str) {
            this.mProductDesc = str;
        }

        public void setPaymentInfos(List<PaymentInfo> list) {
            this.mPaymentInfos = list;
        }

        public String getTradeOrderNo() {
            return this.mTradeOrderNo;
        }

        public void setTradeOrderNo(String str) {
            this.mTradeOrderNo = str;
        }

        /**
         * Returns the first non-null entry whose way code is exactly "COUPON", or null if there is
         * none or the list is null. For entries [WECHAT_APP, COUPON, COUPON] it returns the second
         * entry.
         */
        public PaymentInfo getCouponPaymentInfo() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6947, new Class[0], PaymentInfo.class);
            if (proxy.isSupported) {
                return (PaymentInfo) proxy.result;
            }
            List<PaymentInfo> list = this.mPaymentInfos;
            if (list == null) {
                return null;
            }
            for (PaymentInfo paymentInfo : list) {
                // The null check must come first because getPaymentWayCodeOf dereferences its
                // argument.
                if (paymentInfo != null && "COUPON".equals(PaymentInfo.getPaymentWayCodeOf(paymentInfo))) {
                    return paymentInfo;
                }
            }
            return null;
        }

        /**
         * Returns the first non-null entry whose way code passes the test below, or null if none
         * does or the list is null. For entries [COUPON, WECHAT_APP, ALIPAY_APP] it skips COUPON
         * and returns the WECHAT_APP entry.
         */
        public PaymentInfo getSelectPaymentInfo() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6946, new Class[0], PaymentInfo.class);
            if (proxy.isSupported) {
                return (PaymentInfo) proxy.result;
            }
            List<PaymentInfo> list = this.mPaymentInfos;
            if (list == null) {
                return null;
            }
            for (PaymentInfo paymentInfo : list) {
                // Null and empty codes are skipped here, which also keeps contains from being
                // called on null.
                if (paymentInfo != null && !TextUtils.isEmpty(PaymentInfo.getPaymentWayCodeOf(paymentInfo))) {
                    String paymentWayCodeOf = PaymentInfo.getPaymentWayCodeOf(paymentInfo);
                    // Five codes must match exactly. Any code that contains "DCEP" or
                    // "WECHAT_INDIRECT_APP" as a substring also matches, so a longer code built
                    // around either string is selected too.
                    if ("ALIPAY_APP".equals(paymentWayCodeOf) || "WECHAT_APP".equals(paymentWayCodeOf) || "VIVO_PAY".equals(paymentWayCodeOf) || "QQ_PAY".equals(paymentWayCodeOf) || paymentWayCodeOf.contains("DCEP") || paymentWayCodeOf.contains("WECHAT_INDIRECT_APP") || "ALIPAY_INDIRECT_APP".equals(paymentWayCodeOf)) {
                        return paymentInfo;
                    }
                }
            }
            return null;
        }

        @Override // android.os.Parcelable
        public void writeToParcel(Parcel parcel, int i) {
            // The write order must stay in step with the Parcel constructor; writeTypedList calls
            // each PaymentInfo's writeToParcel with the same flags.
            if (!PatchProxy.proxy(new Object[]{parcel, new Integer(i)}, this, changeQuickRedirect, false, 6945, new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE).isSupported) {
                parcel.writeString(this.mPayResult);
                parcel.writeString(this.mPayErrorMsg);
                parcel.writeString(this.mTradeOrderNo);
                parcel.writeInt(this.mShowResultPage);
                parcel.writeString(this.mProductDesc);
                parcel.writeTypedList(this.mPaymentInfos);
            }
        }
    }

    /**
     * One payment entry. Every field is a string, including the amount, so nothing here parses or
     * checks number formats.
     */
    public static class PaymentInfo implements Parcelable {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * createPaymentInfo and newPaymentInfoArray run unless PatchProxy supplies a supported
         * result.
         */
        public static final Creator<PaymentInfo> CREATOR = new Creator() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public PaymentInfo createPaymentInfo(Parcel parcel) {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[]{parcel}, this, changeQuickRedirect, false, 6952, new Class[]{Parcel.class}, PaymentInfo.class);
                return proxy.isSupported ? (PaymentInfo) proxy.result : new PaymentInfo(parcel);
            }

            public PaymentInfo[] newPaymentInfoArray(int i) {
                return new PaymentInfo[i];
            }

            @Override // android.os.Parcelable.Creator
            public Object createFromParcel(Parcel parcel) {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[]{parcel}, this, changeQuickRedirect, false, 6954, new Class[]{Parcel.class}, Object.class);
                return proxy.isSupported ? proxy.result : createPaymentInfo(parcel);
            }

            @Override // android.os.Parcelable.Creator
            public Object[] newArray(int i) {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, 6953, new Class[]{Integer.TYPE}, Object[].class);
                return proxy.isSupported ? (Object[]) proxy.result : newPaymentInfoArray(i);
            }
        };
        @SerializedName("payAmount")
        private String mPayAmount;
        @SerializedName("payCouponNo")
        private String mPayCouponNo;
        @SerializedName("payParam")
        private String mPayParam;
        @SerializedName("payType")
        private String mPayType;
        /**
         * Both lookups in Data read this field, so a change to its values changes which entry
         * getCouponPaymentInfo and getSelectPaymentInfo return.
         */
        @SerializedName("paymentWayCode")
        private String mPaymentWayCode;

        @Override // android.os.Parcelable
        public int describeContents() {
            return 0;
        }

        /**
         * A static package-level reader used by Data's lookups. It dereferences its argument, so
         * callers check for null first.
         */
        static String getPaymentWayCodeOf(PaymentInfo paymentInfo) {
            return paymentInfo.mPaymentWayCode;
        }

        /**
         * Reads payType, paymentWayCode, payParam, payAmount and payCouponNo in that order, the
         * same order writeToParcel uses.
         */
        public PaymentInfo(Parcel parcel) {
            this.mPayType = parcel.readString();
            this.mPaymentWayCode = parcel.readString();
            this.mPayParam = parcel.readString();
            this.mPayAmount = parcel.readString();
            this.mPayCouponNo = parcel.readString();
        }

        @Override // android.os.Parcelable
        public void writeToParcel(Parcel parcel, int i) {
            if (!PatchProxy.proxy(new Object[]{parcel, new Integer(i)}, this, changeQuickRedirect, false, 6951, new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE).isSupported) {
                parcel.writeString(this.mPayType);
                parcel.writeString(this.mPaymentWayCode);
                parcel.writeString(this.mPayParam);
                parcel.writeString(this.mPayAmount);
                parcel.writeString(this.mPayCouponNo);
            }
        }

        public String getPayType() {
            return this.mPayType;
        }

        public void setPayType(String str) {
            this.mPayType = str;
        }

        public String getPaymentWayCode() {
            return this.mPaymentWayCode;
        }

        public void setPaymentWayCode(String str) {
            this.mPaymentWayCode = str;
        }

        public String getPayParam() {
            return this.mPayParam;
        }

        public void setPayParam(String str) {
            this.mPayParam = str;
        }

        public String getPayAmount() {
            return this.mPayAmount;
        }

        public void setPayAmount(String str) {
            this.mPayAmount = str;
        }

        public String getPayCouponNo() {
            return this.mPayCouponNo;
        }

        public void setPayCouponNo(String str) {
            this.mPayCouponNo = str;
        }
    }
}
