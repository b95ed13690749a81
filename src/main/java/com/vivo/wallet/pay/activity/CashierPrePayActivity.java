/*
 * Runs a pre-pay or sign-only checkout from an intent and returns one result to the caller through
 * SelvaNoUtil.returnSignResult. initData parses the request and checks that the pay way is
 * supported, then may run a wallet login before startPay asks the presenter for a pre-pay order.
 * The presenter answers through FrontPayView: onFrontPayResult leads to processFrontPayResponse,
 * which either returns at once or hands a JSON form of the response to DirectNativePayService.
 * That service's callback either starts a result query, which comes back in onFrontPayFinished, or
 * ends the flow directly. Order ids, amounts, timestamps and payType are kept in fields so that
 * later callbacks, reports and attachCommonParams can reuse them.
 */
package com.vivo.wallet.pay.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.evmerel.account.base.OnPasswordInfoVerifyListener;
import com.google.gson.Gson;
import com.torviria.widget.dialog.TorviRiaDialog;
import com.torviria.widget.dialog.TorviRiaDialogBuilder;
import com.vivo.pay.payresources.util.SettingUtil;
import com.vivo.wallet.base.utils.ActivityUtils;
import com.vivo.wallet.base.utils.AppVariant;
import com.vivo.wallet.base.utils.ToastUtils;
import com.vivo.wallet.base.utils.LogUtils2;
import com.vivo.wallet.base.utils.NavigationUtils;
import com.vivo.wallet.pay.AttrIds;
import com.vivo.wallet.pay.PayColorIds;
import com.vivo.wallet.pay.PayResourceIds;
import com.vivo.wallet.pay.PayResourceIds2;
import com.vivo.wallet.pay.ResourceIds;
import com.vivo.wallet.pay.bean.request.PaySdkData;
import com.vivo.wallet.pay.bean.response.FrontPayResponse;
import com.vivo.wallet.pay.fragment.PrePayProcessFragment;
import com.vivo.wallet.pay.plugin.model.PrePayRequestInfo;
import com.vivo.wallet.pay.service.DirectNativePayServiceImpl;
import com.vivo.wallet.pay.util.AliPayLauncherFailHelper;
import com.vivo.wallet.pay.util.LifecycleRunnableHelper;
import com.vivo.wallet.pay.util.PayUtil;
import com.vivo.wallet.pay.util.PadAdapterUtil;
import com.vivo.wallet.pay.util.WalletLoginHelper;
import com.vivo.wallet.resources.bean.CardStyle;
import com.vivo.wallet.resources.route.DirectNativePayService;
import com.vivo.wallet.resources.utils.JumpUtils;

import app.account.WalletAccountUtils;

import animation5.WidgetStyleUtils;

import app.pay.item.PayDataReporter;
import app.pay.item.PayItem;

import app.expiry.CashierInfoImpl;

import app.cashier.presenter.VivoPrePayPresenter;

import dcep.event.PayFlag;

import app.cashier.ui.FrontPayView;

import app.selvano.deduction.SelvaNoUtil;

import error.SelvaNoResult;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

@Route(path = "/pay/CashierPrePayActivity")
public class CashierPrePayActivity extends CommonCashierActivity implements FrontPayView {
    private static final String TAG = "CashierPrePayActivity";
    /**
     * Presenter that sends both the pre-pay request and the later pay/sign result query; its
     * answers come back through the FrontPayView methods below.
     */
    private VivoPrePayPresenter payStatusTracker;
    private String paySourceFrom;  // 支付来源，"raldaDorRecharge" 时按虚拟币充值处理
    private PrePayRequestInfo requestInfo;
    /**
     * Filled by FrontPayResponse.parseFrontResult and setDesc, then handed to the process fragment
     * through setOrderInfo.
     */
    private final CashierInfoImpl payResultParams = new CashierInfoImpl();
    private FrontPayResponse frontPayResponse;
    private PrePayProcessFragment prePayProcessFragment;
    private String appId;
    /**
     * Set from the pre-pay response in processFrontPayResponse and null before that; reports and
     * results use agreementNo wherever tradeOrderNo is empty.
     */
    private String tradeOrderNo;
    private String agreementNo;
    private String tradeAmount;
    private String commodityDesc;
    private String agreementDesc;

