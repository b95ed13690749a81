package com.vivo.upgradelibrary.common.upgrademode.install.utils;

/**
 * Filled in by SilentInstallReceiver when an install status broadcast arrives.
 */
public final class InstallResult {
    /**
     * The name of the package being installed.
     */
    public String packageName;

    /**
     * {@link android.content.pm.PackageInstaller#EXTRA_STATUS}.
     */
    public int stateCode = -1;

    /**
     * Status message reported with the result.
     */
    public String extraMessage;

    @Override
    public String toString() {
        return "packageName = " + packageName + " stateCode = " + stateCode + " extraMessage = " + extraMessage;
    }
}
