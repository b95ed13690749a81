/*
 * Singleton facade that wires the upgrade library's shared holders and then starts, stops and
 * steers update checks, dialogs, notifications and installs. initialize does its work only while
 * TaskStateRegistry.lastResult is negative. It resolves the host package info, fills
 * ModuleManagerHolder.manager and BridgeRegistryHolder.registry with concrete bridges, and finally
 * sets lastResult to 0, which isInited and startQuery test. The three query entry points all
 * funnel into startQuery. It turns configure flags into BridgeConstants.code, picks a chain
 * manager, and uses AppStateHolder.state to keep overlapping queries apart. Most other methods are
 * plain setters or null-guarded calls on those shared holders.
 */
package com.vivo.upgradelibrary;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import androidx.annotation.DrawableRes;

import com.vivo.upgradelibrary.common.bean.Identifier;
import com.vivo.upgradelibrary.common.interfaces.AppBackGroundState;
import com.vivo.upgradelibrary.common.interfaces.ICountryCode;
import com.vivo.upgradelibrary.common.interfaces.ILanguageCode;
import com.vivo.upgradelibrary.common.interfaces.IUserConfig;
import com.vivo.upgradelibrary.common.interfaces.OnActivityMultiWindowChangedCallback;
import com.vivo.upgradelibrary.common.interfaces.OnExitApplicationCallback;
import com.vivo.upgradelibrary.common.interfaces.OnInstallCallback;
import com.vivo.upgradelibrary.common.interfaces.OnUpgradeButtonOnClickListener;
import com.vivo.upgradelibrary.common.interfaces.OnUpgradeQueryListener;
import com.vivo.upgradelibrary.common.interfaces.ToastListener;
import com.vivo.upgradelibrary.common.log.UpgradeLog;
import com.vivo.upgradelibrary.common.modulebridge.BridgeConstants;
import com.vivo.upgradelibrary.common.modulebridge.BridgeRegistry;
import com.vivo.upgradelibrary.common.modulebridge.BridgeRegistryHolder;
import com.vivo.upgradelibrary.common.modulebridge.EmptyIdentifierProvider;
import com.vivo.upgradelibrary.common.modulebridge.ModuleBridgeManager;
import com.vivo.upgradelibrary.common.modulebridge.ModuleManagerHolder;
import com.vivo.upgradelibrary.common.modulebridge.PackageInfoHolder;
import com.vivo.upgradelibrary.common.modulebridge.PackageInfoWrapper;
import com.vivo.upgradelibrary.common.modulebridge.PathManager;
import com.vivo.upgradelibrary.common.modulebridge.PathManagerHolder;
import com.vivo.upgradelibrary.common.modulebridge.SecurityManager;
import com.vivo.upgradelibrary.common.modulebridge.TaskStateRegistry;
import com.vivo.upgradelibrary.common.modulebridge.bridge.DialogBridge;
import com.vivo.upgradelibrary.common.modulebridge.bridge.ModuleBridge;
import com.vivo.upgradelibrary.common.upgrademode.UpgradeController;
import com.vivo.upgradelibrary.common.upgrademode.UpgradeManager;
import com.vivo.upgradelibrary.common.upgrademode.download.DownloadManagerHolder;
import com.vivo.upgradelibrary.common.upgrademode.install.silenttiming.CustomSilentInstallTask;
import com.vivo.upgradelibrary.common.upgrademode.install.silenttiming.CustomSilentTiming;
import com.vivo.upgradelibrary.common.upgrademode.install.silenttiming.SilentTimingExecutorHolder;
import com.vivo.upgradelibrary.common.upgraderequest.ChainManagerBase;
import com.vivo.upgradelibrary.common.upgraderequest.app.AppQueryState;
import com.vivo.upgradelibrary.common.upgraderequest.app.AppStateHolder;
import com.vivo.upgradelibrary.common.upgraderequest.app.QueryListenerAdapter;
import com.vivo.upgradelibrary.common.upgraderequest.app.ui.AutoAppChainManager;
import com.vivo.upgradelibrary.common.upgraderequest.app.ui.IgnoreLevelAppChainManager;
import com.vivo.upgradelibrary.common.upgraderequest.app.ui.ManualAppChainManager;
import com.vivo.upgradelibrary.common.utils.ExtendUtils;
import com.vivo.upgradelibrary.common.utils.SystemUtils2;
import com.vivo.upgradelibrary.moduleui.common.UiModuleManager;
import com.vivo.upgradelibrary.moduleui.dialog.common.UpgradeDialogManager;
import com.vivo.upgradelibrary.moduleui.notification.NotificationImpl;
import com.vivo.upgradelibrary.moduleui.res.StringResourceMapper;
import com.vivo.upgradelibrary.moduleui.toast.ToastManager;
import com.vivo.upgradelibrary.normal.NormalAppUpdateInfo;
import com.vivo.upgradelibrary.normal.NormalDeviceIdentifierImpl;
import com.vivo.upgradelibrary.normal.NormalHashCalculator;
import com.vivo.upgradelibrary.normal.NormalUrlPathImpl;
import com.vivo.upgradelibrary.normal.exitApp.AppLifecycleTracker;
import com.vivo.upgradelibrary.normal.report.ReportManager2;
import com.vivo.upgradelibrary.normal.upgrademode.ForceUpgrade;
import com.vivo.upgradelibrary.normal.upgrademode.LightDownloadAndSilentUpgrade;
import com.vivo.upgradelibrary.normal.upgrademode.NormalUpgrade;
import com.vivo.upgradelibrary.normal.upgrademode.SlientDownloadAndExitUpgrade;
import com.vivo.upgradelibrary.normal.upgrademode.SlientDownloadAndNotifyUpgrade;
import com.vivo.upgradelibrary.normal.upgrademode.SlientDownloadAndSlientUpgrade;
import com.vivo.upgradelibrary.normal.upgrademode.install.SilentInstallHolder;
import com.vivo.upgradelibrary.normal.upgrademode.install.utils.AppStoreInstallTools;
import com.vivo.upgradelibrary.normal.upgrademode.install.utils.AppStoreToolsHolder;
import com.vivo.upgradelibrary.normal.upgraderequest.NormalRequestApp;
import com.vivo.upgradelibrary.upmode.InstallOptimal;
import com.vivo.upgradelibrary.upmode.UpgradeStateCallBack;
import com.vivo.upgradelibrary.upmode.appdialog.AppUpdateInfo;
import com.vivo.upgradelibrary.upmode.appdialog.VivoUpgradeActivityDialog;
import com.vivo.upgradelibrary.upmode.notifymode.NotifyDealer;

