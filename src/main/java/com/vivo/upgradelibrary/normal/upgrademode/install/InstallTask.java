/*
 * Runnable that lets AppStoreInstallHandler.install run checkAndInstall on the shared thread pool.
 * The boolean result is discarded, so the outcome shows only through the app store callbacks and
 * logs.
 */
package com.vivo.upgradelibrary.normal.upgrademode.install;

import com.vivo.upgradelibrary.common.upgrademode.install.InstallParams;

public final class InstallTask implements Runnable {
    public final AppStoreInstallHandler installer;
    public final InstallParams installInfo;

    public InstallTask(AppStoreInstallHandler installerInstance, InstallParams installParams) {
        installer = installerInstance;
        installInfo = installParams;
    }

    @Override
    public final void run() {
        installer.checkAndInstall(installInfo);
    }
}
