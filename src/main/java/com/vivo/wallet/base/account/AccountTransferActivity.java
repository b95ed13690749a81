/*
 * Trampoline activity that takes a route intercepted by AccountInterceptor from its extras and
 * makes sure a user is logged in. It may first show the visitor-mode dialog, then starts login.
 * After login it replays the route through ARouter. Login results arrive in two ways: through the
 * accounts-change listener, and through a later onResume. loginHandled keeps continueAfterLogin
 * from navigating more than once. The listener is registered either in onCreate or in
 * LoginCheckRunnable, and is unregistered in onDestroy.
 */
package com.vivo.wallet.base.account;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Window;

import androidx.annotation.Nullable;
import androidx.core.content.res.ResourcesCompat;

import com.alibaba.android.arouter.launcher.ARouter;
import com.evmerel.account.base.OnAccountsChangeListener;
import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.wallet.base.utils.LogUtils2;
import com.vivo.wallet.base.utils.StatusBarUtils;
import com.vivo.wallet.base.utils.VisitorModeManager;
import com.vivo.wallet.base.utils.NavigationUtils;
import com.vivo.wallet.base.utils.OutsideJumpMonitor;

import app.account.InterceptReportUtils;
import app.account.SessionFlags;
import app.account.WalletAccountUtils;

import dalmeto.DalmeToDialogHelper;
import dalmeto.DalmeToCallback;

import app.login.FlagHolder;
import app.login.LoginEventForSdk;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

public class AccountTransferActivity extends AccountActivity {
    public static ChangeQuickRedirect changeQuickRedirect;

