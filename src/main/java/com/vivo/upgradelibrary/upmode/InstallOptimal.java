package com.vivo.upgradelibrary.upmode;

import com.vivo.upgradelibrary.normal.upgrademode.install.InstallToolsImpl;

/**
 * The app's own installer: handed the install work when the download ends, told when it ends.
 */
public interface InstallOptimal {
    void onApkDownloadEnd(InstallToolsImpl installTask);

    void onInstallEnd();
}
