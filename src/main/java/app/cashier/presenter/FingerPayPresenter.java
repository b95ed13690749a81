/*
 * Runs the cashier payment flow for one PayFlowView: it checks and runs fingerprint
 * authentication, and posts the order-creation, SMS-code, payment and fingerprint-registration
 * requests, turning each reply into one view callback. The data flows from one request to the
 * next: createPrePay hands PrePayData to onPrePaySuccess, and submitPay needs that data together
 * with a password, a fingerprint signature or an SMS code. A fingerprint signature comes from
 * startFingerprintAuth through the FingerCallback stored by setCallback. All requests run
 * asynchronously, and most reply handlers return quietly when the view is null.
 */
package app.cashier.presenter;

import android.hardware.fingerprint.FingerprintManager;
import android.os.Build;
import android.text.TextUtils;
import android.util.Base64;

import androidx.annotation.RequiresApi;

import com.vivo.wallet.base.fingerprint.FingerPrintParamException;
import com.vivo.wallet.base.fingerprint.OnFingerPrintCallback;
import com.vivo.wallet.base.fingerprint.FingerprintAuthHelper;
import com.vivo.wallet.base.fingerprint.UnEnableFingerPrintException;
import com.vivo.wallet.base.fingerprint.UnFingerPrintPermissionException;
import com.vivo.wallet.base.utils.LogUtils2;
import com.vivo.wallet.base.utils.TimeUtils;
import com.vivo.wallet.base.utils.ToastUtils;
import com.vivo.wallet.pay.CommonException;
import com.vivo.wallet.pay.PayErrorCodes;
import com.vivo.wallet.pay.ResourceIds;
import com.vivo.wallet.pay.bean.PrePayData;
import com.vivo.wallet.pay.bean.response.PrePayResponse;
import com.vivo.wallet.pay.bean.response.RegisterFpResponse;
import com.vivo.wallet.pay.bean.response.SmsCodeResponse;
import com.vivo.wallet.pay.util.PayApiUrls;
import com.vivo.wallet.pay.util.PayUtil;
import com.vivo.wallet.resources.bean.PayResponse;
import com.vivo.wallet.resources.bean.PayType;
import com.vivo.wallet.resources.utils.TraceUtils;

import java.util.HashMap;
import java.util.Map;

import request.PostRequest;

import http.HttpManager;

import network.callback.JsonCallback;

import app.cashier.ui.PayFlowView;

import pay.log.Logger;
import pay.log.LoggerFactory;

import okhttp3.Call;

/**
 * 指纹支付
 */
public class FingerPayPresenter extends SimplePresenter<PayFlowView> {
    private Logger logger = LoggerFactory.getLogger(PayApiUrls.class);
    /**
     * Created only in the constructor and only when a view is present; cancelFingerprint is the
     * one method here that checks it for null.
     */
    private FingerprintAuthHelper fingerprintManager;
    /**
     * The listener installed by startFingerprintAuth reads this field each time an event arrives,
     * so it must be set before authentication starts, and replacing it later sends events to the
     * new callback.
     */
    private FingerCallback callback;

    public FingerPayPresenter(PayFlowView view) {
        super(view);
        // With a null view no helper is built, so the fingerprint methods are only usable on a
        // presenter that was created with a view.
        if (this.view != null) {
            fingerprintManager = new FingerprintAuthHelper(this.view.getContext());
        }
    }

    /**
     * Returns true only when the helper reports both hardware support and enrolled fingerprints; a
     * permission or not-enabled exception from either check is logged and yields false.
     */
    public boolean canUseFingerprint() {
        try {
            if (fingerprintManager.isFingerprintSupported() && fingerprintManager.hasEnrolledFingerprints()) {
                return true;
            }
        } catch (UnFingerPrintPermissionException e) {
            LogUtils2.error("PayPresenter", "UnFingerPrintPermissionException " + e.getMessage());
        } catch (UnEnableFingerPrintException e) {
            LogUtils2.error("PayPresenter", "UnEnableFingerPrintException " + e.getMessage());
        }
        return false;
    }
    /**
     * Returns the helper's isFingerprintEnabled answer for the given key name unchanged.
     */
    public boolean checkFingerprintSign(String key) {
        if (fingerprintManager.isFingerprintEnabled(key)) {
            return true;
        }
        return false;
    }
    /**
     * onSuccess carries the signature bytes, onFailed carries the millisecond time at which
     * startFingerprintAuth began, onError reports an attempt that leaves the session running, and
     * onLockout is only raised for the cancel error code.
     */
    public interface FingerCallback{
        void onSuccess(byte[] signature);
        void onFailed(Long startTime);
        void onError(OnFingerPrintCallback.FaileResult faileResult, int errorCode, String errorMsg);
        void onLockout();
    }

