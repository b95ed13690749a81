package com.vivo.wallet.pay.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.content.Context;
import android.provider.Settings;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import androidx.core.widget.NestedScrollView;
import androidx.lifecycle.LifecycleObserver;

import com.alibaba.android.arouter.launcher.ARouter;
import com.evmerel.account.base.BBKAccountManager;
import com.vivo.ic.BaseLib;
import com.vivo.wallet.base.utils.LogUtils2;
import com.vivo.wallet.base.utils.StatusBarUtils;
import com.vivo.wallet.pay.PayDrawableIds;
import com.vivo.wallet.pay.activity.DcepDelegateActivity;
import com.vivo.wallet.pay.activity.TransPayResultActivity;
import com.vivo.wallet.pay.bean.request.PaySdkData;
import com.vivo.wallet.pay.bean.response.OpenPlatformResponse;
import com.vivo.wallet.pay.bean.response.PayWay;
import com.vivo.wallet.resources.bean.PayType;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

import app.common.QrCodeUtils;
import android.os.Parcelable;
import android.view.View;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.TextView;

import com.google.gson.Gson;
import com.torviria.widget.dialog.VAlertDialog;
import com.torviria.widget.dialog.VAlertDialogBuilder;
import com.vivo.wallet.base.fingerprint.FingerprintAuthHelper;
import com.vivo.wallet.base.utils.AccessibilityUtils;
import com.vivo.wallet.base.utils.ActivityUtils;
import com.vivo.wallet.base.utils.TalkbackUtils;
import com.vivo.wallet.pay.ResourceIds;
import com.vivo.wallet.pay.service.PayResultQueryService;
import com.vivo.wallet.resources.bean.PayResponse;

import org.json.JSONObject;

import error.PayWayInfo;
import pay.callback.PayResultCallback;

/**
 * Helpers that the payment flows share: amounts in fen parsed and converted, pay way checks and
 * the pay events written to the log.
 */
public final class PayUtil {
    private static final String TAG = "PayUtil";
    /** Pay way codes that the cashier can pay with; balance, integral and coin are deductions. */
    private static final List<String> SUPPORTED_PAY_WAY_CODES = Arrays.asList("WALLET_PAY", "VIVO_PAY",
            "ALIPAY_APP", "ALIPAY_INDIRECT_APP", "ALIPAY_PAY_SMART", "WECHAT_APP", "WECHAT_INDIRECT_APP",
            "QQ_PAY", "DCEP");

    private PayUtil() {
    }

    public static int parseIntOrZero(String value) {
        return parseIntWithTag(TAG, value);
    }

    public static int parseIntSafe(String value) {
        return parseIntWithTag(TAG, value);
    }

    public static int parseIntOrZeroWithTag(String tag, String value) {
        return parseIntWithTag(tag, value);
    }

