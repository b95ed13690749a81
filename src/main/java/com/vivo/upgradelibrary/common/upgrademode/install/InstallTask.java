/*
 * Runnable that carries an InstallManagerInstall and its parameters onto the thread pool and calls
 * installNow there. The boolean result is dropped, because the caller has already returned true.
 */
package com.vivo.upgradelibrary.common.upgrademode.install;

public final class InstallTask implements Runnable {
    public final InstallManagerInstall installer;
    public final InstallParams params;

    public InstallTask(InstallManagerInstall installManagerInstall, InstallParams params) {
        this.installer = installManagerInstall;
        this.params = params;
    }

    @Override
    public void run() {
        this.installer.installNow(this.params);
    }
}
