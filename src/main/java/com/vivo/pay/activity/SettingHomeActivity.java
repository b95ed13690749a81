/*
 * Builds a settings screen whose grid holds items for balance, bank cards, fingerprint payment,
 * the wallet home and version upgrade. SettingHomePresenter loads the balance and the card count
 * under this activity's request tag and reports back through onDurationChanged and onCountChanged,
 * which fill in the item texts. EventBus subscriber methods on the main thread react to network,
 * login, sign-out, card and upgrade events by re-checking login, reloading data, cancelling
 * requests or switching the version hint. checkLogin runs a wallet login when the member number or
 * token is missing and otherwise refreshes directly. onDestroy unregisters the network receiver
 * and clears the DataReporter source fields.
 */
package com.vivo.pay.activity;

import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;
import com.vivo.pay.AttrIds;
import com.vivo.pay.IdRes2;
import com.vivo.pay.LayoutRes2;
import com.vivo.pay.ResIds;
import com.vivo.pay.StringRes2;
import com.vivo.pay.StyleRes2;
import com.vivo.pay.receiver.NetworkConnectReceiver;
import com.vivo.pay.util.UserInfoLoader;
import com.vivo.pay.util.AppInitializer;
import com.vivo.pay.view.SettingItemView;
import com.vivo.upgradelibrary.UpgrageModleHelper;
import com.vivo.upgradelibrary.common.interfaces.NightMode;
import com.vivo.wallet.base.account.AccountActivity;
import com.vivo.wallet.base.component.view.vivo.WalletToolBar;
import com.vivo.wallet.base.component.view.vivo.responsive.WalletGridLinearLayout;
import com.vivo.wallet.base.utils.DeviceInfo;
import com.vivo.wallet.base.utils.LogUtils2;
import com.vivo.wallet.base.utils.StatusBarUtils;
import com.vivo.wallet.base.utils.WalletStore;
import com.vivo.wallet.pay.util.PayInfoLoadUtil;
import com.vivo.wallet.resources.component.BaseActivity;
import com.vivo.wallet.resources.utils.WalletUtils;
import com.vivo.wallet.resources.utils.UpgradeManager;

import java.util.HashMap;
import java.util.Map;

import app.api.BriraLixReporter;
import app.api.AppConfig;

import wallet.ui.base.SettingItemCallback;

import settings.home.SettingHomePresenter;

import app.account.SessionFlags;
import app.account.SessionCache;
import app.account.WalletAccountUtils;

import analytics.DataReporter;

import http.HttpManager;

import app.bankcard.resources.StringResourceIds;

import event.DeleteBankCardEvent;
import app.event2.DualFlag;
import event.LogonEvent;
import app.event2.EnabledHolder;
import app.event2.BillDetailItem;

import app.grid.GridIndentListener;

import app.login.Stub;
import app.login.Token;

import pay.apk.PayApkUtils;

