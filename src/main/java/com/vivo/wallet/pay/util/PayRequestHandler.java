/*
 * Runs the SMS-code step of cashier checkout. setRiskOrderNo starts a risk check through
 * SmsCodePresenter, and onVerifyRiskResult turns the verdict into one of three outcomes: a
 * face-verify prompt, the SMS dialog, or a cancel event with a toast. requestShowSmsDialog reaches
 * showSmsDialog, whose callbacks write the entered code into the shared TransactionRequest and
 * send the activity a NotifyData chosen by scene. The presenter answers through onSmsCodeSuccess,
 * onSmsCodeCountdown and onVerifySmsResult, which update the same dialog. Each method except the
 * constructor first calls PatchProxy.proxy and returns early, with the proxy's result where there
 * is one, when that call reports isSupported.
 */
package com.vivo.wallet.pay.util;

import android.content.DialogInterface;
import android.text.TextUtils;

import com.torviria.widget.dialog.VAlertDialogBuilder;
import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.robust.PatchProxyResult;
import com.vivo.wallet.base.account.ViewIds;
import com.vivo.wallet.base.account.component.WSmsCodeDialog;
import com.vivo.wallet.base.utils.ActivityUtils;
import com.vivo.wallet.base.utils.LogUtils2;
import com.vivo.wallet.base.utils.ToastUtils;
import com.vivo.wallet.pay.ResourceIds;
import com.vivo.wallet.pay.activity.AbstractCashierActivity;
import com.vivo.wallet.pay.activity.CashierActivity;
import com.vivo.wallet.pay.activity.CashierPayActivity;
import com.vivo.wallet.pay.bean.VerifyRiskResult;
import com.vivo.wallet.pay.model.CashierContentViewModel;
import com.vivo.wallet.pay.model.CashierParamsViewModel;
import com.vivo.wallet.resources.bean.BaseRequestParams;
import com.vivo.wallet.resources.bean.CashierParams;
import com.vivo.wallet.resources.bean.PayType;
import com.vivo.wallet.resources.bean.SmsCodeResponse;
import com.vivo.wallet.resources.bean.VerifySmsResult;
import com.vivo.wallet.resources.utils.ActivityChecker;
import com.vivo.wallet.resources.utils.CashierDialogManager;

import java.util.HashMap;
import java.util.Map;

import app.account.SessionFlags;
import app.account.WalletAccountUtils;

import analytics.DataReporter;

import app.expiry.NotifyData;

import app.pay.nfc.TransactionRequest;

import app.cashier.ErrorCodes;

import pay.core.SmsVerifyView;

import app.cashier.presenter.SmsCodePresenter;

import dcep.event.ReservedTwo;

import org.greenrobot.eventbus.EventBus;

public class PayRequestHandler implements SmsVerifyView {
    public static ChangeQuickRedirect changeQuickRedirect;
    private AbstractCashierActivity activity;
    /**
     * Taken from isFromSdk; passed both to every getSmsCode request and to the login helper.
     */
    private boolean cashierFlag;
    private CashierParams cashierParams;
    /**
     * Supplies three things: msgType, which picks the phone number shown; the SMS scene used as
     * business type outside scene 6; and the params of each resend request.
     */
    private BaseRequestParams smsCodeParams;
    private CashierContentViewModel contentViewModel;
    private TransactionRequest transactionRequest;
    private CashierDialogManager dialogManager;
    private SmsCodePresenter smsCodePresenter;
    private WSmsCodeDialog smsCodeDialog;
    private final WalletLoginHelper loginHelper;
    /**
     * Set by setRiskOrderNo; used by the face-verify prompt and by scene-1 SMS verification.
     */
    private String riskOrderNo;
    /**
     * Filled only when a risk result asks for SMS auth (type 2), then sent along with scene-1
     * verifySmsCode.
     */
    private String riskMobile;
    /**
     * Request params whose smsCode and bindCardToken entries clearSmsParams strips.
     */
    private BaseRequestParams transParams;
    /**
     * Zero until onSmsCodeSuccess first runs, and then the time of the latest successful send;
     * onSmsCodeCountdown derives the seconds still left from it.
     */
    private long lastSmsSentTime;

