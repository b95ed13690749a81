/*
 * Screen where the user types the SMS verification code that completes a bank card binding.
 * onCreate wires the views, reads the phone, ID number, token and starting countdown from the
 * launching intent, registers an SMS observer when READ_SMS is granted, and starts a timer that
 * keeps the resend link disabled. countDownLeft is shared state: the timer ticks it down,
 * onLeftCodeTimeUpdated resets it, reports read it, and leaving through the exit dialog returns it
 * as the activity result. Confirm checks the code length, stamps the typing time and passes the
 * code to onVerifyCode, while verification callbacks lock the input. An SMS picked up by
 * SmsReceiveHandler fills the box and stops further observing.
 */
package com.vivo.wallet.bankcard.view;

import app.blur.BlurRatioListener;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowInsets;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.core.view.AccessibilityDelegateCompat;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsAnimationCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;

import com.torviria.widget.dialog.VAlertDialog;
import com.torviria.widget.dialog.VAlertDialogBuilder;
import com.vivo.wallet.bankcard.bean.BindCardResult;
import com.vivo.wallet.bankcard.bean.RealNameInfo;
import com.vivo.wallet.bankcard.bean.CardInfoVerifyResult;
import com.vivo.wallet.bankcard.utils.BankcardReportUtils;
import com.vivo.wallet.bankcard.utils.BindCardHelper;
import com.vivo.wallet.bankcard.utils.PayUserInfoManager;
import com.vivo.wallet.base.account.AccountStringIds;
import com.vivo.wallet.base.account.component.SmsCodeEditText;
import com.vivo.wallet.base.account.SmsCodeObserver;
import com.vivo.wallet.base.component.view.vivo.WalletButton;
import com.vivo.wallet.base.component.view.vivo.WalletToolBar;
import com.vivo.wallet.base.component.view.vivo.responsive.WalletFastScrollView;
import com.vivo.wallet.base.utils.AccessibilityUtils;
import com.vivo.wallet.base.utils.CommonUtils;
import com.vivo.wallet.base.utils.DeviceInfo;
import com.vivo.wallet.base.utils.DoubleClickHelper;
import com.vivo.wallet.base.utils.FontSizeUtils;
import com.vivo.wallet.base.utils.FontUtils;
import com.vivo.wallet.base.utils.InputMethodUtils;
import com.vivo.wallet.base.utils.LogUtils2;
import com.vivo.wallet.base.utils.MultiWindowUtils;
import com.vivo.wallet.base.utils.NavigationUtils;
import com.vivo.wallet.base.utils.StatusBarUtils;
import com.vivo.wallet.base.utils.ToastUtils;
import com.vivo.wallet.base.utils.AppVariant;
import com.vivo.wallet.resources.utils.InputAccessibilityUtils;
import com.vivo.wallet.resources.utils.LegacyAppUtils;
import com.vivo.wallet.resources.utils.NightModeUtils;
import com.vivo.wallet.resources.utils.WalletBlurUtil;
import com.vivo.wallet.resources.utils.WalletUtils;
import com.vivo.wallet.resources.utils.ViewStyleUtils;
import com.vivo.wallet.resources.bean.CardStyle;

import java.lang.ref.WeakReference;
import java.util.List;

import resources.ColorResourceIds;
import bankcardresources.DimenResourceIds;
import app.bankcard.resources.ResourceIds;
import app.bankcard.resources.StringResourceIds;
import app.bankcard.resources.ViewResourceIds;

import bankcard.callback.BindCardFullCallback;

import app.pay.redirect.BindCardResultHolder;

import app.permission.PermissionManager;

import animation5.AnimUtils;
import animation5.ViewPressUtils;
import animation5.WidgetStyleUtils;

import thread2.ThreadUtils;

import app.event2.PairText;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements TextWatcher so that every edit of the code box clears the error line through
 * onTextChanged.
 */
public class CardBindVerificationCodeActivity extends BaseCardBindInfoInputActivity implements View.OnClickListener, BindCardFullCallback, TextWatcher {
    private TextView helpTextView;
    private WalletFastScrollView scrollView;
    private TextView errorTextView;
    private WalletButton confirmButton;
    private Resources resources;
    private WalletToolBar toolBar;
    private TextView phoneTextView;
    private TextView userNameTextView;
    /**
     * Package-private so that AccessibilityRestoreTask can reset its accessibility flag.
     */
    SmsCodeEditText smsCodeEditText;
    private VAlertDialog exitDialog;
    private View errorContainer;
    private TextView hintTextView;
    private TextView tipTextView;
    /**
     * Written by the window insets animation callback and read by the code box's accessibility
     * delegate.
     */
    private boolean keyboardShown = false;
    private TextView resendTextView;

