/*
 * Turns cashier, payment, sign-up, coupon and order events into flat string-keyed maps and hands
 * each map to DataReporter or TraceUtils under a fixed event id. The put helpers fill a map the
 * caller passes in with SDK, order, cashier, error or sign fields. The report methods build a
 * fresh map, except reportRaldadorCoupon, which can reuse the caller's map, then add their own
 * keys and call one or more helpers. Because a later put replaces an earlier value for the same
 * key, the order of those steps decides what is sent. Most methods first ask PatchProxy, through
 * the shared static changeQuickRedirect, whether the call is taken over, and skip their body when
 * it is. Only reportPayResultAsync moves its work onto ThreadHelper.EXECUTOR; every other method
 * runs on the caller's thread.
 */
package app.pay.item;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.util.ArrayMap;

import androidx.annotation.NonNull;

import com.alibaba.android.arouter.launcher.ARouter;
import com.vivo.ic.BaseLib;
import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.robust.PatchProxyResult;
import com.vivo.wallet.base.utils.CollectionUtils2;
import com.vivo.wallet.base.utils.LogUtils2;
import com.vivo.wallet.base.utils.TimeUtils;
import com.vivo.wallet.pay.bean.request.PaySdkData;
import com.vivo.wallet.pay.bean.response.CouponInfo;
import com.vivo.wallet.pay.bean.response.OpenPlatformResponse;
import com.vivo.wallet.pay.bean.response.PayWay;
import com.vivo.wallet.pay.util.AliPayPreloadHelper;
import com.vivo.wallet.pay.util.PayUtil;
import com.vivo.wallet.pay.util.MarketingManager;
import com.vivo.wallet.resources.bean.CashierParams;
import com.vivo.wallet.resources.bean.PayType;
import com.vivo.wallet.resources.route.BankCardService;
import com.vivo.wallet.resources.utils.TraceUtils;
import com.vivo.wallet.selvano.bean.SelvaNoInitResponse;
import com.vivo.wallet.selvano.bean.SelvaNoParams;
import com.vivo.wallet.selvano.bean.SelvaNoType;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.account.WalletAccountUtils;

import analytics.DataReporter;

import app.cashier.CashierLauncher;

import error.SelvaNoInfo;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import thread2.ThreadHelper;

public class PayDataReporter {
    /**
     * Static hook object that the prologue of each static method passes to PatchProxy.proxy. The
     * anonymous Runnable in reportPayResultAsync declares its own field of the same name, which
     * shadows this one inside run().
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Copies three PayItem getters into the result keys: label to error_code, code to error_msg
     * and reference to result. reportNetworkResult calls it after putPayInfo, so these three keys
     * come last. A null item throws NullPointerException at the first getter despite the
     * annotation.
     */
    public static void putResultInfo(@NonNull Map<String, String> infoMap, @NonNull PayItem item) {
        // When PatchProxy reports the call as supported, the method returns at once and adds
        // nothing to the map. Most methods below open with the same check, each with its own index
        // and signature array.
        if (PatchProxy.proxy(new Object[]{infoMap, item}, null, changeQuickRedirect, true, 7566, new Class[]{Map.class, PayItem.class}, Void.TYPE).isSupported) {
            return;
        }
        infoMap.put("error_code", item.getLabel());
        infoMap.put("error_msg", item.getCode());
        infoMap.put("result", item.getReference());
    }

    /**
     * Plain pass-through to putPayTypeInfo with no PatchProxy check of its own. Callers use it so
     * the banner reports and the async pay result can reach the private helper.
     */
    static void putSdkTypeInfo(Map<String, String> params, String cashierType, PaySdkData paySdkData) {
        putPayTypeInfo(params, cashierType, paySdkData);
    }

