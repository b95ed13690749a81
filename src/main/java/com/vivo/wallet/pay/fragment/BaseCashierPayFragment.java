/*
 * Drives the payment-method step of a cashier screen. It builds the pay-way list adapter from the
 * order response held in an activity-scoped view model, tracks the chosen pay way, and turns a pay
 * click into one NotifyData event such as directPay, startNetPay, passwordFreePay or
 * startDigitalRmbPay. Before that event it checks for an expired order, password-free signing,
 * card binding, digital-RMB registration, required apps and fast double clicks. Setup must run in
 * order: onCreate reads shared state, bindViews creates the fragment view model, initPayAdapter
 * builds the adapter and login helper, and observeViewModel routes DCEP redirect results back.
 * Subclasses supply the layout through the abstract hooks.
 */
package com.vivo.wallet.pay.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.collection.ArrayMap;
import androidx.core.widget.NestedScrollView;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;

import com.alibaba.android.arouter.launcher.ARouter;
import com.torviria.widget.dialog.VAlertDialogBuilder;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.mobileqq.openpay.api.IOpenApi;
import com.tencent.mobileqq.openpay.api.OpenApiFactory;
import com.vivo.ic.BaseLib;
import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.robust.PatchProxyResult;
import com.vivo.wallet.base.utils.AccessibilityUtils;
import com.vivo.wallet.base.utils.ActivityUtils;
import com.vivo.wallet.base.utils.DoubleClickHelper;
import com.vivo.wallet.base.utils.LogUtils2;
import com.vivo.wallet.base.utils.MmkvManager;
import com.vivo.wallet.base.utils.PkgInstallUtils;
import com.vivo.wallet.base.utils.TalkbackUtils;
import com.vivo.wallet.base.utils.ToastUtils;
import com.vivo.wallet.pay.ResourceIds;
import com.vivo.wallet.pay.adapter.CashierPayAdapter;
import com.vivo.wallet.pay.bean.request.PaySdkData;
import com.vivo.wallet.pay.bean.response.CouponInfo;
import com.vivo.wallet.pay.bean.response.DcepPayWaysResponse;
import com.vivo.wallet.pay.bean.response.OpenPlatformResponse;
import com.vivo.wallet.pay.bean.response.PayWay;
import com.vivo.wallet.pay.component.CashierDiscountLayout;
import com.vivo.wallet.pay.model.CashierPayContentViewModel;
import com.vivo.wallet.pay.model.CashierPayFragmentViewModel;
import com.vivo.wallet.pay.service.PayResultQueryService;
import com.vivo.wallet.pay.util.AlipayPasswordFreeHelper;
import com.vivo.wallet.pay.util.BindCardHelper;
import com.vivo.wallet.pay.util.CashierDataManager;
import com.vivo.wallet.pay.util.MarketingManager;
import com.vivo.wallet.pay.util.ParamsUtils;
import com.vivo.wallet.pay.util.PayUtil;
import com.vivo.wallet.pay.util.WalletLoginHelper;
import com.vivo.wallet.resources.bean.CashierParams;
import com.vivo.wallet.resources.bean.PayType;
import com.vivo.wallet.resources.component.BaseActivity;
import com.vivo.wallet.resources.utils.JumpUtils;
import com.vivo.wallet.resources.utils.RequestParamsUtil;
import com.vivo.wallet.resources.utils.WalletUtils;

import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

import app.account.WalletAccountUtils;

import analytics.DataReporter;

import app.pay.item.PayDataReporter;

import app.expiry.CacheExpiry;
import app.expiry.NotifyData;

import app.pay.model2.CouponSelection;
import app.pay.model2.IndexHolder;
import app.pay.model2.PayTypeList;

import app.pay.dcep.DcepRedirectResponse;

import app.cashier.CashierLauncher;

import pay.callback.StatusCallback;

import thread2.ThreadUtils;

/**
 * 收银台使用的基础Fragment
 */
public abstract class BaseCashierPayFragment extends Hilt_BaseCashierPayFragment implements View.OnClickListener {

    /**
     * Redirect hook read by every PatchProxy.proxy call here; when a call reports isSupported, its
     * result replaces the method body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    protected static Runnable pendingTask;
    protected long clickIntervalMs = 1000L;
    /**
     * Code of the pay way picked last; it starts as WALLET_PAY, selectPayWay overwrites it, and
     * the analytics calls send it.
     */
    protected String currentPayWayCode = "WALLET_PAY";
    /**
     * Given the creation time in onCreate and marked active in onStop.
     */
    protected CacheExpiry pageTracker = new CacheExpiry();
    /**
     * Set once reportExposureOnce has sent the marketing exposure; it only blocks a repeat while
     * backEnabled is also true.
     */
    protected boolean exposureReported = false;
    protected boolean orderExpired = false;
    protected boolean loadFinished = false;
    /**
     * Set to true after the first reportPayFlowInfo call.
     */
    protected boolean payInfoReported = false;
    protected boolean dismissed = false;
    /**
     * Last fold state from the adapter callback; only used when cashierStyle is not 1.
     */
    protected boolean payMethodFolded = false;
    protected Context context;
    protected String tradeType;
    protected String orderId;
    protected CashierPayAdapter payAdapter;
    protected OpenPlatformResponse openPlatformResponse;
    protected CashierDataManager cashierData;
    /**
     * Activity-scoped view model shared with the other cashier pages; the order data, DCEP pay
     * type and agreement flag live here.
     */
    protected CashierPayContentViewModel contentViewModel2;
    protected AlipayPasswordFreeHelper freeRecDialogHelper;
    protected PayResultQueryService payResultQueryService;
    /**
     * Root view from bindViews, whose accessibility importance makeAccessible and makeInaccessible
     * switch.
     */
    private View accessibilityView;
    /**
     * Created at the end of initPayAdapter only when the list is non-empty; the WALLET_PAY and
     * VIVO_PAY paths run their work through its runIfLoggedIn.
     */
    protected WalletLoginHelper payActionRunner;
    /**
     * Fragment-scoped view model that handles the DCEP config and redirect queries; bindViews must
     * run before any DCEP request.
     */
    protected CashierPayFragmentViewModel fragmentViewModel;
    /**
     * Makes checkThirdPartyPayInstalled a one-shot check for the life of this fragment.
     */
    private boolean alreadyChecked = false;
    /**
     * Layout style of the list; 1 and 3 get special adapter setup, and onCreate replaces it with
     * getRetryCount when that is above zero.
     */
    protected int cashierStyle = 1;
    /**
     * Adapter item count captured when the fold state changes.
     */
    protected int itemCount;
    /**
     * Wall-clock time of the last reportPayFlowInfo, passed to the pay result and confirm-click
     * reports.
     */
    protected long payStartTime;

    /**
     * Negative-button handler of the leave-pay dialog; it only closes the dialog.
     */
    private static void cancelDialog(DialogInterface di, int i) {
        // Like the PatchProxy checks that open most methods below: when a patch supports the call,
        // the body is skipped.
        if (PatchProxy.proxy(new Object[]{di, new Integer(i)}, (Object) null, changeQuickRedirect, true, 7646, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        di.cancel();
    }

    /**
     * Pay path used after the password-free dialog is declined.
     */
    private void directPayOrPay() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7618, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // A zero getDiscount goes straight to a directPay event with an empty method and "0"; any
        // other value takes the full startPay checks.
        if (this.cashierData.getDiscount() == 0) {
            dispatchNotify(new NotifyData("directPay", "", "0"));
        } else {
            startPay();
        }
    }

    /**
     * DCEP row click: opens the sub-wallet list if a DCEP pay type is already known, otherwise
     * starts registration and reports the click.
     */
    private void handleDcepButtonClick() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7612, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (!openRmbSubWalletIfNeeded()) {
            checkDcepRegistration();
            PayDataReporter.reportCashierButtonClick(this.paySdkData, this.cashierParams, getString(ResourceIds.vivo_pay_to_descripiton_page));
        }
    }

