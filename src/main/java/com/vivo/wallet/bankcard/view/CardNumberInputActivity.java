/*
 * Collects a bank card number for binding, typed on a safe keyboard, scanned by OCR or read over
 * NFC, checks it with the server and then opens CardBindInfoInputActivity. onCreate reads the bind
 * source, identity and user info, then initView wires the views, initBankCardPage starts the
 * server queries and initNfcAndObservers prepares NFC reading. Each edit passes through
 * afterTextChanged, which detects credit cards by BIN, toggles the credit section and recomputes
 * the next button. The next button sends the unspaced number to CardNumberInputPresenter, whose
 * answer arrives in onBankCardResult. Event-bus subscribers close the page after a bind or feed it
 * NFC tags and sign redirects.
 */
package com.vivo.wallet.bankcard.view;

import app.blur.BlurRatioListener;

import android.annotation.SuppressLint;
import android.app.ActivityOptions;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowInsets;
import android.view.accessibility.AccessibilityEvent;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.DimenRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.VToolbarInternal;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.view.AccessibilityDelegateCompat;
import androidx.core.view.ViewCompat;
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.torviria.widget.dialog.VAlertDialog;
import com.torviria.widget.dialog.VAlertDialogBuilder;
import com.vivo.ic.BaseLib;
import com.vivo.ic.VLog;
import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.robust.PatchProxyResult;
import com.vivo.wallet.bankcard.adapter.SupportBankCardAdapter;
import com.vivo.wallet.bankcard.bean.BankCard;
import com.vivo.wallet.bankcard.bean.BankCardResult;
import com.vivo.wallet.bankcard.bean.BindCardReportData;
import com.vivo.wallet.bankcard.bean.BindWithoutCardNoResult;
import com.vivo.wallet.bankcard.bean.SignInfoResult;
import com.vivo.wallet.bankcard.bean.SupportBankCard;
import com.vivo.wallet.bankcard.fragment.BindWithoutCardNoDialogFragment;
import com.vivo.wallet.bankcard.fragment.QueryCardNumberDialogFragment;
import com.vivo.wallet.bankcard.utils.BankCardBinHelper;
import com.vivo.wallet.bankcard.utils.BankCardFilterUtils;
import com.vivo.wallet.bankcard.utils.BankCardLifecycleHelper;
import com.vivo.wallet.bankcard.utils.BankcardReportUtils;
import com.vivo.wallet.bankcard.utils.BindCardHelper;
import com.vivo.wallet.bankcard.utils.Md5Utils;
import com.vivo.wallet.base.component.view.SafeKeyboard;
import com.vivo.wallet.base.component.view.vivo.WalletButton;
import com.vivo.wallet.base.component.view.vivo.WalletToolBar;
import com.vivo.wallet.base.livedata.WalletLiveData;
import com.vivo.wallet.base.network.model.NetworkResult;
import com.vivo.wallet.base.utils.AccessibilityUtils;
import com.vivo.wallet.base.utils.AppVariant;
import com.vivo.wallet.base.utils.CollectionUtils2;
import com.vivo.wallet.base.utils.CommonUtils;
import com.vivo.wallet.base.utils.DeviceInfo;
import com.vivo.wallet.base.utils.DisplayUtils;
import com.vivo.wallet.base.utils.DoubleClickHelper;
import com.vivo.wallet.base.utils.FontSizeUtils;
import com.vivo.wallet.base.utils.FontUtils;
import com.vivo.wallet.base.utils.LogUtils2;
import com.vivo.wallet.base.utils.MmkvManager;
import com.vivo.wallet.base.utils.NavigationBarListener;
import com.vivo.wallet.base.utils.NavigationUtils;
import com.vivo.wallet.base.utils.StatusBarUtils;
import com.vivo.wallet.base.utils.ToastUtils;
import com.vivo.wallet.base.utils.WalletStore;
import com.vivo.wallet.resources.bean.AccountInfo;
import com.vivo.wallet.resources.bean.BindCardExtraInfo;
import com.vivo.wallet.resources.bean.CardStyle;
import com.vivo.wallet.resources.component.BaseActivity;
import com.vivo.wallet.resources.component.CommonNoticeBoardView;
import com.vivo.wallet.resources.loanstay.LoanStayHelper;
import com.vivo.wallet.resources.route.TestPlanService;
import com.vivo.wallet.resources.route.UserInfoService;
import com.vivo.wallet.resources.utils.BaseView;
import com.vivo.wallet.resources.utils.BankCardUtils;
import com.vivo.wallet.resources.utils.BindCardExtraInfoManager;
import com.vivo.wallet.resources.utils.DarkModeUtils;
import com.vivo.wallet.resources.utils.LegacyAppUtils;
import com.vivo.wallet.resources.utils.TraceUtils;
import com.vivo.wallet.resources.utils.ViewStyleUtils;
import com.vivo.wallet.resources.utils.WG2CornerUtil;
import com.vivo.wallet.resources.utils.WalletBlurUtil;
import com.vivo.wallet.resources.utils.WalletUtils;
import com.vivo.wallet.service.ocr.tencent.briralix.TencentBriraLixSDKHelper;
import com.vivo.wallet.service.ocr.tencent.briralix.model.BriraLixVerifyResult;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.api.AccountUrls;
import app.api.AppConfig;
import app.api.BusinessTypeMapper;
import app.api.ServerUrls;

import app.effect.SpringEffectHelper;

import resources.ColorResourceIds;
import res.DimenResourceIds;
import resources.DrawableResourceIds;
import app.bankcard.resources.ResourceIds;
import app.bankcard.resources.StringResourceIds;
import app.bankcard.resources.ViewResourceIds;

import bankcard.callback.SupportedBankCallback;

import app.pay.redirect.EmptyMarker;
import app.pay.redirect.NfcTagHolder;
import app.pay.redirect.SignRedirectEvent;

import bankcard.presenter.CardNumberInputPresenter;

import app.account.SessionFlags;

import animation5.AnimUtils;
import animation5.ViewPressUtils;
import animation5.WidgetStyleUtils;

import thread2.ThreadUtils;

import app.callback3.TextCallback;

import app.event2.BillDetailItem;

import app.briralix.view.BriraLixVerifyCallback;

import payment.nfc.EmvCardReader;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Registered with ARouter under this path, so other modules open it by route rather than by class.
 * The class implements the listener interfaces itself, so the edit text, the presenter, the
 * credit-card controller and the sign dialog all call back into this single instance; removing an
 * interface silently cuts that callback path.
 */
@Route(path = "/bankcard/quick_card_number_activity")
public class CardNumberInputActivity extends BaseActivity implements View.OnClickListener, BankCardEditText.TextChangeListener, ActivityCompat.OnRequestPermissionsResultCallback, SupportedBankCallback, View.OnTouchListener, CreditCardInfoController.CardInfoListener, BindWithoutCardNoDialogFragment.BindConfirmListener {
    /**
     * Static field consulted by the PatchProxy checks in this class's own methods. Each anonymous
     * class below declares its own field of the same name, so their checks use that field instead
     * of this one.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private NfcAdapter nfcAdapter;
    private RecyclerView hotBankRecyclerView;
    private SupportBankCardAdapter supportBankCardAdapter;
    private RelativeLayout cardInputContainer;
    private PendingIntent nfcPendingIntent;
    private WalletButton nextButton;
    private BankCardEditText bankCardEditText;
    private QueryCardNumberDialogFragment queryCardNumberDialog;
    private ImageView clearButton;
    private VAlertDialog bankCardConfirmDialog;
    private SafeKeyboard keyboardHelper;
    private RelativeLayout inputHintLayout;
    private RelativeLayout inputRightLayout;
    private TextView titleTextView;
    private TextView supportTipTextView;
    private RelativeLayout queryCardNumberLayout;
    private TextView bankCardTipTextView;
    private ImageView bankCardIcon;
    private WalletButton inputBlockButton;
    private ImageView ocrPhotoView;
    private SecurityScanTipLayout securityTipLayout;
    private TextView errorMessageTextView;
    private View tipView;
    private ScrollView scrollView;
    private WalletButton nextStepButton;
    private WalletToolBar toolBar;
    private RelativeLayout keyboardTipLayout;
    private RelativeLayout bankCardTipContainer;
    private RelativeLayout hintContainer;
    private TextView tipTextView;
    private VAlertDialog exitDialog;
    private CommonNoticeBoardView noticeBoardView;
    private ImageView ocrButton;
    private RelativeLayout keyboardRootLayout;
    private CardNumberInputPresenter bindCardPresenter;
    private CreditCardInfoController creditCardInfoController;
    /**
     * Card number returned by the last OCR scan. getBindState compares it with the current
     * unspaced text, and resetBankCardState clears it after each query or agreement click.
     */
    private String expectedCardNumber;
    /**
     * Set when an OCR scan starts and cleared by resetBankCardState; getBindState returns 3
     * whenever it is false.
     */
    private boolean isOcrInProgress;
    /**
     * Computed once in onCreate; every layout reset passes it as the card-tip visibility, so the
     * NFC tip stays hidden on devices without NFC support.
     */
    private boolean isNfcScanAvailable;
    /**
     * Carries the tag map read from an NFC card; created in initNfcAndObservers and posted to from
     * the background read in readBankCardFromNfc.
     */
    private WalletLiveData<HashMap<Short, String>> autoCardNumberLiveData;
    /**
     * Timestamp stored by onTimeout; handleCreditCardConfirm checks the entered expiry against it,
     * so until it is set the check runs against 0.
     */
    private long bindTimestamp;
    /**
     * Tag kept from onNewIntent or onNfcResultEvent so readBankCardFromNfc can read it, possibly
     * later after TransResultActivity returns.
     */
    private Tag nfcTag;
    private TextView measureTextView;
    /**
     * Height of measureTextView, captured after layout by measureAndHideTextView and used as the
     * animation height for errorMessageTextView.
     */
    private int measuredHeight;
    protected BankCardLifecycleHelper lifecycleHelper;
    /**
     * True in large-font mode outside debug mode; it chooses which edit text is used and skips the
     * margin and font-size adjustments made for the default one.
     */
    private boolean useAlternateEditText;
    private BindWithoutCardNoDialogFragment signConfirmDialog;
    /**
     * Set by the first reportPageShow; afterwards onResume reports a page show on every resume.
     */
    private boolean hasShownPage;
    private AccountInfo userInfo;
    /**
     * Request number stored by onBindRequested and passed on to onBindCardSuccessDefault when a
     * sign query succeeds.
     */
    private String signReqNo;
    /**
     * Full hot-bank list kept so the adapter, once collapsed to its first row, can be refilled
     * when the list is expanded again.
     */
    private List<SupportBankCard> supportBankCards;
    private TextView ocrTipTextView;
    /**
     * Data from the sign dialog; onSignRedirect needs it and does nothing while it is still null.
     */
    private BindWithoutCardNoResult.Data bindWithoutCardNoData;
    protected String bindTradeNo;
    private Context activityContext = this;
    /**
     * Bind source from the intent; onCreate replaces 0, including a missing extra, with 404. Most
     * reporting calls resolve their business type from it.
     */
    private int bindCardSource = 0;
    /**
     * Identity sent to CardBindInfoInputActivity and the quick support list, and matched against
     * the event remark in onMessageEvent.
     */
    private String bindCardSourceIdentity = "1234567890qwer";
    /**
     * Passed unchanged to CardBindInfoInputActivity; onCreate may set it to null when the extra is
     * absent.
     */
    private String toListWhenBindSuccess = "";
    /**
     * Captured when the activity object is built, before onCreate; handed to the edit text and
     * used by reportVerifyDuration.
     */
    private long pageStartTime = System.currentTimeMillis();
    /**
     * Empty while user info is unknown, otherwise "1" or "0" from AccountInfo.isOpenAccount; it
     * goes into page-show and bind-result reports.
     */
    private String isAccountOpen = "";
    /**
     * Set by the accessibility delegate on the first exposure event; together with hasTextChanged
     * it switches the edit text's node from reading the hint to reporting keyboard info.
     */
    private boolean isAccessibilityExposed = false;
    private boolean hasTextChanged = false;
    /**
     * True from onResume until onStop, not onPause, so onNfcResultEvent still accepts tags while
     * the page is paused but not stopped.
     */
    private boolean isResumed = false;

