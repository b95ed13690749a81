/*
 * Tracks a third-party payment started from an InvokeActivity and turns each outcome into a JSON
 * payload delivered through activity.onPlatformFail. The constructor attaches a
 * PayResultLifeCycleObserver to the activity lifecycle and registers this object as both its
 * result callback and its wait checker, so the observer can ask whether a result is pending and
 * call onResultTimeout. Messages given to handleMessage move payStatus: what 1 and 3 mark WeChat
 * and Alipay as awaited, and what 2 and 4 carry their results. onNetPayResult posts WeChat
 * responses to the shared Handler only while WeChat is awaited. parseActivityResult separately
 * maps the cashier activity's result to a TransResult.
 */
package com.vivo.wallet.pay.util;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.robust.PatchProxyResult;
import com.vivo.wallet.base.utils.LogUtils2;
import com.vivo.wallet.pay.PayErrorCodes;
import com.vivo.wallet.pay.PayResultLifeCycleObserver;
import com.vivo.wallet.pay.netpay.alipay.AliPayResponse;
import com.vivo.wallet.pay.netpay.alipay.AliPayResult;
import com.vivo.wallet.pay.netpay.wechatpay.NfcWechatResponse;
import com.vivo.wallet.pay.plugin.InvokeActivity;
import com.vivo.wallet.resources.bean.PayResponse;
import com.vivo.wallet.resources.bean.TransResult;
import com.vivo.wallet.resources.utils.ActivityChecker;

import java.util.Map;

import app.cashier.CashierLauncher;
import app.cashier.CashierResult;

import app.event2.WechatRespEvent;

public class PayResultHelper implements PayResultLifeCycleObserver.PayResultCallback, PayResultLifeCycleObserver.PauseWaitChecker {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Starts at 0. handleMessage sets 1 (WeChat awaited), 2 (Alipay awaited), 3 (WeChat failed) or
     * 5 (WeChat succeeded), and setPayStatus can write any value.
     */
    private int payStatus = 0;
    private Handler handler;
    private PayResultLifeCycleObserver lifeCycleObserver;
    private InvokeActivity activity;

    public PayResultHelper(InvokeActivity activity, Handler handler) {
        this.activity = activity;
        this.handler = handler;
        this.lifeCycleObserver = new PayResultLifeCycleObserver(activity, handler, this);
        // The checker is set before the observer is added, because addObserver immediately replays
        // lifecycle events up to the activity's current state.
        lifeCycleObserver.setWaitChecker(this);
        activity.getLifecycle().addObserver(lifeCycleObserver);
    }

    // 将支付宝返回码转换为对应的提示文案
    private AliPayResult localizeAliPayResult(AliPayResult payResult) {
        // Treats the response msg as a numeric status string and replaces it with display text;
        // 4000 and any unrecognised value both become the generic failure text. Returns the input
        // unchanged when the result, its inner result or the response is null.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{payResult}, this, changeQuickRedirect, false, 9003, new Class[]{AliPayResult.class}, AliPayResult.class);
        if (proxyResult.isSupported) {
            return (AliPayResult) proxyResult.result;
        }
        if (payResult == null
                || payResult.getResult() == null
                || payResult.getResult().getAlipayTradeAppPayResponse() == null) {
            return payResult;
        }
        AliPayResponse aliPayResponse = payResult.getResult().getAlipayTradeAppPayResponse();
        String msg = aliPayResponse.getMsg();
        if (TextUtils.equals(msg, String.valueOf(9000))) {
            msg = "订单支付成功";
        } else if (TextUtils.equals(msg, String.valueOf(8000))) {
            msg = "订单正在处理中";
        } else if (TextUtils.equals(msg, String.valueOf(6004))) {
            msg = "支付结果未知";
        } else if (TextUtils.equals(msg, String.valueOf(6002))) {
            msg = "网络连接错误";
        } else if (TextUtils.equals(msg, String.valueOf(6001))) {
            msg = "用户取消";
        } else if (TextUtils.equals(msg, String.valueOf(5000))) {
            msg = "重复请求";
        } else if (TextUtils.equals(msg, String.valueOf(4000))) {
            msg = "订单支付失败";
        } else {
            msg = "订单支付失败";
        }
        aliPayResponse.setMsg(msg);
        return payResult;
    }

