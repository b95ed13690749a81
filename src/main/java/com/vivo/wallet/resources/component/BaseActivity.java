/*
 * Gives app activities a shared abstract base that ties lifecycle steps to account listening,
 * child-account checks, accessibility observation, security-risk dialogs, loading dialogs,
 * navigation-bar handling and edge-to-edge adaptation. onCreate reads stored flags and the
 * launching intent, then registers listeners according to overridable boolean hooks, and onDestroy
 * undoes those registrations. Static state shared by all instances (REGISTER_MAP,
 * HAS_REGISTER_ACCOUNT and the report-once flag) lets activities share one account listener and
 * one startup report per process. EventBus subscriber methods react to logout, child-account and
 * scan-result events on the main thread. mIsSavedState tracks whether the page is stopped or has
 * saved its state; risk dialogs skipped during that time are replayed in onResume.
 */
package com.vivo.wallet.resources.component;

import android.accounts.Account;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.database.ContentObserver;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.PersistableBundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.alibaba.android.arouter.launcher.ARouter;
import com.evmerel.account.base.BBKAccountManager;
import com.evmerel.account.base.OnBBKAccountsUpdateListener;
import com.torviria.resmap.ConfigMonitor;
import com.torviria.widget.dialog.VAlertDialog;
import com.torviria.widget.dialog.VAlertDialogBuilder;
import com.vivo.ic.BaseLib;
import com.vivo.galvezo.GalveZo;
import com.vivo.safecenter.aidl.payment.PaymentResult;
import com.vivo.wallet.base.account.AccountActivity;
import com.vivo.wallet.base.component.activity.ActivityStack;
import com.vivo.wallet.base.fingerprint.FingerprintAuthHelper;
import com.vivo.wallet.base.utils.ActivityUtils;
import com.vivo.wallet.base.utils.DeviceInfo;
import com.vivo.wallet.base.utils.DeviceUniqueIdUtil;
import com.vivo.wallet.base.utils.FontSizeUtils;
import com.vivo.wallet.base.utils.LogUtils2;
import com.vivo.wallet.base.utils.TalkbackUtils;
import com.vivo.wallet.base.utils.AppVariant;
import com.vivo.wallet.base.utils.EdgeToEdgeUtils;
import com.vivo.wallet.base.utils.VisitorModeManager;
import com.vivo.wallet.base.utils.WalletStore;
import com.vivo.wallet.base.utils.NavigationUtils;
import com.vivo.wallet.resources.route.WebViewService;
import com.vivo.wallet.resources.utils.AppUtils;
import com.vivo.wallet.resources.utils.ChildAccountManager;
import com.vivo.wallet.resources.utils.DarkModeUtils;
import com.vivo.wallet.resources.utils.DialogUtil;
import com.vivo.wallet.resources.utils.GeoUtils;
import com.vivo.wallet.resources.utils.LegacyAppUtils;
import com.vivo.wallet.resources.utils.TraceUtils;
import com.vivo.wallet.resources.utils.WalletUtils;
import com.vivo.wallet.resources.utils.WindowUtils;
import com.vivo.wallet.resources.bean.CardStyle;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import app.account.WalletAccountUtils;
import app.permission.PermissionManager;
import app.safecheck.RootScanner;
import app.login.Stub;
import home.HomePage;
import app.ids2.ColorIds;
import ids.StringIds;
import ids.StyleIds;
import event.ChildAccountRemoveEvent;
import event.ChildAccountEvent;
import event.AccountUpdatedEvent;
import app.risk.RiskAlertDialogUtil;
import app.risk.ScanResultList;
import app.risk.SecurityScanner;
import animation5.WidgetStyleUtils;
import pay.apk.PayApkUtils;
import payment.nfc.HexUtil;
import thread2.ThreadUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Subclasses change most behaviour by overriding the public boolean hooks below, such as
 * isNeedRegisterAccountListener, isSupportRtl or isNeedAccessibilitySettingsObserver, rather than
 * by setting fields.
 */
public abstract class BaseActivity extends AccountActivity {
    private static final String TAG = "BaseActivity";
    /**
     * Keyed by getClass().toString(), so live instances of the same activity class share one
     * entry; registerAccountListener sets it and onDestroy reads it to decide whether to
     * unregister.
     */
    public static volatile HashMap<String, Boolean> REGISTER_MAP = new HashMap<>();
    /**
     * Set when any instance registers the account listener and cleared when a registered one is
     * destroyed; on the non-forced path in onCreate it lets only one activity register while no
     * home activity exists.
     */
    public static volatile boolean HAS_REGISTER_ACCOUNT = false;
    /**
     * 24 h × 60 min × 60 s × 1000 ms; reportData resends the device-profile event only after more
     * than this has passed since the stored timestamp.
     */
    private static final long ONE_DAY_TIME_MILLIS = 86400000;
    /**
     * Read from the launching intent by parseIntentData; value 1 makes finish() apply the close
     * animation, and 0, the default when the extra is absent, adds nothing.
     */
    private int mActivityJumpPendingTransitionType;
    /**
     * Process-wide guard so reportAppDataPoint schedules its background report at most once per
     * process, whichever activity calls it first.
     */
    private static boolean mIsAppStartDataReported = false;

