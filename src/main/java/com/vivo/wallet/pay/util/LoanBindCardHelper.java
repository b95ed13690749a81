/*
 * Runs an SMS-code card binding step for a PayType inside a BaseActivity. startBind either reports
 * an already-bound card at once or opens a code dialog. A resend from the dialog calls the verify
 * endpoint, which sends a code and returns a cardToken, and a submitted code is posted with that
 * token to the bind endpoint. Server answers flow back into the shared dialog, the PayType and
 * three optional listeners: onBound on success, onFinished after a failed or rejected bind, and
 * onVerified when the dialog is cancelled. Each bind answer the server returns also sends a trace
 * event keyed by bizType.
 */
package com.vivo.wallet.pay.util;

import android.text.TextUtils;

import com.vivo.wallet.base.account.component.WSmsCodeDialog;
import com.vivo.wallet.base.utils.LogUtils2;
import com.vivo.wallet.base.utils.ToastUtils;
import com.vivo.wallet.pay.ResourceIds;
import com.vivo.wallet.pay.bean.BandCardResult;
import com.vivo.wallet.pay.bean.LoanSmsCodeResult;
import com.vivo.wallet.resources.bean.PayType;
import com.vivo.wallet.resources.component.BaseActivity;
import com.vivo.wallet.resources.utils.RequestParamsUtil;
import com.vivo.wallet.resources.utils.TraceUtils;

import java.util.HashMap;
import java.util.Map;

import app.api.HostUrls;

import request.PostRequest;

import network.callback.JsonCallback;

import http.HttpManager;

import okhttp3.Call;
import okhttp3.Request;

public class LoanBindCardHelper {
    /**
     * Selects the trace event: "1" and "2" each map to their own event id, and any other value,
     * empty or null, skips reporting.
     */
    private String bizType;
    private BaseActivity activity;
    private PayType payType;
    private WSmsCodeDialog smsCodeDialog;
    private String bindUrl;
    private BindCallback bindListener;
    private FinishCallback finishListener;
    private VerifyCallback verifyListener;
    /**
     * Set only when the verify endpoint answers code "0", and cleared when the dialog is
     * cancelled; while it is empty, submitted codes are dropped.
     */
    private String cardToken;
    /**
     * Both are captured just before a bind request: wall-clock milliseconds and the dialog's
     * remaining countdown seconds, as strings for the trace event.
     */
    private String submitTime;
    private String remainTime;

    public LoanBindCardHelper(BaseActivity activity, String bindUrl, PayType payType, String bizType) {
        this.activity = activity;
        this.payType = payType;
        this.bindUrl = bindUrl;
        this.bizType = bizType;
    }

    /**
     * Does nothing when payType or activity is null. Only isBind "0" opens the dialog; any other
     * value, null included, counts as bound and goes straight to onBound.
     */
    public void startBind() {
        if (payType == null || activity == null) {
            return;
        }
        // 检查是否已绑卡
        if ("0".equals(payType.getIsBind())) {
                // 弹出验证码输入窗口
                smsCodeDialog = new WSmsCodeDialog();
                smsCodeDialog.setUseFaqDialog(true);
                smsCodeDialog.setPhoneNoText(payType.getBindMobileNo());
                smsCodeDialog.setDismissCallback(new WSmsCodeDialog.DismissCallback() {
                    @Override
                    public void onCancel() {
                        // Clearing the token stops any later submit from reusing it until a new
                        // code has been sent.
                        cardToken = "";
                        if (verifyListener != null){
                            verifyListener.onVerified(payType);
                        }
                    }
                });
                smsCodeDialog.setVerifyCallback(new WSmsCodeDialog.VerifyCallback() {
                    @Override
                    public void onVerifyCode(String code, String phoneNo) {
                        // With no token, no code has been sent successfully yet, so the entered
                        // code is ignored without any feedback.
                        if (!TextUtils.isEmpty(cardToken)){
                            submitTime = String.valueOf(System.currentTimeMillis());
                            remainTime = String.valueOf(smsCodeDialog.getCountdownSeconds());
                            submitVerification(bindUrl, cardToken, code);
                        }
                    }

                    @Override
                    public void onResendRequested() {
                        // Each resend calls the verify endpoint again, and a successful answer
                        // replaces cardToken.
                        verifyCard(bindUrl, payType.getCardId());
                    }
                });
                smsCodeDialog.showWithCountdown(activity.getSupportFragmentManager(), "LoanBandCard", true);
            } else {
                if (bindListener != null){
                    bindListener.onBound(payType);
                }
        }
    }



