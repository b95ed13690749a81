/*
 * Prices a sign-and-pay order per pay way and serves the results through the CashierInfo getters.
 * setInitResponse stores the init response and builds one StyleConfig per shown pay way, keyed by
 * pay way code; setPayType then picks which code the getters read. Each StyleConfig holds the
 * coupon in titleColor and title, a saved default coupon in buttonColor and buttonText, points in
 * gravity and marginTop, the raldador part in messageColor and the amount left in type.
 * updateCouponSelection and applyIntegralUsage rerun the same chain: trade amount minus coupon,
 * then the points step, then applyDeduction.
 */
package app.selvano.deduction;

import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.robust.PatchProxyResult;
import com.vivo.wallet.pay.bean.response.CouponInfo;
import com.vivo.wallet.pay.bean.response.PayWay;
import com.vivo.wallet.pay.util.PayUtil;
import com.vivo.wallet.resources.bean.PayResponse;
import com.vivo.wallet.selvano.bean.SelvaNoInitResponse;
import com.vivo.wallet.selvano.bean.SelvaNoType;
import com.vivo.wallet.selvano.bean.SelvaNoWay;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.expiry.CashierInfo;
import app.expiry.StyleConfig;

import error.CouponInfo2;
import error.PayWayInfo;

/**
 * Prices a sign-and-pay order. For each pay way it tracks the coupon, the integral points
 * deduction, the raldador part and the amount left to pay. Amounts are ints parsed from strings.
 */
public class SelvaNoDeductionManager extends CashierInfo {
    /**
     * Code of the chosen pay way, set by setPayType. Both maps are read with this key, and a code
     * with no entry makes most per-way getters fall back to 0, an empty string or null.
     */
    private String payWayCode;
    /**
     * Whether the last updateCouponSelection call had a coupon with status 1. While false, the
     * next such call first copies each way's saved default coupon back.
     */
    private boolean couponSelected;
    /**
     * Source of the trade amount and raldador balance. getDesc and getChannelCount read it without
     * a null check, so setInitResponse must have run before them.
     */
    private SelvaNoInitResponse initResponse;
    /**
     * Pricing state per pay way code, filled by initPayWays and changed in place by
     * updateCouponSelection and applyIntegralUsage.
     */
    private Map<String, StyleConfig> payWayInfoMap = new HashMap();
    private SelvaNoType payType;
    /**
     * User coupon number of the init response's selected coupon, returned by getTitle; stays null
     * when there is none.
     */
    private String userCouponNo;
    /**
     * One-element coupon lists built from each pay way's default coupon; pay ways without a
     * default coupon have no entry.
     */
    private Map<String, List<CouponInfo>> couponInfoMap = new HashMap();
    /**
     * The INTEGRAL_PAY entry of the pay way list, or null. It supplies the points balance,
     * accuracy, scale and model.
     */
    private SelvaNoWay selvaNoWay;

