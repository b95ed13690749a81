/*
 * Base screen for typing a payment password inside the cashier flow. bindViews looks up the views,
 * attaches a SafeKeyboard to the PwdEditText and registers an encrypted-input listener. When that
 * listener reports a full entry, it disables the buttons, shows loading, sets a fresh request
 * number and hands the encrypted value to the subclass's onPasswordVerified; the subclass later
 * calls resetPasswordView to restore the screen. Lifecycle hooks wipe the typed text and the
 * controller's stored password, and pair setSecureFlag with clearSecureFlag. Each input event is
 * timestamped, and the timestamps are reported with before and after battery readings on destroy.
 */
package com.vivo.wallet.pay.fragment;

import android.content.DialogInterface;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowInsets;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.view.AccessibilityDelegateCompat;
import androidx.core.view.ViewCompat;
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;

import com.alibaba.android.arouter.launcher.ARouter;
import com.torviria.widget.sheet.VCustomRoundRectLayout;
import com.vivo.ic.BaseLib;
import com.vivo.wallet.base.component.view.SafeKeyboard;
import com.vivo.wallet.base.component.view.vivo.WalletButton;
import com.vivo.wallet.base.utils.AccessibilityUtils;
import com.vivo.wallet.base.utils.CommonUtils;
import com.vivo.wallet.base.utils.DeviceInfo;
import com.vivo.wallet.base.utils.EdgeToEdgeUtils;
import com.vivo.wallet.base.utils.FontSizeUtils;
import com.vivo.wallet.base.utils.MultiWindowUtils;
import com.vivo.wallet.base.utils.NavigationBarListener;
import com.vivo.wallet.base.utils.NavigationUtils;
import com.vivo.wallet.base.utils.TimeUtils;
import com.vivo.wallet.base.utils.LogUtils2;
import com.vivo.wallet.pay.DrawableIds;
import com.vivo.wallet.pay.LayoutIds;
import com.vivo.wallet.pay.PayDrawableIds;
import com.vivo.wallet.pay.PayResourceIds;
import com.vivo.wallet.pay.ResourceIds;
import com.vivo.wallet.pay.ValueIds;
import com.vivo.wallet.pay.activity.CashierPayActivity;
import com.vivo.wallet.pay.bean.notifybean.PassWordJumpData;
import com.vivo.wallet.pay.util.PayUtil;
import com.vivo.wallet.resources.component.PwdEditText;
import com.vivo.wallet.resources.utils.DialogUtil;
import com.vivo.wallet.resources.utils.LegacyAppUtils;
import com.vivo.wallet.resources.utils.RequestParamsUtil;
import com.vivo.wallet.resources.utils.TraceUtils;
import com.vivo.wallet.resources.utils.WalletUtils;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import animation5.ViewPressUtils;
import animation5.WidgetStyleUtils;

import app.ids2.StringIdsA;

import app.ocr.res.ResStringIds;

/**
 * 密码输入页面基类
 */
public abstract class BasePassWordFragment extends CashierContentFragment {
    /**
     * Prefix added to the accessibility node text while the safe keyboard is showing or visible.
     */
    private static final String EDIT_TAG = "正在编辑，";

