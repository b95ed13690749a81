/*
 * When run, passes the captured package name, list and handler to the server's
 * cancelMultipleDownloadWhenConnected. These are the same three arguments that
 * MultipleDownloadRunnable passes to the download variant.
 */
package com.evmerel.appstore.sdk.download;

import android.os.Handler;

import java.util.List;

public class MultipleDownloadSyncRunnable implements Runnable {
    final DownloadServerImpl downloadServer;
    final Handler handler;
    final String packageName;
    final List packages;

    MultipleDownloadSyncRunnable(DownloadServerImpl downloadServerImpl, String packageName, List list, Handler handler) {
        this.downloadServer = downloadServerImpl;
        this.packageName = packageName;
        this.packages = list;
        this.handler = handler;
    }

    @Override
    public void run() {
        this.downloadServer.cancelMultipleDownloadWhenConnected(this.packageName, this.packages, this.handler);
    }
}