    // 支付开始时间
    private long payStartTime;
    /**
     * Read from the intent with a default of 3; the values 3, 4 and 7 select branches throughout,
     * and resolvePayTypeCode maps them to report codes.
     */
    private int payType;
    /**
     * Set when a result query starts; passed to the process fragment and to reportPayStatus.
     */
    private long payStartQueryTime;
    private PaySdkData paySdkData;
    /**
     * True when native pay returned resultCode 3, so a later unsuccessful query is reported as
     * unknown (code 4) rather than shown in the fragment.
     */
    private boolean queryPending;
    private String paymentWayCode;
    /**
     * True when the intent says the page was recreated or a saved state bundle exists; it is
     * passed to the start reports.
     */
    private boolean fromPageRecreate;
    private LifecycleRunnableHelper lifecycleRunnableHelper;
    /**
     * Parsed from bizContent in startPay and left empty if that parse fails.
     */
    private String merchantOrderNo = "";
    private String merchantAgreementNo = "";

    /**
     * Registered only on the login-error path of showFrontPayError and unregistered in onDestroy;
     * it hands the result to the UI thread before acting on it.
     */
    private final OnPasswordInfoVerifyListener accountVerifyListener = result -> postPasswordVerified(result);

    /**
     * Looked up through ARouter in processFrontPayResponse and null until then; onActivityResult
     * forwards results only to the DirectNativePayServiceImpl form.
     */
    private DirectNativePayService directNativePayService;


    /**
     * Puts the fragment in the container and on the back stack under the given name. A fragment
     * that is already added and visible gets nothing committed. Errors during the transaction,
     * such as committing after state is saved, are logged rather than thrown.
     */
    private void showFragment(String name, Fragment fragment) {
        try {
            FragmentManager fm = getSupportFragmentManager();
            FragmentTransaction ft = fm.beginTransaction();
            ft.addToBackStack(name);
            if ("PrePayProcessFragment".equals(name)) {
                // Custom enter and exit animations are set only for the process fragment.
                ft.setCustomAnimations(AttrIds.attrTextAppearance, AttrIds.attrIconSize, AttrIds.attrBackgroundTint, AttrIds.attrElevationLevel);
            }

            if (!fragment.isAdded()) {
                ft.add(PayResourceIds.fragmentContainer, fragment, name).commit();
            } else if (!fragment.isVisible()) {
                ft.show(fragment).commit();
            }
        } catch (Exception e) {
            LogUtils2.e(TAG, "jump fragment error:", e);
        }
    }

    /**
     * Ends the flow with the given code and message; codes used here are 0 for failures, 2 for
     * user cancel or give-up and 4 for an unknown query result. Ids that are not set yet go out as
     * null.
     */
    private void finishPay(int resultCode, String msg) {
        SelvaNoResult result = new SelvaNoResult(resultCode);
        result.setErrorMsg(msg);
        result.setResponseData(tradeOrderNo);
        result.setExtraData(agreementNo);
        SelvaNoUtil.returnSignResult(this, attachCommonParams(result));
    }

    /**
     * Only calls made from the SDK reopen the SDK result screen; other callers are left alone.
     */
    private void finishSdkPayIfNeeded() {
        if (paySdkData != null && paySdkData.mIsFromSdk) {
            PayUtil.openTransPayResultSafe(this);
        }
    }


    /**
     * True for payType 7, or for payType 4 when the request's amount is zero for this way code;
     * payType 4 with a non-zero amount gives false.
     */
    private boolean isSignOnlyPay(String payWayCode) {
        return (payType == 7) ||
                (payType == 4 && requestInfo.isZeroPayAmount(payWayCode));
    }

    /**
     * The pre-pay request goes out first and the start time is taken just after it, so
     * reportPrePayResult measures from here. If merchantOrderNo is missing, getString throws
     * before merchantAgreementNo is read, and both keep their previous values.
     */
    private void startPay() {
        PayUtil.hideSdkStatus(this, paySdkData);
        payStatusTracker.requestPrePay(TAG, requestInfo);
        payStartTime = System.currentTimeMillis();
        try {
            JSONObject jsonObj = new JSONObject(requestInfo.getBizContent());
            merchantOrderNo = jsonObj.getString("merchantOrderNo");
            merchantAgreementNo = jsonObj.getString("merchantAgreementNo");
        } catch (JSONException e) {
            LogUtils2.e(TAG, "parse openPayRequest bizContent error:", e);
        }

        PayDataReporter.reportSignRequest(PayUtil.getSdkVersion(paySdkData), PayUtil.getThirdAppName(paySdkData), appId,
                resolvePayTypeCode(), 1, merchantOrderNo, merchantAgreementNo, fromPageRecreate);
        PayUtil.reportPayStartOrder(resolvePayTypeCode(), appId, requestInfo.parseMerchantUniqueId(), fromPageRecreate);
    }


