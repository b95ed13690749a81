/*
 * Hosts the pay cashier: it reads the order handed over in the launch intent, gets or reuses the
 * open-platform order answer, picks a full-page or sheet pay fragment, and sends the chosen pay
 * way to a matching launcher. CashierPayPresenter sends the requests and answers through the
 * CashierView callbacks here. CashierPayResultHelper takes the pay results from the
 * ActivityHandler messages, EventBus events and onActivityResult. The activity then finishes with
 * a result intent or shows CashierOrderProcessFragment. initData must run before any other member,
 * because it builds the handler, presenter, launcher and child fragments that the rest of the
 * class uses without null checks.
 */
package com.vivo.wallet.pay.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.BaseBundle;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.os.SystemClock;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.Gson;
import com.torviria.widget.dialog.VAlertDialog;
import com.torviria.widget.dialog.VAlertDialogBuilder;
import com.torviria.widget.dialog.VCustomTextView;
import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.robust.PatchProxyResult;
import com.vivo.wallet.base.network.utils.PreConnectManager;
import com.vivo.wallet.base.utils.ActivityUtils;
import com.vivo.wallet.base.utils.LogUtils2;
import com.vivo.wallet.base.utils.NavigationUtils;
import com.vivo.wallet.base.utils.ToastUtils;
import com.vivo.wallet.resources.utils.ViewStyleUtils;
import com.vivo.wallet.pay.PayAnims;
import com.vivo.wallet.pay.PayDimens;
import com.vivo.wallet.pay.PayDrawableIds;
import com.vivo.wallet.pay.PayLayouts;
import com.vivo.wallet.pay.PayResourceIds;
import com.vivo.wallet.pay.ResourceIds;
import com.vivo.wallet.pay.ValueIds;
import com.vivo.wallet.pay.bean.notifybean.PassWordJumpData;
import com.vivo.wallet.pay.bean.request.PaySdkData;
import com.vivo.wallet.pay.bean.response.CashierCouponListResponse;
import com.vivo.wallet.pay.bean.response.CouponInfo;
import com.vivo.wallet.pay.bean.response.DcepConfig;
import com.vivo.wallet.pay.bean.response.DcepPayWaysResponse;
import com.vivo.wallet.pay.bean.response.NetPayResponseV2;
import com.vivo.wallet.pay.bean.response.OpenPlatformResponse;
import com.vivo.wallet.pay.bean.response.PasswordFreeResponse;
import com.vivo.wallet.pay.bean.response.PasswordFreeSignAndPayResponse;
import com.vivo.wallet.pay.bean.response.PayWay;
import com.vivo.wallet.pay.component.CustomGapSpan;
import com.vivo.wallet.pay.fragment.BaseCashierPayFragment;
import com.vivo.wallet.pay.fragment.CashierOrderProcessFragment;
import com.vivo.wallet.pay.fragment.CashierPayFragment;
import com.vivo.wallet.pay.fragment.CashierPaySheetFragment;
import com.vivo.wallet.pay.fragment.CouponFragment;
import com.vivo.wallet.pay.fragment.IntegralFragment;
import com.vivo.wallet.pay.fragment.RegisterFpFragment;
import com.vivo.wallet.pay.fragment.VerifyPasswordFragment;
import com.vivo.wallet.pay.fragment.WalletCoinFragment;
import com.vivo.wallet.pay.plugin.model.OpenPayRequest;
import com.vivo.wallet.pay.plugin.model.PayRequestInfo;
import com.vivo.wallet.pay.service.PayResultQueryService;
import com.vivo.wallet.pay.util.AliPayLauncherFailHelper;
import com.vivo.wallet.pay.util.CashierPayResultHelper;
import com.vivo.wallet.pay.util.MarketingManager;
import com.vivo.wallet.pay.util.PadAdapterUtil;
import com.vivo.wallet.pay.util.ParamsUtils;
import com.vivo.wallet.pay.util.PayInfoLoadUtil;
import com.vivo.wallet.pay.util.PayHandler;
import com.vivo.wallet.pay.util.PayUtil;
import com.vivo.wallet.pay.util.UnionPayDealer;
import com.vivo.wallet.pay.util.WetTwoLauncherUtil;
import com.vivo.wallet.resources.bean.CardStyle;
import com.vivo.wallet.resources.bean.PayResponse;
import com.vivo.wallet.resources.bean.PayType;
import com.vivo.wallet.resources.bean.TransResult;
import com.vivo.wallet.resources.utils.BankCardUtils;
import com.vivo.wallet.resources.utils.WalletUtils;
import com.vivo.wallet.resources.utils.DialogUtil;
import com.vivo.wallet.resources.utils.NightModeUtils;
import com.vivo.wallet.resources.utils.RequestParamsUtil;

import java.lang.ref.WeakReference;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.account.SessionFlags;
import app.account.WalletAccountUtils;

import analytics.DataReporter;

import app.pay.item.PayDataReporter;

import app.expiry.NotifyData;
import app.expiry.PayOrderParams;
import app.expiry.PayItem;

import app.pay.model2.CouponSelection;
import app.pay.model2.IndexHolder;
import app.pay.model2.PayResultHolder;
import app.pay.model2.PayTypeList;

import app.cashier.presenter.CashierPayPresenter;

import dcep.event.Tag2;
import dcep.event.PayResult;
import dcep.event.RedirectEvent;
import dcep.event.ResultInfo;

import app.cashier.ui.CashierView;

import app.cashier.ErrorCodes;
import app.cashier.TransResponse2;
import app.account.SessionCache;

import app.event2.IntentParams;
import app.event2.WechatRespEvent;

import animation5.WidgetStyleUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * ARouter opens this activity by this path string, so a change here must also be made in every
 * caller that builds the route.
 */
@Route(path = "/pay/CashierPayActivity")
public class CashierPayActivity extends Hilt_CashierPayActivity implements CashierView {
    /**
     * Every method passes this field to PatchProxy.proxy first. When the returned result has
     * isSupported set, the method skips its own body and either returns at once or returns the
     * proxy's result.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Created once in initData and reused. toOrderProcessFragment gives it a fresh argument Bundle
     * each time it is shown, so nothing from an earlier show is kept on purpose.
     */
    protected CashierOrderProcessFragment orderProcessFragment;
    /**
     * Created in initData only after the prepay JSON is found non-empty. It stays null when
     * initData finishes early, which is why the send sites check it before sendEmptyMessage.
     */
    protected ActivityHandler handler;
    /**
     * Set in doPrePay only when reportHelper is null, and used by reportPayResult as a duration
     * base. For example, a start at 1000 ms and an answer at 1850 ms are reported as "850".
     */
    private long startTime;
    /**
     * Set by initPayFragment from cashierType, so a new instance replaces it whenever
     * onOpenPlatformResult runs. CashierPayFragment serves style 1 and CashierPaySheetFragment
     * serves every other style.
     */
    private BaseCashierPayFragment payFragment;
    private IntegralFragment integralFragment;
    private CouponFragment couponFragment;
    /**
     * Built in initData with this activity as the view and the handler as its message target.
     * Every network call of the cashier goes through it, and onDestroy detaches it.
     */
    private CashierPayPresenter payDataRequester;
    private WalletCoinFragment walletCoinFragment;
    /**
     * Built only when an open-platform response exists, either in initData or in
     * onOpenPlatformResult. Until then, the calls that use it (notifyResult, the event handlers,
     * ActivityHandler) have no helper to reach.
     */
    private CashierPayResultHelper payResultHelper;
    /**
     * Looked up through ARouter in showAuthDialog. onDestroy clears its callback so that it no
     * longer points at this activity.
     */
    private PayResultQueryService queryService;
    /**
     * A UnionPayDealer that starts the NFC pay for the "VIVO_PAY" way. It also gets the results
     * for request codes 5001 and 5002 in onActivityResult.
     */
    private PayHandler payLauncher;
    /**
     * Built lazily by showFreePayDialog and kept for reuse. Its title is rebuilt from the response
     * amount on every show.
     */
    private VAlertDialog cashierDialog;
    /**
     * Holds the continue-or-exit dialog built by showCancelPayDialog. It is created once; its
     * message and buttons are set again each time it is shown.
     */
    private VAlertDialog networkErrorDialog;
    /**
     * Filled from transactionRequest when the "VIVO_PAY" way starts. onActivityResult later writes
     * the outcome into it and reports it.
     */
    private PayItem vivoPayRecord;
    /**
     * Set by onPasswordFreeSignAndPay for the password-free sign combo. onResume consumes it once,
     * sending message 9 after the user comes back from the signing page.
     */
    private boolean pendingResume = false;
    /**
     * The visibility of integralFragment seen at the last onStackChanged. A change from visible to
     * hidden is what triggers onIntegralClosed.
     */
    private boolean wasIntegralVisible;
    // 自由付直接付款成功
    private boolean directFreePaySuccess;
    /**
     * Set to true on any onPasswordFreeCheck callback, whatever its outcome. It is passed to the
     * order page as FREE_PAY_SUCCESS.
     */
    private boolean freePaySuccess;
    /**
     * JSON from the "prepayparam" extra. It is parsed as OpenPayRequest when isCashierShown is
     * set, and otherwise as PayRequestInfo or PayOrderParams.
     */
    private String prepayParam;
    /**
     * Holds the merchant number, read from the response, PayRequestInfo.getMchId or
     * PayOrderParams.getMerchantNo. requestCoupons and the order page send it as "merchantNo".
     */
    private String tradeAmountCache;
    /**
     * Allows exactly one retry dialog per activity. The first retryable failure in
     * showOpenPlatform takes the count from 1 to 0, and any later failure finishes the cashier
     * directly.
     */
    private int dialogCount = 1;
    /**
     * True only when the intent carried a PaySdkData whose mIsFromSdk is set. It chooses the SDK
     * result intent in finishPay and showPayResult, and the result branch in notifyResult.
     */
    private boolean isFromSdk;

    @Override
    public boolean isFromSdk() {
        return isFromSdk;
    }

