/*
 * Tracks one sign-and-deduct attempt from the moment the payment app returns until a result is
 * handed back to the calling page. Alipay and WeChat results reach dispatchMessage as handler
 * messages and set the integer signStatus. On success they start a server query through
 * SignResultQueryService, whose answer comes back in onSignQueryResult. That answer may trigger
 * one more query, show a result page through Listener, or build a SelvaNoResult and finish the
 * activity via SelvaNoUtil. refreshCurrentStatus must supply a submit result with data before any
 * query can run, and setOrderNos supplies the order numbers used in reports.
 */
package app.selvano.deduction;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.Gson;
import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.robust.PatchProxyResult;
import com.vivo.wallet.base.utils.ActivityUtils;
import com.vivo.wallet.base.utils.LogUtils2;
import com.vivo.wallet.base.utils.ToastUtils;
import com.vivo.wallet.pay.PayResultLifeCycleObserver;
import com.vivo.wallet.pay.ResourceIds;
import com.vivo.wallet.pay.netpay.alipay.AliPayResult;
import com.vivo.wallet.pay.util.PayUtil;
import com.vivo.wallet.resources.component.BaseActivity;
import com.vivo.wallet.selvano.activity.CashierSelvaNoActivity;
import com.vivo.wallet.selvano.bean.CashierSignQueryResult;
import com.vivo.wallet.selvano.bean.SelvaNoSubmitResult;
import com.vivo.wallet.selvano.contract.SignQueryCallback;
import com.vivo.wallet.selvano.contract.SignResultQueryService;

import java.util.HashMap;
import java.util.Map;

import app.event2.WechatRespEvent;

import error.SelvaNoResult;

import thread2.ThreadUtils;

/**
 * Serves as both the query callback and the pay-result lifecycle callback, so one instance
 * receives server answers as well as timeout and resume signals; scenes 2 and 3 take their own
 * branches throughout.
 */
public class SelvaNoResultHelper implements SignQueryCallback, PayResultLifeCycleObserver.PayResultCallback {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String TAG = "SelvaNoResultHelper";
    public static final int MSG_SHOW_LOADING = 1;
    public static final int MSG_CANCEL_LOADING = 3;
    public static final int MSG_SHOW_RESULT = 5;
    private static final int MSG_HABMEN_WX_RESULT = 2;
    private static final int MSG_ALIPAY_RESULT = 4;
    /**
     * Messages posted here carry the what codes that dispatchMessage switches on: MSG_SHOW_RESULT,
     * MSG_HABMEN_WX_RESULT and MSG_ALIPAY_RESULT.
     */
    private final Handler handler;
    private final Listener listener;
    private final String appId;
    private final int scene;
    private final String tradeType;
    private final BaseActivity activity;
    private PayResultLifeCycleObserver lifecycleObserver;
    private SignResultQueryService queryService;
    /**
     * Replaced by refreshCurrentStatus; querySignResult does nothing while this object or its data
     * is null.
     */
    private SelvaNoSubmitResult submitResult = new SelvaNoSubmitResult();
    private String payWayCode;
    private String tradeOrderNo;
    private String agreementNo;
    /**
     * Set to 1 by MSG_SHOW_LOADING and 2 by MSG_CANCEL_LOADING in refreshCurrentStatus, 4 when the
     * payment app reports success, 3 on failure and 0 on cancel or timeout; WeChat results are
     * accepted only in state 1, and states 1 and 2 count as waiting.
     */
    private int signStatus = 0;
    /**
     * Set once needsExtraSign matches in scene 3; the next query then passes true as startQuery's
     * last argument, and needsExtraSign stops matching, so the extra round happens at most once.
     */
    private boolean signFinished = false;
    private long queryTime;
    private long startTime;
    /**
     * Cleared before the delayed retry is posted and set again once an answer gets past the retry
     * check, so each run of queries retries only one time.
     */
    private boolean retryEnabled = true;//重试开关，本场景只需要重试一次。

