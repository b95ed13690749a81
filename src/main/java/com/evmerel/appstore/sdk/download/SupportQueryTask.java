/*
 * Defers the download support request. When run, it passes the stored Handler and callback to the
 * server's supportDownloadWhenConnected, on whichever thread executes the task.
 */
package com.evmerel.appstore.sdk.download;

import android.os.Handler;

import com.evmerel.appstore.sdk.core.IQueryDataCallback;

public class SupportQueryTask implements Runnable {
    final Handler handler;
    final IQueryDataCallback callback;
    final DownloadServerImpl server;

    SupportQueryTask(DownloadServerImpl downloadServerImpl, Handler handler, IQueryDataCallback queryDataCallback) {
        this.server = downloadServerImpl;
        this.handler = handler;
        this.callback = queryDataCallback;
    }

    @Override
    public void run() {
        // Only the Handler and callback are forwarded.
        this.server.supportDownloadWhenConnected(this.handler, this.callback);
    }
}
