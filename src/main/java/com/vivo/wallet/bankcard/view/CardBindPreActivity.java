/*
 * Entry screen for binding a new card, reached through an ARouter path. onCreate reads the binding
 * source, status path, password flag and pass-through extras from the intent, then makes sure
 * account info is available. If no cached AccountInfo is found, the presenter, which holds this
 * activity as its SimpleCallback, loads it behind a loading dialog; onEnd continues the flow and
 * onFail shows a toast and closes the screen. Otherwise the flow continues at once.
 * proceedIfPhoneBound asks isPhoneBound, which either shows the bind-phone dialog or lets
 * navigateToBindCardPage choose the next screen and finish this one. onDestroy detaches the
 * presenter.
 */
package com.vivo.wallet.bankcard.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.robust.PatchProxyResult;
import com.vivo.wallet.base.utils.ToastUtils;
import com.vivo.wallet.base.utils.LogUtils2;
import com.vivo.wallet.resources.bean.AccountInfo;
import com.vivo.wallet.resources.component.BaseActivity;
import com.vivo.wallet.resources.route.UserInfoService;
import com.vivo.wallet.resources.utils.BindCardExtraInfoManager;

import app.bankcard.resources.StringResourceIds;

import bankcard.callback.SimpleCallback;

import bankcard.presenter.CardBindPrePresenter;

import app.account.WalletAccountUtils;

/**
 * 新卡绑定的起始页
 * 跳转绑卡页面前先检查用户是否已绑定手机号
 */
@Route(path = "/bankcard/bindcard_activity")
public class CardBindPreActivity extends BaseActivity implements SimpleCallback {
    public static ChangeQuickRedirect changeQuickRedirect;
    private Context context = this;
    private CardBindPrePresenter userInfoPresenter;
    /**
     * A value of 0 means unset. onCreate replaces 0 with 404 before anything reads it, so later
     * code never forwards 0.
     */
    private int bindCardSource = 0;
    /**
     * This default is overwritten in onCreate whenever an intent exists, and it becomes null if
     * the extra is absent.
     */
    private String bindCardSourceIdentity = "1234567890qwer";
    /**
     * Decides both the route and the phone check. The special binding value skips the phone check
     * and goes to the NFC card-number route, while any other value, including null, takes the
     * normal path.
     */
    private String statusPath;
    /**
     * Stays true unless the verify-password extra is exactly "N".
     */
    private boolean needVerifyPwd = true;
    private String mHasBoundBankCard;
    /**
     * Starts empty, but onCreate overwrites it with the intent extra, which may be null. It is
     * forwarded unchanged to CardNumberInputActivity.
     */
    private String toListWhenBindSuccess = "";