    public SelvaNoResultHelper(Handler handler, BaseActivity activity, Listener listener,
                               String type, int scene, String appId) {
        this.handler = handler;
        this.activity = activity;
        this.listener = listener;
        this.tradeType = type;
        this.scene = scene;
        this.appId = appId;
        lifecycleObserver = new PayResultLifeCycleObserver(activity, handler, this);
        lifecycleObserver.setResultTimeout(650);
        // Scene 2 maps to payment way code "6", scene 3 to "8", and every other scene to "2"; this
        // code goes into each query report.
        payWayCode = scene == 2 ? "6" : scene == 3 ? "8" : "2";
        activity.getLifecycle().addObserver(lifecycleObserver);
    }

    /**
     * tradeOrderNo is used when non-empty, otherwise agreementNo, together with the trade type and
     * payment way code; a null result passes through as null.
     */
    private SelvaNoResult attachSignInfo(SelvaNoResult result) {
        // Each method first offers the call to PatchProxy under its own index; when the proxy
        // reports it supported, the proxy's result replaces the method body.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 14873, new Class[]{SelvaNoResult.class}, SelvaNoResult.class);
        if (proxyResult.isSupported) {
            return (SelvaNoResult) proxyResult.result;
        }
        if (result == null) {
            return null;
        }
        result.setOrderInfo(tradeType, !TextUtils.isEmpty(tradeOrderNo) ? tradeOrderNo : agreementNo, payWayCode);
        return result;
    }

    @Override
    public boolean shouldSkipResume(boolean isDeductPage, boolean isLoading) {
        return false;
    }

    /**
     * Turns an Alipay status into signStatus, an optional toast and one report. "9000" sets state
     * 4 and starts a query, "6001" sets state 0 as a cancel, and any other code sets state 3 and
     * shows the failure tip for the scene.
     */
    private void handleAlipayStatus(String resultStatus, String errorMsg) {
        if (PatchProxy.proxy(new Object[]{resultStatus, errorMsg}, this, changeQuickRedirect, false, 14863, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        String resultCode;
        // A missing status counts as a cancel and is reported at once with "cancel" as both code
        // and message, skipping the switch.
        if (resultStatus == null) {
            signStatus = 0;
            resultCode = "cancel";
            if (listener != null) {
                listener.reportSignResult("ALIPAY_CONTRACT", "fail", resultCode, resultCode, startTime);
            }
            return;
        }
        switch (resultStatus) {
            case "6001":
                signStatus = 0;
                resultCode = "cancel";
                break;
            case "9000":
                LogUtils2.i(TAG, "alipay success");
                signStatus = 4;
                querySignResult(submitResult);
                resultCode = "success";
                break;
            default:
                resultCode = "fail";
                ToastUtils.showToast(scene == 2 ? ResourceIds.signFailTipScene2 : ResourceIds.signFailTip);
                signStatus = 3;
                break;
        }

        // For any status other than "9000", a message of "Success" is reported as the empty-return
        // placeholder instead.
        if (!"9000".equals(resultStatus) && "Success".equals(errorMsg)) {
            errorMsg = "返回为空";
        }

        if (listener != null) {
            listener.reportSignResult("ALIPAY_CONTRACT", resultCode, resultStatus, errorMsg, startTime);
        }
    }

    /**
     * Accepts either a Bundle, for a sign-only result, or a Map holding a full Alipay result.
     * Nothing is done without a listener.
     */
    private void handleAlipayResult(Message msg) {
        if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 14862, new Class[]{Message.class}, Void.TYPE).isSupported) {
            return;
        }
        if (listener == null) {
            return;
        }
        String resultStatus;
        String errorMsg;
        if (msg.obj instanceof Bundle) {
            LogUtils2.i(TAG, "handleAlipayResult only sign result:" + msg.arg1);
            // Scenes 2 and 3 derive the status from arg1 and the bundle. Other scenes don't
            // inspect the bundle: they set state 4 and query directly.
            if (scene == 2 || scene == 3) {
                resultStatus = PayUtil.convertAliSignResultCode(String.valueOf(msg.arg1), (Bundle) msg.obj);
                errorMsg = PayUtil.getAliSignResultMsg((Bundle) msg.obj);
                handleAlipayStatus(resultStatus, errorMsg);
                return;
            } else {
                signStatus = 4;
                querySignResult(submitResult);
                return;
            }
        }
        // The error text prefers the app-pay response message, then the memo, and finally the
        // empty-return placeholder when no result was parsed.
        Map result = (Map) msg.obj;
        AliPayResult aliPayResult = new AliPayResult(result);
        if (aliPayResult.getResult() != null) {
            if (aliPayResult.getResult().getAlipayTradeAppPayResponse() == null) {
                errorMsg = aliPayResult.getMemo();
            } else {
                errorMsg = aliPayResult.getResult().getAlipayTradeAppPayResponse().getMsg();
            }

        } else {
            LogUtils2.i(TAG, "aliPayResult is null");
            errorMsg = "返回为空";
        }
        resultStatus = aliPayResult.getResultStatus();

        LogUtils2.i(TAG, "aliPayResult: " + resultStatus + " errorMsg: " + errorMsg);
        handleAlipayStatus(resultStatus, errorMsg);
    }