    /**
     * Adds bank-card fields by looking up a BankCardService through ARouter on every call and
     * passing it the map and the style. When navigation() returns null the map is left untouched.
     * Callers that add keys after this call can replace whatever the service wrote.
     */
    public static void putBankCardInfo(Map<String, String> params, int cashierStyle) {
        if (PatchProxy.proxy(new Object[]{params, new Integer(cashierStyle)}, null, changeQuickRedirect, true, 7523, new Class[]{Map.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The ARouter path string must match the path the service is registered under, or
        // navigation() gives no service and the branch below is skipped.
        BankCardService service = (BankCardService) ARouter.getInstance().build("/bankcard/bank_card_service").navigation();
        if (service != null) {
            service.reportBankEvent(params, cashierStyle);
        }
    }

    /**
     * Stores one JSON string under coupon_info, built as {"coupon":[coupon
     * numbers...],"discount":{"discount_type":..,"discount_amount":..}}. For example, coupons "A"
     * and "B" with type "1" and amount "5" give
     * {"coupon":["A","B"],"discount":{"discount_type":"1","discount_amount":"5"}}.
     */
    public static void putCouponInfo(Map<String, String> params, List<CouponInfo> couponList, String discountType, String discount) {
        if (PatchProxy.proxy(new Object[]{params, couponList, discountType, discount}, null, changeQuickRedirect, true, 7505, new Class[]{Map.class, List.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        JSONObject object = new JSONObject();
        JSONArray jsonArray = new JSONArray();
        // A null or empty list yields an empty coupon array, not a missing key. A null element in
        // the list would throw NullPointerException when its mUserCouponNo is read.
        if (couponList != null && couponList.size() > 0) {
            for (CouponInfo info : couponList) {
                jsonArray.put(info.mUserCouponNo);
            }
        }
        JSONObject discountInfo = new JSONObject();
        // On JSONException the error is logged and the method goes on, so coupon_info still
        // receives whatever the object held at that point.
        try {
            discountInfo.put("discount_type", discountType);
            discountInfo.put("discount_amount", discount);
            object.put("coupon", jsonArray);
            object.put("discount", discountInfo);
        } catch (JSONException e) {
            LogUtils2.logError("PayDataReportUtil", "addCouponInfo error:", e);
        }
        // The null check on params comes after the JSON is built. A null map therefore just
        // discards the work and nothing is thrown.
        if (params != null) {
            params.put("coupon_info", object.toString());
        }
    }

    /**
     * Adds SDK fields through putSdkInfo first, then orderid and tradeType. When data is null or
     * not from the SDK only the two order keys are added. The keys do not overlap, so the order
     * does not matter here.
     */
    private static void putOrderInfo(Map<String, String> infoMap, PaySdkData data, String orderNo, String payMethod) {
        if (PatchProxy.proxy(new Object[]{infoMap, data, orderNo, payMethod}, null, changeQuickRedirect, true, 7527, new Class[]{Map.class, PaySdkData.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        putSdkInfo(infoMap, data);
        infoMap.put("orderid", orderNo);
        infoMap.put("tradeType", payMethod);
    }

    /**
     * Writes the nine shared payment keys, with cashierStyle converted to its decimal text. The
     * whole body is skipped when the call is proxied or params is null. Callers pass values into
     * these slots in different positions, so check each call site to see which argument lands
     * under which key.
     */
    public static void putCommonParams(Map<String, String> params, String packageName, String sdkVersion, String payType, String orderNo, String appId, String paymentWayCode, String intervalTime, String cashierType, int cashierStyle) {
        if (!PatchProxy.proxy(new Object[]{params, packageName, sdkVersion, payType, orderNo, appId, paymentWayCode, intervalTime, cashierType, new Integer(cashierStyle)}, null, changeQuickRedirect, true, 7563, new Class[]{Map.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class, Integer.TYPE}, Void.TYPE).isSupported && params != null) {
            params.put("package", packageName);
            params.put("vivopay_sdk_version", sdkVersion);
            params.put("pay_method", payType);
            params.put("orderid", orderNo);
            params.put("appId", appId);
            params.put("agreementNo", paymentWayCode);
            params.put("interval_time", intervalTime);
            params.put("cashier_type_enum", cashierType);
            params.put("cashier_style", String.valueOf(cashierStyle));
        }
    }

    /**
     * package is the third-party app name only when mPaySdkData is present and marked mIsFromSdk;
     * otherwise it is the empty string. orderid and appId are added only when cashierParams is
     * non-null, so a null cashierParams leaves just package.
     */
    private static void putCashierInfo(Map<String, String> infoMap, PaySdkData mPaySdkData, CashierParams cashierParams) {
        if (PatchProxy.proxy(new Object[]{infoMap, mPaySdkData, cashierParams}, null, changeQuickRedirect, true, 7524, new Class[]{Map.class, PaySdkData.class, CashierParams.class}, Void.TYPE).isSupported) {
            return;
        }
        if (mPaySdkData == null || !mPaySdkData.mIsFromSdk) {
            infoMap.put("package", "");
        } else {
            infoMap.put("package", mPaySdkData.mThirdAppName);
        }
        if (cashierParams != null) {
            infoMap.put("orderid", cashierParams.getOrderNo());
            infoMap.put("appId", cashierParams.getAppId());
        }
    }

    /**
     * Item-based counterpart of putCommonParams that fills the same nine keys from PayItem
     * getters: button, tag, label2, status, title, message, summary, detail and hint.
     * cashier_style takes getHint() as it is, with no number conversion.
     */
    public static void putPayInfo(@NonNull Map<String, String> params, @NonNull PayItem item) {
        if (PatchProxy.proxy(new Object[]{params, item}, null, changeQuickRedirect, true, 7564, new Class[]{Map.class, PayItem.class}, Void.TYPE).isSupported) {
            return;
        }
        params.put("package", item.getButton());
        params.put("vivopay_sdk_version", item.getTag());
        params.put("pay_method", item.getLabel2());
        params.put("orderid", item.getStatus());
        params.put("appId", item.getTitle());
        params.put("agreementNo", item.getMessage());
        params.put("interval_time", item.getSummary());
        params.put("cashier_type_enum", item.getDetail());
        params.put("cashier_style", item.getHint());
    }

    /**
     * A null map is ignored. Otherwise the three keys are written and replace any earlier values,
     * so callers put these after the common fields.
     */
    public static void putErrorInfo(Map<String, String> params, String errorCode, String errorMsg, String result) {
        if (PatchProxy.proxy(new Object[]{params, errorCode, errorMsg, result}, null, changeQuickRedirect, true, 7565, new Class[]{Map.class, String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (params == null) {
            return;
        }
        params.put("error_code", errorCode);
        params.put("error_msg", errorMsg);
        params.put("result", result);
    }

    /**
     * Writes the four SDK keys and business_type 888 only for SDK-originated data. In every other
     * case the map is left as it was, unlike putPayTypeInfo, which also writes the non-SDK
     * defaults.
     */
    private static void putSdkInfo(Map<String, String> infoMap, PaySdkData data) {
        if (PatchProxy.proxy(new Object[]{infoMap, data}, null, changeQuickRedirect, true, 7525, new Class[]{Map.class, PaySdkData.class}, Void.TYPE).isSupported) {
            return;
        }
        if (data != null && data.mIsFromSdk) {
            infoMap.put("business_type", String.valueOf(888));
            infoMap.put("is_vivopay_sdk", "1");
            infoMap.put("vivopay_sdk_version", String.valueOf(data.mSdkVersion));
            infoMap.put("package", data.mThirdAppName);
        }
    }

    /**
     * Both branches write the same five keys: business_type, type, the SDK flag, the SDK version
     * and package. Any earlier "type" or "package" value in the map is therefore always replaced.
     * The SDK branch returns early with 888 in both type keys.
     */
    private static void putPayTypeInfo(Map<String, String> params, String cashierType, PaySdkData data) {
        if (PatchProxy.proxy(new Object[]{params, cashierType, data}, null, changeQuickRedirect, true, 7526, new Class[]{Map.class, String.class, PaySdkData.class}, Void.TYPE).isSupported) {
            return;
        }
        if (data != null && data.mIsFromSdk) {
            params.put("business_type", String.valueOf(888));
            params.put("type", String.valueOf(888));
            params.put("is_vivopay_sdk", "1");
            params.put("vivopay_sdk_version", String.valueOf(data.mSdkVersion));
            params.put("package", data.mThirdAppName);
            return;
        }
        params.put("is_vivopay_sdk", "0");
        // Outside the SDK, the business type is 999 when cashierType is null or empty; otherwise
        // it comes from PayUtil.getBusinessType(cashierType). For example, "" gives "999" for both
        // business_type and type.
        params.put("business_type", String.valueOf(TextUtils.isEmpty(cashierType) ? 999 : PayUtil.getBusinessType(cashierType)));
        params.put("vivopay_sdk_version", "");
        // Repeats the lookup from the line above, so business_type and type always carry the same
        // value.
        params.put("type", String.valueOf(TextUtils.isEmpty(cashierType) ? 999 : PayUtil.getBusinessType(cashierType)));
        params.put("package", "");
    }

    /**
     * Adds sign-flow identity keys and returns without change if the map, selvaNoInfo or
     * reportParams is null. The app id goes under both "appId" and "appid". The SDK flag depends
     * only on paySdkData being non-null, not on mIsFromSdk as in putSdkInfo.
     */
    private static void putSignInfo(Map<String, String> infoMap, SelvaNoInfo selvaNoInfo, SelvaNoParams reportParams, PaySdkData paySdkData) {
        if (PatchProxy.proxy(new Object[]{infoMap, selvaNoInfo, reportParams, paySdkData}, null, changeQuickRedirect, true, 7547, new Class[]{Map.class, SelvaNoInfo.class, SelvaNoParams.class, PaySdkData.class}, Void.TYPE).isSupported) {
            return;
        }
        if (infoMap == null || selvaNoInfo == null || reportParams == null) {
            return;
        }
        // orderid takes the trade order number and out_orderid the outer one. Callers that invoke
        // this helper last let these values replace any orderid they set earlier.
        infoMap.put("orderid", selvaNoInfo.getTradeOrderNo());
        infoMap.put("appId", reportParams.getAppId());
        infoMap.put("appid", reportParams.getAppId());
        infoMap.put("out_orderid", selvaNoInfo.getOutTradeOrderNo());
        infoMap.put("is_vivopay_sdk", paySdkData != null ? "1" : "0");
        infoMap.put("vivopay_sdk_version", paySdkData != null ? String.valueOf(paySdkData.mSdkVersion) : "");
        infoMap.put("package", paySdkData != null ? paySdkData.mThirdAppName : "");
    }

    /**
     * Starts from the map that CashierLauncher.buildReportParams returns, adds the cashier type,
     * error fields and button, then the bank-card fields. It sends through TraceUtils.reportEvent
     * instead of DataReporter.
     */
    public static void reportCashierClick(CashierParams cashierParams, PayType payType, String errorCode, String errorMsg, String buttonName, int cashierStyle, String cashierType) {
        if (PatchProxy.proxy(new Object[]{cashierParams, payType, errorCode, errorMsg, buttonName, new Integer(cashierStyle), cashierType}, null, changeQuickRedirect, true, 7530, new Class[]{CashierParams.class, PayType.class, String.class, String.class, String.class, Integer.TYPE, String.class}, Void.TYPE).isSupported) {
            return;
        }
        Map<String, String> buildReportParams = CashierLauncher.buildReportParams(cashierParams, payType, cashierStyle);
        buildReportParams.put("cashier_type", cashierType);
        buildReportParams.put("error_code", errorCode);
        buildReportParams.put("error_msg", errorMsg);
        buildReportParams.put("button", buttonName);
        putBankCardInfo(buildReportParams, cashierStyle);
        TraceUtils.reportEvent("135|001|02|033", buildReportParams, 1);
    }

    /**
     * time3 is the current epoch millisecond and jump_take_time is the elapsed time since
     * jumpTime. For example, jumpTime 1000 and now 1450 give "1450" and "450". jumpTime must come
     * from the same clock, System.currentTimeMillis, for the difference to mean anything.
     */
    public static void reportJumpTime(long jumpTime, String packageName, String outOrderId, String orderNo, String vivopaySdkVersion) {
        if (PatchProxy.proxy(new Object[]{new Long(jumpTime), packageName, outOrderId, orderNo, vivopaySdkVersion}, null, changeQuickRedirect, true, 7548, new Class[]{Long.TYPE, String.class, String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        Map<String, String> jumpMap = new ArrayMap();
        long currentTimeMills = System.currentTimeMillis();
        jumpMap.put("time3", String.valueOf(currentTimeMills));
        jumpMap.put("jump_take_time", String.valueOf(currentTimeMills - jumpTime));
        jumpMap.put("vivopay_sdk_version", vivopaySdkVersion);
        jumpMap.put("package", packageName);
        jumpMap.put("out_orderid", outOrderId);
        jumpMap.put("orderid", orderNo);
        TraceUtils.reportEvent("179|003|175|033", jumpMap, 1);
    }

    /**
     * Same steps as reportCashierClick without the button key, sent under its own event id.
     */
    public static void reportCashierError(CashierParams cashierParams, PayType payType, String errorCode, String errorMsg, int cashierStyle, String cashierType) {
        if (PatchProxy.proxy(new Object[]{cashierParams, payType, errorCode, errorMsg, new Integer(cashierStyle), cashierType}, null, changeQuickRedirect, true, 7531, new Class[]{CashierParams.class, PayType.class, String.class, String.class, Integer.TYPE, String.class}, Void.TYPE).isSupported) {
            return;
        }
        Map<String, String> buildReportParams = CashierLauncher.buildReportParams(cashierParams, payType, cashierStyle);
        buildReportParams.put("cashier_type", cashierType);
        buildReportParams.put("error_code", errorCode);
        buildReportParams.put("error_msg", errorMsg);
        putBankCardInfo(buildReportParams, cashierStyle);
        TraceUtils.reportEvent("021|000|02|033", buildReportParams, 1);
    }

    /**
     * Returns a new HashMap, or the proxied result as is when PatchProxy takes the call. A null
     * signParams or payInfo yields "" for appId or agreementNo. Package and SDK version come from
     * PayUtil given the possibly null paySdkData.
     */
    public static Map<String, String> createSignParamsMap(SelvaNoInfo payInfo, SelvaNoParams signParams, PaySdkData paySdkData) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{payInfo, signParams, paySdkData}, null, changeQuickRedirect, true, 7545, new Class[]{SelvaNoInfo.class, SelvaNoParams.class, PaySdkData.class}, Map.class);
        if (proxy.isSupported) {
            return (Map) proxy.result;
        }
        Map<String, String> params = new HashMap<>();
        params.put("package", PayUtil.getPackageName(paySdkData));
        params.put("vivopay_sdk_version", PayUtil.getSdkVersion(paySdkData));
        params.put("appId", signParams != null ? signParams.getAppId() : "");
        params.put("agreementNo", payInfo != null ? payInfo.getAgreementNo() : "");
        return params;
    }

    /**
     * Builds SDK and order fields through putOrderInfo and sends them. reportPayProgress is
     * identical except for the event id.
     */
    public static void reportPayStart(PaySdkData paySdkData, String orderNo, String payMethod) {
        if (PatchProxy.proxy(new Object[]{paySdkData, orderNo, payMethod}, null, changeQuickRedirect, true, 7532, new Class[]{PaySdkData.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        HashMap<String, String> infoMap = new HashMap<>();
        putOrderInfo(infoMap, paySdkData, orderNo, payMethod);
        DataReporter.trackTraceEventWithParams("079|010|02|033", infoMap, 1);
    }

    // True when sign model "2" comes with a cashier type other than 8, or cashier type 8 with another sign model.
    public static boolean checkSignModelMismatch(SelvaNoParams params, int cashierStyle) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{params, new Integer(cashierStyle)}, null, changeQuickRedirect, true, 7568, new Class[]{SelvaNoParams.class, Integer.TYPE}, Boolean.TYPE);
        // Returns true when exactly one of two things holds: the sign model is "2", or the cashier
        // style is 8. For example, ("2",8) gives false, ("2",3) true, ("1",8) true and ("1",3)
        // false. A null params throws NullPointerException on this path.
        return proxy.isSupported ? ((Boolean) proxy.result).booleanValue() : ("2".equals(params.getSignModel()) && cashierStyle != 8) || (cashierStyle == 8 && !"2".equals(params.getSignModel()));
    }

    /**
     * Same map as reportPayStart, sent under a different event id.
     */
    public static void reportPayProgress(PaySdkData paySdkData, String orderNo, String payMethod) {
        if (PatchProxy.proxy(new Object[]{paySdkData, orderNo, payMethod}, null, changeQuickRedirect, true, 7534, new Class[]{PaySdkData.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        HashMap<String, String> infoMap = new HashMap<>();
        putOrderInfo(infoMap, paySdkData, orderNo, payMethod);
        DataReporter.trackTraceEventWithParams("079|012|02|033", infoMap, 1);
    }

    /**
     * Uses an ArrayMap for the three keys; the map is sent as soon as it is filled.
     */
    public static void reportBillBarClick(String pageSource, String title, String buttonName) {
        if (PatchProxy.proxy(new Object[]{pageSource, title, buttonName}, null, changeQuickRedirect, true, 7570, new Class[]{String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        Map<String, String> infoMap = new ArrayMap<>();
        infoMap.put("page_source", pageSource);
        infoMap.put("title", title);
        infoMap.put("button_name", buttonName);
        DataReporter.trackTraceEventWithParams("951|001|01|033", infoMap, 2);
    }

    /**
     * Delegates to reportBannerExposure with an empty agreementNo, so the agreementNo key is still
     * present but blank.
     */
    public static void reportBannerExposureDefault(String cashierType, String alias, String channelId, String appId, String outOrderNo, String startPage, PaySdkData paySdkData) {
        if (PatchProxy.proxy(new Object[]{cashierType, alias, channelId, appId, outOrderNo, startPage, paySdkData}, null, changeQuickRedirect, true, 7550, new Class[]{String.class, String.class, String.class, String.class, String.class, String.class, PaySdkData.class}, Void.TYPE).isSupported) {
            return;
        }
        reportBannerExposure(cashierType, alias, channelId, appId, outOrderNo, startPage, paySdkData, "");
    }

    /**
     * Each argument goes under the key of its position: cashierType to task_id, alias to
     * banner_name, channelId to tradeType, outOrderNo to cashier_type and startPage to orderid.
     * channelId also drives putSdkTypeInfo, which adds the business and SDK keys last.
     */
    public static void reportBannerClick(String cashierType, String alias, String channelId, String appId, String outOrderNo, String startPage, PaySdkData paySdkData, String agreementNo) {
        if (PatchProxy.proxy(new Object[]{cashierType, alias, channelId, appId, outOrderNo, startPage, paySdkData, agreementNo}, null, changeQuickRedirect, true, 7549, new Class[]{String.class, String.class, String.class, String.class, String.class, String.class, PaySdkData.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        Map<String, String> infoMap = new HashMap<>();
        infoMap.put("task_id", cashierType);
        infoMap.put("banner_name", alias);
        infoMap.put("tradeType", channelId);
        infoMap.put("appId", appId);
        infoMap.put("cashier_type", outOrderNo);
        infoMap.put("orderid", startPage);
        infoMap.put("agreementNo", agreementNo);
        putSdkTypeInfo(infoMap, channelId, paySdkData);
        DataReporter.trackTraceEventWithParams("018|017|01|033", infoMap, 2);
    }

    /**
     * Same keys as reportBannerClick. The two differ only in event id and in the final argument, 1
     * here and 2 there.
     */
    public static void reportBannerExposure(String cashierType, String alias, String channelId, String appId, String outOrderNo, String startPage, PaySdkData paySdkData, String agreementNo) {
        if (PatchProxy.proxy(new Object[]{cashierType, alias, channelId, appId, outOrderNo, startPage, paySdkData, agreementNo}, null, changeQuickRedirect, true, 7551, new Class[]{String.class, String.class, String.class, String.class, String.class, String.class, PaySdkData.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        Map<String, String> infoMap = new HashMap<>();
        infoMap.put("task_id", cashierType);
        infoMap.put("banner_name", alias);
        infoMap.put("tradeType", channelId);
        infoMap.put("appId", appId);
        infoMap.put("cashier_type", outOrderNo);
        infoMap.put("orderid", startPage);
        infoMap.put("agreementNo", agreementNo);
        putSdkTypeInfo(infoMap, channelId, paySdkData);
        DataReporter.trackTraceEventWithParams("018|017|02|033", infoMap, 1);

    }

    /**
     * putCashierInfo supplies package, and orderid and appId when cashierParams is present; the
     * button name is added after.
     */
    public static void reportCashierButtonClick(PaySdkData paySdkData, CashierParams cashierParams, String buttonName) {
        if (PatchProxy.proxy(new Object[]{paySdkData, cashierParams, buttonName}, null, changeQuickRedirect, true, 7514, new Class[]{PaySdkData.class, CashierParams.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        Map<String, String> map = new HashMap<>();
        putCashierInfo(map, paySdkData, cashierParams);
        map.put("button_name", buttonName);
        DataReporter.trackTraceEventWithParams("079|020|01|033", map, 2);
    }

    /**
     * eventId comes from the caller, so one body serves several page events. With null params only
     * cashier_type and the bank-card fields are sent.
     */
    public static void reportCashierPageEvent(CashierParams params, PaySdkData paySdkData, String eventId, int cashierStyle, String cashierType) {
        if (PatchProxy.proxy(new Object[]{params, paySdkData, eventId, new Integer(cashierStyle), cashierType}, null, changeQuickRedirect, true, 7519, new Class[]{CashierParams.class, PaySdkData.class, String.class, Integer.TYPE, String.class}, Void.TYPE).isSupported) {
            return;
        }
        HashMap<String, String> infoMap = new HashMap<>();
        infoMap.put("cashier_type", cashierType);
        if (params != null) {
            infoMap.put("orderid", params.getOrderNo());
            infoMap.put("flowid", params.getFlowId());
            // Inline form of the putPayTypeInfo branches without the "type" key. Here the business
            // type is 999 when params.getPayType() is null, rather than when a string is empty.
            if (paySdkData == null || !paySdkData.mIsFromSdk) {
                infoMap.put("is_vivopay_sdk", "0");
                infoMap.put("business_type", String.valueOf(null == params.getPayType() ? 999 : PayUtil.getBusinessType(params.getPayType().getPayType())));
                infoMap.put("vivopay_sdk_version", "");
                infoMap.put("package", "");
            } else {
                infoMap.put("business_type", String.valueOf(888));
                infoMap.put("is_vivopay_sdk", "1");
                infoMap.put("vivopay_sdk_version", String.valueOf(paySdkData.mSdkVersion));
                infoMap.put("package", paySdkData.mThirdAppName);
            }
        }
        putBankCardInfo(infoMap, cashierStyle);
        DataReporter.trackTraceEventWithParams(eventId, infoMap, 2);
    }

    /**
     * source_info is a JSON string holding cashier_type_enum and appId, with orderNo stored under
     * appId. If building it throws, the key is omitted but the event is still sent with
     * page_source and title.
     */
    public static void reportBillFloatBarExposure(String pageSource, String title, String cashierType, String orderNo) {
        if (PatchProxy.proxy(new Object[]{pageSource, title, cashierType, orderNo}, null, changeQuickRedirect, true, 7571, new Class[]{String.class, String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        Map<String, String> infoMap = new ArrayMap<>();
        infoMap.put("page_source", pageSource);
        infoMap.put("title", title);
        try {
            JSONObject sourceInfo = new JSONObject();
            sourceInfo.put("cashier_type_enum", cashierType);
            sourceInfo.put("appId", orderNo);
            infoMap.put("source_info", sourceInfo.toString());
        } catch (Exception e) {
            LogUtils2.logError("PayDataReportUtil", "reportBillFloatBarAutoBillExposure:", e);
        }
        DataReporter.trackTraceEventWithParams("951|001|02|033", infoMap, 1);
    }

    /**
     * Does nothing for null selvaNoParams, and reports only when checkSignModelMismatch finds the
     * sign model and cashier style disagreeing.
     */
    public static void reportSignException(PaySdkData mPaySdkData, SelvaNoParams selvaNoParams, int cashierStyle) {

        if (PatchProxy.proxy(new Object[]{mPaySdkData, selvaNoParams, new Integer(cashierStyle)}, null, changeQuickRedirect, true, 7567, new Class[]{PaySdkData.class, SelvaNoParams.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (selvaNoParams == null) {
            return;
        }
        if (checkSignModelMismatch(selvaNoParams, cashierStyle)) {
            Map<String, String> params = new HashMap<>();
            params.put("vivopay_sdk_version", PayUtil.getSdkVersion(mPaySdkData));
            params.put("package", PayUtil.getPackageName(mPaySdkData));
            params.put("appId", selvaNoParams.getAppId());
            // The parts are joined with no separator. For example, sign model "2" with style 3
            // gives "signModel:2cashierType:3".
            params.put("exception", "signModel:" + selvaNoParams.getSignModel() + "cashierType:" + cashierStyle);
            params.put("cashier_type_enum", String.valueOf(cashierStyle));
            // Single events take the current epoch millisecond as text and a fixed "0", as in the
            // other trackSingleEvent calls below.
            DataReporter.trackSingleEvent("00331|033", String.valueOf(System.currentTimeMillis()), "0", params);
        }

    }

    /**
     * Builds the main exposure event. Several values go under keys of their argument position:
     * tradeType to pay_method, cardType to is_fold, intervalTime to cash_main_button, outOrderNo
     * to appId, flowId to interval_time, payMethodAct to cashier_style, time to connection_type
     * and connectionType to time.
     */
    public static void reportCashierPayExposure(String orderId, PayWay.PromoInfo promoInfo, String tradeType, String cardType, String intervalTime, String payMethod, List<CouponInfo> couponInfoList, String id2, int interval, PaySdkData paySdkData, OpenPlatformResponse platformResponse, String outOrderNo, String flowId, String scanFlag, List<String> transNo, int payMethodAct, String time, String connectionType) {
        if (PatchProxy.proxy(new Object[]{orderId, promoInfo, tradeType, cardType, intervalTime, payMethod, couponInfoList, id2, new Integer(interval), paySdkData, platformResponse, outOrderNo, flowId, scanFlag, transNo, new Integer(payMethodAct), time, connectionType}, null, changeQuickRedirect, true, 7513, new Class[]{String.class, PayWay.PromoInfo.class, String.class, String.class, String.class, String.class, List.class, String.class, Integer.TYPE, PaySdkData.class, OpenPlatformResponse.class, String.class, String.class, String.class, List.class, Integer.TYPE, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        Map<String, String> map = new HashMap<>();
        map.put("page_type", id2);
        map.put("orderid", orderId);
        map.put("pay_method", tradeType);
        map.put("is_fold", cardType);
        map.put("cash_main_button", intervalTime);
        // Promo data appears twice: as plain discount keys and inside the coupon_info JSON.
        // Without promoInfo neither is sent, even if coupons are given.
        if (promoInfo != null) {
            map.put("discount_type", String.valueOf(promoInfo.getPromoType()));
            map.put("discount_amount", String.valueOf(promoInfo.getPromoAmount()));
            putCouponInfo(map, couponInfoList, String.valueOf(promoInfo.getPromoType()), promoInfo.getPromoAmount());
        }
        // This "type" value is replaced a few lines below, because putPayTypeInfo always writes
        // its own type from payMethod.
        map.put("type", payMethod);
        if (platformResponse != null) {
            map.put("pay_method_act", platformResponse.getPayMethodAct());
        }
        map.put("is_push_wallet", scanFlag);
        // The int interval is the style passed to the bank-card service. putPayTypeInfo runs after
        // it and wins on any shared key.
        putBankCardInfo(map, interval);
        putPayTypeInfo(map, payMethod, paySdkData);
        map.put("appId", outOrderNo);
        map.put("interval_time", flowId);
        map.put("cashier_style", String.valueOf(payMethodAct));
        // List.toString gives a plain form, for example ["a","b"] becomes "[a, b]".
        // is_combined_payment is "1" only for two or more entries, so a single entry gives "[a]"
        // with "0".
        map.put("combined_payments", CollectionUtils2.isEmpty(transNo) ? "" : transNo.toString());
        map.put("is_combined_payment", (CollectionUtils2.isEmpty(transNo) || transNo.size() <= 1) ? "0" : "1");
        map.put("connection_type", time);
        map.put("time", connectionType);
        DataReporter.trackTraceEventWithParams("079|001|02|033", map, 1);
    }

    /**
     * Captures all arguments in a Runnable and builds the report on ThreadHelper.EXECUTOR, so the
     * caller is not held up. Lists the caller changes before the task runs are read in their
     * changed state.
     */
    public static void reportPayResultAsync(PayWay tradeType, String orderNo, PayWay.PromoInfo intervalTime, String payMethod, String cashierType, String payMethodAct, List<CouponInfo> couponInfoList, int id2, PaySdkData platformResponse, OpenPlatformResponse cardType, String outOrderNo, long flowId, String scanFlag, List<String> transNo, int payMethodAct1) {
        if (PatchProxy.proxy(new Object[]{tradeType, orderNo, intervalTime, payMethod, cashierType, payMethodAct, couponInfoList, new Integer(id2), platformResponse, cardType, outOrderNo, new Long(flowId), scanFlag, transNo, new Integer(payMethodAct1)}, null, changeQuickRedirect, true, 7520, new Class[]{PayWay.class, String.class, PayWay.PromoInfo.class, String.class, String.class, String.class, List.class, Integer.TYPE, PaySdkData.class, OpenPlatformResponse.class, String.class, Long.TYPE, String.class, List.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        ThreadHelper.EXECUTOR.execute(new Runnable() {
            // Instance-side hook for the Runnable's own PatchProxy check, which passes this and
            // false instead of null and true.
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7572, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                HashMap<String, String> map = new HashMap<>();
                map.put("orderid", orderNo);
                map.put("pay_method", payMethod);
                map.put("cash_main_button", cashierType);
                // Location keys are always sent with fixed placeholder values, never with a real
                // position.
                map.put("GPS_x", "-1");
                map.put("GPS_y", "-1");
                map.put("detail_location", "");
                if (intervalTime != null) {
                    map.put("discount_type", String.valueOf(intervalTime.getPromoType()));
                    map.put("discount_amount", String.valueOf(intervalTime.getPromoAmount()));
                }
                // Unlike the exposure event, coupon_info is always added here. Without a promo its
                // discount type and amount are "".
                PayDataReporter.putCouponInfo(map, couponInfoList, intervalTime != null ? String.valueOf(intervalTime.getPromoType()) : "", intervalTime != null ? intervalTime.getPromoAmount() : "");

                if (cardType != null) {
                    map.put("pay_method_act", cardType.getPayMethodAct());
                }
                // Marketing parameters are added only when a PayWay is given, keyed by the order
                // number and its pay way code.
                if (tradeType != null) {
                    MarketingManager.getInstance().addReportParams(map, orderNo, tradeType.getPayWayCode());
                }
                // Uses JSONArray, so entries are quoted, for example ["a","b"], unlike the
                // List.toString form in the other reports.
                map.put("combined_payments", CollectionUtils2.isEmpty(transNo) ? "" : new JSONArray(transNo).toString());
                map.put("is_combined_payment", (CollectionUtils2.isEmpty(transNo) || transNo.size() <= 1) ? "0" : "1");
                map.put("appId", outOrderNo);
                // Elapsed time is measured when the task runs, not when the method was called,
                // with flowId taken as a start time in epoch milliseconds. For example, a start of
                // 5000 and a run at 5300 give "300".
                map.put("interval_time", String.valueOf(System.currentTimeMillis() - flowId));
                map.put("pay_flowid", scanFlag);
                map.put("cashier_style", String.valueOf(payMethodAct1));
                putBankCardInfo(map, id2);
                // payMethodAct is passed as the cashier type, so putPayTypeInfo's business_type,
                // type and package, written last, replace any earlier values.
                putSdkTypeInfo(map, payMethodAct, platformResponse);
                DataReporter.trackTraceEventWithParams("079|002|01|033", map, 2);
            }
        });
    }

    /**
     * putCommonParams receives shifted arguments: cashierType goes to pay_method, signModel to
     * agreementNo, flowId to interval_time, intervalTime to cashier_type_enum and outOrderNo to
     * cashier_style. The boolean cashierStyle becomes is_direct_pay, and startTime becomes
     * pay_flowid.
     */
    public static void reportPaymentResult(String packageName, String sdkVersion, String cashierType, String orderId, String appId, String result, String signModel, String intervalTime, int outOrderNo, boolean cashierStyle, String startTime, String flowId, List<String> paymentWayCode) {
        if (PatchProxy.proxy(new Object[]{packageName, sdkVersion, cashierType, orderId, appId, result, signModel, intervalTime, new Integer(outOrderNo), new Byte(cashierStyle ? (byte) 1 : (byte) 0), startTime, flowId, paymentWayCode}, null, changeQuickRedirect, true, 7558, new Class[]{String.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class, Integer.TYPE, Boolean.TYPE, String.class, String.class, List.class}, Void.TYPE).isSupported) {
            return;
        }
        Map<String, String> infoMap = new HashMap<>();
        putCommonParams(infoMap, packageName, sdkVersion, cashierType, orderId, appId, signModel, flowId, intervalTime, outOrderNo);
        infoMap.put("result", result);
        infoMap.put("is_direct_pay", cashierStyle ? "1" : "0");
        infoMap.put("pay_flowid", startTime);
        // List.toString form. One entry still counts as not combined.
        infoMap.put("combined_payments", CollectionUtils2.isEmpty(paymentWayCode) ? "" : paymentWayCode.toString());
        infoMap.put("is_combined_payment", (CollectionUtils2.isEmpty(paymentWayCode) || paymentWayCode.size() <= 1) ? "0" : "1");
        // Marketing parameters are keyed by orderId and the value that went under pay_method.
        MarketingManager.getInstance().addReportParams(infoMap, orderId, cashierType);
        DataReporter.trackSingleEvent("00202|033", String.valueOf(System.currentTimeMillis()), "0", infoMap);

    }

    /**
     * signModel goes to agreementNo, the string cashierStyle to cashier_type_enum and the int
     * tradeType to cashier_style. orderNo becomes pay_flowid.
     */
    public static void reportPayFlowResult(String packageName, String sdkVersion, String payMethod, String orderId, String appid, String signModel, String intervalTime, String cashierStyle, int tradeType, String orderNo) {
        if (PatchProxy.proxy(new Object[]{packageName, sdkVersion, payMethod, orderId, appid, signModel, intervalTime, cashierStyle, new Integer(tradeType), orderNo}, null, changeQuickRedirect, true, 7555, new Class[]{String.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class, Integer.TYPE, String.class}, Void.TYPE).isSupported) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        putCommonParams(params, packageName, sdkVersion, payMethod, orderId, appid, signModel, intervalTime, cashierStyle, tradeType);
        params.put("pay_flowid", orderNo);
        MarketingManager.getInstance().addReportParams(params, orderId, payMethod);
        DataReporter.trackSingleEvent("00207|033", String.valueOf(System.currentTimeMillis()), "0", params);
        // The local record uses orderId, or signModel when orderId is null or empty.
        PayUtil.recordPayFlowResult(cashierStyle, appid, TextUtils.isEmpty(orderId) ? signModel : orderId, payMethod);
    }

    /**
     * Sends four PayItem fields: title, subtitle, button and icon. reportOrderDetail sends the
     * same set minus button_name.
     */
    public static void reportOrderSummary(@NonNull PayItem item) {
        if (PatchProxy.proxy(new Object[]{item}, null, changeQuickRedirect, true, 7560, new Class[]{PayItem.class}, Void.TYPE).isSupported) {
            return;
        }
        Map<String, String> infoMap = new HashMap<>();
        infoMap.put("appId", item.getTitle());
        infoMap.put("out_orderid", item.getSubtitle());
        infoMap.put("package", item.getButton());
        infoMap.put("button_name", item.getIcon());
        DataReporter.trackTraceEventWithParams("934|002|01|033", infoMap, 1);
    }

    /**
     * pay_request_type is inverted from the flag: true gives "0" and false gives "1". orderId goes
     * to out_orderid and outOrderNo to out_agreement_no.
     */
    public static void reportSignRequest(String sdkVersion, String packageName, String appId, String cashierType, int payMethodAct, String orderId, String outOrderNo, boolean agreementNo) {
        if (PatchProxy.proxy(new Object[]{sdkVersion, packageName, appId, cashierType, new Integer(payMethodAct), orderId, outOrderNo, new Byte(agreementNo ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 7553, new Class[]{String.class, String.class, String.class, String.class, Integer.TYPE, String.class, String.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        Map<String, String> infoMap = new HashMap<>();
        infoMap.put("vivopay_sdk_version", sdkVersion);
        infoMap.put("package", packageName);
        infoMap.put("appId", appId);
        infoMap.put("cashier_type_enum", cashierType);
        infoMap.put("cashier_style", String.valueOf(payMethodAct));
        infoMap.put("out_orderid", orderId);
        infoMap.put("out_agreement_no", outOrderNo);
        infoMap.put("pay_request_type", agreementNo ? "0" : "1");
        DataReporter.trackSingleEvent("00191|033", String.valueOf(System.currentTimeMillis()), "0", infoMap);
    }

    /**
     * The common fields come first, then the error fields through putErrorInfo. orderNo goes under
     * pay_flowid.
     */
    public static void reportPayFlowFull(String packageName, String sdkVersion, String payMethod, String orderId, String appid, String errorCode, String errorMsg, String result, String signModel, String intervalTime, String cashierType, int outOrderNo, String orderNo) {
        if (PatchProxy.proxy(new Object[]{packageName, sdkVersion, payMethod, orderId, appid, errorCode, errorMsg, result, signModel, intervalTime, cashierType, new Integer(outOrderNo), orderNo}, null, changeQuickRedirect, true, 7556, new Class[]{String.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class, Integer.TYPE, String.class}, Void.TYPE).isSupported) {
            return;
        }
        Map<String, String> infoMap = new HashMap<>();
        putCommonParams(infoMap, packageName, sdkVersion, payMethod, orderId, appid, signModel, intervalTime, cashierType, outOrderNo);
        putErrorInfo(infoMap, errorCode, errorMsg, result);
        infoMap.put("pay_flowid", orderNo);
        MarketingManager.getInstance().addReportParams(infoMap, orderId, payMethod);
        DataReporter.trackSingleEvent("00204|033", String.valueOf(System.currentTimeMillis()), "0", infoMap);
    }

    /**
     * The boolean chooses between two fixed button labels: true gives the first, false the second.
     * SDK fields are added only for SDK-originated data.
     */
    public static void reportFoldButton(String cardType, PaySdkData paySdkData, boolean buttonName, int cashierStyle) {

        if (PatchProxy.proxy(new Object[]{cardType, paySdkData, new Byte(buttonName ? (byte) 1 : (byte) 0), new Integer(cashierStyle)}, null, changeQuickRedirect, true, 7522, new Class[]{String.class, PaySdkData.class, Boolean.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("type", cardType);
        params.put("button_name", buttonName ? "收起" : "展开");
        params.put("cashier_style", String.valueOf(cashierStyle));
        putSdkInfo(params, paySdkData);
        DataReporter.trackTraceEventWithParams("079|003|01|033", params, 1);

    }

    /**
     * is_direct_pay and pay_flowid are put before putCommonParams, which does not touch those
     * keys. Inside it, outOrderNo goes to agreementNo, interval_time is "", and signModel goes to
     * cashier_type_enum.
     */
    public static void reportDirectPay(String packageName, String sdkVersion, String payMethod, String orderId, String appid, String outOrderNo, String signModel, int cashierStyle, boolean intervalTime, String flowId) {
        if (PatchProxy.proxy(new Object[]{packageName, sdkVersion, payMethod, orderId, appid, outOrderNo, signModel, new Integer(cashierStyle), new Byte(intervalTime ? (byte) 1 : (byte) 0), flowId}, null, changeQuickRedirect, true, 7557, new Class[]{String.class, String.class, String.class, String.class, String.class, String.class, String.class, Integer.TYPE, Boolean.TYPE, String.class}, Void.TYPE).isSupported) {
            return;
        }
        Map<String, String> infoMap = new HashMap<>();
        infoMap.put("is_direct_pay", intervalTime ? "1" : "0");
        infoMap.put("pay_flowid", flowId);
        putCommonParams(infoMap, packageName, sdkVersion, payMethod, orderId, appid, outOrderNo, "", signModel, cashierStyle);
        MarketingManager.getInstance().addReportParams(infoMap, orderId, payMethod);
        DataReporter.trackSingleEvent("00206|033", String.valueOf(System.currentTimeMillis()), "0", infoMap);
        // The local record falls back to outOrderNo when orderId is null or empty.
        PayUtil.recordDirectPay(signModel, appid, TextUtils.isEmpty(orderId) ? outOrderNo : orderId, payMethod);
    }

    /**
     * Writes a fixed message into the item's code when its reference is not "1" and its code is
     * empty, so the change stays on the caller's item. For example, reference "0" with a null code
     * gets the message; reference "1" with an empty code keeps it empty.
     */
    public static void reportNetworkResult(@NonNull PayItem item) {
        if (PatchProxy.proxy(new Object[]{item}, null, changeQuickRedirect, true, 7554, new Class[]{PayItem.class}, Void.TYPE).isSupported) {
            return;
        }
        Map<String, String> infoMap = new HashMap<>();
        String errorCode = item.getReference();
        if (!"1".equals(errorCode) && TextUtils.isEmpty(item.getCode())) {
            item.setCode("网络异常");
        }
        // putPayInfo then putResultInfo fill the common and result keys. pay_method is then
        // removed, so that field is never sent for this event.
        putPayInfo(infoMap, item);
        putResultInfo(infoMap, item);
        infoMap.put("out_orderid", item.getSubtitle());
        infoMap.put("out_agreement_no", item.getLink());
        infoMap.remove("pay_method");
        infoMap.put("is_direct_pay", item.isSelected() ? "1" : "0");
        infoMap.put("connection_type", item.getPrice());
        // graytest carries the JSON text from the preload helper singleton at the moment of
        // sending.
        infoMap.put("graytest", AliPayPreloadHelper.INSTANCE.toJson());
        DataReporter.trackSingleEvent("00193|033", String.valueOf(System.currentTimeMillis()), "0", infoMap);
    }

    /**
     * Positional keys: eventId to cash_quit_type, orderNo to pay_method, tradeType to appId,
     * buttonName to orderid and payType to cashier_style. The conditional "type" is replaced
     * anyway by putPayTypeInfo below.
     */
    public static void reportCashQuit(String eventId, String cardType, String orderNo, PaySdkData paySdkData, String buttonName, String tradeType, List<String> alias, int payType) {
        if (PatchProxy.proxy(new Object[]{eventId, cardType, orderNo, paySdkData, buttonName, tradeType, alias, new Integer(payType)}, null, changeQuickRedirect, true, 7535, new Class[]{String.class, String.class, String.class, PaySdkData.class, String.class, String.class, List.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        if (cardType != null) {
            params.put("type", cardType);
        }
        params.put("cash_quit_type", eventId);
        params.put("pay_method", orderNo);
        params.put("appId", tradeType);
        params.put("orderid", buttonName);
        params.put("cashier_style", String.valueOf(payType));
        params.put("combined_payments", CollectionUtils2.isEmpty(alias) ? "" : alias.toString());
        params.put("is_combined_payment", (CollectionUtils2.isEmpty(alias) || alias.size() <= 1) ? "0" : "1");
        putPayTypeInfo(params, cardType, paySdkData);
        DataReporter.trackTraceEventWithParams("079|001|30|033", params, 2);
    }

    /**
     * SDK fields are added whenever paySdkData is non-null, whatever mIsFromSdk says.
     * String.valueOf turns a null app name into the text "null".
     */
    public static void reportMerchantInfo(String appId, String merchant, String orderNo, String payMethod, PaySdkData paySdkData, String outOrderNo, String flowId) {
        if (PatchProxy.proxy(new Object[]{appId, merchant, orderNo, payMethod, paySdkData, outOrderNo, flowId}, null, changeQuickRedirect, true, 7569, new Class[]{String.class, String.class, String.class, String.class, PaySdkData.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        if (paySdkData != null) {
            params.put("vivopay_sdk_version", String.valueOf(paySdkData.mSdkVersion));
            params.put("package", String.valueOf(paySdkData.mThirdAppName));
        }
        params.put("appId", appId);
        params.put("merchant", merchant);
        params.put("orderid", orderNo);
        params.put("pay_method", payMethod);
        params.put("out_orderid", outOrderNo);
        params.put("pay_flowid", flowId);
        DataReporter.trackTraceEventWithParams("767|001|02|033", params, 1);
    }

    /**
     * orderId goes to flowid and unionId is the bank-card style. The SDK block repeats
     * putPayTypeInfo's logic without the "type" key.
     */
    public static void reportChooseList(String orderNo, String orderId, String cashierType, PaySdkData registrationId, String paramsJson, int unionId) {
        if (PatchProxy.proxy(new Object[]{orderNo, orderId, cashierType, registrationId, paramsJson, new Integer(unionId)}, null, changeQuickRedirect, true, 7521, new Class[]{String.class, String.class, String.class, PaySdkData.class, String.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("orderid", orderNo);
        params.put("flowid", orderId);
        if (registrationId != null && registrationId.mIsFromSdk) {
            params.put("business_type", String.valueOf(888));
            params.put("is_vivopay_sdk", "1");
            params.put("vivopay_sdk_version", String.valueOf(registrationId.mSdkVersion));
            params.put("package", registrationId.mThirdAppName);
        } else {
            params.put("is_vivopay_sdk", "0");
            params.put("business_type", String.valueOf(TextUtils.isEmpty(cashierType) ? 999 : PayUtil.getBusinessType(cashierType)));
            params.put("vivopay_sdk_version", "");
            params.put("package", "");
        }
        // choose_list is a one-element JSON array holding paramsJson as a quoted string, not as
        // parsed JSON. For example, {"a":1} becomes ["{\"a\":1}"].
        JSONArray jsonArray = new JSONArray();
        jsonArray.put(paramsJson);
        params.put("choose_list", jsonArray.toString());
        putBankCardInfo(params, unionId);
        DataReporter.trackTraceEventWithParams("018|008|135|033", params, 2);
    }

    public static void reportPayResultDetail(String appid, String paymentWayCode, String result, String sdkResultCode, String sdkResultMsg, String packageName, String sdkVersion, String orderNo, String errorMsg, String agreementNo, String intervalTime, String cashierType, int cashierStyle, boolean isDirectPay, String flowId) {
        if (PatchProxy.proxy(new Object[]{appid, paymentWayCode, result, sdkResultCode, sdkResultMsg, packageName, sdkVersion, orderNo, errorMsg, agreementNo, intervalTime, cashierType, new Integer(cashierStyle), new Byte(isDirectPay ? (byte) 1 : (byte) 0), flowId}, null, changeQuickRedirect, true, 7552, new Class[]{String.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class, Integer.TYPE, Boolean.TYPE, String.class}, Void.TYPE).isSupported) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("appId", appid);
        // paymentWayCode is sent twice: converted by PayUtil under "paymentWayCode" and raw under
        // pay_method.
        params.put("paymentWayCode", PayUtil.convertPaymentWayCode(paymentWayCode));
        params.put("result", result);
        params.put("sdkResultCode", sdkResultCode);
        params.put("sdkResultMsg", sdkResultMsg);
        params.put("package", packageName);
        params.put("vivopay_sdk_version", sdkVersion);
        params.put("pay_method", paymentWayCode);
        params.put("orderid", orderNo);
        params.put("error_msg", errorMsg);
        params.put("agreementNo", agreementNo);
        params.put("interval_time", intervalTime);
        params.put("cashier_type_enum", cashierType);
        params.put("cashier_style", String.valueOf(cashierStyle));
        params.put("is_direct_pay", isDirectPay ? "1" : "0");
        params.put("pay_flowid", flowId);
        MarketingManager.getInstance().addReportParams(params, orderNo, paymentWayCode);
        DataReporter.trackSingleEvent("00125|033", String.valueOf(System.currentTimeMillis()), "0", params);
        // The local record uses orderNo, or agreementNo when orderNo is null or empty.
        PayUtil.recordPayResult(cashierType, appid, TextUtils.isEmpty(orderNo) ? agreementNo : orderNo, paymentWayCode, result, sdkResultCode, intervalTime);
    }

    /** The coupon sheet of the cashier is shown. */
    public static void reportCouponShow(String accountId, String tradeType, PaySdkData paySdkData) {
        // Runs with no PatchProxy check, unlike its neighbours. It shares its event id with
        // reportCouponExposure, and tradeType drives the business type.
        Map<String, String> map = new HashMap<>();
        map.put("openid", accountId);
        putPayTypeInfo(map, tradeType, paySdkData);
        DataReporter.trackTraceEventWithParams("079|005|01|033", map, 2);
    }

    public static void reportCouponExposure(PayWay method, String qrCode, PaySdkData paySdkData) {
        if (PatchProxy.proxy(new Object[]{method, qrCode, paySdkData}, null, changeQuickRedirect, true, 7511, new Class[]{PayWay.class, String.class, PaySdkData.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null PayWay ends the method before any map is built.
        if (method == null) {
            return;
        }
        PayWay.DefaultCoupon coupon = method.getDefaultCouponInfo();
        Map<String, String> map = new HashMap<>();
        map.put("type", qrCode);
        // coupon_num is "" when there is no default coupon; otherwise it is the coupon amount as
        // text. The "type" set just above is replaced by putPayTypeInfo.
        map.put("coupon_num", String.valueOf(coupon != null ? coupon.getCouponAmount() : ""));
        putPayTypeInfo(map, qrCode, paySdkData);
        DataReporter.trackTraceEventWithParams("079|005|01|033", map, 2);
    }

    public static void reportRaldadorCoupon(Map<String, String> map, String outOrderNo, PaySdkData paySdkData, String orderNo, String cashierType, int orderId, String orderNo2) {
        if (PatchProxy.proxy(new Object[]{map, outOrderNo, paySdkData, orderNo, cashierType, new Integer(orderId), orderNo2}, null, changeQuickRedirect, true, 7508, new Class[]{Map.class, String.class, PaySdkData.class, String.class, String.class, Integer.TYPE, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // A non-null map from the caller is filled and sent in place, so its keys change for the
        // caller too. A null map gets a fresh HashMap.
        Map<String, String> map2 = map == null ? new HashMap<>() : map;
        map2.put("orderid", outOrderNo);
        // coupon_info, taken from orderNo, is added only when non-empty. The int orderId becomes
        // raldador_amount and orderNo2 becomes amount.
        if (!TextUtils.isEmpty(orderNo)) {
            map2.put("coupon_info", orderNo);
        }
        map2.put("flowid", TraceUtils.getTraceId());
        map2.put("cashier_type", cashierType);
        map2.put("raldador_amount", String.valueOf(orderId));
        map2.put("amount", orderNo2);
        putSdkInfo(map2, paySdkData);
        DataReporter.trackTraceEventWithParams("018|006|02|033", map2, 1);
    }

    /**
     * Sign fields are added last and are skipped when either SelvaNo argument is null. The event
     * is still sent with quit type, pay method and agreementNo.
     */
    public static void reportSignQuit(String buttonName, SelvaNoInfo outOrderNo, SelvaNoParams cashierStyle, PaySdkData payType, String tradeType) {
        if (PatchProxy.proxy(new Object[]{buttonName, outOrderNo, cashierStyle, payType, tradeType}, null, changeQuickRedirect, true, 7544, new Class[]{String.class, SelvaNoInfo.class, SelvaNoParams.class, PaySdkData.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("cash_quit_type", buttonName);
        params.put("pay_method", tradeType);
        params.put("agreementNo", outOrderNo != null ? outOrderNo.getAgreementNo() : "");
        putSignInfo(params, outOrderNo, cashierStyle, payType);
        DataReporter.trackTraceEventWithParams("665|001|30|033", params, 1);
    }

    /**
     * Sends three PayItem fields: title, subtitle and button.
     */
    public static void reportOrderDetail(@NonNull PayItem item) {
        if (PatchProxy.proxy(new Object[]{item}, null, changeQuickRedirect, true, 7559, new Class[]{PayItem.class}, Void.TYPE).isSupported) {
            return;
        }
        Map<String, String> infoMap = new HashMap<>();
        infoMap.put("appId", item.getTitle());
        infoMap.put("out_orderid", item.getSubtitle());
        infoMap.put("package", item.getButton());
        DataReporter.trackTraceEventWithParams("934|001|02|033", infoMap, 1);
    }

    /**
     * flowid is the current trace id from TraceUtils. SDK fields, then bank-card fields, are added
     * after the fixed keys.
     */
    public static void reportCashierFailure(String orderId, PaySdkData paySdkData, String cashierType, String buttonName, String result, int cashierStyle) {
        if (PatchProxy.proxy(new Object[]{orderId, paySdkData, cashierType, buttonName, result, new Integer(cashierStyle)}, null, changeQuickRedirect, true, 7510, new Class[]{String.class, PaySdkData.class, String.class, String.class, String.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        Map<String, String> infoMap = new HashMap<>();
        infoMap.put("orderid", orderId);
        infoMap.put("flowid", TraceUtils.getTraceId());
        infoMap.put("cashier_type", cashierType);
        infoMap.put("result", result);
        infoMap.put("button_name", buttonName);
        putSdkInfo(infoMap, paySdkData);
        putBankCardInfo(infoMap, cashierStyle);
        DataReporter.trackTraceEventWithParams("586|002|01|033", infoMap, 1);
    }

    /**
     * Positional keys: outOrderId to appId, errorCode to tradeType, errorMsg to cashier_type,
     * signModel to amount and cashierStyle to button_name. The PaySdkData named orderId drives
     * putSdkInfo.
     */
    public static void reportTradeAmount(String orderNo, PaySdkData orderId, String outOrderId, String errorCode, String errorMsg, String signModel, String cashierStyle) {
        if (PatchProxy.proxy(new Object[]{orderNo, orderId, outOrderId, errorCode, errorMsg, signModel, cashierStyle}, null, changeQuickRedirect, true, 7509, new Class[]{String.class, PaySdkData.class, String.class, String.class, String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("orderid", orderNo);
        params.put("appId", outOrderId);
        params.put("tradeType", errorCode);
        params.put("flowid", TraceUtils.getTraceId());
        params.put("cashier_type", errorMsg);
        params.put("amount", signModel);
        params.put("button_name", cashierStyle);
        putSdkInfo(params, orderId);
        DataReporter.trackTraceEventWithParams("018|016|01|033", params, 1);
    }


    /**
     * putOrderInfo receives cashierType as the order number and mainButton as the trade type, so
     * they land under orderid and tradeType.
     */
    public static void reportButtonClick(PaySdkData paySdkData, String cashierType, String mainButton, String buttonName) {
        if (PatchProxy.proxy(new Object[]{paySdkData, cashierType, mainButton, buttonName}, null, changeQuickRedirect, true, 7533, new Class[]{PaySdkData.class, String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        Map<String, String> map = new HashMap<>();
        putOrderInfo(map, paySdkData, cashierType, mainButton);
        map.put("button_name", buttonName);
        DataReporter.trackTraceEventWithParams("079|011|01|033", map, 1);
    }

    /**
     * The int orderId is the bank-card style. The "type" from errorCode is replaced by
     * putPayTypeInfo, which uses errorCode as the cashier type.
     */
    public static void reportPaySignStatus(String errorCode, String errorMsg, int orderId, PaySdkData result, String signStatus) {
        if (PatchProxy.proxy(new Object[]{errorCode, errorMsg, new Integer(orderId), result, signStatus}, null, changeQuickRedirect, true, 7536, new Class[]{String.class, String.class, Integer.TYPE, PaySdkData.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        if (errorCode != null) {
            params.put("type", errorCode);
        }
        params.put("pay_method", errorMsg);
        params.put("signStatus", signStatus);
        putBankCardInfo(params, orderId);
        putPayTypeInfo(params, errorCode, result);
        DataReporter.trackTraceEventWithParams("079|004|01|033", params, 1);
    }

    /**
     * The click and exposure pairs below share an event prefix. The click methods pass 2 as the
     * last argument and the exposure or close methods pass 1.
     */
    public static void reportPopButtonClick(PaySdkData payType, CashierParams cashierType, String buttonName) {
        if (PatchProxy.proxy(new Object[]{payType, cashierType, buttonName}, null, changeQuickRedirect, true, 7518, new Class[]{PaySdkData.class, CashierParams.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        Map<String, String> map = new HashMap<>();
        putCashierInfo(map, payType, cashierType);
        map.put("button_name", buttonName);
        DataReporter.trackTraceEventWithParams("079|021|01|033", map, 2);
    }

    /**
     * Sends only the putCashierInfo fields.
     */
    public static void reportPopExposure(PaySdkData payType, CashierParams cashierType) {
        if (PatchProxy.proxy(new Object[]{payType, cashierType}, null, changeQuickRedirect, true, 7517, new Class[]{PaySdkData.class, CashierParams.class}, Void.TYPE).isSupported) {
            return;
        }
        HashMap<String, String> map = new HashMap<>();
        putCashierInfo(map, payType, cashierType);
        DataReporter.trackTraceEventWithParams("079|021|02|033", map, 1);
    }

    /**
     * The third argument goes under pop_button_name on top of the cashier fields.
     */
    public static void reportPopButton(PaySdkData paySdkData, CashierParams status, String cardType) {
        if (PatchProxy.proxy(new Object[]{paySdkData, status, cardType}, null, changeQuickRedirect, true, 7516, new Class[]{PaySdkData.class, CashierParams.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        Map<String, String> map = new HashMap<>();
        putCashierInfo(map, paySdkData, status);
        map.put("pop_button_name", cardType);
        DataReporter.trackTraceEventWithParams("079|018|01|033", map, 2);
    }

    /**
     * Sends only the putCashierInfo fields, under the close event id.
     */
    public static void reportPopClose(PaySdkData payType, CashierParams status) {
        if (PatchProxy.proxy(new Object[]{payType, status}, null, changeQuickRedirect, true, 7515, new Class[]{PaySdkData.class, CashierParams.class}, Void.TYPE).isSupported) {
            return;
        }
        HashMap<String, String> map = new HashMap<>();
        putCashierInfo(map, payType, status);
        DataReporter.trackTraceEventWithParams("079|018|02|033", map, 1);

    }

    public static void reportSignSuccess(SelvaNoType payType, int payResult, SelvaNoInfo payInfo, SelvaNoParams payParams, PaySdkData paySdkData, long outOrderNo, String transNo) {
        if (PatchProxy.proxy(new Object[]{payType, new Integer(payResult), payInfo, payParams, paySdkData, new Long(outOrderNo), transNo}, null, changeQuickRedirect, true, 7540, new Class[]{SelvaNoType.class, Integer.TYPE, SelvaNoInfo.class, SelvaNoParams.class, PaySdkData.class, Long.TYPE, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // All four objects must be non-null. Since paySdkData is required here, putSignInfo always
        // marks the event as from the SDK.
        if (payType == null || payInfo == null || payParams == null || paySdkData == null) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        putSignInfo(params, payInfo, payParams, paySdkData);
        params.put("pay_method", payType.getPaymentWayCode());
        params.put("agreementNo", payInfo.getAgreementNo());
        // outOrderNo is used as a start time in epoch milliseconds. For example, a start of 2000
        // and now 2600 give "600".
        params.put("interval_time", String.valueOf(System.currentTimeMillis() - outOrderNo));
        params.put("pay_flowid", transNo);
        params.put("cashier_style", String.valueOf(payResult));
        MarketingManager.getInstance().addReportParams(params, payInfo.getTradeOrderNo(), payType.getPaymentWayCode());
        DataReporter.trackTraceEventWithParams("757|002|01|033", params, 1);
    }

    /**
     * Positional keys: intervalTime to cash_quit_type, signModel to pay_method and the int
     * paymentWayCode to cashier_style.
     */
    public static void reportSignQuitDetail(String intervalTime, int paymentWayCode, SelvaNoInfo cashierStyle, SelvaNoParams tradeType, PaySdkData orderId, String signModel) {
        if (PatchProxy.proxy(new Object[]{intervalTime, new Integer(paymentWayCode), cashierStyle, tradeType, orderId, signModel}, null, changeQuickRedirect, true, 7543, new Class[]{String.class, Integer.TYPE, SelvaNoInfo.class, SelvaNoParams.class, PaySdkData.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("cash_quit_type", intervalTime);
        params.put("pay_method", signModel);
        params.put("agreementNo", cashierStyle != null ? cashierStyle.getAgreementNo() : "");
        params.put("cashier_style", String.valueOf(paymentWayCode));
        putSignInfo(params, cashierStyle, tradeType, orderId);
        DataReporter.trackTraceEventWithParams("757|001|30|033", params, 1);
    }

    public static void reportSignDetail(SelvaNoParams intervalTime, int cashierStyle, SelvaNoInfo tradeType, PaySdkData orderId, String signModel, String signMethod, String outOrderNo) {
        if (PatchProxy.proxy(new Object[]{intervalTime, new Integer(cashierStyle), tradeType, orderId, signModel, signMethod, outOrderNo}, null, changeQuickRedirect, true, 7538, new Class[]{SelvaNoParams.class, Integer.TYPE, SelvaNoInfo.class, PaySdkData.class, String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Returns early without either object, so putSignInfo below always writes its fields.
        if (intervalTime == null || tradeType == null) {
            return;
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("agreementNo", tradeType.getAgreementNo());
        params.put("interval_time", signModel);
        params.put("cashier_style", String.valueOf(cashierStyle));
        params.put("connection_type", signMethod);
        params.put("time", outOrderNo);
        putSignInfo(params, tradeType, intervalTime, orderId);
        DataReporter.trackTraceEventWithParams("757|001|02|033", params, 1);
    }

    /**
     * Returns when the info, params or type is null. Its coupon_info holds only the coupon array,
     * with no discount object as putCouponInfo would add.
     */
    public static void reportSignClickDetail(String paymentWayCode, String signStatus, List<CouponInfo> couponList, SelvaNoInfo buttonName, SelvaNoParams result, SelvaNoType signModel, PaySdkData paySdkData, long intervalTime, String tradeType) {
        if (PatchProxy.proxy(new Object[]{paymentWayCode, signStatus, couponList, buttonName, result, signModel, paySdkData, new Long(intervalTime), tradeType}, null, changeQuickRedirect, true, 7539, new Class[]{String.class, String.class, List.class, SelvaNoInfo.class, SelvaNoParams.class, SelvaNoType.class, PaySdkData.class, Long.TYPE, String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (buttonName == null || result == null || signModel == null) {
            return;
        }
        Map<String, String> infoMap = new HashMap<>();
        infoMap.put("cashier_type", signStatus);
        infoMap.put("button_name", paymentWayCode);
        infoMap.put("pay_method", signModel.getPaymentWayCode());
        JSONObject jsonObject = new JSONObject();
        try {
            JSONArray jsonArray = new JSONArray();
            if (couponList != null && couponList.size() > 0) {
                for (CouponInfo info : couponList) {
                    jsonArray.put(info.mUserCouponNo);
                }
            }
            jsonObject.put("coupon", jsonArray);
        } catch (JSONException e) {
            LogUtils2.logError("PayDataReportUtil", "reportSignClick error:", e);
        }
        infoMap.put("coupon_info", jsonObject.toString());
        // Both open ids are added only for a logged-in account; otherwise neither key is present.
        if (WalletAccountUtils.isLoggedIn(BaseLib.getContext())) {
            infoMap.put("account_openid", WalletAccountUtils.getOpenIdForContext(BaseLib.getContext()));
            infoMap.put("cache_openid", WalletAccountUtils.getOpenIdIfLoggedIn());
        }
        // pay_method_act is added only when the info is a SelvaNoInitResponse.
        if (buttonName instanceof SelvaNoInitResponse) {
            infoMap.put("pay_method_act", ((SelvaNoInitResponse) buttonName).getPayMethodAct());
        }
        MarketingManager.getInstance().addReportParams(infoMap, buttonName.getTradeOrderNo(), signModel.getPaymentWayCode());
        // Elapsed time since intervalTime, in epoch milliseconds, like reportSignSuccess.
        infoMap.put("interval_time", String.valueOf(System.currentTimeMillis() - intervalTime));
        infoMap.put("pay_flowid", tradeType);
        putSignInfo(infoMap, buttonName, result, paySdkData);
        DataReporter.trackTraceEventWithParams("563|002|01|033", infoMap, 1);
    }

    /**
     * Requires both sign objects. starttime is text from TimeUtils, and interval_time is passed in
     * as it is rather than computed. Sign fields are written last.
     */
    @SuppressLint({"TypeCastCheck"})
    public static void reportSignPageExposure(SelvaNoParams signModel, SelvaNoInfo tradeType, String cashierStyle, String signStatus, PaySdkData paySdkData, List<CouponInfo> buttonName, String intervalTime, String transNo, String qrCode) {
        if (PatchProxy.proxy(new Object[]{signModel, tradeType, cashierStyle, signStatus, paySdkData, buttonName, intervalTime, transNo, qrCode}, null, changeQuickRedirect, true, 7537, new Class[]{SelvaNoParams.class, SelvaNoInfo.class, String.class, String.class, PaySdkData.class, List.class, String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (signModel == null || tradeType == null) {
            return;
        }
        Map<String, String> infoMap = new HashMap<>();
        infoMap.put("amount", tradeType.getPayAmount());
        infoMap.put("page_type", cashierStyle);
        infoMap.put("starttime", TimeUtils.getCurrentTimeMillisText());
        infoMap.put("cashier_type", signStatus);
        if (tradeType instanceof SelvaNoInitResponse) {
            infoMap.put("pay_method_act", ((SelvaNoInitResponse) tradeType).getPayMethodAct());
        }
        JSONObject jsonObject = new JSONObject();
        try {
            JSONArray jsonArray = new JSONArray();
            if (buttonName != null && buttonName.size() > 0) {
                for (CouponInfo info : buttonName) {
                    jsonArray.put(info.mUserCouponNo);
                }
            }
            jsonObject.put("coupon", jsonArray);
        } catch (JSONException e) {
            LogUtils2.logError("PayDataReportUtil", "reportSignClick error:", e);
        }
        infoMap.put("coupon_info", jsonObject.toString());
        infoMap.put("interval_time", intervalTime);
        infoMap.put("connection_type", transNo);
        infoMap.put("time", qrCode);
        putSignInfo(infoMap, tradeType, signModel, paySdkData);
        DataReporter.trackTraceEventWithParams("563|001|02|033", infoMap, 1);
    }

    /**
     * paymentWayCode is sent as coupon_id, followed by the sign fields.
     */
    public static void reportCouponSign(String paymentWayCode, SelvaNoInfo orderNo, SelvaNoParams outOrderNo, PaySdkData payType) {
        if (PatchProxy.proxy(new Object[]{paymentWayCode, orderNo, outOrderNo, payType}, null, changeQuickRedirect, true, 7546, new Class[]{String.class, SelvaNoInfo.class, SelvaNoParams.class, PaySdkData.class}, Void.TYPE).isSupported) {
            return;
        }
        Map<String, String> infoMap = new HashMap<>();
        infoMap.put("coupon_id", paymentWayCode);
        putSignInfo(infoMap, orderNo, outOrderNo, payType);
        DataReporter.trackTraceEventWithParams("563|004|01|033", infoMap, 1);
    }

    /**
     * eventId becomes cash_quit_type and payType becomes pay_method.
     */
    public static void reportSignCancel(String eventId, SelvaNoInfo cashierType, SelvaNoParams amount, PaySdkData paySdkData, String payType) {
        if (PatchProxy.proxy(new Object[]{eventId, cashierType, amount, paySdkData, payType}, null, changeQuickRedirect, true, 7542, new Class[]{String.class, SelvaNoInfo.class, SelvaNoParams.class, PaySdkData.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("cash_quit_type", eventId);
        params.put("pay_method", payType);
        putSignInfo(params, cashierType, amount, paySdkData);
        DataReporter.trackTraceEventWithParams("563|001|30|033", params, 1);
    }

    public static void reportSignExposure(SelvaNoInfo type, SelvaNoParams status, SelvaNoType requestType, PaySdkData paySdkData) {
        if (PatchProxy.proxy(new Object[]{type, status, requestType, paySdkData}, null, changeQuickRedirect, true, 7541, new Class[]{SelvaNoInfo.class, SelvaNoParams.class, SelvaNoType.class, PaySdkData.class}, Void.TYPE).isSupported) {
            return;
        }
        // All three sign objects are needed; the pay method comes from the SelvaNoType.
        if (type == null || status == null || requestType == null) {
            return;
        }
        Map<String, String> infoMap = new HashMap<>();
        infoMap.put("pay_method", requestType.getPaymentWayCode());
        putSignInfo(infoMap, type, status, paySdkData);
        DataReporter.trackTraceEventWithParams("563|003|01|033", infoMap, 1);
    }

    /**
     * Same as reportCashierFailure without button_name. errorCode goes to result and the int
     * errorMsg is the bank-card style.
     */
    public static void reportCashierFailureSimple(String orderId, PaySdkData paySdkData, String tradeType, String errorCode, int errorMsg) {
        if (PatchProxy.proxy(new Object[]{orderId, paySdkData, tradeType, errorCode, new Integer(errorMsg)}, null, changeQuickRedirect, true, 7506, new Class[]{String.class, PaySdkData.class, String.class, String.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        Map<String, String> infoMap = new HashMap<>();
        infoMap.put("orderid", orderId);
        infoMap.put("flowid", TraceUtils.getTraceId());
        infoMap.put("cashier_type", tradeType);
        infoMap.put("result", errorCode);
        putSdkInfo(infoMap, paySdkData);
        putBankCardInfo(infoMap, errorMsg);
        DataReporter.trackTraceEventWithParams("586|001|02|033", infoMap, 1);
    }

    /**
     * Uses PayItem footer as pay_flowid and icon as button_name.
     */
    public static void reportOrderButton(@NonNull PayItem item) {
        if (PatchProxy.proxy(new Object[]{item}, null, changeQuickRedirect, true, 7562, new Class[]{PayItem.class}, Void.TYPE).isSupported) {
            return;
        }
        Map<String, String> infoMap = new HashMap<>();
        infoMap.put("button_name", item.getIcon());
        infoMap.put("cashier_type_enum", item.getDetail());
        infoMap.put("orderid", item.getStatus());
        infoMap.put("package", item.getButton());
        infoMap.put("pay_flowid", item.getFooter());
        DataReporter.trackTraceEventWithParams("933|002|01|033", infoMap, 1);
    }

    /**
     * Same keys as reportOrderButton, except that appId from the title replaces button_name.
     */
    public static void reportOrderExposure(@NonNull PayItem payItem) {
        if (PatchProxy.proxy(new Object[]{payItem}, null, changeQuickRedirect, true, 7561, new Class[]{PayItem.class}, Void.TYPE).isSupported) {
            return;
        }
        Map<String, String> infoMap = new HashMap<>();
        infoMap.put("appId", payItem.getTitle());
        infoMap.put("cashier_type_enum", payItem.getDetail());
        infoMap.put("orderid", payItem.getStatus());
        infoMap.put("package", payItem.getButton());
        infoMap.put("pay_flowid", payItem.getFooter());
        DataReporter.trackTraceEventWithParams("933|001|02|033", infoMap, 1);
    }

    // Maps the cashier type to the value used in reports; unknown types give "0".
    public static String mapCashierType(int scanCodeType) {
        // 2, 6 and 8 keep their own values. 3 and 4 swap to "4" and "3", and 5 and 7 swap to "7"
        // and "5". For example, 1 or 9 fall to the default.
        if (scanCodeType != 8) {
            switch (scanCodeType) {
                case 2:
                    return "2";
                case 3:
                    return "4";
                case 4:
                    return "3";
                case 5:
                    return "7";
                case 6:
                    return "6";
                case 7:
                    return "5";
                default:
                    return "0";
            }
        } else {
            return "8";
        }
    }

    /**
     * Sends a single button_name key.
     */
    public static void reportButtonOnly(String buttonName) {
        if (PatchProxy.proxy(new Object[]{buttonName}, null, changeQuickRedirect, true, 7529, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        Map<String, String> map = new HashMap<>();
        map.put("button_name", buttonName);
        DataReporter.trackTraceEventWithParams("079|009|01|033", map, 2);
    }

    /**
     * Cashier fields come first, then putSdkInfo. For SDK data this writes package again with the
     * same app name and adds the SDK keys and business_type.
     */
    public static void reportCashierTrack(PaySdkData paySdkData, CashierParams cashierParams) {
        if (PatchProxy.proxy(new Object[]{paySdkData, cashierParams}, null, changeQuickRedirect, true, 7512, new Class[]{PaySdkData.class, CashierParams.class}, Void.TYPE).isSupported) {
            return;
        }
        HashMap<String, String> map = new HashMap<>();
        putCashierInfo(map, paySdkData, cashierParams);
        putSdkInfo(map, paySdkData);
        DataReporter.trackTraceEventWithParams("079|022|01|033", map, 2);
    }
}