    /**
     * Looks up and wires the views. onCreate must first set useAlternateEditText,
     * isNfcScanAvailable, bindCardSource and userInfo, because the edit-text choice, the tip
     * visibility, the business type and the hint all read them here. It also creates
     * keyboardHelper and creditCardInfoController, which initBankCardPage and the text callbacks
     * rely on afterwards.
     */
    private void initView() {
        // When PatchProxy reports the call as supported, the body is skipped and, for methods with
        // a return value, the proxy's result is returned instead; the same guard with its own
        // index opens most methods below.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1314, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.hotBankRecyclerView = (RecyclerView) findViewById(ViewResourceIds.hotBankRecyclerView);
        this.cardInputContainer = (RelativeLayout) findViewById(ViewResourceIds.cardInputContainer);
        this.securityTipLayout = (SecurityScanTipLayout) findViewById(ViewResourceIds.securityTipLayout);
        this.inputRightLayout = (RelativeLayout) findViewById(ViewResourceIds.inputRightLayout);
        this.bankCardTipContainer = (RelativeLayout) findViewById(ViewResourceIds.bankCardTipContainer);
        this.titleTextView = (TextView) findViewById(ViewResourceIds.titleTextView);
        DeviceInfo.setNightMode(this.titleTextView, DeviceInfo.nightModeTextFlag);
        this.hintContainer = (RelativeLayout) findViewById(ViewResourceIds.hintContainer);
        this.tipTextView = (TextView) findViewById(ViewResourceIds.tipTextView);
        this.keyboardTipLayout = (RelativeLayout) findViewById(ViewResourceIds.keyboardTipLayout);
        // Both edit texts exist in the layout. In large-font mode the default one is hidden and
        // the large-font one becomes bankCardEditText; otherwise the default one is kept and
        // switched to numeric mode. Later code reaches the input only through bankCardEditText, so
        // the choice holds for the page's lifetime.
        BankCardEditText bankCardEditText2 = (BankCardEditText) findViewById(ViewResourceIds.bankCardEditText);
        if (this.useAlternateEditText) {
            bankCardEditText2.setVisibility(View.GONE);
            this.bankCardEditText = (BankCardEditText) findViewById(ViewResourceIds.largeFontBankCardEditText);
            this.bankCardEditText.setVisibility(View.VISIBLE);
        } else {
            this.bankCardEditText = bankCardEditText2;
            bankCardEditText2.setNumericMode();
        }
        this.ocrButton = (ImageView) findViewById(ViewResourceIds.ocrButton);
        DeviceInfo.setNightMode(this.ocrButton, DeviceInfo.nightModeIconFlag);
        this.ocrButton.setOnClickListener(this);
        this.bankCardEditText.setOnClickListener(this);
        this.bankCardEditText.setInputListener(this);
        this.bankCardEditText.setOnTouchListener(this);
        // The edit text receives the business type, page start time, loan flag and source once
        // here; bindCardSource is not reassigned after onCreate, so these copies stay consistent.
        this.bankCardEditText.setBusinessType(String.valueOf(BusinessTypeMapper.resolveBusinessType(this.bindCardSource)));
        this.bankCardEditText.setPageStartTime(String.valueOf(this.pageStartTime));
        this.bankCardEditText.setLoan(BindCardHelper.isLoanScene(this.bindCardSource));
        this.bankCardEditText.setBindCardSource(this.bindCardSource);
        DeviceInfo.setNightMode(this.bankCardEditText, DeviceInfo.nightModeTextFlag);
        this.clearButton = (ImageView) findViewById(ViewResourceIds.clearButton);
        this.clearButton.setOnClickListener(this);
        this.inputHintLayout = (RelativeLayout) findViewById(ViewResourceIds.inputHintLayout);
        this.bankCardTipTextView = (TextView) findViewById(ViewResourceIds.bankCardTipTextView);
        this.queryCardNumberLayout = (RelativeLayout) findViewById(ViewResourceIds.queryCardNumberLayout);
        this.queryCardNumberLayout.setOnClickListener(this);
        this.queryCardNumberLayout.setVisibility(View.VISIBLE);
        this.bankCardIcon = (ImageView) findViewById(ViewResourceIds.bankCardIcon);
        DeviceInfo.setNightMode(this.bankCardTipTextView, DeviceInfo.nightModeTextFlag);
        this.inputBlockButton = (WalletButton) findViewById(ViewResourceIds.inputBlockButton);
        this.inputBlockButton.setClickable(false);
        this.ocrPhotoView = (ImageView) findViewById(ViewResourceIds.ocrPhotoView);
        this.measureTextView = (TextView) findViewById(ViewResourceIds.measureTextView);
        // Starts measuring measureTextView; the height only arrives after a layout pass, so
        // measuredHeight is 0 until the posted runnable in prepareHeightMeasure has run.
        prepareHeightMeasure();
        this.errorMessageTextView = (TextView) findViewById(ViewResourceIds.errorMessageTextView);
        this.tipView = findViewById(ViewResourceIds.tipView);
        DeviceInfo.setNightMode(this.errorMessageTextView, DeviceInfo.nightModeTextFlag);
        // Initial layout: input hint visible, NFC tip only when NFC is usable, error and OCR photo
        // gone, and the generic unsupported error text selected. Visibility values follow View,
        // where 0 is visible and 8 is gone; the same call resets the page after clearing, NFC
        // filling and emptying the text.
        setLayoutVisibility(0, this.isNfcScanAvailable ? 0 : 8, 8, 8, false);
        this.nextStepButton = (WalletButton) findViewById(ViewResourceIds.nextStepButton);
        this.nextStepButton.setOnClickListener(this);
        this.nextButton = (WalletButton) findViewById(ViewResourceIds.nextButton);
        this.nextButton.getButtonTextView().setTypeface(FontUtils.getTypefaceByWeight(FontUtils.mediumWeight, FontUtils.defaultFontIndex));
        this.nextButton.setOnClickListener(this);
        this.inputBlockButton.setVisibility(View.VISIBLE);
        this.supportTipTextView = (TextView) findViewById(ViewResourceIds.supportTipTextView);
        // The support tip appears only in loan or finance scenes, as decided by shouldShowBankTip.
        this.supportTipTextView.setVisibility(shouldShowBankTip() ? 0 : 8);
        DeviceInfo.setNightMode(this.supportTipTextView, DeviceInfo.nightModeTextFlag);
        // scrollView is assigned inside this call; scrollToTop, setupBlurEffect and the keyboard
        // hide callback all read it, so it must be set before they run.
        SpringEffectHelper.applySpringEffect(this, this.scrollView = (ScrollView) findViewById(ViewResourceIds.scrollView), true);
        this.toolBar = (WalletToolBar) findViewById(ViewResourceIds.toolBar);
        this.toolBar.setVisibility(View.VISIBLE);
        this.toolBar.applyBlackTheme();
        this.toolBar.setTitle(getString(StringResourceIds.pageTitle));
        this.toolBar.setNavigationIcon(3859);
        this.toolBar.setNavigationOnClickListener(new View.OnClickListener() {
            // Each anonymous class has its own static changeQuickRedirect, so the PatchProxy check
            // inside it consults that field rather than the activity's.
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View view) {
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 1395, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // The toolbar arrow reports return type "1" through goBack, while the hardware
                // back key reports "2" from onBackPressed; both paths share the same exit logic.
                CardNumberInputActivity.this.goBack("1");
            }
        });
        // A title tap scrolls the page to the top; scrollTopBack triggers the same listener by
        // performing a click on the title view.
        this.toolBar.setOnTitleClickListener(view -> scrollToTop(view));
        this.toolBar.setNavigationContentDescription(getString(StringResourceIds.navigationBackDescription));
        this.ocrTipTextView = (TextView) findViewById(ViewResourceIds.ocrTipTextView);
        // In this package variant only the OCR tip text changes and no toolbar menu is added.
        // Otherwise one FAQ item is added and its id captured, so the click listener below can
        // recognise it.
        if (AppVariant.isFengRongPackage()) {
            this.ocrTipTextView.setText(StringResourceIds.ocrTip);
        } else {
            this.toolBar.startAddMenu();
            int menuItemId = this.toolBar.addMenuItem(3892);
            this.toolBar.setMenuItemContentDescription(menuItemId, getString(StringResourceIds.faqMenuDescription));
            this.toolBar.endAddMenu();
            this.toolBar.setMenuItemClickListener(new VToolbarInternal.OnMenuItemClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                @SuppressLint({"RestrictedApi"})
                public boolean onMenuItemClick(MenuItem menuItem) {
                    PatchProxyResult result = PatchProxy.proxy(new Object[]{menuItem}, this, changeQuickRedirect, false, 1397, new Class[]{MenuItem.class}, Boolean.TYPE);
                    if (result.isSupported) {
                        return (Boolean) result.result;
                    }
                    // Only the FAQ item opens the FAQ page and reports the click; other ids do
                    // nothing but are still reported as handled because the method returns true.
                    if (menuItem.getItemId() == menuItemId) {
                        CardNumberInputActivity.this.toAppFAQ("vivowallet");
                        Map<String, String> map = new HashMap<>();
                        map.put("business_type", String.valueOf(BusinessTypeMapper.resolveBusinessType(CardNumberInputActivity.this.bindCardSource)));
                        BindCardHelper.addBusiTypeInfoWithSuccess(map, CardNumberInputActivity.this.bindCardSource, false);
                        TraceUtils.reportEvent("014|009|01|033", map, 1);
                    }
                    return true;
                }
            });
        }
        this.noticeBoardView = (CommonNoticeBoardView) findViewById(ViewResourceIds.noticeBoardView);
        // The notice board is shown only in loan scenes, and when it is visible the security tip
        // is hidden so the two never share that space.
        this.noticeBoardView.setVisibility(BindCardHelper.isLoanScene(this.bindCardSource) ? 0 : 8);
        if (this.noticeBoardView.getVisibility() == View.VISIBLE) {
            this.securityTipLayout.setVisibility(View.GONE);
        }
        this.noticeBoardView.setClickListener(new CommonNoticeBoardView.ClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClose() {
            }

            // onAction hides the board for the rest of the page; onClose is left empty and changes
            // nothing.
            @Override
            public void onAction() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1398, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                CardNumberInputActivity.this.noticeBoardView.setVisibility(View.GONE);
            }
        });
        this.keyboardRootLayout = (RelativeLayout) findViewById(ViewResourceIds.keyboardRootLayout);
        // The safe keyboard is built on keyboardRootLayout. Showing it collapses the hot bank list
        // to its first row, and hiding it clears focus from the scroll view.
        this.keyboardHelper = new SafeKeyboard(this.activityContext, this.keyboardRootLayout);
        this.keyboardHelper.setStateListener(new SafeKeyboard.KeyboardStateListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onShow() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1399, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                VLog.i("CardNumberInputActivity", "onKeyboardShow " + CardNumberInputActivity.this.keyboardRootLayout.getMeasuredHeight());
                CardNumberInputActivity.this.showHotBankList(false);
            }

            @Override
            public void onHide() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1400, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                VLog.i("CardNumberInputActivity", "onKeyboardHide" + CardNumberInputActivity.this.keyboardRootLayout.getMeasuredHeight());
                CardNumberInputActivity.this.scrollView.clearFocus();
            }
        });
        // The controller wraps the credit-card expiry and CVV section; it calls back through
        // CardInfoListener (onDigitsEntered, onInputChanged, onFieldClicked) and uses the same
        // safe keyboard for its fields.
        this.creditCardInfoController = new CreditCardInfoController((ViewGroup) findViewById(ViewResourceIds.creditCardInfoLayout));
        this.creditCardInfoController.setCallback(this);
        this.creditCardInfoController.setEditController(this.keyboardHelper);
        // With a known name of at most 6 characters the hint becomes prefix, masked name and
        // suffix, with only the masked part in the highlight color; a longer name gets the plain
        // card-number hint, and no name leaves the layout's own hint.
        if (this.userInfo != null && !TextUtils.isEmpty(this.userInfo.getFullName())) {
            if (this.userInfo.getFullName().length() > 6) {
                this.bankCardEditText.setHint(getString(StringResourceIds.cardNumberHint));
            } else {
                String maskSegments = BankCardUtils.maskSegments(this.userInfo.getFullName());
                String str = getString(StringResourceIds.hintPrefix) + maskSegments + getString(StringResourceIds.hintSuffix);
                int length = getString(StringResourceIds.hintPrefix).length();
                SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(str);
                // Spans split the hint at the prefix and masked-name lengths. With a prefix of 3
                // characters and a masked name of 2, the spans cover 0 to 3, 3 to 5 and 5 to the
                // end, so the three colors meet without gaps or overlap.
                spannableStringBuilder.setSpan(new ForegroundColorSpan(getResources().getColor(ColorResourceIds.hintTextColor)), 0, length, 33);
                spannableStringBuilder.setSpan(new ForegroundColorSpan(getResources().getColor(ColorResourceIds.hintHighlightColor)), length, maskSegments.length() + length, 33);
                spannableStringBuilder.setSpan(new ForegroundColorSpan(getResources().getColor(ColorResourceIds.hintTextColor)), length + maskSegments.length(), str.length(), 33);
                this.bankCardEditText.setHint(spannableStringBuilder);
            }
        }
        // This watcher adjusts the font size and margins, separately from the TextChangeListener
        // registered above, which drives layout state and the next button.
        this.bankCardEditText.addTextChangedListener(new CardNumberTextWatcher(this.bankCardEditText));
        // These calls touch views found above, so they have to stay at the end of initView.
        applyCornerStyles();
        initAccessibility();
        applyCompactLayout();
        setupBlurEffect();
        applyThemeColors();
    }

    /**
     * Groups accessibility setup so it can run after the views exist; the edit-text delegate is
     * installed again by onBankCardResult when a card turns out unsupported.
     */
    private void initAccessibility() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1315, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        setupAccessibilityDelegate();
        // ocrButton is announced with the Button class name, and clearButton is marked as a clear
        // control, so screen readers describe the image views by role.
        AccessibilityUtils.setCustomClassName(this.ocrButton, Button.class.getName());
        this.ocrButton.setContentDescription(getString(StringResourceIds.ocrButtonDescription));
        this.nextStepButton.setContentDescription(getString(StringResourceIds.supportBankButtonDescription));
        AccessibilityUtils.markAsClearButton(this.clearButton);
    }

    /**
     * Applies only in large-font mode: inputRightLayout gets a 10 dp right margin when its params
     * are RelativeLayout params, and the tip text is swapped for the large-font version.
     */
    private void applyCompactLayout() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1367, new Class[0], Void.TYPE).isSupported || !this.useAlternateEditText) {
            return;
        }
        ViewGroup.LayoutParams layoutParams = this.inputRightLayout.getLayoutParams();
        if (layoutParams instanceof RelativeLayout.LayoutParams) {
            ((RelativeLayout.LayoutParams) layoutParams).rightMargin = WalletUtils.dpToPx(this, 10.0f);
            this.inputRightLayout.setLayoutParams(layoutParams);
        }
        this.tipTextView.setText(getString(StringResourceIds.largeFontTip));
    }

    /**
     * Sets the same top and bottom margin, i in dp, on the edit text. The cast requires it to sit
     * in a RelativeLayout, otherwise a ClassCastException is thrown.
     */
    private void setEditTextVerticalMargin(EditText editText, int i) {
        if (PatchProxy.proxy(new Object[]{editText, new Integer(i)}, this, changeQuickRedirect, false, 1326, new Class[]{EditText.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) editText.getLayoutParams();
        layoutParams.topMargin = DisplayUtils.dpToPx(this.activityContext, (float) i);
        layoutParams.bottomMargin = DisplayUtils.dpToPx(this.activityContext, (float) i);
        editText.setLayoutParams(layoutParams);
    }

    /**
     * Returns true, after showing the expiry alert, only when the credit section is shown and
     * BankCardFilterUtils finds the entered expiry expired against bindTimestamp; onClick then
     * stops before querying. Without a controller, with the section hidden or with a valid date it
     * returns false and the query goes ahead.
     */
    private boolean handleCreditCardConfirm() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1342, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        } else if (this.creditCardInfoController == null || !this.creditCardInfoController.isSectionShown() || !BankCardFilterUtils.isCardExpired(this.bindTimestamp, this.creditCardInfoController.getValueText())) {
            return false;
        } else {
            showCreditCardAlert();
            return true;
        }
    }

    /**
     * Switches the hot bank list between its first row and the full supportBankCards list. true
     * refills and expands only when exactly one item is shown, then drops focus and hides the
     * keyboard; false collapses only when more than one item is shown, trimming the adapter to the
     * first item when the animation ends.
     */
    private void showHotBankList(boolean z) {
        if (PatchProxy.proxy(new Object[]{new Byte(z ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 1370, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // onSupportedBankCards hides the list when fewer than 3 banks arrive and then never
        // creates the adapter, so this early return keeps both directions from touching it.
        if (this.hotBankRecyclerView.getVisibility() != View.VISIBLE) {
            LogUtils2.e("CardNumberInputActivity", "mHotBankRecyclerview is gone");
            return;
        }
        if (z) {
            if (this.supportBankCardAdapter.getItemCount() == 1) {
                this.supportBankCardAdapter.replaceItems(this.supportBankCards);
                AnimUtils.expandItems(this.hotBankRecyclerView, 1, true);
            }
            this.bankCardEditText.clearFocus();
            this.keyboardHelper.hideSafeKeyboard(false);
        } else if (this.supportBankCardAdapter.getItemCount() > 1) {
            AnimUtils.collapseItems(this.hotBankRecyclerView, 1, true, new AnimUtils.EndCallback() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onEnd() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1396, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    // Trimming happens in the end callback, after the collapse animation has
                    // finished running over the existing rows.
                    CardNumberInputActivity.this.supportBankCardAdapter.replaceItems(CardNumberInputActivity.this.supportBankCards.subList(0, 1));
                }
            });
        }
    }

    /**
     * Enables nextButton when the unspaced number has at least 14 digits and, if a controller
     * exists, it reports valid input. For example 13 digits disable the button regardless of the
     * credit section, and 16 digits with the controller reporting invalid input also disable it.
     * Each time the button is enabled, button type "7" is reported as well.
     */
    private void updateNextButtonState() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1353, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (14 > this.bankCardEditText.getTextWithoutSpace().length()) {
            this.nextButton.setEnabled(false);
            return;
        }
        if (this.creditCardInfoController == null || this.creditCardInfoController.isInputValid()) {
            reportButtonClick("7");
            this.nextButton.setEnabled(true);
            return;
        }
        this.nextButton.setEnabled(false);
    }

    /**
     * Sets, in order, the visibility of the input hint, the card tip, the error message and the
     * OCR photo. The final flag selects the credit-card-not-supported error text, but only in loan
     * scenes; otherwise the generic unsupported text is set. For example (0,8,0,8,true) in a loan
     * scene shows the credit error, and (0,8,8,0,false) shows the OCR photo.
     */
    private void setLayoutVisibility(int i, int i2, int i3, int i4, boolean z) {
        Object[] objArr = {new Integer(i), new Integer(i2), new Integer(i3), new Integer(i4), new Byte(z ? (byte) 1 : (byte) 0)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        Class[] clsArr = new Class[5];
        Class cls = Integer.TYPE;
        clsArr[0] = cls;
        clsArr[1] = cls;
        clsArr[2] = cls;
        clsArr[3] = cls;
        clsArr[4] = Boolean.TYPE;
        if (!PatchProxy.proxy(objArr, this, changeQuickRedirect2, false, 1365, clsArr, Void.TYPE).isSupported) {
            this.inputHintLayout.setVisibility(i);
            this.bankCardTipTextView.setVisibility(i2);
            boolean isLoanScene = BindCardHelper.isLoanScene(this.bindCardSource);
            boolean z2 = true;
            if (!(isLoanScene && z)) {
                z2 = false;
            }
            this.errorMessageTextView.setText(!z2 ? StringResourceIds.unsupportedCardTip : StringResourceIds.creditCardNotSupportedTip);
            // The animation runs only when the error visibility actually changes, so repeated
            // resets do not replay it; it animates over measuredHeight, which is 0 if measurement
            // has not finished yet.
            if (this.errorMessageTextView.getVisibility() != i3) {
                boolean z3 = false;
                if (i3 == 0) {
                    z3 = true;
                }
                AnimUtils.showAnimated(this.errorMessageTextView, this.measuredHeight, z3);
            }
            this.errorMessageTextView.setVisibility(i3);
            this.ocrPhotoView.setVisibility(i4);
            // tipView's accessibility importance follows the error: it is made important while the
            // error is visible and excluded while it is hidden, so screen readers skip the empty
            // tip.
            this.tipView.setImportantForAccessibility(i3 == 0 ? 1 : 2);
        }
    }

    /**
     * Reports a card-check outcome as click_result, error_code and error_msg. The callers use
     * "1","","" for success, "0","3" for a user cancel, "0","1" for an unsupported card, "0","2"
     * for a credit card in a loan scene and "0","0" for a network or server error. flowid is added
     * only in loan scenes.
     */
    private void reportBindResult(String str, String str2, String str3) {
        if (PatchProxy.proxy(new Object[]{str, str2, str3}, this, changeQuickRedirect, false, 1372, new Class[]{String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        Map<String, String> map = new HashMap<>();
        map.put("bankcard_ty", "2");
        if (BindCardHelper.isLoanScene(this.bindCardSource)) {
            if (!TextUtils.isEmpty(TraceUtils.traceId)) {
                map.put("flowid", TraceUtils.traceId);
            } else {
                map.put("flowid", "");
            }
        }
        map.put("error_msg", str3);
        map.put("click_result", str);
        map.put("error_code", str2);
        map.put("business_type", String.valueOf(BusinessTypeMapper.resolveBusinessType(this.bindCardSource)));
        map.put("is_account_open", String.valueOf(this.isAccountOpen));
        map.put("merchant", "\u817e\u8baf\u4e91");
        BindCardHelper.addBusiTypeInfoWithSuccess(map, this.bindCardSource, false);
        TraceUtils.reportEvent("014|002|236|033", map, 2);
    }

    /**
     * return_type is "1" from the toolbar arrow and "2" from the back key, as passed in by goBack.
     */
    private void reportReturnClick(String str) {
        if (PatchProxy.proxy(new Object[]{str}, this, changeQuickRedirect, false, 1373, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        Map<String, String> map = new HashMap<>();
        map.put("bankcard_ty", "2");
        map.put("return_type", str);
        map.put("flowid", "");
        map.put("business_type", String.valueOf(BusinessTypeMapper.resolveBusinessType(this.bindCardSource)));
        BindCardHelper.addBusiTypeInfoWithSuccess(map, this.bindCardSource, false);
        TraceUtils.reportEvent("014|007|01|033", map, 1);
    }

    /**
     * button_type is "7" for an edit-text tap or for enabling the next button, and "3" for the
     * support-bank entry; is_nfc is "1" when NFC is supported and "2" otherwise.
     */
    private void reportButtonClick(String str) {
        if (PatchProxy.proxy(new Object[]{str}, this, changeQuickRedirect, false, 1371, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        Map<String, String> map = new HashMap<>();
        map.put("bankcard_ty", "2");
        map.put("flowid", "");
        map.put("business_type", String.valueOf(BusinessTypeMapper.resolveBusinessType(this.bindCardSource)));
        map.put("button_type", str);
        map.put("is_nfc", BankCardFilterUtils.isNfcSupported() ? "1" : "2");
        BindCardHelper.addBusiTypeInfoWithSuccess(map, this.bindCardSource, false);
        BankCardFilterUtils.appendTieCardInfo(map);
        TraceUtils.reportEvent("014|006|01|033", map, 1);
    }

    /**
     * Returns the fixed editing prefix only when the edit text has focus and the safe keyboard is
     * visible. It returns an empty string while either view is still null, so the accessibility
     * delegate can call it early.
     */
    private String getEditingPrefix() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1318, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        if (this.bankCardEditText == null || this.keyboardHelper == null) {
            return "";
        }
        return (this.bankCardEditText.hasFocus() && this.keyboardHelper.isVisible()) ? "正在编辑，" : "";
    }

    /**
     * Shortens a slash-separated value such as a scanned valid date: with exactly one slash and a
     * second part longer than two characters, only that part's last two characters are kept. For
     * example "05/4321" gives "05/21"; "05/21", "0521", "a/b/c" and empty input come back
     * unchanged, and an exception yields an empty string.
     */
    private String getValidCardNumber(String str) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{str}, this, changeQuickRedirect, false, 1344, new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        try {
            if (TextUtils.isEmpty(str)) {
                return str;
            }
            String[] split = str.split("/");
            if (split.length != 2) {
                return str;
            }
            String str4 = split[0];
            String str5 = split[1];
            if (str5.length() <= 2) {
                return str;
            }
            return str4 + "/" + str5.substring(str5.length() - 2);
        } catch (Exception e) {
            LogUtils2.e("CardNumberInputActivity", "getValid error : ", e);
            return "";
        }
    }

    /**
     * Reads nfcTag on a background thread through EmvCardReader and posts the resulting map to
     * autoCardNumberLiveData, whose observer fills the field. Nothing runs without a tag, and read
     * failures are only logged, so the field keeps its current text.
     */
    private void readBankCardFromNfc() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1341, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (this.nfcTag != null) {
            ThreadUtils.runOnBackground(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void run() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1385, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    try {
                        HashMap<Short, String> map = EmvCardReader.getInstance().readCard(CardNumberInputActivity.this.nfcTag);
                        CardNumberInputActivity.this.autoCardNumberLiveData.postValue(map);
                    } catch (Exception e) {
                        LogUtils2.e("CardNumberInputActivity", "readBankCard error: " + e.getMessage());
                    }
                }
            });
        }
    }

    /**
     * Builds and opens the supported-bank page. The URL comes from the source's BindCardExtraInfo
     * when present, otherwise from a built-in default, and is then tagged with the source before
     * navigation.
     */
    private void openSupportBankList() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1362, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        BindCardExtraInfo bindCardExtraInfo = BindCardExtraInfoManager.getInstance().getBindCardExtraInfo(this.bindCardSource);
        String str = "";
        if (bindCardExtraInfo != null) {
            str = bindCardExtraInfo.getSupportBankUrl();
            LogUtils2.d("CardNumberInputActivity", "handleSupportBankListClick initUrl:" + str);
            // A relative URL is prefixed with the fallback host, so "/bank/list" becomes that host
            // followed by "/bank/list"; absolute http or https URLs are used as given.
            if (!TextUtils.isEmpty(str) && !str.startsWith("http") && !str.startsWith("https")) {
                str = AppConfig.getFallbackHost() + str;
            }
        }
        // With no usable URL, source 201 gets its own fixed page and every other source gets
        // AccountUrls.supportBankUrl.
        if (TextUtils.isEmpty(str)) {
            if (this.bindCardSource == 201) {
                str = "https://topic.wallet.example/finance/index.html";
            } else {
                str = AccountUrls.supportBankUrl;
            }
        }
        // Appends the source and a fixed url_type_id, so for source 404 the query gains
        // bindCardSource=404 and url_type_id=100009001. If parsing throws, the error is logged and
        // the URL is opened without these parameters.
        try {
            Uri.Builder buildUpon = Uri.parse(str).buildUpon();
            buildUpon.appendQueryParameter("bindCardSource", String.valueOf(this.bindCardSource));
            buildUpon.appendQueryParameter("url_type_id", "100009001");
            str = buildUpon.toString();
        } catch (Exception e) {
            LogUtils2.e("CardNumberInputActivity", e.getMessage());
        }
        // greenChannel skips ARouter interceptors for this navigation; the URL is decoded with
        // ServerUrls.urlDecode before being passed to the web page.
        ARouter.getInstance().build("/common/base_web_activity").withString("web_url", ServerUrls.urlDecode(str)).withString("title", getString(StringResourceIds.supportBankListTitle)).withString("com.vivo.wallet.ikey.sceneType", String.valueOf(BindCardHelper.getLoanTypeCode(this.bindCardSource))).greenChannel().navigation(this);
    }

    /**
     * Replaces the edit text's accessibility delegate. Until the page has been exposed or text has
     * changed, the node reads the hint converted by CommonUtils.toChineseNumberReading with the
     * editing prefix; after that it reports a maximum length and lets BaseView describe the safe
     * keyboard.
     */
    private void setupAccessibilityDelegate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1317, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        ViewCompat.setAccessibilityDelegate(this.bankCardEditText, new AccessibilityDelegateCompat() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onInitializeAccessibilityNodeInfo(View view, AccessibilityNodeInfoCompat accessibilityNodeInfoCompat) {
                if (PatchProxy.proxy(new Object[]{view, accessibilityNodeInfoCompat}, this, changeQuickRedirect, false, 1402, new Class[]{View.class, AccessibilityNodeInfoCompat.class}, Void.TYPE).isSupported) {
                    return;
                }
                super.onInitializeAccessibilityNodeInfo(view, accessibilityNodeInfoCompat);
                if ((view instanceof BankCardEditText) && accessibilityNodeInfoCompat != null) {
                    if (CardNumberInputActivity.this.isAccessibilityExposed || CardNumberInputActivity.this.hasTextChanged) {
                        // The reported maximum is 100, or 4 once the edit text says it has reached
                        // its maximum length.
                        int i = 100;
                        if (CardNumberInputActivity.this.bankCardEditText != null && CardNumberInputActivity.this.bankCardEditText.isMaxLength()) {
                            i = 4;
                        }
                        accessibilityNodeInfoCompat.setMaxTextLength(i);
                        BaseView.setupKeyboardAccessibility(accessibilityNodeInfoCompat, CardNumberInputActivity.this.bankCardEditText, CardNumberInputActivity.this.keyboardHelper);
                        return;
                    }
                    accessibilityNodeInfoCompat.setText(CardNumberInputActivity.this.getEditingPrefix() + CommonUtils.toChineseNumberReading(((BankCardEditText) view).getHint().toString(), CardNumberInputActivity.this.getString(StringResourceIds.hintAccessibilitySuffix)));
                }
            }

            @Override
            public void onPopulateAccessibilityEvent(View view, AccessibilityEvent accessibilityEvent) {
                if (PatchProxy.proxy(new Object[]{view, accessibilityEvent}, this, changeQuickRedirect, false, 1401, new Class[]{View.class, AccessibilityEvent.class}, Void.TYPE).isSupported) {
                    return;
                }
                super.onPopulateAccessibilityEvent(view, accessibilityEvent);
                if (accessibilityEvent != null) {
                    // The first event of type 128 while mIsPageExposure is false sets
                    // isAccessibilityExposed, which stops the node from reading the hint. While
                    // mIsPageExposure is true the same event only clears it, so a second such
                    // event is needed to set the flag.
                    if (!CardNumberInputActivity.this.mIsPageExposure && accessibilityEvent.getEventType() == 128) {
                        CardNumberInputActivity.this.isAccessibilityExposed = true;
                    } else if (CardNumberInputActivity.this.mIsPageExposure && accessibilityEvent.getEventType() == 128) {
                        CardNumberInputActivity.this.mIsPageExposure = false;
                    }
                    // An event of type 1 attaches the safe keyboard to the edit text, the same
                    // step onTouch performs for a touch.
                    if (accessibilityEvent.getEventType() == 1) {
                        CardNumberInputActivity.this.keyboardHelper.attachTo2(CardNumberInputActivity.this.bankCardEditText, 3);
                    }
                }
            }
        });
    }

    /**
     * Finance scenes open the bank-list URL from BindCardHelper directly; every other scene goes
     * through openSupportBankList, which also adds the source parameters.
     */
    private void openBindAgreement() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1361, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (BindCardHelper.isFinanceScene(this.bindCardSource)) {
            ARouter.getInstance().build("/common/base_web_activity").withString("web_url", ServerUrls.urlDecode(BindCardHelper.getBankListUrl(this.bindCardSource))).greenChannel().navigation(this);
            return;
        }
        openSupportBankList();
    }

    /**
     * Sets up NFC reading: the LiveData that carries tag maps to the field, the default NFC
     * adapter and the pending intent used for foreground dispatch in onResume. It must run before
     * any tag is read, because readBankCardFromNfc posts to the LiveData created here.
     */
    private void initNfcAndObservers() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1323, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.autoCardNumberLiveData = new WalletLiveData<>();
        // The raw Observer receives Object, so onChanged casts to HashMap and forwards to
        // onAutoCardNumber, which fills the field from the entry keyed 90 when that entry is
        // non-empty. A missing or empty entry leaves the text untouched.
        this.autoCardNumberLiveData.observe(this, new Observer() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void onAutoCardNumber(HashMap<Short, String> hashMap) {
                if (PatchProxy.proxy(new Object[]{hashMap}, this, changeQuickRedirect, false, 1403, new Class[]{HashMap.class}, Void.TYPE).isSupported) {
                    return;
                }
                // The log records only whether the map was null or empty, not its contents.
                LogUtils2.i("CardNumberInputActivity", "AutoGetCardNumber: " + (hashMap == null || hashMap.isEmpty()));
                if (hashMap != null && hashMap.size() > 0) {
                    String str = hashMap.get((short) 90);
                    if (!TextUtils.isEmpty(str)) {
                        CardNumberInputActivity.this.fillCardNumber(str);
                    }
                }
            }

            @Override
            public void onChanged(Object obj) {
                if (PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 1404, new Class[]{Object.class}, Void.TYPE).isSupported) {
                    return;
                }
                onAutoCardNumber((HashMap) obj);
            }
        });
        // NfcAdapter.getDefaultAdapter returns null on devices without NFC, which is why onResume
        // and onPause check the adapter before using it.
        this.nfcAdapter = NfcAdapter.getDefaultAdapter(this);
        // The pending intent gets a fixed flag set on API 31 and later and no flags before that.
        int i = 0;
        if (Build.VERSION.SDK_INT >= 31) {
            i = 167772160;
        }
        // On API 35 and later the intent targets this activity and carries ActivityOptions
        // allowing the creator's background activity start; earlier versions target
        // NfcResultDelegateActivity. Both add the same intent flag, and the early return keeps the
        // two setups apart.
        if (Build.VERSION.SDK_INT >= 35) {
            ActivityOptions makeBasic = ActivityOptions.makeBasic();
            makeBasic.setPendingIntentCreatorBackgroundActivityStartMode(1);
            this.nfcPendingIntent = PendingIntent.getActivity(this, 0, new Intent(this, CardNumberInputActivity.class).addFlags(536870912), i, makeBasic.toBundle());
            return;
        }
        this.nfcPendingIntent = PendingIntent.getActivity(this, 0, new Intent(this, NfcResultDelegateActivity.class).addFlags(536870912), i);
    }

    /**
     * Runs from the runnable posted by prepareHeightMeasure, after layout, so getHeight returns
     * the laid-out height; the view is then gone so it takes no space on screen.
     */
    private void measureAndHideTextView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1376, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.measuredHeight = this.measureTextView.getHeight();
        this.measureTextView.setVisibility(View.GONE);
    }

    /**
     * True in loan or finance scenes; it decides whether the support tip is shown.
     */
    private boolean shouldShowBankTip() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1309, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return BindCardHelper.isLoanScene(this.bindCardSource) || BindCardHelper.isFinanceScene(this.bindCardSource);
    }

    /**
     * Smoothly scrolls to the top; it does nothing before scrollView has been assigned in
     * initView.
     */
    private void scrollToTop(View view) {
        if (!PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 1377, new Class[]{View.class}, Void.TYPE).isSupported && this.scrollView != null) {
            this.scrollView.smoothScrollTo(0, 0);
        }
    }

    /**
     * With a raised navigation bar the activity becomes immersive with status-bar padding and
     * gesture-bar mode; otherwise, on API 30 and later with a window, page immersion is restored.
     * In both cases keyboardRootLayout's children are shown or hidden to match z.
     */
    private void applyWindowInsets(boolean z, View view, WindowInsets windowInsets) {
        if (PatchProxy.proxy(new Object[]{new Byte(z ? (byte) 1 : (byte) 0), view, windowInsets}, this, changeQuickRedirect, false, 1378, new Class[]{Boolean.TYPE, View.class, WindowInsets.class}, Void.TYPE).isSupported) {
            return;
        }
        if (z) {
            NavigationUtils.setActivityImmersion(this);
            NavigationUtils.setStatusBarPaddingAndColor(view, windowInsets, true, ColorResourceIds.pageBackground);
            NavigationUtils.applyNavGestureBarMode(this);
        } else if (Build.VERSION.SDK_INT >= 30 && getWindow() != null) {
            NavigationUtils.restorePageImmersion(getWindow());
            NavigationUtils.setStatusBarPaddingAndColor(view, windowInsets, false, ColorResourceIds.pageBackground);
        }
        WidgetStyleUtils.setChildVisibility(this.keyboardRootLayout, z);
    }

    /**
     * Runs only when DarkModeUtils reports that the mode differs from mIsNightMode, then flips the
     * flag and reapplies each theme-dependent color and drawable. It also remeasures the error
     * height, rethemes the credit section and notifies the visible hot bank rows so they rebind
     * with the new colors.
     */
    private void refreshNightMode() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1320, new Class[0], Void.TYPE).isSupported && DarkModeUtils.isDarkModeChanged(this, this.mIsNightMode)) {
            this.mIsNightMode = !this.mIsNightMode;
            this.toolBar.applyBlackTheme();
            prepareHeightMeasure();
            this.bankCardEditText.setTextColor(ContextCompat.getColor(this, ColorResourceIds.cardNumberTextColor));
            this.cardInputContainer.setBackground(ContextCompat.getDrawable(this, DrawableResourceIds.cardInputBackground));
            this.hotBankRecyclerView.setBackgroundColor(ContextCompat.getColor(this, ColorResourceIds.hotBankBackground));
            this.bankCardIcon.setImageDrawable(ContextCompat.getDrawable(this, DrawableResourceIds.bankCardIcon));
            this.bankCardTipContainer.setBackground(ContextCompat.getDrawable(this, DrawableResourceIds.sectionBackground));
            this.titleTextView.setTextColor(ContextCompat.getColor(this, ColorResourceIds.titleTextColor));
            this.supportTipTextView.setTextColor(ContextCompat.getColor(this, ColorResourceIds.supportTipTextColor));
            this.bankCardTipTextView.setTextColor(ContextCompat.getColor(this, ColorResourceIds.bankCardTipTextColor));
            this.errorMessageTextView.setTextColor(ContextCompat.getColor(this, ColorResourceIds.errorTextColor));
            this.hintContainer.setBackground(ContextCompat.getDrawable(this, DrawableResourceIds.sectionBackground));
            this.keyboardTipLayout.setBackground(ContextCompat.getDrawable(this, DrawableResourceIds.sectionBackground));
            if (this.creditCardInfoController != null) {
                this.creditCardInfoController.applyTheme();
            }
            uiModeSwitchUpdate();
            this.noticeBoardView.setNoticeBackgroundColor(ColorResourceIds.noticeBackground);
            this.nextButton.setFillColor(ContextCompat.getColor(this, ColorResourceIds.buttonFillColor));
            if (this.supportBankCardAdapter != null && this.supportBankCardAdapter.getItemCount() > 0) {
                this.supportBankCardAdapter.notifyItemRangeChanged(0, this.supportBankCardAdapter.getItemCount());
            }
            applyThemeColors();
        }
    }

    /**
     * Reports a page show and sets hasShownPage, after which onResume reports on every resume.
     * is_no_input is "1" when the hot bank list is visible, and trans_info is empty when the
     * source has no extra info or no trans info.
     */
    private void reportPageShow(boolean z) {
        if (PatchProxy.proxy(new Object[]{new Byte(z ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 1311, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        this.hasShownPage = true;
        Map<String, String> map = new HashMap<>();
        if (!TextUtils.isEmpty(TraceUtils.traceId)) {
            map.put("flowid", TraceUtils.traceId);
        } else {
            map.put("flowid", "");
        }
        map.put("bankcard_ty", "2");
        map.put("page_show_time", String.valueOf(System.currentTimeMillis()));
        map.put("business_type", String.valueOf(BusinessTypeMapper.resolveBusinessType(this.bindCardSource)));
        map.put("is_account_open", this.isAccountOpen);
        map.put("merchant", "\u817e\u8baf\u4e91");
        map.put("is_no_input", z ? "1" : "0");
        BindCardHelper.addBusiTypeInfoWithSuccess(map, this.bindCardSource, false);
        BindCardExtraInfo bindCardExtraInfo = BindCardExtraInfoManager.getInstance().getBindCardExtraInfo(this.bindCardSource);
        if (bindCardExtraInfo == null || TextUtils.isEmpty(bindCardExtraInfo.getTransInfo())) {
            map.put("trans_info", "");
        } else {
            map.put("trans_info", bindCardExtraInfo.getTransInfo());
        }
        map.put("is_nfc", BankCardFilterUtils.isNfcSupported() ? "1" : "2");
        BankCardFilterUtils.appendTieCardInfoWithNo(map, true);
        TraceUtils.reportEvent("014|000|02|033", map, 1);
        BankCardFilterUtils.reportBindCardType(this.bindCardSource, "bind_card_enter");
    }

    /**
     * Starts the loan agreement test plan; on success the returned style string is stored in MMKV
     * under loan_bind_agreement_show_style, and a failure is only logged.
     */
    private void requestLoanAgreementStyle(@NonNull TestPlanService testPlanService) {
        if (PatchProxy.proxy(new Object[]{testPlanService}, this, changeQuickRedirect, false, 1364, new Class[]{TestPlanService.class}, Void.TYPE).isSupported) {
            return;
        }
        testPlanService.startTestPlan(this, "bindcard", "loan_bind_agreement", "showStyle", new TextCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onSuccess(String str) {
                if (PatchProxy.proxy(new Object[]{str}, this, changeQuickRedirect, false, 1392, new Class[]{String.class}, Void.TYPE).isSupported) {
                    return;
                }
                LogUtils2.d("CardNumberInputActivity", "requestTestPlan success result:" + str);
                MmkvManager.putString("loan_bind_agreement_show_style", str, true);
            }

            @Override
            public void onFailure(String str) {
                if (PatchProxy.proxy(new Object[]{str}, this, changeQuickRedirect, false, 1393, new Class[]{String.class}, Void.TYPE).isSupported) {
                    return;
                }
                LogUtils2.d("CardNumberInputActivity", "getResultFailed " + str);
            }
        });
    }

    /**
     * Clears OCR tracking, so getBindState returns 3 until the next scan; onClick calls it after
     * the query and after the agreement click.
     */
    private void resetBankCardState() {
        this.isOcrInProgress = false;
        this.expectedCardNumber = null;
    }

    /**
     * Adds press effects to the three tappable views and the default rounded outline to the card
     * and tip containers.
     */
    private void applyCornerStyles() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1316, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        ViewPressUtils.enablePressEffect(this.clearButton, 1);
        ViewPressUtils.enablePressEffect(this.ocrButton, 1);
        ViewPressUtils.enablePressEffect(this.queryCardNumberLayout, 1);
        WG2CornerUtil.setViewsOutlineDefaultRadius(this.cardInputContainer, this.hotBankRecyclerView);
        WG2CornerUtil.setViewsOutlineDefaultRadius(this.bankCardTipContainer, this.hintContainer, this.keyboardTipLayout);
    }

    /**
     * Creates a new sign dialog for the tapped bank on every call and registers this activity as
     * its listener, so its confirmation arrives in onBindRequested.
     */
    private void showSignConfirmDialog(SupportBankCard supportBankCard) {
        if (PatchProxy.proxy(new Object[]{supportBankCard}, this, changeQuickRedirect, false, 1332, new Class[]{SupportBankCard.class}, Void.TYPE).isSupported) {
            return;
        }
        this.signConfirmDialog = BindWithoutCardNoDialogFragment.newInstance(supportBankCard, this.bindCardSource);
        this.signConfirmDialog.setConfirmListener(this);
        this.signConfirmDialog.show(getSupportFragmentManager(), "SignConfirmDialogFragment");
    }

    /**
     * Builds a new non-cancelable alert with a single negative button; that button closes it
     * through cancelConfirmDialog.
     */
    private void showCreditCardAlert() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1335, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        VAlertDialog alertDialog = new VAlertDialogBuilder(this.activityContext, -2).setMessage(StringResourceIds.cardExpiredMessage).setCancelable(false).create();
        alertDialog.setButton(-2, getString(StringResourceIds.gotItButton), (dialogInterface, i) -> cancelConfirmDialog(alertDialog, dialogInterface, i));
        alertDialog.show();
        WidgetStyleUtils.applyButtonTextStyle(alertDialog);
    }

    /**
     * Static, so PatchProxy is given null as the target and true as the static flag.
     */
    private static void cancelConfirmDialog(VAlertDialog dialog, DialogInterface dialogInterface, int i) {
        if (!PatchProxy.proxy(new Object[]{dialog, dialogInterface, new Integer(i)}, null, changeQuickRedirect, true, 1375, new Class[]{VAlertDialog.class, DialogInterface.class, Integer.TYPE}, Void.TYPE).isSupported) {
            dialog.cancel();
        }
    }

    /**
     * Reuses one dialog instance but rebinds its buttons on every call, so the listeners capture
     * the latest number and card data. Continue navigates, cancels the dialog and reports success;
     * the cancel button and the cancel listener report a user cancel with code "3".
     */
    private void showBankCardConfirmDialog(final String str, final BankCardResult.CardData cardData) {
        if (!PatchProxy.proxy(new Object[]{str, cardData}, this, changeQuickRedirect, false, 1336, new Class[]{String.class, BankCardResult.CardData.class}, Void.TYPE).isSupported) {
            if (this.bankCardConfirmDialog == null) {
                this.bankCardConfirmDialog = new VAlertDialogBuilder(this, -2).setTitle(StringResourceIds.tipDialogTitle).setMessage(StringResourceIds.creditCardConfirmMessage).create();
            }
            this.bankCardConfirmDialog.setButton(-1, getString(StringResourceIds.continueButton), new DialogInterface.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    if (PatchProxy.proxy(new Object[]{dialogInterface, new Integer(i)}, this, changeQuickRedirect, false, 1381, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE).isSupported) {
                        return;
                    }
                    CardNumberInputActivity.this.navigateToBindCardInput(str, cardData);
                    CardNumberInputActivity.this.bankCardConfirmDialog.cancel();
                    CardNumberInputActivity.this.reportBindResult("1", "", "");
                }
            });
            this.bankCardConfirmDialog.setButton(-2, getString(StringResourceIds.cancelButton), new DialogInterface.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    if (PatchProxy.proxy(new Object[]{dialogInterface, new Integer(i)}, this, changeQuickRedirect, false, 1382, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE).isSupported) {
                        return;
                    }
                    CardNumberInputActivity.this.bankCardConfirmDialog.cancel();
                    CardNumberInputActivity.this.reportBindResult("0", "3", CardNumberInputActivity.this.getString(StringResourceIds.userCancelledMessage));
                }
            });
            this.bankCardConfirmDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onCancel(DialogInterface dialogInterface) {
                    if (PatchProxy.proxy(new Object[]{dialogInterface}, this, changeQuickRedirect, false, 1383, new Class[]{DialogInterface.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    CardNumberInputActivity.this.reportBindResult("0", "3", CardNumberInputActivity.this.getString(StringResourceIds.userCancelledMessage));
                }
            });
            // show is skipped while the dialog is already visible, so repeated results do not
            // stack windows; the style is applied afterwards each time.
            if (!this.bankCardConfirmDialog.isShowing()) {
                this.bankCardConfirmDialog.show();
            }
            WidgetStyleUtils.applyDialogStyle(this.bankCardConfirmDialog);
        }
    }

    /**
     * Fills the number read from an NFC card: the text is trimmed, input type "5" is recorded and
     * the layout and button margin are reset. Empty input changes nothing.
     */
    private void fillCardNumber(String str) {
        if (!PatchProxy.proxy(new Object[]{str}, this, changeQuickRedirect, false, 1325, new Class[]{String.class}, Void.TYPE).isSupported && !TextUtils.isEmpty(str)) {
            this.bankCardEditText.setText(str.trim());
            this.bankCardEditText.setUserInputType("5");
            setLayoutVisibility(0, this.isNfcScanAvailable ? 0 : 8, 8, 8, false);
            setTopMarginByDimen(DimenResourceIds.nextButtonTopMarginDefault);
        }
    }

    /**
     * Hands the launch to lifecycleHelper.runWhenResumed. The number sent is the current unspaced
     * text, or str when the field is empty; expiry and CVV are added only while the credit section
     * is shown.
     */
    private void navigateToBindCardInput(final String str, final BankCardResult.CardData cardData) {
        if (!PatchProxy.proxy(new Object[]{str, cardData}, this, changeQuickRedirect, false, 1337, new Class[]{String.class, BankCardResult.CardData.class}, Void.TYPE).isSupported) {
            this.lifecycleHelper.runWhenResumed(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void run() {
                    if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1384, new Class[0], Void.TYPE).isSupported) {
                        Intent intent = new Intent(CardNumberInputActivity.this.activityContext, CardBindInfoInputActivity.class);
                        String textWithoutSpace = CardNumberInputActivity.this.bankCardEditText.getTextWithoutSpace();
                        intent.putExtra("com.vivo.wallet.ikey.bank_card_number", TextUtils.isEmpty(textWithoutSpace) ? str : textWithoutSpace);
                        intent.putExtra("BindCardSourceKey", CardNumberInputActivity.this.bindCardSource);
                        intent.putExtra("bindCardSourceIdentityKey", CardNumberInputActivity.this.bindCardSourceIdentity);
                        intent.putExtra("com.vivo.wallet.ikey.BANK_CARD_NUMBER_INPUT_TYPE", CardNumberInputActivity.this.bankCardEditText.getUserInputType());
                        if (CardNumberInputActivity.this.creditCardInfoController != null && CardNumberInputActivity.this.creditCardInfoController.isSectionShown()) {
                            intent.putExtra("com.vivo.wallet.ikey.bank_card_credit_valid", CardNumberInputActivity.this.creditCardInfoController.getValueText());
                            intent.putExtra("com.vivo.wallet.ikey.bank_card_credit_code", CardNumberInputActivity.this.creditCardInfoController.getCvvNumber());
                        }
                        if (cardData != null) {
                            if (cardData.getBankCard() != null) {
                                intent.putExtra("com.vivo.wallet.ikey.bank_card_data", cardData.getBankCard());
                            }
                            if (cardData.getPayBankCard() != null) {
                                // The pay card's bind status is set to "true" or "false" from
                                // isHadBindedPay on the object itself before it is put into the
                                // intent.
                                cardData.getPayBankCard().setBindStatus(!cardData.getPayBankCard().isHadBindedPay() ? "false" : "true");
                                intent.putExtra("com.vivo.wallet.ikey.pay_bank_card_data", cardData.getPayBankCard());
                            }
                        }
                        intent.putExtra("com.vivo.wallet.ikey.to_list_when_bind_success", CardNumberInputActivity.this.toListWhenBindSuccess);
                        CardNumberInputActivity.this.startActivity(intent);
                    }
                }
            });
        }
    }

    /**
     * Makes measureTextView visible and posts the measurement, so the height is read after the
     * next layout; refreshNightMode repeats this because the theme change can alter the text's
     * height.
     */
    private void prepareHeightMeasure() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1322, new Class[0], Void.TYPE).isSupported) {
            this.measureTextView.setVisibility(View.VISIBLE);
            this.measureTextView.post(() -> measureAndHideTextView());
        }
    }

    /**
     * Reapplies the styled icons, bold OCR tip and panel backgrounds; initView and
     * refreshNightMode both call it, last, so it overrides the plain drawables set before it.
     */
    private void applyThemeColors() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1321, new Class[0], Void.TYPE).isSupported) {
            ViewStyleUtils.setIconWithColor(this.bankCardIcon, 16, DrawableResourceIds.bankCardIconStyled);
            ViewStyleUtils.setBoldText(this.ocrTipTextView);
            ViewStyleUtils.setTrailingIcon(this.clearButton, DrawableResourceIds.clearIcon);
            ViewStyleUtils.setMonochromeImage(this.ocrButton, DrawableResourceIds.ocrIcon);
            ViewStyleUtils.setSecondaryIcon(findViewById(ViewResourceIds.topPanelView), DrawableResourceIds.panelBackground);
            ViewStyleUtils.setSecondaryIcon(findViewById(ViewResourceIds.bottomPanelView), DrawableResourceIds.panelBackground);
            ViewStyleUtils.setDefaultIcon(findViewById(ViewResourceIds.contentRootView));
        }
    }

    /**
     * Creates the query dialog once and reuses it on later taps.
     */
    private void showQueryCardNumberDialog() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1366, new Class[0], Void.TYPE).isSupported) {
            if (this.queryCardNumberDialog == null) {
                this.queryCardNumberDialog = new QueryCardNumberDialogFragment();
            }
            this.queryCardNumberDialog.show(getSupportFragmentManager(), "QueryCardNumberDialogFragment");
        }
    }

    /**
     * Ties the toolbar blur to the scroll position; the top ratio updates the toolbar and the
     * bottom ratio is ignored.
     */
    private void setupBlurEffect() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1368, new Class[0], Void.TYPE).isSupported) {
            WalletBlurUtil.bindScrollViewBlur(this.scrollView, this.toolBar, null, new BlurRatioListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void setTopBlur(float f) {
                    if (!PatchProxy.proxy(new Object[]{new Float(f)}, this, changeQuickRedirect, false, 1394, new Class[]{Float.TYPE}, Void.TYPE).isSupported) {
                        WalletBlurUtil.updateToolbarBlur(CardNumberInputActivity.this, CardNumberInputActivity.this.toolBar, f);
                    }
                }

                @Override
                public void setBottomBlur(float f) {
                }
            });
        }
    }

    /**
     * Starts the page's data: card BIN data with the stored version and JSON URL (empty when
     * unset), server time and pay user info. When the source's extra info carries jdNoCardFlag,
     * the bank list is queried and onSupportedBankCards later decides focus; otherwise the field
     * takes focus and the safe keyboard opens now. Loan scenes also fetch the agreement style when
     * the test-plan route resolves.
     */
    private void initBankCardPage() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1363, new Class[0], Void.TYPE).isSupported) {
            String versionKey = WalletStore.getString("com.vivo.wallet.spkey.CARDBIN_VERSION_KEY", "", false);
            String jsonKey = WalletStore.getString("com.vivo.wallet.spkey.CARDBIN_JSON_URL_KEY", "", false);
            LogUtils2.d("CardNumberInputActivity", "init bin version:" + versionKey);
            BankCardBinHelper.getInstance().initCardBin(versionKey, jsonKey);
            this.bindCardPresenter.queryServerSysTime();
            this.bindCardPresenter.queryPayUserInfo();
            BindCardExtraInfo extraInfo = BindCardExtraInfoManager.getInstance().getBindCardExtraInfo(this.bindCardSource);
            if (extraInfo == null || !extraInfo.getJdNoCardFlag()) {
                this.bankCardEditText.requestFocus();
                this.keyboardHelper.attachTo2(this.bankCardEditText, 3);
            } else {
                this.bindCardPresenter.queryBankList(this.bindCardSource);
            }
            TestPlanService service = (TestPlanService) ARouter.getInstance().build("/test/plan").navigation();
            if (service != null && BindCardHelper.isLoanScene(this.bindCardSource)) {
                requestLoanAgreementStyle(service);
            }
        }
    }

    @Override
    public void onLoadEnd() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1329, new Class[0], Void.TYPE).isSupported) {
            hideLoadingDialog();
        }
    }

    /**
     * -1 shows the default loading text; any other value is used as a string resource id, so it
     * must be a valid id.
     */
    @Override
    public void onStepChanged(int i) {
        if (!PatchProxy.proxy(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, 1328, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            LogUtils2.i("CardNumberInputActivity", "showLoading");
            if (i == -1) {
                showLoadingDialog();
            } else {
                showLoadingDialog(getString(i));
            }
        }
    }

    /**
     * Stores the sign dialog's data, trade number and request number; onSignRedirect needs the
     * data and onSignInfoResult passes on the two numbers.
     */
    @Override
    public void onBindRequested(BindWithoutCardNoResult.Data data, String str, String str2) {
        this.bindWithoutCardNoData = data;
        this.bindTradeNo = str;
        this.signReqNo = str2;
    }

    /**
     * Counts as success only when data is present and the code is "0", which triggers
     * onBindCardSuccessDefault; the result is reported to reportBankCardResult in every case.
     */
    @Override
    public void onSignInfoResult(SignInfoResult signInfoResult) {
        if (!PatchProxy.proxy(new Object[]{signInfoResult}, this, changeQuickRedirect, false, 1351, new Class[]{SignInfoResult.class}, Void.TYPE).isSupported) {
            if (signInfoResult.getData() != null && "0".equals(signInfoResult.getCode())) {
                BindCardHelper.onBindCardSuccessDefault(BankCard.changeBankCard(signInfoResult.getData()), signInfoResult.getData().getCardId(), "", this.bindCardSource, this.bindTradeNo, "", this.signReqNo, this.bindCardSourceIdentity);
            }
            reportBankCardResult(signInfoResult);
        }
    }

    /**
     * Runs after each edit. It switches between the OCR button and the clear button, re-anchors
     * the default edit text, shows or hides the credit section from a BIN lookup and finally
     * recomputes the next button.
     */
    @Override
    public void afterTextChanged(Editable editable) {
        if (!PatchProxy.proxy(new Object[]{editable}, this, changeQuickRedirect, false, 1348, new Class[]{Editable.class}, Void.TYPE).isSupported) {
            if (TextUtils.isEmpty(editable)) {
                this.ocrButton.setVisibility(View.VISIBLE);
                this.clearButton.setVisibility(View.GONE);
                // Only the default edit text is re-anchored, beside whichever of ocrButton or
                // clearButton is shown; the large-font layout is left as inflated.
                if (!this.useAlternateEditText) {
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) this.bankCardEditText.getLayoutParams();
                    layoutParams.topMargin = 0;
                    layoutParams.bottomMargin = 0;
                    layoutParams.addRule(15);
                    layoutParams.addRule(16, ViewResourceIds.ocrButton);
                    this.bankCardEditText.setLayoutParams(layoutParams);
                }
                // Emptying the field restores the initial layout and the default button margin,
                // dropping any error or OCR photo left from earlier.
                setLayoutVisibility(0, this.isNfcScanAvailable ? 0 : 8, 8, 8, false);
                setTopMarginByDimen(DimenResourceIds.nextButtonTopMarginDefault);
            } else {
                this.ocrButton.setVisibility(View.GONE);
                this.clearButton.setVisibility(View.VISIBLE);
                if (!this.useAlternateEditText) {
                    RelativeLayout.LayoutParams layoutParams2 = (RelativeLayout.LayoutParams) this.bankCardEditText.getLayoutParams();
                    layoutParams2.topMargin = 0;
                    layoutParams2.bottomMargin = 0;
                    layoutParams2.addRule(15);
                    layoutParams2.addRule(16, ViewResourceIds.clearButton);
                    this.bankCardEditText.setLayoutParams(layoutParams2);
                }
            }
            // Spaces are removed before the BIN lookup, so "1234 5678" is checked as "12345678".
            String replaceAll = editable.toString().replaceAll(" ", "");
            if (BankCardBinHelper.getInstance().isCreditCard(replaceAll)) {
                // In loan scenes a credit card only shows the credit-card error; elsewhere the
                // hint, tip, error and photo are hidden, the credit margin is used and the credit
                // section appears.
                if (BindCardHelper.isLoanScene(this.bindCardSource)) {
                    setLayoutVisibility(0, 8, 0, 8, true);
                } else {
                    setLayoutVisibility(8, 8, 8, 8, false);
                    setTopMarginByDimen(DimenResourceIds.nextButtonTopMarginCredit);
                    this.creditCardInfoController.setSectionShown(true);
                    if (this.ocrPhotoView.getVisibility() != View.VISIBLE) {
                        this.inputHintLayout.setVisibility(View.GONE);
                    }
                }
            } else {
                // A non-credit number hides the credit section, which leaves the controller's
                // validity out of the button decision only if its isInputValid accounts for that.
                this.creditCardInfoController.setSectionShown(false);
            }
            // Recomputed after every edit, including ones made by setText from OCR, NFC or the
            // clear button.
            updateNextButtonState();
        }
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    /**
     * Supplies the page style; its navigation-bar listener shows or hides keyboardRootLayout's
     * children, the same step applyWindowInsets ends with.
     */
    @Override
    public CardStyle getBaseActivityConfig() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1308, new Class[0], CardStyle.class);
        if (result.isSupported) {
            return (CardStyle) result.result;
        }
        return new CardStyle.Builder().setTheme(new NavigationBarListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onNavigationBarRaisedChanged(boolean z, View view, WindowInsets windowInsets) {
                if (!PatchProxy.proxy(new Object[]{new Byte(z ? (byte) 1 : (byte) 0), view, windowInsets}, this, changeQuickRedirect, false, 1379, new Class[]{Boolean.TYPE, View.class, WindowInsets.class}, Void.TYPE).isSupported) {
                    WidgetStyleUtils.setChildVisibility(CardNumberInputActivity.this.keyboardRootLayout, z);
                }
            }
        }).build();
    }

    /**
     * The tag is the presenter's class name; onCreate passes it to the presenter's constructor.
     */
    @Override
    public String getRequestTag() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1338, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return CardNumberInputPresenter.class.getName();
    }

    @Override
    public boolean isNeedForceResize() {
        return false;
    }

    /**
     * Handles the server's card check. A missing or recoverable result counts as a network error,
     * a non-"0" code or missing card shows the server message, "N" support marks the card
     * unsupported, and a supported card is checked for credit type before navigating. Each path
     * reports its own outcome.
     */
    @Override
    public void onBankCardResult(String str, BankCardResult bankCardResult) {
        if (!PatchProxy.proxy(new Object[]{str, bankCardResult}, this, changeQuickRedirect, false, 1330, new Class[]{String.class, BankCardResult.class}, Void.TYPE).isSupported) {
            LogUtils2.i("CardNumberInputActivity", "mBankCardEt.getUserInputType()=" + this.bankCardEditText.getUserInputType());
            // A null or recoverable result reports the network error text and code -101 without
            // any dialog.
            if (bankCardResult == null || SessionFlags.isRecoverableError(bankCardResult.getCode())) {
                reportBindResult("0", "0", getString(StringResourceIds.networkErrorMessage));
                BankCardFilterUtils.reportBindCardResult(this.bindCardSource, "bind_card_check_bankcard_code", "0", "-101");
            } else if (!"0".equals(bankCardResult.getCode()) || bankCardResult.getData() == null || bankCardResult.getData().getBankCard() == null) {
                String message = bankCardResult.getMessage();
                if (!TextUtils.isEmpty(message)) {
                    showMessageDialog(getString(StringResourceIds.tipDialogTitle), message, getString(StringResourceIds.okButton));
                }
                String str2 = TextUtils.isEmpty(message) ? getString(StringResourceIds.networkErrorMessage) : message;
                reportBindResult("0", "0", str2);
                BankCardFilterUtils.reportBindCardResult(this.bindCardSource, "bind_card_check_bankcard_code", "0", bankCardResult.getCode());
            } else {
                BankCard bankCard = bankCardResult.getData().getBankCard();
                BindCardHelper.addBankCodeAndType(this.bindCardSource, bankCard.getBankCode(), bankCard.getCardType());
                // An unsupported card shows the error under the field, refocuses it, reinstalls
                // the accessibility delegate and sends a delayed accessibility event so the error
                // is read out, then reports code -102 and stops.
                if ("N".equals(bankCard.getIsSupport())) {
                    setLayoutVisibility(0, 8, 0, 8, false);
                    AccessibilityUtils.setDescriptionFromText(this, this.tipView, this.errorMessageTextView);
                    setTopMarginByDimen(DimenResourceIds.nextButtonTopMarginDefault);
                    this.bankCardEditText.requestFocus();
                    setupAccessibilityDelegate();
                    AccessibilityUtils.sendAccessibilityEventDelayed(this.bankCardEditText);
                    reportBindResult("0", "1", getString(StringResourceIds.unsupportedCardMessage));
                    BankCardFilterUtils.reportBindCardResult(this.bindCardSource, "bind_card_check_bankcard_code", "0", "-102");
                    return;
                }
                BankCardFilterUtils.reportBindCardResult(this.bindCardSource, "bind_card_check_bankcard_code", "1", "");
                // A supported card clears an error left by an earlier unsupported one.
                if (this.errorMessageTextView.getVisibility() == View.VISIBLE) {
                    setLayoutVisibility(0, this.isNfcScanAvailable ? 0 : 8, 8, 8, false);
                }
                // Card type "10" takes the credit path: loan scenes reject it with a dialog;
                // otherwise the first check reveals the credit section and returns so expiry and
                // CVV can be entered, and finance scenes then ask for confirmation.
                if ("10".equals(bankCard.getCardType())) {
                    if (BindCardHelper.isLoanScene(this.bindCardSource)) {
                        showMessageDialog(getString(StringResourceIds.tipDialogTitle), getString(StringResourceIds.creditCardNotSupportedTip), getString(StringResourceIds.okButton));
                        reportBindResult("0", "2", getString(StringResourceIds.creditCardNotSupportedMessage));
                        return;
                    } else if (this.creditCardInfoController != null && !this.creditCardInfoController.isSectionShown()) {
                        this.creditCardInfoController.setSectionShown(true);
                        updateNextButtonState();
                        return;
                    } else if (BindCardHelper.isFinanceScene(this.bindCardSource)) {
                        showBankCardConfirmDialog(str, bankCardResult.getData());
                        return;
                    }
                }
                // Reached for non-credit cards and for credit cards whose section is already shown
                // outside finance scenes.
                navigateToBindCardInput(str, bankCardResult.getData());
                reportBindResult("1", "", "");
            }
        }
    }

    /**
     * Stores the timestamp for the expiry check and seeds the credit controller with the same
     * value.
     */
    @Override
    public void onTimeout(long j) {
        if (!PatchProxy.proxy(new Object[]{new Long(j)}, this, changeQuickRedirect, false, 1333, new Class[]{Long.TYPE}, Void.TYPE).isSupported) {
            this.bindTimestamp = j;
            this.creditCardInfoController.setInitialMillis(j);
        }
    }

    @Override
    public void onDigitsEntered(String str, int i) {
        if (!PatchProxy.proxy(new Object[]{str, new Integer(i)}, this, changeQuickRedirect, false, 1347, new Class[]{String.class, Integer.TYPE}, Void.TYPE).isSupported) {
            updateNextButtonState();
        }
    }

    @Override
    public void onInputChanged() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1349, new Class[0], Void.TYPE).isSupported) {
            updateNextButtonState();
        }
    }

    /**
     * Receives the supported banks. With at least 3 banks the list is shown and tapping works;
     * with 2 or fewer the list is hidden and the field takes focus with the safe keyboard, since
     * no bank shortcut is offered. Either way the page show is reported with whether the list is
     * visible.
     */
    @Override
    public void onSupportedBankCards(List<SupportBankCard> list) {
        if (!PatchProxy.proxy(new Object[]{list}, this, changeQuickRedirect, false, 1331, new Class[]{List.class}, Void.TYPE).isSupported) {
            boolean z = false;
            if (!CollectionUtils2.isEmpty(list) && list.size() >= 3) {
                z = true;
                this.hotBankRecyclerView.setVisibility(View.VISIBLE);
                this.supportBankCardAdapter = new SupportBankCardAdapter(this);
                this.hotBankRecyclerView.setLayoutManager(new LinearLayoutManager(this));
                this.hotBankRecyclerView.setAdapter(this.supportBankCardAdapter);
                this.supportBankCardAdapter.replaceItems(list);
                this.supportBankCardAdapter.reportBankCards(this.bindCardSource);
                this.supportBankCards = list;
                this.supportBankCardAdapter.setOnCardClickListener(new SupportBankCardAdapter.OnCardClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onCardClick(SupportBankCard supportBankCard, int i) {
                        if (!PatchProxy.proxy(new Object[]{supportBankCard, new Integer(i)}, this, changeQuickRedirect, false, 1405, new Class[]{SupportBankCard.class, Integer.TYPE}, Void.TYPE).isSupported) {
                            // View type 0 opens the sign dialog for that bank and reports its
                            // position as i - 1; type 3 opens the full support list; type 2
                            // expands the collapsed list.
                            if (supportBankCard.getMViewType() == 0) {
                                CardNumberInputActivity.this.showSignConfirmDialog(supportBankCard);
                                BankcardReportUtils.reportBankNameClick(CardNumberInputActivity.this.bindCardSource, supportBankCard.getMBankName(), i - 1);
                            } else if (supportBankCard.getMViewType() == 3) {
                                ARouter.getInstance().build("/bankcard/quick_support_bank_list_activity").withString("scene_external_use_pay_sdk", "1").withInt("BindCardSourceKey", CardNumberInputActivity.this.bindCardSource).withString("bindCardSourceIdentityKey", CardNumberInputActivity.this.bindCardSourceIdentity).navigation(CardNumberInputActivity.this.activityContext);
                                BankcardReportUtils.reportBusinessEntry(CardNumberInputActivity.this.bindCardSource);
                            } else if (supportBankCard.getMViewType() == 2) {
                                CardNumberInputActivity.this.showHotBankList(true);
                            }
                        }
                    }
                });
            } else {
                this.hotBankRecyclerView.setVisibility(View.GONE);
                this.bankCardEditText.requestFocus();
                this.keyboardHelper.attachTo2(this.bankCardEditText, 3);
            }
            reportPageShow(z);
        }
    }

    /**
     * Sets nextButton's top margin from a dimension resource; the button must sit in a
     * RelativeLayout for the cast to succeed.
     */
    public void setTopMarginByDimen(@DimenRes int i) {
        if (!PatchProxy.proxy(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, 1352, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) this.nextButton.getLayoutParams();
            layoutParams.topMargin = getResources().getDimensionPixelOffset(i);
            this.nextButton.setLayoutParams(layoutParams);
        }
    }

    /**
     * Describes where the number came from: 3 without a scan in progress, 2 when a scan set no
     * number, 1 when the field still equals the scanned number and 0 when it was edited after
     * scanning. For example, scanning "123456" and then typing a digit gives 0.
     */
    public int getBindState() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1346, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        if (this.isOcrInProgress) {
            if (this.expectedCardNumber != null) {
                if (this.expectedCardNumber.equals(this.bankCardEditText.getTextWithoutSpace())) {
                    return 1;
                }
                return 0;
            }
            return 2;
        }
        return 3;
    }

    /**
     * Handles both back paths after a fast-click guard and a return report. It finishes directly
     * when binding is not allowed and no cancel-retain dialog is wanted; otherwise LoanStayHelper
     * gets the first chance to show a dialog and showRetainDialog the second.
     */
    public void goBack(String str) {
        if (!PatchProxy.proxy(new Object[]{str}, this, changeQuickRedirect, false, 1360, new Class[]{String.class}, Void.TYPE).isSupported && !DoubleClickHelper.isFastClick()) {
            reportReturnClick(str);
            if (!BankCardFilterUtils.isBindAllowed(this.bindCardSource) && !BankCardFilterUtils.shouldShowCancelRetainDialog()) {
                LogUtils2.d("CardNumberInputActivity", "goBack not show retain dialog");
                finish();
                return;
            }
            int businessType = BusinessTypeMapper.resolveBusinessType(this.bindCardSource);
            String typeName = LoanStayHelper.getInstance().getTypeName(businessType);
            if (!LoanStayHelper.getInstance().showDialog(getSupportFragmentManager(), "3", typeName)) {
                showRetainDialog();
            }
        }
    }

    /**
     * Finishes directly when binding is allowed. Otherwise it shows the exit dialog, reusing one
     * instance and rebinding its buttons on each call.
     */
    public void showRetainDialog() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1334, new Class[0], Void.TYPE).isSupported) {
            if (BankCardFilterUtils.isBindAllowed(this.bindCardSource)) {
                LogUtils2.e("CardNumberInputActivity", "No need show retainDialog");
                finish();
                return;
            }
            if (this.exitDialog == null) {
                this.exitDialog = new VAlertDialogBuilder(this.activityContext, -2).setMessage(StringResourceIds.retainDialogMessage).create();
            }
            // The positive button has no listener, so it only closes the dialog and the user stays
            // on the page.
            this.exitDialog.setButton(-1, getString(StringResourceIds.continueBindButton), null);
            this.exitDialog.setButton(-2, getString(StringResourceIds.leaveButton), new DialogInterface.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    if (!PatchProxy.proxy(new Object[]{dialogInterface, new Integer(i)}, this, changeQuickRedirect, false, 1406, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE).isSupported) {
                        CardNumberInputActivity.this.finish();
                    }
                }
            });
            this.exitDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public boolean onKey(DialogInterface dialogInterface, int i, KeyEvent keyEvent) {
                    PatchProxyResult result = PatchProxy.proxy(new Object[]{dialogInterface, new Integer(i), keyEvent}, this, changeQuickRedirect, false, 1380, new Class[]{DialogInterface.class, Integer.TYPE, KeyEvent.class}, Boolean.TYPE);
                    if (result.isSupported) {
                        return (Boolean) result.result;
                    }
                    // A key-up event for key code 4 with no repeat cancels the dialog and finishes
                    // the page; returning false leaves the event unconsumed.
                    if (keyEvent.getAction() == 1 && i == 4 && keyEvent.getRepeatCount() == 0) {
                        dialogInterface.cancel();
                        CardNumberInputActivity.this.finish();
                    }
                    return false;
                }
            });
            if (!this.exitDialog.isShowing()) {
                this.exitDialog.show();
            }
            WidgetStyleUtils.applyDialogStyle(this.exitDialog);
        }
    }

    /**
     * Marks a scan in progress and starts the card-scan helper; its callbacks show or hide
     * loading, fill the field and the credit section, or toast error messages.
     */
    public void startOcrRecognition() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1343, new Class[0], Void.TYPE).isSupported) {
            this.isOcrInProgress = true;
            TencentBriraLixSDKHelper.getInstance().startBriraLix(this, getString(StringResourceIds.ocrTitle), this.bindCardSource, new BriraLixVerifyCallback() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onStart() {
                    if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1389, new Class[0], Void.TYPE).isSupported) {
                        CardNumberInputActivity.this.showLoadingDialog();
                    }
                }

                @Override
                public void onCancel() {
                    if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1390, new Class[0], Void.TYPE).isSupported) {
                        CardNumberInputActivity.this.hideLoadingDialog();
                    }
                }

                @Override
                public void onResult(BriraLixVerifyResult briraLixVerifyResult) {
                    if (!PatchProxy.proxy(new Object[]{briraLixVerifyResult}, this, changeQuickRedirect, false, 1386, new Class[]{BriraLixVerifyResult.class}, Void.TYPE).isSupported && briraLixVerifyResult != null && briraLixVerifyResult.getData() != null) {
                        CardNumberInputActivity.this.bankCardEditText.setUserInputType("4");
                        String cardNumber = briraLixVerifyResult.getData().getBankCardNo();
                        String userChangeCardNo = String.valueOf(briraLixVerifyResult.getUserChangeCardNo()).trim();
                        // expectedCardNumber prefers the recognised number and falls back to the
                        // user-changed one, while the field shows the user-changed number;
                        // getBindState later compares the two.
                        CardNumberInputActivity.this.expectedCardNumber = TextUtils.isEmpty(cardNumber) ? userChangeCardNo : cardNumber;
                        CardNumberInputActivity.this.bankCardEditText.setText(userChangeCardNo);
                        // Without a credit controller the flow stops after filling the number, so
                        // neither the credit section nor the photo is updated.
                        if (CardNumberInputActivity.this.creditCardInfoController == null) {
                            return;
                        }
                        if (BankCardBinHelper.getInstance().isCreditCard(userChangeCardNo)) {
                            if (BindCardHelper.isLoanScene(CardNumberInputActivity.this.bindCardSource)) {
                                CardNumberInputActivity.this.setLayoutVisibility(0, 8, 0, 8, true);
                                return;
                            }
                            CardNumberInputActivity.this.creditCardInfoController.setSectionShown(true);
                            // The scanned valid date is shortened by getValidCardNumber before it
                            // reaches the expiry field, for example "05/4321" becomes "05/21".
                            CardNumberInputActivity.this.creditCardInfoController.setExpiryDate(CardNumberInputActivity.this.getValidCardNumber(briraLixVerifyResult.getData().getBankCardValidDate()));
                        } else {
                            CardNumberInputActivity.this.creditCardInfoController.setSectionShown(false);
                            CardNumberInputActivity.this.creditCardInfoController.setExpiryDate("");
                        }
                        // A scan photo replaces the hint layout, with the card tip and error
                        // hidden, and the button moves to the photo margin.
                        if (briraLixVerifyResult.getBankCardNoPhoto() != null) {
                            CardNumberInputActivity.this.setLayoutVisibility(0, 8, 8, 0, false);
                            CardNumberInputActivity.this.ocrPhotoView.setImageBitmap(briraLixVerifyResult.getBankCardNoPhoto());
                            CardNumberInputActivity.this.setTopMarginByDimen(DimenResourceIds.nextButtonTopMarginPhoto);
                        }
                    }
                }

                @Override
                public void onError(String str, String str2) {
                    // Errors and failures are only logged and toasted when a message is present;
                    // the scan flag stays set.
                    if (!PatchProxy.proxy(new Object[]{str, str2}, this, changeQuickRedirect, false, 1388, new Class[]{String.class, String.class}, Void.TYPE).isSupported && !TextUtils.isEmpty(str2)) {
                        LogUtils2.d("CardNumberInputActivity", "onLoginFailerrorCode" + str + "errorMsg" + str2);
                        ToastUtils.show(str2);
                    }
                }

                @Override
                public void onFailure(String str, String str2) {
                    if (!PatchProxy.proxy(new Object[]{str, str2}, this, changeQuickRedirect, false, 1387, new Class[]{String.class, String.class}, Void.TYPE).isSupported && !TextUtils.isEmpty(str2)) {
                        LogUtils2.d("CardNumberInputActivity", "onVerifyFailresultCode" + str + "resultMsg" + str2);
                        ToastUtils.show(str2);
                    }
                }
            });
        }
    }

    /**
     * A tap on the hint container reports its event and hides the safe keyboard; a tap on the
     * credit-code tip only reports. Other ids are ignored.
     */
    @Override
    public void onFieldClicked(int i) {
        if (!PatchProxy.proxy(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, 1350, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            if (i == ViewResourceIds.hintContainer) {
                Map<String, String> hashMap = new HashMap<>();
                hashMap.put("business_type", String.valueOf(BusinessTypeMapper.resolveBusinessType(this.bindCardSource)));
                BindCardHelper.addBusiTypeInfoWithSuccess(hashMap, this.bindCardSource, false);
                TraceUtils.reportEvent("014|010|172|033", hashMap, 1);
                if (this.keyboardHelper != null) {
                    this.keyboardHelper.hideSafeKeyboard(false);
                }
            } else if (i == ViewResourceIds.creditCodeTipView) {
                Map<String, String> hashMap2 = new HashMap<>();
                hashMap2.put("business_type", String.valueOf(BusinessTypeMapper.resolveBusinessType(this.bindCardSource)));
                BindCardHelper.addBusiTypeInfoWithSuccess(hashMap2, this.bindCardSource, false);
                TraceUtils.reportEvent("014|011|172|033", hashMap2, 1);
            }
        }
    }

    /**
     * Builds the submit report: result "1" only when the code is "0", and isAccountOpen is empty
     * without user info, otherwise "1" or "0".
     */
    public void reportBankCardResult(NetworkResult networkResult) {
        if (!PatchProxy.proxy(new Object[]{networkResult}, this, changeQuickRedirect, false, 1374, new Class[]{NetworkResult.class}, Void.TYPE).isSupported) {
            String code = networkResult.getCode();
            String str = "0";
            String str2 = "0".equals(code) ? "1" : "0";
            BindCardReportData bindCardReportData = new BindCardReportData();
            bindCardReportData.result = str2;
            bindCardReportData.errorCode = networkResult.getCode();
            bindCardReportData.errorMsg = networkResult.getMessage();
            // The assignment inside the call also sets busiType to the bind source, and
            // businessType is resolved from that value.
            bindCardReportData.businessType = BusinessTypeMapper.resolveBusinessType(bindCardReportData.busiType = this.bindCardSource);
            if (this.userInfo == null) {
                str = "";
            } else if (this.userInfo.isOpenAccount()) {
                str = "1";
            }
            bindCardReportData.isAccountOpen = str;
            bindCardReportData.isNoInput = true;
            BankcardReportUtils.reportCardSubmit(this, bindCardReportData, false);
        }
    }

    @Override
    public void onActivityResult(int i, int i2, @Nullable Intent intent) {
        Object[] objArr = {new Integer(i), new Integer(i2), intent};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        Class[] clsArr = new Class[3];
        Class cls = Integer.TYPE;
        clsArr[0] = cls;
        clsArr[1] = cls;
        clsArr[2] = Intent.class;
        if (!PatchProxy.proxy(objArr, this, changeQuickRedirect2, false, 1340, clsArr, Void.TYPE).isSupported) {
            super.onActivityResult(i, i2, intent);
            // Request code 10 is the one used by onNfcResultEvent; with a result of -1 the stored
            // tag is read, any other result leaves the field unchanged.
            if (i == 10 && i2 == -1) {
                readBankCardFromNfc();
            }
        }
    }

    @Override
    public void onBackPressed() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1359, new Class[0], Void.TYPE).isSupported) {
            goBack("2");
        }
    }

    /**
     * Any EmptyMarker event closes the page, whatever the bind source.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBindCardFinishEvent(EmptyMarker emptyMarker) {
        if (!PatchProxy.proxy(new Object[]{emptyMarker}, this, changeQuickRedirect, false, 1355, new Class[]{EmptyMarker.class}, Void.TYPE).isSupported) {
            finish();
        }
    }

    /**
     * Dispatches taps by view id, ignoring a fast repeat tap on the same id.
     */
    @Override
    public void onClick(View view) {
        if (!PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 1339, new Class[]{View.class}, Void.TYPE).isSupported) {
            int id = view.getId();
            if (!DoubleClickHelper.isFastDoubleClickWithId(id)) {
                if (ViewResourceIds.bankCardEditText == id || ViewResourceIds.largeFontBankCardEditText == id) {
                    reportButtonClick("7");
                } else if (ViewResourceIds.clearButton == id) {
                    VLog.i("CardNumberInputActivity", "clear text");
                    // Clearing through setText also triggers afterTextChanged, which disables the
                    // next button; the layout reset and refocus here come on top of that.
                    this.bankCardEditText.setText("");
                    setLayoutVisibility(0, this.isNfcScanAvailable ? 0 : 8, 8, 8, false);
                    this.creditCardInfoController.clear();
                    setTopMarginByDimen(DimenResourceIds.nextButtonTopMarginDefault);
                    this.bankCardEditText.requestFocus();
                    this.keyboardHelper.attachTo2(this.bankCardEditText, 3);
                } else if (ViewResourceIds.nextButton == id) {
                    // The expiry check runs first; if it shows the alert nothing is sent.
                    if (!handleCreditCardConfirm()) {
                        this.bankCardEditText.clearFocus();
                        BindCardHelper.handleCashierPayBizData(this.bindCardSource, this.bankCardEditText.getTextWithoutSpace());
                        BankcardReportUtils.reportVerifyDuration(this.bindCardSource, this.pageStartTime, this.isAccountOpen, getBindState(), "CardNumberInputActivity", this.bankCardEditText.getUserInputType());
                        this.bindCardPresenter.queryCardInfo(this.bankCardEditText.getTextWithoutSpace(), this.bindCardSource);
                        // resetBankCardState runs after reportVerifyDuration, which reads
                        // getBindState, so the report sees the scan state before it is cleared.
                        resetBankCardState();
                        BankCardFilterUtils.reportBindCardType(this.bindCardSource, "bind_card_check_bankcard_start");
                    } else {
                        return;
                    }
                } else if (ViewResourceIds.nextStepButton == id) {
                    openBindAgreement();
                    reportButtonClick("3");
                    resetBankCardState();
                    this.bankCardEditText.sendAccessibilityEvent(65536);
                } else if (ViewResourceIds.ocrButton == id) {
                    startOcrRecognition();
                } else if (ViewResourceIds.queryCardNumberLayout == id) {
                    showQueryCardNumberDialog();
                }
            }
        }
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration configuration) {
        if (!PatchProxy.proxy(new Object[]{configuration}, this, changeQuickRedirect, false, 1319, new Class[]{Configuration.class}, Void.TYPE).isSupported) {
            super.onConfigurationChanged(configuration);
            // A configuration change may switch night mode; refreshNightMode compares the current
            // mode before applying anything.
            refreshNightMode();
        }
    }

    /**
     * Sets up the page. The decor color is set before super.onCreate, intent extras are read
     * before initView, and 0 as bind source becomes 404; initView runs before initBankCardPage
     * because the latter uses the keyboard and edit text created there.
     */
    @Override
    public void onCreate(Bundle bundle) {
        if (!PatchProxy.proxy(new Object[]{bundle}, this, changeQuickRedirect, false, 1307, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            // In this app variant an empty device token is filled with the MD5 hex digest of the
            // VAID bytes.
            if (AppVariant.isVivoPayApp() && TextUtils.isEmpty(DeviceInfo.getDeviceToken())) {
                DeviceInfo.setDeviceToken(Md5Utils.md5Hex(DeviceInfo.getVaid().getBytes()));
            }
            setDecorViewColorInt(ContextCompat.getColor(BaseLib.getContext(), ColorResourceIds.pageBackground));
            super.onCreate(bundle);
            setContentView(ResourceIds.activityCardNumberInput);
            StatusBarUtils.setStatusBarColor2(this, getResources().getColor(ColorResourceIds.pageBackground), true);
            Intent intent = getIntent();
            if (intent != null) {
                try {
                    this.bindCardSource = intent.getIntExtra("BindCardSourceKey", 0);
                    // If the extra is absent, this overwrites the default identity with null.
                    // onMessageEvent then compares it with TextUtils.equals whenever the identity
                    // check is required.
                    this.bindCardSourceIdentity = intent.getStringExtra("bindCardSourceIdentityKey");
                    this.toListWhenBindSuccess = getIntent().getStringExtra("com.vivo.wallet.ikey.to_list_when_bind_success");
                } catch (Exception e) {
                    LogUtils2.e("CardNumberInputActivity", e.getMessage());
                }
            }
            // A missing or zero source falls back to 404 so the business-type lookups downstream
            // get a non-zero source.
            if (this.bindCardSource == 0) {
                this.bindCardSource = 404;
            }
            BindCardExtraInfoManager.getInstance().parseBindCardIntent(intent);
            this.bindCardPresenter = new CardNumberInputPresenter(this, getRequestTag());
            UserInfoService userInfoService = (UserInfoService) ARouter.getInstance().build("/resources/userinformation_service").navigation();
            if (userInfoService != null) {
                this.userInfo = userInfoService.getUserInfo();
                if (this.userInfo != null) {
                    this.isAccountOpen = this.userInfo.isOpenAccount() ? "1" : "0";
                }
            }
            this.isNfcScanAvailable = BankCardFilterUtils.isNfcSupported();
            // Large-font mode is turned off in debug mode, so debug builds use the default edit
            // text.
            this.useAlternateEditText = FontSizeUtils.isLargeFont() && !LegacyAppUtils.isDebugMode();
            this.lifecycleHelper = new BankCardLifecycleHelper(this);
            initView();
            NavigationUtils.watchNavigationBarRaised(this, (z, view, windowInsets) -> applyWindowInsets(z, view, windowInsets));
            initBankCardPage();
            initNfcAndObservers();
        }
    }

    /**
     * Hides the loading dialog, detaches the presenter and releases the scan helper before the
     * base class is destroyed.
     */
    @Override
    public void onDestroy() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1358, new Class[0], Void.TYPE).isSupported) {
            hideLoadingDialog();
            this.bindCardPresenter.detachView();
            TencentBriraLixSDKHelper.getInstance().release();
            super.onDestroy();
        }
    }

    /**
     * Finishes only for enabled events whose count equals this page's bind source. Sources that
     * are not valid slots finish on that match alone; valid slots also need the remark to equal
     * bindCardSourceIdentity, so a null identity matches only a null remark.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(BillDetailItem billDetailItem) {
        if (!PatchProxy.proxy(new Object[]{billDetailItem}, this, changeQuickRedirect, false, 1354, new Class[]{BillDetailItem.class}, Void.TYPE).isSupported && billDetailItem.isEnabled()) {
            if (this.bindCardSource != billDetailItem.getCount()) {
                return;
            }
            if (!BankCardUtils.isValidSlot(this.bindCardSource) || TextUtils.equals(this.bindCardSourceIdentity, billDetailItem.getRemark())) {
                finish();
            }
        }
    }

    /**
     * A new intent carrying an NFC tag stores it and reads it at once; intents without a tag
     * change nothing, and a failed extraction is only logged.
     */
    @Override
    public void onNewIntent(Intent intent) {
        if (!PatchProxy.proxy(new Object[]{intent}, this, changeQuickRedirect, false, 1324, new Class[]{Intent.class}, Void.TYPE).isSupported) {
            super.onNewIntent(intent);
            try {
                Tag tag = (Tag) intent.getParcelableExtra("android.nfc.extra.TAG");
                if (tag != null) {
                    this.nfcTag = tag;
                    readBankCardFromNfc();
                }
            } catch (Exception e) {
                LogUtils2.e("CardNumberInputActivity", "onNewIntent:", e);
            }
        }
    }

    /**
     * Accepts a tag only while isResumed is set, then opens TransResultActivity for request code
     * 10; reading waits until onActivityResult reports success.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNfcResultEvent(NfcTagHolder nfcTagHolder) {
        if (!PatchProxy.proxy(new Object[]{nfcTagHolder}, this, changeQuickRedirect, false, 1356, new Class[]{NfcTagHolder.class}, Void.TYPE).isSupported && nfcTagHolder != null && nfcTagHolder.getTag() != null && this.isResumed) {
            this.nfcTag = nfcTagHolder.getTag();
            TransResultActivity.startForResult(this, 10);
        }
    }

    /**
     * Stops foreground dispatch, pairing with the enable call in onResume.
     */
    @Override
    public void onPause() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1312, new Class[0], Void.TYPE).isSupported) {
            super.onPause();
            if (this.nfcAdapter != null) {
                this.nfcAdapter.disableForegroundDispatch(this);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int i, @NonNull String[] strArr, @NonNull int[] iArr) {
        if (!PatchProxy.proxy(new Object[]{new Integer(i), strArr, iArr}, this, changeQuickRedirect, false, 1345, new Class[]{Integer.TYPE, String[].class, int[].class}, Void.TYPE).isSupported) {
            // Permission results are forwarded to the scan helper after the base class.
            super.onRequestPermissionsResult(i, strArr, iArr);
            TencentBriraLixSDKHelper.getInstance().onRequestPermissionsResult(i, strArr, iArr);
        }
    }

    /**
     * Sets isResumed and enables NFC foreground dispatch. The first page show is reported here
     * unless jdNoCardFlag is set, in which case onSupportedBankCards reports it; once shown, every
     * resume reports again with the current list visibility.
     */
    @Override
    public void onResume() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1310, new Class[0], Void.TYPE).isSupported) {
            super.onResume();
            this.isResumed = true;
            if (this.nfcAdapter != null) {
                this.nfcAdapter.enableForegroundDispatch(this, this.nfcPendingIntent, null, null);
            }
            if (this.hasShownPage) {
                reportPageShow(this.hotBankRecyclerView.getVisibility() == View.VISIBLE);
                return;
            }
            BindCardExtraInfo bindCardExtraInfo = BindCardExtraInfoManager.getInstance().getBindCardExtraInfo(this.bindCardSource);
            if (bindCardExtraInfo == null || !bindCardExtraInfo.getJdNoCardFlag()) {
                reportPageShow(false);
            }
        }
    }

    /**
     * Defers the sign query until the page is resumed and skips it without a presenter or stored
     * sign data.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSignRedirect(SignRedirectEvent signRedirectEvent) {
        if (!PatchProxy.proxy(new Object[]{signRedirectEvent}, this, changeQuickRedirect, false, 1357, new Class[]{SignRedirectEvent.class}, Void.TYPE).isSupported) {
            this.lifecycleHelper.runWhenResumed(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void run() {
                    if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1391, new Class[0], Void.TYPE).isSupported && CardNumberInputActivity.this.bindCardPresenter != null && CardNumberInputActivity.this.bindWithoutCardNoData != null) {
                        CardNumberInputActivity.this.bindCardPresenter.queryBankSignInfo(CardNumberInputActivity.this.bindCardSource, CardNumberInputActivity.this.bindWithoutCardNoData.getSignReqNo(), CardNumberInputActivity.this.bindWithoutCardNoData.getChannelType());
                    }
                }
            });
        }
    }

    /**
     * isResumed is cleared here rather than in onPause, so tags are still accepted while the page
     * is paused but visible.
     */
    @Override
    public void onStop() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1313, new Class[0], Void.TYPE).isSupported) {
            super.onStop();
            this.isResumed = false;
        }
    }

    /**
     * Once any text change happens, hasTextChanged stays true for the page, and the accessibility
     * delegate stops reading the hint.
     */
    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        this.hasTextChanged = true;
    }

    /**
     * A touch on either edit text attaches the safe keyboard; returning false lets the edit text
     * handle the touch as usual.
     */
    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{view, motionEvent}, this, changeQuickRedirect, false, 1327, new Class[]{View.class, MotionEvent.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        int id = view.getId();
        if (ViewResourceIds.bankCardEditText == id || ViewResourceIds.largeFontBankCardEditText == id) {
            this.keyboardHelper.attachTo2(this.bankCardEditText, 3);
        }
        return false;
    }

    /**
     * Performs a click on the toolbar title, whose listener scrolls the page to the top.
     */
    @Override
    public void scrollTopBack() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1369, new Class[0], Void.TYPE).isSupported && this.toolBar != null) {
            this.toolBar.performClickTitleView();
        }
    }

    /**
     * Adjusts the default edit text after each change: text size 14 when empty and 16 with digits,
     * vertical margins 0 in both cases. It does nothing in large-font mode.
     */
    public class CardNumberTextWatcher implements TextWatcher {
        public static ChangeQuickRedirect changeQuickRedirect;
        private EditText editText;

        public CardNumberTextWatcher(EditText editText2) {
            this.editText = editText2;
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        }

        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        }

        @Override
        public void afterTextChanged(Editable editable) {
            if (!PatchProxy.proxy(new Object[]{editable}, this, changeQuickRedirect, false, 1407, new Class[]{Editable.class}, Void.TYPE).isSupported && !CardNumberInputActivity.this.useAlternateEditText) {
                if (TextUtils.isEmpty(editable.toString())) {
                    CardNumberInputActivity.this.setEditTextVerticalMargin(this.editText, 0);
                    this.editText.setTextSize(2, 14.0f);
                    return;
                }
                CardNumberInputActivity.this.setEditTextVerticalMargin(this.editText, 0);
                this.editText.setTextSize(2, 16.0f);
            }
        }
    }
}
