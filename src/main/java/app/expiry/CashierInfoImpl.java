/*
 * Concrete cashier option backed by plain fields set through setters, a PayWay, and the inherited
 * PayResponse. Most getters return a field or a fixed 0, false or null. The derived values are the
 * reduction amount, the signed flag and availability, which read payWay and payResponse at call
 * time, so the order of setter calls does not matter. Each derived getter first offers the call to
 * PatchProxy and returns its result when isSupported is set.
 */
package app.expiry;

import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.robust.PatchProxyResult;
import com.vivo.wallet.pay.bean.response.PayWay;
import com.vivo.wallet.resources.bean.PayResponse;

import error.CouponInfo2;
import error.PayWayInfo;

public class CashierInfoImpl extends CashierInfo {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Source for getBankInfo and isSigned; null makes isSigned false and getBankInfo return null.
     */
    private PayWay payWay;
    private int status;
    private boolean deductOn;
    private boolean visible;
    private boolean selected;
    private String orderId;
    private String desc;
    private int discount;
    private int totalCount;

    @Override
    public int getStatus() {
        return status;
    }

    @Override
    public int getFlag() {
        return 0;
    }

    @Override
    public PayWayInfo getBankInfo() {
        // Returns the PayWay itself as the bank info, which compiles because PayWay is assignable
        // to PayWayInfo.
        PatchProxyResult proxy2 = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6850, new Class[0], PayWayInfo.class);
        if (proxy2.isSupported) {
            return (PayWayInfo) proxy2.result;
        }
        return getPayWay();
    }

    @Override
    public String getOrderId() {
        return orderId;
    }

    @Override
    public int getTotalCount() {
        return totalCount;
    }

    @Override
    public int getDiscountType() {
        return 0;
    }

    @Override
    public CouponInfo2 getPayConfig() {
        // Delegates to getDefaultCoupon, so a subclass overriding that method controls what this
        // returns; PayWay.DefaultCoupon is assignable to CouponInfo2.
        PatchProxyResult proxy2 = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6851, new Class[0], CouponInfo2.class);
        if (proxy2.isSupported) {
            return (CouponInfo2) proxy2.result;
        }
        return getDefaultCoupon();
    }

    @Override
    public int getDiscount() {
        return discount;
    }

    @Override
    public int getReduceAmount2() {
        PatchProxyResult proxy2 = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6847, new Class[0], Integer.TYPE);
        if (proxy2.isSupported) {
            return ((Integer) proxy2.result).intValue();
        }
        // hasReduceAmount runs first, so payResponse and its data are known to be non-null before
        // they are read here. Example: a reduce amount of 150 gives 150, while 0, a negative value
        // or a missing response gives 0.
        return hasReduceAmount() ? payResponse.getData().getReduceAmount() : 0;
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
        return selected;
    }

    @Override
    public String getTitle() {
        return null;
    }

    @Override
    public String getDesc() {
        return desc;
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
        PatchProxyResult proxy2 = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6846, new Class[0], Boolean.TYPE);
        if (proxy2.isSupported) {
            return ((Boolean) proxy2.result).booleanValue();
        }
        PayResponse response = payResponse;
        // The second check guards against getData() returning null. The amount is read through the
        // field again rather than the local, which holds the same reference within a single
        // thread.
        return response != null && response.getData() != null && payResponse.getData().getReduceAmount() > 0;
    }

    @Override
    public boolean isSigned() {
        PatchProxyResult proxy2 = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6849, new Class[0], Boolean.TYPE);
        if (proxy2.isSupported) {
            return ((Boolean) proxy2.result).booleanValue();
        }
        PayWay way = payWay;
        // The literal "1" is the receiver, so a null sign status yields false instead of throwing;
        // any other value, such as "0", counts as not signed.
        return way != null && "1".equals(way.getSignStatus());
    }

    @Override
    public boolean isDeductOn() {
        return deductOn;
    }

    @Override
    public boolean isEnabled() {
        return false;
    }

    @Override
    public boolean isAvailable() {
        PatchProxyResult proxy2 = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6848, new Class[0], Boolean.TYPE);
        if (proxy2.isSupported) {
            return ((Boolean) proxy2.result).booleanValue();
        }
        // True when any of the three holds. Evaluation stops early, so hasReduceAmount and its
        // response lookups run only when the option is neither selected nor deduct-on. Example:
        // selected false, deductOn false and a reduce amount of 20 give true.
        return selected || deductOn || hasReduceAmount();
    }

    @Override
    public boolean isVisible() {
        return visible;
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

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public PayWay getPayWay() {
        return payWay;
    }

    public PayWay.DefaultCoupon getDefaultCoupon() {
        return null;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setDeductOn(boolean deductOn) {
        this.deductOn = deductOn;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void setDiscount(int discount) {
        this.discount = discount;
    }

    public void setPayWay(PayWay payWay) {
        this.payWay = payWay;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

}
