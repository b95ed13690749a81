/*
 * Submits sign-and-pay or sign-only orders to the server through HttpManager, checks each JSON
 * reply and passes the channel code and channel URL to the SignSubmitView. It also launches the
 * Alipay SDK (on a pool thread) or the WeChat SDK from a channel URL. Each outcome is reported
 * through PayUtil.reportConfirmResult, timed from the shared requestStartTime field.
 * useChannelJumpLoading chooses whether progress is shown by the view's start and finish callbacks
 * or by the channel-jump dialog in loadingHelper. When the dialog is used, a cancel there
 * suppresses later view callbacks.
 */
package app.selvano;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import androidx.collection.ArrayMap;
import androidx.fragment.app.FragmentActivity;

import com.alipay.sdk.app.OpenAuthTask;
import com.alipay.sdk.app.PayTask;
import com.google.gson.Gson;
import com.tencent.mm.opensdk.modelbiz.WXOpenBusinessWebview;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.vivo.wallet.base.utils.LogUtils2;
import com.vivo.wallet.base.utils.TimeUtils;
import com.vivo.wallet.base.utils.OutsideJumpMonitor;
import com.vivo.wallet.pay.ResourceIds;
import com.vivo.wallet.pay.util.CashierLoadingDialogHelper;
import com.vivo.wallet.pay.util.PayUtil;
import com.vivo.wallet.pay.util.WetTwoLauncherUtil;
import com.vivo.wallet.pay.util.MarketingManager;
import com.vivo.wallet.resources.utils.RequestParamsUtil;
import com.vivo.wallet.selvano.bean.SelvaNoParams;
import com.vivo.wallet.selvano.bean.SelvaNoSubmitResult;
import com.vivo.wallet.selvano.bean.SelvaNoType;
import com.vivo.wallet.selvano.bean.WetChatRequest;
import com.vivo.wallet.selvano.contract.SignSubmitView;
import com.vivo.wallet.selvano.contract.SignSubmitPresenter;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

import http.HttpManager;

import network.callback.JsonCallback;

import app.expiry.StyleConfig;

import app.selvano.deduction.ApiUrls;
import app.selvano.deduction.SelvaNoDeductionManager;
import app.selvano.deduction.SelvaNoResultHelper;

import error.SelvaNoInfo;

import okhttp3.Call;
import okhttp3.Request;

import org.json.JSONArray;
import org.json.JSONObject;

import thread2.ThreadPool2;

/**
 * The order inputs are fixed at construction. Only marketingScene, loadingHelper and
 * requestStartTime can change afterwards, and only requestStartTime is changed inside this class.
 */
public class SelvaNoFragmentPresenter extends SignSubmitPresenter {
    private final FragmentActivity activity;
    /**
     * Used only as the HTTP request tag, never as the endpoint. requestSignContract refuses to run
     * when it is empty.
     */
    private final String url;
    private final Handler handler;
    private final SelvaNoParams payParams;
    /**
     * Supplies the merchant user id, trade order number, amounts, product ids and agreement number
     * for both submit requests.
     */
    private final SelvaNoInfo order;
    /**
     * Told about launches through refreshCurrentStatus: status 3 when Alipay starts and status 1
     * once a WeChat request has been sent.
     */
    private final SelvaNoResultHelper resultListener;
    private final String signInfo;
    private final String sourceTag;
    private final boolean onlySign;
    /**
     * Passed to MarketingManager so marketing parameters can be attached to the main payment-way
     * entry.
     */
    private int marketingScene;
    protected CashierLoadingDialogHelper loadingHelper;
    /**
     * Set when a submit request starts and passed to every report, so each report is measured from
     * the latest request.
     */
    private long requestStartTime;

    public SelvaNoFragmentPresenter(SignSubmitView view, FragmentActivity activity, String url,
                                    Handler handler, SelvaNoParams payParams, SelvaNoInfo order,
                                    SelvaNoResultHelper resultListener, String signInfo,
                                    String sourceTag, boolean onlySign, int marketingScene) {
        super(view);
        this.activity = activity;
        this.url = url;
        this.handler = handler;
        this.payParams = payParams;
        this.order = order;
        this.resultListener = resultListener;
        this.signInfo = signInfo;
        this.sourceTag = sourceTag;
        this.onlySign = onlySign;
        this.marketingScene = marketingScene;
        loadingHelper = new CashierLoadingDialogHelper(activity);
    }

