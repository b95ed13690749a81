/*
 * Drives a prepay flow for an external SDK caller. onDestroy marks an outside jump and may warm up
 * the Alipay SDK when the prepay parameters' bizContent names an Alipay channel. It then routes to
 * the cashier prepay page with request code 8300. onActivityResult turns that page's 'result'
 * extra into a PayResultCodeInfo code and message, reports the event and finishes the activity.
 * onStop broadcasts the serialized resultInfo with the trade order and agreement numbers that
 * onActivityResult captured, so those numbers are still null if onStop runs first.
 */
package pay.bridge;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alipay.sdk.app.AlipayApi;
import com.google.gson.Gson;
import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.wallet.base.utils.LogUtils2;
import com.vivo.wallet.base.utils.OutsideJumpMonitor;
import com.vivo.wallet.pay.ResourceIds;
import com.vivo.wallet.pay.plugin.model.PayResultCodeInfo;
import com.vivo.wallet.pay.util.AliPayPreloadHelper;
import com.vivo.wallet.resources.utils.PayReportUtils;

import pay.plugin.TaskBroadcaster;

import org.json.JSONObject;

public class AlipayPrePayBridge extends PayBridgeBase {
    // Hot-patch redirect consulted by PatchProxy at the start of each method.
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Trade order number returned by the cashier page; set in onActivityResult and forwarded in
     * the onStop broadcast.
     */
    private String tradeOrderNo;
    /**
     * Agreement number from the same result intent; only onStop passes it on.
     */
    private String agreementNo2;
    @Override
    public void onDestroy() {
        // When PatchProxy reports the call as supported, the method returns at once and the body
        // below is skipped; every method in these bridges opens with the same guard.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7092, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        OutsideJumpMonitor.markOutsideJump();
        // Preload is attempted before navigation; exceptions inside it are caught and logged, so
        // they do not stop startCashierPrePay from running.
        tryPreloadAlipay();
        startCashierPrePay();
    }

