/*
 * Running it issues a download-progress request through the server object held by the wrapped
 * task, passing that task's package name and query callback unchanged.
 */
package com.evmerel.appstore.sdk.download;

public class CancelDownloadPostRunnable implements Runnable {
    final DownloadProgressCallback2 task;

    CancelDownloadPostRunnable(DownloadProgressCallback2 downloadProgressCallback2) {
        this.task = downloadProgressCallback2;
    }

    @Override
    public void run() {
        this.task.serverImpl.realRequestDownloadProgress(this.task.packageName, this.task.queryCallback);
    }
}
