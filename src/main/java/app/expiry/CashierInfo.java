/*
 * Defines the read-only view a cashier screen uses for one payment option: flags, counts, texts,
 * bank and coupon data, plus a PayResponse that subclasses read. It implements CashierSummary but
 * leaves those six getters, like its own abstract ones, to each concrete subclass. EMPTY is one
 * shared anonymous subclass that answers 0, false or null everywhere, and getEmpty hands it out so
 * callers can hold a non-null instance when there is no data.
 */
package app.expiry;

import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.wallet.pay.bean.response.PayWay;
import com.vivo.wallet.resources.bean.PayResponse;

import error.CouponInfo2;
import error.PayWayInfo;

public abstract class CashierInfo implements CashierSummary {
    /**
     * CashierInfoImpl declares its own field of this name, which hides this one in its PatchProxy
     * calls; nothing in this file assigns it.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Shared with subclasses: CashierInfoImpl derives its reduction amount from getData() on this
     * response, so while it is null the reduction reads as absent.
     */
    protected PayResponse payResponse;
    /**
     * 所有方法都返回默认值的空实现
     */
    static CashierInfo EMPTY = new CashierInfo() {
        @Override
        public int getStatus() {
            return 0;
        }

        @Override
        public int getFlag() {
            return 0;
        }

        @Override
        public PayWayInfo getBankInfo() {
            return null;
        }

        @Override
        public String getOrderId() {
            return null;
        }

        @Override
        public int getTotalCount() {
            return 0;
        }

        @Override
        public int getDiscountType() {
            return 0;
        }

        @Override
        public CouponInfo2 getPayConfig() {
            return null;
        }

        @Override
        public int getDiscount() {
            return 0;
        }

        @Override
        public int getReduceAmount2() {
            return 0;
        }

        @Override
        public PayWay.PromoInfo getPromoInfo2() {
            return null;
        }

        @Override
        public int getMaxCoupons() {
            return 0;
        }

        @Override
        public boolean isSelected() {
            return false;
        }

        @Override
        public String getTitle() {
            return null;
        }

        @Override
        public String getDesc() {
            return null;
        }

        @Override
        public int getChannelCount() {
            return 0;
        }

        @Override
        public int getOptionCount() {
            return 0;
        }

        @Override
        public boolean hasReduceAmount() {
            return false;
        }

        @Override
        public boolean isSigned() {
            return false;
        }

        @Override
        public boolean isDeductOn() {
            return false;
        }

        @Override
        public boolean isEnabled() {
            return false;
        }

        @Override
        public boolean isAvailable() {
            return false;
        }

        @Override
        public boolean isVisible() {
            return false;
        }

        @Override
        public boolean isLocked() {
            return false;
        }

        @Override
        public int getStatusCode() {
            return 0;
        }

        @Override
        public int getVersionCode() {
            return 0;
        }

        @Override
        public int getRetryCount() {
            return 0;
        }

        @Override
        public int getTimeout() {
            return 0;
        }

        @Override
        public int getLevel() {
            return 0;
        }

        @Override
        public String getName() {
            return null;
        }
    };

    /**
     * Returns the same instance on every call rather than a new one, so an identity comparison
     * against it works.
     */
    public static CashierInfo getEmpty() {
        return EMPTY;
    }

    public abstract int getStatus();

    public PayResponse getPayResponse() {
        return payResponse;
    }

    /**
     * Stores the reference as given; null is accepted and makes CashierInfoImpl report no
     * reduction.
     */
    public void setPayResponse(PayResponse payResponse) {
        this.payResponse = payResponse;
    }

    public abstract int getFlag();

    public abstract PayWayInfo getBankInfo();

    public abstract String getOrderId();

    public abstract int getTotalCount();

    public abstract int getDiscountType();

    public abstract CouponInfo2 getPayConfig();

    public abstract int getDiscount();

    /**
     * In CashierInfoImpl this is the response's reduce amount when hasReduceAmount is true, and 0
     * otherwise.
     */
    public abstract int getReduceAmount2();

    public abstract PayWay.PromoInfo getPromoInfo2();

    public abstract int getMaxCoupons();

    public abstract boolean isSelected();

    public abstract String getTitle();

    public abstract String getDesc();

    public abstract int getChannelCount();

    public abstract int getOptionCount();

    public abstract boolean hasReduceAmount();

    public abstract boolean isSigned();

    public abstract boolean isDeductOn();

    public abstract boolean isEnabled();

    public abstract boolean isAvailable();

    public abstract boolean isVisible();

    public abstract boolean isLocked();
}
