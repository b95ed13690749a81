/*
 * Collects a new payment password on two pages of one activity, a first entry and a confirmation,
 * and then hands it on or submits it to bind a bank card. Each step restarts this same activity
 * with the PwdSetData parcel rewritten, so the page type, the mismatch tips and the first entry
 * travel in the Intent rather than in shared state. A matching confirmation is hashed with
 * SHA-256. The hash is then either posted on EventBus as a ValueHolder or sent through
 * ConfirmSmsCodePresenter, whose BindCardStepCallback replies drive the loading dialog, success
 * navigation, a restart or a failure event. Timing, input and exit statistics are reported along
 * the way and when the page is destroyed.
 */
package com.vivo.wallet.bankcard.view;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowInsets;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.core.view.AccessibilityDelegateCompat;
import androidx.core.view.ViewCompat;
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;

import com.alibaba.android.arouter.launcher.ARouter;
import com.torviria.widget.dialog.TorviRiaDialog;
import com.torviria.widget.dialog.TorviRiaDialogBuilder;
import com.vivo.ic.BaseLib;
import com.vivo.wallet.bankcard.bean.BindCardReportData;
import com.vivo.wallet.bankcard.bean.BindCardResult;
import com.vivo.wallet.bankcard.bean.PwdSetData;
import com.vivo.wallet.bankcard.utils.BankCardFilterUtils;
import com.vivo.wallet.bankcard.utils.BankCardUrls;
import com.vivo.wallet.bankcard.utils.BankcardReportUtils;
import com.vivo.wallet.bankcard.utils.BindCardHelper;
import com.vivo.wallet.bankcard.utils.CardRequestParams;
import com.vivo.wallet.base.component.view.SafeKeyboard;
import com.vivo.wallet.base.component.view.vivo.WalletToolBar;
import com.vivo.wallet.base.utils.AccessibilityUtils;
import com.vivo.wallet.base.utils.AppVariant;
import com.vivo.wallet.base.utils.CommonUtils;
import com.vivo.wallet.base.utils.DeviceInfo;
import com.vivo.wallet.base.utils.DeviceTypeHelper;
import com.vivo.wallet.base.utils.HashUtils;
import com.vivo.wallet.base.utils.LogUtils;
import com.vivo.wallet.base.utils.MultiWindowUtils;
import com.vivo.wallet.base.utils.NavigationBarListener;
import com.vivo.wallet.base.utils.NavigationUtils;
import com.vivo.wallet.base.utils.StatusBarUtils;
import com.vivo.wallet.base.utils.ToastUtils;
import com.vivo.wallet.resources.bean.CardStyle;
import com.vivo.wallet.resources.component.BaseActivity;
import com.vivo.wallet.resources.component.CusTypefaceTextView;
import com.vivo.wallet.resources.component.PwdEditText;
import com.vivo.wallet.resources.utils.AppUtils;
import com.vivo.wallet.resources.utils.DarkModeUtils;
import com.vivo.wallet.resources.utils.RequestParamsUtil;
import com.vivo.wallet.resources.utils.ViewStyleUtils;

import app.api.BusinessTypeMapper;
import cardres.ColorIds;
import app.bankcard.resources.ResourceIds;
import app.bankcard.resources.StringResourceIds;
import app.bankcard.resources.ViewResourceIds;
import app.event2.PairText;
import ids.CommonStringIds;
import app.ocr.res.OcrEventReporter;
import app.ocr.res.ResStringIds;
import app.pay.redirect.BindCardResultHolder;
import app.pay.redirect.EmptyMarker;
import app.pay.redirect.ValueHolder;
import bankcard.presenter.ConfirmSmsCodePresenter;
import animation5.WidgetStyleUtils;
import bankcard.callback.BindCardStepCallback;
import thread2.ThreadUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as the click listener and input listener for the PIN field and as the presenter's callback,
 * so every input event and server reply lands in this one instance.
 */
