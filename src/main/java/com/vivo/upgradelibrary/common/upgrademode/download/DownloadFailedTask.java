/*
 * Runnable that finishes a failed download. It sets the package's progress to 60 and removes the
 * package's task from the shared DownloadManager under that manager's lock. It then reports the
 * failure through the report callback and passes the state to onDownloadFailed.
 */
package com.vivo.upgradelibrary.common.upgrademode.download;

import com.vivo.upgradelibrary.common.modulebridge.ModuleManagerHolder;
import com.vivo.upgradelibrary.common.modulebridge.TaskStateHolder;

import java.util.Map;

public final class DownloadFailedTask implements Runnable {
    public final BaseDownload task;
    public final DownloadState state;

    public DownloadFailedTask(BaseDownload task, DownloadState state) {
        this.task = task;
        this.state = state;
    }

    @Override
    public void run() {
        // A null state also sets progress to 60; only a non-null state with code 22 leaves the
        // registry unchanged.
        if (state == null || state.code != 22) {
            TaskStateHolder.registry.setProgress(60, task.pkgName);
        }
        DownloadManager manager = DownloadManagerHolder.INSTANCE;
        String pkgName = task.pkgName;
        // Locking the manager matches its synchronized methods, so this removal cannot interleave
        // with them.
        synchronized (manager) {
            Map<String, BaseDownload> tasks = manager.tasks;
            if (tasks != null && tasks.size() > 0) {
                manager.tasks.remove(pkgName);
            }
        }
        // A null state is reported with an empty code and message.
        ModuleManagerHolder.manager.getReportCallback().reportUpgrade(task.pkgName, task.appUpdateInfo, false, state != null ? String.valueOf(state.code) : "", state != null ? state.msg : "", "");
        if (task.statusCallback != null) {
            task.statusCallback.onDownloadFailed(state);
        }
    }
}
