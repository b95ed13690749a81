/*
 * Base for cashier screens: it takes the presenter's callbacks for pay type lists, auth steps and
 * transaction results, and sends each one to fragments, dialogs, event reports, a card-bind flow
 * or a fresh transaction. Final navigation is left to the subclass's goToStep. Most methods first
 * call PatchProxy.proxy with changeQuickRedirect and a fixed id, and return early when the
 * returned result isSupported. State shared between methods lives in fields: cashierParams,
 * transactionRequest (request numbers, tokens, password), contentViewModel (current pay type) and
 * the reportPending and userInfoDirty flags that reportAndSaveUserInfo reads on exit. onCreate
 * must run first, since it builds payWayFragment and cashierPresenter and replaces secretKey,
 * which onMessageEvent checks together with sceneId.
 */
package com.vivo.wallet.pay.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.alibaba.android.arouter.launcher.ARouter;
import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.robust.PatchProxyResult;
import com.vivo.wallet.base.fingerprint.FingerPrintHelper;
import com.vivo.wallet.base.utils.ToastUtils;
import com.vivo.wallet.base.utils.LogUtils2;
import com.vivo.wallet.pay.ResourceIds;
import com.vivo.wallet.pay.bean.notifybean.PassWordJumpData;
import com.vivo.wallet.pay.fragment.BasePassWordFragment;
import com.vivo.wallet.pay.fragment.BaseRegisterFpFragment;
import com.vivo.wallet.pay.fragment.PayWayFragment;
import com.vivo.wallet.pay.model.CashierContentViewModel;
import com.vivo.wallet.pay.model.CashierParamsViewModel;
import com.vivo.wallet.pay.util.PayUtil;
import com.vivo.wallet.pay.util.CashierReportHelper;
import com.vivo.wallet.pay.util.PayRequestHandler;
import com.vivo.wallet.pay.util.LoanBindCardHelper;
import com.vivo.wallet.resources.bean.BaseRequestParams;
import com.vivo.wallet.resources.bean.BindCardExtraInfo;
import com.vivo.wallet.resources.bean.CardBindState;
import com.vivo.wallet.resources.bean.CashierParams;
import com.vivo.wallet.resources.bean.PayType;
import com.vivo.wallet.resources.bean.QueryPayTypeResponse;
import com.vivo.wallet.resources.bean.AccountInfo;
import com.vivo.wallet.resources.route.BankCardService;
import com.vivo.wallet.resources.route.UserInfoService;
import com.vivo.wallet.resources.utils.BankCardUtils;
import com.vivo.wallet.resources.utils.RequestParamsUtil;
import com.vivo.wallet.resources.utils.WalletUtils;
import com.vivo.wallet.resources.utils.CashierDialogManager;
import com.vivo.wallet.resources.utils.DialogUtil;
import com.vivo.wallet.resources.utils.BindCardExtraInfoManager;

import java.util.HashSet;
import java.util.Set;

import flow.FlowShader;

import analytics.DataReporter;

import app.pay.item.PayDataReporter;

import app.expiry.NotifyData;
import app.expiry.PayItem;

import app.pay.model2.IndexHolder;

import app.pay.nfc.TransactionRequest;

import app.cashier.presenter.CashierPresenter;

import dcep.event.ReservedTwo;

import app.cashier.ErrorCodes;
import app.cashier.TransResponse2;
import app.cashier.CashierLauncher;

import app.event2.EnabledFlag;

import pay.core.PayTypeView;

import app.event2.BillDetailItem;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Abstract activity for cashier flows.
 * Common processing is kept here; subclasses implement the abstract methods.
 */
public abstract class AbstractCashierActivity extends BaseNotifyActivity implements PayTypeView, FlowShader {

    /**
     * Static hook shared by the PatchProxy.proxy calls in this class; each call passes its own
     * numeric id. When the result isSupported, the method returns that result and skips its own
     * body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The initial value is replaced in onCreate by BankCardUtils.generateId(). onMessageEvent only
     * accepts a BillDetailItem whose remark equals the current value.
     */
    public String secretKey = "1234567890qwer";

    // Set on result code "6"; the 063 event is reported on exit while true.
    public boolean reportPending = false;
    // User info modified flag; saved on exit if true.
    private boolean userInfoDirty = false;

    // Scene id, used in reports and to match message events
    protected int sceneId = 0;

    /**
     * Holds the current pay type read by getCurrentPayType, and receives the bank-checked flag,
     * error tips and the coupon flag. updateFpSupport and onPwdModifyEvent skip it when it is
     * null.
     */
    protected CashierContentViewModel contentViewModel;
    // Tags of fragments checked by isTopFragment
    protected Set<String> activeFragmentTags = new HashSet<>();
    protected boolean cashierClosed;
    /**
     * This class never assigns it. The runnable in showPassWordFragment calls setArguments on it,
     * so it must be non-null by the time that runnable runs.
     */
    protected BasePassWordFragment passWordFragment;
    /**
     * Hidden by hideFragment before the password page is shown and on the "hideFpFragment" action.
     * hideFragment accepts null here.
     */
    protected BaseRegisterFpFragment registerFpFragment;
    /**
     * True when the launching intent carries isFromPageRecreate=true or onCreate received a saved
     * state. It stays false if reading the intent throws.
     */
    protected boolean pageRecreated;