public class BankCardSetPwdActivity
extends BaseActivity
implements View.OnClickListener,
PwdEditText.InputListener,
BindCardStepCallback {
    private WalletToolBar toolBar;
    private CusTypefaceTextView titleText;
    private TextView diffTipsText;
    private CusTypefaceTextView hintText;
    private TextView bottomTipText;
    private PwdEditText pwdEditText;
    private RelativeLayout rootLayout;
    private String toListWhenBindSuccess;
    private SafeKeyboard keyboardHelper;
    /**
     * Set in onCreate from the bind source; it chooses between the two request URLs and parameter
     * sets in submitPassword.
     */
    protected boolean isNewBindFlow = false;
    /**
     * Scene limit sent as sceneType on the older bind request; 5 holds only until onCreate
     * overwrites it.
     */
    protected int sceneType = 5;
    /**
     * Session id taken once in onCreate and reused for the request and for both success handlers,
     * so all of them share one serial number.
     */
    protected String reqSerialNum;
    private ConfirmSmsCodePresenter bindCardRequester;
    /**
     * True from submission until onBindCardResult or onError arrives; it keeps onResume from
     * wiping the field while a request is pending.
     */
    private boolean isLoading;
    /**
     * Set when a success is routed to the pay-verify screen; only then does
     * onBindVivoPayResultEvent finish the bind.
     */
    private boolean isJumpVivoPayVerify;
    private PwdSetData pwdSetData;
    private boolean isPayBankBindSelect;
    /**
     * Time the bind request was dispatched, reported as submitTime; it stays 0 if nothing was
     * submitted.
     */
    private long smsSendTime;
    /**
     * SHA-256 result of the confirmed password, kept for the success handlers and for the failure
     * event.
     */
    private String encryptedPwd;
    /**
     * Reported on destroy: "1" for a first entry, "2" for a confirmation, and "-1" when initView
     * never ran because the page finished early.
     */
    private String inputPageMode = "-1";
    /**
     * Holds one timestamp per input change and is reported with sensorData when a first-entry page
     * is destroyed.
     */
    private List<String> pinInputInstants = new ArrayList<String>();
    /**
     * Set when the instance is constructed; the confirmation page uses it as the start point of
     * its edit-duration report.
     */
    private long pageShowTime = System.currentTimeMillis();
    private HashMap<String, String> sensorData = new HashMap();
    /**
     * How the user left: "1" for the toolbar back button, "2" for system back, which is also the
     * value if neither happened.
     */
    private String returnType = "2";
    private boolean isBindSuccess = false;
    /**
     * Turned off to silence one length announcement after the field is cleared by code; the next
     * incomplete input turns it back on.
     */
    private boolean isAccessibilityAnnouncementEnabled = true;
    /**
     * Set in onStop so that returning to the page clears any partial entry.
     */
    private boolean clearPwdOnResume;
    /**
     * Filled by saveBindResult so the pay-verify event, which arrives later, can complete the bind
     * with the same values.
     */
    protected String bindResultId;
    protected String bindResultKey;
    protected String bindResultTicket;
    /**
     * Registered in onCreate and unregistered in onDestroy. CLOSE_SYSTEM_DIALOGS broadcasts also
     * arrive here, but they only reach the log line.
     */
    private BroadcastReceiver screenOffReceiver = new BroadcastReceiver(){

        public void onReceive(Context context, Intent intent) {
            LogUtils.d("BankCardSetPwdActivity", "onReceive: " + intent.getAction());
            if ("android.intent.action.SCREEN_OFF".equals(intent.getAction())) {
                LogUtils.i("BankCardSetPwdActivity", "finish by screen off");
                BankCardSetPwdActivity.this.finish();
            }
        }
    };

    /**
     * Binds the views and the secure keyboard, then fills the title, hint and tips from
     * pwdSetData, so it must run after readIntentData.
     */
    private void initView() {
        this.toolBar = (WalletToolBar)this.findViewById(ViewResourceIds.toolBar);
        this.toolBar.setNavigationIcon(3859);
        this.toolBar.setNavigationContentDescription(this.getString(StringResourceIds.backDescription));
        this.toolBar.setNavigationOnClickListener(new View.OnClickListener(){

            public void onClick(View view) {
                BankCardSetPwdActivity.this.returnType = "1";
                BankCardSetPwdActivity.this.showExitDialog();
            }
        });
        this.titleText = (CusTypefaceTextView)this.findViewById(ViewResourceIds.titleText);
        DeviceInfo.setNightMode(this.titleText, DeviceInfo.NIGHT_MODE_LABEL);
        this.diffTipsText = (TextView)this.findViewById(ViewResourceIds.diffTipsText);
        DeviceInfo.setNightMode(this.diffTipsText, DeviceInfo.NIGHT_MODE_LABEL);
        this.hintText = (CusTypefaceTextView)this.findViewById(ViewResourceIds.hintText);
        DeviceInfo.setNightMode(this.hintText, DeviceInfo.NIGHT_MODE_LABEL);
        this.rootLayout = (RelativeLayout)this.findViewById(ViewResourceIds.rootLayout);
        this.pwdEditText = (PwdEditText)this.findViewById(ViewResourceIds.pwdEditText);
        DeviceInfo.setNightMode(this.pwdEditText, DeviceInfo.NIGHT_MODE_INPUT);
        this.pwdEditText.setOnClickListener(this);
        this.pwdEditText.setInputListener(this);
        // The keyboard is built over rootLayout and attached to the PIN field during setup; the
        // same attach call is repeated on a tap and on an accessibility click.
        this.keyboardHelper = new SafeKeyboard(this, this.rootLayout);
        this.keyboardHelper.attachTo2(this.pwdEditText, 0);
        // On pad-sized or split-screen windows, focus is requested after a 200 ms delay rather
        // than at once.
        if (DeviceTypeHelper.isScreenAsPadDevice(this) || MultiWindowUtils.isSplitScreenActivity(this)) {
            ThreadUtils.postDelayed(new Runnable(){

                @Override
                public void run() {
                    BankCardSetPwdActivity.this.pwdEditText.requestFocus();
                }
            }, 200L);
        }
        // Type 2 is the confirmation page, and the hint is hidden. Every other type is treated as
        // the first entry and takes a battery sensor sample for the risk report.
        if (this.pwdSetData.mInputPageType == 2) {
            this.titleText.setText(this.getString(StringResourceIds.confirmPwdTitle));
            this.hintText.setVisibility(View.GONE);
            this.inputPageMode = "2";
        } else {
            this.collectSensorData();
            this.inputPageMode = "1";
        }
        // Tips arrive in the parcel, for example the mismatch text set after a failed
        // confirmation, and are shown in the error colour.
        if (!TextUtils.isEmpty(this.pwdSetData.mInputDiffTips)) {
            this.diffTipsText.setText(this.pwdSetData.mInputDiffTips);
            this.diffTipsText.setTextColor(this.getResources().getColor(ColorIds.errorTextColor));
        }
        this.bottomTipText = (TextView)this.findViewById(ViewResourceIds.bottomTipText);
        // This package variant swaps the bottom tip and the hint for variant strings.
        if (AppVariant.isFengRongPackage()) {
            this.bottomTipText.setText(StringResourceIds.bottomTipVariantText);
            this.hintText.setText(StringResourceIds.hintVariantText);
        }
        ViewStyleUtils.setBoldText(this.bottomTipText);
        this.setupAccessibility();
    }

    /**
     * Replaces what accessibility services read for the PIN field: a length count instead of the
     * masked text, a fixed prefix while the keyboard is up, and an edit-text role suffix.
     */
    private void setupAccessibility() {
        ViewCompat.setAccessibilityDelegate((View)this.pwdEditText, new AccessibilityDelegateCompat(){

            public void onInitializeAccessibilityNodeInfo(View view, AccessibilityNodeInfoCompat accessibilityNodeInfoCompat) {
                super.onInitializeAccessibilityNodeInfo(view, accessibilityNodeInfoCompat);
                if (view instanceof PwdEditText && accessibilityNodeInfoCompat != null) {
                    // An empty field reads as length 0; otherwise the trimmed length is used, so
                    // three typed digits read as the count 3.
                    if (TextUtils.isEmpty((CharSequence)BankCardSetPwdActivity.this.pwdEditText.getText().toString())) {
                        accessibilityNodeInfoCompat.setText(BankCardSetPwdActivity.this.getString(ResStringIds.pwdLengthDescription, new Object[]{0}));
                    } else {
                        accessibilityNodeInfoCompat.setText(BankCardSetPwdActivity.this.getString(ResStringIds.pwdLengthDescription, new Object[]{BankCardSetPwdActivity.this.pwdEditText.getText().toString().trim().length()}));
                    }
                    // A 6-digit field reports a maximum of 6; any other password length setting
                    // reports 100.
                    accessibilityNodeInfoCompat.setMaxTextLength(BankCardSetPwdActivity.this.pwdEditText.getPasswordLength() == 6 ? 6 : 100);
                    String description = accessibilityNodeInfoCompat.getText() != null ? accessibilityNodeInfoCompat.getText().toString() : "";
                    // While the keyboard is showing or visible, a fixed prefix string is placed
                    // before the description.
                    if (BankCardSetPwdActivity.this.keyboardHelper.isShowing() || BankCardSetPwdActivity.this.keyboardHelper.isVisible()) {
                        description = "\u6b63\u5728\u7f16\u8f91\uff0c" + description;
                    }
                    accessibilityNodeInfoCompat.setText(CommonUtils.appendRoleDescription(description, BaseLib.getContext().getString(CommonStringIds.editTextRole)));
                }
            }

            public boolean performAccessibilityAction(View view, int action, Bundle bundle) {
                // 16 is ACTION_CLICK: open the keyboard instead of the default click
                if (action == 16) {
                    // Returning true consumes the click, so the default click handling does not
                    // also run.
                    BankCardSetPwdActivity.this.keyboardHelper.attachTo2(BankCardSetPwdActivity.this.pwdEditText, 0);
                    BankCardSetPwdActivity.this.pwdEditText.requestFocus();
                    return true;
                }
                return super.performAccessibilityAction(view, action, bundle);
            }
        });
    }

    /**
     * Runs only when the system dark mode differs from the inherited mIsNightMode flag. It flips
     * the flag and re-reads every theme-dependent colour, because colours set earlier stay as they
     * were.
     */
    private void refreshNightMode() {
        if (DarkModeUtils.isDarkModeChanged(this, this.mIsNightMode)) {
            this.mIsNightMode = !this.mIsNightMode;
            this.toolBar.setNavigationIcon(3859);
            this.titleText.setTextColor(ContextCompat.getColor((Context)this, ColorIds.titleTextColor));
            this.hintText.setTextColor(ContextCompat.getColor((Context)this, ColorIds.hintTextColor));
            this.diffTipsText.setTextColor(ContextCompat.getColor((Context)this, ColorIds.tipsTextColor));
            this.pwdEditText.setColors(ContextCompat.getColor(BaseLib.getContext(), ColorIds.pwdInputColorPrimary), ContextCompat.getColor(BaseLib.getContext(), ColorIds.pwdInputColorSecondary));
            ViewStyleUtils.setBoldText(this.bottomTipText);
        }
    }

    /**
     * From API 33 a receiver registered at runtime must state its export status; flag 2 is
     * Context.RECEIVER_EXPORTED.
     */
    private void registerScreenOffReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("android.intent.action.CLOSE_SYSTEM_DIALOGS");
        intentFilter.addAction("android.intent.action.SCREEN_OFF");
        if (Build.VERSION.SDK_INT >= 33) {
            this.registerReceiver(this.screenOffReceiver, intentFilter, 2);
        } else {
            this.registerReceiver(this.screenOffReceiver, intentFilter);
        }
    }

    /**
     * Order matters here. The window is made secure before content is set, readIntentData must
     * fill pwdSetData before initView reads it, and an early finish skips all view and presenter
     * setup.
     */
    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // 8192 is FLAG_SECURE, which blocks screenshots and screen recording of this page.
        this.getWindow().setFlags(8192, 8192);
        if (AppUtils.isLockScreen()) {
            // 524288 is FLAG_SHOW_WHEN_LOCKED, which lets the page appear above the lock screen.
            this.getWindow().addFlags(524288);
        }
        this.registerScreenOffReceiver();
        this.setContentView(ResourceIds.bankCardSetPwdLayout);
        StatusBarUtils.setStatusBarColor2(this, this.getResources().getColor(ColorIds.pageBackground), true);
        this.readIntentData();
        // readIntentData may already have called finish. The views and the presenter then stay
        // unset, and the null checks in onDestroy allow for that.
        if (this.isFinishing()) {
            return;
        }
        this.initView();
        // Inset changes are routed to applyWindowInsets together with the navigation-bar-raised
        // flag.
        NavigationUtils.watchNavigationBarRaised(this, (raised, view, windowInsets) -> this.applyWindowInsets(raised, view, windowInsets));
        this.isNewBindFlow = BindCardHelper.hasBusiScene(this.pwdSetData.mBindCardSource);
        this.sceneType = BindCardHelper.getSceneLimit(this.pwdSetData.mBindCardSource);
        this.reqSerialNum = RequestParamsUtil.getSessionId();
        // The presenter replies through the BindCardStepCallback methods of this activity and is
        // detached in onDestroy.
        this.bindCardRequester = new ConfirmSmsCodePresenter(this, this.pwdSetData.mBindCardSource);
    }

    /**
     * When the navigation bar is raised, the page goes immersive and pads for the status bar;
     * otherwise, on API 30 and up, normal immersion is restored. In both cases the visibility of
     * rootLayout's children follows the raised flag.
     */
    private void applyWindowInsets(boolean raised, View view, WindowInsets insets) {
        if (raised) {
            NavigationUtils.setActivityImmersion(this);
            NavigationUtils.setStatusBarPaddingAndColor(view, insets, true, ColorIds.pageBackground);
            NavigationUtils.applyNavGestureBarMode(this);
        } else if (Build.VERSION.SDK_INT >= 30 && this.getWindow() != null) {
            NavigationUtils.restorePageImmersion(this.getWindow());
            NavigationUtils.setStatusBarPaddingAndColor(view, insets, false, ColorIds.pageBackground);
        }
        WidgetStyleUtils.setChildVisibility(this.rootLayout, raised);
    }

    /**
     * If the parcel is missing, or it has no card data while a card number is required, the page
     * finishes, and onCreate stops there.
     */
    @SuppressLint(value={"SecDev_Intent_02_2"})
    private void readIntentData() {
        Intent intent = this.getIntent();
        if (intent != null) {
            this.pwdSetData = (PwdSetData)intent.getParcelableExtra("com.vivo.wallet.ikey.bank_card_pwd_set_data");
            this.toListWhenBindSuccess = intent.getStringExtra("com.vivo.wallet.ikey.to_list_when_bind_success");
            // Without card data, the page is valid only in no-card-number mode, where the
            // confirmed hash is posted back instead of submitted.
            if (this.pwdSetData == null || this.pwdSetData.mCardData == null && !this.pwdSetData.mIsWithoutCardNo) {
                this.finish();
            }
            // This line is read even after finish has been called, because finishing does not stop
            // the method.
            this.isPayBankBindSelect = intent.getBooleanExtra("com.vivo.wallet.ikey.pay_bank_bind_select", false);
        }
    }

    public boolean isNeedForceResize() {
        return false;
    }

    /**
     * Supplies the page colour and a navigation-bar listener that toggles rootLayout's children,
     * as applyWindowInsets also does.
     */
    @Override
    public CardStyle getBaseActivityConfig() {
        return new CardStyle.Builder().setColorRes(ColorIds.pageBackground).setTheme(new NavigationBarListener(){

            @Override
            public void onNavigationBarRaisedChanged(boolean raised, View view, WindowInsets windowInsets) {
                WidgetStyleUtils.setChildVisibility(BankCardSetPwdActivity.this.rootLayout, raised);
            }
        }).build();
    }

    /**
     * Tag passed with the bind request to ConfirmSmsCodePresenter.
     */
    public String getRequestTag() {
        return "BankCardSetPwdActivity";
    }

    /**
     * Tapping the PIN field attaches the secure keyboard again.
     */
    @Override
    public void onClick(View view) {
        if (view.getId() == ViewResourceIds.pwdEditText) {
            this.keyboardHelper.attachTo2(this.pwdEditText, 0);
        }
    }

    /**
     * Called for every change in the PIN field. A complete entry drives the page flow by page
     * type, while an incomplete one only announces the current length.
     */
    @Override
    public void onInputChanged(boolean isComplete, String password, int count) {
        int textLength = 0;
        // Each call records a timestamp, so typing six digits adds six entries, plus any entries
        // from clears.
        this.pinInputInstants.add(String.valueOf(System.currentTimeMillis()));
        if (isComplete) {
            // Page types other than 1 and 2 do nothing on completion.
            int inputPageType = this.pwdSetData.mInputPageType;
            if (inputPageType == 2) {
                // Edit count and write time are reported only from the confirmation page.
                BankcardReportUtils.reportEditDuration(this.getBusinessType(), this.pwdEditText.getEditCount(), this.pwdEditText.getWriteTimeStr(), this.pageShowTime, this.pwdSetData.mInputPageType);
                // confirmation differs from the first entry: start over
                if (!password.equals(this.pwdSetData.mPassWord)) {
                    // The restart reuses this parcel with the first entry dropped and the mismatch
                    // tips set, so the new first-entry page shows the reason.
                    this.pwdEditText.setText((CharSequence)"");
                    Intent intent = new Intent((Context)this, BankCardSetPwdActivity.class);
                    this.pwdSetData.mInputPageType = 1;
                    this.pwdSetData.mInputDiffTips = this.getString(StringResourceIds.pwdMismatchTips);
                    this.pwdSetData.mPassWord = null;
                    intent.putExtra("com.vivo.wallet.ikey.bank_card_pwd_set_data", this.pwdSetData);
                    intent.putExtra("com.vivo.wallet.ikey.to_list_when_bind_success", this.toListWhenBindSuccess);
                    intent.putExtra("com.vivo.wallet.ikey.pay_bank_bind_select", this.isPayBankBindSelect);
                    this.startActivity(intent);
                    this.finish();
                    return;
                }
                try {
                    // From here on, password holds the SHA-256 result, which is stored in
                    // encryptedPwd and then posted or submitted.
                    password = HashUtils.sha256(password);
                }
                catch (Exception exception) {
                    LogUtils.e("BankCardSetPwdActivity", "SHA256 encrypt Exception1:" + exception);
                }
                this.encryptedPwd = password;
                // In no-card-number mode, the hash goes to ValueHolder subscribers and the page
                // closes without a request.
                if (this.pwdSetData.mIsWithoutCardNo) {
                    ValueHolder valueHolder = new ValueHolder();
                    valueHolder.setValue(password);
                    EventBus.getDefault().post(valueHolder);
                    this.finish();
                    return;
                }
                // With no SMS code and a card whose checkSms is 0, no server step is needed here
                // either, so the hash is handed back the same way. A null checkSms does not count
                // as 0.
                if (TextUtils.isEmpty((CharSequence)this.pwdSetData.mVerificationCode) && this.pwdSetData.mCardData.getCheckSms() != null && this.pwdSetData.mCardData.getCheckSms() == 0) {
                    ValueHolder valueHolder = new ValueHolder();
                    valueHolder.setValue(password);
                    EventBus.getDefault().post(valueHolder);
                    this.finish();
                    return;
                }
                // isLoading stays true until onBindCardResult or onError clears it.
                this.isLoading = true;
                this.submitPassword(password);
            } else if (inputPageType == 1) {
                // getCardNoRiskHint returns the string "true" when the first entry passes its
                // check; any other value is the text shown as the reason.
                if ("true".equals(BankCardFilterUtils.getCardNoRiskHint(password, this.pwdSetData))) {
                    Intent intent = new Intent((Context)this, BankCardSetPwdActivity.class);
                    // Moves to confirmation by restarting this activity as type 2, with the first
                    // entry stored in mPassWord for the comparison.
                    this.pwdSetData.mInputPageType = 2;
                    this.pwdSetData.mInputDiffTips = "";
                    this.pwdSetData.mPassWord = password;
                    intent.putExtra("com.vivo.wallet.ikey.bank_card_pwd_set_data", this.pwdSetData);
                    intent.putExtra("com.vivo.wallet.ikey.to_list_when_bind_success", this.toListWhenBindSuccess);
                    intent.putExtra("com.vivo.wallet.ikey.pay_bank_bind_select", this.isPayBankBindSelect);
                    this.startActivity(intent);
                    this.finish();
                } else {
                    // Suppresses the next incomplete-input announcement, which the clear may
                    // produce, so that the tip text can take accessibility focus instead.
                    this.isAccessibilityAnnouncementEnabled = false;
                    this.pwdEditText.setText((CharSequence)"");
                    this.diffTipsText.setText((CharSequence)BankCardFilterUtils.getCardNoRiskHint(password, this.pwdSetData));
                    this.diffTipsText.setTextColor(this.getResources().getColor(ColorIds.errorTextColor));
                    AccessibilityUtils.refocusView(this.diffTipsText);
                }
            }
        } else if (this.isAccessibilityAnnouncementEnabled) {
            // An incomplete input announces the length after 200 ms; for example, it reads 3 after
            // three digits.
            if (!TextUtils.isEmpty((CharSequence)this.pwdEditText.getText().toString())) {
                textLength = this.pwdEditText.getText().toString().length();
            }
            AccessibilityUtils.announceWithDelay(this.pwdEditText, this.getString(ResStringIds.pwdLengthDescription, new Object[]{textLength}), 200L);
        } else {
            // Skips this one announcement and re-arms the flag for the next change.
            this.isAccessibilityAnnouncementEnabled = true;
        }
    }

    /**
     * -1 marks an unset business type; in that case the type is derived from the page type through
     * BusinessTypeMapper.
     */
    private int getBusinessType() {
        int businessType = this.pwdSetData.mBusinessType;
        if (businessType != -1) {
            return businessType;
        }
        return BusinessTypeMapper.resolveLoanBusinessType(this.pwdSetData.mInputPageType);
    }

    /**
     * Builds the bind request around the hashed password, the card token and the SMS code, then
     * sends it to one of two URLs depending on isNewBindFlow.
     */
    private void submitPassword(String password) {
        HashMap<String, String> hashMap = new HashMap<String, String>();
        hashMap.put("payPassword", password);
        hashMap.put("cardToken", this.pwdSetData.mCardToken);
        hashMap.put("verificationCode", this.pwdSetData.mVerificationCode);
        // Parameters that depend on how the card number was entered are merged after the base
        // keys, so on a key clash they replace the base values.
        hashMap.putAll(CardRequestParams.buildParams(this.pwdSetData.mCardNoInputType));
        String url;
        if (this.isNewBindFlow) {
            url = BankCardUrls.bindBankCardUrl;
            String operationPurpose = BindCardHelper.getBindOperationPurpose(this.pwdSetData.mBindCardSource, false);
            hashMap.put("operationPurpose", operationPurpose);
            hashMap.put("reqSerialNum", this.reqSerialNum);
            // Purpose "3" adds the SHA-256 of the device eMMC id. If that step throws, the key is
            // left out and the request is still sent.
            if ("3".equals(operationPurpose)) {
                try {
                    hashMap.put("encryptedEc", HashUtils.sha256(AppUtils.getInstance().getEmmcId()));
                }
                catch (Exception exception) {
                    LogUtils.e("BankCardSetPwdActivity", "get encryptedEc:", exception);
                }
            }
            BindCardHelper.addPayRouteRequestParams(hashMap, this.pwdSetData.mBindCardSource, false);
        } else {
            // The older bind URL carries the bank code, the id number and the scene limit instead.
            url = BankCardUrls.bindCardUrl;
            hashMap.put("bankCode", this.pwdSetData.mCardData.getBankCode());
            hashMap.put("idNo", this.pwdSetData.mCardNo);
            hashMap.put("sceneType", String.valueOf(this.sceneType));
        }
        this.bindCardRequester.confirmSmsCode(this.getRequestTag(), url, hashMap);
        // The send time is taken after dispatch and becomes submitTime in reportBindResult.
        this.smsSendTime = System.currentTimeMillis();
        BankCardFilterUtils.reportBindCardType(this.pwdSetData.mBindCardSource, "bind_card_check_confirm_sms_start");
    }

    /**
     * Called from initView for every page that is not a confirmation, so confirmation pages take
     * no battery sample.
     */
    private void collectSensorData() {
        this.sensorData.put("remain_battery", DeviceInfo.getBatteryLevel());
        LogUtils.d("BankCardSetPwdActivity", "First sensor data\uff1a" + this.sensorData);
    }

    /**
     * Sends the sensor data and the input timestamps; onDestroy calls it only for type 1 pages.
     */
    private void reportInputStats() {
        OcrEventReporter.reportPasswordRisk("BankCardSetPwdActivity", this.sensorData, this.pinInputInstants);
    }

    /**
     * System back records "2" and asks for confirmation instead of finishing at once.
     */
    @Override
    public void onBackPressed() {
        this.returnType = "2";
        this.showExitDialog();
    }

    /**
     * Only the quit button has a handler: it posts an EmptyMarker on EventBus, cancels the dialog
     * and finishes. The button style is applied after the dialog is shown.
     */
    private void showExitDialog() {
        TorviRiaDialog torviRiaDialog = new TorviRiaDialogBuilder((Context)this, -2).setTitle(StringResourceIds.exitDialogMessage).setNegativeButton(StringResourceIds.exitDialogStay, null).setPositiveButton(StringResourceIds.exitDialogQuit, (dialogInterface, which) -> {
            EventBus.getDefault().post(new EmptyMarker());
            dialogInterface.cancel();
            this.finish();
        }).create();
        if (!torviRiaDialog.isShowing()) {
            torviRiaDialog.show();
        }
        WidgetStyleUtils.applyPositiveButtonStyle(torviRiaDialog);
    }

    /**
     * Passes the bind source, the id image status, the card data and the jump type to the result
     * page.
     */
    private void openBindResultPage(int bindCardSource, String idImgStatus, int jumpType) {
        Intent intent = new Intent((Context)this, CardBindResultActivity.class);
        intent.putExtra("BindCardSourceKey", bindCardSource);
        intent.putExtra("com.vivo.wallet.ikey.BIND_CARD_RESULT_ID_IMG_STATUS", idImgStatus);
        intent.putExtra("com.vivo.wallet.ikey.BIND_CARD_RESULT_CARD_INFO", this.pwdSetData.mCardData);
        intent.putExtra("com.vivo.wallet.ikey.BIND_CARD_RESULT_JUMP_TYPE", jumpType);
        this.startActivity(intent);
    }

    /**
     * For bind source 1 with a success page from the server, opens the result page with jump type
     * 2. When the caller passed "1", it also opens the card list through ARouter. The page
     * finishes in every case.
     */
    private void navigateAfterBind() {
        if (this.pwdSetData.mBindCardSource == 1 && this.isBindSuccess) {
            this.openBindResultPage(this.pwdSetData.mBindCardSource, this.pwdSetData.mIdImgStatus, 2);
        }
        if ("1".equals(this.toListWhenBindSuccess)) {
            ARouter.getInstance().build("/bankcard/cardlist_activity").withString("has_bind_bank_card", "1").withString("scene_external_use_pay_sdk", "1").navigation((Context)this);
        }
        this.finish();
    }

    /**
     * Without the pay-bank selection, the bind completes now. With it, the user is first sent to
     * the verify screen, and onBindVivoPayResultEvent completes the bind when that screen reports
     * back.
     */
    private void bindCardWithResult(String resultId, String resultKey, String resultTicket, String serialNum) {
        if (!this.isPayBankBindSelect) {
            BindCardHelper.onBindCardSuccessDefault(this.pwdSetData.mCardData, resultKey, resultId, this.pwdSetData.mBindCardSource, this.encryptedPwd, resultTicket, serialNum, this.pwdSetData.mBindCardSourceIdentity);
            BindCardHelper.refreshBankList();
            this.navigateAfterBind();
        } else {
            BindCardHelper.navigateToVerifyResult(this, this.pwdSetData.mCardNumber, this.pwdSetData.mCardData, this.pwdSetData.mPayCardData);
            this.isJumpVivoPayVerify = true;
        }
    }

    /**
     * Argument order follows the caller: the bind token goes into bindResultId and the card id
     * into bindResultKey. onBindVivoPayResultEvent passes them back in the same positions that
     * bindCardWithResult uses.
     */
    private void saveBindResult(String resultId, String resultKey, String resultTicket) {
        this.bindResultId = resultId;
        this.bindResultKey = resultKey;
        this.bindResultTicket = resultTicket;
    }

    /**
     * The presenter passes a string resource id for each request step, and that text is shown in
     * the loading dialog.
     */
    @Override
    public void onStepChanged(int messageId) {
        this.showLoadingDialog(this.getString(messageId));
    }

    /**
     * Every result is reported first, then the code decides the path. "0" completes the bind,
     * "31556" restarts at a fresh first entry, and any other code is posted with the hash as a
     * BindCardResultHolder before the page closes.
     */
    @Override
    public void onBindCardResult(BindCardResult bindCardResult) {
        this.isLoading = false;
        this.hideLoadingDialog();
        this.reportBindResult(this.pwdSetData.mPageType, bindCardResult, this.pwdSetData.mCountTime, this.pwdSetData.mEditCount, this.pwdSetData.mWriteDurTime);
        if ("0".equals(bindCardResult.getCode())) {
            BindCardResult.BindCardData bindCardData = bindCardResult.getData();
            // The server's success-page flag decides, together with bind source 1, whether
            // navigateAfterBind opens the result page.
            this.isBindSuccess = bindCardData.isHavingSuccessPage();
            this.saveBindResult(bindCardData.getBindCardToken(), bindCardData.getCardId(), bindCardData.getFourFactorsVerifyToken());
            this.bindCardWithResult(bindCardData.getBindCardToken(), bindCardData.getCardId(), bindCardData.getFourFactorsVerifyToken(), this.reqSerialNum);
            BankCardFilterUtils.reportBindCardResult(this.pwdSetData.mBindCardSource, "bind_card_check_confirm_sms_code", "1", "");
        } else if ("31556".equals(bindCardResult.getCode())) {
            // Falls back to a built-in message when the server sends none.
            String message = TextUtils.isEmpty((CharSequence)bindCardResult.getMessage()) ? this.getString(StringResourceIds.pwdInvalidDefaultMessage) : bindCardResult.getMessage();
            ToastUtils.showToast(message);
            Intent intent = new Intent((Context)this, BankCardSetPwdActivity.class);
            // The restart clears the tips and the stored first entry, so the new page starts
            // blank.
            this.pwdSetData.mInputPageType = 1;
            this.pwdSetData.mInputDiffTips = "";
            this.pwdSetData.mPassWord = null;
            intent.putExtra("com.vivo.wallet.ikey.bank_card_pwd_set_data", this.pwdSetData);
            intent.putExtra("com.vivo.wallet.ikey.to_list_when_bind_success", this.toListWhenBindSuccess);
            intent.putExtra("com.vivo.wallet.ikey.pay_bank_bind_select", this.isPayBankBindSelect);
            this.startActivity(intent);
            this.finish();
            // Reported after finish; finish only schedules the close, so pwdSetData is still
            // readable here.
            BankCardFilterUtils.reportBindCardResult(this.pwdSetData.mBindCardSource, "bind_card_check_confirm_sms_code", "0", bindCardResult.getCode());
        } else {
            EventBus.getDefault().post(new BindCardResultHolder(bindCardResult, this.encryptedPwd));
            this.finish();
        }
    }

    @Override
    public void onError() {
        this.isLoading = false;
        this.hideLoadingDialog();
        ToastUtils.showToastById(StringResourceIds.requestErrorToast);
    }

    /**
     * The result is "1" only for code "0". Timing and edit counts come from the parcel, and
     * submitTime comes from smsSendTime.
     */
    public void reportBindResult(String pageType, BindCardResult bindCardResult, String countTime, String editCount, String writeDurTime) {
        String resultStatus = "0".equals(bindCardResult.getCode()) ? "1" : "0";
        BindCardReportData bindCardReportData = new BindCardReportData();
        bindCardReportData.result = resultStatus;
        bindCardReportData.errorCode = bindCardResult.getCode();
        bindCardReportData.errorMsg = bindCardResult.getMessage();
        bindCardReportData.keepTime = countTime;
        bindCardReportData.editCounts = editCount;
        bindCardReportData.writeTime = writeDurTime;
        bindCardReportData.bankcardType = this.pwdSetData.mBankCardType;
        bindCardReportData.busiType = this.pwdSetData.mBindCardSource;
        bindCardReportData.submitTime = this.smsSendTime;
        bindCardReportData.startTime = this.pwdSetData.mPageStartTime;
        bindCardReportData.businessType = this.pwdSetData.mBusinessType;
        bindCardReportData.isAccountOpen = this.pwdSetData.mIsOpenAccount ? "1" : "0";
        bindCardReportData.pageType = pageType;
        bindCardReportData.isNoInput = false;
        BankcardReportUtils.reportCardSubmit(this, bindCardReportData, this.isPayBankBindSelect);
    }

    /**
     * Re-applies the theme colours after a configuration change if dark mode flipped.
     */
    @Override
    public void onConfigurationChanged(@NonNull Configuration configuration) {
        super.onConfigurationChanged(configuration);
        this.refreshNightMode();
    }

    /**
     * Runs on the main thread for each PairText event, but acts only after bindCardWithResult sent
     * the user to pay verification. The event's result code and second text go to the success
     * handler, and a null event gives an empty text.
     */
    @Subscribe(threadMode=ThreadMode.MAIN)
    public void onBindVivoPayResultEvent(PairText pairText) {
        LogUtils.i("BankCardSetPwdActivity", "onBindVivoPayResultEvent, isJumpVivoPayVerify :" + this.isJumpVivoPayVerify);
        if (this.isJumpVivoPayVerify) {
            BindCardHelper.onBindCardSuccess(this.pwdSetData.mCardData, this.bindResultKey, this.bindResultId, this.pwdSetData.mBindCardSource, this.encryptedPwd, this.bindResultTicket, this.reqSerialNum, this.pwdSetData.mBindCardSourceIdentity, BindCardHelper.getResultCode(pairText), pairText != null ? pairText.getSecond() : "");
            BindCardHelper.refreshBankList();
            this.navigateAfterBind();
        }
    }

    /**
     * Reports the exit type for every page, then detaches the presenter, unregisters the receiver
     * and, for first-entry pages, sends the risk data. The null checks cover pages that finished
     * in readIntentData before setup.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        OcrEventReporter.reportReturnType(this.returnType, this.inputPageMode);
        if (this.bindCardRequester != null) {
            this.bindCardRequester.detachView();
        }
        if (this.screenOffReceiver != null) {
            this.unregisterReceiver(this.screenOffReceiver);
        }
        if (this.pwdSetData != null && this.pwdSetData.mInputPageType == 1) {
            this.reportInputStats();
        }
    }

    /**
     * Reports a page view each time the page shows. After onStop, the field is cleared unless a
     * request is pending, and the flag is reset in both cases.
     */
    @Override
    public void onResume() {
        super.onResume();
        BankcardReportUtils.reportPageShowNoInput(this.getBusinessType(), this.pwdSetData.mInputPageType, this.pwdSetData.mIsWithoutCardNo);
        if (this.clearPwdOnResume && !this.isLoading) {
            this.pwdEditText.setText((CharSequence)"");
        }
        this.clearPwdOnResume = false;
    }

    /**
     * Marks that the page went to the background, so onResume clears the entry.
     */
    @Override
    public void onStop() {
        super.onStop();
        this.clearPwdOnResume = true;
    }

}
