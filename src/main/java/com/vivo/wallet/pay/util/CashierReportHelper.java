/*
 * Collects order, SDK caller, pay-type and coupon details from the cashier's view models and sends
 * them as analytics events through DataReporter, PayDataReporter and, for several events, a bank
 * card service looked up through ARouter. The constructor captures the cashier params, SDK data,
 * order info and bind-card source once. Most report methods then start from
 * CashierLauncher.buildReportParams, fillSdkBaseInfo or fillOrderParams and add keys for their own
 * event. The startTime field is shared state: reportPayEvent and reportPayStartEvent set it, and
 * reportPayFinish and reportOpenPlatformResult report the milliseconds elapsed since then, so one
 * of the setters has to run first. Where a non-wallet way replaces paytype, paymentwaycode and
 * cardtype, the override is applied after the base params so that it wins.
 */
package com.vivo.wallet.pay.util;

import android.text.TextUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.vivo.wallet.base.utils.LogUtils2;
import com.vivo.wallet.base.utils.TimeUtils;
import com.vivo.wallet.pay.bean.request.PaySdkData;
import com.vivo.wallet.pay.bean.response.CouponInfo;
import com.vivo.wallet.pay.bean.response.OpenPlatformResponse;
import com.vivo.wallet.pay.bean.response.PayWay;
import com.vivo.wallet.pay.model.CashierContentViewModel;
import com.vivo.wallet.pay.model.CashierParamsViewModel;
import com.vivo.wallet.resources.bean.BaseRequestParams;
import com.vivo.wallet.resources.bean.CashierParams;
import com.vivo.wallet.resources.bean.PayType;
import com.vivo.wallet.resources.route.BankCardService;
import com.vivo.wallet.resources.utils.WalletUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Nullable;

import analytics.DataReporter;

import app.cashier.CashierLauncher;

import app.expiry.PayChannel;

import app.pay.item.PayDataReporter;
import app.pay.item.PayItem;

import app.pay.nfc.TransactionRequest;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 *  收银台相关埋点上报
 */

public class CashierReportHelper {
    private CashierParams cashierParams;
    private PaySdkData paySdkData;
    private CashierContentViewModel contentViewModel;
    /**
     * Stays 0 unless the pay-way params supply a value. It is passed to every bank card service
     * report and to every buildReportParams call.
     */
    private int bindCardSource = 0;
    /**
     * Set from the content view model at construction and null when that model is null. When it is
     * null, reportPageDisplay sends nothing and fillOrderParams reports an empty amount.
     */
    private TransactionRequest orderInfo;
    /**
     * Epoch millis of the last reportPayEvent or reportPayStartEvent call; it stays 0 until one of
     * them runs.
     */
    private long startTime;
    /**
     * Read only by reportOpenPlatformResult, as the price field. It is "0" until setCashierSource
     * changes it.
     */
    private String cashierSource = "0";

    /**
     * paramsViewModel is read without a null check, so it must be non-null. contentViewModel may
     * be null here, but most public report methods call it directly and need it non-null.
     */
    public CashierReportHelper(CashierContentViewModel contentViewModel, CashierParamsViewModel paramsViewModel) {
        this.contentViewModel = contentViewModel;
        if (contentViewModel != null) {
            orderInfo = contentViewModel.getCashierHelper();
        }
        // These references are read once. If the view model later holds different objects, this
        // helper still reports the ones captured here.
        cashierParams = paramsViewModel.getCashierParams();
        paySdkData = paramsViewModel.getPaySdkData();
        BaseRequestParams arg = paramsViewModel.getPayWayParams();
        if (arg != null) {
            bindCardSource = arg.getBindCardSource();
        }
    }

    /**
     * The service is looked up by its route path on every call. When the route yields no service,
     * this report is skipped and the caller's DataReporter event is still sent.
     */
    private void reportToBankCardService(Map<String, String> params, int bindCardSource) {
        BankCardService bankCardService = (BankCardService) ARouter.getInstance()
                .build("/bankcard/bank_card_service")
                .navigation();
        if (bankCardService != null) {
            bankCardService.reportBankEvent(params, bindCardSource);
        }
    }

