/*
 * Collects a bank card number, holder name, ID number and phone number, checks them on the device,
 * sends them for verification, and then confirms the result with an SMS code. Text from the four
 * fields is copied into cardNo, userName, idNo and phoneNo by validateAllInputs. requestCardVerify
 * then passes them to CardVerifyInfoInputPresenter, whose callbacks onCardInfoVerified and
 * onCardVerified open the SMS dialog, show errors, or post the final EventBus event and close the
 * screen. The checkToken and factorsCheckReqNo saved from the card-info request are sent again
 * with the SMS-code request, so those two requests must run in that order. Two SafeKeyboard
 * helpers and the system keyboard are switched per field from the touch, accessibility and
 * clear-button paths, and most methods begin with a PatchProxy check that returns early when it
 * reports isSupported.
 */
package com.vivo.wallet.bankcard.view;

import app.blur.BlurRatioListener;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowInsets;
import android.view.accessibility.AccessibilityEvent;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.view.AccessibilityDelegateCompat;
import androidx.core.view.ViewCompat;
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;

import com.torviria.core.utils.VViewUtils;
import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.robust.PatchProxyResult;
import com.vivo.wallet.bankcard.bean.BankCard;
import com.vivo.wallet.bankcard.bean.CardInfoVerifyResult;
import com.vivo.wallet.bankcard.bean.CardVerifyResult;
import com.vivo.wallet.bankcard.utils.BankCardFilterUtils;
import com.vivo.wallet.bankcard.utils.BindCardHelper;
import com.vivo.wallet.bankcard.utils.CommonHelpers;
import com.vivo.wallet.base.account.component.WSmsCodeDialog;
import com.vivo.wallet.base.component.view.SafeKeyboard;
import com.vivo.wallet.base.component.view.vivo.WalletButton;
import com.vivo.wallet.base.component.view.vivo.WalletToolBar;
import com.vivo.wallet.base.component.view.vivo.responsive.WalletGridLinearLayout;
import com.vivo.wallet.base.utils.AccessibilityUtils;
import com.vivo.wallet.base.utils.AppLog;
import com.vivo.wallet.base.utils.AppVariant;
import com.vivo.wallet.base.utils.CommonUtils;
import com.vivo.wallet.base.utils.DeviceInfo;
import com.vivo.wallet.base.utils.DoubleClickHelper;
import com.vivo.wallet.base.utils.FontSizeUtils;
import com.vivo.wallet.base.utils.FontUtils;
import com.vivo.wallet.base.utils.HashUtils;
import com.vivo.wallet.base.utils.InputMethodUtils;
import com.vivo.wallet.base.utils.MultiWindowUtils;
import com.vivo.wallet.base.utils.NavigationUtils;
import com.vivo.wallet.base.utils.StatusBarUtils;
import com.vivo.wallet.base.utils.ToastUtils;
import com.vivo.wallet.base.utils.NavigationBarListener;
import com.vivo.wallet.resources.bean.CardStyle;
import com.vivo.wallet.resources.bean.BindCardExtraInfo;
import com.vivo.wallet.resources.component.BaseActivity;
import com.vivo.wallet.resources.utils.AppUtils;
import com.vivo.wallet.resources.utils.BindCardExtraInfoManager;
import com.vivo.wallet.resources.utils.DarkModeUtils;
import com.vivo.wallet.resources.utils.InputAccessibilityUtils;
import com.vivo.wallet.resources.utils.LegacyAppUtils;
import com.vivo.wallet.resources.utils.RequestParamsUtil;
import com.vivo.wallet.resources.utils.TraceUtils;
import com.vivo.wallet.resources.utils.ViewStyleUtils;
import com.vivo.wallet.resources.utils.WalletBlurUtil;
import com.vivo.wallet.resources.utils.WalletUtils;
import com.vivo.wallet.service.ocr.tencent.briralix.TencentBriraLixSDKHelper;
import com.vivo.wallet.service.ocr.tencent.briralix.model.BriraLixVerifyResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import app.effect.SpringEffectHelper;

import resources.ColorResourceIds;
import resources.DimenResourceIds;
import resources.DrawableResourceIds;
import resources.LayoutResourceIds;
import app.bankcard.resources.StringResourceIds;
import app.bankcard.resources.ViewResourceIds;

import bankcard.callback.CardInfoCallback;

import bankcard.presenter.CardVerifyInfoInputPresenter;

import app.account.SessionFlags;
import app.account.WalletAccountUtils;

import app.permission.PermissionManager;

import animation5.AnimUtils;
import animation5.ViewPressUtils;
import animation5.WidgetStyleUtils;

import app.grid.GridIndentListener;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

import app.pay.redirect.SmsVerifyInfo;

import app.briralix.view.BriraLixVerifyCallback;

import thread2.ThreadPool2;

/**
 * The activity is its own presenter callback, click and touch listener, permission callback, SMS
 * dialog callback and TextWatcher. That one watcher is registered on all four input fields, so
 * afterTextChanged and onTextChanged below run for edits in any of them and read every field
 * directly instead of relying on the Editable they receive.
 */
public class CardVerifyInfoInputActivity extends BaseActivity implements CardInfoCallback, View.OnClickListener, View.OnTouchListener, PermissionManager.PermissionCallback, ActivityCompat.OnRequestPermissionsResultCallback, WSmsCodeDialog.VerifyCallback, TextWatcher {
    /**
     * Request code sent with the CAMERA request from the scan icon. onRequestPermissionsResult
     * passes whatever code arrives to both the permission helper and the BriraLix helper.
     */
    private static final int REQUEST_FOR_PERMISSIONS_CARDOCR = 2;
    private static final String TAG = "CardVerifyInfoInputActivity";

    /**
     * Static slot passed to every PatchProxy.proxy call made by the activity's own methods. Each
     * anonymous class below declares its own slot of the same name.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Read from the launching intent in init and may be null. When it is null, setInputHints logs
     * an error, updateCardTip skips the styled tip and hint, and requestCardVerify sends nothing.
     */
    private BankCard bankCard;
    private RelativeLayout contentContainer;
    private BankCardEditText cardNoEditText;
    private TextView cardNoErrorText;
    private View cardNoErrorTarget;
    private TextView cardTipText;
    /**
     * Set only by a successful onCardInfoVerified. verifySmsCode sends it, so it stays null until
     * a card-info request has returned code "0".
     */
    private String checkToken;
    /**
     * A new session id is made on each requestCardVerify and sent there as reqSerialNum.
     * verifySmsCode sends it again as factorsCheckReqNo, which ties the SMS check to the latest
     * card-info request.
     */
    private String factorsCheckReqNo;
    private ScrollView scrollView;
    /**
     * True in horizontal split screen. It is set in onCreate and refreshed in
     * onConfigurationChanged, picks the large layout in onCreate, and blocks the debug large-font
     * adjustment in updateCardTip.
     */
    private boolean isLargeScreen;
    private EditText nameEditText;
    private TextView idNoErrorText;
    private View idNoErrorTarget;
    private EditText idNoEditText;
    private PermissionManager permissionHelper;
    private EditText phoneEditText;
    private TextView phoneErrorText;
    private View phoneErrorTarget;
    /**
     * Safe keyboard anchored to titleContainer and shared by the card-number and phone fields.
     * Every path that attaches it to one of them uses mode 0.
     */
    private SafeKeyboard cardInputHelper;
    private WSmsCodeDialog smsCodeDialog;
    /**
     * Safe keyboard anchored to contentContainer that serves only the ID field, with mode 2. When
     * it is attached, cardInputHelper is hidden.
     */
    private SafeKeyboard idInputHelper;
    /**
     * Pixel height of the OCR hint, recorded once by hideOcrTip. hideError and showErrorMessage
     * pass it to setErrorVisible as the animation duration in milliseconds, so while it is still 0
     * every error change is applied at once, without animation.
     */
    private int ocrTipHeight;
    private WalletToolBar toolBar;
    private LinearLayout gridLayout;
    private RelativeLayout titleContainer;
    private TextView cardNoLabel;
    private TextView nameLabel;
    private TextView titleView;
    private TextView idNoLabel;
    private TextView phoneLabel;
    private ImageView bankLogoImage;
    private View cardNoErrorContainer;
    private View nameErrorContainer;
    private View idNoErrorContainer;
    private View phoneErrorContainer;
    private ImageView idNoClearButton;
    private TextView ocrHintText;
    private ImageView phoneClearButton;
    private TextView tipText;
    private ImageView cardNoClearButton;
    private ImageView nameClearButton;
    private CardVerifyInfoInputPresenter verifyPresenter;
    private ImageView scanCardIcon;
    private WalletButton submitButton;

    /**
     * Copies taken by validateAllInputs just before a card-info request, with cardNo stripped of
     * spaces. requestCardVerify, verifySmsCode and showSmsDialog read these copies rather than the
     * live fields, so later edits are not sent until the next submit.
     */
    private String cardNo;
    private String phoneNo;
    private String userName;
    private String idNo;
    private TextView nameErrorText;
    private View nameErrorTarget;
    /**
     * A new session id is made for each SMS-code request. On success it is sent back in the
     * SmsVerifyInfo event together with the token.
     */
    private String requestSerialNo;
    /**
     * This same activity, kept as a Context for string lookups and for finishing in onBackClick.
     */
    private Context activityContext = this;
    /**
     * One map reused by every requestCardVerify call, so each call overwrites its keys. A key that
     * a later call fails to put, such as encryptedEc when hashing throws or bizData when building
     * the JSON throws, keeps the value from the earlier call.
     */
    private Map<String, String> requestParams = new HashMap<>();