    private String phoneNumber;
    private String idCardNumber;
    private SmsCodeObserver smsObserver;
    /**
     * Height of the error text, measured before the text is hidden and passed to each fade
     * animation.
     */
    private int errorTextHeight;
    private CountDownTimer countDownTimer;
    /**
     * Remaining seconds. Starts at 60, is replaced by a positive intent extra, is set on every
     * tick, and becomes 0 when the timer finishes.
     */
    private long countDownLeft = 60;

    /**
     * Both stamps start at -1. onCreate sets the start. A confirm tap with a valid code sets the
     * end and may replace the start with the code box's own first-input time.
     */
    private long writeEndTime = -1;
    private long writeStartTime = -1;
    /**
     * Main-looper handler used to defer the password bind result to a later message.
     */
    private final Handler uiExecutor = new Handler(Looper.getMainLooper());

    /**
     * Looks up and styles every view and attaches the listeners. It must run after setContentView,
     * and before setupBlur and readIntentExtras, because both use the views bound here.
     */
    private void initView() {
        scrollView = findViewById(ViewResourceIds.scrollView);
        errorContainer = findViewById(ViewResourceIds.errorContainer);
        errorTextView = findViewById(ViewResourceIds.errorText);
        DeviceInfo.setNightMode(errorTextView, DeviceInfo.nightModeFlag);
        smsCodeEditText = findViewById(ViewResourceIds.smsCodeInput);
        DeviceInfo.setNightMode(smsCodeEditText, DeviceInfo.nightModeFlag);
        tipTextView = findViewById(ViewResourceIds.tipText);
        confirmButton = findViewById(ViewResourceIds.confirmButton);
        confirmButton.getButtonTextView().setTypeface(FontUtils.getVivoTypefaceByWeight(FontUtils.weight80, FontUtils.index0));
        helpTextView = findViewById(ViewResourceIds.helpText);
        ViewPressUtils.enablePressEffect(helpTextView, 1);
        DeviceInfo.setNightMode(helpTextView, DeviceInfo.nightModeFlag);
        resendTextView = findViewById(ViewResourceIds.resendText);
        ViewPressUtils.enablePressEffect(resendTextView, 1);
        DeviceInfo.setNightMode(resendTextView, DeviceInfo.nightModeFlag);
        toolBar = findViewById(ViewResourceIds.toolbar);
        phoneTextView = findViewById(ViewResourceIds.phoneText);
        DeviceInfo.setNightMode(phoneTextView, DeviceInfo.nightModeFlag);
        userNameTextView = findViewById(ViewResourceIds.userNameText);
        DeviceInfo.setNightMode(userNameTextView, DeviceInfo.nightModeFlag);
        hintTextView = findViewById(ViewResourceIds.hintText);
        // Only this app variant swaps in its own hint text; the other variants keep the layout's
        // text.
        if (AppVariant.isFengRongPackage()) {
            hintTextView.setText(StringResourceIds.variantHint);
        }
        ViewStyleUtils.setBoldText(hintTextView);
        focusAndShowKeyboard();

        toolBar.applyBlackTheme();
        toolBar.setTitle(getString(StringResourceIds.pageTitle));
        toolBar.setNavigationIcon(3859);
        toolBar.setNavigationContentDescription(getString(StringResourceIds.navigateBack));
        toolBar.setNavigationOnClickListener(this::onNavigationClick);
        toolBar.setOnTitleClickListener(this::onTitleClick);

        confirmButton.setOnClickListener(this);
        helpTextView.setOnClickListener(this);
        resendTextView.setOnClickListener(this);
        // A tap on the code box reaches onClick, which shows the keyboard again.
        smsCodeEditText.setOnClickListener(this);

        smsCodeEditText.addTextChangedListener(this);
        smsCodeEditText.requestFocus();

        // 打开缩进
        scrollView.setViewIndent(true);

        // Needs tipTextView and the other bound views. setupAccessibility needs resendTextView and
        // smsCodeEditText, so both calls come last.
        adjustLayout();
        setupAccessibility();
    }

    /**
     * A step id of -1 shows the loading dialog without text. Any other value is treated as a
     * string resource and shown as the dialog message.
     */
    @Override
    public void onStepChanged(int stepResId) {
        LogUtils2.info("CardBindVerificationCodeActivity", "showLoading");
        if(stepResId == -1){
            showLoadingDialog();
        } else {
            showLoadingDialog(getString(stepResId));
        }
    }

    /**
     * Reports the remaining seconds, the edit count and the typing duration before the base class
     * handles the result.
     */
    @Override
    public void onBindCardResult(BindCardResult result) {
        reportBindResult(getString(StringResourceIds.verificationCodePage),
                result,
                String.valueOf(countDownLeft),
                String.valueOf(smsCodeEditText.getEditCount()),
                String.valueOf(getWriteDurationTime()));
        super.onBindCardResult(result);
    }

