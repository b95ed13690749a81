/*
 * Sets up the SDKs the app uses through independent static entry points: crash collection, the
 * wallet SDK, the GalveZo (PointSdk) callbacks, the tracker, the upgrade helper and the security
 * key cipher. No state is kept between calls, and each method talks straight to its SDK's
 * singleton or static API. The crash collector, GalveZo and the upgrade helper each get callbacks
 * that return an empty IMEI and the VAID from DeviceInfo. The crash collector and the upgrade
 * helper also get network permission as a callback to SecurityUtil2.isSecurityEnabled, not as a
 * fixed value. Several methods catch and log exceptions so that startup continues past a failing
 * SDK.
 */
package com.vivo.pay.util;

import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.vivo.analytics.VivoTracker;
import com.vivo.analytics.config.Config;
import com.vivo.ic.BaseLib;
import com.vivo.ic.SystemUtils;
import com.vivo.ic.crashcollector.CrashCollector;
import com.vivo.ic.crashcollector.utils.IUserConfig;
import com.vivo.ic.crashcollector.utils.Identifer;
import com.vivo.galvezo.GalveZo;
import com.vivo.seckeysdk.SecurityKeyCipher;
import com.vivo.seckeysdk.utils.SDKCipherConfig;
import com.vivo.upgradelibrary.UpgrageModleHelper;
import com.vivo.upgradelibrary.common.bean.Identifier;
import com.vivo.wallet.base.utils.DeviceInfo;
import com.vivo.wallet.base.utils.LogUtils2;
import com.vivo.wallet.pay.util.SecurityUtil2;
import com.vivo.wallet.resources.utils.JumpUtils;

import app.account.WalletAccountUtils;

import analytics.DataReporter;

import thread2.ThreadUtils;

import config.EnvConfigManager;

import app.event.DeviceIdProvider;

/**
 * 各 SDK 初始化工具
 */
public class SdkInitUtils {

    private static final String LOG_TAG = "SdkInitUtils";

    /**
     * Reads the system property ro.vivo.net.entry, with "no" as its default, so only an exact
     * "yes" turns the checks off. Any exception, including one from the property read, is logged
     * and swallowed.
     */
    private static void disableSafeCheckIfNeeded() {
        try {
            // net 入口版本关闭安全检测
            boolean isNetEntry = "yes".equals(SystemUtils.getSystemProperties("ro.vivo.net.entry", "no"));
            LogUtils2.i(LOG_TAG, "isNetEntry : " + isNetEntry);
            if (isNetEntry) {
                disableSafeCheck();
            }
        } catch (Exception e) {
            LogUtils2.w(LOG_TAG, "disableSafeCheckifNeed error");
        }
    }

    /**
     * Sets all eight SDKCipherConfig switches listed here to false, including the one that exits
     * on a failed signature check. It does so with no condition; the property check lives in
     * disableSafeCheckIfNeeded.
     */
    public static void disableSafeCheck() {
        SDKCipherConfig.setAntiInject(false);
        SDKCipherConfig.setAntiSmaliDebug(false);
        SDKCipherConfig.setAntiNativeDebug(false);
        SDKCipherConfig.setAntiXposed(false);
        SDKCipherConfig.setAntiSubstrate(false);
        SDKCipherConfig.setAntiFrida(false);
        SDKCipherConfig.setOpenDarkPoint(false);
        SDKCipherConfig.setExitWhenSignVerifyFail(false);
    }

    public static void disableSafeCheckAsync() {
        // The property read and the switch changes run on a ThreadUtils task, so the caller does
        // not wait. The flags may not be set yet when this method returns.
        ThreadUtils.execute(() -> disableSafeCheckIfNeeded());
    }

    public static void initCrashCollector(Application application) {
        // Debug mode for the collector follows the test environment from EnvConfigManager.
        boolean isDebug = EnvConfigManager.getInstance().isTestEnv();
        LogUtils2.d(LOG_TAG, "start CrashCollector.getInstance().init" + System.currentTimeMillis());
        CrashCollector.getInstance().init(application, isDebug, true, new Identifer() {
                    @Override
                    public String getImei() {
                        return "";
                    }

                    @Override
                    public String getVaid() {
                        return DeviceInfo.getVaid();
                    }
                },
                new IUserConfig() {
                    @Override
                    public boolean isUserAllowAccessNet() {
                        return SecurityUtil2.isSecurityEnabled();
                    }
                });
        // Log sending is turned on after init, on the same CrashCollector instance.
        CrashCollector.getInstance().setSendLog(true);

        LogUtils2.d(LOG_TAG, "end CrashCollector.getInstance().init" + System.currentTimeMillis());
    }

    /**
     * On API 30 or lower the SDK is always initialized. On API 31 and higher it starts only when
     * isSecurityEnabled is true, and otherwise nothing runs and nothing is logged.
     */
    public static void initWalletSdk(Application application) {
        // API 30 以上仅在 isSecurityEnabled 时初始化
        if (Build.VERSION.SDK_INT <= 30 || SecurityUtil2.isSecurityEnabled()) {
            LogUtils2.d(LOG_TAG, "start init:" + System.currentTimeMillis());
            AppInitializer.onAppCreate(application, false);
            LogUtils2.d(LOG_TAG, "end initWithAllow:" + System.currentTimeMillis());
        }
    }