    /**
     * Adds the order, SDK, amount, coupon and pay-type keys to the caller's map in place, sends it
     * to the bank card service and returns the same map. When the map or contentViewModel is null
     * it changes nothing and returns null, and callers pass that null on to DataReporter.
     */
    private Map<String, String> fillOrderParams(Map<String, String> params) {
        if (params == null || contentViewModel == null) {
            return null;
        }
        if (cashierParams != null) {
            params.put("orderid", cashierParams.getOrderNo());
            // business_type is left empty for SDK calls, while the SDK version key is left empty
            // for all other calls.
            params.put("business_type",
                    cashierParams.isFromSdkCall() ? "" : String.valueOf(cashierParams.getCashierType()));
            params.put("flowid", cashierParams.getFlowId());
            params.put("is_vivopay_sdk", cashierParams.isFromSdkCall() ? "1" : "0");
            params.put("vivopay_sdk_version",
                    cashierParams.isFromSdkCall() ? String.valueOf(cashierParams.getSdkVersion()) : "");
            params.put("package", cashierParams.getThirdAppName());
            params.put("discount_amount", cashierParams.getDiscountAmount());
            params.put("amount", orderInfo != null ? orderInfo.getPayAmount() : "");
            putCouponInfo(params, contentViewModel.getCoupons(), cashierParams.getCouponType(),
                    cashierParams.getDiscountAmount());
        } else {
            // Without cashier params only the three identity keys are set, to empty strings. The
            // SDK flag, package, amount and coupon_info keys are left out of the map.
            params.put("orderid", "");
            params.put("business_type", "");
            params.put("flowid", "");
        }
        PayType payType = contentViewModel.getPayType();
        if (payType != null) {
            params.put("paytype", payType.getPayType());
            params.put("cardtype", payType.getCardType());
            // A non-empty card type name from WalletUtils takes the place of the pay type's
            // paymentWayCode. For example, when the name lookup returns an empty string,
            // paymentWayCode is sent instead.
            String cardType = WalletUtils.getCardTypeName(payType.getCardType());
            params.put("paymentwaycode",
                    TextUtils.isEmpty(cardType) ? payType.getPaymentWayCode() : cardType);
        } else {
            params.put("paytype", "");
            params.put("cardtype", "");
            params.put("paymentwaycode", "");
        }

        // Because the bank card report happens here, every caller of fillOrderParams also sends a
        // bank card event with the same keys.
        reportToBankCardService(params, bindCardSource);
        return params;
    }

    /**
     * Runs fillSdkBaseInfo into a scratch map and copies four values into a fresh map. pkgName is
     * renamed to package and sdkVersion to the SDK version key, while orderid and appId keep their
     * names. The local map shadows the cashierParams field, but fillSdkBaseInfo still reads the
     * field.
     */
    private Map<String, String> buildSdkParams() {
        Map<String, String> cashierParams = new HashMap<>();
        fillSdkBaseInfo(cashierParams);
        Map<String, String> sdkParams = new HashMap<>();
        sdkParams.put("package", cashierParams.get("pkgName"));
        sdkParams.put("vivopay_sdk_version", cashierParams.get("sdkVersion"));
        sdkParams.put("orderid", cashierParams.get("orderid"));
        sdkParams.put("appId", cashierParams.get("appId"));
        return sdkParams;
    }

    /**
     * Shared body of reportPaymentResultWithTime and reportPaymentResultOnly. It layers the base
     * report params over the caller's keys, then adds the way override, the coupons and the item's
     * result fields, and sends the event under resultType. Nothing is sent when the item or
     * contentViewModel is null.
     */
    private void reportPaymentResult(String resultType, app.expiry.PayItem item, Map<String, String> params) {
        if (item == null || contentViewModel == null) {
            return;
        }
        if (params == null) {
            params = new HashMap<String, String>();
        }
        PayType payType = item.walletPayType;
        PayWay payWay = item.payWay;
        // putAll overwrites caller keys with the same name. The caller's starttime and page_type
        // survive only if buildReportParams does not set those keys.
        params.putAll(CashierLauncher.buildReportParams(cashierParams, payType, bindCardSource));
        // A way other than WALLET_PAY replaces the wallet pay type's paytype and paymentwaycode
        // with the way's own values and clears cardtype.
        if (payWay != null && !"WALLET_PAY".equals(payWay.getPayWayCode())) {
            params.put("paytype", payWay.getPayType());
            params.put("paymentwaycode", payWay.getPayWayCode());
            params.put("cardtype", "");
        }
        if (cashierParams != null) {
            putCouponInfo(params, contentViewModel.getCoupons(), cashierParams.getCouponType(),
                    cashierParams.getDiscountAmount());
        }
        params.put("status", item.label);
        params.put("errorcode", item.hint);
        // pdtime and req_endtime are both read at this moment, a few statements apart. reqtime
        // comes from the item instead.
        params.put("pdtime", TimeUtils.getCurrentTimeMillisText());
        params.put("reqtime", item.timestamp);
        params.put("req_endtime", TimeUtils.getCurrentTimeMillisText());
        params.put("type", item.authType);
        params.put("amount", item.payAmount);
        DataReporter.trackTraceEventWithParams(resultType, params, 1);
    }