import java.util.HashMap;

public class UpgrageModleHelper {
    /**
     * Equals FLAG_DOWNLOAD_DIALOG_HAS_BACKGROUND_BTN | FLAG_DIALOG_BACKGROUND_COLOR_WHITE |
     * FLAG_SUPPORT_PATCH_UPDATE: 33554432 + 512 + 2 = 33554946. startQuery uses this literal when
     * no configure is given, or ORs it in when default flags are requested.
     */
    public static final int DEFAULT_FLAG = 33554946;
    /**
     * startQuery tests this bit first (as the literal 67108864). When it is set, a manual chain
     * manager is built whatever other bits are present.
     */
    public static final int FLAG_CHECK_BY_USER = 0x04000000;
    public static final int FLAG_DIALOG_BACKGROUND_COLOR_WHITE = 512;
    public static final int FLAG_DOWNLOAD_DIALOG_HAS_BACKGROUND_BTN = 0x02000000;
    /**
     * startQuery checks this bit only after FLAG_CHECK_BY_USER has failed. It selects the
     * ignore-level chain manager with check way "4".
     */
    public static final int FLAG_SHOW_DIALOG_IGNORE_UPGRADE_LEVEL = 8;
    public final static int FLAG_SUPPORT_PATCH_UPDATE = 2;
    /**
     * isForceMode and tryToRecoveryForForceUpgrade compare the controller's level against this
     * value, written there as the literal 3.
     */
    public static final int LEVEL_FORCE_UPGRADE = 3;
    public static final int LEVEL_HAND_UPGRADE = 5;
    public static final int LEVEL_NONE = -1;
    public static final int LEVEL_NORMAL_UPGRADE = 1;
    public final static int LEVEL_SLIENT_DOWNLOAD_AND_EXIT_UPGRADE = 7;
    public final static int LEVEL_SLIENT_DOWNLOAD_AND_NOTIFY_UPGRADE = 2;
    public final static int LEVEL_SLIENT_DOWNLOAD_AND_SLIENT_UPGRADE = 8;
    public static final int LEVEL_WIFI_FORCE_UPGRADE = 6;
    public static boolean sInstalling = false;
    /**
     * Created lazily by getBuilder; setSupportReport writes through it.
     */
    private UpgradeModleBuilder.Builder upgradeBuilder = null;

