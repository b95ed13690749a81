/*
 * Runs the success path for a status request on the Handler's thread. It calls the server's real
 * status request with the owner's package name and callback.
 */
package com.evmerel.appstore.sdk.download;

public class DownloadStatusPostTask implements Runnable {
    final DownloadStatusConnectCallback owner;

    DownloadStatusPostTask(DownloadStatusConnectCallback downloadStatusConnectCallback) {
        this.owner = downloadStatusConnectCallback;
    }

    @Override
    public void run() {
        this.owner.server.realRequestDownloadStatus(this.owner.packageName, this.owner.callback);
    }
}
