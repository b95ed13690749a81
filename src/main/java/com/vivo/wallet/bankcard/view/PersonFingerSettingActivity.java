/*
 * Runs the settings screen where the user turns fingerprint payment on or off and reaches the
 * card-info, password, direct-payment and optional extra/version items. To turn it on, the switch
 * sends the user to a password screen with request code 8. onActivityResult keeps the returned
 * password and asks FingerPayPresenter for an "oppen" challenge. onFingerChallenge stores
 * paramToken and challenge, then runs either the biometric-prompt path or the bottom-dialog path,
 * and a successful scan goes to openFingerPay. To turn it off, the screen gets a "close"
 * challenge, shows a confirm dialog and calls checkFingerPayStatus with a signed challenge. The
 * callbacks share these fields, and most outcome paths stop the switch's waiting state, set its
 * checked state and refresh its accessibility label.
 */
package com.vivo.wallet.bankcard.view;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.torviria.widget.dialog.VAlertDialog;
import com.torviria.widget.dialog.VAlertDialogBuilder;
import com.vivo.ic.BaseLib;
import com.vivo.sybenix.nestedScroll.NestedScrollLayout;
import com.vivo.upgradelibrary.UpgrageModleHelper;
import com.vivo.upgradelibrary.common.interfaces.NightMode;
import com.vivo.wallet.base.biometric.BiometricResult;
import com.vivo.wallet.base.biometric.BiometricUtils;
import com.vivo.wallet.base.component.activity.ActivityStack;
import com.vivo.wallet.base.component.view.vivo.WalletMoveBoolButton;
import com.vivo.wallet.base.component.view.vivo.WalletToolBar;
import com.vivo.wallet.base.fingerprint.OnFingerPrintCallback;
import com.vivo.wallet.base.fingerprint.FingerPrintHelper;
import com.vivo.wallet.base.fingerprint.FingerprintAuthHelper;
import com.vivo.wallet.base.fingerprint.UnEnableFingerPrintException;
import com.vivo.wallet.base.fingerprint.UnFingerPrintPermissionException;
import com.vivo.wallet.base.network.model.NetworkResult;
import com.vivo.wallet.base.utils.AccessibilityUtils;
import com.vivo.wallet.base.utils.DisplayUtils;
import com.vivo.wallet.base.utils.DeviceInfo;
import com.vivo.wallet.base.utils.Base64Utils;
import com.vivo.wallet.base.utils.AppVariant;
import com.vivo.wallet.base.utils.ToastUtils;
import com.vivo.wallet.base.utils.LogUtils2;
import com.vivo.wallet.base.utils.StatusBarUtils;
import com.vivo.wallet.base.utils.TimeUtils;
import com.vivo.wallet.base.utils.WalletStore;
import com.vivo.wallet.resources.bean.AccountInfo;
import com.vivo.wallet.resources.bean.FingerChallengeResult;
import com.vivo.wallet.resources.bean.OpenFingerPayResult;
import com.vivo.wallet.resources.event.UserInfoTriggerEvent;
import com.vivo.wallet.resources.route.UserInfoService;
import com.vivo.wallet.resources.utils.AppUtils;
import com.vivo.wallet.resources.utils.FingerGotPosHelper;
import com.vivo.wallet.resources.utils.WG2CornerUtil;
import com.vivo.wallet.resources.utils.WalletBlurUtil;
import com.vivo.wallet.resources.utils.UpgradeManager;
import com.vivo.wallet.resources.utils.WindowUtils;

import java.util.HashMap;
import java.util.Map;

import bankcard.R;

import app.blur.BlurRatioListener;

import bankcard.callback.FingerPayCallback;

import bankcard.presenter.FingerPayPresenter;

import app.account.SessionCache;

import callback.BiometricResultListener;

import analytics.DataReporter;

import app.fingerprint.FingerPrintListener;
import app.fingerprint.FingerPrintSupportChecker;

import pay.apk.PayApkUtils;

import animation5.WidgetStyleUtils;

import app.event2.DualFlag;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 个人中心-指纹设置页
 */
@Route(path = "/bankcard/fingerprint_setting")
public class PersonFingerSettingActivity extends BasePersonActivity implements FingerPayCallback {
    /**
     * Also returned by getRequestTag, so every presenter and user-info request from this screen
     * carries this tag.
     */
    private static final String TAG = "PersonFingerSettingActivity";

    private ViewGroup contentContainer;
    private WalletToolBar toolBar;
    private FingerSettingItemView verifyPasswordItem;
    private FingerSettingItemView cardInfoItem;
    private FingerSettingItemView fingerItem;
    private FingerSettingItemView directSettingItem;
    private FingerSettingItemView extraItem;
    private FingerSettingItemView versionItem;
    private WalletMoveBoolButton fingerSwitch;
    private FingerPayPresenter fingerPayPresenter;
    private FingerPrintHelper fingerPrintManager;
    /**
     * Base64 text of the bytes from a successful fingerprint authentication, passed to
     * openFingerPay.
     */
    private String fingerData;
    /**
     * Token from the latest "oppen" or "close" challenge; each successful challenge overwrites it,
     * and onNetworkResult passes it to queryInfo.
     */
    private String paramToken;
    /**
     * Challenge value from the same response as paramToken; it is sent as a decimal string when
     * opening and through encodeChallenge when closing.
     */
    private long challenge;
    /**
     * Counts failed scans in one authentication session; both auth paths reset it to 0 before
     * starting, and reaching 5 ends the session.
     */
    private int failCount;
    /**
     * Rebuilt on every showFingerPrintDialog call and stays null until the dialog path runs once;
     * onPause and the listeners rely on it.
     */
    private PersonCenterDialog bottomDialog;
    /**
     * Built lazily once and then reused; its dismiss listener turns the switch off.
     */
    private VAlertDialog fingerErrorDialog;
    /**
     * Payment password returned by the password screen under result code 8; openFingerPay sends it
     * together with the fingerprint data.
     */
    private String payPassword;
    /**
     * Built lazily once; its button lambdas read challenge when clicked, so they always use the
     * latest close challenge.
     */
    private VAlertDialog closeConfirmDialog;
    // 是否显示额外功能项（检更新）
    private boolean showExtraItems;
    /**
     * Transition id read from the launching intent, default 0; it is handed to
     * WindowUtils.finishActivity on both back paths.
     */
    private int pendingTransition;

