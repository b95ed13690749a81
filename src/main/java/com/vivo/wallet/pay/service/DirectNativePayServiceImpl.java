/*
 * Starts a native payment from a server pay response and reports the outcome to the caller's
 * PayCallback. startNativePay checks its input, then handleNetPayResponse parses the JSON and
 * keeps the pay params, package name and a fresh InvokePayResultHelper in fields. It then hands
 * off by payment way code to the Alipay, WeChat, QQ or union-pay NFC path. The int returned means:
 * 0 launched, 1 bad input or unsupported environment, 2 needed app missing (the callback has
 * already been told), 3 unknown way code. Results arrive later through helper messages or
 * callbacks registered on NetPayManager. init must run first, and dismissLoading relies on fields
 * left by an earlier handleNetPayResponse.
 */
package com.vivo.wallet.pay.service;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alipay.sdk.app.OpenAuthTask;
import com.alipay.sdk.app.PayTask;
import com.google.gson.Gson;
import com.tencent.mm.opensdk.modelbiz.WXOpenBusinessWebview;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.mobileqq.openpay.api.IOpenApi;
import com.tencent.mobileqq.openpay.api.OpenApiFactory;
import com.tencent.mobileqq.openpay.data.pay.PayApi;
import com.vivo.wallet.base.utils.AppVariant;
import com.vivo.wallet.base.utils.PkgInstallUtils;
import com.vivo.wallet.base.utils.ToastUtils;
import com.vivo.wallet.base.utils.LogUtils2;
import com.vivo.wallet.pay.ResourceIds;
import com.vivo.wallet.pay.bean.response.NetPayData;
import com.vivo.wallet.pay.netpay.NetPayManager;
import com.vivo.wallet.pay.netpay.PayResultCallBack;
import com.vivo.wallet.pay.netpay.qqpay.QQPayParams;
import com.vivo.wallet.pay.netpay.wechatpay.WXPayParams;
import com.vivo.wallet.pay.util.PayUtil;
import com.vivo.wallet.pay.util.InvokePayResultHelper;
import com.vivo.wallet.pay.util.UnionPayDealer;
import com.vivo.wallet.pay.util.PayHandler;
import com.vivo.wallet.resources.component.BaseActivity;
import com.vivo.wallet.resources.route.DirectNativePayService;
import com.vivo.wallet.resources.utils.ActivityChecker;

import java.util.HashMap;
import java.util.Map;

import thread2.ThreadPool2;

import org.json.JSONObject;

/**
 * The ARouter path is the key callers use to look up this DirectNativePayService.
 */
@Route(path = "/pay/DirectNativePayService")
public class DirectNativePayServiceImpl implements DirectNativePayService {

    /**
     * Set only by init. NetPayManager lookups and error-message strings read it, so a pay started
     * before init throws, and startNativePay turns that into 1.
     */
    private Context mContext;
    /**
     * 用于银联
     */
    private PayHandler mPayHandler;
    /**
     * 用于发送消息
     */
    private InvokePayResultHelper mPayCallback;
    /**
     * QQ支付序列号
     */
    private int mSubSeq = 0;
    /**
     * 微信未签约前深链接的packageName
     */
    private String mPackageName;
    /**
     * 后台返回的支付参数，在微信回调finish的时候进行调用
     */
    private String mPayParams;

