/*
 * Starts the app process. onCreate runs a fixed sequence of library, storage, security,
 * environment and SDK setup on the main thread, passes some work to ThreadUtils.execute, and at
 * its end waits for the base-info tasks it began. The test or production environment is chosen
 * from a config provider before module setup, and the security key soft mode is applied afterwards
 * from that environment. Configuration changes re-apply the status bar text color of the top
 * activity.
 */
package com.vivo.pay;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.text.TextUtils;

import com.evmerel.account.base.BBKAccountManager;
import com.evmerel.appstore.sdk.AppStore;
import com.torviria.core.utils.VThemeIconUtils;
import com.vivo.ic.BaseLib;
import com.vivo.pay.util.AppInitializer;
import com.vivo.pay.util.ActivityLifeCycleUtils;
import com.vivo.pay.util.BlockingThreadTasks;
import com.vivo.pay.util.ExposeReportConstants;
import com.vivo.pay.util.GlobalEventManager;
import com.vivo.pay.util.SdkInitUtils;
import com.vivo.pay.util.WalletConfigManager;
import com.vivo.seckeysdk.utils.SDKCipherConfig;
import com.vivo.wallet.base.utils.AppLog;
import com.vivo.wallet.base.utils.MmkvManager;
import com.vivo.wallet.base.utils.StatusBarUtils;
import com.vivo.wallet.base.utils.WalletStore;
import com.vivo.wallet.bankcard.utils.PayUserInfoManager;
import com.vivo.wallet.resources.utils.AppUtils;
import com.vivo.wallet.resources.utils.FlagStore;
import com.vivo.wallet.resources.utils.UserInfoManager;
import com.vivo.wallet.service.h5.turbo.TurboManager;
import com.vivo.wallet.service.h5.webviewclinet.HtmlWebView;

import app.activity.ActivityStack;
import app.melmera.MelmeRaUtils;
import app.ids2.HookBootstrap;
import app.pay.result.SecurityKeyConfig;
import thread2.ThreadUtils;
import app.webview.CacheWebViewPool;

public class VivoPayApp extends Hilt_VivoPayApp {
    /**
     * Chooses the service environment, and does nothing if the config provider is absent. An empty
     * channel counts as OFFICIAL, and any other channel resets both environments. On OFFICIAL, a
     * provider value of exactly "true" turns test mode on and moves a non-test env to "test". Any
     * other non-empty value, e.g. "false" or "TRUE", turns test mode off and moves "test" back to
     * "prod". An empty value resets both.
     */
    private void applyMceEnvFromProvider() {
        if (!WalletConfigManager.getInstance().isProviderAvailable(this)) {
            return;
        }

        String channel = config.EnvConfigManager.getInstance().resolveChannelOrDefault();
        if (TextUtils.isEmpty(channel)) {
            channel = "OFFICIAL";
        }
        if (!"OFFICIAL".equals(channel)) {
            config.EnvConfigManager.getInstance().resetWalletEnv();
            AppUtils.getInstance().resetMceEnv();
            return;
        }

        String envConfigValue = WalletConfigManager.getInstance().getWalletEnvSwitch(this);
        AppLog.logDebug("VivoPayApp", "doraemon installed, envConfigValue from provider=" + envConfigValue);
        if (!TextUtils.isEmpty(envConfigValue)) {
            boolean setInitWalletEnv = TextUtils.equals("true", envConfigValue);
            AppLog.logDebug("VivoPayApp", "doraemon installed, setInitWalletEnv=" + setInitWalletEnv);
            config.EnvConfigManager.getInstance().setTestMode(setInitWalletEnv);
            if (setInitWalletEnv && !"test".equals(AppUtils.getInstance().getMceEnv())) {
                AppUtils.getInstance().setMceEnv("test");
            }
            if (!setInitWalletEnv && "test".equals(AppUtils.getInstance().getMceEnv())) {
                AppUtils.getInstance().setMceEnv("prod");
            }
        } else {
            // 如果value为空，将配置项重置为默认值
            config.EnvConfigManager.getInstance().resetWalletEnv();
            AppUtils.getInstance().resetMceEnv();
        }
    }

    /**
     * 初始化VTheme方案
     */
    private void initVTheme() {
        VThemeIconUtils.setFollowSystemColor(false);
        VThemeIconUtils.setFollowSystemFillet(true);
        try {
            // Color.parseColor throws IllegalArgumentException on a malformed string; the catch
            // only logs the failure so that startup continues.
            VThemeIconUtils.setThemeMainColor(Color.parseColor("#415FFF"), false);
        } catch (Exception exception) {
            AppLog.logError("VivoPayApp", "VivoPayApp initVtheme");
        }
    }

    private void initSoftModeAsync() {
        // Passed to ThreadUtils.execute, so unlike the base-info tasks this step is not covered by
        // the wait at the end of onCreate.
        ThreadUtils.execute(VivoPayApp::applySecurityMode);
    }

