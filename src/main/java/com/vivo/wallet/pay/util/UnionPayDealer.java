/*
 * Drives an NFC payment through routed wallet services and reports the outcome. startNfcPay stores
 * the transaction id, then either asks the user to turn NFC on or goes to startVivoPay.
 * startVivoPay starts an SE payment in the test environment and queries pay info otherwise.
 * Results from launched screens come back through onActivityResult, which may restart startNfcPay
 * with the stored id or finish the activity with an error result. Outcomes go to the PayCallback
 * given to the constructor; the no-argument constructor leaves it null, so reportPayResult then
 * does nothing.
 */
package com.vivo.wallet.pay.util;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.SystemClock;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import com.alibaba.android.arouter.launcher.ARouter;
import com.torviria.widget.dialog.VAlertDialog;
import com.torviria.widget.dialog.VAlertDialogBuilder;
import com.vivo.wallet.base.utils.ActivityUtils;
import com.vivo.wallet.base.utils.LogUtils2;
import com.vivo.wallet.base.utils.ToastUtils;
import com.vivo.wallet.base.utils.nfc.NfcDeviceUtils;
import com.vivo.wallet.pay.PayErrorCodes;
import com.vivo.wallet.pay.ResourceIds;
import com.vivo.wallet.pay.activity.CommonCashierActivity;
import com.vivo.wallet.resources.bean.TransResult;
import com.vivo.wallet.resources.component.BaseActivity;
import com.vivo.wallet.resources.route.DirectNativePayService;
import com.vivo.wallet.resources.route.NfcInfoService;
import com.vivo.wallet.resources.route.NfcOpenService;
import com.vivo.wallet.resources.utils.AppUtils;

import animation5.WidgetStyleUtils;

import config.EnvConfigManager;

import app.event2.IntentParams;

import org.greenrobot.eventbus.EventBus;

/**
 * 银联 NFC 支付方式处理
 */
public class UnionPayDealer implements PayHandler {

    /**
     * Elapsed-realtime of the last SE payment started by startSEPay. A value of 0 means none has
     * started yet and turns off the 1 s repeat guard.
     */
    private long lastPayTime;

    /**
     * Kept from startNfcPay so onActivityResult can restart the same payment.
     */
    private String transactionId;

    private String payerId;

    /**
     * Holds the token from setTokenId; it is posted with the exception event in
     * handleNfcPayException.
     */
    private String setTokenId;

    private String sessionId;

    /**
     * Built on the first showNfcOpenDialog call and reused after that, so repeated calls show a
     * single dialog.
     */
    private VAlertDialog dialog;

    private NfcOpenService nfcOpenService;

    private DirectNativePayService.PayCallback payCallback;

    public UnionPayDealer() {

    }

    public UnionPayDealer(DirectNativePayService.PayCallback callback) {
        payCallback = callback;
    }

    @Override
    public void setPayerId(String payerId) {
        this.payerId = payerId;
    }

    @Override
    public void startNfcPay(final BaseActivity activity, String transactionId) {
        // A dead activity is reported with code 1 before any state changes, so transactionId keeps
        // its earlier value.
        if (!ActivityUtils.isActivityAlive(activity)) {
            reportPayResult(1, "activity invalid", "activity is null or error");
            return;
        }
        this.transactionId = transactionId;
        // The open-NFC dialog is shown only when this route resolves, NFC is off, the device has
        // an eSE and com.unionpay.tsmservice has a version code below 92. If the route yields
        // null, payment goes straight to startVivoPay.
        nfcOpenService = (NfcOpenService) ARouter.getInstance().build("/nfcCommon/nfcOpen")
                .navigation();
        // 未打开NFC
        if (nfcOpenService != null
                && !nfcOpenService.isNfcOpen() && NfcDeviceUtils.INSTANCE.hasEse()
                && AppUtils.getAppVersionCode(activity, "com.unionpay.tsmservice") < 92) {
            // 提醒用户打开NFC
            showNfcOpenDialog(activity, transactionId);
        } else {
            startVivoPay(activity, transactionId);
        }
    }

