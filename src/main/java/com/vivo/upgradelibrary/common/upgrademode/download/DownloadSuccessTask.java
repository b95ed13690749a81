/*
 * Runnable that finishes a successful download. It sets the package's progress to 60 and removes
 * the task from the shared DownloadManager under the manager's lock. It then passes the downloaded
 * file path to onDownloadSuccess.
 */
package com.vivo.upgradelibrary.common.upgrademode.download;

import com.vivo.upgradelibrary.common.modulebridge.TaskStateHolder;

import java.util.Map;

public final class DownloadSuccessTask implements Runnable {
    public final BaseDownload task;
    public final String filePath;

    public DownloadSuccessTask(BaseDownload task, String filePath) {
        this.task = task;
        this.filePath = filePath;
    }

    @Override
    public void run() {
        TaskStateHolder.registry.setProgress(60, task.pkgName);
        DownloadManager manager = DownloadManagerHolder.INSTANCE;
        String pkgName = task.pkgName;
        // The entry is removed before the callback runs, so the callback already sees the manager
        // without this task.
        synchronized (manager) {
            Map<String, BaseDownload> tasks = manager.tasks;
            if (tasks != null && tasks.size() > 0) {
                manager.tasks.remove(pkgName);
            }
        }
        if (task.statusCallback != null) {
            task.statusCallback.onDownloadSuccess(filePath);
        }
    }
}