    /**
     * Caches the cashier params, SMS params, transaction params and the content view model's
     * TransactionRequest from the activity, so all later methods share those objects. The
     * presenter gets this instance as its view, so its results come back to the callbacks below.
     */
    public PayRequestHandler(AbstractCashierActivity abstractCashierActivity, String str) {
        this.activity = abstractCashierActivity;
        this.cashierFlag = abstractCashierActivity.isFromSdk();
        CashierParamsViewModel paramsViewModel = abstractCashierActivity.getParamsViewModel();
        this.cashierParams = paramsViewModel.getCashierParams();
        this.smsCodeParams = paramsViewModel.getSmsCodeParams();
        this.transParams = paramsViewModel.getTransParams();
        CashierContentViewModel cashierContentViewModel = this.activity.getContentViewModel();
        this.contentViewModel = cashierContentViewModel;
        this.transactionRequest = cashierContentViewModel.getCashierHelper();
        this.dialogManager = new CashierDialogManager(this.activity);
        this.smsCodePresenter = new SmsCodePresenter(this, str);
        this.loginHelper = new WalletLoginHelper(abstractCashierActivity, this.cashierFlag);
    }

    /**
     * Clears SMS auth on the TransactionRequest even when transParams or its map is null or empty,
     * and only after that strips the map entries.
     */
    private void clearSmsParams() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8990, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.transactionRequest.clearSmsAuth();
        BaseRequestParams baseRequestParams = this.transParams;
        if (baseRequestParams == null) {
            return;
        }
        Map<String, String> params = baseRequestParams.getParams();
        if (params == null || params.isEmpty()) {
            return;
        }
        // An entry is removed only when it holds a non-empty value, so an empty-string smsCode
        // stays in the map.
        if (params.containsKey("smsCode") && !TextUtils.isEmpty(params.get("smsCode"))) {
            params.remove("smsCode");
        }
        if (!params.containsKey("bindCardToken") || TextUtils.isEmpty(params.get("bindCardToken"))) {
            return;
        }
        params.remove("bindCardToken");
    }

    /**
     * Posts a ReservedTwo on the default EventBus. It is used on user cancel and on each failing
     * risk-verdict path.
     */
    private void postCancelEvent() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8989, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        EventBus.getDefault().post(new ReservedTwo());
    }

    /**
     * Does nothing before the dialog exists or when tip is null or empty.
     */
    public void showSmsErrorTip(String tip) {
        if (PatchProxy.proxy(new Object[]{tip}, this, changeQuickRedirect, false, 8982, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (this.smsCodeDialog != null && !TextUtils.isEmpty(tip)) {
            this.smsCodeDialog.showErrorTip(tip);
        }
    }

    /**
     * True only when the SMS params map holds msgType "2". A null params object or null map gives
     * false.
     */
    private boolean isBindMobileMsgType() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8991, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        BaseRequestParams baseRequestParams = this.smsCodeParams;
        if (baseRequestParams == null || baseRequestParams.getParams() == null) {
            return false;
        }
        return "2".equals(this.smsCodeParams.getParams().get("msgType"));
    }

    public void clearRestoredFromMemory() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8984, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        WSmsCodeDialog wSmsCodeDialog = this.smsCodeDialog;
        if (wSmsCodeDialog != null) {
            wSmsCodeDialog.setCodeHintVisibleFlag(false);
        }
    }

    /**
     * Re-enables code entry after onVerifyCode locked it.
     */
    public void unlockCodeInput() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8983, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        WSmsCodeDialog wSmsCodeDialog = this.smsCodeDialog;
        if (wSmsCodeDialog != null) {
            wSmsCodeDialog.setCodeInputLocked(false);
        }
    }

    /**
     * Dismisses and clears the SMS params only when the dialog is actually showing, so calling it
     * on a hidden or never-built dialog leaves the params in place.
     */
    public void dismissSmsDialog() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8981, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        WSmsCodeDialog wSmsCodeDialog = this.smsCodeDialog;
        if (wSmsCodeDialog != null && wSmsCodeDialog.getDialog() != null && this.smsCodeDialog.getDialog().isShowing()) {
            this.smsCodeDialog.dismiss();
            clearSmsParams();
        }
    }

    /**
     * Unlike dismissSmsDialog, this destroys the dialog whether or not it is showing and leaves
     * the SMS params untouched.
     */
    public void destroySmsDialog() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8992, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        WSmsCodeDialog wSmsCodeDialog = this.smsCodeDialog;
        if (wSmsCodeDialog != null) {
            wSmsCodeDialog.forceDestroy();
        }
    }

    /**
     * Only scene 6 is tracked; other scenes report nothing.
     */
    private void reportSmsDialogShown(int i) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(i)}, this, changeQuickRedirect, false, 8993, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (i == 6) {
            DataReporter.trackTraceEvent("079|019|02|033", 1);
        }
    }

    /**
     * Scene 6 only; the clicked button's label goes out as pop_button_name.
     */
    private void reportSmsDialogClick(int i, String str) {
        if (PatchProxy.proxy(new Object[]{new Integer(i), str}, this, changeQuickRedirect, false, 8994, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (i == 6) {
            HashMap hashMap = new HashMap();
            hashMap.put("pop_button_name", str);
            DataReporter.trackTraceEventWithParams("079|019|01|033", hashMap, 2);
        }
    }

    /**
     * Target of the login helper's callback in requestShowSmsDialog.
     */
    private void showSmsDialogAfterLogin(int i) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(i)}, this, changeQuickRedirect, false, 8995, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        showSmsDialog(i);
    }

    /**
     * One dialog instance is built once and reused. Each call resets its hint flag, phone number
     * and all three callbacks, which capture this call's scene and pay type, so an earlier call's
     * callbacks do not survive.
     */
    public void showSmsDialog(final int scene) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(scene)}, this, changeQuickRedirect, false, 8979, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Tracked on every call, including calls that end by finishing the activity.
        DataReporter.trackTraceEvent("063|000|02|033", 1);
        if (null == this.smsCodeDialog) {
            this.smsCodeDialog = new WSmsCodeDialog();
            this.smsCodeDialog.setUseFaqDialog(true);
            this.smsCodeDialog.setUseSystemInput(true);
        }
        WSmsCodeDialog wSmsCodeDialog = this.smsCodeDialog;
        boolean z = true;
        // Scenes 2 to 6 show the code hint; scene 1 or any other value hides it. For example,
        // scene 1 gives false.
        if (scene != 2 && scene != 3 && scene != 4 && scene != 5 && scene != 6) {
            z = false;
        }
        wSmsCodeDialog.setCodeHintVisibleFlag(z);
        final PayType payType = this.contentViewModel.getPayType();
        // Shows the card's bound mobile only when a pay type exists and msgType is "2"; otherwise
        // it shows the account's cached phone number.
        this.smsCodeDialog.setPhoneNoText(null != payType && isBindMobileMsgType() ? payType.getBindMobileNo() : WalletAccountUtils.getCachedPhoneNumber(this.activity));
        this.smsCodeDialog.setVerifyCallback(new WSmsCodeDialog.VerifyCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onResendRequested() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8996, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                // The resend request uses the current request number and order number together
                // with the pay type captured when the dialog was shown.
                PayRequestHandler.this.smsCodePresenter.getSmsCode(PayRequestHandler.this.smsCodeParams, PayRequestHandler.this.transactionRequest.getRequestNo(), PayRequestHandler.this.cashierParams.getOrderNo(), payType, scene, PayRequestHandler.this.cashierFlag);
            }

            @Override
            public void onVerifyCode(String str, String str2) {
                if (PatchProxy.proxy(new Object[]{str, str2}, this, changeQuickRedirect, false, 8997, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Locks input and clears the error tip while the code is processed.
                // onVerifySmsResult or unlockCodeInput unlocks it again.
                PayRequestHandler.this.smsCodeDialog.setCodeInputLocked(true);
                PayRequestHandler.this.smsCodeDialog.showErrorTip(null);
                // Scene 6 uses a fixed business type; every other scene takes its scene from
                // smsCodeParams.
                if (scene == 6) {
                    PayRequestHandler.this.transactionRequest.setBusinessType("digital_currency_pay_code");
                } else {
                    PayRequestHandler.this.transactionRequest.setBusinessType(PayRequestHandler.this.smsCodeParams.getSmsCodeScene());
                }
                PayRequestHandler.this.transactionRequest.setVerificationCode(str);
                // Maps the scene to the trade action the activity runs. Scenes 2 and 6 both send
                // startNetPay with 1. A scene outside 1 to 6 sends nothing but still reports the
                // click.
                switch (scene) {
                    case 1:
                        // Only in scene 1 with a cashier type accepted by isCode30 is the code
                        // checked here first. The result then comes back through
                        // onVerifySmsResult, which sends verifySmsPay itself.
                        if (ErrorCodes.isCode30(PayRequestHandler.this.cashierParams.getCashierType())) {
                            LogUtils2.i("CashierSmsDialogHelper", "submitSmsCode requestVerifySmsCode");
                            PayRequestHandler.this.smsCodePresenter.verifySmsCode(str, PayRequestHandler.this.riskOrderNo, PayRequestHandler.this.riskMobile);
                        } else {
                            PayRequestHandler.this.activity.onTradeResult(new NotifyData("verifySmsPay"));
                        }
                        break;
                    case 2:
                        PayRequestHandler.this.activity.onTradeResult(new NotifyData("startNetPay", 1));
                        break;
                    case 3:
                        PayRequestHandler.this.activity.onTradeResult(new NotifyData("passwordFreePayAndSign", true));
                        break;
                    case 4:
                        PayRequestHandler.this.activity.onTradeResult(new NotifyData("passwordFreePay", true));
                        break;
                    case 5:
                        PayRequestHandler.this.activity.onTradeResult(new NotifyData("directPay"));
                        break;
                    case 6:
                        PayRequestHandler.this.activity.onTradeResult(new NotifyData("startNetPay", 1));
                        break;
                }
                PayRequestHandler payRequestHandler = PayRequestHandler.this;
                payRequestHandler.reportSmsDialogClick(scene, payRequestHandler.activity.getResources().getString(ResourceIds.submitButtonName));
            }
        });
        this.smsCodeDialog.setDismissCallback(new WSmsCodeDialog.DismissCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onCancel() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8998, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                // On cancel, the cancel event is posted before the SMS params are cleared, and the
                // click is then reported.
                PayRequestHandler.this.postCancelEvent();
                PayRequestHandler.this.clearSmsParams();
                PayRequestHandler payRequestHandler = PayRequestHandler.this;
                payRequestHandler.reportSmsDialogClick(scene, payRequestHandler.activity.getResources().getString(ResourceIds.cancelButtonName));
            }
        });
        this.smsCodeDialog.setClickCallback(new WSmsCodeDialog.ActionCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onActionClick(int i) {
                if (PatchProxy.proxy(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, 8999, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                // Only the action with id viewId30 is reported; other action ids are ignored here.
                if (i == ViewIds.viewId30) {
                    PayRequestHandler payRequestHandler = PayRequestHandler.this;
                    payRequestHandler.reportSmsDialogClick(scene, payRequestHandler.activity.getResources().getString(ResourceIds.actionButtonName));
                }
            }
        });
        // If the activity can no longer show UI, it is finished instead, and no shown event is
        // reported.
        if (ActivityChecker.getInstance().isActivityValid(this.activity)) {
            this.smsCodeDialog.showWithCountdown(this.activity.getSupportFragmentManager(), "SMSDIALOG", true);
            reportSmsDialogShown(scene);
            return;
        }
        this.activity.finish();
        LogUtils2.e("CashierSmsDialogHelper", "showVerifyDialog:CashierActivity is onStopped or isFinishing");
    }

    /**
     * Checks the verdict in a fixed order. A null result, code "1", and a code other than "0" or
     * missing data each post the cancel event with a different toast. Auth type 1 opens the
     * face-verify prompt. Auth type 2 asks for the SMS dialog. Any other type posts the cancel
     * event with a failure toast. When the activity is invalid, the result is only logged.
     */
    @Override
    public void onVerifyRiskResult(VerifyRiskResult verifyRiskResult) {
        if (PatchProxy.proxy(new Object[]{verifyRiskResult}, this, changeQuickRedirect, false, 8985, new Class[]{VerifyRiskResult.class}, Void.TYPE).isSupported) {
            return;
        }
        if (ActivityChecker.getInstance().isActivityValid(this.activity)) {
            if (verifyRiskResult == null) {
                postCancelEvent();
                ToastUtils.showToast(ResourceIds.requestFailedToast);
                return;
            }
            String code = verifyRiskResult.getCode();
            VerifyRiskResult.RiskData data = verifyRiskResult.getData();
            if ("1".equals(code)) {
                postCancelEvent();
                ToastUtils.showToast(ResourceIds.riskRejectedToast);
                return;
            } else if (!"0".equals(code) || data == null) {
                postCancelEvent();
                ToastUtils.showToast(ResourceIds.riskVerifyFailedToast);
                return;
            } else {
                int riskAuthType = data.getRiskAuthType();
                if (riskAuthType != 1) {
                    if (riskAuthType == 2) {
                        this.riskMobile = data.getMobile();
                        // With remaining times at 0 or below, for example 0, only an alert
                        // appears. Its button cancels the alert, and no SMS dialog or cancel event
                        // follows.
                        if (data.getRiskAuthRemainTimes() <= 0) {
                            new VAlertDialogBuilder(this.activity, -2).setMessage(ResourceIds.riskTimesUsedUpMessage).setNegativeButton(ResourceIds.confirmButtonText, new DialogInterface.OnClickListener() {
                                public static ChangeQuickRedirect changeQuickRedirect;

                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    if (PatchProxy.proxy(new Object[]{dialogInterface, new Integer(i)}, this, changeQuickRedirect, false, 9000, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE).isSupported) {
                                        return;
                                    }
                                    dialogInterface.cancel();
                                }
                            }).create().show();
                            return;
                        } else {
                            // Asks for scene 1, then sets the activity's reportPending flag. The
                            // flag is set even if the login helper shows the dialog later.
                            requestShowSmsDialog(1);
                            this.activity.reportPending = true;
                            return;
                        }
                    }
                    postCancelEvent();
                    ToastUtils.showToast(ResourceIds.riskVerifyFailedToast);
                    return;
                }
                // Uses the order number stored by setRiskOrderNo, with the cashier type passed as
                // a string.
                this.dialogManager.showFaceVerifyPrompt(this.riskOrderNo, data.getMerchant(), data.getRiskAuthRemainTimes(), data.getSource(), String.valueOf(this.cashierParams.getCashierType()));
                return;
            }
        }
        LogUtils2.i("CashierSmsDialogHelper", "verifyRisk activity is finishing");
    }

    /**
     * Stores the order number for later scene-1 verification and the face prompt, sets it as the
     * merchant order number, then starts the risk check answered in onVerifyRiskResult.
     */
    public void setRiskOrderNo(String str) {
        if (PatchProxy.proxy(new Object[]{str}, this, changeQuickRedirect, false, 8980, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        this.riskOrderNo = str;
        this.transactionRequest.setMerchantOrderNo(str);
        this.smsCodePresenter.verifyRisk(str);
    }

    /**
     * A null response shows a toast but still cancels and resets the countdown; no message dialog
     * follows.
     */
    @Override
    public void onSmsCodeCountdown(SmsCodeResponse smsCodeResponse, int i) {
        if (PatchProxy.proxy(new Object[]{smsCodeResponse, Integer.valueOf(i)}, this, changeQuickRedirect, false, 8987, new Class[]{SmsCodeResponse.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (!ActivityChecker.getInstance().isActivityValid(this.activity)) {
            LogUtils2.i("CashierSmsDialogHelper", "verifyRisk activity is finishing");
            return;
        }
        if (smsCodeResponse == null) {
            ToastUtils.showToast(ResourceIds.requestFailedToast);
        }
        WSmsCodeDialog wSmsCodeDialog = this.smsCodeDialog;
        if (wSmsCodeDialog != null) {
            // The running countdown is always cancelled and reset before the response decides
            // whether a new one starts.
            wSmsCodeDialog.cancelCountdown();
            this.smsCodeDialog.resetCountdownState();
        }
        if (smsCodeResponse != null) {
            String message = smsCodeResponse.getMessage();
            // Seconds left of the 60 s window since the last code was sent
            long currentTimeMillis = 60 - ((System.currentTimeMillis() - this.lastSmsSentTime) / 1000);
            // Code "30303" with i 6 on CashierPayActivity restarts the countdown with the seconds
            // still left instead of showing a message. For example, a send 45.9 s ago gives 60 -
            // 45 = 15 s. Before any send, lastSmsSentTime is 0, the value is hugely negative, and
            // this branch is skipped.
            if (i == 6 && (this.activity instanceof CashierPayActivity) && "30303".equals(smsCodeResponse.getCode()) && currentTimeMillis >= 0) {
                this.smsCodeDialog.setCountdownDuration(currentTimeMillis);
                this.smsCodeDialog.startCountdown();
                return;
            }
            // For codes that SessionFlags.isRecoverableError accepts, the dialog is closed
            // (clearing the SMS params if it was showing) and no message is shown.
            if (SessionFlags.isRecoverableError(smsCodeResponse.getCode())) {
                LogUtils2.e("CashierSmsDialogHelper", "getSmsCodeFailed isUnLogonErrorCode:" + smsCodeResponse.getCode());
                dismissSmsDialog();
                return;
            }
            // Replaces the server's message with the local limit text for code "30303" when i is 2
            // or the activity is a CashierPayActivity.
            if ((i == 2 || (this.activity instanceof CashierPayActivity)) && "30303".equals(smsCodeResponse.getCode())) {
                message = this.activity.getString(ResourceIds.smsCodeLimitMessage);
            }
            this.activity.showMessageDialog(message, this.activity.getString(ResourceIds.messageDialogButtonText));
        }
    }

    /**
     * A null result unlocks input and shows a toast. Code "0" with data continues the trade. Any
     * other result unlocks input and shows the server message as the error tip.
     */
    @Override
    public void onVerifySmsResult(VerifySmsResult verifySmsResult) {
        if (PatchProxy.proxy(new Object[]{verifySmsResult}, this, changeQuickRedirect, false, 8988, new Class[]{VerifySmsResult.class}, Void.TYPE).isSupported) {
            return;
        }
        if (!ActivityChecker.getInstance().isActivityValid(this.activity)) {
            LogUtils2.i("CashierSmsDialogHelper", "verifyRisk activity is finishing");
            return;
        }
        if (verifySmsResult == null) {
            WSmsCodeDialog wSmsCodeDialog = this.smsCodeDialog;
            if (wSmsCodeDialog != null) {
                wSmsCodeDialog.setCodeInputLocked(false);
            }
            ToastUtils.showToast(ResourceIds.requestFailedToast);
            return;
        }
        String code = verifySmsResult.getCode();
        LogUtils2.i("CashierSmsDialogHelper", "verifySmsCode " + code);
        if ("0".equals(code) && verifySmsResult.getData() != null) {
            // The risk auth token is stored as the order id before the activity is told to
            // continue with verifySmsPay.
            this.transactionRequest.setOrderId(verifySmsResult.getData().getRiskAuthToken());
            this.activity.onTradeResult(new NotifyData("verifySmsPay"));
        } else {
            WSmsCodeDialog wSmsCodeDialog2 = this.smsCodeDialog;
            if (wSmsCodeDialog2 != null) {
                wSmsCodeDialog2.setCodeInputLocked(false);
                this.smsCodeDialog.showErrorTip(verifySmsResult.getMessage());
            }
        }
        // Tracked apart from the branches above, whenever the code equals the wrong-code status.
        if (VerifySmsResult.STATUS_CODE_ERROR_SMS_CODE.equals(code)) {
            DataReporter.trackTraceEvent("063|000|25|033", 1);
        }
    }

    /**
     * Shows the sent toast and stores the returned bind-card token as the auth request number when
     * there is one.
     */
    @Override
    public void onSmsCodeSuccess(SmsCodeResponse smsCodeResponse) {
        if (PatchProxy.proxy(new Object[]{smsCodeResponse}, this, changeQuickRedirect, false, 8986, new Class[]{SmsCodeResponse.class}, Void.TYPE).isSupported) {
            return;
        }
        if (!ActivityChecker.getInstance().isActivityValid(this.activity)) {
            LogUtils2.i("CashierSmsDialogHelper", "verifyRisk activity is finishing");
            return;
        }
        LogUtils2.i("CashierSmsDialogHelper", "getSmsCodeSuccess");
        ToastUtils.showToast(ResourceIds.smsCodeSentToast);
        if (smsCodeResponse != null && smsCodeResponse.getData() != null) {
            this.transactionRequest.setAuthRequestNo(smsCodeResponse.getData().getBindCardToken());
        }
        // Recorded even when the response or its data is null, so the countdown window starts from
        // this call.
        this.lastSmsSentTime = System.currentTimeMillis();
    }

    /**
     * If the activity is alive, is not a CashierActivity, and PayUtil.showNoticeDialog returns
     * true, nothing more happens. Otherwise showing is handed to loginHelper.runIfLoggedIn, whose
     * callback calls showSmsDialogAfterLogin with the same scene.
     */
    public void requestShowSmsDialog(final int i) {
        if (PatchProxy.proxy(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, 8978, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (ActivityUtils.isActivityAlive(this.activity) && !(this.activity instanceof CashierActivity) && PayUtil.showNoticeDialog(this.activity)) {
            return;
        }
        this.loginHelper.runIfLoggedIn(() -> showSmsDialogAfterLogin(i));
    }
}
