/*
 * Turns a transaction's network result into a TransResponse2 that carries a pay result code and
 * messages, and for some results a remaining-attempt count or an auth flow number.
 * buildTransResult chooses the pay result code from the NetworkResult code and, in some cases,
 * from the data JSON. It then calls fillTransResponse, which parses the raw response JSON for the
 * error code, messages and retry counts. The bank-card check in the constructor, done once through
 * an ARouter lookup, only changes how server code 50110 is mapped.
 */
package com.vivo.wallet.pay.util;

import android.text.TextUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.Gson;
import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.robust.PatchProxyResult;
import com.vivo.wallet.base.network.model.NetworkResult;
import com.vivo.wallet.base.utils.LogUtils2;
import com.vivo.wallet.resources.cashier.TransData;
import com.vivo.wallet.resources.cashier.TransResponse;
import com.vivo.wallet.resources.route.BankCardService;

import org.json.JSONObject;

import app.cashier.ErrorCodes;
import app.cashier.TransResponse2;

public class CallTransHelper {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Stays false when the router finds no bank card service.
     */
    private boolean bankCardEnabled;

    public CallTransHelper(int bankType) {
        BankCardService bankCardService = (BankCardService) ARouter.getInstance().build("/bankcard/bank_card_service").navigation();
        if (bankCardService != null) {
            this.bankCardEnabled = bankCardService.isCardTypeSupported(bankType);
        }
    }

    private void fillTransResponse(TransResponse2 transResult, String responseJson, int transType) {
        if (PatchProxy.proxy(new Object[]{transResult, responseJson, transType}, this, changeQuickRedirect, false, 8815, new Class[]{TransResponse2.class, String.class, int.class}, Void.TYPE).isSupported) {
            return;
        }
        // If the response JSON fails to parse, error code and messages stay unset, but the retry
        // step below still runs and falls back to 4.
        Gson gson = new Gson();
        TransResponse response;
        try {
            response = gson.fromJson(responseJson, TransResponse.class);
        } catch (Exception e) {
            LogUtils2.logError("CallTransHelper", e.getMessage());
            response = null;
        }
        if (response != null) {
            transResult.setErrorCode(response.getCode());
            String message = response.getMessage();
            transResult.setResultMsg(message);
            // Prefers the data's own non-empty pay error message and otherwise uses the top-level
            // message.
            transResult.setPayErrorMsg(response.getData() != null && !TextUtils.isEmpty(response.getData().getPayErrorMsg())
                    ? response.getData().getPayErrorMsg() : message);
        }
        // Remaining attempts are only filled in for pay result "2"; 4 is used when they can't be read.
        if ("2".equals(transResult.getResultCode())) {
            int retryTimes;
            if (response != null && response.getData() != null) {
                try {
                    // Types that ErrorCodes.isSpecialCode accepts read retry times, and the rest
                    // read surplus times. A missing or non-numeric value throws and falls back to
                    // 4.
                    retryTimes = ErrorCodes.isSpecialCode(transType) ? Integer.parseInt(response.getData().getRetryTimes())
                            : Integer.parseInt(response.getData().getSurplusTimes());
                } catch (Exception e) {
                    LogUtils2.logError("CallTransHelper", e.getMessage());
                    retryTimes = 4;
                }
            } else {
                retryTimes = 4;
            }
            // The remaining-attempt count is stored as the result status.
            transResult.setResultStatus(retryTimes);
        }
    }

    public TransResponse2 buildTransResult(String responseJson, int transType, NetworkResult result, String dataJson) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{responseJson, transType, result, dataJson}, this, changeQuickRedirect, false, 8814, new Class[]{String.class, int.class, NetworkResult.class, String.class}, TransResponse2.class);
        if (proxyResult.isSupported) {
            return (TransResponse2) proxyResult.result;
        }
        TransResponse2 transResult = new TransResponse2();
        String payResult;
        // Server code "0" starts at pay result "1". For special transaction types a non-empty pay
        // result in the data JSON replaces it, and an empty data JSON gives an empty pay result.
        if ("0".equals(result.getCode())) {
            payResult = "1";
            if (ErrorCodes.isSpecialCode(transType)) {
                if (!TextUtils.isEmpty(dataJson)) {
                    try {
                        TransData data = new Gson().fromJson(dataJson, TransData.class);
                        if (!TextUtils.isEmpty(data.getPayResult())) {
                            payResult = data.getPayResult();
                        }
                    } catch (Exception e) {
                        // If parsing fails, the default "1" is kept.
                        LogUtils2.logException("CallTransHelper", "parseTransResponseResult:", e);
                    }
                } else {
                    payResult = "";
                }
            }
        } else {
            String code;
            if (!TextUtils.isEmpty(result.getCode())) {
                code = result.getCode();
            } else {
                code = "";
            }
            // Maps server error codes to pay result codes.
            switch (code) {
                case "10010":
                    payResult = "8";
                    break;
                case "20003":
                    payResult = "3";
                    break;
                case "20004":
                    payResult = "1002";
                    break;
                case "20006":
                    payResult = "2";
                    break;
                case "20008":
                    payResult = "1003";
                    break;
                case "20015":
                    payResult = "1001";
                    break;
                case "20017":
                    payResult = "1004";
                    break;
                case "35101":
                    payResult = "10";
                    break;
                case "36608":
                    payResult = "4";
                    break;
                case "50007":
                    payResult = "11";
                    break;
                case "50010":
                    payResult = "9";
                    break;
                case "50110":
                    // 50110 maps to "15" only when the constructor found the bank card type
                    // supported. Otherwise the code passes through unchanged.
                    if (bankCardEnabled) {
                        payResult = "15";
                        break;
                    }
                    payResult = "50110";
                    break;
                case "65001": {
                    // 65001 counts as an auth case when ErrorCodes has a non-empty code type for
                    // this transaction type. It then becomes "1005" and the auth flow number is
                    // read from the data JSON; a missing authFlowNo key throws and is only logged.
                    boolean authScene = !TextUtils.isEmpty(ErrorCodes.getCodeType(transType));
                    if (authScene) {
                        payResult = "1005";
                    } else {
                        payResult = "65001";
                    }
                    if (authScene && !TextUtils.isEmpty(dataJson)) {
                        try {
                            transResult.setAuthFlowNo(new JSONObject(dataJson).getString("authFlowNo"));
                        } catch (Exception e) {
                            LogUtils2.logException("CallTransHelper", "parseTransResult\uff1a", e);
                        }
                    }
                    break;
                }
                default:
                    // Unlisted codes pass through as the pay result, for example "12345" stays
                    // "12345".
                    payResult = result.getCode();
                    break;
            }
        }
        transResult.setResultCode(!TextUtils.isEmpty(payResult) ? payResult : "");
        // The result code must be set before this call, because fillTransResponse checks it for
        // "2". For example, server code 20006 maps to "2" and so gets a retry count.
        fillTransResponse(transResult, responseJson, transType);
        return transResult;
    }
}