    /**
     * Extra watcher on the name field only, added after the activity's own watcher. Any edit
     * updates the clear button and hides the name error. Format problems are reported only on
     * focus loss by onNameFocusChanged.
     */
    private TextWatcher nameTextWatcher = new TextWatcher() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            if (PatchProxy.proxy(new Object[]{s}, this, changeQuickRedirect, false, 1464, new Class[]{Editable.class}, void.class).isSupported) {
                return;
            }
            nameClearButton.setVisibility(TextUtils.isEmpty(s) ? View.GONE : View.VISIBLE);
            hideError(nameErrorContainer, nameErrorText);
        }
    };

    /**
     * Registered on the phone field before the activity's own watcher. On each phone edit its
     * onTextChanged therefore runs first, and the activity's onTextChanged then runs
     * updateSubmitState, which sets the final enabled state from all four fields.
     */
    private TextWatcher phoneTextWatcher = new TextWatcher() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int count, int after) {
            if (PatchProxy.proxy(new Object[]{s, new Integer(start), new Integer(count), new Integer(after)}, this, changeQuickRedirect, false, 1465, new Class[]{CharSequence.class, int.class, int.class, int.class}, void.class).isSupported) {
                return;
            }
            String name = nameEditText.getText().toString();
            String card = cardNoEditText.getText().toString();
            String phone = phoneEditText.getText().toString();
            // Example: with name, card and phone filled and ID empty, this line enables the
            // button, and the updateSubmitState call that follows disables it again. Only the last
            // call decides what the user sees.
            submitButton.setEnabled(!TextUtils.isEmpty(name) && !TextUtils.isEmpty(card) && !TextUtils.isEmpty(phone));
        }

        @Override
        public void afterTextChanged(Editable s) {
            if (PatchProxy.proxy(new Object[]{s}, this, changeQuickRedirect, false, 1466, new Class[]{Editable.class}, void.class).isSupported) {
                return;
            }
            phoneClearButton.setVisibility(TextUtils.isEmpty(s) ? View.GONE : View.VISIBLE);
            // The phone error is kept while the trimmed text is non-empty and does not start with
            // "1". For example "2" keeps it, while "1" or an empty field hides it, because isEmpty
            // short-circuits before the prefix check.
            if (!TextUtils.isEmpty(s) && !s.toString().trim().startsWith("1")) {
                return;
            }

            hideError(phoneErrorContainer, phoneErrorText);
        }
    };

    @SuppressLint("SecDev_Intent_02_2")
    private void init() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1410, new Class[0], void.class).isSupported) {
            return;
        }
        Intent intent = getIntent();
        // Null when the extra is missing. The code below checks bankCard before using it.
        bankCard = intent.getParcelableExtra("com.vivo.wallet.ikey.find_back_password_verify_data");
        titleContainer = findViewById(ViewResourceIds.titleContainer);
        contentContainer = findViewById(ViewResourceIds.contentContainer);
        // The safe keyboards are built on the two containers, so the containers are looked up
        // first.
        cardInputHelper = new SafeKeyboard(activityContext, this.titleContainer);
        idInputHelper = new SafeKeyboard(activityContext, this.contentContainer);
        toolBar = findViewById(ViewResourceIds.toolBar);
        toolBar.applyBlackTheme();
        String str = getString(StringResourceIds.verifyTitle);
        toolBar.setTitle(str);
        toolBar.setNavigationIcon(3859);
        toolBar.setNavigationContentDescription(getString(StringResourceIds.backDescription));
        toolBar.setNavigationOnClickListener(view -> onBackClick(view));
        gridLayout = findViewById(ViewResourceIds.gridLayout);
        titleView = findViewById(ViewResourceIds.titleText);
        titleView.setText(StringResourceIds.subtitle);
        cardTipText = findViewById(ViewResourceIds.cardTipText);
        DeviceInfo.setNightMode(cardTipText, DeviceInfo.featureFlagA);
        submitButton = findViewById(ViewResourceIds.submitButton);
        Typeface typeface = FontUtils.getTypefaceByWeight(FontUtils.weight80, FontUtils.index0);
        submitButton.getButtonTextView().setTypeface(typeface);
        submitButton.setOnClickListener(this);
        cardNoLabel = findViewById(ViewResourceIds.cardNoLabel);
        DeviceInfo.setNightMode(cardNoLabel, DeviceInfo.featureFlagB);
        cardNoEditText = findViewById(ViewResourceIds.cardNoEditText);
        DeviceInfo.setNightMode(cardNoEditText, DeviceInfo.featureFlagB);
        // The card field switches to numeric mode, gets the activity as touch listener and
        // watcher, takes the first focus, and gets the card safe keyboard straight away, so entry
        // starts on that keyboard without a tap.
        cardNoEditText.setNumericMode();
        cardNoEditText.setOnTouchListener(this);
        cardNoEditText.addTextChangedListener(this);
        cardNoEditText.requestFocus();
        cardInputHelper.attachTo2(cardNoEditText, 0);
        nameLabel = findViewById(ViewResourceIds.nameLabel);
        DeviceInfo.setNightMode(nameLabel, DeviceInfo.featureFlagB);
        nameEditText = findViewById(ViewResourceIds.nameEditText);
        DeviceInfo.setNightMode(nameEditText, DeviceInfo.featureFlagB);
        // The name field gets the shared watcher, so it updates the submit state, plus
        // nameTextWatcher for its own clear button and error. No touch listener is set on it.
        nameEditText.addTextChangedListener(this);
        nameEditText.addTextChangedListener(nameTextWatcher);
        scanCardIcon = findViewById(ViewResourceIds.scanCardIcon);
        scanCardIcon.setOnClickListener(this);
        phoneLabel = findViewById(ViewResourceIds.phoneLabel);
        DeviceInfo.setNightMode(phoneLabel, DeviceInfo.featureFlagB);
        phoneEditText = findViewById(ViewResourceIds.phoneEditText);
        DeviceInfo.setNightMode(phoneEditText, DeviceInfo.featureFlagB);
        // Registration order is deliberate: phoneTextWatcher first, then the activity, so
        // updateSubmitState has the last word on the button state.
        phoneEditText.addTextChangedListener(phoneTextWatcher);
        phoneEditText.addTextChangedListener(this);
        phoneEditText.setOnTouchListener(this);
        idNoLabel = findViewById(ViewResourceIds.idNoLabel);
        DeviceInfo.setNightMode(idNoLabel, DeviceInfo.featureFlagB);
        idNoEditText = findViewById(ViewResourceIds.idNoEditText);
        DeviceInfo.setNightMode(idNoEditText, DeviceInfo.featureFlagB);
        idNoEditText.addTextChangedListener(this);
        idNoEditText.setOnTouchListener(this);
        cardNoErrorContainer = findViewById(ViewResourceIds.cardNoErrorContainer);
        cardNoErrorText = findViewById(ViewResourceIds.cardNoErrorText);
        DeviceInfo.setNightMode(cardNoErrorText, DeviceInfo.featureFlagB);
        nameErrorContainer = findViewById(ViewResourceIds.nameErrorContainer);
        nameErrorText = findViewById(ViewResourceIds.nameErrorText);
        DeviceInfo.setNightMode(nameErrorText, DeviceInfo.featureFlagB);
        idNoErrorContainer = findViewById(ViewResourceIds.idNoErrorContainer);
        idNoErrorText = findViewById(ViewResourceIds.idNoErrorText);
        DeviceInfo.setNightMode(idNoErrorText, DeviceInfo.featureFlagB);
        phoneErrorContainer = findViewById(ViewResourceIds.phoneErrorContainer);
        phoneErrorTarget = findViewById(ViewResourceIds.phoneErrorTarget);
        phoneErrorText = findViewById(ViewResourceIds.phoneErrorText);
        DeviceInfo.setNightMode(phoneErrorText, DeviceInfo.featureFlagB);
        cardNoErrorTarget = findViewById(ViewResourceIds.cardNoErrorTarget);
        cardNoClearButton = findViewById(ViewResourceIds.cardNoClearIcon);
        cardNoClearButton.setOnClickListener(this);
        nameErrorTarget = findViewById(ViewResourceIds.nameErrorTarget);
        nameClearButton = findViewById(ViewResourceIds.nameClearIcon);
        nameClearButton.setOnClickListener(this);
        idNoErrorTarget = findViewById(ViewResourceIds.idNoErrorTarget);
        idNoClearButton = findViewById(ViewResourceIds.idClearIcon);
        idNoClearButton.setOnClickListener(this);
        phoneClearButton = findViewById(ViewResourceIds.phoneClearIcon);
        phoneClearButton.setOnClickListener(this);
        DeviceInfo.setNightMode(cardNoErrorContainer, DeviceInfo.featureFlagA);
        DeviceInfo.setNightMode(nameErrorContainer, DeviceInfo.featureFlagA);
        DeviceInfo.setNightMode(idNoErrorContainer, DeviceInfo.featureFlagA);
        DeviceInfo.setNightMode(phoneErrorContainer, DeviceInfo.featureFlagA);
        ocrHintText = findViewById(ViewResourceIds.ocrHintText);
        // Shows the OCR hint for one layout pass so hideOcrTip can measure it. That measured
        // height becomes the error animation duration.
        showOcrTip();
        // Sets the long hint first. updateCardTip, called later in init, may replace it with a
        // shorter one at large font levels.
        setInputHints();
        bankLogoImage = findViewById(ViewResourceIds.bankLogoImage);
        setupFocusListeners();
        scrollView = findViewById(ViewResourceIds.scrollView);
        SpringEffectHelper.applySpringEffect(this, scrollView, true);
        tipText = findViewById(ViewResourceIds.tipText);
        DeviceInfo.setNightMode(tipText, DeviceInfo.featureFlagB);
        if (AppVariant.isFengRongPackage()) {
            tipText.setText(StringResourceIds.variantTip);
        }
        // One dialog instance, created here and reused for every SMS step. It reports codes back
        // through onVerifyCode.
        smsCodeDialog = new WSmsCodeDialog();
        smsCodeDialog.setUseFaqDialog(true);
        smsCodeDialog.setUseSystemInput(true);
        smsCodeDialog.setVerifyCallback(this);
        setupIconTouchAreas();

        // Accessibility delegates need the fields and both keyboards, so they are set up after all
        // of these exist.
        initAccessibility();

        updateCardTip();

        setupGridIndent();

        updateIconTint();
    }

    /**
     * Finishes the activity through activityContext, which is this activity.
     */
    private void onBackClick(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 1462, new Class[]{View.class}, void.class).isSupported) {
            return;
        }
        ((Activity) activityContext).finish();
    }

    /**
     * With highlighted true, only the divider is repainted in the normal divider color and the
     * label is left alone. With false, the divider gets the error color and the label the error
     * text color. onNightModeChanged passes true exactly when the field's error text is not
     * visible.
     */
    private void applyTextTheme(View divider, TextView label, boolean highlighted) {
        if (PatchProxy.proxy(new Object[]{divider, label, new Byte(highlighted ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 1444, new Class[]{View.class, TextView.class, boolean.class}, void.class).isSupported) {
            return;
        }
        if (highlighted) {
            divider.setBackgroundColor(ContextCompat.getColor(this, ColorResourceIds.dividerColor));
        } else {
            divider.setBackgroundColor(ContextCompat.getColor(this, ColorResourceIds.errorColor));
            label.setTextColor(ContextCompat.getColor(this, ColorResourceIds.errorTextColor));
        }
    }

    /**
     * Adjusts the title area and the card tip for font size. It runs once from init and again
     * after each dark-mode change.
     */
    private void updateCardTip() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1454, new Class[0], void.class).isSupported) {
            return;
        }
        // Runs only in debug mode with a large font on a non-split screen. It enlarges the title
        // and subtitle heights, moves the card tip down when it sits in a RelativeLayout, and
        // moves the name field to a fixed left margin.
        if (LegacyAppUtils.isDebugMode() && FontSizeUtils.isLargeFont() && !isLargeScreen) {
            TextView titleText = findViewById(ViewResourceIds.titleText);
            ViewGroup.LayoutParams titleLp = titleText.getLayoutParams();
            titleLp.height = getResources().getDimensionPixelSize(DimenResourceIds.titleLargeHeight);
            titleText.setLayoutParams(titleLp);
            View subtitleView = findViewById(ViewResourceIds.subtitleView);
            ViewGroup.LayoutParams subtitleLp = subtitleView.getLayoutParams();
            subtitleLp.height = getResources().getDimensionPixelSize(DimenResourceIds.subtitleLargeHeight);
            subtitleView.setLayoutParams(subtitleLp);
            ViewGroup.LayoutParams cardTipLp = cardTipText.getLayoutParams();
            if (cardTipLp instanceof RelativeLayout.LayoutParams) {
                ((RelativeLayout.LayoutParams) cardTipLp).topMargin = getResources().getDimensionPixelSize(DimenResourceIds.cardTipLargeTopMargin);
                cardTipText.setLayoutParams(cardTipLp);
            }
            adjustEditLeftMargin(nameEditText);
        }
        // Runs for font level 5 or above outside debug mode. In every other case, including debug
        // mode, only the tip color is set in the else branch.
        if (FontSizeUtils.getFontLevel() >= 5 && !LegacyAppUtils.isDebugMode()) {
            if (bankCard != null) {
                String cardTypeStr = CommonHelpers.getCardTypeName(activityContext, bankCard.getCardType());
                // The hint becomes the card type name followed by whatever getCardNoLast2 returns,
                // wrapped in full-width parentheses. This replaces the longer hint with the bank
                // name that setInputHints set.
                String cardNoSuffix = "（" + CommonHelpers.getCardNoLast2(bankCard.getCardNo()) + "）";
                cardNoEditText.setHint(cardTypeStr + cardNoSuffix);
                String bankFormat = getString(StringResourceIds.bankNameFormat, bankCard.getBankName() + cardTypeStr);
                SpannableString spannableString = new SpannableString(bankFormat);
                String bankNamePrefix = getString(StringResourceIds.bankNamePrefix);
                String bankNameSuffix = getString(StringResourceIds.bankNameSuffix);
                // Three spans color the tip: [0, prefix length) secondary, [prefix length,
                // suffixIndex) highlighted, and [suffixIndex, end) secondary. For example, with a
                // prefix length of 3, a suffix at 10 and a total length of 14, that gives 0–3,
                // 3–10 and 10–14. The formatted string must begin with the prefix and contain the
                // suffix. If indexOf returns -1, setSpan rejects the range with an
                // IndexOutOfBoundsException.
                int suffixIndex = bankFormat.indexOf(bankNameSuffix);
                spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(ColorResourceIds.secondaryTextColor)), 0, bankNamePrefix.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(ColorResourceIds.highlightTextColor)), bankNamePrefix.length(), suffixIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(ColorResourceIds.secondaryTextColor)), suffixIndex, bankFormat.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                cardTipText.setText(spannableString);
            }
        } else {
            cardTipText.setTextColor(ContextCompat.getColor(this, ColorResourceIds.secondaryTextColor));
        }
    }

    /**
     * With successState true the field's error is hidden, and with false it is shown. A positive
     * durationMs cross-fades both the divider color and the text, while 0 or less switches them at
     * once. Either direction returns early when the text is already in the target state, so
     * repeated calls neither restart the animation nor change the margin.
     */
    private void setErrorVisible(View errorContainer, TextView errorText, boolean successState, int durationMs) {
        if (PatchProxy.proxy(new Object[]{errorContainer, errorText, new Byte(successState ? (byte) 1 : (byte) 0), new Integer(durationMs)}, this, changeQuickRedirect, false, 1443, new Class[]{View.class, TextView.class, boolean.class, int.class}, void.class).isSupported) {
            return;
        }
        // The container's parent must use RelativeLayout params. Any other layout makes this cast
        // throw ClassCastException.
        RelativeLayout.LayoutParams errorLayout = (RelativeLayout.LayoutParams) errorContainer.getLayoutParams();
        if (successState) {
            // An already hidden error is left alone. Hiding the error also restores the bottom
            // margin that showing it set to 0.
            if (View.GONE == errorText.getVisibility()) {
                return;
            }
            errorLayout.bottomMargin = this.getResources().getDimensionPixelSize(DimenResourceIds.errorBottomMargin);
            errorContainer.setLayoutParams(errorLayout);
            if (durationMs > 0) {
                AnimUtils.animateBackgroundColor(this, errorContainer, ColorResourceIds.errorColor, ColorResourceIds.dividerFadeColor);
                AnimUtils.animateTextFade(this, errorText, false, durationMs);
            } else {
                errorContainer.setBackgroundColor(ContextCompat.getColor(this, ColorResourceIds.dividerDefaultColor));
                errorText.setVisibility(View.GONE);
            }
        } else {
            // Showing an error that is already visible does nothing. Repeated failures do not
            // restart the animation.
            if (errorText.getVisibility() == View.VISIBLE) {
                return;
            }
            // Showing an error removes the container's bottom margin, and hiding it puts back
            // errorBottomMargin, so the error text takes the space of that margin.
            errorLayout.bottomMargin = 0;
            errorContainer.setLayoutParams(errorLayout);
            if (durationMs > 0) {
                AnimUtils.animateBackgroundColor(this, errorContainer, ColorResourceIds.dividerFadeColor, ColorResourceIds.errorColor);
                AnimUtils.animateTextFade(this, errorText, true, durationMs);
            } else {
                errorContainer.setBackgroundColor(ContextCompat.getColor(this, ColorResourceIds.errorColor));
                errorText.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Checks card, name, ID and phone in that order and stops at the first failure. It shows that
     * field's error and copies the text into its content description, while fields after it are
     * neither checked nor cleared. Each field that passes has its error hidden. Example: card
     * filled and name empty gives false with the name error shown, and any ID or phone error stays
     * as it was.
     */
    private boolean validateAllInputs() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1442, new Class[0], boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }

        // The copies are taken before any check, so the fields hold the latest text even when
        // validation fails.
        this.idNo = idNoEditText.getText().toString();
        this.userName = nameEditText.getText().toString();
        // The card number is read with spaces removed, so an entry made only of spaces counts as
        // empty.
        this.cardNo = cardNoEditText.getTextWithoutSpace();
        this.phoneNo = phoneEditText.getText().toString();
        if (TextUtils.isEmpty(cardNo)) {
            showErrorMessage(cardNoErrorText, cardNoErrorContainer, StringResourceIds.cardNoEmptyError);
            AccessibilityUtils.setDescriptionFromText(this, cardNoErrorTarget, cardNoErrorText);
            return false;
        }
        hideError(cardNoErrorContainer, cardNoErrorText);

        // The name must be 1 to 30 characters as typed, with no trimming here. The character check
        // happens only in onNameFocusChanged.
        if (TextUtils.isEmpty(this.userName) || this.userName.length() > 30) {
            showErrorMessage(nameErrorText, nameErrorContainer, StringResourceIds.nameError);
            AccessibilityUtils.setDescriptionFromText(this, nameErrorTarget, nameErrorText);
            return false;
        }
        hideError(nameErrorContainer, nameErrorText);

        // The ID must be exactly 18 characters of the raw text, with spaces counted.
        if (TextUtils.isEmpty(this.idNo) || this.idNo.length() != 18) {
            showErrorMessage(idNoErrorText, idNoErrorContainer, StringResourceIds.idNoError);
            AccessibilityUtils.setDescriptionFromText(this, idNoErrorTarget, idNoErrorText);
            return false;
        }
        hideError(idNoErrorContainer, idNoErrorText);

        // Example: "12345678901" passes. "1234567890" has 10 characters and fails, and
        // "22345678901" does not start with "1" and fails.
        if (TextUtils.isEmpty(this.phoneNo) || this.phoneNo.length() != 11 || !this.phoneNo.startsWith("1")) {
            showErrorMessage(phoneErrorText, phoneErrorContainer, StringResourceIds.phoneError);
            AccessibilityUtils.setDescriptionFromText(this, phoneErrorTarget, phoneErrorText);
            return false;
        }
        hideError(phoneErrorContainer, phoneErrorText);
        return true;
    }

    /**
     * Removes the START_OF rule so the left margin alone places the field. The margin is 114 dp at
     * font level 6 and 134 dp at any other level, which at density 3.0 is 342 px or 402 px.
     * Nothing changes unless the params are RelativeLayout params.
     */
    private void adjustEditLeftMargin(EditText editText) {
        if (PatchProxy.proxy(new Object[]{editText}, this, changeQuickRedirect, false, 1455, new Class[]{EditText.class}, void.class).isSupported) {
            return;
        }
        ViewGroup.LayoutParams param = editText.getLayoutParams();
        if (param instanceof RelativeLayout.LayoutParams) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) param;
            layoutParams.removeRule(RelativeLayout.START_OF);
            layoutParams.leftMargin = WalletUtils.dpToPx(this, FontSizeUtils.getFontLevel() == 6 ? 114.0F : 134.0F);
            editText.setLayoutParams(param);
        }
    }

    /**
     * Installs a delegate so that a click coming from an accessibility service attaches the same
     * keyboard as a touch. It also reports the keyboard's visibility in the node info. The same
     * mapping of field to keyboard is repeated in onTouch and focusInputField, and all three must
     * be kept in step.
     */
    private void setInputAccessibility(EditText editText, final int inputViewId, final SafeKeyboard inputHelper) {
        if (PatchProxy.proxy(new Object[]{editText, new Integer(inputViewId), inputHelper}, this, changeQuickRedirect, false, 1414, new Class[]{EditText.class, int.class, SafeKeyboard.class}, void.class).isSupported) {
            return;
        }
        if (editText != null) {
            ViewCompat.setAccessibilityDelegate(editText, new AccessibilityDelegateCompat() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onPopulateAccessibilityEvent(View view, AccessibilityEvent event) {
                    if (PatchProxy.proxy(new Object[]{view, event}, this, changeQuickRedirect, false, 1469, new Class[]{View.class, AccessibilityEvent.class}, void.class).isSupported) {
                        return;
                    }
                    super.onPopulateAccessibilityEvent(view, event);
                    // Only view-click events switch keyboards. Card and phone share
                    // cardInputHelper in mode 0, the ID field uses idInputHelper in mode 2 and
                    // hides the card keyboard, and the name field just hides the card keyboard so
                    // the system keyboard can be used.
                    if (event != null && event.getEventType() == AccessibilityEvent.TYPE_VIEW_CLICKED) {
                        if (ViewResourceIds.cardNoEditText == inputViewId) {
                            cardInputHelper.attachTo2(cardNoEditText, 0);
                        } else if (ViewResourceIds.idNoEditText == inputViewId) {
                            idInputHelper.attachTo2(idNoEditText, 2);
                            cardInputHelper.hideSafeKeyboard(true);
                        } else if (ViewResourceIds.phoneEditText == inputViewId) {
                            cardInputHelper.attachTo2(phoneEditText, 0);
                        } else if (ViewResourceIds.nameEditText == inputViewId) {
                            cardInputHelper.hideSafeKeyboard(true);
                        }
                    }
                }

                @Override
                public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfoCompat info) {
                    if (PatchProxy.proxy(new Object[]{host, info}, this, changeQuickRedirect, false, 1470, new Class[]{View.class, AccessibilityNodeInfoCompat.class}, void.class).isSupported) {
                        return;
                    }
                    super.onInitializeAccessibilityNodeInfo(host, info);

                    // The name field passes a null helper, so its node info keeps only what the
                    // superclass fills in.
                    if (inputHelper != null) {
                        InputAccessibilityUtils.setEditTextAccessibility(info, editText, inputHelper.isVisible());
                    }
                }
            });
        }
    }

    /**
     * Gives the scan icon a spoken label, installs a field delegate for each input together with
     * the keyboard it uses, and marks each clear icon as a clear button for accessibility
     * services.
     */
    private void initAccessibility() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1413, new Class[0], void.class).isSupported) {
            return;
        }
        scanCardIcon.setContentDescription(getString(StringResourceIds.scanCardDescription));

        setInputAccessibility(cardNoEditText, ViewResourceIds.cardNoEditText, cardInputHelper);
        setInputAccessibility(idNoEditText, ViewResourceIds.idNoEditText, idInputHelper);
        setInputAccessibility(phoneEditText, ViewResourceIds.phoneEditText, cardInputHelper);
        setInputAccessibility(nameEditText, ViewResourceIds.nameEditText, null);

        AccessibilityUtils.markAsClearButton(cardNoClearButton);
        AccessibilityUtils.markAsClearButton(nameClearButton);
        AccessibilityUtils.markAsClearButton(idNoClearButton);
        AccessibilityUtils.markAsClearButton(phoneClearButton);
    }

    /**
     * Skips null views, then hides the error with the measured OCR hint height as the duration,
     * which is 0 and so instant until hideOcrTip has run.
     */
    private void hideError(View errorContainer, TextView errorText) {
        if (PatchProxy.proxy(new Object[]{errorContainer, errorText}, this, changeQuickRedirect, false, 1446, new Class[]{View.class, TextView.class}, void.class).isSupported) {
            return;
        }
        if (errorContainer == null || errorText == null) {
            return;
        }
        setErrorVisible(errorContainer, errorText, true, ocrTipHeight);
    }

    /**
     * Links the toolbar blur to how far scrollView has scrolled. Only the top ratio is used, and
     * the bottom callback ignores its value.
     */
    private void applyBlur() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1412, new Class[0], void.class).isSupported) {
            return;
        }
        WalletBlurUtil.bindScrollViewBlur(scrollView, toolBar, null, new BlurRatioListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void setTopBlur(float blur) {
                if (PatchProxy.proxy(new Object[]{new Float(blur)}, this, changeQuickRedirect, false, 1468, new Class[]{float.class}, void.class).isSupported) {
                    return;
                }
                WalletBlurUtil.updateToolbarBlur(CardVerifyInfoInputActivity.this, toolBar, blur);
            }

            @Override
            public void setBottomBlur(float blur) {}
        });
    }

    /**
     * The indent listener is installed only when the grid view is a WalletGridLinearLayout. Each
     * indent change goes to applyHorizontalPadding and the listener returns false.
     */
    private void setupGridIndent() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1416, new Class[0], void.class).isSupported) {
            return;
        }
        if (gridLayout instanceof WalletGridLinearLayout) {
            ((WalletGridLinearLayout) gridLayout).setGridIndentListener(new GridIndentListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public boolean onIndentChanged(int indent, boolean scrollbarVisible) {
                    PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(indent), new Byte(scrollbarVisible ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 1471, new Class[]{int.class, boolean.class}, boolean.class);
                    if (result.isSupported) {
                        return (Boolean) result.result;
                    }
                    applyHorizontalPadding(indent, scrollbarVisible, gridLayout);
                    return false;
                }
            });
        }
    }

    /**
     * Checks the name only when the field loses focus and is non-empty after trimming. It shows
     * the error when the name is over 30 characters or when CommonUtils.chineseFilter changes it.
     * Example: a 31-character name, or one the filter alters, gets the error. An empty name is
     * caught only at submit.
     */
    private void onNameFocusChanged(View v, boolean hasFocus) {
        if (PatchProxy.proxy(new Object[]{v, new Byte(hasFocus ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 1461, new Class[]{View.class, boolean.class}, void.class).isSupported) {
            return;
        }

        String allowEdit = nameEditText.getText().toString().trim();
        if (!hasFocus && !TextUtils.isEmpty(allowEdit) && (allowEdit.length() > 30 || !allowEdit.equals(CommonUtils.chineseFilter(allowEdit)))) {
            showErrorMessage(nameErrorText, nameErrorContainer, StringResourceIds.nameError);
            AccessibilityUtils.setDescriptionFromText(this, nameErrorTarget, nameErrorText);
        }
    }

    /**
     * In full-screen mode it makes the activity immersive, pads the status bar and applies the
     * gesture-bar mode. Otherwise, on API 30 and above with a window present, it restores page
     * immersion and pads without full screen. Both containers' child visibility follows the mode
     * in either case.
     */
    private void onApplyWindowInsets(boolean useFullScreenMode, View v, WindowInsets windowInsets) {
        if (PatchProxy.proxy(new Object[]{new Byte(useFullScreenMode ? (byte) 1 : (byte) 0), v, windowInsets}, this, changeQuickRedirect, false, 1463, new Class[]{boolean.class, View.class, WindowInsets.class}, void.class).isSupported) {
            return;
        }
        if (useFullScreenMode) {
            NavigationUtils.setActivityImmersion(this);
            NavigationUtils.setStatusBarPaddingAndColor(v, windowInsets, true, ColorResourceIds.pageBackgroundColor);
            NavigationUtils.applyNavGestureBarMode(this);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && getWindow() != null) {
            NavigationUtils.restorePageImmersion(getWindow());
            NavigationUtils.setStatusBarPaddingAndColor(v, windowInsets, false, ColorResourceIds.pageBackgroundColor);
        }
        WidgetStyleUtils.setChildVisibility(titleContainer, useFullScreenMode);
        WidgetStyleUtils.setChildVisibility(contentContainer, useFullScreenMode);
    }

    /**
     * Checks the phone number only on focus loss, after removing spaces. It must then be 11
     * characters starting with "1". Example: "123 4567 8901" becomes "12345678901" and passes this
     * check.
     */
    private void onPhoneFocusChanged(View v, boolean hasFocus) {
        if (PatchProxy.proxy(new Object[]{v, new Byte(hasFocus ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 1460, new Class[]{View.class, boolean.class}, void.class).isSupported) {
            return;
        }

        String phone = phoneEditText.getText().toString().replace(" ", "");
        if (!hasFocus && !TextUtils.isEmpty(phone) && (phone.length() != 11 || !phone.startsWith("1"))) {
            showErrorMessage(phoneErrorText, phoneErrorContainer, StringResourceIds.phoneError);
            AccessibilityUtils.setDescriptionFromText(this, phoneErrorTarget, phoneErrorText);
        }
    }

    /**
     * Reads the height before setting GONE, while the view still holds its laid-out size. The
     * value is kept as the error animation duration.
     */
    private void hideOcrTip() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1458, new Class[0], void.class).isSupported) {
            return;
        }
        ocrTipHeight = ocrHintText.getHeight();
        ocrHintText.setVisibility(View.GONE);
    }

    /**
     * On focus loss, a non-empty ID is flagged when its space-free form is not 18 characters or
     * fails BankCardFilterUtils.isIdCardNumber. Text that contains "*" is never flagged here.
     */
    private void onIdNoFocusChanged(View v, boolean hasFocus) {
        if (PatchProxy.proxy(new Object[]{v, new Byte(hasFocus ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 1459, new Class[]{View.class, boolean.class}, void.class).isSupported) {
            return;
        }

        String id = idNoEditText.getText().toString();
        if (!hasFocus && !TextUtils.isEmpty(id)
                && (id.replace(" ", "").length() != 18 || !BankCardFilterUtils.isIdCardNumber(id.replace(" ", "")))
                && !id.contains("*")) {
            showErrorMessage(idNoErrorText, idNoErrorContainer, StringResourceIds.idNoError);
            AccessibilityUtils.setDescriptionFromText(this, idNoErrorTarget, idNoErrorText);
        }
    }

    /**
     * Acts only when DarkModeUtils reports a change against the inherited mIsNightMode. It flips
     * that flag so the next configuration change compares against the new mode, then repaints each
     * label, field, hint, error and button with current resources.
     */
    private void onNightModeChanged() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1419, new Class[0], void.class).isSupported) {
            return;
        }
        if (DarkModeUtils.isDarkModeChanged(this, mIsNightMode)) {
            mIsNightMode = !mIsNightMode;

            toolBar.applyBlackTheme();

            titleView.setTextColor(ContextCompat.getColor(this, ColorResourceIds.highlightTextColor));
            updateCardTip();
            cardNoLabel.setTextColor(ContextCompat.getColor(this, ColorResourceIds.primaryTextColor));
            cardNoEditText.setTextColor(ContextCompat.getColor(this, ColorResourceIds.primaryTextColor));
            cardNoEditText.setHintTextColor(ContextCompat.getColor(this, ColorResourceIds.hintTextColor));
            bankLogoImage.setImageDrawable(ContextCompat.getDrawable(this, DrawableResourceIds.bankLogo));

            // The divider and label colors follow whether each error is currently shown, so a
            // visible error keeps its error coloring after the switch.
            applyTextTheme(cardNoErrorContainer, cardNoErrorText, cardNoErrorText.getVisibility() != View.VISIBLE);
            applyTextTheme(nameErrorContainer, nameErrorText, nameErrorText.getVisibility() != View.VISIBLE);
            applyTextTheme(idNoErrorContainer, idNoErrorText, idNoErrorText.getVisibility() != View.VISIBLE);
            applyTextTheme(phoneErrorContainer, phoneErrorText, phoneErrorText.getVisibility() != View.VISIBLE);

            nameLabel.setTextColor(ContextCompat.getColor(this, ColorResourceIds.primaryTextColor));
            nameEditText.setTextColor(ContextCompat.getColor(this, ColorResourceIds.primaryTextColor));
            nameEditText.setHintTextColor(ContextCompat.getColor(this, ColorResourceIds.hintTextColor));
            nameErrorText.setTextColor(ContextCompat.getColor(this, ColorResourceIds.errorTextColor));
            cardNoErrorText.setTextColor(ContextCompat.getColor(this, ColorResourceIds.errorTextColor));
            idNoLabel.setTextColor(ContextCompat.getColor(this, ColorResourceIds.primaryTextColor));
            idNoEditText.setTextColor(ContextCompat.getColor(this, ColorResourceIds.primaryTextColor));
            idNoEditText.setHintTextColor(ContextCompat.getColor(this, ColorResourceIds.hintTextColor));
            idNoErrorText.setTextColor(ContextCompat.getColor(this, ColorResourceIds.errorTextColor));
            phoneLabel.setTextColor(ContextCompat.getColor(this, ColorResourceIds.primaryTextColor));
            phoneEditText.setTextColor(ContextCompat.getColor(this, ColorResourceIds.primaryTextColor));
            phoneEditText.setHintTextColor(ContextCompat.getColor(this, ColorResourceIds.hintTextColor));
            phoneErrorText.setTextColor(ContextCompat.getColor(this, ColorResourceIds.errorTextColor));
            tipText.setTextColor(ContextCompat.getColor(this, ColorResourceIds.tipTextColor));
            submitButton.setFillColor(ContextCompat.getColor(this, ColorResourceIds.buttonFillColor));
            uiModeSwitchUpdate();
            updateIconTint();
        }
    }

    /**
     * Sends the trace event on ThreadPool2.EXECUTOR, off the UI thread. The location fields are
     * fixed at "-1", "-1" and an empty string, and status carries the value onCardVerified passes:
     * "1" for success and "0" otherwise.
     */
    private void reportVerifyStatus(final String verifyStatus) {
        if (PatchProxy.proxy(new Object[]{verifyStatus}, this, changeQuickRedirect, false, 1456, new Class[]{String.class}, void.class).isSupported) {
            return;
        }
        ThreadPool2.EXECUTOR.execute(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1478, new Class[0], void.class).isSupported) {
                    return;
                }
                Map<String, String> rptData = new HashMap<>();
                rptData.put("GPS_x", "-1");
                rptData.put("GPS_y", "-1");
                rptData.put("detail_location", "");
                rptData.put("status", verifyStatus);
                TraceUtils.reportEvent("007|001|01|033", rptData, 2);
            }
        });
    }

    /**
     * Validation runs when each of the name, phone and ID fields loses focus. The card field has
     * no focus check and is validated only at submit.
     */
    private void setupFocusListeners() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1411, new Class[0], void.class).isSupported) {
            return;
        }

        nameEditText.setOnFocusChangeListener((v, hasFocus) -> {
            onNameFocusChanged(v, hasFocus);
        });

        phoneEditText.setOnFocusChangeListener((v, hasFocus) -> {
            onPhoneFocusChanged(v, hasFocus);
        });

        idNoEditText.setOnFocusChangeListener((v, hasFocus) -> {
            onIdNoFocusChanged(v, hasFocus);
        });
    }

    /**
     * When WidgetStyleUtils says a scrollbar is shown, the left padding is indent minus 20 dp and
     * the right padding is indent. Otherwise both are 0. Example: with indent 90 px at density
     * 3.0, 20 dp is 60 px, so the padding is left 30, right 90.
     */
    private void applyHorizontalPadding(int indent, boolean scrollbarVisible, View container) {
        if (PatchProxy.proxy(new Object[]{new Integer(indent), new Byte(scrollbarVisible ? (byte) 1 : (byte) 0), container}, this, changeQuickRedirect, false, 1417, new Class[]{int.class, boolean.class, View.class}, void.class).isSupported) {
            return;
        }
        if (WidgetStyleUtils.shouldShowScrollbar(container, indent, scrollbarVisible)) {
            VViewUtils.setPaddingLeftRight(container, indent - WalletUtils.dpToPx(this, 20.0f), indent);
        } else {
            VViewUtils.setPaddingLeftRight(container, 0, 0);
        }
    }

    /**
     * Builds the card hint from the bank name, the type name and the getCardNoLast2 text in
     * full-width parentheses. The name hint is set only when the card carries a non-empty user
     * name.
     */
    private void setInputHints() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1421, new Class[0], void.class).isSupported) {
            return;
        }
        if (bankCard != null) {
            String cardTypeStr = CommonHelpers.getCardTypeName(activityContext, bankCard.getCardType());
            String cardNoSuffix = "（" + CommonHelpers.getCardNoLast2(bankCard.getCardNo()) + "）";
            cardNoEditText.setHint(bankCard.getBankName() + cardTypeStr + cardNoSuffix);
            if (!TextUtils.isEmpty(bankCard.getUserName())) {
                nameEditText.setHint(bankCard.getUserName() + getString(StringResourceIds.nameHintSuffix));
            }
        } else {
            AppLog.logError(TAG, "setInputHint() mCardData is null");
        }
    }

    /**
     * Adds the press effect, in style 1, to the scan icon and to all four clear icons.
     */
    private void setupIconTouchAreas() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1418, new Class[0], void.class).isSupported) {
            return;
        }
        ViewPressUtils.enablePressEffect(scanCardIcon, 1);
        ViewPressUtils.enablePressEffect(cardNoClearButton, 1);
        ViewPressUtils.enablePressEffect(nameClearButton, 1);
        ViewPressUtils.enablePressEffect(idNoClearButton, 1);
        ViewPressUtils.enablePressEffect(phoneClearButton, 1);
    }

    /**
     * Enables submit only when all four fields hold text. Format is not checked here, because
     * validateAllInputs does that on click.
     */
    private void updateSubmitState() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1422, new Class[0], void.class).isSupported) {
            return;
        }
        boolean enabled = !TextUtils.isEmpty(cardNoEditText.getText())
                && !TextUtils.isEmpty(nameEditText.getText())
                && !TextUtils.isEmpty(idNoEditText.getText())
                && !TextUtils.isEmpty(phoneEditText.getText());
        submitButton.setEnabled(enabled);
    }

    /**
     * Sets the message, shows the error using the measured duration, and has an accessibility
     * announcement of the same message sent through submitButton. Null views are ignored.
     */
    private void showErrorMessage(TextView errorText, View container, int messageRes) {
        if (PatchProxy.proxy(new Object[]{errorText, container, new Integer(messageRes)}, this, changeQuickRedirect, false, 1445, new Class[]{TextView.class, View.class, int.class}, void.class).isSupported) {
            return;
        }
        if (errorText == null || container == null) {
            return;
        }
        errorText.setText(messageRes);
        setErrorVisible(container, errorText, false, ocrTipHeight);
        AccessibilityUtils.announceDelayed(submitButton, getString(messageRes));
    }

    /**
     * Focuses the field and brings up the keyboard that matches it. The name field hides the safe
     * keyboard and posts the system keyboard 300 ms later on the field's queue. The other fields
     * attach their SafeKeyboard right away, with the same mapping as onTouch.
     */
    private void focusInputField(EditText field) {
        if (PatchProxy.proxy(new Object[]{field}, this, changeQuickRedirect, false, 1439, new Class[]{EditText.class}, void.class).isSupported) {
            return;
        }
        field.requestFocus();
        int fieldId = field.getId();
        if (fieldId == ViewResourceIds.nameEditText) {
            cardInputHelper.hideSafeKeyboard(true);

            field.postDelayed(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void run() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1472, new Class[0], void.class).isSupported) {
                        return;
                    }
                    InputMethodUtils.showKeyboard(CardVerifyInfoInputActivity.this, field);
                }
            }, 300L);
        } else if (fieldId == ViewResourceIds.cardNoEditText) {
            cardInputHelper.attachTo2(cardNoEditText, 0);
        } else if (fieldId == ViewResourceIds.idNoEditText) {
            idInputHelper.attachTo2(idNoEditText, 2);
            cardInputHelper.hideSafeKeyboard(true);
        } else if (fieldId == ViewResourceIds.phoneEditText) {
            cardInputHelper.attachTo2(phoneEditText, 0);
        }
    }

    /**
     * Makes the hint visible and posts hideOcrTip to the view, so the measurement runs after the
     * view has been laid out.
     */
    private void showOcrTip() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1447, new Class[0], void.class).isSupported) {
            return;
        }
        ocrHintText.setVisibility(View.VISIBLE);
        ocrHintText.post(() -> {
            hideOcrTip();
        });
    }

    /**
     * Starts the BriraLix flow through the helper's shared instance, with a title string and a
     * fixed value of 19. onStart and onCancel show and hide the loading dialog. onResult writes
     * getUserChangeCardNo into the card field, which sets off the usual watchers. Both onError and
     * onFailure show a toast only when errMsg is non-empty.
     */
    private void startBriraLix() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1448, new Class[0], void.class).isSupported) {
            return;
        }
        TencentBriraLixSDKHelper.getInstance().startBriraLix(this, getString(StringResourceIds.briraLixTitle), 19, new BriraLixVerifyCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onStart() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1476, new Class[0], void.class).isSupported) {
                    return;
                }
                CardVerifyInfoInputActivity.this.showLoadingDialog();
            }

            @Override
            public void onCancel() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1477, new Class[0], void.class).isSupported) {
                    return;
                }
                CardVerifyInfoInputActivity.this.hideLoadingDialog();
            }

            @Override
            public void onResult(BriraLixVerifyResult result) {
                if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 1473, new Class[]{BriraLixVerifyResult.class}, void.class).isSupported) {
                    return;
                }
                if (result != null) {
                    cardNoEditText.setText(String.valueOf(result.getUserChangeCardNo()));
                }
            }

            @Override
            public void onError(String errorCode, String errMsg) {
                if (PatchProxy.proxy(new Object[]{errorCode, errMsg}, this, changeQuickRedirect, false, 1475, new Class[]{String.class, String.class}, void.class).isSupported) {
                    return;
                }
                if (!TextUtils.isEmpty(errMsg)) {
                    ToastUtils.showToast(errMsg);
                }
            }

            @Override
            public void onFailure(String errorCode, String errMsg) {
                if (PatchProxy.proxy(new Object[]{errorCode, errMsg}, this, changeQuickRedirect, false, 1474, new Class[]{String.class, String.class}, void.class).isSupported) {
                    return;
                }
                if (!TextUtils.isEmpty(errMsg)) {
                    ToastUtils.showToast(errMsg);
                }
            }
        });
    }

    /**
     * Applies bold text to the title, the monochrome scan icon and the trailing clear icons. It
     * runs after init and after each dark-mode change.
     */
    private void updateIconTint() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1420, new Class[0], void.class).isSupported) {
            return;
        }
        ViewStyleUtils.setBoldText(titleView);
        ViewStyleUtils.setMonochromeImage(scanCardIcon, DrawableResourceIds.scanIcon);
        ViewStyleUtils.setTrailingIcon(cardNoClearButton, DrawableResourceIds.clearIcon);
        ViewStyleUtils.setTrailingIcon(nameClearButton, DrawableResourceIds.clearIcon);
        ViewStyleUtils.setTrailingIcon(idNoClearButton, DrawableResourceIds.clearIcon);
        ViewStyleUtils.setTrailingIcon(phoneClearButton, DrawableResourceIds.clearIcon);
    }

    /**
     * Sends nothing when bankCard is null. isCancel goes to the presenter unchanged and comes back
     * in onCardInfoVerified: submit passes true, so success opens the SMS dialog, while resend
     * passes false, so success only updates checkToken and shows a toast.
     */
    private void requestCardVerify(boolean isCancel) {
        if (PatchProxy.proxy(new Object[]{new Byte(isCancel ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 1440, new Class[]{boolean.class}, void.class).isSupported) {
            return;
        }
        if (bankCard != null) {
            requestParams.put("bankName", bankCard.getBankName());
            requestParams.put("bankCode", bankCard.getBankCode());
            requestParams.put("userName", userName);
            requestParams.put("idNo", idNo);
            requestParams.put("cardNo", cardNo);
            requestParams.put("phoneNo", phoneNo);
            requestParams.put("sceneType", String.valueOf(20));
            requestParams.put("cardId", bankCard.getCardId());
            requestParams.put("cardType", bankCard.getCardType());
            requestParams.put("factorsCheckBusiType", "400");
            // If hashing the device id throws, the error is logged and the request still goes out,
            // without a fresh encryptedEc.
            try {
                requestParams.put("encryptedEc", HashUtils.hash(AppUtils.getInstance().getEmmcId()));
            } catch (Exception e) {
                AppLog.logException(TAG, "get encryptedEc:", e);
            }
            requestParams.put("userToken", WalletAccountUtils.getVivoTokenDefault());
            // Name and phone are sent twice, under userName/name and phoneNo/phone.
            requestParams.put("name", userName);
            requestParams.put("phone", phoneNo);
            factorsCheckReqNo = RequestParamsUtil.getSessionId();
            requestParams.put("reqSerialNum", factorsCheckReqNo);
            // Uses the bind extra info saved under key 18 when present. Otherwise it builds a JSON
            // object with only busiType.
            BindCardExtraInfo bindCardExtraInfo = BindCardExtraInfoManager.getInstance().getBindCardExtraInfo(18);
            if (bindCardExtraInfo != null) {
                this.requestParams.put("bizData", bindCardExtraInfo.getBindBizData());
            } else {
                try {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("busiType", BindCardHelper.getBusiType(18));
                    this.requestParams.put("bizData", jsonObject.toString());
                } catch (Exception e2) {
                    AppLog.logWarning(TAG, "verifyCardInfo addRequestParams e:", e2);
                }
            }
            verifyPresenter.verifyCardInfo(isCancel, requestParams);
        }
    }

    /**
     * Sends the code along with the checkToken and factorsCheckReqNo saved by the card-info round
     * trip, plus a new reqSerialNum that is kept in requestSerialNo for the success event. The
     * hashed device id follows the same log-and-continue rule as in requestCardVerify.
     */
    private void verifySmsCode(String code) {
        if (PatchProxy.proxy(new Object[]{code}, this, changeQuickRedirect, false, 1441, new Class[]{String.class}, void.class).isSupported) {
            return;
        }

        HashMap<String, String> params = new HashMap<>();
        params.put("checkToken", this.checkToken);
        params.put("verificationCode", code);
        params.put("sceneType", String.valueOf(20));
        params.put("factorsCheckReqNo", this.factorsCheckReqNo);
        params.put("phoneNo", phoneNo);
        params.put("factorsCheckBusiType", "400");
        params.put("operationPurpose", "1");
        try {
            params.put("encryptedEc", HashUtils.hash(AppUtils.getInstance().getEmmcId()));
        } catch (Exception e) {
            AppLog.logException(TAG, "get encryptedEc:", e);
        }
        requestSerialNo = RequestParamsUtil.getSessionId();
        params.put("reqSerialNum", requestSerialNo);
        verifyPresenter.verifyCard(params);
    }

    /**
     * The presenter's request start and end show and hide the shared loading dialog.
     */
    @Override
    public void onStart3() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1423, new Class[0], void.class).isSupported) {
            return;
        }
        showLoadingDialog();
    }

    @Override
    public void onEnd() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1424, new Class[0], void.class).isSupported) {
            return;
        }
        hideLoadingDialog();
    }

    /**
     * Locks or unlocks the dialog's code input according to the presenter's flag.
     */
    @Override
    public void onCardVerifyStateChanged(boolean isChanged) {
        if (PatchProxy.proxy(new Object[]{new Byte(isChanged ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 1429, new Class[]{boolean.class}, void.class).isSupported) {
            return;
        }
        if (smsCodeDialog != null) {
            smsCodeDialog.setCodeInputLocked(isChanged);
        }
    }

    /**
     * Shows the network error toast and stops the dialog's countdown. Any exception from the
     * dialog is logged and not thrown again.
     */
    @Override
    public void onProtocolAccepted() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1426, new Class[0], void.class).isSupported) {
            return;
        }
        ToastUtils.showToast(StringResourceIds.networkErrorToast);
        try {
            if (smsCodeDialog != null) {
                smsCodeDialog.cancelCountdown();
            }
        } catch (Exception e) {
            AppLog.logError(TAG, "onCardInfoError" + e.getMessage());
        }
    }

    /**
     * Denied permissions lead to the helper's settings dialog.
     */
    @Override
    public void onDenied(ArrayList<String> deniedPermissions) {
        if (PatchProxy.proxy(new Object[]{deniedPermissions}, this, changeQuickRedirect, false, 1451, new Class[]{ArrayList.class}, void.class).isSupported) {
            return;
        }
        permissionHelper.showSettingDialog(deniedPermissions);
    }

    /**
     * A resend repeats the card-info request with isCancel false, which refreshes checkToken and
     * shows a toast without reopening the dialog.
     */
    @Override
    public void onResendRequested() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1432, new Class[0], void.class).isSupported) {
            return;
        }
        requestCardVerify(false);
    }

    /**
     * Runs for edits in any of the four fields. The card field switches between its clear icon and
     * the scan icon, and the ID clear icon follows whether the ID field is empty.
     */
    @Override
    public void afterTextChanged(Editable s) {
        if (PatchProxy.proxy(new Object[]{s}, this, changeQuickRedirect, false, 1437, new Class[]{Editable.class}, void.class).isSupported) {
            return;
        }
        if (TextUtils.isEmpty(cardNoEditText.getTextWithoutSpace())) {
            cardNoClearButton.setVisibility(View.GONE);
            scanCardIcon.setVisibility(View.VISIBLE);
        } else {
            cardNoClearButton.setVisibility(View.VISIBLE);
            scanCardIcon.setVisibility(View.GONE);
        }
        idNoClearButton.setVisibility(TextUtils.isEmpty(idNoEditText.getText()) ? View.GONE : View.VISIBLE);
        // && binds tighter than ||, so the error is hidden when the field is empty, or when it has
        // focus while its error is visible. The same rule applies to the ID field below.
        if (TextUtils.isEmpty(cardNoEditText.getTextWithoutSpace()) || cardNoEditText.hasFocus() && cardNoErrorText.getVisibility() == View.VISIBLE) {
            hideError(cardNoErrorContainer, cardNoErrorText);
        }
        if (TextUtils.isEmpty(idNoEditText.getText().toString()) || idNoEditText.hasFocus() && idNoErrorText.getVisibility() == View.VISIBLE) {
            hideError(idNoErrorContainer, idNoErrorText);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

    /**
     * Sets the page background color and a navigation-bar listener that updates both containers'
     * child visibility, the same way onApplyWindowInsets does.
     */
    @Override
    public CardStyle getBaseActivityConfig() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1409, new Class[0], CardStyle.class);
        if (result.isSupported) {
            return (CardStyle) result.result;
        }
        return new CardStyle.Builder().setColorRes(ColorResourceIds.pageBackgroundColor)
                .setTheme(new NavigationBarListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onNavigationBarRaisedChanged(boolean useFullScreenMode, View v, WindowInsets windowInsets) {
                if (PatchProxy.proxy(new Object[]{new Byte(useFullScreenMode ? (byte) 1 : (byte) 0), v, windowInsets}, this, changeQuickRedirect, false, 1467, new Class[]{boolean.class, View.class, WindowInsets.class}, void.class).isSupported) {
                    return;
                }
                WidgetStyleUtils.setChildVisibility(titleContainer, useFullScreenMode);
                WidgetStyleUtils.setChildVisibility(contentContainer, useFullScreenMode);
            }
        }).build();
    }

    /**
     * Requests are tagged with the presenter's class name.
     */
    @Override
    public String getRequestTag() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1453, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return CardVerifyInfoInputPresenter.class.getName();
    }

    @Override
    public boolean isNeedForceResize() {
        return false;
    }

    /**
     * Sends the code, then clears any earlier error tip in the dialog by passing null.
     */
    @Override
    public void onVerifyCode(String code, String extra) {
        if (PatchProxy.proxy(new Object[]{code, extra}, this, changeQuickRedirect, false, 1433, new Class[]{String.class, String.class}, void.class).isSupported) {
            return;
        }
        verifySmsCode(code);
        smsCodeDialog.showErrorTip(null);
    }

    /**
     * Code "0" posts a successful SmsVerifyInfo with the token and serial, closes the dialog and
     * finishes. "10010" shows the expired-code tip. "514" and "20003" show the incorrect-code tip
     * and leave the dialog open. Any other code closes the dialog and shows the server message.
     * Example: "20003" keeps the dialog open with the incorrect tip.
     */
    @Override
    public void onCardVerified(CardVerifyResult result) {
        if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 1431, new Class[]{CardVerifyResult.class}, void.class).isSupported) {
            return;
        }
        if ("0".equals(result.getCode())) {
            EventBus.getDefault().post(new SmsVerifyInfo(true, result.getData().getFourFactorsVerifyToken(), requestSerialNo));
            dismissSmsDialog();
            finish();
        } else if ("10010".equals(result.getCode())) {
            if (smsCodeDialog != null) {
                smsCodeDialog.showErrorTip(activityContext.getString(StringResourceIds.smsCodeExpiredError));
            }
        } else if (!"514".equals(result.getCode()) && !"20003".equals(result.getCode())) {
            dismissSmsDialog();
            showMessageDialog(result.getMessage(), getString(StringResourceIds.confirmButtonText));
        } else {
            if (smsCodeDialog != null) {
                smsCodeDialog.showErrorTip(activityContext.getString(StringResourceIds.smsCodeIncorrectError));
            }
        }
        // Every result is reported: "1" for code "0" and "0" for every other code.
        reportVerifyStatus("0".equals(result.getCode()) ? "1" : "0");
    }

    /**
     * Any request code from the permission helper starts BriraLix.
     */
    @Override
    public void onRequest(int request) {
        if (PatchProxy.proxy(new Object[]{new Integer(request)}, this, changeQuickRedirect, false, 1450, new Class[]{int.class}, void.class).isSupported) {
            return;
        }
        startBriraLix();
    }

    @Override
    public void onGranted() {}

    /**
     * Shows the dialog only when the activity has not saved its state and is not finishing. It
     * fills in the phone number captured at submit, and any exception from showing the dialog is
     * logged.
     */
    public void showSmsDialog() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1427, new Class[0], void.class).isSupported) {
            return;
        }
        try {
            if (smsCodeDialog != null && !mIsSavedState) {
                if (!isFinishing()) {
                    smsCodeDialog.setPhoneNoText(phoneNo);
                    smsCodeDialog.show(getSupportFragmentManager(), TAG);
                }
            }
        } catch (Exception e) {
            AppLog.logException(TAG, "showSmsCodeDialog error", e);
        }
    }

    /**
     * Code "0" stores the check token, opens the SMS dialog only for the submit path, and shows a
     * success toast. "10011" and "20012" close the dialog and show a fixed message. Any other code
     * closes the dialog, shows the server message unless SessionFlags marks the code as
     * recoverable, and stops the countdown.
     */
    @Override
    public void onCardInfoVerified(boolean isCancel, CardInfoVerifyResult result) {
        if (PatchProxy.proxy(new Object[]{new Byte(isCancel ? (byte) 1 : (byte) 0), result}, this, changeQuickRedirect, false, 1430, new Class[]{boolean.class, CardInfoVerifyResult.class}, void.class).isSupported) {
            return;
        }
        // Data is read before the code check but only used on code "0", so a failure response with
        // no data is not dereferenced. result itself must be non-null.
        CardInfoVerifyResult.Data data = result.getData();
        if ("0".equals(result.getCode())) {
            checkToken = data.getCheckToken();
            if (isCancel) {
                showSmsDialog();
            }
            ToastUtils.showToast(StringResourceIds.verifySuccessToast);
        } else if ("10011".equals(result.getCode())) {
            dismissSmsDialog();
            showMessageDialog(activityContext.getString(StringResourceIds.cardVerifyBlockedError), getString(StringResourceIds.confirmButtonText));
        } else {
            if ("20012".equals(result.getCode())) {
                dismissSmsDialog();
                showMessageDialog(getString(StringResourceIds.cardVerifyLimitError), getString(StringResourceIds.confirmButtonText));
            } else {
                dismissSmsDialog();
                if (!SessionFlags.isRecoverableError(result.getCode())) {
                    showMessageDialog(result.getMessage(), getString(StringResourceIds.confirmButtonText));
                }
                if (smsCodeDialog != null) {
                    smsCodeDialog.cancelCountdown();
                }
            }
        }
    }

    /**
     * When the permission flow is cancelled, the helper's dialogs are dismissed.
     */
    @Override
    public void onCancel() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1452, new Class[0], void.class).isSupported) {
            return;
        }
        permissionHelper.dismissDialogs();
    }

    /**
     * Repeated fast clicks on the same view id are dropped. The scan icon asks for the camera
     * permission, submit validates and then requests card verification, and each clear icon
     * empties its field and then calls focusInputField to bring back that field's keyboard.
     */
    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 1434, new Class[]{View.class}, void.class).isSupported) {
            return;
        }
        int id = v.getId();
        if (DoubleClickHelper.isFastDoubleClickWithId(id)) {
            return;
        }

        if (ViewResourceIds.scanCardIcon == id) {
            permissionHelper.requestPermission("android.permission.CAMERA", REQUEST_FOR_PERMISSIONS_CARDOCR);
        } else if (ViewResourceIds.submitButton == id) {
            // Focus is removed from the card field before the fields are validated.
            cardNoEditText.clearFocus();
            if (validateAllInputs()) {
                requestCardVerify(true);
            }
        } else if (ViewResourceIds.cardNoClearIcon == id) {
            cardNoEditText.setText("");
            focusInputField(cardNoEditText);
        } else if (ViewResourceIds.nameClearIcon == id) {
            nameEditText.setText("");
            focusInputField(nameEditText);
        } else if (ViewResourceIds.idClearIcon == id) {
            idNoEditText.setText("");
            focusInputField(idNoEditText);
        } else if (ViewResourceIds.phoneClearIcon == id) {
            phoneEditText.setText("");
            focusInputField(phoneEditText);
        }
    }

    /**
     * On finger-up, picks the keyboard for the touched field with the same mapping as the
     * accessibility delegate.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{v, event}, this, changeQuickRedirect, false, 1435, new Class[]{View.class, MotionEvent.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        int id = v.getId();
        if (event.getAction() == MotionEvent.ACTION_UP) {
            if (ViewResourceIds.cardNoEditText == id) {
                cardInputHelper.attachTo2(cardNoEditText, 0);
            } else if (ViewResourceIds.idNoEditText == id) {
                idInputHelper.attachTo2(idNoEditText, 2);
                cardInputHelper.hideSafeKeyboard(true);
            } else if (ViewResourceIds.phoneEditText == id) {
                cardInputHelper.attachTo2(phoneEditText, 0);
            } else if (ViewResourceIds.nameEditText == id) {
                cardInputHelper.hideSafeKeyboard(true);
            }
        }
        // Returns false so the field still handles the touch itself, including focus and cursor
        // placement.
        return false;
    }

    /**
     * Any exception from dismissing is logged and not thrown again.
     */
    public void dismissSmsDialog() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1428, new Class[0], void.class).isSupported) {
            return;
        }
        try {
            if (smsCodeDialog != null) {
                smsCodeDialog.dismiss();
            }
        } catch (Exception e) {
            AppLog.logError(TAG, "dismissSmsCodeDialog exception:" + e);
        }
    }

    /**
     * A failed presenter request shows the network error toast.
     */
    @Override
    public void onError() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1425, new Class[0], void.class).isSupported) {
            return;
        }
        ToastUtils.showToast(StringResourceIds.networkErrorToast);
    }

    /**
     * Detaches the presenter and releases the BriraLix helper before the superclass tears down.
     */
    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1457, new Class[0], void.class).isSupported) {
            return;
        }
        this.verifyPresenter.detachView();
        TencentBriraLixSDKHelper.getInstance().release();
        super.onDestroy();
    }

    /**
     * Picks the large layout when a large font is on outside debug mode, or when the screen is in
     * horizontal split mode. && binds before ||. It then builds the permission helper, runs init,
     * and only afterwards attaches blur and the insets watcher, which use views found by init.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 1408, new Class[]{Bundle.class}, void.class).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        isLargeScreen = MultiWindowUtils.isHorizontalSplitScreen(this);
        if (FontSizeUtils.isLargeFont() && !LegacyAppUtils.isDebugMode() || isLargeScreen) {
            this.setContentView(LayoutResourceIds.activityCardVerifyInfoInputLarge);
        } else {
            setContentView(LayoutResourceIds.activityCardVerifyInfoInput);
        }
        StatusBarUtils.setStatusBarColor2(this, getResources().getColor(ColorResourceIds.statusBarColor), true);
        this.permissionHelper = new PermissionManager(this);
        this.permissionHelper.setCallback(this);
        init();
        applyBlur();
        NavigationUtils.watchNavigationBarRaised(this, (boolean useFullScreenMode, View v, WindowInsets windowInsets) -> onApplyWindowInsets(useFullScreenMode, v, windowInsets));
        // The presenter is created last. Before this point no click can reach requestCardVerify or
        // verifySmsCode, which both use it.
        verifyPresenter = new CardVerifyInfoInputPresenter(this);
    }

    /**
     * Refreshes the split-screen flag, which updateCardTip reads, and repaints when dark mode has
     * changed.
     */
    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        if (PatchProxy.proxy(new Object[]{newConfig}, this, changeQuickRedirect, false, 1415, new Class[]{Configuration.class}, void.class).isSupported) {
            return;
        }
        super.onConfigurationChanged(newConfig);
        isLargeScreen = MultiWindowUtils.isHorizontalSplitScreen(this);
        onNightModeChanged();
    }

    /**
     * The permission helper receives only the denied entries among the camera permission, while
     * the BriraLix helper receives the raw arrays.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (PatchProxy.proxy(new Object[]{new Integer(requestCode), permissions, grantResults}, this, changeQuickRedirect, false, 1449, new Class[]{int.class, String[].class, int[].class}, void.class).isSupported) {
            return;
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        permissionHelper.onRequestPermissionsResult(requestCode, permissionHelper.getDeniedPermissions(new String[]{"android.permission.CAMERA"}), grantResults);
        TencentBriraLixSDKHelper.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * After the superclass saves, the fragment and saved-state registry entries are overwritten
     * with null, so the saved bundle carries no state for them.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        if (PatchProxy.proxy(new Object[]{outState}, this, changeQuickRedirect, false, 1438, new Class[]{Bundle.class}, void.class).isSupported) {
            return;
        }
        super.onSaveInstanceState(outState);
        outState.putParcelable("android:support:fragments", null);
        outState.putParcelable("android:fragments", null);
        outState.putParcelable("androidx.lifecycle.BundlableSavedStateRegistry.key", null);
    }

    /**
     * Recomputes the submit button state from all four fields on every edit in any field the
     * activity watches.
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (PatchProxy.proxy(new Object[]{s, new Integer(start), new Integer(before), new Integer(count)}, this, changeQuickRedirect, false, 1436, new Class[]{CharSequence.class, int.class, int.class, int.class}, void.class).isSupported) {
            return;
        }
        updateSubmitState();
    }
}
