/*
 * Launches a third-party payment from a prepay JSON string given in the intent. The outcome goes
 * back to the caller as TransResult JSON under com.vivo.wallet.ikey.result, and every result this
 * class sets uses RESULT_OK. initData reads the extras and builds a presenter, a result helper and
 * a union pay helper; the first two share one handler. invokePay then picks a channel by
 * nfcPayType: 0 startOpenPlatformPay, 1 startWechatPay, 2 startAliPay, 3 startUnionPay. Outcomes
 * come back through the OpenPlatformView callbacks, EventBus events, onActivityResult and onError,
 * and most of these paths end in setResult and finish.
 */
package com.vivo.wallet.pay.plugin;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.wallet.base.utils.LogUtils2;
import com.vivo.wallet.pay.CommonException;
import com.vivo.wallet.pay.PayErrorCodes;
import com.vivo.wallet.pay.activity.AbstractNfcPayActivity;
import com.vivo.wallet.pay.activity.TransPayResultActivity;
import com.vivo.wallet.pay.bean.response.OpenPlatformResponse;
import com.vivo.wallet.pay.bean.response.PayWay;
import com.vivo.wallet.pay.netpay.wechatpay.NfcWechatResponse;
import com.vivo.wallet.pay.netpay.wechatpay.TransResultWechat;
import com.vivo.wallet.pay.netpay.wechatpay.WXPayParams;
import com.vivo.wallet.pay.util.PayApiUrls;
import com.vivo.wallet.pay.util.PayResultHelper;
import com.vivo.wallet.pay.util.UnionVivoPayHelper;
import com.vivo.wallet.resources.bean.CashierParams;
import com.vivo.wallet.resources.bean.RegisterFpData;
import com.vivo.wallet.resources.bean.TransResult;
import com.vivo.wallet.resources.utils.ActivityChecker;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

import flow.FlowShader;

import app.pay.nfc.NfcVivoUnionPayRequestBean;
import app.pay.nfc.NfcVivoUnionPayResponse;
import app.pay.nfc.OrderQueryResponse;
import app.pay.nfc.PaymentOrderResponse;

import app.cashier.presenter.InvokeActivityPresenter;

import app.cashier.CashierLauncher;

import app.event2.WechatRespEvent;

import pay.core.OpenPlatformView;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

import dcep.event.ReservedOne;

public class InvokeActivity extends AbstractNfcPayActivity implements OpenPlatformView, UnionVivoPayHelper.UnionPayCallback, FlowShader {

    public static ChangeQuickRedirect changeQuickRedirect;

