/*
 * Reads the cashier's parameters from the launching intent before the base activity is created,
 * then fills a shared transaction request from them. initParams parses the intent into a
 * CashierParamsViewModel and copies its transfer, pay-way, SMS-code and cashier params into
 * fields. It registers bind-card extra info and reads the pre-pay response parcel. It then loads a
 * CashierContentViewModel from those params and builds the request with a fixed WALLET_PAY pay
 * way, amounts, order number and promo details. onCreate runs this before super.onCreate and calls
 * onParamsInitialized last.
 */
package com.vivo.wallet.pay.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.lifecycle.ViewModelProviders;

import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.wallet.base.utils.LogUtils2;
import com.vivo.wallet.base.utils.StatusBarUtils;
import com.vivo.wallet.pay.bean.request.PaySdkData;
import com.vivo.wallet.pay.bean.response.OpenPlatformResponse;
import com.vivo.wallet.pay.bean.response.PayWay;
import com.vivo.wallet.pay.model.CashierContentViewModel;
import com.vivo.wallet.pay.model.CashierParamsViewModel;
import com.vivo.wallet.pay.util.CashierReportHelper;
import com.vivo.wallet.pay.util.PayRequestHandler;
import com.vivo.wallet.resources.utils.BindCardExtraInfoManager;

public abstract class BaseCashierActivity extends AbstractCashierActivity {
    public static ChangeQuickRedirect changeQuickRedirect;
    protected OpenPlatformResponse openPlatformResponse;
    /** The slot that bind card results of this cashier come back under (BankCardUtils). */
    protected int bindCardSource;
    protected boolean confirmed;
    /** Whether the pay SDK's bridge started this cashier. */
    protected boolean isFromSdkBridge;

    private void initParams() {
        boolean isSupported =
                PatchProxy.proxy(new Object[] {}, this, changeQuickRedirect, false, 6306, new Class[] {},
                        void.class).isSupported;
        if (isSupported) {
            return;
        }

        Intent intent = getIntent();
        // ViewModelProviders scopes both view models to this activity, so they survive
        // configuration changes and any lookup from this activity gets the same instances.
        paramsViewModel = ViewModelProviders.of(this).get(CashierParamsViewModel.class);
        paramsViewModel.parseDataFromIntent(getIntent());
        requestParams = paramsViewModel.getTransParams();
        payWayParams = paramsViewModel.getPayWayParams();
        extraParams = paramsViewModel.getSmsCodeParams();
        cashierParams = paramsViewModel.getCashierParams();

        PaySdkData paySDKBizParams = paramsViewModel.getPaySdkData();
        // A missing PaySdkData counts as not started by the bridge.
        isFromSdkBridge = paySDKBizParams != null && paySDKBizParams.mIsFromSdk;

        LogUtils2.info("BaseCashierActivity", "CashierParamsViewModel: " + paramsViewModel);

        // Without cashier or transfer params nothing below can be built, so the activity finishes
        // and this method returns; onCreate still goes on to super.onCreate and
        // onParamsInitialized afterwards.
        if (cashierParams == null || requestParams == null) {
            LogUtils2.error("BaseCashierActivity", "Params is null finish activity ");
            finish();
            return;
        }

        if (payWayParams != null) {
            // The extra info is stored under the bind-card source key, and bindCardSource keeps
            // the same key; with no pay-way params bindCardSource stays 0.
            BindCardExtraInfoManager.getInstance().putBindCardExtraInfo(payWayParams.getBindCardSource(), payWayParams.getExtraInfo());
            bindCardSource = payWayParams.getBindCardSource();
        }
        // A failing parcel read is only logged; openPlatformResponse stays unset and setup carries
        // on.
        try {
            openPlatformResponse = intent.getParcelableExtra("com.vivo.wallet.ikey.cashierPrePayData");
        } catch (Exception ex) {
            LogUtils2.error("BaseCashierActivity", "mOpenPayData is error" + ex.getMessage());
        }

        contentViewModel = ViewModelProviders.of(this).get(CashierContentViewModel.class);
        // Only a zero amount is replaced, by the current time in milliseconds; a view model that
        // survived recreation with a non-zero value keeps it.
        if (contentViewModel.getPayAmount() == 0) {
            contentViewModel.setPayAmount(System.currentTimeMillis());
        }

        contentViewModel.loadFromParams(paramsViewModel);
        contentViewModel.setConfirmed(confirmed);
        transactionRequest = contentViewModel.getCashierHelper();

        PayWay payWay = new PayWay();
        payWay.setPayWayCode("WALLET_PAY");
        transactionRequest.setPayWay(payWay);
        // The cashier's discount amount is used twice: here as the request's discount and below as
        // the promo amount.
        transactionRequest.setTotalAmount(cashierParams.getOriginalAmount());
        transactionRequest.setDiscountAmount(cashierParams.getDiscountAmount());
        transactionRequest.setTradeOrderNo(cashierParams.getOrderNo());

        PayWay.PromoInfo promoInfo = new PayWay.PromoInfo();
        promoInfo.setPromoAmount(cashierParams.getDiscountAmount());
        promoInfo.setPromoDesc(cashierParams.getDiscountDesc());
        promoInfo.setPromoStatus(cashierParams.getCouponStatus());
        promoInfo.setPromoType(cashierParams.getCouponType());
        transactionRequest.setPromoInfo(promoInfo);

        reportHelper = new CashierReportHelper(contentViewModel, paramsViewModel);
        payRequestHandler = new PayRequestHandler(this, getRequestTag());
        // whether this order may be confirmed by fingerprint: the user's fingerprint pay, this business and the device
        loadAccountInfo();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        boolean isSupported = PatchProxy.proxy(new Object[] { savedInstanceState }, this, changeQuickRedirect, false, 6305, new Class[] { Bundle.class }, void.class).isSupported;
        if (isSupported) {
            return;
        }

        // initParams runs before super.onCreate, so everything it sets already exists when the
        // base setup runs; onParamsInitialized comes only after both.
        StatusBarUtils.setStatusBarFullScreen(this);
        initParams();
        super.onCreate(savedInstanceState);
        onParamsInitialized();
    }

    /** Runs after the base setup, once the params are read; subclasses react to it. */
    protected void onParamsInitialized() {
    }
}
