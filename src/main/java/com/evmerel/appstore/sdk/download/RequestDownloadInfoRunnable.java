/*
 * When run, issues the app store download-info query on the wrapped callback's server, with an
 * empty first argument and that callback's data callback.
 */
package com.evmerel.appstore.sdk.download;

public class RequestDownloadInfoRunnable implements Runnable {
    final RequestAppStoreDownloadInfoCallback task;

    RequestDownloadInfoRunnable(RequestAppStoreDownloadInfoCallback requestAppStoreDownloadInfoCallback) {
        this.task = requestAppStoreDownloadInfoCallback;
    }

    @Override
    public void run() {
        this.task.downloadServer.realRequestAppStoreDownloadInfo("", this.task.dataCallback);
    }
}
