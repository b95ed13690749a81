/*
 * Polls a payment-result endpoint for one order and reports the outcome to a PayCallbackView.
 * Callers set the order with setOrderInfo, pick a mode with configurePolling, then call
 * queryPayResult. Each response or failure either reports a final result or calls
 * scheduleNextPoll, which posts pollTask on the Handler to query again. Normal mode with
 * resetDeadline polls every 2000 ms until a 30 s deadline and allows 3 failures; QR mode polls
 * every 5000 ms with no deadline or failure limit and can be paused and resumed. onDestroy clears
 * the view and handler so late callbacks and queued polls do nothing.
 */
package app.cashier.presenter;

import android.os.Handler;

import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.robust.PatchProxyResult;
import com.vivo.wallet.base.utils.LogUtils2;
import com.vivo.wallet.base.utils.ToastUtils;
import com.vivo.wallet.pay.ResourceIds;
import com.vivo.wallet.pay.util.PayApiUrls;
import com.vivo.wallet.resources.bean.PayResponse;
import com.vivo.wallet.resources.bean.TransResult;

import java.util.HashMap;
import java.util.Map;

import app.cashier.ui.PayCallbackView;

import http.HttpManager;
import mvp.BasePresenter;

import network.callback.JsonCallback;

import okhttp3.Call;

/**
 * 订单支付结果轮询处理器。
 */
public class CashierOrderPresenter extends BasePresenter<PayCallbackView> {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String TAG = "CashierOrderProcessPresenter";
    private PayCallbackView view;
    /**
     * Created with new Handler() in the constructor, so it posts to the Looper of the constructing
     * thread; onDestroy sets it to null, after which no further poll is queued.
     */
    private Handler handler;
    private String appId;
    private String tradeOrderNo;
    private String queryUrl;
    /**
     * Set true by the response and deadline paths when a result is reported; scheduleNextPoll sets
     * it back to false each time it queues another poll.
     */
    private boolean finished = false;
    // 是否需要轮询支付结果
    private boolean needPolling = false;
    // 总轮询截止时间（毫秒），小于0表示永不过期
    private long deadlineMillis = 0L;
    // 当前是否处于二维码轮询模式
    private boolean qrPolling = false;
    // 标记二维码轮询已被暂停
    private boolean pausedByRequest = false;
    // 最近一次收到的支付响应
    private PayResponse lastResponse = null;

    public CashierOrderPresenter(PayCallbackView view) {
        super(view);
        this.view = view;
        this.handler = new Handler();
    }

    private PayResponse createResponse(String payResult, String payErrorMsg) {
        // When a registered patch supports this call, PatchProxy returns its result and the body
        // below is skipped; the same early-return check opens most methods here.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{payResult, payErrorMsg}, this, changeQuickRedirect, false, 8526, new Class[]{String.class, String.class}, PayResponse.class);
        if (proxyResult.isSupported) {
            return (PayResponse) proxyResult.result;
        }
        // Builds a synthetic response for outcomes with no usable server data, wrapping the given
        // result code and message in a TransResult.
        PayResponse payResponse = new PayResponse();
        TransResult transResult = new TransResult();
        transResult.setPayResult(payResult);
        transResult.setPayErrorMsg(payErrorMsg);
        payResponse.setData(transResult);
        return payResponse;
    }