    /**
     * In a test environment soft mode is always set, and encryption follows the stored encrypt
     * flag, which defaults to true. Otherwise soft mode is set only when
     * is_need_soft_mode_when_error is stored true, and encryption is left untouched.
     */
    private static void applySecurityMode() {
        boolean needSoftWhenError = WalletStore.getBoolean("is_need_soft_mode_when_error", false, true);
        if (config.EnvConfigManager.getInstance().isTestEnv()) {
            SdkInitUtils.setSecurityKeyCipherSoftMode();
            SecurityKeyConfig.setEnabled(WalletStore.getBoolean("vivo_wallet_is_encrypt", true, true));
        } else if (needSoftWhenError) {
            AppLog.logDebug("VivoPayApp", "needSoftWhenError");
            SdkInitUtils.setSecurityKeyCipherSoftMode();
        }
    }

    private void initAppStore() {
        // Called through ThreadUtils.execute from onCreate; the listener handles the store's
        // connect and disconnect events.
        AppStore.getInstance().init(this, true, new VivoPayApp$AppStoreListener(this));
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        TurboManager.onConfigurationChanged(newConfig);
        super.onConfigurationChanged(newConfig);

        // 配置变化后重新处理顶层Activity的窗口
        Activity topActivity = ActivityStack.getInstance().getTopActivity();
        // The stack can be empty, and in that case the status bar step is skipped.
        if (topActivity != null) {
            StatusBarUtils.setStatusBarTextColor(topActivity.getWindow());
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        BaseLib.init(this, "vivo_pay.");
        AppInitializer.preInitSymbols();
        initVTheme();
        // The protection mode must be set before SecurityKeyConfig.setConfig and the soft mode switch
        // below.
        SDKCipherConfig.setCurrentProtectionMode(SDKCipherConfig.ProtectionThreadMode.NONE.ordinal());
        WalletStore.putBoolean("vivo_wallet_start_security", true, true);
        MmkvManager.initialize(this);
        AppInitializer.preInitDeviceIds(this);
        ApplicationInjector.inject(this);
        FlagStore.setEnabled(false);
        SecurityKeyConfig.setConfig("AAAAeAAAAAB88W4eAAEAAAABDmZvckNvbnN0cnVjdG9yDGNvbS52aXZvLnBheRB1d1lUeDc5ekRrWlVTRHFYCUVuZm9yY2luZy17InByb3RlY3Rpb25UaHJlYWRNb2RlIjoyLCJzZWN1cml0eU1vZGUiOjI1Mn0A");
        HookBootstrap.installHooks();
        SdkInitUtils.disableSafeCheckAsync();
        // Runs before initAppModules and initBaseInfo, so any environment it writes is already in
        // place when those calls start.
        applyMceEnvFromProvider();
        MelmeRaUtils.setMelmeRaFlag(true);
        boolean isOptimized = AppInitializer.isLaunchOptimized(this);
        AppInitializer.initAppModules(this);
        AppLog.logInfo("VivoPayApp", "start baseInfoInit:" + System.currentTimeMillis());
        // Passed to initBaseInfo and awaited as the last step of onCreate, so the steps in between
        // run while its tasks may still be pending.
        BlockingThreadTasks blockingTaskHandler = new BlockingThreadTasks("baseInfoInit");
        AppInitializer.initBaseInfo(this, isOptimized, blockingTaskHandler);
        AppLog.logInfo("VivoPayApp", "end baseInfoInit:" + System.currentTimeMillis());
        // Starts after applyMceEnvFromProvider has made its EnvConfigManager changes, so the
        // background check sees them.
        initSoftModeAsync();
        TurboManager.initTurbo(this);
        ExposeReportConstants.registerCallback();
        SdkInitUtils.initWalletSdk(this);
        AppLog.logInfo("VivoPayApp", "end initCrashSDK:" + System.currentTimeMillis());
        BBKAccountManager.setSecuritySDKEnable(false);
        SdkInitUtils.initUpgradeHelper(this);
        ThreadUtils.execute(this::initAppStore);
        ActivityLifeCycleUtils.register(this);
        CacheWebViewPool.init(HtmlWebView.class, 0);
        GlobalEventManager.getInstance().setApplication(this);
        UserInfoManager.getInstance();
        PayUserInfoManager.getInstance();
        // Blocks the main thread until the base-info tasks are done; because Application.onCreate
        // runs before any activity is created, no activity starts before they finish.
        blockingTaskHandler.awaitComplete();
    }

    @Override
    public void onLowMemory() {
        AppLog.logInfo("VivoPayApp", "onLowMemory");
        super.onLowMemory();
    }

    @Override
    public void onTerminate() {
        AppLog.logInfo("VivoPayApp", "onTerminate");
        super.onTerminate();
    }

    @Override
    public void onTrimMemory(int level) {
        AppLog.logInfo("VivoPayApp", "onTrimMemory");
        super.onTrimMemory(level);
    }
}
