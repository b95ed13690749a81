/*
 * Hands a downloaded package to the app store's install service instead of installing it directly.
 * install checks the parameters, then runs checkAndInstall either on the shared thread pool
 * (through InstallTask) or inline when there is no pool. checkAndInstall verifies the package
 * through PathManager.computeFileHash and records a task state. It copies the package under
 * external storage when it lies elsewhere, then asks the shared AppStoreInstallTools connector to
 * bind the store service with automatic install. The install itself starts later, from the service
 * callbacks in the utils package, so a true result only means the request went out.
 */
package com.vivo.upgradelibrary.normal.upgrademode.install;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import com.vivo.upgradelibrary.LogHelper;
import com.vivo.upgradelibrary.common.log.UpgradeLog;
import com.vivo.upgradelibrary.common.modulebridge.PathManager;
import com.vivo.upgradelibrary.common.modulebridge.PathManagerHolder;
import com.vivo.upgradelibrary.common.modulebridge.TaskStateHolder;
import com.vivo.upgradelibrary.common.modulebridge.TaskStateRegistry;
import com.vivo.upgradelibrary.common.upgrademode.install.BaseInstall;
import com.vivo.upgradelibrary.common.upgrademode.install.InstallParams;
import com.vivo.upgradelibrary.common.utils.ExtendUtils;
import com.vivo.upgradelibrary.normal.upgrademode.install.utils.AppStoreInstallTools;
import com.vivo.upgradelibrary.normal.upgrademode.install.utils.AppStoreToolsHolder;
import com.vivo.upgradelibrary.upmode.appdialog.AppUpdateInfo;
import com.vivo.upgradelibrary.utils.ThreadPool;

import java.io.File;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.atomic.AtomicBoolean;

public final class AppStoreInstallHandler extends BaseInstall {
    public AppStoreInstallHandler(Context ctx, AppUpdateInfo updateInfo) {
        super(ctx, updateInfo);
    }

    @Override
    public final boolean isModeEnabled() {
        // Returns true only when external storage reports the "mounted" state and storage
        // permission is held. Any other state, such as a read-only mount, or a failing state
        // query, yields false, because the fallback enabled stays false.
        boolean enabled = false;
        boolean mounted;
        try {
            String externalStorageState = Environment.getExternalStorageState();
            UpgradeLog.debug("PathManager", "ExternalStorageState: " + externalStorageState);
            mounted = "mounted".equals(externalStorageState);
        } catch (Exception exception) {
            LogHelper.logWithException("Exception:", exception, "PathManager", exception);
            mounted = false;
        }
        return mounted && ExtendUtils.hasStoragePermission() ? true : enabled;
    }

    @Override
    public final boolean install(InstallParams installParams) {
        boolean installInitiated = false;

        ThreadPoolExecutor executor = ThreadPool.getExecutor();
        // Both apkPath and pkgName must be non-empty; otherwise nothing is recorded or queued and
        // false is returned.
        if (!TextUtils.isEmpty(installParams.apkPath) &&
            !TextUtils.isEmpty(installParams.pkgName)) {
            if (!canInstall()) {
                UpgradeLog.debug("AppStoreInstall", "can not use this mode!");
            } else {
                recordSetup("2", installParams);
                // checkAndInstall needs update info for the hash and the copied file name, so
                // without it the request stops here and returns false.
                if (updateInfo != null) {
                    // With a pool the check runs asynchronously and true is returned at once,
                    // before the hash check or the bind has happened. Without a pool the caller
                    // gets the real result of checkAndInstall.
                    if (executor == null) {
                        installInitiated = checkAndInstall(installParams);
                    } else {
                        executor.execute(new InstallTask(this, installParams));
                        installInitiated = true;
                    }
                }
            }
        }
        return installInitiated;
    }

    @Override
    public final boolean isReady() {
        // Gated only on the oversea build flag, the same flag AppStoreConnector.bindAppStore
        // requires before it will bind.
        return ExtendUtils.IS_OVERSEA;
    }

    /**
     * Must be reached through install's checks because it dereferences updateInfo. A false return
     * means either the hash check failed or the store service could not be bound.
     */
    public final boolean checkAndInstall(InstallParams installParams) {
        String packagePath = installParams.apkPath;
        PathManager pathManager = PathManagerHolder.pathManager;
        String calculatedMd5 = PathManager.computeFileHash(updateInfo, packagePath);
        // A null result deletes the package, records state 90 against pkgName and stops.
        if (calculatedMd5 == null) {
            UpgradeLog.debug("AppStoreInstall", "checkMd5 error before install");
            pathManager.deleteFile(installParams.apkPath);
            AtomicBoolean atomicBoolean = TaskStateRegistry.initialized;
            TaskStateHolder.registry.setLimit(90, pkgName);
            return false;
        }
        AtomicBoolean atomicBoolean2 = TaskStateRegistry.initialized;
        // Reaching here records state 80 before the copy and bind are attempted.
        TaskStateHolder.registry.setLimit(80, pkgName);
        // The value returned by computeFileHash is used as the package path from here on. It is
        // copied when it does not start with the external storage root.
        String resolvedPath = calculatedMd5;
        if (TextUtils.isEmpty(calculatedMd5) ||
                !calculatedMd5.startsWith(PathManager.getExternalStoragePath())) {
            String rootPath = PathManager.getExternalStoragePath();
            File externalDirectory = new File(rootPath);
            // The copy is skipped when the root cannot be both read and written, and the path is
            // then passed to the store unchanged.
            if (externalDirectory.canRead() && externalDirectory.canWrite()) {
                // Move the package under external storage so the app store can reach it
                File fileToCopy = new File(calculatedMd5);
                String targetDir = PathManager.getExternalStoragePath() + "/Download/upgrade/";
                // For a root of /sdcard and a filename of a.apk, the target is
                // /sdcard/Download/upgrade/a.apk.
                String targetPath = targetDir + updateInfo.filename;
                File targetFile = new File(targetPath);
                PathManager.copyFile(fileToCopy, targetFile);
                resolvedPath = targetFile.getAbsolutePath();
            }
        }

        boolean appStoreUsed = false;

        boolean appStoreReady = AppStoreInstallTools.hasAppStoreTools;
        AppStoreInstallTools appStoreHandler = AppStoreToolsHolder.instance;
        // True only when a connector exists, which needs the store classes on an oversea build,
        // and bindService accepted the request. autoInstall true makes the later registration
        // callback start the install on resolvedPath.
        if (appStoreHandler.connector != null && appStoreHandler.connector.bindAppStore(resolvedPath, true)) {
            appStoreUsed = true;
        }

        return appStoreUsed;
    }
}
