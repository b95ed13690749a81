/*
 * Defers the multiple-download request. When run, it passes the stored Handler and callback to the
 * server's supportMultipleDownloadWhenConnected, on whichever thread executes the task.
 */
package com.evmerel.appstore.sdk.download;

import android.os.Handler;

import com.evmerel.appstore.sdk.core.IQueryDataCallback;

public class SupportMultipleQueryTask implements Runnable {
    final Handler handler;
    final IQueryDataCallback callback;
    final DownloadServerImpl server;

    SupportMultipleQueryTask(DownloadServerImpl downloadServerImpl, Handler handler, IQueryDataCallback queryDataCallback) {
        this.server = downloadServerImpl;
        this.handler = handler;
        this.callback = queryDataCallback;
    }

    @Override
    public void run() {
        // No value is forwarded, only the Handler and callback.
        this.server.supportMultipleDownloadWhenConnected(this.handler, this.callback);
    }
}
