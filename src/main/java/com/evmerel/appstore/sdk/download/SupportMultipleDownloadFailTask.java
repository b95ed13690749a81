/*
 * Runs the failure path for the multiple-download request on the Handler's thread. It delivers
 * type 6 and the server's default result for 6 to the owner's callback, and skips a null callback.
 */
package com.evmerel.appstore.sdk.download;

import com.evmerel.appstore.sdk.core.IQueryDataCallback;

public class SupportMultipleDownloadFailTask implements Runnable {
    final SupportMultipleDownloadConnectCallback owner;

    SupportMultipleDownloadFailTask(SupportMultipleDownloadConnectCallback supportMultipleDownloadConnectCallback) {
        this.owner = supportMultipleDownloadConnectCallback;
    }

    @Override
    public void run() {
        IQueryDataCallback queryDataCallback = this.owner.callback;
        if (queryDataCallback != null) {
            queryDataCallback.onDataResponse(6, this.owner.server.getDefaultResultInfo(6));
        }
    }
}