    /**
     * Maps payType to the report code: 3 gives "4", 7 gives "5", and anything else, including 4,
     * gives "3".
     */
    private String resolvePayTypeCode() {
        if (3 == payType) {
            return "4";
        } else if (7 == payType) {
            return "5";
        } else {
            return "3";
        }
    }

    /**
     * Rejects QQ_PAY outside the wallet app variant. It also rejects a sign-only ALIPAY_CONTRACT
     * request when the checked package reports a version code of zero or less, which is treated as
     * not installed. Each rejection ends the flow with code 0 and returns false.
     */
    private boolean checkPaySupport() {
        String payWayCode = requestInfo.parsePrePaymentWayCode();
        if ("QQ_PAY".equals(payWayCode) && !AppVariant.isWalletApp()) {
            LogUtils2.d(TAG, "vivo pay apk not support qq pay");
            finishPay(0, "qq is not support");
            return false;
        }
        if ("ALIPAY_CONTRACT".equals(payWayCode) && isSignOnlyPay(payWayCode) &&
                JumpUtils.getVersionCode(getActivity(), "com.eg.android.AlipayGphone") <= 0) {
            LogUtils2.d(TAG, "checkAppSupport onlySign alipay is not installed");
            ToastUtils.showToast(getString(ResourceIds.alipayNotInstalledTip));
            finishPay(0, "alipay is not installed");
            return false;
        }
        return true;
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    public void showProgress() {
        // For raldaDorRecharge no loading dialog is shown. hideProgress instead posts a
        // PayFlag(false) event once and clears the source, so later calls fall back to dismissing
        // the dialog.
        if (!"raldaDorRecharge".equals(paySourceFrom)) {
            showLoadingDialog();
        }
    }

    @Override
    public void hideProgress() {
        if ("raldaDorRecharge".equals(paySourceFrom)) {
            paySourceFrom = "";
            PayFlag flag = new PayFlag(false);
            EventBus.getDefault().post(flag);
        } else {
            dismissLoading();
        }
    }

    @Override
    public CardStyle getBaseActivityConfig() {
        // The base activity gets a card style that cannot be clicked.
        CardStyle cardStyle = new CardStyle.Builder().setClickable(false).build();
        return cardStyle;
    }

    @Override
    public String getRequestTag() {
        return TAG;
    }

    @Override
    public boolean isNeedVerifyChildAccount() {
        return false;
    }

    /**
     * A VIVO_PAY request with a non-zero amount waits for runAfterSecurityCheck before the
     * response is processed, the same case that initData gates behind wallet login; other requests
     * are processed at once.
     */
    @Override
    public void onFrontPayResult(final FrontPayResponse response) {
        if ("VIVO_PAY".equals(requestInfo.getPayWayCode()) && !requestInfo.isZeroPayAmount("VIVO_PAY")) {
            runAfterSecurityCheck(() -> processFrontPayResponse(response));
        } else {
            processFrontPayResponse(response);
        }
    }

    /**
     * Handles the pay/sign query result, with the checks taken in order. An empty response fails
     * with code 0 whatever the flags are. A pending code-3 payment that still is not successful
     * ends with code 4. Success without a sign success returns code 1 with the query response.
     * Everything else opens the fragment: for example, isSuccess false with a non-empty response
     * and nothing pending shows it with isSignSuccess false.
     */
    @Override
    public void onFrontPayFinished(boolean isSuccess, boolean isSignSuccess, String queryResponse) {
        if (!ActivityUtils.isActivityAlive(this)) return;
        LogUtils2.d(TAG, "returnPayQueryResult isSuccess：" + isSuccess);
        hideProgress();
        if (TextUtils.isEmpty(queryResponse)) {
            reportQueryResult("0");
            reportPayStatus("fail");
            finishPay(0, "pay query result is fail");
            return;
        }
        if (queryPending && !isSuccess) {
            reportQueryResult("0");
            reportPayStatus("fail");
            finishPay(4, "pay query result is unknown");
            return;
        }
        // The pending flag is cleared once the query has an answer, so it cannot affect a later
        // result.
        queryPending = false;
        if (isSuccess && !isSignSuccess) {
            reportQueryResult("1");
            reportPayStatus("success");
            SelvaNoResult result = new SelvaNoResult();
            result.setResultCode(1);
            result.setTradeOrderNo(queryResponse);
            result.setResponseData(tradeOrderNo);
            result.setExtraData(agreementNo);
            SelvaNoUtil.returnSignResult(this, attachCommonParams(result));
        } else {
            showPreProcessFragment(isSuccess, queryResponse);
        }
    }

    /**
     * A missing message becomes "prePayFailed" and a missing code is reported as "10000". Code
     * "20002" with passLoginErrorDialog set starts a password check instead of failing; the
     * listener's result later retries the pre-pay request.
     */
    @Override
    public void showFrontPayError(String code, String msg) {
        LogUtils2.d(TAG, "prePayFailed");
        if (TextUtils.isEmpty(msg)) msg = "prePayFailed";
        reportPrePayResult(false, TextUtils.isEmpty(code) ? "10000" : code, msg);
        if (requestInfo.isPassLoginErrorDialog() && "20002".equals(code)) {
            WalletAccountUtils.registerPasswordVerifyListener(this, accountVerifyListener);
            WalletAccountUtils.verifyPassword(this, 1, getPackageName(), "");
        } else {
            finishPay(0, msg);
        }
    }

    // 显示预支付进度页面
    private void showPreProcessFragment(final boolean isSignSuccess, final String queryResponse) {
        // The fragment is shown only once the activity is resumed, because fragment transactions
        // cannot be committed after the state has been saved. The alive check covers an activity
        // that finished while waiting. The same fragment instance is reused, with fresh arguments
        // each time.
        lifecycleRunnableHelper.runWhenResumed(new Runnable() {
            @Override
            public void run() {
                if (!ActivityUtils.isActivityAlive(CashierPrePayActivity.this))
                    return;
                LogUtils2.d(TAG, "toPreProcessFragment");
                Bundle bundle = new Bundle();
                bundle.putBoolean("isSignSuccess", isSignSuccess);
                bundle.putInt("payType", payType);
                bundle.putString("appid", appId);
                bundle.putString("tradeAmount", tradeAmount);
                bundle.putString("tradeOrderNo", tradeOrderNo);
                bundle.putString("agreementNo", agreementNo);
                bundle.putString("commodityDesc", commodityDesc);
                bundle.putString("agreementDesc", agreementDesc);
                bundle.putString("queryResponse", queryResponse);
                bundle.putParcelable("paysdkparams", paySdkData);
                bundle.putString("paymentWayCode", paymentWayCode);
                bundle.putLong("PAY_START_QUERY_TIME", payStartQueryTime);

                prePayProcessFragment.setArguments(bundle);
                prePayProcessFragment.setOrderInfo(payResultParams);
                showFragment("PrePayProcessFragment", prePayProcessFragment);
            }
        });
    }

    /**
     * Stores the order fields from the response and records a successful pre-pay. It then ends at
     * once for payType 3, or starts native pay through DirectNativePayService. The int returned by
     * startNativePay is checked after the call, and later outcomes arrive through the callback.
     */
    private void processFrontPayResponse(final FrontPayResponse response) {
        tradeOrderNo = response.getTradeOrderNo();
        tradeAmount = response.getTradeAmount();
        agreementNo = response.getAgreementNo();
        commodityDesc = response.getCommodityDesc();
        agreementDesc = response.getAgreementDesc();
        payResultParams.setDesc(tradeAmount);

        reportPrePayResult(true, "", "");

        // parseFrontResult also fills payResultParams; payType 7 counts as a front success
        // whatever it returns.
        boolean isFrontResultSuccess = response.parseFrontResult(payResultParams) || payType == 7;
        boolean showResultPre = response.getShowResultPage() == 1;
        // For payType 3 a front success never reaches native pay: it shows the fragment if the
        // response asks for the result page (showResultPage 1), and otherwise returns the
        // response.
        if (isFrontResultSuccess && payType == 3) {
            if (showResultPre) {
                showPreProcessFragment(true, "");
            } else {
                returnFrontPayResult(response);
            }
            return;
        }
        directNativePayService = (DirectNativePayService) ARouter.getInstance()
                .build("/pay/DirectNativePayService").navigation();
        if (directNativePayService == null) {
            LogUtils2.d(TAG, "netPayService is null");
            finishPay(0, "netPayService is null");
            return;
        }

        // The request's way code wins, and the response's code is used only when the request has
        // none.
        String resolvePayWayCode = requestInfo.getPayWayCode();
        if (TextUtils.isEmpty(resolvePayWayCode) && !TextUtils.isEmpty(response.getPaymentWayCode())) {
            resolvePayWayCode = response.getPaymentWayCode();
        }
        paymentWayCode = resolvePayWayCode;
        JSONObject jsonObject = null;
        try {
            // If the Gson or JSON conversion fails, jsonObject stays null and response.toString()
            // is sent instead; a failure after that point still sends the partly filled object.
            jsonObject = new JSONObject(new Gson().toJson(response));
            jsonObject.put("paymentWayCode", resolvePayWayCode);
            jsonObject.put("sdkWalletCallPackageName", paySdkData != null ? paySdkData.mThirdAppName : "");

            // sdkCallType "1" is added only for the two ALIPAY codes and only on a front success.
            if (("ALIPAY_CONTRACT".equals(resolvePayWayCode) || "ALIPAY_APP".equals(resolvePayWayCode)) && isFrontResultSuccess)
                jsonObject.put("sdkCallType", "1");
        } catch (Exception e) {
            LogUtils2.e(TAG, "frontPayResponse parse error:", e);
        }
        final String frontResponse = jsonObject != null ? jsonObject.toString() : response.toString();

        // Kept only for VIVO_PAY so that onActivityResult can return it when pay_result is
        // "success".
        if ("VIVO_PAY".equals(paymentWayCode)) {
            frontPayResponse = response;
        }

        // The start time is taken again so that the cost time in reportPayResult counts from the
        // start of native pay.
        payStartTime = System.currentTimeMillis();

        PayDataReporter.reportDirectPay(PayUtil.getThirdAppName(paySdkData), PayUtil.getSdkVersion(paySdkData),
                resolvePayWayCode, tradeOrderNo, appId, agreementNo, resolvePayTypeCode(), 1,
                false, "");

        final String finalPayWayCode = resolvePayWayCode;
        final boolean finalIsFrontResultSuccess = isFrontResultSuccess;
        final boolean finalShowResultPre = showResultPre;
        int code = directNativePayService.startNativePay(CashierPrePayActivity.this,
                frontResponse, new DirectNativePayService.PayCallback() {
                    @Override
                    public void onResult(DirectNativePayService.NetPayResult payResult) {
                        // The SDK result screen is handled before the null check, so it runs for
                        // every callback, a null result included.
                        finishSdkPayIfNeeded();
                        if (payResult == null || !ActivityUtils.isActivityAlive(CashierPrePayActivity.this)) {
                            finishPay(0, "pay query result is fail or activity is finish");
                            return;
                        }

                        LogUtils2.d(TAG, "payResultCallback result code:" + payResult.resultCode);
                        reportPayResult(payResult);
                        // For payType 4 a front success ends just as the payType 3 shortcut does,
                        // for any result code except -1; with -1 the result falls through to the
                        // default branch and ends with code 0.
                        if (payResult.resultCode != -1 &&
                                finalIsFrontResultSuccess && (payType == 4)) {
                            LogUtils2.d(TAG, "toPreProcessFragment zero");
                            if (finalShowResultPre) {
                                showPreProcessFragment(true, "");
                            } else {
                                returnFrontPayResult(response);
                            }
                            return;
                        }

                        switch (payResult.resultCode) {
                            // Codes 0 and 3 start a result query whose answer arrives in
                            // onFrontPayFinished. Code 3 also sets queryPending. payType 7 shows
                            // the sign-query loading text instead of the plain loading dialog.
                            case 0:
                            case 3:
                                if (payType == 7) {
                                    showLoadingDialog2(getString(ResourceIds.signQueryLoadingText));
                                } else {
                                    showLoadingDialog();
                                }
                                PayUtil.reportPayStartQuery(resolvePayTypeCode(), appId,
                                        !TextUtils.isEmpty(tradeOrderNo) ? tradeOrderNo : agreementNo);

                                payStatusTracker.queryPayOrSignResult(getRequestTag(),
                                        CashierPrePayActivity.this, payType, appId, tradeOrderNo, agreementNo);
                                payStartQueryTime = System.currentTimeMillis();
                                queryPending = payResult.resultCode == 3;
                                break;
                            // Code 2 passes the service's error code and message back with result
                            // code 2; every other code, -1 included, returns them with code 0.
                            case 2:
                                SelvaNoUtil.returnSignResult(CashierPrePayActivity.this, attachCommonParams(new SelvaNoResult(
                                        finalPayWayCode, 2, payResult.errorCode, payResult.errorMsg, "",
                                        tradeOrderNo, agreementNo)));
                                break;
                            default:
                                SelvaNoUtil.returnSignResult(CashierPrePayActivity.this, attachCommonParams(new SelvaNoResult(
                                        finalPayWayCode, 0, payResult.errorCode, payResult.errorMsg, "",
                                        tradeOrderNo, agreementNo)));
                                break;
                        }
                    }

                    @Override
                    public void onCancel() {
                        PayItem item = new PayItem();
                        item.setTitle(appId);
                        item.setDetail(resolvePayTypeCode());
                        item.setStatus(tradeOrderNo);
                        item.setButton(PayUtil.getThirdAppName(paySdkData));
                        TorviRiaDialog dialog = new TorviRiaDialogBuilder(CashierPrePayActivity.this, -2).create();
                        dialog.setCancelable(true);
                        dialog.setCanceledOnTouchOutside(false);
                        dialog.setFollowSystemColor(false);
                        dialog.setMessage(getString(ResourceIds.payCancelDialogMessage));
                        dialog.setButton(DialogInterface.BUTTON_POSITIVE,
                                getString(ResourceIds.continuePayText),
                                (dialog1, which) -> onRetryPay(item, dialog1, which));
                        dialog.setButton(DialogInterface.BUTTON_NEGATIVE,
                                getString(ResourceIds.giveUpPayText),
                                (dialog1, which) -> onGiveUpPayment(item, dialog1, which));
                        dialog.show();
                        WidgetStyleUtils.applyPositiveButtonStyle(dialog);
                        reportPayRecord(item);
                    }

                    // Continuing only closes the dialog and the service's loading, leaving the
                    // native pay flow in charge; the chosen button text is recorded on the item
                    // before it is reported.
                    private void onRetryPay(PayItem item, DialogInterface dialog, int which) {
                        dialog.cancel();
                        directNativePayService.dismissLoading(CashierPrePayActivity.this);
                        item.setIcon(getString(ResourceIds.continuePayText));
                        reportPayLog(item);
                    }

                    // Giving up ends the flow with code 2 and records the button text.
                    private void onGiveUpPayment(PayItem item, DialogInterface dialog, int which) {
                        dialog.cancel();
                        finishPay(2, "user give up payment");
                        item.setIcon(getString(ResourceIds.giveUpPayText));
                        reportPayLog(item);
                    }
                }, 2);

        // Codes 1, 2 and 3 mean native pay did not start and end the flow with code 0, and code 3
        // also shows a toast; any other code waits for the callback.
        switch (code) {
            case 1:
                LogUtils2.d(TAG, "start code " + code);
                finishPay(0, "start pay result code " + code);
                break;
            case 3:
                ToastUtils.showToastRes(ResourceIds.payWayNotSupportedTip);
                finishPay(0, "payWayCode is not support");
                break;
            case 2:
                finishPay(0, "apk in uninstall");
                break;
            default:
                break;
        }
    }

    /**
     * Adds appId, the order id (tradeOrderNo, or agreementNo when that is empty) and the pay type
     * code; null results pass through unchanged.
     */
    private SelvaNoResult attachCommonParams(SelvaNoResult result) {
        if (result == null) {
            return null;
        }
        result.setOrderInfo(appId, TextUtils.isEmpty(tradeOrderNo) ? agreementNo : tradeOrderNo,
                resolvePayTypeCode());
        return result;
    }

    /**
     * The password listener's result is handed to the UI thread before it is handled.
     */
    private void postPasswordVerified(final String result) {
        this.runOnUiThread(() -> onPasswordVerified(result));
    }

    private void onPasswordVerified(final String result) {
        handlePasswordVerifyResult(result);
    }

    /**
     * A stat of -1 resends the pre-pay request, whose answer arrives again in onFrontPayResult or
     * showFrontPayError. Any other stat, a missing key or unparsable JSON ends the flow with code
     * 0. The progress is hidden first on every path.
     */
    private void handlePasswordVerifyResult(String result) {
        if (!ActivityUtils.isActivityAlive(this)) return;
        hideProgress();
        try {
            JSONObject jsonObject = new JSONObject(result);
            if (jsonObject.has("stat") && jsonObject.getInt("stat") == -1) {  //-1表示验证成功
                payStatusTracker.requestPrePay(TAG, requestInfo);
                return;
            }
        } catch (JSONException e) {
            LogUtils2.w(TAG, "verifyPasswordResult error " + e.getMessage());
        }

        finishPay(0, "account verify error");
    }

    /**
     * Returns code 1 with the whole response serialized by Gson in the trade order field.
     */
    private void returnFrontPayResult(FrontPayResponse response) {
        SelvaNoResult result = new SelvaNoResult();
        result.setResultCode(1);
        result.setTradeOrderNo(new Gson().toJson(response));
        result.setResponseData(tradeOrderNo);
        result.setExtraData(agreementNo);
        SelvaNoUtil.returnSignResult(this, attachCommonParams(result));
    }

    /**
     * Reports the pre-pay outcome; reference is "1" or "0", and tag is the milliseconds since
     * payStartTime. For example, a start at 1000 and an answer at 1350 give "350". The second
     * report uses agreementNo when tradeOrderNo is empty.
     */
    private void reportPrePayResult(boolean isSuccess, String errorCode, String errorMsg) {
        PayItem item = new PayItem();
        item.setButton(PayUtil.getThirdAppName(paySdkData));
        item.setMessage(paySdkData != null ? String.valueOf(paySdkData.mSdkVersion) : "");
        item.setStatus(tradeOrderNo);
        item.setTitle(appId);
        item.setSummary(errorCode);
        item.setLabel(errorMsg);
        item.setReference(isSuccess ? "1" : "0");
        item.setHint(agreementNo);
        item.setTag(String.valueOf(System.currentTimeMillis() - payStartTime));
        item.setDetail(resolvePayTypeCode());
        item.setSubtitle(String.valueOf(1));
        item.setSelected(false);
        item.setLink(merchantOrderNo);
        item.setRemark(merchantAgreementNo);
        PayDataReporter.reportNetworkResult(item);

        PayUtil.reportOrderResult(resolvePayTypeCode(), appId, TextUtils.isEmpty(tradeOrderNo) ?
                agreementNo : tradeOrderNo, 0, isSuccess, errorCode, errorMsg, payStartTime);
    }

    /**
     * isSuccess is "1" or "0", as passed by onFrontPayFinished.
     */
    private void reportQueryResult(String isSuccess) {
        PayDataReporter.reportPaymentResult(PayUtil.getThirdAppName(paySdkData),
                PayUtil.getSdkVersion(paySdkData),
                paymentWayCode, tradeOrderNo, appId, isSuccess, agreementNo,
                resolvePayTypeCode(), 1, false, "", "-1",
                null);
    }

    private void reportPayStatus(String result) {
        PayUtil.reportQueryResult(resolvePayTypeCode(), appId,
                TextUtils.isEmpty(tradeOrderNo) ? agreementNo : tradeOrderNo, result, payStartQueryTime);
    }

    /**
     * Only resultCode 0 counts as success here, so code 3 is reported as a failure. An empty error
     * code is reported as "unknown error", and the summary carries the error message only on
     * failure.
     */
    private void reportPayResult(DirectNativePayService.NetPayResult payResult) {
        boolean payResultSuccess = payResult.resultCode == 0;
        String netErrorCode = payResultSuccess ? "" : (TextUtils.isEmpty(payResult.errorCode) ? "unknown error" : payResult.errorCode);  //接口返回错误码
        String resultStatus = PayUtil.getPayStatusText(payResult.resultCode);
        String resultMessage = payResult.errorMsg;
        String summary = payResultSuccess ? "" : payResult.errorMsg;
        String costTime = String.valueOf(System.currentTimeMillis() - payStartTime);

        PayDataReporter.reportPayResultDetail(appId, paymentWayCode, resultStatus, netErrorCode, resultMessage, PayUtil.getThirdAppName(paySdkData),
                PayUtil.getSdkVersion(paySdkData), tradeOrderNo, summary, agreementNo, costTime, resolvePayTypeCode(), 1,
                false, "");
    }

    /**
     * Records a button press on the cancel dialog.
     */
    private void reportPayLog(@NonNull PayItem item) {
        PayDataReporter.reportOrderButton(item);
    }

    /**
     * Records that the cancel dialog was shown.
     */
    private void reportPayRecord(@NonNull PayItem item) {
        PayDataReporter.reportOrderExposure(item);
    }

    /**
     * Reads the request from the intent and ends with code 0 when the intent is missing, the
     * request cannot be parsed or payType is not positive. An exception while reading leaves the
     * fields read after it unset, and payType defaults to 3. The helper, the fragment and the
     * presenter are created before the pay starts, because the callbacks use them.
     */
    public void initData(Bundle savedInstanceState) {
        final Intent intent = getIntent();
        if (intent == null) {
            finishPay(0, "intent is null");
            return;
        }
        try {
            payType = intent.getIntExtra("payType", 3);
            requestInfo = PrePayRequestInfo.parsePrePayParamsFromBundle(intent.getExtras());
            paySourceFrom = intent.getStringExtra("paySourceFrom");
            fromPageRecreate = intent.getBooleanExtra("isFromPageRecreate", false) || savedInstanceState != null;
            paySdkData = intent.getParcelableExtra("sdktocashierpay");
        } catch (Exception e) {
            LogUtils2.e(TAG, "initData:", e);
        }

        if (requestInfo == null || payType <= 0) {
            finishPay(0, "mRequestInfo is null");
            return;
        }

        if (!checkPaySupport()) return;

        // The password retry on login error is enabled only for payType 3 requests that come from
        // the SDK.
        requestInfo.setPassLoginErrorDialog(payType == 3 && paySdkData != null && paySdkData.mIsFromSdk);
        appId = requestInfo.getAppId();
        lifecycleRunnableHelper = new LifecycleRunnableHelper(this);

        prePayProcessFragment = new PrePayProcessFragment();
        // The fragment's result goes back through attachCommonParams like every other ending.
        prePayProcessFragment.setCallback(payResult -> SelvaNoUtil.returnSignResult(CashierPrePayActivity.this, attachCommonParams(payResult)));

        payStatusTracker = new VivoPrePayPresenter(this);

        // A VIVO_PAY request with a non-zero amount needs a wallet login and user info before
        // startPay; a failure at either step ends with code 0.
        if ("VIVO_PAY".equals(requestInfo.getPayWayCode()) && !requestInfo.isZeroPayAmount("VIVO_PAY")) {
            final WalletLoginHelper.LoginFailureCallback loginFailureCallback = () -> finishPay(0, "wallet login fail");
            final WalletLoginHelper walletLoginHelper = new WalletLoginHelper(CashierPrePayActivity.this, true);
            walletLoginHelper.doWalletLogin(() -> walletLoginHelper.runWithUserInfo(() -> startPay(), loginFailureCallback), null, loginFailureCallback);
        } else {
            startPay();
        }
    }

    /**
     * Request code 10099 is ignored. A null intent on a VIVO_PAY request ends with code 0. Codes
     * 5001 and 5002 go to the native pay service. For VIVO_PAY, pay_result is then read
     * case-insensitively: "success" returns the saved response, "cancel" ends with code 2, and
     * anything else ends with code 0. For VIVO_PAY with 5001 or 5002, both blocks run.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtils2.d(TAG, "onActivityResult" + requestCode + "  " + resultCode);
        if (requestCode == 10099) {
            LogUtils2.d(TAG, "onActivityResult return agree security");
            return;
        }

        if (data == null && "VIVO_PAY".equals(requestInfo.getPayWayCode())) {
            finishPay(0, "unknown error");
            return;
        }

        if (requestCode == 5001 ||
                requestCode == 5002) {
            if (directNativePayService != null && directNativePayService instanceof DirectNativePayServiceImpl) {
                ((DirectNativePayServiceImpl) directNativePayService).onActivityResult(this, requestCode, resultCode, data);
            } else {
                finishPay(0, "pay service is null or error");
            }
        }
        if ("VIVO_PAY".equals(requestInfo.getPayWayCode())) {
            String payDetailResult = "";
            try {
                payDetailResult = data.getStringExtra("pay_result");
            } catch (Exception e) {
                LogUtils2.e(TAG, "onActivityResult error", e);
            }
            if ("success".equalsIgnoreCase(payDetailResult)) {
                returnFrontPayResult(frontPayResponse);
            } else if ("cancel".equalsIgnoreCase(payDetailResult)) {
                finishPay(2, "user cancel");
            } else {
                finishPay(0, "unknown error");
            }
        }
    }

    @Override
    public void onBackPressed() {
        // The process fragment decides whether back may leave; when it says no, the press is
        // swallowed.
        if (!prePayProcessFragment.handleBackPressed2()) {
            LogUtils2.d(TAG, "onBackPressed mCashierOrderProcessFragment is not can back");
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The orientation is set before super.onCreate, and initData runs after the layout exists
        // so the fragment container can be found.
        PadAdapterUtil.applyOrientation(this);
        super.onCreate(savedInstanceState);
        setContentView(PayResourceIds2.layoutCashierPrePay);
        SettingUtil.setLightStatusBar(this);
        navigationBarConfig(findViewById(PayResourceIds.fragmentContainer), false, PayColorIds.colorStatusBar, PayColorIds.colorChipSelected);
        NavigationUtils.applyNavGestureBarMode(this);
        initData(savedInstanceState);
        AliPayLauncherFailHelper.registerExitReceiver(this);
    }

    /**
     * Drops the password listener so that a late verify result does not reach a destroyed
     * activity.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        WalletAccountUtils.unregisterPasswordVerifyListener(this, accountVerifyListener);
    }

    /**
     * Overwrites the saved fragment and saved-state-registry entries with null, so a recreated
     * activity restores no fragments and initData starts the flow again with fromPageRecreate
     * true.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("android:support:fragments", null);
        outState.putParcelable("android:fragments", null);
        outState.putParcelable("androidx.lifecycle.BundlableSavedStateRegistry.key", null);
    }

    /**
     * Once the base class reports that the back stack is empty, the flow ends with code 0.
     */
    @Override
    public void onBackStackEmpty() {
        super.onBackStackEmpty();
        finishPay(0, "union pay not agree wallet security");
    }
}
