/*
 * Binder stub registered with the app store install service for an AppStoreConnector.
 * onRegisterJoin marks the store usable and, when the bind asked for automatic install, queues
 * StartInstallTask on the owner's single-thread executor. The other two methods log install
 * progress and errors, and an error ends the binding.
 */
package com.vivo.upgradelibrary.normal.upgrademode.install.utils;

import android.os.RemoteException;
import android.text.TextUtils;

import com.vivo.appstore.installserver.ApkInfo;
import com.vivo.appstore.installserver.IApkInstallStatusCallback;
import com.vivo.upgradelibrary.common.log.UpgradeLog;

public final class InstallStatusCallback extends IApkInstallStatusCallback.Stub {
    public final AppStoreConnector owner;

    public InstallStatusCallback(AppStoreConnector connector) {
        owner = connector;
    }

    public final void onRegisterJoin() {
        // Every registration success restores the usable flag, even after an earlier failure
        // stored false.
        owner.setAppStoreUsable(true);
        // Without a stored path there is nothing to install, though the store is still marked
        // usable.
        if (TextUtils.isEmpty(owner.apkPath)) {
            UpgradeLog.debug("AppStoreImpl", "apkPath is null ");
            return;
        }
        UpgradeLog.debug("AppStoreImpl", "接收到已经注册成功的回调，可以启动安装 :"
                + owner.autoInstall);
        // Only binds made with autoInstall true, as from AppStoreInstallHandler.checkAndInstall,
        // start an install; the default bind stops here.
        if (owner.autoInstall) {
            String apkPath = owner.apkPath;
            UpgradeLog.info("AppStoreImpl", "onStartInstall");
            // Created empty; StartInstallTask fills in the path only when it lies under external
            // storage.
            ApkInfo apkInfo = new ApkInfo();
            // A null interface means the service disconnected after registering, so the install is
            // not queued.
            if (owner.installInterface == null) {
                UpgradeLog.debug("AppStoreImpl", "商店可能因异常被杀，需要退出后再进入这个页面，与商店重新建立连接");
            } else {
                // Queued rather than run inline, so the remote install call does not run on this
                // callback's thread.
                owner.executor.execute(new StartInstallTask(owner,  apkPath, apkInfo));
            }
        }
    }

    public final void onInstallStatusChanged(String apkPath, int code, int status) {
        String statusText = null;
        // Only codes 1000, 1001 and 1002 get a label; any other code logs a null status text.
        switch (code) {
            case 1000:
                statusText = "安装前校验";
                break;
            case 1001:
                statusText = "安装中";
                break;
            case 1002:
                statusText = "安装成功";
                break;
        }
        UpgradeLog.debug("AppStoreImpl", "apkpath: " + apkPath + " source: " +
                status + "\n安装状态: " + statusText);
    }

    public final void onInstallError(String apkPath, int code, int status) {
        String errorMessage;
        boolean failedVerify = false;
        boolean failedInstall = false;
        // With no service the error code cannot be translated, and both failure flags stay false.
        if (owner.installInterface == null) {
            errorMessage = "远程服务可能已经断开连接";
        } else {
            // Each remote query has its own try block, so one failing call does not lose the
            // results of the others.
            try {
                errorMessage = owner.installInterface.transformError(code);
            } catch (RemoteException remoteException) {
                errorMessage = "调用远程服务异常";
                UpgradeLog.error("AppStoreImpl", "onInstallError Exception:" + remoteException);
            }
            try {
                failedVerify = owner.installInterface.isVerifyFailed(code);
            } catch (RemoteException remoteException) {
                UpgradeLog.error("AppStoreImpl", "onInstallError Exception:" + remoteException);
            }
            try {
                failedInstall = owner.installInterface.isInstallFailed(code);
            } catch (RemoteException remoteException) {
                UpgradeLog.error("AppStoreImpl", "onInstallError Exception:" + remoteException);
            }
        }
        UpgradeLog.debug("AppStoreImpl", "apkpath: " + apkPath + "\nsource: " + status +
                "\n错误码: " + errorMessage + "\n校验阶段失败: " + failedVerify + "\n安装阶段失败: " +
                failedInstall);
        // Every reported error ends the binding, so another bind is needed before the store is
        // used again.
        owner.unbindAppStore();
    }
}
