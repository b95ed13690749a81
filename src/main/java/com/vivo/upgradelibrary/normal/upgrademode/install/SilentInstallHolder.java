/*
 * Holds the one ExitSilentInstallCallback shared by every InstallToolsImpl, created when this
 * class is first loaded.
 */
package com.vivo.upgradelibrary.normal.upgrademode.install;

public abstract class SilentInstallHolder {
    public static final ExitSilentInstallCallback exitCallback = new ExitSilentInstallCallback();
}
