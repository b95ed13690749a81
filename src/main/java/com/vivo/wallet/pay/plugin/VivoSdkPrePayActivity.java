/*
 * Sends an SDK prepay request to the cashier prepay page and maps that page's result into a result
 * code for the caller. initData parses the intent, pulls the merchant order number out of the
 * prepay parameters and navigates with request code 8300. onActivityResult fills
 * prePayResultCodeInfo, the trade order number and the agreement number, reports the event and
 * finishes. Whenever the onDestroy body runs, it broadcasts these values to the caller, including
 * after a null result intent when the info was never filled in.
 */
package com.vivo.wallet.pay.plugin;

import android.content.Intent;

import androidx.annotation.Nullable;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.Gson;
import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.wallet.base.utils.LogUtils2;
import com.vivo.wallet.pay.ResourceIds;
import com.vivo.wallet.pay.plugin.model.PayResultCodeInfo;
import com.vivo.wallet.resources.utils.PayReportUtils;

import pay.plugin.TaskBroadcaster;

import org.json.JSONObject;

/**
 * Forwards a pay SDK prepay request to the cashier prepay page and reports its result.
 */
@Route(path = "/pay/VivoSdkPrePayActivity")
@Deprecated
public class VivoSdkPrePayActivity extends VivoPayBaseTransferActivity {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * One per page and filled only by onActivityResult; onDestroy serializes it as it stands.
     */
    private final PayResultCodeInfo prePayResultCodeInfo = new PayResultCodeInfo();
    /**
     * Null until a result with request code 8300 arrives, and sent in the broadcast either way.
     */
    private String agreementNo;
    private String tradeOrderNo;

    @Override
    public void initData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8495, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.initData();
        // When intent parsing fails, no navigation happens.
        if (!checkAndParseIntent()) {
            return;
        }
        try {
            // Two nested JSON levels: bizContent is itself a JSON string. Example:
            // {"bizContent":"{\"merchantOrderNo\":\"A1\"}"} gives outTradeOrderNo "A1".
            JSONObject orderJsonObject = new JSONObject(prePayParams);
            String bizContent = orderJsonObject.getString("bizContent");
            JSONObject order = new JSONObject(bizContent);
            outTradeOrderNo = order.optString("merchantOrderNo");
        } catch (Exception e) {
            // Any parse failure is only logged. Navigation still happens, and outTradeOrderNo
            // keeps its earlier value.
            LogUtils2.e("VivoSdkPrePayActivity", "initData:", e);
        }
        navigateToPrePay();
    }

    private void navigateToPrePay() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8497, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        Postcard postcard = ARouter.getInstance()
                .build("/pay/CashierPrePayActivity")
                .withString("prepayparam", prePayParams)
                .withParcelable("sdktocashierpay", getPaySdkData())
                .withString("scene_external_use_pay_sdk", "1")
                .withBoolean("isFromPageRecreate", hasSavedState)
                .withInt("payType", payType);
        // these pay types bypass the route interceptors
        if (payType == 4 || payType == 7) {
            postcard.greenChannel();
        }
        // Request code 8300 is the only one onActivityResult turns into a result.
        postcard.navigation(this, 8300);
    }

    @Override
    public String getRequestTag() {
        return "VivoSdkPrePayActivity";
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(requestCode), Integer.valueOf(resultCode), data}, this, changeQuickRedirect, false, 8496, new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
        // Without data the page closes with prePayResultCodeInfo unchanged.
        if (data == null) {
            finish();
            return;
        }
        if (requestCode == 8300) {
            String response = data.getStringExtra("response");
            // A missing result defaults to 0, which lands in the default branch as 20001.
            int responseCode = data.getIntExtra("result", 0);
            String errorCode = data.getStringExtra("errorCode");
            String errorMsg = data.getStringExtra("errorMsg");
            String cashierOrderNo = data.getStringExtra("tradeOrderNo");
            agreementNo = data.getStringExtra("agreementNo");
            tradeOrderNo = cashierOrderNo;
            LogUtils2.d("VivoSdkPrePayActivity", "responseCode: " + responseCode + " errorCode: " + errorCode + " errorMsg: " + errorMsg);
            // Result 1 maps to 20000, 2 to 20002, 3 to 20009, 4 to 20010, 5 to 20011, and anything
            // else to 20001. Only success stores the response; every other case stores the
            // errorCode and errorMsg pair.
            switch (responseCode) {
                case 1:
                    prePayResultCodeInfo.setPayResultCode(20000);
                    prePayResultCodeInfo.setPayResultInfo(getString(ResourceIds.pay_success));
                    prePayResultCodeInfo.setPayResultResponse(response);
                    break;
                case 2:
                    prePayResultCodeInfo.setPayResultCode(20002);
                    prePayResultCodeInfo.setPayResultInfo(getString(ResourceIds.pay_cancel));
                    prePayResultCodeInfo.setServerErrorInfo(new PayResultCodeInfo.ServerErrorInfo(errorCode, errorMsg));
                    break;
                case 3:
                    prePayResultCodeInfo.setPayResultCode(20009);
                    prePayResultCodeInfo.setPayResultInfo(getString(ResourceIds.service_error));
                    prePayResultCodeInfo.setServerErrorInfo(new PayResultCodeInfo.ServerErrorInfo(errorCode, errorMsg));
                    break;
                case 4:
                    prePayResultCodeInfo.setPayResultCode(20010);
                    prePayResultCodeInfo.setPayResultInfo(getString(ResourceIds.pay_init_wallet_faild));
                    prePayResultCodeInfo.setServerErrorInfo(new PayResultCodeInfo.ServerErrorInfo(errorCode, errorMsg));
                    break;
                case 5:
                    prePayResultCodeInfo.setPayResultCode(20011);
                    prePayResultCodeInfo.setPayResultInfo(getString(ResourceIds.pay_request_sign_error));
                    prePayResultCodeInfo.setServerErrorInfo(new PayResultCodeInfo.ServerErrorInfo(errorCode, errorMsg));
                    break;
                default:
                    prePayResultCodeInfo.setPayResultCode(20001);
                    prePayResultCodeInfo.setPayResultInfo(getString(ResourceIds.pay_result_fail));
                    prePayResultCodeInfo.setServerErrorInfo(new PayResultCodeInfo.ServerErrorInfo(errorCode, errorMsg));
                    break;
            }
            // The event is reported as successful only for result 1.
            PayReportUtils.reportPayEvent(String.valueOf(System.currentTimeMillis()),
                    responseCode == 1 ? "1" : "0", String.valueOf(999),
                    "0", true, String.valueOf(sdkVersion), thirdAppPackageName, 0, "", cashierOrderNo);
        }
        // The page closes after any request code.
        finish();
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8498, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Sends the broadcast before the superclass tears the page down.
        reportPrePayResult();
        super.onDestroy();
    }

    /**
     * 上报发送预支付结果广播
     */
    void reportPrePayResult() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8499, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        String responseStr = new Gson().toJson(prePayResultCodeInfo);
        // Unlike the bridge page, this broadcast also carries the agreement number from the prepay
        // result.
        TaskBroadcaster.sendTaskFinishWithAgreement(this, appId, responseStr, identityKey, outTradeOrderNo, tradeOrderNo, sdkVersion, thirdAppPackageName, payType, agreementNo);
    }

}
