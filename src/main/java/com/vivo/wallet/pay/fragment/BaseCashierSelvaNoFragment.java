/*
 * Drives a sign-and-pay cashier screen that lets the user pick a WeChat or Alipay contract pay
 * type, reports each step to analytics and hands the signing off to a presenter. The host must
 * call setResultHelper before initViews, because initViews finishes the screen when the handler is
 * null; it then reads the bundle, builds the deduction manager and presenter, and subclasses call
 * initAdapter to list pay types. A confirm click runs querySignStatus, which checks in a fixed
 * order before asking the presenter to sign, and the presenter reports back through the
 * SignSubmitView callbacks. lastRequestTime is shared by the flow reports so that each one
 * measures time since the previous step.
 */
package com.vivo.wallet.pay.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.Gson;
import com.torviria.widget.dialog.VAlertDialogBuilder;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.vivo.ic.BaseLib;
import com.vivo.wallet.base.utils.ActivityUtils;
import com.vivo.wallet.base.utils.LogUtils2;
import com.vivo.wallet.base.utils.PkgInstallUtils;
import com.vivo.wallet.base.utils.ToastUtils;
import com.vivo.wallet.pay.ResourceIds;
import com.vivo.wallet.pay.bean.request.PaySdkData;
import com.vivo.wallet.pay.bean.response.CouponInfo;
import com.vivo.wallet.pay.component.CashierDiscountLayout;
import com.vivo.wallet.pay.util.MarketingManager;
import com.vivo.wallet.pay.util.PayUtil;
import com.vivo.wallet.resources.component.BaseActivity;
import com.vivo.wallet.resources.utils.JumpUtils;
import com.vivo.wallet.resources.utils.RequestParamsUtil;
import com.vivo.wallet.selvano.adapter.CashierSelvaNoAdapter;
import com.vivo.wallet.selvano.bean.CashierSignQueryResult;
import com.vivo.wallet.selvano.bean.SelvaNoInitResponse;
import com.vivo.wallet.selvano.bean.SelvaNoParams;
import com.vivo.wallet.selvano.bean.SelvaNoSubmitResult;
import com.vivo.wallet.selvano.bean.SelvaNoType;
import com.vivo.wallet.selvano.contract.SignSubmitView;
import com.vivo.wallet.selvano.contract.SignResultQueryService;

import java.util.HashMap;
import java.util.Map;

import app.pay.item.PayDataReporter;

import app.expiry.CacheExpiry;
import app.expiry.NotifyData;

import app.pay.model2.CouponSelection;

import app.selvano.deduction.SelvaNoDeductionManager;
import app.selvano.deduction.SelvaNoResultHelper;
import app.selvano.deduction.SelvaNoUtil;

import error.SelvaNoInfo;
import error.SelvaNoResult;
import error.PayWayInfo;

import app.selvano.SelvaNoFragmentPresenter;

public abstract class BaseCashierSelvaNoFragment extends BaseCashierFragment implements SignSubmitView {
    protected Context context;
    protected CashierSelvaNoAdapter adapter;
    protected SelvaNoParams selvaNoParams;
    protected SelvaNoInfo selvaNoInfo;
    protected SelvaNoSubmitResult submitResult;
    protected SelvaNoFragmentPresenter presenter;
    protected String appId;
    protected String tradeOrderNo;
    protected Handler handler;
    protected SelvaNoResultHelper signResultHelper;
    protected SelvaNoDeductionManager deductionManager;
    protected boolean submitSuccess;
    /**
     * Passed to the sign-click reports in querySignStatus as the start of the user's confirm
     * timing.
     */
    protected long startTime;
    protected long requestTime;
    /**
     * Baseline for the elapsed-time field in reportPayFlow and startSelvaNo; set at each confirm
     * click and reset after each flow-result report.
     */
    protected long lastRequestTime;
    /**
     * Refreshed on every confirm click in querySignStatus and passed to all later reports, so
     * reports from one attempt share one value.
     */
    protected String sessionId;

    protected long pollInterval = 1000L;
    /**
     * onAttach sets its deadline to the attach time, and onStop marks it active.
     */
    protected CacheExpiry cacheExpiry = new CacheExpiry();
    protected long evokeCashierTime;
    protected String connectionType = "0";
    private View accessibilityView;

