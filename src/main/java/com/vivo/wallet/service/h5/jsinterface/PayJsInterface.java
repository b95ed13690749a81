/*
 * Bridges H5 and Weex payment requests to native cashier screens and sends the payment outcome
 * back to the page. The payForWeb and openPayForWeb handlers store their CallbackWrapper in the
 * shared callback field and, unless DoubleClickHelper flags a fast repeat, open the cashier
 * through ARouter with the request JSON. The result comes back later as a Bundle to
 * handleBundleResult, which either sends it straight to the page or, for pay type "3" with a
 * non-negative status, asks PayResultPresenter to query the order first. sendPayResult always
 * answers the most recently stored callback, so a newer pay request replaces the one a pending
 * result would have answered.
 */
package com.vivo.wallet.service.h5.jsinterface;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.alibaba.android.arouter.launcher.ARouter;
import com.vivo.ic.webview.CommonWebView;
import com.vivo.wallet.base.network.utils.PreConnectManager;
import com.vivo.wallet.base.utils.DoubleClickHelper;
import com.vivo.wallet.base.utils.LogUtils2;
import com.vivo.wallet.resources.route.PayRouteService;
import com.vivo.wallet.service.h5.activity.BaseWebActivity;
import com.vivo.wallet.service.h5.activity.BaseWebFragment;
import com.vivo.wallet.service.h5.weex.WeexJsbRegistry;

import app.calbeno.weex.CallbackWrapper;

import h5.presenter.PayResultPresenter;

import org.json.JSONException;
import org.json.JSONObject;

public class PayJsInterface extends BaseInterface {
    private static final String TAG = "H5PayJsInterface";

    /**
     * Callback of the latest payForWeb or openPayForWeb call, null until one of them runs; every
     * reply from sendPayResult and the parse-error reply in payForWebInternal go to it.
     */
    private CallbackWrapper callback;
    /**
     * Created with this instance in each constructor; used to query order state before reporting
     * pay type "3" results.
     */
    private PayResultPresenter payResultPresenter;

    public PayJsInterface(@NonNull CommonWebView activity) {
        super(activity);
        payResultPresenter = new PayResultPresenter(this);
    }

    public PayJsInterface(@NonNull BaseWebActivity activity, @NonNull CommonWebView webView,
            WeexJsbRegistry weexJsbRegistry) {
        super(activity, webView, weexJsbRegistry);
        payResultPresenter = new PayResultPresenter(this);
    }

    public PayJsInterface(@NonNull BaseWebFragment fragment, @NonNull CommonWebView webView,
            WeexJsbRegistry weexJsbRegistry) {
        super(fragment, webView, weexJsbRegistry);
        payResultPresenter = new PayResultPresenter(this);
    }

    @Override
    public void initJSHander() {
        //支付
        JsBridgeUtil.registerHandler(webView, weexContext, "payForWeb", new JsBridgeUtil.HandlerRegistry() {
            @Override
            public void register(String parameter, CallbackWrapper callBack) {
                // The callback is stored before the double-click check, so a rejected second tap
                // still replaces the callback that the first request's result will answer.
                callback = callBack;
                if (!DoubleClickHelper.isFastDoubleClick()) {
                    payForWebInternal(parameter, false);
                }
            }
        });
        //开通支付
        JsBridgeUtil.registerHandler(webView, weexContext, "openPayForWeb", new JsBridgeUtil.HandlerRegistry() {
            @Override
            public void register(String parameter, CallbackWrapper callBack) {
                callback = callBack;
                if (!DoubleClickHelper.isFastDoubleClick()) {
                    payForWebInternal(parameter, true);
                }
            }
        });

        //查询今日步骤
        JsBridgeUtil.registerHandler(webView, weexContext, "queryTodayStep", new JsBridgeUtil.HandlerRegistry() {
            @Override
            public void register(String parameter, CallbackWrapper callBack) {
                // Answers false with no data on every call.
                callbackWithResult(callBack, false, null);
            }
        });

        // Forwards only the parameter to preProcessCashier2, which opens the pre-process screen.
        JsBridgeUtil.registerHandler(webView, weexContext, "preProcessPayForWeb",
                (parameter, callBack) -> PayJsInterface.this.preProcessPayForWeb(parameter, callBack));
    }

    private void preProcessPayForWeb(String parameter, CallbackWrapper callBack) {
        preProcessCashier2(parameter);
    }

    /**
     * Parses payStatus as an int, keeping -1 when it is null or not numeric. A status of 0 or
     * more, e.g. "1", goes to PayResultPresenter.queryOrder; a negative or unparsable one, e.g.
     * "-2" or "abc", is sent to the page unchanged through notifyPayResult.
     */
    private void dealPayResult(String tradeOrderNo, boolean success, String payStatus,
            String payErrorMsg, String isSupportFp) {
        int status = -1;
        try {
            status = Integer.parseInt(payStatus);
        } catch (Exception e) {
            LogUtils2.error(TAG, "dealPayResult error:", e);
        }

        if (status >= 0) {
            payResultPresenter.queryOrder(tradeOrderNo, payErrorMsg, isSupportFp);
        } else {
            notifyPayResult(tradeOrderNo, success, payStatus, payErrorMsg, isSupportFp);
        }
    }

