/*
 * Runs the success path for a cancel on the Handler's thread. It calls the server's real cancel
 * with the owner's package data and callback.
 */
package com.evmerel.appstore.sdk.download;

public class CancelDownloadPostTask implements Runnable {
    final CancelDownloadConnectCallback owner;

    CancelDownloadPostTask(CancelDownloadConnectCallback cancelDownloadConnectCallback) {
        this.owner = cancelDownloadConnectCallback;
    }

    @Override
    public void run() {
        this.owner.server.realCancelDownload(this.owner.packageData, this.owner.callback);
    }
}
