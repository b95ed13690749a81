/*
 * Runs the wallet's startup initialization, spreading security, account, tracker, router, network,
 * SDK and config work between the calling thread, a shared ThreadUtils pool and a caller-supplied
 * BlockingThreadTasks queue. The onLaunch flag passed to initBaseInfo and onAppCreate chooses
 * between running work in line or deferring it. Most private helpers are reached only through
 * lambdas posted to ThreadUtils, so they run off the calling thread with no ordering guarantee
 * between posts. Each optional step catches and logs its own exceptions so one failing SDK does
 * not stop startup.
 */
package com.vivo.pay.util;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.android.arouter.register.RouteTableRegister;
import com.evmerel.account.base.BBKAccountManager;
import com.evmerel.account.base.listener.IAccountIdentifierCallback;
import com.torviria.core.utils.VBlurUtils;
import com.torviria.core.utils.VRomVersionUtils;
import com.vivo.analytics.VivoTracker;
import com.vivo.httpdns.HttpDnsService;
import com.vivo.ic.BaseLib;
import com.vivo.galvezo.GalveZo;
import com.vivo.security.JVQException;
import com.vivo.security.SecurityInit;
import com.vivo.wallet.base.component.view.vivo.WalletMoveBoolButton;
import com.vivo.wallet.base.component.view.vivo.WalletProgressBar;
import com.vivo.wallet.base.component.view.vivo.WalletToolBar;
import com.vivo.wallet.base.utils.nfc.NfcDeviceUtils;
import com.vivo.wallet.base.utils.DeviceInfo;
import com.vivo.wallet.base.utils.LogUtils2;
import com.vivo.wallet.base.utils.VisitorModeManager;
import com.vivo.wallet.base.utils.WalletStore;
import com.vivo.wallet.nfc.view.MelmeRaOtherItemView;
import com.vivo.wallet.pay.util.SecurityUtil2;
import com.vivo.wallet.resources.utils.AppUtils;
import com.vivo.wallet.resources.utils.ViewStyleUtils;
import com.vivo.wallet.resources.utils.SafeCenterMceUtils;
import com.vivo.wallet.resources.utils.WarnSdkInitializer;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import analytics.DataReporter;

import app.account.WalletAccountUtils;

import app.webcache.CacheWebViewUtil;

import app.pay.result.SecurityKeyConfig;

import thread2.ThreadUtils;

import config.EnvConfigManager;

import pay.apk.PayApkUtils;

import wallet.robust.RobustHelper;

import webview2.WebviewSecurityConfig;

import app.calbeno.weex.VmixManager;

/**
 * 应用启动初始化工具。
 */
public class AppInitializer {
    /**
     * Log tag shared by every log call in this class.
     */
    private static final String TAG = "VivoWalletApp";


    /**
     * 初始化其它模块服务，如路由等
     * @param application Application
     */
    public static void initBaseInfo(Application application, boolean onLaunch, BlockingThreadTasks blockingThreadTasks) {
        // Security init is posted to the pool and not awaited, so the steps below may run before
        // it finishes.
        ThreadUtils.execute(() -> initSecurity());

        // Network config and tracker setup are queued rather than run, so onLaunch can decide how
        // they execute.
        blockingThreadTasks.addTask(() -> initAccountState());

        blockingThreadTasks.addTask(() -> initCommonModule(application));

        // On launch the two queued tasks run one after another, otherwise they are started in
        // parallel; the rest of this method then continues on the calling thread.
        if (onLaunch) {
            blockingThreadTasks.runSequentially();
        } else {
            blockingThreadTasks.startParallel();
        }

        //初始化路由信息
        RouteTableRegister.registerAll();
        // The route table is registered just before ARouter.init so the router is set up with it.
        ARouter.init(application);

        //初始化基础模糊
        VBlurUtils.setGlobalBlurEnabled(true);
        VBlurUtils.setGlobalViewBlurEnabled(true);
        VBlurUtils.setGlobalWindowBlurEnabled(true);

        // Registered after the queued tasks have been handed off, so the account manager can ask
        // for device identifiers from here on.
        registerAccountCallback();
        ThreadUtils.execute(() -> initDeviceTracking());

        RobustHelper.startCheckLoadLocalPatch(BaseLib.getContext());
    }

    public static void preInitDeviceIds(Application application) {
        ThreadUtils.execute(() -> {
            loadDeviceIds();
        });
    }

    private static void registerAccountCallback() {
        BBKAccountManager.getInstance(BaseLib.getContext()).registerIdentifierCallback(new IAccountIdentifierCallback() {
            @Override
            public String getImei() {
                return "";
            }

            @Override
            public String getVaid() {
                // Only the VAID from DeviceInfo is supplied to the account manager through this
                // callback.
                return DeviceInfo.getVaid();
            }
        });
    }

