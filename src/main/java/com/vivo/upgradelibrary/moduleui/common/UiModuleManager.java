/*
 * Decides whether a paused upgrade dialog should be brought back. tryToRecoveryUpgrade first tears
 * down the current dialog through the download bridge. It then checks shared state: the module
 * context and config bean must exist, the notification must not be downloading, and the package's
 * task state must be absent or below the installed threshold. Only then does it cancel any query
 * chain in progress and ask the bridge to recover the activity.
 */
package com.vivo.upgradelibrary.moduleui.common;

import com.vivo.upgradelibrary.common.modulebridge.bridge.INotification$NOTIFICATIONSTATE;
import com.vivo.upgradelibrary.common.log.UpgradeLog;
import com.vivo.upgradelibrary.common.modulebridge.BridgeRegistryHolder;
import com.vivo.upgradelibrary.common.modulebridge.ModuleManagerHolder;
import com.vivo.upgradelibrary.common.modulebridge.PackageInfoHolder;
import com.vivo.upgradelibrary.common.modulebridge.PackageInfoWrapper;
import com.vivo.upgradelibrary.common.modulebridge.TaskState;
import com.vivo.upgradelibrary.common.modulebridge.TaskStateHolder;
import com.vivo.upgradelibrary.common.modulebridge.TaskStateRegistry;
import com.vivo.upgradelibrary.common.modulebridge.bridge.DialogBridge;
import com.vivo.upgradelibrary.common.upgraderequest.ChainManagerBase;
import com.vivo.upgradelibrary.common.upgraderequest.app.AppQueryState;
import com.vivo.upgradelibrary.common.upgraderequest.app.AppStateHolder;
import com.vivo.upgradelibrary.moduleui.notification.NotificationImpl;
import com.vivo.upgradelibrary.upmode.appdialog.VivoUpgradeActivityDialog;

import java.util.concurrent.atomic.AtomicBoolean;

public  abstract class UiModuleManager {

    /**
     * 尝试恢复规则内则恢复升级
     * @return true:success;false:false
     */
    public static boolean tryToRecoveryUpgrade() {
        UpgradeLog.info("UIModuleManager", "tryToRecoveryUpgrade VivoUpgradeActivityDialog.isActive()>>"
                + VivoUpgradeActivityDialog.isActive() + "VivoUpgradeActivityDialog.isDialogInfoExists()>>");
        DialogBridge mDelegate = BridgeRegistryHolder.registry.getDownloadBridge();
        // The dialog is destroyed before any check, so even a refused recovery leaves no dialog
        // behind.
        mDelegate.destroyDialog();
        // Without a context or a config bean there is nothing to rebuild the dialog from, so
        // recovery is refused.
        if (ModuleManagerHolder.manager.getContext() == null || BridgeRegistryHolder.registry.configBean == null) {
            return false;
        }
        // The cast requires fileBridge to be a NotificationImpl. While its state is DOWNLOADING,
        // recovery is skipped and false returned.
        if (((NotificationImpl) BridgeRegistryHolder.registry.fileBridge).state == INotification$NOTIFICATIONSTATE.DOWNLOADING) {
            return false;
        } else {
            AtomicBoolean initialized = TaskStateRegistry.initialized;
            TaskStateRegistry taskStateRegistry = TaskStateHolder.registry;
            PackageInfoWrapper packageInfo = PackageInfoHolder.info;
            // 状态值>=80表示已安装
            TaskState installedState = (TaskState) taskStateRegistry.states.get(packageInfo.getPackageName());
            UpgradeLog.info("UIModuleManager", "tryToRecoveryUpgrade haveInstalled>>" + (installedState != null && installedState.extra.get() >= 80));
            TaskState taskState = (TaskState) taskStateRegistry.states.get(packageInfo.getPackageName());
            // Example: no entry or a state of 50 leads to recovery. A state of 80 or more returns
            // false.
            if (taskState == null || taskState.extra.get() < 80) {
                UpgradeLog.info("UIModuleManager", "tryToRecoveryUpgradestopAllQueryThread");
                AppQueryState appQueryState = AppStateHolder.state;
                ChainManagerBase chainManager = appQueryState.chainManager;
                if (chainManager != null) {
                    chainManager.cancel();
                }
                // The chain reference is cleared after cancelling so no later code sees the
                // stopped chain. The cancel is skipped when none was set.
                appQueryState.chainManager = null;
                UpgradeLog.info("UIModuleManager", "tryToRecoveryUpgraderecovery mDialog");
                mDelegate.recoverActivity();
                // True reports that recovery was requested through the bridge, not that the
                // activity is already visible.
                return true;
            }

            return false;
        }
    }
}