    /**
     * Receives the DCEP redirect query result posted by fragmentViewModel after
     * requestCashierData.
     */
    private void handlePayQueryResult(DcepRedirectResponse response) {
        if (PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 7652, new Class[]{DcepRedirectResponse.class}, Void.TYPE).isSupported) {
            return;
        }
        // The progress dialog and accessibility are restored first, so a null or failed response
        // does not leave the screen blocked.
        dismissProgressDialog();
        makeAccessible();
        if (response == null) {
            return;
        }
        // Success needs code "10000", bizCode "S" and non-empty redirect HTML; the agreement flag
        // is then set so refreshRmbSubWallet reloads the sub-wallet once the user comes back.
        if ("10000".equals(response.getCode()) && "S".equals(response.getBizCode()) && !TextUtils.isEmpty(response.getRedirectHtmlData())) {
            PayUtil.openDcepDelegate(getActivity(), response.getRedirectHtmlData());
            this.contentViewModel2.setAgreementChecked(true);
        } else if (!"10000".equals(response.getCode())) {
            ToastUtils.showToast(response.getMsg());
        } else {
            ToastUtils.showToast(response.getBizMsg());
        }
    }

    /**
     * Target of the VIVO_PAY login gate; sends startNetPay with 0, the same event the general
     * network-pay branch of startPay uses.
     */
    private void forwardToOrderCreate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7648, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        dispatchNotify(new NotifyData("startNetPay", 0));
    }

    /**
     * Runs on the cashier thread for a VIVO_PAY click.
     */
    private void handleVivoPayGating() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7647, new Class[0], Void.TYPE).isSupported) {
            // The wallet-hidden state is refreshed before the check below, so the adapter's
            // selection reflects current data.
            resetPayWayState();
            // Continues only when both the controller's pay-way code and the adapter's selected
            // way are VIVO_PAY; otherwise the click ends here with no event.
            if ("VIVO_PAY".equals(this.cashierController.getPayWayCode()) && this.payAdapter.getSelectedWay() != null && "VIVO_PAY".equals(this.payAdapter.getSelectedWay().getPayWayCode())) {
                this.payActionRunner.runIfLoggedIn(new Runnable() {

                    public final void run() {
                        BaseCashierPayFragment.this.forwardToOrderCreate();
                    }
                });
            }
        }
    }

    /**
     * Run after the login check for a zero-discount WALLET_PAY or VIVO_PAY selection in
     * handlePayAction.
     */
    private void handleDirectPayBehavior() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7651, new Class[0], Void.TYPE).isSupported) {
            sendNotify("directPay");
        }
    }

    /**
     * Opens the pay-way list at index 0; used by the hidden-wallet branch of handlePayAction and
     * by showPayWayList.
     */
    private void navigateToRmbPayWayList() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7650, new Class[0], Void.TYPE).isSupported) {
            dispatchNotify(new NotifyData("toPayWayFragment", new IndexHolder(0)));
        }
    }

    /**
     * Run after the login check for WALLET_PAY in startPay; sends clickVivoPay rather than a pay
     * event.
     */
    private void handleWalletPaySelection() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7649, new Class[0], Void.TYPE).isSupported) {
            sendNotify("clickVivoPay");
        }
    }

    private void reportExposureOnce() {
        // The report is skipped only when backEnabled and exposureReported are both true; with
        // backEnabled false, each call reports again. reportPayFlowInfo clears backEnabled after
        // its call.
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7641, new Class[0], Void.TYPE).isSupported && !(this.backEnabled && this.exposureReported)) {
            MarketingManager.getInstance().reportMarketingInfo("079|024|02|033", this.contentViewModel2.getInstallmentNum(), this.orderNo);
            this.exposureReported = true;
        }
    }

    /**
     * Callback from the adapter for non-style-1 layouts when the user folds or unfolds the pay-way
     * list.
     */
    private void setPayMethodFolded(boolean z) {
        if (!PatchProxy.proxy(new Object[]{new Byte(z ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 7653, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            this.payMethodFolded = z;
            // Item count is read before setBottomPadding, so it reflects the list as it stood when
            // the callback fired.
            this.itemCount = this.payAdapter.getItemCount();
            this.payAdapter.setBottomPadding(this.payMethodFolded);
        }
    }

    @Override
    public void bindViews(View view) {
        // The view model is created here, so bindViews must precede checkDcepRegistration,
        // requestCashierData, requestDcepPayWays and observeViewModel.
        if (!PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 7605, new Class[]{View.class}, Void.TYPE).isSupported) {
            this.fragmentViewModel = new ViewModelProvider(this).get(CashierPayFragmentViewModel.class);
            this.accessibilityView = view;
        }
    }

    /**
     * Shows the give-up dialog through the host and reports the quit with "1", the current pay way
     * and the codes applied so far.
     */
    public void giveUpPay() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7624, new Class[0], Void.TYPE).isSupported) {
            sendNotify("showGiveUpDialog");
            PayDataReporter.reportCashQuit("1", this.tradeType, this.currentPayWayCode, this.paySdkData, this.orderId, this.orderNo, this.cashierData.getAppliedPayWayCodes(), this.cashierStyle);
        }
    }

    /**
     * Auto-starts network pay once when the order allows only one channel and its app is present.
     */
    public void checkThirdPartyPayInstalled() {
        boolean z;
        boolean z2;
        // alreadyChecked is set before the conditions are tested, so a failed check is never
        // retried.
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7639, new Class[0], Void.TYPE).isSupported && !this.alreadyChecked) {
            this.alreadyChecked = true;
            // All must hold: no system lock, an order response, no auto submit, a single-channel
            // order and cashierData.isAvailable() false.
            if (!PayUtil.isSystemLockEnabled() && this.openPlatformResponse != null && !this.contentViewModel2.isAutoSubmit() && this.openPlatformResponse.isOnlyChannel() && !this.cashierData.isAvailable()) {
                String selectedPayWayCode = this.cashierData.getSelectedPayWayCode();
                String currentPayWayCode2 = this.cashierController.getPayWayCode();
                // The cashier data's selected code must match the controller's code, so the check
                // acts only on an agreed pay way.
                if (!TextUtils.isEmpty(selectedPayWayCode) && !TextUtils.isEmpty(currentPayWayCode2) && currentPayWayCode2.equals(selectedPayWayCode)) {
                    // z is true only for the two WECHAT codes when the WXAPI reports the app
                    // installed.
                    if ("WECHAT_APP".equals(selectedPayWayCode) || "WECHAT_INDIRECT_APP".equals(selectedPayWayCode)) {
                        z = WXAPIFactory.createWXAPI(BaseLib.getContext(), null).isWXAppInstalled();
                    } else {
                        z = false;
                    }
                    // z2 is true for ALIPAY_INDIRECT_APP only when the com.eg.android.AlipayGphone
                    // package has a positive version code, meaning it is installed.
                    if (!"ALIPAY_INDIRECT_APP".equals(selectedPayWayCode) || JumpUtils.getVersionCode(BaseLib.getContext(), "com.eg.android.AlipayGphone") <= 0) {
                        z2 = false;
                    } else {
                        z2 = true;
                    }
                    // ALIPAY_APP counts as ready with no install check.
                    if ("ALIPAY_APP".equals(selectedPayWayCode)) {
                        z2 = true;
                    }
                    // startNetPay carries 2 here, while the click paths below send 0.
                    if (z || z2) {
                        dispatchNotify(new NotifyData("startNetPay", 2));
                    }
                }
            }
        }
    }

    /**
     * Main pay-button handler; the branches are tried in order and only the first match acts.
     */
    public void handlePayAction() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7621, new Class[0], Void.TYPE).isSupported) {
            // These two setters and the reports below run on every click, before the order or pay
            // way is checked.
            this.contentViewModel2.setCouponAmount(System.currentTimeMillis());
            this.contentViewModel2.setReturnUrl(RequestParamsUtil.getSessionId());
            // The result report is sent before any branch, so it is sent even when the click ends
            // at a dialog or install prompt.
            PayDataReporter.reportPayResultAsync(this.cashierData.getSelectedPayWay(), this.orderId, this.cashierData.getPromoInfo2(), this.currentPayWayCode, getPageTag(), this.tradeType, this.cashierData.getSelectedCoupons(), this.bindCardSource, this.paySdkData, this.openPlatformResponse, this.orderNo, this.payStartTime, this.contentViewModel2.getConnectionType(), this.cashierData.getAppliedPayWayCodes(), this.cashierStyle);
            PayUtil.reportConfirmClick("0", this.orderNo, this.orderId, this.currentPayWayCode, this.payStartTime);
            // An expired order only shows the non-cancelable leave dialog; no pay event is sent.
            if (this.orderExpired) {
                showLeavePayDialog();
                reportPayClick("orderExpired");
            } else if (PayUtil.isPasswordFreeNotSigned(this.cashierData.getSelectedPayWay())) {
                this.freeRecDialogHelper.showDialog(this.cashierData.getSelectedPayWay());
                PayDataReporter.reportPayStart(this.paySdkData, this.orderId, this.tradeType);
                reportPayClick("freeRecDialog");
            } else if (PayUtil.isPasswordFreeSigned(this.cashierData.getDiscount(), this.cashierData.getSelectedPayWay())) {
                dispatchNotify(new NotifyData("directPay", "ALIPAY_PASSWORD_FREE"));
            } else if (this.cashierData.getDiscount() == 0) {
                if ("WALLET_PAY".equals(this.cashierData.getSelectedPayWayCode()) || "VIVO_PAY".equals(this.cashierData.getSelectedPayWayCode())) {
                    // When showNoticeDialog returns true, the click ends here with nothing sent.
                    if (!PayUtil.showNoticeDialog(getActivity())) {
                        this.payActionRunner.runIfLoggedIn(new Runnable() {

                            public final void run() {
                                BaseCashierPayFragment.this.handleDirectPayBehavior();
                            }
                        });
                    }
                } else {
                    // Other pay ways at zero discount send directPay with no login check.
                    sendNotify("directPay");
                }
            } else if ("WALLET_PAY".equals(this.cashierData.getSelectedPayWayCode()) && !PayUtil.showNoticeDialog(getActivity()) && this.payAdapter.getHideWalletItems()) {
                runOnCashierThread(new Runnable() {

                    public final void run() {
                        BaseCashierPayFragment.this.navigateToRmbPayWayList();
                    }
                });
            } else if (needBindCard()) {
                if (!PayUtil.showNoticeDialog(getActivity())) {
                    // A fresh CashierParams carries the trade amount, orderNo as app id and trade
                    // type into the bind-card data before the flow starts.
                    CashierParams cashierParams = new CashierParams();
                    cashierParams.setTotalFee(this.openPlatformResponse.getTradeAmount());
                    cashierParams.setAppId(this.orderNo);
                    cashierParams.setTradeType(this.tradeType);
                    BindCardHelper.addBindCardBizData(this.bindCardSource, cashierParams, null);
                    PayUtil.startBindCardFlow(getActivity(), this.bindCardSource, true, this.fromSdk);
                    reportPayTypeInfo();
                    reportPayClick("toBindCard");
                }
            } else if (isRmbPayMethodOnly()) {
                checkDcepRegistration();
                PayDataReporter.reportCashierButtonClick(this.paySdkData, this.cashierParams, getPageTag());
                reportPayClick("toAddSubWallet");
            } else {
                // All other cases take the install, login and fast-click checks in startPay.
                startPay();
            }
        }
    }

    /**
     * Builds the countdown text from a remaining time in milliseconds.
     */
    public String formatCountdown(long j) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Long(j)}, this, changeQuickRedirect, false, 7628, new Class[]{Long.TYPE}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // Whole days are discarded by the modulo; 3,725,000 ms gives 1 hour, 2 minutes and 5
        // seconds, and 90,000,000 ms gives 1 hour, not 25.
        int i = (int) ((j % 86400000L) / 3600000L);
        int i2 = (int) ((j % 3600000L) / 60000L);
        int i3 = (int) ((j % 60000L) / 1000L);
        // Zero hours and zero minutes are left out, but seconds are always shown, even when 0,
        // followed by the literal 内 and the completion text.
        return getString(ResourceIds.vivo_pay_left_time) + (i <= 0 ? "" : i + getString(ResourceIds.vivo_pay_hour)) + (i2 > 0 ? i2 + getString(ResourceIds.vivo_pay_minutes) : "") + i3 + getString(ResourceIds.vivo_pay_seconds) + "内" + getString(ResourceIds.vivo_pay_complete);
    }

    /**
     * Digital-RMB registration gate used before DCEP payment.
     */
    public void checkDcepRegistration() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7616, new Class[0], Void.TYPE).isSupported) {
            // A stored flag marks the user as registered; onDcepPayWaysLoaded sets it after the
            // first non-empty sub-way list.
            if (MmkvManager.getBoolean("is_already_register_digital_rmb", false, true)) {
                // A non-positive version code for cn.gov.pbc.dcep means the app is missing, so the
                // app store opens and no request is sent.
                if (JumpUtils.getVersionCode(getActivity(), "cn.gov.pbc.dcep") <= 0) {
                    ToastUtils.showToast(getString(ResourceIds.vivo_pay_install_digital_rmb));
                    JumpUtils.jumpToAppStoreDetail(getActivity(), "cn.gov.pbc.dcep");
                    // Setting the agreement flag here lets refreshRmbSubWallet reload the
                    // sub-wallet after the user returns from the store.
                    this.contentViewModel2.setAgreementChecked(true);
                    makeAccessible();
                    return;
                }
                requestCashierData();
            } else if (this.fragmentViewModel.getDcepConfig() == null || !this.fragmentViewModel.getDcepConfig().isShowDcepWarningPage()) {
                requestCashierData();
            } else {
                dispatchNotify(new NotifyData("toRmbDescriptionGuideFragment", this.fragmentViewModel.getDcepConfig()));
            }
        }
    }

    /**
     * With TalkBack on, scrolls the container to its end and moves accessibility focus to the
     * given view.
     */
    public void scrollToAccessibilityView(final NestedScrollView nestedScrollView, final View view) {
        // Null arguments or TalkBack off make this a no-op.
        if (!PatchProxy.proxy(new Object[]{nestedScrollView, view}, this, changeQuickRedirect, false, 7638, new Class[]{NestedScrollView.class, View.class}, Void.TYPE).isSupported && nestedScrollView != null && view != null && TalkbackUtils.isTalkbackEnabled()) {
            nestedScrollView.postDelayed(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override // java.lang.Runnable
                public void run() {
                    // Both delayed steps check that the activity is still alive, since they can
                    // fire after it has closed.
                    if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7660, new Class[0], Void.TYPE).isSupported && ActivityUtils.isActivityAlive(BaseCashierPayFragment.this.getActivity())) {
                        NestedScrollView scrollView = nestedScrollView;
                        // Scrolling by the container's own height reaches at least the next screen
                        // of content.
                        scrollView.smoothScrollBy(0, scrollView.getHeight());
                        // The second 300 ms wait lets the smooth scroll settle before focus moves;
                        // total delay is about 600 ms.
                        ThreadUtils.runOnMainThreadDelayed(new Runnable() {
                            public static ChangeQuickRedirect changeQuickRedirect;

                            @Override // java.lang.Runnable
                            public void run() {
                                if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7661, new Class[0], Void.TYPE).isSupported && ActivityUtils.isActivityAlive(BaseCashierPayFragment.this.getActivity())) {
                                    AccessibilityUtils.refocusView(view);
                                }
                            }
                        }, 300L);
                    }
                }
            }, 300L);
        }
    }

    /**
     * Empty hook for subclasses.
     */
    public void onPayPageReady() {
    }

    /**
     * Builds the pay-way adapter from the order response in the shape the cashier style needs.
     */
    public void initPayAdapter() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7606, new Class[0], Void.TYPE).isSupported) {
            this.payAdapter = new CashierPayAdapter(this.context, this.contentViewModel2.getInstallmentNum());
            this.payAdapter.setDisplayMode(this.cashierStyle);
            // Style 1 shows the unfolded subset when the response says the list is folded, and
            // otherwise all ways.
            if (this.cashierStyle == 1) {
                this.payAdapter.setHasStableIds(true);
                // Bottom padding follows the response's fold flag here; for other styles
                // setPayMethodFolded updates it from the adapter callback.
                this.payAdapter.setBottomPadding(this.openPlatformResponse.isPayMethodFolded());
                this.payAdapter.setWays(this.openPlatformResponse.isPayMethodFolded() ? this.openPlatformResponse.getUnfoldedPayWays() : this.openPlatformResponse.getPayWays(), true, true);
            } else {
                // Styles other than 1 report fold changes back through setPayMethodFolded.
                this.payAdapter.setCallback(z -> setPayMethodFolded(z));
                // Style 3 preselects the most recent successful pay way.
                if (this.cashierStyle == 3) {
                    this.payAdapter.setHasStableIds(true);
                    this.payAdapter.setSelectedCode(this.openPlatformResponse.getRecentSuccessPayWay());
                }
                this.payAdapter.setWays(this.openPlatformResponse.getPayWays(), true, true);
            }
            // An empty list closes the page; the listener and payActionRunner below are then never
            // set.
            if (this.payAdapter.getItemCount() <= 0) {
                LogUtils2.logDebug("BaseCashierPayFragment", "data after handle is null and return");
                finish();
                return;
            }
            // Selection events from the list rows.
            this.payAdapter.setListener(new CashierPayAdapter.SelectionListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override // com.vivo.wallet.pay.adapter.CashierPayAdapter.SelectionListener
                public void onWaySelected(PayWay payWay) {
                    if (!PatchProxy.proxy(new Object[]{payWay}, this, changeQuickRedirect, false, 7655, new Class[]{PayWay.class}, Void.TYPE).isSupported) {
                        // Rows with no pay-way code are ignored.
                        if (payWay == null || TextUtils.isEmpty(payWay.getPayWayCode())) {
                            return;
                        }
                        // A WALLET_PAY row with the notice dialog shown only logs; other rows, or
                        // WALLET_PAY without the dialog, are selected.
                        if (!"WALLET_PAY".equals(payWay.getPayWayCode()) || !PayUtil.showNoticeDialog(BaseCashierPayFragment.this.getActivity())) {
                            AccessibilityUtils.interruptAccessibilityFeedback(BaseCashierPayFragment.this.getContext());
                            BaseCashierPayFragment.this.selectPayWay(payWay);
                            // The 100 ms delay gives the row's selection state time to show before
                            // a page is opened.
                            ThreadUtils.runOnMainThreadDelayed(new Runnable() {
                                public static ChangeQuickRedirect changeQuickRedirect;

                                @Override // java.lang.Runnable
                                public void run() {
                                    if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7656, new Class[0], Void.TYPE).isSupported) {
                                        if ("WALLET_PAY".equals(payWay.getPayWayCode())) {
                                            BaseCashierPayFragment.this.dispatchNotify(new NotifyData("toPayWayFragment", new IndexHolder(0)));
                                        } else if (payWay.getPayWayCode().contains("DCEP")) {
                                            BaseCashierPayFragment.this.handleDcepButtonClick();
                                            DataReporter.trackTraceEvent("079|017|01|033", 2);
                                        }
                                    }
                                }
                            }, 100L);
                        } else {
                            LogUtils2.logDebug("BaseCashierPayFragment", "wallet pay to wayFragment and child account login");
                        }
                    }
                }

                @Override // com.vivo.wallet.pay.adapter.CashierPayAdapter.SelectionListener
                public void onWayChanged(PayWay payWay) {
                    if (!PatchProxy.proxy(new Object[]{payWay}, this, changeQuickRedirect, false, 7654, new Class[]{PayWay.class}, Void.TYPE).isSupported) {
                        BaseCashierPayFragment.this.selectPayWay(payWay);
                        AccessibilityUtils.interruptAccessibilityFeedback(BaseCashierPayFragment.this.getContext());
                        PayDataReporter.reportPaySignStatus(BaseCashierPayFragment.this.tradeType, BaseCashierPayFragment.this.currentPayWayCode, BaseCashierPayFragment.this.bindCardSource, BaseCashierPayFragment.this.paySdkData, payWay != null ? payWay.getSignStatus() : "");
                    }
                }
            });
            // Seeds the bind-card data with the first available DCEP sub-way, or with none when no
            // DCEP response exists.
            CashierParams cashierParams = this.cashierParams;
            List<PayType> list = null;
            if (this.cashierData.getDcepWaysResponse() != null) {
                list = this.cashierData.getDcepWaysResponse().getSubWays();
            }
            BindCardHelper.addBindCardBizData(this.bindCardSource, cashierParams, CashierLauncher.findFirstAvailablePayType(list));
            // Login helper for the WALLET_PAY and VIVO_PAY paths; it needs the hosting activity to
            // be a BaseActivity.
            this.payActionRunner = new WalletLoginHelper((BaseActivity) getActivity(), this.fromSdk);
        }
    }

    public void observeViewModel() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7615, new Class[0], Void.TYPE).isSupported) {
            // Bound to the view lifecycle, so it must be called after the view exists; each DCEP
            // redirect result reaches handlePayQueryResult.
            this.fragmentViewModel.getSchemeUrlInfo().observe(getViewLifecycleOwner(), response -> handlePayQueryResult(response));
        }
    }

    /**
     * Passed to isWalletSelected in needBindCard; this base returns false.
     */
    public boolean isVivoPayEnabled() {
        return false;
    }

    /**
     * Redraws all rows and sends the exposure report; a null or empty adapter does nothing.
     */
    public void refreshPayMethods() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7640, new Class[0], Void.TYPE).isSupported) {
            CashierPayAdapter cashierPayAdapter = this.payAdapter;
            if (cashierPayAdapter != null && cashierPayAdapter.getItemCount() > 0) {
                this.payAdapter.notifyDataSetChanged();
                reportExposureOnce();
            }
        }
    }

    /**
     * Final pay checks for the adapter's selected way, leading to one event or an install prompt.
     */
    public void startPay() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7622, new Class[0], Void.TYPE).isSupported) {
            // The stamp is taken before the fast-click check, so rejected clicks also update it.
            this.contentViewModel2.setCouponAmount(System.currentTimeMillis());
            long orderAmount = this.contentViewModel2.getOrderAmount();
            // Compared against the elapsed-realtime clock; with a stored 10,000 and now 10,300,
            // the gap is 300 ms.
            long abs = Math.abs(SystemClock.elapsedRealtime() - orderAmount);
            LogUtils2.logDebug("BaseCashierPayFragment", " pay click fastPayTime:" + orderAmount + " intervalTime:" + abs);
            // A positive stored value within 450 ms rejects the click as too fast; 300 ms above is
            // rejected, 600 ms passes.
            if (orderAmount > 0 && abs < 450) {
                LogUtils2.logDebug("BaseCashierPayFragment", "pay click fast!!");
                reportPayClick("clickToFast");
                return;
            }
            // The stamp for the next fast-click check is stored only for clicks that pass.
            this.contentViewModel2.setPayAmount(SystemClock.elapsedRealtime());
            // The result query service is looked up by route; if it is missing, the paid check is
            // skipped.
            PayResultQueryService payResultQueryService2 = (PayResultQueryService) ARouter.getInstance().build("/pay/PayResultQueryService").navigation();
            // An order already paid goes to order processing instead of starting a new payment.
            if (payResultQueryService2 != null && this.openPlatformResponse != null && payResultQueryService2.isOrderPaid(this.openPlatformResponse.getTradeOrderNo())) {
                sendNotify("toOrderProcess");
                reportPayClick("inQuery");
            } else if (this.payAdapter.getSelectedWay() == null) {
                LogUtils2.logDebug("BaseCashierPayFragment", "cashierPayType is null");
            } else {
                // Final so the login-gated work below can read it.
                final String payWayCode = this.payAdapter.getSelectedWay().getPayWayCode();
                // WALLET_PAY needs the notice dialog not shown and a login check, then sends
                // clickVivoPay.
                if ("WALLET_PAY".equals(payWayCode)) {
                    if (!PayUtil.showNoticeDialog(getActivity())) {
                        this.payActionRunner.runIfLoggedIn(new Runnable() {

                            public final void run() {
                                BaseCashierPayFragment.this.handleWalletPaySelection();
                            }
                        });
                    }
                } else if (PayUtil.isPasswordFreeNotSigned(this.payAdapter.getSelectedWay()) || PayUtil.isPaySmartNotSigned(this.payAdapter.getSelectedWay())) {
                    if (JumpUtils.getVersionCode(getActivity(), "com.eg.android.AlipayGphone") <= 0) {
                        ToastUtils.showToast(getString(ResourceIds.vivo_pay_install_alipay));
                        PkgInstallUtils.jumpToAppStoreDetail(getActivity(), "com.eg.android.AlipayGphone");
                        return;
                    }
                    dispatchNotify(new NotifyData("passwordFreePayAndSign", true));
                } else if ("ALIPAY_PASSWORD_FREE".equals(payWayCode) || "ALIPAY_PAY_SMART".equals(payWayCode)) {
                    dispatchNotify(new NotifyData("passwordFreePay"));
                } else {
                    // DCEP codes go straight to digital-RMB pay and skip the later checks.
                    if (payWayCode != null && payWayCode.contains("DCEP")) {
                        dispatchNotify(new NotifyData("startDigitalRmbPay"));
                        return;
                    } else if (("WECHAT_APP".equals(payWayCode) || "WECHAT_INDIRECT_APP".equals(payWayCode)) && getActivity() != null && !WXAPIFactory.createWXAPI(getActivity(), null).isWXAppInstalled()) {
                        ToastUtils.showToast(getActivity().getString(ResourceIds.vivo_pay_install_wechat));
                        PkgInstallUtils.jumpToAppStoreDetail(getActivity(), "com.tencent.mm");
                        reportPayClick("apkUninstall");
                        return;
                    } else if ("QQ_PAY".equals(payWayCode) && getActivity() != null) {
                        // Checked through the QQ open-pay API client for this app id.
                        IOpenApi openApi = OpenApiFactory.getInstance(getActivity(), "YOUR_QQ_APP_ID");
                        if (!openApi.isMobileQQInstalled() || !openApi.isMobileQQSupportApi("pay")) {
                            ToastUtils.showToast(getString(ResourceIds.vivo_pay_install_qq));
                            PkgInstallUtils.jumpToAppStoreDetail(getActivity(), "com.tencent.mobileqq");
                            reportPayClick("apkUninstall");
                            return;
                        }
                    }
                    // WeChat and QQ clicks that pass their checks fall through to here and reach
                    // startNetPay at the end.
                    if ("VIVO_PAY".equals(payWayCode)) {
                        if (!PayUtil.showNoticeDialog(getActivity())) {
                            runOnCashierThread(new Runnable() {

                                public final void run() {
                                    BaseCashierPayFragment.this.handleVivoPayGating();
                                }
                            });
                        }
                    } else if ("ALIPAY_INDIRECT_APP".equals(payWayCode) && JumpUtils.getVersionCode(getActivity(), "com.eg.android.AlipayGphone") <= 0) {
                        ToastUtils.showToast(getString(ResourceIds.vivo_pay_install_alipay));
                        PkgInstallUtils.jumpToAppStoreDetail(getActivity(), "com.eg.android.AlipayGphone");
                    } else {
                        // Default network pay for all remaining codes.
                        dispatchNotify(new NotifyData("startNetPay", 0));
                    }
                }
            }
        }
    }

    public boolean needBindCard() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7632, new Class[0], Boolean.TYPE);
        // True when the wallet item is selected but getPayType() is null, so a card has to be
        // bound first.
        return proxy.isSupported ? ((Boolean) proxy.result).booleanValue() : this.payAdapter.isWalletSelected(isVivoPayEnabled()) && getPayType() == null;
    }

    /**
     * Starts the DCEP redirect query; the progress dialog stays up until handlePayQueryResult
     * dismisses it.
     */
    public void requestCashierData() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7617, new Class[0], Void.TYPE).isSupported) {
            // The dialog is shown before the query so the result handler always has one to
            // dismiss.
            showProgressDialog();
            this.fragmentViewModel.queryDcepSchemeUrlInfo(getPageName(), ParamsUtils.buildRedirectParams(this.cashierParams, this.contentViewModel2.getProductName(), this.contentViewModel2.getMerchantName(), WalletAccountUtils.getCachedPhoneNumber(getActivity())));
        }
    }

    /**
     * Loads the DCEP config only for users with no DCEP pay type who are not yet registered;
     * checkDcepRegistration reads the result.
     */
    public void requestDcepPayWays() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7614, new Class[0], Void.TYPE).isSupported && this.contentViewModel2.getPayType() == null && !MmkvManager.getBoolean("is_already_register_digital_rmb", false, true)) {
            this.fragmentViewModel.queryDcepConfig(getPageName(), ParamsUtils.buildConfigQueryParams(this.cashierParams, this.contentViewModel2.getProductName(), this.contentViewModel2.getMerchantName()));
        }
    }

    /**
     * Passes a DCEP pay type and an index to the adapter.
     */
    public void updatePayTypeStatus(PayType payType, int i) {
        if (!PatchProxy.proxy(new Object[]{payType, new Integer(i)}, this, changeQuickRedirect, false, 7609, new Class[]{PayType.class, Integer.TYPE}, Void.TYPE).isSupported) {
            this.payAdapter.setDcepPayType(payType, i);
        }
    }

    /**
     * Refreshes the adapter's wallet-hidden state.
     */
    public void resetPayWayState() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7623, new Class[0], Void.TYPE).isSupported) {
            this.payAdapter.refreshWalletHidden();
        }
    }

    /**
     * Applies a chosen wallet sub pay type to the list and to the bind-card data.
     */
    public void selectSubWay(PayType payType) {
        if (!PatchProxy.proxy(new Object[]{payType}, this, changeQuickRedirect, false, 7608, new Class[]{PayType.class}, Void.TYPE).isSupported) {
            this.payAdapter.setWalletPayType(payType);
            BindCardHelper.addBindCardBizData(this.bindCardSource, this.cashierParams, payType);
        }
    }

    /**
     * Reports the coupon choice; the pay type is sent as "" when none exists.
     */
    public void reportCouponStatus(String str) {
        if (!PatchProxy.proxy(new Object[]{str}, this, changeQuickRedirect, false, 7645, new Class[]{String.class}, Void.TYPE).isSupported) {
            PayType payType = getPayType();
            PayDataReporter.reportChooseList(this.orderId, "", payType != null ? payType.getPayType() : "", this.paySdkData, str, 0);
        }
    }

    /**
     * Reports the bind-card jump with only the trade order number and the business type.
     */
    public void reportPayTypeInfo() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7644, new Class[0], Void.TYPE).isSupported) {
            CashierParams cashierParams = new CashierParams();
            cashierParams.setOrderNo(this.openPlatformResponse.getTradeOrderNo());
            PayType payType = new PayType();
            // The business type number from the trade type is stored as a string in the pay-type
            // field.
            payType.setPayType(String.valueOf(PayUtil.getBusinessType(this.openPlatformResponse.getTradeType())));
            cashierParams.setPayType(payType);
            PayDataReporter.reportCashierPageEvent(cashierParams, this.paySdkData, "018|005|01|033", this.bindCardSource, getString(ResourceIds.vivo_pay_where_card));
        }
    }

    /**
     * Wires the three buttons of the password-free dialog opened from handlePayAction.
     */
    public void showFreePayConfirm() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7610, new Class[0], Void.TYPE).isSupported) {
            // The listener is set on the shared helper, so this must run before that dialog can be
            // used.
            this.freeRecDialogHelper.setListener(new StatusCallback() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override // pay.callback.StatusCallback
                public void notifyProgress(int i) {
                    if (!PatchProxy.proxy(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, 7657, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
                        if (DoubleClickHelper.isFastDoubleClickWithId(i)) {
                            LogUtils2.logDebug("BaseCashierPayFragment", "fastDoubleClick");
                            return;
                        }
                        BaseCashierPayFragment.this.startPay();
                        PayDataReporter.reportButtonClick(BaseCashierPayFragment.this.paySdkData, BaseCashierPayFragment.this.orderId, BaseCashierPayFragment.this.tradeType, "1");
                    }
                }

                @Override // pay.callback.StatusCallback
                public void notifySuccess() {
                    if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7659, new Class[0], Void.TYPE).isSupported) {
                        PayDataReporter.reportButtonClick(BaseCashierPayFragment.this.paySdkData, BaseCashierPayFragment.this.orderId, BaseCashierPayFragment.this.tradeType, "3");
                    }
                }

                @Override // pay.callback.StatusCallback
                public void notifyFailure() {
                    if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7658, new Class[0], Void.TYPE).isSupported) {
                        if (DoubleClickHelper.isFastDoubleClick()) {
                            LogUtils2.logDebug("BaseCashierPayFragment", "fastDoubleClick");
                            return;
                        }
                        // Passing false refreshes the ways and button but does not start a payment
                        // itself.
                        BaseCashierPayFragment.this.onDefaultPayWayReady(false);
                        BaseCashierPayFragment.this.directPayOrPay();
                        // The day of the decline is stored under not_open_ali_free_time.
                        MmkvManager.putString("not_open_ali_free_time", WalletUtils.formatDate(Calendar.getInstance().getTime()), true);
                        PayDataReporter.reportButtonClick(BaseCashierPayFragment.this.paySdkData, BaseCashierPayFragment.this.orderId, BaseCashierPayFragment.this.tradeType, "2");
                    }
                }
            });
        }
    }

    /**
     * Reports a pay click that ended early, with the reason code; nothing is sent without a
     * selected way.
     */
    public void reportPayClick(String str) {
        if (!PatchProxy.proxy(new Object[]{str}, this, changeQuickRedirect, false, 7643, new Class[]{String.class}, Void.TYPE).isSupported && this.payAdapter.getSelectedWay() != null) {
            PayUtil.reportConfirmCancel("0", this.orderNo, this.orderId, this.payAdapter.getSelectedWay().getPayWayCode(), str);
        }
    }

    /**
     * Sends the page exposure with timing data, then clears backEnabled.
     */
    public void reportPayFlowInfo() {
        String str;
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7642, new Class[0], Void.TYPE).isSupported) {
            // This time becomes payStartTime for the reports sent from handlePayAction.
            this.payStartTime = System.currentTimeMillis();
            PayWay.PromoInfo promoInfo2 = this.cashierData.getPromoInfo2();
            String str2 = "1";
            // "1" when a DCEP pay type exists, otherwise "0".
            if (this.contentViewModel2.getPayType() == null) {
                str2 = "0";
            }
            String str3 = "-1";
            // Elapsed times are sent only while backEnabled is true; with a stored 1,000 and now
            // 4,000 the value is "3000", and an unset value sends "-1".
            if (this.backEnabled) {
                str = this.contentViewModel2.getBalanceAmount() > 0 ? String.valueOf(System.currentTimeMillis() - this.contentViewModel2.getBalanceAmount()) : str3;
                if (this.contentViewModel2.getExpireTime() > 0) {
                    str3 = String.valueOf(System.currentTimeMillis() - this.contentViewModel2.getExpireTime());
                }
            } else {
                str = str3;
            }
            // The button text sent is vivo_pay_menu for style 1 and vivo_pay_logon_text for other
            // styles.
            PayDataReporter.reportCashierPayExposure(this.orderId, promoInfo2, this.currentPayWayCode, isAutoPayEnabled() ? "1" : "0", getPageTag(), this.tradeType, this.cashierData.getSelectedCoupons(), this.cashierStyle == 1 ? getString(ResourceIds.vivo_pay_menu) : getString(ResourceIds.vivo_pay_logon_text), this.bindCardSource, this.paySdkData, this.openPlatformResponse, this.orderNo, str3, str2, this.cashierData.getAppliedPayWayCodes(), this.cashierStyle, this.contentViewModel2.getPayStatus(), str);
            // The confirmed flag is false when contentViewModel is null.
            PayUtil.reportFragmentShow("0", this.cashierStyle, this.orderNo, this.orderId, this.fromSdk, this.backEnabled, this.contentViewModel != null && this.contentViewModel.isConfirmed(), this.backEnabled ? this.contentViewModel2.getExpireTime() : -1L, this.backEnabled ? this.contentViewModel2.getBalanceAmount() : -1L);
            reportExposureOnce();
            this.payInfoReported = true;
            // With backEnabled cleared, later calls send "-1" for both times and
            // reportExposureOnce reports again.
            this.backEnabled = false;
        }
    }

    /**
     * Applies a step deduction and redraws the coupon area with type 2.
     */
    public void setDiscountType(int i) {
        if (!PatchProxy.proxy(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, 7630, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            this.cashierData.applyStepDeduction(i);
            updateCouponInfo(2, null);
        }
    }

    /**
     * Applies a wallet coin amount and redraws the coupon area with type 3.
     */
    public void setPayMode(int i) {
        if (!PatchProxy.proxy(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, 7631, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            this.cashierData.applyWalletCoinAmount(i);
            updateCouponInfo(3, null);
        }
    }

    /**
     * Applies a coupon choice; a null coupon means none is used.
     */
    public void onCouponSelected(CouponSelection couponSelection) {
        if (!PatchProxy.proxy(new Object[]{couponSelection}, this, changeQuickRedirect, false, 7629, new Class[]{CouponSelection.class}, Void.TYPE).isSupported) {
            CouponInfo couponInfo = couponSelection.selectedCoupon;
            // A null coupon or one with a non-negative amount is applied, and its status is
            // reported.
            if (couponInfo == null || couponInfo.mCouponAmount >= 0) {
                this.cashierData.selectCoupon(couponInfo);
                this.cashierData.setSelectedCoupons(couponSelection.coupons);
                this.contentViewModel.setCoupons(this.cashierData.getSelectedCoupons());
                updateCouponInfo(1, couponInfo);
                // The user coupon number is reported only for status 1; other cases report the
                // no-use text.
                reportCouponStatus(couponInfo != null && couponInfo.mStatus == 1 ? couponInfo.mUserCouponNo : getString(ResourceIds.vivo_pay_no_use));
                return;
            }
            // A negative coupon amount is rejected: no-use is reported, an overflow toast appears
            // and the cashier data is not changed.
            reportCouponStatus(getString(ResourceIds.vivo_pay_no_use));
            ToastUtils.showToastById(ResourceIds.vivo_pay_coupon_overflow);
        }
    }

    /**
     * After returning from the store or the DCEP page, reloads the sub-wallet once.
     */
    public void refreshRmbSubWallet() {
        // Clearing the flag after dispatch means a later resume does not refresh again.
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7620, new Class[0], Void.TYPE).isSupported && this.contentViewModel2.isAgreementChecked()) {
            dispatchNotify(new NotifyData("refreshRmbSubWalletInfo"));
            this.contentViewModel2.setAgreementChecked(false);
        }
    }

    /**
     * True when DCEP is selected but no DCEP pay type is known yet, so registration must run
     * before payment.
     */
    public boolean isRmbPayMethodOnly() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7633, new Class[0], Boolean.TYPE);
        return proxy.isSupported ? ((Boolean) proxy.result).booleanValue() : this.payAdapter.isDcepSelected() && this.contentViewModel2.getPayType() == null;
    }

    /**
     * Restores accessibility for the root view after the progress dialog or another page.
     */
    public void makeAccessible() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7635, new Class[0], Void.TYPE).isSupported) {
            View view = this.accessibilityView;
            if (view != null) {
                // 1 is IMPORTANT_FOR_ACCESSIBILITY_YES.
                view.setImportantForAccessibility(1);
            }
        }
    }

    /**
     * Shown only while a context and activity exist.
     */
    public void showLeavePayDialog() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7627, new Class[0], Void.TYPE).isSupported && this.context != null && getActivity() != null) {
            // The dialog cannot be dismissed by back or an outside tap; its one button cancels it.
            new VAlertDialogBuilder(this.context, -2).setMessage(getString(ResourceIds.vivo_pay_order_has_expire)).setCancelable(false).setNegativeButton(getString(ResourceIds.vivo_pay_leave_edit), (dialogInterface, i) -> cancelDialog(dialogInterface, i)).create().show();
        }
    }

    /**
     * Passes the flag to the adapter's toggleHeaderVisibility.
     */
    public void setAdapterEnabled(boolean z) {
        if (!PatchProxy.proxy(new Object[]{new Byte(z ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 7625, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            this.payAdapter.toggleHeaderVisibility(z);
        }
    }

    /**
     * Opens the sub-wallet list with the adapter's DCEP sub types and current index; returns
     * false, with no event, when no DCEP pay type exists.
     */
    public boolean openRmbSubWalletIfNeeded() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7613, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        if (this.contentViewModel2.getPayType() == null) {
            return false;
        }
        dispatchNotify(new NotifyData("toRmbSubWalletFragment", new PayTypeList(this.payAdapter.getDcepSubTypes(), this.payAdapter.getDcepSubWayIndex())));
        return true;
    }

    /**
     * Refreshes the ALIPAY rows and reselects the current way; true also starts payment.
     */
    public void onDefaultPayWayReady(boolean z) {
        if (!PatchProxy.proxy(new Object[]{new Byte(z ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 7611, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            // Rows are refreshed before reselecting so the selection reads updated data.
            this.payAdapter.refreshAliWays();
            selectPayWay(this.payAdapter.getSelectedWay());
            refreshPayButton();
            // With zero discount and ALIPAY_APP selected, the payment goes directly; otherwise it
            // takes the full startPay checks.
            if (z) {
                if (this.cashierData.getDiscount() == 0 && "ALIPAY_APP".equals(this.cashierData.getSelectedPayWayCode())) {
                    dispatchNotify(new NotifyData("directPay", "ALIPAY_APP"));
                } else {
                    startPay();
                }
            }
        }
    }

    /**
     * Applies a selection to all views; null is ignored.
     */
    public void selectPayWay(PayWay payWay) {
        if (!PatchProxy.proxy(new Object[]{payWay}, this, changeQuickRedirect, false, 7607, new Class[]{PayWay.class}, Void.TYPE).isSupported && payWay != null) {
            // The code is stored before the cashier data is updated, so reports sent from here on
            // use the new way.
            this.currentPayWayCode = payWay.getPayWayCode();
            this.cashierData.selectPayWay(payWay);
            bindPayWayView(payWay);
            // Coupons are read after cashierData.selectPayWay, so they match the new way.
            this.contentViewModel.setCoupons(this.cashierData.getSelectedCoupons());
            refreshPayMethods();
        }
    }

    /**
     * Only UNIFY_QR_PAY ways are handled; other codes are ignored.
     */
    public void updateQrPayWay(PayWay payWay) {
        if (!PatchProxy.proxy(new Object[]{payWay}, this, changeQuickRedirect, false, 7634, new Class[]{PayWay.class}, Void.TYPE).isSupported && "UNIFY_QR_PAY".equals(payWay.getPayWayCode())) {
            // A positive discount builds the QR code, and a zero or negative one clears it.
            if (this.cashierData.getDiscount() > 0) {
                // QR query keys: orderNo, the type "pay", trade order number, platform app id and
                // sub-way parameters, plus the controller's deduction parameters.
                ArrayMap arrayMap = new ArrayMap();
                arrayMap.put("ai", this.orderNo);
                arrayMap.put("tp", "pay");
                arrayMap.put("to", this.openPlatformResponse.getTradeOrderNo());
                arrayMap.put("pf", payWay.getPlatAppId());
                arrayMap.put("pw", payWay.getSubWaysParam());
                arrayMap.putAll(this.cashierController.buildDeductionParams());
                // The bitmap is built from the response's QR page URL with these parameters.
                payWay.setQrBitmap(PayUtil.createQrBitmap(this.openPlatformResponse.getQrPageUrl(), arrayMap, this.context));
                // A payload update redraws only the selected row; TRUE shows the QR code and FALSE
                // hides it.
                this.payAdapter.notifyItemChanged(this.payAdapter.getSelectedPosition(), this.payAdapter.buildPayloadBundle(this.payAdapter.getSelectedPosition(), null, Boolean.TRUE));
                showPayLoading();
                return;
            }
            // Clearing the bitmap makes the row drop the old QR code.
            payWay.setQrBitmap(null);
            this.payAdapter.notifyItemChanged(this.payAdapter.getSelectedPosition(), this.payAdapter.buildPayloadBundle(this.payAdapter.getSelectedPosition(), null, Boolean.FALSE));
        }
    }

    /**
     * Gives the discount layout the common report fields.
     */
    public void reportDiscountLayout(CashierDiscountLayout cashierDiscountLayout) {
        if (!PatchProxy.proxy(new Object[]{cashierDiscountLayout}, this, changeQuickRedirect, false, 7637, new Class[]{CashierDiscountLayout.class}, Void.TYPE).isSupported) {
            HashMap hashMap = new HashMap();
            // With no SDK data, the flag is "0" and the version and package are empty strings.
            hashMap.put("is_vivopay_sdk", this.paySdkData != null ? "1" : "0");
            PaySdkData paySdkData2 = this.paySdkData;
            hashMap.put("vivopay_sdk_version", paySdkData2 != null ? String.valueOf(paySdkData2.mSdkVersion) : "");
            PaySdkData paySdkData3 = this.paySdkData;
            hashMap.put("package", paySdkData3 != null ? String.valueOf(paySdkData3.mThirdAppName) : "");
            hashMap.put("orderid", this.orderId);
            hashMap.put("tradeType", this.tradeType);
            cashierDiscountLayout.recordIntegralInfo(hashMap);
        }
    }

    /**
     * Stores a non-empty DCEP sub-way list; null or empty responses change nothing.
     */
    public void onDcepPayWaysLoaded(DcepPayWaysResponse dcepPayWaysResponse) {
        if (!PatchProxy.proxy(new Object[]{dcepPayWaysResponse}, this, changeQuickRedirect, false, 7619, new Class[]{DcepPayWaysResponse.class}, Void.TYPE).isSupported && dcepPayWaysResponse != null && dcepPayWaysResponse.getSubWays() != null && dcepPayWaysResponse.getSubWays().size() > 0) {
            List<PayType> subWays = dcepPayWaysResponse.getSubWays();
            // The default sub-way index comes from CashierLauncher.
            PayType payType = subWays.get(CashierLauncher.findDefaultPayTypeIndex(subWays));
            // Recorded before setPayType so that the first load can be recognized.
            boolean z = this.contentViewModel2.getPayType() == null;
            this.contentViewModel2.setPayType(payType);
            this.cashierData.setDcepWaysResponse(dcepPayWaysResponse);
            this.cashierController.setDcepPayType(payType);
            this.payAdapter.updateDcepSubWays(dcepPayWaysResponse);
            // Marks the user as registered, so later checks skip the guide and config query.
            if (!MmkvManager.getBoolean("is_already_register_digital_rmb", false, true)) {
                MmkvManager.putBoolean("is_already_register_digital_rmb", true, true);
            }
            // The flow report is sent only when a DCEP pay type is first set.
            if (z) {
                reportPayFlowInfo();
            }
        }
    }

    /**
     * Keeps the attach context for the adapter and dialogs.
     */
    @Override
    public void onAttach(@NonNull Context context2) {
        if (!PatchProxy.proxy(new Object[]{context2}, this, changeQuickRedirect, false, 7603, new Class[]{Context.class}, Void.TYPE).isSupported) {
            super.onAttach(context2);
            // The context is stored after super.onAttach has run.
            this.context = context2;
        }
    }

    /**
     * Reads the shared order state needed before any view work.
     */
    @Override
    public void onCreate(Bundle bundle) {
        if (!PatchProxy.proxy(new Object[]{bundle}, this, changeQuickRedirect, false, 7604, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            super.onCreate(bundle);
            // The creation time becomes the page tracker's deadline.
            this.pageTracker.setDeadline(System.currentTimeMillis());
            // Scoped to the activity, so every cashier fragment shares this instance.
            this.contentViewModel2 = ViewModelProviders.of(getActivity()).get(CashierPayContentViewModel.class);
            this.orderId = this.contentViewModel2.getPayToken();
            this.tradeType = this.contentViewModel2.getChannelCode();
            this.openPlatformResponse = this.contentViewModel2.getOpenPlatformResponse();
            this.cashierData = this.contentViewModel2.getResourceHolder();
            this.freeRecDialogHelper = new AlipayPasswordFreeHelper(getActivity());
            // A positive getRetryCount replaces the default style of 1.
            if (this.contentViewModel2.getRetryCount() > 0) {
                this.cashierStyle = this.contentViewModel2.getRetryCount();
            }
        }
    }

    /**
     * Marks the page tracker active when the page stops.
     */
    @Override
    public void onStop() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7626, new Class[0], Void.TYPE).isSupported) {
            super.onStop();
            // The flag is set after super.onStop.
            this.pageTracker.setActive(true);
        }
    }

    /**
     * Hides the root view and its children from accessibility services while another layer has
     * focus.
     */
    public void makeInaccessible() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7636, new Class[0], Void.TYPE).isSupported) {
            View view = this.accessibilityView;
            if (view != null) {
                // 4 is IMPORTANT_FOR_ACCESSIBILITY_NO_HIDE_DESCENDANTS.
                view.setImportantForAccessibility(4);
            }
        }
    }

    /** Opens the pay way list, as the pay way row of the digital RMB item does. */
    public void showPayWayList() {
        navigateToRmbPayWayList();
    }

    /** The points page was closed: the points line, the button and the amount show the points now chosen. */
    public void onIntegralClosed() {
        // Type 2 is the same redraw code that setDiscountType uses.
        updateCouponInfo(2, null);
    }

    /** The pay way page has finished its exit animation: the cashier is read aloud again. */
    public void showPayWayAfterAnim() {
        makeAccessible();
    }

    /**
     * Enables or disables the pay button in the subclass layout.
     */
    public abstract void setPayButtonEnabled(boolean enabled);

    public abstract boolean isNoFoldPayMode();

    public abstract String getPageTag();

    public abstract boolean isAutoPayEnabled();

    public abstract void onPayStatusChanged(int state);

    /**
     * Called from onDefaultPayWayReady after the ALIPAY rows and the selection are refreshed.
     */
    public abstract void refreshPayButton();

    public abstract void showPayLoading();

    public abstract void hidePayLoading();

    /**
     * Called from selectPayWay to show the chosen way, after the cashier data holds it.
     */
    public abstract void bindPayWayView(PayWay payWay);

    public abstract boolean isPayWayValid();

    /**
     * Type 1 follows a coupon pick with that coupon; types 2 and 3 follow step-deduction and
     * wallet-coin changes with null.
     */
    public abstract void updateCouponInfo(int type, CouponInfo couponInfo);
}
