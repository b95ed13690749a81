/*
 * BaseInstall subclass that performs the silent install for all three timings. startInstall builds
 * InstallParams from the package name, sets resultCode to the caller's type code and hands them to
 * install, which checks the path and canInstall, records the setup, then installs either inline or
 * on the ThreadPool executor through ModeInstallTask. checkSilentCondition gates the timing tasks
 * on battery and power-save state, and isAvailable decides the install permission.
 */
package com.vivo.upgradelibrary.common.upgrademode.install.silenttiming;

import android.content.Context;
import android.text.TextUtils;

import com.vivo.upgradelibrary.common.log.UpgradeLog;
import com.vivo.upgradelibrary.common.modulebridge.ModuleManagerHolder;
import com.vivo.upgradelibrary.common.modulebridge.PackageInfoHolder;
import com.vivo.upgradelibrary.common.modulebridge.PathManagerHolder;
import com.vivo.upgradelibrary.common.modulebridge.TaskStateHolder;
import com.vivo.upgradelibrary.common.modulebridge.TaskStateRegistry;
import com.vivo.upgradelibrary.common.upgrademode.install.BaseInstall;
import com.vivo.upgradelibrary.common.upgrademode.install.InstallParams;
import com.vivo.upgradelibrary.common.utils.ExtendUtils;
import com.vivo.upgradelibrary.common.utils.SystemUtils2;
import com.vivo.upgradelibrary.upmode.appdialog.AppUpdateInfo;
import com.vivo.upgradelibrary.utils.ThreadPool;

import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.atomic.AtomicBoolean;

public final class SilentInstallMode extends BaseInstall {
    public SilentInstallMode(AppUpdateInfo appUpdateInfo) {
        super(ModuleManagerHolder.manager.getContext(), appUpdateInfo);
    }

    /**
     * Returns true at once when updateInfo.sic exists with condition false; otherwise true only
     * when ExtendUtils reports enough battery and power-save mode is off. Example: enough battery
     * with power save on gives false and logs the failure.
     */
    public final boolean checkSilentCondition(Context context) {
        boolean isPowerSave = true;
        if (this.updateInfo != null && this.updateInfo.sic != null && !this.updateInfo.sic.condition) {
            return true;
        }
        if (ExtendUtils.hasEnoughBattery(context)) {
            if (!SystemUtils2.isPowerSaveMode(context)) {
                isPowerSave = false;
            }
            if (!isPowerSave) {
                return true;
            }
        }
        UpgradeLog.debug("InnerInstallUtils", "power condition fail");
        return false;
    }

    @Override // com.vivo.upgradelibrary.common.upgrademode.install.BaseInstall
    public final boolean install(InstallParams installParams) {
        // Returns false for an empty apkPath, a failed canInstall or a null updateInfo. With no
        // executor the install runs inline and its result is returned; with one, ModeInstallTask
        // is queued and true is returned before the install happens.
        ThreadPoolExecutor executor = ThreadPool.getExecutor();
        boolean isEmpty = TextUtils.isEmpty(installParams.apkPath);
        boolean result = false;
        if (!isEmpty) {
            if (!canInstall()) {
                UpgradeLog.debug("InnerInstallUtils", "can not use this mode!");
                return false;
            } else if (this.updateInfo != null) {
                recordSetup("1", installParams);
                if (executor == null) {
                    result = installApk(installParams);
                    AtomicBoolean taskState = TaskStateRegistry.initialized;
                    TaskStateHolder.registry.setLimit(90, this.pkgName);
                } else {
                    executor.execute(new ModeInstallTask(this, installParams));
                    result = true;
                }
            }
        }
        return result;
    }

    @Override // com.vivo.upgradelibrary.common.upgrademode.install.BaseInstall
    public final boolean isAvailable() {
        // For the host package the permission comes from ExtendUtils; for others INSTALL_PACKAGES
        // must be granted (checkPermission returns 0, PERMISSION_GRANTED), and any exception
        // counts as not granted.
        if (this.isSelfPackage) {
            return ExtendUtils.hasInstallPermission(this.context);
        }
        Context context = this.context;
        boolean isOversea = ExtendUtils.IS_OVERSEA;
        try {
            if (context.getPackageManager().checkPermission("android.permission.INSTALL_PACKAGES", context.getPackageName()) == 0) {
                return true;
            }
        } catch (Exception e) {
            // treated as not granted
        }
        return false;
    }

    public final void startInstall(int installType) {
        // A null updateInfo makes this a no-op.
        if (this.updateInfo != null) {
            InstallParams installParams = new InstallParams();
            // replaceExisting is true only for the host package; the two preference keys append
            // pkgName to fixed prefixes.
            installParams.apkPath = PathManagerHolder.pathManager.getApkFilePath(this.pkgName);
            installParams.resultCode = installType;
            installParams.replaceExisting = this.isSelfPackage;
            installParams.prefVersionKey = "vivo_upgrade_version_code_" + this.pkgName;
            installParams.newVersionKey = "vivo_upgrade_target_version_code_" + this.pkgName;
            installParams.pkgName = PackageInfoHolder.info.getPackageName();
            installParams.enableReceiver = true;
            install(installParams);
            // This setLimit call runs after install returns, on the caller's thread, whichever
            // branch install took.
            AtomicBoolean taskState = TaskStateRegistry.initialized;
            TaskStateHolder.registry.setLimit(90, this.pkgName);
        }
    }
}
