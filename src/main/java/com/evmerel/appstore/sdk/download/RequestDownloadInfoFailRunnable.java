/*
 * When run after a failed connection, gives the wrapped callback's data callback, if non-null,
 * response type 10 with the server's default result for 10.
 */
package com.evmerel.appstore.sdk.download;

public class RequestDownloadInfoFailRunnable implements Runnable {
    final RequestAppStoreDownloadInfoCallback task;

    RequestDownloadInfoFailRunnable(RequestAppStoreDownloadInfoCallback requestAppStoreDownloadInfoCallback) {
        this.task = requestAppStoreDownloadInfoCallback;
    }

    @Override
    public void run() {
        if (this.task.dataCallback != null) {
            this.task.dataCallback.onDataResponse(10, this.task.downloadServer.getDefaultResultInfo(10));
        }
    }
}
