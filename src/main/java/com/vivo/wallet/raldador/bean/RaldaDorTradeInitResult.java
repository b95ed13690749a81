/*
 * Holds the setup data for a recharge trade from the network: balance, account, product amounts,
 * history amounts, payment ways, bill URL and user icon. It reads as a Gson result and also
 * round-trips through a Parcel, with the constructor reading the seven fields in the same order
 * writeToParcel writes them. Pay ways are filtered lazily: getPayWays, getPayWaySize and
 * getSubPayWays all go through getValidPayWays, which prunes the stored list in place on its first
 * call and returns it as is afterwards. isSuccess and isLoginFail compare getCode() from
 * NetworkResult with fixed strings.
 */
package com.vivo.wallet.raldador.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.robust.PatchProxyResult;
import com.vivo.wallet.base.network.model.NetworkResult;
import com.vivo.wallet.base.utils.AppVariant;

import java.util.Iterator;
import java.util.List;

public class RaldaDorTradeInitResult extends NetworkResult implements Parcelable {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final Parcelable.Creator<RaldaDorTradeInitResult> CREATOR = new Parcelable.Creator() {
        public static ChangeQuickRedirect changeQuickRedirect;

        public RaldaDorTradeInitResult createTradeInitResult(Parcel in) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{in}, this, changeQuickRedirect, false, 14978, new Class[]{Parcel.class}, RaldaDorTradeInitResult.class);
            if (result.isSupported) {
                return (RaldaDorTradeInitResult) result.result;
            }
            return new RaldaDorTradeInitResult(in);
        }

        public RaldaDorTradeInitResult[] newTradeInitResultArray(int size) {
            return new RaldaDorTradeInitResult[size];
        }

        @Override
        public Object createFromParcel(Parcel in) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{in}, this, changeQuickRedirect, false, 14980, new Class[]{Parcel.class}, Object.class);
            if (result.isSupported) {
                return result.result;
            }
            return createTradeInitResult(in);
        }

        @Override
        public Object[] newArray(int size) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(size)}, this, changeQuickRedirect, false, 14979, new Class[]{Integer.TYPE}, Object[].class);
            if (result.isSupported) {
                return (Object[]) result.result;
            }
            return newTradeInitResultArray(size);
        }
    };
    @SerializedName("account")
    private String mAccount;
    @SerializedName("balance")
    private String mBalance;
    /**
     * Marks that the in-place filtering has run; it is not parcelled, so a copy rebuilt from a
     * Parcel filters again on its first pay way call.
     */
    private boolean mCheckValidPayWays;
    @SerializedName("billUrl")
    private String mBillUrl;
    @SerializedName("histories")
    private int[] mHistories;
    @SerializedName("payWays")
    private List<PayWayBean> mPayWays;
    @SerializedName("products")
    private int[] mProducts;
    @SerializedName("userIcon")
    private String mUserIcon;

    /**
     * The order must match writeToParcel: balance, account, products, histories, payWays, billUrl,
     * userIcon; pay ways are rebuilt through PayWayBean.CREATOR.
     */
    public RaldaDorTradeInitResult(Parcel in) {
        this.mBalance = in.readString();
        this.mAccount = in.readString();
        this.mProducts = in.createIntArray();
        this.mHistories = in.createIntArray();
        this.mPayWays = in.createTypedArrayList(PayWayBean.CREATOR);
        this.mBillUrl = in.readString();
        this.mUserIcon = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (PatchProxy.proxy(new Object[]{dest, new Integer(flags)}, this, changeQuickRedirect, false, 14971, new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        dest.writeString(this.mBalance);
        dest.writeString(this.mAccount);
        dest.writeIntArray(this.mProducts);
        dest.writeIntArray(this.mHistories);
        // Writes whatever the list holds now: unfiltered if no pay way getter has run yet,
        // filtered otherwise.
        dest.writeTypedList(this.mPayWays);
        dest.writeString(this.mBillUrl);
        dest.writeString(this.mUserIcon);
    }

    /**
     * True only when getCode() equals "2000"; a null code gives false.
     */
    public boolean isLoginFail() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14973, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return "2000".equals(getCode());
    }

    /**
     * True only when getCode() equals "0"; a null code gives false.
     */
    public boolean isSuccess() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14972, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return "0".equals(getCode());
    }

    // Filters the pay ways once, keeping only the supported codes; QQ Pay is kept only when AppVariant allows it.
    private List<PayWayBean> getValidPayWays() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14975, new Class[0], List.class);
        if (result.isSupported) {
            return (List) result.result;
        }
        // The flag is set before the filtering, so even a null or empty list marks the work as
        // done and later calls skip straight to the return.
        if (this.mCheckValidPayWays) {
            return this.mPayWays;
        }
        this.mCheckValidPayWays = true;
        List<PayWayBean> list = this.mPayWays;
        if (list != null && !list.isEmpty()) {
            Iterator<PayWayBean> iterator = this.mPayWays.iterator();
            // Removes through the iterator to avoid a ConcurrentModificationException; e.g.
            // [ALIPAY_APP, OTHER, QQ_PAY] becomes [ALIPAY_APP, QQ_PAY] in the wallet app and
            // [ALIPAY_APP] otherwise.
            while (iterator.hasNext()) {
                PayWayBean bean = iterator.next();
                if (!"ALIPAY_APP".equals(bean.getPaymentWayCode()) && !"WECHAT_APP".equals(bean.getPaymentWayCode()) && !"QQ_PAY".equals(bean.getPaymentWayCode())) {
                    iterator.remove();
                }
                // A bean with any other code was already removed above and fails this check, so no
                // entry is removed twice.
                if ("QQ_PAY".equals(bean.getPaymentWayCode()) && !AppVariant.isWalletApp()) {
                    iterator.remove();
                }
            }
        }
        return this.mPayWays;
    }

    public String getBalance() {
        return this.mBalance;
    }

    public String getAccount() {
        return this.mAccount;
    }

    public int[] getProducts() {
        return this.mProducts;
    }

    public int[] getHistories() {
        return this.mHistories;
    }

    /**
     * Counts after filtering, and returns 0 when there is no pay way list.
     */
    public int getPayWaySize() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14977, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        List<PayWayBean> list = getPayWays();
        if (list == null) {
            return 0;
        }
        return list.size();
    }

    public List<PayWayBean> getPayWays() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14974, new Class[0], List.class);
        if (result.isSupported) {
            return (List) result.result;
        }
        return getValidPayWays();
    }

    public List<PayWayBean> getSubPayWays(int num) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(num)}, this, changeQuickRedirect, false, 14976, new Class[]{Integer.TYPE}, List.class);
        if (result.isSupported) {
            return (List) result.result;
        }
        // Returns the whole filtered list when it has num or fewer entries, otherwise a subList
        // view of the first num, e.g. num 2 on three ways gives the first two; a negative num
        // makes subList throw.
        List<PayWayBean> payWays = getPayWays();
        return (payWays == null || payWays.size() <= num) ? payWays : payWays.subList(0, num);
    }

    public String getBillUrl() {
        return this.mBillUrl;
    }

    public String getUserIcon() {
        return this.mUserIcon;
    }
}
