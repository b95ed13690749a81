/*
 * Reply listing the payment types offered for a trade order, filled by Gson from the
 * "tradeOrderNo" and "payTypes" keys. Parcelling writes the order number and then the list, and
 * the Parcel constructor reads them back in that order into a fresh ArrayList. Each parcel method
 * and toString first consults PatchProxy.proxy and returns early when the result reports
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
import com.vivo.wallet.resources.bean.PayType;

import java.util.ArrayList;
import java.util.List;

public class QueryPayTypeResponse extends NetworkResult implements Parcelable {
    public static ChangeQuickRedirect changeQuickRedirect;

    @SerializedName("tradeOrderNo")
    private String mTradeOrderNo;

    /**
     * Gson builds this list from the JSON array. It is null when the key is absent, until the
     * object is rebuilt from a parcel.
     */
    @SerializedName("payTypes")
    private List<PayType> mPayTypes;

    public QueryPayTypeResponse() {
    }

    public String getTradeOrderNo() {
        return mTradeOrderNo;
    }

    public void setTradeOrderNo(String tradeOrderNo) {
        mTradeOrderNo = tradeOrderNo;
    }

    public List<PayType> getPayTypes() {
        return mPayTypes;
    }

    public void setPayTypes(List<PayType> payTypes) {
        mPayTypes = payTypes;
    }

    @Override
    public String toString() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7034, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // Relies on the list's and each PayType's toString for the payment types part of the text.
        return "QueryPayTypeResponse{" +
                "mTradeOrderNo='" + mTradeOrderNo + '\'' +
                ", mPayTypes=" + mPayTypes +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (PatchProxy.proxy(new Object[]{dest, new Integer(flags)}, this, changeQuickRedirect, false, 7035, new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The string must come before the list, matching the read order in the Parcel constructor.
        dest.writeString(this.mTradeOrderNo);
        // writeList stores each element in a generic form that the reading side decodes with
        // PayType's class loader.
        dest.writeList(this.mPayTypes);
    }

    public QueryPayTypeResponse(Parcel in) {
        this.mTradeOrderNo = in.readString();
        // readList adds into the list it is given rather than creating one, so the list is
        // allocated first. As a result, mPayTypes is never null after unparcelling.
        this.mPayTypes = new ArrayList<PayType>();
        in.readList(this.mPayTypes, PayType.class.getClassLoader());
    }

    public static final Parcelable.Creator<QueryPayTypeResponse> CREATOR = new Parcelable.Creator<QueryPayTypeResponse>() {
        @Override
        public QueryPayTypeResponse createFromParcel(Parcel source) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{source}, this, changeQuickRedirect, false, 7036, new Class[]{Parcel.class}, QueryPayTypeResponse.class);
            if (proxy.isSupported) {
                return (QueryPayTypeResponse) proxy.result;
            }
            return new QueryPayTypeResponse(source);
        }

        @Override
        public QueryPayTypeResponse[] newArray(int size) {
            return new QueryPayTypeResponse[size];
        }
    };
}