    /**
     * Shared outcome handler for the combined sign-and-pay request. Failures are split into a null
     * reply (-101), a non-"0" server code (reported with the server's own code and message) and a
     * "0" reply whose data lacks a payment-way code or channel URL (-102). For example, code "0"
     * with an empty channel URL is reported as -102.
     */
    private void handleSubmitResult(SelvaNoSubmitResult result, SelvaNoType type, SelvaNoDeductionManager deduction, boolean useChannelJumpLoading) {
        // Progress is closed before any error or success callback, so the UI is not left loading
        // on any path.
        setLoading(useChannelJumpLoading);

        if (result == null) {
            notifyError("", null, useChannelJumpLoading);
            trackPayResult(type.getPaymentWayCode(), false, "-101", "result is null");
        } else if(!"0".equals(result.getCode()) ){
            notifyError(result.getCode(), result.getMessage(), useChannelJumpLoading);
            trackPayResult(type.getPaymentWayCode(), false, result.getCode(), result.getMessage());
        } else {
            SelvaNoSubmitResult.Data data = result.getData();
            if(data == null || TextUtils.isEmpty(data.getPaymentWayCode())|| TextUtils.isEmpty(data.getChannelUrl())){
                notifyError("", null, useChannelJumpLoading);
                trackPayResult(type.getPaymentWayCode(), false, "-102", "data valid error");
            } else {
                // A cancel on the channel-jump dialog suppresses onSubmitSuccess, but the outcome
                // is still reported as a success below. The last argument is true only when the
                // deduction discount is exactly 0.
                if (!isUserCancelled(useChannelJumpLoading)) {
                    view.onSubmitSuccess(data.getPaymentWayCode(), data.getChannelUrl(), result, deduction.getDiscount() == 0);
                } else {
                    LogUtils2.info("SelvaNoFragmentPresenter", "submitSuccess user cancel");
                }
                trackPayResult(type.getPaymentWayCode(), true, "", "");
            }
        }
    }

    /**
     * Closes whichever progress indicator requestSignContract opened for the same flag.
     */
    private void setLoading(boolean useChannelJumpLoading) {
        if (!useChannelJumpLoading) {
            view.onSubmitFinish();
        } else {
            loadingHelper.dismissChannelJumpDialog();
        }
    }

    /**
     * Without the channel-jump dialog there is nothing to cancel, so this is always false in that
     * mode.
     */
    private boolean isUserCancelled(boolean useChannelJumpLoading) {
        return useChannelJumpLoading && loadingHelper.isChannelJumpCancelled();
    }

    /**
     * Errors are dropped, not queued, when the user has already cancelled the jump dialog.
     */
    private void notifyError(String code, String otherMsg, boolean useChannelJumpLoading) {
        if (!isUserCancelled(useChannelJumpLoading)) {
            view.onError(code, otherMsg);
        }
    }

    /**
     * Every report shares signInfo, the app id, sourceTag and requestStartTime. Callers supply
     * only the payment-way code and the outcome.
     */
    private void trackPayResult(String paymentWayCode, boolean isSuccess,
                                String resultCode, String resultMessage) {
        PayUtil.reportConfirmResult(
                signInfo,
                payParams.getAppId(),
                sourceTag,
                paymentWayCode,
                isSuccess,
                resultCode,
                resultMessage,
                requestStartTime
        );
    }

