/*
 * Bridges an external merchant app's pay SDK call into the wallet cashier: onCreate parses the
 * intent and starts an order request through OpenPlatformPresenter. The presenter's view callbacks
 * show or dismiss loading and then either open the cashier page or record a failure in
 * payResultCodeInfo. The cashier page's result comes back in onActivityResult, which maps it to a
 * result code and finishes. onDestroy then broadcasts the stored result to the caller unless
 * finishScheduled was set. A login event restarts the request, and a login interruption registers
 * a password-verify listener whose outcome either restarts the request or closes the page.
 */
package com.vivo.wallet.pay.plugin;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.evmerel.account.base.OnPasswordInfoVerifyListener;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.robust.PatchProxyResult;
import com.vivo.wallet.base.account.ActivityHolder;
import com.vivo.wallet.base.utils.LogUtils2;
import com.vivo.wallet.pay.ResourceIds;
import com.vivo.wallet.pay.bean.response.OpenPlatformResponse;
import com.vivo.wallet.pay.plugin.model.PayResultCodeInfo;
import com.vivo.wallet.pay.util.CashierLoadingDialogHelper;
import com.vivo.wallet.pay.util.PayUtil;
import com.vivo.wallet.resources.bean.PayResponse;
import com.vivo.wallet.resources.bean.TransResult;
import com.vivo.wallet.resources.utils.PayReportUtils;

import app.login.LoginEventForSdk;
import app.login.StringHolder;
import thread2.ThreadUtils;

import app.account.WalletAccountUtils;

import app.pay.item.PayItem;
import app.pay.item.PayDataReporter;

import app.cashier.presenter.OpenPlatformPresenter;

import pay.plugin.TaskBroadcaster;

import pay.core.PlatformOrderView;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Desc: 适配外部使用支付sdk客户端商户的支付过程Activity
 */
