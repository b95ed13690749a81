/*
 * Defers a silent install until the app's pages have finished. InstallToolsImpl.installOnAppExit
 * sets apkPath and pendingInstall on the shared instance and calls registerCallback. When the
 * activity bridge invokes init, installIfPending tries SilentInstall first and falls back to
 * AppStoreInstallHandler.
 */
package com.vivo.upgradelibrary.normal.upgrademode.install;

import android.content.Context;
import android.text.TextUtils;

import com.vivo.upgradelibrary.common.log.UpgradeLog;
import com.vivo.upgradelibrary.common.modulebridge.ModuleBridgeManager;
import com.vivo.upgradelibrary.common.modulebridge.ModuleManagerHolder;
import com.vivo.upgradelibrary.common.modulebridge.bridge.ActivityBridge;
import com.vivo.upgradelibrary.common.modulebridge.bridge.ContextCallback;
import com.vivo.upgradelibrary.common.upgrademode.UpgradeController;
import com.vivo.upgradelibrary.common.upgrademode.install.BaseInstall;
import com.vivo.upgradelibrary.common.upgrademode.install.SilentInstall;
import com.vivo.upgradelibrary.common.utils.SystemUtils2;
import com.vivo.upgradelibrary.upmode.appdialog.AppUpdateInfo;

public final class ExitSilentInstallCallback implements ContextCallback {
    public String apkPath;
    public boolean pendingInstall;

    @Override
    public final void init(Context ctx) {
        UpgradeLog.debug("ExitSlientInstall",
                "callback all page finish , work start ");
        installIfPending();
    }

    public final void installIfPending() {
        // Does nothing unless an install was armed with a non-empty path. In power save mode the
        // flag and the listener are left in place, so a later init call retries.
        if (pendingInstall && !TextUtils.isEmpty(apkPath)) {
            ModuleBridgeManager globalState = ModuleManagerHolder.manager;

            if (!SystemUtils2.isPowerSaveMode(globalState.getContext())) {
                // Cleared before installing so a repeated callback cannot start a second install
                // of the same package.
                pendingInstall = false;
                BaseInstall installInstance;

                UpgradeController upgradeCore = globalState.upgradeCore;
                AppUpdateInfo updateInfo = null;

                if (upgradeCore != null) {
                    updateInfo = upgradeCore.getAppupdateInfo();
                }

                if (updateInfo != null) {
                    installInstance = new SilentInstall(globalState.getContext(),
                            updateInfo);
                } else {
                    installInstance = null;
                }

                // Removed before the install so the listener fires at most once per arming.
                globalState.getActivityListener().removeListener(this);

                // Falls back to the app store when no update info was available for SilentInstall
                // or when its install returned false. updateInfo may still be null in the
                // fallback.
                if (installInstance == null ||
                        !installInstance.install(apkPath)) {
                    new AppStoreInstallHandler(globalState.getContext(), updateInfo).install(apkPath);
                }
            }
        }
    }

    /**
     * Only adds this callback to the activity listener; installIfPending removes it before
     * installing.
     */
    public final void registerCallback() {
        ModuleBridgeManager globalState = ModuleManagerHolder.manager;
        ActivityBridge listener = globalState.getActivityListener();
        // Without an activity bridge nothing is registered, so this call does not trigger the
        // armed install.
        if (listener == null) {
            return;
        }
        listener.addListener(this);
    }
}
