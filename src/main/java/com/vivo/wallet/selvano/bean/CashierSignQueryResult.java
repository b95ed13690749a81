/*
 * Holds the cashier's sign-query reply as three nested beans that Gson fills from JSON and that
 * can also travel in a Parcel. The root carries code, msg and data. DataBean carries the order's
 * sign and trade state plus a list of pay ways, and SignQueryPayWay carries one way's code, coupon
 * type and amount. For each class, writeToParcel and the Parcel constructor must handle fields in
 * exactly the same order. getSignQueryPayWayByCode searches the nested pay-way list so a caller
 * can pick out one way, such as COUPON or INTEGRAL_PAY, by its code.
 */
package com.vivo.wallet.selvano.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.Iterator;

public class CashierSignQueryResult implements Parcelable {

    /**
     * Rebuilds the root from a parcel. createFromParcel and newArray hand off to the typed helpers
     * unless the PatchProxy check supplies a result first.
     */
    public static final Creator<CashierSignQueryResult> CREATOR = new Creator() {
        public static ChangeQuickRedirect changeQuickRedirect;

        public CashierSignQueryResult readFromParcel(Parcel parcel) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{parcel}, this, changeQuickRedirect, false, 14606, new Class[]{Parcel.class}, CashierSignQueryResult.class);
            if (proxy.isSupported) {
                return (CashierSignQueryResult) proxy.result;
            }
            return new CashierSignQueryResult(parcel);
        }

        public CashierSignQueryResult[] newTypedArray(int i) {
            return new CashierSignQueryResult[i];
        }

        @Override
        public Object createFromParcel(Parcel parcel) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{parcel}, this, changeQuickRedirect, false, 14608, new Class[]{Parcel.class}, Object.class);
            if (proxy.isSupported) {
                return proxy.result;
            }
            return readFromParcel(parcel);
        }

        @Override
        public Object[] newArray(int i) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{Integer.valueOf(i)}, this, changeQuickRedirect, false, 14607, new Class[]{Integer.TYPE}, Object[].class);
            if (proxy.isSupported) {
                return (Object[]) proxy.result;
            }
            return newTypedArray(i);
        }
    };
    /**
     * Read by the PatchProxy calls in this class; a supported result replaces the method's return
     * value or skips its body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    @SerializedName("code")
    private String mCode;
    @SerializedName("data")
    private DataBean mData;
    @SerializedName("msg")
    private String mMsg;

    /**
     * No-arg constructor for Gson and for building an empty reply in code.
     */
    public CashierSignQueryResult() {
    }

    /**
     * Zero declares that no file descriptors are among the parcelled contents.
     */
    public int describeContents() {
        return 0;
    }

    public String getCode() {
        return this.mCode;
    }

    public DataBean getData() {
        return this.mData;
    }

    public String getMsg() {
        return this.mMsg;
    }

    /**
     * Returns the first non-null pay way whose paymentWayCode equals str exactly, case included.
     * It returns null when data is null, the list is null or empty, str is null or empty, or
     * nothing matches. For example, with payWays [INTEGRAL_PAY, COUPON] and str COUPON, the second
     * entry comes back; a later duplicate COUPON entry is never reached.
     */
    public SignQueryPayWay getSignQueryPayWayByCode(String str) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{str}, this, changeQuickRedirect, false, 14605, new Class[]{String.class}, SignQueryPayWay.class);
        if (proxy.isSupported) {
            return (SignQueryPayWay) proxy.result;
        }
        DataBean dataBean = this.mData;
        // TextUtils.isEmpty also rejects a null str, so the equals call in the loop always has a
        // non-null receiver.
        if (!(dataBean == null || DataBean.getPayWays(dataBean) == null || DataBean.getPayWays(this.mData).size() <= 0 || TextUtils.isEmpty(str))) {
            Iterator it = DataBean.getPayWays(this.mData).iterator();
            while (it.hasNext()) {
                SignQueryPayWay signQueryPayWay = (SignQueryPayWay) it.next();
                // Null list entries are skipped rather than compared, so a list holding a null
                // element does not throw here.
                if (signQueryPayWay != null && str.equals(signQueryPayWay.mPaymentWayCode)) {
                    return signQueryPayWay;
                }
            }
        }
        return null;
    }

    public void setCode(String str) {
        this.mCode = str;
    }

    public void setData(DataBean dataBean) {
        this.mData = dataBean;
    }

    public void setMsg(String str) {
        this.mMsg = str;
    }

    /**
     * Includes data through DataBean.toString; a null data prints as the word null.
     */
    public String toString() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14604, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        StringBuilder sb = new StringBuilder();
        sb.append("CashierSignQueryResult{code='");
        sb.append(this.mCode);
        sb.append('\'');
        sb.append(", msg='");
        sb.append(this.mMsg);
        sb.append('\'');
        sb.append(", data=");
        sb.append(this.mData);
        sb.append('}');
        return sb.toString();
    }

    /**
     * The write order code, msg, data is the parcel layout that the Parcel constructor reads back.
     * writeParcelable records a null data so that it comes back as null. Nothing is written when
     * the PatchProxy check is supported.
     */
    public void writeToParcel(Parcel parcel, int i) {
        Object[] objArr = {parcel, Integer.valueOf(i)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        Class[] clsArr = new Class[2];
        clsArr[0] = Parcel.class;
        clsArr[1] = Integer.TYPE;
        if (!PatchProxy.proxy(objArr, this, changeQuickRedirect2, false, 14603, clsArr, Void.TYPE).isSupported) {
            parcel.writeString(this.mCode);
            parcel.writeString(this.mMsg);
            parcel.writeParcelable(this.mData, i);
        }
    }

    /**
     * Reads in the order written. DataBean's class loader lets readParcelable resolve the nested
     * class named in the parcel.
     */
    public CashierSignQueryResult(Parcel parcel) {
        this.mCode = parcel.readString();
        this.mMsg = parcel.readString();
        this.mData = (DataBean) parcel.readParcelable(DataBean.class.getClassLoader());
    }

    /**
     * Order-level state from the query: the chosen payment way, agreement number, sign and trade
     * status, amounts, failure details, the expiry flag and the pay-way list that
     * getSignQueryPayWayByCode scans.
     */
    public static class DataBean implements Parcelable {
        /**
         * Rebuilds a DataBean through its Parcel constructor. The root's constructor relies on it
         * through readParcelable, and the delegation mirrors the root's Creator.
         */
        public static final Creator<DataBean> CREATOR = new Creator() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public DataBean readFromParcel(Parcel parcel) {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[]{parcel}, this, changeQuickRedirect, false, 14611, new Class[]{Parcel.class}, DataBean.class);
                if (proxy.isSupported) {
                    return (DataBean) proxy.result;
                }
                return new DataBean(parcel);
            }

            public DataBean[] newTypedArray(int i) {
                return new DataBean[i];
            }

            @Override
            public Object createFromParcel(Parcel parcel) {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[]{parcel}, this, changeQuickRedirect, false, 14613, new Class[]{Parcel.class}, Object.class);
                if (proxy.isSupported) {
                    return proxy.result;
                }
                return readFromParcel(parcel);
            }

            @Override
            public Object[] newArray(int i) {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[]{Integer.valueOf(i)}, this, changeQuickRedirect, false, 14612, new Class[]{Integer.TYPE}, Object[].class);
                if (proxy.isSupported) {
                    return (Object[]) proxy.result;
                }
                return newTypedArray(i);
            }
        };
        public static ChangeQuickRedirect changeQuickRedirect;
        @SerializedName("agreementNo")
        private String mAgreementNo;
        @SerializedName("failCode")
        private String mFailCode;
        @SerializedName("failMsg")
        private String mFailMsg;
        /**
         * Has no SerializedName key and is neither written to nor read from the parcel, so after a
         * parcel round trip it is back to its false initializer.
         */
        private boolean mIsQrQuerying = false;
        @SerializedName("orderExpired")
        private boolean mOrderExpired;
        @SerializedName("payAmount")
        private String mPayAmount;
        /**
         * Parsed from the payWays JSON array; it stays null when the key is absent, which
         * getSignQueryPayWayByCode treats as no match.
         */
        @SerializedName("payWays")
        private ArrayList<SignQueryPayWay> mPayWays;
        @SerializedName("paymentWayCode")
        private String mPaymentWayCode;
        @SerializedName("showResultPage")
        private int mShowResultPage;
        @SerializedName("signStatus")
        private String mSignStatus;
        @SerializedName("tradeAmount")
        private String mTradeAmount;
        @SerializedName("tradeStatus")
        private String mTradeStatus;

        public DataBean() {
        }

        /**
         * Static package accessor that lets the outer class reach mPayWays without a public
         * getter. It returns the list itself, or null when absent.
         */
        static ArrayList getPayWays(DataBean dataBean) {
            return dataBean.mPayWays;
        }

        public int describeContents() {
            return 0;
        }

        public String getAgreementNo() {
            return this.mAgreementNo;
        }

        public String getFailCode() {
            return this.mFailCode;
        }

        public String getFailMsg() {
            return this.mFailMsg;
        }

        public String getPayAmount() {
            return this.mPayAmount;
        }

        public String getPaymentWayCode() {
            return this.mPaymentWayCode;
        }

        public int getShowResultPage() {
            return this.mShowResultPage;
        }

        public String getSignStatus() {
            return this.mSignStatus;
        }

        public String getTradeAmount() {
            return this.mTradeAmount;
        }

        public String getTradeStatus() {
            return this.mTradeStatus;
        }

        public boolean isOrderExpired() {
            return this.mOrderExpired;
        }

        public boolean isQrQuerying() {
            return this.mIsQrQuerying;
        }

        public void setAgreementNo(String str) {
            this.mAgreementNo = str;
        }

        public void setFailCode(String str) {
            this.mFailCode = str;
        }

        public void setFailMsg(String str) {
            this.mFailMsg = str;
        }

        public void setPayAmount(String str) {
            this.mPayAmount = str;
        }

        public void setPaymentWayCode(String str) {
            this.mPaymentWayCode = str;
        }

        public void setQrQuerying(boolean z) {
            this.mIsQrQuerying = z;
        }

        public void setShowResultPage(int i) {
            this.mShowResultPage = i;
        }

        public void setSignStatus(String str) {
            this.mSignStatus = str;
        }

        public void setTradeAmount(String str) {
            this.mTradeAmount = str;
        }

        public void setTradeStatus(String str) {
            this.mTradeStatus = str;
        }

        /**
         * Prints the way, agreement, status and amount fields plus showResultPage. The failure
         * fields, the pay-way list and both flags are left out.
         */
        public String toString() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14610, new Class[0], String.class);
            if (proxy.isSupported) {
                return (String) proxy.result;
            }
            StringBuilder sb = new StringBuilder();
            sb.append("DataBean{paymentWayCode='");
            sb.append(this.mPaymentWayCode);
            sb.append('\'');
            sb.append(", agreementNo='");
            sb.append(this.mAgreementNo);
            sb.append('\'');
            sb.append(", signStatus='");
            sb.append(this.mSignStatus);
            sb.append('\'');
            sb.append(", tradeAmount='");
            sb.append(this.mTradeAmount);
            sb.append('\'');
            sb.append(", payAmount='");
            sb.append(this.mPayAmount);
            sb.append('\'');
            sb.append(", tradeStatus='");
            sb.append(this.mTradeStatus);
            sb.append('\'');
            sb.append(", showResultPage=");
            sb.append(this.mShowResultPage);
            sb.append('}');
            return sb.toString();
        }

        /**
         * Writes eleven values in a fixed order that the Parcel constructor mirrors, so a new
         * field must go in at the same position in both. A null pay-way list is written as length
         * -1 and comes back null. mOrderExpired is stored as a single byte, 1 or 0.
         */
        public void writeToParcel(Parcel parcel, int i) {
            Object[] objArr = {parcel, Integer.valueOf(i)};
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            Class[] clsArr = new Class[2];
            clsArr[0] = Parcel.class;
            clsArr[1] = Integer.TYPE;
            if (!PatchProxy.proxy(objArr, this, changeQuickRedirect2, false, 14609, clsArr, Void.TYPE).isSupported) {
                parcel.writeString(this.mPaymentWayCode);
                parcel.writeString(this.mAgreementNo);
                parcel.writeString(this.mSignStatus);
                parcel.writeString(this.mTradeAmount);
                parcel.writeString(this.mPayAmount);
                parcel.writeString(this.mTradeStatus);
                parcel.writeInt(this.mShowResultPage);
                parcel.writeString(this.mFailCode);
                parcel.writeString(this.mFailMsg);
                parcel.writeTypedList(this.mPayWays);
                parcel.writeByte(this.mOrderExpired ? (byte) 1 : 0);
            }
        }

        /**
         * Field for field the reverse of writeToParcel; reading one value out of place would shift
         * every later field.
         */
        public DataBean(Parcel parcel) {
            this.mPaymentWayCode = parcel.readString();
            this.mAgreementNo = parcel.readString();
            this.mSignStatus = parcel.readString();
            this.mTradeAmount = parcel.readString();
            this.mPayAmount = parcel.readString();
            this.mTradeStatus = parcel.readString();
            this.mShowResultPage = parcel.readInt();
            this.mFailCode = parcel.readString();
            this.mFailMsg = parcel.readString();
            // Rebuilds each entry through SignQueryPayWay's Creator, so that class's own parcel
            // layout must stay stable for this list to read back correctly.
            this.mPayWays = parcel.createTypedArrayList(SignQueryPayWay.CREATOR);
            // Any non-zero byte reads as true, matching the 1 or 0 written for the flag.
            this.mOrderExpired = parcel.readByte() != 0;
        }
    }

    /**
     * One payment way from the reply's payWays array. Its public fields are read directly, for
     * example coupon type and amount when a success is reported.
     */
    public static class SignQueryPayWay implements Parcelable {
        /**
         * Rebuilds one pay way through its Parcel constructor. createTypedArrayList in DataBean
         * calls it once per entry.
         */
        public static final Creator<SignQueryPayWay> CREATOR = new Creator() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public SignQueryPayWay readFromParcel(Parcel parcel) {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[]{parcel}, this, changeQuickRedirect, false, 14615, new Class[]{Parcel.class}, SignQueryPayWay.class);
                if (proxy.isSupported) {
                    return (SignQueryPayWay) proxy.result;
                }
                return new SignQueryPayWay(parcel);
            }

            public SignQueryPayWay[] newTypedArray(int i) {
                return new SignQueryPayWay[i];
            }

            @Override
            public Object createFromParcel(Parcel parcel) {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[]{parcel}, this, changeQuickRedirect, false, 14617, new Class[]{Parcel.class}, Object.class);
                if (proxy.isSupported) {
                    return proxy.result;
                }
                return readFromParcel(parcel);
            }

            @Override
            public Object[] newArray(int i) {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[]{Integer.valueOf(i)}, this, changeQuickRedirect, false, 14616, new Class[]{Integer.TYPE}, Object[].class);
                if (proxy.isSupported) {
                    return (Object[]) proxy.result;
                }
                return newTypedArray(i);
            }
        };
        public static ChangeQuickRedirect changeQuickRedirect;
        @SerializedName("couponType")
        public int mCouponType;
        @SerializedName("payAmount")
        public String mPayAmount;
        @SerializedName("paymentWayCode")
        public String mPaymentWayCode;

        /**
         * Reads code, coupon type and amount in the same order writeToParcel writes them; a
         * mismatch would misread every entry after this one in a typed list.
         */
        public SignQueryPayWay(Parcel parcel) {
            this.mPaymentWayCode = parcel.readString();
            this.mCouponType = parcel.readInt();
            this.mPayAmount = parcel.readString();
        }

        public int describeContents() {
            return 0;
        }

        /**
         * Writes paymentWayCode, couponType and payAmount. The order is shared with the Parcel
         * constructor and, through writeTypedList, with the enclosing DataBean's parcel.
         */
        public void writeToParcel(Parcel parcel, int i) {
            Object[] objArr = {parcel, Integer.valueOf(i)};
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            Class[] clsArr = new Class[2];
            clsArr[0] = Parcel.class;
            clsArr[1] = Integer.TYPE;
            if (!PatchProxy.proxy(objArr, this, changeQuickRedirect2, false, 14614, clsArr, Void.TYPE).isSupported) {
                parcel.writeString(this.mPaymentWayCode);
                parcel.writeInt(this.mCouponType);
                parcel.writeString(this.mPayAmount);
            }
        }
    }
}
