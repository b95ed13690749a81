/*
 * When run, performs the two registrations for the wrapped connect callback, progress first and
 * then status, using its package name, callback and type.
 */
package com.evmerel.appstore.sdk.download;

public class HandleDownloadPostRunnable implements Runnable {
    final HandleDownloadCallback task;

    HandleDownloadPostRunnable(HandleDownloadCallback handleDownloadCallback) {
        this.task = handleDownloadCallback;
    }

    @Override
    public void run() {
        this.task.downloadServer.registerDownloadProgressCallback(this.task.packageName, this.task.callback, this.task.type);
        this.task.downloadServer.registerDownloadStatusCallBack(this.task.packageName, this.task.callback, this.task.type);
    }
}