    /**
     * Thrown by checkWriteSecurePermission only for debuggable builds. initialize rethrows it,
     * while any other exception from that check is only logged.
     */
    public class NoWriteSecureException extends RuntimeException {
        public NoWriteSecureException(String message) {
            super(message);
        }
    }

    // Lets the singleton holder class reach the private constructor.
    UpgrageModleHelper(int unused) {
        this();
    }

    private UpgrageModleHelper() {
    }

    /**
     * Only non-overseas builds are checked. A null PackageManager skips the check. An app whose
     * signature matches the "android" package (checkSignatures returns 0) must hold
     * WRITE_SECURE_SETTINGS (checkPermission returns 0 when granted). If the permission is
     * missing, a debuggable app (ApplicationInfo FLAG_DEBUGGABLE, value 2) gets an exception;
     * other builds only get an error log.
     */
    private void checkWriteSecurePermission(Context context) {
        if (ExtendUtils.IS_OVERSEA) {
            return;
        }
        PackageManager pm = context.getPackageManager();
        if (pm == null) {
            return;
        }
        if (pm.checkSignatures("android", context.getPackageName()) != 0) {
            UpgradeLog.debug("UpgrageModleHelper", "This is not system signature app ,do not need WRITE_SECURE_SETTINGS permission.");
        } else if (pm.checkPermission("android.permission.WRITE_SECURE_SETTINGS", context.getPackageName()) != 0) {
            if ((context.getApplicationInfo().flags & 2) != 0) {
                throw new NoWriteSecureException("domestic app must have WRITE_SECURE_SETTINGS permission!!!");
            }
            UpgradeLog.error("UpgrageModleHelper", "domestic app must have WRITE_SECURE_SETTINGS permission!!!");
        }
    }

    /**
     * Reports whether the upgrade dialog activity is active and logs the answer; no state is
     * stored here.
     */
    public static boolean tryToSaveUpgradeState() {
        UpgradeLog.info("UIModuleManager", "tryToSaveUpgradeStateVivoUpgradeActivityDialog.isActive()>>" + VivoUpgradeActivityDialog.isActive());
        return VivoUpgradeActivityDialog.isActive();
    }

    public static UpgrageModleHelper getInstance() {
        return UpgrageModleHelperHolder.instance;
    }

    public void doDownloadProgress(AppUpdateInfo info) {
        doDownloadProgress(info, null, null);
    }

    /**
     * Always an automatic check (autoCheck true) built from configure flag 16. Here the tag only
     * changes the log line. startQuery also receives it: when bit 16 is in the resulting flags, an
     * empty tag gives check way "3" and a non-empty one gives "2".
     */
    public void doLightUpdateProgress(String pushTag) {
        if (TextUtils.isEmpty(pushTag)) {
            UpgradeLog.debug("UpgrageModleHelper", "flag is INNER_FLAG_CHECK_BY_PUSH_RETRY");
        } else {
            UpgradeLog.debug("UpgrageModleHelper", "flag is INNER_FLAG_CHECK_BY_PUSH");
        }
        startQuery(UpgradeConfigure.getConfigure(16), null, null, true, pushTag);
    }

    /**
     * Caller-driven query with autoCheck false and no push tag; the listener and exit callback are
     * attached to whichever chain manager startQuery builds.
     */
    public void doQueryProgress(UpgradeConfigure configure, OnUpgradeQueryListener listener, OnExitApplicationCallback exitCallback) {
        startQuery(configure, listener, exitCallback, false, "");
    }

    /**
     * Cancels the chain manager last stored in the shared query state and forgets it. initialized
     * is set to true, the opposite of what startQuery sets just before request().
     */
    public void doStopQuery() {
        TaskStateRegistry.initialized.set(true);
        AppQueryState state = AppStateHolder.state;
        ChainManagerBase lastManager = state.chainManager;
        if (lastManager != null) {
            lastManager.cancel();
        }
        state.chainManager = null;
    }

