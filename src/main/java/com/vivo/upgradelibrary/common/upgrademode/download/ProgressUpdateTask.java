/*
 * Runnable that carries one progress value for a DownloadUpgradeTask; when run, it passes that
 * value and the task's current waitingRetry flag to the download listener, if one is set.
 */
package com.vivo.upgradelibrary.common.upgrademode.download;

public final class ProgressUpdateTask implements Runnable {
    public final DownloadUpgradeTask task;
    public final float progress;

    public ProgressUpdateTask(DownloadUpgradeTask task, float progress) {
        this.task = task;
        this.progress = progress;
    }

    @Override
    public void run() {
        if (task.downloadListener != null) {
            task.downloadListener.onProgressUpdate(progress, task.waitingRetry.get());
        }
    }
}