@Route(path = "/pay/VivoPaySdkBridgeActivity")
@Deprecated
public class VivoPaySdkBridgeActivity extends VivoPayBaseTransferActivity implements PlatformOrderView {
    /**
     * Handed, with a per-method number, to each PatchProxy.proxy call in this class; most methods
     * open with that guard.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * 订单号
     */
    private String tradeOrderNo = "";
    /**
     * Created in onCreate before any request starts, because onOrderStart and onOrderFinish call
     * it without a null check.
     */
    private CashierLoadingDialogHelper loadingHelper;
    /**
     * Points at the presenter from the latest startPayRequest; each call replaces it, and only the
     * one held here is detached in onDestroy.
     */
    private OpenPlatformPresenter requestHelper;
    /**
     * Last cashier result parsed in onActivityResult; it is kept across calls, so a later result
     * without the extra reuses it.
     */
    private PayResponse payResponse;
    /**
     * Raw JSON of the cashier result; it becomes the success response or is parsed for server
     * error details.
     */
    private String transResultStr;
    /**
     * Set to true only when password verification fails, which makes onDestroy skip the broadcast
     * to the caller.
     */
    private boolean finishScheduled;
    /**
     * Set by startPayRequest; reportPayResult reports the time elapsed since then.
     */
    private long startTime;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        // When the proxy reports isSupported, a substitute has already run and the body is
        // skipped; value-returning methods return the proxy's result instead.
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 8473, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        // Must exist before startPayRequest, since the presenter's onOrderStart callback uses it
        // to show the loading dialog.
        loadingHelper = new CashierLoadingDialogHelper(this);
        // No request is sent when intent parsing fails.
        if (checkAndParseIntent()) {
            startPayRequest();
        }
    }

    /**
     * Sends the pay result back to the calling app.
     */
    void notifyCallerResult() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8474, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Serializes whatever payResultCodeInfo holds at this moment; tradeOrderNo is still empty
        // unless a cashier result supplied one.
        String responseStr = getPayResultJson();
        TaskBroadcaster.sendTaskFinish(this, appId, responseStr, identityKey, outTradeOrderNo, tradeOrderNo, sdkVersion,
                thirdAppPackageName, payType);
    }

    private String getPayResultJson() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8475, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        Gson gson = new Gson();
        return gson.toJson(payResultCodeInfo);
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8476, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Clears the static holder slot so it no longer refers to this destroyed page.
        ActivityHolder.activity04 = null;
        WalletAccountUtils.unregisterPasswordVerifyListener(this, passwordVerifyListener);
        // Every destroy not caused by a failed password check sends the current result to the
        // caller.
        if (!finishScheduled) {
            notifyCallerResult();
            finishScheduled = false;
        }
        if (requestHelper != null) {
            requestHelper.detachView();
        }
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWalletLogonReLoadSdkPayEvent(LoginEventForSdk event) {
        if (PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 8477, new Class[]{LoginEventForSdk.class}, Void.TYPE).isSupported) {
            return;
        }
        // Resends the order request after login, building a new presenter.
        startPayRequest();

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(requestCode), Integer.valueOf(resultCode), data}, this, changeQuickRedirect, false, 8479, new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
        LogUtils2.d("VivoPaySdkBridgeActivity", "requestCode" + requestCode);
        if (data != null) {
            // Request code 10 is the one navigateToCashierPay uses. Other codes with non-null data
            // change nothing, and the page stays open.
            if (requestCode == 10 || requestCode == 8000) {
                if (data.hasExtra("com.vivo.wallet.ikey.TRANS_RESULT_KEY")) {
                    transResultStr = data.getStringExtra("com.vivo.wallet.ikey.TRANS_RESULT_KEY");
                    try {
                        // On malformed JSON only a log is written, and payResponse keeps its
                        // earlier value.
                        payResponse = new Gson().fromJson(transResultStr, PayResponse.class);
                    } catch (JsonSyntaxException e) {
                        LogUtils2.d("VivoPaySdkBridgeActivity", "JsonSyntaxException:  " + e.getMessage());
                    }
                }

                TransResult transResult = null;
                if (payResponse != null) {
                    transResult = payResponse.getData();
                    // tradeOrderNo falls back to empty when the response has no data.
                    tradeOrderNo = transResult != null ? transResult.getTradeOrderNo() : "";
                }

                LogUtils2.d("VivoPaySdkBridgeActivity", "resultcode "
                        + data.getIntExtra("com.vivo.wallet.ikey.TRANS_RESULT_CODE_KEY", 1));
                // A missing extra defaults to 1 and takes the failure branch. Example: 0 gives
                // 20000, 2 gives 20002, and 1 or any other value gives 20001.
                if (data.getIntExtra("com.vivo.wallet.ikey.TRANS_RESULT_CODE_KEY", 1) == 0) {
                    payResultCodeInfo.setPayResultCode(20000);
                    payResultCodeInfo.setPayResultInfo(getString(ResourceIds.pay_success));
                    payResultCodeInfo.setPayResultResponse(transResultStr);
                    boolean isFromDirectPayMode = false;
                    try {
                        // A failed read of the direct-pay flag is logged, and the report treats
                        // the payment as not direct.
                        isFromDirectPayMode = data.getBooleanExtra("IS_FROM_DIRECT_PAY_MODE", false);
                    } catch (Exception e) {
                        LogUtils2.e("VivoPaySdkBridgeActivity", "parse direct pay error");
                    }
                    // Success report; the coupon and point fields fall back to 0 or empty strings
                    // when no TransResult was parsed.
                    PayReportUtils.reportPayEventFull(String.valueOf(System.currentTimeMillis()), "1", String.valueOf(999), "0", true, String.valueOf(sdkVersion), thirdAppPackageName, transResult != null ? transResult.getCouponType() : 0, transResult != null ? transResult.getCouponAmount() : "", tradeOrderNo, transResult != null ? transResult.getPointAmount() : "", "", isFromDirectPayMode);
                    finish();
                } else if (data.getIntExtra("com.vivo.wallet.ikey.TRANS_RESULT_CODE_KEY", 1) == 2) {
                    payResultCodeInfo.setPayResultCode(20002);
                    payResultCodeInfo.setPayResultInfo(getString(ResourceIds.pay_cancel));
                    finish();
                } else {
                    payResultCodeInfo.setPayResultCode(20001);
                    payResultCodeInfo.setPayResultInfo(getString(ResourceIds.pay_result_fail));
                    // The error info is null when transResultStr is empty or not valid JSON.
                    payResultCodeInfo.setServerErrorInfo(parseServerErrorInfo(transResultStr));

                    PayReportUtils.reportPayEvent(String.valueOf(System.currentTimeMillis()), "0", String.valueOf(999), "0", true, String.valueOf(sdkVersion), thirdAppPackageName, 0, "", "");
                    finish();
                }
            }
        } else {
            // Without result data the page finishes with payResultCodeInfo unchanged, and
            // onDestroy sends that value.
            finish();
        }
    }

    @Override
    public String getRequestTag() {
        return "VivoPaySdkBridgeActivity";
    }

    @Override
    public boolean isNeedFinishByLogonError() {
        return false;
    }

    @Override
    public void onOrderResponse(OpenPlatformResponse response) {
        if (PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 8481, new Class[]{OpenPlatformResponse.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null response is ignored: no navigation, no report and no finish.
        if (response != null) {
            // Stores the merchant number before navigating.
            mchId = response.getMerchantNo();
            navigateToCashierPay(response);
            PayDataReporter.reportJumpTime(bridgeActivityTime, thirdAppPackageName, outTradeOrderNo, response.getTradeOrderNo(), String.valueOf(sdkVersion));
            reportPayResult(response, true);
        }
    }

    private void reportPayResult(OpenPlatformResponse response, boolean isSuccess) {
        if (PatchProxy.proxy(new Object[]{response, Byte.valueOf(isSuccess ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 8488, new Class[]{OpenPlatformResponse.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        PayItem payItem = new PayItem();
        payItem.setButton(thirdAppPackageName);

        // Defaults used for failures; they also remain when response is null, whatever isSuccess
        // is.
        String code = "10000";
        String msg = "网络异常";
        String status = "";
        if (response != null) {
            // On success the code and message are empty; on failure PayUtil picks them from the
            // response, with the defaults as fallback.
            code = isSuccess ? "" : PayUtil.pickBizCode(code, response);
            msg = isSuccess ? "" : PayUtil.pickBizMsg(msg, response);
            // Only a successful report carries the trade order number.
            status = isSuccess ? response.getTradeOrderNo() : "";
        }
        payItem.setTag(String.valueOf(sdkVersion));
        payItem.setStatus(status);
        payItem.setTitle(appId);
        payItem.setLabel(code);
        payItem.setCode(msg);
        payItem.setReference(isSuccess ? "1" : "0");
        // Elapsed milliseconds since startPayRequest, e.g. startTime 1000 and now 1350 gives
        // "350".
        payItem.setSummary(String.valueOf(System.currentTimeMillis() - startTime));
        payItem.setDetail("0");
        payItem.setHint(String.valueOf(1));
        payItem.setSelected(response != null && response.isWisdomOrder());
        payItem.setSubtitle(outTradeOrderNo);
        payItem.setLink(merchantAgreementNo);
        PayDataReporter.reportNetworkResult(payItem);
    }

    @Override
    public void onOrderResult(OpenPlatformResponse response, boolean isHttpSuccess) {
        if (PatchProxy.proxy(new Object[]{response, Byte.valueOf(isHttpSuccess ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 8483, new Class[]{OpenPlatformResponse.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Every call here is reported as a failure, whatever isHttpSuccess is.
        reportPayResult(response, false);
        // 20003 is set first and replaced only in the "20002" case below.
        payResultCodeInfo.setPayResultCode(20003);
        payResultCodeInfo.setPayResultInfo(getString(ResourceIds.pay_result_unknown_sdk));
        if (response == null) {
            LogUtils2.e("VivoPaySdkBridgeActivity", "prepaySuccess error: response is null");
        } else {
            // The biz code and message are used only when HTTP succeeded and both are non-empty;
            // otherwise the top-level code and message go in.
            if (isHttpSuccess && !TextUtils.isEmpty(response.getBizMsg()) && !TextUtils.isEmpty(response.getBizCode())) {
                payResultCodeInfo.setServerErrorInfo(new PayResultCodeInfo.ServerErrorInfo(response.getBizCode(), response.getBizMsg()));
            } else {
                payResultCodeInfo.setServerErrorInfo(new PayResultCodeInfo.ServerErrorInfo(response.getCode(), response.getMsg()));
            }
            // On response code "20002" the result 20007 is sent to the caller at once, and the
            // return skips finish, so the page stays open.
            boolean isNeedFinish = "20002".equals(response.getCode());
            if (isNeedFinish) {
                payResultCodeInfo.setPayResultCode(20007);
                notifyCallerResult();
                return;
            }
        }
        // A null response or any other code closes the page, and onDestroy then sends 20003 with
        // its error info.
        finish();
    }

    private void navigateToCashierPay(OpenPlatformResponse response) {
        if (PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 8482, new Class[]{OpenPlatformResponse.class}, Void.TYPE).isSupported) {
            return;
        }
        // Posts the navigation to the main thread, whatever thread the presenter calls back on.
        ThreadUtils.runOnMainThread(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8489, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                // Opens the cashier with request code 10, which onActivityResult handles.
                // startLoadTime is sdkClickTime only on a fresh create and -1 otherwise.
                ARouter.getInstance().build("/pay/CashierPayActivity")
                        .withParcelable("sdktocashierpay", getPaySdkData())
                        .withLong("sdkclicktime", sdkClickTime)
                        .withBoolean("isopenpay", isOpenPay)
                        .withString("openpayresult", new Gson().toJson(response))
                        .withString("paysdkconfiginfo", configInfo)
                        .withString("prepayparam", prePayParams)
                        .withBoolean("isFromSdkBridge", true)
                        .withBoolean("isFromPageRecreate", hasSavedState)
                        .withString("scene_external_use_pay_sdk", "1")
                        .withLong("startLoadTime", isFreshCreate ? sdkClickTime : -1L)
                        .navigation(VivoPaySdkBridgeActivity.this, 10);
            }
        });
    }

    @Override
    public void onOrderStart() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8486, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        loadingHelper.showLoadingDialogAsync();
    }

    @Override
    public void onOrderFinish() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8487, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        loadingHelper.dismissDialogsAsync();
    }

    void startPayRequest() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8478, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // A new presenter is made on every call, including restarts after login or password
        // verification.
        requestHelper = new OpenPlatformPresenter(this);
        // payRequestInfo takes precedence over openPayRequest. If both are null no request is
        // sent, but startTime and the sign-request report are still set.
        if (payRequestInfo != null) {
            requestHelper.startPay(this, getRequestTag(), payRequestInfo, isOpenPay, hasSavedState);
        } else if (openPayRequest != null) {
            requestHelper.startPay(this, getRequestTag(), openPayRequest, isOpenPay, hasSavedState);
        }
        startTime = System.currentTimeMillis();
        PayDataReporter.reportSignRequest(String.valueOf(sdkVersion), thirdAppPackageName, appId, "0",
                1, outTradeOrderNo,
                merchantAgreementNo, hasSavedState);
    }

    private PayResultCodeInfo.ServerErrorInfo parseServerErrorInfo(String transResultStr) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{transResultStr}, this, changeQuickRedirect, false, 8480, new Class[]{String.class}, PayResultCodeInfo.ServerErrorInfo.class);
        if (proxyResult.isSupported) {
            return (PayResultCodeInfo.ServerErrorInfo) proxyResult.result;
        }
        // Returns null for empty input or JSON that Gson rejects.
        if (!TextUtils.isEmpty(transResultStr)) {
            try {
                LogUtils2.i("VivoPaySdkBridgeActivity", "getErrorCodeInfoStr response:" + transResultStr);
                Gson gson = new Gson();
                PayResponse payResponse = gson.fromJson(transResultStr, PayResponse.class);
                // Prefers the pay result and error message inside data, and falls back to the
                // top-level code and message when data is absent.
                if (payResponse.getData() != null) {
                    return new PayResultCodeInfo.ServerErrorInfo(payResponse.getData().getPayResult(), payResponse.getData().getPayErrorMsg());
                } else {
                    return new PayResultCodeInfo.ServerErrorInfo(payResponse.getCode(), payResponse.getMessage());
                }
            } catch (JsonSyntaxException e) {
                LogUtils2.e("VivoPaySdkBridgeActivity", "PayResponseInfo str to jsonBean error:" + e.getMessage());
            }
        }
        return null;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWalletLoginInterrupt(StringHolder data) {
        if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 8485, new Class[]{StringHolder.class}, Void.TYPE).isSupported) {
            return;
        }
        // The listener stays registered until onDestroy unregisters it.
        WalletAccountUtils.registerPasswordVerifyListener(this, passwordVerifyListener);
    }

    /**
     * Receives the verification outcome on any thread and hands it to checkPasswordVerifyResult on
     * the UI thread.
     */
    private final OnPasswordInfoVerifyListener passwordVerifyListener = new OnPasswordInfoVerifyListener() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onPasswordInfoVerifyResult(final String passwordInfo) {
            if (PatchProxy.proxy(new Object[]{passwordInfo}, this, changeQuickRedirect, false, 8490, new Class[]{String.class}, Void.TYPE).isSupported) {
                return;
            }
            runOnUiThread(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void run() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8491, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    VivoPaySdkBridgeActivity.this.checkPasswordVerifyResult(passwordInfo);
                }
            });
        }
    };

    /**
     * 检查密码校验结果状态
     */
    private void checkPasswordVerifyResult(String data) {
        if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 8484, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject(data);
            // 校验成功，发起支付请求
            if (jsonObject.has("stat") && jsonObject.getInt("stat") == -1) {
                // A success restarts the order request with a new presenter.
                startPayRequest();
            } else {
                // Both the inherited dialog and the cashier loading dialog are dismissed before
                // closing.
                hideLoadingDialog();
                if (loadingHelper != null) {
                    loadingHelper.dismissDialogsAsync();
                }
                // 校验失败或取消
                if (isFinishing() || isDestroyed()) {
                    // Skips when the page is already closing, so finish is not called twice.
                    return;
                }
                // Set before finish so that onDestroy does not broadcast a result for this cancel.
                finishScheduled = true;
                finish();
            }
        } catch (JSONException e) {
            // Data that is not valid JSON is only logged, and the page stays open.
            LogUtils2.e("VivoPaySdkBridgeActivity", "verifyPasswordResult error " + e.getMessage());
        }
    }

}
