/*
 * Drives the cashier's payment actions. It hands JSON parameter strings to the WeChat, Alipay and
 * QQ wallet SDKs, and posts confirm, network-pay, password-free and query requests over HTTP.
 * Feedback goes two ways: direct calls on the attached view, and numbered messages posted to the
 * handler given at construction. The Alipay work runs on a pool thread and reaches the UI only
 * through that handler. setPayParams must run before any request reports a result, because
 * reportPayResult reads the channel, order number and data manager it stores. Most methods first
 * let the patch proxy take the call, and most do nothing once the view is null.
 */
package app.cashier.presenter;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.alipay.sdk.app.OpenAuthTask;
import com.alipay.sdk.app.PayTask;
import com.google.gson.Gson;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.mobileqq.openpay.api.IOpenApi;
import com.tencent.mobileqq.openpay.api.OpenApiFactory;
import com.tencent.mobileqq.openpay.data.pay.PayApi;
import com.vivo.ic.BaseLib;
import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.robust.PatchProxyResult;
import com.vivo.wallet.base.utils.AppVariant;
import com.vivo.wallet.base.utils.LogUtils2;
import com.vivo.wallet.base.utils.OutsideJumpMonitor;
import com.vivo.wallet.base.utils.ToastUtils;
import com.vivo.wallet.pay.ResourceIds;
import com.vivo.wallet.pay.bean.response.CashierCouponListResponse;
import com.vivo.wallet.pay.bean.response.DcepPayWaysResponse;
import com.vivo.wallet.pay.bean.response.NetPayResponseV2;
import com.vivo.wallet.pay.bean.response.OpenPlatformResponse;
import com.vivo.wallet.pay.bean.response.PasswordFreeResponse;
import com.vivo.wallet.pay.bean.response.PasswordFreeSignAndPayResponse;
import com.vivo.wallet.pay.netpay.alipay.AliPayMiniProgramParams;
import com.vivo.wallet.pay.netpay.qqpay.QQPayParams;
import com.vivo.wallet.pay.netpay.wechatpay.WXPayParams;
import com.vivo.wallet.pay.util.CashierDataManager;
import com.vivo.wallet.pay.util.CashierLoadingDialogHelper;
import com.vivo.wallet.pay.util.PayApiUrls;
import com.vivo.wallet.pay.util.PayUtil;
import com.vivo.wallet.pay.util.WetTwoLauncherUtil;
import com.vivo.wallet.resources.bean.PayResponse;
import com.vivo.wallet.resources.utils.AppUtils;
import com.vivo.wallet.resources.utils.JsonParseUtil;
import com.vivo.wallet.resources.utils.RequestParamsUtil;
import com.vivo.wallet.resources.utils.UrlHelpers;

import java.util.HashMap;
import java.util.Map;

import app.cashier.ui.CashierView;
import app.cashier.ui.OpenPlatformView;
import app.expiry.PayItem;
import app.pay.nfc.TransactionRequest;
import app.request.RequestBuilder;

import callback.NoOpResultCallback;

import config.EnvConfigManager;


import http.HttpManager;

import network.callback.JsonCallback;

import request.PostRequest;

import thread2.ThreadPool2;

import okhttp3.Call;
import okhttp3.Request;

import org.json.JSONObject;

/**
 * Description : 收银台支付Presenter
 */
public class CashierPayPresenter extends AbstractPresenter<CashierView> {
    /**
     * Static hook passed to every PatchProxy.proxy call in this class. When the returned result is
     * supported, the method skips its own body and, if it has a return value, returns the proxied
     * one.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Set by setPayParams and read only by reportPayResult, which tags every pay-result report
     * with it.
     */
    private String channel;
    private String orderNo;
    /**
     * Holds the selected pay-way code that reportPayResult adds to each report. It must be set
     * before any HTTP pay callback reports, or that call dereferences null.
     */
    private CashierDataManager payInfo;
    /**
     * Receives the numbered progress and result messages. The Alipay runnables post from a pool
     * thread, and the messages are handled on this handler's looper thread, where the view can be
     * touched.
     */
    private Handler handler;
    /**
     * Set when confirmPay, passwordFreePay, passwordFreeAndSign or netPay starts its request, and
     * passed to every report so the report covers the time from request start to result.
     */
    private long startTime;
    /**
     * Starts at 0 and is post-incremented on each valid QQ request build. The first call sends
     * serial "0", the next "1", and so on for this presenter's life.
     */
    private int serialCounter;
    /**
     * Written only by setPayType and read when an open-platform payment is cancelled. A value of 0
     * means no type was set, and the loading text is used instead.
     */
    private int payType;
    /**
     * Runs open-platform payments. Its loading is closed in detachView so it does not outlive the
     * view.
     */
    private final PaymentLauncher payViewHelper;
    /**
     * Owns the channel-jump dialog used when requestType is 2, and the flag that tells whether the
     * user cancelled that jump.
     */
    private final CashierLoadingDialogHelper payHelper;

    /**
     * The view must be non-null here, because its fragment activity is read at once to build the
     * loading-dialog helper. The handler is stored as given.
     */
    public CashierPayPresenter(CashierView view, Handler handler) {
        super(view);
        this.handler = handler;
        payViewHelper = new CashierOrderPresenter2();
        payHelper = new CashierLoadingDialogHelper(view.getFragmentActivity());
    }

