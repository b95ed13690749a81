/*
 * Builds a payment order request from one of several model types and posts it either to the
 * open-platform gateway or to the v2 order endpoint. It then hands the outcome to an
 * OpenPlatformView. launchPay stores the view, the direct-pay flag and the error-dialog flag, then
 * picks a path. The request methods record appId, merchantNo and outTradeOrderNo in fields that
 * the response handlers reuse for reporting. On success the pay way list is filtered in place by
 * app variant, device type, cashier style and lock/minors modes. It is then reduced to one WeChat
 * entry and one Alipay entry (two Alipay entries in one case) before onOpenPlatformSuccess.
 * closeLoading clears the view, and the handlers return early once it is null.
 */
package app.cashier.presenter;

import android.app.Activity;
import android.text.TextUtils;

import com.vivo.ic.BaseLib;
import com.vivo.wallet.base.utils.AppVariant;
import com.vivo.wallet.base.utils.DeviceTypeHelper;
import com.vivo.wallet.base.utils.LogUtils2;
import com.vivo.wallet.base.utils.WalletStore;
import com.vivo.wallet.pay.ResourceIds;
import com.vivo.wallet.pay.bean.response.OpenPlatformResponse;
import com.vivo.wallet.pay.bean.response.PayWay;
import com.vivo.wallet.pay.plugin.model.OpenPayRequest;
import com.vivo.wallet.pay.plugin.model.PayRequestInfo;
import com.vivo.wallet.pay.util.PayApiUrls;
import com.vivo.wallet.pay.util.PayUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import callback.NoOpResultCallback;

import app.expiry.PayOrderParams;

import app.cashier.ui.OpenPlatformView;

import app.net3.PostRequest;

import app.pay.nfc.PaymentOrderResponse;

import org.json.JSONObject;

/**
 * Holds the state of one order at a time: a later launchPay overwrites the view, the flags and the
 * order identifiers that earlier responses would still report with.
 */
public class CashierOrderPresenter2 implements PaymentLauncher {

    /**
     * Receiver of every result. It is null after closeLoading, and both response handlers return
     * early when it is null, so late responses are dropped.
     */
    private OpenPlatformView callback;
    /**
     * On the open-platform path this holds merchantOrderNo from bizContent, not a merchant id.
     */
    private String merchantNo;
    private String appId;
    /**
     * Used only as an argument to the reporting calls.
     */
    private String outTradeOrderNo;

    /**
     * The directPay argument of launchPay, forwarded to reportPayStartOrder on both paths.
     */
    private boolean payFlag;

    /**
     * When true, both request paths add passErrorDialog=1 to the request parameters.
     */
    private boolean passErrorDialog;

    /**
     * Maps the shared order fields into the query map for the v2 order endpoint. sceneType is
     * fixed to "5", both coupon flags are "1", and the notify URL goes under the key "notifyURL".
     * deviceId comes from WalletStore and defaults to an empty string.
     */
    private Map<String, Object> buildOrderParams(String appId, String merchantNo,
                                                 String outTradeOrderNo, String currencyType,
                                                 String productDesc, String totalFee,
                                                 String sign, String signType,
                                                 String extInfo, String notifyUrl, String productId) {
        Map<String, Object> info = new HashMap<>();
        info.put("appId", appId);
        info.put("merchantNo", merchantNo);
        info.put("outTradeOrderNo", outTradeOrderNo);
        info.put("currencyType", currencyType);
        info.put("productDesc", productDesc);
        info.put("totalFee", totalFee);
        info.put("sign", sign);
        info.put("signType", signType);
        info.put("extInfo", extInfo);
        info.put("sceneType", "5");
        info.put("notifyURL", notifyUrl);
        info.put("enablePaycoupon", "1");
        info.put("enableCoupon", "1");
        String productIdStr = "";
        // A null or empty productId is sent as an empty productIds value.
        if (!TextUtils.isEmpty(productId)) productIdStr = productId;
        info.put("productIds", productIdStr);
        String deviceId = WalletStore.getString("deviceId", "", false);
        info.put("deviceId", deviceId);
        return info;
    }

