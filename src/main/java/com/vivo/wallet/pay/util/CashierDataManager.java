/*
 * Keeps the cashier state for one trade: the platform response, the chosen pay way and, for each
 * pay way, an allocation that splits the trade amount into coupon, promo, integral, wallet coins,
 * raldador and cash. setPlatformResponse must run first, because getDesc and the pay way lookups
 * read the stored response, and because it builds all allocations through initAllocations.
 * selectPayWay then picks which allocation the CashierInfo getters read. selectCoupon,
 * applyStepDeduction and applyWalletCoinAmount rewrite allocations in place when the user changes
 * a coupon, integral or wallet coin amount. Each method first calls PatchProxy.proxy with its own
 * number and returns that result instead when isSupported is true.
 */
package com.vivo.wallet.pay.util;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.robust.PatchProxyResult;
import com.vivo.wallet.base.utils.LogUtils2;
import com.vivo.wallet.pay.bean.response.CouponInfo;
import com.vivo.wallet.pay.bean.response.DcepPayWaysResponse;
import com.vivo.wallet.pay.bean.response.OpenPlatformResponse;
import com.vivo.wallet.pay.bean.response.PayWay;
import com.vivo.wallet.resources.utils.WalletUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.expiry.CashierInfo;
import app.expiry.StyleConfig;
import error.CouponInfo2;
import error.PayWayInfo;

@SuppressLint({"SecDev_Quality_DR_49"})
public class CashierDataManager extends CashierInfo {
    // Static field handed to every PatchProxy.proxy call below, together with the method's number
    // and its argument and return types.
    public static ChangeQuickRedirect changeQuickRedirect;
    // Per pay way code, one StyleConfig holds the split of the trade amount. titleColor/title are
    // the applied coupon amount and number, buttonColor/buttonText the pay way's default coupon,
    // gravity the integral deducted, marginTop the integral shown as usable, subtitle the wallet
    // coins shown as usable, padding the wallet coins applied, marginBottom the raldador part, type
    // the cash still to pay, and message the pay way code.
    private final Map<String, StyleConfig> allocationsByPayWay = new HashMap();
    // The INTEGRAL_PAY entry found by setPlatformResponse, or null, which computeIntegralDeduction
    // and the integral getters treat as no integral at all.
    private PayWay integralPayWay;
    // User coupon number of the response's select coupon, returned by getTitle; it is set only
    // when getSelectCoupon is non-null and reset leaves it as it is.
    private String selectedCouponNo;
    // The WALLET_COIN entry found by setPlatformResponse; while it is null, no wallet coins are
    // deducted.
    private PayWay walletCoinPayWay;
    // Coupon list per pay way code: initAllocations stores a one-element list for each pay way
    // with a default coupon, and setSelectedCoupons replaces the list of the selected code.
    private final Map<String, List<CouponInfo>> couponsByPayWay = new HashMap();
    // Key into both maps; it stays null until selectPayWay, so the selected-allocation getters
    // fall back to 0, "" or null.
    private String selectedPayWayCode;
    // Set by initAllocations when any pay way has a default coupon, then by selectCoupon to
    // whether the last chosen coupon was valid; selectCoupon reads it to decide whether the
    // default coupons are restored first.
    private boolean defaultCouponApplied;

    // The PayWay object given to selectPayWay; isSigned, isDeductOn, getPayConfig and
    // isWalletPayPromoType read it directly.
    private PayWay selectedPayWay;

    // Source of the trade amount and the pay way list; getDesc, isEnabled, getWalletPayPromoAmount
    // and getRaldadorPayWay read it without a null check, so setPlatformResponse must have run
    // first.
    private OpenPlatformResponse platformResponse;
    // Only stored and returned; no computation in this class reads it.
    private DcepPayWaysResponse dcepWaysResponse;