    public void setCallback(FingerCallback callback) {
        this.callback = callback;
    }

    /**
     * Static, so all instances share one counter; startFingerprintAuth resets it to zero for each
     * session, and the listener increments it on every failure except cancellation.
     */
    private static int failCount;

    /**
     * Installs a listener on the helper and then starts authentication with the key name and the
     * numeric challenge; every outcome, including a failure to start, reaches the stored callback.
     */
    public void startFingerprintAuth(String keyName, String challenge) {
        failCount = 0;

        // Captured once, so every onFailed in this session, whether from the listener or from a
        // startup error, reports the same start time.
        Long startTime = System.currentTimeMillis();

        // The listener is set before startAuthentication so that no event from the new session can
        // arrive before it is in place.
        fingerprintManager.setCallback(new OnFingerPrintCallback() {
            @RequiresApi(api = Build.VERSION_CODES.M)
            @Override
            public void onFailed(FaileResult faileResult, int errorCode, String errorMsg) {
                logger.debug("fingerprint pay：errorCode：" + errorCode + "errorMsg：" + errorMsg);
                // Cancellation returns before failCount is incremented, so it never counts as a
                // failed attempt and never cancels the sensor from here.
                if (errorCode == FingerprintManager.FINGERPRINT_ERROR_CANCELED) {
                    callback.onLockout();
                    return;
                }
                // The count is raised before the lockout and code-100 checks, so those errors also
                // add to it even though they return early.
                failCount++;
                logger.debug("指纹错误次数：" + failCount);
                // Either lockout code ends the session at once, whatever the count: the caller
                // gets onFailed and the helper's authentication is cancelled.
                if (errorCode == FingerprintManager.FINGERPRINT_ERROR_LOCKOUT ||
                        errorCode == FingerprintManager.FINGERPRINT_ERROR_LOCKOUT_PERMANENT) {
                    callback.onFailed(startTime);
                    cancelFingerprint();
                    return;
                }
                // Code 100 always goes to onError, even when the count has already reached 3, so
                // on its own it never ends the session.
                if(errorCode == 100){
                    callback.onError(faileResult, errorCode, errorMsg);
                    return;
                }
                // Example: two ordinary failures give counts 1 and 2 and go to onError; the third
                // gives 3, which is not below 3, so onFailed is called and authentication is
                // cancelled. A code 100 followed by two ordinary failures also reaches 3 on the
                // second ordinary one.
                if (failCount < 3) {//失败满3次后按失败处理
                    callback.onError(faileResult,errorCode,errorMsg);
                } else {
                    callback.onFailed(startTime);
                    cancelFingerprint();
                }
            }

            @Override
            public void onSuccess(byte[] b) {
                // The raw signature bytes are passed on as they are; payWithFingerprint later
                // Base64-encodes them for the request.
                callback.onSuccess(b);
            }
        });
        try {
            // The challenge must be a decimal string that fits in a long; if it does not parse,
            // or authentication cannot start, the error is logged and onFailed is reported.
            fingerprintManager.startAuthentication(keyName,Long.parseLong(challenge));
        } catch (UnEnableFingerPrintException e) {
            // Each startup failure, like a parse error on the challenge, goes to onFailed, so the
            // caller handles it the same way as a session that ended in failure.
            LogUtils2.error("PayPresenter", "UnEnableFingerPrintException " + e.getMessage());
            callback.onFailed(startTime);
        } catch (UnFingerPrintPermissionException e) {
            LogUtils2.error("PayPresenter", "UnFingerPrintPermissionException " + e.getMessage());
            callback.onFailed(startTime);
        } catch (FingerPrintParamException e) {
            LogUtils2.error("PayPresenter", "FingerPrintParamException " + e.getMessage());
            callback.onFailed(startTime);
        } catch (NumberFormatException e) {
            LogUtils2.error("PayPresenter", "parse challenge error " + e.getMessage());
            callback.onFailed(startTime);
        }
    }