    /**
     * A null model or null view is logged and ignored before any field changes. The open-platform
     * path needs both an OpenPayRequest and openPlatform true. Everything else goes to
     * createPrepayOrder, which rejects OpenPayRequest as an unsupported type.
     */
    @Override
    public <T> void launchPay(Activity activity, String taskNo, T model, boolean openPlatform, OpenPlatformView callback, boolean directPay, boolean passErrorDialog) {
        if (model == null || callback == null) {
            LogUtils2.warn("VivoCashierOrderPresenter", "params is illegal");
            return;
        }
        // Set before routing, because both request paths read payFlag and passErrorDialog while
        // building their parameters.
        this.callback = callback;
        this.payFlag = directPay;
        this.passErrorDialog = passErrorDialog;
        if (model instanceof OpenPayRequest && openPlatform) {
            openPlatformOrder(activity, (OpenPayRequest) model);
        } else {
            createPrepayOrder(taskNo, model);
        }
    }

    /**
     * Only clears the fields and does not touch the request in flight. Its response then reaches
     * handlers that return because callback is null.
     */
    @Override
    public void closeLoading() {
        this.merchantNo = null;
        this.appId = null;
        this.outTradeOrderNo = null;
        this.callback = null;
    }

    /**
     * 开放平台下的，创建并且拉起支付
     */
    public void openPlatformOrder(final Activity activity, OpenPayRequest item) {
        // Gateway parameters are copied from the request model unchanged, with bizContent passed
        // through as the raw string.
        Map<String, Object> params = new HashMap<>();
        params.put("version", item.getVersion());
        params.put("method", item.getMethod());
        params.put("appId", item.getAppId());
        params.put("timestamp", item.getTimestamp());
        params.put("sign", item.getSign());
        params.put("signType", item.getSignType());
        params.put("bizContent", item.getBizContent());
        appId = item.getAppId();
        String userCouponNo = "";
        try {
            // If bizContent is not JSON or lacks merchantOrderNo, the exception is only logged and
            // the request is still sent. optString yields an empty string for a missing
            // userCouponNo, so that key is then left out.
            JSONObject json = new JSONObject(item.getBizContent());
            merchantNo = json.getString("merchantOrderNo");
            userCouponNo = json.optString("userCouponNo");
            // The merchant order number serves as both merchantNo and outTradeOrderNo in later
            // reports.
            outTradeOrderNo = merchantNo;
        } catch (Exception e) {
            LogUtils2.error("VivoCashierOrderPresenter", "openPlatformOrder", e);
        }
        if (!TextUtils.isEmpty(userCouponNo)) {
            params.put("userCouponNo", userCouponNo);
        }
        if (passErrorDialog) params.put("passErrorDialog", "1");
        // Captured before posting and passed to the handlers, which report timings against it.
        final Long startTime = System.currentTimeMillis();
        PayUtil.reportPayStartOrder("0", appId, outTradeOrderNo, payFlag);
        // This request is bound to the activity, while the prepay request is tagged with taskNo
        // instead.
        PostRequest.<OpenPlatformResponse>newRequest(OpenPlatformResponse.class).bindActivity(activity).setFullUrl(PayApiUrls.gatewayUrl).setQueryParams(params).setResponseCallback(new NoOpResultCallback<OpenPlatformResponse>() {
            @Override
            public void onStart() {
                super.onStart();
                if (callback != null) {
                    // The view's onOpenPlatformCancel runs when the request starts, and
                    // showOpenPlatformLoading runs when it completes, before the result is
                    // processed.
                    callback.onOpenPlatformCancel();
                }
            }

            @Override
            public void onSuccess(OpenPlatformResponse response) {
                super.onSuccess(response);
                if (callback != null) {
                    callback.showOpenPlatformLoading();
                }
                // true selects the open-platform success rule: code "10000" together with bizCode
                // "S".
                onCreateOrderResponse(response, startTime, true);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                if (callback != null) {
                    callback.showOpenPlatformLoading();
                }
                // No response object exists on error, so the view receives a null result.
                onCreateOrderError(startTime, e, null, true);
            }
        }).executePost();
    }

