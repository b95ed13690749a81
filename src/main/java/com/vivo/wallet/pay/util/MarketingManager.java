/*
 * Fetches marketing discount results per payTypeId from a server and caches them for later
 * pricing, reporting and display lookups. Callers first call recordRequest to stamp a start time
 * and map appId to payTypeId, then loadMarketing or loadMarketingFromJson builds the trade params
 * and hands them to requestMarketing. The success callback drops answers that arrive more than
 * 3000 ms after that stamp; otherwise it caches the result and appId, posts an event when the data
 * is valid, and reports the outcome. buildDiscountParams, addReportParams, getSecondCornerInfo and
 * reportMarketingInfo all read the cache, and clearResult drops an entry. Most methods first ask
 * PatchProxy whether the call is redirected and, if so, return its result instead.
 */
package com.vivo.wallet.pay.util;

import android.os.SystemClock;
import android.text.TextUtils;
import android.util.SparseArray;

import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.robust.PatchProxyResult;
import com.vivo.wallet.base.utils.CollectionUtils2;
import com.vivo.wallet.base.utils.LogUtils2;
import com.vivo.wallet.pay.bean.PaymentChannelDiscount;
import com.vivo.wallet.pay.bean.PaymentChannelDiscountResult;
import com.vivo.wallet.pay.bean.SecondPaymentChannelDiscount;
import com.vivo.wallet.pay.plugin.model.PayRequestInfo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import callback.NoOpResultCallback;

import analytics.DataReporter;

import app.net3.PostRequest;

import app.request.RequestBuilder;

import dcep.event.ErrorCode;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONObject;

public class MarketingManager {
    /**
     * Static redirect slot passed to every PatchProxy.proxy call in this class; when the proxy
     * reports a call as supported, that method returns the proxy's result instead of running its
     * body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Latest server result per payTypeId. The success callback writes it and every lookup reads
     * it. An entry can hold null after a null response.
     */
    private final SparseArray<PaymentChannelDiscountResult> discountResults = new SparseArray<>();
    /**
     * appId whose request produced the cached result for each payTypeId, read back by
     * addReportParams.
     */
    private final SparseArray<String> appIds = new SparseArray<>();
    // appId, payTypeId
    private final Map<String, Integer> requestIds = new HashMap<>();
    /**
     * Start time per payTypeId from SystemClock.elapsedRealtime, set by recordRequest. The success
     * callback measures its 3000 ms limit from this time, and a payTypeId with no recorded time
     * gets no limit.
     */
    private final SparseArray<Long> requestTimes = new SparseArray<>();

    /**
     * Private, so the holder's instance is the only one.
     */
    private MarketingManager() {}

    /**
     * The holder idiom defers creating the instance until getInstance first touches this class,
     * and class initialization guarantees it is created once.
     */
    public static class InstanceHolder {
        private static final MarketingManager instance = new MarketingManager();

        static MarketingManager get2() {
            return instance;
        }
    }

    public static MarketingManager getInstance() {
        return InstanceHolder.get2();
    }

    /**
     * Sends one analytics event with the cashier type, appId, a result of "1" or "0" and an error
     * string, stamped with the current wall-clock time in milliseconds.
     */
    private void reportPayEvent(String cashier_type_enum, String appId, String result, String errCode) {
        if (PatchProxy.proxy(new Object[]{cashier_type_enum, appId, result, errCode}, this, changeQuickRedirect, false, 9019, new Class[]{String.class, String.class, String.class, String.class}, Void.TYPE).isSupported) return;
        Map<String,String> strParams = new HashMap<>();
        strParams.put("appId", appId);
        strParams.put("cashier_type_enum", cashier_type_enum);
        strParams.put("result", result);
        strParams.put("error_code", errCode);
        DataReporter.trackSingleEvent("00701|033", String.valueOf(System.currentTimeMillis()), "0",strParams);
    }