    /**
     * Called by the listener after a lockout or after the third counted failure; the null check
     * lets it run on a presenter that was built without a view.
     */
    public void cancelFingerprint() {
        if (fingerprintManager != null) {
            fingerprintManager.cancelAuthentication();
        }
    }

    public void payWithPassword(String payTransToken, PrePayData prePayData, PayType payType, String password) {
        // With no signature and no SMS code, the request carries authType 1 and payPassword.
        submitPay(payTransToken, prePayData, payType, password, null, null);
    }

    public void payWithFingerprint(String payTransToken, PrePayData prePayData, PayType payType, byte[] signature) {
         // A non-empty signature makes the request carry authType 2; an empty or null array with
         // no password sends no authType at all.
         submitPay(payTransToken, prePayData, payType, null,signature, null);
    }

    /**
     * 获取短信
     */
    public void requestSmsCode(String busToken, String tradeOrderNo) {
            // Posts the fixed scene type payment_check_sms together with the order number and the
            // business token; the outcome reaches the view only through onSmsCodeResponse or
            // onSmsCodeFailed.
            logger.warn("get smscode start--------------------------------");
            Map<String,String> requestData=new HashMap<String, String>();
            requestData.put("sceneType","payment_check_sms");
            requestData.put("tradeOrderNo",tradeOrderNo);
            requestData.put("busToken",busToken);
            logger.debug("get smscode request params："+requestData.toString());
            HttpManager.post().setUrl(PayApiUrls.sendCodeUrl)
                    .setTag("PayActivity")
                    .setParams(requestData)
                    .prepare()
                    .enqueue(new JsonCallback<SmsCodeResponse>() {
                        public void handleSmsCodeResponse(SmsCodeResponse response, int id) {
                            if(view==null){
                                return;
                            }
                            // A reply without data is passed to onSmsCodeFailed, so the view
                            // must handle a null response or null data there.
                            if (response == null || response.getData() == null) {
                                view.onSmsCodeFailed(response);
                            } else {
                                // Success needs both data and code "0"; a reply with data and any
                                // other code goes to onSmsCodeFailed with the full response, so
                                // the view can read the server's code and message.
                                if ("0".equals(response.getCode())) {
                                    view.onSmsCodeResponse(response);
                                } else {
                                    view.onSmsCodeFailed(response);
                                }
                                logger.debug("get smscode onResponse:" + response.toString());
                            }
                        }

                        @Override
                        public void onFailure(Call call, Exception e, int id) {
                            // 短信网络请求失败
                            logger.debug("get smscode onError:" + e);
                            if(view==null){
                                return;
                            }
                            // A network failure shows the network-error toast and passes null,
                            // which the view has to tell apart from a server reply.
                            ToastUtils.showToast(ResourceIds.E_CASHIER_NETERROR_MSG);
                            view.onSmsCodeFailed(null);
                        }

                        @Override
                        public void onSuccess(SmsCodeResponse response, int id) {
                            // Every parsed reply, including a null one, is routed through
                            // handleSmsCodeResponse.
                            handleSmsCodeResponse( response,  id);
                        }
                    });

    }