    /**
     * 创建预付单并拉起支付
     */
    public <T> void createPrepayOrder(String taskNo, T model) {
        // Empty taskNo or null model returns silently, so the view gets no callback at all.
        if (TextUtils.isEmpty(taskNo) || model == null) return;
        // Each supported model type fills the same parameter map and the same three order fields.
        // PayOrderParams and OrderInfo send no productIds, and OrderInfo's numeric fee is
        // converted with String.valueOf.
        Map<String, Object> params;
        if (model instanceof PayRequestInfo) {
            PayRequestInfo item = (PayRequestInfo) model;
            params = buildOrderParams(item.getAppId(), item.getMchId(), item.getOutTradeOrderNo(),
                    item.getCurrencyType(), item.getProductDesc(), item.getAmount(),
                    item.getSignData(), item.getSignType(), item.getExtInfo(),
                    item.getNotifyUrl(), item.getProductId());
            outTradeOrderNo = item.getOutTradeOrderNo();
            appId = item.getAppId();
            merchantNo = item.getMchId();
        } else if (model instanceof PayOrderParams) {
            PayOrderParams item = (PayOrderParams) model;
            params = buildOrderParams(item.getAppId(), item.getMerchantNo(), item.getOutTradeOrderNo(),
                    item.getCurrencyType(), item.getProductDesc(), item.getTotalFee(),
                    item.getSign(), item.getSignType(), item.getExtInfo(),
                    item.getNotifyUrl(), "");
            outTradeOrderNo = item.getOutTradeOrderNo();
            appId = item.getAppId();
            merchantNo = item.getMerchantNo();
        } else if (model instanceof PaymentOrderResponse.OrderInfo) {
            PaymentOrderResponse.OrderInfo item = (PaymentOrderResponse.OrderInfo) model;
            params = buildOrderParams(item.getAppId(), item.getMerchantNo(), item.getOutTradeOrderNo(),
                    item.getCurrencyType(), item.getProductDesc(), String.valueOf(item.getTotalFee()),
                    item.getSign(), item.getSignType(), item.getExtInfo(),
                    item.getNotifyUrl(), "");
            outTradeOrderNo = item.getOutTradeOrderNo();
            appId = item.getAppId();
            merchantNo = item.getMerchantNo();
        } else {
            // An unsupported model only logs; nothing is reported and the view is not notified.
            LogUtils2.info("VivoCashierOrderPresenter", "params illegal");
            return;
        }
        if (passErrorDialog) params.put("passErrorDialog", "1");
        LogUtils2.info("VivoCashierOrderPresenter", "start prepay request params");
        PayUtil.reportPayStartOrder("0", appId, outTradeOrderNo, payFlag);
        final long startTime = System.currentTimeMillis();
        // Tagged with taskNo and posted to the v2 order URL; the callbacks mirror the
        // open-platform request except for the isOpenPlatform flag.
        PostRequest.<OpenPlatformResponse>newRequest(OpenPlatformResponse.class).setFullUrl(PayApiUrls.orderV2Url).setTag(taskNo).setQueryParams(params).setResponseCallback(new NoOpResultCallback<OpenPlatformResponse>() {
            @Override
            public void onStart() {
                super.onStart();
                if (callback != null) {
                    callback.onOpenPlatformCancel();
                }
            }

            @Override
            public void onSuccess(OpenPlatformResponse response) {
                super.onSuccess(response);
                if (callback != null) {
                    callback.showOpenPlatformLoading();
                }
                // false selects the plain rule: code "0" means success.
                onCreateOrderResponse(response, startTime, false);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                if (callback != null) {
                    callback.showOpenPlatformLoading();
                }
                onCreateOrderError(startTime, e, null, false);
            }
        }).executePost();
    }

    /**
     * 创建订单错误，处理错误结果
     */
    private void onCreateOrderError(long preStart, Throwable e, OpenPlatformResponse result, boolean isOpenPlatform) {
        if (callback == null) return;
        LogUtils2.info("VivoCashierOrderPresenter", "create order onError:" + e);
        String message = "";
        if (e != null) {
            message = e.getMessage();
        }
        reportResult(false, "", false, preStart, "-100", message);
        PayUtil.reportPrePayMonitor(null, outTradeOrderNo, appId, merchantNo, preStart, "0");
        callback.onOpenPlatformResult(result, isOpenPlatform);
    }

