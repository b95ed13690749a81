/*
 * Takes a sign or payment request handed over by an external SDK, opens the in-app cashier for it,
 * and passes the cashier's result back to the caller. initData reads the request extras and pulls
 * the merchant order number out of the prepay JSON, then launchCashierSign opens one of two
 * cashier screens with request code 97. onActivityResult maps the cashier's reply onto the
 * inherited payResultCodeInfo, reports success or cancel events, and finishes. onDestroy then
 * broadcasts that info, so the result has to be set before finish() for the broadcast to carry it.
 */
package com.vivo.wallet.selvano.activity;

import android.content.Intent;

import androidx.annotation.Nullable;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.Gson;
import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.wallet.base.utils.JsonUtils;
import com.vivo.wallet.base.utils.LogUtils2;
import com.vivo.wallet.pay.ResourceIds;
import com.vivo.wallet.pay.plugin.VivoPayBaseTransferActivity;
import com.vivo.wallet.pay.plugin.model.PayResultCodeInfo;
import com.vivo.wallet.resources.utils.PayReportUtils;
import com.vivo.wallet.selvano.bean.CashierSignQueryResult;

import org.json.JSONObject;

import pay.plugin.TaskBroadcaster;

@Deprecated
@Route(path = "/sign/VivoSignSdkBridgeActivity")
public class VivoSignSdkBridgeActivity extends VivoPayBaseTransferActivity {

    /**
     * Read by every PatchProxy check below; when the proxy reports a call as supported, the method
     * returns at once and its own body does not run.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Raw prepay JSON from the caller: parsed in initData, then forwarded whole as a bundle to the
     * cashier.
     */
    private String prepayParam;
    /**
     * tradeOrderNo and agreementNo come from the cashier's result intent and feed the reports and
     * the finishing broadcast. They stay null when no result arrives.
     */
    private String tradeOrderNo;
    private String agreementNo;

    @Override
    public String getRequestTag() {
        return "VivoSignSdkBridgeActivity";
    }

