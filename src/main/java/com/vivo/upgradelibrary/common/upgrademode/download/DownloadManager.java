/*
 * Keeps the active BaseDownload for each package name and lets other code check, cancel, resume or
 * drop it. Every method synchronizes on the instance, and the success and failure tasks lock the
 * same object when they remove entries. Only DownloadUpgradeTask entries report a running state or
 * can be resumed.
 */
package com.vivo.upgradelibrary.common.upgrademode.download;

import android.util.ArrayMap;

import com.vivo.upgradelibrary.common.log.UpgradeLog;

import java.util.Map;

public final class DownloadManager {
    /**
     * ArrayMap is not thread-safe, so every access goes through the instance lock.
     */
    public final Map<String, BaseDownload> tasks = new ArrayMap<>();

    /**
     * 是否有任务
     */
    public synchronized boolean hasTasks() {
        return tasks != null && tasks.size() > 0;
    }


    /**
     * 是否在下载
     */
    public synchronized boolean isDownloading(String pkgName) {
        if (tasks != null && tasks.size() > 0) {
            BaseDownload task = tasks.get(pkgName);
            // Other BaseDownload types and unknown packages count as not downloading.
            if (task != null && task instanceof DownloadUpgradeTask) {
                return ((DownloadUpgradeTask) task).running.get();
            }
        }
        return false;
    }

    /**
     * 取消指定任务的下载
     */
    public synchronized void cancelTask(String pkgName) {
        if (tasks != null && tasks.size() > 0) {
            BaseDownload task = tasks.get(pkgName);
            if (task != null) {
                // Cancels only the package's own task; the entry stays in the map until a
                // completion task or removeTask drops it.
                task.cancelDownload(true);
            }
        }
    }

    /**
     * 继续下载
     */
    public synchronized void continueDownload(String pkgName, boolean isWifi) {
        if (tasks != null && tasks.size() > 0) {
            BaseDownload task = tasks.get(pkgName);
            UpgradeLog.debug(TAG, "execute continue download task=" + task);

            // Only a DownloadUpgradeTask waiting for a retry is resumed; other tasks and unknown packages
            // are ignored.
            if (task instanceof DownloadUpgradeTask && ((DownloadUpgradeTask) task).waitingRetry.get()) {

                if (((DownloadUpgradeTask) task).running.get()) {
                    UpgradeLog.debug(TAG, "download task is downloading");
                    return;
                }
                UpgradeLog.debug(TAG, "continue download task isWifi=" + isWifi + " ((DownloadUpgradeTask) task).isWifiWhenStartDownLoad()" + ((DownloadUpgradeTask) task).wifiAtStart.get());
                // A task that started on Wi-Fi waits while isWifi is false; a task that started on
                // another network resumes on any network.
                if (((DownloadUpgradeTask) task).wifiAtStart.get() && !isWifi) {
                    UpgradeLog.debug(TAG, "continue download task is wifi when start download, but now is not wifi");
                    return;
                }
                UpgradeLog.debug(TAG, "execute continue download task!");
                ((DownloadUpgradeTask) task).running.set(true);
                ((DownloadUpgradeTask) task).networkRetryCount.set(0);
                // The running flag and retry count are reset first, then the main handler reports
                // the current progress through PrepareDownloadTask, and the task is resubmitted to
                // the pool.
                task.mainHandler.post(new PrepareDownloadTask(task));
                ExecutorHolder.threadPool.submit(task);
            } else {
                UpgradeLog.debug(TAG, "download task is not waiting to retry");
            }
        }
    }

    /**
     * Drops the package's task; false when there was none.
     */
    public synchronized boolean removeTask(String pkgName) {
        return tasks.remove(pkgName) != null;
    }

    private static final String TAG = "DownloadManager";
}
