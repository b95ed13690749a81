/*
 * Builds and sends cashier payment requests and turns their results into view calls and result
 * reports. queryPayWay fetches the pay types for a screen and hands them to the view, or falls
 * back to onSubmitRequest when the query fails or has no data. startTransaction fills the request
 * map with verification fields for the cashier type, posts it, parses the reply and chooses an
 * auth dialog or a confirm dialog. Each transaction outcome is reported through notifyPayResult.
 * That method reads appId, orderNo and startTime, which startTransaction overwrites before it
 * posts, so the report for a reply uses whatever the latest call stored.
 */
package app.cashier.presenter;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.vivo.wallet.base.network.model.NetworkResult;
import com.vivo.wallet.base.utils.AppVariant;
import com.vivo.wallet.base.utils.HashUtils;
import com.vivo.wallet.base.utils.LogUtils2;
import com.vivo.wallet.base.utils.OutsideJumpMonitor;
import com.vivo.wallet.pay.ResourceIds;
import com.vivo.wallet.pay.util.CallTransHelper;
import com.vivo.wallet.pay.util.PayUtil;
import com.vivo.wallet.resources.bean.BaseRequestParams;
import com.vivo.wallet.resources.bean.CashierParams;
import com.vivo.wallet.resources.bean.CashierRequestKeyParams;
import com.vivo.wallet.resources.bean.PayType;
import com.vivo.wallet.resources.bean.QueryPayTypeResponse;
import com.vivo.wallet.resources.utils.AppUtils;
import com.vivo.wallet.resources.utils.JumpUtils;
import com.vivo.wallet.resources.utils.RequestParamsUtil;

import java.util.Map;

import network.callback.JsonCallback;
import network.callback.StringCallback;

import app.expiry.PayItem;

import app.pay.model2.IndexHolder;

import app.pay.nfc.TransactionRequest;

import app.cashier.TransResponse2;

import pay.core.PayTypePresenter;
import pay.core.PayTypeView;

import http.HttpManager;

import okhttp3.Call;
import okhttp3.Request;

import org.json.JSONObject;

/**
 * Queries the available pay types and submits cashier transactions.
 */
public class CashierPresenter extends PayTypePresenter {
    /**
     * Turns a raw reply into a TransResponse2; it is built from the cashier type given to the
     * constructor.
     */
    private CallTransHelper cashierHelper;
    /**
     * Set from the CashierParams of the latest startTransaction and read when its result is
     * reported.
     */
    private String appId;
    private String orderNo;
    /**
     * Picks the first argument of the result report: "0" when true, "1" when false.
     */
    private final boolean isNormalPay;
    /**
     * Epoch millis taken once request checks pass, passed to the report so it can cover the time
     * since the transaction began.
     */
    private long startTime;

    /**
     * The cashier type goes only to the helper; the view is kept by the superclass and may be null
     * later, so every callback checks it.
     */
    public CashierPresenter(PayTypeView view, int nfcCashierType, boolean isNormalPay) {
        super(view);
        cashierHelper = new CallTransHelper(nfcCashierType);
        this.isNormalPay = isNormalPay;
    }

    public void queryPayWay(String tag, BaseRequestParams baseRequestParams, final IndexHolder indexHolder) {
        // A missing request, URL or index holder ends the query silently with a debug log, and the
        // view gets no callback at all.
        if (baseRequestParams == null || TextUtils.isEmpty(baseRequestParams.getUrl()) || indexHolder == null) {
            LogUtils2.d("CashierPresenter", "getPayWay params is null");
            return;
        }
        JumpUtils.queryPayType(tag, baseRequestParams.getUrl(), baseRequestParams.getParams(), new JsonCallback<QueryPayTypeResponse>() {
            @Override
            public void onStart(int id) {
                super.onStart(id);
                // Any dialog still open is closed as soon as the pay-type query begins.
                if (view != null) {
                    view.dismissDialog();
                }
            }

            @Override
            public void onRequest(Request request, int id) {
                super.onRequest(request, id);
                // The holder's index picks the loading text: 1 and 4 show the fold loading text, 2
                // shows the network loading text, and any other index, such as 3, shows none.
                int index = indexHolder.getIndex();
                boolean showLoading = (index == 1 || index == 2 || index == 4);
                if (view != null && showLoading) {
                    view.setPayWayCount(index == 2 ? ResourceIds.pay_way_net_loading : ResourceIds.show_fold_loading, false);
                }
            }

            @Override
            public void onFailure(Call call, Exception e, int id) {
                LogUtils2.w("CashierPresenter", "queryPayTypeError");
                if (view != null) {
                    // On a network error the view is sent onSubmitRequest, not an error screen.
                    view.onSubmitRequest(indexHolder);
                }
            }

            @Override
            public void onSuccess(QueryPayTypeResponse response, int id) {
                handleResponse(response, id);
            }

            public void handleResponse(QueryPayTypeResponse response, int id) {
                if (view == null) {
                    return;
                }
                // Pay types are shown only when both the response and its data are non-null;
                // otherwise the flow falls back the same way as on a network error.
                if (response != null && response.getData() != null) {
                    view.showPayTypes(response, indexHolder);
                } else {
                    view.onSubmitRequest(indexHolder);
                }
            }
        });
    }


