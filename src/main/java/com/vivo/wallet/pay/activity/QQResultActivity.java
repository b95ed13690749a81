/*
 * Receives the QQ open pay callback intent, turns it into a single result state and forwards that
 * result to the rest of the app. onCreate and onNewIntent both pass the intent to
 * IOpenApi.handleIntent, which calls back onOpenResponse. Separately, onResume arms a 700 ms
 * timeout that reports an unknown result. Both paths meet in handlePayResult, which posts a
 * ResultInfo on EventBus, reports to NetPayManager under QQ_PAY and finishes. The resultDispatched
 * flag lets only the first of these calls through.
 */
package com.vivo.wallet.pay.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.tencent.mobileqq.openpay.api.IOpenApi;
import com.tencent.mobileqq.openpay.api.IOpenApiListener;
import com.tencent.mobileqq.openpay.api.OpenApiFactory;
import com.tencent.mobileqq.openpay.data.base.BaseResponse;
import com.tencent.mobileqq.openpay.data.pay.PayResponse;
import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.wallet.base.utils.LogUtils2;
import com.vivo.wallet.pay.ResourceIds;
import com.vivo.wallet.pay.netpay.NetPayManager;

import dcep.event.ResultInfo;

import org.greenrobot.eventbus.EventBus;

public class QQResultActivity extends Activity implements IOpenApiListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Set in onCreate and reused by onNewIntent; if getInstance throws it stays null, and
     * handleIntent in onNewIntent then throws into that method's catch, which finishes the
     * activity.
     */
    IOpenApi openApi;
    /**
     * Bound to the main looper, so the timeout runs on the UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    // Reports an unknown result if QQ does not answer shortly after the activity resumes.
    private final Runnable timeoutTask = new Runnable() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override // java.lang.Runnable
        public void run() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6672, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            // State 4 with the code "unknown_code" is produced only by this timeout.
            QQResultActivity.this.handlePayResult(4, "unknown_code", QQResultActivity.this.getString(ResourceIds.resId2131822161));
        }
    };
    /**
     * Set by the first dispatch; any later response or timeout returns early, so at most one
     * result leaves each activity instance.
     */
    private boolean resultDispatched;

    @Override // android.app.Activity
    public void onCreate(Bundle bundle) {
        if (PatchProxy.proxy(new Object[]{bundle}, this, changeQuickRedirect, false, 6666, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(bundle);
        LogUtils2.info("QQResultActivity", "QQResultActivity onCreate");
        String str2 = "YOUR_QQ_PAY_APP_ID";
        // Any exception while creating the API or handling the intent is logged and the activity
        // is finished; no result is dispatched from this path.
        try {
            IOpenApi iOpenApi = OpenApiFactory.getInstance(this, str2);
            this.openApi = iOpenApi;
            iOpenApi.handleIntent(getIntent(), this);
        } catch (Exception e) {
            LogUtils2.error("QQResultActivity", "onCreate error:", e);
            finish();
        }
    }

    @Override // com.tencent.mobileqq.openpay.api.IOpenApiListener
    public void onOpenResponse(BaseResponse response) {
        if (PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 6669, new Class[]{BaseResponse.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null response and a response that is not a PayResponse both map to state 2, with code
        // -9999999 and the same resource message.
        if (response == null) {
            LogUtils2.info("QQResultActivity", "onOpenResponse is null");
            handlePayResult(2, String.valueOf(-9999999), getString(ResourceIds.resId2131822160));
        } else if (response instanceof PayResponse) {
            PayResponse payResponse = (PayResponse) response;
            LogUtils2.info("QQResultActivity", "onOpenResponse msg:" + (" serialnumber:" + payResponse.serialNumber + " isSucess:" + payResponse.isSuccess() + " retCode:" + payResponse.retCode + " retMsg:" + payResponse.retMsg));
            // isSuccess() gives state 1; otherwise retCode -1 gives 3 and any other retCode gives
            // 2. Example: retCode 5 with isSuccess() false yields state 2 and code "5".
            handlePayResult(payResponse.isSuccess() ? 1 : payResponse.retCode == -1 ? 3 : 2, String.valueOf(payResponse.retCode), payResponse.retMsg);
        } else {
            LogUtils2.info("QQResultActivity", "onOpenResponse error");
            handlePayResult(2, String.valueOf(-9999999), getString(ResourceIds.resId2131822160));
        }
    }

    @Override // android.app.Activity
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6668, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onResume();
        // Removing first keeps a single pending timeout, and each resume restarts the 700 ms
        // window: resuming twice 500 ms apart fires once, 700 ms after the second resume.
        this.handler.removeCallbacks(this.timeoutTask);
        this.handler.postDelayed(this.timeoutTask, 700L);
    }

    @Override // android.app.Activity
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6670, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onDestroy();
        // Drops any pending timeout so it cannot fire after the activity is destroyed.
        this.handler.removeCallbacks(this.timeoutTask);
    }

    @Override // android.app.Activity
    public void onNewIntent(Intent intent) {
        if (PatchProxy.proxy(new Object[]{intent}, this, changeQuickRedirect, false, 6667, new Class[]{Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onNewIntent(intent);
        try {
            // setIntent makes getIntent return this newer intent from now on.
            setIntent(intent);
            this.openApi.handleIntent(intent, this);
        } catch (Exception e) {
            LogUtils2.error("QQResultActivity", "onNewIntent error:", e);
            finish();
        }
    }

    private void handlePayResult(int resultStat, String errorCode, String errMsg) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(resultStat), errorCode, errMsg}, this, changeQuickRedirect, false, 6671, new Class[]{Integer.TYPE, String.class, String.class}, Void.TYPE).isSupported || this.resultDispatched) {
            return;
        }
        EventBus.getDefault().post(new ResultInfo(resultStat, errorCode, errMsg));
        // The final argument is true only for state 1.
        NetPayManager.getInstance(this).dispatchLifePayResult("QQ_PAY", errorCode, errMsg, resultStat == 1);
        finish();
        this.resultDispatched = true;
    }
}
