/*
 * When run, performs the multiple-package cancel on the server held by the wrapped connect
 * callback, using that callback's package name and list.
 */
package com.evmerel.appstore.sdk.download;

public class CancelMultipleDownloadPostRunnable implements Runnable {
    final CancelMultipleDownloadConnectCallback task;

    CancelMultipleDownloadPostRunnable(CancelMultipleDownloadConnectCallback cancelMultipleDownloadConnectCallback) {
        this.task = cancelMultipleDownloadConnectCallback;
    }

    @Override
    public void run() {
        this.task.downloadServer.realCancelMultipleDownload(this.task.packageName, this.task.packages);
    }
}