    /**
     * Same path as doQueryProgress but with autoCheck true and no query listener.
     */
    public void doUpdateProgress(UpgradeConfigure configure, OnExitApplicationCallback exitCallback) {
        startQuery(configure, null, exitCallback, true, "");
    }

    /**
     * initialize stores a NotificationImpl in fileBridge, so the cast matches that setup. Before
     * initialize the field is null and nothing happens.
     */
    public void forceCancelNotification(Context context) {
        ModuleBridge notificationBridge = BridgeRegistryHolder.registry.fileBridge;
        if (notificationBridge != null) {
            ((NotificationImpl) notificationBridge).cancelNotification(context);
        }
    }

    public UpgradeModleBuilder.Builder getBuilder() {
        if (this.upgradeBuilder == null) {
            this.upgradeBuilder = new UpgradeModleBuilder.Builder();
        }
        return this.upgradeBuilder;
    }

    public InstallOptimal getInstallOptimal() {
        return BridgeRegistryHolder.registry.installOptimal;
    }

    public OnInstallCallback getOnInstallCallback() {
        return ModuleManagerHolder.manager.installCallback;
    }

    /**
     * No-op while the registry has no dialog bridge; showDialog, removeDialog,
     * isDialogActivityShowing and destroyDialogActivity guard the same way.
     */
    public void hideDialog() {
        DialogBridge dialogBridge = BridgeRegistryHolder.registry.getDownloadBridge();
        if (dialogBridge == null) {
            return;
        }
        dialogBridge.dismissDialog();
    }

    public boolean isDialogActivityShowing() {
        DialogBridge dialogBridge = BridgeRegistryHolder.registry.getDownloadBridge();
        if (dialogBridge == null) {
            return false;
        }
        return dialogBridge.isDialogActive();
    }

    /**
     * True only when a controller exists and its level equals LEVEL_FORCE_UPGRADE.
     */
    public boolean isForceMode() {
        UpgradeController controller = ModuleManagerHolder.manager.upgradeCore;
        return controller != null && controller.getUpgradeLevel() == 3;
    }

    /**
     * initialize sets lastResult to 0 as its last setup step, so a negative value means setup has
     * not completed.
     */
    public boolean isInited() {
        return TaskStateRegistry.lastResult.get() >= 0;
    }

    /**
     * Clears the pending-install flag and APK path kept by the silent install exit callback.
     */
    public void onMainActivityDestroy() {
        UpgradeLog.debug("UpgrageModleHelper", "onMainActivityDestroy");
        SilentInstallHolder.exitCallback.pendingInstall = false;
        SilentInstallHolder.exitCallback.apkPath = null;
    }

    public void registerBackInstaller(InstallOptimal installOptimal) {
        BridgeRegistryHolder.registry.installOptimal = installOptimal;
    }

    public void removeDialog() {
        DialogBridge dialogBridge = BridgeRegistryHolder.registry.getDownloadBridge();
        if (dialogBridge == null) {
            return;
        }
        dialogBridge.removeDialog();
    }

    public void setAppBackGroundState(AppBackGroundState state) {
        ModuleManagerHolder.manager.getActivityListener().setBackGroundState(state);
    }

    public void setCountryCode(ICountryCode countryCode) {
        ModuleManagerHolder.manager.countryCode = countryCode;
    }

    public void setLanguageCode(ILanguageCode languageCode) {
        ModuleManagerHolder.manager.languageCode = languageCode;
    }

    /**
     * A null dealer is ignored and the current one is kept; nothing happens before the
     * notification bridge exists.
     */
    public void setNotifyDealer(NotifyDealer dealer) {
        ModuleBridge notificationBridge = BridgeRegistryHolder.registry.fileBridge;
        if (notificationBridge != null) {
            NotificationImpl impl = (NotificationImpl) notificationBridge;
            if (dealer != null) {
                impl.dealer = dealer;
            }
        }
    }

    public void setOnActivityMultiWindowChangedCallback(OnActivityMultiWindowChangedCallback callback) {
        BridgeRegistryHolder.registry.multiWindowCallback = callback;
    }

    public void setOnInstallCallback(OnInstallCallback callback) {
        ModuleManagerHolder.manager.installCallback = callback;
    }

    public void setSupportReport(boolean supportReportOverSea) {
        getBuilder().setSupportReportOverSea(supportReportOverSea);
    }