    /**
     * Outcomes are a null response (-101), failure codes from the server, an empty pay way list
     * after filtering (-103), or success. Each outcome except success reaches the view through
     * onOpenPlatformResult.
     */
    private void onCreateOrderResponse(OpenPlatformResponse response, long startTime, boolean isOpenPlatform) {
        if (callback == null) return;
        LogUtils2.info("VivoCashierOrderPresenter", "create order onResponse");
        if (response == null) {
            reportResult(false, "", false, startTime, "-101", "response is null");
            PayUtil.reportPrePayMonitor(null, outTradeOrderNo, appId, merchantNo, startTime, "0");
            callback.onOpenPlatformResult(response, isOpenPlatform);
            return;
        }
        // Example: open platform with code "10000" and bizCode "F" fails; prepay with code "1"
        // fails.
        if ((isOpenPlatform && "10000".equals(response.getCode()) && "S".equals(response.getBizCode())) || (!isOpenPlatform && "0".equals(response.getCode()))) {
            // The pay monitor records "1" as soon as the server accepts the order, even if
            // filtering later leaves no pay way.
            PayUtil.reportPayMonitor(response.getTradeOrderNo(), response.getCommodityDes(), outTradeOrderNo, appId, merchantNo, startTime, "1");
            // checkPayWays notifies the view itself when it fails, so the else branch only
            // reports.
            if (checkPayWays(response, isOpenPlatform)) {
                reportResult(true, response.getTradeOrderNo(), response.isWisdomOrder(), startTime, "", "");
                // The default pay way is chosen from the list after filtering.
                response.setDefaultPayWay(response.getPayWays());
                callback.onOpenPlatformSuccess(response);
            } else {
                reportResult(false, response.getTradeOrderNo(), false, startTime, "-103", "data valid error");
            }
        } else {
            // A gateway-level "10000" with a non-"S" bizCode reports bizCode and bizMsg. Any other
            // code reports code and msg, for example "40001" with its msg.
            boolean openPlatformFlag = isOpenPlatform && "10000".equals(response.getCode());
            reportResult(false, "", false, startTime, openPlatformFlag ? response.getBizCode() : response.getCode(),
                    openPlatformFlag ? response.getBizMsg() : response.getMsg());
            PayUtil.reportPayMonitor(response.getTradeOrderNo(), response.getCommodityDes(), outTradeOrderNo, appId, merchantNo, startTime, "0");
            callback.onOpenPlatformResult(response, isOpenPlatform);
        }
    }

    /**
     * Filters the response's list in place and returns false when it is missing, empty, or emptied
     * by filtering. In that case it first sets the empty-tip message and passes the response to
     * the view.
     */
    private boolean checkPayWays(OpenPlatformResponse response, boolean isOpenPlatform) {
        if (response.getPayWays() == null || response.getPayWays().size() == 0) {
            response.setMsg(BaseLib.getContext().getString(ResourceIds.payWayEmptyTip));
            callback.onOpenPlatformResult(response, isOpenPlatform);
            return false;
        }
        filterPayWays(response.getPayWays(), PayUtil.getCashierStyle(response));
        if (response.getPayWays().size() == 0) {
            response.setMsg(BaseLib.getContext().getString(ResourceIds.payWayEmptyTip));
            callback.onOpenPlatformResult(response, isOpenPlatform);
            return false;
        }
        return true;
    }

    /**
     * Decides removals in one pass and deletes afterwards; null entries stay in the list
     * untouched. RALDADOR, INTEGRAL_PAY and WALLET_COIN skip the isSupportedPayWayCode check.
     * UNIFY_QR_PAY survives only in the vivo pay app on a tablet with cashier style 1.
     */
    private void filterPayWays(List<PayWay> payWays, int cashierType) {
        List<PayWay> remove = new ArrayList<>();
        for (int i = 0; i < payWays.size(); i++) {
            PayWay payWay = payWays.get(i);
            if (payWay != null) {
                String payWayCode = payWay.getPayWayCode();
                if (!"RALDADOR".equals(payWayCode) && !"INTEGRAL_PAY".equals(payWayCode) && !"WALLET_COIN".equals(payWayCode) && !PayUtil.isSupportedPayWayCode(payWayCode)) {
                    remove.add(payWay);
                } else {
                    LogUtils2.debug("VivoCashierOrderPresenter", "filterPayTypes add payWayCode:" + payWayCode);
                    // Outside the wallet app, VIVO_PAY, QQ_PAY and DCEP are dropped, and so are
                    // wallet pay and wallet coin on tablets.
                    if (!AppVariant.isWalletApp()) {
                        if ("VIVO_PAY".equals(payWayCode) || "QQ_PAY".equals(payWayCode) || "DCEP".equals(payWayCode)) {
                            remove.add(payWay);
                        }
                        if (DeviceTypeHelper.isTabletDevice() && ("WALLET_PAY".equals(payWayCode) || "WALLET_COIN".equals(payWayCode))) {
                            remove.add(payWay);
                        }
                    }
                    if ("UNIFY_QR_PAY".equals(payWayCode) && (!AppVariant.isVivoPayApp() || !DeviceTypeHelper.isTabletDevice())) {
                        remove.add(payWay);
                    }
                    if (cashierType != 1 && "UNIFY_QR_PAY".equals(payWayCode)) {
                        remove.add(payWay);
                    }
                    // With the system lock on, or minors mode in the vivo pay app, VIVO_PAY and
                    // WALLET_PAY are dropped. The contains check avoids adding an entry twice.
                    if ((PayUtil.isSystemLockEnabled() || (AppVariant.isVivoPayApp() && PayUtil.isMinorsModeEnabled())) && ("VIVO_PAY".equals(payWayCode) || "WALLET_PAY".equals(payWayCode)) && !remove.contains(payWay)) {
                        remove.add(payWay);
                    }
                }
            }
        }
        // Deleting after the loop keeps the index-based iteration from skipping the element that
        // follows each removal.
        if (remove.size() > 0) {
            for (int i = 0; i < remove.size(); i++) {
                payWays.remove(remove.get(i));
            }
        }
        // Run after filtering, so only surviving variants compete for the single WeChat and Alipay
        // slots.
        retainPreferredPayWays(payWays, Arrays.asList("WECHAT_INDIRECT_APP", "WECHAT_APP"));
        retainPreferredPayWays(payWays, Arrays.asList("ALIPAY_INDIRECT_APP", "ALIPAY_PAY_SMART", "ALIPAY_PASSWORD_FREE", "ALIPAY_APP"));
    }