import clicksum.ClickSumUtils;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SettingHomeActivity extends BaseActivity implements SettingItemCallback, View.OnClickListener {
    private static final String TAG = "SettingHomeActivity";

    /**
     * Created in initData with this activity passed in. Each load is tagged with getRequestTag(),
     * so accountSignOut can cancel all of them at once.
     */
    private SettingHomePresenter requestManager;
    private SettingItemView raldadorItem;
    private SettingItemView bankCardItem;
    private SettingItemView versionItem;
    /**
     * True only when the intent extra from equals from_dp; a missing extra gives null and leaves
     * it false. finish() checks it to choose the exit animation.
     */
    private boolean bFromDp;
    /**
     * A single instance is used both for registerReceiver in initData and for unregisterReceiver
     * in onDestroy.
     */
    private final NetworkConnectReceiver networkConnectReceiver = new NetworkConnectReceiver();
    /**
     * Holds -1 until onCountChanged first reports. A bank card click navigates only for 0 (bind
     * card) or a positive count (card list), so before the first load such a click only reports.
     */
    private int bankCardCount = -1;

    /**
     * Both this handler and onDeleteBankCardEvent reload only the card count, whose result comes
     * back through onCountChanged.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBindCardEvent(BillDetailItem event) {
        // 主页的银行卡列表刷新
        requestManager.loadCardNumberFromNet(getRequestTag());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void netWorkConnected(EnabledHolder event) {
        // Null or disabled events are ignored. Otherwise the IP address is reloaded, login is
        // re-checked, and analytics are flushed.
        if (event != null && event.isEnabled()) {
            LogUtils2.i(TAG, "netWorkConnected");
            DeviceInfo.loadIpAddress();
            checkLogin();
            AppInitializer.flushAnalytics();
        }
    }

    /**
     * Goes straight to refreshData without checking the session fields that checkLogin inspects.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void walletLogonSuccess(Token event) {
        LogUtils2.i(TAG, "walletLogonSuccess");
        refreshData();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLogonEvent(LogonEvent event) {
        LogUtils2.i(TAG, "onLogonEvent");
        // The open id is saved first. checkLogin then runs only when SessionFlags does not already
        // mark the session as logged in.
        SessionCache.saveOpenId(WalletAccountUtils.getOpenIdIfLoggedIn());
        if (!SessionFlags.getLoggedIn()) {
            checkLogin();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void accountSignOut(Stub event) {
        LogUtils2.i(TAG, "accountSignOut");
        if (!TextUtils.isEmpty(getRequestTag())) {
            // Cancels every pending HTTP request under this activity's tag, including the
            // presenter's card and balance loads.
            HttpManager.getInstance().cancelTag(getRequestTag());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVersionUpgradeEvent(DualFlag state) {
        // An active flag shows the upgrade hint and reports its exposure. A null or inactive flag
        // deletes the stored new version code and name and shows the plain version text.
        if (null != state && state.isActive()) {
            versionItem.showHint();
            // 埋点上报
            BriraLixReporter.reportEvent("001|003|02|242", null, 1);
        } else {
            WalletStore.remove("com.vivo.wallet.ikey.new_version_code", true);
            WalletStore.remove("com.vivo.wallet.ikey.new_version_name", true);
            versionItem.showContent();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeleteBankCardEvent(DeleteBankCardEvent event) {
        requestManager.loadCardNumberFromNet(getRequestTag());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes2.activitySettingHome);
        setTheme(StyleRes2.settingHomeTheme);
        StatusBarUtils.setStatusBarColor2(this, getResources().getColor(ResIds.dimenRes), true);
        setNavigationBarColor(getResources().getColor(ResIds.dimenRes));
        // Order matters: initData creates the presenter before checkLogin can reach refreshData,
        // which uses it, and initView assigns the item fields that the callbacks later write to.
        initData();
        setupToolbar();
        initView();
        checkLogin();
        initStatistics();
    }

    @Override
    public void onResume() {
        // The balance reloads on every resume, whatever the login state.
        super.onResume();
        // 主页资产数据刷新
        requestManager.loadRaldaDorBalanceFromNet(getRequestTag());
        /**
         * 打开主页刷新页面上报trace
         */
        DataReporter.trackTraceEventWithParams("001|001|02|242", null, 1);
    }

    @Override
    public void finish() {
        // The exit transition is overridden after super.finish(), and only for deep-link launches.
        super.finish();
        if (bFromDp) {
            overridePendingTransition(0, AttrIds.layoutAttr);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters the receiver that initData registered, then sets every DataReporter source
        // field back to an empty string.
        unregisterReceiver(networkConnectReceiver);
        /**
         * 清空来源
         */
        DataReporter.setFromSource("");
        /** 清空跳转类型
         */
        DataReporter.setJumpType("");
        /**
         * 清空fspm
         */
        DataReporter.setFSpm("");
        /**
         * 清空launch_source
         */
        DataReporter.setLaunchSource("");
        /**
         * 清空ispm
         */
        DataReporter.setISpm("");
        UpgradeManager.handleUpgradeAction(4);
    }

    @Override
    public boolean isNeedForceResize() {
        return false;
    }

    @Override
    public void onDurationChanged(long l) {
        // The presenter reports the balance as a long, which is turned into a string and formatted
        // by WalletUtils.formatAmountFixed before display.
        raldadorItem.setDesText(WalletUtils.formatAmountFixed(String.valueOf(l), true));
    }

    @Override
    public void onCountChanged(int cardCount) {
        // The count is stored for onClick. A zero or negative count shows the item's button
        // instead of text. Example: 3 shows "3" followed by the card-count suffix string.
        this.bankCardCount = cardCount;
        if (cardCount > 0) {
            bankCardItem.setDesText(cardCount + getString(StringRes2.bankCardCountSuffix));
        } else {
            bankCardItem.showButton();
        }
    }

    @Override
    public void onClick(View v) {
        // Items are told apart by view id. Every branch ends by reporting the click with that
        // item's button-name string.
        int id = v.getId();
        if (id == IdRes2.raldadorItemId) {
            //跳转微币首页
            ARouter.getInstance().build("/pay/RaldaDorCenterActivity").withString("source", "pay_app_setting_home").navigation(this);
            // 埋点上报
            reportClick(getString(StringRes2.raldadorButtonName));
        } else if (id == IdRes2.bankCardItemId) {
            // 已绑卡，跳转银行卡管理页面
            if (bankCardCount > 0) {
                ARouter.getInstance()
                        .build("/bankcard/cardlist_activity")
                        .withString("has_bind_bank_card", "1")
                        .navigation(this);
            } else if (bankCardCount == 0) {
                ARouter.getInstance()
                        .build("/bankcard/bindcard_activity")
                        .withInt("BindCardSourceKey", 110)
                        .navigation(this);
            }
            // 埋点上报
            reportClick(getString(StringRes2.bankCardButtonName));
        } else if (id == IdRes2.fingerprintItemId) {
            //跳转指纹支付
            ARouter.getInstance()
                    .build("/bankcard/fingerprint_setting")
                    .withString("com.vivo.wallet.ikey.BANK_CARD_FINGER_SETTING_ACTIVITY_FROM", "pay_apk_home_from")
                    .navigation(this);
            // 埋点上报
            reportClick(getString(StringRes2.fingerprintButtonName));
        } else if (id == IdRes2.webItemId) {
            // 打开钱包首页
            PayApkUtils.toWalletNative(this, "1", "vivowallet://com.vivo.wallet/wallet/home"
                    + "?source=com.vivo.browser&page=com.vivo.browser.activity&f_spm=42_16_449_1_12_20230808", null);
            // 埋点上报
            reportClick(getString(StringRes2.webButtonName));
        } else if (id == IdRes2.versionItemId) {
            UpgradeManager.handleUpgradeAction(2);
            // 埋点上报
            reportClick(getString(StringRes2.versionButtonName));
        }
    }

    /**
     * Called from the anonymous login callback in checkLogin when the error code is 0.
     */
    static void refreshAccountData(SettingHomeActivity activity) {
        activity.refreshData();
    }

    @Override
    public String getRequestTag() {
        // A fixed tag shared by every presenter request and by the cancellation in accountSignOut.
        return "SettingHomeActivity";
    }

    private void initData() {
        try {
            // An exception while reading the extra is logged and leaves bFromDp false.
            bFromDp = "from_dp".equals(getIntent().getStringExtra("from"));
        } catch (Exception e) {
            LogUtils2.e(TAG, "initData:", e);
        }

        requestManager = new SettingHomePresenter(this);

        // 网络监听
        IntentFilter mIntentFilter = new IntentFilter();
        mIntentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);

        // From API 33 the three-argument overload with a flags value is used; older versions use
        // the two-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(networkConnectReceiver, mIntentFilter, 2);
        } else {
            registerReceiver(networkConnectReceiver, mIntentFilter);
        }
    }

    private void initView() {
        // The balance, card and version items are kept as fields for later updates. The
        // fingerprint and web items are locals that the grid listener below captures.
        raldadorItem = findViewById(IdRes2.raldadorItemId);
        raldadorItem.setOnClickListener(this);

        bankCardItem = findViewById(IdRes2.bankCardItemId);
        bankCardItem.setOnClickListener(this);

        SettingItemView fingerprintItem = findViewById(IdRes2.fingerprintItemId);
        fingerprintItem.setOnClickListener(this);

        SettingItemView webItem = findViewById(IdRes2.webItemId);
        webItem.setOnClickListener(this);

        versionItem = findViewById(IdRes2.versionItemId);
        versionItem.setDesText("V1.5.1.0");
        versionItem.setOnClickListener(this);

        WalletGridLinearLayout gridLayout = findViewById(IdRes2.gridId);
        // Each indent change adds all five items to the grid again, in display order.
        gridLayout.setGridIndentListener(new GridIndentListener() {
            @Override
            public boolean onIndentChanged(int i, boolean b) {
                gridLayout.addGridView(raldadorItem);
                gridLayout.addGridView(bankCardItem);
                gridLayout.addGridView(fingerprintItem);
                gridLayout.addGridView(webItem);
                gridLayout.addGridView(versionItem);
                return false;
            }
        });

        UpgrageModleHelper.getInstance().getBuilder().setNightMode(NightMode.SYSTEM_AUTO_REVERSE_NIGHT_MODE);
    }

    /**
     * 设置顶部导航栏
     */
    private void setupToolbar() {
        WalletToolBar toolbar = findViewById(IdRes2.toolbarId);
        toolbar.setVisibility(View.VISIBLE);
        toolbar.setTitle(getString(StringRes2.settingTitle));
        toolbar.setNavigationIcon(3859);
        // The back button finishes only when the activity is not already finishing, so the
        // deep-link exit animation in finish() applies here too.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isFinishing()) {
                    finish();
                }
            }
        });
        toolbar.setNavigationContentDescription(getString(StringResourceIds.navigateUpDescription));
    }

    private void initStatistics() {
        // Records this class's simple name as the home activity in AppConfig before uploading
        // click sums.
        AppConfig.setHomeActivity(getClass().getSimpleName());

        ClickSumUtils.uploadClickSum(this);
    }

    /**
     * There are three outcomes. A logged-out user returns right away. A user with a member number
     * and wallet token goes straight to refreshData. Otherwise a wallet login runs, and its
     * callback opens the unlogon page for codes 20002, 20004, 20005 or 20014 or refreshes on 0;
     * other codes and onLoginError only log.
     */
    private void checkLogin() {
        // 未登录则 return
        if (!WalletAccountUtils.isUserLoggedIn()) {
            LogUtils2.d(TAG, "account unlogin");
            return;
        }

        //更新openid
        WalletAccountUtils.setOpenId(WalletAccountUtils.getOpenIdForContext(this));

        if (TextUtils.isEmpty(SessionCache.getMemberNo()) || TextUtils.isEmpty(SessionCache.getWalletToken())) {
            walletLogin(null, new AccountActivity.WalletLoginCallback() {
                @Override
                public void onLoginResult(String errorCode, String errorMsg) {
                    LogUtils2.d(TAG, "logonSuccess errorCode:" + errorCode);
                    //账户异常显示,打开账户异常界面
                    if ("20004".equals(errorCode)
                            || "20002".equals(errorCode)
                            || "20005".equals(errorCode)
                            || "20014".equals(errorCode)) {
                        LogUtils2.i(TAG, "登录异常");
                        ARouter.getInstance().build("/account/unlogon_activity").withString("errorcode", errorCode).withString("errorMsg", errorMsg).greenChannel().navigation();
                    } else if ("0".equals(errorCode)) {
                        refreshAccountData(SettingHomeActivity.this);
                    }
                }

                @Override
                public void onLoginError() {
                    LogUtils2.d(TAG, "logonFailure");
                }
            }, true);
        } else {
            refreshData();
        }
    }

    /**
     * Reached after a successful wallet login or when checkLogin finds a complete session. It
     * reloads user info, the card count, the balance and payment service info, with the two
     * presenter loads tagged for cancellation.
     */
    private void refreshData() {
        UserInfoLoader.loadUserInfo();
        UpgradeManager.handleUpgradeAction(3);
        requestManager.loadCardNumberFromNet(getRequestTag());
        requestManager.loadRaldaDorBalanceFromNet(getRequestTag());
        // 首页拉取渠道服务器配置信息
        PayInfoLoadUtil.loadPaymentServiceInfo();
    }

    /**
     * Builds a map with a single button_name entry and sends it with the click event id.
     */
    private void reportClick(String name) {
        Map<String, String> params = new HashMap<>();
        params.put("button_name", name);
        BriraLixReporter.reportEvent("001|002|01|242", params, 1);
    }
}