    /**
     * A network failure and an empty body both end in onBindFailed, and a parsed body goes to
     * handleBindResult; the caller's url is only the request tag.
     */
    private void submitVerification(String url, String cardToken, String verificationCode) {
        PostRequest request = HttpManager.post()
                .setUrl(HostUrls.ApiEndpoints.bankCardBindUrl)
                .setTag(url);
        request.setParams(RequestParamsUtil.getDeviceDetailParams())
                .addParam("cardToken", cardToken)
                .addParam("verificationCode", verificationCode)
                .addParam("sceneType", String.valueOf(10))
                .prepare()
                .enqueue(new JsonCallback<BandCardResult>() {
                    @Override
                    public void onFailure(Call call, Exception e, int i) {
                        LogUtils2.e("LoanBandCard", "bandCard fail", e);
                        onBindFailed();
                    }

                    @Override
                    public void onSuccess(BandCardResult bandCardResult, int paramInt) {
                        if (bandCardResult == null) {
                            onBindFailed();
                            return;
                        }
                        handleBindResult(bandCardResult);

                    }

                    @Override
                    public void onRequest(Request request, int id) {
                        super.onRequest(request, id);
                        // Code input stays locked from request start until onStart, which runs after
                        // the answer; a second code can't be submitted while one is in flight.
                        if (smsCodeDialog != null) {
                            smsCodeDialog.setCodeInputLocked(true);
                        }
                    }

                    @Override
                    public void onStart(int id) {
                        if (smsCodeDialog != null) {
                            smsCodeDialog.setCodeInputLocked(false);
                        }
                    }
                });
    }
    /**
     * Shows the generic failure tip but leaves the dialog open, then notifies the finish listener.
     */
    private void onBindFailed() {
        if (smsCodeDialog != null) {
            smsCodeDialog.showErrorTip(activity.getString(ResourceIds.requestFailedTip));
        }
        if (finishListener != null) {
            finishListener.onFinished();
        }
    }
    /**
     * resultType is "1" for success and "0" for any server rejection. Transport failures never
     * reach here, so they are not reported.
     */
    private void reportBindResult(String resultType) {
        // 埋点上报
        if (TextUtils.isEmpty(bizType)) {
            return;
        }

        String eventId = "";
        if ("1".equals(bizType)) {
            eventId = "134|001|01|033";
        } else if ("2".equals(bizType)) {
            eventId = "134|002|01|033";
        }

        if (TextUtils.isEmpty(eventId)){
            return;
        }

        Map<String, String> map = new HashMap<>();
        String flowId = TraceUtils.getTraceId();
        map.put("flowid", flowId);
        map.put("remain_time", remainTime);
        map.put("submit_time", submitTime);
        map.put("result", resultType);
        TraceUtils.reportEvent(eventId,map, 2);
    }
    /**
     * A null payType or activity returns without calling any listener.
     */
    private void handleBindResult(BandCardResult result) {
        if (payType == null || activity == null) return;
        if (result != null){
            // On success the report goes out first, then the PayType is marked bound and takes the
            // card id from the response, the dialog closes and onBound runs; the early return
            // skips onFinished.
            if ("0".equals(result.getCode())){
                reportBindResult("1");
                payType.setIsBind("1");
                payType.setCardId(result.getData().getCardId());
                if (smsCodeDialog != null){
                    smsCodeDialog.dismiss();
                }
                if (bindListener != null) {
                    bindListener.onBound(payType);
                }
                return;
            } else {
                reportBindResult("0");
                // Code 20003 keeps the dialog open with the wrong-code tip, so the user can retry
                // with the same token. Any other code closes the dialog and shows the server's
                // message.
                if ("20003".equals(result.getCode())){
                    if (smsCodeDialog != null){
                        smsCodeDialog.showErrorTip(activity.getString(ResourceIds.smsCodeWrongTip));
                    }
                } else {
                    // The server message dialog appears only when a code dialog exists.
                    if (smsCodeDialog != null){
                        smsCodeDialog.dismiss();
                        activity.showMessageDialog(result.getMessage(),
                                activity.getString(ResourceIds.confirmButtonText));
                    }
                }
            }
        }
        // Every rejection reaches this point, 20003 included, so onFinished fires even while the
        // dialog stays open for a retry.
        if (finishListener != null){
            finishListener.onFinished();
        }
    }

