/*
 * Turns a payment request from an external SDK caller into a cashier-page launch and sends the
 * outcome back. The prepay parameter is parsed into one of two request models. An
 * OpenPlatformPresenter is started with this object as its view, and it calls back through
 * onOrderStart, onOrderResponse, onOrderResult and onOrderFinish. A good order response opens the
 * cashier activity with request code 10. A failed one can offer a single retry dialog, or becomes
 * a result code and may trigger a password check. onActivityResult writes the cashier's outcome
 * into the shared resultInfo, and onStop broadcasts that object as JSON.
 */
package pay.bridge;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.evmerel.account.base.OnPasswordInfoVerifyListener;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.torviria.widget.dialog.VAlertDialog;
import com.torviria.widget.dialog.VAlertDialogBuilder;
import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.robust.PatchProxyResult;
import com.vivo.wallet.base.network.utils.PreConnectManager;
import com.vivo.wallet.base.utils.ActivityUtils;
import com.vivo.wallet.base.utils.LogUtils2;
import com.vivo.wallet.base.utils.OutsideJumpMonitor;
import com.vivo.wallet.pay.ResourceIds;
import com.vivo.wallet.pay.bean.response.OpenPlatformResponse;
import com.vivo.wallet.pay.plugin.model.OpenPayRequest;
import com.vivo.wallet.pay.plugin.model.PayRequestInfo;
import com.vivo.wallet.pay.plugin.model.PayResultCodeInfo;
import com.vivo.wallet.pay.util.CashierLoadingDialogHelper;
import com.vivo.wallet.pay.util.PayUtil;
import com.vivo.wallet.pay.util.MarketingManager;
import com.vivo.wallet.resources.bean.PayResponse;
import com.vivo.wallet.resources.bean.TransResult;
import com.vivo.wallet.resources.component.BaseActivity;
import com.vivo.wallet.resources.utils.PayReportUtils;

import app.account.WalletAccountUtils;

import animation5.WidgetStyleUtils;

import app.pay.item.PayItem;
import app.pay.item.PayDataReporter;

import app.cashier.presenter.OpenPlatformPresenter;

import pay.plugin.TaskBroadcaster;

import pay.core.PlatformOrderView;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Passes itself to OpenPlatformPresenter in doPay, so the presenter's progress and results arrive
 * through the PlatformOrderView callbacks below.
 */
public class SdkPayBlock extends PayBridgeBase implements PlatformOrderView {
    /**
     * Handed to every PatchProxy.proxy call below; whenever the returned result reports
     * isSupported, the method returns at once (with the proxied result if it has one) and skips
     * its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Built in onCreate2, so it is null until then; onOrderStart and onOrderFinish use it to show
     * and dismiss the loading dialogs.
     */
    private CashierLoadingDialogHelper payView;
    /**
     * Bound to the main looper, so the cashier navigation posted by launchCashierPage runs on the
     * UI thread after the current callback returns.
     */
    private final Handler taskHandler = new Handler(Looper.getMainLooper());
    /**
     * parsePayData fills this field or openPayRequest, depending on SDK version and the open-pay
     * flag; doPay checks this one first.
     */
    protected PayRequestInfo payRequestInfo;
    protected OpenPayRequest openPayRequest;
    /**
     * Config string taken from whichever request model was parsed and forwarded to the cashier
     * page as paysdkconfiginfo.
     */
    protected String payConfigInfo;
    /**
     * The activity's hashCode, captured in onCreate2; it keys MarketingManager load, record and
     * clear calls and is sent to the cashier as loadMarketNo.
     */
    private int activityHash;
    /**
     * Decremented in onOrderResult when a retry dialog is shown, so with a start value of 1 at
     * most one retry is offered; onOrderStart also reads it to choose the loading style.
     */
    private int retryCount = 1; //需要重试的次数
    /**
     * Set to true only by onRetryDialogCancel and never reset, so every later onOrderStart shows
     * the loading dialog with text.
     */
    private boolean userCancelled = false; //用户是否取消
    /**
     * Parsed from the cashier's result extra; if a later parse fails, the value from an earlier
     * result is kept.
     */
    private PayResponse payResponse;
    private String transResultJson;
    /**
     * Filled from the cashier result's TransResult and sent in the onStop broadcast; it stays
     * empty when no result carried an order number.
     */
    private String tradeOrderNo = "";//订单号
    /**
     * Set by doPay after starting the presenter; reportPayResult subtracts it from the current
     * time to report the elapsed milliseconds.
     */
    private long payStartTime;

