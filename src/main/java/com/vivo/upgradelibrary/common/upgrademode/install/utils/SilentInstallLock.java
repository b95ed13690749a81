package com.vivo.upgradelibrary.common.upgrademode.install.utils;

import android.content.Context;

import com.vivo.upgradelibrary.common.log.UpgradeLog;
import com.vivo.upgradelibrary.common.upgrademode.install.CommandResult;
import com.vivo.upgradelibrary.common.upgrademode.install.ShellUtils2;

/**
 * Installs a package through the package manager's shell command, one install at a time.
 * Gives 1 when pm reports success, otherwise pm's exit code (-1 when it could not run).
 */
public abstract class SilentInstallLock {
    private static final Object LOCK = new Object();

    public static int installSilently(Context context, String apkPath, String pkgName, boolean replaceExisting) {
        synchronized (LOCK) {
            CommandResult result = ShellUtils2.runPmInstall(context, apkPath);
            UpgradeLog.debug("SilentInstallLock", "install " + pkgName + " exit " + result.result + " " + result.errorMsg);
            if (result.result == 0 && result.successMsg != null && result.successMsg.contains("Success")) {
                return 1;
            }
            return result.result == 1 ? -1 : result.result;
        }
    }
}
