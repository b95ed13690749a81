/*
 * Runnable that reports a download which stopped while the manager still holds tasks. When any
 * task exists and the package's task is not running, it sets progress to 60 and passes the state
 * to onDownloadFailed; otherwise it only logs.
 */
package com.vivo.upgradelibrary.common.upgrademode.download;

import com.vivo.upgradelibrary.common.log.UpgradeLog;
import com.vivo.upgradelibrary.common.modulebridge.TaskStateHolder;

public final class DownloadNotRunningTask implements Runnable {
    public final BaseDownload task;
    public final DownloadState state;

    public DownloadNotRunningTask(BaseDownload task, DownloadState state) {
        this.task = task;
        this.state = state;
    }

    @Override
    public void run() {
        DownloadManager manager = DownloadManagerHolder.INSTANCE;
        // isDownloading is false for a stopped DownloadUpgradeTask, a missing entry or another
        // task type, so any of these triggers the failure callback as long as some task is held.
        if (manager.hasTasks() && !manager.isDownloading(task.pkgName)) {
            TaskStateHolder.registry.setProgress(60, task.pkgName);
            if (task.statusCallback != null) {
                task.statusCallback.onDownloadFailed(state);
            }
        } else {
            UpgradeLog.debug(TAG, "not has download task or has downloading task,don't callback");
        }
    }

    private static final String TAG = "BaseDownload";
}
