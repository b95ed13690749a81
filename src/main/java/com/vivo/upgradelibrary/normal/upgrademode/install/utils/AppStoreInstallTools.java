/*
 * Facade over AppStoreConnector that works only when the store's install-service classes are
 * present. On oversea builds a static probe touches the three service classes and sets
 * hasAppStoreTools. The constructor creates a connector only when the probe passed, and without
 * one each method does nothing or returns false. AppStoreToolsHolder keeps the shared instance.
 */
package com.vivo.upgradelibrary.normal.upgrademode.install.utils;

import com.vivo.appstore.installserver.ApkInfo;
import com.vivo.appstore.installserver.IApkInstallInterface;
import com.vivo.appstore.installserver.IApkInstallStatusCallback;
import com.vivo.upgradelibrary.common.log.UpgradeLog;
import com.vivo.upgradelibrary.common.upgrademode.install.InstallChecker;
import com.vivo.upgradelibrary.common.utils.ExtendUtils;

public final class AppStoreInstallTools implements InstallChecker {
    public static boolean hasAppStoreTools;
    public volatile AppStoreConnector connector;

    static {
        // On non-oversea builds the probe is skipped and hasAppStoreTools keeps its default of
        // false.
        if (ExtendUtils.IS_OVERSEA) {
            try {
                boolean isClassExists;
                // Class names are never empty, so these checks always pass. Their effect is to
                // load each class, and a missing class throws an error caught below.
                isClassExists = !ApkInfo.class.getName().equals("");
                if (isClassExists) {
                    UpgradeLog.debug("AppStoreInstallUtils", "com.vivo.appstore.installserver.ApkInfo ok ");
                }
                isClassExists = !IApkInstallInterface.class.getName().equals("");
                if (isClassExists) {
                    UpgradeLog.debug("AppStoreInstallUtils", "com.vivo.appstore.installserver.IApkInstallInterface ok ");
                }
                isClassExists = !IApkInstallStatusCallback.class.getName().equals("");
                if (isClassExists) {
                    UpgradeLog.debug("AppStoreInstallUtils", "com.vivo.appstore.installserver.IApkInstallStatusCallback ok ");
                }
                // Set only after all three classes loaded.
                hasAppStoreTools = true;
            } catch (Throwable throwable) {
                // Catching Throwable also covers NoClassDefFoundError, so missing store classes
                // disable the mode instead of failing class initialization.
                hasAppStoreTools = false;
                UpgradeLog.error("AppStoreInstallUtils", "mHasAppStoreTool error " + throwable);
            }
        }
        UpgradeLog.info("AppStoreInstallUtils", "mHasAppStoreTool is " + hasAppStoreTools);
    }

    public AppStoreInstallTools() {
        if (hasAppStoreTools) {
            // If the probe did not pass, connector stays null and every method below degrades to a
            // no-op or false.
            connector = new AppStoreConnector();
        }
    }

    @Override
    public final void setAppStoreUsable(boolean state) {
        if (connector != null) {
            AppStoreConnector appStoreConnector = connector;
            appStoreConnector.setAppStoreUsable(false);
        }
    }

    @Override
    public final boolean isAppStoreUsable() {
        boolean env;
        // No connector means the store classes are missing, so the store is reported unusable.
        if (connector != null) {
            AppStoreConnector appStoreConnector = connector;
            env = appStoreConnector.isAppStoreUsable();
        } else {
            env = false;
        }
        return env;
    }

    @Override
    public final void unbindAppStore() {
        if (connector != null) {
            AppStoreConnector appStoreConnector = connector;
            appStoreConnector.unbindAppStore();
        }
    }

    @Override
    public final boolean bindAppStoreDefault() {
        boolean bound = false;
        if (connector != null) {
            AppStoreConnector appStoreConnector = connector;
            // Returns the connector's bind result, which only reports whether bindService accepted
            // the request.
            bound = appStoreConnector.bindAppStoreDefault();
        }
        return bound;
    }
}
