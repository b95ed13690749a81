package com.vivo.upgradelibrary.normal.upgrademode.install.utils;

/**
 * Single shared AppStoreInstallTools, so its connector and binding are shared across install
 * handlers.
 */
public abstract class AppStoreToolsHolder {
    public static final AppStoreInstallTools instance = new AppStoreInstallTools();
}