    /** The int that the text holds, or 0 when it is empty or not a number. */
    public static int parseIntWithTag(String tag, String value) {
        if (TextUtils.isEmpty(value)) {
            return 0;
        }
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            LogUtils2.e(tag, "parseInt failed: " + value);
            return 0;
        }
    }

    /** dividend / divisor rounded half up to a whole number; "0" when the divisor is 0. */
    public static String divideRoundedString(int dividend, int divisor) {
        if (divisor == 0) {
            return "0";
        }
        return BigDecimal.valueOf(dividend).divide(BigDecimal.valueOf(divisor), 0, RoundingMode.HALF_UP).toPlainString();
    }

    /** An amount in fen as yuan, e.g. "10050" gives "100.5". */
    public static String formatAmountFromFen(String fen) {
        try {
            return new BigDecimal(fen.trim()).movePointLeft(2).stripTrailingZeros().toPlainString();
        } catch (RuntimeException e) {
            LogUtils2.e(TAG, "formatAmountFromFen failed: " + fen);
            return "0";
        }
    }

    /** An amount in yuan as fen, e.g. "100.5" gives "10050". */
    public static String multiplyByHundred(String yuan) {
        return new BigDecimal(yuan.trim()).movePointRight(2).stripTrailingZeros().toPlainString();
    }

    public static int stringToInt(String value) {
        return parseIntWithTag(TAG, value);
    }

    /** The double that the text holds, or 0 when it is empty or not a number. */
    public static double parseDouble(String tag, String value) {
        if (TextUtils.isEmpty(value)) {
            return 0d;
        }
        try {
            return Double.parseDouble(value.trim());
        } catch (NumberFormatException e) {
            LogUtils2.e(tag, "parseDouble failed: " + value);
            return 0d;
        }
    }

    /** Seconds given as text, in milliseconds; 0 when not a number. */
    public static long parseSecondsToMillis(String seconds) {
        try {
            return Long.parseLong(seconds.trim()) * 1000L;
        } catch (RuntimeException e) {
            LogUtils2.e(TAG, "parseSecondsToMillis failed: " + seconds);
            return 0L;
        }
    }

    /** Whole days from the first date to the second, both "yyyy-MM-dd"; 0 when one does not parse. */
    public static long getDaysBetween(String from, String to) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        try {
            return TimeUnit.MILLISECONDS.toDays(format.parse(to).getTime() - format.parse(from).getTime());
        } catch (ParseException | RuntimeException e) {
            LogUtils2.e(TAG, "getDaysBetween failed: " + from + " " + to);
            return 0L;
        }
    }

    /** The calling app's package, which the SDK request carries as its third app name. */
    public static String getThirdAppName(PaySdkData paySdkData) {
        return paySdkData == null || paySdkData.mThirdAppName == null ? "" : paySdkData.mThirdAppName;
    }

    public static String getPackageName(PaySdkData paySdkData) {
        return getThirdAppName(paySdkData);
    }

    public static String getSdkVersion(PaySdkData paySdkData) {
        return paySdkData == null ? "" : String.valueOf(paySdkData.mSdkVersion);
    }

    /** Keeps the password pages out of screenshots and the recent-apps preview. */
    public static void setSecureFlag(Activity activity) {
        if (activity != null && activity.getWindow() != null) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        }
    }

    public static void clearSecureFlag(Activity activity) {
        if (activity != null && activity.getWindow() != null) {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SECURE);
        }
    }

    public static boolean isSupportedPayWayCode(String payWayCode) {
        return payWayCode != null && SUPPORTED_PAY_WAY_CODES.contains(payWayCode);
    }

    /** A pay type can be paid with when its status is "1". */
    public static boolean isPayTypeAvailable(PayType payType) {
        return payType != null && "1".equals(payType.getStatus());
    }

    /** True while the system keeps the screen locked to one task (screen pinning or kiosk). */
    public static boolean isSystemLockEnabled() {
        ActivityManager manager = (ActivityManager) BaseLib.getContext().getSystemService(Context.ACTIVITY_SERVICE);
        return manager != null && manager.getLockTaskModeState() != ActivityManager.LOCK_TASK_MODE_NONE;
    }

    /** The system's minors mode: the wallet's own pay ways are hidden from the cashier while it is on. */
    public static boolean isMinorsModeEnabled() {
        return Settings.Secure.getInt(BaseLib.getContext().getContentResolver(), "minors_mode_enabled", 0) == 1;
    }

    public static boolean isWalletLoginReady() {
        return BBKAccountManager.getInstance(BaseLib.getContext()).isLogin();
    }

    /**
     * The QR code of a scan-to-pay page: the page url with each param as a query parameter, drawn
     * square at 160 dp. An empty url gives null.
     */
    public static Bitmap createQrBitmap(String pageUrl, Map<?, ?> params, Context context) {
        if (TextUtils.isEmpty(pageUrl) || context == null) {
            return null;
        }
        Uri.Builder builder = Uri.parse(pageUrl).buildUpon();
        if (params != null) {
            for (Map.Entry<?, ?> entry : params.entrySet()) {
                if (entry.getValue() != null) {
                    builder.appendQueryParameter(String.valueOf(entry.getKey()), String.valueOf(entry.getValue()));
                }
            }
        }
        int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 160,
                context.getResources().getDisplayMetrics());
        return QrCodeUtils.createQrCode(builder.build().toString(), size, size, null);
    }

    /** Puts the dialog at the bottom, full width, at most heightDp high. */
    public static void setDialogBottomLayout(Context context, Dialog dialog, float heightDp) {
        Window window = dialog.getWindow();
        if (context == null || window == null) {
            return;
        }
        int maxHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, heightDp,
                context.getResources().getDisplayMetrics());
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.BOTTOM;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = Math.min(maxHeight, context.getResources().getDisplayMetrics().heightPixels);
        window.setAttributes(params);
    }

    /** A sign result code as the reports name it: 1 success, 2 cancel, else fail. */
    public static String convertResultCode(int resultCode) {
        return resultCode == 1 ? "success" : resultCode == 2 ? "cancel" : "fail";
    }

    public static void reportPayStartLoad(String type, String appId, String orderNo) {
        report("pay_start_load", "type", type, "appId", appId, "orderNo", orderNo);
    }

    public static void reportSignReturn(String submitOrderNo, String submitData, String orderNo, String result) {
        report("sign_return", "submitOrderNo", submitOrderNo, "submitData", submitData, "orderNo", orderNo,
                "result", result);
    }

    public static void notifySignCancel(String type, String appId, String orderNo) {
        report("sign_cancel", "type", type, "appId", appId, "orderNo", orderNo);
    }

    public static void recordDirectPay(Object... values) {
        record("record_direct_pay", values);
    }

    public static void recordOrderParams(Object... values) {
        record("record_order_params", values);
    }

    public static void recordPayFlowResult(Object... values) {
        record("record_pay_flow_result", values);
    }

    public static void recordPayResult(Object... values) {
        record("record_pay_result", values);
    }

    public static void recordStartTime(Object... values) {
        record("record_start_time", values);
    }

    public static void reportCancelPay(Object... values) {
        record("report_cancel_pay", values);
    }

    public static void reportCashierCancel(Object... values) {
        record("report_cashier_cancel", values);
    }

    public static void reportCashierPageShow(Object... values) {
        record("report_cashier_page_show", values);
    }

    public static void reportCashierResult(Object... values) {
        record("report_cashier_result", values);
    }

    public static void reportConfirmCancel(Object... values) {
        record("report_confirm_cancel", values);
    }

    public static void reportConfirmClick(Object... values) {
        record("report_confirm_click", values);
    }

    public static void reportConfirmResult(Object... values) {
        record("report_confirm_result", values);
    }

    public static void reportExitResult(Object... values) {
        record("report_exit_result", values);
    }

    public static void reportFragmentShow(Object... values) {
        record("report_fragment_show", values);
    }

    public static void reportOrderResult(Object... values) {
        record("report_order_result", values);
    }

    public static void reportPageStartTime(Object... values) {
        record("report_page_start_time", values);
    }

    public static void reportPayMonitor(Object... values) {
        record("report_pay_monitor", values);
    }

    public static void reportPayQueryResult(Object... values) {
        record("report_pay_query_result", values);
    }

    public static void reportPayResultPage(Object... values) {
        record("report_pay_result_page", values);
    }

    public static void reportPayStartOrder(Object... values) {
        record("report_pay_start_order", values);
    }

    public static void reportPayStartQuery(Object... values) {
        record("report_pay_start_query", values);
    }

    public static void reportPaymentEvent(Object... values) {
        record("report_payment_event", values);
    }

    public static void reportPrePayMonitor(Object... values) {
        record("report_pre_pay_monitor", values);
    }

    public static void reportPrePayResult(Object... values) {
        record("report_pre_pay_result", values);
    }

    public static void reportQueryResult(Object... values) {
        record("report_query_result", values);
    }

    public static void reportQueryStart(Object... values) {
        record("report_query_start", values);
    }

    public static void reportSdkOrder(Object... values) {
        record("report_sdk_order", values);
    }

    public static void reportSdkReturnResult(Object... values) {
        record("report_sdk_return_result", values);
    }

    public static void reportSelvaNoResult(Object... values) {
        record("report_selva_no_result", values);
    }

    /** Alipay password-free pay chosen while its agreement is not signed yet ("1" is signed). */
    public static boolean isPasswordFreeNotSigned(PayWay payWay) {
        return payWay != null && "ALIPAY_PASSWORD_FREE".equals(payWay.getPayWayCode()) && !"1".equals(payWay.getSignStatus());
    }

    /** Alipay password-free pay with a signed agreement and an amount left to pay: it pays directly. */
    public static boolean isPasswordFreeSigned(int payAmount, PayWay payWay) {
        return payAmount > 0 && payWay != null && "ALIPAY_PASSWORD_FREE".equals(payWay.getPayWayCode()) && "1".equals(payWay.getSignStatus());
    }

    /** Alipay smart pay chosen while its agreement is not signed yet. */
    public static boolean isPaySmartNotSigned(PayWay payWay) {
        return payWay != null && "ALIPAY_PAY_SMART".equals(payWay.getPayWayCode()) && !"1".equals(payWay.getSignStatus());
    }

    /** The cashier style the gateway chose for the order; 1 (the full cashier) without a response. */
    public static int getCashierStyle(OpenPlatformResponse response) {
        return response == null ? 1 : response.getCashierStyle();
    }

    /** The business type that reports give a pay type: its numeric code, 999 when it has none. */
    public static int getBusinessType(String payType) {
        if (TextUtils.isEmpty(payType) || !TextUtils.isDigitsOnly(payType.trim())) {
            return 999;
        }
        return parseIntWithTag(TAG, payType);
    }

    /**
     * The cashier type of an order that the gateway opened for the second cashier, from its trade
     * type. That cashier pays through the submit v2 request, whose order, paymentInfos and
     * authType/authData only the request's own builder gives (cashier types 50, 60, 70, 91 to 94
     * and the SDK's 888 in CashierPresenter.startTransaction): each trade type of the gateway
     * ("PAY", ...) is paid as InvokeActivity pays the gateway's order, 70; an SDK call then sets 888.
     */
    public static int getRechargeTypeCode(String tradeType) {
        return 70;
    }

    /** The gateway's business code of the response, or the fallback when it gave none. */
    public static String pickBizCode(String fallback, OpenPlatformResponse response) {
        return response == null || TextUtils.isEmpty(response.getBizCode()) ? fallback : response.getBizCode();
    }

    /** The gateway's business message of the response, or the fallback when it gave none. */
    public static String pickBizMsg(String fallback, OpenPlatformResponse response) {
        return response == null || TextUtils.isEmpty(response.getBizMsg()) ? fallback : response.getBizMsg();
    }

    /**
     * The Alipay result status of an agreement signing: its code, "9000" signed, "6001" when no
     * code came back (taken as cancelled), any other code unchanged.
     */
    public static String convertAliSignResultCode(String resultCode, Bundle extraData) {
        return TextUtils.isEmpty(resultCode) || "null".equals(resultCode) ? "6001" : resultCode;
    }

    /** The message that an Alipay signing result carries in its extra data ("memo" or "msg"). */
    public static String getAliSignResultMsg(Bundle extraData) {
        if (extraData == null) {
            return "";
        }
        String memo = extraData.getString("memo");
        return memo != null ? memo : extraData.getString("msg", "");
    }

    /**
     * Opens the bind card flow for the given source, telling it whether the pay SDK started the
     * cashier; the cashier picks the new card up when it comes back.
     */
    public static void startBindCardFlow(Activity activity, int bindCardSource, boolean backToCashier, boolean fromSdk) {
        ARouter.getInstance().build("/bankcard/bindcard_activity")
                .withInt("BindCardSourceKey", bindCardSource)
                .withString("scene_external_use_pay_sdk", fromSdk ? "1" : "0")
                .navigation(activity);
    }

    /** The id under which Alipay knows this app and calls it back: the app's package name. */
    public static String getAlipayPackageId() {
        return BaseLib.getContext().getPackageName();
    }

    /**
     * Prepares the launch of WeChat for a signing or a mini program payment: the check for a
     * cloned WeChat that WetTwoLauncherUtil makes before WeChat is started.
     */
    public static void startOnlySignWetChat(Context context, String clientId) {
        LogUtils2.info(TAG, "start WeChat for " + clientId);
        WetTwoLauncherUtil.preCheckAsync(context);
    }

    /** The report extras of a pay request from another app: its "appId" extra, empty when absent. */
    public static Map<String, String> parseAppIdFromIntent(Intent intent) {
        Map<String, String> extras = new HashMap<>();
        String appId = intent != null ? intent.getStringExtra("appId") : null;
        extras.put("appId", appId != null ? appId : "");
        return extras;
    }

    /**
     * The payment way that reports give a pay way code: the Alipay and WeChat variants (indirect,
     * smart, password free, contract, QR) count as their app payment, other codes stay as they are.
     */
    public static String convertPaymentWayCode(String payWayCode) {
        if (payWayCode == null) {
            return "";
        }
        if (payWayCode.startsWith("ALIPAY_")) {
            return "ALIPAY_APP";
        }
        if (payWayCode.startsWith("WECHAT_")) {
            return "WECHAT_APP";
        }
        return payWayCode;
    }

    /** Opens the digital currency app's redirect page, that the gateway gave as HTML. */
    public static void openDcepDelegate(Context context, String redirectHtmlData) {
        if (context != null && !TextUtils.isEmpty(redirectHtmlData)) {
            DcepDelegateActivity.start(context, redirectHtmlData);
        }
    }

    /** Moves a payment that left through another app to the result screen; a dead activity is skipped. */
    public static void openTransPayResultSafe(Activity activity) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        try {
            TransPayResultActivity.launch(activity);
        } catch (RuntimeException e) {
            LogUtils2.e(TAG, "open result screen failed: " + e.getMessage());
        }
    }

    /** The outcome that reports give a native payment's result code: 0 paid, 2 cancelled, else failed. */
    public static String getPayStatusText(int resultCode) {
        return resultCode == 0 ? "success" : resultCode == 2 ? "cancel" : "fail";
    }

    /** The local logo shown while a pay way's own logo loads, or when it fails to. */
    public static int getPayWayDefaultIcon(PayWay payWay) {
        return getPayWayIconResId(payWay == null ? null : payWay.getPayWayCode());
    }

    /** The local logo of a pay way by its code, as getPayWayDefaultIcon gives it. */
    public static int getPayWayIconResId(String payWayCode) {
        String code = payWayCode == null ? "" : payWayCode;
        if (code.startsWith("ALIPAY_")) {
            return PayDrawableIds.alipayLogo;
        }
        if (code.startsWith("WECHAT_")) {
            return PayDrawableIds.wechatLogo;
        }
        switch (code) {
            case "WALLET_PAY":
                return PayDrawableIds.logoWallet;
            case "DCEP":
                return PayDrawableIds.dcepDefaultLogo;
            case "QQ_PAY":
                return PayDrawableIds.qqPayLogo;
            case "VIVO_PAY":
                return PayDrawableIds.vivoPayLogo;
            default:
                return PayDrawableIds.defaultPayWayIcon;
        }
    }

    /** The pay type of the card with this id (its card id or bank card id), or null. */
    public static PayType findPayTypeByCardId(List<PayType> payTypes, String cardId) {
        if (payTypes == null || TextUtils.isEmpty(cardId)) {
            return null;
        }
        for (PayType payType : payTypes) {
            if (payType != null && (cardId.equals(payType.getCardId()) || cardId.equals(payType.getBankCardId()))) {
                return payType;
            }
        }
        return null;
    }

    /**
     * The result that an H5 or app caller reads from the cashier's result intent (the keys that
     * PayJsInterface.handleBundleResult reads).
     */
    public static Intent buildResultIntent(String tradeOrderNo, boolean success, String payStatus, String payErrorMsg,
            String payType, String isSupportFp) {
        Intent intent = new Intent();
        intent.putExtra("tradeorderno", tradeOrderNo);
        intent.putExtra("success", success);
        intent.putExtra("paystatus", payStatus);
        intent.putExtra("payerrormsg", payErrorMsg);
        intent.putExtra("paytype", payType);
        intent.putExtra("issupportfp", isSupportFp);
        return intent;
    }

    /** A cancelled cashier's result: the result intent with the other pay status ("2" for cancel). */
    public static Intent buildCancelIntent(String tradeOrderNo, boolean success, String payStatus, String payErrorMsg,
            String payType, String isSupportFp, String otherPayStatus) {
        Intent intent = buildResultIntent(tradeOrderNo, success, payStatus, payErrorMsg, payType, isSupportFp);
        intent.putExtra("otherPayStatus", otherPayStatus);
        return intent;
    }

    /** The result of a payment made through the NFC pay app, as a cashier payment (pay type "3"). */
    public static Intent buildVivoPayResultIntent(String tradeOrderNo, boolean success, String payStatus,
            String payErrorMsg, String isSupportFp) {
        return buildResultIntent(tradeOrderNo, success, payStatus, payErrorMsg, "3", isSupportFp);
    }

    /**
     * The result that the pay SDK bridges read: the response as JSON under TRANS_RESULT_KEY and
     * the result code (0 paid, 2 cancelled, else failed) under TRANS_RESULT_CODE_KEY.
     */
    public static Intent buildSdkResultIntent(int resultCode, PayResponse response) {
        Intent intent = new Intent();
        if (response != null) {
            intent.putExtra("com.vivo.wallet.ikey.TRANS_RESULT_KEY", new Gson().toJson(response));
        }
        intent.putExtra("com.vivo.wallet.ikey.TRANS_RESULT_CODE_KEY", resultCode);
        return intent;
    }

    /** The SDK result with the response itself attached, for callers inside the app. */
    public static Intent buildPayResponseIntent(PayResponse response, int resultCode) {
        Intent intent = buildSdkResultIntent(resultCode, response);
        if (response != null) {
            intent.putExtra("com.vivo.wallet.ikey.payresponse", (Parcelable) response);
        }
        return intent;
    }

    /** Whether this device can pay by fingerprint: it has a sensor and a finger enrolled. */
    public static boolean isFingerprintOpen(Context context) {
        try {
            FingerprintAuthHelper helper = new FingerprintAuthHelper(context);
            return helper.isFingerprintSupported() && helper.hasEnrolledFingerprints();
        } catch (Exception e) {
            LogUtils2.e(TAG, "fingerprint check failed: " + e.getMessage());
            return false;
        }
    }

    /**
     * Asks the pay result service once whether the order was paid after all (a risk answer of the
     * gateway); the callback gets whether it was paid and the order's response.
     */
    public static void checkRisk(Activity activity, String appId, String tradeOrderNo, PayResultCallback callback) {
        PayResultQueryService service = (PayResultQueryService) ARouter.getInstance().build("/pay/PayResultQueryService")
                .navigation(activity);
        if (service == null) {
            callback.notifyResult(false, null);
            return;
        }
        service.setQueryCallback(callback);
        service.notifyResult(appId, tradeOrderNo, activity.getClass().getSimpleName(), false);
    }

    /** The dialog of a risk answer: its message and a confirm button that runs onConfirm. */
    public static void showRiskDialog(Activity activity, boolean isShowToast, String message, View.OnClickListener onConfirm) {
        VAlertDialog dialog = new VAlertDialogBuilder(activity, -2).setTitle(ResourceIds.riskTitle)
                .setMessage(TextUtils.isEmpty(message) ? activity.getString(ResourceIds.riskTip) : message)
                .setPositiveButton(ResourceIds.confirmButtonText, (d, which) -> {
                    d.dismiss();
                    onConfirm.onClick(null);
                }).create();
        dialog.setCancelable(false);
        dialog.show();
    }

    /**
     * Asks whether to give up the payment; giving up closes the cashier. The cashier type and code
     * type go with the report of the choice.
     */
    public static void showCancelPayDialog(Activity activity, String cashierType, String codeType) {
        new VAlertDialogBuilder(activity, -2).setMessage(ResourceIds.cancel_pay_message)
                .setPositiveButton(ResourceIds.cancel_pay_confirm, (d, which) -> {
                    report("cancel_pay_confirm", "cashierType", cashierType, "codeType", codeType);
                    d.dismiss();
                    activity.finish();
                })
                .setNegativeButton(ResourceIds.cancel_pay_resume, (d, which) -> {
                    report("cancel_pay_resume", "cashierType", cashierType, "codeType", codeType);
                    d.dismiss();
                }).create().show();
    }

    /**
     * The notice shown instead of paying with the wallet while the screen is pinned to one task
     * (the bind card and password pages can't open then); true when it was shown.
     */
    public static boolean showNoticeDialog(Activity activity) {
        if (activity == null || !isSystemLockEnabled()) {
            return false;
        }
        new VAlertDialogBuilder(activity, -2).setMessage(ResourceIds.payLockTaskNotice)
                .setPositiveButton(ResourceIds.confirmButtonText, (d, which) -> d.dismiss()).create().show();
        return true;
    }

    /** Opens the bind card flow from a cashier error that asks for a card; the types go with the report. */
    public static void bindBankCard(String cashierType, String codeType) {
        report("bind_bank_card", "cashierType", cashierType, "codeType", codeType);
        ARouter.getInstance().build("/bankcard/bindcard_activity").navigation();
    }

    /** The payment way code that the bind card flow is given for a pay type; empty without one. */
    public static String getPaymentWayCode(PayType payType, int cashierType) {
        return payType == null || payType.getPaymentWayCode() == null ? "" : payType.getPaymentWayCode();
    }

    /** A pay answer that is no JSON object with data can't be read: the cashier treats it as failed. */
    public static boolean isInvalidAuthType(String responseBody) {
        try {
            return TextUtils.isEmpty(new JSONObject(responseBody).optString("data"));
        } catch (Exception e) {
            return true;
        }
    }

    /** A cashier that is closing or gone asks for no pay ways. */
    public static boolean isPayWayQueryBlocked(Activity activity) {
        return activity == null || activity.isFinishing() || activity.isDestroyed();
    }

    /** An order that failed to load without the gateway's business answer (no network) may be retried. */
    public static boolean isRetryable(OpenPlatformResponse response) {
        return response == null || TextUtils.isEmpty(response.getBizCode());
    }

    public static void markCashierShown() {
        record("cashier_shown", System.currentTimeMillis());
    }

    /** The name a pay way code is shown under (Alipay, WeChat, the wallet); other codes as they are. */
    public static String getPayWayName(String payWayCode) {
        String code = convertPaymentWayCode(payWayCode);
        Context context = BaseLib.getContext();
        if ("ALIPAY_APP".equals(code)) {
            return context.getString(ResourceIds.payWayNameAlipay);
        }
        if ("WECHAT_APP".equals(code)) {
            return context.getString(ResourceIds.payWayNameWechat);
        }
        if ("WALLET_PAY".equals(code) || "VIVO_PAY".equals(code)) {
            return context.getString(ResourceIds.payWayNameWallet);
        }
        return code;
    }

    /** The hint under a scan-to-pay way: which apps (its sub ways, WeChat and Alipay) can scan it. */
    public static String buildQrPayHint(PayWayInfo payWay, Context context) {
        StringBuilder apps = new StringBuilder();
        if (payWay != null && payWay.getSubWays() != null) {
            for (PayType subWay : payWay.getSubWays()) {
                String name = subWay == null || subWay.getPaymentWayCode() == null ? ""
                        : getPayWayName(subWay.getPaymentWayCode().replace("_QR_PAY", "_APP"));
                if (!TextUtils.isEmpty(name) && apps.indexOf(name) < 0) {
                    apps.append(apps.length() > 0 ? " / " : "").append(name);
                }
            }
        }
        return context.getString(ResourceIds.qrPayHint, apps.toString());
    }

    /** The pay button's text while a scan-to-pay way is chosen: it pays by the code, not the button. */
    public static String getQrPayButtonText(PayWayInfo payWay) {
        return BaseLib.getContext().getString(ResourceIds.qrPayButtonText);
    }

    /** Reads the amount out as an amount of yuan for accessibility services. */
    public static void setAmountAccessibilityDelegate(TextView amountView) {
        amountView.setAccessibilityDelegate(new View.AccessibilityDelegate() {
            @Override
            public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfo info) {
                super.onInitializeAccessibilityNodeInfo(host, info);
                info.setContentDescription(((TextView) host).getText()
                        + host.getContext().getString(ResourceIds.amountDescriptionSuffix));
            }
        });
    }

    /** The cashier's window: full size under a transparent status bar, its sheets at the bottom. */
    public static void setupWindow(Activity activity) {
        StatusBarUtils.setStatusBarFullScreen(activity);
        activity.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        activity.getWindow().setGravity(Gravity.BOTTOM);
    }

    /** Hands the result to the activity that started this one and closes it. */
    public static void finishWithResult(Activity activity, Intent intent) {
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
    }

    /**
     * With TalkBack on, scrolls the list down once the rows have moved (300 ms) and then moves the
     * focus back to the view that was clicked (300 ms later), while the activity lives.
     */
    public static void scrollToShowView(Activity activity, NestedScrollView scrollView, View view) {
        if (scrollView == null || view == null || !TalkbackUtils.isTalkbackEnabled()) {
            return;
        }
        scrollView.postDelayed(() -> {
            if (ActivityUtils.isActivityAlive(activity)) {
                scrollView.smoothScrollBy(0, scrollView.getHeight());
                scrollView.postDelayed(() -> {
                    if (ActivityUtils.isActivityAlive(activity)) {
                        AccessibilityUtils.refocusView(view);
                    }
                }, 300);
            }
        }, 300);
    }

    /**
     * A pay request from another app's SDK runs over that app's screen: the status bar is hidden
     * while it runs. Requests from the wallet itself keep it.
     */
    public static void hideSdkStatus(Activity activity, PaySdkData paySdkData) {
        if (activity == null || paySdkData == null || !paySdkData.mIsFromSdk) {
            return;
        }
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    private static long lastWeChatResultTime;
    private static boolean lastWeChatSuccess;

    /**
     * A WeChat pay result that repeats the one handed on just before (the same outcome again within
     * a second, as when the entry activity gets the callback twice) is abnormal and is dropped.
     */
    public static synchronized boolean isAbnormalWeChatResult(boolean isSuccess) {
        long now = SystemClock.elapsedRealtime();
        boolean repeated = lastWeChatResultTime > 0 && now - lastWeChatResultTime < 1000
                && lastWeChatSuccess == isSuccess;
        lastWeChatResultTime = now;
        lastWeChatSuccess = isSuccess;
        return repeated;
    }

    private static void record(String event, Object... values) {
        LogUtils2.info(TAG, event + " " + Arrays.toString(values));
    }

    private static void report(String event, String... keyValues) {
        StringBuilder builder = new StringBuilder(event);
        for (int i = 0; i + 1 < keyValues.length; i += 2) {
            builder.append(' ').append(keyValues[i]).append('=').append(keyValues[i + 1]);
        }
        LogUtils2.info(TAG, builder.toString());
    }

    /** Observes the sign activity; its lifecycle adapter calls onDestroy. */
    public static class SignActivityLifecycleObserver implements LifecycleObserver {
        public void onDestroy() {
            LogUtils2.info(TAG, "sign activity destroyed");
        }
    }
}