    @Override
    public void onCreate(Bundle bundle) {
        // Sets the white decor colour before super.onCreate runs.
        setDecorViewColorInt(ContextCompat.getColor(BaseLib.getContext(), R.color.white));
        super.onCreate(bundle);
    }

    /**
     * 设置页的布局
     **/
    @Override
    public void initView() {
        setContentView(R.layout.bankcard_activity_fingerprint_setting);
        // Must run before the showExtraItems check below, because it is the only place that sets
        // that flag.
        parseIntentData();

        // 设置白色状态栏和导航栏
        StatusBarUtils.setStatusBarColor2(this, ContextCompat.getColor(this, R.color.white), true);
        setNavigationBarColor(getResources().getColor(R.color.white));
        setupToolBar();
        navigationBarConfig(null, true, R.color.white, R.color.white);

        contentContainer = findViewById(R.id.root_layout);
        WG2CornerUtil.setViewsCornerBackground(this, contentContainer);
        verifyPasswordItem = findViewById(R.id.item_verify_password);
        cardInfoItem = findViewById(R.id.item_card_info);
        fingerItem = findViewById(R.id.finger_card);
        fingerSwitch = fingerItem.getSwitchButton();
        directSettingItem = findViewById(R.id.item_direct_setting);
        // 根据配置决定是否显示直接设置项
        final int show = WalletStore.getInt(SessionCache.buildCacheKey("com.vivo.wallet.ikey.KEY_SHOW_DIRECT_SETTING_ITEM", null), 1, false);
        if (show != 1) {
            directSettingItem.setVisibility(View.GONE);
        }
        extraItem = findViewById(R.id.item_extra);
        versionItem = findViewById(R.id.item_version);
        // 根据条件显示检更新项
        if (showExtraItems) {
            extraItem.setVisibility(View.VISIBLE);
            versionItem.setVisibility(View.VISIBLE);
            fingerItem.setCardType(2);
            String appVersionName = AppUtils.getAppVersionName(this, getPackageName());
            versionItem.setCheckUpdateText("V" + appVersionName);
            UpgrageModleHelper.getInstance().getBuilder().setNightMode(NightMode.SYSTEM_AUTO_REVERSE_NIGHT_MODE);
            UpgradeManager.handleUpgradeAction(3);
        }
        // Created here and detached in onDestroy; the activity receives its callbacks as
        // FingerPayCallback.
        fingerPayPresenter = new FingerPayPresenter(this);

        // The activity listens to these five items; fingerItem itself is not registered, because
        // its switch is driven by setupSwitchListener.
        cardInfoItem.setOnClickListener(this);
        verifyPasswordItem.setOnClickListener(this);
        directSettingItem.setOnClickListener(this);
        extraItem.setOnClickListener(this);
        versionItem.setOnClickListener(this);
        // Sets up the fingerprint position helper before any dialog opens; showFingerPrintDialog
        // later reads getFingerprintBottomDistance from it.
        FingerGotPosHelper.initFingerprintPos(this);
        updateAccessibilityLabel();
        // Needs toolBar, so it has to follow setupToolBar.
        setupBlurBackground();
    }

    @Override
    public String getRequestTag() {
        return TAG;
    }

    @Override
    public boolean isNeedForceResize() {
        return false;
    }

    /**
     * 点击事件处理
     *
     * @param view 当前点击的View
     */
    @Override
    public void initClick(View view) {
        // The account is read once per click; when it is null, the card-info and password items
        // only send their tracking events and do nothing else.
        AccountInfo accountInfo = getUserInfoData();
        if (view.getId() == R.id.item_card_info) {
            // 埋点上报
            DataReporter.trackTraceEvent("004|002|01|033", 2);
            Map<String, String> m = new HashMap<>();
            m.put("starttime", TimeUtils.getCurrentTimeMillisText());
            DataReporter.trackTraceEventWithParams("069|000|02|033", m, 1);
            if (accountInfo != null) {
                // With a password set, the user goes to card-info verification; without one, the
                // add-bank-card flow opens with the finger-tip flag.
                if (accountInfo.isSetPassword()) {
                    ARouter.getInstance()
                            .build("/bankcard/card_info_verify_activity")
                            .withString("scene_external_use_pay_sdk", "1")
                            .navigation(this);
                } else {
                    Intent mIntent = new Intent(this, PersonAddBankCardActivity.class);
                    mIntent.putExtra("is_from_set_finger_tip", true);
                    startActivity(mIntent);
                }
            }
        } else if (view.getId() == R.id.item_verify_password) {
            DataReporter.trackTraceEvent("004|001|01|033", 2);
            if (accountInfo != null) {
                if (accountInfo.isSetPassword()) {
                    // Opens the password screen with request code 5. onActivityResult branches on
                    // resultCode rather than requestCode, so a returned Intent with any resultCode
                    // other than 8 reaches its last else and turns the switch off.
                    ARouter.getInstance().build("/verify_pwd/pwdinput_activity")
                            .withString("scene_external_use_pay_sdk", "1")
                            .withInt("com.vivo.wallet.ikey.activity_request_code", 5)
                            .withInt("com.vivo.wallet.password.pwd_input_page_type", 5)
                            .navigation(this, 5);
                } else {
                    Intent mIntent = new Intent(this, PersonAddBankCardActivity.class);
                    mIntent.putExtra("is_from_set_finger_tip", true);
                    startActivity(mIntent);
                }
            }
        } else if (view.getId() == R.id.item_direct_setting) {
            // 直接支付设置
            ARouter.getInstance().build("/pay/DirectPaySettingActivity").withString("pageSource", "支付设置页").navigation(this);
            DataReporter.trackTraceEvent("004|005|01|033", 2);
        } else if (view.getId() == R.id.item_extra) {
            // Opens the wallet or a guide with argument "1", then sends a tracking event without
            // params.
            PayApkUtils.openWalletOrGuide(this, "1");
            DataReporter.trackTraceEventWithParams("004|004|01|242", null, 1);
        } else if (view.getId() == R.id.item_version) {
            // Version tap starts upgrade action 2 and sends its tracking event.
            UpgradeManager.handleUpgradeAction(2);
            DataReporter.trackTraceEventWithParams("004|006|01|242", null, 1);
        }
    }

