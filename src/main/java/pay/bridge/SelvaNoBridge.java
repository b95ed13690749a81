/*
 * Launches a signing cashier flow for an external SDK caller and relays its outcome. onDestroy
 * marks an outside jump and calls startCashierSign, which picks the route by payType, turns the
 * prepay JSON into a bundle and navigates with request code 97. onActivityResult records the trade
 * order and agreement numbers, sets a PayResultCodeInfo code and text, reports success or failure
 * events and finishes the activity. onStop then broadcasts resultInfo together with those numbers.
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
import com.vivo.wallet.base.utils.JsonUtils;
import com.vivo.wallet.base.utils.OutsideJumpMonitor;
import com.vivo.wallet.pay.ResourceIds;
import com.vivo.wallet.pay.plugin.model.PayResultCodeInfo;
import com.vivo.wallet.resources.utils.PayReportUtils;
import com.vivo.wallet.selvano.bean.CashierSignQueryResult;

import pay.plugin.TaskBroadcaster;

public class SelvaNoBridge extends PayBridgeBase {
    // Hot-patch redirect consulted by PatchProxy at the start of each method.
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Trade order number from the result intent, forwarded in onStop.
     */
    private String tradeOrderNo;
    /**
     * Agreement number from the same intent; onStop sends it through sendTaskFinishWithAgreement.
     */
    private String agreementNo3;

    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7097, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        OutsideJumpMonitor.markOutsideJump();
        startCashierSign();
    }

    private void startCashierSign() {
        String str;
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7099, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // payType 2 or 8 routes to the SelvaNo cashier page; any other value, for example 5, goes
        // to the generic sign page.
        if (this.payType != 2 && this.payType != 8) {
            str = "/pay/CashierSignActivity";
        } else {
            str = "/pay/CashierSelvaNoActivity";
        }
        // prePayParam is converted to a Bundle by JsonUtils.jsonToBundle and merged into the
        // extras, followed by cashiertype, the click and evoke timestamps and the restore flag.
        // Request code 97 is the value onActivityResult matches.
        ARouter.getInstance().build(str).with(JsonUtils.jsonToBundle(this.prePayParam)).withInt("cashiertype", this.payType).withLong("sdkclicktime", this.sdkClickTime).withLong("evokeCashierTime", this.bridgeActivityTime).withBoolean("isFromSdkBridge", true).withBoolean("isFromPageRecreate", this.restored).withString("scene_external_use_pay_sdk", "1").withParcelable("sdktocashierpay", buildPaySdkData()).greenChannel().navigation(this.activity, 97);
    }

    @Override
    public void onActivityResult(int i, int i2, @Nullable Intent intent) {
        CashierSignQueryResult.SignQueryPayWay signQueryPayWayByCode;
        CashierSignQueryResult.SignQueryPayWay signQueryPayWayByCode2;
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(i), Integer.valueOf(i2), intent}, this, changeQuickRedirect, false, 7098, new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onActivityResult(i, i2, intent);
        // Only request 97 with a non-null intent is processed; any other call just finishes the
        // activity.
        if (intent != null && i == 97) {
            String stringExtra = intent.getStringExtra("response");
            int intExtra = intent.getIntExtra("result", 0);
            String stringExtra2 = intent.getStringExtra("errorCode");
            String stringExtra3 = intent.getStringExtra("errorMsg");
            String stringExtra4 = intent.getStringExtra("tradeOrderNo");
            String stringExtra5 = intent.getStringExtra("agreementNo");
            this.tradeOrderNo = stringExtra4;
            this.agreementNo3 = stringExtra5;
            LogUtils2.debug("SdkSignBlock", "responseCode: " + intExtra + " errorCode: " + stringExtra2 + " errorMsg: " + stringExtra3);
            // Handled results: 1 gives 20000, 2 gives 20002, 0 gives 20001 (0 is also the default
            // for a missing extra), and 3 gives 20009. Any other value leaves resultInfo as it was
            // and reports nothing.
            if (intExtra == 1) {
                this.resultInfo.setPayResultCode(20000);
                PayResultCodeInfo payResultCodeInfo = this.resultInfo;
                Activity activity = this.activity;
                payResultCodeInfo.setPayResultInfo(activity.getString(ResourceIds.payResultSuccessInfo));
                this.resultInfo.setPayResultResponse(stringExtra);
                // Both pay-way lookups start as null, so a parse failure still lets the report
                // below run with fallback values.
                signQueryPayWayByCode = null;
                signQueryPayWayByCode2 = null;
                try {
                    // The success response is parsed as CashierSignQueryResult to pick out the
                    // COUPON and INTEGRAL_PAY pay ways; a null or malformed response ends in the
                    // catch and is logged.
                    CashierSignQueryResult cashierSignQueryResult = new Gson().fromJson(stringExtra, CashierSignQueryResult.class);
                    signQueryPayWayByCode2 = cashierSignQueryResult.getSignQueryPayWayByCode("COUPON");
                    signQueryPayWayByCode = cashierSignQueryResult.getSignQueryPayWayByCode("INTEGRAL_PAY");
                } catch (Exception e) {
                    LogUtils2.error("SdkSignBlock", "onActivityResult:", e);
                }
                // Missing pay ways fall back to coupon type 0 and empty amounts; for example, with
                // only a COUPON entry the integral amount sent is "". The agreement number is the
                // final argument.
                PayReportUtils.reportPayEventWithExtra(String.valueOf(System.currentTimeMillis()), "1", String.valueOf(999), "0", true, String.valueOf(this.sdkVersion), this.thirdAppPackage, signQueryPayWayByCode2 != null ? signQueryPayWayByCode2.mCouponType : 0, signQueryPayWayByCode2 != null ? signQueryPayWayByCode2.mPayAmount : "", stringExtra4, signQueryPayWayByCode != null ? signQueryPayWayByCode.mPayAmount : "", stringExtra5);
            } else if (intExtra == 2) {
                this.resultInfo.setPayResultCode(20002);
                PayResultCodeInfo payResultCodeInfo2 = this.resultInfo;
                Activity activity2 = this.activity;
                payResultCodeInfo2.setPayResultInfo(activity2.getString(ResourceIds.payResultCode20002Info));
                this.resultInfo.setServerErrorInfo(new PayResultCodeInfo.ServerErrorInfo(stringExtra2, stringExtra3));
            } else if (intExtra == 0) {
                this.resultInfo.setPayResultCode(20001);
                PayResultCodeInfo payResultCodeInfo3 = this.resultInfo;
                Activity activity3 = this.activity;
                payResultCodeInfo3.setPayResultInfo(activity3.getString(ResourceIds.payResultFailedInfo));
                this.resultInfo.setServerErrorInfo(new PayResultCodeInfo.ServerErrorInfo(stringExtra2, stringExtra3));
                // Only result 0 reports a failure event; results 2 and 3 send no pay event.
                long currentTimeMillis = System.currentTimeMillis();
                PayReportUtils.reportPayEvent(String.valueOf(currentTimeMillis), "0", String.valueOf(999), "0", true, String.valueOf(this.sdkVersion), this.thirdAppPackage, 0, "", stringExtra4);
            } else if (intExtra == 3) {
                this.resultInfo.setPayResultCode(20009);
                PayResultCodeInfo payResultCodeInfo4 = this.resultInfo;
                Activity activity4 = this.activity;
                payResultCodeInfo4.setPayResultInfo(activity4.getString(ResourceIds.payResultCode20009Info));
                this.resultInfo.setServerErrorInfo(new PayResultCodeInfo.ServerErrorInfo(stringExtra2, stringExtra3));
            }
        }
        this.activity.finish();
    }

    @Override
    public void onStop() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7100, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Serializes resultInfo at call time and includes agreementNo3; both numbers are null
        // unless onActivityResult captured them earlier.
        TaskBroadcaster.sendTaskFinishWithAgreement(this.activity, this.appId, new Gson().toJson(this.resultInfo), this.identityKey, this.outTradeOrderNo, this.tradeOrderNo, this.sdkVersion, this.thirdAppPackage, this.payType, this.agreementNo3);
    }
}
