/*
 * Starts the cashier screen, reads back what it returns, and offers static helpers that pick pay
 * types and send error reports. A Builder fills one CashierLauncher with five parameter objects.
 * launch() routes them as Parcelable extras to the cashier route with request code 8000, and
 * parseTransResult turns the matching activity result into a CashierResult. The two report methods
 * share buildReportParams, which assembles a string map from the order and the pay type; the
 * caller then adds error fields and sends a trace event. Most methods first ask PatchProxy whether
 * a replacement is supported and, if so, return its result instead of running their own body.
 */
package app.cashier;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.robust.PatchProxyResult;
import com.vivo.wallet.resources.bean.BaseRequestParams;
import com.vivo.wallet.resources.bean.CashierParams;
import com.vivo.wallet.resources.bean.CashierRequestKeyParams;
import com.vivo.wallet.resources.bean.PayType;
import com.vivo.wallet.resources.route.BankCardService;
import com.vivo.wallet.resources.route.PayRouteService;
import com.vivo.wallet.resources.utils.TraceUtils;
import com.vivo.wallet.resources.utils.WalletUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CashierLauncher {
    /**
     * Static and shared by every instance; passed to each PatchProxy.proxy call in this class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * These fields are set only through the Builder and read by launch(). Each starts as a fresh
     * empty object unless a with* method replaces it.
     */
    private CashierParams cashierParams;
    private Activity activity;
    private BaseRequestParams payWayParams;
    private BaseRequestParams smsCodeParams;
    private BaseRequestParams transParams;
    private CashierRequestKeyParams requestKeyParams;

    /**
     * Returns false only for the twelve listed codes and true for any other string, so an unknown
     * code counts as recoverable. When the body runs, a null code throws NullPointerException
     * because a switch on a String calls hashCode.
     */
    public static boolean isRecoverableError(String code) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{code}, null, changeQuickRedirect, true, 10284, new Class[]{String.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        switch (code) {
            case "10010":
            case "20003":
            case "20004":
            case "20006":
            case "20015":
            case "20017":
            case "20021":
            case "35101":
            case "50007":
            case "50010":
            case "50110":
            case "65001":
                return false;
            default:
                return true;
        }
    }

    /**
     * Returns null unless the request code is 8000 (the code launch() uses) and an intent came
     * back. Otherwise it copies four extras. A missing result code defaults to 1, the open-FP flag
     * to true and the need-deal flag to false. A missing response is null. Example: an intent
     * carrying only the response gives result 1, isOpneFp true and isNeedDeal false.
     */
    public static CashierResult parseTransResult(int i, Intent intent) {
        CashierResult cashierResult = null;
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(i), intent}, null, changeQuickRedirect, true, 10283, new Class[]{Integer.TYPE, Intent.class}, CashierResult.class);
        if (proxyResult.isSupported) {
            return (CashierResult) proxyResult.result;
        }
        if (i == 8000 && intent != null) {
            cashierResult = new CashierResult();
            cashierResult.setResponse(intent.getStringExtra("com.vivo.wallet.ikey.TRANS_RESULT_KEY"));
            cashierResult.setResult(intent.getIntExtra("com.vivo.wallet.ikey.TRANS_RESULT_CODE_KEY", 1));
            cashierResult.setIsOpenFp(intent.getBooleanExtra("com.vivo.wallet.ikey.IS_OPEN_FP_KEY", true));
            cashierResult.setIsNeedDeal(intent.getBooleanExtra("com.vivo.wallet.ikey.TRANS_RESULT_IS_NEED_DEAL_THIS_CODE", false));
        }
        return cashierResult;
    }

    /**
     * Does nothing when activity is null. The bridge time is stamped only if it is not already
     * positive, so a value the caller set survives. openPayResult runs before navigation and is
     * skipped when ARouter resolves no service. If cashierParams is null, both steps are skipped,
     * but navigation still happens with a null extra. All five objects go out under their own keys
     * with request code 8000.
     */
    public void launch() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10282, new Class[0], Void.TYPE).isSupported && this.activity != null) {
            CashierParams currentParams = this.cashierParams;
            if (currentParams != null) {
                if (currentParams.getBridgeActivityTime() <= 0) {
                    this.cashierParams.setBridgeActivityTime(System.currentTimeMillis());
                }
                PayRouteService payRouteService = ARouter.getInstance().navigation(PayRouteService.class);
                if (payRouteService != null) {
                    payRouteService.openPayResult(this.cashierParams.getAppId(), this.cashierParams.getOrderNo());
                }
            }
            ARouter.getInstance().build("/pay/CashierActivity").withParcelable("com.vivo.wallet.ikey.CASHIER_PARAMS_KEY", this.cashierParams).withParcelable("com.vivo.wallet.ikey.TRANS_PARAMS_KEY", this.transParams).withParcelable("com.vivo.wallet.ikey.PAYWAY_PARAMS_KEY", this.payWayParams).withParcelable("com.vivo.wallet.ikey.SMSCODE_PARAMS_KEY", this.smsCodeParams).withParcelable("com.vivo.wallet.ikey.REQUESTKEY_PARAMS_KEY", this.requestKeyParams).navigation(this.activity, 8000);
        }
    }

    /**
     * The same 8000 appears in launch() and in parseTransResult, so changing it here alone would
     * break the match between them.
     */
    public static int getCashierRequestCode() {
        return 8000;
    }

    /**
     * Creates a single launcher up front. build() returns that same instance, so with* calls made
     * after build() still change the launcher already handed out.
     */
    public static class Builder {
        public static ChangeQuickRedirect changeQuickRedirect;
        private CashierLauncher launcher = new CashierLauncher();

        /**
         * Seeds every parameter slot with an empty object. withBindCardPayWay, withSmsCodeRequest
         * and withTransRequest write into these existing objects and need a target.
         */
        public Builder(Activity activity) {
            this.launcher.activity = activity;
            this.launcher.cashierParams = new CashierParams();
            this.launcher.payWayParams = new BaseRequestParams();
            this.launcher.smsCodeParams = new BaseRequestParams();
            this.launcher.transParams = new BaseRequestParams();
            this.launcher.requestKeyParams = new CashierRequestKeyParams();
        }

        /**
         * Replaces the whole object. A null here reaches launch(), which then skips the bridge
         * time and the pay-result call but still navigates.
         */
        public Builder withCashierParams(CashierParams cashierParams) {
            this.launcher.cashierParams = cashierParams;
            return this;
        }

        public Builder withRequestKeyParams(CashierRequestKeyParams paramsVar) {
            this.launcher.requestKeyParams = paramsVar;
            return this;
        }

        /**
         * Replaces the object. Calling this after withBindCardPayWay discards the url, params and
         * source set there. Passing null makes a later withBindCardPayWay throw
         * NullPointerException.
         */
        public Builder withPayWayParams(BaseRequestParams baseRequestParams) {
            this.launcher.payWayParams = baseRequestParams;
            return this;
        }

        public Builder withSmsCodeParams(BaseRequestParams baseRequestParams) {
            this.launcher.smsCodeParams = baseRequestParams;
            return this;
        }

        public Builder withTransParams(BaseRequestParams baseRequestParams) {
            this.launcher.transParams = baseRequestParams;
            return this;
        }

        /**
         * Writes into the current payWayParams object rather than a new one, so it must come after
         * any withPayWayParams call it is meant to fill.
         */
        public Builder withBindCardPayWay(String url, Map<String, String> param, int bindCardSource) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{url, param, new Integer(bindCardSource)}, this, changeQuickRedirect, false, 10291, new Class[]{String.class, Map.class, Integer.TYPE}, Builder.class);
            if (proxyResult.isSupported) {
                return (Builder) proxyResult.result;
            }
            this.launcher.payWayParams.setUrl(url);
            this.launcher.payWayParams.setParams(param);
            this.launcher.payWayParams.setBindCardSource(bindCardSource);
            return this;
        }

        /**
         * Fills the existing smsCodeParams object, so a later withSmsCodeParams call replaces
         * these values.
         */
        public Builder withSmsCodeRequest(String url, String smsCodeScene) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{url, smsCodeScene}, this, changeQuickRedirect, false, 10292, new Class[]{String.class, String.class}, Builder.class);
            if (proxyResult.isSupported) {
                return (Builder) proxyResult.result;
            }
            this.launcher.smsCodeParams.setUrl(url);
            this.launcher.smsCodeParams.setSmsCodeScene(smsCodeScene);
            return this;
        }

        /**
         * Fills the existing transParams object, so a later withTransParams call replaces the url
         * and params set here.
         */
        public Builder withTransRequest(String url, Map<String, String> param) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{url, param}, this, changeQuickRedirect, false, 10290, new Class[]{String.class, Map.class}, Builder.class);
            if (proxyResult.isSupported) {
                return (Builder) proxyResult.result;
            }
            this.launcher.transParams.setUrl(url);
            this.launcher.transParams.setParams(param);
            return this;
        }

        public CashierLauncher build() {
            return this.launcher;
        }
    }

    /**
     * Extends the common map with error_code, error_msg, button and cashier_type. It hands the map
     * to the bank card service when ARouter resolves one, then sends it as a trace event.
     * buildReportParams has already passed the base map to that service, so when the service is
     * present it receives the map again, now carrying the error fields.
     */
    public static void reportPayError(CashierParams param, PayType payType, String errorCode, String errorMsg, String button, int scene,
                                      String cashierType) {
        if (PatchProxy.proxy(new Object[]{param, payType, errorCode, errorMsg, button, new Integer(scene), cashierType}, null, changeQuickRedirect, true, 10288, new Class[]{CashierParams.class, PayType.class, String.class, String.class, String.class, Integer.TYPE, String.class}, Void.TYPE).isSupported) {
            return;
        }
        Map<String, String> buildReportParams = buildReportParams(param, payType, scene);
        buildReportParams.put("error_code", errorCode);
        buildReportParams.put("error_msg", errorMsg);
        buildReportParams.put("button", button);
        buildReportParams.put("cashier_type", cashierType);
        BankCardService bankCardService = (BankCardService) ARouter.getInstance().build("/bankcard/bank_card_service").navigation();
        if (bankCardService != null) {
            bankCardService.reportBankEvent(buildReportParams, scene);
        }
        TraceUtils.reportEvent("135|001|02|033", buildReportParams, 1);
    }

    /**
     * Same flow as reportPayError, but without the button key and under a different trace event
     * id.
     */
    public static void reportPayFailure(CashierParams param, PayType payType, String errorCode, String errorMsg, int scene, String cashierType) {
        if (PatchProxy.proxy(new Object[]{param, payType, errorCode, errorMsg, new Integer(scene), cashierType}, null, changeQuickRedirect, true, 10289, new Class[]{CashierParams.class, PayType.class, String.class, String.class, Integer.TYPE, String.class}, Void.TYPE).isSupported) {
            return;
        }
        Map<String, String> buildReportParams = buildReportParams(param, payType, scene);
        buildReportParams.put("error_code", errorCode);
        buildReportParams.put("error_msg", errorMsg);
        buildReportParams.put("cashier_type", cashierType);
        BankCardService bankCardService = (BankCardService) ARouter.getInstance().build("/bankcard/bank_card_service").navigation();
        if (bankCardService != null) {
            bankCardService.reportBankEvent(buildReportParams, scene);
        }
        TraceUtils.reportEvent("021|000|02|033", buildReportParams, 1);
    }

    /**
     * An entry counts as available when its status is null, empty or "1". The first such entry is
     * returned. The result is null for a null or empty list or when no entry qualifies. Example:
     * statuses "0", "", "1" return the second entry. A null element throws NullPointerException.
     */
    public static PayType findFirstAvailablePayType(List<PayType> list) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{list}, null, changeQuickRedirect, true, 10285, new Class[]{List.class}, PayType.class);
        if (proxyResult.isSupported) {
            return (PayType) proxyResult.result;
        }
        ArrayList arrayList = new ArrayList();
        arrayList.clear();
        if (list != null && list.size() > 0) {
            for (PayType next : list) {
                if (TextUtils.isEmpty(next.getStatus()) || "1".equals(next.getStatus())) {
                    arrayList.add(next);
                }
            }
        }
        if (arrayList.size() > 0) {
            return (PayType) arrayList.get(0);
        }
        return null;
    }

    /**
     * Returns -1 for a null or empty list, otherwise the index of the first entry whose isDefault
     * is "1". It returns 0 when no entry is marked, so 0 means either that the first entry is the
     * default or that none is. Example: isDefault values "0", "1", "1" give 1.
     */
    public static int findDefaultPayTypeIndex(List<PayType> list) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{list}, null, changeQuickRedirect, true, 10286, new Class[]{List.class}, Integer.TYPE);
        if (proxyResult.isSupported) {
            return ((Integer) proxyResult.result).intValue();
        }
        if (list == null || list.size() <= 0) {
            return -1;
        }
        int i = 0;
        for (PayType next : list) {
            if ("1".equals(next.getIsDefault())) {
                return i;
            }
            i++;
        }
        return 0;
    }

    /**
     * Builds the shared report map and passes it to the bank card service before returning it.
     * Getter results are stored as returned, so values may be null.
     */
    public static Map<String, String> buildReportParams(CashierParams param, PayType payType, int scene) {
        String paymentWayCode;
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{param, payType, new Integer(scene)}, null, changeQuickRedirect, true, 10287, new Class[]{CashierParams.class, PayType.class, Integer.TYPE}, Map.class);
        if (proxyResult.isSupported) {
            return (Map) proxyResult.result;
        }
        HashMap hashMap = new HashMap();
        if (param != null) {
            // An empty or null app id is replaced by a fixed literal, so appId is always present
            // when param is non-null.
            hashMap.put("appId", TextUtils.isEmpty(param.getAppId()) ? "YOUR_APP_ID" : param.getAppId());
            hashMap.put("orderid", param.getOrderNo());
            // SDK calls leave business_type empty and report the SDK version. Other calls report
            // the cashier type and leave the version empty.
            if (param.isFromSdkCall()) {
                hashMap.put("business_type", "");
            } else {
                hashMap.put("business_type", String.valueOf(param.getCashierType()));
            }
            hashMap.put("flowid", param.getFlowId());
            hashMap.put("is_vivopay_sdk", param.isFromSdkCall() ? "1" : "0");
            if (param.isFromSdkCall()) {
                hashMap.put("vivopay_sdk_version", String.valueOf(param.getSdkVersion()));
            } else {
                hashMap.put("vivopay_sdk_version", "");
            }
            hashMap.put("package", param.getThirdAppName());
            hashMap.put("discount_amount", param.getDiscountAmount());
        } else {
            hashMap.put("orderid", "");
            hashMap.put("business_type", "");
            hashMap.put("flowid", "");
        }
        if (payType != null) {
            hashMap.put("paytype", payType.getPayType());
            hashMap.put("bankname", payType.getBankName());
            hashMap.put("cardtype", payType.getCardType());
            // paymentwaycode prefers the card type name from WalletUtils. It falls back to the pay
            // type's own payment way code when that name is empty.
            String cardTypeName = WalletUtils.getCardTypeName(payType.getCardType());
            Map<String, String> map = hashMap;
            String key = "paymentwaycode";
            if (TextUtils.isEmpty(cardTypeName)) {
                paymentWayCode = payType.getPaymentWayCode();
            } else {
                paymentWayCode = cardTypeName;
            }
            map.put(key, paymentWayCode);
        } else {
            // The balance key is written only in this branch, where payType is null, as an empty
            // string.
            hashMap.put("paytype", "");
            hashMap.put("bankname", "");
            hashMap.put("cardtype", "");
            hashMap.put("balance", "");
            hashMap.put("paymentwaycode", "");
        }
        BankCardService bankCardService = (BankCardService) ARouter.getInstance().build("/bankcard/bank_card_service").navigation();
        if (bankCardService != null) {
            bankCardService.reportBankEvent(hashMap, scene);
        }
        return hashMap;
    }
}