    /**
     * 初始化数据
     */
    @Override
    public void initData() {
        // Must exist before refreshFingerPayStatus and the switch listener below, since both call
        // into it.
        fingerPrintManager = new FingerPrintHelper(currentActivity);
        refreshFingerPayStatus();
        setupSwitchListener();
        Map<String, String> m = new HashMap<>();
        // Reports the switch state as it stands after the refresh: "1" when on, "0" when off.
        m.put("status", fingerSwitch.isChecked() ? "1" : "0");
        DataReporter.trackTraceEventWithParams("004|003|02|033", m, 1);
    }

    private void setupToolBar() {
        toolBar = findViewById(R.id.tool_bar);
        toolBar.setTitle(getString(R.string.finger_setting));
        // The same icon id is set again by updateNavigationIcon after configuration changes.
        toolBar.setNavigationIcon(3859);
        toolBar.setNavigationContentDescription(getString(R.string.description_back));
        toolBar.setNavigationOnClickListener(this::onBackClicked);
    }

    private void setupBlurBackground() {
        NestedScrollLayout nestedScrollLayout = findViewById(R.id.bankcard_nested_scroll_layout);
        NestedScrollView contentView = findViewById(R.id.bankcard_scrollView);
        // Only top blur is wired up, driven by scroll ratio; the bottom blur callback does
        // nothing.
        WalletBlurUtil.bindToolbarNestedBlur(toolBar, contentView, nestedScrollLayout, new BlurRatioListener() {
            @Override
            public void setTopBlur(float sRatio) {
                WalletBlurUtil.updateToolbarBlur(PersonFingerSettingActivity.this, toolBar, sRatio);
            }

            @Override
            public void setBottomBlur(float sRatio) {
            }
        });
    }

    private void onBackClicked(View view) {
        // Skips the finish call when the activity is already finishing, so repeated taps do not
        // finish it twice.
        if (!isFinishing()) {
            WindowUtils.finishActivity(this, pendingTransition);
        }
    }

    private void updateNavigationIcon() {
        // Re-sets the icon only on devices that report night-mode support.
        if (DeviceInfo.isNightModeSupported()) {
            toolBar.setNavigationIcon(3859);
        }
    }

    private void parseIntentData() {
        Intent intent = getIntent();
        // Without an intent, showExtraItems stays false and pendingTransition stays 0.
        if (intent == null) {
            return;
        }
        try {
            // Extra items show only when the AppVariant pay-app check passes and the "from" extra
            // is not "pay_apk_home_from"; a missing extra is unequal, so the items do show.
            showExtraItems = AppVariant.isVivoPayApp() && !"pay_apk_home_from".equals(intent.getStringExtra("com.vivo.wallet.ikey.BANK_CARD_FINGER_SETTING_ACTIVITY_FROM"));
            pendingTransition = intent.getIntExtra("com.vivo.wallet.ikey.arouter_pending_transition", 0);
        } catch (Exception e) {
            // If reading extras throws, the fields keep whatever they held before the failing
            // read.
            LogUtils2.error(TAG, "parseIntentData", e);
        }
    }

    @Override
    public void onNetworkResult(NetworkResult result) {
        Map<String, String> m = new HashMap<>();
        m.put("status", "1");
        m.put("type", "1");
        m.put("switch_intent", "0");
        DataReporter.trackTraceEventWithParams("004|003|01|033", m, 2);
        fingerPrintManager.queryInfo(paramToken);
        //将Switch 的状态重置
        fingerSwitch.stopWaiting();
        fingerSwitch.setChecked(false);
        updateAccessibilityLabel();
        final UserInfoTriggerEvent userInfoTriggerEvent = new UserInfoTriggerEvent(UserInfoTriggerEvent.Source.UPDATE_FINGER_PAY_STATUS);
        userInfoTriggerEvent.setIsSupportFingerprintPay("0");
        EventBus.getDefault().post(userInfoTriggerEvent);
        queryUserInfoIfNeeded();
    }

