/*
 * Runs a password page whose whole behaviour is chosen by an integer page type taken from the
 * launching Intent. Verify pages either send the entry to PwdInputPresenter or hand it straight
 * back to the caller. Set and modify flows chain new instances of this same activity, an input
 * step and then a confirm step, passing the first entry along as page data. PwdEditText reports
 * input to onInputChanged, which dispatches on mPageType, and the presenter answers through the
 * PwdInputView callbacks such as onTokenReceived, showSetPwdFailure and showRemainingAttempts.
 * onCreate must read the extras before initView, because setupPageByType shapes the screen from
 * mPageType and mIntent.
 */
package com.vivo.wallet.service.verifypwd;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.content.res.Resources;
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

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.torviria.widget.dialog.VAlertDialog;
import com.torviria.widget.dialog.VAlertDialogBuilder;
import com.vivo.ic.BaseLib;
import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.robust.PatchProxyResult;
import com.vivo.wallet.base.component.view.SafeKeyboard;
import com.vivo.wallet.base.component.view.vivo.WalletButton;
import com.vivo.wallet.base.component.view.vivo.WalletToolBar;
import com.vivo.wallet.base.utils.AccessibilityUtils;
import com.vivo.wallet.base.utils.CommonUtils;
import com.vivo.wallet.base.utils.DeviceInfo;
import com.vivo.wallet.base.utils.DoubleClickHelper;
import com.vivo.wallet.base.utils.FontUtils;
import com.vivo.wallet.base.utils.HashUtils;
import com.vivo.wallet.base.utils.LogUtils2;
import com.vivo.wallet.base.utils.NavigationBarListener;
import com.vivo.wallet.base.utils.NavigationUtils;
import com.vivo.wallet.base.utils.StatusBarUtils;
import com.vivo.wallet.base.utils.TimeUtils;
import com.vivo.wallet.base.utils.ToastUtils;
import com.vivo.wallet.resources.bean.AccountInfo;
import com.vivo.wallet.resources.bean.CardStyle;
import com.vivo.wallet.resources.component.BaseActivity;
import com.vivo.wallet.resources.component.CusTypefaceTextView;
import com.vivo.wallet.resources.component.PwdEditText;
import com.vivo.wallet.resources.event.UserInfoTriggerEvent;
import com.vivo.wallet.resources.route.UserInfoService;
import com.vivo.wallet.resources.utils.AppUtils;
import com.vivo.wallet.resources.utils.NfcForegroundObserver;
import com.vivo.wallet.resources.utils.PasswordErrorDialog;
import com.vivo.wallet.resources.utils.TraceUtils;
import com.vivo.wallet.resources.utils.ViewStyleUtils;
import com.vivo.wallet.resources.utils.WalletUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.api.BriraLixReporter;
import app.api.BusinessTypeMapper;

import app.ids2.StringIdsA;

import app.event2.CounterHolder;
import app.event2.EnabledFlag;
import events.SetPwdSuccessEvent;
import app.event2.SwingPwdEvent;

import app.ocr.res.OcrEventReporter;
import app.ocr.res.ResColorIds;
import app.ocr.res.ResLayoutIds;
import app.ocr.res.ResStringIds;
import app.ocr.res.ResViewIds;

import app.pwd.event.PwdRequestDoneEvent;
import app.pwd.event.PwdSessionEvent;
import app.pwd.presenter.PwdInputPresenter;
import app.pwd.view.PwdInputView;

import app.risk.SecurityScanner;

import animation5.WidgetStyleUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

@Route(path = "/verify_pwd/pwdinput_activity")
public class PwdInputActivity extends BaseActivity implements PwdInputView, View.OnClickListener, PwdEditText.InputListener {

    /**
     * Passed to every PatchProxy.proxy call in this class. When the proxy reports isSupported, the
     * method returns at once, and a method with a return value returns proxy.result instead of
     * running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private Context mContext = this;
    private WalletToolBar mToolBar;
    private CusTypefaceTextView mTitleTv;
    private CusTypefaceTextView mSubTitleTv;
    private TextView mStatusTv;
    private TextView mPwdTipTv;
    private PwdEditText mPwdEditText;
    private WalletButton mSetupBtn;
    private WalletButton mPrimaryBtn;
    private SafeKeyboard mInputHelper;
    /**
     * Chooses the flow for this instance. It is read from the page-type extra with a default of 0
     * and drives setupPageByType, onInputChanged, onTokenReceived, handleBackAction and the
     * business-type lookups. resetVivoPayState rewrites 35 to 0.
     */
    private int mPageType = 0;
    private String mStatusPath;
    private PwdInputPresenter mPresenter;
    /**
     * Holds the last completed entry. onInputChanged and the setup-button click set it, onResume
     * clears it after a stop, and onTokenReceived hashes it before returning it to callers.
     */
    private String mInputPassword;
    /**
     * Carried through the modify flow. Page 5 receives it from the presenter as str2 and forwards
     * it to page 6. Page 6 reads it in setupPageByType and passes it to page 7, which sends it
     * with setPassword.
     */
    private String mOldPassword;
    private VAlertDialog mPwdInputBackDialog;
    private Intent mIntent;
    /**
     * Read only on pages 17 and 18 in setupPageByType. Page 17 forwards it to 18, and
     * redirectToNextPage forwards it back. Page 18 sends it with setPassword, and it also decides
     * whether code 813 gets special handling in showSetPwdFailure.
     */
    private String mPageToken;
    private VAlertDialog mErrorDialog;
    /**
     * A value of -1 means the caller gave no explicit type. getBusinessType and
     * getBusinessTypeByPage then derive one from the bind-card source or from the page type. Page
     * 40 echoes this field back in its result.
     */
    private int businessType = -1;
    private PasswordErrorDialog mErrorTrackUtils;
    /**
     * Set only when page 17 starts page 18 without finishing itself. onConfirmPwdSuccessEvent
     * finishes this instance only while it is true, so the input step stays under the confirm step
     * until the request is done.
     */
    private boolean mIsStartConfirmPwdSuccess;
    /**
     * Read from BindCardSourceKey. readIntentExtras turns a missing or zero value into 404, and
     * the value is forwarded to every chained page and to the bind-card route.
     */
    private int mBindCardSource = 0;
    private Resources mResources;
    /**
     * onResume reads this pair. A partial entry is wiped after the page was stopped, but only when
     * no presenter request is showing its loading dialog.
     */
    private boolean mIsStopped;
    private boolean mIsRequesting;
    /**
     * The first entry of a set or modify flow. The confirm page receives it as page data and sends
     * it to the presenter with setPassword so both entries can be compared.
     */
    private String mPageData;
    private String mCustTitle = "";
    private String mCustSubTitle = "";
    /**
     * Forwarded unchanged from the Intent to the page 17 to 18 chain and to setPassword.
     * redirectToNextPage also forwards the operation value.
     */
    private int mPwdOperation;
    private String mPwdOperationReqNo;
    /**
     * Both values are sent by onDestroy through reportReturnType. setupPageByType sets
     * report_status to 1 for input steps, 2 for confirm steps and 3 for the verify pages that set
     * it; every other page keeps -1. report_action is 1 after a toolbar back and 2 otherwise.
     */
    private String report_status = "-1";
    private String report_action = "2";
    private AccountInfo userInfoBean;
    private UserInfoService userInfoService;
    /**
     * Filled only on the edit-tracking pages 1, 6 and 17. mAds gets the battery level from
     * reportSensorData, and mItemT gets one timestamp string per input change. Both go to
     * reportPasswordRisk in onDestroy.
     */
    private HashMap<String, String> mAds = new HashMap<>();
    private List<String> mItemT = new ArrayList<>();
    /**
     * Both are set when the instance is constructed. mPageStartTime gives duration_time on submit,
     * and mStartItemT is passed to reportInputEdit when an entry completes.
     */
    private long mPageStartTime = System.currentTimeMillis();
    private long mStartItemT = System.currentTimeMillis();
    private View mSecRisksTv;
    private RelativeLayout mContentView;
    /**
     * Records whether the device was on the lock screen at creation. onCreate uses it to add the
     * show-when-locked window flag.
     */
    private boolean isLockScreen = false;
    /**
     * Registered in onCreate and unregistered in onDestroy. On screen off it resets page 35 and
     * finishes the page. On close-system-dialogs it only resets page 35, and only when the reason
     * is homekey or recentapps; the page stays open and other reasons are ignored.
     */
    private BroadcastReceiver mBrIReceiver = new BroadcastReceiver() {

        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onReceive(Context context, Intent intent) {
            if (PatchProxy.proxy(new Object[]{context, intent}, this, changeQuickRedirect, false, 14315, new Class[]{Context.class, Intent.class}, Void.TYPE).isSupported) {
                return;
            }
            LogUtils2.debug("PwdInputActivity", "onReceive: " + intent.getAction());
            // Screen off always closes the page, so the entry is not left on screen once the
            // device locks.
            if ("android.intent.action.SCREEN_OFF".equals(intent.getAction())) {
                LogUtils2.info("PwdInputActivity", "finish by screen off");
                resetVivoPayState();
                PwdInputActivity.this.finish();
            } else if ("android.intent.action.CLOSE_SYSTEM_DIALOGS".equals(intent.getAction())) {
                String reason = intent.getStringExtra("reason");
                if (!"homekey".equals(reason) && !"recentapps".equals(reason)) {
                    return;
                }
                resetVivoPayState();
            }
        }
    };

