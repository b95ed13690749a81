/*
 * Holds the server's answer to a trade status query: Gson fills the five annotated fields from the
 * response JSON, the getters expose them, and isSuccess and isOrderPaySuccess turn the response
 * code and the order status into yes/no answers. The object can also cross a Parcel. Only these
 * five fields are written, and writeToParcel and the Parcel constructor must keep the same field
 * order.
 */
package com.vivo.wallet.raldador.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.robust.PatchProxyResult;
import com.vivo.wallet.base.network.model.NetworkResult;

public class RaldaDorTradeQueryResult extends NetworkResult implements Parcelable {
    /**
     * Static handle that isSuccess and writeToParcel pass to PatchProxy.proxy; when the returned
     * result reports isSupported, the method returns that result instead of running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Lets Android rebuild instances from a Parcel by handing each one to the Parcel constructor.
     */
    public static final Creator<RaldaDorTradeQueryResult> CREATOR = new Creator<RaldaDorTradeQueryResult>() {
        @Override
        public RaldaDorTradeQueryResult createFromParcel(Parcel parcel) {
            return new RaldaDorTradeQueryResult(parcel);
        }

        @Override
        public RaldaDorTradeQueryResult[] newArray(int size) {
            return new RaldaDorTradeQueryResult[size];
        }
    };

    @SerializedName("payAmount")
    private int mPayAmount;

    @SerializedName("raldadorAmount")
    private int mRaldadorAmount;

    /**
     * Compared against 1 in isOrderPaySuccess; any other value counts as not paid.
     */
    @SerializedName("orderStatus")
    private int mOrderStatus;

    @SerializedName("cpBackUrl")
    private String mCpBackUrl;

    @SerializedName("balance")
    private int mBalance;

    /**
     * Fields are read in exactly the order writeToParcel writes them (balance, payAmount,
     * raldadorAmount, orderStatus, cpBackUrl); reordering either side alone shifts every value.
     */
    public RaldaDorTradeQueryResult(Parcel parcel) {
        mBalance = parcel.readInt();
        mPayAmount = parcel.readInt();
        mRaldadorAmount = parcel.readInt();
        mOrderStatus = parcel .readInt();
        mCpBackUrl = parcel.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public int getPayAmount() {
        return mPayAmount;
    }

    public int getRaldadorAmount() {
        return mRaldadorAmount;
    }

    public int getOrderStatus() {
        return mOrderStatus;
    }

    public String getCpBackUrl() {
        return mCpBackUrl;
    }

    public int getBalance() {
        return mBalance;
    }

    public boolean isSuccess() {
        // PatchProxy gets the first say, and the code below only decides when it does not handle
        // the call.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14981, new Class[0], boolean.class);
        if (proxy.isSupported) {
            return (Boolean) proxy.result;
        }
        // Success means the inherited code is exactly the string "0", so a null code or "00" gives
        // false; the constant is on the left so a null code cannot throw.
        return "0".equals(getCode());
    }

    public boolean isOrderPaySuccess() {
        // 1：支付成功
        return 1 == mOrderStatus;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        if (PatchProxy.proxy(new Object[]{parcel, new Integer(i)}, this, changeQuickRedirect, false, 14982,
                new Class[]{Parcel.class, int.class}, void.class).isSupported) {
            return;
        }
        // Four ints, then the string, matching the order the Parcel constructor reads them back.
        parcel.writeInt(mBalance);
        parcel.writeInt(mPayAmount);
        parcel.writeInt(mRaldadorAmount);
        parcel.writeInt(mOrderStatus);
        parcel.writeString(mCpBackUrl);
    }
}
