/*
 * Tracks one in-app payment for a single order and turns replies from Alipay, WeChat or QQ into a
 * NetPayResult for the caller's PayCallback. updateMsgCode stores which channel is awaited in
 * payState. Each result path acts only while its channel's state is set, and then moves payState
 * to success, cancel or failure. Alipay and WeChat results are posted through PayHandler, so they
 * reach the callback on the handler's looper and only while the activity is valid; QQ results call
 * back directly. The PayResultLifeCycleObserver built here uses the helper as its result callback
 * and wait checker, and a handled result cancels its no-result runnable.
 */
package com.vivo.wallet.pay.util;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.robust.PatchProxyResult;
import com.vivo.wallet.base.utils.LogUtils2;
import com.vivo.wallet.pay.PayResultLifeCycleObserver;
import com.vivo.wallet.pay.netpay.alipay.AliPayResponse;
import com.vivo.wallet.pay.netpay.alipay.AliPayResult;
import com.vivo.wallet.resources.route.DirectNativePayService;
import com.vivo.wallet.resources.utils.ActivityChecker;

import java.lang.ref.WeakReference;
import java.util.Map;

public class InvokePayResultHelper implements PayResultLifeCycleObserver.PayResultCallback, PayResultLifeCycleObserver.PauseWaitChecker {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Values set in this class: 0 at start or after a cancel, 1 while WeChat is awaited, 2 while
     * Alipay is awaited, 6 while QQ is awaited, 3 after a failure or timeout, 5 after success.
     */
    private int payState = 0;
    private String orderId;
    private DirectNativePayService.PayCallback callback;
    private PayResultLifeCycleObserver lifeCycleObserver;
    private Handler handler;

    public static class PayHandler extends Handler {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * Both the activity and the helper are held weakly, so pending messages keep neither
         * alive; a message that arrives after either is gone is dropped.
         */
        private final WeakReference<FragmentActivity> activityRef;
        private final WeakReference<InvokePayResultHelper> helperRef;

        private PayHandler(FragmentActivity fragmentActivity, InvokePayResultHelper invokePayResultHelper) {
            this.activityRef = new WeakReference<>(fragmentActivity);
            this.helperRef = new WeakReference<>(invokePayResultHelper);
        }

        @Override // android.os.Handler
        public void handleMessage(@NonNull Message message) {
            // If the proxy reports the call as supported, the body is skipped; most methods in
            // this class begin the same way.
            if (PatchProxy.proxy(new Object[]{message}, this, changeQuickRedirect, false, 9070, new Class[]{Message.class}, Void.TYPE).isSupported) {
                return;
            }
            FragmentActivity fragmentActivity = this.activityRef.get();
            // Posted results are dropped once the activity is no longer valid, so they are not
            // delivered to a finished screen.
            if (!ActivityChecker.getInstance().isActivityValid(fragmentActivity)) {
                return;
            }
            InvokePayResultHelper invokePayResultHelper = this.helperRef.get();
            if (invokePayResultHelper != null) {
                InvokePayResultHelper.forwardMessage(invokePayResultHelper, message);
            }
        }
    }

    public InvokePayResultHelper(FragmentActivity fragmentActivity, String str, DirectNativePayService.PayCallback payCallback, int i) {
        this.orderId = str;
        this.callback = payCallback;
        // The handler must exist before the observer, which receives it. The checker and timeout
        // are set before the observer is added to the lifecycle, because adding an observer can
        // dispatch lifecycle events at once.
        this.handler = new PayHandler(fragmentActivity, this);
        this.lifeCycleObserver = new PayResultLifeCycleObserver(fragmentActivity, this.handler, this);
        this.lifeCycleObserver.setWaitChecker(this);
        this.lifeCycleObserver.setResultTimeout(i);
        fragmentActivity.getLifecycle().addObserver(this.lifeCycleObserver);
    }

