/*
 * Decides what to do with a downloaded APK path. With silent-install permission and an update
 * allowed by canUpdate, it installs with the common installer and falls back to the normal one.
 * With permission but no update allowed, it shows the download dialog. Without permission it
 * passes the path to dialogHelper.startDownload.
 */
package com.vivo.upgradelibrary.normal.upgrademode;

import com.vivo.upgradelibrary.common.modulebridge.ModuleManagerHolder;
import com.vivo.upgradelibrary.UpgradeModleBuilder;
import com.vivo.upgradelibrary.common.utils.ExtendUtils;

/**
 * 处理升级逻辑
 */
public final class UpgradeActionTask implements Runnable  {

    public final NormalUpgrade upgrade;
    public final String apkPath;

    public UpgradeActionTask(NormalUpgrade upgrade, String apkPath) {
        this.upgrade = upgrade;
        this.apkPath =apkPath;

    }

    @Override
    public final void run() {
        if (ExtendUtils.hasSilentInstallPermission(ModuleManagerHolder.manager.getContext())) {
            if (ExtendUtils.canUpdate(upgrade.appUpdateInfo)) {
                if (!upgrade.commonInstaller.install(apkPath)) {
                    upgrade.normalInstaller.install(apkPath);
                }
            } else {
                // The second argument here is true, whereas DownloadEndTask's foreground dialog
                // passes false.
                upgrade.dialogHelper.showDownloadDialog(apkPath, true,
                        true,
                        ExtendUtils.IS_OVERSEA && !UpgradeModleBuilder
                                .getIsReomveExitSetupButton());
            }
        } else {
            upgrade.dialogHelper.startDownload(apkPath);
        }
    }
}
