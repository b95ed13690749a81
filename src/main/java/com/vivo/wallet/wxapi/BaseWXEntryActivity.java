/*
 * Receives WeChat SDK callbacks for the wallet and turns them into local outcomes: authorization
 * login, share results, and pay results from a mini program or a launched pay app. onCreate reads
 * the command type from the launching intent, creates the login presenter, then registers the SDK,
 * whose handleIntent passes the intent to onReq or onResp. When no pay activity is held and the
 * intent is neither a share nor a mini-program callback, it starts an auth request itself. A
 * successful auth code goes to the presenter, whose callbacks end in finishWithUserInfo or
 * finishWithCancel, while pay results go to EventBus and the routed DirectNativePayService.
 */
package com.vivo.wallet.wxapi;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import com.alibaba.android.arouter.launcher.ARouter;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.ShowMessageFromWX;
import com.tencent.mm.opensdk.modelmsg.WXAppExtendObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.vivo.ic.VLog;
import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.wallet.base.account.ActivityHolder;
import com.vivo.wallet.base.utils.DoubleClickHelper;
import com.vivo.wallet.base.utils.ToastUtils;
import com.vivo.wallet.base.utils.LogUtils2;
import com.vivo.wallet.base.utils.WalletStore;
import com.vivo.wallet.resources.component.BaseActivity;
import com.vivo.wallet.resources.route.DirectNativePayService;
import com.vivo.wallet.service.share.ShareLayoutIds;
import com.vivo.wallet.service.share.ShareStringIds;
import com.vivo.wallet.service.share.ShareViewIds;
import com.vivo.wallet.service.share.ShareHelper;

import app.event2.WechatRespEvent;

import presenter3.LoginUrls;

import presenter3.WechatLoginBase;

import org.greenrobot.eventbus.EventBus;

/**
 * 微信回调入口基类：处理授权登录、分享结果及小程序支付结果。
 */
public abstract class BaseWXEntryActivity extends BaseActivity implements IWXAPIEventHandler, WXLoginView {
    /**
     * Read by every PatchProxy.proxy guard in this class; when a guard reports the call as
     * supported, the method returns without running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String TAG = "WXEntryActivity";
    private LinearLayout rootLayout;
    private IWXAPI wxApi;
    private WechatLoginBase presenter;
    /**
     * Holds the intent extra _wxapi_command_type, or -1 when that extra is absent; onCreate
     * compares it with ConstantsAPI command constants.
     */
    private int wxCommandType;
    /**
     * Creation time in milliseconds, used by the background tap listener to ignore taps during the
     * first second.
     */
    private long createTime;

    /**
     * Reports a pay result twice: as a WechatRespEvent on EventBus, then to the
     * DirectNativePayService found through ARouter, which gets the result as a string together
     * with isLaunchWechat. If the route yields null, only the event is posted.
     */
    private void postPayResult(int result, String message, Object wxResponse, boolean isLaunchWechat) {
         if (PatchProxy.proxy(new Object[] {result, message, wxResponse, new Byte(isLaunchWechat ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 15165, new Class[]{Integer.TYPE, String.class, Object.class, Boolean.TYPE}, Void.TYPE).isSupported) {
                  return;
         }
        EventBus.getDefault().post(new WechatRespEvent(result, message, wxResponse, true));
        DirectNativePayService directPayService = (DirectNativePayService) ARouter.getInstance()
                .build("/pay/DirectNativePayService").navigation();
        if (directPayService != null) {
            directPayService.startWebPay(this, String.valueOf(result), message, isLaunchWechat);
        }
    }

    private void registerWxApi() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15156, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The true argument turns on the SDK's signature check; the same app id is then registered
        // before handleIntent dispatches the current intent to onReq or onResp.
        wxApi = WXAPIFactory.createWXAPI(getApplicationContext(), LoginUrls.wechatAppId, true);
        wxApi.registerApp(LoginUrls.wechatAppId);
        wxApi.handleIntent(getIntent(), this);
    }

    /**
     * Hands open id, nickname and union id back to the caller as RESULT_OK extras under these
     * keys.
     */
    private void finishWithUserInfo(WXUserInfoBean userInfoBean) {
        if (PatchProxy.proxy(new Object[]{userInfoBean}, this, changeQuickRedirect, false, 15163, new Class[]{WXUserInfoBean.class}, Void.TYPE).isSupported) {
            return;
        }
        Intent intent = new Intent();
        intent.putExtra("wx_open_id", userInfoBean.getOpenId());
        intent.putExtra("wx_nickname", userInfoBean.getNickname());
        intent.putExtra("wx_union_id", userInfoBean.getUnionId());
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * Finishes without setResult, so the caller receives Android's default RESULT_CANCELED.
     */
    private void finishWithCancel() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15164, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        ToastUtils.showToast(ShareStringIds.wechatAuthFailed);
        finish();
    }

    @Override
    public void showLoading() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15158, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        showLoadingDialog();
    }