    /**
     * Called on the calling thread during launch, otherwise from a pool thread through
     * initSdksDeferred.
     */
    private static void initThirdPartySdks(Application application){
        // 先进行SDK初始化
        SdkInitUtils.initCrashCollector(application);

        WarnSdkInitializer.init(application);

        //初始化积分sdk
        GalveZo.getInstance().init(
                application,
                WalletAccountUtils.getOpenId(),
                WalletAccountUtils.getVivoTokenDefault(),
                SecurityKeyConfig.config
        );

        // Callbacks are registered only after the points SDK has been initialized with the
        // account's open ID and token.
        SdkInitUtils.registerGalveZoCallbacks();
    }

    public static void initAppModules(Application application) {
        ThreadUtils.execute(() -> {
            initServices(application);
        });
    }


    /**
     * A null application makes the whole call a no-op. Network setup and analytics flushing are
     * always posted to the pool; third-party SDKs run in line only when onLaunch is true.
     */
    public static void onAppCreate(Application application,boolean onLaunch) {
        if (application != null) {
            AppUtils.getInstance().init();
            initNetwork(application);
            flushAnalytics();
            // 启动时同步初始化，否则放到后台线程
            if (onLaunch) {
                initThirdPartySdks(application);
            }else{
                ThreadUtils.execute(() -> initSdksDeferred(application));
            }
            PreloadUtils.preload(application);
            reportInstallTypeDeferred();
        }
    }

    /**
     * 设置网络配置与三方组件
     * @param context Context
     */
    private static void initNetwork(Context context) {
        ThreadUtils.execute(() -> {
            initHttpDnsAndWeex(context);
        });
    }