    /**
     * The drawable id is stored in the manager's stateCode field.
     */
    public void setToastIcon(@DrawableRes int iconResId) {
        ModuleManagerHolder.manager.stateCode = iconResId;
    }

    public void setUpgradeStateCallBack(UpgradeStateCallBack callBack) {
        BridgeRegistryHolder.registry.upgradeStateCallback = callBack;
    }

    /**
     * A null listener is ignored, so the previous toast listener stays in place.
     */
    public void setmToastListener(ToastListener listener) {
        if (listener != null) {
            ToastManager.listener = listener;
        }
    }

    public void showDialog() {
        DialogBridge dialogBridge = BridgeRegistryHolder.registry.getDownloadBridge();
        if (dialogBridge == null) {
            return;
        }
        dialogBridge.showDialog();
    }

    /**
     * Does nothing unless a custom silent timer has been set on the manager. The task receives
     * that timer and the manager's context and is handed to the shared silent-timing executor.
     */
    public void triggerSInstall() {
        ModuleBridgeManager manager = ModuleManagerHolder.manager;
        UpgradeLog.debug("ModuleBridgeManager", "triggerSInstall");
        CustomSilentTiming silentTiming = manager.silentTimer;
        if (silentTiming != null) {
            Context context = manager.getContext();
            SilentTimingExecutorHolder.executor.execute(new CustomSilentInstallTask(silentTiming, context));
        }
    }

    /**
     * The download to cancel is keyed by the host package name resolved during initialize.
     */
    public void tryStopDownload() {
        DownloadManagerHolder.INSTANCE.cancelTask(PackageInfoHolder.info.getPackageName());
    }

    /**
     * Shared by every query entry point. It first derives the flags and builds a chain manager.
     * Only after initialize does it run the overlap checks on AppQueryState.queryRunning and the
     * last chain manager, before calling request().
     */
    private static void startQuery(UpgradeConfigure configure, OnUpgradeQueryListener listener, OnExitApplicationCallback exitCallback2, boolean autoCheck, String pushCheckTag) {
        ChainManagerBase mRequestManager;
        // No configure gives DEFAULT_FLAG. useDefultFlags ORs the caller's flags into
        // DEFAULT_FLAG; otherwise the caller's flags replace it entirely.
        if (configure == null) {
            BridgeConstants.code = 33554946;
        } else if (configure.isUseDefultFlags()) {
            BridgeConstants.code = Integer.valueOf(configure.getFlags() | 33554946);
        } else {
            BridgeConstants.code = Integer.valueOf(configure.getFlags());
        }
        // Branch order matters: the user bit wins over bit 8, which wins over the auto path.
        // Example: a null configure gives 33554946, which has none of 67108864, 8 or 16 set, so an
        // AutoAppChainManager with check way "0" is built.
        if ((BridgeConstants.code.intValue() & 67108864) == 67108864) {
            UpgradeLog.debug("UpgrageModleHelper", "flag is INNER_FLAG_CHECK_BY_USER");
            mRequestManager = new ManualAppChainManager(PackageInfoHolder.info.getPackageName(), AppStateHolder.state, autoCheck, true, "1");
        } else if ((BridgeConstants.code.intValue() & 8) == 8) {
            UpgradeLog.debug("UpgrageModleHelper", "flag is INNER_FLAG_SHOW_DIALOG_IGNORE_UPGRADE_LEVEL");
            mRequestManager = new IgnoreLevelAppChainManager(PackageInfoHolder.info.getPackageName(), AppStateHolder.state, autoCheck, true, "4");
        } else {
            UpgradeLog.debug("UpgrageModleHelper", "flag is AUTO");
            String checkWay = "0";
            // Check way stays "0" for a plain automatic check. Bit 16 with an empty push tag gives
            // "3", which the logs below call a push retry; with a tag it gives "2".
            if ((BridgeConstants.code.intValue() & 16) == 16) {
                checkWay = "3";
                if (!TextUtils.isEmpty(pushCheckTag)) {
                    checkWay = "2";
                }
            }
            mRequestManager = new AutoAppChainManager(PackageInfoHolder.info.getPackageName(), AppStateHolder.state, autoCheck, true, pushCheckTag, checkWay);
        }
        // Callbacks are attached before any of the checks below, so rejection codes reach the
        // caller's listener; a null listener is still wrapped in an adapter.
        mRequestManager.registerCallBack(new QueryListenerAdapter(listener));
        mRequestManager.registerExitCallBack(exitCallback2);
        AppQueryState state = AppStateHolder.state;
        String packageName = PackageInfoHolder.info.getPackageName();
        // Before initialize has finished, the request is only logged and no result is delivered.
        if (TaskStateRegistry.lastResult.get() >= 0) {
            ChainManagerBase lastManager = state.chainManager;
            if (TextUtils.isEmpty(packageName)) {
                // An empty package name is answered with code 1 without claiming queryRunning.
                mRequestManager.callResultToCaller(1, null, 4);
            } else if (state.queryRunning.compareAndSet(false, true) || mRequestManager.isManual()) {
                // A running push-retry query blocks a new push-retry one, which releases the flag
                // and returns. A new query of any other kind cancels the running push retry
                // instead.
                if (lastManager != null && "3".equals(lastManager.getCheckWay()) && lastManager.isRunning()) {
                    if ("3".equals(mRequestManager.getCheckWay())) {
                        UpgradeLog.debug("AppRequestManager", "push retry query was execute, new push request abort");
                        state.queryRunning.compareAndSet(true, false);
                        return;
                    }
                    UpgradeLog.debug("AppRequestManager", "push retry query was execute, cancel it");
                    lastManager.cancel();
                }
                // A running manual query always wins: the new request is answered with code 5 and
                // the flag is released.
                if (lastManager != null && lastManager.isManual() && lastManager.isRunning()) {
                    UpgradeLog.info("AppRequestManager", "user query was execute \uff0c new quest abort");
                    mRequestManager.callResultToCaller(5, null, 4);
                    state.queryRunning.compareAndSet(true, false);
                    return;
                }
                // initialized is set false just before the request starts; doStopQuery sets it
                // back to true.
                TaskStateRegistry.initialized.set(false);
                mRequestManager.request();
            } else {
                UpgradeLog.info("AppRequestManager", "doQueryProgress , had query checking , abort");
                // A non-manual check arriving while another query holds queryRunning is kept as
                // parentManager and answered with code 5; no request is made.
                state.parentManager = mRequestManager;
                mRequestManager.callResultToCaller(5, null, 4);
            }
        } else {
            UpgradeLog.info("AppRequestManager", "doQueryProgress , not query before init");
        }
    }

