/*
 * Installs a downloaded APK through the normal package-install path. install validates the
 * parameters and records setup way "3", then runs installNow on the shared thread pool, or inline
 * when there is no executor. installNow checks the APK hash, runs the install, updates the task
 * state and, for level-3 updates, exits the app. Each rejected call also goes through
 * exitIfForced.
 */
package com.vivo.upgradelibrary.common.upgrademode.install;

import com.vivo.upgradelibrary.common.modulebridge.TaskStateHolder;
import android.content.Context;
import android.text.TextUtils;

import com.vivo.upgradelibrary.common.log.UpgradeLog;
import com.vivo.upgradelibrary.common.modulebridge.ModuleManagerHolder;
import com.vivo.upgradelibrary.common.modulebridge.PathManager;
import com.vivo.upgradelibrary.common.modulebridge.PathManagerHolder;
import com.vivo.upgradelibrary.common.modulebridge.TaskStateRegistry;
import com.vivo.upgradelibrary.common.upgrademode.UpgradeController;
import com.vivo.upgradelibrary.common.upgrademode.install.utils.PackageUtils;
import com.vivo.upgradelibrary.common.utils.ExtendUtils;
import com.vivo.upgradelibrary.common.utils.SystemUtils2;
import com.vivo.upgradelibrary.upmode.appdialog.AppUpdateInfo;
import com.vivo.upgradelibrary.utils.ThreadPool;

import java.util.concurrent.ThreadPoolExecutor;

/**
 * install模块下载APK安装
 *
 */
public final class InstallManagerInstall extends BaseInstall {
    public InstallManagerInstall(Context context, AppUpdateInfo appUpdateInfo) {
        super(context, appUpdateInfo);
    }

    /**
     * When the work is queued, true is returned before the install has run, so it only means the
     * install was started; the inline path returns the actual result.
     */
    @Override
    public final boolean install(InstallParams params) {
        ThreadPoolExecutor executor = ThreadPool.getExecutor();

        if (TextUtils.isEmpty(params.apkPath)) {
            exitIfForced();
            return false;
        } else if (!canInstall()) {
            UpgradeLog.debug("InstallManagerInstall", "can not use this mode!");
            exitIfForced();
            return false;
        } else if (null == this.updateInfo) {
            exitIfForced();
            return false;
        } else {
            recordSetup("3", params);
            if (executor == null) {
                return installNow(params);
            }
            executor.execute(new InstallTask(this, params));
            return true;
        }
    }

    /**
     * The mode is off for system-uid apps unless the path manager reports that its root is on
     * external storage.
     */
    @Override
    public final boolean isModeEnabled() {
        return !SystemUtils2.isSystemUid(this.context)
                || PathManagerHolder.pathManager.isRootOnExternal();
    }

    /**
     * At level 3 the app is made to exit after an install attempt or a rejection. Nothing happens
     * when no upgrade controller is registered.
     */
    public final void exitIfForced() {
        if (updateInfo != null && updateInfo.level == 3) {
            UpgradeController upgradeController = ModuleManagerHolder.manager.upgradeCore;
            if (upgradeController  != null){
                ExtendUtils.exitApp(true, upgradeController.getExitApplicationCallback());
            }
        }
    }

    /**
     * Runs on the worker thread when queued. A null hash deletes the APK and yields false. Either
     * way the registry limit moves to 90 and exitIfForced runs, so a forced update exits even
     * after a failure.
     */
    public final boolean installNow(InstallParams params) {

        final String md5 = PathManager.computeFileHash(this.updateInfo,
                params.apkPath);
        boolean result = true;
        if (md5 != null) {
            TaskStateHolder.registry.setLimit(80, this.pkgName);
            // params.flag carries whether the host runs as the system uid; it was computed when
            // the parameters were built.
            result = PackageUtils.installNormal(context, md5,
                    params.replaceExisting, params.flag);
        } else {
            result = false;
            UpgradeLog.debug("BaseInstall", "checkMd5 error before install");
            String path = params.apkPath;
            PathManagerHolder.pathManager.deleteFile(path);
        }

        TaskStateHolder.registry.setLimit(90, pkgName);

        exitIfForced();
        return result;
    }
}
