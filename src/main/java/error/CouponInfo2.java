/*
 * Read-only coupon view that exposes the coupon amount and the user coupon number as strings.
 */
package error;

public interface CouponInfo2 {
    String getCouponAmount();

    String getUserCouponNo();
}