    /**
     * 提交接口支付
     */
    public void submitPay(String payTransToken, final PrePayData prePayData, final PayType payType, String password, byte[] fingerprintSign, String verifyCode) {
        logger.warn("pay start--------------------------------");
        if(view!=null) {
            // The progress state is shown before the request is built; it is hidden in
            // handlePayResponse once the view is still present and a reply arrives.
            view.showErrorCode(ResourceIds.E_CASHIER_PROGRESS_PAY);
        }
        Map<String,String> params=new HashMap<>();
        params.put("requestNo", payTransToken);
        params.put("tradeOrderNo",prePayData.getTradeOrderNo());
        params.put("cardId",payType.getCardId());
        // The signature check comes first, so when both a signature and a password are given, the
        // password branch overwrites authType with 1 and both payPassword and fingerPrintSign are
        // sent.
        if(fingerprintSign!=null&&fingerprintSign.length>0){
            params.put("authType","2");
            // Base64.DEFAULT inserts line breaks into long output and ends it with a newline, so
            // the server receives the signature text with those characters in it.
            String fp=Base64.encodeToString(fingerprintSign, Base64.DEFAULT);
            params.put("fingerPrintSign",fp);
        }
        if(!TextUtils.isEmpty(password)){
            params.put("authType","1");//密码
            params.put("payPassword",password);
        }
        params.put("payType",payType.getPayType());
        params.put("paymentWayCode",payType.getPaymentWayCode());
        params.put("transToken",prePayData.getTransToken());
        // 短信验证码
        if(!TextUtils.isEmpty(verifyCode)){
            // Only added when non-empty, so password and fingerprint payments send no
            // verificationCode key.
            params.put("verificationCode", verifyCode);
        }
        // 日志中不输出密码、指纹签名和验证码
        Map<String,String> logParams=new HashMap<>(params);
        // The keys are removed from a copy, so params, which is the map actually sent, still holds
        // the password, signature and code.
        logParams.remove("payPassword");
        logParams.remove("fingerPrintSign");
        logParams.remove("verificationCode");
        logger.debug("pay request params："+logParams.toString());
        HttpManager.post().setUrl(PayApiUrls.payUrl)
                .setTag("PayActivity")
                .setParams(params)
                .prepare()
               .enqueue(new JsonCallback<PayResponse>() {
                   // Routes a parsed reply by null, code and payResult; several of the paths
                   // report a trace event before calling the view.
                   public void handlePayResponse(PayResponse payResponse, int id) {
                       if (view == null) {
                           return;
                       }
                       // The progress is hidden for every reply that reaches the view, before any
                       // result is dispatched.
                       view.hideProgress();
                       // A null reply is reported with status 0, errorcode -99 and an empty
                       // orderid, then surfaced as the 1000 exception through onPayException.
                       if (payResponse == null) {
                           Map<String, String> traceMap = new HashMap<>();
                           traceMap.put("paytype", payType.getPayType());
                           traceMap.put("orderid", "");
                           traceMap.put("status", "0");
                           traceMap.put("errorcode", "-99");
                           traceMap.put("pdtime", TimeUtils.getCurrentTimeMillisText());
                           traceMap.put("reqtime", TimeUtils.getCurrentTimeMillisText());
                           TraceUtils.reportEvent("018|000|25|033", traceMap, 1);
                           CommonException e1 = PayErrorCodes.getInstance().createException(1000);
                           view.onPayException(e1);
                       } else {
                           logger.debug("vivopay onResponse:" + payResponse.toString());
                           // Code "0" only means the request was accepted; the outcome itself is
                           // read from payResult inside data.
                           if ("0".equals(payResponse.getCode())) {
                               if (payResponse.getData() != null) {
                                   String result = payResponse.getData().getPayResult();
                                   if (!TextUtils.isEmpty(result)) {
                                       // Result "1" goes to onPaySuccess, the listed results go to
                                       // onPayResult with the result string, and any other value
                                       // goes to onPayFailed.
                                       switch (result) {
                                           case "1"://成功
                                               Map<String, String> traceMap = new HashMap<>();
                                               traceMap.put("paytype", payType.getPayType());
                                               traceMap.put("orderid", payResponse.getData().getTradeOrderNo());
                                               traceMap.put("status", "1");
                                               traceMap.put("errorcode", result);
                                               traceMap.put("pdtime", TimeUtils.getCurrentTimeMillisText());
                                               traceMap.put("reqtime", TimeUtils.getCurrentTimeMillisText());
                                               TraceUtils.reportEvent("018|000|25|033", traceMap, 1);
                                               view.onPaySuccess(payResponse);
                                               break;
                                           case "2":
                                           case "3":
                                           case "4":
                                           case "6":
                                           case "8":
                                           case "9":
                                           case "10":
                                           case "11":
                                               // traceMap declared under case "1" is in scope for
                                               // the whole switch body, so this branch assigns it
                                               // instead of declaring a new one.
                                               traceMap = new HashMap<>();
                                               traceMap.put("paytype", payType.getPayType());
                                               traceMap.put("orderid", payResponse.getData().getTradeOrderNo());
                                               traceMap.put("status", "0");
                                               traceMap.put("errorcode", result);
                                               traceMap.put("pdtime", TimeUtils.getCurrentTimeMillisText());
                                               traceMap.put("reqtime", TimeUtils.getCurrentTimeMillisText());
                                               TraceUtils.reportEvent("018|000|25|033", traceMap, 1);
                                               view.onPayResult(result, payResponse);
                                               break;
                                           default:
                                               // Starts from the generic 1000 exception and
                                               // replaces it with one built from payResult and
                                               // payErrorMsg; for example a result of "5" gives
                                               // CommonException(5, message), while a non-numeric
                                               // result fails parseInt and keeps the 1000
                                               // exception.
                                               CommonException e1 = PayErrorCodes.getInstance().createException(1000);
                                               try {
                                                   e1 = new CommonException(Integer.parseInt(payResponse.getData().getPayResult()), payResponse.getData().getPayErrorMsg());
                                               } catch (Exception e) {
                                                   LogUtils2.error("PayPresenter", "payResponse parseInt error " + e.getMessage());
                                               }
                                               view.onPayFailed(e1, payResponse);
                                       }

                                   } else {
                                       // An empty payResult with code "0" reports no trace event
                                       // and surfaces the 1000 exception.
                                       CommonException e1 = PayErrorCodes.getInstance().createException(1000);
                                       view.onPayException(e1);
                                   }
                               } else {
                                   // Code "0" without data is reported the same way as a null
                                   // reply: status 0, errorcode -99 and an empty orderid.
                                   Map<String, String> traceMap = new HashMap<>();
                                   traceMap.put("paytype", payType.getPayType());
                                   traceMap.put("orderid", "");
                                   traceMap.put("status", "0");
                                   traceMap.put("errorcode", "-99");
                                   traceMap.put("pdtime", TimeUtils.getCurrentTimeMillisText());
                                   traceMap.put("reqtime", TimeUtils.getCurrentTimeMillisText());
                                   TraceUtils.reportEvent("018|000|25|033", traceMap, 1);
                                   CommonException e1 = PayErrorCodes.getInstance().createException(1000);
                                   view.onPayException(e1);
                               }
                           } else {
                               // For a code other than "0", only 20004 and 20015 are passed to
                               // onPayResult, with the code as the result; every other code shows
                               // the server message through onPayError, and none of these report a
                               // trace event.
                               if ("20004".equals(payResponse.getCode())) {
                                   view.onPayResult("20004", payResponse);
                               } else if ("20015".equals(payResponse.getCode())) {
                                   view.onPayResult("20015", payResponse);
                               } else {
                                   view.onPayError(payResponse.getMessage());
                               }
                           }


                       }
                   }

                   @Override
                   public void onFailure(Call call, Exception e, int id) {
                       logger.info("vivopay onError:" + e);
                       // The trace event is reported before the view check, so a network failure
                       // is recorded even after the view is gone; it uses the order number from
                       // prePayData because there is no reply.
                       Map<String, String> traceMap = new HashMap<>();
                       traceMap.put("paytype", payType.getPayType());
                       traceMap.put("orderid", prePayData.getTradeOrderNo());
                       traceMap.put("status", "0");
                       traceMap.put("errorcode", "-99");
                       traceMap.put("pdtime", TimeUtils.getCurrentTimeMillisText());
                       traceMap.put("reqtime", TimeUtils.getCurrentTimeMillisText());
                       TraceUtils.reportEvent("018|000|25|033", traceMap, 1);
                       if (view == null) {
                           return;
                       }
                       ToastUtils.showToast(ResourceIds.E_CASHIER_NETERROR_MSG);
                       // A network failure surfaces as the -1001 exception, after the
                       // network-error toast.
                       CommonException e1 = PayErrorCodes.getInstance().createException(-1001);
                       view.onPayException(e1);

                   }

                   @Override
                   public void onSuccess(PayResponse response, int id) {
                       // Every parsed reply, including a null one, is handled by
                       // handlePayResponse.
                       handlePayResponse(response, id);

                   }
               });

    }

