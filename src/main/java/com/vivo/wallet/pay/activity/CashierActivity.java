/*
 * Runs the checkout screen that hosts the cashier, fingerprint and password fragments, starts
 * WeChat or Alipay app payments, and hands the outcome back to the caller as an activity result.
 * onCreate checks the request and cashier parameters, builds the three fragments and two helpers,
 * then startPayFlow opens either the cashier page or, in direct-pay mode, the fingerprint or
 * password page. Notifications from the fragments arrive in onTradeResult and pick the next page
 * or start a third-party payment. startWechatPay and startWechatH5Pay store the trade data and pay
 * way that onPayStatusChanged later puts into the result. Every exit goes through setResult(-1, …)
 * and then finish.
 */
package com.vivo.wallet.pay.activity;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alipay.sdk.app.PayTask;
import com.torviria.widget.dialog.TorviRiaDialogBuilder;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.robust.PatchProxyResult;
import com.vivo.wallet.base.utils.ActivityUtils;
import com.vivo.wallet.base.utils.DeviceInfo;
import com.vivo.wallet.base.utils.LogUtils2;
import com.vivo.wallet.base.utils.StatusBarUtils;
import com.vivo.wallet.base.utils.NavigationUtils;
import com.vivo.wallet.pay.PayResourceIds;
import com.vivo.wallet.pay.PayResourceIds2;
import com.vivo.wallet.pay.ResourceIds;
import com.vivo.wallet.pay.ValueIds;
import com.vivo.wallet.pay.bean.notifybean.PassWordJumpData;
import com.vivo.wallet.pay.fragment.CashierFragment;
import com.vivo.wallet.pay.fragment.CashierRegisterFpFragment;
import com.vivo.wallet.pay.fragment.PasswordFragment;
import com.vivo.wallet.pay.netpay.wechatpay.WXPayParams;
import com.vivo.wallet.pay.util.LoanPayResultHelper;
import com.vivo.wallet.pay.util.PayUtil;
import com.vivo.wallet.resources.bean.CardStyle;
import com.vivo.wallet.resources.bean.PayType;
import com.vivo.wallet.resources.utils.WalletUtils;

import java.util.Map;

import dcep.event.ReservedThree;
import dcep.event.ReservedTwo;
import app.pay.model2.IndexHolder;
import app.expiry.NotifyData;
import app.expiry.PayItem;
import pay.core.WechatPayView;
import app.cashier.presenter.ThirdPayPresenter;
import app.pay.item.PayDataReporter;
import app.cashier.TransResponse2;
import thread2.ThreadPool2;
import app.pay.nfc.TransactionRequest;
import app.event2.BillDetailItem;
import app.event2.WechatRespEvent;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Route(path = "/pay/CashierActivity")
public class CashierActivity extends BaseCashierActivity implements LoanPayResultHelper.PayResultCallback, WechatPayView {
    /**
     * Passed to the PatchProxy.proxy guard at the top of the methods below; when the proxy reports
     * the call as supported, the method returns at once (with proxy.result where a value is
     * expected) and skips its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String TAG = "CashierActivity";
    private CashierFragment cashierFragment;

    /**
     * Raw trade data from the last third-party pay start; converted by
     * payRequestHelper.compatResponse and returned to the caller in onPayStatusChanged.
     */
    private String transResultData;
    /**
     * "WeChat" or "AliPay" as passed to startWechatPay or startWechatH5Pay; it sets the pay-way
     * code in the result intent.
     */
    private String payWay;
    /**
     * Set just after an app payment is dispatched, so the duration reported in onPayResult runs
     * from that moment.
     */
    private long payStartTime;
    private ThirdPayPresenter payRequestHelper;
    private LoanPayResultHelper loanPayResultHelper;
    /**
     * Created on first use in showCancelPayDialog and reused after that; null until then, which is
     * why the event handler near the end checks it.
     */
    private com.torviria.widget.dialog.TorviRiaDialog confirmDialog;

