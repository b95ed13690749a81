/*
 * Runs an upgrade from a server reply. doUpdate first checks that the shared module manager has a
 * context, and that no notification, update query, download or install is already busy. It then
 * branches on the reply's stat code; for 210 it calls doUpdateWork. doUpdateWork builds an
 * UpgradeConfig, creates the BaseUpgrade class registered for the update level by reflection
 * through UpgradeFactory, stores it as the manager's upgradeCore and starts it. All state comes
 * from static holders (ModuleManagerHolder, BridgeRegistryHolder, TaskStateHolder, AppStateHolder,
 * PackageInfoHolder), so these must be filled before doUpdate runs. startDownloadService
 * separately launches DownloadService in the foreground with a progress value and a download
 * length.
 */
package com.vivo.upgradelibrary.common.upgrademode;

import android.content.Context;
import android.content.Intent;

import com.vivo.upgradelibrary.UpgradeModleBuilder;
import com.vivo.upgradelibrary.common.interfaces.OnExitApplicationCallback;
import com.vivo.upgradelibrary.common.interfaces.OnUpgradeButtonOnClickListener;
import com.vivo.upgradelibrary.common.log.UpgradeLog;
import com.vivo.upgradelibrary.common.modulebridge.BridgeRegistryHolder;
import com.vivo.upgradelibrary.common.modulebridge.ModuleBridgeTask;
import com.vivo.upgradelibrary.common.modulebridge.ModuleBridgeManager;
import com.vivo.upgradelibrary.common.modulebridge.ModuleManagerHolder;
import com.vivo.upgradelibrary.common.modulebridge.PackageInfoHolder;
import com.vivo.upgradelibrary.common.modulebridge.PackageInfoWrapper;
import com.vivo.upgradelibrary.common.modulebridge.TaskState;
import com.vivo.upgradelibrary.common.modulebridge.TaskStateHolder;
import com.vivo.upgradelibrary.common.modulebridge.TaskStateRegistry;
import com.vivo.upgradelibrary.common.modulebridge.bridge.DialogBridge;
import com.vivo.upgradelibrary.common.modulebridge.bridge.INotification$NOTIFICATIONSTATE;
import com.vivo.upgradelibrary.common.modulebridge.bridge.ModuleBridge;
import com.vivo.upgradelibrary.common.modulebridge.bridge.UpdateEventListener;
import com.vivo.upgradelibrary.common.upgraderequest.app.AppQueryState;
import com.vivo.upgradelibrary.common.upgraderequest.app.AppStateHolder;
import com.vivo.upgradelibrary.common.upgraderequest.ChainManagerBase;
import com.vivo.upgradelibrary.common.upgrademode.download.DownloadService;
import com.vivo.upgradelibrary.common.utils.ExtendUtils;
import com.vivo.upgradelibrary.common.utils.UpgradeFileCleaner;
import com.vivo.upgradelibrary.moduleui.notification.NotificationImpl;
import com.vivo.upgradelibrary.upmode.appdialog.AppUpdateInfo;
import com.vivo.upgradelibrary.utils.ThreadPool;

import java.lang.reflect.Constructor;
import java.util.HashMap;

public abstract class UpgradeManager {