    /**
     * Reports which pay channels were shown. PayChannel.buildExposureJson turns the list into
     * JSON, and interval_time is the time since the page started. It needs contentViewModel to be
     * non-null.
     */
    public void reportPaymentWayExposure(String pageType, long mPageStartTime, List<PayChannel> payWays) {
        Map<String, String> params = CashierLauncher.buildReportParams(cashierParams, contentViewModel.getPayType(),
                bindCardSource);
        params.put("page_type", pageType);
        params.put("starttime", TimeUtils.getCurrentTimeMillisText());
        if (cashierParams != null) {
            params.put("amount", cashierParams.getAmount());
            putCouponInfo(params, contentViewModel.getCoupons(), cashierParams.getCouponType(),
                    cashierParams.getDiscountAmount());
        }
        params.put("paymentwaycode_info", PayChannel.buildExposureJson(payWays));
        // 获取不到页面开始时间时上报 "-1"
        params.put("interval_time",
                mPageStartTime <= 0 ? "-1" : String.valueOf(System.currentTimeMillis() - mPageStartTime));
        // interval_time is computed just before this send. For example, an mPageStartTime 2500 ms
        // in the past gives "2500".
        DataReporter.trackTraceEventWithParams("018|000|02|033", params, 1);
    }

    /**
     * Writes coupon_info as a JSON string of the form {"coupon":[user coupon
     * numbers],"discount":{"discount_type":..,"discount_amount":..}}. With a null or empty list
     * the coupon array is still present but empty. Android's JSONObject drops a key whose value is
     * null, so a null discount field is left out. If a put throws, the error is logged and
     * whatever was built so far is still written. The JSON is built even for a null map, and is
     * then discarded.
     */
    public void putCouponInfo(Map<String, String> map, List<CouponInfo> couponInfos, String discountType,
            String discountAmount) {
        JSONObject jsonObject = new JSONObject();
        JSONArray jsonArray = new JSONArray();
        if (couponInfos != null && couponInfos.size() > 0) {
            for (CouponInfo couponInfo : couponInfos) {
                // Only each coupon's mUserCouponNo is kept, in list order.
                jsonArray.put(couponInfo.mUserCouponNo);
            }
        }
        JSONObject jsonObjectEx = new JSONObject();
        try {
            jsonObjectEx.put("discount_type", discountType);
            jsonObjectEx.put("discount_amount", discountAmount);
            jsonObject.put("coupon", jsonArray);
            jsonObject.put("discount", jsonObjectEx);
        } catch (JSONException e) {
            LogUtils2.e("CashierReportDataHelper", "add CouponInfo error " + e.getMessage());
        }
        if (map != null) {
            map.put("coupon_info", jsonObject.toString());
        }
    }

    //收银台点击支付
    public void reportPayButtonClick() {
        // button is "2" when the balance option is checked and "1" otherwise.
        Map<String, String> params = CashierLauncher.buildReportParams(cashierParams, contentViewModel.getPayType(),
                bindCardSource);
        if (cashierParams != null) {
            params.put("amount", cashierParams.getAmount());
        }
        params.put("button", contentViewModel.isBalanceChecked() ? "2" : "1");

        // The bank card service gets the same map before DataReporter does.
        reportToBankCardService(params, bindCardSource);
        DataReporter.trackTraceEventWithParams("018|002|01|033", params, 2);
    }

    /**
     * Writes the four keys sdkVersion, pkgName, orderid and appId, so callers can read them back
     * with get right afterwards. The SDK version and package stay empty unless paySdkData marks
     * the call as coming from the SDK.
     */
    public void fillSdkBaseInfo(Map<String, String> params) {
        if (params == null) {
            return;
        }

        String pkgName = "";
        String sdkVersion = "";
        if (paySdkData != null && paySdkData.mIsFromSdk) {
            sdkVersion = String.valueOf(paySdkData.mSdkVersion);
            pkgName = paySdkData.mThirdAppName;
        }

        String orderNo = "";
        // appId keeps this default when cashier params are missing or their app id is empty.
        String appId = "YOUR_APP_ID";

        if (cashierParams != null) {
            orderNo = cashierParams.getOrderNo();
            if (!TextUtils.isEmpty(cashierParams.getAppId())) {
                appId = cashierParams.getAppId();
            }
        }

        // A null order number from the cashier params is stored as null, not as the empty default.
        params.put("sdkVersion", sdkVersion);
        params.put("pkgName", pkgName);
        params.put("orderid", orderNo);
        params.put("appId", appId);
    }