    /**
     * Reads the launch intent and builds the collaborators. It then either renders an already
     * fetched order (the "openpayresult" extra) or asks for one through doPrePay. Any parse
     * failure finishes the activity.
     */
    private void initData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6384, new Class[0],
                Void.TYPE).isSupported) {
            return;
        }
        OpenPlatformResponse response;
        boolean isHorizontal = false;
        // The first try block covers every intent read that can throw, such as a bad
        // "openpayresult" JSON or a bad parcelable. The cashier closes instead of running with
        // half-set fields.
        try {
            prepayParam = getIntent().getStringExtra("prepayparam");
            response = new Gson().fromJson(getIntent().getStringExtra("openpayresult"), OpenPlatformResponse.class);
            // The style defaults to 1, the full-page CashierPayFragment, when the extra is absent.
            cashierType = getIntent().getIntExtra("cashierStyle", 1);
            payContentViewModel.setConnectionType(getIntent().getStringExtra("cashier_connection_type"));

            isFromSdkBridgeActivity = getIntent().getBooleanExtra("isFromSdkBridge", false);
            paySdkData = (PaySdkData) getIntent().getParcelableExtra("sdktocashierpay");
            marketId = getIntent().getIntExtra("loadMarketNo", 0);
            // A missing or non-positive "loadMarketNo" falls back to this activity's hashCode, so
            // marketing data still has a per-instance key. For example, an absent extra gives 0,
            // and 0 is replaced by hashCode().
            if (marketId <= 0) {
                marketId = hashCode();
            }
            payContentViewModel.setInstallmentNum(marketId);
        } catch (Exception e) {
            LogUtils2.errorWithThrowable("CashierPayActivity", "initData：", e);
            finish();
            return;
        }

        // This check runs before the handler, presenter and fragments exist. A finish here
        // therefore leaves those fields null for the rest of the short lifecycle.
        if (TextUtils.isEmpty(prepayParam)) {
            LogUtils2.error("CashierPayActivity", "H5 PayParams is null");
            finish();
            return;
        }
        if (paySdkData != null && paySdkData.mIsFromSdk) {
            isHorizontal = true;
        }
        isFromSdk = isHorizontal;
        // The handler must exist before the presenter, which is given it as its message target.
        handler = new ActivityHandler(this);
        payDataRequester = new CashierPayPresenter(this, handler);
        // Each child fragment gets this activity as its notify listener. onTradeResult then
        // receives their actions by action type.
        registerFpFragment = new RegisterFpFragment();
        registerFpFragment.setNotifyListener(this);
        passWordFragment = new VerifyPasswordFragment();
        passWordFragment.setNotifyListener(this);
        integralFragment = new IntegralFragment();
        integralFragment.setNotifyListener(this);
        // The integral and wallet coin fragments share the same cashierParams instance as the rest
        // of the cashier, so a selection made in one is seen by the others.
        integralFragment.setIntegralInfo(cashierParams);
        couponFragment = new CouponFragment();
        couponFragment.setNotifyListener(this);
        walletCoinFragment = new WalletCoinFragment();
        walletCoinFragment.setCoinModel(cashierParams);
        walletCoinFragment.setNotifyListener(this);
        orderProcessFragment = new CashierOrderProcessFragment();
        orderProcessFragment.setNotifyListener(this);
        payLauncher = new UnionPayDealer();
        payLauncher.setTokenId(fromHashCode);

        try {
            // "isopenpay" decides how prepayParam is parsed: as OpenPayRequest when true,
            // otherwise as PayRequestInfo here or as PayOrderParams in doPrePay.
            isCashierShown = getIntent().getBooleanExtra("isopenpay", false);
            // With an order answer already in the intent, the page is built locally and no order
            // request is sent. Without one, doPrePay asks the server and the rest of the setup
            // waits for onOpenPlatformResult.
            if (response != null) {
                // The fragment must be chosen before handleOpenPlatformResponse can show it, and
                // cashierType here is still the intent's value.
                initPayFragment();
                payContentViewModel.setRetryCount(cashierType);
                String paysdkconfiginfo = getIntent().getStringExtra("paysdkconfiginfo");
                platformResponse = response;
                tradeType = response.getTradeType();
                tradeOrderNo = response.getTradeOrderNo();
                if (isCashierShown) {
                    OpenPayRequest openpayParams = new Gson().fromJson(prepayParam,
                            OpenPayRequest.class);
                    appId = openpayParams.getAppId();
                    tradeAmountCache = response.getMerchantNo();
                    // A coupon preselection error is only shown as a toast; the pay flow goes on
                    // with the response as given.
                    if (response.isSelectCouponError() && !TextUtils.isEmpty(response.getSelectCouponErrorMsg())) {
                        ToastUtils.showToast(response.getSelectCouponErrorMsg());
                    }
                    payContentViewModel.setProductName(openpayParams.getSign());
                    payContentViewModel.setMerchantName(openpayParams.getSignType());
                    merchantId = openpayParams.getOutTradeOrderNo();
                } else {
                    PayRequestInfo payInfo = new Gson().fromJson(prepayParam,
                            PayRequestInfo.class);
                    appId = payInfo.getAppId();
                    tradeAmountCache = payInfo.getMchId();
                    merchantName = payInfo.getAmount();
                    payContentViewModel.setProductName(payInfo.getSignData());
                    payContentViewModel.setMerchantName(payInfo.getSignType());
                    merchantId = payInfo.getOutTradeOrderNo();
                }
                // The trade type from the response is handed to the launcher before any pay way
                // can start.
                payLauncher.setPayerId(tradeType);
                syncViewModels();
                // The SDK config info is passed on as extInfo in the DCEP pay way query.
                refreshRmbSubWalletInfo(paysdkconfiginfo);
                // This must come after syncViewModels, because the wisdom-order and free-pay
                // branches read the view models and transactionRequest.
                handleOpenPlatformResponse(response);
                if (reportHelper != null) {
                    reportHelper.setCashierSource(payContentViewModel.getConnectionType());
                }
            } else {
                // The order parameters are recorded before the order request is sent.
                LogUtils2.info("CashierPayActivity", "record order params");
                PayUtil.recordOrderParams(this, paySdkData);
                doPrePay();
            }
        } catch (Exception e) {
            LogUtils2.errorWithThrowable("CashierPayActivity", "initData error:", e);
            finish();
            return;
        }

        // This step is skipped when response is null; onOpenPlatformResult builds the helper and
        // sets the presenter's pay params once the order arrives.
        if (response != null) {
            payResultHelper = new CashierPayResultHelper(this, handler, showCashierResult, isFromSdk,
                    response.isWisdomOrder());
            payResultHelper.setPayInfo(appId, response);
            payDataRequester.setPayParams(appId, tradeOrderNo, cashierParams);
        }
        // Registered for every cashier that passes the checks above, whether or not an order
        // answer was present.
        AliPayLauncherFailHelper.registerExitReceiver(this);
    }

    /**
     * Sends the order request built from prepayParam and records the order fields the rest of the
     * class reads. It also starts the marketing load and the sign-request report. onCancelOpenPay
     * calls it again to retry.
     */
    private void doPrePay() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6385, new Class[0],
                Void.TYPE).isSupported) {
            return;
        }
        try {
            // Both branches set appId, isSdkCall, product name, merchant name and merchantId, but
            // only the PayOrderParams branch sets tradeAmountCache and merchantName.
            if (isCashierShown) {
                OpenPayRequest openPayRequest = new Gson().fromJson(prepayParam,
                        OpenPayRequest.class);
                appId = openPayRequest.getAppId();
                isSdkCall = openPayRequest.isGiveUpResult();
                payContentViewModel.setProductName(openPayRequest.getSign());
                payContentViewModel.setMerchantName(openPayRequest.getSignType());
                merchantId = openPayRequest.getOutTradeOrderNo();
                // pageRecreated is forwarded with the request, so the answer handling can tell a
                // restored page from a new one.
                payDataRequester.openPlatformPay(getRequestTag(), openPayRequest, true, pageRecreated);
                MarketingManager.getInstance().loadMarketingFromJson("0", marketId, appId,
                        openPayRequest.getBizContent());
            } else {
                PayOrderParams payParams = new Gson().fromJson(prepayParam, PayOrderParams.class);
                appId = payParams.getAppId();
                tradeAmountCache = payParams.getMerchantNo();
                isSdkCall = payParams.isNeedGiveUpResult();
                merchantName = payParams.getTotalFee();
                payContentViewModel.setProductName(payParams.getSign());
                payContentViewModel.setMerchantName(payParams.getSignType());
                merchantId = payParams.getOutTradeOrderNo();

                payDataRequester.openPlatformPay(getRequestTag(), payParams, false, pageRecreated);
                MarketingManager.getInstance().loadMarketing("0", marketId, appId,
                        new Gson().fromJson(prepayParam, PayRequestInfo.class));
            }
            // The view models are synced only after every order field above is set, so they see
            // this request's values.
            syncViewModels();

            // When no reportHelper exists, the legacy reporter is used, and startTime is set so
            // that reportPayResult can measure the request time.
            if (reportHelper == null) {
                startTime = System.currentTimeMillis();
                PayDataReporter.reportSignRequest(PayUtil.getPackageName(paySdkData),
                        PayUtil.getSdkVersion(paySdkData), appId, "0", cashierType, merchantId, "",
                        pageRecreated);
            } else {
                reportHelper.reportPayStartEvent(merchantId, pageRecreated, cashierType);
            }
        } catch (Exception e) {
            // A malformed prepayParam or any exception from the request setup closes the cashier,
            // just as initData does.
            LogUtils2.errorWithThrowable("CashierPayActivity", "doPrePay error:", e);
            finish();
        }
    }

    /**
     * Chooses the pay page for the current cashierType and makes this activity its listener.
     */
    private void initPayFragment() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6401, new Class[0],
                Void.TYPE).isSupported) {
            return;
        }
        // Style 1 gives the full-page fragment. Any other value gives the sheet, and the root
        // background is recolored only for the sheet.
        if (cashierType == 1) {
            payFragment = new CashierPayFragment();
        } else {
            payFragment = new CashierPaySheetFragment();
            findViewById(PayResourceIds.cashierRoot).setBackgroundColor(
                    ContextCompat.getColor(this, ValueIds.colorInfo));
        }
        payFragment.setNotifyListener(this);
    }

    /**
     * The exit path of the cancel dialog. It reports the quit and the cancel, then closes the
     * cashier.
     */
    private void onPayCancelled(String reportCode) {
        if (PatchProxy.proxy(new Object[] {reportCode}, this, changeQuickRedirect, false, 6454,
                new Class[] {String.class}, Void.TYPE).isSupported) {
            return;
        }
        reportHelper.reportQuitCashier(getString(ResourceIds.exitText),
                getString(ResourceIds.cancelDialogTitle), reportCode);
        PayUtil.reportCancelPay("0", appId, tradeOrderNo);
        // A sheet dismisses itself through dismissSheet. Only the full-page style calls
        // exitCashier directly.
        if (payFragment instanceof CashierPaySheetFragment) {
            ((CashierPaySheetFragment) payFragment).dismissSheet();
        } else {
            exitCashier();
        }
    }

    /**
     * Ends the cashier as cancelled and reports "cancel".
     */
    private void exitCashier() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6455, new Class[0],
                Void.TYPE).isSupported) {
            return;
        }
        // SDK-style callers get a cancel intent whose fingerprint flag is "1" when the fingerprint
        // is open and "0" otherwise. Other callers just get finish with no result set here.
        if (isSdkCall) {
            String isOpenFinger = "0";
            if (PayUtil.isFingerprintOpen(this)) {
                isOpenFinger = "1";
            }
            Intent intentResult = PayUtil.buildCancelIntent(tradeOrderNo, false, "", "",
                    "", isOpenFinger, String.valueOf(2));
            finishWithResult(intentResult);
        } else {
            finish();
        }
        PayUtil.reportCashierResult("0", appId, tradeOrderNo, "cancel");
    }

    /**
     * operationFailed
     * <p>
     * 提示错误，并通知支付页面
     *
     * @param resId       提示的资源id
     * @param isFinishing 传给支付页面的标记
     */
    private void finishWithError(int resId, boolean isFinishing) {
        if (PatchProxy.proxy(new Object[] {Integer.valueOf(resId), Byte.valueOf(isFinishing ? (byte) 1 : (byte) 0)},
                this, changeQuickRedirect, false, 6402, new Class[] {Integer.TYPE, Boolean.TYPE},
                Void.TYPE).isSupported) {
            return;
        }
        // The pay page stays open, and onDefaultPayWayReady gets isFinishing so that it can decide
        // its next state.
        ToastUtils.showToastRes(resId);
        payFragment.onDefaultPayWayReady(isFinishing);
        PayDataReporter.reportPayProgress(paySdkData, tradeOrderNo, tradeType);
    }


    /**
     * finishWithResponse
     * <p>
     * 携带状态结束收银台
     */
    private void finishWithResponse(OpenPlatformResponse responseData, boolean isFinishing) {

        if (PatchProxy.proxy(
                new Object[] {responseData, Byte.valueOf(isFinishing ? (byte) 1 : (byte) 0)},
                this, changeQuickRedirect, false, 6389,
                new Class[] {OpenPlatformResponse.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The business message is toasted only when isFinishing is true.
        if (isFinishing) {
            if (responseData != null && !TextUtils.isEmpty(responseData.getBizMsg())) {
                ToastUtils.showToast(responseData.getBizMsg());
            }
        }

        // The general message is toasted whenever present, except for code "20014". With both
        // messages set and isFinishing true, two toasts appear before the finish.
        if (responseData != null && !TextUtils.isEmpty(responseData.getMsg())
                && !"20014".equals(responseData.getCode())) {
            ToastUtils.showToast(responseData.getMsg());
        }

        finish();
    }

    /**
     * Chooses how an order starts. A wisdom order with free pay goes to password-free pay, either
     * at once or after the free pay dialog. A wisdom order starts its set pay way directly. Any
     * other order opens the cashier.
     */
    private void handleOpenPlatformResponse(OpenPlatformResponse response) {
        if (PatchProxy.proxy(new Object[] {response}, this, changeQuickRedirect, false, 6444, new Class[] {OpenPlatformResponse.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null response changes nothing, so the cashier is neither shown nor closed here.
        if (response == null) {
            return;
        }
        if (response.isWisdomOrderFreePay()) {
            // prepareWisdomFreePay must run first in both wisdom branches, because it sets the pay
            // way and the request number that the requests below read.
            prepareWisdomFreePay(response);
            if (response.isShowDirectFreePayDialog()) {
                showFreePayDialog(response);
            } else {
                // The direct free-pay path does what the dialog's confirm button does, but reports
                // an order result without a button click.
                reportPayDuration();
                updateTopMargin();
                reportHelper.reportOrderResult(merchantId, payContentViewModel.getReturnUrl());
                payDataRequester.passwordFreePay(getRequestTag(), buildPasswordFreeParams(), true, false);
            }
        } else if (response.isWisdomOrder()) {
            prepareWisdomFreePay(response);
            handleWisdomOrder(response);
        } else {
            showPayCashierDialog(); // 根据后台的数据 显示收银台dialog
        }
        // The mini program check starts for any order that offers "WECHAT_INDIRECT_APP", whichever
        // branch ran above.
        if (response.isHasPaymentWay("WECHAT_INDIRECT_APP")) {
            WetTwoLauncherUtil.preCheckAsync(this);
        }
    }

    /**
     * Shown after the risk check for code "11017". The risk dialog's confirm calls
     * onPasswordFreeConfirm, which ends the pay with the checked PayResponse.
     */
    private void showPasswordFreeFailed(final PasswordFreeResponse response, final boolean isShowToast, final PayResponse payResponse) {
        if (PatchProxy.proxy(new Object[] {response, Byte.valueOf(isShowToast ? (byte) 1 : (byte) 0), payResponse}, this, changeQuickRedirect, false, 6458, new Class[] {PasswordFreeResponse.class, Boolean.TYPE, PayResponse.class}, Void.TYPE).isSupported) {
            return;
        }
        // The check result can arrive after the activity has closed, so no dialog is built for a
        // dead activity.
        if (!ActivityUtils.isActivityAlive(this)) {
            return;
        }
        dismissLoading();
        PayUtil.showRiskDialog(this, isShowToast, response.getMessage(), view -> {
            onPasswordFreeConfirm(isShowToast, payResponse, view);
        });
    }

    /**
     * Sends a pay way code to its launcher through the presenter. The "VIVO_PAY" way needs a "tn"
     * field in payParam, and any code containing "DCEP" posts message 5 to the handler. An unknown
     * code does nothing.
     */
    private void startPayByWay(String merchantTradeId, String payWayCode, String payParam, boolean isWisdomOrder) {
        if (PatchProxy.proxy(new Object[] {merchantTradeId, payWayCode, payParam, Byte.valueOf(isWisdomOrder ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 6450, new Class[] {String.class, String.class, String.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Only these six app-based ways are reported here and get a launch time.
        if ("ALIPAY_APP".equals(payWayCode) || "WECHAT_APP".equals(payWayCode) || "QQ_PAY".equals(payWayCode) || "VIVO_PAY".equals(payWayCode) || "WECHAT_INDIRECT_APP".equals(payWayCode) || "ALIPAY_INDIRECT_APP".equals(payWayCode)) { // 支付报送
            // The couponAmount slot of the view model holds the launch time in milliseconds.
            // showPayResult and toOrderProcessFragment read it back, for example 3200 ms later as
            // sdkClickTime "3200".
            payContentViewModel.setCouponAmount(System.currentTimeMillis());
            reportHelper.reportPayResultWithWay(transactionRequest.getPayWay(), "0",
                    cashierType, isWisdomOrder, payContentViewModel.getReturnUrl());
        }

        if ("ALIPAY_APP".equals(payWayCode)) {
            payDataRequester.aliPay(merchantTradeId, payParam);
        } else if ("WECHAT_APP".equals(payWayCode)) {
            payDataRequester.wechatPay(merchantTradeId, payParam);
        } else if ("WECHAT_INDIRECT_APP".equals(payWayCode)) {
            // The caller's package name is sent only when the SDK data exists; otherwise an empty
            // string is sent.
            String packageName = "";
            if (paySdkData != null) {
                packageName = paySdkData.mThirdAppName;
            }
            payDataRequester.launchWechatMiniProgram(appId, transactionRequest.getPayAmount(), payParam,
                    packageName, tradeOrderNo, payContentViewModel.getReturnUrl());
        } else if ("QQ_PAY".equals(payWayCode)) {
            payDataRequester.qqPay(merchantTradeId, payParam);
        } else if ("ALIPAY_INDIRECT_APP".equals(payWayCode)) {
            payDataRequester.aliMiniProgramPay(this, transactionRequest.getPayAmount(), appId,
                    payContentViewModel.getReturnUrl(), payParam, tradeOrderNo);
        } else if ("VIVO_PAY".equals(payWayCode)) {
            // An empty payParam stops here with a toast, before any JSON parse or pay record is
            // made.
            if (TextUtils.isEmpty(payParam)) {
                ToastUtils.showToast(getString(ResourceIds.payParamError));
                return;
            }
            String tn = "";
            // A parse failure leaves tn empty, so the toast below fires instead of the NFC pay.
            // For example, the payParam {"tn":"abc"} gives tn "abc", while {} throws and gives "".
            try {
                JSONObject jsonObject = new JSONObject(payParam);
                tn = jsonObject.getString("tn");
            } catch (Exception e) {
                LogUtils2.error("CashierPayActivity", "parse tn exception " + e.getMessage());
            }
            LogUtils2.info("CashierPayActivity", "tn is null? :" + TextUtils.isEmpty(tn));
            // The record is made even when tn turns out empty. onActivityResult fills in the
            // outcome later.
            vivoPayRecord = PayItem.fromOrder(transactionRequest);
            if (!TextUtils.isEmpty(tn)) {
                // The pay loading is hidden before the NFC pay starts.
                refreshPayFragment();
                payLauncher.startNfcPay(this, tn);
            } else {
                ToastUtils.showToast(getString(ResourceIds.payParamError));
            }
        } else {
            // DCEP ways have no launcher here; message 5 hands them to payResultHelper through
            // ActivityHandler.
            if (payWayCode != null && payWayCode.contains("DCEP")) {
                if (handler != null) {
                    handler.sendEmptyMessage(5);
                }
            }
        }
    }

    /**
     * The sign-and-pay counterpart of showPasswordFreeFailed; its confirm goes to
     * onPasswordFreeSignConfirm.
     */
    private void showPasswordFreeSignFailed(final PasswordFreeSignAndPayResponse response, final boolean isShowToast, final PayResponse payResponse) {
        if (PatchProxy.proxy(new Object[] {response, Byte.valueOf(isShowToast ? (byte) 1 : (byte) 0), payResponse}, this, changeQuickRedirect, false, 6460, new Class[] {PasswordFreeSignAndPayResponse.class, Boolean.TYPE, PayResponse.class}, Void.TYPE).isSupported) {
            return;
        }
        if (!ActivityUtils.isActivityAlive(this)) {
            return;
        }
        dismissLoading();
        PayUtil.showRiskDialog(this, isShowToast, response.getMessage(), view -> {
            onPasswordFreeSignConfirm(isShowToast, payResponse, view);
        });
    }

    private void onPasswordFreeSignConfirm(boolean isFinishing, PayResponse payResponse,
                                           View view) {
        if (PatchProxy.proxy(new Object[] {Byte.valueOf(isFinishing ? (byte) 1 : (byte) 0), payResponse, view}, this,
                changeQuickRedirect, false, 6461, new Class[] {Boolean.TYPE, PayResponse.class, View.class},
                Void.TYPE).isSupported) {
            return;
        }
        // isFinishing true ends the pay as result code 0 and false as code 1, always taking the
        // free-pay result path in finishPay.
        finishPay(isFinishing ? 0 : 1, true, payResponse);
    }

    private void onPasswordFreeConfirm(boolean isFinishing, PayResponse resp, View view) {
        if (PatchProxy.proxy(new Object[] {Byte.valueOf(isFinishing ? (byte) 1 : (byte) 0), resp, view}, this,
                changeQuickRedirect, false, 6459, new Class[] {Boolean.TYPE, PayResponse.class, View.class},
                Void.TYPE).isSupported) {
            return;
        }
        // The same mapping as the sign confirm: isFinishing true ends with code 0, and false ends
        // with code 1.
        finishPay(isFinishing ? 0 : 1, true, resp);
    }


    /**
     * The "continue" button of the retry dialog. It clears the load timings and sends the order
     * request again.
     */
    private void onCancelOpenPay(final app.pay.item.PayItem payItem, DialogInterface dialog, int which) {
        if (PatchProxy.proxy(new Object[] {payItem, dialog, Integer.valueOf(which)}, this, changeQuickRedirect, false, 6463, new Class[] {app.pay.item.PayItem.class, DialogInterface.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The timing fields go to -1 so that the retry's reports do not use the first attempt's
        // times.
        dialog.cancel();
        startLoadTime = -1L;
        payContentViewModel.setExpireTime(-1L);
        evokeCashierTime = -1L;
        payContentViewModel.setBalanceAmount(-1L);
        // The loading state is shown before doPrePay, which answers asynchronously.
        setPayWayCount(ResourceIds.loadingText, true);
        doPrePay();
        // The clicked button's text is written into the report item before the summary is sent.
        payItem.setIcon(getString(ResourceIds.continueText));
        PayDataReporter.reportOrderSummary(payItem);
    }


    /**
     * The "continue" button of the cancel dialog. It closes only the dialog and reports that the
     * user stayed.
     */
    private void onCancelDialog(String reportCode, DialogInterface dialog, int which) {
        if (PatchProxy.proxy(new Object[] {reportCode, dialog, Integer.valueOf(which)}, this, changeQuickRedirect, false, 6457, new Class[] {String.class, DialogInterface.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        networkErrorDialog.cancel();
        reportHelper.reportQuitCashier(getString(ResourceIds.continueText),
                getString(ResourceIds.cancelDialogTitle), reportCode);
    }

    /**
     * The "exit" button of the retry dialog. It reports the choice and ends the cashier with the
     * failed response's messages.
     */
    private void onRetryOpenPay(final app.pay.item.PayItem payItem,
                                final OpenPlatformResponse responseData,
                                boolean isFinishing,
                                DialogInterface dialog, int which) {
        if (PatchProxy.proxy(
                new Object[] {payItem, responseData, Byte.valueOf(isFinishing ? (byte) 1 : (byte) 0), dialog,
                        Integer.valueOf(which)}, this, changeQuickRedirect, false, 6462,
                new Class[] {app.pay.item.PayItem.class, OpenPlatformResponse.class, Boolean.TYPE,
                        DialogInterface.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        dialog.cancel();
        payItem.setIcon(getString(ResourceIds.exitText));
        PayDataReporter.reportOrderSummary(payItem);
        finishWithResponse(responseData, isFinishing);
    }

    private void updateNightMode() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6391, new Class[0],
                Void.TYPE).isSupported) {
            return;
        }
        // mIsNightMode is flipped only when the util reports a real change, so repeated
        // configuration changes in the same mode leave it as it is.
        boolean isRealNight = NightModeUtils.isNightModeChanged(this, mIsNightMode);
        if (isRealNight) {
            mIsNightMode = !mIsNightMode;
        }
    }

    /**
     * Replaces the connection type read from the intent with "1" when a pre-connection exists and
     * "0" otherwise, and passes it to reportHelper.
     */
    private void updateNetworkState() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6443, new Class[0],
                Void.TYPE).isSupported) {
            return;
        }
        String networkType = PreConnectManager.getInstance()
                .isPreConnected() ? "1" : "0";
        payContentViewModel.setConnectionType(networkType);
        if (reportHelper != null) {
            reportHelper.setCashierSource(networkType);
        }
    }

    private void reportPayStatus(String payStatus) {
        if (PatchProxy.proxy(new Object[] {payStatus}, this, changeQuickRedirect, false, 6453, new Class[] {String.class}, Void.TYPE).isSupported) {
            return;
        }
        PayUtil.reportCashierResult("0", appId, tradeOrderNo, payStatus);
    }

    /**
     * The legacy network-result report, used when no reportHelper exists. The status slot carries
     * the trade order number, and the price slot carries the connection type.
     */
    private void reportPayResult(boolean isSuccess, OpenPlatformResponse responseData) {
        if (PatchProxy.proxy(new Object[] {Byte.valueOf(isSuccess ? (byte) 1 : (byte) 0), responseData}, this, changeQuickRedirect, false, 6451, new Class[] {Boolean.TYPE, OpenPlatformResponse.class}, Void.TYPE).isSupported) {
            return;
        }
        app.pay.item.PayItem payItem = new app.pay.item.PayItem();
        payItem.setButton(PayUtil.getPackageName(paySdkData));
        payItem.setTag(paySdkData != null ? String.valueOf(paySdkData.mSdkVersion) : "");
        payItem.setStatus(responseData != null ? responseData.getTradeOrderNo() : "");
        payItem.setTitle(appId);
        // Success marks the reference "1", and the selected flag tells whether it was a wisdom
        // order.
        if (isSuccess) {
            payItem.setReference("1");
            payItem.setSelected(responseData != null && responseData.isWisdomOrder());
        } else {
            // Failures fall back to "10000" and the default network message. PayUtil then picks
            // the business code and message from the response when one exists.
            String failError = "10000";
            String failMsg = "网络异常";
            if (responseData != null) {
                failError = PayUtil.pickBizCode("10000", responseData);
                failMsg = PayUtil.pickBizMsg("网络异常", responseData);
            }
            payItem.setLabel(failError);
            payItem.setCode(failMsg);

            payItem.setReference("0");
            payItem.setSelected(false);
        }

        // The duration is measured from startTime, set in doPrePay. If doPrePay did not set it,
        // startTime is 0 and this becomes the whole epoch time.
        payItem.setSummary(String.valueOf(System.currentTimeMillis() - startTime));
        payItem.setDetail("0");
        payItem.setHint(String.valueOf(cashierType));
        payItem.setSubtitle(merchantId);
        payItem.setPrice(payContentViewModel.getConnectionType());
        PayDataReporter.reportNetworkResult(payItem);
    }

    /**
     * Asks for the coupon list of the order. The answer goes to onCouponListLoaded or
     * onCouponListFailed.
     */
    private void requestCoupons(PayWay payWay) {
        if (PatchProxy.proxy(new Object[] {payWay}, this, changeQuickRedirect, false, 6400, new Class[] {PayWay.class}, Void.TYPE).isSupported) {
            return;
        }
        HashMap<String, Object> param = new HashMap<>();
        param.put("terminal", "3");
        param.put("tradeOrderNo", tradeOrderNo);
        // A null pay way asks for the "WALLET_PAY" coupons.
        param.put("paymentWayCode", payWay == null ? "WALLET_PAY" : payWay.getPayWayCode());
        param.put("merchantNo", tradeAmountCache);
        param.put("appId", appId);
        // The tag matches the tag that showCouponList uses when it shows couponFragment.
        payDataRequester.queryCouponList("CouponDialogFragment", param);
    }

    /**
     * finish with response.
     *
     * @param resultCode errorCode
     */
    private void finishPay(int resultCode, boolean isFreePay, PayResponse response) {
        // Builds the result intent, posts it on EventBus with fromHashCode, sets it as the
        // activity result and finishes. resultCode 0 is reported as "success" and any other code
        // as "fail".
        if (PatchProxy.proxy(new Object[] {Integer.valueOf(resultCode), Byte.valueOf(isFreePay ? (byte) 1 : (byte) 0), response}, this, changeQuickRedirect, false, 6456, new Class[] {int.class, boolean.class, PayResponse.class}, Void.TYPE).isSupported) {
            return;
        }
        Intent intentResult = null;
        // SDK callers get the SDK intent built from the code and response. Other callers get
        // either the free-pay intent or the full PayResponse intent.
        if (isFromSdk) {
            intentResult = PayUtil.buildSdkResultIntent(resultCode, response);
        } else {
            if (isFreePay) {
                // In the free-pay intent the trade order number comes from payResultHelper, not
                // from tradeOrderNo, so the helper must exist before a free-pay result can finish
                // the cashier.
                intentResult = PayUtil.buildResultIntent(payResultHelper.getTradeOrderNo(),
                        resultCode == 0,
                        payContentViewModel.getPayStatus(),
                        payContentViewModel.getOrderToken(),
                        "3",
                        PayUtil.isFingerprintOpen(this) ? "1" : "0");
            } else {
                intentResult = PayUtil.buildPayResponseIntent(response, resultCode);
                // Only the non-free-pay intent carries the need-deal flag, the trade order number
                // and both fingerprint flags.
                intentResult.putExtra("com.vivo.wallet.ikey.TRANS_RESULT_IS_NEED_DEAL_THIS_CODE",
                        false);
                intentResult.putExtra("tradeorderno", tradeOrderNo);
                intentResult.putExtra("issupportfp",
                        PayUtil.isFingerprintOpen(this) ? "1" : "0");
                intentResult.putExtra("com.vivo.wallet.ikey.IS_OPEN_FP_KEY",
                        registerFpFragment.isFpAvailable());
            }
        }
        // The intent is posted on EventBus as well as set as the activity result, so that
        // listeners outside the result channel receive it too.
        EventBus.getDefault().post(new IntentParams(intentResult, fromHashCode));
        // -1 is Activity.RESULT_OK, and it is used even when resultCode reports a failure.
        setResult(-1, intentResult);
        finish();
        reportPayStatus(resultCode == 0 ? "success" : "fail");
    }

    /**
     * 平台异常的，在dialog中显示错误信息，点击后关闭界面
     *
     * @param message 错误信息
     */
    /** A success answer without its result data: the pay failed message, and the cashier closes on confirm. */
    private void showPayFinishError() {
        showPayErrorDialog(getString(ResourceIds.vivoPayFailed));
    }

    private void showPayErrorDialog(String message) {
        if (PatchProxy.proxy(new Object[] {message}, this, changeQuickRedirect, false, 6425, new Class[] {String.class}, Void.TYPE).isSupported) {
            return;
        }
        // The pay page is hidden first, so the message dialog is the only thing left, and its
        // confirm closes the cashier.
        hideFragment(payFragment);
        showMessageDialog(message, getString(ResourceIds.confirm),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (PatchProxy.proxy(new Object[] {v}, this, changeQuickRedirect, false, 6471, new Class[] {View.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        finish();
                    }
                });
    }

    /**
     * Builds once, then re-titles and shows, the dialog that offers password-free pay of the order
     * amount. Confirm starts the free pay; "other ways" and back both open the normal cashier.
     */
    private void showFreePayDialog(OpenPlatformResponse response) {
        if (PatchProxy.proxy(new Object[] {response}, this, changeQuickRedirect, false, 6447, new Class[] {OpenPlatformResponse.class}, Void.TYPE).isSupported) {
            return;
        }
        if (cashierDialog == null) {
            cashierDialog = new VAlertDialogBuilder(this, -2)
                    .setMessage(ResourceIds.freePayDialogMessage)
                    .setPositiveButton(ResourceIds.freePayConfirm,
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    if (PatchProxy.proxy(new Object[] {dialog, Integer.valueOf(which)}, this, changeQuickRedirect, false, 6473, new Class[] {DialogInterface.class, Integer.TYPE}, Void.TYPE).isSupported) {
                                        return;
                                    }
                                    // Confirm runs the same steps as the no-dialog branch of
                                    // handleOpenPlatformResponse, plus the button click report.
                                    reportPayDuration();
                                    updateTopMargin();
                                    payDataRequester.passwordFreePay(getRequestTag(), buildPasswordFreeParams(), true, false);
                                    reportHelper.reportOrderResult(merchantId, payContentViewModel.getReturnUrl());
                                    reportHelper.reportOrderButtonClick(merchantId,
                                            payContentViewModel.getReturnUrl(), getString(ResourceIds.freePayConfirm));
                                }
                            })
                    .setNegativeButton(ResourceIds.otherPayWays,
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    if (PatchProxy.proxy(new Object[] {dialog, Integer.valueOf(which)}, this, changeQuickRedirect, false, 6472, new Class[] {DialogInterface.class, Integer.TYPE}, Void.TYPE).isSupported) {
                                        return;
                                    }
                                    showPayCashierDialog();
                                    reportHelper.reportOrderButtonClick(merchantId,
                                            payContentViewModel.getReturnUrl(), getString(ResourceIds.otherPayWays));
                                }
                            }).create();

            // Back is handled on key up with no repeat, so a held key does not open the cashier
            // more than once.
            cashierDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    PatchProxyResult result = PatchProxy.proxy(new Object[] {dialog, Integer.valueOf(keyCode), event}, this, changeQuickRedirect, false, 6465, new Class[] {DialogInterface.class, Integer.TYPE, KeyEvent.class}, Boolean.TYPE);
                    if (result.isSupported) {
                        return (Boolean) result.result;
                    }
                    if (event.getAction() == KeyEvent.ACTION_UP
                            && keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
                        cashierDialog.cancel();
                        showPayCashierDialog();
                        reportHelper.reportOrderButtonClick(merchantId,
                                payContentViewModel.getReturnUrl(), getString(ResourceIds.otherPayWays));
                    }
                    // The listener always returns false, so the dialog's own key handling still
                    // runs after it.
                    return false;
                }
            });
        }

        // The amount is formatted with grouping. The format resource places it in the title text.
        String price = String.valueOf(response.getPayAmount());
        // 金额
        String detailsPrice = WalletUtils.formatYuanWithGrouping(price);
        String showContent = MessageFormat.format(getString(ResourceIds.freePayAmountFormat), detailsPrice);


        SpannableString spannableString = new SpannableString(showContent);
        // The first character gets a 16dip size and the rest gets 27dip. For example, in a title
        // of length 9, characters 0 to 1 are small and 1 to 9 are large.
        AbsoluteSizeSpan keyWordSpan1 = new AbsoluteSizeSpan(16, true);
        spannableString.setSpan(keyWordSpan1, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        AbsoluteSizeSpan keyWordSpan2 = new AbsoluteSizeSpan(27, true);
        spannableString.setSpan(keyWordSpan2, 1, showContent.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The gap span on the first character adds the inputBorder dimension as spacing after it.
        CustomGapSpan customGapSpan = new CustomGapSpan(
                getResources().getDimensionPixelOffset(PayDimens.inputBorder));
        spannableString.setSpan(customGapSpan, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        cashierDialog.setTitle(spannableString);
        // show is called only when the dialog is not showing; the title is updated either way.
        if (!cashierDialog.isShowing()) {
            cashierDialog.show();
        }
        // The tip view exists only after show, which is why it is styled after the show call.
        VCustomTextView tip = (VCustomTextView) cashierDialog.findViewById(
                PayResourceIds.dialogTip);
        ViewStyleUtils.setTextWeight(tip,
                ViewStyleUtils.TIP_WEIGHT);
        tip.setVisibility(View.VISIBLE);
        tip.setTextColor(
                ContextCompat.getColor(this,
                        ValueIds.stringHeader));
        tip.setCompoundDrawablesWithIntrinsicBounds(
                ContextCompat.getDrawable(this,
                        PayDrawableIds.freePayTipIcon),
                null, null, null);
        tip.setCompoundDrawablePadding(5);
        tip.setText(getString(ResourceIds.freePayTip));
        // The tip is resized to wrap its content and centered horizontally in its LinearLayout
        // parent.
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) tip.getLayoutParams();
        lp.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.CENTER_HORIZONTAL;
        tip.setLayoutParams(lp);
        tip.setGravity(Gravity.CENTER);
        tip.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);

        WidgetStyleUtils.applyPositiveButtonStyle(cashierDialog);
        // An order event is reported on every call, including when the dialog was already showing.
        reportHelper.reportOrderEvent(merchantId, payContentViewModel.getReturnUrl());
    }

    /**
     * Built on the first retryable order failure. Its positive "continue" button sends the order
     * request again through onCancelOpenPay, and its negative "exit" button closes the cashier
     * through onRetryOpenPay.
     */
    private void showDirectFreePayDialog(OpenPlatformResponse response,
                                         final boolean isFinishing) {
        if (PatchProxy.proxy(new Object[] {response, Byte.valueOf(isFinishing ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 6388, new Class[] {OpenPlatformResponse.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // One report item is shared by the exposure report and by whichever button is pressed.
        final app.pay.item.PayItem payItem = new app.pay.item.PayItem();
        payItem.setTitle(appId);
        payItem.setSubtitle(merchantId);
        payItem.setButton(PayUtil.getPackageName(paySdkData));

        VAlertDialog resultDialog = new VAlertDialogBuilder(this, -2).create();

        resultDialog.setMessage(getString(ResourceIds.loadFailedMessage));
        resultDialog.setCancelable(true);
        // Touches outside do not dismiss the dialog. The back key still cancels it, which leaves
        // the activity open with no dialog.
        resultDialog.setCanceledOnTouchOutside(false);
        // setDismissOnClick(false) leaves closing to the handlers, both of which call
        // dialog.cancel.
        resultDialog.setDismissOnClick(false);
        resultDialog.setButton(DialogInterface.BUTTON_POSITIVE,
                getString(ResourceIds.continueText), (dialog, which) -> onCancelOpenPay(payItem, dialog, which));
        resultDialog.setButton(DialogInterface.BUTTON_NEGATIVE,
                getString(ResourceIds.exitText), (dialog, which) -> onRetryOpenPay(payItem, response, isFinishing, dialog, which));
        resultDialog.show();
        WidgetStyleUtils.applyPositiveButtonStyle(resultDialog);
        PayDataReporter.reportOrderExposure(payItem);
    }

    /**
     * showCashierIfNeeded
     * <p>
     * 收银台页面未添加时显示收银台
     */
    private void showCashierIfNeeded() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6448, new Class[0],
                Void.TYPE).isSupported) {
            return;
        }

        // Nothing is shown before an order response exists, because the pay page would have
        // nothing to render.
        if (platformResponse == null) {
            return;
        }
        // An already added pay page is left as it is; only a missing one is shown again.
        if (!payFragment.isAdded()) {
            showPayCashierDialog();
        }
    }


    /**
     * handleWisdomOrder
     * <p>
     * 处理智能订单，直接拉起支付
     */
    private void handleWisdomOrder(OpenPlatformResponse response) {
        if (PatchProxy.proxy(new Object[] {response}, this, changeQuickRedirect, false, 6445, new Class[] {OpenPlatformResponse.class}, Void.TYPE).isSupported) {
            return;
        }
        // 显示支付方式到界面
        showPayWayOf(response.getWisdomPaymentWayCode(), response.getWisdomPayWayName());
        // 开始支付
        startPayByWay(response.getTradeOrderNo(), response.getWisdomPaymentWayCode(), response.getWisdomPayParam(), true);
        // The merchant info report carries the wisdom pay way code, so it tells which way was
        // started without the cashier.
        PayDataReporter.reportMerchantInfo(appId, tradeAmountCache, tradeOrderNo,
                response.getWisdomPaymentWayCode(), paySdkData, merchantId, payContentViewModel.getReturnUrl());
    }

    /**
     * Sets up a wisdom order to skip the cashier: the timings are cleared, auto-submit and
     * balance-use are on, and the response's pay way is selected everywhere the pay requests read
     * it.
     */
    private void prepareWisdomFreePay(OpenPlatformResponse response) {
        if (PatchProxy.proxy(new Object[] {response}, this, changeQuickRedirect, false, 6446, new Class[] {OpenPlatformResponse.class}, Void.TYPE).isSupported) {
            return;
        }
        // 重置
        evokeCashierTime = -1L;
        // -1 marks these timings as unset for the pay that follows.
        startLoadTime = -1L;
        payContentViewModel.setAutoSubmit(true);
        payContentViewModel.setBalanceUsed(true);
        payContentViewModel.setExpireTime(-1L);
        payContentViewModel.setBalanceAmount(-1L);
        // The same pay way object goes into transactionRequest and cashierParams, so both agree on
        // the selection.
        PayWay payWay = response.checkWisdomPayWay();
        transactionRequest.setPayWay(payWay);
        // A fresh request number is stored in the returnUrl slot. Reports send it, and
        // toOrderProcessFragment passes it as PAY_SUBMIT_REQUEST_NO.
        payContentViewModel.setReturnUrl(RequestParamsUtil.generateRequestNo());
        cashierParams.selectPayWay(payWay);
    }

    /*
     * 拉单接口返回
     * */
    @Override
    public void onOpenPlatformResult(OpenPlatformResponse responseData) {
        if (PatchProxy.proxy(new Object[] {responseData}, this, changeQuickRedirect, false, 6386,
                new Class[] {OpenPlatformResponse.class}, Void.TYPE).isSupported) {
            return;
        }
        // The connection type is refreshed first, so that both the result report and reportHelper
        // use the current value.
        updateNetworkState();
        MarketingManager.getInstance().recordRequest(marketId,
                responseData != null ? responseData.getTradeOrderNo() : "");

        // The style comes from the response, not the intent, so the pay fragment is rebuilt to
        // match it.
        cashierType = PayUtil.getCashierStyle(responseData);
        payContentViewModel.setRetryCount(cashierType);
        initPayFragment();

        // platformResponse must be set before handleOpenPlatformResponse and showCashierIfNeeded,
        // which read it.
        setPlatformResponse(responseData);

        if (reportHelper != null) {
            reportHelper.setCashierSource(payContentViewModel.getConnectionType());
            reportHelper.reportOpenPlatformResult(responseData, true, merchantId,
                    cashierType);
        } else {
            reportPayResult(true, responseData);
        }
        // A null response keeps the earlier merchant number.
        if (responseData != null) {
            tradeAmountCache = responseData.getMerchantNo();
        }
        payLauncher.setPayerId(tradeType);

        // A new helper replaces any earlier one. A null response counts as not a wisdom order.
        payResultHelper =
                new CashierPayResultHelper(this, handler, showCashierResult, isFromSdk,
                        responseData != null && responseData.isWisdomOrder());
        payResultHelper.setPayInfo(appId, responseData);
        payDataRequester.setPayParams(appId, tradeOrderNo, cashierParams);
        // This runs last, so the helper and the presenter's pay params exist before any pay way
        // can start.
        handleOpenPlatformResponse(responseData);
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    /**
     * Handles a failed order request. The first retryable failure shows the retry dialog, and
     * every other failure finishes with the response's messages.
     */
    @Override
    public void showOpenPlatform(OpenPlatformResponse responseData, boolean isFinishing) {
        if (PatchProxy.proxy(new Object[] {responseData, Byte.valueOf(isFinishing ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 6387, new Class[] {OpenPlatformResponse.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        updateNetworkState();

        if (reportHelper != null) {
            reportHelper.reportOpenPlatformResult(responseData, false, merchantId, cashierType);
        } else {
            reportPayResult(false, responseData);
        }

        // For example, with dialogCount 1 and a retryable response, the count drops to 0 and the
        // dialog shows. A second retryable failure then finds 0 and finishes.
        if (dialogCount > 0 && PayUtil.isRetryable(responseData)) {
            --dialogCount;
            showDirectFreePayDialog(responseData, isFinishing);
            return;
        }
        finishWithResponse(responseData, isFinishing);
    }

    @Override
    public void onCouponListFailed(CashierCouponListResponse response) {
        if (PatchProxy.proxy(new Object[] {response}, this, changeQuickRedirect, false, 6430, new Class[] {CashierCouponListResponse.class}, Void.TYPE).isSupported) {
            return;
        }
        // The pay page is given status 1 on failure, the same value the success path uses, before
        // the toast.
        if (payFragment != null) {
            payFragment.onPayStatusChanged(1);
        }
        ToastUtils.showToastRes(ResourceIds.noCouponAvailable);
    }

    @Override
    public void onCouponListLoaded(CashierCouponListResponse res) {
        if (PatchProxy.proxy(new Object[] {res}, this, changeQuickRedirect, false, 6429, new Class[] {CashierCouponListResponse.class}, Void.TYPE).isSupported) {
            return;
        }
        if (payFragment != null) {
            payFragment.onPayStatusChanged(1);
        }

        // A null response, null data, null list or empty list all end in the same "no coupon
        // available" toast.
        if (res != null && res.mData != null && res.mData.mList != null && res.mData.mList.size() != 0) {
            showCouponList(res.mData.mList);
        } else {
            ToastUtils.showToastRes(ResourceIds.noCouponAvailable);
        }
    }

    @Override
    public FragmentActivity getFragmentActivity() {
        return this;
    }

    /**
     * A launched pay reported success. The report is sent and the pay button reset, and then the
     * helper queries the final result.
     */
    @Override
    public void onPaySuccess(PayResponse response, PayItem payItem) {
        if (PatchProxy.proxy(new Object[] {response, payItem}, this, changeQuickRedirect, false, 6419, new Class[] {PayResponse.class, PayItem.class}, Void.TYPE).isSupported) {
            return;
        }
        reportHelper.reportPayFinishByWay(transactionRequest.getPayWay(),
                "", "", "1", "0", cashierType, payContentViewModel.getReturnUrl());
        reportHelper.reportPaymentResultOnly("018|000|25|033", payItem);
        payFragment.hidePayLoading();
        payFragment.refreshPayButton();
        payResultHelper.queryPayResult();
    }

    @Override
    public CardStyle getBaseActivityConfig() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6382, new Class[0],
                CardStyle.class);
        if (result.isSupported) {
            return (CardStyle) result.result;
        }
        // The cashier asks for a card style that is neither clickable nor visible.
        return new CardStyle.Builder().setClickable(false).setVisible(false).build();
    }

    @Override
    public String getRequestTag() {
        // Used as the request tag for the presenter calls. cancelRequest and the query service
        // match requests by it.
        return "CashierPayActivity";
    }

    @Override
    public boolean isNeedAccessibilitySettingsObserver() {
        return true;
    }

    @Override
    public boolean isNeedForceResize() {
        return false;
    }

    @Override
    public boolean isNeedVerifyChildAccount() {
        return false;
    }

    /**
     * Stores the outcome in the view model and opens the order page, which reads it back from
     * there.
     */
    public void finishWithPayResult(boolean success, PayResponse respData) {
        if (PatchProxy.proxy(new Object[] {Byte.valueOf(success ? (byte) 1 : (byte) 0), respData}, this, changeQuickRedirect, false, 6410, new Class[] {Boolean.TYPE, PayResponse.class}, Void.TYPE).isSupported) {
            return;
        }
        payContentViewModel.setPayResult(success, respData);
        toOrderProcessFragment();
    }

    /**
     * Ends the cashier with the pay status. SDK callers get the SDK intent from checkResult and
     * the stored PayResponse, and others get the result intent with the direct-pay flag.
     */
    public void showPayResult(String payStatus, String payStatusReport, String payErrorMsg,
                                boolean isSupportFingerPrint, int checkResult) {
        if (PatchProxy.proxy(
                new Object[] {payStatus, payStatusReport, payErrorMsg,
                        Byte.valueOf(isSupportFingerPrint ? (byte) 1 : (byte) 0),
                        Integer.valueOf(checkResult)}, this, changeQuickRedirect, false, 6393,
                new Class[] {String.class, String.class, String.class, Boolean.TYPE, Integer.TYPE},
                Void.TYPE).isSupported) {
            return;
        }
        LogUtils2.debug("CashierPayActivity",
                "return result payStatus:" + payStatusReport + " payErrorMsg:" + payErrorMsg
                        + "payResult: " + checkResult);
        // sdkClickTime is the time since the pay way launch stored in startPayByWay, or "-1" when
        // no launch time was stored.
        String sdkClickTime = payContentViewModel.getCouponAmount() > 0L ?
                String.valueOf(System.currentTimeMillis() - payContentViewModel.getCouponAmount()) : "-1";
        reportHelper.reportPayStart(transactionRequest.getPayWay(), payStatusReport,
                isSupportFingerPrint, "0",
                cashierType, payContentViewModel.isBalanceUsed(), payContentViewModel.getReturnUrl(),
                sdkClickTime,
                transactionRequest.getPaymentWayCodes());
        if (isFromSdk) {
            finishWithResult(PayUtil.buildSdkResultIntent(checkResult, payContentViewModel.getPayResponse()));
        } else {
            Intent intent = PayUtil.buildResultIntent(payStatus, isSupportFingerPrint,
                    payStatusReport, payErrorMsg, "3",
                    PayUtil.isFingerprintOpen(this) ? "1" : "0");
            intent.putExtra("IS_FROM_DIRECT_PAY_MODE", payContentViewModel.isBalanceUsed()); // 当前是否为直接付款模式
            finishWithResult(intent);
        }
        // The status reported here depends on isSupportFingerPrint, which is passed as the second
        // argument of buildResultIntent.
        PayUtil.reportCashierResult("0", appId, tradeOrderNo,
                isSupportFingerPrint ? "success" : "fail");
    }

    /**
     * Adds or shows a page in the fragment container and records it on the back stack under its
     * tag. The order, password and integral pages make the pay page inaccessible below them.
     */
    @Override
    public void showPayPage(String fragmentTag, Fragment fragment) {
        if (PatchProxy.proxy(new Object[] {fragmentTag, fragment}, this, changeQuickRedirect, false, 6437, new Class[] {String.class, Fragment.class}, Void.TYPE).isSupported) {
            return;
        }
        // The call is dropped when a commit is no longer allowed, so a show requested after
        // onSaveInstanceState is lost rather than crashing.
        if (!isFragmentStateValid()) {
            return;
        }

        // The back stack entry is added even when the fragment is already visible and nothing else
        // changes.
        FragmentTransaction fragmentTransaction = getSupportFragmentManager()
                .beginTransaction()
                .addToBackStack(fragmentTag);
        // Only the order page gets the custom enter and exit animations.
        if ("CashierOrderProcessFragment".equals(fragmentTag)) {
            fragmentTransaction
                    .setCustomAnimations(PayAnims.enterAnim, PayAnims.exitAnim,
                            PayAnims.popEnterAnim, PayAnims.popExitAnim);
        }
        // An added but hidden fragment is only shown, and addFragmentTag runs only for the first
        // add.
        if (!fragment.isAdded()) {
            fragmentTransaction.add(PayResourceIds.fragmentContainer, fragment, fragmentTag)
                    .commit();
            addFragmentTag(fragmentTag);
        } else if (!fragment.isVisible()) {
            fragmentTransaction.show(fragment).commit();
        }
        // These tags cover pages shown above the pay page. showPayWayFallback makes the pay page
        // accessible again.
        if ("CashierOrderProcessFragment".equals(fragmentTag)
                || "BasePassWordFragment".equals(fragmentTag)
                || "IntegralFragment".equals(fragmentTag)) {
            if (payFragment != null) {
                payFragment.makeInaccessible();
            }
        }
    }

    /**
     * Handles the answer to a password-free pay. A null answer or a generic failure falls back to
     * the cashier or to an error, depending on isFinishing. Codes "11017",
     * "PAYMENT_RISK_NEED_VERIFY_SMS" and "PAYMENT_FREE_PAY_CAN_TURN_APP" get their own flows.
     */
    @Override
    public void onPasswordFreeResult(boolean isFinishing, PasswordFreeResponse response) {
        if (PatchProxy.proxy(new Object[] {Byte.valueOf(isFinishing ? (byte) 1 : (byte) 0), response}, this, changeQuickRedirect, false, 6399, new Class[] {Boolean.TYPE, PasswordFreeResponse.class}, Void.TYPE).isSupported) {
            return;
        }
        hideLoadingDialog();
        // A null response is reported with a null marker message, an empty message with the
        // network message, and an empty code with "10000".
        String message = response == null ? "返回为空" : (TextUtils.isEmpty(response.getMessage()) ? "网络异常" : response.getMessage());
        String code = response == null || TextUtils.isEmpty(response.getCode()) ? "10000" : response.getCode();
        reportHelper.reportPayFinishByWay(transactionRequest.getPayWay(), code, message, "0", "0", cashierType,
                payContentViewModel.getReturnUrl());
        payFragment.hidePayLoading();
        payFragment.refreshPayButton();
        // For a null response, isFinishing true keeps the user in the cashier; false returns to
        // the pay page through finishWithError.
        if (response == null) {
            if (isFinishing) {
                ToastUtils.showToastRes(ResourceIds.passwordFreeFailed);
                showCashierIfNeeded();
            } else {
                finishWithError(ResourceIds.passwordFreeFailed, false);
            }
            return;
        }

        final String responseCode = response.getCode();
        // The risk check runs first; showPasswordFreeFailed then shows its dialog, and the
        // dialog's confirm ends the pay through finishPay.
        if ("11017".equals(responseCode)) {
            dismissLoadingDialog();
            PayUtil.checkRisk(this, appId, tradeOrderNo, (isShowToast, payResponse) -> {
                    showPasswordFreeFailed(response, isShowToast, payResponse);
                });
        } else if ("PAYMENT_RISK_NEED_VERIFY_SMS".equals(responseCode)) {
            if (isFinishing) {
                ToastUtils.showToastRes(ResourceIds.passwordFreeFailed);
                showCashierIfNeeded();
            } else {
                payRequestHandler.requestShowSmsDialog(4);
            }
        } else if ("PAYMENT_FREE_PAY_CAN_TURN_APP".equals(responseCode)) {
            if (isFinishing) {
                ToastUtils.showToastRes(ResourceIds.freePayTurnApp);
                platformResponse.removeFreePayWay();
                platformResponse.whenAliDirectFreePayFail();
                handleOpenPlatformResponse(platformResponse);
            } else {
                finishWithError(ResourceIds.freePayTurnApp,
                        true);
            }
        } else {
            // Any other failure with isFinishing true also removes the free pay way, so the
            // cashier shown next does not offer it again.
            if (isFinishing) {
                ToastUtils.showToastRes(ResourceIds.passwordFreeFailed);
                platformResponse.removeFreePayWay();
                showCashierIfNeeded();
            } else {
                finishWithError(ResourceIds.passwordFreeFailed, false);
            }
        }
    }

    @Override
    public void showDcepPayWays(DcepPayWaysResponse response) {
        if (PatchProxy.proxy(new Object[] {response}, this, changeQuickRedirect, false, 6421, new Class[] {DcepPayWaysResponse.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null DCEP answer is ignored and the pay page keeps its current list.
        if (response != null) {
            payFragment.onDcepPayWaysLoaded(response);
        }
    }

    /**
     * After the base auth dialog, the result query service is looked up and started for this
     * order. It calls back into this activity.
     */
    @Override
    public void showAuthDialog(String payStatusReport, PayItem payItem) {
        if (PatchProxy.proxy(new Object[] {payStatusReport, payItem}, this, changeQuickRedirect, false, 6433, new Class[] {String.class, PayItem.class}, Void.TYPE).isSupported) {
            return;
        }
        super.showAuthDialog(payStatusReport, payItem);
        reportHelper.reportPayFinishByWay(transactionRequest.getPayWay(),
                "", "", "1", "0", cashierType, payContentViewModel.getReturnUrl());

        // ARouter may return null, in which case no query starts and no start time is recorded.
        queryService = (PayResultQueryService) ARouter.getInstance().build(
                "/pay/PayResultQueryService").navigation();
        if (queryService != null) {
            queryService.notifyResult(paramsViewModel.getAppId(), ((AbstractCashierActivity) this).cashierParams.getOrderNo(), getRequestTag(), false);
            queryService.setQueryCallback(this);
            // The start time is stored on the helper; notifyResult and toOrderProcessFragment read
            // it back for their reports and arguments.
            payResultHelper.setPayStartTime(System.currentTimeMillis());
            PayUtil.reportQueryStart("0", appId, tradeOrderNo);
        }
    }

    @Override
    public void onPasswordFreeCheck(boolean isSuccess, PasswordFreeResponse response) {
        if (PatchProxy.proxy(new Object[] {Byte.valueOf(isSuccess ? (byte) 1 : (byte) 0), response}, this, changeQuickRedirect, false, 6398, new Class[] {Boolean.TYPE, PasswordFreeResponse.class}, Void.TYPE).isSupported) {
            return;
        }
        hideLoadingDialog();
        freePaySuccess = true; // 自由付检查接口是否成功过
        // DIRECT_FREE_PAY_SUCCESS on the order page takes this outcome, while FREE_PAY_SUCCESS
        // only records that a check answer arrived.
        this.directFreePaySuccess = isSuccess;
        reportHelper.reportPayFinishByWay(transactionRequest.getPayWay(),
                "", "", "1", "0", cashierType, payContentViewModel.getReturnUrl());
        payFragment.hidePayLoading();
        payFragment.refreshPayButton();
        if (handler != null) {
            // Message 8 is handled by payResultHelper through ActivityHandler.
            handler.sendEmptyMessage(8);
        }
    }

    /**
     * A net pay was accepted. The selected payment info gives the way code and pay param, which
     * start that way as a non-wisdom pay.
     */
    @Override
    public void onNetPayResult(NetPayResponseV2 response, PayItem payItem) {
        if (PatchProxy.proxy(new Object[] {response, payItem}, this, changeQuickRedirect, false, 6394, new Class[] {NetPayResponseV2.class, PayItem.class}, Void.TYPE).isSupported) {
            return;
        }
        reportHelper.reportPayFinishByWay(transactionRequest.getPayWay(),
                "", "", "1", "0", cashierType, payContentViewModel.getReturnUrl());
        reportHelper.reportPaymentResultWithTime("018|014|366|033",
                payItem, tradeAmountCache, getString(ResourceIds.payButtonText));
        payFragment.hidePayLoading();
        payFragment.refreshPayButton();

        // The data and the selected payment info are read without null checks, so this callback
        // expects a full answer.
        final NetPayResponseV2.Data payData = response.getData();
        final NetPayResponseV2.PaymentInfo paymentInfo = payData.getSelectPaymentInfo();
        final String payWayCode = paymentInfo.getPaymentWayCode();

        startPayByWay(payData.getTradeOrderNo(), payWayCode, paymentInfo.getPayParam(), false);
    }

    /**
     * Chooses between the order page and finishing with the result. SDK callers also need
     * showCashierResult to be false before a success opens the order page.
     */
    @Override
    public void notifyResult(boolean isSuccess, PayResponse respData) {
        if (PatchProxy.proxy(new Object[] {Byte.valueOf(isSuccess ? (byte) 1 : (byte) 0), respData}, this, changeQuickRedirect, false, 6435, new Class[] {Boolean.TYPE, PayResponse.class}, Void.TYPE).isSupported) {
            return;
        }
        TransResult transResult = respData.getData();
        // For example, success with showCashierResult true and a result page flag of 0 goes to the
        // order page for a non-SDK caller, but finishes with the result for an SDK caller.
        if (isFromSdk) {
            if (isSuccess && !showCashierResult
                    && transResult.getShowResultPage() != 1) {
                toOrderProcessFragment();
                PayUtil.reportPayResultPage("0", appId, tradeOrderNo, "success",
                        payResultHelper.getPayStartTime());
            } else {
                finishWithPayResult(isSuccess, respData);
            }
        } else {
            // A result page flag of 1 always finishes with the result, even on success.
            if (isSuccess && transResult.getShowResultPage() != 1) {
                PayUtil.reportPayResultPage("0", appId, tradeOrderNo, "success",
                        payResultHelper.getPayStartTime());
                toOrderProcessFragment();
            } else {
                finishWithPayResult(isSuccess, respData);
            }
        }
    }

    /**
     * Handles the callback of a failed or partial net pay. It unlocks the code input, reports, and
     * then shows the SMS, tip or dialog that fits the pay result.
     */
    @Override
    public void onNetPayCallback(NetPayResponseV2 response, PayItem payItem) {
        if (PatchProxy.proxy(new Object[] {response, payItem}, this, changeQuickRedirect, false, 6395, new Class[] {NetPayResponseV2.class, PayItem.class}, Void.TYPE).isSupported) {
            return;
        }
        reportHelper.reportPaymentResultWithTime("018|014|366|033",
                payItem, tradeAmountCache, getString(ResourceIds.payButtonText));
        // The code input is unlocked before any other check, so that even a null answer leaves it
        // usable.
        payRequestHandler.unlockCodeInput();
        // A null response and a recoverable code both stop after the report, with no dialog.
        if (response == null || SessionFlags.isRecoverableError(response.getCode())) {
            String errorMessage = "返回为空";
            reportHelper.reportPayFinishByWay(transactionRequest.getPayWay(),
                    "10000", errorMessage, "0", "0", cashierType,
                    payContentViewModel.getReturnUrl());
            return;
        }

        final NetPayResponseV2.Data data = response.getData();
        String repTitle = getStringById(ResourceIds.payFailedTitle);
        String code = TextUtils.isEmpty(response.getCode()) ? "10000" : response.getCode();
        // With code "0" and data, the message is taken from the pay error, then the response
        // message, and then the default network message, in that order.
        if (data != null && "0".equals(response.getCode())) {
            String message;
            String dataMessage = data.getPayErrorMsg();
            if (!TextUtils.isEmpty(dataMessage)) {
                message = dataMessage;
            } else if (!TextUtils.isEmpty(response.getMessage())) {
                message = response.getMessage();
            } else {
                message = "网络异常";
            }
            reportHelper.reportPayFinishByWay(transactionRequest.getPayWay(),
                    code, message, "0", "0", cashierType,
                    payContentViewModel.getReturnUrl());
            // A DCEP way with pay result "10" offers the pay way list. The first button reopens
            // the list, and the second only closes the dialog.
            if (cashierParams.getSelectedPayWayCode().contains("DCEP")
                    && "10".equals(data.getPayResult())) {
                // 弹框让用户选择其他支付方式
                payFragment.hidePayLoading();
                payFragment.refreshPayButton();
                final DialogUtil dialogUtil = new DialogUtil();
                dialogUtil.showIdsDialog(this, new int[]{
                        ResourceIds.dcepDialogTitle,
                        ResourceIds.dcepDialogMessage,
                        ResourceIds.dcepDialogButton
                },
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (PatchProxy.proxy(new Object[] {v}, this, changeQuickRedirect, false, 6464, new Class[] {View.class}, Void.TYPE).isSupported) {
                                    return;
                                }
                                dialogUtil.cancelDialogs();
                                payFragment.showPayWayList();
                            }
                        }, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (PatchProxy.proxy(new Object[] {v}, this, changeQuickRedirect, false, 6466, new Class[] {View.class}, Void.TYPE).isSupported) {
                                    return;
                                }
                                dialogUtil.cancelDialogs();
                            }
                        });
            } else if ("6".equals(data.getPayResult())) {
                // Result "6" asks for SMS with type 2, result "3" shows the fixed pay-failed tip,
                // and result "8" shows the server's own error as the tip.
                payRequestHandler.requestShowSmsDialog(2);
            } else if ("3".equals(data.getPayResult())) {
                DataReporter.trackTraceEvent("063|000|25|033", 1);
                payRequestHandler.showSmsErrorTip(this.getString(ResourceIds.wechatPayFailed));
            } else if ("8".equals(data.getPayResult())) {
                DataReporter.trackTraceEvent("063|000|25|033", 1);
                payRequestHandler.showSmsErrorTip(data.getPayErrorMsg());
            } else {
                payFragment.hidePayLoading();
                payFragment.refreshPayButton();
                showMessageDialog(data.getPayErrorMsg(), repTitle);
            }

        } else {
            String message;
            if (!TextUtils.isEmpty(response.getMessage())) {
                message = response.getMessage();
            } else {
                message = "网络异常";
            }
            reportHelper.reportPayFinishByWay(transactionRequest.getPayWay(),
                    code, message, "0", "0", cashierType,
                    payContentViewModel.getReturnUrl());
            // Non-"0" codes, or code "0" without data, end in a dialog with the response message
            // under the failure title.
            showMessageDialog(response.getMessage(), repTitle);
        }

    }

    @Override
    public void onSubmitRequest(IndexHolder responseData) {
        if (PatchProxy.proxy(new Object[] {responseData}, this, changeQuickRedirect, false, 6413, new Class[] {IndexHolder.class}, Void.TYPE).isSupported) {
            return;
        }
        ToastUtils.showToastRes(ResourceIds.networkError);
        // Index 0 disables the pay button after a failure. onRegisterResult enables it
        // again for the same index.
        if (responseData != null && responseData.getIndex() == 0) {
            payFragment.setPayButtonEnabled(false);
        }
        showPayWayFallback();
    }

    /**
     * Starts the sign flow for password-free pay. In the combo case (free pay status 0 and way
     * "ALIPAY_PASSWORD_FREE"), pendingResume makes onResume go on once the signing page returns.
     */
    @Override
    public void onPasswordFreeSignAndPay(PasswordFreeSignAndPayResponse response) {
        if (PatchProxy.proxy(new Object[] {response}, this, changeQuickRedirect, false, 6396, new Class[] {PasswordFreeSignAndPayResponse.class}, Void.TYPE).isSupported) {
            return;
        }
        reportHelper.reportPayFinishByWay(transactionRequest.getPayWay(),
                "", "", "1", "0", cashierType, payContentViewModel.getReturnUrl());
        payFragment.hidePayLoading();
        payFragment.refreshPayButton();

        final PasswordFreeSignAndPayResponse.PasswordFreeSignAndPayInfo data = response.getData();
        boolean isPasswordFreeCombo =
                cashierParams.getFreePayStatus() == 0
                        && "ALIPAY_PASSWORD_FREE".equals(transactionRequest.getPayWay().getPayWayCode());
        // 签约返回后在 onResume 中继续处理
        if (isPasswordFreeCombo) {
            pendingResume = true;
        }

        // The launch time goes into the same slot that startPayByWay uses, so sdkClickTime also
        // covers signing.
        payContentViewModel.setCouponAmount(System.currentTimeMillis());
        reportHelper.reportPayResultWithWay(transactionRequest.getPayWay(), "0", cashierType,
                false, payContentViewModel.getReturnUrl());
        // The channel URL is read without a null check on data.
        payDataRequester.aliPasswordFreeSign(data.getChannelUrl(), isPasswordFreeCombo);
    }

    /**
     * Shows the continue-or-exit dialog. needReportCode is carried into both buttons' reports, for
     * example "2" when it comes from onBackPressed.
     */
    @Override
    public void showCancelPayDialog(final String needReportCode) {
        if (PatchProxy.proxy(new Object[] {needReportCode}, this, changeQuickRedirect, false, 6415, new Class[] {String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (networkErrorDialog == null) {
            networkErrorDialog = new VAlertDialogBuilder(this, -2)
                    .create();
        }
        networkErrorDialog.setMessage(getString(ResourceIds.cancelPayMessage));
        // Continue only closes the dialog through onCancelDialog, while exit cancels the pay
        // through onPayCancelled.
        networkErrorDialog.setButton(DialogInterface.BUTTON_POSITIVE,
                getString(ResourceIds.continueText), (dialog, which) -> onCancelDialog(needReportCode, dialog, which));
        networkErrorDialog.setButton(DialogInterface.BUTTON_NEGATIVE,
                getStringById(ResourceIds.exitText),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        if (PatchProxy.proxy(new Object[] {dialogInterface, Integer.valueOf(i)}, this, changeQuickRedirect, false, 6468, new Class[] {DialogInterface.class, Integer.TYPE}, Void.TYPE).isSupported) {
                            return;
                        }
                        onPayCancelled(needReportCode);
                    }
                });

        // Cancelling, for example with back, only dismisses the dialog, so the pay goes on as with
        // continue but without the quit report.
        networkErrorDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                if (PatchProxy.proxy(new Object[] {dialog}, this, changeQuickRedirect, false, 6469, new Class[] {DialogInterface.class}, Void.TYPE).isSupported) {
                    return;
                }
                networkErrorDialog.dismiss();
            }
        });

        // The show report is sent only when the dialog was not already showing, so repeated calls
        // do not report twice.
        if (!networkErrorDialog.isShowing()) {
            networkErrorDialog.show();
            reportHelper.reportCashierShow(getString(ResourceIds.cancelDialogTitle));
        }
        // The positive button style is set again on every call, because the buttons were set again
        // above.
        WidgetStyleUtils.applyPositiveButtonStyle(networkErrorDialog);
    }

    @Override
    public void showConfirmDialog(String repReqId, TransResponse2 holder,
                             PayItem payItem) {
        if (PatchProxy.proxy(new Object[] {repReqId, holder, payItem}, this, changeQuickRedirect, false, 6434, new Class[] {String.class, TransResponse2.class, PayItem.class}, Void.TYPE).isSupported) {
            return;
        }
        // The code prefers the error code over the result code, and the description prefers the
        // pay error over the result message. The defaults are "10000" and the network message.
        super.showConfirmDialog(repReqId, holder, payItem);
        String code = "10000";
        String errorDesc = "网络异常";
        if (holder != null) {
            if (!TextUtils.isEmpty(holder.getPayErrorMsg())) {
                errorDesc = holder.getPayErrorMsg();
            } else if (!TextUtils.isEmpty(holder.getResultMsg())) {
                errorDesc = holder.getResultMsg();
            }
            if (!TextUtils.isEmpty(holder.getErrorCode())) {
                code = holder.getErrorCode();
            } else if (!TextUtils.isEmpty(holder.getResultCode())) {
                code = holder.getResultCode();
            }
        }
        reportHelper.reportPayFinishByWay(transactionRequest.getPayWay(),
                code, errorDesc, "0", "0", cashierType, payContentViewModel.getReturnUrl());
    }

    @Override
    public void updateDcepPayWays(DcepPayWaysResponse response) {

    }

    @Override
    public void onMarketInfoLoaded() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6422, new Class[0],
                Void.TYPE).isSupported) {
            return;
        }
        super.onMarketInfoLoaded();
        // The pay methods are refreshed only while the pay page is attached; a page added later
        // reads the new market info itself.
        if (payFragment != null && payFragment.isAdded()) {
            payFragment.refreshPayMethods();
        }
    }

    /** Fragments may be added or shown only while the activity lives and has not saved its state. */
    private boolean isFragmentStateValid() {
        return isActivityAlive() && !isSavedState();
    }

    private boolean isCashierFragmentShown() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6424, new Class[0],
                Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // These are the two tags under which showPayCashierDialog adds the pay page.
        return isTopFragment("CashierPaySheetFragment") || isTopFragment("CashierPayDialogFragment");
    }

    /**
     * Runs on every back stack change. While the pay page is on top, it makes the page accessible
     * and tells it when the integral page has just closed.
     */
    @Override
    public void onStackChanged() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6432, new Class[0],
                Void.TYPE).isSupported) {
            return;
        }
        super.onStackChanged();
        // A change that arrives after the activity has closed leaves wasIntegralVisible unchanged.
        if (!ActivityUtils.isActivityAlive(this)) {
            return;
        }
        // For example, visible at the last change and hidden now while the pay page is on top
        // calls onIntegralClosed once. The next change sees false both times and calls nothing.
        final boolean isIntegralVisible = integralFragment != null && integralFragment.isVisible();
        if (isCashierFragmentShown()) {
            showPayWayFallback();
            if (wasIntegralVisible && !isIntegralVisible && payFragment != null) {
                payFragment.onIntegralClosed();
            }
        }
        // The visibility is stored on every live change, even when the pay page is not on top.
        wasIntegralVisible = isIntegralVisible;
    }

    @Override
    public boolean shouldBlockUi(boolean isBackPressed) {
        PatchProxyResult result = PatchProxy.proxy(new Object[] {Byte.valueOf(isBackPressed ? (byte) 1 : (byte) 0)},
                this, changeQuickRedirect, false, 6439, new Class[] {Boolean.TYPE}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // With no pay page, the UI is never blocked. A back press asks isPayWayValid, and any
        // other case asks isNoFoldPayMode.
        if (payFragment != null) {
            if (isBackPressed) {
                return payFragment.isPayWayValid();
            } else {
                return payFragment.isNoFoldPayMode();
            }
        }
        return false;
    }

    public boolean isNeedCustomStatusBar() {
        return true;
    }

    @Override
    public void onIndexSelected(int visibility) {
        if (PatchProxy.proxy(new Object[] {Integer.valueOf(visibility)}, this, changeQuickRedirect, false, 6412, new Class[] {Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        super.onIndexSelected(visibility);
        // Visibility 0 disables the pay button; onRegisterResult turns it back on for index 0.
        if (visibility == 0) {
            payFragment.setPayButtonEnabled(false);
        }
    }

    @Override
    public void onPayTypeChanged(PayType response) {
        if (PatchProxy.proxy(new Object[] {response}, this, changeQuickRedirect, false, 6417, new Class[] {PayType.class}, Void.TYPE).isSupported) {
            return;
        }
        // The sub-way is passed straight to the pay page, with no null check.
        payFragment.selectSubWay(response);
    }

    @Override
    public void reportPayDuration() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6428, new Class[0],
                Void.TYPE).isSupported) {
            return;
        }
        // The duration is now minus the value that contentViewModel.getPayAmount returns, used
        // here as a start time in milliseconds.
        reportHelper.reportPayWayEvent(transactionRequest.getPayWay(),
                String.valueOf(System.currentTimeMillis() - contentViewModel.getPayAmount()), "0",
                cashierType, payContentViewModel.getReturnUrl());
        reportHelper.reportPayButtonClick();
    }

    /**
     * Handles the result handed back by the pay step. payResult 2 just closes. Otherwise the JSON
     * is parsed, and a "0" code with data either shows the error for pay result "4" or finishes
     * with the full result intent.
     */
    @Override
    public void goToStep(String transResultStr, int payResult,
                                boolean willingsMentWritten) {
        if (PatchProxy.proxy(
                new Object[] {transResultStr, Integer.valueOf(payResult),
                        Byte.valueOf(willingsMentWritten ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 6416,
                new Class[] {String.class, Integer.TYPE, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (payResult == 2) {
            finish();
        } else {
            // Only payResult 0 counts as success in the result intent; for example, payResult 1
            // with code "0" still finishes, but with success false.
            boolean isSuccess = payResult == 0;
            Gson gson = new Gson();
            PayResponse transResult = null;
            try {
                transResult = gson.fromJson(transResultStr, PayResponse.class);
            } catch (Exception e) {
                LogUtils2.errorWithThrowable("CashierPayActivity", "returnVivoPayResult e:", e);
            }
            // Unparsable JSON, or JSON that gives null, closes the cashier with no result intent
            // and reports "fail".
            if (transResult == null) {
                finish();
                reportPayStatus("fail");
                return;
            }
            if ("0".equals(transResult.getCode())) {
                TransResult data = transResult.getData();
                if (data == null) {
                    showPayFinishError();
                    reportPayStatus("fail");
                    return;
                }
                if ("4".equals(data.getPayResult())) {
                    showPayErrorDialog(data.getPayErrorMsg());
                } else {
                    // The fingerprint flag comes from registerFpFragment's availability, not from
                    // PayUtil.isFingerprintOpen as in other paths.
                    String openFinger = registerFpFragment.isFpAvailable() ? "1" : "0";
                    Intent tnIntent = PayUtil.buildVivoPayResultIntent(data.getTradeOrderNo(),
                            isSuccess, data.getPayResult(), data.getPayErrorMsg(),
                            openFinger);
                    // The raw JSON, the code and the parsed response are all carried, so the
                    // receiver can read whichever form it needs.
                    tnIntent.putExtra("com.vivo.wallet.ikey.TRANS_RESULT_KEY", transResultStr);
                    tnIntent.putExtra("com.vivo.wallet.ikey.TRANS_RESULT_CODE_KEY", payResult);
                    tnIntent.putExtra("com.vivo.wallet.ikey.payresponse", (Parcelable) transResult);
                    finishWithResult(tnIntent);
                    PayUtil.reportCashierResult("0", appId, tradeOrderNo, "success");
                }
            } else if (ErrorCodes.isPlatformError(transResult.getCode())) {
                showPayErrorDialog(transResult.getMessage());
                reportPayStatus("fail");
            }
        }
    }

    @Override
    public void showPassWordFragment(PassWordJumpData data) {
        if (PatchProxy.proxy(new Object[] {data}, this, changeQuickRedirect, false, 6414, new Class[] {PassWordJumpData.class}, Void.TYPE).isSupported) {
            return;
        }
        // The view models are synced before the base class opens the password page, so that the
        // page sees the current selection.
        updateViewModels();
        super.showPassWordFragment(data);
    }

    @Override
    public void showPayWayFallback() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6423, new Class[0],
                Void.TYPE).isSupported) {
            return;
        }
        // Used wherever a page above the pay page closes, so the pay page takes focus again.
        if (payFragment != null) {
            payFragment.makeAccessible();
        }
    }

    @Override
    public void onRegisterResult(IndexHolder response) {
        if (PatchProxy.proxy(new Object[] {response}, this, changeQuickRedirect, false, 6411, new Class[] {IndexHolder.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onRegisterResult(response);
        // Index 0 turns the pay button back on; other indexes leave it as the base class left it.
        if (response != null && response.getIndex() == 0) {
            payFragment.setPayButtonEnabled(true);
        }
    }

    @Override
    public void showPasswordFreeSignAndPay(PasswordFreeSignAndPayResponse response) {
        if (PatchProxy.proxy(new Object[] {response}, this, changeQuickRedirect, false, 6397, new Class[] {PasswordFreeSignAndPayResponse.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null response and an empty message or code are reported with the same defaults as
        // onPasswordFreeResult.
        String message = response == null ? "返回为空" : (TextUtils.isEmpty(response.getMessage()) ? "网络异常" : response.getMessage());
        String code = response == null || TextUtils.isEmpty(response.getCode()) ? "10000" : response.getCode();
        reportHelper.reportPayFinishByWay(transactionRequest.getPayWay(), code, message, "0", "0",
                cashierType, payContentViewModel.getReturnUrl());
        payFragment.hidePayLoading();
        payFragment.refreshPayButton();
        // A null answer only shows the network toast. Codes other than the two handled below leave
        // the pay page as reset above.
        if (response == null) {
            ToastUtils.showToastRes(ResourceIds.networkError);
        } else {
            final String responseCode = response.getCode();
            // SMS is asked for with type 3, and "11017" runs the risk check followed by the
            // sign-failed dialog.
            if ("PAYMENT_RISK_NEED_VERIFY_SMS".equals(responseCode)) { // 需要手机验证码
                payRequestHandler.requestShowSmsDialog(3);
            } else if ("11017".equals(responseCode)) {
                dismissLoadingDialog();
                PayUtil.checkRisk(this, appId, tradeOrderNo, (isShowToast, payResponse) -> {
                        showPasswordFreeSignFailed(response, isShowToast, payResponse);
                    });
            }
        }
    }

    /**
     * Dispatches the child fragments' actions by action type. Each case reads its payload from
     * data's object, msg or int msg, and the object-based cases check the type before using it.
     */
    @Override
    public void onTradeResult(NotifyData data) {
        if (PatchProxy.proxy(new Object[] {data}, this, changeQuickRedirect, false, 6383, new Class[] {NotifyData.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onTradeResult(data);
        LogUtils2.info("CashierPayActivity", "CashierPayActivity handleNotifyData data:" + data);
        switch (data.getActionType()) {
            case "toRmbDescriptionGuideFragment":
                showRmbDescriptionGuide((DcepConfig) data.getObject());
                break;
            case "refreshRmbSubWalletInfo":
                // The query uses the current product and merchant names with an empty extInfo,
                // unlike the query in initData, which passes the SDK config.
                payDataRequester.queryDcepPayWays(getRequestTag(),
                        ParamsUtils.buildPayWayQueryParams(((AbstractCashierActivity) this).cashierParams,
                                payContentViewModel.getProductName(), payContentViewModel.getMerchantName(), ""));
                break;
            case "selectRmbSubPayType":
                // The cashier is brought back before the chosen sub-wallet is stored, so the pay
                // page it updates is shown.
                showPayCashierDialog();
                if (data.getObject() instanceof PayTypeList) {
                    final PayTypeList holder = (PayTypeList) data.getObject();
                    if (holder.getPayType() != null) {
                        payContentViewModel.setPayType(holder.getPayType());
                        // 保存用户选择的数币子钱包
                        transactionRequest.setDcepPayType(holder.getPayType());
                        payFragment.updatePayTypeStatus(holder.getPayType(), holder.getPosition());
                    }
                }
                break;
            case "startDigitalRmbPay":
                // A request number is made only when none exists yet, so repeated starts of the
                // same pay keep one number.
                if (TextUtils.isEmpty(transactionRequest.getRequestNo())) {
                    transactionRequest.setRequestNo(RequestParamsUtil.generateRequestNo());
                }

                payFragment.hidePayLoading();
                payFragment.refreshPayButton();
                payRequestHandler.requestShowSmsDialog(6);
                break;
            case "toRmbSubWalletFragment":
                if (data.getObject() instanceof PayTypeList) {
                    showPayTypeFragment((PayTypeList) data.getObject());
                }
                break;
            case "refreshQrPay":
                // The QR pay way is refreshed from transactionRequest after the view models sync.
                updateViewModels();
                payFragment.updateQrPayWay(transactionRequest.getPayWay());
                break;
            case "cancelRequest":
                payDataRequester.cancelRequest(data.getMsg());
                // 没有 break，继续执行 toWalletCoinFragment 的处理
            case "toWalletCoinFragment": {
                Bundle bundle = new Bundle();
                bundle.putString("appId", appId);
                bundle.putString("tradeOrderNo", tradeOrderNo);
                bundle.putString("package", paySdkData != null ? paySdkData.mThirdAppName : "");
                bundle.putString("vivopay_sdk_version",
                        paySdkData != null ? String.valueOf(paySdkData.mSdkVersion) : "");
                walletCoinFragment.setArguments(bundle);
                walletCoinFragment.show(getSupportFragmentManager(), "WalletCoinFragment");
                PayDataReporter.reportCashierTrack(paySdkData, ((AbstractCashierActivity) this).cashierParams);
                break;
            }
            // An attached pay page hides the order page, while a detached one removes it and shows
            // the cashier again.
            case "hideProcessFragment":
                showPayWayFallback();
                if (payFragment.isAdded()) {
                    hideFragment(orderProcessFragment);
                } else {
                    removeFragment(orderProcessFragment);
                    showCashierIfNeeded();
                }
                break;
            // The password page is hidden and the fingerprint page is opened with the remaining
            // payable text.
            case "toChangeVerifyPassWord": {
                hideFragment(passWordFragment);
                Bundle verifyPasswordArgs = new Bundle();
                verifyPasswordArgs
                        .putString("payShowAmount", cashierParams.getRemainingPayableText());
                registerFpFragment.setArguments(verifyPasswordArgs);
                showPayPage("RegisterFpFragment",
                        registerFpFragment);
                break;
            }
            case "clickVivoPay":
                // A checked bank leads to the fingerprint page with the payable text; otherwise
                // the password page opens with empty jump data.
                if (contentViewModel.isBankChecked()) { // 验证密码
                    updateViewModels();
                    Bundle args = new Bundle();
                    args.putString("payShowAmount", cashierParams.getRemainingPayableText());
                    registerFpFragment.setArguments(args);
                    showPayPage("RegisterFpFragment",
                            registerFpFragment);
                } else {
                    showPassWordFragment(new PassWordJumpData());
                }
                break;
            // 优惠券选择页面的选择回调
            case "selectCoupon":
                if (data.getObject() instanceof CouponSelection) {
                    payFragment.onCouponSelected((CouponSelection) data.getObject());
                }
                break;
            // 选择支付方式的回调
            case "selectType":
                showPayCashierDialog();
                if (data.getObject() instanceof PayType) {
                    payFragment.selectSubWay((PayType) data.getObject());
                }
                break;
            case "toCouponFragment":
                // Coupons are requested only for a PayWay payload; any other payload is ignored.
                if (data.getObject() instanceof PayWay) {
                    requestCoupons((PayWay) data.getObject());
                }
                break;
            case "toIntegralFragment": {
                Bundle args = new Bundle();
                args.putParcelable("paysdkparams", paySdkData);
                args.putString("tradeOrderNo", tradeOrderNo);
                args.putString("tradeType", tradeType);
                integralFragment.setArguments(args);
                showPayPage("IntegralFragment",
                        integralFragment);
                break;
            }
            case "exitCashier":
                exitCashier();
                break;
            // Status 0 hides the order page before finishPay; any other status finishes with the
            // order page still in place.
            case "returnFromOrderProcess":
                if (data.getObject() instanceof PayResultHolder) {
                    PayResultHolder resultHolder = (PayResultHolder) data.getObject();
                    if (resultHolder.status == 0) {
                        hideFragment(orderProcessFragment);
                    }
                    finishPay(resultHolder.status, resultHolder.success, resultHolder.response);
                }
                break;
            // An empty msg sends an empty trade order string to confirmPay.
            case "directPay":
                String tradeOrder = "";
                if (!TextUtils.isEmpty(data.getMsg())) {
                    tradeOrder = data.getMsg();
                }
                reportPayDuration();
                updateViewModels();
                payDataRequester.confirmPay(getRequestTag(), transactionRequest, tradeOrder);
                break;
            case "passwordFreePay":
                reportPayDuration();
                payDataRequester.passwordFreePay(getRequestTag(), buildPasswordFreeParams(), false, true);
                break;
            case "passwordFreePayAndSign":
                reportPayDuration();
                payDataRequester.passwordFreeAndSign(getRequestTag(), buildPasswordFreeParams(), true);
                break;
            case "returnFromPasswordFreeFailed":
                ToastUtils.showToastRes(ResourceIds.passwordFreeFailed);
                payFragment.onDefaultPayWayReady(false);
                PayDataReporter.reportPayProgress(paySdkData, tradeOrderNo, tradeType);
                break;
            case "toOrderProcess":
                toOrderProcessFragment();
                break;
            case "startNetPay":
                // As in "startDigitalRmbPay", the request number is made only when none exists,
                // and the int msg is passed on to netPay.
                if (TextUtils.isEmpty(transactionRequest.getRequestNo())) {
                    transactionRequest.setRequestNo(RequestParamsUtil.generateRequestNo());
                }
                updateViewModels();
                reportPayDuration();
                payDataRequester.netPay(getRequestTag(), transactionRequest, data.getIntMsg());
                break;
            // The int msg carries the mode for setPayMode here and the discount type for
            // setDiscountType below.
            case "selectWalletAmountAmount":
                payFragment.setPayMode(data.getIntMsg());
                break;
            case "selectIntegralAmount":
                payFragment.setDiscountType(data.getIntMsg());
                break;
            case "showPayWayAfterAnim":
                payFragment.showPayWayAfterAnim();
                break;
            default:
                break;
        }
    }

    public void refreshPayFragment() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6403, new Class[0],
                Void.TYPE).isSupported) {
            return;
        }
        payFragment.hidePayLoading();
    }

    /**
     * Reports one pay's outcome. The second argument decides success. For example, "SUCCESS" gives
     * empty error fields, while "fail" with an empty code gives "unknown error".
     */
    public void reportPayOutcome(String status, String none, String errorCode,
                                  String errorMessage) {
        if (PatchProxy.proxy(
                new Object[] {status, none, errorCode, errorMessage}, this, changeQuickRedirect,
                false, 6452, new Class[] {String.class, String.class, String.class, String.class},
                Void.TYPE).isSupported) {
            return;
        }
        // The comparison ignores case, so "Success" also counts as success.
        boolean success = "success".equalsIgnoreCase(none);
        String errCode = success ? "" : TextUtils.isEmpty(errorCode) ? "unknown error" : errorCode;
        String errorMsg = success ? "" : errorMessage;
        // The raw errorMessage is always passed in the fourth slot, and errorMsg is empty on
        // success.
        reportHelper.reportPayDetail(status, none,
                errCode, errorMessage, errorMsg,
                String.valueOf(System.currentTimeMillis() - contentViewModel.getPayAmount()), "0",
                cashierType, payContentViewModel.isBalanceUsed(), payContentViewModel.getReturnUrl(),
                cashierParams.getSelectedPayWay());
    }

    public void onCashierRefresh() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6431, new Class[0],
                Void.TYPE).isSupported) {
            return;
        }
        // Hides the loading and shows the pay page if it is not already attached.
        hideLoadingDialog();
        showCashierIfNeeded();
    }

    public void showCouponList(List<CouponInfo> list) {
        if (PatchProxy.proxy(new Object[] {list}, this, changeQuickRedirect, false, 6392, new Class[] {List.class}, Void.TYPE).isSupported) {
            return;
        }
        // A missing order or a state that no longer allows commits closes the whole cashier
        // instead of showing the list.
        if (platformResponse == null || !isFragmentStateValid()) {
            finish();
            return;
        }

        Bundle bundle = new Bundle();
        // The list is cast to ArrayList for the Bundle, so callers pass an ArrayList.
        bundle.putParcelableArrayList("cashiercouponlist", (ArrayList<CouponInfo>) list);
        bundle.putString("cashiercouponno", cashierParams.getTitle());

        couponFragment.setArguments(bundle);
        couponFragment.show(getSupportFragmentManager(), "CouponDialogFragment");
        PayDataReporter.reportCouponShow(SessionCache.getAccountId(), tradeType,
                paySdkData);
    }

    /** The coupon and wallet coin sheets that are still open close before the cashier shows. */
    private void dismissFragments() {
        if (couponFragment != null && couponFragment.isAdded()) {
            couponFragment.dismissAllowingStateLoss();
        }
        if (walletCoinFragment != null && walletCoinFragment.isAdded()) {
            walletCoinFragment.dismissAllowingStateLoss();
        }
    }

    /**
     * Closes the open sheets, then shows the pay page under the tag of its type once the activity
     * is resumed. It also marks the cashier shown and refreshes the login state.
     */
    public void showPayCashierDialog() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6418, new Class[0],
                Void.TYPE).isSupported) {
            return;
        }
        LogUtils2.info("CashierPayActivity", "showPayCashierDialog");
        // The coupon and coin sheets close at once, before the deferred show.
        dismissFragments();
        Runnable r1 = new Runnable() {
            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6470, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                if (payFragment instanceof CashierPayFragment) {
                    showPayPage("CashierPayDialogFragment", payFragment);
                } else if (payFragment instanceof CashierPaySheetFragment) {
                    showPayPage("CashierPaySheetFragment", payFragment);
                }
                LogUtils2.info("CashierPayActivity", "real showPayCashierDialog");
            }
        };
        // The show waits until the activity is resumed, so a call from the background commits
        // after the return.
        lifecycleRunnableHelper.runWhenResumed(r1);
        // These two steps run at call time, not when the deferred show runs.
        PayUtil.markCashierShown();
        loginFromBackground();
    }

    /** The order's DCEP sub-wallets are queried again, with the SDK's config info as extInfo. */
    private void refreshRmbSubWalletInfo(String paySdkConfigInfo) {
        payDataRequester.queryDcepPayWays(getRequestTag(),
                ParamsUtils.buildPayWayQueryParams(((AbstractCashierActivity) this).cashierParams,
                        payContentViewModel.getProductName(), payContentViewModel.getMerchantName(), paySdkConfigInfo));
    }

    /** The order page, when its view is up, takes the top margin of a direct pay. */
    private void updateTopMargin() {
        if (orderProcessFragment != null && orderProcessFragment.getView() != null) {
            orderProcessFragment.updateTopMargin();
        }
    }

    /** The wisdom order's pay way is shown on the loading view while its pay starts. */
    private void showPayWayOf(String payWayCode, String payWayName) {
        showLoadingDialog2(TextUtils.isEmpty(payWayName) ? PayUtil.getPayWayName(payWayCode) : payWayName);
    }

    /** Once the cashier shows, the account's login state is read again. */
    private void loginFromBackground() {
        WalletAccountUtils.refreshLoginState();
    }

    /**
     * Opens the order page once the activity is resumed, with a full argument Bundle built from
     * the current pay state.
     */
    public void toOrderProcessFragment() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6409, new Class[0],
                Void.TYPE).isSupported) {
            return;
        }
        // The Throwable records the call stack in the log, so each call shows where it came from.
        LogUtils2.infoWithThrowable("CashierPayActivity", "toOrderProcessFragment", new Throwable());
        lifecycleRunnableHelper.runWhenResumed(new Runnable() {
            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6467, new Class[0],
                        Void.TYPE).isSupported) {
                    return;
                }
                BaseBundle arguments = orderProcessFragment.getArguments();
                // A second call within 300 ms of the last build is dropped. For example, builds at
                // 10000 ms and 10250 ms show the page once, while 10000 ms and 10400 ms show it
                // twice.
                if (arguments != null && arguments.getLong("cashierFragmentUpdateTime") > 0
                        && Math.abs(SystemClock.elapsedRealtime() - arguments.getLong("cashierFragmentUpdateTime")) <= 300) {
                    LogUtils2.error("CashierPayActivity", "toOrderProcessFragment to fast!!!");
                    return;
                }
                Bundle args = new Bundle();
                // The pay outcome and response come from the view model that finishWithPayResult
                // and queryPayResponseEvent fill.
                args.putBoolean("ispaysuccess", payContentViewModel.isPayFinished());
                args.putString("tradeOrderNo", tradeOrderNo);
                args.putParcelable("com.vivo.wallet.ikey.payresponse",
                        payContentViewModel.getPayResponse());
                args.putParcelable("com.vivo.wallet.ikey.cashierPrePayData",
                        platformResponse);
                args.putBoolean("isopenfinger", PayUtil.isFingerprintOpen(CashierPayActivity.this));
                args.putString("appId", appId);
                args.putString("tradeType", tradeType);
                // Any way other than "WALLET_PAY" is marked as a net pay way.
                args.putBoolean("isnetpayway", !"WALLET_PAY".equals(cashierParams.getSelectedPayWayCode()));
                args.putParcelable("paysdkparams", paySdkData);
                args.putString("businesstype",
                        String.valueOf(PayUtil.getBusinessType(tradeType)));
                args.putString("cashiertype", getString(ResourceIds.cashierTypeName));
                args.putInt("cashierStyle", cashierType);
                args.putLong("com.vivo.wallet.ikey.SDK_CLICK_TIME_KEY", payContentViewModel.getCouponAmount());
                args.putInt("bindCardSource", bindCardSource);
                args.putInt("cashier_raldador_amount",
                        cashierParams.getTotalCount());
                args.putString("payAmount",
                        transactionRequest.getPayAmount());
                args.putBoolean("isshowcashierresult", showCashierResult);
                // This time is what the 300 ms check above reads on the next call.
                args.putLong("cashierFragmentUpdateTime", SystemClock.elapsedRealtime());
                args.putString("merchantNo", tradeAmountCache);
                args.putBoolean("IS_FROM_DIRECT_PAY_MODE", payContentViewModel.isBalanceUsed());
                args.putString("PAY_SUBMIT_REQUEST_NO", payContentViewModel.getReturnUrl());
                // payResultHelper must already exist here, because its start time is read without
                // a null check.
                args.putLong("PAY_START_QUERY_TIME", payResultHelper.getPayStartTime());
                args.putBoolean("DIRECT_FREE_PAY_SUCCESS", directFreePaySuccess);
                args.putBoolean("FREE_PAY_SUCCESS", freePaySuccess);
                args.putStringArrayList("combo_pay_way_codes", (ArrayList<String>) transactionRequest.getPaymentWayCodes());
                // The whole Bundle is replaced, so any key left out of this list is absent on the
                // page.
                orderProcessFragment.setArguments(args);
                orderProcessFragment.setPayPresenter(cashierParams);
                showPayPage("CashierOrderProcessFragment",
                        orderProcessFragment);
            }
        });
    }

    @Override
    public void onAccessibilitySettingsChanged(boolean enable) {
        if (PatchProxy.proxy(new Object[] {Byte.valueOf(enable ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 6442, new Class[] {Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        super.onAccessibilitySettingsChanged(enable);
        // The banner loop follows the accessibility setting, and only while the order page is
        // visible.
        if (orderProcessFragment != null && orderProcessFragment.isVisible()) {
            orderProcessFragment.setBannerLoop(enable);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (PatchProxy.proxy(new Object[] {Integer.valueOf(requestCode), Integer.valueOf(resultCode), data}, this, changeQuickRedirect, false, 6438, new Class[] {Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
        // A null result intent stops here, so the "VIVO_PAY" branch never runs for a result
        // without data.
        if (data == null) {
            return;
        }
        LogUtils2.info("CashierPayActivity",
                "onActivityResult" + requestCode + "  " + resultCode);
        // 5001 and 5002 go to the pay launcher, and 5003 is the request code used by
        // onDcepResultRedirectEvent.
        if (requestCode == 5001
                || requestCode == 5002) {
            payLauncher.onActivityResult(CashierPayActivity.this, requestCode, resultCode, data);
        } else if (requestCode == 5003 && resultCode == -1) {
            showPayCashierDialog();
        } else {
            // The fallback reads the "pay_result" extra only when "VIVO_PAY" is selected. For
            // example, "success" sends message 5 with result "1", "cancel" gives "user cancel",
            // and any other value toasts and gives "unknown error".
            if ("VIVO_PAY".equals(cashierParams.getSelectedPayWayCode())) {
                String vivoPayResult = data.getStringExtra("pay_result");
                String errorMsgDetails = "";
                String errorMsg = "";
                String result = "";

                if ("success".equalsIgnoreCase(vivoPayResult)) {
                    handler.sendEmptyMessage(5);
                    result = "1";
                } else {
                    result = "0";
                    errorMsgDetails = "用户未进行交易";

                    if ("cancel".equalsIgnoreCase(vivoPayResult)) {
                        errorMsg = "user cancel";
                    } else {
                        ToastUtils.showToastRes(ResourceIds.vivoPayFailed);
                        errorMsg = "unknown error";
                    }
                }
                // vivoPayRecord comes from startPayByWay and is used here without a null check.
                vivoPayRecord.setLabelAndHint(result, vivoPayResult);
                reportHelper.reportPaymentResultOnly("018|000|25|033", vivoPayRecord);
                reportHelper.reportPayDetail("VIVO_PAY", vivoPayResult,
                        errorMsg, vivoPayResult,
                        "success".equalsIgnoreCase(vivoPayResult) ? "" : errorMsgDetails,
                        String.valueOf(System.currentTimeMillis() - contentViewModel.getPayAmount()),
                        "0",
                        cashierType, false, payContentViewModel.getReturnUrl(),
                        cashierParams.getSelectedPayWay());
            }
        }
    }

    /**
     * EventBus calls this and the other subscribers on the main thread, so they may touch views
     * and fragments.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAliPayMiniProgramResultEvent(Tag2 event) {
        if (PatchProxy.proxy(new Object[] {event}, this, changeQuickRedirect, false, 6405, new Class[] {Tag2.class}, Void.TYPE).isSupported) {
            return;
        }
        if (event != null) {
            payResultHelper.handleAliMiniProgram(event.getTag());
        }
    }

    @Override
    public void onBackPressed() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6426, new Class[0],
                Void.TYPE).isSupported) {
            return;
        }
        // Each fragment may keep the back press. The first one returning false stops the check, so
        // the later fragments are not asked.
        if (!orderProcessFragment.handleBackPressed()
                || !passWordFragment.handleBackPressed()
                || !integralFragment.handleBackPressed()
                || !registerFpFragment.handleBackPressed()) {
            LogUtils2.info("CashierPayActivity", "onBackPressed isCanBackPressed return");
            return;
        }
        // With the pay page on top, back does not leave at once: it reports the quit with code "2"
        // and asks in the cancel dialog.
        if (isTopFragment("CashierPayDialogFragment")
                || isTopFragment("CashierPaySheetFragment")) {
            PayDataReporter.reportCashQuit("2", tradeType, cashierParams.getSelectedPayWayCode(), paySdkData, tradeOrderNo, paramsViewModel.getAppId(),
                    cashierParams.getAppliedPayWayCodes(), cashierType);
            showCancelPayDialog("2");
        } else {
            LogUtils2.info("CashierPayActivity", "super onBackPressed");
            // For any other page, the default back pops it, and then the pay page is made
            // accessible again.
            super.onBackPressed();
            showPayWayFallback();
        }
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        if (PatchProxy.proxy(new Object[] {newConfig}, this, changeQuickRedirect, false, 6390, new Class[] {Configuration.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onConfigurationChanged(newConfig);
        // The night mode flag is brought up to date after the base class handles the change.
        updateNightMode();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[] {savedInstanceState}, this, changeQuickRedirect, false, 6381, new Class[] {Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        // The orientation and background flag are set before super.onCreate, and the pay info load
        // starts before the base class sets up.
        PadAdapterUtil.applyOrientation(this);

        setIsSetBgColor(false);
        PayInfoLoadUtil.loadPayInfo();
        super.onCreate(savedInstanceState);
        // The layout must be set before navigationBarConfig and initData, which look up
        // fragmentContainer and cashierRoot.
        setContentView(PayLayouts.activityCashierPay);
        PayUtil.setupWindow(this);

        navigationBarConfig(
                findViewById(PayResourceIds.fragmentContainer),
                false, ValueIds.colorStatusBar, ValueIds.colorChipSelected);
        NavigationUtils.applyNavGestureBarMode(this);
        // initData runs last, once the window and views exist.
        initData();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDcepResultRedirectEvent(RedirectEvent redirectEvent) {
        if (PatchProxy.proxy(new Object[] {redirectEvent}, this, changeQuickRedirect, false, 6406, new Class[] {RedirectEvent.class}, Void.TYPE).isSupported) {
            return;
        }
        LogUtils2.debug("CashierPayActivity", "onDcepResultRedirectEvent: " + redirectEvent);

        // Request code 5003 brings the result back to onActivityResult, where RESULT_OK reopens
        // the cashier.
        TransPayResultActivity.launchForResult(this, 5003);
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6436, new Class[0],
                Void.TYPE).isSupported) {
            return;
        }
        super.onDestroy();
        LogUtils2.info("CashierPayActivity", "onDestroy");
        // The callback is cleared so that the query service no longer calls this activity after it
        // is gone.
        if (queryService != null) {
            queryService.setQueryCallback(null);
        }
        if (payDataRequester != null) {
            payDataRequester.detachView();
        }
        if (payLauncher != null) {
            payLauncher.refreshPayInfo();
        }
        // cashierParams is reset when the activity is destroyed, so the selections in it end with
        // this cashier.
        cashierParams.reset();
        BankCardUtils.releaseActivitySlot(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        PatchProxyResult result = PatchProxy.proxy(new Object[] {Integer.valueOf(keyCode), event}, this,
                changeQuickRedirect, false, 6427, new Class[] {Integer.TYPE, KeyEvent.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // A back key event whose action is ACTION_UP finishes the activity and returns false;
        // every other key event goes to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
            finish();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onPause() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6441, new Class[0],
                Void.TYPE).isSupported) {
            return;
        }
        super.onPause();
        // A loading dialog never stays up while the activity is paused.
        hideLoadingDialog();
    }

    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6440, new Class[0],
                Void.TYPE).isSupported) {
            return;
        }
        super.onResume();
        // The flag is cleared before the message is sent, so message 9 goes out once per sign
        // flow.
        if (pendingResume) {
            pendingResume = false;
            if (handler != null) {
                handler.sendEmptyMessage(9);
            }
        }
    }

    /**
     * Handles a failed pay answer. It reports with the same code and message rules as
     * showConfirmDialog, then shows the SMS, tip, dialog or network toast that fits the answer.
     */
    @Override
    public void onPayFailed(PayResponse response, PayItem payItem) {
        if (PatchProxy.proxy(new Object[] {response, payItem}, this, changeQuickRedirect, false, 6420, new Class[] {PayResponse.class, PayItem.class}, Void.TYPE).isSupported) {
            return;
        }
        String code = "10000";
        String tradeMessage = "网络异常";
        if (response != null) {
            if (!TextUtils.isEmpty(response.getCode())) {
                code = response.getCode();
            }
            if (!TextUtils.isEmpty(response.getMessage())) {
                tradeMessage = response.getMessage();
            }
        }

        // The reported message prefers the pay error in the data over the response message.
        String message;
        if (response != null && response.getData() != null
                && !TextUtils.isEmpty(response.getData().getPayErrorMsg())) {
            message = response.getData().getPayErrorMsg();
        } else {
            message = tradeMessage;
        }
        reportHelper.reportPayFinishByWay(transactionRequest.getPayWay(),
                code, message, "0", "0", cashierType, payContentViewModel.getReturnUrl());
        reportHelper.reportPaymentResultOnly("018|000|25|033", payItem);
        payFragment.hidePayLoading();
        payFragment.refreshPayButton();
        // A null response or null data always ends in the network toast, with no dialog.
        if (response == null || response.getData() == null) {
            ToastUtils.showToastRes(ResourceIds.networkError);
        } else {
            String errorMessage = response.getData().getPayErrorMsg();
            if (TextUtils.isEmpty(errorMessage)) {
                errorMessage = response.getMessage();
            }
            // With both the pay error and the message empty, the pay result is not looked at.
            if (TextUtils.isEmpty(errorMessage)) {
                ToastUtils.showToastRes(ResourceIds.networkError);
            } else {
                final TransResult data = response.getData();
                // Result "6" asks for SMS with type 5, unlike type 2 in onNetPayCallback, while
                // "3" and "8" show the same tips as there.
                if ("6".equals(data.getPayResult())) {
                    payRequestHandler.requestShowSmsDialog(5);
                } else if ("3".equals(data.getPayResult())) {
                    DataReporter.trackTraceEvent("063|000|25|033", 1);
                    payRequestHandler.showSmsErrorTip(this.getString(ResourceIds.wechatPayFailed));
                } else if ("8".equals(data.getPayResult())) {
                    DataReporter.trackTraceEvent("063|000|25|033", 1);
                    payRequestHandler.showSmsErrorTip(errorMessage);
                } else {
                    payFragment.hidePayLoading();
                    payFragment.refreshPayButton();
                    showMessageDialog(errorMessage, getString(ResourceIds.payFailedTitle));
                }

            }
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void qqPayResult(ResultInfo resultInfo) {
        if (PatchProxy.proxy(new Object[] {resultInfo}, this, changeQuickRedirect, false, 6408, new Class[] {ResultInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null result skips the report but still reaches the helper below.
        if (resultInfo != null) {
            String errorCode = resultInfo.status;
            String errorMessage = resultInfo.message;
            errorCode = TextUtils.isEmpty(errorCode) ? "unknown error" : errorCode;
            errorMessage = TextUtils.isEmpty(errorMessage) ? "返回为空" : errorMessage;
            String resultMsg = "";
            // Code 1 counts as success and clears the error fields, code 3 as cancel, and any
            // other code as fail. For example, code 2 with an empty status reports "fail" with
            // "unknown error".
            if (1 == resultInfo.code) {
                resultMsg = "success";
                errorMessage = "";
                errorCode = "";
            } else if (3 == resultInfo.code) {
                resultMsg = "cancel";
            } else {
                resultMsg = "fail";
            }
            reportHelper.reportPayDetail("QQ_PAY",
                    resultMsg, errorCode, resultInfo.message,
                    errorMessage, String.valueOf(System.currentTimeMillis() -
                            contentViewModel.getPayAmount()), "0",
                    cashierType, false, payContentViewModel.getReturnUrl(),
                    cashierParams.getSelectedPayWay());
        }

        // The helper gets the raw result, null included.
        payResultHelper.onQqPayResult(resultInfo);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void queryPayResponseEvent(PayResult result) {
        if (PatchProxy.proxy(new Object[] {result}, this, changeQuickRedirect, false, 6404,
                new Class[] {PayResult.class}, Void.TYPE).isSupported) {
            return;
        }
        // The pair is stored for the order page and for showPayResult, and a null event changes
        // nothing.
        if (result != null) {
            payContentViewModel.setPayResult(result.success, result.response);
        }
    }

    @Override
    public void scrollTopBack() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6449, new Class[0],
                Void.TYPE).isSupported) {
            return;
        }
        // Only the full-page style has a root to click; the sheet ignores the call.
        if (payFragment != null && payFragment instanceof CashierPayFragment) {
            CashierPayFragment fragment = (CashierPayFragment) payFragment;
            fragment.performRootClick();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void wetChatPayResult(WechatRespEvent wechatRespEvent) {
        if (PatchProxy.proxy(new Object[] {wechatRespEvent}, this, changeQuickRedirect, false, 6407, new Class[] {WechatRespEvent.class}, Void.TYPE).isSupported) {
            return;
        }
        // The WeChat result is handed to the helper with this activity as its context.
        payResultHelper.onWechatPayResult(this, wechatRespEvent);
    }

    /**
     * Passes the presenter's and the activity's messages (5, 8 and 9 among them) to
     * payResultHelper. It holds the activity only weakly, so that a queued message does not keep a
     * closed cashier alive.
     */
    public static class ActivityHandler extends Handler {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * A weak reference, so messages left in the queue do not keep a finished activity in
         * memory.
         */
        private final WeakReference<CashierPayActivity> activityRef;

        /**
         * Private, so only the enclosing activity builds it, in initData.
         */
        private ActivityHandler(CashierPayActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            if (PatchProxy.proxy(new Object[] {msg}, this, changeQuickRedirect, false, 6474, new Class[] {Message.class}, Void.TYPE).isSupported) {
                return;
            }
            CashierPayActivity activity = activityRef.get();
            // Messages for a collected, finishing or destroyed activity are dropped.
            if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
                return;
            }
            super.handleMessage(msg);
            // Each message goes to the helper. What a given number triggers is decided there.
            activity.payResultHelper.handleMessage(msg);
        }
    }
}