    /**
     * 判断当前应用程序是否在前台
     * @param context Context
     * @return boolean
     */
    @SuppressLint({"SecDev_Component_04_6", "SecDev_Quality_DR_39"})
    private static boolean isAppInForeground(Context context) {
        // Each early return below yields false, so any missing service, process list or package
        // name counts as not in foreground.
        if (null == context) {
            return false;
        }
        // Visitor mode always reports background, which also turns launch optimization off.
        if (VisitorModeManager.getInstance().isVisitorMode()) {
            return false;
        }
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (null == am) {
            return false;
        }
        List<ActivityManager.RunningAppProcessInfo> appProcesses = null;
        // getRunningAppProcesses failures are logged and treated like a null list.
        try {
            appProcesses = am.getRunningAppProcesses();
        }catch (Exception e){
            LogUtils2.info(TAG, "getRunningAppProcesses error "+e.getMessage());
        }
        if (null == appProcesses) {
            return false;
        }
        String packageName = context.getPackageName();
        if (TextUtils.isEmpty(packageName)) {
            return false;
        }
        // True only when a running process is named exactly like this package and has foreground
        // importance, for example a process named after the package with IMPORTANCE_FOREGROUND.
        for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
            if (packageName.equals(appProcess.processName)
                    && appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                // 前台应用
                return true;
            }
        }
        return false;
    }

    private static void initDeviceTracking(){
        // The environment type is reported as "0" in production and "1" otherwise.
        DataReporter.setEnvType(EnvConfigManager.getInstance().isProductionEnv() ? "0" : "1");
        DeviceInfo.setNfcDeviceId(NfcDeviceUtils.INSTANCE.getNfcType());
        // 初始化guid
        DataReporter.setSessionId(UUID.randomUUID().toString());
        CacheWebViewUtil.clearWebViewCache();
    }

    private static void initSecurity() {
        try {
            // JVQException is logged and swallowed, so startup continues without security init.
            SecurityInit.initialize(BaseLib.getContext());
        } catch (JVQException e) {
            LogUtils2.info(TAG, e.getMessage());
        }
    }

    /**
     * 启动优化是否打开
     */
    public static boolean isLaunchOptimized(Context context) {
        if (context == null) {
            return false;
        }

        // True only when the app is in the foreground and the stored switch read under this key is
        // also true.
        boolean isAppForeground = isAppInForeground(context);
        final boolean isLaunchOptimizationSwitch = WalletStore.getBoolean(
                "app_common_config_launch_optimization", true, false);
        LogUtils2.debug(TAG, "isAppForeground=" + isAppForeground + ",isLaunchOptimizationSwitch="
                + isLaunchOptimizationSwitch);
        return isAppForeground && isLaunchOptimizationSwitch;
    }

    private static void initAccountState() {
        EnvConfigManager.getInstance().applyNetworkConfig();
    }

    private static void initCommonModule(Application application) {
        SdkInitUtils.initTrackerSdk(application);
    }

    private static void initServices(Application application) {
        WalletConfigManager.getInstance().init(application);
    }

    /**
     * 前置获取常用设备 ID
     */
    private static void loadDeviceIds() {
        // The IDs are fetched and their results dropped; the first exception skips the remaining
        // lookups and logs one generic message.
        try {
            DeviceInfo.getVaid();
            DeviceInfo.getOaid();
            DeviceInfo.getAaid();
            AppUtils.getInstance().getEmmcId();
            AppUtils.getFpDeviceID(BaseLib.getContext());
        }catch (Exception e){
            LogUtils2.info(TAG, "error when init some device id ahead");
        }
    }

    private static void initHttpDnsAndWeex(Context context) {
        // If HttpDnsService.init throws, VmixManager.init is skipped for this call.
        try {
            HttpDnsService.init(context);
            VmixManager.init(context);
        }catch (Exception e){
            LogUtils2.info(TAG, "error when init httpdns or weex engine");
        }
    }

    /**
     * 预先创建几个常用控件
     */
    private static void preInitViews(){
        try {
            // Each widget is built with the application context and its reference dropped; any
            // construction exception is logged instead of propagated.
            Context context = BaseLib.getContext();
            MelmeRaOtherItemView otherItemView = new MelmeRaOtherItemView(context);
            WalletToolBar toolBar = new WalletToolBar(context);
            WalletMoveBoolButton moveBoolButton = new WalletMoveBoolButton(context);
            WalletProgressBar progressBar = new WalletProgressBar(context);
        } catch (Exception e) {
            LogUtils2.error(TAG, "preInitSymbol:", e);
        }
    }

    private static void initSdksDeferred(Application application){
        // 各类sdk初始化
        initThirdPartySdks(application);
    }

    private static void preInitListSymbols() {
        try {
            Context context = BaseLib.getContext();
            // The default list arrow icon is set up only on devices reporting the domestic style
            // 16 ROM.
            if (VRomVersionUtils.isDomesticStyle16(context)) {
                LogUtils2.info(TAG, "preInitSymbol SymbolUtils updateListRightArrowSymbol start:");
                ImageView arrowIcon = new ImageView(context);
                ViewStyleUtils.setDefaultIcon(arrowIcon);
                LogUtils2.info(TAG, "preInitSymbol SymbolUtils updateListRightArrowSymbol over:");
            }
        } catch (Exception e) {
            LogUtils2.error(TAG, "preInitSymbol SymbolUtils updateListRightArrowSymbol error:", e);
        }
    }

    private static void reportInstallType() {
        // Nothing is reported unless SecurityUtil2 says security is enabled.
        if (!SecurityUtil2.isSecurityEnabled()) {
            return;
        }
        boolean isPad = com.vivo.wallet.base.utils.DeviceTypeHelper.isTabletDevice();
        boolean isPadApk = PayApkUtils.isPadApk();
        // Only a device/APK mismatch is reported: a tablet running a non-pad APK sends apk_type
        // "1", a phone running the pad APK sends "2", and a match sends nothing.
        if(isPad && !isPadApk) {
            Map<String, String> extraMap = new HashMap<>();
            extraMap.put("apk_type", "1");
            DataReporter.trackSingleEvent(
                    "00335|242",
                    String.valueOf(System.currentTimeMillis()),
                    "0", extraMap);
        }else if(!isPad && isPadApk){
            Map<String, String> extraMap = new HashMap<>();
            extraMap.put("apk_type", "2");
            DataReporter.trackSingleEvent(
                    "00335|242",
                    String.valueOf(System.currentTimeMillis()),
                    "0", extraMap);
        }
    }


    /**
     * 提前加载几个比较常用的控件与符号
     */
    public static void preInitSymbols() {
        ThreadUtils.execute(() -> preInitViews());

        ThreadUtils.execute(() -> preInitListSymbols());
    }

    public static void reportInstallTypeDeferred(){
        ThreadUtils.execute(() -> reportInstallType());
    }

    /**
     * 应用启动时在后台刷新配置并上报统计数据
     */
    public static void flushAnalytics(){
        ThreadUtils.execute(new Runnable() {
            @Override
            public void run() {
                // These steps run in order inside one pool task; only the tracker report is
                // guarded, so an exception in an earlier step ends the task before the later steps
                // run.
                ConfigPreloadUtil.requestMceGlobalConfig();

                VmixManager.releaseResources();

                WebviewSecurityConfig.init();

                ConfigPreloadUtil.requestAppConfigure(null);

                SafeCenterMceUtils.prefetchSafeCenterMceUrls();

                try {
                    LogUtils2.verbose(TAG, "VivoTracker.manualReport start");
                    VivoTracker.manualReport();
                } catch (Exception e) {
                    LogUtils2.error(TAG, "VivoTracker.manualReport failure. error ", e);
                }
            }
        });
    }
}
