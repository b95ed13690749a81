/*
 * Holds pay types split into a shown list and a hidden list, plus one raldador entry. Gson fills
 * them from JSON, and the class passes them between components as a Parcelable.
 * selectDefaultCashierPayType treats the shown entries followed by the hidden ones as a single
 * sequence. It resets the isDefault flag on entries after the first one marked "1", and marks the
 * first entry when none is marked. writeToParcel writes the two lists as typed lists and then the
 * single entry, and the Parcel constructor reads them in that order. Each non-accessor method
 * first lets PatchProxy return a patched result.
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
public class NewPayCatalogs implements Parcelable {
    public static ChangeQuickRedirect changeQuickRedirect;

    @SerializedName("showCatalogs")
    private List<CashierPayType> mShowCatalogs;
    @SerializedName("hideCatalogs")
    private List<CashierPayType> mHideCatalogs;
    @SerializedName("raldadorCatalogs")
    private CashierPayType mRaldadorCatalogs;

    /**
     * Reads in the order writeToParcel writes: shown list, hidden list, then the raldador entry.
     */
    public NewPayCatalogs(Parcel in) {
        // The two lists are rebuilt directly through CashierPayType.CREATOR. The single entry goes
        // through readParcelable, which needs a class loader to find the class written before it.
        Class<CashierPayType> cashierPayTypeClass = CashierPayType.class;
        mShowCatalogs = in.createTypedArrayList(CashierPayType.CREATOR);
        mHideCatalogs = in.createTypedArrayList(CashierPayType.CREATOR);
        ClassLoader classLoader = cashierPayTypeClass.getClassLoader();
        mRaldadorCatalogs = in.readParcelable(classLoader);
    }

    public NewPayCatalogs() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Raw Creator: createFromParcel and newArray return Object types and forward to the typed
     * parseFromParcel and newTypedArray unless PatchProxy supplies a result.
     */
    public static final Creator<NewPayCatalogs> CREATOR = new Creator() {
        public NewPayCatalogs parseFromParcel(Parcel in) {
	        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{in}, this, changeQuickRedirect, false, 6823, new Class[]{Parcel.class}, NewPayCatalogs.class);
	        if (proxy.isSupported) {
	            return (NewPayCatalogs)proxy.result;
	        }
	
	        return new NewPayCatalogs(in);
        }

        public NewPayCatalogs[] newTypedArray(int size) {
            return new NewPayCatalogs[size];
        }

        @Override
        public Object createFromParcel(Parcel in) {
	        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{in}, this, changeQuickRedirect, false, 6825, new Class[]{Parcel.class}, Object.class);
	        if (proxy.isSupported) {
	            return proxy.result;
	        }
	
	        return parseFromParcel(in);
        }

        @Override
        public Object[] newArray(int size) {
	        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(size)}, this, changeQuickRedirect, false, 6824, new Class[]{int.class}, Object[].class);
	        if (proxy.isSupported) {
	            return (Object[])proxy.result;
	        }
	
	        return newTypedArray(size);
        }
    };

    /**
     * 合并显示和隐藏的支付方式，只保留第一个默认项；没有默认项时把第一个设为默认
     */
    public void selectDefaultCashierPayType() {
	    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6821, new Class[0], void.class).isSupported) {
	        return;
	    }
	
	    // The merged list holds the same objects as the two source lists, so the flag changes
	    // below reach the stored entries.
	    List<CashierPayType> filteredPayWayLst = new ArrayList<>();
        if (mShowCatalogs != null && mShowCatalogs.size() > 0) {
            filteredPayWayLst.addAll(mShowCatalogs);
        }

        if (mHideCatalogs != null && mHideCatalogs.size() > 0) {
            filteredPayWayLst.addAll(mHideCatalogs);
        }
        // With both lists null or empty there is nothing to mark, so no default is set.
        if (filteredPayWayLst.size() <= 0) {
            return;
        }
        boolean haveSetDefault = false;
        // Example: shown [A "0", B "1"] and hidden [C "1"]. A leaves the flag false, B sets it,
        // and C is reset to "0", so B stays the only default.
        for (CashierPayType cashierPayWay : filteredPayWayLst) {
            // A null entry ends the method at once. Entries after it keep their flags, and the
            // no-default fallback below is skipped.
            if (cashierPayWay == null) {
                return;
            }
            if (haveSetDefault) {
                cashierPayWay.setIsDefault("0");
            } else {
                // Entries before the first default are only read, never changed, and a null
                // isDefault counts as not default.
                haveSetDefault = "1".equals(cashierPayWay.getIsDefault());
            }
        }
        if (!haveSetDefault) {
            // Fallback example: shown [A "0"] and hidden [C "0"] marks A, because shown entries
            // come first in the merged list.
            filteredPayWayLst.get(0).setIsDefault("1");
        }
    }

    public List<CashierPayType> getHideCatalogs() {
        return mHideCatalogs;
    }

    public List<CashierPayType> getShowCatalogs() {
        return mShowCatalogs;
    }

    public CashierPayType getRaldadorCatalogs() {
        return mRaldadorCatalogs;
    }

    public void setHideCatalogs(List<CashierPayType> hideCatalogs) {
        mHideCatalogs = hideCatalogs;
    }

    public void setShowCatalogs(List<CashierPayType> showCatalogs) {
        mShowCatalogs = showCatalogs;
    }

    public void setRaldadorCatalogs(CashierPayType raldadorCatalogs) {
        mRaldadorCatalogs = raldadorCatalogs;
    }

    @Override
    public String toString() {
	    PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6820, new Class[0], String.class);
	    if (proxy.isSupported) {
	        return (String)proxy.result;
	    }
	
	    return "NewPayCatalogs{" +
                "mShowCatalogs=" + mShowCatalogs +
                ", mHideCatalogs=" + mHideCatalogs +
                ", mRaldadorCatalogs=" + mRaldadorCatalogs +
                '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
	    PatchProxyResult proxy = PatchProxy.proxy(new Object[]{dest, new Integer(flags)}, this, changeQuickRedirect, false, 6822, new Class[]{Parcel.class, int.class}, void.class);
	
	    if (proxy.isSupported) {
	        return;
	    }

        // Must mirror the Parcel constructor: the shown list, the hidden list, then the single
        // entry written with the caller's flags.
        dest.writeTypedList(mShowCatalogs);
        dest.writeTypedList(mHideCatalogs);
        dest.writeParcelable(mRaldadorCatalogs, flags);
    }
}
