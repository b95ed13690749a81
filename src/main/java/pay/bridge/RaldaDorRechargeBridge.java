/*
 * Runs a recharge flow for an external SDK caller. onDestroy marks an outside jump and routes to
 * the recharge page with request code 100, tagging the request as coming from the pay SDK.
 * onActivityResult maps that page's 'result' extra to a PayResultCodeInfo code and text, reports
 * the outcome and finishes the activity. onStop broadcasts the serialized resultInfo with the
 * trade order number captured from the result.
 */
package pay.bridge;

import android.app.Activity;
import android.content.Intent;

import androidx.annotation.Nullable;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.Gson;
import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.wallet.base.utils.LogUtils2;
import com.vivo.wallet.base.utils.OutsideJumpMonitor;
import com.vivo.wallet.pay.ResourceIds;
import com.vivo.wallet.pay.plugin.model.PayResultCodeInfo;
import com.vivo.wallet.resources.utils.PayReportUtils;

import pay.plugin.TaskBroadcaster;

public class RaldaDorRechargeBridge extends PayBridgeBase {
    // Hot-patch redirect consulted by PatchProxy at the start of each method.
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Set from the recharge result intent; it is still null in the onStop broadcast if no matching
     * result has arrived.
     */
    private String tradeOrderNo;
    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7101, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        OutsideJumpMonitor.markOutsideJump();
        // Request code 100 must match the check in onActivityResult; greenChannel skips ARouter
        // interceptors, and the app id and SDK data travel as extras.
        ARouter.getInstance().build("/pay/RaldaDorRechargeActivity").withString("argsKeySourceFrom", "from_pay_sdk").withString("scene_external_use_pay_sdk", "1").withString("argsKeyAppId", this.appId).withBoolean("isFromSdkBridge", true).withParcelable("sdktocashierpay", buildPaySdkData()).greenChannel().navigation(this.activity, 100);
    }

    @Override
    public void onActivityResult(int i, int i2, @Nullable Intent intent) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(i), Integer.valueOf(i2), intent}, this, changeQuickRedirect, false, 7102, new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onActivityResult(i, i2, intent);
        // Intents for other request codes, or a null intent, skip straight to finish().
        if (intent != null && i == 100) {
            String stringExtra = intent.getStringExtra("response");
            int intExtra = intent.getIntExtra("result", 0);
            String stringExtra2 = intent.getStringExtra("tradeOrderNo");
            this.tradeOrderNo = stringExtra2;
            LogUtils2.debug("SdkRaldadorBlock", "responseCode: " + intExtra);
            // Result 1 gives 20000 plus the raw response, 2 gives 20002, 3 gives 20009 with a
            // recharge-specific message, and anything else gives 20001, including a missing extra
            // read as 0. No branch here attaches server error info.
            if (intExtra == 1) {
                this.resultInfo.setPayResultCode(20000);
                PayResultCodeInfo payResultCodeInfo = this.resultInfo;
                Activity activity = this.activity;
                payResultCodeInfo.setPayResultInfo(activity.getString(ResourceIds.payResultSuccessInfo));
                this.resultInfo.setPayResultResponse(stringExtra);
            } else if (intExtra == 2) {
                this.resultInfo.setPayResultCode(20002);
                PayResultCodeInfo payResultCodeInfo2 = this.resultInfo;
                Activity activity2 = this.activity;
                payResultCodeInfo2.setPayResultInfo(activity2.getString(ResourceIds.payResultCode20002Info));
            } else if (intExtra == 3) {
                this.resultInfo.setPayResultCode(20009);
                PayResultCodeInfo payResultCodeInfo3 = this.resultInfo;
                Activity activity3 = this.activity;
                payResultCodeInfo3.setPayResultInfo(activity3.getString(ResourceIds.raldadorResultCode20009Info));
            } else {
                this.resultInfo.setPayResultCode(20001);
                PayResultCodeInfo payResultCodeInfo4 = this.resultInfo;
                Activity activity4 = this.activity;
                payResultCodeInfo4.setPayResultInfo(activity4.getString(ResourceIds.payResultFailedInfo));
            }
            // The success flag is "1" only for result 1, so result 3, for example, reports "0";
            // the trade order number from the intent goes last.
            PayReportUtils.reportPayEvent(String.valueOf(System.currentTimeMillis()), intExtra == 1 ? "1" : "0", String.valueOf(999), "0", true, String.valueOf(this.sdkVersion), this.thirdAppPackage, 0, "", stringExtra2);
        }
        this.activity.finish();
    }

    @Override
    public void onStop() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7103, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Uses sendTaskFinish with no agreement number, since this flow captures none; resultInfo
        // is serialized at call time.
        TaskBroadcaster.sendTaskFinish(this.activity, this.appId, new Gson().toJson(this.resultInfo), this.identityKey, this.outTradeOrderNo, this.tradeOrderNo, this.sdkVersion, this.thirdAppPackage, this.payType);
    }
}