    /**
     * Reads the cashier result keys from the Bundle; a null Bundle is ignored. Pay type "3" goes
     * through dealPayResult; an empty or missing pay type is sent at once, with success true only
     * when paystatus is "1"; any other pay type is dropped without answering the page.
     */
    public void handleBundleResult(Bundle bundle) {
        if (bundle == null) {
            return;
        }
        String tradeOrderNo = bundle.getString("tradeorderno");
        boolean success = bundle.getBoolean("success", false);
        String payStatus = bundle.getString("paystatus");
        String payErrorMsg = bundle.getString("payerrormsg");
        String payType = bundle.getString("paytype");
        String isSupportFp = bundle.getString("issupportfp");
        String payOtherStatus = bundle.getString("otherPayStatus");
        if ("3".equals(payType)) {
            dealPayResult(tradeOrderNo, success, payStatus, payErrorMsg, isSupportFp);
        } else if (TextUtils.isEmpty(payType)) {
            if ("1".equals(payStatus)) {
                sendPayResult(tradeOrderNo, true, payStatus, payErrorMsg, isSupportFp, payOtherStatus);
            } else {
                sendPayResult(tradeOrderNo, false, payStatus, payErrorMsg, isSupportFp, payOtherStatus);
            }
        }

    }

    /**
     * Sends a result with an empty other-pay status; dealPayResult uses it for negative statuses.
     */
    public void notifyPayResult(String tradeOrderNo, boolean success, String payStatus,
            String payErrorMsg, String isSupportFp) {
        sendPayResult(tradeOrderNo, success, payStatus, payErrorMsg, isSupportFp, "");
    }

    /**
     * Builds a JSON object with lower-case keys, e.g.
     * {"tradeorderno":"T1","success":true,"paystatus":"1",...}, and passes it as a successful
     * bridge reply; the success field inside carries the payment outcome, separate from the bridge
     * status. JSONObject.put drops any key whose value is null.
     */
    public void sendPayResult(String tradeOrderNo, boolean success, String payStatus,
            String payErrorMsg, String isSupportFp, String payOtherStatus) {
        try {
            JSONObject resultObj = new JSONObject();
            resultObj.put("tradeorderno", tradeOrderNo);
            resultObj.put("success", success);
            resultObj.put("paystatus", payStatus);
            resultObj.put("payerrormsg", payErrorMsg);
            resultObj.put("issupportfp", isSupportFp);
            resultObj.put("payotherstatus", payOtherStatus);
            callbackWithResult(callback, true, resultObj.toString());
        } catch (JSONException e) {
            // throwIfFatal rethrows only fatal errors such as VirtualMachineError; a JSONException
            // is not one, so the page gets a failure reply.
            io.reactivex.exceptions.Exceptions.throwIfFatal(e);
            callbackWithResult(callback, false, null);
        }
    }

    /**
     * Needs a live activity from baseActivityRef; otherwise it only logs and the page gets no
     * answer. The data must be a JSON object: it is re-serialised into prepayparam along with
     * isOpenPay, two copies of the current time, this instance's hash code as fromHashCode, and
     * "1" or "0" for whether PreConnectManager is pre-connected.
     */
    private void payForWebInternal(String data, boolean isOpenPay) {
        if (baseActivityRef != null && baseActivityRef.get() != null) {
            LogUtils2.debug(TAG, "H5 payForWeb request params: " + data);
            try {
                JSONObject jsonObject = new JSONObject(data);
                ARouter.getInstance().build("/pay/CashierPayActivity")
                        .withString("prepayparam", jsonObject.toString())
                        .withBoolean("isopenpay", isOpenPay)
                        .withLong("startLoadTime", System.currentTimeMillis())
                        .withLong("evokeCashierTime", System.currentTimeMillis())
                        .withString("fromHashCode", String.valueOf(hashCode()))
                        .withString("cashier_connection_type", PreConnectManager.getInstance().isPreConnected() ? "1" : "0")
                        .navigation((Context) baseActivityRef.get());
            } catch (Exception e) {
                // On a parse failure the page gets false with its own raw data echoed back.
                LogUtils2.error(TAG, "payForWeb json parse error: " + e.getMessage());
                callbackWithResult(callback, false, data);
            }
            // The raw data is also passed to PayRouteService.openPayPage whenever that service
            // resolves, whether or not the parse above succeeded.
            PayRouteService payRouteService = ARouter.getInstance().navigation(PayRouteService.class);
            if (payRouteService != null) {
                payRouteService.openPayPage("/pay/CashierPayActivity", data);
            }
        } else {
            LogUtils2.error(TAG, "payForWeb(String data) BaseActivity is null");
        }
    }

    /**
     * Reads preProcessType, isopenpay and preProcessParam with strict getters, so any missing or
     * wrongly typed key throws, is logged, and nothing opens; payType is fixed at 1. No reply is
     * sent through the bridge on either path.
     */
    private void preProcessCashier2(String data) {
        if (baseActivityRef != null && baseActivityRef.get() != null) {
            LogUtils2.debug(TAG, "H5 preProcessCashier request params: " + data);
            try {
                JSONObject jsonObject = new JSONObject(data);
                ARouter.getInstance().build("/pay/TransparentTransActivity")
                        .withInt("preProcessType", jsonObject.getInt("preProcessType"))
                        .withBoolean("isopenpay", jsonObject.getBoolean("isopenpay"))
                        .withInt("payType", 1)
                        .withString("preProcessParam", jsonObject.getString("preProcessParam"))
                        .navigation((Context) baseActivityRef.get());
            } catch (Exception e) {
                LogUtils2.error(TAG, "preProcessCashier json parse error: " + e.getMessage());
            }
        } else {
            LogUtils2.error(TAG, "preProcessCashier(String data) BaseActivity is null");
        }
    }
}
