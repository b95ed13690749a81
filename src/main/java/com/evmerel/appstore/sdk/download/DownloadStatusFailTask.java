/*
 * Runs the failure path for a status request on the Handler's thread. It delivers type 2 and the
 * server's default result for 2 to the owner's callback, if that callback is not null.
 */
package com.evmerel.appstore.sdk.download;

import com.evmerel.appstore.sdk.core.IQueryDataCallback;

public class DownloadStatusFailTask implements Runnable {
    final DownloadStatusConnectCallback owner;

    DownloadStatusFailTask(DownloadStatusConnectCallback downloadStatusConnectCallback) {
        this.owner = downloadStatusConnectCallback;
    }

    @Override
    public void run() {
        IQueryDataCallback queryDataCallback = this.owner.callback;
        if (queryDataCallback != null) {
            queryDataCallback.onDataResponse(2, this.owner.server.getDefaultResultInfo(2));
        }
    }
}
