/*
 * Collects the state of one checkout attempt: order numbers, the chosen pay way and card, and the
 * amount split across cash, raldador, integral, wallet coin and coupon. It also holds whichever
 * fingerprint, password, SMS code or auth tokens were supplied, and turns all of this into request
 * data. Callers fill it through setters, then call buildRequestParams, which builds a flat map
 * and, through buildPaymentInfos, a JSON array of funding entries that it also caches in
 * paymentInfosJson. getPaymentWayCodes reads that cache, so it depends on a prior build. Several
 * setters have side effects: setPayPassword and setFingerprintSign rewrite authType, and a
 * non-wallet pay way wipes stored credentials. Methods that call PatchProxy first return its
 * result whenever isSupported is reported, instead of running their own body.
 */
package app.pay.nfc;

import android.text.TextUtils;

import androidx.collection.ArrayMap;

import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.robust.PatchProxyResult;
import com.vivo.wallet.base.utils.HashUtils;
import com.vivo.wallet.base.utils.LogUtils2;
import com.vivo.wallet.pay.bean.response.PayWay;
import com.vivo.wallet.pay.util.MarketingManager;
import com.vivo.wallet.pay.util.PayUtil;
import com.vivo.wallet.resources.bean.BaseRequestParams;
import com.vivo.wallet.resources.bean.CashierParams;
import com.vivo.wallet.resources.bean.CashierRequestKeyParams;
import com.vivo.wallet.resources.bean.PayType;
import com.vivo.wallet.resources.utils.AppUtils;
import com.vivo.wallet.resources.utils.JsonParseUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class TransactionRequest {

    /**
     * Passed, with the method's arguments, to each PatchProxy.proxy call in this class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private String orderId;
    private String requestNo;
    private String deviceInfo;
    private String merchantOrderNo;
    private String bizRequestNo;
    private String tradeOrderNo;
    private String couponAmount;
    private PayWay payWay;
    private PayWay.PromoInfo promoInfo;
    /**
     * Created at most once, by setCouponInfo, from the first non-empty coupon number and amount it
     * receives.
     */
    private PayWay.DefaultCoupon defaultCoupon;
    private boolean requireAuth;
    private String fingerprintSign;
    private String authToken;
    private String businessType;
    private String authRequestNo;
    private String payScene;
    private int cashierScene;
    private String itemCode;
    private String itemExtra;
    private String payPassword;
    private String verificationCode;
    private CashierParams cashierParams;
    private BaseRequestParams requestParams;
    private PayType walletPayType;
    private PayType dcepPayType;
    /**
     * Given, together with the resolved payment way code, to MarketingManager.buildDiscountParams
     * to form the main entry's marketingParams.
     */
    private int marketingId;
    /**
     * The literal noselectcoupon counts as no coupon: buildPaymentInfos and buildDeductionParams
     * skip it just like an empty number.
     */
    private String couponNo;
    private String secondBizRequestNo;
    private String secondAuthToken;
    /**
     * 验证类型：1指纹，0密码
     */
    private String authType;
    /**
     * 实际金额
     */
    private String totalAmount;
    /**
     * 实际支付金额
     */
    private String payAmount;
    /**
     * 活动优惠金额
     */
    private String discountAmount;
    /**
     * 微币
     */
    private int raldadorAmount;
    /**
     * 钱包币
     */
    private int walletCoinAmount;
    /**
     * 积分
     */
    private int integralAmount;
    private CashierRequestKeyParams cashierRequestKeyParams;
    /**
     * Holds the last array built by buildPaymentInfos, or an empty string after a failed build. It
     * stays null until the first build, so getPaymentWayCodes returns an empty list before
     * buildRequestParams has run.
     */
    private String paymentInfosJson;
    private String sessionId;

    public BaseRequestParams getRequestParams() {
        return requestParams;
    }

    public void setRequestParams(BaseRequestParams requestParams) {
        this.requestParams = requestParams;
    }

    public void setCashierRequestKeyParams(CashierRequestKeyParams cashierRequestKeyParams) {
        this.cashierRequestKeyParams = cashierRequestKeyParams;
    }

    public CashierRequestKeyParams getCashierRequestKeyParams() {
        return this.cashierRequestKeyParams;
    }

    /**
     * Sets authType to 1 for a non-empty sign and to empty otherwise. Whichever of this and
     * setPayPassword runs last decides authType, so clearing one after setting the other also
     * empties the other's type.
     */
    public void setFingerprintSign(String fingerprintSign) {
        if (PatchProxy.proxy(new Object[]{fingerprintSign}, this, changeQuickRedirect, false, 6872, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        this.fingerprintSign = fingerprintSign;
        this.authType = TextUtils.isEmpty(fingerprintSign) ? "" : "1";
    }

    public String getFingerprintSign() {
        return this.fingerprintSign;
    }

    /**
     * Same pattern with authType 0. These codes differ from the authType values buildRequestParams
     * sends, which are 2 for fingerprint and 1 for password.
     */
    public void setPayPassword(String payPassword) {
        if (PatchProxy.proxy(new Object[]{payPassword}, this, changeQuickRedirect, false, 6871, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        this.payPassword = payPassword;
        this.authType = TextUtils.isEmpty(payPassword) ? "" : "0";
    }

    public String getPayPassword() {
        return this.payPassword;
    }

    public void setAuthToken(String authToken) {
        this.authToken = authToken;
    }

    public String getAuthToken() {
        return this.authToken;
    }

    public void setAuthRequestNo(String authRequestNo) {
        this.authRequestNo = authRequestNo;
    }

    public String getAuthRequestNo() {
        return this.authRequestNo;
    }

    /**
     * Nulls both token pairs, which TextUtils.isEmpty treats like empty, so buildRequestParams
     * sends neither authType 4 nor 5. Password, fingerprint and SMS code are kept.
     */
    public void clearAuthTokens() {
        this.authToken = null;
        this.bizRequestNo = null;
        this.secondBizRequestNo = null;
        this.secondAuthToken = null;
    }

    /**
     * Empties the SMS code so buildRequestParams stops sending authType 3; authRequestNo is only
     * stored here and returned by its getter.
     */
    public void clearSmsAuth() {
        this.verificationCode = "";
        this.authRequestNo = "";
    }

    /**
     * Overwrites couponNo and couponAmount on each call. It builds defaultCoupon only when none
     * exists yet and both values are non-empty, so later calls with another coupon leave
     * defaultCoupon holding the first.
     */
    public void setCouponInfo(String couponNo, String couponAmount) {
        if (PatchProxy.proxy(new Object[]{couponNo, couponAmount}, this, changeQuickRedirect, false, 6874, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        this.couponNo = couponNo;
        this.couponAmount = couponAmount;
        // this.couponAmount already equals the argument here, so this tests the new amount.
        if (this.defaultCoupon == null && !TextUtils.isEmpty(couponNo) && !TextUtils.isEmpty(this.couponAmount)) {
            this.defaultCoupon = new PayWay.DefaultCoupon();
            this.defaultCoupon.setUserCouponNo(couponNo);
            this.defaultCoupon.setCouponAmount(couponAmount);
        }
    }

    public String getMerchantOrderNo() {
        return this.merchantOrderNo;
    }

    public String getOrderId() {
        return this.orderId;
    }

    public PayWay getPayWay() {
        return this.payWay;
    }

    public int getMarketingId() {
        return this.marketingId;
    }

    public String getPayAmount() {
        return this.payAmount;
    }

    public String getVerificationCode() {
        return this.verificationCode;
    }

    /**
     * Gives an empty string rather than null when no pay way is set.
     */
    public String getPayWayCode() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6876, new Class[0], String.class);
        return proxy.isSupported ? (String) proxy.result : this.payWay != null ? this.payWay.getPayWayCode() : "";
    }

    public String getPayScene() {
        return this.payScene;
    }

    public String getBusinessType() {
        return this.businessType;
    }

    public boolean isRequireAuth() {
        return this.requireAuth;
    }

    public void setMerchantOrderNo(String merchantOrderNo) {
        this.merchantOrderNo = merchantOrderNo;
    }

    public void setBizRequestNo(String bizRequestNo) {
        this.bizRequestNo = bizRequestNo;
    }

    public String getBizRequestNo() {
        return this.bizRequestNo;
    }

    public void setCouponNo(String couponNo) {
        this.couponNo = couponNo;
    }

    public void setCashierParams(CashierParams cashierParams) {
        this.cashierParams = cashierParams;
    }

    public CashierParams getCashierParams() {
        return this.cashierParams;
    }

    public void setIntegralAmount(int integralAmount) {
        this.integralAmount = integralAmount;
    }

    public void setMarketingId(int marketingId) {
        this.marketingId = marketingId;
    }

    public void setPayAmount(String payAmount) {
        this.payAmount = payAmount;
    }

    public void setCouponAmount(String couponAmount) {
        this.couponAmount = couponAmount;
    }

    /**
     * Any pay way other than WALLET_PAY empties fingerprint, password and both auth tokens,
     * leaving only an SMS code for buildRequestParams to send. Null or WALLET_PAY keeps them.
     * authType and both bizRequestNo fields are not touched.
     */
    public void setPayWay(PayWay payWay) {
        if (PatchProxy.proxy(new Object[]{payWay}, this, changeQuickRedirect, false, 6877, new Class[]{PayWay.class}, Void.TYPE).isSupported) {
            return;
        }
        this.payWay = payWay;
        if (payWay == null || "WALLET_PAY".equals(payWay.getPayWayCode())) {
            return;
        }
        this.fingerprintSign = "";
        this.payPassword = "";
        this.secondAuthToken = "";
        this.authToken = "";
    }

    public void setWalletPayType(PayType walletPayType) {
        this.walletPayType = walletPayType;
    }

    public void setPromoInfo(PayWay.PromoInfo promoInfo) {
        this.promoInfo = promoInfo;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setAuthType(String authType) {
        this.authType = authType;
    }

    public void setRequireAuth(boolean requireAuth) {
        this.requireAuth = requireAuth;
    }

    public void setVerificationCode(String verificationCode) {
        this.verificationCode = verificationCode;
    }

    public void setBusinessType(String businessType) {
        this.businessType = businessType;
    }

    public void setPayScene(String payScene) {
        this.payScene = payScene;
    }

    public void setCashierScene(int cashierScene) {
        this.cashierScene = cashierScene;
    }

    public void setItemCode(String itemCode) {
        this.itemCode = itemCode;
    }

    public void setItemExtra(String itemExtra) {
        this.itemExtra = itemExtra;
    }

    public void setTotalAmount(String totalAmount) {
        this.totalAmount = totalAmount;
    }

    public void setTradeOrderNo(String tradeOrderNo) {
        this.tradeOrderNo = tradeOrderNo;
    }

    public void setRaldadorAmount(int raldadorAmount) {
        this.raldadorAmount = raldadorAmount;
    }

    /**
     * Supplies the token pair sent as authType 5, which buildRequestParams ranks above every other
     * credential.
     */
    public void setSecondAuthParams(String secondBizRequestNo, String secondAuthToken) {
        this.secondBizRequestNo = secondBizRequestNo;
        this.secondAuthToken = secondAuthToken;
    }

    public void setWalletCoinAmount(int walletCoinAmount) {
        this.walletCoinAmount = walletCoinAmount;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public String getDeviceInfo() {
        return this.deviceInfo;
    }

    public void setDeviceInfo(String deviceInfo) {
        this.deviceInfo = deviceInfo;
    }

    public String getRequestNo() {
        return this.requestNo;
    }

    public void setRequestNo(String requestNo) {
        this.requestNo = requestNo;
    }

    public void setDiscountAmount(String discountAmount) {
        this.discountAmount = discountAmount;
    }

    public void setDcepPayType(PayType dcepPayType) {
        this.dcepPayType = dcepPayType;
    }

    /**
     * Returns null when no pay way is set. Otherwise it returns a map of order numbers, amounts,
     * the paymentInfos JSON and at most one authType with its authData. Calling it also refreshes
     * paymentInfosJson as a side effect.
     */
    public Map<String, String> buildRequestParams() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6878, new Class[0], Map.class);
        if (proxy.isSupported) {
            return (Map) proxy.result;
        }
        if (this.payWay == null) {
            return null;
        }
        String payWayCode = this.payWay.getPayWayCode();
        // For WALLET_PAY the discount is taken off the payable total and reported as couponAmount;
        // other ways send the full total and a couponAmount of 0.
        boolean equals = "WALLET_PAY".equals(payWayCode);
        HashMap hashMap = new HashMap();
        hashMap.put("requestNo", this.requestNo);
        hashMap.put("tradeOrderNo", this.tradeOrderNo);
        hashMap.put("totalAmount", this.totalAmount);
        // For example, WALLET_PAY with totalAmount 1000 and discountAmount 150 gives
        // totalPayAmount 850, while DCEP with the same numbers sends 1000.
        hashMap.put("totalPayAmount", equals ? String.valueOf(PayUtil.parseIntOrZeroWithTag("CallTransRequest", this.totalAmount) - PayUtil.parseIntOrZeroWithTag("CallTransRequest", this.discountAmount)) : this.totalAmount);
        hashMap.put("couponAmount", equals ? this.discountAmount : "0");
        hashMap.put("paymentInfos", buildPaymentInfos());
        // Each non-empty credential below overwrites authType and authData, so the last match
        // wins. From highest priority down: second token (5), token (4), SMS code (3), password
        // (1), fingerprint (2). With only a password set, authType is 1 and authData is a JSON
        // object holding payPassword.
        if (!TextUtils.isEmpty(this.fingerprintSign)) {
            hashMap.put("authType", "2");
            HashMap hashMap2 = new HashMap();
            hashMap2.put("fingerPrintSign", this.fingerprintSign);
            hashMap.put("authData", JsonParseUtil.stringMapToJson(hashMap2));
        }
        if (!TextUtils.isEmpty(this.payPassword)) {
            hashMap.put("authType", "1");
            HashMap hashMap3 = new HashMap();
            hashMap3.put("payPassword", this.payPassword);
            hashMap.put("authData", JsonParseUtil.stringMapToJson(hashMap3));
        }
        if (!TextUtils.isEmpty(this.verificationCode)) {
            hashMap.put("authType", "3");
            HashMap hashMap4 = new HashMap();
            hashMap4.put("verificationCode", this.verificationCode);
            hashMap.put("authData", JsonParseUtil.stringMapToJson(hashMap4));
        }
        if (!TextUtils.isEmpty(this.authToken)) {
            hashMap.put("authType", "4");
            HashMap hashMap5 = new HashMap();
            // Token auth sends the token, its bizRequestNo and encryptedEc, the HashUtils.encrypt
            // result of the getEmmcId value. If any of that throws, the exception is only logged.
            try {
                hashMap5.put("authToken", this.authToken);
                hashMap5.put("bizRequestNo", this.bizRequestNo);
                hashMap5.put("encryptedEc", HashUtils.encrypt(AppUtils.getInstance().getEmmcId()));
                hashMap.put("authData", JsonParseUtil.stringMapToJson(hashMap5));
            } catch (Exception e) {
                LogUtils2.logException("CallTransRequest", "get encryptedEc:", e);
            }
        }
        // Same as the block above, but with the second token pair.
        if (!TextUtils.isEmpty(this.secondAuthToken)) {
            hashMap.put("authType", "5");
            HashMap hashMap6 = new HashMap();
            try {
                hashMap6.put("authToken", this.secondAuthToken);
                hashMap6.put("bizRequestNo", this.secondBizRequestNo);
                hashMap6.put("encryptedEc", HashUtils.encrypt(AppUtils.getInstance().getEmmcId()));
                hashMap.put("authData", JsonParseUtil.stringMapToJson(hashMap6));
            } catch (Exception e2) {
                LogUtils2.logException("CallTransRequest", "get encryptedEc:", e2);
            }
        }
        return hashMap;
    }

    /**
     * Builds a JSON array with one entry per funding source that has a positive amount: the main
     * payment way, then RALDADOR, INTEGRAL_PAY, WALLET_COIN, then COUPON. Returns "" when there is no
     * payment way or when building fails.
     */
    private String buildPaymentInfos() {
        String str;
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6879, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        if (this.payWay == null) {
            return "";
        }
        String payWayCode = this.payWay.getPayWayCode();
        // equals marks WALLET_PAY and equals2 marks DCEP; together they choose the payType source
        // and the restInfo content below.
        boolean equals = "WALLET_PAY".equals(payWayCode);
        boolean equals2 = "DCEP".equals(payWayCode);
        try {
            JSONArray jSONArray = new JSONArray();
            // The main entry exists only when payAmount parses above zero, so an order fully
            // covered by deductions has no main entry.
            if (PayUtil.parseIntOrZeroWithTag("CallTransRequest", this.payAmount) > 0) {
                JSONObject jSONObject = new JSONObject();
                String paymentWayCode = resolvePaymentWayCode();
                // payType comes from the pay way for ordinary ways. For WALLET_PAY it comes from
                // the chosen card, or is empty without one. For DCEP it comes from dcepPayType,
                // falling back to the pay way.
                if (!equals && !equals2) {
                    str = this.payWay.getPayType();
                } else if (equals) {
                    str = this.walletPayType != null ? this.walletPayType.getPayType() : "";
                } else {
                    str = this.dcepPayType != null ? this.dcepPayType.getPayType() : this.payWay.getPayType();
                }
                jSONObject.put("payType", str);
                jSONObject.put("paymentWayCode", paymentWayCode);
                // The main payAmount goes in as the original string, while the deduction entries
                // below put ints.
                jSONObject.put("payAmount", this.payAmount);
                String buildDiscountParams = MarketingManager.getInstance().buildDiscountParams(this.marketingId, paymentWayCode);
                if (!TextUtils.isEmpty(buildDiscountParams)) {
                    jSONObject.put("marketingParams", buildDiscountParams);
                }
                // restInfo carries the card ids for WALLET_PAY with a card, or the DCEP sign id
                // (dcepPayType's first, else the pay way's); other ways get no restInfo.
                if ("WALLET_PAY".equals(this.payWay.getPayWayCode()) && this.walletPayType != null) {
                    JSONObject jSONObject2 = new JSONObject();
                    jSONObject2.put("bankCardId", this.walletPayType.getBankCardId());
                    jSONObject2.put("cardId", this.walletPayType.getCardId());
                    jSONObject.put("restInfo", jSONObject2);
                } else if ("DCEP".equals(this.payWay.getPayWayCode())) {
                    JSONObject jSONObject3 = new JSONObject();
                    jSONObject3.put("dcepSignId", this.dcepPayType != null ? this.dcepPayType.getDcepSignId() : this.payWay.getDcepSignId());
                    jSONObject.put("restInfo", jSONObject3);
                }
                jSONArray.put(jSONObject);
            }
            // Deductions use fixed payType codes: RALDADOR 5, INTEGRAL_PAY 6 and WALLET_COIN 2,
            // each added only when its amount is above zero.
            if (this.raldadorAmount > 0) {
                JSONObject jSONObject4 = new JSONObject();
                jSONObject4.put("payType", "5");
                jSONObject4.put("paymentWayCode", "RALDADOR");
                jSONObject4.put("payAmount", this.raldadorAmount);
                jSONArray.put(jSONObject4);
            }
            if (this.integralAmount > 0) {
                JSONObject jSONObject5 = new JSONObject();
                jSONObject5.put("payType", "6");
                jSONObject5.put("paymentWayCode", "INTEGRAL_PAY");
                jSONObject5.put("payAmount", this.integralAmount);
                jSONArray.put(jSONObject5);
            }
            if (this.walletCoinAmount > 0) {
                JSONObject jSONObject6 = new JSONObject();
                jSONObject6.put("payType", "2");
                jSONObject6.put("paymentWayCode", "WALLET_COIN");
                jSONObject6.put("payAmount", this.walletCoinAmount);
                jSONArray.put(jSONObject6);
            }
            // The coupon entry, payType 4, needs a real coupon number and a non-empty amount.
            if (!TextUtils.isEmpty(this.couponNo) && !"noselectcoupon".equals(this.couponNo) && !TextUtils.isEmpty(this.couponAmount)) {
                JSONObject jSONObject7 = new JSONObject();
                jSONObject7.put("payType", "4");
                jSONObject7.put("paymentWayCode", "COUPON");
                // When nothing is left to pay in cash, the coupon covers the remainder. For
                // example, with WALLET_PAY, total 1000, discount 100, raldador 200 and integral and
                // wallet coin 0, the result is 700.
                if (PayUtil.parseIntOrZeroWithTag("CallTransRequest", this.payAmount) <= 0) {
                    jSONObject7.put("payAmount", String.valueOf(equals ? PayUtil.parseIntOrZeroWithTag("CallTransRequest", this.totalAmount) - PayUtil.parseIntOrZeroWithTag("CallTransRequest", this.discountAmount) - this.raldadorAmount - this.integralAmount - this.walletCoinAmount : PayUtil.parseIntOrZeroWithTag("CallTransRequest", this.totalAmount) - this.raldadorAmount - this.integralAmount - this.walletCoinAmount));
                } else {
                    // When cash is still due, the stored couponAmount string is sent unchanged.
                    jSONObject7.put("payAmount", this.couponAmount);
                }
                // The combo info links the coupon to the main payment way code. It is left out
                // when that code resolves to empty, for example WALLET_PAY with no card while cash
                // is still due.
                String resolvePaymentWayCode = resolvePaymentWayCode();
                if (!TextUtils.isEmpty(resolvePaymentWayCode)) {
                    JSONObject jSONObject8 = new JSONObject();
                    jSONObject8.put("comboPaymentWayCode", resolvePaymentWayCode);
                    jSONObject8.put("userCouponNo", this.couponNo);
                    if (equals2) {
                        jSONObject8.put("dcepSignId", this.dcepPayType != null ? this.dcepPayType.getDcepSignId() : this.payWay.getDcepSignId());
                    }
                    jSONObject7.put("restInfo", jSONObject8);
                }
                jSONArray.put(jSONObject7);
            }
            // Cached for getPaymentWayCodes before returning. The catch empties the cache, so a
            // failed build does not leave the previous array behind.
            this.paymentInfosJson = jSONArray.toString();
            return jSONArray.toString();
        } catch (Exception e) {
            this.paymentInfosJson = "";
            return "";
        }
    }

    /**
     * Reads the array cached by the last buildPaymentInfos and returns each entry's paymentWayCode
     * in order, with optString giving an empty string where the key is absent. For example, a
     * wallet card payment with raldador 200 yields the card's code, then RALDADOR. On a parse
     * failure it logs the error and returns the codes collected so far.
     */
    public List<String> getPaymentWayCodes() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6881, new Class[0], List.class);
        if (proxy.isSupported) {
            return (List) proxy.result;
        }
        ArrayList arrayList = new ArrayList();
        if (!TextUtils.isEmpty(this.paymentInfosJson)) {
            try {
                JSONArray jSONArray = new JSONArray(this.paymentInfosJson);
                for (int i = 0; i < jSONArray.length(); i++) {
                    arrayList.add(((JSONObject) jSONArray.get(i)).optString("paymentWayCode"));
                }
            } catch (Exception e) {
                LogUtils2.logError("CallTransRequest", e.getMessage());
            }
        }
        return arrayList;
    }

    /**
     * Prefers the stored authType. When that is empty, it gives 1 if a fingerprint sign exists,
     * then 0 if a password exists, else an empty string. For example, setPayPassword with x
     * followed by setFingerprintSign with an empty string leaves authType empty, and this returns
     * 0.
     */
    public String resolveAuthType() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6873, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        return !TextUtils.isEmpty(this.authType) ? this.authType : !TextUtils.isEmpty(this.fingerprintSign) ? "1" : !TextUtils.isEmpty(this.payPassword) ? "0" : "";
    }

    public PayType getWalletPayType() {
        return this.walletPayType;
    }

    /**
     * Maps the pay way to the code used for paymentWayCode and comboPaymentWayCode. DCEP stays
     * DCEP, WALLET_PAY takes the chosen card's code, and any other way returns its own code.
     * WALLET_PAY without a card gives a fixed fallback code when payAmount is zero or less, and an
     * empty string otherwise. No pay way also gives an empty string.
     */
    private String resolvePaymentWayCode() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6882, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        if (this.payWay == null) {
            return "";
        }
        if ("WALLET_PAY".equals(this.payWay.getPayWayCode()) || "DCEP".equals(this.payWay.getPayWayCode())) {
            if ("DCEP".equals(this.payWay.getPayWayCode())) {
                return "DCEP";
            }
            if (this.walletPayType != null) {
                return this.walletPayType.getPaymentWayCode();
            }
            return ("WALLET_PAY".equals(this.payWay.getPayWayCode()) && PayUtil.parseIntOrZeroWithTag("CallTransRequest", this.payAmount) <= 0) ? "ALIPAY_APP" : "";
        }
        return this.payWay.getPayWayCode();
    }

    /**
     * Short-key summary of deductions: "va" holds the raldador amount, "ca" the coupon amount and
     * "uc" the coupon number. Entries appear only when the amount is positive or a real coupon is
     * chosen.
     */
    public Map<String, String> buildDeductionParams() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6880, new Class[0], Map.class);
        if (proxy.isSupported) {
            return (Map) proxy.result;
        }
        // Returns an empty map, not null, when there is nothing to deduct, unlike
        // buildRequestParams with no pay way.
        ArrayMap arrayMap = new ArrayMap();
        if (this.raldadorAmount > 0) {
            arrayMap.put("va", String.valueOf(this.raldadorAmount));
        }
        if (!TextUtils.isEmpty(this.couponNo) && !"noselectcoupon".equals(this.couponNo) && !TextUtils.isEmpty(this.couponAmount)) {
            if (PayUtil.parseIntOrZeroWithTag("CallTransRequest", this.payAmount) <= 0) {
                // Unlike buildPaymentInfos, this remainder never subtracts discountAmount, even
                // for WALLET_PAY; e.g. total 1000 and raldador 200 give "800".
                arrayMap.put("ca", String.valueOf(PayUtil.parseIntOrZeroWithTag("CallTransRequest", this.totalAmount) - this.raldadorAmount - this.integralAmount - this.walletCoinAmount));
            } else {
                // With cash still due, ca is the stored coupon amount string.
                arrayMap.put("ca", this.couponAmount);
            }
            arrayMap.put("uc", this.couponNo);
        }
        return arrayMap;
    }
}