    public void destroyDialogActivity() {
        DialogBridge dialogBridge = BridgeRegistryHolder.registry.getDownloadBridge();
        if (dialogBridge == null) {
            return;
        }
        dialogBridge.destroyDialog();
    }

    /**
     * Recovers only in force mode (level 3). It then returns true even if tryToRecoveryUpgrade
     * itself returns false.
     */
    public static boolean tryToRecoveryForForceUpgrade() {
        UpgradeLog.info("UIModuleManager", "tryToRecoveryForForceUpgrade()");
        UpgradeController controller = ModuleManagerHolder.manager.upgradeCore;
        if (controller == null) {
            return false;
        }
        if (controller.getUpgradeLevel() != 3) {
            UpgradeLog.info("UIModuleManager", "not force upgrade mode, stop.");
            return false;
        }
        tryToRecoveryUpgrade();
        return true;
    }

    public static boolean tryToRecoveryUpgrade() {
        return UiModuleManager.tryToRecoveryUpgrade();
    }

    public void doClearWork() {
    }

    public void doDownloadProgress(AppUpdateInfo info, OnExitApplicationCallback callback) {
        doDownloadProgress(info, callback, null);
    }

    public void doDownloadProgress(AppUpdateInfo info, OnUpgradeButtonOnClickListener buttonOnClickListener) {
        doDownloadProgress(info, null, buttonOnClickListener);
    }

    /**
     * Every doDownloadProgress overload ends here. Missing callbacks are passed as null, and false
     * is always the last doUpdate argument.
     */
    public void doDownloadProgress(AppUpdateInfo info, OnExitApplicationCallback callback, OnUpgradeButtonOnClickListener buttonOnClickListener) {
        UpgradeManager.doUpdate(info, callback, buttonOnClickListener, false);
    }

    public void initialize(Application context, Identifier identifier) {
        initialize(context, identifier, null);
    }