    /**
     * Restarts the sign query with the last stored submit result; the delayed retry in
     * onSignQueryResult also lands here.
     */
    public void queryPayResult() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14874, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        querySignResult(submitResult);
    }

    /**
     * The parameter is the server's sign status string, while this.signStatus is the local integer
     * state. Examples: scene 2 with "0" gives false and scene 2 with "1" gives true; scene 1 with
     * local state 4 gives true and scene 1 with local state 0 gives false.
     */
    private boolean shouldShowResult(String signStatus) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{signStatus}, this, changeQuickRedirect, false, 14871, new Class[]{String.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        boolean isSignSuccess = (scene == 3 || scene == 2) && !"0".equals(signStatus);
        return !((this.signStatus == 0 || scene == 3 || scene == 2) && !isSignSuccess);
    }

    /**
     * Reached from the delayed MSG_SHOW_RESULT. It takes the order numbers from setOrderNos rather
     * than the submit result, uses startSubmitQuery, and reuses a stored service when one exists.
     */
    private void queryQrSignResult() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14865, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (!ActivityUtils.isActivityAlive(activity)) {
            LogUtils2.w(TAG, "queryQrSignResult invalid context");
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("agreementNo", agreementNo);
        params.put("tradeOrderNo", tradeOrderNo);
        if (queryService == null) {
            queryService = (SignResultQueryService) ARouter.getInstance().build("/pay/SignResultQueryService").navigation();
        }

        if (queryService != null) {
            if (scene == 2 || scene == 3) {
                // Scenes 2 and 3 also hand the scene and agreement number to the service before
                // the query starts.
                queryService.setQueryParams(scene, agreementNo);
            }
            queryService.startSubmitQuery(params, appId);
            // The callback and the lifecycle registration follow the start call; answers then
            // arrive in onSignQueryResult.
            queryService.setCallback(this);
            activity.getLifecycle().addObserver(queryService);
            // Marks the query start; this value is later passed to the success report.
            queryTime = System.currentTimeMillis();
            PayUtil.reportPayStartQuery(payWayCode, tradeType, !TextUtils.isEmpty(tradeOrderNo) ? tradeOrderNo : agreementNo);
        }
    }

    /**
     * Unlike queryQrSignResult, this reads both order numbers from the submit data and always
     * fetches a fresh service, replacing the stored one, so cancelQuery acts on the latest query.
     */
    private void querySignResult(SelvaNoSubmitResult submitResult) {
        if (PatchProxy.proxy(new Object[]{submitResult}, this, changeQuickRedirect, false, 14864, new Class[]{SelvaNoSubmitResult.class}, Void.TYPE).isSupported) {
            return;
        }
        if (submitResult == null
                || submitResult.getData() == null
                || !ActivityUtils.isActivityAlive(activity)) {
            LogUtils2.w(TAG, "querySignResult SelvaNoSubmitResult is null");
            return;
        }

        if (listener != null) {
            listener.onQueryStart();
        }
        Map<String, String> params = new HashMap<>();
        String agreementNo = submitResult.getData().getAgreementNo();
        params.put("agreementNo", agreementNo);
        params.put("tradeOrderNo", submitResult.getData().getTradeOrderNo());

        SignResultQueryService queryService =
                (SignResultQueryService) ARouter.getInstance().build("/pay/SignResultQueryService").navigation();
        this.queryService = queryService;
        if (queryService != null) {
            if (scene == 2 || scene == 3) {
                queryService.setQueryParams(scene, agreementNo);
            }
            // The last argument is true only on the extra scene 3 round that follows
            // needsExtraSign.
            queryService.startQuery(params, appId, scene == 3 && signFinished);
            queryService.setCallback(this);
            activity.getLifecycle().addObserver(queryService);
            queryTime = System.currentTimeMillis();
            PayUtil.reportPayStartQuery(payWayCode, tradeType, !TextUtils.isEmpty(tradeOrderNo) ? tradeOrderNo : this.agreementNo);
        }
    }

    /**
     * Does nothing when the helper's activity is not the cashier page.
     */
    private void refreshCashierPage() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14860, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The Alipay launch reports its state from a worker thread; the page's list is touched on the main thread.
        if (activity instanceof CashierSelvaNoActivity) {
            ((CashierSelvaNoActivity) activity).runOnUiThread(((CashierSelvaNoActivity) activity)::refreshFragmentView);
        }
    }

    //5s 后查询一次
    public void scheduleQuery() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14868, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Removing any pending MSG_SHOW_RESULT first means repeated calls push the query back
        // instead of stacking it; only the last call's 5000 ms delay fires.
        handler.removeMessages(MSG_SHOW_RESULT);
        Message msg = Message.obtain();
        msg.what = MSG_SHOW_RESULT;
        handler.sendMessageDelayed(msg, 5000);
    }

    @Override
    public void onResultTimeout() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14870, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        signStatus = 0;
        querySignResult(submitResult);
    }

    public long getQueryTime() {
        return queryTime;
    }

    /**
     * Handles the three codes this helper posts and ignores a null message or any other code; each
     * branch removes the observer's no-result runnable after handling.
     */
    public void dispatchMessage(Message msg) {
        if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 14861, new Class[]{Message.class}, Void.TYPE).isSupported) {
            return;
        }
        if (msg == null) {
            return;
        }
        switch (msg.what) {
            case MSG_SHOW_RESULT:
                queryQrSignResult();
                lifecycleObserver.removeHasNotResultRunnable();
                break;
            case MSG_HABMEN_WX_RESULT:
                WechatRespEvent event = (WechatRespEvent) msg.obj;
                String resultCode;
                // An empty WeChat error message is reported as the empty-return placeholder.
                String msgStr = TextUtils.isEmpty(event.getErrorMsg()) ? "返回为空" : event.getErrorMsg();
                // In the cashier page's sign flow outside scene 3, a WeChat return counts as
                // success whatever its error code, and the server query that follows settles the
                // state.
                boolean isCashierSignFlow = event.isFromSign() && ActivityUtils.isActivityAlive(activity)
                        && activity instanceof CashierSelvaNoActivity && scene != 3;
                if (event.getErrorCode() == 0 || isCashierSignFlow) {
                    resultCode = "success";
                    signStatus = 4;
                    querySignResult(submitResult);
                } else if (event.getErrorCode() == -1) {
                    signStatus = 3;
                    resultCode = "fail";
                    ToastUtils.showToast(scene == 2 ? ResourceIds.signFailTipScene2 : ResourceIds.signFailTip);
                } else if (event.getErrorCode() == -2) {
                    signStatus = 0;
                    resultCode = "cancel";
                } else {
                    // Codes other than 0, -1 and -2 are reported as failures but change neither
                    // signStatus nor the toast.
                    resultCode = "fail";
                }
                lifecycleObserver.removeHasNotResultRunnable();
                if (listener != null) {
                    listener.reportSignResult("WECHAT_CONTRACT", resultCode, String.valueOf(event.getErrorCode()), msgStr, startTime);
                }

                break;
            case MSG_ALIPAY_RESULT:
                handleAlipayResult(msg);
                lifecycleObserver.removeHasNotResultRunnable();
                break;
        }
    }

    /**
     * Forwards the event to the handler only while signStatus is 1. In any other state, or with a
     * null event, both the event and the transfer result page are dropped.
     */
    public void onWechatPayResult(Activity activity,
                                  WechatRespEvent event,
                                  boolean isTransPayResultOpened) {
        if (PatchProxy.proxy(new Object[]{activity, event, new Byte(isTransPayResultOpened ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 14867, new Class[]{Activity.class, WechatRespEvent.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (signStatus == 1 && event != null) {
            Message message = Message.obtain();
            message.what = MSG_HABMEN_WX_RESULT;
            message.obj = event;
            handler.sendMessage(message);
            if (isTransPayResultOpened) {
                PayUtil.openTransPayResultSafe(activity);
            }
        }
    }

    @Override
    public boolean isWaitingResult2() {
        // True in states 1 and 2, the two states refreshCurrentStatus sets.
        return signStatus == 1 || signStatus == 2;
    }

    /**
     * Example: scene 3, signFinished false, server status "1" and isSignSuccess false return true.
     * After onSignQueryResult sets signFinished, the same input returns false.
     */
    public boolean needsExtraSign(String signStatus, boolean isSignSuccess) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{signStatus, new Byte(isSignSuccess ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 14872, new Class[]{String.class, Boolean.TYPE}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        return scene == 3 && !signFinished && "1".equals(signStatus) && !isSignSuccess;
    }

    /**
     * Type 1 sets state 1 and type 3 sets state 2, both refreshing the cashier page; any other
     * type leaves the state alone. The submit result is replaced in every case, even with null,
     * which makes later queries return early.
     */
    public void refreshCurrentStatus(int msgType, SelvaNoSubmitResult result) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(msgType), result}, this, changeQuickRedirect, false, 14859, new Class[]{Integer.TYPE, SelvaNoSubmitResult.class}, Void.TYPE).isSupported) {
            return;
        }
        if (msgType == MSG_SHOW_LOADING) {
            signStatus = 1;
            refreshCashierPage();
        } else if (msgType == MSG_CANCEL_LOADING) {
            signStatus = 2;
            refreshCashierPage();
        }
        submitResult = result;
        LogUtils2.i(TAG, "refreshCurrentStatus msg:" + msgType + " mSelvaNoStatus:" + signStatus);
    }

    public void setStartTime(long startTime) {
        // Passed unchanged to the Alipay and WeChat reportSignResult calls.
        this.startTime = startTime;
    }

    // 签约查询结果
    @Override
    @SuppressLint("TypeCastCheck")
    public void onSignQueryResult(boolean showResultPage, @NonNull CashierSignQueryResult result) {
        if (PatchProxy.proxy(new Object[]{new Byte(showResultPage ? (byte) 1 : (byte) 0), result}, this, changeQuickRedirect, false, 14869, new Class[]{Boolean.TYPE, CashierSignQueryResult.class}, Void.TYPE).isSupported) {
            return;
        }
        // Checks run in a fixed order: QR state, the extra sign round, one retry, then the result.
        // Nothing happens without a listener, a live activity or response data.
        if (listener == null
                || !ActivityUtils.isActivityAlive(activity)
                || result.getData() == null) {
            return;
        }
        // An expired QR order returns without telling the listener, while a closed one shows the
        // result page and skips the later steps.
        if (result.getData().isQrQuerying()) {
            if (result.getData().isOrderExpired()) {
                LogUtils2.w(TAG, "QR pay, order expired");
                return;
            } else if (result.getData().isQrQuerying() && "closed".equals(result.getData().getTradeStatus())) {
                LogUtils2.w(TAG, "QR pay, order close");
                listener.onShowResultPage(showResultPage, result, submitResult);
                return;
            }
        }

        if (needsExtraSign(result.getData().getSignStatus(), showResultPage)) {
            // The extra round marks signing finished, tells the listener and queries again instead
            // of showing anything yet.
            signFinished = true;
            listener.onSignStatusChanged(true);
            querySignResult(submitResult);
            return;
        }

        //签约状态不为1，重试一次
        if ((scene == 3 || scene == 2)
                && !"1".equals(result.getData().getSignStatus())
                && !showResultPage
                && retryEnabled) {
            // Example: scene 2, server status "0", showResultPage false. The first answer
            // schedules queryPayResult 2000 ms later and returns. A second identical answer finds
            // retryEnabled false, falls through and re-enables retries.
            retryEnabled = false;
            ThreadUtils.postDelayed(() -> queryPayResult(), 2000L);
            return;
        }
        retryEnabled = true;

        // Reached by every answer that passes the checks above, and reports whether the extra
        // round has run.
        listener.onSignStatusChanged(signFinished);

        if (showResultPage) {
            // A server value of 1 asks for the result page. Anything else reports success, returns
            // the result to the calling activity and finishes it.
            if (1 == result.getData().getShowResultPage()) {
                listener.onShowResultPage(showResultPage, result, submitResult);
            } else {
                PayUtil.reportQueryResult(payWayCode, tradeType,
                        !TextUtils.isEmpty(tradeOrderNo) ? tradeOrderNo : agreementNo, "success", queryTime);

                String json = "";
                // Copies the payment way code from the submit data, when there is any, onto the
                // query result before serialising it. A failed serialisation still returns, with an
                // empty response string.
                String paymentWayCode = submitResult != null && submitResult.getData() != null
                        ? submitResult.getData().getPaymentWayCode() : result.getData().getPaymentWayCode();
                result.getData().setPaymentWayCode(paymentWayCode);
                try {
                    Gson gson = new Gson();
                    json = gson.toJson(result);
                } catch (Exception e) {
                    LogUtils2.e(TAG, "getSignResult parse error:", e);
                }

                // Result code 1 with empty error fields; the serialised query response travels as
                // the response data, alongside both order numbers.
                SelvaNoResult selvaNoResult = new SelvaNoResult(paymentWayCode, 1, "", "",
                        json, tradeOrderNo, agreementNo);
                listener.onPayResult("1", selvaNoResult);
                SelvaNoUtil.returnSignResult(activity, attachSignInfo(selvaNoResult));
            }
        } else if (shouldShowResult(result.getData().getSignStatus())) {
            listener.onShowResultPage(showResultPage, result, submitResult);
        }
    }

    /**
     * Neither value is validated. When tradeOrderNo is empty, reports and attachSignInfo fall back
     * to agreementNo.
     */
    public void setOrderNos(String tradeOrderNo, String agreementNo) {
        this.tradeOrderNo = tradeOrderNo;
        this.agreementNo = agreementNo;
    }

    public void cancelQuery() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14866, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Acts only on the service stored by the most recent query, and does nothing before any
        // query has started.
        if (queryService != null) {
            queryService.refreshQuery();
        }
    }

    /**
     * Callbacks the host page implements. Every call site shown checks the listener field for null
     * first.
     */
    public interface Listener {
        void onPayResult(String resultCode, @NonNull SelvaNoResult result);

        void onSignStatusChanged(boolean signStatus);

        void onShowResultPage(boolean showResult, @NonNull CashierSignQueryResult result, @NonNull SelvaNoSubmitResult submitData);

        void reportSignResult(String payWay, String resultStatus, String resultCode, String resultMsg, long time_sign_app);

        void onQueryStart();
    }
}
