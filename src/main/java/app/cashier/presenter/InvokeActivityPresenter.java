/*
 * Bridges a payment screen to three payment channels and reports each outcome to the view. An
 * Alipay order is paid on a pool thread and its result is sent back through the injected Handler.
 * An open-platform order is handed to a PaymentLauncher, whose callbacks are mapped onto the view.
 * A WeChat order is built into a PayReq and sent through the WeChat API. Failures found before
 * launching become a response object, which is serialized to JSON and passed to the view's failure
 * callback with a channel code: 2 for Alipay, 1 for WeChat.
 */
package app.cashier.presenter;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.alipay.sdk.app.PayTask;
import com.google.gson.Gson;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.vivo.wallet.base.utils.LogUtils2;
import com.vivo.wallet.base.utils.ToastUtils;
import com.vivo.wallet.pay.CommonException;
import com.vivo.wallet.pay.PayErrorCodes;
import com.vivo.wallet.pay.ResourceIds;
import com.vivo.wallet.pay.bean.response.OpenPlatformResponse;
import com.vivo.wallet.pay.netpay.alipay.AliPayResponse;
import com.vivo.wallet.pay.netpay.wechatpay.NfcWechatResponse;
import com.vivo.wallet.pay.netpay.wechatpay.WXPayParams;

import java.util.Map;

import app.pay.nfc.PaymentOrderResponse;
import app.pay.nfc.NfcVivoUnionPayResponse;

import thread2.ThreadPool2;

import pay.core.OpenPlatformView;

/**
 * @Description: InvokeActivity的P层实现
 */
public class InvokeActivityPresenter extends pay.core.OpenPlatformPresenter {

    /**
     * Receives message 3 when the Alipay call starts and message 4 carrying the result map; it is
     * used from a pool thread, so its Looper decides where those messages are handled.
     */
    private Handler handler;
    /**
     * Created here as a CashierOrderPresenter2 and used only by startOpenPlatformPay.
     */
    private PaymentLauncher helper;

    public InvokeActivityPresenter(OpenPlatformView invokeActivityView, Handler handler) {
        super(invokeActivityView);
        this.handler = handler;
        helper = new CashierOrderPresenter2();
    }

    /**
     * 发送支付结果
     */
    private void sendResult(Object result, int code) {
        try {
            // If JSON serialization throws, the view is still notified with a null payload and the
            // same code, so the failure callback is not skipped.
            view.onPlatformFail(new Gson().toJson(result), code);
        } catch (Exception e) {
            LogUtils2.printException("InvokeActivityPresenter", "netPayResultCallBack e:", e);
            view.onPlatformFail(null, code);
        }
    }

    /**
     * 发起支付宝支付
     */
    public void startAliPay(NfcVivoUnionPayResponse.OrderInfo orderInfo) {
        // Both the view and the Handler are needed later, so without either the call does nothing
        // at all, not even report a failure.
        if (view == null || handler == null) {
            return;
        }
        // A missing order or empty ext info is reported as error 40002 with channel code 2, and
        // the SDK is never started.
        if (orderInfo == null || TextUtils.isEmpty(orderInfo.getExtInfo())) {
            AliPayResponse aliPayResponse = new AliPayResponse();
            aliPayResponse.setMsg(PayErrorCodes.getInstance().getDeclare(40002));
            aliPayResponse.setCode(String.valueOf(40002));
            sendResult(aliPayResponse, 2);
            return;
        }
        final String extInfo = orderInfo.getExtInfo();
        LogUtils2.debug("InvokeActivityPresenter", "start nfc pay ali pay request params");
        Runnable netPayRunnable = new Runnable() {
            @Override
            public void run() {
                // Message 3 is sent before payV2, which blocks this pool thread until the Alipay
                // flow returns; that blocking is why the work runs off the caller's thread.
                handler.sendEmptyMessage(3);
                PayTask alipay = new PayTask(view.getActivity());
                Map<String, String> result = alipay.payV2(extInfo, true);
                // The result map is tagged with the merchant number under "tradeOrderNo" so
                // whoever handles message 4 can tie the result to the order.
                result.put("tradeOrderNo", orderInfo.getMerchantNo());
                Message msg = new Message();
                msg.what = 4;
                msg.obj = result;
                handler.sendMessage(msg);
            }
        };
        ThreadPool2.EXECUTOR.execute(netPayRunnable);
    }