    /**
     * 下载
     *
     * @param fromUpgrade         是否是从升级模块内部下载进来的
     */
    public static void doUpdate(final AppUpdateInfo updateInfo, OnExitApplicationCallback exitCallback, final OnUpgradeButtonOnClickListener buttonClickListener, boolean fromUpgrade) {
        UpgradeLog.debug(TAG, "doDownloadProgress");
        ModuleBridgeManager manager = ModuleManagerHolder.manager;
        Context context = manager.getContext();
        // Without a context nothing can be shown or started, so the call ends here apart from the
        // log.
        if (context == null) {
            UpgradeLog.debug(TAG, "context is null");
            return;
        }
        if (updateInfo == null) {
            UpgradeLog.debug(TAG, "params updateInfo is null");
            return;
        }
        // Forcing level to -1 makes doUpdateWork return at its first level check, so a 210 reply
        // then starts no upgrade.
        if (ExtendUtils.isSilentUpdateAllowed(updateInfo)) {
            UpgradeLog.debug(TAG, "do update OverSeaLevelCompliance");
            updateInfo.level = -1;
        }
        UpgradeLog.debug(TAG, "do update and current update is " + ((updateInfo.patchProperties == null) ? "all mode" : "patch mode"));

        //如果当前在弹窗安装或者是下载等，那么不再提示
        ModuleBridge fileBridge = BridgeRegistryHolder.registry.fileBridge;
        // The file bridge is read as a NotificationImpl; a visible notification in the
        // DOWNLOADING, CHECKING or INSTALL state ends the call, while a hidden one or any other
        // state lets it go on.
        if (fileBridge != null) {
            NotificationImpl notification = (NotificationImpl) fileBridge;
            INotification$NOTIFICATIONSTATE notificationState = notification.state;
            boolean isDisplay = notification.notificationShown;
            if (isDisplay && (notificationState == INotification$NOTIFICATIONSTATE.DOWNLOADING || notificationState == INotification$NOTIFICATIONSTATE.CHECKING || notificationState == INotification$NOTIFICATIONSTATE.INSTALL)) {
                return;
            }
        }

        //判断检测更新接口或者下载download的query任务或状态，当正在进行时，则不提示
        AppQueryState queryState = AppStateHolder.state;
        ChainManagerBase queryRequest = queryState.chainManager;
        TaskStateRegistry taskStateRegistry = TaskStateHolder.registry;
        PackageInfoWrapper packageInfo = PackageInfoHolder.info;
        // These values only feed the debug log below; the checks inside the loop read the query
        // state and registry again.
        boolean isDownloading = taskStateRegistry.getProgress(packageInfo.getPackageName()) == 50;
        TaskState installState = (TaskState) taskStateRegistry.states.get(packageInfo.getPackageName());
        UpgradeLog.debug(TAG, "isInnerProcess:" + fromUpgrade + " updateQuery: " + (queryRequest != null && queryRequest.isRunning()) + " downloadState:" +
                isDownloading + " installState:" + (installState != null && installState.extra.get() == 80));

        UpgradeController upgradeCore = manager.upgradeCore;

        // The do/while(false) gives a break target: a level-10 reply arriving while the current
        // core runs at level 2, 7 or 8 stops that core and skips every busy check below, so the
        // new upgrade can start. Any other combination runs the checks.
        do {
            if (upgradeCore != null) {
                if (upgradeCore.getUpgradeLevel() == 2
                        || upgradeCore.getUpgradeLevel() == 7
                        || upgradeCore.getUpgradeLevel() == 8) {
                    UpgradeLog.info(TAG, "silent downloading , need stop current download");
                    if (updateInfo.level == 10) {
                        UpgradeLog.info(TAG, " silent level stop current download， new one");
                        upgradeCore.stopUpgrade();
                        break;
                    }
                }
            }

            ChainManagerBase runningQuery = queryState.chainManager;
            // && binds tighter than ||, so a running query blocks only calls from outside the
            // upgrade module (fromUpgrade false), while a registry progress of 50 blocks every
            // call.
            if (!fromUpgrade && runningQuery != null && runningQuery.isRunning()
                    || taskStateRegistry.getProgress(packageInfo.getPackageName()) == 50) {
                UpgradeLog.debug(TAG, "current have some task running");
                return;
            }
            String pkgName = packageInfo.getPackageName();
            TaskState taskState = (TaskState) taskStateRegistry.states.get(pkgName);
            // A stored task state for the host package whose extra equals 80 also ends the call.
            if (taskState != null && taskState.extra.get() == 80) {
                UpgradeLog.debug(TAG, "current have some task running");
                return;
            }
        } while (false);

        // Bit 0x4000000 of modeFlag marks the request as silent; only the 300/303 branch reads it.
        final boolean isSilent = (updateInfo.modeFlag & 0x4000000) == 0x4000000;
        int stat = updateInfo.stat;
        switch (stat) {
            case 200: {
                // With bit 0x10 set (the bit doUpdateWork treats as coming from push) a "latest
                // version" report is sent; in every case file cleanup and a ModuleBridgeTask are
                // then queued on the shared pool.
                if ((updateInfo.modeFlag & 0x10) == 0x10) {
                    manager.getReportCallback().reportFlag("-1", "latest version", "", "", true);
                }
                ThreadPool.getExecutor().execute(new UpgradeFileCleaner());
                ThreadPool.getExecutor().execute(new ModuleBridgeTask());
                break;
            }

            case 300:
            case 303: {
                UpgradeLog.debug(TAG, "doUpdate server return code failed");
                // Only silent requests forward the failure, as event 32, to the install bridge;
                // non-silent ones are just logged.
                if (isSilent) {
                    UpdateEventListener bridgeListener = manager.getInstallBridge();
                    if (bridgeListener != null) {
                        bridgeListener.onEvent(manager.getContext(), 32);
                    }
                }
                break;
            }

            case 210: {
                // The download bridge is used without a null check, so it must be registered
                // before a 210 reply arrives.
                DialogBridge dialogBridge = BridgeRegistryHolder.registry.getDownloadBridge();
                boolean isVisible = dialogBridge.isDialogActive();

                //来源于检测并且正在弹窗，不处理，当待后期切回前台的时，再弹
                if (isVisible && !dialogBridge.isForeground()
                        && ((updateInfo.modeFlag & 0x10) != 0x10)) {
                    UpgradeLog.debug(TAG, "doUpdate, upgrade mDialog is active, but is not at foreground,recovery");
                    // The dialog is brought back instead of starting a new upgrade, so the reply
                    // is not handled twice.
                    dialogBridge.recoverActivity();
                    break;
                }


                doUpdateWork(manager.getContext(), updateInfo, exitCallback, buttonClickListener);
                break;
            }
            // Stat codes other than 200, 210, 300 and 303 are ignored.
            default: {
                break;
            }
        }

    }