    private void tryPreloadAlipay() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7096, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Nothing is registered while the preload helper reports preloading as disabled.
        if (!AliPayPreloadHelper.INSTANCE.isPreloadEnabled()) {
            return;
        }
        try {
            // prePayParam must parse as JSON text, and a parse failure lands in the catch below.
            // optString yields an empty string when bizContent is absent, which TextUtils.isEmpty
            // then rejects.
            String bizContent = new JSONObject(prePayParam).optString("bizContent");
            if (TextUtils.isEmpty(bizContent)) {
                return;
            }
            // Plain substring test on the raw bizContent text: for example, a bizContent that
            // contains ALIPAY_CONTRACT anywhere triggers registration, whatever its JSON
            // structure.
            if (bizContent.contains("ALIPAY_APP") || bizContent.contains("ALIPAY_INDIRECT_APP") || bizContent.contains("ALIPAY_CONTRACT")) {
                LogUtils2.debug("SdkPreBlock", "tryPreload alipay");
                AlipayApi.registerApp(activity, "");
            }
        } catch (Exception e) {
            LogUtils2.error("SdkPreBlock", "preload:", e);
        }
    }

    private void startCashierPrePay() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7094, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Passes the raw prepay JSON, the SDK data from buildPaySdkData, the restore flag and
        // payType to the cashier page. greenChannel bypasses ARouter interceptors, and request
        // code 8300 is the value onActivityResult matches.
        ARouter.getInstance().build("/pay/CashierPrePayActivity").withString("prepayparam", prePayParam).withParcelable("sdktocashierpay", buildPaySdkData()).withString("scene_external_use_pay_sdk", "1").withBoolean("isFromPageRecreate", this.restored).withInt("payType", this.payType).greenChannel().navigation(this.activity, 8300);
    }

    @Override
    public void onActivityResult(int i, int i2, @Nullable Intent intent) {
        String str;
        String str2;
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(i), Integer.valueOf(i2), intent}, this, changeQuickRedirect, false, 7093, new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onActivityResult(i, i2, intent);
        // Only results for request 8300 with a non-null intent are handled; anything else falls
        // through to finish() with resultInfo untouched. The activity result code i2 is not
        // consulted.
        if (intent != null && i == 8300) {
            String stringExtra = intent.getStringExtra("response");
            // A missing 'result' extra reads as 0, which matches no branch below and so maps to
            // failure code 20001.
            int intExtra = intent.getIntExtra("result", 0);
            String stringExtra2 = intent.getStringExtra("errorCode");
            String stringExtra3 = intent.getStringExtra("errorMsg");
            String stringExtra4 = intent.getStringExtra("tradeOrderNo");
            // Both numbers are stored before branching, so onStop forwards them whatever the
            // outcome.
            this.agreementNo2 = intent.getStringExtra("agreementNo");
            this.tradeOrderNo = stringExtra4;
            LogUtils2.debug("SdkPreBlock", "responseCode: " + intExtra + " errorCode: " + stringExtra2 + " errorMsg: " + stringExtra3);
            // Mapping from 'result': 1 gives 20000 with the success text and the raw response, 2
            // gives 20002, 3 gives 20009, 4 gives 20010, 5 gives 20011, and anything else gives
            // 20001. Only the non-success branches attach the server errorCode and errorMsg.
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
                this.resultInfo.setServerErrorInfo(new PayResultCodeInfo.ServerErrorInfo(stringExtra2, stringExtra3));
            } else if (intExtra == 3) {
                this.resultInfo.setPayResultCode(20009);
                PayResultCodeInfo payResultCodeInfo3 = this.resultInfo;
                Activity activity3 = this.activity;
                payResultCodeInfo3.setPayResultInfo(activity3.getString(ResourceIds.payResultCode20009Info));
                this.resultInfo.setServerErrorInfo(new PayResultCodeInfo.ServerErrorInfo(stringExtra2, stringExtra3));
            } else if (intExtra == 4) {
                this.resultInfo.setPayResultCode(20010);
                PayResultCodeInfo payResultCodeInfo4 = this.resultInfo;
                Activity activity4 = this.activity;
                payResultCodeInfo4.setPayResultInfo(activity4.getString(ResourceIds.payResultCode20010Info));
                this.resultInfo.setServerErrorInfo(new PayResultCodeInfo.ServerErrorInfo(stringExtra2, stringExtra3));
            } else if (intExtra == 5) {
                this.resultInfo.setPayResultCode(20011);
                PayResultCodeInfo payResultCodeInfo5 = this.resultInfo;
                Activity activity5 = this.activity;
                payResultCodeInfo5.setPayResultInfo(activity5.getString(ResourceIds.payResultCode20011Info));
                this.resultInfo.setServerErrorInfo(new PayResultCodeInfo.ServerErrorInfo(stringExtra2, stringExtra3));
            } else {
                this.resultInfo.setPayResultCode(20001);
                PayResultCodeInfo payResultCodeInfo6 = this.resultInfo;
                Activity activity6 = this.activity;
                payResultCodeInfo6.setPayResultInfo(activity6.getString(ResourceIds.payResultFailedInfo));
                this.resultInfo.setServerErrorInfo(new PayResultCodeInfo.ServerErrorInfo(stringExtra2, stringExtra3));
            }
            long currentTimeMillis = System.currentTimeMillis();
            // The report marks success as "1" only for result 1; results 2 to 5 and any other
            // value report "0". The trade order number from the intent goes last.
            if (intExtra == 1) {
                str = "1";
            } else {
                str = "0";
            }
            String str3 = thirdAppPackage;
            String valueOf = String.valueOf(currentTimeMillis);
            String valueOf2 = String.valueOf(999);
            String valueOf3 = String.valueOf(this.sdkVersion);
            str2 = "0";
            PayReportUtils.reportPayEvent(valueOf, str, valueOf2, str2, true, valueOf3, str3, 0, "", stringExtra4);
        }
        // Runs on every path, including a null intent or a different request code.
        this.activity.finish();
    }

    @Override
    public void onStop() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7095, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Serializes resultInfo with Gson at call time, so it carries whatever onActivityResult
        // last set, and adds agreementNo2 to the broadcast.
        TaskBroadcaster.sendTaskFinishWithAgreement(this.activity, this.appId, new Gson().toJson(this.resultInfo), this.identityKey, this.outTradeOrderNo, this.tradeOrderNo, this.sdkVersion, this.thirdAppPackage, this.payType, this.agreementNo2);
    }
}