    @Override
    public void onFingerStart() {
        {
            Map<String, String> m = new HashMap<>();
            m.put("status", "0");
            m.put("type", "1");
            m.put("switch_intent", "0");
            DataReporter.trackTraceEventWithParams("004|003|01|033", m, 2);
        }
        //将Switch 的状态重置
        fingerSwitch.stopWaiting();
        fingerSwitch.setChecked(true);
        updateAccessibilityLabel();
        showMessageDialog(getString(R.string.close_fail), getString(R.string.error));
    }

    @Override
    public void onFingerCancel() {
        {
            Map<String, String> m = new HashMap<>();
            m.put("status", "0");
            m.put("type", "0");
            m.put("switch_intent", "1");
            DataReporter.trackTraceEventWithParams("004|003|01|033", m, 2);
        }
        //将Switch 的状态重置
        fingerSwitch.stopWaiting();
        fingerSwitch.setChecked(false);
        updateAccessibilityLabel();
        showMessageDialog(getString(R.string.turn_on_cancel), getString(R.string.error));
    }

    @Override
    public void onFingerChallenge(String source, FingerChallengeResult fingerChallengeResult) {
        if ("oppen".equals(source)) {
            // An empty token aborts opening: a toast shows and the switch resets to off.
            if (TextUtils.isEmpty(fingerChallengeResult.getData().getParamToken())) {
                //指纹异常
                ToastUtils.showToast(R.string.finger_message);
                //将Switch 的状态重置
                fingerSwitch.stopWaiting();
                fingerSwitch.setChecked(false);
                updateAccessibilityLabel();
            } else {
                paramToken = fingerChallengeResult.getData().getParamToken();
                LogUtils2.debug("showChallengeResult", "paramToken received");
                challenge = fingerChallengeResult.getData().getParamChallenge();
                // Biometric path: startFingerAuth registers the result callback before
                // openFingerPrintPay starts, so no result arrives without a listener. The early
                // return skips the bottom-dialog path.
                if (BiometricUtils.needUseBiometric()) {
                    fingerPrintManager.setTitle(getString(R.string.OV3_FP_title_prompt));
                    fingerPrintManager.setDescription(getString(R.string.OV3_FP_desc_prompt));
                    startFingerAuth();
                    fingerPrintManager.openFingerPrintPay(this, paramToken, String.valueOf(challenge));
                    return;
                }
                // Dialog path: the dialog is shown first, then the listener is attached, and
                // setupFingerPrint starts the scan last.
                showFingerPrintDialog();
                if (fingerPrintManager == null) {
                    return;
                }
                failCount = 0;
                fingerPrintManager.setListener(new FingerPrintListener() {
                    @Override
                    public void onFailed(OnFingerPrintCallback.FaileResult code, int errorCode, String errorInfo) {
                        int closeCode = errorCode;
                        // Only ILLEGAL_FINGER_PRINT failures with errorCode other than 5 are
                        // counted. Four bad scans keep the dialog open with a retry message; the
                        // fifth makes failCount 5 and closes with finger_verify_fail.
                        if (closeCode != 5 && OnFingerPrintCallback.FaileResult.ILLEGAL_FINGER_PRINT == code) {
                            failCount++;
                        }
                        boolean close = false;
                        int showCode = R.string.finger_verify_fail;
                        if (failCount >= 5) {
                            close = true;
                        }
                        // errorCode 7 or 9 closes at once, whatever the count, each with its own
                        // message; 9 is checked only when the code is not 7.
                        if (closeCode == 7) {
                            //错误超过最大尝试
                            showCode = R.string.enable_fail;
                            close = true;
                        } else if (closeCode == 9) {
                            showCode = R.string.enable_persional_fail;
                            close = true;
                        }
                        // Closing shows the toast, turns the switch off, dismisses the dialog and
                        // cancels authentication, in that order.
                        if (close) {
                            ToastUtils.showToast(showCode);
                            fingerSwitch.stopWaiting();
                            fingerSwitch.setChecked(false);
                            updateAccessibilityLabel();
                            bottomDialog.dismiss();
                            fingerPrintManager.cancelAuthentication();
                        } else {
                            switch (code) {
                                // Unknown errors close the session without counting; the generic
                                // toast is suppressed when errorCode is 5.
                                case UNKNOWN_ERROR: {
                                    fingerSwitch.stopWaiting();
                                    fingerSwitch.setChecked(false);
                                    updateAccessibilityLabel();
                                    bottomDialog.dismiss();
                                    fingerPrintManager.cancelAuthentication();
                                    if (errorCode != 5) {
                                        ToastUtils.showToast(R.string.error_msg);
                                    }
                                }
                                break;
                                // Retryable failures keep the session running and only change the
                                // dialog text.
                                case TRY_AGAIN:
                                case ILLEGAL_FINGER_PRINT: {
                                    LogUtils2.debug("ILLEGAL_FINGER_PRINT", "再试一次");
                                    bottomDialog.setMessage("请再试一次");
                                }
                                break;
                                default:
                                    bottomDialog.setMessage("请再试一次");
                                    break;
                            }
                        }
                    }

                    @Override
                    public void onRequestStart() {
                        if (bottomDialog != null) {
                            bottomDialog.dismiss();
                        }
                        onFingerError("finger_challenge");
                    }

                    @Override
                    public void onSuccess(byte[] paramsData) {
                        LogUtils2.debug("upValidatePrintData", "onSuccess startTime:" + System.currentTimeMillis());
                        bottomDialog.dismiss();
                        fingerPrintManager.cancelAuthentication();
                        fingerData = Base64Utils.encodeBytesToBase64(paramsData);
                        fingerPayPresenter.openFingerPay(getRequestTag(), payPassword, fingerData, String.valueOf(challenge));
                        LogUtils2.debug("upValidatePrintData", "onSuccess endTime:" + System.currentTimeMillis());
                    }

                    @Override
                    public void onRequestEnd() {
                        onFingerSuccess();
                    }
                });
                fingerPrintManager.setupFingerPrint(paramToken, String.valueOf(challenge));
            }
        } else if ("close".equals(source)) {
            if (!TextUtils.isEmpty(fingerChallengeResult.getData().getParamToken())) {
                paramToken = fingerChallengeResult.getData().getParamToken();
                LogUtils2.debug("showChallengeResult", "paramToken received");
                challenge = fingerChallengeResult.getData().getParamChallenge();
                showCloseConfirmDialog();
                // These run after every show, so they override the canceled-on-touch-outside true
                // set at creation; the dialog cannot be dismissed by back or an outside tap.
                closeConfirmDialog.setCancelable(false);
                closeConfirmDialog.setCanceledOnTouchOutside(false);
            } else {
                //指纹异常
                ToastUtils.showToast(R.string.finger_message);
                //将Switch 的状态重置
                fingerSwitch.stopWaiting();
                fingerSwitch.setChecked(true);
                updateAccessibilityLabel();
            }
        }
    }

