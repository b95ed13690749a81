package com.vivo.upgradelibrary.upmode;


/**
 * The app's own installer: handed the install work when the download ends, told when it ends.
 */
public interface InstallOptimal {
    /**
     * The app decides when to install, through installTask's two calls.
     */
    void onApkDownloadEnd(InstallTools installTask);

    void onInstallEnd();
}
