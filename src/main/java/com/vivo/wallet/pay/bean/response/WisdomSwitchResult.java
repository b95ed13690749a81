/*
 * Gson-mapped response to a wisdom pay switch change, whose data is then written onto a
 * CouponOptions passed in by the caller. applyWisdomPay is the entry point and chooses a path from
 * the target's couponCount. A count of 1 takes the default path, which only sets deductOn. A count
 * of 2 takes the per-merchant path, which also sets locked, selected, hint and msg from
 * merchantWisdomPayList. Any other count leaves the target unchanged. In both paths, status equal
 * to 1 switches deductOn on.
 */
package com.vivo.wallet.pay.bean.response;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.wallet.base.network.model.NetworkResult;

import java.util.List;

import app.expiry.CouponOptions;

/**
 * Response to a wisdom pay switch change; the data updates a CouponOptions in place.
 */
public class WisdomSwitchResult extends NetworkResult {
    public static ChangeQuickRedirect changeQuickRedirect;

    @SerializedName("data")
    private WisdomSwitchData mData;

    public WisdomSwitchData getData() {
        return this.mData;
    }

    public void setData(WisdomSwitchData data) {
        this.mData = data;
    }

    public static class WisdomSwitchData {
        public static ChangeQuickRedirect changeQuickRedirect;
        @SerializedName("merchantWisdomPayList")
        public List<WisdomPayItem> merchantWisdomPayList;
        @SerializedName("status")
        public int status;

        /**
         * Does nothing when turnOn is false, so deductOn keeps its previous value. Otherwise any
         * status other than 1, such as 0, sets deductOn to false.
         */
        private void applyDefaultSwitch(boolean turnOn, CouponOptions targetCoupon) {
            if (!turnOn) {
                return;
            }
            targetCoupon.deductOn = this.status == 1;
        }

        /**
         * When turnOn is true, the coupon is reset from status: locked when status is not 1,
         * deductOn true only for 1, and selected cleared. A disabled coupon also has its hint and
         * msg emptied. When turnOn is false, only a coupon whose couponNo equals merchantNo is
         * touched.
         */
        private void applyMerchantWisdomPay(boolean turnOn, String merchantNo, CouponOptions targetCoupon) {
            if (PatchProxy.proxy(new Object[]{new Byte(turnOn ? (byte) 1 : (byte) 0), merchantNo, targetCoupon}, this, changeQuickRedirect, false, 7053, new Class[]{Boolean.TYPE, String.class, CouponOptions.class}, Void.TYPE).isSupported) {
                return;
            }
            if (turnOn) {
                boolean enabled = this.status == 1;
                targetCoupon.locked = !enabled;
                targetCoupon.deductOn = enabled;
                targetCoupon.selected = false;
                if (!enabled) {
                    targetCoupon.hint = "";
                    targetCoupon.msg = "";
                    return;
                }
                // If no item's merchantNo equals couponNo, hint and msg keep their old values. If
                // several items match, the last one wins, because the loop never breaks.
                List<WisdomPayItem> list = this.merchantWisdomPayList;
                if (list != null && list.size() > 0) {
                    // 按券所属商户号匹配智能支付方式
                    for (WisdomPayItem payItem : this.merchantWisdomPayList) {
                        if (payItem != null && !TextUtils.isEmpty(payItem.merchantNo) && payItem.merchantNo.equals(targetCoupon.couponNo)) {
                            targetCoupon.hint = payItem.wisdomPayWayCode;
                            targetCoupon.msg = payItem.wisdomPayWayName;
                        }
                    }
                }
                return;
            }
            // A null or empty merchantNo skips the whole branch, so the coupon is left as it was.
            if (!TextUtils.isEmpty(merchantNo) && merchantNo.equals(targetCoupon.couponNo)) {
                boolean enabled = this.status == 1;
                targetCoupon.deductOn = enabled;
                if (enabled) {
                    if (this.merchantWisdomPayList != null) {
                        for (WisdomPayItem wisdomPayItem : this.merchantWisdomPayList) {
                            // Items with a null merchantNo cannot match, because equals is called
                            // on the non-empty argument.
                            if (wisdomPayItem != null && merchantNo.equals(wisdomPayItem.merchantNo)) {
                                targetCoupon.hint = wisdomPayItem.wisdomPayWayCode;
                                targetCoupon.msg = wisdomPayItem.wisdomPayWayName;
                                targetCoupon.selected = false;
                            }
                        }
                    }
                } else if (targetCoupon.selected) {
                    // Reached only when status is not 1 and the coupon was selected. The first
                    // non-null entry of coupons supplies hint and msg and clears selected, and the
                    // assigned flag makes the loop skip later entries. If coupons is null or
                    // empty, selected stays true.
                    List<WisdomSettingInitData.WisdomPay.PayWay2> list2 = targetCoupon.coupons;
                    if (list2 != null && list2.size() > 0) {
                        // 取第一个非空的支付方式作为默认方式
                        boolean assigned = false;
                        for (WisdomSettingInitData.WisdomPay.PayWay2 payWay : targetCoupon.coupons) {
                            if (payWay != null && !assigned) {
                                targetCoupon.hint = payWay.code;
                                targetCoupon.msg = payWay.name;
                                targetCoupon.selected = false;
                                assigned = true;
                            }
                        }
                    }
                }
            }
        }

        /**
         * couponCount 1 calls applyDefaultSwitch and 2 calls applyMerchantWisdomPay. Values such
         * as 0 or 3 do nothing. targetCoupon must be non-null, because its count is read before
         * any branch.
         */
        public void applyWisdomPay(boolean turnAll, String merchantNo, CouponOptions targetCoupon) {
            if (PatchProxy.proxy(new Object[]{new Byte(turnAll ? (byte) 1 : (byte) 0), merchantNo, targetCoupon}, this, changeQuickRedirect, false, 7052, new Class[]{Boolean.TYPE, String.class, CouponOptions.class}, Void.TYPE).isSupported) {
                return;
            }
            if (targetCoupon.couponCount == 1) {
                applyDefaultSwitch(turnAll, targetCoupon);
            } else if (targetCoupon.couponCount == 2) {
                applyMerchantWisdomPay(turnAll, merchantNo, targetCoupon);
            }
        }

        public static class WisdomPayItem {
            @SerializedName("merchantNo")
            public String merchantNo;
            @SerializedName("status")
            public int status;
            @SerializedName("wisdomPayWayCode")
            public String wisdomPayWayCode;
            @SerializedName("wisdomPayWayName")
            public String wisdomPayWayName;
        }
    }
}