    /**
     * Both branches hand the Alipay outcome to the handler as a message with what = 4. The
     * sign-only branch also puts the result code in arg1. The pay branch leaves arg1 unset and
     * puts payV2's map in obj.
     */
    public void startAliPaySign(FragmentActivity activity, String signParams,
                                String wechatClientId, SelvaNoSubmitResult submitResult,
                                boolean onlySign) {
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                // With no handler or listener nothing is launched and no message is posted, so the
                // caller gets no reply at all.
                if (handler == null || resultListener == null) {
                    return;
                }
                resultListener.refreshCurrentStatus(3, submitResult);
                LogUtils2.info("SelvaNoFragmentPresenter", "aliSelvaNo start isOnlySign:" + onlySign);
                // 唤起支付宝
                if (onlySign) {
                    PayUtil.startOnlySignWetChat(activity, wechatClientId);
                    // The handler is held weakly inside the auth callback. If it has been
                    // collected by then, the result is logged and dropped.
                    final WeakReference<Handler> handlerWeakReference = new WeakReference(handler);
                    OpenAuthTask authTask = new OpenAuthTask(SelvaNoFragmentPresenter.this
                            .activity);
                    Map<String, String> params = new HashMap<String, String>();
                    // The same package id is passed both as the first execute argument and as the
                    // mqpScheme parameter.
                    String packageId = PayUtil.getAlipayPackageId();
                    params.put("sign_params", signParams);
                    params.put("mqpScheme", packageId);
                    authTask.execute(packageId, OpenAuthTask.BizType.Deduct,
                            params, (resultCode, memo, result) -> {
                                LogUtils2.info("SelvaNoFragmentPresenter", "aliSelvaNo only sign resultCode:"
                                        + resultCode);
                                if (SelvaNoFragmentPresenter.this.onlySign) {
                                    PayUtil.openTransPayResultSafe(activity);
                                }
                                Handler handler = handlerWeakReference.get();
                                if (handler == null) {
                                    LogUtils2.info("SelvaNoFragmentPresenter", "handlerWeakReference close");
                                    return;
                                }
                                Message msgSk = Message.obtain();
                                msgSk.what = 4;
                                msgSk.arg1 = resultCode;
                                msgSk.obj = result;
                                handler.sendMessage(msgSk);
                            }, true);
                } else {
                    PayTask alipay = new PayTask(SelvaNoFragmentPresenter.this.activity);
                    // payV2 blocks until Alipay returns, which is why the whole runnable runs on
                    // ThreadPool2 and not on the caller's thread.
                    Map<String, String> result = alipay.payV2(signParams, true);
                    Message msg = Message.obtain();
                    msg.what = 4;
                    msg.obj = result;
                    handler.sendMessage(msg);
                }
            }
        };

        // Runs asynchronously, so this method returns before Alipay is shown.
        ThreadPool2.EXECUTOR.execute(payRunnable);

    }

    /**
     * Builds the paymentWaysString array. The main channel entry always comes first, followed by
     * optional RALDADOR, INTEGRAL_PAY and COUPON entries. On any exception it returns an empty string
     * rather than partial JSON.
     */
    public String buildPaymentWaysJson(SelvaNoType type, SelvaNoDeductionManager deduce) {
        try {
            JSONArray paymentWaysJson = new JSONArray();

            // 内部渠道支付
            JSONObject mainWayJson = new JSONObject();
            // A null bank info throws here; the catch below then turns the whole result into an
            // empty string.
            String channelCode = deduce.getBankInfo().getPayWayCode();
            mainWayJson.put("paymentWayCode", channelCode);
            // The payment-way entry amounts for the main channel and the balance are sent as
            // strings. The points entry is the exception and puts its amount as a number.
            mainWayJson.put("payAmount", String.valueOf(deduce.getDiscount()));
            mainWayJson.put("payType", String.valueOf(type .getPayType()));

            // Marketing parameters are attached only to the main channel entry, keyed by the scene
            // and this channel code.
            String discountParams = MarketingManager.getInstance().buildDiscountParams(marketingScene, channelCode);
            if (!TextUtils.isEmpty(discountParams)) {
                mainWayJson.put("marketingParams", discountParams);
            }

            paymentWaysJson.put(mainWayJson);

            // 钱包余额
            if (deduce.isSelected()) {
                JSONObject raldadorWayJson = new JSONObject();
                raldadorWayJson.put("paymentWayCode", "RALDADOR");
                raldadorWayJson.put("payAmount", String.valueOf(deduce.getTotalCount()));
                paymentWaysJson.put(raldadorWayJson);
            }

            // 积分
            if (deduce.getRetryCount() > 0) {
                JSONObject integralJson = new JSONObject();
                integralJson.put("payType", "6");
                integralJson.put("paymentWayCode", "INTEGRAL_PAY");
                integralJson.put("payAmount", deduce.getRetryCount());
                paymentWaysJson.put(integralJson);
            }

            // 优惠券
            int totalAmount = PayUtil.parseIntOrZero(deduce.getDesc());
            String couponId = deduce.getOrderId();
            int amount = deduce.getStatus();
            // An empty id or the "noselectcoupon" sentinel means no coupon. For example, status
            // 500 with desc "300" sends payAmount "300".
            if (!TextUtils.isEmpty(couponId)
                    && !"noselectcoupon".equals(couponId)
                    && amount > 0) {
                JSONObject couponJson = new JSONObject();
                couponJson.put("paymentWayCode", "COUPON");
                couponJson.put("payAmount", String.valueOf(Math.min(amount, totalAmount)));
                StyleConfig couponItem = deduce.getCurrentPayWayInfo();
                // Without a StyleConfig item the COUPON entry carries only its code and amount.
                // The subtitle, title and iconUrl fields then fill couponType, userCouponNo and
                // couponId.
                if (couponItem != null) {
                    couponJson.put("couponType", couponItem.subtitle);
                    couponJson.put("userCouponNo", couponItem.title);
                    couponJson.put("couponId", couponItem.iconUrl);
                    couponJson.put("couponPayWay", type.getPaymentWayCode());
                }
                paymentWaysJson.put(couponJson);
            }

            return paymentWaysJson.toString();
        } catch (Exception e) {
            LogUtils2.error("SelvaNoFragmentPresenter", "submitPay parse json data error:", e);
        }
        // Reached only after an exception, so callers receive either a complete array or "".
        return "";
    }

    /**
     * Applies the same balance and coupon conditions as buildPaymentWaysJson, but returns flat
     * short keys. "uc" is added only when a StyleConfig item exists, and an empty map means
     * neither applies.
     */
    public Map<String, String> buildPaymentParams(SelvaNoDeductionManager deduce) {
        Map<String, String> params = new ArrayMap<>();
        if (deduce.isSelected()) {
            params.put("va", String.valueOf(deduce.getTotalCount()));
        }

        int totalAmount = PayUtil.parseIntOrZero(deduce.getDesc());
        String couponId = deduce.getOrderId();
        int amount = deduce.getStatus();
        if (!TextUtils.isEmpty(couponId)
                && !"noselectcoupon".equals(couponId)
                && amount > 0) {
            params.put("ca", String.valueOf(Math.min(amount, totalAmount)));
            StyleConfig couponItem = deduce.getCurrentPayWayInfo();
            if (couponItem != null) {
                params.put("uc", couponItem.title);
            }
        }

        return params;
    }

    public void requestSignContract(SelvaNoType payType, SelvaNoDeductionManager deduce, boolean useChannelJumpLoading) {
        // Any missing input ends the flow with a bare view error before any request, timing or
        // reporting. No loading indicator has been opened at this point.
        if (TextUtils.isEmpty(url) || payParams == null || deduce == null
                || order == null || payType == null) {
            if (view != null) {
                view.onError("", null);
            }
            return;
        }

        requestStartTime = System.currentTimeMillis();
        Map<String, String> stringParams = new HashMap<>();
        stringParams.put("appId", payParams.getAppId());
        stringParams.put("merchantUserId", order.getMerchantUserId());
        stringParams.put("tradeOrderNo", order.getTradeOrderNo());
        // requestNo is a fresh formatted timestamp for each call, so every retry sends a new
        // value.
        stringParams.put("requestNo", TimeUtils.getFormattedTimestamp());
        stringParams.put("payType", payType.getPayType());
        stringParams.put("paymentWayCode", payType.getPaymentWayCode());
        stringParams.put("payAmount", order.getPayAmount());
        stringParams.put("productIds", order.getProductIds());
        stringParams.put("agreementNo", order.getAgreementNo());
        // tradeAmount and payAmount both come from order.getPayAmount.
        stringParams.put("tradeAmount", order.getPayAmount());
        stringParams.putAll(RequestParamsUtil.getSystemParams());

        // If building fails, an empty string is still sent under paymentWaysString.
        String paymentWaysJson = buildPaymentWaysJson(payType, deduce);
        stringParams.put("paymentWaysString", paymentWaysJson);

        OutsideJumpMonitor.cancelPendingJump();
        String paymentWayCode = "";
        // Read again under its own try, so a missing bank info does not stop the request. It only
        // chooses the WeChat variant of the jump dialog.
        try {
            paymentWayCode = deduce.getBankInfo().getPayWayCode();
        } catch (Exception e) {
            LogUtils2.error("SelvaNoFragmentPresenter", "submitPay parse json data error:", e);
        }
        final String finalPaymentWayCode = paymentWayCode;

        // The tag is the presenter's url, while the endpoint is the fixed combined submit URL.
        HttpManager.getInstance().post(ApiUrls.PAY_AND_SIGN_COMBO_SUBMIT_URL)
                .setTag(url)
                .setParams(stringParams)
                .addHeader("version", payParams.getVersion())
                .prepare().execute(new JsonCallback<SelvaNoSubmitResult>() {

                    @Override
                    public void onRequest(Request request, int id) {
                        super.onRequest(request, id);
                        // A null view skips showing progress, and the later callbacks return early
                        // for the same reason.
                        if (view == null) {
                            return;
                        }

                        if (useChannelJumpLoading) {
                            loadingHelper.showChannelJumpDialog("WECHAT_CONTRACT".equals(finalPaymentWayCode));
                        } else {
                            view.onSubmitStart();
                        }
                    }

                    @Override
                    public void onSuccess(SelvaNoSubmitResult result, int id) {
                        if (view == null) {
                            return;
                        }

                        if (useChannelJumpLoading) {
                            // The result is handled only after the dialog's hide callback runs.
                            // handleSubmitResult then also dismisses the dialog through
                            // setLoading.
                            loadingHelper.hideChannelJumpDialog(() -> handleSubmitResultDelayed(result, payType, deduce));
                        } else {
                            handleSubmitResult(result, payType, deduce, useChannelJumpLoading);
                        }
                    }

                    // The view is checked again here because the hide callback runs later than
                    // onSuccess.
                    private void handleSubmitResultDelayed(SelvaNoSubmitResult result, SelvaNoType payType, SelvaNoDeductionManager deduce) {
                        if (view != null) {
                            handleSubmitResult(result, payType, deduce, true);
                        }
                    }

                    @Override
                    public void onFailure(Call call, Exception e, int id) {
                        if (view == null) {
                            return;
                        }

                        // Progress is closed before notifyError, which still stays silent if the
                        // jump dialog was cancelled. Transport failures are reported as -100 with
                        // the exception message, or "" if there is none.
                        if (useChannelJumpLoading) {
                            loadingHelper.dismissChannelJumpDialog();
                        } else {
                            view.onSubmitFinish();
                        }

                        notifyError("", null, useChannelJumpLoading);
                        trackPayResult(payType.getPaymentWayCode(), false,
                                "-100", e != null ? e.getMessage() : "");
                    }

                });
    }

    /**
     * Sign-only submit. It sends the WeChat client id as appId and a fixed platform value, and has
     * no null checks or channel-jump dialog.
     */
    public void requestPayment(SelvaNoType payType, String wechatClientId) {
        requestStartTime = System.currentTimeMillis();
        Map<String, String> stringParams = new HashMap<>();
        stringParams.put("paymentWayCode", payType.getPaymentWayCode());
        stringParams.put("agreementNo", order.getAgreementNo());
        stringParams.put("merchantUserId", order.getMerchantUserId());
        stringParams.put("productIds", order.getProductIds());
        stringParams.put("appId", wechatClientId);
        stringParams.put("platform", "android");

        OutsideJumpMonitor.cancelPendingJump();

        HttpManager.getInstance().post(ApiUrls.SIGN_SUBMIT_URL)
                .setTag(url)
                .setParams(stringParams)
                .addHeader("version", payParams.getVersion())
                .prepare().execute(new JsonCallback<SelvaNoSubmitResult>() {

                    @Override
                    public void onStart(int id) {
                        // onSubmitFinish is called here, while onRequest below calls
                        // onSubmitStart.
                        super.onStart(id);

                        if (view != null) {
                            view.onSubmitFinish();
                        }

                    }
                    @Override
                    public void onRequest(Request request, int id) {
                        super.onRequest(request, id);
                        if (view != null) {
                            view.onSubmitStart();
                        }
                    }

                    @Override
                    public void onSuccess(SelvaNoSubmitResult result, int id) {
                        if (view == null) {
                            return;
                        }

                        // The error codes mirror handleSubmitResult, except invalid data is
                        // reported as -103. A success always passes true as the final
                        // onSubmitSuccess argument.
                        if (result == null) {
                            view.onError("", null);
                            trackPayResult(payType.getPaymentWayCode(), false,
                                    "-101", "result is null");
                            return;
                        }

                        if(!"0".equals(result.getCode())) {
                            view.onError(result.getCode(), result.getMessage());
                            trackPayResult(payType.getPaymentWayCode(), false,
                                    result.getCode(), result.getMessage());
                        } else if (result.getData() == null
                                || TextUtils.isEmpty(result.getData().getPaymentWayCode())
                                || TextUtils.isEmpty(result.getData().getChannelUrl())) {
                            view.onError("", null);
                            trackPayResult(payType.getPaymentWayCode(), false,
                                    "-103", "data valid error");
                        } else {
                            view.onSubmitSuccess(result.getData().getPaymentWayCode(),
                                    result.getData().getChannelUrl(), result, true);
                            trackPayResult(payType.getPaymentWayCode(), true, "", "");
                        }
                    }

                    @Override
                    public void onFailure(Call call, Exception e, int id) {
                        // Unlike the combined flow, failure here does not call onSubmitFinish
                        // before the error.
                        if (view != null) {
                            view.onError("", null);
                            trackPayResult(payType.getPaymentWayCode(), false,
                                    "-100", e != null ? e.getMessage() : "");
                        }
                    }

                });
    }


    /**
     * Accepts two channel URL forms. JSON with pre_entrustweb_id opens the WeChat business webview
     * (type 12). Anything else is parsed as a WetChatRequest and sent as a WeChat PayReq.
     */
    public void handleWechatPay(String channelUrl, String wechatClientId, SelvaNoSubmitResult submitResult) {

        String preentrustweb_id = "";
        String appId = "";
        // getString throws when a key is absent, and the exception is only logged. For example
        // {"appId":"x"} leaves the id empty and falls through to the PayReq form.
        try {
            JSONObject object = new JSONObject(channelUrl);
            preentrustweb_id = object.getString("pre_entrustweb_id");
            appId = object.getString("appId");
        } catch (Exception e) {
            LogUtils2.warn("SelvaNoFragmentPresenter", "wetChatPay e:", e);
        }

        // The appId from the same JSON registers the WeChat API before the request is sent.
        if (!TextUtils.isEmpty(preentrustweb_id)) {
            PayUtil.startOnlySignWetChat(activity, wechatClientId);
            WetTwoLauncherUtil.refreshRecordTime();
            IWXAPI wxApi = WXAPIFactory.createWXAPI(activity, null);
            wxApi.registerApp(appId);
            WXOpenBusinessWebview.Req req = new WXOpenBusinessWebview.Req();
            req.businessType = 12;
            HashMap<String, String> queryInfo = new HashMap<>();
            queryInfo.put("pre_entrustweb_id", preentrustweb_id);
            req.queryInfo = queryInfo;
            wxApi.sendReq(req);
            resultListener.refreshCurrentStatus(1, submitResult);
            return;
        }

        WetChatRequest wetChatRequest = null;
        try {
            // Gson throws on malformed JSON, which leaves the request null after logging.
            wetChatRequest = new Gson().fromJson(channelUrl, WetChatRequest.class);
        } catch (Exception e) {
            LogUtils2.error("SelvaNoFragmentPresenter", "submitSuccess e:", e);
        }

        // A null parse is shown as error "9999" with a localized message, but only when a view
        // exists. Without a view the method falls through and sends nothing.
        if (wetChatRequest == null && view != null) {
            view.onError("9999",
                    activity.getResources().getString(ResourceIds.wechat_pay_request_error));
            LogUtils2.info("SelvaNoFragmentPresenter", "channelUrl parse wetChatRequest is null");
            return;
        }

        IWXAPI wxApi = WXAPIFactory.createWXAPI(activity, null);
        PayReq request = new PayReq();
        // Without a result listener no PayReq is sent and no error is raised.
        if (wetChatRequest != null && resultListener != null) {
            wxApi.registerApp(wetChatRequest.mAppId);
            request.appId = wetChatRequest.mAppId;
            request.partnerId = wetChatRequest.mPartnerid;
            request.prepayId = wetChatRequest.mPrepayid;
            request.nonceStr = wetChatRequest.mNoncestr;
            request.timeStamp = wetChatRequest.mTimestamp;
            request.packageValue = wetChatRequest.mPackage;
            request.sign = wetChatRequest.mSign;
            request.extData = wetChatRequest.mExtdata;
            wxApi.sendReq(request);
            resultListener.refreshCurrentStatus(1, submitResult);
        }
    }


}