    /**
     * Returns true only for requestType 2 when the channel-jump dialog reports a user cancel. For
     * example, requestType 0 always gives false. Network-pay failures use it to suppress the error
     * toast, and notifyNetPayResult uses it to drop the result.
     */
    private boolean isUserCancel(int requestType) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(requestType)}, this, changeQuickRedirect, false, 8542, new Class[]{Integer.TYPE}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return requestType == 2 && payHelper.isChannelJumpCancelled();
    }

    @Override
    public void detachView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8550, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.detachView();
        payViewHelper.closeLoading();
    }

    /**
     * 设置支付需要的参数
     * @param channel   支付接入方渠道号
     * @param orderNo   外部订单号
     */
    public void setPayParams(String channel, String orderNo, CashierDataManager cashierDataManager) {
        this.channel = channel;
        this.orderNo = orderNo;
        this.payInfo = cashierDataManager;
    }

    /**
     * 微信支付
     */
    public void wechatPay(String url, String payParams) {
        if (PatchProxy.proxy(new Object[]{url, payParams}, this, changeQuickRedirect, false, 8534, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (this.view == null) {
            return;
        }
        if (TextUtils.isEmpty(payParams)){
            LogUtils2.warn("CashierPayPresenter", "payParam is empty");
            return;
        }

        // The API object is created without an app id. The id parsed from the params is registered
        // just before sending, so the request always carries the order's own app id.
        IWXAPI api = WXAPIFactory.createWXAPI(view.getActivity(), null);

        WXPayParams wxPayParams = parseWechatParams(payParams);

        if (wxPayParams == null) {
            return;
        }
        // Posted only after parsing succeeds, and followed by recording the start time, so a bad
        // payload never leaves a progress state behind.
        handler.sendEmptyMessage(1);
        PayUtil.recordStartTime();
        PayReq req = new PayReq();
        // Registration must happen before sendReq, or the SDK has no app id bound for this
        // request.
        api.registerApp(wxPayParams.mAppid);
        req.appId = wxPayParams.mAppid;
        req.partnerId = wxPayParams.mPartnerid;
        req.prepayId = wxPayParams.mPrepayid;
        req.nonceStr = wxPayParams.mNoncestr;
        req.timeStamp = wxPayParams.mTimestamp;
        req.packageValue = wxPayParams.mPackage;
        req.sign = wxPayParams.mSign;
        req.extData = wxPayParams.mExtdata;
        api.sendReq(req);
    }

    /**
     * Forwards a non-empty message to RequestBuilder.register. Null or empty messages are dropped
     * without logging.
     */
    public void logPayMessage(String payLogMessage) {
        if (PatchProxy.proxy(new Object[]{payLogMessage}, this, changeQuickRedirect, false, 8551, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        if(!TextUtils.isEmpty(payLogMessage)){
            RequestBuilder.register(payLogMessage);
        }
    }

    /**
     * 微信小程序支付
     */
    public void launchWechatMiniProgram(String appId, String rechargeAmount, String payParams,
                                        String sessionId, String orderId, String flowId) {
        if (PatchProxy.proxy(new Object[]{appId, rechargeAmount, payParams,sessionId, orderId, flowId}, this, changeQuickRedirect, false, 8535, new Class[]{String.class, String.class, String.class, String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (this.view == null) {
            return;
        }

        if (TextUtils.isEmpty(payParams)){
            LogUtils2.warn("CashierPayPresenter", "payParams is empty");
            return;
        }

        try {
            WXPayParams params = parseWechatParams(payParams);
            if (params == null) {
                return;
            }

            // Refreshes the launcher's record time before the launch, so the return from the mini
            // program can be measured against it.
            WetTwoLauncherUtil.refreshRecordTime();
            // The wallet app id is the default; the pay app id replaces it in the pay-app variant.
            // The id chosen here binds the API object, while the mini program's own id goes into
            // userName.
            String wxAppId = params.mWalletAppid;
            if (AppVariant.isVivoPayApp()) {
                wxAppId = params.mPayAppid;
            }

            IWXAPI api = WXAPIFactory.createWXAPI(view.getActivity(), wxAppId);
            WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
            req.userName = params.mAppid; //填小程序原始id
            HashMap<String, String> map = new HashMap<>();
            map.put("appId", appId); // 支付接入的appId

            // Uses the installed package name when the package info is available, and falls back
            // to the base library context's package name otherwise, so the key is always filled.
            PackageInfo packageInfo = AppUtils.getInstance().getPackageInfo();
            if (packageInfo != null) {
                map.put("packageName", packageInfo.packageName); // 包名
            } else {
                map.put("packageName", BaseLib.getContext().getPackageName());
            }
            // These entries come from both the caller and the parsed params.
            // UrlHelpers.appendParams merges them into params.mUrl to form the page path opened
            // inside the mini program.
            map.put("paymentChannelOrderNo", params.mChannelOrderNo);
            map.put("orderId", orderId);
            map.put("flowId", flowId);
            map.put("productName", params.mProductName); //商品名称
            map.put("rechargeAmount", rechargeAmount); // 交易金额
            req.path = UrlHelpers.appendParams(params.mUrl, map); // 拉起小程序页面的可带参路径
            // The release build is the default. Only an environment string equal to "TEST"
            // switches to the preview build; an empty or other environment keeps release.
            req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE; // 可选打开 开发版，体验版和正式版

            String env = EnvConfigManager.getInstance().getWalletEnv();
            if (!TextUtils.isEmpty(env)) {
                if (TextUtils.equals("TEST", env)) {  // 测试环境下，默认使用体验版
                    req.miniprogramType = WXLaunchMiniProgram.Req.MINIPROGRAM_TYPE_PREVIEW;
                }
            }
            LogUtils2.info("CashierPayPresenter", "real wechatMiniProgramPay");
            // Starts the sign-only tracking for this session before the handler message and the
            // launch, so the tracking is in place when the mini program returns.
            PayUtil.startOnlySignWetChat(view.getFragmentActivity(), sessionId);
            handler.sendEmptyMessage(1);
            api.sendReq(req);
        } catch (Exception e) {
            LogUtils2.error("CashierPayPresenter", "wechatMiniProgramPay error,", e);
        }
    }

    /**
     * Returns the Gson-parsed WeChat params, or null when parsing throws or Gson yields no object.
     * Both failures are logged, and every caller treats null as a stop.
     */
    private WXPayParams parseWechatParams(String requestParams) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{requestParams}, this, changeQuickRedirect, false, 8552, new Class[]{String.class}, WXPayParams.class);
        if (result.isSupported) {
            return (WXPayParams) result.result;
        }
        Gson gson = new Gson();
        WXPayParams params = null;
        try {
            params = gson.fromJson(requestParams, WXPayParams.class);
        } catch (Exception e) {
            LogUtils2.error("CashierPayPresenter", "wechatPay e:", e);
        }

        if (params == null) {
            LogUtils2.warn("CashierPayPresenter", "payParams is null");
        }
        return params;
    }

    /**
     * 支付宝支付
     */
    public void aliPay(String orderNo, String payParams) {
        if (PatchProxy.proxy(new Object[]{orderNo, payParams}, this, changeQuickRedirect, false, 8536, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (this.view == null) {
            return;
        }
        if (TextUtils.isEmpty(payParams)) {
            LogUtils2.warn("CashierPayPresenter", "aliPay payParam is empty");
            return;
        }

        LogUtils2.info("CashierPayPresenter", "start ali pay request params");
        Runnable payRunnable = new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8557, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                // Checked again on the worker, since the view can detach between execute and the
                // moment the runnable actually runs.
                if (CashierPayPresenter.this.view == null) {
                    return;
                }

                // Message 3 goes out before the blocking SDK call, and message 4 after it with the
                // result map. The handler therefore always sees them in that order for one
                // payment.
                handler.sendEmptyMessage(3);

                PayTask aliPay = new PayTask(CashierPayPresenter.this.view.getActivity());
                // The second argument true asks the SDK to show its loading UI. The call does not
                // return until the payment flow ends.
                Map<String, String> result = aliPay.payV2(payParams, true);

                // Adds the order number passed to this method, not the field, so the handler can
                // match the SDK result to its order.
                result.put("tradeOrderNo", orderNo);
                LogUtils2.info("CashierPayPresenter", "ali pay get result");
                Message msg = new Message();
                msg.what = 4;
                msg.obj = result;
                handler.sendMessage(msg);
            }
        };
        ThreadPool2.THREAD_POOL_EXECUTOR.execute(payRunnable);
    }


    /**
     * QQ支付
     */
    public void qqPay(String orderNo, String payParams) {
        if (PatchProxy.proxy(new Object[]{orderNo, payParams}, this, changeQuickRedirect, false, 8538, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (this.view == null) {
            return;
        }
        if (TextUtils.isEmpty(payParams)) {
            LogUtils2.warn("CashierPayPresenter", "qqPay payParam is empty");
            return;
        }
        QQPayParams params = null;
        try {
            JSONObject jsonObject = new JSONObject(payParams);
            String paramsStr = jsonObject.optString("parameters");
            if (!TextUtils.isEmpty(paramsStr)) {
                Gson gson = new Gson();

                params = gson.fromJson(paramsStr, QQPayParams.class);
            }
        } catch (Exception e) {
            LogUtils2.error("CashierPayPresenter", "QQPay e:", e);
        }
        if (params == null) {
            LogUtils2.warn("CashierPayPresenter", "qqPay qqPayParams is null");
            return;
        }

        String qqAppId = "YOUR_QQ_APP_ID";
        // The callback scheme below is this same app id with the qwallet prefix, so the wallet app
        // returns to this app through that scheme.
        IOpenApi api = OpenApiFactory.getInstance(view.getActivity(), qqAppId);

        PayApi payApi = new PayApi();
        payApi.appId = params.mAppId;
        // Gives each request a fresh serial from the counter, as decimal text.
        payApi.serialNumber = String.valueOf(serialCounter++);
        payApi.callbackScheme = "qwalletYOUR_QQ_APP_ID";
        payApi.tokenId = params.mTokenId;
        payApi.pubAcc = params.mPubAcc;
        payApi.pubAccHint = "";
        payApi.nonce = params.mNoncestr;
        payApi.timeStamp = params.mTimeStamp;
        payApi.bargainorId = params.mBargainorId;
        payApi.sig = params.mSign;
        payApi.sigType = params.mSigType;

        // Only parameters that pass the SDK's own check post message 6 and are sent. A failed
        // check is only logged, and the view gets no callback.
        if (payApi.checkParams()) {
            handler.sendEmptyMessage(6);
            api.execApi(payApi);
        } else {
            LogUtils2.info("CashierPayPresenter", "QQPay params error！！！");
        }
    }

    /**
     * 开放平台支付
     */
    public <T> void openPlatformPay(String orderNo, T request, boolean isNewPay, boolean showLoading) {
        if (PatchProxy.proxy(new Object[]{orderNo, request, new Byte(isNewPay ? (byte) 1 : (byte) 0), new Byte(showLoading ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 8546, new Class[]{String.class, Object.class, Boolean.TYPE, Boolean.TYPE}, Void.TYPE).isSupported || TextUtils.isEmpty(orderNo) || request == null || this.view == null) {
            return;
        }
        this.payViewHelper.launchPay(view.getActivity(), orderNo, request, isNewPay, new OpenPlatformView() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onOpenPlatformSuccess(OpenPlatformResponse response) {
                if (PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 8575, new Class[]{OpenPlatformResponse.class}, Void.TYPE).isSupported || CashierPayPresenter.this.view == null) {
                    return;
                }
                CashierPayPresenter.this.view.onOpenPlatformResult(response);
            }

            @Override
            public void onOpenPlatformResult(OpenPlatformResponse response, boolean isSuccess) {
                if (PatchProxy.proxy(new Object[]{response, new Byte(isSuccess ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 8576, new Class[]{OpenPlatformResponse.class, Boolean.TYPE}, Void.TYPE).isSupported || CashierPayPresenter.this.view == null) {
                    return;
                }
                CashierPayPresenter.this.view.showOpenPlatform(response, isSuccess);
            }

            @Override
            public void onOpenPlatformCancel() {
                // On cancel the view gets payType and true when a type was set, or the loading
                // text and false when payType is 0. For example, payType 0 gives (loadingText,
                // false).
                if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8577, new Class[0], Void.TYPE).isSupported && CashierPayPresenter.this.view != null) {
                    CashierPayPresenter.this.view.setPayWayCount(CashierPayPresenter.this.payType == 0 ? ResourceIds.loadingText : CashierPayPresenter.this.payType, CashierPayPresenter.this.payType != 0);
                }
            }

            @Override
            public void showOpenPlatformLoading() {
                // When the launcher shows its own loading, the view's dialog is dismissed, so the
                // two do not stack.
                if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8578, new Class[0], Void.TYPE).isSupported && CashierPayPresenter.this.view != null) {
                    CashierPayPresenter.this.view.dismissDialog();
                }
            }
        }, showLoading, false);
    }

    /**
     * 确认支付
     * @param payWayCode 支付方式
     */
    public void confirmPay(String url, TransactionRequest request, String payWayCode) {
        if (PatchProxy.proxy(new Object[]{url, request, payWayCode}, this, changeQuickRedirect, false, 8547, new Class[]{String.class, TransactionRequest.class, String.class}, Void.TYPE).isSupported || this.view == null || request == null) {
            return;
        }
        // 未携带设备信息时使用默认值
        if (TextUtils.isEmpty(request.getDeviceInfo())) {
            // This writes into the caller's request object, so the default device info stays on it
            // after this call.
            request.setDeviceInfo(RequestParamsUtil.getDeviceInfo());
        }
        // Built before the request and captured by the callbacks, which label it with the outcome
        // before passing it to the view.
        PayItem payItem = PayItem.fromOrder(request);
        Map<String, String> otherParams = new HashMap<>();
        Map<String, String> netPayInfo = request.buildRequestParams();
        // A null or empty parameter map from the request is skipped, leaving otherParams empty
        // rather than failing.
        if (netPayInfo != null && netPayInfo.size() > 0) {
            otherParams.putAll(netPayInfo);
        }
        // Cancels any pending outside jump before submitting, so a pending jump cannot fire while
        // the payment is in flight.
        OutsideJumpMonitor.cancelPendingJump();
        startTime = System.currentTimeMillis();

        HttpManager.post().setUrl(PayApiUrls.submitV2Url)
                .setTag(url)
                .setParams(otherParams)
                .prepare()
                .enqueue(new JsonCallback<PayResponse>() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onStart(int id) {
                        if (PatchProxy.proxy(new Object[]{new Integer(id)}, this, changeQuickRedirect, false, 8580, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
                            return;
                        }
                        super.onStart(id);
                        if (CashierPayPresenter.this.view != null) {
                            // The existing dialog is dismissed when the request starts. onRequest
                            // then sets the paying text for the selected pay way.
                            CashierPayPresenter.this.view.dismissDialog();
                        }
                    }

                    @Override
                    public void onRequest(Request httpRequest, int id) {
                        if (PatchProxy.proxy(new Object[]{httpRequest, new Integer(id)}, this, changeQuickRedirect, false, 8579, new Class[]{Request.class, Integer.TYPE}, Void.TYPE).isSupported) {
                            return;
                        }
                        super.onRequest(httpRequest, id);
                        if (CashierPayPresenter.this.view == null) {
                            return;
                        }
                        // Only the Alipay password-free code gets the password-free text with
                        // true. Every other code, null included, gets the plain paying text with
                        // false.
                        if (!TextUtils.isEmpty(payWayCode) && "ALIPAY_PASSWORD_FREE".equals(payWayCode)) {
                            CashierPayPresenter.this.view.setPayWayCount(ResourceIds.passwordFreePayingText, true);
                        } else {
                            CashierPayPresenter.this.view.setPayWayCount(ResourceIds.payingText, false);
                        }
                    }

                    @Override
                    public void onFailure(Call call, Exception e, int id) {
                        if (PatchProxy.proxy(new Object[]{call, e, new Integer(id)}, this, changeQuickRedirect, false, 8581, new Class[]{Call.class, Exception.class, Integer.TYPE}, Void.TYPE).isSupported) {
                            return;
                        }
                        if (CashierPayPresenter.this.view != null) {
                            // A network failure labels the item with hint "-99", passes a null
                            // response to the view, and reports code "-100" with the exception's
                            // message, or an empty string if there is none.
                            payItem.setLabelAndHint("0", "-99");
                            CashierPayPresenter.this.view.onPayFailed(null, payItem);
                            CashierPayPresenter.this.reportPayResult(false, "-100", e != null ? e.getMessage() : "");
                        }
                    }

                    @Override
                    public void onSuccess(PayResponse response, int id) {
                        if (PatchProxy.proxy(new Object[]{response, new Integer(id)}, this, changeQuickRedirect, false, 8583, new Class[]{Object.class, Integer.TYPE}, Void.TYPE).isSupported) {
                            return;
                        }
                        handlePayResponse(response, id);
                    }

                    public void handlePayResponse(PayResponse response, int id) {
                        if (PatchProxy.proxy(new Object[]{response, new Integer(id)}, this, changeQuickRedirect, false, 8582, new Class[]{PayResponse.class, Integer.TYPE}, Void.TYPE).isSupported || CashierPayPresenter.this.view == null) {
                            return;
                        }
                        // A missing response or data still reports the server's code when there is
                        // one. Otherwise it reports "-101". For example, a response with code "E1"
                        // and null data reports "E1".
                        if (response == null || response.getData() == null) {
                            payItem.setLabelAndHint("0", "-99");
                            CashierPayPresenter.this.view.onPayFailed(response, payItem);
                            CashierPayPresenter.this.reportPayResult(false, response != null && !TextUtils.isEmpty(response.getCode()) ? response.getCode() : "-101", "response is null");
                            return;
                        }
                        String payResult = response.getData().getPayResult();
                        // For this endpoint only a payResult of "1" counts as success. Any other
                        // value, null included, goes to onPayFailed with the server's code and
                        // message.
                        if ("1".equals(payResult)) {
                            payItem.setLabelAndHint("1", payResult);
                            CashierPayPresenter.this.view.onPaySuccess(response, payItem);
                            CashierPayPresenter.this.reportPayResult(true, "", "");
                        } else {
                            payItem.setLabelAndHint("0", payResult);
                            CashierPayPresenter.this.view.onPayFailed(response, payItem);
                            CashierPayPresenter.this.reportPayResult(false, response.getCode(), response.getMessage());
                        }
                    }
                });
    }

    /**
     * 支付宝小程序支付
     */
    public void aliMiniProgramPay(Context context, String orderNo, String rechargeAmount, String sessionId, String payParams, String flowId) {
        if (PatchProxy.proxy(new Object[]{context, orderNo, rechargeAmount, sessionId, payParams, flowId}, this, changeQuickRedirect, false, 8537, new Class[]{Context.class, String.class, String.class, String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (this.view == null) {
            return;
        }
        if (TextUtils.isEmpty(payParams)) {
            LogUtils2.warn("CashierPayPresenter", "aliMiniProgramPay payParam is empty");
            return;
        }

        Gson gson = new Gson();

        AliPayMiniProgramParams params = null;
        try {
            params = gson.fromJson(payParams, AliPayMiniProgramParams.class);
        } catch (Exception e) {
            LogUtils2.error("CashierPayPresenter", "aliMiniProgramPay e:", e);
        }
        if (params == null) {
            LogUtils2.warn("CashierPayPresenter", "aliMiniProgramPay payParams is null");
            return;
        }

        // The params object builds the deep link from the amount, order number, session and flow
        // id. An empty result is treated as a failure below.
        String url = params.generatorDpUrl(rechargeAmount, orderNo, sessionId, flowId);

        if (TextUtils.isEmpty(url)) {
            LogUtils2.warn("CashierPayPresenter", "dpUrl is null");
            ToastUtils.showToast(ResourceIds.aliMiniProgramErrorText);
            return;
        }

        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            // Restricts the VIEW intent to the Alipay package, so only that app can take the link.
            // If it is not installed, startActivity throws and the catch shows the toast.
            intent.setPackage("com.eg.android.AlipayGphone");
            context.startActivity(intent);
            handler.sendEmptyMessage(3);
        } catch (Exception e) {
            LogUtils2.error("CashierPayPresenter", "start ali mini program pay error:", e);
            ToastUtils.showToast(ResourceIds.aliMiniProgramErrorText);
        }
    }

    /**
     * 支付宝签约支付
     */
    public void aliPasswordFreeSign(String signInfo, boolean isOnly) {
        if (PatchProxy.proxy(new Object[]{signInfo, new Byte(isOnly ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 8539, new Class[]{String.class, Boolean.TYPE}, Void.TYPE).isSupported || this.view == null || this.handler == null) {
            return;
        }
        LogUtils2.info("CashierPayPresenter", "ali password free sign:" + isOnly);

        Runnable signRunnable = new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8558, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                // Checked again on the worker, since the view can detach before the pool runs the
                // runnable.
                if (CashierPayPresenter.this.view == null) {
                    LogUtils2.info("CashierPayPresenter", "mView is null");
                    return;
                }
                if (!isOnly) {
                    handler.sendEmptyMessage(3);
                    PayTask alipay = new PayTask(CashierPayPresenter.this.view.getActivity());
                    Map<String, String> result = alipay.payV2(signInfo, true);
                    Message msg = Message.obtain();
                    msg.what = 4;
                    msg.obj = result;
                    handler.sendMessage(msg);
                } else {
                    OpenAuthTask task = new OpenAuthTask(CashierPayPresenter.this.view.getActivity());

                    Map<String, String> params = new HashMap<>();
                    // The same package id is the first argument to execute and is also sent as the
                    // mqpScheme entry next to the sign params.
                    String pid = PayUtil.getAlipayPackageId();
                    params.put("sign_params", signInfo);
                    params.put("mqpScheme", pid);

                    task.execute(pid, OpenAuthTask.BizType.Deduct,
                            params, new OpenAuthTask.Callback() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void onResult(int code, String memo, Bundle result) {
                            // The callback does not touch the view. Everything goes through the
                            // handler, so the result is handled on the handler's thread.
                            if (PatchProxy.proxy(new Object[]{new Integer(code), memo, result}, this, changeQuickRedirect, false, 8559, new Class[]{Integer.TYPE, String.class, Bundle.class}, Void.TYPE).isSupported) {
                                return;
                            }
                            LogUtils2.info("CashierPayPresenter", "ali password free only sign result");

                            Message msg = Message.obtain();
                            msg.what = 10;
                            msg.arg1 = code;
                            msg.obj = result;
                            handler.sendMessage(msg);
                        }
                    }, true);
                }
            }
        };
        ThreadPool2.THREAD_POOL_EXECUTOR.execute(signRunnable);
    }


    /**
     * 免密扣款
     */
    public void passwordFreePay(String url, Map<String, String> params, boolean needSign, boolean showDialog) {
        if (PatchProxy.proxy(new Object[]{url, params, new Byte(needSign ? (byte) 1 : (byte) 0), new Byte(showDialog ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 8545, new Class[]{String.class, Map.class, Boolean.TYPE, Boolean.TYPE}, Void.TYPE).isSupported || TextUtils.isEmpty(url) || params == null) {
            return;
        }
        LogUtils2.info("CashierPayPresenter", "password free pay start");
        startTime = System.currentTimeMillis();

        Map<String, String> systemParams = RequestParamsUtil.getSystemParams();
        // Writes into the caller's map. System parameters overwrite any caller entry with the same
        // key.
        params.putAll(systemParams);

        // 关闭免密码转跳本机的监听
        OutsideJumpMonitor.cancelPendingJump();

        HttpManager.post().setUrl(PayApiUrls.freeSecretDeductionUrl)
                .setTag(url)
                .setParams(params)
                .prepare()
                .enqueue(new JsonCallback<PasswordFreeResponse>() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onStart(int id) {
                        if (PatchProxy.proxy(new Object[]{new Integer(id)}, this, changeQuickRedirect, false, 8571, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
                            return;
                        }
                        super.onStart(id);
                    }

                    @Override
                    public void onRequest(Request request, int id) {
                        if (PatchProxy.proxy(new Object[]{request, new Integer(id)}, this, changeQuickRedirect, false, 8570, new Class[]{Request.class, Integer.TYPE}, Void.TYPE).isSupported) {
                            return;
                        }
                        super.onRequest(request, id);
                        // The loading text is shown only when showDialog is set. dismissLoading
                        // uses the same flag, so a request that showed nothing dismisses nothing.
                        if (CashierPayPresenter.this.view != null && showDialog) {
                            CashierPayPresenter.this.view.setPayWayCount(ResourceIds.passwordFreePayingText, true);
                        }
                    }

                    @Override
                    public void onFailure(Call call, Exception e, int id) {
                        if (!PatchProxy.proxy(new Object[]{call, e, new Integer(id)}, this, changeQuickRedirect, false, 8572, new Class[]{Call.class, Exception.class, Integer.TYPE}, Void.TYPE).isSupported && CashierPayPresenter.this.view != null) {
                            // On a network failure the loading is closed, a toast is shown, and
                            // the view gets a null response. The report uses code "-100".
                            CashierPayPresenter.this.dismissLoading(showDialog);
                            LogUtils2.info("CashierPayPresenter", "password free pay onError:");
                            ToastUtils.showToast(ResourceIds.networkErrorText);
                            CashierPayPresenter.this.view.onPasswordFreeResult(needSign, null);
                            CashierPayPresenter.this.reportPayResult(false, "-100", e != null ? e.getMessage() : "");
                        }
                    }

                    @Override
                    public void onSuccess(PasswordFreeResponse response, int id) {
                        if (PatchProxy.proxy(new Object[]{response, new Integer(id)}, this, changeQuickRedirect, false, 8574, new Class[]{Object.class, Integer.TYPE}, Void.TYPE).isSupported) {
                            return;
                        }
                        handlePasswordFreeResponse(response, id);
                    }

                    public void handlePasswordFreeResponse(PasswordFreeResponse response, int id) {
                        if (!PatchProxy.proxy(new Object[]{response, new Integer(id)}, this, changeQuickRedirect, false, 8573, new Class[]{PasswordFreeResponse.class, Integer.TYPE}, Void.TYPE).isSupported && CashierPayPresenter.this.view != null) {
                            // A null response or one without data fails with the server's code, or
                            // with "-101" when there is none.
                            if (response == null || response.getData() == null) {
                                CashierPayPresenter.this.dismissLoading(showDialog);
                                CashierPayPresenter.this.view.onPasswordFreeResult(needSign, response);
                                CashierPayPresenter.this.reportPayResult(false, response != null && !TextUtils.isEmpty(response.getCode()) ? response.getCode() : "-101", "response is null");
                                return;
                            }
                            LogUtils2.info("CashierPayPresenter", "confirm password free pay onResponse");
                            // Only code "0" takes the check path, onPasswordFreeCheck, and reports
                            // success. It also closes the loading first.
                            if ("0".equals(response.getCode())) {
                                CashierPayPresenter.this.dismissLoading(showDialog);
                                CashierPayPresenter.this.view.onPasswordFreeCheck(needSign, response);
                                CashierPayPresenter.this.reportPayResult(true, "", "");
                                return;
                            }
                            // For the code that says payment can move to the app, the loading
                            // stays up, so the view can go on to that step without a gap. Every
                            // other code closes it. Both cases report failure with the server's
                            // code.
                            if (!"PAYMENT_FREE_PAY_CAN_TURN_APP".equals(response.getCode())) {
                                CashierPayPresenter.this.dismissLoading(showDialog);
                            }
                            CashierPayPresenter.this.view.onPasswordFreeResult(needSign, response);
                            CashierPayPresenter.this.reportPayResult(false, response.getCode(), response.getMessage());
                        }
                    }
                });
    }

    /**
     * 免密签约并支付
     */
    public void passwordFreeAndSign(String url, Map<String, String> params, boolean showDialog) {
        if (PatchProxy.proxy(new Object[]{url, params, new Byte(showDialog ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 8544, new Class[]{String.class, Map.class, Boolean.TYPE}, Void.TYPE).isSupported || TextUtils.isEmpty(url) || params == null) {
            return;
        }

        startTime = System.currentTimeMillis();

        LogUtils2.info("CashierPayPresenter", "password free pay and sign start");

        Map<String, String> systemParams = RequestParamsUtil.getSystemParams();
        // As in passwordFreePay, the caller's map is changed, and system parameters win on key
        // clashes.
        params.putAll(systemParams);

        // 关闭免密码转跳本机的监听
        OutsideJumpMonitor.cancelPendingJump();

        HttpManager.post().setUrl(PayApiUrls.freeSecretSelvaNoUrl)
                .setTag(url)
                .setParams(params)
                .prepare()
                .enqueue(new JsonCallback<PasswordFreeSignAndPayResponse>() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onStart(int id) {
                        if (PatchProxy.proxy(new Object[]{new Integer(id)}, this, changeQuickRedirect, false, 8566, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
                            return;
                        }
                        super.onStart(id);
                        // With showDialog set, the earlier dialog is closed at start and replaced
                        // by the paying text in onRequest. None of the callbacks below dismisses
                        // it, so the view must close it when handling the result.
                        if (CashierPayPresenter.this.view != null && showDialog) {
                            CashierPayPresenter.this.view.dismissDialog();
                        }
                    }

                    @Override
                    public void onRequest(Request request, int id) {
                        if (PatchProxy.proxy(new Object[]{request, new Integer(id)}, this, changeQuickRedirect, false, 8565, new Class[]{Request.class, Integer.TYPE}, Void.TYPE).isSupported) {
                            return;
                        }
                        super.onRequest(request, id);
                        // 接口请求下去后，一直Loading
                        if (CashierPayPresenter.this.view != null && showDialog) {
                            CashierPayPresenter.this.view.setPayWayCount(ResourceIds.payingText, false);
                        }
                    }

                    @Override
                    public void onFailure(Call call, Exception e, int id) {
                        if (!PatchProxy.proxy(new Object[]{call, e, new Integer(id)}, this, changeQuickRedirect, false, 8567, new Class[]{Call.class, Exception.class, Integer.TYPE}, Void.TYPE).isSupported && CashierPayPresenter.this.view != null) {
                            LogUtils2.info("CashierPayPresenter", "password free pay and sign error:");
                            ToastUtils.showToast(ResourceIds.networkErrorText);
                            // A network failure passes null to the view after the toast. The
                            // report uses code "-100" and the exception's message.
                            CashierPayPresenter.this.view.showPasswordFreeSignAndPay(null);
                            CashierPayPresenter.this.reportPayResult(false, "-100", e != null ? e.getMessage() : "");
                        }
                    }

                    @Override
                    public void onSuccess(PasswordFreeSignAndPayResponse response, int id) {
                        if (PatchProxy.proxy(new Object[]{response, new Integer(id)}, this, changeQuickRedirect, false, 8569, new Class[]{Object.class, Integer.TYPE}, Void.TYPE).isSupported) {
                            return;
                        }
                        handlePasswordFreeSignAndPayResponse(response, id);
                    }

                    public void handlePasswordFreeSignAndPayResponse(PasswordFreeSignAndPayResponse response, int id) {
                        if (PatchProxy.proxy(new Object[]{response, new Integer(id)}, this, changeQuickRedirect, false, 8568, new Class[]{PasswordFreeSignAndPayResponse.class, Integer.TYPE}, Void.TYPE).isSupported || CashierPayPresenter.this.view == null) {
                            return;
                        }
                        // Missing data is shown with the raw response, and the report falls back
                        // to "-101" when the response has no code.
                        if (response == null || response.getData() == null) {
                            CashierPayPresenter.this.view.showPasswordFreeSignAndPay(response);
                            CashierPayPresenter.this.reportPayResult(false, response != null && !TextUtils.isEmpty(response.getCode()) ? response.getCode() : "-101", "response is null");
                            return;
                        }
                        LogUtils2.info("CashierPayPresenter", "confirm password free pay and sign response");
                        if ("0".equals(response.getCode())) {
                            CashierPayPresenter.this.view.onPasswordFreeSignAndPay(response);
                            CashierPayPresenter.this.reportPayResult(true, "", "");
                            return;
                        }
                        CashierPayPresenter.this.view.showPasswordFreeSignAndPay(response);
                        CashierPayPresenter.this.reportPayResult(false, response.getCode(), response.getMessage());
                    }
                });
    }

    /**
     * 网联支付
     * @param request   构建交易信息
     * @param requestType   发起支付方式
     */
    public void netPay(String url, TransactionRequest request, int requestType) {
        if (PatchProxy.proxy(new Object[]{url, request, new Integer(requestType)}, this, changeQuickRedirect, false, 8540, new Class[]{String.class, TransactionRequest.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (TextUtils.isEmpty(url) || request== null) {
            handlePayCancel(requestType);
            return;
        }
        startTime = System.currentTimeMillis();

        LogUtils2.info("CashierPayPresenter", "net pay start");
        PayItem payItem = PayItem.fromOrder(request);
        Map<String, String> otherParams = new HashMap<>();
        // The merge order decides which value wins on a key clash. Request parameters override
        // base ones, and base ones override system ones.
        otherParams.putAll(RequestParamsUtil.getSystemParams());
        otherParams.putAll(RequestParamsUtil.getBaseParams());
        Map<String, String> netPayInfo = request.buildRequestParams();
        if(netPayInfo != null && netPayInfo.size() > 0) {
            otherParams.putAll(netPayInfo);
        }
        // A verification code switches the auth type to "3". The code and the request's business
        // type go into authData as one JSON string.
        if(!TextUtils.isEmpty(request.getVerificationCode())){
            otherParams.put("authType", "3");

            Map<String, String> authParamMap = new HashMap<>();
            authParamMap.put("verificationCode", request.getVerificationCode());
            authParamMap.put("smsSceneType", request.getBusinessType());
            otherParams.put("authData", JsonParseUtil.stringMapToJson(authParamMap));
        }

        // Adds the flag only when the request requires auth; otherwise the key is not sent.
        if(request.isRequireAuth()){
            otherParams.put("fromPayShowNormalError", "1");
        }

        LogUtils2.info("CashierPayPresenter", "start net pay request params");

        // 关闭免密码转跳本机的监听
        OutsideJumpMonitor.cancelPendingJump();

        HttpManager.post().setUrl(PayApiUrls.submitV2Url)
                .setTag(url)
                .setParams(otherParams)
                .prepare()
                .enqueue(new JsonCallback<NetPayResponseV2>() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    // Runs after the channel-jump dialog is hidden. The view is checked again
                    // because it may have detached while the dialog was closing.
                    private void dispatchNetPayResponse(NetPayResponseV2 response, PayItem payItem, int requestType) {
                        if (PatchProxy.proxy(new Object[]{response, payItem, new Integer(requestType)}, this, changeQuickRedirect, false, 8564, new Class[]{NetPayResponseV2.class, PayItem.class, Integer.TYPE}, Void.TYPE).isSupported) {
                            return;
                        }
                        if (CashierPayPresenter.this.view != null) {
                            CashierPayPresenter.this.handleNetPayResponse(response, payItem, requestType);
                        }
                    }

                    @Override
                    public void onRequest(Request httpRequest, int id) {
                        if (PatchProxy.proxy(new Object[]{httpRequest, new Integer(id)}, this, changeQuickRedirect, false, 8560, new Class[]{Request.class, Integer.TYPE}, Void.TYPE).isSupported) {
                            return;
                        }
                        super.onRequest(httpRequest, id);
                        // The waiting UI is shown when the request goes out. Its type depends on
                        // requestType and on the pay-way code, so WeChat ways get the no-auth jump
                        // dialog.
                        CashierPayPresenter.this.handleWechatResult(requestType, request.getPayWayCode());
                    }

                    public void handleResponse(NetPayResponseV2 response, int id) {
                        if (PatchProxy.proxy(new Object[]{response, new Integer(id)}, this, changeQuickRedirect, false, 8562, new Class[]{NetPayResponseV2.class, Integer.TYPE}, Void.TYPE).isSupported || CashierPayPresenter.this.view == null) {
                            return;
                        }
                        // With the jump dialog, handling waits until the dialog has hidden, so the
                        // result view is not shown under it. Other request types are handled at
                        // once.
                        if (requestType == 2) {
                            payHelper.hideChannelJumpDialog(() -> dispatchNetPayResponse(response, payItem, requestType));
                        } else {
                            CashierPayPresenter.this.handleNetPayResponse(response, payItem, requestType);
                        }
                    }

                    @Override
                    public void onFailure(Call call, Exception e, int id) {
                        if (PatchProxy.proxy(new Object[]{call, e, new Integer(id)}, this, changeQuickRedirect, false, 8561, new Class[]{Call.class, Exception.class, Integer.TYPE}, Void.TYPE).isSupported) {
                            return;
                        }
                        if (CashierPayPresenter.this.view == null) {
                            return;
                        }
                        // Tears down the waiting UI first, and shows the network toast only when
                        // the user did not cancel the jump. For example, a cancelled type-2 jump
                        // fails with no toast, and notifyNetPayResult also drops the result.
                        handlePayCancel(requestType);
                        LogUtils2.info("CashierPayPresenter", "netPay onError:");
                        if (!CashierPayPresenter.this.isUserCancel(requestType)) {
                            ToastUtils.showToast(ResourceIds.networkErrorText);
                        }
                        payItem.setLabelAndHint("0", "-99");
                        CashierPayPresenter.this.notifyNetPayResult(null, payItem, requestType, false);
                        CashierPayPresenter.this.reportPayResult(false, "-100", e != null ? e.getMessage() : "");
                    }

                    @Override
                    public void onSuccess(NetPayResponseV2 response, int id) {
                        if (PatchProxy.proxy(new Object[]{response, new Integer(id)}, this, changeQuickRedirect, false, 8563, new Class[]{Object.class, Integer.TYPE}, Void.TYPE).isSupported) {
                            return;
                        }
                        handleResponse(response, id);
                    }
                });
    }

    /**
     * Turns a network-pay response into a labelled PayItem, a view callback and a report. The
     * waiting UI is always torn down first. A missing response, data or selected payment info
     * counts as failure with hint "-99".
     */
    private void handleNetPayResponse(NetPayResponseV2 response, PayItem payItem, int requestType) {
        if (PatchProxy.proxy(new Object[]{response, payItem, new Integer(requestType)}, this, changeQuickRedirect, false, 8541, new Class[]{NetPayResponseV2.class, PayItem.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        handlePayCancel(requestType);
        if (response == null || response.getData() == null || response.getData().getSelectPaymentInfo() == null) {
            payItem.setLabelAndHint("0", "-99");
            notifyNetPayResult(response, payItem, requestType, false);
            reportPayResult(false, response != null && !TextUtils.isEmpty(response.getCode()) ? response.getCode() : "-101", "response is null");
            return;
        }
        String payResult = response.getData().getPayResult();
        // A DCEP way code with payResult "1" counts as success here, even though "0" is the usual
        // success value. For example, code "0" with a DCEP way and payResult "1" succeeds, while a
        // non-DCEP way with payResult "1" fails.
        boolean isScanDCEPPayChannel = response.getData().getSelectPaymentInfo().getPaymentWayCode().contains("DCEP") && "1".equals(payResult);
        LogUtils2.info("CashierPayPresenter", "confirm net pay onResponse code:" + response.getCode() + " payResult:" + payResult);
        if ("0".equals(response.getCode())) {
            if (isScanDCEPPayChannel || "0".equals(payResult)) {
                payItem.setLabelAndHint("1", payResult);
                notifyNetPayResult(response, payItem, requestType, true);
                reportPayResult(true, "", "");
            } else {
                payItem.setLabelAndHint("0", payResult);
                notifyNetPayResult(response, payItem, requestType, false);
                // With code "0" but an unaccepted payResult, the report code joins "-103" and the
                // result. For example, payResult "2" reports "-103_2", and an empty one reports
                // "-103".
                reportPayResult(false, "-103" + (TextUtils.isEmpty(payResult) ? "" : "_" + payResult), "data valid error");
            }
        } else {
            // A non-zero server code fails with the server's own code and message, whatever
            // payResult says.
            payItem.setLabelAndHint("0", payResult);
            notifyNetPayResult(response, payItem, requestType, false);
            reportPayResult(false, response.getCode(), response.getMessage());
        }
    }

    /**
     * Undoes the UI that handleWechatResult showed for the same requestType. 0 closes the view's
     * dialog, 2 closes the jump dialog, and other values change nothing.
     */
    private void handlePayCancel(int requestType) {
        if (PatchProxy.proxy(new Object[]{new Integer(requestType)}, this, changeQuickRedirect, false, 8554, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (this.view == null) {
            return;
        }
        if (requestType ==0) {
            dismissLoading(true);
        } else if (requestType == 2) {
            payHelper.dismissChannelJumpDialog();
        }
    }

    /**
     * Shows the waiting UI for a network payment. 0 sets the paying text on the view. 2 opens the
     * jump dialog, in no-auth mode only for the two WeChat app way codes.
     */
    private void handleWechatResult(int requestType, String payWayCode) {
        if (PatchProxy.proxy(new Object[]{new Integer(requestType), payWayCode}, this, changeQuickRedirect, false, 8553, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported || this.view == null) {
            return;
        }
        if (requestType ==0) {
            this.view.setPayWayCount(ResourceIds.payingText, false);
        } else if (requestType == 2) {
            boolean isNoAuth = "WECHAT_APP".equals(payWayCode) || "WECHAT_INDIRECT_APP".equals(payWayCode);
            payHelper.showChannelJumpDialog(isNoAuth);
        }
    }

    /**
     * Dismisses the view's dialog only when showDialog is true, and does nothing for a detached
     * view.
     */
    private void dismissLoading(boolean showDialog) {
        if (PatchProxy.proxy(new Object[]{new Byte(showDialog ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 8555, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (this.view != null && showDialog) {
            view.dismissDialog();
        }
    }

    /**
     * The view is not checked here, so callers check it first. A user-cancelled jump drops the
     * result with only a log. Otherwise success goes to onNetPayResult and failure to
     * onNetPayCallback.
     */
    private void notifyNetPayResult(NetPayResponseV2 response, PayItem payItem, int requestType, boolean isSuccess) {
        if (PatchProxy.proxy(new Object[]{response, payItem, new Integer(requestType), new Byte(isSuccess ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 8543, new Class[]{NetPayResponseV2.class, PayItem.class, Integer.TYPE, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (isUserCancel(requestType)) {
            LogUtils2.info("CashierPayPresenter", "notifyNetPayResult user cancel");
        } else if (isSuccess) {
            //返回结果
            view.onNetPayResult(response, payItem);
        } else {
            view.onNetPayCallback(response, payItem);
        }
    }

    /** Cancels the requests sent under the tag. */
    public void cancelRequest(String tag) {
        // Pass the same string that was used as the tag: the url for the HTTP pay methods, or
        // substituteUrl for the two queries.
        HttpManager.getInstance().cancelTag(tag);
    }

    /**
     * Read only when an open-platform payment is cancelled, to pick the text and flag shown on the
     * view.
     */
    public void setPayType(int payType) {
        this.payType = payType;
    }

    /**
     * Every report starts with the fixed type "0" and uses the stored channel, order and selected
     * pay way. It passes the start time from the latest request so the duration can be derived.
     */
    private void reportPayResult(boolean isSuccess, String eventCode, String errorMsg) {
        if (PatchProxy.proxy(new Object[]{new Byte(isSuccess ? (byte) 1 : (byte) 0), eventCode, errorMsg}, this, changeQuickRedirect, false, 8556, new Class[]{Boolean.TYPE, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        PayUtil.reportConfirmResult("0", channel, orderNo, payInfo.getSelectedPayWayCode(), isSuccess, eventCode, errorMsg, startTime);
    }

    /**
     * Posts a DCEP pay-way query to the gateway, tagged with substituteUrl so it can be cancelled.
     * The loading text is shown at start and the dialog closed on any result.
     */
    public void queryDcepPayWays(String substituteUrl, Map<String, Object> params) {
        if (PatchProxy.proxy(new Object[]{substituteUrl, params}, this, changeQuickRedirect, false, 8548, new Class[]{String.class, Map.class}, Void.TYPE).isSupported) {
            return;
        }
        app.net3.PostRequest.newRequest(DcepPayWaysResponse.class).setFullUrl(PayApiUrls.gatewayUrl).setTag(substituteUrl).addQueryParams(params).setResponseCallback(new NoOpResultCallback<DcepPayWaysResponse>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onStart() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8584, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                super.onStart();
                if (CashierPayPresenter.this.view != null) {
                    CashierPayPresenter.this.view.setPayWayCount(ResourceIds.loadingText, false);
                }
            }

            @Override
            public void onSuccess(DcepPayWaysResponse dcepPayWaysResponse) {
                if (PatchProxy.proxy(new Object[]{dcepPayWaysResponse}, this, changeQuickRedirect, false, 8585, new Class[]{DcepPayWaysResponse.class}, Void.TYPE).isSupported) {
                    return;
                }
                super.onSuccess(dcepPayWaysResponse);
                if (CashierPayPresenter.this.view == null) {
                    return;
                }
                CashierPayPresenter.this.view.dismissDialog();
                // A null response, or one without sub-ways, goes to updateDcepPayWays. Only a
                // response with sub-ways opens the chooser through showDcepPayWays.
                if (dcepPayWaysResponse == null || dcepPayWaysResponse.getSubWays() == null) {
                    CashierPayPresenter.this.view.updateDcepPayWays(dcepPayWaysResponse);
                } else {
                    CashierPayPresenter.this.view.showDcepPayWays(dcepPayWaysResponse);
                }
            }

            @Override
            public void onError(Throwable throwable) {
                if (PatchProxy.proxy(new Object[]{throwable}, this, changeQuickRedirect, false, 8586, new Class[]{Throwable.class}, Void.TYPE).isSupported) {
                    return;
                }
                super.onError(throwable);
                LogUtils2.error("CashierPayPresenter", "queryRmbSubWalletInfos error:", throwable);
                if (CashierPayPresenter.this.view != null) {
                    CashierPayPresenter.this.view.dismissDialog();
                    // An error also calls updateDcepPayWays, with null, so the view can treat it
                    // like an empty answer.
                    CashierPayPresenter.this.view.updateDcepPayWays(null);
                }
            }
        }).executePost();
    }

    /**
     * Posts the coupon-list query tagged with substituteUrl, and shows no loading UI. The view
     * gets onCouponListLoaded or onCouponListFailed; the failure gets the response, or null on a
     * transport error.
     */
    public void queryCouponList(String substituteUrl, Map<String, Object> params) {
        if (PatchProxy.proxy(new Object[]{substituteUrl, params}, this, changeQuickRedirect, false, 8549, new Class[]{String.class, Map.class}, Void.TYPE).isSupported) {
            return;
        }
        app.net3.PostRequest.newRequest(CashierCouponListResponse.class).setFullUrl(PayApiUrls.couponsUrl).setTag(substituteUrl).addQueryParams(params).setResponseCallback(new NoOpResultCallback<CashierCouponListResponse>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onError(Throwable throwable) {
                if (PatchProxy.proxy(new Object[]{throwable}, this, changeQuickRedirect, false, 8589, new Class[]{Throwable.class}, Void.TYPE).isSupported) {
                    return;
                }
                super.onError(throwable);
                // The error is logged with its message and the view gets null, since there is no
                // response to pass on.
                LogUtils2.warn("CashierPayPresenter", "get coupon list error" + throwable.getMessage());
                if (CashierPayPresenter.this.view != null) {
                    CashierPayPresenter.this.view.onCouponListFailed(null);
                }
            }

            @Override
            public void onSuccess(CashierCouponListResponse couponListResponse) {
                if (PatchProxy.proxy(new Object[]{couponListResponse}, this, changeQuickRedirect, false, 8588, new Class[]{CashierCouponListResponse.class}, Void.TYPE).isSupported) {
                    return;
                }
                super.onSuccess(couponListResponse);
                if (CashierPayPresenter.this.view == null) {
                    return;
                }
                // Success needs a response with non-null data and code "0". A response with data
                // and another code, or one without data, goes to the failure callback with the
                // response itself.
                if (couponListResponse != null && couponListResponse.mData != null) {
                    if ("0".equals(couponListResponse.getCode())) {
                        CashierPayPresenter.this.view.onCouponListLoaded(couponListResponse);
                    } else {
                        CashierPayPresenter.this.view.onCouponListFailed(couponListResponse);
                    }
                } else {
                    LogUtils2.debug("CashierPayPresenter", "get coupon list failed response is null");
                    CashierPayPresenter.this.view.onCouponListFailed(couponListResponse);
                }
            }
        }).executePost();
    }
}
