/*
 * Runs a caller's Runnable only once its preconditions hold, fetching user info or performing
 * wallet login first when needed. runWithUserInfo loads user info through a routed service behind
 * a loading dialog when none is cached. runIfLoggedIn and runIfLoggedInWithDialog both delegate to
 * doWalletLogin. doWalletLogin runs the Runnable at once if login is ready; otherwise it starts
 * activity.walletLogin and then runs the Runnable, opens an unlogged-in page, or takes a failure
 * path. Failures go to a LoginFailureCallback when one is given, and otherwise to a retry message
 * dialog.
 */
package com.vivo.wallet.pay.util;

import android.text.TextUtils;
import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;
import com.vivo.wallet.base.account.AccountActivity;
import com.vivo.wallet.base.utils.ActivityUtils;
import com.vivo.wallet.base.utils.LogUtils2;
import com.vivo.wallet.base.utils.ToastUtils;
import com.vivo.wallet.base.utils.VisitorModeManager;
import com.vivo.wallet.pay.ResourceIds;
import com.vivo.wallet.resources.component.BaseActivity;
import com.vivo.wallet.resources.route.UserInfoService;
import com.vivo.wallet.resources.utils.UserInfoManager;

public class WalletLoginHelper {

    public interface LoginFailureCallback {

        void onFailure();

    }

    private final BaseActivity activity;

    /**
     * Chooses which unlogged-in route doWalletLogin opens for the listed account error codes.
     */
    private final boolean payNormal;

    public WalletLoginHelper(BaseActivity activity, boolean payNormal) {
        this.activity = activity;
        this.payNormal = payNormal;
    }

    /**
     * 执行一个Runnable, 如果UserInfo信息为空,则先拉取UserInfo信息.
     * 拉取用户信息不成功则执行失败回调.
     * @param runnable 目标Runnable.
     * @param callback 失败回调.
     */
    public void runWithUserInfo(final Runnable runnable, final LoginFailureCallback callback) {
        // Both arguments are required: a null callback also stops the Runnable, even when user
        // info is already cached.
        if (callback == null || runnable == null) {
            return;
        }

        if (UserInfoManager.getInstance().getUserInfo() != null) {
            runnable.run();
            return;
        }

        UserInfoService userInfoService = (UserInfoService) ARouter.getInstance()
                .build("/resources/userinformation_service")
                .navigation();
        if (userInfoService == null) {
            callback.onFailure();
            return;
        }

        // The loading dialog is hidden in both result branches, so each fetch shows and hides it
        // once.
        activity.showLoadingDialog();
        userInfoService.fetchUserInfo("WalletLoginHelper", new UserInfoService.UserInfoCallback() {
            @Override
            public void onSuccess() {
                activity.hideLoadingDialog();
                runnable.run();
            }

            @Override
            public void onError(Exception e) {
                activity.hideLoadingDialog();
                ToastUtils.showToast(ResourceIds.connect_server_fail);
                callback.onFailure();
            }
        });
    }

    /**
     * 如果当前账户已经登录,则执行目标Runnable
     * 否则尝试登录,并在登录成功后执行.
     * @param runnable 目标Runnable.
     */
    public void runIfLoggedIn(Runnable runnable) {
        // Delegates with no click listener and, further down, no callback, so failures always take
        // the dialog path.
        runIfLoggedInWithDialog(runnable, null);
    }

    /**
     * 如果当前账户已经登录,则执行目标Runnable
     * 否则尝试登录,并在登录成功后执行, 登录失败时弹出对话框.
     * @param runnable 目标Runnable.
     * @param clickListener 如果Activity不在正常状态,则不弹出对话框.
     *                      对话框点击按钮,执行clickListener.
     */
    public void runIfLoggedInWithDialog(Runnable runnable, View.OnClickListener clickListener) {
        doWalletLogin(runnable, clickListener, null);
    }

    /**
    * 如果当前账户已经登录,则执行目标Runnable
    * 否则尝试登录,并在登录成功后执行, 登录失败时弹出对话框或执行callback.
    * @param runnable 目标Runnable.
    * @param clickListener 如果Activity不在正常状态,则不弹出对话框.
    *                      对话框点击按钮,执行clickListener.
    * @param callback callback不为空,则不弹出对话框, callback.onFailure()
    */
    public void doWalletLogin(
            final Runnable runnable,
            final View.OnClickListener clickListener,
            final LoginFailureCallback callback) {
        // A dead activity or a null Runnable skips everything, including the login attempt, and no
        // failure is reported.
        if (runnable == null || !ActivityUtils.isActivityAlive(activity)) {
            return;
        }
        if (PayUtil.isWalletLoginReady()) {
            runnable.run();
            return;
        }

        // 没有登录,尝试登录
        activity.walletLogin("", new AccountActivity.WalletLoginCallback() {
            @Override
            public void onLoginError() {
                LogUtils2.info("WalletLoginHelper", "walletLogin logonFailure");
                // Login completes asynchronously, so the activity is checked again before any UI
                // work or callback.
                if (!ActivityUtils.isActivityAlive(activity)) {
                    return;
                }
                // A non-null callback replaces the dialog: the user sees a toast and the caller
                // handles the failure.
                if (callback != null) {
                    ToastUtils.showToast(ResourceIds.connect_server_fail);
                    callback.onFailure();
                } else {
                    activity.showMessageDialog(null, activity.getString(ResourceIds.connect_server_fail),
                            activity.getString(ResourceIds.account_retry), clickListener);
                }
            }

            @Override
            public void onLoginResult(String errorCode, String errorMessage) {
                LogUtils2.info("WalletLoginHelper", "walletLogin logonSuccess errorCode:" + errorCode);
                if (!ActivityUtils.isActivityAlive(activity)) {
                    return;
                }
                // Only "0" counts as success. For example, "20002" takes the unlogged-in branch,
                // while an unlisted code such as "1" goes to the failure path below.
                if ("0".equals(errorCode)) {
                    runnable.run();
                } else if ("20004".equals(errorCode) || "20002".equals(errorCode) ||
                        "20005".equals(errorCode) || "20014".equals(errorCode) ||
                        "21002".equals(errorCode) || "21003".equals(errorCode)) {
                    LogUtils2.info("WalletLoginHelper", "walletLogin start unLogon activity");
                    // The route depends on payNormal, and greenChannel skips ARouter interceptors
                    // for this navigation. Neither the Runnable nor the callback runs in this
                    // branch.
                    ARouter.getInstance().build(payNormal ? "/account/unlogon_pay_normal_activity" : "/account/unlogon_activity")
                            .withString("errorcode", errorCode)
                            .withString("errorMsg", errorMessage)
                            .greenChannel()
                            .navigation(activity);
                    VisitorModeManager.getInstance().setVisitorExitPending(true);
                } else {
                    if (callback != null) {
                        ToastUtils.showToast(ResourceIds.connect_server_fail);
                        callback.onFailure();
                    } else {
                        // Shows the server's message when there is one, and otherwise the generic
                        // connection-failure text.
                        activity.showMessageDialog(
                                null,
                                TextUtils.isEmpty(errorMessage) ? activity.getString(ResourceIds.connect_server_fail) :
                                        errorMessage,
                                activity.getString(ResourceIds.account_retry),
                                clickListener);
                    }
                }
            }
        }, false, true);
    }
}
