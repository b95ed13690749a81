/*
 * Collects a loan payment's outcome from the WeChat or Alipay app and reports it to a
 * PayResultCallback as a status. The status is 0 on success, 2 for WeChat error code -2 or Alipay
 * status 6001, 1 for other failures, and 3 when the user comes back with no result. Callers post
 * messages through sendWhat or sendMessage. ResultHandler holds the activity and the helper weakly
 * and passes messages to handleResultMessage only while the activity is valid. Messages 1 and 3
 * record the channel, and messages 2 and 4 carry the WeChat or Alipay result. startWaiting must be
 * called first, because only then does onResume start the no-result timer and a WeChat result get
 * reported.
 */
package com.vivo.wallet.pay.util;

import android.os.Handler;
import android.os.Message;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.wallet.base.utils.LogUtils2;
import com.vivo.wallet.pay.activity.CashierActivity;
import com.vivo.wallet.pay.netpay.alipay.AliPayResponse;
import com.vivo.wallet.pay.netpay.alipay.AliPayResult;
import com.vivo.wallet.pay.netpay.alipay.Result;
import com.vivo.wallet.resources.utils.ActivityChecker;

import java.lang.ref.WeakReference;
import java.util.Map;

import app.event2.WechatRespEvent;

public class LoanPayResultHelper {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final PayResultCallback callback;
    private final Handler handler;
    /**
     * Set by messages 1 and 3 and reported by the no-result runnable. It stays empty if neither
     * message arrived.
     */
    private String payChannel = "";
    /**
     * Set by startWaiting and cleared once message 2 or 4 is handled. It gates both the resume
     * timer and WeChat result reporting.
     */
    private boolean waitingForResult;

