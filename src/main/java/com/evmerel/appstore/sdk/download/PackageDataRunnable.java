/*
 * Defers a download attempt. When run, it passes the captured package data and handler to the
 * server's tryDownloadApp.
 */
package com.evmerel.appstore.sdk.download;

import android.os.Handler;

import com.evmerel.appstore.openinterface.PackageData;

public class PackageDataRunnable implements Runnable {
    final DownloadServerImpl downloadServer;
    final Handler handler;
    final PackageData packageData;

    PackageDataRunnable(DownloadServerImpl downloadServerImpl, PackageData packageData, Handler handler) {
        this.downloadServer = downloadServerImpl;
        this.packageData = packageData;
        this.handler = handler;
    }

    @Override
    public void run() {
        // Nothing is checked here, so null package data or a null handler reach tryDownloadApp
        // unchanged.
        this.downloadServer.tryDownloadApp(this.packageData, this.handler);
    }
}
