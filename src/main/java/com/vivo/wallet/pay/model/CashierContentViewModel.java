/*
 * Holds the choices made on the cashier screen for one payment: the selected pay type, the balance
 * and bank flags, coupons, signatures for each bank card, and a TransactionRequest that gathers
 * the request parameters. loadFromParams starts a session by calling reset, which creates a fresh
 * TransactionRequest, and then copies values from a CashierParamsViewModel into it. setPayType
 * stores the type and also passes it to that TransactionRequest, so loadFromParams must run first.
 * saveBankCardSign files a signature under the current pay type's card id, so setPayType must come
 * before it. Each method that calls PatchProxy.proxy returns at once, skipping its body, when the
 * proxy reports the call as supported.
 */
package com.vivo.wallet.pay.model;

import android.app.Application;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;

import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.robust.PatchProxyResult;
import com.vivo.wallet.pay.bean.response.CouponInfo;
import com.vivo.wallet.resources.bean.PayType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.pay.nfc.TransactionRequest;

public class CashierContentViewModel extends AndroidViewModel {
    /**
     * Shared by every PatchProxy.proxy call in this class; it is passed along with a per-method
     * number and the method's parameter and return types.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private boolean confirmed;
    /**
     * Maps a bank card id to its sign. It stays null until the first save, and reset sets it back
     * to null.
     */
    private Map<String, String> bankCardSigns;
    private boolean balanceChecked;
    private boolean bankChecked;
    private PayType payType;
    /**
     * Null until reset creates it. Only loadFromParams calls reset here, and setPayType calls into
     * this field.
     */
    private TransactionRequest cashierHelper;
    /**
     * Null when no coupon has been added, so getCoupons can return null.
     */
    private List<CouponInfo> coupons;
    private long discount;
    private long payAmount;
    private boolean couponRequired = false;
    private String errorTip;
    private boolean loading;
    private boolean supportFp;
    private boolean passwordLocked;
    private long lockTime;
    private long unlockTime;

    public CashierContentViewModel(@NonNull Application application) {
        super(application);
    }

    /**
     * Appends a CouponInfo that carries only the user coupon number. A null or empty number is
     * ignored, and duplicates are not checked.
     */
    private void addCoupon(String couponNo) {
        if (PatchProxy.proxy(new Object[]{couponNo}, this, changeQuickRedirect, false, 8320, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }

        if (TextUtils.isEmpty(couponNo)) {
            return;
        }

        if (coupons == null) {
            coupons = new ArrayList<>();
        }

        CouponInfo info = new CouponInfo();
        info.mUserCouponNo = couponNo;
        coupons.add(info);
    }

    /**
     * Replacing cashierHelper with a new TransactionRequest drops every parameter set on the
     * previous one. The sign map and the coupon list are emptied and then nulled.
     */
    private void reset() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8315, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        payType = null;
        cashierHelper = new TransactionRequest();
        balanceChecked = false;
        bankChecked = false;

        if (bankCardSigns != null) {
            bankCardSigns.clear();
            bankCardSigns = null;
        }

        if (coupons != null) {
            coupons.clear();
            coupons = null;
        }

        confirmed = false;
    }

    /**
     * Stores the sign under the current pay type's bank card id and replaces any earlier sign for
     * that card. For example, with card id "A", saving "s1" and then "s2" makes
     * getBankCardSign("A") return "s2". Nothing is stored when the sign is empty, when there is no
     * pay type, or when the pay type has no card id.
     */
    public void saveBankCardSign(String sign) {
        if (PatchProxy.proxy(new Object[]{sign}, this, changeQuickRedirect, false, 8318, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }

        if (TextUtils.isEmpty(sign)) {
            return;
        }

        if (payType == null || TextUtils.isEmpty(payType.getBankCardId())) {
            return;
        }

        if (bankCardSigns == null) {
            bankCardSigns = new HashMap<>();
        }
        bankCardSigns.put(payType.getBankCardId(), sign);
    }

    public TransactionRequest getCashierHelper() {
        return cashierHelper;
    }

    public long getPayAmount() {
        return payAmount;
    }

    public List<CouponInfo> getCoupons() {
        return coupons;
    }

    /**
     * Returns null when no sign has been saved, when the id is empty, or when the id is unknown. A
     * result supplied by the proxy is cast to String.
     */
    public String getBankCardSign(String bankCardId) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{bankCardId}, this, changeQuickRedirect, false, 8319, new Class[]{String.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }

        if (bankCardSigns != null && !TextUtils.isEmpty(bankCardId)) {
            return bankCardSigns.get(bankCardId);
        }

        return null;
    }