    private void reportResult(boolean success, String tradeNo, boolean wisdom, long preStart, String code, String message) {
        // The wisdom flag becomes 1 or 0 in the report.
        PayUtil.reportOrderResult("0", appId, tradeNo, wisdom ? 1 : 0, success, code, message, preStart);
    }

    /**
     * Keeps the matching entry with the lowest positive sort value and removes the other matching
     * entries; when sort values tie, the first one found wins. After sortPayWays, some matching
     * entry has a positive sort whenever any match exists. Example: ALIPAY_PAY_SMART with sort 3
     * and ALIPAY_APP with sort 5 keep both, while ALIPAY_PASSWORD_FREE with sort 7 is removed.
     */
    private void retainPreferredPayWays(List<PayWay> payWays, List<String> retainCodes) {
        if (payWays == null || payWays.size() == 0) return;
        if (retainCodes == null || retainCodes.size() == 0) return;
        sortPayWays(payWays, retainCodes);
        List<PayWay> retainList = new ArrayList<>();
        PayWay firstItem = null;
        PayWay aliItem = null;
        int temp = -1;
        for (PayWay payWay : payWays) {
            if (payWay == null) {
                continue;
            }
            if (!TextUtils.isEmpty(payWay.getPayWayCode()) && retainCodes.contains(payWay.getPayWayCode())) {
                retainList.add(payWay);
                // Matching entries with sort 0 or below can never be chosen and are removed
                // whenever another entry is chosen.
                if (payWay.getPayWaySort() > 0 && (temp == -1 || payWay.getPayWaySort() < temp)) {
                    temp = payWay.getPayWaySort();
                    firstItem = payWay;
                }
                if ("ALIPAY_APP".equals(payWay.getPayWayCode())) {
                    aliItem = payWay;
                }
            }
        }
        if (firstItem != null && retainList.size() > 0) {
            retainList.remove(firstItem);
            // A smart or password-free Alipay choice also keeps ALIPAY_APP.
            if ("ALIPAY_PAY_SMART".equals(firstItem.getPayWayCode()) || "ALIPAY_PASSWORD_FREE".equals(firstItem.getPayWayCode())) {
                if (aliItem != null) {
                    retainList.remove(aliItem);
                }
            }
            if (retainList.size() > 0) {
                for (int i = 0; i < retainList.size(); i++) {
                    payWays.remove(retainList.get(i));
                }
            }
        }
    }

    /**
     * Runs only when no matching entry has a positive sort, and then writes each code's 1-based
     * position in payWayCodes into the entries. Example: WECHAT_APP and WECHAT_INDIRECT_APP both
     * at 0 become 2 and 1, so the indirect entry is kept. These writes stay on the response's pay
     * way objects.
     */
    private void sortPayWays(List<PayWay> payWays, List<String> payWayCodes) {
        boolean isSort = false;
        for (PayWay payWay : payWays) {
            if (payWay == null) {
                continue;
            }
            if (!TextUtils.isEmpty(payWay.getPayWayCode()) && payWayCodes.contains(payWay.getPayWayCode())) {
                if (payWay.getPayWaySort() > 0) isSort = true;
            }
        }
        if (!isSort) {
            for (int i = 0; i < payWayCodes.size(); i++) {
                String payCode = payWayCodes.get(i);
                for (PayWay payWay : payWays) {
                    if (payWay == null) {
                        continue;
                    }
                    if (!TextUtils.isEmpty(payCode) && payCode.equals(payWay.getPayWayCode())) {
                        payWay.setPayWaySort(i + 1);
                    }
                }
            }
        }
    }
}
