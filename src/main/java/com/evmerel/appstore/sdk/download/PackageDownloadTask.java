/*
 * Defers cancelling a package download. When run, it passes the stored package data, Handler and
 * callback to the server's cancelDownloadAppWhenConnected.
 */
package com.evmerel.appstore.sdk.download;

import android.os.Handler;

import com.evmerel.appstore.openinterface.PackageData;
import com.evmerel.appstore.sdk.core.IQueryDataCallback;

public class PackageDownloadTask implements Runnable {
    final Handler handler;
    final IQueryDataCallback callback;
    /**
     * Forwarded unchanged. This task reads none of its contents.
     */
    final PackageData packageData;
    final DownloadServerImpl server;

    PackageDownloadTask(DownloadServerImpl downloadServerImpl, PackageData packageData, Handler handler, IQueryDataCallback queryDataCallback) {
        this.server = downloadServerImpl;
        this.packageData = packageData;
        this.handler = handler;
        this.callback = queryDataCallback;
    }

    /**
     * Runs on whatever thread executes the task, and the server call decides what follows.
     */
    @Override
    public void run() {
        this.server.cancelDownloadAppWhenConnected(this.packageData, this.handler, this.callback);
    }
}
