/*
 * Gives the upgrade UI two ways to install a downloaded package. installNow hands it to
 * PackageUtils.installNormal at once, and installOnAppExit arms the shared
 * ExitSilentInstallCallback so the install runs once the pages have finished. InstallRunnable also
 * reads the SilentInstall, the main-looper handler and the installing flag.
 */
package com.vivo.upgradelibrary.normal.upgrademode.install;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.vivo.upgradelibrary.common.log.UpgradeLog;
import com.vivo.upgradelibrary.common.modulebridge.ModuleManagerHolder;
import com.vivo.upgradelibrary.common.upgrademode.UpgradeController;
import com.vivo.upgradelibrary.common.upgrademode.install.SilentInstall;
import com.vivo.upgradelibrary.common.upgrademode.install.utils.PackageUtils;
import com.vivo.upgradelibrary.common.utils.SystemUtils2;
import com.vivo.upgradelibrary.upmode.InstallTools;

public final class InstallToolsImpl implements InstallTools {
    public final String apkPath;
    public final Context context;
    public final SilentInstall installer;
    public final Handler handler;
    public boolean installing;

    public InstallToolsImpl(Context context, String apkPath) {
        this.apkPath = apkPath;
        this.context = context;
        UpgradeController upgradeCore = ModuleManagerHolder.manager.getUpgradeCore();
        // The update info comes from the upgrade core when one exists; otherwise SilentInstall
        // gets null.
        installer = new SilentInstall(context, upgradeCore != null ? upgradeCore.getAppupdateInfo() : null);
        // Bound to the main looper so posted notifications run on the UI thread, whatever thread
        // built this object.
        this.handler = new Handler(Looper.getMainLooper());
    }

    @Override
    public boolean installNow() {
        UpgradeLog.debug("InstallToolsImp", "install now");
        if (!TextUtils.isEmpty(apkPath)) {
            Context context = this.context;
            String apkPath = this.apkPath;
            boolean isForced = true;
            Context appContext = ModuleManagerHolder.manager.getContext();
            // The forced flag is always true, and the last argument tells installNormal whether
            // the app runs with the system uid. True is returned once the call is made, not when
            // the install finishes.
            PackageUtils.installNormal(context, apkPath, isForced, SystemUtils2.isSystemUid(appContext));
            return true;
        }
        return false;
    }

    @Override
    public void installOnAppExit() {
        UpgradeLog.debug("InstallToolsImp", "install on app exit");
        if (TextUtils.isEmpty(apkPath)) {
            UpgradeLog.debug("InstallToolsImp", "empty apk path");
        } else {
            // The callback is a single shared instance, so a later call replaces the path armed by
            // an earlier one.
            ExitSilentInstallCallback exitCallback = SilentInstallHolder.exitCallback;
            exitCallback.pendingInstall = true;
            exitCallback.apkPath = apkPath;
            exitCallback.registerCallback();
        }
    }
}