    Runnable pollTask = new Runnable() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void run() {
        if(PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,8533,new Class[0],Void.TYPE).isSupported){
            return;
        }
            // This is how a pause stops a poll already queued: pauseQrPolling sets the deadline to
            // the pause time, so when the task runs later the current time is past it. With the
            // deadline at -1 the check never fires.
            if (qrPolling && deadlineMillis >= 0 && System.currentTimeMillis() > deadlineMillis) {
                // 二维码轮询已被暂停，不再发起查询
                LogUtils2.d(TAG, "delayGetPayResult 二维码支付轮询已暂停");
                return;
            }
            queryPayResult();
        }
    };
    /**
     * configurePolling overwrites these; maxRetryTimes of -1 disables the failure limit because
     * onFailure only checks it when it is above zero.
     */
    private int pollIntervalMs = 2000;
    private int maxRetryTimes = 3;
    /**
     * Counts failed queries across the whole session; no method shown resets it.
     */
    private int retryCount = 0;
    private long startTime = 0L;

    // 超过截止时间则结束并回调结果，否则延时发起下一次查询
    private void scheduleNextPoll() {
        if(PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,8525,new Class[0],Void.TYPE).isSupported){
            return;
        }
        if (qrPolling && pausedByRequest) {
            // 二维码轮询已暂停，恢复时会重新发起查询
            return;
        }
        // Example: configured at t=10000 ms, the deadline is 40000, so the first scheduling after
        // that reports instead of queueing; -1 skips this check entirely.
        if (deadlineMillis >= 0 && System.currentTimeMillis() > deadlineMillis) {
            finished = true;
            if (view != null) {
                // Reports the latest server response if one arrived, so a timeout still passes on
                // real order data.
                PayResponse payResponse = lastResponse != null ? lastResponse : createResponse("0", "");
                view.onPayResultReceived(false, payResponse);
            }
            return;
        }
        if (handler == null) {
            return;
        }
        // Queueing the same Runnable each time lets onDestroy and resumeQrPolling cancel any
        // pending poll with one removeCallbacks call.
        handler.postDelayed(pollTask, pollIntervalMs);
        finished = false;
    }


    public void onDestroy() {
        if(PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,8527,new Class[0],Void.TYPE).isSupported){
            return;
        }
        detachView();
        // Clearing the view makes the network callbacks return early, since a request may still be
        // in flight after the screen is gone.
        view = null;
        if (handler != null) {
            handler.removeCallbacks(pollTask);
        }
        handler = null;
    }

    /**
     * setOrderInfo must have run first; otherwise the order number and app id are sent as null.
     */
    public void queryPayResult() {
        if(PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,8524,new Class[0],Void.TYPE).isSupported){
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("tradeOrderNo", tradeOrderNo);
        params.put("appid", appId);
        // The endpoint is always PayApiUrls.resultQueryUrl; queryUrl only serves as the request
        // tag.
        HttpManager.post().setUrl(PayApiUrls.resultQueryUrl)
                .setTag(queryUrl)
                .setParams(params)
                .prepare()
                .enqueue(new JsonCallback<PayResponse>() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onFailure(Call call, Exception e, int id) {
                        if(PatchProxy.proxy(new Object[]{call,e,new Integer(id)},this,changeQuickRedirect,false,8530,new Class[]{Call.class,Exception.class,Integer.TYPE},Void.TYPE).isSupported){
                            return;
                        }
                        if (view == null) {
                            return;
                        }
                        retryCount++;
                        LogUtils2.e(TAG, "onError " + retryCount + " retrytimes" + e.getMessage());
                        // Example in normal mode: failures one and two schedule another poll, the
                        // third shows the error toast and reports failure with the exception
                        // message. Without polling, the first failure reports at once.
                        if ((maxRetryTimes > 0 && retryCount >= maxRetryTimes) || !needPolling) {
                            ToastUtils.show(ResourceIds.queryErrorTip);
                            view.onPayResultReceived(false, createResponse("0", e.getMessage()));
                        } else {
                            scheduleNextPoll();
                        }
                    }

                    @Override
                    public void onSuccess(PayResponse obj, int id) {
                        if(PatchProxy.proxy(new Object[]{obj,new Integer(id)},this,changeQuickRedirect,false,8532,new Class[]{Object.class,Integer.TYPE},Void.TYPE).isSupported){
                            return;
                        }
                        handleResponse(obj, id);
                    }

                    public void handleResponse(PayResponse response, int id) {
                        if(PatchProxy.proxy(new Object[]{response,new Integer(id)},this,changeQuickRedirect,false,8531,new Class[]{PayResponse.class,Integer.TYPE},Void.TYPE).isSupported){
                            return;
                        }
                        if (view == null) {
                            return;
                        }
                        // An empty body counts as no result yet: polling mode tries again,
                        // otherwise it is reported as a failure.
                        if (response == null || response.getData() == null) {
                            LogUtils2.d(TAG, "PayResponse is null");
                            if (!needPolling) {
                                finished = true;
                                view.onPayResultReceived(false, createResponse("0", ""));
                            } else {
                                scheduleNextPoll();
                            }
                        } else {
                            lastResponse = response;
                            String payResult = response.getData().getPayResult();
                            boolean orderExpired = response.getData().isOrderExpired();
                            LogUtils2.d(TAG, "query success payResult:" + payResult + ", expired = " + orderExpired);
                            // Expiry is checked before the "1" success code, so an expired order
                            // is reported as failed whatever its payResult.
                            if (orderExpired) {
                                // 订单过期
                                finished = true;
                                view.onPayResultReceived(false, response);
                            } else if ("1".equals(payResult)) {
                                // 支付成功
                                finished = true;
                                view.onPayResultReceived(true, response);
                            } else if (needPolling) {
                                scheduleNextPoll();
                            } else {
                                finished = true;
                                view.onPayResultReceived(false, response);
                            }
                        }
                    }
                });
    }

    public boolean isFinished() {
        return finished;
    }

    /**
     * 恢复二维码轮询并立即发起查询。
     */
    public void resumeQrPolling() {
        if(PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,8529,new Class[0],Void.TYPE).isSupported){
            return;
        }
        if (!qrPolling || !pausedByRequest) {
            return;
        }
        pausedByRequest = false;
        // A deadline of -1 turns off both the pollTask check and the timeout in scheduleNextPoll,
        // so the resumed polling has no time limit.
        deadlineMillis = -1;
        // The query runs at once instead of waiting an interval; a task queued before the pause
        // is removed first.
        if (handler != null) {
            handler.removeCallbacks(pollTask);
        }
        queryPayResult();
        LogUtils2.d(TAG, "resumeQrPolling");
    }

    /**
     * 暂停二维码轮询。
     */
    public void pauseQrPolling() {
        if(PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,8528,new Class[0],Void.TYPE).isSupported){
            return;
        }
        if (!qrPolling) {
            return;
        }
        pausedByRequest = true;
        // Setting the deadline to the current time makes the queued task see it as passed.
        // While paused, scheduleNextPoll queues nothing and reports no result.
        deadlineMillis = System.currentTimeMillis();
        LogUtils2.d(TAG, "request pauseQrPolling");
    }

    /**
     * resetDeadline also starts a new 30 s window or, for QR mode, removes the deadline and retry
     * limit; when it is false those keep their previous values and only the mode and interval
     * change.
     */
    public void configurePolling(boolean resetDeadline, boolean qrPolling) {
        if(PatchProxy.proxy(new Object[]{new Byte(resetDeadline ? (byte) 1 : (byte) 0),new Byte(qrPolling ? (byte) 1 : (byte) 0)},this,changeQuickRedirect,false,8523,new Class[]{Boolean.TYPE,Boolean.TYPE},Void.TYPE).isSupported){
            return;
        }
        this.qrPolling = qrPolling;
        // Polling is on in QR mode even without resetDeadline; otherwise a single query reports
        // whatever it gets.
        this.needPolling = qrPolling || resetDeadline;
        this.pollIntervalMs = qrPolling ? 5000 : 2000;
        if (resetDeadline) {
            startTime = System.currentTimeMillis();
            deadlineMillis = qrPolling ? -1 : startTime + 30000L;
            maxRetryTimes = qrPolling ? -1 : 3;
        }
    }

    /**
     * Stores the identifiers read by queryPayResult; changing them affects the next query,
     * including one already queued.
     */
    public void setOrderInfo(String appId, String tradeOrderNo, String queryUrl) {
        this.appId = appId;
        this.tradeOrderNo = tradeOrderNo;
        this.queryUrl = queryUrl;
    }
}