    /**
     * 启动开放平台支付
     */
    public void startOpenPlatformPay(PaymentOrderResponse.OrderInfo orderInfo) {
        if (view == null) {
            return;
        }
        // Passes false for isMicroGame and for both trailing flags; each callback re-checks view
        // because the presenter may be detached before the launcher calls back.
        helper.launchPay(view.getActivity(), "InvokeActivityPresenter",
                orderInfo, false, new app.cashier.ui.OpenPlatformView() {
                    @Override
                    public void onOpenPlatformSuccess(OpenPlatformResponse response) {
                        if (view != null) {
                            view.onPlatformResponse(response);
                        }
                    }

                    @Override
                    public void onOpenPlatformResult(OpenPlatformResponse response, boolean isSdkPay) {
                        // Starts as the -1000 exception so a null or non-numeric response code
                        // still yields one; for example, code "6001" with a message becomes
                        // CommonException(6001, message).
                        CommonException e = PayErrorCodes.getInstance().createException(-1000);
                        try {
                            e = new CommonException(Integer.parseInt(response.getCode()), response.getMsg());
                        } catch (Exception e2) {
                            LogUtils2.logException("InvokeActivityPresenter", "prePayFailed:", e2);
                        }
                        if (view != null) {
                            view.onPlatformException(e);
                        }
                    }

                    @Override
                    public void showOpenPlatformLoading() {
                        if (view != null) {
                            view.onPlatformStart();
                        }
                    }

                    @Override
                    public void onOpenPlatformCancel() {
                        if (view != null) {
                            view.onPlatformCode(ResourceIds.openPlatformCancel);
                        }
                    }
                }, false, false);
    }

    /**
     * 启动微信支付
     */
    public void startWechatPay(WXPayParams wXPayParams) {
        if (view == null) {
            return;
        }
        IWXAPI msgApi = WXAPIFactory.createWXAPI(view.getActivity(), null);
        // When WeChat is not installed, the user sees a toast and the view gets errCode -1 with
        // channel code 1.
        if (!msgApi.isWXAppInstalled()) {
            ToastUtils.showToast(view.getActivity().getString(ResourceIds.wechatNotInstalledTip));
            BaseResp baseResp = new NfcWechatResponse();
            baseResp.errCode = -1;
            sendResult(baseResp, 1);
            return;
        }
        if (wXPayParams != null) {
            String appId = wXPayParams.mAppid;
            PayReq payReq = new PayReq();
            payReq.appId = appId;
            payReq.partnerId = wXPayParams.mPartnerid;
            payReq.prepayId = wXPayParams.mPrepayid;
            payReq.nonceStr = wXPayParams.mNoncestr;
            payReq.timeStamp = wXPayParams.mTimestamp;
            payReq.packageValue = wXPayParams.mPackage;
            payReq.sign = wXPayParams.mSign;
            payReq.extData = wXPayParams.mExtdata;
            // The app id is registered just before sendReq, using the id taken from the same
            // params.
            msgApi.registerApp(appId);
            msgApi.sendReq(payReq);
            // Status 1 only means the request was handed to WeChat; the payment outcome is not
            // known at this point.
            view.onPlatformStatus(1);
            return;
        }
        // Null params end in the same errCode -1 failure as a missing WeChat app.
        BaseResp baseResp2 = new NfcWechatResponse();
        baseResp2.errCode = -1;
        sendResult(baseResp2, 1);
    }
}