    //收银台类型上报
    public void reportCashierType(String key, String cashierType) {
        // As in fillSdkBaseInfo, and unlike fillOrderParams, the SDK decision here comes from
        // paySdkData.mIsFromSdk. business_type is 888 for SDK calls. Otherwise it is
        // PayUtil.getBusinessType of the params' pay type, or 999 when that pay type is null.
        Map<String, String> params = new HashMap<>();
        params.put("cashier_type", cashierType);

        // With no cashier params only cashier_type is sent.
        if (cashierParams != null) {
            params.put("orderid", cashierParams.getOrderNo());
            params.put("flowid", cashierParams.getFlowId());
            if (paySdkData != null && paySdkData.mIsFromSdk) {
                params.put("business_type", String.valueOf(888));
                params.put("is_vivopay_sdk", "1");
                params.put("vivopay_sdk_version", String.valueOf(paySdkData.mSdkVersion));
                params.put("package", paySdkData.mThirdAppName);
            } else {
                params.put("is_vivopay_sdk", "0");
                params.put("business_type", String.valueOf(
                        cashierParams.getPayType() != null ? PayUtil.getBusinessType(cashierParams.getPayType().getPayType())
                                : 999));
                params.put("vivopay_sdk_version", "");
                params.put("package", "");
            }
        }
        reportToBankCardService(params, bindCardSource);
        DataReporter.trackTraceEventWithParams(key, params, 2);
    }

    //支付耗时
    public void reportButtonClickInterval(String interKey, long startTime, String payWayCode, String eventId) {
        // The startTime parameter shadows the field and is the value used here. interval_time is
        // the milliseconds since it, so a start 300 ms ago gives "300", and a start of 0 or less
        // gives an empty string.
        Map<String, String> params = CashierLauncher.buildReportParams(cashierParams, contentViewModel.getPayType(),
                bindCardSource);
        params.put("button_name", interKey);
        params.put("type", contentViewModel.isBalanceChecked() ? "1" : "0");
        if (cashierParams != null) {
            // Coupon info here goes through PayDataReporter.putCouponInfo rather than this class's
            // own putCouponInfo.
            PayDataReporter.putCouponInfo(params, contentViewModel.getCoupons(), cashierParams.getCouponType(),
                    cashierParams.getDiscountAmount());
            params.put("amount", cashierParams.getAmount());
        }
        // Only these two app ways are forced to paytype "3". reportPayWayClick does the same for
        // every code other than WALLET_PAY.
        if ("WECHAT_APP".equals(payWayCode) || "ALIPAY_APP".equals(payWayCode)) {
            params.put("paytype", "3");
            params.put("paymentwaycode", payWayCode);
            params.put("cardtype", "");
        }

        params.put("pay_flowid", eventId);
        params.put("interval_time", startTime > 0 ? String.valueOf(System.currentTimeMillis() - startTime) : "");
        DataReporter.trackTraceEventWithParams("018|011|01|033", params, 2);
    }

    public void reportPayStart(PayWay payWay, String subType, boolean success, String keyprintage, int payerrorcount,
            boolean firstSdk, String wechatPayCallbackCode, String wechatPayCallbackMessage, List<String> couponIds) {
        Map<String, String> params = new HashMap<>();
        fillSdkBaseInfo(params);
        // orderStatus is "1" on success and "2" on failure, except that a failed subType "2"
        // becomes "0". For example, success false with subType "1" gives "2".
        String orderStatus = success ? "1" : "2";
        // subType为"2"且失败时状态为"0"
        if ("2".equals(subType) && !success) {
            orderStatus = "0";
        }
        // The SDK identity is read back from the map that fillSdkBaseInfo just filled, so that
        // call must come first.
        PayDataReporter.reportPaymentResult(params.get("pkgName"), params.get("sdkVersion"),
                payWay != null ? payWay.getPayWayCode() : "", params.get("orderid"), params.get("appId"), orderStatus,
                "", keyprintage, payerrorcount, firstSdk, wechatPayCallbackCode, wechatPayCallbackMessage, couponIds);
    }

    public void reportPayWayEvent(PayWay payWay, String subType, String resultCode, int size, String eventId) {
        // Delegates with the way's code, or with an empty code when payWay is null.
        reportPayEvent(payWay != null ? payWay.getPayWayCode() : "", subType, resultCode, size, eventId, payWay);
    }

