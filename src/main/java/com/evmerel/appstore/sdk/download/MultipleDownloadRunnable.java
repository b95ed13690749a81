/*
 * Defers a multiple-package download to the server's connection-aware path. When run, it passes
 * the captured package name, list and handler to multipleDownloadWhenConnected.
 */
package com.evmerel.appstore.sdk.download;

import android.os.Handler;

import java.util.List;

public class MultipleDownloadRunnable implements Runnable {
    final DownloadServerImpl downloadServer;
    final String packageName;
    final List packages;
    final Handler handler;

    MultipleDownloadRunnable(DownloadServerImpl downloadServerImpl, String packageName, List list, Handler handler) {
        this.downloadServer = downloadServerImpl;
        this.packageName = packageName;
        this.packages = list;
        this.handler = handler;
    }

    @Override
    public void run() {
        // The handler may be null. It is passed through without any check here.
        this.downloadServer.multipleDownloadWhenConnected(this.packageName, this.packages, this.handler);
    }
}