    /**
     * True for statuses 1 and 2. A WeChat result moves the status to 3 or 5, which ends it.
     */
    @Override
    public boolean isWaitingResult2() {
        return payStatus == 1 || payStatus == 2;
    }

    /**
     * Never asks the observer to skip resume handling.
     */
    @Override
    public boolean shouldSkipResume(boolean isGoingToForeground, boolean isMyTaskInForeground) {
        return false;
    }

    /**
     * Builds a synthetic response with code -3 for whichever platform is awaited and delivers it
     * like a real one. Any other status delivers nothing.
     */
    @Override
    public void onResultTimeout() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9006, new Class[0], Void.TYPE).isSupported) return;
        if (payStatus == 2) {//阿里
            AliPayResponse response = new AliPayResponse();
            response.setMsg(PayErrorCodes.getInstance().getDeclare(-3));
            response.setCode(String.valueOf(-3));
            invokeCallback(response, 2);
        } else if (payStatus == 1) {//微信
            NfcWechatResponse response = new NfcWechatResponse();
            response.errCode = -3;
            invokeCallback(response, 1);
        }
    }

    /**
     * 设置第三方支付结果，微信启动后回调、阿里回调
     */
    public void handleMessage(Message msg) {
        if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 9002, new Class[]{Message.class}, Void.TYPE).isSupported) return;
        if (msg == null) return;
        // what 3 and 1 only record which platform is awaited. what 4 and 2 carry the result,
        // deliver it, then call removeHasNotResultRunnable on the observer.
        switch (msg.what) {
            case 3:
                payStatus = 2;
                break;
            case 4: {
                // msg.obj must be the Alipay result map. A null map still builds an AliPayResult,
                // and each entry of a non-null map is logged at debug level.
                Map<String, String> info = (Map<String, String>) msg.obj;

                if (info != null) {
                    for (String key : info.keySet()) {
                        LogUtils2.d("InvokePayResultHelper", "ali pay:" + "Key = " + key + "value = " + info.get(key));
                    }
                }
                AliPayResult result = new AliPayResult(info);
                result = localizeAliPayResult(result);

                invokeCallback(result, 2);
                lifeCycleObserver.removeHasNotResultRunnable();
            }
            break;
            case 1:
                payStatus = 1;
                break;
            case 2:
                // msg.obj must be non-null here; onNetPayResult only posts non-null events.
                WechatRespEvent event = (WechatRespEvent) msg.obj;
                // Error code 0 delivers the platform's own response and sets status 5. Anything
                // else sets 3 and delivers a generic response with errCode -1. Either way the
                // status leaves 1, so onNetPayResult forwards no further responses.
                if (event.getErrorCode() == 0) {
                    payStatus = 5;
                    invokeCallback(event.getBaseResp(), 1);
                } else {
                    payStatus = 3;
                    NfcWechatResponse response = new NfcWechatResponse();
                    response.errCode = -1;
                    invokeCallback(response, 1);
                }
                lifeCycleObserver.removeHasNotResultRunnable();
                break;
            default:
                break;
        }
        LogUtils2.i("InvokePayResultHelper", "handleNetPayResult mCurrentPayStatus:" + payStatus);
    }

    /**
     * Serializes the response with Gson and passes it to activity.onPlatformFail together with 1
     * for WeChat or 2 for Alipay. Nothing is delivered once ActivityChecker reports the activity
     * invalid, and a serialization failure delivers null instead of JSON.
     */
    private void invokeCallback(Object resp, int payloginType) {
        if (PatchProxy.proxy(new Object[]{resp, new Integer(payloginType)}, this, changeQuickRedirect, false, 9005, new Class[]{Object.class, Integer.TYPE}, Void.TYPE).isSupported) return;
        if (!ActivityChecker.getInstance().isActivityValid(activity)) return;

        try {
            String respJson = new Gson().toJson(resp);
            activity.onPlatformFail(respJson, payloginType);
        } catch (Exception e) {
            LogUtils2.warn("InvokePayResultHelper", "netPayResultCallBack e:", e);
            activity.onPlatformFail(null, payloginType);
        }
    }

    /**
     * Forwards a response to the Handler as what 2 only while status is 1. Responses arriving
     * before WeChat was marked or after a result was handled are dropped.
     */
    public void onNetPayResult(WechatRespEvent wechatRespEvent) {
        if (PatchProxy.proxy(new Object[]{wechatRespEvent}, this, changeQuickRedirect, false, 9004, new Class[]{WechatRespEvent.class}, Void.TYPE).isSupported) return;
        if (payStatus == 1 && wechatRespEvent != null) {
            Message msg = Message.obtain();
            msg.what = 2;
            msg.obj = wechatRespEvent;
            handler.sendMessage(msg);
        }
    }

    /**
     * 设置支付状态字段
     */
    public void setPayStatus(int payStatus) {
        // Overwrites the status directly, outside the message flow; both wait checks and
        // onResultTimeout read the new value.
        if (PatchProxy.proxy(new Object[]{new Integer(payStatus)}, this, changeQuickRedirect, false, 9001, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) return;
        this.payStatus = payStatus;
        LogUtils2.i("InvokePayResultHelper", "setCurrentPayStatus mCurrentPayStatus:" + this.payStatus);
    }


    /**
     * 解析支付结果
     */
    public TransResult parseActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the cashier request code is parsed. Any other code, or a failure that leaves no
        // result, returns -1008 with its declared message.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(requestCode), new Integer(resultCode), data}, this, changeQuickRedirect, false, 9007, new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, TransResult.class);
        if (proxyResult.isSupported) {
            return (TransResult) proxyResult.result;
        }
        TransResult transResult = null;
        if (requestCode == CashierLauncher.getCashierRequestCode()) {
            CashierResult cashierResult = CashierLauncher.parseTransResult(requestCode, data);
            if (cashierResult != null) {
                // Result 2 returns -1011 at once, without reading the response.
                if (cashierResult.getResult() == 2) {
                    transResult = new TransResult();
                    transResult.setResultCode(-1011);
                    transResult.setResultMsg(PayErrorCodes.getInstance().getDeclare(-1011));
                    LogUtils2.i("InvokePayResultHelper", "parseActivityResultIntent resultCode give up");
                    return transResult;
                }
                Gson gson = new Gson();
                try {
                    // If parsing yields null, getData throws; the exception is caught and the
                    // method falls back to -1008.
                    transResult = gson.fromJson(cashierResult.getResponse(), PayResponse.class).getData();
                    if (transResult != null) {
                        // Result 0 overrides the code with 6000, and result 1 takes it from
                        // payResult, so "7" gives 7. If payResult is not a number, the exception
                        // is caught and the parsed result keeps its own code.
                        if (cashierResult.getResult() == 0) {
                            transResult.setResultCode(6000);
                            transResult.setResultMsg(PayErrorCodes.getInstance().getDeclare(6000));
                        }
                        if (cashierResult.getResult() == 1) {
                            transResult.setResultCode(Integer.parseInt(transResult.getPayResult()));
                            transResult.setResultMsg(transResult.getPayErrorMsg());
                        }
                    }
                } catch (Exception e) {
                    LogUtils2.error("InvokePayResultHelper", "onActivityResult e:", e);
                }
            }
        }
        if (transResult == null) {
            transResult = new TransResult();
            transResult.setResultCode(-1008);
            transResult.setResultMsg(PayErrorCodes.getInstance().getDeclare(-1008));
        }
        return transResult;
    }

    /**
     * True only while WeChat is awaited, unlike isWaitingResult2, which also covers Alipay.
     */
    @Override
    public boolean isWaitingResult() {
        return payStatus == 1;
    }
}