    /**
     * Pushes the login state first, so GalveZo knows the user before any jump or identifier
     * callback is registered. A logged-out user is not reported here.
     */
    public static void registerGalveZoCallbacks() {
        if (WalletAccountUtils.isUserLoggedIn()) {
            GalveZo.getInstance().onUserLogin(WalletAccountUtils.getOpenIdIfLoggedIn(), WalletAccountUtils.getVivoTokenDefault());
        }
        //注册PointSdk页面跳转回调
        GalveZo.getInstance().registerPageJumpCallback((activity, uri, requestCode) -> {
            // A null activity or an empty uri is ignored, and no jump happens.
            if (activity != null && !TextUtils.isEmpty(uri)) {
                // Any uri that begins with "http" (which includes "https") is passed to JumpUtils
                // with type 1. Every other non-empty uri uses type 2.
                if (uri.startsWith("http") || uri.startsWith("https")) {
                    JumpUtils.jumpByServerSimple(activity, 1, uri, false);
                } else {
                    JumpUtils.jumpByServerSimple(activity, 2, uri, false);
                }
            }
        });
        //向PointSdk提供设备标识
        GalveZo.getInstance().registerIdentifierCallback(new DeviceIdProvider() {
            @Override
            public String getVaid() {
                return DeviceInfo.getVaid();
            }

            @Override
            public String getAppId() {
                // getAppId returns the OAID, while getOaid itself returns an empty string.
                // Changing either one changes what GalveZo receives under each name.
                return DeviceInfo.getOaid();
            }

            @Override
            public String getImei() {
                return "";
            }

            @Override
            public String getOaid() {
                return "";
            }

            @Override
            public String getUdid() {
                return "";
            }
        });
    }

    public static void initTrackerSdk(Context context) {
        try {
            LogUtils2.d(LOG_TAG, "initTrackerSdk init start");
            // The tracker is initialized before DataReporter pushes its config. An exception from
            // either call is logged, so a failed init leaves the tracker unset without crashing
            // the caller.
            VivoTracker.init(context);
            DataReporter.updateTrackerConfig();
        } catch (Exception e) {
            LogUtils2.e(LOG_TAG, "VivoTrackerSdk initialize failure. error ", e);
        }
    }

    /**
     * 初始化升级SDK
     */
    public static void initUpgradeHelper(Application context) {
        // A null application skips the upgrade SDK entirely, and the builder settings below are
        // skipped with it.
        if (context == null) {
            return;
        }
        // The identifier adds a GUID from DeviceInfo to the empty IMEI and the VAID. The lambda
        // hands over network permission from isSecurityEnabled.
        UpgrageModleHelper.getInstance().initialize(context, new Identifier() {
                    @Override
                    public String getImei() {
                        return "";
                    }

                    @Override
                    public String getVaid() {
                        return DeviceInfo.getVaid();
                    }

                    @Override
                    public String getGuid() {
                        return DeviceInfo.getGuid();
                    }
                },
                () -> SecurityUtil2.isSecurityEnabled());
        // 升级页面不在新任务中启动
        UpgrageModleHelper.getInstance().getBuilder().setIsNeedUpgradeActivityInNewTask(false);
        // 禁用主题映射
        UpgrageModleHelper.getInstance().getBuilder().setIsUseThemeMapping(false);
    }

    /**
     * 配置软件安全校验加密模式
     */
    public static void setSecurityKeyCipherSoftMode() {
        try {
            // Builds the cipher from the BaseLib context and a fixed configuration string, then
            // sets cipher mode 3. WalletConfigManager calls this when the wallet environment
            // switches to test. An exception is only logged, which leaves the cipher mode
            // unchanged.
            SecurityKeyCipher cipher = SecurityKeyCipher.getInstance(BaseLib.getContext(),
                    "AAAAeAAAAAB88W4eAAEAAAABDmZvckNvbnN0cnVjdG9yDGNvbS52aXZvLnBheRB1d1lUeDc5ekRrWlVTRHFYCUVuZm9yY2luZy17InByb3RlY3Rpb25UaHJlYWRNb2RlIjoyLCJzZWN1cml0eU1vZGUiOjI1Mn0A");
            cipher.setCipherMode(3);
        } catch (Exception e) {
            LogUtils2.e(LOG_TAG, "securityKeyCipherSoftMode error", e);
        }
    }

    public static void setTrackerEnabled(boolean enable) {
        try {
            // Builds a fresh global Config that sets only the report flag and installs it on
            // VivoTracker. A failure is logged and the previous config stays.
            VivoTracker.setGlobalConfig(new Config.Builder()
                    .setReportEnable(enable)
                    .build());
        } catch (Exception e) {
            LogUtils2.e(LOG_TAG, "SdkInitUtils setEnabledTracker:", e);
        }
    }
}