    /**
     * Supplies the cashier type, the business fingerprint flag, the need-pay-way flag, the pay way
     * title and the order number. showConfirmDialog uses cashier type 0 when this is null.
     */
    protected CashierParams cashierParams;
    protected CashierReportHelper reportHelper;
    /**
     * Created in onCreate with this activity as its notify listener. Each showPayTypes run stores
     * its update time in the fragment's arguments; the next run reads it back for the 300 ms
     * guard.
     */
    protected PayWayFragment payWayFragment;
    /**
     * Sent to the presenter by queryPayWay and put into the pay way bundle. In the card-bind
     * branch it supplies the bind source and any extra bind info.
     */
    protected BaseRequestParams payWayParams;
    protected CashierParamsViewModel paramsViewModel;
    /**
     * Carries the request numbers, auth tokens, pay password and pay scene of the current payment.
     * The result handlers change these fields before cashierPresenter.startTransaction is called
     * with this object.
     */
    protected TransactionRequest transactionRequest;
    /**
     * Owns the SMS dialog and the code input. hideLoading unlocks the input, and onDestroy
     * destroys the dialog when the handler is set.
     */
    protected PayRequestHandler payRequestHandler;
    /**
     * Built in onCreate with the sceneId value at that point and isFromSdk(). It is detached in
     * onDestroy.
     */
    protected CashierPresenter cashierPresenter;
    protected BaseRequestParams requestParams;
    protected BaseRequestParams extraParams;
    /**
     * Dismissed in onDestroy if it is still showing.
     */
    protected com.torviria.widget.dialog.VAlertDialog loadingDialog;
    // Record current step name
    protected String currentTag;
    // Fold screen flag
    protected boolean foldEnabled = false;

    /**
     * Checks whether fingerprint pay can be used and stores the result.
     * @param info AccountInfo
     * @param fpHelper Fingerprint helper
     * @return Whether fingerprint pay is supported
     */
    private boolean updateFpSupport(AccountInfo info, FingerPrintHelper fpHelper) {
        // The PatchProxy gate: if a replacement is registered under id 6261, its boolean result is
        // returned and nothing below runs.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{info, fpHelper}, this, changeQuickRedirect, false, 6261, new Class[]{AccountInfo.class, FingerPrintHelper.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        // True only when all four checks pass, and they run left to right with short-circuiting.
        // For example, if the account does not support fingerprint pay, fpHelper is never asked
        // about the token or the hardware.
        boolean z = info.isSupportFingerprintPay() && this.cashierParams.isBusinessSupportFp() && fpHelper.isPayAvailable(info.getFingerprintToken()) && fpHelper.isHardwareDetected();
        CashierContentViewModel cashierContentViewModel = this.contentViewModel;
        if (cashierContentViewModel != null) {
            // The same flag is written to the view model as the bank-checked state and to
            // cashierParams. Readers of either one therefore see the result of this check.
            cashierContentViewModel.setBankChecked(z);
        }
        this.cashierParams.setSupportFp(z);
        return z;
    }