    protected boolean payStarted = false;
    /**
     * When true, querySignStatus shows the expiry dialog and stops before any sign request.
     */
    protected boolean orderExpired = false;
    /**
     * One-shot guard for tryAutoPay.
     */
    private boolean autoPayTriggered = false;
    protected boolean isFromPageRecreate;
    protected int marketNo;
    protected int layoutMode;

    protected int cashierType;

    protected PaySdkData paySdkData;
    protected long sdkClickTime;

    /**
     * Builds the sign result sent back to the caller through SelvaNoUtil. On success the error
     * code and message are blanked and the serialized query result is sent; on failure the JSON is
     * blank and the error fields are kept. A Gson failure is only logged and leaves the JSON as
     * "". The order id falls back to the agreement number when tradeOrderNo is empty.
     */
    private void reportSignResult(
            CashierSignQueryResult result,
            boolean success,
            String errorCode,
            String errorMsg,
            String agreementNo,
            View view) {
        PayWayInfo payWayInfo = deductionManager.getBankInfo();
        String resultJson = "";
        try {
            resultJson = new Gson().toJson(result);
        } catch (Exception e) {
            LogUtils2.error("BaseCashierFragment", "getSignResult parse error:", e);
        }
        SelvaNoResult selvaNoResult = new SelvaNoResult(
                payWayInfo != null ? payWayInfo.getPayWayCode() : "",
                success ? 1 : 0,
                success ? "" : errorCode,
                success ? "" : errorMsg,
                success ? resultJson : "",
                tradeOrderNo,
                agreementNo
        );
        selvaNoResult.setOrderInfo(
                appId,
                !TextUtils.isEmpty(tradeOrderNo) ? tradeOrderNo : agreementNo,
                getCashierTypeCode()
        );
        SelvaNoUtil.returnSignResult(getActivity(), selvaNoResult);
    }

    /**
     * Adapter selection callback. Every selection is synced to the deduction manager and subclass,
     * and a sign exposure report is sent only when the item is not enabled.
     */
    private void onPayTypeSelected(SelvaNoType paytype, boolean isEnabled) {
        syncCashierInfo(paytype);
        if (!isEnabled) {
            PayDataReporter.reportSignExposure(
                    selvaNoInfo,
                    selvaNoParams,
                    paytype,
                    paySdkData
            );
        }
    }

    /**
     * Static so it can serve as a method reference for the dialog's single button; cancelling also
     * closes the dialog.
     */
    private static void onDialogCancel(DialogInterface dialog, int which) {
        dialog.cancel();
    }

    /**
     * Runs as the asynchronous callback of the sign-status query from onError, so it first checks
     * that the fragment is still alive before touching the activity. The risk dialog's click
     * listener is what finally sends the sign result back through reportSignResult.
     */
    private void showSignResultDialog(
            String errorMsg,
            String errorCode,
            String agreementNo,
            boolean success,
            CashierSignQueryResult result) {

        if (!ActivityUtils.isFragmentAlive(this)) {
            return;
        }

        dismissProgressDialog();
        PayUtil.showRiskDialog(
                (BaseActivity) getActivity(),
                success,
                errorMsg,
                view -> BaseCashierSelvaNoFragment.this.reportSignResult(
                        result,
                        success,
                        errorCode,
                        errorMsg,
                        agreementNo,
                        view
                )
        );
    }

    /**
     * Chooses one of two report IDs by the cashier type code ("2" versus any other code) and sends
     * it with the market number and app id. Runs on each resume and on each non-empty
     * refreshPayTypes.
     */
    private void reportPageShow() {
        String reportId = "2".equals(getCashierTypeCode())
                ? "563|006|02|033"
                : "757|003|02|033";
        MarketingManager.getInstance().reportMarketingInfo(
                reportId,
                marketNo,
                appId
        );
    }

    @Override
    public void onSubmitStart() {
        // getString needs an attached fragment, so the loading dialog is only requested while
        // added; the hide request in onSubmitFinish needs no resources and has no guard.
        if (isAdded()) {
            dispatchNotify(
                    new NotifyData(
                            "showDialog",
                            getString(ResourceIds.loading_message)
                    )
            );
        }
    }

