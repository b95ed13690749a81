/*
 * Bundles the outcome of a trade into one Parcelable message: a success flag, the query result and
 * an order id. These are set through the setters after the no-argument constructor and read
 * through the getters. writeToParcel and the Parcel constructor move the three values in the same
 * order, and the nested query result is written by its own Parcelable code.
 */
package com.vivo.wallet.raldador.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;

public class RaldaDorTradeResultNotifyData implements Parcelable {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final Creator<RaldaDorTradeResultNotifyData> CREATOR = new Creator<RaldaDorTradeResultNotifyData>() {
        @Override
        public RaldaDorTradeResultNotifyData createFromParcel(Parcel in) {
            return new RaldaDorTradeResultNotifyData(in);
        }

        @Override
        public RaldaDorTradeResultNotifyData[] newArray(int size) {
            return new RaldaDorTradeResultNotifyData[size];
        }
    };
    private boolean mResult;
    private RaldaDorTradeQueryResult mRaldaDorTradeQueryResult;
    private String mOrderId;

    public RaldaDorTradeResultNotifyData() {
    }

    public RaldaDorTradeResultNotifyData(Parcel in) {
        // The flag travels as one byte; writeToParcel writes 1 or 0, and any non-zero byte reads
        // back as true.
        mResult = in.readByte() != 0;
        // Uses the query result's class loader so its CREATOR can be found; a null written by
        // writeParcelable reads back as null.
        mRaldaDorTradeQueryResult = in.readParcelable(RaldaDorTradeQueryResult.class.getClassLoader());
        mOrderId = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // When PatchProxy reports isSupported, nothing is written here.
        if (PatchProxy.proxy(new Object[]{dest, new Integer(flags)}, this, changeQuickRedirect, false, 14986,
                new Class[]{Parcel.class, int.class}, void.class).isSupported) {
            return;
        }
        dest.writeByte((byte) (mResult ? 1 : 0));
        // Passes the same flags on, so the nested object writes under them too.
        dest.writeParcelable(mRaldaDorTradeQueryResult, flags);
        dest.writeString(mOrderId);
    }

    public boolean ismResult() {
        return mResult;
    }

    public void setResult(boolean result) {
        mResult = result;
    }

    public RaldaDorTradeQueryResult getRaldaDorTradeQueryResult() {
        return mRaldaDorTradeQueryResult;
    }

    public void setRaldaDorTradeQueryResult(RaldaDorTradeQueryResult RaldaDorTradeQueryResult) {
        mRaldaDorTradeQueryResult = RaldaDorTradeQueryResult;
    }

    public String getOrderId() {
        return mOrderId;
    }

    public void setOrderId(String orderId) {
        mOrderId = orderId;
    }
}