    public void reportPayEvent(String payWayCode, String subType, String resultCode, int size, String eventId,
            @Nullable PayWay payWay) {
        // Resets the shared startTime that reportPayFinish and reportOpenPlatformResult subtract
        // from, marking the start of the timed pay flow.
        startTime = System.currentTimeMillis();
        Map<String, String> params = new HashMap<>();
        fillSdkBaseInfo(params);
        PayDataReporter.reportPayFlowResult(params.get("pkgName"), params.get("sdkVersion"), payWayCode,
                params.get("orderid"), params.get("appId"), "", subType, resultCode, size, eventId);
    }

    public void reportPayFinish(@Nullable PayWay payWay, String payWayCode, String eventId, String payErrorCode,
            String resultCode, String resultMsg, int pollCount, String payStage) {
        Map<String, String> params = new HashMap<>();

        String errorCode = payErrorCode;
        // A result other than "1" with no error code is reported with the code 网络异常. A "1" result
        // passes the given code through, even when it is empty.
        if (!"1".equals(resultCode) && TextUtils.isEmpty(errorCode)) {
            errorCode = "网络异常";
        }
        fillSdkBaseInfo(params); // 放在取value前面
        // The elapsed value is now minus startTime. For example, a reportPayEvent call 1200 ms
        // earlier gives "1200". This is why reportPayEvent or reportPayStartEvent has to run
        // first.
        PayDataReporter.reportPayFlowFull(params.get("pkgName"), params.get("sdkVersion"), payWayCode,
                params.get("orderid"), params.get("appId"), eventId, errorCode, resultCode, "",
                String.valueOf(System.currentTimeMillis() - startTime), resultMsg, pollCount, payStage);
    }

    public void reportPayFinishByWay(PayWay payWay, String eventId, String payErrorCode, String resultCode,
            String resultMsg, int pollCount, String payStage) {
        // Delegates with the way's code, or with an empty code when payWay is null.
        reportPayFinish(payWay, payWay != null ? payWay.getPayWayCode() : "", eventId, payErrorCode, resultCode,
                resultMsg, pollCount, payStage);
    }

    public void reportPayResultWithWay(PayWay payWay, String keyprintage, int payerrorcount, boolean firstSdk,
            String paycode) {
        Map<String, String> params = new HashMap<>();
        fillSdkBaseInfo(params);
        // Sends a direct pay report with the SDK identity from fillSdkBaseInfo and the way's code,
        // which is empty when payWay is null.
        PayDataReporter.reportDirectPay(params.get("pkgName"), params.get("sdkVersion"),
                payWay != null ? payWay.getPayWayCode() : "", params.get("orderid"), params.get("appId"), "",
                keyprintage, payerrorcount, firstSdk, paycode);
    }

    public void reportPayDetail(String errorMessage, String timecostStage, String pollCount, String payTimeCost,
            String paySuccessTime, String developerPayload, String payWayParams, int payErrType, boolean orderResultType,
            String payErrorCode, PayWay payWay) {
        Map<String, String> params = new HashMap<>();
        fillSdkBaseInfo(params);
        // Adds appId, package, SDK version and order id from fillSdkBaseInfo. In this call's
        // argument order appId comes first.
        PayDataReporter.reportPayResultDetail(params.get("appId"), errorMessage, timecostStage, pollCount, payTimeCost,
                params.get("pkgName"), params.get("sdkVersion"), params.get("orderid"), paySuccessTime, "",
                developerPayload, payWayParams, payErrType, orderResultType, payErrorCode);
    }

