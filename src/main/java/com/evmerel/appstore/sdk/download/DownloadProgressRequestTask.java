/*
 * Defers a download status request for one package. When run, it passes the stored package name,
 * Handler and callback to the server's requestDownloadStatusWhenConnected, on whichever thread
 * executes the task.
 */
package com.evmerel.appstore.sdk.download;

import android.os.Handler;

import com.evmerel.appstore.sdk.core.IQueryDataCallback;

public class DownloadProgressRequestTask implements Runnable {
    final Handler handler;
    final IQueryDataCallback callback;
    /**
     * Forwarded as given, with no null or empty check.
     */
    final String packageName;
    final DownloadServerImpl server;

    DownloadProgressRequestTask(DownloadServerImpl downloadServerImpl, String str, Handler handler, IQueryDataCallback queryDataCallback) {
        this.server = downloadServerImpl;
        this.packageName = str;
        this.handler = handler;
        this.callback = queryDataCallback;
    }

    @Override
    public void run() {
        this.server.requestDownloadStatusWhenConnected(this.packageName, this.handler, this.callback);
    }
}