    /**
     * Locks the input and the confirm button while a verification is running and unlocks them
     * afterwards.
     */
    @Override
    public void onCardVerifyStateChanged(boolean verifying) {
        setInputLocked(verifying);
    }

    /**
     * Stores the returned card info locally and in PayUserInfoManager, then hides the loading
     * dialog.
     */
    @Override
    public void onCardInfoResult(RealNameInfo cardInfo) {
        super.onCardInfoResult(cardInfo);
        identifyInfo = cardInfo;
        PayUserInfoManager.getInstance().setBankCard(cardInfo);
        hideLoadingDialog();
    }

    /**
     * Inner, non-static class so its callbacks can write countDownLeft and update resendTextView.
     */
    public class SmsCountDownTimer extends CountDownTimer {
        /**
         * @param millisInFuture    总时长
         * @param countDownInterval 间隔时间
         */
        public SmsCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }


        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division drops the fraction, so 59,400 ms left shows as 59 s.
            countDownLeft = millisUntilFinished / 1000;
            LogUtils2.info("CardBindVerificationCodeActivity", "OnTick " + countDownLeft);
            resendTextView.setText(countDownLeft + "s");
            // Resend is disabled again on each tick, so an early enable from onCardInfoVerified
            // lasts at most until the next second.
            setResendEnabled(false);
        }

        @Override
        public void onFinish() {
            countDownLeft = 0;
            // Uses the same large-font choice that adjustLayout measures, so the reserved width
            // fits the label.
            resendTextView.setText(FontSizeUtils.isLargeFont() ? StringResourceIds.resendLargeFont : StringResourceIds.resend);
            setResendEnabled(true);
        }
    }

    /**
     * Hands the remaining seconds back to the launching screen with RESULT_OK, then closes this
     * screen.
     */
    private void finishWithCountDown() {
        Intent intent = new Intent();
        LogUtils2.info("CardBindVerificationCodeActivity", "exitlefttime " + countDownLeft);
        intent.putExtra("com.vivo.wallet.ikey.bank_card_count_down_left_number", countDownLeft);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    /**
     * Reserves room beside the tip text for the resend label. In horizontal split screen it moves
     * the code input row below the user name and stops there. Otherwise, with large font and
     * outside debug mode, it shifts the code box, frees the error text and puts the help text
     * below the error text.
     */
    private void adjustLayout() {
        float tipTextLength;
        // The right margin equals the label's text width plus a fixed dimension, so it grows with
        // the font. A 90 px label with a 16 px offset gives 106 px.
        if(FontSizeUtils.isLargeFont()) {
            tipTextLength = tipTextView.getPaint().measureText(getString(StringResourceIds.resendLargeFont));
        }else {
            tipTextLength = tipTextView.getPaint().measureText(getString(StringResourceIds.resend));
        }

        ViewGroup.LayoutParams params = tipTextView.getLayoutParams();
        // The margin changes only for margin-capable params. setLayoutParams is still called to
        // request a layout.
        if (params instanceof ViewGroup.MarginLayoutParams) {
            ((ViewGroup.MarginLayoutParams) params).rightMargin =
                    (int) tipTextLength
                            + getResources().getDimensionPixelOffset(DimenResourceIds.tipTextMarginEnd);
        }
        tipTextView.setLayoutParams(params);

        // Split Screen
        if (MultiWindowUtils.isHorizontalSplitScreen(this)) {
            // In split screen the row is moved under userNameText with its own start margin,
            // instead of sitting at the end of a sibling.
            RelativeLayout codeLayout = findViewById(ViewResourceIds.codeInputLayout);
            ViewGroup.LayoutParams layoutParams = codeLayout.getLayoutParams();
            if (layoutParams instanceof RelativeLayout.LayoutParams) {
                RelativeLayout.LayoutParams layoutParams1 = (RelativeLayout.LayoutParams) layoutParams;
                layoutParams1.removeRule(RelativeLayout.END_OF);
                layoutParams1.leftMargin = getResources().getDimensionPixelSize(DimenResourceIds.splitScreenMarginStart);
                layoutParams1.addRule(RelativeLayout.BELOW, ViewResourceIds.userNameText);
                codeLayout.setLayoutParams(layoutParams1);
            }
            // Returning here means the large-font changes below never apply in horizontal split
            // screen.
            return;
        }

        // largeFont
        if (FontSizeUtils.isLargeFont() && !LegacyAppUtils.isDebugMode()) {
            // The code box gets a 10 dp start margin, converted to pixels for the current density.
            ViewGroup.LayoutParams layoutParams = smsCodeEditText.getLayoutParams();
            if (layoutParams instanceof RelativeLayout.LayoutParams) {
                RelativeLayout.LayoutParams layoutParams1 = (RelativeLayout.LayoutParams) layoutParams;
                layoutParams1.leftMargin = WalletUtils.dpToPx(this, 10.0F);
                smsCodeEditText.setLayoutParams(layoutParams1);
            }

            layoutParams = errorTextView.getLayoutParams();
            if (layoutParams instanceof RelativeLayout.LayoutParams) {
                RelativeLayout.LayoutParams layoutParams1 = (RelativeLayout.LayoutParams) layoutParams;
                layoutParams1.removeRule(RelativeLayout.START_OF);
                errorTextView.setLayoutParams(layoutParams1);
            }

            layoutParams = helpTextView.getLayoutParams();
            if (layoutParams instanceof RelativeLayout.LayoutParams) {
                RelativeLayout.LayoutParams layoutParams1 = (RelativeLayout.LayoutParams) layoutParams;
                layoutParams1.addRule(RelativeLayout.BELOW, errorTextView.getId());
                helpTextView.setLayoutParams(layoutParams1);
            }
        }
    }

    /**
     * Returns early on a null intent, leaving the fields unset and countDownLeft at its current
     * value. It must follow initView because it writes to phoneTextView, and precede
     * startCountDown so that the intent countdown is used.
     */
    @SuppressLint("SecDev_Intent_02_2")
    private void readIntentExtras() {
        Intent intent = getIntent();
        if (intent == null) {
            return;
        }

        String phone = intent.getStringExtra("com.vivo.wallet.ikey.bank_card_phone_number");
        phoneNumber = phone;
        idCardNumber = intent.getStringExtra("com.vivo.wallet.ikey.bank_card_id_card_number");
        // bindCardNotice receives the user-name extra; getUserName returns it.
        bindCardNotice = intent.getStringExtra("com.vivo.wallet.ikey.bank_card_user_name");
        cardToken = intent.getStringExtra("com.vivo.wallet.ikey.bank_card_card_token");
        cardVerifySeqNo = intent.getStringExtra("com.vivo.wallet.ikey.bank_card_seq_no");
        // Zero, a negative value or a missing extra keeps the current value (60 by default). A
        // value of 30 starts a 30 s timer.
        long countDown = intent.getLongExtra("com.vivo.wallet.ikey.bank_card_count_down_number", 0);
        if (countDown > 0) {
            countDownLeft = countDown;
        }

        // The displayed number is masked from index 3 to length minus 2, for example indices 3 to
        // 9 of an 11-character number. A reading-friendly content description is then derived from
        // the shown text.
        if (!TextUtils.isEmpty(phone)) {
            phoneTextView.setText(String.format(getString(StringResourceIds.phoneNumberFormat),
                    CommonUtils.maskRange(phone, 3, phone.length() - 2)));
            phoneTextView.setContentDescription(CommonUtils.toChineseNumberReading(phoneTextView.getText()
                    .toString()
                    .trim(), getString(StringResourceIds.numberReadingHint)));
        }
    }

    /**
     * Returns end minus start in milliseconds, using the stamps set in onCreate and on confirm.
     */
    public long getWriteDurationTime() {
        LogUtils2.info("CardBindVerificationCodeActivity", "getWriteDurTime mWriteEndTime:" + writeEndTime + " mWriteStartTime:" + writeStartTime);
        return writeEndTime - writeStartTime;
    }

    /**
     * Called again by the resend link. After the base class starts the request, a page-show event
     * is reported.
     */
    @Override
    public void startSmsVerify(String phone) {
        super.startSmsVerify(phone);
        BankcardReportUtils.reportPageShow(getString(StringResourceIds.verificationCodePage),
                bankCardType,businessType,bindCardSource);
    }

    /**
     * Only a value strictly between 0 and 60 is kept. 45 gives a 45 s countdown, while 0, 60 or
     * 120 all become 60. A new timer is started either way.
     */
    @Override
    public void onLeftCodeTimeUpdated(long countDown) {
        if (countDown > 0 && countDown < 60) {
            countDownLeft = countDown;
        } else {
            countDownLeft = 60;
        }
        startCountDown();
    }

    /**
     * These overrides expose the page's values as strings. getIdCardNo and getIdNumber both return
     * idCardNumber.
     */
    @Override
    public String getIdCardNo() {
        return idCardNumber;
    }

    @Override
    public String getWriteDuration() {
        return String.valueOf(getWriteDurationTime());
    }

    @Override
    public String getCountTime() {
        return String.valueOf(countDownLeft);
    }

    @Override
    public String getEditCount() {
        return String.valueOf(smsCodeEditText.getEditCount());
    }

    @Override
    public String getPhoneNumber() {
        return phoneNumber;
    }

    @Override
    public String getPageType() {
        return getString(StringResourceIds.verificationCodePage);
    }

    @Override
    public String getIdNumber() {
        return idCardNumber;
    }

    @Override
    public String getUserName() {
        return bindCardNotice;
    }

    /**
     * Returns 0 when the box or its text is null, so the accessibility delegate can call it at any
     * time.
     */
    private int getInputLength() {
        return smsCodeEditText != null && smsCodeEditText.getText() != null ?
                smsCodeEditText.getText().length() : 0;
    }

    /**
     * Makes screen readers announce the resend text as a button. The delegate is consulted
     * whenever node info is built, so the max length it sets follows the current text.
     */
    private void setupAccessibility() {
        AccessibilityUtils.setCustomClassName(resendTextView, Button.class.getName());
        ViewCompat.setAccessibilityDelegate(smsCodeEditText, new AccessibilityDelegateCompat() {
            @Override
            public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfoCompat info) {
                super.onInitializeAccessibilityNodeInfo(host, info);
                // 输入长度≥8时设置4，否则设置100
                info.setMaxTextLength(getInputLength() >= 8 ? 4 : 100);
                // 设置描述文本
                InputAccessibilityUtils.setEditTextAccessibility(info, smsCodeEditText, keyboardShown);
            }
        });
    }

    /**
     * Only the top blur ratio is used, to update the toolbar. Bottom ratio updates are ignored.
     */
    private void setupBlur() {
        WalletBlurUtil.bindScrollViewBlur(scrollView, toolBar, null, new BlurRatioListener() {
            @Override
            public void setTopBlur(float ratio) {
                WalletBlurUtil.updateToolbarBlur(CardBindVerificationCodeActivity.this, toolBar, ratio);
            }

            @Override
            public void setBottomBlur(float ratio) {

            }
        });
    }

    /**
     * Does nothing while the button is not yet bound.
     */
    public void setConfirmEnabled(boolean enabled) {
        if (confirmButton != null) {
            confirmButton.setEnabled(enabled);
        }
    }

    /**
     * Locking disables editing, focus and confirm, and labels the button as verifying. Unlocking
     * re-enables them, requests focus on the box and restores the confirm label.
     */
    public void setInputLocked(boolean locked) {
        if (smsCodeEditText != null) {
            smsCodeEditText.setEnabled(!locked);
            smsCodeEditText.setFocusable(!locked);
            smsCodeEditText.setFocusableInTouchMode(!locked);
            if (!locked) {
                smsCodeEditText.requestFocus();
            }
        }
        if (confirmButton != null) {
            setConfirmEnabled(!locked);
            if (locked) {
                confirmButton.setText(getString(AccountStringIds.buttonVerifying));
            } else {
                confirmButton.setText(getString(AccountStringIds.buttonConfirm));
            }
        }
    }

    /**
     * Reads colours through the resources field, which onCreate assigns before initView or the
     * timer can call this.
     */
    public void setResendEnabled(boolean enabled) {
        if (resendTextView != null) {
            resendTextView.setEnabled(enabled);
            if (enabled) {
                resendTextView.setTextColor(resources.getColor(ColorResourceIds.resendEnabledColor));
            } else {
                resendTextView.setTextColor(resources.getColor(ColorResourceIds.resendDisabledColor));
            }
        }
    }

    /**
     * Runs for countDownLeft seconds with one-second ticks; 45 gives 45,000 ms. Resend is disabled
     * at once, without waiting for the first tick.
     */
    public void startCountDown() {
        LogUtils2.info("CardBindVerificationCodeActivity", "startTimeCounter " + countDownLeft);
        countDownTimer = new SmsCountDownTimer(countDownLeft * 1000, 1000);
        setResendEnabled(false);
        countDownTimer.start();
    }

    /**
     * Posted through errorTextView.post so the height is read after the next layout pass.
     */
    private void updateErrorTextHeight() {
        errorTextHeight = errorTextView.getHeight();
    }

    /**
     * Scrolls the page back to the top. scrollTopBack triggers this by clicking the toolbar title.
     */
    private void onTitleClick(View view) {
        if (scrollView != null) {
            scrollView.smoothScrollTo(0, 0);
        }
    }

    private void onNavigationClick(View view) {
        showExitDialog();
    }

    /**
     * Left empty. The loading dialog is hidden in onCardInfoResult and onFinished instead.
     */
    @Override
    public void dismissLoading() {
    }

    /**
     * Passes the stored bind fields, the result code from the pair and its second value (empty
     * when the pair is null) to BindCardHelper. It then refreshes the bank list and ends the bind
     * flow.
     */
    private void handleVivoPayResult(PairText pair) {
        BindCardHelper.onBindCardSuccess(bankCard, cardId, bindCardToken,
                bindCardSource, payPassword, fourFactorsVerifyToken, reqSerialNum, bindCardSourceIdentity,
                BindCardHelper.getResultCode(pair), pair != null ? pair.getSecond() : "");
        BindCardHelper.refreshBankList();
        finishBindFlow();
    }

    /**
     * Callback for watchNavigationBarRaised. A visible navigation bar turns on immersion with
     * status bar padding and the gesture bar mode; otherwise the page's normal immersion is
     * restored.
     */
    private void applyImeInsets(boolean hasVisibleNavigationBar, View v, WindowInsets insets) {
        if (hasVisibleNavigationBar) {
            NavigationUtils.setActivityImmersion(this);
            NavigationUtils.setStatusBarPaddingAndColor(v, insets, true, ColorResourceIds.pageBackground);
            NavigationUtils.applyNavGestureBarMode(this);
        } else {
            NavigationUtils.restorePageImmersion(getWindow());
            NavigationUtils.setStatusBarPaddingAndColor(v, insets, false, ColorResourceIds.pageBackground);
        }
    }

    /**
     * Configuration changes are handled here, so colours are refreshed by hand in
     * onNightModeChanged.
     */
    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        onNightModeChanged();
    }

    /**
     * mIsNightMode flips only when the utility reports a real change. Other configuration changes
     * therefore leave the colours alone.
     */
    private void onNightModeChanged() {
        if (NightModeUtils.isNightModeChanged(this, mIsNightMode)) {
            mIsNightMode = !mIsNightMode;
            toolBar.applyBlackTheme();
            phoneTextView.setTextColor(ContextCompat.getColor(this, ColorResourceIds.phoneTextColor));
            userNameTextView.setTextColor(ContextCompat.getColor(this, ColorResourceIds.primaryTextColor));
            smsCodeEditText.setTextColor(ContextCompat.getColor(this, ColorResourceIds.primaryTextColor));
            resendTextView.setTextColor(ContextCompat.getColor(this, ColorResourceIds.resendTextColor));
            errorTextView.setTextColor(ContextCompat.getColor(this, ColorResourceIds.errorTextColor));
            helpTextView.setTextColor(ContextCompat.getColor(this, ColorResourceIds.helpTextColor));
            confirmButton.setFillColor(ContextCompat.getColor(this, ColorResourceIds.buttonFillColor));
            uiModeSwitchUpdate();
            // The stored height is refreshed only while the error is showing, because a hidden
            // view has no useful height.
            if (errorTextView.getVisibility() == View.VISIBLE) {
                errorTextView.post(this::updateErrorTextHeight);
            }
            ViewStyleUtils.setBoldText(hintTextView);
        }
    }

    /**
     * resources is assigned first because setResendEnabled reads it. The soft input mode is set
     * before the content view. Views must be bound before blur, navigation handling and the intent
     * extras.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        resources = getResources();

        setupSoftInput();

        setContentView(ResourceIds.activityCardBindVerificationCode);
        StatusBarUtils.setStatusBarColor2(this, resources.getColor(ColorResourceIds.pageBackground), true);
        setupInsetsAnimation();
        initView();
        setupBlur();
        // 沉浸式导航栏
        NavigationUtils.watchNavigationBarRaised(this, this::applyImeInsets);

        // The intent extras are read before startCountDown, so a passed countdown decides the
        // timer's first length.
        readIntentExtras();
        registerSmsObserver();
        startCountDown();

        // This start stamp is the fallback; confirm replaces it when the code box recorded its own
        // start.
        writeStartTime = System.currentTimeMillis();
        LogUtils2.info("CardBindVerificationCodeActivity", "countTime " + countDownLeft);
    }

    /**
     * Cancelling the timer stops onTick from touching views after destroy. Unregistering the
     * observer stops SMS autofill.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        unregisterSmsObserver();
    }

    /**
     * Hides the loading dialog once the base flow reports it is finished.
     */
    @Override
    public void onFinished() {
        super.onFinished();
        hideLoadingDialog();
    }

    /**
     * Reports a page show on every resume, not only on first creation.
     */
    @Override
    public void onResume() {
        super.onResume();
        BankcardReportUtils.reportCardPageShow(getString(StringResourceIds.verificationCodePage),
                bankCardType, businessType, userInfo,
                bindCardSource, isNewVerifyFlow);
    }

    @Override
    public void scrollTopBack() {
        if (toolBar != null) {
            toolBar.performClickTitleView();
        }
    }

    /**
     * Without READ_SMS no observer is registered and the user types the code. A second call while
     * one is registered returns, so the same observer is never added twice.
     */
    public void registerSmsObserver() {
        PermissionManager pm = new PermissionManager(this);
        if (!pm.hasPermission("android.permission.READ_SMS")) {
            LogUtils2.warning("CardBindVerificationCodeActivity", "no read_sms permission");
            return;
        }

        if (smsObserver != null) {
            return;
        }

        smsObserver = new SmsCodeObserver(new SmsReceiveHandler(this));
        getContentResolver().registerContentObserver(Uri.parse("content://sms/"), true, smsObserver);
        LogUtils2.debug("CardBindVerificationCodeActivity", "registerSmsCodeObserver");
    }

    /**
     * Safe to call repeatedly. Clearing the field lets registerSmsObserver add a fresh observer
     * later.
     */
    public void unregisterSmsObserver() {
        if (smsObserver != null) {
            getContentResolver().unregisterContentObserver(smsObserver);
            smsObserver = null;
            LogUtils2.debug("CardBindVerificationCodeActivity", "unRegisterSmsCodeObserver");
        }
    }

    /**
     * Taps on the same view within 500 ms are dropped. Each branch is a separate if on the view
     * id.
     */
    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (DoubleClickHelper.isFastDoubleClickWithinInterval(viewId, 500)) {
            return;
        }
        if (viewId == confirmButton.getId()) {
            String smsCodeStr = smsCodeEditText.getText() != null ? smsCodeEditText.getText().toString() : "";
            // A code of 4 to 8 characters passes. "123" and a 9-digit code both show the
            // invalid-code error, and nothing is sent.
            if (smsCodeStr.length() < 4 || smsCodeStr.length() > 8) {
                onBindCardError(getString(StringResourceIds.smsCodeInvalid));
                return;
            }

            writeEndTime = System.currentTimeMillis();
            // Uses the code box's own first-input time when it reports a positive value.
            if (smsCodeEditText.getWriteStartTime() > 0) {
                writeStartTime = smsCodeEditText.getWriteStartTime();
            }

            onVerifyCode(smsCodeEditText.getText().toString(), "");
        }

        if (viewId == helpTextView.getId()) {
            showMessageDialog(getString(StringResourceIds.helpDialogTitle),
                    getString(StringResourceIds.helpDialogMessage),
                    getString(StringResourceIds.helpDialogButton));
            BankcardReportUtils.reportPageTypeShow(businessType, bindCardSource, getString(StringResourceIds.verificationCodePage));
        }

        if (viewId == resendTextView.getId()) {
            // Resend is disabled right away and stays off until a countdown finishes or
            // onCardInfoVerified enables it.
            setResendEnabled(false);
            startSmsVerify(phoneNumber);
        }

        if (viewId == smsCodeEditText.getId()) {
            focusAndShowKeyboard();
        }
    }

    /**
     * Called before setContentView so the window takes the mode from the start.
     */
    private void setupSoftInput() {
        // SOFT_INPUT_STATE_VISIBLE：窗口获得焦点时显示软键盘
        // SOFT_INPUT_ADJUST_PAN：软键盘弹出时平移窗口内容
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
    }

    /**
     * Each animation frame updates keyboardShown from the bottom IME inset; for example, 0 px
     * means hidden. With DISPATCH_MODE_STOP the callback is not dispatched to child views.
     */
    private void setupInsetsAnimation() {
        ViewCompat.setWindowInsetsAnimationCallback(getWindow().getDecorView(),
                new WindowInsetsAnimationCompat.Callback(WindowInsetsAnimationCompat.Callback.DISPATCH_MODE_STOP) {
                    @NonNull
                    @Override
                    public WindowInsetsCompat onProgress(
                            @NonNull WindowInsetsCompat insets,
                            @NonNull List<WindowInsetsAnimationCompat> runningAnimations) {
                        int isShownIme = insets.getInsets(WindowInsetsCompat.Type.ime()).bottom;
                        keyboardShown = isShownIme != 0;
                        return insets;
                    }
                });
    }

    private void focusAndShowKeyboard() {
        InputMethodUtils.showKeyboard(this, smsCodeEditText);
    }

    @Override
    public void onBackPressed() {
        showExitDialog();
    }

    /**
     * The dialog is built once and reused. The negative button, labelled with the exit-confirm
     * text, leaves the page. The positive button has no listener and just closes the dialog. The
     * style is reapplied on every call.
     */
    private void showExitDialog() {
        if (exitDialog == null) {
            exitDialog = new VAlertDialogBuilder(this, -2)
                    .setMessage(StringResourceIds.exitDialogMessage)
                    .setNegativeButton(StringResourceIds.exitDialogConfirm, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Cancels the dialog, reports the exit, then returns the remaining
                            // seconds through finishWithCountDown.
                            exitDialog.cancel();
                            BankcardReportUtils.reportPageType(bindCardSource, getString(StringResourceIds.verificationCodePage));
                            finishWithCountDown();
                        }
                    })
                    .setPositiveButton(StringResourceIds.exitDialogCancel, null)
                    .create();
        }

        if (!exitDialog.isShowing()) {
            exitDialog.show();
        }
        WidgetStyleUtils.applyDialogStyle(exitDialog);
    }

    /**
     * Measures the height, sets the view to GONE and passes that height to animateTextFade with
     * true. The code box leaves the accessibility tree for 100 ms, after which
     * AccessibilityRestoreTask puts it back.
     */
    private void hideErrorText() {
        errorTextHeight = errorTextView.getHeight();
        errorTextView.setVisibility(View.GONE);
        AnimUtils.animateTextFade(this, errorTextView, true, errorTextHeight);
        smsCodeEditText.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
        smsCodeEditText.postDelayed(new AccessibilityRestoreTask(this), 100);
    }

    /**
     * The view is made visible first so that the posted hideErrorText can measure a laid-out
     * height.
     */
    private void showErrorText() {
        errorTextView.setVisibility(View.VISIBLE);
        errorTextView.post(this::hideErrorText);
    }

    @Override
    public void onProtocolAccepted() {

    }

    @Override
    public void onSubmitted() {

    }

    @Override
    public void onLoadStart() {

    }

    @Override
    public void onLoadEnd() {

    }

    /**
     * Enables resend before the base class runs. A running timer disables it again on its next
     * tick.
     */
    @Override
    public void onCardInfoVerified(int cardType, CardInfoVerifyResult result) {
        setResendEnabled(true);
        super.onCardInfoVerified(cardType, result);
    }

    /**
     * Non-empty text is shown, and the container takes it as its description. Null or empty text
     * fades the error out with the stored height, unless it is already GONE.
     */
    @Override
    public void onBindCardError(String msg) {
        if (!TextUtils.isEmpty(msg)) {
            errorTextView.setText(msg);
            showErrorText();
            AccessibilityUtils.setDescriptionFromText(this, errorContainer, errorTextView);
        } else {
            if (View.GONE != errorTextView.getVisibility()) {
                AnimUtils.animateTextFade(this, errorTextView, false, errorTextHeight);
            }
        }
    }

    /**
     * Any request error shows a single toast and leaves the page state as it is.
     */
    @Override
    public void onError() {
        ToastUtils.showToast(StringResourceIds.requestErrorToast);
    }

    /**
     * Static with a WeakReference, so queued messages do not keep a destroyed activity alive. Only
     * what == 1 fills the code; a cleared reference is ignored.
     */
    public static class SmsReceiveHandler extends Handler {
        private WeakReference<CardBindVerificationCodeActivity> activityRef;

        public SmsReceiveHandler(CardBindVerificationCodeActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message message) {
            super.handleMessage(message);
            switch (message.what) {
                case 1:
                    CardBindVerificationCodeActivity activity = activityRef.get();
                    if (activity != null) {
                        activity.fillSmsCode(String.valueOf(message.obj));
                    }
                    break;
            }
        }
    }

    /**
     * setText fires onTextChanged, which clears any error. The observer is then removed so that a
     * later SMS cannot overwrite the code.
     */
    private void fillSmsCode(String smsCode) {
        smsCodeEditText.setText(smsCode);
        onSmsCodeAutoFilled();
        unregisterSmsObserver();
    }

    /** A code read from the SMS is in the box: the cursor goes behind it, ready for confirm. */
    private void onSmsCodeAutoFilled() {
        if (smsCodeEditText.getText() != null) {
            smsCodeEditText.setSelection(smsCodeEditText.getText().length());
        }
    }

    /**
     * EventBus already delivers this on the main thread. Posting through uiExecutor defers it to a
     * later message, and payPassword is set before onBindCardResult runs.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPwdCardBindResult(BindCardResultHolder holder) {
        uiExecutor.post(new Runnable() {
            @Override
            public void run() {
                payPassword = holder.getToken();
                onBindCardResult(holder.getResult());
            }
        });
    }

    /**
     * Ignored until bindCardFinished is set. Otherwise handling waits 200 ms.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBindVivoPayResultEvent(PairText pair) {
        if (bindCardFinished) {
            ThreadUtils.postDelayed(() -> handleVivoPayResult(pair), 200);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    /**
     * Each edit calls onBindCardError with null, which fades out a visible error.
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        onBindCardError(null);
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    /**
     * The base activity gets only a background colour from this page.
     */
    @Override
    public CardStyle getBaseActivityConfig() {
        return new CardStyle.Builder().setColorRes(ColorResourceIds.activityBackground).build();
    }

    /**
     * Fixed tag equal to the class's simple name, the same string it uses as its log tag.
     */
    @Override
    public String getRequestTag() {
        return "CardBindVerificationCodeActivity";
    }

}