    /**
     * Checks appId, merchantNo, outTradeNo, sumMoney and serviceSign in that order, and on the
     * first empty one sends its exception to the view and returns false. With a null view it
     * returns false without checking anything.
     */
    public boolean checkPrePayParams(String appId, String merchantNo, String outTradeNo, String sumMoney, String orderBody, String serviceSign) {
        if (view != null) {
            if (TextUtils.isEmpty(appId)) {
                view.onPayException(PayErrorCodes.getInstance().createException(-1003));
                return false;
            }
            if (TextUtils.isEmpty(merchantNo)) {
                view.onPayException(PayErrorCodes.getInstance().createException(-1004));
                return false;
            }

            if (TextUtils.isEmpty(outTradeNo)) {
                view.onPayException(PayErrorCodes.getInstance().createException(-1006));
                return false;
            }
            if (TextUtils.isEmpty(sumMoney)) {
                view.onPayException(PayErrorCodes.getInstance().createException(-1005));
                return false;
            }
            if (TextUtils.isEmpty(serviceSign)) {
                view.onPayException(PayErrorCodes.getInstance().createException(-1007));
                return false;
            }
            return true;
        }
        return false;

    }

    public void createPrePay(String appId, String merchantNo, String outTradeNo, String sumMoney, String orderBody, String serviceSign,String signType,String extInfo, final String notifyUrl, String currencyType, String deviceId) {
        // A failed check, or a null view, stops order creation before any request is sent; the
        // view has already been told which field was missing.
        if(!checkPrePayParams(appId,merchantNo,outTradeNo,sumMoney,orderBody,serviceSign)){
            return;
        }
        logger.warn("prepay start--------------------------------");
        if (view != null) {
            view.showErrorCode(ResourceIds.E_CASHIER_PROGRESS_CRATEORDER);
        }

        Map<String, String> prePayParamMap = new HashMap<>();
        prePayParamMap.put("appId", appId);
        prePayParamMap.put("merchantNo", merchantNo);
        prePayParamMap.put("outTradeOrderNo", outTradeNo);
        prePayParamMap.put("currencyType", currencyType);
        prePayParamMap.put("productDesc", orderBody);
        prePayParamMap.put("totalFee", sumMoney);
        prePayParamMap.put("sign", serviceSign);
        prePayParamMap.put("signType", signType);
        prePayParamMap.put("extInfo", extInfo);
        // The scene type is fixed at "5" for every order created here.
        prePayParamMap.put("sceneType", "5");
        prePayParamMap.put("deviceId", deviceId);
        prePayParamMap.put("notifyURL", notifyUrl);
        logger.debug("paypresenter prepay request params："+prePayParamMap.toString());
        // Taken just before the request, so each reportPrePayResult call, success or failure,
        // receives the same request start time.
        final Long requestTime = System.currentTimeMillis();
        HttpManager.post()
                .setUrl(PayApiUrls.orderUrl)
                .setTag("PayActivity")
                .setParams(prePayParamMap)
                .prepare()
                .enqueue(new JsonCallback<PrePayResponse>() {
                    public void handlePrePayResponse(PrePayResponse response, int id) {
                        if(view==null){
                            return;
                        }
                        // A null reply or a reply without data is reported with outcome "0" and
                        // null data, then surfaced as the -1000 exception.
                        if (response == null || response.getData() == null) {
                            PayUtil.reportPrePayResult(null, outTradeNo, appId, merchantNo, requestTime,"0");
                            CommonException commonException=PayErrorCodes.getInstance().createException(-1000);
                            view.onPayException(commonException);
                            return;

                        }
                        logger.debug("create order onResponse:" + response.toString());
                        if ("0".equals(response.getCode())) {
                            // Outcome "1" is reported before onPrePaySuccess hands the order data
                            // to the view.
                            PayUtil.reportPrePayResult(response.getData(), outTradeNo, appId, merchantNo, requestTime,"1");
                            // 订单创建成功
                            view.onPrePaySuccess(response.getData());
                        } else {
                            PayUtil.reportPrePayResult(response.getData(), outTradeNo, appId, merchantNo, requestTime,"0");
                            // Starts from -1000 and replaces it with the server code and message
                            // when the code is numeric; for example code "40001" gives
                            // CommonException(40001, message), and a non-numeric code keeps -1000.
                            CommonException commonException=PayErrorCodes.getInstance().createException(-1000);
                            //其它code
                            try {
                                commonException = new CommonException(Integer.parseInt(response.getCode()), response.getMessage());
                            } catch (Exception e) {
                                LogUtils2.error("PayPresenter", "onResponse parseInt error " + e.getMessage());
                            }
                            view.onPayException(commonException);
                        }
                    }

                    @Override
                    public void onFailure(Call call, Exception e, int id) {
                        // 订单网络请求失败
                        logger.debug("create order onError:" + e);
                        if(view==null){
                            return;
                        }
                        ToastUtils.showToast(ResourceIds.E_CASHIER_NETERROR_MSG);
                        // The failure is only reported after the view check, so nothing is
                        // reported when the view is already gone.
                        PayUtil.reportPrePayResult(null, outTradeNo, appId, merchantNo, requestTime,"0");
                        CommonException commonException=PayErrorCodes.getInstance().createException(-1001);
                        view.onPayException(commonException);
                    }

                    @Override
                    public void onSuccess(PrePayResponse response, int id) {
                        // Every parsed reply, including a null one, is handled by
                        // handlePrePayResponse.
                        handlePrePayResponse(response, id);

                    }
                });


    }

