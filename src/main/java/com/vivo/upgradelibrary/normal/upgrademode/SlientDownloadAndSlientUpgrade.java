/*
 * Fully silent upgrade mode that reports each stop as a state through callBackUpgradeState: low
 * power, no network, low disk and cancel. checkCanContinueUpgrade stops the upgrade before
 * download when the battery is low. A successful download goes straight to installAfterDownload.
 * installAfterDownload and installWhenFileExist both fill the shared
 * SilentInstallHolder.exitCallback with the APK path and a pending flag, then register it. The
 * flag is true only when the task progress for pkgName is not 50 and the battery is sufficient.
 */
package com.vivo.upgradelibrary.normal.upgrademode;

import com.vivo.upgradelibrary.common.log.UpgradeLog;
import com.vivo.upgradelibrary.common.modulebridge.TaskStateHolder;
import com.vivo.upgradelibrary.common.modulebridge.TaskStateRegistry;
import com.vivo.upgradelibrary.common.upgrademode.UpgradeConfig;
import com.vivo.upgradelibrary.common.upgrademode.download.DownloadState;
import com.vivo.upgradelibrary.common.utils.ExtendUtils;
import com.vivo.upgradelibrary.normal.upgrademode.install.ExitSilentInstallCallback;
import com.vivo.upgradelibrary.normal.upgrademode.install.SilentInstallHolder;
import com.vivo.upgradelibrary.upmode.UpGradeState;

import java.util.concurrent.atomic.AtomicBoolean;

public class SlientDownloadAndSlientUpgrade extends UiBaseUpgrade {
    public static final String TAG = "SlientDownloadAndSlientUpgrade";

    public SlientDownloadAndSlientUpgrade(UpgradeConfig upgradeConfig) {
        super(upgradeConfig);
        UpgradeLog.debug(TAG, "SlientDownloadAndSlientUpgrade");
    }

    @Override
    public boolean checkCanContinueUpgrade() {
        // Low battery reports CANCELED_WITH_LOW_POWER and returns false, which stops the upgrade
        // here.
        if (!ExtendUtils.hasEnoughBattery(context)) {
            UpgradeLog.debug(TAG, "low power now, cancel upgrade");
            callBackUpgradeState(UpGradeState.CANCELED_WITH_LOW_POWER);
            return false;
        }
        return true;
    }

    @Override
    public void dealDownloadFileExist(String path) {
        // super runs before the ignored-version check, so base handling happens even when the
        // install is skipped.
        super.dealDownloadFileExist(path);
        UpgradeLog.debug(TAG, "dealDownloadFileExist " + path);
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
        // Unlike the other silent modes, no network is reported to the caller as a cancel state.
        callBackUpgradeState(UpGradeState.CANCELED_WITH_NONE_NETWORK);
    }

    @Override
    public int getUpgradeLevel() {
        // This mode's level. The notify and exit modes return 2 and 7.
        return 8;
    }


    @Override
    public void installAfterDownload(String filePath) {
        super.installAfterDownload(filePath);
        UpgradeLog.debug(TAG, "installAfterDownload");

        // 任务状态为50或电量不足时，不执行安装
        ExitSilentInstallCallback exitSilentInstallCallback = SilentInstallHolder.exitCallback;
        // This local is never read; the line only touches TaskStateRegistry.initialized.
        AtomicBoolean initialized = TaskStateRegistry.initialized;
        // For example, progress 50 gives false and the battery is never checked. Progress 30 with
        // enough battery gives true, which sets a pending install.
        boolean isPerm50WithLowPower = (TaskStateHolder.registry.getProgress(pkgName) != 50);

        // Battery counts only while the flag is still true. Low power reports
        // CANCELED_WITH_LOW_POWER and clears the flag.
        if (isPerm50WithLowPower && !ExtendUtils.hasEnoughBattery(context)) {
            UpgradeLog.debug(TAG, "low power now, cancel install");
            callBackUpgradeState(UpGradeState.CANCELED_WITH_LOW_POWER);
            isPerm50WithLowPower = false;
        }
        // The callback is registered in every case and only pendingInstall differs. It writes to
        // the shared holder, so a later call overwrites these values.
        exitSilentInstallCallback.pendingInstall = isPerm50WithLowPower;
        exitSilentInstallCallback.apkPath = filePath;
        exitSilentInstallCallback.registerCallback();
    }

    @Override
    public void installWhenFileExist(String path) {
        super.installWhenFileExist(path);
        UpgradeLog.debug(TAG, "installWhenFileExist " + path);

        // 任务状态为50或电量不足时，不执行安装
        ExitSilentInstallCallback exitSilentInstallCallback = SilentInstallHolder.exitCallback;
        AtomicBoolean initialized = TaskStateRegistry.initialized;
        // Same test as in installAfterDownload: progress 50 means no pending install.
        boolean isPerm50WithLowPower = (TaskStateHolder.registry.getProgress(pkgName) != 50);

        // Low battery here also reports CANCELED_WITH_LOW_POWER and registers the callback with
        // pendingInstall false.
        if (isPerm50WithLowPower && !ExtendUtils.hasEnoughBattery(context)) {
            UpgradeLog.debug(TAG, "low power now, cancel install");
            callBackUpgradeState(UpGradeState.CANCELED_WITH_LOW_POWER);
            isPerm50WithLowPower = false;
        }
        // This writes to the shared SilentInstallHolder.exitCallback, so the latest call overwrites
        // the path and pending flag set by any earlier one.
        exitSilentInstallCallback.pendingInstall = isPerm50WithLowPower;
        exitSilentInstallCallback.apkPath = path;
        exitSilentInstallCallback.registerCallback();
    }

    @Override
    public void onDownloadCancel() {
        UpgradeLog.debug(TAG, "onDownloadCanceled");
        // A user-side cancel is reported with the download-failed state, since this mode has no
        // separate cancel state.
        callBackUpgradeState(UpGradeState.CANCELED_WITH_DOWNLOAD_FAILED);
    }

    @Override
    public void onDownloadFailed(DownloadState downloadState) {
        if(downloadState == null){
            UpgradeLog.debug(TAG, "download state is null");
            return;
        }
        UpgradeLog.debug(TAG,
                "onDownloadFailed:" + downloadState.msg + " code:" + downloadState.code);

        // Only codes 3, 22 and 24 change state or go to onPatchFailed. Code 6 and any other code
        // only log.
        switch (downloadState.code) {

            case 3:
                callBackUpgradeState(UpGradeState.CANCELED_WITH_LOW_DISK);
                break;
            case 22:
                onPatchFailed(downloadState.code);
                break;
            case 24:
                callBackUpgradeState(UpGradeState.CANCELED_WITH_NONE_NETWORK);
                break;
            case 6:
                UpgradeLog.debug(TAG, "onDownloadSuccess,but md5 is error");
                break;
            default:
                UpgradeLog.debug(TAG, "downloadFailed" + downloadState.toString());
                break;
        }

    }

    @Override
    public void onDownloadSuccess(String apkPath) {
        UpgradeLog.debug(TAG, "onDownloadSuccess: file path is " + apkPath);
        // Unlike the exit and notify modes, success starts the install path right away.
        installAfterDownload(apkPath);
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
        // Passes isCancelable on to the shared silentUpgrade flow.
        silentUpgrade(TAG, isCancelable);
    }

}
