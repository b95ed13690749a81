/*
 * Upgrade mode that downloads silently and, when the downloaded file already exists, installs
 * through an ExitInstallRunnable on the thread pool. prepareUpgrade starts silentUpgrade, and most
 * download callbacks only log, while failure codes go to onPatchFailed. installByorder tries the
 * installers in a fixed order, and the order depends on silent-install permission. The three
 * installers and the dialog helper are built once in the constructor from the inherited context
 * and appUpdateInfo.
 */
package com.vivo.upgradelibrary.normal.upgrademode;

import com.vivo.upgradelibrary.common.modulebridge.ModuleManagerHolder;
import com.vivo.upgradelibrary.common.utils.ExtendUtils;
import com.vivo.upgradelibrary.common.log.UpgradeLog;
import com.vivo.upgradelibrary.common.upgrademode.UpgradeConfig;
import com.vivo.upgradelibrary.common.upgrademode.download.DownloadState;
import com.vivo.upgradelibrary.utils.ThreadPool;

public class SlientDownloadAndExitUpgrade extends UiBaseUpgrade {
    public static final String TAG = "SlientDownloadAndExitUpgrade";
    /**
     * Second installer in installByorder, tried only after commonInstaller returns false.
     */
    final com.vivo.upgradelibrary.normal.upgrademode.install.AppStoreInstallHandler normalInstaller;
    protected final
    com.vivo.upgradelibrary.common.upgrademode.install.SilentInstall commonInstaller;
    /**
     * Last installer in installByorder, and the only one used when there is no silent-install
     * permission.
     */
    protected final
    com.vivo.upgradelibrary.common.upgrademode.install.InstallManagerInstall commonApkInstaller;
    /**
     * In this class it only shows the system tip before installing.
     */
    final NormalUpgradeDialogHelper dialogHelper;

    public SlientDownloadAndExitUpgrade(UpgradeConfig upgradeConfig) {
        super(upgradeConfig);
        UpgradeLog.debug(TAG, "SlientDownloadAndExitUpgrade constructor");
        normalInstaller = new com.vivo.upgradelibrary.normal.upgrademode.install.AppStoreInstallHandler(context, appUpdateInfo);
        commonInstaller = new com.vivo.upgradelibrary.common.upgrademode.install.SilentInstall(context, appUpdateInfo);
        commonApkInstaller = new com.vivo.upgradelibrary.common.upgrademode.install.InstallManagerInstall(context, appUpdateInfo);
        dialogHelper = new NormalUpgradeDialogHelper(context, this);
    }


    @Override
    public boolean checkCanContinueUpgrade() {
        return true;
    }

    @Override
    public void dealDownloadFileExist(String path) {
        // super runs first, so the base handling happens even when the ignored-version check below
        // stops the install.
        super.dealDownloadFileExist(path);
        UpgradeLog.debug(TAG, "dealDownloadFileExist");
        if(com.vivo.upgradelibrary.common.utils.IgnoredVersionUtils.isDialogIgnored(appUpdateInfo)){
            com.vivo.upgradelibrary.common.log.UpgradeLog.debug(TAG,
                    "file exist but upgrade is stop because Ignore Version");
            return;
        }
        installWhenFileExist(path);

    }

    @Override
    public void dealNoneNetWorkBeforeDownload() {
        super.dealNoneNetWorkBeforeDownload();
        UpgradeLog.debug(TAG, "handle none network");
    }

    @Override
    public int getUpgradeLevel() {
        // Each mode returns its own level: 2 for notify, 7 here, 8 for the fully silent mode.
        return 7;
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

        // The install runs on the thread pool, so this method returns before ExitInstallRunnable
        // finishes.
        ThreadPool.getExecutor().execute(new ExitInstallRunnable(this, path));
    }

    @Override
    public void onDownloadCancel() {
        // Cancel only logs and reports no upgrade state, unlike the silent mode, which reports
        // CANCELED_WITH_DOWNLOAD_FAILED.
        UpgradeLog.debug(TAG, "onDownloadCanceled");
    }

    @Override
    public void onDownloadFailed(DownloadState downloadState) {
        // A null state is logged and dropped, so onPatchFailed is never called without a code.
        if(downloadState == null){
            UpgradeLog.debug(TAG, "download state is null");
            return;
        }
        // Every non-null failure code goes to onPatchFailed, with no per-code handling as in the
        // silent mode.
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
        silentUpgrade(TAG, isCancelable);
    }

    @Override
    public void installByorder(String toInstallPath) {
        // Without permission the tip and the first two installers are skipped, and
        // InstallManagerInstall is used directly.
        if (ExtendUtils.hasSilentInstallPermission(ModuleManagerHolder.manager.getContext())) {
            if (commonInstaller.canInstall() || normalInstaller.canInstall()) {
                // The tip shows only if the silent or the app-store installer can install. The
                // same 51 serves as the tip id and as the string lookup key.
                dialogHelper.showSysTip(51, ExtendUtils.getResString(51));
            }
            // A true result ends the chain and false moves on to the next installer. For example,
            // if the silent install fails and the app-store install succeeds, commonApkInstaller
            // never runs.
            if (commonInstaller.install(toInstallPath)) {
                return;
            }
            if (normalInstaller.install(toInstallPath)) {
                return;
            }
            commonApkInstaller.install(toInstallPath);
        } else {
            commonApkInstaller.install(toInstallPath);
        }
    }
}
