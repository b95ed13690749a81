/*
 * Sits between a blocked route and its target. WalletLogonInterceptor starts it with the target
 * path or URI, extras and animations, and it logs in before resuming that navigation. When
 * SessionCache already has a member number, onCreate goes straight to loginAccountSuccess;
 * otherwise it starts walletLogin. Success arrives as a Token or Shell event, both routed to
 * loginAccountSuccess. Failures open UnLogonActivity, show a toast or show the unlogon dialog.
 * Results are reported under 00054|033 with wallet_login_result 1 for success, 2 for interrupt,
 * and -1 or the error code for failures.
 */
package com.vivo.wallet.base.account;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Window;

import com.alibaba.android.arouter.launcher.ARouter;
import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.wallet.base.utils.LogUtils2;
import com.vivo.wallet.base.utils.ToastUtils;

import app.login.FlagHolder;
import app.login.RedirectHolder;
import app.login.Shell;
import app.login.StringHolder;
import app.login.Token;

import app.account.InterceptReportUtils;
import app.account.SessionCache;

import flow.FlowShader;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 登录拦截后的中转页，登录成功后继续原先被拦截的路由跳转
 */

public class WalletLogoTransferActivity extends AccountActivity implements FlowShader {
    public static ChangeQuickRedirect changeQuickRedirect;

    private String arouterPath;
    private Uri arouterUri;
    private Bundle arouterBundle;
    private int enterAnim;
    private int exitAnim;
    private int requestCode;

    /**
     * comingFlag makes loginAccountSuccess navigate at most once. loginSuccessFlag records a
     * successful login so that onDestroy can tell an abandoned attempt.
     */
    private boolean comingFlag = false;
    private boolean loginSuccessFlag = false;

    @Override
    public String getRequestTag() {
        return "WalletLogoTransferActivity";
    }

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
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 2017, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        Bundle bundle = getIntent().getExtras();
        if (bundle == null) {
            finish();
            return;
        }
        arouterUri = (Uri) bundle.getParcelable("com.vivo.wallet.ikey.arouter_uri");
        arouterPath = bundle.getString("com.vivo.wallet.ikey.arouter_path");
        arouterBundle = bundle.getBundle("com.vivo.wallet.ikey.arouter_bundle");
        // Missing animation extras default to -1. requestCode is set only when arouterBundle
        // exists: without a bundle it keeps the field default 0, and with a bundle but no key it
        // is -1.
        enterAnim = bundle.getInt("com.vivo.wallet.ikey.arouter_enter_anim", -1);
        exitAnim = bundle.getInt("com.vivo.wallet.ikey.arouter_exit_anim", -1);
        // The outer sdk flag, which WalletLogonInterceptor sets only when an sdk activity is held,
        // controls the toast below. The flag inside arouterBundle drives
        // setIsFromOtherAppByWalletSdk, which decides which activity navigates.
        boolean isFromSdk = bundle.getBoolean("key_from_sdk_flag", false);
        if (arouterBundle != null) {
            setIsFromOtherAppByWalletSdk(arouterBundle.getBoolean("key_from_sdk_flag", false));
            requestCode = arouterBundle.getInt("com.vivo.wallet.ikey.activity_request_code", -1);
        }

        // With neither a path nor a URI there is no target to resume, so the page just closes.
        if (arouterUri == null && TextUtils.isEmpty(arouterPath)) {
            LogUtils2.warn("WalletLogoTransferActivity", "mArouterUri and mArouterPath both is null");
            finish();
            return;
        }

