/*
 * Runs a silent install of InstallToolsImpl's package one at a time, using the tools' installing
 * flag as a guard, and posts an install-end notification to the main looper.
 */
package com.vivo.upgradelibrary.normal.upgrademode.install;

import android.os.Handler;

import com.vivo.upgradelibrary.common.log.UpgradeLog;
import com.vivo.upgradelibrary.common.modulebridge.BridgeRegistryHolder;
import com.vivo.upgradelibrary.upmode.InstallOptimal;

public final class InstallRunnable implements Runnable {
    public final InstallToolsImpl tools;

    public InstallRunnable(InstallToolsImpl installToolsInstance) {
        tools = installToolsInstance;
    }

    @Override
    public final void run() {
        InstallToolsImpl installToolsInstance = tools;
        boolean installationInProgress = installToolsInstance.installing;
        // A second run while the flag is set only logs and returns, so overlapping triggers do not
        // install twice.
        if (installationInProgress) {
            UpgradeLog.debug("InstallToolsImp", "already installing, abort this trying");
        } else {
            installToolsInstance.installing = true;
            InstallOptimal installOptimal = BridgeRegistryHolder
                    .registry.installOptimal;
            // The notification is posted before the install starts, so it neither waits for nor
            // reports the install result. Without a registered InstallOptimal nothing is posted.
            if (installOptimal != null) {
                Handler handler = installToolsInstance.handler;
                handler.post(new InstallEndNotifier(installOptimal));
            }
            try {
                InstallToolsImpl installTools = this.tools;
                boolean installResult = installTools.installer.install(installTools.apkPath);
                UpgradeLog.debug("InstallToolsImp", "installing result: " + installResult);
            } catch (Throwable th) {
                try {
                    UpgradeLog.debug("InstallToolsImp", "installing error: Exception:" + th);
                } catch (Throwable exceptionOnException) {
                    tools.installing = false;
                    throw exceptionOnException;
                }
            }
            tools.installing = false;
        }
    }
}