    //开放平台请求结果上报
    public void reportOpenPlatformResult(OpenPlatformResponse response, boolean QuickPayFlow, String payWay,
            int status) {
        // Packs the request result into a PayItem whose general-purpose setters carry report
        // fields. button holds the third-party app name, tag the SDK version, status the trade
        // order number, title the app id, summary the milliseconds since startTime and price the
        // cashierSource.
        PayItem payItem = new PayItem();
        payItem.setButton(cashierParams != null ? cashierParams.getThirdAppName() : "");
        // These defaults apply when response is null: label "10000" and code 网络异常. In the
        // quick-pay flow a response clears both and supplies the trade order number. Otherwise
        // PayUtil picks the business code and message from the response, with these values as
        // fallbacks.
        String errorMsg = "10000";
        String errorCode = "网络异常";
        String orderId = "";
        if (response != null) {
            if (QuickPayFlow) {
                orderId = response.getTradeOrderNo();  //tradeOrderNo
                errorMsg = "";
                errorCode = "";
            } else {
                errorMsg = PayUtil.pickBizCode("10000", response);
                errorCode = PayUtil.pickBizMsg("网络异常", response);
            }
        }
        payItem.setTag(paySdkData != null ? String.valueOf(paySdkData.mSdkVersion) : "");
        payItem.setStatus(orderId);
        payItem.setTitle(cashierParams != null ? cashierParams.getAppId() : "");
        payItem.setLabel(errorMsg);
        payItem.setCode(errorCode);
        // reference is "1" in the quick-pay flow and "0" otherwise.
        payItem.setReference(QuickPayFlow ? "1" : "0");
        payItem.setSummary(String.valueOf(System.currentTimeMillis() - startTime));
        payItem.setDetail("0");
        payItem.setHint(String.valueOf(status));
        // selected is false when there is no response.
        payItem.setSelected(response != null ? response.isWisdomOrder() : false);
        payItem.setSubtitle(payWay);
        payItem.setPrice(cashierSource);
        PayDataReporter.reportNetworkResult(payItem);
    }

    public void reportPayStartEvent(String payWay, boolean signSucStatus, int winTimeOutTime) {
        // Resets startTime before the sign request is reported, so the open-platform and finish
        // reports that follow measure from here.
        startTime = System.currentTimeMillis();
        Map<String, String> params = new HashMap<>();
        fillSdkBaseInfo(params);
        // The app id is taken straight from the cashier params, without the default that
        // fillSdkBaseInfo applies, so an empty app id is sent empty.
        PayDataReporter.reportSignRequest(params.get("pkgName"), params.get("sdkVersion"),
                cashierParams != null ? cashierParams.getAppId() : "", "0", winTimeOutTime, payWay, "", signSucStatus);
    }

    public void reportEventWithParams(String resultType, Map<String, String> params) {
        // fillOrderParams adds the order keys to the caller's map and forwards it to the bank card
        // service before this event is sent.
        DataReporter.trackTraceEventWithParams(resultType, fillOrderParams(params), 1);
    }

    public void reportCashierDuration(long selectPayChannelStartTime) {
        // Reports the start time as the event's start and end minus start as its duration. For
        // example, a start of 1000 and an end of 4500 give "1000" and "3500".
        long selectPayChannelEndTime = System.currentTimeMillis();
        Map<String, String> params = CashierLauncher.buildReportParams(cashierParams, contentViewModel.getPayType(),
                bindCardSource);
        DataReporter.trackSingleEvent("00009|033", String.valueOf(selectPayChannelStartTime),
                String.valueOf((selectPayChannelEndTime - selectPayChannelStartTime)), params);
    }

    public void reportOrderEvent(String transIdorOrderId, String orderinfoIdorPaySn) {
        // The three order events share buildSdkParams. They differ only in event key and in the
        // button_name of the click event, and each reports the current time with duration "0".
        Map<String, String> params = buildSdkParams();
        params.put("pay_flowid", orderinfoIdorPaySn);
        // pay_flowid takes orderinfoIdorPaySn and out_orderid takes transIdorOrderId.
        params.put("out_orderid", transIdorOrderId);
        DataReporter.trackSingleEvent("861|001|02|033", String.valueOf(System.currentTimeMillis()), "0", params);
    }

    public void reportOrderButtonClick(String transId, String orderinfoId, String key) {
        Map<String, String> params = buildSdkParams();
        params.put("pay_flowid", orderinfoId);
        params.put("out_orderid", transId);
        params.put("button_name", key);
        DataReporter.trackSingleEvent("861|002|01|033", String.valueOf(System.currentTimeMillis()), "0", params);
    }

    public void reportOrderResult(String transId, String orderinfoId) {
        Map<String, String> params = buildSdkParams();
        params.put("pay_flowid", orderinfoId);
        params.put("out_orderid", transId);
        DataReporter.trackSingleEvent("860|001|02|033", String.valueOf(System.currentTimeMillis()), "0", params);
    }

    public void reportCashierExposure() {
        // Sends only the base report params, with no amount or coupon keys. It needs
        // contentViewModel to be non-null.
        Map<String, String> params = CashierLauncher.buildReportParams(cashierParams, contentViewModel.getPayType(),
                bindCardSource);
        DataReporter.trackTraceEventWithParams("018|003|25|033", params, 1);
    }