        // A non-empty member number counts as logged in, so the route continues at once without
        // calling walletLogin.
        if (!TextUtils.isEmpty(SessionCache.getMemberNo())) {
            loginAccountSuccess();
            return;
        }
        LogUtils2.info("WalletLogoTransferActivity", "start walletLogin");
        resetSendLogonEvent();
        walletLogin("", new WalletLoginCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onLoginResult(String errorCode, String errorMsg) {
                if (PatchProxy.proxy(new Object[]{errorCode, errorMsg}, this, changeQuickRedirect, false, 2027, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
                    return;
                }
                LogUtils2.info("WalletLogoTransferActivity", "walletLogin logonSuccess errorCode:" + errorCode);
                // Code 0 does nothing here; this page waits for a Token or Shell event to call
                // loginAccountSuccess.
                if (!"0".equals(errorCode)) {
                    // These six codes open UnLogonActivity and leave this page open. Any other
                    // code shows a toast (suppressed for sdk callers), posts RedirectHolder and
                    // closes this page.
                    if ("20004".equals(errorCode) || "20002".equals(errorCode) || "20005".equals(errorCode) || "20014".equals(errorCode)
                            || "21002".equals(errorCode) || "21003".equals(errorCode)) {
                        InterceptReportUtils.reportAccountInterceptResult("00054|033", InterceptReportUtils.createSingleEntryMap("wallet_login_result", errorCode));
                        LogUtils2.info("WalletLogoTransferActivity", "walletLogin start unlogon activity");
                        ARouter.getInstance().build("/account/unlogon_activity")
                                .withString("errorcode", errorCode)
                                .withString("errorMsg", errorMsg)
                                .withString("jumpSourceFrom", "fromWalletLogoTransfer")
                                .greenChannel().navigation();
                    } else {
                        if (!isFromSdk) {
                            ToastUtils.showToast(errorMsg);
                        }
                        LogUtils2.info("WalletLogoTransferActivity", "walletLogin send WalletLogonErrorEvent");
                        EventBus.getDefault().post(new RedirectHolder());
                        finish();
                    }
                }
            }

            @Override
            public void onLoginError() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2026, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                LogUtils2.info("WalletLogoTransferActivity", "walletLogin logonFailure");
                InterceptReportUtils.reportAccountInterceptResult("00054|033", InterceptReportUtils.createSingleEntryMap("wallet_login_result", "-1"));
                // On a login error the page stays open under the inherited unlogon dialog instead
                // of finishing.
                showUnLogonDialog();
            }
        }, false, true);
    }

    private void loginAccountSuccess() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2023, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        LogUtils2.debug("WalletLogoTransferActivity", "loginAccountSuccess comming:" + comingFlag);
        InterceptReportUtils.reportAccountInterceptResult("00054|033", InterceptReportUtils.createSingleEntryMap("wallet_login_result", "1"));
        loginSuccessFlag = true;
        // A later success only finishes. For example, the first call sets comingFlag and
        // navigates; a Token event arriving after that finds the flag true and just calls finish.
        if (comingFlag) {
            finish();
            return;
        }
        comingFlag = true;
        LogUtils2.debug("WalletLogoTransferActivity", "login Account Success,Continue");
        // Navigation starts from the held sdk activity only when this route came through the
        // wallet sdk and that activity is still set; otherwise it starts from this page.
        Activity activity = isIsFromOtherAppByWalletSdk() && ActivityHolder.sdkActivity != null ? ActivityHolder.sdkActivity : this;
        // The path wins over the URI when both exist. Either way the same extras, transition and
        // requestCode are passed, then this page finishes.
        if (!TextUtils.isEmpty(arouterPath)) {
            ARouter.getInstance().build(arouterPath).with(arouterBundle).withTransition(enterAnim, exitAnim).navigation(activity, requestCode);
        } else if (arouterUri != null) {
            ARouter.getInstance().build(arouterUri).with(arouterBundle).withTransition(enterAnim, exitAnim).navigation(activity, requestCode);
        }
        finish();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void loginInterrupt(StringHolder custStatusLoginInterruptEvent) {
        if (PatchProxy.proxy(new Object[]{custStatusLoginInterruptEvent}, this, changeQuickRedirect, false, 2020, new Class[]{StringHolder.class}, Void.TYPE).isSupported) {
            return;
        }
        // Closes on the StringHolder event that UnLogonActivity posts when its logon is
        // interrupted.
        finish();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void logonSuccess(Token loginEvent) {
        if (PatchProxy.proxy(new Object[]{loginEvent}, this, changeQuickRedirect, false, 2018, new Class[]{Token.class}, Void.TYPE).isSupported) {
            return;
        }
        loginAccountSuccess();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void logonSuccessInVisitorMode(Shell custStatusOutVisitorModeEvent) {
        if (PatchProxy.proxy(new Object[]{custStatusOutVisitorModeEvent}, this, changeQuickRedirect, false, 2019, new Class[]{Shell.class}, Void.TYPE).isSupported) {
            return;
        }
        loginAccountSuccess();
    }

    @Override
    public void logonTnterrupt() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2021, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        InterceptReportUtils.reportAccountInterceptResult("00054|033", InterceptReportUtils.createSingleEntryMap("wallet_login_result", "2"));
        super.logonTnterrupt();
        finish();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void closeSelf(FlagHolder closeSelf) {
        if (PatchProxy.proxy(new Object[]{closeSelf}, this, changeQuickRedirect, false, 2022, new Class[]{FlagHolder.class}, Void.TYPE).isSupported) {
            return;
        }
        // Ignores null events, false flags and a page that is already finishing, so this path
        // never calls finish a second time.
        if (closeSelf != null && closeSelf.getFlag() && !isFinishing()) {
            finish();
        }
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2025, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onDestroy();
        // The shared static IS_FINISH_MAIN_ACTIVITY_WHEN_ONCREATE is cleared only when this page
        // is destroyed without a successful login; after a success it is left unchanged.
        if (AccountActivity.IS_FINISH_MAIN_ACTIVITY_WHEN_ONCREATE && !loginSuccessFlag) {
            AccountActivity.IS_FINISH_MAIN_ACTIVITY_WHEN_ONCREATE = false;
        }
    }

    @Override
    public void finish() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2024, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.finish();
        // When an sdk activity is held, overridePendingTransition(0, 0) turns off the closing
        // animation. It must follow super.finish to take effect.
        if (ActivityHolder.sdkActivity != null) {
            overridePendingTransition(0, 0);
        }
    }
}