    /**
     * 提醒用户打开NFC开关
     */
    private void showNfcOpenDialog(final BaseActivity activity, final String ikeyTransactionId) {
        // setCanceledOnTouchOutside and the button style are applied again on every call, and
        // isShowing keeps the cached dialog from being shown twice.
        if (dialog == null) {
            dialog = new VAlertDialogBuilder(activity, -2).setTitle(ResourceIds.nfc_open_notice).setMessage(
                    ResourceIds.nfc_tip).setPositiveButton(ResourceIds.nfc_open_button, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.cancel();
                    startNfcOpen(activity, ikeyTransactionId);
                }
            }).setNegativeButton(ResourceIds.nfc_cancel_button, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Declining to open NFC ends the flow with code 2.
                    dialog.cancel();
                    // 未打开NFC开关,用户取消本次支付
                    reportPayResult(2, "unOpen nfc", "disagree to open the nfc");
                }
            }).create();
        }
        dialog.setCanceledOnTouchOutside(false);
        if (!dialog.isShowing()) {
            dialog.show();
        }
        WidgetStyleUtils.applyPositiveButtonStyle(dialog);
    }

    /**
     * 显示加载框并请求打开NFC
     */
    private void startNfcOpen(final BaseActivity activity, final String ikeyTransactionId) {
        showPayLoading(activity);
        nfcOpenService.openNfc(activity, new NfcOpenService.NfcOpenCallback() {
        });
    }

    /**
     * 启动vivoPay进行支付
     */
    private void startVivoPay(final BaseActivity activity, String transactionId) {
        // Only the test-environment branch passes through startSEPay, so the 1 s guard and the
        // parameter check apply only there.
        if (EnvConfigManager.getInstance().isTestEnv()) {
            startSEPay(activity, transactionId);
        } else {
            startUnionPay(activity, transactionId);
        }
    }

    /**
     * 通过vivoPay 进行银联支付,首先查询vivoPay信息
     */
    private void startUnionPay(final BaseActivity activity, String transactionId) {
        if (!ActivityUtils.isActivityAlive(activity)) {
            return;
        }
        LogUtils2.info("UnionPayDealer", "startUnionPay");
        NfcInfoService nfcService = (NfcInfoService) ARouter.getInstance()
                .build("/nfcpay/vivoPayInfo")
                .navigation();
        // Without the routed pay-info service, the payment fails with code 1 and a toast tells the
        // user it is not supported.
        if (nfcService == null) {
            reportPayResult(1, "unSupport", "vivoPayDeviceCards is none");
            ToastUtils.showToast(ResourceIds.vivo_pay_not_support);
            return;
        }
        nfcService.queryNfcInfo(activity, new NfcInfoService.NfcInfoCallback() {
        });
    }

    /**
     * 显示加载对话框
     * @param activity
     */
    private void showPayLoading(BaseActivity activity) {
        if (!ActivityUtils.isActivityAlive(activity)) {
            return;
        }
        if (activity instanceof CommonCashierActivity) {
            ((CommonCashierActivity) activity).dismissLoadingDialog();
        } else {
            activity.showLoadingDialog(activity.getString(ResourceIds.processing_nfc));
        }
    }

    /**
     * 发起SE支付
     * @param activity
     */
    public void startSEPay(final BaseActivity activity, final String transactionId) {
        // 防止连点进入多次,在1s内不能重复发起
        if (lastPayTime > 0 && (Math.abs(SystemClock.elapsedRealtime() - lastPayTime) <= 1000)) {
            // Example: with lastPayTime at 10000 ms and now at 10800 ms, the gap is 800 ≤ 1000, so
            // the call is rejected with code 1. At 11001 ms it would pass.
            reportPayResult(1, "startSEPay too fast", "request vivopay too frequent");
            LogUtils2.info("UnionPayDealer", "startSEPay too fast!!");
            return;
        }
        // 参数检查不通过
        if (activity == null || TextUtils.isEmpty(transactionId)) {
            // The repeat guard runs before this check, so a too-fast call with bad parameters is
            // reported as too fast.
            reportPayResult(1, "parameter error", "parameter check failed");
            return;
        }
        UnionSdkPayUtil.startSePay(activity, transactionId);
        // The time is stored only after startSePay is called, so rejected calls do not extend the
        // 1 s window.
        lastPayTime = SystemClock.elapsedRealtime();
    }

    /**
     * 处理下载TSM和绑卡的返回结果
     */
    @Override
    public void onActivityResult(BaseActivity activity, int requestCode, int resultCode, Intent intent) {
        // Only request codes 5002 and 5001 are handled; any other code is ignored without a
        // report.
        switch (requestCode) {
            case 5002:
                if (intent == null) {
                    reportPayResult(1, "App is not installed", "App is not installed");
                    LogUtils2.info("UnionPayDealer", "intent is null " + resultCode);
                    return;
                }
                // A missing extra reads as false and is reported the same way as a null intent. A
                // true value reruns the whole startNfcPay path, NFC check included.
                boolean result = intent.getBooleanExtra("INTENT_EXTRA_KEY_RESULT_SUCCESS", false);
                LogUtils2.info("UnionPayDealer", "handleVivoPayRequestResult download tsm apk:" + result);
                if (result) {
                    LogUtils2.info("UnionPayDealer", "handleVivoPayRequestResult download tsm apk success " +
                            "retry vivoPay");
                    startNfcPay(activity, transactionId);
                    return;
                }
                reportPayResult(1, "App is not installed", "App is not installed");
                return;

            case 5001:
                if (intent == null) {
                    // A null bind result returns without reporting anything to the callback.
                    return;
                }
                // The default of 1 means a result intent without this extra is treated like status
                // 1 and retries the payment.
                int status = intent.getIntExtra("INTENT_EXTRA_KEY_ADD_PAY_RESULT", 1);
                LogUtils2.info("UnionPayDealer", "handleVivoPayBindResult event status:" + status);
                switch (status) {
                    case 1:
                        startNfcPay(activity, transactionId);
                        break;
                    case 2:
                        reportPayResult(1, "bindCard cancel", "vivopay bind was interrupted");
                        // Status 2 reports to the callback and also finishes the activity with
                        // error -1017 through handleNfcPayException.
                        handleNfcPayException(activity, -1017);
                        break;
                    default:
                        // Any other status is reported with code 3 and leaves the activity open.
                        reportPayResult(3, "unknown error", "unknow error");
                        break;
                }
                break;

            default:
                break;
        }
    }

    /**
     * 处理支付异常情况
     */
    private void handleNfcPayException(FragmentActivity activity, int exceptionCode) {
        LogUtils2.info("UnionPayDealer", "handleNfcPayException exceptionCode:" + exceptionCode);
        // The activity gets RESULT_OK even for an error; the error code and text travel as
        // TransResult JSON under the extra key. The same Intent is posted on EventBus together
        // with setTokenId.
        Intent resultData = new Intent();
        TransResult transResult = new TransResult();
        transResult.setResultCode(exceptionCode);
        transResult.setResultMsg(PayErrorCodes.getInstance().getDeclare(exceptionCode));
        resultData.putExtra("com.vivo.wallet.ikey.result", transResult.parseJson());
        activity.setResult(Activity.RESULT_OK, resultData);
        activity.finish();

        EventBus.getDefault().post(new IntentParams(resultData, setTokenId));
    }

    /**
     * 刷新银联支付信息
     */
    @Override
    public void refreshPayInfo() {
        // Looks up the pay-info service on every call; if there is no service, the refresh is
        // skipped silently.
        NfcInfoService nfcService = (NfcInfoService) ARouter.getInstance()
                .build("/nfcpay/vivoPayInfo")
                .navigation();
        if (nfcService != null) {
            nfcService.refreshNfcInfo();
        }
    }

    /**
     * 回传支付结果，用于native-api形式
     */
    private void reportPayResult(int isSuccess, String callbackMsg, String errorMsg) {
        if (payCallback != null) {
            // Every result is tagged with the stored payerId and the pay way "VIVO_PAY". payerId
            // stays null unless setPayerId ran first.
            payCallback.onResult(new DirectNativePayService.NetPayResult(payerId,
                    "VIVO_PAY", isSuccess, callbackMsg, errorMsg));
        }
    }

    @Override
    public void setTokenId(String tokenId) {
        this.setTokenId = tokenId;
    }

    @Override
    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

}
