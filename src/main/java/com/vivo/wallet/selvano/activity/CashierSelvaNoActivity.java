/*
 * Hosts the sign-and-pay cashier. refreshPayInfo builds one of two cashier fragments from the init
 * response, params and SDK data held in base-class fields. onTradeResult then routes that
 * fragment's events to coupon, integral, result-page or exit handling. Most other overrides feed
 * analytics through PayDataReporter and PayUtil, timing against payStartTime (set in
 * initPresenter), sdkClickTime or a start time passed in. cashierType 8 changes the query type,
 * request tag and loading behaviour, and together with cashierStyle 2 selects the bottom-sheet
 * layout. Each method with a PatchProxy check first offers the call to changeQuickRedirect and
 * returns early, with the patched result where there is one, when the patch handles it.
 */
package com.vivo.wallet.selvano.activity;

import android.annotation.SuppressLint;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.robust.PatchProxyResult;
import com.vivo.wallet.base.utils.LogUtils2;
import com.vivo.wallet.pay.ResourceIds;
import com.vivo.wallet.pay.PayResourceIds;
import com.vivo.wallet.pay.ValueIds;
import com.vivo.wallet.pay.bean.response.CouponInfo;
import com.vivo.wallet.pay.fragment.BaseCashierSelvaNoFragment;
import com.vivo.wallet.pay.fragment.CashierSelvaNoSheetFragment;
import com.vivo.wallet.pay.fragment.CouponFragment;
import com.vivo.wallet.pay.fragment.IntegralFragment;
import com.vivo.wallet.pay.util.CashierLoadingDialogHelper;
import com.vivo.wallet.pay.util.PayUtil;
import com.vivo.wallet.selvano.bean.CashierSignQueryResult;
import com.vivo.wallet.selvano.bean.SelvaNoInitResponse;
import com.vivo.wallet.selvano.bean.SelvaNoParams;
import com.vivo.wallet.selvano.bean.SelvaNoSubmitResult;
import com.vivo.wallet.selvano.bean.SelvaNoType;
import com.vivo.wallet.selvano.fragment.CashierSelvaNoFragment;

import java.util.ArrayList;
import java.util.List;

import app.pay.item.PayItem;
import app.pay.item.PayDataReporter;

import app.expiry.CashierInfo;
import app.expiry.NotifyData;

import app.pay.model2.CouponSelection;

import app.selvano.deduction.SelvaNoDeductionManager;

import error.SelvaNoResult;

/**
 * Navigation requests using this path string resolve to this activity.
 */
@Route(path = "/pay/CashierSelvaNoActivity")
public class CashierSelvaNoActivity extends CashierBaseSignActivity {
    /**
     * Static hook passed to every PatchProxy.proxy call in this class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * onBackPressed and onStackChanged use the literal "CashierSelvaNoFragment" rather than this
     * constant, so a rename must change both places.
     */
    private static final String CASHIER_SIGN_PAY_FRAGMENT_TAG = "CashierSelvaNoFragment";
    private static final String CASHIER_SIGN_PAY_SHEET_FRAGMENT_TAG = "CashierSelvaNoSheetFragment";
    /**
     * Created by refreshPayInfo as either the sheet or the full-page subtype and null until then.
     * getSignDelegate, getPaySubmitRequestNo and the coupon paths fall back to null or an empty
     * string while it is absent.
     */
    private BaseCashierSelvaNoFragment selvaNoFragment;
    /**
     * Created on the first "toIntegralFragment" event and reused after that, so its deduction
     * manager is bound only once.
     */
    private IntegralFragment integralFragment;
    /**
     * Created once in onCreate and reused for every coupon dialog shown by onCouponsAvailable.
     */
    private CouponFragment couponFragment;
    /**
     * Integral-page visibility seen by the previous onStackChanged call, used to detect a change
     * from visible to hidden.
     */
    private boolean wasIntegralVisible;
    /**
     * Set by initPresenter. While it is still 0, the durations reported by updateCashierView and
     * showSelvaNoResult equal the current epoch milliseconds.
     */
    private long payStartTime;