    /**
     * Expects a non-null updateInfo, which doUpdate has already checked.
     */
    private static void doUpdateWork(Context context, final AppUpdateInfo updateInfo, OnExitApplicationCallback exitCallback, OnUpgradeButtonOnClickListener buttonClickListener) {
        if (context == null) {
            UpgradeLog.error(TAG, "doUpdateWork context is null");
            return;
        }
        UpgradeLog.debug(TAG, "doUpdateWork level:" + updateInfo.level);
        if (-1 == updateInfo.level) {
            UpgradeLog.debug(TAG, "doUpdateWork appinfo level is NOT_HANDLE, return");
            return;
        }

        //来自push但不是轻静默升级时，不继续升级
        if ((10 != updateInfo.level) && (0x10 == (0x10 & updateInfo.modeFlag))) {
            UpgradeLog.debug(TAG, "doUpdateWork from push but level is not LEVEL_LIGHT_SILENT_UPGRADE,return");
            // The ModuleBridgeTask is still queued, as in the 200 branch, even though no upgrade
            // starts.
            ThreadPool.getExecutor().execute(new ModuleBridgeTask());
            return;
        }

        TaskStateRegistry taskStateRegistry = TaskStateHolder.registry;
        // Clears the registry flag for the host package before a new upgrade object is created.
        taskStateRegistry.setFlag(PackageInfoHolder.info.getPackageName(), false);
        //直接进入下载，根据静默不静默等级来判断
        int level = updateInfo.level;
        UpgradeConfig upgradeConfig = new UpgradeConfig(context, level);
        upgradeConfig.ignoreDays = UpgradeModleBuilder.getsIgnoreDays();

        upgradeConfig.updateInfo = updateInfo;
        upgradeConfig.exitCallback = exitCallback;
        upgradeConfig.buttonClickListener = buttonClickListener;
        // All config fields are set before the config reaches the upgrade constructor, which
        // receives it once.
        upgradeConfig.stateCallback = BridgeRegistryHolder.registry.upgradeStateCallback;

        HashMap extras = ModuleManagerHolder.manager.extras;
        // Double-checked creation under the class lock; the factory is built once from the extras
        // present at that moment, and later calls reuse it even if the extras have changed.
        if (UpgradeFactory.instance == null) {
            synchronized (UpgradeFactory.class) {
                if (UpgradeFactory.instance == null) {
                    UpgradeFactory.instance = new UpgradeFactory(extras);
                }
            }
        }
        UpgradeFactory factory = UpgradeFactory.instance;
        BaseUpgrade upgrade = null;
        // A null class table means the factory was never initialised; upgrade stays null and
        // nothing starts.
        if (factory.upgradeClasses == null) {
            UpgradeLog.error("UpgradeFactory", "maybe not call method init!");
        } else {
            UpgradeLog.debug("UpgradeFactory", "getUpgrade:" + level);
            try {
                // 按升级等级反射创建对应的升级实现
                Class upgradeClass = (Class) factory.upgradeClasses.get(level);
                Constructor constructor = upgradeClass.getDeclaredConstructor(UpgradeConfig.class);
                UpgradeLog.debug("UpgradeFactory", "createNewInstance " + upgradeClass.getSimpleName());
                upgrade = (BaseUpgrade) constructor.newInstance(upgradeConfig);
            } catch (Exception e) {
                UpgradeLog.error("UpgradeFactory", "Exception:" + e);
            }
        }
        // Only a successfully created upgrade replaces upgradeCore; on failure the previous core
        // stays in place.
        if (null != upgrade) {
            ModuleManagerHolder.manager.upgradeCore = upgrade;
            upgrade.startUpgrade();
        }
    }

    /**
     * 开启下载服务
     */
    public static void startDownloadService(int action, long downloadLen) {
        Context context = ModuleManagerHolder.manager.getContext();
        if (null == context) {
            return;
        }
        // Without the foreground-service permission the service is not started and no error is
        // logged.
        if (!ExtendUtils.hasForegroundServicePermission(context)) {
            return;
        }
        Intent intent = new Intent(context, DownloadService.class);
        intent.putExtra(DownloadService.KEY_PROGRESS, action);
        intent.putExtra(DownloadService.KEY_APK_SIZE, downloadLen);
        try {
            UpgradeLog.debug(TAG, "startDownloadService  DownloadService.isRunningStartService=true;");
            // The flag is set before the start so that DownloadService does not stop itself when
            // it has no notification dealer yet; it stays true even if the start throws.
            DownloadService.isRunningStartService = true;
            context.startForegroundService(intent);
        } catch (Exception e) {
            UpgradeLog.error(TAG, "start download service error!" + e.getMessage());
        }
    }

    private static final String TAG = "UpgradeManager";
}
