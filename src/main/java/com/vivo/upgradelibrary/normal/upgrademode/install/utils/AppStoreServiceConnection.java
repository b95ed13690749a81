/*
 * Receives the app store install service binding for an AppStoreConnector. On connect it wraps the
 * binder, checks the service's permission and registers the owner's InstallStatusCallback; any
 * failure in that chain marks the store unusable and stops. On disconnect it clears the owner's
 * interface so later callbacks see no service.
 */
package com.vivo.upgradelibrary.normal.upgrademode.install.utils;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;

import com.vivo.appstore.installserver.IApkInstallInterface;
import com.vivo.upgradelibrary.common.log.UpgradeLog;

public final class AppStoreServiceConnection implements ServiceConnection {
    public final AppStoreConnector owner;

    public AppStoreServiceConnection(AppStoreConnector appStoreConnectorInstance) {
        owner = appStoreConnectorInstance;
    }

    @Override
    public void onServiceConnected(ComponentName componentName, IBinder serviceBinder) {
        UpgradeLog.debug("AppStoreImpl", "onServiceConnected-----" + owner.autoInstall);
        owner.installInterface = IApkInstallInterface.Stub.asInterface(serviceBinder);
        // A null interface is treated as an unusable store and nothing is registered.
        if (owner.installInterface == null) {
            UpgradeLog.debug("AppStoreImpl", "mApkInstallInterface is null!!");
            owner.setAppStoreUsable(false);
            return;
        }
        try {
            // The permission check comes before registration, so a service that refuses this app
            // never receives the callback.
            boolean hasPermission = owner.installInterface.checkPermission();
            UpgradeLog.debug("AppStoreImpl",
                    "mApkInstallInterface.checkPermission:" + hasPermission);
            if (!hasPermission) {
                owner.setAppStoreUsable(false);
                return;
            }
        } catch (RemoteException remoteException) {
            owner.setAppStoreUsable(false);
            UpgradeLog.debug("AppStoreImpl",
                    "调用权限检查时异常" + remoteException);
            return;
        } catch (Exception exception) {
            owner.setAppStoreUsable(false);
            if (exception instanceof SecurityException) {
                UpgradeLog.debug("AppStoreImpl",
                        "不是系统应用或没有加入白名单, SecurityException:" + exception);
            }
            return;
        }
        try {
            // Registration lets the service report through owner.callback. A RemoteException here
            // leaves the interface set but marks the store unusable.
            owner.installInterface
                    .registerInstallStatusCallBack(owner.callback);
            UpgradeLog.debug("AppStoreImpl",
                    " 安装状态回调: 注册成功");
        } catch (RemoteException remoteException) {
            owner.setAppStoreUsable(false);
            UpgradeLog.debug("AppStoreImpl",
                    "安装状态回调: 注册异常" + remoteException);
        }
    }

    @Override
    public void onServiceDisconnected(ComponentName componentName) {
        UpgradeLog.debug("ServiceConnection ",
                "onServiceDisconnected----------------------------");
        // Cleared so that InstallStatusCallback, which checks this field before calling the
        // service, sees the lost connection.
        owner.installInterface = null;
    }
}
