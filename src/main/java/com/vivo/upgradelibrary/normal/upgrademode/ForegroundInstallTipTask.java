/*
 * Runs on the main handler after DownloadEndTask finds the app in the foreground. It hands the
 * prepared InstallToolsImpl to the registered InstallOptimal through onApkDownloadEnd.
 */
package com.vivo.upgradelibrary.normal.upgrademode;

import com.vivo.upgradelibrary.common.log.UpgradeLog;
import com.vivo.upgradelibrary.normal.upgrademode.install.InstallToolsImpl;
import com.vivo.upgradelibrary.upmode.InstallOptimal;

/**
 * 应用在前台时，弹窗提示安装
 */
public final class ForegroundInstallTipTask  implements Runnable {
    public final com.vivo.upgradelibrary.normal.upgrademode.install.InstallToolsImpl installTask;

    public ForegroundInstallTipTask(InstallToolsImpl task) {
        this.installTask = task;
    }

    @Override
    public final void run() {
        UpgradeLog.debug("NormalUpgrade",
                "this app was foreground, prepare show install tips dialog");
        InstallOptimal installOptimal =
                com.vivo.upgradelibrary.common.modulebridge.BridgeRegistryHolder.registry.installOptimal;
        // When no InstallOptimal is registered, the task only logs and the install tools go
        // unused.
        if (installOptimal != null) {
            installOptimal.onApkDownloadEnd(installTask);
        }
    }

}
