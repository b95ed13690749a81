/*
 * Upgrade mode that downloads silently and installs through a NotifyInstallRunnable on the thread
 * pool when the file already exists. dealDownloadFileExist first looks up the TaskState for this
 * package and does nothing while that task is paused. prepareUpgrade starts silentUpgrade, and
 * other download callbacks mostly log, while failure codes go to onPatchFailed. installByorder
 * runs the full installer chain with no permission check. The three installers and the dialog
 * helper are built once in the constructor from the inherited context and appUpdateInfo.
 */
package com.vivo.upgradelibrary.normal.upgrademode;

import com.vivo.upgradelibrary.common.modulebridge.PackageInfoHolder;
import com.vivo.upgradelibrary.common.log.UpgradeLog;
import com.vivo.upgradelibrary.common.modulebridge.ModuleManagerHolder;
import com.vivo.upgradelibrary.common.modulebridge.TaskState;
import com.vivo.upgradelibrary.common.modulebridge.TaskStateHolder;
import com.vivo.upgradelibrary.common.modulebridge.TaskStateRegistry;
import com.vivo.upgradelibrary.common.upgrademode.UpgradeConfig;
import com.vivo.upgradelibrary.common.upgrademode.download.DownloadState;
import com.vivo.upgradelibrary.common.utils.ExtendUtils;
import com.vivo.upgradelibrary.utils.ThreadPool;

import java.util.concurrent.atomic.AtomicBoolean;

public class SlientDownloadAndNotifyUpgrade extends UiBaseUpgrade {
    public static final String TAG = "SlientDownloadAndNotifyUpgrade";
    /**
     * Second installer in installByorder, used when the silent installer returns false.
     */
    final com.vivo.upgradelibrary.normal.upgrademode.install.AppStoreInstallHandler normalInstaller;
    protected final
    com.vivo.upgradelibrary.common.upgrademode.install.SilentInstall commonInstaller;
    /**
     * Final fallback in installByorder, reached only when both earlier installers return false.
     */
    protected final
    com.vivo.upgradelibrary.common.upgrademode.install.InstallManagerInstall commonApkInstaller;
    /**
     * In this class it only shows the system tip at the start of installByorder.
     */
    final NormalUpgradeDialogHelper dialogHelper;

    public SlientDownloadAndNotifyUpgrade(UpgradeConfig upgradeConfig) {
        super(upgradeConfig);
        UpgradeLog.debug(TAG, "SlientDownloadAndNotifyUpgrade constructor");
        normalInstaller = new com.vivo.upgradelibrary.normal.upgrademode.install.AppStoreInstallHandler(context, appUpdateInfo);
        commonInstaller = new com.vivo.upgradelibrary.common.upgrademode.install.SilentInstall(context, appUpdateInfo);
        commonApkInstaller = new com.vivo.upgradelibrary.common.upgrademode.install.InstallManagerInstall(context, appUpdateInfo);
        dialogHelper = new NormalUpgradeDialogHelper(context, this);
    }

    @Override
    public boolean checkCanContinueUpgrade() {
        // Always true, so this mode applies no battery or network precondition.
        return true;
    }

    @Override
    public void dealDownloadFileExist(String path) {
        // This local is never read; the line only touches TaskStateRegistry.initialized.
        AtomicBoolean initialized = TaskStateRegistry.initialized;
        // States are keyed by the app's own package name. With no entry the task counts as not
        // paused and the flow goes on.
        TaskState taskState = (TaskState) TaskStateHolder.registry.states.get(PackageInfoHolder.info.getPackageName());
        // 当前任务处于暂停状态时不处理
        if(taskState != null && taskState.paused.get()) return;
        // For a paused task even super is skipped, whereas the exit mode always calls super.
        super.dealDownloadFileExist(path);
        if(com.vivo.upgradelibrary.common.utils.IgnoredVersionUtils.isDialogIgnored(appUpdateInfo)){
            com.vivo.upgradelibrary.common.log.UpgradeLog.debug(TAG,
                    "file exist but upgrade is stop because Ignore Version");
            return;
        }
        UpgradeLog.debug(TAG, "dealDownloadFileExist");
        // This is reached only when the task is not paused and the version is not ignored.
        installWhenFileExist(path);
    }

    @Override
    public void dealNoneNetWorkBeforeDownload() {
        super.dealNoneNetWorkBeforeDownload();
        UpgradeLog.debug(TAG, "handle none network");
    }

    @Override
    public int getUpgradeLevel() {
        // The notify mode's level. The exit and fully silent modes return 7 and 8.
        return 2;
    }

    @Override
    public void installAfterDownload(String filePath) {
        super.installAfterDownload(filePath);
        UpgradeLog.debug(TAG, "installAfterDownload");
    }

    @Override
    public void installWhenFileExist(String path) {
        super.installWhenFileExist(path);
        UpgradeLog.debug(TAG, "installWhenFileExist " + path);
        // The runnable runs on the thread pool, so this method returns before it finishes.
        ThreadPool.getExecutor().execute(new NotifyInstallRunnable(this, path));
    }

    @Override
    public void onDownloadCancel() {
        // Cancel only logs and reports no upgrade state.
        UpgradeLog.debug(TAG, "onDownloadCanceled");
    }

    @Override
    public void onDownloadFailed(DownloadState downloadState) {
        // A null state is logged and dropped, so onPatchFailed always gets a code.
        if (downloadState == null) {
            UpgradeLog.debug(TAG, "download state is null");
            return;
        }
        // Every non-null failure code goes to onPatchFailed, with no per-code handling.
        onPatchFailed(downloadState.code);
        UpgradeLog.debug(TAG,
                "onDownloadFailed:" + downloadState.msg + " code:" + downloadState.code);
    }

    @Override
    public void onDownloadSuccess(String apkPath) {
        // Success only logs, and no install starts from here.
        UpgradeLog.debug(TAG, "onDownloadSuccess: file path is " + apkPath);
    }

    @Override
    public void onProgressUpdate(float progress, boolean isFinished) {
    }

    @Override
    public void prepareDownload(float delay) {
        UpgradeLog.debug(TAG, "prepareDownload");
    }

    @Override
    public void prepareUpgrade(boolean isCancelable) {
        UpgradeLog.debug(TAG, "prepareUpgrade");
        // Both silent modes start through the shared silentUpgrade and pass TAG to it.
        silentUpgrade(TAG, isCancelable);
    }

    @Override
    public void installByorder(String toInstallPath) {
        // There is no permission check here, so the tip check and the full chain run on every
        // call.
        if (commonInstaller.canInstall() || normalInstaller.canInstall()) {
            dialogHelper.showSysTip(51, ExtendUtils.getResString(51));
        }
        // Each install returns true on success, which ends the chain. For example, a false from
        // SilentInstall and then from AppStoreInstallHandler leads to InstallManagerInstall.
        if (commonInstaller.install(toInstallPath)) {
            return;
        }
        if (normalInstaller.install(toInstallPath)) {
            return;
        }
        commonApkInstaller.install(toInstallPath);
    }
}
