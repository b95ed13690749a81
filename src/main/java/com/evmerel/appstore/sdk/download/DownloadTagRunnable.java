/*
 * When run, asks the server to handle download callbacks under a tag key built from the host and
 * target package names.
 */
package com.evmerel.appstore.sdk.download;

import android.os.Handler;

public class DownloadTagRunnable implements Runnable {
    final DownloadServerImpl downloadServer;
    final Handler handler;
    final String packageName;

    DownloadTagRunnable(DownloadServerImpl downloadServerImpl, String packageName, Handler handler) {
        this.downloadServer = downloadServerImpl;
        this.packageName = packageName;
        this.handler = handler;
    }

    @Override
    public void run() {
        // For host package a.b and target c.d, the key is a.b_c.d_download_tag. It is passed with
        // a null callback and type 1.
        this.downloadServer.handleDownloadCallback(this.downloadServer.appContext.getPackageName() + "_" + this.packageName + "_download_tag", null, 1, this.handler);
    }
}
