/*
 * Tracks one cashier payment from the launch of a WeChat, Alipay or QQ payment through the SDK
 * callback to the server-side result query, and routes the final result to the activity. Launch
 * and result events arrive as Message codes in handleMessage, which move payStatus and record
 * which channel paid. A successful SDK result sends message 5, which handleMessage maps to
 * queryPayResult; PayResultQueryService then calls back into notifyResult. A lifecycle observer on
 * the activity re-queries the result when the user comes back from an outside app without a
 * callback, and resets the direct-pay view after a pause. Most methods first ask PatchProxy
 * whether the call is handled elsewhere and return early if it is.
 */
package com.vivo.wallet.pay.util;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.alibaba.android.arouter.launcher.ARouter;
import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.robust.PatchProxyResult;
import com.vivo.wallet.base.utils.ActivityUtils;
import com.vivo.wallet.base.utils.LogUtils2;
import com.vivo.wallet.base.utils.OutsideJumpMonitor;
import com.vivo.wallet.base.utils.ToastUtils;
import com.vivo.wallet.pay.ResourceIds;
import com.vivo.wallet.pay.activity.CashierPayActivity;
import com.vivo.wallet.pay.activity.TransPayResultActivity;
import com.vivo.wallet.pay.bean.response.OpenPlatformResponse;
import com.vivo.wallet.pay.bean.response.PayWay;
import com.vivo.wallet.pay.model.CashierContentViewModel;
import com.vivo.wallet.pay.model.CashierParamsViewModel;
import com.vivo.wallet.pay.model.CashierPayContentViewModel;
import com.vivo.wallet.pay.netpay.alipay.AliPayResponse;
import com.vivo.wallet.pay.netpay.alipay.AliPayResult;
import com.vivo.wallet.pay.service.PayResultQueryService;
import com.vivo.wallet.resources.bean.PayResponse;
import com.vivo.wallet.resources.bean.TransResult;
import com.vivo.wallet.resources.utils.ActivityChecker;

import java.util.Map;

import app.expiry.PayItem;

import app.pay.nfc.TransactionRequest;

import app.event2.WechatRespEvent;

import dcep.event.ResultInfo;

import pay.callback.PayResultCallback;

import thread2.ThreadUtils;

public class CashierPayResultHelper implements PayResultCallback {
    /**
     * Passed to every PatchProxy.proxy call made by this class's own methods.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Last parsed Alipay SDK result; its trade order number takes priority over tradeOrderNo for
     * the ALIPAY_APP channel.
     */
    private AliPayResult aliPayResult;
    private CashierPayActivity activity;
    private Handler handler;
    private boolean isAutoFinish;
    private boolean isCashierFlow;
    /**
     * Allows exactly one delayed retry when a status-7 query returns no result;
     * checkResultRunnable sets it back to true before each check.
     */
    private boolean isFirstQueryWithNoResult = true;
    private CashierPayContentViewModel contentViewModel;
    /**
     * Rebuilt from payWayInfo on each launch message and on Alipay results; reportPayResult skips
     * reporting while it is null.
     */
    private PayItem payWayManager;
    private CashierParamsViewModel paramsViewModel;
    private String payChannel;
    private String payType;

