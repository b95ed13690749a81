/*
 * Receives WeChat payment callbacks, passes qualifying results to the pay stack and then closes
 * itself. onCreate and onNewIntent both give the intent to the SDK and finish at once when the SDK
 * does not handle it. A handled intent reaches onResp, which filters by type and abnormal-result
 * check, dispatches to NetPayManager and EventBus, and then finishes without a transition
 * animation.
 */
package com.vivo.wallet.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.wallet.base.utils.LogUtils2;
import com.vivo.wallet.pay.netpay.NetPayManager;
import com.vivo.wallet.pay.util.PayUtil;
import com.vivo.wallet.pay.util.PadAdapterUtil;

import app.api.AppConfig;

import dcep.event.ReservedOne;

import app.event2.WechatRespEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * 微信支付回调类
 *
 */
public abstract class BaseWXPayEntryActivity extends Activity implements IWXAPIEventHandler {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String TAG = "BaseWXPayEntryActivity";
    private IWXAPI wxApi;

    @Override
    public void onCreate(Bundle bundle) {
         if (PatchProxy.proxy(new Object[] {bundle}, this, changeQuickRedirect, false, 15167, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
                  return;
         }
        PadAdapterUtil.applyOrientation(this);
        super.onCreate(bundle);
        // Unlike the login entry, this SDK object is created without the signature-check flag and
        // is not registered here.
        wxApi = WXAPIFactory.createWXAPI(this, AppConfig.getWechatAppId());
        if (!wxApi.handleIntent(getIntent(), this)) {
            finish();
        }
        LogUtils2.info(TAG, "WXPayEntryActivity onCreate");
    }

    @Override
    public void onNewIntent(Intent intent) {
         if (PatchProxy.proxy(new Object[] {intent}, this, changeQuickRedirect, false, 15168, new Class[]{Intent.class}, Void.TYPE).isSupported) {
                  return;
         }
        super.onNewIntent(intent);
        // setIntent keeps getIntent pointing at the newest callback intent before it is handled.
        setIntent(intent);
        if (!wxApi.handleIntent(intent, this)) {
            finish();
        }
        LogUtils2.info(TAG, "WXPayEntryActivity onNewIntent");
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
         if (PatchProxy.proxy(new Object[] {resp}, this, changeQuickRedirect, false, 15169, new Class[]{BaseResp.class}, Void.TYPE).isSupported) {
                  return;
         }
        LogUtils2.info(TAG, "onPayFinish, errCode = " + resp.errCode);
        boolean isSuccess = resp.errCode == BaseResp.ErrCode.ERR_OK;
        // Only pay-type responses that PayUtil does not flag as abnormal are dispatched; others
        // are dropped, but the activity still closes below. NetPayManager gets the code as a
        // string, so 0 becomes "0".
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX && !PayUtil.isAbnormalWeChatResult(isSuccess)) {
            NetPayManager.getInstance(this).dispatchPaymentResult(String.valueOf(resp.errCode), resp.errStr, isSuccess);
            NetPayManager.getInstance(this).dispatchNfcWechatPayResult(resp);
            EventBus.getDefault().post(new WechatRespEvent(resp.errCode, resp.errStr, resp));
            EventBus.getDefault().post(new ReservedOne());
        }
        overridePendingTransition(0, 0);
        finish();
    }
}
