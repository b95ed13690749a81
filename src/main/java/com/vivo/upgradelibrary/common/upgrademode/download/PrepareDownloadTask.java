/*
 * Runnable, posted on the task's main handler when a download resumes, that passes the fraction
 * already downloaded to prepareDownload.
 */
package com.vivo.upgradelibrary.common.upgrademode.download;

public final class PrepareDownloadTask implements Runnable {
    public final BaseDownload task;

    public PrepareDownloadTask(BaseDownload task) {
        this.task = task;
    }

    @Override
    public void run() {
        if (task.statusCallback != null) {
            // Example: a temp file of 2,500,000 bytes with totalSize 10,000,000 gives 0.25; with
            // no temp file the progress is 0.
            float progress = task.tempFile == null ? 0F : (float) task.tempFile.length() / task.totalSize;
            task.statusCallback.prepareDownload(progress);
        }
    }
}