    /**
     * Always returns 0, even though the result is only known later. Both branches post a message
     * with what = 4 to the helper, so it handles sign and pay outcomes through one message type.
     */
    private int handleAliPay(final FragmentActivity activity, String signType,
            final String signParams,
            String sdkWalletCallPackageName,
            final InvokePayResultHelper helper) {
        // signType "1" picks the sign-only (deduct) flow. Any other value, including null, runs an
        // ordinary payV2 order.
        if ("1".equals(signType)) {
            LogUtils2.d("DirectNativePayServiceImpl", "start ali pay NetPayData.ONLY_SIGN_TYPE");
            OpenAuthTask openAuthTask = new OpenAuthTask(activity);
            Map<String, String> params = new HashMap<>();
            String mqpScheme = PayUtil.getAlipayPackageId();
            params.put("sign_params", signParams);
            params.put("mqpScheme", mqpScheme);
            // The helper's message code is set to 3 before the SDK starts, the same as in the pay
            // branch.
            helper.updateMsgCode(3);
            PayUtil.startOnlySignWetChat(activity, sdkWalletCallPackageName);
            openAuthTask.execute(mqpScheme, OpenAuthTask.BizType.Deduct, params,
                    new OpenAuthTask.Callback() {
                        @Override
                        public void onResult(int resultCode, String resultstr, Bundle extraData) {
                            LogUtils2.d("DirectNativePayServiceImpl", "handleAliPay sign resultCode");
                            // resultCode goes in arg1 and the extras Bundle in obj. The pay branch
                            // instead puts the result Map in obj.
                            Message msgAlipay = new Message();
                            msgAlipay.what = 4;
                            msgAlipay.arg1 = resultCode;
                            msgAlipay.obj = extraData;
                            helper.sendMessage(msgAlipay);
                        }
                    }, true);

        } else {
            // payV2 blocks until the user finishes, so it runs on ThreadPool2 rather than the
            // calling thread.
            Runnable payRunnable = new Runnable() {

                @Override
                public void run() {
                    // The activity may be finishing by the time the pool thread runs. Then nothing
                    // is sent and the helper never gets a message for this order.
                    if (!ActivityChecker.getInstance().isActivityValid(activity)) {
                        return;
                    }
                    helper.updateMsgCode(3);
                    PayTask aliPay = new PayTask(activity);
                    Map<String, String> result = aliPay.payV2(signParams, true);
                    LogUtils2.d("DirectNativePayServiceImpl", "ali pay result:");
                    Message msg = new Message();
                    msg.what = 4;
                    msg.obj = result;
                    helper.sendMessage(msg);
                }
            };
            ThreadPool2.THREAD_POOL_EXECUTOR.execute(payRunnable);
            LogUtils2.d("DirectNativePayServiceImpl", "handleAliPay success");
        }
        return 0;
    }

    /**
     * The pay params hold a nested JSON string under "parameters", which Gson maps onto
     * QQPayParams. A missing key or a parse failure leaves params null and the method returns 1.
     */
    private int handleQQPay(final FragmentActivity activity, String payParams,
            final InvokePayResultHelper helper) {
        QQPayParams params = null;
        try {
            JSONObject jsonObject = new JSONObject(payParams);
            String qqPayPayParams = jsonObject.optString("parameters");
            params = new Gson().fromJson(qqPayPayParams, QQPayParams.class);
        } catch (Exception e) {
            LogUtils2.e("DirectNativePayServiceImpl", "QQPay e:", e);
        }
        if (params == null) {
            return 1;
        }
        IOpenApi api = OpenApiFactory.getInstance(activity, "YOUR_QQ_APP_ID");
        PayApi mPayApi = new PayApi();
        mPayApi.appId = params.mAppId;
        // Post-increment gives each request in this service instance its own serial: the first
        // call sends "0", the next "1".
        mPayApi.serialNumber = String.valueOf(mSubSeq++);
        mPayApi.callbackScheme = "qwalletYOUR_QQ_APP_ID";
        mPayApi.tokenId = params.mTokenId;
        mPayApi.pubAcc = params.mPubAcc;
        mPayApi.pubAccHint = "";
        mPayApi.nonce = params.mNoncestr;
        mPayApi.timeStamp = params.mTimeStamp;
        mPayApi.bargainorId = params.mBargainorId;
        mPayApi.sig = params.mSign;
        mPayApi.sigType = params.mSigType;
        // When checkParams fails, nothing is launched and no result callback is registered.
        if (mPayApi.checkParams()) {
            helper.updateMsgCode(6);
            api.execApi(mPayApi);
            // The callback is tied to the activity's lifecycle under the "QQ_PAY" key. The QQ
            // result then reaches helper.handleQqPayResult.
            NetPayManager.getInstance(mContext)
                    .addLifePayResultCallBack(activity, "QQ_PAY", new PayResultCallBack() {
                        @Override
                        public void onPayResult(String msg, String detailMsg, boolean isSucc) {
                            LogUtils2.d("DirectNativePayServiceImpl",
                                    "handleQQpay code:" + msg + " isSucc:" + isSucc);
                            helper.handleQqPayResult(msg, detailMsg, isSucc);
                        }
                    });
            return 0;
        } else {
            LogUtils2.d("DirectNativePayServiceImpl", "QQPay params error");
            return 1;
        }
    }