    private LoadingDialog mFullLoadingDialog;
    private VAlertDialog mSaveLoadingDialog;

    /**
     * True only when the intent extra "og" equals "1"; finish() then opens the home activity if
     * this page is on top and no home is open.
     */
    protected boolean mIsNeedReturnHome = false;

    @Deprecated
    public static volatile boolean IS_MAIN_ACTIVITY_EXITS = false;

    @Deprecated
    private boolean mIsNeedToMainActivity = false;

    /**
     * Subclasses set this to opt into security-risk dialogs; dealSecurityRisks does nothing while
     * it is false.
     */
    protected boolean mWillShowRiskDialog = false;
    /**
     * Cached in onCreate from the stored security-start flag and returned by default from
     * isNeedVerifyChildAccount.
     */
    protected boolean mIsSecurityDialogAgreed;

    /**
     * True from onStop or onSaveInstanceState until the next onResume or onNewIntent; while true,
     * dealSecurityRisks defers dialogs instead of showing them.
     */
    protected boolean mIsSavedState = false;

    private VAlertDialog mIDCardExpiredDialog;

    /**
     * Set when a risk result was skipped because state was saved; onResume uses it to run
     * dealSecurityRisks once more.
     */
    private boolean mBgRiskDialogNotShow = false;

    private AccessibilitySettingsObserver mAccessibilitySettingsObserver;
    protected boolean mIsPageExposure = true;

    private PermissionManager mPermissionManager;

    protected boolean mIsNightMode;

    /**
     * The listener holds the activity only through a weak reference, so registering it does not
     * keep a destroyed activity reachable through this object.
     */
    protected OnBBKAccountsUpdateListener mOnBBKAccountsUpdateListener
        = new AccountsUpdateListener(this);

    /**
     * Main-looper handler created at the end of onCreate; the save-loading dialog methods return
     * silently when called before it exists.
     */
    private Handler mUIHandler;

    /**
     * Consulted by setDecorViewBackground; a change through setDecorViewBgConfig after onCreate
     * shows only if setDecorViewBackground is called again.
     */
    private boolean mIsSetBgColor = true;