    /**
     * Delayed by 350 ms after a resume that follows a pause, so the cashier is refreshed only if
     * no direct-pay result arrives first.
     */
    private final Runnable directPayRunnable = new Runnable() {
        public static ChangeQuickRedirect changeQuickRedirect;

        public void run() {
            if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8936, new Class[0], Void.TYPE).isSupported) {
                CashierPayResultHelper.this.resetDirectPayShow();
            }
        }
    };
    /**
     * Values seen here: 0 idle or cancelled, 1 WeChat launched, 2 Alipay launched, 6 QQ launched,
     * 3 failed, 4 SDK success, 7 re-query started by checkResultRunnable.
     */
    private int payStatus = 0;

    /**
     * Re-queries the result when the user comes back from the paying app without a callback, but
     * only while a cashier payment fragment is on top.
     */
    private final Runnable checkResultRunnable = new Runnable() {
        public static ChangeQuickRedirect changeQuickRedirect;

        public void run() {
            if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8937, new Class[0], Void.TYPE).isSupported) {
                LogUtils2.d("CashierPayResultHelper", "start check result");
                // The 500 ms gap against contentViewModel.getPayAmount() keeps this check from
                // firing again right after a recent check or resume stored a timestamp.
                if (ActivityUtils.isActivityAlive(CashierPayResultHelper.this.activity) && (CashierPayResultHelper.this.activity.isTopFragment("CashierPayDialogFragment") || CashierPayResultHelper.this.activity.isTopFragment("CashierPaySheetFragment")) && Math.abs(SystemClock.elapsedRealtime() - CashierPayResultHelper.this.contentViewModel.getPayAmount()) > 500L) {
                    LogUtils2.d("CashierPayResultHelper", "start check queryPayResult");
                    // Stores the current time before querying, so a second run within 500 ms is
                    // skipped.
                    CashierPayResultHelper.this.contentViewModel.setOrderAmount(SystemClock.elapsedRealtime());
                    CashierPayResultHelper.this.payStatus = 7;
                    CashierPayResultHelper.this.isFirstQueryWithNoResult = true;
                    CashierPayResultHelper.this.queryPayResult();
                }
            }
        }
    };
    /**
     * Set by setPayInfo; updatePayWay looks up pay ways by code in it.
     */
    private OpenPlatformResponse openPlatformResponse;

    private boolean isDirectPayShow;
    /**
     * Wall-clock milliseconds when the last query started, passed to PayUtil.reportQueryResult.
     */
    private long payStartTime;

    private TransactionRequest payWayInfo;
    /**
     * elapsedRealtime of the last SDK success; onResume treats a resume within 300 ms of it as
     * still waiting.
     */
    private long sdkResultTime;
    private String tradeOrderNo;

    /**
     * payWayInfo stays null when the activity has no CashierContentViewModel, so later code checks
     * it before use in several places.
     */
    public CashierPayResultHelper(CashierPayActivity activity, Handler handler, boolean cashierFlow, boolean autoFinish, boolean directPayShow) {
        this.activity = activity;
        this.handler = handler;
        this.contentViewModel = activity.getPayContentViewModel();
        this.paramsViewModel = activity.getParamsViewModel();
        CashierContentViewModel cashierContentViewModel = activity.getContentViewModel();
        if (cashierContentViewModel != null) {
            this.payWayInfo = cashierContentViewModel.getCashierHelper();
        }
        this.isCashierFlow = cashierFlow;
        this.isAutoFinish = autoFinish;
        this.isDirectPayShow = directPayShow;
        // The observer removes itself on ON_DESTROY, so one helper per activity keeps its
        // lifecycle hooks only for that activity's life.
        activity.getLifecycle().addObserver(new CashierPayActivityLifeCycleObserver(activity));
    }

    /**
     * Cancels a pending directPayRunnable; safe to call when none is posted, and does nothing if
     * no handler was given.
     */
    private void clearDirectPayRunnable() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8933, new Class[0], Void.TYPE).isSupported) {
            LogUtils2.d("CashierPayResultHelper", "clearDirectPayRunnable");
            Handler handler = this.handler;
            if (handler != null) {
                handler.removeCallbacks(this.directPayRunnable);
            }
        }
    }

    /**
     * message.obj holds the raw Alipay result map. The memo comes from the trade response's msg
     * when present, otherwise from the result memo; if there is no result body, the fallback text
     * is used.
     */
    private void handleAliPayMessage(Message message) {
        if (!PatchProxy.proxy(new Object[]{message}, this, changeQuickRedirect, false, 8922, new Class[]{Message.class}, Void.TYPE).isSupported) {
            AliPayResult result = new AliPayResult((Map) message.obj);
            this.aliPayResult = result;
            String resultStatus = result.getResultStatus();
            String memo;
            if (result.getResult() != null) {
                AliPayResponse alipayTradeAppPayResponse = result.getResult().getAlipayTradeAppPayResponse();
                memo = alipayTradeAppPayResponse == null ? result.getMemo() : alipayTradeAppPayResponse.getMsg();
            } else {
                LogUtils2.w("CashierPayResultHelper", "aliPayResult is null");
                memo = "返回为空";
            }
            handleAliPayResult(resultStatus, memo);
        }
    }

    /**
     * Maps the Alipay status code to an outcome: "6001" is a cancel (status 0), "9000" is a
     * success (status 4, then a query through message 5), and any other code is a failure (status
     * 3, toast).
     */
    private void handleAliPayResult(String resultCode, String payMsg) {
        if (!PatchProxy.proxy(new Object[]{resultCode, payMsg}, this, changeQuickRedirect, false, 8921, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            this.contentViewModel.setOrder(resultCode, payMsg);
            LogUtils2.d("CashierPayResultHelper", "aliPayResult netPayCode: " + resultCode + " payMsg：" + payMsg);
            // payResult is "1" only on success; it drives both onDirectPayFinished and the report.
            String payResult = "0";
            String outcome;
            if (!resultCode.equals("6001")) {
                if (!resultCode.equals("9000")) {
                    LogUtils2.d("CashierPayResultHelper", "ali pay failed:");
                    this.payStatus = 3;
                    ToastUtils.showToast(ResourceIds.PAY_FAIL);
                    outcome = "fail";
                } else {
                    LogUtils2.d("CashierPayResultHelper", "ali pay success");
                    this.payStatus = 4;
                    this.payChannel = "ALIPAY_APP";
                    // The paying channel defaults to ALIPAY_APP and is narrowed by the pay way the
                    // user selected; for example, a selected "ALIPAY_PAY_SMART" makes payChannel
                    // "ALIPAY_PAY_SMART".
                    if ("ALIPAY_PASSWORD_FREE".equals(this.contentViewModel.getResourceHolder().getSelectedPayWayCode())) {
                        this.payChannel = "ALIPAY_PASSWORD_FREE";
                    } else if ("ALIPAY_PAY_SMART".equals(this.contentViewModel.getResourceHolder().getSelectedPayWayCode())) {
                        this.payChannel = "ALIPAY_PAY_SMART";
                    } else if ("ALIPAY_INDIRECT_APP".equals(this.contentViewModel.getResourceHolder().getSelectedPayWayCode())) {
                        this.payChannel = "ALIPAY_INDIRECT_APP";
                    }
                    this.sdkResultTime = SystemClock.elapsedRealtime();
                    LogUtils2.d("CashierPayResultHelper", "record getSdkResultTime:" + this.sdkResultTime);
                    this.handler.sendEmptyMessage(5);
                    outcome = "success";
                    // A success reports an empty message instead of the SDK text.
                    payMsg = "";
                    payResult = "1";
                }
            } else {
                LogUtils2.d("CashierPayResultHelper", "handleResult ali net pay cancel");
                this.payStatus = 0;
                outcome = "cancel";
            }
            // Must run on every branch, so that a cancel or failure immediately restores the
            // cashier view.
            onDirectPayFinished("1".equals(payResult));
            reportPayResult(payResult, resultCode);
            // A non-success result whose message is "Success" is reported with the fallback text;
            // for example, code "4000" with payMsg "Success" reports the fallback text, while
            // "9000" keeps its message.
            String outcomeMsg = !"9000".equals(resultCode) && "Success".equals(payMsg) ? "返回为空" : payMsg;
            PayWay payWay = (this.payWayManager = PayItem.fromOrder(this.payWayInfo)).payWay;
            // Falls back to ALIPAY_APP when the order has no pay way.
            String payWayCode = payWay != null ? payWay.getPayWayCode() : "ALIPAY_APP";
            this.activity.reportPayOutcome(payWayCode, outcome, resultCode, outcomeMsg);
        }
    }

    /**
     * Ends the direct-pay wait either way; only an unsuccessful result refreshes the cashier at
     * once, since a success moves on to the result query.
     */
    private void onDirectPayFinished(boolean z) {
        if (!PatchProxy.proxy(new Object[]{new Byte(z ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 8931, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            this.isDirectPayShow = false;
            clearDirectPayRunnable();
            if (!z) {
                resetDirectPayShow();
            }
        }
    }

    /**
     * True between a WeChat (1), Alipay (2) or QQ (6) launch and its result.
     */
    private boolean isWaitingStatus() {
        int status = this.payStatus;
        if (status == 1 || status == 2 || status == 6) {
            return true;
        }
        return false;
    }

    private void removeCheckResultRunnable() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8934, new Class[0], Void.TYPE).isSupported) {
            this.handler.removeCallbacks(this.checkResultRunnable);
        }
    }

    /**
     * Needs both setPayInfo's response and a rebuilt payWayManager; an unknown code leaves the
     * current pay way unchanged.
     */
    private void updatePayWay(String payWayCode) {
        if (!PatchProxy.proxy(new Object[]{payWayCode}, this, changeQuickRedirect, false, 8923, new Class[]{String.class}, Void.TYPE).isSupported) {
            OpenPlatformResponse response = this.openPlatformResponse;
            if (response != null && this.payWayManager != null) {
                PayWay payWayWithPaymentCode = response.getPayWayWithPaymentCode(payWayCode);
                if (payWayWithPaymentCode != null) {
                    this.payWayManager.setPayWay(payWayWithPaymentCode);
                }
            }
        }
    }

    /**
     * Stores the result label and memo on the pay item, then reports only while the activity is
     * valid and has a report helper.
     */
    private void reportPayResult(String action, String memo) {
        PayItem payItem;
        if (!PatchProxy.proxy(new Object[]{action, memo}, this, changeQuickRedirect, false, 8928, new Class[]{String.class, String.class}, Void.TYPE).isSupported && (payItem = this.payWayManager) != null) {
            payItem.setLabelAndHint(action, memo);
            CashierReportHelper reportHelper = this.activity.getReportHelper();
            if (ActivityChecker.getInstance().isActivityValid(this.activity) && reportHelper != null) {
                reportHelper.reportPaymentResultOnly("018|000|25|033", this.payWayManager);
            }
        }
    }

    /**
     * Normalizes the WeChat result to 0 success, -1 failure and -2 cancel. For the
     * WECHAT_INDIRECT_APP extra, raw 0 maps to 0, raw 1 to -2 and anything else to -1; for other
     * extras the raw error code passes through, and a null event gives -1.
     */
    private int getWechatPayResultCode(WechatRespEvent wechatRespEvent) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{wechatRespEvent}, this, changeQuickRedirect, false, 8930, new Class[]{WechatRespEvent.class}, Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        if (wechatRespEvent == null) {
            return -1;
        }
        if (TextUtils.isEmpty(wechatRespEvent.getExtra()) || !"WECHAT_INDIRECT_APP".equals(wechatRespEvent.getExtra())) {
            return wechatRespEvent.getErrorCode();
        }
        int errorCode = wechatRespEvent.getErrorCode();
        if (errorCode == 0) {
            return 0;
        }
        if (errorCode != 1) {
            return -1;
        }
        return -2;
    }

    /**
     * Shows the result page; for the ALIPAY_APP channel, the order number comes from the Alipay
     * SDK result instead of the server result.
     */
    private void handleTransResult(TransResult transResult) {
        String str;
        if (!PatchProxy.proxy(new Object[]{transResult}, this, changeQuickRedirect, false, 8929, new Class[]{TransResult.class}, Void.TYPE).isSupported) {
            str = transResult.getTradeOrderNo();
            if ("ALIPAY_APP".equals(this.payChannel) && this.aliPayResult != null) {
                str = this.aliPayResult.getTradeOrderNo();
            }
            this.activity.showPayResult(str, this.contentViewModel.getOrderId(), this.contentViewModel.getOrderToken(), true, 0);
        }
    }

    /**
     * Turns off balance use first, then refreshes the cashier; isDirectPayShow is cleared only if
     * the activity is still alive.
     */
    private void resetDirectPayShow() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8932, new Class[0], Void.TYPE).isSupported) {
            LogUtils2.d("CashierPayResultHelper", "startResetDirectPayShow");
            if (this.contentViewModel.isBalanceUsed()) {
                this.contentViewModel.setBalanceUsed(false);
            }
            if (ActivityUtils.isActivityAlive(this.activity)) {
                this.activity.onCashierRefresh();
                this.isDirectPayShow = false;
            }
        }
    }

    /**
     * Prefers the Alipay SDK's order number for the ALIPAY_APP channel when it is non-empty;
     * otherwise returns the number from setPayInfo, which may be null.
     */
    public String getTradeOrderNo() {
        String str;
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8917, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        str = this.tradeOrderNo;
        if (!"ALIPAY_APP".equals(this.payChannel) || this.aliPayResult == null || TextUtils.isEmpty(this.aliPayResult.getTradeOrderNo())) {
            return str;
        }
        return this.aliPayResult.getTradeOrderNo();
    }

    public long getPayStartTime() {
        return this.payStartTime;
    }

    /**
     * Accepts a mini-program callback only while an Alipay launch is pending with pay way
     * ALIPAY_INDIRECT_APP; any other state is logged and ignored.
     */
    public void handleAliMiniProgram(String extra) {
        String str;
        if (!PatchProxy.proxy(new Object[]{extra}, this, changeQuickRedirect, false, 8920, new Class[]{String.class}, Void.TYPE).isSupported) {
            if (this.payStatus != 2 || this.payWayInfo == null || !"ALIPAY_INDIRECT_APP".equals(this.payWayInfo.getPayWayCode())) {
                StringBuilder append = new StringBuilder().append("handleAliMiniProgram return mCurrentPayStatus:").append(this.payStatus).append(" PayWayCode:");
                if (this.payWayInfo != null) {
                    str = this.payWayInfo.getPayWayCode();
                } else {
                    str = "";
                }
                LogUtils2.w("CashierPayResultHelper", append.append(str).toString());
                return;
            }
            // Drops the pending re-query, since this callback already carries the result.
            removeCheckResultRunnable();
            TransPayResultActivity.launch(this.activity);
            // Translates the extra into Alipay codes: "0" becomes "9000", "1" becomes "6001", and
            // anything else becomes "4000"; the raw extra is passed as the message.
            handleAliPayResult("0".equals(extra) ? "9000" : "1".equals(extra) ? "6001" : "4000", extra);
        }
    }

    /**
     * Ignored unless a QQ payment is pending (status 6); the result is handed on as message 7.
     */
    public void onQqPayResult(ResultInfo resultInfo) {
        if (!PatchProxy.proxy(new Object[]{resultInfo}, this, changeQuickRedirect, false, 8925, new Class[]{ResultInfo.class}, Void.TYPE).isSupported && this.payStatus == 6 && resultInfo != null) {
            Message obtain = Message.obtain();
            obtain.what = 7;
            obtain.obj = resultInfo;
            this.handler.sendMessage(obtain);
        }
    }

    /**
     * Dispatches payment events by message code. Codes 1, 3 and 6 mark a WeChat, Alipay or QQ
     * launch; 2, 4, 7, 9 and 10 carry SDK results; 5 and 8 start a result query. Unknown codes are
     * ignored.
     */
    public void handleMessage(Message message) {
        if (!PatchProxy.proxy(new Object[]{message}, this, changeQuickRedirect, false, 8918, new Class[]{Message.class}, Void.TYPE).isSupported && message != null) {
            int what = message.what;
            String payResult = "0";
            String outcome = "success";
            String wechatPayWayCode = "WECHAT_INDIRECT_APP";
            String aliPayWayCode = "ALIPAY_APP";
            switch (what) {
                case 1:
                    this.activity.refreshPayFragment();
                    this.payWayManager = PayItem.fromOrder(this.payWayInfo);
                    // Picks the WeChat pay way code that matches the order, defaulting to
                    // WECHAT_APP.
                    if (!"WECHAT_INDIRECT_APP".equals(this.payWayInfo.getPayWay().getPayWayCode())) {
                        wechatPayWayCode = "WECHAT_APP";
                    }
                    updatePayWay(wechatPayWayCode);
                    this.payStatus = 1;
                    return;
                case 2:
                    // A callback arrived, so the fallback re-query from the lifecycle observer is
                    // no longer needed.
                    removeCheckResultRunnable();
                    WechatRespEvent wechatRespEvent = (WechatRespEvent) message.obj;
                    String errorMsg = TextUtils.isEmpty(wechatRespEvent.getErrorMsg()) ? "返回为空" : wechatRespEvent.getErrorMsg();
                    int wechatPayResultCode = getWechatPayResultCode(wechatRespEvent);
                    this.contentViewModel.setOrder(String.valueOf(wechatRespEvent.getErrorCode()), errorMsg);
                    if (wechatPayResultCode == 0) {
                        this.payStatus = 4;
                        if (!TextUtils.isEmpty(wechatRespEvent.getExtra())) {
                            // A non-empty extra names the paying channel; otherwise WECHAT_APP is
                            // assumed.
                            this.payChannel = wechatRespEvent.getExtra();
                        } else {
                            this.payChannel = "WECHAT_APP";
                        }
                        this.sdkResultTime = SystemClock.elapsedRealtime();
                        LogUtils2.d("CashierPayResultHelper", "record getSdkResultTime:" + this.sdkResultTime);
                        this.handler.sendEmptyMessage(5);
                        errorMsg = "";
                        payResult = "1";
                    } else if (wechatPayResultCode == -1) {
                        this.payStatus = 3;
                        ToastUtils.showToast(ResourceIds.PAY_FAIL);
                        outcome = "fail";
                    } else if (wechatPayResultCode == -2) {
                        this.payStatus = 0;
                        outcome = "cancel";
                    } else {
                        outcome = "fail";
                    }
                    reportPayResult(payResult, String.valueOf(wechatPayResultCode));
                    CashierPayActivity cashierPayActivity = this.activity;
                    if (TextUtils.isEmpty(wechatRespEvent.getExtra())) {
                        wechatPayWayCode = "WECHAT_APP";
                    }
                    cashierPayActivity.reportPayOutcome(wechatPayWayCode, outcome, String.valueOf(wechatPayResultCode), errorMsg);
                    // Called after reporting, so the reset of the direct-pay view follows the
                    // report.
                    onDirectPayFinished(payResult.equals("1"));
                    return;
                case 3:
                    this.activity.refreshPayFragment();
                    this.payWayManager = PayItem.fromOrder(this.payWayInfo);
                    TransactionRequest transactionRequest = this.payWayInfo;
                    // Without order info, ALIPAY_APP is used as the pay way code.
                    if (transactionRequest != null) {
                        aliPayWayCode = transactionRequest.getPayWayCode();
                    }
                    updatePayWay(aliPayWayCode);
                    this.payStatus = 2;
                    return;
                case 4:
                    handleAliPayMessage(message);
                    return;
                case 5:
                    queryPayResult();
                    return;
                case 6:
                    this.activity.refreshPayFragment();
                    this.payWayManager = PayItem.fromOrder(this.payWayInfo);
                    updatePayWay("QQ_PAY");
                    this.payStatus = 6;
                    return;
                case 7:
                    ResultInfo resultInfo = (ResultInfo) message.obj;
                    this.contentViewModel.setOrder(resultInfo.status, resultInfo.message);
                    int resultCode = resultInfo.code;
                    // QQ code 1 is a success, 2 a failure, and 3 or 4 reset to idle; any other
                    // code only reports, with payResult "0".
                    if (resultCode == 1) {
                        this.payStatus = 4;
                        this.payChannel = "QQ_PAY";
                        this.sdkResultTime = SystemClock.elapsedRealtime();
                        LogUtils2.d("CashierPayResultHelper", "record getSdkResultTime:" + this.sdkResultTime);
                        this.handler.sendEmptyMessage(5);
                        payResult = "1";
                    } else if (resultCode == 2) {
                        this.payStatus = 3;
                        ToastUtils.showToast(ResourceIds.PAY_FAIL);
                    } else if (resultCode == 3 || resultCode == 4) {
                        this.payStatus = 0;
                    }
                    reportPayResult(payResult, resultInfo.status);
                    return;
                case 8:
                    // Password-free Alipay skips the SDK result step and queries the server
                    // directly.
                    this.payChannel = "ALIPAY_PASSWORD_FREE";
                    queryPayResult();
                    return;
                case 9:
                    LogUtils2.d("CashierPayResultHelper", "handleAlipayResult only sign result");
                    // A sign-only result counts as an SDK success and queues the query.
                    this.payStatus = 4;
                    this.payChannel = "ALIPAY_PASSWORD_FREE";
                    this.handler.sendEmptyMessage(5);
                    return;
                case 10:
                    handleAliSignResult(message);
                    return;
                default:
                    return;
            }
        }
    }

    /**
     * Only handles a Bundle payload; arg1 and the bundle are turned into an Alipay-style code,
     * then "9000" is reported as success, "6001" as cancel and anything else as fail.
     */
    private void handleAliSignResult(@NonNull Message message) {
        if (!PatchProxy.proxy(new Object[]{message}, this, changeQuickRedirect, false, 8919, new Class[]{Message.class}, Void.TYPE).isSupported) {
            Object obj = message.obj;
            if (obj instanceof Bundle) {
                String valueOf = String.valueOf(message.arg1);
                Bundle bundle = (Bundle) obj;
                String convertAliSignResultCode = PayUtil.convertAliSignResultCode(valueOf, bundle);
                String outcome;
                if ("9000".equals(convertAliSignResultCode)) {
                    outcome = "success";
                } else if ("6001".equals(convertAliSignResultCode)) {
                    outcome = "cancel";
                } else {
                    outcome = "fail";
                }
                PayWay payWay = (this.payWayManager = PayItem.fromOrder(this.payWayInfo)).payWay;
                String payWayCode = payWay != null ? payWay.getPayWayCode() : "ALIPAY_APP";
                this.activity.reportPayOutcome(payWayCode, outcome, convertAliSignResultCode, PayUtil.getAliSignResultMsg(bundle));
            }
        }
    }

    /**
     * Cancels any pending outside jump, asks the routed PayResultQueryService to query this order,
     * and registers this helper so the answer arrives in notifyResult. If the service cannot be
     * found, no callback is registered, but the start time and report are still recorded.
     */
    public void queryPayResult() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8926, new Class[0], Void.TYPE).isSupported) {
            OutsideJumpMonitor.cancelPendingJump();
            PayResultQueryService payResultQueryService = (PayResultQueryService) ARouter.getInstance().build("/pay/PayResultQueryService").navigation();
            if (payResultQueryService != null) {
                this.activity.dismissLoadingDialog();
                payResultQueryService.notifyResult(this.paramsViewModel.getAppId(), this.tradeOrderNo, "CashierPayActivity", false);
                payResultQueryService.setQueryCallback(this);
            }
            this.payStartTime = System.currentTimeMillis();
            PayUtil.reportPayStartQuery("0", this.payType, this.tradeOrderNo);
        }
    }

    public void setPayStartTime(long startTime) {
        this.payStartTime = startTime;
    }

    /**
     * Must run before a query so tradeOrderNo and the pay-way lookup are set; a null response
     * keeps the previous order number.
     */
    public void setPayInfo(String payType2, OpenPlatformResponse simpleResponse) {
        if (!PatchProxy.proxy(new Object[]{payType2, simpleResponse}, this, changeQuickRedirect, false, 8916, new Class[]{String.class, OpenPlatformResponse.class}, Void.TYPE).isSupported) {
            this.payType = payType2;
            this.openPlatformResponse = simpleResponse;
            if (this.openPlatformResponse != null) {
                this.tradeOrderNo = this.openPlatformResponse.getTradeOrderNo();
            }
        }
    }

    /**
     * Watches the cashier activity to notice returns from the paying app: onStop marks that the
     * user left, and onResume decides whether to re-query or reset the direct-pay view.
     */
    public class CashierPayActivityLifeCycleObserver implements LifecycleObserver {
        public static ChangeQuickRedirect changeQuickRedirect;
        private FragmentActivity activity;
        /**
         * Set on the first pause and not cleared, so the direct-pay delay applies to any later
         * resume.
         */
        private boolean isPaused;
        private boolean isStopped;

        private CashierPayActivityLifeCycleObserver(FragmentActivity activity) {
            this.activity = activity;
        }

        @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
        public void onStop() {
            this.isStopped = true;
        }

        /**
         * Stores the resume time via setOrderAmount when a payment is waiting, or when the SDK
         * result landed within 300 ms of the resume; otherwise it stores 0. For example, an SDK
         * result at 10,000 ms and a resume at 10,200 ms count as close.
         */
        @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
        public void onResume() {
            if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8938, new Class[0], Void.TYPE).isSupported) {
                long elapsedRealtime = SystemClock.elapsedRealtime();
                boolean isWaiting = CashierPayResultHelper.this.isWaitingStatus();
                boolean isSdkResultTimeClose = CashierPayResultHelper.this.sdkResultTime > 0 && Math.abs(elapsedRealtime - CashierPayResultHelper.this.sdkResultTime) <= 300L;
                LogUtils2.d("CashierPayResultHelper", "CashierPayActivityLifeCycleObserver isWaitingStatus:" + isWaiting + " isSdkResultTimeClose:" + isSdkResultTimeClose);
                if (isWaiting || isSdkResultTimeClose) {
                    LogUtils2.d("CashierPayResultHelper", "CashierPayActivityLifeCycleObserver setFastClickPayStartTime : " + elapsedRealtime);
                    CashierPayResultHelper.this.contentViewModel.setOrderAmount(elapsedRealtime);
                } else {
                    LogUtils2.d("CashierPayResultHelper", "CashierPayActivityLifeCycleObserver setFastClickPayStartTime 0");
                    CashierPayResultHelper.this.contentViewModel.setOrderAmount(0L);
                }
                if (CashierPayResultHelper.this.handler != null && CashierPayResultHelper.this.isDirectPayShow && this.isPaused) {
                    LogUtils2.d("CashierPayResultHelper", "post delayed direct pay runnable");
                    CashierPayResultHelper.this.handler.postDelayed(CashierPayResultHelper.this.directPayRunnable, 350L);
                }
                // Reads isStopped before it is cleared on the next line, so only a resume after a
                // stop can schedule the re-query.
                startCheckResultRunnable();
                this.isStopped = false;
            }
        }

        /**
         * Cancels both delayed runnables so neither fires while the activity is not in front.
         */
        @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
        public void onPause() {
            if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8939, new Class[0], Void.TYPE).isSupported) {
                this.isPaused = true;
                CashierPayResultHelper.this.clearDirectPayRunnable();
                CashierPayResultHelper.this.removeCheckResultRunnable();
            }
        }

        @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
        public void onDestroy() {
            if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8940, new Class[0], Void.TYPE).isSupported) {
                FragmentActivity fragmentActivity = this.activity;
                if (fragmentActivity != null) {
                    fragmentActivity.getLifecycle().removeObserver(this);
                }
                CashierPayResultHelper.this.clearDirectPayRunnable();
                CashierPayResultHelper.this.removeCheckResultRunnable();
            }
        }

        /**
         * Schedules the re-query 600 ms later only for a pending WeChat payment or a pending
         * ALIPAY_INDIRECT_APP payment, and only after a stop. Any earlier post is removed first,
         * so at most one check is queued.
         */
        private void startCheckResultRunnable() {
            if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8941, new Class[0], Void.TYPE).isSupported) {
                LogUtils2.d("CashierPayResultHelper", "startCheckResultRunnable mCurrentPayStatus:" + CashierPayResultHelper.this.payStatus + " mIsStopped:" + this.isStopped);
                if (((CashierPayResultHelper.this.payStatus == 1 || (CashierPayResultHelper.this.payStatus == 2 && CashierPayResultHelper.this.payWayInfo != null && "ALIPAY_INDIRECT_APP".equals(CashierPayResultHelper.this.payWayInfo.getPayWayCode())))) && this.isStopped) {
                    CashierPayResultHelper.this.removeCheckResultRunnable();
                    CashierPayResultHelper.this.handler.postDelayed(CashierPayResultHelper.this.checkResultRunnable, 600L);
                }
            }
        }
    }

    /**
     * Receives the server query result. In status 7, a first miss retries once after 1500 ms and a
     * second miss dismisses loading and returns to idle; a hit sets status 4. Any other status
     * takes the result as given, including a failure.
     */
    @Override
    public void notifyResult(boolean success, PayResponse response) {
        if (!PatchProxy.proxy(new Object[]{new Byte(success ? (byte) 1 : 0), response}, this, changeQuickRedirect, false, 8927, new Class[]{Boolean.TYPE, PayResponse.class}, Void.TYPE).isSupported) {
            LogUtils2.d("CashierPayResultHelper", "returnPayQueryResult mCurrentPayStatus:" + this.payStatus + " mIsFirstQueryWithNoResult:" + this.isFirstQueryWithNoResult + " isSuccess:" + success);
            // The retry keeps status 7, so the second miss takes the else branch.
            if (this.payStatus == 7) {
                if (!success) {
                    if (this.isFirstQueryWithNoResult) {
                        ThreadUtils.runOnMainThreadDelayed(new Runnable() {
                            public static ChangeQuickRedirect changeQuickRedirect;

                            public void run() {
                                if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8935, new Class[0], Void.TYPE).isSupported) {
                                    LogUtils2.d("CashierPayResultHelper", "queryPayResult delay");
                                    CashierPayResultHelper.this.queryPayResult();
                                }
                            }
                        }, 1500L);
                        this.isFirstQueryWithNoResult = false;
                    } else {
                        this.activity.dismissLoading();
                        this.payStatus = 0;
                    }
                    return;
                }
                this.payStatus = 4;
            }
            this.isFirstQueryWithNoResult = false;
            this.activity.dismissLoading();
            this.contentViewModel.setPayResult(success, response);
            TransResult data = response.getData();
            LogUtils2.d("CashierPayResultHelper", "returnResult: " + success + " " + data.getShowResultPage());
            // With auto finish, only a successful non-cashier flow whose showResultPage is 0 goes
            // to the result page; every other case goes to the order process fragment. Without
            // auto finish, any success whose showResultPage is 0 shows the result page.
            if (this.isAutoFinish) {
                if (this.isCashierFlow || !success || data.getShowResultPage() != 0) {
                    this.activity.toOrderProcessFragment();
                } else {
                    handleTransResult(data);
                    PayUtil.reportQueryResult("0", this.payType, this.tradeOrderNo, "success", this.payStartTime);
                }
            } else if (success && data.getShowResultPage() == 0) {
                handleTransResult(data);
                PayUtil.reportQueryResult("0", this.payType, this.tradeOrderNo, "success", this.payStartTime);
            } else {
                LogUtils2.d("CashierPayResultHelper", "returnResult toOrderProcessFragment");
                this.activity.toOrderProcessFragment();
            }
        }
    }

    /**
     * Ignored unless a WeChat payment is pending (status 1); the event is handed on as message 2,
     * and with auto finish the WeChat entry activity also opens the result screen.
     */
    public void onWechatPayResult(Activity pWXPayEntryActivity, WechatRespEvent wechatRespEvent) {
        if (!PatchProxy.proxy(new Object[]{pWXPayEntryActivity, wechatRespEvent}, this, changeQuickRedirect, false, 8924, new Class[]{Activity.class, WechatRespEvent.class}, Void.TYPE).isSupported && this.payStatus == 1 && wechatRespEvent != null) {
            Message obtain = Message.obtain();
            obtain.what = 2;
            obtain.obj = wechatRespEvent;
            this.handler.sendMessage(obtain);
            if (this.isAutoFinish) {
                PayUtil.openTransPayResultSafe(pWXPayEntryActivity);
            }
        }
    }
}