    /**
     * Posts the trade params to the marketing query URL, tagged "LoadMarketing_<payTypeId>", the
     * same tag clearResult uses. Every path of the callback below ends in reportPayEvent.
     */
    private void requestMarketing(final String type, final int payTypeId, final String appId, Map<String, Object> params){
        if (PatchProxy.proxy(new Object[]{type, new Integer(payTypeId), appId, params}, this, changeQuickRedirect, false, 9018, new Class[]{String.class, Integer.TYPE, String.class, Map.class}, Void.TYPE).isSupported) return;
        PostRequest.newRequest(PaymentChannelDiscountResult.class).setFullUrl(PayApiUrls.marketingQueryUrl).setQueryParams(params).setTag("LoadMarketing_" + payTypeId).setResponseCallback(new NoOpResultCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void handleSuccess(PaymentChannelDiscountResult paymentChannelDiscountResult) {
                if (PatchProxy.proxy(new Object[]{paymentChannelDiscountResult}, this, changeQuickRedirect, false, 9024, new Class[]{PaymentChannelDiscountResult.class}, Void.TYPE).isSupported) return;
                super.onSuccess(paymentChannelDiscountResult);
                // A response arriving more than 3000 ms after recordRequest is reported as a
                // timeout and dropped without touching the cache. For example, a request recorded
                // at 10000 and answered at 13500 gives 3500 > 3000, so the event carries
                // "timeout:3500".
                Long requestTime = requestTimes.get(payTypeId);
                if (requestTime != null && (SystemClock.elapsedRealtime() - requestTime) > 3000) {
                    reportPayEvent(type, appId, "0", "timeout:" + (SystemClock.elapsedRealtime() - requestTime));
                    LogUtils2.i("LoadMarketingInstance", "requestLoadMarketing timeout");
                    return;
                }
                // Stored even when null or invalid, replacing any earlier result for this
                // payTypeId, so lookups stop returning the older discount.
                discountResults.put(payTypeId, paymentChannelDiscountResult);
                appIds.put(payTypeId, appId);
                // Only a non-null result that passes isValidData is announced, as an ErrorCode
                // event carrying the payTypeId on the default EventBus.
                if (paymentChannelDiscountResult != null && paymentChannelDiscountResult.isValidData()) {
                    LogUtils2.i("LoadMarketingInstance","requestLoadMarketing result success:" + payTypeId);
                    EventBus.getDefault().post(new ErrorCode(payTypeId));
                }
                // Success means a non-null result whose code is "0". Code "0" reports result "1"
                // with error "0", while a null result reports "0" with an empty code.
                boolean success = !(paymentChannelDiscountResult == null || !"0".equals(paymentChannelDiscountResult.getCode()));
                String resultCode = paymentChannelDiscountResult != null ? paymentChannelDiscountResult.getCode() : "";
                reportPayEvent(type, appId, success ? "1" : "0", resultCode);
            }

            // A failed request caches nothing and reports the fixed error "-101".
            @Override
            public void onError(Throwable error) {
                if (PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 9025, new Class[]{Throwable.class}, Void.TYPE).isSupported) return;
                super.onError(error);
                LogUtils2.e("LoadMarketingInstance", "requestLoadMarketing onFailure");
                reportPayEvent(type, appId, "0", "-101");
            }

            // Generic entry point from the callback base; it casts the result and hands it to
            // handleSuccess.
            @Override
            public void onSuccess(Object result) {
                if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 9026, new Class[]{Object.class}, Void.TYPE).isSupported) return;
                handleSuccess((PaymentChannelDiscountResult) result);
            }
        }).executePost();
    }

    /**
     * 构建支付渠道的营销参数
     */
    public String buildDiscountParams(int payTypeId, String paymentChannel) {
        // Returns an empty string when no discount is cached for this payTypeId and channel, or
        // when building the JSON throws.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(payTypeId), paymentChannel}, this, changeQuickRedirect, false, 9020, new Class[]{Integer.TYPE, String.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        PaymentChannelDiscount discount = getPaymentChannelDiscount(payTypeId, paymentChannel);
        if (discount == null){
            return "";
        }
        /**
         * {"marketingRequestId":"id", "discountCode":"C1234"}
         */
        try {
            JSONObject json = new JSONObject();
            // Android's JSONObject removes the key when the value is null, so a null request id
            // leaves the key out.
            json.put("marketingRequestId", discount.getMarketingRequestId());
            // discountCode is added only when non-empty, so a discount without a code yields just
            // the request id.
            if (!TextUtils.isEmpty(discount.getDiscountCode())) {
                json.put("discountCode", discount.getDiscountCode());
            }
            return json.toString();
        } catch (Exception e) {
            LogUtils2.error("LoadMarketingInstance", "addPayWayConfirmDisCountParam e:", e);
        }
        return "";
    }

    /**
     * Ignores a payTypeId of 0 or below. Otherwise it passes the request tag to
     * RequestBuilder.register and drops the cached result, leaving appIds, requestIds and
     * requestTimes untouched.
     */
    public void clearResult(int payTypeId) {
        if (PatchProxy.proxy(new Object[]{new Integer(payTypeId)}, this, changeQuickRedirect, false, 9023, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) return;
        if (payTypeId > 0) {
            RequestBuilder.register("LoadMarketing_" + payTypeId);
            discountResults.remove(payTypeId);
        }
    }

    /**
     * 为上报参数添加营销信息
     */
    public void addReportParams(Map<String, String> params, String channelId, String extra) {
        // Does nothing when params is null, when channelId or extra is empty, or when channelId is
        // not a key in requestIds; those keys are the appIds given to recordRequest. extra serves
        // as the payment code for the discount lookup.
        if (PatchProxy.proxy(new Object[]{params, channelId, extra}, this, changeQuickRedirect, false, 9021, new Class[]{Map.class, String.class, String.class}, Void.TYPE).isSupported) return;
        if (params == null || TextUtils.isEmpty(channelId) || TextUtils.isEmpty(extra)) {
            return;
        }
        Integer payTypeId = requestIds.get(channelId);
        if (payTypeId == null) {
            return;
        }
        String appId = appIds.get(payTypeId);
        if (!TextUtils.isEmpty(appId)) {
            params.put("appId", appId);
        }
        PaymentChannelDiscount discount = getPaymentChannelDiscount(payTypeId, extra);
        if (discount != null) {
            params.put("pay_channel_act_info", discount.getReportString());
        }
    }

    /**
     * Looks up the channel's discount, then returns the corner text list of the first second-level
     * entry whose payment code equals secondPaymentCode. Returns null when that code is empty,
     * nothing is cached or no entry matches.
     */
    public List<String> getSecondCornerInfo(int payTypeId, String paymentCode, String secondPaymentCode){
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(payTypeId), paymentCode, secondPaymentCode}, this, changeQuickRedirect, false, 9015, new Class[]{Integer.TYPE, String.class, String.class}, List.class);
        if (proxyResult.isSupported)
            return (List) proxyResult.result;
        PaymentChannelDiscount paymentChannelDiscount = getPaymentChannelDiscount(payTypeId, paymentCode);
        if (!TextUtils.isEmpty(secondPaymentCode) && paymentChannelDiscount != null && !CollectionUtils2.isEmpty(paymentChannelDiscount.getSecondPaymentChannelDiscountList())){
            for(SecondPaymentChannelDiscount discount : paymentChannelDiscount.getSecondPaymentChannelDiscountList()) {
                if (discount != null && secondPaymentCode.equals(discount.getPaymentCode())){
                    return discount.getSecondCornerWritingInfoList();
                }
            }
        }
        return null;
    }

    /**
     * Shared lookup behind the other getters. It returns null for a payTypeId of 0 or below, an
     * empty paymentCode or no cached result; otherwise the cached result's own per-code lookup
     * decides.
     */
    public PaymentChannelDiscount getPaymentChannelDiscount(int payTypeId, String paymentCode) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(payTypeId), paymentCode}, this, changeQuickRedirect, false, 9014, new Class[]{Integer.TYPE, String.class}, PaymentChannelDiscount.class);
        if (proxyResult.isSupported) return (PaymentChannelDiscount) proxyResult.result;
        PaymentChannelDiscount payChannelAct = null;
        if (payTypeId > 0 && !TextUtils.isEmpty(paymentCode)) {
            PaymentChannelDiscountResult paymentChannelDiscountResult = discountResults.get(payTypeId);
            if (paymentChannelDiscountResult != null) {
                payChannelAct = paymentChannelDiscountResult.getPaymentChannelDiscount(paymentCode);
            }
        }
        return payChannelAct;
    }

    /**
     * Call before sending the request. A second call for the same payTypeId restarts the 3000 ms
     * clock, and the same appId is remapped to the newest payTypeId.
     */
    public void recordRequest(int payTypeId, String appId) {
        if (PatchProxy.proxy(new Object[]{new Integer(payTypeId), appId}, this, changeQuickRedirect, false, 9013, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) return;
        requestIds.put(appId, payTypeId);
        requestTimes.put(payTypeId, SystemClock.elapsedRealtime());
    }

    public void loadMarketing(String type, int payTypeId, String appId, PayRequestInfo payRequestInfo){
        if (PatchProxy.proxy(new Object[]{type, new Integer(payTypeId), appId, payRequestInfo}, this, changeQuickRedirect, false, 9016, new Class[]{String.class, Integer.TYPE, String.class, PayRequestInfo.class}, Void.TYPE).isSupported) return;
        // A payTypeId of 0 or below, an empty appId or null pay info is only logged, and no
        // request is sent.
        if (payTypeId <= 0 || TextUtils.isEmpty(appId) || payRequestInfo == null) {
            LogUtils2.e("LoadMarketingInstance", "requestLoadMarketing, params is empty");
            return;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("appId", appId);
        params.put("tradeType", payRequestInfo.getTradeType());
        String amount = payRequestInfo.getAmount();
        // Uses the amount when non-empty and falls back to the total fee otherwise; for example,
        // amount "" with totalFee "12.00" sends "12.00".
        params.put("tradeAmount", TextUtils.isEmpty(amount) ? payRequestInfo.getTotalFee() : amount);
        requestMarketing(type, payTypeId, appId, params);
    }

    /**
     * Reports every non-null cached discount for payTypeId as one JSON array under
     * pay_channel_act_info. Nothing is sent when no result is cached or its list is empty.
     */
    public void reportMarketingInfo(String type, int payTypeId, String appId) {
        if (PatchProxy.proxy(new Object[]{type, new Integer(payTypeId), appId}, this, changeQuickRedirect, false, 9022, new Class[]{String.class, Integer.TYPE, String.class}, Void.TYPE).isSupported) return;
        PaymentChannelDiscountResult paymentChannelDiscountResult = discountResults.get(payTypeId);
        if (paymentChannelDiscountResult == null || CollectionUtils2.isEmpty(paymentChannelDiscountResult.getPaymentChannelDiscountList())) {
            return;
        }
        Map<String,String> strParams = new HashMap<>();
        try {
            JSONArray array = new JSONArray();
            for (PaymentChannelDiscount discount : paymentChannelDiscountResult.getPaymentChannelDiscountList()) {
                if (discount != null) {
                    array.put(discount.getReportJSONObject());
                }
            }
            strParams.put("pay_channel_act_info", array.toString());
        } catch (Exception e) {
            LogUtils2.error("LoadMarketingInstance","addMarketLoadReportParam e:", e);
        }
        strParams.put("appId", appId);
        DataReporter.trackTraceEventWithParams(type, strParams, 1);
    }

    public void loadMarketingFromJson(final String type, final int payTypeId, final String appId, String params){
        if (PatchProxy.proxy(new Object[]{type, new Integer(payTypeId), appId, params}, this, changeQuickRedirect, false, 9017, new Class[]{String.class, Integer.TYPE, String.class, String.class}, Void.TYPE).isSupported) return;
        // Same checks as loadMarketing, except that the trade fields come from a JSON string.
        if (payTypeId <= 0 || TextUtils.isEmpty(appId) || TextUtils.isEmpty(params)) {
            LogUtils2.e("LoadMarketingInstance", "requestLoadMarketing, params is empty");
            return;
        }
        Map<String, Object> requestParams = new HashMap<>();
        requestParams.put("appId", appId);
        try {
            // If the string is malformed, the error is logged and the request still goes out with
            // only appId. optString gives "" for a missing key.
            JSONObject jsonObject = new JSONObject(params);
            requestParams.put("tradeType", jsonObject.optString("tradeType"));
            requestParams.put("tradeAmount", jsonObject.optString("tradeAmount"));
        } catch (Exception e) {
            LogUtils2.error("LoadMarketingInstance", "parseRequestMap e:", e);
        }
        requestMarketing(type, payTypeId, appId, requestParams);
    }
}
