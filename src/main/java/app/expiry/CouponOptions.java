/*
 * Plain holder of coupon choice state with public mutable fields; hasMultipleCoupons is its only
 * derived value, taken from the coupons list.
 */
package app.expiry;

import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.robust.PatchProxyResult;
import com.vivo.wallet.pay.bean.response.WisdomSettingInitData;

import java.util.List;

public class CouponOptions {
    public static ChangeQuickRedirect changeQuickRedirect;

    public String couponNo;
    public String label;
    public boolean selected;
    public String title;
    public String msg;
    public String desc;
    public boolean locked;
    public boolean visible;

    public int couponCount;

    public String hint;
    public List<WisdomSettingInitData.WisdomPay.PayWay2> coupons;

    public boolean deductOn;

    /**
     * couponCount comes from this argument and is never checked against the size of coupons, which
     * starts null.
     */
    public CouponOptions(int coupons) {
        this.couponCount = coupons;
    }

    public boolean hasMultipleCoupons() {
        PatchProxyResult proxy2 = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6819, new Class[0], Boolean.TYPE);
        if (proxy2.isSupported) {
            return ((Boolean) proxy2.result).booleanValue();
        }
        // A null or one-element list gives false; two or more elements give true.
        return coupons != null && coupons.size() > 1;
    }
}
