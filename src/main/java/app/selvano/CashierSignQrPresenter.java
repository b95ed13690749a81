/*
 * Polls a sign-query endpoint and reports a signing or payment outcome to a SignQueryView. Callers
 * set the request with setRequestData and the mode with updatePollingConfig, then call
 * pollPayResult. Each response either ends with a single onSignQueryResult call or, while
 * keepPolling holds, posts pollRunnable on the Handler after pollDelay, which sends the next
 * request. pauseUntilMillis is a deadline that stops the polling, and pollGeneration lets
 * resumePolling discard callbacks from requests sent before it.
 */
package app.selvano;

import android.os.Handler;

import androidx.annotation.NonNull;

import com.vivo.wallet.base.utils.LogUtils2;
import com.vivo.wallet.base.utils.ToastUtils;
import com.vivo.wallet.pay.ResourceIds;
import com.vivo.wallet.selvano.bean.CashierSignQueryResult;
import com.vivo.wallet.selvano.contract.SelvaNoBasePresenter;
import com.vivo.wallet.selvano.contract.SignQueryView;

import java.util.HashMap;
import java.util.Map;

import app.selvano.deduction.ApiUrls;

import network.callback.JsonCallback;

import http.HttpManager;

import request.PostRequest;

import okhttp3.Call;

/**
 * Description: 收银台签约/支付结果轮询Presenter
 */
public class CashierSignQrPresenter extends SelvaNoBasePresenter<SignQueryView> {
    private SignQueryView view;
    /**
     * Latest response with non-null data; schedulePoll reports it when the deadline has passed.
     */
    private CashierSignQueryResult lastResult;
    private String requestUrl;
    private  boolean resultSent = false;
    private boolean keepPolling = false;
    /**
     * Milliseconds between polls: 2000 by default, 5000 in QR mode.
     */
    private int pollDelay = 2000;
    /**
     * With 3, the third failure ends polling (retryCount 3 is not below 3); with -1 the first
     * failure ends it, since 1 < -1 is false.
     */
    private int maxRetryTimes = 3;
    private int retryCount = 0;
    /**
     * 2 means success is signStatus "1"; any other value means tradeStatus "success"; 3 also ends
     * on "closed".
     */
    private int queryMode = 1;
    private Map<String, String> requestParams = new HashMap<>();
    private Handler handler;
    /**
     * Every check requires a value above 0, so 0 or -1 means no deadline.
     */
    private long pauseUntilMillis = 0;
    private boolean pauseRequested = false;
    private boolean pendingResume = false;
    private int pollGeneration = 0;

    public CashierSignQrPresenter(SignQueryView view, int queryMode) {
        super(view);
        this.view = view;
        this.queryMode = queryMode;
        // Handler() binds to the calling thread's Looper, so the presenter must be built on a
        // thread that has one.
        this.handler = new Handler();
    }
    Runnable pollRunnable = new Runnable() {
        @Override
        public void run() {
            // Drops the poll only in QR mode after the deadline has passed; pausePolling sets the
            // deadline to now, so an already queued run sends nothing.
            if (pauseRequested && pauseUntilMillis > 0 && System.currentTimeMillis() > pauseUntilMillis) {
                LogUtils2.d("CashierSignProcessPresenter", "delayGetPayResult 二维码支付轮询已暂停");
                return;
            }
            pollPayResult();
        }
    };

    private void schedulePoll() {
        // Once the deadline has passed, QR mode just stops; otherwise the last response, or a
        // pending placeholder, is reported as not successful. Example: updatePollingConfig(true,
        // false) at time t ends the first poll scheduled after t+30000.
        if (pauseUntilMillis > 0 && System.currentTimeMillis() > pauseUntilMillis) {
            if (pauseRequested) {
                LogUtils2.d("CashierSignProcessPresenter", "delayGetPayResult 二维码支付轮询已暂停");
            } else {
                resultSent = true;
                if (view != null) {
                    CashierSignQueryResult result = lastResult;
                    if (result == null) {
                        result = createPendingResult();
                    }
                    view.onSignQueryResult(false, result);
                }
            }
            return;
        }
        if (handler == null) {
            return;
        }
        handler.postDelayed(pollRunnable, pollDelay);
        // Cleared after queuing, so callers see that a result is still outstanding.
        resultSent = false;
    }

    /**
     * Placeholder for "no answer yet": signStatus "0" and tradeStatus "pending".
     */
    private CashierSignQueryResult createPendingResult() {
        CashierSignQueryResult result = new CashierSignQueryResult();
        CashierSignQueryResult.DataBean data = new CashierSignQueryResult.DataBean();
        data.setSignStatus("0");
        data.setTradeStatus("pending");
        result.setData(data);
        return result;
    }

    @Override
    public void detachView() {
        super.detachView();
        if (handler != null) {
            // Removes the queued poll before nulling the handler; schedulePoll then returns early.
            handler.removeCallbacks(pollRunnable);
        }
        handler = null;
    }

    public boolean isResultSent() {
        return resultSent;
    }

    /**
     * 查询支付结果
     */
    public void pollPayResult() {
        // Posts requestParams to ApiUrls.SIGN_QUERY_URL; the outcome arrives in getNetCallBack's
        // callback.
        PostRequest request = HttpManager.getInstance()
                .post(ApiUrls.SIGN_QUERY_URL);
        request.setParams(requestParams)
                .prepare()
                .execute(getNetCallBack());
    }