    /**
     * Asks the server to send a code for cardId; the caller's url is only the tag. A failure or an
     * empty body goes to showVerifyError, and a parsed body goes to handleSmsCodeResult.
     */
    private void verifyCard(String url, String cardId) {
        PostRequest request = HttpManager.post()
                .setUrl(HostUrls.ApiEndpoints.bankCardVerifyUrl)
                .setTag(url);
        request.setParams(RequestParamsUtil.getDeviceDetailParams())
                .addParam("cardId", cardId)
                .addParam("sceneType", "10")
                .prepare()
                .enqueue(new JsonCallback<LoanSmsCodeResult>() {
                    @Override
                    public void onFailure(Call call, Exception e, int i) {
                        LogUtils2.e("LoanBandCard", "verifyCard fail", e);

                        showVerifyError();

                    }

                    @Override
                    public void onSuccess(LoanSmsCodeResult bandCardResult, int paramInt) {
                        if (bandCardResult == null) {
                            showVerifyError();
                            return;
                        }
                        handleSmsCodeResult(bandCardResult);
                    }

                    @Override
                    public void onRequest(Request request, int id) {
                        super.onRequest(request, id);
                    }

                    @Override
                    public void onStart(int id) {
                        super.onStart(id);
                    }
                });
    }

    /**
     * Stops the countdown and shows the generic failure tip; any token from an earlier send is
     * kept.
     */
    private void showVerifyError() {
        if (smsCodeDialog != null) {
            smsCodeDialog.cancelCountdown();
        }
        if (smsCodeDialog != null) {
            smsCodeDialog.showErrorTip(activity.getString(ResourceIds.requestFailedTip));
        }
    }
    /**
     * On code "0" a toast confirms the send and the token is stored. Any other code cancels the
     * countdown and shows the server's message, but only when a dialog exists.
     */
    private void handleSmsCodeResult(LoanSmsCodeResult result) {
        if (result == null || activity == null) return;

        if ("0".equals(result.getCode())) {
            ToastUtils.showToast(ResourceIds.smsCodeSentTip);
            // Later submits carry this newest token in place of any earlier one.
            cardToken = result.getData().getCardToken();
        } else {
            // 失败：显示错误提示
            if (smsCodeDialog != null) {
                smsCodeDialog.cancelCountdown();
                smsCodeDialog.showErrorTip(result.getMessage());
            }
        }
    }

    /**
     * Receives the bound PayType, either at once from startBind or after the server accepts the
     * code.
     */
    public interface BindCallback {
        void onBound(PayType payType);
    }
    /**
     * Fires after a failed bind request or any non-zero bind code, and never after a send-code
     * failure.
     */
    public interface FinishCallback {
        void onFinished();
    }
    /**
     * Receives the current payType when the dialog's cancel callback fires.
     */
    public interface VerifyCallback {
        void onVerified(PayType payType);
    }


    public void setBindListener(BindCallback bindListener) {
        this.bindListener = bindListener;
    }
    public void setFinishListener(FinishCallback bindListener) {
        this.finishListener = bindListener;
    }
    public void setVerifyListener(VerifyCallback listener) {
        this.verifyListener = listener;
    }

}
