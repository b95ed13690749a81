/*
 * Collects the cardholder's name, ID number and phone number for a bank card that was already
 * chosen, checks them as the user types, and starts the verification that leads to binding the
 * card. onCreate picks a layout and runs init, which wires the views and input watchers;
 * applyIdentifyInfo then picks one of two modes. In simple mode the real-name info fixes the name
 * and ID, so only the phone number is shown for editing; in full mode all three fields are typed.
 * Next runs checkInputInfo and then goes one of three ways: it binds at once, calls startVerify,
 * or opens CardBindVerificationCodeActivity. In the non-loan-dialog style a protocol dialog comes
 * first. countDownSeconds and the last* fields are shared so a previous verification is reused
 * while the countdown runs and the input is unchanged; the getters swap '*'-masked text for the
 * real-name values.
 */
package com.vivo.wallet.bankcard.view;

import app.blur.BlurRatioListener;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowInsets;
import android.view.accessibility.AccessibilityEvent;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.VToolbarInternal;
import androidx.core.content.ContextCompat;
import androidx.core.view.AccessibilityDelegateCompat;
import androidx.core.view.ViewCompat;
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.torviria.core.utils.VViewUtils;
import com.torviria.widget.dialog.VAlertDialog;
import com.torviria.widget.dialog.VAlertDialogBuilder;
import com.torviria.widget.toolbar.VToolbar;
import com.vivo.ic.BaseLib;
import com.vivo.ic.VLog;
import com.vivo.wallet.bankcard.bean.BindCardResult;
import com.vivo.wallet.bankcard.bean.RealNameInfo;
import com.vivo.wallet.bankcard.bean.UserProtocolResult;
import com.vivo.wallet.bankcard.utils.BankCardFilterUtils;
import com.vivo.wallet.bankcard.utils.BankCardUrls;
import com.vivo.wallet.bankcard.utils.BankcardReportUtils;
import com.vivo.wallet.bankcard.utils.BindCardHelper;
import com.vivo.wallet.bankcard.utils.CommonHelpers;
import com.vivo.wallet.bankcard.utils.GroupedTextWatcher;
import com.vivo.wallet.bankcard.utils.PayUserInfoManager;
import com.vivo.wallet.bankcard.widget.BankCardSmsDialog;
import com.vivo.wallet.bankcard.widget.ReportEditText;
import com.vivo.wallet.base.account.component.WSmsCodeDialog;
import com.vivo.wallet.base.component.view.SafeKeyboard;
import com.vivo.wallet.base.component.view.vivo.responsive.WalletGridRelativeLayout;
import com.vivo.wallet.base.utils.AccessibilityUtils;
import com.vivo.wallet.base.utils.CommonUtils;
import com.vivo.wallet.base.utils.DeviceInfo;
import com.vivo.wallet.base.utils.DoubleClickHelper;
import com.vivo.wallet.base.utils.AppVariant;
import com.vivo.wallet.base.utils.FontSizeUtils;
import com.vivo.wallet.base.utils.FontUtils;
import com.vivo.wallet.base.utils.InputMethodUtils;
import com.vivo.wallet.base.utils.LogUtils2;
import com.vivo.wallet.base.utils.MmkvManager;
import com.vivo.wallet.base.utils.MultiWindowUtils;
import com.vivo.wallet.base.utils.NavigationBarListener;
import com.vivo.wallet.base.utils.NavigationUtils;
import com.vivo.wallet.base.utils.StatusBarUtils;
import com.vivo.wallet.base.utils.ToastUtils;
import com.vivo.wallet.resources.bean.AccountInfo;
import com.vivo.wallet.resources.bean.BindCardExtraInfo;
import com.vivo.wallet.resources.bean.CardStyle;
import com.vivo.wallet.resources.utils.BindCardExtraInfoManager;
import com.vivo.wallet.resources.utils.DarkModeUtils;
import com.vivo.wallet.resources.utils.BaseView;
import com.vivo.wallet.resources.utils.LegacyAppUtils;

import com.vivo.wallet.resources.utils.ViewStyleUtils;
import com.vivo.wallet.resources.utils.WG2CornerUtil;
import com.vivo.wallet.resources.utils.WalletBlurUtil;
import com.vivo.wallet.resources.utils.WalletUtils;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import app.pay.redirect.BindCardResultHolder;
import app.pay.redirect.ValueHolder;

import com.vivo.wallet.resources.utils.TraceUtils;
import app.api.ServerUrls;

import app.dialog.SelectDialog;

import app.grid.GridIndentListener;

import app.event2.PairText;

import bankcard.presenter.CardBindInfoInputPresenter;

import res.DimenResourceIds;
import app.bankcard.resources.ResIdBlockA;
import app.bankcard.resources.ResIdBlockC;
import app.bankcard.resources.ResourceIds;
import app.bankcard.resources.StringResourceIds;
import app.bankcard.resources.ViewResourceIds;

import app.account.SessionCache;


import thread2.ThreadUtils;

import animation5.AnimUtils;
import animation5.ViewPressUtils;
import animation5.WidgetStyleUtils;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The activity is its own click, checkbox, touch and SMS-dialog callback, so init can pass `this`
 * everywhere. bankCard, identifyInfo, userInfo, bindCardRequest, smsCodeDialog, payBankBindFlag
 * and the verification fields all come from BaseCardBindInfoInputActivity.
 */
public class CardBindInfoInputActivity extends BaseCardBindInfoInputActivity implements View.OnClickListener , CompoundButton.OnCheckedChangeListener, View.OnTouchListener, WSmsCodeDialog.VerifyCallback, WSmsCodeDialog.DismissCallback, WSmsCodeDialog.ActionCallback{
    /**
     * The activity itself, held in a final field so the anonymous listeners and spans below can
     * use it as a Context.
     */
    private final Context activityContext = this;

    /**
     * 标题
     */
    private com.vivo.wallet.base.component.view.vivo.WalletToolBar toolBar;

    /**
     * 主滑动页
     */
    private ScrollView mainScrollView;

    /**
     * 下一步按钮
     */
    private com.vivo.wallet.base.component.view.vivo.WalletButton nextButton;

    /**
     * 卡信息提示文本框相关
     */
    private TextView nameTipText,nameErrorText, phoneTipText,idCardTipText,  nameLabelText, phoneLabelText, agreementTitleText, agreementContentText;
    private TextView cardHintText;
    private ImageView nameClearIcon,phoneClearIcon,idCardClearIcon, helpIcon;
    private View nameTipView,nameLayoutView,phoneTipView,idCardTipView;
    private RelativeLayout cardInfoLayout,cardBackgroundLayout;
    private com.vivo.wallet.base.component.view.vivo.WalletCheckBox agreementCheckBox;
    private RelativeLayout bindLayout,nameLayout, phoneLayout,idCardLayout;
    /**
     * Cached protocol list. The preload query in onCreate fills it through onUserProtocolResult
     * with its flag true; while it is null, Next and the agreement link query the server instead.
     */
    private UserProtocolResult.Data protocolData;
    /**
     * Records whether onCreate inflated the wide layout or the normal one.
     */
    private boolean useSimpleLayout = false;

    /**
     * Height of the name tip. updateTipState uses it as the start height of the fade; it stays 0
     * until measureNameTip runs, and then tips switch without animation.
     */
    private int topTipHeight;

    /**
     * Height used for the phone-number error tip held in idCardTipText, filled by
     * measureIdCardTip.
     */
    private int idCardTipHeight;

    /**
     * Height used for the ID-number error tip held in phoneTipText, filled by measurePhoneTip.
     */
    private int phoneTipHeight;

    /**
     * Seconds left on the SMS countdown. onLeftCodeTimeUpdated sets it from the server (1–59,
     * otherwise 60), the timer lowers it, and the code page's result resets it. A value of 0 makes
     * needVerifyCardInfo ask for a new verification.
     */
    private long countDownSeconds;

    /**
     * Two SafeKeyboard helpers. cardNoTipHelper is built on nameLayout and attached to
     * phoneEditText with mode 0; phoneTipHelper is built on idCardLayout and attached to
     * idCardEditText with mode 2.
     */
    private SafeKeyboard cardNoTipHelper,phoneTipHelper;

    /**
     * 输入框
     */
    private ReportEditText idCardEditText, phoneEditText,nameEditText;

    /**
     * Created in onActivityResult when the code page returns, and cancelled each time the code
     * page is opened again.
     */
    private CountDownTimer countDownTimer;

    /**
     * True when the real-name info reports hasWalletIdentify == 1. In that case checkInputInfo
     * skips the ID check and isSameAsLastInput compares only the phone number.
     */
    private boolean isSimpleBind = false;

    /**
     * Set back to true on each path in this class that dismisses the SMS dialog by cancel.
     */
    private boolean canShowSmsDialog = true;

    // 是否为大屏
    private  boolean isLargeScreen;

    /**
     * Kept so that a second request while the dialog is still showing returns early instead of
     * stacking dialogs.
     */
    private VAlertDialog userAgreementDialog;

    /**
     * Set when an accessibility hover reaches the name field before the page-exposure flag is set.
     * Once true, the name field's node text is no longer prefixed with the page title.
     */
    private boolean isEditExposed = false;

    /** The name and ID number of the real-name info, when it fixes them; empty when they are typed. */
    private String fixedUserName, fixedIdCardNo;

    /** What was typed when the last SMS code was sent: the code page is reused while nothing changed. */
    private String lastUserName, lastIdCardNo, lastPhoneNumber;

    /**
     * Set when the code page is launched and cleared in onResume. onBindVivoPayResultEvent drops
     * events while it is true.
     */
    private boolean isInBackground = false;

