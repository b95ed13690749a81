/*
 * Builds analytics events for the payment result page and sends them through TraceUtils. The four
 * pay-event methods form a chain: each shorter one adds a default for its missing trailing
 * argument and calls the next. The chain ends at reportPayEventFull, which turns the arguments
 * into a string map and reports it under a fixed event id. reportPageClick sends a separate click
 * event under its own id. Both events use the same SDK rule for business type and SDK version.
 * Every method first asks PatchProxy whether a hot patch handles the call, and returns at once if
 * it does.
 */
package com.vivo.wallet.resources.utils;

import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.wallet.base.utils.TimeUtils;

import java.util.HashMap;
import java.util.Map;

public class PayReportUtils {
    /**
     * Handle passed to PatchProxy at the start of each method; when the proxy reports a call as
     * supported, the method body below is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public static void reportPayEvent(String pageShowTime, String pageResult, String businessType, String isOption,
            boolean isPaySdk, String paySdkVersion, String pkgName, int discountType, String discountAmount, String orderId) {
        // The boolean goes to the proxy as a Byte of 1 or 0 and the int as an Integer, matched by
        // Boolean.TYPE and Integer.TYPE in the class array.
        if (PatchProxy.proxy(new Object[]{pageShowTime, pageResult, businessType, isOption, new Byte(isPaySdk ? (byte) 1 : (byte) 0), paySdkVersion, pkgName, new Integer(discountType), discountAmount, orderId}, null, changeQuickRedirect, true, 12130, new Class[]{String.class, String.class, String.class, String.class, Boolean.TYPE, String.class, String.class, Integer.TYPE, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Fills the integral amount with an empty string; the agreement number and the direct-pay
        // flag are defaulted further down the chain.
        reportPayEventWithRemark(pageShowTime, pageResult, businessType, isOption, isPaySdk, paySdkVersion, pkgName, discountType, discountAmount, orderId, "");
    }

    public static void reportPayEventWithRemark(String pageShowTime, String pageResult, String businessType, String isOption,
            boolean isPaySdk, String paySdkVersion, String pkgName, int discountType, String discountAmount, String orderId, String integralAmount) {
        if (PatchProxy.proxy(new Object[]{pageShowTime, pageResult, businessType, isOption, new Byte(isPaySdk ? (byte) 1 : (byte) 0), paySdkVersion, pkgName, new Integer(discountType), discountAmount, orderId, integralAmount}, null, changeQuickRedirect, true, 12131, new Class[]{String.class, String.class, String.class, String.class, Boolean.TYPE, String.class, String.class, Integer.TYPE, String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Adds an empty agreement number and moves on to the full form.
        reportPayEventWithExtra(pageShowTime, pageResult, businessType, isOption, isPaySdk, paySdkVersion, pkgName, discountType, discountAmount, orderId, integralAmount, "");
    }

    public static void reportPayEventWithExtra(String pageShowTime, String pageResult, String businessType, String isOption,
            boolean isPaySdk, String paySdkVersion, String pkgName, int discountType, String discountAmount, String orderId, String integralAmount, String agreemeNo) {
        if (PatchProxy.proxy(new Object[]{pageShowTime, pageResult, businessType, isOption, new Byte(isPaySdk ? (byte) 1 : (byte) 0), paySdkVersion, pkgName, new Integer(discountType), discountAmount, orderId, integralAmount, agreemeNo}, null, changeQuickRedirect, true, 12132, new Class[]{String.class, String.class, String.class, String.class, Boolean.TYPE, String.class, String.class, Integer.TYPE, String.class, String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Defaults the direct-pay flag to false, so every caller of the shorter methods reports
        // is_direct_pay as "0".
        reportPayEventFull(pageShowTime, pageResult, businessType, isOption, isPaySdk, paySdkVersion, pkgName, discountType, discountAmount, orderId, integralAmount, agreemeNo, false);
    }

    public static void reportPayEventFull(String pageShowTime, String pageResult, String businessType, String isOption,
            boolean isPaySdk, String paySdkVersion, String pkgName, int discountType, String discountAmount,
            String orderId, String integralAmount, String agreemeNo, boolean isDirectPay) {
        if (PatchProxy.proxy(new Object[]{pageShowTime, pageResult, businessType, isOption, new Byte(isPaySdk ? (byte) 1 : (byte) 0), paySdkVersion, pkgName, new Integer(discountType), discountAmount, orderId, integralAmount, agreemeNo, new Byte(isDirectPay ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 12133, new Class[]{String.class, String.class, String.class, String.class, Boolean.TYPE, String.class, String.class, Integer.TYPE, String.class, String.class, String.class, String.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Every key is put on each call, so the event always carries the same key set; null string
        // arguments are stored as null values.
        Map<String, String> params = new HashMap<>();
        params.put("page_show_time", pageShowTime);
        params.put("page_result", pageResult);
        params.put("is_option", isOption);
        params.put("is_vivopay_sdk",isPaySdk ? "1" : "0");
        // In SDK mode the caller's businessType is ignored: the fixed code 999 is sent along with
        // the SDK version. Otherwise the caller's type is sent and the version is an empty string.
        // For example, isPaySdk=false with businessType "3" gives business_type "3" and an empty
        // version.
        if (isPaySdk) {
            params.put("business_type", String.valueOf(999));
            params.put("vivopay_sdk_version",String.valueOf(paySdkVersion));
        } else {
            params.put("business_type", businessType);
            params.put("vivopay_sdk_version","");
        }
        params.put("package", pkgName);
        params.put("discount_type", String.valueOf(discountType)); //优惠类型
        params.put("discount_amount", discountAmount);  //优惠金额
        params.put("order_id",orderId);
        //积分金额
        params.put("integral_amount",integralAmount);
        //代扣协议号
        params.put("agreementNo",agreemeNo);
        // 是否是立即支付
        params.put("is_direct_pay", isDirectPay ? "1" : "0");
        // Sends the finished map under this fixed event id; the map is not touched again here.
        TraceUtils.reportEvent("019|000|02|033", params, 1);
    }

    /**
     * Reports a button click on the result page and uses the same SDK rules as reportPayEventFull.
     * The page result comes from payResult, and the show time is taken as given.
     */
    public static void reportPageClick(String payResult, String businessType, String isOption, String optionStatus, String buttonValue, String showTime,boolean isPaySdk, String paySdkVersion, String pkgName, String orderId) {
        if (PatchProxy.proxy(new Object[]{payResult, businessType, isOption, optionStatus, buttonValue, showTime, new Byte(isPaySdk ? (byte) 1 : (byte) 0), paySdkVersion, pkgName, orderId}, null, changeQuickRedirect, true, 12134, new Class[]{String.class, String.class, String.class, String.class, String.class, String.class,Boolean.TYPE, String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("page_result", payResult);
        if (isPaySdk) {
            params.put("business_type", String.valueOf(999));
        } else {
            params.put("business_type", businessType);
        }
        params.put("is_option", isOption);
        params.put("option_status", optionStatus);
        params.put("button_value", buttonValue);
        // Stamped when this method runs, while page_show_time is whatever the caller passed in.
        params.put("click_time", TimeUtils.getCurrentTimeMillisText());
        params.put("page_show_time", showTime);
        params.put("is_vivopay_sdk",isPaySdk ? "1" : "0");
        if (isPaySdk) {
            params.put("vivopay_sdk_version",String.valueOf(paySdkVersion));
        } else {
            params.put("vivopay_sdk_version","");
        }
        params.put("package",pkgName);
        params.put("order_id",orderId);
        // Click events use an event id different from the pay event's, with the same final
        // argument.
        TraceUtils.reportEvent("019|001|01|033", params, 1);

    }

}
