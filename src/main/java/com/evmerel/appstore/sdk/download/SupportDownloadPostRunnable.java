/*
 * When run, starts the download-support query on the wrapped callback's server for that callback's
 * data callback.
 */
package com.evmerel.appstore.sdk.download;

public class SupportDownloadPostRunnable implements Runnable {
    final SupportDownloadCallback task;

    SupportDownloadPostRunnable(SupportDownloadCallback supportDownloadCallback) {
        this.task = supportDownloadCallback;
    }

    @Override
    public void run() {
        this.task.downloadServer.realRequestSupportDownload(this.task.dataCallback);
    }
}
