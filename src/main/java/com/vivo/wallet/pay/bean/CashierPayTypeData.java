/*
 * Carries one cashier order's details: the order number, merchant name, product description, total
 * fee, transaction token and a list of CashierPayType entries. Gson fills these from JSON through
 * the @SerializedName keys, and the class moves them between Android components as a Parcelable.
 * writeToParcel writes the five strings and then the list, and the Parcel constructor reads them
 * back in that same order, so the two must change together. CREATOR builds instances from a
 * Parcel. Its methods, toString and writeToParcel each first ask PatchProxy whether a patch
 * supplies the result, and run their own body only when it does not.
 */
package com.vivo.wallet.pay.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;

@Deprecated
public class CashierPayTypeData implements Parcelable {
    /**
     * Static hook passed to each PatchProxy.proxy call in this class, including the calls inside
     * CREATOR.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    @SerializedName("tradeOrderNo")
    private String mTradeOrderNo;
    @SerializedName("mchName")
    private String mMchName;
    @SerializedName("productDesc")
    private String mProductDesc;
    @SerializedName("totalFee")
    private String mTotalFee;
    @SerializedName("transToken")
    private String mTransToken;
    @SerializedName("payTypes")
    private List<CashierPayType> mCashierPayTypes;

    /**
     * Reads fields in exactly the order writeToParcel writes them. The list is created empty first
     * because readList adds into an existing list, and CashierPayType's class loader lets the
     * Parcel rebuild each element.
     */
    public CashierPayTypeData(Parcel in) {
        mTradeOrderNo = in.readString();
        mMchName = in.readString();
        mProductDesc = in.readString();
        mTotalFee = in.readString();
        mTransToken = in.readString();
        mCashierPayTypes = new ArrayList<>();
        Class<CashierPayType> cashierPayTypeClass = CashierPayType.class;
        ClassLoader classLoader = cashierPayTypeClass.getClassLoader();
        in.readList(mCashierPayTypes, classLoader);
    }

    /**
     * Leaves every field null until Gson or the setters fill them.
     */
    public CashierPayTypeData() {}

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Raw Creator whose typed helpers, parseFromParcel and newTypedArray, do the work.
     * createFromParcel and newArray forward to them unless PatchProxy returns a result first.
     */
    public static final Creator<CashierPayTypeData> CREATOR = new Creator() {
        public CashierPayTypeData parseFromParcel(Parcel in) {
	    	PatchProxyResult proxy = PatchProxy.proxy(new Object[]{in}, this, changeQuickRedirect, false, 6814, new Class[]{Parcel.class}, CashierPayTypeData.class);
	        if (proxy.isSupported) {
	            return (CashierPayTypeData)proxy.result;
	        }
	
	        // Reached only when no patch handled the call, so the plain Parcel constructor builds
	        // the object.
	        return new CashierPayTypeData(in);
        }

        public CashierPayTypeData[] newTypedArray(int size) {
            return new CashierPayTypeData[size];
        }

        @Override
        public Object createFromParcel(Parcel in) {
	        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{in}, this, changeQuickRedirect, false, 6816, new Class[]{Parcel.class}, Object.class);
	        if (proxy.isSupported) {
	            return proxy.result;
	        }
	
	        return parseFromParcel(in);
        }

        @Override
        public Object[] newArray(int size) {
	        // The size is boxed into an Integer because PatchProxy takes its arguments as an
	        // Object array, and int.class records the declared parameter type.
	        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(size)}, this, changeQuickRedirect, false, 6815, new Class[]{int.class}, Object[].class);
	        if (proxy.isSupported) {
	            return (Object[])proxy.result;
	        }
	
	        return newTypedArray(size);
        }
    };

    public List<CashierPayType> getCashierPayWays() {
        return mCashierPayTypes;
    }

    public String getMchName() {
        return mMchName;
    }

    public String getProductDesc() {
        return mProductDesc;
    }

    public String getTotalFee() {
        return mTotalFee;
    }

    public String getTradeOrderNo() {
        return mTradeOrderNo;
    }

    public String getTransToken() {
        return mTransToken;
    }

    public void setCashierPayWays(List<CashierPayType> cashierPayTypes) {
        mCashierPayTypes = cashierPayTypes;
    }

    public void setMchName(String mchName) {
        mMchName = mchName;
    }

    public void setProductDesc(String productDesc) {
        mProductDesc = productDesc;
    }

    public void setTotalFee(String totalFee) {
        mTotalFee = totalFee;
    }

    public void setTradeOrderNo(String orderNo) {
        mTradeOrderNo = orderNo;
    }

    public void setTransToken(String transToken) {
        mTransToken = transToken;
    }

    @Override
    public String toString() {
	    PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6812, new Class[0], String.class);
	    if (proxy.isSupported) {
	        return (String)proxy.result;
	    }
	
	    // Prints the pay type list through the list's own toString, and prints any null field as
	    // null.
	    return "Data{" +
                "mTradeOrderNo='" + mTradeOrderNo + '\''
                + ", mMchName='" + mMchName + '\''
                + ", mProductDesc='" + mProductDesc + '\''
                + ", mTotalFee='" + mTotalFee + '\'' +
                ", mTransToken='" + mTransToken + '\'' +
                ", mCashierPayTypes=" + mCashierPayTypes +
                '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
	    PatchProxyResult proxy = PatchProxy.proxy(new Object[]{dest, new Integer(flags)}, this, changeQuickRedirect, false, 6813, new Class[]{Parcel.class, int.class}, void.class);
	
	    // When a patch handles the write, this method writes nothing itself, so the Parcel layout
	    // then depends on the patch.
	    if (proxy.isSupported) {
	        return;
	    }

        // The order must match the Parcel constructor: tradeOrderNo, mchName, productDesc,
        // totalFee, transToken, then the pay type list.
        dest.writeString(mTradeOrderNo);
        dest.writeString(mMchName);
        dest.writeString(mProductDesc);
        dest.writeString(mTotalFee);
        dest.writeString(mTransToken);
        dest.writeList(mCashierPayTypes);
    }
}