    private void refreshUiModeIfNeeded() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6347, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The UI mode is refreshed only on devices that report night-mode support; otherwise
        // configuration changes leave the theme as it is.
        if (DeviceInfo.isNightModeSupported()) {
            uiModeSwitchUpdate();
        }
    }

    @Override
    public CardStyle getBaseActivityConfig() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6343, new Class[0], CardStyle.class);
        if (proxy.isSupported) {
            return (CardStyle) proxy.result;
        }
        // The base activity gets a non-clickable card style in the teal colour resource.
        return new CardStyle.Builder().setClickable(false).setColorRes(ValueIds.colorTeal).build();
    }

    @Override
    public String getRequestTag() {
        // Also passed as the request tag when onTradeResult starts a third-party payment through
        // payRequestHelper.
        return TAG;
    }

    @Override
    public void showPayPage(String str, Fragment fragment) {
        if (PatchProxy.proxy(new Object[]{str, fragment}, this, changeQuickRedirect, false, 6350, new Class[]{String.class, Fragment.class}, Void.TYPE).isSupported) {
            return;
        }
        // A transaction on a stopped or finished activity could fail, so the screen closes instead
        // of showing the page.
        if (!isActivityAlive()) {
            LogUtils2.e(TAG, "CashierActivity is Stopped or Finished,Can't show Fragment");
            finish();
            return;
        }
        try {
            // Every shown page is pushed onto the back stack under its tag, so a back press or
            // onStackChanged can return to the page below it.
            FragmentTransaction addToBackStack = getSupportFragmentManager().beginTransaction().addToBackStack(str);
            // A new fragment is added to the container and its tag recorded. An added but hidden
            // one is only shown again. If it is already visible, nothing is committed.
            if (!fragment.isAdded()) {
                addToBackStack.add(PayResourceIds.fragmentContainer, fragment, str).commit();
                addFragmentTag(str);
            } else if (!fragment.isVisible()) {
                addToBackStack.show(fragment).commit();
            }
        } catch (Exception e) {
            // Any failure while committing closes the cashier rather than leaving it with no page.
            finish();
            LogUtils2.e(TAG, e.getMessage());
        }
        // While another page covers the cashier, the cashier is hidden from accessibility
        // services; onStackChanged and onBackPressed expose it again.
        if (!"CashierFragment".equals(str)) {
            this.cashierFragment.hideFromAccessibility();
        }
    }

    @Override
    public void showAuthDialog(String str, PayItem payItem) {
        if (PatchProxy.proxy(new Object[]{str, payItem}, this, changeQuickRedirect, false, 6363, new Class[]{String.class, PayItem.class}, Void.TYPE).isSupported) {
            return;
        }
        // After the base class shows its dialog, a wallet-pay finish is reported and the cashier
        // exits.
        super.showAuthDialog(str, payItem);
        reportHelper.reportPayFinish(null, "WALLET_PAY", "", "", "1", "1", 1, this.cashierFragment.getRequestId());
        onCashierExit();
    }

    @Override
    public void startWechatPay(String str, String str2, WXPayParams wXPayParams, String str3) {
        String str4 = "";
        if (PatchProxy.proxy(new Object[]{str, str2, wXPayParams, str3}, this, changeQuickRedirect, false, 6372, new Class[]{String.class, String.class, WXPayParams.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Both values are kept for onPayStatusChanged, which builds the activity result once the
        // payment reports back.
        this.transResultData = str;
        this.payWay = str2;
        // Only "WeChat" and "AliPay" start a payment. Any other pay way dispatches nothing, yet
        // the finish and direct-pay events are still reported with an empty pay-way code.
        if ("WeChat".equals(str2)) {
            str4 = "WECHAT_APP";
            handleWeChatPay(wXPayParams);
        } else if ("AliPay".equals(str2)) {
            str4 = "ALIPAY_APP";
            handleAliPay(str3);
        }
        reportHelper.reportPayFinish(null, str4, "", "", "1", "1", 1, this.cashierFragment.getRequestId());
        PayDataReporter.reportDirectPay(getPackageName(), "", str4, this.cashierParams.getOrderNo(), this.cashierParams.getAppId(), "", "1", 1, false, this.cashierFragment.getRequestId());
        this.payStartTime = System.currentTimeMillis();
    }

    private void handleAliPay(String str) {
        if (PatchProxy.proxy(new Object[]{str}, this, changeQuickRedirect, false, 6374, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // payV2 blocks until the Alipay flow ends, so it runs on the shared thread pool and not on
        // the main thread.
        Runnable aliPayTask = new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                // If the activity has died by the time the task runs, nothing is started and no
                // result message is posted.
                if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6380, new Class[0], Void.TYPE).isSupported && ActivityUtils.isActivityAlive(CashierActivity.this)) {
                    CashierActivity.this.loanPayResultHelper.startWaiting();
                    // The helper is switched to waiting and sent message 3 before the blocking
                    // call; the result map then goes back as message 4.
                    CashierActivity.this.loanPayResultHelper.sendWhat(3);
                    Map payV2 = new PayTask(CashierActivity.this).payV2(str, true);
                    LogUtils2.d(CashierActivity.TAG, "ali pay result:");
                    Message message = new Message();
                    message.what = 4;
                    message.obj = payV2;
                    CashierActivity.this.loanPayResultHelper.sendMessage(message);
                }
            }
        };
        ThreadPool2.THREAD_POOL_EXECUTOR.execute(aliPayTask);
        LogUtils2.d(TAG, "handleAliPay success");
    }

    private void exitCashier(String str) {
        if (PatchProxy.proxy(new Object[]{str}, this, changeQuickRedirect, false, 6376, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Negative-button path of the cancel dialog: it reports the exit, closes the dialog and
        // returns result code 2 with no trade data through goToStep.
        reportHelper.reportQuitCashier(getString(ResourceIds.exitDialogNegativeLabel), getString(ResourceIds.exitDialogTitle), str);
        this.confirmDialog.cancel();
        goToStep(null, 2, false);
        PayUtil.reportCashierCancel("1", this.cashierParams.getAppId(), this.cashierParams.getOrderNo());
    }

    private void handleWeChatPay(WXPayParams wXPayParams) {
        if (PatchProxy.proxy(new Object[]{wXPayParams}, this, changeQuickRedirect, false, 6373, new Class[]{WXPayParams.class}, Void.TYPE).isSupported) {
            return;
        }
        // The API object is created without an app id; the id from the server parameters is
        // registered on the next line, before the request is sent.
        IWXAPI createWXAPI = WXAPIFactory.createWXAPI(this, null);
        PayReq payReq = new PayReq();
        createWXAPI.registerApp(wXPayParams.mAppid);
        payReq.appId = wXPayParams.mAppid;
        payReq.partnerId = wXPayParams.mPartnerid;
        payReq.prepayId = wXPayParams.mPrepayid;
        payReq.nonceStr = wXPayParams.mNoncestr;
        payReq.timeStamp = wXPayParams.mTimestamp;
        payReq.packageValue = wXPayParams.mPackage;
        payReq.sign = wXPayParams.mSign;
        payReq.extData = wXPayParams.mExtdata;
        // sendReq only hands the request to the WeChat app. The reply arrives later as a
        // WechatRespEvent in wetChatPayResult, which forwards it to the helper as message 2.
        createWXAPI.sendReq(payReq);
        // After dispatch the helper waits and is sent message 1; the same start/send pattern is
        // used in the Alipay task.
        this.loanPayResultHelper.startWaiting();
        this.loanPayResultHelper.sendWhat(1);
    }

    private void onPayDialogConfirm(String str, String str2, DialogInterface dialogInterface, int i) {
        if (PatchProxy.proxy(new Object[]{str, str2, dialogInterface, Integer.valueOf(i)}, this, changeQuickRedirect, false, 6378, new Class[]{String.class, String.class, DialogInterface.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Positive-button path: it reports the choice, closes the dialog and turns the fingerprint
        // view off, and the activity stays open.
        reportHelper.reportQuitCashier(str, getString(ResourceIds.exitDialogTitle), str2);
        this.confirmDialog.cancel();
        this.registerFpFragment.showFpView(false);
    }

    private void onPayDialogCancel(String str, DialogInterface dialogInterface, int i) {
        if (PatchProxy.proxy(new Object[]{str, dialogInterface, Integer.valueOf(i)}, this, changeQuickRedirect, false, 6377, new Class[]{String.class, DialogInterface.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The negative button leaves the cashier entirely, through exitCashier.
        exitCashier(str);
    }

    @Override
    public void onPayWaiting() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6370, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Once the helper starts waiting for a third-party result, the loading dialog is
        // dismissed.
        dismissLoadingDialog();
    }

    @Override
    public void onFinish() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6371, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        dismissLoading();
    }

    @Override
    public void onPayStatusChanged(int i) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(i)}, this, changeQuickRedirect, false, 6368, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        LogUtils2.d(TAG, "onPayResult resultCode:" + i);
        // The exit is reported with the status text for this code before the result intent is
        // built.
        PayUtil.reportExitResult("1", this.cashierParams.getAppId(), this.cashierParams.getOrderNo(), PayUtil.getPayStatusText(i));
        Intent intent = new Intent();
        intent.putExtra("com.vivo.wallet.ikey.TRANS_RESULT_KEY", this.payRequestHelper.compatResponse(this.transResultData));
        intent.putExtra("com.vivo.wallet.ikey.TRANS_RESULT_CODE_KEY", i);
        // The pay-way code stays "WECHAT_APP" unless payWay is exactly "AliPay". A null or unknown
        // payWay, for example, is still returned as "WECHAT_APP".
        String str = "WECHAT_APP";
        if (!"WeChat".equals(this.payWay) && "AliPay".equals(this.payWay)) {
            str = "ALIPAY_APP";
        }
        intent.putExtra("com.vivo.wallet.ikey.TRANS_PAYWAY_CODE", str);
        // -1 is Activity.RESULT_OK; success or failure travels in TRANS_RESULT_CODE_KEY and not in
        // the result code.
        setResult(-1, intent);
        finish();
    }

    @Override
    public void finish() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6355, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.finish();
        // Passing 0 for both animations closes the screen without an exit transition.
        overridePendingTransition(0, 0);
    }

    @Override
    public void onStackChanged() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6351, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onStackChanged();
        // When the cashier page is on top again after a pop, it is exposed to accessibility
        // services again, which undoes the hide done in showPayPage.
        if (ActivityUtils.isActivityAlive(this) && isTopFragment("CashierFragment")) {
            CashierFragment cashierFragment2 = this.cashierFragment;
            if (cashierFragment2 != null) {
                cashierFragment2.showToAccessibility();
            }
        }
    }

    @Override
    public void showCancelPayDialog(String str) {
        if (PatchProxy.proxy(new Object[]{str}, this, changeQuickRedirect, false, 6349, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // The dialog is built once; each later call only resets its text, buttons and listeners.
        if (this.confirmDialog == null) {
            this.confirmDialog = new TorviRiaDialogBuilder(this, -2).create();
        }
        // Cashier type 8 picks the alternate positive label and message text; every other type
        // uses the default pair.
        boolean z = 8 == this.cashierParams.getCashierType();
        String string = getString(z ? ResourceIds.exitDialogPositiveAlt : ResourceIds.exitDialogPositive);
        this.confirmDialog.setMessage(getString(z ? ResourceIds.exitDialogMessageAlt : ResourceIds.exitDialogMessage));
        // The buttons are rebound on every call so that they capture this call's str, the exit
        // source that gets reported. -1 and -2 are the positive and negative button ids of
        // DialogInterface.
        this.confirmDialog.setButton(-1, string, (dialogInterface, i) -> onPayDialogConfirm(string, str, dialogInterface, i));
        this.confirmDialog.setButton(-2, getString(ResourceIds.exitDialogNegative), (dialogInterface, i) -> onPayDialogCancel(str, dialogInterface, i));
        // Cancelling the dialog, for example with back or an outside touch, only dismisses it and
        // reports nothing.
        this.confirmDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onCancel(DialogInterface dialogInterface) {
                if (!PatchProxy.proxy(new Object[]{dialogInterface}, this, changeQuickRedirect, false, 6379, new Class[]{DialogInterface.class}, Void.TYPE).isSupported) {
                    CashierActivity.this.confirmDialog.dismiss();
                }
            }
        });
        // The isShowing check stops a second show, and a second show report, while the dialog is
        // already open.
        if (!this.confirmDialog.isShowing()) {
            this.confirmDialog.show();
            reportHelper.reportCashierShow(getString(ResourceIds.exitDialogTitle));
        }
    }

    @Override
    public void showConfirmDialog(String str, TransResponse2 response, PayItem payItem) {
        if (PatchProxy.proxy(new Object[]{str, response, payItem}, this, changeQuickRedirect, false, 6364, new Class[]{String.class, TransResponse2.class, PayItem.class}, Void.TYPE).isSupported) {
            return;
        }
        super.showConfirmDialog(str, response, payItem);
        // The message prefers the pay error text, then the result text, then this literal; the
        // code prefers the result code, then the error code, then "10000". For example, empty
        // resultCode and errorCode "E1" report "E1".
        String str2 = "网络异常";
        String str3 = "10000";
        if (response != null) {
            if (!TextUtils.isEmpty(response.getPayErrorMsg())) {
                str2 = response.getPayErrorMsg();
            } else if (!TextUtils.isEmpty(response.getResultMsg())) {
                str2 = response.getResultMsg();
            }
            if (!TextUtils.isEmpty(response.getResultCode())) {
                str3 = response.getResultCode();
            } else if (!TextUtils.isEmpty(response.getErrorCode())) {
                str3 = response.getErrorCode();
            }
        }
        // This failed wallet-pay finish is reported with the status flag "0", where the
        // auth-dialog path reports "1".
        reportHelper.reportPayFinish(null, "WALLET_PAY", str3, str2, "0", "1", 1, this.cashierFragment.getRequestId());
    }

    @Override
    public void startWechatH5Pay(String str, String str2, String str3, String str4) {
        String str5 = "";
        if (PatchProxy.proxy(new Object[]{str, str2, str3, str4}, this, changeQuickRedirect, false, 6375, new Class[]{String.class, String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Unlike startWechatPay, the trade data is the last argument and the pay way the first.
        this.transResultData = str4;
        this.payWay = str;
        if ("WeChat".equals(str)) {
            str5 = "WECHAT_APP";
        } else if ("AliPay".equals(this.payWay)) {
            str5 = "ALIPAY_APP";
        }
        reportHelper.reportPayFinish(null, str5, str2, str3, "0", "1", 1, this.cashierFragment.getRequestId());
        // A non-empty code other than "16" ends the flow with status 1 through onPayStatusChanged.
        // An empty code or "16" keeps the screen open and shows a message dialog instead.
        if (!TextUtils.isEmpty(str2) && !"16".equals(str2)) {
            onPayStatusChanged(1);
            return;
        }
        String string = getString(ResourceIds.payFailedMessage);
        // An empty message falls back to the generic pay-failed text.
        if (TextUtils.isEmpty(str3)) {
            str3 = string;
        }
        showMessageDialog(str3, getString(ResourceIds.messageDialogConfirm));
    }

    @Override
    public void resetCashierState() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6359, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // After the base reset, both the cashier and password pages reload their data and the
        // fingerprint view is turned back on.
        super.resetCashierState();
        this.cashierFragment.refreshOnVisible();
        this.passWordFragment.refreshOnVisible();
        this.registerFpFragment.showFpView(true);
    }

    @Override
    public void onMessage(BillDetailItem item) {
        if (PatchProxy.proxy(new Object[]{item}, this, changeQuickRedirect, false, 6357, new Class[]{BillDetailItem.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null or disabled item leaves the card list as it is. Otherwise the event goes to the
        // pay-way page if that page is attached, and if not, the cashier reloads its pay ways.
        if (item == null || !item.isEnabled()) {
            LogUtils2.d(TAG, "onBindCard event is not need update card list");
        } else if (this.payWayFragment.isAdded()) {
            this.payWayFragment.onBindCardEvent(item);
        } else {
            this.cashierFragment.loadPayWays();
        }
    }

    @Override
    public void onPayError(TransResponse2 response) {
        if (PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 6360, new Class[]{TransResponse2.class}, Void.TYPE).isSupported) {
            return;
        }
        // The response must be non-null, since its result code is read right after the base
        // handling.
        super.onPayError(response);
        String resultCode = response.getResultCode();
        boolean z = true;
        // Result codes "2" and "1003" are handed to the password page to handle in place. Any
        // other code closes that page unless the cashier is in direct-pay mode.
        if (!"2".equals(resultCode) && !"1003".equals(resultCode)) {
            z = false;
        }
        if (!this.cashierParams.isDirectPayModel() && !z) {
            hideFragment(this.passWordFragment);
        }
        if (z) {
            ((PasswordFragment) this.passWordFragment).onPayResult(resultCode, response.getResultStatus());
        }
    }

    @Override
    public void onIndexSelected(int i) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(i)}, this, changeQuickRedirect, false, 6353, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        super.onIndexSelected(i);
        // Index 0 disables the cashier's pay-type choice. onRegisterResult re-enables it for the
        // same index, and onSubmitRequest disables it again.
        if (i == 0) {
            this.cashierFragment.setPayTypeEnabled(false);
        }
    }

    @Override
    public void reportPayDuration() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6345, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Duration is measured from the pay start that the cashier page stored (sessionId) to now,
        // in milliseconds, and reported as a string.
        reportHelper.reportPayEvent("WALLET_PAY", String.valueOf(System.currentTimeMillis() - getParamsViewModel().getSessionId()), "1", 1, this.cashierFragment.getRequestId(), null);
    }

    @Override
    public void goToStep(String str, int i, boolean z) {
        if (PatchProxy.proxy(new Object[]{str, Integer.valueOf(i), new Byte(z ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 6356, new Class[]{String.class, Integer.TYPE, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Every wallet-pay exit goes through here: the exit is reported, then the result intent
        // carries the trade data, code, flag, fingerprint availability and a fixed "WALLET_PAY"
        // pay way.
        PayUtil.reportExitResult("1", this.cashierParams.getAppId(), this.cashierParams.getOrderNo(), PayUtil.getPayStatusText(i));
        Intent intent = new Intent();
        intent.putExtra("com.vivo.wallet.ikey.TRANS_RESULT_KEY", str);
        // The fingerprint page's current availability is returned to the caller along with the
        // payment result.
        intent.putExtra("com.vivo.wallet.ikey.IS_OPEN_FP_KEY", this.registerFpFragment.isFpAvailable());
        intent.putExtra("com.vivo.wallet.ikey.TRANS_RESULT_CODE_KEY", i);
        intent.putExtra("com.vivo.wallet.ikey.TRANS_RESULT_IS_NEED_DEAL_THIS_CODE", z);
        intent.putExtra("com.vivo.wallet.ikey.TRANS_PAYWAY_CODE", "WALLET_PAY");
        setResult(-1, intent);
        finish();
    }

    @Override
    public void onRegisterResult(IndexHolder indexHolder) {
        if (PatchProxy.proxy(new Object[]{indexHolder}, this, changeQuickRedirect, false, 6348, new Class[]{IndexHolder.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onRegisterResult(indexHolder);
        // A null holder or any index other than 0 leaves the pay-type choice unchanged.
        if (indexHolder != null && indexHolder.getIndex() == 0) {
            this.cashierFragment.setPayTypeEnabled(true);
        }
    }

    @Override
    public void onSubmitRequest(IndexHolder indexHolder) {
        if (PatchProxy.proxy(new Object[]{indexHolder}, this, changeQuickRedirect, false, 6354, new Class[]{IndexHolder.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onSubmitRequest(indexHolder);
        if (indexHolder != null && indexHolder.getIndex() == 0) {
            this.cashierFragment.setPayTypeEnabled(false);
        }
    }

    @Override
    public void onTradeResult(NotifyData notifyData) {
        if (PatchProxy.proxy(new Object[]{notifyData}, this, changeQuickRedirect, false, 6344, new Class[]{NotifyData.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onTradeResult(notifyData);
        // actionType must be non-null, because a switch on a String throws NullPointerException
        // for null. Any action not listed here is ignored.
        String actionType = notifyData.getActionType();
        LogUtils2.d(TAG, "CashierActivity handleNotifyData actionType:" + actionType);
        switch (actionType) {
            case "selectType":
                // The pay type is forwarded only when the payload really is a PayType; any other
                // object is skipped without a log.
                if (notifyData.getObject() instanceof PayType) {
                    this.cashierFragment.onPayTypeClick((PayType) notifyData.getObject());
                }
                break;
            case "aliPayToPay":
                // The third-party payment starts through the presenter, which later calls
                // startWechatPay or startWechatH5Pay. Time since the session start is reported as
                // the pay event duration.
                this.payRequestHelper.startThirdPay(getRequestTag(), this.requestParams, "AliPay");
                reportHelper.reportPayEvent("ALIPAY_APP", String.valueOf(System.currentTimeMillis() - getParamsViewModel().getSessionId()), "1", 1, this.cashierFragment.getRequestId(), null);
                break;
            case "wetChatToPay":
                this.payRequestHelper.startThirdPay(getRequestTag(), this.requestParams, "WeChat");
                reportHelper.reportPayEvent("WECHAT_APP", String.valueOf(System.currentTimeMillis() - getParamsViewModel().getSessionId()), "1", 1, this.cashierFragment.getRequestId(), null);
                break;
            case "toChangeVerifyPassWord":
                // The balance is marked as checked before the password page is swapped for the
                // fingerprint page.
                this.contentViewModel.setBalanceChecked(true);
                hideFragment(this.passWordFragment);
                showRegisterFpFragment();
                break;
            case "clickVivoPay":
                // The same choice as direct-pay mode in startPayFlow: a checked bank card leads to
                // the fingerprint page, and otherwise to the password page.
                if (this.contentViewModel.isBankChecked()) {
                    showRegisterFpFragment();
                } else {
                    showPassWordFragment(new PassWordJumpData());
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onPayResult(String str, int i, int i2, String str2) {
        if (PatchProxy.proxy(new Object[]{str, Integer.valueOf(i), Integer.valueOf(i2), str2}, this, changeQuickRedirect, false, 6369, new Class[]{String.class, Integer.TYPE, Integer.TYPE, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // The duration is measured from payStartTime, set when the app payment was dispatched; if
        // no app payment was started, payStartTime is still 0 and the value is the raw current
        // time.
        reportHelper.reportPayDetail(str, String.valueOf(i), String.valueOf(i2), str2, "", String.valueOf(System.currentTimeMillis() - this.payStartTime), "1", 1, false, this.cashierFragment.getRequestId(), null);
    }

    @Override
    public void switchToPasswordMode() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6361, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.switchToPasswordMode();
        // The fingerprint sign is moved into the pay scene and then cleared, so the password
        // request does not carry the fingerprint sign.
        TransactionRequest request = this.transactionRequest;
        request.setPayScene(request.getFingerprintSign());
        this.transactionRequest.setFingerprintSign("");
        // The fingerprint view is reset before its page is hidden and the password page is shown.
        this.registerFpFragment.showFpView(true);
        hideFragment(this.registerFpFragment);
        showPassWordFragment(new PassWordJumpData(false, true));
    }

    @Override
    public void onBackPressed() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6352, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Each page's handleBackPressed must return true for the press to continue; the check
        // short-circuits, so a page that returns false stops the later pages from being asked.
        if (this.cashierFragment.handleBackPressed() && this.registerFpFragment.handleBackPressed() && this.passWordFragment.handleBackPressed()) {
            // On the cashier page, back asks for confirmation through the cancel dialog with exit
            // source "2" and pops nothing.
            if (isTopFragment("CashierFragment")) {
                showCancelPayDialog("2");
                return;
            }
            // On any other page the stack is popped and the cashier is exposed to accessibility
            // services again.
            super.onBackPressed();
            this.cashierFragment.showToAccessibility();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTransCancelOrFailEvent(ReservedTwo reservedTwo) {
        if (PatchProxy.proxy(new Object[]{reservedTwo}, this, changeQuickRedirect, false, 6362, new Class[]{ReservedTwo.class}, Void.TYPE).isSupported) {
            return;
        }
        // Only direct-pay mode reacts to this event, by turning the fingerprint view off; in the
        // normal cashier flow it is ignored.
        if (this.cashierParams.isDirectPayModel()) {
            this.registerFpFragment.showFpView(false);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDirectPayFpHideSwitchEvent(ReservedThree reservedThree) {
        if (!PatchProxy.proxy(new Object[]{reservedThree}, this, changeQuickRedirect, false, 6358, new Class[]{ReservedThree.class}, Void.TYPE).isSupported) {
            Dialog dialog = this.confirmDialog;
            // The dialog may never have been created, so null is checked before isShowing.
            if (dialog != null && dialog.isShowing()) {
                this.confirmDialog.dismiss();
            }
        }
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration configuration) {
        if (!PatchProxy.proxy(new Object[]{configuration}, this, changeQuickRedirect, false, 6346, new Class[]{Configuration.class}, Void.TYPE).isSupported) {
            super.onConfigurationChanged(configuration);
            // The UI mode is refreshed after the base class has applied the new configuration.
            refreshUiModeIfNeeded();
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        if (!PatchProxy.proxy(new Object[]{bundle}, this, changeQuickRedirect, false, 6342, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            super.onCreate(bundle);
            // The layout is set before the parameter check, so the screen has a content view even
            // when it closes right away.
            setContentView(PayResourceIds2.cashierLayout);
            // Both parameter objects must be set by the time super.onCreate returns. Otherwise the
            // activity finishes before the fragments and helpers exist, and those fields stay
            // null.
            if (this.requestParams == null || this.cashierParams == null) {
                LogUtils2.e(TAG, "cashier params is null");
                finish();
                return;
            }
            StatusBarUtils.setStatusBarFullScreen(this);
            // Each fragment reports back to this activity through its notify listener, which is
            // how onTradeResult and the other callbacks get called.
            this.cashierFragment = new CashierFragment();
            this.cashierFragment.setNotifyListener(this);
            this.registerFpFragment = new CashierRegisterFpFragment();
            this.registerFpFragment.setNotifyListener(this);
            this.passWordFragment = new PasswordFragment();
            this.passWordFragment.setNotifyListener(this);
            this.loanPayResultHelper = new LoanPayResultHelper(this, this);
            this.payRequestHelper = new ThirdPayPresenter(this, this.cashierParams.getAppId(), this.cashierParams.getOrderNo());
            // The flow starts only after all three fragments and both helpers exist, since the
            // first page shown may be any of them.
            startPayFlow();
        }
    }

    private void startPayFlow() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6365, new Class[0], Void.TYPE).isSupported) {
            // Direct-pay mode skips the cashier page: it copies the pay type and amount from the
            // parameters, then opens the fingerprint or password page.
            if (this.cashierParams.isDirectPayModel()) {
                this.contentViewModel.setPayType(this.cashierParams.getPayType());
                this.transactionRequest.setPayAmount(this.cashierParams.getAmount());
                if (this.contentViewModel.isBankChecked()) {
                    showRegisterFpFragment();
                } else {
                    showPassWordFragment(new PassWordJumpData());
                }
            } else {
                showPayPage("CashierFragment", this.cashierFragment);
                // The cashier page also gets a navigation bar colour taken from a resource.
                NavigationUtils.setNavBarColorWithFlag(this, getResources().getColor(ValueIds.stringCancel));
            }
        }
    }

    private void showRegisterFpFragment() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6366, new Class[0], Void.TYPE).isSupported) {
            Bundle bundle = new Bundle();
            // The amount is formatted as yuan with digit grouping and passed as the page's
            // arguments before it is shown.
            bundle.putString("payShowAmount", WalletUtils.formatYuanWithGrouping(this.cashierParams.getAmount()));
            this.registerFpFragment.setArguments(bundle);
            showPayPage("CashierRegisterFpFragment", this.registerFpFragment);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void wetChatPayResult(WechatRespEvent wechatRespEvent) {
        if (!PatchProxy.proxy(new Object[]{wechatRespEvent}, this, changeQuickRedirect, false, 6367, new Class[]{WechatRespEvent.class}, Void.TYPE).isSupported) {
            LoanPayResultHelper loanPayResultHelper2 = this.loanPayResultHelper;
            // The helper is null if onCreate finished early on missing parameters; the event is
            // then dropped.
            if (loanPayResultHelper2 != null) {
                Message obtain = Message.obtain();
                obtain.obj = wechatRespEvent;
                // WeChat responses reach the helper as message 2, next to message 1 sent when the
                // request was dispatched in handleWeChatPay.
                obtain.what = 2;
                loanPayResultHelper2.sendMessage(obtain);
            }
        }
    }
}
