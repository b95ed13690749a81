package com.vivo.upgradelibrary.common.upgrademode.install;

/**
 * The app store's install service, which can install a package silently while it is bound.
 */
public interface InstallChecker {
    void setAppStoreUsable(boolean usable);

    boolean isAppStoreUsable();

    /**
     * After unbinding, silent installs through the store are no longer available.
     */
    void unbindAppStore();

    boolean bindAppStoreDefault();
}
