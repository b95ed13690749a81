/*
 * Pairs a list of coupons with a selected coupon in a plain public holder; the constructor stores
 * both references as given, without checks.
 */
package app.pay.model2;

import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.wallet.pay.bean.response.CouponInfo;

import java.util.List;

public class CouponSelection {
    public static ChangeQuickRedirect changeQuickRedirect;
    public List<CouponInfo> coupons;
    public CouponInfo selectedCoupon;

    public CouponSelection(List<CouponInfo> list, CouponInfo couponInfo) {
        this.coupons = list;
        this.selectedCoupon = couponInfo;
    }
}