    private String arouterPath;
    private Bundle arouterBundle;
    private Uri arouterUri;
    /**
     * Stays 0 when the route bundle is null; it is -1 when the bundle has no request code.
     */
    private int requestCode;
    /**
     * The first onResume only sets this. Later resumes, such as returning from the login screen,
     * act on the login state.
     */
    private boolean resumedOnce = false;
    /**
     * Both animations default to -1 when the extras lack them.
     */
    private int enterAnim;
    private int exitAnim;
    /**
     * Set the first time continueAfterLogin navigates, so a second call from the listener or from
     * onResume only finishes.
     */
    boolean loginHandled = false;
    /**
     * Tracks whether the listener was registered, so LoginCheckRunnable registers it only if
     * onCreate skipped it.
     */
    private boolean listenerRegistered = false;
    private final OnAccountsChangeListener accountsChangeListener = new OnAccountsChangeListener() {

        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onAccountsChanged(String result) {
            if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 1939, new Class[]{String.class}, Void.TYPE).isSupported) {
                return;
            }
            try {
                // Login state is refreshed first, so isUserLoggedIn inside continueAfterLogin sees
                // the new state.
                WalletAccountUtils.refreshLoginState();
                JSONObject object = new JSONObject(result);
                // getString throws when "stat" is missing; that goes to the catch block and is
                // handled like a failed login.
                String stat = object.getString("stat");
                String fromContext = object.optString("fromcontext");
                LogUtils2.debug("AccountTransferActivity", "the AccountResult:" + object);
                // A stat of "-1" hands off to continueAfterLogin, which navigates only if the user
                // is logged in and finishes in both cases.
                if ("-1".equals(stat)) {
                    AccountTransferActivity.this.continueAfterLogin();
                } else if (!fromContext.contains("com.vivo.wallet.HomeActivity")) {
                    InterceptReportUtils.reportAccountInterceptResult("00052|033", InterceptReportUtils.createSingleEntryMap("account_login_result", "2"));
                    SessionFlags.setNeedsRelogin(false);
                    AccountTransferActivity.this.finish();
                }
            } catch (Exception e) {
                // Parse errors report the same "2" result, clear the relogin flag and close the
                // activity.
                LogUtils2.errorWithCause("AccountTransferActivity", "onAccountsChanged parse error", e);
                InterceptReportUtils.reportAccountInterceptResult("00052|033", InterceptReportUtils.createSingleEntryMap("account_login_result", "2"));
                SessionFlags.setNeedsRelogin(false);
                AccountTransferActivity.this.finish();
            }
        }

    };

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 1933, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }

        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        StatusBarUtils.setStatusBarFullScreen(this);
        NavigationUtils.setNavBarColorWithFlag(this, ResourcesCompat.getColor(getResources(), ColorIds.navigationBarColor, null));
        try {
            // When privacy is locked, registration waits until LoginCheckRunnable runs.
            if (!VisitorModeManager.getInstance().isPrivacyLocked()){
                WalletAccountUtils.registerAccountsChangeListener(this, accountsChangeListener);
                listenerRegistered = true;
            }
        } catch (Exception e) {
            // If registering the listener fails, the activity closes before reading any route
            // data.
            finish();
            return;
        }

        Bundle extras = getIntent().getExtras();
        if (extras == null) {
            // Without extras there is no route to replay.
            finish();
            return;
        }

        // Same keys that AccountInterceptor writes.
        arouterUri = extras.getParcelable("com.vivo.wallet.ikey.arouter_uri");
        arouterPath = extras.getString("com.vivo.wallet.ikey.arouter_path");
        arouterBundle = extras.getBundle("com.vivo.wallet.ikey.arouter_bundle");
        enterAnim = extras.getInt("com.vivo.wallet.ikey.arouter_enter_anim", -1);
        exitAnim = extras.getInt("com.vivo.wallet.ikey.arouter_exit_anim", -1);

        String fromWalletSdk;
        if (arouterBundle != null) {
            fromWalletSdk = arouterBundle.getString("scene_external_use_pay_sdk");
            requestCode = arouterBundle.getInt("com.vivo.wallet.ikey.activity_request_code", -1);
            // This flag later decides the navigation caller and whether notifySdkLoginResult posts
            // anything.
            setIsFromOtherAppByWalletSdk(arouterBundle.getBoolean("key_from_sdk_flag", false));
            LogUtils2.info("AccountTransferActivity", "isIsFromOtherAppByWalletSdk===" + isIsFromOtherAppByWalletSdk());
        } else {
            fromWalletSdk = "";
        }
        if(TextUtils.equals("1", fromWalletSdk)){
            // Only an external-SDK entry, marked "1", cancels a pending outside jump.
            OutsideJumpMonitor.cancelPendingJump();
        }

        // Built once and either run now or run from the dialog's cancel callback.
        final Runnable mLoginCheckRunnable = new LoginCheckRunnable();
        //游客模式
        if (VisitorModeManager.getInstance().isFeatureAllowed(fromWalletSdk)) {
            DalmeToDialogHelper.showDalmeToDialogWithListener(this, new DalmeToCallback() {

                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onComplete() {}

                @Override
                public void onCancel(Throwable throwable) {
                    // If already logged in, the callback returns without finishing.
                    if (WalletAccountUtils.isUserLoggedIn()) {
                        return;
                    }
                    // When relogin is needed, third-party access is locked first, and then the
                    // login check runs.
                    if (SessionFlags.isNeedsRelogin()) {
                        VisitorModeManager.getInstance().setThirdPartyAccessLocked(true,
                                "1".equals(fromWalletSdk));
                        mLoginCheckRunnable.run();
                        return;
                    }
                    finish();
                }
            });
        } else {
            mLoginCheckRunnable.run();
        }
    }

    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 1934, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }

        super.onResume();
        // While the dialog is showing, resumedOnce is not set, so the next resume is still handled
        // as the first.
        boolean guestSecDialogShowing = DalmeToDialogHelper.tryShowDalmeToDialog(this);
        LogUtils2.info("AccountTransferActivity", "isGuestSecDialogShowing=" + guestSecDialogShowing);
        if (guestSecDialogShowing) {
            return;
        }
        // Example: the first resume after onCreate only sets the flag. After the login screen
        // closes, the second resume either reports false and finishes, or reports true and replays
        // the route.
        if (resumedOnce) {
            if (!WalletAccountUtils.isUserLoggedIn()) {
                notifySdkLoginResult(false);
                finish();
            } else {
                //登录成功
                notifySdkLoginResult(true);
                continueAfterLogin();
            }
        }
        resumedOnce = true;
    }

    /**
     * 跳转加回调
     */
    public class LoginCheckRunnable implements Runnable {

        public static ChangeQuickRedirect changeQuickRedirect;

        LoginCheckRunnable() {}

        @Override
        public void run() {
            // When this runs after an early finish, it still runs fully; the empty-route check
            // below is what closes the activity.
            if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 1943, new Class[]{}, Void.TYPE).isSupported) {
                return;
            }
            // A route needs at least a uri or a non-empty path.
            if (arouterUri == null && TextUtils.isEmpty(arouterPath)) {
                LogUtils2.error("AccountTransferActivity", "mArouterUri and mArouterPath both is null");
                AccountTransferActivity.this.finish();
                return;
            }
            if (!WalletAccountUtils.isUserLoggedIn()) {
                // Covers the privacy-locked case, where onCreate did not register the listener.
                if (!listenerRegistered) {
                    WalletAccountUtils.registerAccountsChangeListener(AccountTransferActivity.this, accountsChangeListener);
                    listenerRegistered = true;
                }
                // The login result comes back through accountsChangeListener or through the next
                // onResume.
                WalletAccountUtils.login(AccountTransferActivity.this);
            } else {
                continueAfterLogin();
            }
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void closeSelf(FlagHolder flagHolder) {
        if (PatchProxy.proxy(new Object[]{flagHolder}, this, changeQuickRedirect, false, 1936, new Class[]{FlagHolder.class}, Void.TYPE).isSupported) {
            return;
        }
        // Finishes only for a non-null holder whose flag is true, and never when finishing has
        // already started.
        if (flagHolder != null && flagHolder.getFlag() && !isFinishing()) {
            finish();
        }
    }

    /**
     * Navigates at most once, and only when logged in. It finishes in every case, so a call made
     * while logged out just closes the activity.
     */
    private void continueAfterLogin() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 1937, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        //已经登录
        if (WalletAccountUtils.isUserLoggedIn() && !loginHandled) {
            InterceptReportUtils.reportAccountInterceptResult("00052|033", InterceptReportUtils.createSingleEntryMap("account_login_result", "1"));
            loginHandled = true;
            LogUtils2.debug("AccountTransferActivity", "login Account Success,Continue");
            Activity callerContext = AccountTransferActivity.this;
            // A wallet-SDK launch replays the route from the SDK activity when one is held.
            if (isIsFromOtherAppByWalletSdk() && ActivityHolder.sdkActivity != null) {
                callerContext = ActivityHolder.sdkActivity;
            }
            // A non-empty path takes priority over the uri when both were captured.
            if (!TextUtils.isEmpty(arouterPath)) {
                ARouter.getInstance().build(arouterPath)
                        .with(arouterBundle)
                        .withTransition(enterAnim, exitAnim)
                        .navigation(callerContext, requestCode);
            } else if (arouterUri != null) {
                ARouter.getInstance().build(arouterUri)
                        .with(arouterBundle)
                        .withTransition(enterAnim, exitAnim)
                        .navigation(callerContext, requestCode);
            }
        }
        finish();
    }

    private void notifySdkLoginResult(boolean success) {
        // The boolean is boxed as a Byte of 1 or 0 for the proxy call.
        if (PatchProxy.proxy(new Object[]{new Byte(success ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 1935, new Class[]{boolean.class}, Void.TYPE).isSupported) {
            return;
        }
        // Posts the event only for wallet-SDK launches; other launches get no event.
        if (isIsFromOtherAppByWalletSdk()) {
            EventBus.getDefault().post(new LoginEventForSdk(success));
        }
    }

    @Override
    public boolean isCanBfFinishHomeWhenOnCreate() {
        return false;
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 1938, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }

        try {
            // Unregisters even if registration never happened; errors here are logged and teardown
            // continues.
            WalletAccountUtils.unregisterAccountsChangeListener(this, accountsChangeListener);
            listenerRegistered = false;
        } catch (Exception e) {
            LogUtils2.warnWithCause("AccountTransferActivity", "unRegisteOnAccountsChangeListeners error", e);
        }

        // The inherited static flag is cleared only when this activity is destroyed while no user
        // is logged in.
        if (IS_FINISH_MAIN_ACTIVITY_WHEN_ONCREATE) {
            boolean isLogin = WalletAccountUtils.isUserLoggedIn();
            if (!isLogin) {
                IS_FINISH_MAIN_ACTIVITY_WHEN_ONCREATE = false;
            }
        }
        super.onDestroy();
    }

    @Override
    public boolean isNeedFinishByLogonError() {
        return false;
    }

    @Override
    public String getRequestTag() {
        return "AccountTransferActivity";
    }
}