    /**
     * Read by each PatchProxy.proxy call below; a supported result replaces the method body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    // Covers the amount with the raldador balance first; the rest stays to be paid.
    private void applyDeduction(int i, StyleConfig styleConfig) {
        if (PatchProxy.proxy(new Object[]{new Integer(i), styleConfig}, this, changeQuickRedirect, false, 14837, new Class[]{Integer.TYPE, StyleConfig.class}, Void.TYPE).isSupported) {
            return;
        }
        // The amount is already covered, so nothing comes from raldador and nothing is left to pay.
        if (i <= 0) {
            styleConfig.messageColor = 0;
            styleConfig.type = 0;
            return;
        }
        int channelCount = getChannelCount();
        // No raldador balance, so the whole amount stays to be paid.
        if (channelCount <= 0) {
            styleConfig.messageColor = 0;
            styleConfig.type = i;
        } else if (i > channelCount) {
            styleConfig.messageColor = channelCount;
            styleConfig.type = i - channelCount;
        } else {
            styleConfig.messageColor = i;
            styleConfig.type = 0;
        }
    }

    // Deducts integral points, capped by balance and scale and rounded down to the accuracy; returns the rest.
    private int computeIntegralDeduction(int i, StyleConfig styleConfig) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(i), styleConfig}, this, changeQuickRedirect, false, 14836, new Class[]{Integer.TYPE, StyleConfig.class}, Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        // Nothing is left after the coupon, so no points are used and 0 is returned.
        if (i <= 0) {
            styleConfig.gravity = 0;
            styleConfig.marginTop = 0;
            return 0;
        }
        SelvaNoWay selvaNoWay = this.selvaNoWay;
        // Without an INTEGRAL_PAY way, or below with no points balance, no points are used and the
        // full amount i is returned.
        if (selvaNoWay == null) {
            styleConfig.gravity = 0;
            styleConfig.marginTop = 0;
            return i;
        }
        int balance = PayUtil.parseIntSafe(selvaNoWay.getBalance());
        if (balance <= 0) {
            styleConfig.gravity = 0;
            styleConfig.marginTop = 0;
            return i;
        }
        int accuracy = PayUtil.parseIntSafe(selvaNoWay.getIntegralAccuracy());
        // Accuracy must be a positive multiple of 10. Otherwise it is reset to 10 and written back
        // to selvaNoWay.
        if (accuracy < 10 || accuracy % 10 != 0) {
            selvaNoWay.setIntegralAccuracy(String.valueOf(10));
            accuracy = 10;
        }
        // Scale is a percentage of the full trade amount. Outside 0 to 100 it counts as 0, which
        // makes the cap 0, so no points apply.
        int scale = PayUtil.parseIntSafe(selvaNoWay.getIntegralScale());
        if (scale < 0 || scale > 100) {
            scale = 0;
        }
        // The usable points are the least of the balance, the scale share of the trade amount and
        // the amount i. Example: trade 1000 and coupon 100 give i = 900; with balance 500 and
        // scale 30 this is min(500, 300, 900) = 300.
        int min = Math.min(Math.min(balance, (scale * PayUtil.parseIntSafe(getDesc())) / 100), i);
        // Fewer usable points than one accuracy step: nothing is deducted, but marginTop keeps the
        // usable amount, for example 50 with accuracy 100.
        if (min < accuracy) {
            styleConfig.gravity = 0;
            styleConfig.marginTop = min;
            return i;
        }
        // Rounds down to a whole number of accuracy steps, so 250 with accuracy 100 gives 200.
        int deduction = min - (min % accuracy);
        if (deduction <= 0) {
            styleConfig.gravity = 0;
            styleConfig.marginTop = 0;
            return i;
        }
        // gravity and marginTop both hold the points used. In the example above, 300 points leave
        // 900 - 300 = 600 for applyDeduction.
        styleConfig.gravity = deduction;
        styleConfig.marginTop = deduction;
        return Math.max(i - deduction, 0);
    }

    private void initPayWays(List<SelvaNoWay> list) {
        if (PatchProxy.proxy(new Object[]{list}, this, changeQuickRedirect, false, 14831, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null or empty list leaves both maps empty, so the per-way getters later fall back to
        // their defaults.
        if (list != null && list.size() != 0) {
            // Looked up before the loop because computeIntegralDeduction reads this field for
            // every pay way.
            this.selvaNoWay = findPayWay("INTEGRAL_PAY", list);
            if (this.initResponse.getSelectCoupon() != null) {
                this.userCouponNo = this.initResponse.getSelectCoupon().getUserCouponNo();
            }
            // Loops over a copy of the list. Only ways that canShowPayWayCode accepts get an
            // entry, and a repeated pay way code replaces the earlier entry.
            for (SelvaNoWay selvaNoWay : new ArrayList<>(list)) {
                if (selvaNoWay != null && this.initResponse.canShowPayWayCode(selvaNoWay)) {
                    StyleConfig styleConfig = new StyleConfig();
                    SelvaNoWay.DefaultCoupon defaultCoupon = selvaNoWay.getDefaultCoupon();
                    if (defaultCoupon != null) {
                        // The default coupon is stored both as the current coupon (titleColor,
                        // title) and as a saved copy (buttonColor, buttonText), which
                        // updateCouponSelection copies back when a selection is made again.
                        styleConfig.titleColor = PayUtil.parseIntSafe(defaultCoupon.getCouponAmount());
                        styleConfig.title = defaultCoupon.getUserCouponNo();
                        SelvaNoWay.DefaultCoupon defaultCoupon2 = selvaNoWay.getDefaultCoupon();
                        if (defaultCoupon2 != null) {
                            styleConfig.buttonColor = PayUtil.parseIntSafe(defaultCoupon2.getCouponAmount());
                            styleConfig.buttonText = defaultCoupon2.getUserCouponNo();
                        }
                        styleConfig.subtitle = defaultCoupon.getCouponType();
                        styleConfig.iconUrl = defaultCoupon.getCouponId();
                        // The deduction base is the trade amount minus the coupon amount. The
                        // points are applied first and raldador covers the rest.
                        applyDeduction(computeIntegralDeduction(PayUtil.parseIntWithTag("SignDataManager", getDesc()) - styleConfig.titleColor, styleConfig), styleConfig);
                        styleConfig.message = selvaNoWay.getPayWayCode();
                        this.payWayInfoMap.put(selvaNoWay.getPayWayCode(), styleConfig);
                        // The coupon list holds one CouponInfo with only the user coupon number
                        // set.
                        ArrayList arrayList = new ArrayList();
                        CouponInfo couponInfo = new CouponInfo();
                        couponInfo.mUserCouponNo = defaultCoupon.getUserCouponNo();
                        arrayList.add(couponInfo);
                        this.couponInfoMap.put(selvaNoWay.getPayWayCode(), arrayList);
                    } else {
                        // No default coupon: the full trade amount goes through the points and
                        // raldador steps, and no coupon list is stored for this way.
                        applyDeduction(computeIntegralDeduction(PayUtil.parseIntWithTag("SignDataManager", getDesc()), styleConfig), styleConfig);
                        styleConfig.message = selvaNoWay.getPayWayCode();
                        this.payWayInfoMap.put(selvaNoWay.getPayWayCode(), styleConfig);
                    }
                }
            }
        }
    }

    private SelvaNoWay findPayWay(String str, List<SelvaNoWay> list) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{str, list}, this, changeQuickRedirect, false, 14838, new Class[]{String.class, List.class}, SelvaNoWay.class);
        if (proxy.isSupported) {
            return (SelvaNoWay) proxy.result;
        }
        // Returns the first way whose code equals str, or null. Calling equals on str means a way
        // with a null code is simply skipped.
        for (SelvaNoWay selvaNoWay : list) {
            if (str.equals(selvaNoWay.getPayWayCode())) {
                return selvaNoWay;
            }
        }
        return null;
    }

    /**
     * Returns the current pay way's coupon amount (titleColor), or 0 when no entry matches
     * payWayCode.
     */
    @Override
    public int getStatus() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14842, new Class[0], Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        StyleConfig currentPayWayInfo = getCurrentPayWayInfo();
        if (currentPayWayInfo != null) {
            return currentPayWayInfo.titleColor;
        }
        return 0;
    }

    /**
     * Returns the points accuracy parsed from the INTEGRAL_PAY way, or 0 without one.
     * computeIntegralDeduction may already have rewritten an invalid value to 10.
     */
    @Override
    public int getStatusCode() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14857, new Class[0], Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        SelvaNoWay selvaNoWay = this.selvaNoWay;
        if (selvaNoWay != null) {
            return PayUtil.parseIntSafe(selvaNoWay.getIntegralAccuracy());
        }
        return 0;
    }

    /**
     * Returns marginTop of the current pay way: the points used, or the usable points when they
     * are below one accuracy step.
     */
    @Override
    public int getVersionCode() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14855, new Class[0], Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        StyleConfig currentPayWayInfo = getCurrentPayWayInfo();
        if (currentPayWayInfo != null) {
            return currentPayWayInfo.marginTop;
        }
        return 0;
    }

    /**
     * Returns gravity, the points deducted for the current pay way.
     */
    @Override
    public int getRetryCount() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14854, new Class[0], Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        StyleConfig currentPayWayInfo = getCurrentPayWayInfo();
        if (currentPayWayInfo != null) {
            return currentPayWayInfo.gravity;
        }
        return 0;
    }

    /**
     * Returns the parsed points balance of the INTEGRAL_PAY way, or 0 without one.
     */
    @Override
    public int getTimeout() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14853, new Class[0], Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        SelvaNoWay selvaNoWay = this.selvaNoWay;
        if (selvaNoWay != null) {
            return PayUtil.parseIntSafe(selvaNoWay.getBalance());
        }
        return 0;
    }

    /**
     * Returns the scale share of the trade amount, for example 1000 at scale 30 gives 300. The
     * scale is used here as parsed.
     */
    @Override
    public int getLevel() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14856, new Class[0], Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        if (this.selvaNoWay == null) {
            return 0;
        }
        return (PayUtil.parseIntSafe(getDesc()) * PayUtil.parseIntSafe(this.selvaNoWay.getIntegralScale())) / 100;
    }

    /**
     * Returns the INTEGRAL_PAY way's integral model, or an empty string without one.
     */
    @Override
    public String getName() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14858, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        SelvaNoWay selvaNoWay = this.selvaNoWay;
        if (selvaNoWay != null) {
            return selvaNoWay.getIntegralModel();
        }
        return "";
    }

    @Override
    public int getFlag() {
        return 0;
    }

    /**
     * Returns the pay type set by setPayType, or null before then.
     */
    @Override
    public PayWayInfo getBankInfo() {
        return this.payType;
    }

    /**
     * Returns the current pay way's coupon number (title), or an empty string.
     */
    @Override
    public String getOrderId() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14845, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        StyleConfig currentPayWayInfo = getCurrentPayWayInfo();
        if (currentPayWayInfo != null) {
            return currentPayWayInfo.title;
        }
        return "";
    }

    /**
     * Returns messageColor, the part of the current pay way covered by raldador.
     */
    @Override
    public int getTotalCount() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14849, new Class[0], Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        StyleConfig currentPayWayInfo = getCurrentPayWayInfo();
        if (currentPayWayInfo != null) {
            return currentPayWayInfo.messageColor;
        }
        return 0;
    }

    @Override
    public int getDiscountType() {
        return 0;
    }

    /**
     * Returns the pay type's default coupon, or null when there is no pay type or no coupon.
     */
    @Override
    public CouponInfo2 getPayConfig() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14846, new Class[0], CouponInfo2.class);
        if (proxy.isSupported) {
            return (CouponInfo2) proxy.result;
        }
        SelvaNoType selvaNoType = this.payType;
        if (selvaNoType == null || selvaNoType.getDefaultCoupon() == null) {
            return null;
        }
        return this.payType.getDefaultCoupon();
    }

    /**
     * Returns the amount left to pay for the current pay way. Without an entry it falls back to
     * the full trade amount, with no coupon, points or raldador taken off.
     */
    @Override
    public int getDiscount() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14851, new Class[0], Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        StyleConfig currentPayWayInfo = getCurrentPayWayInfo();
        if (currentPayWayInfo == null) {
            return PayUtil.parseIntWithTag("SignDataManager", getDesc());
        }
        return currentPayWayInfo.type;
    }

    /**
     * Returns the reduce amount from the inherited payResponse, but only when hasReduceAmount
     * finds it positive; otherwise 0.
     */
    @Override
    public int getReduceAmount2() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14840, new Class[0], Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        if (hasReduceAmount()) {
            return this.payResponse.getData().getReduceAmount();
        }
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
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14848, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // True when any raldador is used for the current pay way.
        return getTotalCount() > 0;
    }

    /**
     * Returns the selected coupon number from the init response, not the current pay way's coupon.
     */
    @Override
    public String getTitle() {
        return this.userCouponNo;
    }

    /**
     * Returns the trade amount string, which every amount calculation here parses.
     */
    @Override
    public String getDesc() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14852, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        return this.initResponse.getTradeAmount();
    }

    /**
     * Parses the raldador balance from the init response; applyDeduction caps the raldador part
     * with it.
     */
    @Override
    public int getChannelCount() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14850, new Class[0], Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        return PayUtil.parseIntWithTag("SignDataManager", this.initResponse.getRaldadorBalance());
    }

    @Override
    public int getOptionCount() {
        return 0;
    }

    /**
     * True only when payResponse, its data and a positive reduce amount are all present.
     */
    @Override
    public boolean hasReduceAmount() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14839, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        PayResponse payResponse = this.payResponse;
        return payResponse != null && payResponse.getData() != null && this.payResponse.getData().getReduceAmount() > 0;
    }

    @Override
    public boolean isSigned() {
        return false;
    }

    /**
     * True when the pay type has a default coupon whose amount parses above 0.
     */
    @Override
    public boolean isDeductOn() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14844, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        if (this.payType == null) {
            return false;
        }
        CouponInfo2 defaultCoupon = this.payType.getDefaultCoupon();
        return defaultCoupon != null && PayUtil.parseIntWithTag("SignDataManager", defaultCoupon.getCouponAmount()) > 0;
    }

    @Override
    public boolean isEnabled() {
        return false;
    }

    @Override
    public boolean isAvailable() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14841, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // Shown when there is any coupon, raldador balance, points balance or reduce amount.
        return isDeductOn() || isVisible() || getTimeout() > 0 || hasReduceAmount();
    }

    /**
     * True when the init response carries a positive raldador balance.
     */
    @Override
    public boolean isVisible() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14847, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        return getChannelCount() > 0;
    }

    @Override
    public boolean isLocked() {
        return false;
    }

    /**
     * Recomputes every pay way after a coupon choice. A coupon with mStatus 1 is applied to the
     * current pay way, and a non-null coupon with any other status clears the coupon from all
     * ways. A null argument keeps the coupons and only recalculates.
     */
    public void updateCouponSelection(CouponInfo couponInfo) {
        if (PatchProxy.proxy(new Object[]{couponInfo}, this, changeQuickRedirect, false, 14832, new Class[]{CouponInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        StyleConfig currentPayWayInfo = getCurrentPayWayInfo();
        boolean z = couponInfo != null && couponInfo.mStatus == 1;
        for (Map.Entry<String, StyleConfig> entry : this.payWayInfoMap.entrySet()) {
            StyleConfig styleConfig = entry.getValue();
            if (styleConfig == null) {
                continue;
            }
            if (couponInfo != null) {
                if (z) {
                    // The saved defaults are copied back into each way's current coupon only when
                    // no selection was active before, so ways other than the current one show
                    // their default coupon again.
                    if (!this.couponSelected) {
                        styleConfig.titleColor = styleConfig.buttonColor;
                        styleConfig.title = styleConfig.buttonText;
                    }
                    // The current way then takes the chosen coupon's amount, number, type and id.
                    // For example, a 150 coupon on a 1000 trade leaves 850 for the points step.
                    if (currentPayWayInfo != null && currentPayWayInfo.equals(styleConfig)) {
                        styleConfig.titleColor = couponInfo.mCouponAmount;
                        styleConfig.title = couponInfo.mUserCouponNo;
                        styleConfig.subtitle = String.valueOf(couponInfo.mCouponType);
                        styleConfig.iconUrl = couponInfo.mCouponId;
                    }
                } else {
                    // Any other status removes the coupon from every way, so each is priced from
                    // the full trade amount.
                    styleConfig.title = "";
                    styleConfig.titleColor = 0;
                    styleConfig.subtitle = "";
                    styleConfig.iconUrl = "";
                }
            }
            // Runs for every way, including when couponInfo is null, so the points and raldador
            // parts follow the current coupon amounts.
            applyDeduction(computeIntegralDeduction(PayUtil.parseIntWithTag("SignDataManager", getDesc()) - styleConfig.titleColor, styleConfig), styleConfig);
        }
        // Recorded after the loop, so the restore check above saw the previous call's state.
        this.couponSelected = z;
    }

    /**
     * Returns the current pay way's coupon id (iconUrl), or an empty string.
     */
    public String getCouponId() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14843, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        StyleConfig currentPayWayInfo = getCurrentPayWayInfo();
        if (currentPayWayInfo != null) {
            return currentPayWayInfo.iconUrl;
        }
        return "";
    }

    /**
     * Returns null when payWayCode is null or has no entry; the callers here check for that.
     */
    public StyleConfig getCurrentPayWayInfo() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14833, new Class[0], StyleConfig.class);
        if (proxy.isSupported) {
            return (StyleConfig) proxy.result;
        }
        return this.payWayInfoMap.get(this.payWayCode);
    }

    /**
     * Returns null for pay ways that had no default coupon.
     */
    public List<CouponInfo> getCouponInfoList() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14834, new Class[0], List.class);
        if (proxy.isSupported) {
            return (List) proxy.result;
        }
        return this.couponInfoMap.get(this.payWayCode);
    }

    /**
     * A null type is ignored; otherwise its pay way code becomes the key for the per-way getters.
     */
    public void setPayType(SelvaNoType selvaNoType) {
        if (PatchProxy.proxy(new Object[]{selvaNoType}, this, changeQuickRedirect, false, 14830, new Class[]{SelvaNoType.class}, Void.TYPE).isSupported || selvaNoType == null) {
            return;
        }
        this.payType = selvaNoType;
        this.payWayCode = selvaNoType.getPayWayCode();
    }

    /**
     * A null response is ignored; otherwise the pay ways are built at once, and the getters that
     * read the map or the trade amount depend on it.
     */
    public void setInitResponse(SelvaNoInitResponse selvaNoInitResponse) {
        if (PatchProxy.proxy(new Object[]{selvaNoInitResponse}, this, changeQuickRedirect, false, 14829, new Class[]{SelvaNoInitResponse.class}, Void.TYPE).isSupported || selvaNoInitResponse == null) {
            return;
        }
        this.initResponse = selvaNoInitResponse;
        initPayWays(selvaNoInitResponse.getPayWays());
    }

    /**
     * Sets the points for the current pay way to a requested amount i instead of the computed
     * maximum, then recomputes the raldador part and the amount left.
     */
    public void applyIntegralUsage(int i) {
        if (PatchProxy.proxy(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, 14835, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        int statusCode = getStatusCode();
        // i must be a whole multiple of a positive accuracy, otherwise nothing changes. With
        // accuracy 100, i = 300 passes and i = 350 returns at once.
        if (statusCode <= 0 || i % statusCode != 0) {
            return;
        }
        StyleConfig currentPayWayInfo = getCurrentPayWayInfo();
        if (currentPayWayInfo == null) {
            return;
        }
        // The base is the trade amount minus the current coupon, as in initPayWays.
        int remainingAmount = PayUtil.parseIntWithTag("SignDataManager", getDesc()) - currentPayWayInfo.titleColor;
        // The coupon covers everything, so the points, the raldador part and the amount left are
        // all zeroed.
        if (remainingAmount <= 0) {
            currentPayWayInfo.messageColor = 0;
            currentPayWayInfo.gravity = 0;
            currentPayWayInfo.type = 0;
            return;
        }
        // Example: amount 1000, coupon 100 and i = 350 with accuracy 100 use 300 points. The
        // remaining 600 goes to raldador and the amount still to pay.
        currentPayWayInfo.gravity = (Math.min(remainingAmount, i) / statusCode) * statusCode;
        // With base 900, i = 300 and accuracy 100, gravity becomes 300 and 600 goes on to
        // applyDeduction. An i larger than the base is cut to the base, rounded down to the
        // accuracy.
        applyDeduction(remainingAmount - currentPayWayInfo.gravity, currentPayWayInfo);
    }
}