    @Override
    public void onFingerError(String source) {
        if ("finger_open".equals(source)) {
            showLoadingDialog(getString(R.string.loading));
        } else if ("finger_close".equals(source)) {
            showLoadingDialog(getString(R.string.closing));
        } else if ("finger_challenge".equals(source)) {
            showLoadingDialog(getString(R.string.get_finger_challenge));
        }
    }

    @Override
    public void onFingerSuccess() {
        hideLoadingDialog();
    }

    /**
     * 显示指纹未启用的提示弹窗
     */
    public void showFingerPermissionDialog() {
        if (fingerErrorDialog == null) {
            fingerErrorDialog = new VAlertDialogBuilder(this, -2)
                    .setMessage(getString(R.string.finger_not_enabled_tip))
                    .setPositiveButton(R.string.know, (dialog, which) -> {
                        // A failure in release() is only logged; the dialog is still cancelled, so
                        // the switch reset still happens.
                        try {
                            fingerPrintManager.release();
                            dialog.cancel();
                        } catch (Exception e) {
                            LogUtils2.debug(TAG, "UnFingerPrintPermissionException" + e);
                            dialog.cancel();
                        }
                    })
                    .setNegativeButton(R.string.cancel, PersonFingerSettingActivity::cancelDialog)
                    .create();
            fingerErrorDialog.setCanceledOnTouchOutside(true);
            fingerErrorDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    fingerSwitch.stopWaiting();
                    fingerSwitch.setChecked(false);
                    updateAccessibilityLabel();
                }
            });
        }
        // Shows only while the activity is not finishing; the button style is applied either way.
        if (fingerErrorDialog != null && !isFinishing()) {
            fingerErrorDialog.show();
        }
        WidgetStyleUtils.applyPositiveButtonStyle(fingerErrorDialog);
    }

    @Override
    public void onOpenFingerPayResult(OpenFingerPayResult openFingerPayResult) {
        Map<String, String> m = new HashMap<>();
        m.put("status", "1");
        m.put("type", "0");
        m.put("switch_intent", "1");
        DataReporter.trackTraceEventWithParams("004|003|01|033", m, 2);
        if (openFingerPayResult.getData() != null) {
            if (openFingerPayResult.getData().isOpen()) {
                fingerSwitch.stopWaiting();
                fingerSwitch.setChecked(true);
                UserInfoTriggerEvent userInfoTriggerEvent = new UserInfoTriggerEvent(UserInfoTriggerEvent.Source.UPDATE_FINGER_PAY_STATUS);
                userInfoTriggerEvent.setIsSupportFingerprintPay("1");
                EventBus.getDefault().post(userInfoTriggerEvent);
                ToastUtils.showToast(R.string.turn_success);
                queryUserInfoIfNeeded();
            } else {
                fingerSwitch.stopWaiting();
                fingerSwitch.setChecked(false);
                showMessageDialog(getString(R.string.turn_on_cancel), getString(R.string.sure));
            }
        } else {
            fingerSwitch.stopWaiting();
            fingerSwitch.setChecked(false);
            showMessageDialog(getString(R.string.turn_on_cancel), getString(R.string.sure));
        }
        updateAccessibilityLabel();
    }

    @Override
    public void onFingerMessage(String source) {
        ToastUtils.showToast(R.string.finger_message);
        //将Switch 的状态重置
        if ("oppen".equals(source)) {
            fingerSwitch.stopWaiting();
            fingerSwitch.setChecked(false);
        } else if ("close".equals(source)) {
            fingerSwitch.stopWaiting();
            fingerSwitch.setChecked(true);
        }
        updateAccessibilityLabel();
    }

    @TargetApi(Build.VERSION_CODES.M)
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (intent == null) {
            //将Switch 的状态重置
            fingerSwitch.stopWaiting();
            fingerSwitch.setChecked(getUserInfoData() != null && getUserInfoData().isSupportFingerprintPay());
            updateAccessibilityLabel();
            return;
        }
        // Only resultCode 8 carries a password result; the result extra defaults to 1, so a
        // missing value counts as failure.
        if (8 == resultCode) {
            //支付密码输出结果的返回 0为成功
            int result = intent.getIntExtra("com.vivo.wallet.password.pwd_input_page_result", 1);
            if (result == 0) {
                payPassword = intent.getStringExtra("com.vivo.wallet.password.pwd_input_page_result_pwd");
                if (!TextUtils.isEmpty(payPassword)) {
                    try {
                        // When fingerprint is not enabled, the permission dialog opens and its
                        // dismiss turns the switch off. Otherwise the switch is set on while still
                        // waiting, and an "oppen" challenge is requested. Either exception is only
                        // logged.
                        if (!fingerPrintManager.isEnabled()) {
                            showFingerPermissionDialog();
                        } else {
                            //将Switch 的状态重置
                            fingerSwitch.setChecked(true);
                            updateAccessibilityLabel();
                            fingerPayPresenter.fetchFingerChallenge(getRequestTag(), "oppen");
                        }
                    } catch (UnEnableFingerPrintException e) {
                        LogUtils2.debug(TAG, "UnEnableFingerPrintException" + e);
                    } catch (UnFingerPrintPermissionException e) {
                        LogUtils2.debug(TAG, "UnFingerPrintPermissionException" + e);//权限问题
                    }
                }
            } else {
                //将Switch 的状态重置
                fingerSwitch.stopWaiting();
                fingerSwitch.setChecked(false);
                updateAccessibilityLabel();
                LogUtils2.debug(TAG, "支付密码返回为空");
            }
        } else {
            //将Switch 的状态重置
            fingerSwitch.stopWaiting();
            fingerSwitch.setChecked(false);
            updateAccessibilityLabel();
        }
    }

    @Override
    public void onBackPressed() {
        // After the default back handling, the activity finishes with the stored pending
        // transition.
        super.onBackPressed();
        WindowUtils.finishActivity(this, pendingTransition);
    }

    /**
     * 刷新指纹支付的状态
     */
    @SuppressLint("NoTryException")
    private void refreshFingerPayStatus() {
        // 权限检查
        try {
            if (!fingerPrintManager.hasEnrolled()) {
                updateFingerCardVisibility();
            } else {
                try {
                    if (!fingerPrintManager.isEnabled()) {
                        fingerSwitch.setChecked(false);
                        updateAccessibilityLabel();
                    } else {
                        AccountInfo mAccountInfo = getUserInfoData();
                        if (mAccountInfo != null && fingerPrintManager.isPayAvailable(mAccountInfo.getFingerprintToken()) && mAccountInfo.isSupportFingerprintPay()) {
                            fingerSwitch.setChecked(true);
                        } else {
                            fingerSwitch.setChecked(false);
                        }
                        updateAccessibilityLabel();
                    }
                } catch (UnEnableFingerPrintException e) {
                    LogUtils2.error(TAG, "setFingerPayStatus UnEnableFingerPrintException error ", e);
                }
            }
        } catch (Exception e) {
            LogUtils2.debug(TAG, "UnFingerPrintPermissionException" + e);//权限问题
        }
    }

    /**
     * 设置切换按钮监听器
     */
    private void setupSwitchListener() {
        // A checked switch leads to the "close" challenge; an unchecked one leads to the password
        // screen with request code 8 to open.
        fingerSwitch.setNotWait(false);
        fingerSwitch.setOnWaitListener(button -> {
            if (button.isChecked()) {
                fingerPayPresenter.fetchFingerChallenge(getRequestTag(), "close");
            } else {
                //获取当前的用户信息
                AccountInfo mAccountInfo = getUserInfoData();
                if (mAccountInfo != null) {
                    // Without a payment password, the switch resets off and the add-bank-card
                    // screen opens instead.
                    if (mAccountInfo.isSetPassword()) {
                        ARouter.getInstance().build("/verify_pwd/pwdinput_activity")
                                .withString("scene_external_use_pay_sdk", "1")
                                .withInt("com.vivo.wallet.ikey.activity_request_code", 8)
                                .withInt("com.vivo.wallet.password.pwd_input_page_type", 8)
                                .navigation(PersonFingerSettingActivity.this, 8);
                    } else {
                        fingerSwitch.stopWaiting();
                        fingerSwitch.setChecked(false);
                        updateAccessibilityLabel();
                        Intent mIntent = new Intent(PersonFingerSettingActivity.this, PersonAddBankCardActivity.class);
                        startActivity(mIntent);
                    }
                }
            }
        });
    }

    /**
     * 展示指纹的弹窗
     */
    private void showFingerPrintDialog() {
        // A new dialog is built on every call and replaces the earlier reference; outside taps do
        // not close it.
        bottomDialog = new PersonCenterDialog(currentActivity, R.layout.bankcard_layout_diglog_finger_print,
                new int[]{R.id.btn_cancel}, Gravity.BOTTOM, ViewGroup.LayoutParams.MATCH_PARENT);
        bottomDialog.setCanceledOnTouchOutside(false);
        bottomDialog.show();
        bottomDialog.setClickListener((dialog, view) -> {
            // Cancel resets the switch and closes the dialog only if it is showing, but cancels
            // authentication in either case.
            if (view.getId() == R.id.btn_cancel) {
                if (bottomDialog != null) {
                    if (bottomDialog.isShowing()) {
                        //将Switch 的状态重置
                        fingerSwitch.setChecked(false);
                        fingerSwitch.stopWaiting();
                        updateAccessibilityLabel();
                        bottomDialog.dismiss();
                    }
                    if (fingerPrintManager != null) {
                        fingerPrintManager.cancelAuthentication();
                    }
                }
            }
        });

        // The base height is 270dp. On an under-display sensor, four dimens plus the sensor's
        // bottom distance are added and the larger value wins. For example, dimens totalling 280px
        // plus 400px give 680px, against 810px for 270dp at density 3, so 810px is used.
        int fingerHeight = DisplayUtils.dpToPx(this, 270.0f);
        FingerprintAuthHelper fingerprintHelper = new FingerprintAuthHelper(this);
        if (FingerPrintSupportChecker.isUdFingerprint(fingerprintHelper, this)) {
            bottomDialog.hideIcon();
            //适配ud 监听下坐标
            Resources resources = currentActivity.getResources();
            int fingerLayoutBottom = FingerGotPosHelper.getFingerprintBottomDistance();
            LogUtils2.warn(TAG, "udFingerLayoutBottom:" + fingerLayoutBottom);
            // A bottom distance of zero or less keeps the 270dp height.
            if (fingerLayoutBottom > 0) {
                int height = resources.getDimensionPixelOffset(R.dimen.bk_px108) + resources.getDimensionPixelOffset(R.dimen.bk_px48) + resources.getDimensionPixelOffset(R.dimen.bk_px60) + resources.getDimensionPixelOffset(R.dimen.bk_px64);
                height += fingerLayoutBottom;
                fingerHeight = Math.max(height, fingerHeight);
                LogUtils2.warn(TAG, "udFingerDialogHeight:" + height + " dialogHeight:" + fingerHeight);
            }
        }

        RelativeLayout.LayoutParams l = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, fingerHeight);
        bottomDialog.setFingerLayoutParams(l);
        // 处理返回键
        bottomDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Acts only on the first key-up of Back and returns false, so default key handling
                // still runs after the reset.
                if (event.getAction() == KeyEvent.ACTION_UP) {
                    if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
                        dialog.dismiss();
                        if (fingerPrintManager != null) {
                            fingerPrintManager.cancelAuthentication();
                        }
                        //将Switch 的状态重置
                        fingerSwitch.stopWaiting();
                        fingerSwitch.setChecked(false);
                        updateAccessibilityLabel();
                    }
                }
                return false;
            }
        });
    }

    private void handleBiometricResult(BiometricResult biometricResult) {
        // Lockouts show their own messages; user cancel, system cancel and the negative button
        // only reset the switch; anything else shows the generic error.
        switch (biometricResult.getReason()) {
            case LOCKOUT:
                // 达到最多尝试次数
                showErrorAndReset(R.string.enable_fail);
                break;
            case LOCKOUT_PERMANENT:
                showErrorAndReset(R.string.enable_persional_fail);
                break;
            case USER_CANCELED:
            case CANCELED:
            case NEGATIVE_BUTTON:
                // 取消或关闭
                fingerSwitch.setChecked(false);
                fingerSwitch.stopWaiting(); // 结束旋转动画
                updateAccessibilityLabel();
                break;
            default:
                showErrorAndReset(R.string.error_msg);
        }
    }

    private void startFingerAuth() {
        // Resets the counter before registering the callback, so counts from an earlier session do
        // not carry over.
        failCount = 0;
        fingerPrintManager.setAuthCallback(new BiometricResultListener() {
            @Override
            public void onResult(@NonNull BiometricResult result) {
                switch (result.getType()) {
                    case SUCCESS:
                        // 认证成功
                        LogUtils2.debug("upValidatePrintData", "onSuccess startTime:" + System.currentTimeMillis());
                        // Shows the loading dialog while openFingerPay runs; the success path does
                        // not hide it here.
                        onFingerError("finger_challenge");
                        fingerData = Base64Utils.encodeBytesToBase64(result.getData());
                        fingerPayPresenter.openFingerPay(getRequestTag(), payPassword, fingerData, String.valueOf(challenge));
                        LogUtils2.debug("upValidatePrintData", "onSuccess endTime:" + System.currentTimeMillis());
                        break;
                    case ERROR:
                        // 错误
                        onFingerSuccess();
                        handleBiometricResult(result);
                        break;
                    case INFO:
                        // Only AUTHENTICATION_FAIL counts; any other info returns early and leaves
                        // the loading dialog alone.
                        if (!BiometricResult.Reason.AUTHENTICATION_FAIL.equals(result.getReason())) {
                            // 仅处理认证失败消息
                            return;
                        }
                        onFingerSuccess();
                        LogUtils2.info(TAG, "fingerAuthenticate Info" + result.getReason());
                        failCount++;
                        // On the fifth failed scan, authentication is cancelled and the switch
                        // reset with the lockout message; earlier failures only log.
                        if (failCount >= 5) {
                            // 错误尝试达到5次
                            fingerPrintManager.cancelAuthentication(); // 取消指纹认证
                            // 结束旋转动画，重置开关状态, 显示错误消息
                            showErrorAndReset(R.string.enable_fail);
                        }
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onError(Exception exception) {
                // Any exception from authentication hides loading and shows the generic error with
                // a switch reset.
                LogUtils2.info(TAG, "fingerAuthenticate error" + exception.getMessage());
                onFingerSuccess();
                showErrorAndReset(R.string.error_msg);
            }
        });
    }

    /**
     * Shared error exit: toast, stop waiting, switch off and label refresh.
     */
    private void showErrorAndReset(int msgId) {
        // 显示msgId对应的错误消息
        ToastUtils.showToast(msgId);
        fingerSwitch.stopWaiting(); // 结束旋转动画
        fingerSwitch.setChecked(false); // 重置开关状态
        updateAccessibilityLabel();
    }

    private void updateAccessibilityLabel() {
        // The spoken description is the two strings joined by a comma, with the switch state
        // handled by the utility.
        AccessibilityUtils.setSwitchDescription(fingerItem, getString(R.string.wallet_set) + "," + getString(R.string.pay_quickly), fingerSwitch);
    }

    /**
     * Static negative-button handler that only cancels the dialog.
     */
    private static void cancelDialog(DialogInterface dialog, int which) {
        dialog.cancel();
    }

    private void showCloseConfirmDialog() {
        // Built once. Cancel puts the switch back on. Confirm signs the current challenge with
        // encodeChallenge and sends it to checkFingerPayStatus.
        if (closeConfirmDialog == null) {
            closeConfirmDialog = new VAlertDialogBuilder(this, -2)
                    .setMessage(R.string.close_fingerprint_tip)
                    .setNegativeButton(R.string.cancel, (dialog, which) -> {
                        //将Switch 的状态重置
                        fingerSwitch.stopWaiting();
                        fingerSwitch.setChecked(true);
                        updateAccessibilityLabel();
                        dialog.cancel();
                    })
                    .setPositiveButton(R.string.sure, (dialog, which) -> {
                        String sign = fingerPrintManager.encodeChallenge(challenge);
                        fingerPayPresenter.checkFingerPayStatus(getRequestTag(), sign);
                        dialog.cancel();
                    })
                    .create();
            closeConfirmDialog.setCanceledOnTouchOutside(true);
        }
        closeConfirmDialog.show();
        WidgetStyleUtils.applyPositiveButtonStyle(closeConfirmDialog);
    }

    @Override
    public void onPause() {
        super.onPause();
        // A visible scan dialog is reset and closed when the screen pauses. Authentication is
        // cancelled whenever bottomDialog exists, even if it is hidden, but the biometric-only
        // path never sets it.
        if (bottomDialog != null) {
            if (bottomDialog.isShowing()) {
                //将Switch 的状态重置
                fingerSwitch.setChecked(false);
                fingerSwitch.stopWaiting();
                updateAccessibilityLabel();
                bottomDialog.dismiss();
            }
            if (fingerPrintManager != null) {
                fingerPrintManager.cancelAuthentication();
            }
        }
    }

    /**
     * 从Resume回来时刷新UI状态
     */
    @SuppressLint("NoTryException")
    @Override
    public void onResume() {
        super.onResume();
        // Sends a page-view tracking event on every resume.
        DataReporter.trackTraceEvent("004|000|02|033", 1);
        // 权限检查
        try {
            // Same check as refreshFingerPayStatus, but it only ever turns the switch off and
            // never on.
            if (!fingerPrintManager.hasEnrolled()) {
                //没有注册指纹，或申请指纹权限失败
                updateFingerCardVisibility();
            } else {
                try {
                    if (!fingerPrintManager.isEnabled()) {
                        fingerSwitch.setChecked(false);
                        updateAccessibilityLabel();
                    }
                } catch (UnEnableFingerPrintException e) {
                    LogUtils2.error(TAG, "onResume UnEnableFingerPrintException error ", e);
                }

            }
        } catch (Exception e) {
            LogUtils2.debug(TAG, "UnFingerPrintPermissionException" + e);//权限问题
        }
        // Accounts without a payment password also lose the finger card.
        AccountInfo mAccountInfo = getUserInfoData();
        if (mAccountInfo != null) {
            if (!mAccountInfo.isSetPassword()) {
                //用户未设置支付密码
                updateFingerCardVisibility();
            }
        }
    }

    private void queryUserInfoIfNeeded() {
        // Runs only for the wallet-app variant and only when no home activity is in the stack; the
        // ARouter lookup may return null, and then nothing happens.
        if (!AppVariant.isWalletApp()) {
            return;
        }
        if (ActivityStack.getInstance().isHomeActivityExists()) {
            return;
        }
        // 刷新用户信息
        UserInfoService service = (UserInfoService) ARouter.getInstance()
                .build("/resources/userinformation_service")
                .navigation();
        if (service == null) {
            return;
        }
        service.fetchUserInfo(getRequestTag(), null);
    }

    /**
     * Hides the finger card. Unless extra items are shown, card type 3 goes to directSettingItem
     * when it is visible, otherwise to cardInfoItem.
     */
    private void updateFingerCardVisibility() {
        // 隐藏指纹支付项
        fingerItem.setVisibility(View.GONE);
        if (showExtraItems) {
            return;
        }
        if (directSettingItem.getVisibility() == View.VISIBLE) {
            directSettingItem.setCardType(3);
        } else {
            cardInfoItem.setCardType(3);
        }
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Re-applies the navigation icon after configuration changes.
        updateNavigationIcon();
    }

    @Override
    public void onDestroy() {
        // Detaches the presenter so its later callbacks do not reach this destroyed screen;
        // upgrade action 4 runs only if action 3 ran in initView.
        super.onDestroy();
        if (fingerPayPresenter != null) {
            fingerPayPresenter.detachView();
        }
        if (showExtraItems) {
            UpgradeManager.handleUpgradeAction(4);
        }
    }

    /**
     * Runs on the main thread and only for the pay-app variant. A null or inactive event clears
     * the stored new-version code and name and hides the status text; an active one shows it and
     * sends a tracking event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVersionUpgradeEvent(DualFlag event) {
        if (!AppVariant.isVivoPayApp()) {
            return;
        }
        if (event == null || !event.isActive()) {
            WalletStore.remove("com.vivo.wallet.ikey.new_version_code", true);
            WalletStore.remove("com.vivo.wallet.ikey.new_version_name", true);
            versionItem.hideStatusText();
        } else {
            versionItem.showStatusText();
            DataReporter.trackTraceEventWithParams("003|003|02|242", null, 1);
        }
    }

}