    @Override
    public void hideLoading() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15159, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        hideLoadingDialog();
    }

    @Override
    public String getRequestTag() {
        return TAG;
    }

    @Override
    public boolean isNeedVerifyChildAccount() {
        return false;
    }

    @Override
    public void onLoginSuccess(WXLoginResponse.Data data) {
        if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 15160, new Class[]{WXLoginResponse.Data.class}, Void.TYPE).isSupported) {
            return;
        }
        if (data == null || data.getUserAccountInfo() == null || TextUtils.isEmpty(data.getUserAccountInfo().getOpenId())) {
            finishWithCancel();
        } else {
            finishWithUserInfo(data.getUserAccountInfo());
        }
    }

    @Override
    public void onLoginFailure() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15161, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        finishWithCancel();
    }

    @Override
    public void onCreate(Bundle bundle) {
        if (PatchProxy.proxy(new Object[]{bundle}, this, changeQuickRedirect, false, 15152, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        setIsSetBgColor(false);
        super.onCreate(bundle);
        createTime = System.currentTimeMillis();
        setContentView(ShareLayoutIds.shareWechatLayout);
        rootLayout = findViewById(ShareViewIds.wechatEntryRoot);
        // 点击空白区关闭页面
        rootLayout.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                 if (PatchProxy.proxy(new Object[] {v}, this, changeQuickRedirect, false, 15166, new Class[]{View.class}, Void.TYPE).isSupported) {
                        return;
                 }
                // Closes only on a non-repeated click, on a live activity, more than 1000 ms after
                // onCreate; created at t, a tap at t+800 ms is ignored and a tap at t+1200 ms
                // finishes.
                if (!DoubleClickHelper.isFastDoubleClickWithId(v.getId()) && !isDestroyed() && !isFinishing()
                    && System.currentTimeMillis() - createTime > 1000) {
                    finish();
                }
            }
        });
        // Created before registerWxApi because handleIntent can deliver an auth response to
        // onResp, which calls presenter.wechatLogin.
        presenter = new WXLoginPresenter(this);
        if (getIntent() != null) {
            try {
                // If reading the extra throws, the catch only logs and wxCommandType keeps its
                // field default of 0.
                wxCommandType = getIntent().getIntExtra("_wxapi_command_type", -1);
            } catch (Exception e) {
                LogUtils2.error(TAG, "getIntent().getIntExtra err");
            }
        }
        LogUtils2.info(TAG, "onCreate mType:" + wxCommandType);
        registerWxApi();
        // 非分享、非小程序回调且没有进行中的支付时，发起微信授权登录
        if (wxCommandType != ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX && ActivityHolder.payActivity == null && wxCommandType != ConstantsAPI.COMMAND_LAUNCH_WX_MINIPROGRAM) {
            sendAuthRequest();
        }
    }

    /**
     * Returns early when the SDK object is missing, and closes with a toast when WeChat is not
     * installed. Otherwise it sends an auth request with scope snsapi_userinfo and a fixed state;
     * the reply reaches onResp as COMMAND_SENDAUTH.
     */
    private void sendAuthRequest() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15157, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (wxApi == null) {
            return;
        }
        if (!wxApi.isWXAppInstalled()) {
            ToastUtils.showToast(ShareStringIds.wechatNotInstalled);
            finish();
            return;
        }
        final SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "vivo_wallet_verify";
        wxApi.sendReq(req);
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15162, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The presenter's network callbacks check their view for null before acting, so detaching
        // comes before the base teardown.
        if (presenter != null) {
            presenter.detachView();
        }
        super.onDestroy();
    }

    @Override
    public void onNewIntent(Intent intent) {
        if (PatchProxy.proxy(new Object[]{intent}, this, changeQuickRedirect, false, 15153, new Class[]{Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onNewIntent(intent);
        VLog.e(TAG, "onNewIntent");
        // setIntent keeps getIntent in step with the newest callback intent; dispatch happens only
        // when the SDK object exists.
        if (wxApi != null) {
            setIntent(intent);
            wxApi.handleIntent(intent, this);
        }
    }

    /**
     * 微信发送请求到第三方应用时，会回调到该方法
     */
    @Override
    public void onReq(BaseReq baseReq) {
        if (PatchProxy.proxy(new Object[]{baseReq}, this, changeQuickRedirect, false, 15154, new Class[]{BaseReq.class}, Void.TYPE).isSupported) {
            return;
        }
        if (baseReq == null) {
            return;
        }
        LogUtils2.info(TAG, "onReq type:" + baseReq.getType());
        if (ActivityHolder.payActivity == null) {
            return;
        }
        if (baseReq.getType() == ConstantsAPI.COMMAND_SHOWMESSAGE_FROM_WX) {
            if (baseReq instanceof ShowMessageFromWX.Req) {
                if (ShareHelper.isAppInstalled(ActivityHolder.payPackageName)) {
                    ShowMessageFromWX.Req req = (ShowMessageFromWX.Req) baseReq;
                    WXMediaMessage mWXMediaMessage = req.message;
                    if (mWXMediaMessage != null && mWXMediaMessage.mediaObject instanceof WXAppExtendObject) {
                        postPayResult(0, "", baseReq, true);
                        finish();
                    }
                }
            }
        }
    }

    @Override
    public void onResp(BaseResp resp) {
        if (PatchProxy.proxy(new Object[]{resp}, this, changeQuickRedirect, false, 15155, new Class[]{BaseResp.class}, Void.TYPE).isSupported) {
            return;
        }
        if (resp == null) {
            finishWithCancel();
            return;
        }
        LogUtils2.info(TAG, "onResp type:" + resp.getType() + " errorCode: " + resp.errCode + " errStr:" + resp.errStr);
        // Only the user-cancel code is kept; every other code, ERR_OK included, is reported as
        // ERR_COMM, so errCode -2 stays -2 and errCode 0 becomes -1.
        if (ActivityHolder.payActivity != null
            && resp.getType() == 25) {
            int result = BaseResp.ErrCode.ERR_USER_CANCEL == resp.errCode ? BaseResp.ErrCode.ERR_USER_CANCEL
                : BaseResp.ErrCode.ERR_COMM;
            postPayResult(result, resp.errStr, resp, false);
            finish();
            return;
        }
        // 小程序返回的支付结果
        if (resp.getType() == ConstantsAPI.COMMAND_LAUNCH_WX_MINIPROGRAM) {
            // The cast relies on the type check above. When extMsg is null or not numeric,
            // parseInt throws and extmsg stays 2; for example "0" gives 0 and "ok" gives 2.
            final WXLaunchMiniProgram.Resp launchMiniProResp = (WXLaunchMiniProgram.Resp) resp;
            int extmsg = 2;
            try {
                extmsg = Integer.parseInt(launchMiniProResp.extMsg);
            } catch (NumberFormatException e) {
                LogUtils2.errorWithThrowable(TAG, "onResp, launchMiniProResp parseInt error", e);
            }
            LogUtils2.info(TAG, "onResp launchMiniProResp extmsg:" + extmsg);
            EventBus.getDefault().post(new WechatRespEvent(extmsg, launchMiniProResp.errStr, resp, false, "WECHAT_INDIRECT_APP"));
            DirectNativePayService directPayService = (DirectNativePayService) ARouter.getInstance()
                    .build("/pay/DirectNativePayService").navigation();
            if (directPayService != null) {
                // The service receives the raw extMsg string, not the parsed value posted on
                // EventBus.
                directPayService.startWebPay(this, launchMiniProResp.extMsg, launchMiniProResp.errStr, false);
            }
            finish();
            return;
        }
        if (resp.getType() == ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX) {
            // Echoes the stored share channel, or the fallback string when none is stored;
            // setPackage limits the broadcast to this app's own receivers.
            String packageName = WalletStore.getString("com.vivo.wallet.spkey.SHARE_CHANNEL", "invaliad_package", false);
            Intent intent = new Intent("com.vivo.wallet.action.ACTION_SHARE_RESULT");
            intent.setPackage(getPackageName());
            intent.putExtra("com.vivo.wallet.ikey.SHARE_RESULT", resp.errCode);
            intent.putExtra("com.vivo.wallet.spkey.SHARE_CHANNEL", packageName);
            sendBroadcast(intent);
            finish();
        }
        if (resp.getType() == ConstantsAPI.COMMAND_SENDAUTH) {
            // On ERR_OK the presenter exchanges the code and the activity stays open until
            // onLoginSuccess or onLoginFailure closes it.
            if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
                final SendAuth.Resp authResp = (SendAuth.Resp) resp;
                presenter.wechatLogin(TAG, authResp.code);
                LogUtils2.debug(TAG, "callServerLogin");
            } else {
                finishWithCancel();
            }
        } else {
            // Types other than auth end here by closing the activity.
            finish();
        }
    }
}