    /**
     * Must run after setContentView and only when bankCard is non-null, because it reads the
     * card's logo, name, type, number and colour straight away.
     */
    private void init() {
        toolBar = findViewById(ViewResourceIds.toolbar);
        // 设置标题
        toolBar.applyTheme();
        toolBar.setTitle(getString(StringResourceIds.pageTitle));
        toolBar.setNavigationIcon(3859);
        toolBar.setNavigationContentDescription(getString(StringResourceIds.backDescription));
        // 设置返回键点击事件
        toolBar.setNavigationOnClickListener(this::onNavigationClick);
        toolBar.setOnTitleClickListener(this::onTitleClick);
        // If AppVariant.isFengRongPackage() is false, the toolbar gets a menu item that opens the
        // FAQ and reports an event. Otherwise a plain help text view only gets its label.
        if (!AppVariant.isFengRongPackage()) {
            toolBar.startAddMenu();
            int addMenuItem = toolBar.addMenuItem(3892);
            toolBar.setMenuItemContentDescription(addMenuItem, getString(StringResourceIds.serviceDescription));
            toolBar.endAddMenu();
            toolBar.setMenuItemClickListener(new VToolbarInternal.OnMenuItemClickListener(){
                @SuppressLint("RestrictedApi")
                @Override
                public boolean onMenuItemClick(MenuItem item) {
                    //跳转常见问题
                    toAppFAQ("vivowallet");
                    // Report parameters are the business type plus whatever
                    // BindCardHelper.addBusiTypeInfoWithSuccess adds for bindCardSource, with
                    // false as its last argument.
                    java.util.Map<String, String> params = new java.util.HashMap<>();
                    params.put("business_type", String.valueOf(businessType));
                    BindCardHelper.addBusiTypeInfoWithSuccess(params, bindCardSource, false);
                    TraceUtils.reportEvent("015|012|01|033", params, 1);
                    return true;
                }
            });
        } else {
            ((TextView) findViewById(ViewResourceIds.helpText)).setText(StringResourceIds.helpTitle);
        }

        mainScrollView = findViewById(ViewResourceIds.scrollView);
        // Returns false, so the scroll view keeps handling every touch itself; this listener
        // consumes nothing.
        mainScrollView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });



        nextButton = findViewById(ViewResourceIds.nextButton);

        nameTipText = findViewById(ViewResourceIds.nameTipText);
        DeviceInfo.setNightMode(nameTipText, DeviceInfo.nightModeTextFlag);

        phoneTipText = findViewById(ViewResourceIds.phoneTipText);
        DeviceInfo.setNightMode(phoneTipText, DeviceInfo.nightModeTextFlag);

        idCardTipText = findViewById(ViewResourceIds.idCardTipText);

        nameTipText.setOnClickListener(this);
        DeviceInfo.setNightMode(idCardTipText, DeviceInfo.nightModeTextFlag);
        phoneTipText.setOnClickListener(this);
        idCardTipText.setOnClickListener(this);
        // The three measure views are read in posted runnables, so getHeight is taken after
        // layout, when it is no longer 0. The local names differ from the view ids; each measure
        // method stores into the height field named like the method, then hides its view.
        final TextView nameTextView = findViewById(ViewResourceIds.nameTipMeasureText);
        nameTextView.post(() -> measureNameTip(nameTextView));
        final TextView idCardTextView = findViewById(ViewResourceIds.phoneTipMeasureText);
        idCardTextView.post(() -> measurePhoneTip(idCardTextView));
        final TextView phoneTextView = findViewById(ViewResourceIds.idCardTipMeasureText);
        phoneTextView.post(() -> measureIdCardTip(phoneTextView));
        // The Next button label uses the weight-80 typeface from FontUtils.
        nextButton.getButtonTextView().setTypeface(FontUtils.getTypeface(FontUtils.weight80,FontUtils.index0));
        nextButton.setOnClickListener(this);

        ImageView bankLogoView = findViewById(ViewResourceIds.bankLogo);
        DeviceInfo.setNightMode(bankLogoView, DeviceInfo.layoutMode);
        TextView bankNameText = findViewById(ViewResourceIds.bankName);
        TextView cardTypeText = findViewById(ViewResourceIds.cardType);
        TextView cardNoText = findViewById(ViewResourceIds.cardNo);
        cardInfoLayout = findViewById(ViewResourceIds.cardInfoLayout);
        phoneLayout = findViewById(ViewResourceIds.phoneLayout);
        nameLayoutView = findViewById(ViewResourceIds.nameLayoutView);
        cardBackgroundLayout = findViewById(ViewResourceIds.cardBackgroundLayout);
        DeviceInfo.setNightMode(nameLabelText = findViewById(ViewResourceIds.nameLabelText), DeviceInfo.nightModeTextFlag);
        DeviceInfo.setNightMode(nameTipView = findViewById(ViewResourceIds.nameTipView), DeviceInfo.layoutMode);
        DeviceInfo.setNightMode(cardHintText = findViewById(ViewResourceIds.cardHintText),DeviceInfo.nightModeTextFlag);
        DeviceInfo.setNightMode(nameEditText = findViewById(ViewResourceIds.nameEditText),DeviceInfo.nightModeTextFlag);
        DeviceInfo.setNightMode(phoneTipView = findViewById(ViewResourceIds.phoneTipView),DeviceInfo.layoutMode);
        DeviceInfo.setNightMode(idCardTipView = findViewById(ViewResourceIds.idCardTipView),DeviceInfo.layoutMode);
        // All three inputs get the same page start time, business type, loan flag and source. They
        // differ only in their data event id.
        nameEditText.setOnTouchListener(this);
        nameEditText.setPageStartTime(String.valueOf(pageStartTime));
        nameEditText.setDataEventId("015|003|39|033");
        nameEditText.setBusinessType(String.valueOf(businessType));
        nameEditText.setLoan(BindCardHelper.isLoanScene(bindCardSource));
        nameEditText.setBindCardSource(bindCardSource);
        nameClearIcon = findViewById(ViewResourceIds.nameClearIcon);
        nameClearIcon.setOnClickListener(this);
        DeviceInfo.setNightMode(nameErrorText = findViewById(ViewResourceIds.nameErrorText), DeviceInfo.nightModeTextFlag);
        DeviceInfo.setNightMode(idCardEditText = findViewById(ViewResourceIds.idCardEditText), DeviceInfo.nightModeTextFlag);
        idCardEditText.setOnTouchListener(this);
        idCardEditText.setPageStartTime(String.valueOf(pageStartTime));
        idCardEditText.setDataEventId("015|002|39|033");
        idCardEditText.setBusinessType(String.valueOf(businessType));
        idCardEditText.setLoan(BindCardHelper.isLoanScene(bindCardSource));
        idCardEditText.setBindCardSource(bindCardSource);
        idCardClearIcon = findViewById(ViewResourceIds.idCardClearIcon);
        idCardClearIcon.setOnClickListener(this);
        DeviceInfo.setNightMode(phoneLabelText = findViewById(ViewResourceIds.phoneLabelText),DeviceInfo.nightModeTextFlag);
        DeviceInfo.setNightMode(phoneEditText = findViewById(ViewResourceIds.phoneEditText), DeviceInfo.nightModeTextFlag);
        phoneEditText.setOnTouchListener(this);
        phoneEditText.setPageStartTime(String.valueOf(pageStartTime));
        phoneEditText.setDataEventId("015|004|39|033");
        phoneEditText.setBusinessType(String.valueOf(businessType));
        phoneEditText.setLoan(BindCardHelper.isLoanScene(bindCardSource));
        phoneEditText.setBindCardSource(bindCardSource);
        phoneClearIcon = findViewById(ViewResourceIds.phoneClearIcon);
        phoneClearIcon.setOnClickListener(this);
        helpIcon = findViewById(ViewResourceIds.helpIcon);
        helpIcon.setOnClickListener(this);
        applyIconStyles();
        bindLayout = findViewById(ViewResourceIds.bindLayout);


        DeviceInfo.setNightMode(agreementTitleText = findViewById(ViewResourceIds.agreementTitleText), DeviceInfo.layoutMode);
        DeviceInfo.setNightMode(agreementContentText = findViewById(ViewResourceIds.agreementContentText), DeviceInfo.layoutMode);

        agreementCheckBox = findViewById(ViewResourceIds.agreementCheckBox);
        agreementCheckBox.setOnCheckedChangeListener((buttonView,isChecked) -> onAgreementCheckedChanged(buttonView,isChecked));

        nameLayout = findViewById(ViewResourceIds.nameLayout);
        idCardLayout = findViewById(ViewResourceIds.idCardLayout);
        // The helper built on nameLayout serves the phone field, and the helper built on
        // idCardLayout serves the ID field (see focusInput and onTouch).
        cardNoTipHelper = new SafeKeyboard(activityContext, nameLayout);

        phoneTipHelper = new SafeKeyboard(activityContext, idCardLayout);

        // 银行图标加载
        bankLogoView.setBackground(getResources().getDrawable(ResIdBlockC.bankLogoBackground));
        // Glide loads the logo with the same placeholder for loading and for errors. Glide.with
        // receives the library's application context rather than this activity.
        Glide.with(BaseLib.getContext()).load(bankCard.getBankLogo()).placeholder(ResIdBlockC.bankLogoPlaceholder).error(ResIdBlockC.bankLogoPlaceholder).into(bankLogoView);
        bankNameText.setText(bankCard.getBankName());
        cardTypeText.setText(CommonHelpers.getCardTypeName(activityContext, bankCard.getCardType()));
        cardNoText.setText(bankCard.getCardNo());
        // The background colour comes from bindCardRequest.getTypeColor, mapped from the card's
        // colour value.
        cardBackgroundLayout.setBackgroundColor(bindCardRequest.getTypeColor(bankCard.getCardColor()));
        // Card type "10" is treated as a credit card with bankCardType "2"; any other value, null
        // included, gives "1". bankCardType is only passed on to the report calls.
        if ("10".equals(bankCard.getCardType())) {
            // 按信用卡类型处理
            isCreditCard = true;
            bankCardType = "2";
        } else {
            isCreditCard = false;
            bankCardType = "1";
        }
        // Watchers are installed before applyIdentifyInfo on purpose. The setText calls in
        // showSimpleBindInfo and showFullInput then run the same tip, icon and button logic as
        // typing does.
        initInputListeners();


        // identifyInfo may still be null here. onLoadStart, onSubmitted, onCardInfoResult and
        // onFinished call applyIdentifyInfo again once data or an error arrives.
        if (identifyInfo != null) {
            applyIdentifyInfo();
        }
        initAgreementView();

        // All SMS dialog callbacks route back to this activity. The dialog keeps its countdown and
        // autofill, and finishing code entry submits the code through requestSmsVerify.
        smsCodeDialog = new BankCardSmsDialog();
        smsCodeDialog.setFaqInfo(true, getString(StringResourceIds.smsDialogTitle), getString(StringResourceIds.smsDialogHint), getString(StringResourceIds.confirmText));
        smsCodeDialog.setKeepCountdown(true);
        smsCodeDialog.setAutoFillEnabled(true);

        smsCodeDialog.setVerifyCallback(this);
        smsCodeDialog.setDismissCallback(this);
        smsCodeDialog.setClickCallback(this);
        smsCodeDialog.setCompleteCallback(new WSmsCodeDialog.OnCompleteListener() {
            @Override
            public void onComplete() {
                requestSmsVerify();
            }
        });

        initPressEffects();

        initAccessibility();

        // Clears DoubleClickHelper's state before onClick starts filtering clicks with
        // isFastDoubleClickWithId.
        DoubleClickHelper.resetClickState();
        // 适老化
        adaptLargeFont();
        // Runs after applyIdentifyInfo, so the divider it hides matches the layouts the chosen
        // mode left visible.
        hideLastDivider();
        initGridIndent();
    }

    /**
     * 适老化
     */
    private void adaptLargeFont() {
        // This branch only runs on the normal layout. onCreate picks the wide layout for large
        // font without debug mode, or for split screen, while this needs large font with debug
        // mode and no split screen. The fields are then shifted to a 213dp start margin.
        if(FontSizeUtils.isLargeFont() && LegacyAppUtils.isDebugMode()&& !isLargeScreen){
            applyLongTextLayout(nameEditText,null);
            applyLongTextLayout(idCardEditText,idCardClearIcon);
            applyLongTextLayout(phoneEditText,phoneClearIcon);
        }

        // Font level 5 swaps in a longer phone hint. Level 1 moves both clear icons 10dp down.
        // Other levels change nothing here.
        int deviceType = FontSizeUtils.getFontLevel();
        // 手机号更改为长文本
        if(deviceType==5){
            phoneEditText.setHint(StringResourceIds.longPhoneHint);
        }
        else if(deviceType== 1){
            ViewGroup.LayoutParams layoutParams = idCardClearIcon.getLayoutParams();
            ViewGroup.LayoutParams phoneLayoutParams = phoneClearIcon.getLayoutParams();
            if(layoutParams instanceof RelativeLayout.LayoutParams){
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) layoutParams;
                params.topMargin = WalletUtils.dpToPx(this,10f);
                idCardClearIcon.setLayoutParams(layoutParams);
            }
            if(phoneLayoutParams instanceof RelativeLayout.LayoutParams){
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) phoneLayoutParams;
                params.topMargin = WalletUtils.dpToPx(this,10f);
                phoneClearIcon.setLayoutParams(phoneLayoutParams);
            }
        }
    }

    /**
     * Hides exactly one divider. If nameLayoutView is visible, idCardTipView goes; otherwise, if
     * phoneLayout is gone (simple mode with a fixed ID), phoneTipView goes; otherwise nameTipView
     * goes.
     */
    private void hideLastDivider() {
        if (nameLayoutView.getVisibility()==View.VISIBLE) {
            idCardTipView.setVisibility(View.GONE);
        } else if (phoneLayout.getVisibility() == View.GONE) {
            phoneTipView.setVisibility(View.GONE);
        } else {
            nameTipView.setVisibility(View.GONE);
        }
    }

    /**
     * 切换输入项错误提示的显示状态
     */
    private void updateTipState(View layout, TextView tipText, boolean hidden, boolean bool, int startHeight) {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) layout.getLayoutParams();
        // For example, the name watcher calls this with hidden=true, bool=true and topTipHeight.
        // If the tip is GONE, nothing happens; if it is visible and the height was measured, the
        // colour animates back and the text fades out.
        if (hidden) {
            if(View.GONE == tipText.getVisibility()){
                return;
            }
            layoutParams.bottomMargin = getResources().getDimensionPixelSize(DimenResourceIds.tipBottomMargin);
            layout.setLayoutParams(layoutParams);
            if(bool && startHeight > 0){
                AnimUtils.animateBackgroundColor(this, layout,ResIdBlockA.errorLineColor, ResIdBlockA.normalLineColor);
                AnimUtils.animateTextFade(this, tipText,false, startHeight);
            } else {
                layout.setBackgroundColor(ContextCompat.getColor(this,ResIdBlockA.normalLineColor));
                tipText.setVisibility(View.GONE);
            }
        } else {
            if (View.VISIBLE == tipText.getVisibility()) {
                return;
            }
            layoutParams.bottomMargin = 0;
            layout.setLayoutParams(layoutParams);
            if (bool && startHeight > 0) {
                AnimUtils.animateBackgroundColor(this, layout, ResIdBlockA.normalLineColor,ResIdBlockA.errorLineColor);
                AnimUtils.animateTextFade(this, tipText, true, startHeight);
            } else {
                layout.setBackgroundColor(ContextCompat.getColor(this,ResIdBlockA.errorLineColor));
                tipText.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * 手机号输入框对齐到清除按钮或帮助按钮之前
     *
     * @param isShow 是否展示清除按钮
     */
    private void updatePhoneEditAnchor(boolean isShow) {
        // Replaces the START_OF rule, so the phone field ends before the clear icon when text is
        // present and before the help icon when it is empty. This matches which of the two icons
        // the phone watcher shows.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) phoneEditText.getLayoutParams();
        layoutParams.addRule(RelativeLayout.START_OF, isShow ? ViewResourceIds.phoneClearIcon : ViewResourceIds.helpIcon);
        phoneEditText.setLayoutParams(layoutParams);
    }


    private void initTitleBlur(){
        // The scroll position drives the toolbar blur ratio; the bottom blur callback is left
        // empty.
        WalletBlurUtil.bindScrollViewBlur(mainScrollView, toolBar, null, new BlurRatioListener() {
            @Override
            public void setTopBlur(float ratio) {
                WalletBlurUtil.updateToolbarBlur(CardBindInfoInputActivity.this, toolBar, ratio);
            }

            @Override
            public void setBottomBlur(float ratio) {

            }
        });
    }

    /**
     * Refreshes isOpenAccount from userInfo, then picks a mode: simple when the real-name info
     * says hasWalletIdentify == 1, full when it does not or identifyInfo is null. Each mode sends
     * its own input report code. It can run more than once as loading callbacks arrive.
     */
    private void applyIdentifyInfo() {
        AccountInfo accountInfo = userInfo;
        if (accountInfo != null) {
            isOpenAccount = accountInfo.isOpenAccount();
        }
        RealNameInfo realNameInfo = identifyInfo;
        if (realNameInfo != null && 1 == realNameInfo.getHasWalletIdentify()) {
            isSimpleBind = true;
            showSimpleBindInfo();
            BankcardReportUtils.reportKjzfInput("CardBindInfoInputActivity", bankCardType, "7",businessType);
        } else {
            showFullInput();
            BankcardReportUtils.reportKjzfInput("CardBindInfoInputActivity", bankCardType, "5",businessType);
        }
    }

    /**
     * Validates in this order: name, then ID (full mode only), then phone. It stops at the first
     * failure with a toast and, for ID and phone, an error tip. A name fails if it is empty,
     * longer than 30 characters, or changed by CommonUtils.chineseFilter.
     */
    private boolean checkInputInfo() {
        String username = fixedUserName;
        //如果有值，可编辑状态下，直接用
        if (TextUtils.isEmpty(username)) {
            username = nameEditText.getText().toString();
        }
        if (TextUtils.isEmpty(username) || username.length() > 30 || !username.equals(CommonUtils.chineseFilter(username))) {
            ToastUtils.showToast(StringResourceIds.invalidNameToast);
            return false;
        }
        if (!isSimpleBind) {
            String idCard = fixedIdCardNo;
            //如果有值，可编辑状态下直接用
            if (TextUtils.isEmpty(idCard)) {
                idCard = idCardEditText.getText().toString().replace(" ", "");
            }
            //校验证件  至少要加上模糊的*校验
            if (TextUtils.isEmpty(idCard) || (!idCard.contains("*") && (idCard.replace(" ", "").length() != 18 || !BankCardFilterUtils.isIdCardNumber(idCard.replace(" ", ""))))) {
                updateTipState(phoneTipView, phoneTipText, false, true, phoneTipHeight);
                AccessibilityUtils.setDescriptionFromText(this, phoneLayout, phoneTipText);
                ToastUtils.showToast(StringResourceIds.invalidIdCardToast);
                return false;
            } else {
                updateTipState(phoneTipView, phoneTipText, true, false, phoneTipHeight);
            }
        }

        // getPhoneNumber already removes spaces and swaps a masked value for the real-name phone.
        // A typed "138 0013 8000" becomes "13800138000": 11 digits starting with 1, so it passes.
        // The phone error uses idCardTipText.
        String phone = getPhoneNumber();
        if(TextUtils.isEmpty(phone) || phone.length() != 11 || !phone.startsWith("1")){
            updateTipState(idCardTipView, idCardTipText, false, true,idCardTipHeight);
            AccessibilityUtils.setDescriptionFromText(this, nameLayoutView, idCardTipText);
            ToastUtils.showToast(StringResourceIds.invalidPhoneToast);
            return false;
        }
        updateTipState(idCardTipView, idCardTipText, true, false,idCardTipHeight);
        return true;
    }
    /**
     * 下一步按钮事件
     */
    private void onNextClick() {
        // Clearing focus first fires the focus-loss validators in initInputListeners, so their
        // error tips appear along with the toast below.
        idCardEditText.clearFocus();
        nameEditText.clearFocus();
        phoneEditText.clearFocus();
        // 校验输入信息
        if (!checkInputInfo()) {
            return;
        }
        // In the loan dialog style there is no confirmation dialog, and Next goes straight to the
        // same decision chain that onAgreementConfirm uses. checkSms == 0 with no payment password
        // binds at once with an empty code. Otherwise it either verifies again or reuses the
        // previous verification.
        if(isLoanAgreementDialogStyle()){
            if (bankCard.getCheckSms() != null && bankCard.getCheckSms().intValue() == 0 && !isPayPasswordRequired()) {
                // 无需验证直接绑卡
                onVerifyCode("", payPassword);
                return;
            }
            if (needVerifyCardInfo()) {
                LogUtils2.i("CardBindInfoInputActivity", "onClick  verifyCardInfo");
                startVerify(3, "5", "", "", getPhoneNumber());
            } else {
                onVerifyFinished();
            }
        }else{
            // In the other style, the protocol dialog comes first: from the cache, or from a query
            // whose result reaches onUserProtocolResult with false and is shown there.
            if(protocolData != null){
                showUserProtocols(protocolData);
            }else{
                bindCardRequest.queryUserProtocol(cardNumber,bindCardSource,false);
            }

        }
    }

    /**
     * An empty name returns the base URL unchanged. Otherwise Uri.Builder appends name=<encoded
     * name>, with '?' or '&' chosen according to whether the base URL already has a query.
     */
    private String buildElectronicAccountUrl(String name){
        if(TextUtils.isEmpty(name)){
            return BankCardUrls.gfUserServeProtocolUrl;
        }
        Uri.Builder uriBuilder = Uri.parse(BankCardUrls.gfUserServeProtocolUrl).buildUpon();
        uriBuilder.appendQueryParameter("name", name);
        return uriBuilder.toString();
    }

    /**
     * Only recolours the divider, and the tip text when in error; unlike updateTipState it never
     * changes visibility. updateNightMode uses it after a theme switch.
     */
    private void updateDividerColor(View layout, TextView tipText, boolean hidden){
        if(hidden){
            layout.setBackgroundColor(ContextCompat.getColor(this,ResIdBlockA.normalLineColor));

        }else{
            layout.setBackgroundColor(ContextCompat.getColor(this, ResIdBlockA.errorLineColor));
            tipText.setTextColor(ContextCompat.getColor(this, ResIdBlockA.tipTextColor));
        }
    }

    /**
     * 长文本样式修改
     */
    private void applyLongTextLayout(EditText text,ImageView clearBtn){
        // Drops the END_OF rule so the field no longer follows its label, and uses a fixed 213dp
        // start margin instead. The clear icon, when given, moves 24dp down; the name field passes
        // null because it has none here.
        ViewGroup.LayoutParams layoutParams = text.getLayoutParams();
        if(layoutParams instanceof RelativeLayout.LayoutParams){
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) layoutParams;
            params.removeRule(RelativeLayout.END_OF);
            params.leftMargin = WalletUtils.dpToPx(this,213f);
            text.setLayoutParams(layoutParams);
        }
        if(clearBtn == null){
            return;
        }
        ViewGroup.LayoutParams layoutParams1 = clearBtn.getLayoutParams();
        if(layoutParams1 instanceof RelativeLayout.LayoutParams){
            RelativeLayout.LayoutParams params1 = (RelativeLayout.LayoutParams)layoutParams1;
            params1.topMargin = WalletUtils.dpToPx(this,24f);
            clearBtn.setLayoutParams(layoutParams1);
        }
    }

    /**
     * 展示用户协议：loan_bind_agreement_show_style为0时直接打开协议页面或选择列表，否则弹出协议确认框
     *
     * @param data 包含协议名称和url的数据
     */
    private void showUserProtocols(UserProtocolResult.Data data) {
        // Entries missing a name or URL are dropped. Entries flagged "Y" as pay-card agreements
        // are kept only while payBankBindFlag (the checkbox) is set. For example, [A with URL, B
        // without URL, C flagged "Y"] with the box unchecked leaves only A, which the loan dialog
        // style opens directly.
        List<UserProtocolResult.UserProtocol> list = data.getList();
        List<String> nameList = new ArrayList<>();
        List<String> urlList = new ArrayList<>();
        for (UserProtocolResult.UserProtocol itemV2 : list) {
            if (!TextUtils.isEmpty(itemV2.getName()) && !TextUtils.isEmpty(itemV2.getUrl())) {
                if (!"Y".equals(itemV2.getIsPayCardAgreement()) || payBankBindFlag) {
                    nameList.add(itemV2.getName());
                    urlList.add(itemV2.getUrl());
                }
            }
        }
        // If nothing is left after filtering, onError shows the request-error toast and no
        // protocol UI appears.
        if (nameList.size() <= 0) {
            onError();
        } else {
            if (isLoanAgreementDialogStyle()) {
                if (nameList.size() == 1) {

                    openUserProtocol(urlList.get(0), nameList.get(0));
                } else {
                    showProtocolSelectDialog(urlList, nameList);
                }
            } else {
                showUserAgreementDialog(urlList, nameList);
            }
        }
    }


    /**
     * 打开开户相关协议：已开通电子账户时直接打开协议页面，否则弹出协议确认框
     * @param protocolUrl  协议链接
     * @param protocolName 协议名称
     */
    private void openBankProtocol(String protocolUrl, String protocolName) {
        // The electronic-account protocol needs the user's name. If the name is empty, a toast is
        // shown and nothing opens.
        String electronicAccountUrl = BankCardUrls.gfUserServeProtocolUrl;
        if (electronicAccountUrl.equals(protocolUrl)) {
            String userName = getUserName();
            if(TextUtils.isEmpty(userName)){
                ToastUtils.show(StringResourceIds.emptyNameToast);
                return;
            }
            protocolUrl = buildElectronicAccountUrl(userName);
        }
        AccountInfo userInfo = this.userInfo;
        if (userInfo != null) {
            isOpenAccount = userInfo.isOpenAccount();
        }
        // With an open account the protocol page opens directly. Otherwise the dialog lists two
        // fixed titles with the base URLs; clicking one goes through openUserProtocol, which adds
        // the name then.
        if (isOpenAccount) {
            ARouter.getInstance().build("/common/base_web_activity")
                    .withString("web_url", ServerUrls.urlDecode(protocolUrl))
                    .withString("title", protocolName)
                    .greenChannel().navigation(this);
        } else {
            List<String> products = new ArrayList<>(2);
            products.add("银联快捷支付协议");
            products.add("广发银行电子账户服务协议");
            List<String> protocolUrls = new ArrayList<>(2);
            protocolUrls.add(BankCardUrls.unionPayFastProtocolUrl);
            protocolUrls.add(electronicAccountUrl);
            showUserAgreementDialog(protocolUrls, products);
        }
    }

    /**
     * bool is true only for the name field in full-input mode, because callers pass !isSimpleBind.
     * That field gets an initial accessibility focus event and the page-title prefix below.
     */
    private void setInputAccessibility(EditText editText,int id,boolean isSameNameType,SafeKeyboard tipHelper) {

        if(editText==null){
            return;
        }
        boolean bool = isSameNameType && id == ViewResourceIds.nameEditText;
        if(bool){
            AccessibilityUtils.sendFocusEvent(editText);
        }
        ViewCompat.setAccessibilityDelegate(editText,
                new AccessibilityDelegateCompat(){
                    @Override
                    public void onPopulateAccessibilityEvent(View host, AccessibilityEvent event) {
                        super.onPopulateAccessibilityEvent(host, event);
                        if(event==null){
                            return;
                        }
                        // An accessibility click is treated like a finger tap in onTouch: it
                        // attaches the matching SafeKeyboard helper and reports, so both input
                        // paths behave the same.
                        if(event.getEventType()== AccessibilityEvent.TYPE_VIEW_CLICKED){
                            if(ViewResourceIds.idCardEditText== id){
                                phoneTipHelper.attachTo2(idCardEditText, 2);
                                BankcardReportUtils.reportKjzfButton("CardBindInfoInputActivity","7",bankCardType,businessType);
                            }else if(ViewResourceIds.phoneEditText== id){
                                cardNoTipHelper.attachTo2(phoneEditText, 0);
                                BankcardReportUtils.reportKjzfButton("CardBindInfoInputActivity","7",bankCardType,businessType);
                            } else if (ViewResourceIds.nameEditText == id) {
                                BankcardReportUtils.reportKjzfButton("CardBindInfoInputActivity", "7", bankCardType, businessType);
                            }
                        }
                        // Before the page exposure is recorded, the first hover on the name field
                        // sets isEditExposed. If mIsPageExposure is already set, the hover only
                        // clears it.
                        if(bool) {
                            if (!mIsPageExposure && event.getEventType() == AccessibilityEvent.TYPE_VIEW_HOVER_ENTER) {
                                isEditExposed = true;
                            } else if (mIsPageExposure && event.getEventType() == AccessibilityEvent.TYPE_VIEW_HOVER_ENTER) {
                                mIsPageExposure = false;
                            }
                        }
                    }

                    @Override
                    public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfoCompat info) {
                        super.onInitializeAccessibilityNodeInfo(host, info);
                        // Until isEditExposed is set, the name field's node text becomes page
                        // title + separator + hint, so the first announcement includes the page
                        // title. After that, only the keyboard accessibility setup is applied.
                        if(info!=null&&!TextUtils.isEmpty(info.getText())) {
                            if (!bool || isEditExposed) {
                                BaseView.setupKeyboardAccessibility(info, editText, tipHelper);
                            } else {
                                info.setText(getString(StringResourceIds.pageTitle)+getString(StringResourceIds.accessibilitySeparator)+((ReportEditText)host).getHint());
                                BaseView.setupKeyboardAccessibility(info, editText, tipHelper);
                            }
                        }
                    }
                });
    }

    /**
     * 操作用户协议
     *
     * @param protocolUrl  协议链接
     * @param protocolName 协议名称
     */
    private void openUserProtocol(String protocolUrl, String protocolName) {
        // As in openBankProtocol, the electronic-account URL gets the user's name appended, and an
        // empty name stops with a toast.
        if (BankCardUrls.gfUserServeProtocolUrl.equals(protocolUrl)) {
            String userName = getUserName();
            if(TextUtils.isEmpty(userName)){
                ToastUtils.show(StringResourceIds.emptyNameToast);
                return;
            }
            protocolUrl = buildElectronicAccountUrl(userName);
        }
        // In a loan scene the masked card number and member number are added. The separator
        // depends on '?': no '?' adds "?", a '?' before the end adds "&", and a trailing '?' adds
        // nothing. So "p?a=1" becomes "p?a=1&cardNo=…" and "p?" becomes "p?cardNo=…".
        if (!TextUtils.isEmpty(protocolUrl) && BindCardHelper.isLoanScene(bindCardSource)) {
            StringBuilder stringBuilder = new StringBuilder(protocolUrl);
            int index = protocolUrl.indexOf("?");
            if (index < 0) {
                stringBuilder.append("?");
            } else if (index < protocolUrl.length() - 1) {
                stringBuilder.append("&");
            }
            try {
                stringBuilder.append("cardNo");
                stringBuilder.append("=");
                // CommonUtils.maskString covers positions 0 up to length−4 of cardNumber, and the
                // result is URL-encoded as UTF-8. If an exception occurs it is logged, and the
                // rest of the URL is still built.
                String maskedCardNo = CommonUtils.maskString(cardNumber, 0, cardNumber.length() - 4);
                maskedCardNo = URLEncoder.encode(maskedCardNo, "UTF-8");
                stringBuilder.append(maskedCardNo);
            } catch (Exception exception) {
                VLog.e("CardBindInfoInputActivity", "showUserAgreementDialog:", exception);
            }
            String memberNo = SessionCache.getMemberNo();
            if (!TextUtils.isEmpty(memberNo)) {
                stringBuilder.append("&");
                stringBuilder.append("memberNo");
                stringBuilder.append("=");
                stringBuilder.append(memberNo);
            }
            protocolUrl = stringBuilder.toString();
        }
        BindCardExtraInfo extraInfo = BindCardExtraInfoManager.getInstance().getBindCardExtraInfo(bindCardSource);
        // When the source's extra info asks for user info, BankCardFilterUtils.appendUserParams
        // adds the resolved name, ID and card number. The final URL is passed through urlDecode
        // before routing.
        if(extraInfo != null && extraInfo.isNeedUserInfo()){
            protocolUrl = BankCardFilterUtils.appendUserParams(protocolUrl,getUserName(),getIdCardNo(),cardNumber,"");
        }
        ARouter.getInstance().build("/common/base_web_activity")
                .withString("web_url", ServerUrls.urlDecode(protocolUrl))
                .withString("title", protocolName)
                .greenChannel().navigation(this);
    }

    private void initAgreementView() {
        // The loan dialog style shows the inline agreement link. The other style relabels Next,
        // because in that style Next leads to the agreement dialog.
        if (isLoanAgreementDialogStyle()) {
            final TextView agreement = findViewById(ViewResourceIds.agreementText);
            agreement.setVisibility(View.VISIBLE);
            initAgreementText(agreement);
        } else {
            nextButton.setText(getString(StringResourceIds.nextButtonText));
        }
    }
    private void initGridIndent(){
        // Only a WalletGridRelativeLayout parent reports indent changes. The listener always
        // returns false after adjusting the card.
        View parent = (View)cardBackgroundLayout.getParent();
        if(parent instanceof WalletGridRelativeLayout){
            ((WalletGridRelativeLayout)parent).setGridIndentListener(new GridIndentListener() {
                @Override
                public boolean onIndentChanged(int currentIndent, boolean smallToBig) {
                    updateCardIndent(currentIndent, smallToBig, parent);
                    return false;
                }
            });
        }
    }
    private boolean isSameAsLastInput(){
        // Simple mode compares only the phone number, because name and ID are fixed. Full mode
        // needs all three resolved values to be non-empty and equal to those stored by
        // saveLastInputInfo. Editing any of them after a verification makes this false.
        if (isSimpleBind) {
            return !TextUtils.isEmpty(getPhoneNumber()) && getPhoneNumber().equals(lastPhoneNumber );
        } else {
            return !TextUtils.isEmpty(getPhoneNumber()) && getPhoneNumber().equals(lastPhoneNumber) && !TextUtils.isEmpty(getIdCardNo()) && getIdCardNo().equals(lastIdCardNo) && !TextUtils.isEmpty(getUserName()) && getUserName().equals(lastUserName);
        }
    }

    private boolean needVerifyCardInfo(){
        // verifySuccess comes from the base activity. For example, verifySuccess true,
        // countDownSeconds 25 and unchanged input give false, so onVerifyFinished reuses the
        // earlier verification. Once the countdown reaches 0, or one field differs, a new
        // verification starts.
        if (!verifySuccess) {
            return true;
        }
        //倒计时已结束，或者本次输入的姓名、证件号、手机号与上次不一致时，需要重新校验
        boolean time = countDownSeconds == 0;
        boolean equal = !isSameAsLastInput();
        return time || equal;
    }
    /**
     * 标题栏点击事件
     */
    private void onTitleClick(View view) {
        if (mainScrollView != null) {
            mainScrollView.smoothScrollTo(0, 0);
        }
    }

    private void onNavigationClick(View view) {
        onBackPressed();
    }

    //获取姓名提示的高度
    private void measureNameTip(final TextView tv){
        // Runs once, posted from init. It reads the height from the hidden measure view rather
        // than from the real tip, then hides that view for good.
        topTipHeight = tv.getHeight();
        tv.setVisibility(View.GONE);
    }

    //获取证件的高度
    private void measureIdCardTip(final TextView tv){
        idCardTipHeight = tv.getHeight();
        tv.setVisibility(View.GONE);
    }

    //获取手机号的高度
    private void measurePhoneTip(final TextView tv){
        phoneTipHeight = tv.getHeight();
        tv.setVisibility(View.GONE);
    }

    private void onAgreementCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The checkbox state decides whether pay-card agreements are shown and whether bind-result
        // events are handled by onBindVivoPayResultEvent.
        payBankBindFlag = isChecked;
    }

    /**
     * 绑卡结果回调
     *
     * @param result 绑卡结果
     */
    private void handleBindPayResult(PairText result) {
        // Passes the bind tokens and serial numbers, the result code from
        // BindCardHelper.getResultCode, and the result's second text (empty when the result is
        // null). It then clears payBankBindFlag so later events are ignored, and ends the flow.
        BindCardHelper.onBindCardSuccess(bankCard, cardId, bindCardToken, bindCardSource, payPassword, fourFactorsVerifyToken, reqSerialNum, bindCardSourceIdentity, BindCardHelper.getResultCode(result), result != null ? result.getSecond() : "");
        payBankBindFlag = false;
        finishBindFlow();
    }

    private void onAgreementConfirm(DialogInterface dialogInterface, int i) {
        // After the report, this follows the same three-way choice as the loan-style branch of
        // onNextClick: bind at once, start verification, or reuse the earlier one.
        BankcardReportUtils.reportVivopayButton(getString(StringResourceIds.agreeButtonText),payBankBindFlag);
        if (bankCard.getCheckSms() != null && bankCard.getCheckSms().intValue() == 0 && !isPayPasswordRequired()) {
            // 无需验证直接绑卡
            onVerifyCode("", payPassword);
            return;
        }
        if (needVerifyCardInfo()) {
            LogUtils2.i("CardBindInfoInputActivity", "onClick  verifyCardInfo");
            startVerify(3, "5", "", "", getPhoneNumber());
        } else {
            onVerifyFinished();
        }
    }

    private void onNavigationInsetsChanged(boolean isNight, View view, WindowInsets insets) {
        // When the flag is true, immersion and status-bar padding are applied with the navigation
        // bar colour. When it is false, immersion is restored only on API 30 and later, and only
        // while a window exists. Either way, the children of the name and ID layouts follow the
        // flag.
        if (isNight) {
            NavigationUtils.setActivityImmersion(this);
            NavigationUtils.setStatusBarPaddingAndColor(view, insets, true, ResIdBlockA.navigationBarColor);
            NavigationUtils.applyNavGestureBarMode(this);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            if (getWindow() != null) {
                NavigationUtils.restorePageImmersion(getWindow());
                NavigationUtils.setStatusBarPaddingAndColor(view, insets, false, ResIdBlockA.navigationBarColor);
            }
        }
        WidgetStyleUtils.setChildVisibility(nameLayout, isNight);
        WidgetStyleUtils.setChildVisibility(idCardLayout, isNight);
    }

    private boolean isLoanAgreementDialogStyle(){
        // True only in a loan scene with the MMKV key equal to "0". A missing key reads as "0", so
        // loan scenes default to this style. It is read on every call, so a changed stored value
        // applies at the next click.
        return BindCardHelper.isLoanScene(bindCardSource) && "0".equals(MmkvManager.getString("loan_bind_agreement_show_style", "0", true));
    }
    /**
     * 暗黑模式切换
     */
    private void updateNightMode() {
        // Runs only when DarkModeUtils reports a change against mIsNightMode. The flag is flipped
        // first, and every colour is then reloaded. Divider colours are worked out from the
        // current tip visibility, so an open error keeps its error line.
        if (DarkModeUtils.isDarkModeChanged(this, mIsNightMode)) {
            toolBar.applyTheme();
            mIsNightMode = !mIsNightMode;
            updateDividerColor(nameTipView, nameTipText,nameTipText.getVisibility()!=View.VISIBLE);
            nameTipText.setTextColor(ContextCompat.getColor(this, ResIdBlockA.tipTextColor));
            nameLabelText.setTextColor(ContextCompat.getColor(this, ResIdBlockA.inputTextColor));
            nameEditText.setTextColor(ContextCompat.getColor(this, ResIdBlockA.inputTextColor));
            nameEditText.setHintTextColor(ContextCompat.getColor(this, ResIdBlockA.hintTextColor));
            nameErrorText.setTextColor(ContextCompat.getColor(this, ResIdBlockA.inputTextColor));
            updateDividerColor(phoneTipView, phoneTipText,phoneTipText.getVisibility()!=View.VISIBLE);
            idCardEditText.setTextColor(ContextCompat.getColor(this, ResIdBlockA.inputTextColor));
            idCardEditText.setHintTextColor(ContextCompat.getColor(this, ResIdBlockA.hintTextColor));
            phoneTipText.setTextColor(ContextCompat.getColor(this, ResIdBlockA.tipTextColor));
            phoneLabelText.setTextColor(ContextCompat.getColor(this, ResIdBlockA.inputTextColor));
            updateDividerColor(idCardTipView,idCardTipText,idCardTipText.getVisibility()!=View.VISIBLE);
            phoneEditText.setTextColor(ContextCompat.getColor(this, ResIdBlockA.inputTextColor));
            phoneEditText.setHintTextColor(ContextCompat.getColor(this, ResIdBlockA.hintTextColor));
            idCardTipText.setTextColor(ContextCompat.getColor(this, ResIdBlockA.tipTextColor));
            applyIconStyles();
            agreementTitleText.setTextColor(ContextCompat.getColor(this, ResIdBlockA.agreementTitleColor));
            agreementContentText.setTextColor(ContextCompat.getColor(this, ResIdBlockA.agreementContentColor));
            agreementCheckBox.setCheckBackgroundColor(ContextCompat.getColor(this, ResIdBlockA.highlightColor));
            // Rebuilds the fixed-name spans, because their colours were resolved when the text was
            // built.
            showFixedUserName();
            nextButton.setFillColor(ContextCompat.getColor(this, ResIdBlockA.buttonFillColor));
            uiModeSwitchUpdate();
        }
    }
    /**
     * 卡模糊背景跟随调整
     */
    private void updateCardIndent(int currentIndent, boolean smallToBig, View parent){
        // When WidgetStyleUtils.shouldShowScrollbar agrees, the card gets rounded corners, the
        // parent gets left padding indent−20dp and right padding indent, and the card a 20dp start
        // margin. At 3x density with indent 80px: left padding 20, margin 60, so the card edge
        // lands at 80, level with the indent.
        if  (WidgetStyleUtils.shouldShowScrollbar(parent, currentIndent, smallToBig)) {
            WG2CornerUtil.setViewsOutlineDefaultRadius(cardBackgroundLayout);
            int parentPadding = currentIndent - WalletUtils.dpToPx(CardBindInfoInputActivity.this, 20.0f);
            int cardMargin = WalletUtils.dpToPx(CardBindInfoInputActivity.this, 20.0f);
            VViewUtils.setPaddingLeftRight(parent, parentPadding, currentIndent);
            VViewUtils.setMarginStart(cardBackgroundLayout, cardMargin);
        } else {
            // Otherwise the outline, padding and margin all go back to 0.
            cardBackgroundLayout.setOutlineProvider(null);
            VViewUtils.setPaddingLeftRight(parent, 0, 0);
            VViewUtils.setMarginStart(cardBackgroundLayout, 0);
        }
    }

    private void initInputListeners() {
        nameEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                //用户名输入变化时隐藏错误提示
                updateTipState(nameTipView, nameTipText,true,true, topTipHeight);
                nameClearIcon.setVisibility(TextUtils.isEmpty(s)?View.GONE:View.VISIBLE);
                updateNextButtonState();

            }
        });
        // Both branches hide the ID error (held in phoneTipText) and then set it GONE directly.
        // The only difference is the clear icon.
        GroupedTextWatcher idWatcher = new GroupedTextWatcher(idCardEditText, new GroupedTextWatcher.TextChangeListener() {
            @Override
            public void onBeforeTextChanged(CharSequence charSequence, int addOrDelete) {

            }

            @Override
            public void afterTextChanged(Editable text) {
                if(TextUtils.isEmpty(text)){
                    //隐藏证件号不合法提示
                    updateTipState(phoneTipView, phoneTipText,true,true, phoneTipHeight);
                    phoneTipText.setVisibility(View.GONE);
                    idCardClearIcon.setVisibility(View.GONE);
                }else{
                    updateTipState(phoneTipView,phoneTipText,true,true, phoneTipHeight);
                    phoneTipText.setVisibility(View.GONE);
                    idCardClearIcon.setVisibility(View.VISIBLE);
                    //模糊证件号被修改且长度不完整时清空
                    if(text.toString().contains("*") && text.toString().replace(" ", "").length() < 18){
                        idCardEditText.setText("");
                    }
                }
                updateNextButtonState();

            }
        });
        // The groups 6, 8 and 4 add up to the 18 ID characters. The display has spaces between
        // groups, which is why every reader removes spaces.
        idWatcher.setGroupSizes(new int[] { 6, 8, 4 });
        idCardEditText.addTextChangedListener(idWatcher);
        final ReportEditText phoneET = phoneEditText;
        phoneET.addTextChangedListener(new GroupedTextWatcher(phoneET, new GroupedTextWatcher.TextChangeListener() {
            int position = 0;

            @Override
            public void onBeforeTextChanged(CharSequence charSequence, int addOrDelete) {
                position = addOrDelete;
            }
            @Override
            public void afterTextChanged(Editable text) {
                if (!TextUtils.isEmpty(text.toString())) {
                    phoneClearIcon.setVisibility(View.VISIBLE);
                    helpIcon.setVisibility(View.GONE);
                    // In simple mode a masked phone is all or nothing. Under 11 characters without
                    // spaces it is cleared and Next is disabled; otherwise Next is enabled. The
                    // early return skips the tip, anchor and button recalculation.
                    if(isSimpleBind && text.toString().contains("*")){
                        //模糊手机号长度不够、清空
                        if(text.toString().replace(" ", "").length() < 11){
                            phoneEditText.setText("");
                            nextButton.setEnabled(false);
                        }else{
                            nextButton.setEnabled(true);
                        }
                        return;
                    }
                } else {
                    phoneClearIcon.setVisibility(View.GONE);
                    helpIcon.setVisibility(View.VISIBLE);
                }

                // Only the first digit is checked while typing: empty or starting with "1" hides
                // the error. Length is checked on focus loss and on Next.
                if (TextUtils.isEmpty(text.toString()) || text.toString().trim().startsWith("1")) {
                    updateTipState(idCardTipView,idCardTipText,true,true, idCardTipHeight);
                }else{
                    //手机号不合法
                    if (idCardTipText.getVisibility() != View.VISIBLE) {
                        AccessibilityUtils.announceWithDelay(idCardTipText, idCardTipText.getText().toString(),240L);
                    }
                    updateTipState(idCardTipView,idCardTipText,false,true, idCardTipHeight);
                    AccessibilityUtils.setDescriptionFromText(CardBindInfoInputActivity.this, nameLayoutView, idCardTipText);
                }
                updatePhoneEditAnchor(!TextUtils.isEmpty(text.toString()));
                updateNextButtonState();
            }
        }));
        nameEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                nameEditText.handleFocusChange(hasFocus);
                String name = nameEditText.getText().toString();
                // Empty names are not flagged on focus loss. Only a non-empty name that
                // chineseFilter would change shows the name tip; checkInputInfo handles empty
                // ones.
                if(!hasFocus && !TextUtils.isEmpty(name) && !name.equals(CommonUtils.chineseFilter(name))){
                    //姓名不合法
                    if(nameTipText.getVisibility()!=View.VISIBLE){
                        AccessibilityUtils.announceWithDelay(nameTipText,nameTipText.getText().toString(),240L);
                    }
                    updateTipState(nameTipView, nameTipText,false, true, topTipHeight);
                    AccessibilityUtils.setDescriptionFromText(CardBindInfoInputActivity.this, cardInfoLayout, nameTipText);
                }
            }
        });
        phoneEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                phoneEditText.handleFocusChange(hasFocus);
                String phoneNumber = getPhoneNumber();
                //当手机号长度不合法 或者手机号第1位不是1时，提示
                if(!hasFocus && !TextUtils.isEmpty(phoneNumber) && (11 != phoneNumber.length() || !phoneNumber.startsWith("1"))){
                    if (idCardTipText.getVisibility() != View.VISIBLE) {
                        AccessibilityUtils.announceWithDelay(idCardTipText,idCardTipText.getText().toString(),240L);
                    }
                    updateTipState(idCardTipView, idCardTipText,false, true, idCardTipHeight);
                    AccessibilityUtils.setDescriptionFromText(CardBindInfoInputActivity.this, nameLayoutView, idCardTipText);
                }

            }
        });
        idCardEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                idCardEditText.handleFocusChange(hasFocus);
                String idCard = idCardEditText.getText().toString();
                // Masked values are never flagged here, matching checkInputInfo.
                if(!hasFocus && !TextUtils.isEmpty(idCard) && (idCard.replace(" ", "").length() != 18 || !BankCardFilterUtils.isIdCardNumber(idCard.replace(" ", ""))) && !idCard.contains("*")){
                    //证件号不合法
                    if(phoneTipText.getVisibility()!=View.VISIBLE){
                        AccessibilityUtils.announceWithDelay(phoneTipText,phoneTipText.getText().toString(),240L);
                    }
                    updateTipState(phoneTipView, phoneTipText,false, true, phoneTipHeight);
                    AccessibilityUtils.setDescriptionFromText(CardBindInfoInputActivity.this, phoneLayout, phoneTipText);
                }
            }
        });
    }

    private void initAgreementText(TextView tv) {
        tv.setTextColor(ContextCompat.getColor(this, ResIdBlockA.agreementTextColor));
        String msg = getString(StringResourceIds.agreementText);
        SpannableString spannableString = new SpannableString(msg);
        // Only the agreementLinkText part of the message becomes clickable.
        setOpenAccountSpan(spannableString, msg, getString(StringResourceIds.agreementLinkText), BankCardUrls.unionPayFastProtocolUrl, getString(StringResourceIds.agreementLinkTitle));
        tv.setText(spannableString);
        tv.setMovementMethod(LinkMovementMethod.getInstance());
    }

    private void initPressEffects() {
        ViewPressUtils.enablePressEffect(nameClearIcon, 1);
        ViewPressUtils.enablePressEffect(idCardClearIcon, 1);
        ViewPressUtils.enablePressEffect(phoneClearIcon, 1);
        ViewPressUtils.enablePressEffect(helpIcon, 1);
    }
    /**
     * 给协议文本中的链接部分设置点击事件
     *
     * @param ss 需要处理的Spannable
     */
    private void setOpenAccountSpan(SpannableString ss, String protocolString, String openAccountString, final String openAccountUrl, final String electronAccountString) {
        ClickableSpan openAccountSpan = new ClickableSpan() {
            @Override
            public void onClick(View textView) {
                // In a business scene the link shows the server's protocol list (cached or
                // queried). Otherwise it opens the bank protocol with the given URL and title.
                if (BindCardHelper.hasBusiScene(bindCardSource)) {
                    if (protocolData != null) {
                        showUserProtocols(protocolData);
                    } else {
                        bindCardRequest.queryUserProtocol(cardNumber, bindCardSource, false);
                    }
                } else {
                    openBankProtocol(openAccountUrl, electronAccountString);
                }
                BankcardReportUtils.reportKjzfButton("CardBindInfoInputActivity", "8", bankCardType, businessType);
            }
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(false);
                ds.bgColor = Color.WHITE;
                ds.setColor(ContextCompat.getColor(activityContext, ResIdBlockA.highlightColor));
            }
        };
        // Only the first occurrence gets the span. openAccountString must occur in protocolString;
        // otherwise indexOf gives −1 and setSpan rejects the range.
        int openAccountPosition = protocolString.indexOf(openAccountString);
        int openAccountPositionEnd = openAccountPosition + openAccountString.length();
        ss.setSpan(openAccountSpan, openAccountPosition, openAccountPositionEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    private void setProtocolSpan(SpannableString ss, String protocolString, String openAccountString, String openAccountUrl, String electronAccountString) {
        ClickableSpan electronAccountSpan = new ClickableSpan() {
            @Override
            public void onClick(View textView) {
                // Each span opens its own protocol directly, with the URL and name captured when
                // the span was made.
                openUserProtocol(openAccountUrl, electronAccountString);
                BankcardReportUtils.reportKjzfButton("CardBindInfoInputActivity", "8", bankCardType, businessType);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(false);
                ds.bgColor = ContextCompat.getColor(activityContext, ResIdBlockA.linkBackgroundColor);
                ds.setColor(ContextCompat.getColor(activityContext, ResIdBlockA.linkTextColor));
            }
        };
        // Also uses the first occurrence, so two protocols with the same wrapped name would both
        // land on the first match.
        int electronAccountProtocolPosition = protocolString.indexOf(openAccountString);
        int electronAccountProtocolPositionEnd = electronAccountProtocolPosition + openAccountString.length();
        ss.setSpan(electronAccountSpan, electronAccountProtocolPosition, electronAccountProtocolPositionEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    /**
     * 聚焦到指定输入框并弹出对应的输入键盘
     */
    private void focusInput(ReportEditText cardNoInputView) {
        cardNoInputView.requestFocus();
        final int cardNumID = cardNoInputView.getId();
        // The name field opens the system keyboard 300 ms after focus. The ID and phone fields
        // attach their SafeKeyboard helpers instead, with modes 2 and 0.
        if (cardNumID == ViewResourceIds.nameEditText) {
            cardNoInputView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    InputMethodUtils.showKeyboard(CardBindInfoInputActivity.this, cardNoInputView);
                }
            }, 300L);
        } else if(cardNumID == ViewResourceIds.idCardEditText){
            phoneTipHelper.attachTo2(idCardEditText, 2);
        }else if(cardNumID == ViewResourceIds.phoneEditText){
            cardNoTipHelper.attachTo2(phoneEditText, 0);
        }

    }

    private void showFixedUserName() {
        // When the real-name info has a name, that raw value becomes fixedUserName, the name input
        // row is hidden, and the name is shown as text instead. An empty name only attaches the
        // phone keyboard helper.
        String identifyCard = identifyInfo.getRealName();
        if (!TextUtils.isEmpty(identifyCard)) {
            fixedUserName = identifyCard;
            cardInfoLayout.setVisibility(View.GONE);
            String cardNoStr = String.format(getResources().getString(StringResourceIds.userNameFormat), identifyCard);
            // An already masked name is shown as is; any other name is masked with
            // CommonUtils.maskName before display.
            if(!identifyCard.contains("*")){
                identifyCard = CommonUtils.maskName(identifyCard);
                cardNoStr = String.format(getResources().getString(StringResourceIds.userNameFormat), identifyCard);
            }
            String title = getString(StringResourceIds.userNamePrefix);
            int titleLength = title.length();
            SpannableStringBuilder spanString = new SpannableStringBuilder(cardNoStr);
            // The span offsets assume userNameFormat begins with the userNamePrefix text, followed
            // directly by the name. With a 4-character prefix and a 2-character masked name, the
            // spans cover 0–4, 4–6 and 6–end.
            spanString.setSpan(new ForegroundColorSpan(getResources().getColor(ResIdBlockA.agreementContentColor)), 0, titleLength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spanString.setSpan(new ForegroundColorSpan(getResources().getColor(ResIdBlockA.highlightColor)), titleLength, identifyCard.length() + titleLength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spanString.setSpan(new ForegroundColorSpan(getResources().getColor(ResIdBlockA.agreementContentColor)), titleLength + identifyCard.length(), cardNoStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            cardHintText.setText(spanString);
            cardHintText.setContentDescription(CommonUtils.appendRoleDescription(cardNoStr,getString(StringResourceIds.inputLabel)));
        } else {
            cardNoTipHelper.attachTo2(phoneEditText, 0);
        }
    }

    private void showSimpleBindInfo() {
        showFixedUserName();
        // A non-empty real-name ID becomes fixedIdCardNo and hides phoneLayout; the ID check then
        // uses the fixed value.
        String idCard = identifyInfo.getIdNo();
        if (!TextUtils.isEmpty(idCard)) {
            fixedIdCardNo = idCard;
            phoneLayout.setVisibility(View.GONE);
        }
        String phone = identifyInfo.getMobilePhone();
        if (!TextUtils.isEmpty(phone)) {
            // An unmasked phone is masked between positions 3 and length−2. Spaces then go in at 3
            // and at length−3 of the unspaced string: "130****0000" becomes "130 ****0000", then
            // "130 **** 0000".
            if (!phone.contains("*")) {
                phone = CommonUtils.maskString(phone, 3, phone.length() - 2);
            }
            StringBuilder builder = new StringBuilder(phone);
            builder.insert(3, " ");
            builder.insert(phone.length() - 3, " ");
            // This setText runs the phone watcher, which sees a masked 11-character value and
            // enables Next before returning.
            phoneEditText.setText(builder.toString());
            nextButton.setEnabled(true);
            phoneClearIcon.setVisibility(View.VISIBLE);
            helpIcon.setVisibility(View.GONE);
        }
        if (phoneEditText.getText() == null) {
            updatePhoneEditAnchor(false);
        } else {
            updatePhoneEditAnchor(!TextUtils.isEmpty(phoneEditText.getText().toString()));
        }
    }

    private void showFullInput() {
        // Both fields become editable and, if BindCardExtraInfo has them, are prefilled. The
        // cursor is moved to the end of the name, and a failure there is only logged.
        nameEditText.setEnabled(true);
        idCardEditText.setEnabled(true);
        BindCardExtraInfo info = BindCardExtraInfoManager.getInstance().getBindCardExtraInfo(bindCardSource);
        String fullName;
        if(info != null){
            fullName = info.getUserName();
            if(!TextUtils.isEmpty(fullName)){
                nameEditText.setText(fullName);
                try{
                    nameEditText.setSelection(fullName.length());
                }catch(Exception e){
                    LogUtils2.e("CardBindInfoInputActivity", "showUnrealNameAuth e:", e);
                }
            }
            String idCard = info.getUserCardId();
            if(!TextUtils.isEmpty(idCard)){
                idCardEditText.setText(idCard);
            }
        }
        // Focuses the name field, which opens the system keyboard after a short delay.
        focusInput(nameEditText);
    }
    private void showUserAgreementDialog(final List<String> urlList, final List<String> nameList){
        try {
            // Both SafeKeyboards are hidden before any dialog is shown.
            if(cardNoTipHelper!=null){
                cardNoTipHelper.hideSafeKeyboard(false);
            }
            if(phoneTipHelper!=null){
                phoneTipHelper.hideSafeKeyboard(false);

            }
            if (userAgreementDialog != null && userAgreementDialog.isShowing()) {
                return;
            }
            // The content is prefix + each name wrapped in book-title marks + suffix. Each wrapped
            // name links to the URL at the same index, so urlList and nameList must be the same
            // length and order.
            StringBuilder builder = new StringBuilder();
            for (String s : nameList) {
                builder.append(getString(StringResourceIds.bookTitleStart));
                builder.append(s);
                builder.append(getString(StringResourceIds.bookTitleEnd));
            }
            String content = getString(StringResourceIds.agreementDialogPrefix) + builder + getString(StringResourceIds.agreementDialogSuffix);
            View view = LayoutInflater.from(this).inflate(ResourceIds.agreementDialogContent, null, false);
            TextView protocolContent = view.findViewById(ViewResourceIds.protocolContent);
            SpannableString spanString = new SpannableString(content);
            for(int i = 0; i < nameList.size(); i++){
                setProtocolSpan(spanString, content, getString(StringResourceIds.bookTitleStart) + nameList.get(i) + getString(StringResourceIds.bookTitleEnd), urlList.get(i), nameList.get(i));
            }
            protocolContent.setText(spanString);
            protocolContent.setMovementMethod(LinkMovementMethod.getInstance());
            // Agree continues through onAgreementConfirm. Cancel only reports, and a touch outside
            // closes the dialog. Any exception while building it is logged and no dialog appears.
            userAgreementDialog = new VAlertDialogBuilder(this,-2)
                    .setTitle(StringResourceIds.agreementDialogTitle)
                    .setView(view)
                    .setPositiveButton(StringResourceIds.agreeButtonText,(dialogInterface,i) -> onAgreementConfirm(dialogInterface,i))
                    .setNegativeButton(StringResourceIds.cancelButtonText, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            BankcardReportUtils.reportVivopayButton(getString(StringResourceIds.cancelButtonText),payBankBindFlag);

                        }
                    }).create();
            userAgreementDialog.setCanceledOnTouchOutside(true);
            userAgreementDialog.show();
            WidgetStyleUtils.applyDialogStyle(userAgreementDialog);
            BankcardReportUtils.reportVivopaySelected(payBankBindFlag);
        } catch (Exception e) {
            LogUtils2.w("CardBindInfoInputActivity", "showUserAgreementDialog error : ", e);
        }

    }

    public void showProtocolSelectDialog(List<String> urlList, List<String> nameList) {
        try {
            if (cardNoTipHelper != null) {
                cardNoTipHelper.hideSafeKeyboard(false);
            }
            if (phoneTipHelper != null) {
                phoneTipHelper.hideSafeKeyboard(false);
            }
            SelectDialog selectDialog = new SelectDialog(activityContext);
            // The list dialog has no title. A negative index from onItemSelect is ignored; any
            // other index opens the matching protocol.
            selectDialog.setTitle("");
            selectDialog.setData(nameList, 5);
            selectDialog.setCanceledOnTouchOutside(true);
            selectDialog.setCallback(new SelectDialog.Callback() {
                @Override
                public void onBtnClick() {

                }

                @Override
                public void onItemSelect(int i) {
                    if (i >= 0) {
                        openUserProtocol(urlList.get(i), nameList.get(i));
                    }
                }
            });
            selectDialog.show();
        } catch (Exception e) {
            LogUtils2.w("CardBindInfoInputActivity", "showUserAgreementDialog error : ", e);
        }
    }
    /**
     * 输入框内容变化，检查姓名、证件号、手机号是否符合要求，按钮状态设置
     */
    private void updateNextButtonState() {

        // Next is enabled only when the name passes chineseFilter, the ID has 18 characters
        // without spaces, and the phone has 11 digits starting with 1. The ID check here counts
        // length only; the isIdCardNumber check happens on Next. A masked ID counts as its
        // real-name value through getIdCardNo.
        String realName = getUserName();
        String idCard = getIdCardNo();
        String phoneNumber = getPhoneNumber();

        if (!TextUtils.isEmpty(realName) && realName.equals(CommonUtils.chineseFilter(realName))
                && !TextUtils.isEmpty(idCard) && idCard.replace(" ", "").length() == 18
                && !TextUtils.isEmpty(phoneNumber) && 11 == phoneNumber.replace(" ", "").length() && phoneNumber.startsWith("1")) {
            nextButton.setEnabled(true);

        } else {
            nextButton.setEnabled(false);
        }
    }

    private void initAccessibility() {
        // True in full-input mode. Only then does setInputAccessibility give the name field its
        // page-title prefix and initial focus event.
        boolean isSimple = !isSimpleBind;
        setInputAccessibility(nameEditText, ViewResourceIds.nameEditText, isSimple, null);
        setInputAccessibility(idCardEditText, ViewResourceIds.idCardEditText, isSimple, phoneTipHelper);

        setInputAccessibility(phoneEditText, ViewResourceIds.phoneEditText, isSimple, cardNoTipHelper);

        // Polite live regions make changes to the two error tips announced without interrupting
        // speech.
        ViewCompat.setAccessibilityLiveRegion(idCardTipText, ViewCompat.ACCESSIBILITY_LIVE_REGION_POLITE);
        ViewCompat.setAccessibilityLiveRegion(phoneTipText, ViewCompat.ACCESSIBILITY_LIVE_REGION_POLITE);
        AccessibilityUtils.markAsClearButton(idCardClearIcon);
        AccessibilityUtils.markAsClearButton(nameClearIcon);
        AccessibilityUtils.markAsClearButton(phoneClearIcon);
    }

    private void applyIconStyles() {
        // Called again by updateNightMode so the icons reload for the new theme.
        ViewStyleUtils.setTrailingIcon(nameClearIcon, ResIdBlockC.clearIcon);
        ViewStyleUtils.setTrailingIcon(idCardClearIcon, ResIdBlockC.clearIcon);
        ViewStyleUtils.setTrailingIcon(phoneClearIcon, ResIdBlockC.clearIcon);
        ViewStyleUtils.setLeadingIcon(helpIcon, ResIdBlockC.helpIcon);
    }

    /**
     * 倒计时类
     */
    public class BindCardCountDownTimer extends CountDownTimer {

        public BindCardCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long l) {
            // Keeps whole seconds: 59,400 ms left becomes 59.
            countDownSeconds = l / 1000L;
            LogUtils2.i("CardBindInfoInputActivity", "OnTick " + countDownSeconds);
        }

        @Override
        public void onFinish() {
            // Reaching 0 makes needVerifyCardInfo ask for a new verification.
            countDownSeconds = 0L;

        }
    }

    @Override
    public String getPageType() {
        return getString(StringResourceIds.reportPageName);
    }

    @Override
    public String getIdCardNo() {
        // A fixed ID wins. Masked typed text is replaced by the real-name ID when identifyInfo
        // exists; otherwise the typed text is returned without spaces.
        if (TextUtils.isEmpty(fixedIdCardNo)) {
            if (idCardEditText.getText().toString().contains("*")) {
                RealNameInfo realNameInfo = identifyInfo;
                if (realNameInfo != null) {
                    return realNameInfo.getIdNo();
                }
            }
            return idCardEditText.getText().toString().replace(" ", "");
        }
        return fixedIdCardNo;
    }
    /**
     * 获取姓名，银联回调使用
     **/
    @Override
    public String getUserName() {
        // Masked typed text is swapped for the real name only when getIdentifyType() == 2; in any
        // other case the text is returned as typed.
        if (TextUtils.isEmpty(fixedUserName)) {
            if (nameEditText.getText().toString().contains("*")) {
                RealNameInfo realNameInfo = identifyInfo;
                if (realNameInfo != null && 2 == realNameInfo.getIdentifyType()) {
                    return identifyInfo.getRealName();
                }
            }
            return nameEditText.getText().toString();
        }
        return fixedUserName;
    }

    @Override
    public String getIdNumber() {
        return getIdCardNo();
    }

    @Override
    public String getPhoneNumber() {
        // Spaces are removed before the '*' check. A masked value then becomes the real-name phone
        // when identifyInfo exists.
        String phone = phoneEditText.getText().toString().replace(" ", "");
        if (phone.contains("*")) {
            RealNameInfo realNameInfo = identifyInfo;
            if (realNameInfo != null) {
                return realNameInfo.getMobilePhone();
            }
        }
        return phone;
    }

    @Override
    public String getWriteDuration() {
        return String.valueOf(smsCodeDialog.getWriteDuration());
    }

    @Override
    public String getEditCount() {
        return String.valueOf(smsCodeDialog.getCodeEditCount());
    }

    @Override
    public String getCountTime() {
        return String.valueOf(smsCodeDialog.getCountdownSeconds());
    }

    /**
     * 跳转短信验证码页面
     */
    @Override
    public void onVerifyFinished() {
        // runWhenResumed defers the launch until the page is resumed. isInBackground is set first,
        // so bind events are dropped while the code page is open.
        lifecycleHelper.runWhenResumed(new Runnable() {
            @Override
            public void run() {
                isInBackground = true;
                LogUtils2.i("CardBindInfoInputActivity", "startVerificationCodeActivity  " + countDownSeconds);
                Intent intent = new Intent(CardBindInfoInputActivity.this, CardBindVerificationCodeActivity.class);
                intent.putExtra("com.vivo.wallet.ikey.bank_card_data", bankCard);
                intent.putExtra("com.vivo.wallet.ikey.pay_bank_card_data", payBankCard);
                intent.putExtra("com.vivo.wallet.ikey.pay_bank_bind_select", payBankBindFlag);
                intent.putExtra("com.vivo.wallet.ikey.bank_card_number", CardBindInfoInputActivity.this.cardNumber);
                intent.putExtra("com.vivo.wallet.ikey.BANK_CARD_NUMBER_INPUT_TYPE",CardBindInfoInputActivity.this.cardNoInputType);
                intent.putExtra("com.vivo.wallet.ikey.bank_card_credit_valid", CardBindInfoInputActivity.this.expiredDate);
                intent.putExtra("com.vivo.wallet.ikey.bank_card_credit_code", CardBindInfoInputActivity.this.cvn2);
                intent.putExtra("BindCardSourceKey", CardBindInfoInputActivity.this.bindCardSource);
                intent.putExtra("bindCardSourceIdentityKey", CardBindInfoInputActivity.this.bindCardSourceIdentity);
                intent.putExtra("com.vivo.wallet.ikey.bank_card_phone_number", getPhoneNumber());
                // The code page gets the current countdown and returns what is left as a result
                // for request code 60, which restarts the timer in onActivityResult. The local
                // timer is cancelled here so the two do not both count.
                intent.putExtra("com.vivo.wallet.ikey.bank_card_count_down_number", CardBindInfoInputActivity.this.countDownSeconds);
                intent.putExtra("com.vivo.wallet.ikey.bank_card_id_card_number", getIdCardNo());
                intent.putExtra("com.vivo.wallet.ikey.bank_card_user_name", getUserName());
                intent.putExtra("com.vivo.wallet.ikey.bank_card_card_token", CardBindInfoInputActivity.this.cardToken);
                intent.putExtra("com.vivo.wallet.ikey.bank_card_seq_no", CardBindInfoInputActivity.this.cardVerifySeqNo);
                intent.putExtra("com.vivo.wallet.ikey.bank_card_face_flow_no", CardBindInfoInputActivity.this.faceFlowNo);
                intent.putExtra("com.vivo.wallet.ikey.bank_card_face_record_no", CardBindInfoInputActivity.this.faceRecordNo);
                intent.putExtra("com.vivo.wallet.ikey.bank_card_face_source", CardBindInfoInputActivity.this.faceSource);
                intent.putExtra("com.vivo.wallet.ikey.bank_card_upload_id_channel_type", CardBindInfoInputActivity.this.channelType);
                intent.putExtra("com.vivo.wallet.ikey.bank_card_result_calculate_start_time", CardBindInfoInputActivity.this.pageStartTime);
                intent.putExtra("com.vivo.wallet.ikey.to_list_when_bind_success", CardBindInfoInputActivity.this.listAfterBindSuccess);
                startActivityForResult(intent, 60);
                //进入验证界面后及时取消计时
                if (countDownTimer != null) {
                    countDownTimer.cancel();
                }

            }
        });
    }

    /**
     * 设置验证码框上方提示语
     *
     * @param data    提示信息
     */
    @Override
    public void onBindCardError(String data) {
        // Does nothing before smsCodeDialog exists.
        if (smsCodeDialog != null) {
            smsCodeDialog.showErrorTip(data);
        }
    }


    /**
     * 服务器返回的倒计时大于0小于60时使用，否则使用默认的60s
     *
     * @param second 倒计时秒数
     */
    @Override
    public void onLeftCodeTimeUpdated(long second) {
        // Any value from 1 to 59 is kept; 0, negative or 60 and above fall back to 60. For
        // example, 45 stays 45 and 120 becomes 60.
        if (second > 0L && second < 60L) {
            countDownSeconds = second;
        } else {
            countDownSeconds = 60L;
        }
    }



    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBindVivoPayResultEvent(PairText result) {
        //如果属于本绑卡流程触发的事件，接收；否则过滤
        if (payBankBindFlag) {
            if(isInBackground){
                return;
            }
            ThreadUtils.postDelayed(() -> handleBindPayResult(result), 200L);
        }
    }
    @Override
    public void onBindCardCancelled() {
        try {
            BankCardSmsDialog dialog = smsCodeDialog;
            if (dialog != null) {
                // The dialog is made dismissable before dismiss, because onCancel may have locked
                // it. Exceptions are logged.
                dialog.setCanDismiss(true);
                smsCodeDialog.dismiss();
                canShowSmsDialog = true;
            }
        } catch (Exception e) {
            LogUtils2.e("CardBindInfoInputActivity", "dismissSmsCodeDialog exception:", e);
        }
    }

    public void onVerifyError(String code, String msg) {
        // Both code and msg are ignored; the dialog's error tip is given null.
        smsCodeDialog.showErrorTip(null);
    }

    @Override
    public void onFinished() {
        LogUtils2.d("CardBindInfoInputActivity", "onQueryPayUserInfoFail");
        // Even on failure the page is set up from whatever identifyInfo holds. A null value gives
        // full input, then an error toast, and the loading dialog is closed.
        applyIdentifyInfo();
        ToastUtils.show(StringResourceIds.requestErrorToast);
        dismissLoading();
    }

    @Override
    public void onActionClick(int id) {
        // The report button only reports a page show; the verify button submits the code, like
        // completion does.
        if (id == ViewResourceIds.smsReportButton) {
            BankcardReportUtils.reportPageTypeShow(businessType, bindCardSource, getString(StringResourceIds.reportPageName));
        } else if (id == ViewResourceIds.smsVerifyButton) {
            requestSmsVerify();
        }
    }

    /** The code in the SMS dialog (typed in full or taken from the suggestion) is submitted. */
    private void requestSmsVerify() {
        smsCodeDialog.submitVerifyCode();
    }

    @Override
    public void onResendRequested() {
        // Resending uses the current resolved phone, not the one stored by saveLastInputInfo.
        startSmsVerify(getPhoneNumber());
    }

    @Override
    public void startSmsVerify(String phone) {
        super.startSmsVerify(phone);
        BankcardReportUtils.reportPageShow(getString(StringResourceIds.reportPageName), bankCardType, businessType, bindCardSource);
    }

    public void saveLastInputInfo() {
        // Stores the resolved values (real-name values in place of masked text) so that
        // isSameAsLastInput compares through the same getters.
        lastIdCardNo = getIdCardNo();
        lastUserName = getUserName();
        lastPhoneNumber = getPhoneNumber();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPassWordReceiveEvent(ValueHolder event) {
        // An empty password event is ignored. A non-empty one is stored and starts verification
        // with type 2.
        if (!TextUtils.isEmpty(event.getValue())) {
            payPassword = event.getValue();
            startVerify(2, "5", "", "", getPhoneNumber());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPwdCardBindResult(BindCardResultHolder event) {
    }

    @Override
    public void onBackPressed() {
        // The return is reported after the base handles back.
        super.onBackPressed();
        BankcardReportUtils.reportKjzfReturn("CardBindInfoInputActivity", "1", "015|011|01|033",bankCardType, bindCardSource, businessType);
    }

    @Override
    public void dismissLoading() {
        LogUtils2.d("CardBindInfoInputActivity", "dismissLoading");
        hideLoadingDialog();
    }

    @Override
    public void onStepChanged(int str) {
        LogUtils2.d("CardBindInfoInputActivity", "showLoading");
        // -1 means the default loading dialog; any other value is a string resource id for its
        // message.
        if (str == -1) {
            showLoadingDialog();
        } else {
            showLoadingDialog(getString(str));
        }

    }

    public void setSmsCodeEmpty(boolean mIsCodeEmpty) {
        WSmsCodeDialog dialog = smsCodeDialog;
        if (dialog != null) {
            dialog.setCodeInputLocked(mIsCodeEmpty);
        }
    }

    /**
     * 绑卡结果
     *
     * @param result 绑卡结果
     */
    @Override
    public void onBindCardResult(BindCardResult result) {
        //绑卡结果上报
        reportBindResult(getString(StringResourceIds.reportPageName), result, String.valueOf(smsCodeDialog.getWriteDuration()), String.valueOf(smsCodeDialog.getCountdownSeconds()),
                String.valueOf(smsCodeDialog.getCodeEditCount()));
        super.onBindCardResult(result);
    }

    /**
     * 用户协议查询结果，preload为true时只缓存协议数据
     */
    @Override
    public void onUserProtocolResult(final UserProtocolResult res, boolean telBought) {
        // The flag is true for the preload sent from onCreate, which only caches. A later Next or
        // link click then shows the list without another request. An empty result shows an error
        // only for user-triggered queries.
        if (res != null && res.getDataSize() > 0) {
            if (telBought) {
                protocolData = res.getData();
            } else {
                showUserProtocols(res.getData());
            }
        } else {
            if (!telBought) {
                onError();
            }
        }
    }

    @Override
    public void onCardInfoResult(RealNameInfo data) {
        LogUtils2.d("CardBindInfoInputActivity", "onQueryPayUserInfoSuccess");
        // The data is also stored in PayUserInfoManager before the page is rebuilt from it.
        PayUserInfoManager.getInstance().setBankCard(data);
        identifyInfo = data;
        applyIdentifyInfo();
        dismissLoading();
    }

    @Override
    public void onProtocolAccepted() {
        // Shows the request-error toast and clears the code typed into the SMS dialog, logging any
        // exception.
        ToastUtils.show(StringResourceIds.requestErrorToast);
        try {
            WSmsCodeDialog dialog = smsCodeDialog;
            if (dialog != null) {
                dialog.clearCode();
            }
        } catch (Exception e) {
            LogUtils2.e("CardBindInfoInputActivity", "onCardInfoError:", e);
        }
    }

    @Override
    public void onLoadStart() {
        LogUtils2.d("CardBindInfoInputActivity", "onUserDataFailure");
        // Without identifyInfo the real-name info is queried, and the page is built from its
        // result. With identifyInfo the page is built now and loading is closed.
        if (identifyInfo == null) {
            bindCardRequest.queryPayUserInfo(getRequestTag());
        } else {
            applyIdentifyInfo();
            dismissLoading();
        }

    }

    @Override
    public void onSubmitted() {
        LogUtils2.d("CardBindInfoInputActivity", "onUserDataSuccess");
        // userInfo is refreshed before applyIdentifyInfo so that its isOpenAccount read sees the
        // new account state.
        if (userInfoService != null) {
            userInfo = userInfoService.getUserInfo();
        }
        if (identifyInfo == null) {
            bindCardRequest.queryPayUserInfo(getRequestTag());
        } else {
            applyIdentifyInfo();
            dismissLoading();
        }

    }

    @Override
    public void onError() {
        ToastUtils.show(StringResourceIds.requestErrorToast);
    }

    @Override
    public CardStyle getBaseActivityConfig() {
        // The page background colour, plus a listener that shows or hides the children of the name
        // and ID layouts as the navigation bar state changes.
        return new CardStyle.Builder()
                .setColorRes(ResIdBlockA.pageBackgroundColor)
                .setTheme(new NavigationBarListener() {
                    @Override
                    public void onNavigationBarRaisedChanged(boolean scrollToBottom, View view, WindowInsets windowInsets) {
                        WidgetStyleUtils.setChildVisibility(nameLayout, scrollToBottom);
                        WidgetStyleUtils.setChildVisibility(idCardLayout, scrollToBottom);
                    }
                }).build();
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The wide layout is used for large font without debug mode, or for horizontal split
        // screen in any case. Large font in debug mode keeps the normal layout and gets its
        // adjustments in adaptLargeFont.
        isLargeScreen = MultiWindowUtils.isHorizontalSplitScreen(this);
        boolean wideLayout;
        if (FontSizeUtils.isLargeFont() && !LegacyAppUtils.isDebugMode() || isLargeScreen) {
            wideLayout = true;
        } else {
            wideLayout = false;
        }
        useSimpleLayout = wideLayout;
        setContentView(wideLayout ? ResourceIds.wideLayout : ResourceIds.normalLayout);
        StatusBarUtils.setStatusBarColor2(this, getResources().getColor(ResIdBlockA.statusBarColor), true);
        mWillShowRiskDialog = true;
        // Without a card there is nothing to show, and init would dereference bankCard, so the
        // page finishes first.
        if (bankCard == null) {
            LogUtils2.d("CardBindInfoInputActivity", "cardData is null and finish");
            finish();
            return;
        }
        init();
        initTitleBlur();
        NavigationUtils.watchNavigationBarRaised(this, (isNight, view, insets) -> onNavigationInsetsChanged(isNight, view, insets));
        // In a business scene the protocols are preloaded with the flag true, so
        // onUserProtocolResult only caches them.
        if (BindCardHelper.hasBusiScene(bindCardSource)) {
            bindCardRequest.queryUserProtocol(cardNumber, bindCardSource, true);
        }
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration configuration) {
        super.onConfigurationChanged(configuration);
        // Only the split-screen flag and the theme are refreshed. The layout chosen in onCreate is
        // not inflated again.
        isLargeScreen = MultiWindowUtils.isHorizontalSplitScreen(this);
        updateNightMode();
    }

    @Override
    public void onResume() {
        // mIsSavedState is cleared before super.onResume. isInBackground is cleared after it, so
        // bind events are accepted again.
        mIsSavedState = false;
        super.onResume();
        isInBackground = false;
        BankcardReportUtils.reportPageShowTime(businessType, userInfo, bankCardType, bindCardSource);
    }

    @Override
    public void scrollTopBack(){
        VToolbar toolbar = toolBar;
        if(toolbar != null){
           // Simulates a title click, which ends in onTitleClick scrolling to the top.
           toolbar.performClickTitleView();
        }
    }
    @Override
    public String getRequestTag() {
        // Tag passed to queryPayUserInfo for the real-name query.
        return CardBindInfoInputPresenter.class.getName();
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // Clicks are filtered per view id, so a fast second click on the same view is dropped.
        if (!DoubleClickHelper.isFastDoubleClickWithId(id)) {
            if (ViewResourceIds.nextButton == id) {
                onNextClick();
            } else if (ViewResourceIds.nameClearIcon == id) {
                nameEditText.setText("");
                focusInput(nameEditText);
            } else if (ViewResourceIds.idCardClearIcon == id) {
                idCardEditText.setText("");
                focusInput(idCardEditText);
            } else if (ViewResourceIds.phoneClearIcon == id) {
                phoneEditText.setText("");
                focusInput(phoneEditText);
            } else if (ViewResourceIds.helpIcon == id) {
                showMessageDialog(getString(StringResourceIds.helpDialogTitle), getString(StringResourceIds.helpDialogMessage), getString(StringResourceIds.confirmText));
                BankcardReportUtils.reportKjzfButton("CardBindInfoInputActivity", "5", bankCardType, businessType);
            } else if (ViewResourceIds.phoneTipText == id) {
                idCardEditText.requestFocus();
            } else if (ViewResourceIds.idCardTipText == id) {
                phoneEditText.requestFocus();
            } else if (ViewResourceIds.nameTipText == id) {
                nameEditText.requestFocus();
            }
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Only ACTION_UP attaches the keyboard helpers and reports. Returning false lets the field
        // still handle the touch itself.
        if (event.getAction() == MotionEvent.ACTION_UP){
            int id = v.getId();
            if(ViewResourceIds.idCardEditText== id){
                phoneTipHelper.attachTo2(idCardEditText, 2);
                BankcardReportUtils.reportKjzfButton("CardBindInfoInputActivity","7",bankCardType,businessType);
            }else if(ViewResourceIds.phoneEditText== id){
                cardNoTipHelper.attachTo2(phoneEditText, 0);
                BankcardReportUtils.reportKjzfButton("CardBindInfoInputActivity","7",bankCardType,businessType);
            } else if (ViewResourceIds.nameEditText == id) {
                BankcardReportUtils.reportKjzfButton("CardBindInfoInputActivity", "7", bankCardType, businessType);
            }
        }
        return false;
    }
    @Override
    public void onDestroy() {
        WSmsCodeDialog dialog = smsCodeDialog;
        if (dialog != null) {
            // setKeepCountdown(false) is applied before the dialog's own onDestroy, which runs
            // before the activity's.
            dialog.setKeepCountdown(false);
            smsCodeDialog.onDestroy();
        }
        super.onDestroy();
    }

    @Override
    public void onCancel() {
        VLog.w("CardBindInfoInputActivity", smsCodeDialog.getWriteDuration() + "  ~~~time");
        // Asks before giving up on the SMS step. Give up reports, unlocks and dismisses the SMS
        // dialog; continue only closes this alert.
        VAlertDialog alertOrderDialog = new VAlertDialogBuilder(CardBindInfoInputActivity.this, -2)
                .setMessage(StringResourceIds.giveUpVerifyMessage)
                .create();
        alertOrderDialog.setButton(DialogInterface.BUTTON_NEGATIVE, getString(StringResourceIds.giveUpButtonText), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
                BankcardReportUtils.reportPageType(bindCardSource,getString(StringResourceIds.reportPageName));
                smsCodeDialog.setCanDismiss(true);
                //隐藏短信验证界面
                smsCodeDialog.dismiss();
                canShowSmsDialog = true;

            }
        });
        alertOrderDialog.setButton(DialogInterface.BUTTON_POSITIVE, getString(StringResourceIds.continueButtonText), null);
        if (!alertOrderDialog.isShowing()) {
            alertOrderDialog.show();
        }
        WidgetStyleUtils.applyDialogStyle(alertOrderDialog);
        // Locks the SMS dialog so it cannot be dismissed while the alert is open; only give up or
        // onBindCardCancelled unlock it.
        smsCodeDialog.setCanDismiss(false);

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request 100 with RESULT_OK and data stores faceRecordNo and restarts verification with
        // type 4, passing cardVerifySeqNo.
        if (requestCode == 100 && resultCode == RESULT_OK && data != null) {
            faceRecordNo = data.getStringExtra("faceRecordNo");
            startVerify(4, "10", "",
                    cardVerifySeqNo, getPhoneNumber());
        }
        // Request 60 is the code page. Its remaining seconds restart the local timer: 42 becomes
        // 42,000 ms with 1-second ticks. A cancel or missing data leaves the countdown as it was.
        if(requestCode == 60){
            if(resultCode == RESULT_OK && data != null){
                long countDownSecond = data.getLongExtra("com.vivo.wallet.ikey.bank_card_count_down_left_number",0L);
                LogUtils2.v("CardBindInfoInputActivity", "onActivityResult " + countDownSecond);
                countDownSeconds = countDownSecond;
                countDownTimer = new BindCardCountDownTimer(countDownSecond*1000L, 1000L);
                countDownTimer.start();
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Recomputes the Next button; the checkbox state itself is not one of the conditions
        // checked.
        updateNextButtonState();
    }
}
