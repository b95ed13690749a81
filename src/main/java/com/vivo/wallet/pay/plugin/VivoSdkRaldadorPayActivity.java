/*
 * Bridges a pay-SDK balance payment into the recharge screen and reports the outcome back to the
 * calling app. initData checks the launch intent and opens the recharge route with request code
 * 100. onActivityResult turns the returned result into the inherited payResultCodeInfo, logs a
 * report event and finishes. onDestroy then serializes that object and broadcasts it along with
 * the inherited order and caller fields, so whatever payResultCodeInfo holds at destroy time is
 * what the caller receives.
 */
package com.vivo.wallet.pay.plugin;

import android.content.Intent;

import androidx.annotation.Nullable;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.Gson;
import com.vivo.wallet.base.utils.LogUtils2;
import com.vivo.wallet.pay.ResourceIds;
import com.vivo.wallet.resources.utils.PayReportUtils;

import pay.plugin.TaskBroadcaster;

/**
 * 类型：SDK版本适配<br>
 * 功能：SDK Balance支付界面<br>
 * 影响：SDK版本的Balance支付<br>
 * @deprecated 已经废弃
 */
@Deprecated
@Route(path = "/pay/VivoSdkRaldadorPayActivity")
public class VivoSdkRaldadorPayActivity extends VivoPayBaseTransferActivity {
    /**
     * Filled from the result intent; if no result with request code 100 arrives, it stays null and
     * goes out as null in the finishing broadcast.
     */
    private String tradeOrderNo;

    @Override
    public String getRequestTag() {
        return "VivoSdkRaldadorPayActivity";
    }

    @Override
    public void initData() {
        super.initData();
        // A failed check launches nothing, so this path produces no result for request code 100.
        if (!checkAndParseIntent()) {
            return;
        }
        // Request code 100 is the one onActivityResult checks; greenChannel makes ARouter skip its
        // interceptors for this jump.
        ARouter.getInstance().build("/pay/RaldaDorRechargeActivity")
                .withString("argsKeySourceFrom","from_pay_sdk")
                .withString("scene_external_use_pay_sdk", "1")
                .withString("argsKeyAppId",appId)
                .withBoolean("isFromSdkBridge",true)
                .withParcelable("sdktocashierpay",getPaySdkData())
                .greenChannel()
                .navigation(this, 100);
    }


    /**
     * 发送任务到sdk
     */
    void startPaySdk() {
        // Sends the result object as JSON, so the values set in onActivityResult must be in place
        // before onDestroy runs.
        String string = new Gson().toJson(payResultCodeInfo);
        TaskBroadcaster.sendTaskFinish(this, appId, string, identityKey, outTradeOrderNo, tradeOrderNo,
                sdkVersion, thirdAppPackageName, payType);
    }

    @Override
    public boolean isCustomLayout() {
        return true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other request code, or a null intent, leaves the result object untouched but still
        // reaches finish below.
        if (null != data && requestCode == 100) {
            String response = data.getStringExtra("response");
            // A missing result extra reads as 0 and falls to the default branch, which reports
            // failure 20001; result 3, for example, maps to 20009.
            int responseCode  = data.getIntExtra("result", 0);
            tradeOrderNo = data.getStringExtra("tradeOrderNo");
            LogUtils2.d("VivoSdkRaldadorPayActivity", "responseCode: " + responseCode);
            switch (responseCode) {
                case 1:
                    payResultCodeInfo.setPayResultCode(20000);
                    payResultCodeInfo.setPayResultInfo(getString(ResourceIds.PAY_RESULT_SUCCESS_INFO));
                    payResultCodeInfo.setPayResultResponse(response);
                    break;
                case 2:
                    payResultCodeInfo.setPayResultCode(20002);
                    payResultCodeInfo.setPayResultInfo(getString(ResourceIds.PAY_RESULT_CANCEL_INFO));
                    break;
                case 3:
                    payResultCodeInfo.setPayResultCode(20009);
                    payResultCodeInfo.setPayResultInfo(getString(ResourceIds.PAY_RESULT_CODE_20009_INFO));
                    break;
                default:
                    payResultCodeInfo.setPayResultCode(20001);
                    payResultCodeInfo.setPayResultInfo(getString(ResourceIds.PAY_RESULT_FAILED_INFO));
                    break;
            }
            // The status argument is "1" only for result 1; the first argument is the current time
            // in milliseconds.
            PayReportUtils.reportPayEvent(
                    String.valueOf(System.currentTimeMillis()),
                    responseCode == 1 ? "1" : "0",
                    String.valueOf(999),
                    "0",
                    true,
                    String.valueOf(sdkVersion),
                    thirdAppPackageName,
                    0,
                    "",
                    tradeOrderNo
            );
        }
        // Runs for every result, so returning from the recharge screen always closes this activity
        // and leads to onDestroy.
        finish();
    }

    @Override
    public void onDestroy() {
        // Called before super.onDestroy on every destroy, including when no result was received.
        startPaySdk();
        super.onDestroy();
    }
}
