/*
 * Acts as a relay screen that makes sure user info is loaded before routing on to an ARouter
 * target passed in the intent extras. onCreate reads the target path or Uri, its bundle,
 * transition animations and request code, then continues at once when UserInfoManager already
 * holds user info, or otherwise asks UserInfoService to fetch it. A successful fetch or cached
 * info leads to requestUserInfoSuccess, which records success, reports result "1", navigates and
 * posts a delayed finish. A failed fetch reports "2", shows a network-error toast unless the user
 * is logging out, posts UpdateH5Data and finishes. onDestroy uses the recorded success to decide
 * whether to reset AccountActivity.IS_FINISH_MAIN_ACTIVITY_WHEN_ONCREATE.
 */
package com.vivo.wallet.resources.component.activity;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.wallet.base.account.AccountActivity;
import com.vivo.wallet.base.account.ActivityHolder;
import com.vivo.wallet.base.utils.LogUtils;
import com.vivo.wallet.base.utils.OutsideJumpMonitor;
import com.vivo.wallet.base.utils.ToastUtils;
import com.vivo.wallet.resources.LogoutStatusException;
import com.vivo.wallet.resources.component.BaseActivity;
import com.vivo.wallet.resources.route.UserInfoService;
import com.vivo.wallet.resources.utils.WalletUtils;
import com.vivo.wallet.resources.utils.UserInfoManager;

import app.account.InterceptReportUtils;

import flow.FlowShader;

import thread2.ThreadUtils;

import res.StringIds;

import event.UpdateH5Data;

import org.greenrobot.eventbus.EventBus;

public class UserInfoTransferActivity extends BaseActivity implements FlowShader {
    public static ChangeQuickRedirect changeQuickRedirect;
    private Uri mArouterUri;
    private String mArouterPath;
    private Bundle mArouterBundle;
    private int mEnterAnim;
    private int mExitAnim;
    private int mRequestCode;
    /**
     * Set only in requestUserInfoSuccess and read in onDestroy, so it tells whether the activity
     * left after a successful lookup.
     */
    private boolean userInfoRequestSucceeded = false;

    @Override
    public boolean isCanBfFinishHomeWhenOnCreate() {
        return false;
    }