    //预连接状态，"1"为已预连接
    private String networkState = "0";

    /**
     * Registered in handlePrepayResult just before the password check and unregistered in onStart;
     * it moves the result onto the UI thread before calling verifyPasswordResult, which dismisses
     * dialogs and may finish the activity.
     */
    private final OnPasswordInfoVerifyListener passwordVerifyListener = new OnPasswordInfoVerifyListener() {
        @Override
        public void onPasswordInfoVerifyResult(final String resultJson) {
            if (PatchProxy.proxy(new Object[]{resultJson}, this, changeQuickRedirect, false, 7090, new Class[]{String.class}, Void.TYPE).isSupported) {
                return;
            }
            activity.runOnUiThread(() -> handlePasswordResult(resultJson));
        }

        private void handlePasswordResult(String resultJson) {
            if (PatchProxy.proxy(new Object[]{resultJson}, this, changeQuickRedirect, false, 7091, new Class[]{String.class}, Void.TYPE).isSupported) {
                return;
            }
            SdkPayBlock.this.verifyPasswordResult(resultJson);
        }
    };

    /**
     * Dismisses the loading dialog. If the JSON holds stat == -1, it sets result code 20002 and
     * runs doPay again with a new presenter. Any other stat, a missing stat or malformed JSON
     * leads to the activity being finished.
     */
    private void verifyPasswordResult(String resultJson) {
        if (PatchProxy.proxy(new Object[]{resultJson}, this, changeQuickRedirect, false, 7082, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Returns without acting when the activity is no longer alive, so a late verification
        // result cannot touch a dead activity.
        if (!ActivityUtils.isActivityAlive(activity)) {
            return;
        }
        onOrderFinish();
        try {
            JSONObject jsonObject = new JSONObject(resultJson);
            if (jsonObject.has("stat")) {
                int stat = jsonObject.getInt("stat");
                if (stat == -1) {
                    resultInfo.setPayResultCode(20002);
                    resultInfo.setPayResultInfo(activity.getString(ResourceIds.resId2131822467));
                    doPay();
                    return;
                }
            }
        } catch (JSONException e) {
            LogUtils2.e("SdkPayBlock", "verifyPasswordResult error " + e.getMessage());
        }
        activity.finish();
    }

    /**
     * Serializes resultInfo with Gson, so whatever code and messages were last set on it decide
     * what the caller receives.
     */
    private String buildResultJson() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7071, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return new Gson().toJson(resultInfo);
    }

    /**
     * Final handling for a failed order. It starts from code 20003. With a response, it attaches
     * the biz code and message only when manualError is set and both are non-empty. For example,
     * with manualError true, bizCode "E1" and an empty bizMsg, it falls back to getCode and
     * getMsg. A null response keeps 20003 with no server error info.
     */
    private void handlePrepayResult(OpenPlatformResponse response, boolean manualError) {
        if (PatchProxy.proxy(new Object[]{response, Byte.valueOf(manualError ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 7080, new Class[]{OpenPlatformResponse.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        resultInfo.setPayResultCode(20003);
        resultInfo.setPayResultInfo(activity.getString(ResourceIds.resId2131822471));
        if (response != null) {
            if (manualError && !TextUtils.isEmpty(response.getBizMsg()) && !TextUtils.isEmpty(response.getBizCode())) {
                resultInfo.setServerErrorInfo(new PayResultCodeInfo.ServerErrorInfo(response.getBizCode(), response.getBizMsg()));
            } else {
                resultInfo.setServerErrorInfo(new PayResultCodeInfo.ServerErrorInfo(response.getCode(), response.getMsg()));
            }
            // A response code of "20002" switches the result to 20007 and starts a password check
            // instead of finishing; the activity stays open until verifyPasswordResult decides.
            if ("20002".equals(response.getCode())) {
                OutsideJumpMonitor.markOutsideJump();
                resultInfo.setPayResultCode(20007);
                // The listener must be registered before verifyPassword is called so that the
                // verification result reaches this object.
                WalletAccountUtils.registerPasswordVerifyListener(activity, passwordVerifyListener);
                WalletAccountUtils.verifyPassword(activity, 1, activity.getPackageName(), "");
                return;
            }
        } else {
            LogUtils2.e("SdkPayBlock", "prepaySuccess error: response is null");
        }
        activity.finish();
    }

    /**
     * Handler for the dialog's positive button. Setting userCancelled makes the next onOrderStart
     * show the text loading, and clearing isNewSession makes the cashier receive -1 for its timing
     * extras. It then runs doPay again and reports the click with the button's label.
     */
    private void onRetryDialogCancel(final PayItem payItem, DialogInterface dialog, int which) {
        if (PatchProxy.proxy(new Object[]{payItem, dialog, Integer.valueOf(which)}, this, changeQuickRedirect, false, 7088, new Class[]{PayItem.class, DialogInterface.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        dialog.cancel();
        userCancelled = true;
        isNewSession = false;
        doPay();
        payItem.setIcon(activity.getString(ResourceIds.resId2131822067));
        PayDataReporter.reportOrderSummary(payItem);
    }

    /**
     * Chooses the model by version. sdkVersion >= 2030 together with isOpenPay parses an
     * OpenPayRequest; anything else parses a PayRequestInfo. For example, sdkVersion 2029 with
     * isOpenPay true still yields a PayRequestInfo. Any exception, including a null parse result
     * failing at getConfigInfo, is logged and returns false.
     */
    private boolean parsePayData() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7069, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        try {
            if (sdkVersion >= 2030 && isOpenPay) {
                openPayRequest = new Gson().fromJson(prePayParam, OpenPayRequest.class);
                payConfigInfo = openPayRequest.getConfigInfo();
                LogUtils2.i("SdkPayBlock", "parsePaySdkData is open pay");
            } else {
                payRequestInfo = new Gson().fromJson(prePayParam, PayRequestInfo.class);
                payConfigInfo = payRequestInfo.getConfigInfo();
            }
            return true;
        } catch (Exception e) {
            LogUtils2.eWithThrowable("SdkPayBlock", "getIntent error:", e);
            return false;
        }
    }

    /**
     * Reads the pre-connect status into networkState as "1" or "0"; both cashier launches and
     * network reports carry it.
     */
    private void refreshNetworkState() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7083, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        boolean isConnected = PreConnectManager.getInstance().isPreConnected();
        networkState = isConnected ? "1" : "0";
    }

    /**
     * Builds one network-result report. The label "10000" and code "网络异常" stay as they are when
     * response is null. A success clears both and puts the trade order number in the status. A
     * failure takes the biz code and message from PayUtil, with those two values passed as
     * fallbacks.
     */
    private void reportPayResult(OpenPlatformResponse response, boolean isSuccess) {
        if (PatchProxy.proxy(new Object[]{response, Byte.valueOf(isSuccess ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 7086, new Class[]{OpenPlatformResponse.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        PayItem reportItem = new PayItem();
        reportItem.setButton(thirdAppPackage);
        String label = "10000";
        String code = "网络异常";
        String tag = "";
        if (response != null) {
            if (isSuccess) {
                label = "";
                code = "";
                tag = response.getTradeOrderNo();
            } else {
                label = PayUtil.pickBizCode("10000", response);
                code = PayUtil.pickBizMsg("网络异常", response);
            }
        }
        reportItem.setTag(String.valueOf(sdkVersion));
        reportItem.setStatus(tag);
        reportItem.setTitle(appId);
        reportItem.setLabel(label);
        reportItem.setCode(code);
        reportItem.setReference(isSuccess ? "1" : "0");
        // Elapsed time since doPay; for example, a start at 1000 ms and a report at 1850 ms gives
        // "850".
        reportItem.setSummary(String.valueOf(System.currentTimeMillis() - payStartTime));
        reportItem.setDetail("0");
        reportItem.setHint(String.valueOf(flowState));
        reportItem.setSelected(response != null && response.isWisdomOrder());
        reportItem.setSubtitle(outTradeOrderNo);
        reportItem.setLink(agreementNo);
        reportItem.setPrice(networkState);

        PayDataReporter.reportNetworkResult(reportItem);

    }

    /**
     * Shows the one-time retry dialog and reports that it was shown. Dismiss-on-click is off, so
     * each button handler cancels the dialog itself. The positive button retries via
     * onRetryDialogCancel, and the negative one finishes the failure path via
     * onRetryDialogNegative.
     */
    private void showRetryDialog(final OpenPlatformResponse response, final boolean manualError) {
        if (PatchProxy.proxy(new Object[]{response, Byte.valueOf(manualError ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 7081, new Class[]{OpenPlatformResponse.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        final PayItem reportItem = new PayItem();
        reportItem.setTitle(appId);
        reportItem.setSubtitle(outTradeOrderNo);
        reportItem.setButton(thirdAppPackage);

        final VAlertDialog dialog = new VAlertDialogBuilder(activity, -2).create();
        dialog.setMessage(activity.getString(ResourceIds.resId2131822278));
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setDismissOnClick(false);
        dialog.setButton(DialogInterface.BUTTON_POSITIVE, activity.getString(ResourceIds.resId2131822067), (dialogInterface, which) -> onRetryDialogCancel(reportItem, dialogInterface, which));
        dialog.setButton(DialogInterface.BUTTON_NEGATIVE, activity.getString(ResourceIds.resId2131822110), (dialogInterface, which) -> onRetryDialogNegative(reportItem, response, manualError, dialogInterface, which));
        dialog.show();
        WidgetStyleUtils.applyPositiveButtonStyle(dialog);
        PayDataReporter.reportOrderDetail(reportItem);
    }

    /**
     * The route is built inside the posted runnable, so flowState, networkState and isNewSession
     * are read when it runs, not when the post is made.
     */
    private void launchCashierPage(final OpenPlatformResponse response) {
        if (PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 7078, new Class[]{OpenPlatformResponse.class}, Void.TYPE).isSupported) {
            return;
        }
        taskHandler.post(new Runnable() {
            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7089, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                // greenChannel makes ARouter skip its interceptors. The request code 10 passed to
                // navigation matches the case 10 branch of onActivityResult, which handles the
                // cashier's outcome.
                Postcard postcard = ARouter.getInstance().build("/pay/CashierPayActivity")
                        .withParcelable("sdktocashierpay", buildPaySdkData())
                        .withBoolean("isopenpay", isOpenPay)
                        .withInt("cashierStyle", flowState)
                        .withString("cashier_connection_type", networkState)
                        .withString("openpayresult", new Gson().toJson(response))
                        .withString("paysdkconfiginfo", payConfigInfo)
                        .withString("prepayparam", prePayParam).withBoolean("isFromSdkBridge", true)
                        .withBoolean("isFromPageRecreate", restored)
                        .withString("scene_external_use_pay_sdk", "1");
                // 仅在新会话中传递耗时起点，否则传 -1
                postcard.withLong("startLoadTime", isNewSession ? sdkClickTime : -1L)
                        .withLong("evokeCashierTime", isNewSession ? bridgeActivityTime : -1L)
                        .withInt("loadMarketNo", activityHash).greenChannel()
                        .navigation(activity, 10);
            }
        });
    }

    /**
     * Handler for the negative button: it closes the dialog, reports the click with the button's
     * label, and then runs the same final failure handling that a non-retryable error would get.
     */
    private void onRetryDialogNegative(PayItem reportItem, OpenPlatformResponse response, boolean manualError, DialogInterface dialog, int which) {
        if (PatchProxy.proxy(new Object[]{reportItem, response, Byte.valueOf(manualError ? (byte) 1 : (byte) 0), dialog, Integer.valueOf(which)}, this, changeQuickRedirect, false, 7087, new Class[]{PayItem.class, OpenPlatformResponse.class, Boolean.TYPE, DialogInterface.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        dialog.cancel();
        reportItem.setIcon(activity.getString(ResourceIds.resId2131822110));
        PayDataReporter.reportOrderSummary(reportItem);
        handlePrepayResult(response, manualError);
    }

    /**
     * 拼接错误码信息
     */
    private PayResultCodeInfo.ServerErrorInfo parseErrorInfo(String str) {
        // Prefers the nested data's payResult and payErrorMsg and falls back to the top-level code
        // and message when data is absent. It returns null for an empty string or when Gson throws
        // JsonSyntaxException.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{str}, this, changeQuickRedirect, false, 7076, new Class[]{String.class}, PayResultCodeInfo.ServerErrorInfo.class);
        if (result.isSupported) {
            return (PayResultCodeInfo.ServerErrorInfo) result.result;
        }
        if (!TextUtils.isEmpty(str)) {
            try {
                LogUtils2.d("SdkPayBlock", "getErrorCodeInfoStr response:" + str);
                Gson gson = new Gson();
                PayResponse responseInfo = gson.fromJson(str, PayResponse.class);
                PayResultCodeInfo.ServerErrorInfo errorInfo = null;
                if (responseInfo.getData() != null) {
                    errorInfo = new PayResultCodeInfo.ServerErrorInfo(responseInfo.getData().getPayResult(),
                            responseInfo.getData().getPayErrorMsg());
                } else {
                    errorInfo = new PayResultCodeInfo.ServerErrorInfo(responseInfo.getCode(),
                            responseInfo.getMessage());
                }
                return errorInfo;
            } catch (JsonSyntaxException e) {
                LogUtils2.e("SdkPayBlock", "PayResponseInfo str to jsonBean error:" + e.getMessage());
            }
        }
        return null;
    }

    /**
     * Maps the cashier's outcome to a result code and finishes the activity. A null Intent
     * finishes at once with whatever resultInfo already holds. Request codes other than 10 and
     * 8000 are only logged.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(requestCode), Integer.valueOf(resultCode), data}, this, changeQuickRedirect, false, 7075, new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onActivityResult(resultCode, resultCode, data);

        LogUtils2.i("SdkPayBlock", "requestCode" + requestCode);
        if (data == null) {
            activity.finish();
            return;
        }
        switch (requestCode) {
            case 10:
            case 8000:
                // Keeps the raw result JSON for resultInfo and parseErrorInfo; a
                // JsonSyntaxException leaves payResponse unchanged.
                if (data.hasExtra("com.vivo.wallet.ikey.TRANS_RESULT_KEY")) {
                    transResultJson = data.getStringExtra("com.vivo.wallet.ikey.TRANS_RESULT_KEY");
                    try {
                        payResponse = new Gson().fromJson(transResultJson, PayResponse.class);
                    } catch (JsonSyntaxException e) {
                        LogUtils2.i("SdkPayBlock", "JsonSyntaxException:  " + e.getMessage());
                    }

                }
                TransResult transResult = null;
                if (payResponse != null) {
                    transResult = payResponse.getData();
                    tradeOrderNo = transResult != null ? transResult.getTradeOrderNo() : "";
                }
                LogUtils2.i("SdkPayBlock", "resultcode " + data.getIntExtra("com.vivo.wallet.ikey.TRANS_RESULT_CODE_KEY", 1));
                // The result-code extra defaults to 1. A value of 0 gives 20000 with the raw JSON
                // attached, 2 gives 20002, and anything else, including a missing extra, gives
                // 20001 with the parsed server error.
                if (data.getIntExtra("com.vivo.wallet.ikey.TRANS_RESULT_CODE_KEY", 1) == 0) {
                    resultInfo.setPayResultCode(20000);
                    resultInfo.setPayResultInfo(activity.getString(ResourceIds.resId2131822472));
                    resultInfo.setPayResultResponse(transResultJson);

                    boolean isDirectPay = false;
                    try {
                        // Any failure reading this extra leaves isDirectPay false, so the success
                        // report still goes out.
                        isDirectPay = data.getBooleanExtra("IS_FROM_DIRECT_PAY_MODE", false);
                    } catch (Exception e) {
                        LogUtils2.e("SdkPayBlock", "parse direct pay error");
                    }
                    PayReportUtils.reportPayEventFull(
                            String.valueOf(System.currentTimeMillis()),
                            "1",
                            String.valueOf(999),
                            "0",
                            true,
                            String.valueOf(sdkVersion),
                            thirdAppPackage,
                            transResult != null ? transResult.getCouponType() : 0,
                            transResult != null ? transResult.getCouponAmount() : "",
                            tradeOrderNo,
                            transResult != null ? transResult.getPointAmount() : "",
                            "",
                            isDirectPay
                    );
                    activity.finish();
                } else if (data.getIntExtra("com.vivo.wallet.ikey.TRANS_RESULT_CODE_KEY", 1) == 2) {
                    resultInfo.setPayResultCode(20002);
                    resultInfo.setPayResultInfo(activity.getString(ResourceIds.resId2131822247));
                    activity.finish();
                } else {
                    resultInfo.setPayResultCode(20001);
                    resultInfo.setPayResultInfo(activity.getString(ResourceIds.resId2131822473));
                    resultInfo.setServerErrorInfo(parseErrorInfo(transResultJson));
                    PayReportUtils.reportPayEvent(
                            String.valueOf(System.currentTimeMillis()),
                            "0",
                            String.valueOf(999),
                            "0",
                            true,
                            String.valueOf(sdkVersion),
                            thirdAppPackage,
                            0, "", "");
                    activity.finish();

                }
        }
    }

    /**
     * Removes the password listener, detaches the current presenter's view if one exists, and
     * clears marketing data for this activity's hash before the base class runs its own onStart.
     */
    @Override
    public void onStart() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7072, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        WalletAccountUtils.unregisterPasswordVerifyListener(activity, passwordVerifyListener);
        if (payProcessor != null) {
            payProcessor.detachView();
        }
        MarketingManager.getInstance().clearResult(activityHash);
        super.onStart();
    }

    /**
     * Success path. It records the trade order number under activityHash and computes flowState
     * before launching, so the cashier style and the report's hint use the new value. A null
     * response is ignored here.
     */
    @Override
    public void onOrderResponse(OpenPlatformResponse response) {
        if (PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 7077, new Class[]{OpenPlatformResponse.class}, Void.TYPE).isSupported) {
            return;
        }
        refreshNetworkState();
        if (response != null) {
            MarketingManager.getInstance().recordRequest(activityHash, response.getTradeOrderNo());
            OutsideJumpMonitor.markOutsideJump();
            flowState = PayUtil.getCashierStyle(response);
            launchCashierPage(response);
            PayDataReporter.reportJumpTime(bridgeActivityTime, thirdAppPackage, outTradeOrderNo, response.getTradeOrderNo(), String.valueOf(sdkVersion));
            reportPayResult(response, true);
        }
    }

    /**
     * The first attempt shows the plain loading dialog. Once retryCount reaches 0 or the user has
     * chosen retry, the text variant is used. For example, after one retryable failure retryCount
     * goes from 1 to 0, so the next start shows text.
     */
    @Override
    public void onOrderStart() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7084, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (retryCount > 0 && !userCancelled) {
            payView.showLoadingDialogAsync();
        } else {
            payView.showLoadingWithText(activity.getString(ResourceIds.resId2131822244));
        }
    }

    /**
     * Sends the serialized resultInfo together with the order and caller identifiers through
     * TaskBroadcaster each time onStop runs.
     */
    @Override
    public void onStop() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7070, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        String resultJson = buildResultJson();

        TaskBroadcaster.sendTaskFinish(
                activity,
                this.appId,
                resultJson,
                identityKey,
                outTradeOrderNo,
                tradeOrderNo,
                sdkVersion,
                thirdAppPackage,
                payType);
    }

    /**
     * Failure path. It reports the failure first and then, while retryCount > 0 and PayUtil judges
     * the response retryable, spends one retry on the dialog. For example, a first retryable
     * failure drops retryCount to 0 and shows the dialog, and a second failure goes straight to
     * handlePrepayResult.
     */
    @Override
    public void onOrderResult(OpenPlatformResponse response, boolean manualError) {
        if (PatchProxy.proxy(new Object[]{response, Byte.valueOf(manualError ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 7079, new Class[]{OpenPlatformResponse.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        isNewSession = false;
        refreshNetworkState();
        reportPayResult(response, false);
        if (retryCount > 0 && PayUtil.isRetryable(response)) {
            retryCount--;
            showRetryDialog(response, manualError);
        } else {
            handlePrepayResult(response, manualError);
        }
    }

    /**
     * Dismisses any loading dialog asynchronously; verifyPasswordResult also calls it before
     * acting on the password result.
     */
    @Override
    public void onOrderFinish() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7085, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        payView.dismissDialogsAsync();
    }

    /**
     * Creates the loading helper and captures activityHash before the base setup runs;
     * onOrderStart, onOrderFinish and doPay all depend on them.
     */
    @Override
    public void onCreate2(BaseActivity activity, Bundle savedInstanceState, boolean isRestored) {
        if (PatchProxy.proxy(new Object[]{activity, savedInstanceState, Byte.valueOf(isRestored ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 7068, new Class[]{BaseActivity.class, Bundle.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        payView = new CashierLoadingDialogHelper(activity);
        activityHash = activity.hashCode();
        super.onCreate2(activity, savedInstanceState, isRestored);
    }

    /**
     * Parses the stored prepay parameter. When parsing fails it finishes with code 20008;
     * otherwise it starts payment through doPay.
     */
    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7073, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (!parsePayData()) {
            finishWithResult(20008, ResourceIds.resId2131822085);
            return;
        }
        doPay();
    }

    /**
     * Passed to the presenter's startPay as the caller's tag.
     */
    public String getLogTag() {
        return "SdkPayBlock";
    }

    /**
     * Creates a new presenter on every call, including retries, and starts it with whichever
     * request model was parsed, loading marketing data under activityHash. The start time is reset
     * afterwards. When neither model is set, nothing is started, but the timestamp and the
     * sign-request report still happen.
     */
    void doPay() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7074, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        payProcessor = new OpenPlatformPresenter(this);
        if (payRequestInfo != null) {
            payProcessor.startPay(activity, getLogTag(), payRequestInfo, isOpenPay, restored);
            MarketingManager.getInstance().loadMarketing("0", activityHash, appId, payRequestInfo);
        } else if (openPayRequest != null) {
            payProcessor.startPay(activity, getLogTag(), openPayRequest, isOpenPay, restored);
            MarketingManager.getInstance().loadMarketingFromJson("0", activityHash, appId,
                    openPayRequest != null ? openPayRequest.getBizContent() : null);
        }
        payStartTime = System.currentTimeMillis();
        PayDataReporter.reportSignRequest(String.valueOf(sdkVersion), thirdAppPackage, appId,
                "0",
                1, outTradeOrderNo, agreementNo, restored);

    }
    /**
     * Replaced by each doPay call; onStart detaches whichever instance is current, if any.
     */
    private OpenPlatformPresenter payProcessor;
}