    /**
     * Dismiss dialog.
     */
    @Override
    public void dismissDialog() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6263, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // shouldBlockUi returns false here, so the dialog is hidden unless a subclass override
        // returns true.
        if (shouldBlockUi(false)) {
            return;
        }
        hideLoadingDialog();
    }

    /**
     * Show loading dialog.
     * @param msgId Message res id
     * @param withMessage Show the message or not
     */
    @Override
    public void setPayWayCount(int msgId, boolean withMessage) {
        if (PatchProxy.proxy(new Object[]{msgId, Byte.valueOf(withMessage ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 6262, new Class[]{Integer.TYPE, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Passes true where dismissDialog passes false, so an override of shouldBlockUi can tell a
        // show call from a hide call.
        if (shouldBlockUi(true)) {
            return;
        }
        // When withMessage is false, msgId is ignored and the plain loading view is shown.
        // Otherwise the string for msgId is shown in the loading dialog.
        if (withMessage) {
            showLoadingDialog2(getString(msgId));
        } else {
            showLoading();
        }
    }

    /**
     * Pay type list ready, show pay way fragment for user selection.
     */
    @Override
    public void showPayTypes(QueryPayTypeResponse payTypeResponse, IndexHolder indexHolder) {
        if (PatchProxy.proxy(new Object[]{payTypeResponse, indexHolder}, this, changeQuickRedirect, false, 6268, new Class[]{QueryPayTypeResponse.class, IndexHolder.class}, Void.TYPE).isSupported) {
            return;
        }

        // payTypeResponse itself is dereferenced directly. Only its data, the pay type list inside
        // it and indexHolder are checked, and any one of them being null ends in
        // showPayWayFallback.
        QueryPayTypeResponse.Data data = payTypeResponse.getData();
        if (data == null || data.getPayTypes() == null || indexHolder == null) {
            showPayWayFallback();
            return;
        }

        // The default hook returns false. An override returning true sends the response to
        // showPayWayFallback instead of the pay way fragment.
        if (shouldInterceptPayTypes(payTypeResponse, indexHolder)) {
            showPayWayFallback();
            return;
        }

        // Captured as finals because the work below runs later, inside the runnable.
        final int index = indexHolder.getIndex();
        final QueryPayTypeResponse response = payTypeResponse;

        // The bundle building and the show are deferred through the inherited
        // lifecycleRunnableHelper.runWhenResumed. Values such as the current pay type are
        // therefore read when the runnable runs, not when this method is called.
        lifecycleRunnableHelper.runWhenResumed(new Runnable() {
            // Each anonymous class has its own static redirect field, checked with its own id in
            // its PatchProxy gate.
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6287, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                // Reads the update time left by the previous run. Example: previous stamp 10000
                // ms, now 10250 ms, so the gap is 250 and at most 300, and the call goes to the
                // fallback. At 10400 ms the gap is 400 and it proceeds. A missing stamp reads as 0
                // and never triggers the guard.
                Bundle curArguments = payWayFragment.getArguments();
                // Ignore a new update within 300 ms of the last one
                if (curArguments != null && curArguments.getLong("cashierFragmentUpdateTime") > 0 && Math.abs(SystemClock.elapsedRealtime() - curArguments.getLong("cashierFragmentUpdateTime")) <= 300) {
                    LogUtils2.warn("AbstractCashierActivity", "toPayWayFragment to fast!!!");
                    showPayWayFallback();
                    return;
                }

                // The hook runs before getCurrentPayType, so a selection change made by an
                // override is reflected in the bundle.
                onIndexSelected(index);
                Bundle bundle = new Bundle();
                bundle.putSerializable("com.vivo.wallet.ikey.paytyperesopnse", response);
                PayType payType = getCurrentPayType();
                // The pay way code comes from PayUtil when there is no pay type, when isBind is
                // not "0", or when the type was newly added. Example: isBind "0" and not newly
                // added gives an empty code.
                if (payType == null || !TextUtils.equals("0", payType.getIsBind()) || payType.isNewAdded()) {
                    bundle.putString("com.vivo.wallet.ikey.paymentwaycode", PayUtil.getPaymentWayCode(payType, cashierParams.getCashierType()));
                } else {
                    bundle.putString("com.vivo.wallet.ikey.paymentwaycode", "");
                }
                // The bank card id is added only outside the SDK path, and only for a pay type
                // with a non-empty card id whose isBind is not "0".
                if (!isFromSdk() && payType != null && !TextUtils.isEmpty(payType.getBankCardId()) && !TextUtils.equals("0", payType.getIsBind())) {
                    bundle.putString("com.vivo.wallet.ikey.bankcardId", payType.getBankCardId());
                }
                bundle.putString("com.vivo.wallet.ikey.paywaytitle", cashierParams.getPayWayTitle());
                bundle.putParcelable("com.vivo.wallet.ikey.PAYWAY_PARAMS_KEY", payWayParams);
                bundle.putParcelable("com.vivo.wallet.ikey.CASHIER_PARAMS_KEY", cashierParams);
                bundle.putParcelable("paysdkparams", paramsViewModel.getPaySdkData());
                // Stamps this update so the next run can apply the 300 ms guard above.
                bundle.putLong("cashierFragmentUpdateTime", SystemClock.elapsedRealtime());
                payWayFragment.setArguments(bundle);
                // canShowPayWay returns true here. When it is false, the arguments are still
                // replaced but the fragment is not shown.
                if (canShowPayWay()) {
                    payWayFragment.show(getSupportFragmentManager(), "PayWayFragment");
                }
            }
        });
    }

    /**
     * Reports the event, remembers the auth type and dismisses the pay page.
     * @param authTypeName Auth Type Name
     * @param payTypeItem PayType Item
     */
    @Override
    public void showAuthDialog(String authTypeName, PayItem payTypeItem) {
        if (PatchProxy.proxy(new Object[]{authTypeName, payTypeItem}, this, changeQuickRedirect, false, 6266, new Class[]{String.class, PayItem.class}, Void.TYPE).isSupported) {
            return;
        }

        // currentTag is later given to goToStep by onCashierExit, so the last auth type seen here
        // decides the exit step.
        reportHelper.reportPaymentResultOnly("018|000|25|033", payTypeItem);
        currentTag = authTypeName;
        payRequestHandler.dismissSmsDialog();
    }

    /**
     * Shows the pay failed toast.
     */
    @Override
    public void onSubmitRequest(IndexHolder indexHolder) {
        if (PatchProxy.proxy(new Object[]{indexHolder}, this, changeQuickRedirect, false, 6269, new Class[]{IndexHolder.class}, Void.TYPE).isSupported) {
            return;
        }
        // indexHolder is not used; the only effect is the pay failed toast.
        ToastUtils.showToast(ResourceIds.payFailedToast);
    }

    /**
     * Handles the pay result by its result code.
     * @param authTypeName Auth Type Name
     * @param resultResponse Result Response
     * @param payTypeItem PayType Item
     */
    @Override
    public void showConfirmDialog(String authTypeName, TransResponse2 resultResponse, PayItem payTypeItem) {
        if (PatchProxy.proxy(new Object[]{authTypeName, resultResponse, payTypeItem}, this, changeQuickRedirect, false, 6267, new Class[]{String.class, TransResponse2.class, PayItem.class}, Void.TYPE).isSupported) {
            return;
        }

        // Auth tokens are cleared right after the report and before any branch, including the
        // early failure return below.
        reportHelper.reportPaymentResultOnly("018|000|25|033", payTypeItem);
        transactionRequest.clearAuthTokens();

        // An empty or invalid auth type name, or a missing response, ends with a hidden loader, a
        // toast and a ReservedTwo event. No result code is examined in that case.
        if (TextUtils.isEmpty(authTypeName) || resultResponse == null || PayUtil.isInvalidAuthType(authTypeName)) {
            hideLoading();
            ToastUtils.showToast(ResourceIds.payFailedToast);
            EventBus.getDefault().post(new ReservedTwo());
            return;
        }

        final String resultCode = resultResponse.getResultCode();
        String errorCode = resultResponse.getErrorCode();
        final String errorMsg = resultResponse.getPayErrorMsg();
        final PayType currentPayType = getCurrentPayType();
        CashierParams params = this.cashierParams;
        // Falls back to 0 when cashierParams is null. This value is used only by the "1001" and
        // "20021" branches.
        final int cashierType = params != null ? params.getCashierType() : 0;
        // Code "15" keeps the loader up, because the card-bind callbacks below hide it themselves.
        // Every other code hides it here.
        if (!"15".equals(resultCode)) {
            hideLoading();
        }
        // Both helpers are built for each result. dialogUtil is final so the click listeners can
        // cancel its dialogs, and dialogManager receives sceneId as its face times.
        final DialogUtil dialogUtil = new DialogUtil();
        CashierDialogManager dialogManager = new CashierDialogManager(this);
        dialogManager.setFaceTimes(this.sceneId);
        // Chooses the jump-mode string by isFromSdk(); the error reports and the click reports in
        // the branches below carry it.
        final String currentPwdJumpMode = isFromSdk() ? getString(ResourceIds.pwdJumpModeSdk) : getString(ResourceIds.pwdJumpModeWallet);
        // The hook runs for every result code, including ones the switch does not list, before any
        // branch-specific handling.
        onPayError(resultResponse);
        switch (resultCode) {
            // Closes the SMS dialog and reports the "022" event with parameters built from the
            // cashier params, the current pay type and sceneId.
            case "2":
                payRequestHandler.dismissSmsDialog();
                DataReporter.trackTraceEventWithParams("022|000|02|033", CashierLauncher.buildReportParams(this.cashierParams, currentPayType, sceneId), 1);
                break;
            // Reports the 063 event now and shows the pending-result text as the SMS error tip.
            case "3":
                DataReporter.trackTraceEvent("063|000|25|033", 1);
                payRequestHandler.showSmsErrorTip(getString(ResourceIds.pendingResultMessage));
                break;
            // Reopens the SMS dialog with mode 1. The 063 event is not reported now, unlike codes
            // "3" and "8"; it waits for the flag to be read at exit.
            case "6":
                payRequestHandler.requestShowSmsDialog(1);
                reportPending = true;
                break;
            // Both codes report the 063 event and show the server's pay error message as the SMS
            // error tip.
            case "8":
            case "20016":
                DataReporter.trackTraceEvent("063|000|25|033", 1);
                payRequestHandler.showSmsErrorTip(errorMsg);
                break;
            // Marking user info dirty makes reportAndSaveUserInfo save the password and pay scene
            // at exit. The code then hands over to the onRetryRequired hook.
            case "9":
                userInfoDirty = true;
                DataReporter.trackTraceEventWithParams("018|003|25|033", CashierLauncher.buildReportParams(this.cashierParams, currentPayType, sceneId), 1);
                onRetryRequired();
                break;
            case "10":
                contentViewModel.setErrorTip(getString(ResourceIds.switchPayWayTip));
                payRequestHandler.dismissSmsDialog();
                // The switch-pay-way dialog appears only when a pay way is needed and the cashier
                // type is not 80. Otherwise the flow falls through to proceedOrToast with autoJump
                // true.
                if (this.cashierParams.isNeedPayWay() && this.cashierParams.getCashierType() != 80) {
                    int[] textIds = {ResourceIds.switchPayWayMessage, ResourceIds.switchPayWayButton, ResourceIds.cancelButton};
                    PayDataReporter.reportCashierError(this.cashierParams, currentPayType, resultCode, errorMsg, sceneId, currentPwdJumpMode);
                    dialogUtil.showIdsDialogAlt(
                            this,
                            textIds,
                            new View.OnClickListener() {
                                public static ChangeQuickRedirect changeQuickRedirect;

                                @Override
                                public void onClick(View view) {
                                    if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 6291, new Class[]{View.class}, Void.TYPE).isSupported) {
                                        return;
                                    }
                                    PayDataReporter.reportCashierClick(cashierParams, currentPayType, resultCode, errorMsg,
                                            getString(ResourceIds.switchPayWayButton), sceneId, currentPwdJumpMode);
                                    dialogUtil.cancelDialogs();
                                    // Confirming cancels the dialogs and queries the pay ways
                                    // again, starting from index 1.
                                    queryPayWay(new IndexHolder(1));
                                }
                            },
                            new View.OnClickListener() {
                                public static ChangeQuickRedirect changeQuickRedirect;

                                @Override
                                public void onClick(View view) {
                                    if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 6292, new Class[]{View.class}, Void.TYPE).isSupported) {
                                        return;
                                    }
                                    PayDataReporter.reportCashierClick(cashierParams, currentPayType, resultCode, errorMsg,
                                            getString(ResourceIds.cancelButton), sceneId, currentPwdJumpMode);
                                    dialogUtil.cancelDialogs();
                                }
                            });
                    break;
                }
                proceedOrToast(authTypeName, 1, true);
                break;
            case "11":
                // The final argument is true only outside the SDK path.
                dialogManager.showCashierDialog(this.cashierParams, currentPayType, resultCode, errorMsg, true, currentPwdJumpMode, !isFromSdk());
                break;
            case "14":
                contentViewModel.setErrorTip(getString(ResourceIds.changePayWayTip));
                // Like "10", but with no cashier type check and no error report. When no pay way
                // is needed, proceedOrToast runs with autoJump false.
                if (this.cashierParams.isNeedPayWay()) {
                    dialogUtil.showTitledIdsDialog(this, ResourceIds.changePayWayTitle,
                            new int[]{ResourceIds.changePayWayMessage, ResourceIds.changePayWayButton, ResourceIds.cancelButton},
                            new View.OnClickListener() {
                                public static ChangeQuickRedirect changeQuickRedirect;

                                @Override
                                public void onClick(View view) {
                                    if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 6296, new Class[]{View.class}, Void.TYPE).isSupported) {
                                        return;
                                    }
                                    queryPayWay(new IndexHolder(1));
                                    dialogUtil.cancelDialogs();
                                    // A fresh request number is set after the re-query so the next
                                    // submit does not reuse the failed one.
                                    transactionRequest.setRequestNo(RequestParamsUtil.generateRequestNo());
                                }
                            },
                            new View.OnClickListener() {
                                public static ChangeQuickRedirect changeQuickRedirect;

                                @Override
                                public void onClick(View view) {
                                    if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 6297, new Class[]{View.class}, Void.TYPE).isSupported) {
                                        return;
                                    }
                                    dialogUtil.cancelDialogs();
                                }
                            });
                    break;
                }
                proceedOrToast(authTypeName, 1, false);
                break;
            case "15": {// 绑卡
                // The bind-card service is looked up through ARouter. If it is missing, or there
                // is no current pay type, this branch does nothing more.
                BankCardService bankCardService = (BankCardService) ARouter.getInstance()
                        .build("/bankcard/bank_card_service").navigation();
                if (bankCardService != null && currentPayType != null) {
                    CardBindState cardBindState = new CardBindState();
                    // SDK callers pass the fold flag into the bind state; wallet callers mark the
                    // bind as coming from the wallet instead.
                    if (isFromSdk()) {
                        cardBindState.setFoldEnabled(foldEnabled);
                    } else {
                        cardBindState.setFromWallet(true);
                    }
                    if (payWayParams != null) {
                        // The bind info is taken from payWayParams first, then from
                        // BindCardExtraInfoManager by bind source, and otherwise a new empty
                        // BindCardExtraInfo is used. The bind status is set only when payWayParams
                        // is present.
                        int fromBusiType = payWayParams.getBindCardSource();// 绑卡来源
                        BindCardExtraInfo extraInfo = payWayParams.getExtraInfo();// 绑卡信息
                        if (extraInfo == null) { // 如果没有绑卡信息，从外部获取
                            extraInfo = BindCardExtraInfoManager.getInstance().getBindCardExtraInfo(fromBusiType);
                        }
                        if (extraInfo == null) {
                            extraInfo = new BindCardExtraInfo();
                        }
                        // Example: a stored "1" with a pay way needed stays "1". If no pay way is
                        // needed, or the stored value is "0", it becomes "0". A missing value
                        // counts as a retry, since "0".equals(null) is false.
                        boolean retryBind = !"0".equals(extraInfo.getTryWhenBindFail());
                        extraInfo.setTryWhenBindFail(!this.cashierParams.isNeedPayWay() || !retryBind ? "0" : "1");
                        cardBindState.setExtraInfo(extraInfo);
                        cardBindState.setBindStatus(fromBusiType);
                    }
                    // The bank card id is preferred; the plain card id is used only when the bank
                    // card id is empty.
                    String bankCardId = currentPayType.getBankCardId();// 获取卡ID
                    if (!TextUtils.isEmpty(bankCardId)) {
                        cardBindState.setBankCardId(bankCardId);
                    } else {
                        cardBindState.setCardId(currentPayType.getCardId());
                    }
                    cardBindState.setPhone(currentPayType.getBindMobileNo());
                    cardBindState.setPageUrl(this.cashierParams != null ? this.cashierParams.getOrderNo() : "");
                    cardBindState.setErrorMessage(currentPayType.getCardNo());
                    bankCardService.addBankCard(this.getRequestTag(), this, cardBindState,
                            new BankCardService.BankCardCallback() {
                                public static ChangeQuickRedirect changeQuickRedirect;

                                @Override
                                public void onResult(String requestNo, String authToken, String bindMobile) {
                                    if (PatchProxy.proxy(new Object[]{requestNo, authToken, bindMobile}, this, changeQuickRedirect, false, 6298, new Class[]{String.class, String.class, String.class}, Void.TYPE).isSupported) {
                                        return;
                                    }
                                    LogUtils2.info("AbstractCashierActivity",
                                            "background bindCardSuccess");
                                    // The bind's request number and token go into
                                    // transactionRequest before refreshAfterBind(true) restarts
                                    // the transaction with them.
                                    transactionRequest.setBizRequestNo(requestNo);
                                    transactionRequest.setAuthToken(authToken);
                                    // The bound mobile number replaces the pay type's number only
                                    // when a non-empty value comes back.
                                    if (!TextUtils.isEmpty(bindMobile)) {
                                        currentPayType.setBindMobileNo(bindMobile);
                                    }
                                    refreshAfterBind(true);
                                }

                                @Override
                                public void onCancel() {
                                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6301, new Class[0], Void.TYPE).isSupported) {
                                        return;
                                    }
                                    LogUtils2.info("AbstractCashierActivity", "background stopTransaction");
                                    hideLoading();
                                    // A cancelled bind continues with proceedOrToast and autoJump
                                    // false.
                                    proceedOrToast(authTypeName, 1, false);
                                }

                                @Override
                                public void onStart() {
                                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6299, new Class[0], Void.TYPE).isSupported) {
                                        return;
                                    }
                                    LogUtils2.info("AbstractCashierActivity", "background bindCardFail");
                                    hideLoading();
                                    // Posts the same ReservedTwo event as other failure paths and
                                    // sets a fresh request number for the next attempt.
                                    EventBus.getDefault().post(new ReservedTwo());
                                    transactionRequest.setRequestNo(RequestParamsUtil.generateRequestNo());
                                }

                                @Override
                                public void onFinish() {
                                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6300, new Class[0], Void.TYPE).isSupported) {
                                        return;
                                    }
                                    LogUtils2.info("AbstractCashierActivity", "background changeBankCard");
                                    hideLoading();
                                    // Re-queries the pay ways from index 1 and sets a fresh
                                    // request number.
                                    queryPayWay(new IndexHolder(1));
                                    transactionRequest.setRequestNo(RequestParamsUtil.generateRequestNo());
                                }
                            });
                }
                break;
            }
            case "1001":
                // The cancel-pay dialog receives the cashier type as a string and its code type
                // from ErrorCodes.
                PayUtil.showCancelPayDialog(this, String.valueOf(cashierType), ErrorCodes.getCodeType(cashierType));
                break;
            // Code "1002" takes no branch action. Only the common steps before the switch apply:
            // report, token clear, loader hidden and onPayError.
            case "1002":
                break;
            case "1004":
                showMessageDialog(resultResponse.getResultMsg(), getString(ResourceIds.messageDialogButton),
                        new View.OnClickListener() {
                            public static ChangeQuickRedirect changeQuickRedirect;

                            @Override
                            public void onClick(View view) {
                                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 6293, new Class[]{View.class}, Void.TYPE).isSupported) {
                                    return;
                                }
                                // SDK callers only close the message dialog; wallet callers are
                                // sent to the home activity and this activity finishes.
                                if (isFromSdk()) {
                                    hideMessageDialog();
                                } else {
                                    WalletUtils.jumpToHomeActivity(AbstractCashierActivity.this);
                                    finish();
                                }
                            }
                        });
                break;
            case "1005":
                // Stores the response's auth flow number as the risk order number. No dialog is
                // shown.
                payRequestHandler.setRiskOrderNo(resultResponse.getAuthFlowNo());
                break;
            case "20021":
                dialogUtil.showTitledIdsDialog(this, ResourceIds.bindCardTitle,
                        new int[]{ResourceIds.bindCardMessage, ResourceIds.bindCardButton, ResourceIds.cancelButton},
                        new View.OnClickListener() {
                            public static ChangeQuickRedirect changeQuickRedirect;

                            @Override
                            public void onClick(View view) {
                                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 6294, new Class[]{View.class}, Void.TYPE).isSupported) {
                                    return;
                                }
                                // Confirming starts a card bind for this cashier type; cancelling
                                // posts ReservedTwo. Both close the dialogs.
                                PayUtil.bindBankCard(String.valueOf(cashierType), ErrorCodes.getCodeType(cashierType));
                                dialogUtil.cancelDialogs();
                            }
                        },
                        new View.OnClickListener() {
                            public static ChangeQuickRedirect changeQuickRedirect;

                            @Override
                            public void onClick(View view) {
                                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 6295, new Class[]{View.class}, Void.TYPE).isSupported) {
                                    return;
                                }
                                EventBus.getDefault().post(new ReservedTwo());
                                dialogUtil.cancelDialogs();
                            }
                        });
                break;
            default:
                // Any unlisted code closes the SMS dialog. autoJump then depends on whether
                // CashierLauncher.isRecoverableError accepts the error code, which is read only
                // here.
                payRequestHandler.dismissSmsDialog();
                proceedOrToast(authTypeName, 1, CashierLauncher.isRecoverableError(errorCode));
                break;
        }
    }

    /**
     * Starts the pay request; cashier type 22 goes through LoanBindCardHelper first.
     */
    public void refreshAfterBind(final boolean autoJump) {
        if (PatchProxy.proxy(new Object[]{Byte.valueOf(autoJump ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 6270, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }

        // Cashier type 22 binds through LoanBindCardHelper first, and the transaction starts only
        // when onBound fires. Every other type shows the loader and starts at once.
        if (this.cashierParams.getCashierType() == 22) {
            LoanBindCardHelper helper = new LoanBindCardHelper(this, getRequestTag(), getCurrentPayType(), "2");
            helper.setBindListener(new LoanBindCardHelper.BindCallback() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onBound(PayType payType) {
                    if (PatchProxy.proxy(new Object[]{payType}, this, changeQuickRedirect, false, 6288, new Class[]{PayType.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    showLoading();
                    // autoJump is passed through unchanged from the caller; for example
                    // onTradeResult passes false for "cashierStartPwdPay".
                    cashierPresenter.startTransaction(getRequestTag(), autoJump, transactionRequest);
                }
            });
            helper.setVerifyListener(new LoanBindCardHelper.VerifyCallback() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onVerified(PayType payType) {
                    if (PatchProxy.proxy(new Object[]{payType}, this, changeQuickRedirect, false, 6289, new Class[]{PayType.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    hideLoading();
                }
            });
            helper.setFinishListener(new LoanBindCardHelper.FinishCallback() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onFinished() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6290, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    hideLoading();
                }
            });

            // startBind is called only after all three listeners are set, so no callback from the
            // helper arrives unhandled.
            helper.startBind();
        } else {
            showLoading();
            cashierPresenter.startTransaction(getRequestTag(), autoJump, transactionRequest);
        }
    }

    /**
     * Cancels the pay way dialog if there is one.
     */
    public void cancelPayWayDialog() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6282, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // getDialog() is null when the fragment is not showing as a dialog, and then nothing is
        // cancelled.
        if (payWayFragment.getDialog() != null) {
            payWayFragment.getDialog().cancel();
        }
    }

    /**
     * Hide loading.
     */
    public void hideLoading() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6283, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Unlike dismissDialog, this is not gated by shouldBlockUi, and it also unlocks the code
        // input.
        hideLoadingDialog();
        payRequestHandler.unlockCodeInput();
    }

    /**
     * Loads the user account info and updates fingerprint support.
     */
    public void loadAccountInfo() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6260, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        // Get fingerprint helper class object
        FingerPrintHelper fpHelper = new FingerPrintHelper(this);
        // get user info
        UserInfoService userInfoService = (UserInfoService) ARouter.getInstance().build("/resources/userinformation_service").navigation();
        // With no service or no account info, fingerprint support is not recomputed, and
        // cashierParams keeps its previous setting.
        AccountInfo info = userInfoService != null ? userInfoService.getUserInfo() : null;
        if (info == null) {
            return;
        }

        updateFpSupport(info, fpHelper);
    }

    /**
     * Hook consulted by showPayTypes before showing the pay way fragment; returning true here
     * means always show.
     */
    public boolean canShowPayWay() {
        return true;
    }

    public CashierContentViewModel getContentViewModel() {
        return contentViewModel;
    }

    /**
     * Hook checked after the null checks in showPayTypes; returning false here never intercepts.
     */
    public boolean shouldInterceptPayTypes(QueryPayTypeResponse payTypeResponse, IndexHolder indexHolder) {
        return false;
    }

    public CashierParamsViewModel getParamsViewModel() {
        return paramsViewModel;
    }

    /**
     * Comes straight from the view model and may be null; the callers in this class check for null
     * before using it.
     */
    public PayType getCurrentPayType() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6259, new Class[0], PayType.class);
        if (proxyResult.isSupported) {
            return (PayType) proxyResult.result;
        }
        return contentViewModel.getPayType();
    }

    public CashierReportHelper getReportHelper() {
        return reportHelper;
    }

    /**
     * Called by showConfirmDialog for every result that gets past the early failure check; it does
     * nothing here.
     */
    public void onPayError(TransResponse2 resultResponse) {
    }

    /**
     * Hide fragment.
     * @param fragment Fragment
     */
    public void hideFragment(Fragment fragment) {
        if (PatchProxy.proxy(new Object[]{fragment}, this, changeQuickRedirect, false, 6275, new Class[]{Fragment.class}, Void.TYPE).isSupported) {
            return;
        }
        // If the activity is no longer alive, it is finished instead of changing fragments.
        // removeFragment only logs in the same case.
        if (!isActivityAlive()) {
            finish();
            return;
        }
        FragmentManager fm = getSupportFragmentManager();
        // Null or invisible fragments are ignored, so calling this twice is harmless.
        if (fragment != null && fragment.isVisible()) {
            FragmentTransaction ft = fm.beginTransaction();
            ft.hide(fragment);
            ft.commit();
        }
    }

    /**
     * Hook used by dismissDialog (false) and setPayWayCount (true); returning false here never
     * blocks.
     */
    public boolean shouldBlockUi(boolean hasPayTypes) {
        return false;
    }

    public boolean isTopFragment(String fragmentName) {
        // A fragment counts as on top when it is visible and no other fragment whose tag is in
        // activeFragmentTags is visible. Example: with tags {"A","B"}, asking for "A" returns
        // false if B is visible and true if B is hidden.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{fragmentName}, this, changeQuickRedirect, false, 6278, new Class[]{String.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        FragmentManager fm = getSupportFragmentManager();
        Fragment fragment = fm.findFragmentByTag(fragmentName);
        if (fragment != null && fragment.isVisible()) {
            for (String tag : activeFragmentTags) {
                Fragment activeFragment = fm.findFragmentByTag(tag);
                // The comparison is by identity, so the queried fragment's own tag in the set
                // never counts against it.
                if (activeFragment != null && activeFragment.isVisible() && activeFragment != fragment) {
                    return false;
                }
            }
            return true;
        }
        return false;
    }

    public boolean isFromSdk() {
        // Default for wallet launches. Many branches change behavior on this: pay way codes, card
        // ids, toasts, jump mode and home navigation.
        return false;
    }

    /**
     * Asks the user whether to give up the payment; the report code tells where the request came
     * from. Cashiers that offer it override this.
     */
    public void showCancelPayDialog(String needReportCode) {
    }

    public void onIndexSelected(int selectedIndex) {
    }

    /** Reports how long the wallet pay took. */
    public void reportPayDuration() {
    }

    /** A fingerprint registration ended on the pay way at this index. */
    public void onRegisterResult(IndexHolder indexHolder) {
    }

    /** The fingerprint can't be used for this pay: the cashier goes on with the password. */
    public void switchToPasswordMode() {
    }

    /** A card bind ended without a card: the cashier's pages show their state afresh. */
    public void resetCashierState() {
    }

    @Override
    public void showToast(String text) {
        ToastUtils.showToast(text);
    }

    /**
     * Add tag entry to fragment record set.
     * @param fragmentTag Fragment Tag
     */
    public void addFragmentTag(String fragmentTag) {
        if (PatchProxy.proxy(new Object[]{fragmentTag}, this, changeQuickRedirect, false, 6277, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // No PatchProxy result is returned here; a supported proxy simply skips the add.
        activeFragmentTags.add(fragmentTag);
    }

    /**
     * 标记用户信息已修改，退出时需要保存数据到本地
     */
    public void markUserInfoDirty() {
        // Sets the same flag as result code "9"; reportAndSaveUserInfo reads it at exit.
        userInfoDirty = true;
    }

    /**
     * Hook that does nothing here.
     */
    public void onPayTypeChanged(PayType payType) {
    }

    /**
     * Remove fragment.
     * @param fragment Fragment
     */
    public void removeFragment(Fragment fragment) {
        if (PatchProxy.proxy(new Object[]{fragment}, this, changeQuickRedirect, false, 6276, new Class[]{Fragment.class}, Void.TYPE).isSupported) {
            return;
        }

        // Unlike hideFragment, a dead activity is not finished here; the call is only logged.
        if (!isActivityAlive()) {
            LogUtils2.warn("AbstractCashierActivity", "removeFragment cannot remove");
            return;
        }

        FragmentManager fm = getSupportFragmentManager();
        if (fragment != null && fragment.isVisible()) {
            FragmentTransaction ft = fm.beginTransaction();
            ft.remove(fragment);
            ft.commit();
        }
    }

    public void onCashierExit() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6280, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Reporting and saving run before goToStep. currentTag is null if showAuthDialog never
        // ran, and result 0 is passed.
        reportAndSaveUserInfo();
        goToStep(currentTag, 0, false);
    }

    /**
     * Show password fragment.
     * @param data Password jump data
     */
    public void showPassWordFragment(PassWordJumpData data) {
        if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 6265, new Class[]{PassWordJumpData.class}, Void.TYPE).isSupported) {
            return;
        }

        // The fingerprint fragment is hidden at once, while the password page is shown only when
        // the deferred runnable runs.
        hideFragment(this.registerFpFragment);
        final PassWordJumpData passWordJumpData = data;
        lifecycleRunnableHelper.runWhenResumed(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6286, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                Bundle bundle = new Bundle();
                bundle.putParcelable("toPassWordFragmentData", passWordJumpData);
                passWordFragment.setArguments(bundle);
                // Shown under the tag "BasePassWordFragment" through the inherited showPayPage.
                showPayPage("BasePassWordFragment", passWordFragment);
            }
        });
    }

    /**
     * Hook used by showPayTypes whenever it does not show the pay way fragment; it does nothing
     * here.
     */
    public void showPayWayFallback() {
    }

    /**
     * Query Pay Way.
     * @param indexHolder Index Holder
     */
    public void queryPayWay(IndexHolder indexHolder) {
        if (PatchProxy.proxy(new Object[]{indexHolder}, this, changeQuickRedirect, false, 6264, new Class[]{IndexHolder.class}, Void.TYPE).isSupported) {
            return;
        }

        // Only the SDK path can be blocked by PayUtil.isPayWayQueryBlocked; wallet callers always
        // query.
        if (isFromSdk() && PayUtil.isPayWayQueryBlocked(this)) {
            return;
        }
        cashierPresenter.queryPayWay(getRequestTag(), payWayParams, indexHolder);
    }

    /**
     * Report event and save user info on exit.
     */
    public void reportAndSaveUserInfo() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6279, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        // Neither flag is reset here, so each call reports and saves again while they stay true.
        if (reportPending) {
            DataReporter.trackTraceEvent("063|000|25|033", 1);
        }
        if (userInfoDirty) {
            UserInfoService userInfoService = (UserInfoService) ARouter.getInstance().build("/resources/userinformation_service").navigation();
            if (userInfoService != null) {
                // The service saves the pay password and pay scene currently held in
                // transactionRequest.
                userInfoService.saveUserInfo(transactionRequest.getPayPassword(), transactionRequest.getPayScene());
            }
        }
    }

    /**
     * Handles notification actions: cashierStartPwdPay, startPwdPay, startFpPay,
     * verifySmsPay, hideFpFragment, toPayWayFragment, toPassWordFragment, showGiveUpDialog.
     */
    @Override
    public void onTradeResult(NotifyData notifyData) {
        if (PatchProxy.proxy(new Object[]{notifyData}, this, changeQuickRedirect, false, 6284, new Class[]{NotifyData.class}, Void.TYPE).isSupported) {
            return;
        }

        String actionType = notifyData.getActionType();
        // A switch on a null String throws NullPointerException, so actionType must be non-null.
        // Unknown actions fall to the empty default.
        switch (actionType) {
            // Only "cashierStartPwdPay" restarts with autoJump false; the three cases below use
            // true.
            case "cashierStartPwdPay":
                refreshAfterBind(false);
                break;
            case "startPwdPay":
            case "startFpPay":
            case "verifySmsPay":
                refreshAfterBind(true);
                break;
            case "hideFpFragment":
                hideFragment(this.registerFpFragment);
                break;
            case "toPayWayFragment":
                // The attached object must have the expected type; a null or mismatched object
                // means the action is ignored.
                if (notifyData.getObject() instanceof IndexHolder) {
                    queryPayWay((IndexHolder) notifyData.getObject());
                }
                break;
            case "toPassWordFragment":
                if (notifyData.getObject() instanceof PassWordJumpData) {
                    showPassWordFragment((PassWordJumpData) notifyData.getObject());
                }
                break;
            case "showGiveUpDialog":
                // Report code "1" is passed; the hook does nothing here.
                showCancelPayDialog("1");
                break;
            default:
                break;
        }
    }

    /**
     * Retry if required.
     */
    public void onRetryRequired() {
    }

    /**
     * Check if fold screen is enabled.
     * @return Fold screen enabled or not
     */
    @Override
    public boolean isFoldEnabled() {
        // foldEnabled starts false and this class never sets it. The card-bind branch copies it
        // into the bind state for SDK callers.
        return this.foldEnabled;
    }

    /**
     * On activity result.
     * @param requestCode The integer request code originally supplied to startActivityForResult(), allowing you to identify who this result came from.
     * @param resultCode The integer result code returned by the child activity through its setResult().
     * @param data An Intent, which can return result data to the caller (various data can be attached to Intent "extras").
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(requestCode), Integer.valueOf(resultCode), data}, this, changeQuickRedirect, false, 6274, new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
        // Only request 100 with Activity.RESULT_OK (-1) and non-null data is handled. Its
        // faceRecordNo extra becomes the auth token, and the transaction restarts with autoJump
        // true.
        if (requestCode == 100 && resultCode == -1 && data != null) {
            transactionRequest.setAuthToken(data.getStringExtra("faceRecordNo"));
            refreshAfterBind(true);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 6258, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        // The base onCreate runs before any field set up below.
        super.onCreate(savedInstanceState);
        try {
            boolean fromRecreate = getIntent().getBooleanExtra("isFromPageRecreate", false);
            pageRecreated = fromRecreate || (savedInstanceState != null);
        } catch (Exception e) {
            LogUtils2.error("AbstractCashierActivity", "onCreate:", e);
        }
        payWayFragment = new PayWayFragment();
        payWayFragment.setNotifyListener(this);
        // The presenter captures sceneId and isFromSdk() as they are at this moment.
        cashierPresenter = new CashierPresenter(this, sceneId, isFromSdk());
        // A new value each time the activity is created, so events carrying an older remark no
        // longer match.
        secretKey = BankCardUtils.generateId();
        // initViews runs last, after the fragment, presenter and key are in place.
        initViews();
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6273, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onDestroy();
        // The dialog is closed only if it is still showing, before the presenter is detached and
        // the SMS dialog is destroyed.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        cashierPresenter.detachView();
        if (payRequestHandler != null) {
            payRequestHandler.destroySmsDialog();
        }
    }

    /**
     * Handle message event.
     * @param billDetail BillDetailItem
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(BillDetailItem billDetail) {
        if (PatchProxy.proxy(new Object[]{billDetail}, this, changeQuickRedirect, false, 6271, new Class[]{BillDetailItem.class}, Void.TYPE).isSupported) {
            return;
        }
        // Both sceneId and the remark must match. Only then is onMessage called and a user info
        // refresh started, in that order.
        if (sceneId == billDetail.getCount() && secretKey.equals(billDetail.getRemark())) {
            onMessage(billDetail);
            UserInfoService userInfoService = (UserInfoService) ARouter.getInstance().build("/resources/userinformation_service").navigation();
            if (userInfoService != null) {
                userInfoService.fetchUserInfo("AbstractCashierActivity", null);
            }
        }
    }

    /**
     * Handle pwd modify event.
     * @param event EnabledFlag
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPwdModifyEvent(EnabledFlag event) {
        if (PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 6272, new Class[]{EnabledFlag.class}, Void.TYPE).isSupported) {
            return;
        }
        // The coupon-required flag is cleared only for an enabled event, and only when the view
        // model exists.
        if (event.isEnabled() && contentViewModel != null) {
            contentViewModel.setCouponRequired(false);
        }
    }

    /**
     * Proceed or toast message.
     * @param authTypeName Auth Type Name
     * @param result       结果
     * @param autoJump     是否跳转
     */
    public void proceedOrToast(String authTypeName, int result, boolean autoJump) {
        if (PatchProxy.proxy(new Object[]{authTypeName, Integer.valueOf(result), Byte.valueOf(autoJump ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 6281, new Class[]{String.class, Integer.TYPE, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Example: an unlisted result code with result 1 only shows a toast on the SDK path; from
        // the wallet it becomes goToStep(authTypeName, 1, autoJump). Any other result value always
        // goes to goToStep.
        if (result == 1 && isFromSdk()) {
            ToastUtils.showToast(ResourceIds.sdkResultToast);
        } else {
            goToStep(authTypeName, result, autoJump);
        }
    }

    /**
     * Handles a matched message event.
     * @param billDetail 消息
     */
    public abstract void onMessage(BillDetailItem billDetail);

    /** Runs at the end of onCreate; subclasses build their views here. */
    protected void initViews() {
    }

    /**
     * 各子界面实现
     * @param step      流程
     * @param result    结果
     * @param autoJump  是否跳转
     */
    public abstract void goToStep(String step, int result, boolean autoJump);
}