    @Override
    public void initData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14575, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.initData();
        Intent intent = getIntent();
        // Without an intent the screen ends before any cashier opens, but onDestroy still
        // broadcasts whatever payResultCodeInfo holds.
        if (intent == null) {
            finish();
            return;
        }
        // A parse exception, such as a missing or malformed prepayparam or bizContent, is only
        // logged. Fields assigned before it keep their values, and the cashier is launched anyway.
        try {
            prepayParam = intent.getStringExtra("prepayparam");
            // Defaults to 2 when the extra is absent, which selects CashierSelvaNoActivity in
            // launchCashierSign.
            payType = intent.getIntExtra("payType", 2);
            thirdAppPackageName = intent.getStringExtra("thirdapppackagename");
            sdkClickTime = intent.getLongExtra("sdkclicktime", System.currentTimeMillis());
            sdkVersion = intent.getIntExtra("sdkversion", 0);
            identityKey = intent.getStringExtra("key_identity_key");
            // bizContent is a JSON string inside prepayParam, so it is parsed a second time to
            // reach merchantOrderNo. optString yields an empty string for a missing key, and
            // parsing that empty string throws into the catch.
            JSONObject jsonObject = new JSONObject(prepayParam);
            appId = jsonObject.optString("appId");
            String bizContent = jsonObject.optString("bizContent");
            JSONObject bizObj = new JSONObject(bizContent);
            outTradeOrderNo = bizObj.optString("merchantOrderNo");
        } catch (Exception e) {
            LogUtils2.error("VivoSignSdkBridgeActivity", "initData:", e);
        }
        launchCashierSign();
    }

    /**
     * Starts the cashier for a result; request code 97 must match the check in onActivityResult.
     * For example, payType 8 opens CashierSelvaNoActivity, while payType 5 opens
     * CashierSignActivity.
     */
    private void launchCashierSign() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14577, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        // pay types 2 and 8 go to the sign-and-pay cashier, all others to the sign-only cashier
        String path = (payType == 2
                || payType == 8) ? "/pay/CashierSelvaNoActivity"
                : "/pay/CashierSignActivity";

        // greenChannel bypasses ARouter interceptors for this jump. The prepay JSON is flattened
        // into extras, and the inherited hasSavedState flag is passed as isFromPageRecreate.
        ARouter.getInstance().build(path)
                .with(JsonUtils.jsonToBundle(prepayParam))
                .withInt("cashiertype", payType)
                .withInt("cashierStyle", 1)
                .withLong("sdkclicktime", sdkClickTime)
                .withBoolean("isFromSdkBridge", true)
                .withBoolean("isFromPageRecreate", hasSavedState)
                .withString("scene_external_use_pay_sdk", "1")
                .withParcelable("sdktocashierpay", getPaySdkData())
                .greenChannel().navigation(this,
                97);
    }

    @Override
    public boolean isCustomLayout() {
        return true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(requestCode), Integer.valueOf(resultCode), data}, this, changeQuickRedirect, false, 14576, new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
        if (data != null && requestCode == 97) {
            String response = data.getStringExtra("response");
            // A missing result extra reads as 0 and is therefore handled as a cancellation.
            int responseCode = data.getIntExtra("result",
                    0);

            String errorCode = data.getStringExtra("errorCode");
            String errorMsg = data.getStringExtra("errorMsg");
            tradeOrderNo = data.getStringExtra("tradeOrderNo");
            agreementNo = data.getStringExtra("agreementNo");

            LogUtils2.info("VivoSignSdkBridgeActivity", "responseCode: " + responseCode
                    + " errorCode: " + errorCode + " errorMsg: " + errorMsg);
            // Maps 1 to 20000, 2 to 20002, 0 to 20001 and 3 to 20009; any other value leaves
            // payResultCodeInfo untouched. Only the success and cancel branches send a report
            // event.
            if (responseCode == 1) {
                payResultCodeInfo.setPayResultCode(20000);
                payResultCodeInfo.setPayResultInfo(getString(ResourceIds.paySuccess));
                payResultCodeInfo.setPayResultResponse(response);
                int couponType = 0;
                String couponAmount = "";
                String integralAmount = "";
                CashierSignQueryResult.SignQueryPayWay couponSignQueryPayWay = null;
                CashierSignQueryResult.SignQueryPayWay integralSignQueryPayWay = null;
                // If response is null, Gson returns null, and the call on result throws. The
                // exception is only logged, and the report still goes out with couponType 0 and
                // empty amounts.
                try {
                    // query coupon type
                    CashierSignQueryResult result = new Gson().fromJson(response, CashierSignQueryResult.class);

                    couponSignQueryPayWay = result.getSignQueryPayWayByCode("COUPON");
                    integralSignQueryPayWay = result.getSignQueryPayWayByCode("INTEGRAL_PAY");
                } catch (Exception e) {
                    LogUtils2.error("VivoSignSdkBridgeActivity", "onActivityResult:", e);
                }

                // Example: a payWays entry with paymentWayCode COUPON, couponType 1 and payAmount
                // 5.00 gives couponType 1 and couponAmount 5.00. With no INTEGRAL_PAY entry,
                // integralAmount stays empty.
                if (couponSignQueryPayWay != null) {
                    couponType = couponSignQueryPayWay.mCouponType;
                    couponAmount = couponSignQueryPayWay.mPayAmount;
                }

                if (integralSignQueryPayWay != null) {
                    integralAmount = integralSignQueryPayWay.mPayAmount;
                }

                PayReportUtils.reportPayEventWithExtra(String.valueOf(System.currentTimeMillis()), "1",
                        String.valueOf(999), "0", true,
                        String.valueOf(sdkVersion), thirdAppPackageName, couponType,
                        couponAmount, tradeOrderNo, integralAmount, agreementNo);

            } else if (responseCode == 2) {
                payResultCodeInfo.setPayResultCode(20002);
                payResultCodeInfo.setPayResultInfo(getString(ResourceIds.payFailed));
                payResultCodeInfo.setServerErrorInfo(new PayResultCodeInfo.ServerErrorInfo(errorCode, errorMsg));
            } else if (responseCode == 0) {
                payResultCodeInfo.setPayResultCode(20001);
                payResultCodeInfo.setPayResultInfo(getString(ResourceIds.payCanceled));
                payResultCodeInfo.setServerErrorInfo(new PayResultCodeInfo.ServerErrorInfo(errorCode, errorMsg));
                // The cancel report passes a fixed coupon type of 0 and an empty amount, and it
                // carries no agreement number.
                PayReportUtils.reportPayEvent(String.valueOf(System.currentTimeMillis()), "0",
                        String.valueOf(999), "0", true,
                        String.valueOf(sdkVersion), thirdAppPackageName, 0, "", tradeOrderNo);
            } else if (responseCode == 3) {
                payResultCodeInfo.setPayResultCode(20009);
                payResultCodeInfo.setPayResultInfo(getString(ResourceIds.payInsufficientBalance));
                payResultCodeInfo.setServerErrorInfo(new PayResultCodeInfo.ServerErrorInfo(errorCode, errorMsg));
            }
        }
        // Runs even when data is null or the request code differs, and finishing leads to
        // onDestroy, which broadcasts the info set above.
        finish();
    }


    /**
     * Serializes payResultCodeInfo with Gson and sends it with the order and agreement numbers as
     * they stand at destroy time. If no result was received, null tradeOrderNo and agreementNo go
     * out.
     */
    void reportSignResult() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14579, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        TaskBroadcaster.sendTaskFinishWithAgreement(this, appId,
                new Gson().toJson(payResultCodeInfo),
                identityKey, outTradeOrderNo, tradeOrderNo,
                sdkVersion, thirdAppPackageName,
                payType, agreementNo);

    }

    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14578, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Broadcasts before the base teardown, so a result is sent even when initData finished
        // early for lack of an intent.
        reportSignResult();
        super.onDestroy();
    }
}