    // Works out how many cents of amount the integral covers, writes that to gravity and the
    // usable figure to marginTop, and returns what is left. The cap is the smaller of the balance
    // and the trade amount times scale percent, then the smaller of that and amount, rounded down
    // to whole accuracy steps. Example: trade 1000, scale 50, balance 800, accuracy 100, amount
    // 430: cap min(800, 500) is 500, usable min(500, 430) is 430, deduction 400, and 30 is
    // returned.
    private int computeIntegralDeduction(int amount, StyleConfig allocation) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{amount, allocation}, this, changeQuickRedirect, false, 8830, new Class[]{Integer.TYPE, StyleConfig.class}, Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        // Nothing left to pay: both fields are cleared and 0 is returned, so a negative amount
        // from an earlier step becomes 0 here.
        if (amount <= 0) {
            allocation.gravity = 0;
            allocation.marginTop = 0;
            return 0;
        }
        PayWay payWay = this.integralPayWay;
        // Without an integral pay way nothing is deducted and the whole amount passes on to the
        // wallet coin step.
        if (payWay == null) {
            allocation.gravity = 0;
            allocation.marginTop = 0;
            return amount;
        }
        int balance = PayUtil.parseIntOrZero(payWay.getBalance());
        // A balance of zero or less also means no deduction.
        if (balance <= 0) {
            allocation.gravity = 0;
            allocation.marginTop = 0;
            return amount;
        }
        // the deduction step must be a positive multiple of 10, otherwise it falls back to 10
        int accuracy = PayUtil.parseIntOrZero(this.integralPayWay.getIntegralAccuracy());
        if (accuracy < 10 || accuracy % 10 != 0) {
            // The corrected accuracy is written back to the pay way, so getStatusCode and
            // applyStepDeduction later see the same step. Example: 25 or 0 both become 10.
            this.integralPayWay.setIntegralAccuracy(String.valueOf(10));
            accuracy = 10;
        }
        int scale = PayUtil.parseIntOrZero(this.integralPayWay.getIntegralScale());
        // Scale is a percentage of the trade amount; anything outside 0 to 100 counts as 0, which
        // makes the cap 0 and so deducts nothing.
        if (scale < 0 || scale > 100) {
            scale = 0;
        }
        // The cap is taken from the full trade amount of getDesc, not from amount, so a coupon
        // does not lower it; only the min with amount on the next line does.
        int maxByBalance = Math.min(balance, (PayUtil.parseIntOrZero(getDesc()) * scale) / 100);
        int usable = Math.min(maxByBalance, amount);
        // Less than one step is usable: nothing is deducted but marginTop still shows the usable
        // figure. Example: accuracy 100 and usable 60 give gravity 0 and marginTop 60.
        if (usable < accuracy) {
            allocation.gravity = 0;
            allocation.marginTop = usable;
            return amount;
        }
        // Rounds down to whole steps: usable 430 with accuracy 100 gives 400.
        int deductCent = usable - (usable % accuracy);
        if (deductCent <= 0) {
            allocation.gravity = 0;
            allocation.marginTop = 0;
            return amount;
        }
        allocation.gravity = deductCent;
        allocation.marginTop = deductCent;
        // The result never drops below 0.
        return Math.max(amount - deductCent, 0);
    }

    // Splits amount between raldador and cash. The raldador balance is used first, and what is left
    // stays as cash in type. With balance 300 and amount 1000, marginBottom is 300 and type is
    // 700. With amount 200, they are 200 and 0.
    private void splitCashAmount(int amount, StyleConfig allocation) {
        if (PatchProxy.proxy(new Object[]{amount, allocation}, this, changeQuickRedirect, false, 8836, new Class[]{Integer.TYPE, StyleConfig.class}, Void.TYPE).isSupported) {
            return;
        }
        // Nothing to split: raldador and cash are both 0.
        if (amount <= 0) {
            allocation.marginBottom = 0;
            allocation.type = 0;
            return;
        }
        int totalCount = getChannelCount();
        // With no raldador balance the whole amount stays as cash.
        if (totalCount <= 0) {
            allocation.marginBottom = 0;
            allocation.type = amount;
        } else if (amount > totalCount) {
            allocation.marginBottom = totalCount;
            allocation.type = amount - totalCount;
        } else {
            allocation.marginBottom = amount;
            allocation.type = 0;
        }
    }

    // Returns the trade amount minus amount, and also minus the wallet pay promo when payWayCode
    // is WALLET_PAY and isEnabled holds, never below 0. The promo is taken only while something is
    // still left. Example: trade 1000, coupon 200, WALLET_PAY with promo 50 gives 750; with coupon
    // 1000 it gives 0 and the promo is not applied.
    private int computeRemainingPayable(int amount, String payWayCode) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{amount, payWayCode}, this, changeQuickRedirect, false, 8829, new Class[]{Integer.TYPE, String.class}, Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        int remaining = PayUtil.parseIntOrZeroWithTag("CashierDataManager", getDesc()) - amount;
        if (remaining > 0 && "WALLET_PAY".equals(payWayCode) && isEnabled()) {
            remaining -= getWalletPayPromoAmount();
        }
        return Math.max(remaining, 0);
    }

    // Returns the first pay way whose code equals payWayCode, or null when there is no response,
    // the list is null or empty, or nothing matches.
    private PayWay findPayWay(String payWayCode) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{payWayCode}, this, changeQuickRedirect, false, 8872, new Class[]{String.class}, PayWay.class);
        if (result.isSupported) {
            return (PayWay) result.result;
        }
        OpenPlatformResponse openPlatformResponse = this.platformResponse;
        if (openPlatformResponse == null) {
            return null;
        }
        List<PayWay> payWays = openPlatformResponse.getPayWays();
        if (payWays == null || payWays.size() <= 0) {
            return null;
        }
        for (PayWay payWay : payWays) {
            if (payWayCode.equals(payWay.getPayWayCode())) {
                return payWay;
            }
        }
        return null;
    }

    // Applies wallet coins to amount, writing the usable figure to subtitle and the applied cents
    // to padding, and returns what is left. maxUsableCoin comes from PayUtil.divideRoundedString
    // of canUseWalletCoin by walletCoinScale. Example with maxUsableCoin 50 and coins already on:
    // amount 30 gives padding 30 and returns 0; amount 80 gives padding 50 and returns 30. With
    // coins off, amount 80 gives subtitle "50", padding 0, and returns 80.
    private int computeWalletCoinDeduction(int amount, StyleConfig allocation) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{amount, allocation}, this, changeQuickRedirect, false, 8831, new Class[]{Integer.TYPE, StyleConfig.class}, Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        // Nothing to pay or no wallet coin pay way: coins are cleared and amount passes on
        // unchanged.
        if (amount <= 0 || this.walletCoinPayWay == null) {
            allocation.subtitle = "0";
            allocation.padding = 0;
            return amount;
        }
        int maxUsableCoin = PayUtil.parseIntOrZero(PayUtil.divideRoundedString(PayUtil.parseIntOrZero(this.walletCoinPayWay.getCanUseWalletCoin()), PayUtil.parseIntOrZero(this.walletCoinPayWay.getWalletCoinScale())));
        // wallet coins are only deducted when they were already switched on for this allocation
        if (allocation.padding > 0) {
            // Fewer cents remain than usable coins, so the coins cover all of it.
            if (amount < maxUsableCoin) {
                allocation.subtitle = String.valueOf(amount);
                allocation.padding = amount;
                return 0;
            }
            allocation.subtitle = String.valueOf(maxUsableCoin);
            allocation.padding = maxUsableCoin;
            return amount - maxUsableCoin;
        }
        // Coins are off: subtitle only shows how many could be used, capped by amount.
        allocation.subtitle = String.valueOf(Math.min(amount, maxUsableCoin));
        allocation.padding = 0;
        return amount;
    }

    // Builds one allocation per pay way, except RALDADOR and INTEGRAL_PAY, which act only as
    // deductions inside the others. The order of the steps is coupon and promo, then integral,
    // then wallet coins, then raldador, and the rest is cash. Each step works on what the previous
    // step left.
    private void initAllocations(List<PayWay> payWays) {
        if (PatchProxy.proxy(new Object[]{payWays}, this, changeQuickRedirect, false, 8832, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null or empty list leaves both maps as they are.
        if (payWays == null || payWays.size() == 0) {
            return;
        }
        for (PayWay item : payWays) {
            // Null items are skipped, and RALDADOR and INTEGRAL_PAY get no allocation, so
            // selecting either makes getSelectedAllocation return null.
            if (item != null && !"RALDADOR".equals(item.getPayWayCode()) && !"INTEGRAL_PAY".equals(item.getPayWayCode())) {
                StyleConfig allocation = new StyleConfig();
                PayWay.DefaultCoupon coupon = item.getDefaultCouponInfo();
                if (coupon != null) {
                    // Set once any pay way has a default coupon; a later pay way without one does
                    // not clear it.
                    this.defaultCouponApplied = true;
                    allocation.titleColor = PayUtil.parseIntOrZero(coupon.getCouponAmount());
                    allocation.title = coupon.getUserCouponNo();

                    PayWay.DefaultCoupon defaultCoupon = item.getDefaultCouponInfo();
                    if (defaultCoupon != null) {
                        // buttonColor and buttonText keep a copy of the default coupon, so
                        // selectCoupon can restore it after titleColor and title were changed.
                        allocation.buttonColor = PayUtil.parseIntOrZero(defaultCoupon.getCouponAmount());
                        allocation.buttonText = defaultCoupon.getUserCouponNo();
                    }
                    // The coupon amount is taken off the trade amount before the promo, integral,
                    // wallet coin and raldador steps run on the rest.
                    int remaining = computeRemainingPayable(allocation.titleColor, item.getPayWayCode());
                    int remainingAfterIntegral = computeIntegralDeduction(remaining, allocation);
                    int remainingAfterWallet = computeWalletCoinDeduction(remainingAfterIntegral, allocation);
                    splitCashAmount(remainingAfterWallet, allocation);
                    allocation.message = item.getPayWayCode();
                    this.allocationsByPayWay.put(item.getPayWayCode(), allocation);
                    // The stored list holds one CouponInfo with only the user coupon number set.
                    List<CouponInfo> selectedCoupons = new ArrayList<>();
                    CouponInfo couponInfo = new CouponInfo();
                    couponInfo.mUserCouponNo = coupon.getUserCouponNo();
                    selectedCoupons.add(couponInfo);
                    this.couponsByPayWay.put(item.getPayWayCode(), selectedCoupons);
                } else {
                    // No default coupon: nothing is taken off before the promo, and
                    // couponsByPayWay gets no entry for this code, so getSelectedCoupons returns
                    // null for it.
                    int remaining2 = computeRemainingPayable(0, item.getPayWayCode());
                    int remainingAfterIntegral2 = computeIntegralDeduction(remaining2, allocation);
                    int remainingAfterWallet2 = computeWalletCoinDeduction(remainingAfterIntegral2, allocation);
                    splitCashAmount(remainingAfterWallet2, allocation);
                    allocation.message = item.getPayWayCode();
                    this.allocationsByPayWay.put(item.getPayWayCode(), allocation);
                }
            }
        }
    }

    // Coupon amount applied to the selected allocation (titleColor), or 0 when no allocation is
    // selected.
    @Override
    public int getStatus() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8848, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        StyleConfig allocation = getSelectedAllocation();
        if (allocation != null) {
            return allocation.titleColor;
        }
        return 0;
    }

    // The integral accuracy; once computeIntegralDeduction has run it is at least 10 and a
    // multiple of 10. Returns 0 without an integral pay way.
    @Override
    public int getStatusCode() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8867, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        if (this.integralPayWay != null) {
            return PayUtil.parseIntOrZero(this.integralPayWay.getIntegralAccuracy());
        }
        return 0;
    }

    // Integral shown as usable for the selected allocation (marginTop).
    @Override
    public int getVersionCode() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8865, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        StyleConfig allocation = getSelectedAllocation();
        if (allocation != null) {
            return allocation.marginTop;
        }
        return 0;
    }

    // Integral actually deducted for the selected allocation (gravity).
    @Override
    public int getRetryCount() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8864, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        StyleConfig allocation = getSelectedAllocation();
        if (allocation != null) {
            return allocation.gravity;
        }
        return 0;
    }

    // The parsed integral balance; applyWalletCoinAmount and isAvailable use it to tell whether
    // integral is in play.
    @Override
    public int getTimeout() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8863, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        if (this.integralPayWay != null) {
            return PayUtil.parseIntOrZero(this.integralPayWay.getBalance());
        }
        return 0;
    }

    // The integral cap as trade amount times scale over 100, truncated, without the 0 to 100 scale
    // check or the balance limit of computeIntegralDeduction. Example: trade 999, scale 30 gives
    // 299.
    @Override
    public int getLevel() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8868, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        if (this.integralPayWay == null) {
            return 0;
        }
        int desc = PayUtil.parseIntOrZero(getDesc());
        int scale = PayUtil.parseIntOrZero(this.integralPayWay.getIntegralScale());
        return (desc * scale) / 100;
    }

    // The integral model string, or "" without an integral pay way.
    @Override
    public String getName() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8866, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        if (this.integralPayWay != null) {
            return this.integralPayWay.getIntegralModel();
        }
        return "";
    }

    // The raw canUseWalletCoin count, not divided by the wallet coin scale as maxUsableCoin is.
    @Override
    public int getFlag() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8853, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        PayWay payWay = this.walletCoinPayWay;
        if (payWay != null) {
            int canUseWalletCoin = PayUtil.parseIntOrZeroWithTag("CashierDataManager", payWay.getCanUseWalletCoin());
            return canUseWalletCoin;
        }
        return 0;
    }

    // Returns the selected PayWay as a PayWayInfo, which it must extend or implement for this to
    // compile; null before selectPayWay.
    @Override
    public PayWayInfo getBankInfo() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8876, new Class[0], PayWayInfo.class);
        if (result.isSupported) {
            return (PayWayInfo) result.result;
        }
        return getSelectedPayWay();
    }

    // Coupon number applied to the selected allocation (title), or "" with no allocation.
    @Override
    public String getOrderId() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8849, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        StyleConfig allocation = getSelectedAllocation();
        if (allocation != null) {
            return allocation.title;
        }
        return "";
    }

    // The raldador part of the selected allocation (marginBottom); getCashDeduction returns the
    // same value.
    @Override
    public int getTotalCount() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8845, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        StyleConfig allocation = getSelectedAllocation();
        if (allocation != null) {
            return allocation.marginBottom;
        }
        return 0;
    }

    // Wallet coin cents applied to the selected allocation (padding).
    @Override
    public int getDiscountType() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8855, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        StyleConfig allocation = getSelectedAllocation();
        if (allocation != null) {
            return allocation.padding;
        }
        return 0;
    }

    // The default coupon of the selected pay way, not the coupon chosen through selectCoupon; null
    // when either is missing.
    @Override
    public CouponInfo2 getPayConfig() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8828, new Class[0], CouponInfo2.class);
        if (result.isSupported) {
            return (CouponInfo2) result.result;
        }
        return (this.selectedPayWay == null || this.selectedPayWay.getDefaultCouponInfo() == null) ? null : this.selectedPayWay.getDefaultCouponInfo();
    }

    // Cash still to pay for the selected allocation; with no allocation selected it falls back to
    // the whole parsed trade amount.
    @Override
    public int getDiscount() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8860, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        StyleConfig allocation = getSelectedAllocation();
        if (allocation == null) {
            return PayUtil.parseIntOrZeroWithTag("CashierDataManager", getDesc());
        }
        return allocation.type;
    }

    // Reduce amount from the inherited payResponse, read only after hasReduceAmount has checked
    // the chain for null.
    @Override
    public int getReduceAmount2() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8841, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        if (hasReduceAmount()) {
            return this.payResponse.getData().getReduceAmount();
        }
        return 0;
    }

    // The promo of the WALLET_PAY entry, whichever pay way is selected; null when there is none.
    @Override
    public PayWay.PromoInfo getPromoInfo2() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8871, new Class[0], PayWay.PromoInfo.class);
        if (result.isSupported) {
            return (PayWay.PromoInfo) result.result;
        }
        if (getWalletPayWay() != null) {
            return getWalletPayWay().getPromoInfo();
        }
        return null;
    }

    // Wallet coins shown as usable for the selected allocation, parsed back from subtitle.
    @Override
    public int getMaxCoupons() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8854, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        StyleConfig allocation = getSelectedAllocation();
        if (allocation != null) {
            return PayUtil.parseIntOrZero(allocation.subtitle);
        }
        return 0;
    }

    @Override
    public boolean isSelected() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8844, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        // True when raldador covers part of the selected pay way.
        boolean z = getTotalCount() > 0;
        return z;
    }

    // The selected coupon number from the response; null when setPlatformResponse never saw a
    // select coupon.
    @Override
    public String getTitle() {
        return this.selectedCouponNo;
    }

    // The trade amount string from the response, which every cent computation in this class starts
    // from.
    @Override
    public String getDesc() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8862, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return this.platformResponse.getTradeAmount();
    }

    @Override
    public int getChannelCount() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8851, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        // The raldador balance; this is the same value splitCashAmount uses as its raldador cap.
        PayWay vcc = getRaldadorPayWay();
        // 0 when the response has no RALDADOR entry.
        if (vcc != null) {
            return PayUtil.parseIntOrZeroWithTag("CashierDataManager", vcc.getBalance());
        }
        return 0;
    }

    // The parsed wallet coin balance, which is a separate field from canUseWalletCoin.
    @Override
    public int getOptionCount() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8852, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        PayWay payWay = this.walletCoinPayWay;
        if (payWay != null) {
            int banlance = PayUtil.parseIntOrZeroWithTag("CashierDataManager", payWay.getBalance());
            return banlance;
        }
        return 0;
    }

    // True only when payResponse and its data exist and the reduce amount is positive; after reset
    // it is false because payResponse is cleared.
    @Override
    public boolean hasReduceAmount() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8840, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        return (this.payResponse == null || this.payResponse.getData() == null || this.payResponse.getData().getReduceAmount() <= 0) ? false : true;
    }

    /** The sign status of the selected pay way's password-free agreement: 1 signed, 0 not. */
    public int getFreePayStatus() {
        return this.selectedPayWay != null ? PayUtil.parseIntOrZero(this.selectedPayWay.getSignStatus()) : 0;
    }

    // Compares the sign status string with "1", while getFreePayStatus parses it to a number.
    @Override
    public boolean isSigned() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8827, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        return this.selectedPayWay != null && "1".equals(this.selectedPayWay.getSignStatus());
    }

    // True when the selected pay way's default coupon has a positive amount; a coupon chosen
    // through selectCoupon is not looked at.
    @Override
    public boolean isDeductOn() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8843, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        if (this.selectedPayWay == null) {
            return false;
        }
        PayWay.DefaultCoupon coupon = this.selectedPayWay.getDefaultCouponInfo();
        return coupon != null && PayUtil.parseIntOrZeroWithTag("CashierDataManager", coupon.getCouponAmount()) > 0;
    }

    // The first WALLET_PAY entry that has promo info decides: its status must be "1" and its
    // amount positive. Example: status "1" with amount 0 gives false; without any such entry the
    // result is false.
    @Override
    public boolean isEnabled() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8838, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        List<PayWay> payWays = this.platformResponse.getPayWays();
        for (PayWay payWay : payWays) {
            if (payWay.getPromoInfo() != null && "WALLET_PAY".equals(payWay.getPayWayCode())) {
                return "1".equals(payWay.getPromoInfo().getPromoStatus()) && PayUtil.parseIntOrZeroWithTag("CashierDataManager", payWay.getPromoInfo().getPromoAmount()) > 0;
            }
        }
        return false;
    }

    // True when any deduction could apply: default coupon, raldador balance, wallet pay promo with
    // WALLET_PAY selected, integral balance, reduce amount or usable wallet coins, checked in that
    // order and stopping at the first true one.
    @Override
    public boolean isAvailable() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8842, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        return isDeductOn() || isVisible() || isLocked() || getTimeout() > 0 || hasReduceAmount() || getFlag() > 0;
    }

    // True when the raldador balance is positive.
    @Override
    public boolean isVisible() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8850, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        return getChannelCount() > 0;
    }

    // True when WALLET_PAY is selected and its promo is active according to isEnabled.
    @Override
    public boolean isLocked() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8837, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        return "WALLET_PAY".equals(this.selectedPayWayCode) && isEnabled();
    }

    // Allocation for the selected code; null before selectPayWay or when that code has no
    // allocation, such as RALDADOR, INTEGRAL_PAY or a code missing from the list.
    public StyleConfig getSelectedAllocation() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8858, new Class[0], StyleConfig.class);
        if (result.isSupported) {
            return (StyleConfig) result.result;
        }
        return this.allocationsByPayWay.get(this.selectedPayWayCode);
    }

    // Clears allocations, coupon lists, the selection and payResponse; platformResponse,
    // integralPayWay, walletCoinPayWay, selectedCouponNo and dcepWaysResponse stay, so
    // setPlatformResponse must run again to rebuild the allocations.
    public void reset() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8875, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.allocationsByPayWay.clear();
        this.couponsByPayWay.clear();
        this.selectedPayWay = null;
        this.defaultCouponApplied = false;
        this.selectedPayWayCode = null;
        this.payResponse = null;
    }

    // Lists the deduction kinds in use for the selected pay way in a fixed order: COUPON,
    // INTEGRAL_PAY, WALLET_COIN, RALDADOR, then the pay way code itself.
    public List<String> getAppliedPayWayCodes() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8874, new Class[0], List.class);
        if (result.isSupported) {
            return (List) result.result;
        }
        List<String> payWayCodes = new ArrayList<>();
        // Each check reads the selected allocation. Example: coupon 200, no integral, coins 30, no
        // raldador, WALLET_PAY selected gives COUPON, WALLET_COIN, WALLET_PAY; with nothing
        // selected the list is empty.
        if (getStatus() > 0) {
            payWayCodes.add("COUPON");
        }
        if (getRetryCount() > 0) {
            payWayCodes.add("INTEGRAL_PAY");
        }
        if (getDiscountType() > 0) {
            payWayCodes.add("WALLET_COIN");
        }
        if (getTotalCount() > 0) {
            payWayCodes.add("RALDADOR");
        }
        if (getSelectedPayWayCode() != null) {
            payWayCodes.add(getSelectedPayWayCode());
        }
        return payWayCodes;
    }

    public PayWay getSelectedPayWay() {
        return this.selectedPayWay;
    }

    public String getSelectedPayWayCode() {
        return this.selectedPayWayCode;
    }

    // List for the selected code; null when that pay way had no default coupon and
    // setSelectedCoupons has stored nothing for it.
    public List<CouponInfo> getSelectedCoupons() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8870, new Class[0], List.class);
        if (result.isSupported) {
            return (List) result.result;
        }
        return this.couponsByPayWay.get(this.selectedPayWayCode);
    }

    // Promo amount of the first WALLET_PAY entry whose promo status is "1"; unlike isEnabled, a
    // zero amount is still returned here.
    public int getWalletPayPromoAmount() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8839, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        List<PayWay> payWays = this.platformResponse.getPayWays();
        for (PayWay payWay : payWays) {
            if ("WALLET_PAY".equals(payWay.getPayWayCode()) && payWay.getPromoInfo() != null && "1".equals(payWay.getPromoInfo().getPromoStatus())) {
                return PayUtil.parseIntOrZeroWithTag("CashierDataManager", payWay.getPromoInfo().getPromoAmount());
            }
        }
        return 0;
    }

    // Cash still to pay, formatted by WalletUtils.formatFenWithGrouping; "0" when it is zero or
    // less.
    public String getRemainingPayableText() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8861, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        int discount = getDiscount();
        if (discount > 0) {
            return WalletUtils.formatFenWithGrouping(discount);
        }
        return "0";
    }

    // Same value as getTotalCount: the raldador part of the selected allocation.
    public int getCashDeduction() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8846, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        StyleConfig allocation = getSelectedAllocation();
        if (allocation != null) {
            return allocation.marginBottom;
        }
        return 0;
    }

    public PayWay getRaldadorPayWay() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8847, new Class[0], PayWay.class);
        if (result.isSupported) {
            return (PayWay) result.result;
        }
        // If several RALDADOR entries exist, the last one wins, unlike findPayWay, which returns the
        // first.
        List<PayWay> payWays = this.platformResponse.getPayWays();
        PayWay vcc = null;
        for (PayWay payWay : payWays) {
            if ("RALDADOR".equals(payWay.getPayWayCode())) {
                vcc = payWay;
            }
        }
        return vcc;
    }

    // Parses the scale with Integer.parseInt, logging and returning 100 when that throws; also 100
    // without a wallet coin pay way. computeWalletCoinDeduction reads the same field through
    // parseIntOrZero instead.
    public int getWalletCoinScale() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8856, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        if (this.walletCoinPayWay != null) {
            try {
                int scale = Integer.parseInt(this.walletCoinPayWay.getWalletCoinScale());
                return scale;
            } catch (Exception e) {
                LogUtils2.error("CashierDataManager", e.getMessage());
                return 100;
            }
        }
        return 100;
    }

    // Text for the wallet coin pay way, or "" without one.
    public String getWalletCoinWritings() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8857, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        if (this.walletCoinPayWay != null) {
            return this.walletCoinPayWay.getWalletCoinWritings();
        }
        return "";
    }

    // True when WALLET_PAY is selected and the selected PayWay object itself has promo status "1"
    // and promo type 3; it does not search the pay way list.
    public boolean isWalletPayPromoType() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8859, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        return "WALLET_PAY".equals(this.selectedPayWayCode) && this.selectedPayWay != null && this.selectedPayWay.getPromoInfo() != null && "1".equals(this.selectedPayWay.getPromoInfo().getPromoStatus()) && 3 == PayUtil.parseIntOrZeroWithTag("CashierDataManager", this.selectedPayWay.getPromoInfo().getPromoType());
    }

    // Ignored when no code is selected or the list is null or empty, so an empty list never clears
    // stored coupons; the caller's list object is stored as given.
    public void setSelectedCoupons(List<CouponInfo> coupons) {
        if (PatchProxy.proxy(new Object[]{coupons}, this, changeQuickRedirect, false, 8869, new Class[]{List.class}, Void.TYPE).isSupported || TextUtils.isEmpty(this.selectedPayWayCode)) {
            return;
        }
        if (coupons != null && coupons.size() > 0) {
            this.couponsByPayWay.put(this.selectedPayWayCode, coupons);
        }
    }

    // A null argument keeps the previous selection. Only the selection changes; allocations are
    // not recomputed here.
    public void selectPayWay(PayWay payway) {
        if (PatchProxy.proxy(new Object[]{payway}, this, changeQuickRedirect, false, 8826, new Class[]{PayWay.class}, Void.TYPE).isSupported) {
            return;
        }
        if (payway == null) {
            return;
        }
        this.selectedPayWay = payway;
        this.selectedPayWayCode = payway.getPayWayCode();
    }

    // A null response is ignored. The response is stored before findPayWay because findPayWay
    // reads it, and both deduction pay ways are found before initAllocations because its steps
    // read them. The maps are not cleared here, so a second call replaces entries only for codes
    // it sees.
    public void setPlatformResponse(OpenPlatformResponse platformResponse) {
        if (PatchProxy.proxy(new Object[]{platformResponse}, this, changeQuickRedirect, false, 8825, new Class[]{OpenPlatformResponse.class}, Void.TYPE).isSupported) {
            return;
        }
        if (platformResponse == null) {
            return;
        }
        this.platformResponse = platformResponse;
        this.integralPayWay = findPayWay("INTEGRAL_PAY");
        this.walletCoinPayWay = findPayWay("WALLET_COIN");
        if (this.platformResponse.getSelectCoupon() != null) {
            this.selectedCouponNo = platformResponse.getSelectCoupon().getUserCouponNo();
        }
        initAllocations(platformResponse.getPayWays());
    }

    // Recomputes every allocation, not only the selected one. A coupon with mStatus 1 counts as
    // valid: defaults are restored when defaultCouponApplied is false, then the selected
    // allocation alone gets the chosen coupon. A non-null invalid coupon clears the coupon on all
    // allocations, and a null one keeps the coupon fields and only reruns the chain. Example:
    // trade 1000, coupon 300 on WALLET_PAY with promo 50 leaves 650 for the integral step.
    public void selectCoupon(CouponInfo coupon) {
        if (PatchProxy.proxy(new Object[]{coupon}, this, changeQuickRedirect, false, 8833, new Class[]{CouponInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        StyleConfig selectedAllocation = getSelectedAllocation();
        boolean z = coupon != null && coupon.mStatus == 1;
        boolean selectedCouponValid = z;
        for (Map.Entry<String, StyleConfig> entry : this.allocationsByPayWay.entrySet()) {
            StyleConfig allocation = entry.getValue();
            if (allocation != null) {
                if (coupon != null) {
                    if (selectedCouponValid) {
                        // restore each pay way's default coupon before applying the chosen one
                        if (!this.defaultCouponApplied) {
                            allocation.titleColor = allocation.buttonColor;
                            allocation.title = allocation.buttonText;
                        }

                        // The chosen coupon goes only to the allocation that matches the selected
                        // one by equals.
                        if (selectedAllocation != null && selectedAllocation.equals(allocation)) {
                            allocation.titleColor = coupon.mCouponAmount;
                            allocation.title = coupon.mUserCouponNo;
                        }
                    } else {
                        allocation.title = "";
                        allocation.titleColor = 0;
                    }
                }
                // Unlike computeRemainingPayable, the promo is taken without checking that
                // something is left and the result is not floored, so it may be negative;
                // computeIntegralDeduction then returns 0 for it.
                int remaining = PayUtil.parseIntOrZeroWithTag("CashierDataManager", getDesc()) - allocation.titleColor;
                if ("WALLET_PAY".equals(allocation.message) && isEnabled()) {
                    remaining -= getWalletPayPromoAmount();
                }
                int remainingAfterIntegral = computeIntegralDeduction(remaining, allocation);
                int remainingAfterWallet = computeWalletCoinDeduction(remainingAfterIntegral, allocation);
                splitCashAmount(remainingAfterWallet, allocation);
            }
        }
        // Records whether the chosen coupon was valid, so after an invalid or null coupon the next
        // valid one restores the defaults first.
        this.defaultCouponApplied = selectedCouponValid;
    }

    // Sets the integral deduction of the selected allocation to deduction, capped by what coupon
    // and promo leave and rounded down to whole steps. It does nothing unless the accuracy is
    // positive and deduction is a multiple of it; a selected allocation is required. Example:
    // accuracy 10, deduction 500, 325 left gives gravity 320. marginTop is not changed.
    public void applyStepDeduction(int deduction) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(deduction)}, this, changeQuickRedirect, false, 8834, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        int minUnit = getStatusCode();
        StyleConfig allocation;
        if (minUnit > 0 && deduction % minUnit == 0) {
            allocation = getSelectedAllocation();
            int remaining = PayUtil.parseIntOrZeroWithTag("CashierDataManager", getDesc()) - allocation.titleColor;
            if (remaining > 0 && "WALLET_PAY".equals(allocation.message) && isEnabled()) {
                remaining -= getWalletPayPromoAmount();
            }
            // Coupon and promo already cover the trade: integral, raldador and cash are cleared
            // and the wallet coin fields stay as they were.
            if (remaining <= 0) {
                allocation.marginBottom = 0;
                allocation.gravity = 0;
                allocation.type = 0;
                return;
            }
            allocation.gravity = (Math.min(remaining, deduction) / minUnit) * minUnit;
            // Wallet coins and raldador are recomputed on what the new integral deduction leaves.
            splitCashAmount(computeWalletCoinDeduction(remaining - allocation.gravity, allocation), allocation);
        }
    }

    // Sets the wallet coins applied to the selected pay way and moves the rest to raldador and cash.
    // Negative amounts are ignored. There must be a selected allocation.
    public void applyWalletCoinAmount(int amount) {
        // The requested amount is used as given; if it is more than what is left, splitCashAmount
        // receives a value of zero or less and sets raldador and cash to 0.
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(amount)}, this, changeQuickRedirect, false, 8835, new Class[]{Integer.TYPE}, Void.TYPE).isSupported || amount < 0) {
            return;
        }
        StyleConfig allocation = getSelectedAllocation();
        int remaining = PayUtil.parseIntOrZeroWithTag("CashierDataManager", getDesc()) - allocation.titleColor;
        if (remaining > 0 && "WALLET_PAY".equals(allocation.message) && isEnabled()) {
            remaining -= getWalletPayPromoAmount();
        }
        // The integral deduction is taken off only while the integral balance is positive.
        // Example: trade 1000, coupon 100, integral 200, amount 300 gives padding 300 and 400 left
        // for raldador and cash.
        if (remaining > 0 && getTimeout() > 0) {
            remaining -= allocation.gravity;
        }
        // Nothing left to pay: coins and cash are cleared, and marginBottom keeps its value.
        if (remaining <= 0) {
            allocation.subtitle = "0";
            allocation.padding = 0;
            allocation.type = 0;
            return;
        }
        allocation.padding = amount;
        splitCashAmount(remaining - amount, allocation);
    }

    // First WALLET_PAY entry in the response, or null when there is none.
    public PayWay getWalletPayWay() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8873, new Class[0], PayWay.class);
        return result.isSupported ? (PayWay) result.result : findPayWay("WALLET_PAY");
    }

    public DcepPayWaysResponse getDcepWaysResponse() {
        return this.dcepWaysResponse;
    }

    public void setDcepWaysResponse(DcepPayWaysResponse dcepWaysResponse) {
        this.dcepWaysResponse = dcepWaysResponse;
    }
}