    public void reportQuitCashier(String buttonName, String cashierType, String pressBackType) {
        // Has the same shape as reportCashierShow, plus appId with the same empty-id default as
        // fillSdkBaseInfo, the quit button and the back-press type. appId is left out when cashier
        // params are missing.
        Map<String, String> params = new HashMap<>();
        params.put("cashier_type", cashierType);
        if (cashierParams != null) {
            params.put("appId", TextUtils.isEmpty(cashierParams.getAppId()) ? "YOUR_APP_ID" : cashierParams.getAppId());
            params.put("orderid", cashierParams.getOrderNo());
            params.put("business_type", cashierParams.isFromSdkCall() ? "" : String.valueOf(cashierParams.getCashierType()));
            params.put("flowid", cashierParams.getFlowId());
        } else {
            params.put("orderid", "");
            params.put("business_type", "");
            params.put("flowid", "");
        }

        params.put("quit_but_name", buttonName);
        params.put("cash_quit_type", pressBackType);

        // The bank card service gets the map first, then it is written to the debug log, then the
        // trace event is sent.
        reportToBankCardService(params, bindCardSource);
        LogUtils2.d("CashierActivity", params.toString());
        DataReporter.trackTraceEventWithParams("018|004|192|033", params, 2);
    }

    public void reportCashierShow(String cashierType) {
        // Sends only cashier_type and the order identity keys, without the buildReportParams base.
        Map<String, String> params = new HashMap<>();
        params.put("cashier_type", cashierType);
        if (cashierParams != null) {
            params.put("orderid", cashierParams.getOrderNo());
            params.put("business_type", cashierParams.isFromSdkCall() ? "" : String.valueOf(cashierParams.getCashierType()));
            params.put("flowid", cashierParams.getFlowId());
        } else {
            params.put("orderid", "");
            params.put("business_type", "");
            params.put("flowid", "");
        }

        reportToBankCardService(params, bindCardSource);
        LogUtils2.d("CashierActivity", params.toString());
        DataReporter.trackTraceEventWithParams("018|004|02|033", params, 1);
    }

    //收银台点击支付方式
    public void reportPayWayClick(String payWayCode) {
        Map<String, String> params = CashierLauncher.buildReportParams(cashierParams, contentViewModel.getPayType(),
                bindCardSource);
        if (cashierParams != null) {
            putCouponInfo(params, contentViewModel.getCoupons(), cashierParams.getCouponType(),
                    cashierParams.getDiscountAmount());
            params.put("amount", cashierParams.getAmount());
        }

        // Any code other than WALLET_PAY is reported as paytype "3" with the code itself as
        // paymentwaycode. For example, "ALIPAY_APP" gives paytype "3", paymentwaycode "ALIPAY_APP"
        // and an empty cardtype.
        if (!"WALLET_PAY".equals(payWayCode)) {
            params.put("paytype", "3");
            params.put("paymentwaycode", payWayCode);
            params.put("cardtype", "");
        }
        params.put("click_time", TimeUtils.getCurrentTimeMillisText());
        // fv_scene is "1" with the balance option checked and "2" otherwise, the reverse of the
        // button values in reportPayButtonClick.
        params.put("fv_scene", contentViewModel.isBalanceChecked() ? "1" : "2");
        DataReporter.trackTraceEventWithParams("018|001|01|033", params, 2);
    }

    public void reportOrderNumberEvent(String eventId, Map<String, String> params) {
        if (params == null) {
            return;
        }

        // ordernumber carries cashierParams.getAmount(), or an empty string without params.
        // fillOrderParams then adds the remaining order keys.
        params.put("ordernumber", cashierParams != null ? cashierParams.getAmount() : "");
        DataReporter.trackTraceEventWithParams(eventId, fillOrderParams(params), 1);
    }

    public void reportPaymentResultWithTime(String resultType, app.expiry.PayItem item, String timeStr, String type) {
        Map<String, String> params = new HashMap<>();
        // starttime and page_type are seeded here, before reportPaymentResult merges the base
        // params over them.
        params.put("starttime", timeStr);
        params.put("page_type", type);
        reportPaymentResult(resultType, item, params);
    }

    public void reportPayTypeSelected(PayType payType) {
        // Uses the pay type passed in rather than the view model's current one, so the event
        // describes that type regardless of what the model holds.
        Map<String, String> params = CashierLauncher.buildReportParams(cashierParams, payType, bindCardSource);
        if (cashierParams != null) {
            PayDataReporter.putCouponInfo(params, contentViewModel.getCoupons(), cashierParams.getCouponType(),
                    cashierParams.getDiscountAmount());
        }
        DataReporter.trackTraceEventWithParams("020|001|01|033", params, 2);
    }