    /**
     * Set by updateLayoutMargins from the free-form window check and read by
     * updateConfirmButtonMargin, so updateLayoutMargins must run first, as it does in bindViews
     * and onConfigurationChanged.
     */
    private boolean needTopMargin;
    /**
     * False from the moment a full password is entered until enableButtons runs; while it is
     * false, handleBackPressed returns false before any other check.
     */
    public boolean payButtonEnabled = true;
    protected WalletButton changeVerifyButton;
    protected ImageView backButton;
    private VCustomRoundRectLayout roundRectContainer;
    private TextView titleText;
    private TextView amountText;
    protected TextView tipText;
    protected TextView subtitleText;
    private ScrollView scrollView;
    private RelativeLayout topContainer;
    private RelativeLayout bottomLayout;
    private RelativeLayout keyboardContainer;
    protected PwdEditText passwordInput;
    private RelativeLayout loadingContainer;
    private TextView errorText;
    private RelativeLayout inputContainer;
    private WalletButton confirmButton;
    private RelativeLayout fpTipLayout;
    protected RelativeLayout backgroundLayout;
    /**
     * Set in onStop and consumed in onResume, so the password wipe in onResume only happens on a
     * resume that follows a stop.
     */
    private boolean wasStopped;
    /**
     * Reread from the arguments by loadJumpData; while it is null, updateFpAndAmountViews leaves
     * the switch button, fingerprint tip and amount untouched.
     */
    protected PassWordJumpData jumpData;
    protected boolean needShowFpTip;
    /**
     * Created lazily by showVerifyDialog and reused on later calls.
     */
    private DialogUtil verifyDialogHelper;
    /**
     * Captured once in initViews and sent as start_time with every page exposure report.
     */
    protected String startTime;
    /**
     * Holds the battery level read in initViews, which reportClickTimes pairs with the level read
     * at destroy.
     */
    private final HashMap<String, String> sensorData = new HashMap<>();
    protected SafeKeyboard keyboardHelper;
    /**
     * One millisecond timestamp per encrypted-input callback, whether full or partial; emptied
     * after reportClickTimes sends it.
     */
    private final List<String> clickTimes = new ArrayList<>();
    /**
     * Reset by initAccessibility and by a full entry; set true two seconds after a partial entry,
     * and from then on each further partial entry announces the digit count.
     */
    protected boolean isEditing = false;

    @Override
    public int getLayoutId() {
        return LayoutIds.fragmentPassword;
    }

    /**
     * Clears any leftover password before the arguments are reloaded and the amount views are
     * redrawn with them; exposure is reported last, once the page is current.
     */
    @Override
    public void onFragmentShown() {
        super.onFragmentShown();
        clearPassword();
        loadJumpData();
        refreshViews();
        reportPageExposure();
    }

    /**
     * 页面第一次显示时需要做的事情
     */
    @Override
    public void initViews() {
        // Records the page start time and the starting battery level, then loads the arguments and
        // clears the controller's verification code.
        startTime = TimeUtils.getCurrentTimeMillisText();
        sensorData.put("remain_battery", DeviceInfo.getBatteryLevel());
        LogUtils2.d("BasePassWordFragment", "First sensor data：" + sensorData);
        loadJumpData();
        requestVerify();
    }