    private PayResultHelper payResultManager;
    private InvokeActivityPresenter wechatPayManager;
    private UnionVivoPayHelper vivoPayHelper;
    /**
     * Raw JSON from the prepayparam extra; which response type it is parsed into depends on
     * payType.
     */
    private String prepayParam;
    /**
     * Filled from the parsed order before launch and passed on as the cashier app id in
     * onPlatformResponse.
     */
    private String appId;
    /**
     * When false, invokePay first reads appId from the top-level appId key of prepayParam.
     */
    private boolean isNfc;
    /**
     * Stays -1 until initData reads it; initData rejects any negative value, and 0 to 3 select a
     * channel in invokePay.
     */
    private int payType = -1;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // If PatchProxy reports the call as handled, the original body is skipped; the same guard
        // opens most methods here.
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 8382, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        // Any exception thrown by initData or invokePay finishes the activity with code 40002
        // instead of crashing it. This includes the JSONException from a missing appId key.
        try {
            initData();
        } catch (Exception e) {
            LogUtils2.e("InvokeActivity", "onCreate：", e);
            finishWithErrorCode(40002);
        }
    }

    @Override
    public String getRequestTag() {
        return "InvokeActivity";
    }

    private void initData() throws JSONException {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8383, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        Intent intent = getIntent();
        if (intent == null) {
            finishWithErrorCode(40002);
            return;
        }
        // A throw while reading extras is only logged; the method then goes on to build the
        // helpers and invoke payment.
        try {
            prepayParam = intent.getStringExtra("prepayparam");
            payType = intent.getIntExtra("nfcPayType", -1);
            LogUtils2.i("InvokeActivity", "initData payType:" + payType);

            // Both a prepay string and a non-negative type are needed. For example, with the extra
            // absent payType is -1 and the activity ends with 40002.
            if (TextUtils.isEmpty(prepayParam) || payType < 0) {
                LogUtils2.i("InvokeActivity", "invokePay data is null");
                finishWithErrorCode(40002);
                return;
            }
            isNfc = intent.getBooleanExtra("isNfc", false);
        } catch (Exception e) {
            LogUtils2.e("InvokeActivity", "get Extra data error " + e.getMessage());
        }

        // The presenter and the result helper get the same handler, and its messages all end in
        // payResultManager.handleMessage. All three helpers must exist before invokePay, which
        // uses them.
        ActivityHandler handler = new ActivityHandler(this);
        wechatPayManager = new InvokeActivityPresenter(this, handler);
        payResultManager = new PayResultHelper(this, handler);
        // This activity is also the helper's UnionPayCallback, so union pay failures arrive in
        // onError.
        vivoPayHelper = new UnionVivoPayHelper(this, 1, this);
        invokePay();
    }

    /**
     * 调起支付
     *
     * @throws JSONException
     */
    private void invokePay() throws JSONException {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8384, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Each switch case that gets past its null check overwrites this value with one taken from
        // the parsed data.
        if (!isNfc) {
            appId = new JSONObject(prepayParam).getString("appId");
        }
        Gson gson = new Gson();
        // Each case parses prepayParam into its own response type and finishes with 40002 when the
        // parse gives null or has no data object.
        switch (payType) {
            case 0:
                PaymentOrderResponse paymentOrderResponse = gson.fromJson(prepayParam, PaymentOrderResponse.class);
                if (paymentOrderResponse == null || paymentOrderResponse.getData() == null) {
                    finishWithErrorCode(40002);
                    return;
                }
                PaymentOrderResponse.OrderInfo orderInfo = paymentOrderResponse.getData();
                appId = orderInfo.getAppId();
                wechatPayManager.startOpenPlatformPay(orderInfo);
                break;
            case 1:
                OrderQueryResponse orderQueryResponse = gson.fromJson(prepayParam, OrderQueryResponse.class);
                if (orderQueryResponse == null || orderQueryResponse.getData() == null) {
                    finishWithErrorCode(40002);
                    return;
                }
                OrderQueryResponse.QueryInfo orderQueryInfo = orderQueryResponse.getData();
                appId = orderQueryInfo.getOutTradeOrderNo();
                // The WeChat parameters are a JSON string nested inside extInfo, so they need a
                // second parse.
                WXPayParams wxPayParams = gson.fromJson(orderQueryInfo.getExtInfo(), WXPayParams.class);
                // Gson returns null for null or empty input. In that case a WeChat response with
                // ERR_COMM is turned into JSON and passed to onPlatformFail with payWay 1, so the
                // caller gets a TransResultWechat rather than an error code.
                if (wxPayParams == null) {
                    BaseResp baseResp = new NfcWechatResponse();
                    baseResp.errCode = BaseResp.ErrCode.ERR_COMM;
                    onPlatformFail(gson.toJson(baseResp), 1);
                    return;
                }
                wechatPayManager.startWechatPay(wxPayParams);
                break;

            case 2:
                NfcVivoUnionPayResponse vivoUnionPayResponse = gson.fromJson(prepayParam, NfcVivoUnionPayResponse.class);
                if (vivoUnionPayResponse == null || vivoUnionPayResponse.getData() == null) {
                    finishWithErrorCode(40002);
                    return;
                }
                appId = vivoUnionPayResponse.getData().getAppId();
                wechatPayManager.startAliPay(vivoUnionPayResponse.getData());
                break;

            case 3:
                NfcVivoUnionPayRequestBean vivoRequestBean = gson.fromJson(prepayParam, NfcVivoUnionPayRequestBean.class);
                if (vivoRequestBean == null || vivoRequestBean.getData() == null) {
                    finishWithErrorCode(40002);
                    return;
                }
                appId = vivoRequestBean.getData().getAppId();
                // The tn token is handed to the helper before startUnionPay launches the flow.
                vivoPayHelper.setPayToken(vivoRequestBean.getData().getTn());
                vivoPayHelper.startUnionPay();
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSwitchActivityTaskEvent(ReservedOne event) {
        if (PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 8393, new Class[]{ReservedOne.class}, Void.TYPE).isSupported) {
            return;
        }
        TransPayResultActivity.launch(this);
    }

    /**
     * EventBus delivers WeChat results on the main thread, and payResultManager interprets them.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void wetChatPayResult(WechatRespEvent wechatRespEvent) {
        if (PatchProxy.proxy(new Object[]{wechatRespEvent}, this, changeQuickRedirect, false, 8386, new Class[]{WechatRespEvent.class}, Void.TYPE).isSupported) {
            return;
        }
        LogUtils2.i("InvokeActivity", "wetChatPayResult event:" + wechatRespEvent);
        payResultManager.onNetPayResult(wechatRespEvent);
    }

    @Override
    public boolean canContinuePay() {
        return 3 == payType;
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    public void onPlatformStart() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8390, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        hideLoadingDialog();
    }

    @Override
    public void onPlatformCode(int nfcHintId) {
        if (PatchProxy.proxy(new Object[]{nfcHintId}, this, changeQuickRedirect, false, 8389, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // No dialog is shown once the activity is finishing or destroyed, because a dialog cannot
        // be attached to a dead window.
        if (isFinishing() || isDestroyed()) {
            return;
        }
        showLoadingDialog(getString(nfcHintId));
    }

    @Override
    public void onPlatformException(CommonException e) {
        if (PatchProxy.proxy(new Object[]{e}, this, changeQuickRedirect, false, 8388, new Class[]{CommonException.class}, Void.TYPE).isSupported) {
            return;
        }
        // Unlike finishWithErrorCode, the message here comes from the exception, not from
        // PayErrorCodes.
        Intent intent = new Intent();
        TransResult transResult = new TransResult();
        transResult.setResultCode(e.getCode());
        transResult.setResultMsg(e.getMessage());
        intent.putExtra("com.vivo.wallet.ikey.result", transResult.parseJson());
        setResult(RESULT_OK, intent);
        finish();
    }

    @Deprecated
    @Override
    public void onPlatformResponse(OpenPlatformResponse response) {
        // The loop does not break, so if several pay ways have the code WALLET_PAY, the last one
        // wins. With none, the cashier pay type is left unset.
        PayWay alipayWallet = null;
        for (PayWay alipayWayTemp : response.getPayWays()) {
            if ("WALLET_PAY".equals(alipayWayTemp.getPayWayCode())) {
                alipayWallet = alipayWayTemp;
            }
        }
        // Builds the cashier launch from the platform response. It carries the trans token with
        // its expiry and the current time, the order number and amounts, a bind-card query keyed
        // by tradeOrderNo, and the submit and SMS requests. This method neither sets a result nor
        // finishes the activity.
        CashierLauncher.Builder builder = new CashierLauncher.Builder(this);
        CashierParams cashierParams = new CashierParams();
        if (null != alipayWallet) {
            cashierParams.setPayType(CashierLauncher.findFirstAvailablePayType(alipayWallet.getSubWays()));
        }
        RegisterFpData registerFpData = new RegisterFpData();
        registerFpData.setToken(response.getTransToken());
        registerFpData.setExpireTime(response.getExpireSecs());
        registerFpData.setRegisterTime(System.currentTimeMillis());
        cashierParams.setRegisterFpData(registerFpData);
        cashierParams.setCashierType(70);
        cashierParams.setNeedPayWay(true);
        cashierParams.setProductDesc(response.getCommodityDes());
        cashierParams.setAmount(response.getPayAmount());
        cashierParams.setOrderNo(response.getTradeOrderNo());
        cashierParams.setNeedShowPayWayFirst(false);
        cashierParams.setTradeType(response.getTradeType());
        // The trade amount fills both total fee and original amount, while the pay amount fills
        // amount.
        cashierParams.setTotalFee(response.getTradeAmount());
        cashierParams.setOriginalAmount(response.getTradeAmount());
        cashierParams.setAppId(appId);
        builder.withCashierParams(cashierParams);
        Map<String, String> bindCardMap = new HashMap<>();
        bindCardMap.put("tradeOrderNo", response.getTradeOrderNo());
        builder.withBindCardPayWay(PayApiUrls.payTypeQueryUrl, bindCardMap, 32);

        Map<String, String> transMap = new HashMap<>();
        transMap.put("tradeOrderNo", response.getTradeOrderNo());
        // The submit request carries the order number and the trans token; the bind-card query
        // carries only the order number.
        transMap.put("transToken", response.getTransToken());
        builder.withTransRequest(PayApiUrls.submitV2Url, transMap);
        builder.withSmsCodeRequest(PayApiUrls.sendCodeUrl, "payment_check_sms");
        CashierLauncher cashierLauncher = builder.build();
        cashierLauncher.launch();
    }

    @Override
    public void onPlatformFail(String data, int payWay) {
        if (PatchProxy.proxy(new Object[]{data, payWay}, this, changeQuickRedirect, false, 8391, new Class[]{String.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The new Throwable is logged only to record the call stack.
        LogUtils2.w("InvokeActivity", "nfcNetPayResult msg:" + data + "  payType:" + payWay, new Throwable());
        Intent intent = new Intent();
        try {
            // payWay 1 expects the JSON of a WeChat response, such as the one invokePay builds for
            // a missing extInfo. payWay 2 passes data through as the plain message. Any other
            // value sets no result, but the activity still finishes.
            if (1 == payWay) {

                Gson gson = new Gson();
                NfcWechatResponse baseResp = gson.fromJson(data, NfcWechatResponse.class);
                TransResultWechat transResult = new TransResultWechat();

                transResult.setNfcWechatResponse(baseResp);
                intent.putExtra("com.vivo.wallet.ikey.result", transResult.parseJson());
                setResult(RESULT_OK, intent);
            } else if (2 == payWay) {
                TransResult transResult = new TransResult();
                transResult.setResultMsg(data);

                intent.putExtra("com.vivo.wallet.ikey.result", transResult.parseJson());
                setResult(RESULT_OK, intent);
            }
        } catch (Exception e) {
            // A parse or serialization failure replaces the result with code -9999 and its
            // PayErrorCodes message.
            TransResult transResult = new TransResult();
            transResult.setResultCode(-9999);
            transResult.setResultMsg(PayErrorCodes.getInstance().
                    getDeclare(-9999));
            intent.putExtra("com.vivo.wallet.ikey.result", transResult.parseJson());
            setResult(RESULT_OK, intent);
        }
        finish();
    }

    @Override
    public void onPlatformStatus(int status) {
        if (PatchProxy.proxy(new Object[]{status}, this, changeQuickRedirect, false, 8392, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Skipped while the helper has not been built yet.
        if (null != payResultManager) {
            payResultManager.setPayStatus(status);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(requestCode), Integer.valueOf(resultCode), data}, this, changeQuickRedirect, false, 8387, new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
        if (data == null) {
            // A missing result intent finishes with -1008, the same code onError uses for flag 3.
            finishWithErrorCode(-1008);
            return;
        }
        // vivo钱包支付处理
        if (vivoPayHelper.handleActivityResult(requestCode, resultCode, data)) {
            // Reached only when the union pay helper claimed this result; the outcome is then left
            // to it.
            LogUtils2.i("InvokeActivity", "handleVivoPayRequestResult");
            return;
        }
        // Only the type 0 flow turns an activity result into a TransResult here. For other types
        // nothing is set and the activity stays open.
        if (0 == payType) {
            TransResult transResult = payResultManager.parseActivityResult(requestCode, resultCode, data);
            // The result JSON is added to the incoming intent, so the caller also receives that
            // intent's own extras.
            data.putExtra("com.vivo.wallet.ikey.result", transResult.parseJson());
            setResult(RESULT_OK, data);
            finish();
            LogUtils2.d("InvokeActivity", "handlePayResult result code ："
                    + transResult.getResultCode() + " handlePayResult result msg："
                    + transResult.getResultMsg());
        }
    }

    @Override
    public void onError(int flag) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(flag)}, this, changeQuickRedirect, false, 8394, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        LogUtils2.i("InvokeActivity", "unionResultCallback code:" + flag);
        // 将回调码转换为结果码并结束页面
        switch (flag) {
            // Flags 0 to 4 map to -1002, -1013, -1017, -1008 and -1016. Any other flag is only
            // logged, and the activity stays open.
            case 0:
                finishWithErrorCode(-1002);
                break;
            case 1:
                finishWithErrorCode(-1013);
                break;
            case 2:
                finishWithErrorCode(-1017);
                break;
            case 3:
                finishWithErrorCode(-1008);
                break;
            case 4:
                finishWithErrorCode(-1016);
                break;
        }
    }

    /**
     * Common failure exit: the message for the code is looked up in PayErrorCodes. The result code
     * is still RESULT_OK, so the failure is carried only in the JSON.
     */
    private void finishWithErrorCode(int errorCode) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(errorCode)}, this, changeQuickRedirect, false, 8385, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        LogUtils2.i("InvokeActivity", "handleNfcPayException exceptionCode:" + errorCode);
        Intent intent = new Intent();
        TransResult transResult = new TransResult();
        transResult.setResultCode(errorCode);
        transResult.setResultMsg(PayErrorCodes.getInstance().getDeclare(errorCode));
        intent.putExtra("com.vivo.wallet.ikey.result", transResult.parseJson());
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8395, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onDestroy();
        // The helper is null if initData stopped before building it.
        if (null != vivoPayHelper) {
            vivoPayHelper.showVivoPayInfo();
        }
    }

    /**
     * Static, and holding the activity only through a weak reference, so queued messages do not
     * keep a finished activity alive. Messages are dropped when ActivityChecker reports the
     * activity invalid.
     */
    public static class ActivityHandler extends Handler {
        public static ChangeQuickRedirect changeQuickRedirect;
        private final WeakReference<InvokeActivity> activityRef;

        @Override
        public void handleMessage(Message msg) {
            if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 8396, new Class[]{Message.class}, Void.TYPE).isSupported) {
                return;
            }
            InvokeActivity activity = activityRef.get();
            if (!ActivityChecker.getInstance().isActivityValid(activity)) {
                return;
            }
            super.handleMessage(msg);
            // Every message goes to payResultManager, whichever helper posted it.
            activity.payResultManager.handleMessage(msg);
        }

        private ActivityHandler(InvokeActivity activity) {
            activityRef = new WeakReference<>(activity);
        }
    }
}