    /**
     * Any exception thrown here, for example from malformed JSON, propagates to startNativePay,
     * which returns 1.
     */
    private int handleNetPayResponse(final FragmentActivity activity, String netPayResponse,
            final PayCallback callback, int from) {
        // Gson returns null for empty input, so that case is handled here rather than as an
        // exception.
        NetPayData netPayData = new Gson().fromJson(netPayResponse, NetPayData.class);
        if (netPayData == null) {
            LogUtils2.d("DirectNativePayServiceImpl",
                    "netPayResponse is null or getData is null");
            return 1;
        }
        String payWayCode = netPayData.getPaymentWayCode();
        // Kept in fields because dismissLoading replays the WeChat path with these values.
        mPayParams = netPayData.getPayParam();
        String tradeOrderNo = netPayData.getTradeOrderNo();
        mPackageName = netPayData.getSdkWalletCallPackageName();
        if (TextUtils.isEmpty(mPayParams)) {
            LogUtils2.d("DirectNativePayServiceImpl",
                    "payPayParams is null");
            return 1;
        }
        LogUtils2.d("DirectNativePayServiceImpl",
                "paymentWayCode：" + payWayCode + " from:" + from);

        // from == 2 selects action 650 and any other value 1000. The QQ and VIVO_PAY branches
        // below also run only when from == 2.
        int msgAction = 1000;
        if(from == 2){
            msgAction = 650;
        }

        // The helper is replaced on every call, so dismissLoading always uses the one from the
        // latest response.
        mPayCallback = new InvokePayResultHelper(activity, tradeOrderNo, callback, msgAction);
        // Contract and app Alipay codes share one handler; the SDK call type decides between
        // signing and paying.
        if ("ALIPAY_CONTRACT".equals(payWayCode) || "ALIPAY_APP".equals(payWayCode)) { //支付宝签约
            return handleAliPay(activity, netPayData.getSdkCallType(), mPayParams,
                    netPayData.getSdkWalletCallPackageName(), mPayCallback);
        }

        if("WECHAT_CONTRACT".equals(payWayCode) || "WECHAT_APP".equals(payWayCode)){   //微信签约
            //首先系那个进行判断微信是否安装
            IWXAPI iwxApi = WXAPIFactory.createWXAPI(activity, null);
            if(!iwxApi.isWXAppInstalled()){
                ToastUtils.show(activity.getString(ResourceIds.pay_text_wechat_not_install));
                PkgInstallUtils.jumpToAppStoreDetail(activity, "com.tencent.mm");
                // The failure is reported to the callback here, and the method returns 2 so the
                // caller does not report it again.
                callback.onResult(new NetPayResult(tradeOrderNo,"WECHAT_APP", -1,"App is not installed",mContext.getString(ResourceIds.pay_unknow_error)));
                return 2;
            }
            return handleWeChatPay(activity, mPayParams, netPayData.getSdkWalletCallPackageName(), mPayCallback);
        }

        // With any other from value, QQ_PAY falls through to the final return and yields 3.
        if ("QQ_PAY".equals(payWayCode) && from == 2) {//only support qq pay in 650 mode
            //1.wallet supprot qq
            if(!AppVariant.isWalletApp()){
                LogUtils2.d("DirectNativePayServiceImpl", "not wallet env cannot support qq");
                return 1;
            }
            //2.qq app support qq
            IOpenApi api = OpenApiFactory.getInstance(activity, "YOUR_QQ_APP_ID");
            // Either QQ missing or a QQ that does not support the "pay" API leads to the same
            // store redirect and -1 result.
            if(!api.isMobileQQInstalled() || !api.isMobileQQSupportApi("pay")){
                ToastUtils.show(activity.getString(ResourceIds.pay_text_qq_not_support));
                PkgInstallUtils.jumpToAppStoreDetail(activity,"com.tencent.mobileqq");
                callback.onResult(new NetPayResult(tradeOrderNo,"QQ_PAY", -1,"App is not installed",mContext.getString(ResourceIds.pay_unknow_error)));
                return 2;
            }
            return handleQQPay(activity, mPayParams, mPayCallback);
        }

        if("VIVO_PAY".equals(payWayCode) && from == 2){
            if(!AppVariant.isWalletApp()){
                LogUtils2.d("DirectNativePayServiceImpl", "not wallet env cannot support qq");
                return 1;
            }
            // tn stays empty if the params are not JSON or lack "tn", and the check below then
            // returns 1.
            String tn = "";
            try {
                JSONObject jsonObject = new JSONObject(mPayParams);
                tn = jsonObject.getString("tn");
            } catch (Exception e) {
                LogUtils2.i("DirectNativePayServiceImpl","parse tn exception "+e.getMessage());
            }
            LogUtils2.d("DirectNativePayServiceImpl", "tn is null? :"+TextUtils.isEmpty(tn));
            // startNfcPay needs a BaseActivity, so other FragmentActivity types are rejected with
            // 1.
            if(TextUtils.isEmpty(tn) || !(activity instanceof BaseActivity)){
                return 1;
            }

            // Kept in a field so onActivityResult can forward results to this handler. The session
            // id comes from this service's hashCode.
            mPayHandler = new UnionPayDealer(callback);
            mPayHandler.setPayerId(tradeOrderNo);
            mPayHandler.setTokenId(netPayData.getTradeType());
            mPayHandler.setSessionId(String.valueOf(this.hashCode()));
            mPayHandler.startNfcPay((BaseActivity) activity, tn);
            return 0;
        }

        // Example: "QQ_PAY" with from = 1 reaches here and returns 3, while a null or empty code
        // returns 1.
        return TextUtils.isEmpty(payWayCode) ? 1 : 3;
    }

