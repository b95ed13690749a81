/*
 * Background version of the inline path in SilentInstall: runs installApk, exits the app on
 * success and then sets the task registry limit for the package to 90, whatever the outcome.
 */
package com.vivo.upgradelibrary.common.upgrademode.install;

import com.vivo.upgradelibrary.common.modulebridge.TaskStateHolder;
import com.vivo.upgradelibrary.common.modulebridge.TaskStateRegistry;
import com.vivo.upgradelibrary.common.utils.ExtendUtils;

public final class SilentInstallTask implements Runnable {
    public final SilentInstall installer;
    public final InstallParams params;

    public SilentInstallTask(SilentInstall silentInstall, InstallParams params) {
        this.installer = silentInstall;
        this.params = params;
    }

    @Override
    public void run() {
        BaseInstall baseInstall = this.installer;
        boolean install = baseInstall.installApk(this.params);
        // exitApp is called here with no exit callback, unlike the forced exit in
        // InstallManagerInstall.
        if (install) {
            ExtendUtils.exitApp(true, null);
        }
        TaskStateHolder.registry.setLimit(90, baseInstall.pkgName);
    }
}
