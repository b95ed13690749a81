/*
 * Binds the app store's install service and keeps what the binding callbacks need. bindAppStore
 * stores the package path and autoInstall flag, drops any earlier binding and binds.
 * AppStoreServiceConnection then fills installInterface and registers InstallStatusCallback, which
 * reads apkPath and autoInstall and queues StartInstallTask on the single-thread executor. Whether
 * the store may be used is persisted in shared preferences, and each failure along the way stores
 * false.
 */
package com.vivo.upgradelibrary.normal.upgrademode.install.utils;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.vivo.appstore.installserver.IApkInstallInterface;
import com.vivo.upgradelibrary.common.log.UpgradeLog;
import com.vivo.upgradelibrary.common.modulebridge.ModuleBridgeManager;
import com.vivo.upgradelibrary.common.modulebridge.ModuleManagerHolder;
import com.vivo.upgradelibrary.common.modulebridge.PathManagerHolder;
import com.vivo.upgradelibrary.common.sharedpreference.SharedPreferenceHolder;
import com.vivo.upgradelibrary.common.upgrademode.install.InstallChecker;
import com.vivo.upgradelibrary.common.utils.ExtendUtils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class AppStoreConnector implements InstallChecker {
    public final Object lock;
    /**
     * Runs queued StartInstallTask jobs one at a time, in submission order.
     */
    public final ExecutorService executor;
    public final InstallStatusCallback callback;
    public final AppStoreServiceConnection serviceConnection;
    public String apkPath;
    public boolean autoInstall;
    /**
     * Set when the service connects and cleared on disconnect, so readers must handle null.
     */
    public IApkInstallInterface installInterface;

    public AppStoreConnector() {
        Object appStoreGuard = new Object();
        executor = Executors.newSingleThreadExecutor();
        serviceConnection = new AppStoreServiceConnection(this);
        callback = new InstallStatusCallback(this);
        lock = appStoreGuard;
    }

    @Override
    public final void setAppStoreUsable(boolean state) {
        SharedPreferences.Editor editor = SharedPreferenceHolder.manager.prefs.edit();
        editor.putBoolean("vivo_upgrade_is_can_use_appstore", state);
        // commit writes synchronously, so the flag is stored before the method returns.
        editor.commit();
    }

    @Override
    public final boolean isAppStoreUsable() {
        boolean result;
        Object appStoreGuard = lock;
        if (appStoreGuard == null) {
            result = false;
        } else {
            SharedPreferences preferences = SharedPreferenceHolder.manager.prefs;
            // With no preferences object, or no stored value, the store counts as usable.
            if (preferences == null) {
                result = true;
            } else {
                result = preferences.getBoolean("vivo_upgrade_is_can_use_appstore", true);
            }
        }
        return result;
    }

    @Override
    public final void unbindAppStore() {
        boolean oversea = ExtendUtils.IS_OVERSEA;
        if (oversea) {
            try {
                ModuleBridgeManager global = ModuleManagerHolder.manager;
                Context ctx = global.getContext();
                // On Android, unbinding a connection that was never bound throws
                // IllegalArgumentException. It is caught and logged, which lets bindAppStore call
                // this unconditionally.
                ctx.unbindService(serviceConnection);
            } catch (Exception exception) {
                UpgradeLog.error("AppStoreImpl", "unbindAppStoreService Exception:" + exception);
            }
        }
    }

    @Override
    public final boolean bindAppStoreDefault() {
        String defaultUri = PathManagerHolder.pathManager.getRootPath();
        // Binds with the storage root as path and autoInstall false, so the later registration
        // only marks the store usable and starts no install.
        boolean usable = bindAppStore(defaultUri, false);
        return usable;
    }

    public final boolean bindAppStore(String uri, boolean autoInstall) {
        boolean usable = ExtendUtils.IS_OVERSEA;
        if (!usable) {
            return false;
        }
        // Stored before binding because the connection and status callbacks read these fields
        // later.
        apkPath = uri;
        this.autoInstall = autoInstall;
        //检测设备是否存在有效的appstore服务
        Intent serviceIntent = new Intent();
        serviceIntent.setAction("com.vivo.appstore.action.INSTALL_SERVICE");
        serviceIntent.setPackage("com.vivo.appstore");

        try {
            // Dropping any earlier binding first keeps a single connection per connector.
            unbindAppStore();

            // Flag 1 is Context.BIND_AUTO_CREATE, which starts the service if needed. A false
            // result means the bind was not made, and it is returned without changing the stored
            // usable flag.
            usable = ModuleManagerHolder.manager.getContext().bindService(serviceIntent,
                    serviceConnection,
                    1);
            UpgradeLog.debug("AppStoreImpl", "appstore is bind success:" + usable);
            return usable;
        } catch (Exception exception) {
            UpgradeLog.error("AppStoreImpl", "bindService failed : Exception:" + exception);
            // A thrown exception, unlike a false result, marks the store unusable.
            setAppStoreUsable(false);
            return false;
        }
    }
}