    @Override
    public int getQueryResultType() {
        // Type 8 maps to query type 3; any other type, for example 2, maps to 1.
        if (cashierType == 8) {
            return 3;
        }
        return 1;
    }


    @Override
    public String getPayRequestTag() {
        // The tag is "8" for type 8 and "2" otherwise; it goes into every report below and into
        // the PayItem detail.
        if (cashierType == 8) {
            return "8";
        }
        return "2";
    }

    @Override
    public void onQueryStart() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14560, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // There are three cases: a non-8 type shows the plain loading view, type 8 without
        // pendingFlag shows a loading dialog, and type 8 with pendingFlag (set by
        // onSignStatusChanged) runs a countdown and then queries the result.
        if (this.cashierType != 8) {
            showLoading();
            return;
        }
        if (!this.pendingFlag) {
            showLoadingDialog(getString(ResourceIds.loading));
            return;
        }
        // startPolling runs a countdown of 6, in whatever unit it uses, and only when that
        // finishes does pollCashierStatus issue the query.
        startPolling(getString(ResourceIds.confirmPayStatus), 6L, new CashierLoadingDialogHelper.FinishCallback() {
            public final void onCountdownFinished() {
                pollCashierStatus();
            }
        });
    }

    /**
     * Issues a single queryPayResult on the presenter each time it is called.
     */
    private void pollCashierStatus() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14574, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.cashierPresenter.queryPayResult();
    }

    @Override
    public void onBackPressed() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14558, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // While either cashier fragment is visible, back opens the give-up dialog instead of
        // leaving. Otherwise super runs only when processFragment is absent or returns true from
        // interceptBackPressed, and integralFragment is absent or returns true from
        // handleBackPressed.
        if (isFragmentVisible("CashierSelvaNoFragment") || isFragmentVisible(CASHIER_SIGN_PAY_SHEET_FRAGMENT_TAG)) {
            showGiveUpDialog("2");
        } else if (processFragment == null || processFragment.interceptBackPressed()) {
            if (integralFragment == null || integralFragment.handleBackPressed()) {
                super.onBackPressed();
            }
        }
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        if (PatchProxy.proxy(new Object[]{newConfig}, this, changeQuickRedirect, false, 14557, new Class[]{Configuration.class}, Void.TYPE).isSupported) {
            return;
        }
        // Adds nothing beyond the patch check before delegating.
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onSignStatusChanged(boolean flag) {
        // The boolean is boxed as byte 1 or 0 for the proxy argument array; the other
        // boolean-taking methods follow the same pattern.
        if (PatchProxy.proxy(new Object[]{Byte.valueOf(flag ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 14562, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        dismissLoading();
        // onQueryStart reads this flag to decide between a loading dialog and countdown polling.
        this.pendingFlag = flag;
    }

    @Override
    public void onCreate(Bundle bundle) {
        if (PatchProxy.proxy(new Object[]{bundle}, this, changeQuickRedirect, false, 14552, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        // super.onCreate runs first, and the coupon fragment is built afterwards, once per
        // activity instance.
        super.onCreate(bundle);
        this.couponFragment = new CouponFragment();
        this.couponFragment.setNotifyListener(this);
    }

    @Override
    public String getRequestTag() {
        return "CashierSelvaNoActivity";
    }

    @Override
    public void onCouponsAvailable(List<CouponInfo> couponInfos) {
        if (PatchProxy.proxy(new Object[]{couponInfos}, this, changeQuickRedirect, false, 14553, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        // The list and the currently chosen coupon id, or "" when there is no fragment or manager,
        // go to the dialog as arguments. The coupon-sign report is sent only when a deduction
        // manager exists.
        Bundle bundle = new Bundle();
        // The cast needs the list to be an ArrayList at runtime; any other List type throws
        // ClassCastException here.
        bundle.putParcelableArrayList("cashiercouponlist", (ArrayList) couponInfos);
        bundle.putString("cashiercouponno",
                selvaNoFragment != null && selvaNoFragment.getDeductionManager() != null
                        ? selvaNoFragment.getDeductionManager().getCouponId() : "");
        this.couponFragment.setArguments(bundle);
        this.couponFragment.show(getSupportFragmentManager(), "CouponDialogFragment");
        // This reads selvaNoFragment with the same null check as the coupon number above.
        SelvaNoDeductionManager payDeductionManager =
                selvaNoFragment != null ? selvaNoFragment.getDeductionManager() : null;
        if (payDeductionManager != null) {
            PayDataReporter.reportCouponSign(payDeductionManager.getCouponId(), initResponse,
                    selvaNoParams, paySdkData);
        }
    }

    @Override
    public int getSignType() {
        return cashierType;
    }

    @Override
    public void updateCashierView(SelvaNoInitResponse response, boolean isSuccess,
                                  String code, String msg) {
        if (PatchProxy.proxy(new Object[]{response, Byte.valueOf(isSuccess ? (byte) 1 : (byte) 0), code, msg}, this, changeQuickRedirect, false,
                14569, new Class[]{SelvaNoInitResponse.class, Boolean.TYPE, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Setter names do not describe the values they carry: setStatus holds the trade order
        // number, setTitle the app id, setCode the message, and setMessage the agreement number.
        PayItem payItem = new PayItem();
        String tradeOderNo = "";
        String agreementNo = "";
        // On failure, an empty message is replaced by a fixed fallback text, and an empty code
        // becomes "10000". For example, failure with code null and msg "" gives label "10000", the
        // fallback text, reference "0", and empty status and message.
        if (response != null && isSuccess) {
            tradeOderNo = response.getTradeOrderNo();
            agreementNo = response.getAgreementNo();
        } else if (TextUtils.isEmpty(msg)) {
            msg = "网络异常";
        }
        payItem.setButton(PayUtil.getThirdAppName(paySdkData));
        payItem.setTag(paySdkData != null ? String.valueOf(paySdkData.mSdkVersion) : "");
        payItem.setStatus(tradeOderNo);
        // Requires selvaNoParams to be non-null; the params getters below are called without a
        // check.
        payItem.setTitle(selvaNoParams.getAppId());
        payItem.setLabel(TextUtils.isEmpty(code) ? "10000" : code);
        payItem.setCode(msg);
        payItem.setReference(isSuccess ? "1" : "0");
        payItem.setMessage(agreementNo);
        // Milliseconds since initPresenter recorded payStartTime.
        payItem.setSummary(String.valueOf(System.currentTimeMillis() - payStartTime));
        payItem.setDetail(getPayRequestTag());
        payItem.setHint(String.valueOf(cashierStyle));
        payItem.setSubtitle(selvaNoParams.getOutTradeNo());
        payItem.setLink(selvaNoParams.getOutAgreementNo());
        payItem.setSelected(false);
        // networkStatus is carried in the price slot.
        payItem.setPrice(networkStatus);
        PayDataReporter.reportNetworkResult(payItem);
    }

    @Override
    public void showSelvaNoResult(boolean isSuccess, String code, String msg) {
        if (PatchProxy.proxy(new Object[]{Byte.valueOf(isSuccess ? (byte) 1 : (byte) 0), code, msg}, this, changeQuickRedirect, false, 14572,
                new Class[]{boolean.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // The order is identified by the base-class tradeOrderNo when it is non-empty, otherwise
        // by agreementNo.
        PayUtil.reportOrderResult(getPayRequestTag(), selvaNoParams.getAppId(),
                !TextUtils.isEmpty(tradeOrderNo) ? tradeOrderNo : agreementNo, 0, isSuccess,
                code, msg, payStartTime);
    }

    @Override
    public String getPaySubmitRequestNo() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14559, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // Returns the fragment session id, or "" before the fragment exists; reportSignResult and
        // onPayResult send it as the request number.
        return this.selvaNoFragment != null ? this.selvaNoFragment.getSessionId() : "";
    }


    @Override
    @SuppressLint("TypeCastCheck")
    public void reportSignResult(String result, String response, String code,
                                 String message, long consumerTime) {
        if (PatchProxy.proxy(new Object[]{result, response, code, message, Long.valueOf(consumerTime)}, this, changeQuickRedirect, false,
                14571, new Class[]{String.class, String.class, String.class, String.class, Long.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Only a response of exactly "success" counts as OK. On any other response an empty code
        // is reported as "unknown error" and the message is repeated in the error slot; for
        // example, "fail" with code "" reports "unknown error".
        boolean isOk = "success".equals(response);
        PayDataReporter.reportPayResultDetail(selvaNoParams.getAppId(), result, response,
                isOk ? "" : (TextUtils.isEmpty(code) ? "unknown error" : code),
                message, PayUtil.getThirdAppName(paySdkData), PayUtil.getSdkVersion(paySdkData),
                initResponse != null ? initResponse.getTradeOrderNo() : "",
                isOk ? "" : message,
                initResponse != null ? initResponse.getAgreementNo() : "",
                String.valueOf(System.currentTimeMillis() - consumerTime), getPayRequestTag(),
                cashierStyle, false, getPaySubmitRequestNo());
    }

    @Override
    public void showSignProcessPage() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14566, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Paired with onSignFinished: the cashier fragment is hidden from accessibility while the
        // process page is shown.
        if (this.selvaNoFragment != null) {
            this.selvaNoFragment.hideFromAccessibility();
        }
    }

    @Override
    public void onSignFinished() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14565, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Also reached from onStackChanged whenever a cashier fragment is back on top, so
        // accessibility is restored after any pop.
        if (this.selvaNoFragment != null) {
            this.selvaNoFragment.restoreAccessibility();
        }
    }

    @Override
    public void onPayResult(String status, @NonNull SelvaNoResult selvaNoResult) {
        if (PatchProxy.proxy(new Object[]{status, selvaNoResult}, this, changeQuickRedirect, false, 14570, new Class[]{String.class, SelvaNoResult.class}, Void.TYPE).isSupported) {
            return;
        }
        // Measures time from sdkClickTime. When sdkClickTime is 0 or negative (not recorded) the
        // value is replaced by "-1", so that 0 does not produce an epoch-sized duration.
        String cosumerTime = String.valueOf(System.currentTimeMillis() - sdkClickTime);
        if (sdkClickTime <= 0) {
            cosumerTime = "-1";
        }
        PayDataReporter.reportPaymentResult(PayUtil.getThirdAppName(paySdkData), PayUtil.getSdkVersion(paySdkData), selvaNoResult.getPaymentWayCode(), selvaNoResult.getResponseData(), selvaNoParams.getAppId(), status, selvaNoResult.getExtraData(), getPayRequestTag(), cashierStyle, false, getPaySubmitRequestNo(), cosumerTime, null);
    }

    @Override
    public boolean isFinishBlocked() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14563, new Class[0], Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        // The sheet variant is dismissed and finishing is reported as blocked. The full-page
        // variant and a null field both return false, because instanceof is false for null.
        if (selvaNoFragment instanceof CashierSelvaNoSheetFragment) {
            ((CashierSelvaNoSheetFragment) this.selvaNoFragment).dismissSheet();
            return true;
        }
        return false;
    }

    @Override
    public void clearCouponState() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14564, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The base state is cleared first, then the fragment is told the coupon changed, with 1
        // and no selection.
        super.clearCouponState();
        if (this.selvaNoFragment != null) {
            this.selvaNoFragment.onCouponChanged(1, null);
        }
    }

    @Override
    public void onTradeResult(NotifyData result) {
        if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 14554, new Class[]{NotifyData.class}, Void.TYPE).isSupported) {
            return;
        }
        // super handles the event first. The string switch then dispatches on the action type, and
        // a null action type would throw NullPointerException here.
        super.onTradeResult(result);
        String action = result.getActionType();
        switch (action) {
            case "toIntegralFragment": {
                if (this.integralFragment == null) {
                    this.integralFragment = new IntegralFragment();
                    // This requires selvaNoFragment to exist by the time the integral page is
                    // first requested.
                    this.integralFragment.setIntegralInfo(this.selvaNoFragment.getDeductionManager());
                }
                // The listener is set on every visit, including when the fragment is reused.
                this.integralFragment.setNotifyListener(this);
                Bundle bundle = new Bundle();
                bundle.putParcelable("paysdkparams", this.paySdkData);
                // The "tradeOrderNo" key carries the outer trade order number from the init
                // response, or "" without one.
                bundle.putString("tradeOrderNo", this.initResponse != null ? this.initResponse.getOutTradeOrderNo() : "");
                String tradeType = this.initResponse != null ? this.initResponse.getTradeType() : "";
                // Falls back to the params trade type when there is no init response or its trade
                // type is empty.
                if (TextUtils.isEmpty(tradeType)) {
                    tradeType = this.selvaNoParams.getTradeType();
                }
                bundle.putString("tradeType", tradeType);
                this.integralFragment.setArguments(bundle);
                jumpToFragment("IntegralFragment", this.integralFragment);
                return;
            }
            case "toCouponFragment":
                // Payloads of the wrong type are ignored silently here and in the cases below.
                if (result.getObject() instanceof SelvaNoType) {
                    showCouponDialog((SelvaNoType) result.getObject());
                    return;
                }
                return;
            case "exitCashier":
                cancelSign();
                return;
            case "showProcessFragment":
                if (result.getObject() instanceof SelvaNoSubmitResult) {
                    // A fresh, empty query result is passed alongside the submit result.
                    onShowResultPage(true, new CashierSignQueryResult(), (SelvaNoSubmitResult) result.getObject());
                    return;
                }
                return;
            case "selectCoupon":
                if (result.getObject() instanceof CouponSelection) {
                    // These two cases assume selvaNoFragment has already been created by
                    // refreshPayInfo.
                    this.selvaNoFragment.onCouponSelected((CouponSelection) result.getObject());
                    return;
                }
                return;
            case "selectIntegralAmount":
                // The integer message of the event is used as the selected deduction amount.
                this.selvaNoFragment.onDeductionSelected(result.getIntMsg());
                return;
            default:
                return;
        }
    }

    @Override
    public CashierInfo getSignDelegate() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14555, new Class[0], CashierInfo.class);
        if (proxyResult.isSupported) {
            return (CashierInfo) proxyResult.result;
        }
        // The fragment's deduction manager serves as the CashierInfo; null is returned until
        // refreshPayInfo has created the fragment.
        if (this.selvaNoFragment != null) {
            return this.selvaNoFragment.getDeductionManager();
        }
        return null;
    }

    public void refreshFragmentView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14561, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Unlike onMarketInfoLoaded, this has no null or isAdded check, so the fragment must
        // already exist.
        this.selvaNoFragment.refreshPayTypes();
    }

    @Override
    public void refreshPayInfo() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14556, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The new Throwable records the call stack in the debug log.
        LogUtils2.d("CashierSelvaNoActivity", "showSelvaNoFragment:",
                new Throwable());
        // Runs again only when there is no fragment or it is not added, so repeated calls while it
        // is attached do nothing.
        if (this.selvaNoFragment == null || !this.selvaNoFragment.isAdded()) {
            // When the activity is finishing or its state is saved, it finishes instead of showing
            // the fragment.
            if (isFinishing() || this.mIsSavedState) {
                finish();
                LogUtils2.i("CashierSelvaNoActivity", "initSelvaNoSuccess activity is finish");
                return;
            }
            // The bottom sheet style is used only for cashier type 8 with style 2
            boolean z = this.cashierType == 8 && 2 == this.cashierStyle;
            if (z) {
                this.selvaNoFragment = new CashierSelvaNoSheetFragment();
                View contentContainer = findViewById(PayResourceIds.contentContainer);
                // The sheet layout also recolours the content container behind the sheet.
                contentContainer.setBackgroundColor(ContextCompat.getColor(this, ValueIds.colorInfo));
            } else {
                this.selvaNoFragment = new CashierSelvaNoFragment();
            }
            this.selvaNoFragment.setNotifyListener(this);

            // The current activity state is copied into the fragment arguments at this moment.
            Bundle bundle = new Bundle();
            bundle.putParcelable("com.vivo.wallet.ikey.SIGN_PAY_CASHIER_INIT_RESPONSE_KEY",
                    initResponse);
            bundle.putParcelable("com.vivo.wallet.ikey.SIGN_PAY_CASHIER_PARAMS_KEY",
                    selvaNoParams);
            bundle.putParcelable("com.vivo.wallet.ikey.SIGN_PAY_PAYSDK_PARAMS_KEY", paySdkData);
            bundle.putInt("com.vivo.wallet.ikey.SIGN_PAY_CASHIER_TYPE_KEY", cashierType);
            bundle.putString("cashier_connection_type", networkStatus);
            bundle.putLong("com.vivo.wallet.ikey.SDK_CLICK_TIME_KEY", sdkClickTime);
            bundle.putLong("evokeCashierTime", evokeCashierTime);
            bundle.putBoolean("isFromPageRecreate", fromPageRecreate);
            bundle.putInt("loadMarketNo", marketId);
            this.selvaNoFragment.setArguments(bundle);
            // The sign handler and presenter are attached after the arguments are set and before
            // the fragment is shown.
            this.selvaNoFragment.setResultHelper(this.signHandler, this.cashierPresenter);
            // The tag chosen here is what onBackPressed and onStackChanged look up.
            if (z) {
                jumpToFragment(CASHIER_SIGN_PAY_SHEET_FRAGMENT_TAG, this.selvaNoFragment);
            } else {
                jumpToFragment(CASHIER_SIGN_PAY_FRAGMENT_TAG, this.selvaNoFragment);
            }
        }
    }

    @Override
    public void initPresenter(SelvaNoParams params) {
        if (PatchProxy.proxy(new Object[]{params}, this, changeQuickRedirect, false, 14568, new Class[]{SelvaNoParams.class}, Void.TYPE).isSupported) {
            return;
        }
        // Starts the clock used by updateCashierView and showSelvaNoResult.
        payStartTime = System.currentTimeMillis();
        // The outTradeNo and outAgreementNo come from the params argument, but the app id comes
        // from the selvaNoParams field, so that field must already be set.
        PayDataReporter.reportSignRequest(PayUtil.getSdkVersion(paySdkData),
                PayUtil.getThirdAppName(paySdkData), selvaNoParams.getAppId(), getPayRequestTag(),
                cashierStyle, params.getOutTradeNo(), params.getOutAgreementNo(),
                fromPageRecreate);
        PayUtil.reportPayStartOrder(getPayRequestTag(), selvaNoParams.getAppId(),
                selvaNoParams.getOutTradeNo(), fromPageRecreate);
    }

    @Override
    public void onMarketInfoLoaded() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14573, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onMarketInfoLoaded();
        // Refreshes only a fragment that exists and is attached.
        if (this.selvaNoFragment != null && this.selvaNoFragment.isAdded()) {
            this.selvaNoFragment.refreshPayTypes();
        }
    }

    @Override
    public void onStackChanged() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14567, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onStackChanged();
        // Example: opening the integral page stores true in wasIntegralVisible. Popping back makes
        // isIntegralVisible false while the cashier fragment is visible, so both accessibility
        // calls below run.
        boolean isIntegralVisible = this.integralFragment != null && this.integralFragment.isVisible();
        if (isFragmentVisible("CashierSelvaNoFragment")
                || isFragmentVisible(CASHIER_SIGN_PAY_SHEET_FRAGMENT_TAG)) {
            onSignFinished();
            if (wasIntegralVisible && !isIntegralVisible && selvaNoFragment != null) {
                selvaNoFragment.refreshIntegralAccessibility();
            }
        }
        // Updated on every stack change, including when no cashier fragment is visible.
        wasIntegralVisible = isIntegralVisible;
    }
}
