/*
 * Runnable that InstallStatusCallback queues on the connector's executor. It asks the bound store
 * service to install a package silently, putting the path in ApkInfo only when it lies under
 * external storage.
 */
package com.vivo.upgradelibrary.normal.upgrademode.install.utils;

import android.os.RemoteException;
import android.text.TextUtils;

import com.vivo.appstore.installserver.ApkInfo;
import com.vivo.upgradelibrary.common.log.UpgradeLog;
import com.vivo.upgradelibrary.common.modulebridge.PathManager;

public final class StartInstallTask implements Runnable {
    public final AppStoreConnector owner;
    public final String apkPath;
    public final ApkInfo apkInfo;

    public StartInstallTask(AppStoreConnector appStoreConnector, String packagePath,
                            ApkInfo installationInfo) {
        owner = appStoreConnector;
        apkPath = packagePath;
        apkInfo = installationInfo;
    }

    @Override
    public final void run() {
        try {
            UpgradeLog.debug("AppStoreImpl", "apkpath is :" + apkPath);
            String path = apkPath;
            // An empty path, or one outside the external storage root, is not set, so the ApkInfo
            // reaches the service without a path.
            if (!TextUtils.isEmpty(path) && path.startsWith(PathManager.getExternalStoragePath())) {
                apkInfo.setApkPath(apkPath);
            }
            // If the service disconnected after the task was queued, installInterface is null and
            // the resulting NullPointerException is caught and logged below.
            owner.installInterface.installApkWithSilent(apkInfo, true, 0);
        } catch (RemoteException remoteException) {
            UpgradeLog.error("AppStoreImpl", "onStartInstall RemoteException Exception:" + remoteException);
        } catch (Exception exception) {
            UpgradeLog.error("AppStoreImpl", "onStartInstall Exception Exception:" + exception);
        }
    }
}
