/*
 * Read-only payment-way view: its code, its PayType sub-ways, and a default CouponInfo2.
 */
package error;

import com.vivo.wallet.resources.bean.PayType;

import java.util.List;

public interface PayWayInfo {
    String getPayWayCode();

    List<PayType> getSubWays();

    CouponInfo2 getDefaultCoupon();
}