    /**
     * The presence of pre_entrustweb_id chooses the flow. Without it, a normal PayReq is built
     * from WXPayParams. With it, a sign-only web view request (business type 12) is sent. Returns
     * 1 only when the normal-pay params cannot be parsed.
     */
    private int handleWeChatPay(final FragmentActivity activity, String payParams,
            String sdkWalletCallPackageName, final InvokePayResultHelper helper) {
        WXPayParams params = null;
        IWXAPI iwxApi = WXAPIFactory.createWXAPI(activity, null);
        String preEntrustWebId = "";
        String appId = "";
        // getString throws on a missing key. Since appId is read second, a missing
        // pre_entrustweb_id also leaves appId empty.
        try {
            JSONObject jsonObject = new JSONObject(payParams);
            preEntrustWebId = jsonObject.getString("pre_entrustweb_id");
            appId = jsonObject.getString("appId");
        } catch (Exception e) {
            LogUtils2.w("DirectNativePayServiceImpl", "wetChatPay e:", e);
        }

        //未签约部分
        if (TextUtils.isEmpty(preEntrustWebId)) {
            try {
                params = new Gson().fromJson(payParams, WXPayParams.class);
            } catch (Exception e) {
                LogUtils2.e("DirectNativePayServiceImpl", "wetChatPay e:", e);
            }
            if (params == null) {
                LogUtils2.d("DirectNativePayServiceImpl",
                        "handleWetCatPay payParams is null");
                return 1;
            }
            PayReq payReq = new PayReq();
            // The app is registered with the appId from the params before sendReq.
            iwxApi.registerApp(params.mAppid);
            payReq.appId = params.mAppid;
            payReq.partnerId = params.mPartnerid;
            payReq.prepayId = params.mPrepayid;
            payReq.nonceStr = params.mNoncestr;
            payReq.timeStamp = params.mTimestamp;
            payReq.packageValue = params.mPackage;
            payReq.sign = params.mSign;
            payReq.extData = params.mExtdata;
            iwxApi.sendReq(payReq);
        } else {
            PayUtil.startOnlySignWetChat(activity, sdkWalletCallPackageName);
            iwxApi.registerApp(appId);
            WXOpenBusinessWebview.Req webviewReq = new WXOpenBusinessWebview.Req();
            webviewReq.businessType = 12;
            HashMap<String, String> queryMap = new HashMap<>();
            queryMap.put("pre_entrustweb_id", preEntrustWebId);
            webviewReq.queryInfo = queryMap;
            iwxApi.sendReq(webviewReq);
        }
        // The message code is set to 1 for both WeChat flows, after the request has been sent.
        helper.updateMsgCode(1);
        final NetPayManager netPayManager = NetPayManager.getInstance(mContext);
        // NetPayManager holds a single result callback, so this replaces any earlier one. An empty
        // detail is replaced by fixed text before it reaches the helper.
        netPayManager.setPayResultCallBack(new PayResultCallBack() {
            @Override
            public void onPayResult(String msg, String detailMsg, boolean isSucc) {
                LogUtils2.d("DirectNativePayServiceImpl",
                        "handleWetCatPay code:" + msg + " isSucc:" + isSucc);
                String desc = TextUtils.isEmpty(detailMsg) ? "返回为空":detailMsg;
                helper.onWechatResult(msg, desc);
            }
        });
        // On destroy, the observer clears the manager's callback so it no longer refers to this
        // activity's helper, then removes itself so it runs only once.
        activity.getLifecycle().addObserver(new LifecycleObserver() {
            @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
            public void onDestroy() {
                LogUtils2.d("DirectNativePayServiceImpl",
                        "handleWetCatPay PayResultLifeCycleObserver onDestroy");
                netPayManager.setPayResultCallBack(null);
                activity.getLifecycle().removeObserver(this);
            }
        });
        LogUtils2.d("DirectNativePayServiceImpl", "handleWetCatPay handleWetCatPay success");
        return 0;
    }