    @Override
    public String getRequestTag() {
        return "UserInfoTransferActivity";
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 10668, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        // Set ahead of super.onCreate, so the value is already in place when the base onCreate
        // runs.
        setIsSetBgColor(false);
        super.onCreate(savedInstanceState);
        requestWindowFeature(1);
        Bundle bundle = getIntent().getExtras();
        boolean hasTarget = true;
        String request_is_from_sdk = "";
        // Without extras there is no target to route to, so the activity ends at once.
        if (bundle == null) {
            finish();
            return;
        }
        this.mArouterUri = (Uri) bundle.getParcelable("com.vivo.wallet.ikey.arouter_uri");
        this.mArouterPath = bundle.getString("com.vivo.wallet.ikey.arouter_path");
        this.mArouterBundle = bundle.getBundle("com.vivo.wallet.ikey.arouter_bundle");
        // A missing animation key gives -1.
        this.mEnterAnim = bundle.getInt("com.vivo.wallet.ikey.arouter_enter_anim", -1);
        this.mExitAnim = bundle.getInt("com.vivo.wallet.ikey.arouter_exit_anim", -1);
        boolean isShowLoading = true;
        // Without an inner bundle, loading stays shown, the SDK flag is left unset, mRequestCode
        // keeps its field default 0 rather than -1, and request_is_from_sdk stays empty.
        if (this.mArouterBundle != null) {
            isShowLoading = this.mArouterBundle.getBoolean("sdk_user_interceptor_show_loading", true);
            setIsFromOtherAppByWalletSdk(this.mArouterBundle.getBoolean("com.vivo.wallet.ikey.key_from_sdk_flag", false));
            this.mRequestCode = this.mArouterBundle.getInt("com.vivo.wallet.ikey.activity_request_code", -1);
            // This can be null; the later TextUtils.equals check then simply yields false.
            request_is_from_sdk = this.mArouterBundle.getString("scene_external_use_pay_sdk");
        }
        // Routing needs a Uri or a non-empty path; for example, path "" with a null Uri sets
        // hasTarget to false and the activity finishes.
        if (this.mArouterUri == null && TextUtils.isEmpty(this.mArouterPath)) {
            hasTarget = false;
        }
        if (!hasTarget) {
            LogUtils.e("UserInfoTransferActivity", "mArouterUri and mArouterPath both is null");
            finish();
            return;
        }
        // Cached user info skips the service lookup and the loading dialog entirely.
        if (UserInfoManager.getInstance().getUserInfo() != null) {
            requestUserInfoSuccess();
            return;
        }
        UserInfoService userinfoservice = (UserInfoService) ARouter.getInstance().build("/resources/userinformation_service").navigation();
        // When the service cannot be resolved, the activity finishes without routing or reporting
        // a result.
        if (userinfoservice == null) {
            finish();
            return;
        }
        if (isShowLoading) {
            showLoadingDialog();
        }
        LogUtils.i("UserInfoTransferActivity", "start updateUserInfo");
        // Only the exact string "1" marks the jump as coming from outside.
        if (TextUtils.equals("1", request_is_from_sdk)) {
            OutsideJumpMonitor.markOutsideJump();
        }
        WalletUtils.refreshDeviceId(this);
        userinfoservice.fetchUserInfo(getRequestTag(), new UserInfoService.UserInfoCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onSuccess() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10671, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                LogUtils.i("UserInfoTransferActivity", "updateUserInfo onSuccess");
                // The dialog is hidden before routing on, so it does not stay up while the target
                // opens.
                UserInfoTransferActivity.this.hideLoadingDialog();
                UserInfoTransferActivity.this.requestUserInfoSuccess();
            }

            @Override
            public void onError(Exception exception) {
                if (PatchProxy.proxy(new Object[]{exception}, this, changeQuickRedirect, false, 10672, new Class[]{Exception.class}, Void.TYPE).isSupported) {
                    return;
                }
                LogUtils.i("UserInfoTransferActivity", "updateUserInfo onFailure");
                // Reports "2" for failure, paired with the "1" reported on success in
                // requestUserInfoSuccess.
                InterceptReportUtils.reportAccountInterceptResult("00056|033", InterceptReportUtils.createSingleEntryMap("request_userinfo_result", "2"));
                UserInfoTransferActivity.this.hideLoadingDialog();
                if (exception instanceof LogoutStatusException) {
                    LogUtils.e("UserInfoTransferActivity", "user is logout processing");
                } else {
                    ToastUtils.showToast(StringIds.normal_net_error_txt);
                }
                // Posted for both kinds of error, right before finishing.
                EventBus.getDefault().post(new UpdateH5Data());
                UserInfoTransferActivity.this.finish();
            }
        });
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10670, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onDestroy();
        // The shared flag is cleared only when it was set and no lookup succeeded, so a failed or
        // abandoned lookup does not leave it on; after success it is left as it is.
        if (AccountActivity.IS_FINISH_MAIN_ACTIVITY_WHEN_ONCREATE) {
            if (!this.userInfoRequestSucceeded) {
                AccountActivity.IS_FINISH_MAIN_ACTIVITY_WHEN_ONCREATE = false;
            }
        }
    }

    private void requestUserInfoSuccess() {
        Activity activity;
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10669, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        LogUtils.d("UserInfoTransferActivity", "requestUserInfoSuccess Success,Continue");
        this.userInfoRequestSucceeded = true;
        InterceptReportUtils.reportAccountInterceptResult("00056|033", InterceptReportUtils.createSingleEntryMap("request_userinfo_result", "1"));
        Activity interceptr_activity = this;
        // When opened from another app through the wallet SDK and ActivityHolder.sdkActivity is
        // set, the route is launched from that activity with mRequestCode instead of from this
        // one.
        if (isIsFromOtherAppByWalletSdk() && (activity = ActivityHolder.sdkActivity) != null) {
            interceptr_activity = activity;
        }
        // A non-empty path wins over the Uri; for example, with both path and Uri given, only the
        // path is built and the Uri is ignored.
        if (!TextUtils.isEmpty(this.mArouterPath)) {
            ARouter.getInstance().build(this.mArouterPath).with(this.mArouterBundle).withTransition(this.mEnterAnim, this.mExitAnim).navigation(interceptr_activity, this.mRequestCode);
        } else if (this.mArouterUri != null) {
            ARouter.getInstance().build(this.mArouterUri).with(this.mArouterBundle).withTransition(this.mEnterAnim, this.mExitAnim).navigation(interceptr_activity, this.mRequestCode);
        }
        // Finishing is posted with a 150 delay through ThreadUtils.postDelayed after navigation
        // has started, rather than done inline.
        ThreadUtils.postDelayed(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10673, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                UserInfoTransferActivity.this.finish();
            }
        }, 150L);
    }
}