    // Reports status 3 when the user comes back without any payment result having arrived.
    private final Runnable noResultRunnable = new Runnable() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void run() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9055, new Class[0], Void.TYPE).isSupported || callback == null) {
                return;
            }
            // The no-result report always carries error code 0 and an empty message.
            callback.onPayStatusChanged(3);
            callback.onPayResult(payChannel, 3, 0, "");
        }
    };

    public interface PayResultCallback {
        void onPayStatusChanged(int status);

        void onPayResult(String channel, int status, int errorCode, String errorMessage);
    }

    public LoanPayResultHelper(CashierActivity activity, PayResultCallback callback) {
        this.callback = callback;
        // The handler uses the looper of the thread that builds this helper, so that thread must
        // have one.
        this.handler = new ResultHandler(activity, this);
        // The observer is registered once per helper, and its onDestroy removes it again.
        activity.getLifecycle().addObserver(new PayLifeCycleObserver(activity));
    }

    public void sendWhat(int what) {
        if (PatchProxy.proxy(new Object[]{what}, this, changeQuickRedirect, false, 9051, new Class[]{int.class}, Void.TYPE).isSupported) {
            return;
        }
        // Message.obtain takes a message from the shared pool instead of allocating one.
        Message msg = Message.obtain();
        msg.what = what;
        handler.sendMessage(msg);
    }

    public void sendMessage(Message msg) {
        if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 9050, new Class[]{Message.class}, Void.TYPE).isSupported) {
            return;
        }
        handler.sendMessage(msg);
    }

    public void startWaiting() {
        waitingForResult = true;
    }

    private void handleResultMessage(Message msg) {
        WechatRespEvent event;
        if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 9054, new Class[]{Message.class}, Void.TYPE).isSupported || msg == null || callback == null) {
            return;
        }
        switch (msg.what) {
            case 1:
                payChannel = "WECHAT_APP";
                break;
            case 2:
                Object obj = msg.obj;
                if (obj instanceof WechatRespEvent) {
                    event = (WechatRespEvent) obj;
                } else {
                    event = null;
                }

                // The event is handled before waitingForResult is cleared. Clearing it first would
                // make handleWechatResult drop the result.
                handleWechatResult(event);
                // Cancelling the timer here stops a status 3 report from following a real result.
                handler.removeCallbacks(noResultRunnable);
                LogUtils2.logStackTrace("LoanPayResultHelper", "removeHasNotResultRunnable:", new Throwable());
                waitingForResult = false;
                break;
            case 3:
                payChannel = "ALIPAY_APP";
                break;
            case 4:
                // Unlike the WeChat path, the Alipay result is reported whether or not
                // waitingForResult is set.
                handleAliPayResult(msg);
                handler.removeCallbacks(noResultRunnable);
                LogUtils2.logStackTrace("LoanPayResultHelper", "removeHasNotResultRunnable:", new Throwable());
                waitingForResult = false;
                break;
        }
    }

    private void handleWechatResult(WechatRespEvent resp) {
        if (PatchProxy.proxy(new Object[]{resp}, this, changeQuickRedirect, false, 9052, new Class[]{WechatRespEvent.class}, Void.TYPE).isSupported || resp == null || !waitingForResult) {
            return;
        }
        handler.removeCallbacks(noResultRunnable);

        int status;
        // For example, error code 0 gives status 0, -2 gives 2, and -1 or any other value gives 1.
        if (resp.getErrorCode() == 0) {
            status = 0;
        } else if (resp.getErrorCode() == -2) {
            status = 2;
        } else {
            status = 1;
        }

        if (callback != null) {
            callback.onPayStatusChanged(status);
            callback.onPayResult("WECHAT_APP", status, resp.getErrorCode(), resp.getErrorMsg());
        }
    }

    private void handleAliPayResult(Message msg) {
        if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 9053, new Class[]{Message.class}, Void.TYPE).isSupported) {
            return;
        }

        // msg.obj must be a Map; any other non-null object fails this cast with a
        // ClassCastException.
        Map<String, String> msgMap = (Map<String, String>) msg.obj;
        AliPayResult aliPayResult = new AliPayResult(msgMap);
        String resultStatus = aliPayResult.getResultStatus();

        String errorMsg;
        Result result = aliPayResult.getResult();
        // The message comes from the trade app pay response's msg, from the memo when that
        // response is absent, or from the fixed empty-result text when there is no result at all.
        if (result != null) {
            AliPayResponse response = aliPayResult.getResult().getAlipayTradeAppPayResponse();
            if (response == null) {
                errorMsg = aliPayResult.getMemo();
            } else {
                errorMsg = response.getMsg();
            }
        } else {
            LogUtils2.logError("LoanPayResultHelper", "aliPayResult is null");
            errorMsg = "返回为空";
        }

        int status;
        // For example, "9000" gives status 0, "6001" gives 2, and "4000" or any other value gives
        // 1.
        switch (resultStatus) {
            case "9000":
                status = 0;
                LogUtils2.logInfo("LoanPayResultHelper", "ali pay success");
                break;
            case "6001":
                status = 2;
                LogUtils2.logInfo("LoanPayResultHelper", "handleResult ali net pay cancel");
                break;
            default:
                status = 1;
                break;
        }

        // A "Success" message on a failed payment is replaced by the empty-result text.
        if (!"9000".equals(resultStatus) && "Success".equals(errorMsg)) {
            errorMsg = "返回为空";
        }

        if (callback != null) {
            callback.onPayStatusChanged(status);
            // Alipay results always report error code 0, so the detail is only in the message.
            callback.onPayResult("ALIPAY_APP", status, 0, errorMsg);
        }
    }

    /**
     * Weak references let the activity and the helper be collected while messages are still
     * queued. A message that arrives after either is gone is dropped.
     */
    public static class ResultHandler extends Handler {
        public static ChangeQuickRedirect changeQuickRedirect;
        private final WeakReference<FragmentActivity> activityRef;
        private final WeakReference<LoanPayResultHelper> helperRef;

        private ResultHandler(FragmentActivity activity, LoanPayResultHelper helper) {
            this.activityRef = new WeakReference<>(activity);
            this.helperRef = new WeakReference<>(helper);
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 9056, new Class[]{Message.class}, Void.TYPE).isSupported) {
                return;
            }
            FragmentActivity activity = activityRef.get();
            if (!ActivityChecker.getInstance().isActivityValid(activity)) {
                return;
            }
            LoanPayResultHelper helper = helperRef.get();
            if (helper != null) {
                helper.handleResultMessage(msg);
            }
        }
    }

    /**
     * Inner class, so it reads the helper's flag, handler and runnable directly.
     */
    public class PayLifeCycleObserver implements LifecycleObserver {
        public static ChangeQuickRedirect changeQuickRedirect;
        private final FragmentActivity activity;

        private PayLifeCycleObserver(FragmentActivity activity) {
            this.activity = activity;
        }

        @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
        public void onResume() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9057, new Class[0], Void.TYPE).isSupported || !waitingForResult) {
                return;
            }
            // Give a pending payment result a short time to arrive before reporting none.
            handler.removeCallbacks(noResultRunnable);
            // Removing the runnable first keeps at most one run pending across repeated resumes.
            handler.postDelayed(noResultRunnable, 750L);
        }

        @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
        public void onPause() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9058, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            // Cancelling on pause keeps the timer from firing while the user has left again, for
            // example back into the payment app.
            handler.removeCallbacks(noResultRunnable);
        }

        @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
        public void onDestroy() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9059, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            handler.removeCallbacks(noResultRunnable);
            // The observer removes itself from the activity, so it receives no further events.
            if (activity != null) {
                activity.getLifecycle().removeObserver(this);
            }
        }
    }
}
