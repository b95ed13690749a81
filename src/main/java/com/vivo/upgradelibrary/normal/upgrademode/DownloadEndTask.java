/*
 * Carries the upgrade on once the APK path is known, by choosing one install route. It first sets
 * the file bridge notification's progress to 1500. If the upgrade can use the optimal installer,
 * the app installs on the thread pool while it is in the background, or posts a
 * ForegroundInstallTipTask to the main handler while in the foreground. Otherwise, with
 * silent-install permission, it installs directly in the background or shows the download dialog
 * in the foreground. Without that permission the path goes to the file installer.
 */
package com.vivo.upgradelibrary.normal.upgrademode;

import android.text.TextUtils;

import com.vivo.upgradelibrary.UpgradeModleBuilder;
import com.vivo.upgradelibrary.common.log.UpgradeLog;
import com.vivo.upgradelibrary.common.modulebridge.BridgeRegistryHolder;
import com.vivo.upgradelibrary.common.modulebridge.ModuleManagerHolder;
import com.vivo.upgradelibrary.common.modulebridge.bridge.ModuleBridge;
import com.vivo.upgradelibrary.common.utils.ExtendUtils;
import com.vivo.upgradelibrary.moduleui.notification.NotificationImpl;
import com.vivo.upgradelibrary.normal.upgrademode.install.InstallRunnable;
import com.vivo.upgradelibrary.normal.upgrademode.install.InstallToolsImpl;
import com.vivo.upgradelibrary.utils.ThreadPool;

/**
 * 拿到安装包路径后继续安装流程
 */
public final class DownloadEndTask implements Runnable  {

    public final NormalUpgrade upgrade;

    public final String apkPath;

    public DownloadEndTask(NormalUpgrade upgrade, String apkPath) {
        this.upgrade = upgrade;
        this.apkPath = apkPath;
    }

    @Override
    public final void run() {
        ModuleBridge moduleBridge =
                BridgeRegistryHolder.registry.fileBridge;
        // With no file bridge registered, the notification is not updated. Any bridge that is
        // registered is cast to NotificationImpl.
        if (moduleBridge != null) {
            ((NotificationImpl) moduleBridge).updateProgress(1500);
        }
        if (upgrade.canInstallOptimal()) {
            // Without update info the optimal branch ends here and nothing is installed.
            if (upgrade.appUpdateInfo == null) {
                return;
            }
            String fileName = upgrade.appUpdateInfo.filename;
            final InstallToolsImpl task =
                    new InstallToolsImpl(upgrade.context,
                            apkPath);
            if (ModuleManagerHolder.manager.getActivityListener().isBackground()) {
                UpgradeLog.debug("NormalUpgrade",
                        "this app was background, do install silent now");
                // A null or empty path only logs, so no InstallRunnable is queued.
                if (TextUtils.isEmpty(task.apkPath)) {
                    UpgradeLog.debug("InstallToolsImp", "empty apk path");
                } else {
                    ThreadPool.getExecutor().execute(new InstallRunnable(task));
                }
            } else {
                // Posting to mainHandler makes the tip task run on that handler's thread, not on
                // this task's thread.
                upgrade.mainHandler.post(new ForegroundInstallTipTask(task));
            }
        } else if (ExtendUtils.hasSilentInstallPermission(ModuleManagerHolder.manager.getContext())) {
            if (ModuleManagerHolder.manager.getActivityListener().isBackground()) {
                // The normal installer is tried only when commonInstaller.install returns false.
                if (!upgrade.commonInstaller.install(apkPath)) {
                    upgrade.normalInstaller.install(apkPath);
                }
            } else {
                // The last argument is true only for oversea builds where
                // getIsReomveExitSetupButton is false.
                upgrade.dialogHelper.showDownloadDialog(apkPath,
                        false, true,
                        ExtendUtils.IS_OVERSEA && !UpgradeModleBuilder.getIsReomveExitSetupButton());
            }
        } else {
            upgrade.fileInstaller.install(apkPath);
        }
    }

}
