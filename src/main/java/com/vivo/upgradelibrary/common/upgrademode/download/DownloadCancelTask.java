/*
 * Runnable that reports a cancelled download: it sets the package's progress in the shared
 * task-state registry to 60, then calls onDownloadCancel on the task's status callback if one is
 * set.
 */
package com.vivo.upgradelibrary.common.upgrademode.download;

import com.vivo.upgradelibrary.common.log.UpgradeLog;
import com.vivo.upgradelibrary.common.modulebridge.TaskStateHolder;

public final class DownloadCancelTask implements Runnable {
    public final BaseDownload task;

    public DownloadCancelTask(BaseDownload task) {
        this.task = task;
    }

    @Override
    public void run() {
        UpgradeLog.debug(TAG, "callback download cancel");
        TaskStateHolder.registry.setProgress(60, task.pkgName);
        if (task.statusCallback != null) {
            task.statusCallback.onDownloadCancel();
        }
    }

    private static final String TAG = "BaseDownload";
}