    /**
     * 绑定卡片界面跳转
     * vivo pay 绑卡进入 NFC 卡号页面，其余进入卡号输入页面
     */
    private void navigateToBindCardPage() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1202, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The special path navigates through ARouter with an empty card number and scanning
        // hidden. Every other path starts CardNumberInputActivity with an explicit intent that
        // carries the source, identity and pass-through extras.
        if ("VIVO_PAY_BINDING".equals(statusPath)) {
            ARouter.getInstance().build("/nfc_bankcard/vivo_pay_card_number_activity")
                    .withString("com.vivo.wallet.ikey.EXTRA_BANK_CARD_NUM", "")
                    .withBoolean("com.vivo.wallet.ikey.EXTRA_IS_SHOW_SCAN", false).navigation(this);
        } else {
            Intent intent = new Intent(this, CardNumberInputActivity.class);
            intent.putExtra("BindCardSourceKey", bindCardSource);
            intent.putExtra("bindCardSourceIdentityKey", bindCardSourceIdentity);
            // Looks up the extra-params object by the normalized source. onCreate fills it through
            // parseBindCardIntent before this can run.
            intent.putExtra("com.vivo.wallet.ikey.BANK_CARD_EXTRA_PARAMS_OBJECT",
                    BindCardExtraInfoManager.getInstance().getBindCardExtraInfo(bindCardSource));

            intent.putExtra("has_bind_bank_card", mHasBoundBankCard);
            intent.putExtra("com.vivo.wallet.ikey.to_list_when_bind_success", toListWhenBindSuccess);
            startActivity(intent);
        }
        // Runs on both branches, so this screen leaves the back stack and pressing back on the
        // next page does not return here.
        finish();
    }

    /**
     * 用户已绑定手机号，则执行后续逻辑，否则弹出绑定手机号窗口
     */
    private void proceedIfPhoneBound() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1200, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // When the phone is not bound, isPhoneBound has already shown the dialog, so nothing more
        // happens here and the activity stays open.
        if (isPhoneBound()) {
            navigateToBindCardPage();
        }
    }

    /**
     * 判断用户是否绑定了手机号，是则返回true，否则返回false并弹出绑定手机号窗口
     *
     * @return 返回一个Boolean，true代表已绑定，反之则代表未绑定
     */
    private boolean isPhoneBound() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1201, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Both conditions must hold: no cached phone number and not the special binding path. For
        // example, an empty cached number on a normal path shows the dialog and returns false,
        // while the special path always returns true.
        if (TextUtils.isEmpty(WalletAccountUtils.getCachedPhoneNumber(context)) && !"VIVO_PAY_BINDING".equals(statusPath)) {
            showBindPhoneDialog(getString(StringResourceIds.bindPhone), getString(StringResourceIds.bindPhoneMessage), getString(StringResourceIds.bindPhone));
            return false;
        }

        return true;
    }

    /**
     * 获取用户信息失败回调
     */
    @Override
    public void onFail() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1206, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        // Removes the dialog that onCreate showed before the load, then closes the screen after
        // the toast.
        hideLoading();
        ToastUtils.showToast(StringResourceIds.loadUserInfoFailed);
        finish();
    }


    /**
     * 隐藏Loading视图
     */
    public void hideLoading() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1204, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.hideLoadingDialog();
    }

    /**
     * 展示Loading视图
     */
    public void showLoading() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1203, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.showLoadingDialog();
    }

    /**
     * 网络请求结束回调
     */
    @Override
    public void onEnd() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1205, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        hideLoading();
        // Once the load finishes, this continues along the same path that onCreate takes when
        // account info was already cached.
        proceedIfPhoneBound();
    }

    /**
     * 获取当前页面Tag
     *
     * @return 返回一个String，代表当前页面tag
     */
    @Override
    public String getRequestTag() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1207, new Class[0], String.class);
        return result.isSupported ? (String) result.result : CardBindPrePresenter.class.getName();
    }

    @Override
    public boolean isCanBfFinishHomeWhenOnCreate() {
        return false;
    }

    /**
     * onCreate生命周期
     *
     * @param savedInstanceState {@link Bundle}
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 1199, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        // Set before super.onCreate, so the flag is in place while the base onCreate runs.
        setIsSetBgColor(false);
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        if (intent != null) {
            try {
                // The source may arrive as a String or an int under the same key. For example,
                // "12" becomes 12; "abc" fails to parse, is logged and becomes 0; and a missing
                // string falls back to getIntExtra with a default of 0.
                String cardSource = intent.getStringExtra("BindCardSourceKey");
                statusPath = intent.getStringExtra("STATUS_PATH");
                bindCardSourceIdentity = intent.getStringExtra("bindCardSourceIdentityKey");
                if (TextUtils.isEmpty(cardSource)) {
                    bindCardSource = intent.getIntExtra("BindCardSourceKey", 0);
                } else {
                    try {
                        bindCardSource = Integer.parseInt(cardSource);
                    } catch (Exception e) {
                        LogUtils2.error("CardBindPreActivity", "mBindCardSource parseInt error:" + e);
                        bindCardSource = 0;
                    }
                }
                String verifyPwd = intent.getStringExtra("com.vivo.wallet.ikey.BIND_CARD_VERIFY_PWD");
                // A null or empty value gives true, "Y" gives true, and only "N" gives false.
                needVerifyPwd = TextUtils.isEmpty(verifyPwd) || !"N".equals(verifyPwd);
                mHasBoundBankCard = intent.getStringExtra("has_bind_bank_card");
                toListWhenBindSuccess = getIntent().getStringExtra("com.vivo.wallet.ikey.to_list_when_bind_success");
            } catch (Exception e) {
                // Any failure here leaves the fields not yet assigned at their defaults.
                LogUtils2.error("CardBindPreActivity", e.getMessage());
            }
        }

        // This covers a missing intent, a missing source and a source that failed to parse.
        if (bindCardSource == 0) {
            bindCardSource = 404;
        }

        // 统一封装绑卡页面跳入参数
        BindCardExtraInfoManager.getInstance().parseBindCardIntent(intent);

        // A null service leaves userInfoData null, so the load branch below runs.
        UserInfoService userInfoService = (UserInfoService) ARouter.getInstance()
                .build("/resources/userinformation_service")
                .navigation();
        AccountInfo userInfoData = null;
        if (userInfoService != null) {
            userInfoData = userInfoService.getUserInfo();
        }
        // Applies only to info already cached at this point. With needVerifyPwd false, the account
        // type is set to "1"; info fetched later through the presenter is not changed here.
        if (userInfoData != null && !needVerifyPwd) {
            userInfoData.setAccountType("1");
        }

        userInfoPresenter = new CardBindPrePresenter(this, userInfoService);

        // The loading dialog is shown after the load is started, and onEnd or onFail hides it.
        if (userInfoData == null) {
            LogUtils2.info("CardBindPreActivity", "userInfoData is null, updateUserData");
            userInfoPresenter.loadUserInfo();
            showLoading();
        } else {
            proceedIfPhoneBound();
        }
    }

    /**
     * onDestroy生命周期
     */
    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1208, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The presenter is created in onCreate after the patch check, so it is detached here
        // before the base teardown runs.
        userInfoPresenter.detachView();
        sendDeepLinkFinishHomeEvent();
        super.onDestroy();
    }
}
