/*
 * Runs the success path for starting a download on the Handler's thread. It calls the server's
 * real download with the owner's package data.
 */
package com.evmerel.appstore.sdk.download;

public class DownloadAppPostTask implements Runnable {
    final DownloadAppConnectCallback owner;

    DownloadAppPostTask(DownloadAppConnectCallback downloadAppConnectCallback) {
        this.owner = downloadAppConnectCallback;
    }

    @Override
    public void run() {
        this.owner.server.realDownloadApp(this.owner.packageData);
    }
}