    /**
     * 查找各种View控件
     *
     * @param view
     */
    @Override
    public void bindViews(View view) {
        // Paired with clearSecureFlag in onHiddenChanged and onDestroy; onHiddenChanged sets it
        // again when the page is shown.
        PayUtil.setSecureFlag(getActivity());
        view.setClickable(true);
        backgroundLayout = view.findViewById(PayResourceIds.backgroundLayout);
        topContainer = view.findViewById(PayResourceIds.topContainer);
        // Shows or hides the keyboard container's children according to whether the navigation bar
        // is raised; onWindowInsetsChanged, registered on the confirm button, does the same.
        EdgeToEdgeUtils.enableEdgeToEdgeWithListener(getActivity(), topContainer, new NavigationBarListener() {
            @Override
            public void onNavigationBarRaisedChanged(boolean navigationBarRaised, View view, WindowInsets windowInsets) {
                WidgetStyleUtils.setChildVisibility(keyboardContainer, navigationBarRaised);
            }
        });
        roundRectContainer = view.findViewById(PayResourceIds.roundRectContainer);
        DeviceInfo.setNightMode(roundRectContainer, DeviceInfo.nightModeForLayout);
        roundRectContainer.setFollowSystemRadius(true);
        titleText = view.findViewById(PayResourceIds.titleText);
        DeviceInfo.setNightMode(titleText, DeviceInfo.nightModeForText);
        subtitleText = view.findViewById(PayResourceIds.subtitleText);
        DeviceInfo.setNightMode(subtitleText, DeviceInfo.nightModeForText);
        subtitleText.setVisibility(View.GONE);
        amountText = view.findViewById(PayResourceIds.amountText);
        scrollView = view.findViewById(PayResourceIds.scrollView);
        bottomLayout = view.findViewById(PayResourceIds.bottomLayout);
        keyboardContainer = view.findViewById(PayResourceIds.keyboardContainer);
        passwordInput = view.findViewById(PayResourceIds.passwordInput);
        DeviceInfo.setNightMode(passwordInput, DeviceInfo.nightModeForLayout);
        loadingContainer = view.findViewById(PayResourceIds.loadingContainer);
        errorText = view.findViewById(PayResourceIds.errorText);
        DeviceInfo.setNightMode(errorText, DeviceInfo.nightModeForText);
        inputContainer = view.findViewById(PayResourceIds.inputContainer);
        // Forget-password link and divider start hidden and the switch button starts visible;
        // updateFpAndAmountViews may hide the switch button again once jumpData is known.
        View forgetPasswordText = view.findViewById(PayResourceIds.forgetPasswordText);
        forgetPasswordText.setVisibility(View.GONE);
        changeVerifyButton = view.findViewById(PayResourceIds.changeVerifyButton);
        changeVerifyButton.setVisibility(View.VISIBLE);
        View line = view.findViewById(PayResourceIds.dividerLine);
        line.setVisibility(View.GONE);
        tipText = view.findViewById(PayResourceIds.tipText);
        tipText.setVisibility(View.VISIBLE);
        backButton = view.findViewById(PayResourceIds.backButton);
        ViewPressUtils.enablePressEffect(backButton, 1);
        DeviceInfo.setNightMode(changeVerifyButton, DeviceInfo.nightModeForLayout);
        DeviceInfo.setNightMode(tipText, DeviceInfo.nightModeForText);
        AccessibilityUtils.setCustomClassName(backButton, Button.class.getName());
        tipText.setText(ResourceIds.inputPasswordTip);
        changeVerifyButton.setText(getString(ResourceIds.changeVerifyWay));
        // Back reports mode 1 to the subclass hook before leaving; the switch button below reports
        // mode 2 after clearing the input and sending the switch notification.
        backButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                onVerifyOptionClick(1);
                handleBackClick();
            }
        });

        changeVerifyButton.setOnClickListener(new View.OnClickListener() {

            /* 点击时跳转至切换验证方式页面 */
            @Override
            public void onClick(View v) {
                clearPassword();
                sendNotify("toChangeVerifyPassWord");
                onVerifyOptionClick(2);
            }
        });

        fpTipLayout = (RelativeLayout) view.findViewById(PayResourceIds.fpTipLayout);
        // The keyboard must exist before updateLayoutMargins runs, because that method
        // reconfigures it. The wide keyboard is chosen only on low-memory devices outside a
        // free-form window; updateLayoutMargins also rules it out in horizontal split screen.
        keyboardHelper = new SafeKeyboard(getActivity(), keyboardContainer, true);
        keyboardHelper.setHideVisibility(View.GONE);
        keyboardHelper.setUseWideKeyboard(LegacyAppUtils.isLowMemoryDevice() && !DeviceInfo.isVivoFreeForm(getActivity()));
        updateLayoutMargins();

        // With large fonts the input is made taller so the enlarged digits fit.
        if (FontSizeUtils.isLargeFont()) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) passwordInput.getLayoutParams();
            params.height = getResources().getDimensionPixelOffset(DrawableIds.passwordInputLargeHeight);
            passwordInput.setLayoutParams(params);
        }
        // The keyboard is attached at bind time and again on every touch; returning false lets the
        // input still handle the touch itself.
        keyboardHelper.attachTo2(passwordInput, 0);
        passwordInput.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                keyboardHelper.attachTo2(passwordInput, 0);
                LogUtils2.d("BasePassWordFragment", "password keyboard is showing:" + keyboardContainer.getVisibility());
                return false;
            }
        });
        passwordInput.setInputEncryptListener(new PwdEditText.InputEncryptListener() {
            @Override
            public void onEncryptedInput(boolean fill, String encryptedPassword, int length) {
                clickTimes.add(String.valueOf(System.currentTimeMillis()));
                // On a full entry the visible text is cleared and the buttons locked before
                // submitting. A new request number is set first, so each submission carries its
                // own number.
                if (fill) {
                    isEditing = false;
                    passwordInput.setText("");
                    disableButtons();
                    showLoading();
                    cashierController.setRequestNo(RequestParamsUtil.generateRequestNo());
                    onPasswordVerified(encryptedPassword);
                } else if (isEditing) {
                    // Announces the current digit count after 200 ms; an empty input counts as 0,
                    // so after three digits it announces 3.
                    AccessibilityUtils.announceWithDelay(passwordInput, getString(ResStringIds.inputCountDescription, !TextUtils.isEmpty(passwordInput.getText().toString())
                            ? passwordInput.getText().toString().length() : 0), 200L);
                } else {
                    // The first partial entry only schedules isEditing to become true after 2000
                    // ms, so nothing is announced for the first two seconds of typing.
                    inputContainer.postDelayed(() -> isEditing = true, 2000L);
                }
            }
        });

        confirmButton = view.findViewById(PayResourceIds.confirmButton);
        DeviceInfo.setNightMode(confirmButton, DeviceInfo.nightModeForText);
        confirmButton.setOnClickListener(new View.OnClickListener() {

            /* 点击时跳转至银行卡信息验证页面 */
            @Override
            public void onClick(View v) {
                // Navigates through ARouter to the card-info verification route, passing
                // scene_external_use_pay_sdk as "1" and the activity as context.
                ARouter.getInstance().build("/bankcard/card_info_verify_activity")
                        .withString("scene_external_use_pay_sdk", "1").navigation(getActivity());
            }
        });

        // The confirm margin reads needTopMargin, which updateLayoutMargins has already set.
        // refreshViews reapplies the amount views and scrolls the content to the bottom when it
        // can scroll.
        updateConfirmButtonMargin();
        adjustTextSizes();
        updateFpAndAmountViews();
        refreshViews();
        NavigationUtils.setNavigationBarRaisedListener(getActivity(), confirmButton,
                (navigationBarRaised, insetsView, windowInsets) -> onWindowInsetsChanged(navigationBarRaised, insetsView, windowInsets));
        initAccessibility();
    }

    @Override
    public void showLoading() {
        // INVISIBLE keeps the tip and scroll area in the layout, so the loading container replaces
        // them without the card resizing.
        tipText.setVisibility(View.INVISIBLE);
        scrollView.setVisibility(View.INVISIBLE);
        loadingContainer.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoading() {
        // Resets the error line to the default hint each time loading ends.
        errorText.setText(ResourceIds.passwordErrorHint);
        loadingContainer.setVisibility(View.GONE);
        tipText.setVisibility(View.VISIBLE);
        scrollView.setVisibility(View.VISIBLE);
    }

    /**
     * 加载跳转过来的数据
     */
    public void loadJumpData() {
        Bundle bundle = getArguments();
        // With no arguments, jumpData and needShowFpTip keep their previous values. A missing or
        // null parcel clears both, so the fingerprint tip is shown only when the jump data asks
        // for it.
        if (bundle != null) {
            jumpData = bundle.getParcelable("toPassWordFragmentData");
            needShowFpTip = jumpData != null && jumpData.isNeedShowAutoOpenFpTip();
        }
    }

    /**
     * resetPasswordView
     */
    public void resetPasswordView() {
        // Skipped when the fragment is not attached to an activity; otherwise loading is hidden
        // and the buttons and back handling are re-enabled.
        if (!isAdded()) {
            return;
        }
        hideLoading();
        enableButtons();
    }

    /**
     * 刷新界面相关主题
     */
    public void refreshTheme() {
        // Only runs where night mode is supported. Colors are re-read from resources, some through
        // the activity and some through the application context.
        if (!DeviceInfo.isNightModeSupported()) {
            return;
        }
        changeVerifyButton.setTextColor(ContextCompat.getColor(getActivity(), ValueIds.changeVerifyTextColor));
        tipText.setTextColor(ContextCompat.getColor(getActivity(), ValueIds.primaryTextColor));
        backButton.setBackground(ContextCompat.getDrawable(getActivity(), PayDrawableIds.backIconBackground));
        titleText.setTextColor(ContextCompat.getColor(BaseLib.getContext(), ValueIds.titleTextColor));
        amountText.setTextColor(ContextCompat.getColor(BaseLib.getContext(), ValueIds.primaryTextColor));
        passwordInput.setColors(ContextCompat.getColor(BaseLib.getContext(), ValueIds.passwordFirstColor),
                ContextCompat.getColor(BaseLib.getContext(), ValueIds.passwordSecondColor));
        subtitleText.setTextColor(ContextCompat.getColor(BaseLib.getContext(), ValueIds.subtitleTextColor));
        confirmButton.setTextColor(ContextCompat.getColor(BaseLib.getContext(), ValueIds.confirmTextColor));
        errorText.setTextColor(ContextCompat.getColor(BaseLib.getContext(), ValueIds.primaryTextColor));
        reportPageExposure();
        if (verifyDialogHelper != null) {
            verifyDialogHelper.onDestroy();
        }
    }

    /**
     * showVerifyDialog
     */
    public void showVerifyDialog() {
        // Replaces the password card with a plain page background. The top container is removed
        // and the bottom layout made INVISIBLE, so only the dialog is seen.
        backgroundLayout.setBackgroundColor(ContextCompat.getColor(getActivity(), ValueIds.pageBackgroundColor));
        topContainer.setVisibility(View.GONE);
        bottomLayout.setVisibility(View.INVISIBLE);
        // Title, positive and negative text ids, in the order showIdsDialogAlt receives them.
        int[] tips = {ResourceIds.verifyDialogTitle, ResourceIds.verifyDialogPositive, ResourceIds.verifyDialogNegative};
        if (verifyDialogHelper == null) {
            verifyDialogHelper = new DialogUtil();
        }
        verifyDialogHelper.showIdsDialogAlt(getActivity(), tips,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Positive choice goes to card-info verification, then closes the dialog
                        // and leaves the page; the negative choice only closes and leaves.
                        ARouter.getInstance().build("/bankcard/card_info_verify_activity")
                                .withString("scene_external_use_pay_sdk", "1").navigation(getActivity());
                        verifyDialogHelper.cancelDialogs();
                        handleBackClick();
                    }
                },
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        verifyDialogHelper.cancelDialogs();
                        handleBackClick();
                    }
                });

        // getDialog is called after showIdsDialogAlt so the dialog it returns is the one just
        // shown. The back key is consumed and treated like the negative choice.
        verifyDialogHelper.getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    verifyDialogHelper.cancelDialogs();
                    handleBackClick();
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * 返回按钮或切换验证方式按钮点击时的回调，子类可覆写
     *
     * @param mode
     */
    public void onVerifyOptionClick(int mode) {
    }

    /**
     * 禁用所有按钮
     */
    public void disableButtons() {
        changeVerifyButton.setEnabled(false);
        backButton.setEnabled(false);
        // Clearing this flag makes handleBackPressed return false until enableButtons runs.
        payButtonEnabled = false;
    }

    /**
     * 启用所有按钮
     */
    public void enableButtons() {
        changeVerifyButton.setEnabled(true);
        backButton.setEnabled(true);
        payButtonEnabled = true;
    }

    /**
     * 检查输入密码是否被锁定
     *
     * @return isPasswordLocked
     */
    public boolean isPasswordLocked() {
        // The lock is lifted in two cases. With no unlock time (0), it lifts once the day of
        // lockTime has passed. With an unlock time set, it lifts on the day of unlockTime or later. The
        // cleared state is written back to contentViewModel.
        if (contentViewModel.isPasswordLocked()) {
            // Example: locked at 23:00 with no unlock time and checked at 08:00 the next day, the
            // days differ, so the lock is cleared.
            if (contentViewModel.getUnlockTime() == 0 && !WalletUtils.isSameDay(System.currentTimeMillis(), contentViewModel.getLockTime())) {
                contentViewModel.setPasswordLocked(false);
            } else if (contentViewModel.getUnlockTime() != 0 && (WalletUtils.isSameDay(System.currentTimeMillis(), contentViewModel.getUnlockTime())
                    || System.currentTimeMillis() > contentViewModel.getUnlockTime())) {
                // Example: unlock time set to noon tomorrow and checked at 08:00 tomorrow, it is
                // the same day, so the lock is cleared before noon.
                contentViewModel.setPasswordLocked(false);
            }
        }
        // Reads the flag again so the result reflects any clearing above.
        return contentViewModel.isPasswordLocked();
    }

    /**
     * 密码输入完成后的回调
     *
     * @param password 已加密的密码
     */
    public abstract void onPasswordVerified(String password);

    /**
     * 清空密码框
     */
    public void clearPassword() {
        // Null-checked so it does nothing when called before bindViews has found the input.
        if (passwordInput != null) {
            passwordInput.setText("");
        }
    }

    /**
     * 处理返回键事件
     *
     * @return isHandled
     */
    @Override
    public boolean handleBackPressed() {
        // Returns true at once when the page is not visible.
        if (!isVisible()) {
            return true;
        }
        //验证到一半不可退出
        if (!payButtonEnabled) {
            return false;
        }

        // In direct pay mode the key is turned into a notification and false is returned. jumpData
        // allowing a return to fingerprint sends the switch notification; otherwise, including
        // when jumpData is null, it asks for the give-up dialog.
        if (cashierParams.isDirectPayModel()) {
            boolean needChangeVerifyWay = jumpData != null && jumpData.isCanBackFp();
            sendNotify(needChangeVerifyWay ? "toChangeVerifyPassWord" : "showGiveUpDialog");
            return false;
        }

        return true;
    }

    /**
     * 配置变化时重新调整布局与主题
     *
     * @param newConfig
     */
    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Margins are recomputed before the confirm button margin because the latter reads
        // needTopMargin.
        updateLayoutMargins();
        updateConfirmButtonMargin();
        refreshTheme();
    }

    /**
     * onDestroy
     */
    @Override
    public void onDestroy() {
        // Click timestamps and battery readings are reported before the fragment is torn down.
        reportClickTimes();
        super.onDestroy();
        PayUtil.clearSecureFlag(getActivity());
    }

    /**
     * onHiddenChanged
     *
     * @param hidden
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            isDestroyed = true;
            // When shown again, accessibility state is rebuilt, which resets isEditing, and the
            // verification code is cleared before the secure flag is restored.
            initAccessibility();
            requestVerify();
            PayUtil.setSecureFlag(getActivity());
        } else {
            PayUtil.clearSecureFlag(getActivity());
        }
    }

    /**
     * onResume
     */
    @Override
    public void onResume() {
        super.onResume();
        reportPageExposure();
        // Wipes the input and the controller's stored password only on a resume that follows a
        // stop, while the page is visible and its content layout exists but is not shown.
        if (wasStopped && isVisible() && contentLayout != null && contentLayout.getVisibility() != View.VISIBLE) {
            if (passwordInput != null) {
                passwordInput.setText("");
            }
            cashierController.setPayPassword("");
        }
        // Cleared every time, so only the first resume after a stop can trigger the wipe.
        wasStopped = false;
    }

    /**
     * onStop
     */
    @Override
    public void onStop() {
        super.onStop();
        wasStopped = true;
        isDestroyed = true;
    }

    /**
     * 恢复视图状态时，清空密码框与已输入密码
     *
     * @param savedInstanceState
     */
    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        // Discards any password restored into the input or held by the controller; the input must
        // already be bound here.
        cashierController.setPayPassword("");
        passwordInput.getText().clear();
    }

    /**
     * refreshViews
     */
    public void refreshViews() {
        // Used by both bindViews and onFragmentShown so the amount and visibility rules stay in
        // one place.
        updateFpAndAmountViews();
        scrollToBottomIfNeeded();
    }

    /**
     * adjustTextSizes
     */
    private void adjustTextSizes() {
        // Only with large fonts are the seven text views, including both buttons' inner text
        // views, passed to FontSizeUtils with argument 5.
        if (FontSizeUtils.isLargeFont()) {
            List<TextView> textViews = new ArrayList<>();
            textViews.add(changeVerifyButton.getButtonTextView());
            textViews.add(tipText);
            textViews.add(titleText);
            textViews.add(amountText);
            textViews.add(subtitleText);
            textViews.add(confirmButton.getButtonTextView());
            textViews.add(errorText);
            FontSizeUtils.resetFontSizeIfNeeded(getActivity(), textViews, 5);
        }
    }

    /**
     * onWindowInsetsChanged
     *
     * @param navigationBarRaised
     * @param view
     * @param windowInsets
     */
    private void onWindowInsetsChanged(boolean navigationBarRaised, View view, WindowInsets windowInsets) {
        WidgetStyleUtils.setChildVisibility(keyboardContainer, navigationBarRaised);
    }

    /**
     * scrollToBottom
     */
    private void scrollToBottom() {
        // FOCUS_DOWN scrolls the content to its bottom edge.
        scrollView.fullScroll(View.FOCUS_DOWN);
    }

    /**
     * 根据跳转数据更新切换按钮、指纹提示及金额显示
     */
    private void updateFpAndAmountViews() {
        // Returns until views are bound and jumpData has been loaded, so early calls from
        // bindViews are harmless.
        if (inputContainer == null || fpTipLayout == null || jumpData == null || amountText == null) {
            return;
        }

        // Example: with canBackFp true and needShowFpTip true, the switch button is hidden and the
        // fingerprint tip shown; with needShowFpTip false, the button shows and the tip hides.
        changeVerifyButton.setVisibility(jumpData.isCanBackFp() && !needShowFpTip ? View.VISIBLE : View.GONE);
        fpTipLayout.setVisibility(needShowFpTip ? View.VISIBLE : View.GONE);

        // Cashier type 31 uses the alternate amount pattern; both patterns are filled through
        // MessageFormat with the pay amount formatted as yuan with grouping.
        amountText.setText(cashierParams.getCashierType() == 31 ?
                MessageFormat.format(getString(ResourceIds.cashierAmountAlt), WalletUtils.formatYuanWithGrouping(cashierController.getPayAmount())) :
                MessageFormat.format(getString(ResourceIds.cashierAmount), WalletUtils.formatYuanWithGrouping(cashierController.getPayAmount())));
    }

    /**
     * 内容可滚动时滚动到底部
     */
    public void scrollToBottomIfNeeded() {
        if (scrollView == null) {
            return;
        }

        // Scrolls only when the content can move in either direction; the scroll is posted so it
        // runs after pending layout.
        if (scrollView.canScrollVertically(1) || scrollView.canScrollVertically(-1)) {
            scrollView.post(this::scrollToBottom);
        }
    }

    private void initAccessibility() {
        // Resetting isEditing restarts the two-second silence before count announcements.
        isEditing = false;
        AccessibilityUtils.sendAccessibilityEventDelayed(inputContainer);
        // The container's content description is the current tip text.
        inputContainer.setContentDescription(tipText.getText().toString());
        ViewCompat.setAccessibilityDelegate(passwordInput, new AccessibilityDelegateCompat() {
            @Override
            public void onInitializeAccessibilityNodeInfo(final View host, AccessibilityNodeInfoCompat info) {
                super.onInitializeAccessibilityNodeInfo(host, info);
                if (host instanceof PwdEditText && info != null) {
                    // The node text becomes the count string: 0 for an empty input, otherwise the
                    // trimmed text length.
                    if (TextUtils.isEmpty(passwordInput.getText().toString())) {
                        info.setText(getString(ResourceIds.passwordInputCount, 0));
                    } else {
                        info.setText(getString(ResourceIds.passwordInputCount, passwordInput.getText().toString().trim().length()));
                    }

                    // Reports a maximum length of 6 when the input is full and 100 otherwise.
                    info.setMaxTextLength(passwordInput.isFull() ? 6 : 100);
                    String text = info.getText() == null ? "" : info.getText().toString();
                    // Example: with four digits entered and the keyboard showing, the text read is
                    // EDIT_TAG plus the count string, converted by toChineseNumberReading with the
                    // accessibility suffix.
                    info.setText(CommonUtils.toChineseNumberReading((keyboardHelper.isShowing() || keyboardHelper.isVisible()) ? EDIT_TAG + text : text, BaseLib.getContext().getString(StringIdsA.pwdAccessibilitySuffix)));
                }
            }

            @Override
            public boolean performAccessibilityAction(View host, int action, Bundle args) {
                // An accessibility click attaches the keyboard and is consumed instead of reaching
                // the input's default click handling.
                if (action == AccessibilityNodeInfoCompat.ACTION_CLICK) {
                    keyboardHelper.attachTo2(passwordInput, 0);
                    return true;
                }
                return super.performAccessibilityAction(host, action, args);
            }
        });
    }

    private void updateLayoutMargins() {
        // Returns early before the top container is bound or when detached from an activity.
        if (topContainer == null || getActivity() == null) {
            return;
        }
        // In a free-form window the top container is pushed down by the status bar height;
        // otherwise its top margin is 0.
        needTopMargin = DeviceInfo.isVivoFreeForm(getActivity());
        RelativeLayout.LayoutParams topParam = (RelativeLayout.LayoutParams) topContainer.getLayoutParams();
        if (needTopMargin) {
            topParam.topMargin = DeviceInfo.getStatusBarHeight(getContext());
        } else {
            topParam.topMargin = 0;
        }
        topContainer.setLayoutParams(topParam);

        boolean splitScreen = MultiWindowUtils.isHorizontalSplitScreen(getActivity());
        RelativeLayout.LayoutParams roundRectParam = (RelativeLayout.LayoutParams) roundRectContainer.getLayoutParams();
        if (!LegacyAppUtils.isDebugMode() || splitScreen) {
            roundRectParam.leftMargin = 0;
            roundRectParam.rightMargin = 0;
        } else {
            roundRectParam.leftMargin = getActivity().getResources().getDimensionPixelSize(DrawableIds.cardHorizontalMargin);
            roundRectParam.rightMargin = getActivity().getResources().getDimensionPixelSize(DrawableIds.cardHorizontalMargin);
        }
        roundRectContainer.setLayoutParams(roundRectParam);

        // Recomputes the wide keyboard choice with the current window mode, adding horizontal
        // split screen as an exclusion.
        keyboardHelper.setUseWideKeyboard(LegacyAppUtils.isLowMemoryDevice() && !DeviceInfo.isVivoFreeForm(getActivity()) && !splitScreen);

        WidgetStyleUtils.setDefaultRoundedBackground(roundRectContainer, getActivity());
        ViewGroup.LayoutParams tipTextParam = tipText.getLayoutParams();
        if (tipTextParam instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams tipParam = (ViewGroup.MarginLayoutParams) tipTextParam;
            // Tip side margins are set only in horizontal split screen while the switch button is
            // visible; otherwise they are 0. At bind time this reads the VISIBLE state set earlier
            // in bindViews.
            int tipMargin = MultiWindowUtils.isHorizontalSplitScreen(getActivity()) && changeVerifyButton.getVisibility() == View.VISIBLE
                    ? getResources().getDimensionPixelOffset(DrawableIds.tipHorizontalMargin) : 0;
            tipParam.leftMargin = tipMargin;
            tipParam.rightMargin = tipMargin;
            tipText.setLayoutParams(tipParam);
        }
    }

    private void reportClickTimes() {
        HashMap<String, String> map = new HashMap<>();
        // Battery value has the form "[ start , now ]", using the reading from initViews and the
        // current one.
        map.put("remain_battery", "[ " + sensorData.get("remain_battery") + " , " + DeviceInfo.getBatteryLevel() + " ]");
        StringBuilder clickTime = new StringBuilder("[ ");
        // Example: timestamps 100 and 250 give "[ 100 , 250 ]"; an empty list gives "[  ]".
        for (int i = 0; i < clickTimes.size(); i++) {
            clickTime.append(clickTimes.get(i));
            if (i != clickTimes.size() - 1) {
                clickTime.append(" , ");
            }
        }
        clickTime.append(" ]");
        map.put("click_time", clickTime.toString());
        TraceUtils.reportEvent("048|000|231|033", map, 1);
        map.clear();
        // Both are cleared after reporting, so a later report does not resend the same timestamps.
        clickTimes.clear();
    }

    public void reportPageExposure() {
        // Reports only while the page is visible.
        if (!isVisible()) {
            return;
        }
        HashMap<String, String> map = new HashMap<>();
        map.put("start_time", startTime);
        map.put("type", "0");
        map.put("page_type", getString(ResourceIds.tracePageTypePassword));
        // cashier_type depends on whether the hosting activity is a CashierPayActivity.
        map.put("cashier_type", getActivity() instanceof CashierPayActivity ? getString(ResourceIds.traceCashierTypePay) : getString(ResourceIds.traceCashierTypeOther));
        cashierHelper.reportEventWithParams("048|000|02|033", map);
    }

    /**
     * updateConfirmButtonMargin
     */
    private void updateConfirmButtonMargin() {
        // Only applies where immersive V2 is supported. In a free-form window the bottom margin is
        // 0; otherwise it is the banner bottom dimension.
        if (!NavigationUtils.isImmersiveV2Supported()) {
            return;
        }

        RelativeLayout.LayoutParams confirmParam = (RelativeLayout.LayoutParams) confirmButton.getLayoutParams();
        if (needTopMargin) {
            confirmParam.bottomMargin = 0;
        } else {
            confirmParam.bottomMargin = getActivity().getResources().getDimensionPixelSize(DrawableIds.bannerBottom);
        }
        confirmButton.setLayoutParams(confirmParam);
    }

    private void requestVerify() {
        // Null-guarded; clears the controller's verification code at first display and each time
        // the page is shown again.
        if (cashierController != null) {
            cashierController.setVerificationCode("");
        }
    }
}