    /**
     * 注册指纹支付
     */
    public void registerFingerprint() {
            // Posts to the registration URL without parameters; the result reaches the view only
            // through onRegisterFingerprintSuccess or onRegisterFingerprintFailed.
            logger.warn("register fingerprint start--------------------------------");
            if(view!=null) {
                view.showErrorCode(ResourceIds.E_CASHIER_PROGRESS_REFESH);
            }
            HttpManager.post().setUrl(PayApiUrls.fingerprintRegisterUrl)
                    .setTag("PayActivity")
                    .prepare()
                    .enqueue(new JsonCallback<RegisterFpResponse>() {


                        public void handleRegisterResponse(RegisterFpResponse response, int id) {
                            if(view==null){
                                return;
                            }
                            // A null reply or a reply without data goes to
                            // onRegisterFingerprintFailed as it is, so the view may receive null.
                            if (response == null || response.getData() == null) {
                                view.onRegisterFingerprintFailed(response);
                            } else {
                                // Success needs code "0" with data present; any other code passes
                                // the full response to onRegisterFingerprintFailed.
                                if ("0".equals(response.getCode())) {

                                    view.onRegisterFingerprintSuccess(response);
                                } else {
                                    // 注册指纹报错
                                    view.onRegisterFingerprintFailed(response);
                                }
                                logger.debug("register fingerprint onResponse:" + response.toString());
                            }

                        }

                        @Override
                        public void onFailure(Call call, Exception e, int id) {
                            // 注册指纹网络请求失败
                            logger.debug("register fingerprint onError:" + e);
                            if(view==null){
                                return;
                            }
                            ToastUtils.showToast(ResourceIds.E_CASHIER_NETERROR_MSG);
                            // A network failure shows the toast and passes null, the same value
                            // the view gets for a null reply.
                            view.onRegisterFingerprintFailed(null);
                        }

                        @Override
                        public void onSuccess(RegisterFpResponse response, int id) {
                            // Every parsed reply is handled by handleRegisterResponse.
                            handleRegisterResponse(response, id);

                        }
                    });


    }
    /**
     * Returns the helper's isUnderDisplaySupported result rather than the per-key check done by
     * checkFingerprintSign; a permission exception is logged and yields false.
     */
    public boolean isFingerprintEnabled(){
        try {
            return fingerprintManager.isUnderDisplaySupported();
        } catch (UnFingerPrintPermissionException e) {
            LogUtils2.error("PayPresenter", "isUDFingePrint error " + e.getMessage());
        }
        return false;
    }

    /**
     * 发送支付失败通知
     */
    public void notifyPayError(CommonException exception) {
        // Passes the given exception straight to onPayException; with a null view the exception is
        // dropped.
        if (view == null) {
            return;
        }
        view.onPayException(exception);
    }

    /**
     * 用户取消
     */
    public void onUserCancel() {
        // Calls exitPay on the view; with a null view nothing happens.
        if(view==null){
            return;
        }
        view.exitPay();
    }
}
