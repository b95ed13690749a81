/*
 * When run, starts the multiple-package download on the server held by the wrapped connect
 * callback, with that callback's package name and list.
 */
package com.evmerel.appstore.sdk.download;

public class MultipleDownloadPostRunnable implements Runnable {
    final MultipleDownloadConnectCallback task;

    MultipleDownloadPostRunnable(MultipleDownloadConnectCallback multipleDownloadConnectCallback) {
        this.task = multipleDownloadConnectCallback;
    }

    @Override
    public void run() {
        this.task.downloadServer.realMultipleDownload(this.task.packageName, this.task.packages);
    }
}
