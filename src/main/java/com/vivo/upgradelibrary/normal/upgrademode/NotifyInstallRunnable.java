package com.vivo.upgradelibrary.normal.upgrademode;

/**
 * Installs an already downloaded package in the mode's order, off the caller's thread.
 */
public final class NotifyInstallRunnable implements Runnable {
    /**
     * The mode's installByorder decides the install order; this only hands it the path on the
     * runnable's thread.
     */
    public final SlientDownloadAndNotifyUpgrade upgrade;
    public final String path;

    public NotifyInstallRunnable(SlientDownloadAndNotifyUpgrade upgrade, String path) {
        this.upgrade = upgrade;
        this.path = path;
    }

    @Override
    public void run() {
        upgrade.installByorder(path);
    }
}