    /**
     * Defaults to the shared decor background colour and is painted only on low-memory devices.
     */
    private @ColorInt int mDecorViewColorInt = ContextCompat.getColor(BaseLib.getContext(), ColorIds.decorViewBackground);

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void accountLogOut(Stub accountLogoutEvent) {
        // Calls super.finish() directly, so a logout skips this class's finish() and with it the
        // return-to-home jump and the close animation.
        if (isNeedFinishWhenLogout()) {
            super.finish();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void childAccount(ChildAccountRemoveEvent event) {
        if (event != null) {
            // For one package variant on non-matching devices the account is removed and the
            // removal broadcast; otherwise the page simply finishes.
            if (AppVariant.isFengRongPackage() && !DeviceInfo.isVivoDevice()) {
                BBKAccountManager.getInstance(BaseLib.getContext()).removeAccount();

                Intent removedAccountIntent =
                        new Intent("com.evmerel.account.action.ACCOUNT_REMOVED");
                // setPackage limits delivery of the broadcast to receivers inside this app.
                removedAccountIntent.setPackage(getPackageName());

                sendBroadcast(removedAccountIntent);
            } else {
                finish();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void childAccount(ChildAccountEvent event) {
        // Delegates to handleChildAccountEvent so subclasses can override the reaction; by default
        // any non-null event shows the account dialog.
        handleChildAccountEvent(event);
    }

    /**
     * 处理孩子账号事件，子类可覆写。
     * @param event 事件
     */
    public void handleChildAccountEvent(ChildAccountEvent event) {
        if (event != null) {
            DialogUtil.showAccountDialog(this);
        }
    }

    @SuppressLint("RestrictedApi")
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Consumes only the release of key code 541 and routes it to scrollTopBack, which does
        // nothing unless overridden; the press and every other key take the default dispatch.
        if (event.getAction() == KeyEvent.ACTION_UP && event.getKeyCode() == 541) {
            scrollTopBack();
            return true;
        }

        return super.dispatchKeyEvent(event);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // 是否同意弹安全警告窗口
        mIsSecurityDialogAgreed =
            WalletStore.getBoolean("vivo_wallet_start_security", false, true);
        // The security flag is read first because isNeedVerifyChildAccount, called later here,
        // returns it; RTL handling runs before super.onCreate.
        handleRtlConfig();
        super.onCreate(savedInstanceState);

        setTitle(",");
        setDecorViewBackground();
        reportAppDataPoint(this.getApplication());

        // A subclass forcing registration always registers; otherwise one that needs the listener
        // registers only if no instance has yet and no home activity exists. Example: with
        // HAS_REGISTER_ACCOUNT false and no home, the first such page registers and later pages
        // skip.
        if (isForceRegisterAccountListener()) {
            registerAccountListener();
        } else if (isNeedRegisterAccountListener()) {
            if (!HAS_REGISTER_ACCOUNT && !ActivityStack.getInstance().isHomeActivityExists()) {
                registerAccountListener();
            }
        }

        if (isNeedVerifyChildAccount()) {
            ChildAccountManager.getInstance().refreshAccountInfo(this);
        }

        // Watches the secure setting that lists enabled accessibility services, including
        // descendant URIs (true); callbacks arrive on the main looper and onDestroy unregisters
        // the observer.
        if (isNeedAccessibilitySettingsObserver()) {
            mAccessibilitySettingsObserver =
                new AccessibilitySettingsObserver(this, new Handler(Looper.getMainLooper()));
            getContentResolver()
                .registerContentObserver(
                    Settings.Secure.getUriFor(Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES),
                    true,
                    mAccessibilitySettingsObserver);
        }

        mIsNightMode = DarkModeUtils.isSystemDarkMode(this);
        mPermissionManager = new PermissionManager(this);

        // Intent-derived state is read here and the UI handler is created last, so save-loading
        // dialog calls made earlier in onCreate return without effect.
        updateReturnHomeValue();
        parseIntentData();
        mUIHandler = new Handler(Looper.getMainLooper());
    }

    public void setDecorViewBackground() {
        // The window background is painted only when enabled and on a low-memory device; otherwise
        // the theme background stays.
        if (!isSetBgColor()) {
            return;
        }
        if (LegacyAppUtils.isLowMemoryDevice()) {
            WindowUtils.setDecorViewBackgroundColor(getWindow(), getDecorViewColorInt());
        }
    }

    public void setDecorViewBgConfig(boolean isSetBgColor, @ColorInt int decorViewColorRes) {
        setIsSetBgColor(isSetBgColor);
        setDecorViewColorInt(decorViewColorRes);
    }

    public void setDecorViewColorInt(@ColorInt int decorViewColorInt) {
        this.mDecorViewColorInt = decorViewColorInt;
    }

    public void setIsSetBgColor(boolean isSetBgColor) {
        this.mIsSetBgColor = isSetBgColor;
    }

    public boolean isSetBgColor() {
        return mIsSetBgColor;
    }

    public @ColorInt int getDecorViewColorInt() {
        return mDecorViewColorInt;
    }

    private void parseIntentData() {
        try {
            if (getIntent() != null) {
                // getIntExtra falls back to 0 when the extra is missing, and any exception from
                // reading extras is logged and leaves the field at 0.
                mActivityJumpPendingTransitionType =
                        getIntent().getIntExtra("com.vivo.wallet.ikey.arouter_pending_transition", 0);
            }
        } catch (Exception e) {
            LogUtils2.exception(TAG, "parseIntentData:", e);
        }
    }

    private void registerAccountListener() {
        // Both the global flag and the per-class map entry are set so onDestroy of this class
        // knows it must unregister.
        WalletAccountUtils.registerAccountsUpdateListener(this, mOnBBKAccountsUpdateListener);
        HAS_REGISTER_ACCOUNT = true;
        REGISTER_MAP.put(getClass().toString(), true);
    }

    public static void reportAppDataPoint(Application application) {
        LogUtils2.debug(TAG, "start reportAppDataPoint");
        // Runs the device checks and trace calls on a dedicated HandlerThread started here and
        // quit after its single task.
        if (mIsAppStartDataReported) {
            LogUtils2.debug(TAG, "reportAppDataPointed has reported");
            return;
        }
        // When isVisitorRestricted() returns false the method returns without setting the report
        // flag, so a later call can try again.
        if (!VisitorModeManager.getInstance().isVisitorRestricted()) {
            LogUtils2.info(TAG, "reportAppDataPoint can not access network");
            return;
        }
        // The flag is set before posting, so later calls return even if the background report then
        // fails.
        mIsAppStartDataReported = true;
        HandlerThread handlerThread = new HandlerThread(TAG);
        handlerThread.start();
        Handler handler = new Handler(handlerThread.getLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    reportData(application);
                    LogUtils2.debug(TAG, "reportAppDataPoint success");
                } catch (Exception e) {
                    LogUtils2.exception(TAG, "reportAppDataPoint error", e);
                }
                // quitSafely stops the looper once the posted task is done, which ends the thread.
                handlerThread.quitSafely();
            }
        });
    }

    private static void reportData(Application application) {
        // 上报启动事件，一天之间上报一次
        long reportTime = WalletStore.getLong("last_report_start_event_time", 0, false);
        long currentTime = System.currentTimeMillis();
        long interval = currentTime - reportTime;
        // reportTime 0 means never reported. Example: last report at 1,000 ms and now 86,400,500
        // ms gives 86,399,500, not above 86,400,000, so the profile is skipped.
        if (interval > ONE_DAY_TIME_MILLIS || reportTime == 0) {
            // 1、是否Root 2、是否模拟器 3、IMSI 4、是否支持指纹 5、DeviceID
            // 6、WifiMAC
            // 7、BTMAC
            int state = RootScanner.checkRootState2();

            Map<String, String> startUpData = new HashMap<>();
            // is_root stays "0" unless checkRootState2 returns 0, which sets it to "1".
            startUpData.put("is_root", "0");
            if (state == 0) {
                startUpData.put("is_root", "1");
            }
            startUpData.put("is_simulator", DeviceInfo.isEmulator() ? "1" : "0");
            FingerprintAuthHelper helper = null;
            boolean isFingerPrintEnable = false;
            // Any exception while probing fingerprint support is logged and reported as "0"
            // instead of ending the report.
            try {
                helper = new FingerprintAuthHelper(application);
                isFingerPrintEnable = helper.isFingerprintSupported();
            } catch (Exception e) {
                LogUtils2.error(TAG, "reportData VivoFingerprint error ");
            }
            startUpData.put("is_finger", isFingerPrintEnable ? "1" : "0");
            String imsi = AppUtils.getIMSI(application);
            startUpData.put("imsi", imsi);

            String deviceID;
            // The device id source depends on the app variant.
            if (AppVariant.isFengRongApp()) {
                deviceID = DeviceUniqueIdUtil.getDeviceUniqueId();
            } else {
                deviceID = AppUtils.getInstance().getDeviceID(application);
            }
            startUpData.put("deviceID", deviceID);
            startUpData.put("WifiMAC", AppUtils.getInstance().getMacAddress());
            startUpData.put("BTMAC", AppUtils.getInstance().getBtMacAddress());
            TraceUtils.reportTraceEvent("00006|033",
                String.valueOf(System.currentTimeMillis()), "0", startUpData);
            // The timestamp is stored only after the event is handed to tracing, so an exception
            // earlier in this block leaves it unchanged and the next run tries again.
            WalletStore.putLong("last_report_start_event_time",
                System.currentTimeMillis(), false);
        }
        // Phone, province and city stay empty; longitude and latitude are filled only when
        // GeoUtils returns exactly two values, longitude first.
        String phoneNumber = "";
        Map<String, String> userData = new HashMap<>();
        userData.put("v_phno", phoneNumber); // 手机号
        userData.put("long_gps", ""); // 经度
        userData.put("lat_gps", ""); // 纬度
        userData.put("province", ""); // 省份
        userData.put("city", ""); // 城市
        String[] location = GeoUtils.getLngLat();
        if (location != null && location.length == 2) {
            String lng_gps = location[0];
            String lat_gps = location[1];
            userData.put("long_gps", lng_gps);
            userData.put("lat_gps", lat_gps);
        }
        String wifiName = AppUtils.getInstance().getWifiSSID();
        userData.put("wifiname", wifiName);
        TraceUtils.reportTraceEvent("00005|033",
            String.valueOf(System.currentTimeMillis()), "0", userData);

        // 是否支持Hex业务，上报一次
        boolean hasHandleHex = HexUtil.isSuperAccessChecked();
        if (!hasHandleHex) {
            // The checked flag is set before reporting, so this event is sent at most once even if
            // the report fails.
            HexUtil.setSuperAccessChecked(true);
            Map<String, String> data = new HashMap<>();
            data.put("is_super_access_card", HexUtil.isSuperAccessCard() ? "1" : "0");
            TraceUtils.reportTraceEvent("00340|033",
                String.valueOf(System.currentTimeMillis()), "0", data);
        }
    }

    @Override
    public void attachBaseContext(Context newBase) {
        // The current font level is recorded before the base context is attached.
        AppUtils.getInstance().setCurrentFontSize(FontSizeUtils.getFontLevel());
        super.attachBaseContext(newBase);
    }

    @Override
    public void finish() {
        // Jump to home only when og was set, this is not the home page, no home activity is open
        // and this activity is on top. Example: a page opened alone with og=1 launches home while
        // closing; the same page opened from home just finishes.
        if (mIsNeedReturnHome && !(this instanceof HomePage)) {
            Activity topActivity = app.activity.ActivityStack.getInstance().getTopActivity();
            boolean isHomeActivityExists = app.activity.ActivityStack.getInstance().isHomeActivityOpen();
            boolean isCurrentOnTop = (topActivity == this);
            LogUtils2.info(TAG, "isHomeActivityExists=" + isHomeActivityExists
                    + ",isCurrentOnTop=" + isCurrentOnTop + ",topActivity=" + topActivity);
            if (!isHomeActivityExists && isCurrentOnTop) {
                WalletUtils.jumpToHomeActivity(this);
            }
        }
        super.finish();
        // The close animation is applied only for transition type 1 from the launching intent,
        // right after super.finish().
        if (mActivityJumpPendingTransitionType == 1) {
            WindowUtils.setActivityCloseAnimation(this);
        }
    }

    public boolean isSavedState() {
        return mIsSavedState;
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        mIsSavedState = false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (isNeedRegisterAccountListener()) {
            boolean isRegister = false;
            try {
                // get returns null for a class with no entry, and unboxing that null throws; the
                // catch turns it into false so such classes skip unregistering.
                isRegister = REGISTER_MAP.get(getClass().toString());
            } catch (Exception e) {
                isRegister = false;
            }
            if (isRegister) {
                WalletAccountUtils.unregisterAccountsUpdateListener(this, mOnBBKAccountsUpdateListener);
                REGISTER_MAP.remove(getClass().toString());
                // Clearing the global flag lets the next activity created on the non-forced path
                // register again.
                HAS_REGISTER_ACCOUNT = false;
            }
        }

        // The null check covers a subclass whose hook result differed when onCreate ran, leaving
        // no observer to remove.
        if (isNeedAccessibilitySettingsObserver() && mAccessibilitySettingsObserver != null) {
            getContentResolver().unregisterContentObserver(mAccessibilitySettingsObserver);
        }

        mIsPageExposure = true;
    }

    @Override
    public void onRequestPermissionsResult(
            int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onResume() {
        super.onResume();
        mIsSavedState = false;
        // Replays risk handling once if a result was skipped while state was saved; the flag is
        // cleared first so a second resume does not replay again.
        if (mWillShowRiskDialog && mBgRiskDialogNotShow) {
            mBgRiskDialogNotShow = false;
            LogUtils2.debug(TAG, "onResume() dealSecurityRisks");
            dealSecurityRisks();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
        super.onSaveInstanceState(outState, outPersistentState);
        mIsSavedState = true;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
        mIsSavedState = true;
    }

    public void scrollTopBack() {}

    @Override
    public void setContentView(int layoutResID) {
        // Routing through setContentView(View) gives layout-ID callers the edge-to-edge adaptation
        // too; with a null parent, the root layout params from the XML are not applied.
        setContentView(LayoutInflater.from(this).inflate(layoutResID, null));
    }

    /**
     * 无障碍（TalkBack）开关变化时回调，子类可覆写。
     *
     * @param enabled 为true表示当前开启了TalkBack，为false表示当前关闭了TalkBack
     */
    public void onAccessibilitySettingsChanged(boolean enabled) {}

    /**
     * 是否需要校验孩子账号。
     *
     * @return 默认返回是否同意了安全声明
     */
    public boolean isNeedVerifyChildAccount() {
        return mIsSecurityDialogAgreed;
    }

    /**
     * 返回true时，BaseActivity在onCreate中创建AccessibilitySettingsObserver监听无障碍设置变化，并在变化时调用onAccessibilitySettingsChanged()。
     * @return 返回true表示需要创建AccessibilitySettingsObserver，返回false表示不需要。
     */
    public boolean isNeedAccessibilitySettingsObserver() {
        return false;
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Right-to-left pinning is reapplied after every configuration change, for example a
        // locale switch, before the resource config is refreshed.
        handleRtlConfig();
        ConfigMonitor.get().refreshConfig();
    }

    @Override
    public boolean isNeedFinishByLogonError() {
        // Without a home activity in the stack this page never finishes on a logon error;
        // otherwise the superclass decides.
        if (!ActivityStack.getInstance().isHomeActivityExists()) {
            return false;
        }

        return super.isNeedFinishByLogonError();
    }

    /**
     * 是否在onCreate中强制监听账号变化。
     * @return 是否需要监听，默认为false。
     */
    public boolean isForceRegisterAccountListener() {
        return false;
    }

    public boolean isNeedRegisterAccountListener() {
        return true;
    }

    public boolean isNeedFinishWhenLogout() {
        return true;
    }

    @Deprecated
    public void setNeedToMainActivity(boolean isNeedToMainActivity) {
        mIsNeedToMainActivity = isNeedToMainActivity;
    }

    public void toAppFAQ(String code) {
        // Defaults to the ordinary web activity route.
        toAppFAQ(code, false);
    }

    public void toAppFAQ(String code, boolean isUnlockActivity) {
        // One variant hands the FAQ URL, with the app code appended, to PayApkUtils along with the
        // title.
        if (AppVariant.isVivoPayApp()) {
            Map<String, String> extraInfos = new HashMap<>();
            extraInfos.put("title", getString(StringIds.faqTitle));
            PayApkUtils.openWalletOrInstall(
                    this,
                    "https://faq.vendor.example/faqstatic/index.html?appCode=" + code,
                    extraInfos);
        } else {
            // The web view service receives the base FAQ URL and package name before the page
            // route is opened.
            ARouter.getInstance()
                    .navigation(WebViewService.class)
                    .loadUrl(this, "https://faq.vendor.example/faqstatic/index.html?appCode=",
                             getPackageName());

            // The unlock route is chosen when isUnlockActivity is true; greenChannel skips ARouter
            // interceptors for this navigation.
            ARouter.getInstance()
                    .build(
                            isUnlockActivity
                                    ? "/common/unlock_base_web_activity"
                                    : "/common/base_web_activity")
                    .withString("web_url",
                            "https://faq.vendor.example/faqstatic/index.html?appCode=" + code)
                    .withString("title", getString(StringIds.faqTitle))
                    .greenChannel()
                    .navigation(this);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ScanResultList event) {
        // The event payload is not read; the results come from SecurityScanner's shared state.
        dealSecurityRisks();
    }

    private void dealSecurityRisks() {
        LogUtils2.info(TAG, "dealSecurityRisks() className " + getClass().getName() + ",mWillShowRiskDialog="
                + mWillShowRiskDialog);
        LogUtils2.info(TAG, "dealSecurityRisks() RiskClassList="
                + SecurityScanner.getInstance().getScanTasks());
        // Acts only when this page opted in and its class name is still among the scanner's
        // pending tasks.
        if (mWillShowRiskDialog
                && SecurityScanner.getInstance()
                        .getScanTasks()
                        .contains(this.getClass().getName())) {
            ConcurrentHashMap<Integer, PaymentResult> riskResults =
                SecurityScanner.getInstance().getRiskResults();
            if (riskResults != null && !riskResults.isEmpty()) {

                LogUtils2.debug(TAG, "dealSecurityRisks() risks:" + riskResults);

                for (PaymentResult result : riskResults.values()) {
                    LogUtils2.debug(TAG, "dealSecurityRisks() mIsSavedState:" + mIsSavedState);
                    // A result skipped here keeps this class's task pending, since removeScanTask
                    // runs only after a dialog is shown, so the onResume replay can still find it.
                    if (mIsSavedState) {
                        mBgRiskDialogNotShow = true;
                        continue;
                    }
                    mBgRiskDialogNotShow = false;
                    new RiskAlertDialogUtil(this).showRiskDialog2(result);
                    SecurityScanner.getInstance().removeScanTask(this.getClass().getName());
                }
            } else {
                LogUtils2.info(TAG, "dealSecurityRisks() risks is empty");
            }
        }
    }

    /**
     * 全屏页面适配底部导航栏。
     */
    public void adaptFullScreenBottomNavigation() {
        // A null layout takes the watchNavigationBarRaised branch, with 0 for both colour
        // arguments.
        navigationBarConfig(null, false, 0, 0);
    }

    /**
     * 监听导航栏区域，适配底部导航栏。
     *
     * @param navigationBarRooView 根布局
     */
    public void navigationBarConfig(View navigationBarRooView) {
        // Nothing is adapted below Android 11; Window.setDecorFitsSystemWindows, used below, needs
        // API 30.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            // 仅适配Android11 (R)及以上
            return;
        }

        NavigationUtils.setNavigationBarRaisedListener(this, navigationBarRooView, (hasGestureMode, targetRootView, insets) -> {
                    // In gesture mode the page becomes immersive and extends under the gesture
                    // bar; in button mode the window fits system windows again so content stays
                    // above the bar.
                    if (hasGestureMode) {
                        // 全面屏手势模式，页面铺满底部
                        NavigationUtils.setActivityImmersion(this);
                        NavigationUtils.applyNavGestureBarMode(this);
                    } else if (getWindow() != null) {
                        getWindow().setDecorFitsSystemWindows(true);
                    }
                });
    }

    /**
     * 监听导航栏区域，适配底部导航栏。
     *
     * @param btmLayout         底部需要适配预留区域的View
     * @param adaptBtmView      是否需要做导航区域的适配
     * @param statusBarBgRes    未传入btmLayout时使用的背景色
     * @param navigationBgColor 导航栏背景颜色资源id
     */
    public void navigationBarConfig(
            View btmLayout, boolean adaptBtmView, int statusBarBgRes, int navigationBgColor) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            // 仅适配Android11 (R)及以上
            return;
        }
        // With a bottom view, that view is the listener target and is padded in gesture mode only
        // when adaptBtmView is set. In button mode a non-adapted page fits system windows, while
        // an adapted page only recolours the navigation bar from the navigationBgColor resource
        // id.
        if (btmLayout != null) {
            NavigationUtils.setNavigationBarRaisedListener(this, btmLayout, (hasGestureMode, targetRootView, insets) -> {
                        if (hasGestureMode) {
                            // 全面屏手势模式，页面铺满底部
                            NavigationUtils.setActivityImmersion(this);
                            NavigationUtils.applyNavGestureBarMode(this);

                            if (adaptBtmView) {
                                NavigationUtils.setStatusBarPaddingAndColor(targetRootView, insets,false,0);
                            }
                        } else if (!adaptBtmView && getWindow() != null) {
                            getWindow().setDecorFitsSystemWindows(true);
                        } else if (adaptBtmView) {
                            setNavigationBarColor(getColor(navigationBgColor));
                        }
                    });
        } else {
            // Without a bottom view, the root view gets status-bar padding and the statusBarBgRes
            // colour in both modes; immersion is applied in gesture mode and restored otherwise.
            NavigationUtils.watchNavigationBarRaised(this, (hasGestureMode, rootView, insets) -> {
                        if (hasGestureMode) {
                            NavigationUtils.setActivityImmersion(this);
                            // 全面屏手势模式，页面铺满底部
                            NavigationUtils.setStatusBarPaddingAndColor(rootView, insets,true, statusBarBgRes);
                            NavigationUtils.applyNavGestureBarMode(this);
                        } else {
                            NavigationUtils.restorePageImmersion(getWindow());
                            NavigationUtils.setStatusBarPaddingAndColor(rootView, insets, false, statusBarBgRes);
                        }
                    });
        }
    }

    private void updateReturnHomeValue() {
        Intent intent = getIntent();
        if (intent == null) {
            return;
        }
        String isGoHomePage = "";
        try {
            // A missing extra yields null and an exception leaves "", so in both cases
            // mIsNeedReturnHome ends up false.
            isGoHomePage = intent.getStringExtra("og");
        } catch (Exception e) {
            LogUtils2.warn(TAG, "get og error:", e);
        }
        mIsNeedReturnHome = "1".equals(isGoHomePage);
    }

    public void showIDCardExpiredDialog() {
        // The dialog is built once per activity and reused, and a call while it is already showing
        // is ignored.
        if (mIDCardExpiredDialog == null) {
            mIDCardExpiredDialog =
                    new VAlertDialogBuilder(this, -2)
                            .setTitle(StringIds.idCardExpiredTitle)
                            .setMessage(StringIds.idCardExpiredMessage)
                            .setNegativeButton(
                                    StringIds.cancel,
                                    (dialog, which) -> {})
                            .setPositiveButton(
                                    StringIds.uploadIdCard,new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            ARouter.getInstance()
                                                    .build("/personcenter/upload_id")
                                                    .navigation();
                                        }
                                    })
                            .create();
            // Every dismissal calls logonTnterrupt, whichever button closed the dialog.
            mIDCardExpiredDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            logonTnterrupt();
                        }
                    });
        }
        if (mIDCardExpiredDialog.isShowing()) {
            return;
        }

        mIDCardExpiredDialog.show();
        WidgetStyleUtils.applyPositiveButtonStyle(mIDCardExpiredDialog);
    }

    public void showFullLoadingDialog(String message) {
        // One LoadingDialog per activity is reused; later calls only replace its message and show
        // it again.
        if (mFullLoadingDialog == null) {
            mFullLoadingDialog = new LoadingDialog(this);
        }
        mFullLoadingDialog.setMessage(message);
        mFullLoadingDialog.show();
    }

    public void hideFullLoadingDialog() {
        if (mFullLoadingDialog == null) {
            return;
        }
        mFullLoadingDialog.dismiss();
    }

    public void showSaveLoadingDialog(String message, boolean enableCancel) {
        // Posted to the main looper so it can be called from any thread; nothing happens before
        // onCreate has created the handler or if the activity is no longer alive when the task
        // runs.
        if (mUIHandler == null) {
            return;
        }
        mUIHandler.post(
                () -> {
                    if (!ActivityUtils.isActivityAlive(this)) {
                        return;
                    }

                    // A dialog that is already showing is cancelled and a new one is always built,
                    // so only one is visible at a time.
                    if (mSaveLoadingDialog != null && mSaveLoadingDialog.isShowing()) {
                        mSaveLoadingDialog.cancel();
                    }
                    VAlertDialogBuilder loadingDialog =
                            new VAlertDialogBuilder(
                                    this,
                                    StyleIds.loadingDialogTheme);
                    if (!TextUtils.isEmpty(message)) {
                        loadingDialog.setProgressMessage(message,StyleIds.loadingMessageStyle);
                    }
                    mSaveLoadingDialog = loadingDialog.create();
                    // Cancelling is always allowed, but a tap outside cancels only when
                    // enableCancel is true.
                    mSaveLoadingDialog.setCancelable(true);
                    mSaveLoadingDialog.setCanceledOnTouchOutside(enableCancel);

                    if (!mSaveLoadingDialog.isShowing()) {
                        mSaveLoadingDialog.show();
                    }
                    // With enableCancel, Back is intercepted and goes through
                    // hideSaveLoadingDialog, which also clears the field; otherwise any earlier
                    // key listener is removed.
                    if (enableCancel) {
                        mSaveLoadingDialog.setOnKeyListener(
                                new DialogInterface.OnKeyListener() {
                                    @Override
                                    public boolean onKey(
                                            DialogInterface dialog,
                                            int keyCode,
                                            KeyEvent event) {
                                        if (keyCode == KeyEvent.KEYCODE_BACK) {
                                            hideSaveLoadingDialog();
                                            return true;
                                        }

                                        return false;
                                    }
                                });
                    } else {
                        mSaveLoadingDialog.setOnKeyListener(null);
                    }
                });
    }

    public void hideSaveLoadingDialog() {
        if (mUIHandler == null) {
            return;
        }
        // Posted to the same looper as the show task, so it runs after any show posted before it;
        // the field is nulled in finally even if cancel throws.
        mUIHandler.post(
                () -> {
                    try {
                        if (mSaveLoadingDialog != null && mSaveLoadingDialog.isShowing()) {
                            mSaveLoadingDialog.cancel();
                        }
                    } catch (Exception e) {
                        LogUtils2.warn(TAG, "hideLoadingDialog dismiss error", e);
                    } finally {
                        mSaveLoadingDialog = null;
                    }
                });
    }

    @Override
    public void setContentView(View view) {
        // Each view-based setContentView applies edge-to-edge to the supplied view after the
        // superclass has installed it.
        super.setContentView(view);

        adapterEdgeToEdge(view);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);

        adapterEdgeToEdge(view);
    }

    public CardStyle getBaseActivityConfig() {
        // The default style comes from an empty builder; subclasses override this to change what
        // adapterEdgeToEdge applies.
        return new CardStyle.Builder().build();
    }

    private void adapterEdgeToEdge(View view) {
        CardStyle config = getBaseActivityConfig();
        // A highlighted style targets the content frame android.R.id.content instead of the passed
        // view.
        View highlightedView = config.getHighlighted() ? findViewById(android.R.id.content) : view;
        // The explicit colour int is used unless it equals Integer.MAX_VALUE - 1; in that case the
        // colour resource id is resolved against this context.
        int color = config.getColorInt() != Integer.MAX_VALUE - 1 ? config.getColorInt() :
                ContextCompat.getColor(this, config.getColorRes());
        EdgeToEdgeUtils.enableEdgeToEdgeInternal(this, highlightedView, config.getClickable(),
                config.getVisible(), color, config.getTheme());
    }

    private void handleRtlConfig() {
        // Only in one app variant: when the system direction is right-to-left and the page does
        // not support RTL, the decor view is pinned left-to-right.
        if (AppVariant.isVivoPayApp()) {
            Configuration configuration = getResources().getConfiguration();
            if (configuration != null
                    && configuration.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL
                    && !isSupportRtl()) {
                // 不支持RTL时，布局不跟随系统语言方向变化
                getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
            }
        }
    }

    public boolean isSupportRtl() {
        return false;
    }

    /**
     * Static, so it holds no implicit reference to the enclosing activity; once the weak reference
     * is cleared, refreshAccountInfo receives null.
     */
    public static class AccountsUpdateListener implements OnBBKAccountsUpdateListener {
        private final WeakReference<Activity> activityRef;

        public AccountsUpdateListener(Activity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void onAccountsUpdated(Account[] accounts) {
            // Login state is refreshed only while the privacy lock is off; the logged-in branch
            // then refreshes child-account info and posts AccountUpdatedEvent.
            if (!VisitorModeManager.getInstance().isPrivacyLocked()) {
                WalletAccountUtils.refreshLoginState();
            }

            if (WalletAccountUtils.isUserLoggedIn()) {
                ChildAccountManager.getInstance().refreshAccountInfo(activityRef.get());
                EventBus.getDefault().post(new AccountUpdatedEvent());
    
                // Outside one package variant, the open id and token are also forwarded after
                // login.
                if (!AppVariant.isFengRongPackage()) {
                    GalveZo.getInstance()
                        .onUserLogin(
                            WalletAccountUtils.getOpenIdIfLoggedIn(),
                            WalletAccountUtils.getVivoTokenDefault());
                }
            }
        }
    }

    /**
     * Keeps the last known TalkBack state and reports only real on/off transitions to the
     * activity.
     */
    public static class AccessibilitySettingsObserver extends ContentObserver {
        private final WeakReference<BaseActivity> activityRef;
        private boolean talkbackEnabled;

        public AccessibilitySettingsObserver(BaseActivity activity, Handler handler) {
            super(handler);
            activityRef = new WeakReference<>(activity);

            // The baseline is captured at construction, so the first change is compared with the
            // state in onCreate.
            talkbackEnabled = TalkbackUtils.isTalkbackEnabled();
        }

        /**
         * TalkBack 开启或者关闭变动的通知
         */
        @Override
        public void onChange(boolean selfChange, Uri uri) {
            // 延时300ms后再比较TalkBack状态
            ThreadUtils.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // The state is read 300 ms after the setting change and compared with the
                    // stored value. Example: stored false, now true and the activity alive gives
                    // onAccessibilitySettingsChanged(true); a second task from the same change
                    // then sees no difference and stays silent.
                    boolean currentTalkbackEnabled = TalkbackUtils.isTalkbackEnabled();
                    if ((talkbackEnabled && !currentTalkbackEnabled)
                            || (!talkbackEnabled && currentTalkbackEnabled)) {
                        BaseActivity activity = activityRef.get();
                        if (ActivityUtils.isActivityAlive(activity)) {
                            activity.onAccessibilitySettingsChanged(currentTalkbackEnabled);
                        }
                    }

                    // The baseline is updated even when the activity is gone, so later transitions
                    // are measured from the latest value.
                    talkbackEnabled = currentTalkbackEnabled;
                }
            }, 300);
        }
    }
}