    /**
     * Only the union-pay handler from the VIVO_PAY path receives activity results; the other
     * channels report through their own callbacks.
     */
    public void onActivityResult(final BaseActivity activity, final int requestCode,
            final int resultCode, final Intent intent) {
        if (mPayHandler != null) {
            mPayHandler.onActivityResult(activity, requestCode, resultCode, intent);
        }
    }

    @Override
    public int startNativePay(FragmentActivity activity, String paramStr, PayCallback callback,
            int from) {
        // An empty param string, an invalid activity or a null callback returns 1 before any
        // parsing, and the callback is not called.
        if (TextUtils.isEmpty(paramStr) || !ActivityChecker.getInstance().isActivityValid(activity)
                || callback == null) {
            LogUtils2.d("DirectNativePayServiceImpl",
                    "pay data is null or activity is not Valid");
            return 1;
        }
        // Any runtime exception from parsing or the SDK calls becomes return code 1. Callbacks
        // that were already registered stay in place.
        try {
            int payResult = handleNetPayResponse(activity, paramStr, callback, from);
            LogUtils2.d("DirectNativePayServiceImpl", "pay returnCode:" + payResult);
            return payResult;
        } catch (Exception e) {
            LogUtils2.e("DirectNativePayServiceImpl", "DirectNativePayServiceImpl e:", e);
        }
        return 1;
    }

    @Override
    public void init(Context context) {
        mContext = context;
    }

    @Override
    public void dismissLoading(FragmentActivity activity) {
        // Re-sends the WeChat request using the params, package name and helper stored by the last
        // handleNetPayResponse. With no earlier call, these are still null.
        handleWeChatPay(activity, mPayParams, mPackageName, mPayCallback);
    }

    @Override
    public void startWebPay(FragmentActivity activity, String resultCode, String desc, boolean isSucc) {
        // Hands a result from the web flow to NetPayManager. The manager delivers it to whatever
        // pay result callback is currently registered there.
        NetPayManager.getInstance(mContext).dispatchPaymentResult(resultCode,desc,isSucc);
    }

}
