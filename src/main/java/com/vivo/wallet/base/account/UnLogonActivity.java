/*
 * Shows the not-logged-in error screen at route /account/unlogon_activity.
 * WalletLogoTransferActivity, for example, opens it with errorcode, errorMsg and jumpSourceFrom
 * extras. onCreate picks a theme and layout from the session flags and app variant, then
 * parseLogonError passes the code and message to the inherited walletLogonStatusError and reports
 * the error. The screen closes on a login success event or an interrupted logon. Each method first
 * asks PatchProxy and returns at once when a patch reports it handled the call.
 */
package com.vivo.wallet.base.account;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Window;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.wallet.base.utils.AppVariant;
import com.vivo.wallet.base.utils.LogUtils2;
import com.vivo.wallet.base.utils.VisitorModeManager;

import java.util.HashMap;
import java.util.Map;

import app.login.RedirectHolder;
import app.login.Shell;
import app.login.StringHolder;
import app.login.Token;

import app.account.SessionFlags;

import flow.FlowShader;

import analytics.DataReporter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Route(path = "/account/unlogon_activity")
public class UnLogonActivity extends AccountActivity implements FlowShader {

    private String errorCode;
    private String errorMsg;
    private String errorUrl;

    @Override
    public String getRequestTag() {
        return "UnLogonActivity";
    }
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public boolean isNeedFinishByLogonError() {
        return false;
    }

    @Override
    public boolean isCanBfFinishHomeWhenOnCreate() {
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 2000, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        // This is requested after super.onCreate but before any setContentView, since Android
        // rejects window features once content has been added. When neither branch matches, for
        // example a wallet app whose session is not initialized, no content view is set here.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (SessionFlags.getForceLogout() && AppVariant.isVivoPayApp()){
            setTheme(AccountThemeIds.themeDark);
            setContentView(AccountLayoutIds.layoutPrimary);
        } else if (SessionFlags.getInitialized() && AppVariant.isWalletApp()){
            setTheme(AccountThemeIds.themeId06);
            setContentView(AccountLayoutIds.layoutTertiary);
        }

        LogUtils2.debug("UnLogonActivity", "wallet unlogon onCreate");

        // Reset before parseLogonError, which may show the error through walletLogonStatusError.
        mIsMultiDevicesDialogShow = false;
        parseLogonError();
    }

    private void parseLogonError() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2001, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        try {
            errorCode = getIntent().getStringExtra("errorcode");
            errorMsg = getIntent().getStringExtra("errorMsg");
            errorUrl = getIntent().getStringExtra("errorUrl");
            mJumpSourceFrom = getIntent().getStringExtra("jumpSourceFrom");
        } catch (Exception e) {
            LogUtils2.error("UnLogonActivity", "initLogonError exception", e);
        }
        // Both a code and a message are required. If either is null or empty, the screen closes
        // without a dialog or a report; errorUrl and jumpSourceFrom may stay null.
        if (TextUtils.isEmpty(errorCode) || TextUtils.isEmpty(errorMsg)) {
            finish();
            return;
        }

        walletLogonStatusError(errorCode, errorMsg);
        reportLogonError();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void logonSuccess(Token loginEvent) {
        if (PatchProxy.proxy(new Object[]{loginEvent}, this, changeQuickRedirect, false, 2002, new Class[]{Token.class}, Void.TYPE).isSupported) {
            return;
        }
        finish();
    }

    /**
     * 游客模式下登录成功
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void logonSuccessInVisitorMode(Shell custStatusOutVisitorModeEvent) {
        if (PatchProxy.proxy(new Object[]{custStatusOutVisitorModeEvent}, this, changeQuickRedirect, false, 2003, new Class[]{Shell.class}, Void.TYPE).isSupported) {
            return;
        }
        finish();
    }

    @Override
    public void logonTnterrupt() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2004, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.logonTnterrupt();
        // StringHolder is the event WalletLogoTransferActivity.loginInterrupt listens for, so an
        // interrupt here also closes that transfer page.
        EventBus.getDefault().post(new StringHolder());
        finish();
    }

    @Override
    public void onPause() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2005, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onPause();
    }

    private void reportLogonError() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2007, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        Map<String, String> mapParam = new HashMap<>();
        mapParam.put("error_code", errorCode);
        mapParam.put("error_msg", errorMsg);
        // Wallet builds send the url and error_pop_scene, which is 1 when errorUrl is null or
        // empty and 2 otherwise. Pay-app builds omit both and use a different event id.
        if (!AppVariant.isVivoPayApp()) {
            mapParam.put("url", errorUrl);
            mapParam.put("error_pop_scene", TextUtils.isEmpty(errorUrl) ? "1" : "2");
            DataReporter.trackTraceEventWithParams("842|001|02|033", mapParam, 1);
        } else {
            DataReporter.trackTraceEventWithParams("681|001|02|242", mapParam, 1);
        }
    }

    @Override
    public void onStop() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2006, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Only in visitor mode: RedirectHolder is posted when the logon verify dialog exists and
        // its SMS code dialog was not dismissed, or when the multi-device dialog is showing. The
        // post runs before super.onStop.
        if (VisitorModeManager.getInstance().isVisitorMode() &&
                ((getLogonVerifyDialog() != null && getLogonVerifyDialog().getDialog() != null && !isSmsCodeDialogDismissFlag()) ||
                        (getMultiDevicesDialog() != null && getMultiDevicesDialog().isShowing()))) {
            EventBus.getDefault().post(new RedirectHolder());
        }
        super.onStop();
    }
}
