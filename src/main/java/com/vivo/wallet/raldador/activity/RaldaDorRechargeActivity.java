/*
 * Runs a recharge flow that swaps four pages (recharge, retry, success, fail) inside one
 * container. onCreate checks login, reads the intent extras, drops pages restored by the fragment
 * manager, builds the page list and asks TradeInitPresenter to start a trade. The presenter
 * answers through onInitSuccess, onInitError and onInitConfirmed, which show the recharge page,
 * show the retry page or leave. Later, the recharge page's notifications arrive in onTradeResult,
 * and a payment answer for request code 1 arrives in onActivityResult. Both can move the flow to a
 * result page or finish, and finish reports resultCode and tradeOrderNo back to the caller.
 */
package com.vivo.wallet.raldador.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowInsets;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.robust.PatchProxyResult;
import com.vivo.wallet.base.utils.ToastUtils;
import com.vivo.wallet.base.utils.LogUtils2;
import com.vivo.wallet.base.utils.StatusBarUtils;
import com.vivo.wallet.base.utils.NavigationBarListener;
import com.vivo.wallet.pay.ValueIds;
import com.vivo.wallet.pay.PayResourceIds;
import com.vivo.wallet.pay.PayResourceIds2;
import com.vivo.wallet.pay.ResourceIds;
import com.vivo.wallet.pay.activity.BaseNotifyActivity;
import com.vivo.wallet.pay.bean.request.PaySdkData;
import com.vivo.pay.util.DelegateUtils;
import com.vivo.wallet.resources.bean.CardStyle;
import com.vivo.wallet.raldador.bean.RaldaDorTradeInitResult;
import com.vivo.wallet.raldador.bean.RaldaDorTradeQueryResult;
import com.vivo.wallet.raldador.bean.RaldaDorTradeResultNotifyData;
import com.vivo.wallet.raldador.fragment.RetryFragment;
import com.vivo.wallet.raldador.fragment.RaldaDorRechargeFragment;
import com.vivo.wallet.raldador.fragment.RaldaDorRechargeResultFailFragment;
import com.vivo.wallet.raldador.fragment.RaldaDorRechargeResultSuccessFragment;

import java.util.ArrayList;
import java.util.List;

import app.account.WalletAccountUtils;

import app.expiry.NotifyData;

import callback2.TradeInitView;

import error.SelvaNoResult;

import app.raldador.presenter.TradeInitPresenter;

/**
 * Registered under this path so the router can open the screen by path string.
 */
@Route(path = "/pay/RaldaDorRechargeActivity")
public class RaldaDorRechargeActivity extends BaseNotifyActivity implements TradeInitView {
    /**
     * Passed to every PatchProxy.proxy guard in this class; when a guard's result reports
     * isSupported, the method returns at once (with the result's value where it has one) and its
     * own body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Used as the log tag, passed to presenter.initTrade and returned from getRequestTag, so it
     * also labels this screen's requests.
     */
    private static final String TAG = "RaldaDorPayActivity";

