/*
 * Downloads an update without any UI and installs it silently at a moment chosen by the update's
 * silent-install config. checkCanContinueUpgrade rejects patches over 10 MiB, and prepareUpgrade
 * starts the download unless the package's task state is paused. A successful download or an
 * already existing file leads to scheduleSilentInstall, which reads appUpdateInfo.sic.insTime and,
 * for each entry passing the package-name check, picks a background timer, an all-pages-finished
 * listener or a custom timer by insTiming. Failures, cancellation, progress and no-network only
 * log.
 */
package com.vivo.upgradelibrary.normal.upgrademode;

import android.content.Context;

import com.vivo.upgradelibrary.common.log.UpgradeLog;
import com.vivo.upgradelibrary.common.modulebridge.ModuleBridgeTask;
import com.vivo.upgradelibrary.common.modulebridge.ModuleManagerHolder;
import com.vivo.upgradelibrary.common.modulebridge.PackageInfoHolder;
import com.vivo.upgradelibrary.common.modulebridge.TaskState;
import com.vivo.upgradelibrary.common.modulebridge.TaskStateHolder;
import com.vivo.upgradelibrary.common.modulebridge.TaskStateRegistry;
import com.vivo.upgradelibrary.common.modulebridge.bridge.ActivityBridge;
import com.vivo.upgradelibrary.common.upgrademode.BaseUpgrade;
import com.vivo.upgradelibrary.common.upgrademode.UpgradeConfig;
import com.vivo.upgradelibrary.common.upgrademode.download.DownloadState;
import com.vivo.upgradelibrary.common.upgrademode.install.silenttiming.AllPageFinishInstallTask;
import com.vivo.upgradelibrary.common.upgrademode.install.silenttiming.AllPageFinishListener;
import com.vivo.upgradelibrary.common.upgrademode.install.silenttiming.BackgroundInstallScheduler;
import com.vivo.upgradelibrary.common.upgrademode.install.silenttiming.BackgroundSilentTiming;
import com.vivo.upgradelibrary.common.upgrademode.install.silenttiming.CustomSilentTiming;
import com.vivo.upgradelibrary.common.upgrademode.install.silenttiming.SilentTimingExecutorHolder;
import com.vivo.upgradelibrary.common.utils.ExtendUtils;
import com.vivo.upgradelibrary.common.utils.NetworkUtils2;
import com.vivo.upgradelibrary.upmode.appdialog.AppUpdateInfo;
import com.vivo.upgradelibrary.utils.ThreadPool;