    /**
     * Binds the views, wires the click and input listeners and attaches the secure keyboard, then
     * hands over to setupPageByType. It must run after readIntentExtras, because setupPageByType
     * reads mPageType and mIntent.
     */
    private void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14284, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.mTitleTv = (CusTypefaceTextView) findViewById(ResViewIds.title);
        DeviceInfo.setNightMode(mTitleTv, DeviceInfo.nightModeText);
        this.mSubTitleTv = (CusTypefaceTextView) findViewById(ResViewIds.subTitle);
        DeviceInfo.setNightMode(mSubTitleTv, DeviceInfo.nightModeText);
        this.mPwdEditText = (PwdEditText) findViewById(ResViewIds.pwdEditText);
        DeviceInfo.setNightMode(mPwdEditText, DeviceInfo.nightModeEdit);
        mPwdEditText.setOnClickListener(this);
        mPwdEditText.setInputListener(this);
        mPwdTipTv = (TextView) findViewById(ResViewIds.pwdTip);
        DeviceInfo.setNightMode(mPwdTipTv, DeviceInfo.nightModeText);
        mSetupBtn = (WalletButton) findViewById(ResViewIds.setupButton);
        mSetupBtn.getButtonTextView().setTypeface(FontUtils.getVivoTypefaceByWeight(FontUtils.typefaceWeight, FontUtils.typefaceIndex));
        mSetupBtn.setOnClickListener(this);
        mPrimaryBtn = (WalletButton) findViewById(ResViewIds.primaryButton);
        mPrimaryBtn.setOnClickListener(this);
        mContentView = (RelativeLayout) findViewById(ResViewIds.contentLayout);
        mToolBar = (WalletToolBar) findViewById(ResViewIds.toolBar);
        mToolBar.setNavigationIcon(3859);
        mToolBar.setNavigationContentDescription(getString(ResStringIds.navigateBack));
        mToolBar.setNavigationOnClickListener(view -> PwdInputActivity.this.onToolbarBack(view));
        mStatusTv = (TextView) findViewById(ResViewIds.status);
        mSecRisksTv = findViewById(ResViewIds.secRisks);
        ViewStyleUtils.setBoldText(mStatusTv);
        mInputHelper = new SafeKeyboard(this.mContext, mContentView);
        // The field takes focus and the secure keyboard is attached straight away, so the user can
        // type without tapping the field first.
        this.mPwdEditText.requestFocus();
        this.mInputHelper.attachTo2(this.mPwdEditText, 0);
        setupPageByType(this.mPageType);
    }

    /**
     * An explicit KEY_BUSINESS_TYPE extra wins. Otherwise the type is mapped from mBindCardSource,
     * which is 404 when the caller gave none. Only the set-password analytics on pages 1 and 2 use
     * it.
     */
    private int getBusinessType() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14310, new Class[0], Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        if (this.businessType != -1) {
            return this.businessType;
        }
        return BusinessTypeMapper.resolveBusinessType(mBindCardSource);
    }

    /**
     * Only page 35 changes here, and it becomes 0. After that, an entry completed on this instance
     * takes the page-0 path, and back handling no longer treats the page as 35.
     */
    private void resetVivoPayState() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14305, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (this.mPageType == 35) {
            LogUtils2.info("PwdInputActivity", " vivo pay verify cancel ==" + this.mPageType);
            this.mPageType = 0;
        }
    }

    /**
     * Same precedence as getBusinessType, but the fallback is mapped from the page type instead of
     * the bind-card source. Page-show, input-edit and primary-button reports use it.
     */
    private int getBusinessTypeByPage() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14309, new Class[0], Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        if (this.businessType != -1) {
            return this.businessType;
        }
        return BusinessTypeMapper.resolveLoanBusinessType(this.mPageType);
    }

    /**
     * Used only by page 40. A null or empty custom subtitle falls back to the default verify
     * subtitle.
     */
    private String getSubtitleText() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14312, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        if (!TextUtils.isEmpty(this.mCustSubTitle)) {
            return this.mCustSubTitle;
        }
        return getString(ResStringIds.verifyPwdSubtitle);
    }

    /**
     * Called only while setting up pages 1, 6 and 17. It adds the battery level to mAds, which
     * onDestroy then sends with the keystroke timestamps.
     */
    private void reportSensorData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14308, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.mAds.put("remain_battery", DeviceInfo.getBatteryLevel());
        LogUtils2.debug("PwdInputActivity", "First sensor data：" + this.mAds);
    }

    /**
     * Used only by page 40. A null or empty custom title falls back to the default verify title.
     */
    private String getTitleText() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14311, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        if (!TextUtils.isEmpty(this.mCustTitle)) {
            return this.mCustTitle;
        }
        return getString(ResStringIds.verifyPwdTitle);
    }

    // A confirm step (7, 18, 30) restarts at its input step (6, 17, 29)
    private boolean redirectToNextPage(String str) {
        // Returns false for every page without an input step, so the caller can fall back to a
        // plain dialog. Example: page 18 starts a new page 17 with page_from 18, the same source,
        // old password, operation and token, then finishes itself.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{str}, this, changeQuickRedirect, false, 14307, new Class[]{String.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        int i = this.mPageType;
        if (i == 18) {
            i = 17;
        } else if (i == 30) {
            i = 29;
        } else if (i == 7) {
            i = 6;
        }
        // No mapping changed the value, so this page has no earlier step to restart at.
        if (i == this.mPageType) {
            return false;
        }
        // A null or empty message means no toast is shown; the 30001 dialog path relies on this
        // when it passes "".
        if (!TextUtils.isEmpty(str)) {
            ToastUtils.showToast(str);
        }
        Intent intent = new Intent(this.mContext, PwdInputActivity.class);
        intent.putExtra("com.vivo.wallet.password.pwd_input_page_type", i);
        intent.putExtra("com.vivo.wallet.password.pwd_input_page_from", this.mPageType);
        intent.putExtra("BindCardSourceKey", this.mBindCardSource);
        intent.putExtra("com.vivo.wallet.ikey.MODIFY_PWD_OLD_PWD", this.mOldPassword);
        intent.putExtra("com.vivo.wallet.password.pwd_operation", this.mPwdOperation);
        if (!TextUtils.isEmpty(this.mPageToken)) {
            intent.putExtra("com.vivo.wallet.password.pwd_input_page_token", this.mPageToken);
        }
        startActivity(intent);
        finish();
        return true;
    }


    /**
     * Must run first in onCreate. Defaults are page type 0, business type -1, bind-card source 0
     * (then 404) and operation 0. Absent title extras become null, which TextUtils.isEmpty treats
     * as empty in getTitleText and in the page 4 and 37 setup.
     */
    private void readIntentExtras() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14280, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.mIntent = getIntent();
        if (this.mIntent != null) {
            this.mPageType = this.mIntent.getIntExtra("com.vivo.wallet.password.pwd_input_page_type", 0);
            this.businessType = this.mIntent.getIntExtra("KEY_BUSINESS_TYPE", -1);
            this.mStatusPath = this.mIntent.getStringExtra("STATUS_PATH");
            this.mBindCardSource = this.mIntent.getIntExtra("BindCardSourceKey", 0);
            if (this.mBindCardSource == 0) {
                this.mBindCardSource = 404;
            }
            this.mPageData = this.mIntent.getStringExtra("com.vivo.wallet.password.pwd_input_page_data");
            this.mCustTitle = this.mIntent.getStringExtra("com.vivo.wallet.password.pwd_input_verify_title");
            this.mCustSubTitle = this.mIntent.getStringExtra("com.vivo.wallet.password.pwd_input_verify_subtitle");
            this.mPwdOperation = this.mIntent.getIntExtra("com.vivo.wallet.password.pwd_operation", 0);
            this.mPwdOperationReqNo = this.mIntent.getStringExtra("com.vivo.wallet.password.pwd_operation_req_no");
        }
    }


    /**
     * Replaces the password field's accessibility delegate, so screen readers hear how many
     * characters are entered instead of the characters, and a click action opens the secure
     * keyboard. setupPageByType installs it last for every page type.
     */
    private void setupAccessibility() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14296, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        ViewCompat.setAccessibilityDelegate(this.mPwdEditText, new AccessibilityDelegateCompat() {

            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onInitializeAccessibilityNodeInfo(View view, AccessibilityNodeInfoCompat accessibilityNodeInfoCompat) {
                if (PatchProxy.proxy(new Object[]{view, accessibilityNodeInfoCompat}, this, changeQuickRedirect, false, 14319, new Class[]{View.class, AccessibilityNodeInfoCompat.class}, Void.TYPE).isSupported) {
                    return;
                }
                super.onInitializeAccessibilityNodeInfo(view, accessibilityNodeInfoCompat);
                // The node text becomes the count message: 0 for an empty field, otherwise the
                // trimmed length. Example: three entered characters give pwdInputCount with 3.
                if ((view instanceof PwdEditText) && accessibilityNodeInfoCompat != null) {
                    if (TextUtils.isEmpty(PwdInputActivity.this.mPwdEditText.getText().toString()))
                        accessibilityNodeInfoCompat.setText(PwdInputActivity.this.getString(ResStringIds.pwdInputCount, 0));
                    else
                        accessibilityNodeInfoCompat.setText(PwdInputActivity.this.getString(ResStringIds.pwdInputCount, PwdInputActivity.this.mPwdEditText.getText().toString().trim().length()));
                    // The reported maximum length is 6 once the field says it is full and 100
                    // before that.
                    accessibilityNodeInfoCompat.setMaxTextLength(PwdInputActivity.this.mPwdEditText.isFull() ? 6 : 100);
                    String str = accessibilityNodeInfoCompat.getText() != null ? accessibilityNodeInfoCompat.getText().toString() : "";
                    // While the secure keyboard is visible or showing, a fixed editing notice is
                    // put in front of the count.
                    if (PwdInputActivity.this.mInputHelper.isVisible() || PwdInputActivity.this.mInputHelper.isShowing()) {
                        str = "正在编辑，" + str;
                    }
                    // The final text is passed through toChineseNumberReading together with a
                    // suffix string resource before it is set on the node.
                    accessibilityNodeInfoCompat.setText(CommonUtils.toChineseNumberReading(str, BaseLib.getContext().getString(StringIdsA.pwdAccessibilitySuffix)));
                }
            }

            @Override
            public boolean performAccessibilityAction(View view, int i, Bundle bundle) {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[]{view, new Integer(i), bundle}, this, changeQuickRedirect, false, 14320, new Class[]{View.class, Integer.TYPE, Bundle.class}, Boolean.TYPE);
                if (proxy.isSupported) {
                    return ((Boolean) proxy.result).booleanValue();
                }
                // 16 is ACTION_CLICK: bring up the keyboard for the password field
                if (i == 16) {
                    // Returning true marks the click as handled, so the default click action does
                    // not also run.
                    PwdInputActivity.this.mInputHelper.attachTo2(PwdInputActivity.this.mPwdEditText, 0);
                    PwdInputActivity.this.mPwdEditText.requestFocus();
                    return true;
                }
                return super.performAccessibilityAction(view, i, bundle);
            }
        });
    }


    /**
     * Fetches the user-information service through ARouter once and caches the user info.
     * redirectToQuickCardIfNeeded reads userInfoBean right after this call.
     */
    private void initUserInfoService() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14277, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (this.userInfoService == null) {
            this.userInfoService = (UserInfoService) ARouter.getInstance().build("/resources/userinformation_service").navigation();
        }
        if (this.userInfoBean == null) {
            this.userInfoBean = this.userInfoService.getUserInfo();
        }
    }

    /**
     * Pages 1, 6 and 17 are the first-entry steps of the set and modify flows. Only they record
     * input timestamps and send the risk report on destroy.
     */
    private boolean isEditTrackingPage() {
        return this.mPageType == 1 || this.mPageType == 6 || this.mPageType == 17;
    }


    /**
     * A user whose info reports no identification leaves for the quick card-number page on any
     * page type outside the listed ones. If the user info is null, nothing happens. Example: page
     * 5 redirects an unidentified user, while pages 1 and 2 do not.
     */
    private void redirectToQuickCardIfNeeded() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14278, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (this.userInfoBean != null && !this.userInfoBean.isIdentification()) {
            if (!(this.mPageType == 15 || this.mPageType == 19 || this.mPageType == 23 || this.mPageType == 30 || this.mPageType == 31 || this.mPageType == 32 || this.mPageType == 33 || this.mPageType == 34 || this.mPageType == 37 || this.mPageType == 38 || this.mPageType == 39 || this.mPageType == 35 || this.mPageType == 40 || this.mPageType == 1 || this.mPageType == 2)) {
                openQuickCardNumber();
            }
        }
    }

    /**
     * Marks the exit as a toolbar back before the shared back handling.
     */
    private void onToolbarBack(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 14313, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        this.report_action = "1";
        handleBackAction();
    }

    /**
     * Confirm steps 2, 7 and 30 ask before quitting, through a dialog built once and reused. Every
     * other page resets page 35 and finishes at once.
     */
    private void handleBackAction() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14304, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (this.mPageType == 2 || this.mPageType == 7 || this.mPageType == 30) {
            if (this.mPwdInputBackDialog == null) {
                int i = ResStringIds.quitSetPwdTitle;
                int i2 = ResStringIds.quitSetPwdMessage;
                int i3 = this.mPageType;
                // This condition holds only for page 7, which gets the modify-password wording;
                // pages 2 and 30 keep the set-password wording.
                if (!(i3 == 2 || i3 == 30 || i3 != 7)) {
                    i = ResStringIds.quitModifyPwdTitle;
                    i2 = ResStringIds.quitModifyPwdMessage;
                }
                this.mPwdInputBackDialog = new VAlertDialogBuilder(this, -2).setTitle(i).setMessage(i2).setPositiveButton(ResStringIds.quit, new DialogInterface.OnClickListener() {

                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {

                        if (PatchProxy.proxy(new Object[]{dialogInterface, new Integer(i)}, this, changeQuickRedirect, false, 14323, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE).isSupported) {
                            return;
                        }
                        // Quitting finishes the page, and page 30 also reports a failed set result
                        // with the quit title as its error message.
                        PwdInputActivity.this.finish();
                        if (PwdInputActivity.this.mPageType == 30) {
                            HashMap<String, String> hashMap2 = new HashMap<>();
                            hashMap2.put("eID_set_result", "0");
                            hashMap2.put("nfc_error_msg", PwdInputActivity.this.getString(ResStringIds.quitSetPwdTitle));
                            hashMap2.put("error_code", "");
                            BriraLixReporter.reportEvent("240|005|208|033", hashMap2, 1);
                        }
                    }
                }).setNegativeButton(ResStringIds.cancel, new DialogInterface.OnClickListener() {

                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        if (PatchProxy.proxy(new Object[]{dialogInterface, new Integer(i)}, this, changeQuickRedirect, false, 14322, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE).isSupported) {
                            return;
                        }
                        dialogInterface.cancel();
                    }
                }).create();
            }
            // Show only if not already showing, so repeated back presses do not stack the dialog.
            // The button style is applied on every press.
            if (!this.mPwdInputBackDialog.isShowing()) {
                this.mPwdInputBackDialog.show();
            }
            WidgetStyleUtils.applyPositiveButtonStyle(this.mPwdInputBackDialog);
        } else {
            resetVivoPayState();
            finish();
        }
    }


    /**
     * Runs when the navigation bar's raised state changes. Raised switches to immersive mode with
     * status-bar padding and gesture-bar mode. Not raised restores immersion and padding, but only
     * on API 30 and above with a window. In both cases the content children's visibility follows
     * z.
     */
    private void applyWindowInsets(boolean z, View view, WindowInsets windowInsets) {
        if (PatchProxy.proxy(new Object[]{new Byte(z ? (byte) 1 : 0), view, windowInsets}, this, changeQuickRedirect, false, 14314, new Class[]{Boolean.TYPE, View.class, WindowInsets.class}, Void.TYPE).isSupported) {
            return;
        }
        if (z) {
            NavigationUtils.setActivityImmersion(this);
            NavigationUtils.setStatusBarPaddingAndColor(view, windowInsets, true, ResColorIds.pageBackground);
            NavigationUtils.applyNavGestureBarMode(this);
        } else if (Build.VERSION.SDK_INT >= 30 && getWindow() != null) {
            NavigationUtils.restorePageImmersion(getWindow());
            NavigationUtils.setStatusBarPaddingAndColor(view, windowInsets, false, ResColorIds.pageBackground);
        }
        WidgetStyleUtils.setChildVisibility(this.mContentView, z);
    }

    /**
     * Listens for the two broadcasts handled by mBrIReceiver. onDestroy unregisters the receiver,
     * so it must not be registered twice.
     */
    private void registerScreenReceiver() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14281, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("android.intent.action.CLOSE_SYSTEM_DIALOGS");
        intentFilter.addAction("android.intent.action.SCREEN_OFF");
        // API 33 added the registerReceiver overload that takes receiver flags; older levels use
        // the two-argument form.
        if (Build.VERSION.SDK_INT >= 33) {
            registerReceiver(this.mBrIReceiver, intentFilter, RECEIVER_EXPORTED);
        } else {
            registerReceiver(this.mBrIReceiver, intentFilter);
        }
    }


    /**
     * Built on first use and reused afterwards. It cannot be cancelled by back or an outside
     * touch, so the user must press confirm, which clears the field before any restart.
     */
    private void showErrorDialog(int messageResId) {
        if (PatchProxy.proxy(new Object[]{new Integer(messageResId)}, this, changeQuickRedirect, false, 14302, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (this.mErrorDialog == null) {
            this.mErrorDialog = new VAlertDialogBuilder(this, -2).setMessage(messageResId).setNegativeButton(ResStringIds.confirm, new DialogInterface.OnClickListener() {

                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(DialogInterface dialogInterface, int i) {

                    if (PatchProxy.proxy(new Object[]{dialogInterface, new Integer(i)}, this, changeQuickRedirect, false, 14321, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE).isSupported) {
                        return;
                    }
                    if (PwdInputActivity.this.mPwdEditText != null) {
                        PwdInputActivity.this.mPwdEditText.setText("");
                    }
                    // After a mismatch on page 2, the flow restarts at input page 1 with the same
                    // source and status path. On page 30 it reports a failed set result and
                    // restarts at page 29. Other confirm pages only keep the cleared field.
                    if (ResStringIds.pwdMismatch == messageResId) {
                        int pageType = PwdInputActivity.this.mPageType;
                        if (pageType != 2) {
                            if (pageType == 30) {
                                HashMap<String, String> hashMap2 = new HashMap<>();
                                hashMap2.put("eID_set_result", "0");
                                hashMap2.put("nfc_error_msg", PwdInputActivity.this.getString(ResStringIds.pwdMismatch));
                                hashMap2.put("error_code", "");
                                BriraLixReporter.reportEvent("240|005|208|033", hashMap2, 1);
                                Intent intent = new Intent(PwdInputActivity.this, PwdInputActivity.class);
                                intent.putExtra("com.vivo.wallet.password.pwd_input_page_type", 29);
                                intent.putExtra("BindCardSourceKey", PwdInputActivity.this.mBindCardSource);
                                PwdInputActivity.this.startActivity(intent);
                                PwdInputActivity.this.finish();
                            }
                        } else {
                            Intent intent2 = new Intent(PwdInputActivity.this, PwdInputActivity.class);
                            intent2.putExtra("com.vivo.wallet.password.pwd_input_page_type", 1);
                            intent2.putExtra("BindCardSourceKey", PwdInputActivity.this.mBindCardSource);
                            intent2.putExtra("STATUS_PATH", PwdInputActivity.this.mStatusPath);
                            PwdInputActivity.this.startActivity(intent2);
                            PwdInputActivity.this.finish();
                        }
                    }
                }
            }).create();
        }
        this.mErrorDialog.setCancelable(false);
        this.mErrorDialog.setCanceledOnTouchOutside(false);
        if (!this.mErrorDialog.isShowing()) {
            this.mErrorDialog.show();
            // The rule-tip report is sent only when the dialog was actually shown by this call.
            if (messageResId == ResStringIds.pwdRuleTip) {
                TraceUtils.reportEvent("062|000|02|033", new HashMap(), 1);
            }
        }
        WidgetStyleUtils.applyButtonTextStyle(this.mErrorDialog);
    }

    /**
     * Sends the user to the quick card-number page with source 20, shows the identity-required
     * toast and closes this page.
     */
    private void openQuickCardNumber() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14279, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        ARouter.getInstance().build("/bankcard/quick_card_number_activity").withInt("BindCardSourceKey", 20).withString("scene_external_use_pay_sdk", "1").navigation();
        ToastUtils.showToastRes(ResStringIds.identityRequired);
        finish();
    }


    @Override
    public void onCreate(Bundle bundle) {
        if (PatchProxy.proxy(new Object[]{bundle}, this, changeQuickRedirect, false, 14275, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(bundle);
        // Extras and user info must be ready before the identification check. That check may
        // finish the activity, but the rest of onCreate still runs afterwards.
        readIntentExtras();
        initUserInfoService();
        redirectToQuickCardIfNeeded();
        // FLAG_SECURE: keep the password page out of screenshots
        getWindow().setFlags(8192, 8192);
        this.isLockScreen = AppUtils.isLockScreen();
        if (isLockScreen) {
            // FLAG_SHOW_WHEN_LOCKED
            getWindow().addFlags(524288);
        }
        // Registered before the layout is set; onDestroy unregisters it.
        registerScreenReceiver();
        setContentView(ResLayoutIds.activityPwdInput);
        StatusBarUtils.setStatusBarColor2(this, getResources().getColor(ResColorIds.pageBackground), true);
        mResources = mContext.getResources();
        mErrorTrackUtils = new PasswordErrorDialog(this.mContext);
        initView();
        // Inset changes from then on go to applyWindowInsets.
        NavigationUtils.watchNavigationBarRaised(this, (z, view, windowInsets) -> applyWindowInsets(z, view, windowInsets));
        // Created after initView. onInputChanged and the setup button call it, and onDestroy
        // detaches it.
        this.mPresenter = new PwdInputPresenter(this);
        NfcForegroundObserver.register(this);
    }


    /**
     * Lets onResume know the page came back from the background.
     */
    @Override
    public void onStop() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14283, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onStop();
        this.mIsStopped = true;
    }

    /**
     * While this flag is set, onResume keeps the entry, so a request in flight is not undone by a
     * brief trip to the background.
     */
    @Override
    public void showLoading() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14285, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        showLoadingDialog();
        this.mIsRequesting = true;
    }

    /**
     * Clears the request flag, so the next resume after a stop wipes any partial entry again.
     */
    @Override
    public void hideLoading() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14286, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        hideLoadingDialog();
        this.mIsRequesting = false;
    }

    /**
     * Supplies the page colour and a navigation-bar listener that only toggles the content
     * children's visibility. applyWindowInsets does the fuller inset handling.
     */
    @Override
    public CardStyle getBaseActivityConfig() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14276, new Class[0], CardStyle.class);
        if (proxy.isSupported) {
            return (CardStyle) proxy.result;
        }
        return new CardStyle.Builder().setColorRes(ResColorIds.pageBackground).setTheme(new NavigationBarListener() {

            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onNavigationBarRaisedChanged(boolean z, View view, WindowInsets windowInsets) {
                if (PatchProxy.proxy(new Object[]{new Byte(z ? (byte) 1 : 0), view, windowInsets}, this, changeQuickRedirect, false, 14316, new Class[]{Boolean.TYPE, View.class, WindowInsets.class}, Void.TYPE).isSupported) {
                    return;
                }
                WidgetStyleUtils.setChildVisibility(PwdInputActivity.this.mContentView, z);
            }
        }).build();
    }

    /**
     * Uses the presenter's class name as this view's request tag.
     */
    @Override
    public String getRequestTag() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14297, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        return PwdInputPresenter.class.getName();
    }

    @Override
    public boolean isNeedForceResize() {
        return false;
    }

    @Override
    public void showSetPwdFailure(String str, String str2) {
        if (PatchProxy.proxy(new Object[]{str, str2}, this, changeQuickRedirect, false, 14291, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Code 31556 restarts the flow at its input step, showing the server message or a default
        // restart tip. If the page has no input step, redirectToNextPage returns false and
        // handling continues below.
        if ("31556".equals(str) && redirectToNextPage(TextUtils.isEmpty(str2) ? getString(ResStringIds.restartPwdTip) : str2)) {
            return;
        }
        // Code 30001 shows the server message, and its confirm button hides the dialog and
        // restarts the flow. On pages without an input step, that restart does nothing.
        if ("30001".equals(str)) {
            showMessageDialog(str2, getString(ResStringIds.confirm), new View.OnClickListener() {

                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View view) {

                    if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 14317, new Class[]{View.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    PwdInputActivity.this.hideMessageDialog();
                    PwdInputActivity.this.redirectToNextPage("");
                }
            });
        } else if (!"813".equals(str) || this.mPageType != 18 || TextUtils.isEmpty(this.mPageToken)) {
            showMessageDialog(null, str2, getString(ResStringIds.confirm));
        } else {
            showMessageDialog(str2, getString(ResStringIds.confirm), new View.OnClickListener() {

                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View view) {
                    if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 14318, new Class[]{View.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    PwdInputActivity.this.hideMessageDialog();
                    PwdInputActivity.this.finish();
                    // Posts PwdSessionEvent, which onQuitPwdInputPageEvent handles in any
                    // subscribed instance, so a page 17 still waiting under this one also closes.
                    EventBus.getDefault().post(new PwdSessionEvent());
                }
            });
        }
    }

    @Override
    public void onInputChanged(boolean z, String str, int i) {
        if (PatchProxy.proxy(new Object[]{new Byte(z ? (byte) 1 : 0), str, new Integer(i)}, this, changeQuickRedirect, false, 14299, new Class[]{Boolean.TYPE, String.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // One timestamp per change, whether or not the entry is complete.
        if (isEditTrackingPage()) {
            this.mItemT.add(String.valueOf(System.currentTimeMillis()));
        }
        // The setup button only exists on confirm pages. It is enabled only while input is
        // complete. On incomplete input the current length is announced after 200 ms.
        if (this.mSetupBtn.getVisibility() == View.VISIBLE) {
            if (z) {
                this.mSetupBtn.setEnabled(true);
            } else {
                AccessibilityUtils.announceWithDelay(this.mPwdEditText, getString(ResStringIds.pwdInputCount, Integer.valueOf(TextUtils.isEmpty(this.mPwdEditText.getText().toString()) ? 0 : this.mPwdEditText.getText().toString().length())), 200L);
                this.mSetupBtn.setEnabled(false);
            }
        }
        // From here on, only a complete entry (z true) counts. Edit statistics are reported, the
        // entry is stored, and the page type picks what happens next.
        if (z) {
            OcrEventReporter.reportInputEdit(getBusinessTypeByPage(), this.mPwdEditText.getEditCount(), this.mPwdEditText.getWriteTimeStr(), this.mStartItemT, this.mPageType);
            this.mInputPassword = str;
            int i2 = this.mPageType;
            // Input page 1: an entry that passes isSequentialDigits opens confirm page 2 with the
            // entry as page data and finishes. Any other entry shows the rule tip.
            if (i2 == 1) {
                if (WalletUtils.isSequentialDigits(this.mInputPassword)) {
                    Intent intent = new Intent(this.mContext, PwdInputActivity.class);
                    intent.putExtra("com.vivo.wallet.password.pwd_input_page_type", 2);
                    intent.putExtra("com.vivo.wallet.password.pwd_input_page_from", this.mPageType);
                    intent.putExtra("com.vivo.wallet.password.pwd_input_page_data", str);
                    intent.putExtra("STATUS_PATH", this.mStatusPath);
                    intent.putExtra("BindCardSourceKey", this.mBindCardSource);
                    startActivity(intent);
                    finish();
                } else {
                    showErrorDialog(ResStringIds.pwdRuleTip);
                }
            } else if (i2 == 29) {
                if (WalletUtils.isSequentialDigits(str)) {
                    HashMap<String, String> hashMap2 = new HashMap<>();
                    hashMap2.put("business_type", "73");
                    hashMap2.put("flowid", "");
                    hashMap2.put("page_show_time", String.valueOf(System.currentTimeMillis()));
                    BriraLixReporter.reportEvent("012|000|02|033", hashMap2, 1);
                    Intent intent2 = new Intent(this.mContext, PwdInputActivity.class);
                    intent2.putExtra("com.vivo.wallet.password.pwd_input_page_type", 30);
                    intent2.putExtra("com.vivo.wallet.password.pwd_input_page_from", this.mPageType);
                    intent2.putExtra("com.vivo.wallet.password.pwd_input_page_data", str);
                    intent2.putExtra("BindCardSourceKey", this.mBindCardSource);
                    startActivity(intent2);
                    finish();
                } else {
                    showErrorDialog(ResStringIds.pwdRuleTip);
                }
            } else if (i2 == 3 || i2 == 4 || i2 == 37 || i2 == 5 || i2 == 8 || i2 == 23 || i2 == 34 || i2 == 35 || i2 == 20 || i2 == 21 || i2 == 22 || i2 == 26 || i2 == 27 || i2 == 28 || i2 == 36 || i2 == 40) {
                this.mPresenter.verifyPassword(i2, str);
            } else if (i2 == 0 || i2 == 9 || i2 == 10 || i2 == 11 || i2 == 12 || i2 == 13 || i2 == 14 || i2 == 15 || i2 == 16 || i2 == 19 || i2 == 31 || i2 == 32 || i2 == 33 || i2 == 38 || i2 == 39) {
                onTokenReceived(-1, "", "");
            } else if (i2 == 6) {
                if (WalletUtils.isSequentialDigits(this.mInputPassword)) {
                    Intent intent3 = new Intent(this.mContext, PwdInputActivity.class);
                    intent3.putExtra("com.vivo.wallet.password.pwd_input_page_type", 7);
                    intent3.putExtra("com.vivo.wallet.password.pwd_input_page_from", 6);
                    intent3.putExtra("com.vivo.wallet.password.pwd_input_page_data", str);
                    intent3.putExtra("com.vivo.wallet.ikey.MODIFY_PWD_OLD_PWD", this.mOldPassword);
                    startActivity(intent3);
                    finish();
                    return;
                }
                showErrorDialog(ResStringIds.pwdRuleTip);
            } else if (i2 == 17) {
                if (WalletUtils.isSequentialDigits(this.mInputPassword)) {
                    Intent intent4 = new Intent(this.mContext, PwdInputActivity.class);
                    intent4.putExtra("com.vivo.wallet.password.pwd_input_page_type", 18);
                    intent4.putExtra("com.vivo.wallet.password.pwd_input_page_from", 17);
                    intent4.putExtra("com.vivo.wallet.password.pwd_input_page_data", str);
                    intent4.putExtra("com.vivo.wallet.password.pwd_input_page_token", this.mPageToken);
                    intent4.putExtra("com.vivo.wallet.password.pwd_operation", this.mPwdOperation);
                    intent4.putExtra("com.vivo.wallet.password.pwd_operation_req_no", this.mPwdOperationReqNo);
                    startActivity(intent4);
                    this.mIsStartConfirmPwdSuccess = true;
                    return;
                }
                showErrorDialog(ResStringIds.pwdRuleTip);
            }
        }
    }

    /**
     * Last step after a verify or set succeeds. i is the result code, str the token and str2 the
     * value page 5 forwards as the old password. The entry is hashed first, but only the
     * local-return pages and page 8 put the hash in their result.
     */
    @Override
    public void onTokenReceived(int i, String str, String str2) {
        String str3;
        if (PatchProxy.proxy(new Object[]{new Integer(i), str, str2}, this, changeQuickRedirect, false, 14294, new Class[]{Integer.TYPE, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        LogUtils2.debug("PwdInputActivity", "onSuccess() mPageType=" + this.mPageType + ",result=" + i);
        try {
            str3 = HashUtils.sha256(this.mInputPassword);
        } catch (Exception e) {
            LogUtils2.error("PwdInputActivity", "SHA256 encrypt Exception:" + e);
            str3 = this.mInputPassword;
        }
        // Local-return pages post CounterHolder with the result, then return result, hash and
        // token. Like every setResult call here, they use the page type as the result code, so a
        // caller checks the code against the type it launched.
        switch (this.mPageType) {
            case 0:
            case 9:
            case 10:
            case 11:
            case 12:
            case 13:
            case 14:
            case 15:
            case 16:
            case 19:
            case 20:
            case 21:
            case 22:
            case 26:
            case 27:
            case 28:
            case 31:
            case 32:
            case 33:
            case 36:
            case 38:
            case 39:
                LogUtils2.debug("PwdInputActivity", "result = " + i + ", page type = " + this.mPageType);
                EventBus.getDefault().post(new CounterHolder(i));
                Intent intent = new Intent();
                intent.putExtra("com.vivo.wallet.password.pwd_input_page_result", i);
                intent.putExtra("com.vivo.wallet.password.pwd_input_page_result_pwd", str3);
                intent.putExtra("com.vivo.wallet.password.pwd_input_page_result_token", str);
                setResult(this.mPageType, intent);
                finish();
                return;
            // A finished first-time setup posts the set-success and user-info events, then routes
            // to bind-card with BIND_CARD_VERIFY_PWD set to N. The source falls back to 3 only
            // when it is 0.
            case 2:
                EventBus.getDefault().post(new SetPwdSuccessEvent());
                UserInfoTriggerEvent userInfoTriggerEvent = new UserInfoTriggerEvent(UserInfoTriggerEvent.Source.SET_PWD_SUCCESS);
                userInfoTriggerEvent.setIsSetPassword("1");
                EventBus.getDefault().post(userInfoTriggerEvent);
                ToastUtils.showToastRes(ResStringIds.setPwdSuccess);
                int i2 = this.mBindCardSource;
                if (i2 == 0) {
                    i2 = 3;
                }
                ARouter.getInstance().build("/bankcard/bindcard_activity").withInt("BindCardSourceKey", i2).withString("STATUS_PATH", this.mStatusPath).withString("scene_external_use_pay_sdk", "1").withString("com.vivo.wallet.ikey.BIND_CARD_VERIFY_PWD", "N").navigation();
                finish();
                return;
            case 3:
                Intent intent2 = new Intent();
                intent2.putExtra("com.vivo.wallet.password.pwd_input_page_result", i);
                intent2.putExtra("com.vivo.wallet.password.pwd_input_page_result_token", str);
                setResult(this.mPageType, intent2);
                finish();
                return;
            case 4:
            case 37:
                Intent intent3 = new Intent();
                intent3.putExtra("com.vivo.wallet.password.pwd_input_page_result", i);
                intent3.putExtra("com.vivo.wallet.password.pwd_input_page_result_token", str);
                setResult(this.mPageType, intent3);
                finish();
                return;
            // A verified old password opens new-password page 6, carrying str2 as the old
            // password.
            case 5:
                Intent intent4 = new Intent(this.mContext, PwdInputActivity.class);
                intent4.putExtra("com.vivo.wallet.password.pwd_input_page_type", 6);
                intent4.putExtra("com.vivo.wallet.password.pwd_input_page_from", this.mPageType);
                intent4.putExtra("com.vivo.wallet.ikey.MODIFY_PWD_OLD_PWD", str2);
                this.mContext.startActivity(intent4);
                finish();
                return;
            // Pages 7 and 18 end the modify flow the same way: a success toast and an
            // EnabledFlag(true) event.
            case 7:
                ToastUtils.showToastRes(ResStringIds.modifyPwdSuccess);
                EventBus.getDefault().post(new EnabledFlag(true));
                finish();
                return;
            case 8:
                Intent intent5 = new Intent();
                intent5.putExtra("com.vivo.wallet.password.pwd_input_page_result", i);
                intent5.putExtra("com.vivo.wallet.password.pwd_input_page_result_token", str);
                intent5.putExtra("com.vivo.wallet.password.pwd_input_page_result_pwd", str3);
                setResult(this.mPageType, intent5);
                finish();
                return;
            case 18:
                ToastUtils.showToastRes(ResStringIds.modifyPwdSuccess);
                EventBus.getDefault().post(new EnabledFlag(true));
                finish();
                return;
            // Pages 23 and 34 post SwingPwdEvent with page type, result and token before returning
            // the result.
            case 23:
                EventBus.getDefault().post(new SwingPwdEvent(this.mPageType, i, str));
                LogUtils2.info("PwdInputActivity", "start verify");
                Intent intent6 = new Intent();
                intent6.putExtra("com.vivo.wallet.password.pwd_input_page_result", i);
                intent6.putExtra("com.vivo.wallet.password.pwd_input_page_result_token", str);
                setResult(this.mPageType, intent6);
                finish();
                return;
            // Set page 30 posts the same success events as page 2 and reports a successful set
            // result, but does not route anywhere.
            case 30:
                EventBus.getDefault().post(new SetPwdSuccessEvent());
                UserInfoTriggerEvent userInfoTriggerEvent2 = new UserInfoTriggerEvent(UserInfoTriggerEvent.Source.SET_PWD_SUCCESS);
                userInfoTriggerEvent2.setIsSetPassword("1");
                EventBus.getDefault().post(userInfoTriggerEvent2);
                ToastUtils.showToastRes(ResStringIds.setPwdSuccess);
                HashMap<String, String> hashMap2 = new HashMap<>();
                hashMap2.put("eID_set_result", "1");
                hashMap2.put("nfc_error_msg", "");
                hashMap2.put("error_code", "");
                BriraLixReporter.reportEvent("240|005|208|033", hashMap2, 1);
                finish();
                return;
            case 34:
                EventBus.getDefault().post(new SwingPwdEvent(this.mPageType, i, str));
                LogUtils2.info("PwdInputActivity", "start verify");
                Intent intent7 = new Intent();
                intent7.putExtra("com.vivo.wallet.password.pwd_input_page_result", i);
                intent7.putExtra("com.vivo.wallet.password.pwd_input_page_result_token", str);
                setResult(this.mPageType, intent7);
                finish();
                return;
            case 35:
                LogUtils2.info("PwdInputActivity", "vivo pay start verify ok");
                Intent intent8 = new Intent();
                intent8.putExtra("com.vivo.wallet.password.pwd_input_page_result", i);
                intent8.putExtra("com.vivo.wallet.password.pwd_input_page_result_token", str);
                setResult(this.mPageType, intent8);
                finish();
                return;
            // Page 40 also returns the business type it was launched with.
            case 40:
                LogUtils2.info("PwdInputActivity", "common scenes verify ok");
                Intent intent9 = new Intent();
                intent9.putExtra("com.vivo.wallet.password.pwd_input_page_result", i);
                intent9.putExtra("com.vivo.wallet.password.pwd_input_page_result_token", str);
                intent9.putExtra("KEY_BUSINESS_TYPE", businessType);
                setResult(this.mPageType, intent9);
                finish();
                return;
            // Other page types, such as input steps 1, 6, 17 and 29, do nothing here and the page
            // stays open.
            default:
                return;
        }
    }

    /**
     * Clears the field and lets PasswordErrorDialog show the message together with the count it
     * was given.
     */
    @Override
    public void showRemainingAttempts(String str, int i) {
        if (PatchProxy.proxy(new Object[]{str, new Integer(i)}, this, changeQuickRedirect, false, 14292, new Class[]{String.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        this.mPwdEditText.setText("");
        this.mErrorTrackUtils.showError(str, i);
    }

    /**
     * Uses the mismatch dialog, whose confirm restarts the set flow on pages 2 and 30.
     */
    @Override
    public void showPasswordMismatch() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14290, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        showErrorDialog(ResStringIds.pwdMismatch);
    }

    /**
     * Marks the exit as a system back, then runs the same handling as the toolbar button.
     */
    @Override
    public void onBackPressed() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14303, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.report_action = "2";
        handleBackAction();
    }

    /**
     * Fills in the confirm label as the button text.
     */
    @Override
    public void showMessageDialog(String str, String str2) {
        if (PatchProxy.proxy(new Object[]{str, str2}, this, changeQuickRedirect, false, 14289, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        showMessageDialog(str, str2, getString(ResStringIds.confirm));
    }

    @Override
    public void onClick(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 14298, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        int id = view.getId();
        // A fast repeated click on the same view id is dropped.
        if (!DoubleClickHelper.isFastDoubleClickWithId(id)) {
            // Tapping the field attaches the secure keyboard again, for example after it was
            // hidden.
            if (id == ResViewIds.pwdEditText) {
                this.mInputHelper.attachTo2(this.mPwdEditText, 0);
            } else if (id != ResViewIds.primaryButton) {
                // The setup button is visible only on confirm pages and is enabled once the entry
                // is complete. It submits the entry with the edit count, timestamps and time spent
                // on the page.
                if (id == ResViewIds.setupButton) {
                    this.mInputPassword = this.mPwdEditText.getText().toString();
                    String valueOf = String.valueOf(this.mPwdEditText.getEditCount());
                    String currentTimeMillisText = TimeUtils.getCurrentTimeMillisText();
                    String writeTimeStr = this.mPwdEditText.getWriteTimeStr();
                    // Example: a page created at 1000 ms and submitted at 9500 ms gives a duration
                    // of "8500".
                    String valueOf2 = String.valueOf(System.currentTimeMillis() - this.mPageStartTime);
                    int i = this.mPageType;
                    // Page 2 first reports the risk parameters, both as flat keys and inside a
                    // frc_params JSON string.
                    if (i == 2) {
                        HashMap hashMap = new HashMap();
                        String batteryLevel = DeviceInfo.getBatteryLevel();
                        String elapsedRealTime = AppUtils.getInstance().elapsedRealTime();
                        hashMap.put("flowid", TraceUtils.getTraceId());
                        hashMap.put("business_type", String.valueOf(getBusinessType()));
                        hashMap.put("edit_counts", valueOf);
                        hashMap.put("standby_time", elapsedRealTime);
                        hashMap.put("remain_battery", batteryLevel);
                        hashMap.put("submit_time", TimeUtils.getCurrentTimeMillisText());
                        hashMap.put("write_time", writeTimeStr);
                        hashMap.put("duration_time", valueOf2);
                        try {
                            JSONObject jSONObject = new JSONObject();
                            jSONObject.put("edit_counts", valueOf);
                            jSONObject.put("write_time", writeTimeStr);
                            jSONObject.put("duration_time", valueOf2);
                            jSONObject.put("remain_battery", batteryLevel);
                            jSONObject.put("standby_time", elapsedRealTime);
                            hashMap.put("frc_params", jSONObject.toString());
                        } catch (Exception e) {
                            LogUtils2.errorWithCause("PwdInputActivity", "report e:", e);
                        }
                        TraceUtils.reportEvent("012|000|190|033", hashMap, 2);
                        this.mPresenter.setPassword(2, this.mPageData, this.mInputPassword, "", "", valueOf, currentTimeMillisText, writeTimeStr, valueOf2, this.mBindCardSource, this.mStatusPath, this.mPwdOperation, this.mPwdOperationReqNo);
                    } else if (i == 30) {
                        this.mPresenter.setPassword(30, this.mPageData, this.mInputPassword, "", "", valueOf, currentTimeMillisText, writeTimeStr, valueOf2, this.mBindCardSource, this.mStatusPath, this.mPwdOperation, this.mPwdOperationReqNo);
                    } else if (i == 7) {
                        // Page 7 also sends the old password, and page 18 sends the token; other
                        // pages send empty strings in those slots.
                        this.mPresenter.setPassword(7, this.mPageData, this.mInputPassword, this.mOldPassword, "", valueOf, currentTimeMillisText, writeTimeStr, valueOf2, this.mBindCardSource, this.mStatusPath, this.mPwdOperation, this.mPwdOperationReqNo);
                    } else if (i == 18) {
                        this.mPresenter.setPassword(18, this.mPageData, this.mInputPassword, "", this.mPageToken, valueOf, currentTimeMillisText, writeTimeStr, valueOf2, this.mBindCardSource, this.mStatusPath, this.mPwdOperation, this.mPwdOperationReqNo);
                    }
                }
            } else {
                // The primary button is visible on verify pages. It reports a click and routes to
                // the card-info verification page without closing this one.
                Map<String, String> hashMap2 = new HashMap<>();
                hashMap2.put("flowid", TraceUtils.getTraceId());
                hashMap2.put("business_type", String.valueOf(getBusinessTypeByPage()));
                TraceUtils.reportEvent("139|002|01|033", hashMap2, 2);
                ARouter.getInstance().build("/bankcard/card_info_verify_activity").withString("scene_external_use_pay_sdk", "1").navigation();
            }
        }
    }

    @Override
    public void onError() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14287, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        ToastUtils.showToastRes(ResStringIds.networkError);
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration configuration) {
        if (PatchProxy.proxy(new Object[]{configuration}, this, changeQuickRedirect, false, 14295, new Class[]{Configuration.class}, Void.TYPE).isSupported) {
            return;
        }
        // When the activity handles a configuration change itself, the views keep the colours they
        // were given. This re-reads each colour and the icon from resources so a theme switch is
        // applied.
        super.onConfigurationChanged(configuration);
        ViewStyleUtils.setBoldText(mStatusTv);
        this.mToolBar.setNavigationIcon(3859);
        this.mTitleTv.setTextColor(ContextCompat.getColor(this, ResColorIds.titleText));
        this.mSubTitleTv.setTextColor(ContextCompat.getColor(this, ResColorIds.subTitleText));
        this.mPwdEditText.setColors(ContextCompat.getColor(this, ResColorIds.pwdEditPrimary), ContextCompat.getColor(BaseLib.getContext(), ResColorIds.pwdEditSecondary));
        this.mPrimaryBtn.setTextColor(ContextCompat.getColor(this, ResColorIds.primaryButtonText));
        this.mPwdTipTv.setTextColor(ContextCompat.getColor(this, ResColorIds.tipText));
        this.mSetupBtn.setFillColor(ContextCompat.getColor(this, ResColorIds.setupButtonFill));
    }

    /**
     * Closes this instance whenever any page posts PwdSessionEvent, such as after code 813 on page
     * 18.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onQuitPwdInputPageEvent(PwdSessionEvent pwdSessionEvent) {
        if (PatchProxy.proxy(new Object[]{pwdSessionEvent}, this, changeQuickRedirect, false, 14301, new Class[]{PwdSessionEvent.class}, Void.TYPE).isSupported) {
            return;
        }
        LogUtils2.info("PwdInputActivity", "onQuitPwdInputPageEvent");
        finish();
    }

    /**
     * Only an input page 17 that has already started its confirm page reacts; every other instance
     * ignores the event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onConfirmPwdSuccessEvent(PwdRequestDoneEvent pwdRequestDoneEvent) {
        if (PatchProxy.proxy(new Object[]{pwdRequestDoneEvent}, this, changeQuickRedirect, false, 14300, new Class[]{PwdRequestDoneEvent.class}, Void.TYPE).isSupported) {
            return;
        }
        LogUtils2.info("PwdInputActivity", "onConfirmPwdSuccessEvent mIsStartConfirmPwdSuccess：" + this.mIsStartConfirmPwdSuccess);
        if (this.mIsStartConfirmPwdSuccess) {
            finish();
        }
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14306, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Reports how the page was left (report_action) and which step it was on (report_status).
        OcrEventReporter.reportReturnType(this.report_action, this.report_status);
        // Detaching the presenter stops later callbacks to this destroyed view.
        this.mPresenter.detachView();
        BroadcastReceiver broadcastReceiver = this.mBrIReceiver;
        if (broadcastReceiver != null) {
            unregisterReceiver(broadcastReceiver);
        }
        // The risk report uses the same page check as the timestamp recording, so the data is sent
        // only where it was collected.
        if (isEditTrackingPage()) {
            OcrEventReporter.reportPasswordRisk("PwdInputActivity", this.mAds, this.mItemT);
        }
        super.onDestroy();
    }

    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14282, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onResume();
        // Sends a page-show report each time the page comes to the front, not only on first
        // display.
        OcrEventReporter.reportPageShow(getBusinessTypeByPage());
        // Example: the user leaves halfway through an entry and comes back with no request
        // running; the field and stored entry are cleared and the setup button is disabled again.
        if (this.mIsStopped && !this.mIsRequesting) {
            this.mPwdEditText.setText("");
            this.mInputPassword = "";
            if (this.mSetupBtn.getVisibility() == View.VISIBLE) {
                this.mSetupBtn.setEnabled(false);
            }
        }
        this.mIsStopped = false;
    }

    /**
     * Sets titles, button visibility and report_status for the page type. Pages 6, 7, 17 and 18
     * also read their own extras from mIntent here. Every type, known or not, ends with
     * setupAccessibility.
     */
    public void setupPageByType(int i) {
        if (PatchProxy.proxy(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, 14293, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        switch (i) {
            // Plain verify pages use the default texts and ignore the custom title extras; only
            // pages 4, 37 and 40 use those.
            case 0:
            case 8:
            case 9:
            case 10:
            case 11:
            case 12:
            case 13:
            case 14:
            case 15:
            case 16:
            case 19:
            case 20:
            case 21:
            case 22:
            case 26:
            case 27:
            case 28:
            case 31:
            case 32:
            case 33:
            case 36:
            case 38:
            case 39:
                this.mTitleTv.setText(ResStringIds.verifyPwdTitle);
                this.mSubTitleTv.setText(ResStringIds.verifyPwdSubtitle);
                this.mPrimaryBtn.setVisibility(View.VISIBLE);
                this.mSetupBtn.setVisibility(View.GONE);
                this.mPwdTipTv.setVisibility(View.GONE);
                this.report_status = "3";
                break;
            // Input page 1 hides both buttons, because a complete entry moves on to page 2 by
            // itself. It also sends a page-show report and starts the sensor data.
            case 1:
                this.mTitleTv.setText(ResStringIds.setPwdTitle);
                this.mSubTitleTv.setVisibility(View.GONE);
                this.mPwdTipTv.setText(ResStringIds.pwdRuleTip);
                this.mSetupBtn.setVisibility(View.GONE);
                this.mPrimaryBtn.setVisibility(View.GONE);
                HashMap<String, String> hashMap2 = new HashMap<>();
                String currentTimeMillisText = TimeUtils.getCurrentTimeMillisText();
                hashMap2.put("business_type", String.valueOf(getBusinessType()));
                hashMap2.put("flowid", TraceUtils.getTraceId());
                hashMap2.put("page_show_time", currentTimeMillisText);
                hashMap2.put("is_no_input", "0");
                try {
                    JSONObject jSONObject = new JSONObject();
                    jSONObject.put("page_show_time", currentTimeMillisText);
                    hashMap2.put("frc_params", jSONObject.toString());
                } catch (Exception e) {
                    LogUtils2.errorWithCause("PwdInputActivity", "reportSetPwdResult e:", e);
                }
                TraceUtils.reportEvent("011|000|02|033", hashMap2, 1);
                this.report_status = "1";
                reportSensorData();
                break;
            // Confirm page 2 shows the setup button, labelled done, which stays disabled until the
            // entry is complete.
            case 2:
                this.mTitleTv.setText(ResStringIds.confirmPwdTitle);
                this.mSubTitleTv.setVisibility(View.GONE);
                this.mPwdTipTv.setVisibility(View.GONE);
                this.mSetupBtn.setVisibility(View.VISIBLE);
                this.mSetupBtn.setText(getString(ResStringIds.done));
                this.mPrimaryBtn.setVisibility(View.GONE);
                HashMap<String, String> hashMap3 = new HashMap<>();
                String currentTimeMillisText2 = TimeUtils.getCurrentTimeMillisText();
                hashMap3.put("business_type", String.valueOf(getBusinessType()));
                hashMap3.put("flowid", TraceUtils.getTraceId());
                hashMap3.put("page_show_time", currentTimeMillisText2);
                hashMap3.put("is_no_input", "0");
                try {
                    JSONObject jSONObject2 = new JSONObject();
                    jSONObject2.put("page_show_time", currentTimeMillisText2);
                    hashMap3.put("frc_params", jSONObject2.toString());
                } catch (Exception e2) {
                    LogUtils2.errorWithCause("PwdInputActivity", "reportSetPwdResult e:", e2);
                }
                TraceUtils.reportEvent("012|000|02|033", hashMap3, 1);
                this.report_status = "2";
                break;
            case 3:
                this.mTitleTv.setText(ResStringIds.verifyPwdAltTitle);
                this.mSubTitleTv.setText(ResStringIds.verifyPwdAltSubtitle);
                this.mPwdTipTv.setVisibility(View.GONE);
                this.mSetupBtn.setVisibility(View.GONE);
                this.mPrimaryBtn.setVisibility(View.VISIBLE);
                this.report_status = "3";
                break;
            case 4:
            case 37:
                // Pages 4 and 37 use the custom title and subtitle when given, and otherwise fall
                // back to their own defaults.
                this.mTitleTv.setText(TextUtils.isEmpty(this.mCustTitle) ? getResources().getString(ResStringIds.customVerifyTitle) : this.mCustTitle);
                this.mSubTitleTv.setText(TextUtils.isEmpty(this.mCustSubTitle) ? getResources().getString(ResStringIds.verifyPwdAltSubtitle) : this.mCustSubTitle);
                this.mSetupBtn.setVisibility(View.GONE);
                this.mPrimaryBtn.setVisibility(View.VISIBLE);
                this.mPwdTipTv.setVisibility(View.GONE);
                this.report_status = "3";
                break;
            case 5:
                this.mTitleTv.setText(ResStringIds.verifyPwdTitle);
                this.mSubTitleTv.setText(ResStringIds.verifyPwdSubtitle);
                this.mPrimaryBtn.setVisibility(View.VISIBLE);
                this.mSetupBtn.setVisibility(View.GONE);
                this.mPwdTipTv.setVisibility(View.GONE);
                this.report_status = "3";
                break;
            // New-password page 6 takes the old password from the Intent, shows the security-risk
            // text, starts a security scan named after this class, and starts the sensor data.
            case 6:
                this.mTitleTv.setText(ResStringIds.newPwdTitle);
                this.mSubTitleTv.setText(ResStringIds.newPwdSubtitle);
                this.mPwdTipTv.setText(ResStringIds.pwdRuleTip);
                this.mSetupBtn.setVisibility(View.GONE);
                this.mPrimaryBtn.setVisibility(View.GONE);
                this.mOldPassword = this.mIntent.getStringExtra("com.vivo.wallet.ikey.MODIFY_PWD_OLD_PWD");
                mWillShowRiskDialog = true;
                this.mSecRisksTv.setVisibility(View.VISIBLE);
                this.report_status = "1";
                SecurityScanner.getInstance().scan(getClass().getName());
                reportSensorData();
                break;
            // Confirm page 7 reads the first entry and the old password that page 6 put in the
            // Intent.
            case 7:
                this.mTitleTv.setText(ResStringIds.confirmPwdTitle);
                this.mPwdTipTv.setVisibility(View.GONE);
                this.mSetupBtn.setVisibility(View.VISIBLE);
                this.mSetupBtn.setText(getString(ResStringIds.done));
                this.mPrimaryBtn.setVisibility(View.GONE);
                this.mPageData = this.mIntent.getStringExtra("com.vivo.wallet.password.pwd_input_page_data");
                this.mOldPassword = this.mIntent.getStringExtra("com.vivo.wallet.ikey.MODIFY_PWD_OLD_PWD");
                this.report_status = "2";
                break;
            // Page 17 reads the token from the Intent; its confirm step and redirectToNextPage
            // depend on it.
            case 17:
                this.mTitleTv.setText(ResStringIds.newPwdTitle);
                this.mSubTitleTv.setText(ResStringIds.newPwdSubtitle);
                this.mPwdTipTv.setText(ResStringIds.pwdRuleTip);
                this.mSetupBtn.setVisibility(View.GONE);
                this.mPrimaryBtn.setVisibility(View.GONE);
                this.mPageToken = this.mIntent.getStringExtra("com.vivo.wallet.password.pwd_input_page_token");
                this.mSecRisksTv.setVisibility(View.VISIBLE);
                this.report_status = "1";
                SecurityScanner.getInstance().scan(getClass().getName());
                reportSensorData();
                break;
            // Confirm page 18 reads the first entry and the token that page 17 passed on.
            case 18:
                this.mTitleTv.setText(ResStringIds.confirmPwdTitle);
                this.mPwdTipTv.setVisibility(View.GONE);
                this.mSetupBtn.setVisibility(View.VISIBLE);
                this.mSetupBtn.setText(getString(ResStringIds.done));
                this.mPrimaryBtn.setVisibility(View.GONE);
                this.mPageData = this.mIntent.getStringExtra("com.vivo.wallet.password.pwd_input_page_data");
                this.mPageToken = this.mIntent.getStringExtra("com.vivo.wallet.password.pwd_input_page_token");
                this.report_status = "2";
                break;
            // Pages 23, 34 and 35 do not set report_status, so onDestroy reports -1 for them.
            case 23:
                this.mTitleTv.setText(ResStringIds.verifyPwdTitle);
                this.mSubTitleTv.setText(ResStringIds.verifyPwdSubtitle);
                this.mSetupBtn.setVisibility(View.GONE);
                this.mPrimaryBtn.setVisibility(View.VISIBLE);
                this.mPwdTipTv.setVisibility(View.GONE);
                break;
            // Page 29 is the input step for page 30. Unlike page 1, it sends no page-show or
            // sensor data here.
            case 29:
                this.mTitleTv.setText(ResStringIds.setPwdTitle);
                this.mSubTitleTv.setVisibility(View.GONE);
                this.mPwdTipTv.setText(ResStringIds.pwdRuleTip);
                this.mSetupBtn.setVisibility(View.GONE);
                this.mPrimaryBtn.setVisibility(View.GONE);
                this.report_status = "1";
                break;
            case 30:
                this.mTitleTv.setText(ResStringIds.confirmPwdTitle);
                this.mSubTitleTv.setVisibility(View.GONE);
                this.mPwdTipTv.setVisibility(View.GONE);
                this.mSetupBtn.setVisibility(View.VISIBLE);
                this.mSetupBtn.setText(getString(ResStringIds.done));
                this.mPrimaryBtn.setVisibility(View.GONE);
                break;
            case 34:
                this.mTitleTv.setText(ResStringIds.verifyPwdTitle);
                this.mSubTitleTv.setText(ResStringIds.verifyPwdSubtitle);
                this.mSetupBtn.setVisibility(View.GONE);
                this.mPrimaryBtn.setVisibility(View.VISIBLE);
                this.mPwdTipTv.setVisibility(View.GONE);
                break;
            case 35:
                this.mTitleTv.setText(ResStringIds.verifyPwdTitle);
                this.mSubTitleTv.setText(ResStringIds.verifyPwdSubtitle);
                this.mSetupBtn.setVisibility(View.GONE);
                this.mPrimaryBtn.setVisibility(View.VISIBLE);
                this.mPwdTipTv.setVisibility(View.GONE);
                break;
            // Page 40 takes its texts from the custom extras and falls back to the verify
            // defaults.
            case 40:
                this.mTitleTv.setText(getTitleText());
                this.mSubTitleTv.setText(getSubtitleText());
                this.mSetupBtn.setVisibility(View.GONE);
                this.mPrimaryBtn.setVisibility(View.VISIBLE);
                this.mPwdTipTv.setVisibility(View.GONE);
                break;
            // Any other page type keeps the texts and visibility from the layout.
            default:
                break;
        }
        setupAccessibility();
    }
}
