/*
 * Runnable that tells the registered install callback that installation has begun.
 * BaseInstall.recordSetup posts it to the main thread, and it does nothing when no callback is
 * set.
 */
package com.vivo.upgradelibrary.common.upgrademode.install;

import com.vivo.upgradelibrary.common.log.UpgradeLog;
import com.vivo.upgradelibrary.common.modulebridge.ModuleBridgeManager;
import com.vivo.upgradelibrary.common.modulebridge.ModuleManagerHolder;

/**
 * 通知安装回调安装已开始
 *
 */
public final class InstallStartCallback implements Runnable {

    @Override
    public void run() {
        ModuleBridgeManager manager = ModuleManagerHolder.manager;
        if (manager.installCallback != null) {
            UpgradeLog.debug("BaseInstall", "callback from upgrade:callback onInstallCallback");
            manager.installCallback.onInstallStart();
        }
    }
}