    public void updateMsgCode(int i) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(i)}, this, changeQuickRedirect, false, 9065, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        LogUtils2.i("InvokePayResultHelper", "refreshMsgCode msgCode:" + i);
        // Maps a channel code to its waiting state: 1 to 1, 3 to 2 (Alipay) and 6 to 6. Any other
        // code leaves payState unchanged, so every result path keeps ignoring replies.
        if (i == 1) {
            this.payState = 1;
        } else if (i == 3) {
            this.payState = 2;
        } else if (i == 6) {
            this.payState = 6;
        }
    }

    static void forwardMessage(InvokePayResultHelper invokePayResultHelper, Message message) {
        invokePayResultHelper.handleMessage2(message);
    }

    /**
     * what 2 carries a ready-made NetPayResult, with the new payState in arg1. what 4 carries an
     * Alipay result and is ignored unless an Alipay payment is pending (state 2). Both stop the
     * no-result runnable when handled. Every other what is ignored.
     */
    private void handleMessage2(Message message) {
        if (PatchProxy.proxy(new Object[]{message}, this, changeQuickRedirect, false, 9067, new Class[]{Message.class}, Void.TYPE).isSupported || message == null || this.callback == null) {
            return;
        }
        switch (message.what) {
            case 2:
                // arg1 carries the state the sender computed, for example 5 for a WeChat success.
                this.payState = message.arg1;
                this.callback.onResult((DirectNativePayService.NetPayResult) message.obj);
                this.lifeCycleObserver.removeHasNotResultRunnable();
                return;
            case 3:
            default:
                return;
            case 4:
                // An Alipay reply that arrives while payState is not 2 is dropped, for example
                // after a timeout or while another channel is awaited, and the no-result runnable
                // is left running.
                if (this.payState == 2) {
                    handleAliPayMessage(message);
                    this.lifeCycleObserver.removeHasNotResultRunnable();
                }
                return;
        }
    }

    private void handleAliPayMessage(Message message) {
        if (PatchProxy.proxy(new Object[]{message}, this, changeQuickRedirect, false, 9068, new Class[]{Message.class}, Void.TYPE).isSupported) {
            return;
        }
        Object obj = message.obj;
        // A Bundle takes the sign-result path: the code comes from arg1 and the message from the
        // bundle, both through PayUtil. Any other obj must be a Map, or the cast throws.
        if (obj instanceof Bundle) {
            handleResult(PayUtil.convertAliSignResultCode(String.valueOf(message.arg1), (Bundle) obj), PayUtil.getAliSignResultMsg((Bundle) obj));
            LogUtils2.i("InvokePayResultHelper", "handleAlipayResult single msg.arg1：" + message.arg1);
            return;
        }
        AliPayResult aliPayResult = new AliPayResult((Map) obj);
        String resultStatus = aliPayResult.getResultStatus();
        String str = "返回为空";
        // The message comes from the app-pay response's msg; if that response is absent it comes
        // from the memo, and if there is no result at all the fallback text is kept.
        if (aliPayResult.getResult() == null) {
            LogUtils2.w("InvokePayResultHelper", "aliPayResult is null");
        } else {
            AliPayResponse alipayTradeAppPayResponse = aliPayResult.getResult().getAlipayTradeAppPayResponse();
            str = alipayTradeAppPayResponse == null ? aliPayResult.getMemo() : alipayTradeAppPayResponse.getMsg();
        }
        handleResult(resultStatus, str);
    }

    private void handleResult(String str, String str2) {
        if (PatchProxy.proxy(new Object[]{str, str2}, this, changeQuickRedirect, false, 9069, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // A missing status is treated as a cancel.
        if (str == null) {
            str = "6001";
        }
        int i = 1;
        char c = 65535;
        // Example: "9000" gives result code 0 and state 5; "6001" or null gives code 2 and state
        // 0; any other status, such as "4000", gives code 1 and state 3.
        switch (str.hashCode()) {
            case 1656379:
                if (str.equals("6001")) {
                    c = 0;
                    break;
                }
                break;
            case 1745751:
                if (str.equals("9000")) {
                    c = 1;
                    break;
                }
                break;
        }
        if (c == 0) {
            LogUtils2.i("InvokePayResultHelper", "handleResult ali net pay cancel");
            this.payState = 0;
            i = 2;
        } else if (c != 1) {
            this.payState = 3;
        } else {
            LogUtils2.i("InvokePayResultHelper", "ali pay success");
            this.payState = 5;
            i = 0;
        }
        // A literal "Success" message is swapped for the fallback text unless the status is
        // "9000", so a non-success result never carries success text.
        if (!"9000".equals(str) && "Success".equals(str2)) {
            str2 = "返回为空";
        }
        this.callback.onResult(new DirectNativePayService.NetPayResult(this.orderId, "ALIPAY_APP", i, str, str2));
    }

    public void onWechatResult(String str, String str2) {
        if (PatchProxy.proxy(new Object[]{str, str2}, this, changeQuickRedirect, false, 9061, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Replies are ignored unless WeChat is awaited. "0" maps to code 0 and next state 5, "-2"
        // to code 2 and state 0, and anything else to code 1 and state 3.
        if (this.payState == 1) {
            int i = 1;
            int i2 = 0;
            if (String.valueOf(0).equals(str)) {
                i = 0;
                i2 = 5;
            } else if (String.valueOf(-2).equals(str)) {
                i = 2;
            } else {
                i2 = 3;
            }
            DirectNativePayService.NetPayResult netPayResult = new DirectNativePayService.NetPayResult(this.orderId, "WECHAT_APP", i, str, str2);
            // The result is posted rather than delivered here, so the state change and the
            // callback run in handleMessage2 on the handler's looper, and only while the activity
            // is valid.
            Message obtain = Message.obtain();
            obtain.what = 2;
            obtain.obj = netPayResult;
            obtain.arg1 = i2;
            this.handler.sendMessage(obtain);
        }
    }

    public void handleQqPayResult(String str, String str2, boolean z) {
        if (PatchProxy.proxy(new Object[]{str, str2, Byte.valueOf(z ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 9062, new Class[]{String.class, String.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Example with state 6: a true success flag gives code 0 and state 5. Otherwise "-1" gives
        // code 2 and state 0, "unknown_code" keeps code 3 and state 3, and any other code gives
        // code 1 and state 3.
        if (this.payState == 6) {
            this.payState = 3;
            int i = 3;
            if (z) {
                this.payState = 5;
                i = 0;
            } else if (String.valueOf(-1).equals(str)) {
                this.payState = 0;
                i = 2;
            } else if (!"unknown_code".equals(str)) {
                i = 1;
            }
            DirectNativePayService.NetPayResult netPayResult = new DirectNativePayService.NetPayResult(this.orderId, "QQ_PAY", i, str, str2);
            DirectNativePayService.PayCallback payCallback = this.callback;
            if (payCallback != null) {
                payCallback.onResult(netPayResult);
            }
            this.lifeCycleObserver.removeHasNotResultRunnable();
        }
    }

    @Override
    public boolean shouldSkipResume(boolean z, boolean z2) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Byte(z ? (byte) 1 : 0), new Byte(z2 ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 9063, new Class[]{Boolean.TYPE, Boolean.TYPE}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Resume handling is skipped only while WeChat is awaited, with the first flag true, the
        // second false and a callback present; the callback is notified first.
        if (this.payState == 1 && z && !z2) {
            DirectNativePayService.PayCallback payCallback = this.callback;
            if (payCallback != null) {
                payCallback.onResumeWhileWaiting();
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean isWaitingResult() {
        return this.payState == 1;
    }

    @Override
    public boolean isWaitingResult2() {
        int i = this.payState;
        // Unlike isWaitingResult, any of the three channel waiting states counts.
        return i == 1 || i == 2 || i == 6;
    }

    @Override
    public void onResultTimeout() {
        String str;
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9064, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The channel name is read from the state before that state is overwritten, and is empty
        // when no channel is pending. The result always carries code 3 with an empty status and
        // message.
        int i = this.payState;
        if (i == 2) {
            str = "ALIPAY_APP";
        } else {
            str = i == 1 ? "WECHAT_APP" : i == 6 ? "QQ_PAY" : "";
        }
        this.payState = 3;
        DirectNativePayService.NetPayResult netPayResult = new DirectNativePayService.NetPayResult(this.orderId, str, 3, "", "");
        DirectNativePayService.PayCallback payCallback = this.callback;
        if (payCallback != null) {
            payCallback.onResult(netPayResult);
        }
    }

    public void sendMessage(Message message) {
        if (PatchProxy.proxy(new Object[]{message}, this, changeQuickRedirect, false, 9066, new Class[]{Message.class}, Void.TYPE).isSupported) {
            return;
        }
        // The message goes through PayHandler, so it is dropped if the activity is no longer valid
        // when it is handled.
        Handler handler = this.handler;
        if (handler != null) {
            handler.sendMessage(message);
        }
    }
}