    @Override
    public void onSubmitFinish() {
        dispatchNotify(
                new NotifyData(
                        "hideDialog"
                )
        );
    }
    /**
     * First reports a successful flow ("1") for the selected type, measured from the last
     * startSelvaNo. Only the two contract codes start a third-party flow; any other payCode just
     * stores the result. Both paths stamp the helper's start time before launching so the later
     * result check can time the sign. For Alipay the last flag is true when cashierType is 8 or
     * isSign is true.
     */
    @Override
    public void onSubmitSuccess(
            String payCode,
            String payType,
            SelvaNoSubmitResult submitResult,
            boolean isSign
    ) {
        reportPayFlow(adapter.getSelectedPayType(), "", "", "1");
        this.submitResult = submitResult;
        this.submitSuccess = isSign;
        String thirdAppName = paySdkData != null ? paySdkData.mThirdAppName : "";
        if ("WECHAT_CONTRACT".equals(payCode)) {
            signResultHelper.setStartTime(System.currentTimeMillis());

            SelvaNoType selectType = adapter.getSelectedPayType();
            reportDirectPay(selectType);
            presenter.handleWechatPay(payType, thirdAppName, submitResult);
        } else if ("ALIPAY_CONTRACT".equals(payCode)) {
            signResultHelper.setStartTime(System.currentTimeMillis());

            SelvaNoType selectType = adapter.getSelectedPayType();
            reportDirectPay(selectType);
            presenter.startAliPaySign(getActivity(),
                    payType,
                    thirdAppName,
                    submitResult,
                    8 == cashierType || isSign);
        }
    }

    @Override
    public void initViews() {
        // Bundle read errors are only logged; any field left null is caught by the check below,
        // which closes the screen. Missing extras default to cashier type 2, connection type "0"
        // and -1 for both timestamps.
        try {
            Bundle bundle = getArguments();
            if (bundle != null) {
                selvaNoParams = bundle.getParcelable("com.vivo.wallet.ikey.SIGN_PAY_CASHIER_PARAMS_KEY");
                selvaNoInfo = bundle.getParcelable("com.vivo.wallet.ikey.SIGN_PAY_CASHIER_INIT_RESPONSE_KEY");
                paySdkData = bundle.getParcelable("com.vivo.wallet.ikey.SIGN_PAY_PAYSDK_PARAMS_KEY");
                cashierType = bundle.getInt("com.vivo.wallet.ikey.SIGN_PAY_CASHIER_TYPE_KEY", 2);
                connectionType = bundle.getString("cashier_connection_type", "0");
                sdkClickTime = bundle.getLong("com.vivo.wallet.ikey.SDK_CLICK_TIME_KEY", -1L);
                evokeCashierTime = bundle.getLong("evokeCashierTime", -1L);
                isFromPageRecreate = bundle.getBoolean("isFromPageRecreate");
                marketNo = bundle.getInt("loadMarketNo");
            }
        } catch (Exception e) {
            LogUtils2.warn("BaseCashierFragment", "initData:", e);
        }
        // handler comes only from setResultHelper, so that call must come before this one or the
        // screen finishes here.
        if (selvaNoParams == null || selvaNoInfo == null || handler == null) {
            finish();
            return;
        }
        appId = selvaNoParams.getAppId();
        tradeOrderNo = selvaNoInfo.getTradeOrderNo();
        PayDataReporter.reportSignException(
                paySdkData,
                selvaNoParams,
                cashierType
        );
        // The presenter receives the handler and signResultHelper as they stand now, so replacing
        // them later through setResultHelper does not reach it.
        deductionManager = new SelvaNoDeductionManager();
        presenter = new SelvaNoFragmentPresenter(
                this,
                getActivity(),
                "CashierSelvaNoActivity",
                handler,
                selvaNoParams,
                selvaNoInfo,
                signResultHelper,
                getCashierTypeCode(),
                tradeOrderNo,
                paySdkData != null && paySdkData.mIsFromSdk,
                marketNo
        );
        // The cast requires the init-response parcel to be a SelvaNoInitResponse at runtime, or a
        // ClassCastException is thrown.
        deductionManager.setInitResponse((SelvaNoInitResponse) selvaNoInfo);
    }

    @Override
    public void bindViews(View contentView) {
        // Kept so hideFromAccessibility and restoreAccessibility can toggle the whole content
        // tree.
        accessibilityView = contentView;
    }