    public void startTransaction(String tag, final boolean isFingerCallTrans, TransactionRequest request) {
        // Every one of these four parts is dereferenced below, so a request missing any of them is
        // dropped with a warning and never sent.
        if (request == null || request.getRequestParams() == null
                || request.getWalletPayType() == null || request.getCashierParams() == null) {
            LogUtils2.w("CashierPresenter", "callTrans error request params is error");
            return;
        }
        BaseRequestParams baseParams = request.getRequestParams();
        if (TextUtils.isEmpty(baseParams.getUrl())) {
            LogUtils2.d("CashierPresenter", "callTrans requestUrl is null");
            return;
        }
        // Set before the map is built, so the reported time also covers building the parameters
        // and the network round trip.
        startTime = System.currentTimeMillis();
        CashierRequestKeyParams keyParams = request.getCashierRequestKeyParams();

        CashierParams params = request.getCashierParams();
        final PayType walletPayType = request.getWalletPayType();
        final String fingerPrintSign = request.getFingerprintSign();
        final String password = request.getPayPassword();
        final String verificationCode = request.getVerificationCode();
        final String transNo = request.getRequestNo();
        LogUtils2.d("CashierPresenter", "callTrans start");

        final PayItem showData = PayItem.fromOrder(request);
        // All fields below are written straight into the map that the base params return, and that
        // map is then posted as the request body.
        Map<String, String> params1 = baseParams.getParams();
        // With custom key names, the names come from keyParams and the request number, card id,
        // pay type and payment way code are always sent; the cashier-type switch below is skipped.
        if (keyParams != null && keyParams.isSetKey()) {
            params1.put(keyParams.getRequestNoKey(), transNo); // requestNo
            params1.put(keyParams.getCardIdKey(), walletPayType.getCardId());
            params1.put(keyParams.getPayTypeKey(), walletPayType.getPayType());
            params1.put(keyParams.getPaymentWayCodeKey(), walletPayType.getPaymentWayCode());
            if (!TextUtils.isEmpty(fingerPrintSign)) {
                if (params.getAuthType() != null) {
                    params1.put(keyParams.getAuthTypeKey(), params.getAuthType().getFpType());
                }
                params1.put(keyParams.getFingerPrintKey(), fingerPrintSign);
            }
            // Password is handled after fingerprint and uses the same auth-type key, so if both
            // are present the password's auth type replaces the fingerprint's; their values still
            // go under separate keys.
            if (!TextUtils.isEmpty(password)) {
                if (params.getAuthType() != null) {
                    params1.put(keyParams.getAuthTypeKey(), params.getAuthType().getPwdType());
                }
                params1.put(keyParams.getPayPasswordKey(), password);
            }

            if (!TextUtils.isEmpty(verificationCode)) {
                // For cashier types 80 and 81 an SMS code also forces the auth type to "3",
                // overwriting any fingerprint or password type set above; other types only add the
                // code.
                if (params.getCashierType() != 81
                        && params.getCashierType() != 80) {
                    params1.put(keyParams.getSmsCodeKey(), verificationCode);
                } else {
                    params1.put(keyParams.getAuthTypeKey(), "3");
                    params1.put(keyParams.getSmsCodeKey(), verificationCode);
                }
            }
        } else {
            // System and base params are merged first, so any key that a case below also writes
            // takes the case's value.
            params1.putAll(RequestParamsUtil.getSystemParams());
            params1.putAll(RequestParamsUtil.getBaseParams());
            switch (params.getCashierType()) {
                case 12:
                    params1.put("cardId", walletPayType.getCardId());
                    if (!TextUtils.isEmpty(fingerPrintSign)) {
                        // Fingerprint is written before password, so when both are set the
                        // password wins: passWordType ends as "1" and password holds the pay
                        // password.
                        params1.put("passWordType", "2"); // 指纹
                        params1.put("password", fingerPrintSign);
                    }
                    if (!TextUtils.isEmpty(password)) {
                        params1.put("passWordType", "1"); // 密码
                        params1.put("password", password);
                    }
                    if (!TextUtils.isEmpty(verificationCode)) {
                        params1.put("smsCode", verificationCode);
                    }
                    if (AppVariant.isWalletApp()) {
                        params1.put("channelCode", "app");
                    }
                    break;
                // Same order as above, but here fingerprint maps to "1" and password to "0" under
                // passwordType, and no SMS code is sent.
                case 22:
                    params1.put("cardId", walletPayType.getCardId());
                    if (!TextUtils.isEmpty(fingerPrintSign)) {
                        params1.put("passwordType", "1"); // 指纹
                        params1.put("password", fingerPrintSign);
                    }
                    if (!TextUtils.isEmpty(password)) {
                        params1.put("passwordType", "0"); // 密码
                        params1.put("password", password);
                    }
                    if (AppVariant.isWalletApp()) {
                        params1.put("channelCode", "app");
                    }
                    break;
                case 25:
                    // The card id goes under repayBankCardId here, and a non-empty order id is
                    // sent as bindCardToken.
                    params1.put("repayBankCardId", walletPayType.getCardId());
                    if (!TextUtils.isEmpty(fingerPrintSign)) {
                        params1.put("passwordType", "1"); // 指纹
                        params1.put("password", fingerPrintSign);
                    }
                    if (!TextUtils.isEmpty(password)) {
                        params1.put("passwordType", "0"); // 密码
                        params1.put("password", password);
                    }
                    if (!TextUtils.isEmpty(verificationCode)) {
                        params1.put("smsCode", verificationCode);
                    }
                    if (!TextUtils.isEmpty(request.getOrderId())) {
                        params1.put("bindCardToken", request.getOrderId());
                    }
                    if (AppVariant.isWalletApp()) {
                        params1.put("channelCode", "app");
                    }
                    break;
                case 50:
                case 60:
                case 70:
                case 888:
                case 91:
                case 92:
                case 93:
                case 94:
                    // These types take their whole parameter set from the request itself; a null
                    // or empty map adds nothing beyond the system and base params.
                    Map<String, String> params2 = request.buildRequestParams();

                    if (params2 != null && params2.size() > 0) {
                        params1.putAll(params2);
                    }
                    break;
                case 43:
                    // authType "10" with the fingerprint sign, or "5" with the password; the
                    // password is written later and wins when both are present.
                    if (!TextUtils.isEmpty(fingerPrintSign)) {
                        params1.put("authType", "10"); // 指纹
                        params1.put("verifySign", fingerPrintSign);
                    }
                    if (!TextUtils.isEmpty(password)) {
                        params1.put("authType", "5"); // 密码
                        params1.put("verifySign", password);
                    }
                    params1.put("payType", walletPayType.getPayType());
                    // Extra verification fields are sent only when an auth token is present;
                    // verifyType is then fixed at "53".
                    if (!TextUtils.isEmpty(request.getAuthToken())) {
                        params1.put("verifyToken", request.getAuthToken());
                        params1.put("verifyType", "53");
                        params1.put("appId", "YOUR_APP_ID");
                        // If computing encryptedEc throws, the error is logged and the request is
                        // still sent without that key.
                        try {
                            params1.put("encryptedEc", HashUtils.encrypt(AppUtils.getInstance().getEmmcId()));
                        } catch (Exception e) {
                            LogUtils2.e("CashierPresenter", "get encryptedEc:", e);
                        }
                    }
                    break;
                case 41:
                    // The request number goes under reqSerialNum and the pay type under redeemWay;
                    // the card id is sent last.
                    params1.put("reqSerialNum", transNo);
                    if (!TextUtils.isEmpty(fingerPrintSign)) {
                        params1.put("authType", "10");
                        params1.put("payPassword", fingerPrintSign);
                    }
                    if (!TextUtils.isEmpty(password)) {
                        params1.put("authType", "5");
                        params1.put("payPassword", password);
                    }
                    params1.put("cardId", walletPayType.getCardId());
                    params1.put("redeemWay", walletPayType.getPayType());
                    break;
                case 44:
                    // Like the case above, but without a card id and with the same token-based
                    // verification fields as the previous token case.
                    params1.put("reqSerialNum", transNo);
                    if (!TextUtils.isEmpty(fingerPrintSign)) {
                        params1.put("authType", "10");
                        params1.put("payPassword", fingerPrintSign);
                    }
                    if (!TextUtils.isEmpty(password)) {
                        params1.put("authType", "5");
                        params1.put("payPassword", password);
                    }
                    params1.put("redeemWay", walletPayType.getPayType());
                    if (!TextUtils.isEmpty(request.getAuthToken())) {
                        params1.put("verifyToken", request.getAuthToken());
                        params1.put("verifyType", "53");
                        params1.put("appId", "YOUR_APP_ID");
                        try {
                            params1.put("encryptedEc", HashUtils.encrypt(AppUtils.getInstance().getEmmcId()));
                        } catch (Exception e) {
                            LogUtils2.e("CashierPresenter", "get encryptedEc:", e);
                        }
                    }
                    break;
                case 40:
                    // Uses the same authType and verifySign values as the earlier case, and always
                    // adds card id and pay type.
                    if (!TextUtils.isEmpty(fingerPrintSign)) {
                        params1.put("authType", "10");
                        params1.put("verifySign", fingerPrintSign);
                    }
                    if (!TextUtils.isEmpty(password)) {
                        params1.put("authType", "5");
                        params1.put("verifySign", password);
                    }
                    params1.put("cardId", walletPayType.getCardId());
                    params1.put("payType", walletPayType.getPayType());
                    break;
                case 30:
                    // Sends "0" when fingerprint is supported and "1" otherwise; then, with no
                    // break, execution continues into the next case.
                    params1.put("paymentVerification", params.isSupportFp() ? "0" : "1");
                    if (!TextUtils.isEmpty(request.getMerchantOrderNo())) {
                        params1.put("authFlowNo", request.getMerchantOrderNo());
                    }
                    if (!TextUtils.isEmpty(request.getAuthRequestNo())) {
                        params1.put("riskAuthToken", request.getAuthRequestNo());
                    }
                    params1.put("frmsAuthTypes", "YZDX,YZRL");
                    // falls through to the shared verification parameters
                case 31:
                    // Reached both directly and from the case above, so both types send these
                    // serial, password and bank card fields.
                    params1.put("reqSerialNum", transNo);
                    if (!TextUtils.isEmpty(fingerPrintSign)) {
                        params1.put("passwordType", "10");
                        params1.put("payPassword", fingerPrintSign);
                    }
                    if (!TextUtils.isEmpty(password)) {
                        params1.put("passwordType", "5");
                        params1.put("payPassword", password);
                    }
                    // Unlike the other cases, this one reads getBankCardId rather than getCardId.
                    params1.put("bankCardId", walletPayType.getBankCardId());
                    // With an auth token, verifyType becomes "20" and the token and business
                    // request number are sent; without one, verifyType is "5".
                    if (!TextUtils.isEmpty(request.getAuthToken())) {
                        params1.put("verifyType", "20");
                        params1.put("pwdVerifyReqNo", request.getBizRequestNo());
                        params1.put("fourFactorsVerifyToken", request.getAuthToken());
                        try {
                            params1.put("encryptedEc", HashUtils.encrypt(AppUtils.getInstance().getEmmcId()));
                        } catch (Exception e) {
                            LogUtils2.e("CashierPresenter", "get encryptedEc:", e);
                        }
                    } else {
                        params1.put("verifyType", "5");
                    }
                    break;
                case 80:
                    // Fingerprint, password and SMS code share authType and authToken, written in
                    // that order, so the last non-empty one wins; for example, a password and an
                    // SMS code give authType "3" with the code.
                    params1.put("requestNo", transNo);
                    params1.put("cardId", walletPayType.getCardId());
                    params1.put("paymentWayCode", walletPayType.getPaymentWayCode());
                    if (!TextUtils.isEmpty(fingerPrintSign)) {
                        params1.put("authType", "2"); // 指纹
                        params1.put("authToken", fingerPrintSign);
                    }
                    if (!TextUtils.isEmpty(password)) {
                        params1.put("authType", "1"); // 密码
                        params1.put("authToken", password);
                    }
                    if (!TextUtils.isEmpty(verificationCode)) {
                        params1.put("authType", "3"); // 短信
                        params1.put("authToken", verificationCode);
                    }
                    break;
                case 81:
                    // Same override order as the case above, but without the request number, card
                    // id or payment way code.
                    if (!TextUtils.isEmpty(fingerPrintSign)) {
                        params1.put("authType", "2"); // 指纹
                        params1.put("authToken", fingerPrintSign);
                    }
                    if (!TextUtils.isEmpty(password)) {
                        params1.put("authType", "1"); // 密码
                        params1.put("authToken", password);
                    }
                    if (!TextUtils.isEmpty(verificationCode)) {
                        params1.put("authType", "3"); // 短信
                        params1.put("authToken", verificationCode);
                    }
                    break;
                default:
                    break;
            }
        }

        // Added after both branches, so it applies whether or not custom key names were used.
        if (view != null && view.isFoldEnabled()) {
            params1.put("fromPayShowNormalError", "1");
        }

        // Stored only now, after validation, so a rejected request leaves the previous values in
        // place for reporting.
        appId = params.getAppId();
        orderNo = params.getOrderNo();
        LogUtils2.i("CashierPresenter", "start callTrans request params");
        // Any pending outside jump is cancelled before the payment request is queued.
        OutsideJumpMonitor.cancelPendingJump();
        HttpManager.post().setUrl(baseParams.getUrl()).setTag(tag).setParams(params1)
                .prepare().enqueue(new StringCallback() {
            @Override
            public void onStart(int id) {
                super.onStart(id);
                // The dialog and loading changes in onStart and onRequest happen only for
                // fingerprint-triggered transactions.
                if (view != null && isFingerCallTrans) {
                    view.dismissDialog();
                }
            }

            @Override
            public void onRequest(Request request, int id) {
                super.onRequest(request, id);
                if (view != null && isFingerCallTrans) {
                    view.setPayWayCount(ResourceIds.pay_way_net_loading, false);
                }
            }

            @Override
            public void onFailure(Call call, Exception e, int id) {
                LogUtils2.w("CashierPresenter", "walletpay onError:" + e);
                if (view != null) {
                    // A network failure shows the confirm dialog with label "0", hint "-99" and no
                    // body, then reports code "-100" with the exception message, or "" if there is
                    // none; with no view, nothing is reported.
                    showData.setLabelAndHint("0", "-99");
                    view.showConfirmDialog(null, null, showData);
                    notifyPayResult(false, "-100", e != null ? e.getMessage() : "");
                }
            }

            @Override
            public void onSuccess(Object response, int id) {
                handleResponseBody((String)response, id);
            }

            public void handleResponseBody(String responseBody, int id) {
                // With no view attached the reply is dropped and no result is reported.
                if (view == null) {
                    return;
                }
                view.dismissDialog();
                // An empty body reports "-101", the same code used when the body cannot be parsed.
                if (TextUtils.isEmpty(responseBody)) {
                    showData.setLabelAndHint("0", "-99");
                    view.showConfirmDialog(responseBody, null, showData);
                    notifyPayResult(false, "-101", "response is null");
                    return;
                }
                LogUtils2.d("CashierPresenter", "walletpay onResponse");
                NetworkResult response = null;
                String dataStr = "";
                // Parsed twice: Gson gives the NetworkResult and JSONObject gives the raw data
                // string. If Gson succeeds but JSONObject throws, dataStr stays "" and the reply
                // takes the empty-data path below.
                try {
                    response = new Gson().fromJson(responseBody, NetworkResult.class);
                    JSONObject rb = new JSONObject(responseBody);
                    dataStr = rb.optString("data");
                } catch (Exception jsonObject) {
                    LogUtils2.w("CashierPresenter", jsonObject.getMessage());
                }
                if (response == null) {
                    showData.setLabelAndHint("0", "-99");
                    view.showConfirmDialog(responseBody, null, showData);
                    notifyPayResult(false, "-101", "response is null");
                    return;
                }
                // Built only once the parsed response is known to be non-null.
                TransResponse2 result = cashierHelper.buildTransResult(responseBody, params.getCashierType(), response, dataStr);
                // Empty data is a failure whatever the result code; it reports the server code, or
                // "-102" when that code is empty.
                if (TextUtils.isEmpty(dataStr)) {
                    showData.setLabelAndHint("0", "-99");
                    view.showConfirmDialog(responseBody, result, showData);
                    String code = TextUtils.isEmpty(response.getCode()) ? "-102" : response.getCode();
                    notifyPayResult(false, code, "data is null");
                } else if ("1".equals(result.getResultCode())) {
                    showData.setLabelAndHint("1", result.getResultCode());
                    view.showAuthDialog(responseBody, showData);
                    notifyPayResult(true, "", "");
                } else {
                    // Any other result code is a failure, shown in the confirm dialog and reported
                    // with the helper's error message.
                    showData.setLabelAndHint("0", result.getResultCode());
                    view.showConfirmDialog(responseBody, result, showData);
                    notifyPayResult(false, result.getResultCode(), result.getPayErrorMsg());
                }
            }
        });
    }

    /**
     * Sends one confirm-result report under channel "WALLET_PAY"; its identifiers and start time
     * come from fields set by the latest startTransaction.
     */
    private void notifyPayResult(boolean isSuccess, String errorCode, String errorMsg) {
        PayUtil.reportConfirmResult(isNormalPay ? "0" : "1", appId, orderNo, "WALLET_PAY", isSuccess, errorCode, errorMsg, startTime);
    }

}