import java.util.HashMap;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public class LightDownloadAndSilentUpgrade extends BaseUpgrade {
    /**
     * 10 × 1024 × 1024 = 10485760 bytes.
     */
    public static final int LIMIT_PATCH_SIZE = 10485760; //字节大小，10M限制
    public static final String TAG = "LightDownloadAndSilentUpgrade";

    public LightDownloadAndSilentUpgrade(UpgradeConfig upgradeConfig) {
        super(upgradeConfig);
        UpgradeLog.debug(TAG, "LightDownloadAndSilentUpgrade");
    }

    /**
     * Registers or runs the silent-install trigger for each matching config entry; with no update
     * info, no config or an empty list it does nothing.
     */
    private void scheduleSilentInstall() {
        List<AppUpdateInfo.SilentInstallConfig.InstallTime> list;
        AppUpdateInfo appUpdateInfo = this.appUpdateInfo;
        if (appUpdateInfo != null) {
            AppUpdateInfo.SilentInstallConfig sic = appUpdateInfo.sic;
           if (sic == null || (list = sic.insTime) == null || list.size() == 0) {
               return;
           }
           for (AppUpdateInfo.SilentInstallConfig.InstallTime installTime : this.appUpdateInfo.sic.insTime) {
               // Null entries in the server list are skipped rather than ending the loop.
               if (installTime == null) {
                    continue;
                }
               if (PackageInfoHolder.info.getPackageName().equals(pkgName)) {
                    int insTiming = installTime.insTiming;
                    int insExtra = installTime.insExtra;
                    Context context;
                    ActivityBridge activityBridge;
                    // For timing 1, insExtra is taken as seconds and converted to milliseconds, so
                    // 30 gives a 30000 ms delay; the timing is always set on the activity bridge,
                    // and it is posted now only when isForeground() returns true.
                    if (insTiming == 1) {
                        BackgroundSilentTiming backgroundTiming = new BackgroundSilentTiming(this.appUpdateInfo, insExtra * 1000L);
                        context = this.context;
                        activityBridge = ModuleManagerHolder.manager.getActivityListener();
                        activityBridge.setSilentTiming(backgroundTiming);
                        if (activityBridge.isForeground()) {
                            UpgradeLog.debug("BackgroundSilentTime", "onBackground " + backgroundTiming.delay + " after . work");
                            // Pending callbacks are cleared first, so scheduling again replaces
                            // the earlier delayed install instead of queueing a second one.
                            backgroundTiming.handler.removeCallbacksAndMessages(null);
                            backgroundTiming.handler.postDelayed(new BackgroundInstallScheduler(backgroundTiming, context), backgroundTiming.delay);
                        }
                    } else if (insTiming != 2) {
                        if (insTiming == 3) {
                            CustomSilentTiming customTiming = new CustomSilentTiming(this.appUpdateInfo);
                            // Assigning the field replaces any custom timing stored earlier.
                            ModuleManagerHolder.manager.silentTimer = customTiming;
                        }
                    } else {
                        AllPageFinishListener allPageFinishListener = new AllPageFinishListener(this.appUpdateInfo);
                        context = this.context;
                        activityBridge = ModuleManagerHolder.manager.getActivityListener();
                        // For timing 2, the listener is registered, so the install runs once all
                        // pages finish. It runs now as well if the bridge already reports
                        // background.
                        activityBridge.addListener(allPageFinishListener);
                        if (activityBridge.isBackground()) {
                            // The install task runs on the shared silent-timing executor, not on
                            // the caller's thread.
                            SilentTimingExecutorHolder.executor.execute(new AllPageFinishInstallTask(allPageFinishListener, context));
                        } else {
                            UpgradeLog.debug("AllPageFinishSilentTime", "is not AllPage Finish this time");
                        }
                    }
                }
           }
        }
    }

    @Override
    public boolean checkCanContinueUpgrade() {
        // A 12,000,000-byte patch exceeds 10,485,760, so the upgrade stops and a ModuleBridgeTask
        // is queued on the thread pool; exactly 10,485,760 bytes still passes. Null update info
        // passes.
        if (this.appUpdateInfo != null && this.appUpdateInfo.patchSize > 10485760) {
            UpgradeLog.debug(TAG, "patch size over limit");
            ThreadPool.getExecutor().execute(new ModuleBridgeTask());
            return false;
        }
        return true;
    }

    @Override
    public void dealDownloadFileExist(String str) {
        super.dealDownloadFileExist(str);
        UpgradeLog.debug(TAG, "dealDownloadFileExist " + str);
        // An existing file goes straight to silent-install scheduling, with no dialog.
        installWhenFileExist(str);
    }

    @Override
    public void dealNoneNetWorkBeforeDownload() {
        super.dealNoneNetWorkBeforeDownload();
        UpgradeLog.debug(TAG, "handle none network");
    }

    @Override 
    public void download(boolean z) {
        // A type of -1 means no active network, logged as unconnected; the download task is then
        // not added.
        if (NetworkUtils2.getActiveNetworkType(this.context) == -1) {
            dealNoneNetWorkBeforeDownload();
            UpgradeLog.debug(TAG, "doDownload: network unconnected...");
            return;
        }
        // The task is queued under defaultTag with the caller's flag, before the update info is
        // checked for null.
        addDownloadTask(defaultTag, z, false);
        if (this.appUpdateInfo != null) {
            HashMap hashMap = new HashMap();
            hashMap.put("download_url", this.appUpdateInfo.durl);
            hashMap.put("downloadFileSize", String.valueOf(this.appUpdateInfo.size));
            hashMap.put("patch_type", this.appUpdateInfo.getPatchVersion());
            ModuleManagerHolder.manager.getReportCallback();
            String.valueOf(this.appUpdateInfo.vercode);
            String.valueOf(this.appUpdateInfo.level);
            ExtendUtils.getUpgradeType(this.appUpdateInfo);
            String.valueOf(this.appUpdateInfo.originalLevel);
        }
    }

    @Override
    public int getUpgradeLevel() {
        // Level 10 identifies this silent mode to callers of getUpgradeLevel, while ForceUpgrade
        // returns 3.
        return 10;
    }

    @Override
    public void installAfterDownload(String str) {
        super.installAfterDownload(str);
        UpgradeLog.debug(TAG, "installAfterDownload");
        scheduleSilentInstall();
    }

    @Override
    public void installWhenFileExist(String str) {
        super.installWhenFileExist(str);
        UpgradeLog.debug(TAG, "installWhenFileExist " + str);
        scheduleSilentInstall();
    }

    @Override
    public void onDownloadCancel() {
        UpgradeLog.debug(TAG, "onDownloadCanceled");
    }

    @Override
    public void onDownloadFailed(DownloadState downloadState) {
        if (downloadState == null) {
            UpgradeLog.debug(TAG, "download state is null");
            return;
        }
        UpgradeLog.debug(TAG, "onDownloadFailed:" + downloadState.msg + " code:" + downloadState.code);
    }

    @Override
    public void onDownloadSuccess(String str) {
        UpgradeLog.debug(TAG, "onDownloadSuccess: file path is " + str);
        installAfterDownload(str);
    }

    /**
     * Silent mode has no progress UI, so updates are ignored.
     */
    @Override
    public void onProgressUpdate(float f, boolean z) {

    }

    @Override
    public void prepareDownload(float f) {
        UpgradeLog.debug(TAG, "prepareDownload");
    }

    @Override
    public void prepareUpgrade(boolean z) {
        UpgradeLog.debug(TAG, "prepareUpgrade");
        AtomicBoolean initialized = TaskStateRegistry.initialized;
        TaskStateRegistry registry = TaskStateHolder.registry;
        // appUpdateInfo must be non-null here, since getPkgName is called on it; the download
        // starts when the package has no task state or its state is not paused, and a paused task
        // makes this call do nothing.
        TaskState taskState = (TaskState) registry.states.get(this.appUpdateInfo.getPkgName());
        if (taskState == null || !taskState.paused.get()) {
            download(z);
        }
    }
}
