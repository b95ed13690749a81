package com.vivo.upgradelibrary.common.upgrademode.download;

import android.util.ArrayMap;

import com.vivo.upgradelibrary.common.log.UpgradeLog;

import java.util.Map;

public final class DownloadManager {
    /**
     * Keyed by package name, so at most one task is kept per package.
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
            if (task != null && task instanceof DownloadTask) {
                return ((DownloadTask) task).downloading.get();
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

            // Only a DownloadTask waiting for a retry is resumed; other tasks and unknown packages
            // are ignored.
            if (task instanceof DownloadTask && ((DownloadTask) task).waitingRetry.get()) {

                if (((DownloadTask) task).downloading.get()) {
                    UpgradeLog.debug(TAG, "download task is downloading");
                    return;
                }
                UpgradeLog.debug(TAG, "continue download task isWifi=" + isWifi + " ((DownloadTask) task).isWifiWhenStartDownLoad()" + ((DownloadTask) task).wifiWhenStart.get());
                // A download started on Wi-Fi is not resumed on a metered network.
                if (((DownloadTask) task).wifiWhenStart.get() && !isWifi) {
                    UpgradeLog.debug(TAG, "continue download task is wifi when start download, but now is not wifi");
                    return;
                }
                UpgradeLog.debug(TAG, "execute continue download task!");
                ((DownloadTask) task).downloading.set(true);
                ((DownloadTask) task).retryCount.set(0);
                task.mainHandler.post(new PrepareDownloadTask(task));
                ExecutorHolder.EXECUTOR.submit(task);
            } else {
                UpgradeLog.debug(TAG, "download task is not waiting to retry");
            }
        }
    }

    private static final String TAG = "DownloadManager";
}
