/*
 * Runs the failure path for a cancel on the Handler's thread. It sends type 8 and the server's
 * cancel response for -1 to the owner's callback, and skips a null callback.
 */
package com.evmerel.appstore.sdk.download;

import com.evmerel.appstore.sdk.core.IQueryDataCallback;

public class CancelDownloadFailTask implements Runnable {
    final CancelDownloadConnectCallback owner;

    CancelDownloadFailTask(CancelDownloadConnectCallback cancelDownloadConnectCallback) {
        this.owner = cancelDownloadConnectCallback;
    }

    @Override
    public void run() {
        IQueryDataCallback queryDataCallback = this.owner.callback;
        if (queryDataCallback != null) {
            queryDataCallback.onDataResponse(8, this.owner.server.getCancelDownloadResponse(-1));
        }
    }
}
