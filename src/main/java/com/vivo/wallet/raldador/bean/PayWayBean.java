/*
 * Carries one payment option from JSON (via Gson field names) and across Parcels. The constructor
 * and writeToParcel handle the same five strings in the same order: code, name, icon URL,
 * installment, recommend; any change must keep the two in step. The CREATOR's createFromParcel and
 * newArray forward to typed helpers, which build the bean from a Parcel or allocate a typed array.
 * mDefaultIconResId is set only through its setter and is not written to the parcel.
 */
package com.vivo.wallet.raldador.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.robust.PatchProxyResult;

public class PayWayBean implements Parcelable {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Android finds this field by the name CREATOR to rebuild beans, for example when
     * RaldaDorTradeInitResult reads its pay way list with createTypedArrayList.
     */
    public static final Parcelable.Creator<PayWayBean> CREATOR = new Parcelable.Creator() {
        public static ChangeQuickRedirect changeQuickRedirect;

        public PayWayBean createPayWay(Parcel in) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{in}, this, changeQuickRedirect, false, 14964, new Class[]{Parcel.class}, PayWayBean.class);
            if (result.isSupported) {
                return (PayWayBean) result.result;
            }
            return new PayWayBean(in);
        }

        public PayWayBean[] newPayWayArray(int size) {
            return new PayWayBean[size];
        }

        @Override
        public Object createFromParcel(Parcel in) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{in}, this, changeQuickRedirect, false, 14966, new Class[]{Parcel.class}, Object.class);
            if (result.isSupported) {
                return result.result;
            }
            return createPayWay(in);
        }

        @Override
        public Object[] newArray(int size) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(size)}, this, changeQuickRedirect, false, 14965, new Class[]{Integer.TYPE}, Object[].class);
            if (result.isSupported) {
                return (Object[]) result.result;
            }
            return newPayWayArray(size);
        }
    };
    /**
     * Not part of the parcel, so a bean rebuilt from a Parcel always has 0 here until
     * setDefaultIconResId is called again.
     */
    private int mDefaultIconResId;
    @SerializedName("iconUrl")
    private String mIconUrl;
    @SerializedName("installment")
    private String mInstallment;
    @SerializedName("paymentWayCode")
    private String mPaymentWayCode;
    @SerializedName("paymentWayName")
    private String mPaymentWayName;
    @SerializedName("recommend")
    private String mRecommend;

    /**
     * Reads in exactly the order writeToParcel writes; swapping any two lines would put values
     * into the wrong fields.
     */
    public PayWayBean(Parcel in) {
        this.mPaymentWayCode = in.readString();
        this.mPaymentWayName = in.readString();
        this.mIconUrl = in.readString();
        this.mInstallment = in.readString();
        this.mRecommend = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (PatchProxy.proxy(new Object[]{dest, new Integer(flags)}, this, changeQuickRedirect, false, 14963, new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        dest.writeString(this.mPaymentWayCode);
        dest.writeString(this.mPaymentWayName);
        dest.writeString(this.mIconUrl);
        dest.writeString(this.mInstallment);
        dest.writeString(this.mRecommend);
    }

    public String getPaymentWayCode() {
        return this.mPaymentWayCode;
    }

    public String getPaymentWayName() {
        return this.mPaymentWayName;
    }

    public String getIconUrl() {
        return this.mIconUrl;
    }

    public String getInstallment() {
        return this.mInstallment;
    }

    public String getRecommend() {
        return this.mRecommend;
    }

    /**
     * True only for the exact string "1"; null, empty or any other value gives false.
     */
    public boolean isRecommend() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14962, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return "1".equals(this.mRecommend);
    }

    public int getDefaultIconResId() {
        return this.mDefaultIconResId;
    }

    public void setDefaultIconResId(int defaultIconResId) {
        this.mDefaultIconResId = defaultIconResId;
    }
}