    public long getDiscount() {
        return discount;
    }

    public PayType getPayType() {
        return payType;
    }

    /**
     * A null params leaves all state unchanged. Otherwise the order is required: reset must create
     * the new cashierHelper before the setters below use it. The coupon number goes into both the
     * coupons list and cashierHelper.setCouponInfo.
     */
    public void loadFromParams(CashierParamsViewModel params) {
        if (PatchProxy.proxy(new Object[]{params}, this, changeQuickRedirect, false, 8316, new Class[]{CashierParamsViewModel.class}, Void.TYPE).isSupported) {
            return;
        }

        if (params == null) {
            return;
        }

        reset();
        addCoupon(params.getCashierCouponNo());
        cashierHelper.setCashierParams(params.getCashierParams());
        cashierHelper.setCashierRequestKeyParams(params.getRequestKeyParams());
        cashierHelper.setRequestParams(params.getTransParams());
        cashierHelper.setRaldadorAmount(params.getRaldadorAmount());
        cashierHelper.setCouponInfo(params.getCashierCouponNo(), params.getCashierCoupon());
    }

    public boolean isConfirmed() {
        return confirmed;
    }

    public boolean isBankChecked() {
        return bankChecked;
    }

    public boolean isBalanceChecked() {
        return balanceChecked;
    }

    /**
     * A null or empty list leaves the current coupons as they are. Any other list replaces their
     * contents, and its elements are copied into this model's own list rather than the list being
     * kept. For example, with 2 coupons held, passing an empty list still leaves 2.
     */
    public void setCoupons(List<CouponInfo> couponList) {
        if (PatchProxy.proxy(new Object[]{couponList}, this, changeQuickRedirect, false, 8321, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        if (couponList != null && couponList.size() > 0) {
            if (coupons == null) {
                coupons = new ArrayList<>();
            } else {
                coupons.clear();
            }
            coupons.addAll(couponList);
        }
    }

    public boolean isCouponRequired() {
        return this.couponRequired;
    }

    public void setPayAmount(long amount) {
        payAmount = amount;
    }

    public void setCouponRequired(boolean required) {
        this.couponRequired = required;
    }

    public void setConfirmed(boolean confirmed) {
        this.confirmed = confirmed;
    }

    /**
     * cashierHelper must not be null here, so loadFromParams must have run with non-null params. A
     * null payType is stored and passed on just the same.
     */
    public void setPayType(PayType payType) {
        if (PatchProxy.proxy(new Object[]{payType}, this, changeQuickRedirect, false, 8317, new Class[]{PayType.class}, Void.TYPE).isSupported) {
            return;
        }
        this.payType = payType;
        cashierHelper.setWalletPayType(payType);
    }

    public void setBalanceChecked(boolean balanceChecked) {
        this.balanceChecked = balanceChecked;
    }

    public void setBankChecked(boolean bankChecked) {
        this.bankChecked = bankChecked;
    }

    /** The tip the cashier shows above the pay ways after a failed payment. */
    public void setErrorTip(String errorTip) {
        this.errorTip = errorTip;
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    public void setSupportFp(boolean supportFp) {
        this.supportFp = supportFp;
    }

    /** Whether the payment password is locked after too many wrong tries. */
    public boolean isPasswordLocked() {
        return passwordLocked;
    }

    public void setPasswordLocked(boolean passwordLocked) {
        this.passwordLocked = passwordLocked;
    }

    /** When the password was locked, in milliseconds. */
    public long getLockTime() {
        return lockTime;
    }

    /** When the lock lifts, in milliseconds; 0 when the backend gave no time. */
    public long getUnlockTime() {
        return unlockTime;
    }

    /**
     * Empties the sign map and the coupon list but keeps the references, unlike reset, which also
     * sets them to null.
     */
    @Override
    public void onCleared() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8322, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onCleared();
        if (bankCardSigns != null) {
            bankCardSigns.clear();
        }

        if (coupons != null) {
            coupons.clear();
        }
    }
}
