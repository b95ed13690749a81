/*
 * When run after a failed connection, answers the wrapped callback's data callback, if non-null,
 * with type 4 and the server's default result for 4.
 */
package com.evmerel.appstore.sdk.download;

public class SupportDownloadFailRunnable implements Runnable {
    final SupportDownloadCallback task;

    SupportDownloadFailRunnable(SupportDownloadCallback supportDownloadCallback) {
        this.task = supportDownloadCallback;
    }

    @Override
    public void run() {
        if (this.task.dataCallback != null) {
            this.task.dataCallback.onDataResponse(4, this.task.downloadServer.getDefaultResultInfo(4));
        }
    }
}