    public void reportPageDisplay(String from) {
        // Nothing is sent without order info. type comes from the order's auth type and
        // fillOrderParams adds the rest. A non-wallet pay way on the order then overrides the
        // pay-type keys, as in reportPaymentResult.
        if (null == orderInfo) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("type", orderInfo.resolveAuthType());
        params.put("page_type", from);
        params.put("starttime", TimeUtils.getCurrentTimeMillisText());
        params = fillOrderParams(params);
        PayWay payWay = orderInfo.getPayWay();
        if (payWay != null && !"WALLET_PAY".equals(payWay.getPayWayCode())) {
            params.put("paytype", payWay.getPayType());
            params.put("paymentwaycode", payWay.getPayWayCode());
            params.put("cardtype", "");
        }
        // The start time is taken at send time, with duration "0".
        final String mStartTime = String.valueOf(System.currentTimeMillis());
        DataReporter.trackSingleEvent("00086|033", mStartTime, "0", params);
    }

    public void setCashierSource(String cashierSource) {
        this.cashierSource = cashierSource;
    }

    public void reportPaymentResultOnly(String resultType, app.expiry.PayItem item) {
        // Same as reportPaymentResultWithTime, but with no starttime or page_type seeded.
        reportPaymentResult(resultType, item, null);
    }

    public void reportPayError(Map<String, String> params, String status, String errorCode, String errorMsg) {
        // Does nothing for a null map. Otherwise the caller's map gains the status and error
        // fields, and fillOrderParams adds the order keys and forwards the map to the bank card
        // service before the single event is sent.
        if (params == null) {
            return;
        }
        params.put("status", status);
        params.put("error_code", errorCode);
        params.put("error_msg", errorMsg);
        DataReporter.trackSingleEvent("00084|033", String.valueOf(System.currentTimeMillis()), "0",
                fillOrderParams(params));
    }

    /** A click of the cashier page, with the name of the button that was clicked. */
    public void reportCode(String eventId, String buttonName) {
        Map<String, String> params = CashierLauncher.buildReportParams(cashierParams, contentViewModel.getPayType(),
                bindCardSource);
        // The fingerprint and password helpers below all report through here with one shared event
        // key, differing only in this button name.
        params.put("button_name", buttonName);
        DataReporter.trackTraceEventWithParams(eventId, params, 2);
    }

    /**
     * The cashier page was shown (the page display event): its name, how long the bridge activity
     * took before it (-1 when unknown) and the key of the pay type it opened with.
     */
    public void reportPageView(String pageType, long bridgeDuration, String payTypeKey) {
        Map<String, String> params = CashierLauncher.buildReportParams(cashierParams, contentViewModel.getPayType(),
                bindCardSource);
        params.put("page_type", pageType);
        // bridgeDuration is sent as given, so -1 passes through unchanged. This shares its event
        // key with reportPageDisplay but uses the base report params and skips the bank card
        // service.
        params.put("duration", String.valueOf(bridgeDuration));
        params.put("paytype_key", payTypeKey);
        DataReporter.trackSingleEvent("00086|033", String.valueOf(System.currentTimeMillis()), "0", params);
    }

    /** The fingerprint page's "use password" button was clicked (a click of the fingerprint page). */
    public void onUsePasswordClick() {
        reportCode("018|015|249|033", "use_password");
    }

    /** A fingerprint did not match, or the fingerprint check failed. */
    public void onFpVerifyFail() {
        reportCode("018|015|249|033", "fp_verify_fail");
    }

    /** Fingerprint is locked after too many failures, with the time the lockout lasts. */
    public void onFpLockout(long lockoutTime) {
        // The lockout time is appended to the button name. For example, 30000 gives
        // fp_lockout_30000.
        reportCode("018|015|249|033", "fp_lockout_" + lockoutTime);
    }

    /**
     * The result of a password or fingerprint verification: "1" passed, "0" failed, with the
     * server's code and message, on the page's own params.
     */
    public void reportVerifyResult(Map<String, String> params, String result, String code, String message) {
        // The map is written before any null check, so it must be non-null. reportEventWithParams
        // then adds the order keys through fillOrderParams.
        params.put("result", result);
        params.put("code", code);
        params.put("msg", message);
        reportEventWithParams("018|003|01|033", params);
    }

    /** The password page was left for another verify way. */
    public void reportCancel() {
        // Uses the same event key as the fingerprint helpers, with change_verify as the button
        // name.
        reportCode("018|015|249|033", "change_verify");
    }
}