    /**
     * Runs at most once per fragment: the guard is set before the conditions are checked, so a
     * later call does nothing even if the first attempt did not pay. It auto-signs only for
     * cashier type 8 with the system lock off, a single pay type and an unavailable deduction
     * manager, when the selected pay way code equals the bank info code and the matching app is
     * installed. Unlike querySignStatus it passes true to the presenter and does not set
     * payStarted. Needs adapter and deductionManager to be built.
     */
    public void tryAutoPay() {
        if (autoPayTriggered) {
            return;
        }
        autoPayTriggered = true;
        if (selvaNoInfo != null
                && 8 == cashierType
                && !PayUtil.isSystemLockEnabled()
                && selvaNoInfo.isOnlyPayType()
                && !deductionManager.isAvailable()) {
            String showPayType = adapter.getSelectedPayType() != null ? adapter.getSelectedPayType().getPayWayCode() : "";
            String bankName = deductionManager.getBankInfo() != null ? deductionManager.getBankInfo().getPayWayCode() : "";
            if (!TextUtils.isEmpty(bankName)
                    && !TextUtils.isEmpty(showPayType)
                    && bankName.equals(showPayType)) {
                // 单独展示签约，自动触发扣款
                SelvaNoType payType = adapter.getSelectedPayType();
                if (("WECHAT_CONTRACT".equals(bankName)
                        && (WXAPIFactory.createWXAPI(BaseLib.getContext(), null)).isWXAppInstalled())
                        || ("ALIPAY_CONTRACT".equals(bankName)
                        && JumpUtils.getVersionCode(getActivity(), "com.eg.android.AlipayGphone") > 0)) {
                    presenter.requestSignContract(payType, deductionManager, true);
                    startSelvaNo(payType);
                }
            }
        }
    }

    /**
     * Any type other than 8 maps to "2", matching the bundle default.
     */
    public String getCashierTypeCode() {
        return cashierType == 8 ? "8" : "2";
    }

    public SelvaNoDeductionManager getDeductionManager() {
        return deductionManager;
    }

    public String getSessionId() {
        return sessionId;
    }

    public abstract void onLoadFinished();


    public void onCashierReady() {
    }

    /** Called when the integral page closes; subclasses refresh their integral views. */
    public void refreshIntegralAccessibility() {
    }

    public abstract void onDeductionChanged(int deduction);

    public abstract void onCouponChanged(int selectType, CouponInfo couponInfo);

    public abstract void onSignTypeSelected(SelvaNoType payType);