    private JsonCallback<CashierSignQueryResult> getNetCallBack() {
        // Captures the generation, so replies to requests sent before resumePolling are ignored.
        final int generation = pollGeneration;
        return new JsonCallback<CashierSignQueryResult>() {
            /**
             * 网络请求失败回调
             *
             * @param e  错误
             * @param id 请求id
             */
            @Override
            public void onFailure(Call call, Exception e, int id) {
                if (view == null || generation != pollGeneration) {
                    return;
                }
                // Counts failures for the whole presenter life; null responses do not count.
                retryCount++;
                LogUtils2.e("CashierSignProcessPresenter", "onError " + retryCount + " retrytimes" + e.getMessage());
                if (retryCount < maxRetryTimes && keepPolling) {
                    schedulePoll();
                } else {
                    ToastUtils.showToast(ResourceIds.queryFailedTip);
                    //返回结果
                    view.onSignQueryResult(false,createPendingResult());
                }
            }

            /**
             * 请求成功回调
             *
             * @param response 返回的数据
             * @param id       请求id
             */
            @Override
            public void onSuccess(CashierSignQueryResult response, int id) {
                if (view == null || generation != pollGeneration) {
                    return;
                }
                // An empty reply is not a failure: it keeps polling or reports pending.
                if (null == response || null == response.getData()) {
                    LogUtils2.d("CashierSignProcessPresenter", "PayResponse is null");
                    if (keepPolling) {
                        schedulePoll();
                    } else {
                        resultSent = true;
                        view.onSignQueryResult(false, createPendingResult());
                    }
                    return;
                }

                lastResult = response;
                boolean isSuccess;
                boolean isSigned = "1".equals(response.getData().getSignStatus());
                String tradeStatus = response.getData().getTradeStatus();
                boolean isTradeSuccess = "success".equals(tradeStatus); // 支付成功/查签成功
                boolean isOrderExpire = lastResult.getData().isOrderExpired();
                // Marks the data as coming from QR polling, so the view can tell the two modes
                // apart.
                response.getData().setQrQuerying(pauseRequested);
                LogUtils2.i("CashierSignProcessPresenter", "query success tradeStatus:" + tradeStatus);

                //先判断订单是否过期
                if(isOrderExpire){
                    resultSent = true;
                    view.onSignQueryResult(false,response);
                    return;
                }

                if (2 == queryMode) {
                    isSuccess = isSigned;
                } else {
                    isSuccess = isTradeSuccess;
                }

                // 订单结束，不再轮询
                boolean isClose = 3 == queryMode &&
                        (isTradeSuccess || "closed".equals(tradeStatus));

                // Success wins; mode 3 "closed" or "success" also ends polling without a retry.
                if (isSuccess) {
                    resultSent = true;
                    view.onSignQueryResult(true, response);
                } else if (!isClose) {
                    if (keepPolling) {
                        schedulePoll();
                    } else {
                        resultSent = true;
                        view.onSignQueryResult(false, response);
                    }
                } else {
                    resultSent = true;
                    view.onSignQueryResult(false,response);
                }
            }
        };
    }

    /**
     * Only acts in QR mode; pendingResume lets resumePolling restart later.
     */
    public void pausePolling() {
        if (pauseRequested) {
            pendingResume = true;
            pauseUntilMillis = System.currentTimeMillis();
            LogUtils2.d("CashierSignProcessPresenter", "request pauseQrPolling");
        }
    }

    /**
     * QR mode always polls, every 5 s, with no deadline; otherwise polling follows enablePolling,
     * with a 30 s deadline. When enablePolling is false, the deadline and retry limit keep their
     * old values.
     */
    public void updatePollingConfig(boolean enablePolling, boolean isQrcode) {
        pauseRequested = isQrcode;
        keepPolling = isQrcode || enablePolling;
        pollDelay = isQrcode ? 5000 : 2000;
        if (enablePolling) {
            long timeZone = System.currentTimeMillis() + 30000L;
            if (isQrcode) {
                pauseUntilMillis = -1;
            } else {
                pauseUntilMillis = timeZone;
            }
            maxRetryTimes = isQrcode ? -1 : 3;
        }
    }

    public void resumePolling() {
        if (pauseRequested && pendingResume) {
            pendingResume = false;
            // Bumping the generation makes callbacks of in-flight requests return early, so two
            // chains never run at once.
            pollGeneration++;
            if (handler != null) {
                handler.removeCallbacks(pollRunnable);
            }
            pauseUntilMillis = -1;
            pollPayResult();
            LogUtils2.d("CashierSignProcessPresenter", "resumeQrPolling");
        }
    }

    /**
     * Drops the queued poll (detachView removes it) and the view, so a released poller answers no one again;
     * the service, which the router keeps for the whole process, may release it again on its next query.
     */
    public void release() {
        // With view null, every pending callback returns at its first check.
        keepPolling = false;
        view = null;
        detachView();
    }

    public void setRequestData(@NonNull Map<String, String> params, @NonNull String url) {
        // The map is stored by reference, so later changes made by the caller reach the following
        // polls.
        requestParams = params;
        requestUrl = url;
    }

    public void refreshPauseDeadline() {
        if (keepPolling) {
            // The deadline becomes now, so the next schedulePoll ends polling instead of queuing.
            pauseUntilMillis = System.currentTimeMillis();
        }
    }
}
