/*
 * Defers a package status query. When run, it passes the captured package data and handler to the
 * server's requestPackageStatusWhenConnected.
 */
package com.evmerel.appstore.sdk.download;

import android.os.Handler;

import com.evmerel.appstore.openinterface.PackageData;

public class PackageInfoRunnable implements Runnable {
    final DownloadServerImpl downloadServer;
    final Handler handler;
    final PackageData packageData;

    PackageInfoRunnable(DownloadServerImpl downloadServerImpl, PackageData packageData, Handler handler) {
        this.downloadServer = downloadServerImpl;
        this.packageData = packageData;
        this.handler = handler;
    }

    @Override
    public void run() {
        // Neither value is checked here; a null handler or null data is forwarded as is.
        this.downloadServer.requestPackageStatusWhenConnected(this.packageData, this.handler);
    }
}