    public void hideFromAccessibility() {
        // Stays a no-op until bindViews has stored the view.
        if (accessibilityView != null) {
            accessibilityView.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO_HIDE_DESCENDANTS);
        }
    }

    /**
     * Requires selvaNoInfo to be non-null. In layout mode 1 with folded pay methods, only the
     * unfolded subset is listed and bottom padding is shown.
     */
    public void initAdapter() {
        adapter = new CashierSelvaNoAdapter(getActivity(), marketNo);
        if (layoutMode == 1) {
            adapter.setShowBottomPadding(selvaNoInfo.isPayMethodFolded());
            adapter.setPayTypes(selvaNoInfo.isPayMethodFolded() ? selvaNoInfo.getUnfoldedShowPayTypes() : selvaNoInfo.getShowPayTypes());
        } else {
            adapter.setPayTypes(selvaNoInfo.getShowPayTypes());
        }
        // Routes each row selection to onPayTypeSelected, which ends in the subclass hook
        // onSignTypeSelected.
        adapter.setPayTypeSelectListener(this::onPayTypeSelected);
    }

    /**
     * selvaNoParams must be non-null. For absent SDK data the flag is "0" and the other fields are
     * "".
     */
    public void reportIntegralInfo(CashierDiscountLayout discountLayout) {
        Map<String, String> params = new HashMap<>();
        // The SDK version and package are built by string concatenation, so a non-null paySdkData
        // always yields text for both fields.
        params.put("is_vivopay_sdk", paySdkData != null ? "1" : "0");
        params.put("vivopay_sdk_version", paySdkData != null ? paySdkData.mSdkVersion + "" : "");
        params.put("package", paySdkData != null ? paySdkData.mThirdAppName + "" : "");
        params.put("orderid", selvaNoInfo != null ? selvaNoInfo.getTradeOrderNo() : "");
        params.put("tradeType", selvaNoParams.getTradeType());
        discountLayout.recordIntegralInfo(params);
    }

    /**
     * The elapsed field is measured from lastRequestTime. It is only meaningful after
     * querySignStatus or startSelvaNo has set that time.
     */
    public void reportPayFlow(SelvaNoType item, String resultCode, String resultMsg, String result) {
        String thirdAppName = PayUtil.getThirdAppName(paySdkData);
        String sdkVersion = PayUtil.getSdkVersion(paySdkData);
        String payWayCode = item != null ? item.getPayWayCode() : "";
        String orderId = selvaNoInfo != null ? selvaNoInfo.getTradeOrderNo() : "";
        String appid = selvaNoParams.getAppId();
        PayDataReporter.reportPayFlowFull(
                thirdAppName,
                sdkVersion,
                payWayCode,
                orderId,
                appid,
                resultCode,
                resultMsg,
                result,
                selvaNoInfo != null ? selvaNoInfo.getAgreementNo() : "",
                String.valueOf(System.currentTimeMillis() - lastRequestTime),
                getCashierTypeCode(),
                layoutMode,
                sessionId
        );
    }

    /**
     * Empty or not-yet-built adapters skip both the redraw and the page-show report.
     */
    public void refreshPayTypes() {
        if (adapter != null && adapter.getItemCount() > 0) {
            adapter.notifyDataSetChanged();
            reportPageShow();
        }
    }

    /**
     * Silently skipped when no pay type is selected; adapter must already exist.
     */
    public void reportCancelClick(String reason) {
        SelvaNoType type = adapter.getSelectedPayType();
        if (type == null) {
            return;
        }
        String payWay = type.getPayWayCode();
        PayUtil.reportConfirmCancel(getCashierTypeCode(), selvaNoParams.getAppId(), tradeOrderNo, payWay, reason);
    }

    public void reportDirectPay(SelvaNoType item) {
        String thirdAppName = PayUtil.getThirdAppName(paySdkData);
        String sdkVersion = PayUtil.getSdkVersion(paySdkData);
        String payWayCode = item != null ? item.getPayWayCode() : "";
        String orderId = selvaNoInfo != null ? selvaNoInfo.getTradeOrderNo() : "";
        String appid = selvaNoParams.getAppId();
        // This path always reports the deduction-before-auth flag as false.
        boolean deductionBeforeAuth = false;
        PayDataReporter.reportDirectPay(
                thirdAppName,
                sdkVersion,
                payWayCode,
                orderId,
                appid,
                selvaNoInfo != null ? selvaNoInfo.getAgreementNo() : "",
                getCashierTypeCode(),
                layoutMode,
                deductionBeforeAuth,
                sessionId
        );
    }

    public void showLeaveDialog() {
        // Both guards avoid building a dialog once the fragment is detached.
        if (context == null || getActivity() == null) {
            return;
        }
        // Not cancelable, so the user can only leave through the confirm button, which cancels the
        // dialog.
        VAlertDialogBuilder builder = new VAlertDialogBuilder(context, -2);
        builder.setMessage(getString(ResourceIds.order_expired_message)).setCancelable(false).setNegativeButton(getString(ResourceIds.dialog_confirm), BaseCashierSelvaNoFragment::onDialogCancel).create().show();
    }

    public void onCouponSelected(CouponSelection event) {
        CouponInfo couponInfo = event.selectedCoupon;
        // A coupon with a negative amount is rejected with a toast and leaves the deduction state
        // unchanged; a null coupon passes through to the manager.
        if (couponInfo != null && couponInfo.mCouponAmount < 0) {
            ToastUtils.showToastRes(ResourceIds.coupon_invalid_tip);
            return;
        }
        deductionManager.updateCouponSelection(couponInfo);
        // The first argument tells subclasses which path changed: 1 for a coupon, 2 for a
        // deduction choice in onDeductionSelected.
        onCouponChanged(1, couponInfo);
    }

    public void onDeductionSelected(int type) {
        deductionManager.applyIntegralUsage(type);
        onCouponChanged(2, null);
    }

    /**
     * Must run before initViews, which both needs the handler and passes the helper to the
     * presenter.
     */
    public void setResultHelper(Handler handler, SelvaNoResultHelper helper) {
        this.handler = handler;
        this.signResultHelper = helper;
    }

    public void syncCashierInfo(SelvaNoType item) {
        // Notifies the host first, then updates the deduction manager, then calls the subclass, so
        // the subclass sees the new pay type already applied. item must be non-null.
        dispatchNotify(
                new NotifyData(
                        "syncCashierInfo",
                        item.getPaymentWayCode()
                )
        );
        deductionManager.setPayType(item);
        onSignTypeSelected(item);
    }

    /**
     * Handles a confirm click. It stamps lastRequestTime and a new sessionId, then sends the click
     * reports before any check, so every click is reported even when it stops early. Checks run in
     * order: expired order, order already in processing, no selection, missing pay app; only after
     * all pass is payStarted set and signing requested. selvaNoInfo and adapter must be non-null
     * on entry.
     */
    public void querySignStatus() {
        lastRequestTime = System.currentTimeMillis();
        SignResultQueryService service = (SignResultQueryService) ARouter.getInstance().build("/pay/SignResultQueryService").navigation();
        String tradeId = selvaNoInfo.getTradeOrderNo();
        SelvaNoType selectPayType = adapter.getSelectedPayType();
        if (selvaNoInfo != null && selvaNoParams != null) {
            sessionId = RequestParamsUtil.getSessionId();
            // Type 8 sends the sign-success report; other types send the click-detail report with
            // the current coupon list and the before and after texts.
            if (cashierType == 8) {
                PayDataReporter.reportSignSuccess(
                        selectPayType,
                        layoutMode,
                        selvaNoInfo,
                        selvaNoParams,
                        paySdkData,
                        startTime,
                        sessionId
                );
            } else {
                String before = getString(ResourceIds.sign_report_before_text);
                String after = getString(ResourceIds.sign_report_after_text);
                PayDataReporter.reportSignClickDetail(
                        before,
                        after,
                        deductionManager.getCouponInfoList(),
                        selvaNoInfo,
                        selvaNoParams,
                        selectPayType,
                        paySdkData,
                        startTime,
                        sessionId
                );
            }
            PayUtil.reportConfirmClick(
                    getCashierTypeCode(),
                    appId,
                    tradeOrderNo,
                    selectPayType != null ? selectPayType.getPaymentWayCode() : "",
                    startTime
            );
        }
        if (orderExpired) {
            showLeaveDialog();
            reportCancelClick("orderExpired");
            return;
        }
        // A missing route service skips this check rather than blocking payment.
        if (service != null && service.isTradeOrder(tradeId)) {
            // 订单已经进入处理页流程
            dispatchNotify(new NotifyData("toProcessFragment"));
            reportCancelClick("inQuery");
            return;
        }
        if (selectPayType == null) {
            ToastUtils.showToastRes(ResourceIds.select_pay_type_tip);
            return;
        }
        if (!checkPayAppInstalled(selectPayType)) {
            LogUtils2.info("BaseCashierFragment", "wetchat or alipay is not installed");
            reportCancelClick("apkUninstall");
            return;
        }
        payStarted = true;
        presenter.requestSignContract(selectPayType, deductionManager, false);
        // Reports the flow result measured from the click stamp above, then resets the stamp.
        startSelvaNo(selectPayType);
    }

    /**
     * Shows a toast and opens the app store page for the missing app, returning false. A missing
     * WeChat always blocks. A missing Alipay blocks only when cashierType is 8 or the discount is
     * 0; otherwise this returns true even without Alipay.
     */
    public boolean checkPayAppInstalled(SelvaNoType selectPayType) {
        if ("WECHAT_CONTRACT".equals(selectPayType.getPaymentWayCode())
                && !(WXAPIFactory.createWXAPI(getActivity(), null)).isWXAppInstalled()) {
            // 微信未安装
            ToastUtils.showToast(getString(ResourceIds.wechat_not_installed_tip));
            PkgInstallUtils.jumpToAppStoreDetail(getActivity(), "com.tencent.mm");
            return false;
        }
        if ("ALIPAY_CONTRACT".equals(selectPayType.getPaymentWayCode())
                && JumpUtils.getVersionCode(getActivity(), "com.eg.android.AlipayGphone") <= 0
                && (8 == cashierType || deductionManager.getDiscount() == 0)) {
            // 支付宝未安装
            ToastUtils.showToast(getString(ResourceIds.alipay_not_installed_tip));
            PkgInstallUtils.jumpToAppStoreDetail(getActivity(), "com.eg.android.AlipayGphone");
            return false;
        }
        return true;
    }

    public void restoreAccessibility() {
        if (accessibilityView != null) {
            accessibilityView.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
        }
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.context = context;
        cacheExpiry.setDeadline(System.currentTimeMillis());
    }

    @Override
    public void onError(String errorCode, String errorMsg) {
        // Every code except "9999" is reported as a failed flow ("0"), with "10000" standing in
        // for an empty code and a fixed network-error text for an empty message.
        if (!"9999".equals(errorCode)) {
            String thirdAppName = errorMsg;
            if (TextUtils.isEmpty(errorMsg)) {
                thirdAppName = "网络异常";
            }
            reportPayFlow(
                    adapter.getSelectedPayType(),
                    TextUtils.isEmpty(errorCode) ? "10000" : errorCode,
                    thirdAppName,
                    "0"
            );
        }
        // For "11017" the progress dialog is closed and the sign status is queried; the result is
        // shown by showSignResultDialog instead of a toast. Needs selvaNoInfo to be non-null.
        if ("11017".equals(errorCode)) {
            dismissProgressDialog();
            String agreementNo = selvaNoInfo.getAgreementNo();
            SelvaNoUtil.querySignStatus(
                    getActivity(),
                    tradeOrderNo,
                    agreementNo,
                    (success, result) -> BaseCashierSelvaNoFragment.this.showSignResultDialog(
                            errorMsg,
                            errorCode,
                            agreementNo,
                            success,
                            result
                    )
            );
        } else {
            ToastUtils.showToast(TextUtils.isEmpty(errorMsg) ? getResources().getString(ResourceIds.default_error_tip) : errorMsg);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        reportPageShow();
    }

    @Override
    public void onStop() {
        super.onStop();
        cacheExpiry.setActive(true);
    }

    /**
     * Splits ms into hours, minutes and seconds within a day. Example: 3,725,000 ms gives hour
     * 3725000 % 86400000 / 3600000 = 1, minute 125000 / 60000 = 2, second 5000 / 1000 = 5, so the
     * text is prefix, 1 hour, 2 minutes, 5 seconds, then the suffix. Whole days are dropped by the
     * modulo. Zero hours or minutes are left out, but seconds always appear, even when 0.
     */
    public String formatDuration(long ms) {
        int ss = 1000;
        int mi = ss * 60;
        int hh = mi * 60;
        int dd = hh * 24;

        long hour = ms % dd / hh;
        long minute = ms % hh / mi;
        long second = ms % mi / ss;

        String sHour = getString(ResourceIds.duration_prefix) + (hour <= 0 ? "" : hour + getString(ResourceIds.hour_unit));
        String sMinute = minute > 0 ? minute + getString(ResourceIds.minute_unit) : "";
        String sSecond = second + getString(ResourceIds.second_unit);
        String sSuffix = "内" + getString(ResourceIds.duration_suffix);
        return sHour + sMinute + sSecond + sSuffix;
    }

    /**
     * Reports the time since lastRequestTime and then resets it, so the next reportPayFlow, such
     * as the success report in onSubmitSuccess, measures from this point. selectType must be
     * non-null.
     */
    public void startSelvaNo(SelvaNoType selectType) {
        String thirdAppName = PayUtil.getThirdAppName(paySdkData);
        String sdkVersion = PayUtil.getSdkVersion(paySdkData);
        String payWayCode = selectType.getPayWayCode();
        String orderId = selvaNoInfo != null ? selvaNoInfo.getTradeOrderNo() : "";
        String appid = selvaNoParams.getAppId();
        PayDataReporter.reportPayFlowResult(
                thirdAppName,
                sdkVersion,
                payWayCode,
                orderId,
                appid,
                selvaNoInfo != null ? selvaNoInfo.getAgreementNo() : "",
                String.valueOf(System.currentTimeMillis() - lastRequestTime),
                getCashierTypeCode(),
                layoutMode,
                sessionId
        );
        lastRequestTime = System.currentTimeMillis();
    }
}