    /**
     * Holds recharge, retry, success and fail in that order; showFragmentOf hides only pages found
     * in this list.
     */
    private List<Fragment> fragments;
    private RaldaDorRechargeFragment rechargeFragment;
    private RaldaDorRechargeResultSuccessFragment successFragment;
    private RaldaDorRechargeResultFailFragment failFragment;
    private RetryFragment retryFragment;
    /**
     * Read from the launching intent and copied into the arguments of the recharge, success and
     * fail pages; it stays null when the extra is absent.
     */
    private PaySdkData paySdkData;
    private String sourceFrom;
    private TradeInitPresenter presenter;
    // Result handed back to the caller: 1 success, 3 failure or timeout, 2 otherwise
    private int resultCode = 2;
    /**
     * Set only in onActivityResult, so finish sends null here unless a payment answer has arrived.
     */
    private String tradeOrderNo;
    /**
     * Forwarded only to the recharge page's arguments.
     */
    private String appId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 14916, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(PayResourceIds2.raldadorRechargeLayout);
        // Uses the same color resource as getBaseActivityConfig, so the status bar matches the
        // page background.
        StatusBarUtils.setStatusBarColor2(this, getResources().getColor(ValueIds.colorChipSelected), true);
        // Runs before the extras are read and before the presenter exists, so a logged-out user
        // leaves with resultCode still 2 and no trade is started.
        if (!WalletAccountUtils.isLoggedIn(this)) {
            exitActivity();
            return;
        }
        initBundleData();
        // The presenter calls back into this activity through the TradeInitView methods below.
        presenter = new TradeInitPresenter(this);
        // Pages restored by the fragment manager are dropped so the new instances below are the
        // only ones in the container.
        if (savedInstanceState != null) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            for (Fragment f : getSupportFragmentManager().getFragments()) {
                if (f != null && f.getId() == PayResourceIds.fragmentContainer) {
                    transaction.remove(f);
                }
            }
            // Committed synchronously so the removal is done before initFragments and
            // showFragmentOf add the new instances.
            transaction.commitNowAllowingStateLoss();
        }
        // Pages are created before initData so the page fields are set when presenter callbacks
        // use them.
        initFragments();
        initData();
    }

    @Override
    public void scrollTopBack() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14931, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The title click is forwarded only while the recharge page is visible; on any other page
        // nothing happens.
        if (rechargeFragment != null && rechargeFragment.isVisible()) {
            rechargeFragment.performToolbarTitleClick();
        }
    }

    private void initData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14920, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Also reached from the retry button, so this guard covers a presenter that was never
        // created.
        if (presenter == null) {
            return;
        }
        // Each call, including each retry click, starts a new trade init and repeats the advance
        // login.
        presenter.initTrade(TAG);
        DelegateUtils.walletLoginInAdvance();
    }

    private void initBundleData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14918, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        Intent intent = getIntent();
        if (intent == null) {
            return;
        }
        // A failing extra is logged instead of crashing; fields read before the failure keep their
        // values and later ones keep their defaults.
        try {
            paySdkData = intent.getParcelableExtra("sdktocashierpay");
            sourceFrom = intent.getStringExtra("argsKeySourceFrom");
            appId = intent.getStringExtra("argsKeyAppId");
            // Stores into a field inherited from the base activity.
            isFromSdkBridgeActivity = intent.getBooleanExtra("isFromSdkBridge", false);

        } catch (Exception e) {
            LogUtils2.error(TAG, "initBundleData error", e);
        }

    }

    @Override
    public CardStyle getBaseActivityConfig() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14917, new Class[0], CardStyle.class);
        if (result.isSupported) {
            return (CardStyle) result.result;
        }
        return new CardStyle.Builder()
                .setColorRes(ValueIds.colorChipSelected)
                .setTheme(new NavigationBarListener() {
                    @Override
                    public void onNavigationBarRaisedChanged(boolean isRaised, View decorView, WindowInsets insets) {
                        if (PatchProxy.proxy(new Object[]{new Byte(isRaised ? (byte) 1 : (byte) 0), decorView, insets}, this, changeQuickRedirect, false, 14932, new Class[]{boolean.class, View.class, WindowInsets.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        if (rechargeFragment != null) {
                            rechargeFragment.setContentLayoutVisible(isRaised);
                        }
                    }
                })
                .build();
    }

    private void initFragments() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14919, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // A new list is built on every create, so only this instance's pages are hidden or shown.
        fragments = new ArrayList<>();

        rechargeFragment = new RaldaDorRechargeFragment();
        fragments.add(rechargeFragment);
        // The recharge page reports loading and trade results to this activity, which handles them
        // in onTradeResult.
        rechargeFragment.setNotifyListener(this);

        retryFragment = new RetryFragment();
        fragments.add(retryFragment);
        // The retry button reruns initData, so a failed or rejected init can be attempted again.
        retryFragment.setRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 14933, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                initData();
            }
        });

        successFragment = new RaldaDorRechargeResultSuccessFragment();
        fragments.add(successFragment);

        failFragment = new RaldaDorRechargeResultFailFragment();
        fragments.add(failFragment);
    }

    @Override
    public boolean shouldSetBgColor() {
        return true;
    }

    @Override
    public boolean isNeedForceResize() {
        return false;
    }

    @Override
    public void onInitSuccess(RaldaDorTradeInitResult initResult) {
        if (PatchProxy.proxy(new Object[]{initResult}, this, changeQuickRedirect, false, 14927, new Class[]{RaldaDorTradeInitResult.class}, Void.TYPE).isSupported) {
            return;
        }
        // The page switch goes through lifecycleRunnableHelper.runWhenResumed instead of running
        // inline; the arguments bundle is built inside the runnable.
        lifecycleRunnableHelper.runWhenResumed(new Runnable() {
            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14936, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                Bundle bundle = new Bundle();
                bundle.putParcelable("argsKeyTradeInitResult", initResult);
                bundle.putString("argsKeySourceFrom", sourceFrom);
                bundle.putParcelable("argsKeyPaySdkData", paySdkData);
                bundle.putString("argsKeyAppId", appId);
                // Arguments are set before showFragmentOf so the page has them when it is added.
                rechargeFragment.setArguments(bundle);
                showFragmentOf(rechargeFragment);
            }
        });
    }

    @Override
    public void onInitError(Throwable e) {
        if (PatchProxy.proxy(new Object[]{e}, this, changeQuickRedirect, false, 14929, new Class[]{Throwable.class}, Void.TYPE).isSupported) {
            return;
        }
        // Every init error, whatever its cause, leads to the retry page.
        showFragmentOf(retryFragment);
    }

    @Override
    public void onInitConfirmed(RaldaDorTradeInitResult informInitResult) {
        if (PatchProxy.proxy(new Object[]{informInitResult}, this, changeQuickRedirect, false, 14928, new Class[]{RaldaDorTradeInitResult.class}, Void.TYPE).isSupported) {
            return;
        }
        // A confirmed result that reports login failure leaves with the login toast; any other
        // confirmed result offers a retry.
        if(informInitResult.isLoginFail()) {
            exitActivity();
        } else {
            showFragmentOf(retryFragment);
        }
    }

    // Shows the given fragment and hides every other added one
    private void showFragmentOf(Fragment fragment) {
        if (PatchProxy.proxy(new Object[]{fragment}, this, changeQuickRedirect, false, 14921, new Class[]{Fragment.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null page leaves the current page unchanged.
        if (fragment == null) {
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // A page is added to the container the first time only and shown afterwards, so pages are
        // never replaced and keep their state between switches.
        if (!fragment.isAdded()) {
            transaction.add(PayResourceIds.fragmentContainer, fragment);
        } else {
            transaction.show(fragment);
        }
        // Every other added page in the list is hidden in the same transaction, so at most one
        // listed page is visible after the commit.
        for (Fragment f : fragments) {
            if (f != null && f.isAdded()) {
                if (f != fragment) {
                    transaction.hide(f);
                }
            }
        }
        // Runs synchronously and does not throw after state has been saved; a change made then may
        // be lost if the activity is recreated.
        transaction.commitNowAllowingStateLoss();

    }

    @Override
    public void onTradeResult(NotifyData notifyData) {
        if (PatchProxy.proxy(new Object[]{notifyData}, this, changeQuickRedirect, false, 14923, new Class[]{NotifyData.class}, Void.TYPE).isSupported) {
            return;
        }
        if (notifyData == null) {
            return;
        }
        String actionType = notifyData.getActionType();
        switch (actionType) {
            case "show_loading":
                showLoading();
                break;
            case "hide_loading":
                hideLoading();
                break;
            case "trade_query_success":
                // The instanceof check also rejects a null object; payloads of other types are
                // ignored with no page change.
                if (notifyData.getObject() instanceof RaldaDorTradeResultNotifyData) {
                    final RaldaDorTradeResultNotifyData resultData = (RaldaDorTradeResultNotifyData) notifyData.getObject();
                    final RaldaDorTradeQueryResult queryResult = resultData.getRaldaDorTradeQueryResult();
                    // Without a query result the success page is not shown and resultCode keeps
                    // its previous value.
                    if (queryResult == null) {
                        LogUtils2.warn(TAG, "RaldaDorTradeQueryResult is null");
                        return;
                    }
                    lifecycleRunnableHelper.runWhenResumed(new Runnable() {
                        @Override
                        public void run() {
                            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14934, new Class[0], Void.TYPE).isSupported) {
                                return;
                            }
                            Bundle bundle = new Bundle();
                            // Balance, pay amount and recharge amount are passed as ints, in
                            // whatever unit the query result uses.
                            bundle.putInt("argsKeyBalance", queryResult.getBalance());
                            bundle.putInt("argsKeyPayAmount", queryResult.getPayAmount());
                            bundle.putInt("argsKeyRechargeAmount", queryResult.getRaldadorAmount());
                            bundle.putParcelable("argsKeyPaySdkData", paySdkData);
                            bundle.putString("argsKeySourceFrom", sourceFrom);
                            bundle.putString("argsKeyOrderNumber", resultData.getOrderId());


                            successFragment.setArguments(bundle);
                            showFragmentOf(successFragment);
                            // Set inside the runnable, so the caller sees success only once the
                            // success page has actually been shown.
                            resultCode = 1;
                        }
                    });
                }
                break;
            case "trade_query_fail":
                // The fail page needs only the order id, so no query result is read here.
                if (notifyData.getObject() instanceof RaldaDorTradeResultNotifyData) {
                    final RaldaDorTradeResultNotifyData resultData = (RaldaDorTradeResultNotifyData) notifyData.getObject();

                    lifecycleRunnableHelper.runWhenResumed(new Runnable() {
                        @Override
                        public void run() {
                            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14935, new Class[0], Void.TYPE).isSupported) {
                                return;
                            }
                            Bundle bundle = new Bundle();
                            bundle.putParcelable("argsKeyPaySdkData", paySdkData);
                            bundle.putString("argsKeySourceFrom", sourceFrom);
                            bundle.putString("argsKeyOrderNumber", resultData.getOrderId());

                            failFragment.setArguments(bundle);

                            showFragmentOf(failFragment);
                            resultCode = 3;
                        }
                    });
                }
                break;
            case "pay_timeout":
                // Unlike the result pages, a timeout is not deferred: the code is set to failure
                // and the screen closes at once.
                resultCode = 3;
                finish();
                break;
            // Unknown action types are ignored.
            default:
                break;
        }
    }

    @Override
    public void showLoading() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14925, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        showLoadingDialog();
    }

    @Override
    public void hideLoading() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14926, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        dismissLoadingDialog();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        if (PatchProxy.proxy(new Object[]{requestCode, resultCode, data}, this, changeQuickRedirect, false, 14924, new Class[]{int.class, int.class, Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
        // The resultCode parameter hides the field of the same name, so this logs the incoming
        // code, not the value reported in finish.
        LogUtils2.info(TAG, "resultCode = " + resultCode);
        // Only an OK answer to request code 1 that carries data is handled, and only while the
        // recharge page exists; any other answer is just logged.
        if (requestCode == 1 && resultCode == RESULT_OK && data != null && rechargeFragment != null) {
            hideLoading();
            SelvaNoResult unionPayResult = new SelvaNoResult();
            // A missing "result" extra becomes -1.
            unionPayResult.setResultCode(data.getIntExtra("result", -1));
            unionPayResult.setErrorCode(data.getStringExtra("errorCode"));
            unionPayResult.setErrorMsg(data.getStringExtra("errorMsg"));
            unionPayResult.setTradeOrderNo(data.getStringExtra("tradeOrderNo"));
            unionPayResult.setPaymentWayCode(data.getStringExtra("paymentWayCode"));
            // Kept so finish can return the order number to the caller.
            tradeOrderNo = unionPayResult.getTradeOrderNo();
            rechargeFragment.onPayResult(unionPayResult);
        }
    }

    @Override
    public void finish() {

        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14930, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The result is always sent as RESULT_OK; the outcome travels in the "result" extra as 1,
        // 2 or 3, together with the order number, also on the login-exit path.
        Intent intent = new Intent();
        intent.putExtra("result", resultCode);
        intent.putExtra("tradeOrderNo", tradeOrderNo);
        setResult(RESULT_OK, intent);
        super.finish();
    }

    private void exitActivity() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14922, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The toast is shown before finish, so the caller receives resultCode 2 with no order
        // number.
        ToastUtils.showToast(ResourceIds.loginRequiredTip);
        finish();
    }

    @Override
    public String getRequestTag() {
        return TAG;
    }


}