    public void initialize(Application context, Identifier identifier, IUserConfig userConfig) {
        initialize(true, context, identifier, userConfig);
    }

    /**
     * Acts only with a non-null application and while lastResult is negative, so repeated calls
     * after a successful setup do nothing.
     */
    public void initialize(boolean autoCheck, Application context, Identifier identifier, IUserConfig userConfig) {
        if (context != null && TaskStateRegistry.lastResult.get() < 0) {
            try {
                checkWriteSecurePermission(context);
            } catch (NoWriteSecureException err) {
                throw err;
            } catch (Exception e) {
                UpgradeLog.errorWithThrowable("UpgrageModleHelper", "checkWriteSecurePermission error : ", e);
            }
            ModuleBridgeManager manager = ModuleManagerHolder.manager;
            manager.application = context;
            PackageInfoWrapper info = PackageInfoHolder.info;
            try {
                info.packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            } catch (Exception e2) {
                UpgradeLog.errorWithThrowable("PackageInfoManager", "Exception:" + e2, e2);
            }
            // Without package info the rest is skipped and lastResult stays negative. Queries keep
            // being rejected, and a later initialize call can try again.
            if (info.packageInfo != null) {
                PathManager pathManager = PathManagerHolder.pathManager;
                // Prefers the application context and falls back to the given Application when
                // getApplicationContext returns null.
                if (context.getApplicationContext() == null) {
                    pathManager.context = context;
                } else {
                    pathManager.context = context.getApplicationContext();
                }
                SystemUtils2.updateTalkBackState(context);
                manager.hostKey = "com.vivo.upgradelibrary";
                manager.hostSecret = "6.6.5.0";
                manager.versionCode = 6650;
                // A null identifier is replaced by an EmptyIdentifierProvider, so the manager's
                // identifierProvider is never null after this point.
                if (identifier == null) {
                    manager.identifierProvider = new EmptyIdentifierProvider();
                } else {
                    manager.identifierProvider = identifier;
                }
                manager.userConfig = userConfig;
                manager.assignExitApp(new AppLifecycleTracker());
                manager.updateInfoClass = NormalAppUpdateInfo.class;
                manager.appBridge = new NormalUrlPathImpl();
                ReportManager2 manager2 = new ReportManager2();
                manager.reportCallback = manager2;
                manager2.reporter.initReport(manager.application);
                BridgeRegistry bridges = BridgeRegistryHolder.registry;
                // The notification methods above cast fileBridge back to the NotificationImpl
                // stored here, and setmToastListener writes to ToastManager's shared listener.
                bridges.downloadBridge = new UpgradeDialogManager();
                bridges.installBridge = new StringResourceMapper();
                manager.contextBridge = new ToastManager();
                bridges.fileBridge = new NotificationImpl(context);
                ExtendUtils.injectNotificationChannel2(context);
                manager.stringBridge = new NormalHashCalculator();
                manager.tagClass = NormalDeviceIdentifierImpl.class;
                manager.stateClass = NormalRequestApp.class;
                boolean hasAppStoreTools = AppStoreInstallTools.hasAppStoreTools;
                manager.installer = AppStoreToolsHolder.instance;
                manager.securityBridge = new SecurityManager();
                // Maps upgrade level to mode class. Keys 1, 2, 3, 7 and 8 match the LEVEL_
                // constants above; key 10 has no constant in this class.
                HashMap map = new HashMap<>();
                map.put(1, NormalUpgrade.class);
                map.put(3, ForceUpgrade.class);
                map.put(2, SlientDownloadAndNotifyUpgrade.class);
                map.put(7, SlientDownloadAndExitUpgrade.class);
                map.put(8, SlientDownloadAndSlientUpgrade.class);
                map.put(10, LightDownloadAndSilentUpgrade.class);
                manager.extras = map;
                manager.getReportCallback().reportParams(new UpgradeReportRunnable(this));
                // Set only after every bridge is in place, because isInited and startQuery treat a
                // non-negative value as a finished setup.
                TaskStateRegistry.lastResult.set(0);
                // The two shorter initialize overloads pass autoCheck true, so a light automatic
                // check with no push tag starts immediately after setup.
                if (autoCheck) {
                    getInstance().doLightUpdateProgress(null);
                }
            }
        }
    }
}
